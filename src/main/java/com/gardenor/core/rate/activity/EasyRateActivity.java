/*
 * Shows the rating question as an AlertDialog hosted by an otherwise empty activity, and reports
 * the answer through EasyRateManager and its optional EasyRateHelper. The buttons lead to onRated,
 * to a "later" tag, or to stopAsking plus a "never" tag. Any dismissal finishes the activity, and
 * onDestroy then tells the manager the prompt is over. Without a helper, the answers still stop or
 * keep the asking, but nothing is tagged and no support mail is sent.
 */
package com.gardenor.core.rate.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import com.gardenor.core.R;
import com.gardenor.core.base.activities.EasyBaseActivity;
import com.gardenor.core.rate.manager.EasyRateHelper;
import com.gardenor.core.rate.manager.EasyRateManager;
import com.gardenor.util.application.AppsUtil;

/**
 * The rating prompt that {@link EasyRateManager} opens: the user gives 1 to 5 stars. Good ratings
 * (4 and 5) lead to the store page, lower ones to a support mail; either way the prompt is not
 * asked again. "Later" keeps asking, "Never" stops it.
 */
public class EasyRateActivity extends EasyBaseActivity {

    /**
     * Lowest rating that leads to the store page.
     */
    private static final int GOOD_RATING = 4;

    /**
     * The answers as {@link EasyRateHelper#tag(Context, int)} receives them: a rating sent (good or
     * not), "never" and "later".
     */
    public static final int ANSWER_RATED_GOOD = 0;
    public static final int ANSWER_RATED_BAD = 1;
    public static final int ANSWER_NEVER = 2;
    public static final int ANSWER_LATER = 3;

    /**
     * Kept so that onDestroy can dismiss the dialog if the activity goes away first.
     */
    private AlertDialog mDialog;

    /**
     * Starts the prompt; the context may be the application's.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, EasyRateActivity.class);
        // Needed because starting an activity from a non-activity context without this flag
        // throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final RatingBar ratingBar = new RatingBar(this);
        ratingBar.setNumStars(5);
        // Whole-star steps make the float rating an exact integer, so the int cast in the send
        // button drops only ".0".
        ratingBar.setStepSize(1f);
        FrameLayout container = new FrameLayout(this);
        container.addView(ratingBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.easy_rate_title)
                .setMessage(R.string.easy_rate_message)
                .setView(container)
                .setPositiveButton(R.string.easy_rate_send, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onRated((int) ratingBar.getRating());
                    }
                })
                .setNeutralButton(R.string.easy_rate_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only tags the answer; stopAsking is not called, so the manager may ask
                        // again.
                        tag(ANSWER_LATER);
                    }
                })
                .setNegativeButton(R.string.easy_rate_never, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EasyRateManager.get(EasyRateActivity.this).stopAsking(true);
                        tag(ANSWER_NEVER);
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // AlertDialog buttons dismiss the dialog after their listener runs. So
                        // every answer, the back key and a touch outside all end here and close
                        // the activity.
                        finish();
                    }
                })
                .create();
        mDialog.show();
    }

    /**
     * A rating of 0 (no star chosen) is ignored, so the prompt may come again.
     */
    protected void onRated(int rating) {
        // The dialog still dismisses, so the activity finishes without stopping the asking or
        // tagging anything.
        if (rating <= 0) {
            return;
        }
        EasyRateManager manager = EasyRateManager.get(this);
        EasyRateHelper helper = manager.getRateHelper();
        manager.stopAsking(true);
        // For example, 4 or 5 stars tag ANSWER_RATED_GOOD and open the store, while 1 to 3 stars
        // tag ANSWER_RATED_BAD and open the support mail.
        tag(rating >= GOOD_RATING ? ANSWER_RATED_GOOD : ANSWER_RATED_BAD);
        if (rating >= GOOD_RATING) {
            if (helper != null) {
                // The store is another application: coming back from it must not show an
                // interstitial.
                helper.disableNextBackgroundInterstitial(this);
            }
            // The store opens even when there is no helper.
            AppsUtil.launchPlayStore(this, getPackageName());
        } else if (helper != null) {
            helper.sendSupportMail(this);
        }
    }

    /**
     * Does nothing when the manager has no rate helper.
     */
    private void tag(int answer) {
        EasyRateHelper helper = EasyRateManager.get(this).getRateHelper();
        if (helper != null) {
            helper.tag(this, answer);
        }
    }

    @Override
    protected void onDestroy() {
        if (mDialog != null) {
            // The listener is dropped first so that this dismissal does not call finish() again
            // while the activity is already being destroyed.
            mDialog.setOnDismissListener(null);
            mDialog.dismiss();
        }
        // Lets the manager open the prompt again later.
        EasyRateManager.get(this).onRateActivityFinished();
        super.onDestroy();
    }
}
