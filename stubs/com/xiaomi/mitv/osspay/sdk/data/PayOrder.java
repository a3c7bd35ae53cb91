/* Stand-in for the XiaoMi billing SDK's paid order (no member is used). */
package com.xiaomi.mitv.osspay.sdk.data;

public class PayOrder {
}
