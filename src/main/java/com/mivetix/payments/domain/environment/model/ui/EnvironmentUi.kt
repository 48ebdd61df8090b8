/*
 * Selectable environment entries for the UI, each holding the action to run on click; subclasses
 * add no state, so callers tell them apart by type alone.
 */
package com.mivetix.payments.domain.environment.model.ui

sealed class EnvironmentUi(
    val clickEvent: () -> Unit
) {
    class Fake(clickEvent: () -> Unit) : EnvironmentUi(clickEvent)
    class Preprod(clickEvent: () -> Unit) : EnvironmentUi(clickEvent)
    class Prod(clickEvent: () -> Unit) : EnvironmentUi(clickEvent)
    class Staging(clickEvent: () -> Unit) : EnvironmentUi(clickEvent)
    class SandBox(clickEvent: () -> Unit) : EnvironmentUi(clickEvent)
}
