/*
 * Shows a form for creating a price alert on a quote, or editing one passed in the arguments under
 * "model:alert". In edit mode onActivityCreated fills the form and fetches the alert's quote over
 * the network; in create mode tapping the company field opens a search, and onActivityResult loads
 * the chosen quote from Realm. onResume and the quote request's callback both show the selected
 * quote in a child QuoteFragment and rebuild the limit spinner for it. Tapping the add button
 * validates the form, then sends a create or an edit call with this fragment as the callback; a
 * successful response navigates back.
 */
package com.mivetix.android.framework.alerts.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.appcompat.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.Toast

import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.alerts.R
import com.mivetix.android.framework.alerts.network.AlertsServices
import com.mivetix.android.framework.helper.NetworkRequestHelper
import com.mivetix.android.framework.interfaces.SearchResultReceiver
import com.mivetix.android.framework.manager.StatusBarManager
import com.mivetix.android.framework.model.alert.Alert
import com.mivetix.android.framework.model.quote.Quote
import com.mivetix.android.framework.model.trade.mask.TradingMaskField
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.quotes.fragment.QuoteFragment
import com.mivetix.android.framework.quotes.manager.QuotesManager
import com.mivetix.android.framework.quotes.model.QuotesListType
import com.mivetix.android.framework.quotes.network.QuotesServices
import com.mivetix.android.framework.validator.DefaultFieldValidator
import com.mivetix.android.framework.view.NumericEditText

import io.realm.Realm

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Fragment to add or edit a @[Alert].
 */
class AddPriceAlertFragment : Fragment(), Callback<Alert>, View.OnClickListener, SearchResultReceiver {

    companion object {
        /**
         * Passed to displaySearch, and matched in onActivityResult to recognise the search result.
         */
        private var REQUEST_CODE_SEARCH_COMPANY = 1
    }

    private var addEditButton: Button? = null
    private var company: EditText? = null
    private var limit: Spinner? = null
    private var maximum: NumericEditText? = null
    private var minimum: NumericEditText? = null

    /**
     * Non-null only in edit mode; getRequest uses it to choose between an edit call and a create
     * call.
     */
    private var alert: Alert? = null

    /**
     * Quote the alert is for. It is set either from the search result or by requestQuote, and is
     * required by isCompanyValid and getCreateRequest.
     */
    private var quote: Quote? = null

    private val statusBarManager = StatusBarManager()

