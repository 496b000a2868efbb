/*
 * Fetches attribute values from a relational database, reached either through a JNDI data source
 * or directly through JDBC URLs. With a data source name configured, connections come from the
 * looked-up DataSource and are released by closing them. Otherwise each JDBC URL gets its own
 * lazily built pool of 15 connections made by RdbmsFactory. connectionPoolHashtable links each
 * lent pooled connection to its pool until returnConnection or disconnectConnection drops the
 * link.
 */
package com.bea.security.providers.authorization.asi.ARME.ootbretrievers;

import com.bea.security.providers.authorization.asi.ARME.ootbretrievers.attribute.RdbmsAttribute;
import com.bea.security.providers.utils.Factory;
import com.bea.security.providers.utils.Pool;
import com.jalrazo.BadParameterException;

import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class RDBMSAttributeRetriever extends OOTBAttributeRetriever{
	

	private static final int DEFAULT_POOL_SIZE = 15;
	private static final int DATASOURCE_RETRY_COUNT = 1;

	private boolean isDataSource = false;
	private String driver;

	public RDBMSAttributeRetriever(Map<String, Object> props) throws BadParameterException {
		super(props);
		// The isDataSource field initializer runs after super() returns and resets the flag that
		// getURLParam set, so it is set again here.
		if (getDataSourceName() != null)
			isDataSource = true;
	}

	/**
	 * Data source connections allow one automatic retry; direct JDBC connections allow none.
	 */
	public int getAutoRetryCount()
	{
		if (isDataSource)
			return DATASOURCE_RETRY_COUNT;
		else
			return 0;
	}

    public void disconnectConnection(Connection conn) throws SQLException {
    	if (conn != null){
    		conn.close();
    		// Unlike returnConnection, this closes a pooled connection and only forgets its pool
    		// link, without handing it back to the pool.
    		if (!isDataSource)
    			connectionPoolHashtable.remove(conn);
    	}
    }

	
	public void returnConnection(Connection conn) throws InvocationTargetException {
		if (conn != null){
			if (isDataSource){
				try{
					conn.close();
				} catch (SQLException e){
					throw new InvocationTargetException(e);
				}
			} else {
				// Connections not found in the map, such as ones already returned, are ignored.
				Pool pool = (Pool)connectionPoolHashtable.get(conn);
				if (pool != null){
					pool.returnInstance(conn);
					connectionPoolHashtable.remove(conn);
				}
			}
		}
	}
    public Connection getConnection(String dbRef) throws InvocationTargetException, NamingException {
    	Connection conn = null;
		if (isDataSource){
			DataSource dataSource = getDataSource(dbRef);
			try {
				conn = dataSource.getConnection();
			} catch (SQLException e) {
				throw new InvocationTargetException(e);
			}
		} else {
			int poolSize = DEFAULT_POOL_SIZE;
			Pool pool;
			// Only pool lookup and creation are locked, so two threads asking for a new URL share
			// one pool; borrowing happens outside the lock.
			synchronized (poolMap) {
				pool = poolMap.get(dbRef);
				if (pool == null){
					pool = new Pool(new RdbmsFactory(dbRef), poolSize);
					poolMap.put(dbRef, pool);
				}
			}
			conn = (Connection)pool.getInstance();
			connectionPoolHashtable.put(conn, pool);
		}
		return conn;
	}

	private DataSource getDataSource(String name) throws NamingException{
    	InitialContext ctx = new InitialContext();	
    	try {
            DataSource ds = (DataSource)ctx.lookup(name);
            return ds;
    	} finally {
    		ctx.close();
    	}
	}
    
	class RdbmsFactory implements Factory{
		private String dbRef;
		public RdbmsFactory(String dbRef) throws NamingException{
			this.dbRef=dbRef;
		}
		public Object newInstance() throws InvocationTargetException{
			Connection conn=null;
			try {
				Map<String, Object>connProps = new HashMap<String, Object>();
				// Works on a copy, so entries that setLoginCredential adds stay out of the shared
				// property map.
				connProps.putAll(props);
				String principal;
				String password = null;
				setLoginCredential(connProps);
				
				principal= (String)connProps.get("security.principal");
				// The credential may arrive as a String or a char array; any other type fails the
				// cast and is wrapped below.
				Object object = connProps.get("security.credential");
				if (object instanceof String)
					password = (String)object;
				else if (object != null){
					char[] credential = (char[])object;
					password = new String(credential);
				}
				// The driver class name is read once and kept for every later connection from this
				// retriever.
				if (driver == null){
					driver = (String)connProps.get("jdbc.driver");
				}
				Class.forName(driver);
				conn =DriverManager.getConnection(dbRef, principal, password);
			} catch (Exception e) {
				throw new InvocationTargetException(e);
			}
			return conn;
       }
		    
	    public void destroyInstance(Object object) throws InvocationTargetException {
	        try {
				((Connection)object).close();
			} catch (SQLException e) {
				throw new InvocationTargetException(e);
			}
	    }
	}

    protected String getURLParam() throws BadParameterException{
		// A data source name takes precedence over jdbc.url; with neither set,
		// BadParameterException carries the missing key.
		String dsName = getDataSourceName();
		if (dsName != null){
			isDataSource = true;
			return dsName;
		}
		String urlParam = (String)props.get(JDBC_URL);
		if (urlParam == null)
			throw new BadParameterException(JDBC_URL);
		return 	urlParam;
	}

    private String getDataSourceName(){
    	String name = (String)props.get("datasource.jndi.name");
    	return name;
    }

	@Override
	public void addOOTBAttributes(Map<String, Map<String, String>> ootbAttributes) {
		if (ootbAttributes == null)
			return;
		Iterator<String> iter = ootbAttributes.keySet().iterator();
		while (iter.hasNext()){//add it to the attributeMap
			String name = iter.next();
			// Each inner map becomes an attribute registered under its own name entry; the outer
			// key only drives the loop.
			RdbmsAttribute ootbRdbmsAttribute = new RdbmsAttribute(ootbAttributes.get(name));
			updateAttributeMap(ootbRdbmsAttribute.getAttributeName(), ootbRdbmsAttribute);
		}
	}
}
