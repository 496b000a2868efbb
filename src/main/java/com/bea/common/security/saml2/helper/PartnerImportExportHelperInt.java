package com.bea.common.security.saml2.helper;

import com.bea.security.saml2.providers.registry.Partner;

import java.util.Properties;

import weblogic.management.utils.ErrorCollectionException;
import weblogic.management.utils.InvalidParameterException;

/**
 * Imports partners from a file into a provider's registry, and exports the partners it is given.
 */
public interface PartnerImportExportHelperInt {
  void importData(String format, String filename, Properties constraints, boolean isIA) throws InvalidParameterException, ErrorCollectionException;

  void exportData(String format, String filename, Properties constraints, boolean isIA) throws InvalidParameterException, ErrorCollectionException;

  void setPartners(Partner[] partners);

  void addPartners(Partner[] partners);

  void clear();
}
