package com.mivetix.android.framework.regulatoryAuthority.domain.model

/**
 * The bank entity the user trades with: the Swiss one or the European (Luxembourg) one.
 */
enum class RegulatoryAuthorityEntity {
    SWITZERLAND,
    EUROPE,
}
