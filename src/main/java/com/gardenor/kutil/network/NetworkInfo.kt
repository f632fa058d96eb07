package com.gardenor.kutil.network

/**
 * This class stores all the information relevant to an active network.
 */
data class NetworkInfo(
        @NetworkType
        val networkType: Int = NONE,
        val specificNetworkType: String? = null,
        val networkName: String? = null,
        val connected: Boolean = false
)
