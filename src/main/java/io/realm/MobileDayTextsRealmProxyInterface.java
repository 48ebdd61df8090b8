/*
 * Declares a getter and setter pair, in the realmGet$ / realmSet$ naming, for each of five String
 * fields: dates, title, header, body and description.
 */
package io.realm;

public interface MobileDayTextsRealmProxyInterface {
    public String realmGet$dates();
    public void realmSet$dates(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$header();
    public void realmSet$header(String value);
    public String realmGet$body();
    public void realmSet$body(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
}
