package com.mivetix.android.framework.quotesV2.list.presentation.model

import com.mivetix.android.framework.R
import com.mivetix.android.framework.quotesV2.list.domain.model.MenuEntryEntity

/**
 * Constant names must mirror the domain menu entry enum names, since fromEntity maps by name.
 */
enum class MenuEntryItem(val labelRes: Int ) {

    CREATE_LIST(
        labelRes = R.string.sq_create_personal_list
    ),
    DELETE_LIST(
        labelRes = R.string.sq_delete_list
    ),
    REMOVE_ALL_QUOTES(
        labelRes = R.string.sq_remove_all
    ),
    RENAME_LIST(
        labelRes = R.string.sq_rename_list
    ),
    RESET_LIST(
        labelRes = R.string.sq_restore_default,
    );

    companion object {
        /**
         * Converts the domain entity to the presentation model.
         * Maps the `name` of the domain enum to the [MenuEntryItem] enum.
         */
        fun fromEntity(entity: MenuEntryEntity): MenuEntryItem {
            // An unmatched name throws IllegalArgumentException instead of falling back to a
            // default entry.
            return valueOf(entity.name)
        }
    }
}
