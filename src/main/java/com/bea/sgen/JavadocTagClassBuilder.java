/*
 * Turns Java source files into JAM classes by working as both the class builder and the class
 * populator. buildClasses calls read first, because read sets m_trees and fills m_types, which
 * build and populate both need. It then registers this builder with a JAM service and loads each
 * entered top-level type by name. JAM takes the empty MClass that build returns, whose artifact is
 * the TypeElement, and has populate fill in the supertypes and methods. addDeclaration then adds
 * the modifiers, Javadoc text, tag annotations and start line of the class and of each method.
 */
package com.bea.sgen;

import com.sun.source.tree.CompilationUnitTree;
import com.sun.source.tree.ImportTree;
import com.sun.source.tree.Tree;
import com.sun.source.util.DocTrees;
import com.sun.source.util.JavacTask;
import com.sun.source.util.TreePath;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.VariableElement;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.util.ElementFilter;
import javax.tools.Diagnostic;
import javax.tools.DiagnosticListener;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import org.apache.xmlbeans.impl.jam.JClass;
import org.apache.xmlbeans.impl.jam.JamClassLoader;
import org.apache.xmlbeans.impl.jam.JamServiceFactory;
import org.apache.xmlbeans.impl.jam.JamServiceParams;
import org.apache.xmlbeans.impl.jam.mutable.MAnnotatedElement;
import org.apache.xmlbeans.impl.jam.mutable.MAnnotation;
import org.apache.xmlbeans.impl.jam.mutable.MClass;
import org.apache.xmlbeans.impl.jam.mutable.MElement;
import org.apache.xmlbeans.impl.jam.mutable.MMember;
import org.apache.xmlbeans.impl.jam.mutable.MMethod;
import org.apache.xmlbeans.impl.jam.mutable.MParameter;
import org.apache.xmlbeans.impl.jam.mutable.MSourcePosition;
import org.apache.xmlbeans.impl.jam.provider.JamClassBuilder;
import org.apache.xmlbeans.impl.jam.provider.JamClassPopulator;

/**
 * Builds JAM classes from Java source files with their Javadoc tags. The sources are read with
 * the JDK compiler API; types that the classpath does not hold keep the name they are written
 * with. Every Javadoc tag of a class or a method, repeated ones included, becomes a literal
 * annotation named after the tag (JAnnotatedElement.getAllJavadocTags), whose values are the
 * tag's "name = value" pairs (a quoted value keeps its quotes) and whose source position is the
 * line where the declaration starts.
 */
public class JavadocTagClassBuilder extends JamClassBuilder implements JamClassPopulator {
  private static final Pattern TAG = Pattern.compile("(?m)^\\s*@(\\S+)");
  /**
   * A value is either a double-quoted run that may hold blanks, with the quotes kept, or a run of
   * non-blanks; e.g. `a = "x y" b=2` gives (a, "x y" with its quotes) and (b, 2), and words
   * without = are skipped.
   */
  private static final Pattern VALUE = Pattern.compile("([^\\s=]+)\\s*=\\s*(\"[^\"]*\"|\\S+)");
  /**
   * Maps language modifiers to the reflection bit flags that setModifiers takes; modifiers not
   * listed add 0 in addDeclaration.
   */
  private static final Map<Modifier, Integer> MODIFIERS = Map.of(
    Modifier.PUBLIC, java.lang.reflect.Modifier.PUBLIC,
    Modifier.PROTECTED, java.lang.reflect.Modifier.PROTECTED,
    Modifier.PRIVATE, java.lang.reflect.Modifier.PRIVATE,
    Modifier.STATIC, java.lang.reflect.Modifier.STATIC,
    Modifier.FINAL, java.lang.reflect.Modifier.FINAL,
    Modifier.ABSTRACT, java.lang.reflect.Modifier.ABSTRACT);

  /** The top-level types of the sources by qualified name. */
  private final Map<String, TypeElement> m_types = new LinkedHashMap<String, TypeElement>();
  private DocTrees m_trees;
  /**
   * Becomes true after parsing, so only syntax errors are printed and the unresolved-type errors
   * that analyze reports stay silent.
   */
  private boolean m_parsed = false;

  /**
   * @param classpath where the types that the sources use are found, or null
   * @return the top-level classes of the source files, in their order
   */
  public static JClass[] buildClasses(String[] sourceFiles, String classpath) throws IOException {
    JavadocTagClassBuilder builder = new JavadocTagClassBuilder();
    builder.read(sourceFiles, classpath);
    JamServiceParams params = JamServiceFactory.getInstance().createServiceParams();
    params.addClassBuilder(builder);
    // Each classpath entry is also given to JAM so it can load referenced types that the sources
    // do not declare.
    if (null != classpath) {
      for (String each : classpath.split(File.pathSeparator)) {
        params.addClasspath(new File(each));
      }
    }
    JamClassLoader loader = JamServiceFactory.getInstance().createService(params).getClassLoader();
    List<JClass> result = new ArrayList<JClass>();
    // The LinkedHashMap keeps insertion order, so the result follows the source files and the
    // declaration order within each file.
    for (String name : builder.m_types.keySet()) {
      result.add(loader.loadClass(name));
    }
    return result.toArray(new JClass[result.size()]);
  }

