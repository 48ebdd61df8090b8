/*
 * Builds and submits a news alert from a form. onViewCreated binds the views and fills the alert
 * type spinner, and each onResume fetches the filter lists from the server. When they arrive,
 * onItemSelected is replayed for the current type, which draws one spinner per filter. The shared
 * parameters map collects the type key, an "isin" from the company search (returned through
 * onActivityResult and read from Realm), and each filter's chosen option id. The add button sends
 * this map with the trimmed title, and a successful response navigates back.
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
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.alerts.R
import com.mivetix.android.framework.alerts.adapter.NewsAlertOptionAdapter
import com.mivetix.android.framework.alerts.model.NewsAlertFilters
import com.mivetix.android.framework.alerts.model.NewsAlertType
import com.mivetix.android.framework.alerts.network.AlertsServices
import com.mivetix.android.framework.helper.NetworkRequestHelper
import com.mivetix.android.framework.interfaces.SearchResultReceiver
import com.mivetix.android.framework.manager.StatusBarManager
import com.mivetix.android.framework.model.alert.Alert
import com.mivetix.android.framework.model.quote.Quote
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.quotes.fragment.QuoteFragment
import com.mivetix.android.framework.quotes.manager.QuotesManager

import io.realm.Realm

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The fragment is its own listener for clicks, spinner selections, the create-alert callback and
 * search results, so each override below is one of those entry points.
 */
class AddNewsAlertFragment : Fragment(), View.OnClickListener, AdapterView.OnItemSelectedListener, Callback<Alert>, SearchResultReceiver {
    companion object {
        /**
         * Passed to displaySearch and matched in onActivityResult to recognise the company search
         * result.
         */
        @JvmField
        var REQUEST_CODE_SEARCH_COMPANY = 1

        /**
         * Trims leading and trailing characters up to a space (whitespace and control characters)
         * and returns null when nothing is left, e.g. "  Foo " gives "Foo" and "   " gives null.
         */
        @JvmStatic
        fun getTitle(title: EditText?) = title?.text?.toString()?.trim { it <= ' ' }?.takeIf(String::isNotEmpty)
    }

    /**
     * Request parameters: the selected type's name mapped to "", optionally "isin", and each
     * filter's URL parameter mapped to an option id; cleared whenever the alert type changes.
     */
    private val parameters = mutableMapOf<String, String>()
    private val statusBarManager = StatusBarManager()

    private var addButton: Button? = null
    private var alert: Alert? = null
    private var company: EditText? = null
    private var companyLayout: LinearLayout? = null
    /**
     * Stays null until getFilters succeeds; until then, type selections are ignored.
     */
    private var filters: NewsAlertFilters? = null
    private var filtersLayout: LinearLayout? = null
    /**
     * Kept so onCreateView can return the existing view instead of inflating a new one.
     */
    private var fragmentView: View? = null
    private var quote: Quote? = null
    private var title: EditText? = null

