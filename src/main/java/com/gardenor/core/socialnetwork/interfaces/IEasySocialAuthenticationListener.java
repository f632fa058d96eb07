/*
 * Callback contract for one network's authentication outcome; on success it also receives
 * network-specific data typed by K.
 */
package com.gardenor.core.socialnetwork.interfaces;

import com.gardenor.core.socialnetwork.models.EasySocialNetwork;

public interface IEasySocialAuthenticationListener<K> {
    void onLoginSuccess(EasySocialNetwork network, K socialInfos);
    void onLogout(EasySocialNetwork network);
    void onCancel(EasySocialNetwork network);
    void onError(EasySocialNetwork network, Exception e);
}
