/*
 * Holds a single constant, the base address of the shop server.
 */
package com.zendenia.app;

public class Configuration {
	 public static final String URL="http://m.shop.example/gallery28/";
}
