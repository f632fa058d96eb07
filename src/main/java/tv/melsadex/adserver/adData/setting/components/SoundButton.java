package tv.melsadex.adserver.adData.setting.components;

/**
 * Mute/unmute button.
 */
public class SoundButton extends Component {
}
