// Stand-in for the sharing client (its library is not to be had): the kinds of post.
package com.melverio.api.promptclient.share;

public enum PostType {
	Empty
}
