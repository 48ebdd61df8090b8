/*
 * Row for one hashtag. It inflates the shared search-item layout only when nothing is recycled and
 * shows the label prefixed with "#". Trending rows also show the occurrence count. A click opens a
 * fullscreen posts list filtered by this tag.
 */
package com.mivetix.android.framework.pulse.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.pulse.R
import com.mivetix.android.framework.pulse.fragment.PulsePostsFragment
import com.mivetix.android.framework.pulse.model.PulseTag
import com.mivetix.android.framework.pulse.network.PulsePostFilterTag

internal class TagListItem(private val tag: PulseTag, private val isTrending: Boolean = false) : ListItem {

    override fun createView(convertView: View?, parent: ViewGroup?): View {
        val view: View
        if (convertView == null) {
            view = LayoutInflater.from(parent?.context).inflate(R.layout.sq_pulse_search_item, parent, false)
            view.tag = PulseTrendingTagsListAdapter.ViewHolder(view)
        } else {
            view = convertView
        }
        return view
    }

    override fun presentInsideView(holder: PulseTrendingTagsListAdapter.ViewHolder) {
        holder.label?.text = "#" + tag.label
        holder.occurrences?.apply {
            // The count is hidden explicitly for non-trending rows, since a recycled view may
            // still show a count from an earlier trending row.
            if (isTrending) {
                // The qualifier is needed because inside apply the bare name tag would resolve to
                // the TextView's own tag property.
                text = this@TagListItem.tag.occurencies.toString()
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }

    override fun handleOnClick() {
        val newFragment = PulsePostsFragment.newInstance()
        newFragment.filter = PulsePostFilterTag(tag)
        Mivetix.getInstance().startFragment(Mivetix.FragmentPosition.FULLSCREEN, newFragment,
                "search")
    }

}
