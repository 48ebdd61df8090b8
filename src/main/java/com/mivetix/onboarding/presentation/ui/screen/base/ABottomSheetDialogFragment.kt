/*
 * Gives bottom-sheet screens the same event handling as AFragment. Once the view exists, an
 * OnboardingEventRenderer observes the view model and forwards its routes, messages and
 * deprecation notices to the overridable hooks below.
 */
package com.mivetix.onboarding.presentation.ui.screen.base

import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.mivetix.onboarding.presentation.OnboardingActionManager
import org.koin.android.ext.android.inject

/**
 * [AFragment] shown as a bottom sheet. With [isFullScreen] the sheet opens expanded and skips its
 * collapsed state.
 */
abstract class ABottomSheetDialogFragment<Data, Route : OnboardingEvent.Route>(
    private val isFullScreen: Boolean = false,
) : BottomSheetDialogFragment() {

    abstract val viewModel: AViewModel<Data, Route>

    protected val actionManager: OnboardingActionManager by inject()

    /**
     * Does nothing by default, so a sheet that emits no screen routes need not override it.
     */
    open fun navigate(route: Route) {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast holds because BottomSheetDialogFragment creates a BottomSheetDialog; its
        // behavior can be set here, before the sheet is shown.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        if (isFullScreen) {
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            dialog.behavior.skipCollapsed = true
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run in onViewCreated, after super, because the renderer observes on
        // viewLifecycleOwner, which exists only once the view has been created.
        OnboardingEventRenderer(this, actionManager, ::navigate, ::renderSnack, ::renderApiDeprecated)
            .observe(viewModel)
    }

    open fun renderSnack(message: String?) {
        OnboardingEventRenderer.showSnack(this, message)
    }

    open fun renderApiDeprecated() {
        OnboardingEventRenderer.showApiDeprecated(this)
    }
}
