/*
 * Stand-in for AndroidTVWidget's EffectNoDrawBridge (com.open.androidtvwidget, not served by a
 * registry): the effect of a MainUpView, i.e. how long the frame takes to move and the focused view
 * to scale.
 */
package com.open.androidtvwidget.bridge;

public class EffectNoDrawBridge {

    private int tranDurAnimTime = 300;

    public void setTranDurAnimTime(int time) {
        tranDurAnimTime = time;
    }

    public int getTranDurAnimTime() {
        return tranDurAnimTime;
    }
}
