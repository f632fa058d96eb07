/*
 * Callback contract for reacting to a social network's login and logout, without any per-network
 * data.
 */
package com.gardenor.core.socialnetwork.interfaces;

import com.gardenor.core.socialnetwork.models.EasySocialNetwork;

public interface IEasyCommonAuthenticationListener<K> {
    void onLoginSuccess(EasySocialNetwork provider);
    void onLogout(EasySocialNetwork provider);
}
