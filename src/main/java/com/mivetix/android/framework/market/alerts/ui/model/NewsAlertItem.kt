/*
 * Carries one news alert between screens as a Parcelable and converts it to and from the domain
 * entity. The locale is parcelled whole but reduced to its language code in the entity, and
 * fromEntity rebuilds it from that code.
 */
package com.mivetix.android.framework.market.alerts.ui.model

import android.os.Parcel
import android.os.Parcelable
import com.mivetix.android.framework.market.alerts.domain.model.NewsAlertEntity
import java.util.Locale

data class NewsAlertItem(
    val alertId: Long,
    val email: String?,
    val isin: String?,
    val title: String,
    private val alertLocale: Locale,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in a fixed order that createFromParcel reads back in the same order, so
     * changing either side alone assigns values to the wrong properties.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeLong(alertId)
            writeString(email)
            writeString(isin)
            writeString(title)
            writeSerializable(alertLocale)
        }
    }

    /**
     * Gives the language name in the default display locale, so a German locale reads "German"
     * under an English default.
     */
    val language: String
        get() = alertLocale.displayLanguage

    /**
     * Only the language code is kept, so a de-CH locale becomes "de" and fromEntity rebuilds it
     * without the region.
     */
    fun toEntity(): NewsAlertEntity {
        return NewsAlertEntity(
            alertId = alertId,
            email = email,
            isin = isin,
            title = title,
            language = alertLocale.language
        )
    }

    class Creator : Parcelable.Creator<NewsAlertItem> {
        override fun createFromParcel(parcel: Parcel) = NewsAlertItem(
            alertId = parcel.readLong(),
            email = parcel.readString(),
            isin = parcel.readString(),
            title = parcel.readString()!!,
            alertLocale = parcel.readSerializable() as Locale
        )

        override fun newArray(size: Int) = arrayOfNulls<NewsAlertItem?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewsAlertItem> = Creator()

        fun fromEntity(entity: NewsAlertEntity): NewsAlertItem {
            return NewsAlertItem(
                alertId = entity.alertId,
                email = entity.email,
                isin = entity.isin,
                title = entity.title,
                alertLocale = Locale.forLanguageTag(entity.language)
            )
        }
    }
}
