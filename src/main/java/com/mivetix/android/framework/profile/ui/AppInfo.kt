/*
 * Shows the app version and mobile id as centred caption lines. Each line appears only when its
 * value is not blank, and nothing at all is drawn when both are blank. Callers pass plain strings,
 * and blank values are hidden rather than shown as empty labels.
 */
package com.mivetix.android.framework.profile.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.SQTheme

@Composable
fun AppInfo(appVersion: String, mobileId: String, modifier: Modifier = Modifier) {
    // This early return also skips the column's bottom padding, so blank info takes up no space.
    if (appVersion.isBlank() && mobileId.isBlank()) return
    Column(
        verticalArrangement = Arrangement.spacedBy(SQTheme.spacings.small),
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = SQTheme.spacings.baseline)
    ) {
        if (appVersion.isNotBlank()) {
            Text(
                text = stringResource(R.string.sq_profile_app_version, appVersion),
                style = SQTheme.typography.captionRegular,
            )
        }
        if (mobileId.isNotBlank()) {
            Text(
                text = stringResource(R.string.sq_profile_mobile_id, mobileId),
                style = SQTheme.typography.captionRegular,
            )
        }
    }
}

@Composable
@Preview
private fun AppInfoPreview() {
    // Both values are non-blank, so the preview shows both lines.
    AppInfo("test", "test")
}
