/*
 * Checks that each generator option listed by OptionsConstants has a matching attribute setter on
 * EJBGenAntTask, and runs either as an Ant task or from main. validate() collects the options and
 * the task's public methods grouped by name, then checks each option in turn. Excluded options
 * pass. The others need a method named set plus the capitalized Ant name, and the overloads found
 * are handed to a cardinality validator. Checking continues after a failure, so every mismatch is
 * logged before the overall result is returned.
 */
package com.bea.wls.ejbgen.ant;

import com.bea.sgen.Option;
import com.bea.wls.ejbgen.OptionsConstants;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * Internal tool using when add new option into EJBGenAntTask.
 * Validate if EJBGenAntTask match the attributes of OptionsConstants.
 *
 */
public class EJBGenAntTaskAttributesValidator extends Task {

    /**
     * Command-line names skipped by the check; an option whose getCommandLine() equals one of
     * these is logged as ignored and counts as valid.
     */
    private static final List<String> excludeAttributes = Arrays.asList("-classpath");

    public static void main(String[] args) {
        // Outside Ant no project is set, so messages go to standard output, and the boolean result
        // is dropped.
        new EJBGenAntTaskAttributesValidator().validate();
    }

    /**
     * When true, a failed check ends the build with a BuildException; when false, the per-option
     * messages already logged are the only sign of failure.
     */
    private boolean failonerror = true;

    public void setFailonerror(boolean failonerror) {
        this.failonerror = failonerror;
    }

    public void execute() throws BuildException {
        boolean validate = validate();
        if (validate){
            logMessage("Validate success");
        } else if(failonerror){
            throw new BuildException("EJBGenAntTask attributes validation error.");
        }
    }

    private boolean validate(){
        List<Option> options = fetchAllEJBGenOptions();
        Map<String, List<Method>> methods = fetchAllMethod();

        boolean result = true;
        for (Option each : options){
            // The loop does not return early, so every remaining option is still checked and
            // logged.
            if (!validate(each, methods)){
                result = false;
            }
        }
        return result;
    }

    private Map<String, List<Method>> fetchAllMethod() {
        Map<String, List<Method>> result = new HashMap<String, List<Method>>();
        Class antTaskClass = EJBGenAntTask.class;

        // getMethods gives public methods only, including those inherited from Task and Object;
        // overloads share a name and land in one list, e.g. setFoo(String) and setFoo(File) both
        // under setFoo.
        Method[] methods = antTaskClass.getMethods();
        for (Method each : methods){
            String name = each.getName();
            if(!result.containsKey(name)){
                List<Method> methodList = new ArrayList<Method>();
                methodList.add(each);
                result.put(name, methodList);
            } else {
                List<Method> methodList = result.get(name);
                methodList.add(each);
            }
        }
        return result;
    }

    private List<Option> fetchAllEJBGenOptions() {
        List<Option> result = new ArrayList<Option>();
        Option[] options = OptionsConstants.getAllOptions();
        for (Option each : options){
            result.add(each);
        }
        return result;
    }

    private boolean validate(Option option, Map<String, List<Method>> methods) {

        if (excludeAttributes.contains(option.getCommandLine())) {
            logMessage("[" + option.getCommandLine() + "/" + option.getAntName() + "] ignore");
            return true;
        }

        String methodName = generateAttributeSetterMethodName(option);

        if (!methods.containsKey(methodName)){
            logMessage("[" + option.getCommandLine() + "/" + option.getAntName() + "] ATTRIBUTE MISMATCH.");
            return false;
        }

        List<Method> methodList = methods.get(methodName);

        CardinalityValidatorFactory factory = CardinalityValidatorFactory.getInstance();
        // All overloads with the setter name go to the validator, which decides from the option
        // and these signatures whether the setter fits.
        CardinalityValidator cardinalityValidator = factory.build(option, methodList);
        if(!cardinalityValidator.validate()){
            for (String message : cardinalityValidator.errorMessage()){
                logMessage(message);
            }
            return false;
        }
        
        return true;
    }

    private void logMessage(String message) {
        if(getProject() == null) {
            System.out.println(message);
        } else {
            log(message);
        }
    }

    /**
     * e.g. Ant name destDir gives setDestDir; the Ant name must be non-empty, since capitalize
     * takes its first character with substring(0, 1).
     */
    public static String generateAttributeSetterMethodName(Option option) {
        return "set" + capitalize(option.getAntName());
    }

    private static String capitalize(final String name) {
        return name.substring(0, 1).toUpperCase() + (name.length() > 1 ? name.substring(1) : "");

    }
}
