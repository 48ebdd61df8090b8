/*
 * Turns account-overview domain entities into shortcut items for the UI, each with an enum id, an
 * icon, a label, an optional formatted value and an optional warning string. Each nested subclass
 * has its own Id enum and a companion fromEntity that switches on the entity and picks fixed
 * drawable and string resources. Only Section carries a value, built from the entity's amount and
 * currency. Only its CASH branch can set a warning.
 */
package com.mivetix.android.framework.accountV2.overview.presentation.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.mivetix.android.framework.R
import com.mivetix.android.framework.accountV2.overview.domain.model.AccountOverviewDocumentEntity
import com.mivetix.android.framework.accountV2.overview.domain.model.AccountOverviewRecommendationEntity
import com.mivetix.android.framework.accountV2.overview.domain.model.AccountOverviewSectionEntity
import com.mivetix.android.framework.accountV2.overview.domain.model.AccountOverviewServiceEntity
import com.mivetix.android.framework.accountV2.overview.domain.model.AccountOverviewSettingEntity
import com.mivetix.android.framework.common.extensions.withCurrency

/**
 * The id is typed as Enum<*> so items of different subclasses can sit in one list while each keeps
 * its own Id enum. Code that reads it compares it against the matching subclass constants. A
 * warningRes of 0 means no warning string; every subclass except Section always passes 0.
 */
