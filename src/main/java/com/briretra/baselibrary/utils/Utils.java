/*
 * Declares an empty Utils class in the shared utils package.
 */
package com.briretra.baselibrary.utils;

public class Utils {
}
