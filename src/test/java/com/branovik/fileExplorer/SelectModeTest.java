/*
 * Exercises select mode, where rows are checked one by one and the options menu's copy, move,
 * delete and send act on all checked items together. Each test calls selectIn first: it writes the
 * files, starts the app, opens select mode, checks the given rows and sets a, b and dest for the
 * assertions that follow.
 */
package com.branovik.fileExplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectModeTest extends AppTestBase {
	File a;
	File b;
	File dest;

	/** Starts on a.txt, b.txt and a folder dest, opens select mode and checks the given files. */
	void selectIn(File... checked) throws Exception {
		a = write(new File(root, "a.txt"), "alpha");
		b = write(new File(root, "b.txt"), "beta");
		dest = new File(root, "dest");
		dest.mkdirs();
		start();
		menu(R.id.item_select);
		for (File file : checked) {
			// row() binds a new view on every call, so the click has to take effect beyond that
			// view for the menu actions that follow to see the selection.
			row(position(file)).findViewById(R.id.checkBox1).performClick();
		}
	}

	@Test
	public void bulkCopySkipsNamesTakenInTheTarget() throws Exception {
		write(new File(root, "dest/a.txt"), "old");
		selectIn(new File(root, "a.txt"), new File(root, "b.txt"));

		menu(R.id.item_copy);
		tap(dest);
		bar(R.string.paste);

		// dest/a.txt already holds old, so copying a.txt is skipped rather than overwriting it,
		// while b.txt is copied and a toast reports the skip.
		assertEquals("old", read(new File(dest, "a.txt")));
		assertEquals("beta", read(new File(dest, "b.txt")));
		assertTrue(a.exists() && b.exists());
		assertEquals(activity.getString(R.string.filesSkiped), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cancelDuringABulkCopyRemovesOnlyTheCopies() throws Exception {
		write(new File(root, "dest/a.txt"), "old");
		selectIn(new File(root, "a.txt"), new File(root, "b.txt"));
		menu(R.id.item_copy);
		tap(dest);

		cancelWhileItRuns(() -> bar(R.string.paste));
		idle();

		assertEquals("old", read(new File(dest, "a.txt")));
		// Cancelling removes only b.txt's fresh copy; the dest/a.txt that was there before keeps
		// its old text.
		assertFalse(new File(dest, "b.txt").exists());
		assertTrue(a.exists() && b.exists());
	}

	@Test
	public void bulkMoveTakesTheItemsIntoTheTarget() throws Exception {
		selectIn(new File(root, "a.txt"), new File(root, "b.txt"));

		menu(R.id.item_move);
		tap(dest);
		bar(R.string.paste);

		assertFalse(a.exists() || b.exists());
		assertEquals("alpha", read(new File(dest, "a.txt")));
		assertEquals("beta", read(new File(dest, "b.txt")));
	}

	@Test
	public void bulkDeleteRemovesTheCheckedItemsOnly() throws Exception {
		selectIn(new File(root, "a.txt"));

		menu(R.id.item_delete);
		click(AlertDialog.BUTTON_POSITIVE);

		assertFalse(a.exists());
		// Only the checked a.txt goes; the unchecked file and folder stay.
		assertTrue(b.exists() && dest.exists());
	}

	@Test
	public void bulkSendSharesEachCheckedFile() throws Exception {
		selectIn(new File(root, "a.txt"), new File(root, "b.txt"));

		menu(R.id.item_send);

		Set<Uri> sent = new HashSet<Uri>();
		// getNextStartedActivity returns null once the queue is empty, which ends the loop;
		// collecting into a set ignores the order of the sends.
		for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
			assertEquals(Intent.ACTION_SEND, intent.getAction());
			sent.add((Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM));
		}
		assertEquals(new HashSet<Uri>(Arrays.asList(Uri.fromFile(a), Uri.fromFile(b))), sent);
	}

	@Test
	public void withNothingCheckedEachBulkItemSaysSo() throws Exception {
		selectIn();
		List<String> before = Arrays.asList(root.list());

		int[][] itemsAndNotices = {{R.id.item_copy, R.string.selectItemToCopy},
				{R.id.item_move, R.string.selectItemToMove}, {R.id.item_delete, R.string.selectItemToDelete},
				{R.id.item_send, R.string.selectItemToSend}};
		for (int[] itemAndNotice : itemsAndNotices) {
			menu(itemAndNotice[0]);
			assertEquals(activity.getString(itemAndNotice[1]), ShadowToast.getTextOfLatestToast());
		}
		// The same root listing before and after shows that no item made or removed anything, and
		// the null shows no intent was started.
		assertEquals(before, Arrays.asList(root.list()));
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}
}
