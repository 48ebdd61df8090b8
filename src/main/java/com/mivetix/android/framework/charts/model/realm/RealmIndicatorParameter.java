/*
 * Persists one indicator configuration in Realm under a string id: the indicator's name, whether
 * it is enabled, and two optional lists of integer periods and float parameters. The object has no
 * logic of its own, so whatever code creates it decides what the lists mean.
 */
package com.mivetix.android.framework.charts.model.realm;

import androidx.annotation.Nullable;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmIndicatorParameter extends RealmObject {

    @PrimaryKey
    private String id = "";
    /**
     * Null stands for no periods, which is different from an empty list, so readers of getPeriods
     * must handle both cases.
     */
    @Nullable
    private RealmList<RealmInt> periods = null;
    @Nullable
    private RealmList<RealmFloat> params = null;
    private String indicatorName = "";
    private boolean enabled = false;

    /**
     * Realm needs a public no-argument constructor to create instances when it reads them back.
     */
    public RealmIndicatorParameter() {

    }

    /**
     * The lists are stored as the same references that are passed in.
     */
    public RealmIndicatorParameter(String id, @Nullable RealmList<RealmInt> periods, @Nullable RealmList<RealmFloat> params, String indicatorName, boolean enabled) {
        this.id = id;
        this.periods = periods;
        this.params = params;
        this.indicatorName = indicatorName;
        this.enabled = enabled;
    }

    public String getId() {
        return id;
    }

    @Nullable
    public RealmList<RealmInt> getPeriods() {
        return periods;
    }

    @Nullable
    public RealmList<RealmFloat> getParams() {
        return params;
    }

    public String getIndicatorName() {
        return indicatorName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPeriods(@Nullable RealmList<RealmInt> periods) {
        this.periods = periods;
    }

    public void setParams(@Nullable RealmList<RealmFloat> params) {
        this.params = params;
    }

    public void setIndicatorName(String indicatorName) {
        this.indicatorName = indicatorName;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
