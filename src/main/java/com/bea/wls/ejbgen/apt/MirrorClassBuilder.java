package com.bea.wls.ejbgen.apt;

import org.apache.xmlbeans.impl.jam.JClass;
import org.apache.xmlbeans.impl.jam.internal.elements.ElementContext;
import org.apache.xmlbeans.impl.jam.mutable.MAnnotatedElement;
import org.apache.xmlbeans.impl.jam.mutable.MAnnotation;
import org.apache.xmlbeans.impl.jam.mutable.MClass;
import org.apache.xmlbeans.impl.jam.mutable.MComment;
import org.apache.xmlbeans.impl.jam.mutable.MConstructor;
import org.apache.xmlbeans.impl.jam.mutable.MField;
import org.apache.xmlbeans.impl.jam.mutable.MInvokable;
import org.apache.xmlbeans.impl.jam.mutable.MMethod;
import org.apache.xmlbeans.impl.jam.mutable.MParameter;
import org.apache.xmlbeans.impl.jam.provider.JamClassBuilder;
import org.apache.xmlbeans.impl.jam.provider.JamClassPopulator;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.processing.ProcessingEnvironment;
import javax.lang.model.element.AnnotationMirror;
import javax.lang.model.element.AnnotationValue;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.NestingKind;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.VariableElement;
import javax.lang.model.type.ArrayType;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.util.ElementFilter;

import weblogic.ejbgen.Entity;
import weblogic.ejbgen.FileGeneration;
import weblogic.ejbgen.MessageDriven;
import weblogic.ejbgen.Session;

public class MirrorClassBuilder extends JamClassBuilder implements JamClassPopulator
{

  protected ProcessingEnvironment _env;
  protected ElementContext _ctx;

  public MirrorClassBuilder( ProcessingEnvironment env )
  {
    _env = env;
  }

  public void init( ElementContext ctx )
  {
    super.init( ctx );
    _ctx = ctx;
  }

  public MClass build( String pkgName, String className )
  {
    String fqname = className;
    if ( pkgName.trim().length() > 0 )
    {
      fqname = pkgName+'.'+className;
    }

    // the element becomes the artifact that populate(...) works on
    TypeElement td = null;
    if ( !"".equals(fqname) )
    {
      td = _env.getElementUtils().getTypeElement(fqname);
    }

    String[] importSpecs = getImportSpecs( fqname );

    MClass out = createClassToBuild( pkgName, className, importSpecs, this);
    out.setArtifact(td);
    return out;
  }


  protected String[] getImportSpecs( String clsName )
  {
    return APTImportInfo.getInstance().getImportList(clsName);
  }// end - getImportSpecs(...)

  

