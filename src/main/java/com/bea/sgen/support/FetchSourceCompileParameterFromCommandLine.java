/*
 * Gives the source level from command-line arguments: an explicit "-source" value wins; otherwise
 * "-propertyFile" names a file whose "sgen.source" entry is read. It returns null when neither
 * gives a value.
 */
package com.bea.sgen.support;

public class FetchSourceCompileParameterFromCommandLine
    implements FetchSourceCompileParameter {
  private final String[] args;

  public FetchSourceCompileParameterFromCommandLine(String[] args) {
    this.args = (args == null) ? new String[0] : args;
  }

  public String source() {
    String result = getCommandLineOption("-source");
    if (result != null) return result;
    String propertyFile = getCommandLineOption("-propertyFile");
    if (propertyFile == null) return null;
    PropertiesLoader loader = new FileSystemPropertiesLoader(propertyFile);
    return loader.load().getProperty("sgen.source");
  }

  private String getCommandLineOption(String option) {
    // Returns the token after the first match; an option that is the last token has no value, so
    // {"-source"} gives null.
    for (int i = 0; i < args.length; i++)
      if (args[i].equals(option) && i != args.length - 1)
        return args[i+1];
    return null;
  }

}
