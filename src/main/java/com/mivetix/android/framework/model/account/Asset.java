/*
 * A portfolio position that keeps each figure twice: as formatted text and as a Data holding a
 * number and a currency. This covers last price, daily change and percent, gain and percent,
 * total, unit cost and quantity. The Has* interface methods return the text forms, while the *Data
 * getters expose the numbers. The sign of the numeric gain decides both getGainVariation and the
 * red/gray/green variation color. getKey builds an identifier from isin, exchange and currency.
 */
package com.mivetix.android.framework.model.account;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.mivetix.android.framework.interfaces.sort.HasCurrency;
import com.mivetix.android.framework.interfaces.sort.HasDailyChange;
import com.mivetix.android.framework.interfaces.sort.HasDailyChangePercentData;
import com.mivetix.android.framework.interfaces.sort.HasLast;
import com.mivetix.android.framework.interfaces.sort.HasSymbol;
import com.mivetix.android.framework.interfaces.sort.HasUnitPrice;
import com.mivetix.android.framework.interfaces.sort.HasValue;
import com.mivetix.android.framework.model.quote.Quote;

public class Asset implements HasDailyChange, HasDailyChangePercentData, HasCurrency, HasLast, HasSymbol, HasUnitPrice, HasValue {
    public static final String BUNDLE_KEY = "model:asset";
    private String currency = "";
    private String dailyChangePercentText = "";
    private String dailyChangeText = "";
    /**
     * The Data fields have no default, so each *Data getter can return null when the value is
     * absent.
     */
    private Data dailyChange;
    private Data dailyChangePercent;
    private String exchangeId = "";
    private String gainText = "";
    private String gainPercentText = "";
    private Data gain;
    private Data gainPercent;
    private String isin = "";
    private String lastPriceText = "";
    private Data lastPrice;
    private float quantity;
    private String quantityText = "";
    private String source = "";
    private String symbol = "";
    private String totalText = "";
    private Data total;
    /**
     * Tradable is kept as an int, not a boolean, and starts at 0.
     */
    private int tradable = 0;
    private String unitCostText = "";
    private Data unitCost;

    public String getCurrency() {
        return currency;
    }

    /**
     * As with getLast, getUnitPrice and getValue, this interface method returns display text, not
     * a number.
     */
    @Override
    public String getDailyChange() {
        return dailyChangeText;
    }

    public Data getDailyChangeData() {
        return dailyChange;
    }

    public Data getDailyChangePercentData() {
        return dailyChangePercent;
    }

    public String getDailyChangePercentText() {
        return dailyChangePercentText;
    }

    public String getExchangeId() {
        return exchangeId;
    }

    public String getGain() {
        return gainText;
    }

    public Data getGainData() {
        return gain;
    }

    public String getGainPercent() {
        return gainPercentText;
    }

    public Data getGainPercentData() {
        return gainPercent;
    }

    /**
     * Reduces the numeric gain to its sign: -3.5 gives -1, 2 gives 1, and 0 or a null gain gives
     * 0.
     */
    public int getGainVariation() {
        int result = 0;
        if (gain != null) {
            float variation = gain.getValue();
            if (variation < 0) {
                result = -1;
            } else if (variation > 0) {
                result = 1;
            }
        }
        return result;
    }

    public String getIsin() {
        return isin;
    }

    @NonNull
    public String getKey() {
        // Both isin and currency must be non-empty, otherwise the key is "". The exchangeId may be
        // empty: isin "X1", exchange "" and currency "EUR" give "X1__EUR".
        return !TextUtils.isEmpty(isin) && !TextUtils.isEmpty(currency) ? String.format("%s_%s_%s", isin, exchangeId, currency) : "";
    }

    @Override
    public String getLast() {
        return lastPriceText;
    }

    public Data getLastData() {
        return lastPrice;
    }

    public String getQuantity() {
        return quantityText;
    }

    public float getQuantityData() {
        return quantity;
    }

    public String getSource() {
        return source;
    }

    @Override
    public String getSymbol() {
        return symbol;
    }

    public String getTotal() {
        return totalText;
    }

    public Data getTotalData() {
        return total;
    }

    public int getTradable() {
        return tradable;
    }

    @Override
    public String getUnitPrice() {
        return unitCostText;
    }

    public Data getUnitPriceData() {
        return unitCost;
    }

    @Override
    public String getValue() {
        // This returns the same text as getTotal.
        return totalText;
    }

    public String getVariation() {
        // This returns the daily change text, but getVariationColor is based on the gain, not the
        // daily change.
        return dailyChangeText;
    }

    public Quote.VariationColor getVariationColor() {
        // A negative gain gives red, a positive one green, and a zero or missing gain gray.
        return getGainVariation() < 0 ? Quote.VariationColor.red
                : getGainVariation() == 0 ? Quote.VariationColor.gray : Quote.VariationColor.green;
    }

    //region setters

    public void setExchangeId(String exchangeId) {
        // exchangeId and source are the only fields that can be changed after the object is built.
        this.exchangeId = exchangeId;
    }

    public void setSource(String source) {
        this.source = source;
    }
    //endregion

    public static class Data {
        /**
         * Currency of this one figure, empty by default. The value defaults to 0.
         */
        private String currency = "";
        private float value;

        public String getCurrency() {
            return currency;
        }

        public float getValue() {
            return value;
        }
    }
}
