/*
 * Stand-in for Glide (not servable here): a change made to a decoded resource.
 */
package com.bumptech.glide.load;

public interface Transformation<T>
{
    /**
     * This takes the bare resource, unlike Glide, which also passes a context and the target size.
     */
    T transform(T resource);
}
