/*
 * Models each kind of quotes list the presentation layer can show as a Parcelable sealed
 * hierarchy: one singleton per fixed list and two data classes wrapping a personal list or page.
 * Each case carries a label string resource and an id, and iconRes picks a flag drawable for it.
 * toEntity and the companion's fromEntity convert between these items and the domain
 * QuotesListTypeEntity cases.
 */
package com.mivetix.android.framework.quotesV2.list.presentation.model

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.mivetix.android.framework.R
import com.mivetix.android.framework.quotesV2.list.domain.model.QuotesListTypeEntity
import kotlinx.parcelize.Parcelize

/**
 * Every singleton passes only a string resource, so its id stays the empty default; only the two
 * personal cases build an id from the item they wrap.
 */
sealed class QuotesListTypeItem(@StringRes val labelRes: Int, val id: String = "") : Parcelable {

    @Parcelize
    object AEX25 : QuotesListTypeItem(R.string.sq_aex_25)

    @Parcelize
    object ATX : QuotesListTypeItem(R.string.sq_atx)

    @Parcelize
    object BEL20 : QuotesListTypeItem(R.string.sq_bel_20)

    @Parcelize
    object BestTurnover : QuotesListTypeItem(R.string.sq_market_turnover)

    @Parcelize
    object BestVolume : QuotesListTypeItem(R.string.sq_market_volume)

    @Parcelize
    object CAC40 : QuotesListTypeItem(R.string.sq_cac_40)

    @Parcelize
    object Cryptocurrencies : QuotesListTypeItem(R.string.sq_cryptocurrencies)

    @Parcelize
    object Currencies : QuotesListTypeItem(R.string.sq_currencies)

    @Parcelize
    object DAX : QuotesListTypeItem(R.string.sq_dax)

    @Parcelize
    object DJEuroStoxx50 : QuotesListTypeItem(R.string.sq_dj_euro_stoxx_50)

    @Parcelize
    object DowJones : QuotesListTypeItem(R.string.sq_dow_jones)

    @Parcelize
    object Favorites : QuotesListTypeItem(R.string.sq_market_favourites)

    @Parcelize
    object HEX25 : QuotesListTypeItem(R.string.sq_hex_25)

    @Parcelize
    object Indices : QuotesListTypeItem(R.string.sq_indices)

    @Parcelize
    object KFX : QuotesListTypeItem(R.string.sq_kfx)

    @Parcelize
    object Movers : QuotesListTypeItem(R.string.sq_market_movers)

    @Parcelize
    object Nasdaq : QuotesListTypeItem(R.string.sq_nasdaq)

    @Parcelize
    object OMX : QuotesListTypeItem(R.string.sq_omx)

    @Parcelize
    object PFFunds : QuotesListTypeItem(R.string.sq_pf_funds)

    /**
     * Passes 0 as labelRes, which Android never assigns as a resource ID, so this case has no
     * label string of its own. Its id is the wrapped list's id run through toString, so an id of
     * 42 becomes "42".
     */
    @Parcelize
    data class PersonalList(val personalList: PersonalListItem) :
        QuotesListTypeItem(0, personalList.id.toString())

    /**
     * Also uses 0 as labelRes. The id is folderName followed directly by pageIdentifier with no
     * separator, so folder "Markets" with page identifier "3" yields "Markets3".
     */
    @Parcelize
    data class PersonalPage(val personalPage: PersonalPageItem) :
        QuotesListTypeItem(0, personalPage.folderName + personalPage.pageIdentifier)

    @Parcelize
    object SLI : QuotesListTypeItem(R.string.sq_sli)

    @Parcelize
    object SMI : QuotesListTypeItem(R.string.sq_smi)

    @Parcelize
    object SMIM : QuotesListTypeItem(R.string.sq_smim)

    @Parcelize
    object SPI : QuotesListTypeItem(R.string.sq_spi)

    /**
     * Every case not listed falls to the else branch and gets the globe drawable. These include
     * BestTurnover, BestVolume, Cryptocurrencies, Currencies, Favorites, Indices, Movers, PFFunds
     * and both personal cases. A new subclass therefore compiles without a branch here and gets
     * the globe icon.
     */
    @get:DrawableRes
    val iconRes: Int
        get() = when (this) {
            AEX25 -> R.drawable.sq_ic_flag_nlg
            ATX -> R.drawable.sq_ic_flag_aus
            BEL20 -> R.drawable.sq_ic_flag_bef
            CAC40 -> R.drawable.sq_ic_flag_frf
            DAX -> R.drawable.sq_ic_flag_dem
            DJEuroStoxx50 -> R.drawable.sq_ic_flag_eur
            DowJones -> R.drawable.sq_ic_flag_usd
            HEX25 -> R.drawable.sq_ic_flag_fim
            KFX -> R.drawable.sq_ic_flag_dkk
            Nasdaq -> R.drawable.sq_ic_flag_usd
            // OMX is named explicitly but resolves to the same drawable as the else branch.
            OMX -> R.drawable.sq_ic_flag_globe
            SLI, SMI, SMIM, SPI -> R.drawable.sq_ic_flag_chf
            else -> R.drawable.sq_ic_flag_globe
        }

