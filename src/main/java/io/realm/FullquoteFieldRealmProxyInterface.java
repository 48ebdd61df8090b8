/*
 * Accessors for one field of a full quote: the Strings id, fieldId, type, label, formattedValue
 * and url, plus a to-one link to a Quote.
 */
package io.realm;

import com.mivetix.android.framework.model.quote.Quote;
import com.mivetix.android.framework.quotes.model.detail.FullquoteRange;

public interface FullquoteFieldRealmProxyInterface {
    public String realmGet$id();
    public String realmGet$fieldId();
    public String realmGet$type();
    public String realmGet$label();
    public String realmGet$formattedValue();
    public Quote realmGet$quote();
    public String realmGet$url();
    /**
     * range is a to-one link to a FullquoteRange object, not a numeric column.
     */
    public FullquoteRange realmGet$range();
    public void realmSet$id(String value);
    public void realmSet$fieldId(String value);
    public void realmSet$type(String value);
    public void realmSet$label(String value);
    public void realmSet$formattedValue(String value);
    public void realmSet$quote(Quote value);
    public void realmSet$url(String value);
    public void realmSet$range(FullquoteRange value);
}