  /**
   * In JAM, this is used to populate the "class to build" with all of the type information.
   * 
   * @param dest - the "class to build", that we will builder upon
   */
  public void populate( MClass dest )
  { 
    TypeElement td = (TypeElement) dest.getArtifact();
    if (null == td)
    {
      return;
    }

    dest.setModifiers( mirrorModifiers2ReflectionModifiers(td) );

    // interface or enum type
    dest.setIsInterface( ElementKind.INTERFACE == td.getKind() );
    dest.setIsEnumType( ElementKind.ENUM == td.getKind() );

    // now, do the interfaces
    final List<? extends TypeMirror> interfaces = td.getInterfaces();
    if (null != interfaces)
    {
      for ( TypeMirror intf : interfaces )
      {
        dest.addInterface( intf.toString() );
    		
      }// end - for: each interface
    }// end - if: not-null interfaces
    
    
    // then, fill in our fields
    final Collection<VariableElement> fields = ElementFilter.fieldsIn( td.getEnclosedElements() );
    if ( null != fields )
    {
      for ( VariableElement f : fields )
      {
        populate( dest.addNewField(), f );
      }// end - for: each field
    }// end - if: we have fields

    // now the methods
    final Collection<? extends ExecutableElement> methods = ElementFilter.methodsIn(td.getEnclosedElements());
    if (null != methods)
    {
      for ( ExecutableElement md : methods )
      {
        populate( dest.addNewMethod(), md, dest.isInterface() );
      }// end - for: each method
    }// end - if: we have methods

    // the superclass
    final TypeMirror superClass = td.getSuperclass();
    if ( null != superClass && TypeKind.NONE != superClass.getKind() )
    {
      dest.setSuperclass(superClass.toString());

    }// end - if: we have a not-null, NON-none superclass

    
    
    // the constructors
    final Collection<ExecutableElement> ctors = ElementFilter.constructorsIn(td.getEnclosedElements());
    if (null != ctors)
    {
      for ( ExecutableElement cd : ctors )
      {
        populate( dest.addNewConstructor(), cd );
      }// end - fotr: each constructor
    }// end - if: we have constructors

    // and the nested types
    final List<TypeElement> nestedTypes = ElementFilter.typesIn(td.getEnclosedElements());
    if (null != nestedTypes)
    {
      for ( TypeElement td2 : nestedTypes )
      {
        if ( NestingKind.MEMBER == td2.getNestingKind() )
        {
          final MClass inner = dest.addNewInnerClass( td2.getSimpleName().toString() );
          inner.setArtifact(td2);
          populate(inner);

        }// end - if: only member classes
      }// end - for: each nested type
    }// end - if: we have nested types


    // add the annotations to this element
    addAnnotations( dest, td );

    addComments( dest, td );
  }// end - populate(...)


  
  
  /**
   * Populates a javax.lang.model.element.ExecutableElement, that's really a Constructor, into JAM "MConstructor" element
   * 
   * @param dest - the target of the population - a "MConstructor" instance
   * @param cd - the source of the population - a javax.lang.model.element.ExecutableElement instance
   */
  protected void populate(MConstructor dest, ExecutableElement cd)
  {

    // modifiers
    dest.setModifiers( mirrorModifiers2ReflectionModifiers(cd) );

    // exceptions
    addThrows( dest,  cd );

    // parameters
    addParams( dest,  cd );

    // annotations
    addAnnotations( dest, cd );

    // comments
    addComments( dest, cd );

  }



  protected void populate(MMethod dest, ExecutableElement md, boolean isInterface)
  {

    // simple name
    dest.setSimpleName(md.getSimpleName().toString());
        
    // modifiers - methods in an interface are implicitly public
    int modifiers = mirrorModifiers2ReflectionModifiers(md);
    if ( isInterface )
    {
      modifiers |= java.lang.reflect.Modifier.PUBLIC;
    }
    dest.setModifiers( modifiers );

    // return type
    dest.setReturnType( getMethodReturnTypeName( md ) );

    // exceptions
    addThrows( dest,  md );

    // parameters
    addParams( dest,  md );

    // annotations
    addAnnotations( dest, md );

    // comments
    addComments( dest, md );

  }

  
  
