// Stand-in for the application server's command-line option parser (weblogic.utils.Getopt2).
package weblogic.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Getopt2 {

  private static final int FLAG = 0;
  private static final int SINGLE = 1;
  private static final int MULTI = 2;

  private static class Definition {
    final int kind;
    final String argName;
    final String doc;

    Definition(int kind, String argName, String doc) {
      this.kind = kind;
      this.argName = argName;
      this.doc = doc;
    }
  }

  private final Map<String, Definition> definitions = new LinkedHashMap<String, Definition>();
  private final Set<String> privateOptions = new HashSet<String>();
  private final Map<String, String> values = new HashMap<String, String>();
  private String usageHeader;

  public void setUsageHeader(String header) {
    usageHeader = header;
  }

  public void addOption(String name, String argName, String doc) {
    definitions.put(name, new Definition(SINGLE, argName, doc));
  }

  public void addMultiOption(String name, String argName, String doc) {
    definitions.put(name, new Definition(MULTI, argName, doc));
  }

  public void addFlag(String name, String doc) {
    definitions.put(name, new Definition(FLAG, null, doc));
  }

  public void markPrivate(String name) {
    privateOptions.add(name);
  }

  /**
   * Parses "-name [value]" arguments; a multi-option may be given more than once.
   *
   * @throws IllegalArgumentException for an unknown option, a stray argument or a missing value
   */
  public void grok(String[] args) {
    for (int i = 0; i < args.length; i++) {
      String arg = args[i];
      if (!arg.startsWith("-") || arg.length() == 1) {
        throw new IllegalArgumentException("Unexpected argument: " + arg);
      }
      String name = arg.substring(1);
      Definition def = definitions.get(name);
      if (def == null) {
        throw new IllegalArgumentException("Unknown option: " + arg);
      }
      if (def.kind == FLAG) {
        values.put(name, "true");
      } else if (i + 1 >= args.length) {
        throw new IllegalArgumentException("Option " + arg + " requires a value: " + def.argName);
      } else if (def.kind == MULTI && values.containsKey(name)) {
        values.put(name, values.get(name) + "," + args[++i]);
      } else {
        values.put(name, args[++i]);
      }
    }
  }

  public boolean hasOption(String name) {
    return values.containsKey(name);
  }

  public String getOption(String name) {
    return values.get(name);
  }

  public String getOption(String name, String defaultValue) {
    String value = values.get(name);
    return value == null ? defaultValue : value;
  }

  public String[] getMultiOption(String name, String[] defaultValue) {
    String value = values.get(name);
    if (value == null) {
      return defaultValue;
    }
    List<String> parts = new ArrayList<String>();
    for (String part : value.split(",")) {
      if (part.trim().length() > 0) {
        parts.add(part.trim());
      }
    }
    return parts.toArray(new String[parts.size()]);
  }

  public String fullUsageMessage(String programName) {
    StringBuilder sb = new StringBuilder();
    if (usageHeader != null) {
      sb.append(usageHeader).append("\n\n");
    }
    sb.append("Usage: java ").append(programName).append(" [options]\n");
    sb.append("where options include:\n");
    for (Map.Entry<String, Definition> e : definitions.entrySet()) {
      if (privateOptions.contains(e.getKey())) {
        continue;
      }
      Definition def = e.getValue();
      String left = "-" + e.getKey() + (def.argName == null ? "" : " <" + def.argName + ">");
      sb.append("    ").append(String.format("%-30s", left)).append(' ').append(def.doc).append('\n');
    }
    return sb.toString();
  }
}
