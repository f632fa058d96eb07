package tv.melsadex.adserver.parser.xml;

/**
 * Marks the enums of tracking event names an {@link XmlModel} accepts.
 */
public interface EventType {
}
