/*
 * Builds a folder of provider jars on disk, discovers the providers in it, and builds realm views
 * from a configuration file. main calls makeProviderJars, which writes base.jar and
 * custom/sample.jar through mdf, attribute and writeProviderJar, compiling Java sources for the
 * provider classes with the system compiler. DirectoryPathProviderLoader is created only after the
 * jars exist; it lists each provider's type, class and MBean attributes, and
 * ProviderMetaDataLoader lists the providers found under the folder custom. Next the REALMS text
 * is written to realms.xml, its path and two realm names go to ConfigurationManager, and each
 * returned configuration is turned into a RealmMBean whose authorizers and role mappers print
 * reports built by reflection.
 */
package examples;

import com.bea.security.internal.DirectoryPathProviderLoader;
import com.bea.security.internal.css.ProviderMetaDataLoader;
import com.bea.security.management.Configuration;
import com.bea.security.management.ConfigurationManager;
import com.bea.security.management.ConfigurationToRealmAdapter;
import com.bea.security.management.internal.SCMConfiguration;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.management.MBeanAttributeInfo;
import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

import weblogic.management.security.ProviderMBean;
import weblogic.management.security.RealmMBean;

/**
 * Does what a security framework host does with a folder of provider jars: makes the folder (a
 * jar of the base MBean types, and in the subfolder "custom" a jar of two providers with their
 * classes), discovers the providers in it, then reads the realm configuration that a local
 * configuration service file holds and prints the realm with its providers in priority order.
 * Argument: the directory to write into (default: a new temporary one).
 */
public class ProviderRealmExample {

  public static void main(String[] args) throws Exception {
    BasicConfigurator.configure();
    Logger.getRootLogger().setLevel(Level.WARN);
    // Without an argument a new temporary directory is used; nothing here deletes it afterwards.
    File dir = args.length > 0 ? new File(args[0]) : Files.createTempDirectory("providers").toFile();
    File providers = new File(dir, "providers");
    makeProviderJars(providers);
    System.out.println("provider jars in " + providers);

    DirectoryPathProviderLoader loader = new DirectoryPathProviderLoader(providers.getPath());
    String[] names = loader.getProviderNames();
    for (int i = 0; i < names.length; i++) {
      System.out.println("provider " + names[i] + ": " + loader.getProviderType(names[i])
          + ", class " + loader.getProviderClass(names[i]).getName());
      MBeanAttributeInfo[] attributes = loader.getProviderMBeanInfo(names[i]).getAttributes();
      for (int j = 0; j < attributes.length; j++) {
        System.out.println("  attribute " + attributes[j].getName() + " (" + attributes[j].getType() + ")");
      }
    }
    // The metadata loader is given an empty Properties before its instance for the providers path
    // is fetched.
    ProviderMetaDataLoader.setProperties(new Properties());
    System.out.println("providers in the folder 'custom': "
        + String.join(", ", ProviderMetaDataLoader.getInstance(providers.getPath()).getProviderNamesByLocation("custom")));

    File realms = new File(dir, "realms.xml");
    Files.write(realms.toPath(), REALMS.getBytes(StandardCharsets.UTF_8));
    Properties properties = new Properties();
    // wles.realm and wles.realm.2 name the two realms to load, matching the objects
    // //cache/myrealm and //cache/otherrealm in REALMS, and the key file property points at the
    // realms.xml just written.
    properties.setProperty("wles.realm", "myrealm");
    properties.setProperty("wles.realm.2", "otherrealm");
    properties.setProperty("wles.scm.configurationKeyFile", realms.getPath());
    // The loader is passed as well, which gives the configuration manager the provider types
    // discovered above.
    Configuration[] configurations = ConfigurationManager.getInstance().getConfiguration(properties, loader);
    for (int i = 0; i < configurations.length; i++) {
      RealmMBean realm = new ConfigurationToRealmAdapter(configurations[i]).getConfigurationAsRealm();
      System.out.println("realm " + realm.wls_getDisplayName());
      print("authorizer", realm.getAuthorizers());
      print("role mapper", realm.getRoleMappers());
    }
  }

  /**
   * Reports each provider with every getter of the first interface its class declares; a getter
   * that throws, including one that needs arguments, is reported with its exception instead of
   * ending the loop.
   */
  private static void print(String kind, ProviderMBean[] providers) {
    for (int i = 0; i < providers.length; i++) {
      StringBuilder line = new StringBuilder("  " + kind + " " + providers[i].wls_getDisplayName()
          + ": " + providers[i].getProviderClassName());
      // getDeclaredMethods on that interface leaves out methods inherited from parent interfaces,
      // so only the provider's own getters are listed.
      Method[] methods = providers[i].getClass().getInterfaces()[0].getDeclaredMethods();
      for (int j = 0; j < methods.length; j++) {
        if (!methods[j].getName().startsWith("get")) {
          continue;
        }
        try {
          // substring(3) drops the get prefix, so getGreeting prints as Greeting.
          line.append(", ").append(methods[j].getName().substring(3)).append(" = ").append(methods[j].invoke(providers[i]));
        } catch (Exception e) {
          line.append(", ").append(methods[j].getName()).append(": ").append(e);
        }
      }
      System.out.println(line);
    }
  }

