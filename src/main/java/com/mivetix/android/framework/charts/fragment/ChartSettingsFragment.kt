/*
 * Builds a chart settings screen whose rows are generated from indicator and period parameters
 * loaded through ChartManager for a quote key. onCreateView inflates one row per indicator,
 * overlay and period, and records them in sorted lists whose positions match the child views.
 * onStart then fills labels, values and selections from the parameter maps. Switches, spinners,
 * the number picker and the reset buttons write changes back through ChartManager or
 * ChartsPreferences and then refresh the affected rows by position. A Realm instance is opened
 * lazily and closed in onStop.
 */
package com.mivetix.android.framework.charts.fragment

import android.content.DialogInterface
import android.os.Bundle
import androidx.annotation.ArrayRes
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TableLayout
import android.widget.TextView

import com.mivetix.android.framework.charts.R
import com.mivetix.android.framework.charts.extension.animateVisibilityChange
import com.mivetix.android.framework.charts.helper.ChartsPreferences
import com.mivetix.android.framework.charts.manager.ChartManager
import com.mivetix.android.framework.charts.model.chart.ChartType
import com.mivetix.android.framework.charts.model.indicators.IParameter
import com.mivetix.android.framework.charts.model.indicators.Indicator
import com.mivetix.android.framework.charts.model.indicators.IndicatorParameter
import com.mivetix.android.framework.charts.model.time.Period
import com.mivetix.android.framework.charts.model.time.PeriodParameter

import io.realm.Realm

class ChartSettingsFragment : Fragment(), CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener, View.OnClickListener {


    /**
     * A new ChartManager is built on each call, so it always wraps the currently open Realm
     * returned by getRealm.
     */
    private fun getChartManager(): ChartManager {
        return ChartManager(getRealm())
    }

    private var contentView: View? = null

    /**
     * Null until onCreateView loads it. Handlers then replace entries in place and pass the whole
     * map back to ChartManager when saving.
     */
    private var indicatorsParameters: MutableMap<Indicator, IndicatorParameter>? = null

    private var periodsParameters: MutableMap<Period, PeriodParameter>? = null
    /**
     * Switches collected per group so that checking one can uncheck the others in the same group.
     */
    private var overlaySwitchs = mutableListOf<SwitchCompat>()
    private var indicatorsSwitchs = mutableListOf<SwitchCompat>()
    /**
     * Indicators in the same order as their rows, so position i here maps to row i + 1 of the
     * parent layout.
     */
    private var sortedIndicators = mutableListOf<Indicator>()
    private var sortedOverlays = mutableListOf<Indicator>()
    private var periods = mutableListOf<Period>()
    /**
     * Maps the indicator name followed by the parameter string id, for example "SMA" and 42 giving
     * "SMA42", to the TextView that shows that value, so saveValue can update it.
     */
    private val valuesViewMap: MutableMap<String, TextView> = mutableMapOf()
    private lateinit var realm: Realm
    private var key: String? = null

    /**
     * onStop closes the Realm, so the instance is reopened whenever it was never created or has
     * been closed since.
     */
    private fun getRealm(): Realm {
        if (!this::realm.isInitialized || realm.isClosed) {
            realm = Realm.getDefaultInstance()
        }
        return realm
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to "GLOBAL" both when there are no arguments and when the argument is
        // missing, so key ends up non-null here.
        key = arguments?.getString("model:quote_key", "GLOBAL") ?: "GLOBAL"
    }

    override fun onStart() {
        super.onStart()
        // Runs after onCreateView, so the rows being filled here already exist.
        refreshIndicatorsSettings()
        refreshOverlaysSettings()
        refreshFrequenciesSettings()
    }

