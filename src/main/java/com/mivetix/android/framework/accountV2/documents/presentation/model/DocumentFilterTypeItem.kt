/*
 * Parcelable UI model for a document filter type, converted to and from the domain
 * DocumentFilterTypeEntity by copying its three strings. Equality and hashing rest only on the
 * documentType and operationType pair, so set lookups still work after name is changed. The parcel
 * holds name, documentType and operationType in the order that CREATOR reads them back.
 */
package com.mivetix.android.framework.accountV2.documents.presentation.model

import android.os.Parcel
import android.os.Parcelable

import com.mivetix.android.framework.accountV2.documents.domain.model.DocumentFilterTypeEntity

data class DocumentFilterTypeItem(
    var name: String,
    val documentType: String,
    val operationType: String
) : Parcelable {
    // Identity is defined by document and operation type only; the display name is ignored
    override fun equals(other: Any?): Boolean {
        (other as? DocumentFilterTypeItem)?.let {
            return it.documentType == documentType && it.operationType == operationType
        }

        return false
    }

    /**
     * Combines only the two fields that equals compares, so items that are equal always hash
     * alike. The mutable name is left out.
     */
    override fun hashCode(): Int {
        return documentType.hashCode() * operationType.hashCode()
    }

    fun toEntity(): DocumentFilterTypeEntity {
        return DocumentFilterTypeEntity(
            name = name,
            documentType = documentType,
            operationType = operationType
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DocumentFilterTypeItem> =
            object : Parcelable.Creator<DocumentFilterTypeItem> {
                // Reads the strings in the same order that writeToParcel writes them. A null
                // string in the parcel makes !! throw NullPointerException.
                override fun createFromParcel(parcel: Parcel) = DocumentFilterTypeItem(
                    name = parcel.readString()!!,
                    documentType = parcel.readString()!!,
                    operationType = parcel.readString()!!
                )

                override fun newArray(size: Int): Array<DocumentFilterTypeItem?> =
                    arrayOfNulls(size)
            }

        fun fromEntity(documentFilterTypeEntity: DocumentFilterTypeEntity): DocumentFilterTypeItem {
            return DocumentFilterTypeItem(
                name = documentFilterTypeEntity.name,
                documentType = documentFilterTypeEntity.documentType,
                operationType = documentFilterTypeEntity.operationType
            )
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(documentType)
        parcel.writeString(operationType)
    }
}
