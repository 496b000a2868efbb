/*
 * Builds, during class initialization, a fixed catalog of EJBGen JavaDoc tag definitions and
 * indexes it for lookup. Each public static EJBGenTag constant is built from an EJBGEN_NS-prefixed
 * tag name and further numeric and string arguments. Chained add calls then attach EJBGenAttribute
 * entries, each with a description from the shared I18N instance m_res and, for typed attributes,
 * an IntegerTypeInfo, BooleanTypeInfo or EnumTypeInfo. Java runs static initializers in textual
 * order, so m_res has to exist before the first constant and the tags map has to come after the
 * last one. Once the constants exist, initializeTags reflects over the public fields and keys each
 * tag by its name in a LinkedHashMap. getTags and findTag only read that map, and nothing in the
 * class changes it after initialization.
 */
package com.bea.wls.ejbgen;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds a database of all EJBGen/WebLogic-specific JavaDoc tags.
 *
 */
public class Tags
{

    /**
     * Get the EJBGen version.
     *
     * @return the EJBGen version
     */
    public static String getEjbGenVersion() {
        // Delegates entirely to BuildVersion.getVersion and adds no caching or formatting, so each
        // call returns whatever that method reports at the time of the call.
        return BuildVersion.getVersion();
    }

    //------------------------------------------------------------------------
    //  Private
    //------------------------------------------------------------------------

    private static EnumTypeInfo generateTxAttribute(String obj) {
        // The obj argument is never read, so the caller's tag name has no effect on the result.
        // generateTxAttribute("Entity"), generateTxAttribute("Session") and
        // generateTxAttribute("Finder") each return a separate EnumTypeInfo built from the same
        // arguments: group "Constants", type "TransactionAttribute" and an empty value array.
        // Unlike the inline enums elsewhere in this class, such as ("Entity", "PersistenceType",
        // {"cmp", "bmp"}), these carry no allowed values of their own.
        return new EnumTypeInfo("Constants", "TransactionAttribute", new String[0]);
    }

    /**
     * Ignores obj just as generateTxAttribute does and always builds a new ("Constants",
     * "IsolationLevel") descriptor with an empty value array. Its callers are the four local and
     * remote method tags, FINDER, SQL_FINDER and METHOD_ISOLATION_LEVEL_PATTERN, and all of them
     * end up with equal descriptors.
     */
    private static EnumTypeInfo generateMIL(String obj) {
        return new EnumTypeInfo("Constants", "IsolationLevel", new String[0]);
    }

    /**
     * Ignores obj and returns a new ("Constants", "HomeLoadAlgorithm") descriptor with no values.
     * ENTITY and SESSION use it for their home-load-algorithm attributes, so both tags get
     * identical typing for that attribute even though they pass different labels.
     */
    private static EnumTypeInfo generateHLA(String obj) {
        return new EnumTypeInfo("Constants", "HomeLoadAlgorithm", new String[0]);
    }

    /**
     * Ignores obj and returns a new ("Constants", "RefType") descriptor with an empty value array.
     * EJB_REF passes "EjbRef" and EJB_LOCAL_REF passes "EjbLocalRef", but the two type attributes
     * end up described identically.
     */
    private static EnumTypeInfo generateRefType(String obj) {
        return new EnumTypeInfo("Constants", "RefType", new String[0]);
    }

    /**
     * Ignores obj and returns a new ("Constants", "ConcurrencyStrategy") descriptor with no
     * values. ENTITY and ENTITY_CACHE_REF both use it for their concurrency-strategy attribute.
     */
    private static EnumTypeInfo generateCS(String obj) {
        return new EnumTypeInfo("Constants", "ConcurrencyStrategy", new String[0]);
    }

    /**
     * This field must stay above every tag constant. The constants call getString and m_res.format
     * while the class initializes, and static fields are initialized in textual order. If the
     * declaration were moved below ENTITY, m_res would still be null when ENTITY's first attribute
     * was built, and class initialization would fail with an ExceptionInInitializerError.
     */
    private static I18N m_res = I18N.getInstance();
    /**
     * Thin wrapper that resolves a description key through the shared I18N instance. Within this
     * class it runs only inside the static initializers of the tag constants, so every description
     * is resolved once, at class load, and stored in the EJBGenAttribute. The deprecated tags skip
     * this wrapper and call m_res.format directly, because they need a message with an argument.
     */
    private static String getString(String key) {
        return m_res.getString(key);
    }

    //------------------------------------------------------------------------
    //  Constants
    //------------------------------------------------------------------------
    private static final EnumTypeInfo MULTIPLICITY = new EnumTypeInfo("Relation", "Multiplicity",
        new String[] {"One", "Many"});

    /**
     * Shared EnumTypeInfo for the itf attribute of METHOD_PERMISSION_PATTERN, with the same
     * empty-values shape as the generate helpers but built once. It is private and of type
     * EnumTypeInfo, so initializeTags never picks it up: getFields returns only public fields, and
     * the type check accepts only EJBGenTag.
     */
    private static final EnumTypeInfo METHOD_PERMISSION_PATTERN_TYPE = new EnumTypeInfo("Constants", "Interface",
        new String[0]);

    //------------------------------------------------------------------------
    //  EJBGen tag namespace
    //------------------------------------------------------------------------
    public static final String EJBGEN_NS = "ejbgen:";

    //------------------------------------------------------------------------
    //  EJBGen javadoc tags
    //------------------------------------------------------------------------

    public static final EJBGenTag ENTITY = new EJBGenTag(EJBGEN_NS + "entity",
            4, 16, 64)
            .add(new EJBGenAttribute("ejb-name", getString("entity-ejb-name"), false))
            .add(new EJBGenAttribute("prim-key-class", getString("entity-prim-key-class"), false))
            .add(new EJBGenAttribute("data-source-name", getString("entity-data-source-name"), true))
            .add(new EJBGenAttribute("table-name", getString("entity-table-name"), true))
            .add(new EJBGenAttribute("concurrency-strategy", getString("entity-concurrency-strategy"), true, generateCS("Entity")))
            .add(new EJBGenAttribute("delay-database-insert-until", getString("entity-delay-database-insert-until"), true, new EnumTypeInfo("Entity", "DelayDatabaseInsertUntil",
            new String[]{"ejbCreate", "ejbPostCreate"})))
            .add(new EJBGenAttribute("idle-timeout-seconds", getString("entity-idle-timeout-seconds"), true, new IntegerTypeInfo()))
            .add(new EJBGenAttribute("max-beans-in-cache", getString("entity-max-beans-in-cache"), true, new IntegerTypeInfo()))
            .add(new EJBGenAttribute("reentrant", getString("entity-reentrant"), true,  new BooleanTypeInfo()))
            .add(new EJBGenAttribute("read-timeout-seconds", getString("entity-read-timeout-seconds"), true, new IntegerTypeInfo()))
            .add(new EJBGenAttribute("default-transaction", getString("entity-default-transaction"), true, generateTxAttribute("Entity")))
            .add(new EJBGenAttribute("trans-timeout-seconds", getString("entity-trans-timeout-seconds"), true, new IntegerTypeInfo()))
            .add(new EJBGenAttribute("prim-key-class-nogen", getString("entity-prim-key-class-nogen"), true, new BooleanTypeInfo()))
            .add(new EJBGenAttribute("invalidation-target", getString("entity-invalidation-target"), true))
            .add(new EJBGenAttribute("db-is-shared", getString("entity-db-is-shared"), true, new BooleanTypeInfo()))
            .add(new EJBGenAttribute("abstract-schema-name", getString("entity-abstract-schema-name"), true))
            .add(new EJBGenAttribute("use-caller-identity", getString("entity-use-caller-identity"), true, new BooleanTypeInfo()))
            .add(new EJBGenAttribute("run-as", getString("entity-run-as"), true))

            .add(new EJBGenAttribute("run-as-identity-principal", getString("entity-run-as-identity-principal"), true))
            .add(new EJBGenAttribute("run-as-principal-name", getString("entity-run-as-identity-principal"), true))

