// Stand-in for com.like.OnLikeListener (LikeButton library).
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
