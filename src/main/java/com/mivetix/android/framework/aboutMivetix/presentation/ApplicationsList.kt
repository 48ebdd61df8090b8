/*
 * Renders one ApplicationInfo row for each entry of a State-held application list, as a composable
 * body called with a Composer and a change bitmask. When the masked change bits equal 0x0002 and
 * the composer can skip, it jumps to the group end and emits no rows. Reading applications.value
 * inside the body ties recomposition to that State. Each row gets the same click handler and part
 * of the captured dirty mask.
 */
package com.mivetix.android.framework.aboutMivetix.presentation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

import com.mivetix.android.framework.aboutMivetix.domain.model.ApplicationInfoEntity
import com.mivetix.android.framework.common.ui.SQTheme

internal class ApplicationsList (
    private val applications: State<List<ApplicationInfoEntity>>,
    private val onClick: (ApplicationInfoEntity) -> Unit,
    private val dirty: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Only recompose when inputs changed or skipping is not possible
        if ((changed and 0x000B) != 0x0002 || !composer.skipping) {
            // The trace start here is paired with traceEventEnd below under the same check, so the
            // two stay balanced.
            if (isTraceInProgress()) {
                traceEventStart(
                    -1247528929,
                    changed,
                    -1,
                    "com.mivetix.android.framework.aboutMivetix.presentation.ApplicationsCard.<anonymous>.<anonymous>.<anonymous> (AboutMivetix.kt:185)"
                )
            }
            applications.let { applicationsState ->
                applicationsState.value.forEach {
                    // Each row gets dirty masked to 0x0380, so other bits of the captured mask are
                    // dropped. An empty list emits no rows.
                    ApplicationInfo(
                        it,
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = SQTheme.spacings.baseline, vertical = SQTheme.spacings.small),
                        onClick,
                        composer,
                        dirty and 0x0380,
                        0
                    )
                }
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
