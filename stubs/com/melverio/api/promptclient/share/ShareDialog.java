// Stand-in for the sharing client (its library is not to be had): the system chooser for ACTION_SEND
// with the post image, written to the app's cache for the receiving app to read.
package com.melverio.api.promptclient.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareDialog {

	public static void show(Activity activity, PostImage image) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("image/jpeg");
		send.putExtra(Intent.EXTRA_TEXT, activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
		if (image != null && image.bytes != null) {
			File file = new File(activity.getCacheDir(), image.name);
			try (FileOutputStream out = new FileOutputStream(file)) {
				out.write(image.bytes);
				send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
			} catch (IOException e) {
				// shared without the image
			}
		}
		activity.startActivity(Intent.createChooser(send, "Share"));
	}
}
