/*
 * Shows one transaction in a bottom sheet and loads its commission breakdown from the network.
 * onViewCreated fills the fixed fields from the Transaction stored in the arguments. onResume
 * starts a commission request with this fragment as the Retrofit callback, and onResponse builds
 * the collapsible cost rows. The views that the callback touches are kept in nullable fields. They
 * are cleared in onDestroyView, so a response that arrives after the view is gone does nothing.
 * Create the fragment through newInstance, because the arguments must hold the transaction before
 * it is first read.
 */
package com.mivetix.android.framework.account.fragment

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.TextViewCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.account.R
import com.mivetix.android.framework.account.model.AccountData
import com.mivetix.android.framework.account.model.Transaction
import com.mivetix.android.framework.account.model.TransactionCommission
import com.mivetix.android.framework.account.model.TransactionId
import com.mivetix.android.framework.account.network.AccountServices
import com.mivetix.android.framework.helper.NetworkRequestHelper
import com.mivetix.android.framework.network.Services

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TransactionFragment : BottomSheetDialogFragment(), Callback<AccountData>, View.OnClickListener {

    /**
     * Built lazily because loading needs a Context. It is first read only from displayCommission
     * or toggleCostsDetails, and both run while the view exists.
     */
    private val iconExpand: Drawable by lazy {
        loadTintedDrawable(R.drawable.sq_ic_expand, R.color.sq_black)
    }

    private val iconCollapse: Drawable by lazy {
        loadTintedDrawable(R.drawable.sq_ic_collapse, R.color.sq_black)
    }

    /**
     * Read once from the arguments and then cached. The !! and the cast throw if the fragment was
     * not created through newInstance.
     */
    private val transaction: Transaction by lazy {
        arguments!!.getSerializable(EXTRA_TRANSACTION) as Transaction
    }

    /**
     * These four views are set in onViewCreated and nulled in onDestroyView, and every later use
     * goes through ?.let. A network response that lands between destroy and recreate therefore
     * touches no view.
     */
    private var costsDetails: LinearLayout? = null
    private var costsDetailsContainer: LinearLayout? = null
    private var costsLabel: TextView? = null
    private var costsWarnings: TextView? = null

    companion object {

        private const val EXTRA_TRANSACTION = "com.mivetix.android.framework.account.extra.transaction"

        /**
         * Puts the transaction into a fresh Bundle as a Serializable, under the key that the lazy
         * transaction property reads.
         */
        fun newInstance(transaction: Transaction): TransactionFragment {
            val fragment = TransactionFragment()
            fragment.arguments = Bundle().apply {
                putSerializable(EXTRA_TRANSACTION, transaction)
            }
            return fragment
        }
    }

    /**
     * Only costs_label is handled. The label gets this listener only when a commission with at
     * least one currency was shown.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.costs_label -> toggleCostsDetails()
        }
    }

    /**
     * Uses the fragment's theme and changes the window size only after the base onCreate has run.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        object : BottomSheetDialog(activity as Context, theme) {
            override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)

                // In two-pane mode the sheet only takes the width of its content
                if (Mivetix.getInstance().hasTwoPanes()) {
                    window?.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT)
                }
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.sq_fragment_transaction, container, false)

    override fun onDestroyView() {
        costsDetails = null
        costsDetailsContainer = null
        costsLabel = null
        costsWarnings = null

        super.onDestroyView()
    }

    /**
     * Failure handling is delegated entirely to the shared helper with the current context.
     */
    override fun onFailure(call: Call<AccountData>, t: Throwable) {
        NetworkRequestHelper.getInstance().handleFailure(context, t)
    }

    /**
     * A successful response with a null body passes null to displayCommission, which hides the
     * cost details. An error response is handed to the helper together with the call, this
     * callback and a fallback action that opens the transactions history.
     */
    override fun onResponse(call: Call<AccountData>, response: Response<AccountData>) {
        if (response.isSuccessful) {
            displayCommission(response.body()?.transactionCommission)
        } else {
            NetworkRequestHelper.getInstance().handleCommonErrors(context, response, call, this, Runnable {
                Mivetix.getInstance().displayTransactionsHistory()
            })
        }
    }

    /**
     * Runs on every resume, so coming back to the screen fetches the commission again. If
     * transactionId is null, no request is made and the cost label keeps the state given by the
     * layout.
     */
    override fun onResume() {
        super.onResume()

        transaction.transactionId?.let {
            Services.account(AccountServices::class.java).queryTransactionCommission(TransactionId(it)).enqueue(this)
        }
    }

    /**
     * Each cast throws if the inflated layout lacks the id or holds a different view type.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        costsDetails = view.findViewById<View>(R.id.costs_details) as LinearLayout
        costsDetailsContainer = view.findViewById<View>(R.id.costs_details_container) as LinearLayout
        costsLabel = view.findViewById<View>(R.id.costs_label) as TextView
        costsWarnings = view.findViewById<View>(R.id.costs_warnings) as TextView

        val action: TextView = view.findViewById<View>(R.id.action) as TextView
        val balance: TextView = view.findViewById<View>(R.id.balance) as TextView
        val balanceCurrency: TextView = view.findViewById<View>(R.id.balance_currency) as TextView
        val costs: TextView = view.findViewById<View>(R.id.costs) as TextView
        val costsCurrency: TextView = view.findViewById<View>(R.id.costs_currency) as TextView
        val date: TextView = view.findViewById<View>(R.id.date) as TextView
        val netAmount1: TextView = view.findViewById<View>(R.id.net_amount) as TextView
        val netAmountCurrency1: TextView = view.findViewById<View>(R.id.net_amount_currency) as TextView
        val netAmount2: TextView = view.findViewById<View>(R.id.net_amount2) as TextView
        val netAmount2Prefix: TextView = view.findViewById<View>(R.id.net_amount2_prefix) as TextView
        val netAmount2Suffix: TextView = view.findViewById<View>(R.id.net_amount2_suffix) as TextView
        val netAmountCurrency2: TextView = view.findViewById<View>(R.id.net_amount_currency2) as TextView
        val orderId: TextView = view.findViewById<View>(R.id.order_id) as TextView
        val product: TextView = view.findViewById<View>(R.id.product) as TextView
        val quantity: TextView = view.findViewById<View>(R.id.quantity) as TextView
        val unitPrice: TextView = view.findViewById<View>(R.id.unit_price) as TextView
        val unitPriceCurrency: TextView = view.findViewById<View>(R.id.unit_price_currency) as TextView

        // Inside run the transaction is the receiver. The local TextViews share names such as
        // action, balance, orderId and quantity with its properties, so this. is needed to read
        // the transaction's value.
        transaction.run {
            val stockCurrency = stockCurrency

            action.text = this.action
            // Only the balance falls back to "-". Other nullable values such as commission or
            // quantity set a null text, which shows as empty.
            balance.text = this.balance?.text ?: "-"
            balanceCurrency.text = accountCurrency
            costs.text = this.commission?.text
            costsCurrency.text = stockCurrency
            date.text = getFormattedDate(true)
            netAmount1.text = getNetAmount()
            netAmountCurrency1.text = getNetAmountCurrency()
            orderId.text = getString(R.string.sq_order_id, this.orderId)
            quantity.text = this.quantity?.text
            unitPrice.text = this.unitPrice?.text
            unitPriceCurrency.text = stockCurrency

            if (hasProduct()) {
                product.text = stockName
                product.visibility = View.VISIBLE
            } else {
                product.visibility = View.GONE
            }

            // When the transaction involves more than one currency, the net amount is also shown
            // in the account currency, with its prefix and suffix labels.
            if (isMultiCurrencies()) {
                netAmount2.text = netAmountInAccountCurrency?.text
                netAmount2.visibility = View.VISIBLE
                netAmount2Prefix.visibility = View.VISIBLE
                netAmount2Suffix.visibility = View.VISIBLE
                netAmountCurrency2.text = accountCurrency
                netAmountCurrency2.visibility = View.VISIBLE
            } else {
                netAmount2.visibility = View.GONE
                netAmount2Prefix.visibility = View.GONE
                netAmount2Suffix.visibility = View.GONE
                netAmountCurrency2.visibility = View.GONE
            }
        }
    }

    /**
     * Adds a name row and then one amount row per entry of amountsTxt, pairing amounts with
     * currencies by position. For example, amounts ["1.20", "0.80"] with currencies ["EUR"] give a
     * second row whose currency is null, so it shows empty.
     */
    private fun appendCostsDetail(component: TransactionCommission.Component, currencies: List<String>) {
        costsDetails?.let { costsDetails ->
            val layoutInflater = LayoutInflater.from(context)

            // The parent is passed so the row gets its layout params, with attachToRoot false, and
            // is then added explicitly.
            val costsDetailName = layoutInflater.inflate(R.layout.sq_adapter_costs_detail_name, costsDetails, false) as TextView
            costsDetailName.text = component.name
            costsDetails.addView(costsDetailName)

            for ((index, amountText) in component.amountsTxt.withIndex()) {
                val costsDetailAmount = layoutInflater.inflate(R.layout.sq_adapter_costs_detail_amount, costsDetails, false)
                val amount: TextView = costsDetailAmount.findViewById<View>(R.id.amount) as TextView
                val currency: TextView = costsDetailAmount.findViewById<View>(R.id.currency) as TextView

                amount.text = amountText
                currency.text = currencies.getOrNull(index)

                costsDetails.addView(costsDetailAmount)
            }
        }
    }

    /**
     * Clears the old rows first. A new response arrives on every resume and would otherwise
     * duplicate the breakdown.
     */
    private fun displayCommission(commission: TransactionCommission?) {
        costsDetails?.removeAllViews()

        // With no commission or no currencies, the label loses its click listener and arrow, and
        // the details stay hidden.
        if (commission == null || commission.currencies.isEmpty()) {
            costsLabel?.let {
                it.setOnClickListener(null)
                TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(it, null, null, null, null)
            }

            costsDetailsContainer?.let {
                it.visibility = View.GONE
            }
        } else {
            // This branch leaves the container's visibility unchanged, and only label clicks open
            // or close it. The arrow is reset to the expand icon.
            costsLabel?.let {
                it.setOnClickListener(this)
                TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(it, null, null, iconExpand, null)
            }

            for (component in commission.components) {
                appendCostsDetail(component, commission.currencies)
            }

            // The total, when present, is added after all components, so it appears as the last
            // block.
            commission.total?.let {
                appendCostsDetail(it, commission.currencies)
            }

            displayCostsWarnings(commission.warnings)

        }
    }

    /**
     * Warnings are shown as one text, one warning per line, and the view is hidden when the list
     * is empty.
     */
    private fun displayCostsWarnings(warnings: List<String>) {
        if (warnings.isEmpty()) {
            costsWarnings?.let {
                it.visibility = View.GONE
            }
        } else {
            costsWarnings?.let {
                it.text = warnings.joinToString("\n")
                it.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The drawable is wrapped before tinting so the tint applies on older API levels through
     * DrawableCompat. requireContext throws if the fragment is detached, and the !! throws if the
     * resource cannot be loaded.
     */
    private fun loadTintedDrawable(@DrawableRes drawableId: Int, @ColorRes colorId: Int): Drawable {
        return DrawableCompat.wrap(ContextCompat.getDrawable(requireContext(), drawableId)!!).apply {
            DrawableCompat.setTint(this, ContextCompat.getColor(requireContext(), colorId))
        }
    }

    /**
     * The next state is chosen from the container's current visibility. When collapsed, the label
     * shows the expand icon; when open, it shows the collapse icon.
     */
    private fun toggleCostsDetails() {
        costsDetailsContainer?.let {
            if (it.visibility == View.VISIBLE) {
                costsLabel?.let {
                    TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(it, null, null, iconExpand, null)
                }
                it.visibility = View.GONE
            } else {
                costsLabel?.let {
                    TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(it, null, null, iconCollapse, null)
                }
                it.visibility = View.VISIBLE
            }
        }
    }
}
