package tv.melsadex.adserver.adData.setting.components;

/**
 * Brand logo shown over the media.
 */
public class BrandLogo extends Component {
}
