/*
 * Holds one shared composable that draws a dropdown label as h6 text, recoloured with
 * payments_core_02, set in mivetix_ct_regular and tightened by a quarter sp of letter spacing.
 */
package com.mivetix.payments.presentation.ui.view

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.mivetix.payments.presentation.R

@Suppress("ClassName")
internal object `ComposableSingletons$DropdownKt` {
    /**
     * The lambda is stored in an object, so one instance serves every caller, who supplies only
     * the text. Size and weight come from the theme's h6; colour, font and spacing replace it.
     */
    internal val `lambda-1`: @Composable (String) -> Unit =
        composableLambdaInstance(
            -2135399756,
            false,
            @Composable { text: String ->
                Text(
                    text = text,
                    style =
                        MaterialTheme.typography.h6.copy(
                            color = colorResource(R.color.payments_core_02),
                            fontFamily = FontFamily(Font(resId = R.font.mivetix_ct_regular)),
                            letterSpacing = (-0.25).sp,
                        ),
                )
            },
        ) as @Composable (String) -> Unit
}
