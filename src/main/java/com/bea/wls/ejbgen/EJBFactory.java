/*
 * Picks which Bean subclass to build for a class. It first walks the class and its superclasses
 * looking for the entity, session or message-driven tag. Failing that, it walks the interfaces of
 * the class and its superclasses for one whose string form names a javax.ejb bean interface. The
 * private overload turns such a name into a SessionBean, EntityBean or MessageDrivenBean; if
 * nothing matches, a no-type error is reported and null is returned.
 */
package com.bea.wls.ejbgen;

import org.apache.xmlbeans.impl.jam.JAnnotation;
import org.apache.xmlbeans.impl.jam.JClass;

/**
 * This class is used to create an EJB object based on
 * the subclass for which the specified JClass is derived.
 */
public class EJBFactory
{
  private static final I18N m_res = I18N.getInstance();
  
  private static boolean hasAnnotation(JClass cls, String tag) {
    JAnnotation a = cls.getAnnotation(tag);
    // An annotation that is present but has no values counts as absent.
    boolean result = (null != a) && (a.getValues().length > 0);
    return result;
  }
  
  /**
   * Creates a bean object that is a subclass of the specified bean class type.
   * Bean types can be session, entity, or message-driven.
   * @param cd the current class representing the bean object that will be returned
   * @param context descriptor context for the bean object that will be returned
   * @return a bean of the type corresponding to cd or null
   */
  public static Bean createBean(JClass cd, EJBGenContext context)
  {
    // check the class and all of its superclasses for a bean type annotation
    Bean result = null;
    for (JClass current=cd;
         current != null;
         current = current.getSuperclass())
    {
      String beanType = null;
      current.getAnnotations();

      if(hasAnnotation(current, Tags.ENTITY.getName())){
        beanType = "javax.ejb.EntityBean";
      }
      
      if(hasAnnotation(current, Tags.SESSION.getName())){
        beanType = "javax.ejb.SessionBean";
      }
      
      // Each check overwrites beanType, so a class with several tags is taken as message-driven
      // first, then session, then entity.
      if(hasAnnotation(current, Tags.MESSAGE_DRIVEN.getName())){
        beanType = "javax.ejb.MessageDrivenBean";
      }
        
      if (null != beanType)
      {
        result = createBean(cd, beanType, context);
        if (null != result) return result;
      }
    }

    // nothing found w/ the above, try the implemented interfaces.
    JClass[] interfaces = cd.getInterfaces();
    JClass original = cd;
    while (null != interfaces)
    {
      for (int i = 0; i < interfaces.length; i++)
      {
        result = createBean(original, interfaces[i].toString(), context);
        if (null != result) return result;
      }
      // The walk ends after the topmost class; cd moves up here, which is why it is restored to
      // the original class below.
      if (null == cd.getSuperclass())
        interfaces = null;
      else
      {
        cd = cd.getSuperclass();
        interfaces = cd.getInterfaces();
      }
    }
    
    cd = original;

    // An EJBGenException from the error report is swallowed, so the caller gets null instead of an
    // exception.
    try
    {
      Utils.errorNoLineNumber(null,  m_res.format("no-type",
                                                  cd.getQualifiedName()));
    }
    catch (EJBGenException ignore)
    {
    }
    return null;
  }
  
  private static Bean createBean(JClass cd, String beanType, EJBGenContext context)
  {
    String SESSION = "javax.ejb.SessionBean";
    String ENTITY  = "javax.ejb.EntityBean";
    String MESSAGE_DRIVEN = "javax.ejb.MessageDrivenBean";
    if (SESSION.equals(beanType))
    {
      return new SessionBean(cd, context);
    }
    else if (ENTITY.equals(beanType))
    {
      return new EntityBean(cd, context);
    }
    else if (MESSAGE_DRIVEN.equals(beanType))
    {
      return new MessageDrivenBean(cd, context);
    }
    
    // Any other string, such as an unrelated interface name, gives null so the caller keeps
    // searching.
    return null;
  }
}
