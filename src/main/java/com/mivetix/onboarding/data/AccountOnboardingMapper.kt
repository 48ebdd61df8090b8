package com.mivetix.onboarding.data

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.mivetix.onboarding.data.GetOnboardingActionsQuery.AccountOnboarding

/**
 * Returns a new AccountOnboarding on each call, so the result is never null.
 */
public class AccountOnboardingMapper : ResponseFieldMapper<AccountOnboarding> {
  public override fun map(responseReader: ResponseReader): AccountOnboarding =
      AccountOnboarding(responseReader)
}
