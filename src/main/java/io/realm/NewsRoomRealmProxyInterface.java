/*
 * Declares the get/set pair for each persisted field of a news-room article. These cover text
 * fields, a linked Date object, and two lists that tie the article to its stock keys and benchmark
 * groups, which in turn hold entries with prices.
 */
package io.realm;

import com.mivetix.android.framework.news.model.Date;
import com.mivetix.android.framework.news.model.NewsRoomBenchmark;
import com.mivetix.android.framework.news.model.NewsRoomStockKey;

public interface NewsRoomRealmProxyInterface {
    public String realmGet$id();
    public String realmGet$title();
    /**
     * The date is the Date model from the news model package, not java.util.Date, so its value is
     * read through that type.
     */
    public Date realmGet$date();
    public String realmGet$author();
    public String realmGet$shortVersion();
    public String realmGet$type();
    public String realmGet$html();
    public String realmGet$pdfUrl();
    /**
     * Stock keys and benchmarks are lists of separate model objects, each with its own accessor
     * interface in this package.
     */
    public RealmList<NewsRoomStockKey> realmGet$stockKeys();
    public RealmList<NewsRoomBenchmark> realmGet$benchmarks();
    public void realmSet$id(String value);
    public void realmSet$title(String value);
    public void realmSet$date(Date value);
    public void realmSet$author(String value);
    public void realmSet$shortVersion(String value);
    public void realmSet$type(String value);
    public void realmSet$html(String value);
    public void realmSet$pdfUrl(String value);
    public void realmSet$stockKeys(RealmList<NewsRoomStockKey> value);
    public void realmSet$benchmarks(RealmList<NewsRoomBenchmark> value);
}
