/*
 * Holds the player's progress: currencies, energy, experience and level, alert, skills, masteries,
 * reputations, tutorial state and a few social flags. Numbers live in Crypt wrappers. Setters and
 * adders change a value, then queue it to PlayerSaveData under a fixed key, storing get() while
 * their checks use unCrypt(), and most then refresh the HUD panels. Gold, coins and respect adders
 * clamp at zero, and the gold and coin adders also report flows to the analytics tracker. levelUp
 * ties these together: it turns experience into a level, grants the new level's rewards, raises
 * skills and refills energy.
 */
package calmevan.cc.objects.player;

import com.elravo.gistat2.GIStat;
import com.calmevan.social.SocialUtils;
import com.calmevan.social.advertisment.AdTracker;
import com.calmevan.social.advertisment.offer.OfferManager;

import java.util.Calendar;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import calmevan.cc.huds.HudManager;
import calmevan.cc.huds.dialogs.NotEnoughEnergyHud;
import calmevan.cc.game.Game;
import calmevan.cc.objects.player.level.LevelRegistry;
import calmevan.cc.progress.PhoneManager;
import calmevan.cc.progress.Quest;
import calmevan.cc.progress.QuestManager;
import calmevan.cc.utils.Crypt;
import calmevan.cc.utils.DelayedNotifier;
import calmevan.cc.utils.stats.SkillType;
import calmevan.cc.utils.stats.StatType;
import calmevan.cc.utils.stats.TattooType;

public final class PlayerData
{

    private Calendar lastDay;
    private int userId;
    private String uniqueCode;
    private String inviter;
    private boolean likeFb;
    private boolean followTw;
    /**
     * Starts at 40, equal to skillEnergy, so a new player begins at the energy cap.
     */
    private Crypt energy = new Crypt(40L);
    private Crypt money1 = new Crypt(500L);

    private Crypt resources = new Crypt(0);

    private Crypt coins = new Crypt(10L);

    private Crypt respect = new Crypt(3L);

    /** Current player level. */
    Crypt level = new Crypt(1);
    private Crypt exp = new Crypt(0);
    /**
     * addAlert caps it at alertMax and removeAlert refuses to take it below 0; setAlert stores any
     * value.
     */
    private Crypt alert = new Crypt(0);
    private Crypt stamina = new Crypt(5L);
    /**
     * Experience needed for the next level; at 0, a levelUp call levels up at once unless a
     * threshold was set first.
     */
    private Crypt scoreToLevel = new Crypt(0);
    TreeMap<TattooType, Integer> reputations =
            new TreeMap<TattooType, Integer>();
    TreeMap<StatType, Integer> masteries =
            new TreeMap<StatType, Integer>();
    TreeSet<Integer> listOne = new ReportingIdSet(this);

    TreeSet<Integer> listTwo = new RecordingIdSet(this);

    /** Each id added here is also passed to the save data. */
    TreeSet<Integer> listThree = new LoggedIntSet(this);

    /** Spendable skill points. */
    private Crypt skillPoints = new Crypt(0);

    /** Attack skill, raised by one on each level up. */
    private Crypt skillAttack = new Crypt(3L);

    private Crypt spareCounter = new Crypt(0);

    /**
     * Energy skill, the upper limit of {@link PlayerData#energy} when energy
     * is added without overflow. Raised by 5 on each level up.
     */
    private Crypt skillEnergy = new Crypt(40L);

    private Crypt skillStamina = new Crypt(5L);

    /** Current tutorial step. */
    private Crypt tutorialStep = new Crypt(0);

    private Crypt pendingBonus = new Crypt(0);

    /** Whether the tutorial robbery step was passed. */
    private boolean tutorialRob = false;

    boolean male = true;

    /**
     * Copied from skillAttack once at construction, so it starts at 3; later skill changes do not
     * update it.
     */
    private Crypt maxSkill = new Crypt(skillAttack.unCrypt());
    /**
     * One flag per reward day, five in all.
     */
    private boolean[] rewardsReceived = new boolean[5];
    public MiniGames miniGames = new MiniGames();
    public final TreeMap<Integer, JobHints> jobHints = new TreeMap<Integer, JobHints>();

