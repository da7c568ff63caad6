/*
 * Performs one HTTP GET or form-encoded POST with Apache HttpClient and hands the outcome to a
 * callback: either the response body as text, or a bare failure signal. asyncConnect only wraps
 * syncConnect in a new thread. syncConnect sets up a client with 30-second timeouts, gets the
 * request from buildRequest, executes it, and reads the body when the status is 200. The callback
 * runs on whichever thread performed the request, and the caller's tag is passed back untouched so
 * requests can be told apart.
 */
package com.zy.advert.polymers.polymer.utils.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpConnectionUtil {

    /**
     * HTTP请求执行结果回调
     */
    public interface HttpConnectionCallback {
        /**
         * Receives the full body with its line breaks removed, because lines are appended without
         * separators, together with the caller's tag.
         */
        public void onComplete(String result, Object tag);

        /**
         * Called on a non-200 status or an IOException; no status code or error detail is passed
         * on.
         */
        public void onFault();
    }

    /**
     * HTTP请求方式
     */
    public enum HttpMethod {
        GET, POST
    }

    /**
     * Both timeouts are in milliseconds: 30 * 1000 = 30000 ms, so 30 seconds to connect and 30
     * seconds to wait for data.
     */
    public static final int CONN_TIMEOUT = 30 * 1000;
    public static final int READ_TIMEOUT = 30 * 1000;

    /**
     * 获取具体的请求
     */
    private static HttpUriRequest buildRequest(String url,
                                               Map<String, Object> params, HttpMethod method) {
        // Only POST carries params; the GET branch ignores them, so GET parameters must already be
        // in the url.
        if (method.equals(HttpMethod.POST)) {
            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            try {
                if (params != null) {
                    for (String key : params.keySet()) {
                        // String.valueOf turns each value into text, so 5 is sent as "5" and a
                        // null value as the text "null".
                        String value = String.valueOf(params.get(key));
                        BasicNameValuePair pair = new BasicNameValuePair(key,
                                value);
                        pairs.add(pair);
                    }
                }
                // Builds a UTF-8 form body such as a=1&b=x; null params give an empty body.
                UrlEncodedFormEntity urlEntity = new UrlEncodedFormEntity(
                        pairs, "UTF-8");
                urlEntity.setContentType("application/x-www-form-urlencoded");
                HttpPost post = new HttpPost(url);
                post.setEntity(urlEntity);
                return post;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // Every Java platform must support UTF-8, so this branch is not expected; it is
                // rethrown unchecked because buildRequest declares no checked exception.
                throw new RuntimeException(e.getMessage(), e);
            }
        } else {
            return new HttpGet(url);
        }
    }

    /**
     * 异步连接
     */
    public static void asyncConnect(final String url,
                                    final Map<String, Object> params, final HttpMethod method, final Object tag,
                                    final HttpConnectionCallback callback) {
        Runnable httpThread = new Runnable() {

            @Override
            public void run() {
                syncConnect(url, params, method, tag, callback);
            }
        };
        // Each call starts its own thread, so the callback runs off the main thread and must
        // switch threads before touching UI.
        new Thread(httpThread).start();
    }

    /**
     * 同步请求
     */
    public static void syncConnect(final String url,
                                   final Map<String, Object> params, final HttpMethod method, final Object tag,
                                   final HttpConnectionCallback callback) {
        HttpClient client = null;
        try {
            // A new client with its own timeouts is built for every request and shut down after
            // it, which closes its connection; nothing is shared between calls.
            HttpParams param = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(param, CONN_TIMEOUT);
            HttpConnectionParams.setSoTimeout(param, READ_TIMEOUT);
            client = new DefaultHttpClient(param);
            HttpUriRequest request = buildRequest(url, params, method);
            HttpResponse response = client.execute(request);
            String line = null;
            BufferedReader reader = null;
            // 如果通信成功
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                StringBuilder builder = new StringBuilder();
                // With no charset given, InputStreamReader decodes with the platform default
                // charset, not with the charset the response declares.
                reader = new BufferedReader(
                        new InputStreamReader(response.getEntity().getContent()));
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                callback.onComplete(builder.toString(), tag);
            } else {
                callback.onFault();
            }
            if (reader != null) {
                reader.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            callback.onFault();
        } finally {
            if (client != null) {
                client.getConnectionManager().shutdown();
            }
        }
    }
}
