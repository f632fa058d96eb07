/*
 * Purchase and consumption callbacks carry the product sku and its transaction details; errors
 * carry a numeric code and a throwable.
 */
package com.gardenor.core.iab;

import com.gardenor.core.iab.models.TransactionDetails;

/**
 * Callbacks of the in-app billing flow.
 */
public interface IBillingHandler {
    void onBillingInit();

    void onProductPurchased(String sku, TransactionDetails details);

    void onProductConsumed(String sku, TransactionDetails details);

    void onBillingError(int errorCode, Throwable error);
}
