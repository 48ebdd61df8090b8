/*
 * ArrayAdapter over mixed ListItem rows that hands view creation and filling to each item.
 * getItemViewType maps the three known item classes to enum ordinals so ListView recycles views
 * only between rows of the same kind. Any other class gets -1, which ListView leaves out of
 * recycling.
 */
package com.mivetix.android.framework.pulse.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.mivetix.android.framework.pulse.R

internal class PulseTrendingTagsListAdapter(context: Context?, items: List<ListItem>) :
        ArrayAdapter<ListItem>(context!!, 0, items) {

    private enum class ViewType {
        HEADER, TAG, USER
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is HeaderItem -> ViewType.HEADER.ordinal
            is TagListItem -> ViewType.TAG.ordinal
            is UserItem -> ViewType.USER.ordinal
            else -> -1
        }
    }

    override fun getViewTypeCount() = ViewType.values().size

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)
        val view = item!!.createView(convertView, parent)
        // Every item's createView must store a ViewHolder in the view's tag, or this cast throws.
        item!!.presentInsideView(view.tag as ViewHolder)
        return view
    }

    internal class ViewHolder(view: View) {
        val label: TextView? = view.findViewById<TextView>(R.id.label)
        val occurrences: TextView? = view.findViewById<TextView>(R.id.occurrences)
    }

}
