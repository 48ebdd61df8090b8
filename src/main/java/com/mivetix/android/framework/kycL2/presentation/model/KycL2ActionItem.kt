/*
 * Mirrors each domain KycL2ActionEntity case as a UI-side item, and fromEntity converts each
 * domain value into its matching item.
 */
package com.mivetix.android.framework.kycL2.presentation.model

import com.mivetix.android.framework.kycL2.domain.model.KycL2ActionEntity

sealed interface KycL2ActionItem {
    object DueToday : KycL2ActionItem
    /**
     * This is the only case that carries data, and remainingDays is passed through from the entity
     * unchanged.
     */
    data class NoticePeriod(val remainingDays: Long) : KycL2ActionItem
    object LastDay : KycL2ActionItem
    object NoMessage : KycL2ActionItem
    object NoKycL2 : KycL2ActionItem
    object Overdue : KycL2ActionItem
    object  WarningPeriod : KycL2ActionItem

    companion object {
        fun fromEntity(entity: KycL2ActionEntity): KycL2ActionItem {
            // The when is used as an expression with no else branch, so every entity case must be
            // listed, and any new entity case needs a matching branch here.
            return when (entity) {
                is KycL2ActionEntity.DueToday -> DueToday
                is KycL2ActionEntity.NoticePeriod -> NoticePeriod(remainingDays = entity.remainingDays)
                is KycL2ActionEntity.LastDay -> LastDay
                is KycL2ActionEntity.NoMessage -> NoMessage
                is KycL2ActionEntity.NoKycL2 -> NoKycL2
                is KycL2ActionEntity.Overdue -> Overdue
                is KycL2ActionEntity.WarningPeriod -> WarningPeriod
            }
        }
    }
}
