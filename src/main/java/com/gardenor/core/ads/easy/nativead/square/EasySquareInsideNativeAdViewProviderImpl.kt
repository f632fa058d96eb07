/*
 * Supplies the square-inside ad's views by inflating its layout into itself and finding children
 * by id on each access. Title alignment is set through the container holding the title and
 * description, which centerTitle switches between vertical centering and top alignment.
 */
package com.gardenor.core.ads.easy.nativead.square

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.gardenor.core.R

class EasySquareInsideNativeAdViewProviderImpl : FrameLayout, EasySquareInsideNativeAdViewProvider {

    override val view: EasySquareInsideNativeAdViewProviderImpl
        get() = this

    override val sponsorMention: TextView? get() = findViewById<TextView>(R.id.easy_text_sponsor_mention)
    override val title: TextView? get() = findViewById<TextView>(R.id.easy_text_title)
    override val logo: ImageView? get() = findViewById<ImageView>(R.id.easy_logo)
    override val description: TextView? get() = findViewById<TextView>(R.id.easy_text_description)
    override val callToAction: TextView? get() = findViewById<TextView>(R.id.easy_text_call_to_action)

    /**
     * Looked up once on first use and then cached; the !! throws if the layout has no view with
     * this id, which would make centerTitle fail.
     */
    val titleAndDescContainer: LinearLayout by lazy { findViewById<LinearLayout>(R.id.title_and_desc_container)!! }

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.easy_square_inside_native_ad_view, this, true)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.easy_square_inside_native_ad_view, this, true)
    }

    /**
     * For example, centerTitle(true) applies Gravity.CENTER_VERTICAL and centerTitle(false)
     * applies Gravity.TOP; setGravity replaces the whole gravity, so any horizontal gravity from
     * the layout is dropped.
     */
    override fun centerTitle(center: Boolean) = titleAndDescContainer.setGravity(if (center) Gravity.CENTER_VERTICAL else Gravity.TOP)
}
