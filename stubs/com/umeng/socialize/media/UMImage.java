/* Stand-in for Umeng share's UMImage (com.umeng.socialize, not served by a registry): a picture resource. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
