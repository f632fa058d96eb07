/*
 * Resolves @Cookie('key','default') placeholders in a URI. The wid key takes the supplied
 * identifier; every other key, and wid when no identifier is given, takes its default.
 */
package org.torroza.sourcekit.vast.model;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebediadsCookies {

    public static final String WEBEDIADS_ID = "wid";

    // @Cookie('wid','WEBEDIADS_ID_GROUP_VALUE')
    private static String COOKIE_ANNOTATION = "@Cookie('%1$s','%2$s')";

    private static Pattern COOKIE_ANNOTATION_REGEX = Pattern.compile("\\@Cookie\\('(.+?)','(.+?)'\\)");

    public static String getWIDCookieFormat() {
        return String.format(COOKIE_ANNOTATION, WEBEDIADS_ID, "0");
    }

    public static String rewriteUrlWithWIDValues(String uri, String wid) {
        String res = uri;
        Matcher matcher = COOKIE_ANNOTATION_REGEX.matcher(uri);
        // Matching runs on the original uri while replacements go into res, and each replace swaps
        // every copy of the same annotation text. For example,
        // "p?a=@Cookie('wid','0')&b=@Cookie('x','y')" with wid "abc" gives "p?a=abc&b=y", and with
        // a null wid it gives "p?a=0&b=y".
        while (matcher.find()) {
            String key = matcher.group(1);
            String defaultValue = matcher.group(2);
            if (WEBEDIADS_ID.equals(key) && wid != null) {
                // If the webediadId is found the value is used instead the default one
                String pattern = String.format(COOKIE_ANNOTATION, WEBEDIADS_ID, defaultValue);
                res = res.replace(pattern, wid);
            } else {
                // For any other key we keep the default one
                String pattern = String.format(COOKIE_ANNOTATION, key, defaultValue);
                res = res.replace(pattern, defaultValue);
            }
        }
        return res;
    }
}
