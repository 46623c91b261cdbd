/*
 * Checks the first screen on a storage root that has content, and again on an empty root.
 */
package com.branovik.fileExplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

	/**
	 * Returns the resource id that the row's icon drawable was created from.
	 */
	int icon(int position) {
		ImageView image = (ImageView) row(position).findViewById(R.id.grid_item_image);
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void mainOpensTheStorageRootFoldersFirst() throws Exception {
		write(new File(root, "a.txt"), "text");
		new File(root, "Music").mkdirs();

		start();

		// The title includes a trailing space.
		assertEquals("File Explorer & Manager ", activity.getSupportActionBar().getTitle().toString());
		assertEquals(Arrays.asList("Music\n" + root, "a.txt\n" + root), rows());
		// The folder gets the ic_launcher icon and the text file gets the txt icon.
		assertEquals(R.drawable.ic_launcher, icon(0));
		assertEquals(R.drawable.txt, icon(1));
		// After one more idle pass the list has been laid out, so it has height and one child view
		// for each of its two rows.
		idle();
		assertTrue(fragment.mListView.getHeight() > 0);
		assertEquals(2, fragment.mListView.getChildCount());
	}

	@Test
	public void anEmptyStorageRootStartsOnAnEmptyList() throws Exception {
		start();

		assertTrue(rows().isEmpty());
	}
}
