/*
 * Records a favorited list screen as its ActivityParams, the screen's keyword from
 * FavoriteListActivityMatcher, and the time it was added, and can reopen that screen later. from
 * captures the current activity, and isIncomplete reports beforehand whether that capture would
 * lose data. createIntent and startAssociatedActivity turn the keyword back into an activity class
 * and pass the params as extras.
 */
package com.galbelix.home.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.analytics.ga.CustomDimGABuilder;
import com.galbelix.home.utils.BundleManager;
import com.google.gson.annotations.SerializedName;
import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.screen.GAScreenTag;

import java.util.Date;

public class FavoriteListParams implements Parcelable {

    @SerializedName("activityParams")
    public ActivityParams activityParams;

    @SerializedName("activityKeyword")
    public String activityKeyword;

    @SerializedName("addingDate")
    public Date addingDate;

    private FavoriteListParams() {}

    /**
     * Takes a snapshot of the activity: params from its extras, a keyword from its class (null if
     * the class has no matcher entry), and the current time.
     */
    public static FavoriteListParams from(BaseToolbarActivity baseToolbarActivity) {
        FavoriteListParams favoriteListParams = new FavoriteListParams();
        favoriteListParams.activityParams = ActivityParams.from(baseToolbarActivity);
        favoriteListParams.activityKeyword = FavoriteListActivityMatcher.getKeywordFrom(baseToolbarActivity);
        favoriteListParams.addingDate = new Date();
        return favoriteListParams;
    }

    /**
     * Delegates to activityParams, whose title is whatever computeTitle or Gson deserialization
     * last stored.
     */
    public String getTitle() {
        return activityParams.getTitle();
    }

    @Nullable
    public Intent createIntent(Context context) {
        Intent intent;
        Class clss = FavoriteListActivityMatcher.getClass(activityKeyword);

        if (clss == null) {
            return null;
        } else {
            intent = new Intent(context, clss);
        }
        Bundle bundle = new Bundle();
        new BundleManager().from(activityParams.toBundle()).into(bundle);
        intent.putExtras(bundle);

        return intent;
    }

    /**
     * Returns true when the activity's class has no keyword, so the screen could never be
     * reopened, or when its extras name a catalog, term or person that cannot be resolved.
     */
    public static boolean isIncomplete(Activity activity) {
        boolean hasPbWithData = false;

        boolean hasUnextractedKeyword = FavoriteListActivityMatcher.getKeywordFrom(activity) == null;
        hasPbWithData |= hasUnextractedKeyword;

        hasPbWithData |= ActivityParams.isIncomplete(activity);

        return hasPbWithData;
    }

    /**
     * Does nothing when no intent can be made. Otherwise it tags the List_Page screen with a
     * custom dimension built from this favorite before starting the activity.
     */
    public void startAssociatedActivity(Context context) {
        Intent i = createIntent(context);
        if (i == null) {
            return;
        }

        CustomDimGABuilder customDimensionGABuilder = new CustomDimGABuilder().build39(this);
        GAScreenTag.GAScreenBuilder builder = (GAScreenTag.GAScreenBuilder) TagManager
                .ga()
                .screen("List_Page")
                .customDimens(customDimensionGABuilder.build());
        builder.tag();

        context.startActivity(i);
    }

    /**
     * Equality uses only the keyword and the params, so the same list saved at two different times
     * compares equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FavoriteListParams that = (FavoriteListParams) o;

        if (activityKeyword != null ? !activityKeyword.equals(that.activityKeyword) : that.activityKeyword != null)
            return false;
        return activityParams != null ? activityParams.equals(that.activityParams) : that.activityParams == null;
    }

    @Override
    public int hashCode() {
        int result = activityKeyword != null ? activityKeyword.hashCode() : 0;
        result = 31 * result + (activityParams != null ? activityParams.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the keyword and the params are parceled, keyword first; the Parcel constructor must
     * read them in this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.activityKeyword);
        dest.writeParcelable(this.activityParams, flags);
    }

    protected FavoriteListParams(Parcel in) {
        this.activityKeyword = in.readString();
        this.activityParams = in.readParcelable(ActivityParams.class.getClassLoader());
    }

    public static final Parcelable.Creator<FavoriteListParams> CREATOR = new Parcelable.Creator<FavoriteListParams>() {
        @Override
        public FavoriteListParams createFromParcel(Parcel source) {
            return new FavoriteListParams(source);
        }

        @Override
        public FavoriteListParams[] newArray(int size) {
            return new FavoriteListParams[size];
        }
    };
}
