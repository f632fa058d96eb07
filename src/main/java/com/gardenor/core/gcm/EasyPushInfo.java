/*
 * Holds one push's title, message, link and image URL, plus the wall-clock time the object was
 * built. Equality and the hash cover all five fields, so two pushes with the same text built in
 * different milliseconds differ. The listener service uses the hash as both the notification id
 * and the PendingIntent request code.
 */
package com.gardenor.core.gcm;

public class EasyPushInfo {

    protected String mTitle;
    protected String mMessage;
    protected String mLink;
    protected String mImageUrl;
    protected long mTimestamp;

    public EasyPushInfo(String title, String message, String link, String imageUrl) {
        this.mTitle = title;
        this.mMessage = message;
        this.mLink = link;
        this.mImageUrl = imageUrl;
        // Taken from the clock when the object is built, not from the push payload.
        this.mTimestamp = System.currentTimeMillis();
    }

    public String getTitle() {
        return mTitle;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getLink() {
        return mLink;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // Comparing getClass means an instance of a subclass never equals a base instance, even
        // when every field matches.
        if (o == null || getClass() != o.getClass()) return false;

        final EasyPushInfo that = (EasyPushInfo) o;

        if (mTimestamp != that.mTimestamp) return false;
        if (mTitle != null ? !mTitle.equals(that.mTitle) : that.mTitle != null) return false;
        if (mMessage != null ? !mMessage.equals(that.mMessage) : that.mMessage != null)
            return false;
        if (mLink != null ? !mLink.equals(that.mLink) : that.mLink != null) return false;
        return mImageUrl != null ? mImageUrl.equals(that.mImageUrl) : that.mImageUrl == null;

    }

    @Override
    public int hashCode() {
        int result = mTitle != null ? mTitle.hashCode() : 0;
        result = 31 * result + (mMessage != null ? mMessage.hashCode() : 0);
        result = 31 * result + (mLink != null ? mLink.hashCode() : 0);
        result = 31 * result + (mImageUrl != null ? mImageUrl.hashCode() : 0);
        // Folds the 64-bit time into 32 bits by XORing its high and low halves.
        result = 31 * result + (int) (mTimestamp ^ (mTimestamp >>> 32));
        return result;
    }
}
