// Stand-in for the TV billing SDK's BaseActivity, the base of PayActivity (the SDK can't be had).
package com.letv.tvos.intermodal.base;

import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
}
