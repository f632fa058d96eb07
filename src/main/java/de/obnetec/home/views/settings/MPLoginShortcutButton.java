/*
 * A button that opens the login screen and is shown only while no user is logged in. The login
 * state is read in init and again only when updateVisibility is called, so callers must call
 * updateVisibility after a login or logout for the button to show or hide.
 */
package de.obnetec.home.views.settings;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.galbelix.home.activities.authentication.LoginActivity;
import com.galbelix.homesdk.data.authentication.AccountManager;

import de.obnetec.home.R;

public class MPLoginShortcutButton extends Button implements View.OnClickListener {
    public MPLoginShortcutButton(Context context) {
        super(context);
        init();
    }

    public MPLoginShortcutButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MPLoginShortcutButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MPLoginShortcutButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setText(R.string.login_shortcut);
        setOnClickListener(this);
        updateVisibility();
    }

    public void updateVisibility() {
        // The button is GONE when a user is logged in and VISIBLE otherwise.
        setVisibility((AccountManager.get().isLogin()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Opening the login screen does not update visibility; that happens only through
        // updateVisibility.
        LoginActivity.openMe(getContext());
    }
}
