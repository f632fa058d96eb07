/*
 * Carries three rating values for one production, parsed by Gson and passed through a Parcel as
 * three doubles in a fixed order. getRating picks one of them from a StatisticKind.
 */
package com.galbelix.homesdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.galbelix.homesdk.model.constant.StatisticKind;
import com.google.gson.annotations.SerializedName;

public class Statistics implements Parcelable {
    @SerializedName("pressRating")
    private double pressRating;
    @SerializedName("userRating")
    private double userRating;
    @SerializedName("forecast")
    private double forecast;

    /**
     * Reads the doubles in the order writeToParcel writes them; reordering either side swaps the
     * ratings.
     */
    protected Statistics(Parcel in) {
        pressRating = in.readDouble();
        userRating = in.readDouble();
        forecast = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(pressRating);
        dest.writeDouble(userRating);
        dest.writeDouble(forecast);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Statistics> CREATOR = new Creator<Statistics>() {
        @Override
        public Statistics createFromParcel(Parcel in) {
            return new Statistics(in);
        }

        @Override
        public Statistics[] newArray(int size) {
            return new Statistics[size];
        }
    };

    public double getPressRating() {
        return pressRating;
    }

    public double getUserRating() {
        return userRating;
    }

    public double getForecast() {
        return forecast;
    }

    /**
     * Any kind other than FORECAST and PRESS_RATINGS falls back to the user rating. A null kind
     * throws a NullPointerException at the switch.
     */
    public double getRating(StatisticKind statisticKind) {
        switch (statisticKind) {
            case FORECAST:
                return getForecast();
            case PRESS_RATINGS:
                return getPressRating();
            default:
                return getUserRating();
        }
    }
}
