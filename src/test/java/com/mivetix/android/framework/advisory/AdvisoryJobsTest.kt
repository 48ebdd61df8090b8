/*
 * Runs the advisory questionnaire through view models from the Koin graph. It answers all but the
 * last question and submits, then answers the last and submits again, and finally reads the
 * recommendations. submitQuestionnaire reports through callbacks, so locals record the outcome and
 * awaitTrue idles the main looper until a callback has fired. setUp clears the opt-in flag of
 * AdvisoryFakeStore so each run starts from a client not opted in, and tearDown stops Koin.
 */
package com.mivetix.android.framework.advisory

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.mivetix.android.framework.advisory.check.presentation.AdvisoryCheckViewModel
import com.mivetix.android.framework.advisory.questionnaire.presentation.AdvisoryQuestionnaireViewModel
import com.mivetix.android.framework.advisory.recommendations.presentation.AdvisoryRecommendationsViewModel
import com.mivetix.android.framework.advisory.recommendations.presentation.DisplayMode
import com.mivetix.android.framework.advisory.recommendations.presentation.model.RecommendationListItem
import com.mivetix.android.framework.advisory.root.data.dataSource.AdvisoryFakeStore
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import com.mivetix.android.framework.trading.awaitFirst
import com.mivetix.android.framework.trading.awaitSuccess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Investment inspiration (advisory) in the fake environment, through the app's Koin wiring. */
@RunWith(RobolectricTestRunner::class)
class AdvisoryJobsTest {

    /**
     * A lifecycle owner kept in RESUMED, passed to submitQuestionnaire, which takes an owner.
     */
    private val owner = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
    }

    @Before
    fun setUp() {
        // the fake client starts out not opted in (the fake store lives as long as the process)
        AdvisoryFakeStore.hasOptedIn.value = false
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun theQuestionnaireNeedsEveryAnswerThenOptsInAndRecommendationsFollow() {
        assertFalse(GlobalContext.get().get<AdvisoryCheckViewModel>().hasOptedIn.awaitSuccess())
        val questionnaireViewModel = GlobalContext.get().get<AdvisoryQuestionnaireViewModel>()
        val questions = questionnaireViewModel.uiState.awaitSuccess().questions
        // Gives every question except the last its first answer, leaving only the last unanswered.
        questions.dropLast(1).forEach { questionnaireViewModel.answerQuestion(it, it.answers.take(1)) }

        var unanswered: List<Int>? = null
        var validated = false
        // Submitting reports through three callbacks: validated, the list of unanswered question
        // ids, and a third one unused here.
        fun submit() = questionnaireViewModel.submitQuestionnaire(owner, { validated = true }, { unanswered = it }, { })
        submit()
        awaitTrue { unanswered != null }
        // Only the last question's id may be reported, and the validated callback must not have
        // run.
        assertEquals(listOf(questions.last().id), unanswered)
        assertFalse(validated)

        // Answers the last question with its first two answers, then submits again.
        questionnaireViewModel.answerQuestion(questions.last(), questions.last().answers.take(2))
        submit()
        awaitTrue { validated }
        // A newly resolved check view model must now report the opt-in.
        assertTrue(GlobalContext.get().get<AdvisoryCheckViewModel>().hasOptedIn.awaitSuccess())

        // as the Investment inspiration destination does when it opens
        GlobalContext.get().get<UiStateViewModel>().updateUiState()
        val recommendations = GlobalContext.get().get<AdvisoryRecommendationsViewModel>().uiState
            .awaitFirst { it is com.mivetix.android.framework.common.ui.model.UiState.Success }
        val list = ((recommendations as com.mivetix.android.framework.common.ui.model.UiState.Success).data as DisplayMode.ListMode)
            .recommendations.filterIsInstance<RecommendationListItem.Recommendation>()
        // The first three recommendations must carry these quote keys in this exact order.
        assertEquals(listOf("CH0038863350_4_CHF", "CH0012005267_4_CHF", "CH0012032048_4_CHF"), list.take(3).map { it.quote.key })
    }

    private fun awaitTrue(condition: () -> Boolean) {
        // Polls for up to 10 s, idling the main looper so posted callbacks run. It then checks the
        // condition once more, so a timeout fails with "timed out".
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
        assertTrue("timed out", condition())
    }
}
