package com.branovik.fileExplorer;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

	@Test
	public void mainOpensTheStorageRootFoldersFirst() throws Exception {
		write(new File(root, "a.txt"), "text");
		new File(root, "Music").mkdirs();

		start();

		assertEquals("File Explorer & Manager ", activity.getSupportActionBar().getTitle().toString());
		assertEquals(Arrays.asList("Music\n" + root, "a.txt\n" + root), rows());
	}
}
