package com.mivetix.android.framework.quotes.model.detail;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivetix.android.framework.model.quote.Quote;
import com.mivetix.android.framework.network.Services;

import java.util.Locale;
import java.util.Map;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

/**
 * One labelled value of a fullquote. The server sends the raw value beside its formatted text:
 * for a QUOTE field it is the quote, for a PROGRESS_BAR field the range, for a URL field the
 * link. The raw value is not stored; saving keeps what it describes in quote, range and url.
 */
public class FullquoteField extends RealmObject {

    /** How the field is shown; the server's type names in upper case. */
    public enum Type {
        DATE,
        DOUBLE,
        INT,
        INT_OR_DOUBLE,
        LONG,
        PERCENT_DOUBLE,
        PRICE,
        PROGRESS_BAR,
        QUOTE,
        STRING,
        URL
    }

    @PrimaryKey
    private String id;
    private String fieldId;
    private String type;
    private String label;
    private String formattedValue;
    private Quote quote;
    private String url;
    private FullquoteRange range;

    @Ignore
    private Object value;

    /** The field's type; null for a missing or unknown type name. */
    @Nullable
    public static Type getType(@NonNull FullquoteField field) {
        if (field.type == null) {
            return null;
        }
        try {
            return Type.valueOf(field.type.toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The quote the raw value describes (QUOTE fields), else the one already stored. */
    @Nullable
    public static Quote getQuote(@NonNull FullquoteField field) {
        if (getType(field) == Type.QUOTE && field.value instanceof Map) {
            return Services.gson.fromJson(Services.gson.toJsonTree(field.value), Quote.class);
        }
        return field.quote;
    }

    /** The range the raw value describes (PROGRESS_BAR fields), else the one already stored. */
    @Nullable
    public static FullquoteRange getRange(@NonNull FullquoteField field) {
        if (getType(field) == Type.PROGRESS_BAR && field.value instanceof Map) {
            return Services.gson.fromJson(Services.gson.toJsonTree(field.value), FullquoteRange.class);
        }
        return field.range;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getFormattedValue() {
        return formattedValue;
    }

    public void setFormattedValue(String formattedValue) {
        this.formattedValue = formattedValue;
    }

    public Quote getQuote() {
        return quote;
    }

    public void setQuote(Quote quote) {
        this.quote = quote;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public FullquoteRange getRange() {
        return range;
    }

    public void setRange(FullquoteRange range) {
        this.range = range;
    }

    /** The raw value as received; null once read back from Realm. */
    @Nullable
    public Object getValue() {
        return value;
    }
}
