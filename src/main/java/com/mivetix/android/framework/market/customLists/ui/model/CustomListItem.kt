/*
 * Holds the UI-side model of one custom list (a favorites marker, a personal list or a personal
 * page) and maps it to and from the domain entity and the quotes list type. The conversions are
 * not symmetric: Favorites has no entity form, and the quotes-type mapping cannot produce
 * Favorites, so both directions throw for it.
 */
package com.mivetix.android.framework.market.customLists.ui.model

import androidx.core.text.HtmlCompat
import com.mivetix.android.framework.market.customLists.domain.model.CustomListEntity
import com.mivetix.android.framework.quotesV2.list.presentation.model.PersonalListItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.PersonalPageItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesListTypeItem

/**
 * The id is typed Any? because each variant keys itself differently: an Int for Favorites, a Long
 * for PersonalList and a composite Id for PersonalPage.
 */
sealed interface CustomListItem {
    val id: Any?
    val name: String

    object Favorites : CustomListItem {
        /**
         * Favorites carries a fixed id of -1 and an empty name.
         */
        override val id: Int = -1
        override val name: String = ""
    }

    data class PersonalList(
        override val id: Long,
        override val name: String,
    ) : CustomListItem

    data class PersonalPage(
        override val id: Id,
        override val name: String,
    ) : CustomListItem {

        /**
         * A page is identified by the folderName and pageIdentifier pair, and data class equality
         * compares both fields.
         */
        data class Id(
            val folderName: String,
            val pageIdentifier: String,
        )
    }

    /**
     * This throws IllegalStateException for Favorites, so callers may only pass personal lists or
     * pages here.
     */
    fun toEntity(): CustomListEntity = when (this) {
        is Favorites -> error("Unsupported custom list $this")
        is PersonalList -> CustomListEntity.PersonalList(
            id = id,
            name = name,
        )

        is PersonalPage -> CustomListEntity.PersonalPage(
            id = CustomListEntity.PersonalPage.Id(
                folderName = id.folderName,
                pageIdentifier = id.pageIdentifier,
            ),
            name = name,
        )
    }

    /**
     * Unlike toEntity, this mapping covers every variant, including Favorites.
     */
    fun toQuotesListType(): QuotesListTypeItem {
        return when (this) {
            is Favorites -> QuotesListTypeItem.Favorites
            is PersonalList -> QuotesListTypeItem.PersonalList(
                personalList = PersonalListItem(
                    id = id,
                    name = name,
                ),
            )

            is PersonalPage -> QuotesListTypeItem.PersonalPage(
                personalPage = PersonalPageItem(
                    folderName = id.folderName,
                    pageIdentifier = id.pageIdentifier,
                    pageName = name,
                ),
            )
        }
    }

    companion object {
        /**
         * Only page names are reduced to plain text; list names are copied as they are, so a page
         * name with markup changes on a round trip.
         */
        fun fromEntity(entity: CustomListEntity): CustomListItem = when (entity) {
            is CustomListEntity.PersonalList -> PersonalList(
                id = entity.id,
                name = entity.name,
            )

            is CustomListEntity.PersonalPage -> PersonalPage(
                id = PersonalPage.Id(
                    folderName = entity.id.folderName,
                    pageIdentifier = entity.id.pageIdentifier,
                ),
                // Page names may contain HTML markup; keep only the plain text
                name = HtmlCompat.fromHtml(entity.name, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null).toString(),
            )
        }

        /**
         * QuotesListTypeItem.Favorites falls into the else branch and throws, so Favorites cannot
         * round-trip through toQuotesListType and back.
         */
        fun fromQuotesListType(
            quotesListType: QuotesListTypeItem,
        ): CustomListItem {
            return when (quotesListType) {
                is QuotesListTypeItem.PersonalList -> PersonalList(
                    id = quotesListType.personalList.id,
                    name = quotesListType.personalList.name,
                )

                is QuotesListTypeItem.PersonalPage -> PersonalPage(
                    id = PersonalPage.Id(
                        folderName = quotesListType.personalPage.folderName,
                        pageIdentifier = quotesListType.personalPage.pageIdentifier,
                    ),
                    name = quotesListType.personalPage.pageName,
                )

                else -> error("Unsupported quotes list type $quotesListType")
            }
        }
    }
}
