package com.mivetix.android.framework

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.mivetix.android.framework.common.InjectForLegacyHelper
import com.mivetix.android.framework.config.Config
import com.mivetix.android.framework.interfaces.Module
import com.mivetix.android.framework.listener.OnPersonalPageReceivedListener
import com.mivetix.android.framework.model.PersonalPage
import com.mivetix.android.framework.model.RescueMode
import com.mivetix.android.framework.model.UnavailableServices
import com.mivetix.android.framework.model.account.M2
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.annotations.RealmModule
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl
import okhttp3.Request
import org.koin.core.context.GlobalContext

/**
 * Process-wide entry point of the framework. The app registers its [Callbacks] here, and the
 * framework's network layer and screens call back through them (login, credentials, request
 * headers).
 */
class Mivetix private constructor() {

    /**
     * Null until the app registers them; callers then skip the callback.
     */
    var callbacks: Callbacks? = null

    /**
     * Sent with every request as the "framework" query parameter.
     */
    val frameworkVersion: String
        get() = Config.getInstance().frameworkVersion

    interface Callbacks {

        /** True while a bank login is active. */
        val isConnected: Flow<Boolean>

        fun clearCredentials()

        fun displayLogin()

        fun getPushSignature(prefix: String, value: String): String

        fun onHtmlMessageDetected(messageType: HTMLMessageType)

        fun regenerateM2(m2: M2)

        /**
         * May add headers and query parameters to the request; false cancels it.
         */
        fun interceptRequest(requestBuilder: Request.Builder, urlBuilder: HttpUrl.Builder): Boolean

        /**
         * What an HTML body returned instead of data means.
         */
        enum class HTMLMessageType {
            LOGIN,
            NO_HTML,
            UNKNOWN,
        }
    }


    // ---------------------------------------------------------------------------------------
    // The older framework's API: its screens are fragments started in the host activity's
    // content columns (or full screen), its features are Modules found by class name.

    /** Where [startFragment] puts a fragment: a content column or the full-screen container. */
    enum class FragmentPosition {
        LEFT,
        RIGHT,
        FULLSCREEN,
    }

    /** Callbacks of hosts that also decide trading access and sign requests with a device id. */
    interface Callbacks2 : Callbacks {

        /** The device id used in signatures, or null before one is known. */
        val mid: String?

        fun canAccessTrading(): Boolean

        /** Like [clearCredentials]; true also forgets the stored login. */
        fun clearCredentials(forgetLogin: Boolean)
    }

    private var hostActivity: WeakReference<FragmentActivity>? = null
    private var navigationDrawer: WeakReference<DrawerLayout>? = null
    private var trackedApplication: Application? = null
    private var pendingAction: Runnable? = null
    private var modules: List<Module>? = null

    /** Set before starting a full-screen fragment to open it over the current one. */
    @JvmField
    var keepCurrentFullscreenFragment = false

    /** True between the host's resume and pause. */
    var isRunning = false
        private set

    /** Kept after a rescue-mode answer; null when the service runs normally. */
    var rescueData: RescueMode? = null

    /** Services the login answer reported as unavailable for this user. */
    var unavailableServices: List<UnavailableServices>? = null

    /** The personal pages last loaded, or null. */
    var personalPages: List<PersonalPage>? = null

    /** The framework's shared preferences. */
    val sharedPreferences: SharedPreferences
        get() = InjectForLegacyHelper.getSharedPreferences()

    /** The host activity's fragment manager, or null while no activity hosts the framework. */
    val fragmentManager: FragmentManager?
        get() = host()?.supportFragmentManager

    /** The connection state the callbacks report; false without callbacks. */
    fun isConnected(): Boolean {
        val connected = callbacks?.isConnected ?: return false
        return runBlocking { connected.first() }
    }

    /** Auto refresh is on unless the launch answer turned it off or no interval is set. */
    fun useAutoRefresh(): Boolean = Config.getInstance().autoRefresh && Config.getInstance().autoRefreshInterval > 0

    // Host life cycle, forwarded by MivetixFragment.

    fun onCreate(activity: Activity?) {
        (activity as? FragmentActivity)?.let { setHost(it) }
    }

    fun onActivityCreated(activity: AppCompatActivity, drawer: DrawerLayout?) {
        setHost(activity)
        navigationDrawer = drawer?.let { WeakReference(it) }
    }

