/*
 * Checks each action in a single row's long-press menu: delete, copy, move, rename, details, send,
 * select all and zip, plus a copy that is cancelled partway through. A copy or move finishes only
 * when the target folder is opened and Paste is pressed on the bar, and that leaves the list
 * inside the target. Tests therefore press Back to return to the root before acting on a root item
 * again.
 */
package com.branovik.fileExplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContextMenuTest extends AppTestBase {

	/** Copy or Move from the context menu of item, then Paste in folder. */
	void pasteInto(File item, int action, File folder) {
		// The order matters: the menu action marks the item, opening the folder sets the target,
		// and only then does the Paste button show on the bar.
		contextMenu(item, action);
		tap(folder);
		bar(R.string.paste);
	}

	@Test
	public void deleteAsksFirstAndRemovesAFolderWithItsContents() throws Exception {
		File a = write(new File(root, "a.txt"), "a");
		File docs = new File(root, "docs");
		write(new File(docs, "sub/x.txt"), "x");
		start();

		contextMenu(a, R.string.delete);
		// Cancelling the confirmation leaves the file in place; only the positive button deletes.
		click(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(a.exists());

		contextMenu(docs, R.string.delete);
		click(AlertDialog.BUTTON_POSITIVE);
		assertFalse(docs.exists());
		// docs goes away together with sub and x.txt, which leaves a.txt as the only row.
		assertEquals(1, rows().size());
	}

	@Test
	public void copyPastesIntoAnotherFolderAndAsksANewNameWhenTaken() throws Exception {
		File a = write(new File(root, "a.txt"), "alpha");
		File tree = new File(root, "tree");
		write(new File(tree, "sub/x.txt"), "ex");
		File dest = new File(root, "dest");
		dest.mkdirs();
		start();

		pasteInto(a, R.string.copy, dest);
		pressBack();
		pasteInto(tree, R.string.copy, dest);
		assertEquals("alpha", read(new File(dest, "a.txt")));
		assertEquals("ex", read(new File(dest, "tree/sub/x.txt")));
		// After pasting, the list stays on dest, so its rows carry dest as their parent.
		assertTrue(rows().contains("a.txt\n" + dest));

		pressBack();
		pasteInto(a, R.string.copy, dest);
		// The third paste meets the earlier copy of a.txt, so a toast names the taken file and a
		// dialog asks for another name; b.txt gets the same bytes and the source is untouched.
		assertEquals("a.txt" + activity.getString(R.string.exists), ShadowToast.getTextOfLatestToast());
		type("b.txt");
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals("alpha", read(new File(dest, "b.txt")));
		assertEquals("alpha", read(a));
	}

	@Test
	public void movePastesIntoAnotherFolder() throws Exception {
		File a = write(new File(root, "a.txt"), "alpha");
		File dest = new File(root, "dest");
		dest.mkdirs();
		start();

		pasteInto(a, R.string.move, dest);

		assertFalse(a.exists());
		assertEquals("alpha", read(new File(dest, "a.txt")));
		assertTrue(rows().contains("a.txt\n" + dest));
	}

	@Test
	public void renameRefusesATakenName() throws Exception {
		File a = write(new File(root, "a.txt"), "alpha");
		write(new File(root, "b.txt"), "beta");
		start();

		contextMenu(a, R.string.rename);
		Dialog first = ShadowDialog.getLatestDialog();
		type("b.txt");
		// A taken name is refused with a toast and a fresh rename dialog, which is why the next
		// name is typed into a different dialog; b.txt keeps its text.
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals("b.txt" + activity.getString(R.string.exists), ShadowToast.getTextOfLatestToast());
		assertNotSame(first, ShadowDialog.getLatestDialog());
		assertEquals("beta", read(new File(root, "b.txt")));

		type("c.txt");
		click(AlertDialog.BUTTON_POSITIVE);
		assertFalse(a.exists());
		assertEquals("alpha", read(new File(root, "c.txt")));
	}

	@Test
	public void detailsShowNameScaledSizeAndCounts() throws Exception {
		File docs = new File(root, "docs");
		write(new File(docs, "a.bin"), new String(new char[1024]).replace('\0', 'a'));
		write(new File(docs, "sub/b.bin"), new String(new char[512]).replace('\0', 'b'));
		start();

		contextMenu(docs, R.string.detail);

		// docs holds a.bin of 1024 bytes and sub/b.bin of 512 bytes, so the size is 1536 bytes,
		// shown as 1.5 KB. The counts include the nested folder sub and both files.
		String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertTrue(message, message.contains("docs"));
		assertTrue(message, message.contains("1.5 " + activity.getString(R.string.kb)));
		assertTrue(message, message.contains(activity.getString(R.string.folders) + ": 1"));
		assertTrue(message, message.contains(activity.getString(R.string.files) + ": 2"));
	}

	@Test
	public void sendIsOfferedForFilesAndSharesTheFile() throws Exception {
		File a = write(new File(root, "a.txt"), "alpha");
		File docs = new File(root, "docs");
		docs.mkdirs();
		start();

		// Send is left out of a folder's menu and is offered only for a file, which it shares as a
		// file URI in EXTRA_STREAM.
		assertFalse(titles(longPress(docs)).contains(activity.getString(R.string.send)));
		contextMenu(a, R.string.send);

		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals(Uri.fromFile(a), sent.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void selectAllChecksEveryRowAndShowsTheBulkItems() throws Exception {
		File a = write(new File(root, "a.txt"), "a");
		write(new File(root, "b.txt"), "b");
		new File(root, "docs").mkdirs();
		start();

		contextMenu(a, R.string.selectAll);

		// a.txt, b.txt and docs make three rows, and every one of them must be checked.
		for (int i = 0; i < 3; i++) {
			assertTrue(((CheckBox) row(i).findViewById(R.id.checkBox1)).isChecked());
		}
		for (int id : new int[] {R.id.item_copy, R.id.item_move, R.id.item_delete, R.id.item_send}) {
			assertTrue(fragment.menu1.findItem(id).isVisible());
		}
		// Rows bound again, as when scrolled, add nothing twice.
		rows();
		// rows() binds each row again with no recycled view; the list still holds three items, so
		// binding a checked row does not add it a second time.
		assertEquals(3, globleVarables.list.size());
	}

	@Test
	public void cancelDuringACopyRemovesTheCopy() throws Exception {
		File a = write(new File(root, "a.txt"), "alpha");
		File dest = new File(root, "dest");
		dest.mkdirs();
		start();

		cancelWhileItRuns(() -> pasteInto(a, R.string.copy, dest));
		// When cancelWhileItRuns returns, the copy's work has run but its end has not, so the file
		// exists here; idle() then runs the end on the main thread, and that removes the copy.
		assertTrue(new File(dest, "a.txt").exists());
		idle();

		assertFalse(new File(dest, "a.txt").exists());
		assertTrue(a.exists());

		// The next task runs its own job only.
		pressBack();
		// Zipping afterwards starts a new task; dest/a.txt staying absent shows the cancelled copy
		// is not run again.
		contextMenu(a, R.string.zip);
		assertTrue(new File(root, "a.txt.zip").exists());
		assertFalse(new File(dest, "a.txt").exists());
	}
}
