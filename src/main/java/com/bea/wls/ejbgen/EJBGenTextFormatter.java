/*
 * Supplies localized text for the EJBGen tool. Each text getter picks a fixed seven-digit id,
 * fetches that id's pattern from a Localizer, and runs the pattern through java.text.MessageFormat
 * with the getter's own arguments. The Localizer is chosen once per instance in the constructor,
 * from a locale (the JVM default or one passed in), the bundle name
 * com.bea.wls.ejbgen.EJBGenTextLocalizer and this class's class loader. That Localizer is the only
 * state the getters share, and they only read it. Getters with no parameters format with an empty
 * array, and those taking arg0 to arg2 bind them to {0} to {2} in order.
 */
package com.bea.wls.ejbgen;

import java.text.MessageFormat;
import java.util.Locale;

import weblogic.i18n.Localizer;
import weblogic.i18n.logging.BaseTextFormatter;
import weblogic.i18ntools.L10nLookup;

/**
 * Holds nothing but the Localizer, and each getter builds a new argument array and a new String on
 * every call, so no result is kept between calls. Ids rise in file order from 2540000 to 2540421
 * and no two getters share one. The id string is the only link between a getter and its text, so
 * changing an id makes that getter return another entry's text with no compile-time error.
 */
public class EJBGenTextFormatter extends BaseTextFormatter {

    /**
     * Set by both constructors before any getter can run and never reassigned inside this class,
     * so one instance answers in the locale it was built with for its whole life. Every getter
     * reads it and none writes it.
     */
    private Localizer l10n;

    /**
     * Reads Locale.getDefault() once, at construction. A later Locale.setDefault call does not
     * change the language of an instance already built, so code that switches locale at run time
     * must create a new formatter.
     */
    public EJBGenTextFormatter() {
        // The bundle name string is the same literal as in the other constructor. If the two ever
        // differ, instances built with and without an explicit locale would read different
        // bundles.
        this.l10n = L10nLookup.getLocalizer(Locale.getDefault(), "com.bea.wls.ejbgen.EJBGenTextLocalizer", EJBGenTextFormatter.class.getClassLoader());
    }

    /**
     * Lets a caller fix the output language per instance. For example, new
     * EJBGenTextFormatter(Locale.FRENCH) can serve one report while other instances keep the JVM
     * default.
     */
    public EJBGenTextFormatter(Locale l) {
        // Passes the same bundle name and loader as the no-argument constructor, so the two
        // construction paths differ only in the locale handed to the lookup.
        this.l10n = L10nLookup.getLocalizer(l, "com.bea.wls.ejbgen.EJBGenTextLocalizer", EJBGenTextFormatter.class.getClassLoader());
    }

    /**
     * Returns a new formatter on every call, with no caching, so each call repeats the localizer
     * lookup and reads the default locale at that moment. Callers that format many messages should
     * keep the returned instance rather than call this each time.
     */
    public static EJBGenTextFormatter getInstance() {
        return new EJBGenTextFormatter();
    }

    /**
     * Same as the constructor taking a locale. Two calls with equal locales still return two
     * distinct objects, so comparing results with == is never true.
     */
    public static EJBGenTextFormatter getInstance(Locale l) {
        return new EJBGenTextFormatter(l);
    }

