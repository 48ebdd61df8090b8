/*
 * Hosts every Payments screen in one Activity, built in code as a vertical toolbar above a
 * fragment container that holds a NavHostFragment for the payments navigation graph. The start
 * screen arrives as a StartDestination extra in the Intent built by start(). onCreate reads that
 * extra and adds the NavHostFragment. onPostCreate then navigates to the destination, and back
 * presses pop the navigation stack before falling back to the Activity. Child screens change the
 * toolbar title through PaymentsActivityCallbacks.
 */
package com.mivetix.payments.presentation.ui.screen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import com.mivetix.payments.domain.error.ui.PaymentErrorUi
import com.mivetix.payments.presentation.PaymentsActionManager
import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.extension.handleError
import com.mivetix.payments.presentation.navigation.JetpackNavigator
import com.mivetix.payments.presentation.navigation.model.Destination
import com.mivetix.payments.presentation.navigation.model.StartDestination
import com.mivetix.payments.presentation.navigation.model.toDestination
import com.mivetix.payments.presentation.ui.screen.base.PaymentsToolbarView
import com.mivetix.payments.presentation.ui.screen.base.ScreenTitle
import org.koin.android.ext.android.inject

/**
 * Unique [Activity] used within the Payment UiKit.
 */
internal class PaymentsMainActivity : AppCompatActivity(), PaymentsActivityCallbacks {

    companion object {
        /**
         * Key in the bundle of the Intent for receiving the ID of the start destination.
         */
        private const val DESTINATION_ID = "DESTINATION_ID"
        /**
         * Intent extra key for the toolbar flag, read once in initLayout with a default of false.
         */
        private const val IS_TOOLBAR_HIDDEN = "IS_TOOLBAR_HIDDEN"

        /**
         * Starts the Activity from the given [Context] for the [startDestination].
         */
        fun start(context: Context, startDestination: StartDestination, isToolbarHided: Boolean = false) {
            // The destination is stored as a Parcelable extra, so onCreate has to read it back
            // with getParcelableExtra.
            val intent = Intent(context, PaymentsMainActivity::class.java).apply {
                putExtra(DESTINATION_ID, startDestination)
                putExtra(IS_TOOLBAR_HIDDEN, isToolbarHided)
            }
            context.startActivity(intent)
        }
    }

    private lateinit var toolbar: PaymentsToolbarView
    /**
     * Injected lazily by Koin, so it is resolved on first use in onResume.
     */
    private val actionManager: PaymentsActionManager by inject()
    private var navHostFragment: NavHostFragment? = null
    private var startDestination: Destination? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra, or one that is not a StartDestination, leaves startDestination null.
        // Then no fragment is added and onPostCreate does not navigate.
        startDestination = (intent.getParcelableExtra<Parcelable>(DESTINATION_ID) as? StartDestination)
            ?.toDestination()

        initLayout()
    }

    override fun onResume() {
        super.onResume()
        // Hands the resumed Activity to the action manager on every resume, not only the first.
        actionManager.onResume(this)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Navigation is deferred to onPostCreate, after the fragment transaction committed in
        // onCreate, so the NavHostFragment's controller is reached only after that transaction.
        navHostFragment?.let { navHostFragment ->
            startDestination?.let { navigationData ->
                JetpackNavigator.navigate(this, navHostFragment.navController, navigationData)
            }
        }
    }

    private fun initLayout() {
        this.toolbar = PaymentsToolbarView(this).apply {
            onBackClickListener = { onBackPressed() }
        }

        val contentView = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        // The container is created in code and has no XML id, so an id is generated for the
        // transaction to target.
        val fragmentLayoutId = View.generateViewId()
        val fragmentView = FragmentContainerView(this).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            id = fragmentLayoutId
        }

        contentView.addView(toolbar)
        contentView.addView(fragmentView)
        navHostFragment = NavHostFragment.create(R.navigation.payments_navigation)

        setContentView(contentView)

        // The toolbar is still added to the layout and only set to GONE, so updateToolbarTitle
        // keeps working on it.
        if (intent.getBooleanExtra(IS_TOOLBAR_HIDDEN, false)) {
            toolbar.visibility = View.GONE
        }

        startDestination?.let {
            navHostFragment?.run {
                supportFragmentManager.beginTransaction()
                    .replace(fragmentLayoutId, this)
                    .commit()
            } ?: run {
                {
                    handleError(PaymentErrorUi.GenericError)
                    finish()
                }
            }
        }
    }

    /**
     * popBackStack returns false when there is no entry to pop. Only then does the Activity handle
     * the back press itself, which usually finishes it.
     */
    override fun onBackPressed() {
        //No navigation to perform in the activity, called automatically else.
        if (navHostFragment?.navController?.popBackStack() == false) {
            super.onBackPressed()
        }
    }

    override fun updateToolbarTitle(title: ScreenTitle) {
        toolbar.setTitle(title.titleStringRes)
    }

}
