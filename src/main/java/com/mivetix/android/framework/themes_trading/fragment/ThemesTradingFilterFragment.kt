/*
 * Bottom sheet dialog for editing themes-trading filters: categories, risk, term and a
 * structured-products switch. Every edit updates one ThemesTradingFilter and sends it at once to
 * the target fragment's onActivityResult, so the fragment must be created with newInstance and
 * given a target before it is shown. Categories are requested from the server once the activity
 * exists and stored in Realm by ThemesTradingManager. They are shown from live Realm results whose
 * change listener refreshes the grid. Realm is opened lazily and closed in onStop, and onStart
 * rebuilds the adapter and restores the widgets from the filters.
 */
package com.mivetix.android.framework.themes_trading.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.fragment.app.DialogFragment
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.widget.SwitchCompat
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.OnClickListener
import android.view.View.VISIBLE
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.Window
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView

import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.helper.Device
import com.mivetix.android.framework.helper.NetworkRequestHelper
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.themes_trading.R
import com.mivetix.android.framework.themes_trading.adapter.TradingCategoriesAdapter
import com.mivetix.android.framework.themes_trading.adapter.TradingCategoriesAdapter.OnCategorySelectedListener
import com.mivetix.android.framework.themes_trading.manager.ThemesTradingManager
import com.mivetix.android.framework.themes_trading.model.ThemesTradingFilter
import com.mivetix.android.framework.themes_trading.model.ThemesTradingFilter.Companion.DEFAULT_RISK
import com.mivetix.android.framework.themes_trading.model.ThemesTradingFilter.Companion.DEFAULT_TERM
import com.mivetix.android.framework.themes_trading.model.TradingCategory
import com.mivetix.android.framework.themes_trading.model.TradingRisk
import com.mivetix.android.framework.themes_trading.model.TradingTerm
import com.mivetix.android.framework.themes_trading.network.ThemesTradingServices

