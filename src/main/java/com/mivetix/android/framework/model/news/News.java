/*
 * Realm-stored news item keyed by newsId, plus static helpers that prepare its body for display.
 * Every getter and setter goes through a realmGet$ or realmSet$ accessor, so a Realm proxy
 * subclass can override those accessors and read and write the database instead of the plain
 * fields. getContentWithProviderLogo takes the percent-encoded body from getContent, adds a
 * provider logo image and wraps the result in a body element. hasContent uses the same encoding to
 * decide whether there is anything to wrap.
 */
package com.mivetix.android.framework.model.news;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.mivetix.android.framework.model.RealmString;

import io.realm.NewsRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;

public class News extends RealmObject implements NewsRealmProxyInterface {

    public static final String NEWS_ID = "model:news_id";

    /**
     * DateFormat is not synchronized, so this shared instance must not be used from several
     * threads at once. Its locale is the default at class load.
     */
    @NonNull
    private static final DateFormat DATE_TIME_FORMATTER = DateFormat.getDateTimeInstance();

    private String body;

    private String headline;

    private RealmList<RealmString> imageNames;

    private String language;

    @PrimaryKey
    private int newsId;

    private boolean premium;

    private String provider;

    private String providerLogo;

    private boolean read;

    private RealmList<RealmString> stockKeys;

    private long timestamp;

    /**
     * A null body returns null, and an empty body returns "" with no wrapping. The image tag and
     * body element are appended as plain markup after the percent-encoded body text.
     */
    public static String getContentWithProviderLogo(News news) {
        String content = getContent(news);

        // hasContent calls getContent again, so the body is encoded a second time only for this
        // check.
        if (hasContent(news)) {
            String provider = news.getProvider();
            String providerLogo = news.getProviderLogo();
            // The logo is added only when both provider and logo are non-empty. The body wrapper
            // is applied either way.
            if (!TextUtils.isEmpty(provider) && !TextUtils.isEmpty(providerLogo)) {
                if (providerLogo.startsWith("https://premium")) {
                    providerLogo = providerLogo.replaceFirst("https://premium", "https://www");
                }
                content = content + "<img alt=\"" + provider + "\" src=\"" + providerLogo + "\" title=\"" + provider + "\" style=\"float: right;\" />";
            }
            content = "<body style=\"margin: 0; padding: 0;\">" + content + "</body>";
        }

        return content;
    }

    /**
     * The long is boxed and passed to Format.format(Object), which treats a Number as epoch
     * milliseconds.
     */
    public static String getFormattedDate(@NonNull News news) {
        return DATE_TIME_FORMATTER.format(news.getTimestamp());
    }

    /**
     * URLEncoder turns spaces into '+' and a literal '+' into %2B, so the replaceAll changes only
     * former spaces. For example, "a b+c" becomes "a+b%2Bc" and then "a%20b%2Bc". If encoding
     * throws, the raw body is returned.
     */
    private static String getContent(News news) {
        String content = news.getBody();

        if (content != null) {
            try {
                content = URLEncoder.encode(content, "UTF-8");
                content = content.replaceAll("\\+", "%20");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return content;
    }

    /**
     * Encoding never turns a non-empty body into an empty one, so this is true exactly when the
     * body is non-null and non-empty.
     */
    public static boolean hasContent(News news) {
        String content = getContent(news);
        return content != null && !content.isEmpty();
    }

    public News() {
        // Realm proxies need their object context injected on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Each public accessor delegates to the realmGet$ or realmSet$ method, so a managed proxy can
     * redirect it.
     */
    public String getBody() {
        return realmGet$body();
    }

    public String getHeadline() {
        return realmGet$headline();
    }

    public RealmList<RealmString> getImageNames() {
        return realmGet$imageNames();
    }

    public String getLanguage() {
        return realmGet$language();
    }

    public int getNewsId() {
        return realmGet$newsId();
    }

    public String getProvider() {
        return realmGet$provider();
    }

    public String getProviderLogo() {
        return realmGet$providerLogo();
    }

    public RealmList<RealmString> getStockKeys() {
        return realmGet$stockKeys();
    }

    public long getTimestamp() {
        return realmGet$timestamp();
    }

    public boolean isPremium() {
        return realmGet$premium();
    }

    public boolean isRead() {
        return realmGet$read();
    }

    public void setBody(String body) {
        realmSet$body(body);
    }

    public void setHeadline(String headline) {
        realmSet$headline(headline);
    }

    public void setImageNames(RealmList<RealmString> imageNames) {
        realmSet$imageNames(imageNames);
    }

    public void setLanguage(String language) {
        realmSet$language(language);
    }

    public void setNewsId(int newsId) {
        realmSet$newsId(newsId);
    }

    public void setPremium(boolean premium) {
        realmSet$premium(premium);
    }

    public void setProvider(String provider) {
        realmSet$provider(provider);
    }

    public void setProviderLogo(String providerLogo) {
        realmSet$providerLogo(providerLogo);
    }

    public void setRead(boolean read) {
        realmSet$read(read);
    }

    public void setStockKeys(RealmList<RealmString> stockKeys) {
        realmSet$stockKeys(stockKeys);
    }

    public void setTimestamp(long timestamp) {
        realmSet$timestamp(timestamp);
    }

    @Override
    public String realmGet$body() {
        return body;
    }

    @Override
    public String realmGet$headline() {
        return headline;
    }

    /**
     * Returns a raw RealmList, which the typed getter hands out as RealmList<RealmString> without
     * a check.
     */
    @Override
    public RealmList realmGet$imageNames() {
        return imageNames;
    }

    @Override
    public String realmGet$language() {
        return language;
    }

    @Override
    public int realmGet$newsId() {
        return newsId;
    }

    @Override
    public boolean realmGet$premium() {
        return premium;
    }

    @Override
    public String realmGet$provider() {
        return provider;
    }

    @Override
    public String realmGet$providerLogo() {
        return providerLogo;
    }

    @Override
    public boolean realmGet$read() {
        return read;
    }

    @Override
    public RealmList realmGet$stockKeys() {
        return stockKeys;
    }

    @Override
    public long realmGet$timestamp() {
        return timestamp;
    }

    @Override
    public void realmSet$body(String body) {
        this.body = body;
    }

    @Override
    public void realmSet$headline(String headline) {
        this.headline = headline;
    }

    @Override
    public void realmSet$imageNames(RealmList imageNames) {
        this.imageNames = imageNames;
    }

    @Override
    public void realmSet$language(String language) {
        this.language = language;
    }

    @Override
    public void realmSet$newsId(int newsId) {
        this.newsId = newsId;
    }

    @Override
    public void realmSet$premium(boolean premium) {
        this.premium = premium;
    }

    @Override
    public void realmSet$provider(String provider) {
        this.provider = provider;
    }

    @Override
    public void realmSet$providerLogo(String providerLogo) {
        this.providerLogo = providerLogo;
    }

    @Override
    public void realmSet$read(boolean read) {
        this.read = read;
    }

    @Override
    public void realmSet$stockKeys(RealmList stockKeys) {
        this.stockKeys = stockKeys;
    }

    @Override
    public void realmSet$timestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
