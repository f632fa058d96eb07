/*
 * Parses a VAST input on a background thread with a fresh VASTProcessor and delivers the resulting
 * VASTModel to a listener on the UI thread. doInBackground stores any exception from parse in
 * eventualException. Whenever a model came back, onPostExecute picks a VAST error code, pings the
 * error URLs that VASTErrors.format builds from the model, and writes the document out when any
 * exist. It then publishes success only when there is a model and no stored exception.
 */
package com.gardenor.webediads.player.vast;

import android.os.AsyncTask;
import android.util.Log;

import com.gardenor.util.network.NetworkUtil;
import com.gardenor.webediads.player.vast.errors.UnknownException;

import java.io.IOException;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.torroza.sourcekit.util.XmlOutput;
import org.torroza.sourcekit.vast.model.VASTErrors;
import org.torroza.sourcekit.vast.model.VASTModel;
import org.torroza.sourcekit.vast.processor.VASTProcessor;

public class VASTClient extends AsyncTask<String, Void, VASTModel> {

    public interface Response {
        void onVASTSuccess(VASTModel model);

        void onVASTError(Exception e);
    }

    protected Exception eventualException;
    private Response response;

    public VASTClient(Response responseListener) {
        setOnResponse(responseListener);
    }

    @Override
    protected VASTModel doInBackground(String... params) {
        // The first parameter is handed to VASTProcessor.processURL; an empty array skips parsing
        // and ends in onVASTError.
        if (params == null || params.length == 0) {
            eventualException = new IllegalArgumentException("No VAST document to parse");
            return null;
        }
        VASTModel response = null;
        try {
            response = parse(params[0]);
        } catch (Exception e) {
            e.printStackTrace();
            eventualException = e;
        }
        return response;
    }

    @Override
    protected void onPostExecute(VASTModel vastModel) {
        super.onPostExecute(vastModel);
        if (vastModel != null) {
            // VAST error codes reported to the error trackers
            int errorCode = 403;
            // An IOException or IllegalArgumentException gives 303, a ParserConfigurationException
            // 100 and anything else keeps 403; an interrupted model then overrides all of these
            // with 301.
            if (eventualException instanceof IllegalArgumentException || eventualException instanceof IOException) {
                errorCode = 303;
            } else if (eventualException instanceof ParserConfigurationException) {
                errorCode = 100;
            }

            if (vastModel.isInterrupted) {
                errorCode = 301;
            }

            List<String> listUrls = VASTErrors.format(vastModel.getErrorOnVAST(), errorCode);
            NetworkUtil.hit(listUrls);
            // The document is written out only when at least one error URL was produced, while the
            // hit is requested for whatever list format returned.
            if (listUrls != null && !listUrls.isEmpty()) {
                XmlOutput.write(vastModel.getVastsDocument(), "some-error");
                Log.d("Hitman", "error : ad with no media " + listUrls.toString());
            }


            Log.d("VASTClient", "ad count " + vastModel.getCountAd());
        }
        if (eventualException == null && vastModel != null) {
            publishResult(vastModel);
        } else {
            publishError(eventualException != null ? eventualException : new UnknownException("Unknown Exception from VASTParsingTask"));
        }
    }

    // ---
    // Protected methods
    // ---

    protected VASTModel parse(String VASTDocument) throws IOException, ParserConfigurationException {
        VASTProcessor vastParser = new VASTProcessor();
        return vastParser.processURL(VASTDocument);
    }

    // ---
    // Setters
    // ---

    public void setOnResponse(Response response) {
        this.response = response;
    }

    // ---
    // Publishers
    // ---

    protected void publishError(Exception exception) {
        if (response != null && !isCancelled()) {
            response.onVASTError(exception);
        }
    }

    /**
     * A throw from onVASTSuccess is turned into onVASTError, so a listener may receive both
     * callbacks for one model.
     */
    protected void publishResult(VASTModel value) {
        if (response != null && !isCancelled()) {
            try {
                response.onVASTSuccess(value);
            } catch (Exception e) {
                publishError(e);
            }
        }
    }
}
