/*
 * Holds one challenge received during sign-in: Gson fills the fields from JSON through their
 * serialized names, and Android's Parcel support carries the object between components. Getters
 * expose some values under two names each, and isPasswordChallenge and isLevel3Challenge split
 * every challenge into exactly one of two kinds by its challenge text. The protected Parcel
 * constructor must mirror writeToParcel field for field.
 */
package com.mivetix.android.framework.model;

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
    /**
     * Fields without SerializedName, such as this one, match JSON keys by their own names; the
     * empty-string initial value is what remains when the JSON lacks the key.
     */
    private String contract = "";

    @SerializedName("m2Nonce")
    private String m2 = "";

    @SerializedName("challengeMessage")
    private String message = "";

    private String reason = "";

    @SerializedName("l3SessionId")
    private String sessionId = "";

    private String l3CardNumber = "";

    private String otpMessage = "";

    /**
     * The constructors never set this from an argument, so it is true only when JSON or a parcel
     * supplies it.
     */
    private boolean isOTPChallenge = false;

    public M2Challenge() {

    }

    /**
     * Arguments are stored as given, so a null argument replaces the empty default; contract stays
     * empty.
     */
    public M2Challenge(String l3Challenge, String l3CardNumber, String m2Nonce, String challengeMessage,
                       String reason, String l3SessionId, String otpMessage) {
        this.challenge = l3Challenge;
        this.l3CardNumber = l3CardNumber;
        this.m2 = m2Nonce;
        this.message = challengeMessage;
        this.reason = reason;
        this.sessionId = l3SessionId;
        this.otpMessage = otpMessage;
    }

    /**
     * Must read in the order writeToParcel writes: challenge, contract, m2, message, reason,
     * sessionId, l3CardNumber, otpMessage, isOTPChallenge.
     */
    protected M2Challenge(Parcel in) {
        // readString returns null for a null that was written, so nulls survive a round trip.
        challenge = in.readString();
        contract = in.readString();
        m2 = in.readString();
        message = in.readString();
        reason = in.readString();
        sessionId = in.readString();
        l3CardNumber = in.readString();
        otpMessage = in.readString();
        // The boolean travels as one byte; any nonzero value reads as true, matching the 1 or 0
        // written by writeToParcel.
        isOTPChallenge = in.readByte() != 0;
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

    // Names used by the current login code, for the same JSON values.
    public String getL3Challenge() {
        return challenge;
    }

    public String getM2Nonce() {
        return m2;
    }

    public String getChallengeMessage() {
        return message;
    }

    public String getL3SessionId() {
        return sessionId;
    }

    public String getL3CardNumber() {
        return l3CardNumber;
    }

    public String getOtpMessage() {
        return otpMessage;
    }

    public boolean isOTPChallenge() {
        return isOTPChallenge;
    }

    /**
     * Any challenge other than exactly "NO_CHALLENGE", including an empty one, counts as level 3.
     */
    public boolean isLevel3Challenge() {
        return !isPasswordChallenge();
    }

    public boolean isPasswordChallenge() {
        // With the constant on the left, a null challenge gives false instead of throwing. For
        // example, "NO_CHALLENGE" gives true here and false from isLevel3Challenge, while null
        // gives false here and true there.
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
        dest.writeString(l3CardNumber);
        dest.writeString(otpMessage);
        dest.writeByte((byte) (isOTPChallenge ? 1 : 0));
    }

    /**
     * Android rebuilds instances through this static CREATOR, which hands the parcel to the
     * protected constructor.
     */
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
