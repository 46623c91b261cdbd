package com.branovik.fileExplorer;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Starts the app under Robolectric on the folder named by -Dstorage and prints what its first
 * screen shows: the action bar title, then each row's label. Surefire runs it only when named:
 * mvn test -Dtest=ShowStart -Dstorage=/some/folder
 */
@RunWith(RobolectricTestRunner.class)
public class ShowStart extends AppTestBase {

	@Test
	public void show() {
		// This replaces the temporary root the base class set. Without -Dstorage, getProperty
		// gives null and Paths.get throws NullPointerException.
		ShadowEnvironment.setExternalStorageDirectory(Paths.get(System.getProperty("storage")).toAbsolutePath());
		start();
		System.out.println(activity.getSupportActionBar().getTitle());
		for (String label : rows()) {
			System.out.println(label.replace("\n", "\n    "));
		}
	}
}
