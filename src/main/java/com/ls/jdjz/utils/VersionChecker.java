/*
 * Fetches a page over HTTP on the AsyncTask background thread, joins its lines into one string and
 * takes the first version number that follows the "Current Version" label. Every failure ends in
 * null: a non-200 status, a thrown exception (logged first) or no match. Callers therefore need
 * only one null check. The task's params are never read; only the "store.url" property or the
 * default address decides what is fetched.
 */
package com.ls.jdjz.utils;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the app's latest version name from its store page ("Current Version"). The result is null
 * when the page cannot be read or shows no version. Callers block on execute().get(), so it must
 * not be waited for on the main thread.
 * The system property "store.url" replaces the store address (tests and local runs point it at
 * this machine).
 */
public class VersionChecker extends AsyncTask<String, String, String> {
    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=com.ls.jdjz&hl=en";
    /**
     * Matches the label's closing tag, skips any run of tags and spaces, then captures
     * dot-separated digits up to the next tag, e.g. "Current Version</div><span> 2.1.3 <" yields
     * "2.1.3".
     */
    private static final Pattern CURRENT_VERSION =
            Pattern.compile("Current Version</div>(?:\\s*<[^>]*>\\s*)*([0-9]+(?:\\.[0-9]+)*)\\s*<");

    @Override
    protected String doInBackground(String... params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(System.getProperty("store.url", STORE_URL)).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            StringBuilder page = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            String line;
            // Line breaks are dropped when joining, so a label and a number on separate lines
            // still sit next to each other for the pattern.
            while ((line = reader.readLine()) != null) {
                page.append(line);
            }
            reader.close();
            Matcher matcher = CURRENT_VERSION.matcher(page);
            return matcher.find() ? matcher.group(1) : null;
        } catch (Exception e) {
            LogUtil.e("VersionChecker", e.toString());
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
