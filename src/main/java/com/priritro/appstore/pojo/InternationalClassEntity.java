/*
 * One unit with a kind name and a list of ZhztListBean courses. Each bean carries ids, a grade, a
 * title, two picture references and an int is_free flag.
 */
package com.priritro.appstore.pojo;

import java.util.List;

/**
 * 国际班单元：一个科类及其课程
 */
public class InternationalClassEntity {
    private String kindname;
    private List<ZhztListBean> zhztList;

    public String getKindname() {
        return kindname;
    }

    public List<ZhztListBean> getZhztList() {
        return zhztList;
    }

    /**
     * Unlike CourseData.ResultBean, this bean is not Serializable, so it cannot go into a Bundle
     * as a Serializable extra. It also has zhztinfoid, which ResultBean lacks, and it lacks
     * ResultBean's item_id and item_question_name.
     */
    public static class ZhztListBean {
        private String id;
        private String sourceid;
        private String grade;
        private String zhztinfoid;
        private String title;
        private String pictureHd;
        private String pictureSd;
        private int is_free;

        public String getId() {
            return id;
        }

        public String getSourceid() {
            return sourceid;
        }

        public String getGrade() {
            return grade;
        }

        public String getZhztinfoid() {
            return zhztinfoid;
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
    }
}
