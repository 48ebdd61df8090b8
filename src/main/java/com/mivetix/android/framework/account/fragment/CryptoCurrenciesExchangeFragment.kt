/*
 * Shows a swipe-to-refresh list of crypto-currency quotes loaded from the account service, and can
 * poll on a timer. Pull-to-refresh, resume and the timer all go through refresh(), which starts or
 * cancels the AutoRefreshManager, shows the spinner and enqueues the request with this fragment as
 * its callback. onResponse and onFailure stop the spinner. On success, onResponse changes the
 * quotes and copies them into the quotes list, which the adapter was given in onViewCreated, saves
 * them to Realm and tells the adapter. View fields are set in onViewCreated and nulled in
 * onDestroyView, so a late callback only reaches them through safe calls.
 */
package com.mivetix.android.framework.account.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.account.R
import com.mivetix.android.framework.account.adapter.CryptoCurrenciesAdapter
import com.mivetix.android.framework.account.model.AccountData
import com.mivetix.android.framework.account.model.QueryName
import com.mivetix.android.framework.account.network.AccountServices
import com.mivetix.android.framework.helper.NetworkRequestHelper
import com.mivetix.android.framework.interfaces.AutoRefreshListener
import com.mivetix.android.framework.manager.AutoRefreshManager
import com.mivetix.android.framework.manager.StatusBarManager
import com.mivetix.android.framework.model.quote.Quote
import com.mivetix.android.framework.network.Services

import io.realm.Realm

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CryptoCurrenciesExchangeFragment : Fragment(), AutoRefreshListener, Callback<AccountData>, SwipeRefreshLayout.OnRefreshListener {

    companion object {

        fun newInstance() = CryptoCurrenciesExchangeFragment()
    }

    /**
     * Set in onViewCreated and nulled in onDestroyView, like the two views below, so network
     * callbacks that arrive without a view change nothing on screen.
     */
    private var empty: TextView? = null

    private var recyclerView: RecyclerView? = null

    private var refreshLayout: SwipeRefreshLayout? = null

    /**
     * This fragment is the manager's listener, so each timer tick comes back through
     * onAutoRefresh.
     */
    private val autoRefreshManager = AutoRefreshManager(this)

    /**
     * The adapter holds this same instance, so it must only be changed in place (clear and addAll)
     * and never reassigned, or notifyDataSetChanged would show stale data.
     */
    private val quotes = ArrayList<Quote>()

    private val statusBar = StatusBarManager()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        statusBar.onCreateView(activity)
    }

    /**
     * A timer tick passes true, which goes on to notifyRequestOfAutoRefresh and to queryResource,
     * unlike user and resume refreshes.
     */
    override fun onAutoRefresh() {
        refresh(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.sq_fragment_crypto_currencies_exchange, container, false)
    }

    /**
     * The manager is released here, not in onDestroyView. onPause already cancels the timer while
     * the fragment is in the background.
     */
    override fun onDestroy() {
        autoRefreshManager.onDestroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        empty = null
        recyclerView = null
        refreshLayout = null
        statusBar.onDestroyView()
        super.onDestroyView()
    }

    override fun onFailure(call: Call<AccountData>, t: Throwable) {
        refreshLayout?.isRefreshing = false
        NetworkRequestHelper.getInstance().handleFailure(context, t)
    }

    override fun onPause() {
        autoRefreshManager.cancel()
        super.onPause()
    }

    override fun onRefresh() {
        refresh(false)
    }

    override fun onResponse(call: Call<AccountData>, response: Response<AccountData>) {
        refreshLayout?.isRefreshing = false

        // An unsuccessful response passes the call and this callback on to the helper, together
        // with the response.
        if (!response.isSuccessful) {
            NetworkRequestHelper.getInstance().handleCommonErrors(context, response, call, this, null)
        } else {
            statusBar.refreshLastUpdateTime()

            val data = response.body()
            data?.let {
                // A null body or a null quote list leaves the previous quotes and views as they
                // were.
                var cryptoCurrencies = it.cryptoCurrencyQuotes
                cryptoCurrencies?.let {
                    // Every quote's name is overwritten with its symbol and tradable set to 2
                    // before the quotes are kept or saved.
                    for (quote in it) {
                        quote.name = quote.symbol
                        quote.tradable = 2
                    }
                    quotes.clear()
                    quotes.addAll(it)

                    // An empty list shows the empty-text view instead of the list and writes
                    // nothing to Realm.
                    if (quotes.isEmpty()) {
                        empty?.let {
                            it.setText(R.string.sq_empty_list)
                            it.visibility = View.VISIBLE
                        }
                        recyclerView?.visibility = View.GONE
                    } else {
                        // copyToRealmOrUpdate inserts new objects or updates existing ones with
                        // the same primary key, and use closes this Realm instance after the
                        // transaction.
                        Realm.getDefaultInstance().use { it.executeTransaction { it.copyToRealmOrUpdate(quotes) } }

                        empty?.visibility = View.GONE

                        recyclerView?.let {
                            it.adapter?.notifyDataSetChanged()
                            it.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }

    /**
     * Every resume starts a fresh, non-automatic load, which also restarts the timer if the global
     * setting allows it.
     */
    override fun onResume() {
        super.onResume()
        refresh(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Hard casts throw if the layout lacks any of these ids or holds a different view type.
        empty = view.findViewById<View>(android.R.id.empty) as TextView
        recyclerView = view.findViewById<View>(android.R.id.list) as RecyclerView
        refreshLayout = view.findViewById<View>(R.id.refresh_layout) as SwipeRefreshLayout

        recyclerView?.let {
            it.adapter = CryptoCurrenciesAdapter(quotes)
            it.layoutManager = LinearLayoutManager(context)
            it.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }

        refreshLayout?.let {
            it.setColorSchemeResources(R.color.sq_accent)
            it.setOnRefreshListener(this@CryptoCurrenciesExchangeFragment)
        }
    }

    private fun refresh(autoRefresh: Boolean) {
        // The global setting is checked again on each refresh, so a change takes effect at the
        // next load.
        if (Mivetix.getInstance().useAutoRefresh()) {
            autoRefreshManager.start()
        } else {
            autoRefreshManager.cancel()
        }

        autoRefreshManager.notifyRequestOfAutoRefresh(context, autoRefresh)

        refreshLayout?.setRefreshing(true)
        Services.account(AccountServices::class.java).queryResource(autoRefresh, QueryName.cryptoCurrencyQuotes).enqueue(this)
    }
}
