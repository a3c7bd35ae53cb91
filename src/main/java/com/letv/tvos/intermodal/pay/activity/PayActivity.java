/*
 * Runs a payment screen: onCreate adds two fragments into one container, hides both and requests
 * the payment methods, and each method in a successful reply becomes a focusable button. Focusing
 * a button posts its PaymentModel on the EventBus and shows the fragment tied to its payment code.
 * Key events and back presses are rebroadcast on the EventBus instead of being handled here, and
 * the real back action runs only when the super-back string arrives. selectedButton is shared by
 * the focus listener and the string subscribers, and a failed request hands this activity as
 * listener to a helper whose onConfirm and onCancel callbacks retry or finish.
 */
package com.letv.tvos.intermodal.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.letv.core.scaleview.ScaleButton;
import com.letv.core.scaleview.ScaleLinearLayout;
import com.letv.tvos.intermodal.R;
import com.letv.tvos.intermodal.base.BaseActivity;
import com.letv.tvos.intermodal.pay.a_2;
import com.letv.tvos.intermodal.pay.c.d;
import com.letv.tvos.intermodal.pay.http.b.f;
import com.letv.tvos.intermodal.pay.http.parameter.PaymentsParameter;
import com.letv.tvos.intermodal.pay.listener.OnCommonListener;
import com.letv.tvos.intermodal.pay.model.PaymentModel;
import com.letv.tvos.intermodal.pay.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/***
 * 支付界面
 */
public class PayActivity extends BaseActivity implements View.OnFocusChangeListener, OnCommonListener {

    // 布局
    private ScaleLinearLayout paymentsLayout;

    // 最后选中的支付按钮
    private ScaleButton selectedButton;

