/*
 * Holds one application's compiled authorization policy and the work done on it. Rules collected
 * in a list are sorted by hashRules into maps keyed by RuleHead triples, and into a table of
 * privileges for each resource that getPrivilegesByResource reads. typeCheckCredVariable checks a
 * credential variable's string value against the declaration it fetches from the owning ARME
 * engine. print then writes the object tree, the application names, the symbol-table declarations
 * and the rules into four files in one directory, all encrypted with a caller-supplied Cipher. The
 * symbol table is fixed at construction, while function and declaration lookups go back through
 * the engine on every call.
 */
package com.bea.security.providers.authorization.asi.ARME.engine;

import com.bea.security.providers.authorization.asi.ARME.common.Index;
import com.bea.security.providers.authorization.asi.ARME.common.RuleHead;
import com.bea.security.providers.authorization.asi.ARME.evaluator.PolicyRule;
import com.bea.security.providers.authorization.asi.ARME.exceptions.ArmeRuntimeException;
import com.bea.security.providers.authorization.asi.ARME.exceptions.CredvarException;
import com.bea.security.providers.authorization.asi.ARME.exceptions.NotFoundException;
import com.bea.security.providers.authorization.asi.ExtendedContext;
import com.bea.security.quark.ConstDeclaration;
import com.bea.security.quark.CredDeclaration;
import com.bea.security.quark.Declaration;
import com.bea.security.quark.EnumDeclaration;
import com.bea.security.quark.SymbolTable;
import com.bea.security.quark.Value;
import com.bea.security.service.ContextHandlerImpl;
import com.jalrazo.BadParameterException;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;

import oracle.security.jps.az.common.info.FunctionEntry;
import oracle.security.jps.az.runtime.entitymanager.ExtensionsManager;
import oracle.security.jps.az.runtime.policy.ApplicationPolicy;
import oracle.security.jps.internal.policystore.OESLogger;
import oracle.security.jps.internal.policystore.PolicyUtil;
import oracle.security.jps.service.policystore.info.OpssBoolean;
import oracle.security.oes.holders.BooleanHolder;
import oracle.security.oes.holders.LongHolder;

import weblogic.security.service.ContextElement;

/**
 * Only package code can create a Policy, because the constructor is package-private; each instance
 * keeps a reference to the ARME engine that created it.
 */
public class Policy {
    /**
     * Every FINE message in hashRules is guarded by isLoggable, so the string concatenation is
     * skipped when that level is off.
     */
    private static final Logger LOGGER = OESLogger.getLogger(
            OESLogger.ATZ_PROVIDER, Policy.class);

    /**
     * This index is handed to the object tree at the end of hashRules and is also returned by
     * index().
     */
    private Index policyIndex = new Index();
    /**
     * appFile, declFile, ruleFile and objFile hold full file paths built by setDirectory; they
     * stay null until print runs.
     */
    private StringBuffer appFile;
    private StringBuffer declFile;
    private StringBuffer ruleFile;
    private StringBuffer objFile;
    private long policyId;
    private ObjectTree objectTree = new ObjectTree();

    private List<String> applicationsList = new ArrayList<String>();

