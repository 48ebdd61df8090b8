/*
 * Declares realmGet$ / realmSet$ pairs for a RealmList of News items and for a String name.
 */
package io.realm;

import com.mivetix.android.framework.model.news.News;

public interface NewsListRealmProxyInterface {
    public RealmList<News> realmGet$news();
    public void realmSet$news(RealmList<News> value);
    public String realmGet$name();
    public void realmSet$name(String value);
}
