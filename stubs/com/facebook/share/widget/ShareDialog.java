/*
 * Stand-in for the Facebook SDK (a sign-in and social service, not rebuilt here): no dialog
 * opens and nothing is posted; showing reports the content back to the registered callback as
 * shared.
 */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog
{
    public enum Mode
    {
        AUTOMATIC
    }

    private FacebookCallback<Sharer.Result> mCallback = null;

    public ShareDialog(Activity activity)
    {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback)
    {
        mCallback = callback;
    }

    /**
     * Reports success without the SDK's dialog.
     */
    public void show(ShareLinkContent content, Mode mode)
    {
        if(mCallback != null)
            mCallback.onSuccess(new Sharer.Result(content));
    }
}
