/*
 * Represents one step of a quest, built from a parsed data map. The constructor reads that map,
 * turning numeric fields into ints by parsing them as floats and truncating. Game events arrive
 * through checkAction and onAction, which branch on countType and elem, add each event's count to
 * progress through setProgress, and finish the step through setDone. Both setters write the step's
 * done, active and progress values to PlayerSaveData, keyed by quest number and the step's
 * position in its quest. start activates the step and either loads its map or calls trigger to
 * prepare the target object, and reset undoes that preparation once checkAction sees the step
 * done.
 */
package calmevan.cc.progress;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

import calmevan.cc.alert.DropManager;
import calmevan.cc.alert.PlayerSlot;
import calmevan.cc.areas.AreaManager;
import calmevan.cc.game.Game;
import calmevan.cc.hud.FightManager;
import calmevan.cc.huds.dialogs.MessageDialog;
import calmevan.cc.huds.market.MarketWindow;
import calmevan.cc.huds.quest.QuestPanel;
import calmevan.cc.f.ItemSlot;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.GameObject;
import calmevan.cc.objects.Placeable;
import calmevan.cc.objects.Placeable2;
import calmevan.cc.objects.SpriteObject;
import calmevan.cc.objects.CharacterObject;
import calmevan.cc.objects.Personage;
import calmevan.cc.objects.actors.Npc;
import calmevan.cc.objects.player.ActiveFlags;
import calmevan.cc.objects.player.PlayerSaveData;
import calmevan.cc.reward.CurrencyType;
import calmevan.shop.PurchaseHelper;
import calmevan.cc.utils.DropItem;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.ObjectUtils;
import calmevan.cc.utils.stats.TattooType;

public final class Task implements Comparable {

    /**
     * Completion flag. Code that should persist it changes it through setDone; checkAction returns
     * it and stops counting once it is set.
     */
    public boolean done;
    /**
     * Running count of matching events, or the matching inventory stack size after updateProgress.
     * Depending on the branch it is compared with requiredCount or with playerCount parsed as a
     * number.
     */
    public int progress;
    /**
     * Set by start and trigger. checkAction counts events only while this is true and done is
     * false, but onAction ignores it.
     */
    public boolean active;

    /**
     * jobId comes from "jobtype1" and stays -1 when that key is absent or unparsable; reset tests
     * it against -1. alert and energy come from keys of the same names and stay 0 when absent.
     */
    public int jobId = -1, alert = 0, energy = 0;

	/**
	 * The raw "price" sub-map, stored by reference when the data holds a Map.
	 */
	private Map<String, Object> price;

    /**
     * Crafting amounts by key, filled only when "craft" is a Map; entries whose value is null or
     * an empty string are left out, and the field stays null otherwise.
     */
    public Map<String, Integer> craft = null;


    /**
     * Selects the goal kind inside checkAction, onAction and updateProgress; those methods call
     * equals on it, so a task reaching them needs a non-null elem.
     */
    private String elem;
    private String icon;
    private String text;
    private String objType;


    private String jobType;
    /**
     * Id of the area the task belongs to, from "area"; it stays 0 when absent. It is compared with
     * the current level id to decide whether the target is on screen.
     */
    private int mapId;
    /**
     * Kept as text; most branches run it through Float.parseFloat, so those branches need a
     * numeric string here.
     */
    private String playerCount;
    /**
     * Target amount from "count", truncated, so "3.7" gives 3; 0 when absent, which several
     * branches treat as complete-on-first-event.
     */
    private int requiredCount;
    private String name;
    /**
     * For "elems" goals, "buy" or "levelup" picks the sub-branch in checkAction's no-object path.
     */
    private String params;
    /**
     * Packed as "source-target": "12-345" yields source map 12 from getSourceId and target object
     * 345 from getTargetId.
     */
    private String object;
    /**
     * Usually a number in text form compared numerically, but compared as text against
     * "quest_open" and "quest_finish", and against the event's elem_id in the qart branch of
     * checkAction case 0.
     */
    private String elemId;
    /**
     * Chooses the switch case in checkAction and onAction and the per-type setup in trigger; 0
     * when "counttype" is absent.
     */
    private int countType;
    /**
     * Applied as the target's title by trigger when non-empty.
     */
    private String talkAnswer;
    /**
     * Drop-table ids; dropItems resolves each through DropManager, and loadDrops copies them into
     * the target slot's linkedIds.
     */
    private ArrayList<Object> drops;
    /**
     * Owning quest: supplies the save key, the list used by indexInList, and the reset call made
     * from dropItems.
     */
    private Quest quest;

    /**
     * Built with a single outer key 1 whose inner map holds the parsed "preset" entries.
     */
    public Map<Integer, Map<Integer, Integer>> preset;

