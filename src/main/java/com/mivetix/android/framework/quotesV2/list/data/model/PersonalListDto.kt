/*
 * Carries a personal list's id and name between PersonalListEntity, CustomListEntity.PersonalList
 * and a one-line text form. toRawData writes that text and fromRawData reads it back, so both rely
 * on the same separator and component count in the companion.
 */
package com.mivetix.android.framework.quotesV2.list.data.model

import com.mivetix.android.framework.market.customLists.domain.model.CustomListEntity
import com.mivetix.android.framework.quotesV2.list.domain.model.PersonalListEntity

data class PersonalListDto(
    val id: Long,
    val name: String
) {

    fun toEntity(): PersonalListEntity = PersonalListEntity(id = id, name = name)

    fun toCustomList(): CustomListEntity = CustomListEntity.PersonalList(id = id,
        name = name)

    /**
     * Writes the id, then '|', then the name, so id 7 with name "Tech" becomes "7|Tech".
     */
    fun toRawData(): String = "" +
            "$id" +
            "$RAW_DATA_SEPARATOR" +
            "$name"

    companion object {
        private const val PERSONAL_LIST_STORE_PREFIX = ""
        private const val RAW_DATA_SEPARATOR = '|'
        private const val RAW_DATA_COMPONENTS_COUNT = 2

        fun fromEntity(entity: PersonalListEntity): PersonalListDto = PersonalListDto(
            id = entity.id,
            name = entity.name
        )

        fun fromCustomList(entity: CustomListEntity.PersonalList): PersonalListDto = PersonalListDto(
            id = entity.id,
            name = entity.name
        )

        /**
         * Returns null for null input or when the split does not give exactly two parts; an id
         * part that is not a number makes toLong throw instead.
         */
        fun fromRawData(data: String?): PersonalListDto? {
            data?.removePrefix(PERSONAL_LIST_STORE_PREFIX)
                ?.split(RAW_DATA_SEPARATOR)
                ?.let { listOfComponents ->
                    if (listOfComponents.size == RAW_DATA_COMPONENTS_COUNT) {
                        val (id, name) = listOfComponents
                        return PersonalListDto(
                            id = id.toLong(),
                            name = name
                        )
                    }
                }
            return null
        }
    }
}
