/*
 * Stores one data/signature pair already encoded as JSON text, so request bodies embed the whole
 * receipt as a single string value.
 */
package com.gardenor.core.iab.models;

import com.google.gson.Gson;

public class ReceiptContainer {
    private final String receipt;

    public ReceiptContainer(String data, String signature) {
        InAppReceipt receipt = new InAppReceipt(data, signature);
        this.receipt = new Gson().toJson(receipt, InAppReceipt.class);
    }

    public String getReceipt() {
        return receipt;
    }
}
