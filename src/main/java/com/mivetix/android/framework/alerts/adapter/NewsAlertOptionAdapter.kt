/*
 * An ArrayAdapter for news alert filter options in a spinner. It shows each option's label with
 * its first letter capitalized, both in the closed spinner and in its drop-down list. Each
 * override lets ArrayAdapter inflate or reuse the row and then replaces the row's text.
 */
package com.mivetix.android.framework.alerts.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.mivetix.android.framework.alerts.R
import com.mivetix.android.framework.alerts.model.NewsAlertFilters.Filter.Option

class NewsAlertOptionAdapter(context: Context, options: List<Option>) :
        ArrayAdapter<Option>(context, R.layout.sq_adapter_alert_spinner, options) {
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val option = getItem(position)!!
        // The cast requires the root of sq_adapter_alert_spinner to be a TextView, because
        // ArrayAdapter returns that root when no field id is given.
        val view = super.getDropDownView(position, convertView, parent) as TextView
        view.text = formatLabel(option.label)
        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val option = getItem(position)!!
        val textView = super.getView(position, convertView, parent) as TextView
        textView.text = formatLabel(option.label)
        return textView
    }

    companion object {
        /*
	 * Capitalizes the first letter of the label.
	 */
        private fun formatLabel(label: String?): String {
            // A null label throws here. For example, "gold" becomes "Gold".
            return label!!.capitalize()
        }
    }
}