  /**
   * Writes base.jar with the MBean definitions of the base provider types, and custom/sample.jar
   * with the authorizer examples.providers.SimpleAuthorizer (an MBean definition) and the role
   * mapper examples.providers.SimpleRoleMapper (a serialized ModelMBeanInfo), with their classes.
   */
  public static void makeProviderJars(File providers) throws Exception {
    // LinkedHashMap keeps insertion order, so the jar entries are written in the order they are
    // put.
    Map<String, String> base = new LinkedHashMap<String, String>();
    // Provider is abstract with no parent and declares ProviderClassName and a Realm attribute of
    // type RealmMBean; Authorizer and RoleMapper extend it and add no attributes.
    base.put("base/Provider.xml", mdf("weblogic.management.security", "Provider", null, true,
        attribute("ProviderClassName", null, null) + attribute("Realm", "weblogic.management.security.RealmMBean", null)));
    base.put("base/Authorizer.xml", mdf("weblogic.management.security.authorization", "Authorizer",
        "weblogic.management.security.Provider", true, ""));
    base.put("base/RoleMapper.xml", mdf("weblogic.management.security.authorization", "RoleMapper",
        "weblogic.management.security.Provider", true, ""));
    // base.jar has no sources, so nothing is compiled for it.
    writeProviderJar(new File(providers, "base.jar"), base, new LinkedHashMap<String, String>());

    Map<String, String> entries = new LinkedHashMap<String, String>();
    // SimpleAuthorizer is not abstract, so mdf gives it the delegate class
    // examples.providers.SimpleAuthorizerImpl; its defaults are Greeting hello and MaxEntries 10
    // of type int.
    entries.put("examples/providers/SimpleAuthorizer.mdf", mdf("examples.providers", "SimpleAuthorizer",
        "weblogic.management.security.authorization.Authorizer", false,
        attribute("ProviderClassName", null, "examples.providers.SimpleAuthorizerImpl")
        + attribute("Greeting", null, "hello") + attribute("MaxEntries", "int", "10")));
    Map<String, String> sources = new LinkedHashMap<String, String>();
    // The jar carries the compiled sources: an MBean interface with a getter and setter for each
    // added attribute, and empty implementation classes.
    sources.put("examples.providers.SimpleAuthorizerMBean", "package examples.providers;\n"
        + "public interface SimpleAuthorizerMBean extends weblogic.management.security.authorization.AuthorizerMBean {\n"
        + "  String getGreeting();\n  void setGreeting(String greeting);\n"
        + "  int getMaxEntries();\n  void setMaxEntries(int maxEntries);\n}\n");
    sources.put("examples.providers.SimpleAuthorizerImpl", "package examples.providers;\n"
        + "public class SimpleAuthorizerImpl {}\n");
    sources.put("examples.providers.SimpleRoleMapperMBean", "package examples.providers;\n"
        + "public interface SimpleRoleMapperMBean extends weblogic.management.security.authorization.RoleMapperMBean {}\n");
    sources.put("examples.providers.SimpleRoleMapperImpl", "package examples.providers;\n"
        + "public class SimpleRoleMapperImpl {}\n");
    ByteArrayOutputStream mbi = new ByteArrayOutputStream();
    ObjectOutputStream out = new ObjectOutputStream(mbi);
    // The role mapper ships in binary form: its MBean definition is parsed with readMDF, and the
    // resulting object is serialized here.
    out.writeObject(DirectoryPathProviderLoader.readMDF(new ByteArrayInputStream(mdf("examples.providers",
        "SimpleRoleMapper", "weblogic.management.security.authorization.RoleMapper", false,
        attribute("ProviderClassName", null, "examples.providers.SimpleRoleMapperImpl")).getBytes(StandardCharsets.UTF_8))));
    out.close();
    // ISO-8859-1 maps each byte to exactly one char and back, so the serialized bytes pass through
    // the string map and come back unchanged when writeProviderJar encodes them with ISO-8859-1.
    entries.put("examples/providers/SimpleRoleMapper.mbi", mbi.toString(StandardCharsets.ISO_8859_1.name()));
    writeProviderJar(new File(providers, "custom/sample.jar"), entries, sources);
  }

  /**
   * @return an MBean definition whose delegate class is the implementation class
   */
  public static String mdf(String pkg, String name, String ext, boolean isAbstract, String attributes) {
    // For example mdf("a", "B", null, false, "") gives <MBeanType Name="B" Package="a"
    // DelegateClassName="a.BImpl"></MBeanType>; an abstract type gets Abstract="true" and no
    // delegate class.
    return "<MBeanType Name=\"" + name + "\" Package=\"" + pkg + "\""
        + (ext == null ? "" : " Extends=\"" + ext + "\"") + (isAbstract ? " Abstract=\"true\"" : "")
        + (isAbstract ? "" : " DelegateClassName=\"" + pkg + "." + name + "Impl\"") + ">" + attributes + "</MBeanType>";
  }

