/*
 * Builds display text for one account asset. getLast picks a single field, chosen by the
 * configured AssetDisplay, and adds the currency in smaller text; getSymbol joins quantity and
 * symbol. Both return empty text when there is no asset. Every field goes through getTrimmedValue,
 * so null fields become empty strings.
 */
package com.mivetix.android.framework.account.presenter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;

import com.mivetix.android.framework.account.model.AssetDisplay;
import com.mivetix.android.framework.model.account.Asset;

public class AssetPresenter
{

    /**
     * May be null, in which case both text getters return an empty result.
     */
    @Nullable
    private final Asset m_asset;
    /**
     * Chooses which asset field getLast shows.
     */
    @NonNull
    private final AssetDisplay m_assetDisplay;

    public AssetPresenter(@Nullable Asset asset, @NonNull AssetDisplay assetDisplay)
    {
        m_asset = asset;
        m_assetDisplay = assetDisplay;
    }

    @Nullable
    public Asset getAsset()
    {
        return m_asset;
    }

    /**
     * Returns plain "" or a SpannableString. Callers should treat the result as CharSequence
     * rather than String.
     */
    public CharSequence getLast()
    {
        CharSequence last;
        if (m_asset == null)
        {
            last = "";
        }
        else
        {
            String currency = getTrimmedValue(m_asset.getCurrency());
            // The separating space is added only when a currency exists, so a value without a
            // currency gets no trailing blank.
            if (!currency.isEmpty())
            {
                currency = " " + currency;
            }


            String value;

            switch (m_assetDisplay)
            {
                case TOTAL_VALUE:
                    value = getTrimmedValue(m_asset.getValue());
                    break;
                case DAILY_CHANGE:
                    value = getTrimmedValue(m_asset.getVariation());
                    break;
                case DAILY_CHANGE_PERCENT:
                    value = getTrimmedValue(m_asset.getDailyChangePercentText());
                    break;
                case LAST:
                    value = getTrimmedValue(m_asset.getLast());
                    break;
                case UNIT_COST:
                    value = getTrimmedValue(m_asset.getUnitPrice());
                    break;
                // Display modes not handled above give an empty value, so getLast returns "".
                default:
                    value = "";
            }

            // With no value, the currency is not shown on its own.
            if (value.isEmpty())
            {
                last = "";
            }
            else if (m_assetDisplay == AssetDisplay.DAILY_CHANGE_PERCENT)
            {
                SpannableString spannableString = new SpannableString(value);
                int stringLength = value.length();
                int start = Math.min(stringLength, stringLength);
                RelativeSizeSpan relativeSpan = new RelativeSizeSpan(0.7f); // shrink the currency part
                spannableString.setSpan(relativeSpan, start, stringLength, 0);
                last = spannableString;
            }
            else
            {
                String valueWithCurrency = value + currency;
                SpannableString spannableString = new SpannableString(valueWithCurrency);
                int stringLength = valueWithCurrency.length();
                // For "12.50" with currency " EUR", the text is "12.50 EUR" (length 9) and the
                // span starts at 6, covering "EUR". With no currency, the length is 5 and min
                // gives 5, an empty span.
                int start = Math.min(value.length() + 1, stringLength);
                RelativeSizeSpan relativeSpan = new RelativeSizeSpan(0.7f); // shrink the currency part
                spannableString.setSpan(relativeSpan, start, stringLength, 0);
                last = spannableString;
            }
        }

        return last;
    }

    /**
     * Given quantity "10" and an empty symbol, "10 " trims to "10". If both are empty, the result
     * is "".
     */
    public String getSymbol()
    {
        String symbol;
        if (m_asset == null)
        {
            symbol = "";
        }
        else
        {
            String quantity = getTrimmedValue(m_asset.getQuantity());
            String symbolText = getTrimmedValue(m_asset.getSymbol());
            symbol = getTrimmedValue(quantity + " " + symbolText);
        }

        return symbol;
    }

    /**
     * Package-private and static, so it is shared by the getters without needing an instance.
     */
    @NonNull
    static String getTrimmedValue(@Nullable String text)
    {
        return text == null ? "" : text.trim();
    }
}
