package com.gardenor.core.splash.activities;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.gardenor.core.ads.interstitial.activities.EasyBaseInterstitialActivity;
import com.gardenor.core.splash.delegates.EasySplashActivityDelegate;
import com.gardenor.core.splash.interfaces.IEasySplashActivity;

public abstract class EasySplashActivity extends EasyBaseInterstitialActivity implements IEasySplashActivity {

    private EasySplashActivityDelegate mDelegate;

    /**
     * Launch the next activity
     * @param interruptedInter is set to true if splash process has been interrupted.
     */
    @CallSuper
    @Override
    public void goToNext(boolean interruptedInter, boolean fatalError) {
        // When the splash was interrupted, for example by an ad click, nothing is launched here;
        // the delegate retries from onResume.
        if (!interruptedInter) {
            launchMainActivity(fatalError);
            finish();
        }
    }

    protected abstract void launchMainActivity(boolean fatalError);

    @Override
    protected void onResume() {
        super.onResume();
        getEasyDelegate().onResume();
    }

    /**
     * Created lazily so that lifecycle callbacks arriving in any order share the one delegate;
     * synchronized to avoid building two.
     */
    protected synchronized EasySplashActivityDelegate getEasyDelegate() {
        if (mDelegate == null) {
            mDelegate = new EasySplashActivityDelegate(this);
        }
        return mDelegate;
    }

    @CallSuper
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Delegate setup runs after super.onCreate so the activity is initialized when the
        // delegate reads it.
        getEasyDelegate().onCreate(this, savedInstanceState);
    }

    @CallSuper
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getEasyDelegate().onPostCreate(this);
    }

    @CallSuper
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getEasyDelegate().onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getEasyDelegate().onStart(this);
    }

    @CallSuper
    @Override
    protected void onStop() {
        super.onStop();
        getEasyDelegate().onStop(this);
    }

    @CallSuper
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        getEasyDelegate().onTrimMemory(level);
    }

    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();
        getEasyDelegate().onDestroy();
    }

    /**
     * Tells whether an interstitial may be launched from the splash.
     * @return true if an interstitial should be launch
     */
    @Override
    public boolean canLaunchInterstitial(){
        return true;
    }

    /**
     * This is the number of steps the application must perform. As an example, get Configuration
     * from our back-end to listen items for a futur activity means 1 step.
     * @return the number of required splash steps. 0 by default
     */
    @Override
    public int getNbSplashSteps() {
        // With 0 steps and no interstitial adapter the delegate waits MIN_DURATION and then moves
        // on.
        return 0;
    }

    @Override
    public boolean hasBackgroundInterstitial() {
        return false;
    }
}
