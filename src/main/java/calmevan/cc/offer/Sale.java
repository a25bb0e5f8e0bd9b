/*
 * A time-limited offer parsed from server JSON. isAvailable gates it on expiry, player level,
 * ownership and payment type, and records expiry in the sticky expired flag. timeSpent stays -1
 * until MarketManager starts the sale, then grows through addElapsedTime.
 */
package calmevan.cc.offer;

import java.io.Serializable;
import java.sql.Time;
import java.util.Date;

import calmevan.cc.billing.PurchaseProcessor;
import calmevan.cc.game.Game;
import calmevan.cc.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public final class Sale implements Serializable {
	
	private static final long serialVersionUID = 81235881258841100L;
	public Sale() { }
	
	/**
	 * Each key is read in its own try, so a missing or mistyped key keeps that field's default
	 * without stopping the others.
	 */
	public Sale(JSONObject obs) {		
		try {
			this.artefactId = obs.getInt("artefact");
		} catch (JSONException e) { }
		try {
			this.buyPrice = (float)obs.getDouble("buy");
		} catch (JSONException e) { }
		try {
			this.chargePrice = (float)obs.getDouble("charge");
		} catch (JSONException e) { }
		try {
			this.duration = obs.getLong("duration");
		} catch (JSONException e) { }
			
		try {
			this.level = obs.getInt("level");
		} catch (JSONException e) { }
		
		try {
			this.paymentType = obs.getInt("payment");
		} catch (JSONException e) { }
		
		try {
			this.standing = obs.getLong("standing");
		} catch (JSONException e) { }
		
		try {
			this.itemId = obs.getString("item");
		} catch (JSONException e) { }
		
		try {
			this.saleId = obs.getInt("id");
		} catch (JSONException e) { }
		
		// toString calls isAvailable, so this log line can set expired and reads Game.instance.
		Logger.debug("Sale","loaded sale: "+this.toString());
	}
	
	/**
	 * Expires once the sale is started, duration is nonzero and timeSpent has reached it. Example:
	 * duration 60000 with timeSpent 60000 expires, and timeSpent -1 stays available.
	 */
	private boolean isWithinDuration() {
		if(duration!=0&&(duration<=timeSpent||timeSpent==-1)&&timeSpent!=-1) {
			this.expired = true;
			return false;
		} else {         
			return true;
		}
	}
	
	public final boolean isAvailable() {
		if(expired) return false;
		else if(duration < timeSpent) {
			expired = true;
			return false;
		}
		
		// Unavailable without a player, below the required level, or for an artefact-only sale (no
		// item id, charge price 1) whose artefact already appears in getListOne.
		if(Game.instance.getLevel()==null||Game.instance.getLevel().getPlayer()==null||Game.instance.getLevel().getPlayer().appearance==null||
			Game.instance.getLevel().getPlayer().appearance.getLevel()<this.level
			||((itemId==null||itemId.equals("")) && chargePrice==1f
			&& Game.instance.getLevel()!=null&&Game.instance.getLevel().getPlayer()!=null&&
			Game.instance.getLevel().getPlayer().appearance.getListOne()!=null&&Game.instance.getLevel().getPlayer().appearance.getListOne().contains(artefactId))
			) return false;
		
		
		// Payment type 1 always applies, 2 applies only to non-donators, 3 applies only after
		// standing ms since the last purchase, and any other type never applies.
		switch(this.paymentType) {
		case 1:
			return isWithinDuration();
		case 2:
			if(!PurchaseProcessor.donator) // only for players who have not paid yet
				return isWithinDuration();
			return false;
		case 3:
			if(PurchaseProcessor.lastPurchaseTime+this.standing<System.currentTimeMillis()) { // only after the standing period since the last purchase
				return isWithinDuration();
			} else return false;
		default:
			return false;
		}
	}
	
	
	/**
	 * Adds saveSlot times 1000 to timeSpent on each tick.
	 */
	public final void addElapsedTime() {
		this.timeSpent += (long)(Game.instance.saveSlot*1000);		
	}
	
	public int artefactId = -1;
	public float buyPrice = 1, chargePrice = 1;
	public long duration = -1;
	private int level = -1;
	private int paymentType = -1;
	private long standing = -1;
	public String itemId = null;
	private long createdTime = -1;
	private boolean expired = false;
	public int saleId = -1;
	/**
	 * -1 means the timer has not started; lookups set it to 0.
	 */
	public long timeSpent = -1;

	@Override
	public final String toString() {
		return "["+((this.itemId!=null)?this.itemId:"")+" artifact: "+this.artefactId+"; prices:"+this.buyPrice+"/"
			+this.chargePrice+"; Started:{"+new Date(this.createdTime).toString()+"}; duration:{"+this.duration
			+"/"+new Time(this.duration).toString()+"}; expired:"+this.expired+"; active: "+isAvailable()+"]";
	}

}
