/*
 * Hashes a string with MD5 and renders the digest as lowercase hexadecimal.
 */
package com.welronor.utility;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class security
{
    public static String md5(String input)
    {
        try
        {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            digest.reset();
            // getBytes uses the platform default charset, so the hash of non-ASCII input depends
            // on that charset.
            digest.update(input.getBytes());
            byte[] messageDigest = digest.digest();

            // Create Hex String
            int length = messageDigest.length;
            StringBuilder hexString = new StringBuilder(length << 1); // x2
            for(int i = 0; i < length; i++)
            {
                // Masking before the shift drops the sign extension of a negative byte; 0xAB gives
                // 'a' then 'b', so the 16-byte digest becomes 32 characters.
                hexString.append(Character.forDigit((messageDigest[i] & 0xf0) >> 4, 16)); // append HIGH character
                hexString.append(Character.forDigit(messageDigest[i] & 0x0f, 16)); // append LOW character
            }
            return hexString.toString();
        }
        catch(NoSuchAlgorithmException e)
        {
            e.printStackTrace();
            return null;
        }
    }
}
