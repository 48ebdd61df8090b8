/*
 * Represents one mailbox document with its amount, currency, operation date, name and types, plus
 * display and filtering helpers. getFormattedAmount and getFormattedDate turn raw values into
 * text. matches checks the document against a MailboxFilters selection by turning the selected
 * positions into type names. The document travels as a Parcelable, with the Parcel constructor
 * reading fields in the order writeToParcel writes them.
 */
package com.mivetix.android.framework.account.model;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.Nullable;
import android.text.format.DateUtils;
import android.util.Log;

import com.mivetix.android.framework.helper.Device;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Document implements Parcelable {

    public static final String BUNDLE_KEY = "model:document";

    /**
     * Pattern that operationDate strings are parsed with: two-digit day, two-digit month,
     * four-digit year.
     */
    public static final String DATE_FORMAT = "dd-MM-yyyy";

    private double amount;
    private String id = "";

    /**
     * Set to true only through setSeen, and kept across parceling.
     */
    private boolean alreadySeen;

    private String contractNo = "";
    private String currency = "";

    private String documentType = "";

    private String operationDate = "";
    private String name = "";
    private String operationType = "";

    public Document() {

    }

    protected Document(Parcel in) {
        alreadySeen = in.readByte() != 0;
        amount = in.readDouble();
        contractNo = in.readString();
        currency = in.readString();
        documentType = in.readString();
        id = in.readString();
        name = in.readString();
        operationDate = in.readString();
        operationType = in.readString();
    }

    public double getAmount() {
        return amount;
    }

    public String getContractNo() {
        return contractNo;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDocumentType() {
        return documentType;
    }

    public String getFormattedAmount() {
        // Without a currency, the amount is not shown at all and a dash is returned.
        if (currency == null || currency.isEmpty()) {
            return "-";
        }

        // Uses the default locale's grouping and decimal marks; in English, 1234.5 with EUR gives
        // "1,234.5 EUR".
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        String builder = numberFormat.format(amount) +
                " " +
                currency;
        return builder.trim();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOperationDate() {
        return operationDate;
    }

    public String getOperationType() {
        return operationType;
    }

    public boolean matches(@Nullable MailboxFilters filters) {
        // A null filter set lets every document through.
        return filters == null
                || matchesType(filters.getDocumentTypes(), filters.getSelectedPositions());
    }

    boolean matchesType(List<String> allTypes, @Nullable int[] selectedTypePositions) {
        boolean matches = true;

        // A null or empty selection means no type filter, so the document matches.
        if (selectedTypePositions != null && selectedTypePositions.length > 0) {
            List<String> selectedDocumentTypes = new ArrayList<>();
            for (int position : selectedTypePositions) {
                // Positions past the end of the type list are skipped; for example, types [A, B,
                // C] with positions {0, 5} select only A.
                if (position < allTypes.size()) {
                    selectedDocumentTypes.add(allTypes.get(position));
                }
            }

            // Compares the selected types against the document's name, not documentType; in the
            // example above, a document named A matches and one named B does not.
            matches = selectedDocumentTypes.contains(name);
        }

        return matches;
    }

    public CharSequence getFormattedOperationDate() {
        return getFormattedDate(operationDate);
    }

    public static CharSequence getFormattedDate(@Nullable String date) {
        CharSequence formattedDate = date;
        // Null input yields an empty string.
        if (date == null) {
            formattedDate = date = "";
        }
        else {
            try {
                // A new formatter is built on each call in the device locale, so no
                // SimpleDateFormat instance is shared between calls.
                DateFormat dateFormat = new SimpleDateFormat(Document.DATE_FORMAT, Device.getInstance().getLocale());
                Date parsed = dateFormat.parse(date);

                // Replaces the raw date with text relative to now at a resolution of whole days.
                formattedDate = DateUtils.getRelativeTimeSpanString(parsed.getTime(), System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS);
            }
            catch (ParseException e) {
                // Parsing failed, so formattedDate keeps the raw input string.
                Log.d(Document.class.getSimpleName(), date + " cannot be parsed with the following format:" + Document.DATE_FORMAT);
            }
        }
        return formattedDate;
    }

    public void setSeen() {
        this.alreadySeen = true;
    }

    public boolean wasAlreadySeen() {
        return alreadySeen;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(alreadySeen ? (byte) 1 : (byte) 0);
        dest.writeDouble(amount);
        dest.writeString(contractNo);
        dest.writeString(currency);
        dest.writeString(documentType);
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(operationDate);
        dest.writeString(operationType);
    }

    public static final Parcelable.Creator<Document> CREATOR = new Parcelable.Creator<Document>() {
        @Override
        public Document createFromParcel(Parcel source) {
            return new Document(source);
        }

        @Override
        public Document[] newArray(int size) {
            return new Document[size];
        }
    };

}
