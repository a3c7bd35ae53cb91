/*
 * Callback that PlayerUtils calls when the media player reports completion.
 */
package com.priritro.app.utils;

/**播放监听类**/
public interface PlayerEndInterface {
    public void onCompletion();
}
