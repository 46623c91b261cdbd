package com.branovik.fileExplorer;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Lists the paths that the search dialog put in globleVarables.searchArray. Picking one makes it
 * globleVarables.StrPath and returns, so that ContentFragment opens it for request 10.
 */
public class Search extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ListView listView = new ListView(this);
		listView.setAdapter(new MobileArrayAdapter(this, globleVarables.searchArray));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter must keep searchArray's order, since position indexes it directly.
				// No result is set, so the caller receives RESULT_CANCELED and reads StrPath.
				globleVarables.StrPath = globleVarables.searchArray[position];
				finish();
			}
		});
		setContentView(listView);
	}
}
