/*
 * Holds the loaded custom lists and the selected one, which is null when none is selected.
 */
package com.mivetix.android.framework.market.customLists.domain.model

data class CustomListsEntity(
    val customLists: List<CustomListEntity>,
    val selectedCustomList: CustomListEntity?,
)
