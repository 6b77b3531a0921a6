/*
 * Logs a key hash for each certificate that signed a given package. Each hash is SHA-1 over the
 * certificate bytes, base64 encoded, and goes to a debug log line. A failed package lookup or a
 * missing digest algorithm is logged as an error, and the method then returns normally.
 */
package com.welronor.utility;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class fb
{
    private static final String LOG_TAG = "fb";

    /**
     * Logs the base64 SHA-1 hash of each signing certificate of the package, the key hash that
     * Facebook asks for.
     */
    public static void getFBHashKey(Activity activity, String packageName)
    {
        try
        {
            PackageInfo info = activity.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // A package info with no signature array logs nothing.
            if(info.signatures == null)
                return;
            for(Signature signature : info.signatures)
            {
                // Each signature gets its own digest, so every hash covers one certificate only.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // NO_WRAP keeps the base64 text on one log line with no trailing newline.
                Log.d(LOG_TAG, "KeyHash: " + Base64.encodeToString(md.digest(), Base64.NO_WRAP));
            }
        }
        catch(PackageManager.NameNotFoundException | NoSuchAlgorithmException e)
        {
            // The error line names the package that was asked for, and the exception is not
            // rethrown.
            Log.e(LOG_TAG, "getFBHashKey(" + packageName + ") -> " + e);
        }
    }
}
