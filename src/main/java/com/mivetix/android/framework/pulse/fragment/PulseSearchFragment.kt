/*
 * Shows a search screen whose list holds trending hashtags while the query is empty and matching
 * tags and users otherwise. onCreateView binds the adapter to the shared listItems list and starts
 * one fetch of trending tags. onCreateOptionsMenu opens the search field and makes this fragment
 * its text listener. Each text change cancels the pending searches, strips a '#' or '@' prefix,
 * and either redraws the trending list or starts a tag search, a user search, or both. Each search
 * response adds to its own buffer and calls showResult, which rebuilds listItems in place.
 */
package com.mivetix.android.framework.pulse.fragment

import android.os.Bundle
import androidx.fragment.app.ListFragment
import androidx.core.view.MenuItemCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import com.mivetix.android.framework.helper.MenuColorHelper
import com.mivetix.android.framework.helper.NetworkRequestHelper
import com.mivetix.android.framework.manager.StatusBarManager
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.pulse.R
import com.mivetix.android.framework.pulse.adapter.HeaderItem
import com.mivetix.android.framework.pulse.adapter.ListItem
import com.mivetix.android.framework.pulse.adapter.PulseTrendingTagsListAdapter
import com.mivetix.android.framework.pulse.adapter.TagListItem
import com.mivetix.android.framework.pulse.adapter.UserItem
import com.mivetix.android.framework.pulse.model.PulseTag
import com.mivetix.android.framework.pulse.model.PulseUser
import com.mivetix.android.framework.pulse.network.TagService
import com.mivetix.android.framework.pulse.network.UserService
import com.mivetix.android.framework.Mivetix

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Handles its own query text and list clicks, so the search view and the list view both call back
 * into this instance.
 */
class PulseSearchFragment : ListFragment(), SearchView.OnQueryTextListener, AdapterView.OnItemClickListener {

    companion object {

        private val TAG = PulseSearchFragment::class.java.simpleName
    }

    private var pulseTrendingTagListAdapter: PulseTrendingTagsListAdapter? = null

    private val statusBarManager = StatusBarManager()

    /**
     * Kept after loading so that clearing the query can show the trending list again without
     * another request.
     */
    private val trendingTags = ArrayList<PulseTag>()
    private val queryTags = ArrayList<PulseTag>()
    private val queryUsers = ArrayList<PulseUser>()
    /**
     * Holds the query after any '#' or '@' prefix is removed. Empty means the trending list is
     * shown, and both tryToShowTrendingTags and showResult check this.
     */
    private var query = ""
    /**
     * This same list object is handed to the adapter. It must be cleared and refilled, never
     * replaced, or the adapter would keep showing the old list.
     */
    private val listItems = ArrayList<ListItem>()

