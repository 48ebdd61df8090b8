/*
 * Converts a MenuEntryEntity into a MenuEntryItem by delegating to MenuEntryItem.fromEntity.
 */
package com.mivetix.android.framework.quotesV2.list.presentation

import com.mivetix.android.framework.quotesV2.list.domain.model.MenuEntryEntity
import com.mivetix.android.framework.quotesV2.list.presentation.model.MenuEntryItem

/**
 * Being a suspend function type, an instance can be passed directly to transforms such as
 * Flow.map.
 */
internal class MenuEntryItemMapper : suspend (MenuEntryEntity) -> MenuEntryItem {

    override suspend fun invoke(menuEntryEntity: MenuEntryEntity): MenuEntryItem =
        MenuEntryItem.fromEntity(menuEntryEntity)
}
