/*
 * Inflates the audio call layout and, once attached, keeps its host cast to CallActivity, so
 * attaching it to any other activity type fails with a ClassCastException.
 */
package com.evranix.mains.calling;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evranix.R;
import com.evranix.frameworks.FreindzChat.FriendzChatNativeFragment;

public class CallAudioFragment extends FriendzChatNativeFragment{

	private CallActivity incallActvityInstance;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.audio, container, false);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		incallActvityInstance = (CallActivity)activity;
	}


}
