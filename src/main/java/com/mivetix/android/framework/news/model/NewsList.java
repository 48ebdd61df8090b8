/*
 * Stores a named list of news items as a Realm object whose primary key is the name. Accessors go
 * through the realmGet$ and realmSet$ methods, so a Realm proxy subclass can override them to read
 * and write the database. On a plain unmanaged instance they reach the fields directly.
 */
package com.mivetix.android.framework.news.model;

import com.mivetix.android.framework.model.news.News;

import io.realm.NewsListRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class NewsList extends RealmObject implements NewsListRealmProxyInterface {

    @PrimaryKey
    private String name;
    private RealmList<News> news;

    public NewsList() {
        // The object context is injected only when the instance is a generated proxy, not for
        // objects built with new.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getName() {
        return realmGet$name();
    }

    public RealmList<News> getNews() {
        return realmGet$news();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setNews(RealmList<News> quotes) {
        realmSet$news(quotes);
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public RealmList realmGet$news() {
        return news;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$news(RealmList news) {
        this.news = news;
    }
}
