/*
 * Carries optional text, colors, background drawable and font query for styling a text view, and
 * can travel in a Parcel. Nullable ints use writeValue/readValue so a null stays null after the
 * round trip.
 */
package com.gardenor.core.views.textview

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import kotlin.jvm.JvmField

data class EasyTextUiParams(
    var text: String? = null,
    @ColorInt var backgroundColor: Int? = null,
    @ColorInt var textColor: Int? = null,
    @DrawableRes var background: Int? = null,
    var textFontQuery: String? = null) : Parcelable {

    /**
     * Reads fields in the same order writeToParcel writes them; reordering one side shifts every
     * later field.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readString()
    )

    /**
     * Leaves both colors and the background null, so they are not applied.
     */
    constructor(text: String?, textFontQuery: String?): this(text,null, null, null, textFontQuery)

    /**
     * Overwrites text, font and text color together; passing null clears that field.
     */
    fun setText(text: String?, textFontQuery: String?, @ColorInt textColor: Int?){
        this.text = text
        this.textFontQuery = textFontQuery
        this.textColor = textColor
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(text)
        writeValue(backgroundColor)
        writeValue(textColor)
        writeValue(background)
        writeString(textFontQuery)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EasyTextUiParams> = object : Parcelable.Creator<EasyTextUiParams> {
            override fun createFromParcel(source: Parcel): EasyTextUiParams = EasyTextUiParams(source)
            override fun newArray(size: Int): Array<EasyTextUiParams?> = arrayOfNulls(size)
        }
    }
}
