/*
 * Carries a personal page, identified by its folder name and page identifier, between
 * PersonalPageEntity, CustomListEntity.PersonalPage and a one-line text form. toEntity packs
 * folderName and pageIdentifier into the CustomListEntity id and uses pageName as the name.
 * toRawData and fromRawData must keep the same field order, which differs from the constructor
 * order.
 */
package com.mivetix.android.framework.quotesV2.list.data.model

import com.mivetix.android.framework.market.customLists.domain.model.CustomListEntity
import com.mivetix.android.framework.quotesV2.list.domain.model.PersonalPageEntity

data class PersonalPageDto(
    val folderName: String,
    val pageIdentifier: String,
    val pageName: String
) {
    fun toEntity(): CustomListEntity = CustomListEntity.PersonalPage(
        id = CustomListEntity.PersonalPage.Id(
            folderName = folderName,
            pageIdentifier = pageIdentifier
        ),
        name = pageName
    )

    /**
     * Writes folderName, pageName, pageIdentifier in that order, so folder "Main", page "Tech" and
     * identifier "p1" become "Main|Tech|p1".
     */
    fun toRawData(): String = "" +
            "$folderName" +
            "$RAW_DATA_SEPARATOR" +
            "$pageName" +
            "$RAW_DATA_SEPARATOR" +
            "$pageIdentifier"

    companion object {
        fun fromEntity(entity: PersonalPageEntity) = PersonalPageDto(
            folderName = entity.folderName,
            pageName = entity.pageName,
            pageIdentifier = entity.pageIdentifier
        )

        fun fromEntity(entity: CustomListEntity.PersonalPage) = PersonalPageDto(
            folderName = entity.id.folderName,
            pageName = entity.name,
            pageIdentifier = entity.id.pageIdentifier
        )

        fun fromRawData(data: String?): PersonalPageDto? {
            // Only exactly three parts give a page; null or any other count returns null, and the
            // parts are read in the order toRawData wrote them.
            data?.split(RAW_DATA_SEPARATOR)
                ?.let { listOfComponents ->
                    if (listOfComponents.size == RAW_DATA_COMPONENTS_COUNT) {
                        val (folderName, pageName, pageIdentifier) = listOfComponents
                        return PersonalPageDto(
                            folderName = folderName,
                            pageName = pageName,
                            pageIdentifier = pageIdentifier
                        )
                    }
                }
            return null
        }

        private const val RAW_DATA_SEPARATOR = '|'
        private const val RAW_DATA_COMPONENTS_COUNT = 3
    }
}
