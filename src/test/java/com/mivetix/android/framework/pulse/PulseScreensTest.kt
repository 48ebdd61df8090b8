/*
 * Drives three Pulse screens under Robolectric: the account fragment's push switch, the posts
 * fragment's pause-time cache and its paging on scroll, and the private-message view's handling of
 * bot answers. Signature requests are observed by putting SigningCallbacks on the Mivetix
 * singleton, which appends each request to the shared signed list. Page requests go through
 * PendingCall, which never completes by itself, so each test chooses when a request is answered
 * and with what. tearDown clears the singleton's callbacks and stops Koin, so neither the recorder
 * nor the dependency graph carries over to the next test.
 */
package com.mivetix.android.framework.pulse

import android.widget.AbsListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.model.account.M2
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.pulse.fragment.PulseAccountFragment
import com.mivetix.android.framework.pulse.fragment.PulsePostsFragment
import com.mivetix.android.framework.pulse.model.PulsePost
import com.mivetix.android.framework.pulse.model.PulsePrivateMessage
import com.mivetix.android.framework.pulse.model.PulseUser
import com.mivetix.android.framework.pulse.model.PushStatus
import com.mivetix.android.framework.pulse.network.AlertsServices
import com.mivetix.android.framework.pulse.network.PulsePostFilter
import com.mivetix.android.framework.pulse.view.PulsePrivateMessageView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import okhttp3.HttpUrl
import okhttp3.Request
import okio.Timeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The Pulse screens of the older framework, hosted in an activity of the app's theme. */
@RunWith(RobolectricTestRunner::class)
class PulseScreensTest {

    /** The push subscriptions the screens ask a signature for, as "type services". */
    private val signed = mutableListOf<String>()

    @After
    fun tearDown() {
        // The singleton outlives the test instance, and SigningCallbacks writes into this
        // instance's list, so it must be detached here.
        Mivetix.getInstance().callbacks = null
        stopKoin()
    }

    @Test
    fun thePushStatusShownOnOpeningTheAccountChangesNoSubscriptionWhileATapDoes() {
        // Installed before the fragment is added, so a signature request made while the screen is
        // created, or later on the tap, is recorded.
        Mivetix.getInstance().callbacks = SigningCallbacks()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = PulseAccountFragment()
        // commitNow attaches the fragment synchronously, so requireView works below, and
        // idleMainLooper then runs the work it posted.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ShadowLooper.idleMainLooper()

        // the server reports one of the Pulse services on: the switch shows it, nothing is sent back
        fragment.onResponse(Services.info(AlertsServices::class.java).getPushStatus(),
            Response.success(listOf(PushStatus(1, "PULSE_LIKE"), PushStatus(0, "PULSE_MENTION"))))
        // A status of 1 for PULSE_LIKE is enough to check the switch, even though PULSE_MENTION
        // comes back as 0; the still-empty list shows that showing the status asked for no
        // signature.
        val switch = fragment.requireView().findViewById<SwitchCompat>(R.id.push_notifications)!!
        assertTrue(switch.isChecked)
        assertEquals(emptyList<String>(), signed)

        switch.performClick()
        // Tapping the checked switch turns it off, and one unsubscribe signature covers all three
        // services in this order, including PULSE_COMMENT, which the server response did not
        // mention.
        assertEquals(listOf("unsubscribe PULSE_MENTION,PULSE_LIKE,PULSE_COMMENT"), signed)
    }

    @Test
    fun pausingTheFeedCachesThePostsAsTheyWereAtThePause() {
        // The controller is kept, rather than only its activity, so the test can drive pause()
        // later.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).create().start().resume()
        val fragment = PulsePostsFragment.newInstance()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The list is filled directly, so no network fetch is involved.
        fragment.posts.addAll(listOf(post(1), post(2)))

        // the caching thread waits for the cache's lock while a new post arrives on the main thread
        synchronized(MivetixPulse::class.java) {
            // Post 3 arrives before the monitor is released, so the expected cache of 1 and 2 only
            // holds if the pause copied the list before the write could run.
            controller.pause()
            fragment.onNewPost(post(3))
        }
        var cached = emptyList<Int>()
        // The write happens on another thread, so the cache is polled every 20 ms for up to 5
        // seconds, and an empty read counts as not written yet.
        val end = System.currentTimeMillis() + 5_000
        while (cached.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            cached = MivetixPulse.readPostFromCache(controller.get()).map { it.id }
        }
        assertEquals(listOf(1, 2), cached)
    }

