/*
 * Shows the one-time-code verification screen in Compose, inside a full-screen scaffold and a
 * themed surface. The injected action manager is told about every resume of this activity.
 */
package com.mivetix.cards.presentation.ui.screen.otp

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.ui.Modifier
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.mivetix.cards.presentation.CardsActionManager
import com.mivetix.cards.presentation.ui.theme.SQTheme
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent

internal class CardsOtpActivity : AppCompatActivity(), KoinComponent {

    /**
     * Koin resolves this lazily, on first access, which happens in onResume after onCreate has
     * finished.
     */
    private val actionManager: CardsActionManager by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val systemUiController = rememberSystemUiController()
            Scaffold(
                modifier = Modifier.fillMaxSize()
            ) { innerPadding ->
                SQTheme {
                    Surface(
                        modifier = Modifier.fillMaxSize(),
                        color = SQTheme.colors.background
                    ) {
                        // This runs inside SQTheme so it can read the theme's background colour,
                        // and it runs again whenever this surface recomposes.
                        systemUiController.setSystemBarsColor(SQTheme.colors.background)
                        // On success the caller gets RESULT_OK before the activity finishes;
                        // quitting only finishes, so the caller gets Android's default
                        // RESULT_CANCELED.
                        VerifyOtpScreen(
                            modifier = Modifier.padding(innerPadding),
                            onVerified = {
                                setResult(RESULT_OK)
                                finish()
                            },
                            onQuit = ::finish
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // This runs on each resume, including a return from another activity, not only the first
        // start.
        actionManager.onResume(activity = this)
    }
}
