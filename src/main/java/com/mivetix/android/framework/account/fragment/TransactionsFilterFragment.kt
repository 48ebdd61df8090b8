/*
 * A bottom sheet that edits a TransactionsFilters object taken from its arguments: start and end
 * dates through date pickers, a reversals switch, and a security picked from a spinner. In
 * onCreate it asks the account service for the filter options. The response fills the spinner with
 * an "all" entry followed by the returned options, then preselects the current one. Every change
 * writes into the same filters instance and at once sends it to the target fragment through
 * onActivityResult. View references live from onViewCreated to onDestroyView and are read through
 * safe calls.
 */
package com.mivetix.android.framework.account.fragment

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import androidx.fragment.app.Fragment
import androidx.appcompat.widget.SwitchCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CompoundButton
import android.widget.DatePicker
import android.widget.Spinner
import android.widget.TextView

import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.account.R
import com.mivetix.android.framework.account.model.AccountData
import com.mivetix.android.framework.account.model.QueryName
import com.mivetix.android.framework.account.model.TransactionsFilters
import com.mivetix.android.framework.account.model.TransactionsFiltersOptions
import com.mivetix.android.framework.account.network.AccountServices
import com.mivetix.android.framework.helper.NetworkRequestHelper
import com.mivetix.android.framework.network.Services

import java.text.DateFormat
import java.util.Calendar
import java.util.Date

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The fragment is its own listener for the network call, the switch, the buttons, the date picker
 * and the spinner, and each callback branches on the view id.
 */
