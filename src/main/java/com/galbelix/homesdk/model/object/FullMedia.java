package com.galbelix.homesdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.gardenor.util.collection.IterUtil;

import java.util.List;

/**
 * This class is used to represent the additional data of a video
 */
public class FullMedia extends Media {

    // Custom type variables
    public static final Parcelable.Creator<FullMedia> CREATOR = new Parcelable.Creator<FullMedia>() {
        @Override
        public FullMedia createFromParcel(Parcel source) {
            return new FullMedia(source);
        }

        @Override
        public FullMedia[] newArray(int size) {
            return new FullMedia[size];
        }
    };
    @SerializedName("subject")
    private List<MediaSubject> subject;
    @SerializedName("creationDate")
    private String creationDate;
    @SerializedName("modificationDate")
    private String modificationDate;
    @SerializedName("dfp")
    private Dfp dfp;
    @SerializedName("acShow")
    private AcShow acShow;
    @SerializedName("runtime")
    private int runtime;
    @SerializedName("trailerEmbed")
    private String trailerEmbed;
    @SerializedName("statistics")
    private FullMediaStatistics statistics;
    @SerializedName("rendition")
    private List<Rendition> rendition;


    public List<MediaSubject> getSubject() {
        return subject;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getModificationDate() {
        return modificationDate;
    }

    public Dfp getDfp() {
        return dfp;
    }

    public AcShow getAcShow() {
        return acShow;
    }

    public int getRuntime() {
        return runtime;
    }

    public String getTrailerEmbed() {
        return trailerEmbed;
    }

    public FullMediaStatistics getStatistics() {
        return statistics;
    }

    public List<Rendition> getRendition() {
        return rendition;
    }

    public FullMedia() {
    }

    /**
     * Returns the poster of the media production
     * @return the poster URL or NULL if not usable
     */
    @Nullable
    public String getProductionPoster() {
        // If the subjects are absent
        if (IterUtil.isEmpty(subject)) {
            return null;
        }

        String posterUrl = null;

        // We browse the subjects
        // Until we encounter a usable sample
        for (int i = 0; i < subject.size() && TextUtils.isEmpty(posterUrl); i++) {
            Production production = subject.get(i).getProduction();
            if (production != null) {
                posterUrl = production.getPosterUrl();
            }
        }

        return posterUrl;
    }

    /**
     * Write the values to the parcel
     *
     * @param dest  parcel in which the value should be written
     * @param flags flags
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields are written first. The constructor calls super(in) first so it reads them
        // back before this class's own fields.
        super.writeToParcel(dest, flags);
        dest.writeString(this.creationDate);
        dest.writeString(this.modificationDate);
        dest.writeParcelable(this.dfp, 0);
        dest.writeParcelable(this.acShow, 0);
        dest.writeInt(this.runtime);
        dest.writeString(this.trailerEmbed);
        dest.writeParcelable(this.statistics, 0);
        // The lists are written last and read back with createTypedArrayList using each element's
        // CREATOR, in the same order: subject, then rendition.
        dest.writeTypedList(this.subject);
        dest.writeTypedList(this.rendition);
    }

    /**
     * @param in parcel from which the values have to be read
     */
    protected FullMedia(Parcel in) {
        super(in);
        this.creationDate = in.readString();
        this.modificationDate = in.readString();
        this.dfp = in.readParcelable(Dfp.class.getClassLoader());
        this.acShow = in.readParcelable(AcShow.class.getClassLoader());
        this.runtime = in.readInt();
        this.trailerEmbed = in.readString();
        this.statistics = in.readParcelable(FullMediaStatistics.class.getClassLoader());
        // Must follow the scalar and parcelable reads in the exact order they were written.
        this.subject = in.createTypedArrayList(MediaSubject.CREATOR);
        this.rendition = in.createTypedArrayList(Rendition.CREATOR);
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
