/*
 * Stand-in for Crashlytics (not served here): a kit that reports nothing.
 */
package com.crashlytics.android;

public class Crashlytics
{
}
