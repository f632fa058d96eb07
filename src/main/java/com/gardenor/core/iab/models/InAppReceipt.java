/*
 * Pairs receipt data with its signature; ReceiptContainer turns both fields into JSON.
 */
package com.gardenor.core.iab.models;

public class InAppReceipt {
    final String data;
    final String signature;

    public InAppReceipt(String data, String signature) {
        this.data = data;
        this.signature = signature;
    }
}
