/*
 * A Parcelable UI model of one card feature, where every field is optional and defaults to null.
 */
package com.mivetix.cards.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AvailableFeaturesItem(
    val iconKey: String? = null,
    val title: String? = null,
    val description: String? = null,
    val descriptionList: List<String>? = null
) : Parcelable
