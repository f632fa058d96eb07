/*
 * Applies EasyTextUiParams to a TextView: null params hide the view, otherwise it is shown and
 * each non-null field overrides the matching view property while null fields leave it as it was.
 */
package com.gardenor.core.views.textview

import android.graphics.PorterDuff
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.gardenor.util.resource.FontUtil

class EasyTextUiView {

    companion object {

        fun applyParams(textView: TextView, params: EasyTextUiParams?) {

            if (params == null) {
                textView.visibility = View.GONE
            }
            else {

                // Reset needed because an earlier call with null params may have left the view
                // GONE.
                textView.visibility = View.VISIBLE

                //Set the text
                if(params.text != null) textView.text = params.text

                //Set the colors if specified
                if (params.textColor != null) textView.setTextColor(params.textColor!!)

                //handle Font
                if (params.textFontQuery != null) FontUtil.getFont(textView.context, params.textFontQuery, FontUtil.FontRequestTextView(textView))

                //Set the background if specified
                if (params.background != null) textView.background = ResourcesCompat
                    .getDrawable(textView.context.resources, params.background!!, textView.context.theme)
                // The background color runs after the drawable, so it tints that drawable through
                // an SRC color filter; only without any background is a plain color background
                // set.
                if (params.backgroundColor != null) {
                    if(textView.background != null) {
                        textView.background.setColorFilter(params.backgroundColor!!, PorterDuff.Mode.SRC)
                    }
                    else{
                        textView.setBackgroundColor(params.backgroundColor!!)
                    }
                }
            }
        }
    }
}
