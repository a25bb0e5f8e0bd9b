/*
 * Keeps server-provided sales in two maps keyed by sale id. Market sales are matched by artefact
 * id and bank sales by store item id. loadSales fetches JSON, adds only ids new to both maps, then
 * queues purchase state and both maps for saving. Lookups and getActiveSales start a sale's timer
 * by changing timeSpent from -1 to 0. tickActiveSales advances only started sales, so a sale
 * counts time once it is first shown or looked up.
 */
package calmevan.cc.offer;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

import com.calmevan.social.SocialUtils;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import calmevan.cc.billing.BillingUtils;
import calmevan.cc.billing.PurchaseProcessor;
import calmevan.cc.game.Game;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.player.JobHints;
import calmevan.cc.objects.player.PlayerSaveData;
import calmevan.cc.sales.CrimeStoryUpdate;
import calmevan.cc.service.AlarmBroadcastReciever;
import calmevan.cc.service.ServiceMain;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MarketManager {

	/**
	 * Returns the first available market sale for the artefact, in ascending sale id, and starts
	 * its timer.
	 */
	public static Sale findMarketSale(int artefactId) {
		for(Map.Entry<Integer, Sale> e:marketSales.entrySet()) {
			if(e.getValue().artefactId==artefactId&&e.getValue().isAvailable()) {
				if(e.getValue().timeSpent==-1) e.getValue().timeSpent = 0;
				return e.getValue();
			}
		}
		return null;
	}
	
	/**
	 * The same as findMarketSale, but matches bank sales on itemId.
	 */
	public static Sale findBankSale(String itemId) {
		for(Map.Entry<Integer, Sale> e:bankSales.entrySet()) {
			if(e.getValue().itemId.equals(itemId)&&e.getValue().isAvailable()) {
				if(e.getValue().timeSpent==-1) e.getValue().timeSpent = 0;
				return e.getValue();
			}
		}
		return null;
		
	}
	
	public static void loadSales() {
		try {
			// A null response, from a missing player or a failed fetch or parse, skips both merges
			// and the saves.
			JSONObject obj = MarketManager.requestSalesJson();
			
			if(obj!=null) {
				try {
					// A missing "market" array only skips to "bank"; a malformed entry stops the
					// remaining market entries.
					JSONArray array = obj.getJSONArray("market");
					for(int i=0;i<array.length();i++) {
						Sale sale = new Sale(array.getJSONObject(i));
						// Checks the id against both maps, so a sale already present is never
						// replaced by newer server data.
						if(!MarketManager.hasSale(sale.saleId))
							MarketManager.marketSales.put(sale.saleId, sale);
					}
				} catch(JSONException e) { }
				try {
					JSONArray array = obj.getJSONArray("bank");
					for(int i=0;i<array.length();i++) {
						Sale sale = new Sale(array.getJSONObject(i));
						if(!MarketManager.hasSale(sale.saleId))
							MarketManager.bankSales.put(sale.saleId,sale);	
					}		
				} catch(JSONException e) { }				
				
				// These saves run only after a non-null response and include sales loaded earlier.
				PlayerSaveData.getExistingInstance().queueProgressSave("last_purchase",PurchaseProcessor.lastPurchaseTime);
				PlayerSaveData.getExistingInstance().queueProgressSave("donator",PurchaseProcessor.donator);
				PlayerSaveData.getExistingInstance().queueProgressSave("market",MarketManager.marketSales);
				PlayerSaveData.getExistingInstance().queueProgressSave("bank",MarketManager.bankSales);				
			}
		} catch(Exception e) { }
	}
	
	public static void reset() {
		bankSales = new TreeMap<Integer, Sale>();
		marketSales = new TreeMap<Integer, Sale>();
		updates = new TreeSet<CrimeStoryUpdate>();		
	}
	
	private static boolean hasSale(int saleId) {
		return marketSales.get(saleId)!=null || bankSales.get(saleId)!=null;
	}
	
	
	
	/**
	 * Lists market sales first and then bank sales, each in ascending sale id, starting the timer
	 * of each returned sale.
	 */
	public static ArrayList<Sale> getActiveSales() {
		ArrayList<Sale> sales = new ArrayList<Sale>();
		
		for(Map.Entry<Integer, Sale> set:marketSales.entrySet()) {
			if(set.getValue().isAvailable()) {
				if(set.getValue().timeSpent == -1) set.getValue().timeSpent = 0;
				sales.add(set.getValue());
			}
		}

		for(Map.Entry<Integer, Sale> set:bankSales.entrySet()) {
			if(set.getValue().isAvailable()) {
				if(set.getValue().timeSpent == -1) set.getValue().timeSpent = 0;
				sales.add(set.getValue());
			}
		}
		
		return sales;
	}
	
	/**
	 * An exception from any sale silently ends the tick for all sales after it.
	 */
	public static void tickActiveSales() {
		try {
			for(Map.Entry<Integer, Sale> set:marketSales.entrySet()) {
				if(set.getValue().isAvailable() && set.getValue().timeSpent!=-1) {
					set.getValue().addElapsedTime();				
				}
			}
	
			for(Map.Entry<Integer, Sale> set:bankSales.entrySet()) {
				if(set.getValue().isAvailable() && set.getValue().timeSpent!=-1) {
					set.getValue().addElapsedTime();
				}
			}
		}catch(Exception e) {		
		}
	}	

	/**
	 * Needs a level, player and appearance. It sends id, code (empty when absent), lang and apk
	 * (omitted when the package lookup fails), then sig. Any fetch or JSON error returns null.
	 */
	private static JSONObject requestSalesJson() {		
		if(Game.instance.getLevel()!=null&&Game.instance.getLevel().getPlayer()!=null&&Game.instance.getLevel().getPlayer().appearance!=null) {
			StringBuilder sb = new StringBuilder(MarketManager.serverUrl);
			QueryParams params = new QueryParams();
			params.put("id", Game.instance.getLevel().getPlayer().appearance.getUserId()+"");
			params.put("code", (Game.instance.getLevel().getPlayer().appearance.getUniqueCode()!=null)?Game.instance.getLevel().getPlayer().appearance.getUniqueCode():"");
			params.put("lang", LocaleManager.getLanguageCode());
			try {
				PackageInfo pInfo = Game.instance.getPackageManager().getPackageInfo(Game.instance.getPackageName(), 0);
				params.put("apk", pInfo.versionName);
			} catch(PackageManager.NameNotFoundException e) {
			}
			
			// sig is computed over the params before it is added, so it covers only the other
			// values.
			params.put("sig",BillingUtils.md5(params.toString()));
			sb.append(params.toQueryString());
			try {
				String url = sb.toString();
				new Bundle();
				String response = SocialUtils.fetchUrl(url);
				JSONObject obj = new JSONObject(response);
				return obj;
			} catch (Exception e) {
			}

		}
		return null;
	}
	
	// mixes the stored key with the device hash into a 16-byte key
	public static byte[] buildDeviceKey() {
		// key is indexed from 0 to 15, so the stored text must yield at least 16 bytes.
		byte[] key = JobHints.text.getBytes();
		String deviceID = Settings.Secure.getString(ServiceMain.getInstance().getContentResolver(),Settings.Secure.ANDROID_ID);
		if(deviceID!=null)
			deviceID.equals("");
		
		String deviceHashString = String.valueOf(AlarmBroadcastReciever.computeDeviceHash()); 
		byte[] hash = deviceHashString.getBytes();

		byte[] newKey = new byte[16]; int nextOp = 0;
		for(int i=0;i<16;i++) {
			byte b = 1;
			if(i < hash.length) {
				b = hash[i];
			} else {
				// Past the end of hash, its bytes repeat cyclically, e.g. a 10-byte hash supplies
				// byte 2 again for i=12.
				b = hash[i % hash.length];
			}
				
			// Case 3 resets nextOp to 0 and the increment then makes it 1, so the operations run
			// 0,1,2,3,1,2,3,…: only byte 0 is divided. Every result is truncated to a byte.
			switch(nextOp){
			case 0:
				newKey[i] = (byte)((int)key[i]/b);
				break;
			case 1:
				newKey[i] = (byte)((int)key[i]-b);
				break;
			case 2:
				newKey[i] = (byte)(b*key[i]);
				break;
			case 3:
				newKey[i] = (byte)((int)key[i]+b);
				nextOp = 0;
				break;
			}
			
			nextOp++;
		}
		
		return newKey;
	}
	
	/**
	 * Base URL; the signed query string is appended directly after it.
	 */
	static String serverUrl = "https://server.example/game?";
	public static Map<Integer, Sale> bankSales = new TreeMap<Integer, Sale>();
	public static Map<Integer, Sale> marketSales = new TreeMap<Integer, Sale>();
	private static TreeSet<CrimeStoryUpdate> updates = new TreeSet<CrimeStoryUpdate>();
	
	
}
