/*
 * Holds the current user's profile and search preferences in one shared object, loaded from the
 * local database and then read or changed through getters, setters or the public fields directly.
 * updateField opens a DBClass, reads one profile cursor column by column into the fields, and
 * closes cursor and database in its finally block. Loaded values stay until the next updateField
 * or setter call. The preference fields come from the cursor only when it has more than 12
 * columns; otherwise prefer_gender is derived from gender and the age range keeps its current
 * values.
 */
package com.evranix.models.profile;

import android.database.Cursor;

import com.crashlytics.android.Crashlytics;
import com.evranix.applicationmain.Gobal;
import com.evranix.database.queries.DBClass;
import com.evranix.util.Utils;

public class ProfileDBFetch {
    /**
     * Created when the class loads; getInstance returns this same object to every caller, so all
     * callers see and change one set of profile fields.
     */
    private static ProfileDBFetch ourInstance = new ProfileDBFetch();
    public String age;
    public String display_name;
    public int islogin, presence;
    public String city, gender, chat_id, tag_line, mobilenumber, p_id;
    public String prefer_gender, searchPlace;
    public String country_code, known_language, near_location;
    public String image_path;
    public String latitude, longitute, audio_url;
    /**
     * Defaults of "18" and "99" hold until a cursor with more than 12 columns supplies startage
     * and endage.
     */
    public String start_age = "18", end_age = "99", imsi;
    public String profileHeader;
    /**
     * Built lazily by the first updateField call and reused after that; it is opened before each
     * load and closed in the finally block.
     */
    DBClass dbClass;

    public static ProfileDBFetch getInstance() {
        return ourInstance;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public String getProfileHeader() {
        return profileHeader;
    }

    public void setProfileHeader(String profileHeader) {
        this.profileHeader = profileHeader;
    }

    public String getLongitute() {
        return longitute;
    }

    public void setLongitute(String longitute) {
        this.longitute = longitute;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getKnown_language() {
        return known_language;
    }

    public void setKnown_language(String known_language) {
        this.known_language = known_language;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getNear_location() {
        return near_location;
    }

    public void setNear_location(String near_location) {
        this.near_location = near_location;
    }

    public String getPrefer_gender() {
        return prefer_gender;
    }

    public String getSearchPlace() {
        return searchPlace;
    }

    public void setSearchPlace(String searchPlace) {
        this.searchPlace = searchPlace;
    }

    public int getIslogin() {
        return islogin;
    }

    public void setIslogin(int islogin) {
        this.islogin = islogin;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public String getStart_age() {
        return start_age;
    }

    public void setStart_age(String start_age) {
        this.start_age = start_age;
    }

    public String getEnd_age() {
        return end_age;
    }

    public void setEnd_age(String end_age) {
        this.end_age = end_age;
    }

    /**
     * Refreshes the shared fields from the profile row and returns nothing, so callers read the
     * result through the fields or getters afterwards.
     */
    public void updateField() {
        Cursor cursor = null;
        try {
            if (dbClass == null)
                dbClass = new DBClass(Gobal.getAppContext());
            dbClass.open();

            // When the cursor is null the whole block is skipped and every field keeps its
            // previous value.
            cursor = dbClass.getProfileDetail();
            if (cursor != null) {
                age = dbClass.getColummnValue(cursor, "age");
                display_name = dbClass.getColummnValue(cursor, "display_name");
                city = dbClass.getColummnValue(cursor, "city");
                gender = dbClass.getColummnValue(cursor, "gender");
                chat_id = dbClass.getColummnValue(cursor, "chat_id");
                mobilenumber = dbClass.getColummnValue(cursor, "mobile_number");
                tag_line = dbClass.getColummnValue(cursor, "tag_line");
                imsi = dbClass.getColummnValue(cursor, "imsi");
                // islogin is the only field here read as an int; the rest are strings.
                islogin = dbClass.getIntColummnValue(cursor, "islogin");
                audio_url = dbClass.getColummnValue(cursor, "audio_url");

                longitute = dbClass.getColummnValue(cursor, "longitute");
                latitude = dbClass.getColummnValue(cursor, "latitude");
                country_code = dbClass.getColummnValue(cursor, "country_code");
                near_location = dbClass.getColummnValue(cursor, "near_location");
                known_language = dbClass.getColummnValue(cursor, "known_language");

                // The profile_pic column is stored in image_path.
                image_path = dbClass.getColummnValue(cursor, "profile_pic");
                // A row with 13 or more columns carries the preference columns p_gender, startage,
                // endage and location; with 12 or fewer they are not read.
                if (cursor.getColumnCount() > 12) {
                    prefer_gender = dbClass.getColummnValue(cursor, "p_gender");
                    start_age = dbClass.getColummnValue(cursor, "startage");
                    end_age = dbClass.getColummnValue(cursor, "endage");
                    searchPlace = dbClass.getColummnValue(cursor, "location");
                } else {
                    // Any non-null gender sets prefer_gender to "b", whichever way the
                    // first-letter check goes. An empty gender makes substring(0, 1) throw, which
                    // the catch below handles, and the fields assigned before that keep their new
                    // values.
                    if (gender != null) {
                        if (gender.substring(0, 1).intern().equalsIgnoreCase("M"))
                            prefer_gender = "b";
                        else
                            prefer_gender = "b";
                    }
                }
            }

        } catch (Exception e) {
            // Failures are logged and reported but not rethrown, so the caller cannot tell a
            // failed load from a successful one.
            Utils.e("","--- profile fiedl exception "+e.getMessage());
            Crashlytics.logException(e.getCause());
        } finally {
            // Runs after success and failure alike, so a load never leaves the cursor or the
            // database open.
            if (cursor != null)
                cursor.close();
            if (dbClass != null)
                dbClass.close();
        }
    }

    public String getGender() {

        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getChat_id() {
        return chat_id;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public String getP_id() {
        return p_id;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getMobilenumber() {
        return mobilenumber;
    }

    public void setMobilenumber(String mobilenumber) {
        this.mobilenumber = mobilenumber;
    }

    public int getPresence() {
        return presence;
    }

    public void setPresence(int presence) {
        this.presence = presence;
    }

    public String getTag_line() {
        return tag_line;
    }

    public void setTag_line(String tag_line) {
        this.tag_line = tag_line;
    }

    /**
     * Reads the same prefer_gender field as getPrefer_gender; setOposite_gender below is the only
     * setter for that field.
     */
    public String getOposite_gender() {
        return prefer_gender;
    }


    public void setOposite_gender(String prefer_gender) {
        this.prefer_gender = prefer_gender;
    }

}
