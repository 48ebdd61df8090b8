/*
 * Shows a paged, refreshable list of posts chosen by one filter, with a load-more footer and a
 * write-post button. A RefreshViewRequest replaces posts with the first page. Scrolling to the end
 * while idle starts a FetchMorePostsRequest, anchored on the last post, which appends the next
 * page. The posts list is handed to the adapter, and every change to it is followed by
 * notifyDataSetChanged. Footer changes go through executeWhenViewIsCreated, which holds them until
 * onViewCreated if the view is not there yet. For the all-posts filter, posts are read from a
 * cache on start and written back on pause; for a tag filter, the menu asks a search service for a
 * matching quote.
 */
package com.mivetix.android.framework.pulse.fragment

import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.google.android.material.floatingactionbutton.FloatingActionButton
import androidx.fragment.app.ListFragment
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView

import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.helper.MenuColorHelper
import com.mivetix.android.framework.helper.NetworkRequestHelper
import com.mivetix.android.framework.manager.StatusBarManager
import com.mivetix.android.framework.model.quote.Quote
import com.mivetix.android.framework.pulse.R
import com.mivetix.android.framework.pulse.MivetixPulse
import com.mivetix.android.framework.pulse.adapter.PulsePostListAdapter
import com.mivetix.android.framework.pulse.handlers.OnDeletePostListener
import com.mivetix.android.framework.pulse.handlers.OnNewPostListener
import com.mivetix.android.framework.pulse.model.PulsePost
import com.mivetix.android.framework.pulse.network.PulsePostFilter
import com.mivetix.android.framework.pulse.network.PulsePostFilterAll
import com.mivetix.android.framework.pulse.network.PulsePostFilterTag
import com.mivetix.android.framework.pulse.network.PulsePostFilterUser
import com.mivetix.android.framework.pulse.utils.matchesTagAndQuoteSymbol
import com.mivetix.android.framework.pulse.view.PulsePostView
import com.mivetix.android.framework.receiver.MivetixResultReceiver

import io.realm.Realm

import androidx.appcompat.app.AppCompatActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as the write button's click listener, the list's scroll listener for paging and the
 * pull-to-refresh switch, and the OnNewPostListener handed to the adapter.
 */
class PulsePostsFragment : ListFragment(), View.OnClickListener, AbsListView.OnScrollListener, OnNewPostListener {
    private var refreshLayout: SwipeRefreshLayout? = null
    var pulsePostListAdapter: PulsePostListAdapter? = null
    var footerText: TextView? = null
    /**
     * Set by onScroll and read only by onScrollStateChanged, which gets no positions of its own.
     */
    private var totalItemCount: Int = 0
    private var visibleItemCount: Int = 0
    private var firstVisibleItem: Int = 0
    // The post the last request for the next page was anchored on, so that page is not asked for
    // again while it loads or once it came back. A failed request clears it.
    private var lastPageAnchor: PulsePost? = null
    /**
     * Opened in the quote search response handler and closed in onStop; it is kept open so the
     * found quote stays readable until then.
     */
    private var realm: Realm? = null
    /**
     * The quote matching the tag filter; while it is null the quote menu item is hidden once the
     * search has answered.
     */
    private var quote: Quote? = null
    /**
     * Must be set before onCreateView runs, since the adapter title and the write button's action
     * are fixed there.
     */
    var filter: PulsePostFilter = PulsePostFilterAll()

    /**
     * Newest first: new posts go to index 0, while refreshes replace the list and later pages are
     * appended.
     */
    val posts = ArrayList<PulsePost>()

    /**
     * Footer updates that came in before the view existed, run in arrival order by onViewCreated.
     */
    private val actionsToBeExecuted = mutableListOf<Runnable>()
    private var isViewCreated: Boolean = false
    private val statusBarManager = StatusBarManager()

