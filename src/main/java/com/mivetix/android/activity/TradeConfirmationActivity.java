/*
 * Shows a trade confirmation received as a parcel extra, sends the user's confirmation to the
 * handheld and waits for its acknowledgment. Confirm disables the button and sends the
 * confirmation's postEvent and sendBack values on the /CONFIRM_TRADE path. A trade-acknowledged
 * local broadcast, received only while the screen is resumed, then either opens
 * OrderDeletedActivity with the message or closes this screen. When that activity returns
 * RESULT_OK for request 42, this screen closes too.
 */
package com.mivetix.android.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivetix.android.R;
import com.mivetix.android.model.TradeConfirmation;
import com.mivetix.android.network.handheld.HandheldCommunicator;

public class TradeConfirmationActivity extends Activity implements View.OnClickListener {

    /**
     * Links the OrderDeletedActivity launch to its result in onActivityResult.
     */
    private static final int REQUEST_CODE_TRADE = 42;

    private Button confirm;
    private TradeConfirmation tradeConfirmation;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                switch (intent.getAction()) {
                    case "com.mivetix.android.TRADE_ACKNOWLEDGED":
                        String message = intent.getStringExtra("message");
                        displayTradeAcknowledgmentMessage(message);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, such as the user backing out with RESULT_CANCELED, leaves this
        // confirmation screen open.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_TRADE) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.confirm) {
            sendTradeAcknowledgment();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_trade_confirmation);

        // retrieve UI elements
        confirm = (Button) findViewById(R.id.confirm);

        // retrieve data
        tradeConfirmation = getIntent().getParcelableExtra("model:trade_confirmation");

        // Each text view is filled or hidden from the matching field of the parcel, so empty parts
        // of the confirmation take no space.
        TextView disclaimers = (TextView) findViewById(R.id.disclaimers);
        TextView message = (TextView) findViewById(R.id.message);
        TextView warnings = (TextView) findViewById(R.id.warnings);

        // set up UI components
        confirm.setOnClickListener(this);

        // display data to the user
        setTextAndUpdateVisibility(disclaimers, tradeConfirmation.getDisclaimers());
        setTextAndUpdateVisibility(message, tradeConfirmation.getMessage());
        setTextAndUpdateVisibility(warnings, tradeConfirmation.getWarnings());
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter("com.mivetix.android.TRADE_ACKNOWLEDGED");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    private void displayTradeAcknowledgmentMessage(@Nullable String message) {
        // A null or empty acknowledgment message closes the screen at once; otherwise the message
        // is shown first, and this screen closes only when that activity returns RESULT_OK.
        if(!TextUtils.isEmpty(message)) {
            Intent intent = new Intent(this, OrderDeletedActivity.class);
            intent.putExtra("order_deleted_confirmation", message);
            startActivityForResult(intent, REQUEST_CODE_TRADE);
        }
        else {
            finish();
        }
    }

    private void sendTradeAcknowledgment() {
        // Disabled so that further taps send no duplicate confirmation while the acknowledgment is
        // pending.
        confirm.setEnabled(false);

        String postEvent = tradeConfirmation.getPostEvent();
        String sendBack = tradeConfirmation.getSendBack();

        // json string formatted data to send to the phone
        String data = String.format("{postEvent: \"%s\", sendBack: \"%s\"}", postEvent, sendBack);

        // For postEvent a and sendBack b, the data sent is {postEvent: "a", sendBack: "b"}.
        HandheldCommunicator.INSTANCE.sendMessageToNodes("/CONFIRM_TRADE", data);
    }

    private void setTextAndUpdateVisibility(TextView textView, String message) {
        // TextUtils.isEmpty treats null and "" alike, so a missing field hides the view with GONE
        // instead of leaving blank space.
        if(TextUtils.isEmpty(message)) {
            textView.setVisibility(View.GONE);
        }
        else {
            textView.setText(message);
            textView.setVisibility(View.VISIBLE);
        }
    }
}
