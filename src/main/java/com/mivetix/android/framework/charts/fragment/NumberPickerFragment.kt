/*
 * Shows a dialog that edits one chart indicator parameter, either as an integer on a number picker
 * or as a float typed into a text field. The factory methods store the value and its identifiers
 * in the arguments bundle. onCreate reads them back, onCreateDialog inflates the layout that
 * matches the type, and onClick returns the chosen value to the chart settings through saveValue.
 */
package com.mivetix.android.framework.charts.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import com.google.android.material.textfield.TextInputLayout
import androidx.fragment.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.charts.R

/**
 * The constructor argument is lost when the system recreates the fragment, so onClick falls back
 * to the parent fragment.
 */
class NumberPickerFragment(private val chartSettingsFragment: ChartSettingsFragment? = null) :
    DialogFragment(), View.OnClickListener {

    /**
     * After onCreate, only one of the two original values is relevant, and isFloat says which.
     */
    private var originalValueInt: Int? = null
    private var originalValueFloat: Float? = null
    private var picker: NumberPicker? = null
    private var editText: EditText? = null
    private var parameterId: Int? = null
    private var indicatorName: String? = null
    private var isFloat: Boolean = false

    override fun onClick(v: View?) {
        // The picker exists only in the integer layout, so its value takes priority; otherwise the
        // text is parsed, and text such as "abc" gives null.
        val newValue = picker?.value
            ?: editText?.text?.toString()?.let {
                try {
                    it.toFloat()
                } catch (e: NumberFormatException) {
                    null
                }
            }

        // A null value leaves the dialog open, so unparsable input is silently ignored. The saved
        // value is an Int or a Float depending on the layout.
        if (newValue != null) {
            // A dialog the fragment manager recreates (after a rotation) gets no settings fragment
            // through the constructor; it is shown in the settings' child fragment manager, so its
            // parent is the settings fragment.
            (chartSettingsFragment ?: parentFragment as? ChartSettingsFragment)?.saveValue(indicatorName, parameterId, newValue)
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The arguments come from newInstance and are read on every creation, including after the
        // views are destroyed.
        arguments?.let {
            originalValueInt = it.getInt(VALUE_INT)
            originalValueFloat = it.getFloat(VALUE_FLOAT)
            parameterId = it.getInt(PARAMETER)
            indicatorName = it.getString(INDICATOR)
            isFloat = it.getBoolean(IS_FLOAT)
        }

        // getInt and getFloat return 0 for missing keys, so these values are null only when there
        // are no arguments at all.
        if (originalValueInt == null && !isFloat || isFloat && originalValueFloat == null) {
            dismiss()
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Only the inflated layout's views are found below, so picker or editText stays null, and
        // that decides the branch taken in onClick.
        val layout = if (isFloat) R.layout.sq_edit_text else R.layout.sq_number_picker
        val dialogView = LayoutInflater.from(context).inflate(layout, null)

        // parameterId is used as a string resource id; it is the same id the parameter classes
        // expose as stringId.
        val parameterString = parameterId?.let { getString(it) } ?: ""

        (dialogView?.findViewById<View>(R.id.edit_text_hint) as? TextInputLayout)?.apply {
            hint = parameterString
        }

        dialogView?.findViewById<View>(R.id.title)?.let {
            val titleTextView = it as? TextView

            titleTextView?.isSelected = true
            titleTextView?.text = parameterString
        }

        picker = dialogView?.findViewById<View>(R.id.number_picker) as? NumberPicker

        picker?.let {
            // Limits the choices to 1..500.
            it.minValue = 1
            it.maxValue = 500
            originalValueInt?.let { originalValueInt ->
                it.value = originalValueInt
            }
        }

        editText = dialogView?.findViewById<View>(R.id.edit_text) as? EditText

        editText?.let {
            originalValueFloat?.let { originalValueFloat ->
                it.setText(originalValueFloat.toString())
            }

            // Posting moves the cursor to the end of the prefilled text after the view is laid
            // out; for 14f the text is "14.0" and the cursor lands after the 0.
            it.post {
                it.setSelection(it.text.length)
            }
        }

        dialogView?.findViewById<View>(R.id.button_save)?.setOnClickListener(this)

        val dialog = object : Dialog(activity!!, theme) {
            override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                val window = window

                // In the two-pane layout the dialog wraps its content in width and fills the full
                // height.
                if (Mivetix.getInstance().hasTwoPanes() && window != null) {
                    window.setLayout(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                }
            }
        }

        dialog.setContentView(dialogView)

        return dialog
    }

    /**
     * Drops the view references so the destroyed views are not kept. The originals are reread from
     * the arguments in onCreate.
     */
    override fun onDestroyView() {
        picker = null
        editText = null
        originalValueInt = null
        originalValueFloat = null
        super.onDestroyView()
    }

    companion object {

        /**
         * These keys link newInstance to onCreate, so both must use the same names.
         */
        private val VALUE_INT = "parameters:value_int"
        private val VALUE_FLOAT = "parameters:value_float"
        private val PARAMETER = "parameters:id"
        private val INDICATOR = "parameters:indicator"
        private val IS_FLOAT = "parameters:is_float"

        /**
         * The float variant sets IS_FLOAT to true, which selects the text-field layout.
         */
        fun newInstance(
            chartSettingsFragment: ChartSettingsFragment,
            value: Float,
            parameter: Int,
            indicator: String
        ): NumberPickerFragment {
            val fragment = NumberPickerFragment(chartSettingsFragment)
            val bundle = Bundle()
            bundle.putFloat(VALUE_FLOAT, value)
            bundle.putBoolean(IS_FLOAT, true)
            bundle.putInt(PARAMETER, parameter)
            bundle.putString(INDICATOR, indicator)
            fragment.arguments = bundle
            return fragment
        }

        fun newInstance(
            chartSettingsFragment: ChartSettingsFragment,
            value: Int,
            parameter: Int,
            indicator: String
        ): NumberPickerFragment {
            val fragment = NumberPickerFragment(chartSettingsFragment)
            val bundle = Bundle()
            bundle.putInt(VALUE_INT, value)
            bundle.putBoolean(IS_FLOAT, false)
            bundle.putInt(PARAMETER, parameter)
            bundle.putString(INDICATOR, indicator)
            fragment.arguments = bundle
            return fragment
        }
    }
}
