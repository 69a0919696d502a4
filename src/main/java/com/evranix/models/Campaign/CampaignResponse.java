package com.evranix.models.Campaign;

/** Reply of webapi/campaign_callback (not read). */
public class CampaignResponse {
}
