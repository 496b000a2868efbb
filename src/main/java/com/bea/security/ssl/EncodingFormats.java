/*
 * Integer codes for PEM, header-less PEM and DER encodings.
 */
package com.bea.security.ssl;

public class EncodingFormats
{

    public static final int PEM_FORMAT = 1;
    public static final int PEM_FORMAT_WITHOUT_HEADERS = 2;
    public static final int DER_FORMAT = 3;

}
