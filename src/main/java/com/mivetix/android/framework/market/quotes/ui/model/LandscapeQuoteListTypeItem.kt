/*
 * Two landscape quote list layouts, each carrying a string resource for its title.
 */
package com.mivetix.android.framework.market.quotes.ui.model

import androidx.annotation.StringRes
import com.mivetix.android.framework.R

enum class LandscapeQuoteListTypeItem(@StringRes val titleRes: Int) {
    TABLE(R.string.sq_table),
    HEATMAP(R.string.sq_heat_map)
}
