/*
 * Chooses which resource colour setProgressType applies to the progress ring.
 */
package com.evranix.models.playbutton;

public enum ProgressType {
    PLAYBACK,
    RECORDING,
    UPLOAD
}
