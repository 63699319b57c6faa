/*
 * Declares an empty NavigationUtils class in the same utils package.
 */
package com.quatatec.commonservice.utils;

public class NavigationUtils {
}
