/*
 * Builds a URL-encoded form body from the given pairs, sends it over one HttpURLConnection and
 * reads the whole reply into memory before decoding it. It is a single blocking call, so callers
 * run it off the main thread.
 */
package com.balysv.loop.util;

import android.content.ContentValues;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts form parameters to the level server and returns the reply body, or null on an IO error or
 * a non-2xx answer.
 */
public class ServerUtils {

    public static String postRequest(String url, ContentValues params) {
        try {
            StringBuilder body = new StringBuilder();
            for (String key : params.keySet()) {
                // The '&' goes only between pairs, so an empty ContentValues gives an empty body.
                if (body.length() > 0) body.append('&');
                // String.valueOf turns a null value into the text "null", so the key is still
                // sent.
                body.append(URLEncoder.encode(key, "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            // Integer division groups the status by its hundreds, so 200 or 204 gives 2 and
            // passes, while 302 gives 3 and 404 gives 4, and both return null.
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // The reply is read in 4096-byte chunks until read stops returning bytes.
                for (int n; (n = in.read(buffer)) > 0; ) reply.write(buffer, 0, n);
            }
            return reply.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
