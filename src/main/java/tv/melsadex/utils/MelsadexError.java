/*
 * Enumerates the errors reported to the publisher, each with a fixed message and a mutable detail
 * that toString appends in parentheses when set.
 */
package tv.melsadex.utils;

import androidx.annotation.Nullable;

/**
 * Errors reported to the publisher. The additional detail is shared by every holder of a
 * constant and replaced by the next setAdditionalError.
 */
public enum MelsadexError {
    NoAdAvailable("No ad available"),
    XmlError("Unable to read the ad"),
    WrongSettings("Wrong ad settings"),
    NoSlotAvailable("No slot available for the ad"),
    InternalError("Internal error");

    private final String message;
    /**
     * The constant is a single instance, so this field is process-wide state and is not reset
     * between reports.
     */
    @Nullable
    private String additionalError;

    MelsadexError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Nullable
    public String getAdditionalError() {
        return additionalError;
    }

    public void setAdditionalError(@Nullable String additionalError) {
        this.additionalError = additionalError;
    }

    @Override
    public String toString() {
        // For example, NoAdAvailable with the detail "timeout" prints as "No ad available
        // (timeout)". With a null detail it prints the bare message.
        return additionalError == null ? message : message + " (" + additionalError + ")";
    }
}
