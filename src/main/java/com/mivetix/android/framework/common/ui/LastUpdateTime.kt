package com.mivetix.android.framework.common.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.extensions.toFormattedTime

/**
 * Displays the last update time.
 * @param key if this key changes, the displayed time will be updated.
 */
@Composable
fun <T> LastUpdateTime(
    key: T,
    modifier: Modifier = Modifier,
) {
    // The time is captured once per key value. Recomposition and saved-state restore keep the same
    // string, and only a new key records a fresh time.
    val lastUpdateTime = rememberSaveable(key) {
        System.currentTimeMillis().toFormattedTime()
    }

    Text(
        text = stringResource(R.string.sq_last_update_time, lastUpdateTime),
        modifier = modifier,
        color = SQTheme.colors.core03,
        style = SQTheme.typography.captionRegular
    )
}
