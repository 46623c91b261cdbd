/*
 * Covers hiding items and showing hidden ones, zipping a file or a folder and unzipping it again,
 * an archive whose entry name the unzip cannot read, and an entry whose path climbs out of its
 * folder. The entries and zip helpers read and write archives with java.util.zip directly, so the
 * app's archives are checked against, and fed, content built apart from the app.
 */
package com.branovik.fileExplorer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class HideZipTest extends AppTestBase {

	/**
	 * Maps each entry name to its content decoded as UTF-8; transferTo stops at the end of the
	 * current entry, so no entry's bytes run into the next.
	 */
	static Map<String, String> entries(File zip) throws Exception {
		Map<String, String> entries = new TreeMap<String, String>();
		try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
			for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				in.transferTo(bytes);
				entries.put(entry.getName(), bytes.toString("UTF-8"));
			}
		}
		return entries;
	}

	/**
	 * Takes names and texts in pairs, so the count of arguments must be even; a name ending in a
	 * slash, given empty text, makes a folder entry.
	 */
	static File zip(File zip, String... namesAndTexts) throws Exception {
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			for (int i = 0; i < namesAndTexts.length; i += 2) {
				out.putNextEntry(new ZipEntry(namesAndTexts[i]));
				out.write(namesAndTexts[i + 1].getBytes("UTF-8"));
			}
		}
		return zip;
	}

	@Test
	public void hideTakesTheItemOutOfTheList() throws Exception {
		File a = write(new File(root, "a.txt"), "a");
		write(new File(root, "b.txt"), "b");
		start();

		// Hiding renames a.txt to .a.txt in the same folder and removes it from the list.
		contextMenu(a, R.string.hide);

		assertEquals(Arrays.asList("b.txt\n" + root), rows());
		assertFalse(a.exists());
		assertTrue(new File(root, ".a.txt").exists());
	}

	@Test
	public void showHiddenListsHiddenItemsUnderTheirPlainNames() throws Exception {
		write(new File(root, ".secret.txt"), "s");
		write(new File(root, "b.txt"), "b");
		start();
		assertEquals(Arrays.asList("b.txt\n" + root), rows());

		// Showing hidden items renames .secret.txt back to secret.txt on disk, not only in the
		// list.
		menu(R.id.item_show);

		assertTrue(rows().contains("secret.txt\n" + root));
		assertTrue(new File(root, "secret.txt").exists());
	}

	@Test
	public void zipPacksAFileOrAFolderTreeThatUnzipBringsBack() throws Exception {
		File a = write(new File(root, "a.txt"), "alpha");
		File docs = new File(root, "docs");
		write(new File(docs, "x.txt"), "ex");
		write(new File(docs, "y.txt"), "why");
		write(new File(docs, "Deep/inner.txt"), "in");
		File readme = write(new File(root, "README"), "read");
		start();

		contextMenu(a, R.string.zip);
		contextMenu(docs, R.string.zip);
		contextMenu(readme, R.string.zip);

		Map<String, String> expected = new TreeMap<String, String>();
		expected.put("a.txt", "alpha");
		assertEquals(expected, entries(new File(root, "a.txt.zip")));
		expected.clear();
		expected.put("x.txt", "ex");
		expected.put("y.txt", "why");
		expected.put("Deep/inner.txt", "in");
		// A folder's entries are stored relative to the folder, with no docs/ prefix, and nested
		// paths such as Deep/inner.txt are kept.
		assertEquals(expected, entries(new File(root, "docs.zip")));
		assertTrue(rows().contains("docs.zip\n" + root));

		// docs is moved away first, so the unzip has to recreate it from the archive's base name.
		assertTrue(docs.renameTo(new File(root, "moved")));
		contextMenu(new File(root, "docs.zip"), R.string.unzip);
		assertEquals("ex", read(new File(docs, "x.txt")));
		assertEquals("why", read(new File(docs, "y.txt")));
		assertEquals("in", read(new File(docs, "Deep/inner.txt")));

		// README is deleted first because README.zip unpacks into a folder named README, which
		// cannot be created while a file of that name exists; the file then ends up at
		// README/README.
		assertTrue(readme.delete());
		contextMenu(new File(root, "README.zip"), R.string.unzip);
		assertEquals("read", read(new File(root, "README/README")));
	}

	@Test
	public void unzipIsOfferedForAZipAndUnpacksIntoItsBaseName() throws Exception {
		File a = write(new File(root, "a.txt"), "alpha");
		File pack = zip(new File(root, "pack.zip"), "one.txt", "1", "sub/", "", "sub/two.txt", "2", "NOTES", "3");
		start();

		assertFalse(titles(longPress(a)).contains(activity.getString(R.string.unzip)));
		// Unzip appears only for a .zip file, and zip is not offered for one.
		assertFalse(titles(longPress(pack)).contains(activity.getString(R.string.zip)));
		contextMenu(pack, R.string.unzip);

		assertEquals("1", new String(Files.readAllBytes(new File(root, "pack/one.txt").toPath()), "UTF-8"));
		assertEquals("2", new String(Files.readAllBytes(new File(root, "pack/sub/two.txt").toPath()), "UTF-8"));
		assertEquals("3", read(new File(root, "pack/NOTES")));
		assertTrue(rows().contains("pack\n" + root));
	}

	@Test
	public void unzipThatFailsOnTheTaskThreadSaysSo() throws Exception {
		File pack = new File(root, "old.zip");
		// The entry name contains non-ASCII letters written in IBM437 rather than UTF-8, and the
		// unzip is expected to fail on that name.
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(pack), Charset.forName("IBM437"))) {
			out.putNextEntry(new ZipEntry("Grüße.txt"));
		}
		start();
		// Each task runs on a thread of its own and is joined, so its work happens off the main
		// thread yet finishes before contextMenu returns; the failure still has to show as a
		// dialog.
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			Thread thread = new Thread(task);
			thread.start();
			try {
				thread.join();
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		});

		contextMenu(pack, R.string.unzip);

		AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.failed), shadowOf(shown).getMessage().toString());
	}

	@Test
	public void unzipWritesNoEntryOutsideItsFolder() throws Exception {
		// Taken literally, ../x.txt would land at root/x.txt, beside the archive instead of inside
		// pack, while in.txt must still be unpacked.
		File pack = zip(new File(root, "pack.zip"), "../x.txt", "escaped", "in.txt", "kept");
		start();

		contextMenu(pack, R.string.unzip);

		assertFalse(new File(root, "x.txt").exists());
		assertTrue(new File(root, "pack/in.txt").exists());
	}
}
