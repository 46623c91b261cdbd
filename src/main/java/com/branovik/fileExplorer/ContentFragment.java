/*
 * Shows the folder named by globleVarables.StrPath as a list, with folders first and then files,
 * and lets the user open, select, create, copy, move, delete, rename, hide, zip, unzip, send and
 * inspect entries. loadGridView rebuilds the list and its listeners, and most actions end by
 * calling it on the shared path. A long press stores longPressedPath, which the context menu, the
 * zip code and the background task read; the options-menu actions work on the shared selection
 * globleVarables.list instead. A pending operation is described by boolean fields set before a
 * fresh LongOperation is executed: doInBackground picks its work from them, and onPostExecute
 * resets copy, move, moveCompleted and the three zip flags. Banner and interstitial ads are set up
 * when the view is created, and an interstitial is shown after most file operations and after
 * returning from a viewer.
 */
package com.branovik.fileExplorer;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * The NewApi lint check is silenced for the whole class; the calls to View.generateViewId are
 * guarded by SDK_INT checks, and older devices get fixed ids instead.
 */
@SuppressLint("NewApi")
public class ContentFragment extends Fragment {
	/**
	 * The single list that shows the current folder; loadGridView does nothing while it is still
	 * null.
	 */
	ListView mListView;
	/**
	 * Position of the last row opened by a normal click, kept in a static field so every instance
	 * sees the same value.
	 */
	static int clickedPosition;
	/**
	 * onCreate sets the shared path to this root, so each newly created fragment starts listing at
	 * external storage.
	 */
	File storageRoot = Environment.getExternalStorageDirectory();
	String storageRootParent = storageRoot.getParent();


	/**
	 * Captured in onCreateOptionsMenu. Every visibility toggle goes through it, so it must not be
	 * used before the options menu has been created.
	 */
	public Menu menu1;
    /**
     * Destination of a copy or move. Paste handlers and CopyFileExist set it for single items, and
     * doInBackground overwrites it for each item of a batch; being static, all instances share it.
     */
    static File targetLocation = null;
    /**
     * Source of a single copy or move, captured when the context item is chosen. onCancelled
     * renames a single move back to it.
     */
    File sourceLocation;
    /**
     * Created in each onPreExecute and dismissed in onPostExecute, so only the latest task's
     * dialog is held here.
     */
    ProgressDialog progressBar;
	private static final String TAG = "ContentFragment.java";
	/**
	 * Full path text of the last long-pressed row. onCreateContextMenu, the context actions,
	 * Compress, CompressFolder, unZipIt and generateZipEntry all read it.
	 */
	static String longPressedPath;
	int longPressedPosition;
	/**
	 * Start folder handed to searchListHistory when the view is created.
	 */
	File path = Environment.getExternalStorageDirectory();
	String storageRootPath = Environment.getExternalStorageDirectory().toString();
    int i = 0;
    boolean commingFromSelect = false;
    LinearLayout.LayoutParams params;
	String[] mobileValues = globleVarables.mobileValues;
	/**
	 * Chooses which long-click listener loadGridView installs: true gives the real one that opens
	 * the context menu, false gives one that swallows the press while a paste is pending.
	 */
	boolean longPress = true;
	Button btn;
	/**
	 * folders and files are running counters that Folders and Files add to; DetailInfo resets each
	 * to 0 before counting.
	 */
	int folders = 0;
	int files = 0;
	/**
	 * copy and move select the single-item operation; moveCompleted selects the batch move over
	 * globleVarables.list.
	 */
	boolean copy = false;
	boolean move = false;
	boolean moveCompleted = false;
	/**
	 * A fresh LongOperation is assigned before every run, because an AsyncTask instance can be
	 * executed only once.
	 */
	LongOperation longoperation = new LongOperation();
	/**
	 * Paths collected by searchListHistory. The search dialog matches the typed name against the
	 * last segment of each one.
	 */
	List<String> searchList = new ArrayList<String>();
	/**
	 * Current node of the recursive search walk.
	 */
	File folder;
	/**
	 * Data given to ImageAdapter: folder paths first, then file paths, with names starting with
	 * "." left out. loadGridView replaces it on each successful load.
	 */
	String[] combineArray = null;
	/**
	 * Index into combineArray for the search seed; nothing changes it, so the walk starts from the
	 * first listed entry.
	 */
	int l = 0;
    /**
     * Set when a batch paste skips an item whose name already exists in the destination;
     * onPostExecute shows a toast and clears it.
     */
    boolean copyExist = false;
    /**
     * Set by the options-menu copy and read by doInBackground to run the batch copy.
     */
    public boolean copyCompleted = false;
	/**
	 * Horizontal bar holding the back button and, during a paste, the paste and cancel buttons; it
	 * stays hidden otherwise.
	 */
	LinearLayout layout;
	/**
	 * When true, loadGridView renames entries starting with "." to unhide them.
	 */
	boolean showFiles = false;
	/**
	 * zipFile, zipFolder and unZip tell doInBackground which archive action to run on
	 * longPressedPath.
	 */
	boolean zipFile = false;
	boolean zipFolder = false;
	boolean unZip = false;
    boolean showHiddenOption = true;
    GridView sGridView;
    /**
     * Entry names for CompressFolder, filled by generateFileList and cleared at the start of each
     * folder zip.
     */
    List<String> fileList = new ArrayList<String>();