    fun onConfigurationChanged(newConfig: Configuration?) {
        val activity = host() ?: return
        displayHomeAsUp(activity, activity.supportFragmentManager.backStackEntryCount > 0)
    }

    fun onResume() {
        isRunning = true
        resume()
    }

    fun onPause() {
        isRunning = false
    }

    fun onDestroy() {
        isRunning = false
        hostActivity = null
        navigationDrawer = null
    }

    /** Runs the action that waited for a login ([displayLogin]), once. */
    fun resume() {
        val action = pendingAction ?: return
        pendingAction = null
        action.run()
    }

    /** Asks the host for a login; [resumeAction] runs at the next [resume]. */
    fun displayLogin(resumeAction: Runnable?) {
        resumeAfterLogin(resumeAction)
        callbacks?.displayLogin()
    }

    /** [resumeAction] runs at the next [resume], once a login asked for elsewhere is done. */
    fun resumeAfterLogin(resumeAction: Runnable?) {
        pendingAction = resumeAction
    }

    // Fragments

    /** True when the host shows a right content column beside the left one. */
    fun hasTwoPanes(): Boolean {
        val activity = host() ?: return false
        val column = containerView(activity, "sq_content_column_right") ?: return false
        return column.visibility == View.VISIBLE
    }

    /**
     * Shows the fragment in the container of [position]. Without a position it is added without
     * a view. A full-screen fragment replaces the current one, unless
     * [keepCurrentFullscreenFragment] was set: then it opens over it. A back stack name also
     * puts the change on the back stack.
     */
    fun startFragment(position: FragmentPosition?, fragment: Fragment, backStackName: String?) {
        val activity = host() ?: return
        val manager = activity.supportFragmentManager
        val keepCurrent = keepCurrentFullscreenFragment
        keepCurrentFullscreenFragment = false
        if (position == null) {
            manager.beginTransaction().add(fragment, backStackName).commitAllowingStateLoss()
            return
        }
        val containerId = containerId(activity, position)
        val transaction = manager.beginTransaction()
        if (position == FragmentPosition.FULLSCREEN && keepCurrent) {
            transaction.add(containerId, fragment, backStackName)
            transaction.addToBackStack(backStackName)
        } else {
            transaction.replace(containerId, fragment, backStackName)
            if (backStackName != null) {
                transaction.addToBackStack(backStackName)
            }
        }
        transaction.commitAllowingStateLoss()
    }

    /** Shows the fragment in the given container; 0 adds it without a view. */
    fun startFragment(containerId: Int, fragment: Fragment, backStackName: String?) {
        val manager = fragmentManager ?: return
        val transaction = manager.beginTransaction()
        if (containerId == 0) {
            transaction.add(fragment, backStackName)
        } else {
            transaction.replace(containerId, fragment, backStackName)
            if (backStackName != null) {
                transaction.addToBackStack(backStackName)
            }
        }
        transaction.commitAllowingStateLoss()
    }

    /** A dialog beside the panes on a two-pane host, otherwise a full-screen fragment. */
    fun displayContextualFragment(fragment: Fragment, tag: String?, backStackName: String?) {
        val manager = fragmentManager ?: return
        if (fragment is DialogFragment && hasTwoPanes()) {
            fragment.show(manager, tag)
        } else {
            startFragment(FragmentPosition.FULLSCREEN, fragment, backStackName ?: tag)
        }
    }

    /** Results of [fragment] go to the fragment shown now (full screen first, then the left column). */
    @Suppress("DEPRECATION")
    fun setTargetFragment(fragment: Fragment, requestCode: Int) {
        val activity = host() ?: return
        val manager = activity.supportFragmentManager
        val current = manager.findFragmentById(containerId(activity, FragmentPosition.FULLSCREEN))
            ?: manager.findFragmentById(containerId(activity, FragmentPosition.LEFT))
            ?: return
        if (current !== fragment) {
            fragment.setTargetFragment(current, requestCode)
        }
    }

    /** Results of [fragment] go to the fragment shown now at [position]. */
    @Suppress("DEPRECATION")
    fun setTargetFragment(fragment: Fragment, requestCode: Int, position: FragmentPosition) {
        val activity = host() ?: return
        val current = activity.supportFragmentManager.findFragmentById(containerId(activity, position)) ?: return
        if (current !== fragment) {
            fragment.setTargetFragment(current, requestCode)
        }
    }