    override fun onStop() {
        // The next getRealm call reopens a default instance, so the fragment keeps working after
        // it is restarted.
        getRealm().close()
        super.onStop()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        contentView = inflater?.inflate(R.layout.sq_chart_settings, container, false)

        val chartManager = getChartManager()
        val indicatorsParameters = chartManager.getChartIndicatorParameters(key)
        val periodsParameters = chartManager.getChartPeriodParameters(key)
        this.indicatorsParameters = indicatorsParameters
        this.periodsParameters = periodsParameters

        // onCreateView can run again for the same fragment instance. The lists are cleared so that
        // positions match the newly inflated rows and not stale ones.
        overlaySwitchs = mutableListOf()
        indicatorsSwitchs = mutableListOf()
        sortedIndicators = mutableListOf()
        sortedOverlays = mutableListOf()
        periods = mutableListOf()

        contentView?.let { view ->
            val overlayParent = view.findViewById<View>(R.id.overlays_settings_layout) as? LinearLayout
            val indicatorsParent = view.findViewById<View>(R.id.indicators_settings_layout) as? LinearLayout

            // Indicators are sorted by their localized display name. The comparator decides key
            // equality in the sorted map, so two indicators whose names resolve to the same string
            // would collapse into one row.
            indicatorsParameters.filterKeys { indicator ->
                !indicator.isOverlay
            }.toSortedMap(Comparator { lhs: Indicator, rhs: Indicator ->
                compareValues(getString(lhs.nameId), getString(rhs.nameId))
            }).forEach { (indicator, parameters) ->
                val row = createParametersView(inflater, indicatorsParent, indicator, parameters, indicatorsSwitchs)
                if (row != null) indicatorsParent?.addView(row)
                // Added even when no row was inflated, so a missing row would shift the
                // index-to-row mapping used by refreshIndicatorsSettings.
                sortedIndicators.add(indicator)
            }

            indicatorsParameters.filterKeys { indicator ->
                indicator.isOverlay
            }.toSortedMap(Comparator { lhs: Indicator, rhs: Indicator ->
                compareValues(getString(lhs.nameId), getString(rhs.nameId))
            }).forEach { (indicator, parameters) ->
                val row = createParametersView(inflater, overlayParent, indicator, parameters, overlaySwitchs)
                if (row != null) overlayParent?.addView(row)
                sortedOverlays.add(indicator)
            }


            // Sets up the general spinners before the reset buttons are wired. Selecting a spinner
            // position can report back through onItemSelected.
            refreshGeneralSettings()
            view.findViewById<View>(R.id.general_settings_reset)?.setOnClickListener(this)
            view.findViewById<View>(R.id.frequency_reset)?.setOnClickListener(this)
            view.findViewById<View>(R.id.indicators_reset)?.setOnClickListener(this)
            view.findViewById<View>(R.id.overlays_reset)?.setOnClickListener(this)


            val freqParent = view.findViewById<View>(R.id.frequency_container) as? TableLayout

            // Period rows follow the map's key order. Each spinner is tagged with its Period so
            // onItemSelected can tell it apart from the general spinners.
            periodsParameters.keys.forEach { period ->
                val row = inflater?.inflate(R.layout.sq_frequency_settings_element, freqParent, false)
                if (row != null) {
                    freqParent?.addView(row)
                    (row.findViewById<View>(R.id.frequency_value) as? Spinner)?.apply {
                        onItemSelectedListener = this@ChartSettingsFragment
                        tag = period
                    }
                }

                periods.add(period)

            }
        }
        return contentView
    }


    private fun refreshIndicatorsSettings() {
        val indicatorsParent = (contentView?.findViewById(R.id.indicators_settings_layout)) as? LinearLayout
        // The + 1 skips the first child of the parent layout, which precedes the indicator rows
        // that createParametersView added.
        sortedIndicators.forEachIndexed { index, it ->
            updateParametersView(indicatorsParent?.getChildAt(index + 1), it, indicatorsParameters?.get(it))
        }
    }

    private fun refreshOverlaysSettings() {
        val overlaysParent = (contentView?.findViewById(R.id.overlays_settings_layout)) as? LinearLayout
        sortedOverlays.forEachIndexed { index, it ->
            updateParametersView(overlaysParent?.getChildAt(index + 1), it, indicatorsParameters?.get(it))
        }
    }

    private fun refreshFrequenciesSettings() {
        // Unlike the indicator lists, period rows are read from index 0 because nothing precedes
        // them in the table.
        val periodsParent = (contentView?.findViewById(R.id.frequency_container)) as? TableLayout?
        periods.forEachIndexed { index, it ->
            updatePeriodRow(periodsParent?.getChildAt(index), it, periodsParameters?.get(it))
        }
    }

    private fun refreshGeneralSettings() {
        contentView?.let { it ->
            val isIntraday = ChartsPreferences.getInstance().isFullday
            setupSpinner(it, R.id.chart_type_spinner, TYPE_MAPPER.indexOf(ChartsPreferences.getInstance().getChartType()), R.array.sq_chart_types)
            setupSpinner(it, R.id.chart_period_spinner, PERIODS_MAPPER.indexOf(ChartsPreferences.getInstance().defaultPeriod), R.array.sq_chart_periods)
            // The intraday spinner stores a boolean as a position: 1 when isFullday is true and 0
            // otherwise. onItemSelected reverses this mapping.
            setupSpinner(it, R.id.intraday_option_spinner, if (isIntraday) 1 else 0, R.array.sq_chart_intraday_display)
        }
    }