    /**
     * Upper limit used by addAlert.
     */
    private Crypt alertMax = new Crypt(100);

    /**
     * Attack grows by 1 and Energy by 5. The skill points value is queued for saving before the
     * switch and is not changed here.
     */
    private void upgradeSkill(final SkillType typ)
    {
        PlayerSaveData.getExistingInstance().queueProgressSave("skillpoints",
                Long.valueOf(skillPoints.get()));
        switch (typ)
        {
            case Attack:
                skillAttack.up(1);
                PlayerSaveData.getExistingInstance().queueProgressSave(
                        "skill_attack",
                        Long.valueOf(skillAttack.get()));
                break;
            case Energy:
                skillEnergy.up(5L);
                PlayerSaveData.getExistingInstance().queueProgressSave(
                        "skill_energy",
                        Long.valueOf(skillEnergy.get()));
                break;
        }
        HudManager.refreshPanels();
    }

    public final int getMastery(final StatType typ)
    {
        return masteries.containsKey(typ)
                ? masteries.get(typ).intValue()
                : 0;
    }

    public final int getReputation(final TattooType typ)
    {
        if (reputations.containsKey(typ))
        {
            return reputations.get(typ).intValue();
        }
        return 0;
    }

    public final long getPendingBonus()
    {
        return pendingBonus.unCrypt();
    }

    /**
     * Returns -1 for any type other than Attack and Energy.
     */
    public final long getSkillValue(final SkillType typ)
    {
        long result = -1;
        switch (typ)
        {
            case Attack:
                result = skillAttack.unCrypt();
                break;
            case Energy:
                result = skillEnergy.unCrypt();
                break;
        }
        return result;
    }

    public final void setUserId(final int uD)
    {
        userId = uD;
        PlayerSaveData.getExistingInstance().queueProgressSave(
                "user_id",
                Integer.valueOf(userId));
    }

    /**
     * setMax adds val with no cap. Otherwise a negative val is clamped at 0, and a positive one is
     * added only while energy is below skillEnergy, then capped. Example: energy 38, skillEnergy
     * 40 and val 5 give 43, cut to 40, while energy already at 45 from a setMax gain stays at 45.
     */
    public final void addEnergy(final int val, final boolean setMax)
    {
        if (setMax)
        {
            energy.up(val);
        }
        else
        {
            if (val < 0)
            {
                energy.up(val);
                if (energy.unCrypt() < 0)
                {
                    energy.crypt(0);
                }
            }
            else
            {
                if (energy.unCrypt() < skillEnergy.unCrypt())
                {
                    energy.up(val);
                    if (energy.unCrypt() > skillEnergy.unCrypt())
                    {
                        energy.crypt(skillEnergy.unCrypt());
                    }
                }
            }
        }
        PlayerSaveData.getExistingInstance().queueProgressSave(
                "energy",
                Long.valueOf(energy.get()));
        HudManager.refreshPanels();
    }

    /**
     * Negative values are ignored and not saved, but the panels still refresh.
     */
    public final void setGold(final long i)
    {
        if (i >= 0)
        {
            money1.crypt(i);
            PlayerSaveData.getExistingInstance().queueProgressSave(
                    "money1",
                    Long.valueOf(money1.get()));
        }
        HudManager.refreshPanels();
    }

    public final void setUniqueCode(final String uC)
    {
        uniqueCode = uC;
        PlayerSaveData.getExistingInstance().queueProgressSave(
                "unique_code",
                uniqueCode);
    }

    public final void setLastDay(final Calendar day)
    {
        lastDay = day;
        PlayerSaveData.getExistingInstance().queueProgressSave("last_day",
                lastDay);
    }

