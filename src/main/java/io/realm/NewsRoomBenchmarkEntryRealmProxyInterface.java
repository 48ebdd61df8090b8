/*
 * Declares accessors for one benchmark entry: three string fields plus spot price and change held
 * as linked Price objects, so a caller reads the number or text through the returned Price.
 */
package io.realm;

import com.mivetix.android.framework.news.model.Price;

public interface NewsRoomBenchmarkEntryRealmProxyInterface {
    public String realmGet$id();
    public String realmGet$stockKey();
    public String realmGet$name();
    public Price realmGet$spotPrice();
    public Price realmGet$change();
    public void realmSet$id(String value);
    public void realmSet$stockKey(String value);
    public void realmSet$name(String value);
    public void realmSet$spotPrice(Price value);
    public void realmSet$change(Price value);
}
