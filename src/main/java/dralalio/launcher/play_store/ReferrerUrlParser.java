/*
 * Splits a referrer query string into its URL-decoded name-value pairs and keeps them in their
 * order.
 */
package dralalio.launcher.play_store;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;

/** Reads the parameters of a referrer string such as {@code utm_source=x&invite=ABC123}. */
public final class ReferrerUrlParser {

    public static LinkedHashMap<String, String> parseReferrerUrl(ReferrerUrlParser parser, String referrer)
            throws UnsupportedEncodingException {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        if (referrer == null) {
            return params;
        }
        for (String pair : referrer.split("&")) {
            int split = pair.indexOf('=');
            // A pair with no '=' or an empty name is skipped. In a=b=c only the first '=' splits,
            // so the value is "b=c". A repeated name keeps its last value.
            if (split > 0) {
                params.put(URLDecoder.decode(pair.substring(0, split), "UTF-8"), URLDecoder.decode(pair.substring(split + 1), "UTF-8"));
            }
        }
        return params;
    }
}
