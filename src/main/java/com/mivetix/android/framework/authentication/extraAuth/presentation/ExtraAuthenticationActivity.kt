/*
 * Hosts the extra-authentication screen in Compose and draws it from the authentication library's
 * extra-auth state. A saveable flag chooses between the state machine's content and a
 * customer-care screen. The state machine's callbacks either finish the activity or open customer
 * care, and closing customer care returns to the state machine.
 */
package com.mivetix.android.framework.authentication.extraAuth.presentation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.activity.compose.setContent
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.contact.presentation.ContactCustomerCare
import com.mivetix.android.framework.util.BiometricsDialogHelper
import com.mivetix.sqm_android_auth.main.AuthenticationLibrary
import org.koin.android.ext.android.getKoinScope

class ExtraAuthenticationActivity : AppCompatActivity() {
    /**
     * The library is resolved from the Koin scope on first access, which happens during the first
     * composition in setContent.
     */
    private val authenticationLibrary by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<AuthenticationLibrary>(qualifier = null, parameters = null)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only after onCreate.
        BiometricsDialogHelper.launchBiometric(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // rememberSaveable keeps the flag across configuration changes such as rotation, so an
            // open customer-care screen stays open.
            val showCustomerCareScreen = rememberSaveable {
                mutableStateOf(value = false)
            }
            // collectAsState with no initial value needs a StateFlow, and each new value it emits
            // recomposes this content.
            val uiState by authenticationLibrary.extraAuthState.collectAsState()
            SQTheme {
                Surface(
                    Modifier
                        .fillMaxSize()
                        .background(SQTheme.colors.background),
                ) {
                    if (showCustomerCareScreen.value) {
                        ContactCustomerCare {
                            showCustomerCareScreen.value = false
                        }
                    } else {
                        // The first callback closes the activity, and the second switches to the
                        // customer-care screen.
                        ExtraAuthenticationStateMachine(uiState, {
                            finish()
                        }, {
                            showCustomerCareScreen.value = true
                        })
                    }
                }
            }
        }
    }
}
