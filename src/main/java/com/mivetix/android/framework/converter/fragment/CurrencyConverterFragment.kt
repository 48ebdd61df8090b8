/*
 * Converts an amount typed by the user between two currencies picked from a pair of spinners,
 * showing the result and the exchange rate. Text edits, spinner selections and swap clicks all
 * update the shared fields amount, currency1 and currency2, then call requestConvertedAmount. That
 * method cancels any request still in flight. It then either hides the result, computes an
 * identity conversion locally when both currencies match, or enqueues a network request whose
 * onResponse and onFailure callbacks draw the result through displayResult. View references are
 * set in onViewCreated and nulled in onDestroyView, so the null-safe view updates do nothing once
 * the view is gone.
 */
package com.mivetix.android.framework.converter.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.appcompat.app.AppCompatActivity
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView

import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.converter.R
import com.mivetix.android.framework.converter.adapter.CurrenciesAdapter
import com.mivetix.android.framework.converter.model.CurrencyConverter
import com.mivetix.android.framework.converter.network.ConverterServices
import com.mivetix.android.framework.helper.NetworkRequestHelper
import com.mivetix.android.framework.manager.StatusBarManager
import com.mivetix.android.framework.network.Services

import java.text.DecimalFormat

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CurrencyConverterFragment : Fragment(), Callback<CurrencyConverter>, View.OnClickListener, AdapterView.OnItemSelectedListener, TextWatcher {
    private var currencySpinnerLeft: Spinner? = null
    private var currencySpinnerRight: Spinner? = null
    private var convertResult: TextView? = null
    private var exchangeRate: TextView? = null
    private var amount: String = ""
    private var currency1: String = ""
    private var currency2: String = ""
    /**
     * Holds the request still in flight so a newer input can cancel it; both callbacks check
     * isCanceled, so a slow, stale response never overwrites the result for newer input.
     */
    private var pendingCall: Call<CurrencyConverter>? = null
    private val statusBarManager: StatusBarManager = StatusBarManager()

    /**
     * Both branches request a conversion; clearing the field sets amount to empty, which makes
     * requestConvertedAmount hide the result rather than keep showing the previous one.
     */
    override fun afterTextChanged(s: Editable?) {
        if (s?.isNullOrEmpty() == false) {
            amount = s.toString()
            requestConvertedAmount()
        } else {
            amount = ""
            requestConvertedAmount()
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val appCompatActivity = activity as AppCompatActivity
        appCompatActivity.supportActionBar?.setTitle(getString(R.string.sq_currency_converter))
        Mivetix.getInstance().displayHomeAsUp(activity, false)
        // Paired with statusBarManager.onDestroyView in onDestroyView; refreshLastUpdateTime is
        // called only after a successful conversion response.
        statusBarManager.onCreateView(activity)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.currency_swap -> swapCurrencies()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            inflater?.inflate(R.layout.sq_fragment_currency_converter, container, false)

    /**
     * Nulling the views lets callbacks that arrive after the view is destroyed pass through the
     * null-safe calls in displayResult and hideResult without touching views.
     */
    override fun onDestroyView() {
        convertResult = null
        currencySpinnerLeft = null
        currencySpinnerRight = null
        exchangeRate = null
        statusBarManager.onDestroyView()
        super.onDestroyView()
    }

    override fun onFailure(call: Call<CurrencyConverter>, t: Throwable) {
        // Cancelled calls come from requestConvertedAmount replacing them with newer input, so
        // their failures are not reported.
        if (call.isCanceled) return
        NetworkRequestHelper.getInstance().handleFailure(context, t)
    }

    /**
     * Only the two currency spinners update state; any other AdapterView returns before a request
     * is made. A null item becomes the string "null" through toString.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val parentId = parent?.id
        val currency = parent?.getItemAtPosition(position).toString()
        when (parentId) {
            R.id.currency_name1 -> currency1 = currency
            R.id.currency_name2 -> currency2 = currency
            else -> return
        }
        requestConvertedAmount()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    override fun onResponse(call: Call<CurrencyConverter>, response: Response<CurrencyConverter>) {
        if (call.isCanceled) return
        if (!response.isSuccessful) {
            // The helper receives the call, this callback and a Runnable that calls
            // displayCurrencyConverter.
            NetworkRequestHelper.getInstance().handleCommonErrors(context, response, call, this, Runnable {
                Mivetix.getInstance().displayCurrencyConverter()
            })
        } else {
            // A null body returns without changing the displayed result.
            val (amountInCurrency1, amountInCurrency2, rate, fallbackRate) = response.body() ?: return
            // The fourth field is used when no rate is given
            displayResult(amountInCurrency1, amountInCurrency2, rate ?: fallbackRate)
            statusBarManager.refreshLastUpdateTime()
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (view == null) {
            return
        }

        convertResult = view.findViewById(R.id.convert_result)
        currencySpinnerLeft = view.findViewById(R.id.currency_name1)
        currencySpinnerRight = view.findViewById(R.id.currency_name2)
        exchangeRate = view.findViewById(R.id.exchange_rate)
        val currencies = resources.getStringArray(R.array.sq_currencies)
        val adapter = CurrenciesAdapter(activity, currencies)
        // Defaults are assigned directly so the state matches setSelection(0) and setSelection(1)
        // below before any onItemSelected arrives. The currency array needs at least two entries
        // or indexing throws.
        currency1 = currencies[DEFAULT_CURRENCY_POSITION_LEFT]
        currency2 = currencies[DEFAULT_CURRENCY_POSITION_RIGHT]
        currencySpinnerLeft?.apply {
            this.adapter = adapter
            onItemSelectedListener = this@CurrencyConverterFragment
            setSelection(0)
        }
        currencySpinnerRight?.apply {
            this.adapter = adapter
            onItemSelectedListener = this@CurrencyConverterFragment
            setSelection(1)
        }
        view.findViewById<EditText>(R.id.currency_amount)?.apply {
            addTextChangedListener(this@CurrencyConverterFragment)
        }
        view.findViewById<ImageView>(R.id.currency_swap)?.apply { setOnClickListener(this@CurrencyConverterFragment) }
    }

    private fun displayResult(amountInCurrency1: String?, amountInCurrency2: String?, rate: String?) {
        convertResult?.apply {
            // Falls back to the typed amount when the server omits the source amount; for example,
            // amount "5" with an empty amountInCurrency1 shows "5". The result is shown only when
            // both amounts are present.
            val amountInCurrency1Checked = if (amountInCurrency1.isNullOrEmpty()) amount else amountInCurrency1
            if (amountInCurrency1Checked.isNullOrEmpty()) {
                visibility = View.GONE
            } else if (!amountInCurrency2.isNullOrEmpty()) {
                text = getString(R.string.sq_currency_convert_result, amountInCurrency1Checked, currency1, amountInCurrency2, currency2)
                visibility = View.VISIBLE
            } else visibility = View.GONE
        }
        exchangeRate?.apply {
            if (rate.isNullOrEmpty()) visibility = View.GONE else {
                text = getString(R.string.sq_rate, rate)
                visibility = View.VISIBLE
            }
        }
    }

    private fun hideResult() {
        convertResult?.visibility = View.GONE
        exchangeRate?.visibility = View.GONE
    }

    /**
     * The order of checks matters: a missing amount or currency hides the result, equal currencies
     * are handled without the network, and only a distinct pair enqueues a request.
     */
    private fun requestConvertedAmount() {
        pendingCall?.cancel()
        pendingCall = null
        if (amount.isEmpty()) {
            hideResult()
        } else if (currency1.isEmpty() || currency2.isEmpty()) {
            hideResult()
        } else if (currency1 == currency2) {
            // With the default locale's DecimalFormat (up to 3 fraction digits, grouping on), the
            // rate formats as "1", and an amount of "1234.5678" becomes "1,234.568" in an English
            // locale.
            val df = DecimalFormat()
            val rate = df.format(1f)
            val dAmount = try {
                amount.toDouble()
            } catch (ex: IllegalArgumentException) {
                Log.d("", "")
                hideResult()
                return
            }
            val formatResult = df.format(dAmount)
            displayResult(formatResult, formatResult, rate)
        } else {
            val call = Services.info(ConverterServices::class.java)
                    .getConvertedAmount(currency1, currency2, amount)
            pendingCall = call
            call.enqueue(this)
        }
    }

    private fun swapCurrencies() {
        // Both positions are read before either spinner changes; otherwise the second read would
        // see the already swapped value. A missing spinner counts as position 0.
        val currency1Position = currencySpinnerLeft?.selectedItemPosition ?: 0
        val currency2Position = currencySpinnerRight?.selectedItemPosition ?: 0
        currencySpinnerLeft?.apply {
            setSelection(currency2Position)
            // The currency is read back from selectedItem here so the request below uses the
            // swapped pair without waiting for onItemSelected.
            currency1 = selectedItem.toString()
        }
        currencySpinnerRight?.apply {
            setSelection(currency1Position)
            currency2 = selectedItem.toString()
        }
        requestConvertedAmount()
    }

    companion object {

        /**
         * These match the literal positions passed to setSelection in onViewCreated; changing one
         * needs the matching change there.
         */
        private const val DEFAULT_CURRENCY_POSITION_LEFT = 0
        private const val DEFAULT_CURRENCY_POSITION_RIGHT = 1

        fun newInstance(): CurrencyConverterFragment = CurrencyConverterFragment()
    }

}
