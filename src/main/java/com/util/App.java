/*
 * Holds one static String-to-Long map, null until something assigns it.
 */
package com.util;

import java.util.Map;

public class App  {
	public static Map<String, Long> map;

}
