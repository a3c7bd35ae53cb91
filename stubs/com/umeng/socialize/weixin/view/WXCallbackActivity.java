/*
 * Stand-in for Umeng share's WXCallbackActivity (com.umeng.socialize, not served by a registry):
 * the base of the app's WeChat callback screen; no share platform is set up, so it adds nothing.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
