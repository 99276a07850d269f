/*
 * Debug helper that renders the SDK's current DfthConfig as formatted JSON text and reads an input
 * stream into a string, with one lazily created instance handed out by getConfig.
 */
package com.cyberix.dfth_threeinone.debug;

import com.elrinex.sdk.config.DfthConfig;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ConfigRead {
    private static ConfigRead mConfigRead;

    private ConfigRead() {
    }

    public static ConfigRead getConfig() {
        if (mConfigRead == null) {
            mConfigRead = new ConfigRead();
        }
        return mConfigRead;
    }

    public String read() {
        try {
            Gson gson = new Gson();
            // Serializes with Gson, then reformats; any exception from either step yields the
            // fixed error text instead.
            return JsonFormatTool.formatJson(gson.toJson(DfthConfig.getConfig()));
        } catch (Exception e) {
            return "读取错误";
        }
    }

    public String convertStreamToString(InputStream is) {
        // Decodes with the platform default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                // readLine strips line endings, so each line gets one newline back; the result
                // always ends with a newline if anything was read.
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the stream even after a read failure, and text read so far is still returned.
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
