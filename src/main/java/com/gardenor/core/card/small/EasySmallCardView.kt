/*
 * Builds a small card view: it inflates the small card layout when constructed, then applies an
 * EasyCardsParams object to the icon, title, text, button and remote image whenever
 * easyCardsParams is assigned. The child views are looked up once in init, and the setter writes
 * to them directly, so the layout must be inflated before any assignment. Views whose data is
 * absent are set to GONE. When the card has a title, icon and image but no text, the icon and
 * button are re-anchored to the image.
 */
package com.gardenor.core.card.small

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.gardenor.core.R
import com.gardenor.core.base.activities.EasyBaseActivity
import com.gardenor.core.card.EasyCardsParams
import com.gardenor.core.onboarding.EasyCardOnBoardingClickListener
import com.gardenor.core.views.textview.EasyTextUiView
import com.gardenor.util.context.ContextUtil

class EasySmallCardView : FrameLayout {
    /**
     * These constructors match the View ones, so the card can be built from code or inflated from
     * XML; each one runs the init block below.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    @RequiresApi(api = 21)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attrs, defStyleAttr, defStyleRes)

    private lateinit var constraintLayout: ConstraintLayout
    private lateinit var imageViewIcon: ImageView
    private lateinit var textViewTitle: TextView
    private lateinit var textViewText: TextView
    private lateinit var textViewButton: TextView
    private lateinit var imageViewImg: ImageView

    /**
     * A null assignment returns at once and leaves the views as they were; any other value is
     * applied to the views straight away.
     */
    var easyCardsParams: EasyCardsParams? = null
        set(easyCardsParams) {
            if (easyCardsParams == null) return
            if (easyCardsParams.icon != null) {
                imageViewIcon.setImageDrawable(ContextCompat.getDrawable(context, easyCardsParams.icon!!))
            } else {
                imageViewIcon.visibility = View.GONE
            }

            EasyTextUiView.applyParams(textViewTitle, easyCardsParams.title)
            EasyTextUiView.applyParams(textViewText, easyCardsParams.text)
            EasyTextUiView.applyParams(textViewButton, easyCardsParams.buttonParams)
            val buttonClick = easyCardsParams.buttonClick
            if (buttonClick != null) {
                // The click is wrapped with the label "Clic_Button". If buttonClick is null, no
                // listener is set here and any earlier one stays.
                textViewButton.setOnClickListener(
                        EasyCardOnBoardingClickListener(buttonClick, "Clic_Button"))
            }

            // The image is loaded only when a URL exists and the activity found from the context
            // passes isActivityExploitable; otherwise the image view is hidden.
            if (easyCardsParams.imgUrl != null
                    && EasyBaseActivity.isActivityExploitable(ContextUtil.scanForActivity(context))) {
                val builder = Glide.with(context).load(easyCardsParams.imgUrl)
                builder.into(imageViewImg)
            } else {
                imageViewImg.visibility = View.GONE
            }
            easyCardsParams.icon?.let { res ->
                val drawable = ContextCompat.getDrawable(context, res)
                // SRC_IN replaces the drawable's colors with iconColor and keeps its alpha, so the
                // icon shape stays the same.
                easyCardsParams.iconColor?.let { color ->
                    drawable?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                }
                imageViewIcon.setImageDrawable(drawable)
            }
            easyCardsParams.color?.let {
                imageViewIcon.background.setColorFilter(it, PorterDuff.Mode.SRC_IN)
            }
            if (alignIconWithImage(easyCardsParams)) {
                // Center the icon vertically on the image
                val imageViewIconLayoutParams = imageViewIcon.layoutParams as ConstraintLayout.LayoutParams
                // Tying both the top and the bottom edge to the image centers the icon vertically
                // against it.
                imageViewIconLayoutParams.topToTop = R.id.easy_small_card_img
                imageViewIconLayoutParams.bottomToBottom = R.id.easy_small_card_img
                // Move the button below the image
                (textViewButton.layoutParams as ConstraintLayout.LayoutParams).topToBottom = R.id.easy_small_card_img
            }
            if (easyCardsParams.buttonParams != null) {
                // Only the bottom padding grows, to leave room for the button; the other three
                // sides keep their current values.
                constraintLayout.setPadding(
                        constraintLayout.paddingLeft,
                        constraintLayout.paddingTop,
                        constraintLayout.paddingRight,
                        resources.getDimensionPixelOffset(R.dimen.easy_small_card_padding_bottom_with_button)
                )
            }
        }

    /**
     * For example, title, icon and imgUrl set with text null gives true; adding any text, or
     * removing any of the other three, gives false.
     */
    fun alignIconWithImage(easyCardsParams: EasyCardsParams): Boolean =
        easyCardsParams.text == null
                && easyCardsParams.icon != null
                && easyCardsParams.title != null
                && easyCardsParams.imgUrl != null

    private fun init(context: Context) {
        // attachToRoot is true, so the inflated layout becomes a child of this FrameLayout; each
        // !! below fails at once if an ID is missing from the layout.
        LayoutInflater.from(context).inflate(R.layout.easy_small_card, this, true)
        constraintLayout = findViewById(R.id.easy_small_constraint_layout)!!
        imageViewIcon = findViewById(R.id.easy_small_card_picto)!!
        textViewTitle = findViewById(R.id.easy_small_card_title)!!
        textViewText = findViewById(R.id.easy_small_card_text)!!
        textViewButton = findViewById(R.id.easy_small_card_btn)!!
        imageViewImg = findViewById(R.id.easy_small_card_img)!!
    }

    /**
     * Initializer blocks run after the super call in every constructor, so the lateinit views are
     * set before any caller can assign easyCardsParams.
     */
    init {
        init(context)
    }
}
