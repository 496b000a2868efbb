/*
 * Holds the connection settings and failover state shared by retrievers that read attributes from
 * an outside server. The constructor asks the subclass for its comma-separated URL setting, splits
 * it into connection references, and reads an optional retry interval from the same property map.
 * Callers track the reference in use through the active index and URL. They record a failure with
 * setLatestFailure, and isPrimaryConnectionActive reports the primary usable again once the retry
 * interval has passed.
 */
package com.bea.security.providers.authorization.asi.ARME.ootbretrievers;

import com.bea.security.providers.utils.Pool;
import com.jalrazo.BadParameterException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.StringTokenizer;

public abstract class OOTBAttributeRetriever extends BaseAttributeRetriever{
	protected static final String LDAP_URL = "ldap.url";
	protected static final String LDAP_SEARCH_BASE = "search.base";
	protected static final String RETRY_INTERNAL = "failed.server.retry.interval";
	protected static final String JDBC_URL = "jdbc.url";

	protected String activeServerURL = null;
	protected String[] connRefs = new String[0];
	protected Map<String, Pool> poolMap = new HashMap<String, Pool>();
    protected Hashtable connectionPoolHashtable = new Hashtable();
    protected Map<String, Object> props;

	public OOTBAttributeRetriever(Map<String, Object> props) throws BadParameterException{
		this.props = props;
		// getURLParam runs here, before any subclass field initializers, so a subclass override
		// can't rely on its own fields yet.
		String urlParam = getURLParam();
		connRefs = getUrlArray(urlParam);
		//configure failedServer interval 
		String retryParam = (String)props.get(RETRY_INTERNAL);
		if (retryParam != null)
			failedServerRetrySec = Long.valueOf(retryParam);

	} 
	abstract protected String getURLParam() throws BadParameterException;
	

    public abstract void addOOTBAttributes(Map<String, Map<String, String>> rmAttributes);

	public long getFailedServerRetrySec() {
		return failedServerRetrySec;
	}

	protected void intiailizeServerList(String hosts, ArrayList hostsList) throws BadParameterException {
		if (hosts == null)
		{
			String message = "OOTB Attriburte retriever: No database urls configured for " + getRetrieverName();
			LOGGER.fine(message);
			throw new BadParameterException (message);
		}
		// Each comma-separated token is trimmed and unquoted, then stored in order, and the first
		// entry becomes the active server.
		StringTokenizer tokenizer = new StringTokenizer(hosts, ",");
		int i = 0;
		while (tokenizer.hasMoreTokens()) {
			String token = tokenizer.nextToken(); 
			hostsList.add(i,RetrieverUtils.stripQuotes(token.trim()));
			i++;
		}
        if (hostsList.get(0) != null)
    		activeServerURL = (String)hostsList.get(0);

	}

	protected static String[] getUrlArray(String url)
	{
		if (url == null)
			return null;
		return url.split(",");
	}

	public String getActiveServerURL() {
		return activeServerURL;
	}
	public void setActiveServerURL(String activeServer) {
		  activeServerURL = activeServer;
		  LOGGER.fine("Set current Active server to " + activeServerURL);
	}

	public String getConnectionRef(int idx) { 
		if (idx >= connRefs.length)
			return null;
		return connRefs[idx];
	}
	public String[] getConnectionRefs() { 
		return connRefs;
	}

	protected Date latestFailure = null;
	/**
	 * Defaults to 15 seconds; field initializers run before the constructor body, so a configured
	 * interval replaces this value.
	 */
	protected long failedServerRetrySec = 15;
	protected int activeConnectionIndex = 0;

	public boolean isPrimaryConnectionActive()
	{
		//nothing has failed so far - assume active
		if (latestFailure == null)
			return true;

		Date now = new Date();
		//convert to seconds
		if (((now.getTime() - latestFailure.getTime())/1000) > failedServerRetrySec)
		{
			LOGGER.fine("Subject connector to " + this + " reactivated");
			latestFailure = null;
			return true;
		}
		return false;
	}
	public void setLatestFailure()
	{
		latestFailure = new Date();
	}

	public int getActiveConnectionIndex() {
		return activeConnectionIndex;
	}
	public void setActiveConnectionIndex(int idx) {
		activeConnectionIndex = idx;
	}

}
