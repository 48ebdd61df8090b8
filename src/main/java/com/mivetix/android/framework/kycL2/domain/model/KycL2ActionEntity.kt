/*
 * Sealed set of cases, so a when over them can be exhaustive without else; only NoticePeriod
 * carries data.
 */
package com.mivetix.android.framework.kycL2.domain.model

sealed interface KycL2ActionEntity {

    data class NoticePeriod(val remainingDays: Long) : KycL2ActionEntity

    object WarningPeriod : KycL2ActionEntity

    object LastDay : KycL2ActionEntity

    object DueToday : KycL2ActionEntity

    object Overdue : KycL2ActionEntity

    object NoKycL2 : KycL2ActionEntity

    object NoMessage : KycL2ActionEntity
}
