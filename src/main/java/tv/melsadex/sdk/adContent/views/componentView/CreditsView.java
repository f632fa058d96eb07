/*
 * Text line with the ad's credits; when a link is set, a click opens it in whatever app handles
 * ACTION_VIEW for that URI.
 */
package tv.melsadex.sdk.adContent.views.componentView;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import tv.melsadex.adserver.adData.setting.components.Credits;

/**
 * Credits line under the media; a click opens its link.
 */
public class CreditsView extends TextView {

    public CreditsView(Context context) {
        super(context);
    }

    public CreditsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void configure(final Credits credits) {
        // mDisplay is a Boolean, so a null value counts as hidden.
        setVisibility(Boolean.TRUE.equals(credits.mDisplay) ? VISIBLE : GONE);
        setText(credits.mText);
        if (TextUtils.isEmpty(credits.mLink)) {
            // Clears any listener left by an earlier configure, so a credit without a link cannot
            // open the previous link.
            setOnClickListener(null);
            return;
        }
        setOnClickListener(view -> {
            // The view's context may not be an activity, and starting an activity from a
            // non-activity context needs FLAG_ACTIVITY_NEW_TASK.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(credits.mLink)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No browser to open the link with
            }
        });
    }
}
