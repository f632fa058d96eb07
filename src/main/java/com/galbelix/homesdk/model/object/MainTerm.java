package com.galbelix.homesdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.galbelix.homesdk.model.object.elastic.ElasticResult;
import com.galbelix.homesdk.model.utils.Printable;
import com.google.gson.annotations.SerializedName;
import com.gardenor.util.collection.IterUtil;
import com.gardenor.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a custom data management link to an item.
 * This is a limited version of the term, if you need more data, use {@link Term}
 */
public abstract class MainTerm implements Parcelable, Printable {

    /**
     * Dedicated constants for unwanted term code.
     * Categories to avoid.
     */
    public static String[] FORBIDDEN_TAGS_CODE = {
            "13010",
            "878",
            "462",
            "3863",
            "4916",
            "421",
            "1961",
            "526"
    };
    // Variables
    @SerializedName("code")
    private String code;
    @SerializedName("type")
    private TermType mTermType;
    @SerializedName("$")
    private String value;
    @SerializedName("count")
    private Integer count;

    /**
     * The scheme of the term.
     */
    @SerializedName("scheme")
    private String scheme;

    //specific for Lieu or place
    @SerializedName("picture")
    private String picture;
    @SerializedName("pictogram")
    private String pictogramSVG;
    @SerializedName("lat")
    private Double latitude;
    @SerializedName("long")
    private Double longitude;
    @SerializedName("placeType")
    private PlacesType placeType;
    @SerializedName("parent")
    private String parent;

    public MainTerm(ElasticResult elasticResult) {
        // The result's title becomes the value and its id becomes the code.
        this(elasticResult.getTitle(), elasticResult.getId());
    }

    public MainTerm(String value, String code) {
        this.value = value;
        this.code = code;
    }

    public TermType getTermType() {
        return mTermType;
    }

    public void setTermType(TermType mTermType) {
        this.mTermType = mTermType;
    }

    public int getCount() {
        return count != null ? count : 0;
    }

    public String getScheme() {
        return scheme;
    }

    /**
     * Get the code identifying the term.
     *
     * @return The code of the term.
     */
    public String getCode() {
        return code;
    }

    @Override
    public String getId() {
        // The id is always the code.
        return code;
    }

    @Override
    public String getPrintedValue() {
        return getValue();
    }

    /**
     * Get the name of the term.
     *
     * @return The name of the term.
     */
    public String getValue() {
        // The value is capitalized only on read. The stored value, which configLightweight copies,
        // is left unchanged.
        return StringUtil.capitalize(value);
    }

    /**
     * Get the picture associated to the term.
     *
     * @return The URL of the picture with each parameters set.
     */
    public String getPicture() {
        return picture;
    }

    public boolean hasValidPicture() {
        return !TextUtils.isEmpty(picture);
    }

    /**
     * Method to get the picture URL
     *
     * @return the picture URL if it is usable, else null
     */
    @Nullable
    public String getPictureUrl() {
        // Returns null for both a null and an empty picture.
        return hasValidPicture() ? picture : null;
    }

