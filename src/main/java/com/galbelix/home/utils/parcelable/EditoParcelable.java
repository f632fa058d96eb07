/*
 * Parcelable holder for a single int tag so it can travel through Bundles or Intents.
 * writeToParcel writes the int and the Parcel constructor reads it back, in the same order.
 */
package com.galbelix.home.utils.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class EditoParcelable implements Parcelable {


    private int editorialTag;

    public int getEditorialTag() {
        return editorialTag;
    }

    public void setEditorialTag(int editorialTag) {
        this.editorialTag=editorialTag;
    }

    /**
     * Leaves the tag at 0 until setEditorialTag is called.
     */
    public EditoParcelable() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(editorialTag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected EditoParcelable(Parcel in) {
        // Must read exactly what writeToParcel wrote, one int, or later fields in a shared Parcel
        // would be misread.
        editorialTag=in.readInt();
    }

    public static final Creator<EditoParcelable> CREATOR = new Creator<EditoParcelable>() {
        @Override
        public EditoParcelable createFromParcel(Parcel source) {
            return new EditoParcelable(source);
        }

        @Override
        public EditoParcelable[] newArray(int size) {
            return new EditoParcelable[size];
        }
    };
}
