/*
 * Applies a completed purchase to the game and reports it. Its static state is the two price
 * tables filled once by initPrices, the public pendingPurchases list matched by product label, the
 * donator flag and the last purchase time. processPurchase parses the amount from the product id,
 * credits coins or gold, and starts a signed billing report and payment tracking. It then delivers
 * a matching pending artifact, marks the player as donator and queues the progress values for
 * saving. If initPrices has not run, every report carries a price of 0.
 */
package calmevan.cc.billing;

import com.elravo.gistat2.GIStat;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import com.calmevan.social.advertisment.AdTracker;
import calmevan.cc.game.Game;
import calmevan.cc.objects.artifact.ArtifactRef;
import calmevan.cc.objects.player.PlayerSaveData;
import calmevan.cc.offer.MarketManager;
import calmevan.cc.utils.stats.TattooType;

public final class PurchaseProcessor
{
   private static boolean initialized = false;

   private static Map<Integer, Float> coinPrices = new TreeMap<Integer, Float>();
   private static Map<Integer, Float> moneyPrices = new TreeMap<Integer, Float>();

   public static long lastPurchaseTime = 0;
   public static boolean donator = false;
   public static ArrayList<ArtifactRef> pendingPurchases = new ArrayList<ArtifactRef>();

   /**
    * Linear search for the first pending entry whose label equals the product id, or null when
    * none does.
    */
   private static ArtifactRef findPending(final String productId) {
       for (final ArtifactRef pendingPurchase : pendingPurchases) {
           if (pendingPurchase.label.equals(productId)) {
               return pendingPurchase;
           }
       }

       return null;
   }

    /**
     * Only the first call fills the tables; later calls return at once. Keys are the credited
     * amounts: coins as parsed, and gold as the gold total, so 150 money units are looked up under
     * 15000.
     */
    public static void initPrices()
    {
        if (initialized == false)
        {
            initialized = true;
        }
        else
        {
            return;

        }

        coinPrices.put(1, 0.01f);

        coinPrices.put(45, 2.99f);
        coinPrices.put(110, 6.99f);
        coinPrices.put(330, 19.99f);
        coinPrices.put(900, 49.99f);
        coinPrices.put(1900, 99.99f);

        moneyPrices.put(100, 0.01f);

        moneyPrices.put(6000, 2.99f);
        moneyPrices.put(15000, 6.99f);
        moneyPrices.put(45000, 19.99f);
        moneyPrices.put(120000, 49.99f);
        moneyPrices.put(250000, 99.99f);

        // Each price has two amounts, for example 45 and 67 coins both at 2.99, so either amount
        // is reported with that price.
        coinPrices.put(67, 2.99f);
        coinPrices.put(162, 6.99f);
        coinPrices.put(480, 19.99f);
        coinPrices.put(1275, 49.99f);
        coinPrices.put(2650, 99.99f);

        moneyPrices.put(9000, 2.99f);
        moneyPrices.put(22000, 6.99f);
        moneyPrices.put(65000, 19.99f);
        moneyPrices.put(170000, 49.99f);
        moneyPrices.put(350000, 99.99f);
    }

