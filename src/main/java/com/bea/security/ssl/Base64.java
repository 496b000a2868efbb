package com.bea.security.ssl;

/**
 * Base64 coding of certificate and request data for PEM files.
 */
public class Base64
{
    /**
     * @param data the bytes to encode
     * @return the Base64 text, in lines of 64 characters
     */
    public static String encode(byte[] data)
    {
        return java.util.Base64.getMimeEncoder(64, new byte[] {'\n'}).encodeToString(data);
    }

    /**
     * @param text Base64 text; line breaks and other characters outside the alphabet are skipped
     * @return the decoded bytes
     */
    public static byte[] decode(String text)
    {
        return java.util.Base64.getMimeDecoder().decode(text);
    }
}
