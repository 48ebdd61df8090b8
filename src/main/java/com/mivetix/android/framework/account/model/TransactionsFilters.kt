/*
 * Holds the filters for a transaction list (category, isin, reversals and a start and end date)
 * and can be passed between Android components as a Parcelable. Each date is kept twice, as a
 * yyyyMMdd string and as a millisecond timestamp, and setStartDate and setEndDate keep the two in
 * step. Reading a timestamp that is zero or less fills in a default range on the spot, ending now
 * and starting ten days earlier. Because copyFrom and writeToParcel read through these getters,
 * copying or parceling an unset filter stores the defaults rather than zero.
 */
package com.mivetix.android.framework.account.model

import android.os.Parcel
import android.os.Parcelable
import android.text.format.DateUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TransactionsFilters : Parcelable {
    var categoryId: String? = null

    var endDate: String? = null

    //An unset timestamp falls back to a default, which is stored along with its date string
    var endDateTimestamp: Long = 0
        get() = getTimestampOrSetDefault(field, DateBound.END)

    var isin: String? = null

    var showReversals = false

    var startDate: String? = null

    /**
     * Unset, this reads as now minus DEFAULT_PERIOD, which is ten days.
     */
    var startDateTimestamp: Long = 0
        get() = getTimestampOrSetDefault(field, DateBound.START)

    constructor()

    /**
     * Fields are read in exactly the order writeToParcel writes them, so changing the order in one
     * place breaks restoring.
     */
    private constructor(parcel: Parcel) : this() {
        categoryId = parcel.readString()
        endDate = parcel.readString()
        endDateTimestamp = parcel.readLong()
        isin = parcel.readString()
        showReversals = parcel.readByte().toInt() == 1
        startDate = parcel.readString()
        startDateTimestamp = parcel.readLong()
    }

    fun copyFrom(filters: TransactionsFilters) {
        categoryId = filters.categoryId
        endDate = filters.endDate
        // Reading the source's timestamps fills in defaults on the source itself when they are
        // unset.
        endDateTimestamp = filters.endDateTimestamp
        isin = filters.isin
        showReversals = filters.showReversals
        startDate = filters.startDate
        startDateTimestamp = filters.startDateTimestamp
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * SimpleDateFormat uses the device's default time zone here, so the date string can differ
     * from the UTC day of the timestamp.
     */
    fun setEndDate(timestamp: Long) {
        endDate = parameterDateFormatter.format(Date(timestamp))
        endDateTimestamp = timestamp
    }

    fun setStartDate(timestamp: Long) {
        startDate = parameterDateFormatter.format(Date(timestamp))
        startDateTimestamp = timestamp
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(categoryId)
        dest.writeString(endDate)
        // This goes through the getter, so an unset end date is written as the current time, not
        // 0.
        dest.writeLong(endDateTimestamp)
        dest.writeString(isin)
        dest.writeByte((if (showReversals) 1 else 0).toByte())
        dest.writeString(startDate)
        dest.writeLong(startDateTimestamp)
    }

    /**
     * Any value above zero is returned unchanged. The set calls write the backing fields directly,
     * so they do not re-enter this getter.
     */
    private fun getTimestampOrSetDefault(currentTimestamp: Long, bound: DateBound): Long {
        return if (currentTimestamp > 0) {
            currentTimestamp
        } else when (bound) {
            DateBound.START -> {
                val newTimestamp = System.currentTimeMillis() - DEFAULT_PERIOD
                setStartDate(newTimestamp)
                newTimestamp
            }
            DateBound.END -> {
                val newTimestamp = System.currentTimeMillis()
                setEndDate(newTimestamp)
                newTimestamp
            }
        }
    }

    enum class DateBound {
        END, START
    }

    companion object {
        /**
         * 86,400,000 ms × 10 = 864,000,000 ms.
         */
        private const val DEFAULT_PERIOD = DateUtils.DAY_IN_MILLIS * 10L

        private val parameterDateFormatter = SimpleDateFormat("yyyyMMdd", Locale.US)

        @JvmField
        val CREATOR: Parcelable.Creator<TransactionsFilters> = object : Parcelable.Creator<TransactionsFilters> {
            override fun createFromParcel(source: Parcel): TransactionsFilters {
                return TransactionsFilters(source)
            }

            override fun newArray(size: Int): Array<TransactionsFilters?> {
                return arrayOfNulls(size)
            }
        }
    }
}
