/*
 * Type of a tag attribute whose value is a whole number. The number is written as a string, so
 * that UNSPECIFIED can stand for a missing value.
 */
package com.bea.wls.ejbgen;

public class IntegerTypeInfo extends StringTypeInfo
{
}
