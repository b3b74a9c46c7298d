// Stand-in for the score prompt client (its library and server are not to be had): it keeps what the
// game prepares for a post.
package com.melverio.api.promptclient.prompt;

import android.content.Context;

import com.melverio.api.promptclient.share.PostType;

public class ScorePrompt {

	public static boolean enabled;
	public static PostType type;
	public static String title;
	public static String message;
	public static String imageAsset;

	public static void prepare(Context context, boolean enabled, PostType type, String title,
			String message, String imageAsset) {
		ScorePrompt.enabled = enabled;
		ScorePrompt.type = type;
		ScorePrompt.title = title;
		ScorePrompt.message = message;
		ScorePrompt.imageAsset = imageAsset;
	}
}
