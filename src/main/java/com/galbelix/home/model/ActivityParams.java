/*
 * Holds the options that describe one production list screen: catalog, term, person, list type,
 * filter and order. It turns them into a display title, an API request, and Android bundles or
 * parcels. Instances are rebuilt from an activity's intent extras through BundleManager and
 * written back with toBundle. Within this class, title is assigned only by computeTitle, so call
 * computeTitle before getTitle. Every list-type predicate tests favoriteListType, and
 * toGalbelixApiRequestParams relies on isTv to add TV settings.
 */
package com.galbelix.home.model;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.data.preferences.UserPreferences;
import com.galbelix.homesdk.model.constant.ChannelGroup;
import com.galbelix.homesdk.model.constant.ProductionListFiltersType;
import com.galbelix.homesdk.model.constant.ProductionListOrderType;
import com.galbelix.homesdk.model.object.Person;
import com.galbelix.homesdk.model.object.Term;
import com.google.gson.annotations.SerializedName;

public class ActivityParams implements Parcelable {

    /**
     * Only ever replaced with a non-null value through setCatalog; its code is sent as the
     * request's seller.
     */
    @SerializedName("catalog")
    protected Catalog catalog;

    /**
     * Stored as the createLightweight copy made by setTerm; its value appears in titles and its
     * code is sent as the request term.
     */
    @SerializedName("term")
    protected Term term;

    @SerializedName("productionListOrderType")
    protected ProductionListOrderType mProductionListOrderType;

    /**
     * Selects movies, series, productions or one of the TV kinds; null means untyped, which
     * changes both the title wording and which predicates hold.
     */
    @SerializedName("favoriteListType")
    protected FavoriteListType favoriteListType;

    @SerializedName("productionListFiltersType")
    protected ProductionListFiltersType mProductionListFiltersType;

    @SerializedName("person")
    protected Person person;

    /**
     * Null until computeTitle runs; it is neither parceled nor part of equals or hashCode.
     */
    @SerializedName("title")
    public String title;


    /**
     * Returns true when the bundle names a catalog, term or person code but BundleManager cannot
     * turn that code back into its object. An absent or empty code counts as complete. The three
     * checks are OR-ed, so any one failure is enough.
     */
    public static boolean isIncomplete(Bundle bundle) {
        BundleManager bundleManager = new BundleManager().from(bundle);
        boolean hasPbWithData = false;

        boolean hasUnExtractableCatalog = !TextUtils.isEmpty(bundleManager.extractCatalogCode()) && bundleManager.extractCatalog() == null;
        hasPbWithData |= hasUnExtractableCatalog;

        boolean hasUnExtractableTerm = !TextUtils.isEmpty(bundleManager.extractTermCode()) && bundleManager.extractTerm() == null;
        hasPbWithData |= hasUnExtractableTerm;

        boolean hasUnExtractablePerson = !TextUtils.isEmpty(bundleManager.extractPersonCode()) && bundleManager.extractPerson() == null;
        hasPbWithData |= hasUnExtractablePerson;

        return hasPbWithData;
    }

    /**
     * Applies the same check to the extras of the intent that launched the activity.
     */
    public static boolean isIncomplete(Activity activity) {
        return isIncomplete(activity.getIntent().getExtras());
    }

    /**
     * Rebuilds the params from the launching intent's extras; toBundle goes the other way.
     */
    public static ActivityParams from(Activity activity) {
        BundleManager bundleManager = new BundleManager().from(activity.getIntent().getExtras());
        return bundleManager.extractActivityParams();
    }

    public Bundle toBundle() {
        return BundleManager.createBundle(this);
    }

    public String getTitle() {
        return title;
    }

