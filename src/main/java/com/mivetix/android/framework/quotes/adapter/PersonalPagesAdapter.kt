/*
 * Binds each PersonalPage to a list row that shows an icon and a name, reusing recycled row views
 * and caching their child views in a ViewHolder kept on the view's tag. The favorites page gets a
 * fixed icon and a localized label, and every other page shows its own name.
 */
package com.mivetix.android.framework.quotes.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import com.mivetix.android.framework.model.PersonalPage
import com.mivetix.android.framework.quotes.R

/**
 * Adapter for the personal pages list (used in the personal pages dialog).
 */
internal class PersonalPagesAdapter(context: Context,
                                    pages: List<PersonalPage>) :
    ArrayAdapter<PersonalPage>(context, R.layout.sq_adapter_personal_pages, pages) {

    private val layoutInflater = LayoutInflater.from(getContext())

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = if (convertView == null) {
            layoutInflater.inflate(R.layout.sq_adapter_personal_pages, parent, false)
        } else {
            convertView
        }

        // ViewHolder's init stores the holder in the tag, so a recycled view returns its existing
        // holder and findViewById runs only once for each inflated row.
        var viewHolder: ViewHolder? = view.tag as ViewHolder?

        if (viewHolder == null) {
            viewHolder = ViewHolder(view)
        }

        val page = getItem(position)

        // If getItem returns null, a recycled row keeps the icon and text it showed last.
        if (page != null) {
            val isFavoritePage = PersonalPage.isFavorite(page)
            val iconResId: Int
            val text: String?

            if (isFavoritePage) {
                iconResId = R.drawable.sq_ic_favorite
                text = context.getString(R.string.sq_favorites)
            } else {
                iconResId = R.drawable.sq_ic_personal_pages
                text = page.name
            }

            viewHolder.icon.setImageResource(iconResId)
            viewHolder.listName.text = text
        }

        return view
    }

    private class ViewHolder internal constructor(view: View) {

        internal val icon: ImageView = view.findViewById<View>(R.id.icon) as ImageView
        internal val listName: TextView = view.findViewById<View>(R.id.name) as TextView

        init {
            // Registering the holder on the view here is what lets getView find it again when the
            // row is reused.
            view.tag = this
        }

    }

}
