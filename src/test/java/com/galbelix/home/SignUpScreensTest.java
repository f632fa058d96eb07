/*
 * Drives the sign-up form, its captcha step and the forgotten-password form against the content
 * API server started by ContentApi. It reuses the host, page, views and validate helpers from
 * AccountScreensTest. The sign-up tests fill the form's fields in order and check the screen each
 * path starts or the errors and toasts it shows. The captcha test reads the image URL that the
 * captcha fragment fetched, then decodes the digits by matching pixels against the server's
 * private DIGITS glyph table. Asynchronous replies are awaited with ContentApi.await.
 */
package com.galbelix.home;

import static com.galbelix.home.AccountScreensTest.host;
import static com.galbelix.home.AccountScreensTest.page;
import static com.galbelix.home.AccountScreensTest.validate;
import static com.galbelix.home.AccountScreensTest.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.galbelix.home.activities.authentication.CaptchaActivity;
import com.galbelix.home.activities.authentication.ConfirmationActivity;
import com.galbelix.home.activities.authentication.MPConfirmationActivity;
import com.galbelix.home.activities.authentication.ForgottenPasswordActivity;
import com.galbelix.home.activities.authentication.SignInActivity;
import com.galbelix.home.fragments.authentication.captcha.CaptchaFragment;
import com.galbelix.home.fragments.authentication.emaillogin.EmailLoginFragment;
import com.galbelix.home.fragments.authentication.signin.SignInFragment;
import com.galbelix.home.fragments.authentication.signup.SignUpFragment;
import com.galbelix.homesdk.data.authentication.AccountManager;
import com.galbelix.homesdk.model.object.myallocine.account.Account;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import stubs.contentapi.ContentApiServer;

