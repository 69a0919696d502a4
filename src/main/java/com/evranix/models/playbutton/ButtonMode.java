package com.evranix.models.playbutton;

// button mode displayed in designed application
public enum ButtonMode {
	MUTED, STOPPED, PLAYING, RETRY
}
