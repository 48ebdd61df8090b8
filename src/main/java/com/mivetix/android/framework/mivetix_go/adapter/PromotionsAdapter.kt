/*
 * Shows a list of promotions in a RecyclerView, one row per promotion with its name, icon and
 * validity period, and passes taps back through OnPromotionSelectedListener. onCreateViewHolder
 * inflates a row, whose ViewHolder keeps its three views and registers itself as the row's click
 * listener; onBindViewHolder then fills those views from the promotion at that position. Start and
 * end strings are parsed with the shared formatter in the companion object and shown as date and
 * time in the device locale.
 */
package com.mivetix.android.framework.mivetix_go.adapter

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.mivetix_go.R
import com.mivetix.android.framework.mivetix_go.model.Promotion

import java.text.SimpleDateFormat

class PromotionsAdapter(private val promotions: List<Promotion>,
                        private val listener: OnPromotionSelectedListener) :
        RecyclerView.Adapter<PromotionsAdapter.ViewHolder>() {

    override fun getItemCount(): Int = promotions.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getOrNull leaves the row unbound for an out-of-range position instead of throwing.
        val promotion = promotions.getOrNull(position) ?: return
        val context = holder.dates.context
        // The parsed timestamp becomes epoch milliseconds, which DateUtils renders with both date
        // and time.
        val beginning = DateUtils.formatDateTime(context, dateFormat.parse(promotion.startDate).time,
                DATE_FORMAT_OPTIONS)
        val ending = DateUtils.formatDateTime(context, dateFormat.parse(promotion.endDate).time,
                DATE_FORMAT_OPTIONS)
        // The start text fills the first slot of the period string and the end text fills the
        // second.
        holder.dates.text = context.getString(R.string.sq_promotion_period, beginning, ending)
        holder.icon.contentDescription = promotion.name
        holder.icon.setImageResource(promotion.promotionIcon)
        holder.name.text = promotion.name
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.sq_adapter_promotion, parent, false))

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {

        internal val dates: TextView = view.findViewById<View>(R.id.dates) as TextView
        internal val icon: ImageView = view.findViewById<View>(R.id.icon) as ImageView
        internal val name: TextView = view.findViewById<View>(R.id.name) as TextView

        init {
            view.setOnClickListener(this)
            // In a two-pane layout each row gets start and end padding, and its top and bottom
            // padding are set to 0.
            if (Mivetix.getInstance().hasTwoPanes()) {
                val padding = view.resources.getDimensionPixelSize(R.dimen.sq_padding)
                ViewCompat.setPaddingRelative(view, padding, 0, padding, 0)
            }
        }

        override fun onClick(view: View) {
            // adapterPosition is NO_POSITION (-1) during layout changes, so getOrNull returns null
            // and the listener is not called.
            promotions.getOrNull(adapterPosition)?.let { listener.onPromotionSelected(it) }
        }
    }

    interface OnPromotionSelectedListener {
        fun onPromotionSelected(promotion: Promotion)
    }

    companion object {
        /**
         * Expects strings with milliseconds and a numeric zone offset such as +0100; parse throws
         * ParseException on any other form.
         */
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
        private const val DATE_FORMAT_OPTIONS = DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME
    }

}
