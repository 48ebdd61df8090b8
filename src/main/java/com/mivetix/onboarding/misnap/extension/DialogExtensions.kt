/*
 * Makes a bottom sheet dialog fill the screen when it is shown. On show, it sizes the sheet's
 * container to the display's pixel height and width, expands the sheet and sets the peek height to
 * the full height. isHideable decides whether the user can swipe the sheet away.
 */
package com.mivetix.onboarding.misnap.extension

import android.app.Dialog
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mivetix.onboarding.misnap.R

fun Dialog.setupFullScreen(isHideable: Boolean = false) {
    setOnShowListener { di ->
        val dialog = di as? BottomSheetDialog ?: return@setOnShowListener
        val bottomSheetInternal =
            dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet) ?: return@setOnShowListener
        val height = context.resources.displayMetrics.heightPixels
        val width = context.resources.displayMetrics.widthPixels
        bottomSheetInternal.layoutParams.apply {
            this.height = height
            this.width = width
        }.also {
            bottomSheetInternal.layoutParams = it
        }
        BottomSheetBehavior.from(bottomSheetInternal).apply {
            this.isHideable = isHideable
            this.state = BottomSheetBehavior.STATE_EXPANDED
            this.peekHeight = height
        }
    }
}
