/*
 * Holds one price alert on a stock and carries it between Android components as a Parcelable. It
 * has no setters, so an instance made here gets its values only from the Parcel constructor or
 * keeps its defaults from the no-arg constructor. writeToParcel and the Parcel constructor form a
 * pair that must stay in step, field by field in the same order and type. The two enums travel as
 * ordinals, with -1 standing for null. getStatusColor turns the status into a color resource for
 * display.
 */
package com.mivetix.android.framework.model.alert;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.ColorRes;

import com.mivetix.android.framework.R;

public class Alert implements Parcelable{

    public static final String BUNDLE_KEY = "model:alert";

    public static final String NOTIFICATION_ID = "notification_id";

    public enum Type {
        ASK, BID, LAST, LAST_CHANGE_PERCENT,
    }

    private long alertId;

    private String email;

    private String isin;

    private String lang;

    private String market;

    private double max;

    private double min;

    private String name;

    private AlertStatus status;

    private String statusTime;

    private String stockKey;

    private String symbol;

    private String title;

    private String trigger;

    private Type type;

    public Alert() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. Adding, removing or moving a
     * field on only one side misaligns every later read.
     */
    protected Alert(Parcel in) {
        this.alertId = in.readLong();
        this.email = in.readString();
        this.isin = in.readString();
        this.lang = in.readString();
        this.market = in.readString();
        this.max = in.readDouble();
        this.min = in.readDouble();
        this.name = in.readString();
        int tmpStatus = in.readInt();
        // Any value other than -1 indexes values(), so 1 decodes to EXECUTED. Reordering the
        // AlertStatus constants would change what an already written parcel decodes to.
        this.status = tmpStatus == -1 ? null : AlertStatus.values()[tmpStatus];
        this.statusTime = in.readString();
        this.stockKey = in.readString();
        this.symbol = in.readString();
        this.title = in.readString();
        this.trigger = in.readString();
        int tmpType = in.readInt();
        this.type = tmpType == -1 ? null : Type.values()[tmpType];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getAlertId() {
        return alertId;
    }

    public String getEmail() {
        return email;
    }

    public String getIsin() {
        return isin;
    }

    public String getLang() {
        return lang;
    }

    public String getMarket() {
        return market;
    }

    public double getMax() {
        return max;
    }

    public double getMin() {
        return min;
    }

    public String getName() {
        return name;
    }

    public AlertStatus getStatus() {
        return status;
    }

    /**
     * Returns 0, meaning no color resource, when status is null. The switch has no default, so any
     * status not listed would also fall through to 0.
     */
    @ColorRes
    public int getStatusColor() {
        if (status != null) {
            switch (status) {
                case ACTIVATED:
                    return R.color.sq_green;
                case EXECUTED:
                    return R.color.sq_red;
                case SUSPENDED:
                    return R.color.sq_gray;
            }
        }
        return 0;
    }

    public String getStatusTime() {
        return statusTime;
    }

    public String getStockKey() {
        return stockKey;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getTitle() {
        return title;
    }

    public String getTrigger() {
        return trigger;
    }

    public Type getType() {
        return type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.alertId);
        dest.writeString(this.email);
        dest.writeString(this.isin);
        dest.writeString(this.lang);
        dest.writeString(this.market);
        dest.writeDouble(this.max);
        dest.writeDouble(this.min);
        dest.writeString(this.name);
        // Writes -1 for null; otherwise writes the ordinal, which the Parcel constructor maps back
        // through values().
        dest.writeInt(this.status == null ? -1 : this.status.ordinal());
        dest.writeString(this.statusTime);
        dest.writeString(this.stockKey);
        dest.writeString(this.symbol);
        dest.writeString(this.title);
        dest.writeString(this.trigger);
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
    }

    /**
     * Parcelable requires this static CREATOR field to rebuild Alert instances and arrays from a
     * Parcel.
     */
    public static final Creator<Alert> CREATOR = new Creator<Alert>() {
        @Override
        public Alert createFromParcel(Parcel source) {
            return new Alert(source);
        }

        @Override
        public Alert[] newArray(int size) {
            return new Alert[size];
        }
    };
}