            .add(new EJBGenAttribute("delay-updates-until-end-of-tx", getString("entity-delay-updates-until-end-of-tx"), true, new BooleanTypeInfo()))
            .add(new EJBGenAttribute("persistence-type", getString("entity-persistence-type"), true,
                    new EnumTypeInfo("Entity", "PersistenceType", new String[]{"cmp", "bmp"})))
            .add(new EJBGenAttribute("finders-load-bean", getString("entity-finders-load-bean"), true, new BooleanTypeInfo()))
            .add(new EJBGenAttribute("home-is-clusterable", getString("entity-home-is-clusterable"), true, new BooleanTypeInfo()))
            .add(new EJBGenAttribute("home-load-algorithm", getString("entity-home-load-algorithm"), true, generateHLA("Entity")))
            .add(new EJBGenAttribute("home-call-router-class-name", getString("entity-home-call-router-class-name"), true))
            .add(new EJBGenAttribute("verify-columns", getString("entity-verify-columns"), true, new EnumTypeInfo("Entity", "VerifyColumns",
                    new String[]{"Read", "Modified", "Version", "Timestamp"})))
            .add(new EJBGenAttribute("optimistic-column", getString("entity-optimistic-column"), true))
            .add(new EJBGenAttribute("cache-between-transactions", getString("entity-cache-between-transactions"), true, new BooleanTypeInfo()))
            .add(new EJBGenAttribute("enable-dynamic-queries", getString("entity-enable-dynamic-queries"), true, new BooleanTypeInfo()))
            .add(new EJBGenAttribute("database-type", getString("entity-database-type"), true,
                    new EnumTypeInfo("Entity", "DatabaseType", new String[]{"DB2", "Informix", "Oracle", "SQLServer", "Sybase,PointBase", "SQLServer2000"})))
            .add(new EJBGenAttribute("check-exists-on-method", getString("entity-check-exists-on-method"), true, new BooleanTypeInfo()))
            .add(new EJBGenAttribute("enable-call-by-reference", getString("entity-enable-call-by-reference"), true, new BooleanTypeInfo()))
            .add(new EJBGenAttribute("dispatch-policy", getString("entity-dispatch-policy"), true))
            .add(new EJBGenAttribute("use-select-for-update", getString("entity-use-select-for-update"), true, new BooleanTypeInfo()))
            .add(new EJBGenAttribute("validate-db-schema-with", getString("entity-validate-db-schema-with"), true,
                    new EnumTypeInfo("Entity", "ValidateDBSchemaWith", new String[]{"MetaData", "TableQuery"})))
            .add(new EJBGenAttribute("default-dbms-tables-ddl", getString("entity-default-dbms-tables-ddl"), true))
            .add(new EJBGenAttribute("disable-warning", getString("entity-disable-warning"), true))
            .add(new EJBGenAttribute("order-database-operations", getString("entity-order-database-operations"), true, new BooleanTypeInfo()))
            .add(new EJBGenAttribute("enable-batch-operations", getString("entity-enable-batch-operations"), true, new BooleanTypeInfo()))
            .add(new EJBGenAttribute("lock-order", getString("entity-lock-order"), true, new IntegerTypeInfo()))
            .add(new EJBGenAttribute("verify-rows", getString("entity-verify-rows"), true, new EnumTypeInfo("Entity", "VerifyRows",
                    new String[]{"Read", "Modified"})))
            .add(new EJBGenAttribute("clients-on-same-server", getString("entity-clients-on-same-server"), true, new BooleanTypeInfo()))
            .add(new EJBGenAttribute("instance-lock-order", getString("entity-instance-lock-order"), true, new EnumTypeInfo("Entity", "InstanceLockOrder",
                    new String[]{"AccessOrder", "ValueOrder"})))
            .add(new EJBGenAttribute("initial-beans-in-free-pool", getString("session-initial-beans-in-free-pool"), true, new IntegerTypeInfo()))
            .add(new EJBGenAttribute("max-beans-in-free-pool", getString("session-max-beans-in-free-pool"), true, new IntegerTypeInfo()))
	        .add(new EJBGenAttribute("network-access-point", getString("network-access-point"), true))
        .add(new EJBGenAttribute("unknown-primary-key-field", getString("entity-unknown-primary-key-field"), true))
        .add(new EJBGenAttribute("cluster-invalidation-disabled", getString("cluster-invalidation-disabled"), true, new BooleanTypeInfo()))
        .add(new EJBGenAttribute("remote-client-timeout", getString("remote-client-timeout"), true, new IntegerTypeInfo()))
        .add(new EJBGenAttribute("persistent-store-logical-name", getString("persistent-store-logical-name"), true))

            ;


    /**
     * Session-bean tag. It shares its first two numeric arguments with ENTITY but passes 128 where
     * ENTITY passes 64. Only ejb-name is flagged false. The enum-typed attributes carry explicit
     * value lists (Stateless/Stateful, InMemory/None, Bean/Container, NRU/LRU), while
     * default-transaction and home-load-algorithm go through the generate helpers and so get empty
     * value arrays. The run-as-identity-principal description is read from an entity- key, and the
     * three *-as-principal-name keys carry no tag prefix, so the same text is also used by
     * MESSAGE_DRIVEN.
     */
    public static final EJBGenTag SESSION = new EJBGenTag(EJBGEN_NS + "session",
            4, 16, 128)
            .add(new EJBGenAttribute("ejb-name", getString("session-ejb-name"), false))
            .add(new EJBGenAttribute("idle-timeout-seconds", getString("session-idle-timeout-seconds"), true, new IntegerTypeInfo()))
            .add(new EJBGenAttribute("session-timeout-seconds", getString("session-session-timeout-seconds"), true, new IntegerTypeInfo()))
            .add(new EJBGenAttribute("initial-beans-in-free-pool", getString("session-initial-beans-in-free-pool"), true, new IntegerTypeInfo()))
            .add(new EJBGenAttribute("max-beans-in-free-pool", getString("session-max-beans-in-free-pool"), true, new IntegerTypeInfo()))
            .add(new EJBGenAttribute("max-beans-in-cache", getString("session-max-beans-in-cache"), true, new IntegerTypeInfo()))
            .add(new EJBGenAttribute("default-transaction", getString("session-default-transaction"), true, generateTxAttribute("Session")))
            .add(new EJBGenAttribute("trans-timeout-seconds", getString("session-trans-timeout-seconds"), true, new IntegerTypeInfo()))
            .add(new EJBGenAttribute("type", getString("session-type"), true,
                    new EnumTypeInfo("Session", "SessionType", new String[]{"Stateless", "Stateful"})))
            .add(new EJBGenAttribute("is-clusterable", getString("session-is-clusterable"), true, new BooleanTypeInfo()))
            .add(new EJBGenAttribute("call-router-class-name", getString("session-call-router-class-name"), true))
            .add(new EJBGenAttribute("methods-are-idempotent", getString("session-methods-are-idempotent"), true, new BooleanTypeInfo()))
            .add(new EJBGenAttribute("use-caller-identity", getString("session-use-caller-identity"), true, new BooleanTypeInfo()))
                   .add(new EJBGenAttribute("run-as", getString("session-run-as"), true))
            .add(new EJBGenAttribute("run-as-identity-principal", getString("entity-run-as-identity-principal"), true))
            .add(new EJBGenAttribute("run-as-principal-name", getString("entity-run-as-identity-principal"), true))
            .add(new EJBGenAttribute("replication-type", getString("session-replication-type"), true, new EnumTypeInfo("Session", "ReplicationType",
                    new String[]{"InMemory", "None"})))
            .add(new EJBGenAttribute("home-is-clusterable", getString("session-home-is-clusterable"), true, new BooleanTypeInfo()))
            .add(new EJBGenAttribute("home-load-algorithm", getString("session-home-load-algorithm"), true, generateHLA("Session")))
            .add(new EJBGenAttribute("home-call-router-class-name", getString("session-home-call-router-class-name"), true))
            .add(new EJBGenAttribute("bean-load-algorithm", getString("session-bean-load-algorithm"), true))
            .add(new EJBGenAttribute("transaction-type", getString("session-transaction-type"), true,
                    new EnumTypeInfo("Session", "SessionTransactionType", new String[]{"Bean", "Container"})))
            .add(new EJBGenAttribute("persistent-store-dir", getString("session-persistent-store-dir"), true))
            .add(new EJBGenAttribute("allow-concurrent-calls", getString("session-allow-concurrent-calls"), true, new BooleanTypeInfo()))
            .add(new EJBGenAttribute("enable-call-by-reference", getString("session-enable-call-by-reference"), true, new BooleanTypeInfo()))
            .add(new EJBGenAttribute("dispatch-policy", getString("session-dispatch-policy"), true))
            .add(new EJBGenAttribute("clients-on-same-server", getString("session-clients-on-same-server"), true, new BooleanTypeInfo()))
            .add(new EJBGenAttribute("allow-remove-during-transaction", getString("session-allow-remove-during-transaction"), true, new BooleanTypeInfo()))
            .add(new EJBGenAttribute("cache-type", getString("session-cache-type"), true, new EnumTypeInfo("Session", "CacheType", new String[]{"NRU", "LRU"})))
            .add(new EJBGenAttribute("create-as-principal-name", getString("create-as-principal-name"), true))
            .add(new EJBGenAttribute("remove-as-principal-name", getString("remove-as-principal-name"), true))
            .add(new EJBGenAttribute("passivate-as-principal-name", getString("passivate-as-principal-name"), true))
            .add(new EJBGenAttribute("service-endpoint", getString("session-service-endpoint"), true))
	        .add(new EJBGenAttribute("network-access-point", getString("network-access-point"), true))
        .add(new EJBGenAttribute("remote-client-timeout", getString("remote-client-timeout"), true, new IntegerTypeInfo()))
        .add(new EJBGenAttribute("persistent-store-logical-name", getString("persistent-store-logical-name"), true))

