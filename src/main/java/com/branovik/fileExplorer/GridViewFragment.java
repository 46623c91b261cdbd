/*
 * Declares an empty class with no fields or methods.
 */
package com.branovik.fileExplorer;

public class GridViewFragment {


}
