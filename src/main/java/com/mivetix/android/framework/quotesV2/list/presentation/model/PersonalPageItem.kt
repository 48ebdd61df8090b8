/*
 * Parcelable form of PersonalPageEntity, so a personal page can go into a Bundle or an Intent.
 * toEntity and fromEntity copy the folder name, the page identifier and the page name unchanged,
 * so a round trip gives an equal value.
 */
package com.mivetix.android.framework.quotesV2.list.presentation.model

import android.os.Parcelable
import com.mivetix.android.framework.quotesV2.list.domain.model.PersonalPageEntity
import kotlinx.parcelize.Parcelize

@Parcelize
data class PersonalPageItem(
    val folderName: String,
    val pageIdentifier: String,
    val pageName: String,
) : Parcelable {

    fun toEntity() = PersonalPageEntity(folderName = folderName, pageIdentifier = pageIdentifier, pageName = pageName)

    companion object {
        fun fromEntity(entity: PersonalPageEntity) = PersonalPageItem(
            folderName = entity.folderName,
            pageIdentifier = entity.pageIdentifier,
            pageName = entity.pageName,
        )
    }
}
