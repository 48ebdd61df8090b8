package com.mivetix.android.framework.quotesV2.list.domain.model

import com.mivetix.android.framework.regulatoryAuthority.domain.model.RegulatoryAuthorityEntity

/**
 * The stock markets of the shares lists (movers, best volume, best turnover).
 */
enum class MarketEntity {
    AUSTRIA,
    CANADA,
    EURONEXT,
    GERMANY,
    ITALY,
    SCANDINAVIA,
    SWITZERLAND,
    UK,
    US,
    ;

    companion object {
        /** The home market of the entity: Switzerland for the Swiss one, Germany for the European one. */
        fun fromRegulatoryAuthority(regulatoryAuthority: RegulatoryAuthorityEntity): MarketEntity = when (regulatoryAuthority) {
            RegulatoryAuthorityEntity.SWITZERLAND -> SWITZERLAND
            RegulatoryAuthorityEntity.EUROPE -> GERMANY
        }
    }
}
