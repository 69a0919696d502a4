package com.evranix.applicationmain;

/** Build switches. The server address and body key are settings (system properties), pointing at this machine. */
public class Config {
    public static boolean debug = Boolean.getBoolean("evranix.debug");

    private static final String BASE_URL = System.getProperty("evranix.server.url", "http://127.0.0.1:8080/");

    public static String staging_url = BASE_URL;
    public static String production_url = BASE_URL;
    public static String HE_url = System.getProperty("evranix.he.url", BASE_URL);
    public static String HE_GHANA_url = System.getProperty("evranix.he.url", BASE_URL);

    /** Passphrase of the request/response body encryption (SimpleProtector). */
    public static String api_key = System.getProperty("evranix.apiKey", "FriendzChat-local");
}
