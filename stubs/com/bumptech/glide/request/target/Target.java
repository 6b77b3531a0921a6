/*
 * Stand-in for Glide (not servable here): what a resource is loaded into.
 */
package com.bumptech.glide.request.target;

public interface Target<R>
{
}