  protected void populate(MField dest, VariableElement fd)
  {
    // name
    dest.setSimpleName(fd.getSimpleName().toString());

    // type 
    dest.setType( getFieldTypeName( fd  ));

    // modifiers, again!
    dest.setModifiers( mirrorModifiers2ReflectionModifiers(fd) );

    // constant value, if exists - set via reflection, as the setter may not be available
    try
    {
      java.lang.reflect.Method setConstantValueM = MField.class.getMethod("setConstantValue", new Class[]{Object.class});
      try
      {
        setConstantValueM.invoke(dest, new Object[]{fd.getConstantValue()});
      }
      catch ( Exception e )
      {
        throw new UnableToConvertTypeException(e);
      }
    }
    catch ( java.lang.NoSuchMethodException nsme )
    {
      // no-op, it can happen...
    }// end - catch: NoSuchMethodException

    // constant value expression, again via reflection
    try
    {
      java.lang.reflect.Method setConstantValueExpressionM = MField.class.getMethod("setConstantValueExpression", new Class[]{String.class});
      try
      {
        Object constantValue = fd.getConstantValue();
        setConstantValueExpressionM.invoke(dest, new Object[]{null!=constantValue ? constantValue.toString() : null});
      }
      catch ( Exception e )
      {
        throw new UnableToConvertTypeException(e);
      }
    }
    catch ( java.lang.NoSuchMethodException nsme )
    {
      // no-op, it can happen...
    }// end - catch: NoSuchMethodException
    
    addAnnotations( dest, fd );

    addComments( dest, fd );
    
    
    
  }
  
  
  protected void populateAnnotation( Element d, MAnnotation dest, AnnotationMirror am )
  {
    final Map<? extends ExecutableElement, ? extends AnnotationValue> annMap = am.getElementValues();

    for ( Map.Entry<? extends ExecutableElement, ? extends AnnotationValue> entry : annMap.entrySet() )
    {
      ExecutableElement key = entry.getKey();
      AnnotationValue   val = entry.getValue();

      TypeMirror returnType = key.getReturnType();
      if(null != returnType  &&  TypeKind.VOID != returnType.getKind() )// invariant - cannot return void
      {
        // array value?
        if ( TypeKind.ARRAY == returnType.getKind() )
        {
          final ArrayType at = (ArrayType)returnType;
          final TypeMirror ct = at.getComponentType();

          // array of annotations?
          if ( TypeKind.DECLARED == ct.getKind() && ElementKind.ANNOTATION_TYPE == ((DeclaredType)ct).asElement().getKind() )
          {
            Element compTypeElement = ((DeclaredType)ct).asElement();

            Collection values = getValue(val, Collection.class);

            // create the "shallow" entries for each annotation in this array first
            MAnnotation[] nested = dest.createNestedValueArray(key.getSimpleName().toString(), ((TypeElement)compTypeElement).getQualifiedName().toString(), values.size());

            int i=0;
            for (Object value : values)
            {
              AnnotationValue val2 = (AnnotationValue)value;

              AnnotationMirror am2 = getValue(val2, AnnotationMirror.class);

              // populate the annotations
              populateAnnotation( d, nested[i], am2 );
              i++;
            }
          }// end - if: array of annotations
          else if ( TypeKind.DECLARED == ct.getKind() && ElementKind.ENUM == ((DeclaredType)ct).asElement().getKind() )
          {
            Collection c = getValue(val,Collection.class);
            
            Iterator vals = c.iterator();
            Object[] oa = new Object[c.size()];
            int i=0;
            while ( vals.hasNext() )
            {
              AnnotationValue av2 = (AnnotationValue)vals.next();

              // now, lets get the specific value of the annotation member
              VariableElement ecd = getValue(av2, VariableElement.class);

              // the enum constant is stored by its name
              oa[i] = ecd.getSimpleName().toString();
              i++;
            }// end - while: each value in the list

            JClass jclass = _ctx.getClassLoader().loadClass(returnType.toString());
            dest.setSimpleValue(key.getSimpleName().toString(), oa, jclass);
          }// end - else-if: array of enums
          else
          {
            Collection c = getValue(val,Collection.class);

            Iterator vals = c.iterator();
            Object[] oa = new Object[c.size()];
            int i=0;
            while ( vals.hasNext() )
            {
              AnnotationValue av2 = (AnnotationValue)vals.next();

              // now, lets get the specific value of the annotation member
              oa[i] = getValue(av2, Object.class);
              i++;
            }// end - while: each value in the list

            JClass jclass = _ctx.getClassLoader().loadClass(returnType.toString());
            dest.setSimpleValue(key.getSimpleName().toString(), oa, jclass);

            
          }// end - else: 'random' array
        }// end - if: array type
        else if ( TypeKind.DECLARED == returnType.getKind() && ElementKind.ANNOTATION_TYPE == ((DeclaredType)returnType).asElement().getKind() )
        {
          Element returnElement = ((DeclaredType)returnType).asElement();

          // create the "shallow" entry for the nested annotation first
          MAnnotation nested = dest.createNestedValue(key.getSimpleName().toString(), ((TypeElement)returnElement).getQualifiedName().toString());

          AnnotationMirror am2 = getValue(val,AnnotationMirror.class);

          // populate the annotations
          populateAnnotation( d, nested, am2 );
        }// end - else-if: nested annotation
        else if ( TypeKind.DECLARED == returnType.getKind() && ElementKind.ENUM == ((DeclaredType)returnType).asElement().getKind() )
        {
          JClass jclass = _ctx.getClassLoader().loadClass(((TypeElement)((DeclaredType)returnType).asElement()).getQualifiedName().toString());
          VariableElement ve = getValue(val,VariableElement.class);

          dest.setSimpleValue(key.getSimpleName().toString(), ve.getSimpleName().toString(), jclass);
        }// end - else-if: enum value
        else
        {
          JClass jclass = _ctx.getClassLoader().loadClass(returnType.toString());

          // just feed this in, as is
          dest.setSimpleValue(key.getSimpleName().toString(), val.getValue(), jclass);
        }// end - else: default!
      }
    }// end - for: each member-value of the annotation in question

    validateAnnotation( d, dest, am );
  }

