/*
 * Provides static getters and setters for app settings stored in the "bubblyPreference" file. It
 * delegates to one shared PreferencesHelper, so PreferencesHelper.setApplicationContext must have
 * been called before any of these methods run. Boolean getters return false and string getters
 * return null when a key was never written. Setters return the commit result.
 */
package com.evranix.util;

public class SessionStore {

	public static final String DEPRECATED_PROFILE_USERNAME = "profile.username";
	public static final String DEPRECATED_PROFILE_USER_ID = "profile.user.id";

	/**
	 * Renaming this file name or any key below leaves previously saved values unread.
	 */
	public final static String SHARED_PREFERENCE_FILE = "bubblyPreference";
	public final static String ListViewColor = "listviewcolor";
	public final static String SUB_STATUS = "sub_status";
	public final static String IGNORE_LOCATION_SERVICES_WARNING = "ignore_location_services_warning";
	public final static String IGNORE_GOOGLE_PLAY_WARNING = "ignore_google_play_warning";
	public final static String GCM_NOTIFICATION_PUSH_ON_SERVER_STATUS = "gcm.notification";

	public final static String PUSH_REGISTRATION_ID = "push.registration.id";
	public final static String UPGRADE_VERSION_CHECK = "upgrade.version.check.settings";
	public final static String DISPLAYED_LOCATION_WARNING = "displayed_location_warning";

	/**
	 * The helper is built at class load but touches the context only on first get or store.
	 */
	private static PreferencesHelper helper = new PreferencesHelper(SHARED_PREFERENCE_FILE);

	public static boolean getListColorStatus() {
		return helper.getBoolean(ListViewColor);
	}

	/**
	 * The status is read back by getListColorStatus under the same key.
	 */
	public static boolean setListColorStatus(boolean status) {
		return helper.storeBoolean(ListViewColor, status);
	}

	public static String getPushRegistrationId() {
		return helper.getString(PUSH_REGISTRATION_ID);
	}

	/**
	 * Passing null removes the stored id.
	 */
	public static boolean setPushRegistrationId(String registrationId) {
		return helper.storeString(PUSH_REGISTRATION_ID, registrationId);
	}

	public static String getUpgradeVersionCheck() {
		return helper.getString(UPGRADE_VERSION_CHECK);
	}

	public static boolean setUpgradeVersionCheck(String versionCheck) {
		return helper.storeString(UPGRADE_VERSION_CHECK, versionCheck);
	}

	/**
	 * This stays false until setLocationServicesWarningIgnored stores true.
	 */
	public static boolean isLocationServicesWarningIgnored() {
		return helper.getBoolean(IGNORE_LOCATION_SERVICES_WARNING);
	}

	/**
	 * The status is stored as free text, and getSubscribeStatus returns it unchanged or null.
	 */
	public static boolean setSubscribeStatus(String status) {
		return helper.storeString(SUB_STATUS, status);
	}

	public static String getSubscribeStatus() {
		return helper.getString(SUB_STATUS);
	}


	public static boolean setLocationServicesWarningIgnored(boolean ignore) {
		return helper.storeBoolean(IGNORE_LOCATION_SERVICES_WARNING, ignore);
	}

	public static boolean isGooglePlayServicesWarningIgnored() {
		return helper.getBoolean(IGNORE_GOOGLE_PLAY_WARNING);
	}

	public static boolean setGooglePlayServicesWarningIgnored(boolean ignore) {
		return helper.storeBoolean(IGNORE_GOOGLE_PLAY_WARNING, ignore);
	}

	public static boolean setGcmNotificationStatus(boolean status) {
		return helper.storeBoolean(GCM_NOTIFICATION_PUSH_ON_SERVER_STATUS, status);
	}

	/**
	 * This is false until setGcmNotificationStatus records a status.
	 */
	public static boolean isGcmNotificationStatus() {
		return helper.getBoolean(GCM_NOTIFICATION_PUSH_ON_SERVER_STATUS);
	}

	/**
	 * This reads the flag written by setDisplayedLocationWarning, defaulting to false.
	 */
	public static boolean hasDisplayedLocationWarning() {
		return helper.getBoolean(DISPLAYED_LOCATION_WARNING);
	}

	public static boolean setDisplayedLocationWarning(boolean displayed) {
		return helper.storeBoolean(DISPLAYED_LOCATION_WARNING, displayed);
	}

}
