/*
 * Stand-in for the Facebook SDK (a sign-in and social service, not rebuilt here).
 */
package com.facebook;

public class FacebookException extends RuntimeException
{
}