    /**
     * Positions index into the string array given by values, so the array order must match
     * TYPE_MAPPER or PERIODS_MAPPER.
     */
    private fun setupSpinner(view: View, @IdRes id: Int, position: Int, @ArrayRes values: Int) {
        (view.findViewById<View>(id) as? Spinner?)?.let {
            it.onItemSelectedListener = this@ChartSettingsFragment
            val adapter = ArrayAdapter(context!!, R.layout.sq_spinner_item, resources.getStringArray(values))
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            it.adapter = adapter
            it.setSelection(position)
        }
    }


    /**
     * Series parameter rows are added before main parameter rows. updateParametersView relies on
     * this order when it locates rows by index. Only main parameters are edited as floats.
     */
    private fun createParametersView(layoutInflater: LayoutInflater?, parent: ViewGroup?, indicator: Indicator,
                                     parameters: IndicatorParameter, switchList: MutableList<SwitchCompat>): View? {
        val child = layoutInflater?.inflate(R.layout.sq_indicator_settings_element, parent, false)
        val container = (child?.findViewById<View>(R.id.parameters_container)) as? TableLayout
        (child?.findViewById<View>(R.id.indicator_label) as? SwitchCompat)?.apply {
            setOnCheckedChangeListener(this@ChartSettingsFragment)
            switchList.add(this)
        }
        parameters.seriesParameters?.forEach {
            val row = createParameterRow(layoutInflater, container, indicator, it, false)
            if (row != null) container?.addView(row)
        }
        parameters.mainParameters?.forEach {
            val row = createParameterRow(layoutInflater, container, indicator, it, true)
            if (row != null) container?.addView(row)
        }
        return child
    }

    private fun updateParametersView(view: View?, indicator: Indicator, parameters: IndicatorParameter?) {

        val indicatorSwitch = (view?.findViewById<View>(R.id.indicator_label)) as? SwitchCompat?
        val container = (view?.findViewById<View>(R.id.parameters_container)) as? TableLayout
        // A missing parameter entry is treated as disabled, which unchecks the switch and hides
        // the table.
        val isEnabled = parameters?.enabled ?: false
        indicatorSwitch?.text = getString(indicator.nameId)
        indicatorSwitch?.isChecked = isEnabled
        // The tag is how onCheckedChanged and the mutual-exclusion loop identify which indicator a
        // switch belongs to.
        indicatorSwitch?.tag = indicator

        parameters?.seriesParameters?.forEachIndexed { index, it ->
            updateParameterRow(container?.getChildAt(index), it)
        }
        // Main parameter rows follow the series parameter rows in the container
        parameters?.mainParameters?.forEachIndexed { index, it ->
            updateParameterRow(container?.getChildAt((parameters.seriesParameters?.size ?: 0) + index), it)
        }


        // The parameter table is shown only while the indicator is enabled.
        animateVisibilityChange(container, isEnabled)
    }

    private fun createParameterRow(layoutInflater: LayoutInflater?, container: TableLayout?, indicator: Indicator, parameter: IParameter, floatParameter: Boolean): View? {
        val child = layoutInflater?.inflate(R.layout.sq_indicator_settings_parameter, container, false)
        (child?.findViewById<View>(R.id.parameter_value) as? TextView?)?.let { parameterValue ->
            parameterValue.setOnClickListener { openNumberPicker(parameterValue, indicator, parameter, floatParameter) }
            // Registers the value view under the same key format that saveValue later looks up.
            valuesViewMap[getIdForIndicator(indicator.name, parameter.stringId)] = parameterValue
        }
        return child
    }

    private fun updateParameterRow(container: View?, parameter: IParameter) {
        val parameterLabel = (container?.findViewById<View>(R.id.parameter_label)) as? TextView
        val parameterValue = (container?.findViewById<View>(R.id.parameter_value)) as? TextView
        parameterLabel?.text = getString(parameter.stringId)
        parameterValue?.text = parameter.formattedValue
    }

    private fun updatePeriodRow(row: View?, period: Period, periodParameter: PeriodParameter?) {
        val parameterLabel = (row?.findViewById<View>(R.id.period_label)) as? TextView
        val spinner = (row?.findViewById<View>(R.id.frequency_value)) as? Spinner

        parameterLabel?.text = getString(period.stringId)
        if (spinner != null) {
            val freq = periodParameter?.allowedFrequencies?.map { getString(it.stringId) }
            val adapter = ArrayAdapter(context, R.layout.sq_spinner_item, freq)
            adapter.dropDownViewResource = android.R.layout.simple_spinner_dropdown_item
            spinner.adapter = adapter

            // Falls back to the first allowed frequency when no parameter or default index is
            // available.
            spinner.setSelection(periodParameter?.defaultFrequencyIndex ?: 0)
        }
    }

