/*
 * Grid adapter for trading category chips. Each cell is a TextView tinted with its category's
 * color and drawn activated, with a filled background and white text, when its id is in the
 * selected list. A tap reports the position and category to the listener. The selected list is
 * read at bind time, so the owner edits it and then notifies the adapter.
 */
package com.mivetix.android.framework.themes_trading.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.mivetix.android.framework.themes_trading.R
import com.mivetix.android.framework.themes_trading.model.TradingCategory

class TradingCategoriesAdapter(private val categories: List<TradingCategory>, private val selectedCategoriesId: List<String>, private val listener: OnCategorySelectedListener?) : RecyclerView.Adapter<TradingCategoriesAdapter.ViewHolder>() {

    companion object {

        /**
         * Activated comes first and the empty set last, because state lists pick the first
         * matching entry and the empty set matches any state.
         */
        private val STATES = arrayOf(intArrayOf(android.R.attr.state_activated), intArrayOf())

    }

    interface OnCategorySelectedListener {

        fun onCategorySelected(position: Int, category: TradingCategory)

    }

    override fun getItemCount() = categories.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (holder?.itemView as TextView?)?.run {
            val category = categories[position]
            // The color string must be parseable by Color.parseColor, such as "#FF8800"; anything
            // else throws.
            val color = Color.parseColor(category.color)
            val blackCL = ContextCompat.getColor(holder!!.itemView.context, R.color.sq_black)
            val whiteCL = ContextCompat.getColor(holder.itemView.context, R.color.sq_white)
            // White text when activated and black otherwise, following the order of STATES.
            val texteColorStates = ColorStateList(STATES, intArrayOf(whiteCL, blackCL))
            val tint = ColorStateList.valueOf(color)

            // mutate() gives this cell its own drawable state, so tinting it does not recolor
            // other cells that share the resource.
            val drawable = ContextCompat.getDrawable(holder.itemView.context, R.drawable.sq_trading_category_background)?.mutate()
            DrawableCompat.setTintList(drawable!!, tint)
            val statesBg = StateListDrawable()
            statesBg.addState(TradingCategoriesAdapter.STATES[0], drawable)
            statesBg.addState(TradingCategoriesAdapter.STATES[1], ColorDrawable(Color.TRANSPARENT))

            // The layout must give the TextView a left compound drawable, which is tinted in place
            // with the category color.
            val icon = compoundDrawables[0].mutate()
            val wrapDrawable = DrawableCompat.wrap(icon)
            DrawableCompat.setTintList(wrapDrawable, tint)

            this.isActivated = selectedCategoriesId.contains(category.id)
            setBackgroundDrawable(statesBg)
            setText(category.name)
            setTextColor(texteColorStates)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent?.context).inflate(R.layout.sq_adapter_trading_category, parent, false)

        return ViewHolder(v)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        init {
            view.setOnClickListener {
                // adapterPosition is NO_POSITION while the item is being removed or is not yet
                // laid out, and such taps are ignored.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    listener?.onCategorySelected(position, categories[position])
                }
            }
        }

    }

}
