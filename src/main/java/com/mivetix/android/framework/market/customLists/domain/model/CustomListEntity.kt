/*
 * Models a custom list as either a numbered personal list or a personal page; the id type depends
 * on which.
 */
package com.mivetix.android.framework.market.customLists.domain.model

sealed interface CustomListEntity {
    val id: Any
    val name: String

    data class PersonalList(override val id: Long, override val name: String) : CustomListEntity

    data class PersonalPage(
        override val id: Id,
        override val name: String,
    ) : CustomListEntity {
        /**
         * Two page ids are equal only when both the folder name and the page identifier match.
         */
        data class Id(val folderName: String, val pageIdentifier: String)
    }
}
