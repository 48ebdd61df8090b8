/*
 * Parcelable form of PersonalListEntity, so a personal list can go into a Bundle or an Intent.
 * toEntity and fromEntity copy the id and the name unchanged in both directions.
 */
package com.mivetix.android.framework.quotesV2.list.presentation.model

import android.os.Parcelable
import com.mivetix.android.framework.quotesV2.list.domain.model.PersonalListEntity
import kotlinx.parcelize.Parcelize

@Parcelize
data class PersonalListItem(
    val id: Long,
    val name: String,
) : Parcelable {

    fun toEntity() = PersonalListEntity(id = id, name = name)

    companion object {
        fun fromEntity(entity: PersonalListEntity) = PersonalListItem(id = entity.id, name = entity.name)
    }
}
