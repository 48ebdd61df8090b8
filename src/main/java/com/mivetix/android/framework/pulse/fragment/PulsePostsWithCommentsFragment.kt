/*
 * Shows one post as a list header with its comments below, loading the comments in pages of
 * FETCH_POST_LIMIT as the user scrolls to the end. onCreate reads the post id, onCreateView builds
 * the header and the loading footer, and onActivityCreated attaches the adapter and starts both
 * the post request and the first comments page. Later pages start from onScrollStateChanged, and
 * each FetchCommentsRequest appends new comments, advances offset and decides whether the loading
 * footer stays. The comments list, offset and isLoadingComments are shared between the fragment
 * and every FetchCommentsRequest.
 */
package com.mivetix.android.framework.pulse.fragment

import android.os.Bundle
import androidx.fragment.app.ListFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.appcompat.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ListView
import android.widget.TextView

import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.helper.NetworkRequestHelper
import com.mivetix.android.framework.manager.StatusBarManager
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.pulse.R
import com.mivetix.android.framework.pulse.adapter.PulsePostListAdapter
import com.mivetix.android.framework.pulse.handlers.OnDeletePostListener
import com.mivetix.android.framework.pulse.handlers.OnNewPostListener
import com.mivetix.android.framework.pulse.handlers.PostContentHandler
import com.mivetix.android.framework.pulse.handlers.PostFooterHandler
import com.mivetix.android.framework.pulse.model.PulsePost
import com.mivetix.android.framework.pulse.network.PostService
import com.mivetix.android.framework.pulse.view.PulsePostView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Fragment used to show a
 * [PulsePostView] and its comments
 */
class PulsePostsWithCommentsFragment : ListFragment(), AbsListView.OnScrollListener, Callback<PulsePost> {

    /**
     * Count of comments received so far, sent as the paging offset; it grows by each page's size,
     * e.g. 0, then 20, then 40.
     */
    private var offset: Int = 0
    /**
     * True from a FetchCommentsRequest's init until its response or failure; while set, scrolling
     * starts no further page request.
     */
    private var isLoadingComments = false
    private var pulsePostListAdapter: PulsePostListAdapter? = null
    private var pulsePost: PulsePost? = null
    /**
     * The adapter holds this same list instance, so changing it in place and calling
     * notifyDataSetChanged refreshes the list.
     */
    private var comments = mutableListOf<PulsePost>()
    private var postId: Int? = null

    private var footerText: TextView? = null

    /**
     * Cached from onScroll because onScrollStateChanged does not receive these positions; the
     * counts include the header and footer rows.
     */
    private var firstVisibleItem: Int = 0
    private var visibleItemCount: Int = 0
    private var totalItemCount: Int = 0
    private var parentPostView: PulsePostView? = null
    private var postView: PulsePostView? = null
    private val statusBarManager = StatusBarManager()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // arguments!! throws if no arguments bundle was set, as newInstance does; getInt returns 0
        // when the key is absent.
        postId = arguments!!.getInt(EXTRA_POST_ID)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val view: View? = inflater?.inflate(R.layout.sq_fragment_pulse_list, container, false)

        if (view != null) {

            // Footer starts visible as a loading indicator; it is removed when a page comes back
            // shorter than the limit or a request fails.
            footerText = inflater?.inflate(R.layout.sq_load_more, null, false) as TextView
            footerText?.text = resources.getText(R.string.sq_loading)
            footerText?.visibility = View.VISIBLE
            (view.findViewById<View>(R.id.refresh_layout) as SwipeRefreshLayout).isEnabled = false
            val listView = view.findViewById<View>(android.R.id.list) as ListView
            listView.setOnScrollListener(this)
            listView.addFooterView(footerText)
            // The main post is shown as the list header rather than as an adapter row.
            postView = PulsePostView(context!!)
            postView?.minimalImagePreview = false

            val onNewPostListener = object : OnNewPostListener {
                override fun onNewPost(pulsePost: PulsePost) {
                    // A reply made from the main post's footer goes to the top of the comments.
                    comments.add(0, pulsePost)
                    pulsePostListAdapter?.notifyDataSetChanged()
                }
            }
            val onDeletePostListener = object : OnDeletePostListener {
                override fun onDeletePost(pulsePost: PulsePost) {
                    // Deleting the main post leaves the screen, as there is nothing left to show.
                    activity!!.onBackPressed()
                }
            }

            postView?.postFooter?.setFooterListener(PostFooterHandler(onNewPostListener, onDeletePostListener))
            val postContentHandler = object : PostContentHandler() {
                override fun onClickParent(view: PulsePostView, parent: PulsePost) {
                    showParentPost(parent)
                }
            }
            postView?.listener = postContentHandler
            listView.addHeaderView(postView)

        }
        statusBarManager.onCreateView(activity)

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (activity as? AppCompatActivity)?.supportActionBar?.setTitle(getString(R.string.sq_post))

