package com.bea.security.saml2.providers.xml;

import weblogic.management.utils.InvalidParameterException;

/**
 * Makes the object of a data list node whose type the translator cannot make by itself.
 */
public interface ObjectCreator {
  Object create(DataListable content, Datalist2BeanCallback callback) throws InvalidParameterException;
}
