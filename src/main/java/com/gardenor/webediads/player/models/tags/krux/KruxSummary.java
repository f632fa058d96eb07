/*
 * Carries one Krux tagging snapshot (progress percent, player step and VAST ad id) as a Parcelable
 * so it can travel in a Bundle. The parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, so the two must change together.
 */
package com.gardenor.webediads.player.models.tags.krux;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardenor.webediads.player.models.StepProcess;

public class KruxSummary implements Parcelable {
    /**
     * Marker compared with equals in hasVastId, so a real ad id with this same text would read as
     * missing.
     */
    public static final String NO_VAST_AD = "NO_VAST_AD";

    private int progressionPercent;
    private StepProcess stepProcess;
    /**
     * Starts as the NO_VAST_AD marker so hasVastId is false until an id is set.
     */
    private String vastAdId = NO_VAST_AD;

    public KruxSummary() {
    }

    protected KruxSummary(Parcel in) {
        progressionPercent = in.readInt();
        int tmpStepProcess = in.readInt();
        // -1 stands for a null step; any other value is an ordinal, so reordering the StepProcess
        // constants changes what an existing parcel decodes to.
        stepProcess = tmpStepProcess == -1 ? null : StepProcess.values()[tmpStepProcess];
        vastAdId = in.readString();
    }

    public static final Creator<KruxSummary> CREATOR = new Creator<KruxSummary>() {
        @Override
        public KruxSummary createFromParcel(Parcel in) {
            return new KruxSummary(in);
        }

        @Override
        public KruxSummary[] newArray(int size) {
            return new KruxSummary[size];
        }
    };

    public int getProgressionPercent() {
        return progressionPercent;
    }

    public void setProgressionPercent(int progressionPercent) {
        this.progressionPercent = progressionPercent;
    }

    public StepProcess getStepProcess() {
        return stepProcess;
    }

    public void setStepProcess(StepProcess stepProcess) {
        this.stepProcess = stepProcess;
    }

    public String getVastAdId() {
        return vastAdId;
    }

    public void setVastAdId(String vastAdId) {
        this.vastAdId = vastAdId;
    }

    /**
     * Returns false when the id equals NO_VAST_AD, meaning no ad id has been set.
     */
    public boolean hasVastId() {
        // Only the exact marker counts as absent; after setVastAdId(null) this returns true.
        return !NO_VAST_AD.equals(vastAdId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(progressionPercent);
        dest.writeInt(stepProcess == null ? -1 : stepProcess.ordinal());
        dest.writeString(vastAdId);
    }

    @Override
    public String toString() {
        return "KruxSummary{" +
                "progressionPercent=" + progressionPercent +
                ", stepProcess=" + stepProcess +
                ", vastAdId='" + vastAdId + '\'' +
                '}';
    }
}
