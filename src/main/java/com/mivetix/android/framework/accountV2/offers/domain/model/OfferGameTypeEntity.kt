/*
 * Offer kinds. The overview's offers count leaves out LOCATION offers.
 */
package com.mivetix.android.framework.accountV2.offers.domain.model

enum class OfferGameTypeEntity {
    FLASH,
    LOCATION
}
