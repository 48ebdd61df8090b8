/*
 * Routes quote-related abilities from the framework's module mechanism to screens. can reports the
 * four abilities handled, and handle sends each one to a method that checks its loosely typed
 * params. That method builds a fragment with string-keyed bundle arguments and asks the Mivetix
 * singleton to start it. Quote detail reuses an existing QuoteDetailFragment in the right column
 * when two panes are shown, and otherwise creates a new one. Quote lists pick their fragment class
 * from the list action through getQuotesListFragmentForAction. No state is kept between calls, and
 * each call reads Mivetix.getInstance() afresh.
 */
package com.mivetix.android.framework.quotes;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.interfaces.Module;
import com.mivetix.android.framework.listener.OnPersonalPageReceivedListener;
import com.mivetix.android.framework.model.PersonalPage;
import com.mivetix.android.framework.model.quote.Quote;
import com.mivetix.android.framework.model.quote.QuotesListAction;
import com.mivetix.android.framework.quotes.fragment.EditableQuotesListFragment;
import com.mivetix.android.framework.quotes.fragment.MarketQuotesListFragment;
import com.mivetix.android.framework.quotes.fragment.PersonalPagesListFragment;
import com.mivetix.android.framework.quotes.fragment.QuoteDetailFragment;
import com.mivetix.android.framework.quotes.fragment.QuotesListFragment;
import com.mivetix.android.framework.quotes.fragment.SortableQuotesListFragment;
import com.mivetix.android.framework.quotes.fragment.TrendRadarFragment;

import io.realm.RealmObject;
import io.realm.annotations.RealmModule;

/**
 * Registered as a Realm library module that includes all Realm model classes of this library.
 */
@RealmModule(library = true, allClasses = true)
public class QuotesModule implements Module {

    @Override
    public boolean can(@NonNull Ability ability) {
        // Must stay in step with the cases in handle: an ability reported here but missing there
        // falls into the default branch and is silently ignored.
        return ability == Ability.DISPLAY_QUOTE_DETAIL || ability == Ability.DISPLAY_QUOTES_LIST || ability == Ability.DISPLAY_TREND_RADAR || ability == Ability.GET_PERSONAL_PAGES;
    }

    @Override
    public void handle(@NonNull Ability ability, Object... params) {
        switch (ability) {
            case DISPLAY_QUOTE_DETAIL:
                displayQuoteDetail(params);
                break;

            case DISPLAY_QUOTES_LIST:
                displayQuotesList(params);
                break;

            case DISPLAY_TREND_RADAR:
                displayTrendRadar();
                break;

            case GET_PERSONAL_PAGES:
                getPersonalPages(params);
                break;

            default:
                break;
        }
    }

    /**
     * Expects params[0] to be a Quote and params[1] a String toolbar title, with an optional
     * params[2] FragmentPosition that defaults to RIGHT; any missing or mistyped mandatory
     * argument makes the call return without effect.
     */
    void displayQuoteDetail(Object... params) {
        // Validate mandatory parameters
        if (params == null || params.length < 2) {
            return;
        }
        Object quoteParam = params[0];
        Object quoteNameParam = params[1];
        if (!(quoteParam instanceof Quote) || !(quoteNameParam instanceof String)) {
            return;
        }
        Quote quote = (Quote) quoteParam;
        // A deleted quote, or one whose Realm is closed, fails isValid, and reading its key below
        // would throw, so the call is dropped instead.
        if (!RealmObject.isValid(quote)) {
            return;
        }
        Mivetix.FragmentPosition fragmentPosition = Mivetix.FragmentPosition.RIGHT;

        // Check for optional parameters
        if (params.length > 2) {
            Object fragmentPositionParam = params[2];
            if (fragmentPositionParam instanceof Mivetix.FragmentPosition) {
                // A third argument of any other type is ignored, and RIGHT is kept.
                fragmentPosition = (Mivetix.FragmentPosition) fragmentPositionParam;
            }
        }

        Mivetix mivetix = Mivetix.getInstance();
        // Update the content fragment if possible
        if (mivetix.hasTwoPanes() && fragmentPosition == Mivetix.FragmentPosition.RIGHT) {
            FragmentManager fragmentManager = mivetix.getFragmentManager();
            if (fragmentManager != null) {
                Fragment contentFragment = fragmentManager.findFragmentById(R.id.sq_content_column_right);
                if (contentFragment instanceof QuoteDetailFragment) {
                    ((QuoteDetailFragment) contentFragment).changeDisplayedQuoteDetail(quote);
                    if (contentFragment.isHidden()) {
                        // A reused fragment may have been hidden, and commitAllowingStateLoss lets
                        // the show go through even after the host state has been saved.
                        fragmentManager.beginTransaction().show(contentFragment).commitAllowingStateLoss();
                    }
                    // Returning here keeps a second detail fragment from being started on top of
                    // the reused one.
                    return;
                }
            }
        }

        // Otherwise start with a fresh fragment
        Bundle fragmentArguments = new Bundle();
        // Only the quote's key is passed, so the new fragment must look the quote up again rather
        // than hold this Realm object.
        fragmentArguments.putString("model:quote_key", quote.getKey());
        fragmentArguments.putString("mivetix:toolbar_title", (String) quoteNameParam);

        QuoteDetailFragment quoteDetailFragment = new QuoteDetailFragment();
        quoteDetailFragment.setArguments(fragmentArguments);

        mivetix.setTargetFragment(quoteDetailFragment, 0);
        mivetix.startFragment(fragmentPosition, quoteDetailFragment, "quote");
    }