    /**
     * Rejects, with a toast, any quote whose newsAlertable is 0; every other value is accepted.
     */
    override fun accepts(quote: Quote): Boolean {
        if (quote.newsAlertable == 0) {
            Toast.makeText(activity, R.string.sq_quote_not_news_alertable, Toast.LENGTH_SHORT).show()
            return false
        } else {
            return true
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (activity as AppCompatActivity).supportActionBar?.setTitle(R.string.sq_news_alert)
        Mivetix.getInstance().displayHomeAsUp(activity, true)

        // This runs after onViewCreated, so preFillForm finds the views already bound.
        arguments?.let {
            alert = it.getParcelable("model:alert")
            alert?.let { alert -> preFillForm(alert) }
        }

        statusBarManager.onCreateView(activity)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Ignores cancelled results, other request codes and results without data.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SEARCH_COMPANY && data != null) {
            data.getStringExtra("model:quote_key")?.let { quoteKey ->
                var realm = Realm.getDefaultInstance()
                var manager = QuotesManager(realm)
                quote = manager.getDetachedObjects(manager.getQuote(quoteKey, null))
                realm.close()

                // A quote without an isin leaves any earlier "isin" entry in place.
                quote?.isin?.let { parameters.put("isin", it) }
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.add_alert -> {
                // The call's outcome comes back to this fragment's onResponse or onFailure.
                if (areAllDataInFormValid()) {
                        Services.info(AlertsServices::class.java)
                                .createNewsAlert(parameters, getTitle(title))
                                .enqueue(this)
                }
            }

            R.id.company -> {
                searchCompany()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return fragmentView ?: inflater.inflate(R.layout.sq_fragment_add_news_alert, container, false)
    }

    /**
     * View references are dropped here so they are not held past destruction.
     */
    override fun onDestroy() {
        addButton = null
        company = null
        companyLayout = null
        filtersLayout = null
        fragmentView = null
        title = null

        statusBarManager.onDestroyView()

        super.onDestroy()
    }

    override fun onFailure(call: Call<Alert>, t: Throwable) {
        NetworkRequestHelper.getInstance().handleFailure(context, t)
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (parent?.id == R.id.alert_type) { // Alert type
            filters?.let { filters ->
                NewsAlertType.forId(position).let { alertType ->
                    if (!parameters.containsKey(alertType.name)) { // If currently selected type is changed
                        // Only position 0 shows the company row.
                        companyLayout?.visibility = if (position == 0) View.VISIBLE else View.GONE
                        parameters.clear()
                        parameters.put(alertType.name, "")
                        // Restores the previously chosen quote's isin, which clear() just removed,
                        // but only for the company type.
                        if (alertType == NewsAlertType.COMPANY) quote?.isin?.let { parameters.put("isin", it) }

                        // Each type draws its own filter spinners, in the order given.
                        when (alertType) {
                            NewsAlertType.COMPANY -> displayFilters(filters.companySubject, filters.companyLanguage)
                            NewsAlertType.SECTOR -> displayFilters(filters.sector, filters.sectorSubject, filters.sectorLanguage)
                            NewsAlertType.MACROECONOMY -> displayFilters(filters.macroeconomicSubject, filters.macroeconomicCountry, filters.macroeconomicLanguage)
                        }
                    }
                }
            }
        } else parent?.let { parent -> // Filters
            (parent.getItemAtPosition(position) as NewsAlertFilters.Filter.Option).let { option ->
                parameters.put(parent.tag.toString(), option.id)
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    override fun onResponse(call: Call<Alert>, response: Response<Alert>) {
        if (!response.isSuccessful) {
            // The empty Runnable gives handleCommonErrors nothing extra to run.
            NetworkRequestHelper.getInstance().handleCommonErrors(activity, response, call, this, Runnable { })
        } else {
            Mivetix.getInstance().goBack()
        }
    }

    override fun onResume() {
        super.onResume()

        // The quote fragment and the filters are refreshed on every resume, including right after
        // a company search.
        displayQuote()
        getFilters()

        // The company field always shows the quote name, but the title is only overwritten when
        // blank, so a typed title survives.
        getTitle(title).let {
            company?.setText(Quote.getName(quote))
            if (it.isNullOrBlank()) {
                title?.setText(Quote.getName(quote))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fragmentView = view

        // These casts throw if the layout lacks any of these views or they have a different type.
        view?.let {
            addButton = it.findViewById<View>(R.id.add_alert) as Button
            company = it.findViewById<View>(R.id.company) as EditText
            companyLayout = it.findViewById<View>(R.id.company_layout) as LinearLayout
            filtersLayout = it.findViewById<View>(R.id.filters_layout) as LinearLayout
            title = it.findViewById<View>(R.id.title) as EditText

            addButton?.setOnClickListener(this)
            company?.setOnClickListener(this)

            val alertType = it.findViewById<View>(R.id.alert_type) as Spinner
            // The listener fires here while filters is still null, so nothing is drawn until
            // getFilters replays the selection.
            alertType.adapter = ArrayAdapter.createFromResource(context!!, R.array.sq_news_alert_types, R.layout.sq_adapter_alert_spinner)
            alertType.onItemSelectedListener = this
        }
    }

    /**
     * Only the company type needs extra data; it fails without a quote and marks the company field
     * with an error.
     */
    private fun areAllDataInFormValid(): Boolean {
        // Check is we have a quote is we search a company
        if (parameters.containsKey(NewsAlertType.COMPANY.name) && quote == null) {
            company?.error = getString(R.string.sq_error_empty_field)

            return false
        }

        return true
    }

    /**
     * Clears the layout first, so earlier filter spinners never accumulate across type changes.
     */
    private fun displayFilters(vararg filters: NewsAlertFilters.Filter) {
        filtersLayout?.let { layout ->
            layout.removeAllViews()

            val inflater = LayoutInflater.from(context)

            filters.forEach { filter ->
                filter.let { (label, options, urlParam) ->
                    val filterView = inflater.inflate(R.layout.sq_news_alert_filter, layout, false)
                    val labelView = filterView.findViewById<View>(R.id.label) as TextView
                    val optionsView = filterView.findViewById<View>(R.id.options) as Spinner
                    // Sorts case-insensitively, e.g. "beta", "Alpha" becomes "Alpha", "beta".
                    val sortedOptions = options.toMutableList().sortedBy {
                        it.label.lowercase()
                    }

                    labelView.text = label
                    optionsView.adapter = NewsAlertOptionAdapter(context!!, sortedOptions)
                    optionsView.onItemSelectedListener = this
                    // Read back as the parameter key in onItemSelected.
                    optionsView.tag = urlParam

                    layout.addView(filterView)
                }
            }
        }
    }

    /**
     * Does nothing without a quote; otherwise it replaces the child quote fragment, passing the
     * key under "model:quote_key".
     */
    private fun displayQuote() {
        quote?.let {
            val bundle = Bundle()
            bundle.putString("model:quote_key", it.key)

            val fragment = QuoteFragment()
            fragment.arguments = bundle
            childFragmentManager.beginTransaction().replace(R.id.fragment_quote, fragment).commit()
        }
    }

    /**
     * On success, the filters are stored and onItemSelected is replayed with the type spinner's
     * current selection before the view is shown.
     */
    private fun getFilters() {
        Services.info(AlertsServices::class.java)
                .newsAlertFilters
                .enqueue(object : Callback<NewsAlertFilters> {
                    override fun onFailure(call: Call<NewsAlertFilters>, t: Throwable) {
                        NetworkRequestHelper.getInstance().handleFailure(context, t)
                    }

                    override fun onResponse(call: Call<NewsAlertFilters>, response: Response<NewsAlertFilters>) {
                        if (!response.isSuccessful) {
                            NetworkRequestHelper.getInstance().handleCommonErrors(context, response, call, this, null)
                        } else {
                            filters = response.body()
                            view?.findViewById<Spinner>(R.id.alert_type)?.let { onItemSelected(it, it.selectedView, it.selectedItemPosition, it.selectedItemId) }
                            view?.visibility = View.VISIBLE
                        }
                    }
                })
    }

    /**
     * Editing mode relabels the button and locks the company field to the alert's symbol.
     */
    private fun preFillForm(alert: Alert) {
        addButton?.setText(R.string.sq_edit)
        company?.let {
            it.isEnabled = false
            it.setText(alert.symbol)
        }
    }

    /**
     * The chosen result returns through onActivityResult under REQUEST_CODE_SEARCH_COMPANY.
     */
    private fun searchCompany() {
        Mivetix.getInstance().displaySearch(REQUEST_CODE_SEARCH_COMPANY)
    }
}
