/*
 * Holds the package's C2D_MESSAGE permission name as a constant.
 */
package com.welronor.talibabastone;

public final class Manifest
{
    public final static class permission
    {
        public final static String C2D_MESSAGE = "com.welronor.talibabastone.permission.C2D_MESSAGE";
    }
}
