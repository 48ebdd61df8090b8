/*
 * Presentation counterpart of the asset pills, tying each pill to a label string and the route it
 * opens.
 */
package com.mivetix.android.framework.accountV2.assets.presentation.model

import androidx.annotation.StringRes
import com.mivetix.android.framework.R
import com.mivetix.android.framework.accountV2.assets.domain.model.AssetPillEntity
import com.mivetix.android.framework.common.ui.model.RouteItem

enum class AssetPillItem(@StringRes val labelRes: Int, val route: RouteItem) {
    POSITIONS(R.string.sq_assets_pill_positions, RouteItem.Account.Overview.Assets.Positions),
    LENDING(R.string.sq_assets_pill_lending, RouteItem.Account.Overview.Assets.Lending);

    companion object {
        /**
         * Matches by constant name, so both enums must keep the same names or valueOf throws.
         */
        fun fromEntity(entity: AssetPillEntity): AssetPillItem = valueOf(entity.name)
    }
}
