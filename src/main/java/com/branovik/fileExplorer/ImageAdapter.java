/*
 * Builds grid cells for the file paths held in the shared globleVarables.mobileValues array. Each
 * cell shows the file name over its parent folder, an icon picked from the path text, and a
 * checkbox used in select mode. Checking or unchecking a cell adds or removes its path in the
 * shared globleVarables.list, and select-all mode fills that list as cells are bound. Image and
 * video cells get a placeholder first and a 72x72 thumbnail later, from an AsyncTask that decodes
 * off the UI thread and sets the view in onPostExecute.
 */
package com.branovik.fileExplorer;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

public class ImageAdapter extends BaseAdapter {
	private Context context;
	private Bitmap bitmap;
	ProgressDialog progressBar;
	CheckBox checkBox;

	VideoOperation videooperation;

	LongOperation longoperation;

	boolean commingFromSelect;

	/**
	 * Stores the paths in the shared static array, so building a new adapter replaces the data
	 * that any earlier adapter's getCount and getView read. from_select_all_button turns on the
	 * select-mode layout.
	 */
	public ImageAdapter(Context context, String[] mobileValues,boolean from_select_all_button) {
		this.context = context;
		globleVarables.mobileValues = mobileValues;
		this.commingFromSelect=from_select_all_button;
	}

