/*
 * Builds six fixed composable lambdas, each drawing one OnboardingActionTileView for a hard-coded
 * OnboardingActionItem, so the tile can be shown in each of the NEW, IN_PROGRESS, COMPLETED,
 * FAILED and UNKNOWN statuses. Each lambda is created once, when the object is first accessed,
 * through composableLambdaInstance with its own integer key and tracked set to false, then cast to
 * Function2<Composer, Int, Unit> so a caller can invoke it with a Composer and an Int. The blocks
 * capture no values, and the lambdas share no state and need no call order.
 */
package com.mivetix.onboarding.presentation.ui.view.onboardingaction

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import com.mivetix.onboarding.presentation.R

// Singleton composable lambdas rendering sample OnboardingActionTileView states
@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$OnboardingActionTileViewKt` {

    /**
     * NEW status with no estimated duration; the same sign-contracts string is passed as both
     * title and message.
     */
    internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = 1954876624,
        tracked = false,
        block = @Composable {
            OnboardingActionTileView(
                item = OnboardingActionItem.SignContracts(
                    titleStringRes = R.string.onboarding_action_sign_contracts,
                    messageStringRes = R.string.onboarding_action_sign_contracts,
                    status = OnboardingActionItem.Status.NEW,
                    estimatedDuration = null
                )
            )
        }
    ) as Function2<Composer, Int, Unit>

    /**
     * IN_PROGRESS state: a SignContracts item is given the online-identification title and
     * description strings, so the tile's text and its item type differ.
     */
    internal val lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = 531349621,
        tracked = false,
        block = @Composable {
            OnboardingActionTileView(
                item = OnboardingActionItem.SignContracts(
                    titleStringRes = R.string.onboarding_action_online_identification,
                    messageStringRes = R.string.onboarding_action_description_online_identification,
                    status = OnboardingActionItem.Status.IN_PROGRESS,
                    estimatedDuration = null
                )
            )
        }
    ) as Function2<Composer, Int, Unit>

    /**
     * The only sample built as OnlineIdentification; it is COMPLETED and carries an estimated
     * duration of 1.
     */
    internal val lambda_3: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = -319338476,
        tracked = false,
        block = @Composable {
            OnboardingActionTileView(
                item = OnboardingActionItem.OnlineIdentification(
                    titleStringRes = R.string.onboarding_action_online_identification,
                    messageStringRes = R.string.onboarding_action_description_online_identification,
                    status = OnboardingActionItem.Status.COMPLETED,
                    estimatedDuration = 1
                )
            )
        }
    ) as Function2<Composer, Int, Unit>

    /**
     * COMPLETED sign-contracts tile whose message uses the completed description string instead of
     * the action's own description.
     */
    internal val lambda_4: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = -1439435762,
        tracked = false,
        block = @Composable {
            OnboardingActionTileView(
                item = OnboardingActionItem.SignContracts(
                    titleStringRes = R.string.onboarding_action_sign_contracts,
                    messageStringRes = R.string.onboarding_action_description_completed,
                    status = OnboardingActionItem.Status.COMPLETED,
                    estimatedDuration = null
                )
            )
        }
    ) as Function2<Composer, Int, Unit>

    /**
     * FAILED status together with a non-null estimated duration of 5, on a SignContracts item
     * labelled with online-identification text.
     */
    internal val lambda_5: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = 4567865,
        tracked = false,
        block = @Composable {
            OnboardingActionTileView(
                item = OnboardingActionItem.SignContracts(
                    titleStringRes = R.string.onboarding_action_online_identification,
                    messageStringRes = R.string.onboarding_action_description_online_identification,
                    status = OnboardingActionItem.Status.FAILED,
                    estimatedDuration = 5
                )
            )
        }
    ) as Function2<Composer, Int, Unit>

    /**
     * UNKNOWN status paired with the unknown title and the failed description, with no estimated
     * duration.
     */
    internal val lambda_6: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = -724491294,
        tracked = false,
        block = @Composable {
            OnboardingActionTileView(
                item = OnboardingActionItem.SignContracts(
                    titleStringRes = R.string.onboarding_action_unknown,
                    messageStringRes = R.string.onboarding_action_description_failed,
                    status = OnboardingActionItem.Status.UNKNOWN,
                    estimatedDuration = null
                )
            )
        }
    ) as Function2<Composer, Int, Unit>
}
