/*
 * Shows a quotes list that the user can edit, either the local favorites or a personal page,
 * depending on the inherited action and personalPage. A long press starts a contextual action
 * mode. While it is active, taps toggle rows, and the chosen quotes are tracked by key in
 * checkedStockKeys. The mode ends when that set becomes empty or after a delete. Deleting
 * favorites changes Realm storage through FavoritesManager. Deleting from or adding to a personal
 * page sends server requests whose shared callback reloads the list on success. The floating add
 * button opens search with a request code, and onActivityResult turns the returned quote key into
 * an add on the matching target.
 */
package com.mivetix.android.framework.quotes.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.appcompat.app.AlertDialog;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.config.WhiteLabel;
import com.mivetix.android.framework.helper.NetworkRequestHelper;
import com.mivetix.android.framework.model.PersonalPage;
import com.mivetix.android.framework.model.quote.Quote;
import com.mivetix.android.framework.model.quote.QuotesListAction;
import com.mivetix.android.framework.network.Services;
import com.mivetix.android.framework.quotes.R;
import com.mivetix.android.framework.quotes.manager.FavoritesManager;
import com.mivetix.android.framework.quotes.manager.QuotesManager;
import com.mivetix.android.framework.quotes.model.QuotesList;
import com.mivetix.android.framework.quotes.model.QuotesListType;
import com.mivetix.android.framework.quotes.network.QuotesServices;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditableQuotesListFragment extends SortableQuotesListFragment implements
        ActionMode.Callback,
        View.OnClickListener
{
    /**
     * Request codes are passed to displaySearch and matched again in onActivityResult to decide
     * whether the picked quote goes to favorites or to the personal page.
     */
    private static final int REQUEST_CODE_ADD_QUOTE_FAVORITES = 1;
    private static final int REQUEST_CODE_ADD_QUOTE_PERSONAL_PAGE = 2;

    /**
     * Set when the contextual mode starts and cleared by onDestroyActionMode, selectItem and
     * onDestroyView; onListItemClick uses it to decide whether a tap toggles selection.
     */
    @Nullable
    private ActionMode actionMode;
    /**
     * Selection is kept by quote key rather than row position, so onResponse can re-check the same
     * quotes after the list reloads.
     */
    @NonNull
    private final Set<String> checkedStockKeys = new HashSet<>();
    /**
     * Rebuilt in ensureRealm on the inherited realm, so it must not be used before ensureRealm has
     * run with a non-null realm.
     */
    private FavoritesManager favoritesManager;
    /**
     * Kept so showHideSaveFavoritesMenuItem can update it again in onResume; stays null unless the
     * favorites menu was inflated.
     */
    @Nullable
    private MenuItem saveFavoritesMenuItem;

    /**
     * Shared by the add and remove requests for a personal page; removal enqueues one request per
     * checked key, so a successful delete of three quotes triggers three refreshes.
     */
    private final Callback<ResponseBody> personalPageEditRequestListener = new Callback<ResponseBody>()
    {
        @Override
        public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t)
        {
            NetworkRequestHelper.getInstance().handleFailure(getContext(), t);
        }

        @Override
        public void onResponse(@NonNull Call<ResponseBody> call,
                @NonNull Response<ResponseBody> response)
        {
            // Handles processing and display of any errors; on success, reloads the quotes
            if (!response.isSuccessful())
            {
                // Hands the failed response, the call and this callback to the helper, with no
                // resume action.
                NetworkRequestHelper.getInstance().handleCommonErrors(getActivity(), response, call, this, null);
            }
            else
            {
                // Reloads so the server-side change to the personal page appears in the list.
                onRefresh();
            }
        }
    };

    public EditableQuotesListFragment()
    {
        // Needed for onCreateOptionsMenu to be called, which adds the favorites menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled search returns a code other than RESULT_OK, and nothing is added.
        if (resultCode == Activity.RESULT_OK)
        {
            switch (requestCode)
            {
                case REQUEST_CODE_ADD_QUOTE_FAVORITES:
                    // Binds favoritesManager to the current realm before the quote lookup and add.
                    ensureRealm();
                    // The search screen is expected to return the picked quote's key under
                    // model:quote_key.
                    String key = data.getStringExtra("model:quote_key");
                    Quote quote = quotesManager.getQuote(key, null);
                    favoritesManager.add(quote);
                    break;
                case REQUEST_CODE_ADD_QUOTE_PERSONAL_PAGE:
                    ensureRealm();
                    key = data.getStringExtra("model:quote_key");
                    quote = quotesManager.getQuote(key, null);
                    // addQuoteToPersonalPage does nothing when the quote or personalPage is null.
                    addQuoteToPersonalPage(quote);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item)
    {
        if (item.getItemId() == R.id.menu_delete)
        {
            // The delete target depends on the list shown; for any other action the item is not
            // handled and the mode stays open.
            switch (action)
            {
                case FAVORITES:
                    removeQuotesFromFavorites();
                    return true;
                case PERSONAL_PAGE:
                    removeQuotesFromPersonalPage();
                    return true;
                default:
                    return false;
            }
        }
        else if (item.getItemId() == R.id.menu_trade)
        {
            // Acts only when exactly one quote is checked.
            displayTradingMask();
            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    public void onClick(View view)
    {
        if (view == null)
        {
            return;
        }

        int id = view.getId();
        if (id == R.id.add_quote)
        {
            switch (action)
            {
                case FAVORITES:
                    // The search result comes back through onActivityResult with this code.
                    Mivetix.getInstance().displaySearch(REQUEST_CODE_ADD_QUOTE_FAVORITES);
                    break;
                case PERSONAL_PAGE:
                    Mivetix.getInstance().displaySearch(REQUEST_CODE_ADD_QUOTE_PERSONAL_PAGE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu)
    {
        boolean created = false;

        // Returning false aborts the mode, and startActionMode then yields null, which
        // onItemLongClick treats as not consumed.
        if (mode != null && getView() != null)
        {
            MenuInflater inflater = mode.getMenuInflater();
            if (inflater != null)
            {
                inflater.inflate(R.menu.sq_editable_quotes_contextual, menu);
            }

            if (getView() != null)
            {
                ListView listView = getListView();
                // Multiple choice lets several rows be checked; the previously highlighted row is
                // unchecked so only rows the user picks appear checked.
                listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                listView.setItemChecked(selectedPosition, false);
            }

            // The mode is created only if its menu could be inflated.
            created = inflater != null;
        }

        return created;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Only the favorites list gets the remove all, restore and save entries.
        if (QuotesListAction.FAVORITES.equals(action))
        {
            inflater.inflate(R.menu.sq_quotes_favorites, menu);
            saveFavoritesMenuItem = menu.findItem(R.id.sq_menu_save_favorites);
            showHideSaveFavoritesMenuItem();
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroyActionMode(ActionMode mode)
    {
        // Resets selected items
        ListView listView = getListView();
        if (listView != null)
        {
            // After clearing, only selectedPosition is re-checked, restoring the single-choice
            // highlight; with selectedPosition 3, only row 3 stays checked.
            listView.clearChoices();
            for (int i = 0; i < listView.getCount(); i++)
            {
                listView.setItemChecked(i, selectedPosition == i);
            }
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        }

        // Resets back to the default state
        checkedStockKeys.clear();
        actionMode = null;
    }

    @Override
    public void onDestroyView()
    {
        // Finishing lets onDestroyActionMode reset the list while the view still exists, before
        // super tears it down.
        if (actionMode != null)
        {
            actionMode.finish();
            actionMode = null;
        }

        super.onDestroyView();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Stays true when the super class consumes the long press.
        boolean consumed = true;

        // When the super class doesn't consume the event, and:
        // - A contextual mode has already been started: the event is not consumed.
        // - No contextual mode has been started: we try to start one and select the item.
        //                                        The event is consumed only if the mode could be started.
        if (!super.onItemLongClick(parent, view, position, id))
        {
            if (actionMode != null)
            {
                consumed = false;
            }
            else
            {
                Activity activity = getActivity();
                if (activity != null)
                {
                    // Is null when onCreateActionMode returns false, in which case the event is
                    // reported as not consumed below.
                    actionMode = activity.startActionMode(this);
                    selectItem(position);
                }

                if (actionMode == null)
                {
                    consumed = false;
                }
            }
        }

        return consumed;
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id)
    {
        // When no contextual mode is active then we let the super class handle the click.
        // When an action mode is active we "intercept" the click here in order to toggle the item's selection.
        if (actionMode == null)
        {
            // With no mode active, this is the normal single-selection click.
            super.onListItemClick(listView, view, position, id);
        }
        else
        {
            // Toggles the row; deselecting the last checked row ends the mode inside selectItem.
            selectItem(position);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean handled = true;

        int i = item.getItemId();
        // These ids come from the favorites menu inflated in onCreateOptionsMenu.
        if (i == R.id.sq_menu_remove_all)
        {
            removeAllQuotesFromFavorites();
        }
        else if (i == R.id.sq_menu_restore_smi)
        {
            restoreSMIInFavorites();
        }
        else if (i == R.id.sq_menu_save_favorites)
        {
            saveFavoritesInPersonalPage();
        }
        else
        {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu)
    {
        // Returns false because the menu is not changed here; the trade item's visibility is
        // updated directly in selectItem.
        return false;
    }

    @Override
    public void onResponse(@NonNull Call<List<Quote>> call, @NonNull Response<List<Quote>> response)
    {
        // After super handles the new data, rows whose keys are still in checkedStockKeys are
        // checked again, so a reload during the mode keeps the visible selection.
        super.onResponse(call, response);

        // Skipped when no mode is active or when the quotes collection is null or no longer valid.
        if (actionMode != null && this.quotes != null && this.quotes.isValid())
        {
            ListView listView = getListView();
            for (int i = 0; i < this.quotes.size(); i++)
            {
                for (String checkedStockKey : checkedStockKeys)
                {
                    if (checkedStockKey.equals(this.quotes.get(i).getKey()))
                    {
                        listView.setItemChecked(i, true);
                    }
                }
            }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Recomputed on each resume so the item follows the current connection state.
        showHideSaveFavoritesMenuItem();
    }

    @Override
    protected void ensureRealm()
    {
        super.ensureRealm();

        // If realm is still null, the previous favoritesManager is kept.
        if (realm != null)
        {
            this.favoritesManager = new FavoritesManager(realm);
        }
    }

    @Override
    @NonNull
    protected String getListName()
    {
        // Favorites, and a missing page, both use the name local; any other personal page uses its
        // raw form.
        return (this.personalPage == null || PersonalPage.isFavorite(personalPage) ? "local" : personalPage.toRaw());
    }

    @Override
    protected void setupAddQuoteButton(FloatingActionButton addQuoteButton, ListView listView)
    {
        if (addQuoteButton != null)
        {
            addQuoteButton.setOnClickListener(this);
            addQuoteButton.setVisibility(View.VISIBLE);
        }

        if (listView != null)
        {
            // Bottom padding keeps the last row from being hidden behind the floating button.
            int padding = getResources().getDimensionPixelSize(R.dimen.sq_padding_bottom_fab);
            listView.setPadding(0, 0, 0, padding);
        }
    }

    private void addQuoteToPersonalPage(@Nullable Quote quote)
    {
        if (quote != null && personalPage != null)
        {
            // The request is asynchronous, while the local add right after it updates stored data
            // at once; the server response then triggers onRefresh.
            Services.info(QuotesServices.class)
                    .addQuoteToPersonalPage(personalPage.getFolderName(), personalPage.getIdentifier(), quote.getKey())
                    .enqueue(this.personalPageEditRequestListener);
            this.quotesManager.addQuoteToQuotesList(quote, personalPage.toRaw());
        }
    }

    private void displayTradingMask()
    {
        // With zero or several quotes checked there is no single quote to trade, so this returns.
        if (checkedStockKeys.size() != 1)
        {
            return;
        }

        // Opens the trading mask for the selected quote
        String stockKey = checkedStockKeys.iterator().next();

        if (quotes != null)
        {
            for (Quote quote : quotes)
            {
                // Matches case-insensitively, although selection uses exact key equality.
                if (quote != null && stockKey.equalsIgnoreCase(quote.getKey()))
                {
                    displayTradingMask(quote);
                    break;
                }
            }
        }
    }

    private void populateSMIInFavorites()
    {
        ensureRealm();
        // A stored SMI list is reused without a request; otherwise the list is fetched from the
        // server.
        QuotesList smiQuotesList = this.quotesManager.getQuotesList(QuotesListAction.SMI.name(), null);
        if (smiQuotesList != null)
        {
            RealmList<Quote> quotes = smiQuotesList.getQuotes();
            this.favoritesManager.setQuotes(quotes);
        }
        else
        {
            // Fetches the SMI quotes from the server.
            Services.info(QuotesServices.class)
                    .getQuotes(QuotesListType.QUOTES, "smi", "$smi")
                    .enqueue(new Callback<List<Quote>>()
                    {
                        @Override
                        public void onFailure(@NonNull Call<List<Quote>> call, @NonNull Throwable t)
                        {
                            NetworkRequestHelper.getInstance().handleFailure(getContext(), t);
                        }

                        @Override
                        public void onResponse(@NonNull Call<List<Quote>> call,
                                @NonNull Response<List<Quote>> response)
                        {
                            if (!response.isSuccessful())
                            {
                                // Passed to the error helper, this action reopens the list being
                                // shown: the personal page if set, otherwise the list for the
                                // current action.
                                Runnable resumeAction = new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        if (EditableQuotesListFragment.this.personalPage != null)
                                        {
                                            Mivetix.getInstance()
                                                    .displayQuotesList(EditableQuotesListFragment.this.personalPage);
                                        }
                                        else
                                        {
                                            Mivetix.getInstance().displayQuotesList(action);
                                        }
                                    }
                                };
                                NetworkRequestHelper.getInstance()
                                        .handleCommonErrors(getContext(), response, call, this, resumeAction);
                            }
                            else
                            {
                                List<Quote> quotes = response.body();
                                if (quotes != null)
                                {
                                    // Opens its own default Realm instance for the writes and
                                    // closes it at the end.
                                    Realm realm = Realm.getDefaultInstance();
                                    FavoritesManager favoritesManager = new FavoritesManager(realm);
                                    favoritesManager.setQuotes(quotes);

                                    // Also stores the fetched quotes under the SMI name, so a
                                    // later restore takes the stored branch without a request.
                                    RealmList<Quote> list = new RealmList<>();
                                    list.addAll(quotes);
                                    QuotesList quotesList = new QuotesList();
                                    quotesList.setName(QuotesListAction.SMI.name());
                                    quotesList.setQuotes(list);

                                    QuotesManager quotesManager = new QuotesManager(realm);
                                    quotesManager.saveQuotesList(quotesList);

                                    realm.close();
                                }
                            }
                        }
                    });
        }
    }

    private void removeAllQuotesFromFavorites()
    {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.sq_remove_all)
                .setMessage(R.string.sq_remove_all_confirm)
                .setPositiveButton(R.string.sq_yes, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // A short-lived default Realm is used for the removal and closed right
                        // after.
                        Realm realm = Realm.getDefaultInstance();
                        FavoritesManager manager = new FavoritesManager(realm);
                        manager.removeAll();
                        realm.close();

                        // Feeds an empty successful response through onResponse, so the list shows
                        // as empty without a reload.
                        onResponse(null, Response.success(Collections.<Quote>emptyList()));
                    }
                })
                .setNegativeButton(R.string.sq_no, null)
                .show();
    }

    private void removeQuotesFromFavorites()
    {
        DialogInterface.OnClickListener accept = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // The loop must run before actionMode.finish, because onDestroyActionMode clears
                // checkedStockKeys.
                Realm realm = Realm.getDefaultInstance();
                FavoritesManager favoritesManager = new FavoritesManager(realm);
                QuotesManager quotesManager = new QuotesManager(realm);
                for (String stockKey : checkedStockKeys)
                {
                    Quote quote = quotesManager.getQuote(stockKey, null);
                    favoritesManager.remove(quote);
                }
                realm.close();

                if (actionMode != null)
                {
                    actionMode.finish();
                }
            }
        };

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.sq_delete_quotes)
                .setMessage(R.string.sq_delete_quotes_confirm)
                .setPositiveButton(R.string.sq_yes, accept)
                .setNegativeButton(R.string.sq_no, null)
                .show();
    }

    private void removeQuotesFromPersonalPage()
    {
        if (personalPage != null)
        {
            DialogInterface.OnClickListener accept = new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // Sends one remove request per checked key; each successful response triggers
                    // onRefresh through the shared callback.
                    QuotesServices services = Services.info(QuotesServices.class);
                    for (String checkedStockKey : checkedStockKeys)
                    {
                        services
                                .removeQuoteFromPersonalPage(personalPage.getFolderName(), personalPage.getIdentifier(),
                                        checkedStockKey)
                                .enqueue(EditableQuotesListFragment.this.personalPageEditRequestListener);
                    }

                    // Finished only after every request is enqueued, since finishing clears the
                    // keys the loop reads.
                    if (actionMode != null)
                    {
                        actionMode.finish();
                    }
                }
            };

            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.sq_delete_quotes)
                    .setMessage(R.string.sq_delete_quotes_confirm)
                    .setPositiveButton(R.string.sq_yes, accept)
                    .setNegativeButton(R.string.sq_no, null)
                    .show();
        }
    }

    private void restoreSMIInFavorites()
    {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.sq_restore_smi)
                .setMessage(R.string.sq_restore_smi_confirm)
                .setPositiveButton(R.string.sq_yes, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        populateSMIInFavorites();
                    }
                })
                .setNegativeButton(R.string.sq_no, null)
                .show();
    }

    private void saveFavoritesInPersonalPage()
    {
        // Setting the target fragment lets the creation dialog reach this fragment.
        PersonalPageCreateFragment fragment = new PersonalPageCreateFragment();
        fragment.setTargetFragment(this, 0);
        fragment.show(getFragmentManager(), "personal_page:create");
    }

    private void selectItem(int position)
    {
        // Out-of-range positions, or a missing view, skip the toggle but still refresh the menu
        // and title below.
        if (position >= 0 && position < quotesListAdapter.getCount() && getView() != null)
        {
            ListView listView = getListView();
            Quote quote = (Quote) listView.getItemAtPosition(position);
            if (quote != null)
            {
                // Toggle: a key not yet in the set is added and its row checked; a key already
                // present is removed and its row unchecked.
                boolean checked = !checkedStockKeys.contains(quote.getKey());
                if (checked)
                {
                    this.checkedStockKeys.add(quote.getKey());
                }
                else
                {
                    this.checkedStockKeys.remove(quote.getKey());
                }
                listView.setItemChecked(position, checked);
            }
        }

        int count = checkedStockKeys.size();
        if (actionMode != null)
        {
            MenuItem tradeItMenuItem = actionMode.getMenu().findItem(R.id.menu_trade);
            if (tradeItMenuItem != null)
            {
                String stockKey = null;
                if (count > 0)
                {
                    // With several keys, which one comes first is not defined by HashSet.
                    stockKey = this.checkedStockKeys.iterator().next();
                }

                boolean visible = this.isTradeItContextualMenuVisible(
                        count,
                        quotes,
                        stockKey);
                tradeItMenuItem.setVisible(visible);
            }

            // Deselecting the last quote ends the contextual mode; actionMode is cleared here as
            // well.
            if (count == 0)
            {
                // End contextual menu
                actionMode.finish();
                actionMode = null;
            }
            else
            {
                // Plural title driven by count: with count 3, the quantity string is chosen for 3
                // and formatted with 3.
                String title = getResources().getQuantityString(R.plurals.sq_selected_quotes, count, count);
                actionMode.setTitle(title);
            }
        }
    }

    private void showHideSaveFavoritesMenuItem()
    {
        if (saveFavoritesMenuItem != null)
        {
            Mivetix.Callbacks callbacks = Mivetix.getInstance().getCallbacks();

            // Shown only if the white-label exportFavorites flag is on, callbacks are registered
            // and the user is connected.
            boolean visible = WhiteLabel.getInstance().exportFavorites && (callbacks != null && Mivetix.getInstance().isConnected());
            saveFavoritesMenuItem.setVisible(visible);
        }
    }
}
