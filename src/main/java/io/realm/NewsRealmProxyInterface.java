/*
 * Declares a realmGet$/realmSet$ pair for each persisted field of a news item, covering scalar
 * values plus two string lists, so the stored record is read and written through these calls.
 */
package io.realm;

import com.mivetix.android.framework.model.RealmString;

public interface NewsRealmProxyInterface {
    public int realmGet$newsId();
    public String realmGet$language();
    public long realmGet$timestamp();
    public String realmGet$provider();
    public String realmGet$headline();
    public boolean realmGet$premium();
    public boolean realmGet$read();
    public String realmGet$body();
    /**
     * Both string lists hold RealmString elements rather than plain String values, so callers go
     * through that type to reach the text.
     */
    public RealmList<RealmString> realmGet$imageNames();
    public RealmList<RealmString> realmGet$stockKeys();
    public void realmSet$newsId(int value);
    public void realmSet$language(String value);
    public void realmSet$timestamp(long value);
    public void realmSet$provider(String value);
    public void realmSet$headline(String value);
    public void realmSet$premium(boolean value);
    public void realmSet$read(boolean value);
    public void realmSet$body(String value);
    public void realmSet$imageNames(RealmList<RealmString> value);
    public void realmSet$stockKeys(RealmList<RealmString> value);
    /**
     * The provider logo pair is declared after the other setters but is an ordinary string field
     * like provider.
     */
    public String realmGet$providerLogo();
    public void realmSet$providerLogo(String value);
}
