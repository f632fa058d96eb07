/*
 * The no-argument constructor keeps Component's default display of true; the other one sets it
 * explicitly.
 */
package tv.melsadex.adserver.adData.setting.components;

/**
 * Remaining-time counter of the video.
 */
public class TimerMelsadex extends Component {

    public TimerMelsadex() {
    }

    public TimerMelsadex(boolean display) {
        super(display);
    }
}
