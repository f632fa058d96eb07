package com.gardenor.core.iab.validation;

/**
 * Answer of the validation server to a purchase sent by {@link EasyInAppServerValidation}; a
 * refused purchase carries the server's error fields.
 */
public class InAppValidateResponse extends ApiBaseResponse {
}
