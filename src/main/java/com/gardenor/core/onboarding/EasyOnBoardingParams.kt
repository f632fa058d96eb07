/*
 * Holds the settings of one onboarding page and lets it travel through a Bundle as a Parcelable.
 * The Parcel constructor reads the fields in exactly the order writeToParcel writes them. CREATOR
 * is what Android uses to rebuild instances, as when the pager fragment reads its argument list.
 */
package com.gardenor.core.onboarding

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.gardenor.core.views.textview.EasyTextUiParams
import kotlin.jvm.JvmField

data class EasyOnBoardingParams(var showSkipOptionMenu: Boolean = true,
                                var lottieFileName : String? = null,
                                var firstCaptionParams: EasyTextUiParams? = null,
                                var secondCaptionParams: EasyTextUiParams? = null,
                                var buttonParams: EasyTextUiParams? = null,
                                var buttonClick: EasyCardOnBoardingClickParams? = null): Parcelable {
    /**
     * Read order must match writeToParcel, and the Boolean comes back true only for the int 1.
     */
    constructor(source: Parcel) : this(
        1 == source.readInt(),
        source.readString(),
        source.readParcelable<EasyTextUiParams>(EasyTextUiParams::class.java.classLoader),
        source.readParcelable<EasyTextUiParams>(EasyTextUiParams::class.java.classLoader),
        source.readParcelable<EasyTextUiParams>(EasyTextUiParams::class.java.classLoader),
        source.readParcelable<EasyCardOnBoardingClickParams>(EasyCardOnBoardingClickParams::class.java.classLoader)
    )

    /**
     * True only when buttonParams exists and its text is non-empty; null params or empty text give
     * false.
     */
    fun isButtonRequired(): Boolean{
        return buttonParams?.let {
            !TextUtils.isEmpty(it.text)
        }?: false
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Encoded as 1 or 0 to match the readInt check in the Parcel constructor.
        writeInt((if (showSkipOptionMenu) 1 else 0))
        writeString(lottieFileName)
        writeParcelable(firstCaptionParams, 0)
        writeParcelable(secondCaptionParams, 0)
        writeParcelable(buttonParams, 0)
        writeParcelable(buttonClick, 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EasyOnBoardingParams> = object : Parcelable.Creator<EasyOnBoardingParams> {
            override fun createFromParcel(source: Parcel): EasyOnBoardingParams = EasyOnBoardingParams(source)
            override fun newArray(size: Int): Array<EasyOnBoardingParams?> = arrayOfNulls(size)
        }
    }
}
