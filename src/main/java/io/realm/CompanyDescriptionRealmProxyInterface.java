/*
 * Declares a realmGet$ reader and a realmSet$ writer for each persisted field of a company
 * description record. There are twelve String fields: key, issuer name, description, phone, fax,
 * street address, city, state, postal code, country, website and type. Two more fields hold lists
 * of linked objects.
 */
package io.realm;

import com.mivetix.android.framework.quotes.model.detail.CalendarEntry;
import com.mivetix.android.framework.quotes.model.detail.ContactDetail;

public interface CompanyDescriptionRealmProxyInterface {
    public String realmGet$key();
    public String realmGet$issuerName();
    public String realmGet$description();
    public String realmGet$phoneNumber();
    public String realmGet$faxNumber();
    public String realmGet$streetAddress();
    public String realmGet$city();
    public String realmGet$state();
    public String realmGet$postalCode();
    public String realmGet$country();
    public String realmGet$website();
    public String realmGet$type();
    /**
     * calendar and contacts are RealmList fields holding to-many links to CalendarEntry and
     * ContactDetail objects; their setters take a whole RealmList rather than single elements.
     */
    public RealmList<CalendarEntry> realmGet$calendar();
    public RealmList<ContactDetail> realmGet$contacts();
    public void realmSet$key(String value);
    public void realmSet$issuerName(String value);
    public void realmSet$description(String value);
    public void realmSet$phoneNumber(String value);
    public void realmSet$faxNumber(String value);
    public void realmSet$streetAddress(String value);
    public void realmSet$city(String value);
    public void realmSet$state(String value);
    public void realmSet$postalCode(String value);
    public void realmSet$country(String value);
    public void realmSet$website(String value);
    public void realmSet$type(String value);
    public void realmSet$calendar(RealmList<CalendarEntry> value);
    public void realmSet$contacts(RealmList<ContactDetail> value);
}
