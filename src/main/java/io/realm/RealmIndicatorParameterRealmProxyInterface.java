/*
 * Declares accessors for a chart indicator's settings: an enabled flag, an indicator name, an id,
 * and two lists, one of RealmFloat params and one of RealmInt periods.
 */
package io.realm;

import com.mivetix.android.framework.charts.model.realm.RealmFloat;
import com.mivetix.android.framework.charts.model.realm.RealmInt;

public interface RealmIndicatorParameterRealmProxyInterface {
    public boolean realmGet$enabled();
    public String realmGet$indicatorName();
    public String realmGet$id();
    /**
     * Parameters and periods are lists of RealmFloat and RealmInt objects rather than plain
     * numbers.
     */
    public RealmList<RealmFloat> realmGet$params();
    public RealmList<RealmInt> realmGet$periods();
    public void realmSet$enabled(boolean value);
    public void realmSet$indicatorName(String value);
    public void realmSet$id(String value);
    public void realmSet$params(RealmList<RealmFloat> value);
    public void realmSet$periods(RealmList<RealmInt> value);
}
