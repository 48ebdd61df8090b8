/*
 * Ties each success-screen origin to the fully qualified class name of the onboarding action it
 * finished; SuccessViewModel passes that name on to look up the next action. FROM_CONTRACT and
 * FROM_CONTRACT_IN_PROGRESS share one name.
 */
package com.mivetix.onboarding.presentation.ui.screen.success

import com.mivetix.onboarding.domain.common.model.OnboardingActionEntity

/**
 * Class to identify the type of onboarding action to check once finished.
 */
enum class SuccessOriginType(
    val currentActionEntityClassName: String,
    val showNextAvailableAction: Boolean = true
) {
  FROM_CONTRACT(OnboardingActionEntity.SignContracts::class.java.name),
  FROM_CONTRACT_IN_PROGRESS(OnboardingActionEntity.SignContracts::class.java.name),
  FROM_ONLINE_IDENTIFICATION(OnboardingActionEntity.OnlineIdentification::class.java.name),
  FROM_UPLOAD_DOCUMENT(OnboardingActionEntity.ProofOfResidence::class.java.name),
  /**
   * Only this origin turns off showNextAvailableAction.
   */
  FROM_CLARIFICATION(
      OnboardingActionEntity.Clarification::class.java.name,
      showNextAvailableAction = false
  ),
  FROM_ADDITIONAL_QUESTIONS(OnboardingActionEntity.AdditionalQuestions::class.java.name)
}
