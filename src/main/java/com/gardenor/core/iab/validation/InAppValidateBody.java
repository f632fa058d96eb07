/*
 * Batch request body; Gson writes {"receipts":[{"receipt":"<json text>"},...]} in list order.
 */
package com.gardenor.core.iab.validation;

import com.gardenor.core.iab.models.ReceiptContainer;

import java.util.List;

public class InAppValidateBody {
    final List<ReceiptContainer> receipts;

    public InAppValidateBody(List<ReceiptContainer> receipts) {
        this.receipts = receipts;
    }
}
