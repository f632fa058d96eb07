/*
 * Wraps one list entry so that real data items, with their index in the source list, can sit
 * beside other entries such as sections. Value equality covers the flag, the index and the
 * payload.
 */
package com.gardenor.core.recycler.models;

public class DataContainer {
    private boolean mRealData;
    private Object mData;
    private int mOriginalIndex;

    public DataContainer(Object data, int originalIndex) {
        this(data, originalIndex, true);
    }

    /**
     * Entries made without an index are marked as not real data and get index -1.
     */
    public DataContainer(Object data) {
        this(data, -1, false);
    }

    public DataContainer(Object data, int originalIndex, boolean realData) {
        mRealData = realData;
        mData = data;
        mOriginalIndex = originalIndex;
    }

    public boolean isRealData() {
        return mRealData;
    }

    public int getOriginalIndex() {
        return mOriginalIndex;
    }

    public boolean isSection() {
        return mData instanceof Section;
    }

    /**
     * This is an unchecked cast to whatever type the caller asks for, so a wrong type fails with a
     * ClassCastException where the result is assigned.
     */
    @SuppressWarnings("unchecked")
    public <OT> OT getData() {
        return (OT) mData;
    }

    public void setData(Object data) {
        mData = data;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DataContainer that = (DataContainer) o;

        if (mRealData != that.mRealData) return false;

        if (mOriginalIndex != that.mOriginalIndex) return false;

        return mData != null ? mData.equals(that.mData) : that.mData == null;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals compares, so equal containers share a hash.
        int result = (mRealData ? 1 : 0);
        result = 31 * result + (mData != null ? mData.hashCode() : 0);
        result = 31 * result + mOriginalIndex;
        return result;
    }
}