  /** Parses the sources, printing syntax errors, then enters them, ignoring missing types. */
  private void read(String[] sourceFiles, String classpath) throws IOException {
    JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
    StandardJavaFileManager files = compiler.getStandardFileManager(null, null, null);
    // -proc:none keeps annotation processors from running while the sources are analysed.
    List<String> options = new ArrayList<String>(Arrays.asList("-proc:none"));
    if (null != classpath) {
      options.addAll(Arrays.asList("-classpath", classpath));
    }
    DiagnosticListener<JavaFileObject> errors = new DiagnosticListener<JavaFileObject>() {
      public void report(Diagnostic<? extends JavaFileObject> d) {
        if (!m_parsed && Diagnostic.Kind.ERROR == d.getKind()) {
          System.err.println(d);
        }
      }
    };
    JavacTask task = (JavacTask) compiler.getTask(null, files, errors, options, null,
                                                  files.getJavaFileObjects(sourceFiles));
    m_trees = DocTrees.instance(task);
    Iterable<? extends CompilationUnitTree> units = task.parse();
    m_parsed = true;
    // Attribution resolves names so that elements and their types can be read; parse alone would
    // leave them unresolved.
    task.analyze();
    for (CompilationUnitTree unit : units) {
      // Only top-level declarations are entered, so nested types get no classes of their own here.
      for (Tree type : unit.getTypeDecls()) {
        Element e = m_trees.getElement(TreePath.getPath(unit, type));
        // Declarations without a type element, such as a stray semicolon, are skipped.
        if (e instanceof TypeElement) {
          m_types.put(((TypeElement) e).getQualifiedName().toString(), (TypeElement) e);
        }
      }
    }
  }

  /**
   * A class in the default package is looked up by its bare name; a name not from the sources
   * returns null, so this builder does not supply it.
   */
  public MClass build(String packageName, String className) {
    TypeElement type = m_types.get(packageName.length() == 0 ? className
                                   : packageName + "." + className);
    if (null == type) {
      return null;
    }
    List<String> imports = new ArrayList<String>();
    for (ImportTree each : m_trees.getPath(type).getCompilationUnit().getImports()) {
      imports.add(each.getQualifiedIdentifier().toString());
    }
    // Passing this as populator makes JAM call populate on the class; the artifact carries the
    // TypeElement there.
    MClass result = createClassToBuild(packageName, className,
                                       imports.toArray(new String[imports.size()]), this);
    result.setArtifact(type);
    return result;
  }

  public void populate(MClass dest) {
    TypeElement type = (TypeElement) dest.getArtifact();
    dest.setIsInterface(ElementKind.INTERFACE == type.getKind());
    // Interfaces and java.lang.Object have a superclass of kind NONE and so get no superclass.
    if (TypeKind.NONE != type.getSuperclass().getKind()) {
      dest.setSuperclass(type.getSuperclass().toString());
    }
    for (TypeMirror each : type.getInterfaces()) {
      dest.addInterface(each.toString());
    }
    // Only methods declared in the type are added; constructors, fields and inherited methods are
    // not.
    for (ExecutableElement method : ElementFilter.methodsIn(type.getEnclosedElements())) {
      MMethod m = dest.addNewMethod();
      m.setSimpleName(method.getSimpleName().toString());
      m.setReturnType(method.getReturnType().toString());
      for (VariableElement each : method.getParameters()) {
        MParameter p = m.addNewParameter();
        p.setSimpleName(each.getSimpleName().toString());
        p.setType(each.asType().toString());
      }
      for (TypeMirror each : method.getThrownTypes()) {
        m.addException(each.toString());
      }
      addDeclaration(m, method);
    }
    addDeclaration(dest, type);
  }

  /** Adds the modifiers, the Javadoc comment and tags of the declaration, and its position. */
  private void addDeclaration(MMember dest, Element e) {
    // The flags are ORed together, e.g. public static gives 1 | 8 = 9.
    int modifiers = 0;
    for (Modifier each : e.getModifiers()) {
      modifiers |= MODIFIERS.getOrDefault(each, 0);
    }
    dest.setModifiers(modifiers);
    TreePath path = m_trees.getPath(e);
    CompilationUnitTree unit = path.getCompilationUnit();
    // The leaf's start position, turned into a 1-based line, is where the declaration begins,
    // modifiers included.
    int line = (int) unit.getLineMap().getLineNumber(
      m_trees.getSourcePositions().getStartPosition(unit, path.getLeaf()));
    setPosition(dest, path, line);
    String comment = m_trees.getDocComment(path);
    // A missing Javadoc comment still leaves an empty comment text, but then yields no tags.
    dest.createComment().setText(null == comment ? "" : comment);
    if (null == comment) {
      return;
    }
    // Every tag value is typed as String, whatever it looks like.
    JClass stringType = dest.getClassLoader().loadClass("java.lang.String");
    Matcher tag = TAG.matcher(comment);
    boolean found = tag.find();
    while (found) {
      MAnnotation annotation = dest.addLiteralAnnotation(tag.group(1));
      setPosition(annotation, path, line);
      int end = tag.end();
      // The next tag is found before the values are read, because its start bounds this tag's
      // text; e.g. in "@a x=1\n@b" the tag a gets x=1 and the tag b gets no values.
      found = tag.find();
      Matcher value = VALUE.matcher(comment.substring(end, found ? tag.start() : comment.length()));
      while (value.find()) {
        annotation.setSimpleValue(value.group(1), value.group(2), stringType);
      }
    }
  }

  /**
   * The source URI comes from the compilation unit that holds the declaration, and only the line
   * is set.
   */
  private static void setPosition(MElement dest, TreePath path, int line) {
    MSourcePosition position = dest.createSourcePosition();
    position.setSourceURI(path.getCompilationUnit().getSourceFile().toUri());
    position.setLine(line);
  }
}