  private void validateAnnotation(final Element d, final MAnnotation dest, final AnnotationMirror am)
  {
  }

  private <T> T getValue(AnnotationValue val, Class<T> clazz)
  {
    try
    {
      Object value = val.getValue();
      return clazz.cast(value);
    }
    catch ( Exception e )
    {
      throw new UnableToConvertTypeException(e);
    }
  }

  
  protected void addAnnotations(MAnnotatedElement dest, Element d)
  {
    // build the annotations
    final List<? extends AnnotationMirror> anns = d.getAnnotationMirrors();
    for ( AnnotationMirror am : anns )
    {
      TypeElement atd = (TypeElement)am.getAnnotationType().asElement();
      try
      {
        final MAnnotation ann = dest.findOrCreateAnnotation(atd.getQualifiedName().toString());
        populateAnnotation(d, ann, am);
      }
      catch ( Exception e )
      {
        throw new UnableToConvertTypeException(e);
      }
    }// end - for: each annotation in it

    // additionally, add the EJBGen-specific annotations to the "build class"
    if ( d instanceof TypeElement )
    {
      final TypeElement cd = (TypeElement)d;
      // the bean annotations to look for
      Class[] ejbgenAnnClasses = new Class[]{ Entity.class, Session.class, MessageDriven.class };
      Class ejbgenAnnClass = null;
      for ( Class clazz : ejbgenAnnClasses )
      {
        if ( null != cd.getAnnotation(clazz) )
        {
          ejbgenAnnClass = clazz;
          break;
        }
      }// end - for: each ejb class
      if ( null != ejbgenAnnClass )
      {
        // fill in the (ejbgen-specific) class annotations
        updateEJBGenClassAnnotations( dest, cd, ejbgenAnnClass );
      }// end - if: we have seen an EJBGen class attribute (any of them)
    }

  }// end - addAnnotations(...)



  
  
  protected void updateEJBGenClassAnnotations(MAnnotatedElement dest, TypeElement cd, Class ejbgenAnnClass)
  {
    if (ejbgenAnnClass.getName().equals(MessageDriven.class.getName()))
    {
      // nothing to add for message-driven beans
    }
    else
    {
      // mark the bean for file generation
      MAnnotation a = dest.findOrCreateAnnotation(FileGeneration.class.getName());

    }// end - else: all other annotations


  }// end - updateEJBGenClassAnnotations(...)

  








  protected void addParams( MInvokable dest, ExecutableElement ed )
  {
    final List<? extends VariableElement> params = ed.getParameters();
    if (null != params)
    {
      for ( VariableElement pd : params )
      {
        MParameter p = dest.addNewParameter();
        p.setSimpleName(pd.getSimpleName().toString());
        p.setType(getParameterTypeName( pd ));
        addAnnotations(p, pd);
      }// end - for: each param
    }// end - if: we have params
  }



