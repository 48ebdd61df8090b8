package com.mivetix.onboarding.presentation.ui.view.alert

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme
import com.mivetix.onboarding.presentation.ui.view.error.ErrorData

/**
 * View to display alert messages.
 * This view is used to display alert messages in the app from a [ErrorData].
 * @param data The [ErrorData] to display.
 * @param modifier The modifier to apply to the view.
 */
@Composable
fun AlertView(modifier: Modifier = Modifier, data: ErrorData? = null) {
    // Visibility depends only on whether data is present, so passing null hides the alert. The
    // empty message and the false closable flag are then never shown.
    val message = data?.item?.message ?: ""
    val visible = (data != null)
    // Comparing with true treats a missing item or a null flag as not closable.
    val closable = data?.item?.isClosable == true
    val actionText = data?.item?.actionStringRes?.let { stringResource(it) }
    AlertView(
        modifier = modifier,
        type = AlertType.ERROR,
        message = message,
        visible = visible,
        closable = closable,
        actionText = actionText,
        onAction = {
            if (data != null) {
                // The callbacks still check data, because the alert can be composed with null data
                // while it is hidden.
                data.onAction(data.item)
            }
        },
        onClose = {
            if (data != null) {
                data.onClose?.invoke()
            }
        }
    )
}

/**
 * View to display alert messages.
 * This view is used to display alert messages in the app.
 * @param type is the type of the alert.
 * @param modifier The modifier to apply to the view.
 * @param title is the title of the alert.
 * @param message is the message of the alert.
 * @param actionText is the text of the action button.
 * @param visible is a flag to indicate if the alert is visible.
 * @param onAction is the callback to call when the action button is clicked.
 */
@Composable
fun AlertView(
    modifier: Modifier = Modifier,
    type: AlertType = AlertType.DEFAULT,
    title: String? = null,
    message: String = "",
    visible: Boolean = true,
    closable: Boolean = true,
    actionText: String? = null,
    iconDrawable: Int? = null,
    onAction: () -> Unit = {},
    onClose: () -> Unit = {}
) {
    // An explicit iconDrawable takes precedence over the icon chosen by type. DEFAULT with no
    // iconDrawable gives no icon at all.
    val iconPainter: Painter? = if (iconDrawable != null) {
        painterResource(id = iconDrawable)
    } else {
        when (type) {
            AlertType.ERROR -> painterResource(id = R.drawable.mivetix_alert_error)
            AlertType.INFO -> painterResource(id = R.drawable.mivetix_alert_info)
            AlertType.WARNING -> painterResource(id = R.drawable.mivetix_alert_warning)
            AlertType.SUCCESS -> painterResource(id = R.drawable.mivetix_alert_success)
            else -> {
                null
            }
        }
    }
    // Text and background colours are the same for every type; only the icon colour varies.
    val textColor: Color = colorResource(R.color.mivetix_core_01)
    val backgroundColor: Color = colorResource(R.color.mivetix_container)
    val iconColor = when (type) {
        AlertType.ERROR -> colorResource(R.color.mivetix_error)
        AlertType.INFO -> colorResource(R.color.mivetix_info)
        AlertType.WARNING -> colorResource(R.color.mivetix_warning)
        AlertType.SUCCESS -> colorResource(R.color.mivetix_success)
        else -> {
            // Only non-typed alerts reach this branch. A typed alert keeps its type colour even
            // when iconDrawable is set.
            if (iconDrawable != null) {
                colorResource(R.color.mivetix_core_02)
            } else {
                colorResource(R.color.mivetix_core_07)
            }
        }
    }
    // The transparent colour leaves the background to the content, so the padding area around the
    // alert stays see-through.
    Surface(
        modifier = modifier,
        color = Color.Transparent
    ) {
        // The alert slides in from above and leaves upward, offset by its own full height. For a
        // 120px tall alert, it starts at -120 and ends at -120.
        AnimatedVisibility(
            visible = visible,
            modifier = Modifier.padding(16.dp),
            enter = slideInVertically(initialOffsetY = { -it }),
            exit = slideOutVertically(targetOffsetY = { -it })
        ) {
            // Arguments are passed by position, so their order must follow AlertViewContent's
            // parameter list.
            AlertViewContent(
                iconColor,
                backgroundColor,
                iconPainter,
                closable,
                onClose,
                title,
                message,
                textColor,
                actionText,
                onAction
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewError() {
    OnboardingTheme {
        AlertView(
            modifier = Modifier,
            type = AlertType.ERROR,
            title = "Title",
            message = "Message",
            actionText = "Action",
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewInfo() {
    OnboardingTheme {
        AlertView(
            modifier = Modifier,
            type = AlertType.INFO,
            title = "Title",
            message = "Message",
            actionText = "Action",
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewWarning() {
    OnboardingTheme {
        AlertView(
            modifier = Modifier,
            type = AlertType.WARNING,
            title = "Title",
            message = "Message",
            actionText = "Action",
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewSuccess() {
    OnboardingTheme {
        AlertView(
            modifier = Modifier,
            type = AlertType.SUCCESS,
            title = "Title",
            message = "Message",
            actionText = "Action",
        )
    }
}
