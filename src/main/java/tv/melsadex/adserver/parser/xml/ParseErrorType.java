/*
 * None is the outcome without an error; each other constant names the step that failed.
 */
package tv.melsadex.adserver.parser.xml;

/**
 * Outcome of an {@link XmlProcessor} run.
 */
public enum ParseErrorType {
    None,
    Timeout,
    XmlOpenOrDead,
    XmlParse,
    SchemaValidation,
    ExceededWrapperLimit,
    PostValidation
}
