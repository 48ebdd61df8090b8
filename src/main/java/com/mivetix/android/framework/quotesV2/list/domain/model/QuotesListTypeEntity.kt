/*
 * Identifies which list of quotes to show. Fixed lists are singleton objects, compared by
 * identity. Personal lists and pages are data classes, compared by the entity they wrap, so two
 * PersonalList values with the same id and name are the same list type.
 */
package com.mivetix.android.framework.quotesV2.list.domain.model

/**
 * The lists of quotes: market lists (shares, currencies, crypto, indices), the index component
 * lists, the favorites and the user's personal lists and pages.
 */
sealed class QuotesListTypeEntity {
    object AEX25 : QuotesListTypeEntity()
    object ATX : QuotesListTypeEntity()
    object BEL20 : QuotesListTypeEntity()
    object BestTurnover : QuotesListTypeEntity()
    object BestVolume : QuotesListTypeEntity()
    object CAC40 : QuotesListTypeEntity()
    object Cryptocurrencies : QuotesListTypeEntity()
    object Currencies : QuotesListTypeEntity()
    object DAX : QuotesListTypeEntity()
    object DJEuroStoxx50 : QuotesListTypeEntity()
    object DowJones : QuotesListTypeEntity()
    object Favorites : QuotesListTypeEntity()
    object HEX25 : QuotesListTypeEntity()
    object Indices : QuotesListTypeEntity()
    object KFX : QuotesListTypeEntity()
    object Movers : QuotesListTypeEntity()
    object Nasdaq : QuotesListTypeEntity()
    object OMX : QuotesListTypeEntity()
    object PFFunds : QuotesListTypeEntity()
    object SLI : QuotesListTypeEntity()
    object SMI : QuotesListTypeEntity()
    object SMIM : QuotesListTypeEntity()
    object SPI : QuotesListTypeEntity()
    /**
     * Equality follows the id and the name of PersonalListEntity, so renaming a list gives a
     * different list type.
     */
    data class PersonalList(val personalList: PersonalListEntity) : QuotesListTypeEntity()
    /**
     * Equality covers the folder name, the page identifier and the page name.
     */
    data class PersonalPage(val personalPage: PersonalPageEntity) : QuotesListTypeEntity()
}
