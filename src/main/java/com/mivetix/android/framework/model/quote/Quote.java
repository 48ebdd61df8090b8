/*
 * Holds one instrument's quote as a Realm-stored, serializable record whose prices stay as the
 * display strings they arrive in; only the change percent is also parsed into a double. Plain
 * getters and setters carry the stored values. Static helpers take a possibly null quote and turn
 * it into display text, colour resources or flags, and many of them branch on whether the exchange
 * id marks a currency pair. Factory methods build a quote from a bare key or from a held asset.
 * Another merges live trading-mask values into the stored Realm copy inside a transaction.
 */
package com.mivetix.android.framework.model.quote;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivetix.android.framework.R;
import com.mivetix.android.framework.common.Exchanges;
import com.mivetix.android.framework.model.account.Asset;
import com.mivetix.android.framework.model.trade.mask.TradingMaskFullquote;

import java.io.Serializable;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

@SuppressWarnings("unused")
public class Quote extends RealmObject implements Serializable {

    private static final String TAG = "Quote";
    /**
     * Currency names join the two codes with this separator, and getName swaps it for
     * VALUES_SEPARATOR, so "EUR_USD" shows as "EUR / USD".
     */
    private static final String CURRENCY_NAME_SEPARATOR = "_";
    /**
     * Also joins bid and ask in getLastPrice.
     */
    private static final String VALUES_SEPARATOR = " / ";

    /**
     * The constants are lowercase so that valueOf matches the stored variationColor string
     * exactly. The match is case-sensitive, so "Green" fails and getVariationColor falls back to
     * gray.
     */
    public enum VariationColor {
        gray, // no change
        green, // raise
        red // drop
    }

    /**
     * These six identity fields start as "" rather than null, so isCurrency and the name helpers
     * can compare or edit them on a fresh quote without a null check. A setter can still store
     * null.
     */
    private String currency = "";
    private String exchangeId = "";
    private String isin = "";
    private String name = "";
    private String source = "";
    private String symbol = "";

    /**
     * Strips every character other than digits, '.' and '-' before parsing, so "+1,234.5 %"
     * becomes "1234.5" and yields 1234.5. A comma is dropped rather than read as a decimal mark,
     * so "1,5" gives 15.0. Null, or anything left unparsable such as "-" or "1.2.3", gives 0.0.
     */
    public static double getDoubleFromString(final String value) {
        if (value == null) {
            return 0.0;
        }

        double result = 0.0;
        try {
            result = Double.parseDouble(value.replaceAll("[^0-9.-]", ""));
        } catch (NumberFormatException nfe) {
            // Leave 0
        }
        return result;
    }

    /**
     * Returns the stored name, turning the underscore of a currency pair into " / ". A null quote
     * gives "".
     */
    public static String getName(final Quote quote) {
        if (quote == null) {
            return "";
        }

        String symbol = quote.getName();
        if (isCurrency(quote)) {
            symbol = symbol.replace(CURRENCY_NAME_SEPARATOR, VALUES_SEPARATOR);
        }
        return symbol;
    }

    /**
     * Parses the stored colour string into the enum. A null or unknown string makes valueOf throw;
     * that is caught, logged and turned into gray.
     */
    public static VariationColor getVariationColor(Quote quote) {
        VariationColor variationColor;
        try {
            variationColor = VariationColor.valueOf(quote.getVariationColor());
        } catch (Exception exception) {
            Log.d(TAG, "Failed parsing variation color: '" + quote.getVariationColor() + "'");
            variationColor = VariationColor.gray;
        }
        return variationColor;
    }

    /**
     * Tells currency pairs apart by exchange id alone. The bid/ask display, the plain last-price
     * display and the volume check below all rely on this test.
     */
    public static boolean isCurrency(final Quote quote) {
        return quote != null && Exchanges.CURRENCIES.getId().equals(quote.getExchangeId());
    }

    private int news;
    private int paidPrices;
    private int tradable;

