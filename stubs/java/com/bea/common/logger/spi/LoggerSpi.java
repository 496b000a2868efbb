// Stand-in for the common security services' logger that a provider gets by name.
package com.bea.common.logger.spi;

public interface LoggerSpi {
  boolean isDebugEnabled();

  void debug(Object msg);

  void debug(Object msg, Throwable t);

  void warn(Object msg);

  void error(Object msg);
}
