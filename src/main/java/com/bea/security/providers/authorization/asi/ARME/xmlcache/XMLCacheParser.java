/*
 * Converts one application's authorization policy between an encrypted XML cache file and an
 * in-memory JPSApplicationPolicy object graph, in both directions. Reading decrypts the file
 * through the supplied Cipher, parses and schema-validates it with XMLBeans, then translates each
 * section in a fixed order. Sections that define named objects register them in the application's
 * object map, so later sections can resolve references by unique name, and an unresolved name
 * raises ArmeRuntimeException. The currentApp field carries the application being built across the
 * private parse methods, and each read replaces it. Writing walks the graph, emits references as
 * unique names, validates the built document, and only then saves it pretty-printed through an
 * encrypting stream to cacheDir/name.xml.
 */
package com.bea.security.providers.authorization.asi.ARME.xmlcache;

import com.bea.security.providers.authorization.asi.ARME.exceptions.ArmeRuntimeException;
import com.bea.security.providers.authorization.asi.ARME.jpspolicies.impl.JPSApplicationPolicy;
import com.bea.security.providers.authorization.asi.ARME.jpspolicies.impl.JPSAttributeAssignmentDataValueEntry;
import com.bea.security.providers.authorization.asi.ARME.jpspolicies.impl.JPSAttributeAssignmentEntry;
import com.bea.security.providers.authorization.asi.ARME.jpspolicies.impl.JPSAttributeDefinition;
import com.bea.security.providers.authorization.asi.ARME.jpspolicies.impl.JPSAttributeEntry;
import com.bea.security.providers.authorization.asi.ARME.jpspolicies.impl.JPSConstant;
import com.bea.security.providers.authorization.asi.ARME.jpspolicies.impl.JPSFunction;
import com.bea.security.providers.authorization.asi.ARME.jpspolicies.impl.JPSObligation;
import com.bea.security.providers.authorization.asi.ARME.jpspolicies.impl.JPSPermissionSet;
import com.bea.security.providers.authorization.asi.ARME.jpspolicies.impl.JPSPolicy;
import com.bea.security.providers.authorization.asi.ARME.jpspolicies.impl.JPSPolicyRule;
import com.bea.security.providers.authorization.asi.ARME.jpspolicies.impl.JPSPrincipal;
import com.bea.security.providers.authorization.asi.ARME.jpspolicies.impl.JPSResource;
import com.bea.security.providers.authorization.asi.ARME.jpspolicies.impl.JPSResourceActions;
import com.bea.security.providers.authorization.asi.ARME.jpspolicies.impl.JPSResourceType;
import com.bea.security.providers.authorization.asi.ARME.jpspolicies.impl.JPSRole;
import com.oracle.security.oes.pdpApplicationCacheTypes10.ApplicationPolicyDocument;
import com.oracle.security.oes.pdpApplicationCacheTypes10.ApplicationPolicyType;
import com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeAssignmentType;
import com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType;
import com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType;
import com.oracle.security.oes.pdpApplicationCacheTypes10.DataValueType;
import com.oracle.security.oes.pdpApplicationCacheTypes10.FunctionType;
import com.oracle.security.oes.pdpApplicationCacheTypes10.ObligationType;
import com.oracle.security.oes.pdpApplicationCacheTypes10.PermissionSetType;
import com.oracle.security.oes.pdpApplicationCacheTypes10.PolicyType;
import com.oracle.security.oes.pdpApplicationCacheTypes10.PrincipalType;
import com.oracle.security.oes.pdpApplicationCacheTypes10.ResourceActionType;
import com.oracle.security.oes.pdpApplicationCacheTypes10.ResourceType;
import com.oracle.security.oes.pdpApplicationCacheTypes10.ResourceTypeType;
import com.oracle.security.oes.pdpApplicationCacheTypes10.RoleType;
import com.oracle.security.oes.pdpApplicationCacheTypes10.RuleType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;

import oracle.security.jps.internal.policystore.OESLogger;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlValidationError;

public class XMLCacheParser {

	/**
	 * Every debug message below is guarded by isLoggable(Level.FINE), so the toString output of
	 * the JPS objects is built only when fine logging is enabled.
	 */
	private static Logger LOGGER = OESLogger.getLogger(
            OESLogger.ATZ_PROVIDER_PD, XMLCacheParser.class);

	/**
	 * Holds the application being built by parseApplicationPolicy. The private parse methods use
	 * it as the scope of new objects, register objects in its object map and resolve references
	 * through it. Because it is an instance field shared by all those methods, one parser instance
	 * cannot translate two caches concurrently.
	 */
	private JPSApplicationPolicy currentApp;

	public XMLCacheParser() {
	}

	/**
	 * The Cipher must already be initialised to decrypt whatever storeApplicationPolicy encrypted
	 * with its output cipher. XML syntax errors surface as IOException, while schema violations
	 * and unresolved or missing references surface as ArmeRuntimeException. On success the
	 * returned graph has every section set, with null wherever the file had no entries.
	 */
	public JPSApplicationPolicy parseApplicationPolicy(File cacheFile, Cipher inputCipher) throws IOException, ArmeRuntimeException {
		CipherInputStream cistream = null;
		try{
			FileInputStream istream = new FileInputStream(cacheFile);
			// Decryption happens while XMLBeans reads the stream, so a wrong key or cipher usually
			// shows up as a parse error that is reported as IOException.
			cistream = new CipherInputStream(istream, inputCipher);
			ApplicationPolicyDocument appDoc = ApplicationPolicyDocument.Factory.parse(cistream);
			ApplicationPolicyType application = appDoc.getApplicationPolicy();

			//validate xml cache file
			java.util.List validationErrors = new ArrayList();
			// The error listener collects every validation error instead of stopping at the first
			// one. Each error becomes one ">> error" line, so the exception message lists all
			// problems found in the file.
			XmlOptions m_validationOptions = new XmlOptions();
			m_validationOptions.setErrorListener(validationErrors);
			// Validation runs on the root element before any translation, so the code below can
			// rely on the schema's required elements being present.
			boolean isValid = application.validate(m_validationOptions);
			if(!isValid){
				StringBuffer error = new StringBuffer();
				Iterator ite = validationErrors.iterator();
				while(ite.hasNext()){
					XmlValidationError line = (XmlValidationError)ite.next();
					error.append(">> ").append(line).append("\n");
				}
				throw new ArmeRuntimeException("Invalid xml cache file. " + error.toString());
			}

			JPSApplicationPolicy jpsApp = new JPSApplicationPolicy();
			jpsApp.setName(application.getApplicationName());
			if(LOGGER.isLoggable(Level.FINE)) {
				LOGGER.fine("Read application policies of " + jpsApp.getName());
			}
			jpsApp.setUniqueName(application.getUniqueName());
			jpsApp.setVersion(application.getApplicationVersion());
			// Must be assigned before any section is parsed, because every parse method registers
			// objects in or looks up objects from currentApp.
			currentApp = jpsApp;

			//translate and add Attributes
			List jpsAttributes = parseAttributeTypes(application.getAttributeArray());
			jpsApp.setAttrDeclarations(jpsAttributes);

			//translate and add Constants
			List jpsConstants = parseConstants(application.getConstantArray());
			jpsApp.setConstants(jpsConstants);

			//translate and add Functions
			List jpsFunctions = parseFunctions(application.getFunctionArray());
			jpsApp.setFunctions(jpsFunctions);

			//translate and add Resource Types
			//parse resource Types first for other content reference
			if((application.getResourceTypeArray() != null)&&(application.getResourceTypeArray().length>0)) {
				if(LOGGER.isLoggable(Level.FINE)) {
					LOGGER.fine("Read Resource Types.");
				}
				List jpsResTypes = parseResourceTypes(application.getResourceTypeArray());
				jpsApp.setResourceTypes(jpsResTypes);
			}

			//translate and add Roles
			List jpsRoles = parseRoles(application.getRoleArray());
			jpsApp.setRoles(jpsRoles);

			//translate and add Obligations
			List obligations = parseObligations(application.getObligationArray());
			jpsApp.setObligations(obligations);

			//		    translate and add Resources
			//		    parse resources after type parse
			List jpsResources = parseResources(application.getResourceArray());
			jpsApp.setResources(jpsResources);

			//	    	translate and add Permissions
			List permSets = parsePermissionSets(application.getPermissionSetArray());
			jpsApp.setPermSets(permSets);

			//translate and add Policy Rules
			List rules = parseRules(application.getRuleArray());
			jpsApp.setRules(rules);

			//translate and add Policies
			List jpsPolicies=parsePolicies(application.getPolicyArray());
			jpsApp.setPolicies(jpsPolicies);

			return jpsApp;
		}
		catch (XmlException e) {
			// Only the message of the XmlException is carried over into the IOException.
			throw new IOException("Invalid xml cache file: " + e.getMessage());
		}
		finally{
			// Closing the CipherInputStream also closes the wrapped FileInputStream. The check
			// covers the case where opening the file threw before the cipher stream existed.
			if(cistream!=null){
				cistream.close();
			}
		}
	}

