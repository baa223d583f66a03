/*
 * Makes one blocking HTTP request and parses the whole answer as a JSON object. Pairs are
 * URL-encoded as UTF-8 and either appended to the URL or written as the body. Every failure is
 * logged and returned as null, from a bad URL to a timeout, an error status or an answer that is
 * not an object. Because the request is network I/O, Android requires callers to run it off the
 * main thread.
 */
package unnamed;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/** Sends a request to the API server and reads its answer as JSON. */
public class JsonParser {

    /**
     * "POST" sends the pairs form-encoded in the body, "GET" puts them in the query. Returns null
     * on any I/O or JSON failure.
     */
    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        try {
            StringBuilder query = new StringBuilder();
            for (NameValuePair pair : params) {
                // Example: the pairs (a, 1) and (b, "x y") give a=1&b=x+y.
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
            }
            boolean post = method.equals("POST");
            // Any method other than POST is treated like GET. With no pairs the URL stays as
            // given.
            if (!post && query.length() > 0) {
                url += "?" + query;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Ten-second limits on connecting and on each read bound how long a stalled server can
            // hold the caller.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod(method);
            if (post) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream body = connection.getOutputStream();
                body.write(query.toString().getBytes("UTF-8"));
                body.close();
            }
            // getInputStream throws for an error status such as 404 or 500, so such answers end in
            // the catch and return null.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                answer.write(buffer, 0, len);
            }
            in.close();
            connection.disconnect();
            return new JSONObject(answer.toString("UTF-8"));
        } catch (Exception e) {
            Log.e("JsonParser", "request to " + url + " failed: " + e);
            return null;
        }
    }
}
