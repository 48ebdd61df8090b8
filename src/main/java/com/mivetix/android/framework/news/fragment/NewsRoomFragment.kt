/*
 * Shows a list of news items of one type from a Realm query and refreshes it from the network
 * every time the fragment resumes or the user swipes down. onCreateView opens the query through
 * getNewsManager, passing this fragment along as its RealmChangeListener, so onChange is where the
 * list or the empty text is redrawn. onRefresh sends the request, and onResponse saves the
 * returned items through the same manager. onDestroyView removes the listeners, closes the Realm
 * and drops the view references, so the next onCreateView opens a new Realm.
 */
package com.mivetix.android.framework.news.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.TextView

import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.helper.NetworkRequestHelper
import com.mivetix.android.framework.helper.PdfDownloader
import com.mivetix.android.framework.manager.StatusBarManager
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.news.R
import com.mivetix.android.framework.news.adapter.NewsRoomAdapter
import com.mivetix.android.framework.news.manager.NewsManager
import com.mivetix.android.framework.news.model.NewsRoom
import com.mivetix.android.framework.news.network.NewsServices

import io.realm.Realm
import io.realm.RealmChangeListener
import io.realm.RealmResults

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Use the [NewsRoomFragment.newInstance] factory method to create instances of this fragment.
 */
class NewsRoomFragment : Fragment(), Callback<Any>, NewsRoomAdapter.OnNewsSelectedListener, SwipeRefreshLayout.OnRefreshListener, RealmChangeListener<RealmResults<NewsRoom>> {

