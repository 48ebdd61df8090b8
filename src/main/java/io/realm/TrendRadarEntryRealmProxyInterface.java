/*
 * Accessor pairs for a trend radar entry: a String key, a link to a Quote, trend, market and
 * sector strings, and four Double figures. Being boxed, each figure may be null. Its model class
 * is not among the four classes the mediator above serves.
 */
package io.realm;

import com.mivetix.android.framework.model.quote.Quote;

@SuppressWarnings("unused")
public interface TrendRadarEntryRealmProxyInterface {
    String realmGet$key();
    void realmSet$key(String value);
    Quote realmGet$quote();
    void realmSet$quote(Quote value);
    String realmGet$technicalTrend();
    void realmSet$technicalTrend(String value);
    String realmGet$marketName();
    void realmSet$marketName(String value);
    String realmGet$sectorName();
    void realmSet$sectorName(String value);
    Double realmGet$marketCapitalization();
    void realmSet$marketCapitalization(Double value);
    Double realmGet$overallRating();
    void realmSet$overallRating(Double value);
    Double realmGet$peGrowth();
    void realmSet$peGrowth(Double value);
    String realmGet$performanceTrend();
    void realmSet$performanceTrend(String value);
    Double realmGet$overallRatingDifference();
    void realmSet$overallRatingDifference(Double value);
}
