/*
 * Stand-in for the Facebook SDK (a sign-in and social service, not rebuilt here): the result of a
 * share names what was shared.
 */
package com.facebook.share;

import com.facebook.share.model.ShareLinkContent;

public interface Sharer
{
    class Result
    {
        private final ShareLinkContent mContent;

        public Result(ShareLinkContent content)
        {
            mContent = content;
        }

        @Override
        public String toString()
        {
            return "shared " + mContent.getContentUrl() + " \"" + mContent.getQuote() + "\"";
        }
    }
}
