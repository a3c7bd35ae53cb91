/* Stand-in for the DangBei ad SDK's (com.dangbei.ad) ad listener, as the app implements it. */
package com.dangbei.ad.listener;

public interface AdListener {
    void onAdOpened(boolean isSuccess);

    void onAdError(int errorCode, String msg);

    void onAdCloseed();

    void onAdBackPressed();

    void onAdOkPressed(String params);
}