	/**
	 * Translates policies and resolves every reference in them through the object map. The first
	 * policy that breaks a rule stops the whole parse with ArmeRuntimeException. The rules are: at
	 * least one rule per policy, every named rule, obligation, permission set and resource type
	 * must be defined, and at least one of resource type or permission set must be present.
	 * Returns null rather than an empty list when there are no policies.
	 */
	private List parsePolicies(PolicyType[] policyDocs) throws ArmeRuntimeException {
		if ((policyDocs == null)||(policyDocs.length==0)) {
			return null;
		}
		if(LOGGER.isLoggable(Level.FINE)) {
			LOGGER.fine("Read Policies.");
		}
		List jpsPolicies = new ArrayList();
		for (int i = 0; i < policyDocs.length; i++) {
			PolicyType policyDoc = policyDocs[i];
			JPSPolicy jpsPolicy = new JPSPolicy();
			jpsPolicy.setName(policyDoc.getPolicyName());
			jpsPolicy.setUniqueName(policyDoc.getUniqueName());
			jpsPolicy.setEnabled(policyDoc.getEnabled());
			String[] ruleNames = policyDoc.getRuleUniqueNameArray();
			// A policy with no rule unique names is rejected in the else branch below. Rules are
			// added in file order.
			if((ruleNames != null)&&(ruleNames.length>0)) {
				for (int j = 0; j < ruleNames.length; j++) {
					String name = ruleNames[j];
					JPSPolicyRule rule =
						(JPSPolicyRule) currentApp.getFromObjectMap(name);
					if (rule == null) {
						throw new ArmeRuntimeException("Invalid Unique Name: Grantee " + name
								+ " is undefined.");
					}
					jpsPolicy.addPolicyRule(rule);
				}
			}
			else{
				throw new ArmeRuntimeException("Invalid Policy: " + jpsPolicy.getName()
						+". Empty Rule.");
			}
			//parse obligations
			String[] obgNames = policyDoc.getObligationUniqueNameArray();
			// Obligations are optional. Each listed obligation name must match one registered by
			// parseObligations.
			if((obgNames != null)&&(obgNames.length > 0)) {
				for (int j = 0; j < obgNames.length; j++) {
					String name = obgNames[j];
					JPSObligation obg =
						(JPSObligation) currentApp.getFromObjectMap(name);
					if (obg == null) {
						throw new ArmeRuntimeException("Invalid Unique Name: Obligation " + name
								+ " is undefined.");
					}
					jpsPolicy.addObligation(obg);
				}
			}
			// parsePrincipals returns null when the policy lists no principals, so the policy then
			// holds null principals.
			List principals = parsePrincipals(policyDoc.getPrincipalListArray());
			jpsPolicy.setPrincipals(principals);
			String[] permSetNames = policyDoc.getPermissionSetUniqueNameArray();
			// Permission sets are optional here. The combined check further down enforces that a
			// resource type is present instead when permission sets are missing.
			if((permSetNames != null)&&(permSetNames.length > 0)) {
				for (int j = 0; j < permSetNames.length; j++) {
					String name = permSetNames[j];
					JPSPermissionSet permSet =
						(JPSPermissionSet) currentApp.getFromObjectMap(name);
					if (permSet == null) {
						throw new ArmeRuntimeException("Invalid Unique Name: Permission Set " + name
								+ " is undefined.");
					}
					jpsPolicy.addPermSet(permSet);
				}
			}
			String typeName = policyDoc.getResourceTypeUniqueName();
			if(typeName != null) {
				JPSResourceType type=(JPSResourceType)currentApp.getFromObjectMap(typeName);
				if(type == null) {
					throw new ArmeRuntimeException("Invalid Unique Name: Resource Type " + typeName
							+ " is undefined.");
				}
				jpsPolicy.setResType(type);
			}
			// Parsing does not reject a policy that has both a resource type and permission sets.
			// storePolicies does reject that case when writing.
			if(jpsPolicy.getResType()==null&&jpsPolicy.getPermSets()==null){
				throw new ArmeRuntimeException("Invalid Policy " + jpsPolicy.getName()
						+". Empty Resource Type and Permission Set.");
			}
			// Policies are scoped to the application, like obligations, roles, constants and
			// functions.
			jpsPolicy.setScope(currentApp);
			if (LOGGER.isLoggable(Level.FINE)) {
				LOGGER.fine(jpsPolicy.toString());
			}
			//add a policy
			jpsPolicies.add(jpsPolicy);
		}
		return jpsPolicies;
	}

