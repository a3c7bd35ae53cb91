/*
 * Receives WeChat SDK callbacks: each incoming intent is passed to the WeChat API object, which
 * calls back onReq or onResp on this activity. On a successful auth response the authorization
 * code and an error code of 0 are saved to shared preferences, then the index activity is brought
 * to the front. Every other response just closes this activity.
 */
package com.priritro.tv.xxtbkt.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.priritro.appstore.answer.activity.IndexActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {

    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI wxHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API object is created before handleIntent below, and onNewIntent reuses it.
        wxHandler = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        wxHandler.handleIntent(this.getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this new intent rather than the launching
        // one.
        setIntent(intent);
        wxHandler.handleIntent(intent, this);
        finish();
    }

    // 微信向第三方应用请求数据的回调
    @Override
    public void onReq(BaseReq baseReq) {
    }

    // 微信向第三方应用发送数据之后回调
    @Override
    public void onResp(BaseResp baseResp) {
        Log.i("TAG", "onResp1:");
        int result = baseResp.errCode;
        // Only responses of type 1 are cast to SendAuth.Resp and read for a code.
        if (baseResp.getType() == 1) {
            Log.i("TAG", "onResp2:");
            switch (result) {
                // An error code of 0 is the only case that stores the code; the default branch
                // only closes this activity.
                case 0:
                    Log.i("TAG", "onResp3:");
                    String code = ((SendAuth.Resp) baseResp).code;// 授权返回的code
                    com.priritro.appstore.manager.sharePer.SharedPreferencesUtils.setParam(this, "wxLoginAuthCode", code);
                    com.priritro.appstore.manager.sharePer.SharedPreferencesUtils.setParam(this, "wxLoginErrorCode", 0);
                    // the quiz home takes the code in onNewIntent
                    startActivity(new Intent(this, IndexActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    finish();
                    break;
                default:
                    finish();
                    break;
            }
        } else {
            finish();
        }
    }

}