            ;

    /**
     * Message-driven-bean tag, the only bean tag here whose third numeric argument is 256. Two
     * attributes are flagged false: ejb-name and destination-type. Unlike ENTITY and SESSION,
     * default-transaction is typed by an inline enum listing NotSupported and Required instead of
     * by generateTxAttribute, so its descriptor has a non-empty value list. The later attributes
     * (init-suspend-seconds through persistent-store-logical-name) use description keys without
     * the message-driven- prefix.
     */
    public static final EJBGenTag MESSAGE_DRIVEN = new EJBGenTag(EJBGEN_NS + "message-driven",
            4, 16, 256)
            .add(new EJBGenAttribute("ejb-name", getString("message-driven-ejb-name"), false))
            .add(new EJBGenAttribute("destination-jndi-name", getString("message-driven-destination-jndi-name"), true))
            .add(new EJBGenAttribute("destination-type", getString("message-driven-destination-type"), false))
            .add(new EJBGenAttribute("acknowledge-mode", getString("message-driven-acknowledge-mode"), true,
                    new EnumTypeInfo("MessageDriven", "AcknowledgeMode", new String[]{"AutoAcknowledge", "DupsOkAcknowledge"})))
            .add(new EJBGenAttribute("message-selector", getString("message-driven-message-selector"), true))
            .add(new EJBGenAttribute("initial-beans-in-free-pool", getString("message-driven-initial-beans-in-free-pool"), true, new IntegerTypeInfo()))
            .add(new EJBGenAttribute("max-beans-in-free-pool", getString("message-driven-max-beans-in-free-pool"), true, new IntegerTypeInfo()))
            .add(new EJBGenAttribute("default-transaction", getString("message-driven-default-transaction"), true,
                    new EnumTypeInfo("MessageDriven", "DefaultTransaction", new String[]{"NotSupported", "Required"})))
            .add(new EJBGenAttribute("trans-timeout-seconds", getString("message-driven-trans-timeout-seconds"), true, new IntegerTypeInfo()))
            .add(new EJBGenAttribute("durable", getString("message-driven-durable"), true, new BooleanTypeInfo()))
            .add(new EJBGenAttribute("use-caller-identity", getString("message-driven-use-caller-identity"), true, new BooleanTypeInfo()))
                   .add(new EJBGenAttribute("run-as", getString("message-driven-run-as"), true))
            .add(new EJBGenAttribute("run-as-identity-principal", getString("entity-run-as-identity-principal"), true))
            .add(new EJBGenAttribute("run-as-principal-name", getString("entity-run-as-identity-principal"), true))
            .add(new EJBGenAttribute("transaction-type", getString("message-driven-transaction-type"), true,
                    new EnumTypeInfo("MessageDriven", "MessageDrivenTransactionType", new String[]{"Bean", "Container"})))
            .add(new EJBGenAttribute("clients-on-same-server", getString("message-driven-clients-on-same-server"), true, new BooleanTypeInfo()))
            .add(new EJBGenAttribute("create-as-principal-name", getString("create-as-principal-name"), true))
            .add(new EJBGenAttribute("remove-as-principal-name", getString("remove-as-principal-name"), true))
            .add(new EJBGenAttribute("passivate-as-principal-name", getString("passivate-as-principal-name"), true))
            .add(new EJBGenAttribute("dispatch-policy", getString("message-driven-dispatch-policy"), true))
            .add(new EJBGenAttribute("jms-polling-interval-seconds", getString("message-driven-jms-polling-interval-seconds"), true, new IntegerTypeInfo()))
            .add(new EJBGenAttribute("jms-client-id", getString("message-driven-jms-client-id"), true))
	        .add(new EJBGenAttribute("network-access-point", getString("network-access-point"), true))
        .add(new EJBGenAttribute("init-suspend-seconds", getString("init-suspend-seconds"), true, new IntegerTypeInfo()))
        .add(new EJBGenAttribute("max-suspend-seconds", getString("max-suspend-seconds"), true, new IntegerTypeInfo()))
        .add(new EJBGenAttribute("generate-unique-jms-client-id", getString("generate-unique-jms-client-id"), true, new BooleanTypeInfo()))
        .add(new EJBGenAttribute("durable-subscription-deletion", getString("durable-subscription-deletion"), true, new BooleanTypeInfo()))
        .add(new EJBGenAttribute("max-messages-in-transaction", getString("max-messages-in-transaction"), true, new IntegerTypeInfo()))
        .add(new EJBGenAttribute("resource-adapter-jndi-name", getString("resource-adapter-jndi-name"), true))
        .add(new EJBGenAttribute("remote-client-timeout", getString("remote-client-timeout"), true, new IntegerTypeInfo()))
        .add(new EJBGenAttribute("persistent-store-logical-name", getString("persistent-store-logical-name"), true))
            ;


    /**
     * Key-generation tag. Its single attribute flagged false is type, which is limited by an
     * inline enum to Identity, Sequence or SequenceTable. The other three attributes are name
     * (untyped), cache-size (integer) and select-first-sequence-key-before-update (boolean), whose
     * description key has no tag prefix.
     */
    public static final EJBGenTag AUTOMATIC_KEY_GENERATION = new EJBGenTag(EJBGEN_NS + "automatic-key-generation",
            4, 16, 64)
            .add(new EJBGenAttribute("type", getString("automatic-key-generation-type"), false,
                    new EnumTypeInfo("AutomaticKeyGeneration", "AutomaticKeyGenerationType",
                            new String[]{"Identity", "Sequence", "SequenceTable"})))
            .add(new EJBGenAttribute("name", getString("automatic-key-generation-name"), true))
            .add(new EJBGenAttribute("cache-size", getString("automatic-key-generation-cache-size"), true, new IntegerTypeInfo()))
            .add(new EJBGenAttribute("select-first-sequence-key-before-update",
                    getString("select-first-sequence-key-before-update"), true, new BooleanTypeInfo()));

