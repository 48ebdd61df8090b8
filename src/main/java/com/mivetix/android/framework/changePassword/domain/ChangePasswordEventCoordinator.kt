package com.mivetix.android.framework.changePassword.domain

import com.mivetix.android.framework.common.exception.ChangePasswordException
import com.mivetix.android.framework.helper.Event
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Carries "the bank asks for a new password" from any failed call to the change password dialog.
 */
class ChangePasswordEventCoordinator {
    private val _changePasswordEvent = MutableStateFlow<Event<ChangePasswordException>?>(null)
    val changePasswordEvent: StateFlow<Event<ChangePasswordException>?> = _changePasswordEvent

    fun triggerChangePasswordEvent(exception: ChangePasswordException) {
        _changePasswordEvent.value = Event(exception)
    }
}
