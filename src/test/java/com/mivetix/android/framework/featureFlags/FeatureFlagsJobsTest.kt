/*
 * Checks that refreshing the feature flags follows the login state. After ProfileUseCases.logIn,
 * the lending flag comes back true and is also readable from the repository. After logOut, both
 * the refreshed flags and the stored flags are false, and Koin is stopped after the test.
 */
package com.mivetix.android.framework.featureFlags

import com.mivetix.android.framework.featureFlags.domain.FeatureFlagsRepositoryInterface
import com.mivetix.android.framework.featureFlags.domain.FeatureFlagsUseCases
import com.mivetix.android.framework.profile.domain.ProfileUseCases
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The client's feature flags, fetched on login (fake data: featureFlags/feature_flags.json). */
@RunWith(RobolectricTestRunner::class)
class FeatureFlagsJobsTest {

    private val koin get() = GlobalContext.get()

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun flagsAreFetchedForALoggedInClientAndResetOnLogout() = runBlocking {
        val profile = koin.get<ProfileUseCases>()
        val flags = koin.get<FeatureFlagsUseCases>()
        val stored = koin.get<FeatureFlagsRepositoryInterface>()

        profile.logIn()
        assertTrue(flags.refreshFeatureFlags().first().lending)
        // The repository is read directly, so this checks that the refresh also kept the fetched
        // flags.
        assertTrue("the fetched flags are kept for the other screens", stored.getFeatureFlags().first().lending)

        profile.logOut()
        assertFalse(flags.refreshFeatureFlags().first().lending)
        assertFalse(stored.getFeatureFlags().first().lending)
    }
}
