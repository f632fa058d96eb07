package com.galbelix.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbelix.homesdk.data.catalog.update.CatalogsFile;
import com.galbelix.homesdk.rx.BaseSubscriber;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.IOException;
import java.net.BindException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.BooleanSupplier;

import stubs.contentapi.ContentApiServer;

/**
 * Test helper: starts the content-API stand-in once on the port that the app's base URLs name, starts screens from
 * the Intents the app builds, and waits for answers that reach the main thread.
 */
public final class ContentApi {

    /**
     * Stays null when the port was already taken, so every later start tries to bind again.
     */
    private static ContentApiServer sServer;

    private ContentApi() {
    }

    /**
     * A stand-in that already listens on the port (one started by hand while developing) is used as it is.
     */
    public static synchronized void start() {
        if (sServer == null) {
            try {
                sServer = ContentApiServer.start(ContentApiServer.DEFAULT_PORT, null);
            } catch (BindException e) {
                // Another listener already holds the port and serves the tests instead.
                return;
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Runs the main looper, its clock going on as time passes, until the condition holds, failing after twenty seconds.
     */
    public static void await(BooleanSupplier condition) {
        // The deadline uses the wall clock, not the looper's clock.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each round advances the main looper's clock by 10 ms and runs its due tasks. The
            // sleep then gives network threads real time to answer.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * What the request hands its subscriber, waiting for it; an error fails.
     */
    public static <T> T fetch(Consumer<BaseSubscriber<T>> request) {
        // A null result cannot be told from none yet, so a next(null) would wait until the
        // timeout.
        AtomicReference<T> result = new AtomicReference<>();
        request.accept(new BaseSubscriber<T>() {
            @Override
            public void next(T value) {
                result.set(value);
            }

            @Override
            public void error(Throwable e) {
                // The error is thrown on whichever thread delivers it.
                throw new AssertionError(e);
            }
        });
        // If next runs more than once before the check, the last value is returned.
        await(() -> result.get() != null);
        return result.get();
    }

    /**
     * Starts, resumes and shows the activity that the Intent names.
     */
    public static <A extends Activity> A launch(Intent intent) {
        try {
            // The Intent must name its component explicitly; an implicit one has no class to
            // build.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            @SuppressWarnings("unchecked")
            A activity = (A) Robolectric.buildActivity(type, intent).setup().get();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The next Intent that the app started an activity with, waiting for it.
     */
    public static Intent nextStarted() {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the Intent from the queue, so each call consumes one. The
        // assignment inside the lambda keeps the Intent it found.
        await(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * The texts that the screen shows, in view order.
     */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /**
     * Waits until the screen shows the text.
     */
    public static void awaitText(Activity activity, String text) {
        try {
            // Failing with the texts that are shown makes a wrong screen easy to spot.
            await(() -> texts(activity).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("\"" + text + "\" not in " + texts(activity));
        }
    }

    /**
     * Waits until the screen shows the whole text on one line (a cell wide enough for it), past the name that a
     * poster's placeholder shows; text is measured only in Robolectric's native graphics mode.
     */
    public static void awaitOneLine(Activity activity, String text) {
        awaitText(activity, text);
        await(() -> {
            // The poster placeholder's copy of a title is skipped, so only the real title cell is
            // measured.
            TextView view = (TextView) find(activity.getWindow().getDecorView(),
                    v -> v instanceof TextView && v.getId() != R.id.poster_place_holder_text && text.contentEquals(((TextView) v).getText()));
            // For example, a 300 px wide view with 10 px padding on each side has 280 px for the
            // text.
            return view.getPaint().measureText(text) <= view.getWidth() - view.getTotalPaddingLeft() - view.getTotalPaddingRight();
        });
    }

    /**
     * The first shown view under root that passes the test.
     */
    public static View find(View root, Predicate<View> test) {
        // An invisible or gone view hides its whole subtree, so none of its children are tested.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (test.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The first shown view under root that shows the text.
     */
    public static View find(View root, String text) {
        // contentEquals compares characters only, so styled text still matches.
        return find(root, view -> view instanceof TextView && text.contentEquals(((TextView) view).getText()));
    }

    /**
     * Taps the nearest view around the first shown text that handles taps, once the screen shows the text.
     */
    public static void tap(Activity activity, String text) {
        awaitText(activity, text);
        View view = find(activity.getWindow().getDecorView(), text);
        // Climbs from the text to the first ancestor with a click listener, such as a row around a
        // label.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Loads the providers from the stand-in, as the splash screen does.
     */
    public static void refreshCatalogs() {
        AtomicBoolean refreshed = new AtomicBoolean();
        CatalogsFile.get().refreshCatalogs(new CatalogsFile.OnCatalogLoading() {
            @Override
            public void onCatalogsRefreshmentFailed(Throwable e) {
                throw new AssertionError(e);
            }

            @Override
            public void onCatalogsRefreshed() {
                refreshed.set(true);
            }
        });
        // A failed refresh throws inside the callback instead of letting the wait run out.
        await(refreshed::get);
    }

    private static void collectTexts(View view, List<String> texts) {
        // Hidden subtrees are skipped, and texts are collected pre-order, which gives view order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so placeholders without text do not pad the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
