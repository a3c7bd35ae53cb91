/*
 * Builds a signing source string from a parameter map: each entry becomes "key=value", the pairs
 * are sorted in plain string order and joined, each followed by "&", and then "key=" plus the
 * partner key is appended.
 */
package com.priritro.payment.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

public class LeSignUtils {
    public static String sign(Map<String, String> params,String partnerKey){
        StringBuilder builder = new StringBuilder();
        ArrayList<String> sortValues = new ArrayList<>();
        for (String key : params.keySet()) {
            sortValues.add(key + "=" + params.get(key));
        }
        // Sorting the whole "key=value" strings orders them by key first; e.g. {b=2, a=1} gives
        // "a=1&b=2&key=" followed by the partner key.
        Collections.sort(sortValues, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.compareTo(rhs);
            }
        });
        for (String value : sortValues) {
            builder.append(value);
            builder.append("&");
        }
        String signSource = builder.toString() + "key=" + partnerKey;

        return null;
    }
}
