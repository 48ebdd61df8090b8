package com.mivetix.android.framework.helper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.JsonSyntaxException;
import com.mivetix.android.framework.R;
import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.model.ErrorMessage;
import com.mivetix.android.framework.model.account.M2;
import com.mivetix.android.framework.network.Services;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.mivetix.android.framework.common.ConstantsKt.HTTP_CODE_LOGOUT;
import static com.mivetix.android.framework.common.ConstantsKt.HTTP_CODE_REGENERATE_M2_CHALLENGE;

/**
 * Stateless helper shared through one instance; every handler reads the framework callbacks at
 * call time.
 */
public final class NetworkRequestHelper {

    private static final String TAG = "NetworkRequestHelper";
    /**
     * (?s) lets the dot cross newlines, and the greedy group backtracks to the last "<!DOCTYPE".
     * Everything from there to the end is dropped. For example, "{\"a\":1}<!DOCTYPE html>..."
     * becomes "{\"a\":1}".
     */
    private static final Pattern HTML_PATTERN = Pattern.compile("(?s)(.*)<!DOCTYPE.*");

    // region Singleton pattern
    private static final NetworkRequestHelper INSTANCE = new NetworkRequestHelper();

    private NetworkRequestHelper() {
    }

    public static NetworkRequestHelper getInstance() {
        return INSTANCE;
    }
    // endregion

