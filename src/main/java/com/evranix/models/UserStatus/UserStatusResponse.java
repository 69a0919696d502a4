package com.evranix.models.UserStatus;

/** Reply of webapi/update_user_status and couponcode_redemption: only the HTTP status is read. */
public class UserStatusResponse {
}
