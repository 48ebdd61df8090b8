/*
 * Renders a full-width outlined button that, on click, wraps the given tracking type in a
 * ConsentManagementItem, passes it to the view model's setTrackingConsent, and observes the
 * returned resource with the current lifecycle owner. On success it invokes
 * onConsentTrackingSelect, any error is reported to onError as a new ServiceUnavailableException,
 * and loading states do nothing.
 */
package com.mivetix.android.framework.consentManagement.presentation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner

import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.exception.ServiceUnavailableException
import com.mivetix.android.framework.common.extensions.observeResourceOnce
import com.mivetix.android.framework.common.ui.SQOutlinedButton
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.consentManagement.presentation.model.ConsentManagementItem
import com.mivetix.android.framework.consentManagement.presentation.model.TrackingTypeItem

@Composable
fun ConsentManagementButton(
    text: String,
    trackingType: TrackingTypeItem,
    consentManagementViewModel: ConsentManagementViewModel,
    onConsentTrackingSelect: () -> Unit,
    onError: (Exception) -> Unit
) {
    // Read during composition, not inside the click handler, so the click can tie its observation
    // to the lifecycle of the screen that composed the button.
    val lifecycle = LocalLifecycleOwner.current

    SQOutlinedButton(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = SQTheme.spacings.baseline),
        onClick = {
            consentManagementViewModel.setTrackingConsent(
                ConsentManagementItem(trackingType)
            ).observeResourceOnce(lifecycle) {
                // The original error is not passed on, so callers always receive a
                // ServiceUnavailableException.
                when (it) {
                    is Resource.Loading -> {}
                    is Resource.Success -> onConsentTrackingSelect()
                    is Resource.Error -> onError.invoke(ServiceUnavailableException())
                }
            }
        }
    )
}