    /**
     * Tries to convert the error body to the specified type
     *
     * @param responseBody the response body retrieved from the error or success body
     * @param type the type to convert the response to
     * @param <T> the type to convert the response to
     *
     * @return the response as an object of type T, or null if it could not be parsed
     */
    @Nullable
    public <T> T convertResponse(@Nullable final ResponseBody responseBody, @NonNull final Class<T> type) {
        // A missing body and an unparsable body both give null, so callers cannot tell them apart.
        if (responseBody == null) {
            return null;
        }

        try {
            // The body can be read only once, so convert each body at most once. An empty body
            // becomes "", which Gson turns into null.
            String json = getCleanJson(responseBody.string());
            return Services.gson.fromJson(json, type);
        } catch (@NonNull IOException | JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Goes through the HTML page to look for meta tags, and returns the type of
     * message.
     *
     * @param bodyText HTML page
     * @return the type of message
     */
    @NonNull
    public Mivetix.Callbacks.HTMLMessageType detectHTMLContent(@Nullable final String bodyText) {
        if (bodyText != null && !bodyText.isEmpty()) {
            if ((bodyText.toLowerCase(Locale.getDefault()).contains("<html"))) {
                // HashMap order is unspecified. If a page has both a login tag and a sorry tag,
                // the one that wins is not fixed.
                for (@NonNull final Map.Entry<String, String> pair : getMetaTags(bodyText).entrySet()) {
                    final String name = pair.getKey();
                    final String content = pair.getValue();
                    if (NetworkRequestHelper.isLoginMetaTag(name, content)) {
                        return Mivetix.Callbacks.HTMLMessageType.LOGIN;
                    } else if (NetworkRequestHelper.isSorryPageMetaTag(name)) {
                        // The sorry tag's content names the message type itself; unknown values
                        // give UNKNOWN.
                        return NetworkRequestHelper.getHTMLMessageType(content);
                    }
                }

                // Fallback when no recognised meta tag is found. This text match is
                // case-sensitive, unlike the "<html" check above.
                if (bodyText.contains("AuthClearFrames")) {
                    return Mivetix.Callbacks.HTMLMessageType.LOGIN;
                } else {
                    return Mivetix.Callbacks.HTMLMessageType.NO_HTML;
                }
            }
        }

        return Mivetix.Callbacks.HTMLMessageType.NO_HTML;
    }

    /**
     * {@link this.handleCommonErrors(context, response, call, listener, boolean)} with user feedback set to true
     */
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public <T> boolean handleCommonErrors(@Nullable final Context context, @Nullable final Response<T> response,
                                          @Nullable final Call<T> call, @NonNull final Callback<T> listener) {
        // Same as the overload below, with user feedback switched on.
        return handleCommonErrors(context, response, call, listener, true);
    }

    /**
     * {@link this.handleCommonErrors(context, response, call, listener, boolean)} with user
     * feedback; when the error asks for a login (401, 440), resumeAction runs once the user has
     * logged in.
     */
    public <T> boolean handleCommonErrors(@Nullable final Context context, @Nullable final Response<T> response,
                                          @Nullable final Call<T> call, @NonNull final Callback<T> listener,
                                          @Nullable final Runnable resumeAction) {
        if (response != null && resumeAction != null
                && (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED || response.code() == HTTP_CODE_LOGOUT)) {
            Mivetix.getInstance().resumeAfterLogin(resumeAction);
        }
        return handleCommonErrors(context, response, call, listener, true);
    }

    /**
     * Handles the common errors. Returns false, if there wasn't any common error.
     *
     * @param context the current context
     * @param response the request's response, or null if it the request failed
     * @param call the call object, which has been used for the request to retry it
     * @param listener the listener to callback the calls to
     * @param doUserFeedback whether this method should display something for the user in
     *                       case of an error, or just fail silently and log it.
     * @param <T> the response's type
     * @return true if the errors were handled, false otherwise
     */
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public <T> boolean handleCommonErrors(@Nullable final Context context, @Nullable final Response<T> response,
                                          @Nullable final Call<T> call, @NonNull final Callback<T> listener, final boolean doUserFeedback) {
        // A missing response (the request itself failed; see handleFailure) and any 2xx are left
        // to the caller.
        if (response == null) {
            return false;
        }

        if (response.isSuccessful()) {
            return false;
        }

        final ResponseBody errorBody = response.errorBody();

        // Every listed code returns true whether or not anything was shown. Only the default
        // branch can return false and hand the error back to the caller.
        switch (response.code()) {
            case 451: // unavailable for legal reasons: treated as handled, nothing shown
                return true;
            case HttpURLConnection.HTTP_INTERNAL_ERROR:
                handleServerError(context, doUserFeedback);
                return true;
            case HTTP_CODE_LOGOUT: // logout timeout
                handleLogout(context, errorBody, doUserFeedback);
                return true;
            case HTTP_CODE_REGENERATE_M2_CHALLENGE: // a new M2 hash nonce is required
                // The body is parsed as M2 before the retry. A missing or unparsable body still
                // passes null on to regenerateM2.
                handleM2HashNonce(convertResponse(errorBody, M2.class), call, listener);
                return true;
            case HttpURLConnection.HTTP_UNAUTHORIZED:
                handleUnauthorized(doUserFeedback);
                return true;
            case HttpURLConnection.HTTP_FORBIDDEN:
                handleForbidden(context, errorBody, doUserFeedback);
                return true;
            default:
                return handleGenericError(context, errorBody, doUserFeedback);
        }
    }

    public void handleFailure(@Nullable final Context context, @Nullable final Throwable t) {
        handleFailure(context, t, true);
    }

    /**
     * Handles the failure causes
     *
     * @param context the current context
     * @param t the throwable
     * @param doUserFeedback whether this method should display something for the user in
     *                       case of an error, or just fail silently and log it.
     */
    public void handleFailure(@Nullable final Context context, @Nullable final Throwable t,
                              final boolean doUserFeedback) {
        if (t == null) {
            return;
        }

        // Only an unknown host counts as no network. Timeouts and all other failures are only
        // logged, never shown.
        if (t instanceof UnknownHostException) {
            handleNoNetwork(context, doUserFeedback);
        } else if (t instanceof SocketTimeoutException) {
            handleTimeout(t);
        } else {
            Log.d(TAG, "", t);
        }
    }

    /**
     * @param dirty The JSON coming from the server, which can include [ ... ]<!DOCTYPE ... []>[ ... ] at the end
     * @return The cleaned-up JSON, without the <!DOCTYPE> part
     */
    @NonNull
    private String getCleanJson(@Nullable final String dirty) {
        if (dirty == null || dirty.isEmpty()) {
            return "";
        }

        if (dirty.contains("<!DOCTYPE")) {
            // Only called when the marker is present, so non-HTML JSON is returned unchanged.
            return HTML_PATTERN.matcher(dirty).replaceAll("$1");
        }

        return dirty;
    }

    /**
     * Tries to process the html
     *
     * @param html as a String
     * @return the type of message contained in the html
     */
    @NonNull
    static Mivetix.Callbacks.HTMLMessageType getHTMLMessageType(@Nullable final String html) {
        try {
            if (html != null) {
                // Case-insensitive match against the enum constant names. Any other value,
                // including an empty one, gives UNKNOWN.
                return Mivetix.Callbacks.HTMLMessageType.valueOf(html.toUpperCase(Locale.getDefault()));
            } else {
                return Mivetix.Callbacks.HTMLMessageType.UNKNOWN;
            }
        } catch (@NonNull IllegalArgumentException e) {
            return Mivetix.Callbacks.HTMLMessageType.UNKNOWN;
        }
    }

    /**
     * Collects the name and content of every meta tag of the page
     *
     * @param html the HTML page
     * @return the meta tags' contents, keyed by their names
     */
    @NonNull
    static Map<String, String> getMetaTags(@NonNull final String html) {
        @NonNull final Map<String, String> metaTags = new HashMap<>();

        final Document doc = Jsoup.parse(html);

        for (@NonNull Element element : doc.select("meta")) {
            // Tags missing either attribute are skipped. When a name repeats, the last tag's
            // content is kept.
            if (element.hasAttr("name") && element.hasAttr("content")) {
                metaTags.put(element.attr("name"), element.attr("content"));
            }
        }

        return metaTags;
    }

    /**
     * Tries to convert the error body to a {@link ErrorMessage}.
     *
     * @param context the current context.
     * @param responseBody the response body holding the error message
     * @param doUserFeedback whether this method should display something for the user in
     *                       case of an error, or just fail silently and log it.
     * @return whether it could handle the error by simply displaying a message, or if the calling code should handle it
     */
    private boolean handleGenericError(@Nullable final Context context, @Nullable final ResponseBody responseBody,
                                       final boolean doUserFeedback) {
        // Without a context, or with feedback off, the body is left unread and the caller must
        // handle the error.
        if (context == null || !doUserFeedback) {
            return false;
        }

        final ErrorMessage errorMessage = convertResponse(responseBody, ErrorMessage.class);

        if (errorMessage != null) {
            final String message = errorMessage.getMessage();
            // Only a non-empty server message counts as handled.
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                return true;
            }
        }
        return false;
    }

    private void handleForbidden(@Nullable final Context context, @Nullable final ResponseBody response,
                                 final boolean doUserFeedback) {
        // A 403 without a body does nothing, not even clearing credentials.
        if (response == null) {
            return;
        }

        final Mivetix mivetix = Mivetix.getInstance();
        final Mivetix.Callbacks callbacks = mivetix.getCallbacks();
        if (callbacks != null) {
            callbacks.clearCredentials();
        }

        // The server message is preferred. The fixed blocked-account text appears only when there
        // is none. This call consumes the body.
        if (!handleGenericError(context, response, doUserFeedback) && context != null && doUserFeedback) {
            Toast.makeText(context, R.string.sq_account_blocked, Toast.LENGTH_SHORT).show();
        }
    }

    private <T> void handleM2HashNonce(@Nullable final M2 m2,
                                       @Nullable final Call<T> call, @NonNull final Callback<T> listener) {
        final Mivetix mivetix = Mivetix.getInstance();
        final Mivetix.Callbacks callbacks = mivetix.getCallbacks();
        if (callbacks != null) {
            // Runs before the retry is enqueued.
            callbacks.regenerateM2(m2);
        }

        if (call != null) {
            // A call can be executed only once, so a clone repeats the same request and reports to
            // the same listener. Any further 442 comes back through this path again.
            call.clone().enqueue(listener);
        }
    }

    private void handleLogout(@Nullable final Context context, @Nullable final ResponseBody response,
                              final boolean doUserFeedback) {
        final Mivetix mivetix = Mivetix.getInstance();
        final Mivetix.Callbacks callbacks = mivetix.getCallbacks();
        if (callbacks != null) {
            callbacks.clearCredentials();
        }

        // Credentials are cleared even in silent mode; the login screen and dialog appear only
        // with feedback.
        if (!doUserFeedback) {
            return;
        }

        if (callbacks != null) {
            callbacks.displayLogin();
        }

        if (context != null) {
            final ErrorMessage errorMessage = convertResponse(response, ErrorMessage.class);
            final String message;
            if (errorMessage != null) {
                message = errorMessage.getMessage();
            } else {
                message = "";
            }

            // The dialog is shown only when the server sent a message. It cannot be cancelled, so
            // the user must tap OK.
            if (!TextUtils.isEmpty(message)) {
                new MaterialAlertDialogBuilder(context)
                    .setCancelable(false)
                    .setMessage(message)
                    .setPositiveButton(R.string.sq_ok, null)
                    .show();
            }
        }
    }

    /**
     * With feedback on but no context, nothing is shown or logged.
     */
    private void handleNoNetwork(@Nullable final Context context, final boolean doUserFeedback) {
        if (doUserFeedback) {
            if (context != null) {
                Toast.makeText(context, R.string.sq_no_network, Toast.LENGTH_SHORT).show();
            }
        } else {
            Log.d(TAG, "No network");
        }
    }

    private void handleServerError(@Nullable final Context context, final boolean doUserFeedback) {
        if (doUserFeedback) {
            if (context != null) {
                Toast.makeText(context, R.string.sq_service_unavailable, Toast.LENGTH_LONG).show();
            }
        } else {
            Log.d(TAG, "Service unavailable");
        }
    }

    private void handleTimeout(@Nullable final Throwable throwable) {
        Log.d(TAG, "Timeout", throwable);
    }

    /**
     * Without callbacks this does nothing. Feedback only controls whether login is displayed.
     */
    private void handleUnauthorized(final boolean doUserFeedback) {
        final Mivetix mivetix = Mivetix.getInstance();
        final Mivetix.Callbacks callbacks = mivetix.getCallbacks();
        if (callbacks != null) {
            callbacks.clearCredentials();

            if (doUserFeedback) {
                callbacks.displayLogin();
            }
        }
    }

    /**
     * Exact, case-sensitive values; only "AUTHCLEARFRAMES" or "LOGIN" under "LOGINPAGE" count.
     */
    static boolean isLoginMetaTag(@Nullable final String name, @Nullable final String content) {
        return "LOGINPAGE".equals(name)
                && ("AUTHCLEARFRAMES".equals(content)
                || "LOGIN".equals(content));
    }

    static boolean isSorryPageMetaTag(@Nullable final String name) {
        return "SORRYPAGE".equals(name);
    }
}
