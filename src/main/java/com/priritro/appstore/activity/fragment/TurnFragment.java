/*
 * Runs a lucky-wheel draw screen with a remaining-draw counter, a rules button, a buy-more-draws
 * button and a pointer that starts a draw. lazyLoad binds the views and starts initUserGameData,
 * whose reply comes back to the handler as message 1 and sets the counters and flags. Clicking the
 * pointer with draws left opens a "click" dialog and calls lottery; its reply comes back as
 * message 3, and lotteryBack plays the result GIF once. When the GIF ends, or fails to load,
 * message 2 re-enables the pointer, closes the dialog and shows either a no-prize toast or a
 * winning dialog. A purchase result from the payment screen reloads the counters.
 */
package com.priritro.appstore.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.priritro.appstore.R;
import com.priritro.appstore.activity.TurnDialogActivity;
import com.priritro.appstore.manager.sharePer.SharedPreferencesUtils;
import com.priritro.payment.activity.PaymentActivity2;
import com.priritro.payment.utils.ToolUtils;
import com.priritro.sdk.manager.SJDsdkManager;
import com.priritro.sdk.utils.Constans;

import org.json.JSONObject;

/**
 * 描述: 幸运大转盘
 */
public class TurnFragment extends BaseFragment {

    //活动ID
    public static final String ACTIVITYID = "20180523001";

    /**
     * Launch position; the up-focus target of all three buttons is this value plus a fixed offset.
     */
    private int position = 0;
    /**
     * From the server's isFree flag; passed on to the "null_num" dialog.
     */
    private boolean isFree = false;
    private String apkType;
    private String channelType;
    /**
     * Session id taken from the arguments and sent with every request and to the payment screen.
     */
    private String JSESSIONID;

    /**
     * Start time from the counter reply, forwarded to the winning dialog.
     */
    private String start_time;

    private Integer lotteryTotalNum = 0;
    /**
     * Shown in tvLotteryNum and checked on each pointer click; a value of 0 opens the no-draws
     * dialog instead of drawing.
     */
    private Integer lotteryRemainNum = 0;

    private LinearLayout mTurnLlayoutbg;
    private TextView tvLotteryNum;
    private ImageView ivRuleBtn;
    private ImageView ivGetNumBtn;
    private ImageView ivPointer;


    private String prize_level;//抽中的大转盘等级
    /**
     * Set by each draw reply and forwarded with prize_level to the winning dialog.
     */
    private Integer activityListId;
    private String dynamic_pic;//动图
    private String static_pic;//静图

    @Override
    protected int setContentView() {
        return R.layout.fragment_turn;
    }

