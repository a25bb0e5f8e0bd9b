/*
 * Keeps the billing endpoint and secret as package statics, computes hex MD5 signatures, and
 * starts each billing report on its own new thread.
 */
package calmevan.cc.billing;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class BillingUtils
{


    static String baseUrl = "http://shop.example/billing?";

    public static String getSecret()
    {
        return secret;
    }

    static String secret = "YOUR_BILLING_SECRET";


    /**
     * Hashes the bytes in the platform default charset and returns 32 lowercase hex digits, or
     * null when MD5 is unavailable. toString(16) drops leading zeros, so a digest whose first byte
     * is 0x0A gives 31 digits and one 0 is added.
     */
    public static String md5(final String s)
    {
        String digest;

        try
        {
            final MessageDigest md = MessageDigest.getInstance("MD5");
            final byte[] messageDigest = md.digest(s.getBytes());
            final BigInteger number = new BigInteger(1, messageDigest);
            String md5 = number.toString(16);
            digest = md5;
            // left-pad to 32 hex digits
            if (md5.length() < 32)
            {
                for (int i = md5.length(); i < 32; ++i)
                {
                    md5 = (digest = "0" + md5);
                }
            }
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();

            digest = null;
        }
        return digest;
    }

    public static void startRequest(int gameId, float rAmount, int coinAmount, String orderId)
    {
        // Returns at once; each call starts a new thread, and the caller gets no result or error.
        new Thread(new BillingRequestTask(gameId, rAmount, coinAmount, orderId)).start();
    }
}
