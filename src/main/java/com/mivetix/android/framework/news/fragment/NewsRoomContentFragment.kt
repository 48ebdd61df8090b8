/*
 * Shows one news-room item. onCreate requests it over Retrofit, onResponse saves it through
 * NewsManager, and the Realm object NewsManager returns is drawn in onChange each time Realm
 * reports a change. The Realm instance is opened lazily by getNewsManager and closed in
 * onDestroyView, which also clears every view field, so onChange and the network callbacks only
 * update views that are bound at that moment. Quotes for the item's stock keys are fetched by a
 * second request, and the nested QuotesRequestListener shows and stores them.
 */
package com.mivetix.android.framework.news.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.Button
import android.widget.TextView

import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.helper.NetworkRequestHelper
import com.mivetix.android.framework.helper.PdfDownloader
import com.mivetix.android.framework.manager.StatusBarManager
import com.mivetix.android.framework.model.quote.Quote
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.news.R
import com.mivetix.android.framework.news.adapter.NewsRoomBenchmarkAdapter
import com.mivetix.android.framework.news.adapter.NewsRoomQuotesAdapter
import com.mivetix.android.framework.news.manager.NewsManager
import com.mivetix.android.framework.news.model.NewsRoom
import com.mivetix.android.framework.news.network.NewsServices

