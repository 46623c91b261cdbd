/*
 * Drives the browsing screen through taps, Back, the options menu and the search flow, and checks
 * what the list then shows. Each row label is the entry's name, a newline, then its parent folder,
 * so a folder's contents compare as a list of such strings. Search runs across two screens: search
 * types a name into the dialog and builds the Search screen from the intent the list activity
 * started. backFromSearch then hands that screen's end back to the list, and must come only after
 * a result was picked or Back was pressed there.
 */
package com.branovik.fileExplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BrowseSearchTest extends AppTestBase {

	@Test
	public void folderTapBackAndHome() throws Exception {
		File music = new File(root, "Music");
		write(new File(music, "song.mp3"), "s");
		new File(music, "Albums").mkdirs();
		write(new File(root, "a.txt"), "a");
		start();

		// Inside Music the subfolder is listed before the file, just as Music comes before a.txt
		// at the root.
		tap(music);
		assertEquals(Arrays.asList("Albums\n" + music, "song.mp3\n" + music), rows());

		pressBack();
		assertEquals(Arrays.asList("Music\n" + root, "a.txt\n" + root), rows());

		tap(music);
		// Home goes back to the storage root from inside Music; the New folder made next appears
		// in root, which shows the current folder really changed.
		menu(R.id.item_home);
		assertEquals(Arrays.asList("Music\n" + root, "a.txt\n" + root), rows());
		assertEquals(root.toString(), globleVarables.StrPath);
		menu(R.id.item_folder);
		assertTrue(new File(root, "New").isDirectory());

		// At the root, Back closes the activity instead of moving up, and StrPath keeps the root.
		pressBack();
		assertTrue(activity.isFinishing());
		assertEquals(root.toString(), globleVarables.StrPath);
	}

	@Test
	public void tappingAFileViewsItWithTheTypeOfItsExtension() throws Exception {
		// Each pair is a file name and the MIME type its view intent must carry; e.xyz shows that
		// an unknown extension gets the wildcard type.
		String[][] cases = {{"b.pdf", "application/pdf"}, {"c.txt", "text/plain"},
				{"d.jpg", "image/jpeg"}, {"e.xyz", "*/*"}, {"f.rar", "application/zip"}};
		for (String[] file : cases) {
			write(new File(root, file[0]), "x");
		}
		start();

		for (String[] file : cases) {
			tap(new File(root, file[0]));
			// The file is opened for a result, so its intent comes from the started-for-result
			// queue, one per tap, in order.
			ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
			assertEquals(Intent.ACTION_VIEW, started.intent.getAction());
			assertEquals(file[1], started.intent.getType());
			assertEquals(Uri.fromFile(new File(root, file[0])), started.intent.getData());
		}
	}

	@Test
	public void newFolderThenNumberedOnes() throws Exception {
		write(new File(root, "a.txt"), "a");
		start();

		menu(R.id.item_folder);
		// The second press finds New taken and makes New(1) instead.
		menu(R.id.item_folder);

		assertTrue(new File(root, "New").isDirectory());
		assertTrue(new File(root, "New(1)").isDirectory());
		// Only the first two rows are compared, as a set, so the two new folders may come in
		// either order but must still precede a.txt.
		assertEquals(new HashSet<String>(Arrays.asList("New\n" + root, "New(1)\n" + root)),
				new HashSet<String>(rows().subList(0, 2)));
		assertEquals("a.txt\n" + root, rows().get(2));
	}

	/** Searches for name and returns the Search screen that the search dialog starts. */
	Search search(String name) {
		menu(R.id.item_search);
		type(name);
		click(AlertDialog.BUTTON_POSITIVE);
		// Peeking leaves the intent queued, so backFromSearch can still take it and deliver the
		// result to the activity.
		Intent intent = shadowOf(activity).peekNextStartedActivityForResult().intent;
		assertEquals(Search.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(Search.class, intent).setup().get();
	}

	/** Delivers the Search screen's end to the list, as the activity that started it. */
	void backFromSearch() {
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		// Search finishes without setting a result, so the end arrives as canceled with no data,
		// and the chosen path has to travel in globleVarables.StrPath.
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		idle();
	}

	@Test
	public void searchFindsTheNameInAnyCaseAndOpensItsFolder() throws Exception {
		File docs = new File(root, "docs");
		File report = write(new File(docs, "report.pdf"), "r");
		write(new File(docs, "other.txt"), "o");
		write(new File(root, "a.txt"), "a");
		start();

		// The upper-case query still matches report.pdf, so name matching ignores case, and
		// neither other.txt nor a.txt is listed.
		Search search = search("REPORT.PDF");
		ListView results = find(search.getWindow().getDecorView(), ListView.class);
		assertEquals(1, results.getAdapter().getCount());
		View row = results.getAdapter().getView(0, null, results);
		assertEquals(report.toString(), ((TextView) row.findViewById(R.id.grid_label)).getText().toString());
		ImageView icon = (ImageView) row.findViewById(R.id.grid_image);
		assertEquals(R.drawable.pdf, shadowOf(icon.getDrawable()).getCreatedFromResId());

		results.performItemClick(row, 0, 0);
		assertTrue(search.isFinishing());
		backFromSearch();
		assertEquals(new HashSet<String>(Arrays.asList("other.txt\n" + docs, "report.pdf\n" + docs)),
				new HashSet<String>(rows()));
	}

	@Test
	public void searchForAnUnknownNameListsNothingAndKeepsTheFolder() throws Exception {
		File docs = new File(root, "docs");
		write(new File(docs, "report.pdf"), "r");
		start();
		tap(docs);

		Search search = search("missing.pdf");
		assertEquals(0, find(search.getWindow().getDecorView(), ListView.class).getAdapter().getCount());
		search.onBackPressed();
		backFromSearch();

		// With nothing picked, both the path and the listed folder stay as they were before the
		// search.
		assertEquals(docs.toString(), globleVarables.StrPath);
		assertEquals(Arrays.asList("report.pdf\n" + docs), rows());
	}

	@Test
	public void searchListsTheFirstFolderOnce() throws Exception {
		File docs = new File(root, "docs");
		write(new File(docs, "report.pdf"), "r");
		start();

		Search search = search("docs");

		// docs matches the query and also holds a file, yet it must appear only once in the
		// results.
		assertEquals(1, find(search.getWindow().getDecorView(), ListView.class).getAdapter().getCount());
	}

	@Test
	public void adFreeOpensTheStorePage() throws Exception {
		write(new File(root, "a.txt"), "a");
		start();

		menu(R.id.item_adfree);

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("play.google.com", started.getData().getHost());
	}
}