    /**
     * Runs after onCreateView, so queued footer changes find the list with its footer already
     * added.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewCreated = true
        if (view != null) {
            actionsToBeExecuted.forEach { it.run() }
            actionsToBeExecuted.clear()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater?.inflate(R.layout.sq_fragment_pulse_list, container, false)

        if (rootView != null) {
            refreshLayout = rootView.findViewById<View>(R.id.refresh_layout) as SwipeRefreshLayout
            refreshLayout?.setColorSchemeResources(R.color.sq_refresh_layout)
            // Building a RefreshViewRequest is what starts the request, so each pull fires one new
            // call.
            refreshLayout?.setOnRefreshListener {
                RefreshViewRequest()
            }

            // The footer says "loading" and stays only while full pages keep arriving; the
            // response handlers remove it otherwise.
            footerText = inflater!!.inflate(R.layout.sq_load_more, null, false) as TextView
            footerText?.text = resources.getString(R.string.sq_loading)
            footerText?.visibility = View.VISIBLE

            val writePost = rootView.findViewById<FloatingActionButton>(R.id.write_post)
            // For a user filter the button opens a private message to that user instead of a new
            // public post.
            if (filter is PulsePostFilterUser) {
                val userFilter = filter as PulsePostFilterUser
                writePost!!.setOnClickListener {
                    val fragment = PulsePrivateMessageFragment.newInstance(userFilter.user)
                    Mivetix.getInstance().startFragment(Mivetix.FragmentPosition.FULLSCREEN, fragment, "PrivateMessage")
                }
            } else {
                writePost!!.setOnClickListener(this)
            }

            val list = rootView.findViewById<ListView>(android.R.id.list)
            list!!.setOnScrollListener(this)
            list!!.addFooterView(footerText)

            // Removes the post from the shared list by equality and redraws, so a deleted post
            // disappears without a refresh.
            val onDeletePost: OnDeletePostListener = object : OnDeletePostListener {
                override fun onDeletePost(pulsePost: PulsePost) {
                    posts.remove(pulsePost)
                    pulsePostListAdapter?.notifyDataSetChanged()
                }

            }
            pulsePostListAdapter = PulsePostListAdapter(filter.titleText(), PulsePostView.ViewType.NORMAL, this.context, posts, this, onDeletePost)

            setListAdapter(pulsePostListAdapter)
        }

        statusBarManager.onCreateView(activity)
        MivetixPulse.getCurrentUser()

        return rootView
    }

    override fun onResume() {
        super.onResume()
        // The up arrow is shown for every filter except the all-posts one.
        Mivetix.getInstance().displayHomeAsUp(activity, filter !is PulsePostFilterAll)
        setHasOptionsMenu(true)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val supportActionBar = (activity as? AppCompatActivity)?.supportActionBar
        supportActionBar?.title = filter.titleText()

        // Cached posts are shown at once; the refresh started below clears and replaces them when
        // it succeeds.
        if (filter is PulsePostFilterAll) {
            posts.addAll(MivetixPulse.readPostFromCache(context))
            pulsePostListAdapter?.notifyDataSetChanged()
            supportActionBar?.title = resources.getString(R.string.sq_all)
        }

        RefreshViewRequest()
    }

    override fun onPause() {
        super.onPause()
        if (filter is PulsePostFilterAll) {
            // The cache is written off the main thread so pausing does not wait on it. This
            // matches the read in onActivityCreated. The thread gets a copy taken here, since the
            // main thread goes on changing posts.
            val latestPosts = ArrayList(posts)
            // Runs the cache write on its own thread with the snapshot taken above.
            Thread(Runnable {
                MivetixPulse.cacheLatestPosts(context, latestPosts)
            }).start()
        }
    }

    override fun onStop() {
        realm?.close()
        super.onStop()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater?.inflate(R.menu.sq_pulse_posts, menu)
        MenuColorHelper.colorMenu(activity, menu)

        val quoteMenuItem: MenuItem? = menu?.findItem(R.id.quote)

        // A tinted progress bar stands in the quote item's place while the quote search runs.
        val progressBarHolder = LayoutInflater.from(context).inflate(R.layout.sq_progress_bar_layout, null)
        val progressBar = progressBarHolder.findViewById<ProgressBar>(R.id.progress)
        progressBar!!.indeterminateDrawable.setColorFilter(ContextCompat.getColor(context!!, R.color.sq_white), PorterDuff.Mode.SRC_IN)


        quoteMenuItem?.setActionView(progressBarHolder)
        // The quote item exists only for a tag filter.
        quoteMenuItem?.isEnabled = filter is PulsePostFilterTag
        quoteMenuItem?.isVisible = filter is PulsePostFilterTag

        if (filter is PulsePostFilterTag) {
            val tag = (filter as PulsePostFilterTag).tag

            // Looks up each returned key in Realm and keeps the first quote whose symbol matches
            // the tag label; for keys giving quotes A and B where only B matches, quote becomes B.
            // The spinner is removed in every case, and the item is hidden if no quote was found.
            val responseHandler = { resultCode: Int, result: Bundle? ->
                if (resultCode == MivetixResultReceiver.SUCCESS) {
                    val quoteKeys = result?.getStringArrayList(MivetixResultReceiver.RESULT_TAG)
                    // The Realm instance stays in the field because the found quote is a Realm
                    // object read later in onOptionsItemSelected.
                    realm = Realm.getDefaultInstance()
                    val quotes = ArrayList<Quote>()
                    quoteKeys?.forEach { realm!!.where(Quote::class.java).equalTo("key", it).findFirst()?.let { quotes.add(it) }
                    }

                    quote = quotes.firstOrNull {
                        matchesTagAndQuoteSymbol(tag.label, it.symbol)
                    }
                }
                quoteMenuItem?.setActionView(null as View?)
                if (quote == null) {
                    quoteMenuItem?.isEnabled = false
                    quoteMenuItem?.isVisible = false
                }
            }

            // The search service is looked up by name; without it the quote item is hidden
            try {
                // The Handler is created on the calling thread, so the response handler runs on
                // that thread's looper.
                val resultReceiver = MivetixResultReceiver(Handler(), responseHandler)
                val searchQuotesServiceClass = Class.forName("com.mivetix.android.framework.search.service.SearchQuotesService")
                val searchQuotesServiceIntent = Intent(context, searchQuotesServiceClass)

                searchQuotesServiceIntent
                        .putExtra(MivetixResultReceiver.QUERY_TAG, tag.label)
                        .putExtra(MivetixResultReceiver.RECEIVER_TAG, resultReceiver)

                context!!.startService(searchQuotesServiceIntent)
            } catch (e: ClassNotFoundException) {
                quoteMenuItem?.isEnabled = false
                quoteMenuItem?.isVisible = false
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item?.itemId) {
            R.id.quote -> {
                // A quote is opened only while it is still valid in Realm; otherwise the item
                // reports not handled.
                quote.let {
                    if (it != null && it.isValid) {
                        Mivetix.getInstance().displayQuoteDetail(it, it.symbol, Mivetix.FragmentPosition.FULLSCREEN)
                        return true
                    }
                }
                return false
            }

            R.id.menu_search -> {
                val newFragment = PulseSearchFragment()
                Mivetix.getInstance().startFragment(Mivetix.FragmentPosition.FULLSCREEN, newFragment, "Search")
                return true
            }

            R.id.menu_settings -> {
                MivetixPulse.executeClosureWithCondition(Runnable {
                    Mivetix.getInstance().displayContextualFragment(PulseAccountFragment(), "PulseAccount", "PulseAccount")
                })
                return true
            }

        }
        return super.onOptionsItemSelected(item)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.write_post -> MivetixPulse.executeClosureWithCondition(Runnable {
                val newFragment = PulseWriteNewPost()
                // The insertion is posted to the main looper so posts and the adapter are changed
                // on the main thread whichever thread calls the closure.
                newFragment.onNewPostClosure = { newPost ->
                    (Handler(Looper.getMainLooper())).post({
                        posts.add(0, newPost)
                        pulsePostListAdapter?.notifyDataSetChanged()
                    })
                }

                Mivetix.getInstance().startFragment(Mivetix.FragmentPosition.FULLSCREEN, newFragment, "PulsePostsFragment")
            })
        }
    }

    override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {

        // Kept for onScrollStateChanged, which decides on paging once scrolling stops.
        this.firstVisibleItem = firstVisibleItem
        this.visibleItemCount = visibleItemCount
        this.totalItemCount = totalItemCount


        if (refreshLayout != null) {
            var topRowVerticalPosition = 0
            if (view != null && view.childCount != 0) {
                topRowVerticalPosition = view.getChildAt(0).top
            }
            // Pull-to-refresh is enabled only at the very top: with firstVisibleItem 0 and a top
            // row at -12 pixels it stays off, at 0 it turns on.
            refreshLayout?.isEnabled = firstVisibleItem == 0 && topRowVerticalPosition >= 0
        }
    }

    override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
        // The positions include the footer, so with first 15, visible 5 and total 20 the last row
        // is on screen and paging may start.
        val lastItem = firstVisibleItem + visibleItemCount
        if (lastItem == totalItemCount) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

                // An empty list never pages. The next page is anchored on the last post shown, and
                // asked for once per anchor.
                posts.lastOrNull()?.takeIf { it !== lastPageAnchor }?.let {
                    lastPageAnchor = it
                    FetchMorePostsRequest(it)
                }
            }
        }
    }

    /**
     * The listener path puts the new post at the top, the same as the write-post closure.
     */
    override fun onNewPost(pulsePost: PulsePost) {
        posts.add(0, pulsePost)
        pulsePostListAdapter?.notifyDataSetChanged()
    }

