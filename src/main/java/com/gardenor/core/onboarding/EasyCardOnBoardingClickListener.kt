/*
 * The tag is sent before the url is checked, so clicks with a null or empty url are still counted.
 * Routing uses a plain prefix test, so an https url also counts as http.
 */
package com.gardenor.core.onboarding

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.gardenor.analytics.TagManager
import com.gardenor.analytics.ga.Category
import com.gardenor.core.deeplink.exceptions.DeepLinkingException
import com.gardenor.core.deeplink.manager.DeepLinkingManager

/**
 * Click on a card or onboarding button: tags the click with [gaLabel], then opens the url of
 * [params]. Non-http urls, or any url when openInside is set, go through the deep linking
 * resolver; other http urls go to an external viewer.
 */
class EasyCardOnBoardingClickListener(private val params: EasyCardOnBoardingClickParams,
                                      private val gaLabel: String) : View.OnClickListener {

    override fun onClick(view: View) {
        TagManager.ga().event(Category.UX, params.tagAction ?: DEFAULT_TAG_ACTION).label(gaLabel).tag()
        val url = params.url
        if (TextUtils.isEmpty(url)) {
            return
        }
        val context = view.context
        // The prefix test is case sensitive, so a url starting with HTTP goes to the resolver. The
        // !! holds because isEmpty returned false, which rules out null.
        if (!url!!.startsWith("http") || params.openInside) {
            // Without a resolver, urls on this route are ignored without notice.
            if (DeepLinkingManager.get().hasDeepLinkingResolver()) {
                try {
                    DeepLinkingManager.get().deepLinkingResolver.openFromUri(context, Uri.parse(url), params.openInside)
                } catch (e: DeepLinkingException) {
                    // A deep link that fails is only logged, and the click does nothing more.
                    Log.e(LOG_TAG, "Could not open deep link: " + e.uri)
                }
            }
        } else {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    companion object {
        private const val LOG_TAG = "EasyCardOnBoardingClick"
        private const val DEFAULT_TAG_ACTION = "Onboarding"
    }
}
