/*
 * Plain stand-in for ShareSDK's OneKeyShare module (cn.sharesdk.onekeyshare), a share service
 * that is not rebuilt here: instead of ShareSDK's own panel, show() hands the content to the
 * system's share chooser.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.Platform;

public class OnekeyShare {
    /** The platform whose content the chooser gets: the chosen one, else one the app fills with title, text and URL. */
    private String platform = "Wechat";

    private ShareContentCustomizeCallback callback;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void disableSSOWhenAuthorize() {
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.callback = callback;
    }

    /** Opens an ACTION_SEND chooser with the title, text and URL the callback set. */
    public void show(Context context) {
        Platform.ShareParams params = new Platform.ShareParams();
        if (callback != null) {
            callback.onShare(new Platform(platform), params);
        }
        String text = params.text == null ? "" : params.text;
        if (params.url != null && !text.contains(params.url)) {
            text = text.isEmpty() ? params.url : text + " " + params.url;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, params.title);
        send.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, params.title);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
