/*
 * Builds and holds the job slots of one area, read from the data file named after the area id.
 * Each constructor fixes the area id and then calls init. init loads the file as a map of entries
 * and turns each entry into a PlayerSlot through applyParams, applyWindows, inline parsing of the
 * animation and scalar fields, and applyPreset. Each slot is stored in the jobs map under its slot
 * number. After construction the table is only read: getJobs hands out the map and findByElemId
 * scans it. Some fields are parsed leniently, while others must be well formed or init throws out
 * of the constructor.
 */
package calmevan.cc.alert;

import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

import calmevan.cc.game.Game;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.serial.DataLoader;

public final class JobTable
{
    private int areaId;
    /**
     * Package-visible and sorted by slot number; two entries with the same slot number leave only
     * the one stored last.
     */
    Map<Integer, PlayerSlot> jobs;

    /**
     * Takes the area from the level currently loaded in Game.instance, so a level must exist when
     * this runs.
     */
    public JobTable()
    {
        areaId = Game.instance.getLevel().getLevelId();
        init();
    }

    public JobTable(int area)
    {
        areaId = area;
        init();
    }

    /**
     * For a key such as preset2 holding the entry 5 mapped to 3.0, this calls setDropValue(2, 5,
     * 3), since intValue truncates fractions. The key's last character must be a digit and each
     * inner key a number, because those parse failures are caught neither here nor in init.
     */
    private static void applyPreset(final PlayerSlot slot, final Map<String, Object> data)
    {
        for (final Entry<String, Object> e : data.entrySet())
        {
            // the preset number is the last character of the key
            final String v = e.getKey().substring(e.getKey().length() - 1, e.getKey().length());

            try
            {
                int preset = Integer.valueOf(v);

                for (final Entry<String, Double> ee : ( (Map<String, Double>) e.getValue() ).entrySet())
                {
                    slot.setDropValue(preset, Integer.valueOf(ee.getKey()), ee.getValue().intValue());
                }

                // A fully applied preset moves on to the next key. After a ClassCastException,
                // which is logged below, the break stops the whole loop: later presets are
                // skipped, while earlier ones and any part of the failing one stay applied.
                continue;
            }
            catch (final ClassCastException ex)
            {
                Logger.error("Error", ex.toString(), ex);
            }

            break;
        }
    }

