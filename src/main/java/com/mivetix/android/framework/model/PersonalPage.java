/*
 * Describes a personal page by folder name, page name and integer identifier. It can be sent
 * between Android components as a Parcelable and stored as a "folder|name|id" string through toRaw
 * and getFromRaw. A page counts as the favorites page when its folder and its name both equal the
 * favorites constant, which is the page createFavoritesPage builds. The cause and success fields
 * travel through the Parcel but are not set by any of the factory methods.
 */
package com.mivetix.android.framework.model;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.Log;

public class PersonalPage implements Parcelable {
    public static final String BUNDLE_KEY = "model:personal_page";
    public static final String FAVORITES_NAME = "local";
    public static final Creator<PersonalPage> CREATOR = new Creator<PersonalPage>() {
        @Override
        public PersonalPage createFromParcel(Parcel source) {
            return new PersonalPage(source);
        }

        @Override
        public PersonalPage[] newArray(int size) {
            return new PersonalPage[size];
        }
    };
    /**
     * isFavorite compares both the folder name and the page name against this one value.
     */
    private static final String FAVORITES_FOLDER = "local";
    private String cause = "";
    private String folderName = "";
    private int pageIdentifier;
    private String pageName = "";
    private boolean success;

    public PersonalPage() {
    }

    /**
     * Fields are read in the same order writeToParcel writes them (cause, folderName,
     * pageIdentifier, pageName, success). Changing the order in only one of the two methods
     * corrupts every page read back.
     */
    protected PersonalPage(Parcel in) {
        this.cause = in.readString();
        this.folderName = in.readString();
        this.pageIdentifier = in.readInt();
        this.pageName = in.readString();
        this.success = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @NonNull
    public static PersonalPage createFavoritesPage() {
        final PersonalPage result = new PersonalPage();
        result.folderName = FAVORITES_FOLDER;
        result.pageIdentifier = 0;
        result.pageName = FAVORITES_FOLDER;
        return result;
    }

    @Nullable
    public static PersonalPage getFromRaw(@Nullable String page) {
        PersonalPage result = null;
        if (page != null) {
            // The pipe is escaped because split takes a regex. "a|b|7" gives three parts, while
            // "a|b|" gives only two because split drops trailing empty parts, so that input
            // returns null. Any parts beyond the third are ignored.
            String[] pageData = page.split("\\|");
            if (pageData.length >= 3) {
                result = new PersonalPage();
                result.folderName = pageData[0];
                result.pageName = pageData[1];
                try {
                    // A non-numeric identifier such as in "a|b|x" is logged and becomes 0, so the
                    // page is still returned.
                    result.pageIdentifier = Integer.parseInt(pageData[2]);
                } catch (NumberFormatException e) {
                    Log.w("PersonalPage", "Cannot parse " + pageData[2] + " into an integer");
                    result.pageIdentifier = 0;
                }
            }
        }
        return result;
    }

    public static boolean isFavorite(@Nullable PersonalPage page) {
        // A null page is never a favorite.
        return page != null && FAVORITES_FOLDER.equals(page.folderName) && FAVORITES_FOLDER.equals(page.pageName);
    }

    public String getCause() {
        return cause;
    }

    public String getFolderName() {
        return folderName;
    }

    public int getIdentifier() {
        return pageIdentifier;
    }

    public String getName() {
        return pageName;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * This is the inverse of getFromRaw only while neither name contains "|". A pipe inside a name
     * would shift the fields when the string is parsed.
     */
    public String toRaw() {
        return folderName + "|" + pageName + "|" + pageIdentifier;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cause);
        dest.writeString(this.folderName);
        dest.writeInt(this.pageIdentifier);
        dest.writeString(this.pageName);
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
    }
}
