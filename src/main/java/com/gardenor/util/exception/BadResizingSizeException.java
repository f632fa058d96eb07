/*
 * Exception whose message records both sizes, for example "Bitmap of 100x50 could not be resized
 * to 200x100".
 */
package com.gardenor.util.exception;

/**
 * Thrown when a bitmap could not be brought to the size that was asked for.
 */
public class BadResizingSizeException extends Exception {

    public BadResizingSizeException(int width, int height, int reqWidth, int reqHeight) {
        super("Bitmap of " + width + "x" + height + " could not be resized to " + reqWidth + "x" + reqHeight);
    }
}