    /**
     * Holds two untyped attributes, remote and local, both flagged true. Its third numeric
     * argument is 448, which it shares with the reference-style tags such as ENV_ENTRY, EJB_REF
     * and ROLE_MAPPING.
     */
    public static final EJBGenTag JNDI_NAME = new EJBGenTag(EJBGEN_NS + "jndi-name",
            4, 16, 448)
            .add(new EJBGenAttribute("remote", getString("jndi-name-remote"), true))
            .add(new EJBGenAttribute("local", getString("jndi-name-local"), true));

    /**
     * First tag to pass 1 rather than 4 as its first numeric argument, together with a fifth
     * string argument, "name", which is one of its own attribute names. The same shape, a 1 plus
     * one or more attribute names, recurs in RESOURCE_REF, FINDER, RELATION and the other
     * reference-style tags. All three attributes, name, type and value, are flagged false and
     * untyped.
     */
    public static final EJBGenTag ENV_ENTRY = new EJBGenTag(EJBGEN_NS + "env-entry",
            1, 16, 448, "name")
            .add(new EJBGenAttribute("name", getString("env-entry-name"), false))
            .add(new EJBGenAttribute("type", getString("env-entry-type"), false))
            .add(new EJBGenAttribute("value", getString("env-entry-value"), false));

    /**
     * Same constructor shape as ENV_ENTRY, with "name" as the extra string. name, type, auth and
     * jndi-name are flagged false. auth is limited to Application or Container, and sharing-scope
     * to Shareable or Unshareable. The id attribute's description comes from the shared ejbgen-id
     * key, which many tags below reuse.
     */
    public static final EJBGenTag RESOURCE_REF = new EJBGenTag(EJBGEN_NS + "resource-ref",
            1, 16, 448, "name")
            .add(new EJBGenAttribute("name", getString("resource-ref-name"), false))
            .add(new EJBGenAttribute("type", getString("resource-ref-type"), false))
            .add(new EJBGenAttribute("auth", getString("resource-ref-auth"), false,
                    new EnumTypeInfo("ResourceRef", "Auth", new String[]{"Application", "Container"})))
            .add(new EJBGenAttribute("jndi-name", getString("resource-ref-jndi-name"), false))
            .add(new EJBGenAttribute("sharing-scope", getString("resource-ref-sharing-scope"), true,
                    new EnumTypeInfo("ResourceRef", "SharingScope", new String[]{"Shareable", "Unshareable"})))
            .add(new EJBGenAttribute("id", getString("ejbgen-id"), true))
            ;

    /**
     * Narrower variant of RESOURCE_REF with no auth or sharing-scope attributes. Here jndi-name is
     * flagged true, whereas RESOURCE_REF flags it false. name and type remain the attributes
     * flagged false.
     */
    public static final EJBGenTag RESOURCE_ENV_REF = new EJBGenTag(EJBGEN_NS + "resource-env-ref",
            1, 16, 448, "name")
            .add(new EJBGenAttribute("name", getString("resource-env-ref-name"), false))
            .add(new EJBGenAttribute("type", getString("resource-env-ref-type"), false))
            .add(new EJBGenAttribute("jndi-name", getString("resource-env-ref-jndi-name"), true))
            .add(new EJBGenAttribute("id", getString("ejbgen-id"), true));

    /**
     * Field-level tag. Its second numeric argument is 8 instead of the 16 used by the class-level
     * tags above, and CMR_FIELD, the method tags, SELECT, PRIMKEY_FIELD, VALUE_OBJECT_FIELD and
     * SERVICE_ENDPOINT_METHOD share that 8. column is the only attribute flagged false.
     * column-type is limited to OracleClob or OracleBlob, and four attributes are boolean, among
     * them primkey-field, which PRIMKEY_FIELD's description refers to.
     */
    public static final EJBGenTag CMP_FIELD = new EJBGenTag(EJBGEN_NS + "cmp-field",
        4, 8, 64)
            .add(new EJBGenAttribute("column", getString("cmp-field-column"), false))
            .add(new EJBGenAttribute("ordering-number", getString("cmp-field-ordering-number"), true, new IntegerTypeInfo()))
            .add(new EJBGenAttribute("column-type", getString("cmp-field-column-type"), true,
                    new EnumTypeInfo("CmpField", "ColumnType", new String[]{"OracleClob", "OracleBlob"})))
            .add(new EJBGenAttribute("group-names", getString("cmp-field-group-names"), true))
            .add(new EJBGenAttribute("table-name", getString("cmp-field-table-name"), true))
            .add(new EJBGenAttribute("exclude-from-value-object", getString("cmp-field-exclude-from-value-object"), true,
                    new BooleanTypeInfo()))
            .add(new EJBGenAttribute("primkey-field", getString("cmp-field-primkey-field"), true,
                    new BooleanTypeInfo()))
            .add(new EJBGenAttribute("read-only-in-value-object", getString("cmp-field-read-only-in-value-object"), true,
                    new BooleanTypeInfo()))
            .add(new EJBGenAttribute("dbms-default-value", getString("cmp-field-dbms-default-value"), true,
                    new BooleanTypeInfo()));

    /**
     * Built with the same three numeric arguments as CMP_FIELD. It declares four attributes, all
     * flagged true: ordering-number, group-names, and the two boolean value-object switches,
     * exclude-from-value-object and read-only-in-value-object.
     */
    public static final EJBGenTag CMR_FIELD = new EJBGenTag(EJBGEN_NS + "cmr-field",
            4, 8, 64)
            .add(new EJBGenAttribute("ordering-number", getString("cmr-field-ordering-number"), true))
            .add(new EJBGenAttribute("group-names", getString("cmr-field-group-names"), true))
            .add(new EJBGenAttribute("exclude-from-value-object", getString("cmr-field-exclude-from-value-object"), true,
                    new BooleanTypeInfo()))
            .add(new EJBGenAttribute("read-only-in-value-object", getString("cmp-field-read-only-in-value-object"), true,
                    new BooleanTypeInfo()));

    /**
     * The four method tags LOCAL_METHOD, LOCAL_HOME_METHOD, REMOTE_METHOD and REMOTE_HOME_METHOD
     * share the numeric arguments 4, 8, 192 and declare the same six attribute names in the same
     * order, each flagged true. They differ in tag name and in most description keys.
     * transaction-attribute and isolation-level come from the generate helpers, so their enum
     * descriptors are empty. retry-count takes its description from the shared retry-on-rollback
     * key.
     */
    public static final EJBGenTag LOCAL_METHOD = new EJBGenTag(EJBGEN_NS + "local-method",
            4, 8, 192)
            .add(new EJBGenAttribute("transaction-attribute", getString("local-method-transaction-attribute"), true, generateTxAttribute("LocalMethod")))
            .add(new EJBGenAttribute("isolation-level", getString("local-method-isolation-level"), true, generateMIL("LocalMethod")))
            .add(new EJBGenAttribute("roles", getString("local-method-roles"), true))
            .add(new EJBGenAttribute("ordering-number", getString("local-method-ordering-number"), true, new IntegerTypeInfo()))
            .add(new EJBGenAttribute("is-idempotent", getString("local-method-is-idempotent"), true, new BooleanTypeInfo()))
            .add(new EJBGenAttribute("retry-count", getString("retry-on-rollback"), true, new BooleanTypeInfo()));

    /**
     * Same layout as LOCAL_METHOD. Its isolation-level description is read from the local-method-
     * key rather than a local-home-method- key, so the two tags show the same text for that
     * attribute.
     */
    public static final EJBGenTag LOCAL_HOME_METHOD = new EJBGenTag(EJBGEN_NS + "local-home-method",
            4, 8, 192)
            .add(new EJBGenAttribute("transaction-attribute", getString("local-home-method-transaction-attribute"), true, generateTxAttribute("LocalHomeMethod")))
            .add(new EJBGenAttribute("isolation-level", getString("local-method-isolation-level"), true, generateMIL("LocalHomeMethod")))
            .add(new EJBGenAttribute("roles", getString("local-home-method-roles"), true))
            .add(new EJBGenAttribute("ordering-number", getString("local-home-method-ordering-number"), true, new IntegerTypeInfo()))
            .add(new EJBGenAttribute("is-idempotent", getString("local-home-method-is-idempotent"), true, new BooleanTypeInfo()))
            .add(new EJBGenAttribute("retry-count", getString("retry-on-rollback"), true, new BooleanTypeInfo()))
            ;