    /**
     * Reads each key only when present, so absent keys leave Java defaults or the field
     * initializers. Numeric fields go through Float.parseFloat and then intValue, which truncates
     * toward zero: "2.9" gives 2 and "-1.5" gives -1.
     */
    public Task(Map<String, Object> data, Quest quest) {
        // A value such as "5.0" is stored as 5; the TreeMap keeps craft keys in sorted order.
        if (data.get("craft") != null && data.get("craft") instanceof Map) {
            craft = new TreeMap<String, Integer>();
            for(Entry<String, Object> entry : ((Map<String, Object>) data.get("craft")).entrySet()){
                if(entry.getValue() != null && !entry.getValue().toString().equals("")){
                    craft.put(entry.getKey(), new Float(Float.parseFloat(entry.getValue().toString())).intValue());
                }
            }

        }

        // These fields are cast with (String), so a non-String value throws ClassCastException,
        // while object, elemid and talkanswer use toString and so also accept numbers.
        if (data.get("elem") != null) {
            this.elem = (String) data.get("elem");
        }
        if (data.get("icon") != null) {
            this.icon = (String) data.get("icon");
        }
        if (data.get("text") != null) {
            this.text = (String) data.get("text");
        }

        if (data.get("objtype") != null) {
            this.objType = (String) data.get("objtype");
        }

        if (data.get("jobtype") != null) {
            this.jobType = (String) data.get("jobtype");
        }

        // The empty-string checks keep Float.parseFloat from throwing NumberFormatException on "".
        if (data.get("area") != null && !data.get("area").toString().equals("")) {
            this.mapId = new Float(Float.parseFloat(data.get("area").toString())).intValue();
        }
        if (data.get("pcount") != null && !data.get("pcount").toString().equals("")) {
            this.playerCount = data.get("pcount").toString();
        }
        if (data.get("count") != null && !data.get("count").toString().equals("")) {
            this.requiredCount = new Float(Float.parseFloat(data.get("count").toString())).intValue();
        }
        if (data.get("name") != null) {
            this.name = (String) data.get("name");
        }
        if (data.get("params") != null) {
            this.params = (String) data.get("params");
        }
        if (data.get("object") != null) {
            this.object = data.get("object").toString();
        }
        if (data.get("elemid") != null) {
            this.elemId = data.get("elemid").toString();
        }
        if (data.get("counttype") != null && !data.get("counttype").toString().equals("")) {
            this.countType = new Float(Float.parseFloat(data.get("counttype").toString())).intValue();
        }

        if (data.get("talkanswer") != null) {
            this.talkAnswer = data.get("talkanswer").toString();
        }
        if (data.get("price") != null && data.get("price") instanceof Map) {
            this.price = (Map<String, Object>) data.get("price");
        }
        if (data.get("drop") != null && data.get("drop") instanceof ArrayList) {
            this.drops = (ArrayList<Object>) data.get("drop");
        }
        // The equals("") test runs on the raw value, so a numeric value passes and is converted
        // through toString before parsing.
        if(data.get("alert") != null && !data.get("alert").equals("")){
        	this.alert = new Float(Float.parseFloat(data.get("alert").toString())).intValue();
        }
        if(data.get("energy") != null && !data.get("energy").equals("")){
        	this.energy = new Float(Float.parseFloat(data.get("energy").toString())).intValue();
        }
        this.quest = quest;
        // The inner map is registered under key 1 before filling, so a preset whose entries all
        // fail still yields {1: {}}. A failing entry, such as a non-String key that breaks the
        // (String) cast or a non-numeric value, is logged and skipped.
        if (data.get("preset") != null && data.get("preset") instanceof Map) {
            preset = new TreeMap<Integer, Map<Integer, Integer>>();
            Map t2 = new TreeMap<Integer, Integer>();
            preset.put(1, t2);
            for (Entry entry : ((Map<String, Object>) data.get("preset")).entrySet()) {
                try {
                    t2.put(new Float(Float.parseFloat((String) entry.getKey())).intValue(), new Float(Float.parseFloat(entry.getValue().toString())).intValue());
                }catch(Exception exception){
                    Logger.error("Error", exception.toString(), exception);
                }
            }
        }

        // Any parse failure here is swallowed, leaving jobId at -1.
        try{
            if(data.get("jobtype1") != null && !data.get("jobtype1").equals("")){
                jobId = new Float(Float.parseFloat(data.get("jobtype1").toString())).intValue();
            }
        }catch(Exception eee){

        }
    }

    /**
     * Resets the quest first, then takes the drop point from the object's body position truncated
     * to ints. For every non-empty drop id it asks DropManager for the item maps and constructs a
     * DropItem from each map's "count" and "item". Any exception, including one from a missing
     * body, ends the method silently, so ids after the failing one produce nothing.
     */
    private void dropItems(GameObject object) {
    	try {
    		this.quest.reset();
        	Point loc;
            if (object instanceof SpriteObject && object.getBody() != null) {
            	loc = new Point((int)object.getBody().getX(), (int)object.getBody().getY());
            } else {
            	loc = new Point((int)object.getBody().getX(), (int)object.getBody().getY());
            }
            if (drops != null) {
                for (Object obj : drops) {
                    if(obj != null && !obj.equals("")){
                        // A stored id such as "7.0" becomes table 7; each returned map must hold
                        // an Integer under "count".
                        for(Map<String, Object> item : DropManager.getDrops(new Float(Float.parseFloat(obj.toString())).intValue())){
                            new DropItem(loc, ((Integer)item.get("count")).intValue(), (String)item.get("item"), (byte)0);
                        }
                    }
                }
            }
		} catch (Exception e) {
		}
    }

    /**
     * Re-reads progress from the inventory for uart, qart and tatoo goals. Each slot whose item's
     * artifactId equals elemId parsed as a number sets progress to that slot's count, so progress
     * follows the stack up or down and is saved each time through setProgress. If several slots
     * match, the last one visited decides the value.
     */
    private void updateProgress() {
    	if (this.elem.equals("uart")) {
    		Map<Integer, ItemSlot> slots = Game.instance.getLevel().getPlayer().getItemManager().items;
        	for (Entry<Integer, ItemSlot> entry : slots.entrySet()) {
        		if (entry.getValue().getItem().artifactId == new Float(Float.parseFloat(elemId)).intValue()) {
        			this.setProgress(entry.getValue().getCount());
        			// && binds tighter than ||, so completion means progress reaches a positive
        			// requiredCount, or requiredCount is 0 or less and progress reaches
        			// playerCount. With requiredCount 5, a stack of 6 completes; with
        			// requiredCount 0, playerCount "3" and a stack of 3 it also completes.
        			if (this.progress >= this.requiredCount && this.requiredCount > 0 || this.requiredCount <= 0 && new Float(Float.parseFloat(this.playerCount)).intValue() <= this.progress) {
        				this.setDone(true);
        			}
        		}
        	}
    	}
    	// Same inventory sync and completion rule as the uart branch.
    	if (this.elem.equals("qart")) {
    		Map<Integer, ItemSlot> slots = Game.instance.getLevel().getPlayer().getItemManager().items;
        	for (Entry<Integer, ItemSlot> entry : slots.entrySet()) {
        		if (entry.getValue().getItem().artifactId == new Float(Float.parseFloat(elemId)).intValue()) {
        			this.setProgress(entry.getValue().getCount());
        			if (this.progress >= this.requiredCount && this.requiredCount > 0 || this.requiredCount <= 0 && new Float(Float.parseFloat(this.playerCount)).intValue() <= this.progress) {
        				this.setDone(true);
        			}
        		}
        	}
    	}
    	if (this.elem.equals("tatoo")) {
    		Map<Integer, ItemSlot> slots = Game.instance.getLevel().getPlayer().getItemManager().items;
        	for (Entry<Integer, ItemSlot> entry : slots.entrySet()) {
        		if (entry.getValue().getItem().artifactId == new Float(Float.parseFloat(elemId)).intValue()) {
        			// As in the uart and qart branches, progress is set to the matching stack's
        			// count, so it follows the stack up or down.
        			this.setProgress(entry.getValue().getCount());
        			// Unlike the branches above, tatoo ignores requiredCount and compares only
        			// with playerCount, so playerCount must be numeric here.
        			if (this.progress >= new Float(Float.parseFloat(this.playerCount)).intValue()) {
        				this.setDone(true);
        			}
        		}
        	}
    	}
    }
    
