/*
 * Collects the view model's check once per entry into the composition and keeps the latest item in
 * remembered state. It draws the dialog only while that state calls for it. The OK action clears
 * the state, which hides the dialog, and then either closes the activity (blocked) or lowers the
 * stored count.
 */
package com.mivetix.android.framework.appId.presentation

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.DialogProperties
import com.mivetix.android.framework.appId.presentation.model.AppConfigItem
import com.mivetix.android.framework.common.extensions.findActivity
import com.mivetix.android.framework.common.ui.SQDialog
import com.mivetix.android.framework.common.ui.SQTheme
import org.koin.androidx.compose.koinViewModel

/**
 * Checks the launch configuration once per start: shows its message while its count lasts, and
 * when the app is blocked closes it after the message.
 */
@Composable
fun AppIdCheck(model: AppIdViewModel = koinViewModel()) {
    val context = LocalContext.current
    // Remembered across recompositions; null means no dialog.
    var appConfig by remember { mutableStateOf<AppConfigItem?>(null) }

    // The Unit key starts the collection only on entry into the composition, so recomposition does
    // not restart it.
    LaunchedEffect(Unit) {
        model.checkAppConfig().collect { appConfig = it }
    }

    // Nothing is drawn until the first configuration arrives.
    val config = appConfig ?: return
    // Example: count 0, message "Hi", not blocked gives no dialog; blocked shows the dialog even
    // with a blank message.
    val showMessage = config.blocked || (config.count > 0 && config.message.isNotBlank())
    if (!showMessage) return

    // Shared by the button and the dismiss request, so both paths clear the state and act alike.
    val onOk: () -> Unit = {
        appConfig = null
        if (config.blocked) {
            // When no activity is found, only the dialog is hidden.
            context.findActivity()?.finish()
        } else {
            model.onMessageShown()
        }
    }
    // A blocked configuration turns off dismissal by back press and by tapping outside, so only OK
    // ends it.
    SQDialog(
        dialogProperties = DialogProperties(dismissOnBackPress = !config.blocked, dismissOnClickOutside = !config.blocked),
        content = {
            Text(
                text = config.message.toString(),
                style = SQTheme.typography.bodyRegular,
                modifier = Modifier.padding(horizontal = SQTheme.spacings.baseline),
            )
        },
        primaryButton = { TextButton(onClick = onOk) { AppIdCheckOkText() } },
        onDismissRequested = onOk
    )
}
