/*
 * Declares a single permission-name string constant under Manifest.permission.
 */
package com.branovik.fileExplorer;

public final class Manifest
{
	public static final class permission {

        public static final String C2D_MESSAGE = "com.branovik.fileExplorer.permission.C2D_MESSAGE";
    }
}
