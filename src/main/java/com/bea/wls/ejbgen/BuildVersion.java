package com.bea.wls.ejbgen;

/**
 * The version of EJBGen, as the descriptors it writes name it.
 */
public class BuildVersion {

  private static final String VERSION = "2.19";

  public static String getVersion() {
    return VERSION;
  }
}
