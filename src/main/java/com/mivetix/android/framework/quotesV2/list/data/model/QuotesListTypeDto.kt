/*
 * Describes which quote list is meant, as a data-layer type built from the domain's
 * QuotesListTypeEntity. Each fixed list is a singleton object, so there is one shared instance per
 * list and it is compared by identity. Personal pages and personal lists are data classes that
 * carry their own DTO. The companion's fromEntity turns each entity case into its counterpart
 * here.
 */
package com.mivetix.android.framework.quotesV2.list.data.model

import com.mivetix.android.framework.quotesV2.list.domain.model.QuotesListTypeEntity

sealed interface QuotesListTypeDto {

    object Currencies : QuotesListTypeDto

    object Indices : QuotesListTypeDto

    object Cryptocurrencies : QuotesListTypeDto

    object Movers : QuotesListTypeDto

    object BestTurnover : QuotesListTypeDto

    object BestVolume : QuotesListTypeDto

    object AEX25 : QuotesListTypeDto

    object ATX : QuotesListTypeDto

    object BEL20 : QuotesListTypeDto

    object CAC40 : QuotesListTypeDto

    object DAX : QuotesListTypeDto

    object DJEuroStoxx50 : QuotesListTypeDto

    object DowJones : QuotesListTypeDto

    object HEX25 : QuotesListTypeDto

    object KFX : QuotesListTypeDto

    object Nasdaq : QuotesListTypeDto

    object OMX : QuotesListTypeDto

    object SLI : QuotesListTypeDto

    object SMI : QuotesListTypeDto

    object SMIM : QuotesListTypeDto

    object SPI : QuotesListTypeDto

    object Favorites : QuotesListTypeDto

    /**
     * Wraps a PersonalPageDto, so two instances are equal only when their wrapped DTOs are equal,
     * unlike the singleton cases.
     */
    data class PersonalPage(val personalPage: PersonalPageDto) : QuotesListTypeDto

    /**
     * Like PersonalPage, equality and hashing follow the wrapped PersonalListDto.
     */
    data class PersonalList(val personalList: PersonalListDto) : QuotesListTypeDto

    object PFFunds : QuotesListTypeDto

    companion object {
        /**
         * Matches the entity's runtime case. Fixed-list cases return the matching singleton, while
         * the two personal cases first convert their payload through that payload DTO's own
         * fromEntity and then wrap the result.
         */
        fun fromEntity(entity: QuotesListTypeEntity): QuotesListTypeDto {
            // Used as an expression with no else branch, so compilation fails if a new entity case
            // has no branch here.
            return when (entity) {
                is QuotesListTypeEntity.AEX25 -> AEX25
                is QuotesListTypeEntity.ATX -> ATX
                is QuotesListTypeEntity.BEL20 -> BEL20
                is QuotesListTypeEntity.BestTurnover -> BestTurnover
                is QuotesListTypeEntity.BestVolume -> BestVolume
                is QuotesListTypeEntity.CAC40 -> CAC40
                is QuotesListTypeEntity.Cryptocurrencies -> Cryptocurrencies
                is QuotesListTypeEntity.DAX -> DAX
                is QuotesListTypeEntity.DJEuroStoxx50 -> DJEuroStoxx50
                is QuotesListTypeEntity.DowJones -> DowJones
                is QuotesListTypeEntity.HEX25 -> HEX25
                is QuotesListTypeEntity.KFX -> KFX
                is QuotesListTypeEntity.Movers -> Movers
                is QuotesListTypeEntity.Nasdaq -> Nasdaq
                is QuotesListTypeEntity.OMX -> OMX
                is QuotesListTypeEntity.SLI -> SLI
                is QuotesListTypeEntity.SMI -> SMI
                is QuotesListTypeEntity.SMIM -> SMIM
                is QuotesListTypeEntity.SPI -> SPI
                is QuotesListTypeEntity.Currencies -> Currencies
                is QuotesListTypeEntity.Favorites -> Favorites
                is QuotesListTypeEntity.Indices -> Indices
                is QuotesListTypeEntity.PFFunds -> PFFunds
                is QuotesListTypeEntity.PersonalList -> PersonalList(PersonalListDto.fromEntity(entity.personalList))
                is QuotesListTypeEntity.PersonalPage -> PersonalPage(PersonalPageDto.fromEntity(entity.personalPage))
            }
        }
    }
}
