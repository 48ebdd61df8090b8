/*
 * Inflates a layout that combines the crypto currency total value and orders screens and loads no
 * data itself. Its only logic is cleanup.
 */
package com.mivetix.android.framework.account.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mivetix.android.framework.account.R
import com.mivetix.android.framework.account.extension.removeFragmentWithId

/**
 * This fragment displays the crypto currencies total value and orders fragments.
 */
class CryptoCurrenciesTotalValueAndOrdersFragment : Fragment() {
    companion object {
        fun newInstance() = CryptoCurrenciesTotalValueAndOrdersFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            = inflater?.inflate(R.layout.sq_fragment_crypto_currencies_total_value_and_orders, container, false)

    override fun onDestroyView() {
        // Removes both child fragments by their layout ids before the superclass destroys the view
        // that holds them.
        childFragmentManager.let { fragmentManager ->
            fragmentManager.removeFragmentWithId(R.id.crypto_currencies_orders)
            fragmentManager.removeFragmentWithId(R.id.crypto_currencies_total_value)
        }

        super.onDestroyView()
    }
}
