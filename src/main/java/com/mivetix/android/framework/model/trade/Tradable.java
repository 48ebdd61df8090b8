package com.mivetix.android.framework.model.trade;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Kept only in source; uses compile to plain ints 0, 1 or 2.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface Tradable {

    // The instrument is not tradable.
    int NONE = 0;

    // The instrument can be traded through the web.
    int WEB = 1;

    // The instrument can be traded with native app order entry.
    int NATIVELY = 2;
}
