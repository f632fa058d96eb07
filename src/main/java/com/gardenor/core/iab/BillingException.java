/*
 * Wraps a numeric billing error code in a checked exception whose message is built from that code
 * at construction. The constructor passes the code to the private formatter, which prefixes a
 * fixed English description for codes 1 through 8 and always ends with the code in parentheses.
 * The static errorValue instead describes the 100- and 110-range constants.
 */
package com.gardenor.core.iab;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BillingException extends Exception {
	@Value private int mGoogleErrorCode;

	@Retention(RetentionPolicy.SOURCE)
	public @interface Value {}

	public static final int BILLING_ERROR_OTHER_ERROR = 110;
	public static final int BILLING_ERROR_CONSUME_FAILED = 111;
	public static final int BILLING_ERROR_SKU_DETAILS_FAILED = 112;

	public static final int BILLING_ERROR_FAILED_LOAD_PURCHASES = 100;
	public static final int BILLING_ERROR_FAILED_TO_INITIALIZE_PURCHASE = 101;
	public static final int BILLING_ERROR_INVALID_SIGNATURE = 102;
	public static final int BILLING_ERROR_LOST_CONTEXT = 103;
	public static final int BILLING_ERROR_INVALID_MERCHANT_ID = 104;

	public BillingException(@Value int googleErrorCode) {
		super(googleErrorValue(googleErrorCode));
		mGoogleErrorCode = googleErrorCode;
	}

	@Value public int getGoogleErrorCode() {
		return mGoogleErrorCode;
	}

	public String googleErrorValue() {
		return googleErrorValue(mGoogleErrorCode);
	}

	/**
	 * Unmatched codes leave the builder empty, so 7 gives "Failure to purchase since item is
	 * already owned (7)" while 102 gives just "(102)".
	 */
	private static String googleErrorValue(@Value int googleErrorCode) {
		final StringBuilder msgBuilder = new StringBuilder();
		switch (googleErrorCode) {
			case 1:
				msgBuilder.append("User pressed back or canceled a dialog");
				break;
			case 2:
				msgBuilder.append("Network connection is down");
				break;
			case 3:
				msgBuilder.append("Billing API version is not supported for the type requested");
				break;
			case 4:
				msgBuilder.append("Requested product is not available for purchase");
				break;
			case 5:
				msgBuilder.append("Invalid arguments provided to the API");
				break;
			case 6:
				msgBuilder.append("Fatal error during the API action");
				break;
			case 7:
				msgBuilder.append("Failure to purchase since item is already owned");
				break;
			case 8:
				msgBuilder.append("Failure to consume since item is not owned");
				break;
		}
		// The space is added only after a description, so unknown codes get no leading blank.
		if (msgBuilder.length() > 0) {
			msgBuilder.append(' ');
		}
		return msgBuilder.append('(').append(googleErrorCode).append(')').toString();
	}

	/**
	 * Codes outside the seven listed constants, including 1 through 8, fall through to "Other
	 * error (n)".
	 */
	public static String errorValue(@Value int errorCode) {
		switch(errorCode) {
			case BILLING_ERROR_FAILED_LOAD_PURCHASES:
				return "Load purchase failed (" + errorCode + ")";
			case BILLING_ERROR_FAILED_TO_INITIALIZE_PURCHASE:
				return "Purchase init failed (" + errorCode + ")";
			case BILLING_ERROR_INVALID_SIGNATURE:
				return "Invalid signature (" + errorCode + ")";
			case BILLING_ERROR_LOST_CONTEXT:
				return "Context was lost (" + errorCode + ")";
			case BILLING_ERROR_INVALID_MERCHANT_ID:
				return "Invalid merchant id (" + errorCode + ")";
			case BILLING_ERROR_CONSUME_FAILED:
				return "Consume failed (" + errorCode + ")";
			case BILLING_ERROR_SKU_DETAILS_FAILED:
				return "SKU details failed (" + errorCode + ")";

		}
		return "Other error (" + errorCode + ")";
	}
}