  protected void addThrows( MInvokable dest, ExecutableElement ed )
  {
    // exceptions
    final List<? extends TypeMirror> exceptions = ed.getThrownTypes();
    if (null != exceptions)
    {
      for ( TypeMirror exception : exceptions )
      {
        dest.addException( exception.toString() );                
      }// end - for: each exception
    }// end - if: we have not-null exception types
  }










  
  
  

  protected String getMethodReturnTypeName( final ExecutableElement md )
  {
    TypeMirror tm = md.getReturnType();
    return null!=tm ? tm.toString() : "";
  }


  protected String getFieldTypeName( VariableElement fd )
  {
    // the type could be an array, too
    TypeMirror tm = fd.asType();
    return null!=tm ? tm.toString() : "";
  }


  protected String getParameterTypeName( VariableElement pd )
  {
    TypeMirror tm = pd.asType();
    return null!=tm
           ? tm.toString()
           : "";
  }



  
  
  
  /**
   * Copies comments from the element doc to the comment doc.
   */
  protected void addComments(MAnnotatedElement dest, Element d)
  {
    MComment c = dest.createComment();
    String comment = _env.getElementUtils().getDocComment(d);

    // let's strip out all of the jd
    if ( comment != null && comment.length() > 4 )
    {
      int commentStart = comment.indexOf("/*")+2;
      int commentEnd = comment.indexOf("*/", commentStart);
      if ( -1 != commentStart && -1!=commentEnd )
      {
        // strip the "/**", if it is there
        comment = comment.substring(commentStart, commentEnd);
      }
    }
    c.setText(comment);
  }
    
    
  /**
   * Converts the modifiers of the element to java.lang.reflect.Modifier flags.
   */
  public static int mirrorModifiers2ReflectionModifiers(Element d)
  {
    int mods = 0;
    for ( Modifier m : d.getModifiers() )
    {
        if (javax.lang.model.element.Modifier.ABSTRACT == m)
        {
            mods += java.lang.reflect.Modifier.ABSTRACT;
        }
        else if (javax.lang.model.element.Modifier.FINAL == m)
        {
            mods += java.lang.reflect.Modifier.FINAL;
        }
        else if (javax.lang.model.element.Modifier.NATIVE == m)
        {
            mods += java.lang.reflect.Modifier.NATIVE;
        }
        else if (javax.lang.model.element.Modifier.PRIVATE == m)
        {
            mods += java.lang.reflect.Modifier.PRIVATE;
        }
        else if (javax.lang.model.element.Modifier.PROTECTED == m)
        {
            mods += java.lang.reflect.Modifier.PROTECTED;
        }
        else if (javax.lang.model.element.Modifier.PUBLIC == m)
        {
            mods += java.lang.reflect.Modifier.PUBLIC;
        }
        else if (javax.lang.model.element.Modifier.STATIC == m)
        {
            mods += java.lang.reflect.Modifier.STATIC;
        }
        else if (javax.lang.model.element.Modifier.STRICTFP == m)
        {
            mods += java.lang.reflect.Modifier.STRICT;
        }
        else if (javax.lang.model.element.Modifier.SYNCHRONIZED == m)
        {
            mods += java.lang.reflect.Modifier.SYNCHRONIZED;
        }
        else if (javax.lang.model.element.Modifier.TRANSIENT == m)
        {
            mods += java.lang.reflect.Modifier.TRANSIENT;
        }
        else if (javax.lang.model.element.Modifier.VOLATILE == m)
        {
            mods += java.lang.reflect.Modifier.VOLATILE;
        }
    }

    // make sure we set the CORRECT kind of type/Class
    if ( d instanceof TypeElement && ElementKind.INTERFACE == d.getKind() )
    {
      mods += java.lang.reflect.Modifier.INTERFACE;

    }// end - if: d is an interface!!!         
    
    return mods;
  }// end - mirrorModifiers2ReflectionModifiers(...)

  
}
