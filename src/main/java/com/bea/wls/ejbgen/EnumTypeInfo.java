/*
 * Describes a generated enum nested in another type. Its values always begin with UNSPECIFIED,
 * followed by the given values passed through a shared converter, and getPreDeclaration renders
 * them as a static enum declaration.
 */
package com.bea.wls.ejbgen;

import com.bea.sgen.support.ClassPathPropertiesLoader;
import com.bea.sgen.support.PropertiesLoader;

public class EnumTypeInfo extends TypeInfo
{
  String m_enumValues[]    = null;
  String m_nestingType;
	private final EnumValueConverter enumValueConverter;
  private boolean m_verbatimAttributeConversion = false;

  public EnumTypeInfo( String nestingType, String typeName, String enumValues[] )
  {
    super( typeName );
    this.enumValueConverter = this.doInitializeEnumValueConverter();
    m_nestingType = nestingType;
    // One extra slot holds UNSPECIFIED at index 0, so input values A and B become UNSPECIFIED
    // followed by the converter's results for A and B.
    m_enumValues = new String[enumValues.length + 1];
    m_enumValues[0] = "UNSPECIFIED";
    for ( int i = 1; i < m_enumValues.length; ++i )
    	m_enumValues[i] = this.enumValueConverter.convert(enumValues[i - 1]);
  }

  public String[] getEnumValues()
  {
    return m_enumValues;
  }

  EnumTypeInfo setVerbatimConversion( boolean b )
  {
    m_verbatimAttributeConversion = b;
    return this;
  }

  @Deprecated
  public String convertJavadocValue( String oldValue )
  {
    // Verbatim mode returns the value as given; otherwise it goes through the same converter the
    // constructor used.
    return ( m_verbatimAttributeConversion ? oldValue : this.enumValueConverter.convert(oldValue) );
  }

  public String getNestingType()
  {
    return m_nestingType;
  }

  public EnumTypeInfo setNestingType( String s )
  {
    m_nestingType = s;
    return this;
  }

  public String getPreDeclaration()
  {
    if ( m_enumValues == null || m_enumValues.length == 0 )
      return "";

    // For type Kind holding UNSPECIFIED and X, this builds static enum Kind { UNSPECIFIED, X };
    // followed by a newline.
    StringBuffer result = new StringBuffer( "static enum " ).append( getTypeName() ).append( " { " );
    for ( int i = 0; i < m_enumValues.length; ++i )
    {
      if ( i > 0 )
        result.append( ", " );
      result.append( m_enumValues[i] );
    }
    result.append( " };\n" );
    return result.toString();
  }

  public String getUnspecifiedValue()
  {
    // Names the constant that the constructor always places first.
    return getTypeName() + "." + "UNSPECIFIED";
  }
  
  EnumValueConverter doInitializeEnumValueConverter(){
  	return EnumValueConverterHolder.converter;
  }
  
  /**
   * The holder loads the rules file on first use and shares one converter among all instances.
   * Properties rules are consulted first, then the default converter.
   */
  private static class EnumValueConverterHolder{
  	private static final String CONFIG_FILE = "/com/bea/wls/ejbgen/enumtype.value.conversion.rule.properties";
  	private static final EnumValueConverter converter;
  	
  	static{
  		final PropertiesLoader loader = new ClassPathPropertiesLoader(CONFIG_FILE);
  		converter =new EnumValueConverterSuite(new EnumValueConverter[]{
  				new EnumValueConverterPropertiesRulesImpl(loader)
  				,new EnumValueConverterDefaultImpl()
  		});
  	}
  }
}
