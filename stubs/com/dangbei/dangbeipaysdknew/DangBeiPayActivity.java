/* Stand-in for the DangBei billing SDK's pay screen: no payment here, it answers unpaid (extra "back" 0) and closes. */
package com.dangbei.dangbeipaysdknew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class DangBeiPayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("back", 0));
        finish();
    }
}
