package com.mivetix.android.framework.advisory.questionnaire.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.SQTheme

@Suppress("ClassName")
internal object SecondMandatoryFieldMessage {
    /**
     * Draws the same text, colour and style as MandatoryFieldMessage. Changing one without the
     * other makes the two mandatory-field messages differ.
     */
    val content: @Composable AnimatedVisibilityScope.() -> Unit = {
        Text(
            stringResource(id = R.string.sq_field_mandatory),
            color = MaterialTheme.colors.error,
            style = SQTheme.typography.footnoteRegular
        )
    }
}
