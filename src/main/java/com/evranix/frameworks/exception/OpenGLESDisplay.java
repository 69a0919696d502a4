/*
 * Declares two static native methods that initialise and render with an int surface handle.
 */
package com.evranix.frameworks.exception;

public class OpenGLESDisplay {
    public static native void init(int width, int height, int surface);
    public static native void render(int surface);
}
