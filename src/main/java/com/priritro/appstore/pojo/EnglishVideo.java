package com.priritro.appstore.pojo;

/**
 * 英语单词视频（getWordByListId）
 */
public class EnglishVideo {
}