    /**
     * Marks the task active and prepares its target. When the target id is positive and the object
     * exists, any running fight is ended (errors ignored) and the object is set up. If the level's
     * jobs table has an entry for the target, a Placeable2 gets the talk answer as title and
     * countType copied into a type-specific field, then is reactivated, while other objects get
     * their job slot flagged. Without a jobs entry a Placeable2 is only reactivated. A missing
     * object shows a dialog only when the player is on the task's map.
     */
    final void trigger() {
        this.active = true;
        if (this.getTargetId() > 0) {
            GameObject object = ObjectUtils.findObjectById(this.getTargetId());
            if (object != null) {
            	try {
            		FightManager.getInstance().endFight();
            	} catch (Exception e) {
            	}
            	// Each link of the level, level data and jobs chain is null-checked before the
            	// jobs entry is looked up.
            	if (Game.instance.getLevel() != null && Game.instance.getLevel().getLevelData() != null && Game.instance.getLevel().getLevelData().getJobs() != null && Game.instance.getLevel().getLevelData().getJobs().get(this.getTargetId()) != null) {
            		if (object instanceof Placeable2) {
                        if (this.talkAnswer != null && !this.talkAnswer.equals("") && object instanceof Placeable) {
                            ((Placeable) object).setTitle(this.talkAnswer);
                        }
            			// The else-if chain stops at the first matching type, so an object that is
            			// both an Npc and a CharacterObject gets only the Npc setup; countType 4
            			// additionally sets locked2 on an Npc or pending on a Personage.
            			if (object instanceof Npc) {
                			((Npc)object).spawnIndex = this.countType;
                			if (this.countType == 4) {
                				((Npc)object).locked2 = true;
                			}
                		}
                		else 
                			if (object instanceof CharacterObject) {
                    			((CharacterObject)object).slot = this.countType;
                    		}
                		else 
                			if (object instanceof Personage) {
                    			((Personage)object).setBusyUntil(this.countType);
                    			// setBusyUntil receives countType itself, the same value the other
                    			// types store in spawnIndex or slot.
                    			if (this.countType == 4) {
                    				((Personage)object).pending = true;
                    			}
                    		}
                        ((Placeable2) object).reactivate();
                    }
            		else {
            			((PlayerSlot) Game.instance.getLevel().getLevelData().getJobs().get(this.getTargetId())).setFlag(true);
            		}
            	} else {
            		if (object instanceof Placeable2) {
                        ((Placeable2) object).reactivate();
                    }
            	}
            } else {
            	// Off the task's map a missing target is expected, so no dialog appears.
            	if (this.mapId == Game.instance.getLevel().getLevelId()) {
            		MessageDialog.showMessage(LocaleManager.translate("attention"), LocaleManager.translate("noNPCObject"), LocaleManager.translate("Close"), new NoOpTask(this));
            	}
            }
        } else {
        	// A target id of 0 or less, including the -1 from an unparsable object string, reaches
        	// here; only a countType 0 uart task schedules a HUD refresh on the UI thread.
        	if (this.countType == 0 && this.elem.equals("uart")) {
                Game.instance.runOnUiThread(new RefreshHudTask(this));
            }
        }
    }

    /**
     * Returns the part of object before the first "-": "12-345" gives 12. An empty part, as in
     * "-345", or a null or non-numeric object falls back to the current level id.
     */
    private int getSourceId() {
        int res;
        try{
            String src = this.object.split("-")[0];
            if(!src.equals("")){
                res = Integer.parseInt(src);
            }else{
                res = Game.instance.getLevel().getLevelId();
            }
        }catch(Exception eee){
            res = Game.instance.getLevel().getLevelId();
        }
        return res;
    }
    /**
     * Compares by identity, so two tasks built from equal data still get distinct indices. A task
     * missing from its quest's list returns 0, the same index as the first task, and so shares its
     * save key.
     */
    private int indexInList(){
        int ctr = 0;
        for(Task task : this.quest.getTasks()){
            if(task == this){
                return ctr;
            }
            ctr++;
        }
        return 0;
    }

