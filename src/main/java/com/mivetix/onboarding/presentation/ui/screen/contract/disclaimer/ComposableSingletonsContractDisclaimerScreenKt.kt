/*
 * Keeps one reusable composable lambda that draws the filled back arrow with a localized content
 * description. Screens can pass it into a composable slot without building a new lambda on each
 * use.
 */
package com.mivetix.onboarding.presentation.ui.screen.contract.disclaimer

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivetix.onboarding.presentation.R

internal object ComposableSingletonsContractDisclaimerScreenKt {

    // Back arrow icon
    val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = stringResource(R.string.onboarding_content_description_back)
        )
    }

}