  public static String attribute(String name, String type, String value) {
    // A null type or value leaves out Type or Default; attribute("MaxEntries", "int", "10") gives
    // <MBeanAttribute Name="MaxEntries" Type="int" Default="10"/>.
    return "<MBeanAttribute Name=\"" + name + "\"" + (type == null ? "" : " Type=\"" + type + "\"")
        + (value == null ? "" : " Default=\"" + value + "\"") + "/>";
  }

  /**
   * Writes a jar of the given entries (text, ISO-8859-1) and of the class files of the given
   * sources, compiled against this program's class path.
   */
  public static void writeProviderJar(File jar, Map<String, String> entries, Map<String, String> sources) throws Exception {
    // Sources are written and compiled in a new temporary directory; -proc:none turns off
    // annotation processing, and the running program's class path lets the interfaces extend the
    // base MBean types.
    File classes = Files.createTempDirectory("classes").toFile();
    List<String> arguments = new ArrayList<String>();
    arguments.add("-proc:none");
    arguments.add("-d");
    arguments.add(classes.getPath());
    arguments.add("-cp");
    arguments.add(System.getProperty("java.class.path"));
    for (Map.Entry<String, String> source : sources.entrySet()) {
      // Each source file goes to a path built from its class name, such as
      // examples/providers/SimpleAuthorizerMBean.java.
      File file = new File(classes, source.getKey().replace('.', '/') + ".java");
      file.getParentFile().mkdirs();
      Files.write(file.toPath(), source.getValue().getBytes(StandardCharsets.UTF_8));
      arguments.add(file.getPath());
    }
    if (!sources.isEmpty()) {
      JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
      // run returns 0 on success; any other result stops the method before a jar is written.
      if (javac.run(null, null, null, arguments.toArray(new String[0])) != 0) {
        throw new IllegalStateException("cannot compile the provider classes");
      }
    }
    // Creates the jar's parent folder, such as custom for custom/sample.jar.
    jar.getParentFile().mkdirs();
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
      for (Map.Entry<String, String> entry : entries.entrySet()) {
        out.putNextEntry(new ZipEntry(entry.getKey()));
        out.write(entry.getValue().getBytes(StandardCharsets.ISO_8859_1));
      }
      // Only the class files named by the source keys are copied, each from the path built from
      // its class name.
      for (String name : sources.keySet()) {
        String path = name.replace('.', '/') + ".class";
        out.putNextEntry(new ZipEntry(path));
        out.write(Files.readAllBytes(new File(classes, path).toPath()));
      }
    }
  }

  /**
   * Each provider object names its MBean type through PROVIDER_TYPE_PROPERTY and sets attributes
   * through config__ properties; config__order gives FirstAuthorizer 1 and SecondAuthorizer 2,
   * which sets their priority even though SecondAuthorizer comes first here, and the greeting
   * value is wrapped in &quot; entities.
   */
  public static final String REALMS = "<configuration>\n"
      + "  <object name=\"//cache/myrealm\">\n"
      + "    <object name=\"SecondAuthorizer\">\n"
      + "      <property name=\"" + SCMConfiguration.PROVIDER_TYPE_PROPERTY + "\" value=\"examples.providers.SimpleAuthorizer\"/>\n"
      + "      <property name=\"config__order\" value=\"2\"/>\n"
      + "      <property name=\"config__greeting\" value=\"&quot;good day&quot;\"/>\n"
      + "    </object>\n"
      + "    <object name=\"FirstAuthorizer\">\n"
      + "      <property name=\"" + SCMConfiguration.PROVIDER_TYPE_PROPERTY + "\" value=\"examples.providers.SimpleAuthorizer\"/>\n"
      + "      <property name=\"config__order\" value=\"1\"/>\n"
      + "      <property name=\"config__max_entries\" value=\"5\"/>\n"
      + "    </object>\n"
      + "    <object name=\"Roles\">\n"
      + "      <property name=\"" + SCMConfiguration.PROVIDER_TYPE_PROPERTY + "\" value=\"examples.providers.SimpleRoleMapper\"/>\n"
      + "    </object>\n"
      + "  </object>\n"
      + "  <object name=\"//cache/otherrealm\">\n"
      + "    <object name=\"OnlyAuthorizer\">\n"
      + "      <property name=\"" + SCMConfiguration.PROVIDER_TYPE_PROPERTY + "\" value=\"examples.providers.SimpleAuthorizer\"/>\n"
      + "    </object>\n"
      + "  </object>\n"
      + "</configuration>\n";
}