    /**
     * Runs only for countType 2 tasks whose elem is qart or uart, whose target id is positive,
     * whose map is the current level and whose target has a jobs entry. That entry's linkedIds is
     * replaced by the drop ids parsed as float and truncated, skipping null or empty ones; with no
     * drops it becomes an empty list.
     */
    public final void loadDrops(){
        if(this.countType != 2 || (!this.elem.equals("qart") && !this.elem.equals("uart"))){
            return;
        }
    	if(this.getTargetId() > 0){
            if(this.mapId == Game.instance.getLevel().getLevelId()){
                if(Game.instance.getLevel().getLevelData() != null && Game.instance.getLevel().getLevelData().getJobs() != null && Game.instance.getLevel().getLevelData().getJobs().get(this.getTargetId()) != null){
                    ((PlayerSlot) Game.instance.getLevel().getLevelData().getJobs().get(this.getTargetId())).linkedIds = new ArrayList<Integer>();
                    for(Object obj : this.drops != null ? this.drops : new ArrayList<Object>()){
                        if(obj != null && !obj.toString().equals("")){
                            ((PlayerSlot) Game.instance.getLevel().getLevelData().getJobs().get(this.getTargetId())).linkedIds.add(Integer.valueOf(new Float(Float.parseFloat(obj.toString())).intValue()));
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the value and saves the quest number and list index as strings together with done,
     * active and progress. Any progress that differs from requiredCount hides the quest's box when
     * one is found: with requiredCount 3, progress 2 hides it, while progress 3 leaves it alone.
     */
    public final void setProgress(int progress) {
        this.progress = progress;
        PlayerSaveData.getExistingInstance().saveFlagPair(String.valueOf(quest.getQuestNumber()), String.valueOf(this.indexInList()), this.done, this.active, this.progress);
    	if (this.progress != this.requiredCount && PhoneManager.findBox(quest) != null) {
    		PhoneManager.findBox(quest).hide();    	
    	}
    }

    /**
     * Saves the same full tuple as setProgress, so whichever setter runs last writes the stored
     * state; branches call setProgress before setDone, so the final save holds both values.
     */
    public final void setDone(boolean done) {
        this.done = done;
        PlayerSaveData.getExistingInstance().saveFlagPair(String.valueOf(quest.getQuestNumber()), String.valueOf(this.indexInList()), this.done, this.active, this.progress);
    }

    /**
     * Syncs from inventory, then counts the event only when the task is active, not done, and data
     * is non-null. The target is looked up only on the task's map, and three paths follow: no
     * object (countType 2 and 6 to 9, then contr and elems goals), a Placeable2 object (cases 0 to
     * 4 and 10 to 12), and any other object (cases 0 and 1). data supplies "action", "elem_id" and
     * "count", plus "sub_action" or "value" in some branches. Where "count" and some "elem_id"
     * values are cast to Integer, they must hold Integers.
     */
    public final boolean checkAction(Map<String, Object> data) {
    	this.updateProgress();
        if(!(this.done || !this.active)){
            GameObject obj = null;
            // Off the task's map obj stays null, so events there are handled by the no-object path
            // even if an object with that id exists.
            if(Game.instance.getLevel().getLevelId() == this.mapId){
                obj = ObjectUtils.findObjectById(this.getTargetId());
            }
            if(data != null){
            	if(obj == null){
                	switch(this.countType){
                     case 2: {
                         // elem_id is unboxed from an Integer while elemId is parsed as a float,
                         // so stored "15.0" matches an event id of 15.
                         if(elem.equals("uart") && data.get("action").equals("uart") && new Float(Float.parseFloat(this.elemId)).intValue() == (Integer)data.get("elem_id") ) {
                            // A playerCount of 0 or less completes on the first matching event
                            // without adding to progress.
                            if (new Float(Float.parseFloat(this.playerCount)).intValue() > 0) {
                            	this.setProgress(this.progress + ((Integer)data.get("count")).intValue());
                                if (this.progress >= new Float(Float.parseFloat(this.playerCount)).intValue()) {
                                    this.setDone(true);
                                }
                            } else {
                                this.setDone(true);
                            }
                        } 
                         break;
                     }
                     // Cases 6 to 9 differ only in the action string they accept. Each adds the
                     // event count, and on reaching requiredCount marks the task done and then
                     // drops items at the player's position, whose first step resets the quest.
                     case 6: {
                    	 if(data.get("action").toString().equals("vote")){
                    		 this.setProgress(this.progress + ((Integer)data.get("count")).intValue());
                             if(this.requiredCount <= this.progress){
                                 this.setDone(true);
                                 dropItems(Game.instance.getLevel().getPlayer());
                             }
                    	 }
    	                 break;
    	             }
                     case 7: {
                    	 if(data.get("action").toString().equals("facebook_post")){
                    		 this.setProgress(this.progress + ((Integer)data.get("count")).intValue());
                             if(this.requiredCount <= this.progress){
                                 this.setDone(true);
                                 dropItems(Game.instance.getLevel().getPlayer());
                             }
                    	 }
    	                 break;
    	             }
                     case 8: {
                    	 if(data.get("action").toString().equals("facebook_screenshot")){
                    		 this.setProgress(this.progress + ((Integer)data.get("count")).intValue());
                             if(this.requiredCount <= this.progress){
                                 this.setDone(true);
                                 dropItems(Game.instance.getLevel().getPlayer());
                             }
                    	 }
    	                 break;
    	             }
                     case 9: {
                    	 if(data.get("action").toString().equals("twitter_post")){
                    		 this.setProgress(this.progress + ((Integer)data.get("count")).intValue());
                             if(this.requiredCount <= this.progress){
                                 this.setDone(true);
                                 dropItems(Game.instance.getLevel().getPlayer());
                             }
                    	 }
    	                 break;
    	             }
                	}
                	// contract and element goals only count for count types 0 and 2
                	if (this.countType == 0 || this.countType == 2) {
                        // Only countType 0 or 2 reaches this block, after the switch has run; a
                        // uart case-2 event can therefore also be checked here, though no elem
                        // passes both tests.
                        if (elem.equals("contr") ) {
                            if (data.get("action").equals(elem) && new Float(Float.parseFloat(this.elemId)).intValue() == (Integer)data.get("elem_id") ) {
                                if (new Float(Float.parseFloat(this.playerCount)).intValue() <= 0) {
                                    this.setDone(true);
                                } else {
                                	// Drops are rolled on every matching event, before progress is
                                	// updated, not only on the completing one. With playerCount
                                	// "3" and counts of 1, three events give three drop rounds and
                                	// the third completes.
                                	dropItems(Game.instance.getLevel().getPlayer());
                                    this.setProgress(this.progress + ((Integer)data.get("count")).intValue());
                                    if (this.progress >= new Float(Float.parseFloat(this.playerCount)).intValue()) {
                                        this.setDone(true);
                                    }
                                }
                            }
                        } else if (elem.equals("elems")) {
                            // An elems goal must have params set, since equals is called on it
                            // here.
                            if (params.equals("buy")) {
                                // A purchase counts only when sub_action is present and equal to
                                // "buy".
                                if (data.get("action").equals(elem) && data.get("sub_action") != null && data.get("sub_action").equals("buy") && new Float(Float.parseFloat(this.elemId)).intValue() == (Integer)data.get("elem_id") ) {
                                    if (new Float(Float.parseFloat(this.playerCount)).intValue() <= 0) {
                                        this.setDone(true);
                                    } else {
                                    	dropItems(Game.instance.getLevel().getPlayer());
                                        this.setProgress(this.progress + ((Integer)data.get("count")).intValue());
                                        if (this.progress >= new Float(Float.parseFloat(this.playerCount)).intValue()) {
                                            this.setDone(true);
                                        }
                                    }
                                }
                            } else {
                                if (params.equals("levelup")) {
                                    // Unlike the buy branch, the action must be "levelup" rather
                                    // than the elem name.
                                    if (data.get("action").equals("levelup") && new Float(Float.parseFloat(this.elemId)).intValue() == (Integer)data.get("elem_id") ) {
                                        if (new Float(Float.parseFloat(this.playerCount)).intValue() <= 0) {
                                            this.setDone(true);
                                        } else {
                                        	dropItems(Game.instance.getLevel().getPlayer());
                                            this.setProgress(this.progress + ((Integer)data.get("count")).intValue());
                                            if (this.progress >= new Float(Float.parseFloat(this.playerCount)).intValue()) {
                                                this.setDone(true);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                	}
                } else if(obj instanceof Placeable2){
                    switch(this.countType){

                        // For a Placeable2 target, any elem except tatoo completes on the first
                        // event of any kind. A tatoo goal whose elemId parses to 0 never completes
                        // here.
                        case 0:{
                            if(this.elem.equals("tatoo")){
                                if(new Float(Float.parseFloat(this.elemId)).intValue() != 0){
                                    if(data.get("action").toString().equals("tatoo")){
                                        // Both sides are parsed from text, so an elem_id of 7 or
                                        // "7.0" matches a stored "7".
                                        if(new Float(Float.parseFloat(data.get("elem_id").toString())).intValue() == new Float(Float.parseFloat(this.elemId)).intValue()){
                                            // An empty or missing playerCount completes the goal
                                            // on the first matching event.
                                            if(this.playerCount != null && !this.playerCount.equals("")){
                                                dropItems(obj);
                                                this.setProgress(this.progress + ((Integer)data.get("count")).intValue());
                                                if(this.progress >= new Float(Float.parseFloat(this.playerCount)).intValue()){
                                                    this.setDone(true);
                                                }
                                            } else {
                                                this.setDone(true);
                                            }
                                        }
                                    }
                                }
                            } else {
                                this.setDone(true);
                            }
                            break;
                        }
                        // elem_id goes through Integer.parseInt, so a value such as "5.0" throws,
                        // and checkAction does not catch that exception.
                        case 1: {
                            if(Game.instance.getLevel().getLevelId() == this.mapId){
                                if(data.get("action").toString().equals("fight")){
                                    if(this.getTargetId() == Integer.parseInt(data.get("elem_id").toString())){
                                        if(this.requiredCount > 0){
                                            dropItems(obj);
                                            this.setProgress(this.progress + ((Integer)data.get("count")).intValue());
                                            if(this.progress >= this.requiredCount){
                                                this.setDone(true);
                                            }
                                        } else {
                                            this.setDone(true);
                                        }
                                    }
                                }
                            }
                            break;
                        }
                        case 2:{
                            if(this.elem.equals("tatoo")){
                                if(new Float(Float.parseFloat(this.elemId)).intValue() != 0){
                                    if(data.get("action").toString().equals("tatoo")){
                                        if(new Float(Float.parseFloat(data.get("elem_id").toString())).intValue() == new Float(Float.parseFloat(this.elemId)).intValue()){
                                            if(this.playerCount != null && !this.playerCount.equals("")){
                                                dropItems(obj);
                                                this.setProgress(this.progress + ((Integer)data.get("count")).intValue());
                                                if(this.progress >= new Float(Float.parseFloat(this.playerCount)).intValue()){
                                                    this.setDone(true);
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                            	if (this.elem.equals("qart")) {
                                	if (data.get("action").equals("qart")) {
                                		// elem_id must look like "art_42", giving prefix "art" and
                                		// id 42. Without an underscore the [1] index throws.
                                		String prefix = data.get("elem_id").toString().split("_")[0];
                                		String artId = data.get("elem_id").toString().split("_")[1];
                                		// Any mismatch falls into the empty branch and the event
                                		// is ignored.
                                		if (prefix == null || !prefix.equals("art") || (new Float(Float.parseFloat(this.elemId)).intValue() != Integer.parseInt(artId))) {
                                			
                                		} else {
                                			if (this.requiredCount > 0) {
                                				dropItems(obj);
                                    			this.setProgress(this.progress + ((Integer)data.get("count")).intValue());
                                    			if (this.progress >= this.requiredCount) {
                                    				this.setDone(true);
                                    			}
                                			}
                                		}
                                	}
                                } else if (this.elem.equals("fight_result")) {
                                	// value must be a Boolean; each won fight adds exactly 1,
                                	// whatever the event's count.
                                	if (data.get("action").equals("fight_result") && (Boolean)data.get("value")) {
                                		if (this.requiredCount > 0) {
                                			dropItems(obj);
                                			this.setProgress(this.progress + 1);
                                			if (this.progress >= this.requiredCount) {
                                				this.setDone(true);
                                			}
                                		}
                                	}
                                } else {
                                	// These goal kinds are not counted in this path.
                                	if (this.elem.equals("prescollect") || this.elem.equals("contr") || this.elem.equals("coll")) {
                                		
                                	} else {
                                		if (this.elem.equals("elems")) {
                                			// This elems check ignores action and params and
                                			// compares only elem_id. Counting needs a positive
                                			// requiredCount, yet completion compares against
                                			// playerCount through Integer.parseInt, so "3.0" would
                                			// throw. With requiredCount 1 and playerCount "2", two
                                			// matching events complete it.
                                			if (new Float(Float.parseFloat(this.elemId)).intValue() == (Integer)data.get("elem_id")) {
                                				if (this.requiredCount > 0) {
                                					dropItems(obj);
                                        			this.setProgress(this.progress + ((Integer)data.get("count")).intValue());
                                        			if(this.progress >= Integer.parseInt(this.playerCount)){
                                                        this.setDone(true);
                                                    }
                                				}
                                			}
                                		} else if (this.elem.equals("")) {
                                			// An empty elem goal needs an empty action, the task's
                                			// map and a matching target id.
                                			if (data.get("action").equals("")) {
                                                if(Game.instance.getLevel().getLevelId() == this.mapId){
                                        			if (this.getTargetId() == (Integer)data.get("elem_id")) {
                                        				if (this.requiredCount > 0) {
                                        					dropItems(obj);
                                        					this.setProgress(this.progress + ((Integer)data.get("count")).intValue());
                                                			if(this.progress >= this.requiredCount){
                                                                this.setDone(true);
                                                            }
                                        				}
                                        			}
                                                }
                                			}
                                		} else if(elem.equals("quest")) {
                                    		// The goal reads playerCount as a quest number and
                                    		// completes once PhoneManager reports a quest under
                                    		// that number in text form; the event data itself is
                                    		// not examined.
                                    		if(this.elemId.equals("quest_open")){
                                    			int questNum1 = new Float(Float.parseFloat(playerCount)).intValue();
                                    			if(PhoneManager.hasQuestNamed(questNum1 + ""))
                                    			{
                                    				dropItems(obj);
                                    				this.setDone(true);
                                    			}
                                    		}
                                    		else if( this.elemId.equals("quest_finish")  )
                                    		{
                                    			// Calls markStarted on the quest whose id is in
                                    			// playerCount, rolls drops and completes.
                                    			int questNum = new Float(Float.parseFloat(playerCount)).intValue();
                                    			QuestManager.getQuestById(questNum).markStarted();
                                    			dropItems(obj);
                                				this.setDone(true); 
                                    		}
                                    	} else {
                                			// The remaining uart goal counts as in the no-object
                                			// path.
                                			if(this.elem.equals("uart") && data.get("action").equals("uart") && new Float(Float.parseFloat(this.elemId)).intValue() == (Integer)data.get("elem_id")) {
                                    			if (new Float(Float.parseFloat(this.playerCount)).intValue() > 0) {
                                            		this.setProgress(this.progress + ((Integer)data.get("count")).intValue());
                                                    if (this.progress >= new Float(Float.parseFloat(this.playerCount)).intValue()) {
                                                        this.setDone(true);
                                                    }
                                    			} else {
                                                    this.setDone(true);
                                                }
                                			}
                                		}
                                	}
                                }
                            }
                            break;
                        }
                        // Talking to the target sets quest.enabled on completion. With a positive
                        // requiredCount, drops are rolled after every counted talk, including the
                        // completing one.
                        case 3: {
                            if(Game.instance.getLevel().getLevelId() == this.mapId){
                                if(data.get("action").toString().equals("talk")){
                                    if(this.getTargetId() == Integer.parseInt(data.get("elem_id").toString())){
                                        if(this.requiredCount <= 0){                                            
                                            quest.enabled = true;
                                            this.setDone(true);
                                        } else{
                                            this.setProgress(this.progress + ((Integer)data.get("count")).intValue());
                                            if(this.progress >= this.requiredCount){
                                                quest.enabled = true;
                                                this.setDone(true);
                                            }
                                            dropItems(obj);
                                        }
                                    }
                                }
                            }
                            break;
                        }
                        // requiredCount is the price here. With 80 gold and requiredCount 50,
                        // drops roll, gold falls to 30 and the task completes; with 40 gold the
                        // not-enough-money message appears and nothing changes.
                        case 4:{
                            if(Game.instance.getLevel().getLevelId() == this.mapId){
                                if(data.get("action").toString().equals("give_money")){
                                    if(this.getTargetId() == Integer.parseInt(data.get("elem_id").toString())){
                                        if(this.requiredCount <= Game.instance.getLevel().getPlayer().appearance.getGold()){
                                            dropItems(obj);
                                            Game.instance.getLevel().getPlayer().appearance.addGold((long) -this.requiredCount);
                                            quest.enabled = true;
                                            this.setDone(true);
                                        } else {
                                            PurchaseHelper.showNotEnoughMessage(CurrencyType.Money);
                                        }
                                    }
                                }
                            }
                            break;
                        }
                        // Cases 10 to 12 differ only in the dice action accepted. The drop at the
                        // target follows setDone, so the quest reset inside dropItems runs after
                        // completion is saved.
                        case 10:{
                            if(data.get("action").toString().equals("play_dice")){
                                this.setProgress(this.progress + ((Integer)data.get("count")).intValue());
                                if(this.requiredCount <= this.progress){
                                    this.setDone(true);
                                    dropItems(obj);
                                }
                            }
                            break;
                        }
                        case 11:{
                            if(data.get("action").toString().equals("play_dice_win")){
                                this.setProgress(this.progress + ((Integer)data.get("count")).intValue());
                                if(this.requiredCount <= this.progress){
                                    this.setDone(true);
                                    dropItems(obj);
                                }
                            }
                            break;
                        }
                        case 12:{
                            if(data.get("action").toString().equals("play_dice_double")){
                                this.setProgress(this.progress + ((Integer)data.get("count")).intValue());
                                if(this.requiredCount <= this.progress){
                                    this.setDone(true);
                                    dropItems(obj);
                                }
                            }
                            break;
                        }
                    }
                } else {
                	// Reached for a non-null target that is not a Placeable2.
                	switch(this.countType){
                        case 0:{
                            if(this.elem.equals("tatoo")){
                                if(new Float(Float.parseFloat(this.elemId)).intValue() != 0){
                                    if(data.get("action").toString().equals("tatoo")){
                                        if(new Float(Float.parseFloat(data.get("elem_id").toString())).intValue() == new Float(Float.parseFloat(this.elemId)).intValue()){
                                            if(this.playerCount != null && !this.playerCount.equals("")){
                                                dropItems(obj);
                                                this.setProgress(this.progress + ((Integer)data.get("count")).intValue());
                                                if(this.progress >= new Float(Float.parseFloat(this.playerCount)).intValue()){
                                                    this.setDone(true);
                                                }
                                            } else {
                                                this.setDone(true);
                                            }
                                        }
                                    }
                                }
                            } else if (this.elem.equals("qart")) {
                            	// Here elem_id is matched as text, so "5" and "5.0" differ. The
                            	// inventory is looked up by elemId as a map key rather than by
                            	// artifactId as in updateProgress. Completion depends on that
                            	// stack reaching playerCount, and progress is left unchanged.
                            	if (data.get("action").equals("qart")) {
                            		if (this.elemId.equals(data.get("elem_id").toString())) {
                            			if (Game.instance.getLevel().getPlayer().getItemManager().items != null && Game.instance.getLevel().getPlayer().getItemManager().items.get(new Float(Float.parseFloat(this.elemId)).intValue()) != null) {
                            				if (Game.instance.getLevel().getPlayer().getItemManager().items.get(new Float(Float.parseFloat(this.elemId)).intValue()).getCount() >= new Float(Float.parseFloat(this.playerCount)).intValue()) {
                                				this.setDone(true);
                            				}
                            			}
                            		}
                            	}
                            }
                            break;
                        }
                        // Same qart, fight_result, elems and empty-elem logic as Placeable2 case
                        // 2, except that a requiredCount of 0 or less completes at once instead of
                        // ignoring the event.
                        case 1: {
                        	if (this.elem.equals("qart")) {
                        		if (data.get("action").equals("qart")) {
                            		String prefix = data.get("elem_id").toString().split("_")[0];
                            		String artId = data.get("elem_id").toString().split("_")[1];
                            		if (prefix == null || !prefix.equals("art") || (new Float(Float.parseFloat(this.elemId)).intValue() != Integer.parseInt(artId))) {
                            			
                            		} else {
                            			if (this.requiredCount > 0) {
                            				dropItems(obj);
                                			this.setProgress(this.progress + ((Integer)data.get("count")).intValue());
                                			if (this.progress >= this.requiredCount) {
                                				this.setDone(true);
                                			}
                            			} else {
                            				this.setDone(true);
                            			}
                            		}
                            	}
                            } else if (elem.equals("fight_result")) {
                            	if (data.get("action").equals("fight_result") && (Boolean)data.get("value")) {
                            		if (this.requiredCount > 0) {
                            			dropItems(obj);
                            			this.setProgress(this.progress + 1);
                            			if (this.progress >= this.requiredCount) {
                            				this.setDone(true);
                            			}
                            		} else {
                            			this.setDone(true);
                            		}
                            	}
                            } else {
                            	if (this.elem.equals("prescollect") || this.elem.equals("contr") || this.elem.equals("coll")) {
                            		
                            	} else {
                            		if (this.elem.equals("elems")) {
                            			if (new Float(Float.parseFloat(this.elemId)).intValue() == (Integer)data.get("elem_id")) {
                            				if (this.requiredCount > 0) {
                            					dropItems(obj);
                                    			this.setProgress(this.progress + ((Integer)data.get("count")).intValue());
                                    			if(this.progress >= Integer.parseInt(this.playerCount)){
                                                    this.setDone(true);
                                                }
                            				} else {
                            					this.setDone(true);
                            				}
                            			}
                            		} else if(this.elem.equals("")){
                            			// The event id is parsed as a float, so both 12 and "12.0"
                            			// match a target of 12.
                            			if(this.getTargetId() == new Float(Float.parseFloat(data.get("elem_id").toString())).intValue()){                                                                    
                            				if (this.requiredCount > 0) {
                            					dropItems(obj);
                            					this.setProgress(this.progress + ((Integer)data.get("count")).intValue());
                                    			if(this.progress >= this.requiredCount){
                                                    this.setDone(true);
                                                } 
                            				} else {
                            					this.setDone(true);
                            				}
                            			}
                                    	}  else if(this.elem.equals("quest")) {
                                    		if(this.elemId.equals("quest_open")){
                                    			int questNum1 = new Float(Float.parseFloat(playerCount)).intValue();
                                    			if(PhoneManager.hasQuestNamed(questNum1 + ""))
                                    			{
                                    				dropItems(obj);
                                    				this.setDone(true);
                                    			}
                                    		}
                                    		else if( this.elemId.equals("quest_finish")  )
                                    		{
                                    				dropItems(obj);
                                    		    	int questNum = new Float(Float.parseFloat(playerCount)).intValue();
                                    		    	QuestManager.getQuestById(questNum).markStarted();
                                    				this.setDone(true); 
                                    		}
                                    	} else {
                                    		// Any other elem completes on the first event reaching
                                    		// this case.
                                    		this.setDone(true);
                                    	}
                            		}
                            	}
                            
                            break;
                        }
                    }
                }
            }
        }
        // Tested even when nothing was counted, so a task already done returns true again and
        // repeats reset and the arrow removal.
        if(this.done){
            try{
                // reset failures are ignored so the arrow can still be hidden.
                this.reset();
            }catch(Exception eee){
            }
            try{            	
                GameObject obj = ObjectUtils.findObjectById(this.getTargetId());
                if(obj != null){
                    obj.hideArrow();
                }
            }catch(Exception ee){
                 Logger.error("Error", ee.toString(), ee);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Activates the task, marks its source map and task map in ActiveFlags (failures ignored) and
     * syncs from inventory. countType 6 then opens a UI task on the UI thread even if the task is
     * done. Otherwise a done task stops here, a task on the current map goes to trigger, and a
     * task elsewhere either loads its map or opens another screen, depending on reputation.
     */
    public final void start() {
        this.active = true;
        try {
            ActiveFlags.setActive(getSourceId());
            ActiveFlags.setActive(this.mapId);
        } catch (Exception e) {
        }
        this.updateProgress();
        if (this.countType == 6) {
        	Game.instance.runOnUiThread(new OpenSocialLinkTask(this));
        } else {
        	if (this.done) {
                return;
            }
            if (Game.instance.getLevel().getLevelId() != this.mapId) {
                try {
                    // A mapId of -1 leaves an off-map task with nothing to do.
                    if (this.mapId != -1) {
                        boolean all = true;
                        // Each area requirement pairs a type id with a needed reputation, and
                        // every known type must be met. With a need of 10 and a reputation of 12
                        // the map loads; with 8 the screen task opens instead.
                        for (Iterator<Map.Entry<Integer, Integer>> it = AreaManager.getArea(this.mapId).reps.entrySet().iterator(); it.hasNext();) {
                            Map.Entry<Integer, Integer> entry = it.next();
                            int tat = entry.getKey();
                            int count = entry.getValue();
                            // Requirement ids that map to no TattooType are skipped and never
                            // block loading.
                            if (TattooType.fromTypeId(tat) != null) {
                                int curr = 0;
                                // If the lookup fails, curr stays 0, which fails any positive
                                // requirement.
                                try {
                                    curr = Game.instance.getLevel().getPlayer().appearance.getReputation(TattooType.fromTypeId(tat));
                                } catch (Exception ee) {
                                    Logger.error("Error", ee.toString(), ee);
                                }
                                if (curr < count) {
                                    all = false;
                                }
                            }
                        }
                        if (all) {
                            // An area with parentId 0 is loaded with a null parent;
                            // PanelUpdateTask is the load callback.
                            Game.instance.getLevel().loadLevelWithCallback(this.mapId, AreaManager.getArea(this.mapId).parentId == 0 ? null : Integer.valueOf(AreaManager.getArea(this.mapId).parentId), new PanelUpdateTask(this));
                        } else {
                        	Game.instance.runOnUiThread(new OpenScreenTask(this, this.mapId));
                        }
                    }
                } catch (Exception e) {
                    // Any exception in the off-map path is logged and the market window opens
                    // instead.
                    Logger.error("Error", "Error", e);
                    MarketWindow.open(false, false);
                }
            } else {
                this.trigger();
            }
        }
    }

    /**
     * A second event path that checks only done, not active or the target's map. It handles
     * countType 0, 1, 2 and 10, then hides the current box whenever the task ends up done.
     */
    public final void onAction(Map<String, Object> data) {
        if (this.done) {
            return;
        }
        switch (this.countType) {
            case 0: {
            	if (this.elem.equals("quest")) {
            		// playerCount is parsed before the action is checked, so a quest goal needs a
            		// numeric playerCount even for unrelated actions.
            		int count = new Float(Float.parseFloat(this.playerCount)).intValue();
            		if (data.get("action").toString().equals("quest")) {
            			// A count of 0 or less completes on the first "quest" action without
            			// counting.
            			if (count > 0) {
                            this.setProgress(this.progress + ((Integer)data.get("count")).intValue());
                            if (this.progress >= count) {
                                this.setDone(true);
                            }
                        } else {
                            this.setDone(true);
                        }
            		}
            	} else if (elem.equals("user")) {
            		// Only an elemId of "energy" is counted; other user goals ignore the event.
            		if (this.elemId.equals("energy")) {
                		int count = new Float(Float.parseFloat(this.playerCount)).intValue();
                		if (data.get("action").toString().equals("energy")) {
                            this.setProgress(this.progress + ((Integer)data.get("count")).intValue());
                            if (count <= this.progress) {
                                this.setDone(true);
                            }
                		}
            		}
            	}
                break;
            }
            case 1: {
                // Unlike checkAction case 1, the fight is counted without checking the target id
                // or map.
                if(data.get("action").toString().equals("fight")){
                    if(this.requiredCount > 0){
                        this.setProgress(this.progress + ((Integer)data.get("count")).intValue());
                        if(this.progress >= this.requiredCount){
                            this.setDone(true);
                        }
                    } else {
                        this.setDone(true);
                    }
                }
                break;
            }
            case 2: {
                // Counts only an empty action with a positive requiredCount; other events are
                // ignored.
                if(data.get("action").equals("") && this.requiredCount > 0){
                	this.setProgress(this.progress + ((Integer)data.get("count")).intValue());
                    if(this.progress >= this.requiredCount){
                        this.setDone(true);
                    }
                }
                break;
            }
            case 10:{
                if(data.get("action").toString().equals("play_dice")){
                    this.setProgress(this.progress + ((Integer)data.get("count")).intValue());
                    if(this.requiredCount <= this.progress){
                        this.setDone(true);
                    }
                }
                break;
            }
        }
        if (this.done) {
            // Runs whenever the task is done after the switch, even if it was completed earlier by
            // another path.
            PhoneManager.getCurrentBox().hide();
        }
    }

    /**
     * Takes the part after the first "-": "12-345" and "-345" both give 345, while "345" with no
     * dash, a null object, or a non-numeric part gives -1.
     */
    public final int getTargetId() {
        try{
            return Integer.parseInt(this.object.split("-")[1]);
        }catch(Exception e){
            return -1;
        }
    }

    /**
     * Reports -1 for every argument, so ordering never depends on the tasks compared.
     */
    @Override
    public final int compareTo(Object o) {
        return -1;
    }

    /**
     * Notifies the quest panel when one exists. Then, only on the task's map with a target id
     * other than -1 and a found object, it clears the per-type state that trigger set: spawnIndex,
     * slot or busy time become -1, the title is cleared, and pending is reset.
     */
    public final void reset() {
        if(QuestPanel.instance != null){
            QuestPanel.instance.markTaskDone(this);
        }

        int targetId = this.getTargetId();
        if (this.mapId == Game.instance.getLevel().getLevelId() && targetId != -1) {
        	// After the per-type clearing, the target's jobs entry is also cleared: typeOverride,
        	// dropMap, linkedIds and ranges become null, and lowest and highest return to
        	// Integer.MIN_VALUE. Those steps run for any found object and expect a jobs entry for
        	// the target.
        	GameObject obj = ObjectUtils.findObjectById(targetId);
            if (obj != null) {
            	if (obj instanceof Npc) {
            		((Npc)obj).spawnIndex = -1;
            		((Npc)obj).setTitle((String)null);
            	} else if (obj instanceof CharacterObject) {
            		((CharacterObject)obj).slot = -1;
            		((CharacterObject)obj).setTitle((String)null);
            	} else if (obj instanceof Personage) {        		
            		((Personage)obj).setBusyUntil(-1);
            		((Personage)obj).setTitle((String)null);
            		((Personage)obj).pending = false;
            	} else if (obj instanceof SpriteObject && this.jobId != -1 && Game.instance.getLevel().getLevelData() != null && Game.instance.getLevel().getLevelData().getJobs() != null) {
                    Game.instance.getLevel().getLevelData().getJobs().get(this.getTargetId());
                }
            	((PlayerSlot) Game.instance.getLevel().getLevelData().getJobs().get(this.getTargetId())).typeOverride = null;
            	((PlayerSlot) Game.instance.getLevel().getLevelData().getJobs().get(this.getTargetId())).dropMap = null;
            	((PlayerSlot) Game.instance.getLevel().getLevelData().getJobs().get(this.getTargetId())).lowest = Integer.MIN_VALUE;
            	((PlayerSlot) Game.instance.getLevel().getLevelData().getJobs().get(this.getTargetId())).highest = Integer.MIN_VALUE;
                ((PlayerSlot) Game.instance.getLevel().getLevelData().getJobs().get(this.getTargetId())).linkedIds = null;
                ((PlayerSlot) Game.instance.getLevel().getLevelData().getJobs().get(this.getTargetId())).ranges = null;
            }
        }
    }

    public final String getElem() {
        return this.elem;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final String getName() {
        return this.name;
    }

    public final String getObject() {
        return this.object;
    }

    public final int getMapId() {
        return this.mapId;
    }

    /**
     * Returns requiredCount widened to double.
     */
    public final double getCount() {
        return this.requiredCount;
    }

    /**
     * Returns countType widened to double, so callers compare it against 0, 1, 2 and so on as
     * doubles.
     */
    public final double getCountType() {
        return this.countType;
    }

    /**
     * Returns the raw text, which may be null or non-numeric; callers that need the number must
     * parse it themselves.
     */
    public final String getPlayerCount() {
        return this.playerCount;
    }
    
	public final String getTalkAnswer() {
		return this.talkAnswer;
	}
}
