/*
 * Rewrites each request passing through an OkHttp client before it is sent. It fills literal
 * {platform} and {root_folder} path segments, adds fixed query parameters and device headers, and
 * lets the host's callbacks alter the builders. It then adds a default mid when no device identity
 * is present and collapses repeated URL_PARAM headers into one. The auto-refresh flag is static,
 * so a setAutoRefreshedRequest call affects every instance's requests until it changes, and each
 * new instance resets it to false.
 */
package com.mivetix.android.framework.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.pm.PackageInfoCompat;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.extension.IterableExtensionKt;
import com.mivetix.android.framework.helper.Device;
import com.mivetix.android.framework.whiteLabel.data.model.WhiteLabelDto;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class SQInterceptor implements Interceptor {

    public static final String MID_PARAMETER = "mid";
    public static final String URL_PARAM_HEADER = "URL_PARAM";

    private static final String DEFAULT_MID = "0";
    private static final String PLATFORM = "android";

    private static boolean isRequestFromAutoRefresh;

    private final String rootFolder;
    private final String versionCode;
    private final Device device;

    public SQInterceptor(String rootFolder, Context context) {
        this.rootFolder = rootFolder;
        // Resolved once per interceptor, so every request it handles carries the same version.
        this.versionCode = getVersionCode(context);
        this.device = new Device(context);
        SQInterceptor.isRequestFromAutoRefresh = false;
    }

    private void addHeaders(@NotNull Request.Builder request) {
        // The flag is read per request: requests built while it is true carry the marker, and
        // later ones have it removed.
        if (SQInterceptor.isRequestFromAutoRefresh) {
            request.addHeader("X-SQ-Autorefresh", "1");
        } else {
            request.removeHeader("X-SQ-Autorefresh");
        }
        request.addHeader("x-app-version", this.device.getVersionName());
        request.addHeader("x-device-model", this.device.getModel());

        // Guarded because getSafeName, or OkHttp's own header-value check, may throw
        // IllegalArgumentException; "unknown" is sent instead.
        try {
            String name = this.device.getSafeName();
            request.addHeader("x-device-name", name);
        } catch (IllegalArgumentException ex) {
            request.addHeader("x-device-name", "unknown");
        }

        request.addHeader("x-device-type", PLATFORM);
        request.addHeader("x-os-version", this.device.getOsVersion());
        // header replaces any existing value, unlike addHeader above, so these four never appear
        // twice.
        request.header("User-Agent", this.device.getUserAgent());
        request.header("x-window-width", this.device.getScreenWidth());
        request.header("x-window-height", this.device.getScreenHeight());
    }

    @NotNull
    @Override
    public Response intercept(@NotNull Interceptor.Chain chain) throws IOException {
        WhiteLabelDto whiteLabel = WhiteLabelDto.fromName("mivetix");
        List<String> pathSegments = chain.request().url().pathSegments();
        Request.Builder request = chain.request().newBuilder();
        HttpUrl.Builder url = chain.request().url().newBuilder();
        Locale locale = Locale.getDefault();

        // Matches only segments that are exactly the placeholder text, so
        // /{platform}/{root_folder}/quotes becomes /android/<rootFolder>/quotes. With a null root
        // folder, that placeholder is left as it is.
        int platformIndex = pathSegments.indexOf("{platform}");
        int rootFolderIndex = pathSegments.indexOf("{root_folder}");

        if (platformIndex >= 0) {
            url.setPathSegment(platformIndex, PLATFORM);
        }
        if (rootFolderIndex >= 0 && this.rootFolder != null) {
            url.setPathSegment(rootFolderIndex, this.rootFolder);
        }

        url.addQueryParameter("api", "2");
        url.addQueryParameter("format", "json");
        url.addQueryParameter("formatNumbers", "true");
        url.addQueryParameter("framework", Mivetix.getInstance().getFrameworkVersion());
        url.addQueryParameter("l", locale.getLanguage());
        url.addQueryParameter("locale", locale.toString());
        url.addQueryParameter("mobile", PLATFORM);
        url.addQueryParameter("version", this.versionCode);
        url.addQueryParameter("wl", whiteLabel.getId());

        addHeaders(request);

        // Callbacks run after the defaults are set and before ensureMid, so a callback that adds
        // mid or an x-device-id header keeps mid=0 out.
        Mivetix.Callbacks callbacks = Mivetix.getInstance().getCallbacks();
        boolean shouldContinue = callbacks == null || callbacks.interceptRequest(request, url);

        if (!shouldContinue) {
            // the callbacks rejected the request
            chain.call().cancel();
        }
        ensureMid(url, request);

        // The finished URL is put on the request before the URL_PARAM clean-up.
        return chain.proceed(cleanHeaders(request.url(url.build()).build()));
    }

    public static void setAutoRefreshedRequest(boolean enabled) {
        SQInterceptor.isRequestFromAutoRefresh = enabled;
    }

    /**
     * Several URL_PARAM values become one header holding them joined by IterableExtensionKt.join.
     * Without that header, the request is returned unchanged.
     */
    private Request cleanHeaders(Request request) {
        Headers headers = request.headers();

        // is there a URL_PARAM header ?
        if (headers.get(URL_PARAM_HEADER) != null) {
            // join all the URL_PARAM values into a single header
            Headers newHeaders = headers.newBuilder()
                    .set(URL_PARAM_HEADER, IterableExtensionKt.join(headers.values(URL_PARAM_HEADER), null))
                    .build();
            // and return the request with the new headers
            return request.newBuilder().headers(newHeaders).build();
        }
        return request;
    }

    private void ensureMid(@NotNull HttpUrl.Builder url, @NotNull Request.Builder request) {
        // if there is no mid query parameter and no 'x-device-id' header, add mid=0 to the query parameters
        boolean hasMid = url.build().queryParameter(MID_PARAMETER) != null;
        // Both builders are built here only to read their current state; the request actually sent
        // is built later in intercept.
        boolean hasXDevice = !TextUtils.isEmpty(request.build().header("x-device-id"));
        if (!hasMid && !hasXDevice) {
            url.addQueryParameter(MID_PARAMETER, DEFAULT_MID);
        }
    }

    private String getVersionCode(Context context) {
        String version;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The long version code gets a ".0" suffix, so 1042 is sent as "1042.0". An unknown
            // package sends an empty version.
            version = PackageInfoCompat.getLongVersionCode(info) + ".0";
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        return version;
    }
}
