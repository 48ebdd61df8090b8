/*
 * Picks the Swiss and international customer care numbers out of the support phone map.
 */
package com.mivetix.cards.presentation.model.contact_us

import com.mivetix.cards.domain.model.support_info.SupportInfo

/**
 * Customer care numbers, in Switzerland and from abroad.
 */
data class SupportInfoItem(
    val switzerlandPhoneNumber: String?,
    val internationalPhoneNumber: String?,
)

/**
 * A key missing from phones gives null for that number.
 */
fun SupportInfo.toUI() = SupportInfoItem(
    switzerlandPhoneNumber = phones[PHONE_SWITZERLAND],
    internationalPhoneNumber = phones[PHONE_INTERNATIONAL],
)

/**
 * Keys of the phones map read by toUI.
 */
private const val PHONE_SWITZERLAND = "CH"
private const val PHONE_INTERNATIONAL = "INTERNATIONAL"