    /**
     * Same layout as LOCAL_METHOD, with remote-method- description keys throughout except
     * retry-count, which uses the shared retry-on-rollback key.
     */
    public static final EJBGenTag REMOTE_METHOD = new EJBGenTag(EJBGEN_NS + "remote-method",
            4, 8, 192)
            .add(new EJBGenAttribute("transaction-attribute", getString("remote-method-transaction-attribute"), true, generateTxAttribute("RemoteMethod")))
            .add(new EJBGenAttribute("isolation-level", getString("remote-method-isolation-level"), true, generateMIL("RemoteMethod")))
            .add(new EJBGenAttribute("roles", getString("remote-method-roles"), true))
            .add(new EJBGenAttribute("ordering-number", getString("remote-method-ordering-number"), true, new IntegerTypeInfo()))
            .add(new EJBGenAttribute("is-idempotent", getString("remote-method-is-idempotent"), true, new BooleanTypeInfo()))
            .add(new EJBGenAttribute("retry-count", getString("retry-on-rollback"), true, new BooleanTypeInfo()))
            ;

    /**
     * Same layout as REMOTE_METHOD. Its isolation-level description reuses the remote-method- key,
     * and its other attributes, except retry-count, use remote-home-method- keys.
     */
    public static final EJBGenTag REMOTE_HOME_METHOD = new EJBGenTag(EJBGEN_NS + "remote-home-method",
            4, 8, 192)
            .add(new EJBGenAttribute("transaction-attribute", getString("remote-home-method-transaction-attribute"), true, generateTxAttribute("RemoteHomeMethod")))
            .add(new EJBGenAttribute("isolation-level", getString("remote-method-isolation-level"), true, generateMIL("RemoteHomeMethod")))
            .add(new EJBGenAttribute("roles", getString("remote-home-method-roles"), true))
            .add(new EJBGenAttribute("ordering-number", getString("remote-home-method-ordering-number"), true, new IntegerTypeInfo()))
            .add(new EJBGenAttribute("is-idempotent", getString("remote-home-method-is-idempotent"), true, new BooleanTypeInfo()))
            .add(new EJBGenAttribute("retry-count", getString("retry-on-rollback"), true, new BooleanTypeInfo()))
            ;

    /**
     * Holds a single deprecated attribute whose description is a fixed English literal passed
     * straight to EJBGenAttribute. It is not looked up through getString or m_res.format, so it
     * stays the same whatever text the I18N instance would supply.
     */
    public static final EJBGenTag PRIMKEY_FIELD = new EJBGenTag(EJBGEN_NS + "primkey-field",
        4, 8, 64)
            .add(new EJBGenAttribute("deprecated", "This tag is deprecated, please use the attribute primkey-field on @CmpField", true));

    /**
     * Field-level query tag. None of its attributes is flagged false, so ejb-ql and
     * weblogic-ejb-ql carry the same flag. result-type-mapping is limited to Local or Remote,
     * include-updates and sql-select-distinct are boolean, and max-elements and ordering-number
     * are integers.
     */
    public static final EJBGenTag SELECT = new EJBGenTag(EJBGEN_NS + "select",
            4, 8, 64)
            .add(new EJBGenAttribute("ejb-ql", getString("select-ejb-ql"), true))
            .add(new EJBGenAttribute("weblogic-ejb-ql", getString("select-weblogic-ejb-ql"), true))
            .add(new EJBGenAttribute("result-type-mapping", getString("select-result-type-mapping"), true,
                    new EnumTypeInfo("Select", "ResultTypeMapping", new String[]{"Local", "Remote"})))
            .add(new EJBGenAttribute("include-updates", getString("select-include-updates"), true,
                    new BooleanTypeInfo()))
            .add(new EJBGenAttribute("group-name", getString("select-group-name"), true))
            .add(new EJBGenAttribute("sql-select-distinct", getString("select-sql-select-distinct"), true,
                    new BooleanTypeInfo()))
            .add(new EJBGenAttribute("caching-name", getString("select-caching-name"), true))
            .add(new EJBGenAttribute("max-elements", getString("select-max-elements"), true, new IntegerTypeInfo()))
            .add(new EJBGenAttribute("ordering-number", getString("select-ordering-number"), true, new IntegerTypeInfo()));

    /**
     * Uses the 1-plus-names constructor shape with "signature" as the extra string, yet signature
     * itself is flagged true here, as is every other attribute. SQL_FINDER flags the same
     * attribute false. generate-on builds its own Local/Remote enum, and SQL_FINDER builds an
     * equal but separate one.
     */
    public static final EJBGenTag FINDER = new EJBGenTag(EJBGEN_NS + "finder",
            1, 16, 64, "signature")
            .add(new EJBGenAttribute("signature", getString("finder-signature"), true))
            .add(new EJBGenAttribute("ejb-ql", getString("finder-ejb-ql"), true))
            .add(new EJBGenAttribute("weblogic-ejb-ql", getString("finder-weblogic-ejb-ql"), true))
            .add(new EJBGenAttribute("transaction-attribute", getString("finder-transaction-attribute"), true, generateTxAttribute("Finder")))
            .add(new EJBGenAttribute("isolation-level", getString("finder-isolation-level"), true, generateMIL("Finder")))
            .add(new EJBGenAttribute("include-updates", getString("finder-include-updates"), true, new BooleanTypeInfo()))
            .add(new EJBGenAttribute("group-name", getString("finder-group-name"), true))
            .add(new EJBGenAttribute("sql-select-distinct", getString("finder-sql-select-distinct"), true, new BooleanTypeInfo()))
            .add(new EJBGenAttribute("caching-name", getString("finder-caching-name"), true))
            .add(new EJBGenAttribute("max-elements", getString("finder-max-elements"), true, new IntegerTypeInfo()))
            .add(new EJBGenAttribute("comment", getString("finder-comment"), true))
            .add(new EJBGenAttribute("generate-on", getString("finder-generate-on"), true,
                    new EnumTypeInfo("Finder", "GenerateOn", new String[]{"Local", "Remote"})))
            .add(new EJBGenAttribute("id", getString("ejbgen-id"), true))
            ;

    /**
     * Only tag that passes two extra strings. The first, "name cmr-field", holds two attribute
     * names separated by a space, and the second, "role-name", names a third. name and
     * multiplicity are flagged false. multiplicity uses the shared MULTIPLICITY descriptor, which
     * allows One or Many. Both joint-table and join-table are declared as separate untyped
     * attributes.
     */
    public static final EJBGenTag RELATION = new EJBGenTag(EJBGEN_NS + "relation",
            1, 16, 64, "name cmr-field", "role-name")
            .add(new EJBGenAttribute("name", getString("relation-name"), false))
            .add(new EJBGenAttribute("group-name", getString("relation-group-name"), true))
            .add(new EJBGenAttribute("multiplicity", getString("relation-multiplicity"), false, MULTIPLICITY))
            .add(new EJBGenAttribute("target-ejb", getString("relation-target-ejb"), true))
            .add(new EJBGenAttribute("cascade-delete", getString("relation-cascade-delete"), true, new BooleanTypeInfo()))
            .add(new EJBGenAttribute("cmr-field", getString("relation-cmr-field"), true))
            .add(new EJBGenAttribute("fk-column", getString("relation-fk-column"), true))
            .add(new EJBGenAttribute("joint-table", getString("relation-joint-table"), true))
            .add(new EJBGenAttribute("join-table", getString("relation-join-table"), true))
            .add(new EJBGenAttribute("role-name", getString("relation-role-name"), true))
            .add(new EJBGenAttribute("db-cascade-delete", getString("relation-db-cascade-delete"), true, new BooleanTypeInfo()))
            .add(new EJBGenAttribute("foreign-key-table", getString("relation-foreign-key-table"), true))
            .add(new EJBGenAttribute("primary-key-table", getString("relation-primary-key-table"), true))
            .add(new EJBGenAttribute("id", getString("ejbgen-id"), true))
            ;
    /**
     * Extra string "name link" names two of its attributes, all of which are flagged true. type is
     * typed by generateRefType and so carries an empty value list. It declares a remote attribute
     * where EJB_LOCAL_REF declares local.
     */
    public static final EJBGenTag EJB_REF = new EJBGenTag(EJBGEN_NS + "ejb-ref",
            1, 16, 448, "name link")
            .add(new EJBGenAttribute("name", getString("ejb-ref-name"), true))
            .add(new EJBGenAttribute("type", getString("ejb-ref-type"), true, generateRefType("EjbRef")))
            .add(new EJBGenAttribute("home", getString("ejb-ref-home"), true))
            .add(new EJBGenAttribute("remote", getString("ejb-ref-remote"), true))
            .add(new EJBGenAttribute("jndi-name", getString("ejb-ref-jndi-name"), true))
            .add(new EJBGenAttribute("link", getString("ejb-ref-link"), true))
            .add(new EJBGenAttribute("id", getString("ejbgen-id"), true))
            ;

