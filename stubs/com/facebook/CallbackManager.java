/*
 * Stand-in for the Facebook SDK (a sign-in and social service, not rebuilt here).
 */
package com.facebook;

public class CallbackManager
{
    public static class Factory
    {
        public static CallbackManager create()
        {
            return new CallbackManager();
        }
    }
}