        // A separate delete listener for comment rows: only the deleted comment leaves the list.
        val onDeletePostListener = object : OnDeletePostListener {
            override fun onDeletePost(pulsePost: PulsePost) {
                comments.remove(pulsePost)
                pulsePostListAdapter?.notifyDataSetChanged()
            }
        }

        pulsePostListAdapter = PulsePostListAdapter(getString(R.string.sq_post), PulsePostView.ViewType.COMMENT, context, comments, null, onDeletePostListener)
        listAdapter = pulsePostListAdapter

        // The post is fetched with this fragment as callback, while constructing
        // FetchCommentsRequest enqueues the first comments page from its init block, so the
        // instance need not be kept.
        postId?.let {
            val call = Services.pulse(PostService::class.java).getPost(it)
            call.enqueue(this)
            FetchCommentsRequest(postId!!)
        }
    }

    override fun onResume() {
        super.onResume()
        Mivetix.getInstance().displayHomeAsUp(activity, true)
    }

    override fun onScroll(absListView: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        this.firstVisibleItem = firstVisibleItem
        this.visibleItemCount = visibleItemCount
        this.totalItemCount = totalItemCount
    }

    override fun onScrollStateChanged(absListView: AbsListView?, scrollState: Int) {
        // Example: firstVisibleItem 5 and visibleItemCount 8 give 13, so with totalItemCount 13
        // the last row, the footer when present, is on screen.
        val lastItem = this.firstVisibleItem + this.visibleItemCount

        // Load the next page once the list rests on its last item
        if (lastItem == this.totalItemCount && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !isLoadingComments) {
            postId?.let {
                FetchCommentsRequest(it)
            }
        }
    }

    /**
     * Called when the main post's parent link is tapped; does nothing once the fragment's view is
     * gone.
     */
    private fun showParentPost(parent: PulsePost) {
        if (view != null) {
            val listView = listView

            parentPostView = PulsePostView(context!!)
            parentPostView?.viewType = PulsePostView.ViewType.PARENT
            parentPostView?.showPost(parent)

            // The main post header is removed and added again after the parent, so the parent card
            // sits above it.
            listView.removeHeaderView(postView)

            postView?.hideReplayTo()

            listView.addHeaderView(parentPostView)
            listView.addHeaderView(postView)

            // remove any action from replayedTo post card view
            parentPostView?.listener = PostContentHandler()

            // remove any actions from replayedToPost footer view
            parentPostView?.postFooter?.setFooterListener(PostFooterHandler())

            // go to replayedTo post when clicking on it
            parentPostView?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Tapping the parent card opens a new instance of this screen for the parent's
                    // id.
                    val newInstance = PulsePostsWithCommentsFragment.newInstance(parent.id)
                    Mivetix.getInstance().startFragment(Mivetix.FragmentPosition.FULLSCREEN, newInstance, "Post")
                }
            })
        }
    }

    override fun onResponse(call: Call<PulsePost>, response: Response<PulsePost>) {
        // Responses that arrive while the fragment is not visible are dropped.
        if (isVisible) {
            if (!response.isSuccessful) {
                // The Runnable given to the helper shows the pulse screen and removes the loading
                // footer.
                NetworkRequestHelper.getInstance().handleCommonErrors(context, response, call, this, object : Runnable {
                    override fun run() {
                        Mivetix.getInstance().displayPulse()
                        val listView = if (view != null) listView else null
                        // Remove loading
                        if (null != listView && listView.footerViewsCount > 0) listView.removeFooterView(footerText)
                    }
                })
            } else {
                val pulsePost = response.body()
                if (null != pulsePost) {
                    postView?.showPost(pulsePost)
                }
                // Stored even when the body is null, replacing any earlier value.
                this.pulsePost = pulsePost
            }
        }
    }

    /**
     * A failed post request also removes the loading footer, even if comment paging could still
     * continue.
     */
    override fun onFailure(call: Call<PulsePost>, t: Throwable) {
        NetworkRequestHelper.getInstance().handleFailure(context, t)

        // Remove loading view
        val listView = if (view != null) listView else null
        if (null != listView && listView.footerViewsCount > 0) listView.removeFooterView(footerText)
    }

    /**
     * Requests the next page of comments of the given post
     */
    internal inner class FetchCommentsRequest(postId: Int) : Callback<List<PulsePost>> {

        /**
         * Runs on construction: marks a load in progress and requests FETCH_POST_LIMIT comments
         * starting at the current offset.
         */
        init {
            isLoadingComments = true
            Services.pulse(PostService::class.java).fetchCommentsFromPost(postId, FETCH_POST_LIMIT, offset).enqueue(this)
        }

        override fun onResponse(call: Call<List<PulsePost>>, response: Response<List<PulsePost>>) {
            // Cleared before the visibility check, so a response arriving while hidden does not
            // block later paging.
            isLoadingComments = false
            if (!isVisible) return

            val listView = if (view != null) listView else null
            if (!response.isSuccessful) {
                NetworkRequestHelper.getInstance().handleCommonErrors(context, response, call, this, object : Runnable {
                    override fun run() {
                        Mivetix.getInstance().displayPulse()
                        // Remove Loading view
                        if (null != listView && listView.footerViewsCount > 0) listView.removeFooterView(footerText)
                    }
                })
            } else {
                // A null body counts as an empty page; the contains check relies on PulsePost
                // equality to skip comments already present, such as one just posted and then
                // returned by the server.
                val result = response.body().orEmpty()
                result.forEach {
                    val isPostAlreadyAdded = comments.contains(it)
                    if (!isPostAlreadyAdded) {
                        comments.add(it)
                    }
                }

                pulsePostListAdapter?.notifyDataSetChanged()

                // Advances by the full page size, including skipped duplicates, so the next
                // request starts after everything the server returned.
                offset += result.size
                if (null != listView) {
                    // A full page means more may follow: 20 results keep the footer, or add it
                    // back if removed, while 7 results remove it.
                    if (FETCH_POST_LIMIT != result.size) { // Remove loading view
                        listView.removeFooterView(footerText)
                    } else { // Keep loading view
                        if (listView.footerViewsCount == 0) listView.addFooterView(footerText)
                    }
                }
            }
        }

        /**
         * On failure the flag is cleared so scrolling can retry, and the loading footer is
         * removed.
         */
        override fun onFailure(call: Call<List<PulsePost>>, t: Throwable) {
            isLoadingComments = false
            NetworkRequestHelper.getInstance().handleFailure(context, t)
            val listView = if (view != null) listView else null
            if (null != listView && listView.footerViewsCount > 0) listView.removeFooterView(footerText)
        }
    }

    /**
     * The argument key and the page size used by every comments request.
     */
    companion object {
        /**
         * Tag used to pass the post id as an argument of the PostsWithCommentsFragment
         */
        private const val EXTRA_POST_ID = "com.mivetix.android.framework.pulse.extra_post_id"

        /**
         * Limit number of posts that can be fetched per request
         */
        private const val FETCH_POST_LIMIT = 20

        /**
         * Create a new instance of the [PulsePostsWithCommentsFragment]
         *
         * @param postId the post to display
         */
        fun newInstance(postId: Int): PulsePostsWithCommentsFragment {
            // The post id travels in the arguments bundle, which onCreate reads back.
            val fragment = PulsePostsWithCommentsFragment()

            val args = Bundle()
            args.putInt(EXTRA_POST_ID, postId)
            fragment.arguments = args

            return fragment
        }
    }
}