    /**
     * Types without mastery are ignored. Positive gains also start a DelayedNotifier, and the new
     * total is saved under "mastery" plus the type key.
     */
    public final void addMastery(final StatType typ, final int val)
    {
        if (typ.hasMastery())
        {
            if (val > 0)
            {
                new DelayedNotifier(typ, val);
            }
            masteries.put(typ, getMastery(typ) + val);
            PlayerSaveData.getExistingInstance().queueProgressSave(
                    "mastery" + typ.getKey(),
                    masteries.get(typ));
        }
    }

    /**
     * No sign check, so a negative val can take reputation below 0.
     */
    public final void addReputation(final TattooType typ, final int val)
    {
        reputations.put(typ, getReputation(typ) + val);
        PlayerSaveData.getExistingInstance().queueProgressSave(
                "reputation" + typ.getName(),
                reputations.get(typ));
    }

    /**
     * Replaces the skill with val instead of adding to it, and does not refresh the panels.
     */
    public final void addSkill(final SkillType typ, final int val)
    {
        switch (typ)
        {
            case Attack:
                skillAttack.crypt(val);
                PlayerSaveData.getExistingInstance().queueProgressSave(
                        "skill_attack",
                        Long.valueOf(skillAttack.get()));
                break;
            case Energy:
                skillEnergy.crypt(val);
                PlayerSaveData.getExistingInstance().queueProgressSave(
                        "skill_energy",
                        Long.valueOf(skillEnergy.get()));
                break;
        }
    }

    public final void setLikeFb(final boolean liked)
    {
        likeFb = liked;
        PlayerSaveData.getExistingInstance().queueProgressSave("like_fb",
                Boolean.valueOf(likeFb));
    }

    public final void setRewardsReceived(final boolean[] received)
    {
        rewardsReceived = received;
        PlayerSaveData.getExistingInstance().queueProgressSave("isget",
                rewardsReceived);
    }

    /**
     * When no id is set yet, registration is started and the current value, 0, is still returned.
     */
    public final int getUserId()
    {
        if (userId == 0)
        {
            SocialUtils.register();
        }
        return userId;
    }

    /**
     * Negative values leave energy unchanged, but the current value is still saved and the panels
     * refresh.
     */
    public final void setEnergy(final int value)
    {
        if (value >= 0)
        {
            energy.crypt(value);
        }
        PlayerSaveData.getExistingInstance().queueProgressSave("energy",
                Long.valueOf(energy.get()));
        HudManager.refreshPanels();
    }

    /**
     * Gold never drops below 0: 30 gold with amount -50 ends at 0. Analytics gets an inflow for
     * positive amounts and an outflow, with the amount as passed, for zero or negative ones, and
     * analytics failures are ignored.
     */
    public final void addGold(final long amount)
    {
        money1.up(amount);
        if (money1.unCrypt() < 0)
        {
            money1.crypt(0);
        }
        PlayerSaveData.getExistingInstance().queueProgressSave("money1",
                Long.valueOf(money1.get()));
        HudManager.refreshPanels();
        try
        {
            if (amount > 0)
            {
                GIStat.inFlowGameCurrency("money", amount);
            }
            else
            {
                GIStat.outFlowGameCurrency("money", amount);
            }
        }
        catch (final Exception ex)
        {
        }
    }

    public final void setInviter(final String name)
    {
        inviter = name;
        PlayerSaveData.getExistingInstance().queueProgressSave("inviter",
                inviter);
    }

    public final void setFollowTw(final boolean following)
    {
        followTw = following;
        PlayerSaveData.getExistingInstance().queueProgressSave("follow_tw",
                Boolean.valueOf(followTw));
    }

    public final void setResources(final int value)
    {
        if (value >= 0)
        {
            resources.crypt(value);
        }
        PlayerSaveData.getExistingInstance().queueProgressSave("resources",
                Long.valueOf(resources.get()));
        HudManager.refreshPanels();
    }

    public final void setTutorialStep(final long val)
    {
        tutorialStep.crypt(val);
        PlayerSaveData.getExistingInstance().queueProgressSave(
                "tutorial_step",
                Long.valueOf(tutorialStep.get()));
    }

    public final boolean isLikeFb()
    {
        return likeFb;
    }

