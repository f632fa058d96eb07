/*
 * A Kotlin data class, so equality and copy cover all three fields, and its Parcelable form is
 * written by hand for passing in intents and arguments. The boolean travels as an int written with
 * writeInt, 1 for true and 0 for false.
 */
package com.gardenor.core.onboarding

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

/**
 * What a card or onboarding button opens when clicked: a url (web or deep link), opened inside
 * the application when [openInside] is set, and the action its click is tagged with ("Onboarding" when null).
 */
data class EasyCardOnBoardingClickParams(var url: String? = null,
                                         var openInside: Boolean = false,
                                         var tagAction: String? = null): Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        1 == source.readInt(),
        source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(url)
        // Reading compares the int with 1, so any other stored value reads back as false.
        writeInt((if (openInside) 1 else 0))
        writeString(tagAction)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EasyCardOnBoardingClickParams> = object : Parcelable.Creator<EasyCardOnBoardingClickParams> {
            override fun createFromParcel(source: Parcel): EasyCardOnBoardingClickParams = EasyCardOnBoardingClickParams(source)
            override fun newArray(size: Int): Array<EasyCardOnBoardingClickParams?> = arrayOfNulls(size)
        }
    }
}
