/*
 * Holds the metadata of one provider from two ModelMBeanInfo descriptions. The construction path
 * reads the full name, MBean interface class name and location from the first description's MBean
 * descriptor. Every attribute query goes to the second, combined description. Type names from
 * attribute metadata become Class objects via Class.forName, falling back to a table of primitive
 * names. The MBean interface itself is loaded through a class loader that must be supplied with
 * setClassLoader.
 */
package com.bea.security.internal.css;

import java.util.HashMap;
import java.util.Map;

import javax.management.Descriptor;
import javax.management.MBeanException;
import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.management.modelmbean.ModelMBeanInfo;

import org.apache.log4j.Logger;

/**
 * This class holds provider metadata
 * and uses it for processing provider attribute values
 *
 */
public class ProviderInfo
{
  //map for converting from primitive type name to Class object
  private static final Map primitiveClasses = new HashMap();
  /**
   * Class.forName cannot resolve primitive names such as "int", so the attribute type lookups fall
   * back to this table.
   */
  static
  {
        primitiveClasses.put("byte", byte.class); //$NON-NLS-1$
        primitiveClasses.put("char", char.class); //$NON-NLS-1$
        primitiveClasses.put("double", double.class); //$NON-NLS-1$
        primitiveClasses.put("float", float.class); //$NON-NLS-1$
        primitiveClasses.put("int", int.class); //$NON-NLS-1$
        primitiveClasses.put("long", long.class); //$NON-NLS-1$
        primitiveClasses.put("short", short.class); //$NON-NLS-1$
        primitiveClasses.put("boolean", boolean.class); //$NON-NLS-1$
        primitiveClasses.put("void", void.class); //$NON-NLS-1$
  }

  //MBeanInterface
  private ModelMBeanInfo mmbi;

  //MBeanImp
  private ModelMBeanInfo comboMMBI;

  /**
   * Read from the descriptor's fullName field; BaseConfiguration matches providers against this
   * value by name.
   */
  private String providerFullName;

  private String providerMBeanName;

  private String providerLocation;

  //ClassLoader for loading ProviderMBean interface class
  private ClassLoader classLoader;

  private String mdfName;

  private String providerType;

  private static Logger LOGGER = Logger.getLogger(ProviderInfo.class);


  /**
   * Only the first info's MBean descriptor is read here; class loader, provider type and MDF name
   * stay unset until their setters are called.
   */
  public ProviderInfo(ModelMBeanInfo mmbi, ModelMBeanInfo comboMMBI)
  throws MBeanException, ClassNotFoundException
  {
    this.mmbi = mmbi;
    this.comboMMBI = comboMMBI;

    Descriptor mbs = mmbi.getMBeanDescriptor();
    providerFullName = (String) mbs.getFieldValue(ProviderLoader.FULLNAME_FIELD);
    providerMBeanName = (String) mbs.getFieldValue(ProviderLoader.MBEAN_CLASS_FIELD);
    providerLocation = (String) mbs.getFieldValue(ProviderLoader.LOCATION);
    if(LOGGER.isDebugEnabled()){
        LOGGER.debug("ProviderInfo instance was created for provider " + providerFullName);
    }
  }

  public Class getProviderMBeanClass() throws ClassNotFoundException
  {
    // Loads through the loader given to setClassLoader, so that must be called first; each call
    // asks the loader again rather than caching the class.
    return classLoader.loadClass(providerMBeanName);
  }

  public ModelMBeanInfo getProviderModelMBeanInfo()
  {
    return mmbi;
  }

  public ModelMBeanInfo getProviderComboModelMBeanInfo()
  {
    return comboMMBI;
  }

  public String getProviderFullName()
  {
    return providerFullName;
  }

  public String getProviderMBeanName()
  {
    return providerMBeanName;
  }

  public void setProviderType(String providerType)
  {
    this.providerType = providerType;
  }

  public String getProviderType()
  {
    return providerType;
  }

  public void setProviderMDFName(String mdfName)
  {
    this.mdfName = mdfName;
  }

  public String getProviderMDFName()
  {
    return mdfName;
  }

