/*
 * Callback that reports a click on a drawable at one of four positions.
 */
package com.evranix.util;

public interface DrawableClickListener {

    public  enum DrawablePosition { TOP, BOTTOM, LEFT, RIGHT };
    public void onClick(DrawablePosition target);
}
