/*
 * Declares accessors for a private message record: a long id, a created time as a string, int
 * source and target ids, the text content and a viewed flag.
 */
package io.realm;

public interface PulsePrivateMessageEntityRealmProxyInterface {
    public long realmGet$id();
    public String realmGet$created();
    public int realmGet$sourceId();
    public int realmGet$targetId();
    public String realmGet$content();
    public boolean realmGet$viewed();
    public void realmSet$id(long value);
    public void realmSet$created(String value);
    public void realmSet$sourceId(int value);
    public void realmSet$targetId(int value);
    public void realmSet$content(String value);
    public void realmSet$viewed(boolean value);
}
