/*
 * Row for one user in the search list. It reuses or inflates the search-item layout and shows the
 * nickname prefixed with "@" with the count hidden. A click opens a fullscreen posts list filtered
 * to this user.
 */
package com.mivetix.android.framework.pulse.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.pulse.R
import com.mivetix.android.framework.pulse.fragment.PulsePostsFragment
import com.mivetix.android.framework.pulse.model.PulseUser
import com.mivetix.android.framework.pulse.network.PulsePostFilterUser

internal class UserItem(private val user: PulseUser) : ListItem {

    override fun createView(convertView: View?, parent: ViewGroup?): View {
        val view: View
        if (convertView == null) {
            view = LayoutInflater.from(parent?.context).inflate(R.layout.sq_pulse_search_item, parent, false)
            // The adapter later reads this tagged ViewHolder and passes it to presentInsideView.
            view.tag = PulseTrendingTagsListAdapter.ViewHolder(view)
        } else {
            view = convertView
        }
        return view
    }

    override fun presentInsideView(holder: PulseTrendingTagsListAdapter.ViewHolder) {
        holder.label?.text = "@" + user.nickname
        holder.occurrences?.visibility = View.GONE
    }

    /**
     * Each click builds a new fragment, which is started under the same "search" label that tag
     * rows use.
     */
    override fun handleOnClick() {
        val newFragment = PulsePostsFragment.newInstance()
        newFragment.filter = PulsePostFilterUser(user)
        Mivetix.getInstance().startFragment(Mivetix.FragmentPosition.FULLSCREEN, newFragment,
                "search")
    }

}