    private void init()
    {
        jobs = new TreeMap<Integer, PlayerSlot>();

        // Area 3 reads jobs/area3.amf; a null result skips all parsing and leaves the table empty.
        Map<String, Object> data = (Map<String, Object>) DataLoader.load("jobs/area" + areaId + ".amf");

        if (data != null)
        {
            for (Entry<String, Object> e : data.entrySet())
            {
                // Every entry value must be a map, or a ClassCastException leaves the constructor;
                // the entry keys themselves are never read.
                Map<String, Object> slot = (Map<String, Object>) e.getValue();

                PlayerSlot currentSlot = new PlayerSlot();

                // Params are applied first, so any duration they set reaches setTime before the
                // anim value below does.
                if ((slot.get("params") != null) && (slot.get("params") instanceof Map))
                {
                    applyParams(currentSlot, (Map<String, Object>) slot.get("params"));
                }

                if ((slot.get("win") != null) && (slot.get("win") instanceof Map))
                {
                    applyWindows(currentSlot, (Map<String, Object>) slot.get("win"));
                }

                // A TargetPair created here stays on the slot even if filling it fails part way. A
                // missing final or common map leaves that target as it was, and a missing
                // animation name inside one gives null.
                try {
                    if ((slot.get("animation") != null) && (slot.get("animation") instanceof Map)) {
                        Map<String, Object> animation = (Map<String, Object>) slot.get("animation");

                        if ((animation.get("player") != null) && (animation.get("player") instanceof Map)) {
                            Map<String, Object> animationPlayer = (Map<String, Object>) animation.get("player");

                            currentSlot.animation.player = new TargetPair();

                            if ((animationPlayer.get("final") != null) && (animationPlayer.get("final") instanceof Map)) {
                                Map<String, Object> f = (Map<String, Object>) animationPlayer.get("final");

                                currentSlot.animation.player.finalTarget = new ArtifactInfo();

                                currentSlot.animation.player.finalTarget.animation = f.get("animation") != null ? f.get("animation").toString() : null;
                            }

                            if ((animationPlayer.get("common") != null) && (animationPlayer.get("common") instanceof Map)) {
                                Map<String, Object> c = (Map<String, Object>) animationPlayer.get("common");

                                currentSlot.animation.player.commonTarget = new ArtifactInfo();

                                currentSlot.animation.player.commonTarget.animation = c.get("animation") != null ? c.get("animation").toString() : null;
                            }
                        }

                        if ((animation.get("target") != null) && (animation.get("target") instanceof Map)) {
                            Map<String, Object> animationTarget = (Map<String, Object>) animation.get("target");

                            currentSlot.animation.target = new TargetPair();

                            if ((animationTarget.get("final") != null) && (animationTarget.get("final") instanceof Map)) {
                                Map<String, Object> f = (Map<String, Object>) animationTarget.get("final");

                                currentSlot.animation.target.finalTarget = new ArtifactInfo();

                                currentSlot.animation.target.finalTarget.animation = f.get("animation") != null ? f.get("animation").toString() : null;
                            }

                            if ((animationTarget.get("common") != null) && (animationTarget.get("common") instanceof Map)) {
                                Map<String, Object> c = (Map<String, Object>) animationTarget.get("common");

                                currentSlot.animation.target.commonTarget = new ArtifactInfo();

                                currentSlot.animation.target.commonTarget.animation = c.get("animation") != null ? c.get("animation").toString() : null;
                            }
                        }
                    }
                } catch (Exception ex) {
                    // malformed animation data is ignored
                }

                // When present, slot, step, max, object, elemid, artifact and n must be strings.
                // An empty or missing value keeps the slot's existing field, while a non-numeric
                // one throws NumberFormatException out of init.
                String tmp = (String) slot.get("slot");

                if(tmp != null && tmp.length() > 0)
                    currentSlot.slot = Integer.valueOf(tmp);

                // anim is required: a missing value throws out of init. It is parsed as a float
                // and truncated, so 12.7 gives 12.
                currentSlot.setTime((int) Float.parseFloat(slot.get("anim").toString()));

                // The slot is stored before its remaining fields are set. The map holds the same
                // object, so those fields still show in the table.
                jobs.put(currentSlot.slot, currentSlot);

                currentSlot.playerAnimation = (String) slot.get("player_animation");
                currentSlot.buildingAnimation = (String) slot.get("building_animation");

                tmp = (String) slot.get("step");
                if(tmp != null && tmp.length() > 0)
                    currentSlot.step = Integer.valueOf(tmp);

                tmp = (String) slot.get("max");
                if(tmp != null && tmp.length() > 0)
                    currentSlot.max = Integer.valueOf((String)slot.get("max"));

                // A missing power stays null; a non-map value fails the cast and is replaced by an
                // empty map.
                try {
                    currentSlot.power = (Map<Object, Object>) slot.get("power");
                } catch (ClassCastException ignore)
                {
                    currentSlot.power = new TreeMap<Object, Object>();
                }

                tmp = (String) slot.get("object");
                if(tmp != null && tmp.length() > 0)
                    currentSlot.objectId = Integer.valueOf((String)slot.get("object"));

                tmp = (String) slot.get("elemid");
                if(tmp != null && tmp.length() > 0)
                    currentSlot.elemId = Integer.valueOf((String)slot.get("elemid"));

                currentSlot.name = (String) slot.get("job_icon");

                tmp = (String) slot.get("artifact");
                if(tmp != null && tmp.length() > 0)
                    currentSlot.artifact = Integer.valueOf((String)slot.get("artifact"));

                tmp = (String) slot.get("n");
                if(tmp != null && tmp.length() > 0)
                    currentSlot.count = Integer.valueOf((String)slot.get("n"));

                // A missing or non-numeric jobtype leaves both type and kind unchanged. Because
                // type is assigned first, a failing registry lookup also leaves kind unchanged.
                try {
                    String val = (String) slot.get("jobtype");

                    currentSlot.type = JobTypeRegistry.getInstance().getType(Integer.valueOf(val));
                    currentSlot.kind = Integer.valueOf(val);
                } catch (Exception ignore) {}

                // A non-map preset is skipped here, but errors inside applyPreset other than
                // ClassCastException still propagate.
                try {
                    Map<String, Object> presetData = (Map<String, Object>) slot.get("preset");

                    if (presetData != null)
                    {
                        applyPreset(currentSlot, presetData);
                    }
                } catch (ClassCastException ignore) {
                }
            }
        }
    }

