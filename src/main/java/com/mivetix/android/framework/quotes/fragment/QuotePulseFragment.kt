/*
 * Shows the pulse posts that belong to one quote inside a quote detail screen and keeps them
 * current. onStart reads a quote key from the arguments and calls changeQuote, which watches the
 * matching Fullquote in Realm. setQuote then searches pulse tags by the quote's symbol, and the
 * chosen tag becomes the filter, whose setter either reloads the whole list or only fetches newer
 * posts. Posts arrive through Retrofit callbacks and are mirrored in posts and as PulsePostView
 * rows in pulseList, with a load-more button for older pages; each request kind keeps its current
 * Call so a newer request can cancel the older one.
 */
package com.mivetix.android.framework.quotes.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.helper.NetworkRequestHelper
import com.mivetix.android.framework.interfaces.ContainerFragment
import com.mivetix.android.framework.model.quote.Quote
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.pulse.MivetixPulse
import com.mivetix.android.framework.pulse.fragment.PulsePostsWithCommentsFragment
import com.mivetix.android.framework.pulse.fragment.PulseWriteNewPost
import com.mivetix.android.framework.pulse.handlers.PostContentHandler
import com.mivetix.android.framework.pulse.handlers.PostFooterHandler
import com.mivetix.android.framework.pulse.model.PulsePost
import com.mivetix.android.framework.pulse.model.PulseTag
import com.mivetix.android.framework.pulse.network.PulsePostFilterTag
import com.mivetix.android.framework.pulse.network.TagService
import com.mivetix.android.framework.pulse.view.PulsePostView
import com.mivetix.android.framework.quotes.R
import com.mivetix.android.framework.quotes.helper.QuoteDetailComponent
import com.mivetix.android.framework.quotes.manager.QuotesManager
import com.mivetix.android.framework.quotes.model.detail.Fullquote
import com.mivetix.android.framework.quotes.model.detail.FullquoteField

import io.realm.Realm
import io.realm.RealmChangeListener

import java.util.LinkedList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as its own click listener: the load-more button and every row built by buildRow send clicks
 * to onClick, which tells them apart by view id or view type.
 */
class QuotePulseFragment : Fragment(), QuoteDetailComponent, View.OnClickListener {

    /**
     * Holds the posts in the same order as the rows of pulseList; each insert below adds to both
     * at the same index, and setPosts replaces the list and rebuilds the rows once a context
     * exists.
     */
    internal var posts: LinkedList<PulsePost> = LinkedList<PulsePost>()

    private var _quoteManager: QuotesManager? = null
    /**
     * Opens a new default Realm and a QuotesManager on it whenever the held Realm is missing or
     * closed, or no manager exists yet, so an access after onStop has closed the Realm gets a
     * fresh one.
     */
    private val quoteManager: QuotesManager
        get() {
            val realm = realm
            if (realm == null || realm.isClosed || _quoteManager == null) {
                this.realm = Realm.getDefaultInstance()
                _quoteManager = QuotesManager(this.realm!!)
            }

            return _quoteManager
                    ?: throw AssertionError("I shouldn't be null")
        }

    internal var error: TextView? = null
    internal var pulseList: LinearLayout? = null
    private var loadMore: TextView? = null
    internal var progressBar: ProgressBar? = null
    private var newPost: ImageView? = null

    internal var quote: Quote? = null
    private var pulseQuote: PulseTag? = null
    private var fullQuote: Fullquote? = null

    /**
     * Post requests for the first page and for newer posts share currentPostCall, older pages use
     * currentMoreCall, and the tag search uses currentQuoteCall. Holding them lets each new
     * request cancel the one it replaces, and every onFailure ignores calls canceled that way.
     */
    private var currentPostCall: Call<List<PulsePost>>? = null
    private var currentMoreCall: Call<List<PulsePost>>? = null
    private var currentQuoteCall: Call<List<PulseTag>>? = null

