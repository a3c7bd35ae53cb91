/*
 * A callback that hands a course item's key code, event, position and all item layouts to the page
 * and returns a boolean.
 */
package com.priritro.appstore.manager.listener;

import android.view.KeyEvent;
import android.view.View;

/**
 * 课程条目的按键事件，连同各条目的父布局交给页面处理
 */
public interface ItemKeyCourseListener {

    boolean setOnItemKeyListener(View v, int keyCode, KeyEvent event, int position, View[] itemLayouts);
}
