/*
 * Plays the system sound effect for the D-pad direction pressed, or a click for center and Enter.
 * It responds to key-down events only, and other keys play nothing.
 */
package com.priritro.appstore.utils;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

/**
 * 方向键按下时播放系统的导航按键音
 */
public class SoundPoolUtils {

    public void downPlaySound(Context context, KeyEvent event, int keyCode) {
        // Skipping ACTION_UP gives one sound per press. A held key keeps delivering ACTION_DOWN
        // repeats, though, so auto-repeat plays the sound repeatedly.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return;
        }
        // playSoundEffect follows the system touch-sound setting, so nothing is heard when that
        // setting is off, even if a case matches.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                audioManager.playSoundEffect(AudioManager.FX_FOCUS_NAVIGATION_UP);
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                audioManager.playSoundEffect(AudioManager.FX_FOCUS_NAVIGATION_DOWN);
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                audioManager.playSoundEffect(AudioManager.FX_FOCUS_NAVIGATION_LEFT);
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                audioManager.playSoundEffect(AudioManager.FX_FOCUS_NAVIGATION_RIGHT);
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
                break;
        }
    }
}
