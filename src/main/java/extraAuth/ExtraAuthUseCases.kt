/*
 * Declares a contract in which callers set the four callbacks before starting a run.
 * processExtraAuthenticationRequests returns a flow carrying the final result, while stateFlow
 * exposes the screen states along the way.
 */
package extraAuth

import extraAuth.model.ExtraAuthChallengeDetails
import extraAuth.model.ExtraAuthState
import extraAuth.model.ExtraAuthValidation
import kotlinx.coroutines.flow.StateFlow

interface ExtraAuthUseCases {
    val stateFlow: StateFlow<ExtraAuthState>

    var onLaunchExtraAuthentication: () -> Unit
    var onGetActionDetails: suspend (challengeId: String) -> Result<ExtraAuthChallengeDetails>
    var onValidateResponse: suspend (response: ExtraAuthValidation) -> Result<Unit>
    var onPollMl3Status: suspend (challengeId: String, transactionId: String) -> Result<Unit>

    suspend fun processExtraAuthenticationRequests(actionIds: List<String>): StateFlow<Result<String>?>
}
