/*
 * Realm model of a trading category with a color and a name; the id primary key lets
 * copyToRealmOrUpdate update existing rows, and ThemesTradingManager lists categories sorted by
 * name.
 */
package com.mivetix.android.framework.themes_trading.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class TradingCategory extends RealmObject {
    private String color;
    @PrimaryKey
    private String id;
    private String name;

    public String getColor() {
        return color;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
