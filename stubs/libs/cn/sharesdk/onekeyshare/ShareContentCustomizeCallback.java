/*
 * Plain stand-in for ShareSDK's OneKeyShare module (cn.sharesdk.onekeyshare), a share service
 * that is not rebuilt here.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

/** Lets the app set the content for the platform being shared to. */
public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