    /**
     * Mirror of EJB_REF with the same constructor arguments and attribute order. The only
     * differences are the local attribute in place of remote and the ejb-local-ref- description
     * keys.
     */
    public static final EJBGenTag EJB_LOCAL_REF = new EJBGenTag(EJBGEN_NS + "ejb-local-ref",
            1, 16, 448, "name link")
            .add(new EJBGenAttribute("name", getString("ejb-local-ref-name"), true))
            .add(new EJBGenAttribute("type", getString("ejb-local-ref-type"), true, generateRefType("EjbLocalRef")))
            .add(new EJBGenAttribute("home", getString("ejb-local-ref-home"), true))
            .add(new EJBGenAttribute("local", getString("ejb-local-ref-local"), true))
            .add(new EJBGenAttribute("jndi-name", getString("ejb-local-ref-jndi-name"), true))
            .add(new EJBGenAttribute("link", getString("ejb-local-ref-link"), true))
            .add(new EJBGenAttribute("id", getString("ejbgen-id"), true))
            ;

    public static final EJBGenTag EJB_CLIENT_JAR = new EJBGenTag(EJBGEN_NS + "ejb-client-jar",
            4, 16, 448)
            .add(new EJBGenAttribute("file-name", m_res.format("tag-deprecated", "@JarSettings"), false));

    public static final EJBGenTag CREATE_DEFAULT_RDBMS_TABLES = new EJBGenTag(EJBGEN_NS + "create-default-rdbms-tables",
        4, 16, 64)
            .add(new EJBGenAttribute("deprecated", m_res.format("tag-deprecated", "@JarSettings"), true));

    /**
     * Same deprecation message as CREATE_DEFAULT_RDBMS_TABLES, but its single attribute is named
     * value rather than deprecated. Both create-default tags stay registered, so findTag can still
     * resolve them.
     */
    public static final EJBGenTag CREATE_DEFAULT_DBMS_TABLES = new EJBGenTag(EJBGEN_NS + "create-default-dbms-tables",
            4, 16, 64)
            .add(new EJBGenAttribute("value", m_res.format("tag-deprecated", "@JarSettings"), true));

    /**
     * Extra string "role-name" matches its only attribute flagged false. principals is untyped,
     * externally-defined is boolean, and id uses the shared ejbgen-id description.
     */
    public static final EJBGenTag ROLE_MAPPING = new EJBGenTag(EJBGEN_NS + "role-mapping",
            1, 16, 448, "role-name")
            .add(new EJBGenAttribute("role-name", getString("role-mapping-role-name"), false))
            .add(new EJBGenAttribute("principals", getString("role-mapping-principals"), true))
            .add(new EJBGenAttribute("externally-defined", getString("role-mapping-externally-defined"), true, new BooleanTypeInfo()))
            .add(new EJBGenAttribute("id", getString("ejbgen-id"), true))
            ;

    /**
     * Holds one attribute, reference, with an inline enum of Local or Value and flagged true.
     */
    public static final EJBGenTag VALUE_OBJECT = new EJBGenTag(EJBGEN_NS + "value-object",
            4, 16, 64)
            .add(new EJBGenAttribute("reference", getString("value-object-reference"), true,
                    new EnumTypeInfo("ValueObject", "Reference", new String[]{ "Local", "Value" })));

    /**
     * Field-level companion to VALUE_OBJECT. Its only attribute is an integer ordering-number,
     * built with the same three numeric arguments as CMP_FIELD and CMR_FIELD.
     */
    public static final EJBGenTag VALUE_OBJECT_FIELD = new EJBGenTag(EJBGEN_NS + "value-object-field",
            4, 8, 64)
            .add(new EJBGenAttribute("ordering-number", getString("value-object-field-ordering-number"), true, new IntegerTypeInfo()));

    /**
     * Shares the third numeric argument 256 with MESSAGE_DRIVEN and ACTIVATION_CONFIG_PROPERTY.
     * Its three untyped attributes are all flagged true.
     */
    public static final EJBGenTag FOREIGN_JMS_PROVIDER = new EJBGenTag(EJBGEN_NS + "foreign-jms-provider",
            4, 16, 256)
            .add(new EJBGenAttribute("initial-context-factory", getString("foreign-jms-provider-initial-context-factory"), true))
            .add(new EJBGenAttribute("provider-url", getString("foreign-jms-provider-provider-url"), true))
            .add(new EJBGenAttribute("connection-factory-jndi-name", getString("foreign-jms-provider-connection-factory-jndi-name"), true));

    /**
     * Extra string "pattern itf" names two attributes, of which only pattern is flagged false. itf
     * is the sole user of METHOD_PERMISSION_PATTERN_TYPE. unchecked is boolean, and roles is
     * untyped text.
     */
    public static final EJBGenTag METHOD_PERMISSION_PATTERN = new EJBGenTag(EJBGEN_NS + "method-permission-pattern",
        1, 16, 448, "pattern itf")
            .add(new EJBGenAttribute("pattern", getString("method-permission-pattern-pattern"), false))
            .add(new EJBGenAttribute("roles", getString("method-permission-pattern-roles"), true))
            .add(new EJBGenAttribute("unchecked", getString("method-permission-pattern-unchecked"), true, new BooleanTypeInfo()))
            .add(new EJBGenAttribute("itf", getString("method-permission-pattern-interface"), true, METHOD_PERMISSION_PATTERN_TYPE))
            .add(new EJBGenAttribute("id", getString("ejbgen-id"), true))
            ;

    /**
     * Both pattern and isolation-level are flagged false. isolation-level is typed by generateMIL,
     * so, as with the method tags, its descriptor lists no allowed values.
     */
    public static final EJBGenTag METHOD_ISOLATION_LEVEL_PATTERN = new EJBGenTag(EJBGEN_NS + "method-isolation-level-pattern",
            1, 16, 448, "pattern")
            .add(new EJBGenAttribute("pattern", getString("method-isolation-level-pattern-pattern"), false))
            .add(new EJBGenAttribute("isolation-level", getString("method-isolation-level-pattern-isolation-level"), false,
                generateMIL("MethodIsolationLevelPattern")))
            .add(new EJBGenAttribute("id", getString("ejbgen-id"), true))
            ;

    /**
     * Extra string "caching-name cmr-field" names the two attributes flagged false. Alongside them
     * are group-name, the shared-description id, and parent-id, whose key is specific to this tag.
     */
    public static final EJBGenTag RELATIONSHIP_CACHING_ELEMENT = new EJBGenTag(EJBGEN_NS + "relationship-caching-element",
            1, 16, 64, "caching-name cmr-field")
            .add(new EJBGenAttribute("caching-name", getString("relationship-caching-element-caching-name"), false))
            .add(new EJBGenAttribute("cmr-field", getString("relationship-caching-element-cmr-field"), false))
            .add(new EJBGenAttribute("group-name", getString("relationship-caching-element-group-name"), true))
            .add(new EJBGenAttribute("id", getString("ejbgen-id"), true))
            .add(new EJBGenAttribute("parent-id", getString("relationship-caching-element-parent-id"), true))
            ;

