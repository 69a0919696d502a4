/*
 * Callback pair for the campaign call: success receives the reply, and failure also receives the
 * Throwable.
 */
package com.evranix.models.Campaign;

public interface CampaignResponseInterface {
    void onResponseCampaign(CampaignResponse response);

    void onFailureCampaign(CampaignResponse response, Throwable t);
}