/**
 * J59 and J60: the sign-up form and its captcha step, and the forgotten-password form, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpScreensTest {

    @Before
    public void setUp() {
        ContentApi.start();
    }

    private static String freshMail() {
        // nanoTime differs on every call, so each sign-up uses an address the server has not seen.
        return "new" + System.nanoTime() + "@example.org";
    }

    /**
     * The caller's list is filled with the sign-up page's EditTexts in view order. Index 0 takes
     * the address, 1 the password and 2 the nickname. The first CheckBox on screen is the
     * conditions box, ticked according to accept.
     */
    private FragmentActivity signUp(List<EditText> fields, String mail, String password, boolean accept) {
        SignInActivity.openMe(host(), SignInFragment.SignInType.INSCRIPTION);
        FragmentActivity signIn = ContentApi.launch(ContentApi.nextStarted());
        fields.addAll(views(page(signIn.getSupportFragmentManager(), SignUpFragment.class), EditText.class));
        fields.get(0).setText(mail);
        fields.get(1).setText(password);
        fields.get(2).setText("newcomer");
        views(signIn.getWindow().getDecorView(), CheckBox.class).get(0).setChecked(accept);
        return signIn;
    }

    /**
     * The form is checked (validateRegistration), then sent (register) without the captcha step; the stand-in asks
     * every registration for a captcha answer, so its refusal is as far as this path goes here.
     */
    @Test
    public void signUpFormIsCheckedThenSent() {
        FragmentActivity signIn = signUp(new ArrayList<>(), freshMail(), "secret12", true);
        validate(signIn).performClick();
        assertEquals(MPConfirmationActivity.class.getName(), ContentApi.nextStarted().getComponent().getClassName());
    }

    @Test
    public void signUpFormShowsTheErrorsOfItsFields() {
        List<EditText> fields = new ArrayList<>();
        FragmentActivity signIn = signUp(fields, "not-an-address", "short", false);
        // Pressing Done on the last field runs the checks without the validate button. That button
        // stays unclickable while any error is shown.
        fields.get(2).onEditorAction(EditorInfo.IME_ACTION_DONE);
        List<String> texts = ContentApi.texts(signIn);
        assertTrue(texts.contains("Enter a valid email address."));
        assertTrue(texts.contains("The password is too short."));
        assertTrue(texts.contains("Please tick this box to continue."));
        assertFalse(validate(signIn).isClickable());

        fields.get(0).setText("demo@example.org");
        fields.get(1).setText("secret12");
        views(signIn.getWindow().getDecorView(), CheckBox.class).get(0).setChecked(true);
        // Once the fields are valid the form is sent; the reply arrives later as a toast, so it is
        // awaited.
        validate(signIn).performClick();
        ContentApi.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("This e-mail address is already registered.", ShadowToast.getTextOfLatestToast());
    }

    /** The digits that the stand-in's captcha image shows, read off its pixels in the stand-in's digit font. */
    private static String digits(String imageUrl) throws Exception {
        BufferedImage image = ImageIO.read(new URL(imageUrl));
        // Finds the bounding box of dark pixels, where "dark" means a low byte of the ARGB value
        // below 0x80.
        int left = Integer.MAX_VALUE, top = Integer.MAX_VALUE, right = 0, bottom = 0;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                if ((image.getRGB(x, y) & 0xFF) < 0x80) {
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                    right = Math.max(right, x);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        // Glyphs are 5 cells high, so the box height gives the cell size: a 20-pixel-high box
        // gives scale 4. This assumes some digit has dark cells in both the top and the bottom
        // row, and one in the left column.
        int scale = (bottom - top + 1) / 5;
        // The glyph table is a private static field of the server, read by reflection. A digit's
        // value is its index in the table.
        Field font = ContentApiServer.class.getDeclaredField("DIGITS");
        font.setAccessible(true);
        int[] glyphs = (int[]) font.get(null);
        StringBuilder digits = new StringBuilder();
        // Each digit takes 3 cells plus 1 gap, and the last gap is missing. Three digits span 11
        // cells, so (11 + 1) / 4 = 3.
        for (int i = 0; i < ((right - left + 1) / scale + 1) / 4; i++) {
            int glyph = 0;
            for (int bit = 0; bit < 15; bit++) {
                // Samples the top-left pixel of each cell, row by row, packing 15 bits with the
                // first cell as the highest bit.
                boolean dark = (image.getRGB(left + (i * 4 + bit % 3) * scale, top + bit / 3 * scale) & 0xFF) < 0x80;
                glyph = glyph << 1 | (dark ? 1 : 0);
            }
            // A glyph that matches no table entry adds nothing, so a misread shortens the result
            // instead of failing here.
            for (int d = 0; d < glyphs.length; d++) {
                if (glyphs[d] == glyph) {
                    digits.append(d);
                }
            }
        }
        return digits.toString();
    }

    @Test
    public void captchaStepCreatesTheAccount() throws Exception {
        Account account = new Account();
        account.email = freshMail();
        account.password = "secret12";
        account.nickName = "newcomer";
        // The account is built directly, so the captcha step is reached without going through the
        // sign-up form.
        account.acceptConditions = true;
        CaptchaActivity.openMe(host(), account);
        FragmentActivity captcha = ContentApi.launch(ContentApi.nextStarted());
        Field shown = CaptchaFragment.class.getDeclaredField("mAccount");
        shown.setAccessible(true);
        // Reads the fragment's private mAccount, which is the same object the fragment fills with
        // the captcha image URL once the server answers. The await polls that field.
        Account sent = (Account) shown.get(captcha.getSupportFragmentManager().getFragments().stream()
                .filter(CaptchaFragment.class::isInstance).findFirst().get());
        ContentApi.await(() -> sent.captchaImage != null);
        views(captcha.getWindow().getDecorView(), EditText.class).get(0).setText(digits(sent.captchaImage));
        validate(captcha).performClick();

        Intent next = ContentApi.nextStarted();
        assertEquals(ConfirmationActivity.class.getName(), next.getComponent().getClassName());
        // The confirmation screen is started before login completes, so login is awaited
        // separately and then checked against the new address.
        ContentApi.await(() -> AccountManager.get().isLogin());
        assertEquals(account.email, AccountManager.get().getUser().getEmail());
        Activity confirmation = ContentApi.launch(next);
        validate(confirmation).performClick();
        assertTrue(confirmation.isFinishing());
    }

    @Test
    public void forgottenPasswordConfirmsAKnownAddressOnly() {
        SignInActivity.openMe(host(), SignInFragment.SignInType.CONNEXION);
        FragmentActivity signIn = ContentApi.launch(ContentApi.nextStarted());
        // The forgotten-password link lives on the email login page of the sign-in screen opened
        // in CONNEXION mode.
        page(signIn.getSupportFragmentManager(), EmailLoginFragment.class).findViewById(R.id.forgotten_password).performClick();
        Intent intent = ContentApi.nextStarted();
        assertEquals(ForgottenPasswordActivity.class.getName(), intent.getComponent().getClassName());
        Activity forgotten = ContentApi.launch(intent);
        EditText mail = views(forgotten.getWindow().getDecorView(), EditText.class).get(0);

        // An unknown address gets a refusal toast and the screen stays open.
        mail.setText("nobody@example.org");
        validate(forgotten).performClick();
        ContentApi.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No account uses this e-mail address.", ShadowToast.getTextOfLatestToast());
        assertFalse(forgotten.isFinishing());

        // A known address closes the screen once the server replies, which is awaited instead of
        // asserted at once.
        mail.setText("demo@example.org");
        validate(forgotten).performClick();
        ContentApi.await(forgotten::isFinishing);
    }
}
