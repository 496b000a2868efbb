/*
 * Checks a type that carries EJBGen bean annotations, reports problems through the processing
 * environment's Messager and returns the most severe result found. check resets the result to
 * CLEAN and then runs the checks. The remote and local exposure checks run for every type, and the
 * type-specific checks run once for each of @Entity, @Session and @MessageDriven present.
 * Annotations are found by qualified name among the element's mirrors, and attribute values are
 * read only where the source sets them explicitly. The result is kept in a field, so one instance
 * must not run two checks at once.
 */
package com.bea.wls.ejbgen.apt;

import java.lang.annotation.Annotation;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.annotation.processing.Messager;
import javax.annotation.processing.ProcessingEnvironment;
import javax.lang.model.element.AnnotationMirror;
import javax.lang.model.element.AnnotationValue;
import javax.lang.model.element.Element;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.DeclaredType;
import javax.tools.Diagnostic;

import weblogic.ejbgen.CmpField;
import weblogic.ejbgen.Constants;
import weblogic.ejbgen.Entity;
import weblogic.ejbgen.FileGeneration;
import weblogic.ejbgen.JarSettings;
import weblogic.ejbgen.JndiName;
import weblogic.ejbgen.LocalMethod;
import weblogic.ejbgen.MessageDriven;
import weblogic.ejbgen.RemoteMethod;
import weblogic.ejbgen.Session;

/** A validation tool for EJBGen Annotations
 * 
 */
public class EJBChecker {
    /**
     * Severity of the check in progress; check sets it to CLEAN, and setResult raises it.
     */
    private CheckResult m_result;

    /**
     * Outcome of one check: no problems, warnings only, or at least one error.
     */
    public enum CheckResult {
        CLEAN,
        WARNINGS,
        ERRORS
    }


    public CheckResult check(TypeElement td, ProcessingEnvironment env) {
        m_result = CheckResult.CLEAN;
        checkForDiagnosticErrors(td, env);
        return m_result;
    }

    private void checkForDiagnosticErrors(TypeElement td, ProcessingEnvironment env) {
        // Check if the annotations are valid
        Messager m = env.getMessager();
        validateMethodInterfaceExposure(td, m);

        // Type specific checks
        Annotation ejbTypeAnn = td.getAnnotation(Entity.class);
        if (ejbTypeAnn != null) {
            validateEntityBean(td, m);
        }
        
        ejbTypeAnn = td.getAnnotation(Session.class);
        if (ejbTypeAnn != null) {
            validateSessionBean(td, m);
        }
        
        ejbTypeAnn = td.getAnnotation(MessageDriven.class);
        if (ejbTypeAnn != null) {
            validateMessageDrivenBean(td, m);
        }
    }

    private void validateEJBCreate(TypeElement td, Messager m, boolean requirePostCreate) {

        boolean hasEJBCreate = false;
        // When ejbPostCreate is not required, this flag starts true, so only ejbCreate is searched
        // for.
        boolean hasEJBPostCreate = !requirePostCreate;

        // Only methods declared directly in the type are inspected; inherited ones are not seen.
        for ( Element element : td.getEnclosedElements() ) {
            if ( !(element instanceof ExecutableElement) )
                continue;

            ExecutableElement method = (ExecutableElement) element;
            if ( !hasEJBCreate && method.getSimpleName().contentEquals("ejbCreate") ) {
                hasEJBCreate = true;
            }

            if ( !hasEJBPostCreate && method.getSimpleName().contentEquals("ejbPostCreate")) {
                hasEJBPostCreate = true;
            }
            
            if ( hasEJBCreate &&  hasEJBPostCreate ) {
                break;
            }
        }

        // Entity beans need both methods and session beans only ejbCreate; a missing one gives a
        // warning, not an error.
        if ( !(hasEJBCreate && hasEJBPostCreate) ) {
            setResult(CheckResult.WARNINGS);
            m.printMessage(Diagnostic.Kind.WARNING,
                    requirePostCreate ? "The bean must have both ejbCreate and ejbPostCreate methods."
                    : "The bean must have an ejbCreate method.", td);
        }
    }

    private void validateMethodInterfaceExposure(TypeElement td, Messager m) {
        // Generation counts as on only when @FileGeneration explicitly sets remoteClass (or
        // localClass below) to TRUE; a missing annotation or a default value reads as off.
        boolean generateRemote = hasAnnotationAttributeValue(td, 
                FileGeneration.class.getName(), 
                "remoteClass", 
                Constants.Bool.TRUE.toString(), 
                m);
        boolean generateLocal = hasAnnotationAttributeValue(td, FileGeneration.class.getName(), "localClass", Constants.Bool.TRUE.toString(), m);


        boolean hasRemoteMethod = false;
        boolean hasLocalMethod = false;
        List<? extends Element> elements = td.getEnclosedElements();
        for ( Element element : elements ){
            if ( element instanceof ExecutableElement ){
                ExecutableElement method = (ExecutableElement) element;
                // Once a method with the annotation is found, the flag stays true and later
                // methods are not asked again.
                if ( !hasRemoteMethod ) {
                    hasRemoteMethod = getAnnotation(RemoteMethod.class.getName(), method) != null;
                }
                if ( !hasLocalMethod ) {
                    hasLocalMethod = getAnnotation(LocalMethod.class.getName(), method) != null;
                }
            }

        }

        // The remote JNDI name counts as missing when @JndiName is absent or does not set remote
        // explicitly; the local check below works the same way.
        if(hasRemoteMethod && getAnnotationAttributeValue(getAnnotation(JndiName.class.getName(), td), "remote") == null){
            setResult(CheckResult.WARNINGS);
            m.printMessage(Diagnostic.Kind.WARNING, "Remote method defined but no remote JNDI name is defined.", td);
        }

        if (!generateRemote && hasRemoteMethod) {
            setResult(CheckResult.WARNINGS);
            m.printMessage(Diagnostic.Kind.WARNING, "Remote method defined but remote interface not set to generate.", td);
        }

        if(hasLocalMethod && getAnnotationAttributeValue(getAnnotation(JndiName.class.getName(), td), "local") == null){
            setResult(CheckResult.WARNINGS);
            m.printMessage(Diagnostic.Kind.WARNING, "Local method defined but no local JNDI name is defined.", td);
        }

        if (!generateLocal && hasLocalMethod) {
            setResult(CheckResult.WARNINGS);
            m.printMessage(Diagnostic.Kind.WARNING, "Local method defined but local interface not set to generate.", td);
        }
    }

