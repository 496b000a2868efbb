package com.bea.security.providers.authorization.asi.ARME.evaluator;

import com.bea.security.providers.authorization.asi.ARME.ootbretrievers.LDAPAttributeRetriever;
import com.jalrazo.BadParameterException;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jps.internal.policystore.OESLogger;

/**
 * The attribute retrievers of the decision point's configuration (its property
 * {@value #PDP_PROPERTY}): each retriever's name maps to its settings, where "type" is "ldap" for
 * an LDAP retriever (the others are not built here), the connection settings are those of
 * {@link LDAPAttributeRetriever}, and "attributes" maps each attribute's name to its settings
 * (name, query, search.base, ttl, cached).
 */
public class RetrieverConfiguration {

    public static final String PDP_PROPERTY = "attribute.retrievers";

    private static final Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER, RetrieverConfiguration.class);

    private static RetrieverConfiguration instance;

    private final Map<String, Map<String, Object>> config;
    private final HashMap<String, LDAPAttributeRetriever> ldapRetrievers = new HashMap<String, LDAPAttributeRetriever>();

    private RetrieverConfiguration(Map<String, Map<String, Object>> config) {
        this.config = config;
        if (config == null) {
            return;
        }
        for (Map.Entry<String, Map<String, Object>> entry : config.entrySet()) {
            Map<String, Object> settings = entry.getValue();
            if (!"ldap".equalsIgnoreCase((String)settings.get("type"))) {
                continue;
            }
            try {
                LDAPAttributeRetriever retriever = new LDAPAttributeRetriever(settings);
                retriever.setRetrieverName(entry.getKey());
                retriever.addOOTBAttributes((Map<String, Map<String, String>>)settings.get("attributes"));
                ldapRetrievers.put(entry.getKey(), retriever);
            } catch (BadParameterException e) {
                LOGGER.log(Level.SEVERE, "Invalid LDAP attribute retriever " + entry.getKey(), e);
            }
        }
    }

    /**
     * @return the retrievers of the configuration, built once for each configuration
     */
    public static synchronized RetrieverConfiguration getInstance(Map<String, Map<String, Object>> config) {
        if (instance == null || (config != null && config != instance.config)) {
            instance = new RetrieverConfiguration(config);
        }
        return instance;
    }

    /**
     * @return the LDAP retrievers by name
     */
    public HashMap getLDAPAttributeRetrievers() {
        return ldapRetrievers;
    }
}
