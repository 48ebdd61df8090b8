/*
 * Supplies a pager with one welcome-card fragment per card. The fragments are built on demand from
 * the list, indexed by page position.
 */
package com.mivetix.android.adapter

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.mivetix.android.fragment.WelcomeCardFragment
import com.mivetix.android.model.WelcomeCard

class WelcomeCardsAdapter(fragmentManager: FragmentManager, private val cards: List<WelcomeCard>) : FragmentStatePagerAdapter(fragmentManager) {

    override fun getCount() = cards.size

    /**
     * A new fragment is created for each position the pager asks for, so position must be within 0
     * until cards.size.
     */
    override fun getItem(position: Int): WelcomeCardFragment = WelcomeCardFragment.newInstance(cards[position])

}
