/*
 * Narrows a quotes list to one market picked from an options menu, and remembers a separate market
 * for each of the best turnover, best volume and movers actions. The market is read from
 * QuotesPreferences on attach and saved back whenever a market menu item is picked. It is then
 * used for the list name, the heat map arguments and the network call that fetches the quotes. Two
 * static lookups map menu item ids to QuotesMarket values and back, so the stored market can be
 * checked again in the menu after the menu is created and on every resume.
 */
package com.mivetix.android.framework.quotes.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.mivetix.android.framework.model.quote.Quote;
import com.mivetix.android.framework.network.Services;
import com.mivetix.android.framework.quotes.R;
import com.mivetix.android.framework.quotes.helper.QuotesPreferences;
import com.mivetix.android.framework.quotes.model.QuotesMarket;
import com.mivetix.android.framework.quotes.network.QuotesServices;

import java.util.List;

import retrofit2.Call;

public class MarketQuotesListFragment extends QuotesListFragment {
    @Nullable
    private QuotesMarket market;
    @Nullable
    private Menu optionsMenu;

    public MarketQuotesListFragment() {
        // The options menu has to be enabled here, otherwise onCreateOptionsMenu is never called
        // and the market menu never shows up.
        setHasOptionsMenu(true);
    }

    @Nullable
    public QuotesMarket getMarket() {
        return market;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // For any other action the market stays null, so getMenuId returns 0, no menu item gets
        // checked, and the list name is only the action name.
        switch (action) {
            case BEST_TURNOVER:
                market = QuotesPreferences.getInstance().getBestTurnoverMarket();
                break;
            case BEST_VOLUME:
                market = QuotesPreferences.getInstance().getBestVolumeMarket();
                break;
            case MOVERS:
                market = QuotesPreferences.getInstance().getMoversMarket();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is kept so later handlers can check items and change the label; until the menu
        // is created this field is null, and those handlers then skip all menu work.
        optionsMenu = menu;
        inflater.inflate(R.menu.sq_quotes_markets, optionsMenu);
        // This has to come after inflate so the market items exist; it runs the stored market
        // item's action the same way a tap would.
        selectLastMarket();
        super.onCreateOptionsMenu(optionsMenu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean processed;

        // Any item in the menu_market group counts as a market choice; an item in that group whose
        // id is not mapped by getMarket gives a null market.
        if (item.getGroupId() == R.id.menu_market) {
            // Market selection
            handleMenuMarketClick(item);
            processed = true;
        } else {
            processed = super.onOptionsItemSelected(item);
        }

        return processed;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-select the stored market in the menu
        selectLastMarket();
    }

    @Override
    @CallSuper
    protected void addHeatMapArguments(Bundle args) {
        super.addHeatMapArguments(args);
        args.putSerializable("model:quotes_market", market);
    }

    @Override
    @NonNull
    protected String getListName() {
        // Each market gets its own list name: MOVERS with market DE gives "MOVERS_DE", and MOVERS
        // with no market gives "MOVERS".
        return market == null ? action.name() : action.name() + "_" + market.name();
    }

    @Override
    @Nullable
    protected Call<List<Quote>> getQuotesListCall() {
        return quotesManager.getQuotesListNetworkCall(Services.info(QuotesServices.class), action, market, personalPage);
    }

    @Nullable
    static QuotesMarket getMarket(@IdRes int itemId) {
        // An id that is not listed gives null rather than a default market.
        return itemId == R.id.menu_market_at ? QuotesMarket.AT
                : itemId == R.id.menu_market_ca ? QuotesMarket.CA
                : itemId == R.id.menu_market_ch ? QuotesMarket.CH
                : itemId == R.id.menu_market_de ? QuotesMarket.DE
                : itemId == R.id.menu_market_fr ? QuotesMarket.FR
                : itemId == R.id.menu_market_gb ? QuotesMarket.GB
                : itemId == R.id.menu_market_it ? QuotesMarket.IT
                : itemId == R.id.menu_market_sk ? QuotesMarket.SK
                : itemId == R.id.menu_market_us ? QuotesMarket.US
                : null;
    }

    @IdRes
    static int getMenuId(QuotesMarket market) {
        // 0 means no matching item; it is returned for a null market, and selectLastMarket skips
        // anything that is not above 0.
        int marketMenuId = 0;
        if (market != null) {
            switch (market) {
                case AT:
                    marketMenuId = R.id.menu_market_at;
                    break;
                case CA:
                    marketMenuId = R.id.menu_market_ca;
                    break;
                case CH:
                    marketMenuId = R.id.menu_market_ch;
                    break;
                case DE:
                    marketMenuId = R.id.menu_market_de;
                    break;
                case FR:
                    marketMenuId = R.id.menu_market_fr;
                    break;
                case GB:
                    marketMenuId = R.id.menu_market_gb;
                    break;
                case IT:
                    marketMenuId = R.id.menu_market_it;
                    break;
                case SK:
                    marketMenuId = R.id.menu_market_sk;
                    break;
                case US:
                    marketMenuId = R.id.menu_market_us;
                    break;
            }
        }

        return marketMenuId;
    }

    private void handleMenuMarketClick(MenuItem item) {
        item.setChecked(true);

        // The preference is saved right after this, so the picked market comes back on the next
        // attach for the same action.
        market = getMarket(item.getItemId());

        switch (action) {
            case BEST_TURNOVER:
                QuotesPreferences.getInstance().saveBestTurnoverMarket(market);
                break;
            case BEST_VOLUME:
                QuotesPreferences.getInstance().saveBestVolumeMarket(market);
                break;
            case MOVERS:
                QuotesPreferences.getInstance().saveMoversMarket(market);
                break;
            default:
                break;
        }

        // Update the market label
        if (optionsMenu != null) {
            optionsMenu.findItem(R.id.menu_market_label).setTitle(item.getTitle());
        }

        // Reloads the list so the query uses the market that was just set.
        getQuotesList(true);
    }

    private void selectLastMarket() {
        // Check the menu item of the stored market
        if (optionsMenu != null) {
            @IdRes int marketMenuId = getMenuId(market);

            // Zero means there is no market or no menu item for it, so nothing is checked.
            if (marketMenuId > 0) {
                optionsMenu.performIdentifierAction(marketMenuId, 0);
            }
        }
    }
}
