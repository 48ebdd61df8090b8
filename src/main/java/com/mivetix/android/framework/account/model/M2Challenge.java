package com.mivetix.android.framework.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class M2Challenge implements Parcelable {

    public static final String BUNDLE_KEY = "model:m2_challenge";

    /**
     * The JSON keys differ from the field names: l3Challenge, m2Nonce, challengeMessage and
     * l3SessionId.
     */
    @SerializedName("l3Challenge")
    private String challenge = "";
    private String contract = "";

    @SerializedName("m2Nonce")
    private String m2 = "";

    @SerializedName("challengeMessage")
    private String message = "";

    private String reason = "";

    @SerializedName("l3SessionId")
    private String sessionId = "";

    public M2Challenge() {

    }

    /**
     * Must read in the order writeToParcel writes: challenge, contract, m2, message, reason,
     * sessionId.
     */
    protected M2Challenge(Parcel in) {
        challenge = in.readString();
        contract = in.readString();
        m2 = in.readString();
        message = in.readString();
        reason = in.readString();
        sessionId = in.readString();
    }

    public String getChallenge() {
        return challenge;
    }

    public String getContract() {
        return contract;
    }

    public String getM2() {
        return m2;
    }

    public String getMessage() {
        return message;
    }

    public String getReason() {
        return reason;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Any challenge other than exactly "NO_CHALLENGE", including an empty one, counts as level 3.
     */
    public boolean isLevel3Challenge() {
        return !isPasswordChallenge();
    }

    public boolean isPasswordChallenge() {
        return "NO_CHALLENGE".equals(getChallenge());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(challenge);
        dest.writeString(contract);
        dest.writeString(m2);
        dest.writeString(message);
        dest.writeString(reason);
        dest.writeString(sessionId);
    }

    public static final Parcelable.Creator<M2Challenge> CREATOR = new Parcelable.Creator<M2Challenge>() {
        @Override
        public M2Challenge createFromParcel(Parcel source) {
            return new M2Challenge(source);
        }

        @Override
        public M2Challenge[] newArray(int size) {
            return new M2Challenge[size];
        }
    };

}
