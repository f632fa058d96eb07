/*
 * Supplies FragmentBaseSubscriber's failure callback by showing a long Toast. Its text comes from
 * getSecureErrorMessage, which uses the first validation message from an HTTP error's JSON body
 * and otherwise falls back to the throwable's localized message.
 */
package com.galbelix.homesdk.rx;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.galbelix.homesdk.model.error.SecureError;
import com.google.gson.Gson;
import com.gardenor.util.collection.IterUtil;

import retrofit2.adapter.rxjava.HttpException;

public abstract class SecureSubscriber<T> extends FragmentBaseSubscriber<T> {

    public SecureSubscriber(Activity activity) {
        super(activity);
    }

    public SecureSubscriber(Fragment fragment) {
        super(fragment);
    }

    public SecureSubscriber(View view) {
        super(view);
    }

    @Override
    public void onFailed(Throwable feedError) {
        // A fragment owner can still report a null context, in which case no Toast is shown.
        if (getContext() == null) {
            return;
        }
        Toast.makeText(getContext(), getSecureErrorMessage(feedError), Toast.LENGTH_LONG).show();
    }

    public static String getSecureErrorMessage(Throwable error) {
        String message = error.getLocalizedMessage();
        if (error instanceof HttpException) {
            HttpException exception = (HttpException) error;
            // Any failure reading or parsing the error body is caught and logged, and the
            // localized message is kept.
            try {
                Gson gson = new Gson();
                SecureError secureError = gson.fromJson(exception.response().errorBody().string(), SecureError.class);
                if (secureError != null
                        && secureError.getValidationErrorInfos() != null
                        && !IterUtil.isEmpty(secureError.getValidationErrorInfos())) {
                    // Only the first validation entry is shown, even when several are present.
                    message = secureError.getValidationErrorInfos().get(0).getMessage();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return message;
    }
}
