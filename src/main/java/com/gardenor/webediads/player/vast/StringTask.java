/*
 * Fetches a URL over HTTP on a background thread and delivers the body as text to a listener on
 * the UI thread. request stores the URL, opens the connection through HttpTools, lets
 * checkResponseCode turn statuses of 400 and above into HttpErrorException, and reads the stream
 * with getStringFromInputStream. doInBackground keeps any IOException or HttpErrorException in
 * eventualException. onPostExecute picks publishResult or publishError from that field and the
 * result, and both publishers do nothing after cancellation or without a listener.
 */
package com.gardenor.webediads.player.vast;

import android.os.AsyncTask;

import com.gardenor.webediads.player.vast.errors.HttpErrorException;
import com.gardenor.webediads.player.vast.errors.UnknownException;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.torroza.sourcekit.util.HttpTools;

public class StringTask extends AsyncTask<String, Void, String> {

    public interface Response {
        void onRequestSuccess(String value, String stringURL);

        void onRequestError(Exception e);
    }

    protected Response response;
    /**
     * Shared between the worker and UI callbacks of one execution; an AsyncTask instance runs only
     * once, so it is never reset.
     */
    protected Exception eventualException;
    protected String strURL;

    public StringTask(Response responseListener) {
        setOnResponse(responseListener);
    }

    // ---
    // implements AsyncTask
    // ---

    @Override
    protected String doInBackground(String... params) {
        // With no URL, no request is made and the listener later receives this
        // IllegalArgumentException.
        if (params == null || params.length == 0) {
            eventualException = new IllegalArgumentException("No URL to request");
            return null;
        }
        String response = null;
        try {
            response = request(params[0]);
        } catch (IOException | HttpErrorException e) {
            e.printStackTrace();
            eventualException = e;
        }
        return response;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // An empty body yields an empty string, which is not null and so counts as success.
        if(eventualException == null && result != null) {
            publishResult(result);
        }
        else {
            publishError(eventualException != null ? eventualException : new UnknownException("Unknown Exception from NetworkTask"));
        }
    }

    // ---
    // protected methods
    // ---

    /**
     * @param strURL the url to request
     */
    public String request(String strURL) throws IOException, HttpErrorException {

        this.strURL = strURL;

        URL url = new URL(strURL);
        URLConnection connection = HttpTools.makeURLConnection(url);

        // Reading the status first means an error response is rejected before its body is read.
        checkResponseCode((HttpURLConnection) connection);
        return getStringFromInputStream(new BufferedInputStream(connection.getInputStream()));
    }

    protected void checkResponseCode(HttpURLConnection connection) throws IOException, HttpErrorException {
        int responseCode = connection.getResponseCode();
        // Codes from 1xx to 3xx pass unchanged; for example, 500 throws HttpErrorException(500),
        // which doInBackground stores.
        if (responseCode >= 400) {
            throw new HttpErrorException(responseCode);
        }
    }

    /**
     * Method to get a string out of an InputStream
     *
     * @param in the InputStream to convert
     * @return the content of the InputStream in a String
     * @throws IOException
     */
    protected String getStringFromInputStream(InputStream in) throws IOException {
        // Line breaks are lost because readLine strips them, so multi-line text comes back as one
        // run of characters.
        StringBuilder str = new StringBuilder();

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = reader.readLine()) != null) {
                str.append(line);
            }
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return str.toString();
    }

    // ---
    // publish
    // ---

    public void publishError(Exception exception) {
        if (response != null && !isCancelled()) {
            response.onRequestError(exception);
        }
    }

    public void publishResult(String value) {
        if (response != null && !isCancelled()) {
            // strURL is passed back so a listener shared by several tasks can tell which request
            // finished.
            response.onRequestSuccess(value, strURL);
        }
    }

    // ---
    // setters
    // ---

    public void setOnResponse(Response response) {
        this.response = response;
    }

    // ---
    // getters
    // ---

    public String getRequestedURL() {
        return strURL;
    }
}
