/*
 * Answers only the currency-converter ability. Handling it shows a new converter fragment in the
 * fullscreen position through the Mivetix singleton.
 */
package com.mivetix.android.framework.converter

import androidx.fragment.app.Fragment
import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.converter.fragment.CurrencyConverterFragment
import com.mivetix.android.framework.interfaces.Module

class ConverterModule : Module {

    override fun can(ability: Module.Ability): Boolean {
        return ability == Module.Ability.DISPLAY_CURRENCY_CONVERTER
    }

    override fun handle(ability: Module.Ability, vararg params: Any) {
        // Any other ability lands in the empty branch, so handle does nothing for abilities that
        // can rejects.
        when (ability) {
            Module.Ability.DISPLAY_CURRENCY_CONVERTER -> displayCurrencyConverter()
            else -> {
            }
        }

    }

    private fun displayCurrencyConverter() {
        val fragment = CurrencyConverterFragment.newInstance()
        Mivetix.getInstance().startFragment(Mivetix.FragmentPosition.FULLSCREEN, fragment as Fragment, null)
    }
}
