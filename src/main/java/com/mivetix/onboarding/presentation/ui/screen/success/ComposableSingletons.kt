package com.mivetix.onboarding.presentation.ui.screen.success

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivetix.onboarding.presentation.R

/**
 * A close [Icon] described with the back content description.
 */
internal val successCloseIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Close,
        contentDescription = stringResource(id = R.string.onboarding_content_description_back)
    )
}
