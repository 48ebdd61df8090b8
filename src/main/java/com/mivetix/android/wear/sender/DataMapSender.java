/*
 * Handles requests arriving from the watch: send dispatches on the request path to a builder that
 * starts the matching asynchronous Retrofit call. Each call is enqueued with a listener singleton
 * that later turns the response into a data item or a message for the watch. Responses built as
 * data maps come back through sendDataItemResponse, which puts them with the client from
 * getGoogleApiClient. init must run before send, because send lazily initializes the app
 * callbacks, Device and CredentialsHolder with the context stored there.
 */
package com.mivetix.android.wear.sender;

import android.content.Context;
import androidx.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;
import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.account.model.QueryName;
import com.mivetix.android.framework.account.network.AccountServices;
import com.mivetix.android.framework.account.network.TradingServices;
import com.mivetix.android.framework.config.Config;
import com.mivetix.android.framework.config.WhiteLabel;
import com.mivetix.android.framework.extension.StringExtensionKt;
import com.mivetix.android.framework.helper.Device;
import com.mivetix.android.framework.model.DisclaimerInputs;
import com.mivetix.android.framework.model.PersonalPage;
import com.mivetix.android.framework.model.quote.Quote;
import com.mivetix.android.framework.model.quote.QuotesListAction;
import com.mivetix.android.framework.model.trade.TransactionType;
import com.mivetix.android.framework.network.Services;
import com.mivetix.android.framework.quotes.helper.QuotesPreferences;
import com.mivetix.android.framework.quotes.manager.QuotesManager;
import com.mivetix.android.framework.quotes.model.QuotesList;
import com.mivetix.android.framework.quotes.model.QuotesListType;
import com.mivetix.android.framework.quotes.model.QuotesMarket;
import com.mivetix.android.framework.quotes.network.QuotesServices;
import com.mivetix.android.helper.CredentialsHolder;
import com.mivetix.android.helper.MivetixCallbacks;
import com.mivetix.android.wear.listener.AccountOverviewRequestListener;
import com.mivetix.android.wear.listener.AssetsListRequestListener;
import com.mivetix.android.wear.listener.DeleteOrderRequestListener;
import com.mivetix.android.wear.listener.FullQuoteRequestListener;
import com.mivetix.android.wear.listener.LoginRequestListener;
import com.mivetix.android.wear.listener.OrdersListRequestListener;
import com.mivetix.android.wear.listener.QuoteRequestListener;
import com.mivetix.android.wear.listener.QuotesRequestListener;
import com.mivetix.android.wear.listener.TradeConfirmationRequestListener;
import com.mivetix.android.wear.listener.TradeRequestListener;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public final class DataMapSender extends Sender {
    private static final String TAG = "DataMapSender";

    private static final DataMapSender INSTANCE = new DataMapSender();
    /**
     * Set only by init and used by send to initialize Device and CredentialsHolder; it stays null
     * until init has run.
     */
    private Context context;

    private DataMapSender() {
    }

    @NonNull
    public static DataMapSender getInstance() {
        return INSTANCE;
    }

    @Override
    public void init(String watchNodeId, GoogleApiClient googleApiClient, Context context) {
        super.init(watchNodeId, googleApiClient, context);
        this.context = context;
    }

    @Override
    public void send(String requestPath, String messageReceived) {
        super.send(requestPath, messageReceived);
        // Each helper is initialized on the first request that finds it uninitialized and left
        // alone afterwards; if init was never called, Device and CredentialsHolder are initialized
        // with a null context.
        if (Mivetix.getInstance().getCallbacks() == null) {
            Mivetix.getInstance().setCallbacks(MivetixCallbacks.getInstance());
        }
        if (!Device.getInstance().isInitialized()) {
            Device.getInstance().init(context);
        }
        if (!CredentialsHolder.getInstance().isInitialized()) {
            CredentialsHolder.getInstance().init(context);
        }
        // A null path is ignored after the helpers are set up, and an unknown path falls through
        // the switch without starting any call.
        if (requestPath != null) {
            Log.d(TAG, "DataItem request path received: " + requestPath + ", additional data received: " + (messageReceived == null ? "empty" : messageReceived));
            switch (requestPath) {
                case "/REQUEST_QUOTES":
                    fillQuotesListRequest(messageReceived);
                    break;
                case "/REQUEST_ACCOUNT":
                    fillAccountRequest();
                    break;
                case "/REQUEST_ORDERS":
                    fillOrdersListRequest();
                    break;
                case "/REQUEST_ASSETS":
                    fillAssetsListRequest();
                    break;
                case "/REQUEST_FULLQUOTE":
                    fillFullQuoteRequest(messageReceived);
                    break;
                case "/REQUEST_QUOTE":
                    fillQuoteRequest(messageReceived);
                    break;
                case "/LOGIN_CHANGED":
                    fillLoginChanged();
                    break;
                case "/REQUEST_ORDER_DELETION":
                    fillOrderDeletionRequest(messageReceived);
                    break;
                case "/REQUEST_TRADING_MASK":
                    // Expected format: key|tool|action
                    if (messageReceived != null) {
                        // The pipe is escaped because split takes a regular expression; a message
                        // such as "k1_k2_k3|tool|b" yields three parts, and any other count, e.g.
                        // a missing action, drops the request without a response.
                        String[] parts = messageReceived.split("\\|");
                        if (parts.length == 3) {
                            fillTradingMaskRequest(parts[0], parts[1], parts[2]);
                        }
                    }
                    break;
                case "/CONFIRM_TRADE":
                    if (messageReceived != null) {
                        try {
                            // The message must be a JSON object with string fields postEvent and
                            // sendBack; a missing field or malformed JSON throws JSONException,
                            // which is only printed, so the watch gets no response.
                            JSONObject json = new JSONObject(messageReceived);
                            String postEvent = json.getString("postEvent");
                            String sendBack = json.getString("sendBack");
                            fillTradeConfirmationRequest(postEvent, sendBack);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Chooses the quotes list from the label sent by the watch: a QuotesListAction constant name
     * selects that list, and any other label is treated as a raw personal page.
     */
    private void fillQuotesListRequest(String labelRequested) {
        if (labelRequested != null) {
            PersonalPage personalPage = null;
            QuotesServices quotesServices = Services.info(QuotesServices.class);
            Call<List<Quote>> call;

            QuotesListAction listAction;
            try {
                // valueOf throws for any label that is not an exact constant name, and that
                // exception is the route by which personal pages reach the default branch below.
                listAction = QuotesListAction.valueOf(labelRequested);
            } catch (Exception e) {
                listAction = QuotesListAction.PERSONAL_PAGE;
                personalPage = PersonalPage.getFromRaw(labelRequested);
                Log.d(TAG, labelRequested + " can not be casted to QuotesListAction. Falling back to Personal Page");
            }

            switch (listAction) {
                case FAVORITES:
                    call = quotesServices.getQuotes(QuotesListType.FAVORITES, getFavoritesStockKeys());
                    break;
                case MOVERS:
                    QuotesMarket market = QuotesPreferences.getInstance().getMoversMarket();
                    // Movers is the only branch that passes a count, taken from
                    // Config.moversCount, along with the market stored in QuotesPreferences.
                    call = quotesServices.getQuotes(QuotesListType.MOVERS, market, "movers", Config.getInstance().moversCount);
                    break;
                case BEST_VOLUME:
                    QuotesMarket bestVolumeMarket = QuotesPreferences.getInstance().getBestVolumeMarket();
                    call = quotesServices.getQuotes(QuotesListType.QUOTES, bestVolumeMarket, "best_volume");
                    break;
                case BEST_TURNOVER:
                    QuotesMarket bestTurnoverMarket = QuotesPreferences.getInstance().getBestTurnoverMarket();
                    call = quotesServices.getQuotes(QuotesListType.QUOTES, bestTurnoverMarket, "best_turnover");
                    break;
                default:
                    // Remaining actions, including PERSONAL_PAGE, build their call through
                    // QuotesManager; the Realm is closed right after the call object is built and
                    // before it is enqueued, so the manager must not need it once the call exists.
                    Realm realm = Realm.getDefaultInstance();
                    call = new QuotesManager(realm).getQuotesListNetworkCall(quotesServices, listAction, null, personalPage);
                    realm.close();
            }

            // A null call from QuotesManager means no request is made and the watch receives
            // nothing.
            if (call != null) {
                call.enqueue(QuotesRequestListener.INSTANCE);
            }
        }
    }

    /**
     * Reads the stock keys of the locally stored list named "local": with no such list the default
     * keys smi and $smi are used, and a list with no quotes collection gives an empty array.
     */
    private String[] getFavoritesStockKeys() {
        String[] stockKeys;
        Realm realm = Realm.getDefaultInstance();
        QuotesList favorites = realm.where(QuotesList.class).equalTo("name", "local").findFirst();
        if (favorites != null) {
            RealmList<Quote> quotes = favorites.getQuotes();
            if (quotes != null) {
                stockKeys = new String[quotes.size()];
                for (int i = 0; i < quotes.size(); i++) {
                    stockKeys[i] = quotes.get(i).getKey();
                }
            } else {
                stockKeys = new String[]{};
            }
        } else {
            stockKeys = new String[]{"smi", "$smi"};
        }
        realm.close();
        return stockKeys;
    }

    /**
     * This and the other no-argument requests ignore any data sent with them and differ only in
     * the queried resource and the listener that answers.
     */
    private void fillAccountRequest() {
        Services.account(AccountServices.class).queryResource(false, QueryName.accountOverview).enqueue(AccountOverviewRequestListener.INSTANCE);
    }

    private void fillOrdersListRequest() {
        Services.account(AccountServices.class).queryResource(false, QueryName.openOrders).enqueue(OrdersListRequestListener.INSTANCE);
    }

    private void fillOrderDeletionRequest(String orderToDeleteInformation) {
        if (orderToDeleteInformation != null) {
            // The message must hold exactly two pipe-separated parts, the order number and the xch
            // id as logged below, e.g. "123|7"; any other shape sends no request.
            String[] data = orderToDeleteInformation.split("\\|");
            if (data.length == 2) {
                Log.d(TAG, "order to be deleted number " + data[0] + " xch id " + data[1]);
                Services.trading(TradingServices.class).deleteOrder(data[0], data[1]).enqueue(DeleteOrderRequestListener.INSTANCE);
            }
        }
    }

    private void fillAssetsListRequest() {
        Services.account(AccountServices.class).queryResource(false, QueryName.assets).enqueue(AssetsListRequestListener.INSTANCE);
    }

    private void fillLoginChanged() {
        // A login change from the watch refetches the personal pages, and the result goes to
        // LoginRequestListener.
        Services.info(QuotesServices.class).getPersonalPages().enqueue(LoginRequestListener.INSTANCE);
    }

    private void fillFullQuoteRequest(String quoteKey) {
        if (quoteKey != null) {
            // A full-quote request also issues the plain quote request, so two independent calls
            // run and their listeners receive results in whatever order the calls complete.
            fillQuoteRequest(quoteKey);
            Services.info(QuotesServices.class).getFullquoteSplitted(quoteKey).enqueue(FullQuoteRequestListener.INSTANCE);
        }
    }

    private void fillQuoteRequest(String quoteKey) {
        if (quoteKey != null) {
            // The key is requested as a one-entry favorites quotes list, which matches
            // QuoteRequestListener taking the first element of the returned list.
            Services.info(QuotesServices.class).getQuotes(QuotesListType.FAVORITES, quoteKey) .enqueue(QuoteRequestListener.INSTANCE);
        }
    }

    private void fillTradingMaskRequest(String key, String tool, String action) {
        // The key must split on underscores into exactly three parts, e.g. "a_b_c" passes a, b and
        // c to getTradingMask; any other count sends nothing.
        String[] parts = key.split("_");
        if (parts.length == 3) {
            Map<String, String> extraParameter = Collections.emptyMap();
            DisclaimerInputs disclaimerInputs = new DisclaimerInputs(Collections.emptyMap());
            // For example a white-label id "x" and tool "list" give "x.w.list,f".
            String fIntegration = WhiteLabel.getInstance().id + ".w." + tool + ",f";

            TransactionType transactionType = null;
            // Action "b" maps to TransactionType.B and "s" to S; any other value leaves it null
            // and the mask is still requested.
            if ("b".equals(action)) {
                transactionType = TransactionType.B;
            } else if ("s".equals(action)) {
                transactionType = TransactionType.S;
            }

            Services.trading(com.mivetix.android.framework.trading.network.TradingServices.class).getTradingMask(parts[0], parts[1], parts[2], true, transactionType, extraParameter, fIntegration, disclaimerInputs).enqueue(TradeRequestListener.INSTANCE);
        }
    }

    private void fillTradeConfirmationRequest(String postEvent, String sendBack) {
        // postEvent becomes the sole key of a map with an empty value, while sendBack is parsed
        // from URL-parameter form into a map.
        Map<String, String> confirmPostEvent = Collections.singletonMap(postEvent,"");
        Map<String, String> confirmSendBack = StringExtensionKt.urlParametersToMap(sendBack);

        Services.trading(com.mivetix.android.framework.trading.network.TradingServices.class).getTradeAcknowledgement(confirmPostEvent, confirmSendBack).enqueue(TradeConfirmationRequestListener.INSTANCE);
    }

    /**
     * Puts the data item asynchronously; the outcome is only logged, so a failed put is neither
     * retried nor reported to the listener that built the request.
     */
    public void sendDataItemResponse(PutDataMapRequest putDataMapRequest) {
        PendingResult<DataApi.DataItemResult> pendingResult = Wearable.DataApi.putDataItem(getGoogleApiClient(), putDataMapRequest.asPutDataRequest());

        pendingResult.setResultCallback(new ResultCallback<DataApi.DataItemResult>() {
            @Override
            public void onResult(@NonNull DataApi.DataItemResult dataItemResult) {
                Status status = dataItemResult.getStatus();
                if (status.getStatusCode() != CommonStatusCodes.SUCCESS) {
                    Log.d(TAG, "DataItem not sent");
                } else {
                    Log.d(TAG, "DataItem sent");
                }
            }
        });
    }
}