    /**
     * Request code 10 comes back from the Search activity started by the search dialog, and 100
     * from the viewer started by OpenFolder.
     */
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 10) {
			// StrPath holds the path chosen by the search. When it names a file, the list shows
			// the folder that contains it, since a file cannot be listed.
			File fileOrFolder = new File(globleVarables.StrPath);
			if (fileOrFolder.isFile()) {
				globleVarables.StrPath = fileOrFolder.getParent();
				loadGridView(false, globleVarables.StrPath, false, true);
			} else
				loadGridView(false, globleVarables.StrPath, false, true);
		}
		// After a viewer closes, a loaded interstitial is shown; a new one is requested in both
		// cases so the next is ready.
		if (requestCode == 100){
			if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
				requestNewInterstitial();
			} else {
				requestNewInterstitial();}
		}
	}

	/**
	 * Nothing beyond the default state is saved, and onCreate resets the path, so the current
	 * folder is not restored after recreation.
	 */
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Points the shared path back at external storage each time the fragment is created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		globleVarables.StrPath = storageRoot.toString();
	}

	private AdView mAdView;

    /**
     * Created in onCreateView; each show site checks it for null and for a loaded ad first.
     */
    InterstitialAd mInterstitialAd;

	/**
	 * Starts loading the next interstitial; it is called after each show, on close, and once at
	 * setup, so an ad is usually ready.
	 */
	private void requestNewInterstitial() {
            AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);}

	private RelativeLayout rootLayout;


    /**
     * The first loadGridView must run before folder is set from combineArray[l], and
     * searchListHistory depends on both. If the start folder is empty or cannot be listed, both
     * are skipped and the list stays empty.
     */
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

        // The ads library is initialized before the banner and interstitial requests that follow.
        MobileAds.initialize(getActivity(), "ca-app-pub-0000000000000000~0000000000");
		// The banner is built in code with its unit id from resources and starts loading now; it
		// is placed in the layout further down.
		mAdView = new AdView(getActivity());
		mAdView.setAdUnitId(getActivity().getResources().getString(R.string.banner_ad_unit_id));
		mAdView.setAdSize(AdSize.SMART_BANNER);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		mInterstitialAd = new InterstitialAd(getActivity());
		mInterstitialAd.setAdUnitId(getResources().getString(R.string.inter_stitail_ad_unit_id));
		// Requests the next interstitial as soon as the shown one is closed.
		mInterstitialAd.setAdListener(new AdListener() {@Override
		public void onAdClosed() {
				requestNewInterstitial();}
		});
		requestNewInterstitial();

		mListView = new ListView(getActivity());
		// Shared by every paste and cancel button; weight 1 makes them split the bar's width
		// evenly.
		params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		params.weight = 1;
		params.setMargins(0, 0, 0, 0);
		RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mListView.setLayoutParams(listParams);

		btn =new Button(getActivity());
		layout = new LinearLayout(getActivity());

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0,0,0,0);
		layout.setLayoutParams(layoutParams);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		btn.setBackgroundResource(android.R.drawable.ic_menu_revert);
		// Back button: below the storage root it moves StrPath one level up and reloads; at the
		// root it passes the press to the activity. The root test is a case-insensitive string
		// compare, e.g. StrPath /storage/emulated/0/Music becomes /storage/emulated/0, and the
		// second check then reloads that root.
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String basepath = Environment.getExternalStorageDirectory().toString();
				File sdPath = new File(globleVarables.StrPath);

				if (!globleVarables.StrPath.equalsIgnoreCase(basepath)){
					globleVarables.StrPath = sdPath.getParent();}
				else getActivity().onBackPressed();
				loadGridView(false, globleVarables.StrPath, false, true);
				if (globleVarables.StrPath.equalsIgnoreCase(basepath)) {
					loadGridView(false, basepath, false, true);}
			}});

		// The bar starts hidden; the copy and move actions show it.
		layout.addView(btn);
		layout.setVisibility(View.GONE);

		loadGridView(false, globleVarables.StrPath, false, true);

		if (combineArray != null && combineArray.length != 0) {
			folder = new File(combineArray[l]);

			// searchList is only filled here, so the search index reflects the storage tree as it
			// was when the view was created.
			searchListHistory(path);}

		// Root container holding the bar, the banner and the list.
		rootLayout = new RelativeLayout(getActivity());
		RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootParams);
		rootLayout.addView(layout);

		// Devices without a hardware menu key get the banner at the bottom with the list above it;
		// devices with one get the banner at the top, the bar below it and the list below the bar.
		if (!ViewConfiguration.get(getActivity()).hasPermanentMenuKey()) {
			RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

			// generateViewId needs API 17, so older devices get fixed ids that the RelativeLayout
			// rules can still refer to.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
				mAdView.setId(101);
			}else {
				mAdView.setId(View.generateViewId());
			}
			mAdView.setLayoutParams(adParams);
			// If adding throws, the banner is removed from rootLayout and added again.
			try{
				rootLayout.addView(mAdView);
			}catch(Exception e){
				rootLayout.removeView(mAdView);
				rootLayout.addView(mAdView);
			}

		RelativeLayout.LayoutParams listParamsBelow = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Keeps the list above the bottom banner.
		listParamsBelow.addRule(RelativeLayout.ABOVE,mAdView.getId());
		listParamsBelow.addRule(RelativeLayout.BELOW, layout.getId());

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			mListView.setId(102);
		}else {
			mListView.setId(View.generateViewId());
		}

		mListView.setLayoutParams(listParamsBelow);

		try{
			rootLayout.addView(mListView);
		}catch(Exception e){
			rootLayout.removeView(mListView);
			rootLayout.addView(mListView);
		}

		} else {
			// With a menu key the banner is pinned to the top.
			RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			adParams.addRule(RelativeLayout.BELOW, layout.getId());
			adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
				mAdView.setId(101);
			}else {
				mAdView.setId(View.generateViewId());
			}
			mAdView.setLayoutParams(adParams);

			try{
				rootLayout.addView(mAdView);
			}catch(Exception e){
				rootLayout.removeView(mAdView);
				rootLayout.addView(mAdView);
			}

			// The bar is placed under the banner and the list under the bar, replacing the bar's
			// earlier LinearLayout params.
			RelativeLayout.LayoutParams layoutParamsBelow = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParamsBelow.addRule(RelativeLayout.BELOW, mAdView.getId());

			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
				layout.setId(102);
			}else {
				layout.setId(View.generateViewId());
			}

			layout.setLayoutParams(layoutParamsBelow);

			RelativeLayout.LayoutParams listParamsBelow = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			listParamsBelow.addRule(RelativeLayout.BELOW, layout.getId());
			mListView.setLayoutParams(listParamsBelow);

			try{
				rootLayout.addView(mListView);
			}catch(Exception e){
				rootLayout.removeView(mListView);
				rootLayout.addView(mListView);
			}
		}

		// Reloads once the views are attached; setHasOptionsMenu then makes the host call
		// onCreateOptionsMenu, which sets menu1.
		loadGridView(false, globleVarables.StrPath, false, true);
		setHasOptionsMenu(true);

		return rootLayout;
	}

	/**
	 * Dispatches on the item's title compared case-insensitively with string resources, not on its
	 * id. Each test is independent, so all of them are checked, and the method always returns
	 * true.
	 */
	@SuppressLint("NewApi")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Built from the title, e.g. StrPath /sdcard/Music with title Select gives
		// /sdcard/Music/Select. Only its parent is used later, which is the current folder.
		String path = globleVarables.StrPath + "/" + item.getTitle();
		File mypath = null;
        String totalPath = null;
		showHiddenOption = false;


		// Home jumps straight back to the storage root.
		if (item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.home))) {
			//Go to home page of memory
			globleVarables.StrPath = Environment.getExternalStorageDirectory().toString();
			loadGridView(false, globleVarables.StrPath, false, true);}

		// Opens a store listing with a plain ACTION_VIEW intent.
		if (item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.ad_free))) {
			String url = "https://play.google.com/store/apps/details?id=com.example.weather.forecast";
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);
		}

		// Loads twice on purpose. The first load lists the folder, then renames ".notes" to
		// "notes"; its array still holds the old ".notes" file, so the entry stays filtered out.
		// The second load lists again and shows "notes".
		if (item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.showHidden))) {
			showFiles = true;
			loadGridView(false, globleVarables.StrPath, false, true);
			loadGridView(false, globleVarables.StrPath, false, true);
		}

		// Search asks for a name, collects every indexed path whose last segment equals it
		// ignoring case, stores the matches in globleVarables.searchArray and count, and opens the
		// Search activity with request code 10.
		if (item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.search))) {
            final EditText input = new EditText(getActivity());
			AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
			dialog.setIcon(android.R.drawable.ic_menu_search);
			dialog.setTitle(getResources().getString(R.string.search));
			dialog.setCancelable(true);
			dialog.setMessage(getResources().getString(R.string.input));
			dialog.setView(input);
			dialog.setPositiveButton(getResources().getString(R.string.search), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					String name = input.getText().toString();

					List<String> searchedList = new ArrayList<String>();
					// Whole-name match only: typing a.txt finds /sdcard/x/A.TXT but not
					// /sdcard/x/a.txt.bak. StrPath ends up as the last match found.
					for (int i = 0; i < searchList.size(); i++ ){

						String getPath = searchList.get(i);

						File mypath = new File(getPath);

						String getName = mypath.getName();
						if (name.equalsIgnoreCase(getName)){
							globleVarables.searchFound = true;
							globleVarables.StrPath = getPath;
							searchedList.add(getPath);}}
						globleVarables.count = searchedList.size();
						globleVarables.searchArray = new String[searchedList.size()];

					for ( int s = 0; s < searchedList.size();s++){
						globleVarables.searchArray[s] = searchedList.get(s);}
						searchedList.clear();
						Intent intent = new Intent(getActivity(),Search.class);
						startActivityForResult(intent, 10);
				}});
			dialog.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					return;}});
			dialog.create().show();}

		// Select relists the current folder in selection mode through select and hides search and
		// show-hidden until an action finishes.
		if (item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.select))) {
			Toast.makeText(getActivity(), getResources().getString(R.string.selectItemTo), Toast.LENGTH_LONG).show();
			select(new File(path));
			menu1.findItem(R.id.item_search).setVisible(false);
			menu1.findItem(R.id.item_show).setVisible(false);
			longPress = true;}

		// New folder creates a folder named by the folder string resource in the current folder.
		// If that name exists it tries name(1) up to name(1000) and makes the first free one; e.g.
		// with the base name and name(1) taken, name(2) is created. If all are taken, nothing is
		// made.
		if (item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.folder))) {
			mypath = new File(path);
			// path is StrPath plus the title, so its parent is the current folder.
			String myfolderpath = mypath.getParent();

		    totalPath = myfolderpath + "/"+ getResources().getString(R.string.folder);
			File v = new File(totalPath );

			if (v.exists()) {
				for (int i = 1; i <=1000;i++){
					totalPath = v +"("+ i + ")";
					File v1 = new File(totalPath );
					if (!v1.exists()){
						v1.mkdirs();
						loadGridView(false, globleVarables.StrPath, false, true);
						break;}} }

			else {v.mkdirs();
				loadGridView(false, globleVarables.StrPath, false, true);}

			// Reloads once more, keeping the swallow-long-press mode if a paste is pending.
			if (longPress){loadGridView(false, globleVarables.StrPath, false, true);}
			else { loadGridView(false, globleVarables.StrPath, false, false);}}

		// Batch move needs a non-empty selection. It hides the action items, relists with long
		// presses swallowed, and shows the bar with a new paste and cancel pair.
		if (item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.move))) {
			longPress = false;
			if (globleVarables.list.isEmpty()){
				Toast.makeText(getActivity(), getResources().getString(R.string.selectItemToMove), Toast.LENGTH_SHORT).show();}
			else {
                mListView.setOnItemClickListener(null);
				btn.setVisibility(View.GONE);

				menu1.findItem(R.id.item_delete).setVisible(false);
				menu1.findItem(R.id.item_copy).setVisible(false);
				menu1.findItem(R.id.item_move).setVisible(false);
				menu1.findItem(R.id.item_send).setVisible(false);
				menu1.findItem(R.id.item_folder).setVisible(true);
				menu1.findItem(R.id.item_select).setVisible(false);
				menu1.findItem(R.id.item_search).setVisible(false);

				if (longPress){loadGridView(false, globleVarables.StrPath, false, true);}
				else { loadGridView(false, globleVarables.StrPath, false, false);}

				layout.setVisibility(View.VISIBLE);

				// A new paste and cancel pair is created on each use; the handlers below hide them
				// rather than remove them.
				final Button paste = new Button(getActivity());
				paste.getResources().getColor(R.color.white);
				paste.setText(getResources().getString(R.string.paste));
				paste.setLayoutParams(params);

				final Button cancel = new Button(getActivity());
				cancel.setLayoutParams(params);
				cancel.getResources().getColor(R.color.white);
				cancel.setText(getResources().getString(R.string.cancel));
				layout.addView(paste);
				layout.addView(cancel);

				// Cancel leaves paste mode: it restores the menu and the real long-press listener,
				// clears the selection and reloads.
				cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						paste.setVisibility(View.GONE);
						cancel.setVisibility(View.GONE);
						btn.setVisibility(View.GONE);
						mListView.setOnItemLongClickListener(myLongListner());
						longPress = true;
						menu1.findItem(R.id.item_folder).setVisible(true);
						menu1.findItem(R.id.item_select).setVisible(true);
                        menu1.findItem(R.id.item_search).setVisible(true);
                        menu1.findItem(R.id.item_show).setVisible(true);
                        layout.setVisibility(View.GONE);
					    globleVarables.list.clear();
					    showHiddenOption = true;
					    loadGridView(false, globleVarables.StrPath, false, true);
					}});

				// Paste sets moveCompleted and starts a fresh task that moves every selected path
				// into whatever folder StrPath names when doInBackground runs. The UI reset and
				// reload below happen at once on the UI thread, while the task is still running;
				// onPostExecute reloads again when it ends.
				paste.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

                        moveCompleted = true;
						longoperation = new LongOperation();
					    longoperation.execute();

					paste.setVisibility(View.GONE);
					cancel.setVisibility(View.GONE);
					btn.setVisibility(View.VISIBLE);
					mListView.setOnItemLongClickListener(myLongListner());
					menu1.findItem(R.id.item_folder).setVisible(true);
					menu1.findItem(R.id.item_select).setVisible(true);
                    menu1.findItem(R.id.item_search).setVisible(true);
                    menu1.findItem(R.id.item_show).setVisible(true);
					longPress = true;
					layout.setVisibility(View.GONE);
                    showHiddenOption = true;


                        loadGridView(false, globleVarables.StrPath, false, true);

                        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            requestNewInterstitial();
                        } else {
                            requestNewInterstitial();
                        }

                    }});}}

		// Batch copy mirrors batch move, with copyCompleted steering doInBackground to CopyFile
		// for each selected path.
		if (item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.copy))) {
			longPress = false;
            copyCompleted = true;
			if (globleVarables.list.isEmpty()){
				Toast.makeText(getActivity(), getResources().getString(R.string.selectItemToCopy), Toast.LENGTH_SHORT).show();}			
			else {mListView.setOnItemLongClickListener(null);
				btn.setVisibility(View.GONE);
				layout.setVisibility(View.VISIBLE);
				menu1.findItem(R.id.item_delete).setVisible(false);
				menu1.findItem(R.id.item_copy).setVisible(false);
				menu1.findItem(R.id.item_move).setVisible(false);
				menu1.findItem(R.id.item_send).setVisible(false);
				menu1.findItem(R.id.item_folder).setVisible(true);
				menu1.findItem(R.id.item_select).setVisible(false);
				menu1.findItem(R.id.item_search).setVisible(false);

				if (longPress){loadGridView(false, globleVarables.StrPath, false, true);}
				else { loadGridView(false, globleVarables.StrPath, false, false);}

				final Button paste = new Button(getActivity());
				paste.setText(getResources().getString(R.string.paste));
				paste.getResources().getColor(R.color.white);
				paste.setLayoutParams(params);
				final Button cancel = new Button(getActivity());
				cancel.setText(getResources().getString(R.string.cancel));
				cancel.getResources().getColor(R.color.white);
				cancel.setLayoutParams(params);
				layout.addView(paste);
				layout.addView(cancel);
				cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						paste.setVisibility(View.GONE);
						cancel.setVisibility(View.GONE);
						btn.setVisibility(View.VISIBLE);
						mListView.setOnItemLongClickListener(myLongListner());
						longPress = true;
						menu1.findItem(R.id.item_folder).setVisible(true);
						menu1.findItem(R.id.item_select).setVisible(true);
						menu1.findItem(R.id.item_search).setVisible(true);
                        menu1.findItem(R.id.item_show).setVisible(true);
                        layout.setVisibility(View.GONE);
						globleVarables.list.clear();
					    showHiddenOption = true;
					    loadGridView(false, globleVarables.StrPath, false, true);
					}});

				// Starts the batch copy into the current folder; existing names are skipped and
				// reported by onPostExecute.
				paste.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						longoperation = new LongOperation();
						longoperation.execute();
						paste.setVisibility(View.GONE);
						cancel.setVisibility(View.GONE);
						btn.setVisibility(View.VISIBLE);
						mListView.setOnItemLongClickListener(myLongListner());
						longPress = true;
						menu1.findItem(R.id.item_folder).setVisible(true);
						menu1.findItem(R.id.item_select).setVisible(true);
                        menu1.findItem(R.id.item_search).setVisible(true);
                        menu1.findItem(R.id.item_show).setVisible(true);
						layout.setVisibility(View.GONE);
                        showHiddenOption = true;

                        loadGridView(false, globleVarables.StrPath, false, true);
                        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            requestNewInterstitial();
                        } else {
                            requestNewInterstitial();
                        }

                    }});}}

		// Batch delete confirms first. isHidden() and isVisible() report the fragment's own state,
		// so on a shown fragment the four action items are hidden and folder and select are shown.
		if (item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.delete))) {
			if (globleVarables.list.isEmpty()){
				Toast.makeText(getActivity(), getResources().getString(R.string.selectItemToDelete), Toast.LENGTH_SHORT).show();}			
			else {
				menu1.findItem(R.id.item_delete).setVisible(isHidden());
				menu1.findItem(R.id.item_copy).setVisible(isHidden());
				menu1.findItem(R.id.item_move).setVisible(isHidden());
				menu1.findItem(R.id.item_send).setVisible(isHidden());	 
				menu1.findItem(R.id.item_folder).setVisible(isVisible());
				menu1.findItem(R.id.item_select).setVisible(isVisible());

				AlertDialog.Builder dialogBox = new AlertDialog.Builder(getActivity());
				dialogBox.setIcon(android.R.drawable.ic_dialog_alert);
				dialogBox.setTitle(getResources().getString(R.string.delete));
				dialogBox.setMessage(getResources().getString(R.string.deleteWarning));
				dialogBox.setCancelable(true);
				dialogBox.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Each selected path is removed recursively, folders with all their
						// contents.
						for (String mylist : globleVarables.list){
							File itemPath = new File(mylist);	
							deleteDirectory(itemPath);}
						globleVarables.list.clear();
						longPress = true;
                        showHiddenOption = true;
						menu1.findItem(R.id.item_show).setVisible(true);
						menu1.findItem(R.id.item_search).setVisible(true);
						loadGridView(false, globleVarables.StrPath, false, true);
                        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            requestNewInterstitial();
                        } else {
                            requestNewInterstitial();
                        }
					}});

				dialogBox.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
                        showHiddenOption = true;
						menu1.findItem(R.id.item_show).setVisible(true);
						menu1.findItem(R.id.item_search).setVisible(true);
						loadGridView(false, globleVarables.StrPath, false, true);
						return;}});
				dialogBox.create().show();}}

		// Send starts one share activity per selected path, and each SendFile call also reloads
		// the list.
		if (item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.send))) {
			if (globleVarables.list.isEmpty()){
				Toast.makeText(getActivity(), getResources().getString(R.string.selectItemToSend), Toast.LENGTH_SHORT).show();}
            else {for (String mylist : globleVarables.list){
					menu1.findItem(R.id.item_delete).setVisible(isHidden());
					menu1.findItem(R.id.item_copy).setVisible(isHidden());
					menu1.findItem(R.id.item_move).setVisible(isHidden());
					menu1.findItem(R.id.item_send).setVisible(isHidden());
					menu1.findItem(R.id.item_select).setVisible(isVisible());
					menu1.findItem(R.id.item_folder).setVisible(isVisible());
					menu1.findItem(R.id.item_search).setVisible(isVisible());

					mypath = new File(mylist); 
					SendFile(mypath);}
												
				globleVarables.list.clear();
				longPress = true;
                showHiddenOption = true;
				menu1.findItem(R.id.item_search).setVisible(true);
                menu1.findItem(R.id.item_show).setVisible(true);
				loadGridView(false, globleVarables.StrPath, false, true);}}

				return true;}

	/**
	 * twoPan is not read; the folder is loaded in whichever long-press mode is current.
	 */
	public void displayArticle(Boolean twoPan, String pathToFolder) {
		if (longPress) {
			loadGridView(false, pathToFolder, false, true);}
		else {loadGridView(false, pathToFolder, false, false);}

	}

	/**
	 * Second listing of the last loaded folder, taken before any unhide renames, kept in a static
	 * field.
	 */
	static File[] pathOfAllFiles = null;
	/**
	 * Rebuilds the list for pathToFolder. When the folder cannot be listed or the list view is
	 * missing, the previous listing and listeners stay as they were. twopan is not read;
	 * commingFromSelect is passed to ImageAdapter; addLongClickListner picks the real or the
	 * swallowing long-press listener.
	 */
	void loadGridView(Boolean twopan, String pathToFolder,boolean commingFromSelect, boolean addLongClickListner) {

		File pathSend = new File(pathToFolder);

		// listFiles returns null for a non-folder or an unreadable folder, which the check below
		// turns into a no-op.
		File[] path = pathSend.listFiles();
		
		if (mListView != null && path != null && pathSend != null) {

			pathOfAllFiles = pathSend.listFiles();
			
			List<File> pathDirectries = new ArrayList<File>();
			List<File> pathFiles = new ArrayList<File>();

			// With showFiles on, entries whose names start with "." are renamed to
			// drop their first character before the listing is built; this is the reverse of the
			// hide action in onContextItemSelected.
			if (showFiles) {
				for (int a = 0; a < path.length; a++) {
					String oldPath = path[a].getPath();
					String BasePath = path[a].getParent();
					String name = path[a].getName();

					if (name.startsWith(".")) {
						String newName = name.substring(1);
						String newPath = BasePath + "/" + newName;

						File oldpath = new File(oldPath);
						File newpath = new File(newPath);

						oldpath.renameTo(newpath);}}}

				// Entries starting with "." are left out of both lists, so hidden items
				// never reach the adapter.
				for (int i = 0; i<path.length ; i++){

					if (path[i].isDirectory()
							&& !path[i]
									.getName()
									.startsWith(
											".")) {
						pathDirectries.add(path[i]);} else if (!path[i]
							.getName().startsWith(
									"."))
						pathFiles.add(path[i]);}

			// x and y fill arrays sized by the first pass, which uses the same test. For example,
			// [docs/, a.txt, .cache/] gives folders [docs], files [a.txt] and combineArray [docs,
			// a.txt].
			int x = 0;
			int y = 0;

			String[] foldersAndNames = new String[pathDirectries.size()];
			String[] filesAndNames = new String[pathFiles.size()];

			for (int index = 0; index < path.length; index++) {
				if (path[index].isDirectory()
						&& !path[index].getName().startsWith(
								".")) {
									foldersAndNames[x] = path[index].toString();
					x++;
				} else if (!path[index].getName().startsWith(
						".")) {
									filesAndNames[y] = path[index].toString();
					y++;}}
			int foldersLength = foldersAndNames.length;
			int filesLength = filesAndNames.length;
					// Sized for the visible entries only, so dot entries take no slots.
					combineArray = new String[pathDirectries.size()+ pathFiles.size()];

			int b = 0;

			for (int k = 0; k < foldersLength; k++) {
				combineArray[b] = foldersAndNames[k];
				b++;
			}

			for (int j = 0; j < filesLength; j++) {
				combineArray[b] = filesAndNames[j];
				b++;}

        // The real listener lets a long press open the context menu; the other keeps long presses
        // from doing anything while a paste is pending.
        if (addLongClickListner)
        {
            mListView.setOnItemLongClickListener(myLongListner());
        }
        else
        {
            mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view,
                                               int position, long id) {

                    // Returning true consumes the press, so no context menu appears.
                    return true;
                }
            });
        }


			// Reads the row's full path from its hidden label view rather than from the position.
			// Archive names are refused with a toast; anything else becomes StrPath, whether
			// folder or file, before OpenFolder runs.
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {


					TextView txt = view.findViewById(R.id.grid_item_labelHack);

					String pathtext = txt.getText().toString();

					File path = new File(pathtext);

					String name = path.getName();

					// The test matches anywhere in the name, so a name containing "." plus the zip
					// string followed by more text is refused too.
					if (name.contains("."
							+ getResources().getString(R.string.zip))) {
						Toast.makeText(
								getActivity(),
								getResources().getString(R.string.unzipToOpen),
								Toast.LENGTH_SHORT).show();
					}

					else {
						globleVarables.StrPath = pathtext;
						clickedPosition = position;
						OpenFolder(new File(globleVarables.StrPath));}}});

			// A new adapter is made on each load from the freshly built array.
			mListView.setAdapter(new ImageAdapter(getActivity(),combineArray,commingFromSelect));

		}

	}

    /**
     * Records which row was long-pressed in longPressedPath and longPressedPosition, and registers the
     * list for a context menu. It returns false so the long press goes on to open that menu.
     */
    private AdapterView.OnItemLongClickListener myLongListner()  {

        return new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent,
                                           View view, int position, long id) {

                TextView temp = view.findViewById(R.id.grid_item_labelHack);

                registerForContextMenu(parent);
                // The path is stored here, before the listener returns false; the framework builds
                // the context menu after that, and onCreateContextMenu reads it.
                longPressedPath = temp.getText().toString();
                longPressedPosition = position;
                return false;

            }
        };
    }

    /**
     * A folder is loaded into the list. A file is opened with ACTION_VIEW and a MIME type guessed
     * by substring tests on the whole path, where the first matching branch wins; e.g.
     * /sdcard/my.pdfs/photo.jpg contains ".pdf" and is sent as application/pdf.
     */
    public void OpenFolder(File path) {

		if (path.isDirectory()) {

			if (longPress) {loadGridView(false, path.toString(), false, true);}
			else {loadGridView(false, path.toString(), false, false);}
		}

		if (path.isFile()) {

			Uri uri = Uri.fromFile(path);
			Intent intent = new Intent(Intent.ACTION_VIEW);

	

			if (path.toString().contains(".doc")
					|| path.toString().contains(".docx")) {
				// Word document
				intent.setDataAndType(uri, "application/msword");}

			else if (path.toString().contains(".pdf")) {
				// pdf file
				intent.setDataAndType(uri, "application/pdf");
			}

			else if (path.toString().contains(".ppt")
					|| path.toString().contains(".pptx")) {
				// Powerpoint file
				intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
			}

			else if (path.toString().contains(".xls")
					|| path.toString().contains(".xlsx")) {
				// Excel file
				intent.setDataAndType(uri, "application/vnd.ms-excel");
			}

			else if (path.toString().contains(".zip")
					|| path.toString().contains(".rar")
					|| path.toString().contains(
							"."
									+ getResources().getString(R.string.zip))) {
				// compressed file
				intent.setDataAndType(uri, "application/zip");
			}

			else if (path.toString().contains(".rtf")) {
				// rtf file
				intent.setDataAndType(uri, "application/rtf");
			}

			else if (path.toString().contains(".wav")
					|| path.toString().contains(".mp3")) {
				// wav audio file
				intent.setDataAndType(uri, "audio/x-wav");
			}

			else if (path.toString().contains(".gif")) {
				// gif file
				intent.setDataAndType(uri, "image/gif");
			}

			else if (path.toString().contains(".jpg")
					|| path.toString().contains(".jpeg")
					|| path.toString().contains(".png")) {
				// jpg file
				intent.setDataAndType(uri, "image/jpeg");
			}

			else if (path.toString().contains(".txt")) {
				// text file
				intent.setDataAndType(uri, "text/plain");
			}

			else if (path.toString().contains(".3gp")
					|| path.toString().contains(".mpg")
					|| path.toString().contains(".mpeg")
					|| path.toString().contains(".mpe")
					|| path.toString().contains(".mp4")
					|| path.toString().contains(".avi")
					|| path.toString().contains(".MP4")) {
				// Video files
				intent.setDataAndType(uri, "video/*");
			}

			else {intent.setDataAndType(uri, "*/*");}

			// The viewer is started in a new task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			// Request code 100 makes onActivityResult show an interstitial when the viewer
			// returns.
			startActivityForResult(intent, 100);}

	}

	/**
	 * Every action here works on longPressedPath, the path captured by the last long press. Copy and
	 * move return early because their real work runs later, from the paste button.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {

		// Any item with a title turns long presses off; the branches below turn them back on when
		// they finish on the spot.
		if (item.toString().isEmpty()) {
			longPress = true;
		} else {
			longPress = false;}

		// Zip runs in the background on longPressedPath, as a single file or as a whole folder.
		// The reload right after runs before the archive exists; onPostExecute reloads again when
		// the task ends.
		if (item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.zip))) {

            longPress = true;
			File path = new File(longPressedPath);

			if (path.isFile()) {
				zipFile = true;
				longoperation = new LongOperation();
				longoperation.execute();
				loadGridView(false, globleVarables.StrPath, false, true);}

			else {	zipFolder = true;
				longoperation = new LongOperation();
				longoperation.execute();
				loadGridView(false, globleVarables.StrPath, false, true);}}

		// Unzip extracts longPressedPath next to itself in the background.
		if (item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.unzip))) {
			longPress = true;
			unZip = true;
			longoperation = new LongOperation();
			longoperation.execute();
			loadGridView(false, globleVarables.StrPath, false, true);}

		// Select all sets globleVarables.selectall, switches the menu to the action items and
		// reloads with commingFromSelect true.
		if (item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.selectAll))) {
			globleVarables.selectall = true;
			longPress = true;
			menu1.findItem(R.id.item_copy).setVisible(true);
			menu1.findItem(R.id.item_move).setVisible(true);
			menu1.findItem(R.id.item_delete).setVisible(true);
			menu1.findItem(R.id.item_send).setVisible(true);
			menu1.findItem(R.id.item_select).setVisible(false);
			menu1.findItem(R.id.item_folder).setVisible(false);
			menu1.findItem(R.id.item_search).setVisible(false);
            menu1.findItem(R.id.item_show).setVisible(false);

			loadGridView(false, globleVarables.StrPath, true, true);

		}

		// Hiding renames the item so its name starts with "."; loadGridView then
		// leaves it out until the show-hidden option reverses the rename.
		if (item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.hide))) {
			// showFiles is turned off first; otherwise the next load would rename the item
			// straight back.
			showFiles = false;
			File path = new File(longPressedPath);
			String parentPath = path.getParent();
			String fileName = path.getName();
			// Prefixes ".", e.g. /sdcard/a.txt becomes /sdcard/.a.txt.
			File newpath = new File(parentPath + "/." + fileName);
			path.renameTo(newpath);

			longPress = true;
			loadGridView(false, globleVarables.StrPath, false, true);
		}

		// Single delete asks first, with the item's name as the title, and removes it recursively
		// on OK.
		if (item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.delete))) {

			AlertDialog.Builder dialogBox = new AlertDialog.Builder(getActivity());
			File name = new File(longPressedPath);
			dialogBox.setIcon(android.R.drawable.ic_dialog_alert);
			dialogBox.setTitle(name.getName());
			dialogBox.setMessage(getResources().getString(R.string.deleteWarning));
			dialogBox.setCancelable(true);
			dialogBox.setPositiveButton(getResources().getString(R.string.ok),new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog,
						int which) {

					deleteDirectory(new File(longPressedPath));

					longPress = true;
					loadGridView(false,
							globleVarables.StrPath, false, true);

					if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();
						requestNewInterstitial();
					} else {
						requestNewInterstitial();
					}

				}
			});

			dialogBox
					.setNegativeButton(getResources().getString(R.string.cancel),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {
									return;
								}
							});
			final AlertDialog dialog = dialogBox.create();
			dialog.show();

		}

		// Single copy: the source is fixed now, while the destination is decided at paste time
		// from the folder the user has moved to. E.g. long-press /sdcard/a/pic.jpg, browse to
		// /sdcard/b, paste, and the target is /sdcard/b/pic.jpg.
		if (item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.copy))) {
            layout.setVisibility(View.VISIBLE);

			menu1.findItem(R.id.item_select).setVisible(false);
			menu1.findItem(R.id.item_search).setVisible(false);
            sourceLocation = new File(longPressedPath);
			btn.setVisibility(View.GONE);

			if (longPress){loadGridView(false, globleVarables.StrPath, false, true);}
			else { loadGridView(false, globleVarables.StrPath, false, false);}

			final Button paste = new Button(getActivity());
			paste.setText(getResources().getString(R.string.paste));
			paste.setLayoutParams(params);

			final Button cancel =new Button(getActivity()); 
			cancel.setGravity(Gravity.CENTER);
			cancel.setText(getResources().getString(R.string.cancel));
			cancel.setLayoutParams(params);

			layout.addView(paste);
			layout.addView(cancel);

			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					paste.setVisibility(View.GONE);
					cancel.setVisibility(View.GONE);
					btn.setVisibility(View.VISIBLE);
					longPress = true;
					menu1.findItem(R.id.item_select).setVisible(true);
					menu1.findItem(R.id.item_search).setVisible(true);
					layout.setVisibility(View.GONE);
					loadGridView(false, globleVarables.StrPath, false,true);}});

			paste.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					menu1.findItem(R.id.item_select).setVisible(true);
					menu1.findItem(R.id.item_search).setVisible(true);
					// The last segment of the path is the item's name, appended to the current
					// folder.
					String[] name = longPressedPath.split("/");
					targetLocation = new File(globleVarables.StrPath + "/" + name[name.length - 1]);
					copy = true;

					// The task is created before the branch so that CopyFileExist can execute this
					// same instance once a free name is chosen.
					longoperation = new LongOperation();
					// An existing target is not overwritten; CopyFileExist asks for another name
					// and starts the task itself.
					if (targetLocation.exists()) {
						CopyFileExist();
						paste.setVisibility(View.GONE);
						cancel.setVisibility(View.GONE);
						btn.setVisibility(View.VISIBLE);
						longPress = true;
					} else {
						longoperation.execute();
						paste.setVisibility(View.GONE);
						cancel.setVisibility(View.GONE);
						btn.setVisibility(View.VISIBLE);
						longPress = true;
					}

					layout.setVisibility(View.GONE);
                    loadGridView(false, globleVarables.StrPath, false, true);
                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        requestNewInterstitial();
                    } else {
                        requestNewInterstitial();
                    }
                }});
			return true;}

		// Single move follows the same flow as single copy, with the move flag set so
		// doInBackground calls MoveFile.
		if (item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.move))) {
            layout.setVisibility(View.VISIBLE);

            mListView.setOnItemClickListener(null);
			menu1.findItem(R.id.item_select).setVisible(false);
			menu1.findItem(R.id.item_search).setVisible(false);
			sourceLocation = new File(longPressedPath);
			btn.setVisibility(View.GONE);

			if (longPress){loadGridView(false, globleVarables.StrPath, false, true);}
			else {loadGridView(false, globleVarables.StrPath, false, false);}

			final Button paste = new Button(getActivity());
			paste.setText(getResources().getString(R.string.paste));
			paste.setLayoutParams(params);

			final Button cancel =new Button(getActivity()); 
			cancel.setText(getResources().getString(R.string.cancel));
			cancel.setLayoutParams(params);
			layout.addView(paste);
			layout.addView(cancel);
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					paste.setVisibility(View.GONE);
					cancel.setVisibility(View.GONE);
					btn.setVisibility(View.VISIBLE);
					longPress = true;
					menu1.findItem(R.id.item_select).setVisible(true);
					menu1.findItem(R.id.item_search).setVisible(true);
					layout.setVisibility(View.GONE);
					loadGridView(false, globleVarables.StrPath, false, true);

				}});

			paste.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					menu1.findItem(R.id.item_select).setVisible(true);
					menu1.findItem(R.id.item_search).setVisible(true);

					String[] name = longPressedPath.split("/");
					// Same target rule as copy: current folder plus the long-pressed item's name.
					targetLocation = new File(globleVarables.StrPath + "/" + name[name.length - 1]);

					move = true;
					longoperation = new LongOperation();

					if (targetLocation.exists()) {

						CopyFileExist();
						paste.setVisibility(View.GONE);
						cancel.setVisibility(View.GONE);
						btn.setVisibility(View.VISIBLE);
						longPress = true;
					}else {
						longoperation.execute();
						paste.setVisibility(View.GONE);
						cancel.setVisibility(View.GONE);
						btn.setVisibility(View.VISIBLE);
						longPress = true;
					}

					layout.setVisibility(View.GONE);
					loadGridView(false, globleVarables.StrPath, false, true);

					if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();
						requestNewInterstitial();
					} else {
						requestNewInterstitial();
					}
				}
			});
			return true;}
            
         	// Rename opens a dialog prefilled with the current name.
         	if (item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.rename))) {
			rename(new File(longPressedPath));
		}

		if (item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.send))) {
			SendFile(new File(longPressedPath));
			longPress = true;}

		if (item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.detail))) {
			DetailInfo(new File(longPressedPath));
			longPress = true;}

		// Items not handled above, and the ones that fall through, go to the default handling.
		return super.onContextItemSelected(item);}

	
	// zip a single file function
	public void Compress(String path) {
		// Writes path plus "." plus the zip string next to the source, holding one entry named
		// after the file. E.g. /sdcard/a.txt becomes an archive at /sdcard/a.txt.<zip string> with
		// the entry a.txt.
		final int BUFFER = 1024;	
	    try {
		
	        String name;
	    	byte[] buffer = new byte[BUFFER];	    	

		   	File sourceFile = new File(path);
	       	name = sourceFile.getName();
	       	// This result is discarded; a name with no "." is kept whole.
	       	name.substring(0, Math.max(name.lastIndexOf("."), 0));
	       	FileOutputStream fos = new FileOutputStream(path
					+ "." + getResources().getString(R.string.zip));
	       	ZipOutputStream zos = new ZipOutputStream(fos);

			ZipEntry ze= new ZipEntry(name);
	       	zos.putNextEntry(ze);

	       	// The file is streamed into the entry in 1 KB chunks until read returns -1.
	       	FileInputStream in =new FileInputStream(sourceFile);

 	   	   int len;
	       while ((len = in.read(buffer)) > 0) {
	    	   zos.write(buffer, 0, len);}
	 
	       in.close();
	       zos.closeEntry();	 
	       zos.close();

	    } catch(IOException ex) {
	       ex.printStackTrace();}}
	
	// compress folder into zip function
	public void CompressFolder(String zipFile) {		
	    final int BUFFER = 1024;	
	    byte[] buffer = new byte[BUFFER];
      
	    File path = new File(zipFile);
		    
		    try {
		    	FileOutputStream fos = new FileOutputStream(path.toString() + "." + getResources().getString(R.string.zip));
		    	ZipOutputStream zos = new ZipOutputStream(fos); 	 
		    	 
		      	System.out.println("Output to Zip : " + zipFile);
		      	 
		      	// Cleared so that entries from an earlier zip are not repeated.
		      	fileList.clear();
		      	generateFileList(path);
		      	for(String fileName:fileList){		      		
		  	 
		      		// Rebuilds the absolute path from the folder and the relative entry name, e.g.
		      		// /sd/a plus x/y.
		      		String file=new File(path, fileName).toString();
		      		System.out.println("File Added : " + file);
		      		// putNextEntry closes the previous entry, so the single closeEntry after the
		      		// loop finishes the last one.
		      		ZipEntry ze= new ZipEntry(fileName);	      		
		            zos.putNextEntry(ze);	      		
		            FileInputStream in = new FileInputStream(file);	      		      
	 
		            int len;
				        while ((len = in.read(buffer)) > 0) {
				         zos.write(buffer, 0, len);}
		            in.close();}
	 
		         	zos.closeEntry();	 
		         	zos.close();

		         	System.out.println("Done");

		    }catch(IOException ex){
		       ex.printStackTrace();}}
	
	// generate file list
	public void generateFileList(File node){
		if(node.isFile()){			
			fileList.add(generateZipEntry(node.getAbsoluteFile().toString()));}
	 
		if(node.isDirectory()){
			String[] subNote = node.list();
			for(String filename : subNote){
				generateFileList(new File(node, filename));}}
	}
	
	
	/**
	 * Turns an absolute path into an archive entry name relative to longPressedPath. The +1 drops
	 * the separator, so /sd/a with /sd/a/x/y gives x/y.
	 */
	private String generateZipEntry(String file){
		return file.substring(longPressedPath.length() + 1, file.length());}

	/**
	 * Compares canonical paths, so ".." parts and links are resolved first. Appending the
	 * separator keeps /sd/out from accepting /sd/output2/x.
	 */
	private static boolean isInsideFolder(File folder, File file) throws IOException {
		String base = folder.getCanonicalPath();
		String target = file.getCanonicalPath();
		return target.equals(base) || target.startsWith(base + File.separator);}

    // unzipping function
	public void unZipIt(String zipFile, String outputFolder){
		 final int BUFFER = 1024;
		 byte[] buffer = new byte[BUFFER];
		 
		     try{ 
		    	 File output = new File(outputFolder);
		    	 String outputName = output.getName();
		    	 // lastIndexOf returns -1 when the name has no ".", and substring then throws;
		    	 // unZipIt only works on names that carry an extension.
		    	 String baseName = outputName.substring(0, outputName.lastIndexOf("."));		    	 
		    	 String des = output.getParent() + "/" +baseName;
		    	 
		    	 // A second extension is stripped as well, so a doubly suffixed archive unpacks to
		    	 // the bare base name.
		    	 if (baseName.contains(".")){
		    		 String innerName = baseName.substring(0, baseName.lastIndexOf("."));
		    		 des  = output.getParent() + "/" +innerName;}

		    	 File dir = new File(des);
		    	 // A single mkdir is enough, because the parent is the folder that already holds
		    	 // the archive.
		    	 if(!dir.exists()) dir.mkdir();
		    	 
		    	ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile));
		    	ZipEntry ze = zis.getNextEntry();
		     
		    	while(ze!=null){
		     
		    	   String fileName = ze.getName();
		    	   fileName.substring(0, Math.max(fileName.lastIndexOf("."), 0));		    	  
		    	   // Entry names are joined under the destination as they stand.
		    	   File newFile = new File(des + File.separator + fileName);
		    	   // An entry that resolves outside the destination, such as ../x, is skipped
		    	   // without being written.
		    	   if (!isInsideFolder(dir, newFile)) {
		    		   ze = zis.getNextEntry();
		    		   continue;}
		    	   // A folder entry only makes its folder.
		    	   if (ze.isDirectory()) {
		    		   newFile.mkdirs();
		    		   ze = zis.getNextEntry();
		    		   continue;}
		     
		    	   System.out.println("file unzip : "+ newFile.getAbsoluteFile());
		     
		    		// Parent folders are created for entries that have no folder entry of their
		    		// own in the archive.
		    		new File(newFile.getParent()).mkdirs();
		     
		    		FileOutputStream fos = new FileOutputStream(newFile);             
		     
		    		int len;
		    		// read returns -1 at the end of the current entry, not the end of the archive.
		    		while ((len = zis.read(buffer)) > 0) {
		    			fos.write(buffer, 0, len);}
		     
		    		fos.close();   
		    		ze = zis.getNextEntry();}
		     
		    	    zis.closeEntry();
		    		zis.close();
		     
		    		System.out.println("Done");
		     
		    }catch(IOException ex){
		       ex.printStackTrace();}}
	
	/**
	 * Builds the long-press menu by title for the item in longPressedPath. onContextItemSelected
	 * compares against the same string resources, so the two must stay in step.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {

		super.onCreateContextMenu(menu, v, menuInfo);

		File path = new File(longPressedPath);

		// Only folders get a header icon.
		if (path.isDirectory()){menu.setHeaderIcon(R.drawable.ic_launcher);}
		menu.setHeaderTitle(path.getName());
        	// Every item gets delete, copy, move, rename, detail, select all and hide.
        	menu.add(getResources().getString(R.string.delete));
        	menu.add(getResources().getString(R.string.copy));
        	menu.add(getResources().getString(R.string.move));
        	menu.add(getResources().getString(R.string.rename));
		menu.add(getResources().getString(R.string.detail));
		menu.add(getResources().getString(R.string.selectAll));
        	menu.add(getResources().getString(R.string.hide));

		String fileName = path.getName();

		// An item whose name contains ".zip" is offered unzip; any other item is
		// offered zip.
		if (fileName.contains("." + getResources().getString(R.string.zip))) {menu.add(getResources().getString(R.string.unzip));} 
		else 								{menu.add(getResources().getString(R.string.zip));}

		// Send is offered only for files.
		if (path.isDirectory()) {} 
		else {menu.add(getResources().getString(R.string.send));}}
	
	// function to list all files in a folder as per the search choice  
	public void searchListHistory(File path) {
		File[] files;

		// An empty current listing means nothing is indexed.
		if (combineArray.length != 0) {

			// At the first level the walk goes down only if the first listed entry is a folder;
			// because folders are listed first, that holds whenever the start folder shows any
			// folder.
			if (folder.isDirectory()) {
				// searchList holds strings, so a path already listed is not added again.
				if (searchList.contains(folder.toString())) {

				} else {
					searchList.add(folder.toString());
				}

				// A folder that cannot be listed throws in the loop and ends only that folder's
				// level; the walk continues with its siblings.
				try {
					files = path.listFiles();

					for (File child : files) {
						folder = child;
						searchListHistory(child);
					}
				} catch (Exception e) {
					return;
				}
			}

			else if (folder.isFile()) {
				if (searchList.contains(folder.toString())) {

				} else {
					searchList.add(folder.toString());
				}
			}
		}
	}

    /**
     * Warns that the target name exists and asks for another one. The dialog cannot be dismissed
     * by touching outside it.
     */
    public void CopyFileExist() {
        Toast.makeText(
                getActivity(),
                targetLocation.getName()
                        + getResources().getString(
                        R.string.exists), Toast.LENGTH_LONG)
                .show();

        final EditText txt = new EditText(getActivity());
        txt.setText(targetLocation.getName());

        AlertDialog.Builder dialog = new AlertDialog.Builder(
                getActivity());
        dialog.setTitle(getResources().getString(R.string.rename));
        dialog.setCancelable(false);
        dialog.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,int which) {

                File newfile = new File(
                        targetLocation.getParent()
                                + "/"
                                + txt.getText()
                                .toString());
                // If the name is still taken, the dialog reopens instead of overwriting. The
                // task then copies or moves sourceLocation to the new name.
                if (!newfile.exists()) {
                    targetLocation = newfile;
                    // Runs the instance the paste handler created; it must not have been executed
                    // yet, since a task runs only once.
                    longoperation.execute();
                } else
                    CopyFileExist();
                // Reloads after either choice.
                loadGridView(false,
                        globleVarables.StrPath, false, true);
            }
        });
        dialog.setNegativeButton(getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        return;
                    }
                });
        AlertDialog alertDialog = dialog.create();
        alertDialog.setView(txt);
        alertDialog.show();
    }

    // delete folder function
	public void deleteDirectory(File path) {

		File[] files;

		if (path != null) {

			if (path.exists()) {
				if (path.isDirectory()) {
					files = path.listFiles();
					for (File child : files) {
						deleteDirectory(child);
					}
				}

				path.delete();
			}
		}
	}

    /**
     * Replace sets copyExist to true and Skip sets it to false with a toast; the dialog itself
     * copies nothing.
     */
    public void selectedCopyExist (){

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle(getResources().getString(R.string.confirmCopy));
        dialog.setCancelable(false);
        dialog.setMessage(targetLocation.getName() + getResources().getString(R.string.exists));
        dialog.setPositiveButton(getResources().getString(R.string.replace),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        copyExist = true;
                    }
                });
        dialog.setNeutralButton(getResources().getString(R.string.skip),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        Toast.makeText(
                                getActivity(),
                                getResources().getString(
                                        R.string.filesSkiped),
                                Toast.LENGTH_SHORT).show();
                        copyExist = false;
                    }
                });
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }

    /**
     * Renames within the same folder. A name that is already taken shows a toast and reopens the
     * dialog for the same file; on success sourceLocation points at the new name.
     */
    public void rename (final File path){

        final EditText input = new EditText(getActivity());
        input.setText(path.getName());

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setIcon(android.R.drawable.ic_menu_edit);
        alertDialogBuilder.setTitle(getResources().getString(R.string.rename));
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {

                File oldfile = new File(path.getPath());
                // E.g. /sdcard/a.txt with input b.txt becomes /sdcard/b.txt.
                File newfile = new File(path.getParent() + "/" + input.getText().toString());

                if (!newfile.exists()){
                    oldfile.renameTo(newfile);
                    sourceLocation = newfile;
                }

                else {Toast.makeText(getActivity(), newfile.getName()+ getResources().getString(R.string.exists), Toast.LENGTH_LONG).show();
                    rename (oldfile);}

                longPress = true;
                loadGridView(false, globleVarables.StrPath, false, true);
            }

        });

        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                longPress = true;
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setView(input);
        alertDialog.show();
    }

    // copy selected file
    public void CopyFile(File source, File target) {

		Log.v(TAG, "source: " + source);
		Log.v(TAG, "target: " + target);

		try {

			if (source.exists()) {
				try {
					copyFolder(source, target);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		} catch (Exception e) {
			return;
		}
	}
	
		/**
		 * Copies recursively. A file is streamed in 1 KB chunks, and FileOutputStream truncates an
		 * existing target; a folder is created one level at a time and then its children are
		 * copied. E.g. /a/d to /b/d makes /b/d, then copies /a/d/x.txt to /b/d/x.txt.
		 */
		public static void copyFolder(File source ,File target) throws IOException{
		if(!source.isDirectory()){
			InputStream inStream = new FileInputStream(source);
			OutputStream outStream = new FileOutputStream(target);
			
			byte[] buffer = new byte[1024]; 
			int length;
			
			while ((length = inStream.read(buffer)) > 0){
				outStream.write(buffer, 0, length);}
			
			inStream.close();
			outStream.close();

		}else{
				if(!target.exists()) target.mkdir();
					String[] files = source.list();
			 
			        for (String file : files){
			            File sourceFile = new File(source, file);
			            File targetFile = new File(target, file);

			            copyFolder(sourceFile,targetFile);}}

        }
	
	// move selected file function
	public void MoveFile(File source, File target) {
		Log.v(TAG, "source: " + source);
		Log.v(TAG, "target: " + target);
			source.renameTo(target);

    }

		/**
		 * Shows name, size, modification time and content counts in a dialog.
		 */
		public  void DetailInfo(File path) {
		
		String sizeText = null;
		String unit = null;
		final long KB = 1024;
		final long MB = 1048576L;
		final long GB = 1073741824;
        final String dateFormat = "dd/MM/yyyy";
        final String timeFormat = "hh:mm:ss";
		String dateText = null;
		String timeText = null;
		String name= path.getName();				 
		// Total bytes, summed over the whole tree for a folder.
		float size = getSize(path);
		int folderCount = 0;
		int fileCount = 0;
				
		DecimalFormat df = new DecimalFormat("#.##");
				
		// The branches test size after earlier ones have scaled it: 1536 bytes becomes 1.5 KB, and
		// 1.5 then fails the MB test; 3145728 bytes becomes 3 MB.
		if (size < KB) {sizeText = df.format(size);
				unit = getResources().getString(R.string.byt);}
				
		if (size >= KB && size < MB) {
				size = size / KB;
				sizeText = df.format(size);
			    unit = getResources().getString(R.string.kb);}
				
		if (size >= MB && size < GB) {
				size = size / MB;
				sizeText = df.format(size);
			    unit = getResources().getString(R.string.mb);}
				
		if (size >= GB) {
				size = size / GB;
				sizeText = df.format(size);
			    unit = getResources().getString(R.string.gb);}

		long date = path.lastModified();
		SimpleDateFormat dateFormatter = new SimpleDateFormat(dateFormat);
		// hh is the 12-hour clock.
		SimpleDateFormat timeFormatter = new SimpleDateFormat(timeFormat);
		dateText = dateFormatter.format(date);
		timeText = timeFormatter.format(date);

		// Both counters are reset first because Folders and Files add to fields. Files also adds
		// to folders, which is why folderCount is read before Files runs.
		folders = 0;
		folderCount = Folders(path);
		files = 0;
		fileCount = Files(path);

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());		 
		dialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
		dialogBuilder.setTitle(getResources().getString(R.string.detailInfo));
		dialogBuilder.setMessage(getResources().getString(R.string.name) + ":\n\t\t\t\t" + name + "\n"
				+ getResources().getString(R.string.size) + ":\n\t\t\t\t" +sizeText +" "+ unit + "\n"
				+ getResources().getString(R.string.lastModified) + ":\n\t\t\t\t" + dateText + "\n\t\t\t\t" + timeText + " "+ getResources().getString(R.string.gmt) + "\n"
				+ getResources().getString(R.string.contents) + ":\n\t\t\t\t" + getResources().getString(R.string.folders) + ": "+ folderCount + " ," + "\t" + getResources().getString(R.string.files) + ": " + fileCount);
		dialogBuilder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {}});
					
		AlertDialog dialog = dialogBuilder.create();
		dialog.show();}
	
		// Get Folder size
	public float getSize(File path){
		if (path.isDirectory()){
			long size = 0;
			for (File child : path.listFiles()) {size += getSize(child);}
			return size;}
		return path.length();}
	
	/**
	 * Counts subfolders at every depth. E.g. /d holding a/, a/b/ and x.txt gives 2; for a file it
	 * adds to files and returns the reset value, 0.
	 */
	public int Folders (File path){

		if (path.isDirectory()) {
			for (File child : path.listFiles()) {
				if (child.isDirectory()) {
					folders++;
					Folders(child);}}}
		
		else {	files++;}
		
		return folders;}
	
	/**
	 * Counts non-folder entries at every depth, e.g. 1 for the /d example, and 1 when the path
	 * itself is a file.
	 */
	public int Files (File path){

		if (path.isDirectory()) {
			for (File child : path.listFiles()) {
					folders++;
					Files(child);}}
			
                else {files++;}
				
                return files;}
	
	/**
	 * Relists the current folder with commingFromSelect true, shows copy, move, delete and send,
	 * and hides folder and select. The list is loaded once before the menu change and once after.
	 */
	public void  select(File path) {
		i++;
		commingFromSelect = true;
		loadGridView(false, path.getParent(), commingFromSelect, true);

		final MenuItem copyItem = menu1.findItem(R.id.item_copy); 
		copyItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		copyItem.setVisible(true);
		
		final MenuItem moveItem = menu1.findItem(R.id.item_move); 
		moveItem.setVisible(true);
		moveItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		
		final MenuItem deleteItem = menu1.findItem(R.id.item_delete); 
		deleteItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		deleteItem.setVisible(true);
		
		final MenuItem sendItem = menu1.findItem(R.id.item_send);
		sendItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		sendItem.setVisible(true);
		
		final MenuItem folderItem = menu1.findItem(R.id.item_folder); 
		folderItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		folderItem.setVisible(false);
		
		final MenuItem selectItem = menu1.findItem(R.id.item_select); 
		selectItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		selectItem.setVisible(false);

		loadGridView(false, path.getParent(), commingFromSelect, true);}
	
	public void SendFile(File path) {

		BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
		
		if (btAdapter == null) {Toast.makeText(getActivity(), getResources().getString(R.string.blutoothWarning), Toast.LENGTH_LONG).show();}
		
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(path));
		startActivity(intent);
		loadGridView(false, globleVarables.StrPath, false, true);}
		
	/**
	 * Starts an intent that carries the file URI, a text/plain type and a title extra.
	 */
	public  void PrintFile(File path){
		Intent printIntent = new Intent();
		
		Uri uri = Uri.fromFile(path);
		printIntent.setDataAndType(uri, "text/plain");
		printIntent.putExtra("title", "print file");
		startActivity(printIntent);}
	
	/**
	 * Keeps the menu in menu1 and sets the starting state: move, delete and send hidden, and
	 * folder, home, show-hidden and the ad-free item shown.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		super.onCreateOptionsMenu(menu, inflater);
		menu1 = menu;
		inflater.inflate(R.menu.my_menu, menu);
		
		menu1.findItem(R.id.item_copy);
        	
        menu1.findItem(R.id.item_adfree).setVisible(true);

		menu1.findItem(R.id.item_move).setVisible(false);
		
		menu1.findItem(R.id.item_delete).setVisible(false);
		
		menu1.findItem(R.id.item_send).setVisible(false);
		
		menu1.findItem(R.id.item_folder).setVisible(true);

		menu1.findItem(R.id.item_home).setVisible(true);

        menu1.findItem(R.id.item_show).setVisible(true);
    }

	/**
	 * Background worker for paste, zip and unzip. Each run is a new instance, and it picks its
	 * work from the outer flags. A spinner blocks the screen until the task finishes or is
	 * cancelled through its button.
	 */
	private class LongOperation extends AsyncTask<String, String, String> {

		// The list items this task moved or copied; cancel undoes only these.
		List<File> pasted = new ArrayList<File>();
		
		@Override
		protected void onPreExecute()
		{
			// The dialog cannot be dismissed by back or an outside touch; its cancel button is the
			// only way out before the task ends.
			progressBar = new ProgressDialog(getActivity());
			progressBar.setCancelable(false);
			progressBar.setTitle(getResources().getString(R.string.processing));
			progressBar.setMessage(getResources().getString(R.string.wait));
			progressBar.setIndeterminate(true);
			progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);

			progressBar.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancel),
					new DialogInterface.OnClickListener() {
				        public void onClick(DialogInterface dialog, int which) {
						// cancel(true) interrupts the worker, and AsyncTask then calls onCancelled
						// instead of onPostExecute.
						longoperation.cancel(true);
						loadGridView(false, globleVarables.StrPath, false, true);
					}});
			progressBar.show();}
		  
		/**
		 * Picks the undo by the same flags doInBackground read: a single copy's target is deleted,
		 * a single move's target is renamed back to sourceLocation, and for batches only targets
		 * recorded in pasted are touched.
		 */
		@Override
		protected void onCancelled() {
			super.onCancelled();
			// Nothing is undone if no target was set or it was never created.
			if(targetLocation != null){
		
			if(targetLocation.exists()){
				if(copy){
					if(targetLocation.isDirectory()) for( File child : targetLocation.listFiles()) deleteDirectory(child);
					targetLocation.delete();}
				
				else if(move){
					if(targetLocation.isDirectory()) for( File child : targetLocation.listFiles()) deleteDirectory(child);
					targetLocation.renameTo(sourceLocation);}

				else if (moveCompleted){
					for(String mylist : globleVarables.list){
					sourceLocation = new File(mylist);
					String targetName = sourceLocation.getName();
					targetLocation = new File(globleVarables.StrPath + "/" + targetName);
					// File.equals compares path strings, and the target is rebuilt exactly as
					// doInBackground built it, so entries in pasted match.
					if (!pasted.contains(targetLocation)) continue;
					if(targetLocation.isDirectory()) for( File child : targetLocation.listFiles()) deleteDirectory(child);
					targetLocation.renameTo(sourceLocation);}}
				
				else {
						for(String mylist : globleVarables.list){
						sourceLocation = new File(mylist);	 
						String targetName = sourceLocation.getName();
						targetLocation = new File(globleVarables.StrPath + "/" + targetName);
						if (!pasted.contains(targetLocation)) continue;
						if(targetLocation.isDirectory()) for( File child : targetLocation.listFiles()) deleteDirectory(child);
						targetLocation.delete();}

			}}}
			// The flags and the list are reset, and the list reloaded, as after a finished task.
			onPostExecute("");}
		  
		/**
		 * Runs on a worker thread: the single copy or move first, then a batch move or copy over
		 * the selection into the folder StrPath names now, then at most one archive action.
		 */
		@Override
		protected String doInBackground(String... params) {
			
			try{
				if (copy){CopyFile(sourceLocation, targetLocation);}
				else if (move){MoveFile(sourceLocation, targetLocation);}
				if (moveCompleted){
					for(String mylist : globleVarables.list){
					sourceLocation = new File(mylist);
					String targetName = sourceLocation.getName();
		            targetLocation = new File(globleVarables.StrPath + "/" + targetName);
		            // A name that already exists is skipped and flagged for the toast, not
		            // overwritten.
		            if (targetLocation.exists()){
		            copyExist = true;}
		            else {pasted.add(targetLocation); MoveFile(sourceLocation, targetLocation);}}}
		     
				else if (copyCompleted) {
					for(String mylist : globleVarables.list){
					sourceLocation = new File(mylist);
					String targetName = sourceLocation.getName();
		            targetLocation = new File(globleVarables.StrPath + "/" + targetName);
		            if (targetLocation.exists()){
		            copyExist = true;}
		            else {pasted.add(targetLocation); CopyFile(sourceLocation,targetLocation);}}}

		            // Zip and unzip work on longPressedPath, the path last long-pressed, so that
		            // field must not change while the task runs.
		            if (zipFile) {Compress(longPressedPath);}		            
		            else if (zipFolder) {CompressFolder(longPressedPath);}
		     
		            else if (unZip) {unZipIt(longPressedPath, longPressedPath);}}
					catch (Exception e) {
						// The error dialog is built and shown on the UI thread.
						getActivity().runOnUiThread(new Runnable() {
						public void run() {
						AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
						dialog.setTitle(getResources().getString(R.string.error));
						dialog.setMessage(getResources().getString(R.string.failed));
						dialog.setCancelable(true);
						dialog.setNeutralButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
									int which) {
							return;}});

						AlertDialog alertdialog = dialog.create();
						alertdialog.show();}});}
			  
			// The result string is not used by onPostExecute.
			return "";}
		  
		/**
		 * Runs on the UI thread after doInBackground, or from onCancelled. It clears every operation flag so the next
		 * task starts clean, and it empties the shared selection list even when items were
		 * skipped.
		 */
		@Override
		protected void onPostExecute(String result) {
			// reset the pending operation flags and refresh the list

			copy = false;
			move = false;
			moveCompleted = false;
			zipFile = false;
			zipFolder = false;
			unZip = false;	  
			// One toast covers every skipped item.
			if (copyExist){
				Toast.makeText(
						getActivity(),
						getResources().getString(R.string.filesSkiped),
						Toast.LENGTH_LONG).show();
						}
			copyExist = false;
			globleVarables.list.clear();		    
			// The spinner is dismissed before the final reload.
			progressBar.dismiss();
			loadGridView(false, globleVarables.StrPath , false, true);
		}
		  
		@Override
		protected void onProgressUpdate(String... values) {
			
			// Sets the dialog's progress from the first value parsed as an integer.
			progressBar.setProgress(Integer.parseInt(values[0]));}
	}
}