	/**
	 * Inflates a fresh cell on every call without reusing convertView, then fills in the label,
	 * checkbox and icon for the path at position. The shared position field ends up holding the
	 * index of the last cell bound, which is not necessarily the one the user touched.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		globleVarables.position = position;

		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View gridView = layoutInflater.inflate(R.layout.mobile, null);



		TextView textView = gridView
				.findViewById(R.id.grid_item_label);
		final CheckBox checkBox = gridView
				.findViewById(R.id.checkBox1);
		ImageView imageView = gridView
				.findViewById(R.id.grid_item_image);
		final FrameLayout frame=gridView
				.findViewById(R.id.frame);

		// In select mode the label is placed to the right of the icon frame, with margins of 10
		// pixels on the left and 20 on the right.
		if(commingFromSelect) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.RIGHT_OF, frame.getId());
			params.setMargins(10, 0, 20, 0);
			textView.setLayoutParams(params);

			// Select-all adds the path when the cell is bound, once however often it is bound.
			if(globleVarables.selectall){
				checkBox.setVisibility(View.VISIBLE);
				checkBox.setChecked(true);
				String newString = globleVarables.mobileValues[position];
				if (!globleVarables.list.contains(newString))
				globleVarables.list.add(newString);
			}
		}
		else
		{
			// Outside select mode the checkbox is hidden, and binding any cell clears the global
			// select-all flag.
			checkBox.setVisibility(View.GONE);
			globleVarables.selectall=false;
		}

		// Shows the last path segment over the parent directory: /sdcard/DCIM/a.jpg gives a.jpg on
		// the first line and /sdcard/DCIM on the second.
		textView.setText(globleVarables.mobileValues[position].split("/")[globleVarables.mobileValues[position].split("/").length - 1] + "\n"
				+ new File(globleVarables.mobileValues[position]).getParent());

		// The listener is attached after the select-all setChecked call, so that programmatic
		// check does not fire it and add the path a second time.
		checkBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {

						// position is captured per cell, so the listener refers to the path this
						// cell was bound with, as long as mobileValues has not been replaced
						// since.
						globleVarables.position = position;

						if (isChecked) {
							globleVarables.position = position;
							String newString = globleVarables.mobileValues[position];
							globleVarables.list.add(newString);

						}

						else {
							// Removes only the first matching entry.
							globleVarables.list.remove(globleVarables.mobileValues[position]);
						}


					}
				});


		TextView textViewHack = gridView
				.findViewById(R.id.grid_item_labelHack);
		// The hidden label carries the full path inside the cell view, so the path can be read
		// back from the view itself.
		textViewHack.setText(globleVarables.mobileValues[position]);





		File file = new File(globleVarables.mobileValues[position]);

		// Directories are tested first, so a folder named photos.jpg still gets the folder icon.
		// Every later test is a case-sensitive contains on the whole path, not an extension check,
		// and the first matching branch wins. For example, /sdcard/my.mp3s/notes.txt gets the
		// audio icon, because .mp3 appears in the folder name and audio is tested before .txt.
		if (file.isDirectory()) {
			imageView.setImageResource(R.drawable.ic_launcher);
		}

		else if ((file.toString().contains(".wav"))
				|| (file.toString().contains(".mp3"))
				|| (file.toString().contains(".mp2"))
				|| (file.toString().contains(".ogg"))
				|| (file.toString().contains(".aac"))
				|| (file.toString().contains(".ac3"))
				|| (file.toString().contains(".aiff"))
				|| (file.toString().contains(".m4a"))
				|| (file.toString().contains(".ape"))
				|| (file.toString().contains(".au"))
				|| (file.toString().contains(".flac"))
				|| (file.toString().contains(".dts"))
				|| (file.toString().contains(".wma"))) {
			imageView.setImageResource(R.drawable.audio);
		}

		else if ((file.toString().contains(".jpg"))
				|| (file.toString().contains(".jpeg"))
				|| (file.toString().contains(".png"))
				|| (file.toString().contains(".gif"))
				|| (file.toString().contains(".tif"))
				|| (file.toString().contains(".tiff"))
				|| (file.toString().contains(".bmp"))
				|| (file.toString().contains(".jfif"))
				|| (file.toString().contains(".exif"))
				|| (file.toString().contains(".rif"))
				|| (file.toString().contains(".ppm"))
				|| (file.toString().contains(".pgm"))
				|| (file.toString().contains(".pbm"))
				|| (file.toString().contains(".pnm"))
				|| (file.toString().contains(".webp"))
				|| (file.toString().contains(".bpg"))
				|| (file.toString().contains(".temp"))) {
			// The pic placeholder shows until LongOperation's thumbnail arrives. If decoding
			// yields nothing, the placeholder stays.
			if (bitmap == null)
				imageView.setImageResource(R.drawable.pic);

			longoperation = new LongOperation(imageView,
					globleVarables.mobileValues[position]);
			longoperation.execute();
		}

		else if ((file.toString().contains(".3gp"))
				|| (file.toString().contains(".mpg"))
				|| (file.toString().contains(".mpeg"))
				|| (file.toString().contains(".m2ts"))
				|| (file.toString().contains(".mpe"))
				|| (file.toString().contains(".mp4"))
				|| (file.toString().contains(".avi"))
				|| (file.toString().contains(".wmv"))
				|| (file.toString().contains(".m4v"))
				|| (file.toString().contains(".mov"))
				|| (file.toString().contains(".asf"))
				|| (file.toString().contains(".mkv"))
				|| (file.toString().contains(".webm"))
				|| (file.toString().contains(".ogv"))
				|| (file.toString().contains(".3g2"))
				|| (file.toString().contains(".MP4"))) {
			if (bitmap == null)
				imageView.setImageResource(R.drawable.pic);
			// videoIcon is the overlay that VideoOperation reveals once it has extracted a frame.
			ImageView videoIcon = gridView
					.findViewById(R.id.videoIcon);
			videooperation = new VideoOperation(imageView,
					globleVarables.mobileValues[position], videoIcon);
			videooperation.execute();
		}

		else if ((file.toString().contains(".txt"))
				|| (file.toString().contains(".rtf"))) {
			imageView.setImageResource(R.drawable.txt);
		}

		else if ((file.toString().contains(".doc"))
				|| (file.toString().contains(".dot"))
				|| (file.toString().contains(".docx"))
				|| (file.toString().contains(".docm"))
				|| (file.toString().contains(".dotx"))
				|| (file.toString().contains(".dotm"))
				|| (file.toString().contains(".docb"))) {
			// Each longer Word name contains .doc or .dot, so those two tests alone already decide
			// this branch.
			imageView.setImageResource(R.drawable.word);
		}

		else if ((file.toString().contains(".ppt"))
				|| (file.toString().contains(".pot"))
				|| (file.toString().contains(".pps"))
				|| (file.toString().contains(".pptx"))
				|| (file.toString().contains(".pptm"))
				|| (file.toString().contains(".potx"))
				|| (file.toString().contains(".potm"))
				|| (file.toString().contains(".ppam"))
				|| (file.toString().contains(".ppsx"))
				|| (file.toString().contains(".ppsm"))
				|| (file.toString().contains(".sldx"))
				|| (file.toString().contains(".sldm"))) {
			imageView.setImageResource(R.drawable.ppt);
		}

		else if ((file.toString().contains(".pdf"))) {
			imageView.setImageResource(R.drawable.pdf);
		}

		else if ((file.toString().contains(".xls"))
				|| (file.toString().contains(".xlsx"))
				|| (file.toString().contains(".adp"))
				|| (file.toString().contains(".accdb"))
				|| (file.toString().contains(".mdb"))
				|| (file.toString().contains(".accde"))
				|| (file.toString().contains(".xlt"))
				|| (file.toString().contains(".xlm"))
				|| (file.toString().contains(".xltm"))
				|| (file.toString().contains(".xltx"))
				|| (file.toString().contains(".xlsm"))
				|| (file.toString().contains(".xlsb"))
				|| (file.toString().contains(".xla"))
				|| (file.toString().contains(".xlam"))
				|| (file.toString().contains(".xll"))
				|| (file.toString().contains(".xlw"))) {
			// This branch also covers .adp, .accdb, .mdb and .accde, so those paths get the
			// spreadsheet icon.
			imageView.setImageResource(R.drawable.excell);
		}

		else if ((file.toString().contains(".zip"))
				|| (file.toString().contains(".rar"))) {
			imageView.setImageResource(R.drawable.zip);
		}

		else if ((file.toString().contains(".apk"))) {
			imageView.setImageResource(R.drawable.apk);
		}

		else if ((file.toString().contains(".ftp"))) {
			imageView.setImageResource(R.drawable.ftp);
		}

		else if ((file.toString().contains(".html"))) {
			imageView.setImageResource(R.drawable.html);
		}

		else if ((file.toString().contains(".torrent"))) {
			imageView.setImageResource(R.drawable.torrent);
		}

		else if ((file.toString().contains(".chm"))) {
			imageView.setImageResource(R.drawable.chm);
		}

		else if ((file.toString().contains(".exe"))
				|| (file.toString().contains(".exe"))) {
			imageView.setImageResource(R.drawable.exe);
		}

		else if ((file.toString().contains(".dmg"))
				|| (file.toString().contains(".ipa"))) {
			imageView.setImageResource(R.drawable.mac);
		}

		else if ((file.toString().contains(".dll"))
				|| (file.toString().contains(".dat"))) {
			imageView.setImageResource(R.drawable.dll);

		}

		else if ((file.toString().contains(".iso"))
				|| (file.toString().contains(".bin"))) {
			imageView.setImageResource(R.drawable.iso);
		}

		else if ((file.toString().contains(".tar"))
				|| (file.toString().contains(".gz"))
				|| (file.toString().contains(".bz2"))
				|| (file.toString().contains(".gzip"))) {
			imageView.setImageResource(R.drawable.tar);
		}

		else if ((file.toString().contains(".swf"))
				|| (file.toString().contains(".flv"))) {
			imageView.setImageResource(R.drawable.flash);
		}

		else {

			// Paths that no test matches land here; for example, /sdcard/REPORT.PDF gets the
			// unknown icon because the tests are lower case.
			imageView.setImageResource(R.drawable.unknown);

		}

		return gridView;
	}

	/**
	 * Extracts a video frame in the background. When a frame comes back, it shows it in the cell
	 * and makes the video overlay icon visible.
	 */
	private class VideoOperation extends AsyncTask<String, Void, Bitmap> {
		private final ImageView imageView;

