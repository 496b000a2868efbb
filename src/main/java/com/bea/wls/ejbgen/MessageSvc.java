/*
 * Static helper that sends debug messages to Utils.info without a source.
 */
package com.bea.wls.ejbgen;

public class MessageSvc
{
    private MessageSvc() {}

    public static MessageSvc get() {
      return new MessageSvc();
    }
     
    public static void debugLog(String msg)
    {
      Utils.info(null, msg);
    }
}
