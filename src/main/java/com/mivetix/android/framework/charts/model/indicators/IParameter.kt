/*
 * A chart parameter with a display label resource and its value as text.
 */
package com.mivetix.android.framework.charts.model.indicators

import androidx.annotation.StringRes

interface IParameter {
    @get:StringRes
    val stringId: Int
    val formattedValue: String
}
