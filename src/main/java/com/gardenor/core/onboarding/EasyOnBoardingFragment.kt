/*
 * Shows one onboarding page made of a Lottie animation, two captions and a button, all configured
 * from an EasyOnBoardingParams that onCreate reads from the fragment arguments. Those params must
 * be set before onCreateView runs, because it uses them to build every view. onSelected and
 * onUnselected are called from outside the class as pages change: selecting a page stores its
 * position, starts the animation and sends a screen tag, and unselecting it hides and pauses the
 * animation. A skip item in the options menu, shown or hidden by the params, tags the close and
 * finishes the activity.
 */
package com.gardenor.core.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.gardenor.analytics.TagManager
import com.gardenor.core.R
import com.gardenor.core.base.activities.EasyBaseActivity
import com.gardenor.core.base.fragments.EasyBaseFragment
import com.gardenor.core.views.textview.EasyTextUiView

open class EasyOnBoardingFragment : EasyBaseFragment() {
    protected lateinit var easyOnBoardingParams: EasyOnBoardingParams
    protected lateinit var lottieAnimationView: LottieAnimationView
    protected lateinit var firstCaptionTextView: TextView
    protected lateinit var secondCaptionTextView: TextView
    protected lateinit var button: Button

    protected var fragmentIndex: Int = 0
    protected var pagerSize: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Falls back to a default EasyOnBoardingParams when there are no arguments or nothing
        // under the key, so the lateinit field is always set before onCreateView reads it.
        easyOnBoardingParams = arguments?.getParcelable(EASY_ONBOARDING_ARGS) ?: EasyOnBoardingParams()

        // Without this call, onCreateOptionsMenu is never invoked and the skip item cannot appear.
        setHasOptionsMenu(true)

    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.easy_onboarding_fragment, container, false)

        view.let { layout ->

            lottieAnimationView = layout.findViewById(R.id.easy_onboarding_lottie)!!
            // This only loads the animation; playback waits for playAnimation, which onSelected
            // calls.
            lottieAnimationView.setAnimation(easyOnBoardingParams.lottieFileName)

            firstCaptionTextView = layout.findViewById(R.id.easy_onboarding_first_caption)!!
            secondCaptionTextView = layout.findViewById(R.id.easy_onboarding_second_caption)!!

            EasyTextUiView.applyParams(firstCaptionTextView, easyOnBoardingParams.firstCaptionParams)
            EasyTextUiView.applyParams(secondCaptionTextView, easyOnBoardingParams.secondCaptionParams)

            button = layout.findViewById(R.id.easy_onboarding_button)!!
            EasyTextUiView.applyParams(button, easyOnBoardingParams.buttonParams)

            // A listener is attached only when the params carry buttonClick; otherwise the button
            // has no click handler.
            easyOnBoardingParams.buttonClick?.let {
                val listener = EasyCardOnBoardingClickListener(it, "Clic_Button")
                button.setOnClickListener(listener)
            }

        }

        return view
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.easy_onboarding, menu)

        // When showSkipOptionMenu is false, the item is still inflated but hidden.
        menu.findItem(R.id.easy_onboarding_menu_skip_id).isVisible = easyOnBoardingParams.showSkipOptionMenu

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

            R.id.easy_onboarding_menu_skip_id -> {
                // The close is tagged and the activity finished only when isActivityExploitable
                // accepts the activity. Either way the method returns super's result.
                if (EasyBaseActivity.isActivityExploitable(activity)) {
                    EasyOnBoardingActivity.tagClose()
                    activity?.finish()
                }
            }
        }

        return super.onOptionsItemSelected(item)
    }

    fun onSelected(fragmentIndex: Int, pagerSize: Int) {
        this.fragmentIndex = fragmentIndex
        this.pagerSize = pagerSize
        playAnimation()
        // The index is zero-based but the name is one-based and padded: index 0 gives "01" and
        // "Onboarding_01", index 11 gives "12", and from index 99 on the number has three digits.
        val pageIndex = String.format("%02d", fragmentIndex + 1)
        val name = String.format("Onboarding_%s", pageIndex)
        TagManager.ga().screen(name).tag()
        TagManager.loca().tagScreen(name)
    }

    fun onUnselected() {
        stopAnimation()
    }

    fun playAnimation() {
        lottieAnimationView.visibility = View.VISIBLE
        lottieAnimationView.playAnimation()
    }

    fun stopAnimation() {
        // The view is hidden as well as paused, so an unselected page does not show a frozen
        // frame.
        lottieAnimationView.visibility = View.INVISIBLE
        lottieAnimationView.pauseAnimation()
    }

    companion object {

        const val EASY_ONBOARDING_ARGS = "EASY_ONBOARDING_ARGS"

        fun newInstance(easyOnBoardingParams: EasyOnBoardingParams): EasyOnBoardingFragment {
            val fragment = EasyOnBoardingFragment()
            // The arguments are set before the fragment is attached, so onCreate finds them;
            // subclasses can reuse appendOnBoardingArgs to add their own.
            fragment.arguments = fragment.appendOnBoardingArgs(Bundle(), easyOnBoardingParams)

            return fragment
        }
    }

    protected fun appendOnBoardingArgs(bundleEasyOnBoardingParams: Bundle,
                                       easyOnBoardingParams: EasyOnBoardingParams): Bundle {
        bundleEasyOnBoardingParams.putParcelable(EASY_ONBOARDING_ARGS, easyOnBoardingParams)
        return bundleEasyOnBoardingParams
    }
}
