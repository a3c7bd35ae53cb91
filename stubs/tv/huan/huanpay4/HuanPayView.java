/* Stand-in for the HuanWang billing SDK's pay view: no payment here, load() tells the user it is not supported. */
package tv.huan.huanpay4;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import tv.huan.huanpay4.been.PayInfo;

public class HuanPayView extends View {
    public HuanPayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void load(Context context, PayInfo info) {
        Toast.makeText(context, "不支持该支付方式", Toast.LENGTH_SHORT).show();
    }
}
