package com.evranix.models.location;

/** Body of webapi/updateLocation (endpoint unused). */
public class UpdateLocationRequest {
}
