/*
 * Mirrors the domain account types one to one as presentation objects. fromEntity is a member, not
 * a companion function, so it is called on some AccountTypeItem instance whose own value has no
 * effect on the result.
 */
package com.mivetix.onboarding.presentation.model

import com.mivetix.onboarding.domain.model.AccountTypeEntity

/**
 * The kind of account being opened, which picks some texts and steps of the screens.
 */
sealed class AccountTypeItem {
    data object Unknown : AccountTypeItem()
    data object TradingSQB : AccountTypeItem()
    data object TradingSQBE : AccountTypeItem()
    data object SmartTradingSQB : AccountTypeItem()
    data object ForexSQB : AccountTypeItem()
    data object ForexSQCM : AccountTypeItem()
    data object SmartForexSQB : AccountTypeItem()
    data object SmartInvestEasySQB : AccountTypeItem()
    data object TradingSQMEA : AccountTypeItem()

    /**
     * With no else branch, this when compiles only while it names every AccountTypeEntity case, so
     * each new entity case needs a matching object here.
     */
    fun fromEntity(entity: AccountTypeEntity): AccountTypeItem = when (entity) {
        AccountTypeEntity.Unknown -> Unknown
        AccountTypeEntity.TradingSQB -> TradingSQB
        AccountTypeEntity.TradingSQBE -> TradingSQBE
        AccountTypeEntity.SmartTradingSQB -> SmartTradingSQB
        AccountTypeEntity.ForexSQB -> ForexSQB
        AccountTypeEntity.ForexSQCM -> ForexSQCM
        AccountTypeEntity.SmartForexSQB -> SmartForexSQB
        AccountTypeEntity.SmartInvestEasySQB -> SmartInvestEasySQB
        AccountTypeEntity.TradingSQMEA -> TradingSQMEA
    }
}
