/*
 * Holds per-bean choices about which companion classes to generate (remote and local interfaces
 * and homes, value and primary key classes) and their names and packages. init fills every field
 * from a Properties source and then validates the flags against the names. Getters and setters
 * read or override single settings afterwards. The flags are Boolean objects, so null can mean not
 * specified, apart from true or false.
 */
package com.bea.wls.ejbgen;

import java.util.Properties;

public class FileGenerationOptions {

	/**
	 * Shared message formatter used to build the validation error text.
	 */
	private static final I18N m_res = I18N.getInstance ();
  /**
   * A null flag, name or package here means that setting was never given.
   */
  private Boolean m_remoteClass = null;
  private Boolean m_remoteHome = null;
  private Boolean m_localClass = null;
  private Boolean m_localHome = null;
  private Boolean m_valueClass = null;
  private Boolean m_pkClass = null;
  private String  m_remoteClassName = null;
  private String  m_remoteHomeName = null;
  private String  m_localClassName = null;
  private String  m_localHomeName = null;
  private String  m_valueClassName = null;
  @Deprecated
  private String  m_pkClassName = null;
  private String  m_remotePackage = null;
  private String  m_localPackage = null;
  private String  m_remoteHomePackage = null;
  private String  m_localHomePackage = null;

  /**
   * Every field is overwritten, so setter calls made before init are lost. String settings missing
   * from p become null, and the boolean flags are read with null as their default.
   */
  public void init(Bean ejb, Properties p) {

    m_remoteClass = Utils.readBooleanProperty( p, "remote-class", null );
    m_remoteHome = Utils.readBooleanProperty( p, "remote-home", null );
    m_localClass = Utils.readBooleanProperty( p, "local-class", null );
    m_localHome = Utils.readBooleanProperty( p, "local-home", null );
    m_valueClass = Utils.readBooleanProperty( p, "value-class", null );
    m_pkClass = Utils.readBooleanProperty( p, "pk-class", null );

    m_remoteClassName = p.getProperty( "remote-class-name", null );
    m_remoteHomeName = p.getProperty( "remote-home-name", null );
    m_localClassName = p.getProperty( "local-class-name", null );
    m_localHomeName = p.getProperty( "local-home-name", null );
    m_valueClassName = p.getProperty( "value-class-name", null );
    m_pkClassName = p.getProperty( "pk-class-name", null );

    m_remotePackage = p.getProperty( "remote-package", null );
    m_localPackage = p.getProperty( "local-package", null );
    m_remoteHomePackage = p.getProperty( "remote-home-package", null );
    m_localHomePackage = p.getProperty( "local-home-package", null );

    // Validation runs only after all properties are read, because it compares each flag with its
    // name.
    validate(ejb);
  }
  private void validate(Bean ejb){
 	 String baseName = ejb.getBaseName();
 	 // Flags and names are cross-checked only when the bean's base name is empty; otherwise
 	 // nothing is reported.
 	 if(Utils.isEmptyString( baseName)){
 	  	// A flag set to true with no matching name is reported as boolean-mismatch, formatted with
 	  	// the flag key and the name key.
 	  	if (null != m_remoteClass && m_remoteClass.booleanValue()
 	  	 	 && null == m_remoteClassName ) {
 	  	 	Utils.error( ejb.getEJBName(), ejb.getSourcePosition(),
 	  	 		m_res.format("boolean-mismatch",
 	  	 			"remote-class", "remote-class-name"));
 	  	} else if (null != m_remoteHome && m_remoteHome.booleanValue()
 	  		&& null == m_remoteHomeName) {
 	  		// Because of the else-if, remote-home is checked only when remote-class raised no
 	  		// error, so at most one remote error is reported per call.
 	  		Utils.error( ejb.getEJBName(), ejb.getSourcePosition(),
 	  		  	 		m_res.format("boolean-mismatch",
 	  		  	 			"remote-home", "remote-home-name"));
 	  	}  	  
 	  	
 	  	
 	  	// The local pair is checked separately from the remote pair, again checking the home only
 	  	// when the class check passes.
 	  	if (null != m_localClass && m_localClass.booleanValue()
 	  		&& null == m_localClassName ) {
 	  			Utils.error( ejb.getEJBName(), ejb.getSourcePosition(),
 	 	  	 		m_res.format("boolean-mismatch",
 	 	  	 			"local-class", "local-class-name"));
 	  	 	 	} else if (null != m_localHome && m_localHome.booleanValue()
 	  	 		&& null == m_localHomeName) {
 	  	 			Utils.error( ejb.getEJBName(), ejb.getSourcePosition(),
 	  	 	 	  	 		m_res.format("boolean-mismatch",
 	  	 	 	  	 			"local-home", "local-home-name"));
 	  	 	}  
}   

 }