    /**
     * Works in two passes. The first collects a filter label in date from favoriteListType and the
     * filter. The second picks the main subject, in the order catalog, then term, then person, and
     * falls back to that label when none is set. For example, with no catalog, term or person, a
     * MOVIES list with VOD_BEST gets best_movies as its whole title.
     */
    public void computeTitle(Context context) {
        String date = "";
        // TV list types take precedence here and ignore the filter entirely.
        if (FavoriteListType.TV_MOVIES.equals(favoriteListType)) {
            date += context.getString(R.string.movies_on_tv);
        } else if (FavoriteListType.TV_SERIES.equals(favoriteListType)) {
            date += context.getString(R.string.series_on_tv);
        } else if (mProductionListFiltersType != null) {
            // Typed movie and series lists get type-specific labels; any other type, such as
            // PRODUCTIONS, leaves date empty.
            if (favoriteListType != null) {
                if (FavoriteListType.MOVIES.equals(favoriteListType)) {
                    if (ProductionListFiltersType.VOD_BEST.equals(mProductionListFiltersType)) {
                        date += context.getString(R.string.best_movies);
                    } else if (ProductionListFiltersType.VOD_LAST.equals(mProductionListFiltersType)) {
                        date += context.getString(R.string.latest_movies_availables);
                    } else if (ProductionListFiltersType.VOD_KIDS.equals(mProductionListFiltersType)) {
                        date += context.getString(R.string.movies_with_children);
                    } else if (ProductionListFiltersType.REPLAY_LAST.equals(mProductionListFiltersType)) {
                        date += context.getString(R.string.movies_replay);
                    }
                } else if (FavoriteListType.SERIES.equals(favoriteListType)) {
                    if (ProductionListFiltersType.VOD_BEST.equals(mProductionListFiltersType)) {
                        date += context.getString(R.string.best_series);
                    } else if (ProductionListFiltersType.VOD_LAST.equals(mProductionListFiltersType)) {
                        date += context.getString(R.string.new_series_and_seasons);
                    } else if (ProductionListFiltersType.VOD_KIDS.equals(mProductionListFiltersType)) {
                        date += context.getString(R.string.series_with_children);
                    } else if (ProductionListFiltersType.REPLAY_LAST.equals(mProductionListFiltersType)) {
                        date += context.getString(R.string.series_replay);
                    }
                }
            } else {
                // Untyped lists have no replay label, so REPLAY_LAST leaves date empty in this
                // branch.
                if (ProductionListFiltersType.VOD_BEST.equals(mProductionListFiltersType)) {
                    date += context.getString(R.string.the_best);
                } else if (ProductionListFiltersType.VOD_LAST.equals(mProductionListFiltersType)) {
                    date += context.getString(R.string.latest_releases);
                } else if (ProductionListFiltersType.VOD_KIDS.equals(mProductionListFiltersType)) {
                    date += context.getString(R.string.with_children);
                }
            }
        }

        String computedTitle = "";
        // A catalog prefixes its name and a colon. For example, catalog "Foo" with term value
        // "Drama" on a MOVIES list gives "Foo : " followed by movies_X formatted with "Drama". The
        // filter label is appended only when no term is set.
        if (catalog != null) {
            computedTitle = catalog.getName() + " : ";
            if (term != null) {
                if (favoriteListType != null) {
                    if (FavoriteListType.MOVIES.equals(favoriteListType)) {
                        computedTitle += context.getString(R.string.movies_X, term.getValue());
                    } else if (FavoriteListType.SERIES.equals(favoriteListType)) {
                        computedTitle += context.getString(R.string.series_X, term.getValue());
                    }
                } else {
                    computedTitle += term.getValue();
                }
            } else if (!TextUtils.isEmpty(date)) {
                computedTitle += date;
            }
        } else if (term != null) {
            if (favoriteListType != null) {
                if (FavoriteListType.MOVIES.equals(favoriteListType)) {
                    computedTitle = context.getString(R.string.movies_two_points_X, term.getValue());
                } else if (FavoriteListType.SERIES.equals(favoriteListType)) {
                    computedTitle = context.getString(R.string.series_two_points_X, term.getValue());
                } else if (FavoriteListType.PRODUCTIONS.equals(favoriteListType)) {
                    computedTitle = term.getValue();
                }
            } else {
                computedTitle = term.getValue();
            }
        } else if (person != null) {
            if (favoriteListType != null) {
                if (FavoriteListType.MOVIES.equals(favoriteListType)) {
                    computedTitle = context.getString(R.string.movies_two_points_X, person.getFullName());
                } else if (FavoriteListType.SERIES.equals(favoriteListType)) {
                    computedTitle = context.getString(R.string.series_two_points_X, person.getFullName());
                }
            } else {
                computedTitle = person.getFullName();
            }
        } else {
            computedTitle = date;
        }

        // Empty covers both an unhandled combination and an empty label, so the list still gets
        // the generic favorite_list text.
        title = TextUtils.isEmpty(computedTitle) ? context.getString(R.string.favorite_list) : computedTitle;
    }

