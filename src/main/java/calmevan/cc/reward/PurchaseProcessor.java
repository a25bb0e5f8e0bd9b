/*
 * Carries out the purchase of option val from an ItemSource. For a currency source, it starts a
 * store purchase of a product id built from the amount, enlarged when a matching bank sale exists.
 * For a stat source, it spends in-game coins and adds mastery. It returns true when a purchase is
 * started or applied, and false otherwise.
 */
package calmevan.cc.reward;

import java.text.DecimalFormat;

import calmevan.cc.game.Game;
import calmevan.cc.offer.MarketManager;
import calmevan.cc.offer.Sale;
import calmevan.cc.objects.artifact.Artifact;
import calmevan.cc.objects.artifact.ArtifactRef;
import calmevan.cc.objects.artifact.ArtifactRegistry;
import calmevan.shop.PurchaseHelper;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.stats.StatType;

public final class PurchaseProcessor {

	public static boolean purchase(int val, ItemSource src) {
		
		// A currency other than Coin or Money breaks out, fails the StatType check and returns
		// false.
		if(src instanceof CurrencyType) {
			switch((CurrencyType)(src)) {
			case Coin:
				DecimalFormat df = new DecimalFormat("0000");
				// Count is the truncated amount plus the truncated rate, formatted to four digits,
				// e.g. 480 + 20 gives suffix "0500".
				int btcCount = (int)((int)(CurrencyType.Coin.getAmount(val))+(int)CurrencyType.Coin.getRate(val));									
				String bankKey = "com.elravo.crimestory.coins"+df.format(btcCount);
								
				{
					// The bank sale is looked up under the pre-bonus product id; a match adds the
					// bonus, changes the purchased id, and queues its artefact paired with that
					// new id.
					Sale bankSale = MarketManager.findBankSale(bankKey);
					if(bankSale!=null) {
						btcCount += (int)(CurrencyType.Coin.getBonus(val));
						if(bankSale.artefactId > 0)
							calmevan.cc.billing.PurchaseProcessor.pendingPurchases.add(new ArtifactRef(
									(Artifact)ArtifactRegistry.getArtifacts().get(bankSale.artefactId),
									"com.elravo.crimestory.coins"+df.format(btcCount)));
					}
				}
				
				Game.instance.getBillingManager().getStore().purchase("com.elravo.crimestory.coins"+df.format(btcCount));
				return true;
			case Money:
				df = new DecimalFormat("0000");
								
				// The sum is divided by 100 before formatting, e.g. amount 9000 and rate 1000 give
				// 10000 / 100 = 100, suffix "0100".
				int btcCount1 = (int)((int)(CurrencyType.Money.getAmount(val))+(int)CurrencyType.Money.getRate(val))/100;
								
				String bankKey1 = "com.elravo.crimestory.money"+df.format(btcCount1);
				
				{
					Sale bankSale = MarketManager.findBankSale(bankKey1);
					if(bankSale!=null) {
						// The bonus is also integer-divided by 100, so a bonus below 100 adds
						// nothing.
						btcCount1 += (int)(CurrencyType.Money.getBonus(val))/100;
						if(bankSale.artefactId > 0)
							calmevan.cc.billing.PurchaseProcessor.pendingPurchases.add(new ArtifactRef(
									(Artifact)ArtifactRegistry.getArtifacts().get(bankSale.artefactId),
									"com.elravo.crimestory.money"+df.format(btcCount1)));
					}
				}
				
				// Logs the id built from the undivided sum, which differs from the id purchased on
				// the next line.
				Logger.debug("DD","com.elravo.crimestory.money"+df.format(((int)(CurrencyType.Money.getAmount(val))+(int)CurrencyType.Money.getRate(val))));
				Game.instance.getBillingManager().getStore().purchase("com.elravo.crimestory.money"+df.format(btcCount1));
				return true;
			default:
				break;
			}
		}
		
		if(src instanceof StatType) {
			StatType statType = (StatType)src;
						
			// Deducts the truncated price and adds the truncated amount plus rate as mastery only
			// when coins cover the price; otherwise it shows the not-enough message and returns
			// false.
			if(Game.instance.getLevel().getPlayer().appearance.getCoins()>=statType.getPrice(val)) {
				Game.instance.getLevel().getPlayer().appearance.addCoins(-(int)(statType.getPrice(val)));		       	
				Game.instance.getLevel().getPlayer().appearance.addMastery(statType, (int)(statType.getAmount(val)+statType.getRate(val)));			        
				return true;
			}
			else {
				PurchaseHelper.showNotEnoughMessage(CurrencyType.Coin);
			}
		}
		return false;
	}
	
	
}