    /**
     * Extra string "remote-class" names its first attribute. All fifteen attributes are flagged
     * true: six boolean switches (remote-class through pk-class), five untyped class-name
     * attributes and four untyped package attributes. The package description keys use a shorter
     * file- prefix instead of file-generation-.
     */
    public static final EJBGenTag FILE_GENERATION = new EJBGenTag(EJBGEN_NS + "file-generation",
            4, 16, 448, "remote-class")
            .add(new EJBGenAttribute("remote-class", getString("file-generation-remote-class"), true, new BooleanTypeInfo()))
            .add(new EJBGenAttribute("remote-home", getString("file-generation-remote-home"), true, new BooleanTypeInfo()))
            .add(new EJBGenAttribute("local-class", getString("file-generation-local-class"), true, new BooleanTypeInfo()))
            .add(new EJBGenAttribute("local-home", getString("file-generation-local-home"), true, new BooleanTypeInfo()))
            .add(new EJBGenAttribute("value-class", getString("file-generation-value-class"), true, new BooleanTypeInfo()))
            .add(new EJBGenAttribute("pk-class", getString("file-generation-pk-class"), true, new BooleanTypeInfo()))
            .add(new EJBGenAttribute("remote-class-name", getString("file-generation-remote-class-name"), true))
            .add(new EJBGenAttribute("remote-home-name", getString("file-generation-remote-home-name"), true))
            .add(new EJBGenAttribute("local-class-name", getString("file-generation-local-class-name"), true))
            .add(new EJBGenAttribute("local-home-name", getString("file-generation-local-home-name"), true))
            .add(new EJBGenAttribute("value-class-name", getString("file-generation-value-class-name"), true))
            .add(new EJBGenAttribute("remote-package", getString("file-remote-package"), true))
            .add(new EJBGenAttribute("remote-home-package", getString("file-remote-home-package"), true))
            .add(new EJBGenAttribute("local-package", getString("file-local-package"), true))
            .add(new EJBGenAttribute("local-home-package", getString("file-local-home-package"), true))
            ;

    /**
     * Two attributes, name and concurrency-strategy, are flagged false. concurrency-strategy is
     * typed by generateCS, like ENTITY's. idle-timeout-seconds and read-timeout-seconds reuse
     * ENTITY's entity- description keys, while the other attributes use entity-cache-ref- keys.
     * The extra string "remote-class" does not match any attribute declared here.
     */
    public static final EJBGenTag ENTITY_CACHE_REF = new EJBGenTag(EJBGEN_NS + "entity-cache-ref",
            4, 16, 64, "remote-class")
            .add(new EJBGenAttribute("name", getString("entity-cache-ref-name"), false))
            .add(new EJBGenAttribute("concurrency-strategy", getString("entity-cache-ref-concurrency-strategy"), false, generateCS("EntityCacheRef")))
            .add(new EJBGenAttribute("idle-timeout-seconds", getString("entity-idle-timeout-seconds"), true, new IntegerTypeInfo()))
            .add(new EJBGenAttribute("read-timeout-seconds", getString("entity-read-timeout-seconds"), true, new IntegerTypeInfo()))
            .add(new EJBGenAttribute("cache-between-transactions", getString("entity-cache-ref-cache-between-transactions"), true, new BooleanTypeInfo()))
            .add(new EJBGenAttribute("estimated-bean-size", getString("entity-cache-ref-estimated-bean-size"), true, new IntegerTypeInfo()))
            ;

    /**
     * One attribute, ejb-type, flagged false, untyped, and also named by the extra string.
     */
    public static final EJBGenTag EJB_INTERFACE = new EJBGenTag(EJBGEN_NS + "ejb-interface",
        4, 16, 448, "ejb-type")
            .add(new EJBGenAttribute("ejb-type", getString("ejb-interface-ejb-type"), false))
            ;

    /**
     * Uses 192, the same third numeric argument as the method tags, with the 1-plus-names shape.
     * role-name is flagged false, and role-link and id are optional text attributes.
     */
    public static final EJBGenTag SECURITY_ROLE_REF = new EJBGenTag(EJBGEN_NS + "security-role-ref",
            1, 16, 192, "role-name")
            .add(new EJBGenAttribute("role-name", getString("security-role-ref-role-name"), false))
            .add(new EJBGenAttribute("role-link", getString("security-role-ref-role-link"), true))
            .add(new EJBGenAttribute("id", getString("ejbgen-id"), true))
            ;

    public static final EJBGenTag JAR_SETTINGS = new EJBGenTag(EJBGEN_NS + "jar-settings",
            4, 16, 448)
            .add(new EJBGenAttribute("create-tables", getString("jar-settings-create-tables"), true,
                    new EnumTypeInfo("JarSettings", "CreateTables", new String[]{"CreateOnly", "Disabled", "DropAndCreate", "DropAndCreateAlways", "AlterOrCreate"})))
            .add(new EJBGenAttribute("ejb-client-jar", getString("jar-settings-ejb-client-jar"), true))
            .add(new EJBGenAttribute("enable-bean-class-redeploy", getString("jar-settings-enable-bean-class-redeploy"), true, new BooleanTypeInfo()))
            .add(new EJBGenAttribute("disable-warning", getString("jar-settings-disable-warning"), true));

    /**
     * Five boolean attributes, all flagged true, with descriptions under compatibility- keys.
     */
    public static final EJBGenTag COMPATIBILITY = new EJBGenTag(EJBGEN_NS + "compatibility",
            4, 16, 64)
            .add(new EJBGenAttribute("serialize-byte-array-to-oracle-blob", getString("compatibility-serialize-byte-array-to-oracle-blob"), true, new BooleanTypeInfo()))
            .add(new EJBGenAttribute("serialize-char-array-to-bytes", getString("compatibility-serialize-char-array-to-bytes"), true, new BooleanTypeInfo()))
            .add(new EJBGenAttribute("allow-readonly-create-and-remove", getString("compatibility-allow-readonly-create-and-remove"), true, new BooleanTypeInfo()))
            .add(new EJBGenAttribute("disable-string-trimming", getString("compatibility-disable-string-trimming"), true, new BooleanTypeInfo()))
            .add(new EJBGenAttribute("finders-return-nulls", getString("compatibility-finders-return-nulls"), true, new BooleanTypeInfo()));

    /**
     * Holds a single boolean attribute whose description key, entity-always-uses-transaction, has
     * no tag prefix.
     */
    public static final EJBGenTag WEBLOGIC_COMPATIBILITY = new EJBGenTag(EJBGEN_NS + "weblogic-compatibility",
            4, 16, 64)
            .add(new EJBGenAttribute("entity-always-uses-transaction", getString("entity-always-uses-transaction"), true, new BooleanTypeInfo()));

    /**
     * Extra string "service-interface" matches its only attribute, which is flagged false and
     * untyped.
     */
    public static final EJBGenTag SERVICE_REF = new EJBGenTag(EJBGEN_NS + "service-ref",
            1, 16, 448, "service-interface")
            .add(new EJBGenAttribute("service-interface", getString("service-ref-service-interface"), false))
            ;

    /**
     * Shares the third numeric argument 128 with SESSION. It has a generated transaction-attribute
     * descriptor, untyped roles and a boolean unchecked, but no isolation-level, unlike the four
     * method tags.
     */
    public static final EJBGenTag SERVICE_ENDPOINT_METHOD = new EJBGenTag(EJBGEN_NS + "service-endpoint-method",
            4, 8, 128)
            .add(new EJBGenAttribute("transaction-attribute", getString("service-endpoint-method-transaction-attribute"), true, generateTxAttribute("ServiceEndpointMethod")))
            .add(new EJBGenAttribute("roles", getString("service-endpoint-method-roles"), true))
            .add(new EJBGenAttribute("unchecked", getString("service-endpoint-method-unchecked"), true, new BooleanTypeInfo()));

