package com.evranix.frameworks.FreindzChat;

/** Base of the screens built on the platform (non-support) Fragment. */
public class FriendzChatNativeFragment extends android.app.Fragment {
}
