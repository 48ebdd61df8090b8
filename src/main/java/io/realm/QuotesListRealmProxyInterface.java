/*
 * Declares accessors for a named list of quotes: a name string and a RealmList holding Quote
 * objects.
 */
package io.realm;

import com.mivetix.android.framework.model.quote.Quote;

public interface QuotesListRealmProxyInterface {
    public String realmGet$name();
    public RealmList<Quote> realmGet$quotes();
    public void realmSet$name(String value);
    public void realmSet$quotes(RealmList<Quote> value);
}