    /**
     * The master rule list, in insertion order. deleteRule removes from it, hashRules reads it,
     * and print writes it in this order after a count line.
     */
    private List<PolicyRule> policyRulesArrayList = new ArrayList<PolicyRule>();
    /**
     * The AAOS maps use the key (action, resource, subject). The ROS maps use (resource, subject,
     * 0) for rules with action type "role", and RPOHash uses (action, resource, 0) for rules with
     * subject type "rolesubject". Each value list keeps rules in the order hashRules met them.
     */
    private Map<RuleHead, List<PolicyRule>> grantAAOSHash = new HashMap<RuleHead, List<PolicyRule>>();
    private Map<RuleHead, List<PolicyRule>> denyAAOSHash = new HashMap<RuleHead, List<PolicyRule>>();
    private Map<RuleHead, List<PolicyRule>> grantROSHash = new HashMap<RuleHead, List<PolicyRule>>();
    private Map<RuleHead, List<PolicyRule>> denyROSHash = new HashMap<RuleHead, List<PolicyRule>>();
    /**
     * delegateROSHash and delegateRAOSHash receive role delegations under the two-field key and
     * the three-field key; delegetePAOSHash receives all other delegations under the three-field
     * key.
     */
    private Map<RuleHead, List<PolicyRule>> delegateROSHash = new HashMap<RuleHead, List<PolicyRule>>();
    private Map<RuleHead, List<PolicyRule>> delegateRAOSHash = new HashMap<RuleHead, List<PolicyRule>>();
    private Map<RuleHead, List<PolicyRule>> delegetePAOSHash = new HashMap<RuleHead, List<PolicyRule>>();
    private Map<RuleHead, List<PolicyRule>> RPOHash = new HashMap<RuleHead, List<PolicyRule>>();
    /**
     * Maps a resource integer to the set of action integers of every rule whose action type is
     * "privilege", whatever that rule's effect.
     */
    private Map<Integer, Set<Integer>> resourcePrivilegeHash = new HashMap<Integer, Set<Integer>>();
    /**
     * Taken from the extensions manager of the policy passed to the constructor. Enum lookups,
     * deleteDeclaration, printDeclarations and constUpdate all use this same table.
     */
    private final  SymbolTable symTab;
    private final  String applicationName;
    private final ARME arme;
    
    Policy(ApplicationPolicy appPolicy, ARME arme, String appName) throws BadParameterException, ArmeRuntimeException {

        this.applicationName = appName;
        ExtensionsManager extensionMgr = appPolicy.getRuntimeExtensionsManager();
        this.symTab = extensionMgr.getSymbolTable();
        this.arme = arme;

    }

    /**
     * Method to get Function object
     * @param functionName function name
     * @return value        FunctionEntry
     * @throws ArmeRuntimeException
     */
    public FunctionEntry getFunction(String functionName) throws ArmeRuntimeException {
        // The application policy is fetched again through the engine on each call rather than
        // taken from the constructor argument. A NotFoundException is rethrown as an
        // ArmeRuntimeException carrying only its message.
        try {
            ApplicationPolicy appPolicyInternal = arme.getApplicationPolicyInternal(applicationName);
            ExtensionsManager extensionManager = appPolicyInternal.getRuntimeExtensionsManager();
            FunctionEntry function = extensionManager.getFunction(functionName);
            return function;
        } catch (NotFoundException e) {
            throw new ArmeRuntimeException(e.getMessage());
        }
    }

    public long getPolicyId() {
        return policyId;
    }

    public SymbolTable getSymTab() {
        return symTab;
    }