    /**
     * This when is an expression with no else, so the compiler needs a branch for every subclass,
     * and adding a case fails compilation here until it is mapped. Singletons match by equality.
     * The two data classes match by type and hand their payload to the wrapped item's own
     * toEntity.
     */
    fun toEntity(): QuotesListTypeEntity =
        when (this) {
            AEX25 -> QuotesListTypeEntity.AEX25
            ATX -> QuotesListTypeEntity.ATX
            BEL20 -> QuotesListTypeEntity.BEL20
            BestTurnover -> QuotesListTypeEntity.BestTurnover
            BestVolume -> QuotesListTypeEntity.BestVolume
            CAC40 -> QuotesListTypeEntity.CAC40
            Cryptocurrencies -> QuotesListTypeEntity.Cryptocurrencies
            Currencies -> QuotesListTypeEntity.Currencies
            DAX -> QuotesListTypeEntity.DAX
            DJEuroStoxx50 -> QuotesListTypeEntity.DJEuroStoxx50
            DowJones -> QuotesListTypeEntity.DowJones
            Favorites -> QuotesListTypeEntity.Favorites
            HEX25 -> QuotesListTypeEntity.HEX25
            Indices -> QuotesListTypeEntity.Indices
            KFX -> QuotesListTypeEntity.KFX
            Movers -> QuotesListTypeEntity.Movers
            Nasdaq -> QuotesListTypeEntity.Nasdaq
            OMX -> QuotesListTypeEntity.OMX
            PFFunds -> QuotesListTypeEntity.PFFunds
            SLI -> QuotesListTypeEntity.SLI
            SMI -> QuotesListTypeEntity.SMI
            SMIM -> QuotesListTypeEntity.SMIM
            SPI -> QuotesListTypeEntity.SPI
            is PersonalList -> QuotesListTypeEntity.PersonalList(this.personalList.toEntity())
            is PersonalPage -> QuotesListTypeEntity.PersonalPage(this.personalPage.toEntity())
        }

    companion object {
        /**
         * This is the inverse of toEntity and also has no else, so a new QuotesListTypeEntity case
         * breaks compilation here. Fixed cases return the shared singleton. Personal cases rebuild
         * their wrapper through PersonalListItem.fromEntity or PersonalPageItem.fromEntity, whose
         * result then sets id and labelRes through the constructors above.
         */
        fun fromEntity(entity: QuotesListTypeEntity): QuotesListTypeItem =
            when (entity) {
                QuotesListTypeEntity.AEX25 -> AEX25
                QuotesListTypeEntity.ATX -> ATX
                QuotesListTypeEntity.BEL20 -> BEL20
                QuotesListTypeEntity.BestTurnover -> BestTurnover
                QuotesListTypeEntity.BestVolume -> BestVolume
                QuotesListTypeEntity.CAC40 -> CAC40
                QuotesListTypeEntity.Cryptocurrencies -> Cryptocurrencies
                QuotesListTypeEntity.Currencies -> Currencies
                QuotesListTypeEntity.DAX -> DAX
                QuotesListTypeEntity.DJEuroStoxx50 -> DJEuroStoxx50
                QuotesListTypeEntity.DowJones -> DowJones
                QuotesListTypeEntity.Favorites -> Favorites
                QuotesListTypeEntity.HEX25 -> HEX25
                QuotesListTypeEntity.Indices -> Indices
                QuotesListTypeEntity.KFX -> KFX
                QuotesListTypeEntity.Movers -> Movers
                QuotesListTypeEntity.Nasdaq -> Nasdaq
                QuotesListTypeEntity.OMX -> OMX
                QuotesListTypeEntity.PFFunds -> PFFunds
                QuotesListTypeEntity.SLI -> SLI
                QuotesListTypeEntity.SMI -> SMI
                QuotesListTypeEntity.SMIM -> SMIM
                QuotesListTypeEntity.SPI -> SPI
                is QuotesListTypeEntity.PersonalList -> PersonalList(
                    PersonalListItem.fromEntity(
                        entity.personalList
                    )
                )
                is QuotesListTypeEntity.PersonalPage -> PersonalPage(
                    PersonalPageItem.fromEntity(
                        entity.personalPage
                    )
                )
            }
    }
}
