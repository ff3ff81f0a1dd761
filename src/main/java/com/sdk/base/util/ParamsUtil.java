/*
 * Builds a query string in the map's iteration order. For example, {a=x y, b=null} gives a=x+y&b=,
 * because URLEncoder turns a space into '+'. An empty map gives an empty string.
 */
package com.sdk.base.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class ParamsUtil {
    /** URL-encoded key=value pairs joined by '&'; a null value is sent empty. */
    public static String serialize(Map<String, String> params) {
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The separator goes before every pair except the first.
            if (out.length() > 0) out.append('&');
            out.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return out.toString();
    }

    private static String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
