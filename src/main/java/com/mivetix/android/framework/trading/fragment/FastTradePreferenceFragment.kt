/*
 * Shows a dialog that loads the fast-trade preferences from the trading service, builds one
 * labelled input row per preference, and sends the edited values back. onResume starts the fetch
 * with the fragment as its callback, and onResponse stores the order-type field map and rebuilds
 * the rows through displayPreferences. Each row's value view is kept in inputViews, keyed by
 * preference id and tagged with its URL parameter, and savePreferences reads those tags and
 * values. Reset uses the same callback, so a successful reset redraws the form from what the
 * server returns. Two checkboxes store local flags in shared preferences and keep each other
 * consistent.
 */
package com.mivetix.android.framework.trading.fragment

import android.content.DialogInterface
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView

import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.helper.NetworkRequestHelper
import com.mivetix.android.framework.helper.SnackBarHelper
import com.mivetix.android.framework.helper.ViewHelper
import com.mivetix.android.framework.model.trade.mask.TradingMaskOption
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.trading.R
import com.mivetix.android.framework.trading.adapter.TradingMaskFieldSelectionOptionsAdapter
import com.mivetix.android.framework.trading.extension.setUseDefaultValues
import com.mivetix.android.framework.trading.extension.setUseFastTrade
import com.mivetix.android.framework.trading.extension.useDefaultValues
import com.mivetix.android.framework.trading.extension.useFastTrade
import com.mivetix.android.framework.trading.model.FastTradePreference
import com.mivetix.android.framework.trading.model.FastTradeSharePreference
import com.mivetix.android.framework.trading.model.FastTradeSharePreference.DataType
import com.mivetix.android.framework.trading.model.FastTradeSharePreference.Id
import com.mivetix.android.framework.trading.model.FastTradeSharePreference.Type
import com.mivetix.android.framework.trading.network.TradingServices
import com.mivetix.android.framework.validator.DefaultFieldValidator
import com.mivetix.android.framework.view.NumericEditText

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The fragment itself is passed as the listener everywhere: to the network callbacks, the
 * checkboxes, the confirmation dialog's positive button, the reset and save buttons, and the
 * order-type spinner.
 */
