/*
 * Serves only as a container for the nested Result type, which pairs a String id with a name. The
 * outer class has no fields.
 */
package com.priritro.appstore.pojo;

/**
 * 作文目录
 */
public class Composition {

    public static class Result {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
