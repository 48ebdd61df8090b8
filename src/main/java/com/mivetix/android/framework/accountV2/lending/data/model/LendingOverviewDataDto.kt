/*
 * Turns the lending overview response into its domain entity, filling defaults and deriving
 * shortcut data on the way. The status is converted once and reused for both the status field and
 * its shortcut items. The join action is chosen from the raw status and lending scheme.
 */
package com.mivetix.android.framework.accountV2.lending.data.model

import androidx.annotation.Keep
import com.mivetix.android.framework.accountV2.lending.domain.model.JoinShortcutActionEntity
import com.mivetix.android.framework.accountV2.lending.domain.model.LendingOverviewDataEntity
import java.math.BigDecimal

@Keep
internal data class LendingOverviewDataDto(
    val status: StatusDto,
    val currency: String,
    val totalRevenue: BigDecimal?,
    val dateSince: String?,
    val securitiesLendingScheme: SecuritiesLendingSchemeDto,
    val loans: List<LoanDto>
) {
    fun toEntity(): LendingOverviewDataEntity {
        val statusEntity = status.toEntity()

        // A missing total revenue becomes zero instead of null, and every loan is converted
        // through its own toEntity.
        return LendingOverviewDataEntity(
            status = statusEntity,
            currency = currency,
            totalRevenue = totalRevenue ?: BigDecimal.ZERO,
            dateSince = dateSince,
            securitiesLendingScheme = securitiesLendingScheme.toEntity(),
            loans = loans.map { it.toEntity() },
            shortcutItems = statusEntity.getShortcutItems(),
            joinShortcutAction = getJoinShortcutAction(status, securitiesLendingScheme)

        )
    }

    private fun getJoinShortcutAction(
        status: StatusDto,
        securitiesLendingScheme: SecuritiesLendingSchemeDto
    ): JoinShortcutActionEntity? {
        // Example: ELIGIBLE with SQE gives SHOW_SQE_DISCLAIMER. ELIGIBLE with NOT_DEFINED gives
        // null. OPTED_OUT gives CALL_TO_OPT_IN whatever the scheme. OPTED_IN, NOT_ELIGIBLE and
        // NOT_DEFINED give null, so no join action.
        return when (status) {
            StatusDto.ELIGIBLE -> {
                when (securitiesLendingScheme) {
                    SecuritiesLendingSchemeDto.SQB -> JoinShortcutActionEntity.SHOW_SQB_WEB_VIEW
                    SecuritiesLendingSchemeDto.SQE -> JoinShortcutActionEntity.SHOW_SQE_DISCLAIMER
                    else -> null
                }
            }
            StatusDto.OPTED_OUT -> JoinShortcutActionEntity.CALL_TO_OPT_IN
            else -> null
        }
    }
}
