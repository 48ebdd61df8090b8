/*
 * Supplies the shared snackbar content for a scaffold. The second lambda hosts snackbars from a
 * SnackbarHostState and hands each shown SnackbarData to the first, which draws it as an Alertbar.
 */
package com.mivetix.payments.presentation.ui.view

import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.mivetix.payments.presentation.ui.view.model.AlertbarType

@Suppress("ClassName")
internal object `ComposableSingletons$PaymentsScaffoldKt` {
    /**
     * The action label carries the alert type, not a button caption, so whoever shows a snackbar
     * picks its Alertbar style through actionLabel.
     */
    internal val `lambda-1`: @Composable (SnackbarData) -> Unit =
        composableLambdaInstance(
            -800107360,
            false,
            @Composable { data: SnackbarData ->
                val type: AlertbarType = AlertbarType.valueOfNullable(data.actionLabel)
                val message: String = data.message
                Alertbar(type = type, message = message)
            },
        ) as @Composable (SnackbarData) -> Unit

    /**
     * Declared after lambda-1, so that field is already set when this one is built and is used in
     * place of the default snackbar.
     */
    internal val `lambda-2`: @Composable (SnackbarHostState) -> Unit =
        composableLambdaInstance(
            -2051271731,
            false,
            @Composable { it: SnackbarHostState ->
                SnackbarHost(snackbar = `lambda-1`, hostState = it)
            },
        ) as @Composable (SnackbarHostState) -> Unit
}
