/*
 * Non-clickable section header for the trending/search list. It inflates the header layout only
 * when no view is recycled and stores a ViewHolder in the view's tag for the adapter. It shows the
 * name in uppercase with the count hidden.
 */
package com.mivetix.android.framework.pulse.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.mivetix.android.framework.pulse.R

internal class HeaderItem(private val name: String) : ListItem {

    override fun createView(convertView: View?, parent: ViewGroup?): View {
        val view: View
        if (convertView == null) {
            view = LayoutInflater.from(parent?.context).inflate(R.layout.sq_pulse_search_header, parent, false)
            view.tag = PulseTrendingTagsListAdapter.ViewHolder(view)
        } else {
            view = convertView
        }
        return view
    }

    override fun presentInsideView(holder: PulseTrendingTagsListAdapter.ViewHolder) {
        holder.label?.text = name.uppercase()
        holder.occurrences?.visibility = View.GONE
    }

    override fun handleOnClick() {
        // Does nothing
    }

}