		String imagePath;

		ImageView videoIcon;

		public VideoOperation(ImageView imageView, String string,
							  ImageView videoicon) {
			this.imageView = imageView;
			imagePath = string;
			videoIcon = videoicon;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			// MICRO_KIND asks for a small frame, and extractThumbnail then brings it to exactly
			// 72x72 by scaling and center-cropping.
			Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(
					imagePath, MediaStore.Images.Thumbnails.MICRO_KIND);

			return ThumbnailUtils.extractThumbnail(thumbnail, 72, 72);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// A null result leaves the placeholder in place and does not change the overlay's
			// visibility.
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
				videoIcon.setVisibility(View.VISIBLE);
			}

		}

	}

	/**
	 * Decodes the image, sampled down to no less than 72 pixels a side, and scales it to a fixed
	 * 72x72 size, ignoring the aspect ratio.
	 */
	private class LongOperation extends AsyncTask<String, Void, Bitmap> {
		private final ImageView imageView;

		String imagePath;

		public LongOperation(ImageView imageView, String string) {
			this.imageView = imageView;
			imagePath = string;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		/**
		 * Makes two decode passes over one stream. The first reads only the image dimensions; the
		 * second decodes the pixels at a reduced sample size.
		 */
		@Override
		protected Bitmap doInBackground(String... params) {
			Bitmap imageBitmap = null;
			try {
				FileInputStream fis = new FileInputStream(imagePath);
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(fis, null, options);
				// Rewinds the underlying file to its start. Without this, the second decode would
				// resume where the bounds pass stopped reading rather than at the image header.
				fis.getChannel().position(0);
				// The sample size is the shorter side divided by 72, with a floor of 1. A
				// 4000x3000 photo gives 3000/72 = 41, while a 50x40 image gives 0, which is raised
				// to 1 so it decodes at full size.
				options.inSampleSize = Math.max(Math.min(options.outWidth, options.outHeight) / 72, 1);
				options.inJustDecodeBounds = false;
				imageBitmap = BitmapFactory.decodeStream(fis, null, options);
				fis.close();

				// code to scale the height and width
				imageBitmap = Bitmap.createScaledBitmap(imageBitmap, 72, 72,
						false);

				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			} catch (Exception e) {
			}
			// Any exception is swallowed, including a missing file or a null decode that makes the
			// scaling step throw. The result is then null if the failure came before a bitmap was
			// assigned, and the last assigned bitmap otherwise.
			return imageBitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			}

		}

		protected void onProgressUpdate(Bitmap bitmap) {
		}
	}

	@Override
	public int getCount() {
		// The count comes from the shared static array, so it reflects whichever adapter last
		// stored paths.
		return globleVarables.mobileValues.length;
	}

	@Override
	public Object getItem(int arg0) {
		// getItem and getItemId give null and 0 for every position, so item or id lookups through
		// the adapter carry no path.
		return null;
	}

	@Override
	public long getItemId(int arg0) {

		return 0;
	}


}