    public String getPictogramSVG() {
        return pictogramSVG;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    /**
     * Returns the parent of the term.
     *
     * @return the parent
     */
    public String getParent() {
        return parent;
    }

    public PlacesType getPlaceType() {
        return placeType;
    }

    //region setter (to use for serialization of a subclass)


    protected void setPlaceType(PlacesType placeType) {
        this.placeType = placeType;
    }

    protected void setScheme(String scheme) {
        this.scheme = scheme;
    }

    protected void setCode(String code) {
        this.code = code;
    }

    public void setCount(int count) {
        this.count = count;
    }

    protected void setPicture(String picture) {
        this.picture = picture;
    }

    protected void setValue(String value) {
        this.value = value;
    }

    protected void setPictogramSVG(String pictogramSVG) {
        this.pictogramSVG = pictogramSVG;
    }

    protected void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    protected void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    //endregion

    /**
     * Check if the term is a gender.
     * Gender are used in a differnet way than classical
     * categories or keywords, it make extra computations
     * to avoid double feature.
     *
     * @return True if the term corresponds to a gender, else False.
     */
    public boolean isGender() {
        return isGender(getCode());
    }

    /**
     * Check if the category code corresponds to a gender.
     * Gender are used in a differnet way than classical
     * categories or keywords, it make extra computations
     * to avoid double feature.
     *
     * @param code The code of the category to check.
     * @return True if the term corresponds to a gender, else False.
     */
    public static boolean isGender(String code) {
        // A null or empty code is never a gender.
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        try {
            // Codes that are numerically 13001 or above count as gender. For example, "13010"
            // gives true and "878" gives false. A non-numeric or overflowing code prints a stack
            // trace and returns false.
            return Integer.parseInt(code) >= Integer.parseInt("13001");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public MainTerm() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing with getClass means objects of different subclasses are never equal, even when
        // their codes match.
        if (o == null || getClass() != o.getClass()) return false;

        MainTerm term = (Term) o;

        // Equality and hashCode use only the code, so they stay consistent. Two terms that both
        // have a null code are equal.
        return code != null ? code.equals(term.code) : term.code == null;
    }

    @Override
    public int hashCode() {
        return code != null ? code.hashCode() : 0;
    }

    /**
     * Configure a lightweight object
     *
     * @param lightweightTerm object to fill in
     */
    protected void configLightweight(MainTerm lightweightTerm) {
        if (lightweightTerm != null) {
            // Copies only code and value into the target. A null target is ignored.
            lightweightTerm.code = this.code;
            lightweightTerm.value = this.value;
        }
    }

    /**
     * Write the values to the parcel
     *
     * @param dest  parcel in which the value should be written
     * @param flags flags
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.scheme);
        dest.writeString(this.code);
        // count, latitude and longitude are written with writeValue so that null survives. The
        // constructor reads them back with readValue and casts them.
        dest.writeValue(this.count);
        dest.writeString(this.picture);
        dest.writeString(this.value);
        dest.writeString(this.pictogramSVG);
        dest.writeValue(this.latitude);
        dest.writeValue(this.longitude);
        // The enum is written as its ordinal, with -1 for null. Reordering PlacesType or TermType
        // changes what an already-written ordinal reads back as.
        dest.writeInt(this.placeType == null ? -1 : this.placeType.ordinal());
        dest.writeString(this.parent);
        dest.writeInt(mTermType != null ? mTermType.ordinal() : -1);
    }

    /**
     * @param in parcel from which the values have to be read
     */
    protected MainTerm(Parcel in) {
        // The read order must mirror writeToParcel field by field, from scheme through term type.
        this.scheme = in.readString();
        this.code = in.readString();
        this.count = (Integer) in.readValue(Integer.class.getClassLoader());
        this.picture = in.readString();
        this.value = in.readString();
        this.pictogramSVG = in.readString();
        this.latitude = (Double) in.readValue(Double.class.getClassLoader());
        this.longitude = (Double) in.readValue(Double.class.getClassLoader());
        int tmpPlaceType = in.readInt();
        this.placeType = tmpPlaceType == -1 ? null : PlacesType.values()[tmpPlaceType];
        this.parent = in.readString();
        int tmpTermType = in.readInt();
        mTermType = tmpTermType == -1 ? null : TermType.values()[tmpTermType];
    }

    /**
     * Method to reject the term we don’t want
     *
     * @param _terms List of terms get from GetTerms
     * @return List of terms non-controversial
     */
    public static List<Term> keepAllowedTerms(List<Term> _terms) {
        // Always returns a new list and never returns null. A null or empty input gives an empty
        // list.
        List<Term> allowedTerms = new ArrayList<>();
        if (IterUtil.isEmpty(_terms)) {
            return allowedTerms;
        }
        // We browse the terms
        for (Term term : _terms) {
            // If it is not forbidden
            if (!IterUtil.contains(FORBIDDEN_TAGS_CODE, term.getCode())) {
                // A term is kept unless its code exactly matches a string in FORBIDDEN_TAGS_CODE.
                // The input order is preserved.
                allowedTerms.add(term);
            }
        }

        return allowedTerms;
    }

    /**
     * Enum representing all the possible types a MainTerm can have.
     */
    public enum TermType {
        /**
         * The JSON type values are French labels.
         */
        @SerializedName("époque")
        PERIOD,
        @SerializedName("lieu")
        PLACE,
        @SerializedName("mot-clé")
        KEYWORD,
        @SerializedName("sous-genre")
        SUB_GENDER
    }

    public enum PlacesType {
        @SerializedName("continent")
        CONTINENT(1),
        @SerializedName("country")
        COUNTRY(2),
        @SerializedName("city")
        CITY(3),
        @SerializedName("place")
        PLACE(4);

        /**
         * The order runs from 1 to 4 without gaps, which next() relies on.
         */
        int order;

        PlacesType(int order) {
            this.order = order;
        }

        public int getOrder() {
            return order;
        }

        /**
         * Returns the constant whose order is one higher: CONTINENT, then COUNTRY, then CITY, then
         * PLACE. PLACE returns null.
         */
        public PlacesType next() {
            for (PlacesType placesType : PlacesType.values()) {
                if (placesType.getOrder() == getOrder() + 1) {
                    return placesType;
                }
            }
            return null;
        }
    }

    /**
     * No special contents
     *
     * @return 0
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
