package com.evranix.frameworks.FreindzChat;

import android.support.v7.app.AppCompatActivity;

/** Base of the app's activities. */
public class FriendzChatActivity extends AppCompatActivity {
}
