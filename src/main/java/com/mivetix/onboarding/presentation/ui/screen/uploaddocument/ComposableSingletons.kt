/*
 * Holds ready-made composable lambdas for the upload-document screen: the back, page-navigation
 * and zoom-reset icons, the button labels, and the title and message of the pending-selection
 * dialog. Each value is a val in an object, so every caller gets the same lambda instance instead
 * of creating a new one. Strings, colours and drawables are looked up from resources inside the
 * lambdas, so they are resolved when composed and follow the current configuration. Labels with a
 * RowScope receiver fit the content slot of Material buttons, while the plain lambdas fit icon and
 * dialog-text slots.
 */
package com.mivetix.onboarding.presentation.ui.screen.uploaddocument

import android.net.Uri
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.mivetix.onboarding.presentation.R

/**
 * ComposableSingletons for Upload document screen.
 */
object ComposableSingletons {

    /**
     * This is the only icon here with a content description, taken from a string resource; the
     * others pass null, which marks them as decorative for accessibility services.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = stringResource(id = R.string.onboarding_content_description_back)
        )
    }

    /**
     * The RowScope receiver lets this be passed directly as a Button's content; it uses the button
     * typography like the other labels.
     */
    internal val retryLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.onboarding_retry),
            style = MaterialTheme.typography.button
        )
    }

    internal val closeLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.onboarding_close),
            style = MaterialTheme.typography.button
        )
    }

    internal val pendingDialogTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.onboarding_document_selection_pending_dialog_title),
            style = MaterialTheme.typography.body1
        )
    }

    /**
     * The title uses the default text colour, but the message is coloured with a fixed colour
     * resource rather than a theme colour.
     */
    internal val pendingDialogMessage: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.onboarding_document_selection_pending_dialog_message),
            style = MaterialTheme.typography.body1,
            color = colorResource(id = R.color.mivetix_color_on_secondary)
        )
    }

    internal val retakePictureLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.onboarding_upload_document_retake_picture),
            style = MaterialTheme.typography.button
        )
    }

    internal val useDocumentLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.onboarding_upload_document_use_document),
            style = MaterialTheme.typography.button
        )
    }

    /**
     * Like the retake and use-document labels, this is text only; the click action belongs to the
     * enclosing button.
     */
    internal val fileSystemLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.onboarding_upload_document_file_system),
            style = MaterialTheme.typography.button
        )
    }

    /**
     * This draws the same icon as imageZoomResetIcon. Changing one does not change the other.
     */
    internal val pdfZoomResetIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.onboarding_zoom_reset),
            contentDescription = null,
            tint = MaterialTheme.colors.primary
        )
    }

    /**
     * The Modifier argument is the empty modifier, so it adds no layout or size changes; the arrow
     * is tinted with the theme's primary colour.
     */
    internal val previousPageIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = null,
            modifier = Modifier,
            tint = MaterialTheme.colors.primary
        )
    }

    internal val nextPageIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.ArrowForward,
            contentDescription = null,
            modifier = Modifier,
            tint = MaterialTheme.colors.primary
        )
    }

    /**
     * The icon is drawn from a drawable resource via painterResource rather than a vector from the
     * Icons set, and is tinted with the theme's primary colour.
     */
    internal val imageZoomResetIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.onboarding_zoom_reset),
            contentDescription = null,
            tint = MaterialTheme.colors.primary
        )
    }

    // Preview content of the upload document screen
    internal val previewContent: @Composable () -> Unit = {
        UploadDocumentScreen(
            data = UploadDocumentData(Uri.EMPTY, areButtonsEnabled = true)
        )
    }
}
