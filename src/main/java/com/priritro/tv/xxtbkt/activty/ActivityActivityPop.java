/*
 * Shows a full-screen promotional page whose background image comes from the launching intent,
 * with one order button that opens the payment screen and closes this page.
 */
package com.priritro.tv.xxtbkt.activty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priritro.appstore.answer.activity.BaseActivity;
import com.priritro.payment.activity.PaymentActivity2;
import com.priritro.sdk.utils.Constans;
import com.priritro.tv.xxtbkt.R;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 广告页
 */
public class ActivityActivityPop extends BaseActivity {

	@ViewInject(id = R.id.ll_activity_activity_pop)
	LinearLayout bgLllayout; // 背景

	@ViewInject(id = R.id.tv_activity_pop_order_btn)
	TextView tvOrderBtn; // 按钮

	private String adPic;
	private String btnPic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before setContentView, because window features can't be requested once content
		// has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_activity_popup);


		//获取广告资源
		adPic = getIntent().getStringExtra("adPic");
		// Read here, but nothing else on this page uses it.
		btnPic = getIntent().getStringExtra("btnPic");

		//设置背景资源
		initImage(bgLllayout, adPic);

		tvOrderBtn = (TextView) findViewById(R.id.tv_activity_pop_order_btn);
		// Focus starts on the button, so a remote's centre key activates it at once.
		tvOrderBtn.requestFocus();
		tvOrderBtn.setFocusable(true);

		/**
		 * 订购按钮点击事件
		 */
		tvOrderBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the app type, the channel and the stored session value to the payment
				// screen.
				Intent intent = new Intent(ActivityActivityPop.this, PaymentActivity2.class);
				intent.putExtra("apkType", "xxtbkt");
				//渠道号
				intent.putExtra("channelType", preferencesManager.getChannelType());
				intent.putExtra("JSESSIONID", preferencesManager.getAuthority());
				startActivityForResult(intent,
						Constans.PAY_REQUEST_PAY_CASH_CODE);

				// Closes the popup right after launching payment, so backing out of payment
				// doesn't return here.
				finish();

			}
		});
	}
}
