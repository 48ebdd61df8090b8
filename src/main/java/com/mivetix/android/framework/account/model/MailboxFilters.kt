/*
 * Holds mailbox filter choices (a from/to date pair, min/max date bounds, selected positions,
 * document types and an unread-only flag) and passes them between Android components as a
 * Parcelable. writeToParcel and the private Parcel constructor must handle the fields in the same
 * order, so a new field goes into both at the same place. from overwrites every field with another
 * instance's values and leaves this one unchanged when given null. The request dates are
 * recomputed from dateFrom and dateTo on each read.
 */
package com.mivetix.android.framework.account.model

import android.os.Parcel
import android.os.Parcelable

class MailboxFilters : Parcelable {
    var dateFrom: String? = null
    var dateTo: String? = null
    var minDate: String? = null
    var maxDate: String? = null
    var selectedPositions: IntArray? = null
    var documentTypes = emptyList<String>()
    var unreadOnly = false

    constructor()

    /**
     * Reads in writeToParcel's order, where maxDate comes before minDate; a null list becomes an
     * empty list.
     */
    private constructor(source: Parcel) {
        dateFrom = source.readString()
        dateTo = source.readString()
        documentTypes = source.createStringArrayList() ?: emptyList()
        maxDate = source.readString()
        minDate = source.readString()
        selectedPositions = source.createIntArray()
        unreadOnly = source.readByte() != 0.toByte()
    }

    /**
     * The array and the list are assigned, not copied, so both instances share them afterwards.
     */
    fun from(filters: MailboxFilters?) {
        if (filters != null) {
            dateFrom = filters.dateFrom
            dateTo = filters.dateTo
            documentTypes = filters.documentTypes
            maxDate = filters.maxDate
            minDate = filters.minDate
            selectedPositions = filters.selectedPositions
            unreadOnly = filters.unreadOnly
        }
    }

    val dateFromForRequest: String?
        get() = convertDateFormat(dateFrom)
    val dateToForRequest: String?
        get() = convertDateFormat(dateTo)

    override fun writeToParcel(dest: Parcel,
                               flags: Int) {
        dest.writeString(dateFrom)
        dest.writeString(dateTo)
        dest.writeStringList(documentTypes)
        dest.writeString(maxDate)
        dest.writeString(minDate)
        dest.writeIntArray(selectedPositions)
        // Stored as 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte((if (unreadOnly) 1 else 0).toByte())
    }

    override fun describeContents(): Int {
        return 0
    }

    // Turns "dd-MM-yyyy" into "yyyyMMdd"; anything else gives null
    private fun convertDateFormat(s: String?): String? {
        var result: String? = null
        if (s != null) {
            var numberOfDashs = 0
            for (c in s.toCharArray()) {
                if (c == '-') {
                    numberOfDashs++
                }
            }
            // Only exactly two dashes give three parts. The parts are joined in reverse order
            // without checks, so "1-2-3" gives "321".
            if (numberOfDashs == 2) {
                val splittedDate = s.split("-").toTypedArray()
                val day = splittedDate[0]
                val month = splittedDate[1]
                val year = splittedDate[2]
                result = year + month + day
            }
        }
        return result
    }

    companion object {
        const val BUNDLE_KEY = "model:mailbox_filters"

        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable lookup
         * expects it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MailboxFilters> = object : Parcelable.Creator<MailboxFilters> {
            override fun createFromParcel(source: Parcel): MailboxFilters {
                return MailboxFilters(source)
            }

            override fun newArray(size: Int): Array<MailboxFilters?> {
                return arrayOfNulls(size)
            }
        }
    }
}
