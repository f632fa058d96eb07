/*
 * Holds one user review parsed by Gson, including its writer and rating. The creation date arrives
 * as a string and is parsed on demand into a cached Date. Only the JSON fields are written to a
 * Parcel; the cached date is not, so it is parsed again after unparceling.
 */
package com.galbelix.homesdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.galbelix.homesdk.utils.DateTimeUtils;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.util.Date;

public class UserReview implements Parcelable {
    @SerializedName("code")
    private String code;
    @SerializedName("opinion")
    private String opinion;
    @SerializedName("creationDate")
    private String creationDate;
    @SerializedName("writer")
    private Writter writer;
    @SerializedName("body")
    private String body;
    @SerializedName("rating")
    private double rating;

    /**
     * Cache for getCreationDate, not mapped by Gson and not parceled, filled on the first
     * successful parse.
     */
    private Date date;

    public String getCode() {
        return code;
    }

    public String getOpinion() {
        return opinion;
    }

    public String getCreationDateStr() {
        return creationDate;
    }

    /**
     * False when there is no writer or its avatar string is null or empty.
     */
    public boolean hasValidWriterAvatar() {
        return writer != null && !TextUtils.isEmpty(writer.getAvatar());
    }

    public String getWriterAvatarUrl() {
        return hasValidWriterAvatar() ? writer.getAvatar() : null;
    }

    /**
     * Parses the string with DateTimeUtils.apiDateFormat only while nothing is cached yet. On a
     * ParseException it prints the stack trace and returns null, and because the cache stays null,
     * each later call tries the parse again.
     */
    @Nullable
    public Date getCreationDate() {
        if (date == null && getCreationDateStr() != null) {
            try {
                date = DateTimeUtils.apiDateFormat.parse(getCreationDateStr());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    public Writter getWriter() {
        return writer;
    }

    public String getBody() {
        return body;
    }

    public double getRating() {
        return rating;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.opinion);
        dest.writeString(this.creationDate);
        // Passes 0 instead of the caller's flags; the constructor below reads the writer back with
        // the Writter class loader.
        dest.writeParcelable(this.writer, 0);
        dest.writeString(this.body);
        dest.writeDouble(this.rating);
    }

    public UserReview() {
    }

    protected UserReview(Parcel in) {
        this.code = in.readString();
        this.opinion = in.readString();
        this.creationDate = in.readString();
        this.writer = in.readParcelable(Writter.class.getClassLoader());
        this.body = in.readString();
        this.rating = in.readDouble();
    }

    public static final Parcelable.Creator<UserReview> CREATOR = new Parcelable.Creator<UserReview>() {
        @Override
        public UserReview createFromParcel(Parcel source) {
            return new UserReview(source);
        }

        @Override
        public UserReview[] newArray(int size) {
            return new UserReview[size];
        }
    };

    @Override
    public String toString() {
        return "UserReview{" +
                "code='" + code + '\'' +
                ", opinion='" + opinion + '\'' +
                ", creationDate='" + creationDate + '\'' +
                ", writer=" + writer +
                ", body='" + body + '\'' +
                ", rating=" + rating +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