    /**
     * On success for an enum-typed variable, this sets isEnum to true and enumValue to the value's
     * numeric code; for every other accepted type both holders are left unchanged. It throws
     * BadParameterException for a null or blank name, ArmeRuntimeException when the application
     * cannot be found, and CredvarException for an undefined or non-credential name, a bad value,
     * or an unknown type code.
     */
    public void typeCheckCredVariable(String name,
        String value,
        BooleanHolder isEnum,
        LongHolder enumValue)
            throws BadParameterException, CredvarException,ArmeRuntimeException {

        // The name is trimmed before the check, so a name of only spaces is rejected like null.
        if ((name == null) || (name.trim().equals(""))) {
            throw new BadParameterException("name parameter is null");
        }

        Declaration decl = null;
        try {
            ApplicationPolicy appPolicyInternal = null;
            // For in-memory attributes, the lookup passes an ExtendedContext whose fields are all
            // null except a context handler holding the isAdminPolicyQuery element set to "true".
            // Other names use the plain lookup.
            if (PolicyUtil.isInMemoryAttribute(name)) {
                ExtendedContext exCtx = new ExtendedContext(null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null);
                exCtx.contextHandler = new ContextHandlerImpl();
                ((ContextHandlerImpl)exCtx.contextHandler).addElement(
                        new ContextElement(
                                "com.bea.security.authorization.isAdminPolicyQuery",
                                "true"));
                appPolicyInternal = arme.getApplicationPolicyInternal(applicationName,
                        exCtx);
            } else {
                appPolicyInternal = arme.getApplicationPolicyInternal(applicationName);
            }

            ExtensionsManager extensionManager = appPolicyInternal.getRuntimeExtensionsManager();
            decl = extensionManager.getDeclaration(name);
        } catch (NotFoundException e) {
            // initCause keeps the NotFoundException as the cause, so its stack trace stays visible
            // to the caller.
            ArmeRuntimeException are=new ArmeRuntimeException(e.getMessage());
            are.initCause(e);
            throw are;
        }

        // Kind 1 is the kind printDeclarations writes as "cred"; a const, enum or eval declaration
        // is rejected. The invalid-name message does not include the name.
        if (decl == null) {
            throw new CredvarException(name, "cred var undefined");
        } else if (decl.getDeclKind() != 1) {
            throw new CredvarException("invalid name for credential variable", "cred var invalid name");
        } else {
            // printDeclarations names these type codes: 15 is an enum, 14 ip, 13 time, 12 date, 16
            // a range, 18 boolean, 10 integer, 11 string and 19 other.
            int cvtype = ((CredDeclaration)decl).getType();
            
            // For example, a variable declared with enum Color accepts "red" only if symTab finds
            // "red" as a value of Color. A value that belongs to another enum fails with the same
            // message as an unknown value.
            if (cvtype == 15) {
                if (value == null) {
                    String exceptionContent =
                        "credvar " + name + " value is null";
                    throw new CredvarException(exceptionContent,
                        "cred var invalid value");
                }
                EnumDeclaration enumDeclaration =
                    symTab.lookupEnumValueName(value);
                if (enumDeclaration == null) {
                    String exceptionContent =
                        "invalid value " + value + " for credvar " + name;
                    throw new CredvarException(exceptionContent,
                        "cred var invalid value");
                }
                if (!((CredDeclaration)decl).getEnumName().equals(enumDeclaration.getName())) {
                    LOGGER.fine("enum value declObj for value " +
                                      value + " obj: " +
                                      enumDeclaration.getName());
                    LOGGER.fine("enum name declObj for name " +
                                      name + " obj: " + decl.getName());

                    String exceptionContent =
                        "invalid value " + value + " for credvar " + name;
                    throw new CredvarException(exceptionContent,
                        "cred var invalid value");
                }
                // The holders are written only after every check has passed, so the caller sees
                // them unchanged when an exception is thrown.
                isEnum.value = true;
                enumValue.value = enumDeclaration.getEnumValueNumericValue(value);
            } else if (cvtype == 14 ||
                        cvtype == 13 ||
                        cvtype == 12 ||
                        cvtype == 16) {
                // accepted without further checks
            } else if (cvtype == 18) {
                try {
                    // Any exception thrown by OpssBoolean.valueOf is converted. Its message is
                    // appended directly after the value, with no separator.
                    OpssBoolean.valueOf(value);
                } catch (Exception e) {
                    String exceptionContent = "credential variable " + name +
                        " has invalid value " + value + e.getMessage();
                    throw new CredvarException(exceptionContent,
                        "cred var invalid value");
                }
            } else if (cvtype == 10) {
                try {
                    // Integer.valueOf needs a decimal that fits in an int: "42" passes, while
                    // "4.2", "2147483648" and a null value each throw NumberFormatException.
                    Integer.valueOf(value);
                } catch (NumberFormatException e) {
                    String exceptionContent = "credential variable " + name +
                        " has invalid value " + value + e.getMessage();
                    throw new CredvarException(exceptionContent,
                        "cred var invalid value");
                }
            } else if (cvtype == 11) {
                // accepted without further checks
            } else if (cvtype == 19) {
                // accepted without further checks
            } else {
                // Any type code not handled above ends here, reported with the "cred var
                // undefined" code.
                String exceptionContent =
                    "unexcepted credvar type value " + cvtype +
                    ", credvar name=" + name;
                throw new CredvarException(exceptionContent,
                    "cred var undefined");
            }
        }
    }

    public Index index() {
        return this.policyIndex;
    }

    /**
     * Removes the name from the shared symbol table and returns true whatever remove did.
     */
    public boolean deleteDeclaration(String strName) {
        symTab.remove(strName);
        return true;
    }

    /**
     * A linear scan that removes only the first rule with a matching id and then stops, so
     * duplicate ids need repeated calls. It changes only the list, not the maps filled by
     * hashRules.
     */
    public boolean deleteRule(long ruleId) {

        Iterator iter = policyRulesArrayList.iterator();
        while (iter.hasNext()) {
            PolicyRule targetPolicyRule = (PolicyRule)iter.next();
            if (targetPolicyRule.id() == ruleId) {
                iter.remove();
                return true;
            }
        }

        return false;

    }

