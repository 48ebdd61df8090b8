/*
 * Runs a quote search across all types for the query in the intent, saves each returned quote to
 * the default Realm and reports to the caller's ResultReceiver. On success it sends SUCCESS with a
 * bundle of quote keys; on failure it sends ERROR with no bundle.
 */
package com.mivetix.android.framework.search.service

import android.app.IntentService
import android.content.Intent
import android.os.Bundle
import android.os.ResultReceiver
import android.util.Log

import com.mivetix.android.framework.model.search.SearchType
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.quotes.manager.QuotesManager
import com.mivetix.android.framework.receiver.MivetixResultReceiver
import com.mivetix.android.framework.search.model.Search
import com.mivetix.android.framework.search.network.SearchServices

import io.realm.Realm

import retrofit2.Response

/**
 * Intent service that runs in its own thread in background to search quotes
 */
class SearchQuotesService : IntentService("SearchQuotesService") {

    override fun onHandleIntent(intent: Intent?) {
        // Either extra may be absent; without a receiver, results are still saved but no one is
        // notified.
        val receiver = intent?.getParcelableExtra<ResultReceiver?>(MivetixResultReceiver.RECEIVER_TAG)
        val query = intent?.getStringExtra(MivetixResultReceiver.QUERY_TAG)

        val search: Response<Search>
        // On a network or parsing failure the receiver is sent ERROR and the method returns.
        try {
            // Requests at most 10 results from offset 0; execute() blocks, which this worker
            // thread allows.
            search = Services.info(SearchServices::class.java)
                    .search(SearchType.ALL, query, 10, 0)
                    .execute()
        } catch (e: Exception) {
            Log.d("SearchQuotesService", "Error while searching for a quote", e)
            receiver?.send(MivetixResultReceiver.ERROR, null)
            return
        }

        val body = search.body()
        // A non-2xx response, or a 2xx one with no body, is reported as ERROR.
        if (search.isSuccessful && body != null) {
            // Quotes are written before SUCCESS is sent, so the receiver gets keys of quotes
            // already saved.
            addSearchResultsToDatabase(body)

            val results = ArrayList<String>()
            // Entries without a quote are skipped, and the keys keep the response order.
            body.quoteResults?.forEach { it.quote?.let { quote -> results.add(quote.key) } }

            val resultBundle = Bundle()
            resultBundle.putStringArrayList(MivetixResultReceiver.RESULT_TAG, results)
            receiver?.send(MivetixResultReceiver.SUCCESS, resultBundle)
        } else if (receiver != null) {
            receiver.send(MivetixResultReceiver.ERROR, null)
        }

    }

    private fun addSearchResultsToDatabase(search: Search) {
        search.quoteResults?.let {
            // The Realm is opened on this worker thread and closed once all quotes are saved.
            val realm = Realm.getDefaultInstance()
            val quotesManager = QuotesManager(realm)
            it.forEach { it.quote?.let { quote -> quotesManager.saveQuote(quote) } }
            realm.close()
        }
    }
}