    /**
     * Each instance is one request for the first page, offset 0, up to fetchPostLimit posts; it is
     * started by construction.
     */
    inner class RefreshViewRequest : Callback<List<PulsePost>> {

        init {
            refreshLayout?.isRefreshing = true
            filter.fetchPosts(0, fetchPostLimit).enqueue(this)
        }

        override fun onFailure(call: Call<List<PulsePost>>, t: Throwable) {

            Log.d(TAG, "RefreshViewRequest failed because:" + t.toString())
            NetworkRequestHelper.getInstance().handleFailure(context, t)
            refreshLayout?.isRefreshing = false

            statusBarManager.refreshLastUpdateTime()
            // The footer is dropped on failure so the list does not keep showing "loading".
            executeWhenViewIsCreated(Runnable {
                if (listView.footerViewsCount > 0) {
                    listView.removeFooterView(footerText)
                }
            })
        }

        override fun onResponse(call: Call<List<PulsePost>>, response: Response<List<PulsePost>>) {
            if (response.isSuccessful.not()) {
                // Receives the call and this callback along with a fallback that shows the main
                // pulse screen and drops the footer.
                NetworkRequestHelper.getInstance().handleCommonErrors(context, response, call, this, Runnable {
                    Mivetix.getInstance().displayPulse()
                    executeWhenViewIsCreated(Runnable {
                        if (listView.footerViewsCount > 0) {
                            listView.removeFooterView(footerText)
                        }
                    })
                })
                return
            }

            statusBarManager.refreshLastUpdateTime()
            // A missing body counts as an empty page, which clears the list and removes the
            // footer.
            val list: List<PulsePost> = response.body() ?: emptyList()

            posts.clear()
            posts.addAll(list)

            pulsePostListAdapter?.notifyDataSetChanged()
            refreshLayout?.isRefreshing = false

            // Only a full page can be followed by more posts, so only then keep the load-more footer
            executeWhenViewIsCreated(Runnable {
                // With a limit of 20, a page of 20 keeps or adds back the footer, while a page of
                // 7 removes it.
                if (fetchPostLimit != list.size) {
                    listView.removeFooterView(footerText)
                } else if (listView.footerViewsCount == 0) {
                    listView.addFooterView(footerText)
                }
            })
        }
    }