    private fun getIdForIndicator(name: String, param: Int): String = "$name$param"

    private fun openNumberPicker(view: TextView, indicator: Indicator, parameter: IParameter, floatParameter: Boolean) {
        // Parses the text currently shown in the value view, so that text must be a valid float or
        // int depending on the parameter kind, or the parse throws.
        val picker = if (floatParameter) NumberPickerFragment.newInstance(this, view.text.toString().toFloat(), parameter.stringId, indicator.name)
        else NumberPickerFragment.newInstance(this, view.text.toString().toInt(), parameter.stringId, indicator.name)
        picker.show(childFragmentManager, "number_picker")
    }

    /**
     * Applies a new value for one indicator parameter, addressed by the indicator's enum name and
     * the parameter's string id. It returns without effect when any argument is null, when the
     * name is not a known Indicator, or when the indicator has no parameters loaded.
     */
    fun saveValue(indicatorName: String?, parameterId: Int?, newValue: Number?)   {
        val indicatorsParameters = indicatorsParameters ?: return
        if (indicatorName == null || parameterId == null || newValue == null) return

        val indicator = try {
            Indicator.valueOf(indicatorName)
        } catch (e: IllegalArgumentException) {
            return
        }
        val indicatorParameters = indicatorsParameters[indicator] ?: return
        // The parameter object is replaced rather than edited, and the new copy is stored back
        // into the map before the whole map is saved.
        val newIndicatorParameters = indicatorParameters.withNewParameterValue(parameterId, newValue)
        indicatorsParameters[indicator] = newIndicatorParameters

        // The view shows newValue.toString(), which can differ from the formattedValue used when
        // the row was first filled.
        valuesViewMap[getIdForIndicator(indicatorName, parameterId)]?.text = newValue.toString()

        getChartManager().saveIndicatorParameters(key, indicatorsParameters)

    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val currentIndicator = buttonView?.tag as? Indicator
        val indicatorsParameters = indicatorsParameters ?: return
        currentIndicator ?: return

        // Unchecking the other switches below calls this listener again for each switch that
        // actually changes, which disables and saves that indicator before this one is processed.
        val isOverlay = currentIndicator.isOverlay
        // Only one overlay and one indicator can be enabled at a time
        if (isChecked) {
            if (isOverlay) {
                overlaySwitchs.forEach { sw ->
                    if (sw.tag as? Indicator != currentIndicator) sw.isChecked = false
                }
            } else {
                indicatorsSwitchs.forEach { sw ->
                    if (sw.tag as? Indicator != currentIndicator) sw.isChecked = false
                }
            }
        }

        indicatorsParameters[currentIndicator]?.let {
            indicatorsParameters[currentIndicator] = it.withEnabled(isChecked)
        }


        // Refreshing only the affected group redraws labels and the visibility of the parameter
        // tables.
        buttonView?.isChecked = isChecked
        getChartManager().saveIndicatorParameters(key, indicatorsParameters)
        if (isOverlay) refreshOverlaysSettings()
        else refreshIndicatorsSettings()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Only period spinners carry a Period tag. The general spinners are matched by id first,
        // so the period branch is reached only for the per-period rows.
        val period = parent?.tag as? Period
        val periodsParameters = this.periodsParameters
        when {
            R.id.chart_period_spinner == parent?.id ->
                ChartsPreferences.getInstance().saveDefaultPeriod(PERIODS_MAPPER[position])

            R.id.chart_type_spinner == parent?.id ->
                ChartsPreferences.getInstance().saveChartType(TYPE_MAPPER[position])

            R.id.intraday_option_spinner == parent?.id ->
                ChartsPreferences.getInstance().saveFullday(position == 1)

            periodsParameters != null && period != null -> {
                // getOrNull ignores a position outside the allowed frequencies instead of
                // throwing.
                val freq = periodsParameters[period]?.allowedFrequencies?.getOrNull(position) ?: return
                periodsParameters[period] = periodsParameters[period]!!.withFrequency(freq)
                getChartManager().savePeriodParameters(key, periodsParameters)
            }

        }
    }


