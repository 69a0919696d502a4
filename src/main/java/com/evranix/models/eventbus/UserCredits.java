package com.evranix.models.eventbus;

/** The user's call credit (minutes text from the server), posted on EventBus when it changes. */
public class UserCredits {
    private static final UserCredits instance = new UserCredits();
    private String creditMinutes;

    public static UserCredits getInstance() { return instance; }
    public String getCreditMinutes() { return creditMinutes; }
    public void setCreditMinutes(String creditMinutes) { this.creditMinutes = creditMinutes; }
}