    /**
     * Copies each non-null field into its matching request field and leaves the rest at the
     * request's defaults. The free flag is sent only for replay filters: 1 when the user filters
     * on free replay, 0 otherwise.
     */
    public GalbelixApiRequestParams toGalbelixApiRequestParams(Context context) {
        GalbelixApiRequestParams galbelixApiRequestParams = new GalbelixApiRequestParams();
        if (catalog != null) {
            galbelixApiRequestParams.seller = catalog.getCode();
        }
        if (term != null) {
            galbelixApiRequestParams.term = term.getCode();
        }
        if (mProductionListFiltersType != null) {
            galbelixApiRequestParams.filter = mProductionListFiltersType.getApiFilter();
            if (mProductionListFiltersType.isReplay()) {
                galbelixApiRequestParams.free = UserPreferences.isFilteringOnFreeReplay(context) ? 1 : 0;
            }
        }
        if (person != null) {
            galbelixApiRequestParams.code = person.getCode();
        }
        if (mProductionListOrderType != null) {
            galbelixApiRequestParams.order = mProductionListOrderType.getApiFilter();
        }
        // isTv holds only for TV_MOVIES or TV_SERIES, so any value other than TV_MOVIES here means
        // "tvseries". The channel group follows the free-TV preference.
        if (isTv()) {
            galbelixApiRequestParams.addTvParams();
            galbelixApiRequestParams.channelGroup = ChannelGroup.getChannelGroupAccordingPreference(UserPreferences.isFilteringOnFreeTv(context)).getApiValue();
            galbelixApiRequestParams.showtype = FavoriteListType.TV_MOVIES.equals(favoriteListType) ? "movie" : "tvseries";
        }
        return galbelixApiRequestParams;
    }

    public boolean isMovieList() {
        return FavoriteListType.MOVIES.equals(favoriteListType);
    }

    public boolean isSerieList() {
        return FavoriteListType.SERIES.equals(favoriteListType);
    }

    public boolean isProductionList() {
        return FavoriteListType.PRODUCTIONS.equals(favoriteListType);
    }

    /**
     * A star list needs both a person and a MOVIES or SERIES type; a person on an untyped or
     * PRODUCTIONS list does not count.
     */
    public boolean isStarMovie() {
        return person != null && FavoriteListType.MOVIES.equals(favoriteListType);
    }

    public boolean isStarSerie() {
        return person != null && FavoriteListType.SERIES.equals(favoriteListType);
    }

    public boolean isStar() {
        return isStarSerie() || isStarMovie();
    }

    public boolean isTv() {
        return isTvMovie() || isTvSerie();
    }

    public boolean isTvMovie() {
        return FavoriteListType.TV_MOVIES.equals(favoriteListType);
    }

    public boolean isTvSerie() {
        return FavoriteListType.TV_SERIES.equals(favoriteListType);
    }

    public ActivityParams() {

    }

