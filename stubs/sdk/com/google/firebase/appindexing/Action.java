// Stand-in for Firebase app indexing's Action (not served here).
package com.google.firebase.appindexing;

/**
 * A user action on an indexed object: its type, and the object's name and urls.
 */
public class Action {

    private final String mType;
    private final String mName;
    private final String mUrl;
    private final String mWebUrl;

    Action(String type, String name, String url, String webUrl) {
        mType = type;
        mName = name;
        mUrl = url;
        mWebUrl = webUrl;
    }

    /** Builds an action. */
    public static class Builder {
        private final String mType;
        private String mName;
        private String mUrl;
        private String mWebUrl;

        public Builder(String type) {
            mType = type;
        }

        public Builder setObject(String name, String url, String webUrl) {
            mName = name;
            mUrl = url;
            mWebUrl = webUrl;
            return this;
        }

        public Action build() {
            return new Action(mType, mName, mUrl, mWebUrl);
        }
    }

    @Override
    public String toString() {
        return mType + " " + mName + " " + mUrl + " " + mWebUrl;
    }
}
