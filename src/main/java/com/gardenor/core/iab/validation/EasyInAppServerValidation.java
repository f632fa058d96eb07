/*
 * Validates purchase receipts against a remote backend in two blocking HTTP steps run on an
 * AsyncTask background thread. Each run resolves the advertising id, posts it with the app key to
 * account/checkIn, and sends the returned token as the Authorization header of a single or batch
 * validate request. Gson parses each reply, a wrapper carries it or the exception back, and
 * onPostExecute reports to the listener on the main thread. One shared instance owns the
 * OkHttpClient and Gson used by every request.
 */
package com.gardenor.core.iab.validation;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.gson.Gson;
import com.gardenor.core.iab.models.ReceiptContainer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class EasyInAppServerValidation {

    /**
     * Every endpoint path is appended directly, so this must end with a slash; being static and
     * non-final, code in this package can repoint all calls.
     */
    static String baseUrl = "https://iap-backend.example/api/1/";
    private static EasyInAppServerValidation instance;
    /**
     * Reused by every request so OkHttp can pool connections.
     */
    private final OkHttpClient httpClient = new OkHttpClient();
    private final Gson mGson = new Gson();
    private static final MediaType JSON   = MediaType.parse("application/json; charset=utf-8");
    private static final String AUTHORIZATION = "Authorization";



    private EasyInAppServerValidation(){

    }

    /**
     * Lazily creates the instance on first call; later calls return the same object and so share
     * its client.
     */
    public static EasyInAppServerValidation getInstance(){
        if(instance == null){
            instance = new EasyInAppServerValidation();
        }
        return instance;
    }

    /**
     * Blocking POST, so it must run off the main thread, which the validators ensure by calling it
     * from doInBackground. Any HTTP status is parsed the same way into CheckInResponse.
     */
    private CheckInResponse checkIn(CheckInBody body) throws IOException {
        RequestBody requestBody = RequestBody.create(JSON, body.getAsJson());
        Request request = new Request.Builder().url(baseUrl + "account/checkIn").post(requestBody).build();
        Response httpResponse   = httpClient.newCall(request).execute();
        return mGson.fromJson(httpResponse.body().string(), CheckInResponse.class);
    }

    /**
     * Posts {"receipt":"<json text>"} to iap/validate; the check-in must finish first because its
     * token is read here for the header.
     */
    private InAppValidateResponse callValidation(String data, String signature, CheckInResponse response) throws IOException {
        ReceiptContainer container = new ReceiptContainer(data, signature);
        RequestBody body = RequestBody.create(JSON, mGson.toJson(container));
        Request request = new Request.Builder().url(baseUrl + "iap/validate").header(AUTHORIZATION, response.getToken()).post(body).build();
        Response httpResponse = httpClient.newCall(request).execute();
        return mGson.fromJson(httpResponse.body().string(), InAppValidateResponse.class);

    }

    /**
     * Takes each map key as receipt data and its value as the signature, building containers in
     * the map's iteration order and posting them all to iap/validates at once. Map keys are
     * unique, so two receipts with identical data cannot both be sent; an empty map posts
     * {"receipts":[]}.
     */
    private InAppValidateResponse callMultipleValidations(Map<String, String>datas, CheckInResponse response) throws IOException {
        List<ReceiptContainer> receipts = new ArrayList<>();
        for(String key : datas.keySet()){
            receipts.add(new ReceiptContainer(key, datas.get(key)));
        }
        InAppValidateBody validationBody = new InAppValidateBody(receipts);
        RequestBody body = RequestBody.create(JSON, mGson.toJson(validationBody));
        Request request = new Request.Builder().post(body).header(AUTHORIZATION, response.getToken()).url(baseUrl + "iap/validates").build();
        Response httpResponse = httpClient.newCall(request).execute();
        return mGson.fromJson(httpResponse.body().string(), InAppValidateResponse.class);

    }

    /**
     * Returns at once and reports later through the listener; AsyncTask.execute must be called on
     * the main thread.
     */
    public void validateSingleInApp(Context context, String datas, String signature, String apiKey, final InAppServerValidationListener listener){
        new SingleValidator(listener, context, datas, signature, apiKey).execute();
    }

    /**
     * Keys are receipt data and values their signatures, as callMultipleValidations expects.
     */
    public void validateMultipleInApps(Map<String,String> datas, Context context, String apiKey, final InAppServerValidationListener listener){
        new MultipleValidator(listener, context, datas, apiKey).execute();
    }

    private void sendException(InAppServerValidationListener listener, Exception e){
        listener.onException(e);
    }

    // Resolves the advertising id off the main thread, falling back to "0" when it is unavailable
    private Future<String> getAdvertisingId(final Context context){
        // Each call creates a new single-thread executor and the caller blocks on Future.get;
        // exceptions other than the three caught types reach it wrapped in ExecutionException.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        return executor.submit(new Callable<String>() {
            @Override public String call() throws Exception {
                try {
                    // Needs Google Play services and throws if called on the main thread, which
                    // the executor avoids.
                    return AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                }
                return "0";
            }
        });
    }


    /**
     * Carries either a parsed response or the exception that ended the run, since AsyncTask passes
     * only one result from doInBackground to onPostExecute.
     */
    private class ValidationResponseWrapper{
        final InAppValidateResponse mResponse;
        final Exception mException;

        public ValidationResponseWrapper(InAppValidateResponse response, Exception e){
            mResponse = response;
            mException = e;
        }
    }

    private class MultipleValidator extends AsyncTask<Void, Void, ValidationResponseWrapper> {
        final InAppServerValidationListener listener;
        final Context context;
        final Map<String,String> data;
        /**
         * Receives the caller's apiKey and is sent as the check-in applicationKey.
         */
        final String appId;

        public MultipleValidator(InAppServerValidationListener listener, Context context, Map<String,String> data, String appId){
            this.listener = listener;
            this.context = context;
            this.data = data;
            this.appId = appId;
        }

        @Override
        protected ValidationResponseWrapper doInBackground(Void... params) {
            try {
                // Blocks until the lookup finishes; the advertising id or the "0" fallback becomes
                // the deviceId.
                String token= getAdvertisingId(context).get();
                // Must precede validation because it supplies the Authorization token.
                CheckInResponse checkInResponse = checkIn(new CheckInBody(appId, token));
                return new ValidationResponseWrapper(callMultipleValidations(data, checkInResponse), null);

            } catch (InterruptedException | ExecutionException | IOException e) {
                e.printStackTrace();
                return new ValidationResponseWrapper(null, e);
            }

        }

        @Override
        protected void onPostExecute(ValidationResponseWrapper validationResponseWrapper) {
            // Runs on the main thread; a non-null response goes to onInAppValidated, and any null
            // response takes the onException path with the wrapper's stored exception, so one
            // listener method is called per run.
            if(validationResponseWrapper.mResponse != null) {
                this.listener.onInAppValidated(validationResponseWrapper.mResponse);
            }else{
                sendException(this.listener, validationResponseWrapper.mException);
            }
        }
    }

    /**
     * Same sequence as MultipleValidator, but sends one data/signature pair through
     * callValidation.
     */
    private class SingleValidator extends AsyncTask<Void, Void, ValidationResponseWrapper> {
        final InAppServerValidationListener listener;
        final Context context;
        final String data;
        final String signature;
        final String appId;

        public SingleValidator(InAppServerValidationListener listener, Context context, String data, String signature, String appId){
            this.listener = listener;
            this.context = context;
            this.data = data;
            this.signature = signature;
            this.appId = appId;
        }

        @Override
        protected ValidationResponseWrapper doInBackground(Void... params) {
            try {
                String token= getAdvertisingId(context).get();
                CheckInResponse checkInResponse = checkIn(new CheckInBody(appId, token));
                // Uses the token from the check-in just above.
                return new ValidationResponseWrapper(callValidation(data, signature, checkInResponse), null);

            } catch (InterruptedException | ExecutionException | IOException e) {
                e.printStackTrace();
                return new ValidationResponseWrapper(null, e);
            }

        }

        @Override
        protected void onPostExecute(ValidationResponseWrapper validationResponseWrapper) {
            // Same routing as in MultipleValidator: one listener call per run.
            if(validationResponseWrapper.mResponse != null) {
                this.listener.onInAppValidated(validationResponseWrapper.mResponse);
            }else{
                sendException(this.listener, validationResponseWrapper.mException);
            }
        }
    }
}
