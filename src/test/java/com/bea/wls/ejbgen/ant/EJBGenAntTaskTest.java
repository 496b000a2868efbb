/*
 * Drives the ejbgen Ant task end to end. Each test writes bean sources and a build file into a
 * temporary directory. runAnt then configures an Ant project from that file, sets user properties,
 * collects every logged message and runs the generate target. One test runs the same build twice,
 * once in Ant's JVM and once forked, and checks the generated interfaces and descriptors. The
 * other test checks that a forked run whose generation fails makes the build fail.
 */
package com.bea.wls.ejbgen.ant;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bea.wls.ejbgen.GenerationTest;

import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.tools.ant.BuildEvent;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.DefaultLogger;
import org.apache.tools.ant.DemuxOutputStream;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the ejbgen task of a build file through Ant, in Ant's JVM and forked, over a fileset of the
 * test beans and a .ejb source.
 */
class EJBGenAntTaskTest {

  @TempDir
  Path dir;

  @Test
  void generatesFromAFileSetInProcessAndForked() throws Exception {
    // GenerationTest.beans writes the shared test beans under src, where the fileset in the build
    // file picks them up.
    GenerationTest.beans(dir);
    // A .ejb source checks that such files are generated from without a .java copy being left
    // beside them in src.
    Files.writeString(dir.resolve("src/shop/EchoBean.ejb"), "package shop;\n"
        + "@weblogic.ejbgen.Session(ejbName = \"Echo\")\n"
        + "public class EchoBean implements javax.ejb.SessionBean {\n"
        + "  public void ejbCreate() {}\n  public void ejbActivate() {}\n  public void ejbPassivate() {}\n"
        + "  public void ejbRemove() {}\n  public void setSessionContext(javax.ejb.SessionContext c) {}\n}\n");
    // ${out} and ${fork} are filled from user properties in runAnt; ${java.class.path} hands the
    // task this test's classpath, so a forked JVM can load EJBGen too.
    Path build = Files.writeString(dir.resolve("build.xml"), "<project default=\"generate\">\n"
        + "  <taskdef name=\"ejbgen\" classname=\"com.bea.wls.ejbgen.ant.EJBGenAntTask\"/>\n"
        + "  <target name=\"generate\">\n"
        + "    <ejbgen outputDir=\"${out}\" descriptorDir=\"${out}/dd\" fork=\"${fork}\" noWarn=\"false\">\n"
        + "      <classpath path=\"${java.class.path}\"/>\n"
        + "      <fileset dir=\"src\" includes=\"**/*.java **/*.ejb\"/>\n"
        + "    </ejbgen>\n"
        + "  </target>\n"
        + "</project>\n");

    // the task copies .ejb files into java.io.tmpdir: a folder of this test's own keeps builds
    // that run at the same time from sharing the copy
    String tmpDir = System.getProperty("java.io.tmpdir");
    System.setProperty("java.io.tmpdir", Files.createDirectories(dir.resolve("tmp")).toString());
    try {
      runBoth(build);
    } finally {
      // The original directory is restored in finally, so later tests and builds see the usual
      // java.io.tmpdir.
      System.setProperty("java.io.tmpdir", tmpDir);
    }
    // Neither run may leave a generated .java next to the .ejb source.
    assertTrue(Files.notExists(dir.resolve("src/shop/EchoBean.java")));
  }

