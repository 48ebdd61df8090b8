/*
 * Shows a lombard loan, received as a serialized argument, in a bottom sheet dialog, and lets the
 * user request a new loan limit. onCreateDialog inflates the layout and calls onViewCreated
 * itself, which keeps the slider and amount label and then shows or hides each section according
 * to the loan status. Moving the slider updates the amount label. The modify button sends the
 * amount for the current step through modifyLombardLoan, with this fragment as the Retrofit
 * callback. A success or an HTTP 400 shows the returned message and closes the dialog; other
 * errors go to NetworkRequestHelper.
 */
package com.mivetix.android.framework.account.fragment

import android.app.Dialog
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.fragment.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.account.R
import com.mivetix.android.framework.account.model.LoanRate
import com.mivetix.android.framework.account.model.LombardLoan
import com.mivetix.android.framework.account.model.LombardLoanStatus
import com.mivetix.android.framework.account.network.AccountServices
import com.mivetix.android.framework.helper.NetworkRequestHelper
import com.mivetix.android.framework.model.ErrorMessage
import com.mivetix.android.framework.network.Services

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The fragment handles its own button clicks, slider changes and modify-request responses, so
 * every handler reads the same fields.
 */
class LombardLoanFragment : DialogFragment(), Callback<ErrorMessage>, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Set from the arguments in onCreate; when it is missing the dialog is dismissed there and
     * again in onViewCreated.
     */
    private var lombardLoan: LombardLoan? = null

    /**
     * Assigned in onViewCreated and cleared in onDestroyView, so handlers must expect null once
     * the view is gone.
     */
    private var slider: SeekBar? = null

    /**
     * Label under the slider that onProgressChanged rewrites; it has the same lifetime as slider.
     */
    private var amountValue: TextView? = null

    override fun onClick(v: View?) {
        // Nothing is sent unless the loan, its slider values and the slider are all present. With
        // progress 3, getAmountForStep(3) becomes the requested limit, sent with the loan's
        // consolidation currency.
        lombardLoan?.let { loan ->
            loan.sliderValues?.let {
                slider?.progress?.let { progress ->
                    val newLimit = it.getAmountForStep(progress)
                    val currency = loan.consolidationCurrency
                    Services.account(AccountServices::class.java).modifyLombardLoan(newLimit, currency).enqueue(this)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The key must match the one written by newInstance, or the loan reads as null.
        lombardLoan = arguments?.getSerializable("model:lombard_loan") as LombardLoan?
        if (lombardLoan == null) {
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated without a parent because the BottomSheetDialog supplies its own container
        // through setContentView.
        val view = LayoutInflater.from(context).inflate(R.layout.sq_fragment_lombard_loan, null)
        // Binding happens here, since this fragment builds its view in onCreateDialog rather than
        // through onCreateView.
        onViewCreated(view, savedInstanceState)

        // activity!! throws if the fragment is not attached when the dialog is built.
        val dialog = object : BottomSheetDialog(activity!!, theme) {
            override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)

                val window = window
                // In a two-pane layout the sheet window wraps its content width and takes the full
                // height.
                if (Mivetix.getInstance().hasTwoPanes() && window != null) {
                    window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                }
            }
        }
        dialog.setContentView(view)
        return dialog
    }

    override fun onDestroyView() {
        // Dropping the view references lets the destroyed views be released; onProgressChanged and
        // onClick then do nothing.
        amountValue = null
        slider = null
        super.onDestroyView()
    }

    override fun onFailure(call: Call<ErrorMessage>, t: Throwable) {
        NetworkRequestHelper.getInstance().handleFailure(context, t)
    }

    /**
     * fromUser is not checked, so the progress set in configureSlider also fills the label. For
     * example, a step amount of 5000 with currency CHF displays "5000 CHF".
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        val currency = lombardLoan?.consolidationCurrency
        val sliderValues = lombardLoan?.sliderValues
        sliderValues?.let {
            val newValue = it.getAmountForStep(progress)
            if (amountValue != null) {
                val amountToDisplay = "$newValue $currency"
                amountValue?.text = amountToDisplay
            }
        }
    }

    /**
     * A 400 error body is parsed as ErrorMessage so that its text can be shown the same way as a
     * success message. Other failures get the call and this callback, so the common error handler
     * has what it needs to deal with the call.
     */
    override fun onResponse(call: Call<ErrorMessage>, response: Response<ErrorMessage>) {
        if (response.isSuccessful) {
            val errorMessage = response.body()
            // The context is null once the fragment is detached; the dialog is still dismissed in
            // that case.
            if(context != null && errorMessage != null) {
                Toast.makeText(context, errorMessage.message, Toast.LENGTH_SHORT).show()
            }
            dismiss()
        } else if(response.code() == 400) {
            val errorMessage = NetworkRequestHelper.getInstance().convertResponse(response.errorBody(), ErrorMessage::class.java)
            if(context != null && errorMessage != null) {
                Toast.makeText(context, errorMessage.message, Toast.LENGTH_SHORT).show()
            }
            dismiss()
        }
        else {
            NetworkRequestHelper.getInstance().handleCommonErrors(context, response, call, this, null)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        // Intentionally left Empty
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // Intentionally left Empty
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (lombardLoan != null && view != null) {
            val amountGranted = view.findViewById<TextView>(R.id.lombard_loan)
            val amountGrantedLayout = view.findViewById<LinearLayout>(R.id.lombard_loan_layout)
            val amountUsed = view.findViewById<TextView>(R.id.amount_used)
            val amountUsedLayout = view.findViewById<LinearLayout>(R.id.amount_used_layout)
            val amountValueLayout = view.findViewById<LinearLayout>(R.id.amount_value_layout)
            val debtorInterestRates = view.findViewById<LinearLayout>(R.id.debtor_interest_rates)
            val debtorsInterestRateLayout = view.findViewById<LinearLayout>(R.id.debtor_interest_rate_layout)
            val loanPending = view.findViewById<TextView>(R.id.loan_pending)
            val maxPledgeAmount = view.findViewById<TextView>(R.id.max_amount_pledge_value)
            val maxPledgeAmountLayout = view.findViewById<LinearLayout>(R.id.max_amount_pledge_value_layout)
            val modifyRequest = view.findViewById<Button>(R.id.modify_request)
            val potentialIncrease = view.findViewById<TextView>(R.id.potential_increase)
            amountValue = view.findViewById(R.id.amount_value)
            slider = view.findViewById(R.id.slider)

            // The granted and used amounts appear only for MODIFIABLE or MODIFICATION_PENDING
            // loans.
            val hasLoan = lombardLoan!!.status in arrayOf(LombardLoanStatus.MODIFIABLE, LombardLoanStatus.MODIFICATION_PENDING)
            // The maximum pledge amount appears only for MODIFIABLE or NO_LOAN loans.
            val loanNotValidated = lombardLoan!!.status in arrayOf(LombardLoanStatus.MODIFIABLE, LombardLoanStatus.NO_LOAN)
            configureDebtorsInterestRates(debtorsInterestRateLayout, debtorInterestRates, lombardLoan!!.loanRates)
            configureLayout(lombardLoan!!, amountGranted, amountGrantedLayout, hasLoan) { "${it.amountGranted} ${it.consolidationCurrency}" }
            configureLayout(lombardLoan!!, amountUsed, amountUsedLayout, hasLoan) { "${it.amountUsed} ${it.consolidationCurrency}" }
            loanPending?.visibility = if(lombardLoan!!.status == LombardLoanStatus.MODIFICATION_PENDING) View.VISIBLE else View.GONE
            configureLayout(lombardLoan!!, maxPledgeAmount, maxPledgeAmountLayout, loanNotValidated) { "${it.maximumLombardAmount} ${it.consolidationCurrency}" }
            // The slider gets its listener before its progress, so the initial amount label is
            // written during setup.
            configureSlider(lombardLoan!!, slider, amountValueLayout)
            modifyRequest?.run {
                setOnClickListener(this@LombardLoanFragment)
                // The modify button is registered as a listener in every status but is visible
                // only when the loan is MODIFIABLE.
                visibility = if (lombardLoan!!.status == LombardLoanStatus.MODIFIABLE) View.VISIBLE else View.GONE
            }
            potentialIncrease?.text = "${lombardLoan!!.potentialBuyingPowerIncrease} ${lombardLoan!!.consolidationCurrency}"
        } else {
            dismiss()
        }
    }

    /**
     * Fills a two-column row. A null second rate leaves that column's texts null, so a trailing
     * single rate shows one filled column.
     */
    private fun buildDebtorInterestRow(layoutInflater: LayoutInflater, parent: ViewGroup?, firstRate: LoanRate?, secondRate: LoanRate?): View {
        val view = layoutInflater.inflate(R.layout.sq_debtor_interest, parent, false)
        val currency1 = view.findViewById<TextView>(R.id.currency1)
        val currency2 = view.findViewById<TextView>(R.id.currency2)
        val rate1 = view.findViewById<TextView>(R.id.rate1)
        val rate2 = view.findViewById<TextView>(R.id.rate2)

        currency1?.text = firstRate?.currency
        rate1?.text = firstRate?.interestRate
        currency2?.text = secondRate?.currency
        rate2?.text = secondRate?.interestRate

        return view
    }

    /**
     * Rows go into group while layout is the section that is shown or hidden. With three rates,
     * indices 0 and 2 build rows (r0, r1) and (r2, null); index 1 yields null and is filtered out,
     * leaving two rows. Rows are appended, so calling this twice duplicates them.
     */
    private fun configureDebtorsInterestRates(group: LinearLayout?, layout: LinearLayout?, rates: List<LoanRate>) {
        if (rates.isEmpty()) {
            layout?.visibility = View.GONE
        } else {
            val layoutInflater = LayoutInflater.from(context)
            layout?.visibility = View.VISIBLE
            // One row per pair of rates
            rates.mapIndexed { index, _ -> if (index % 2 == 0) buildDebtorInterestRow(layoutInflater, group, rates.getOrNull(index), rates.getOrNull(index + 1)) else null }
                    .filterNotNull()
                    .forEach { group?.addView(it) }
        }
    }

    /**
     * Shared show-or-hide helper: the text lambda runs only when condition is true, and a false
     * condition hides the whole layout, leaving the text untouched.
     */
    private fun configureLayout(lombardLoan: LombardLoan, textView: TextView?, layout: LinearLayout?, condition: Boolean, text: (lombardLoan: LombardLoan) -> String) {
        if (condition) {
            textView?.text = text(lombardLoan)
            layout?.visibility = View.VISIBLE
        } else {
            layout?.visibility = View.GONE
        }
    }

    /**
     * The slider appears only for MODIFIABLE loans that have slider values. Its max is the step
     * count, so progress runs from 0 to that count, and it starts at initialValue.
     */
    private fun configureSlider(lombardLoan: LombardLoan, slider: SeekBar?, amountValueLayout: LinearLayout?) {
        slider?.let { currentSlider ->
            val values = lombardLoan.sliderValues
            if (lombardLoan.status == LombardLoanStatus.MODIFIABLE && values != null) {
                currentSlider.setOnSeekBarChangeListener(this)
                currentSlider.max = values.getStepsCount()
                currentSlider.progress = values.initialValue
                currentSlider.visibility = View.VISIBLE
                amountValueLayout?.visibility = View.VISIBLE
            } else {
                currentSlider.visibility = View.GONE
                amountValueLayout?.visibility = View.GONE
            }
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(lombardLoan: LombardLoan): LombardLoanFragment {
            val fragment = LombardLoanFragment()
            val args = Bundle()
            args.putSerializable("model:lombard_loan", lombardLoan)
            fragment.arguments = args
            return fragment
        }
    }
}
