/*
 * Realm-stored display texts of a MobileDayEvent: body, dates, header, title and an optional
 * description.
 */
package com.mivetix.android.model;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class MobileDayTexts extends RealmObject {

    /**
     * Each key is a literal JSON name containing dots, e.g. "mobileday.mobile.body"; Gson matches
     * it as one flat key, not a nested path.
     */
    @SerializedName("mobileday.mobile.body") private String body;
    @SerializedName("mobileday.mobile.dates") private String dates;
    @SerializedName("mobileday.mobile.description") @Nullable private String description;
    @SerializedName("mobileday.mobile.header") private String header;
    @SerializedName("mobileday.mobile.title") private String title;

    public String getBody() {
        return body;
    }

    public String getDates() {
        return dates;
    }

    @Nullable
    public String getDescription() {
        return description;
    }

    public String getHeader() {
        return header;
    }

    public String getTitle() {
        return title;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public void setDescription(@Nullable String description) {
        this.description = description;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
