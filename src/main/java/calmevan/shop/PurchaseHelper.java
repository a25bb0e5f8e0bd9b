/*
 * Spends player currency on shop artifacts and grants them. Each purchase path looks up an active
 * Sale through MarketManager, scales the artifact's base prices by it and rounds up, checks the
 * matching balance in the player's PlayerData, deducts it and adds the item through the item
 * manager. When a balance is short, showNotEnoughMessage offers a dialog that leads to the bank.
 * One currency at most is charged per purchase, chosen by a fixed order that differs between
 * methods.
 */
package calmevan.shop;

import calmevan.cc.assets.SoundManager;
import calmevan.cc.game.Game;
import calmevan.cc.huds.dialogs.MessageDialog;
import calmevan.game.huds.objects.primitive.BoxBase;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.artifact.Artifact;
import calmevan.cc.objects.artifact.ArtifactRegistry;
import calmevan.cc.objects.player.PlayerCharacter;
import calmevan.cc.objects.player.PlayerData;
import calmevan.cc.offer.MarketManager;
import calmevan.cc.offer.Sale;
import calmevan.cc.progress.PhoneManager;
import calmevan.cc.reward.CurrencyType;

public final class PurchaseHelper
{
	public static void showNotEnoughMessage(final CurrencyType type)
	{
		// Only Money and Coin get a message; any other type returns without showing a dialog.
		String text = "";
		if(type == CurrencyType.Money)
			text += LocaleManager.translate("NotEnoughMoney1");
		else if(type == CurrencyType.Coin)
			text += LocaleManager.translate("NotEnoughMoney2");
		else
			return;
		text += "\n" + LocaleManager.translate("BankInvite");
		// The dialog title repeats the BankInvite text; its two buttons run OpenBankAction and
		// NoOpAction.
		MessageDialog dialog = new MessageDialog(LocaleManager.translate("BankInvite"), text, LocaleManager.translate("toBankCaption"), LocaleManager.translate("Close"), new OpenBankAction(), new NoOpAction());
		dialog.show();
	}
	public static void purchase(final Artifact artifact)
	{
		final Sale s = MarketManager.findMarketSale(artifact.artifactId);

		// A sale multiplies the price by chargePrice and rounds up, e.g. 99 at 0.5 gives
		// ceil(49.5) = 50; with no sale the base price stands.
		final int tMoney = (int)Math.ceil(artifact.priceMoney1 * (s != null ? s.chargePrice : 1));
		final int tCoin = (int)Math.ceil(artifact.priceMoney2 * (s != null ? s.chargePrice : 1));

        boolean canBuy = false;
		// Money comes first: coins are checked only when the money price is zero, and an item with
		// both prices at zero leaves canBuy false.
		if (tMoney != 0) // money
		{
            if (Game.instance.getLevel().getPlayer().appearance.getGold() < tMoney)
            {
                Game.resumeInput();
                showNotEnoughMessage(CurrencyType.Money);
                canBuy = false;
            }
            else
            {
                Game.instance.getLevel().getPlayer().appearance.addGold(-tMoney);
                canBuy = true;
            }
		}
		else if (tCoin != 0) // coins
		{
            if (Game.instance.getLevel().getPlayer().appearance.getCoins() < tCoin)
            {
                Game.resumeInput();
                showNotEnoughMessage(CurrencyType.Coin);
                canBuy = false;
            }
            else
            {
                Game.instance.getLevel().getPlayer().appearance.addCoins(-tCoin);
                canBuy = true;
            }
		}
        if(canBuy)
        {
            SoundManager.playClickBuy();
            // Weapons are added with artifact.ammo as the count; this method adds no item for
            // other artifacts.
            if(artifact.isWeapon())
                Game.instance.getLevel().getPlayer().getItemManager().addItem(artifact.artifactId, artifact.ammo);
        }
	}
	public static void purchaseAndMark(final Artifact artifact, BoxBase box)
	{
        final PlayerData playerData = Game.instance.getLevel().getPlayer().appearance;
		final Sale s = MarketManager.findMarketSale(artifact.artifactId);

		// Unlike purchase, coins are checked first, then money, then respect, and an artifact with
		// no positive price is free.
		final int tMoney = (int)Math.ceil(artifact.priceMoney1 * (s != null ? s.buyPrice : 1));
		final int tCoin = (int)Math.ceil(artifact.priceMoney2 * (s != null ? s.buyPrice : 1));

		boolean canBuy = false;
		if (tCoin > 0) // coins
		{
            if (playerData.getCoins() < tCoin)
            {
                if (playerData.getListOne().contains(artifact.artifactId)) // если предмет уже в списке купленных, возвращаем ему состояние Bought
                    box.refreshState(ItemState.Bought);
                showNotEnoughMessage(CurrencyType.Coin);
                canBuy = false;
            }
            else
            {
				playerData.addCoins(-tCoin);
                canBuy = true;
            }
		}
		else if (tMoney > 0) // money
		{
            if (playerData.getGold() < tMoney)
            {
                showNotEnoughMessage(CurrencyType.Money);
                canBuy = false;
            }
            else
            {
				playerData.addGold(-tMoney);
                canBuy = true;
            }
		}
		else if (artifact.priceRespect > 0) // respect
		{
            // A respect shortage shows no dialog; it only restores the Bought state for items
            // already in getListOne.
            if (playerData.getRespect() < artifact.priceRespect)
            {
                if (playerData.getListOne().contains(artifact.artifactId)) // если предмет уже в списке купленных, возвращаем ему состояние Bought
                    box.refreshState(ItemState.Bought);
                canBuy = false;
            }
            else
            {
				playerData.addRespect(-artifact.priceRespect);
                canBuy = true;
            }
		}
		else // free
			canBuy = true;

		// Success records the id, grants the item with its ammo count whatever its type, marks the
		// box Bought and plays the sound.
		if (canBuy)
		{
            Game.instance.getLevel().getPlayer().appearance.getListOne().add(artifact.artifactId); // добавили в список купленное
            
            Game.instance.getLevel().getPlayer().getItemManager().addItem(artifact.artifactId, artifact.ammo);
            box.refreshState(ItemState.Bought);
            SoundManager.playClickBuy();
		}
	}
	/**
	 * Попытаться купить предмет по его id.
	 */
	public static boolean tryPurchaseById(final int artifactId)
	{
		// Passes a null box, so tryPurchase skips the box refresh.
		return PurchaseHelper.tryPurchase(ArtifactRegistry.getArtifacts().get(artifactId), null);
	}
	/**
	 * Checks only the currency that would be charged: coins when coinPrice is positive, else
	 * money; shows the shortage dialog on failure and deducts nothing. Zero or negative prices
	 * pass.
	 */
	public static boolean canAfford(final int moneyPrice, final int coinPrice)
	{
		final PlayerCharacter player = Game.instance.getLevel().getPlayer();
		if (coinPrice > 0) // coins
		{
			if (player.appearance.getCoins() < coinPrice)
			{
				showNotEnoughMessage(CurrencyType.Coin);
				return false;
			}
		}
		else if (moneyPrice > 0) // money
		{
			if (player.appearance.getGold() < moneyPrice)
			{
				showNotEnoughMessage(CurrencyType.Money);
				return false;
			}
		}
		return true;
	}
	/**
	 * Same checks as canAfford, but on success it deducts the chosen currency; returns true
	 * without charging when both prices are zero or below.
	 */
	public static boolean deductCost(final int moneyPrice, final int coinPrice)
	{
		final PlayerCharacter player = Game.instance.getLevel().getPlayer();
		if (coinPrice > 0) // coins
		{
			if (player.appearance.getCoins() < coinPrice)
			{
				showNotEnoughMessage(CurrencyType.Coin);
				return false;
			}
			else
				player.appearance.addCoins(-coinPrice);
		}
		else if (moneyPrice > 0) // money
		{
			if (player.appearance.getGold() < moneyPrice)
			{
				showNotEnoughMessage(CurrencyType.Money);
				return false;
			}
			else
				player.appearance.addGold(-moneyPrice);
		}
		return true;
	}
	/**
	 * Покупка предмета.
	 * @return Возвращает true в случае успеха.
	 */
	public static boolean tryPurchase(final Artifact artifact, BoxBase box)
	{
		// Money is checked before coins and respect; a respect shortage returns false without a
		// dialog.
		final Sale s = MarketManager.findMarketSale(artifact.artifactId);
		// Prices are scaled by buyPrice and rounded up, e.g. 30 at 0.75 becomes ceil(22.5) = 23.
		final int tMoney = (int)Math.ceil(artifact.priceMoney1 * (s != null ? s.buyPrice : 1));
		final int tCoin = (int)Math.ceil(artifact.priceMoney2 * (s != null ? s.buyPrice : 1));
		if (tMoney != 0) // money
		{
			if (Game.instance.getLevel().getPlayer().appearance.getGold() < tMoney)
			{
				showNotEnoughMessage(CurrencyType.Money);
				return false;
			}
			else
				Game.instance.getLevel().getPlayer().appearance.addGold(-tMoney);
		}
		else if (tCoin != 0) // coins
		{
			if (Game.instance.getLevel().getPlayer().appearance.getCoins() < tCoin)
			{
				showNotEnoughMessage(CurrencyType.Coin);
				return false;
			}
			else
				Game.instance.getLevel().getPlayer().appearance.addCoins(-tCoin);
		}
		else if (artifact.priceRespect != 0) // respect
		{
			final int tRespect = artifact.priceRespect;
			if (Game.instance.getLevel().getPlayer().appearance.getRespect() < tRespect)
			{
				return false;
			}
			else
				Game.instance.getLevel().getPlayer().appearance.addRespect(-tRespect);
		}
		// With all prices zero the item is still granted, since each price branch is skipped.
		SoundManager.playClickBuy();
		// Weapons get their ammo as the count; other artifacts get a count of 1 and trigger
		// PhoneManager.refreshAll.
		if(artifact.isWeapon())
		{
			Game.instance.getLevel().getPlayer().getItemManager().addItem(artifact.artifactId, artifact.ammo);
			if(box != null)
				box.refreshState(ItemState.Bought);
		}
		else
		{
			Game.instance.getLevel().getPlayer().getItemManager().addItem(artifact.artifactId, 1);
			if(box != null)
				box.refreshState(ItemState.Bought);
			PhoneManager.refreshAll(null);
		}
		return true;
	}
}