	/**
	 * Copies each rule field by field, including its condition, without resolving anything, so
	 * this method never throws. Every rule is registered under its unique name so parsePolicies
	 * can find it.
	 */
	private List parseRules(RuleType[] ruleDocs) {
		if ((ruleDocs == null)||(ruleDocs.length==0)) {
			return null;
		}
		if(LOGGER.isLoggable(Level.FINE)) {
			LOGGER.fine("Read Policy Rules.");
		}
		List rules = new ArrayList();
		for (int i = 0; i < ruleDocs.length; i++) {
			RuleType ruleDoc = ruleDocs[i];
			JPSPolicyRule jpsPRule = new JPSPolicyRule();
			jpsPRule.setName(ruleDoc.getRuleName());
			jpsPRule.setEffect(ruleDoc.getEffect());
			jpsPRule.setUniqueName(ruleDoc.getUniqueName());
			jpsPRule.setEnabled(ruleDoc.getEnabled());
			jpsPRule.setCondition(ruleDoc.getCondition());
			if(LOGGER.isLoggable(Level.FINE)) {
				LOGGER.fine(jpsPRule.toString());
			}
			rules.add(jpsPRule);
			currentApp.addToObjectMap(jpsPRule);
		}
		return rules;
	}

	/**
	 * Translates permission sets, resolving their resource actions first. Each set is registered
	 * only after its resource actions were resolved successfully, so parsePolicies can reference
	 * it.
	 */
	private List parsePermissionSets(PermissionSetType[] permSetDocs) throws ArmeRuntimeException {
		if ((permSetDocs == null)||(permSetDocs.length==0)) {
			return null;
		}
		if(LOGGER.isLoggable(Level.FINE)) {
			LOGGER.fine("Read Permission Sets.");
		}
		List permSets = new ArrayList();
		for (int i = 0; i < permSetDocs.length; i++) {
			PermissionSetType permSetDoc = permSetDocs[i];
			JPSPermissionSet jpsPermSet = new JPSPermissionSet();
			jpsPermSet.setName(permSetDoc.getPermissionSetName());
			jpsPermSet.setUniqueName(permSetDoc.getUniqueName());
			List resActs = parseResourceActions(permSetDoc.getResourceActionsArray());
			jpsPermSet.setResActionsList(resActs);
			if (LOGGER.isLoggable(Level.FINE)) {
				LOGGER.fine(jpsPermSet.toString());
			}
			permSets.add(jpsPermSet);
			currentApp.addToObjectMap(jpsPermSet);
		}
		return permSets;
	}

	/**
	 * A resource unique name is optional. When present, it must name a resource already registered
	 * by parseResources. The name expression and attribute expression are copied as they are, even
	 * when a resource is also set. When writing, storeResourceActions keeps only the first one
	 * present, in the order resource, name expression, attribute expression.
	 */
	private List parseResourceActions(ResourceActionType[] resActionsDocs) throws ArmeRuntimeException {
		if ((resActionsDocs == null)||(resActionsDocs.length==0)) {
			return null;
		}
		if(LOGGER.isLoggable(Level.FINE)) {
			LOGGER.fine("Read Resource Actions.");
		}
		List jpsResActs = new ArrayList();
		for (int i = 0; i < resActionsDocs.length; i++) {
			ResourceActionType resActsDoc = resActionsDocs[i];
			JPSResourceActions jpsResAct = new JPSResourceActions();
			String resName = resActsDoc.getResourceUniqueName();
			if(resName!=null){
				JPSResource res=(JPSResource)currentApp.getFromObjectMap(resName);
				if(res==null){
					throw new ArmeRuntimeException("Invalid Unique Name: Resource " + resName
							+ " is undefined.");
				}
				jpsResAct.setResource(res);
			}
			if(resActsDoc.getActionsArray()!=null) {
				// Arrays.asList gives a fixed-size list backed by the XMLBeans array, so adding to
				// or removing from this action list later throws UnsupportedOperationException.
				jpsResAct.setActions(Arrays.asList(resActsDoc.getActionsArray()));
			}
			jpsResAct.setNameExpression(resActsDoc.getResourceNameExpression());
			jpsResAct.setAttributeExpression(resActsDoc.getResourceAttributeExpression());
			jpsResActs.add(jpsResAct);
		}
		return jpsResActs;
	}

	/**
	 * Translates resources recursively. Every resource at every level must name a registered
	 * resource type. Each resource is registered before its children are parsed, and only the
	 * top-level resources of this call go into the returned list. Example: resource A with child B
	 * registers A, then B. A's children become [B], and the list returned to
	 * parseApplicationPolicy is [A].
	 */
	private List parseResources(ResourceType[] resourceDocs) throws ArmeRuntimeException {
		if ((resourceDocs == null)||(resourceDocs.length==0)) {
			return null;
		}
		if(LOGGER.isLoggable(Level.FINE)) {
			LOGGER.fine("Read Resources.");
		}
		List jpsResources = new ArrayList();
		for (int i = 0; i < resourceDocs.length; i++) {
			ResourceType resourceDoc = resourceDocs[i];
			JPSResource resource = new JPSResource();
			resource.setName(resourceDoc.getResourceName());
			resource.setUniqueName(resourceDoc.getUniqueName());
			String typeName = resourceDoc.getResourceTypeUniqueName();
			// A resource without a resource type is rejected, since the resource type supplies the
			// resource's place in the type graph.
			if(typeName == null) {
				throw new ArmeRuntimeException("Invalid Resource: " + resource.getName()
						+". Empty Resource Type.");
			}
			JPSResourceType type=(JPSResourceType)currentApp.getFromObjectMap(typeName);
			if(type == null) {
				throw new ArmeRuntimeException("Invalid Unique Name: Resource Type " + typeName
						+ " is undefined.");
			}
			resource.setResType(type);
			// The link is made in both directions: the resource points to its type, and the type
			// collects the resource.
			type.addResource(resource);
			resource.setAttributes(parseAttributeTypes(resourceDoc.getResourceAttributesArray()));
			currentApp.addToObjectMap(resource);

			// The recursion depth equals the nesting depth of child resources in the file. An
			// empty child array yields null children.
			List children = parseResources(resourceDoc.getChildResourcesArray());
			resource.setChildren(children);
			if (LOGGER.isLoggable(Level.FINE)) {
				LOGGER.fine(resource.toString());
			}
			jpsResources.add(resource);
		}
		return jpsResources;
	}

	/**
	 * Translates obligations together with their attribute assignments. An assignment with neither
	 * an attribute value nor a data value aborts the parse. Each obligation is registered so
	 * parsePolicies can resolve it by unique name.
	 */
	private List parseObligations(ObligationType[] obligationDocs) throws ArmeRuntimeException {
		if ((obligationDocs == null)||(obligationDocs.length==0)) {
			return null;
		}
		if(LOGGER.isLoggable(Level.FINE)) {
			LOGGER.fine("Read Obligations.");
		}
		List obgs = new ArrayList();
		for (int i = 0; i < obligationDocs.length; i++) {
			ObligationType obligationDoc = obligationDocs[i];
			JPSObligation jpsObligation = new JPSObligation();
			jpsObligation.setName(obligationDoc.getObligationName());
			jpsObligation.setUniqueName(obligationDoc.getUniqueName());
			jpsObligation.setFullfilOn(obligationDoc.getFullfilOn());
			jpsObligation.setAttributeAssignments(parseAttributeAssignments(obligationDoc.getAttributeAssignmentsArray()));
			jpsObligation.setScope(currentApp);
			if(LOGGER.isLoggable(Level.FINE)) {
				LOGGER.fine(jpsObligation.toString());
			}
			obgs.add(jpsObligation);
			currentApp.addToObjectMap(jpsObligation);
		}
		return obgs;
	}

