/*
 * Lets the user pick a quote from one of several pages and reports the choice to the target
 * fragment. The spinner lists a favorites entry followed by pages that arrive asynchronously.
 * Selecting an entry requests that page's quotes, and this fragment is itself the Retrofit
 * callback that stores them through Realm and refreshes the list. Tapping a quote, or the remove
 * menu item, goes through sendResult, which hands an Intent to the target fragment and navigates
 * back. The Realm and both managers exist only between onStart and onStop, so favorites lookups
 * and saving responses depend on that window.
 */
package com.mivetix.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;

import com.mivetix.android.R;
import com.mivetix.android.framework.quotes.adapter.PersonalPagesAdapter;
import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.helper.NetworkRequestHelper;
import com.mivetix.android.framework.listener.OnPersonalPageReceivedListener;
import com.mivetix.android.framework.manager.StatusBarManager;
import com.mivetix.android.framework.model.PersonalPage;
import com.mivetix.android.framework.model.quote.Quote;
import com.mivetix.android.framework.network.Services;
import com.mivetix.android.framework.quotes.adapter.QuotesListAdapter;
import com.mivetix.android.framework.quotes.manager.FavoritesManager;
import com.mivetix.android.framework.quotes.manager.QuotesManager;
import com.mivetix.android.framework.quotes.model.QuotesListType;
import com.mivetix.android.framework.quotes.network.QuotesServices;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuotePickerFragment extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, Callback<List<Quote>> {

    /**
     * Argument key; when its boolean is true the remove item is shown. The whole arguments bundle
     * is copied into the result Intent, so the target receives this flag too.
     */
    public static final String KEY_EDITING_QUOTE = "bundle:editing_quote";

    /**
     * Opened in onStart and closed in onStop; onResponse checks isClosed before saving through it.
     */
    private Realm realm;
    private FavoritesManager favoritesManager;
    private QuotesManager quotesManager;
    /**
     * Stays null until onCreateView finds the spinner, so fillPersonalPagesList skips notifying
     * when the list is filled earlier.
     */
    @Nullable
    private PersonalPagesAdapter personalPagesAdapter;
    @Nullable
    private QuotesListAdapter quotesAdapter;

    /**
     * The adapters hold these same list objects, so every change is made in place and followed by
     * notifyDataSetChanged rather than replacing the list.
     */
    @NonNull
    private List<PersonalPage> personalPages = new ArrayList<>();
    @NonNull
    private List<Quote> quotes = new ArrayList<>();

    public QuotePickerFragment() {
        // Required for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        Mivetix.getInstance().displayHomeAsUp(getActivity(), true);
        if (actionBar != null) {
            actionBar.setTitle(R.string.widget_title);
        }
        // A temporary StatusBarManager is attached, hides the status bar and is detached straight
        // away.
        StatusBarManager statusBarManager = new StatusBarManager();
        statusBarManager.onCreateView(getActivity());
        statusBarManager.hide();
        statusBarManager.onDestroyView();
        // Each delivery rebuilds the spinner list, keeping the favorites entry first.
        Mivetix.getInstance().getPersonalPagesList(new OnPersonalPageReceivedListener() {
            @Override
            public void onPersonalPageReceived(@Nullable List<PersonalPage> personalPages) {
                fillPersonalPagesList(personalPages);
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.widget, menu);
        Bundle arguments = getArguments();
        MenuItem menuItem = menu.findItem(R.id.menu_remove_quote);

        // Without the key the remove item stays hidden; with it, visibility follows the stored
        // boolean.
        if (arguments != null && arguments.containsKey(KEY_EDITING_QUOTE)) {
            menuItem.setVisible(arguments.getBoolean(KEY_EDITING_QUOTE));
        } else {
            menuItem.setVisible(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quote_picker, container, false);
        Spinner personalPagesSpinner;
        ListView quotesList;

        if (view != null) {
            personalPagesSpinner = (Spinner) view.findViewById(R.id.personal_pages);
            quotesList = (ListView) view.findViewById(android.R.id.list);
            if (personalPagesSpinner != null) {
                // Seeds the list with only the favorites entry before the adapter is built, so
                // position 0 exists before any pages arrive.
                fillPersonalPagesList(null);
                personalPagesAdapter = new PersonalPagesAdapter(getActivity(), personalPages);
                personalPagesSpinner.setAdapter(personalPagesAdapter);
                personalPagesSpinner.setOnItemSelectedListener(this);
            }
            if (quotesList != null) {
                quotesAdapter = new QuotesListAdapter(getActivity(), quotes);
                quotesList.setAdapter(quotesAdapter);
                quotesList.setOnItemClickListener(this);
            }
        }
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside the current quotes list are ignored.
        if (position >= 0 && position < quotes.size()) {
            sendResult(quotes.get(position));
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner position indexes personalPages directly, so position 0 is always the
        // favorites page.
        getQuotes(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home and remove are consumed here; every other item goes to the superclass.
        boolean handled = true;
        int itemId = item.getItemId();

        if (itemId == android.R.id.home) {
            Mivetix.getInstance().goBack();

        } else if (itemId == R.id.menu_remove_quote) {
            // A null quote sends an Intent with no quote key, carrying only the arguments, which
            // the target can treat as a removal.
            sendResult(null);

        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onFailure(@NonNull Call<List<Quote>> call, @NonNull Throwable t) {
        // On failure the helper reports the error and the displayed list is left as it was.
        NetworkRequestHelper.getInstance().handleFailure(getContext(), t);
    }

    @Override
    public void onResponse(@NonNull Call<List<Quote>> call, @NonNull Response<List<Quote>> response) {
        if (!response.isSuccessful()) {
            // This fragment is passed as the callback together with the call; the displayed list
            // is not touched in this branch.
            NetworkRequestHelper.getInstance().handleCommonErrors(getContext(), response, call, this, null);

        } else {
            List<Quote> quotes = response.body();

            // Stores the fetched quotes through the Realm opened in onStart, while it is still
            // open, before the displayed list is replaced.
            if (realm != null && !realm.isClosed()) {
                quotesManager.saveQuotes(quotes);
            }
            // The list is replaced, not appended to; a null body leaves it empty.
            this.quotes.clear();
            if (quotes != null) {
                this.quotes.addAll(quotes);
            }
            if (quotesAdapter != null) {
                quotesAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each onStart opens a fresh instance, and both managers are rebuilt around it so they
        // never hold a closed Realm.
        realm = Realm.getDefaultInstance();
        favoritesManager = new FavoritesManager(realm);
        quotesManager = new QuotesManager(realm);
    }

    @Override
    public void onStop() {
        // Relies on onStart having set realm; the managers are kept but their Realm is closed.
        realm.close();
        super.onStop();
    }

    private void getQuotes(int position) {
        if (position >= 0 && position < personalPages.size()) {
            PersonalPage personalPage = personalPages.get(position);

            if (personalPage != null) {
                // Favorites are fetched by the stock keys stored locally. Any other page is
                // fetched by the path folder + "/" + identifier, e.g. folder "tech" and identifier
                // "42" give "tech/42".
                if (PersonalPage.isFavorite(personalPage)) {
                    Services.info(QuotesServices.class)
                            .getQuotes(QuotesListType.FAVORITES, favoritesManager.getStockKeys())
                            .enqueue(this);

                } else {
                    Services.info(QuotesServices.class)
                            .getQuotes(personalPage.getFolderName() + "/" + personalPage.getIdentifier())
                            .enqueue(this);
                }
            }
        }
    }

    private void fillPersonalPagesList(@Nullable List<PersonalPage> personalPages) {
        this.personalPages.clear();
        // Added before the received pages, so the favorites page is always index 0 even when the
        // argument is null.
        this.personalPages.add(PersonalPage.createFavoritesPage());
        if (personalPages != null) {
            this.personalPages.addAll(personalPages);
        }
        if (personalPagesAdapter != null) {
            personalPagesAdapter.notifyDataSetChanged();
        }
    }

    private void sendResult(@Nullable Quote quote) {
        // With no target fragment nothing is delivered and no back navigation happens.
        Fragment parentFragment = getTargetFragment();

        if (parentFragment != null) {
            Bundle arguments = getArguments();
            Intent data = new Intent();

            if (quote != null) {
                data.putExtra("model:quote_key", quote.getKey());
            }
            if (arguments != null) {
                // The arguments are added after the quote key, so an argument named
                // "model:quote_key" would overwrite it.
                data.putExtras(arguments);
            }
            // The target's onActivityResult is called directly, always with RESULT_OK, and the
            // picker then goes back.
            parentFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
            Mivetix.getInstance().goBack();
        }
    }
}
