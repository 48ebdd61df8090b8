/*
 * Mailbox response: the documents plus start and end date strings; the fields stay null unless
 * deserialisation fills them.
 */
package com.mivetix.android.framework.account.model;

import java.util.List;

public class Mailbox {

    private List<Document> documentsList;
    private String endDate;
    private String startDate;

    public Mailbox() {

    }

    public List<Document> getDocumentsList() {
        return documentsList;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStartDate() {
        return startDate;
    }

}