  private void runBoth(Path build) throws Exception {
    // false runs the task inside Ant's JVM and true forks it; each mode writes into its own
    // out-false or out-true folder, so the second run cannot pass on files left by the first.
    for (String fork : new String[] {"false", "true"}) {
      Path out = dir.resolve("out-" + fork);
      // basedir points Ant at the temporary directory, so the fileset's relative dir src resolves
      // there.
      String log = runAnt(build, "basedir", dir.toString(), "fork", fork, "out", out.toString());
      assertTrue(Files.exists(out.resolve("shop/TraderHome.java")), fork + " run logged:\n" + log);
      assertTrue(Files.readString(out.resolve("shop/TraderHome.java")).contains("public interface TraderHome"), fork);
      assertTrue(Files.exists(out.resolve("shop/AccountPK.java")), fork);
      assertTrue(Files.readString(out.resolve("dd/ejb-jar.xml")).contains("<ejb-name>Echo</ejb-name>"), fork);
      assertTrue(Files.readString(out.resolve("dd/weblogic-cmp-rdbms-jar.xml")).contains("<ejb-name>Account</ejb-name>"), fork);
      // The build file sets noWarn to false, which lets the warning about Echo reach the log; in
      // the forked run this also requires the child's output to be captured by Ant.
      assertTrue(log.contains("Warning [Echo] "), log);
    }
  }

  @Test
  void aForkedRunThatFailsFailsTheBuild() throws Exception {
    // The build using this bean is expected to fail, and the forked process's exit code 1 must
    // surface as a BuildException.
    Files.writeString(Files.createDirectories(dir.resolve("src/shop")).resolve("OrderBean.java"), "package shop;\n"
        + "@weblogic.ejbgen.Entity(ejbName = \"Order\", primKeyClass = \"java.lang.Long\")\n"
        + "public abstract class OrderBean implements javax.ejb.EntityBean {\n"
        + "  @weblogic.ejbgen.CmpField(column = \"id\", primkeyField = weblogic.ejbgen.Constants.Bool.TRUE)\n"
        + "  public abstract String getId();\n"
        + "}\n");
    Path build = Files.writeString(dir.resolve("build.xml"), "<project default=\"generate\">\n"
        + "  <taskdef name=\"ejbgen\" classname=\"com.bea.wls.ejbgen.ant.EJBGenAntTask\"/>\n"
        + "  <target name=\"generate\">\n"
        + "    <ejbgen outputDir=\"${out}\" fork=\"true\">\n"
        + "      <classpath path=\"${java.class.path}\"/>\n"
        + "      <fileset dir=\"src\" includes=\"**/*.java\"/>\n"
        + "    </ejbgen>\n"
        + "  </target>\n"
        + "</project>\n");
    // fork is fixed to true in this build file, so only basedir and out are passed as properties.
    BuildException failed = assertThrows(BuildException.class,
        () -> runAnt(build, "basedir", dir.toString(), "out", dir.resolve("out").toString()));
    assertTrue(failed.getMessage().contains("exited with code 1"), failed.getMessage());
  }

  /** @return what the build logged, the output of EJBGen included */
  private String runAnt(Path build, String... properties) {
    Project project = new Project();
    StringBuilder log = new StringBuilder();
    // Overriding messageLogged skips DefaultLogger's priority filter and its printing, so messages
    // of every level are collected.
    project.addBuildListener(new DefaultLogger() {
      @Override
      public void messageLogged(BuildEvent event) {
        log.append(event.getMessage()).append('\n');
      }
    });
    // Properties arrive as name, value pairs; an odd count would index past the end of the array.
    for (int i = 0; i < properties.length; i += 2) {
      // User properties cannot be overridden by property tasks inside the build file.
      project.setUserProperty(properties[i], properties[i + 1]);
    }
    // init loads Ant's built-in tasks and types, which configureProject needs to resolve taskdef,
    // classpath and fileset.
    project.init();
    ProjectHelper.configureProject(project, build.toFile());
    PrintStream out = System.out;
    PrintStream err = System.err;
    // DemuxOutputStream turns what EJBGen prints in Ant's JVM into log messages of the project, so
    // the listener sees them; err is logged at error level.
    System.setOut(new PrintStream(new DemuxOutputStream(project, false), true));
    System.setErr(new PrintStream(new DemuxOutputStream(project, true), true));
    try {
      project.executeTarget("generate");
    } finally {
      // The streams are restored in finally even when the target throws, as in the failing forked
      // build.
      System.setOut(out);
      System.setErr(err);
    }
    return log.toString();
  }
}