    /**
     * Extra string "name" and two attributes, name and value, both untyped and flagged false.
     */
    public static final EJBGenTag ACTIVATION_CONFIG_PROPERTY = new EJBGenTag(EJBGEN_NS + "activation-config-property",
            1, 16, 256, "name")
            .add(new EJBGenAttribute("name", getString("activation-config-property-name"), false))
            .add(new EJBGenAttribute("value", getString("activation-config-property-value"), false));

    /**
     * name is flagged false. destination-jndi-name, initial-context-factory and provider-url are
     * optional untyped text, the same trio of connection settings FOREIGN_JMS_PROVIDER declares
     * under slightly different names.
     */
    public static final EJBGenTag MESSAGE_DESTINATION = new EJBGenTag(EJBGEN_NS + "message-destination",
            1, 16, 448, "name")
            .add(new EJBGenAttribute("name", getString("message-destination-name"), false))
            .add(new EJBGenAttribute("destination-jndi-name", getString("message-destination-destination-jndi-name"), true))
            .add(new EJBGenAttribute("initial-context-factory", getString("message-destination-initial-context-factory"), true))
            .add(new EJBGenAttribute("provider-url", getString("message-destination-provider-url"), true));

    /**
     * All four attributes are flagged false and untyped. name takes its description from the
     * message-destination-ref-message-destination-ref-name key.
     */
    public static final EJBGenTag MESSAGE_DESTINATION_REF = new EJBGenTag(EJBGEN_NS + "message-destination-ref",
            1, 16, 448, "name")
            .add(new EJBGenAttribute("name", getString("message-destination-ref-message-destination-ref-name"), false))
            .add(new EJBGenAttribute("message-destination-type", getString("message-destination-ref-message-destination-type"), false))
            .add(new EJBGenAttribute("message-destination-usage", getString("message-destination-ref-message-destination-usage"), false))
            .add(new EJBGenAttribute("message-destination-link", getString("message-destination-ref-message-destination-link"), false));

    /**
     * Unlike FINDER, both signature and sql are flagged false. Most descriptions reuse finder-
     * keys, including the new sql-shape-name attribute's finder-sql-shape-name key. generate-on
     * builds a fresh Local/Remote enum equal to FINDER's, and transaction-attribute and
     * isolation-level come from the generate helpers with the "Finder" label.
     */
    public static final EJBGenTag SQL_FINDER = new EJBGenTag(EJBGEN_NS + "sql-finder",
            1, 16, 64, "signature")
            .add(new EJBGenAttribute("signature", getString("finder-signature"), false))
            .add(new EJBGenAttribute("sql-shape-name", getString("finder-sql-shape-name"), true))
            .add(new EJBGenAttribute("sql", getString("finder-sql"), false))
            .add(new EJBGenAttribute("db-specific-sql", getString("finder-db-specific-sql"), true))
            .add(new EJBGenAttribute("transaction-attribute", getString("finder-transaction-attribute"), true, generateTxAttribute("Finder")))
            .add(new EJBGenAttribute("isolation-level", getString("finder-isolation-level"), true, generateMIL("Finder")))
            .add(new EJBGenAttribute("include-updates", getString("finder-include-updates"), true, new BooleanTypeInfo()))
            .add(new EJBGenAttribute("max-elements", getString("finder-max-elements"), true, new IntegerTypeInfo()))
            .add(new EJBGenAttribute("generate-on", getString("finder-generate-on"), true,
                    new EnumTypeInfo("Finder", "GenerateOn", new String[]{"Local", "Remote"})));

    /**
     * Extra string "name" matches the only attribute flagged false. Its three remaining
     * attributes, pass-through-columns, relation-names and tables, are untyped text. This is the
     * last public tag, so the tags map declared next sees every constant already assigned.
     */
    public static final EJBGenTag SQL_SHAPE = new EJBGenTag(EJBGEN_NS + "sql-shape",
            1, 16, 64, "name")
            .add(new EJBGenAttribute("name", getString("sql-shape-name"), false))
            .add(new EJBGenAttribute("pass-through-columns", getString("sql-shape-pass-through-columns"), true))
            .add(new EJBGenAttribute("relation-names", getString("sql-shape-relation-names"), true))
            .add(new EJBGenAttribute("tables", getString("sql-shape-tables"), true));

    //------------------------------------------------------------------------
    //  Tag table retrieval.  Initialization is also done here.
    //------------------------------------------------------------------------

    /**
     * List of tags by name, in the order the public fields are reported
     */
    private static final Map<String, EJBGenTag> tags = initializeTags();

    /**
     * Must run after every public tag constant, which is why the tags field sits below SQL_SHAPE.
     * If it ran earlier, field.get would return null for the tags not yet assigned, and
     * tag.getName() would throw during class initialization.
     */
    private static Map<String, EJBGenTag> initializeTags() {
        // The only checked exception here is IllegalAccessException from Field.get. Every field
        // that passes the filter is a public member of this public class, so the catch only turns
        // that checked exception into an unchecked one.
        try {
            // A LinkedHashMap keeps entries in the order the loop inserts them, and getTags relies
            // on that order. The loop follows whatever order getFields reports, which the
            // reflection API does not define.
            Map<String, EJBGenTag> result = new LinkedHashMap<String, EJBGenTag>();

            // enumerate the fields of the class
            Field[] fields = Tags.class.getFields();

            // populate the map with all the tag objects declared
            for (Field field : fields) {
                // getModifiers returns the field's modifier flags as an int bit set, and the line
                // below tests the STATIC bit in it.
                int mod = field.getModifiers();
                // Both conditions are needed. The exact type comparison skips public fields of
                // other types, such as the String EJBGEN_NS, and would also skip a field declared
                // with a subclass type. The STATIC test ensures that field.get(null) below has no
                // instance to read from. The private MULTIPLICITY and
                // METHOD_PERMISSION_PATTERN_TYPE fields never reach this check, because getFields
                // returns only public fields.
                if (field.getType().equals(EJBGenTag.class) && (mod & Modifier.STATIC) != 0 ) {
                    // For a static field the argument to get is ignored, so null is passed. The
                    // value is cast back to EJBGenTag, which the type check above guarantees will
                    // succeed.
                    EJBGenTag tag = (EJBGenTag) field.get(null);
                    // The key is whatever getName returns for the tag. If two tags reported the
                    // same name, the later put would replace the earlier entry and the map would
                    // hold one fewer tag than there are fields. The name strings passed to the
                    // constructors in this class all differ.
                    result.put(tag.getName(), tag);
                }
            }

            // From here the map is only read: no method in this class adds to it or removes from
            // it.
            return result;
        }
        catch (IllegalAccessException ex) {
            // Thrown while the static initializer of tags is running, so the JVM wraps it in an
            // ExceptionInInitializerError. Later attempts to use Tags then fail with
            // NoClassDefFoundError.
            throw new RuntimeException("Cannot initialize Tags.", ex);
        }
    }

    /**
     * Returns every registered tag in the map's insertion order, which is the order getFields
     * reported during initialization.
     */
    public static EJBGenTag[] getTags() {
        // Each call copies the values into a new array, so callers can sort or overwrite the array
        // without touching the map. The EJBGenTag objects themselves are the shared constants, not
        // copies. Passing an empty array lets toArray allocate one of the exact size.
        return tags.values().toArray(new EJBGenTag[0]);
    }

    /**
     * Looks up a tag by the exact name it was registered under. Every constructor call here builds
     * that name as EJBGEN_NS plus the tag's own name, so a bare name without the namespace finds
     * nothing unless getName returns something else.
     */
    public static EJBGenTag findTag(String name) {
        // Because initializeTags would already have failed on a null tag, the map holds no null
        // values, and this expression returns the same as a plain get. An unknown name, or null,
        // makes containsKey return false, and the method returns null. For example,
        // findTag(SESSION.getName()) returns the SESSION constant, and findTag("session") returns
        // null.
        return tags.containsKey(name) ? tags.get(name) : null;
    }
}
