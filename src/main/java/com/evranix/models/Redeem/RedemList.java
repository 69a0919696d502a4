package com.evranix.models.Redeem;

/** Reply of webapi/getuserpoints (endpoint unused). */
public class RedemList {
}