    public static void processPurchase(String productId, String payload)
    {
        // the last four characters of the product id hold the amount
        if (productId.contains("coins"))
        {
            // An id containing coins and ending in 0110 credits 110 coins, reported at 6.99. coins
            // is tested first, so an id containing both words counts as coins. An id with fewer
            // than four trailing digits throws out of the method before anything else runs.
            int iCoins = Integer.parseInt(productId.substring(productId.length() - 4, productId.length()));

            // Without a current player nothing is credited and no report is sent, but tracking,
            // pending delivery and saving below still run.
            if (Game.instance != null && Game.instance.getLevel() != null && Game.instance.getLevel().getPlayer() != null && Game.instance.getLevel().getPlayer().appearance != null)
            {
                Game.instance.getLevel().getPlayer().appearance.addCoins(iCoins);

                // An amount missing from the table, or tables not yet filled, is reported with
                // price 0.
                BillingUtils.startRequest(2, coinPrices.containsKey(iCoins) ? coinPrices.get(iCoins) : 0f, iCoins, payload);

                try
                {
                    // A missing price makes the unboxing throw; the catch skips only the
                    // offer-wall tracking.
                    com.garsanex.offerwall.OfferWall.trackPayment(Double.valueOf(coinPrices.get(iCoins)));
                }
                catch (Exception ignore)
                {
                }
            }
        }
        else if (productId.contains("money"))
        {
            int iMoney = Integer.parseInt(productId.substring(productId.length() - 4, productId.length()));

            if (Game.instance != null && Game.instance.getLevel() != null && Game.instance.getLevel().getPlayer() != null && Game.instance.getLevel().getPlayer().appearance != null)
            {
                // An id ending in 0150 credits 15000 gold, 100 per parsed unit, and is reported at
                // 6.99.
                Game.instance.getLevel().getPlayer().appearance.addGold(iMoney * 100);

                BillingUtils.startRequest(1, moneyPrices.containsKey(iMoney * 100) ? moneyPrices.get(iMoney * 100) : 0f, iMoney * 100, payload);

                try
                {
                    com.garsanex.offerwall.OfferWall.trackPayment(Double.valueOf(moneyPrices.get(iMoney * 100)));
                }
                catch (Exception ignore)
                {
                }
            }
        }

        // donator still holds its value from before this purchase: while it is false the event is
        // FirstPayment, and since it is set true below, later purchases go to Payment.
        if (!donator)
        {
            try
            {
                AdTracker.getInstance().trackEvent("FirstPayment", payload+"", payload+"");
            }
            catch (Exception ignore)
            {
            }
        }
        else
        {
            try
            {
                AdTracker.getInstance().trackEvent("Payment", payload+"", payload+"");
            }
            catch (Exception ignore)
            {
            }
        }

        try
        {
            // Order accepted, add to inventory
            ArtifactRef pending = findPending(productId);

            if (pending != null)
            {
                if (Game.instance.getLevel() != null && Game.instance.getLevel().getPlayer() != null && Game.instance.getLevel().getPlayer().getItemManager() != null)
                {

                    // A weapon adds its id to list one and gives the item with its ammo count;
                    // anything else gives one item, plus repGain reputation of the tattoo's type
                    // when there is a tattoo.
                    if (pending.artifact.isWeapon())
                    {
                        Game.instance.getLevel().getPlayer().appearance.getListOne().add(pending.artifact.artifactId);
                        Game.instance.getLevel().getPlayer().getItemManager().addItem(pending.artifact.artifactId, pending.artifact.ammo);
                    }
                    else
                    {
                        Game.instance.getLevel().getPlayer().getItemManager().addItem(pending.artifact.artifactId, 1);

                        if (pending.artifact.tattoo != null)
                        {
                            Game.instance.getLevel().getPlayer().appearance.addReputation(TattooType.fromTypeId(pending.artifact.tattoo.getId()), pending.artifact.repGain);
                        }
                    }
                }
            }

            // When nothing matched, remove(null) is called and leaves the list unchanged.
            pendingPurchases.remove(pending);
        }
        catch (Exception ignore)
        {

        }

        // Set only after the tracking above so that the event choice saw the old value; the four
        // queued saves store these values together with the market and bank sales.
        lastPurchaseTime = System.currentTimeMillis();
        donator = true;

                    PlayerSaveData.getExistingInstance().queueProgressSave("last_purchase", Long.valueOf(lastPurchaseTime));
                    PlayerSaveData.getExistingInstance().queueProgressSave("donator", Boolean.valueOf(donator));
                    PlayerSaveData.getExistingInstance().queueProgressSave("market", MarketManager.marketSales);
                    PlayerSaveData.getExistingInstance().queueProgressSave("bank", MarketManager.bankSales);

        try {
            // The category repeats the coins test used above; any failure of the statistics call
            // is ignored.
            GIStat.realPayment(3000, (productId.contains("coins")) ? "coins" : "money", productId, 0, payload);
        }
        catch (Exception ignored)
        {

        }
    }
}
