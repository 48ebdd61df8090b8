/*
 * Adapts a Quote into a heat-map entry. The color value, size value and a two-line label come from
 * the quote only when it is non-null and valid; otherwise the color and size values fall back to 0
 * and the label parts to "-".
 */
package com.mivetix.android.framework.model.quote;

import android.graphics.Typeface;
import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.mivetix.android.framework.view.HeatMapView;

public class QuoteHeatMapEntry implements HeatMapView.HeatMapEntry {

    private final Quote quote;

    public QuoteHeatMapEntry(Quote quote) {
        this.quote = quote;
    }

    @Override
    public double getColorDimensionValue() {
        return quote != null && quote.isValid() ? quote.getColorDimensionValue() : 0;
    }

    @Override
    public CharSequence getHeatMapLabel() {
        String symbol = getSymbol();
        // Guards against a null symbol or name from the quote, because symbol.length() sets the
        // span range below.
        if (symbol == null) {
            symbol = "";
        }
        // Symbol on the first line, change on the second; an invalid quote gives "-\n-". Only the
        // symbol part is bold and 1.2 times larger.
        SpannableString label = new SpannableString(symbol + "\n" + getReadableLastChangePercent());
        label.setSpan(new RelativeSizeSpan(1.2F), 0, symbol.length(), 0);
        label.setSpan(new StyleSpan(Typeface.BOLD), 0, symbol.length(), 0);
        return label;
    }

    public Quote getQuote() {
        return quote;
    }

    @Override
    public double getSizeDimensionValue() {
        return quote != null && quote.isValid() ? quote.getSizeDimensionValue() : 0;
    }

    @VisibleForTesting
    @NonNull
    String getReadableLastChangePercent() {
        String lastChangePercent = "-";
        if (quote != null && quote.isValid()) {
            lastChangePercent = quote.getReadableLastChangePercent();
            // A null or empty text from the quote is shown as "-" too, so the label always has a
            // second line.
            if (lastChangePercent == null || lastChangePercent.isEmpty()) {
                lastChangePercent = "-";
            }
        }
        return lastChangePercent;
    }

    @VisibleForTesting
    String getSymbol() {
        // Currencies are labelled by name rather than by symbol.
        return quote != null && quote.isValid() ? (Quote.isCurrency(quote) ? Quote.getName(quote) : quote.getSymbol()) : "-";
    }
}
