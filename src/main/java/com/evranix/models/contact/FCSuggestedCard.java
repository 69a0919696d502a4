package com.evranix.models.contact;

/** A non-user card in the discover stack: "Help" for first-timers, or a sponsored card ("ViewHelpScreen"). */
public class FCSuggestedCard extends ContactAPI {
    private final String type;
    private String bannerMsg;

    public FCSuggestedCard(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public String getBannerMsg() {
        return bannerMsg;
    }
}
