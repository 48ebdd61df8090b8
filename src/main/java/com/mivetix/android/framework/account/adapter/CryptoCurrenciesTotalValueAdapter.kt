/*
 * Shows a list of crypto currency total values in a RecyclerView, one row per list element. Each
 * row is inflated from a fixed layout, its holder looks up the two text views once, and binding
 * copies the element's name and its whole string form into them.
 */
package com.mivetix.android.framework.account.adapter

import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.mivetix.android.framework.account.R
import com.mivetix.android.framework.account.model.CryptoCurrencyTotalValue

internal class CryptoCurrenciesTotalValueAdapter(
        private val totalValues: List<CryptoCurrencyTotalValue>
) : RecyclerView.Adapter<CryptoCurrenciesTotalValueAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return totalValues.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A position outside the list leaves the holder's views as they were instead of throwing.
        totalValues.getOrNull(position)?.let {
            holder.name.text = it.name
            // The value view gets the object's toString result, not a single field.
            holder.value.text = it.toString()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.sq_adapter_crypto_currency_total_value, parent, false))
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal val name: TextView = view.findViewById<View>(R.id.name) as TextView
        internal val value: TextView = view.findViewById<View>(R.id.value) as TextView
    }
}