    /**
     * Compares the six list-defining fields, with enums compared by identity. Title is left out,
     * so params with different computed titles still match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ActivityParams that = (ActivityParams) o;

        if (mProductionListOrderType != that.mProductionListOrderType) return false;
        if (catalog != null ? !catalog.equals(that.catalog) : that.catalog != null) return false;
        if (term != null ? !term.equals(that.term) : that.term != null) return false;
        if (favoriteListType != that.favoriteListType) return false;
        if (mProductionListFiltersType != that.mProductionListFiltersType) return false;
        return person != null ? person.equals(that.person) : that.person == null;
    }

    /**
     * Combines the same six fields as equals with the usual 31 multiplier and 0 for nulls, so
     * equal objects always get equal hashes.
     */
    @Override
    public int hashCode() {
        int result = mProductionListOrderType != null ? mProductionListOrderType.hashCode() : 0;
        result = 31 * result + (catalog != null ? catalog.hashCode() : 0);
        result = 31 * result + (term != null ? term.hashCode() : 0);
        result = 31 * result + (favoriteListType != null ? favoriteListType.hashCode() : 0);
        result = 31 * result + (mProductionListFiltersType != null ? mProductionListFiltersType.hashCode() : 0);
        result = 31 * result + (person != null ? person.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each enum is written as its ordinal, or -1 for null, so inserting or reordering constants in
     * these enums changes how existing parcels decode. The write order must match the Parcel
     * constructor exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mProductionListOrderType == null ? -1 : this.mProductionListOrderType.ordinal());
        dest.writeParcelable(this.catalog, flags);
        dest.writeParcelable(this.term, flags);
        dest.writeInt(this.favoriteListType == null ? -1 : this.favoriteListType.ordinal());
        dest.writeInt(this.mProductionListFiltersType == null ? -1 : this.mProductionListFiltersType.ordinal());
        dest.writeParcelable(this.person, flags);
    }

    /**
     * Reads fields back in write order, and -1 restores null. For example, reading 1 for
     * favoriteListType yields SERIES.
     */
    protected ActivityParams(Parcel in) {
        int tmpMProductionListOrderType = in.readInt();
        this.mProductionListOrderType = tmpMProductionListOrderType == -1 ? null : ProductionListOrderType.values()[tmpMProductionListOrderType];
        this.catalog = in.readParcelable(Catalog.class.getClassLoader());
        this.term = in.readParcelable(Term.class.getClassLoader());
        int tmpFavoriteListType = in.readInt();
        this.favoriteListType = tmpFavoriteListType == -1 ? null : FavoriteListType.values()[tmpFavoriteListType];
        int tmpMProductionListFiltersType = in.readInt();
        this.mProductionListFiltersType = tmpMProductionListFiltersType == -1 ? null : ProductionListFiltersType.values()[tmpMProductionListFiltersType];
        this.person = in.readParcelable(Person.class.getClassLoader());
    }

    public static final Parcelable.Creator<ActivityParams> CREATOR = new Parcelable.Creator<ActivityParams>() {
        @Override
        public ActivityParams createFromParcel(Parcel source) {
            return new ActivityParams(source);
        }

        @Override
        public ActivityParams[] newArray(int size) {
            return new ActivityParams[size];
        }
    };

    public Catalog getCatalog() {
        return catalog;
    }

    /**
     * Null is ignored rather than clearing the field, so this setter cannot unset a catalog once
     * one is set.
     */
    public void setCatalog(@Nullable Catalog catalog) {
        if (catalog == null) {
            return;
        }
        this.catalog = catalog;
    }

    public Term getTerm() {
        return term;
    }

    /**
     * Null is ignored as in setCatalog; a non-null term is replaced by its createLightweight()
     * result before being kept.
     */
    public void setTerm(@Nullable Term term) {
        if (term == null) {
            return;
        }
        this.term = term.createLightweight();
    }

    public Person getPerson() {
        return person;
    }

    /**
     * Follows the same rule: null keeps the previous person, otherwise the lightweight copy is
     * stored.
     */
    public void setPerson(@Nullable Person person) {
        if (person == null) {
            return;
        }
        this.person = person.createLightweight();
    }


    public ProductionListOrderType getProductionListOrderType() {
        return mProductionListOrderType;
    }

    /**
     * Unlike the object setters, the enum setters accept null and clear the field.
     */
    public void setProductionListOrderType(ProductionListOrderType mProductionListOrderType) {
        this.mProductionListOrderType = mProductionListOrderType;
    }

    public FavoriteListType getFavoriteListType() {
        return favoriteListType;
    }

    public void setFavoriteListType(FavoriteListType favoriteListType) {
        this.favoriteListType = favoriteListType;
    }

    public ProductionListFiltersType getProductionListFiltersType() {
        return mProductionListFiltersType;
    }

    public void setProductionListFiltersType(ProductionListFiltersType mProductionListFiltersType) {
        this.mProductionListFiltersType = mProductionListFiltersType;
    }

}