    /**
     * Every reset button goes through a yes/no confirmation, and the reset runs only from the
     * positive button. An unrecognized id leaves both the listener and the name null.
     */
    override fun onClick(v: View?) {
        var onClickListener: DialogInterface.OnClickListener? = null
        var settingName: String? = null
        when {
            v?.id == R.id.general_settings_reset -> {
                onClickListener = DialogInterface.OnClickListener { dialog, which -> resetGeneralSettings() }
                settingName = getString(R.string.sq_general_settings)
            }

            v?.id == R.id.frequency_reset -> {
                onClickListener = DialogInterface.OnClickListener { dialog, which -> resetFrequenciesSettings() }
                settingName = getString(R.string.sq_chart_frequencies)
            }

            v?.id == R.id.indicators_reset -> {
                onClickListener = DialogInterface.OnClickListener { dialog, which -> resetIndicatorsSettings() }
                settingName = getString(R.string.sq_indicators)
            }

            v?.id == R.id.overlays_reset -> {
                onClickListener = DialogInterface.OnClickListener { dialog, which -> resetOverlaysSettings() }
                settingName = getString(R.string.sq_overlays)
            }
        }

        AlertDialog.Builder(context!!)
                .setCancelable(true)
                .setMessage(getString(R.string.sq_reset_settings, settingName))
                .setPositiveButton(R.string.sq_yes, onClickListener)
                .setNegativeButton(R.string.sq_no, null)
                .show()
    }

    /**
     * Deletes stored non-overlay parameters, passing false here where the overlay reset passes
     * true. It then reloads the whole map and rebuilds the sorted list.
     */
    private fun resetIndicatorsSettings() {
        val chartManager = getChartManager()
        chartManager.deleteIndicatorParameters(key, false)
        indicatorsParameters = if (key != null) chartManager.getChartIndicatorParameters(key)
        else chartManager.getGlobalIndicatorParameters()
        sortedIndicators = indicatorsParameters?.filterKeys { indicator ->
            !indicator.isOverlay
        }?.toSortedMap(Comparator { lhs: Indicator, rhs: Indicator ->
            compareValues(getString(lhs.nameId), getString(rhs.nameId))
        })?.map { it.key }?.toMutableList() ?: mutableListOf()
        // Existing rows are refreshed by position, and no rows are inflated or removed. This
        // assumes the reloaded indicator set sorts the same as the one used in onCreateView.
        refreshIndicatorsSettings()
    }

    private fun resetOverlaysSettings() {
        val chartManager = getChartManager()
        chartManager.deleteIndicatorParameters(key, true)
        indicatorsParameters = if (key != null) chartManager.getChartIndicatorParameters(key)
        else chartManager.getGlobalIndicatorParameters()

        // Rebuilt the same way as sortedOverlays in onCreateView, so the positions keep matching
        // the inflated overlay rows.
        sortedOverlays = indicatorsParameters?.filterKeys { indicator ->
            indicator.isOverlay
        }?.toSortedMap(Comparator { lhs: Indicator, rhs: Indicator ->
            compareValues(getString(lhs.nameId), getString(rhs.nameId))
        })?.map { it.key }?.toMutableList() ?: mutableListOf()
        refreshOverlaysSettings()
    }

    private fun resetFrequenciesSettings() {
        val chartManager = getChartManager()
        chartManager.deletePeriodParameters(key)
        // Replaces the whole period map, so later selections edit the reloaded map.
        periodsParameters = if (key != null) chartManager.getChartPeriodParameters(key)
        else chartManager.getGlobalPeriodParameters()
        refreshFrequenciesSettings()
    }

    private fun resetGeneralSettings() {
        ChartsPreferences.getInstance().saveFullday(false)
        // Null is passed for both the chart type and the default period. refreshGeneralSettings
        // then selects whatever positions ChartsPreferences reports afterward.
        ChartsPreferences.getInstance().saveChartType(null)
        ChartsPreferences.getInstance().saveDefaultPeriod(null)
        refreshGeneralSettings()
    }

    companion object {

        /**
         * List positions stand for the entries of the period spinner's string array. Both
         * setupSpinner (through indexOf) and onItemSelected depend on the two having the same
         * order.
         */
        private val PERIODS_MAPPER: List<Period> = listOf(
                Period.INTRADAY,
                Period.FIVE_DAYS,
                Period.ONE_MONTH,
                Period.THREE_MONTHS,
                Period.SIX_MONTHS,
                Period.ONE_YEAR,
                Period.FIVE_YEARS,
                Period.ALL,
                Period.YTD)

        /**
         * Position 0 is a line chart and 1 is candlestick, matching the order of the chart type
         * spinner entries.
         */
        private val TYPE_MAPPER: List<ChartType> = listOf(
                ChartType.LINECHART,
                ChartType.CANDLESTICK)
    }

}
