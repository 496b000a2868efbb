/*
 * Builds the import lines for a generated class from the imports of a bean class and of the
 * classes Utils.findParents returns for it. Each class adds its single-class and star imports,
 * skipping those of the generated package and java.lang. postProcess then drops duplicates and any
 * single-class import that a star import of the same package covers. The list is then sorted and
 * wrapped in begin and end marker comments.
 */
package com.bea.wls.ejbgen;

import com.bea.sgen.util.Assertion;
import org.apache.xmlbeans.impl.jam.JClass;
import org.apache.xmlbeans.impl.jam.JPackage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ClassImportsGeneratorImpl implements ClassImportsGenerator {

  public ClassImportsGeneratorImpl() {}

  public String[] generate(JClass cls, String genPackage) {
    Assertion.notNull(cls, "JClass cannot be null.");
    List result = new ArrayList();

    JClass[] classes = Utils.findParents(cls, true);

    for (int i=0; i<classes.length; i++) {
      doHandleSingleClass(result, classes[i], genPackage);
    }

    // Removing duplicates before sorting keeps the output free of repeated lines.
    result = postProcess(result);

    Collections.sort(result);

    // add header and footer
    result.add(0, "// BEGIN imports from bean class");
    // The markers are added after sorting so they stay first and last.
    result.add("// END imports from bean class");

    return (String[])result.toArray(new String[0]);
  }

  private void doHandleSingleClass(List result, JClass cls, String genPackage) {

    // get any classes that are explicitly imported
    JClass[] importedClasses = cls.getImportedClasses();
    for (int i=0;
      importedClasses != null && i<importedClasses.length;
      i++) {
      String importedClassQname = importedClasses[i].getQualifiedName();

      // ignore any imports to classes in the same package as the generated
      // bean class
      if (!classNameInPackage(importedClassQname, genPackage)) {
        // Convert any nested classes into dot notation
        if (importedClasses[i].getContainingClass() != null) {
          // Example: "a.Outer$Inner" becomes "a.Outer.Inner", the form an import statement takes.
          importedClassQname = importedClassQname.replace('$', '.');
        }
        result.add("import " + importedClassQname + ";");
      }

    }

    // get any packages that are imported with a star (*)
    JPackage[] importedPackages = Utils.getImportedStarPackages(cls);
    for (int i=0;
      importedPackages != null && i<importedPackages.length;
      i++) {
      String importedPackageQname = importedPackages[i].getQualifiedName();
      if (importedPackageQname != null &&
         !importedPackageQname.equals(genPackage) &&
         !importedPackageQname.equals("java.lang")) { //ignore imports of java.lang.*
        result.add("import " + importedPackageQname + ".*;");
      }
    }
  }

  /**
   * Returns true if the cname is in the package genPackage, false otherwise.
   */
  private boolean classNameInPackage(String cname, String genPackage) {
    if (cname==null) {
      // A null name counts as in-package, so no import line is made for it.
      return true;
    }
    int ind = cname.lastIndexOf('.');
    if (ind==-1) {
      // A name with no dot, such as "Foo", is not in any package and gives "import Foo;".
      return false;
    }
    // Only the direct package counts: "a.b.C" is not in package "a".
    return cname.substring(0, ind).equals(genPackage);
  }

  /**
   * Removes duplicate imports and single-class imports already covered by a
   * star import of their package.
   */
  private List postProcess(List imports) {

    final String WILDCARD = "*;";

    Set importsSet = new LinkedHashSet(imports);

    Set importsAllSet = new HashSet();
    for (Iterator it=importsSet.iterator(); it.hasNext(); ) {
      String each = (String)it.next();
      if (each.endsWith(WILDCARD)) {
        importsAllSet.add(each);
      }
    }

    List result = new ArrayList();
    for (Iterator it=importsSet.iterator(); it.hasNext(); ) {
      String each = (String)it.next();
      if (importsAllSet.contains(each)) {
        result.add(each);
      } else if (!importsAllSet.contains(trim(each)+"."+WILDCARD)){
        result.add(each);
      }
    }

    return result;
  }

  private String trim(String str) {
    int ind = str.lastIndexOf(".");
    if (ind<0) {
      return str;
    }
    return str.substring(0, ind);
  }

}
