/*
 * Callback interface whose single method signals that SDK initialization succeeded.
 */
package com.dralarix.zenridex;

public interface IFusionAdSDKListener {
    void onSdkInitSuccess();
}
