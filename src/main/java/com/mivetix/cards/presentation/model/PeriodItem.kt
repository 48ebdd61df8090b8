/*
 * Holds a length of time as a count plus a PeriodUnit, parcelable for bundles.
 */
package com.mivetix.cards.presentation.model

import android.os.Parcelable
import com.mivetix.cards.domain.enums.PeriodUnit
import kotlinx.parcelize.Parcelize

@Parcelize
data class PeriodItem(
    val duration: Int,
    val unit: PeriodUnit
) : Parcelable
