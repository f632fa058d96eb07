// Stand-in for part of the VAST library (org.torroza.sourcekit), which no registry serves:
// the element and attribute names the library reads from a VAST document.
package org.torroza.sourcekit.vast.model;

/**
 * Names of the VAST elements and attributes read by the processor and the model.
 */
public enum VAST_DOC_ELEMENTS {
    vasts("VASTS"),
    ad("Ad"),
    adId("id"),
    inLine("InLine"),
    wrapper("Wrapper"),
    vastAdTagURI("VASTAdTagURI"),
    impression("Impression"),
    error("Error"),
    linear("Linear"),
    skipOffset("skipoffset"),
    duration("Duration"),
    adParameters("AdParameters"),
    tracking("Tracking"),
    clickThrough("ClickThrough"),
    clickTracking("ClickTracking"),
    mediaFile("MediaFile"),
    vastEvent("event"),
    vastProgress("progress"),
    vastOffset("offset");

    private final String value;

    VAST_DOC_ELEMENTS(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
