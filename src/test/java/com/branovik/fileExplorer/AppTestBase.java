package com.branovik.fileExplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;


import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app as a device would: Main, then the ContentActivity that Main starts, on a storage
 * root made in a temporary folder. AsyncTasks run at once on the calling thread.
 */
public abstract class AppTestBase {
	@Rule
	public TemporaryFolder temporaryFolder = new TemporaryFolder();

	File root;
	ContentActivity activity;
	ContentFragment fragment;

	@Before
	public void makeStorage() throws IOException {
		root = temporaryFolder.newFolder("sdcard");
		ShadowEnvironment.setExternalStorageDirectory(root.toPath());
		// Background work runs on the calling thread. What a task posts to the main looper still
		// waits for idle().
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// These are static and outlive a test in the same JVM, so a selection or paste target
		// would leak into the next test.
		globleVarables.list.clear();
		globleVarables.selectall = false;
		ContentFragment.targetLocation = null;
	}

	static File write(File file, String text) throws IOException {
		// Parents are made first so nested paths such as "sub/x.txt" can be written.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(text.getBytes("UTF-8"));
		}
		return file;
	}

	/** Launches Main and opens the ContentActivity that it starts. */
	void start() {
		Robolectric.buildActivity(Main.class).setup();
		Application application = RuntimeEnvironment.getApplication();
		// Robolectric records Main's startActivity without launching it, so ContentActivity is
		// built from the recorded intent.
		Intent started = shadowOf(application).getNextStartedActivity();
		assertNotNull(started);
		assertEquals(ContentActivity.class.getName(), started.getComponent().getClassName());
		activity = Robolectric.buildActivity(ContentActivity.class, started).setup().get();
		// Lets posted work finish before the fragment and its list are read.
		idle();
		fragment = activity.fragment;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	ListView list() {
		return fragment.mListView;
	}

	View row(int position) {
		// Binds a fresh row from the adapter instead of reading the ListView's children, so rows
		// that are not laid out still count.
		return list().getAdapter().getView(position, null, list());
	}

	/** The label of each row, as the list shows it. */
	List<String> rows() {
		List<String> labels = new ArrayList<String>();
		ListAdapter adapter = list().getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			labels.add(((TextView) row(i).findViewById(R.id.grid_item_label)).getText().toString());
		}
		return labels;
	}

	int position(File file) {
		ListAdapter adapter = list().getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Rows are matched on the full path held in grid_item_labelHack, not on the shown
			// name.
			TextView path = (TextView) row(i).findViewById(R.id.grid_item_labelHack);
			if (path.getText().toString().equals(file.getPath())) {
				return i;
			}
		}
		throw new AssertionError(file + " is not listed");
	}

	void tap(File file) {
		int position = position(file);
		list().performItemClick(row(position), position, position);
		idle();
	}

	void pressBack() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	void menu(int id) {
		MenuItem item = fragment.menu1.findItem(id);
		// Sent as the options panel would send it, with the item taken from the fragment's menu1.
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
		idle();
	}

	/** Long-presses the row of file and returns the context menu's dialog. */
	AlertDialog longPress(File file) {
		int position = position(file);
		// The long-click listener runs before the context menu opens, the order a device uses.
		list().getOnItemLongClickListener().onItemLongClick(list(), row(position), position, position);
		activity.openContextMenu(list());
		idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	List<String> titles(AlertDialog dialog) {
		List<String> titles = new ArrayList<String>();
		ListAdapter items = dialog.getListView().getAdapter();
		for (int i = 0; i < items.getCount(); i++) {
			titles.add(((MenuItem) items.getItem(i)).getTitle().toString());
		}
		return titles;
	}

	/** Picks the item titled with the string title from the context menu of file. */
	void contextMenu(File file, int title) {
		AlertDialog dialog = longPress(file);
		// Items are matched by title, so their order in the menu may change.
		int position = titles(dialog).indexOf(activity.getString(title));
		dialog.getListView().performItemClick(null, position, position);
		idle();
	}

	static void click(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		idle();
	}

	/** The first view of the given type in the tree under view. */
	static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Types text into the latest dialog's text field. */
	static void type(String text) {
		// If the dialog holds no EditText, find gives null and this throws NullPointerException.
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText(text);
	}

	static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	/**
	 * Starts a task with start and presses the progress dialog's Cancel as the task works: the
	 * press is handled on the main thread after the task's work and before the task ends. Later
	 * tasks run at once again.
	 */
	static void cancelWhileItRuns(Runnable start) {
		List<Runnable> background = new ArrayList<Runnable>();
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		start.run();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Only the first queued task runs, so start must queue exactly one.
		background.get(0).run();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Clicks the visible button of the paste bar that shows the string text. */
	void bar(int text) {
		// Children are searched from last to first, so the latest added button wins when two
		// visible ones show the same text.
		for (int i = fragment.layout.getChildCount() - 1; i >= 0; i--) {
			View child = fragment.layout.getChildAt(i);
			if (child.getVisibility() == View.VISIBLE && child instanceof Button
					&& ((Button) child).getText().toString().equals(activity.getString(text))) {
				child.performClick();
				idle();
				return;
			}
		}
		throw new AssertionError("no " + activity.getString(text) + " button shows");
	}
}