import io.realm.Realm
import io.realm.RealmChangeListener
import io.realm.RealmResults

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ThemesTradingFilterFragment : DialogFragment(), Callback<List<TradingCategory>>, CompoundButton.OnCheckedChangeListener, OnClickListener, OnCategorySelectedListener, AdapterView.OnItemSelectedListener {

    companion object {

        /**
         * Request code that the target fragment receives with each filters result.
         */
        const val REQUEST_CODE_FILTER_THEMES_TRADING = 1

        @JvmStatic
        fun newInstance(filters: ThemesTradingFilter): ThemesTradingFilterFragment {
            val f = ThemesTradingFilterFragment()
            val args = Bundle()

            // The same key carries the filters back in notifyFiltersChanged.
            args.putParcelable("model:themes_trading_filters", filters)

            f.arguments = args
            return f
        }

    }

    /**
     * Single filter state for the dialog. Its categoriesId list is also handed to the adapter,
     * which reads it to mark cells as selected.
     */
    private val filters = ThemesTradingFilter()
    private var categoriesList: RecyclerView? = null
    private var riskSpinner: Spinner? = null
    private var termSpinner: Spinner? = null
    private var viewAll: TextView? = null
    private var withStructuredProductsOnly: SwitchCompat? = null

    /**
     * Fires when the stored categories change, as after saveCategories. Results that are not yet
     * loaded are skipped.
     */
    private val categoriesListener = RealmChangeListener<RealmResults<TradingCategory>> {
        if (it.isLoaded) {
            categoriesAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Reopens the default Realm when none exists or the last one was closed in onStop, so each
     * onStart works on an open instance.
     */
    private var realm: Realm? = null
        get() {
            if (field == null || field!!.isClosed) {
                field = Realm.getDefaultInstance()
            }
            return field
        }

    /**
     * A new manager is created on each access, bound to whatever Realm the getter returns at that
     * moment.
     */
    private val themesTradingManager: ThemesTradingManager
        get() = ThemesTradingManager(realm!!)

    private var categories: RealmResults<TradingCategory>? = null
    private var categoriesAdapter: TradingCategoriesAdapter? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Arguments must hold the filters put by newInstance; without them this throws. Read once,
        // so the user's edits outlast a stop and start.
        filters.from(arguments!!.getParcelable("model:themes_trading_filters"))
        requestCategories()
    }

    /**
     * Toggles the category: tapping an unselected id adds it, and tapping it again removes it.
     * Only that cell is rebound.
     */
    override fun onCategorySelected(position: Int, category: TradingCategory) {
        val categoryId = category.id

        if (filters.categoriesId.contains(categoryId)) {
            filters.categoriesId.remove(categoryId)
        } else {
            filters.categoriesId.add(categoryId)
        }

        categoriesAdapter?.notifyItemChanged(position)
        notifyFiltersChanged()
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        filters.withStructuredProductsOnly = isChecked

        notifyFiltersChanged()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.terms_risks_info -> displayTermsAndRisksInfo()
            R.id.view_all -> resetFilters()
        }
    }

    private fun resetFilters() {
        filters.reset()

        categoriesAdapter?.notifyDataSetChanged()
        riskSpinner?.setSelection(DEFAULT_RISK.ordinal)
        termSpinner?.setSelection(DEFAULT_TERM.ordinal)
        // Resetting the spinners and the switch can fire their listeners, and each of those sends
        // the filters again. The call below still covers the case where nothing changed.
        withStructuredProductsOnly?.isChecked = false

        notifyFiltersChanged()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(activity).inflate(R.layout.sq_fragment_trading_themes_filter, null)
        val termsRisksInfo = view.findViewById<View>(R.id.terms_risks_info) as ImageView?

        categoriesList = view.findViewById<View>(R.id.themes_categories) as RecyclerView?
        riskSpinner = view.findViewById<View>(R.id.themes_risk) as Spinner?
        termSpinner = view.findViewById<View>(R.id.themes_term) as Spinner?
        viewAll = view.findViewById<View>(R.id.view_all) as TextView?
        withStructuredProductsOnly = view.findViewById<View>(R.id.with_structured_products_only) as SwitchCompat?

        termsRisksInfo?.setOnClickListener(this)
        riskSpinner?.onItemSelectedListener = this
        termSpinner?.onItemSelectedListener = this
        viewAll?.setOnClickListener(this)
        viewAll?.visibility = if (filters.isDefault()) GONE else VISIBLE
        withStructuredProductsOnly?.setOnCheckedChangeListener(this)

        val dialog = object : BottomSheetDialog(activity!!) {
            override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)

                val window: Window? = window
                // On two-pane layouts the sheet wraps its width and fills the height.
                if (window != null && Mivetix.getInstance().hasTwoPanes()) {
                    window.setLayout(WRAP_CONTENT, MATCH_PARENT)
                }
            }
        }
        dialog.setContentView(view)
        return dialog
    }

    override fun onFailure(call: Call<List<TradingCategory>>, t: Throwable) {
        NetworkRequestHelper.getInstance().handleFailure(context, t)
    }

    override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        when (parent.id) {
            // Spinner positions map to enum ordinals, so the entries must follow the enum order. A
            // position past the last constant throws.
            R.id.themes_risk -> filters.risk = TradingRisk.values()[position]
            R.id.themes_term -> filters.term = TradingTerm.values()[position]
            else -> return
        }

        notifyFiltersChanged()
    }

    override fun onNothingSelected(parent: AdapterView<*>) {}

    override fun onResponse(call: Call<List<TradingCategory>>, response: Response<List<TradingCategory>>) {
        if (!response.isSuccessful) {
            // Unsuccessful responses go to the shared helper, along with the call, this callback
            // and a runnable that calls displayTradingThemes.
            NetworkRequestHelper.getInstance().handleCommonErrors(context, response, call, this, Runnable {
                Mivetix.getInstance().displayTradingThemes()
            })
        } else {
            // Saving writes to Realm, and the results listener then refreshes the grid.
            themesTradingManager.saveCategories(response.body())
        }
    }

    override fun onStart() {
        super.onStart()

        // Registers the listener on the results, which stay usable only while this Realm is open.
        categories = themesTradingManager.getCategories(categoriesListener)

        categoriesList?.let {
            val columnsCount = resources.getInteger(R.integer.sq_trading_themes_categories)
            // The adapter is built on each start, since the previous Realm and its results were
            // closed in onStop.
            categoriesAdapter = TradingCategoriesAdapter(categories!!, filters.categoriesId, this)
            it.adapter = categoriesAdapter
            it.layoutManager = GridLayoutManager(context, columnsCount)
        }

        // The widgets are set from the kept filters, so a restart shows the user's edits.
        riskSpinner?.setSelection(filters.risk.ordinal)
        termSpinner?.setSelection(filters.term.ordinal)
        withStructuredProductsOnly?.isChecked = filters.withStructuredProductsOnly
    }

    override fun onStop() {
        // Listeners are removed before the Realm is closed, and only while the results are still
        // valid.
        if (categories != null && categories!!.isValid) {
            categories!!.removeAllChangeListeners()
        }
        realm!!.close()

        super.onStop()
    }

    private fun displayTermsAndRisksInfo() {
        AlertDialog.Builder(context!!)
                .setTitle(R.string.sq_information)
                .setMessage(R.string.sq_trading_themes_disclaimer)
                .setPositiveButton(R.string.sq_ok, null)
                .show()
    }

    private fun notifyFiltersChanged() {
        viewAll?.visibility = if (filters.isDefault()) GONE else VISIBLE

        val data = Intent()
        data.putExtra("model:themes_trading_filters", filters)
        // Results are pushed on every edit, not on dismiss. Without a target fragment this throws.
        targetFragment!!.onActivityResult(REQUEST_CODE_FILTER_THEMES_TRADING, Activity.RESULT_OK, data)
    }

    private fun requestCategories() {
        // Categories are requested in the device locale's language, and the reply comes back to
        // onResponse or onFailure.
        Services.info(ThemesTradingServices::class.java)
                .getTradingCategories(Device.getInstance().locale.language)
                .enqueue(this)
    }

}
