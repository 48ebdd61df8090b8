/*
 * Shows the attach-image button. Tapping it starts the caller's launcher with an image-only
 * visual-media request. The picked Uri, or null if nothing was picked, goes to the launcher's own
 * result callback, not back to this function.
 */
package com.mivetix.android.framework.contact.presentation

import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.mivetix.android.framework.common.ui.SQTheme

@Composable
internal fun AnimatedVisibilityScope.AttachImageSection(
    imagePickerLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
) {
    AttachImageButton(
        Modifier.padding(horizontal = SQTheme.spacings.baseline),
        onClick = {
            imagePickerLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        },
    )
}
