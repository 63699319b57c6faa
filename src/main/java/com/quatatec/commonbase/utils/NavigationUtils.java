/*
 * Declares an empty utility class with no members.
 */
package com.quatatec.commonbase.utils;

public class NavigationUtils {

}
