/*
 * Accessor contract for a stored chart that ties an id and key to its list of ChartEntry points
 * and a single ChartHeader.
 */
package io.realm;

import com.mivetix.android.framework.charts.model.ChartEntry;
import com.mivetix.android.framework.charts.model.ChartHeader;

public interface ChartModelRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$key();
    public void realmSet$key(String value);
    public RealmList<ChartEntry> realmGet$points();
    public void realmSet$points(RealmList<ChartEntry> value);
    /**
     * One header per chart, against the many points above.
     */
    public ChartHeader realmGet$header();
    public void realmSet$header(ChartHeader value);
}
