package com.gardenor.core.socialnetwork.interfaces;

import android.content.Intent;

public interface IEasySocialRequester {

    /**
     * Returns the intent used for the request.
     * @return intent for the request.
     */
    Intent getSocialRequesterIntent();

    /**
     * Starts the activity from the requester so its result comes back through
     * onSocialRequesterActivityResult with the same requestCode.
     */
    void startSocialRequesterActivityForResult(Intent intent, int requestCode);

    /**
     * Notify the delegate that its activity is starting.
     */
    void onSocialRequesterActivityStart();

    /**
     * Receives the result of the requester activity.
     * @param requestCode the request code.
     * @param resultCode The resulting state of the activity (eg RESULT_OK).
     * @param data The result data.
     */
    void onSocialRequesterActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Notify the delegate that its activity is stopping.
     */
    void onSocialRequesterActivityStop();
}
