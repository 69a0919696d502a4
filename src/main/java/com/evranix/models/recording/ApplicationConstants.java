/*
 * Gathers shared integer codes and string keys as public static final constants, with no behaviour
 * of their own. The integer groups reuse the same small numbers, so a value is only meaningful
 * when it is compared against constants from its own group.
 */
package com.evranix.models.recording;

public class ApplicationConstants {

    /**
     * Network type codes run from 1 to 7 with no repeats inside this group; a new type needs a
     * value that is not already taken.
     */
    public static final int FACEBOOK_NETWORK_TYPE=1;
    public static final int TWITTER_NETWORK_TYPE=2;
    public static final int GOOGLE_NETWORK_TYPE=3;
    public static final int PHONE_NETWORK_TYPE=4;
    public static final int YAHOO_NETWORK_TYPE=5;
    public static final int EMAIL_NETWORK_TYPE=6;
    public static final int QUICK_NETWORK_TYPE=7;

    /**
     * Each of these string keys is matched by its exact text, so renaming a value changes the key
     * for every place that uses the constant.
     */
    public static final String TARGET_USERNAME="targetUserName";
    public static final String TARGET_USERID="targetUserId";

    public static final String PRIVATE_POST_RECIPIENTS="private.posts.recipients";

    public static final String PREFERENCE_INVITE="invite.by.preference";

    public static final String POST_TYPE="post_type";

    public static final String POST_TYPE_TEXT="post_type_text";

    public static final String POST_TYPE_AUDIO="post_type_audio";

    public static final int POST_COMMENT_TEXT=3;

    public static final String POST_ID="post_id";

    public static final String POST_TYPE_EDIT="post_type_edit";

    /**
     * ADD_ITEMS_TO_TOP (2) and ADD_ITEMS_TO_BOTTOM (3) share their values with
     * TWITTER_NETWORK_TYPE, GOOGLE_NETWORK_TYPE and POST_COMMENT_TEXT.
     */
    public static final int ADD_ITEMS_TO_TOP=2;

    public static final int ADD_ITEMS_TO_BOTTOM=3;

    public static final String CAN_FILTER="can_filter";

    public static final String TOP_MENU_CURRENT="top_menu_current";

    public static final String POST_TO_FACEBOOK_OPTION="post.to.facebook.option";
    public static final String POST_TO_TWITTER_OPTION="post.to.twitter.option";

    public static final String RECORD_BG="record_bg";
    public static final String RECORD_FILTER="record_filter";

    /**
     * The numbers do not follow the declaration order: EDIT_FULLNAME is 0, EDIT_BIODATA is 1 and
     * EDIT_EMAIL is 2.
     */
    public static final int EDIT_BIODATA=1;
    public static final int EDIT_FULLNAME=0;
    public static final int EDIT_EMAIL=2;

    public static final int CONTACT_SYN=1;
    // Edit post representation
    public static final String EDIT_POST="edit_post";

    public static final String RECORDING_TYPE_OPTION="recording.type.option";

    public static final String RECORDED_DURATION="recorded_duration";
    public static final String RECORDED_FILE="recorded_file";

    public static final String SHARED_BY_PERSON_TYPE="shared_by_person_type";
    public static final String SHARED_BY_PERSON="shared_by_person";
    public static final String SHARING_POST_PERSON_IMAGE="sharing_post_of_person_image";
    public static final String SHARING_POST_PERSON_RIBBON="sharing_post_of_person_ribbon";

    public static final int EXPIRY_RED_WARNING_THRESHOLD=14;

    // Post time representation
    public static final String SHARED_TIME_PERIOD="posted_the_post_at";

    public static final String BACK_URL="back_url";

    public static final String PRODUCT_APP_SUB="app_sub";

}
