/*
 * Holds every custom list together with the current selection, built from the domain entity by
 * passing each list through CustomListItem.fromEntity.
 */
package com.mivetix.android.framework.market.customLists.ui.model

import com.mivetix.android.framework.market.customLists.domain.model.CustomListsEntity

data class CustomListsItem(
    val customLists: List<CustomListItem>,
    val selectedCustomList: CustomListItem?,
) {
    companion object {
        fun fromEntity(entity: CustomListsEntity): CustomListsItem {
            return CustomListsItem(
                customLists = entity.customLists.map {
                    CustomListItem.fromEntity(it)
                },
                selectedCustomList = entity.selectedCustomList?.let {
                    CustomListItem.fromEntity(it)
                },
            )
        }
    }
}
