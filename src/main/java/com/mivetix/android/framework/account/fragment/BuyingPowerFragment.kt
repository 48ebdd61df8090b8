/*
 * Shows a buying-power breakdown as a bottom sheet dialog. newInstance packs the detail and
 * currency into arguments. onCreateDialog inflates the layout, then calls onViewCreated itself,
 * which binds the view fields, reads the arguments and hands them to updateBuyingPowerDetail. Each
 * amount row is hidden when its text is null or empty. Amounts get the currency appended unless it
 * is blank, and an amount turns red when its numeric value is null or negative. The margin rows
 * are rebuilt from the list on every update. updateBuyingPowerDetail needs the lateinit fields
 * bound first, so calling it before onCreateDialog throws.
 */
package com.mivetix.android.framework.account.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.fragment.app.DialogFragment
import androidx.core.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.account.R
import com.mivetix.android.framework.account.model.BuyingPowerDetail
import com.mivetix.android.framework.account.model.MarginDetail

class BuyingPowerFragment : DialogFragment() {

    private lateinit var accruedInterest: TextView
    private lateinit var accruedInterestLayout: LinearLayout
    private lateinit var cash: TextView
    private lateinit var cashLayout: LinearLayout
    private lateinit var lombardLoan: TextView
    private lateinit var lombardLoanLayout: LinearLayout
    private lateinit var margins: LinearLayout
    private lateinit var marginsDetailsLayout: LinearLayout
    private lateinit var openOrders: TextView
    private lateinit var openOrdersLayout: LinearLayout
    private lateinit var total: TextView
    private lateinit var totalLayout: LinearLayout

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated with no parent because the view is handed straight to the dialog below rather
        // than attached to a container.
        val view = LayoutInflater.from(context).inflate(R.layout.sq_fragment_buying_power, null)
        // Called directly so every field is bound and filled before the dialog receives the view.
        onViewCreated(view, savedInstanceState)

