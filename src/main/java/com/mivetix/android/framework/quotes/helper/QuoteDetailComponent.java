package com.mivetix.android.framework.quotes.helper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivetix.android.framework.model.quote.Quote;

/**
 * Interface to implement for each component which is included inside an instance of the quote detail screen.
 */
public interface QuoteDetailComponent {
    /**
     * Enumeration to describe fragment side in a quote detail screen.
     */
    public enum FragmentSide {
        /**
         * A component sits on one of these two sides only, and getFragmentSide must never return
         * null.
         */
        LEFT,
        RIGHT
    }

    /**
     * Ask the component to request new data for the quote managed by the component.
     */
    void requestNewData();

    /**
     * Ask the component to change the managed quote.
     */
    void changeQuote(@NonNull final Quote quote);

    /**
     * Find out on which side the component should be displayed.
     */
    @NonNull
    FragmentSide getFragmentSide();

    /**
     * Ask the component if it should trigger a data refresh for a specific quote.
     * Obviously if the component doesn't manage the specified quote, it should return false.
     *
     * @param quote quote for which we ask for an refresh.
     * @return true if the component manages the specified quote and needs an refresh.
     */
    boolean supportQuote(@Nullable final Quote quote);
}
