/*
 * Feeds a fixed list of capture-help items to a RecyclerView, such as the help pager, with one
 * MisnapCaptureHelpView built in code for each holder. Each bind copies the item's positive and
 * negative image IDs onto the view. It also turns the item's four string resource IDs into text
 * through the view's context.
 */
package com.mivetix.onboarding.misnap.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mivetix.onboarding.misnap.ui.model.MisnapCaptureHelpItem
import com.mivetix.onboarding.misnap.ui.view.MisnapCaptureHelpView

internal class MisnapCaptureHelpAdapter(private val items: List<MisnapCaptureHelpItem>) :
    RecyclerView.Adapter<MisnapCaptureHelpAdapter.CaptureHelpViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CaptureHelpViewHolder {
        // The view is built in code from the parent's context, and every position uses this single
        // view type.
        val helpView = MisnapCaptureHelpView(context = parent.context)
        return CaptureHelpViewHolder(helpView)
    }

    override fun onBindViewHolder(holder: CaptureHelpViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class CaptureHelpViewHolder(view: MisnapCaptureHelpView) :
        RecyclerView.ViewHolder(view) {
        fun bind(item: MisnapCaptureHelpItem) {
            (itemView as MisnapCaptureHelpView).apply {
                positiveImage = item.positiveImageId
                positiveDescription = context.getString(item.positiveDescriptionResId)
                positiveSubDescription = context.getString(item.positiveSubDescriptionResId)
                negativeImage = item.negativeImageId
                negativeDescription = context.getString(item.negativeDescriptionResId)
                negativeSubDescription = context.getString(item.negativeSubDescriptionResId)
            }
        }
    }
}