    /**
     * params[0] is either a QuotesListAction or a PersonalPage. A PersonalPage is mapped to the
     * PERSONAL_PAGE action and is also put in the bundle as a Parcelable, so the fragment gets
     * both the action and the page.
     */
    void displayQuotesList(Object... params) {
        if (params == null || params.length < 1) {
            return;
        }

        Object actionParam = params[0];
        if (!(actionParam instanceof QuotesListAction) && !(actionParam instanceof PersonalPage)) {
            return;
        }

        QuotesListAction action;
        if (actionParam instanceof QuotesListAction) {
            action = (QuotesListAction) actionParam;
        } else {
            action = QuotesListAction.PERSONAL_PAGE;
        }

        // Create the bundle with the optional parameters
        Bundle arguments = new Bundle();
        arguments.putSerializable("model:quotes:action", action);

        if (actionParam instanceof PersonalPage) {
            PersonalPage personalPage = (PersonalPage) actionParam;
            arguments.putParcelable("model:personal_page", personalPage);
        }

        // Create and display the fragment
        QuotesListFragment fragment = getQuotesListFragmentForAction(action);
        // An action with no fragment mapping yields null, and then nothing is shown.
        if (fragment != null) {
            fragment.setArguments(arguments);
            Mivetix.getInstance().startFragment(Mivetix.FragmentPosition.LEFT, fragment, null);
        }
    }

    void displayTrendRadar() {
        // Create and display the fragment
        Fragment trendRadarFragment = new TrendRadarFragment();
        // Takes no parameters and always opens in the left column.
        Mivetix.getInstance().startFragment(Mivetix.FragmentPosition.LEFT, trendRadarFragment, null);
    }

    /**
     * params[0] must be an OnPersonalPageReceivedListener, which is handed to a new
     * PersonalPagesListFragment. That fragment is started with a null position, leaving its
     * placement to startFragment.
     */
    void getPersonalPages(Object... params) {
        if (params == null || params.length < 1) {
            return;
        }

        // Add the listener
        Object listenerParam = params[0];
        if (!(listenerParam instanceof OnPersonalPageReceivedListener)) {
            return;
        }
        PersonalPagesListFragment personalPagesListFragment = new PersonalPagesListFragment();
        personalPagesListFragment.setListener((OnPersonalPageReceivedListener) listenerParam);

        // Start the fragment
        Mivetix mivetix = Mivetix.getInstance();
        mivetix.startFragment(null, personalPagesListFragment, "personal_pages_list");
    }

    @Nullable
    static QuotesListFragment getQuotesListFragmentForAction(@Nullable QuotesListAction action) {
        if (action == null) {
            return null;
        }

        switch (action) {
            case AEX_25:
            case ATX:
            case BEL_20:
            case CAC_40:
            case DAX:
            case DJ_EURO_STOXX_50:
            case DOW_JONES:
            case HEX_25:
            case INDICES:
            case KFX:
            case OMX:
            case SMI:
            case SMIM:
            case SPI:
            case SLI:
            case SEARCH:
            case PF_FUNDS:
            case CURRENCIES:
                return new SortableQuotesListFragment();
            case BEST_TURNOVER:
            case BEST_VOLUME:
            case MOVERS:
                return new MarketQuotesListFragment();
            case FAVORITES:
            case PERSONAL_PAGE:
                return new EditableQuotesListFragment();
            default:
                return null;
        }
    }

}
