/*
 * Bottom sheet offering two links, each opened in a Custom Tab. The device language code is
 * inserted into the chosen URL resource, and the sheet closes after a link is opened.
 */
package com.mivetix.android.fragment

import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.mivetix.android.R
import com.mivetix.android.extension.displayCustomTabs
import com.mivetix.android.framework.helper.Device

class RegisterOptionsFragment : BottomSheetDialogFragment(), View.OnClickListener {
    override fun onClick(view: View) {
        // The language code, for example "en", fills the format argument of whichever URL string
        // is picked below.
        val lang = Device.getInstance().locale.language

        when (view.id) {
            R.id.follow_up -> displayCustomTabs(getString(R.string.follow_up_url, lang))
            R.id.open_account -> displayCustomTabs(getString(R.string.registration_form_url, lang))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_register_options, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The `!!` means the layout must contain both ids.
        view.findViewById<View>(R.id.follow_up)!!.setOnClickListener(this)
        view.findViewById<View>(R.id.open_account)!!.setOnClickListener(this)
    }

    private fun displayCustomTabs(url: String) {
        // Needs the fragment to be attached; the sheet is dismissed right after the tab is
        // launched.
        context!!.displayCustomTabs(url)
        dismiss()
    }

    companion object {
        @JvmStatic
        fun newInstance() = RegisterOptionsFragment()
    }
}