	/**
	 * Works in two passes. The first pass builds and registers every role and keeps child roles
	 * only as unique names. The second pass calls establishReference, after all roles in the array
	 * are in the object map, so a role can refer to a role listed after it. No error is raised
	 * here for a role that has no members.
	 */
	private List parseRoles(RoleType[] roleDocs) {
		if ((roleDocs == null)||(roleDocs.length==0)) {
			return null;
		}
		List jpsRoles = new ArrayList();
		for (int i = 0; i < roleDocs.length; i++) {
			RoleType roleDoc = roleDocs[i];
			JPSRole jpsRole = new JPSRole();
			jpsRole.setName(roleDoc.getRoleName());
			jpsRole.setUniqueName(roleDoc.getUniqueName());
			jpsRole.setAttributes(parseAttributeTypes(roleDoc.getRoleAttributesArray()));
			jpsRole.setMembers(parsePrincipals(roleDoc.getRoleMembersArray()));
			jpsRole.setDynamicMembershipsExpression(roleDoc
					.getDynamicRoleMembersExpression());
			// Child roles are kept as unique-name strings at this stage. Turning them into role
			// objects is left to establishReference in the second loop.
			if(roleDoc.getChildRolesArray()!=null){
				jpsRole
				.setChildUniqueNames(Arrays.asList(roleDoc
						.getChildRolesArray()));
			}
			jpsRole.setScope(currentApp);
			jpsRoles.add(jpsRole);
			currentApp.addToObjectMap(jpsRole);
		}
		Iterator ite = jpsRoles.iterator();
		while(ite.hasNext()){
			JPSRole jpsRole=(JPSRole)ite.next();
			// establishReference must not run inside the first loop, because a child role that
			// appears later in the array would not yet be registered.
			jpsRole.establishReference();
			if (LOGGER.isLoggable(Level.FINE)) {
				LOGGER.fine(jpsRole.toString());
			}
		}
		return jpsRoles;
	}

	/**
	 * An attribute value takes precedence over a data value. If both are present, only the
	 * attribute value is kept. If neither is present, the whole parse fails with
	 * ArmeRuntimeException naming the assignment.
	 */
	private List parseAttributeAssignments(AttributeAssignmentType[] attrAssignments) throws ArmeRuntimeException {
		if ((attrAssignments == null)||(attrAssignments.length==0)) {
			return null;
		}
		if(LOGGER.isLoggable(Level.FINE)) {
			LOGGER.fine("Read Attribute Types.");
		}
		List jpsAttrAssignments = new ArrayList();
		for (int i = 0; i < attrAssignments.length; i++) {
			AttributeAssignmentType attrAssignmentDoc=attrAssignments[i];
			JPSAttributeAssignmentEntry jpsAttrAssingment=new JPSAttributeAssignmentEntry();
			jpsAttrAssingment.setName(attrAssignmentDoc.getName());
			if(attrAssignmentDoc.getAttributeValue()!=null){
				JPSAttributeEntry jpsAttr=parseAttributeType(attrAssignmentDoc.getAttributeValue());
				jpsAttrAssingment.setAttributeValue(jpsAttr);
			}
			else if(attrAssignmentDoc.getDataValue()!=null){
				JPSAttributeAssignmentDataValueEntry jpsDataValue=parseDataValueType(attrAssignmentDoc.getDataValue());
				jpsAttrAssingment.setDataValue(jpsDataValue);
			}
			else{
				throw new ArmeRuntimeException("Empty value of Attribute Assignment: " + jpsAttrAssingment.getName());
			}
			if(LOGGER.isLoggable(Level.FINE)) {
				LOGGER.fine(jpsAttrAssingment.toString());
			}
			jpsAttrAssignments.add(jpsAttrAssingment);
		}
		return jpsAttrAssignments;
	}

	/**
	 * Returns null for a null or empty array, otherwise one entry per element in the same order.
	 * Attribute entries are not added to the object map, so nothing can reference them by unique
	 * name.
	 */
	private List parseAttributeTypes(AttributeType[] attrVals) {
		if ((attrVals == null)||(attrVals.length==0)) {
			return null;
		}
		if(LOGGER.isLoggable(Level.FINE)) {
			LOGGER.fine("Read Attribute Types.");
		}
		List jpsAttrs = new ArrayList();
		for (int i = 0; i < attrVals.length; i++) {
			AttributeType attrDoc = attrVals[i];
			JPSAttributeEntry jpsAttr = parseAttributeType(attrDoc);
			jpsAttrs.add(jpsAttr);
		}
		return jpsAttrs;
	}

	/**
	 * The data type and the single-value flag are always copied. The value list is set only when
	 * the XMLBeans value array is non-null.
	 */
	private JPSAttributeAssignmentDataValueEntry parseDataValueType(DataValueType dataValueDoc) {
		JPSAttributeAssignmentDataValueEntry jpsDataValue=new JPSAttributeAssignmentDataValueEntry();
		jpsDataValue.setType(dataValueDoc.getDataType());
		jpsDataValue.setSingle(dataValueDoc.getIsSingle());
		if(dataValueDoc.getValueArray()!=null) {
			jpsDataValue.setValue(Arrays.asList(dataValueDoc.getValueArray()));
		}
		if(LOGGER.isLoggable(Level.FINE)) {
			LOGGER.fine(jpsDataValue.toString());
		}
		return jpsDataValue;
	}

	/**
	 * Every attribute gets currentApp as its scope, so this method must only run during
	 * parseApplicationPolicy. Values are set only when the value array is non-null.
	 */
	private JPSAttributeEntry parseAttributeType(AttributeType attrDoc) {
		JPSAttributeEntry jpsAttr = new JPSAttributeEntry();
		jpsAttr.setAttributeID(attrDoc.getSimpleName());
		jpsAttr.setDateType(attrDoc.getDataType());
		jpsAttr.setScope(currentApp);
		jpsAttr.setUniqueName(attrDoc.getUniqueName());
		jpsAttr.setSingle(attrDoc.getIsSingle());
		jpsAttr.setBuiltIn(attrDoc.getIsBuiltIn());
		if(attrDoc.getAttributeValueArray()!=null) {
			jpsAttr.setValue(Arrays
					.asList(attrDoc.getAttributeValueArray()));
		}
		if(LOGGER.isLoggable(Level.FINE)) {
			LOGGER.fine(jpsAttr.toString());
		}
		return jpsAttr;
	}

