/*
 * The no-argument constructor keeps Component's default display of true; the other one sets it
 * explicitly.
 */
package tv.melsadex.adserver.adData.setting.components;

/**
 * Progress bar of the video.
 */
public class ProgressBarMelsadex extends Component {

    public ProgressBarMelsadex() {
    }

    public ProgressBarMelsadex(boolean display) {
        super(display);
    }
}
