// Stand-in for the sharing client (its library is not to be had): the system chooser for ACTION_SEND
// with the post image, stored through MediaStore so that other apps may read it.
package com.melverio.api.promptclient.share;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.OutputStream;

public class ShareDialog {

	public static void show(Activity activity, PostImage image) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("image/jpeg");
		send.putExtra(Intent.EXTRA_TEXT, activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
		Uri uri = store(activity.getContentResolver(), image);
		if (uri != null) {
			send.putExtra(Intent.EXTRA_STREAM, uri);
			send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		activity.startActivity(Intent.createChooser(send, "Share"));
	}

	private static Uri store(ContentResolver resolver, PostImage image) {
		if (image == null || image.bytes == null) {
			return null;
		}
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, image.name);
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		try (OutputStream out = resolver.openOutputStream(uri)) {
			out.write(image.bytes);
			return uri;
		} catch (Exception e) {
			return null;
		}
	}
}
