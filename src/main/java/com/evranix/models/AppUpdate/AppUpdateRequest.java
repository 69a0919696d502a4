package com.evranix.models.AppUpdate;

/** Body of webapi/appUpdate (sent empty). */
public class AppUpdateRequest {
}
