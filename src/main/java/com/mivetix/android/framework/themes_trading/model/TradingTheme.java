/*
 * Stores one trading theme in Realm, keyed by themeId, and offers static helpers that turn a
 * possibly null theme into display values and filter results. Most helpers first reject a null
 * theme, or one that Realm reports as no longer valid, and return an empty string, 0, an empty
 * array or false without reading any fields. Risk and term are stored as ints and compared with
 * TradingRisk and TradingTerm ordinals to choose icons, labels and filter matches. Ratios such as
 * performance and yield are stored as fractions and shown as two-decimal percentages in the device
 * locale.
 */
package com.mivetix.android.framework.themes_trading.model;

import android.graphics.Color;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.mivetix.android.framework.helper.Device;
import com.mivetix.android.framework.model.RealmString;
import com.mivetix.android.framework.themes_trading.R;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TradingTheme extends RealmObject {

    public static final String THEME_ID = "model:trading_theme:id";

    private String author;

    private boolean available;

    /**
     * Color string that getColorInt passes to Color.parseColor, so it must be in a form that
     * method accepts.
     */
    private String color;

    private Date creationDate;

    private double dailyPerformance;

    private double dividendYield;

    private int geographicalZone;

    private String imageTitle;

    private String imageUrl;

    private Date inceptionDate;

    private boolean isNew;

    private int largeTile;

    private String longDescription;

    private String mainThemeCategory;

    private Date modificationDate;

    private String nameMainThemeCategory;

    private String nameSecondThemeCategory;

    private String nameThirdThemeCategory;

    private double overallPerformance;

    /**
     * Each entry supplies one key to getPortfolioStockKeys. Null entries are skipped there.
     */
    private RealmList<TradingPortfolio> portfolio;

    private boolean promoted;

    /**
     * Realm does not persist this field, so it stays empty until setRelatedThemes fills it in
     * memory. Only relatedThemesIds is stored.
     */
    @Ignore
    private RealmList<TradingTheme> relatedThemes;

    private RealmList<RealmString> relatedThemesIds;

    /**
     * Holds a TradingRisk ordinal. The risk helpers compare against it, so reordering TradingRisk
     * changes which icon, label or filter applies.
     */
    private int risk;

    private String secondThemeCategory;

    private String shortDescription;

    /**
     * Boxed so that null can mean "no value". getPerformance then falls back to
     * overallPerformance.
     */
    @Nullable
    private Double slidingMonthPerformance;

    private int status;

    @Nullable
    private StructuredProduct structuredProduct;

    /**
     * Holds a TradingTerm ordinal, read the same way as risk by the term helpers.
     */
    private int term;

    /**
     * Realm primary key, so two stored themes cannot share an id.
     */
    @PrimaryKey
    private String themeId;

    private String thirdThemeCategory;

    private String title;

    private int trending;

    /**
     * Starts with an empty id list, so getRelatedThemesIds is not null on a newly constructed
     * theme.
     */
    public TradingTheme() {
        setRelatedThemesIds(new RealmList<RealmString>());
    }

    public String getAuthor() {
        return author;
    }

    public String getColor() {
        return color;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public double getDailyPerformance() {
        return dailyPerformance;
    }

    public double getDividendYield() {
        return dividendYield;
    }

    public int getGeographicalZone() {
        return geographicalZone;
    }

    public String getImageTitle() {
        return imageTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Date getInceptionDate() {
        return inceptionDate;
    }

    public int getLargeTile() {
        return largeTile;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public String getMainThemeCategory() {
        return mainThemeCategory;
    }

    public Date getModificationDate() {
        return modificationDate;
    }

    public String getNameMainThemeCategory() {
        return nameMainThemeCategory;
    }

    public String getNameSecondThemeCategory() {
        return nameSecondThemeCategory;
    }

    public String getNameThirdThemeCategory() {
        return nameThirdThemeCategory;
    }

    public double getOverallPerformance() {
        return overallPerformance;
    }

    public RealmList<TradingPortfolio> getPortfolio() {
        return portfolio;
    }

    public RealmList<TradingTheme> getRelatedThemes() {
        return relatedThemes;
    }

    public RealmList<RealmString> getRelatedThemesIds() {
        return relatedThemesIds;
    }

    public int getRisk() {
        return risk;
    }

    public String getSecondThemeCategory() {
        return secondThemeCategory;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    @Nullable
    public Double getSlidingMonthPerformance() {
        return slidingMonthPerformance;
    }

    public int getStatus() {
        return status;
    }

    @Nullable
    public StructuredProduct getStructuredProduct() {
        return structuredProduct;
    }

    public int getTerm() {
        return term;
    }

    public String getThemeId() {
        return themeId;
    }

    public String getThirdThemeCategory() {
        return thirdThemeCategory;
    }

    public String getTitle() {
        return title;
    }

    public int getTrending() {
        return trending;
    }

    public boolean hasStructuredProduct() {
        return structuredProduct != null;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isPromoted() {
        return promoted;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public void setDailyPerformance(double dailyPerformance) {
        this.dailyPerformance = dailyPerformance;
    }

    public void setDividendYield(double dividendYield) {
        this.dividendYield = dividendYield;
    }

    public void setGeographicalZone(int geographicalZone) {
        this.geographicalZone = geographicalZone;
    }

    public void setImageTitle(String imageTitle) {
        this.imageTitle = imageTitle;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInceptionDate(Date inceptionDate) {
        this.inceptionDate = inceptionDate;
    }

    public void setLargeTile(int largeTile) {
        this.largeTile = largeTile;
    }

    public void setLongDescription(String longDescription) {
        this.longDescription = longDescription;
    }

    public void setMainThemeCategory(String mainThemeCategory) {
        this.mainThemeCategory = mainThemeCategory;
    }

    public void setModificationDate(Date modificationDate) {
        this.modificationDate = modificationDate;
    }

    public void setNameMainThemeCategory(String nameMainThemeCategory) {
        this.nameMainThemeCategory = nameMainThemeCategory;
    }

    public void setNameSecondThemeCategory(String nameSecondThemeCategory) {
        this.nameSecondThemeCategory = nameSecondThemeCategory;
    }

    public void setNameThirdThemeCategory(String nameThirdThemeCategory) {
        this.nameThirdThemeCategory = nameThirdThemeCategory;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setOverallPerformance(double overallPerformance) {
        this.overallPerformance = overallPerformance;
    }

    public void setPortfolio(RealmList<TradingPortfolio> portfolio) {
        this.portfolio = portfolio;
    }

    public void setPromoted(boolean promoted) {
        this.promoted = promoted;
    }

    public void setRelatedThemes(RealmList<TradingTheme> relatedThemes) {
        this.relatedThemes = relatedThemes;
    }

    public void setRelatedThemesIds(RealmList<RealmString> relatedThemesIds) {
        this.relatedThemesIds = relatedThemesIds;
    }

    public void setRisk(int risk) {
        this.risk = risk;
    }

    public void setSecondThemeCategory(String secondThemeCategory) {
        this.secondThemeCategory = secondThemeCategory;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public void setSlidingMonthPerformance(@Nullable Double slidingMonthPerformance) {
        this.slidingMonthPerformance = slidingMonthPerformance;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStructuredProduct(@Nullable StructuredProduct structuredProduct) {
        this.structuredProduct = structuredProduct;
    }

    public void setTerm(int term) {
        this.term = term;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public void setThirdThemeCategory(String thirdThemeCategory) {
        this.thirdThemeCategory = thirdThemeCategory;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrending(int trending) {
        this.trending = trending;
    }

    @NonNull
    public static String getCategories(@Nullable final TradingTheme theme) {
        // RealmObject.isValid is false for a deleted object or one from a closed Realm. Reading
        // its fields would fail, so this guard comes first.
        if (theme == null || !isValid(theme)) {
            return "";
        } else if (theme.getNameThirdThemeCategory() != null && !theme.getNameThirdThemeCategory().isEmpty()) {
            return String.format("%s · %s · %s", theme.getNameMainThemeCategory(), theme.getNameSecondThemeCategory(), theme.getNameThirdThemeCategory());
        } else if (theme.getNameSecondThemeCategory() != null && !theme.getNameSecondThemeCategory().isEmpty()) {
            return String.format("%s · %s", theme.getNameMainThemeCategory(), theme.getNameSecondThemeCategory());
        } else if (theme.getNameMainThemeCategory() != null && !theme.getNameMainThemeCategory().isEmpty()) {
            return theme.getNameMainThemeCategory();
        } else {
            return "";
        }
    }

    @ColorInt
    public static int getColorInt(@Nullable final TradingTheme theme) {
        // A null or invalid theme gives 0, which is fully transparent as a color int.
        if (theme == null || !isValid(theme)) {
            return 0;
        } else {
            // Color.parseColor throws IllegalArgumentException when it does not recognise the
            // stored string.
            return Color.parseColor(theme.getColor());
        }
    }

    public static String getDescription(@Nullable final TradingTheme theme) {
        if (theme == null || !isValid(theme)) {
            return "";
        } else if (theme.getLongDescription() != null && !theme.getLongDescription().isEmpty()) {
            return theme.getLongDescription();
        } else {
            return theme.getShortDescription();
        }
    }

    public static String getFormattedDailyPerformance(@Nullable final TradingTheme theme) {
        if (theme == null || !isValid(theme)) {
            return "";
        }
        return getFormattedPercent(theme.getDailyPerformance());
    }

    public static String getFormattedDividendYield(@Nullable final TradingTheme theme) {
        if (theme == null || !isValid(theme)) {
            return "";
        }
        return getFormattedPercent(theme.getDividendYield());
    }

    public static String getFormattedInceptionDate(@Nullable final TradingTheme theme) {
        if (theme == null || !isValid(theme)) {
            return "";
        } else if (theme.getInceptionDate() == null) {
            return "";
        } else {
            // getTime() passes milliseconds, which DateFormat.format(Object) accepts as a Number.
            // The LONG style follows the default locale.
            return DateFormat.getDateInstance(DateFormat.LONG).format(theme.getInceptionDate().getTime());
        }
    }

    public static String getFormattedOverallPerformance(@Nullable final TradingTheme theme) {
        if (theme == null || !isValid(theme)) {
            return "";
        }
        return getFormattedPercent(theme.getOverallPerformance());
    }

    public static String getFormattedPerformance(@Nullable final TradingTheme theme) {
        // Unlike the other formatters, a null or invalid theme gives "0.00%" here, because
        // getPerformance returns 0 rather than an empty string.
        return getFormattedPercent(getPerformance(theme));
    }

    /**
     * Returns the sliding month performance if available, otherwise the overall performance.
     */
    public static double getPerformance(@Nullable final TradingTheme theme) {
        // With sliding 0.05 and overall 0.20 the result is 0.05. With sliding null it is 0.20.
        if (theme == null || !isValid(theme)) {
            return 0;
        } else if (theme.getSlidingMonthPerformance() != null) {
            return theme.getSlidingMonthPerformance();
        } else {
            return theme.getOverallPerformance();
        }
    }

    @NonNull
    public static String[] getPortfolioStockKeys(@Nullable final TradingTheme theme) {
        // A null or invalid theme gives a zero-length array, never null.
        if (theme == null || !isValid(theme)) {
            return new String[]{};
        }
        // Keys keep the portfolio's order, and duplicates are kept.
        final List<String> keys = new ArrayList<>();
        // A null portfolio list yields an empty array, the same as an empty one.
        if (theme.getPortfolio() != null) {
            for (TradingPortfolio tradingPortfolio : theme.getPortfolio()) {
                if (tradingPortfolio != null) {
                    keys.add(TradingPortfolio.getKey(tradingPortfolio));
                }
            }
        }
        return keys.toArray(new String[keys.size()]);
    }

    @DrawableRes
    public static int getRiskIcon(@Nullable final TradingTheme theme) {
        // A risk value that matches none of LOW, MID or HIGH, including the ALL ordinal, returns
        // 0, meaning no drawable.
        if (theme == null || !isValid(theme)) {
            return 0;
        } else if (theme.getRisk() == TradingRisk.LOW.ordinal()) {
            return R.drawable.sq_ic_risk_low;
        } else if (theme.getRisk() == TradingRisk.MID.ordinal()) {
            return R.drawable.sq_ic_risk_mid;
        } else if (theme.getRisk() == TradingRisk.HIGH.ordinal()) {
            return R.drawable.sq_ic_risk_high;
        } else {
            return 0;
        }
    }

    @StringRes
    public static int getRiskLabel(@Nullable final TradingTheme theme) {
        // Same ordinal mapping as getRiskIcon, but returning string resources. 0 means there is no
        // label.
        if (theme == null || !isValid(theme)) {
            return 0;
        } else if (theme.getRisk() == TradingRisk.LOW.ordinal()) {
            return R.string.sq_low_risk;
        } else if (theme.getRisk() == TradingRisk.MID.ordinal()) {
            return R.string.sq_mid_risk;
        } else if (theme.getRisk() == TradingRisk.HIGH.ordinal()) {
            return R.string.sq_high_risk;
        } else {
            return 0;
        }
    }

    @DrawableRes
    public static int getTermIcon(@Nullable final TradingTheme theme) {
        // Term values map by TradingTerm ordinal. A value outside SHORT, MID or LONG returns 0.
        if (theme == null || !isValid(theme)) {
            return 0;
        } else if (theme.getTerm() == TradingTerm.SHORT.ordinal()) {
            return R.drawable.sq_ic_term_short;
        } else if (theme.getTerm() == TradingTerm.MID.ordinal()) {
            return R.drawable.sq_ic_term_mid;
        } else if (theme.getTerm() == TradingTerm.LONG.ordinal()) {
            return R.drawable.sq_ic_term_long;
        } else {
            return 0;
        }
    }

    @StringRes
    public static int getTermLabel(@Nullable final TradingTheme theme) {
        // Mirrors getTermIcon with string resources. 0 means there is no label.
        if (theme == null || !isValid(theme)) {
            return 0;
        } else if (theme.getTerm() == TradingTerm.SHORT.ordinal()) {
            return R.string.sq_short_term;
        } else if (theme.getTerm() == TradingTerm.MID.ordinal()) {
            return R.string.sq_mid_term;
        } else if (theme.getTerm() == TradingTerm.LONG.ordinal()) {
            return R.string.sq_long_term;
        } else {
            return 0;
        }
    }

    /**
     * An empty category list matches every valid theme.
     */
    public static boolean matchCategories(@Nullable final TradingTheme tradingTheme, @NonNull final List<String> categoriesId) {
        if (tradingTheme == null || !isValid(tradingTheme)) {
            return false;
        } else if (!categoriesId.isEmpty() && !(categoriesId.contains(tradingTheme.getMainThemeCategory()) || categoriesId.contains(tradingTheme.getSecondThemeCategory()) || categoriesId.contains(tradingTheme.getThirdThemeCategory()))) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean matchRisk(@Nullable final TradingTheme tradingTheme, @NonNull final TradingRisk tradingRisk) {
        // TradingRisk.ALL matches any stored risk. Any other value must equal the stored ordinal
        // exactly.
        if (tradingTheme == null || !isValid(tradingTheme)) {
            return false;
        } else if (TradingRisk.ALL == tradingRisk || tradingTheme.getRisk() == tradingRisk.ordinal()) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean matchTerm(@Nullable final TradingTheme tradingTheme, @NonNull final TradingTerm tradingTerm) {
        // TradingTerm.ALL matches any stored term. Any other value must equal the stored ordinal
        // exactly.
        if (tradingTheme == null || !isValid(tradingTheme)) {
            return false;
        } else if (TradingTerm.ALL == tradingTerm || tradingTheme.getTerm() == tradingTerm.ordinal()) {
            return true;
        } else {
            return false;
        }
    }

    private static String getFormattedPercent(double value) {
        // The input is a fraction, so 0.0123 becomes "1.23%". Device's locale sets the decimal
        // separator, giving for example "1,23%" where a comma is used.
        return String.format(Device.getInstance().getLocale(), "%.2f%%", value * 100);
    }

}