class TransactionsFilterFragment : BottomSheetDialogFragment(), Callback<AccountData>,
    CompoundButton.OnCheckedChangeListener, View.OnClickListener, DatePickerDialog.OnDateSetListener,
    AdapterView.OnItemSelectedListener {

    private var from: Button? = null
    private var isin: Spinner? = null
    private var isinLabel: TextView? = null
    private var to: Button? = null

    /**
     * Read once on first access. The !! calls throw if the fragment was built without newInstance.
     * All setters below change this one instance.
     */
    private val filters: TransactionsFilters by lazy {
        arguments!!.getParcelable<TransactionsFilters>(EXTRA_FILTERS)!!
    }

    /**
     * Only the reversals switch is registered, so other ids are ignored.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (buttonView.id) {
            R.id.show_reversals -> setShowReversals(isChecked)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.from -> displayDatePicker(TransactionsFilters.DateBound.START)
            R.id.to -> displayDatePicker(TransactionsFilters.DateBound.END)
        }
    }

    /**
     * The request starts before any view exists, which is why onResponse checks isAdded and
     * reaches the spinner only through a nullable reference.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val services = Services.account(AccountServices::class.java)
        services.queryResource(false, QueryName.transactionFilters).enqueue(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : BottomSheetDialog(activity!!, theme) {
            override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                // On two-pane layouts the sheet fills the height and only takes the width its
                // content needs.
                if (Mivetix.getInstance().hasTwoPanes()) {
                    window?.setLayout(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.sq_fragment_transactions_filter, container, false)
    }

    /**
     * The tag set in displayDatePicker says which bound was picked. A picker without a tag changes
     * nothing.
     */
    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        (view.tag as TransactionsFilters.DateBound?)?.let {
            val calendar = Calendar.getInstance()
            // Only the date fields are set, so the time of day stays at the current time. Picking
            // a day at 14:30 stores that day at 14:30 in milliseconds.
            calendar.set(year, month, dayOfMonth)
            val timestamp = calendar.time
            when (it) {
                TransactionsFilters.DateBound.END -> {
                    filters.setEndDate(timestamp.time)
                    to?.text = dateFormatter.format(timestamp)
                }
                TransactionsFilters.DateBound.START -> {
                    filters.setStartDate(timestamp.time)
                    from?.text = dateFormatter.format(timestamp)
                }
            }

            notifyFilterUpdate()
        }
    }

    /**
     * Drops the view references so the fragment keeps no views it no longer shows.
     */
    override fun onDestroyView() {
        from = null
        isin = null
        isinLabel = null
        to = null
        super.onDestroyView()
    }

    override fun onFailure(call: Call<AccountData>, t: Throwable) {
        NetworkRequestHelper.getInstance().handleFailure(context, t)
    }

    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        when (parent.id) {
            R.id.security -> {
                // Position 0 is the "all" entry, whose id is "". Picking it stores "" in
                // filters.isin, not null.
                val option = parent.getItemAtPosition(position) as TransactionsFiltersOptions.Option
                setSelectedIsin(option)
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>) {
        when (parent.id) {
            // Resets the spinner, hides it and its label, and clears the filter.
            R.id.security -> clearSelection()
        }
    }

    override fun onResponse(call: Call<AccountData>, response: Response<AccountData>) {
        if (response.isSuccessful) {
            // A successful response with no body or no transactionFilters leaves the spinner
            // unchanged.
            response.body()?.transactionFilters?.let {
                if (!isAdded) return
                val defaultItem = TransactionsFiltersOptions.Option(
                    "",
                    getString(R.string.sq_period_all)
                )
                // Putting the default entry first makes index 0 mean no security filter.
                val options = listOf(defaultItem) + it.isin

                isin?.let { input ->
                    input.adapter = ArrayAdapter(
                        context!!,
                        android.R.layout.simple_list_item_1,
                        options
                    )

                    val filterId = filters.isin
                    // If the stored id matches no option, for example because it is null, the
                    // selection falls back to the "all" entry at index 0.
                    val searchIndex = options.indexOfFirst { it.id == filterId }
                    val selectionIndex = if (searchIndex >= 0) searchIndex else 0
                    // The spinner reports its selection through onItemSelected, which writes the
                    // id back into filters and notifies the target.
                    input.setSelection(selectionIndex)
                }
            }
        } else {
            NetworkRequestHelper.getInstance().handleCommonErrors(
                context, response, call, this, null
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // These casts throw if the layout lacks one of these ids or uses another widget type.
        from = view.findViewById<View>(R.id.from) as Button
        isin = view.findViewById<View>(R.id.security) as Spinner
        isinLabel = view.findViewById<View>(R.id.security_label) as TextView
        to = view.findViewById<View>(R.id.to) as Button

        val showReversals = view.findViewById<View>(R.id.show_reversals) as SwitchCompat

        isin?.onItemSelectedListener = this

        from?.setOnClickListener(this)
        // The stored start timestamp is shown with the shared date formatter.
        from?.text = dateFormatter.format(Date(filters.startDateTimestamp))

        to?.setOnClickListener(this)
        to?.text = dateFormatter.format(Date(filters.endDateTimestamp))

        showReversals.isChecked = filters.showReversals
        // The listener is attached after the initial state is set, so that setup does not send an
        // update.
        showReversals.setOnCheckedChangeListener(this)
    }

    private fun clearSelection() {
        isin?.setSelection(0)
        isin?.visibility = View.GONE
        isinLabel?.visibility = View.GONE
        filters.isin = null

        notifyFilterUpdate()
    }

    /**
     * The dialog opens on the date currently stored for the chosen bound.
     */
    private fun displayDatePicker(dateBound: TransactionsFilters.DateBound) {
        val calendar = Calendar.getInstance()
        val dateMillis = when (dateBound) {
            TransactionsFilters.DateBound.END -> filters.endDateTimestamp
            TransactionsFilters.DateBound.START -> filters.startDateTimestamp
        }
        calendar.timeInMillis = dateMillis

        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        val datePicker = DatePickerDialog(context!!, this, year, month, day)
        datePicker.datePicker?.apply {
            // Future dates cannot be picked, and MIN_DATE_MILLIS sets the lower limit.
            maxDate = System.currentTimeMillis()
            minDate = MIN_DATE_MILLIS
            // The bound rides on the picker's tag so that onDateSet can tell start from end.
            tag = dateBound
        }
        datePicker.show()
    }

    private fun notifyFilterUpdate() {
        Intent().apply {
            putExtra(EXTRA_FILTERS, filters)
        }.let {
            // The result goes straight to the target fragment. If none is set, the update is
            // dropped.
            targetFragment?.onActivityResult(REQUEST_CODE_FILTER_TRANSACTIONS, Activity.RESULT_OK, it)
        }
    }

    private fun setSelectedIsin(option: TransactionsFiltersOptions.Option) {
        filters.isin = option.id
        notifyFilterUpdate()
    }

    private fun setShowReversals(showReversals: Boolean) {
        filters.showReversals = showReversals
        notifyFilterUpdate()
    }

    companion object {

        /**
         * Key for the filters in both the arguments bundle and the result intent.
         */
        const val EXTRA_FILTERS = "com.mivetix.android.framework.account.extra.filters"
        const val REQUEST_CODE_FILTER_TRANSACTIONS = 1

        // Earliest date selectable in the date picker
        private const val MIN_DATE_MILLIS = 631148400000L

        /**
         * Shared by all instances and created with the default style and locale when the class
         * loads.
         */
        private val dateFormatter = DateFormat.getDateInstance()

        /**
         * Use this to build the fragment, because the filters property requires this argument.
         */
        fun newInstance(filters: TransactionsFilters): TransactionsFilterFragment {
            val fragment = TransactionsFilterFragment()
            val args = Bundle()
            args.putParcelable(EXTRA_FILTERS, filters)
            fragment.arguments = args
            return fragment
        }
    }
}