	/**
	 * Keeps only each principal's name and type, in file order.
	 */
	private List parsePrincipals(PrincipalType[] principalDocs) {
		if ((principalDocs == null)||(principalDocs.length==0)) {
			return null;
		}
		if(LOGGER.isLoggable(Level.FINE)) {
			LOGGER.fine("Read Principals.");
		}
		List jpsPrincipals = new ArrayList();
		for (int i = 0; i < principalDocs.length; i++) {
			PrincipalType principalDoc = principalDocs[i];
			JPSPrincipal jpsPrincipal = new JPSPrincipal();
			jpsPrincipal.setName(principalDoc.getPrincipalName());
			jpsPrincipal.setType(principalDoc.getType());
			if(LOGGER.isLoggable(Level.FINE)) {
				LOGGER.fine(jpsPrincipal.toString());
			}
			jpsPrincipals.add(jpsPrincipal);
		}
		return jpsPrincipals;
	}

	/**
	 * Translates resource types recursively. Each type is registered and scoped before its legal
	 * attributes and child types are parsed, and child types are registered too. Only the types of
	 * this level are returned, so nested types reach the application only through
	 * setChildResTypes. Legal actions are set only when the array is non-null.
	 */
	private List parseResourceTypes(ResourceTypeType[] resTypeDocs) {
		if ((resTypeDocs == null)||(resTypeDocs.length==0)) {
			return null;
		}
		List jpsResTypes = new ArrayList();
		for (int i = 0; i < resTypeDocs.length; i++) {
			ResourceTypeType resTypeDoc = resTypeDocs[i];
			JPSResourceType jpsResType = new JPSResourceType();
			String[] legalActions = resTypeDoc.getLegalActionsArray();
			if(legalActions!=null) {
				jpsResType.setLegalActions(Arrays.asList(legalActions));
			}
			jpsResType.setName(resTypeDoc.getResourceTypeName());
			jpsResType.setUniqueName(resTypeDoc.getUniqueName());
			jpsResTypes.add(jpsResType);
			currentApp.addToObjectMap(jpsResType);

			List jpsAttrs = parseAttributeTypes(resTypeDoc
					.getLegalAttributesArray());
			jpsResType.setLegalAttrs(jpsAttrs);
			jpsResType.setScope(currentApp);

			List children = parseResourceTypes(resTypeDoc
					.getChildResourceTypesArray());
			jpsResType.setChildResTypes(children);
			if(LOGGER.isLoggable(Level.FINE)) {
				LOGGER.fine(jpsResType.toString());
			}
		}
		return jpsResTypes;
	}

	/**
	 * Each constant is scoped to the application and registered by unique name after it is added
	 * to the list.
	 */
	private List parseConstants(ConstantType[] constantDocs) {
		if ((constantDocs == null)||(constantDocs.length==0)) {
			return null;
		}
		if(LOGGER.isLoggable(Level.FINE)) {
			LOGGER.fine("Read Constants.");
		}
		List jpsConstants = new ArrayList();
		for (int i = 0; i < constantDocs.length; i++) {
			ConstantType constantDoc = constantDocs[i];
			JPSConstant jpsConstant = new JPSConstant();
			jpsConstant.setType(constantDoc.getType());
			jpsConstant.setUniqueName(constantDoc.getUniqueName());
			jpsConstant.setName(constantDoc.getConstantName());
			jpsConstant.setSingle(constantDoc.getIsSingle());
			jpsConstant.setValue(Arrays.asList(constantDoc.getValueArray()));
			jpsConstant.setScope(currentApp);
			jpsConstants.add(jpsConstant);
			if(LOGGER.isLoggable(Level.FINE)) {
				LOGGER.fine(jpsConstant.toString());
			}
			currentApp.addToObjectMap(jpsConstant);
		}
		return jpsConstants;
	}

	/**
	 * Parameters are optional and stay unset when the XMLBeans array is null. Every function is
	 * registered by unique name and scoped to the application.
	 */
	private List parseFunctions(FunctionType[] funcDocs) {
		if ((funcDocs == null)||(funcDocs.length==0)) {
			return null;
		}
		if(LOGGER.isLoggable(Level.FINE)) {
			LOGGER.fine("Read Functions.");
		}
		List jpsFuncs = new ArrayList();
		for (int i = 0; i < funcDocs.length; i++) {
			FunctionType funcDoc = funcDocs[i];
			JPSFunction jpsFunc = new JPSFunction();
			jpsFunc.setUniqueName(funcDoc.getUniqueName());
			jpsFunc.setReturnType(funcDoc.getReturnType());
			jpsFunc.setSimpleName(funcDoc.getSimpleName());
			jpsFunc.setClassName(funcDoc.getClassName());
			jpsFunc.setBuiltIn(funcDoc.getIsBuiltIn());
			if(funcDoc.getParametersArray()!=null) {
				jpsFunc.setParameters(Arrays.asList(funcDoc
						.getParametersArray()));
			}
			jpsFunc.setScope(currentApp);
			jpsFuncs.add(jpsFunc);
			if(LOGGER.isLoggable(Level.FINE)) {
				LOGGER.fine(jpsFunc.toString());
			}
			currentApp.addToObjectMap(jpsFunc);
		}
		return jpsFuncs;
	}