  public boolean isAttributeEncrypted(String attrName)
  throws MBeanException
  {
    // An unknown attribute or a missing encrypted field counts as not encrypted; the field's text
    // goes through Boolean.valueOf, so only "true" in any letter case gives true.
    ModelMBeanAttributeInfo mmat = comboMMBI.getAttribute(attrName);
    if (mmat != null)
    {
      Descriptor des = mmat.getDescriptor();
      Object encrypted = des.getFieldValue(ProviderLoader.ENCRYPTED_FIELD);
      if (encrypted != null)
        return Boolean.valueOf(encrypted.toString()).booleanValue();
    }
    return false;
  }

  public Class getAttributeType(String attrName)
  throws MBeanException, ClassNotFoundException
  {
    ModelMBeanAttributeInfo mmat = comboMMBI.getAttribute(attrName);
    if (mmat != null)
    {
      String type = mmat.getType();
      if (type != null)
      {
        try
        {
          // Class.forName here uses this class's own loader, not the stored classLoader;
          // "java.lang.String" loads directly, while "int" throws and is then found in the
          // primitive table.
          return Class.forName(type);
        }
        catch (ClassNotFoundException e)
        {
          Class result = getPrimitiveTypeClass(type);
          if (result == null)
            throw e;
          else
            return result;
        }
      }
      else
      {
        // An attribute present without a type is an error, unlike an unknown attribute, which
        // yields null.
        throw new MBeanException(new Exception("Attribute type is null."),
          "Attribute name : " + "\"" + attrName + "\"");
      }
    }
    else
    {
      //there is no such attrName, ignore it
      return null;
    }
  }

  /**
   * Returns the class named by the attribute's InterfaceType descriptor field,
   * or the attribute type if no interface type is specified
   */
  public Class getAttributeInterfaceType(String attrName)
  throws MBeanException, ClassNotFoundException
  {
      ModelMBeanAttributeInfo mmat = comboMMBI.getAttribute(attrName);
      if (mmat != null){
          Descriptor des = mmat.getDescriptor();
          if(mmat != null){
              // The InterfaceType field lets the setter parameter type differ from the declared
              // attribute type; without it, the declared type from getAttributeType is used.
              String interfaceType =
                  (String)des.getFieldValue(ProviderLoader.INTERFACE_TYPE_FIELD);
              if(interfaceType != null){
                  try
                  {
                      return Class.forName(interfaceType);
                  }
                  catch (ClassNotFoundException e)
                  {
                      Class result = getPrimitiveTypeClass(interfaceType);
                      if(result == null){
                          throw e;
                      } else{
                          return result;
                      }
                  }
              } else{
                  //return default type if interface type was not specified
                  return getAttributeType(attrName);
              }
          } else{
              throw new MBeanException(
                      new Exception("Attribute Descriptor is null."),
                      "Attribute name : " + "\"" + attrName + "\"");
          }
      } else{
          // Unlike getAttributeType, an unknown attribute here raises MBeanException instead of
          // returning null.
          throw new MBeanException(
                  new Exception("ModelMBeanAttributeInfo is null."),
                  "Attribute name : " + "\"" + attrName + "\"");
      }
  }

  /**
   * Returns true if this attribute is writable.
   * @param attrName
   * @throws MBeanException
   */
  public boolean isAttributeWritable(String attrName)
  throws MBeanException
  {
     ModelMBeanAttributeInfo attrInfo = comboMMBI.getAttribute(attrName);
     // Writability comes from the combined info, the same source that supplies the setter
     // parameter type in populateMBeanAttributes.
     return attrInfo.isWritable();
  }

  private Class getPrimitiveTypeClass(String name)
  {
    return (Class) primitiveClasses.get(name);
  }

  public String getProviderLocation()
  {
    return providerLocation;
  }

  public void setProviderLocation(String providerLocation)
  {
    // Replaces the location read from the descriptor at construction.
    this.providerLocation = providerLocation;
  }

  public ClassLoader getClassLoader()
  {
    return classLoader;
  }

  public void setClassLoader(ClassLoader classLoader)
  {
    this.classLoader = classLoader;
  }
}
