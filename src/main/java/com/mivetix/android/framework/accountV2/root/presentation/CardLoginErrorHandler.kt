/*
 * Turns a card login failure into an app exception and stores it in the shared Compose state given
 * to the constructor, so anything reading that state sees the latest result. Two cases act instead
 * of reporting: the change-password case calls triggerChangePasswordEvent, and the M2 case passes
 * the error's hash to the app callbacks. Both of these leave the state null.
 */
package com.mivetix.android.framework.accountV2.root.presentation

import androidx.compose.runtime.MutableState

import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.common.exception.ForbiddenException
import com.mivetix.android.framework.common.exception.LogoutException
import com.mivetix.android.framework.common.exception.ServiceUnavailableException
import com.mivetix.android.framework.common.exception.UnauthorizedException
import com.mivetix.android.framework.model.account.M2
import com.mivetix.cards.presentation.exception.CardLoginException
import com.mivetix.cards.presentation.exception.CardsLoginErrorHandler

class CardLoginErrorHandler(private val exceptionState: MutableState<Exception?>) : CardsLoginErrorHandler {
    /**
     * The when below has no else branch, so each new CardLoginException subtype needs its own
     * branch before this compiles.
     */
    override suspend fun onError(error: CardLoginException) {
        // Every error resets the shown exception; only some of them set a new one
        val exception: Exception? = when (error) {
            is CardLoginException.ChangePasswordException -> {
                triggerChangePasswordEvent()
                null
            }
            is CardLoginException.ForbiddenException -> ForbiddenException(error.message)
            is CardLoginException.LogoutException -> LogoutException(error.message)
            is CardLoginException.RegenerateM2Exception -> {
                // When callbacks is null, the safe call skips regeneration and the branch still
                // yields null.
                Mivetix.getInstance().callbacks?.regenerateM2(M2().apply { setM2(error.m2Hash) })
                null
            }
            is CardLoginException.UnauthorizedException -> UnauthorizedException()
            is CardLoginException.ServiceUnavailableException -> ServiceUnavailableException()
        }
        // This is assigned after the when, so a branch's side effect runs before the old exception
        // is cleared.
        exceptionState.value = exception
    }
}
