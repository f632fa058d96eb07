/*
 * Holds one progress tracking event, made of its value and the offset at which it fires, and
 * classifies that offset by its text.
 */
package org.torroza.sourcekit.vast.model;

public class TrackingEventProgress {
    /**
     * The progress value
     */
    private String value;
    /**
     * The offset at which the tracking calls will be fired
     */
    private String offset;

    public static final String start = "start";
    public static final String end = "end";
    public static final String percentage = "%";
    public static final String fixed = ":";

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    /**
     * The constant is the receiver, so a null offset gives false rather than an exception.
     */
    public boolean isStart() {
        return start.equals(offset);
    }

    public boolean isEnd() {
        return end.equals(offset);
    }

    /**
     * Returns false when offset was never set.
     */
    public boolean isPercentage() {
        return offset != null && offset.endsWith(percentage);
    }

    /**
     * The checks are independent: "25%" is a percentage only, "00:00:05" is fixed only, and
     * "start" or "end" match only by exact, case-sensitive equality.
     */
    public boolean isFixed() {
        return offset != null && offset.contains(fixed);
    }

    @Override
    public String toString() {
        return "TrackingEventProgress{" + "value='" + value + '\'' + ", offset='" + offset + '\'' + '}';
    }
}
