/*
 * Shows the signed-in user's account details and a grid of product price images. getData runs
 * taskUtils.authority, binds the views and fetches the user record on a worker thread. The handler
 * receives the record as message 202, fills the text views and then calls findPricePic, whose
 * product list returns as message 1. findProduct turns each product's big picture path into a
 * "_setprice" variant, initOrder shows those in the grid, and a click opens the payment screen
 * with the clicked index.
 */
package com.priritro.tv.xxtbkt.activty.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priritro.payment.activity.PaymentActivity2;
import com.priritro.payment.manager.payment.PaymengManager;
import com.priritro.payment.pojo.SetPriceApk;
import com.priritro.payment.pojo.SetPriceRes;
import com.priritro.sdk.manager.SJDsdkManager;
import com.priritro.sdk.utils.Constans;
import com.priritro.tv.xxtbkt.R;
import com.priritro.appstore.adapter.OrderAdapter;
import com.priritro.payment.manager.sharePre.SharedPreferencesManager;
import com.priritro.tv.xxtbkt.manager.view.AnimGridView;
import com.priritro.appstore.pojo.User;
import com.priritro.tv.xxtbkt.utils.ConfigUtils;
import com.priritro.appstore.answer.utils.TaskUtils;
import com.priritro.appstore.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalJson;

/*
 * 用户信息
 */
public class UserFragment extends BaseFragment implements AdapterView.OnItemClickListener,AdapterView.OnItemSelectedListener {
    private AnimGridView gvOrder;
    private OrderAdapter adapter;
    private TextView tvName;
    private TextView tvUserId;
    private TextView tvStopDate;
    private TextView tvProductName;
    private LinearLayout appNameLlayout;
    private LinearLayout shopDateLlayout;
    private ImageView ivErWeiMa;
    private String result; // 后台请求返回结果
    private int position = 0;
    private TaskUtils taskUtils;
    private SetPriceRes setpriceApkList;
    private SharedPreferencesManager preferencesManager;
    /**
     * onCreateView reads taskUtils and preferencesManager, and only the three-argument constructor
     * sets them.
     */
    public UserFragment() {

    }

    public UserFragment(int position) {
        this.position = position;
    }

