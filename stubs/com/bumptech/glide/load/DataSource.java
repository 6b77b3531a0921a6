/*
 * Stand-in for Glide (not servable here): where a loaded image came from.
 */
package com.bumptech.glide.load;

public enum DataSource
{
    /**
     * Only LOCAL is defined, unlike Glide, which also has remote and cache sources.
     */
    LOCAL
}
