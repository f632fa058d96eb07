package tv.melsadex.adserver.adData.setting.components;

/**
 * Label shown above the media ("Advertisement").
 */
public class Label extends Component {
}
