/* Stand-in for the box cashier app (action com.hiveview.pay.cashpay): no payment here, it answers unpaid and closes. */
package com.hiveview.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CashPayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("payCashResult", "{\"code\":\"unpaid\"}"));
        finish();
    }
}
