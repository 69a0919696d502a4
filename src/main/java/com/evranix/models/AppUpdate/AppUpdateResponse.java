package com.evranix.models.AppUpdate;

/** Reply of webapi/appUpdate: only the HTTP status is read (517 = update needed). */
public class AppUpdateResponse {
}
