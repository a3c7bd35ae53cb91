/*
 * Shows the invitation code passed in the launching intent and fetches a share QR code for it on a
 * background thread through SJDsdkManager.createWxQR. The reply returns on handler message 1,
 * which loads the QR image into the view and stores the share link in yqh_url. The share button
 * opens the share panel with that link only once yqh_url is set. UMShareAPI receives this screen's
 * activity results and is released in onDestroy.
 */
package com.priritro.appstore.answer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.priritro.appstore.answer.R;
import com.priritro.sdk.manager.SJDsdkManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCardActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mImageViewQr, mImageViewShare;
    private TextView mTextViewCode;

    /**
     * These four values are replaced in onCreate by intent extras of the same names and become
     * null for any extra that is missing.
     */
    private String invitation_code = "";//	邀请码
    private String uCode = "";
    private String apkType = "";//	类型
    private String channelType = "";//	渠道
    /**
     * Set only by createShareQRBack. Until it is set, a tap on share only shows a notice.
     */
    private String yqh_url = "";//跳转连接

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_card);

        invitation_code = getIntent().getStringExtra("invitation_code");
        uCode = getIntent().getStringExtra("uCode");
        apkType = getIntent().getStringExtra("apkType");
        channelType = getIntent().getStringExtra("channelType");

        mImageViewQr = (ImageView) findViewById(R.id.iv_add_card_image_view_qr);
        mImageViewShare = (ImageView) findViewById(R.id.iv_add_card_image_view_share);
        mTextViewCode = (TextView) findViewById(R.id.tv_add_card_text_view_code);

        mTextViewCode.setText(invitation_code);
        mImageViewShare.setOnClickListener(this);

        // Started as soon as the screen is created, so the link is usually ready before the user
        // taps share.
        createShareQR();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_add_card_image_view_share) {
            if (TextUtils.isEmpty(yqh_url)) {
                Toast.makeText(this, "分享链接获取中，请稍后再试", Toast.LENGTH_SHORT).show();
                return;
            }
            UMImage umImage = new UMImage(this, R.drawable.ic_launcher);//资源文件
            // The shared item is a web link to yqh_url, with the app icon as thumbnail plus a
            // fixed title and description.
            UMWeb umWeb = new UMWeb(yqh_url);
            umWeb.setTitle("小学同步课堂·知识冲顶·邀请码");//标题
            umWeb.setThumb(umImage);  //缩略图
            umWeb.setDescription("体验真学霸，狂赚奖学金");//描述
            // The share panel offers just the two targets passed to setDisplayList. Each callback
            // only shows a toast naming the event.
            new ShareAction(GetCardActivity.this).withMedia(umWeb)
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                            Toast.makeText(GetCardActivity.this, "onStart", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            Toast.makeText(GetCardActivity.this, "onResult", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            Toast.makeText(GetCardActivity.this, "onResult" + throwable.getMessage(), Toast
                                    .LENGTH_LONG).show();
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            Toast.makeText(GetCardActivity.this, "onCancel", Toast.LENGTH_LONG).show();
                        }
                    }).open();
        }
    }

    public void createShareQR() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on a new thread because the SDK call is a network request; the reply is
                // handed to handler rather than used here.
                String ahareQRResult = SJDsdkManager.createWxQR("yqh", uCode, apkType, channelType, invitation_code);
                handler.sendMessage(handler.obtainMessage(1, ahareQRResult));
            }
        }).start();
    }

    public void createShareQRBack(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // The QR image and the link are set only when qr_code_url is present. If that key
                // exists but yqh_url does not, the image still loads, getString throws, and
                // yqh_url stays empty, so sharing keeps showing the wait notice.
                if (jsonObject.has("qr_code_url")) {
                    initImage(mImageViewQr, jsonObject.getString("qr_code_url"));
                    yqh_url = jsonObject.getString("yqh_url");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Created on the main thread, so createShareQRBack can update views directly.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // the request's reply may still arrive after the screen is closed
            if (isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case 1: //获取分享二维码
                    canelDialog();
                    String shareQRResult = (String) msg.obj;
                    createShareQRBack(shareQRResult);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results back to the share SDK so it can finish its callbacks after the target app
        // returns.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's hold on this Activity once the screen is gone.
        UMShareAPI.get(this).release();
    }
}
