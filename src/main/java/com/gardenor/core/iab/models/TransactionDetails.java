/*
 * A plain holder with public mutable fields; nothing here fills or checks them, so any of them may
 * be null.
 */
package com.gardenor.core.iab.models;

import java.util.Date;

/**
 * A purchase as the store reported it; the receipt data and its signature are what
 * {@link com.gardenor.core.iab.validation.EasyInAppServerValidation} sends for validation.
 */
public class TransactionDetails {

    public String productId;
    public String orderId;
    public String purchaseToken;
    public Date purchaseTime;
    public String receiptData;
    public String receiptSignature;
}