    /**
     * Asks for the page that follows the anchor post's id; the page is appended to posts.
     */
    inner class FetchMorePostsRequest(private val pulsePost: PulsePost) : Callback<List<PulsePost>> {

        init {
            filter.fetchPostsFrom(pulsePost.id, fetchPostLimit, false).enqueue(this)
        }

        override fun onFailure(call: Call<List<PulsePost>>, t: Throwable) {
            Log.d(TAG, "FetchMorePostsRequest failed because:" + t.toString())
            // Clearing the anchor lets a later scroll to the end ask for the same page again.
            lastPageAnchor = null
            NetworkRequestHelper.getInstance().handleFailure(context, t)
            executeWhenViewIsCreated(Runnable {
                if (listView.footerViewsCount > 0) {
                    listView.removeFooterView(footerText)
                }
            })
        }

        override fun onResponse(call: Call<List<PulsePost>>, response: Response<List<PulsePost>>) {
            if (response.isSuccessful.not()) {
                // A failed response also clears the anchor so the page can be asked for again.
                lastPageAnchor = null
                NetworkRequestHelper.getInstance().handleCommonErrors(context, response, call, this, Runnable {
                    Mivetix.getInstance().displayPulse()
                    executeWhenViewIsCreated(Runnable {
                        if (listView.footerViewsCount > 0) {
                            listView.removeFooterView(footerText)
                        }
                    })
                })
                return
            }

            val result: List<PulsePost> = response.body() ?: emptyList()
            // The anchor post is dropped if the server returns it, so it is not listed twice; the
            // rest are appended in order.
            result.filter { it.id != pulsePost.id }.forEach { posts.add(it) }

            pulsePostListAdapter?.notifyDataSetChanged()

            executeWhenViewIsCreated(Runnable {
                // The same full-page rule as the refresh: only a page of exactly fetchPostLimit
                // posts keeps the footer.
                if (fetchPostLimit != result.size) {
                    listView.removeFooterView(footerText)
                } else if (listView.footerViewsCount == 0) {
                    listView.addFooterView(footerText)
                }
            })
        }
    }

    /**
     * Runs the closure at once when the view exists, or else queues it for onViewCreated.
     */
    internal fun executeWhenViewIsCreated(closure: Runnable) {
        if (isViewCreated && view != null) {
            closure.run()
        } else {
            actionsToBeExecuted.add(closure)
        }
    }

    companion object {
        private val TAG: String = PulsePostsFragment::class.java.simpleName

        /**
         * Used both as the request limit and as the full-page test that decides whether the footer
         * stays.
         */
        private var fetchPostLimit = 20

        fun newInstance(): PulsePostsFragment =
                PulsePostsFragment()
    }
}