    /**
     * One content handler is shared by every row that buildRow creates.
     */
    private var contentListener = PostContentHandler()
    /**
     * Row rebuilds queued by executeWhenContextIsCreated while no context is attached; onAttach
     * runs them in order and empties the list.
     */
    private var closureList = LinkedList<Runnable>()

    private var realm: Realm? = null

    /**
     * A filter with a different tag id replaces the whole list through refreshAllPosts; one with
     * the same id, null replaced by null included, only fetches newer posts through
     * updateCurrentPosts. Example: a filter for tag 7 replaced by another filter for tag 7 keeps
     * the shown posts and adds new ones on top.
     */
    var filter: PulsePostFilterTag? = null
        set(filter) {
            val newValue = filter?.tag?.id
            val oldValue = field?.tag?.id

            if (newValue != oldValue) {
                field = filter
                refreshAllPosts()
            } else {
                updateCurrentPosts()
            }
        }

    /**
     * A null tag clears the filter; unless the old tag id was already null, this counts as a
     * change, so refreshAllPosts empties the list and, with no filter, starts no request.
     */
    protected fun setPulseQuote(pulseQuote: PulseTag?) {
        this.pulseQuote = pulseQuote
        filter = pulseQuote?.let { PulsePostFilterTag(it) }
    }

    /**
     * The list is replaced at once, but the rows are rebuilt only when a context exists, because
     * buildRow needs it; before attach the rebuild waits in closureList. The no-posts text is
     * shown exactly when the new list is empty.
     */
    protected fun setPosts(posts: LinkedList<PulsePost>) {
        this.posts = posts
        executeWhenContextIsCreated(Runnable {
            updateErrorTextView(posts.isEmpty(), getString(R.string.sq_no_posts))
            pulseList?.removeAllViews()

            for (post in posts) {
                pulseList?.addView(buildRow(post))
            }
        })
    }

    private fun executeWhenContextIsCreated(closure: Runnable) {
        if (context != null) {
            closure.run()
        } else {
            closureList.add(closure)
        }
    }

    /**
     * Clears the shown posts, cancels both post requests and asks the filter for the first page of
     * postsFetchLimit posts from offset 0. With a null filter no call is made, so the list stays
     * empty and the progress bar is left as it is.
     */
    private fun refreshAllPosts() {
        setPosts(LinkedList())

        currentPostCall?.cancel()
        currentMoreCall?.cancel()
        currentPostCall = filter?.fetchPosts(0, postsFetchLimit)
        updateErrorTextView(false)
        currentPostCall?.enqueue(object : Callback<List<PulsePost>> {

            // A canceled call also arrives here; skipping it keeps a replaced request from
            // stopping the refresh animation or showing an error over the newer request's results.
            override fun onFailure(call: Call<List<PulsePost>>, t: Throwable) {
                //Tells the holding fragment to stop the swipe refresh animation
                if (!call.isCanceled) {
                    val fragment = getTargetFragment()
                    if (fragment is ContainerFragment) {
                        (fragment as ContainerFragment).updateRefreshLayoutState()
                    }
                    NetworkRequestHelper.getInstance().handleFailure(context, t)
                    progressBar?.visibility = View.GONE
                    updateErrorTextView(true, t.toString())
                }
            }

            override fun onResponse(call: Call<List<PulsePost>>, response: Response<List<PulsePost>>) {
                //Tells the holding fragment to stop the swipe refresh animation
                val fragment = getTargetFragment()
                if (fragment is ContainerFragment) {
                    (fragment as ContainerFragment).updateRefreshLayoutState()
                }

                // On an error response the common handler gets the call, this callback and a
                // closure that opens the quote detail again, titled with the toolbar title of a
                // QuoteDetailFragment target or with an empty title for any other target.
                if (!response.isSuccessful) {
                    val title = if (fragment is QuoteDetailFragment<*>) fragment.toolbarTitle else ""
                    NetworkRequestHelper.getInstance().handleCommonErrors(context, response, call,
                            this) {
                        Mivetix.getInstance().displayQuoteDetail(quote, title)
                    }
                } else {
                    // A missing body counts as no posts.
                    val currentPosts = response.body() ?: emptyList()

                    setPosts(LinkedList(currentPosts))

                    progressBar?.visibility = View.GONE
                    // A full page means more may exist: with a limit of 5, a response of 5 posts
                    // shows the load-more button and one of 3 hides it.
                    setLoadMoreButton(currentPosts.size == postsFetchLimit)

                    // getString needs the fragment attached, so the no-posts text is updated only
                    // while isAdded.
                    if (isAdded) {
                        updateErrorTextView(currentPosts.isEmpty(), getString(R.string.sq_no_posts))
                    }
                }
            }
        })
    }

