/*
 * Stand-in for afinal's FinalJson (net.tsz.afinal, not served by a registry): JSON text to an
 * object of the given class, through Gson.
 */
package net.tsz.afinal;

import com.google.gson.Gson;

public class FinalJson {

    private static final Gson GSON = new Gson();

    public static <T> T changeToObject(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
