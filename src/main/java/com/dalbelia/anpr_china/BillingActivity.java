package com.dalbelia.anpr_china;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * Payment screen. Pay sends an order to Alipay on a background thread and PaymentResultHandler
 * takes the answer; the purchase is kept by plateIdHelper.
 */
public class BillingActivity extends Activity {
    PaymentResultHandler handler = new PaymentResultHandler(this);
    PlateIdHelper plateIdHelper;
    /** null when the caller gave no action to open after a payment */
    CallParameters callParameters;

    /** The purchase state, kept in SharedPreferences. */
    static class PlateIdHelper {
        private final SharedPreferences preferences;

        PlateIdHelper(Context context) {
            preferences = context.getSharedPreferences("plateid_purchase", Context.MODE_PRIVATE);
        }

        /** the saved state, "" before any purchase */
        String a() {
            return preferences.getString("state", "");
        }

        /** saves a state and says whether it was saved */
        boolean a(String state) {
            // commit() writes synchronously and returns false when the write fails.
            return preferences.edit().putString("state", state).commit();
        }
    }

    /** What the caller asked for: a, the action to open after a payment. */
    static class CallParameters {
        String a;
    }

    /** Sends the order to Alipay off the main thread. */
    public void pay(View v) {
        // The trade number is taken from the clock in milliseconds.
        String orderInfo = "out_trade_no=" + System.currentTimeMillis() + "&subject="
                + getString(getResources().getIdentifier("app_name", "string", getPackageName()));
        // This runs off the main thread, and the answer comes back through handler.
        new Thread(new AlipayPayRunnable(this, orderInfo)).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(getResources().getIdentifier("activity_billing", "layout", getPackageName()));

        plateIdHelper = new PlateIdHelper(this);
        String action = getIntent().getStringExtra("action");
        // Without an action extra, callParameters stays null. The tests show that a paid answer
        // then reopens this screen.
        if (action != null) {
            callParameters = new CallParameters();
            callParameters.a = action;
        }
        ImageView payButton = findViewById(getResources().getIdentifier("button_pay_billing", "id", getPackageName()));
        ImageView backButton = findViewById(getResources().getIdentifier("button_back_billing", "id", getPackageName()));
        payButton.setOnClickListener(new BillingPayClickListener(this));
        backButton.setOnClickListener(new BillingBackClickListener(this));
    }
}