    /**
     * Fetches up to 5 posts relative to the first shown post and merges them in at the top; with
     * nothing shown it falls back to a full refresh.
     */
    private fun updateCurrentPosts() {
        if (posts.isNotEmpty()) {
            val firstPost = posts[0]

            currentPostCall?.cancel()
            currentPostCall = filter?.fetchPostsFrom(firstPost.id, 5, true)
            currentPostCall?.enqueue(object : Callback<List<PulsePost>> {

                override fun onFailure(call: Call<List<PulsePost>>, t: Throwable) {
                    //Tells the holding fragment to stop the swipe refresh animation
                    if (!call.isCanceled) {
                        val fragment = getTargetFragment()
                        if (fragment is ContainerFragment) {
                            (fragment as ContainerFragment).updateRefreshLayoutState()
                        }
                        NetworkRequestHelper.getInstance().handleFailure(context, t)
                    }
                }

                override fun onResponse(call: Call<List<PulsePost>>, response: Response<List<PulsePost>>) {
                    //Tells the holding fragment to stop the swipe refresh animation
                    val fragment = getTargetFragment()
                    if (fragment is ContainerFragment) {
                        (fragment as ContainerFragment).updateRefreshLayoutState()
                    }

                    if (!response.isSuccessful) {
                        val title = if (fragment is QuoteDetailFragment<*>) fragment.toolbarTitle else ""
                        NetworkRequestHelper.getInstance().handleCommonErrors(context, response, call,
                                this) {
                            Mivetix.getInstance().displayQuoteDetail(quote, title)
                        }
                    } else {
                        val currentPosts = response.body() ?: emptyList()

                        // New posts go in at index i, which advances only on an insert, so they
                        // keep the response's order above the old ones, and posts already shown
                        // are skipped. Example: shown ids 10, 9, 8 and a response of 12, 11, 10
                        // give 12, 11, 10, 9, 8.
                        var i = 0
                        for (post in currentPosts) {
                            val postInList = posts.filter { it.id == post.id }

                            if (postInList.isEmpty()) {
                                pulseList?.addView(buildRow(post), i)
                                posts.add(i, post)
                                i += 1
                            }
                        }
                    }
                }
            })
        } else {
            refreshAllPosts()
        }
    }

