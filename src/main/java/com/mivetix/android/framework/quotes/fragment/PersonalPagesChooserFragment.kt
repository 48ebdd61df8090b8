/*
 * Shows a dialog that lists a favorites entry followed by the user's personal pages, then adds the
 * quote named by the arguments' key to whichever entry is tapped. Favorites are written locally
 * through FavoritesManager on a Realm instance, while personal pages are reached through an
 * asynchronous network call. Both paths end in close, which shows a toast and dismisses the
 * dialog. The list is first filled from the cached pages and then replaced when the fetched list
 * arrives; an empty fetch adds the quote straight to favorites.
 */
package com.mivetix.android.framework.quotes.fragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.appcompat.app.AlertDialog
import android.widget.Toast

import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.helper.NetworkRequestHelper
import com.mivetix.android.framework.model.PersonalPage
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.quotes.R
import com.mivetix.android.framework.quotes.adapter.PersonalPagesAdapter
import com.mivetix.android.framework.quotes.manager.FavoritesManager
import com.mivetix.android.framework.quotes.network.QuotesServices

import io.realm.Realm

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Fragment wrapping the personal pages dialog (prompting the user to pick a personal page to add the selected
 * quote to).
 */
class PersonalPagesChooserFragment : DialogFragment(), DialogInterface.OnClickListener {

    /**
     * These values are read lazily on first use, and the non-null assertion requires the arguments
     * bundle that newInstance sets.
     */
    private val key: String? by lazy { arguments!!.getString("model:quote_key") }
    private val symbol: String? by lazy { arguments!!.getString(EXTRA_SYMBOL) }
    /**
     * The adapter wraps the same pages list, so later changes to pages appear after
     * notifyDataSetChanged; the fragment needs a context when the adapter is first accessed.
     */
    private val personalPagesAdapter by lazy { PersonalPagesAdapter(this.context!!, pages) }
    private val pages = mutableListOf<PersonalPage>()

    init {
        setShowsDialog(true)
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The row index maps directly into pages, with favorites at index 0; an index outside the
        // list gives null, and then nothing happens.
        val page = pages.getOrNull(which)

        if (page != null) {
            if (PersonalPage.isFavorite(page)) {
                addToFavorites()
            } else {
                Services.info(QuotesServices::class.java)
                        .addQuoteToPersonalPage(page.folderName, page.identifier, key)
                        .enqueue(object : Callback<ResponseBody> {

                            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                                NetworkRequestHelper.getInstance().handleFailure(getContext(), t)
                                close(page.name, R.string.sq_quote_not_added)
                            }

                            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                                if (response.isSuccessful) {
                                    // Passing 0 means there is no error, so close shows the
                                    // added-to-list message formatted with the page name.
                                    close(page.name, 0)
                                } else {
                                    // After an unsuccessful response the dialog stays open, and
                                    // this callback is handed to the common error handling.
                                    NetworkRequestHelper.getInstance().handleCommonErrors(getActivity(), response, call, this, null)
                                }
                            }

                        })
            }
        }
    }

    private fun addToFavorites() {
        var name: String? = null
        var alreadyInFavorites = false
        val realm = Realm.getDefaultInstance()
        val favoritesManager = FavoritesManager(realm)
        // If quote is null and the key is not already stored, nothing is added and the message
        // stays sq_quote_not_added.
        val quote = favoritesManager.getQuote(key, null)

        var errorTextResId = R.string.sq_quote_not_added

        // getString needs an attached fragment, so while detached name stays null and close shows
        // no toast unless the quote is already a favorite.
        if (isAdded()) {
            name = getString(R.string.sq_favorites)
        }

        for (stockKey in favoritesManager.getStockKeys()) {
            if (key == stockKey) {
                alreadyInFavorites = true
                break
            }
        }

        // For example, when the key is already among the stock keys, the toast uses the
        // already-in-favorites text with the symbol in place of the favorites label.
        if (alreadyInFavorites) {
            errorTextResId = R.string.sq_quote_already_in_favorites
            name = symbol
        } else if (quote != null) {
            favoritesManager.add(quote)
            errorTextResId = 0
        }

        // The Realm instance opened above is released before close runs.
        realm.close()
        close(name, errorTextResId)
    }

    /**
     * A context is taken from the fragment, then the activity, then the adapter, so a toast can
     * still appear after detach; an id of 0 selects sq_quote_added_to_list, and any other id is
     * used as the format string, with name as its only argument.
     */
    private fun close(name: String?, @StringRes errorResTextId: Int) {
        var context: Context? = getContext()

        if (context == null) {
            context = activity
        }

        if (context == null) {
            context = personalPagesAdapter.getContext()
        }

        if (context != null && name != null) {
            val formatResId = if (errorResTextId == 0) {
                null
            } else {
                errorResTextId
            }

            val text = context.getString(formatResId ?: R.string.sq_quote_added_to_list, name)
            Toast.makeText(context, text, Toast.LENGTH_LONG).show()
        }

        if (isAdded()) {
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The list is rebuilt each time the dialog is created, always with favorites first, so
        // click indexes line up with the rows.
        pages.clear()

        val favoritesPage = PersonalPage.createFavoritesPage()
        pages.add(favoritesPage)

        val personalPages = Mivetix.getInstance().personalPages

        if (personalPages != null) {
            pages.addAll(personalPages)
        }

        // This callback may run later, and when it does it replaces the list through
        // fillPersonalPagesList.
        Mivetix.getInstance().getPersonalPagesList({ personalPages -> fillPersonalPagesList(personalPages) })

        val dialog = AlertDialog.Builder(getContext()!!)
                .setTitle(getString(R.string.sq_add_quote_to_personal_page, symbol))
                .setAdapter(personalPagesAdapter, this)
                .setPositiveButton(R.string.sq_cancel, null)
                .show()

        return dialog
    }

    private fun fillPersonalPagesList(personalPages: List<PersonalPage>?) {
        if (personalPages == null || personalPages.isEmpty()) {
            // No personal pages available: add the quote to the favorites directly.
            addToFavorites()
        } else {
            // Favorites is reinserted first so that onClick's index still matches the row order.
            pages.clear()

            val favoritesPage = PersonalPage.createFavoritesPage()
            pages.add(favoritesPage)

            pages.addAll(personalPages)
            personalPagesAdapter.notifyDataSetChanged()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        pages.clear()
    }

    companion object {

        private const val EXTRA_SYMBOL = "com.mivetix.android.framework.pulse.extra.symbol"

        @JvmStatic
        fun newInstance(key: String, symbol: String): PersonalPagesChooserFragment {
            val fragment = PersonalPagesChooserFragment()

            val args = Bundle()
            // The key's literal name must match the one read by the lazy key property.
            args.putString("model:quote_key", key)
            args.putString(EXTRA_SYMBOL, symbol)
            fragment.setArguments(args)

            return fragment
        }

    }

}
