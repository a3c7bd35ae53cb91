/*
 * Halves a requested bitmap size when the process heap limit, maxMemory, is under 64 MiB. For
 * example, 400 becomes 200.
 */
package com.priritro.appstore.utils;

/**
 * 按应用可用内存决定图片加载尺寸
 */
public class AppMemoryListener {

    /**
     * 可用内存不足 64M 时图片尺寸取一半
     */
    public static int getBitmapSize(int size) {
        // Integer division drops the remainder, so 301 becomes 150.
        return Runtime.getRuntime().maxMemory() < 64L * 1024 * 1024 ? size / 2 : size;
    }
}
