/*
 * Accessors for a full quote identified by a String key. It holds a to-one Quote link, a searchMap
 * list of MapListEntry key/value rows and a fields list of FullquotePair rows.
 */
package io.realm;

import com.mivetix.android.framework.model.MapListEntry;
import com.mivetix.android.framework.model.quote.Quote;
import com.mivetix.android.framework.quotes.model.detail.FullquotePair;

public interface FullquoteRealmProxyInterface {
    public String realmGet$key();
    public Quote realmGet$quote();
    public RealmList<MapListEntry> realmGet$searchMap();
    public RealmList<FullquotePair> realmGet$fields();
    public void realmSet$key(String value);
    public void realmSet$quote(Quote value);
    public void realmSet$searchMap(RealmList<MapListEntry> value);
    public void realmSet$fields(RealmList<FullquotePair> value);
}
