/*
 * Lists the sign-in providers. Gson reads and writes each constant by its annotated name.
 */
package com.galbelix.homesdk.data.authentication;

import com.google.gson.annotations.SerializedName;

public enum SocialNetworkProvider {
    @SerializedName("Galbelix")
    GALBELIX,
    @SerializedName("Google")
    GOOGLE,
    @SerializedName("Facebook")
    FACEBOOK
}
