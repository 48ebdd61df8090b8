/*
 * Declares accessors for a benchmark group: an id, a category string and a RealmList of
 * NewsRoomBenchmarkEntry objects that holds the group's rows.
 */
package io.realm;

import com.mivetix.android.framework.news.model.NewsRoomBenchmarkEntry;

public interface NewsRoomBenchmarkRealmProxyInterface {
    public String realmGet$id();
    public String realmGet$category();
    public RealmList<NewsRoomBenchmarkEntry> realmGet$entries();
    public void realmSet$id(String value);
    public void realmSet$category(String value);
    public void realmSet$entries(RealmList<NewsRoomBenchmarkEntry> value);
}
