package com.gardenor.util.resource;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Picture;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.os.EnvironmentCompat;
import androidx.exifinterface.media.ExifInterface;

import com.gardenor.util.application.AppsUtil;
import com.gardenor.util.exception.BadResizingSizeException;
import com.gardenor.util.io.IOUtil;
import com.gardenor.util.network.UriUtil;
import com.gardenor.util.primitives.PrimitiveUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class ImageUtil {

    private static final String TAG = "ImageUtil";

    // File name prefixes
    private static final String GALLERY_PREFIX = "gallery_";
    /**
     * Prefix of the files created by getCameraIntent.
     */
    public static final String CAMERA_PREFIX = "camera_";
    private static final String RESULT_PREFIX = "result_";
    private static final String POSTPROCESS_PREFIX = "postprocess_";

    // Arguments
    public static final String EXTRA_MAX_SIZE = "maxSize";
    public static final String EXTRA_MAX_FILE_SIZE = "maxFileSize";
    public static final String EXTRA_COMPRESS_FORMAT = "compressFormat";

    private static final String PNG_MIME_TYPE = "image/png";
    private static final String WEBP_MIME_TYPE = "image/webp";
    private static final String[] JPG_MIME_TYPES = {"image/jpeg", "image/jpg"};

    /**
     * The same quality is used for every compress call; PNG is lossless and ignores it.
     */
    private static final int COMPRESS_QUALITY = 90;

    private static final int[] PROBLEMATIC_ORIENTATIONS = {ExifInterface.ORIENTATION_ROTATE_90, ExifInterface.ORIENTATION_ROTATE_180, ExifInterface.ORIENTATION_ROTATE_270};


    /**
     * The list of source of images: gallery or camera.
     */
    public enum ImageSource {
        GALLERY, CAMERA
    }

    private ImageUtil() {
        // no public constructor
    }

    /**
     * Get the list of supported {@link ImageSource} for retrieving images. An {@link ImageSource} is supported if the user has an application on
     * his device to deal with the request.
     *
     * @param context the context to use in order to retrieve the list.
     *
     * @return the list of {@link ImageSource}.
     */
    @NonNull
    public static List<ImageSource> getAvailableImageSources(@NonNull Context context) {
        List<ImageSource> availableSources = new ArrayList<>();

        // Uses the same action choice as getGalleryIntent, so the gallery is listed only when that
        // intent can resolve.
        String mediaPickAction = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? Intent.ACTION_OPEN_DOCUMENT : Intent.ACTION_GET_CONTENT;
        Intent intent = new Intent(mediaPickAction);
        intent.setType("image/*");
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            availableSources.add(ImageSource.GALLERY);
        }

        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera is offered only if a capture activity exists and the CAMERA permission cannot
        // block it: before M, when the app does not declare CAMERA, or when CAMERA is not denied.
        // On M and later, an app that declares CAMERA without holding it cannot launch the capture
        // intent.
        if (intent.resolveActivity(context.getPackageManager()) != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !AppsUtil
            .declaresPermission(context, Manifest.permission.CAMERA) || ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_DENIED)) {
            availableSources.add(ImageSource.CAMERA);
        }

        return availableSources;
    }

    /**
     * Get the intent to request a camera image.
     *
     * @param context the context used to create the intent.
     *
     * @return the camera intent, null if an error occurred while retrieving it.
     */
    @Nullable
    public static Intent getCameraIntent(@NonNull Context context) {
        File baseCameraCacheFolder = context.getExternalCacheDir();
        // Falls back to the internal cache when the external cache is absent or its storage is not
        // mounted.
        if (baseCameraCacheFolder == null || !baseCameraCacheFolder.exists() || !"mounted".equals(EnvironmentCompat.getStorageState(baseCameraCacheFolder))) {
            baseCameraCacheFolder = context.getCacheDir();
        }

        if (baseCameraCacheFolder != null && baseCameraCacheFolder.exists()) {
            File cameraCacheFolder = new File(baseCameraCacheFolder, "images");
            if (cameraCacheFolder.exists() || cameraCacheFolder.mkdirs()) {
                // A random name keeps successive captures from overwriting each other. The file is
                // not created here; the camera app writes it through EXTRA_OUTPUT.
                File cameraFile = new File(cameraCacheFolder, CAMERA_PREFIX + UUID.randomUUID().toString());
                // The authority must match a FileProvider declared as the package name plus
                // ".fileprovider", and its paths must cover the "images" folder. Otherwise
                // getUriForFile throws IllegalArgumentException.
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", cameraFile);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera app writes into a content uri it does not own, so every activity that
                // can handle the capture intent gets read and write access.
                for (ResolveInfo r : context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
                    context.grantUriPermission(r.activityInfo.packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                return intent;
            }
        }
        return null;
    }

    /**
     * Get the intent in order to retrieve a single image from the device gallery.
     *
     * @return the intent.
     */
    @NonNull
    public static Intent getGalleryIntent() {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            // Single selection, with a persistable permission on the result.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
            intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
        }
        // Read access is requested on both branches.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("image/*");

        return intent;
    }

    /**
     * Tells the lib the image on uri is wanted at this moment.<br> If the uri can be transformed in direct file access, this file is then the
     * result value. If the uri is not a file, the file is copied in the application cache and the result file is the cached one.<br>
     * <b>We assume in both cases the user is in charge (and know how) to clean the cache afterward when
     * he is done with the file, or at least when the activity (or other such component) is not needed anymore.</b>
     *
     * @param context the context
     * @param uri the uri.
     * @param postProcessParams Options for processing onResult (can be resize and compress, or just compress). If null or empty, the result
     * stays untouched.
     *
     * @return the file. Can be null if an error happened during the copy.
     */
    @Nullable
    @WorkerThread
    public static File onResult(@NonNull Context context, @NonNull Uri uri, @Nullable Bundle postProcessParams) {
        // A direct file path avoids a copy. Otherwise the content is streamed into the cache under
        // the "result_" prefix.
        String path = UriUtil.getFilePath(context, uri);
        File imageFile = path == null ? null : new File(path);

        // postProcessImage falls back to its input file, so null comes only from a failed open or
        // copy.
        if (imageFile != null && imageFile.exists() && imageFile.canRead()) {
            return postProcessImage(context, imageFile, postProcessParams);
        } else {
            try {
                InputStream imageInputStream = context.getContentResolver().openInputStream(uri);
                File galleryCacheFolder = AppsUtil.findBestCacheDir(context, false);
                if (galleryCacheFolder != null && (galleryCacheFolder.exists() || galleryCacheFolder.mkdirs())) {
                    File resultFile = new File(galleryCacheFolder, RESULT_PREFIX + UUID.randomUUID().toString());
                    if (IOUtil.copy(imageInputStream, new FileOutputStream(resultFile))) {
                        return postProcessImage(context, resultFile, postProcessParams);
                    }
                }
            } catch (FileNotFoundException e) {
                Log.w(TAG, "Unable to open gallery file for uri " + uri, e);
            }
        }

        return null;
    }

    /**
     * Resize and / or compress the image.
     */
    @WorkerThread
    @Nullable
    public static File postProcessImage(@NonNull Context context, @NonNull File baseFile, @Nullable Bundle postProcessParams) {
        List<Bitmap> bitmapList = new ArrayList<>();
        try {
            if (baseFile.exists() && baseFile.canRead()) {
                // Tracks the size of the latest written output and is refreshed after each
                // attempt.
                long previousSize = baseFile.length();
                BitmapFactory.Options options = new BitmapFactory.Options();

                // Get bounds.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(baseFile.getCanonicalPath(), options);
                int height = options.outHeight;
                int width = options.outWidth;
                String mimeType = options.outMimeType;

                int orientation = ExifInterface.ORIENTATION_NORMAL;
                try {
                    ExifInterface exifInterface = new ExifInterface(baseFile.getPath());
                    // The orientation is read up front because decoding and re-encoding drop it.
                    orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                } catch (IOException ignored) {
                    // Unreadable exif data: keep the normal orientation.
                }

                // A null or empty bundle returns the file unchanged.
                if (postProcessParams != null && !postProcessParams.isEmpty()) {
                    // The MAX_VALUE defaults turn that constraint off.
                    int maxSize = postProcessParams.getInt(EXTRA_MAX_SIZE, Integer.MAX_VALUE);
                    long maxFileSize = postProcessParams.getLong(EXTRA_MAX_FILE_SIZE, Long.MAX_VALUE);

                    boolean matchesFilesize = previousSize <= maxFileSize;
                    boolean matchesDimensions = height <= maxSize && width <= maxSize;

                    boolean compressFormatMatches;
                    if (postProcessParams.containsKey(EXTRA_COMPRESS_FORMAT)) {
                        // The bundle value must be the name of a CompressFormat constant such as
                        // "PNG". An unknown name makes valueOf throw IllegalArgumentException,
                        // which the catch below does not handle, so it reaches the caller.
                        compressFormatMatches = isRequestedMimeType(mimeType, Bitmap.CompressFormat.valueOf(postProcessParams.getString(EXTRA_COMPRESS_FORMAT)));
                    } else {
                        // No constraint on image format.
                        compressFormatMatches = true;
                    }

                    // Work starts only when at least one constraint fails. If all of them match,
                    // the base file is returned untouched and no copy is made.
                    if (!matchesFilesize || !matchesDimensions || !compressFormatMatches) {
                        File postProcessedFolder = AppsUtil.findBestCacheDir(context, false);
                        if (postProcessedFolder != null && (postProcessedFolder.exists() || postProcessedFolder.mkdirs())) {
                            File scaledImage = new File(postProcessedFolder, POSTPROCESS_PREFIX + UUID.randomUUID().toString());
                            // Every later step writes to this copy, never to the base file. Until
                            // one of them succeeds, the copy holds the original bytes.
                            if (IOUtil.copy(baseFile, scaledImage)) {
                                options.inJustDecodeBounds = false;
                                // inPurgeable is deprecated and only takes effect before Lollipop.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                                    //noinspection deprecation
                                    options.inPurgeable = true;
                                }
                                // Target bitmap compression
                                Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
                                if (postProcessParams.containsKey(EXTRA_COMPRESS_FORMAT)) {
                                    compressFormat = Bitmap.CompressFormat.valueOf(postProcessParams.getString(EXTRA_COMPRESS_FORMAT));
                                }

                                if (!matchesDimensions) {
                                    Bitmap bitmap = BitmapFactory.decodeFile(baseFile.getCanonicalPath(), options);
                                    if (bitmap != null) {
                                        bitmapList.add(bitmap);
                                        int max = Math.max(width, height);
                                        // The longest side is brought down to maxSize while
                                        // keeping the aspect ratio, and the int cast truncates.
                                        // For example, 4000x3000 with maxSize 1000 gives a scale
                                        // of 0.25 and a size of 1000x750.
                                        double scale = maxSize * 1.0 / (max * 1.0);
                                        width = (int) (width * 1.0 * scale);
                                        height = (int) (height * 1.0 * scale);

                                        Bitmap scaledBitmap;
                                        // Only JPEG output gets an EXIF orientation written back.
                                        // Other formats in a 90, 180 or 270 orientation go through
                                        // the rotation path instead.
                                        if (needsRotation(compressFormat, orientation)) {
                                            scaledBitmap = resizeAndRotate(bitmap, compressFormat, orientation, width, height);
                                            // We have to reset the exif orientation so that we don't rotate twice
                                            orientation = ExifInterface.ORIENTATION_NORMAL;
                                        } else {
                                            scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
                                        }
                                        bitmapList.add(scaledBitmap);
                                        // Release resources immediately.
                                        if (scaledBitmap != bitmap) {
                                            bitmap.recycle();
                                        }
                                        OutputStream outputStream = new FileOutputStream(scaledImage);
                                        scaledBitmap.compress(compressFormat, COMPRESS_QUALITY, outputStream);
                                        scaledBitmap.recycle();
                                        // Bitmap.compress writes no EXIF, so the orientation read
                                        // from the source is written back onto JPEG output.
                                        setExifOrientation(scaledImage, compressFormat, orientation);

                                        // Check file size.
                                        previousSize = scaledImage.length();
                                        if (previousSize <= maxFileSize) {
                                            return scaledImage;
                                        }
                                        // The resized file is still too large. The file-size pass
                                        // below starts from the reduced width and height.
                                        matchesFilesize = false;
                                    }
                                }

                                if (!matchesFilesize) {
                                    // Re-encoding the original in the target format may already
                                    // meet the size limit. If it does not, scaledImage holds this
                                    // re-encoded output for the next step.
                                    if (!compressFormatMatches) {
                                        // Converting to the target format may be enough to match the file size.
                                        Bitmap convertedBitmap = BitmapFactory.decodeFile(baseFile.getCanonicalPath(), options);
                                        if (convertedBitmap != null) {
                                            bitmapList.add(convertedBitmap);
                                            convertedBitmap.compress(compressFormat, COMPRESS_QUALITY, new FileOutputStream(scaledImage));
                                            convertedBitmap.recycle();
                                            setExifOrientation(scaledImage, compressFormat, orientation);
                                            previousSize = scaledImage.length();
                                            if (previousSize <= maxFileSize) {
                                                return scaledImage;
                                            }
                                        }
                                    }

                                    // We can compute smarter scale against file size.
                                    double scale = maxFileSize * 1.0 / (previousSize * 1.0) / 1.1;
                                    int scaledWidth = (int) (width * 1.0 * scale);
                                    int scaledHeight = (int) (height * 1.0 * scale);

                                    // Decodes the latest output, not the base file. If nothing has
                                    // been written yet, this is the raw copy of the base file.
                                    Bitmap sourceBitmap = BitmapFactory.decodeFile(scaledImage.getCanonicalPath(), options);
                                    if (sourceBitmap != null) {
                                        bitmapList.add(sourceBitmap);
                                        Bitmap scaledBitmap;
                                        if (needsRotation(compressFormat, orientation)) {
                                            scaledBitmap = resizeAndRotate(sourceBitmap, compressFormat, orientation, scaledWidth, scaledHeight);
                                            // The pixels are already rotated, so no EXIF rotation
                                            // may be added on top.
                                            orientation = ExifInterface.ORIENTATION_NORMAL;
                                        } else {
                                            scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap, scaledWidth, scaledHeight, false);
                                        }
                                        bitmapList.add(scaledBitmap);
                                        if (scaledBitmap != sourceBitmap) {
                                            sourceBitmap.recycle();
                                        }
                                        OutputStream outputStream = new FileOutputStream(scaledImage);
                                        scaledBitmap.compress(compressFormat, COMPRESS_QUALITY, outputStream);
                                        scaledBitmap.recycle();
                                        setExifOrientation(scaledImage, compressFormat, orientation);
                                        return scaledImage;
                                    }
                                }

                                // Reached when only the format is wrong, or when an earlier decode
                                // returned null.
                                if (!compressFormatMatches) {
                                    // Only the encoding is wrong: re-encode the copy in the target format.
                                    Bitmap formatBitmap = BitmapFactory.decodeFile(scaledImage.getCanonicalPath(), options);
                                    if (formatBitmap != null) {
                                        bitmapList.add(formatBitmap);
                                        // Compress to target format.
                                        formatBitmap.compress(compressFormat, COMPRESS_QUALITY, new FileOutputStream(scaledImage));
                                        formatBitmap.recycle();
                                        setExifOrientation(scaledImage, compressFormat, orientation);
                                        return scaledImage;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (IOException | OutOfMemoryError e) {
            Log.w(TAG, "Error while processing file " + baseFile.getName(), e);
        } finally {
            // Every intermediate bitmap is recycled here on all paths, including errors. The
            // returned values are files, so no bitmap escapes.
            for (Bitmap bitmap : bitmapList) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
        // Nothing was processed or an error happened: use the base file.
        return baseFile;
    }

    /**
     * JPEG keeps its pixels and carries the orientation in EXIF. Other formats need 90, 180 or 270
     * turns applied to the pixels. Orientations outside that list are left as they are.
     */
    private static boolean needsRotation(Bitmap.CompressFormat compressFormat, int previousOrientation) {
        return compressFormat != Bitmap.CompressFormat.JPEG && PrimitiveUtil.contains(PROBLEMATIC_ORIENTATIONS, previousOrientation);
    }

    /**
     * Orientation values not listed below produce an identity matrix.
     */
    private static Matrix getRotationMatrix(int previousOrientation) {
        Matrix rotationMatrix = new Matrix();
        switch (previousOrientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotationMatrix.postRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotationMatrix.postRotate(270);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotationMatrix.postRotate(180);
                break;
        }
        return rotationMatrix;
    }

    private static Bitmap resizeAndRotate(Bitmap bitmap, Bitmap.CompressFormat compressFormat, int previousOrientation, int width, int height) {
        Matrix rotationMatrix = getRotationMatrix(previousOrientation);
        int rotatedWidth = bitmap.getWidth();
        int rotatedHeight = bitmap.getHeight();
        // The scale factors map the source size onto width x height. For example, 4000 down to
        // 1000 gives 0.25.
        float matrixWidth = (float) width / rotatedWidth;
        float matrixHeight = (float) height / rotatedHeight;
        // Scales before the rotation, which setScale would have replaced.
        rotationMatrix.preScale(matrixWidth, matrixHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, rotatedWidth, rotatedHeight, rotationMatrix, false);
    }

    /**
     * EXIF is written only for JPEG. A failure is logged, and the file is kept as it is.
     */
    private static void setExifOrientation(File resultFile, Bitmap.CompressFormat compressFormat, int previousOrientation) {
        if (compressFormat == Bitmap.CompressFormat.JPEG) {
            try {
                ExifInterface exifInterface = new ExifInterface(resultFile.getPath());
                exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, Integer.toString(previousOrientation));
                exifInterface.saveAttributes();
            } catch (IOException e) {
                Log.w(TAG, "Unable to set exif orientation", e);
            }
        }
    }

    /**
     * Both "image/jpeg" and "image/jpg" count as JPEG. A format that is not listed never matches,
     * so requesting it always causes a re-encode.
     */
    private static boolean isRequestedMimeType(String mimeType, Bitmap.CompressFormat compressFormat) {
        switch (compressFormat) {
            case PNG:
                return PNG_MIME_TYPE.equals(mimeType);
            case JPEG:
                for (String jpgMimeType : JPG_MIME_TYPES) {
                    if (jpgMimeType.equals(mimeType)) {
                        return true;
                    }
                }
                return false;
            case WEBP:
                return WEBP_MIME_TYPE.equals(mimeType);
            default:
                return false;
        }
    }

    /**
     * Returns the largest power of two that still keeps both halved sides above the request, or 1
     * if the image fits in either dimension. For example, 4000x3000 with a request of 500x500
     * gives 4, which decodes to 1000x750.
     */
    public static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Decode a bitmap into a smaller but almost equal size (only the power of two below the specified one).
     *
     * @param context the context.
     * @param resId id of the resource.
     * @param reqWidth the required width.
     * @param reqHeight the required height.
     *
     * @return the bitmap.
     */
    public static Bitmap decodeAutoScaledBitmap(Context context, @DrawableRes int resId, int reqWidth, int reqHeight) {
        return decodeAutoScaledBitmap(context, resId, null, reqWidth, reqHeight);
    }

    /**
     * Decode a bitmap into a smaller but almost equal size (only the power of two below the specified one).
     *
     * @param context the context.
     * @param resId id of the resource.
     * @param options default options to use, from which the selected sample size will be
     * automatically determined. If null, a new object will be created.
     * @param reqWidth the required width.
     * @param reqHeight the required height.
     *
     * @return the bitmap.
     */
    public static Bitmap decodeAutoScaledBitmap(Context context, @DrawableRes int resId, BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        if (options == null) {
            options = new BitmapFactory.Options();
        }
        options.inJustDecodeBounds = true;
        // The bounds-only decode fills outWidth and outHeight without allocating pixels. A
        // caller's options object is changed: inJustDecodeBounds and inSampleSize are overwritten.
        BitmapFactory.decodeResource(context.getResources(), resId, options);

        // Calculate inSampleSize
        options.inSampleSize = ImageUtil.calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }

    /**
     * Decode a bitmap into a smaller but almost equal size (only the power of two below the specified one).
     *
     * @param filePath the path of the image to decode.
     * @param reqWidth the required width.
     * @param reqHeight the required height.
     *
     * @return the bitmap.
     */
    public static Bitmap decodeAutoScaledBitmap(String filePath, int reqWidth, int reqHeight) {
        return decodeAutoScaledBitmap(filePath, null, reqWidth, reqHeight);
    }

    /**
     * Decode a bitmap into a smaller but almost equal size (only the power of two below the specified one).
     *
     * @param filePath the path of the image to decode.
     * @param options default options to use, from which the selected sample size will be
     * automatically determined. If null, a new object will be created.
     * @param reqWidth the required width.
     * @param reqHeight the required height.
     *
     * @return the bitmap.
     */
    public static Bitmap decodeAutoScaledBitmap(String filePath, BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        if (options == null) {
            options = new BitmapFactory.Options();
        }
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * Decode a bitmap into a smaller but almost equal size (only the power of two below the specified one).
     *
     * @param data the data array in which the bitmap is held.
     * @param offset the offset within the data array to find the image data.
     * @param length the length of the image data within the data array.
     * @param reqWidth the required width.
     * @param reqHeight the required height.
     *
     * @return the bitmap.
     */
    public static Bitmap decodeAutoScaledBitmap(byte[] data, int offset, int length, int reqWidth, int reqHeight) {
        return decodeAutoScaledBitmap(data, offset, length, null, reqWidth, reqHeight);
    }

    /**
     * Decode a bitmap into a smaller but almost equal size (only the power of two below the specified one).
     *
     * @param data the data array in which the bitmap is held.
     * @param offset the offset within the data array to find the image data.
     * @param length the length of the image data within the data array.
     * @param options default options to use, from which the selected sample size will be
     * automatically determined. If null, a new object will be created.
     * @param reqWidth the required width.
     * @param reqHeight the required height.
     *
     * @return the bitmap.
     */
    public static Bitmap decodeAutoScaledBitmap(byte[] data, int offset, int length, BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        if (options == null) {
            options = new BitmapFactory.Options();
        }
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, offset, length, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, offset, length, options);
    }

    /**
     * Decode a bitmap into a smaller but almost equal size (only the power of two below the specified one). The resulting bitmap size will be
     * forced to specified one.
     *
     * @param context the context.
     * @param resId id of the resource.
     * @param reqWidth the required width.
     * @param reqHeight the required height.
     *
     * @return the bitmap.
     *
     * @throws BadResizingSizeException if a resizing error occurred during the forcing to the specified size.
     */
    public static Bitmap decodeExactScaledBitmap(Context context, @DrawableRes int resId, int reqWidth, int reqHeight) throws BadResizingSizeException {
        return decodeExactScaledBitmap(context, resId, null, reqWidth, reqHeight);
    }

    /**
     * Decode a bitmap into a smaller but almost equal size (only the power of two below the specified one). The resulting bitmap size will be
     * forced to specified one.
     *
     * @param context the context.
     * @param resId id of the resource.
     * @param options default options to use, from which the selected sample size will be
     * automatically determined. If null, a new object will be created.
     * @param reqWidth the required width.
     * @param reqHeight the required height.
     *
     * @return the bitmap.
     *
     * @throws BadResizingSizeException if a resizing error occurred during the forcing to the specified size.
     */
    public static Bitmap decodeExactScaledBitmap(Context context, @DrawableRes int resId, BitmapFactory.Options options, int reqWidth, int reqHeight)
        throws BadResizingSizeException {
        Bitmap bitmap = decodeAutoScaledBitmap(context, resId, options, reqWidth, reqHeight);

        // The sampled bitmap is only an intermediate and is recycled once the exact-size copy
        // exists; already at that size (or not decoded at all) it is the result itself.
        Bitmap resultBitmap = resizeBitmap(bitmap, reqWidth, reqHeight);
        if (resultBitmap != bitmap) {
            bitmap.recycle();
        }
        return resultBitmap;
    }

    /**
     * Decode a bitmap into a smaller but almost equal size (only the power of two below the specified one). The resulting bitmap size will be
     * forced to specified one.
     *
     * @param filePath the path of the image to decode.
     * @param reqWidth the required width.
     * @param reqHeight the required height.
     *
     * @return the bitmap.
     *
     * @throws BadResizingSizeException if a resizing error occurred during the forcing to the specified size.
     */
    public static Bitmap decodeExactScaledBitmap(String filePath, int reqWidth, int reqHeight) throws BadResizingSizeException {
        return decodeExactScaledBitmap(filePath, null, reqWidth, reqHeight);
    }

    /**
     * Decode a bitmap into a smaller but almost equal size (only the power of two below the specified one). The resulting bitmap size will be
     * forced to specified one.
     *
     * @param filePath the path of the image to decode.
     * @param options default options to use, from which the selected sample size will be
     * automatically determined. If null, a new object will be created.
     * @param reqWidth the required width.
     * @param reqHeight the required height.
     *
     * @return the bitmap.
     *
     * @throws BadResizingSizeException if a resizing error occurred during the forcing to the specified size.
     */
    public static Bitmap decodeExactScaledBitmap(String filePath, BitmapFactory.Options options, int reqWidth, int reqHeight)
        throws BadResizingSizeException {
        Bitmap bitmap = decodeAutoScaledBitmap(filePath, options, reqWidth, reqHeight);

        Bitmap resultBitmap = resizeBitmap(bitmap, reqWidth, reqHeight);
        if (resultBitmap != bitmap) {
            bitmap.recycle();
        }
        return resultBitmap;
    }

    /**
     * Decode a bitmap into a smaller but almost equal size (only the power of two below the specified one). The resulting bitmap size will be
     * forced to specified one.
     *
     * @param data the data array in which the bitmap is held.
     * @param offset the offset within the data array to find the image data.
     * @param length the length of the image data within the data array.
     * @param reqWidth the required width.
     * @param reqHeight the required height.
     *
     * @return the bitmap.
     *
     * @throws BadResizingSizeException if a resizing error occurred during the forcing to the specified size.
     */
    public static Bitmap decodeExactScaledBitmap(byte[] data, int offset, int length, int reqWidth, int reqHeight) throws BadResizingSizeException {
        return decodeExactScaledBitmap(data, offset, length, null, reqWidth, reqHeight);
    }

    /**
     * Decode a bitmap into a smaller but almost equal size (only the power of two below the specified one). The resulting bitmap size will be
     * forced to specified one.
     *
     * @param data the data array in which the bitmap is held.
     * @param offset the offset within the data array to find the image data.
     * @param length the length of the image data within the data array.
     * @param options default options to use, from which the selected sample size will be
     * automatically determined. If null, a new object will be created.
     * @param reqWidth the required width.
     * @param reqHeight the required height.
     *
     * @return the bitmap.
     *
     * @throws BadResizingSizeException if a resizing error occurred during the forcing to the specified size.
     */
    public static Bitmap decodeExactScaledBitmap(byte[] data, int offset, int length, BitmapFactory.Options options, int reqWidth, int reqHeight)
        throws BadResizingSizeException {
        Bitmap bitmap = decodeAutoScaledBitmap(data, offset, length, options, reqWidth, reqHeight);

        Bitmap resultBitmap = resizeBitmap(bitmap, reqWidth, reqHeight);
        if (resultBitmap != bitmap) {
            bitmap.recycle();
        }
        return resultBitmap;
    }

    /**
     * Resizes a bitmap into a new bitmap (not immutable) of given dimensions.
     *
     * @param bitmap the bitmap to resize.
     * @param reqWidth the desired width.
     * @param reqHeight the desired height.
     *
     * @return the resized bitmap, null if the original bitmap was null.
     *
     * @throws BadResizingSizeException if a resizing error occurred during the forcing to the specified size.
     */
    @Nullable
    public static Bitmap resizeBitmap(Bitmap bitmap, int reqWidth, int reqHeight) throws BadResizingSizeException {
        return resizeBitmap(bitmap, reqWidth, reqHeight, false);
    }

    /**
     * Resizes a bitmap into a new bitmap (not immutable) of given dimensions.
     *
     * @param bitmap the bitmap to resize.
     * @param reqWidth the desired width.
     * @param reqHeight the desired height.
     * @param filter whether to filter the bitmap or not.
     *
     * @return the resized bitmap, null if the original bitmap was null.
     *
     * @throws BadResizingSizeException if a resizing error occurred during the forcing to the specified size.
     */
    @Nullable
    public static Bitmap resizeBitmap(Bitmap bitmap, int reqWidth, int reqHeight, boolean filter) throws BadResizingSizeException {
        if (bitmap == null) {
            return null;
        }
        try {
            return Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, filter);
        } catch (IllegalArgumentException e) {
            // createScaledBitmap rejects a width or height of zero or less. The error is reported
            // with both the source size and the requested size.
            throw new BadResizingSizeException(bitmap.getWidth(), bitmap.getHeight(), reqWidth, reqHeight);
        }
    }

    /**
     * Creates a bitmap from a picture.
     *
     * @param picture the picture.
     *
     * @return the bitmap, null if given picture is null.
     */
    @Nullable
    public static Bitmap convertPictureToBitmap(Picture picture) {
        if (picture == null) {
            return null;
        }
        // The bitmap is ARGB_8888 at the picture's size. A picture with zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        picture.draw(canvas);
        return bitmap;
    }
}
