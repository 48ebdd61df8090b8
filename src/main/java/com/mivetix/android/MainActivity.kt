/*
 * Hosts the app's Compose UI and keeps its launcher shortcuts in step with app state. On creation
 * it hands the Mivetix singleton a callbacks object bound to this activity's UI-state view model,
 * then sets content that provides the fragment manager, follows the device view model's dark-theme
 * flow and renders SQFramework inside SQTheme. The same composition adds or removes the
 * themes-trading shortcut from the shortcuts view model's flag and pushes the account and search
 * shortcuts, each of which relaunches this activity with a deep-link URI.
 */
package com.mivetix.android

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.common.ui.LocalFragmentManager
import com.mivetix.android.framework.common.ui.SQFramework
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.SQTypography
import com.mivetix.android.framework.common.ui.darkSqColors
import com.mivetix.android.framework.common.ui.lightSqColors
import com.mivetix.android.framework.common.ui.model.DeepLinkItem
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import com.mivetix.android.framework.device.presentation.DeviceViewModel
import com.mivetix.android.helper.MivetixCallbacks
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainActivity : AppCompatActivity() {

    private val shortcutsViewModel: ShortcutsViewModel by viewModel()
    private val uiStateViewModel: UiStateViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Assigned on every onCreate, so after a recreation the singleton's callbacks point at the
        // current uiStateViewModel.
        Mivetix.getInstance().callbacks = MivetixCallbacks(uiStateViewModel)

        setContent {
            val deviceViewModel: DeviceViewModel by viewModel()

            val sqFont = FontFamily(
                Font(R.font.mivetix_ct_regular, FontWeight.Normal),
                Font(R.font.mivetix_ct_medium, FontWeight.Medium)
            )

            CompositionLocalProvider(LocalFragmentManager provides supportFragmentManager) {
                // Until the flow emits, the system's own dark setting is used, so the first frame
                // matches the device.
                val isDarkTheme by deviceViewModel.isAppInDarkTheme.collectAsState(
                    initial = isSystemInDarkTheme()
                )

                // update app / activity consistently in case of manual / automatic selection changes
                if (isDarkTheme) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                }

                // Colors are picked from the same flag that sets the AppCompat night mode above,
                // so Compose and non-Compose screens show the same theme.
                SQTheme(
                    colors = if (isDarkTheme) darkSqColors() else lightSqColors(),
                    typography = SQTypography(sqFont),
                ) {
                    SQFramework()
                }
            }
            // Placed outside the provider, so it does not see LocalFragmentManager; it recomposes
            // when hasThemesTrading emits a new value.
            RegisterAppShortcuts()
        }
    }

    @Composable
    private fun RegisterAppShortcuts() {
        // With an initial value of false, the themes-trading shortcut is removed until the flow
        // reports true.
        val hasThemesTrading = shortcutsViewModel.hasThemesTrading.collectAsState(initial = false)
        if (hasThemesTrading.value) {
            registerAppShortcut(
                SHORTCUT_ID_THEMES_TRADING,
                getString(com.mivetix.android.framework.R.string.sq_themes_trading),
                R.drawable.ic_shortcut_themes_trading,
                DeepLinkItem.ThemesTrading
            )
        } else {
            unregisterAppShortcut(SHORTCUT_ID_THEMES_TRADING)
        }

        // Pushed on every composition of this function; pushing again under the same id replaces
        // that dynamic shortcut.
        registerAppShortcut(
            SHORTCUT_ID_ACCOUNT,
            getString(com.mivetix.android.framework.R.string.sq_tab_account),
            R.drawable.ic_shortcut_account,
            DeepLinkItem.AccountOverview
        )

        registerAppShortcut(
            SHORTCUT_ID_SEARCH,
            getString(com.mivetix.android.framework.R.string.sq_search),
            R.drawable.ic_shortcut_search,
            DeepLinkItem.Search
        )
    }

    private fun registerAppShortcut(id: String, label: String, iconId: Int, deepLinkItem: DeepLinkItem) {
        // An explicit intent aimed at this activity's class, with ACTION_VIEW and the deep-link
        // URI as data, so tapping the shortcut reopens MainActivity with that link.
        val intent = Intent(Intent.ACTION_VIEW, deepLinkItem.toUri(), this, javaClass)
        val shortcut = ShortcutInfoCompat.Builder(this, id)
            .setShortLabel(label)
            .setIcon(IconCompat.createWithResource(this, iconId))
            .setIntent(intent)
            .build()
        ShortcutManagerCompat.pushDynamicShortcut(this, shortcut)
    }

    private fun unregisterAppShortcut(id: String) {
        ShortcutManagerCompat.removeDynamicShortcuts(this, listOf(id))
    }

    companion object {
        /**
         * These ids link each push to its later removal; renaming one leaves the shortcut pushed
         * under the old id on the launcher.
         */
        private const val SHORTCUT_ID_THEMES_TRADING = "themes_trading"
        private const val SHORTCUT_ID_ACCOUNT = "account"
        private const val SHORTCUT_ID_SEARCH = "search"
    }
}
