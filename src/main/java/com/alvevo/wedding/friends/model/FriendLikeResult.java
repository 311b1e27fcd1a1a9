/*
 * Mutable holder pairing a user id with that user's liked flag.
 */
package com.alvevo.wedding.friends.model;

public class FriendLikeResult {

	public String userId;
	public boolean liked;

	public FriendLikeResult(String userId, boolean liked) {
		this.userId = userId;
		this.liked = liked;
	}
}
