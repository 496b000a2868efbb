/*
 * Checks each type annotated as an entity, session or message-driven bean and converts it into a
 * JAM class model. Types whose check reports no errors are converted through a fresh JAM service
 * that uses MirrorClassBuilder. Each converted model is added to the shared APTResult instance. A
 * conversion failure becomes a compiler error on that type, and the remaining types are still
 * processed. After all types are handled, the result callback runs only if at least one class was
 * collected, and an I/O failure from it is reported as an error.
 */
package com.bea.wls.ejbgen.apt;

import org.apache.xmlbeans.impl.jam.JClass;
import org.apache.xmlbeans.impl.jam.JamClassLoader;
import org.apache.xmlbeans.impl.jam.JamService;
import org.apache.xmlbeans.impl.jam.JamServiceFactory;
import org.apache.xmlbeans.impl.jam.JamServiceParams;

import java.io.IOException;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.annotation.processing.SupportedOptions;
import javax.annotation.processing.SupportedSourceVersion;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;
import javax.lang.model.util.ElementFilter;
import javax.tools.Diagnostic;

/**
 * An annotation processor for the EJBGen-supported annotations.
 */
@SupportedAnnotationTypes(value={"weblogic.ejbgen.Entity","weblogic.ejbgen.Session","weblogic.ejbgen.MessageDriven"})
@SupportedOptions({})
@SupportedSourceVersion(SourceVersion.RELEASE_5)
public class EJBGenAnnotationProcessor extends AbstractProcessor
{

  public boolean process( Set<? extends TypeElement> typeElements, RoundEnvironment roundEnv )
  {    
    // now that we have access to all the elements, perform checks!
    EJBChecker checker = new EJBChecker();
    APTResult result = APTResult.getInstance();
    for(TypeElement typeElement: typeElements) 
    {
      Set<? extends Element> typesToBeProcessed = roundEnv.getElementsAnnotatedWith(typeElement);
      for (TypeElement td : ElementFilter.typesIn(typesToBeProcessed)) 
      {
        // Only a result of ERRORS skips a type; any other check result lets it be converted.
        if ( EJBChecker.CheckResult.ERRORS != checker.check(td, processingEnv) )
        {
          try
          {
            JClass jt = convertToJAM( td ); // do the conversion!
            result.addClass( jt );
          }
          catch ( Throwable t )
          {
            // Catching Throwable keeps one bad type from stopping the loop over the rest of the
            // round.
            reportException(td, t);
          }
        }
      }
    }
    
    
    // invoke the callback with our results
    if ( 0 < result.getClasses().length )
    {
      try
      {
        // This is skipped when nothing was converted, so a round with no passing types triggers no
        // callback.
        result.invokeCallback();
      }
      catch ( IOException ioe )
      {
        processingEnv.getMessager().printMessage(Diagnostic.Kind.ERROR, ioe.getMessage());
      }
    }
    
    // Returning true claims the supported annotations, so later processors are not offered them.
    return true;
  }

  
  
  
  
  
  
  // used in process(...)
  
  private JClass convertToJAM(TypeElement td) throws IOException
  {
    // set up our JAM Service
    JamServiceFactory jsf = JamServiceFactory.getInstance();
    // The service is built anew for every type, so the builder's ElementContext and loader belong
    // to this single conversion.
    JamServiceParams params = jsf.createServiceParams();

    // set up the class builder
    MirrorClassBuilder builder = new MirrorClassBuilder( processingEnv );
    params.addClassBuilder( builder );

    // do the dirty
    JamService js = jsf.createService( params );
    JamClassLoader jcl = js.getClassLoader();
    JClass jc = jcl.loadClass( td.getQualifiedName().toString() );
    @SuppressWarnings("unused") JClass superClass = jc.getSuperclass(); // drives the supertype lookup
    return jc;
  }
  
  private void reportException(TypeElement td, Throwable t)
  {
    // Attaching the type element makes the diagnostic point at that bean's source; the stack trace
    // also goes to standard error for detail the message lacks.
    processingEnv.getMessager().printMessage(Diagnostic.Kind.ERROR, t.getMessage(), td);
    t.printStackTrace();
  }

  
}
