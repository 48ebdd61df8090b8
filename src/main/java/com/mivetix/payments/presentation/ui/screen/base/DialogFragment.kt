/*
 * Every sheet built on this base opens fully expanded and skips the collapsed state, set up in a
 * show listener once the sheet frame exists. When isFullScreen is true, after the first layout the
 * sheet is also stretched to the full parent height and kept expanded whenever a drag starts. Both
 * paths rely on the dialog being a BottomSheetDialog, which the lazy behavior property casts to.
 */
package com.mivetix.payments.presentation.ui.screen.base

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.updateLayoutParams
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.extension.addOneTimeOnGlobalLayoutListener

abstract class DialogFragment(
    private val isFullScreen: Boolean = false
) : BottomSheetDialogFragment() {

    override fun getTheme(): Int = R.style.Payments_Theme_BottomSheetDialog

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isFullScreen) {
            // Waiting for the first layout pass makes sure the dialog's sheet frame exists before
            // its height and the behavior are changed; the listener runs only once.
            view.addOneTimeOnGlobalLayoutListener {
                // Force the dialog to cover the full screen
                dialog?.let { dialog ->
                    val bottomSheetInternal: View? =
                        dialog.findViewById(R.id.design_bottom_sheet)

                    bottomSheetInternal?.let { sheet ->
                        sheet.updateLayoutParams { height = ViewGroup.LayoutParams.MATCH_PARENT }
                    }
                }
                // Force the dialog to be expanded
                with(behavior) {
                    // With fit-to-contents off, the expanded state places the sheet's top at the
                    // top of its parent instead of stopping at content height, which together with
                    // MATCH_PARENT height fills the screen.
                    isFitToContents = false
                    state = BottomSheetBehavior.STATE_EXPANDED

                    addBottomSheetCallback(
                        object : BottomSheetBehavior.BottomSheetCallback() {
                            override fun onStateChanged(bottomSheet: View, newState: Int) {
                                // As soon as a drag starts, the state is set back to expanded,
                                // keeping the full-screen sheet pinned open.
                                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                                    this@DialogFragment.behavior.state =
                                        BottomSheetBehavior.STATE_EXPANDED
                                }
                            }

                            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                        }
                    )
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // This runs for every subclass, full screen or not, and only once the dialog is shown,
        // when the design_bottom_sheet frame can be found.
        dialog.setOnShowListener { d ->
            val sheet = (d as BottomSheetDialog)
                .findViewById<FrameLayout>(R.id.design_bottom_sheet)
            sheet?.let {
                with(BottomSheetBehavior.from(it)) {
                    state = BottomSheetBehavior.STATE_EXPANDED
                    // Skipping collapsed means a hide from expanded goes straight to hidden
                    // instead of stopping at peek height; isHideable allows that hidden state.
                    skipCollapsed = true
                    isHideable = true
                }
            }
        }

        return dialog
    }

    /**
     * The first access must come after the dialog exists and is a BottomSheetDialog, otherwise the
     * cast fails; the value is cached for that dialog instance.
     */
    internal val behavior: BottomSheetBehavior<FrameLayout> by lazy {
        (dialog as BottomSheetDialog).behavior
    }
}
