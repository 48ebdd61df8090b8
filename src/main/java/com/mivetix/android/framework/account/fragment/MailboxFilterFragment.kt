/*
 * Mailbox filter dialog built in code as a vertical layout inside a scroll view. One filters
 * object holds the state: onCreate restores it from the saved state or the arguments, each control
 * writes into it as the user acts, and onSaveInstanceState stores it again. Dates are kept as
 * dd-MM-yyyy strings and parsed only to seed and bound the date picker. OK reads the type
 * checkboxes one last time before handing the filters to the target fragment.
 */
package com.mivetix.android.framework.account.fragment

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.mivetix.android.framework.account.R
import com.mivetix.android.framework.account.model.MailboxFilters
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The mailbox filters: unread documents only, the document types shown and the date range. OK
 * sends the chosen filters to the target fragment (onActivityResult with RESULT_OK and the filters
 * under [MailboxFilters.BUNDLE_KEY]).
 */
class MailboxFilterFragment : DialogFragment() {

    private val filters = MailboxFilters()
    private var typesContainer: LinearLayout? = null
    private var unreadOnly: CheckBox? = null
    private var fromButton: Button? = null
    private var toButton: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over the arguments, so a recreated dialog keeps the user's edits rather
        // than the filters from newInstance.
        val saved = savedInstanceState ?: arguments
        filters.from(saved?.getParcelable(MailboxFilters.BUNDLE_KEY))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        unreadOnly = CheckBox(context).apply {
            setText(R.string.sq_unread_document_only)
            isChecked = this@MailboxFilterFragment.filters.unreadOnly
            setOnCheckedChangeListener { _, checked -> this@MailboxFilterFragment.filters.unreadOnly = checked }
        }
        content.addView(unreadOnly)
        fromButton = Button(context).apply { setOnClickListener { pickDate(true) } }
        toButton = Button(context).apply { setOnClickListener { pickDate(false) } }
        content.addView(fromButton)
        content.addView(toButton)
        content.addView(TextView(context).apply { setText(R.string.sq_document_types) })
        typesContainer = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        content.addView(typesContainer)
        // Runs after the buttons and the types container exist; before that, both helpers do
        // nothing.
        showDates()
        showDocumentTypes()

        return AlertDialog.Builder(context)
            .setTitle(R.string.sq_filters)
            .setView(ScrollView(context).apply { addView(content) })
            .setPositiveButton(R.string.sq_ok) { _, _ -> sendFilters() }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(MailboxFilters.BUNDLE_KEY, filters)
    }

    /** New document types (the list loaded meanwhile); the choices made are kept. */
    fun updateFilters(newFilters: MailboxFilters) {
        // Only the type list and the date bounds are replaced; unreadOnly, the selected positions
        // and the chosen dates stay as the user set them.
        filters.documentTypes = newFilters.documentTypes
        filters.minDate = newFilters.minDate
        filters.maxDate = newFilters.maxDate
        showDocumentTypes()
    }

    private fun showDocumentTypes() {
        val container = typesContainer ?: return
        container.removeAllViews()
        // No selection yet means every type is shown.
        val selected = filters.selectedPositions?.toSet()
        filters.documentTypes.forEachIndexed { position, type ->
            container.addView(CheckBox(container.context).apply {
                text = type
                // With selectedPositions [0, 2] and three types, boxes 0 and 2 start checked and
                // box 1 does not; null checks all three.
                isChecked = selected == null || position in selected
                // The listener is attached after isChecked is set, so building the list writes
                // nothing back.
                setOnCheckedChangeListener { _, _ -> readSelectedTypes() }
            })
        }
    }

    private fun readSelectedTypes() {
        val container = typesContainer ?: return
        // Checkbox indices equal documentTypes indices because one box is added per type, in
        // order.
        filters.selectedPositions = (0 until container.childCount)
            .filter { (container.getChildAt(it) as CheckBox).isChecked }
            .toIntArray()
    }

    private fun showDates() {
        val any = getString(R.string.sq_legacy_mailbox_any_date)
        fromButton?.text = getString(R.string.sq_legacy_mailbox_date_from, filters.dateFrom ?: any)
        toButton?.text = getString(R.string.sq_legacy_mailbox_date_to, filters.dateTo ?: any)
    }

    private fun pickDate(from: Boolean) {
        val calendar = Calendar.getInstance()
        // The picker opens on the chosen date, or on today when none is set or it does not parse.
        parse(if (from) filters.dateFrom else filters.dateTo)?.let { calendar.time = it }
        DatePickerDialog(requireContext(), { _, year, month, day ->
            calendar.set(year, month, day)
            val date = DATE_FORMAT.format(calendar.time)
            if (from) filters.dateFrom = date else filters.dateTo = date
            showDates()
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).apply {
            // A missing or unparsable bound leaves that side of the range open.
            parse(filters.minDate)?.let { datePicker.minDate = it.time }
            parse(filters.maxDate)?.let { datePicker.maxDate = it.time }
        }.show()
    }

    @Suppress("DEPRECATION")
    private fun sendFilters() {
        // Reading the boxes here turns a never-touched null selection into explicit positions for
        // every checked box.
        readSelectedTypes()
        // Nothing is sent when no target fragment was set.
        targetFragment?.onActivityResult(
            targetRequestCode,
            Activity.RESULT_OK,
            Intent().putExtra(MailboxFilters.BUNDLE_KEY, filters),
        )
    }

    /**
     * Null and unparsable strings both give null, so bad dates act like missing ones.
     */
    private fun parse(date: String?) = try {
        date?.let { DATE_FORMAT.parse(it) }
    } catch (e: ParseException) {
        null
    }

    companion object {
        /** The date format the filters keep ("dd-MM-yyyy"). */
        private val DATE_FORMAT = SimpleDateFormat("dd-MM-yyyy", Locale.US)

        @JvmStatic
        fun newInstance(filters: MailboxFilters): MailboxFilterFragment = MailboxFilterFragment().apply {
            arguments = Bundle().apply { putParcelable(MailboxFilters.BUNDLE_KEY, filters) }
        }
    }
}
