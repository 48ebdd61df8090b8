/*
 * Renders the contract disclaimer step of onboarding: a header with a back arrow, an error slot
 * and a body with a description and an accept button. The public screen composable only arranges
 * the slots of OnboardingSurface and passes on the data and the two callbacks. The private content
 * composable reads contentState from the data to decide whether the button can be used.
 */
package com.mivetix.onboarding.presentation.ui.screen.contract.disclaimer

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.extension.isLoading
import com.mivetix.onboarding.presentation.ui.screen.base.ContentState
import com.mivetix.onboarding.presentation.ui.view.HeaderBar
import com.mivetix.onboarding.presentation.ui.view.OnboardingSurface
import com.mivetix.onboarding.presentation.ui.view.OrientationSensitiveContent
import com.mivetix.onboarding.presentation.ui.view.button.OnboardingButton
import com.mivetix.onboarding.presentation.ui.view.error.ErrorData
import com.mivetix.onboarding.presentation.ui.view.error.ErrorView

/**
 * Every parameter has a default, so the screen can be called with no arguments; errorData goes
 * unchanged to ErrorView and data unchanged to the content.
 */
@Composable
fun ContractDisclaimerScreen(
    data: ContractDisclaimerData? = ContractDisclaimerData(),
    errorData: ErrorData? = null,
    accept: () -> Unit = {},
    onBack: () -> Unit = {}
) = OnboardingSurface(
    headerBar = {
        HeaderBar(
            title = stringResource(R.string.onboarding_contract_header_title),
            navigationIcon = {
                IconButton(onClick = onBack) {
                    // A null contentDescription leaves the icon without its own accessibility
                    // label; taps are handled by the surrounding IconButton, which calls onBack.
                    Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                }
            }
        )
    },
    errorView = { ErrorView(data = errorData) },
    content = {
        OrientationSensitiveContent(
            firstContent = {
                ContractDisclaimerContent(
                    data = data,
                    accept = accept
                )
            }
        )
    }
)

/**
 * The data is null until the view model's LiveData first emits. The ?. calls below keep a null
 * from failing.
 */
@Composable
private fun ContractDisclaimerContent(
    data: ContractDisclaimerData? = ContractDisclaimerData(),
    accept: () -> Unit = {}
) {
    Text(
        text = stringResource(R.string.onboarding_contract_disclaimer_description),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 32.dp),
        style = MaterialTheme.typography.body1
    )

    Spacer(Modifier.height(32.dp))

    // Both button flags come from contentState. LOADING makes enabled false, and any other state
    // makes it true. When data is null, data?.contentState is null, which does not equal LOADING,
    // so the button starts enabled.
    OnboardingButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 64.dp),
        text = stringResource(R.string.onboarding_contract_disclaimer_accept),
        enabled = data?.contentState != ContentState.LOADING,
        isLoading = data?.contentState.isLoading(),
        onClick = accept
    )
}