	/**
	 * Writes the application graph back as a cache file that parseApplicationPolicy can read,
	 * given a cipher initialised for encryption with the matching key. All ArmeRuntimeExceptions,
	 * whether from the helpers or from schema validation, happen before the file is opened, so an
	 * invalid graph leaves any existing cache file untouched. I/O failures while saving can leave
	 * a partially written file.
	 */
	public void storeApplicationPolicy(String cacheDir, JPSApplicationPolicy app, Cipher outputCipher) throws IOException,ArmeRuntimeException {
		String name = app.getName();
		// The application name becomes the file name, so an empty or null name is rejected before
		// any document is built.
		if(name == null||"".equals(name)){
			throw new ArmeRuntimeException("Empty Application name");
		}
		// Example: cacheDir "/cache" and name "app1" give /cache/app1.xml. Opening a
		// FileOutputStream on an existing file of that name replaces it.
		File appFile = new File(cacheDir, name+".xml");
		if (LOGGER.isLoggable(Level.FINE)) {
			LOGGER.fine("Begin to store application " + name);
		}
		ApplicationPolicyDocument appDoc = ApplicationPolicyDocument.Factory
				.newInstance();

		//add main root of App
		ApplicationPolicyType appType = appDoc.addNewApplicationPolicy();

		//set name
		appType.setApplicationName(name);
		appType.setUniqueName(app.getUniqueName());
		appType.setApplicationVersion(app.getVersion());

		// translate* helpers return null for empty input, so the array is set only when there is
		// something to write. store* helpers instead add their elements directly under appType.
		ResourceTypeType[] resourceTypeArray = translateResourceTypes(app.getResourceTypes());
		if(resourceTypeArray != null){
			appType.setResourceTypeArray(resourceTypeArray);
		}

		//add roles
		storeRoles(appType, app.getRoles());

		//add obligations
		storeObligations(appType, app.getObligations());

		//add resources
		ResourceType[] resourceArray = translateResources(app.getResources());
		if(resourceArray!=null){
			appType.setResourceArray(resourceArray);
		}

		//add permission sets
		storePermissionSets(appType, app.getPermSets());

		//add functions
		storeFunctions(appType, app.getFunctions());

		//add constants
		storeConstants(appType, app.getConstants());

		// Application-level attribute declarations are written with translateAttributeEntries, the
		// same helper used for role, resource and resource type attributes.
		AttributeType[] attrArray = translateAttributeEntries(app
				.getAttrDeclarations());
		if(attrArray!=null){
			appType.setAttributeArray(attrArray);
		}

		//add a children
		storePolicyRules(appType, app.getRules());

		//add a children
		storePolicies(appType, app.getPolicies());

		//validate xml file
		java.util.List validationErrors = new ArrayList();
		// The in-memory document is validated before the file is opened, using the same error
		// format as the read path.
		XmlOptions m_validationOptions = new XmlOptions();
		m_validationOptions.setErrorListener(validationErrors);
		boolean isValid = appType.validate(m_validationOptions);
		if(!isValid){
			StringBuffer error = new StringBuffer();
			Iterator ite = validationErrors.iterator();
			while(ite.hasNext()){
				XmlValidationError line = (XmlValidationError)ite.next();
				error.append(">> ").append(line).append("\n");
			}
			throw new ArmeRuntimeException("Invalid xml cache file. " + error.toString());
		}
		XmlOptions saveOpts = new XmlOptions();
		// Pretty printing with an indent of 4 only affects layout. The encrypted file therefore
		// differs in size, but not in content, from a compact save.
		saveOpts.setSavePrettyPrint();
		saveOpts.setSavePrettyPrintIndent(4);
		CipherOutputStream costream = null;
		try {
			//save polices to the file
			FileOutputStream ostream = new FileOutputStream(appFile.toString());
			// close() on the CipherOutputStream finishes the cipher and writes its final block
			// before closing the file. Without the finally block the encrypted file would be
			// incomplete and unreadable.
			costream = new CipherOutputStream(ostream, outputCipher);
			appDoc.save(costream, saveOpts);
			if (LOGGER.isLoggable(Level.FINE)) {
				LOGGER.fine("End to store application " + name);
			}
		}
		finally{
			if(costream!=null){
				costream.close();
			}
		}
	}

	/**
	 * Writes each policy with rules, obligations and permission sets as unique-name references,
	 * which parsePolicies resolves on the way back. A policy whose permission set list is non-null
	 * while it also has a resource type is rejected, even when that list is empty. If permission
	 * sets are non-empty they are written. Otherwise the resource type is written if present, and
	 * otherwise neither is written.
	 */
	private void storePolicies(ApplicationPolicyType appType, List policies) throws ArmeRuntimeException {
		if ((policies == null) || (policies.isEmpty())) {
			return;
		}
		Iterator ite = policies.iterator();
		while (ite.hasNext()) {
			JPSPolicy policy = (JPSPolicy) ite.next();
			PolicyType policyDoc = appType
			.addNewPolicy();
			policyDoc.setUniqueName(policy.getUniqueName());
			policyDoc.setPolicyName(policy.getName());
			policyDoc.setEnabled(policy.isEnabled());

			// Principals are written inline and not by reference, using the same helper as role
			// members.
			PrincipalType[] principalListArray = translatePrincinpals(policy
					.getPrincipals());
			policyDoc.setPrincipalListArray(principalListArray);
			if ((policy.getRules() != null) && (policy.getRules().size() > 0)) {
				Iterator iteRule = policy.getRules().iterator();
				while (iteRule.hasNext()) {
					JPSPolicyRule rule = (JPSPolicyRule) iteRule.next();
					policyDoc.addRuleUniqueName(rule.getUniqueName());
				}
			}
			if ((policy.getObligations() != null) && (policy.getObligations().size() > 0)) {
				Iterator iteObg = policy.getObligations().iterator();
				while(iteObg.hasNext()) {
					JPSObligation obg = (JPSObligation)iteObg.next();
					policyDoc.addObligationUniqueName(obg.getUniqueName());
				}
			}
			if ((policy.getPermSets() != null)
					&& (policy.getResType() != null)) {
				throw new ArmeRuntimeException("Both permission set and resource type exist in policy "
						+ policy.getName());
			}
			if ((policy.getPermSets() != null)
					&& (policy.getPermSets().size() > 0)) {
				Iterator itePerm = policy.getPermSets().iterator();
				while (itePerm.hasNext()) {
					JPSPermissionSet permSet = (JPSPermissionSet) itePerm
					.next();
					policyDoc.addPermissionSetUniqueName(permSet.getUniqueName());
				}
			}
			else if (policy.getResType() != null) {
				policyDoc.setResourceTypeUniqueName(policy.getResType().getUniqueName());
			}
		}
	}

	/**
	 * Rules are written with their effect and enabled flag. The condition element is added only
	 * when the rule has a condition.
	 */
	private void storePolicyRules(ApplicationPolicyType appType, List policyRules) {
		if ((policyRules == null) || (policyRules.isEmpty())) {
			return;
		}
		Iterator ite = policyRules.iterator();
		while (ite.hasNext()) {
			JPSPolicyRule policyRule = (JPSPolicyRule) ite.next();
			RuleType ruleDoc = appType.addNewRule();
			ruleDoc.setUniqueName(policyRule.getUniqueName());
			ruleDoc.setRuleName(policyRule.getName());
			ruleDoc.setEnabled(policyRule.isEnabled());
			ruleDoc.setEffect(policyRule.getEffect());
			if(policyRule.getCondition()!=null){
				ruleDoc.setCondition(policyRule.getCondition());
			}
		}
	}

	/**
	 * The value list is copied to a String array, so every element must be a String or toArray
	 * throws ArrayStoreException.
	 */
	private void storeConstants(ApplicationPolicyType appType, List constants) {
		if ((constants == null) || (constants.isEmpty())) {
			return;
		}
		Iterator ite = constants.iterator();
		while (ite.hasNext()) {
			JPSConstant constant = (JPSConstant) ite.next();
			ConstantType constDoc = appType.addNewConstant();
			constDoc.setUniqueName(constant.getUniqueName());
			constDoc.setConstantName(constant.getName());
			constDoc.setType(constant.getType());
			constDoc.setValueArray((String[])constant.getValue().toArray(new String[0]));
			constDoc.setIsSingle(constant.isSingle());
		}
	}