    /**
     * Read on first use from the arguments that newInstance sets; if the fragment is created
     * without them, the non-null assertion throws.
     */
    private val type: NewsRoom.Type by lazy { arguments!!.getSerializable(EXTRA_TYPE) as NewsRoom.Type }
    private var news: RealmResults<NewsRoom>? = null
    private var realm: Realm? = null
    private var newsManager: NewsManager? = null
    private var recyclerView: RecyclerView? = null
    private var empty: TextView? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    private val statusBar = StatusBarManager()
    /**
     * Starts true only when the app reports two panes, and is cleared after the first non-empty
     * result, so an item is opened automatically at most once per fragment instance.
     */
    private var selectFirstNews = Mivetix.getInstance().hasTwoPanes()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as? AppCompatActivity)?.supportActionBar?.setTitle(type.title)
        Mivetix.getInstance().displayHomeAsUp(activity, false)
        statusBar.onCreateView(activity)
    }

    /**
     * Invalid results, such as those left after the Realm is closed, are ignored. Every valid
     * change builds a new adapter rather than updating the old one.
     */
    override fun onChange(newsRoom: RealmResults<NewsRoom>) {
        if (newsRoom.isValid) {
            if (newsRoom.isEmpty()) {
                empty?.let {
                    it.setText(R.string.sq_empty_news_list)
                    it.visibility = View.VISIBLE
                }
                recyclerView?.visibility = View.GONE
            } else {
                empty?.visibility = View.GONE
                recyclerView?.let {
                    it.adapter = NewsRoomAdapter(newsRoom, this)
                    it.visibility = View.VISIBLE
                }
                // The flag is cleared even when the first item is not opened, so a first item that
                // links to a PDF is never downloaded without a tap.
                if (selectFirstNews) {
                    selectFirstNews = false
                    val first = newsRoom.first()
                    if (first.shouldDisplayContent()) {
                        onNewsSelected(newsRoom.first())
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The query runs before the views exist; until onViewCreated assigns them, the safe calls
        // in onChange leave the screen untouched.
        news = getNewsManager().getNewsRoom(type, this)
        return inflater?.inflate(R.layout.sq_fragment_news_room, container, false)
    }

    override fun onDestroyView() {
        // Listeners are removed before the Realm is closed, because closing it makes these results
        // invalid.
        news?.let { if (it.isValid) it.removeAllChangeListeners() }
        realm?.let { if (!it.isClosed) it.close() }
        empty = null
        recyclerView = null
        refreshLayout = null
        statusBar.onDestroyView()
        super.onDestroyView()
    }

    override fun onFailure(call: Call<Any>, t: Throwable) {
        // Stops the spinner before the helper reports the error, so a failed request does not
        // leave it running.
        refreshLayout?.isRefreshing = false
        NetworkRequestHelper.getInstance().handleFailure(context, t)
    }

    override fun onNewsSelected(newsRoom: NewsRoom) {
        if (newsRoom.shouldDisplayContent()) {
            val fragment = NewsRoomContentFragment.newInstance(newsRoom.id, type)
            Mivetix.getInstance().startFragment(Mivetix.FragmentPosition.RIGHT, fragment, "newsroom")
        } else {
            // When the item has no content to show and its PDF URL is empty, selecting it does
            // nothing.
            val pdfUrl = newsRoom.absolutePdfUrl
            if (!pdfUrl.isEmpty()) {
                val pdfDownloader = PdfDownloader(activity!!, pdfUrl, "newsroom", URLUtil.guessFileName(pdfUrl, null, null))
                pdfDownloader.open()
            }
        }
    }

    override fun onRefresh() {
        refreshLayout?.isRefreshing = true
        // The map sends the type's list parameter with an empty value and asks for 7 items; the
        // reply comes back to this fragment in onResponse or onFailure.
        Services.info(NewsServices::class.java).getNewsRoom(mapOf(type.listRequestParam to ""), MORNING_NEWS_COUNT).enqueue(this as Callback<List<NewsRoom>>)
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        refreshLayout?.isRefreshing = false
        statusBar.refreshLastUpdateTime()
        // Unsuccessful responses go to the shared helper with a no-op Runnable, and nothing is
        // saved.
        if (!response.isSuccessful) {
            NetworkRequestHelper.getInstance().handleCommonErrors(context, response, call, this, Runnable { })
        } else if (view != null) {
            getNewsManager().saveNewsRoom(type, response.body() as MutableList<NewsRoom>?)
            // Queries again if the old results are missing or invalid, for example when
            // getNewsManager has just opened a new Realm.
            news.let { if (it == null || !it.isValid) news = getNewsManager().getNewsRoom(type, this) }
        }
    }

    override fun onResume() {
        super.onResume()
        // we refresh each time we go back to this fragment
        onRefresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        empty = view.findViewById<View>(android.R.id.empty) as TextView
        recyclerView = view.findViewById<View>(android.R.id.list) as RecyclerView
        refreshLayout = view.findViewById<View>(R.id.refresh_layout) as SwipeRefreshLayout

        recyclerView?.let {
            it.layoutManager = LinearLayoutManager(context)
            it.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }
        refreshLayout?.let {
            it.setColorSchemeResources(R.color.sq_accent)
            it.setOnRefreshListener(this)
        }
    }

    // Opens a new Realm (and manager) whenever the previous one is missing or closed
    private fun getNewsManager(): NewsManager {
        // A null or closed Realm replaces both the Realm and the manager, so the manager always
        // wraps the Realm that is currently open.
        realm.let {
            if (it == null || it.isClosed) {
                val instance = Realm.getDefaultInstance()
                newsManager = NewsManager(instance)
                realm = instance
            }
        }
        return newsManager!!
    }

    companion object {
        private const val MORNING_NEWS_COUNT = 7
        const val EXTRA_TYPE = "com.mivetix.android.framework.news.extra.type"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.

         * @return A new instance of fragment NewsRoomFragment.
         */
        @JvmStatic
        fun newInstance(type: NewsRoom.Type): NewsRoomFragment {
            // The type is stored as a Serializable under EXTRA_TYPE, where the lazy type property
            // reads it back.
            val fragment = NewsRoomFragment()
            val args = Bundle()
            args.putSerializable(EXTRA_TYPE, type)
            fragment.arguments = args
            return fragment
        }
    }
}
