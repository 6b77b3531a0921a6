/*
 * Stand-in for the Facebook SDK (a sign-in and social service, not rebuilt here).
 */
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent
{
    private Uri mContentUrl = null;
    private String mQuote = null;

    public Uri getContentUrl()
    {
        return mContentUrl;
    }

    public String getQuote()
    {
        return mQuote;
    }

    public static class Builder
    {
        private final ShareLinkContent mContent = new ShareLinkContent();

        public Builder setContentUrl(Uri contentUrl)
        {
            mContent.mContentUrl = contentUrl;
            return this;
        }

        public Builder setQuote(String quote)
        {
            mContent.mQuote = quote;
            return this;
        }

        /**
         * Later setters still change the content built here; the SDK builds a new copy each time.
         */
        public ShareLinkContent build()
        {
            return mContent;
        }
    }
}
