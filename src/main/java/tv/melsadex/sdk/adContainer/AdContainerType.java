/*
 * One constant per kind of publisher view; ExpandableAdapterAdContainer uses Adapter.
 */
package tv.melsadex.sdk.adContainer;

/**
 * The kind of publisher view an {@link ExpandableAdContainer} sits in.
 */
public enum AdContainerType {
    ScrollView,
    NestedScrollView,
    WebView,
    Adapter,
    InReadTop
}