    public UserFragment(int position, TaskUtils taskUtils, SharedPreferencesManager preferencesManager) {
        this.position = position;
        this.taskUtils = taskUtils;
        this.preferencesManager = preferencesManager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_message, container, false);
        getData(view);
        return view;
    }

    private void getData(View view) {
        taskUtils.authority();
        // 获取用户信息结果集
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The response is stored in result, and the 202 branch reads that field rather
                // than msg.obj.
                result = SJDsdkManager.userOne("xxtbkt", ConfigUtils.createApkData().get("channel") + "", preferencesManager.getAuthority());
                handler.obtainMessage(202, result).sendToTarget();
            }
        }).start();

        // This runs on the main thread before the handler can process message 202, so the views
        // are bound by the time the user data arrives.
        initView(view);


    }

    /**
     * 请求价格图片
     */
    private void findPricePic(){
        // Without an activity, no version code can be read, so the request is skipped.
        if (getActivity() == null) {
            return;
        }
        // The version code must be a numeric string; otherwise parseInt throws here on the main
        // thread.
        final int versionCode = Integer.parseInt(SystemUtils.getVersionCode(getActivity()));
        new Thread(new Runnable() {

            @Override
            public void run() {
                // The product query sends the fixed app key, the channel, null, platform "TV" and
                // the version code.
                String productResult=PaymengManager.findProduct("xxtbkt", ConfigUtils.createApkData().get("channel") + "", null, "TV", versionCode);
                handler.sendMessage(handler.obtainMessage(1,productResult));
            }
        }).start();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 202) {
                // An empty user response leaves the views as inflated and skips the price request.
                if (!TextUtils.isEmpty(result)) {
                    User so = FinalJson.changeToObject(result,User.class);
                    // The name field is always set to an empty string.
                    tvName.setText(""+"");
                    // The user code is shown underlined through an HTML u tag.
                    tvUserId.setText(Html.fromHtml("<u>" + so.getuCode() + "</u>"));
                    String productNameString=so.getpName();
                    // The product and date rows become visible only when a product name is
                    // present. Both texts are set either way.
                    if(!TextUtils.isEmpty(productNameString)) {
                        shopDateLlayout.setVisibility(View.VISIBLE);
                        appNameLlayout.setVisibility(View.VISIBLE);
                    }
                    tvProductName.setText(productNameString);
                    tvStopDate.setText(so.getpEndTime());
                    ivErWeiMa.setImageResource(R.drawable.user_erweima);
                    // The price request follows a successful user response, so price images are
                    // never fetched without user data.
                    findPricePic();
                }
            }else if(msg.what==1){
                findProduct((String)msg.obj);
            }
        };
    };

    /**
     * 解析价格图片
     */
    private void findProduct(String result) {
        // Skips empty bodies and the literal text "null".
        if (!TextUtils.isEmpty(result) && !TextUtils.equals("null", result)) {
            try {
                setpriceApkList=FinalJson.changeToObject(result,SetPriceRes.class);
                List<String> list=new ArrayList<String>();
                for (SetPriceApk so : setpriceApkList.getResult()) {
                    String bigImg=so.getSetprice_apk_big_prcture();
                    // Example: "a/pic.png" gives type "png" and f_name "a/pic", so the path
                    // becomes "a/pic_setprice.png". replace removes every occurrence of "." plus
                    // the type, not just the last one. A path with no dot makes type the whole
                    // path.
                    String type=bigImg.substring(bigImg.lastIndexOf(".")+1,bigImg.length());
                    String f_name=bigImg.replace("."+type,"");
                    bigImg=f_name+"_setprice."+type;
                    list.add(bigImg);
                }
                initOrder(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
         }
    }
    /**
     * 加载图片
     * @param list
     */
    private void initOrder(List<String> list) {
        adapter = new OrderAdapter(getActivity(),list,position);
        // Selection goes to this fragment, which passes it to the grid's own onItemSelected;
        // clicks go to toOrderPage.
        gvOrder.setOnItemSelectedListener(this);
        gvOrder.setOnItemClickListener(this);
        gvOrder.setAdapter(adapter);
    }

    private void initView(View view) {
        this.tvName = (TextView) view.findViewById(R.id.tv_user_message_name);
        this.tvUserId = (TextView) view.findViewById(R.id.tv_user_message_Id_number);
        this.shopDateLlayout = (LinearLayout) view.findViewById(R.id.user_message_shop_date_llayout_id);
        this.appNameLlayout = (LinearLayout) view.findViewById(R.id.user_message_app_name_llayout_id);
         this.tvStopDate = (TextView) view.findViewById(R.id.tv_user_message_stop_date);
        this.tvProductName = (TextView) view.findViewById(R.id.tv_user_message_product);
        this.ivErWeiMa = (ImageView) view.findViewById(R.id.iv_user_message_erweima);

        this.gvOrder = (AnimGridView) view.findViewById(R.id.gvCourseDatails);
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        gvOrder.onItemSelected(arg0, arg1, arg2, arg3);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        toOrderPage(arg2);

    }

    /**
     * 到宿主支付页面
     */
    public void toOrderPage(final Integer number){
        // The intent carries the app key, the channel type, the authority as JSESSIONID and the
        // clicked index. It is started for a result with PAY_REQUEST_PAY_CASH_CODE, so the payment
        // result returns to this fragment.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getActivity(), PaymentActivity2.class);
                intent.putExtra("apkType","xxtbkt");
                intent.putExtra("channelType", preferencesManager.getChannelType());
                intent.putExtra("JSESSIONID", preferencesManager.getAuthority());
                intent.putExtra("number", number);
                startActivityForResult(intent, Constans.PAY_REQUEST_PAY_CASH_CODE);
            }
        }).start();
    }
}
