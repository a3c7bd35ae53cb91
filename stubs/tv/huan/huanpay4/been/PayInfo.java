/* Stand-in for the HuanWang billing SDK's order info: the fields the app fills. */
package tv.huan.huanpay4.been;

public class PayInfo {
    public String appSerialNo;
    public String appPayKey;
    public String productName;
    public String productCount;
    public String productPrice;
    public String orderType;
    public String noticeUrl;
    public String signType;
    public String extension;
}
