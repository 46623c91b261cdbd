/*
 * Builds list rows for an array of paths, showing each full path as text beside a type icon. The
 * icon is chosen the same way as in ImageAdapter, by case-sensitive contains tests on the path.
 * Images and videos get fixed pic and video icons instead of background thumbnails, so binding a
 * row never starts a task. The array is kept in this instance rather than in shared static state.
 */
package com.branovik.fileExplorer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

public class MobileArrayAdapter extends ArrayAdapter<String> {
	private final Context context;
	private final String[] values;
ContentFragment fragment;
	public MobileArrayAdapter(Context context, String[] values) {
		// Passing the same array to ArrayAdapter makes it the source of the base class's count and
		// items.
		super(context, R.layout.activity_search, values);
		this.context = context;
		this.values=values;
		fragment=new ContentFragment();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.activity_search, parent, false);

		TextView textView = rowView.findViewById(R.id.grid_label);
		ImageView imageView = rowView.findViewById(R.id.grid_image);



		// The label is the whole path, for example /sdcard/Music/a.mp3, not just the file name.
		textView.setText(values[position]);


		File file = new File(values[position]);

		// Directories are tested first. After that the first matching branch wins, and a match can
		// come from anywhere in the path: /sdcard/backup.mp4/list.txt gets the video icon, because
		// video is tested before .txt.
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
			// Upper-case names such as SONG.MP3 do not match these lower-case tests.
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
				// Images get a static icon here, and no decoding is done for list rows.
				imageView.setImageResource(R.drawable.pic);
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

			// .MP4 is the only upper-case entry, so /sdcard/VIDEO.MP4 matches but
			// /sdcard/VIDEO.AVI falls through to the unknown icon.
			imageView.setImageResource(R.drawable.video);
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
			// Names such as .pptx, .potm and .ppsx contain .ppt, .pot or .pps, so among the names
			// here only .ppam, .sldx and .sldm need tests of their own.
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
			// Database names such as .mdb and .accdb also get the spreadsheet icon.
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

			// Every path that none of the tests above matches gets the unknown icon.
			imageView.setImageResource(R.drawable.unknown);

		}

		return rowView;
	}


}
