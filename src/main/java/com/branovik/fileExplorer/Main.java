/*
 * Starts ContentActivity as soon as it is created. onCreate sets the one-pane layout and runs a
 * LongOperation whose doInBackground calls startActivity with the application context, so the
 * launch is made from the task's worker thread. The task's other callbacks do nothing.
 */
package com.branovik.fileExplorer;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.widget.ProgressBar;

public class Main extends AppCompatActivity {
	ContentFragment fragment;
	boolean back=false;
	private ProgressBar spinner;




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);



		fragment = new ContentFragment();
		setContentView(R.layout.onepane);
		// A fresh task replaces the one built by the field initializer before it is executed.
		longoperation=new LongOperation();
		longoperation.execute();



	}

	LongOperation longoperation=new LongOperation();

	private class LongOperation extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected String doInBackground(String... params) {


			startActivity(new Intent(Main.this.getApplicationContext(), ContentActivity.class));


			return null;

		}

		@Override
		protected void onPostExecute(String pathImages) {



		}

		@Override
		protected void onProgressUpdate(String... values) {


		}


	}

}
