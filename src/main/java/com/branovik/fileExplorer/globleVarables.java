/*
 * Holds app-wide state in static fields that the adapters and activities read and write directly:
 * the current path, the displayed path array, the selected-path list and the select-all flag.
 */
package com.branovik.fileExplorer;

import android.app.Application;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class globleVarables extends Application {
	
	
	public static String[] mobileValues;

	public static List<String> list = new ArrayList<String>();

	public static List<String> sourcelocation;

	public static String[] searchArray;

	public static int position;
	public static String nameSelected = null;

	public static String StrPath;

	public static boolean selectall = false;
	public static boolean searchFound = false;

	public static File sourceLocation;

	public static int count = 0;

	public static String targetName;

	int value = 0;

	
}
