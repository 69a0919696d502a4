package com.evranix.models.location;

/** Reply of webapi/updateLocation (endpoint unused). */
public class UpdateLocationResponse {
}
