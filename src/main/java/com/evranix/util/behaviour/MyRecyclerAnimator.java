package com.evranix.util.behaviour;

import android.support.v7.widget.DefaultItemAnimator;

/** Item animator of the credit lists; callers set the durations. */
public class MyRecyclerAnimator extends DefaultItemAnimator {
}
