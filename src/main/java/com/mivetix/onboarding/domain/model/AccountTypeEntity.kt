/*
 * Closed set of account kinds as data objects, so a when expression over AccountTypeEntity can be
 * exhaustive without an else branch.
 */
package com.mivetix.onboarding.domain.model

sealed interface AccountTypeEntity {
    data object Unknown : AccountTypeEntity
    data object TradingSQB : AccountTypeEntity
    data object TradingSQBE : AccountTypeEntity
    data object SmartTradingSQB : AccountTypeEntity
    data object ForexSQB : AccountTypeEntity
    data object ForexSQCM : AccountTypeEntity
    data object SmartForexSQB : AccountTypeEntity
    data object SmartInvestEasySQB : AccountTypeEntity
    data object TradingSQMEA : AccountTypeEntity
}
