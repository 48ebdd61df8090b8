/*
 * Delete icon for a clarification file entry, drawn in the theme's error colour.
 */
package com.mivetix.onboarding.presentation.ui.view.clarification

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.mivetix.onboarding.presentation.R

/**
 * Unlike the phone icons, this icon has a localized content description, because it acts as a
 * control and screen readers must announce it.
 */
internal val ClarificationFileRemoveIcon: @Composable() (() -> Unit) =
    {
        val contentDescription = stringResource(R.string.onboarding_content_description_icon_delete)
        Icon(
            painter = painterResource(R.drawable.onboarding_ic_remove),
            contentDescription = contentDescription,
            tint = MaterialTheme.colors.error,
        )
    }
