/*
 * Callbacks that Recorder sends to its current listener, including disconnect when the listener is
 * replaced.
 */
package com.evranix.models.recording;

public interface RecorderStateListener {

	public void started(Recorder expectedRecorder);

	public void cancelled(Recorder expectedRecorder);

	public void stopped(Recorder expectedRecorder);

	public void updateTime(Recorder expectedRecorder, String currentTime);

	/**
	 * progress is a percentage of the 150 s limit.
	 */
	public void updateProgress(Recorder expectedRecorder, float progress);

	public void disconnect(Recorder expectedRecorder);
}
