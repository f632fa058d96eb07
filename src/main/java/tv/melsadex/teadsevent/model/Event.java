/*
 * Holds one trackable event: its target URL plus scheduling bookkeeping, that is, creation time,
 * last and next sending times, a latest allowed sending time, a failure counter, a storage id and
 * a bypass flag. Max sending is set at construction to creation time plus Durations.eventLifetime.
 * For example, with 259200000 ms (three days), an event created at time T expires at T +
 * 259200000. Last and next sending start at epoch 0 and the id starts at -1. equals and hashCode
 * cover every field except the bypass flag.
 */
package tv.melsadex.teadsevent.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Date;

import tv.melsadex.teadsevent.config.Durations;

public class Event {

	@Nullable private String url;

	/**
	 * Field initializers run in declaration order, so mCreationDate is already set when
	 * mMaxSending reads it below.
	 */
	@NonNull private Date mCreationDate = new Date();
	@NonNull private Date mLastSending = new Date(0);
	@NonNull private Date mNextSending = new Date(0);
	/**
	 * Computed once at construction; a later setCreationDate does not move it.
	 */
	@NonNull private Date mMaxSending = new Date(mCreationDate.getTime()
			+ Durations.eventLifetime);

    private int mFailureCount = 0;

    /**
     * Stays -1 until setId assigns one; EventCall equality and ordering use only this value, so
     * events still at -1 all match each other there.
     */
    private long mId = -1;

    /**
     * Excluded from equals, hashCode and toString.
     */
    private boolean bypassSql = false;

	public Event() {
		// Do Nothing
	}

	public Event(String url) {
		this();
		this.url = url;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		final Event event = (Event) o;

		// Primitive fields are compared first, then the dates by millisecond value through
		// Date.equals, then the URL.
		if (mFailureCount != event.getFailureCount())
			return false;
        if (mId != event.getId())
            return false;
		if (mCreationDate != null ? !mCreationDate.equals(event.getCreationDate()) : event.getCreationDate() != null)
			return false;
		if (mLastSending != null ? !mLastSending.equals(event.getLastSending()) : event.getLastSending() != null)
			return false;
		if (mNextSending != null ? !mNextSending.equals(event.getNextSending()) : event.getNextSending() != null)
			return false;
		if (mMaxSending != null ? !mMaxSending.equals(event.getMaxSending()) : event.getMaxSending() != null)
			return false;
		if (url != null ? !url.equals(event.getUrl()) : event.getUrl() != null)
			return false;

		return true;
	}

	@NonNull
	public Date getCreationDate() {
		return mCreationDate;
	}

	public int getFailureCount() {
		return mFailureCount;
	}

    public long getId() {
        return mId;
    }

	@NonNull
	public Date getLastSending() {
		return mLastSending;
	}

	@NonNull
	public Date getMaxSending() {
		return mMaxSending;
	}
	
	@NonNull
	public Date getNextSending() {
		return mNextSending;
	}

	@Nullable
	public String getUrl() {
		return url;
	}

	@Override
	public int hashCode() {
		int result = mCreationDate != null ? mCreationDate.hashCode() : 0;
		result = 31 * result + (mLastSending != null ? mLastSending.hashCode() : 0);
		result = 31 * result + (mNextSending != null ? mNextSending.hashCode() : 0);
		result = 31 * result + (mMaxSending != null ? mMaxSending.hashCode() : 0);
		result = 31 * result + (url != null ? url.hashCode() : 0);
		result = 31 * result + mFailureCount;
        // Folds the 64-bit id into 32 bits by XOR of its high and low halves; for the default id
        // -1, 0xFFFFFFFFFFFFFFFF ^ 0x00000000FFFFFFFF = 0xFFFFFFFF00000000, whose int cast is 0.
        result = 31 * result + (int) (mId ^ (mId >>> 32));
        return result;
	}

    public boolean isSQLBypassed() {
        return bypassSql;
    }

    public void setByPassSQL(boolean value) {
        this.bypassSql = value;
    }

	public void setCreationDate(@NonNull Date date) {
		// The Date is stored by reference, so mutating the passed object later also changes this
		// event.
		mCreationDate = date;
	}

	public void setFailureCount(int count) {
		this.mFailureCount = count;
	}

    public void setId(long id) {
        mId = id;
    }

	public void setLastSending(@NonNull Date date) {
		mLastSending = date;
	}

	public void setMaxSending(@NonNull Date date) {
		mMaxSending = date;
	}
	
	public void setNextSending(@NonNull Date date) {
		mNextSending = date;
	}

	public void setUrl(@Nullable String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		return "Event{" +
				"mCreationDate=" + mCreationDate +
                ", mLastSending=" + mLastSending +
                ", mNextSending=" + mNextSending +
                ", mMaxSending=" + mMaxSending +
				", mUrl='" + url + '\'' +
				", mFailureCount=" + mFailureCount +
                ", mId=" + mId +
				'}';
	}
}
