/*
 * Holds the text, icon, image, color and button settings that describe one card, and makes them
 * Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * because a Parcel is read back by position. CREATOR is what Android uses to rebuild an instance.
 * Nullable Int fields go through writeValue and readValue, so a null survives the round trip
 * instead of turning into a number.
 */
package com.gardenor.core.card

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

import com.gardenor.core.onboarding.EasyCardOnBoardingClickParams
import com.gardenor.core.views.textview.EasyTextUiParams

data class EasyCardsParams(
    var title: EasyTextUiParams? = null,
    var text: EasyTextUiParams? = null,
    @DrawableRes var icon: Int? = null,
    @ColorInt var iconColor: Int? = null,
    var imgUrl: String? = null,
    @ColorInt var color: Int? = null,
    var buttonParams: EasyTextUiParams? = null,
    var buttonClick: EasyCardOnBoardingClickParams? = null,
) : Parcelable {

    /**
     * Each readValue result is cast to Int?, so an unset icon or color comes back as null rather
     * than 0.
     */
    constructor(source: Parcel) : this(
        source.readParcelable<EasyTextUiParams>(EasyTextUiParams::class.java.classLoader),
        source.readParcelable<EasyTextUiParams>(EasyTextUiParams::class.java.classLoader),
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readString(),
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readParcelable<EasyTextUiParams>(EasyTextUiParams::class.java.classLoader),
        source.readParcelable<EasyCardOnBoardingClickParams>(EasyCardOnBoardingClickParams::class.java.classLoader)
    )

    /**
     * Sets the icon and its tint together, so a new icon does not keep the old tint unless that
     * tint is passed again.
     */
    fun setIcon(@DrawableRes icon: Int?, @ColorInt iconColor: Int?) {
        this.icon = icon
        this.iconColor = iconColor
    }

    /**
     * True whenever button text params are present, whether or not buttonClick is set.
     */
    val isLinkRequired get() = buttonParams != null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(title, 0)
        dest.writeParcelable(text, 0)
        dest.writeValue(icon)
        dest.writeValue(iconColor)
        dest.writeString(imgUrl)
        dest.writeValue(color)
        dest.writeParcelable(buttonParams, 0)
        dest.writeParcelable(buttonClick, 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EasyCardsParams> = object : Parcelable.Creator<EasyCardsParams> {
            override fun createFromParcel(source: Parcel): EasyCardsParams = EasyCardsParams(source)
            override fun newArray(size: Int): Array<EasyCardsParams?> = arrayOfNulls(size)
        }
    }
}