    /**
     * Holds the latest tag search and user search so the next keystroke can cancel them.
     */
    private var tagCall: Call<List<PulseTag>>? = null
    private var userCall: Call<List<PulseUser>>? = null
    private var searchMenuItem: MenuItem? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as? AppCompatActivity)
                ?.supportActionBar
                ?.setTitle(getString(R.string.sq_search))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listView.onItemClickListener = this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater?.inflate(R.layout.sq_fragment_pulse_list, container, false)
                        ?.apply {
                            // The cast throws if refresh_layout is not a SwipeRefreshLayout.
                            // Pull-to-refresh is turned off because there is nothing to reload.
                            findViewById<View>(R.id.refresh_layout).apply {
                                (this as SwipeRefreshLayout).isEnabled = false
                            }
                        }
        statusBarManager.onCreateView(activity)
        pulseTrendingTagListAdapter = PulseTrendingTagsListAdapter(context, listItems)
        listAdapter = pulseTrendingTagListAdapter


        // Sent once each time the view is created. The result is drawn only if the query is still
        // empty when it arrives.
        Services.pulse(TagService::class.java)
                .fetchTrendingTags()
                .enqueue(object : Callback<List<PulseTag>> {
                    override fun onResponse(call: Call<List<PulseTag>>, response: Response<List<PulseTag>>) {
                        if (!response.isSuccessful) {
                            NetworkRequestHelper.getInstance()
                                    .handleCommonErrors(context, response, call, this, Runnable { })
                        } else {
                            trendingTags.clear()
                            trendingTags.addAll(response.body().orEmpty())
                            tryToShowTrendingTags()
                        }
                    }

                    override fun onFailure(call: Call<List<PulseTag>>, t: Throwable) {
                        Log.d(TAG, "Fetch trending request failed because:$t")
                        // A cancelled call is left out of the error handling.
                        if (!call.isCanceled) {
                            NetworkRequestHelper.getInstance().handleFailure(context, t)
                        }
                    }
                })
        // Without this the options menu, and with it the search field, would never be created.
        setHasOptionsMenu(true)

        return rootView
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater?.inflate(R.menu.sq_pulse_posts, menu)
        searchMenuItem = menu?.findItem(R.id.menu_search)
        MenuColorHelper.colorMenu(activity, menu)

        menu?.findItem(R.id.quote)?.apply {
            isVisible = false
            isEnabled = false
        }

        menu?.findItem(R.id.menu_settings)?.apply {
            isVisible = false
            isEnabled = false
        }


        searchMenuItem?.apply {
            MenuItemCompat.setOnActionExpandListener(this, object : MenuItemCompat.OnActionExpandListener {
                // Closing the search field leaves the screen, so this screen is never open with
                // its search field collapsed.
                override fun onMenuItemActionCollapse(menuItem: MenuItem): Boolean {
                    Mivetix.getInstance().goBack()
                    return true
                }

                override fun onMenuItemActionExpand(menuItem: MenuItem): Boolean {
                    return true
                }
            })

            (MenuItemCompat.getActionView(this) as SearchView).apply {
                queryHint = getString(R.string.sq_pulse_search_hint)
                setIconifiedByDefault(false)
                setOnQueryTextListener(this@PulseSearchFragment)
            }
            // Expands the field at once; with setIconifiedByDefault(false) it opens as a text box
            // rather than an icon.
            MenuItemCompat.expandActionView(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // The status bar stays hidden only between onResume and onPause.
        statusBarManager.hide()
    }

    override fun onPause() {
        statusBarManager.show()
        super.onPause()
    }

    /**
     * Returns true when the trending list was drawn. onQueryTextChange reads false as a sign that
     * a search is needed. The isAdded check drops responses that arrive after the fragment is
     * detached, when getString would fail.
     */
    private fun tryToShowTrendingTags(): Boolean {
        if (isAdded && query.isEmpty()) {
            listItems.clear()
            listItems.add(HeaderItem(getString(R.string.sq_trending_hashtags)))
            listItems.addAll(trendingTags.map { TagListItem(it, true) })
            pulseTrendingTagListAdapter?.notifyDataSetChanged()

            return true
        }

        return false
    }

    override fun onQueryTextSubmit(queryTextSubmit: String?): Boolean {

        Log.d(TAG, "OnQuery submit $queryTextSubmit")
        // Returning false leaves submit handling to the SearchView.
        return false
    }

    override fun onQueryTextChange(queryTextChange: String?): Boolean {
        Log.d(TAG, "OnQueryTextChange $queryTextChange")
        queryTextChange?.let {
            query = it
            // Cancels the older searches so their late responses cannot add results for text that
            // has since changed.
            tagCall?.cancel()
            userCall?.cancel()

            // Clears the list at once so results for the earlier text disappear while new ones
            // load.
            listItems.clear()
            pulseTrendingTagListAdapter?.notifyDataSetChanged()
            queryTags.clear()
            queryUsers.clear()

            var searchUsers = true
            var searchTags = true

            // A leading '#' searches only tags, a leading '@' only users
            when (query.firstOrNull()) {
                '#' -> {
                    searchUsers = false
                    // For example, "#cat" becomes query "cat" and searches tags only. "#" alone
                    // becomes "", so the trending list is shown and no search starts.
                    query = query.substring(1)
                }
                '@' -> {
                    searchTags = false
                    query = query.substring(1)
                }
            }

            // For example, "@" followed by "ann" becomes "ann", so the trending list is not drawn
            // and only the user search runs.
            if (!tryToShowTrendingTags()) {

                if (searchTags) {
                    tagCall = Services.pulse(TagService::class.java).searchTags(query, 0, 20)
                    tagCall?.enqueue(object : Callback<List<PulseTag>> {
                        // A failed or cancelled tag search is ignored, and the list keeps whatever
                        // the user search returned.
                        override fun onFailure(call: Call<List<PulseTag>>, t: Throwable) {

                        }

                        override fun onResponse(call: Call<List<PulseTag>>, response: Response<List<PulseTag>>) {
                            if (response.isSuccessful) {
                                // Each response adds its results and redraws the list. If tags
                                // arrive after users, the list still shows tags first, because
                                // showResult always builds tags before users.
                                queryTags.addAll(response.body().orEmpty())
                                showResult()
                            }
                        }

                    })
                }
                if (searchUsers) {
                    userCall = Services.pulse(UserService::class.java).searchUsers(query, 0, 20)
                    userCall?.enqueue(object : Callback<List<PulseUser>> {
                        override fun onResponse(call: Call<List<PulseUser>>, response: Response<List<PulseUser>>) {
                            if (response.isSuccessful) {

                                queryUsers.addAll(response.body().orEmpty())
                                showResult()
                            }
                        }

                        override fun onFailure(call: Call<List<PulseUser>>, t: Throwable) {

                        }
                    })
                }
            }
        }

        return false
    }

    private fun showResult() {
        // Skips the redraw once the fragment is detached, or once the query is empty and the
        // trending list is shown instead.
        if (isAdded && query.isNotEmpty()) {
            listItems.clear()
            // A section and its header are added only when that search returned results. If both
            // are empty, the list stays empty.
            if (queryTags.isNotEmpty()) {
                listItems.add(HeaderItem(getString(R.string.sq_hashtags)))
                listItems.addAll(queryTags.map { TagListItem(it) })
            }

            if (queryUsers.isNotEmpty()) {
                listItems.add(HeaderItem(getString(R.string.sq_users)))
                listItems.addAll(queryUsers.map { UserItem(it) })
            }

            pulseTrendingTagListAdapter?.notifyDataSetChanged()
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The position counts headers too, because it indexes listItems as shown. Each item type
        // decides what its own click does.
        listItems[position].handleOnClick()
    }
}
