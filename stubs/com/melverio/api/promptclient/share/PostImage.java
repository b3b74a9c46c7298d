// Stand-in for the sharing client (its library is not to be had): an image read from the app's assets.
package com.melverio.api.promptclient.share;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PostImage {

	public final String name;
	public final byte[] bytes;

	private PostImage(String name, byte[] bytes) {
		this.name = name;
		this.bytes = bytes;
	}

	public static PostImage load(Context context, String asset) {
		try (InputStream in = context.getAssets().open(asset)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
			return new PostImage(asset, out.toByteArray());
		} catch (IOException e) {
			return new PostImage(asset, null);
		}
	}
}
