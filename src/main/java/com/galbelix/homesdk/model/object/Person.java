/*
 * Models a person as a media item: code, name, picture, birth and death data, activities,
 * nationality and a list of credits, mostly filled by Gson from JSON. A person can also be built
 * from a search hit or a cast member, which fill only some fields; the display name then comes
 * from fullName rather than the structured name. Credits are filtered on demand into new movie or
 * series lists, dates are parsed from their strings on each request, and equals and hashCode rest
 * on the code alone. Parcel writing and reading share one fixed field order that starts with the
 * superclass state.
 */
package com.galbelix.homesdk.model.object;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galbelix.homesdk.deeplink.DeeplinkBuilders;
import com.galbelix.homesdk.model.utils.DeeplinkAble;
import com.galbelix.homesdk.model.utils.MediaProvider;
import com.galbelix.homesdk.model.utils.ProductionType;
import com.galbelix.homesdk.utils.DateTimeUtils;
import com.google.gson.annotations.SerializedName;
import com.gardenor.util.collection.IterUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Person extends MediaProvider implements Parcelable, DeeplinkAble {
    @SerializedName("code")
    private String code;
    @SerializedName("participation")
    private List<Participation> participations;
    @SerializedName("picture")
    private Poster poster;
    @SerializedName("name")
    private PersonName name;
    @SerializedName("nationality")
    private List<MinimalEntity> nationality;
    @SerializedName("activity")
    private List<MinimalEntity> activity;
    @SerializedName("birthDate")
    private String birthDate;
    @SerializedName("birthPlace")
    private String birthPlace;
    @SerializedName("deathDate")
    private String deathDate;
    @SerializedName("activityShort")
    private String activityShort;
    @SerializedName("gender")
    private int gender;
    @SerializedName("biographyShort")
    private String biographyShort;

    /**
     * Has no serialized-name annotation; the two converting constructors fill it, or getFullName
     * fills it lazily from name.
     */
    private String fullName;

    public @NonNull List<Participation> getParticipations() {
        return participations;
    }

    public Person() {
    }

    /**
     * Keeps only part of the search hit: its realName, deathDate and links are dropped, and
     * participations stay null.
     */
    public Person(@NonNull PersonSearch personSearch) {
        this.code = personSearch.getCode();
        this.poster = personSearch.getPicture();
        this.fullName = personSearch.getName();

        this.nationality = personSearch.getNationality();
        this.activity = personSearch.getActivity();
        this.birthDate = personSearch.getBirthDate();
        this.gender = personSearch.getGender();
    }

    /**
     * Keeps only the cast member's code, name text and picture; every other field stays at its
     * default.
     */
    public Person(@NonNull CastMember castMember) {
        this.code = castMember.getPerson().getCode();
        this.poster = castMember.getPicture();
        this.fullName = castMember.getPerson().getName();
    }

    /**
     * Builds a slim copy for list display: the inherited fillListObjectData fills the shared part,
     * then code, name, short activity and activity list are set. The name and activity list are
     * the same objects, not copies.
     */
    public Person toPersonListObject() {
        Person p = new Person();

        // Common data
        fillListObjectData(p);

        p.setCode(getCode());
        p.setName(getName());
        p.setActivityShort(getActivityShort());
        p.setActivity(getActivity());

        return p;
    }

    protected void setCode(String code) {
        this.code = code;
    }

    /**
     * Uses fullName when it is non-empty; otherwise builds it with PersonName.get and caches it.
     * With only a given name G, the cache becomes "G " with the trailing space. Falls back to the
     * empty string, never null.
     */
    @NonNull
    public String getFullName() {
        if(TextUtils.isEmpty(fullName)) {
            if (name != null) {
                fullName = name.get();
            }
        }

        return fullName == null ? "" : fullName;
    }

    protected void setName(PersonName name) {
        this.name = name;
    }

    /**
     * True only when at least one series credit and at least one movie credit exist; each call
     * builds both filtered lists.
     */
    public boolean isParticipatingToMovieAndSerie() {
        return !IterUtil.isEmpty(getParticipationsSerie()) && !IterUtil.isEmpty(getParticipationsMovies());
    }


    @Override
    public Poster getPoster() {
        return poster;
    }

    @Override
    public void setPoster(Poster poster) {
        this.poster = poster;
    }

    /**
     * MOVIE and SERIES give freshly filtered lists; any other value, null included, returns the
     * stored list itself rather than a copy.
     */
    public @NonNull
    List<Participation> getParticipations(ProductionType productionType) {
        if (ProductionType.MOVIE.equals(productionType)) {
            return getParticipationsMovies();
        } else if (ProductionType.SERIES.equals(productionType)) {
            return getParticipationsSerie();
        } else {
            return getParticipations();
        }
    }

    public @NonNull
    List<Participation> getParticipationsMovies() {
        // A new list is built on each call, so callers may change it without touching
        // participations. A credit with both a movie and a series would appear here and in the
        // series list.
        List<Participation> participationsMovies = new ArrayList<>();
        if (IterUtil.isEmpty(this.participations)) {
            return participationsMovies;
        }
        for (Participation participation : this.participations) {
            if (participation.isMovie()) {
                participationsMovies.add(participation);
            }
        }
        return participationsMovies;
    }

    public @NonNull
    List<Participation> getParticipationsSerie() {
        List<Participation> participationsSerie = new ArrayList<>();
        if (IterUtil.isEmpty(this.participations)) {
            return participationsSerie;
        }
        for (Participation participation : this.participations) {
            if (participation.isSerie()) {
                participationsSerie.add(participation);
            }
        }
        return participationsSerie;
    }

    @NonNull
    public String getCode() {
        return code;
    }

    @NonNull
    public PersonName getName() {
        return name;
    }

    public @NonNull
    List<MinimalEntity> getNationality() {
        return nationality;
    }

    public @NonNull
    List<MinimalEntity> getActivity() {
        return activity;
    }

    protected void setActivity(List<MinimalEntity> activity) {
        this.activity = activity;
    }

    public String getBirthDateStr() {
        return this.birthDate;
    }

    /**
     * Returns -1 when either date is missing or fails to parse; otherwise the year count comes
     * from DateTimeUtils.getDiffYears.
     */
    public int getDeathAge() {
        Date deathDate = this.getDeathDate();
        Date birthDate = this.getBirthDate();
        return deathDate == null || birthDate == null ? -1 : DateTimeUtils.getDiffYears(birthDate, deathDate);
    }

    @Nullable
    public Date getBirthDate() {
        return parseDate(this.birthDate);
    }

    public String getDeathDateStr() {
        return this.deathDate;
    }

    @Nullable
    public Date getDeathDate() {
        return parseDate(this.deathDate);
    }

    /**
     * A death date at or before the current moment counts as dead; a missing or unparseable date
     * counts as not dead.
     */
    @SuppressWarnings("WeakerAccess")
    public boolean isDead() {
        Date deathDate = this.getDeathDate();
        return deathDate != null && new Date().compareTo(deathDate) >= 0;
    }

    public String getBirthPlace() {
        return birthPlace;
    }

    public String getActivityShort() {
        return activityShort;
    }

    public void setActivityShort(String activityShort) {
        this.activityShort = activityShort;
    }

    public int getGender() {
        return gender;
    }

    public String getBiographyShort() {
        return biographyShort;
    }

    /**
     * Joins each activity's value with a comma and a space, so Actor and Director give "Actor,
     * Director". A null or empty list gives the empty string.
     */
    public @NonNull
    String getActivities() {
        List<String> res = new ArrayList<>();
        List<MinimalEntity> activities = this.getActivity();
        if (IterUtil.isEmpty(activities)) {
            return "";
        }
        for (MinimalEntity activity : activities) {
            res.add(activity.getValue());
        }
        return TextUtils.join(", ", res);
    }

    @Override
    protected String getTitle() {
        return getFullName();
    }

    /**
     * Counts whole years: the calendar-year difference drops by one when this year's birthday,
     * compared by month and then by day of month, is still ahead. A year difference of 34 with a
     * later birth month gives 33. A missing or unparseable birth date gives -1.
     */
    public int getAge() {
        if (TextUtils.isEmpty(getBirthDateStr())) {
            return -1;
        }

        Calendar birthDate = Calendar.getInstance();
        try {
            birthDate.setTime(DateTimeUtils.yyyyMMdd.parse(this.birthDate));

            Calendar today = Calendar.getInstance();
            int diff = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);

            if (birthDate.get(Calendar.MONTH) > today.get(Calendar.MONTH) ||
                    (birthDate.get(Calendar.MONTH) == today.get(Calendar.MONTH) && birthDate.get(Calendar.DAY_OF_MONTH) > today.get(Calendar.DAY_OF_MONTH))) {
                diff--;
            }
            return diff;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Parses with DateTimeUtils.yyyyMMdd. An empty or null string gives null, and a parse failure
     * is logged and also gives null.
     */
    @Nullable
    protected Date parseDate(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            return DateTimeUtils.yyyyMMdd.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Requires a non-empty href, so getPosterUrl returns either a non-empty link or null.
     */
    @Override
    public boolean hasValidPoster() {
        return poster != null && !TextUtils.isEmpty(poster.getHref());
    }

    @Nullable
    @Override
    public String getPosterUrl() {
        return hasValidPoster() ? poster.getHref() : null;
    }

    @Nullable
    @Override
    public Uri getGalbelixDeeplink() {
        return DeeplinkBuilders.GALBELIX.buildPersonDeeplink(this);
    }

    /**
     * Identity is the code alone. Classes must match exactly, so a subclass instance never equals
     * a plain Person with the same code. Two persons with null codes are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Person person = (Person) o;

        return code != null ? code.equals(person.code) : person.code == null;
    }

    @Override
    public int hashCode() {
        return code != null ? code.hashCode() : 0;
    }

    /**
     * Copies only code, fullName and the shared name object; credits, dates, poster and other
     * fields keep their defaults.
     */
    public Person createLightweight() {
        Person result = new Person();
        result.code = code;
        result.fullName = fullName;
        if(name != null) {
            result.name = name;
        }
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass state comes first to match super(in). Person(Parcel) mirrors the order that
        // follows field by field. fullName is written so that a name taken from search or cast
        // data survives the round trip.
        super.writeToParcel(dest, flags);
        dest.writeString(this.code);
        dest.writeTypedList(this.participations);
        dest.writeParcelable(this.poster, flags);
        dest.writeParcelable(this.name, flags);
        dest.writeTypedList(this.nationality);
        dest.writeTypedList(this.activity);
        dest.writeString(this.birthDate);
        dest.writeString(this.birthPlace);
        dest.writeString(this.deathDate);
        dest.writeString(this.activityShort);
        dest.writeInt(this.gender);
        dest.writeString(this.biographyShort);
        dest.writeString(this.fullName);
    }

    protected Person(Parcel in) {
        super(in);
        this.code = in.readString();
        this.participations = in.createTypedArrayList(Participation.CREATOR);
        this.poster = in.readParcelable(Poster.class.getClassLoader());
        this.name = in.readParcelable(PersonName.class.getClassLoader());
        this.nationality = in.createTypedArrayList(MinimalEntity.CREATOR);
        this.activity = in.createTypedArrayList(MinimalEntity.CREATOR);
        this.birthDate = in.readString();
        this.birthPlace = in.readString();
        this.deathDate = in.readString();
        this.activityShort = in.readString();
        this.gender = in.readInt();
        this.biographyShort = in.readString();
        this.fullName = in.readString();
    }

    public static final Parcelable.Creator<Person> CREATOR = new Parcelable.Creator<Person>() {
        @Override
        public Person createFromParcel(Parcel source) {
            return new Person(source);
        }

        @Override
        public Person[] newArray(int size) {
            return new Person[size];
        }
    };
}
