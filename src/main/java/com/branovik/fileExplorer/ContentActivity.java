/*
 * Hosts a ContentFragment that lists files, starting at the external storage root, and walks back
 * up the directory tree when back is pressed. The current directory lives in the static
 * globleVarables.StrPath, which onBackPressed reads and rewrites. Each step up resets the
 * fragment's menu and reloads its grid for the parent directory. The fragment's menu1 must already
 * exist before back is pressed, because onBackPressed uses it directly.
 */
package com.branovik.fileExplorer;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Html;

import java.io.File;

public class ContentActivity extends AppCompatActivity{
	ContentFragment fragment;
	boolean back=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		fragment = new ContentFragment();
		setContentView(R.layout.onepane);
		// The action bar is styled only on a first creation. On recreation the fragment goes in by
		// replace, which removes whatever fragment already sits in the content container instead
		// of stacking a second one on it.
		if (savedInstanceState == null) {
			getSupportActionBar()
					.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#e69a07")));
			getSupportActionBar().setTitle(Html.fromHtml("<font color='#000000'>File Explorer & Manager </font>"));

			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, fragment).commit();
		} else {
			getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
		}

		fragment.displayArticle(true,Environment.getExternalStorageDirectory().toString());




	}

	public void onBackPressed() {
		String basepath = Environment.getExternalStorageDirectory().toString();
	// At the storage root the default back handling runs and nothing below it.
	if(globleVarables.StrPath.equalsIgnoreCase(basepath))
	{
			super.onBackPressed();
			return;
	}

		File file=new File(globleVarables.StrPath);
		// Steps up one level, so /storage/emulated/0/DCIM becomes /storage/emulated/0.
		globleVarables.StrPath=file.getParent();
		fragment.menu1.findItem(R.id.item_copy).setVisible(false);
		fragment.menu1.findItem(R.id.item_delete).setVisible(false);
		fragment.menu1.findItem(R.id.item_copy).setVisible(false);
		fragment.menu1.findItem(R.id.item_move).setVisible(false);
		fragment.menu1.findItem(R.id.item_send).setVisible(false);
		fragment.menu1.findItem(R.id.item_folder).setVisible(true);
		// Select and search are made visible here, but the longPress branch below sets their final
		// state.
		fragment.menu1.findItem(R.id.item_select).setVisible(true);
		fragment.menu1.findItem(R.id.item_search).setVisible(true);
		if(fragment.showHiddenOption){
			fragment.menu1.findItem(R.id.item_show).setVisible(true);
		}else{
			fragment.menu1.findItem(R.id.item_show).setVisible(false);
		}
		if(fragment.longPress){
			fragment.menu1.findItem(R.id.item_select).setVisible(true);
			fragment.menu1.findItem(R.id.item_search).setVisible(true);
			fragment.loadGridView(false, globleVarables.StrPath, false, true);
		}
		else{
			fragment.menu1.findItem(R.id.item_select).setVisible(false);
			fragment.menu1.findItem(R.id.item_search).setVisible(false);
			fragment.loadGridView(false, globleVarables.StrPath, false, false);
		}

		fragment.displayArticle(true,globleVarables.StrPath);

	}

}
