package com.mivetix.android.framework.quotesV2.list.domain.model

/**
 * Actions of a list's menu.
 */
enum class MenuEntryEntity {
    CREATE_LIST,
    DELETE_LIST,
    REMOVE_ALL_QUOTES,
    RENAME_LIST,
    RESET_LIST,
}
