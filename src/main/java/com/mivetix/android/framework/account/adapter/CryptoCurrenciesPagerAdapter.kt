/*
 * Supplies a pager with three fixed pages, in the order exchange, totals-and-orders, then
 * transactions, with titles read from resources. Being a FragmentStatePagerAdapter, it asks
 * getItem for a new fragment whenever a page must be created. getCount, getItem and getPageTitle
 * must agree on the same three positions.
 */
package com.mivetix.android.framework.account.adapter

import android.content.res.Resources
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.mivetix.android.framework.account.R
import com.mivetix.android.framework.account.fragment.CryptoCurrenciesExchangeFragment
import com.mivetix.android.framework.account.fragment.CryptoCurrenciesTotalValueAndOrdersFragment
import com.mivetix.android.framework.account.fragment.CryptoCurrenciesTransactionsFragment

class CryptoCurrenciesPagerAdapter(
        fragmentManager: FragmentManager,
        private val resources: Resources
) : FragmentStatePagerAdapter(fragmentManager) {

    override fun getCount(): Int {
        // Must match the branches of getItem and getPageTitle, since any position past them
        // throws.
        return 3
    }

    override fun getItem(position: Int): Fragment {
        // A new instance is returned on each call, and the manager owns the fragment's state from
        // then on.
        return when (position) {
            0 -> CryptoCurrenciesExchangeFragment.newInstance()
            1 -> CryptoCurrenciesTotalValueAndOrdersFragment.newInstance()
            2 -> CryptoCurrenciesTransactionsFragment.newInstance()
            else -> throw IllegalArgumentException("No Fragment to display at position $position")
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        // Out-of-range positions throw instead of returning a blank title.
        return when (position) {
            0 -> resources.getString(R.string.sq_exchange)
            1 -> resources.getString(R.string.sq_orders)
            2 -> resources.getString(R.string.sq_transactions)
            else -> throw IllegalArgumentException("No Fragment at position $position")
        }
    }
}
