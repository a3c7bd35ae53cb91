// Stand-in for the TV billing SDK's dialog listener (the SDK can't be had).
package com.letv.tvos.intermodal.pay.listener;

public interface OnCommonListener {

    void onCancel(int type);

    void onConfirm(int type);
}
