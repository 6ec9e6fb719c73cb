/*
 * Holds the library's internal version string as a constant.
 */
package com.lantalio.react;

public class Version {

	/**
	 * reactnative 库的内部版本号.
	 */
	public static final String REACT_NATIVE_VERSION_ID = "v1.2.0";
}
