// Stand-in for com.like.LikeButton (LikeButton library): a star that a tap toggles, reporting the new state.
package com.like;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * An ImageView showing the platform's star with no animation, unlike the library's FrameLayout,
 * which animates its icon on a tap; icon and colour attributes are not read.
 */
public class LikeButton extends ImageView implements View.OnClickListener {
    private boolean liked;
    private OnLikeListener listener;

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_INSIDE);
        setLiked(false);
        setOnClickListener(this);
    }

    public void setOnLikeListener(OnLikeListener l) { listener = l; }

    public void setLiked(boolean liked) {
        this.liked = liked;
        setImageResource(liked ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
    }

    @Override
    public void onClick(View v) {
        setLiked(!liked);
        if (listener != null) {
            if (liked) listener.liked(this);
            else listener.unLiked(this);
        }
    }
}
