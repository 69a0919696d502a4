/*
 * Fragment that only shows the static shareapp layout and adds nothing of its own beyond what
 * FriendzChatFragment supplies.
 */
package com.evranix.mains.drawers.shareapp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evranix.R;
import com.evranix.frameworks.FreindzChat.FriendzChatFragment;

public class ShareAppFragment extends FriendzChatFragment
{
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.shareapp,container,false);
    }
}
