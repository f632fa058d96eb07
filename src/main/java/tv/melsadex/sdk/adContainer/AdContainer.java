/*
 * Base ad container that owns the current AdContent and forwards playback state to it.
 * setAdContent registers the content in the shared AdContentRegistry, stores the returned id on
 * both sides and clears the playing flag. resume and pause set a resumed flag that decides whether
 * newly attached content refreshes its playback state right away. setPlaying forwards a state only
 * when it differs from the last one sent, or when forced. Subclasses supply setViewListener and
 * finish the teardown begun by clean.
 */
package tv.melsadex.sdk.adContainer;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.melsadex.logger.ConsoleLog;
import tv.melsadex.sdk.adContainer.layout.touch.TouchEventListener;
import tv.melsadex.sdk.adContent.AdContent;
import tv.melsadex.sdk.adContent.AdContentRegistry;
import tv.melsadex.sdk.publisher.MelsadexConfiguration;

public abstract class AdContainer implements AdContainerInterface, TouchEventListener {

    /**
     * Last state pushed to the content through setPlaying; it is reset to false whenever new
     * content is set.
     */
    protected boolean   playing;
    private AdContent   adContent;
    /**
     * Set by resume and cleared by pause, so content set while resumed refreshes its playback
     * state at once, and content set while paused waits for the next resume.
     */
    private boolean     resumed = false;

    protected Context                               context;
    protected WindowManager                         windowManager;
    protected Display                               display;
    protected @NonNull AdContainerCallbacks         callbacks;
    protected int                                   optimalHeight;
    protected @NonNull MelsadexConfiguration           configuration;
    protected Integer                               adContentId;
    protected boolean                               slotReached;
    protected boolean                               slotAvailable;


    protected AdContainer(@NonNull Context context, @NonNull AdContainerCallbacks callbacks, @NonNull MelsadexConfiguration configuration) {
        this.context = context;
        this.callbacks = callbacks;
        this.configuration = configuration;
    }

    public void setAdContent(@NonNull AdContent adContent){
        // The registry hands out the id; removeAdContent later uses this same id to drop the
        // registry entry.
        adContentId = AdContentRegistry.getInstance().add(adContent);
        adContent.setAdContentId(adContentId);
        this.adContent = adContent;
        // Clearing the flag makes the next setPlaying(true, false) count as a change, so the new
        // content is told to start.
        playing = false;
        if (resumed) {
            this.adContent.refreshPlaybackState();
        }
    }

    @Nullable
    public AdContent getAdContent(){
        return this.adContent;
    }

    public void removeAdContent() {
        if (adContentId != null) {
            ConsoleLog.d("AdContainer", "registry removeAdContent #"+ Integer.toString(adContentId));
            AdContentRegistry.getInstance().remove(adContentId);
        }
        else {
            ConsoleLog.d("AdContainer", "registry removeAdContent null mAdContentId. mAdContent:"+ this.adContent);
        }
        this.adContent = null;
    }

    public Integer getAdContentId() {
        return adContentId;
    }

    private boolean hasChanged(boolean state) {
        return playing != state;
    }

    protected void setPlaying(boolean state, boolean forceUpdate) {
        // Example: playing is false and state is true, so the state is forwarded. Playing is true,
        // state is true and forceUpdate is false, so nothing is sent. Without content, nothing is
        // sent and playing keeps its old value.
        if ((hasChanged(state) || forceUpdate) && getAdContent() != null){
            getAdContent().setPlaying(state);
            playing = state;
        }
    }

    /**
     * Only platform, configuration and callback references are dropped here; the content itself is
     * left for the subclass to clean and remove.
     */
    public void clean(){
        this.context = null;
        this.windowManager=null;
        this.display=null;
        this.configuration=null;
        this.callbacks=null;
    }

    public void resume(){
        resumed = true;
        if (getAdContent() != null) {
            adContent.refreshPlaybackState();
        }
    }

    public void pause(){
        resumed = false;
        if (getAdContent() != null) {
            // Re-sends the current, unchanged state with force, so the content gets a fresh
            // setPlaying call on pause.
            setPlaying(playing, true);
        }
    }

    abstract public void setViewListener();

}
