/*
 * Implements each IBillingHandler callback shown as an empty method, so a subclass overrides only
 * the events it needs.
 */
package com.gardenor.core.iab;

import com.gardenor.core.iab.models.TransactionDetails;

public abstract class EasyBillingHandler implements IBillingHandler {
    @Override
    public void onBillingInit() {

    }

    @Override
    public void onProductPurchased(String sku, TransactionDetails details) {

    }


    @Override
    public void onProductConsumed(String sku, TransactionDetails details) {

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }
}
