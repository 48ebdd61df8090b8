/*
 * Parcelable UI state for document filters: an optional date range, the available filter types,
 * the chosen subset and an include-all flag. toEntity passes only the date range and the flag to
 * the domain DocumentsFiltersEntity, so both type collections exist only in this item and its
 * parcel. writeToParcel and CREATOR must keep the same field order, because the parcel carries no
 * field names.
 */
package com.mivetix.android.framework.accountV2.documents.presentation.model

import android.os.Parcel
import android.os.Parcelable

import com.mivetix.android.framework.accountV2.documents.domain.model.DocumentsFiltersEntity

data class DocumentsFiltersItem(
    var startDate: Long? = null,
    var endDate: Long? = null,
    var documentTypes: List<DocumentFilterTypeItem> = emptyList(),
    var selectedDocumentTypes: Set<DocumentFilterTypeItem> = emptySet(),
    var includeAll: Boolean = true
) : Parcelable {

    fun toEntity(): DocumentsFiltersEntity {
        return DocumentsFiltersEntity(
            includeAll = includeAll,
            startDate = startDate,
            endDate = endDate
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DocumentsFiltersItem> =
            object : Parcelable.Creator<DocumentsFiltersItem> {
                override fun createFromParcel(parcel: Parcel): DocumentsFiltersItem {
                    return DocumentsFiltersItem(
                        startDate = if (parcel.readInt() == 0) null else parcel.readLong(),
                        endDate = if (parcel.readInt() == 0) null else parcel.readLong(),
                        documentTypes = List(parcel.readInt()) {
                            DocumentFilterTypeItem.CREATOR.createFromParcel(
                                parcel
                            )
                        },

                        selectedDocumentTypes = MutableList(parcel.readInt()) {
                            DocumentFilterTypeItem.CREATOR.createFromParcel(parcel)
                        }.toCollection(LinkedHashSet()),

                        includeAll = parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<DocumentsFiltersItem?> =
                    arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // With startDate null and endDate 5000, this writes 0, then 1 and 5000, and
        // createFromParcel reads these back as null and 5000.
        startDate.let { start ->
            if (start == null)
                parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeLong(start)
            }
        }

        endDate.let { end ->
            if (end == null)
                parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeLong(end)
            }
        }


        // Each collection is written as a count followed by each item's own parcel data, matching
        // the sized List and MutableList builders on the read side.
        documentTypes.let { list ->
            parcel.writeInt(list.size)
            list.forEach { item ->
                item.writeToParcel(
                    parcel,
                    flags
                )
            }
        }

        selectedDocumentTypes.let { list ->
            parcel.writeInt(list.size)
            list.forEach { item -> item.writeToParcel(parcel, flags) }
        }

        parcel.writeInt(if (includeAll) 1 else 0)
    }
}