        val buyingPowerDialog = object : BottomSheetDialog(activity as Context, theme) {
            override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                val window = window
                // The window only exists once super.onCreate has run. In two-pane mode the sheet
                // wraps its width and fills the height.
                if (Mivetix.getInstance().hasTwoPanes() && window != null) {
                    window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT)
                }
            }
        }
        buyingPowerDialog.setContentView(view)
        return buyingPowerDialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        accruedInterest = view.findViewById<View>(R.id.accrued_interest) as TextView
        accruedInterestLayout = view.findViewById<View>(R.id.accrued_interest_layout) as LinearLayout
        cash = view.findViewById<View>(R.id.cash) as TextView
        cashLayout = view.findViewById<View>(R.id.cash_layout) as LinearLayout
        lombardLoan = view.findViewById<View>(R.id.lombard_loan) as TextView
        lombardLoanLayout = view.findViewById<View>(R.id.lombard_loan_layout) as LinearLayout
        margins = view.findViewById<View>(R.id.margins) as LinearLayout
        marginsDetailsLayout = view.findViewById<View>(R.id.margins_details) as LinearLayout
        openOrders = view.findViewById<View>(R.id.open_orders) as TextView
        openOrdersLayout = view.findViewById<View>(R.id.open_orders_layout) as LinearLayout
        total = view.findViewById<View>(R.id.total) as TextView
        totalLayout = view.findViewById<View>(R.id.total_layout) as LinearLayout

        // Requires the arguments set by newInstance; the !! throws if the fragment was built any
        // other way.
        val buyingPower = arguments!!.getSerializable(EXTRA_BUYING_POWER_DETAIL) as BuyingPowerDetail
        // A missing currency becomes empty, which withCurrency treats as blank, so amounts show
        // without a suffix.
        val currency = arguments!!.getString(EXTRA_CURRENCY, "")
        updateBuyingPowerDetail(buyingPower, currency)
    }

    /**
     * Updates the buying power data.
     *
     * @param buyingPower Buying power data.
     * @param currency Currency able to show in the UI.
     */
    fun updateBuyingPowerDetail(buyingPower: BuyingPowerDetail, currency: String) {
        setMarginDetails(buyingPower.marginsDetails, currency, marginsDetailsLayout, margins)
        setText(buyingPower.accruedInterest, currency, accruedInterest, accruedInterestLayout)
        setText(buyingPower.cash, currency, cash, cashLayout)
        setText(buyingPower.lombardLoan, currency, lombardLoan, lombardLoanLayout)
        setText(buyingPower.openOrders, currency, openOrders, openOrdersLayout)
        setText(buyingPower.total, currency, total, totalLayout)

        // Colour follows the numeric value, not the display string, so a hidden row is still
        // coloured.
        setTextColor(buyingPower.accruedInterestValue, accruedInterest)
        setTextColor(buyingPower.cashValue, cash)
        setTextColor(buyingPower.lombardLoanValue, lombardLoan)
        setTextColor(buyingPower.openOrdersValue, openOrders)
        setTextColor(buyingPower.totalValue, total)
    }

    private fun buildMarginDetailRow(layoutInflater: LayoutInflater, parent: ViewGroup, marginDetail: MarginDetail, currency: String): View {
        // Passing the parent with attachToRoot false gives the row the parent's layout params;
        // setMarginDetails adds it afterwards.
        val row = layoutInflater.inflate(R.layout.sq_margin_detail, parent, false) as LinearLayout
        val labelTextView = row.findViewById<View>(R.id.label) as TextView
        val valueTextView = row.findViewById<View>(R.id.value) as TextView

        labelTextView.text = marginDetail.marginSourceName
        // The whole row is passed as the layout, so an empty value hides the entire margin line,
        // label included.
        setText(marginDetail.value, currency, valueTextView, row)
        setTextColor(marginDetail.valueNumber, valueTextView)

        return row
    }

    private fun setMarginDetails(marginDetails: List<MarginDetail>?, currency: String, container: LinearLayout, parent: LinearLayout) {
        // A null or empty list hides the whole margins section instead of leaving an empty header.
        if (marginDetails == null || marginDetails.isEmpty()) {
            parent.visibility = View.GONE
        } else {
            parent.visibility = View.VISIBLE
            val layoutInflater = LayoutInflater.from(context)
            // Clears earlier rows so repeated updates do not stack duplicates.
            container.removeAllViews()
            marginDetails.forEach { marginDetail ->
                val row = buildMarginDetailRow(layoutInflater, container, marginDetail, currency)
                container.addView(row)
            }
        }
    }

    private fun setText(text: String?, currency: String, textView: TextView, layout: LinearLayout) {
        // Only null or "" hides the row; whitespace-only text stays visible. The text is assigned
        // either way.
        layout.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        textView.text = withCurrency(text, currency)
    }

    private fun setTextColor(value: Double?, textView: TextView) {
        val colorRes: Int
        // Null counts as negative and shows red. For example, 0.0 is black and -0.01 is red; -0.0
        // is black because it is not less than zero.
        colorRes = if (value != null && !(value < 0)) {
            R.color.sq_black
        } else {
            R.color.sq_red
        }
        // Needs the fragment attached to a context; the !! throws otherwise.
        textView.setTextColor(ContextCompat.getColor(context!!, colorRes))
    }

    private fun withCurrency(text: String?, currency: String): String? {
        // For example, "1,200.00" with "CHF" gives "1,200.00 CHF". With a currency of "  " the
        // text is returned unchanged, and null stays null.
        return if (text == null || currency.isBlank()) {
            text
        } else {
            "$text $currency"
        }
    }

    companion object {

        /**
         * Bundle keys shared by newInstance and onViewCreated; they must match exactly.
         */
        private const val EXTRA_BUYING_POWER_DETAIL = "extra.buying_power_detail"
        private const val EXTRA_CURRENCY = "extra.currency"

        /**
         * Creates a new BuyingPowerFragment.
         *
         * @param buyingPowerDetail Model class where to get buying power and margin detail data.
         * @param currency Currency able to show in the UI.
         * @return BuyingPowerFragment
         */
        @JvmStatic
        fun newInstance(buyingPowerDetail: BuyingPowerDetail, currency: String): BuyingPowerFragment {
            val fragment = BuyingPowerFragment()
            // The data travels in arguments so it is available again when the fragment is
            // recreated.
            val args = Bundle()
            args.putSerializable(EXTRA_BUYING_POWER_DETAIL, buyingPowerDetail)
            args.putString(EXTRA_CURRENCY, currency)
            fragment.arguments = args
            return fragment
        }
    }
}
