/*
 * Builds the lending screen's state from the domain overview entity and the selected display
 * value. fromEntity copies currency and revenue, derives the visibility flags from the status, and
 * formats the since-date. It also converts each loan with the display value and currency, and
 * picks string resources for the empty-loans label and the about link. Whether a join action
 * exists decides if joining is offered.
 */
package com.mivetix.android.framework.accountV2.lending.presentation.model

import androidx.annotation.StringRes
import com.mivetix.android.framework.R
import com.mivetix.android.framework.accountV2.lending.domain.model.DisplayLendingValueEntity
import com.mivetix.android.framework.accountV2.lending.domain.model.LendingOverviewDataEntity
import com.mivetix.android.framework.accountV2.lending.domain.model.SecuritiesLendingSchemeEntity
import com.mivetix.android.framework.accountV2.lending.domain.model.StatusEntity
import java.math.BigDecimal
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The lending screen: revenue, ongoing loans, shortcuts and, while the client may still join, the
 * way to join.
 */
data class LendingOverviewDataItem(
    val currency: String,
    val totalRevenue: BigDecimal,
    val showSinceDate: Boolean,
    val dateSinceFormatted: String,
    val showOngoingLoans: Boolean,
    val loans: List<LoanItem>,
    @StringRes val loansListEmptyLabelRes: Int,
    @StringRes val aboutUrlRes: Int,
    val shortcutItems: List<LendingShortcutItem>,
    val joinShortcutAction: JoinShortcutActionItem?,
) {
    /**
     * True exactly when fromEntity found a join action in the entity.
     */
    val canJoinToSecuritiesLending: Boolean
        get() = joinShortcutAction != null

    companion object {
        /**
         * Parsed with Locale.ROOT so the device locale does not change how the bank's date is
         * read.
         */
        private const val BANK_DATE_FORMAT = "yyyy-MM-dd"

        /**
         * showSinceDate needs both a status that allows it and a non-null date. With a null date
         * the flag is false and dateSinceFormatted is an empty string.
         */
        fun fromEntity(entity: LendingOverviewDataEntity, displayValue: DisplayLendingValueEntity) = LendingOverviewDataItem(
            currency = entity.currency,
            totalRevenue = entity.totalRevenue,
            showSinceDate = entity.status.isSinceDateAvailable() && entity.dateSince != null,
            dateSinceFormatted = entity.dateSince?.let { formatDate(it) }.orEmpty(),
            showOngoingLoans = entity.status.isOngoingLoansListAvailable(),
            loans = entity.loans.map { LoanItem.fromEntity(it, displayValue, entity.currency) },
            loansListEmptyLabelRes = if (entity.status == StatusEntity.ELIGIBLE) {
                // Only ELIGIBLE gets its own empty-list text. Every other status shares
                // sq_ongoing_loans_empty.
                R.string.sq_ongoing_loans_empty_eligible
            } else {
                R.string.sq_ongoing_loans_empty
            },
            aboutUrlRes = when (entity.securitiesLendingScheme) {
                // The when is an expression, so it must cover every scheme constant. A constant
                // added to the enum stops compilation here until it gets a URL.
                SecuritiesLendingSchemeEntity.SQB -> R.string.sq_about_securities_lending_url_sqb
                SecuritiesLendingSchemeEntity.SQE -> R.string.sq_about_securities_lending_url_sqbe
                SecuritiesLendingSchemeEntity.NOT_DEFINED -> R.string.sq_about_securities_lending_url_not_defined
            },
            shortcutItems = entity.shortcutItems.map { LendingShortcutItem.fromEntity(it) },
            joinShortcutAction = entity.joinShortcutAction?.let { JoinShortcutActionItem.fromEntity(it) },
        )

        /**
         * The bank sends the date as year-month-day; it is shown in the device's format, or as
         * sent when it does not parse.
         */
        private fun formatDate(date: String): String = try {
            // A new SimpleDateFormat is made per call because instances are not thread-safe.
            // Parsing is lenient by default, so a month of 13 rolls into the next year instead of
            // failing, and text after the day is ignored.
            SimpleDateFormat(BANK_DATE_FORMAT, Locale.ROOT).parse(date)
                ?.let { DateFormat.getDateInstance().format(it) } ?: date
        } catch (_: ParseException) {
            // A value that does not parse from its start is returned unchanged.
            date
        }
    }
}
