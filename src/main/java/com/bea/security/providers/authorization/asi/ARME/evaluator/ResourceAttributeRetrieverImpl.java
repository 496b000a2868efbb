/*
 * Supplies the built-in resource attributes for an evaluation session: SYS_OBJ, SYS_OBJ_Q,
 * SYS_OBJ_REL, SYS_APP, SYS_APP_Q and SYS_OBJ_TYPE. getAttributeValue derives the one requested
 * value from the resource name, application name, access element or sys_scope attribute. It stores
 * that value in the session's attribute set under the requested name. Any non-null name needs a
 * session policy, because the policy's naming model is read before the name is checked.
 */
package com.bea.security.providers.authorization.asi.ARME.evaluator;

import com.bea.security.providers.authorization.asi.ARME.common.ArmeUtility;
import com.bea.security.providers.authorization.asi.ARME.common.AttributeSet;
import com.bea.security.providers.authorization.asi.ARME.common.AttributeValue;
import com.bea.security.providers.authorization.asi.ARME.common.ConfigDefiniens;
import com.bea.security.providers.authorization.asi.ARME.engine.Policy;
import com.bea.security.providers.authorization.asi.ARME.engine.ResourceNamingModel;
import com.bea.security.providers.authorization.asi.ARME.exceptions.ArmeRuntimeException;
import com.bea.security.providers.authorization.asi.ExtendedContext;
import com.jalrazo.BadParameterException;
import com.jalrazo.arme.AccessElement;
import com.jalrazo.util.AttributeElement;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jps.internal.policystore.OESLogger;

/**
 * Implementation of BuiltInAttributeRetriever for resource attributes:
 * SYS_OBJ, SYS_OBJ_Q, SYS_OBJ_REL, SYS_APP, SYS_APP_Q and SYS_OBJ_TYPE.
 */
public class ResourceAttributeRetrieverImpl implements
		BuiltInAttributeRetriever, ConfigDefiniens {

	private static Logger LOGGER = OESLogger.getLogger(
			OESLogger.ATZ_PROVIDER, ResourceAttributeRetrieverImpl.class);

	/**
	 * returns the list of attribute names supported by this retriever. List is:
	 * SYS_OBJ SYS_OBJ_Q SYS_OBJ_REL SYS_APP SYS_APP_Q SYS_OBJ_TYPE
	 */
	@Override
	public String[] getHandledAttributeNames() {
		String[] attrName = new String[6];
		attrName[0] = "SYS_OBJ";
		attrName[1] = "SYS_OBJ_Q";
		attrName[2] = "SYS_OBJ_REL";
		attrName[3] = "SYS_APP";
		attrName[4] = "SYS_APP_Q";
		attrName[5] = "SYS_OBJ_TYPE";
		return attrName;
	}

	/**
	 * SYS_OBJ is object name -- leaf; SYS_OBJ_Q is the resource in the
	 * evaluation request; SYS_OBJ_TYPE is the resource type in the evaluation
	 * request; SYS_OBJ_REL is the resource name less the app name; SYS_APP is
	 * the app name; SYS_APP_Q is the app name without the scope, if any.
	 */
	@Override
	public boolean getAttributeValue(EvalSession session,
			String attributeName) throws BadParameterException,
			ArmeRuntimeException {

		if (attributeName == null)
			return false;

		// Logical names are translated first, so SYS_OBJ and SYS_OBJ_REL work on the translated
		// name.
		String resourceName = session.getResourceName();
		Policy activePolicy = getPolicy(session);
		ResourceNamingModel model = activePolicy.objects().namingModel();
		if (model.isLogicalName(resourceName)) {
			resourceName = model.translateLogicalName(resourceName);
		}
		// Each supported branch fills this value, and it is stored only after the branch ends;
		// unsupported names return false and leave the set untouched.
		AttributeValue attrVal = new AttributeValue(false);
		AttributeSet as = session.getSetAttributes();
		String app = session.getApplicationName();
		if (attributeName.equals("SYS_OBJ")) {
			attrVal.setValue(model.getLeafName(resourceName));
		} else if (attributeName.equals("SYS_OBJ_Q")) {
			// Taken as sent in the request's access element rather than from the translated name;
			// it stays null when the extended context or access element is missing.
			String resource = null;
			ExtendedContext ctx = session.getExtendedContext();
			if (ctx != null) {
				AccessElement ae = ctx
						.getAccessElement();
				if (ae != null) {
					resource = ae.getResource();
				}
			}
			attrVal.setValue(resource);
		} else if (attributeName.equals("SYS_OBJ_TYPE")) {
			String sot = null;
			ExtendedContext ctx = session.getExtendedContext();
			if (ctx != null) {
				AccessElement ae = ctx
						.getAccessElement();
				if (ae != null) {
					sot = ae.getResourceType();
				}
			}
			attrVal.setValue(sot);
		} else if (attributeName.equals("SYS_OBJ_REL")) {
			String subRes = null;
			// Removes the first app.length()+1 characters by length alone. With app app1 and
			// resource app1/res, substring(5) gives res; a name of five characters or fewer gives
			// an empty string.
			if (resourceName.length() > app.length() + 1) {
				subRes = resourceName.substring(app.length() + 1);
			} else {
				subRes = "";
			}
			attrVal.setValue(subRes);
		} else if (attributeName.equals("SYS_APP")) {
			attrVal.setValue(app);
		} else if (attributeName.equals("SYS_APP_Q")) {
			String value = new String(app);
			String scope = getScope(session);
			// With no scope the full application name is kept.
			if (scope != null) {
				value = ArmeUtility.getScopeFreeResourceName(scope, app);
			}
			attrVal.setValue(value);

		} else {
			if (LOGGER.isLoggable(Level.FINE)) {
				LOGGER
						.fine("attribute name is not supported: "
								+ attributeName);
			}
			return false;
		}
		as.setAttributeValue(attributeName, attrVal);
		if (LOGGER.isLoggable(Level.FINE)) {
			try {
				// As the fallback message says, getValue throws for a value that is not single, so
				// logging catches this instead of failing the lookup.
				LOGGER.fine("got attribute value: "
						+ attributeName + " " + attrVal.getValue());
			} catch (ArmeRuntimeException e) {
				LOGGER.fine("got attribute value: "
						+ attributeName + " not single value");
			}
		}
		return true;
	}

	/**
	 * A null value or the text -1 means no scope and gives null. Any exception becomes
	 * ArmeRuntimeException, including the one raised when the lookup returns a null element.
	 */
	private String getScope(EvalSession session) throws ArmeRuntimeException {
		String scope = null;
		try {
			AttributeElement ae = session.getAttribute("sys_scope", false);
			Object obj = ae.getValue();
			if (!(obj == null || obj.toString().equals("-1"))) {
				scope = obj.toString();
			}
		} catch (Exception ex) {
			LOGGER.log(Level.FINE,
					"Failed to retrieve scope information.", ex);
			throw new ArmeRuntimeException(
					"Failed to retrieve scope information.");
		}

		return scope;
	}

	/**
	 * Throws instead of returning null, so callers can use the policy directly.
	 */
	public Policy getPolicy(EvalSession session) throws ArmeRuntimeException {
		Policy policy = session.getPolicy();
		if (policy == null)
			throw new ArmeRuntimeException("Policy object cannot be null.");
		return policy;

	}
}
