package com.gardenor.core.iab.validation;

/**
 * Has no fields and is not referenced by the validation flow here.
 */
public class IapValidateResponse {
}
