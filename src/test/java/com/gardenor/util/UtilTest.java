/*
 * Checks the gardenor util helpers under Robolectric: posting to the main thread, unwrapping
 * contexts to an activity, reading raw resources and streams as text, turning and scaling photos
 * by their EXIF orientation, exact bitmap decoding, and string capitalising and accent stripping.
 * Each test builds its own input, calls one helper and checks the result, so the tests share no
 * state.
 */
package com.gardenor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.exifinterface.media.ExifInterface;

import com.gardenor.util.context.ContextUtil;
import com.gardenor.util.io.IOUtil;
import com.gardenor.util.resource.ImageUtil;
import com.gardenor.util.string.StringUtil;
import com.gardenor.util.thread.ThreadUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The utility jobs that the app leans on most (the Java helpers and the kutil code they delegate to).
 */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void postInMainThreadRunsOnTheMainLooper() throws Exception {
        // The worker posts from off the main thread; join makes sure the post is queued before
        // idleMainLooper runs it, and the runnable records the looper it ran on.
        AtomicReference<Looper> ranOn = new AtomicReference<>();
        Thread worker = new Thread(() -> ThreadUtil.postInMainThread(() -> ranOn.set(Looper.myLooper())));
        worker.start();
        worker.join();
        ShadowLooper.idleMainLooper();
        assertEquals(Looper.getMainLooper(), ranOn.get());
    }

    @Test
    public void scanForActivityUnwrapsContexts() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).get();
        // Two wrapper layers must unwrap back to the very same activity; the application, which is
        // not an activity, gives null.
        assertSame(activity, ContextUtil.scanForActivity(new ContextWrapper(new ContextWrapper(activity))));
        assertNull(ContextUtil.scanForActivity(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void rawFilesAndStreamsAreReadAsText() {
        assertTrue(IOUtil.getRawTextFile(RuntimeEnvironment.getApplication(), R.raw.random).startsWith("{\"feed\""));
        // Accented text survives the round trip, so the stream is decoded as UTF-8.
        assertEquals("Amélie", IOUtil.convertStreamToString(new ByteArrayInputStream("Amélie".getBytes(StandardCharsets.UTF_8))));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photosAreTurnedAsTheirExifSaysAndExactDecodesKeepTheirBitmap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(app.getExternalCacheDir(), Environment.MEDIA_MOUNTED);
        // A 40×20 photo is painted red, then its right 20×20 square is overwritten with zero
        // pixels, which the JPEG stores as black.
        Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        new Canvas(photo).drawColor(Color.RED);
        photo.setPixels(new int[20 * 20], 0, 20, 20, 0, 20, 20);
        File jpeg = new File(app.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        ExifInterface exif = new ExifInterface(jpeg.getPath());
        // The orientation tag asks for a 90-degree turn, so postProcessImage must rotate the
        // pixels.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        Bundle params = new Bundle();
        // With a maximum of 20, the 40×20 photo is turned to 20×40, and its long side of 40 is
        // halved to 20, giving the 10×20 result checked below.
        params.putInt(ImageUtil.EXTRA_MAX_SIZE, 20);
        params.putString(ImageUtil.EXTRA_COMPRESS_FORMAT, "PNG");
        Bitmap turned = BitmapFactory.decodeFile(ImageUtil.postProcessImage(app, jpeg, params).getPath());
        // A quarter turn clockwise at half size: the red left half is on top, the black right half below.
        assertEquals(10, turned.getWidth());
        assertEquals(20, turned.getHeight());
        assertTrue(Color.red(turned.getPixel(5, 3)) > 200);
        assertTrue(Color.red(turned.getPixel(5, 16)) < 60);

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        // A valid PNG decoded at its own 40×20 size gives a live bitmap; three arbitrary bytes are
        // no image and give null.
        Bitmap exact = ImageUtil.decodeExactScaledBitmap(png.toByteArray(), 0, png.size(), 40, 20);
        assertFalse(exact.isRecycled());
        assertNull(ImageUtil.decodeExactScaledBitmap(new byte[]{1, 2, 3}, 0, 3, 40, 20));
    }

    @Test
    public void titlesAreCapitalizedAndDeemphasizedForSearch() {
        // capitalize upper-cases the first letter, and an empty string stays empty.
        assertEquals("Drama", StringUtil.capitalize("drama"));
        assertEquals("", StringUtil.capitalize(""));
        // deemphasize strips accents letter by letter, and null passes through as null.
        assertEquals("Amelie a Noel", StringUtil.deemphasize("Amélie à Noël"));
        assertNull(StringUtil.deemphasize(null));
    }
}
