/*
 * Downloads one image over HTTP on a background thread and hands it to a listener on the UI
 * thread. doInBackground calls request, which records the URL, opens the connection through
 * HttpTools, rejects status codes of 400 and above via checkResponseCode and decodes the body with
 * BitmapFactory. A caught failure is parked in eventualException. onPostExecute then sends either
 * the bitmap to publishResult or the error to publishError, and both stay silent once the task is
 * cancelled or has no listener.
 */
package com.gardenor.webediads.player.vast;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

public class BitmapTask
        extends AsyncTask<String, Void, Bitmap> {

    public interface Response {
        void onRequestSuccess(Bitmap bitmap, String bitmapUrl);

        void onRequestError(Exception e);
    }

    protected Response response;
    /**
     * Written on the worker thread and read in onPostExecute; null means no failure was caught.
     */
    protected Exception eventualException;
    /**
     * Set by request before connecting, so it stays null when the parameter array was empty and no
     * request ran.
     */
    protected String strURL;

    public BitmapTask(Response responseListener) {
        setOnResponse(responseListener);
    }

    // ---
    // implements AsyncTask
    // ---

    @Override
    protected Bitmap doInBackground(String... params) {
        // Only the first parameter is used; extra URLs are ignored.
        if (params == null || params.length == 0) {
            eventualException = new IllegalArgumentException("No URL to request");
            return null;
        }
        Bitmap response = null;
        try {
            response = request(params[0]);
        } catch (IOException | HttpErrorException e) {
            e.printStackTrace();
            eventualException = e;
        }
        return response;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        // A null bitmap without an exception happens when BitmapFactory cannot decode the body,
        // and it is reported as an UnknownException.
        if(eventualException == null && bitmap != null) {
            publishResult(bitmap);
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
    public Bitmap request(String strURL) throws IOException, HttpErrorException {

        this.strURL = strURL;

        URL url = new URL(strURL);
        URLConnection connection = HttpTools.makeURLConnection(url);

        checkResponseCode((HttpURLConnection) connection);
        return BitmapFactory.decodeStream(new BufferedInputStream(connection.getInputStream()));
    }

    protected void checkResponseCode(HttpURLConnection connection) throws IOException, HttpErrorException {
        int responseCode = connection.getResponseCode();
        // Any status below 400 passes, so a 304 response still reaches the decoder, while a 404
        // becomes HttpErrorException(404).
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
        // Joins lines with no separator, because readLine drops line endings: a body of "a", a
        // newline, then "b" comes back as "ab".
        StringBuilder str = new StringBuilder();

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = reader.readLine()) != null) {
                str.append(line);
            }
        } finally {
            // Closing the reader also closes the stream it wraps; a failed close is only logged,
            // so the text read so far is still returned.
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

    public void publishResult(Bitmap value) {
        if (response != null && !isCancelled()) {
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
