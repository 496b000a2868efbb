/*
 * Evaluates the built-in special match functions on value holders: a suffix match on canonical
 * X.500 names and a pattern match on RFC 822 names. evaluate checks the arguments against the
 * built-in function definition and maps the name to a SpecialMatchFunctions constant. It then
 * casts the first two argument values to the OPSS types that function uses. The boolean outcome is
 * returned as an OpssBoolean in a new ValueHolder.
 */
package com.bea.security.providers.authorization.asi.ARME.evaluator;

import com.bea.security.providers.authorization.asi.ARME.exceptions.ArmeBoolEvalInternalException;
import com.bea.security.providers.authorization.asi.ARME.exceptions.ArmeRuntimeException;
import com.jalrazo.BadParameterException;

import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.x500.X500Principal;

import oracle.security.jps.internal.policystore.OESLogger;
import oracle.security.jps.service.policystore.info.BuiltInFunctionsHandler;
import oracle.security.jps.service.policystore.info.FunctionEntry;
import oracle.security.jps.service.policystore.info.OpssBoolean;
import oracle.security.jps.service.policystore.info.OpssRFC822Name;
import oracle.security.jps.service.policystore.info.OpssString;
import oracle.security.jps.service.policystore.info.OpssX500Name;
import oracle.security.jps.service.policystore.info.VarArgsInfo;
import oracle.security.jps.service.policystore.info.common.InvalidArgumentException;
import oracle.security.jps.util.JpsBundle;
import oracle.security.jps.util.JpsBundleType;

/**
 * Handling special match functions: x500Name_match(val1,val2): returns true if
 * val2 ends with the RDNs of val1; rfc822Name_match(val1,val2): returns true if the
 * RFC 822 name val2 matches the pattern val1 (a full address, a domain, or a
 * domain suffix starting with ".").
 */

public class SpecialMatchEvaluationFunction extends
		BaseEvaluationFunction implements BuiltInEvaluationFunction {
	private static Logger LOGGER = OESLogger.getLogger(
			OESLogger.ATZ_PROVIDER, SpecialMatchEvaluationFunction.class);

	private static final JpsBundle BUNDLE = JpsBundle
			.getResourceBundle(JpsBundleType.POLICYSTORE);

	@Override
	public ValueHolder evaluate(ValueHolder[] args, String funcName)
			throws ArmeRuntimeException, BadParameterException,
			ArmeBoolEvalInternalException {
		// A null name or argument array fails before any definition lookup.
		if (funcName == null)
			throw new BadParameterException(BUNDLE.getString("JPS-03271"));

		if (args == null)
			throw new BadParameterException(BUNDLE.getString("JPS-03272", new String[] {funcName}));

		boolean result = false;
		try {
			BuiltInFunctionsHandler.FunctionDefinition fd = BuiltInFunctionsHandler
					.getFunctionDefinition(funcName);
			BuiltInFunctionsHandler.SupportedArgTypes params[] = fd
					.getInputParameters();
			VarArgsInfo varArgs = fd.getVarArgsInfo();
			FunctionEntry.ARG_TYPE types[] = fd.getParameterValueTypes();
			List<FunctionEntry.ARG_TYPE> paramValueTypes = types == null ? null : Arrays
					.asList(types);

			BoolEvaluator.validateParams(params, paramValueTypes, varArgs, args);

			BuiltInFunctionsHandler.SpecialMatchFunctions func = null;
			try {
				// valueOf accepts only the exact constant name; any other name ends in
				// ArmeBoolEvalInternalException.
				func = BuiltInFunctionsHandler.SpecialMatchFunctions.valueOf(funcName);
			} catch (Exception ex) {
				String message = "Unknown function " + funcName;
				LOGGER.log(Level.SEVERE, "JPS-03180", message);
				throw new ArmeBoolEvalInternalException(message,
						"comp enum error");
			}

			if (func == BuiltInFunctionsHandler.SpecialMatchFunctions.X500_NAME_MATCH) {
				OpssX500Name param0 = (OpssX500Name) args[0].getValue();
				OpssX500Name param1 = (OpssX500Name) args[1].getValue();
				X500Principal val0 = param0.getValue();
				X500Principal val1 = param1.getValue();
				// The second argument is the name tested and the first the suffix; canonical form
				// makes the comparison ignore case and spacing differences in the input.
				result = endsWithRdns(val1.getName(X500Principal.CANONICAL),
						val0.getName(X500Principal.CANONICAL));
			} else if (func == BuiltInFunctionsHandler.SpecialMatchFunctions.RFC822_NAME_MATCH) {
				OpssString param0 = (OpssString) args[0].getValue();
				OpssRFC822Name param1 = (OpssRFC822Name) args[1].getValue();
				String val0 = param0.getValue();
				String val1 = param1.getValue();
				result = rfc822MatchFunc(val0, val1);
			}
		} catch (InvalidArgumentException ex) {
			throw new BadParameterException(ex.getMessage());
		}

		ValueHolder ret = new ValueHolder();
		ret.setValue(OpssBoolean.getOpssBoolean(result));
		return ret;
	}

	/**
	 * Matches the RFC 822 name arg1 against arg0: a full address compares the
	 * local part exactly and the domain case-insensitively, a value starting
	 * with "." matches any domain ending with that value, and otherwise the
	 * domain must equal arg0 case-insensitively.
	 */
	private boolean rfc822MatchFunc(String arg0, String arg1) {
		boolean ret = false;
		String[] first = arg0.split("@", 2);
		String[] second = arg1.split("@", 2);
		if (first.length == 2) {
			ret = first[0].equals(second[0])
					&& first[1].equalsIgnoreCase(second[1]);
			return ret;
		}
		// For pattern .b.c and domain a.b.c the region starts at 5 - 4 = 1 and matches. For domain
		// b.c the start is -1, so regionMatches returns false and the bare parent domain does not
		// match.
		if (first.length == 1 && first[0].startsWith(".")) {
			ret = second[1].regionMatches(true, second[1].length()
					- first[0].length(), first[0], 0, first[0].length());
			return ret;
		}
		// Splitting with limit 2 keeps any further @ in the domain part, so this compares the
		// whole pattern with everything after the name's first @.
		ret = first[0].equalsIgnoreCase(second[1]);
		return ret;
	}

	/**
	 * Returns true if the canonical distinguished name ends with the RDNs of
	 * the canonical suffix, split only at unescaped RDN separators.
	 */
	private static boolean endsWithRdns(String name, String suffix) {
		// An empty suffix matches any name.
		if (suffix.length() == 0 || name.equals(suffix))
			return true;
		if (!name.endsWith(suffix))
			return false;
		// Example: name cn=a,o=b with suffix o=b gives sep 8 - 3 - 1 = 4, the comma, so it
		// continues; suffix =b gives sep 5, the letter o, so false, which stops a match inside an
		// RDN.
		int sep = name.length() - suffix.length() - 1;
		if (name.charAt(sep) != ',')
			return false;
		// An odd run of backslashes before the comma means the comma is escaped and part of a
		// value, not a separator; an even run is escaped backslashes and leaves the comma a
		// separator.
		int backslashes = 0;
		for (int i = sep - 1; i >= 0 && name.charAt(i) == '\\'; i--)
			backslashes++;
		return backslashes % 2 == 0;
	}
}
