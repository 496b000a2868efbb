/*
 * The command-line start of EJBGen, also called by the Ant task. It parses the command line
 * through SGen with the EJBGen module and sets the Options from it before anything else. The
 * help and documentation options print and return. Otherwise the bean classes are built from the
 * sources, by the annotation processor for annotated sources (-source 1.5 and later) or from
 * their Javadoc tags, and SGen runs the module on them. An error throws EJBGenException, or ends
 * the process with status 1 under -exitOnError.
 */
package com.bea.wls.ejbgen;

import com.bea.sgen.JavadocTagClassBuilder;
import com.bea.sgen.Option;
import com.bea.sgen.SGen;
import com.bea.sgen.SGenFactory;
import com.bea.wls.ejbgen.apt.APTImportInfo;
import com.bea.wls.ejbgen.apt.APTResult;
import com.bea.wls.ejbgen.apt.APTRunner;
import com.bea.wls.ejbgen.template.TemplateVariables;

import java.io.IOException;
import java.util.Arrays;

public class EJBGen extends EJBGenCommon
{
  private static final I18N m_res = I18N.getInstance();

  public static void main(String[] argv)
  {
    SGen sgen = null;
    try {
      sgen = SGenFactory.getInstance().addModule(new EJBGen()).createSGen(argv);
    } catch (IllegalArgumentException ex) {
      String message = "[" + m_res.getString("error") + "] " + ex.getMessage();
      if (Arrays.asList(argv).contains("-exitOnError")) {
        System.out.println(message);
        System.exit(1);
      }
      throw new EJBGenException(message);
    }
    Options options = new Options(sgen.getConfiguration());
    Options.setInstance(options);

    try {
      if (options.isHelp()) {
        usage();
      } else if (null != options.getDocTag()) {
        displayDocTag(options.getDocTag());
      } else if (options.isDocTags()) {
        displayDocTags();
      } else if (options.isDocTagHtml()) {
        displayDocTagHTML();
      } else if (options.isWorkshopDocTags()) {
        displayDocTagHTMLWorkshop();
      } else if (options.isXml()) {
        displayXMLTags();
      } else if (null != options.extractTemplatesDir()) {
        TemplateVariables.extractTemplates(options.extractTemplatesDir());
      } else if (0 == options.getSourceFiles().length) {
        Utils.error(m_res.getString("no-source-files"));
      } else if (options.isAnnotatedByEJBGen()) {
        APTResult.getInstance().registerCallback(sgen);
        APTImportInfo.getInstance().init(Arrays.asList(JavadocTagClassBuilder.buildClasses(
          options.getSourceFiles(), options.getClassPath())));
        APTRunner runner = APTRunner.getInstance();
        runner.init(options.getSourceFiles(), options.getClassPath(), options.getSourcePath());
        runner.run();
      } else {
        sgen.run();
      }
    } catch (IOException ex) {
      Utils.error(ex.toString());
    }
  }

  private static void usage()
  {
    System.out.println("EJBGen " + Tags.getEjbGenVersion());
    System.out.println("Usage: java " + EJBGen.class.getName() + " [options] Bean.java ...");
    for (Option each : OptionsConstants.getAllOptions()) {
      String argument = null == each.getArgumentType() ? "" : " " + each.getArgumentType();
      System.out.println("  " + each.getCommandLine() + argument);
      System.out.println("        " + each.getDocumentation());
    }
  }
}
