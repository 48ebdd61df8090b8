/*
 * Read-only holder pairing an integer activation value with a service name; the class exposes only
 * getters.
 */
package com.mivetix.android.framework.alerts.model;

public class PushStatus {
    private int activated;
    private String service;

    public int getActivated() {
        return activated;
    }

    public String getService() {
        return service;
    }
}