sealed class AccountOverviewShortcutItem(
    val id: Enum<*>,
    @DrawableRes val iconRes: Int,
    @StringRes val labelRes: Int,
    val value: CharSequence?,
    @StringRes val warningRes: Int = 0
) {

    /**
     * Passes a null value and a 0 warning, so a document item has only an icon and a label.
     */
    class Document(
        id: Id,
        @DrawableRes iconRes: Int,
        @StringRes labelRes: Int
    ) : AccountOverviewShortcutItem(id, iconRes, labelRes, null, 0) {
        enum class Id {
            DOCUMENTS,
        }

        companion object {
            /**
             * The when is an expression over an enum with no else branch, so it must be
             * exhaustive. Adding a constant to AccountOverviewDocumentEntity stops compilation
             * until a branch is added here. The same holds for every fromEntity below.
             */
            fun fromEntity(entity: AccountOverviewDocumentEntity): Document = when (entity) {
                AccountOverviewDocumentEntity.DOCUMENTS -> Document(
                    Id.DOCUMENTS,
                    R.drawable.sq_ic_documents,
                    R.string.sq_documents
                )
            }
        }
    }

    class Recommendation(
        id: Id,
        @DrawableRes iconRes: Int,
        @StringRes labelRes: Int
    ) : AccountOverviewShortcutItem(id, iconRes, labelRes, null, 0) {
        enum class Id {
            RECOMMENDATION_NUMBER,
        }

        companion object {
            /**
             * Like Document, this item has no value or warning. Its label is the promo string, not
             * a plain title.
             */
            fun fromEntity(entity: AccountOverviewRecommendationEntity): Recommendation =
                when (entity) {
                    AccountOverviewRecommendationEntity.RECOMMENDATION_NUMBER -> Recommendation(
                        Id.RECOMMENDATION_NUMBER,
                        R.drawable.sq_ic_recommendation_number,
                        R.string.sq_recommendation_number_promo
                    )
                }
        }
    }

    class Section(
        id: Id,
        @DrawableRes iconRes: Int,
        @StringRes labelRes: Int,
        value: CharSequence?,
        @StringRes warningRes: Int = 0
    ) : AccountOverviewShortcutItem(id, iconRes, labelRes, value, warningRes) {
        enum class Id {
            ASSETS,
            BUYING_POWER,
            CASH,
            CRYPTOCURRENCIES,
            MARGIN,
        }

        companion object {
            /**
             * Unlike the other subclasses, the section entity carries data beyond its identity:
             * value, currency and hasWarning.
             */
            fun fromEntity(entity: AccountOverviewSectionEntity): Section {
                // The formatted amount is computed once, before the branch, and every Section id
                // displays it the same way.
                val value = entity.value.withCurrency(entity.currency)
                // Switches on entity.id rather than on the entity, because the entity is a data
                // holder and its kind lives in the nested Id.
                return when (entity.id) {
                    AccountOverviewSectionEntity.Id.ASSETS -> Section(
                        Id.ASSETS,
                        R.drawable.sq_ic_assets,
                        R.string.sq_assets,
                        value
                    )

                    // CASH is the only branch that reads hasWarning. True attaches
                    // sq_cash_warning. False yields 0, the same default the other branches get by
                    // omitting the argument.
                    AccountOverviewSectionEntity.Id.CASH -> Section(
                        Id.CASH,
                        R.drawable.sq_ic_cash,
                        R.string.sq_cash,
                        value,
                        if (entity.hasWarning) R.string.sq_cash_warning else 0
                    )

                    AccountOverviewSectionEntity.Id.CRYPTOCURRENCIES -> Section(
                        Id.CRYPTOCURRENCIES,
                        R.drawable.sq_ic_cryptocurrencies,
                        R.string.sq_cryptocurrencies,
                        value
                    )

                    // The label resource is sq_margin_used, so this row's value sits under a
                    // "used" label, not a plain margin title.
                    AccountOverviewSectionEntity.Id.MARGIN -> Section(
                        Id.MARGIN,
                        R.drawable.sq_ic_margin,
                        R.string.sq_margin_used,
                        value
                    )

                    AccountOverviewSectionEntity.Id.BUYING_POWER -> Section(
                        Id.BUYING_POWER,
                        R.drawable.sq_ic_buying_power,
                        R.string.sq_buying_power,
                        value
                    )
                }
            }
        }
    }

    class Service(
        id: Id,
        @DrawableRes iconRes: Int,
        @StringRes labelRes: Int
    ) : AccountOverviewShortcutItem(id, iconRes, labelRes, null, 0) {
        enum class Id {
            CRYPTO_ASSETS_TRANSFERS,
            LOMBARD_LOAN,
            OFFERS,
            STAKING_CRYPTO_ASSETS,
            TRADING_CREDITS,
        }

        companion object {
            /**
             * Icons are not unique across items. CRYPTO_ASSETS_TRANSFERS reuses the
             * cryptocurrencies icon, and OFFERS reuses the recommendation-number icon. To tell
             * items apart, use the id rather than iconRes.
             */
            fun fromEntity(entity: AccountOverviewServiceEntity): Service = when (entity) {
                AccountOverviewServiceEntity.CRYPTO_ASSETS_TRANSFERS -> Service(
                    Id.CRYPTO_ASSETS_TRANSFERS,
                    R.drawable.sq_ic_cryptocurrencies,
                    R.string.sq_crypto_currencies_transfers
                )

                AccountOverviewServiceEntity.LOMBARD_LOAN -> Service(
                    Id.LOMBARD_LOAN,
                    R.drawable.sq_ic_lombard_loan,
                    R.string.sq_lombard_loan
                )

                // Uses the same drawable as Recommendation.RECOMMENDATION_NUMBER but a different
                // label and a different Id enum.
                AccountOverviewServiceEntity.OFFERS -> Service(
                    Id.OFFERS,
                    R.drawable.sq_ic_recommendation_number,
                    R.string.sq_account_offers
                )

                AccountOverviewServiceEntity.STAKING_CRYPTO_ASSETS -> Service(
                    Id.STAKING_CRYPTO_ASSETS,
                    R.drawable.sq_ic_staking_crypto_assets,
                    R.string.sq_staking_crypto_assets
                )

                AccountOverviewServiceEntity.TRADING_CREDITS -> Service(
                    Id.TRADING_CREDITS,
                    R.drawable.sq_ic_flat_fee_trades,
                    R.string.sq_trading_credits
                )
            }
        }
    }

    class Setting(
        id: Id,
        @DrawableRes iconRes: Int,
        @StringRes labelRes: Int
    ) : AccountOverviewShortcutItem(id, iconRes, labelRes, null, 0) {
        enum class Id {
            MOBILE_LEVEL3,
            UNLINK_DEVICE,
        }

        companion object {
            /**
             * Both settings use sq_ic_mobile_level_3, so only their id and label separate them.
             */
            fun fromEntity(entity: AccountOverviewSettingEntity): Setting = when (entity) {
                AccountOverviewSettingEntity.MOBILE_LEVEL3 -> Setting(
                    Id.MOBILE_LEVEL3,
                    R.drawable.sq_ic_mobile_level_3,
                    R.string.sq_mobile_level3
                )

                // Shares the MOBILE_LEVEL3 icon. A click handler must branch on
                // Setting.Id.UNLINK_DEVICE, not on the drawable.
                AccountOverviewSettingEntity.UNLINK_DEVICE -> Setting(
                    Id.UNLINK_DEVICE,
                    R.drawable.sq_ic_mobile_level_3,
                    R.string.sq_unlink_device
                )
            }
        }
    }
}
