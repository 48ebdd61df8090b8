/*
 * Lists mailbox documents in a RecyclerView, showing amount, contract number, date and name, with
 * the name in bold until the document has been seen. Tapping a row marks the document seen,
 * un-bolds the name at once, and sends a local broadcast with the download_document action
 * carrying the document. The adapter keeps the caller's list itself, so binding and click handling
 * both read whatever that list holds at the time.
 */
package com.mivetix.android.framework.account.adapter;

import android.content.Intent;
import android.graphics.Typeface;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivetix.android.framework.account.R;
import com.mivetix.android.framework.account.model.Document;

import java.util.Collections;
import java.util.List;

public class MailboxAdapter extends RecyclerView.Adapter<MailboxAdapter.ViewHolder> {

    @NonNull
    private final List<Document> documents;

    /**
     * A null list becomes an immutable empty list, so getItemCount() and the click bounds check
     * never see null. A non-null list is kept by reference, not copied, so the caller must notify
     * the adapter after changing it.
     */
    public MailboxAdapter(@Nullable List<Document> documents) {
        if (documents == null) {
            this.documents = Collections.emptyList();
        } else {
            this.documents = documents;
        }
    }

    @Override
    public int getItemCount() {
        return documents.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Document documentAtPosition = documents.get(position);
        if (holder.documentAmount != null) {
            holder.documentAmount.setText(documentAtPosition.getFormattedAmount());
        }
        if (holder.documentContract != null) {
            holder.documentContract.setText(documentAtPosition.getContractNo());
        }
        if (holder.documentDate != null) {
            holder.documentDate.setText(documentAtPosition.getFormattedOperationDate());
        }
        if (holder.documentName != null) {
            holder.documentName.setText(documentAtPosition.getName());
            // The typeface is set in both branches because holders are recycled; leaving out the
            // seen case would carry bold over from a previous unseen document.
            if (documentAtPosition.wasAlreadySeen()) {
                holder.documentName.setTypeface(Typeface.DEFAULT);
            } else {
                holder.documentName.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.sq_adapter_mailbox, parent, false);
        return new ViewHolder(root);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Nullable
        private final TextView documentAmount;
        @Nullable
        private final TextView documentContract;
        @Nullable
        private final TextView documentDate;
        @Nullable
        private final TextView documentName;

        /**
         * The constructor is private, so holders are created only by onCreateViewHolder, and the
         * whole row is the click target.
         */
        private ViewHolder(View itemView) {
            super(itemView);
            documentAmount = (TextView) itemView.findViewById(R.id.document_amount);
            documentContract = (TextView) itemView.findViewById(R.id.document_contract);
            documentDate = (TextView) itemView.findViewById(R.id.document_date);
            documentName = (TextView) itemView.findViewById(R.id.document_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition() returns NO_POSITION (-1) when the holder has no current item,
            // so the index is range-checked against the list before it is used.
            final int adapterPosition = getAdapterPosition();
            if (adapterPosition >= 0 && adapterPosition < documents.size()) {
                final Document documentAtPosition = documents.get(adapterPosition);
                // The name is un-bolded directly on this holder instead of through a rebind of the
                // item.
                documentAtPosition.setSeen();
                if (documentName != null) {
                    documentName.setTypeface(Typeface.DEFAULT);
                }

                // The broadcast reaches only receivers registered with LocalBroadcastManager in
                // this process, and it carries the document under the "model:document" extra.
                final Intent intent = new Intent("com.mivetix.android.framework.intent.download_document");
                intent.putExtra("model:document", documentAtPosition);
                LocalBroadcastManager.getInstance(v.getContext()).sendBroadcast(intent);
            }
        }
    }
}
