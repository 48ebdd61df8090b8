package com.mivetix.android.framework.mivetix_go

import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.config.WhiteLabel
import com.mivetix.android.framework.interfaces.Module
import com.mivetix.android.framework.mivetix_go.fragment.PromotionsListFragment

/**
 * This module handles the display of the Mivetix GO promotions.
 */
class MivetixGoModule : Module {

    override fun can(ability: Module.Ability): Boolean = ability == Module.Ability.DISPLAY_MIVETIX_GO

    /**
     * Other abilities are ignored, and params is never read.
     */
    override fun handle(ability: Module.Ability, vararg params: Any) {
        when (ability) {
            Module.Ability.DISPLAY_MIVETIX_GO -> displayMivetixGo()
            else -> {
            }
        }
    }

    private fun displayMivetixGo() {
        // Does nothing when the white label disables Mivetix GO, even though can() still
        // accepts the ability.
        if (WhiteLabel.getInstance().mivetixGo) {
            Mivetix.getInstance().startFragment(Mivetix.FragmentPosition.FULLSCREEN,
                    PromotionsListFragment.newInstance(), null)
        }
    }
}
