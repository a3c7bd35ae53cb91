package com.priritro.appstore.manager.listener;

import android.view.KeyEvent;
import android.view.View;

/**
 * 宫格翻页：边缘行按上下键时，由页面加载另一页
 */
public interface ItemKeyCourseFragmentListener {

    /**
     * @param page      要加载的页码
     * @param position  按键所在的条目
     * @param direction 0 下一页，1 上一页
     * @return 是否处理了按键
     */
    boolean setOnItemKeyListener(View v, int page, KeyEvent event, int position, int direction);
}
