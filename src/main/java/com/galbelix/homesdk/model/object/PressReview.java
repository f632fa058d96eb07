/*
 * Represents one press review: code, creation date string, reviewed subject, news source, author,
 * review link, body text and numeric rating, filled by Gson from JSON. getCreationDate parses the
 * creation date on its first call and caches the result. Only the JSON-backed fields go into a
 * Parcel; the cached Date does not, so after unparcelling it is rebuilt on demand from the string.
 */
package com.galbelix.homesdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.galbelix.homesdk.utils.DateTimeUtils;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.util.Date;

public class PressReview implements Parcelable {
    @SerializedName("code")
    private String code;
    @SerializedName("creationDate")
    private String creationDate;
    /**
     * Cache for the parsed creation date; it has no serialized-name annotation and is not written
     * to a Parcel.
     */
    private Date date;

    @SerializedName("subject")
    private ReviewSubject subject;
    @SerializedName("newsSource")
    private NewsSource newsSource;

    @SerializedName("author")
    private String author;
    @SerializedName("reviewUrl")
    private ReviewUrl reviewUrl;
    @SerializedName("body")
    private String body;
    /**
     * This is a primitive double, so a review without a rating reads 0.0.
     */
    @SerializedName("rating")
    private double rating;


    public String getCode() {
        return code;
    }

    /**
     * Parses once with DateTimeUtils.apiDateFormat and keeps the result. A null string gives null.
     * A parse failure is logged and leaves the cache empty, so the next call tries again.
     */
    @Nullable
    public Date getCreationDate() {
        if (date == null && this.getCreationDateStr() != null) {
            try {
                date = DateTimeUtils.apiDateFormat.parse(this.getCreationDateStr());
            } catch (ParseException e) {
                e.printStackTrace();

            }
        }
        return date;
    }

    public String getCreationDateStr() {
        return creationDate;
    }

    public String getBody() {
        return body;
    }

    public double getRating() {
        return rating;
    }

    public NewsSource getNewsSource() {
        return newsSource;
    }

    public String getAuthor() {
        return author;
    }

    public ReviewSubject getSubject() {
        return subject;
    }

    public PressReview() {
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public ReviewUrl getReviewUrl() {
        return reviewUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match PressReview(Parcel): code, creation date, subject, source, author,
        // link, body, rating.
        dest.writeString(this.code);
        dest.writeString(this.creationDate);
        dest.writeParcelable(this.subject, 0);
        dest.writeParcelable(this.newsSource, 0);
        dest.writeString(this.author);
        dest.writeParcelable(this.reviewUrl, 0);
        dest.writeString(this.body);
        dest.writeDouble(this.rating);
    }

    protected PressReview(Parcel in) {
        this.code = in.readString();
        this.creationDate = in.readString();
        this.subject = in.readParcelable(ReviewSubject.class.getClassLoader());
        this.newsSource = in.readParcelable(NewsSource.class.getClassLoader());
        this.author = in.readString();
        this.reviewUrl = in.readParcelable(ReviewUrl.class.getClassLoader());
        this.body = in.readString();
        this.rating = in.readDouble();
    }

    public static final Parcelable.Creator<PressReview> CREATOR = new Parcelable.Creator<PressReview>() {
        @Override
        public PressReview createFromParcel(Parcel source) {
            return new PressReview(source);
        }

        @Override
        public PressReview[] newArray(int size) {
            return new PressReview[size];
        }
    };
}
