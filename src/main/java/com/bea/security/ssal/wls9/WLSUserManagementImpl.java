/*
 * Supplies a user name and password for kernelID by reading getTimestamp1 and getTimestamp2 from
 * the property service of ManagementService.
 */
package com.bea.security.ssal.wls9;

import com.bea.security.ssal.UserManagementIntfc;

import weblogic.management.provider.ManagementService;
import weblogic.security.acl.internal.AuthenticatedSubject;

public class WLSUserManagementImpl implements UserManagementIntfc  {

 /**
  * The property service is fetched on each call; nothing is cached.
  */
 public String getUserName(AuthenticatedSubject kernelID) { 
   return ManagementService.getPropertyService(kernelID).getTimestamp1();
 }
  public String getPassword(AuthenticatedSubject kernelID) { 
    return ManagementService.getPropertyService(kernelID).getTimestamp2();
 }
 
}
