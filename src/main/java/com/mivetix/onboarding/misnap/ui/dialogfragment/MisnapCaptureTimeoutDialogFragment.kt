/*
 * Offers a choice between automatic and manual capture in a full-screen bottom sheet and reports
 * the choice to the host activity through Listener. Texts and images can be set on the fragment at
 * any time. Each setter stores its value and updates the matching view only when a binding exists,
 * and onViewCreated applies whatever was stored before the view existed. The manual button reports
 * MANUAL, while the close button, the auto button and cancelling all report AUTO. Each button also
 * dismisses the sheet.
 */
package com.mivetix.onboarding.misnap.ui.dialogfragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.mivetix.onboarding.misnap.databinding.MisnapDialogFragmentCaptureTimeoutBinding
import com.mivetix.onboarding.misnap.extension.setupFullScreen
import com.mivetix.onboarding.misnap.ui.model.MisnapCaptureMode

class MisnapCaptureTimeoutDialogFragment : BottomSheetDialogFragment() {

    /**
     * This stays null until onCreateView, which is how the setters tell whether there are views to
     * update yet.
     */
    private var binding: MisnapDialogFragmentCaptureTimeoutBinding? = null

    private var onCaptureTimeoutModalListener: Listener? = null

    var autoCaptureDescription: String? = null
        set(value) {
            // A null or blank description hides its text view, and a non-blank one shows it.
            binding?.run {
                updateBinding(value, this.autoCaptureDescriptionTextView)
            }
            field = value
        }

    var autoCaptureImage: Int? = null
        set(value) {
            binding?.run {
                // A null image leaves the current image in place rather than clearing it.
                value?.let {
                    updateBinding(value, this.autoCaptureImageView)
                }
            }
            field = value
        }

    var manualCaptureDescription: String? = null
        set(value) {
            binding?.run {
                updateBinding(value, this.manualCaptureDescriptionTextView)
            }
            field = value
        }

    var manualCaptureImage: Int? = null
        set(value) {
            binding?.run {
                value?.let {
                    updateBinding(value, this.manualCaptureImageView)
                }
            }
            field = value
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This is null when the host activity does not implement Listener, and choices are then
        // dismissed without being reported.
        onCaptureTimeoutModalListener = activity as? Listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MisnapDialogFragmentCaptureTimeoutBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.let {
            it.timeoutCloseButton.setOnClickListener {
                onCaptureTimeoutModalListener?.onCaptureModeSelected(MisnapCaptureMode.AUTO)
                dismiss()
            }
            it.timeoutAutoCaptureButton.setOnClickListener {
                onCaptureTimeoutModalListener?.onCaptureModeSelected(MisnapCaptureMode.AUTO)
                dismiss()
            }
            it.timeoutManualCaptureButton.setOnClickListener {
                onCaptureTimeoutModalListener?.onCaptureModeSelected(MisnapCaptureMode.MANUAL)
                dismiss()
            }

            // This applies values that were set before the view existed. Unlike the setters, this
            // path sets only text and images and leaves each view's visibility as inflated.
            autoCaptureImage?.run { it.autoCaptureImageView.setImageResource(this) }
            manualCaptureImage?.run { it.manualCaptureImageView.setImageResource(this) }
            autoCaptureDescription?.run { it.autoCaptureDescriptionTextView.text = this }
            manualCaptureDescription?.run { it.manualCaptureDescriptionTextView.text = this }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setupFullScreen(true)
        return dialog
    }

    override fun onCancel(dialog: DialogInterface) {
        // Cancelling the sheet counts as choosing automatic capture, the same as the close button.
        onCaptureTimeoutModalListener?.onCaptureModeSelected(MisnapCaptureMode.AUTO)
        super.onCancel(dialog)
    }

    private fun updateBinding(value: String?, view: TextView) {
        view.run {
            text = value
            visibility = if (value.isNullOrBlank()) View.GONE else View.VISIBLE
        }
    }

    private fun updateBinding(value: Int?, view: ImageView) {
        view.setImageResource(value ?: 0)
    }

    interface Listener {
        fun onCaptureModeSelected(mode: MisnapCaptureMode)
    }

    companion object {
        fun getInstance() = MisnapCaptureTimeoutDialogFragment()
    }
}
