/*
 * Declares a public class that has no fields or methods.
 */
package com.app.vcm;

public class LinphoneCoreManagerUtil {
}