  /**
   * May return null, so callers must handle three states: true, false and not specified.
   */
  public Boolean getGenerateRemoteClass() {
    return m_remoteClass;
  }

  /**
   * setGenerateRemoteClass and setRemoteClass write the same field, as do the other Generate and
   * plain setter pairs for remote home, local class, local home, value and key; the last call
   * wins.
   */
  public void setGenerateRemoteClass( Boolean f ) {
    m_remoteClass = f;
  }

  public Boolean getGenerateRemoteHomeClass() {
    return m_remoteHome;
  }

  public void setGenerateRemoteHomeClass( Boolean f ) {
    m_remoteHome = f;
  }

  public Boolean getGenerateLocalClass() {
    return m_localClass;
  }

  public void setGenerateLocalClass( Boolean f ) {
    m_localClass = f;
  }

  public Boolean getGenerateLocalHomeClass() {
    return m_localHome;
  }

  public void setGenerateLocalHomeClass( Boolean f ) {
    m_localHome = f;
  }

  public Boolean getGenerateValueClass() {
    return m_valueClass;
  }

  public void setGenerateValueClass( Boolean f ) {
    m_valueClass = f;
  }

  public Boolean getGeneratePKClass() {
    return m_pkClass;
  }

  public void setGeneratePKClass( Boolean f ) {
    m_pkClass = f;
  }

  public String getLocalClassName() {
    return m_localClassName;
  }

  public String getLocalHomeClassName() {
    return m_localHomeName;
  }

  @Deprecated
  public String getPkClassName() {
    return m_pkClassName;
  }

  public String getRemoteClassName() {
    return m_remoteClassName;
  }

  public String getRemoteHomeClassName() {
    return m_remoteHomeName;
  }

  public String getValueClassName() {
    return m_valueClassName;
  }

  public String getLocalHomePackage() {
    return m_localHomePackage;
  }

  public String getLocalPackage() {
    return m_localPackage;
  }

  public String getRemoteHomePackage() {
    return m_remoteHomePackage;
  }

  public String getRemotePackage() {
    return m_remotePackage;
  }

	public void setLocalHomePackage(String string) {
		m_localHomePackage = string;
	}

	public void setLocalPackage(String string) {
		m_localPackage = string;
	}

	public void setRemoteHomePackage(String string) {
		m_remoteHomePackage = string;
	}

	public void setRemotePackage(String string) {
		m_remotePackage = string;
	}

	public void setRemoteClass(Boolean remoteClass) {
		m_remoteClass = remoteClass;
	}

	public void setRemoteHome(Boolean remoteHome) {
		m_remoteHome = remoteHome;
	}

	public void setLocalClass(Boolean localClass) {
		m_localClass = localClass;
	}

	public void setLocalHome(Boolean localHome) {
		m_localHome = localHome;
	}

	public void setValueClass(Boolean valueClass) {
		m_valueClass = valueClass;
	}

	public void setPkClass(Boolean pkClass) {
		m_pkClass = pkClass;
	}

	/**
	 * Setters do not re-run validation, so a flag and its name are only cross-checked inside init.
	 */
	public void setRemoteClassName(String remoteClassName) {
		m_remoteClassName = remoteClassName;
	}

	public void setRemoteHomeName(String remoteHomeName) {
		m_remoteHomeName = remoteHomeName;
	}

	public void setLocalClassName(String localClassName) {
		m_localClassName = localClassName;
	}

	public void setLocalHomeName(String localHomeName) {
		m_localHomeName = localHomeName;
	}

	public void setValueClassName(final String valueClassName) {
		m_valueClassName = valueClassName;
	}

	@Deprecated
	public void setPkClassName(final String pkClassName) {
		m_pkClassName = pkClassName;
	}
}
