/*
 * Builds the Mobile Level 3 screen by rendering MobileLevel3StatusCheck as the content of
 * MobileLevel3BiometricsWrapper and passing the caller's callbacks through unchanged.
 */
package com.mivetix.android.framework.mobileLevel3.presentation

import androidx.compose.runtime.Composable
import com.mivetix.android.framework.mobileLevel3.presentation.helper.MobileLevel3BiometricsWrapper
import com.mivetix.android.framework.mobileLevel3.presentation.model.MobileLevel3DeviceItem

@Composable
fun MobileLevel3(
    onManualActivation: () -> Unit,
    onTransfer: (List<MobileLevel3DeviceItem>) -> Unit,
    onBackClick: () -> Unit
) {
    // The same onBackClick goes to both the wrapper and the inner content, so a back action from
    // either layer reaches one handler.
    MobileLevel3BiometricsWrapper(
        onBackClick = onBackClick,
        content = {
            MobileLevel3StatusCheck(
                onManualActivation = onManualActivation,
                onTransfer = onTransfer,
                onBackClick = onBackClick
            )
        }
    )
}
