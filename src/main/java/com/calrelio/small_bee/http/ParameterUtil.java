/*
 * An empty class with no fields or methods.
 */
package com.calrelio.small_bee.http;

public class ParameterUtil {

}