    private void validateJarSettings(TypeElement td, Messager m) {
        // Only warns and leaves the check result unchanged.
        if (null != td.getAnnotation(JarSettings.class)){
            m.printMessage(Diagnostic.Kind.WARNING,"The @JarSettings annotation is only required for external Ant builds.", td);
        }
    }

    private void validateFileGenerationSettings(TypeElement td, Messager m) {
        //If remote is generated, remote-home must be generated
        boolean generateRemote = hasAnnotationAttributeValue(td, 
        		FileGeneration.class.getName(), 
        		"remoteClass", 
        		Constants.Bool.TRUE.toString(), 
        		m);
        boolean generateRemoteHome = hasAnnotationAttributeValue(td, 
        		FileGeneration.class.getName(), 
        		"remoteHome", 
        		Constants.Bool.TRUE.toString(), 
        		m);

        // remoteClass TRUE without an explicit remoteHome TRUE is reported as an error rather than
        // a warning.
        if (generateRemote && !generateRemoteHome) {
            setResult(CheckResult.ERRORS);
            m.printMessage(Diagnostic.Kind.ERROR, "The @FileGeneration attribute remoteHome must be set to TRUE if " +
                    "remoteClass is set to TRUE.", td);
        }
    }

    private void setResult(CheckResult result){
        // A later WARNINGS does not lower ERRORS, while CLEAN always overwrites; e.g. ERRORS then
        // WARNINGS stays ERRORS, and WARNINGS then ERRORS becomes ERRORS.
        if(!(m_result == CheckResult.ERRORS && result != CheckResult.CLEAN) ){
            m_result = result;
        }
    }

    private void validateMessageDrivenBean(TypeElement td, Messager m) {
        validateFileGenerationSettings(td, m);
    }

    private void validateSessionBean(TypeElement td, Messager m) {
        validateFileGenerationSettings(td, m);
        // Session beans only require ejbCreate.
        validateEJBCreate(td, m, false);
    }

    /**
     * Returns the first mirror whose annotation type has the given qualified name, or null when
     * the element carries none.
     */
    private AnnotationMirror getAnnotation(String annotation, Element annotatedElement) {
        Collection<? extends AnnotationMirror> annotations = annotatedElement.getAnnotationMirrors();
        for ( AnnotationMirror ann : annotations ) {
            String qualifiedTypeName = getAnnotationQualifiedTypeName(ann);
            if ( null != qualifiedTypeName && qualifiedTypeName.equals(annotation)) {
                return ann;
            }
        }

        return null;
    }

    private String getAnnotationQualifiedTypeName(AnnotationMirror ann) {
        if ( null != ann ) {
            DeclaredType type = ann.getAnnotationType();
            if ( null != type ) {
                // Any step here can be null, in which case the mirror has no usable name and
                // cannot match.
                TypeElement decl = (TypeElement) type.asElement();
                if ( null != decl ) {
                    return decl.getQualifiedName().toString();
                }
            }
        }

        return null;
    }

    private Object getAnnotationAttributeValue(AnnotationMirror ann, String attribute) {
        if (ann != null)
        {
            // getElementValues holds only the values written in the source, not defaults, so an
            // attribute left at its default yields null here.
            Map<? extends ExecutableElement, ? extends AnnotationValue> annMap = ann.getElementValues();
            if (annMap != null) {
                for (Map.Entry<? extends ExecutableElement, ? extends AnnotationValue> entry : annMap.entrySet()) {
                    if (entry.getKey().getSimpleName().contentEquals(attribute))
                        return entry.getValue().getValue();
                }
            }
        }

        return null;
    }

    private boolean hasAnnotationAttributeValue(Element annotatedElement, String annotation, String attribute, String value, Messager m) {

        AnnotationMirror ann = getAnnotation(annotation, annotatedElement);
        if (ann != null)
        {
            Object annValue = getAnnotationAttributeValue(ann, attribute);
            // Compared through toString, so a missing annotation, a missing attribute or a null
            // expected value all give false.
            if ( value != null && annValue != null && value.equals(annValue.toString()) ) {
                return true;
            }
        }

        return false;
    }

   private void validateEntityMethods(Collection<? extends ExecutableElement> methods, Messager m) {

       boolean hasPKField = false;

       for ( ExecutableElement method : methods ) {
           // Stops at the first method whose @CmpField explicitly sets primkeyField to TRUE.
           if(hasAnnotationAttributeValue(method, CmpField.class.getName(), "primkeyField", Constants.Bool.TRUE.toString(), m)) {
               hasPKField = true;
               break;
           }
       }

       if (!hasPKField) {
           setResult(CheckResult.ERRORS);
           // The error is reported without an element, so it is not tied to a source position.
           m.printMessage(Diagnostic.Kind.ERROR, "No primary key field defined.");
       }
    }

    private void validateEntityBean(TypeElement td, Messager m) {
        validateFileGenerationSettings(td, m);
        // Entity beans require ejbPostCreate as well as ejbCreate.
        validateEJBCreate(td, m, true);
    }

}
