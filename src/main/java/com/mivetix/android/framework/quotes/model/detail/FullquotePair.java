package com.mivetix.android.framework.quotes.model.detail;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One row of a fullquote: a field, and optionally a second one shown beside it (bid / ask).
 */
public class FullquotePair extends RealmObject {

    @PrimaryKey
    private String id;
    private FullquoteField first;
    private FullquoteField second;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public FullquoteField getFirst() {
        return first;
    }

    public void setFirst(FullquoteField first) {
        this.first = first;
    }

    public FullquoteField getSecond() {
        return second;
    }

    public void setSecond(FullquoteField second) {
        this.second = second;
    }
}