	/**
	 * Parameters are written only when the function has a parameter list. Their order in the list
	 * is preserved in the array.
	 */
	private void storeFunctions(ApplicationPolicyType appType, List functions) {
		if ((functions == null) || (functions.isEmpty())) {
			return;
		}
		Iterator ite = functions.iterator();
		while (ite.hasNext()) {
			JPSFunction function = (JPSFunction) ite.next();
			FunctionType funcDoc = appType.addNewFunction();
			funcDoc.setUniqueName(function.getUniqueName());
			funcDoc.setReturnType(function.getReturnType());
			funcDoc.setSimpleName(function.getSimpleName());
			funcDoc.setClassName(function.getClassName());
			funcDoc.setIsBuiltIn(function.isBuiltIn());
			if(function.getParameters()!=null) {
				funcDoc.setParametersArray((String[])function.getParameters().toArray(new String[0]));
			}
		}
	}

	/**
	 * Each permission set element is added first, then filled with its resource actions.
	 */
	private void storePermissionSets(ApplicationPolicyType appType, List permSets) throws ArmeRuntimeException {
		if ((permSets == null) || (permSets.isEmpty())) {
			return;
		}
		Iterator ite = permSets.iterator();
		while (ite.hasNext()) {
			JPSPermissionSet permSet = (JPSPermissionSet) ite.next();
			PermissionSetType permSetDoc = appType
			.addNewPermissionSet();
			permSetDoc.setUniqueName(permSet.getUniqueName());
			permSetDoc.setPermissionSetName(permSet.getName());
			storeResourceActions(permSetDoc, permSet.getResActionsList());
		}
	}

	/**
	 * Only one resource designation is written per action, chosen in the order resource unique
	 * name, name expression, attribute expression. Example: an action with both a resource and a
	 * name expression keeps only the resource's unique name. An action with none of the three gets
	 * only its actions.
	 */
	private void storeResourceActions(PermissionSetType permSetType, List resActs) throws ArmeRuntimeException {
		if ((resActs == null) || (resActs.isEmpty())) {
			return;
		}
		Iterator ite = resActs.iterator();
		while (ite.hasNext()) {
			JPSResourceActions resAct = (JPSResourceActions) ite.next();
			ResourceActionType resDoc = permSetType.addNewResourceActions();
			if(resAct.getResource()!=null){
				resDoc.setResourceUniqueName(resAct.getResource().getUniqueName());
			}
			else if(resAct.getNameExpression()!=null){
				//name expression
				resDoc.setResourceNameExpression(resAct.getNameExpression());
			}
			else if(resAct.getAttributeExpression()!=null){
				//attribute expression
				resDoc.setResourceAttributeExpression(resAct.getAttributeExpression());
			}

			if(resAct.getActions()!=null){
				resDoc.setActionsArray((String[])resAct.getActions()
						.toArray(new String[0]));
			}
		}
	}

	/**
	 * Builds detached ResourceType elements recursively and nests children through
	 * setChildResourcesArray. Every resource at any depth must have a resource type, otherwise
	 * ArmeRuntimeException is thrown. Returns null for null or empty input, so callers can skip
	 * setting the array.
	 */
	private ResourceType[] translateResources(List resources) throws ArmeRuntimeException {
		if ((resources == null)||(resources.isEmpty())) {
			return null;
		}
		List resDocs = new ArrayList();
		Iterator ite = resources.iterator();
		while (ite.hasNext()) {
			JPSResource res = (JPSResource) ite.next();
			ResourceType resDoc = ResourceType.Factory.newInstance();
			resDoc.setUniqueName(res.getUniqueName());
			resDoc.setResourceName(res.getName());
			if(res.getResType()==null){
				throw new ArmeRuntimeException("No resource type in resource " + res.getName());
			}
			resDoc.setResourceTypeUniqueName(res.getResType().getUniqueName());
			AttributeType[] resourceAttributesArray = translateAttributeEntries(res
					.getAttributes());
			if(resourceAttributesArray!=null){
				resDoc.setResourceAttributesArray(resourceAttributesArray);
			}
			ResourceType[] children = translateResources(res.getChildren());
			if(children!=null) {
				resDoc.setChildResourcesArray(children);
			}
			resDocs.add(resDoc);
		}
		return (ResourceType[])resDocs.toArray(new ResourceType[0]);
	}

	/**
	 * Writes obligations with their fulfil-on value only when one is set, followed by their
	 * attribute assignments.
	 */
	private void storeObligations(ApplicationPolicyType appType, List obgs) {
		if ((obgs == null) || (obgs.isEmpty())) {
			return;
		}
		Iterator ite = obgs.iterator();
		while (ite.hasNext()) {
			JPSObligation obg = (JPSObligation) ite.next();
			ObligationType obgDoc = appType
			.addNewObligation();
			obgDoc.setUniqueName(obg.getUniqueName());
			obgDoc.setObligationName(obg.getName());
			if(obg.getFullfilOn()!=null) {
				obgDoc.setFullfilOn(obg.getFullfilOn());
			}
			storeAttributeAssignments(obgDoc,obg.getAttributeAssignments());
		}
	}

	/**
	 * An attribute value takes precedence over a data value, as in parseAttributeAssignments. The
	 * attribute value is written through translateAtributeDefinition, which writes no attribute
	 * values. An assignment with neither is written with only its name, and the schema check in
	 * storeApplicationPolicy then decides whether that is accepted.
	 */
	private void storeAttributeAssignments(ObligationType obgDoc, List attrAssignments) {
		if ((attrAssignments == null) || (attrAssignments.isEmpty())) {
			return;
		}
		if (LOGGER.isLoggable(Level.FINE)) {
			LOGGER.fine("Read Attribute Types.");
		}
		Iterator ite = attrAssignments.iterator();
		while (ite.hasNext()) {
			JPSAttributeAssignmentEntry attrAssignment = (JPSAttributeAssignmentEntry) ite.next();
			AttributeAssignmentType attrAssignmentDoc=obgDoc.addNewAttributeAssignments();
			attrAssignmentDoc.setName(attrAssignment.getName());
			if(attrAssignment.getAttributeValue()!=null){
				AttributeType attrDoc=translateAtributeDefinition(attrAssignment.getAttributeValue());
				attrAssignmentDoc.setAttributeValue(attrDoc);
			}
			else if(attrAssignment.getDataValue()!=null){
				DataValueType dataDoc=attrAssignmentDoc.addNewDataValue();
				JPSAttributeAssignmentDataValueEntry dataValue=attrAssignment.getDataValue();
				dataDoc.setDataType(dataValue.getType());
				dataDoc.setIsSingle(dataValue.isSingle());
				// The data value list is converted without a null check, so it must be non-null
				// and hold only Strings.
				dataDoc.setValueArray((String[])dataValue.getValue().toArray(new String[0]));
			}
		}
	}

