/*
 * Describes one filter returned with a derivative search: its label, request parameter names,
 * option keys and values, default value, selected low and high indexes, and its kind given by
 * Type. Fields are only read through getters, and the int indexes read 0 when no value was set.
 */
package com.mivetix.android.framework.search.model;

import androidx.annotation.Nullable;

import java.util.List;

public class SearchFilter {

    public enum Type {
        BOOLEAN_FILTER,
        DISCRETE_RANGE,
        INT,
        SINGLE_SELECT,
    }

    private String defaultValue;

    private String id;

    private List<String> keys;

    private String label;

    private String param;

    private String paramLow;

    private String paramHigh;

    private int selectedHighIndex;

    private int selectedLowIndex;

    private Type type;

    private List<String> values;

    public String getDefaultValue() {
        return defaultValue;
    }

    public String getId() {
        return id;
    }

    public List<String> getKeys() {
        return keys;
    }

    public String getLabel() {
        return label;
    }

    public String getParam() {
        return param;
    }

    public String getParamLow() {
        return paramLow;
    }

    public String getParamHigh() {
        return paramHigh;
    }

    public int getSelectedHighIndex() {
        return selectedHighIndex;
    }

    public int getSelectedLowIndex() {
        return selectedLowIndex;
    }

    /**
     * Annotated nullable, so check for null before switching on it, since a switch on a null enum
     * throws NullPointerException.
     */
    @Nullable
    public Type getType() {
        return type;
    }

    public List<String> getValues() {
        return values;
    }

}