    @Test
    fun stoppingAtTheEndOfTheFeedAsksForEachNextPageOnce() {
        // Records the post id and callback of each fetchPostsFrom request, in the order they are
        // made.
        val asked = mutableListOf<Pair<Int, Callback<List<PulsePost>>>>()
        val fragment = PulsePostsFragment.newInstance()
        fragment.filter = object : PulsePostFilter {
            // Plain fetches are never recorded, so only requests for what follows a post are
            // counted.
            override fun fetchPosts(offset: Int, limit: Int): Call<List<PulsePost>> = PendingCall { }
            override fun fetchPostsFrom(postId: Int, limit: Int, timeReversed: Boolean): Call<List<PulsePost>> =
                PendingCall { asked.add(postId to it) }
            override fun titleText() = ""
        }
        fragment.posts.addAll((1..20).map { post(it) })
        fun stopAtTheEnd() {
            // With 20 posts this reports the first visible row as 15 and 6 rows visible, against a
            // total of 21: 15 + 6 = 21, so the last row is on screen. The idle state that follows
            // is what triggers the load.
            fragment.onScroll(null, fragment.posts.size - 5, 6, fragment.posts.size + 1)
            fragment.onScrollStateChanged(null, AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
        }

        // two stops before the page after post 20 comes: one request, its posts added once
        stopAtTheEnd()
        // A second stop while the first request is unanswered must not add another request.
        stopAtTheEnd()
        assertEquals(listOf(20), asked.map { it.first })
        // Answering the first request appends posts 21 to 25 after post 20.
        asked[0].second.onResponse(PendingCall { }, Response.success((21..25).map { post(it) }))
        assertEquals((1..25).toList(), fragment.posts.map { it.id })

        // after the last page: one request for what follows post 25, then none
        stopAtTheEnd()
        // An empty page marks the end of the feed, so the next stop sends no request.
        asked[1].second.onResponse(PendingCall { }, Response.success(emptyList()))
        stopAtTheEnd()
        assertEquals(listOf(20, 25), asked.map { it.first })
    }

    @Test
    fun aChatBotMessageOfferingMoreAnswersThanTheRowHasButtonsIsShown() {
        val view = PulsePrivateMessageView(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())
        // the chat bot (id 0 by default) offers two answers
        val bot = PulseUser(0, "bot", "", null, true)
        // The second argument is true; the message text holds two bracketed answers.
        view.showMessage(PulsePrivateMessage(1, bot, null, "Ready? [[Yes]][[No]]", "", false, null), true)
        // Both bracketed answers are removed from the shown content, which keeps the space before
        // them.
        assertEquals("Ready? ", view.findViewById<TextView>(R.id.private_message_content)!!.text.toString())
    }

    /** A call that hands its callback to [onEnqueue] and is answered by the test. */
    private class PendingCall(private val onEnqueue: (Callback<List<PulsePost>>) -> Unit) : Call<List<PulsePost>> {
        /**
         * The callback goes to the test instead of being answered, so the request stays pending
         * until the test calls onResponse.
         */
        override fun enqueue(callback: Callback<List<PulsePost>>) = onEnqueue(callback)
        /**
         * Throws, so any synchronous use of the call fails the test.
         */
        override fun execute(): Response<List<PulsePost>> = throw UnsupportedOperationException()
        override fun isExecuted() = false
        override fun cancel() = Unit
        override fun isCanceled() = false
        /**
         * Returns itself, so a clone still hands its callback to the same recorder.
         */
        override fun clone(): Call<List<PulsePost>> = this
        /**
         * A fixed local URL only gives request() a valid value; nothing is sent.
         */
        override fun request(): Request = Request.Builder().url("http://127.0.0.1/").build()
        override fun timeout(): Timeout = Timeout.NONE
    }

    /**
     * Only the id is set, because the assertions compare ids alone.
     */
    private fun post(id: Int) = PulsePost().apply { this.id = id }

    /**
     * Inner class, so it can append to the enclosing test's signed list.
     */
    private inner class SigningCallbacks : Mivetix.Callbacks2 {
        override val isConnected: Flow<Boolean> = flowOf(false)
        override val mid: String? = null
        /**
         * Returns a constant and records the request as "prefix value", which the switch test
         * compares word for word.
         */
        override fun getPushSignature(prefix: String, value: String): String = "signature".also { signed.add("$prefix $value") }
        override fun canAccessTrading() = false
        override fun clearCredentials() = Unit
        override fun clearCredentials(forgetLogin: Boolean) = Unit
        override fun displayLogin() = Unit
        override fun onHtmlMessageDetected(messageType: Mivetix.Callbacks.HTMLMessageType) = Unit
        override fun regenerateM2(m2: M2) = Unit
        override fun interceptRequest(requestBuilder: Request.Builder, urlBuilder: HttpUrl.Builder) = true
    }
}