    /**
     * Filters search results. A quote whose priceAlertable is 0 is rejected with a toast, so only
     * quotes that allow price alerts can be picked.
     */
    override fun accepts(quote: Quote): Boolean {
        // If the quote is not priceAlertable it cannot be SearchFiltered
        if (quote.priceAlertable == 0) {
            Toast.makeText(activity, R.string.sq_quote_not_price_alertable, Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The host activity is cast to AppCompatActivity, so this fragment will fail in any other
        // kind of activity.
        val actionBar = (activity as AppCompatActivity).supportActionBar
        actionBar?.setTitle(R.string.sq_price_alert)

        Mivetix.getInstance().displayHomeAsUp(activity, true)

        val arguments = arguments
        // This runs after onViewCreated, so preFillForm can write into the views bound there.
        if (arguments != null) {
            alert = arguments.getParcelable("model:alert")
            alert?.let {
                preFillForm(it)
            }
        }

        statusBarManager.onCreateView(activity)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SEARCH_COMPANY) {
            val arguments = data?.getStringExtra("model:quote_key")
            arguments?.let {
                // The quote is read and converted before realm.close(), so the stored field does
                // not rely on this Realm instance staying open.
                val realm = Realm.getDefaultInstance()
                val manager = QuotesManager(realm)
                quote = manager.getDetachedObjects(manager.getQuote(it, null)) as Quote?
                realm.close()
            }
        }
    }

    override fun onClick(button: View) {
        when (button.id) {
            // The alert is sent only when the form validates; otherwise the validators show their
            // errors and nothing is sent.
            R.id.add_alert -> if (areAllDataInFormValid()) {
                addAlert()
            }
            R.id.company -> searchCompany()
        }
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        return layoutInflater.inflate(R.layout.sq_fragment_add_price_alert, viewGroup, false)
    }

    /**
     * Drops the view references, and the setters and validators below null-check them through ?.
     * calls.
     */
    override fun onDestroy() {
        addEditButton = null
        company = null
        limit = null
        maximum = null
        minimum = null

        statusBarManager.onDestroyView()

        super.onDestroy()
    }

    override fun onFailure(call: Call<Alert>, t: Throwable) {
        NetworkRequestHelper.getInstance().handleFailure(context, t)
    }

    /**
     * Any successful status closes the screen. Other statuses go to the shared error handler,
     * whose login redirect also navigates back.
     */
    override fun onResponse(call: Call<Alert>, response: Response<Alert>) {
        if (response.isSuccessful) {
            Mivetix.getInstance().goBack()
        } else {
            NetworkRequestHelper.getInstance().handleCommonErrors(activity, response, call, this, getLoginRedirectAction())
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so a quote chosen in the search screen or loaded while paused is
        // shown and the spinner is rebuilt for it.
        displayQuote()
        setType(alert?.type)

        // Replaces the text set by preFillForm with the quote's name once a quote is known.
        company?.setText(Quote.getName(quote))
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        addEditButton = view.findViewById<View>(R.id.add_alert) as Button
        company = view.findViewById<View>(R.id.company) as EditText
        limit = view.findViewById<View>(R.id.limit) as Spinner
        maximum = view.findViewById<View>(R.id.maximum) as NumericEditText
        minimum = view.findViewById<View>(R.id.minimum) as NumericEditText

        addEditButton?.setOnClickListener(this)
        company?.setOnClickListener(this)
        // Starts with the full list of limits; setType swaps in the short list later if the quote
        // needs it.
        limit?.adapter = ArrayAdapter.createFromResource(context!!, R.array.sq_alert_limit_all, R.layout.sq_adapter_alert_spinner)

        maximum?.let {
            val field = TradingMaskField()
            field.setCanEmpty(false)
            field.setDataType(TradingMaskField.DataType.DOUBLE)
            // Only the maximum has a lower bound of 0.0; the minimum field has no bound set.
            field.setMin(0.0)

            if (alert != null) {
                field.setDefaultValue(alert?.max.toString())
            }

            val fieldValidator = DefaultFieldValidator(field)

            it.setField(field)
            it.setFieldValidator(fieldValidator)
        }

        minimum?.let {
            val field = TradingMaskField()
            field.setCanEmpty(false)
            field.setDataType(TradingMaskField.DataType.DOUBLE)

            if (alert != null) {
                field.setDefaultValue(alert?.min.toString())
            }

            val fieldValidator = DefaultFieldValidator(field)

            it.setField(field)
            it.setFieldValidator(fieldValidator)
        }
    }

    /**
     * Does nothing when getRequest returns null, for example when no limit type is selected or a
     * create has no quote key.
     */
    private fun addAlert() {
        val request: Call<Alert>? = getRequest()
        request?.enqueue(this)
    }

    private fun areAllDataInFormValid(): Boolean {
        var isValid = isCompanyValid()
        // Kotlin's `and`/`or` do not short-circuit, so every validator runs and each invalid field
        // can show its error. The form passes when a company is chosen and at least one of maximum
        // or minimum is valid.
        isValid = isValid and (isMaximumValid() or isMinimumValid())

        return isValid
    }

    private fun displayQuote() {
        quote?.let {
            val arguments = Bundle()
            arguments.putString("model:quote_key", it.key)

            val quoteFragment = QuoteFragment()
            quoteFragment.arguments = arguments

            // Uses replace, so repeated calls from onResume and requestQuote swap the quote view
            // rather than stacking copies.
            childFragmentManager.beginTransaction().replace(R.id.fragment_quote, quoteFragment).commit()
        }
    }

    private fun getCreateRequest(type: String): Call<Alert>? {
        val stockKey = quote?.key

        // Returns null for a null or empty key, so an alert is never created without a quote.
        return if (!stockKey.isNullOrEmpty()) {
            Services.info(AlertsServices::class.java).createPriceAlert(stockKey, type, getMinimum(), getMaximum())
        } else null
    }

    private fun getEditRequest(type: String): Call<Alert>? {
        val alert = alert ?: return null

        val services = Services.info(AlertsServices::class.java)
        return services.editPriceAlert(alert.alertId, type, getMinimum(), getMaximum())
    }

    private fun getLoginRedirectAction(): Runnable {
        return Runnable { Mivetix.getInstance().goBack() }
    }

    /**
     * The min and max values are passed to the service as the strings the field returns.
     */
    private fun getMaximum(): String? {
        return maximum?.getValue(false)
    }

    private fun getMinimum(): String? {
        return minimum?.getValue(false)
    }

    private fun getRequest(): Call<Alert>? {
        val type = getType()
        if (type.isNullOrEmpty()) {
            return null
        }

        if (alert != null) {
            // The `!!` cannot fail here because the isNullOrEmpty check above already returned for
            // null.
            return getEditRequest(type!!)
        }

        return getCreateRequest(type!!)
    }

    private fun getType(): String? {
        // Positions must match the order used in setType. For example, position 2 gives "BID", and
        // setType maps Alert.Type.BID back to 2.
        return when (limit?.selectedItemPosition) {
            0 -> "LAST"
            1 -> "LAST_CHANGE_PERCENT"
            2 -> "BID"
            3 -> "ASK"
            else -> null
        }
    }

    private fun isCompanyValid(): Boolean {
        if (company == null) {
            return false
        }

        // Editing the text alone is not enough; a quote must have been chosen or loaded for the
        // company to count as valid.
        if (quote == null) {
            company?.error = getString(R.string.sq_error_empty_field)
            return false
        }

        return true
    }

    private fun isMaximumValid(): Boolean {
        return maximum?.isValid() ?: false
    }

    private fun isMinimumValid(): Boolean {
        return minimum?.isValid() ?: false
    }

    private fun preFillForm(alert: Alert) {
        addEditButton?.setText(R.string.sq_edit)
        company?.let {
            // In edit mode the company field is disabled, so the alert's quote cannot be changed,
            // only its limits and type.
            it.isEnabled = false
            it.setText(alert.symbol)
        }
        setMaximum(alert)
        setMinimum(alert)
        setType(alert.type)

        // The form shows the symbol straight away, while the full quote needed for display and for
        // the spinner entries arrives through this request.
        requestQuote(alert.stockKey)
    }

    private fun requestQuote(key: String) {
        val request = Services.info(QuotesServices::class.java).getQuotes(QuotesListType.FAVORITES, key)
        request.enqueue(object : Callback<List<Quote>> {
            override fun onFailure(call: Call<List<Quote>>, t: Throwable) {
                NetworkRequestHelper.getInstance().handleFailure(context, t)
            }

            override fun onResponse(call: Call<List<Quote>>, response: Response<List<Quote>>) {
                if (response.isSuccessful) {
                    val quotes = response.body()
                    if (quotes != null && quotes.isNotEmpty()) {
                        // Only the first returned quote is used.
                        quote = quotes[0]

                        // If the fragment is not resumed, the quote is only stored; the next
                        // onResume displays it and rebuilds the spinner.
                        if (isResumed) {
                            displayQuote()
                            setType(alert?.type)
                        }
                    }
                } else {
                    NetworkRequestHelper.getInstance().handleCommonErrors(
                            context,
                            response,
                            call,
                            this,
                            getLoginRedirectAction()
                    )
                }
            }
        })
    }

    private fun searchCompany() {
        Mivetix.getInstance().displaySearch(REQUEST_CODE_SEARCH_COMPANY)
    }

    private fun setMaximum(alert: Alert) {
        maximum?.setValue(alert.max.toString())
    }

    private fun setMinimum(alert: Alert) {
        minimum?.setValue(alert.min.toString())
    }

    private fun setType(alertType: Alert.Type?) {
        limit?.let {
            // A quote whose priceAlertable is 2 gets the short limit list; any other value, or no
            // quote, gets the full list.
            val entries = when (quote?.priceAlertable) {
                2 -> R.array.sq_alert_limit_short
                else -> R.array.sq_alert_limit_all
            }

            val adapter = ArrayAdapter.createFromResource(context!!, entries, R.layout.sq_adapter_alert_spinner)

            // The adapter is recreated on every call because the entries depend on the current
            // quote.
            it.adapter = adapter
            adapter.notifyDataSetChanged()

            val position = when (alertType) {
                Alert.Type.LAST -> 0
                Alert.Type.LAST_CHANGE_PERCENT -> 1
                Alert.Type.BID -> 2
                Alert.Type.ASK -> 3
                else -> 0
            }

            it.setSelection(position)
        }
    }
}