	/**
	 * Child roles are written as their unique names. On reading, these come back through
	 * setChildUniqueNames and establishReference. A role may have either a dynamic membership
	 * expression or a non-empty member list, but not both. An expression with an empty or null
	 * member list is allowed, and the expression is written.
	 */
	private void storeRoles(ApplicationPolicyType appType, List roles) throws ArmeRuntimeException {
		if ((roles == null) || (roles.isEmpty())) {
			return;
		}
		Iterator ite = roles.iterator();
		while (ite.hasNext()) {
			JPSRole role = (JPSRole) ite.next();
			RoleType roleDoc = appType.addNewRole();
			roleDoc.setUniqueName(role.getUniqueName());
			roleDoc.setRoleName(role.getName());
			AttributeType[] roleAttributesArray = translateAttributeEntries(role
					.getAttributes());
			if(roleAttributesArray!=null) {
				roleDoc.setRoleAttributesArray(roleAttributesArray);
			}
			if ((role.getChildRoles() != null)
					&& (role.getChildRoles().size() > 0)) {
				Iterator iteChild = role.getChildRoles().iterator();
				while (iteChild.hasNext()) {
					JPSRole cRole = (JPSRole) iteChild.next();
					roleDoc.addChildRoles(cRole.getUniqueName());
				}
			}
			if ((role.getDynamicMembershipsExpression() != null)
					&& (role.getMembers() != null)
					&& (role.getMembers().size() > 0)) {
				throw new ArmeRuntimeException("Both role members and dynamic membership expression exist in role "
						+ role.getName());
			}
			if (role.getDynamicMembershipsExpression() != null) {
				roleDoc.setDynamicRoleMembersExpression(role
						.getDynamicMembershipsExpression());
			}
			else if ((role.getMembers() != null)
					&& (role.getMembers().size() > 0)) {
				PrincipalType[] roleMembersArray = translatePrincinpals(role
						.getMembers());
				roleDoc.setRoleMembersArray(roleMembersArray);
			}
		}
	}

	/**
	 * Returns null for null or empty input, otherwise one detached AttributeType per entry in the
	 * same order.
	 */
	private AttributeType[] translateAttributeEntries(List jpsAttrs) {
		if ((jpsAttrs == null) || (jpsAttrs.isEmpty())) {
			return null;
		}
		List jpsAttrDocs = new ArrayList();
		Iterator ite = jpsAttrs.iterator();
		while (ite.hasNext()) {
			JPSAttributeEntry jpsAttr = (JPSAttributeEntry) ite.next();
			AttributeType jpsAttrDoc = translateAtributeEntry(jpsAttr);
			jpsAttrDocs.add(jpsAttrDoc);
		}
		return (AttributeType[])jpsAttrDocs.toArray(new AttributeType[0]);
	}

	private AttributeType translateAtributeEntry(JPSAttributeEntry jpsAttr) {
		AttributeType jpsAttrDoc = AttributeType.Factory.newInstance();
		jpsAttrDoc.setSimpleName(jpsAttr.getAttributeID());
		jpsAttrDoc.setDataType(jpsAttr.getDateType());
		jpsAttrDoc.setIsBuiltIn(jpsAttr.isBuiltIn());
		if(jpsAttr.getUniqueName()!=null) {
			jpsAttrDoc.setUniqueName(jpsAttr.getUniqueName());
		}
		// The single-value flag is written only together with a non-empty value list. An attribute
		// without values therefore loses isSingle in the file, and parseAttributeType reads back
		// whatever XMLBeans returns for the absent flag.
		if ((jpsAttr.getValue() != null) && (jpsAttr.getValue().size() > 0)) {
			jpsAttrDoc.setIsSingle(jpsAttr.isSingle());
			jpsAttrDoc.setAttributeValueArray((String[])jpsAttr
					.getValue().toArray(new String[0]));
		}
		return jpsAttrDoc;
	}

	/**
	 * Writes only the attribute's identity, meaning simple name, data type, unique name when
	 * present and the built-in flag. No values or single-value flag are written for assignment
	 * attribute values.
	 */
	private AttributeType translateAtributeDefinition(JPSAttributeDefinition jpsAttr) {
		AttributeType jpsAttrDoc = AttributeType.Factory.newInstance();
		jpsAttrDoc.setSimpleName(jpsAttr.getAttributeID());
		jpsAttrDoc.setDataType(jpsAttr.getDateType());
		if(jpsAttr.getUniqueName()!=null) {
			jpsAttrDoc.setUniqueName(jpsAttr.getUniqueName());
		}
		jpsAttrDoc.setIsBuiltIn(jpsAttr.isBuiltIn());
		return jpsAttrDoc;
	}

	/**
	 * Returns null for null or empty input. Only each principal's name and type are written.
	 */
	private PrincipalType[] translatePrincinpals(List jpsPrins) {
		if ((jpsPrins == null) || (jpsPrins.isEmpty())) {
			return null;
		}
		List jpsPrinDocs = new ArrayList();
		Iterator ite = jpsPrins.iterator();
		while (ite.hasNext()) {
			JPSPrincipal jpsPrin = (JPSPrincipal) ite.next();
			PrincipalType jpsPrinDoc = PrincipalType.Factory.newInstance();
			jpsPrinDoc.setPrincipalName(jpsPrin.getName());
			jpsPrinDoc.setType(jpsPrin.getType());
			jpsPrinDocs.add(jpsPrinDoc);
		}
		return (PrincipalType[])jpsPrinDocs.toArray(new PrincipalType[0]);
	}

	/**
	 * Mirrors parseResourceTypes. Types are translated recursively, with legal actions written
	 * only when present, legal attributes through translateAttributeEntries, and child types
	 * nested in their parent's element. Returns null for null or empty input.
	 */
	private ResourceTypeType[] translateResourceTypes(List resTypes) {
		if ((resTypes == null) || (resTypes.isEmpty())) {
			return null;
		}
		List resTypeDocs = new ArrayList();
		Iterator ite = resTypes.iterator();
		while (ite.hasNext()) {
			JPSResourceType resType = (JPSResourceType) ite.next();

			ResourceTypeType resTypeDoc = ResourceTypeType.Factory
			.newInstance();
			if (resType.getLegalActions() != null) {
				String[] legalActions = (String[])resType.getLegalActions()
				.toArray(new String[0]);
				resTypeDoc.setLegalActionsArray(legalActions);
			}
			resTypeDoc.setUniqueName(resType.getUniqueName());
			resTypeDoc.setResourceTypeName(resType.getName());
			AttributeType[] legalAttributesArray = translateAttributeEntries(resType
					.getLegalAttrs());
			if ((legalAttributesArray != null)) {
				resTypeDoc.setLegalAttributesArray(legalAttributesArray);
			}

			ResourceTypeType[] children = translateResourceTypes(resType
					.getChildResTypes());
			if ((children != null)) {
				resTypeDoc.setChildResourceTypesArray(children);
			}

			resTypeDocs.add(resTypeDoc);
		}
		return (ResourceTypeType[])resTypeDocs.toArray(new ResourceTypeType[0]);
	}
}
