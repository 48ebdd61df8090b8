/*
 * Hosts a Compose navigation host for card screens, opened through the companion `start`, which
 * stores the requested item in a shared static field before launching the activity. On creation
 * the content is themed, the system bars take the theme background color, and a NavHost begins at
 * a wrapper route. The wrapper reads the stored item and forwards to it once, tracked by a
 * saveable flag. When the wrapper is shown again, the activity finishes. Each resume is passed to
 * an injected action manager.
 */
package com.mivetix.cards.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.mivetix.cards.presentation.extension.navigateWithItem
import com.mivetix.cards.presentation.graph.NavItem
import com.mivetix.cards.presentation.graph.cardNavigationGraph
import com.mivetix.cards.presentation.ui.screen.Screen
import com.mivetix.cards.presentation.ui.theme.SQTheme
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent

class CardsActivity : AppCompatActivity(), KoinComponent {

    companion object {

        /**
         * Shared across instances: `start` writes it, and the wrapper route reads it. It must be
         * non-null by the time the wrapper first runs, and a later `start` call overwrites it.
         */
        var navItem: NavItem<*>? = null

        fun start(
            context: Context,
            navItem: NavItem<*>,
        ) {
            // Assigned before `startActivity`, so the value is already in place when the new
            // activity builds its content.
            CardsActivity.navItem = navItem
            context.startActivity(
                Intent(
                    context,
                    CardsActivity::class.java
                )
            )
        }
    }

    /**
     * Resolved lazily through Koin on first access, which is in `onResume`.
     */
    private val actionManager by inject<CardsActionManager>()

    override fun onResume() {
        super.onResume()
        actionManager.onResume(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val systemUiController = rememberSystemUiController()
            val navController = rememberNavController()
            // Kept with rememberSaveable so the flag survives configuration changes. Without it,
            // recreating the activity would forward to the item again.
            var shouldNavigateToDestination by rememberSaveable {
                mutableStateOf(true)
            }
            Scaffold(
                modifier = Modifier.fillMaxSize(),
            ) { innerPadding ->
                SQTheme {
                    Surface(
                        modifier = Modifier.fillMaxSize(),
                        color = SQTheme.colors.background
                    ) {
                        systemUiController.setSystemBarsColor(color = SQTheme.colors.background)
                        NavHost(
                            navController = navController,
                            startDestination = Screen.NavigationWrapper.route,
                            modifier = Modifier.padding(innerPadding),
                        ) {
                            // Card destinations are registered next to the wrapper, so
                            // `navigateWithItem` can reach them from this controller.
                            cardNavigationGraph(navController)
                            composable(route = Screen.NavigationWrapper.route) { navBackStackEntry ->
                                // The wrapper forwards to the requested item once; coming back to it closes the activity
                                LaunchedEffect(Unit){
                                    // The effect restarts each time the wrapper re-enters
                                    // composition. On the first pass the flag is true, so the code
                                    // navigates and clears it. On a later pass, such as popping
                                    // back, the flag is false and the route matches, so `finish`
                                    // runs.
                                    if(shouldNavigateToDestination) {
                                        navController.navigateWithItem(navItem as NavItem<*>)
                                        shouldNavigateToDestination = false
                                    }else if(navBackStackEntry.destination.route == Screen.NavigationWrapper.route){
                                        finish()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
