/*
 * Defines the variable names that templates refer to and the file names of the bundled templates,
 * and can copy those templates from the classpath into a directory. The TPL_ values are keys a
 * caller stores in a Context, which the simple engine looks up when it meets $name in a template.
 * The FILE_ names, gathered in TEMPLATES, are the resources extractTemplates reads from
 * INTERNAL_DIR and writes out one file each.
 */
package com.bea.wls.ejbgen.template;

import com.bea.wls.ejbgen.Debug;
import com.bea.wls.ejbgen.I18N;
import com.bea.wls.ejbgen.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Contains the variables defined for substitution in ejbgen templates.
 */
public class TemplateVariables
{
  private final static I18N m_res = I18N.getInstance();
  /**
   * Each TPL_ value is used bare as a Context key and written with a leading $ in a template, for
   * example $beanClassName.
   */
  public static final String TPL_BEAN_CLASS_NAME        = "beanClassName";    // from -ejb or aa:class
  public static final String TPL_PACKAGE                = "package";          // the package of the ejb
  public static final String TPL_JAVA_BANNER            = "javaBanner";       // from -header
  public static final String TPL_IMPORTS                = "imports";          // imports for bean class

  // does this begin with: local-home, or remote-home - these are mutually exclusive in aa xdoclet
  public static final String TPL_REMOTE_HOME_CLASS_NAME = "remoteHomeClassName"; // derived from bean class
  public static final String TPL_LOCAL_HOME_CLASS_NAME  = "localHomeClassName";  // derived from bean class
  public static final String TPL_LOCAL_CLASS_NAME       = "localClassName";   // derived from bean class
  public static final String TPL_REMOTE_CLASS_NAME      = "remoteClassName";  // derived from bean class

  public static final String TPL_LOCAL_BUSINESS_METHODS    = "localBusinessMethods"; // derived from aa:business-methods
  public static final String TPL_REMOTE_BUSINESS_METHODS   = "remoteBusinessMethods"; // derived from aa:business-methods

  // Bean class stuff
  public static final String TPL_CLASS_COMMENT          = "classComment";     // use either aa:doc comment or  <ejb-name> Bean
  /**
   * Hyphenated names like this one are still found in templates, because extractKeyword accepts
   * '-' as part of a variable name.
   */
  public static final String TPL_EJB_NAME               = "ejb-name";         // from Options.getBeanName()
  public static final String TPL_REMOTE_JNDI_NAME       = "remote-jndi-name"; // from Options.getRemoteJndiName()
  public static final String TPL_LOCAL_JNDI_NAME        = "local-jndi-name";  // from Options.getLocalJndiName()
  public static final String TPL_IMPLEMENTS             = "implements";       // ejb-in-aa:implements
  public static final String TPL_CONSTRUCTORS           = "constructors";     // aa:constructor
  public static final String TPL_TOPK                   = "toPk";             // aa:cmp-field:pk-field|aa:ejb-create-method
  public static final String TPL_ACCESSORS              = "accessors";        // aa:cmp-field
  public static final String TPL_EQUALS                 = "equals";           // aa:cmp-field:pk-field
  public static final String TPL_HASH_CODE              = "hashCode";         // aa:cmp-field:pk-field
  public static final String TPL_TO_STRING              = "toString";         // aa:cmp-field

  // Local home stuff
  public static final String TPL_REMOTE_FINDERS         = "remoteFinders";    // aa:ejb-select|ejb-finder
  public static final String TPL_LOCAL_FINDERS          = "localFinders";     // aa:ejb-select|ejb-finder
  public static final String TPL_REMOTE_CREATE_METHODS  = "remoteCreateMethods"; // aa:ejb-select|ejb-create-method
  public static final String TPL_LOCAL_CREATE_METHODS   = "localCreateMethods";   // aa:ejb-select|ejb-create-method
  public static final String TPL_REMOTE_HOME_METHODS    = "remoteHomeMethods"; // aa:ejb-select|ejb-finder OR aa:ejb-select|ejb-create-method
  public static final String TPL_LOCAL_HOME_METHODS     = "localHomeMethods"; // aa:ejb-select|ejb-finder OR aa:ejb-select|ejb-create-method

  // PK stuff
  public static final String TPL_PK_IMPORTS             = "pkImports";        // cmp-field classes from pk-fields
  public static final String TPL_PK_CLASS               = "pkClass";          // name of pk class
  public static final String TPL_PK_FIELDS              = "pkFields";         // pk fields within pk class
  public static final String TPL_PK_CONSTRUCTORS        = "pkConstructors";   // constructors for pk
  public static final String TPL_PK_HASH_CODE           = "pkHashCode";       // hashCode for pk class
  public static final String TPL_PK_EQUALS              = "pkEquals";         // equals() for pk class
  public static final String TPL_PK_TOSTRING            = "pkToString";       // toString() for pk class


  // File names of templates
  public static final String FILE_LOCAL_HOME = "local-home.tmpl";
  public static final String FILE_LOCAL      = "local.tmpl";
  public static final String FILE_REMOTE_HOME= "remote-home.tmpl";
  public static final String FILE_REMOTE     = "remote.tmpl";
  public static final String FILE_PK         = "pk.tmpl";
  public static final String FILE_VALUE      = "value.tmpl";

  /**
   * Lists exactly the files that extractTemplates copies; a new template file must be added here
   * to be extracted.
   */
  public static final String[] TEMPLATES = {
      FILE_LOCAL_HOME,
      FILE_LOCAL,
      FILE_REMOTE_HOME,
      FILE_REMOTE,
      FILE_PK,
      FILE_VALUE
  };

  /**
   * Classpath prefix for the bundled templates, ending in a slash so that a file name can be
   * appended directly.
   */
  public static final String INTERNAL_DIR = "com/bea/wls/ejbgen/templates/";

  /**
   * Throws IOException on any read or write failure, and templates already written before the
   * failure stay in place.
   */
  public static void extractTemplates(String extractTemplatesDir) throws IOException {
    File extractDir = new File(extractTemplatesDir);
    // A missing directory is created one level deep with mkdir; if that fails, isDirectory below
    // is false and an error is reported instead.
    if (!extractDir.exists()) {
      extractDir.mkdir();
    }
    if (extractDir.isDirectory()) {
      Utils.info("", "Extracting templates in " + extractDir);
      for (int i = 0; i < TEMPLATES.length; i++) {
        String path = INTERNAL_DIR + TEMPLATES[i];
        // Resources are read through the class loader of the I18N instance's class, so they must
        // be on that loader's path.
        InputStream is = m_res.getClass().getClassLoader().getResourceAsStream(path);
        Debug.assertion(null != is, "Couldn't find template: " + path);
        try {
          // An existing file of the same name is overwritten, since FileOutputStream is opened
          // without append.
          File outputFile = new File(extractDir ,TEMPLATES[i]);
          FileOutputStream fos = new FileOutputStream(outputFile);
          try {
            Utils.info("", "   " + outputFile.getName());
            // Copies in chunks of up to 10000 bytes; read returns -1 at end of stream, and each pass
            // writes only the n bytes actually read.
            byte[] buffer = new byte[10000];
            int n;
            int current = 0;
            for (n = is.read(buffer); n != -1; n = is.read(buffer)) {
              fos.write(buffer, 0, n);
              current += n;
            }
          } finally {
            fos.close();
          }
        } finally {
          is.close();
        }
      }
    } else {
      // A path that exists but is not a directory is reported as an error, and nothing is
      // extracted.
      Utils.error(null, (String) null, m_res.format("not-a-directory", extractTemplatesDir));
    }
  }
}
