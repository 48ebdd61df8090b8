/*
 * Row contract for the tags list: build or reuse a view, fill its holder, handle clicks.
 */
package com.mivetix.android.framework.pulse.adapter

import android.view.View
import android.view.ViewGroup

internal interface ListItem {

    fun createView(convertView: View?, parent: ViewGroup?): View

    fun presentInsideView(holder: PulseTrendingTagsListAdapter.ViewHolder)

    fun handleOnClick()

}