    private int description;

    private int analyseIt;
    private int priceAlertable;
    private int newsAlertable;
    private int orderbook;
    private int sharable;

    private int typeId;
    /**
     * Filled by setLastChangePercent parsing the server's string, while readableLastChangePercent
     * keeps the text as received.
     */
    private double lastChangePercent;
    private String minBaseIncrement;
    private String minQuoteIncrement;
    private String ask;
    private String askSize;
    private String bid;
    private String bidSize;
    private String close;
    private String delayed;
    private String estimatedPrice;
    private String exchange;
    private String high;
    private String high52;
    private String icon;
    private String industryName;
    /**
     * Realm's primary key. copyToRealmOrUpdate in from(Realm, ...) uses it to find and overwrite
     * the stored quote with the same key.
     */
    @PrimaryKey
    private String key;
    private String last;
    private String lastChange;
    private String low;
    private String low52;
    private String open;
    private String readableLastChangePercent;
    private String readableLastTimeOrDate;
    private String sectorName;
    private String stopTrading;
    private String variationColor;
    private String volume;

    private boolean partOfSQX;

    // Kept for the older framework's heat maps and theme portfolios.
    private double colorDimensionValue;
    private double sizeDimensionValue;
    private float portfolioWeight;

    /** The price a search result showed; not stored. */
    @Ignore
    private String priceSearch;

    public int getAnalyseIt() {
        return analyseIt;
    }

    public String getAsk() {
        return ask;
    }

    public String getAskSize() {
        return askSize;
    }

    public String getBid() {
        return bid;
    }

    public String getBidSize() {
        return bidSize;
    }