import io.realm.Realm
import io.realm.RealmChangeListener

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NewsRoomContentFragment : Fragment(), Callback<NewsRoom>, RealmChangeListener<NewsRoom>, View.OnClickListener {

    /**
     * Read from the arguments that newInstance sets; the `!!` throws if the fragment was built
     * without them.
     */
    private val newsId by lazy {
        arguments!!.getString(ParametersKey.NEWS_ID)
    }

    /**
     * The cast throws if the TYPE argument is missing, and this property is first read in
     * onCreate.
     */
    private val type by lazy {
        arguments!!.getSerializable(ParametersKey.TYPE) as NewsRoom.Type
    }

    /**
     * Nullable because onDestroyView clears it, so later callbacks skip view updates.
     */
    private var benchmark: RecyclerView? = null
    private var benchmarkParent: CardView? = null
    private var content: TextView? = null
    private var date: TextView? = null
    private var download: Button? = null
    /**
     * Live Realm object registered with this fragment as its change listener; it is replaced in
     * onResponse if it is not valid.
     */
    private var news: NewsRoom? = null
    private var newsManager: NewsManager? = null
    private var quotesList: RecyclerView? = null
    private var quotesParent: CardView? = null
    /**
     * Owned by this fragment: opened in getNewsManager and closed in onDestroyView.
     */
    private var realm: Realm? = null
    private var title: TextView? = null
    private val statusBar = StatusBarManager()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The action bar title and up arrow are set only in single-pane layouts.
        if (!Mivetix.getInstance().hasTwoPanes()) {
            (activity as? AppCompatActivity)?.supportActionBar?.setTitle(type.title)
            Mivetix.getInstance().displayHomeAsUp(activity, true)
        }

        statusBar.onCreateView(activity)
    }

    override fun onChange(newsRoom: NewsRoom) {
        // An object that is no longer valid (deleted, or its Realm closed) is ignored rather than
        // read.
        if (!newsRoom.isValid) {
            return
        }

        // A null result is treated as an empty list.
        val benchmarks = getNewsManager().getDetachedObjects(newsRoom.benchmarks) ?: emptyList()

        if (benchmarks.isEmpty()) {
            // The card is hidden only if no adapter was ever set, so benchmarks shown by an
            // earlier change stay visible when a later change has none.
            if (benchmark?.adapter == null) {
                benchmarkParent?.visibility = View.GONE
            }
        } else {
            benchmark?.adapter = NewsRoomBenchmarkAdapter(benchmarks, type)
            benchmarkParent?.visibility = View.VISIBLE
        }

        download?.apply {
            val pdfUrl = newsRoom.absolutePdfUrl
            if (pdfUrl.isNotEmpty()) {
                setOnClickListener(this@NewsRoomContentFragment)
                // The tag carries the URL to onClick, which reads it back from the view.
                tag = pdfUrl
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }

        // A null key list leaves the quotes card as it is, while an empty list hides it.
        newsRoom.stockKeys?.let {
            if (it.isEmpty()) {
                quotesParent?.visibility = View.GONE
            } else {
                val keys = it.map { it.key }.toTypedArray()
                val quotes = Services.info(NewsServices::class.java).getQuotes(*keys)
                // The listener gets the current views, and `context!!` throws if the fragment is
                // not attached.
                quotes.enqueue(QuotesRequestListener(context!!, quotesList, quotesParent, type))
            }
        }

        content?.text = Html.fromHtml(newsRoom.html ?: "")
        date?.text = Html.fromHtml(newsRoom.getAuthorAndDate(resources))
        title?.text = newsRoom.title
    }

    /**
     * Returns without downloading if the view has no tag; the file name is guessed from the URL
     * alone, with no header or MIME type.
     */
    override fun onClick(view: View) {
        PdfDownloader(activity as Activity,
                view.tag?.toString() ?: return,
                "newsroom",
                URLUtil.guessFileName(view.tag?.toString() ?: return, null, null))
                .open()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Types with an empty query parameter make no request and show only what is already
        // stored; the parameter is sent with an empty value.
        if (type.contentQueryParam.isNotEmpty()) {
            val params = mapOf(type.contentQueryParam to "")
            Services.info(NewsServices::class.java).getNewsRoom(params, newsId).enqueue(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Runs before any view is bound, so changes reported here only touch views after
        // onViewCreated.
        news = getNewsManager().getNewsRoom(newsId!!, this)

        return inflater?.inflate(R.layout.sq_fragment_news_room_content, container, false)
    }

    override fun onDestroyView() {
        // Listeners are removed while the object is still valid, before its Realm is closed below.
        if (news?.isValid == true) {
            news?.removeAllChangeListeners()
        }
        if (realm?.isClosed == false) {
            realm?.close()
        }

        benchmark = null
        benchmarkParent = null
        content = null
        date = null
        download = null
        quotesList = null
        quotesParent = null
        title = null

        statusBar.onDestroyView()

        super.onDestroyView()
    }

    override fun onFailure(call: Call<NewsRoom>, t: Throwable) {
        NetworkRequestHelper.getInstance().handleFailure(context, t)
    }

    override fun onResponse(call: Call<NewsRoom>, response: Response<NewsRoom>) {
        // The last update time is refreshed even when the response is an error.
        statusBar.refreshLastUpdateTime()

        if (!response.isSuccessful) {
            NetworkRequestHelper.getInstance().handleCommonErrors(context, response, call, this, null)
            return
        }

        // Saving the body lets Realm notify `news` through onChange, which redraws the views.
        getNewsManager().saveNewsRoom(type, response.body())

        // Covers `news` being null or invalid, for example when the item was not yet stored; the
        // query is repeated to get a live object with this fragment as listener.
        if (news?.isValid != true) {
            news = getNewsManager().getNewsRoom(newsId!!, this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Benchmark and quotes views use nullable casts, so a layout may omit them; the non-null
        // casts below throw if a view is missing.
        benchmark = view.findViewById<View>(R.id.benchmarks_list) as RecyclerView?
        benchmarkParent = view.findViewById<View>(R.id.benchmarks) as CardView?
        content = view.findViewById<View>(R.id.content) as TextView
        date = view.findViewById<View>(R.id.date) as TextView
        download = view.findViewById<View>(R.id.download) as Button
        quotesList = view.findViewById<View>(R.id.quotes_list) as RecyclerView?
        quotesParent = view.findViewById<View>(R.id.quotes) as CardView?
        title = view.findViewById<View>(R.id.title) as TextView

        // Both lists get a vertical linear layout with dividers; their adapters are set later,
        // when data arrives.
        benchmark?.apply {
            layoutManager = LinearLayoutManager(this@NewsRoomContentFragment.context)
            addItemDecoration(DividerItemDecoration(this@NewsRoomContentFragment.context, DividerItemDecoration.VERTICAL))
        }

        quotesList?.apply {
            layoutManager = LinearLayoutManager(this@NewsRoomContentFragment.context)
            addItemDecoration(DividerItemDecoration(this@NewsRoomContentFragment.context, DividerItemDecoration.VERTICAL))
        }

    }

    /**
     * Opens the default Realm when there is none or it was closed, for example after onDestroyView
     * when the view is recreated; the manager is always replaced along with the Realm.
     */
    private fun getNewsManager(): NewsManager {
        val realm = realm
        if (realm == null || realm.isClosed) {
            val defaultRealm = Realm.getDefaultInstance()
            newsManager = NewsManager(defaultRealm)
            this.realm = defaultRealm
        }
        return newsManager!!
    }

    /**
     * Holds the views passed when the request was enqueued, not the fragment's current fields.
     */
    private class QuotesRequestListener(private val context: Context,
                                        private val quotesList: RecyclerView?,
                                        private val quotesParent: CardView?,
                                        private val type: NewsRoom.Type) : Callback<List<Quote>> {
        override fun onFailure(call: Call<List<Quote>>, t: Throwable) {
            NetworkRequestHelper.getInstance().handleFailure(context, t)
        }

        override fun onResponse(call: Call<List<Quote>>, response: Response<List<Quote>>) {
            if (!response.isSuccessful) {
                NetworkRequestHelper.getInstance().handleCommonErrors(context, response, call, this, null)
                return
            }

            val quotes: List<Quote> = response.body() ?: emptyList()

            if (quotes.isEmpty()) {
                // Same rule as for benchmarks: a list already shown stays visible when a later
                // response is empty.
                if (quotesList?.adapter == null) {
                    quotesParent?.visibility = View.GONE
                }
            } else {
                // Store the received quotes in Realm
                Realm.getDefaultInstance().use {
                    // The async transaction is only scheduled here; `use` closes this local
                    // instance when the block returns.
                    it.executeTransactionAsync { realm -> realm.copyToRealmOrUpdate(quotes) }
                }
                // The adapter gets the list from the response itself, not copies read back from
                // Realm.
                quotesList?.adapter = NewsRoomQuotesAdapter(quotes, type)
                quotesParent?.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        /**
         * Stores the type and id under the keys that the lazy properties read.
         */
        fun newInstance(id: String, type: NewsRoom.Type): NewsRoomContentFragment {
            val fragment = NewsRoomContentFragment()
            fragment.arguments = Bundle().apply {
                putSerializable(ParametersKey.TYPE, type)
                putString(ParametersKey.NEWS_ID, id)
            }
            return fragment
        }
    }

    /**
     * Keys are prefixed with the package name so they do not clash with other argument keys.
     */
    private object ParametersKey {
        const val TYPE = "com.mivetix.android.framework.news.extra.type"
        const val NEWS_ID = "com.mivetix.android.framework.news.extra.news_id"
    }
}