class FastTradePreferenceFragment : DialogFragment(), Callback<FastTradePreference>,
        CompoundButton.OnCheckedChangeListener, DialogInterface.OnClickListener, View.OnClickListener,
        AdapterView.OnItemSelectedListener {

    /**
     * Filled by addPreferenceField and read by savePreferences and
     * updateVisibleFieldsForOrderType; a later row with the same preference id replaces the
     * earlier entry.
     */
    private val inputViews = mutableMapOf<Id, View>()

    /**
     * Maps an order-type option value to the ids of the fields shown for that order type; it is
     * replaced as a whole on each successful response.
     */
    private val orderTypeToFieldsMap = mutableMapOf<String, List<Id>>()

    private val services: TradingServices = Services.trading(TradingServices::class.java)

    /**
     * These view references are set in onViewCreated and nulled in onDestroyView, and every use
     * goes through ?., so a network callback that arrives after the view is gone does not touch
     * them.
     */
    private var defaultValuesToggle: CheckBox? = null
    private var fastTradeToggle: CheckBox? = null
    private var layout: LinearLayout? = null
    private var progress: ProgressBar? = null
    private var reset: Button? = null
    private var save: Button? = null

    /**
     * @see androidx.fragment.app.Fragment.onActivityCreated
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (activity as AppCompatActivity).supportActionBar?.setTitle(getString(R.string.sq_fast_trade))
    }

    /**
     * @see android.widget.CompoundButton.OnCheckedChangeListener.onCheckedChanged
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // The toggles keep one rule: fast trade on implies default values on. Setting the other
        // box fires this listener again for that box, which stores its own flag; CompoundButton
        // only notifies when the state actually changes, so the chain stops after one step.
        when (buttonView?.id) {
            R.id.default_values_toggle -> {
                Mivetix.getInstance().sharedPreferences?.setUseDefaultValues(isChecked)

                if (!isChecked) {
                    fastTradeToggle?.isChecked = false
                }
            }
            R.id.fast_trade_toggle -> {
                Mivetix.getInstance().sharedPreferences?.setUseFastTrade(isChecked)

                if (isChecked) {
                    defaultValuesToggle?.isChecked = true
                }
            }
        }
    }

    /**
     * @see android.content.DialogInterface.OnClickListener.onClick
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Only the confirmation dialog's positive button is wired to this listener, so reaching
        // here means the user confirmed the reset.
        resetPreferences()
    }

    /**
     * @see android.view.View.OnClickListener.onClick
     */
    override fun onClick(view: View) = when(view.id) {
        R.id.reset -> displayResetConfirmation()
        R.id.save -> savePreferences()
        else -> Unit
    }

    /**
     * @see androidx.fragment.app.Fragment.onCreateView
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? = inflater?.inflate(R.layout.sq_fragment_fast_trade_preference, container, false)

    /**
     * @see androidx.fragment.app.Fragment.onDestroyView
     */
    override fun onDestroyView() {
        // Clearing the map drops references to views of the destroyed hierarchy; onResume fills it
        // again through a new fetch.
        inputViews.clear()

        defaultValuesToggle = null
        fastTradeToggle = null
        layout = null
        progress = null
        reset = null
        save = null

        super.onDestroyView()
    }

    /**
     * @see retrofit2.Callback.onFailure
     */
    override fun onFailure(call: Call<FastTradePreference>, t: Throwable) {
        // The buttons are re-enabled so the user can retry after a failed load, reset or save.
        progress?.visibility = View.GONE

        toggleActionButtonsState(true)

        NetworkRequestHelper.getInstance().handleFailure(context, t)
    }

    /**
     * @see android.widget.AdapterView.OnItemSelectedListener.onItemSelected
     */
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        // The selected option's value is the key into orderTypeToFieldsMap.
        updateVisibleFieldsForOrderType((parent.selectedItem as TradingMaskOption).value)
    }

    /**
     * @see android.widget.AdapterView.OnItemSelectedListener.onNothingSelected
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
        // NOP
    }

    /**
     * @see retrofit2.Callback.onResponse
     */
    override fun onResponse(call: Call<FastTradePreference>, response: Response<FastTradePreference>) {
        // The progress bar is hidden for both successful and failed responses.
        progress?.visibility = View.GONE

        if (response.isSuccessful) {
            // A successful response with a null body leaves the form and buttons as they were.
            response.body()?.run {
                val fields = fields

                layout?.visibility = View.VISIBLE
                reset?.visibility = View.VISIBLE
                save?.visibility = View.VISIBLE

                // Clearing first keeps order types from an earlier response from lingering.
                orderTypeToFieldsMap.clear()
                orderTypeToFieldsMap += this.shareFields

                // The map is filled before the rows are built, so the order-type spinner's
                // selection callback finds its entries.
                displayPreferences(fields)

                toggleActionButtonsState(true)
            }
        } else {
            // Non-success responses go to the shared error handler, together with the call and
            // this callback.
            NetworkRequestHelper.getInstance().handleCommonErrors(context, response, call, this, null)
        }
    }

    /**
     * @see androidx.fragment.app.Fragment.onResume
     */
    override fun onResume() {
        super.onResume()

        // The fetch runs on every resume, so returning to the screen reloads the preferences and
        // rebuilds every row.
        services.fastTradePreference.enqueue(this)
    }

    /**
     * @see androidx.fragment.app.Fragment.onViewCreated
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view?.let {
            val title = it.findViewById<TextView>(R.id.title)
            defaultValuesToggle = it.findViewById(R.id.default_values_toggle)
            fastTradeToggle = it.findViewById(R.id.fast_trade_toggle)
            layout = it.findViewById(R.id.layout)
            progress = it.findViewById(R.id.progress)
            reset = it.findViewById(R.id.reset)
            save = it.findViewById(R.id.save)

            title?.isSelected = true

            defaultValuesToggle?.apply {
                setOnCheckedChangeListener(this@FastTradePreferenceFragment)
                // The listener is attached before the stored value is applied, so restoring the
                // state runs onCheckedChanged, writes the flag back and may adjust the other box.
                isChecked = Mivetix.getInstance().sharedPreferences.useDefaultValues()
            }

            fastTradeToggle?.apply {
                setOnCheckedChangeListener(this@FastTradePreferenceFragment)
                isChecked = Mivetix.getInstance().sharedPreferences.useFastTrade()
            }

            reset?.setOnClickListener(this@FastTradePreferenceFragment)
            save?.setOnClickListener(this@FastTradePreferenceFragment)
        }
    }

    /**
     * A preference with a null dataType gets no row; the function then returns null.
     */
    private fun addInputPreferenceField(preference: FastTradeSharePreference): Unit? =
            preference.dataType?.let {
                when (it) {
                    DataType.DOUBLE, DataType.INTEGER -> addNumericInputPreferenceField(preference)
                    DataType.TEXT -> addTextInputPreferenceField(preference)
                }
            }

    /**
     * The validator is bound to the inner field_integer EditText, and the NumericEditText receives
     * both the mask field and that validator.
     */
    private fun addNumericInputPreferenceField(preference: FastTradeSharePreference) {
        addPreferenceField<NumericEditText>(preference, R.layout.sq_fast_trade_field_numeric) {
            val field = preference.toTradingMaskField()

            DefaultFieldValidator(field).let { fieldValidator ->
                fieldValidator.setEditText(it.findViewById<View>(R.id.field_integer) as EditText)

                it.setField(field)
                it.setFieldValidator(fieldValidator)
            }
        }
    }

    /**
     * Inflates a row without attaching it, gives the label and value views freshly generated ids
     * so rows from the same layout do not share ids, tags the value view with urlParam for saving,
     * runs the optional configuration, then registers and appends the row. With no context nothing
     * is added; a null preference id throws.
     */
    private fun <T : View> addPreferenceField(preference: FastTradeSharePreference, @LayoutRes layout: Int,
                                              valueConfiguration: ((value: T) -> Unit)? = null) {
        context?.let { context ->
            val fieldView = LayoutInflater.from(context).inflate(layout, this.layout, false)
            val nameView = fieldView.findViewById<View>(R.id.field_label) as TextView
            @Suppress("UNCHECKED_CAST")
            val valueView = fieldView.findViewById<View>(R.id.field_value) as T

            nameView.id = ViewHelper.generateViewId()
            nameView.text = preference.name

            valueView.id = ViewHelper.generateViewId()
            valueView.tag = preference.urlParam

            valueConfiguration?.invoke(valueView)

            inputViews[preference.id!!] = valueView

            this.layout?.addView(fieldView)
        }
    }

    private fun addTextInputPreferenceField(preference: FastTradeSharePreference) {
        // Text rows need no extra setup; savePreferences reads their value only if the view is an
        // EditText.
        addPreferenceField<View>(preference, R.layout.sq_fast_trade_field_string)
    }

    /**
     * Only the order-type spinner gets the selection listener, so only changing it shows or hides
     * other rows.
     */
    private fun addSelectionPreferenceField(preference: FastTradeSharePreference) {
        addPreferenceField<Spinner>(preference, R.layout.sq_fast_trade_field_selection) {
            val field = preference.toTradingMaskField()

            if (preference.id == Id.SHARE_ORDER_TYPE) {
                it.onItemSelectedListener = this@FastTradePreferenceFragment
            }

            it.adapter = TradingMaskFieldSelectionOptionsAdapter(activity, field.options)

            // The spinner is disabled when the option list is null or empty.
            it.isEnabled = (field.options != null && !field.options.isEmpty())

            // A null selectedIndex selects the first option.
            it.setSelection(preference.selectedIndex ?: 0)
        }
    }

    /**
     * All old rows are removed first so that a reload or reset does not duplicate them; a
     * preference with a null type is skipped.
     */
    private fun displayPreferences(preferences: Collection<FastTradeSharePreference>) {
        layout?.removeAllViews()

        preferences.forEach { preference ->
            preference.type?.let {
                when (it) {
                    Type.INPUT -> addInputPreferenceField(preference)
                    Type.SELECTION -> addSelectionPreferenceField(preference)
                }
            }
        }
    }

    private fun displayResetConfirmation() {
        // Throws if the fragment has no context.
        AlertDialog.Builder(context!!)
                .setMessage(R.string.sq_reset_fast_trade_confirmation)
                .setPositiveButton(R.string.sq_yes, this)
                .setNegativeButton(R.string.sq_no, null)
                .show()
    }

    private fun resetPreferences() {
        // The buttons stay disabled until onResponse or onFailure runs.
        toggleActionButtonsState(false)

        services.resetFastTradePreference().enqueue(this)
    }

    private fun savePreferences() {
        toggleActionButtonsState(false)

        // Only tagged value views are sent, including rows hidden for the current order type. Each
        // entry maps urlParam to the view's value, for example a tag "qty" on an EditText holding
        // "10" gives "qty" to "10"; if two views share a tag, toMap keeps the last.
        val preferences = inputViews.values.asSequence()
                .filter { it.tag != null }
                .map {
                    val key = it.tag.toString()

                    val value = when (it) {
                        is EditText -> it.text.toString()
                        is NumericEditText -> it.getValue(true)
                        is Spinner -> (it.selectedItem as TradingMaskOption).value
                        else -> throw IllegalArgumentException("Unable to handle View of type ${it.javaClass.name}")
                    }

                    key to value
                }
                .toMap()

        // On success this callback only shows a snackbar and does not reload the form.
        services.setFastTradePreference(preferences).enqueue(object : Callback<Any> {
            override fun onFailure(call: Call<Any>, t: Throwable) {
                toggleActionButtonsState(true)

                NetworkRequestHelper.getInstance().handleFailure(context, t)
            }

            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                toggleActionButtonsState(true)

                if (response.isSuccessful) {
                    SnackBarHelper.show(view, context, R.string.sq_preferences_successfully_saved)
                } else {
                    // The anonymous callback, not the fragment, is passed to the error handler, so
                    // this save request is the one handled.
                    NetworkRequestHelper.getInstance().handleCommonErrors(context, response, call, this, null)
                }
            }
        })
    }

    /**
     * Disabling both buttons while a save or reset is pending keeps a second request from being
     * sent from them.
     */
    private fun toggleActionButtonsState(enable: Boolean) {
        reset?.isEnabled = enable
        save?.isEnabled = enable
    }

    private fun updateVisibleFieldsForOrderType(orderType: String) {
        // The order-type row is always shown, and an unknown order type shows only that row. For
        // example, if "LIMIT" maps to PRICE and QUANTITY, selecting it shows those two rows and
        // the order type and hides the rest.
        val visibleFields = orderTypeToFieldsMap[orderType].orEmpty() + Id.SHARE_ORDER_TYPE

        inputViews.forEach {
            (it.value.parent as? ViewGroup)?.visibility = if (it.key in visibleFields) View.VISIBLE else View.GONE
        }
    }

    companion object {
        /**
         * Creates the fragment with no arguments; it loads everything it needs on resume.
         */
        @JvmStatic fun newInstance() = FastTradePreferenceFragment()
    }
}
