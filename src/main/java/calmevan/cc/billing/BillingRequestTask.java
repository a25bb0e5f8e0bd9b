/*
 * Sends one purchase report to the billing server on whatever thread runs it. run first makes sure
 * a user is registered. It then collects the ids and amounts into a key-sorted map, signs them
 * with an MD5 of their concatenation plus the shared secret, and sends everything as a GET query
 * appended to BillingUtils.baseUrl.
 */
package calmevan.cc.billing;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

import com.calmevan.social.SocialUtils;
import calmevan.cc.game.Game;

final class BillingRequestTask implements Runnable
{
    private final int gameId;
    private final float rAmount;
    private final int coinAmount;
    private final String orderId;

    BillingRequestTask(int g, float r, int gA, String o)
    {
        gameId = g;
        rAmount = r;
        coinAmount = gA;
        orderId = o;
    }

    public final void run()
    {
        try
        {
            // Registration runs first when no user id is known; the id is read again further down.
            if (Game.instance.getLevel() == null  ||
                    Game.instance.getLevel().getPlayer() == null ||
                    Game.instance.getLevel().getPlayer().appearance == null ||
                    Game.instance.getLevel().getPlayer().appearance.getUserId() == 0)
            {
                SocialUtils.register();
            }

            // 1. md5

            StringBuilder sb = new StringBuilder();

            String android_id = android.provider.Settings.Secure.getString(Game.instance.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

            // TreeMap keeps the keys in ascending order (gamount, gid, id, order, ramount, user),
            // so the signed string and the query list them the same way whatever the put order.
            Map<String, String> toPost = new TreeMap<String, String>();

            toPost.put("gid", String.valueOf(gameId));
            toPost.put("gamount", String.valueOf(coinAmount));
            toPost.put("ramount", String.valueOf(rAmount));
            toPost.put("order", orderId);
            toPost.put("user", android_id);
            // An empty id is sent when the user id is still 0.
            toPost.put("id", Game.instance.getLevel().getPlayer().appearance.getUserId() != 0 ? Game.instance.getLevel().getPlayer().appearance.getUserId() + "" : "");

            // With gid 2, 45 coins, amount 2.99, order A and no user id, the string starts
            // gamount=45gid=2id=order=Aramount=2.99user= followed by the device id, with nothing
            // between the pairs.
            for (Entry<String, String> e : toPost.entrySet())
            {
                sb.append(e.getKey()).append("=").append(e.getValue());
            }

            // The shared secret follows the last pair and is itself never sent.
            sb.append(BillingUtils.getSecret());

            String md5 = BillingUtils.md5(sb.toString());

            // sig is added after signing, so it is sent but not signed, and it sorts between
            // ramount and user. A null digest means no sig is sent.
            if (md5 != null)
                toPost.put("sig", md5);

            // 2. request

            StringBuilder ss = new StringBuilder();

            for (Entry<String, String> e : toPost.entrySet())
            {
                ss.append(e.getKey()).append("=").append(e.getValue()).append("&");
            }

            // Drops the trailing ampersand; the map always holds entries here, so there is always
            // one to drop.
            ss.deleteCharAt(ss.length() - 1);

            String postData = ss.toString();

            // Values are appended without URL encoding, so they must not contain characters such
            // as & or =.
            URL url = new URL(BillingUtils.baseUrl + postData);

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // A connect or read timeout of seven seconds surfaces as an IOException and ends in
            // the catch below.
            conn.setReadTimeout(7000);
            conn.setConnectTimeout(7000);
            conn.setRequestMethod("GET");

            InputStream is = conn.getInputStream();

            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            int i;
            // The response body is drained byte by byte before the streams are closed and the
            // connection dropped.
            while((i = is.read()) != -1)
            {
                baos.write(i);
            }

            baos.close();

            is.close();

            conn.disconnect();

        }
        catch (MalformedURLException e)
        {
            // Only URL and I/O failures are caught here; any other exception ends the thread.
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

    }

}
