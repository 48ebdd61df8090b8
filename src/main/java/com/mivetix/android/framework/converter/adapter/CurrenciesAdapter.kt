/*
 * Lists currency codes for a selector and draws a flag left of the text in both the collapsed view
 * and each drop-down row. Both view methods let ArrayAdapter fill in the text, then pass the row
 * to prependFlag, which finds a flag drawable by name from the code.
 */
package com.mivetix.android.framework.converter.adapter

import android.content.Context
import androidx.annotation.VisibleForTesting
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.mivetix.android.framework.converter.R
import com.mivetix.android.framework.helper.Device

class CurrenciesAdapter
/**
 * @param context    The context for resources
 * @param currencies A string array of currency
 */
(context: Context?, currencies: Array<String>) : ArrayAdapter<String>(context!!, android.R.layout.simple_list_item_1, currencies) {

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent)
        prependFlag(view, getItem(position))
        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        prependFlag(view, getItem(position))
        return view
    }

    companion object {

        @VisibleForTesting
        fun prependFlag(view: View?, currency: String?) {
            if (view is TextView) {
                var flagResource = R.drawable.sq_flag_empty
                val context = view.getContext()
                if (context != null) {
                    // All the flag resources are based on the currency.
                    val code = currency?.trim()?.lowercase(Device.getInstance().locale) ?: "empty"
                    flagResource = context.resources.getIdentifier("sq_flag_$code", "drawable", context.packageName)
                    // getIdentifier returns 0 when no drawable has that name, so unknown codes
                    // fall back to the empty flag.
                    if (flagResource == 0) {
                        flagResource = R.drawable.sq_flag_empty
                    }
                }
                // The flag is set on every call and the other sides are set to 0, so a recycled
                // row never keeps the previous item's flag.
                view.setCompoundDrawablesWithIntrinsicBounds(flagResource, 0, 0, 0)
            }
        }
    }
}
