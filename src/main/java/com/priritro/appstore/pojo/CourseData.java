/*
 * Only a holder for ResultBean, the per-course record. The outer class has no fields and is not
 * Serializable, while ResultBean is, so the beans themselves can be placed in a Bundle or Intent.
 */
package com.priritro.appstore.pojo;

import java.io.Serializable;

/**
 * 专题课程列表（英语单词、英语专题）
 */
public class CourseData {

    public static class ResultBean implements Serializable {
        private String id;
        private String sourceid;
        private String grade;
        private String title;
        /**
         * pictureHd and pictureSd are separate picture references, and the caller chooses between
         * them.
         */
        private String pictureHd;
        private String pictureSd;
        /**
         * is_free is an int, unlike the String fields around it, so it is compared as a number.
         */
        private int is_free;
        private String item_id;
        private String item_question_name;

        public String getId() {
            return id;
        }

        public String getSourceid() {
            return sourceid;
        }

        public String getGrade() {
            return grade;
        }

        public String getTitle() {
            return title;
        }

        public String getPictureHd() {
            return pictureHd;
        }

        public String getPictureSd() {
            return pictureSd;
        }

        public int getIs_free() {
            return is_free;
        }

        public String getItem_id() {
            return item_id;
        }

        public String getItem_question_name() {
            return item_question_name;
        }
    }
}
