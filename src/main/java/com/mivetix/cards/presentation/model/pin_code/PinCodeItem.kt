/*
 * Parcelable UI form of a PIN mask; the mappers fill formId from the domain maskId.
 */
package com.mivetix.cards.presentation.model.pin_code

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PinCodeItem(
    val formId: Long,
    val mask: String,
    val pinCodeAllow: List<String>? = null,
) : Parcelable