    public final void setCoins(final int val)
    {
        if (val >= 0)
        {
            coins.crypt(val);
        }
        // Coins are saved under the key "money2".
        PlayerSaveData.getExistingInstance().queueProgressSave(
                "money2",
                Long.valueOf(coins.get()));
        HudManager.refreshPanels();
    }

    public final boolean isFollowTw()
    {
        return followTw;
    }

    public final String getUniqueCode()
    {
        return uniqueCode;
    }

    public final void setRespect(final int val)
    {
        if (val >= 0)
        {
            respect.crypt(val);
        }
        PlayerSaveData.getExistingInstance().queueProgressSave(
                "respect",
                Long.valueOf(respect.get()));
        HudManager.refreshPanels();
    }

    public final String getInviter()
    {
        return inviter;
    }

    /**
     * Reaching level 4 through this setter also sends a tracking event; negative values change
     * nothing but still refresh the panels.
     */
    public final void setLevel(final int val)
    {
        if (val >= 0)
        {
            level.crypt(val);
            PlayerSaveData.getExistingInstance().queueProgressSave("level",
                            Long.valueOf(level.get()));
            if (val == 4)
            {
                try
                {
                    AdTracker.getInstance().trackEvent("Level", "4", "4");
                }
                catch (final Exception ex)
                {
                }
            }
        }
        HudManager.refreshPanels();
    }

    public final Calendar getLastBonusDate()
    {
        return lastDay;
    }

    public final void setExp(final int val)
    {
        if (val >= 0)
        {
            exp.crypt(val);
        }
        PlayerSaveData.getExistingInstance().queueProgressSave("exp",
                Long.valueOf(exp.get()));
        HudManager.refreshPanels();
    }

    /**
     * No range check, unlike setExp.
     */
    public final void setStamina(final int val)
    {
        stamina.crypt(val);
        PlayerSaveData.getExistingInstance().queueProgressSave("stamina",
                Long.valueOf(stamina.get()));
        HudManager.refreshPanels();
    }

    /**
     * Returns the stored array itself, so writes through it change this object's flags.
     */
    public final boolean[] getClaimedDays()
    {
        return rewardsReceived;
    }

    /** Returns the amount of Energy of the current player. */
    public final long getEnergy()
    {
        return energy.unCrypt();
    }

    public final void setScoreToLevel(final int val)
    {
        scoreToLevel.crypt(val);
        PlayerSaveData.getExistingInstance().queueProgressSave(
                "score_to_lvl",
                Long.valueOf(scoreToLevel.get()));
    }

    /** Returns the amount of Gold of the current player. */
    public final long getGold()
    {
        return money1.unCrypt();
    }

