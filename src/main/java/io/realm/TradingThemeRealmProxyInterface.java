/*
 * Declares realmGet$ and realmSet$ accessor pairs for each field of a trading theme. These cover
 * text, three dates, performance figures, int-coded attributes, boolean flags, and links to other
 * model objects.
 */
package io.realm;

import com.mivetix.android.framework.model.RealmString;
import com.mivetix.android.framework.themes_trading.model.StructuredProduct;
import com.mivetix.android.framework.themes_trading.model.TradingPortfolio;

import java.util.Date;

@SuppressWarnings("unused")
public interface TradingThemeRealmProxyInterface {
    String realmGet$themeId();
    void realmSet$themeId(String value);
    String realmGet$title();
    void realmSet$title(String value);
    String realmGet$shortDescription();
    void realmSet$shortDescription(String value);
    String realmGet$longDescription();
    void realmSet$longDescription(String value);
    String realmGet$color();
    void realmSet$color(String value);
    Date realmGet$creationDate();
    void realmSet$creationDate(Date value);
    Date realmGet$modificationDate();
    void realmSet$modificationDate(Date value);
    Date realmGet$inceptionDate();
    void realmSet$inceptionDate(Date value);
    /**
     * portfolio is a RealmList of TradingPortfolio objects, a to-many link, while
     * structuredProduct further down links to a single StructuredProduct.
     */
    RealmList<TradingPortfolio> realmGet$portfolio();
    void realmSet$portfolio(RealmList<TradingPortfolio> value);
    double realmGet$overallPerformance();
    void realmSet$overallPerformance(double value);
    double realmGet$dailyPerformance();
    void realmSet$dailyPerformance(double value);
    /**
     * slidingMonthPerformance uses the boxed Double and can therefore hold null, unlike
     * overallPerformance and dailyPerformance, whose primitive double always carries a number.
     */
    Double realmGet$slidingMonthPerformance();
    void realmSet$slidingMonthPerformance(Double value);
    String realmGet$imageUrl();
    void realmSet$imageUrl(String value);
    String realmGet$imageTitle();
    void realmSet$imageTitle(String value);
    /**
     * status, geographicalZone, term, largeTile, trending and risk are stored as plain ints; any
     * mapping to named values lies outside these accessors.
     */
    int realmGet$status();
    void realmSet$status(int value);
    int realmGet$geographicalZone();
    void realmSet$geographicalZone(int value);
    int realmGet$term();
    void realmSet$term(int value);
    int realmGet$largeTile();
    void realmSet$largeTile(int value);
    int realmGet$trending();
    void realmSet$trending(int value);
    int realmGet$risk();
    void realmSet$risk(int value);
    boolean realmGet$isNew();
    void realmSet$isNew(boolean value);
    boolean realmGet$available();
    void realmSet$available(boolean value);
    boolean realmGet$promoted();
    void realmSet$promoted(boolean value);
    /**
     * Related theme ids are held as a RealmList of RealmString wrapper objects, not as a list of
     * plain String values.
     */
    RealmList<RealmString> realmGet$relatedThemesIds();
    void realmSet$relatedThemesIds(RealmList<RealmString> value);
    String realmGet$author();
    void realmSet$author(String value);
    /**
     * Each of the three theme categories is kept as two separate strings, the category and its
     * name, and each is set independently.
     */
    String realmGet$mainThemeCategory();
    void realmSet$mainThemeCategory(String value);
    String realmGet$nameMainThemeCategory();
    void realmSet$nameMainThemeCategory(String value);
    String realmGet$secondThemeCategory();
    void realmSet$secondThemeCategory(String value);
    String realmGet$nameSecondThemeCategory();
    void realmSet$nameSecondThemeCategory(String value);
    String realmGet$thirdThemeCategory();
    void realmSet$thirdThemeCategory(String value);
    String realmGet$nameThirdThemeCategory();
    void realmSet$nameThirdThemeCategory(String value);
    double realmGet$dividendYield();
    void realmSet$dividendYield(double value);
    StructuredProduct realmGet$structuredProduct();
    void realmSet$structuredProduct(StructuredProduct value);
}