    public String getClose() {
        return close;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDelayed() {
        return delayed;
    }

    public int getDescription() {
        return description;
    }

    public String getEstimatedPrice() {
        return estimatedPrice;
    }

    public String getExchange() {
        return exchange;
    }

    public String getExchangeId() {
        return exchangeId;
    }

    public String getHigh() {
        return high;
    }

    public String getHigh52() {
        return high52;
    }

    public String getIcon() {
        return icon;
    }

    public String getIndustryName() {
        return industryName;
    }

    public String getIsin() {
        return isin;
    }

    public String getKey() {
        return key;
    }

    public String getLast() {
        return last;
    }

    public String getLastChange() {
        return lastChange;
    }

    public double getLastChangePercent() {
        return lastChangePercent;
    }

    public String getLow() {
        return low;
    }

    public String getLow52() {
        return low52;
    }

    public String getName() {
        return name;
    }

    public int getNews() {
        return news;
    }

    public int getNewsAlertable() {
        return newsAlertable;
    }

    public String getOpen() {
        return open;
    }

    public int getOrderbook() {
        return orderbook;
    }

    public int getPaidPrices() {
        return paidPrices;
    }

    public int getPriceAlertable() {
        return priceAlertable;
    }

    public String getReadableLastChangePercent() {
        return readableLastChangePercent;
    }

    public String getReadableLastTimeOrDate() {
        return readableLastTimeOrDate;
    }

    public String getSectorName() {
        return sectorName;
    }

    public int getSharable() {
        return sharable;
    }

    public String getSource() {
        return source;
    }

    public String getStopTrading() {
        return stopTrading;
    }

    public String getSymbol() {
        return symbol;
    }

    public int getTradable() {
        return tradable;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getVariationColor() {
        return variationColor;
    }

    public String getVolume() {
        return volume;
    }

    public boolean getPartOfSQX() {
        return partOfSQX;
    }

    public String getMinQuoteIncrement() {
        return minQuoteIncrement;
    }

    public String getMinBaseIncrement() {
        return minBaseIncrement;
    }

    public void setAnalyseIt(int analyseIt) {
        this.analyseIt = analyseIt;
    }

    public void setAsk(String ask) {
        this.ask = ask;
    }

    public void setAskSize(String askSize) {
        this.askSize = askSize;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setBidSize(String bidSize) {
        this.bidSize = bidSize;
    }

    public void setClose(String close) {
        this.close = close;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDelayed(String delayed) {
        this.delayed = delayed;
    }

    public void setDescription(int description) {
        this.description = description;
    }

    public void setEstimatedPrice(String estimatedPrice) {
        this.estimatedPrice = estimatedPrice;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public void setExchangeId(String exchangeId) {
        this.exchangeId = exchangeId;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public void setHigh52(String high52) {
        this.high52 = high52;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public void setIsin(String isin) {
        this.isin = isin;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLast(String last) {
        this.last = last;
    }

    public void setLastChange(String lastChange) {
        this.lastChange = lastChange;
    }

    /**
     * Takes text and stores the parsed number, so "-1.25 %" is kept as -1.25 and unparsable text
     * as 0.0.
     */
    public void setLastChangePercent(String lastChangePercent) {
        this.lastChangePercent = getDoubleFromString(lastChangePercent);
    }

    public void setLow(String low) {
        this.low = low;
    }

    public void setLow52(String low52) {
        this.low52 = low52;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNews(int news) {
        this.news = news;
    }

    public void setNewsAlertable(int newsAlertable) {
        this.newsAlertable = newsAlertable;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public void setOrderbook(int orderbook) {
        this.orderbook = orderbook;
    }

    public void setPaidPrices(int paidPrices) {
        this.paidPrices = paidPrices;
    }

    public void setPriceAlertable(int priceAlertable) {
        this.priceAlertable = priceAlertable;
    }

    public void setReadableLastChangePercent(String readableLastChangePercent) {
        this.readableLastChangePercent = readableLastChangePercent;
    }

    public void setReadableLastTimeOrDate(String readableLastTimeOrDate) {
        this.readableLastTimeOrDate = readableLastTimeOrDate;
    }

    public void setSectorName(String sectorName) {
        this.sectorName = sectorName;
    }

    public void setSharable(int sharable) {
        this.sharable = sharable;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStopTrading(String stopTrading) {
        this.stopTrading = stopTrading;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTradable(int tradable) {
        this.tradable = tradable;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setVariationColor(String variationColor) {
        this.variationColor = variationColor;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public void setPartOfSQX(boolean partOfSQX) {
        this.partOfSQX = partOfSQX;
    }

    public void setMinQuoteIncrement(String minQuoteIncrement) {
        this.minQuoteIncrement = minQuoteIncrement;
    }

    public void setMinBaseIncrement(String minBaseIncrement) {
        this.minBaseIncrement = minBaseIncrement;
    }

    // ---------------------------------------------------------------------------------------
    // The older framework's helpers.

    private static final String INDEX_TYPE_ID = "4";

    /** An empty quote with only its key, enough to open its detail screens. */
    @NonNull
    public static Quote withKey(@Nullable String key) {
        // Every other field keeps its default, so the six identity strings are "" and the prices
        // are null.
        Quote quote = new Quote();
        quote.setKey(key);
        return quote;
    }

    /** A quote made from a held asset's values. */
    @NonNull
    public static Quote from(@NonNull Asset asset) {
        // Copies only the fields an asset carries, and the symbol doubles as the name. The gain
        // percent is stored twice, parsed and raw, so "+2.5%" gives lastChangePercent 2.5 and
        // readable text "+2.5%".
        Quote quote = new Quote();
        quote.setKey(asset.getKey());
        quote.setCurrency(asset.getCurrency());
        quote.setExchangeId(asset.getExchangeId());
        quote.setIsin(asset.getIsin());
        quote.setLast(asset.getLast());
        quote.setLastChange(asset.getGain());
        quote.setLastChangePercent(asset.getGainPercent());
        quote.setReadableLastChangePercent(asset.getGainPercent());
        quote.setSymbol(asset.getSymbol());
        quote.setName(asset.getSymbol());
        quote.setTradable(asset.getTradable());
        return quote;
    }

    /**
     * The quote stored in the realm, updated with the trading mask's live values (a new one is
     * stored when the quote is not). Runs in a transaction of its own unless one is open.
     */
    @NonNull
    public static Quote from(@NonNull Realm realm, @Nullable final Quote quote, @NonNull final TradingMaskFullquote fullquote) {
        // A one-slot array lets the anonymous transaction hand its managed result back out, since
        // it cannot assign a local variable.
        final Quote[] result = new Quote[1];
        Realm.Transaction transaction = new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm r) {
                // A quote that Realm already manages is edited in place. Otherwise the given
                // quote, or a fresh one, is copied in, replacing any stored quote with the same
                // key, and the managed copy is what gets edited; the caller's unmanaged object is
                // left as it was.
                Quote target = quote != null && quote.isManaged() ? quote : r.copyToRealmOrUpdate(quote != null ? quote : new Quote());
                target.setAsk(fullquote.getAsk());
                target.setAskSize(fullquote.getAskSize());
                target.setBid(fullquote.getBid());
                target.setBidSize(fullquote.getBidSize());
                target.setLast(fullquote.getLast());
                target.setLastChange(fullquote.getChange());
                target.setReadableLastTimeOrDate(fullquote.getLastTime());
                target.setStopTrading(fullquote.getMessage());
                target.setVolume(fullquote.getVolume());
                // An empty symbol from the mask keeps the stored one. Every other field above is
                // overwritten even when the mask gives null or empty.
                if (!TextUtils.isEmpty(fullquote.getSymbol())) {
                    target.setSymbol(fullquote.getSymbol());
                }
                result[0] = target;
            }
        };
        // Realm does not nest transactions, so when the caller already holds one, the body runs
        // directly inside it and is committed with the caller's.
        if (realm.isInTransaction()) {
            transaction.execute(realm);
        } else {
            realm.executeTransaction(transaction);
        }
        return result[0];
    }

    public static boolean isIndex(@Nullable Quote quote) {
        // Compares the int type id as text with INDEX_TYPE_ID, so only a typeId of 4 counts as an
        // index.
        return quote != null && INDEX_TYPE_ID.equals(String.valueOf(quote.getTypeId()));
    }

    /** Quotes of the DOTS exchange, priced with more decimals. */
    public static boolean isDOTS(@Nullable Quote quote) {
        return quote != null && Exchanges.DOTS.getId().equals(quote.getExchangeId());
    }

    /** Currencies and indices trade no volume. */
    public static boolean hasVolume(@Nullable Quote quote) {
        // A null quote also yields false.
        return quote != null && !isCurrency(quote) && !isIndex(quote);
    }

    /** "bid / ask" for a currency, else the last price; "-" when unknown. */
    @NonNull
    public static String getLastPrice(@Nullable Quote quote) {
        if (quote == null) {
            return "-";
        }
        if (isCurrency(quote)) {
            // A missing side shows as a dash, so bid "1.08" with no ask gives "1.08 / -".
            return orDash(quote.getBid()) + VALUES_SEPARATOR + orDash(quote.getAsk());
        }
        return orDash(quote.getLast());
    }

    /** The last price with its currency, "-" when unknown. */
    @NonNull
    public static String getFormattedLast(@Nullable Quote quote) {
        if (quote == null || TextUtils.isEmpty(quote.getLast())) {
            return "-";
        }
        // A currency pair, or a quote without a currency, shows the bare last price. Otherwise
        // last "12.3" with currency "EUR" gives "12.3 EUR".
        return TextUtils.isEmpty(quote.getCurrency()) || isCurrency(quote)
               ? quote.getLast()
               : quote.getLast() + " " + quote.getCurrency();
    }

    /** The weight in a portfolio, as a percentage with one decimal. */
    @NonNull
    public static String getFormattedPortfolioWeight(@Nullable Quote quote) {
        // The weight is printed as a percentage already, not as a fraction: 7.26 gives "7.3%",
        // using the default locale's decimal mark.
        return quote == null ? "-" : String.format(java.util.Locale.getDefault(), "%.1f%%", quote.getPortfolioWeight());
    }

    /** When the last price was set, and where; "" when unknown. */
    @NonNull
    public static String getExtraMessage(@Nullable Context context, @Nullable Quote quote) {
        if (quote == null) {
            return "";
        }
        // Joins time and exchange with " - " only when both are present, so time T and exchange E
        // give "T - E". Either one alone is shown bare, and neither gives "".
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(quote.getReadableLastTimeOrDate())) {
            builder.append(quote.getReadableLastTimeOrDate());
        }
        if (!TextUtils.isEmpty(quote.getExchange())) {
            if (builder.length() > 0) {
                builder.append(" - ");
            }
            builder.append(quote.getExchange());
        }
        return builder.toString();
    }

    /** The trading stop notice in place of the name when there is one, else the name. */
    @NonNull
    public static String getNameOrMessage(@Nullable Quote quote) {
        // A notice made only of whitespace counts as none, so the name is shown instead.
        if (quote != null && !TextUtils.isEmpty(quote.getStopTrading()) && !TextUtils.isEmpty(quote.getStopTrading().trim())) {
            return quote.getStopTrading();
        }
        return getName(quote);
    }

    /** Red for a trading stop notice, else the theme's primary text colour. */
    @ColorInt
    public static int getNameColor(@Nullable Quote quote, @Nullable Context context) {
        // Red is chosen whenever getNameOrMessage returns something other than the name, that is,
        // a non-blank stop notice whose text differs from the name.
        if (quote != null && !getNameOrMessage(quote).equals(getName(quote))) {
            return Color.RED;
        }
        if (context != null) {
            TypedValue value = new TypedValue();
            // With references resolved, a colour that is a resource, such as a state list, comes
            // back as resourceId and is loaded for the theme. A literal colour comes back in data
            // with resourceId 0.
            if (context.getTheme().resolveAttribute(android.R.attr.textColorPrimary, value, true)) {
                return value.resourceId != 0 ? context.getResources().getColor(value.resourceId, context.getTheme()) : value.data;
            }
        }
        // No context, or a theme without the attribute, falls back to black.
        return Color.BLACK;
    }

    /** The text colour of the quote's change. */
    @ColorRes
    public static int getVariationColorRes(@Nullable Quote quote) {
        if (quote == null) {
            return R.color.sq_product_variation_neutral_text;
        }
        // Gray, and any colour string that fails to parse, end in the neutral resource through
        // getVariationColor's fallback.
        switch (getVariationColor(quote)) {
            case green:
                return R.color.sq_product_variation_positive_text;
            case red:
                return R.color.sq_product_variation_negative_text;
            default:
                return R.color.sq_product_variation_neutral_text;
        }
    }

    /**
     * Null and "" both become "-", the text every formatting helper here shows for an unknown
     * value.
     */
    private static String orDash(@Nullable String value) {
        return TextUtils.isEmpty(value) ? "-" : value;
    }

    public double getColorDimensionValue() {
        return colorDimensionValue;
    }

    public void setColorDimensionValue(double colorDimensionValue) {
        this.colorDimensionValue = colorDimensionValue;
    }

    public double getSizeDimensionValue() {
        return sizeDimensionValue;
    }

    public void setSizeDimensionValue(double sizeDimensionValue) {
        this.sizeDimensionValue = sizeDimensionValue;
    }

    public float getPortfolioWeight() {
        return portfolioWeight;
    }

    public void setPortfolioWeight(float portfolioWeight) {
        this.portfolioWeight = portfolioWeight;
    }

    public String getPriceSearch() {
        return priceSearch;
    }

    public void setPriceSearch(String priceSearch) {
        this.priceSearch = priceSearch;
    }
}
