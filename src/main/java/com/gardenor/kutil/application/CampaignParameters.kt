/*
 * Holds optional UTM fields and turns them into a URL-encoded query string used as the store
 * referrer.
 */
package com.gardenor.kutil.application

import java.net.URLEncoder

data class CampaignParameters(
		private val source: String? = null,
		private val medium: String? = null,
		private val content: String? = null,
		private val campaign: String? = null
) {
	/**
	 * Null fields are dropped and order is kept. For example, source "a b" with the other fields
	 * null gives utm_source=a+b, and all null gives "".
	 */
	fun toParams(): String = mapOf(
			"utm_source" to source,
			"utm_medium" to medium,
			"utm_content" to content,
			"utm_campaign" to campaign
	)
			.filterValues { it != null }
			.entries
			.joinToString("&") { "${it.key}=${URLEncoder.encode(it.value, "UTF-8")}" }
}
