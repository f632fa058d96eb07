/*
 * Helper shared by the browse listing and tab tests: it starts the content API and providers,
 * opens screens through the app's open helpers, and reads which catalogue titles and person names
 * the screen actually shows. Visibility rests on onScreen, so only views that are visible and not
 * clipped away count, both for reading texts and for finding what to tap. Reading and finding call
 * frame() first, drawing the decor view once so that a pager still turning or a list still
 * scrolling can move on. start() must run before titles() and the assertions, since it fills the
 * name set those rely on.
 */
package com.galbelix.home.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.ContentApi;
import com.galbelix.homesdk.model.object.Person;
import com.galbelix.homesdk.model.object.Production;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

/**
 * Test helper for the browse listings: opens screens through the app's open helpers, reads the titles of the
 * stand-in's catalogue that the screen shows on screen, scrolls lists and taps what shows a text.
 */
final class Browse {

    /**
     * Every title and full person name in the sample catalogue file; filled once on the first
     * start() and kept for later tests, so titles() ignores all other texts. Before it is filled,
     * titles() throws a NullPointerException.
     */
    private static Set<String> sNames;

    private Browse() {
    }

    /** Starts the stand-in and loads the providers, as the splash screen does. */
    static void start() throws Exception {
        ContentApi.start();
        ContentApi.refreshCatalogs();
        if (sNames == null) {
            sNames = new HashSet<>();
            // The path is relative to the test run's working directory; persons have no "title",
            // so a given name A and family name B become "A B".
            JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/content-api/sample-catalogue.json")), "UTF-8")).getAsJsonObject();
            for (String kind : new String[]{"movies", "series", "persons"}) {
                for (JsonElement e : data.getAsJsonArray(kind)) {
                    JsonObject o = e.getAsJsonObject();
                    sNames.add(o.has("title") ? o.get("title").getAsString() : o.get("given").getAsString() + " " + o.get("family").getAsString());
                }
            }
        }
    }

    /** Calls an open helper of the app from a screen and starts the screen it asks for. */
    static Activity open(Consumer<Context> opener) {
        // setupActivity gives a running activity as context for the opener; launch then turns the
        // intent it started into the screen that is returned.
        opener.accept(Robolectric.setupActivity(Activity.class));
        return ContentApi.launch(ContentApi.nextStarted());
    }

    /** The catalogue's titles and names on screen, each once, in view order. */
    static List<String> titles(Activity activity) {
        View root = frame(activity);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        List<String> titles = new ArrayList<>();
        for (String text : texts) {
            // Only catalogue names count, and each only at its first place: texts [X, other, X, Y]
            // give [X, Y].
            if (sNames.contains(text) && !titles.contains(text)) {
                titles.add(text);
            }
        }
        return titles;
    }

    /** Waits until the screen shows exactly these titles. */
    static void assertShows(Activity activity, String... titles) {
        try {
            // await throws an AssertionError when it gives up; the catch repeats the check with
            // assertEquals so the failure shows the expected and the actual lists.
            ContentApi.await(() -> titles(activity).equals(Arrays.asList(titles)));
        } catch (AssertionError e) {
            assertEquals(Arrays.asList(titles), titles(activity));
        }
    }

    /** Waits until the screen's titles begin with these. */
    static void assertStartsWith(Activity activity, String... titles) {
        List<String> expected = Arrays.asList(titles);
        try {
            // The size check keeps subList from throwing while fewer titles than expected are on
            // screen yet.
            ContentApi.await(() -> titles(activity).size() >= titles.length && titles(activity).subList(0, titles.length).equals(expected));
        } catch (AssertionError e) {
            assertEquals(expected, titles(activity));
        }
    }

    /** Scrolls the list on screen to its last item. */
    static void scrollToEnd(Activity activity) {
        // The first visible RecyclerView in depth-first order is used; with none, find returns
        // null and the next line throws.
        RecyclerView list = find(activity.getWindow().getDecorView(), RecyclerView.class);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    }

    /** Taps what shows the text (a view, or the list item holding it) and returns the Intent it started, or null. */
    static Intent tap(Activity activity, String text) {
        // The wait draws frames so a turning pager can bring the text on screen; the find below
        // then reuses that state without drawing again.
        ContentApi.await(() -> find(frame(activity), text) != null);
        View view = find(activity.getWindow().getDecorView(), text);
        View child = view;
        // Climbs from the text's view to the first ancestor that is clickable, has a click
        // listener or is an AdapterView; child then ends as the list item directly under that
        // AdapterView. A clickable text view is tapped itself.
        while (!view.hasOnClickListeners() && !view.isClickable() && !(view instanceof AdapterView)) {
            child = view;
            view = (View) view.getParent();
        }
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            int position = list.getPositionForView(child);
            list.performItemClick(child, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        // Idling the main looper lets click work that was posted run before the next started
        // intent is read, which is null if nothing started.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The screen an Intent opens and the title, or name, it opens it for: "MovieActivity Tin Kite". */
    static String page(Intent intent) {
        Bundle extras = intent.getExtras();
        String name = null;
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            // The last Production or Person extra wins and other extras leave the name as it was;
            // with neither, the result ends in "null".
            name = value instanceof Production ? ((Production) value).getTitle() : value instanceof Person ? ((Person) value).getFullName() : name;
        }
        // The regex drops everything up to the last dot, so ".activities.movie.MovieActivity"
        // becomes "MovieActivity".
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + name;
    }

    /** Draws a frame, which lets scrolls in progress (a pager turning to a tapped tab) go on, and returns the screen's root. */
    private static View frame(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Drawing needs a bitmap of the decor view's size; a zero width or height makes
        // Bitmap.createBitmap throw.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        return root;
    }

    private static boolean onScreen(View view) {
        // getGlobalVisibleRect is false for views fully clipped away, such as list items scrolled
        // off or pager pages beside the current one.
        return view.getVisibility() == View.VISIBLE && view.getGlobalVisibleRect(new Rect());
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not on screen prunes its whole subtree.
        if (!onScreen(view)) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static <V> V find(View view, Object what) {
        if (!onScreen(view)) {
            return null;
        }
        // what is either a Class, matched by type, or a String, matched against a TextView's whole
        // text; the first match in depth-first order is returned.
        if (what instanceof Class ? ((Class<?>) what).isInstance(view) : view instanceof TextView && what.equals(((TextView) view).getText().toString())) {
            @SuppressWarnings("unchecked")
            V found = (V) view;
            return found;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), what);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
