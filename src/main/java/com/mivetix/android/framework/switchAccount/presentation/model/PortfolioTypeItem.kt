/*
 * Lists the portfolio types shown on screen, tying each type to a label string and an icon; FOREX
 * alone also names a Play Store app id. It maps to and from PortfolioTypeEntity by constant name,
 * so both enums must keep matching names.
 */
package com.mivetix.android.framework.switchAccount.presentation.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.mivetix.android.framework.R
import com.mivetix.android.framework.switchAccount.domain.model.PortfolioTypeEntity

enum class PortfolioTypeItem(
    @StringRes val labelRes: Int,
    @DrawableRes val iconRes: Int,
    val playStoreAppId: String? = null
) {
    E_PORTFOLIO(
        labelRes = R.string.sq_platform_e_portfolio,
        iconRes = R.drawable.sq_ic_trading_portfolio
    ),
    EPB(
        labelRes = R.string.sq_platform_robo_advisor,
        iconRes = R.drawable.sq_ic_robo_portfolio
    ),
    FOREX(
        labelRes = R.string.sq_platform_forex,
        iconRes = R.drawable.sq_ic_trading_portfolio,
        playStoreAppId = "com.mivetix.mobiletrader.android.wl.acm"
    ),
    SAVING(
        labelRes = R.string.sq_platform_saving,
        iconRes = R.drawable.sq_ic_trading_portfolio
    ),
    THIRD_PILLAR(
        labelRes = R.string.sq_platform_third_pillar,
        iconRes = R.drawable.sq_ic_trading_portfolio
    ),
    INVEST_EASY(
        labelRes = R.string.sq_invest_easy,
        iconRes = R.drawable.sq_ic_invest_easy_portfolio
    ),
    TRADING(
        labelRes = R.string.sq_platform_trading,
        iconRes = R.drawable.sq_ic_trading_portfolio
    );

    fun toEntity(): PortfolioTypeEntity {
        // valueOf throws IllegalArgumentException if PortfolioTypeEntity has no constant with this
        // name.
        return PortfolioTypeEntity.valueOf(this.name)
    }

    companion object {
        fun fromEntity(
            entity: PortfolioTypeEntity
        ): PortfolioTypeItem {
            // Because the match is by name, an entity constant with no counterpart here throws
            // IllegalArgumentException.
            return valueOf(entity.name)
        }
    }
}
