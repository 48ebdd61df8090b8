package com.mivetix.android.framework.model

/**
 * Enumerates services that can be reported as unavailable: order book and realtime.
 */
enum class UnavailableServices {
    ORDER_BOOK,
    REALTIME
}
