/*
 * Holds one word list: its title, a video address, and the words, where each Word pairs a word
 * with its translation.
 */
package com.priritro.appstore.pojo;

import java.util.List;

/**
 * 英语单词视频（getWordByListId）
 */
public class EnglishVideo {
    private String title;// 词表名称
    private String video_url;// 微课视频地址
    private List<Word> words;// 词表中的单词

    public String getTitle() {
        return title;
    }

    public String getVideo_url() {
        return video_url;
    }

    public List<Word> getWords() {
        return words;
    }

    /**
     * Each Word exposes only getters, and its two strings are read exactly as stored.
     */
    public static class Word {
        private String word;
        private String translation;

        public String getWord() {
            return word;
        }

        public String getTranslation() {
            return translation;
        }
    }
}
