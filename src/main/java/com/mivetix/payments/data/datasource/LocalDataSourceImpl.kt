/*
 * Backs the tutorial flags and first-shown value with SharedPrefProvider, and each member is one
 * get, set or delete on a fixed key.
 */
package com.mivetix.payments.data.datasource

import com.mivetix.payments.data.di.SharedPrefProvider

class LocalDataSourceImpl(private val preferences: SharedPrefProvider) : LocalDataSource {

    override fun setTutorialCompleted() = preferences.set(E_BILL_TUTORIAL_KEY, true)

    /**
     * Reads false when the key is absent, including after clearTutorialKey.
     */
    override fun wasTutorialCompleted() = preferences.get(E_BILL_TUTORIAL_KEY, false)

    /**
     * Removes only the completion key, so the first-time flag and the first-shown value remain.
     */
    override fun clearTutorialKey() = preferences.delete(E_BILL_TUTORIAL_KEY)

    override fun wasTutorialShownFirstTime() = preferences.get(E_BILL_TUTORIAL_FIRST_TIME_KEY, false)

    override fun setTutorialShownFirstTime() = preferences.set(E_BILL_TUTORIAL_FIRST_TIME_KEY, true)

    override var tutorialFirstShown: Long
        get() = preferences.get(E_BILL_FIRST_SHOWN_KEY, -1L)
        set(value) = preferences.set(E_BILL_FIRST_SHOWN_KEY, value)

    private companion object {
        private const val E_BILL_TUTORIAL_KEY = "payments_e_bill_tutorial_key"
        private const val E_BILL_TUTORIAL_FIRST_TIME_KEY = "payments_e_bill_tutorial_first_time_key"
        private const val E_BILL_FIRST_SHOWN_KEY = "payments_e_bill_tutorial_first_shown_key"
    }
}
