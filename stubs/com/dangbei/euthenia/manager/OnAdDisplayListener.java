/* Stand-in for the DangBei (euthenia) ad SDK's display listener, as the app implements it. */
package com.dangbei.euthenia.manager;

public interface OnAdDisplayListener {
    void onTriggered();

    void onDisplaying();

    void onFinished();

    void onFailed(Throwable throwable);

    void onTerminated();

    void onClosed();

    void onSkipped();
}
