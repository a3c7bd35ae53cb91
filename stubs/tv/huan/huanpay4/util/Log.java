/* Stand-in for the HuanWang billing SDK's log helper: hands on to android.util.Log. */
package tv.huan.huanpay4.util;

public class Log {
    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