    /**
     * Copies every raw param onto the slot, then reads typed values from it: duration as the slot
     * time, mindamage as whole damage, and the action and job maps as integer counts.
     */
    private static void applyParams(final PlayerSlot slot, final Map<String, Object> data)
    {
        slot.getParams().putAll(data);
        if ( (data.get("duration") != null) && !data.get("duration").toString().equals(""))
        {
            // The value is parsed as a double and truncated toward zero, so 2.9 becomes 2; a
            // non-numeric duration is not caught and leaves init.
            slot.setTime(new Double(Double.parseDouble(data.get("duration").toString())).longValue());
        }

        // Here the raw value, not its string form, is compared with the empty string; any parse
        // failure leaves minDamage as it was.
        if ( (data.get("mindamage") != null) && !data.get("mindamage").equals(""))
        {
            try
            {
                slot.minDamage = new Float(Float.parseFloat(data.get("mindamage").toString())).intValue();
            }
            catch (final Exception ignore)
            {
            }
        }

        if ( (data.get("action") != null) && (data.get("action") instanceof Map))
        {

            // The bucket is created only when absent, so counts already there are kept and only
            // keys present in data are overwritten.
            if (slot.getCounts().get("action") == null)
                slot.getCounts().put("action", new TreeMap<String, Integer>());

            for (final Entry<String, Object> e : ( (Map<String, Object>) data.get("action") ).entrySet())
            {
                if ( (e.getValue() != null) && !e.getValue().toString().equals(""))
                {
                    try
                    {
                        // Each value is parsed as a float and truncated, so 3.5 gives 3. A bad
                        // value is logged and the remaining entries are still read.
                        slot.getCounts().get("action").put(e.getKey(), new Float(Float.parseFloat(e.getValue().toString())).intValue());
                    }
                    catch (final Exception ex)
                    {
                        Logger.error("Error", ex.toString(), ex);
                    }
                }
            }
        }

        if ( (data.get("job") != null) && (data.get("job") instanceof Map))
        {

            if (slot.getCounts().get("job") == null)
                slot.getCounts().put("job", new TreeMap<String, Integer>());

            for (final Entry<String, Object> e : ( (Map<String, Object>) data.get("job") ).entrySet())
            {
                if ( (e.getValue() != null) && !e.getValue().toString().equals(""))
                {
                    try
                    {
                        slot.getCounts().get("job").put(e.getKey(), new Float(Float.parseFloat(e.getValue().toString())).intValue());
                    }
                    catch (final Exception ex)
                    {
                        Logger.error("Error", ex.toString(), ex);
                    }
                }
            }
        }
    }

    /**
     * Wraps each map-valued entry in a CraftData stored under the same key, replacing any earlier
     * state with that key; other values are skipped.
     */
    private static void applyWindows(final PlayerSlot slot, final Map<String, Object> data)
    {
        for (final Entry<String, Object> e : data.entrySet())
        {
            if ( (e.getValue() != null) && (e.getValue() instanceof Map))
            {

                if ( (e.getValue() != null) && (e.getValue() instanceof Map))
                {
                    slot.getDropStates().put(e.getKey(), new CraftData( (Map<String, Object>) e.getValue()));
                }
            }
        }
    }

    /**
     * Returns the live map, so changes made by callers alter this table.
     */
    public final Map<Integer, PlayerSlot> getJobs()
    {
        return jobs;
    }

    /**
     * Scans in ascending slot order and returns the first slot with that elemId, or null when none
     * matches.
     */
    public final PlayerSlot findByElemId(int elemId)
    {

        for (Entry<Integer, PlayerSlot> e : jobs.entrySet())
        {
            if(e.getValue().elemId == elemId)
            {
                return e.getValue();
            }
        }

        return null;
    }

}