    /**
     * Adds experience; once it reaches the score needed for the next level,
     * the player levels up and receives the rewards of the new level.
     */
    public final void levelUp(final int num)
    {
        // Experience is added only while it is below the threshold, and if it stays below, it is
        // saved and the call ends. When exp already meets the threshold on entry, num is not
        // added.
        if (exp.unCrypt() < scoreToLevel.unCrypt())
        {
            exp.up(num);
            if (exp.unCrypt() < scoreToLevel.unCrypt())
            {
                PlayerSaveData.getExistingInstance().queueProgressSave(
                        "exp",
                        Long.valueOf(exp.get()));
                HudManager.refreshPanels();
                return;
            }
        }
        // Subtracts the old threshold before the new one is loaded, keeping the overflow. Example:
        // exp 90, threshold 100 and num 30 give 120, and 20 carries into the new level. Only one
        // level is gained per call.
        exp.up(-scoreToLevel.unCrypt());
        level.up(1);
        PlayerSaveData.getExistingInstance().queueProgressSave("level",
                Long.valueOf(level.get()));
        try
        {
            GIStat.levelUp(level.unCrypt());
        }
        catch (final Exception ex)
        {
        }
        // Rewards and the next threshold come from the registry entry for the new level, so the
        // registry needs an entry for it.
        addGold(LevelRegistry.getLevels()
                .get(level.unCrypt()).getBonus1());
        addCoins(LevelRegistry.getLevels()
                .get(level.unCrypt()).getBonus2());
        setScoreToLevel(LevelRegistry.getLevels()
                .get(level.unCrypt()).getExp());
        // The window disposes the drops, whose experience must count against the new threshold.
        Game.instance.runOnUiThread(new OpenProfileTask(this));
        // Energy is raised to the new skillEnergy cap after the upgrade, but a higher current
        // value is kept; for example, 12 energy with the cap going from 40 to 45 becomes 45.
        upgradeSkill(SkillType.Energy);
        upgradeSkill(SkillType.Attack);
        setEnergy((int) Math.max(skillEnergy.unCrypt(), energy.unCrypt()));
        // Level 4 also queues a referrer offer on the worker and sends the default OfferWall
        // event.
        if (level.unCrypt() == 4)
        {
            final ReferrerOfferTask referrerOfferJob =
                    new ReferrerOfferTask(this);
            Game.instance.postToWorker(referrerOfferJob);
            try
            {
                com.garsanex.offerwall.OfferWall.sendDefaultEvent();
            }
            catch (final Exception ex)
            {
            }
        }
        try
        {
            final Quest quest =
                    PhoneManager.findMainQuest();
            if (quest != null)
            {
                // The main quest id is parsed as a float and then truncated, so "3.0" is sent as
                // 3; with no main quest, -1 is sent. Errors here are ignored.
                SocialUtils.sendProgress((new Float(Float
                        .parseFloat(quest.getQuestId()
                                .toString())))
                        .intValue(),
                        (int) Game.instance.getLevel().getPlayer().appearance
                        .getLevel());
            }
            else
            {
                SocialUtils.sendProgress(-1,
                        (int) Game.instance.getLevel().getPlayer().appearance
                        .getLevel());
            }
        }
        catch (final Exception ex)
        {
        }
        final LevelUpOfferTask levelUpOfferJob = new LevelUpOfferTask(this);
        Game.instance.postToWorker(levelUpOfferJob);
        try
        {
            OfferManager.setUserId(level.unCrypt());
        }
        catch (final Exception ex)
        {
        }
        // exp is saved last, after the carry-over.
        PlayerSaveData.getExistingInstance().queueProgressSave("exp",
                Long.valueOf(exp.get()));
        HudManager.refreshPanels();
    }

    /** Returns the amount of Coins of the current player. */
    public final long getCoins()
    {
        return coins.unCrypt();
    }

    public final void addAlert(final int val)
    {
        // Past alertMax the value is set to alertMax; for example, alert 90, alertMax 100 and val
        // 20 give 100.
        if ((Game.instance.getLevel().getPlayer().appearance.alert
                .unCrypt() + val) <= alertMax
                .unCrypt())
        {
            alert.up(val);
        }
        else
        {
            alert.set(alertMax.get());
        }
        PlayerSaveData.getExistingInstance().queueProgressSave("alert",
                Long.valueOf(alert.get()));
        HudManager.refreshPanels();
    }

    /** Returns the amount of Respect of the current player. */
    public final long getRespect()
    {
        return respect.unCrypt();
    }

    public final void removeAlert(final int val)
    {
        // Subtracts only when the result stays at 0 or above; otherwise alert is left as it is, so
        // 5 minus 10 stays 5.
        if ((alert.unCrypt() - val) >= 0)
        {
            alert.up(-val);
        }
        PlayerSaveData.getExistingInstance().queueProgressSave("alert",
                Long.valueOf(alert.get()));
        HudManager.refreshPanels();
    }

    public final void setAlert(final int val)
    {
        alert.crypt(val);
        PlayerSaveData.getExistingInstance().queueProgressSave("alert",
                Long.valueOf(alert.get()));
        HudManager.refreshPanels();
    }

    /** Returns true if the player passed the tutorial robbery step. */
    public final boolean isTutorialRob()
    {
        return tutorialRob;
    }

    public final void setTutorialRob()
    {
        tutorialRob = true;
        PlayerSaveData.getExistingInstance().queueProgressSave("tutorial_rob",
                Boolean.valueOf(tutorialRob));
    }

