/*
 * A list of saved courses, each reduced to an image reference and a name for display.
 */
package com.priritro.appstore.pojo;

import java.util.List;

/**
 * 收藏
 */
public class Collection {
    private List<MyCourse> courses;

    public List<MyCourse> getCourses() {
        return courses;
    }

    public static class MyCourse {
        private String image;
        private String name;

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }
    }
}
