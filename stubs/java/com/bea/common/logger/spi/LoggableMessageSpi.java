// Stand-in for the common security services' logged message, whose text can also be thrown.
package com.bea.common.logger.spi;

public interface LoggableMessageSpi {
  String getFormattedMessageBody();
}