    /** Pops the host's back stack; false when it was empty. */
    fun goBack(): Boolean {
        val manager = fragmentManager ?: return false
        if (manager.backStackEntryCount == 0) {
            return false
        }
        manager.popBackStack()
        return true
    }

    /** The up arrow in the action bar; while shown, the navigation drawer stays closed. */
    fun displayHomeAsUp(activity: Activity?, displayHomeAsUp: Boolean) {
        (activity as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(displayHomeAsUp)
        navigationDrawer?.get()?.setDrawerLockMode(
            if (displayHomeAsUp) DrawerLayout.LOCK_MODE_LOCKED_CLOSED else DrawerLayout.LOCK_MODE_UNLOCKED
        )
    }

    // Modules

    fun hasModuleWithAbility(ability: Module.Ability): Boolean = loadedModules().any { it.can(ability) }

    /** Hands the ability to the first module that can handle it; false when none can. */
    private fun display(ability: Module.Ability, vararg params: Any?): Boolean {
        val module = loadedModules().firstOrNull { it.can(ability) } ?: return false
        module.handle(ability, *params)
        return true
    }

    fun displayAccountOverview(vararg params: Any?) = display(Module.Ability.DISPLAY_ACCOUNT_OVERVIEW, *params)
    fun displayAccountsList(vararg params: Any?) = display(Module.Ability.DISPLAY_ACCOUNTS_LIST, *params)
    fun displayAddNewsAlert(vararg params: Any?) = display(Module.Ability.DISPLAY_ADD_NEWS_ALERT, *params)
    fun displayAddPriceAlert(vararg params: Any?) = display(Module.Ability.DISPLAY_ADD_PRICE_ALERT, *params)
    fun displayAssetsList(vararg params: Any?) = display(Module.Ability.DISPLAY_ASSETS_LIST, *params)
    fun displayChartFullScreen(vararg params: Any?) = display(Module.Ability.DISPLAY_CHART_FULLSCREEN, *params)
    fun displayCryptoCurrencies(vararg params: Any?) = display(Module.Ability.DISPLAY_CRYPTO_CURRENCIES, *params)
    fun displayCurrencyConverter(vararg params: Any?) = display(Module.Ability.DISPLAY_CURRENCY_CONVERTER, *params)
    fun displayEditPriceAlert(vararg params: Any?) = display(Module.Ability.DISPLAY_EDIT_PRICE_ALERT, *params)
    fun displayMailbox(vararg params: Any?) = display(Module.Ability.DISPLAY_MAILBOX, *params)
    fun displayNewsAlerts(vararg params: Any?) = display(Module.Ability.DISPLAY_NEWS_ALERTS, *params)
    fun displayNewsContent(vararg params: Any?) = display(Module.Ability.DISPLAY_NEWS_CONTENT, *params)
    fun displayNewsList(vararg params: Any?) = display(Module.Ability.DISPLAY_NEWS_LIST, *params)
    fun displayOrdersList(vararg params: Any?) = display(Module.Ability.DISPLAY_ORDERS_LIST, *params)
    fun displayPriceAlerts(vararg params: Any?) = display(Module.Ability.DISPLAY_PRICE_ALERTS, *params)
    fun displayPulse(vararg params: Any?) = display(Module.Ability.DISPLAY_PULSE, *params)
    fun displayPulsePost(vararg params: Any?) = display(Module.Ability.DISPLAY_PULSE_POST, *params)
    fun displayQuoteDetail(vararg params: Any?) = display(Module.Ability.DISPLAY_QUOTE_DETAIL, *params)
    fun displayQuotesList(vararg params: Any?) = display(Module.Ability.DISPLAY_QUOTES_LIST, *params)
    fun displaySearchDerivative(vararg params: Any?) = display(Module.Ability.DISPLAY_SEARCH_DERIVATIVE, *params)
    fun displayTradingMask(vararg params: Any?) = display(Module.Ability.DISPLAY_TRADING_MASK, *params)
    fun displayTradingThemes(vararg params: Any?) = display(Module.Ability.DISPLAY_TRADING_THEMES, *params)
    fun displayTransactionsHistory(vararg params: Any?) = display(Module.Ability.DISPLAY_TRANSACTIONS_HISTORY, *params)
    fun displayTrendRadar(vararg params: Any?) = display(Module.Ability.DISPLAY_TREND_RADAR, *params)

    /** A search whose result goes back under [requestCode]. */
    fun displaySearch(requestCode: Int) = display(Module.Ability.DISPLAY_SEARCH, requestCode)

    /** A search from a quote, for the given search type; no result is expected back. */
    fun displaySearch(quote: Any?, searchType: Any?) = display(Module.Ability.DISPLAY_SEARCH, 0, quote, searchType)

    /** The listener gets the personal pages once loaded (or null). */
    fun getPersonalPagesList(listener: OnPersonalPageReceivedListener) =
        display(Module.Ability.GET_PERSONAL_PAGES, listener)

    // Realm

    /** The framework's Realm: its modules' classes, in the default store. */
    fun getRealmConfiguration(context: Context): RealmConfiguration {
        Realm.init(context)
        val realmModules = loadedModules().filter { it.javaClass.isAnnotationPresent(RealmModule::class.java) }
        val builder = RealmConfiguration.Builder()
        if (realmModules.isNotEmpty()) {
            builder.modules(realmModules.first(), *realmModules.drop(1).toTypedArray())
        }
        return builder.build()
    }

    // Host lookup

    private fun setHost(activity: FragmentActivity) {
        hostActivity = WeakReference(activity)
        trackActivities(activity.application)
    }

    /** The activity registered by the host, else the app's resumed one. */
    private fun host(): FragmentActivity? {
        hostActivity?.get()?.takeUnless { it.isFinishing || it.isDestroyed }?.let { return it }
        if (trackedApplication == null) {
            GlobalContext.getOrNull()?.getOrNull<Application>()?.let { trackActivities(it) }
        }
        return hostActivity?.get()?.takeUnless { it.isFinishing || it.isDestroyed }
    }

    /** Follows the app's activities, so the one in front hosts the framework's fragments. */
    private fun trackActivities(application: Application) {
        if (trackedApplication != null) {
            return
        }
        trackedApplication = application
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityResumed(activity: Activity) {
                if (activity is FragmentActivity) {
                    hostActivity = WeakReference(activity)
                }
            }
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) {
                if (hostActivity?.get() === activity) {
                    hostActivity = null
                }
            }
        })
    }

    /** A content column or the full-screen container; the window's content when it has none. */
    private fun containerId(activity: FragmentActivity, position: FragmentPosition): Int {
        val name = when (position) {
            FragmentPosition.LEFT -> "sq_content_column_left"
            FragmentPosition.RIGHT -> if (hasTwoPanes()) "sq_content_column_right" else "sq_content_column_left"
            FragmentPosition.FULLSCREEN -> "sq_content_full_screen"
        }
        return containerView(activity, name)?.id ?: android.R.id.content
    }

    private fun containerView(activity: FragmentActivity, name: String): View? {
        val id = activity.resources.getIdentifier(name, "id", activity.packageName)
        return if (id == 0) null else activity.findViewById(id)
    }

    @Synchronized
    private fun loadedModules(): List<Module> {
        modules?.let { return it }
        val found = MODULE_CLASSES.mapNotNull { name ->
            try {
                Class.forName(name).getDeclaredConstructor().newInstance() as? Module
            } catch (e: ReflectiveOperationException) {
                null
            } catch (e: LinkageError) {
                null
            }
        }
        modules = found
        return found
    }

    companion object {
        private val INSTANCE = Mivetix()

        @JvmStatic
        fun getInstance(): Mivetix = INSTANCE

        /** The framework's feature modules, used when present in the build. */
        private val MODULE_CLASSES = listOf(
            "com.mivetix.android.framework.CoreModule",
            "com.mivetix.android.framework.account.AccountModule",
            "com.mivetix.android.framework.account_alerts.AccountAlertsModule",
            "com.mivetix.android.framework.alerts.AlertsModule",
            "com.mivetix.android.framework.charts.ChartsModule",
            "com.mivetix.android.framework.converter.ConverterModule",
            "com.mivetix.android.framework.mivetix_go.MivetixGoModule",
            "com.mivetix.android.framework.news.NewsModule",
            "com.mivetix.android.framework.pulse.PulseModule",
            "com.mivetix.android.framework.quotes.QuotesModule",
            "com.mivetix.android.framework.search.SearchModule",
            "com.mivetix.android.framework.themes_trading.ThemesTradingModule",
            "com.mivetix.android.framework.trading.TradingModule",
        )

        /** Hides the soft keyboard shown for the activity's focused view. */
        @JvmStatic
        fun hideSoftKeyboard(activity: Activity?) {
            val view = activity?.currentFocus ?: return
            val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            manager?.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
