package com.galbelix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.galbelix.home.activities.authentication.LoginActivity;
import com.galbelix.home.activities.home.HomeActivity;
import com.galbelix.home.fragments.authentication.emaillogin.EmailLoginFragment;
import com.galbelix.home.views.base.ValidateButton;
import com.galbelix.home.views.navbar.BottomNavbar;
import com.galbelix.homesdk.data.authentication.AccountManager;
import com.galbelix.homesdk.data.authentication.SocialNetworkProvider;
import com.galbelix.homesdk.data.preferences.UserPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * J57, J58 and J61: the login screens opened from the home toolbar's profile icon, and the profile sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * Holds "login", "logout", "error" or null. It is written from listener callbacks and read in
     * await loops, so it is held in an atomic reference.
     */
    private final AtomicReference<String> mEvent = new AtomicReference<>();

    @Before
    public void setUp() {
        ContentApi.start();
        // Each test registers its own listener, and only the latest event is kept.
        AccountManager.get().addLoginListener(new AccountManager.LoginEvolutionBroadcastReceiver() {
            @Override
            public void onLogin(SocialNetworkProvider socialNetwork) {
                mEvent.set("login");
            }

            @Override
            public void onLogout() {
                mEvent.set("logout");
            }

            @Override
            public void onLoginError(String errorMsg) {
                mEvent.set("error");
            }
        });
    }

    /**
     * The local broadcasts outlive the app that Robolectric starts anew for each test: the next app gets its own, so
     * no screen left open here hears its logins.
     */
    static Activity host() {
        // A bare activity serves only as the Context that openMe starts from. The test then picks
        // up the screen it starts through nextStarted and launch.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The views of the type that the screen (or one of its pages) shows. */
    static <V extends View> List<V> views(View root, Class<V> type) {
        List<V> found = new ArrayList<>();
        // isShown checks every ancestor, so views inside hidden groups are still walked but never
        // collected.
        if (type.isInstance(root) && root.isShown()) {
            found.add(type.cast(root));
        }
        // Depth-first and pre-order, so the result follows on-screen view order; the login form
        // relies on this for its field order.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    static View page(FragmentManager fm, Class<? extends Fragment> type) {
        for (Fragment f : fm.getFragments()) {
            // A matching fragment is not searched further. If its view is null, the loop moves to
            // the next fragment rather than into that fragment's children.
            View in = type.isInstance(f) ? f.getView() : page(f.getChildFragmentManager(), type);
            if (in != null) {
                return in;
            }
        }
        // Returns null when no fragment of that type exists anywhere in the tree.
        return null;
    }

    static ValidateButton validate(Activity activity) {
        // Takes the first shown ValidateButton; get(0) throws if the screen shows none.
        return views(activity.getWindow().getDecorView(), ValidateButton.class).get(0);
    }

    /** The home screen on its collection tab, where the toolbar shows the profile icon, and what the icon opens. */
    private Intent tapProfileIcon() {
        // The collection tab is chosen because its toolbar carries the profile icon.
        HomeActivity.openMe(host(), BottomNavbar.HomeTabs.COLLECTION);
        Activity home = ContentApi.launch(ContentApi.nextStarted());
        // When logged out, this click starts the sign-in screen, whose Intent is returned below.
        // When logged in, it opens a sheet instead; see profileSheetShowsTheUserAndLogsOut.
        home.findViewById(R.id.profile_icon).performClick();
        return ContentApi.nextStarted();
    }

    private FragmentActivity emailLogin() {
        Activity login = ContentApi.launch(tapProfileIcon());
        // The signin button starts the e-mail login screen, which is launched next.
        login.findViewById(R.id.signin).performClick();
        return ContentApi.launch(ContentApi.nextStarted());
    }

    @Test
    public void emailLoginFromTheProfileIcon() {
        FragmentActivity signIn = emailLogin();
        List<EditText> fields = views(page(signIn.getSupportFragmentManager(), EmailLoginFragment.class), EditText.class);
        // By view order, field 0 is the e-mail address and field 1 is the password.
        fields.get(0).setText("demo@example.org");
        fields.get(1).setText("demo1234");
        validate(signIn).performClick();
        ContentApi.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("login", mEvent.get());
        // The expected text is built from the label of the user who has just logged in.
        assertEquals("You are logged in as " + AccountManager.get().getUser().getLabel() + ".",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button finishes the sign-in screen and starts HomeActivity, whose Intent is
        // checked next.
        ContentApi.await(signIn::isFinishing);
        assertEquals(HomeActivity.class.getName(), ContentApi.nextStarted().getComponent().getClassName());
    }

    @Test
    public void loginFormRefusesAnEmptyLoginAndShowsTheServersRefusal() {
        FragmentActivity signIn = emailLogin();
        List<EditText> fields = views(page(signIn.getSupportFragmentManager(), EmailLoginFragment.class), EditText.class);
        fields.get(1).setText("demo1234");
        // The keyboard's done action with an empty e-mail field runs the form's check without a
        // click.
        fields.get(1).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(ContentApi.texts(signIn).contains("This field is required."));
        // The button stays unclickable while a required field is empty.
        assertFalse(validate(signIn).isClickable());

        fields.get(0).setText("demo@example.org");
        fields.get(1).setText("wrong-password");
        validate(signIn).performClick();
        // The server's refusal comes back asynchronously as a toast.
        ContentApi.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Unknown e-mail address or wrong password.", ShadowToast.getTextOfLatestToast());
        assertFalse(AccountManager.get().isLogin());
        // After the refusal, the button accepts a new attempt.
        assertTrue(validate(signIn).isClickable());
    }

    /** Neither sign-in service can sign anyone in here: their screens come back cancelled, as with no account. */
    @Test
    public void socialButtonsEndInTheirFailurePath() {
        Activity login = ContentApi.launch(tapProfileIcon());
        for (int button : new int[]{R.id.facebook_sign, R.id.googleplus_sign}) {
            // Cleared before each button so the wait below sees this button's event, not the
            // previous one's.
            mEvent.set(null);
            login.findViewById(button).performClick();
            Intent signInScreen = ContentApi.nextStarted();
            // Answers the sign-in screen's request as cancelled, as happens when no account is
            // picked.
            Shadows.shadowOf(login).receiveResult(signInScreen, Activity.RESULT_CANCELED, null);
            ContentApi.await(() -> mEvent.get() != null);
            // The failure message names the sign-in screen's class, so a failing button is
            // identifiable.
            assertEquals(signInScreen.getComponent().getClassName(), "error", mEvent.get());
            assertEquals("Authentication failed. Please try again.", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(AccountManager.get().isLogin());
    }

    @Test
    public void profileSheetShowsTheUserAndLogsOut() {
        // Logs in without any screen, so the profile icon then opens the profile sheet rather than
        // the sign-in screen.
        AccountManager.get().connectWithEmail("sam@example.org", "sam12345");
        ContentApi.await(() -> "login".equals(mEvent.get()));
        HomeActivity.openMe(host(), BottomNavbar.HomeTabs.COLLECTION);
        Activity home = ContentApi.launch(ContentApi.nextStarted());
        home.findViewById(R.id.profile_icon).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals(AccountManager.get().getUser().getLabel(),
                ((TextView) sheet.findViewById(R.id.profile_bottom_sheet_name)).getText().toString());

        sheet.findViewById(R.id.profile_bottom_sheet_logout).performClick();
        ContentApi.await(() -> "logout".equals(mEvent.get()));
        // Logging out also dismisses the sheet.
        assertFalse(sheet.isShowing());
        assertFalse(AccountManager.get().isLogin());
        // Logging out clears both the stored token and the stored user.
        assertNull(UserPreferences.getToken(RuntimeEnvironment.getApplication()));
        assertNull(UserPreferences.getUser(RuntimeEnvironment.getApplication()));
    }
}