    /**
     * Entries are appended to the maps and never cleared here, so each call adds every listed rule
     * again.
     */
    public void hashRules() throws BadParameterException, ArmeRuntimeException {

        RuleHead ruleHeadAll = null;
        RuleHead ruleHeadRole = null;
        RuleHead ruleHeadRoleSubject = null;
        RuleHead ruleHeadDeny = null;
        RuleHead ruleHeadDenyRole = null;
        RuleHead ruleHeadDelegate = null;
        RuleHead ruleHead = null;

        Iterator iter = policyRulesArrayList.iterator();
        while (iter.hasNext()) {

            PolicyRule policyRule = (PolicyRule)iter.next();

            // setIndex is called on each rule before its action, resource and subject integers are
            // read to build keys.
            policyRule.setIndex();

            if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.fine("Add policy: " + policyRule.toString());
            }

            // Effects are matched as exact, case-sensitive strings. A rule whose effect is not
            // grant, deny or delegate enters no RuleHead map but can still feed
            // resourcePrivilegeHash below.
            if (policyRule.effect().equals("grant")) {
                ruleHeadAll = new RuleHead();
                // Example: a grant rule with action 5, resource 7 and subject 9 is filed under
                // (5,7,9). If its action type is "role", it is also filed in grantROSHash under
                // (7,9,0); if its subject type is "rolesubject", it is also filed in RPOHash under
                // (5,7,0).
                ruleHeadAll.one = policyRule.actionInteger();
                ruleHeadAll.two = policyRule.resourceInteger();
                ruleHeadAll.three = policyRule.subjectInteger();
                if (LOGGER.isLoggable(Level.FINE)) {
                    LOGGER.fine("Add rule head to grantAAOSHash: " +
                                      ruleHeadAll.one + " " + ruleHeadAll.two +
                                      " " + ruleHeadAll.three);
                }
                addToHash(policyRule, ruleHeadAll, grantAAOSHash);

                if (policyRule.actionType().equals("role")) {
                    ruleHeadRole = new RuleHead();
                    ruleHeadRole.one = policyRule.resourceInteger();
                    ruleHeadRole.two = policyRule.subjectInteger();
                    // The third slot is fixed at zero, so two rules share this key whenever their
                    // resource and subject match.
                    ruleHeadRole.three = 0;
                    if (LOGGER.isLoggable(Level.FINE)) {
                        LOGGER.fine("Add rule head to grantROSHash: " +
                                          ruleHeadRole.one + " " +
                                          ruleHeadRole.two + " " +
                                          ruleHeadRole.three);
                    }
                    addToHash(policyRule, ruleHeadRole, grantROSHash);
                }
                
                if (policyRule.subjectType().equals("rolesubject")) {
                    ruleHeadRoleSubject = new RuleHead();
                    ruleHeadRoleSubject.one = policyRule.actionInteger();
                    ruleHeadRoleSubject.two = policyRule.resourceInteger();
                    ruleHeadRoleSubject.three = 0;
                    if (LOGGER.isLoggable(Level.FINE)) {
                        LOGGER.fine("Add rule head to RPOHash: " +
                                          ruleHeadRoleSubject.one + " " +
                                          ruleHeadRoleSubject.two + " " +
                                          ruleHeadRoleSubject.three);
                    }
                    addToHash(policyRule, ruleHeadRoleSubject, RPOHash);
                }
                
            } else if (policyRule.effect().equals("deny")) {
                ruleHeadDeny = new RuleHead();
                ruleHeadDeny.one = policyRule.actionInteger();
                ruleHeadDeny.two = policyRule.resourceInteger();
                ruleHeadDeny.three = policyRule.subjectInteger();
                if (LOGGER.isLoggable(Level.FINE)) {
                    LOGGER.fine("Add rule head to denyAAOSHash: " +
                                      ruleHeadDeny.one + " " + ruleHeadDeny.two +
                                      " " + ruleHeadDeny.three);
                }
                addToHash(policyRule, ruleHeadDeny, denyAAOSHash);

                if (policyRule.actionType().equals("role")) {
                    ruleHeadDenyRole = new RuleHead();
                    ruleHeadDenyRole.one = policyRule.resourceInteger();
                    ruleHeadDenyRole.two = policyRule.subjectInteger();
                    ruleHeadDenyRole.three = 0;
                    if (LOGGER.isLoggable(Level.FINE)) {
                        LOGGER.fine("Add rule head to denyROSHash: " +
                                          ruleHeadDenyRole.one + " " +
                                          ruleHeadDenyRole.two + " " +
                                          ruleHeadDenyRole.three);
                    }
                    addToHash(policyRule, ruleHeadDenyRole, denyROSHash);
                }
                
            } else if (policyRule.effect().equals("delegate")) {
                // Delegate rules are refused unless the engine's groupPluginInstalled flag is set.
                // The exception is thrown mid-loop, so rules earlier in the list stay hashed and
                // the object tree is not indexed.
                if (false == arme.groupPluginInstalled) {
                   throw new BadParameterException("Can not use delegation rules without group connector");
                }
                // A role delegation is filed twice, under (resource, subject, 0) and under the
                // full triple; any other delegation goes only into delegetePAOSHash.
                if (policyRule.actionType().equals("role")) {
                    ruleHeadDelegate = new RuleHead();
                    ruleHeadDelegate.one = policyRule.resourceInteger();
                    ruleHeadDelegate.two = policyRule.subjectInteger();
                    ruleHeadDelegate.three = 0;
                    if (LOGGER.isLoggable(Level.FINE)) {
                        LOGGER.fine("Add rule head to delegateROSHash: " +
                                          ruleHeadDelegate.one + " " +
                                          ruleHeadDelegate.two + " " +
                                          ruleHeadDelegate.three);
                    }
                    addToHash(policyRule, ruleHeadDelegate, delegateROSHash);

                    ruleHead = new RuleHead();
                    ruleHead.one = policyRule.actionInteger();
                    ruleHead.two = policyRule.resourceInteger();
                    ruleHead.three = policyRule.subjectInteger();
                    if (LOGGER.isLoggable(Level.FINE)) {
                        LOGGER.fine("Add rule head to delegateRAOSHash: " +
                                          ruleHead.one + " " + ruleHead.two +
                                          " " + ruleHead.three);
                    }
                    addToHash(policyRule, ruleHead, delegateRAOSHash);
                } else {
                    ruleHead = new RuleHead();
                    ruleHead.one = policyRule.actionInteger();
                    ruleHead.two = policyRule.resourceInteger();
                    ruleHead.three = policyRule.subjectInteger();
                    if (LOGGER.isLoggable(Level.FINE)) {
                        LOGGER.fine("Add rule head to delegetePAOSHash: " +
                                          ruleHead.one + " " + ruleHead.two +
                                          " " + ruleHead.three);
                    }
                    addToHash(policyRule, ruleHead, delegetePAOSHash);
                }
            }
            // This runs after the effect branches and does not depend on them; repeating a
            // privilege for the same resource has no effect because the set ignores duplicates.
            if (policyRule.actionType().equals("privilege")) {
                Integer privilege = Integer.valueOf(policyRule.actionInteger());
                Integer resource = Integer.valueOf(policyRule.resourceInteger());
                Set<Integer> privSet = resourcePrivilegeHash.get(resource);
                if (privSet == null) {
                    privSet = new HashSet<Integer>();
                    resourcePrivilegeHash.put(resource, privSet);
                }
                privSet.add(privilege);
            }

        }
        // Runs only after every rule has been hashed without an exception.
        objectTree.setIndexForObjects(policyIndex);
    }

    /**
     * Returns the union of the privilege sets of the given resources, skipping resources that have
     * none; an empty list gives an empty set. The result is a new set, so changing it leaves the
     * map untouched. It reflects only rules processed by hashRules.
     */
    public Set<Integer> getPrivilegesByResource(List<Integer> resources) {
        
        Set<Integer> privileges = new HashSet<Integer>();
        
        for (Integer res : resources) {
            Set<Integer> privSet = resourcePrivilegeHash.get(res);
            if (privSet != null) {
                privileges.addAll(privSet);
            }
        }
        
        return privileges;
    }    
        

    /**
     * Appends the rule to the list already stored under an equal key, or stores a new one-element
     * list. An ArmeRuntimeException is thrown if the key cannot be read back right after
     * insertion.
     */
    private void addToHash(PolicyRule policyRule, RuleHead ruleHead,
        Map<RuleHead, List<PolicyRule>> hashMap) throws ArmeRuntimeException {
        List<PolicyRule> value = hashMap.get(ruleHead);
        if (value != null) {
            value.add(policyRule);
        } else {
            List<PolicyRule> rv = new ArrayList<PolicyRule>();
            rv.add(policyRule);
            hashMap.put(ruleHead, rv);
            if (hashMap.get(ruleHead) == null) {
                throw new ArmeRuntimeException("Failed to insert rule into hash");
            }
        }
    }
    
    /**
     * setDirectory runs first so that all four paths exist. The same Cipher instance encrypts the
     * object tree, the application list, the declarations and the rules, in that order. An
     * IOException is logged and rethrown as an ArmeRuntimeException that carries only its text.
     */
    public void print(String strDirectory, Cipher outputCipher)  throws ArmeRuntimeException{
        
        setDirectory(strDirectory);
        
        FileOutputStream ostream = null;
        try {

            // The object tree opens and writes its own file from the path and cipher it is given.
            objectTree.storeState(objFile.toString(), outputCipher);
            
            ostream = new FileOutputStream(appFile.toString());
            CipherOutputStream costream=new CipherOutputStream(ostream, outputCipher);
            BufferedWriter bufWriter = new BufferedWriter(new OutputStreamWriter(costream, "UTF-8"));
            saveAppDataIntoLocal(bufWriter, applicationsList);
            // Closing the outermost writer flushes it and closes the CipherOutputStream, which
            // finishes the cipher output and closes the file stream beneath it.
            bufWriter.close();

            ostream = new FileOutputStream(declFile.toString());
            costream=new CipherOutputStream(ostream, outputCipher);
            OutputStreamWriter outputStreamWriter =
                new OutputStreamWriter(costream, "UTF-8");
            printDeclarations(outputStreamWriter);
            outputStreamWriter.close();

            ostream = new FileOutputStream(ruleFile.toString());
            costream=new CipherOutputStream(ostream, outputCipher);
            OutputStreamWriter writer = new OutputStreamWriter(costream, "UTF-8");
            saveRulesDataIntoLocal(writer, policyRulesArrayList);
            writer.close();

        } catch (IOException ioe) {
            String messages = "can not save data files: " + ioe;
            LOGGER.log(Level.SEVERE, "JPS-03164", messages);
            throw new ArmeRuntimeException(messages);
        } finally {
            // Only the last file stream is still referenced here; the earlier ones were closed
            // through their writers.
            if(ostream != null) {
                try {
                    ostream.close();
                } catch(IOException ioe) {
                    LOGGER.log(Level.SEVERE, "JPS-03210", ioe.toString());
                }
            }
        }
    }

    /**
     * Each line starts with "<id>: ". A const line is written as "const name = value;" with quotes
     * turned on only while the value is written; a null value leaves the line ending at " = ". A
     * cred line is written as "cred name: integer;", with nothing before the semicolon for a type
     * code not listed. An enum line is written as "enum E = (a,b);", or "enum E;" when it has no
     * values. An eval line is written as "eval name;", and any other kind gets only the id prefix.
     */
    private void printDeclarations(OutputStreamWriter output) throws IOException {
        List decls = symTab.getAllDeclarations();

        BufferedWriter out = new BufferedWriter(output);
        for (int i=0; i<decls.size(); i++) {
            Declaration decl = (Declaration) decls.get(i);
            out.write((decl.getDeclId() + ": "));

            int kind = decl.getDeclKind();
            switch (kind) {
            case 0: {
                out.write(("const " + decl.getName() + " = "));
                ConstDeclaration constDecl = (ConstDeclaration) decl;
                Value constValue = constDecl.getValue();
                if (constValue != null) {
                    constValue.setUseQuotes(true);
                    out.write((constValue.toString() + ";"));
                    constValue.setUseQuotes(false);
                }
                break;
            }

            case 1: {
                out.write(("cred " + decl.getName() + ": "));

                CredDeclaration credDecl = (CredDeclaration) decl;
                int type = credDecl.getType();
                switch (type) {
                case 18:
                    out.write(("boolean"));
                    break;
                case 10:
                    out.write(("integer"));
                    break;
                case 14:
                    out.write(("ip"));
                    break;
                case 11:
                    out.write(("string"));
                    break;
                case 19:
                    out.write(("other"));
                    break;
                case 13:
                    out.write(("time"));
                    break;
                case 12:
                    out.write(("date"));
                    break;
                case 15:
                    out.write((credDecl.getEnumName()));
                    break;
                case 16:
                    out.write((credDecl.getRange().getLowValue().toString() + ".." + credDecl.getRange().getHighValue().toString()));
                    break;
                }
                out.write((";"));
                break;
            }

            case 2: {
                EnumDeclaration enumDecl = (EnumDeclaration) decl;
                List names = enumDecl.getEnumValueNames();
                if (names.isEmpty() == false) {
                    out.write(("enum " + enumDecl.getName() + " = ("));
                    out.write((names.get(0).toString()));
                    for (int j=1; j<names.size(); j++) {
                        out.write(("," + names.get(j)));
                    }
                    out.write((");"));
                } else {
                    out.write(("enum " + enumDecl.getName() + ";"));
                }
                break;
            }

            case 3: {
                out.write(("eval " + decl.getName() + ";"));
                break;
            }
            }

            out.newLine();
            // Every line is flushed through to the caller's writer, because this BufferedWriter is
            // never closed here.
            out.flush();
        }
    }
    
    /**
     * Writes the count followed by a space on the first line, then one name per line; two
     * applications A and B produce "2 ", "A", "B".
     */
    private void saveAppDataIntoLocal(BufferedWriter bufWriter, List<String> arrayList)  throws IOException {

        bufWriter.write((new Integer(arrayList.size())).toString());
        bufWriter.write(" ");
        bufWriter.newLine();

        Iterator iter = arrayList.iterator();
        while (iter.hasNext()) {
            String appName = (String)iter.next();
            bufWriter.write(appName);
            bufWriter.newLine();
        }

    }

    /**
     * The count line goes through a BufferedWriter and is flushed before the rules are written
     * straight to the underlying writer. Without that flush, the count would reach the stream
     * after the rules.
     */
    private void saveRulesDataIntoLocal(OutputStreamWriter writer, List<PolicyRule> arrayList)  throws IOException {
        BufferedWriter bufWriter = new BufferedWriter(writer);
        bufWriter.write((new Integer(arrayList.size())).toString());
        bufWriter.write(" ");
        bufWriter.newLine();
        bufWriter.flush();

        Iterator iter = arrayList.iterator();
        while (iter.hasNext()) {
            PolicyRule policyRule = (PolicyRule)iter.next();
            policyRule.write(writer);
        }
        writer.flush();
    }
    
    public void addApplication(String strApplication) {
        applicationsList.add(strApplication);
    }

    /**
     * Joins the directory and each fixed file name with "/", so a directory ending in "/" gives a
     * doubled separator.
     */
    private void setDirectory(String strDirectory) {
        
        StringBuffer sl = new StringBuffer(strDirectory);
        sl.append("/");

        appFile = new StringBuffer(sl.toString());
        appFile.append("applications.data");

        declFile = new StringBuffer(sl.toString());
        declFile.append("declarations.data");

        ruleFile = new StringBuffer(sl.toString());
        ruleFile.append("rules.data");

        objFile = new StringBuffer(sl.toString());
        objFile.append("objects.data");
        
    }

    /**
     * Returns the live list, so changes made by the caller appear in the next print.
     */
    public List<String> getApplications() {
       return applicationsList; 
    }

    /**
     * Accepts exactly one statement, which must be of kind 0 (const). Its value replaces the value
     * of the same-named declaration in symTab. An empty list, more than one statement, or a
     * non-const statement returns false with nothing changed.
     */
    public boolean constUpdate(List<Declaration> statements) {
        if (!statements.isEmpty() && statements.size() <= 1) {
            Declaration decl = statements.get(0);
            if (decl.getDeclKind() != 0)
                return false;
            ConstDeclaration constDecl =
                (ConstDeclaration) symTab.lookup(decl.getName());
            constDecl.setValue(((ConstDeclaration) decl).getValue());
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the shared tree that hashRules indexes and print stores.
     */
    public ObjectTree objects() {
        return objectTree;
    }
    
}