    /**
     * A null context is ignored, so callers need no check of their own.
     */
    public static void start(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, PayActivity.class));
        }
    }

    /**
     * 根据支付方式切换显示的fragment
     *
     * @param payment 支付item
     */
    private void switchFragment(PaymentModel payment) {
        if (payment != null) {
            // 推送数据到支付界面
            EventBus.getDefault().post(payment);

            FragmentManager fragmentManager = getSupportFragmentManager();
            // Both lookups depend on the tags given when the fragments were added in onCreate.
            b payFragment = (b) fragmentManager.findFragmentByTag(b.a);
            a voucherFragment = (a) fragmentManager.findFragmentByTag(a.a_4);

            FragmentTransaction fragmentTransaction;
            // WX, ALI and CNY share payFragment and VC uses voucherFragment; for example a VC
            // button hides payFragment and shows voucherFragment only if voucherFragment is
            // hidden, so refocusing the same kind of payment starts no transaction, and an unknown
            // code changes nothing.
            if ("WX".equals(payment.code) || "ALI".equals(payment.code) || "CNY".equals(payment.code)) {
                if (payFragment != null && payFragment.isHidden()) {
                    fragmentTransaction = fragmentManager.beginTransaction().hide(voucherFragment).show(payFragment);
                } else {
                    return;
                }
            } else if ("VC".equals(payment.code)) {
                if (voucherFragment != null && voucherFragment.isHidden()) {
                    fragmentTransaction = fragmentManager.beginTransaction().hide(payFragment).show(voucherFragment);
                } else {
                    return;
                }
            } else {
                return;
            }
            // Unlike commit, commitAllowingStateLoss does not throw after the activity state is
            // saved, but this switch may then be lost on restore.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * 添加支付按钮
     *
     * @param payments 支付列表
     */
    private void addPaymentButtons(List<PaymentModel> payments) {
        // Buttons are built only when d.a returns false for the list.
        if (!d.a(payments)) {
            // childIndex advances only for non-null entries, so buttons keep the list order with
            // no gaps.
            int childIndex = 0;
            for (PaymentModel payment : payments) {

                if (payment != null) {
                    // 支付按钮
                    ScaleButton paymentButton = (ScaleButton) LayoutInflater.from(this).inflate(R.layout.le_layout_payment, null);
                    int height = getResources().getDimensionPixelSize(R.dimen.dimen_56dp);
                    int marginB = getResources().getDimensionPixelSize(R.dimen.dimen_18dp);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                    layoutParams.bottomMargin = marginB;
                    paymentButton.setLayoutParams(layoutParams);
                    // 绑定数据
                    paymentButton.setTag(payment);
                    paymentButton.setText(payment.name);
                    // The tag carries the PaymentModel that onFocusChange reads back, and this
                    // listener is what switches the fragments.
                    paymentButton.setOnFocusChangeListener(this);
                    // 添加支付按钮
                    paymentsLayout.addView(paymentButton, childIndex++);
                }
            }
        }
        // Focusing the first button fires onFocusChange, so the first payment's fragment is shown
        // without user input.
        paymentsLayout.getChildAt(0).requestFocus();
    }

    /**
     * 加载支付列表
     */
    private void loadPayments() {
        // Only a non-null Response with code 10000 counts as success and has its data cast to a
        // PaymentModel list; any other code or a null object goes to the error helper with this
        // activity as both context and listener.
        new f(this, new com.letv.coresdk.a.d() {
            @Override
            public void callback(int i, String s, String s1, Object o) {
                if (o != null) {
                    Response response = (Response) o;
                    if (response.getCode() == 10000) {
                        List<PaymentModel> payments = (List<PaymentModel>) response.getData();
                        addPaymentButtons(payments);
                    } else {
                        // 接口返回的数据错误
                        com.letv.tvos.intermodal.pay.b.b.b(PayActivity.this, PayActivity.this);
                    }
                } else {
                    // 接口返回的数据错误
                    com.letv.tvos.intermodal.pay.b.b.b(PayActivity.this, PayActivity.this);
                }
            }
        }).b(new PaymentsParameter().combineBaseParams());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key event is posted before normal dispatch so subscribers see it too; the result
        // still comes from the normal dispatch.
        EventBus.getDefault().post(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called here; back takes effect only when
        // EVENT_BUS_SUPER_BACK_PRESSED is posted and superOnBackPressed handles it.
        EventBus.getDefault().post(getString(R.string.EVENT_BUS_BACK_PRESSED));
    }

    @Override
    public void onCancel(int type) {
        // Type 1 is a failed request: cancelling reports code 101 to a_2.c(), when it is set, and
        // closes the screen; other types do nothing.
        switch (type) {
            case 1:// 接口请求失败
                if (a_2.c() != null) {
                    a_2.c().onLePayFailure(101, "数据加载失败");
                }
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfirm(int type) {
        // Confirming type 1 retries the request; type 2 reports code 102 and closes the screen.
        switch (type) {
            case 1:// 接口请求失败
                loadPayments();
                break;
            case 2:// 支付失败回调
                if (a_2.c() != null) {
                    a_2.c().onLePayFailure(102, "取消支付");
                }
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.le_activity_pay);
        // Registration lets the @Subscribe methods receive string events; onDestroy undoes it.
        EventBus.getDefault().register(this);

        paymentsLayout = (ScaleLinearLayout) findViewById(R.id.payments);

        // 支付fragment
        b payFragment = b.a();
        // 优惠券fragment
        a voucherFragment = a.a();

        // Both fragments share one container and stay hidden until a payment button takes focus.
        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, payFragment, b.a).add(R.id.frameLayout, voucherFragment, a.a_4)
                .hide(payFragment).hide(voucherFragment).commit();

        loadPayments();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // 销毁
        a_2.d();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The last focused button is kept for the string subscribers; its selected state is
            // cleared while it holds focus.
            selectedButton = (ScaleButton) v;
            // 支付选择即获得对应的支付fragment
            v.setSelected(false);
            switchFragment((PaymentModel) v.getTag());
        }
    }

    @Subscribe
    public void setPaymentFocusedOrSelected(String message) {
        // When the fragment area gains focus the last button is marked selected so it stays
        // highlighted, and when that area loses focus the button takes focus back; both are
        // skipped before any button has been focused.
        if (getString(R.string.EVENT_BUS_COIN_FRAGMENT_FOCUSED).equals(message)) {
            if (selectedButton != null) {
                selectedButton.setSelected(true);
            }
        } else if (getString(R.string.EVENT_BUS_COIN_FRAGMENT_UNFOCUSED).equals(message)) {
            if (selectedButton != null) {
                selectedButton.requestFocus();
            }
        }
    }

    /**
     * EventBus hands every posted String to both subscribers, so each filters on its own value.
     */
    @Subscribe
    public void superOnBackPressed(String message) {
        if (getString(R.string.EVENT_BUS_SUPER_BACK_PRESSED).equals(message)) {
            super.onBackPressed();
        }
    }
}