    /**
     * All setup runs here, so nothing is bound until the fragment is lazily loaded.
     */
    @Override
    protected void lazyLoad(View view) {

        Bundle arguments = getArguments();
        if (arguments != null) {
            position = arguments.getInt("position");
            JSESSIONID = arguments.getString("JSESSIONID");
        }

        // Both default to ""; channelType is later tested with startsWith, so a missing preference
        // simply fails that test.
        apkType = SharedPreferencesUtils.getParam(mActivity, "apk_type", "");
        channelType = SharedPreferencesUtils.getParam(mActivity, "channel_type", "");

        mTurnLlayoutbg = (LinearLayout) view.findViewById(R.id.fragment_turn_llayout_bg);

        // The stored screen size defaults to 1280 by 720 when none was saved.
        int tv_width = (int) SharedPreferencesUtils.getParam(mActivity, "tv_width", 1280);
        int tv_height = (int) SharedPreferencesUtils.getParam(mActivity, "tv_height", 720);

        // The large background is used only when both sizes reach the limits; 2048 by 1536
        // qualifies, while 1920 by 1080 keeps the layout's own background.
        if (tv_width >= 2048 && tv_height >= 1536) {
            mTurnLlayoutbg.setBackgroundResource(R.drawable.turn_bg_2048x1536);
        }

        tvLotteryNum = (TextView) view.findViewById(R.id.tv_turn_lottery_num);
        ivRuleBtn = (ImageView) view.findViewById(R.id.iv_turn_rule_btn);
        ivGetNumBtn = (ImageView) view.findViewById(R.id.iv_turn_get_num_btn);
        ivPointer = (ImageView) view.findViewById(R.id.iv_pointer_image);

        //按照设计图及比例设置抽奖指针图片的大小
        LinearLayout.LayoutParams turnpointerParams = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.w_292), (int) getResources().getDimension(R.dimen.h_297));
        ivPointer.setLayoutParams(turnpointerParams);

        Glide.with(mActivity).load(R.drawable.turn_pointer_default).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivPointer);

        ivRuleBtn.setNextFocusUpId(position + 2184);
        ivGetNumBtn.setNextFocusUpId(position + 2184);
        ivPointer.setNextFocusUpId(position + 2184);

        // One listener class serves all three buttons and chooses its action by view id.
        ivRuleBtn.setOnClickListener(new ivBtnClickListener());
        ivGetNumBtn.setOnClickListener(new ivBtnClickListener());
        ivPointer.setOnClickListener(new ivBtnClickListener());

        // Swaps the pointer image between its focused and unfocused drawables as focus moves.
        ivPointer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    Glide.with(mActivity).load(R.drawable.turn_pointer_default).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivPointer);
                } else {
                    Glide.with(mActivity).load(R.drawable.turn_pointer_default_focus).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivPointer);
                }
            }
        });

        //初始化大转盘抽中次数信息
        initUserGameData();
    }

    /**
     * 购买完会员返回结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 1 from the payment request reloads the counters; any other result
        // leaves them as they are.
        if (requestCode == Constans.PAY_REQUEST_PAY_CASH_CODE && resultCode == 1) {
            //初始化大转盘抽中次数信息
            initUserGameData();
        }
    }

    /**
     * 初始化大转盘抽中次数信息
     */
    public void initUserGameData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread; the reply goes to the handler as message 1.
                String result = SJDsdkManager.initUserGameData(ACTIVITYID, apkType, JSESSIONID);
                handler.sendMessage(handler.obtainMessage(1, result));
            }
        }).start();
    }

    /**
     * 初始化大转盘抽中次数信息返回处理
     *
     * @param result
     */
    public void initUserGameDataBack(String result) {
        // An empty reply keeps the current counters and label.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Each key is optional; a missing key keeps the earlier value, which starts as false,
            // 0 or null.
            if (jsonObject.has("isFree")) {
                isFree = jsonObject.getBoolean("isFree");
            }

            if (jsonObject.has("lotteryTotalNum")) {
                lotteryTotalNum = jsonObject.getInt("lotteryTotalNum");
            }

            if (jsonObject.has("lotteryRemainNum")) {
                lotteryRemainNum = jsonObject.getInt("lotteryRemainNum");
            }

            if (jsonObject.has("start_time")) {
                start_time = jsonObject.getString("start_time");
            }

            //设置文案内容
            tvLotteryNum.setText(lotteryRemainNum + "");

        } catch (Exception e) {
            // Parse errors are only logged; fields read before the failing key keep their new
            // values.
            e.printStackTrace();
        }
    }

    /**
     * 用户抽奖接口
     */
    public void lottery() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread; the reply goes to the handler as message 3.
                String result = SJDsdkManager.lottery(ACTIVITYID, apkType, JSESSIONID);
                handler.sendMessage(handler.obtainMessage(3, result));
            }
        }).start();
    }

    public void lotteryBack(String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Unlike the counter reply, every key here is required; a missing key throws
            // JSONException and goes to the catch block.
            lotteryRemainNum = jsonObject.getInt("lotteryRemainNum");

            //设置文案内容
            tvLotteryNum.setText(lotteryRemainNum + "");

            prize_level = jsonObject.getString("prize_level");

            activityListId = jsonObject.getInt("activityListId");

            dynamic_pic = jsonObject.getString("dynamic_pic");

            static_pic = jsonObject.getString("static_pic");

            // The pointer stays unclickable until message 2 or the catch block, so a second draw
            // can't start while this one is shown.
            ivPointer.setClickable(false);
            Glide.with(mActivity).load(dynamic_pic)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // A failed GIF load sends message 2 at once, so the pointer is
                            // restored and the result shown even with no animation; returning
                            // false lets Glide handle the error as usual.
                            handler.sendEmptyMessage(2);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // The delay is the sum of all frame delays: a GIF with 3 frames of 100
                            // ms gives 300 ms, so message 2 fires when its single loop ends.
                            GifDrawable gifDrawable = (GifDrawable) resource;
                            GifDecoder decoder = gifDrawable.getDecoder();
                            Integer timer = 0;
                            for (int i = 0; i < gifDrawable.getFrameCount(); i++) {
                                timer += decoder.getDelay(i);
                            }
                            //把这个gif的动画时长动态的设置进msg发送出去
                            handler.sendEmptyMessageDelayed(2, timer);
                            return false;
                        }
                    })
                    .into(new GlideDrawableImageViewTarget(ivPointer, 1));
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the pointer is restored, the open "click" dialog is closed if it
            // exists, and a failure toast is shown.
            ivPointer.setClickable(true);
            if (TurnDialogActivity.instance != null) {
                TurnDialogActivity.instance.finish();
            }
            Toast.makeText(mActivity, "抽奖失败，请稍后重试！", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Main-thread receiver: 1 handles the counter reply, 3 handles the draw reply, and 2 ends a
     * draw once its animation is over.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String result = (String) msg.obj;
                    initUserGameDataBack(result);
                    break;
                case 2:

                    // The draw is over, so the pointer can start another one.
                    ivPointer.setClickable(true);

                    //update UI
                    TurnDialogActivity.instance.finish();

                    // Prize level "6" only shows a no-prize toast; any other level opens the
                    // winning dialog with the static prize image, start time and activity ids.
                    if (TextUtils.equals("6", prize_level)) {
                        Toast.makeText(mActivity, "抱歉，未中奖，再接再厉！", Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent = new Intent(mActivity, TurnDialogActivity.class);
                        intent.putExtra("pageType", "winning");
                        intent.putExtra("prize_level", prize_level);
                        intent.putExtra("prize_img_url", static_pic);
                        intent.putExtra("start_time", start_time);
                        intent.putExtra("activityId", ACTIVITYID);
                        intent.putExtra("activityListId", activityListId);
                        startActivity(intent);
                    }

                    break;
                case 3:
                    String resultLottery = (String) msg.obj;
                    lotteryBack(resultLottery);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 点击事件
     */
    public class ivBtnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // The rules button opens the shared dialog activity in its "rule" mode.
            if (v.getId() == R.id.iv_turn_rule_btn) {

                Intent intent = new Intent(mActivity, TurnDialogActivity.class);
                intent.putExtra("pageType", "rule");
                startActivity(intent);
            } else if (v.getId() == R.id.iv_turn_get_num_btn) {
                /*
                 * 获得抽奖次数
                 * 点击获取次数跳会员购买界面
                 */
                // 判断是pad类型android还是stv类型android
                boolean isTablet = ToolUtils.isPad(mActivity);
                // Every branch of the tablet, channel and apk checks picks PaymentActivity2, so
                // each device and channel reaches the same payment screen.
                Class gotoClass = null;
                if (!isTablet) {
                    if (channelType.startsWith("3jidi_phone_")) {
                        gotoClass = PaymentActivity2.class;
                    } else {
                        if (TextUtils.equals("xxtbkt", apkType)) {
                            gotoClass = PaymentActivity2.class;
                        } else {
                            gotoClass = PaymentActivity2.class;
                        }
                    }
                } else {
                    if (TextUtils.equals("xxtbkt", apkType)) {
                        gotoClass = PaymentActivity2.class;
                    } else {
                        gotoClass = PaymentActivity2.class;
                    }
                }
                Intent intent = new Intent(mActivity, gotoClass);
                intent.putExtra("apkType", apkType);
                intent.putExtra("channelType", channelType);
                intent.putExtra("JSESSIONID", JSESSIONID);
                intent.putExtra("packageName", (String) SharedPreferencesUtils.getParam(mActivity, "packageName", ""));
                // orderFrom is the stored fromType followed by "TurnAD"; with no stored value it
                // is just "TurnAD".
                intent.putExtra("orderFrom", (String) SharedPreferencesUtils.getParam(mActivity, "fromType", "") + "TurnAD");
                intent.putExtra("entityId", "TurnID");
                intent.putExtra("days", (SharedPreferencesUtils.getParam(mActivity, "days", 0) + ""));
                intent.putExtra("isOpenPayment", true);
                // The result comes back to onActivityResult with this request code, which reloads
                // the counters on success.
                startActivityForResult(intent, Constans.PAY_REQUEST_PAY_CASH_CODE);

            } else if (v.getId() == R.id.iv_pointer_image) {
                /*
                 * 点击抽奖按钮
                 * 有次数跳转到dialog界面
                 */
                if (lotteryRemainNum == 0) {

                    Glide.with(mActivity).load(R.drawable.turn_pointer_default).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivPointer);

                    Intent intent = new Intent(mActivity, TurnDialogActivity.class);
                    intent.putExtra("isFree", isFree);
                    intent.putExtra("pageType", "null_num");
                    startActivity(intent);
                } else {

                    // The "click" dialog opens before the draw request; message 2 or the catch
                    // block in lotteryBack later closes it through TurnDialogActivity.instance.
                    Intent intent = new Intent(mActivity, TurnDialogActivity.class);
                    intent.putExtra("pageType", "click");
                    startActivity(intent);

                    lottery();
                }
            }
        }
    }
}
