package tv.melsadex.adserver.adData.setting.components;

/**
 * Call-to-action button shown over the media.
 */
public class CallToActionButton extends Component {
}
