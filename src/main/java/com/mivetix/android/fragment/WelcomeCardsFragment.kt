/*
 * Shows a list of welcome cards as swipeable pages in a dialog: a next button moves forward one
 * page, and a skip control closes the cards. newInstance puts the cards into the arguments bundle,
 * and onViewCreated reads them back. onViewCreated then builds the pager adapter, binds the page
 * indicator and registers click and page listeners. onPageSelected hides skip on the last page.
 * onDestroyView unregisters the page listener and drops the view references, so clicks and page
 * callbacks only act on the current view. Closing dismisses the dialog, or, when the fragment is
 * not shown as a dialog, removes it through the activity's fragment manager.
 */
package com.mivetix.android.fragment

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.mivetix.android.R
import com.mivetix.android.adapter.WelcomeCardsAdapter
import com.mivetix.android.model.WelcomeCard
import com.mivetix.android.view.CircleViewPagerIndicator

class WelcomeCardsFragment : DialogFragment(), View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Set in onViewCreated and cleared in onDestroyView, so these are null whenever no view exists
     * and every use goes through a safe call.
     */
    private var skip: TextView? = null
    private var viewPager: ViewPager? = null

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.next -> displayNextScreen()
            R.id.skip -> closeWelcomeCards()
            else -> Unit
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.fragment_welcome_cards, container, false)
    }

    override fun onDestroyView() {
        // Releasing these references stops the fragment from holding on to views that have been
        // torn down, and removing the listener stops page callbacks from reaching a fragment
        // without a view.
        skip = null
        viewPager?.removeOnPageChangeListener(this)
        viewPager = null

        super.onDestroyView()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit
    override fun onPageScrollStateChanged(state: Int) = Unit
    override fun onPageSelected(position: Int) {
        // Elvis binds tighter than >=, so this compares against count or 0. With 3 cards, position
        // 2 gives 3 >= 3 and hides skip, while position 1 keeps it visible; with no adapter, skip
        // is always hidden.
        if (position + 1 >= viewPager?.adapter?.count ?: 0) {
            skip?.visibility = View.INVISIBLE
        } else {
            skip?.visibility = View.VISIBLE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (view != null) {
            // With no arguments or no stored list, the adapter gets an empty list rather than
            // null.
            val welcomeCards = arguments?.getParcelableArrayList<WelcomeCard>(KEY_WELCOME_CARDS) ?: emptyList<WelcomeCard>()
            val next = view.findViewById<ImageView>(R.id.next)
            val viewPagerIndicator = view.findViewById<CircleViewPagerIndicator>(R.id.view_pager_indicator)
            skip = view.findViewById<TextView>(R.id.skip)
            viewPager = view.findViewById<ViewPager>(R.id.view_pager)

            next?.setOnClickListener(this)
            viewPagerIndicator?.viewPager = viewPager
            skip?.setOnClickListener(this)

            viewPager?.let {
                it.adapter = WelcomeCardsAdapter(childFragmentManager, welcomeCards)
                it.addOnPageChangeListener(this)
            }
        }
    }

    private fun displayNextScreen() {
        viewPager?.let {
            // On the last page, next closes the cards instead of advancing. With 3 cards,
            // currentItem 2 gives 3 >= 3 and closes, while currentItem 0 moves to page 1.
            if (it.currentItem + 1 >= it.adapter?.count ?: 0) {
                closeWelcomeCards()
            } else {
                it.currentItem = it.currentItem + 1
            }
        }
    }

    private fun closeWelcomeCards() {
        // When shown as a dialog, an IllegalStateException from dismiss is logged and swallowed
        // rather than thrown. Otherwise the fragment removes itself with a plain commit on the
        // activity's manager.
        if (showsDialog) {
            try {
                dismiss()
            } catch (e: IllegalStateException) {
                Log.d("WelcomeCardsFragment", "Unable to close Welcome Cards", e)
            }
        } else {
            activity?.supportFragmentManager?.apply {
                beginTransaction().remove(this@WelcomeCardsFragment).commit()
            }
        }
    }

    companion object {

        private const val KEY_WELCOME_CARDS = "welcome_cards_fragment:key:welcome_cards"

        @JvmStatic
        fun newInstance(cards: List<WelcomeCard>) = WelcomeCardsFragment().apply {
            arguments = Bundle().apply {
                putParcelableArrayList(KEY_WELCOME_CARDS, ArrayList(cards))
            }
        }
    }
}
