/*
 * Checks four helpers under Robolectric: posting to the main thread from a worker, finding the
 * Activity behind wrapped Contexts, reading raw resources and streams as text, and capitalizing
 * and stripping accents from strings.
 */
package com.gardenor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContextWrapper;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.gardenor.util.context.ContextUtil;
import com.gardenor.util.io.IOUtil;
import com.gardenor.util.string.StringUtil;
import com.gardenor.util.thread.ThreadUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The utility jobs that the app leans on most (the Java helpers and the kutil code they delegate to).
 */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void postInMainThreadRunsOnTheMainLooper() throws Exception {
        AtomicReference<Looper> ranOn = new AtomicReference<>();
        Thread worker = new Thread(() -> ThreadUtil.postInMainThread(() -> ranOn.set(Looper.myLooper())));
        worker.start();
        // Joining the worker ensures the post was queued before the looper is idled; otherwise the
        // runnable might not be there yet.
        worker.join();
        // The posted runnable stays queued until the main looper is idled here, and then runs with
        // the main looper as its own.
        ShadowLooper.idleMainLooper();
        assertEquals(Looper.getMainLooper(), ranOn.get());
    }

    @Test
    public void scanForActivityUnwrapsContexts() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).get();
        // The Activity sits two ContextWrappers deep, so the helper must keep unwrapping base
        // contexts until it reaches it.
        assertSame(activity, ContextUtil.scanForActivity(new ContextWrapper(new ContextWrapper(activity))));
        // An Application is never an Activity and wraps none, so the search ends with null.
        assertNull(ContextUtil.scanForActivity(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void rawFilesAndStreamsAreReadAsText() {
        assertTrue(IOUtil.getRawTextFile(RuntimeEnvironment.getApplication(), R.raw.random).startsWith("{\"feed\""));
        // The é is two bytes in UTF-8, so this fails unless the stream is decoded as UTF-8.
        assertEquals("Amélie", IOUtil.convertStreamToString(new ByteArrayInputStream("Amélie".getBytes(StandardCharsets.UTF_8))));
    }

    @Test
    public void titlesAreCapitalizedAndDeemphasizedForSearch() {
        assertEquals("Drama", StringUtil.capitalize("drama"));
        assertEquals("", StringUtil.capitalize(""));
        // Accents are removed while letter case and spacing are kept: "Amélie à Noël" gives
        // "Amelie a Noel".
        assertEquals("Amelie a Noel", StringUtil.deemphasize("Amélie à Noël"));
        assertNull(StringUtil.deemphasize(null));
    }
}
