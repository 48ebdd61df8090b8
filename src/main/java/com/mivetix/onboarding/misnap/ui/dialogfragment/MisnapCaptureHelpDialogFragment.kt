/*
 * Shows capture help as a full-screen bottom sheet that holds a pager of help items passed in
 * through newInstance's arguments. onCreateView inflates the binding, and onViewCreated then
 * builds the pager adapter from those arguments and wires the close and next buttons. Next
 * advances one page, or closes the sheet when the pager reports its last page. Close, cancel and
 * that final next each notify the host activity if it implements OnHelpDismissListener. The next
 * button's label switches between next and start whenever the page changes.
 */
package com.mivetix.onboarding.misnap.ui.dialogfragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.mivetix.onboarding.misnap.R
import com.mivetix.onboarding.misnap.databinding.MisnapDialogFragmentCaptureHelpBinding
import com.mivetix.onboarding.misnap.extension.isLastPageSelected
import com.mivetix.onboarding.misnap.extension.moveToNextItem
import com.mivetix.onboarding.misnap.extension.setOnPageChangedListener
import com.mivetix.onboarding.misnap.extension.setupFullScreen
import com.mivetix.onboarding.misnap.ui.adapter.MisnapCaptureHelpAdapter
import com.mivetix.onboarding.misnap.ui.model.MisnapCaptureHelpItem

class MisnapCaptureHelpDialogFragment : BottomSheetDialogFragment() {

    private lateinit var binding: MisnapDialogFragmentCaptureHelpBinding

    private var onDismissCallback: OnHelpDismissListener? = null

    /**
     * The setter writes to the lateinit binding, so it may be assigned only after onCreateView has
     * run; setupButtons applies the stored value when the view is built.
     */
    var showNextButton: Boolean = true
        set(value) {
            field = value
            binding.helpNextBtn.visibility = if (value) View.VISIBLE else View.GONE
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MisnapDialogFragmentCaptureHelpBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViewPager()
        setupButtons()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setupFullScreen()
        return dialog
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host activity does not implement the listener, this is null and every dismiss
        // notification is skipped.
        onDismissCallback = activity as? OnHelpDismissListener
    }

    /**
     * Cancelling through back press or an outside tap bypasses the buttons, so the host is
     * notified here as well.
     */
    override fun onCancel(dialog: DialogInterface) {
        onDismissCallback?.onDismissHelp()
        super.onCancel(dialog)
    }

    private fun setupButtons() {
        binding.helpCloseBtn.setOnClickListener {
            onDismissCallback?.onDismissHelp()
            dismiss()
        }
        binding.helpNextBtn.apply {
            visibility = if (showNextButton) View.VISIBLE else View.GONE
            setOnClickListener {
                if (binding.helpVp.isLastPageSelected()) {
                    onDismissCallback?.onDismissHelp()
                    dismiss()
                } else {
                    binding.helpVp.moveToNextItem()
                }
            }
        }
    }

    private fun setupViewPager() {
        binding.helpVp.apply {
            adapter = MisnapCaptureHelpAdapter(
                (if (Build.VERSION.SDK_INT >= 33) {
                    arguments?.getParcelableArrayList(ARG_ITEMS, MisnapCaptureHelpItem::class.java)?.toList()
                } else {
                    @Suppress("DEPRECATION")
                    arguments?.getParcelableArrayList<MisnapCaptureHelpItem>(ARG_ITEMS)
                }).orEmpty()
            )
            setOnPageChangedListener {
                binding.helpNextBtn.setText(
                    if (binding.helpVp.isLastPageSelected()) R.string.misnap_start else R.string.misnap_next
                )
            }
        }
    }

    interface OnHelpDismissListener {
        fun onDismissHelp()
    }

    companion object {
        private const val ARG_ITEMS = "items"

        fun newInstance(items: List<MisnapCaptureHelpItem>) = MisnapCaptureHelpDialogFragment().apply {
            arguments = bundleOf(
                ARG_ITEMS to ArrayList(items)
            )
        }
    }
}