    //*************************************************************************
    //  Lifecycle
    ///************************************************************************

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // The views are bound each time a view is created; onDestroyView nulls them again, so all
        // later access goes through ?.
        return inflater?.inflate(R.layout.sq_fragment_quote_pulse, container, false)?.apply {
            error = findViewById<View>(R.id.empty) as TextView
            pulseList = findViewById<View>(R.id.pulse_list) as LinearLayout
            loadMore = findViewById<View>(R.id.load_more) as TextView
            progressBar = findViewById<View>(R.id.post_loading) as ProgressBar
            newPost = findViewById<View>(R.id.new_post) as ImageView

            // The new-post button builds a writer screen prefilled with "#" and the quote's
            // symbol, using an empty symbol when there is no quote or it is no longer valid. The
            // closure is passed to MivetixPulse.executeClosureWithCondition instead of being run
            // directly.
            newPost?.setOnClickListener {
                val closure = Runnable {
                    val symbol = quote?.let { if (it.isValid) it.symbol else null } ?: ""

                    val newFragment = PulseWriteNewPost.newInstance().apply {
                        prefix = "#" + symbol
                        onNewPostClosure = {
                            Handler(Looper.getMainLooper()).post {
                                posts.add(0, it)
                                pulseList?.addView(buildRow(it), 0)
                            }
                        }
                    }

                    com.mivetix.android.framework.Mivetix.getInstance().startFragment(
                            com.mivetix.android.framework.Mivetix.FragmentPosition.FULLSCREEN, newFragment,
                            this@QuotePulseFragment.javaClass.simpleName)
                }

                MivetixPulse.executeClosureWithCondition(closure)
            }
        }
    }

    /**
     * Runs the row rebuilds deferred by setPosts now that a context exists, then clears the queue
     * so none runs twice.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        for (closure in closureList) {
            closure.run()
        }
        closureList.clear()
    }

    /**
     * Invalid quotes are ignored. Listeners on the previously watched Fullquote are removed only
     * while it is still valid, then the new Fullquote is fetched with a listener that calls
     * setQuote on each valid change.
     */
    override fun changeQuote(quote: Quote) {
        if (quote.isValid) {
            fullQuote?.let { oldQuote ->
                if (oldQuote.isValid) {
                    oldQuote.removeAllChangeListeners()
                }
            }

            fullQuote = quoteManager.getFullquote(quote.key, RealmChangeListener { fullquote ->
                fullquote?.let {
                    if (fullquote.isValid) {
                        setQuote(fullquote)
                    } else {
                        // An invalid fullquote is retried on the next pass of the UI queue. The
                        // retry is skipped once the fragment is detached or onDestroyView has
                        // cleared the views.
                        error?.post {
                            if (context != null && error != null) {
                                changeQuote(quote)
                            }
                        }
                    }
                }
            })

            // A Fullquote that is already valid is shown at once; otherwise the error and
            // load-more button are hidden and the progress bar shows until the listener delivers
            // data.
            if (fullQuote?.isValid == true) {
                setQuote(fullQuote)
            } else {
                updateErrorTextView(false)
                progressBar?.visibility = View.VISIBLE
                setLoadMoreButton(false)
            }

        }
    }

    /**
     * Prefers the quote of the first field whose type is QUOTE, skipping null entries and null
     * fields, and falls back to the Fullquote's own quote when no field matches.
     */
    private fun Fullquote.getQuote(): Quote? {
        fields?.filterNotNull()?.forEach {
            val field = it.first
            if (field != null) {
                val type = FullquoteField.getType(field)
                if (type == FullquoteField.Type.QUOTE) {
                    return field.quote
                }
            }
        }

        return quote
    }

    /**
     * A null Fullquote empties the list. A full reload with a new tag search happens only when the
     * derived quote differs from the current one: none yet, no longer valid, or a different key.
     * Otherwise, including when no quote can be derived, only newer posts are fetched.
     */
    internal fun setQuote(quote: Fullquote?) {
        if (quote == null) {
            setPosts(LinkedList<PulsePost>())
        } else {
            val newQuote = quote.getQuote()
            if (newQuote != null && (this.quote == null || !this.quote!!.isValid || newQuote.key != this.quote?.key)) {
                val symbol = newQuote.symbol
                this.quote = newQuote

                setPosts(LinkedList<PulsePost>())

                // All three requests belong to the old quote, so they are canceled before the tag
                // search starts.
                currentQuoteCall?.cancel()
                currentPostCall?.cancel()
                currentMoreCall?.cancel()

                updateErrorTextView(false)
                progressBar?.visibility = View.VISIBLE
                setLoadMoreButton(false)

                val call = Services.pulse(TagService::class.java)
                // Searches tags by the quote's symbol, taking the first 5 results from offset 0.
                currentQuoteCall = call.searchTags(symbol, 0, 5)
                currentQuoteCall?.enqueue(object : Callback<List<PulseTag>> {

                    override fun onFailure(call: Call<List<PulseTag>>, t: Throwable) {
                        //Tells the holding fragment to stop the swipe refresh animation
                        if (!call.isCanceled) {
                            val fragment = getTargetFragment()
                            if (fragment is ContainerFragment) {
                                (fragment as ContainerFragment).updateRefreshLayoutState()
                            }
                            NetworkRequestHelper.getInstance().handleFailure(context, t)
                            updateErrorTextView(true, t.toString())
                            progressBar?.visibility = View.GONE
                        }
                    }

                    override fun onResponse(call: Call<List<PulseTag>>, response: Response<List<PulseTag>>) {
                        //Tells the holding fragment to stop the swipe refresh animation
                        val fragment = getTargetFragment()
                        if (fragment is ContainerFragment) {
                            (fragment as ContainerFragment).updateRefreshLayoutState()
                        }

                        if (!response.isSuccessful) {
                            val title = if (fragment is QuoteDetailFragment<*>) fragment.toolbarTitle else ""
                            NetworkRequestHelper.getInstance().handleCommonErrors(context, response, call,
                                    this) {
                                Mivetix.getInstance().displayQuoteDetail(this@QuotePulseFragment.quote, title)
                            }
                        } else {
                            val tags = response.body() ?: emptyList()

                            if (tags.isNotEmpty()) {
                                // A tag whose label equals the symbol wins, else the first result.
                                // Example: for symbol ABC and labels ABCD, ABC the second tag is
                                // used; for labels ABCD, XABC the first. setPulseQuote then sets
                                // the filter, whose setter loads the posts.
                                val tag = tags.firstOrNull { symbol == it.label } ?: tags[0]
                                setPulseQuote(tag)
                            } else {
                                // With no tag there is nothing to load, so the progress bar is
                                // hidden here instead of in a post callback.
                                setPulseQuote(null)
                                progressBar?.visibility = View.GONE
                            }

                            if (isAdded) {
                                updateErrorTextView(tags.isEmpty(), getString(R.string.sq_no_posts))
                            }
                        }
                    }
                })
            } else {
                updateCurrentPosts()
            }
        }
    }

    /**
     * Each start reloads the quote from the arguments through quoteManager, which reopens the
     * Realm closed by onStop. A missing key is read as an empty string, and a quote that is not
     * found leaves the screen unchanged.
     */
    override fun onStart() {
        super.onStart()

        arguments?.let {
            val quoteId = it.getString("model:quote_key", "")
            val quote = quoteManager.getQuote(quoteId, null)
            if (quote != null) {
                changeQuote(quote)
            }
        }
    }

    override fun onStop() {
        // After this the realm is closed, and the next quoteManager access opens a new one.
        realm?.close()

        super.onStop()
    }

    override fun onDestroyView() {
        // The views are nulled with the view they belong to, not at onStop: a fragment started
        // again keeps its view and must go on updating it. Later callbacks that use them through
        // ?. do nothing.
        error = null
        pulseList = null
        loadMore = null
        progressBar = null
        newPost = null

        super.onDestroyView()
    }

    override fun getFragmentSide(): QuoteDetailComponent.FragmentSide {
        return QuoteDetailComponent.FragmentSide.RIGHT
    }

    /**
     * A refresh request from the container only fetches newer posts, falling back to a full load
     * when none are shown.
     */
    override fun requestNewData() {
        updateCurrentPosts()
    }

    override fun supportQuote(quote: Quote?): Boolean {
        return true
    }

    //*************************************************************************
    //  Data
    ///************************************************************************

    internal fun buildRow(pulsePost: PulsePost) = PulsePostView(context!!).apply {
        // buildRow needs an attached fragment because of context!!. Each row shows one post with
        // header extras and no image preview, sends clicks to onClick and content events to
        // contentListener.
        viewType = PulsePostView.ViewType.NORMAL
        postHeader.showAdditionalInformation = true
        showPost(pulsePost)
        disableImagePreview = true
        postFooter.setFooterListener(PostFooterHandler())
        setOnClickListener(this@QuotePulseFragment)
        listener = contentListener
        // The bottom padding is 10 dp converted to pixels: at density 2.0 that is 20 px, with any
        // fraction dropped by toInt.
        setPadding(0, 0, 0, (10 * resources.displayMetrics.density).toInt())
    }

    /**
     * Appends the next page of up to postsFetchLimit posts after the given post to both posts and
     * pulseList, then shows load-more again only after a full page.
     */
    private fun fetchMorePostsFrom(lastPost: PulsePost) {
        currentMoreCall?.cancel()
        currentMoreCall = filter?.fetchPostsFrom(lastPost.id, postsFetchLimit, false)
        currentMoreCall?.enqueue(object : Callback<List<PulsePost>> {

            override fun onFailure(call: Call<List<PulsePost>>, t: Throwable) {
                //Tells the holding fragment to stop the swipe refresh animation
                if (!call.isCanceled) {
                    val fragment = getTargetFragment()
                    if (fragment is ContainerFragment) {
                        (fragment as ContainerFragment).updateRefreshLayoutState()
                    }
                    NetworkRequestHelper.getInstance().handleFailure(context, t)
                    // Re-enables load-more after a failure so the user can retry, since onClick
                    // disabled it.
                    setLoadMoreButton(true)
                }
            }

            override fun onResponse(call: Call<List<PulsePost>>, response: Response<List<PulsePost>>) {
                //Tells the holding fragment to stop the swipe refresh animation
                val fragment = getTargetFragment()
                if (fragment is ContainerFragment) {
                    (fragment as ContainerFragment).updateRefreshLayoutState()
                }

                if (!response.isSuccessful) {
                    val title = if (fragment is QuoteDetailFragment<*>) fragment.toolbarTitle else ""
                    NetworkRequestHelper.getInstance().handleCommonErrors(context, response, call,
                            this) {
                        Mivetix.getInstance().displayQuoteDetail(quote, title)
                    }
                } else {
                    val currentPosts = response.body() ?: emptyList()

                    for (post in currentPosts) {
                        posts.add(post)
                        pulseList?.addView(buildRow(post))
                    }

                    setLoadMoreButton(currentPosts.size == postsFetchLimit)
                }
            }
        })
    }

    ///************************************************************************
    //  UI
    ///************************************************************************

    override fun onClick(v: View) {
        // The load-more button removes its own listener and disables itself until a fetch callback
        // calls setLoadMoreButton again, so repeated taps start no extra requests; with no posts
        // nothing is fetched. A tapped row opens its post with comments full screen when the row
        // has a post id.
        when {
            v.id == R.id.load_more -> {
                v.setOnClickListener(null)
                v.isEnabled = false

                val lastPost = posts.lastOrNull()
                if (lastPost != null) {
                    fetchMorePostsFrom(lastPost)
                }
            }
            v is PulsePostView -> {
                val pulsePostId = v.pulsePost?.id

                if (pulsePostId != null) {
                    val f = PulsePostsWithCommentsFragment.newInstance(pulsePostId)
                    com.mivetix.android.framework.Mivetix.getInstance().startFragment(com.mivetix.android.framework.Mivetix
                            .FragmentPosition.FULLSCREEN, f, "Post" + v)
                }
            }
        }
    }

    /**
     * Showing also registers again the click listener that onClick removed; hiding removes it and
     * disables the button.
     */
    internal fun setLoadMoreButton(show: Boolean) {
        loadMore?.let {
            if (show) {
                it.setOnClickListener(this@QuotePulseFragment)
                it.visibility = View.VISIBLE
                it.isEnabled = true
            } else {
                it.setOnClickListener(null)
                it.visibility = View.GONE
                it.isEnabled = false
            }
        }
    }

    /**
     * errorText defaults to null, so a call with only false hides the view and clears its text.
     */
    internal fun updateErrorTextView(hasError: Boolean, errorText: String? = null) {
        error?.let {
            it.text = errorText
            it.visibility = if (hasError) View.VISIBLE else View.GONE
        }
    }

    companion object {
        //The default number of posts to fetch when fetching for more posts
        private var postsFetchLimit = 5
    }
}
