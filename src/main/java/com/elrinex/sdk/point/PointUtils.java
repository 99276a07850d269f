/*
 * Decides whether a request URL is tracked by substring matching against a fixed list of path
 * fragments.
 */
package com.elrinex.sdk.point;

import java.util.Arrays;
import java.util.List;

public class PointUtils {

    private static final List<String> POINT_URLS = Arrays.asList("ecgs/create", "file_type/10103/files/get_size", "file_type/10103/files/upload_complete", "file_type/10103/files/upload");

    public static boolean isPostECGUrk(String urlStr) {
        // The upload fragment at index 3 is also contained in upload_complete URLs, so those are
        // excluded explicitly.
        return urlStr.contains(POINT_URLS.get(3)) && !urlStr.contains("complete");
    }

    public static boolean isContainsUrl(String urlStr) {
        // Any fragment found anywhere in the URL returns true.
        for (String url : POINT_URLS) {
            if (urlStr.contains(url)) {
                return true;
            }
        }
        return false;
    }
}
