package com.mivetix.android.utils;

import com.mivetix.android.R;
import com.mivetix.android.model.enum_model.VariationColorEnum;

/**
 * Utils class to format strings
 */
public final class StringFormatter {

    /**
     * Two prices closer than this are treated as equal.
     */
    private static final double EPSILON = 0.0000001;

    private StringFormatter() {
    }

    /**
     * Get the color associate to the VariationColorEnum in parameter
     * @param color the VariationColorEnum
     * @return the color ressource id
     */
    public static int getColorForPrice(VariationColorEnum color) {
        // A null color throws here.
        switch (color){
            case gray:
                return R.color.price_stable;
            case green:
                return R.color.price_up;
            case red :
                return R.color.price_down;
        }
        // Reached only for a constant not listed above; callers get -1 instead of a resource id.
        return -1;
    }

    /**
     * Get the color depending on the price
     * @param price the price for what we want to know the color
     * @return the color ressource id
     */
    public static int getColorForPrice(double price) {
        // A single value is compared with zero, so its sign picks the color: a positive change is
        // up, a negative one is down.
        return getColorForPrice(0d, price);
    }

    /**
     * Get the color depending on the two prices
     * @param reference      The reference price
     * @param currentPrice   The compared price
     * @return the color ressource id
     */
    private static int getColorForPrice(double reference, double currentPrice) {
        // Anything within plus or minus 1e-7 of the reference counts as stable. Example: reference
        // 0 and price 0.00000005 give stable, 0.0000002 gives up, and -0.0000002 gives down.
        if (reference - EPSILON < currentPrice && reference + EPSILON > currentPrice) {
            return R.color.price_stable;
        }
        return currentPrice > reference ? R.color.price_up : R.color.price_down;
    }
}
