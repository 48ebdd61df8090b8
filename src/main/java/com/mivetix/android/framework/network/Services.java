/*
 * Builds Retrofit service proxies for the app's hosts. Each public method picks a base URL and
 * root folder from Urls, several of them by login state, and passes them to getInstance, which
 * pairs a new Retrofit with a client from getOkHttpClient. That client sits in a static field and
 * is rebuilt from its predecessor on every call. All services therefore share its cookie jar and
 * connection pool, while each gets its own SQInterceptor for its root folder. The single Gson
 * instance feeds the JSON converter of every proxy.
 */
package com.mivetix.android.framework.network;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mivetix.android.framework.common.InjectForLegacyHelper;
import com.mivetix.android.framework.config.Urls;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.koin.java.KoinJavaComponent;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class Services {

    private static OkHttpClient okHttpClient;
    private static final List<String> UNSAFE_ENVIRONMENTS;

    /**
     * Lenient, so Gson accepts JSON that strict parsing would reject. The date pattern ends in a
     * numeric zone offset.
     */
    public static final Gson gson = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            .setLenient()
            .create();

    static {
       UNSAFE_ENVIRONMENTS = Arrays.asList("internal", "preprod", "staging");
    }

    private Services() {
    }

    public static <T> T account(Class<T> services) {
        return getInstance(Urls.getInstance().accountBase, services, Urls.getInstance().accountPath);
    }

    public static <T> T login(Class<T> services) {
        return  getInstance(Urls.getInstance().accountBase, services, Urls.getInstance().loginPath);
    }

    public static <T> T info(Class<T> services) {
        // The host is chosen by the login state at the moment of the call, so a proxy made before
        // login keeps the non-premium host.
        return info(services, isConnected());
    }

    public static <T> T info(Class<T> services, boolean premium) {
        final Urls urls = Urls.getInstance();
        return getInstance(premium ? urls.infoPremiumBase : urls.infoBase, services,
                premium ? Urls.getInstance().infoPremiumPath : Urls.getInstance().infoPath);
    }

    public static <T> T lending(Class<T> services) {
        return getInstance(Urls.getInstance().lendingBase, services, Urls.getInstance().lendingPath);
    }

    public static <T> T news(Class<T> services) {
        return getInstance(
                isConnected() ? Urls.getInstance().infoPremiumBase : Urls.getInstance().infoBase,
                services,
                isConnected() ? Urls.getInstance().newsPremiumPath : Urls.getInstance().newsPath);
    }

    /** The Pulse community server. */
    public static <T> T pulse(Class<T> services) {
        return getInstance(Urls.getInstance().pulseBase, services, Urls.getInstance().pulsePath);
    }

    /** The Pulse server, waiting up to readTimeoutSeconds for an answer (long polling). */
    public static <T> T pulse(Class<T> services, long readTimeoutSeconds) {
        final String baseUrl = Urls.getInstance().pulseBase;
        // Copies the freshly rebuilt client with a longer read timeout, so the other services keep
        // the default timeout. The getOkHttpClient call still replaces the static client as it
        // always does.
        final OkHttpClient client = getOkHttpClient(Urls.getInstance().pulsePath).newBuilder()
                .readTimeout(readTimeoutSeconds, TimeUnit.SECONDS)
                .build();
        // Uses the same empty-URL fallback and converter order as getInstance.
        return new Retrofit.Builder()
                .baseUrl(TextUtils.isEmpty(baseUrl) ? "http://127.0.0.1/" : baseUrl)
                .client(client)
                .addConverterFactory(SQGsonConverterFactory.create(gson))
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
                .create(services);
    }

    /** The premium information host, whatever the login state. */
    public static <T> T premium(Class<T> services) {
        return info(services, true);
    }

    public static <T> T rescue(Class<T> services) {
        // No root folder is given, so a {root_folder} segment in these paths stays unfilled.
        return getInstance(Urls.getInstance().rescue, services, null);
    }

    public static <T> T secure(Class<T> services) {
        // When logged in, the premium information host replaces the secure host. In both cases the
        // path has no root folder.
        return getInstance(isConnected() ? Urls.getInstance().infoPremiumBase : Urls.getInstance().secure, services, null);
    }

    public static <T> T trading(Class<T> services) {
        return getInstance(Urls.getInstance().tradingBase, services, Urls.getInstance().tradingPath);
    }

    public static <T> T ws(Class<T> services) {
        return getInstance(
                isConnected() ? Urls.getInstance().wsPremiumBase : Urls.getInstance().wsBase,
                services,
                isConnected() ? Urls.getInstance().wsPremiumPath : Urls.getInstance().wsPath);
    }

    private static boolean shouldDisableSSLCheck() {
        return false;
    }

    private static void disableSSLCheck(OkHttpClient.Builder builder) {

        // Create a trust manager that does not validate certificate chains
        final X509TrustManager[] trustAllCerts = new X509TrustManager[] {new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {

            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {

            }

            public void checkServerTrusted(X509Certificate[] chain, String authType, String host) {

            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        } };

        try {
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            sslContext.init(null, trustAllCerts, new SecureRandom());

            // Create an ssl socket factory with our all-trusting manager
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            builder.sslSocketFactory(sslSocketFactory, trustAllCerts[0]);
        } catch (KeyManagementException | NoSuchAlgorithmException ignored) {
        }

        builder.hostnameVerifier((hostname, session) -> true);
    }

    private static <T> T getInstance(@Nullable String baseUrl, Class<T> serviceClass, @Nullable String rootFolder) {
        Retrofit.Builder builder = new Retrofit.Builder();
        if (TextUtils.isEmpty(baseUrl)) {
            builder.baseUrl("http://127.0.0.1/");
        } else {
            builder.baseUrl(baseUrl);
        }
        // Retrofit asks converter factories in the order they were added, so the JSON factory is
        // consulted before the scalars one.
        return builder
                .client(getOkHttpClient(rootFolder))
                .addConverterFactory(SQGsonConverterFactory.create(gson))
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
                .create(serviceClass);
    }

    public static OkHttpClient getOkHttpClient(String rootFolder) {
        final OkHttpClient.Builder builder;
        if (okHttpClient == null) {
            // The cookie jar is set only when the first client is built; later clients inherit it,
            // along with the connection pool, through newBuilder.
            builder = new OkHttpClient.Builder()
                    .cookieJar(InjectForLegacyHelper.INSTANCE.getCookieJar());

            if (shouldDisableSSLCheck()) {
                disableSSLCheck(builder);
                // Allows for the development url to get through
                builder.connectionSpecs(Arrays.asList(ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT));
            }
        } else {
            builder = okHttpClient.newBuilder();
            // Clearing the network interceptors stops each rebuild from stacking another
            // SQInterceptor and logger on top of those from the previous call.
            builder.networkInterceptors().clear();
        }

        // Koin must already provide a Context before the first service is requested, or this
        // lookup fails.
        builder.addNetworkInterceptor(new SQInterceptor(rootFolder, KoinJavaComponent.get(Context.class)));

        final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // bodies and headers are not logged, they may carry credentials and session cookies
        loggingInterceptor.level(HttpLoggingInterceptor.Level.BASIC);
        builder.addNetworkInterceptor(loggingInterceptor);

        // The new client replaces the static one, so the next call starts from this one's
        // settings.
        okHttpClient = builder.build();
        return okHttpClient;
    }

    private static boolean isConnected() {
        // Login state is read through the legacy helper on every call and is not cached here.
        return InjectForLegacyHelper.INSTANCE.isLoggedIn();
    }
}
