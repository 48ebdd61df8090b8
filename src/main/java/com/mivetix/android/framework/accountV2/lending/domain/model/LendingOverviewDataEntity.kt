/*
 * Carries one lending overview snapshot as immutable values; dateSince and joinShortcutAction may
 * be null, and StatusEntity decides whether dates, loans and shortcuts apply.
 */
package com.mivetix.android.framework.accountV2.lending.domain.model

import java.math.BigDecimal

data class LendingOverviewDataEntity(
    val status: StatusEntity,
    val currency: String,
    val totalRevenue: BigDecimal,
    val dateSince: String?,
    val securitiesLendingScheme: SecuritiesLendingSchemeEntity,
    val loans: List<LoanEntity>,
    val shortcutItems: List<LendingShortcutItemEntity>,
    val joinShortcutAction: JoinShortcutActionEntity?
)
