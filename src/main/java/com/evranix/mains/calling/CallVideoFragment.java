/*
 * A fragment whose only work is inflating the video call layout without attaching it, leaving the
 * container to add the view.
 */
package com.evranix.mains.calling;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evranix.R;

public class CallVideoFragment extends Fragment{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.video, container, false);
	}

}
