/*
 * Shows a disclaimer in a dialog that back presses and outside touches cannot close. newInstance
 * stores the disclaimer and listener in fields, and onViewCreated passes both to the
 * DisclaimerView in the inflated layout. onActivityCreated also sets the action bar title when the
 * host activity is an AppCompatActivity.
 */
package com.mivetix.android.framework.trading.fragment

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.appcompat.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.mivetix.android.framework.model.Disclaimer
import com.mivetix.android.framework.trading.R
import com.mivetix.android.framework.view.DisclaimerView

class TradeDisclaimerFragment : DialogFragment() {

    private var disclaimer: Disclaimer? = null
    private var listener: DisclaimerView.DisclaimerEventListener? = null

    init {
        // Set in the initializer so that every instance is non-cancelable, including one the
        // system recreates.
        isCancelable = false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as AppCompatActivity?)?.supportActionBar?.title = getString(R.string.sq_disclaimer)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.sq_fragment_trade_disclaimer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These values come only from newInstance and are not saved, so a dialog the system
        // recreated (rotation, process restore) has neither and closes rather than stay empty.
        if (disclaimer == null) {
            dismiss()
            return
        }
        val disclaimerView = view.findViewById<View>(R.id.disclaimer) as DisclaimerView
        disclaimerView.disclaimer = disclaimer
        disclaimerView.disclaimerEventListener = listener
    }

    companion object {
        @JvmStatic
        fun newInstance(disclaimer: Disclaimer, listener: DisclaimerView.DisclaimerEventListener): TradeDisclaimerFragment {
            val fast = TradeDisclaimerFragment()
            fast.disclaimer = disclaimer
            fast.listener = listener
            return fast
        }
    }
}