    /**
     * First of the entity getters, which take ids 2540000 to 2540042 in file order. Like every
     * getter in the class, it picks an id, fetches that id's pattern from l10n and formats it,
     * here with no arguments.
     */
    public String getEntityEjbName() {
        // The id is a String and must match the localizer key character for character. One changed
        // digit or a stray space makes this getter fetch a different entry, or none.
        String id="2540000";
        String subsystem="Tools";
        // An empty array is still passed, so MessageFormat parses the pattern and its quoting
        // rules apply even without arguments. A doubled single quote '' comes out as one quote,
        // text between single quotes is copied without parsing, and a placeholder such as {0} is
        // written out literally as {0} because the array has no element 0.
        Object [] args={
        };
        // Parsing and formatting run on every call with nothing cached. If the fetched pattern has
        // an unmatched brace or an unknown format type, MessageFormat.format throws
        // IllegalArgumentException here instead of returning text.
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * Shares nothing with getEntityPrimKeyClassNogen except the name stem. This getter reads
     * 2540001 and that one 2540012, so each text can be edited alone.
     */
    public String getEntityPrimKeyClass() {
        String id="2540001";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getEntityDataSourceName() {
        String id="2540002";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getEntityTableName() {
        String id="2540003";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getEntityConcurrencyStrategy() {
        String id="2540004";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getEntityDelayDatabaseInsertUntil() {
        String id="2540005";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * The session block has its own idle-timeout getter at 2540044. Editing the entry for 2540006
     * changes only the entity wording.
     */
    public String getEntityIdleTimeoutSeconds() {
        String id="2540006";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * Entity and session each have a MaxBeansInCache getter, at 2540007 and 2540048. The texts are
     * kept apart even though the method names differ only in their prefix.
     */
    public String getEntityMaxBeansInCache() {
        String id="2540007";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getEntityReentrant() {
        String id="2540008";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getEntityReadTimeoutSeconds() {
        String id="2540009";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * Entity, session and message-driven beans each have a DefaultTransaction getter, at 2540010,
     * 2540049 and 2540079. A wording change must be made three times if all three should match.
     */
    public String getEntityDefaultTransaction() {
        String id="2540010";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getEntityTransTimeoutSeconds() {
        String id="2540011";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * A separate entry from getEntityPrimKeyClass: 2540012 here against 2540001 there.
     */
    public String getEntityPrimKeyClassNogen() {
        String id="2540012";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getEntityInvalidationTarget() {
        String id="2540013";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getEntityDbIsShared() {
        String id="2540014";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getEntityAbstractSchemaName() {
        String id="2540015";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getEntityUseCallerIdentity() {
        String id="2540016";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getEntityRunAs() {
        String id="2540017";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * A later getter, getRemovedRunAsIdentityPrincipal, uses 2540385. It is a different entry from
     * this 2540018, so the two can be worded independently.
     */
    public String getEntityRunAsIdentityPrincipal() {
        String id="2540018";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getEntityDelayUpdatesUntilEndOfTx() {
        String id="2540019";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getEntityPersistenceType() {
        String id="2540020";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getEntityFindersLoadBean() {
        String id="2540021";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getEntityHomeIsClusterable() {
        String id="2540022";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getEntityHomeLoadAlgorithm() {
        String id="2540023";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getEntityHomeCallRouterClassName() {
        String id="2540024";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getEntityVerifyColumns() {
        String id="2540025";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getEntityOptimisticColumn() {
        String id="2540026";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * The entity-cache-reference block has its own CacheBetweenTransactions getter at 2540219. The
     * two do not share text.
     */
    public String getEntityCacheBetweenTransactions() {
        String id="2540027";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getEntityEnableDynamicQueries() {
        String id="2540028";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getEntityDatabaseType() {
        String id="2540029";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getEntityCheckExistsOnMethod() {
        String id="2540030";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getEntityEnableCallByReference() {
        String id="2540031";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * Entity, session and message-driven getters for DispatchPolicy read 2540032, 2540067 and
     * 2540088 respectively.
     */
    public String getEntityDispatchPolicy() {
        String id="2540032";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getEntityUseSelectForUpdate() {
        String id="2540033";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getEntityValidateDbSchemaWith() {
        String id="2540034";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getEntityDefaultDbmsTablesDdl() {
        String id="2540035";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * getJarSettingsDisableWarning reads 2540183, a different entry from this 2540036, even though
     * both names end in DisableWarning.
     */
    public String getEntityDisableWarning() {
        String id="2540036";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getEntityOrderDatabaseOperations() {
        String id="2540037";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getEntityEnableBatchOperations() {
        String id="2540038";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getEntityLockOrder() {
        String id="2540039";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getEntityVerifyRows() {
        String id="2540040";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getEntityClientsOnSameServer() {
        String id="2540041";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * Last entity getter in the contiguous block. The next id, 2540043, starts the session
     * getters. Other entity-prefixed getters appear much later, at 2540402 and 2540420.
     */
    public String getEntityInstanceLockOrder() {
        String id="2540042";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * Session getters take 2540043 to 2540071 in file order. Many repeat a suffix from the entity
     * block, such as EjbName, RunAs, DispatchPolicy or UseCallerIdentity, yet each has its own id,
     * so session text never changes when entity text does.
     */
    public String getSessionEjbName() {
        String id="2540043";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getSessionIdleTimeoutSeconds() {
        String id="2540044";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * A separate entry from getSessionIdleTimeoutSeconds: 2540045 here against 2540044 there,
     * although both names end in TimeoutSeconds.
     */
    public String getSessionSessionTimeoutSeconds() {
        String id="2540045";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * The message-driven block has its own free-pool getters at 2540077 and 2540078. This one and
     * the next serve only the session wording.
     */
    public String getSessionInitialBeansInFreePool() {
        String id="2540046";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getSessionMaxBeansInFreePool() {
        String id="2540047";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getSessionMaxBeansInCache() {
        String id="2540048";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getSessionDefaultTransaction() {
        String id="2540049";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getSessionTransTimeoutSeconds() {
        String id="2540050";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getSessionType() {
        String id="2540051";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getSessionIsClusterable() {
        String id="2540052";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getSessionCallRouterClassName() {
        String id="2540053";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getSessionMethodsAreIdempotent() {
        String id="2540054";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getSessionUseCallerIdentity() {
        String id="2540055";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getSessionRunAs() {
        String id="2540056";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getSessionRunAsIdentityPrincipal() {
        String id="2540057";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * Unlike most session getters, this one has no entity or message-driven counterpart among the
     * getters in this class.
     */
    public String getSessionReplicationType() {
        String id="2540058";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getSessionHomeIsClusterable() {
        String id="2540059";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * getSessionBeanLoadAlgorithm at 2540062 is a different entry from this home variant at
     * 2540060.
     */
    public String getSessionHomeLoadAlgorithm() {
        String id="2540060";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getSessionHomeCallRouterClassName() {
        String id="2540061";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getSessionBeanLoadAlgorithm() {
        String id="2540062";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getSessionTransactionType() {
        String id="2540063";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * getPersistentStoreLogicalName at 2540410 is a separate getter with no Session prefix. It
     * does not share this id.
     */
    public String getSessionPersistentStoreDir() {
        String id="2540064";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getSessionAllowConcurrentCalls() {
        String id="2540065";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getSessionEnableCallByReference() {
        String id="2540066";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getSessionDispatchPolicy() {
        String id="2540067";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getSessionClientsOnSameServer() {
        String id="2540068";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getSessionAllowRemoveDuringTransaction() {
        String id="2540069";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getSessionCacheType() {
        String id="2540070";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * Last session getter, at 2540071. The message-driven block starts at the next id.
     */
    public String getSessionServiceEndpoint() {
        String id="2540071";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * Message-driven getters take 2540072 to 2540090. They repeat several session and entity
     * suffixes (EjbName, RunAs, TransactionType, DispatchPolicy), each under its own id.
     */
    public String getMessageDrivenEjbName() {
        String id="2540072";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getMessageDrivenDestinationJndiName() {
        String id="2540073";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * The MessageDestination getters near the end of the class, 2540373 to 2540376, are a
     * different set from this block, although some names overlap in meaning.
     */
    public String getMessageDrivenDestinationType() {
        String id="2540074";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getMessageDrivenAcknowledgeMode() {
        String id="2540075";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getMessageDrivenMessageSelector() {
        String id="2540076";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getMessageDrivenInitialBeansInFreePool() {
        String id="2540077";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getMessageDrivenMaxBeansInFreePool() {
        String id="2540078";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getMessageDrivenDefaultTransaction() {
        String id="2540079";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getMessageDrivenTransTimeoutSeconds() {
        String id="2540080";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getMessageDrivenDurable() {
        String id="2540081";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getMessageDrivenUseCallerIdentity() {
        String id="2540082";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getMessageDrivenRunAs() {
        String id="2540083";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getMessageDrivenRunAsIdentityPrincipal() {
        String id="2540084";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getMessageDrivenTransactionType() {
        String id="2540085";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getMessageDrivenEnableCallByReference() {
        String id="2540086";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getMessageDrivenClientsOnSameServer() {
        String id="2540087";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getMessageDrivenDispatchPolicy() {
        String id="2540088";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getMessageDrivenJmsPollingIntervalSeconds() {
        String id="2540089";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * getGenerateUniqueJmsClientId at 2540394 is a separate entry. This getter's text at 2540090
     * is not reused there.
     */
    public String getMessageDrivenJmsClientId() {
        String id="2540090";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * Three AutomaticKeyGeneration getters sit at 2540091 to 2540093. A fourth, taking two
     * arguments, appears much later at 2540404.
     */
    public String getAutomaticKeyGenerationType() {
        String id="2540091";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getAutomaticKeyGenerationName() {
        String id="2540092";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getAutomaticKeyGenerationCacheSize() {
        String id="2540093";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * The two JNDI-name getters take 2540094 and 2540095. getJndiPrefix and getJndiSuffix at
     * 2540275 and 2540276 are separate entries.
     */
    public String getJndiNameRemote() {
        String id="2540094";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getJndiNameLocal() {
        String id="2540095";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * EnvEntry getters take the three consecutive ids 2540096 to 2540098.
     */
    public String getEnvEntryName() {
        String id="2540096";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getEnvEntryType() {
        String id="2540097";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getEnvEntryValue() {
        String id="2540098";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * ResourceRef getters take 2540099 to 2540103, five in all.
     */
    public String getResourceRefName() {
        String id="2540099";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getResourceRefType() {
        String id="2540100";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getResourceRefAuth() {
        String id="2540101";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getResourceRefJndiName() {
        String id="2540102";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getResourceRefSharingScope() {
        String id="2540103";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * The ResourceEnvRef block repeats Name, Type and JndiName from ResourceRef under ids 2540104
     * to 2540106. It has no Auth or SharingScope getter.
     */
    public String getResourceEnvRefName() {
        String id="2540104";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getResourceEnvRefType() {
        String id="2540105";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getResourceEnvRefJndiName() {
        String id="2540106";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * CmpField getters take 2540107 to 2540114. One more CmpField getter, for a default value, is
     * placed far later at 2540403.
     */
    public String getCmpFieldColumn() {
        String id="2540107";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getCmpFieldOrderingNumber() {
        String id="2540108";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getCmpFieldColumnType() {
        String id="2540109";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getCmpFieldGroupNames() {
        String id="2540110";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getCmpFieldTableName() {
        String id="2540111";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getCmpFieldExcludeFromValueObject() {
        String id="2540112";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getCmpFieldPrimkeyField() {
        String id="2540113";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getCmpFieldReadOnlyInValueObject() {
        String id="2540114";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * CmrField getters take 2540115 to 2540117. getCmrFieldNotFound at 2540250 is a one-argument
     * getter outside this block.
     */
    public String getCmrFieldOrderingNumber() {
        String id="2540115";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getCmrFieldGroupNames() {
        String id="2540116";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getCmrFieldExcludeFromValueObject() {
        String id="2540117";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * LocalMethod getters take 2540118 to 2540122 and include an isolation-level entry.
     */
    public String getLocalMethodTransactionAttribute() {
        String id="2540118";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getLocalMethodIsolationLevel() {
        String id="2540119";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getLocalMethodRoles() {
        String id="2540120";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getLocalMethodOrderingNumber() {
        String id="2540121";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getLocalMethodIsIdempotent() {
        String id="2540122";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * LocalHomeMethod getters take 2540123 to 2540126. The set has four members, with no
     * isolation-level entry, unlike the LocalMethod set before it.
     */
    public String getLocalHomeMethodTransactionAttribute() {
        String id="2540123";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getLocalHomeMethodRoles() {
        String id="2540124";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getLocalHomeMethodOrderingNumber() {
        String id="2540125";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getLocalHomeMethodIsIdempotent() {
        String id="2540126";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * RemoteMethod getters mirror the LocalMethod five at 2540127 to 2540131. The texts are
     * separate, so local and remote wording can differ.
     */
    public String getRemoteMethodTransactionAttribute() {
        String id="2540127";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getRemoteMethodIsolationLevel() {
        String id="2540128";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getRemoteMethodRoles() {
        String id="2540129";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getRemoteMethodOrderingNumber() {
        String id="2540130";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getRemoteMethodIsIdempotent() {
        String id="2540131";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * RemoteHomeMethod getters take 2540132 to 2540135, again without an isolation-level entry.
     */
    public String getRemoteHomeMethodTransactionAttribute() {
        String id="2540132";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getRemoteHomeMethodRoles() {
        String id="2540133";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getRemoteHomeMethodOrderingNumber() {
        String id="2540134";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getRemoteHomeMethodIsIdempotent() {
        String id="2540135";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * Select getters take 2540136 to 2540144. The one Select-prefixed getter outside this run is
     * the last method in the class, at 2540421.
     */
    public String getSelectEjbQl() {
        String id="2540136";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getSelectWeblogicEjbQl() {
        String id="2540137";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getSelectResultTypeMapping() {
        String id="2540138";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getSelectIncludeUpdates() {
        String id="2540139";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getSelectGroupName() {
        String id="2540140";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getSelectSqlSelectDistinct() {
        String id="2540141";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getSelectCachingName() {
        String id="2540142";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getSelectMaxElements() {
        String id="2540143";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getSelectOrderingNumber() {
        String id="2540144";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * Finder getters take 2540145 to 2540156. Three SQL-related Finder getters come later at
     * 2540381 to 2540383.
     */
    public String getFinderSignature() {
        String id="2540145";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getFinderEjbQl() {
        String id="2540146";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getFinderWeblogicEjbQl() {
        String id="2540147";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getFinderTransactionAttribute() {
        String id="2540148";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getFinderIsolationLevel() {
        String id="2540149";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getFinderIncludeUpdates() {
        String id="2540150";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getFinderGroupName() {
        String id="2540151";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getFinderSqlSelectDistinct() {
        String id="2540152";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getFinderCachingName() {
        String id="2540153";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getFinderMaxElements() {
        String id="2540154";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getFinderComment() {
        String id="2540155";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getFinderGenerateOn() {
        String id="2540156";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * Relation getters take 2540157 to 2540167 in file order.
     */
    public String getRelationName() {
        String id="2540157";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getRelationMultiplicity() {
        String id="2540158";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getRelationTargetEjb() {
        String id="2540159";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getRelationCascadeDelete() {
        String id="2540160";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getRelationCmrField() {
        String id="2540161";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getRelationFkColumn() {
        String id="2540162";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * getRelationJoinTable at 2540412 is a distinct getter with its own entry. Code that wants one
     * of the two texts must call that exact name.
     */
    public String getRelationJointTable() {
        String id="2540163";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getRelationRoleName() {
        String id="2540164";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getRelationDbCascadeDelete() {
        String id="2540165";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getRelationForeignKeyTable() {
        String id="2540166";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getRelationPrimaryKeyTable() {
        String id="2540167";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * EjbRef getters take 2540168 to 2540173 and include a Remote entry.
     */
    public String getEjbRefName() {
        String id="2540168";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getEjbRefType() {
        String id="2540169";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getEjbRefHome() {
        String id="2540170";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getEjbRefRemote() {
        String id="2540171";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getEjbRefJndiName() {
        String id="2540172";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getEjbRefLink() {
        String id="2540173";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * EjbLocalRef getters take 2540174 to 2540179. They mirror EjbRef but have a Local entry where
     * EjbRef has Remote.
     */
    public String getEjbLocalRefName() {
        String id="2540174";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getEjbLocalRefType() {
        String id="2540175";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getEjbLocalRefHome() {
        String id="2540176";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getEjbLocalRefLocal() {
        String id="2540177";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getEjbLocalRefJndiName() {
        String id="2540178";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getEjbLocalRefLink() {
        String id="2540179";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * JarSettings getters take 2540180 to 2540183. The separate no-argument getters
     * getDeprecatedCreateTables (2540251) and getDeprecatedEjbClientJar (2540255) carry their own
     * texts.
     */
    public String getJarSettingsCreateTables() {
        String id="2540180";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getJarSettingsEjbClientJar() {
        String id="2540181";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getJarSettingsEnableBeanClassRedeploy() {
        String id="2540182";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getJarSettingsDisableWarning() {
        String id="2540183";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * RoleMapping getters take 2540184 to 2540187. getGlobalRoleRemoved at 2540384 is unrelated by
     * id.
     */
    public String getRoleMappingRoleName() {
        String id="2540184";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getRoleMappingPrincipals() {
        String id="2540185";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getRoleMappingGlobalRole() {
        String id="2540186";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getRoleMappingExternallyDefined() {
        String id="2540187";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * A single getter at 2540188 is the only ValueObjectReference entry in the class.
     */
    public String getValueObjectReference() {
        String id="2540188";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * ForeignJmsProvider getters take 2540189 to 2540191. The MessageDestination block later has
     * its own ProviderUrl and InitialContextFactory getters under different ids.
     */
    public String getForeignJmsProviderProviderUrl() {
        String id="2540189";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getForeignJmsProviderInitialContextFactory() {
        String id="2540190";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getForeignJmsProviderConnectionFactoryJndiName() {
        String id="2540191";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * MethodPermissionPattern getters take 2540192 to 2540194. A fourth,
     * getMethodPermissionPatternUnchecked, sits at 2540360.
     */
    public String getMethodPermissionPatternPattern() {
        String id="2540192";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getMethodPermissionPatternRoles() {
        String id="2540193";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getMethodPermissionPatternInterface() {
        String id="2540194";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * The two MethodIsolationLevelPattern getters take 2540195 and 2540196.
     */
    public String getMethodIsolationLevelPatternPattern() {
        String id="2540195";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getMethodIsolationLevelPatternIsolationLevel() {
        String id="2540196";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * RelationshipCachingElement getters take 2540197 to 2540201, five consecutive ids.
     */
    public String getRelationshipCachingElementCachingName() {
        String id="2540197";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getRelationshipCachingElementCmrField() {
        String id="2540198";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getRelationshipCachingElementGroupName() {
        String id="2540199";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getRelationshipCachingElementId() {
        String id="2540200";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getRelationshipCachingElementParentId() {
        String id="2540201";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * FileGeneration getters take 2540202 to 2540212. Five class getters come first (2540202 to
     * 2540207, with PkClass last), then five name getters with no Pk counterpart.
     */
    public String getFileGenerationRemoteClass() {
        String id="2540202";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getFileGenerationRemoteHome() {
        String id="2540203";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getFileGenerationLocalClass() {
        String id="2540204";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getFileGenerationLocalHome() {
        String id="2540205";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getFileGenerationValueClass() {
        String id="2540206";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getFileGenerationPkClass() {
        String id="2540207";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * The *Name variants start here at 2540208. Each is a separate entry from its class getter
     * above; RemoteClass is 2540202 and RemoteClassName is 2540208.
     */
    public String getFileGenerationRemoteClassName() {
        String id="2540208";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getFileGenerationRemoteHomeName() {
        String id="2540209";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getFileGenerationLocalClassName() {
        String id="2540210";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getFileGenerationLocalHomeName() {
        String id="2540211";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getFileGenerationValueClassName() {
        String id="2540212";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * Four package getters take 2540213 to 2540216. getValuePackage at 2540297 is a separate
     * getter outside this block.
     */
    public String getFileRemotePackage() {
        String id="2540213";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getFileRemoteHomePackage() {
        String id="2540214";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getFileLocalPackage() {
        String id="2540215";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getFileLocalHomePackage() {
        String id="2540216";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * EntityCacheRef getters take 2540217 to 2540220. Their names overlap with entity getters, but
     * the ids do not.
     */
    public String getEntityCacheRefName() {
        String id="2540217";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getEntityCacheRefConcurrencyStrategy() {
        String id="2540218";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getEntityCacheRefCacheBetweenTransactions() {
        String id="2540219";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getEntityCacheRefEstimatedBeanSize() {
        String id="2540220";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * A single EjbInterface entry at 2540221.
     */
    public String getEjbInterfaceEjbType() {
        String id="2540221";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * The two SecurityRoleRef getters take 2540222 and 2540223.
     */
    public String getSecurityRoleRefRoleName() {
        String id="2540222";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getSecurityRoleRefRoleLink() {
        String id="2540223";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * First getter with a parameter. arg0 becomes element 0 of the array, so every {0} in the
     * fetched pattern is replaced by it. With a hypothetical pattern "{0} is old", calling
     * getTagDeprecated("x") gives "x is old". A null arg0 is written as the word null.
     */
    public String getTagDeprecated(final String arg0) {
        String id="2540224";
        String subsystem="Tools";
        // The trailing comma after arg0 is legal in a Java array initializer and adds no element,
        // so this array has length exactly one. A {1} in the pattern would therefore stay as
        // literal text.
        Object [] args={
        arg0,
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * CreateAs, RemoveAs and PassivateAs principal-name getters take 2540225 to 2540227.
     */
    public String getCreateAsPrincipalName() {
        String id="2540225";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getRemoveAsPrincipalName() {
        String id="2540226";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getPassivateAsPrincipalName() {
        String id="2540227";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * Getters with the Compatibility prefix are not contiguous. This one reads 2540228, while the
     * other four sit at 2540398 to 2540401.
     */
    public String getCompatibilitySerializeByteArrayToOracleBlob() {
        String id="2540228";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * A single entry at 2540229, no arguments.
     */
    public String getEjbgenId() {
        String id="2540229";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * ServiceRef getters take 2540230 to 2540233. Two more, for a clientgen directory and a
     * service interface, come later at 2540369 and 2540370.
     */
    public String getServiceRefName() {
        String id="2540230";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getServiceRefWsdlUri() {
        String id="2540231";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getServiceRefPackageName() {
        String id="2540232";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getServiceRefHandlerChainUri() {
        String id="2540233";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * The only ServiceMapping getter, at 2540234.
     */
    public String getServiceMappingJaxrpcMappingFile() {
        String id="2540234";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * A one-argument getter. For example, getMissingLink("Account") puts Account wherever {0}
     * appears in the pattern, and no other value is substituted.
     */
    public String getMissingLink(final String arg0) {
        String id="2540235";
        String subsystem="Tools";
        Object [] args={
        arg0,
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * Two arguments bind by position: arg0 fills {0} and arg1 fills {1}. Swapping them at a call
     * site swaps them in the text with no error, so callers must keep the order.
     */
    public String getUnknownClassTag(final String arg0, final String arg1) {
        String id="2540236";
        String subsystem="Tools";
        Object [] args={
        arg0,arg1,
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * arg0 is inserted as plain text. A String argument is never re-read as a pattern, so braces
     * or quotes inside it appear unchanged in the result.
     */
    public String getNoType(final String arg0) {
        String id="2540237";
        String subsystem="Tools";
        Object [] args={
        arg0,
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * No arguments. A {0} in this entry's pattern would be printed literally rather than filled.
     */
    public String getNoSourceFiles() {
        String id="2540238";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * One argument, bound to {0}. If the pattern uses {0} twice, the same value appears twice; if
     * it never uses {0}, the value is silently dropped.
     */
    public String getNotRegenerating(final String arg0) {
        String id="2540239";
        String subsystem="Tools";
        Object [] args={
        arg0,
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * Three arguments bind to {0}, {1} and {2}. With a hypothetical pattern "{2}/{0}" and
     * arguments "a", "b", "c", the output is "c/a", and "b" is discarded without error.
     */
    public String getAlreadyGenerated(final String arg0, final String arg1, final String arg2) {
        String id="2540240";
        String subsystem="Tools";
        Object [] args={
        arg0,arg1,arg2,
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * Overloaded: this three-argument form reads 2540241, while the two-argument
     * getNoCorrespondingEjb reads 2540357. Java picks the overload by argument count, so adding or
     * removing an argument at a call site switches to a different message entry.
     */
    public String getNoCorrespondingEjb(final String arg0, final String arg1, final String arg2) {
        String id="2540241";
        String subsystem="Tools";
        Object [] args={
        arg0,arg1,arg2,
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * No-argument entry at 2540242. The two-argument getMandatoryAttributeNotFound at 2540320 is a
     * separate entry, not an overload of this one.
     */
    public String getEntityMandatoryAttributeNotFound() {
        String id="2540242";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getMustStartWithGet() {
        String id="2540243";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * getCantFindPrimkey just after uses 2540245, a different entry from this 2540244.
     */
    public String getCantFindPkField() {
        String id="2540244";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getCantFindPrimkey() {
        String id="2540245";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * One argument. If the pattern declares a typed element such as {0,number}, passing a String
     * makes MessageFormat throw IllegalArgumentException, so the pattern's element types must stay
     * untyped or text-only.
     */
    public String getNoTable(final String arg0) {
        String id="2540246";
        String subsystem="Tools";
        Object [] args={
        arg0,
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * Two positional arguments, arg0 for {0} and arg1 for {1}. Passing null for either prints the
     * word null in that spot.
     */
    public String getUnqualified(final String arg0, final String arg1) {
        String id="2540247";
        String subsystem="Tools";
        Object [] args={
        arg0,arg1,
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * Single argument bound to {0}, with no transformation before it is inserted.
     */
    public String getBothCaches(final String arg0) {
        String id="2540248";
        String subsystem="Tools";
        Object [] args={
        arg0,
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * Two-argument entry at 2540249, separate from getTagDeprecated (one argument, 2540224) and
     * from getDeprecatedCreateTables and getDeprecatedEjbClientJar (no arguments).
     */
    public String getDeprecated(final String arg0, final String arg1) {
        String id="2540249";
        String subsystem="Tools";
        Object [] args={
        arg0,arg1,
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * One argument, substituted at {0}, under id 2540250.
     */
    public String getCmrFieldNotFound(final String arg0) {
        String id="2540250";
        String subsystem="Tools";
        Object [] args={
        arg0,
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * No arguments, id 2540251. It reads its own entry, separate from the JarSettings getters.
     */
    public String getDeprecatedCreateTables() {
        String id="2540251";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * One argument. For example, getMissingCmpField("price") puts price into every {0}.
     */
    public String getMissingCmpField(final String arg0) {
        String id="2540252";
        String subsystem="Tools";
        Object [] args={
        arg0,
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * Two arguments in order: arg0 for {0}, arg1 for {1}. Calling it with a value and its expected
     * form reversed produces a misleading message with no error.
     */
    public String getBooleanMismatch(final String arg0, final String arg1) {
        String id="2540253";
        String subsystem="Tools";
        Object [] args={
        arg0,arg1,
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * One argument at {0}, id 2540254.
     */
    public String getErrorValueOrLocal(final String arg0) {
        String id="2540254";
        String subsystem="Tools";
        Object [] args={
        arg0,
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getDeprecatedEjbClientJar() {
        String id="2540255";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * A separate no-argument entry from the two-argument getDoesNotStart at 2540324.
     */
    public String getDoesNotStartWithEjbhome() {
        String id="2540256";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * From here to getSource at 2540316, the ids run without a gap and every getter takes no
     * arguments except getNoPropertyFile.
     */
    public String getOutputDir() {
        String id="2540257";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getIgnorePackage() {
        String id="2540258";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getPfd1() {
        String id="2540259";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getPfd2() {
        String id="2540260";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * The prefix and suffix getters come in pairs with consecutive ids, prefix first:
     * 2540261/2540262 for Ejb, then LocalHome, RemoteHome, Remote, Local and ValueObject up to
     * 2540271/2540272.
     */
    public String getEjbPrefix() {
        String id="2540261";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getEjbSuffix() {
        String id="2540262";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * LocalHome pair: 2540263 for the prefix, 2540264 for the suffix.
     */
    public String getLocalHomePrefix() {
        String id="2540263";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getLocalHomeSuffix() {
        String id="2540264";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getRemoteHomePrefix() {
        String id="2540265";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getRemoteHomeSuffix() {
        String id="2540266";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * The Remote pair (2540267/2540268) differs from the RemoteHome pair just before it. Both are
     * kept as separate entries.
     */
    public String getRemotePrefix() {
        String id="2540267";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getRemoteSuffix() {
        String id="2540268";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getLocalPrefix() {
        String id="2540269";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getLocalSuffix() {
        String id="2540270";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * Last prefix/suffix pair in this run. The JNDI pair comes a few ids later at 2540275/2540276,
     * and a three-argument getMismatchPrefixSuffix sits at 2540353.
     */
    public String getValueObjectPrefix() {
        String id="2540271";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getValueObjectSuffix() {
        String id="2540272";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getCheckTags() {
        String id="2540273";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getPrintTags() {
        String id="2540274";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * JNDI prefix at 2540275 and suffix at 2540276, separate from getJndiNameRemote and
     * getJndiNameLocal.
     */
    public String getJndiPrefix() {
        String id="2540275";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getJndiSuffix() {
        String id="2540276";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getPrintDiagnostic() {
        String id="2540277";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * Three doc-tag getters take 2540278 to 2540280 and differ only by id. getWorkshopDocTags at
     * 2540311 is a fourth, separate entry.
     */
    public String getDocTags() {
        String id="2540278";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getDocTag() {
        String id="2540279";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getDocTagsHtml() {
        String id="2540280";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getEjbgenVerbose() {
        String id="2540281";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getHelp() {
        String id="2540282";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * No-argument entry at 2540283. getNoPropertyFile, which takes a value, reads 2540308.
     */
    public String getPropertyFile() {
        String id="2540283";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * Base-class getters take 2540284 to 2540288. getPrimaryKeyBaseClass at 2540355 is outside
     * this run.
     */
    public String getValueBaseClass() {
        String id="2540284";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getRemoteBaseClass() {
        String id="2540285";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getHomeBaseClass() {
        String id="2540286";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getLocalBaseClass() {
        String id="2540287";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getLocalHomeBaseClass() {
        String id="2540288";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getNoValueClasses() {
        String id="2540289";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * Five consecutive entries take 2540290 to 2540294, one getter each.
     */
    public String getWls6() {
        String id="2540290";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getWls7() {
        String id="2540291";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getWls71() {
        String id="2540292";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getWls81() {
        String id="2540293";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getWls9() {
        String id="2540294";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * The two interface getters take 2540295 and 2540296.
     */
    public String getNoRemoteInterfaces() {
        String id="2540295";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getNoLocalInterfaces() {
        String id="2540296";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getValuePackage() {
        String id="2540297";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getDescriptorDir() {
        String id="2540298";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getToStringForPrimitivesOnly() {
        String id="2540299";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getExitOnError() {
        String id="2540300";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getExperimental() {
        String id="2540301";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getForceGeneration() {
        String id="2540302";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getEjbgenQuiet() {
        String id="2540303";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * The three file getters take 2540304 to 2540306. They are separate from getError, getWarning
     * and getInfo at 2540321 to 2540323.
     */
    public String getErrorFile() {
        String id="2540304";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getWarningFile() {
        String id="2540305";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getNoticeFile() {
        String id="2540306";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getNoRedirection() {
        String id="2540307";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * The only getter in the 2540257 to 2540316 run that takes an argument. arg0 fills {0}.
     */
    public String getNoPropertyFile(final String arg0) {
        String id="2540308";
        String subsystem="Tools";
        Object [] args={
        arg0,
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getNoImports() {
        String id="2540309";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * No-argument entry at 2540310. getIllegalXmlEncoding at 2540416 takes a value and is a
     * different entry.
     */
    public String getXmlEncoding() {
        String id="2540310";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getWorkshopDocTags() {
        String id="2540311";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getTemplateDir() {
        String id="2540312";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getExtractTemplates() {
        String id="2540313";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getSourcePath() {
        String id="2540314";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getClassPath() {
        String id="2540315";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * Closes the gapless no-argument run at 2540316. Parameterized getters resume right after.
     */
    public String getSource() {
        String id="2540316";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * Three arguments in order arg0, arg1, arg2, filling {0}, {1}, {2}. With a hypothetical
     * pattern "{0}:{1}:{2}" and "A", "B", "C", the result is "A:B:C".
     */
    public String getMismatchPkFk(final String arg0, final String arg1, final String arg2) {
        String id="2540317";
        String subsystem="Tools";
        Object [] args={
        arg0,arg1,arg2,
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * Two arguments bound by position to {0} and {1}.
     */
    public String getOnlyOneRole(final String arg0, final String arg1) {
        String id="2540318";
        String subsystem="Tools";
        Object [] args={
        arg0,arg1,
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * Reads 2540319, while getIllegalTag, with the same two String parameters, reads 2540356.
     * Callers get different text depending on which of the two names they call.
     */
    public String getLlegalTag(final String arg0, final String arg1) {
        String id="2540319";
        String subsystem="Tools";
        Object [] args={
        arg0,arg1,
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * Two-argument entry at 2540320. The no-argument getEntityMandatoryAttributeNotFound reads
     * 2540242 instead.
     */
    public String getMandatoryAttributeNotFound(final String arg0, final String arg1) {
        String id="2540320";
        String subsystem="Tools";
        Object [] args={
        arg0,arg1,
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * getError, getWarning and getInfo take 2540321 to 2540323 and take no arguments.
     */
    public String getError() {
        String id="2540321";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getWarning() {
        String id="2540322";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getInfo() {
        String id="2540323";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * Two arguments, arg0 for {0} and arg1 for {1}. It does not share text with the no-argument
     * getDoesNotStartWithEjbhome.
     */
    public String getDoesNotStart(final String arg0, final String arg1) {
        String id="2540324";
        String subsystem="Tools";
        Object [] args={
        arg0,arg1,
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * One argument at {0}. getNotADirectory at 2540345 is a separate one-argument entry.
     */
    public String getCouldNotCreateDirectory(final String arg0) {
        String id="2540325";
        String subsystem="Tools";
        Object [] args={
        arg0,
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * arg0 is inserted as-is. Double or single quotes inside the argument reach the output
     * unchanged, because quote handling applies only to the pattern.
     */
    public String getMissingDoubleQuotes(final String arg0) {
        String id="2540326";
        String subsystem="Tools";
        Object [] args={
        arg0,
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * Two arguments, arg0 at {0} and arg1 at {1}, id 2540327.
     */
    public String getUnknownAttribute(final String arg0, final String arg1) {
        String id="2540327";
        String subsystem="Tools";
        Object [] args={
        arg0,arg1,
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * Two arguments, id 2540328. getCannotBeInherited just after takes one argument and reads
     * 2540329.
     */
    public String getCantInheritTag(final String arg0, final String arg1) {
        String id="2540328";
        String subsystem="Tools";
        Object [] args={
        arg0,arg1,
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getCannotBeInherited(final String arg0) {
        String id="2540329";
        String subsystem="Tools";
        Object [] args={
        arg0,
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * One argument at {0}. This is the last id of an unbroken run; the next getter jumps to
     * 2540332.
     */
    public String getMandatoryTagNotFound(final String arg0) {
        String id="2540330";
        String subsystem="Tools";
        Object [] args={
        arg0,
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * Ids stop being consecutive here: 2540330 is followed by 2540332. A getter's position in the
     * class does not give its id, so always read the id string.
     */
    public String getCmpDescription() {
        String id="2540332";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * No-argument entry at 2540333. getSeveral (2540334) and getSeveralConflicting (2540411) each
     * take one argument and read separate entries.
     */
    public String getSeveralCompatibilityTags() {
        String id="2540333";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * One argument at {0}, id 2540334.
     */
    public String getSeveral(final String arg0) {
        String id="2540334";
        String subsystem="Tools";
        Object [] args={
        arg0,
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * No arguments, id 2540335. getWeblogicEjbJarDescription reads 2540343, after another gap in
     * the ids.
     */
    public String getEjbJarDescription() {
        String id="2540335";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * The six description getters take 2540336 to 2540341 and each takes one argument. For
     * example, getHomeDescription("Order") places Order at {0} in the home text.
     */
    public String getHomeDescription(final String arg0) {
        String id="2540336";
        String subsystem="Tools";
        Object [] args={
        arg0,
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * One argument at {0}, id 2540337.
     */
    public String getLocalDescription(final String arg0) {
        String id="2540337";
        String subsystem="Tools";
        Object [] args={
        arg0,
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getLocalHomeDescription(final String arg0) {
        String id="2540338";
        String subsystem="Tools";
        Object [] args={
        arg0,
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * One argument at {0}. The Pk description reads 2540339, between LocalHome and Remote.
     */
    public String getPkDescription(final String arg0) {
        String id="2540339";
        String subsystem="Tools";
        Object [] args={
        arg0,
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getRemoteDescription(final String arg0) {
        String id="2540340";
        String subsystem="Tools";
        Object [] args={
        arg0,
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * Last of the one-argument description getters, at 2540341.
     */
    public String getValueDescription(final String arg0) {
        String id="2540341";
        String subsystem="Tools";
        Object [] args={
        arg0,
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * The id jumps from 2540341 to 2540343 here. No argument is passed.
     */
    public String getWeblogicEjbJarDescription() {
        String id="2540343";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * One argument at {0}, id 2540344.
     */
    public String getUnknownVariable(final String arg0) {
        String id="2540344";
        String subsystem="Tools";
        Object [] args={
        arg0,
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getNotADirectory(final String arg0) {
        String id="2540345";
        String subsystem="Tools";
        Object [] args={
        arg0,
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * Three arguments bound to {0}, {1} and {2}. Each value is converted to text only by
     * insertion, so no number or date formatting of the default locale affects them.
     */
    public String getMismatch(final String arg0, final String arg1, final String arg2) {
        String id="2540346";
        String subsystem="Tools";
        Object [] args={
        arg0,arg1,arg2,
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * getNoNaming and getNoJndiName take no arguments (2540347, 2540348). getNoJndiNameRef takes
     * one (2540349).
     */
    public String getNoNaming() {
        String id="2540347";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getNoJndiName() {
        String id="2540348";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * One argument at {0}, id 2540349.
     */
    public String getNoJndiNameRef(final String arg0) {
        String id="2540349";
        String subsystem="Tools";
        Object [] args={
        arg0,
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * One argument at {0}, id 2540350.
     */
    public String getIllegalJndi(final String arg0) {
        String id="2540350";
        String subsystem="Tools";
        Object [] args={
        arg0,
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * The local and remote variants read 2540351 and 2540352 and take no arguments.
     */
    public String getLocalButNoLocalMethods() {
        String id="2540351";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getRemoteButNoRemoteMethods() {
        String id="2540352";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * Three arguments in order, arg0 to arg2, filling {0} to {2}. A call that passes prefix and
     * suffix values swapped produces text with them swapped, with no error.
     */
    public String getMismatchPrefixSuffix(final String arg0, final String arg1, final String arg2) {
        String id="2540353";
        String subsystem="Tools";
        Object [] args={
        arg0,arg1,arg2,
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getInvalidWeblogicEjbJar() {
        String id="2540354";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * No-argument entry at 2540355, separate from the five base-class getters at 2540284 to
     * 2540288.
     */
    public String getPrimaryKeyBaseClass() {
        String id="2540355";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * Same parameter shape as getLlegalTag but reads 2540356 rather than 2540319.
     */
    public String getIllegalTag(final String arg0, final String arg1) {
        String id="2540356";
        String subsystem="Tools";
        Object [] args={
        arg0,arg1,
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * Two-argument overload of getNoCorrespondingEjb, reading 2540357. A call with three strings
     * resolves to the other overload and entry 2540241.
     */
    public String getNoCorrespondingEjb(final String arg0, final String arg1) {
        String id="2540357";
        String subsystem="Tools";
        Object [] args={
        arg0,arg1,
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * No arguments, id 2540358.
     */
    public String getNoWarn() {
        String id="2540358";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getValueObjectFieldOrderingNumber() {
        String id="2540359";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * Fourth MethodPermissionPattern getter, at 2540360, far from the other three at 2540192 to
     * 2540194.
     */
    public String getMethodPermissionPatternUnchecked() {
        String id="2540360";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getXml() {
        String id="2540361";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * Two arguments bound by position to {0} and {1}, id 2540362.
     */
    public String getGetterWithNoName(final String arg0, final String arg1) {
        String id="2540362";
        String subsystem="Tools";
        Object [] args={
        arg0,arg1,
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * Three ServiceEndpointMethod getters take 2540363 to 2540365. The next three getters, at
     * 2540366 to 2540368, are separate no-argument entries.
     */
    public String getServiceEndpointMethodTransactionAttribute() {
        String id="2540363";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getServiceEndpointMethodRoles() {
        String id="2540364";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getServiceEndpointMethodUnchecked() {
        String id="2540365";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getServiceEndpointButNoServiceEndpointMethods() {
        String id="2540366";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * Reads 2540367. getNewServiceEndpointMethodButNoServiceEndpoint just after reads 2540368,
     * although the names differ only in their first word.
     */
    public String getJamServiceEndpointMethodButNoServiceEndpoint() {
        String id="2540367";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getNewServiceEndpointMethodButNoServiceEndpoint() {
        String id="2540368";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * ServiceRef getters resume here at 2540369 and 2540370, apart from the first four at 2540230
     * to 2540233.
     */
    public String getServiceRefClientgenDir() {
        String id="2540369";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getServiceRefServiceInterface() {
        String id="2540370";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * ActivationConfigProperty name and value take 2540371 and 2540372.
     */
    public String getActivationConfigPropertyName() {
        String id="2540371";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getActivationConfigPropertyValue() {
        String id="2540372";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * MessageDestination getters take 2540373 to 2540376. Their ProviderUrl and
     * InitialContextFactory texts are separate from the ForeignJmsProvider ones.
     */
    public String getMessageDestinationName() {
        String id="2540373";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getMessageDestinationDestinationJndiName() {
        String id="2540374";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getMessageDestinationInitialContextFactory() {
        String id="2540375";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getMessageDestinationProviderUrl() {
        String id="2540376";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * MessageDestinationRef getters take 2540377 to 2540380 in file order.
     */
    public String getMessageDestinationRefMessageDestinationRefName() {
        String id="2540377";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getMessageDestinationRefMessageDestinationType() {
        String id="2540378";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getMessageDestinationRefMessageDestinationUsage() {
        String id="2540379";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getMessageDestinationRefMessageDestinationLink() {
        String id="2540380";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * Finder getters resume at 2540381 to 2540383, after the main Finder block ended at 2540156.
     */
    public String getFinderSqlShapeName() {
        String id="2540381";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getFinderSql() {
        String id="2540382";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getFinderDbSpecificSql() {
        String id="2540383";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * No arguments, id 2540384.
     */
    public String getGlobalRoleRemoved() {
        String id="2540384";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * A separate entry, at 2540385, from the RunAsIdentityPrincipal getters of the entity, session
     * and message-driven blocks.
     */
    public String getRemovedRunAsIdentityPrincipal() {
        String id="2540385";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getRetryOnRollback() {
        String id="2540386";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * SqlShape getters take 2540387 to 2540390. getFinderSqlShapeName at 2540381 is a different
     * entry.
     */
    public String getSqlShapePassThroughColumns() {
        String id="2540387";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getSqlShapeName() {
        String id="2540388";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getSqlShapeRelationNames() {
        String id="2540389";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getSqlShapeTables() {
        String id="2540390";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getNetworkAccessPoint() {
        String id="2540391";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * The two suspend-seconds getters take 2540392 and 2540393.
     */
    public String getInitSuspendSeconds() {
        String id="2540392";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getMaxSuspendSeconds() {
        String id="2540393";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * No arguments, id 2540394, separate from getMessageDrivenJmsClientId at 2540090.
     */
    public String getGenerateUniqueJmsClientId() {
        String id="2540394";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getDurableSubscriptionDeletion() {
        String id="2540395";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getMaxMessagesInTransaction() {
        String id="2540396";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getResourceAdapterJndiName() {
        String id="2540397";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * The remaining Compatibility getters take 2540398 to 2540401. The first one in the class sits
     * alone at 2540228.
     */
    public String getCompatibilitySerializeCharArrayToBytes() {
        String id="2540398";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getCompatibilityAllowReadonlyCreateAndRemove() {
        String id="2540399";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getCompatibilityDisableStringTrimming() {
        String id="2540400";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getCompatibilityFindersReturnNulls() {
        String id="2540401";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * Carries the Entity prefix but reads 2540402, outside the 2540000 to 2540042 entity block.
     * The name prefix alone does not show where an id lies.
     */
    public String getEntityUnknownPrimaryKeyField() {
        String id="2540402";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * A CmpField getter at 2540403, far from the other CmpField ids at 2540107 to 2540114.
     */
    public String getCmpFieldDbmsDefaultValue() {
        String id="2540403";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * Two arguments in order, arg0 at {0} and arg1 at {1}. This is the only AutomaticKeyGeneration
     * getter that takes arguments.
     */
    public String getAutomaticKeyGenerationOldKeyGenType(final String arg0, final String arg1) {
        String id="2540404";
        String subsystem="Tools";
        Object [] args={
        arg0,arg1,
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * getNoWebService and getWebService take no arguments (2540405, 2540407).
     * getUnableToFindWebService between them takes one (2540406).
     */
    public String getNoWebService() {
        String id="2540405";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * One argument at {0}, id 2540406.
     */
    public String getUnableToFindWebService(final String arg0) {
        String id="2540406";
        String subsystem="Tools";
        Object [] args={
        arg0,
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getWebService() {
        String id="2540407";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * One argument at {0}. getErrorJCAAndJMSBased just after reads 2540409 with the same parameter
     * shape.
     */
    public String getErrorNeitherJCAOrJMSBased(final String arg0) {
        String id="2540408";
        String subsystem="Tools";
        Object [] args={
        arg0,
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getErrorJCAAndJMSBased(final String arg0) {
        String id="2540409";
        String subsystem="Tools";
        Object [] args={
        arg0,
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * No arguments, id 2540410, separate from getSessionPersistentStoreDir at 2540064.
     */
    public String getPersistentStoreLogicalName() {
        String id="2540410";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * One argument at {0}, id 2540411.
     */
    public String getSeveralConflicting(final String arg0) {
        String id="2540411";
        String subsystem="Tools";
        Object [] args={
        arg0,
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * Reads 2540412, while getRelationJointTable reads 2540163. The two names differ by one
     * letter, so a typo at a call site quietly picks the other text.
     */
    public String getRelationJoinTable() {
        String id="2540412";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * No arguments, id 2540413.
     */
    public String getDeprecatedJointTable() {
        String id="2540413";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getClusterInvalidationDisabled() {
        String id="2540414";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    public String getRemoteClientTimeout() {
        String id="2540415";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * One argument at {0}. Characters in arg0 such as braces are inserted literally and never
     * parsed.
     */
    public String getIllegalXmlEncoding(final String arg0) {
        String id="2540416";
        String subsystem="Tools";
        Object [] args={
        arg0,
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * Two arguments bound to {0} and {1}, id 2540417.
     */
    public String getMoreThanOnePkField(final String arg0, final String arg1) {
        String id="2540417";
        String subsystem="Tools";
        Object [] args={
        arg0,arg1,
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * Two arguments in order, arg0 at {0} and arg1 at {1}. Use the method name exactly as spelled.
     */
    public String getPkFieldDismatchPkClass(final String arg0, final String arg1) {
        String id="2540418";
        String subsystem="Tools";
        Object [] args={
        arg0,arg1,
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * Two arguments at {0} and {1}, id 2540419.
     */
    public String getDuplicatedRelationRoleName(final String arg0, final String arg1) {
        String id="2540419";
        String subsystem="Tools";
        Object [] args={
        arg0,arg1,
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * Another Entity-prefixed getter outside the main entity range, at 2540420, with no arguments.
     */
    public String getEntityAlwaysUsesTransaction() {
        String id="2540420";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }

    /**
     * Last getter and highest id, 2540421. It is Select-prefixed but sits outside the Select block
     * at 2540136 to 2540144.
     */
    public String getSelectFirstSequenceKeyBeforeUpdate() {
        String id="2540421";
        String subsystem="Tools";
        Object [] args={
        };
        String output = MessageFormat.format(l10n.get(id), args);
        return output;
    }
}
