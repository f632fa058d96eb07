/*
 * Parsed check-in reply; its token becomes the validation requests' Authorization header.
 */
package com.gardenor.core.iab.validation;

public class CheckInResponse {
    private String expiresIn;
    private String token;

    public String getToken(){
        return token;
    }
}