    /**
     * Spends the given amount of energy. If there is not enough, a
     * {@link NotEnoughEnergyHud} is opened instead.
     */
    public final void spendEnergy(final int amount)
    {
        // On a shortfall only the HUD opens: nothing is spent, saved or counted. Otherwise the
        // spend is saved and reported to daily quest progress as action "energy" with the amount.
        if (energy.unCrypt() - amount < 0)
        {
            NotEnoughEnergyHud.open((Runnable) null);
            return;
        }
        else
        {
            energy.up(-amount);
            HudManager.refreshPanels();
        }
        PlayerSaveData.getExistingInstance().queueProgressSave("energy",
                Long.valueOf(energy.get()));
        final Map<String, Object> result = new TreeMap<String, Object>();
        result.put("action", "energy");
        result.put("count", amount);
        QuestManager.updateDailyProgress(result);
    }

    /** Returns the current level of the player. */
    public final long getLevel()
    {
        return level.unCrypt();
    }

    /**
     * Same clamp and analytics as addGold, tracked as "coins" and saved under "money2".
     */
    public final void addCoins(final int amount)
    {
        coins.up(amount);
        if (coins.unCrypt() < 0)
        {
            coins.crypt(0);
        }
        PlayerSaveData.getExistingInstance().queueProgressSave(
                "money2",
                Long.valueOf(coins.get()));
        HudManager.refreshPanels();
        try
        {
            if (amount > 0)
            {
                GIStat.inFlowGameCurrency("coins", amount);
            }
            else
            {
                GIStat.outFlowGameCurrency("coins", amount);
            }
        }
        catch (final Exception ex)
        {
        }
    }

    /** Returns the current experience (EXP) of the player. */
    public final long getExp()
    {
        return exp.unCrypt();
    }

    public final void addRespect(final int amount)
    {
        // Clamped at 0 like gold, with no analytics.
        respect.up(amount);
        if (respect.unCrypt() < 0)
        {
            respect.crypt(0);
        }
        PlayerSaveData.getExistingInstance().queueProgressSave(
                "respect",
                Long.valueOf(respect.get()));
        HudManager.refreshPanels();
    }

    /** Returns the energy skill of the player. */
    public final long getSkillEnergy()
    {
        return skillEnergy.unCrypt();
    }

    public final void addSkillStamina(final int value)
    {
        // Sets the value rather than adding to it.
        skillStamina.crypt(value);
        PlayerSaveData.getExistingInstance().queueProgressSave(
                "skill_stamina",
                Long.valueOf(skillStamina.get()));
    }

    /** Returns the number of EXP points needed to get a new level. */
    public final long getScoreToLevel()
    {
        return scoreToLevel.unCrypt();
    }

    public final void addSkillPoints(final int value)
    {
        // Sets the value rather than adding to it.
        skillPoints.crypt(value);
        PlayerSaveData.getExistingInstance().queueProgressSave("skillpoints",
                Long.valueOf(skillPoints.get()));
    }

    /**
     * Returns the Attack level of the current player. Starts from 3 and
     * increases with each player level by 1.
     */
    public final long getSkillAttack()
    {
        return skillAttack.unCrypt();
    }

    public final long getAlert()
    {
        return alert.unCrypt();
    }

    /**
     * Alias for getSkillEnergy
     *
     * @see #getSkillEnergy()
     */
    public final long getSkillEnergyLimit()
    {
        return this.getSkillEnergy();
    }

    public final boolean isMale()
    {
        return male;
    }

    /** @see #listOne */
    public final TreeSet<Integer> getListOne()
    {
        return listOne;
    }

    /** @see #listTwo */
    public final TreeSet<Integer> getListTwo()
    {
        return listTwo;
    }

    /** @see #listThree */
    public final TreeSet<Integer> getListThree()
    {
        return listThree;
    }

    /** Returns the current tutorial step. */
    public final long getTutorialStep()
    {
        return tutorialStep.unCrypt();
    }
}
