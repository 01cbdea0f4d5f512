/*
 * Holds the JSON config, mapping each sound event id to a map of named condition blocks
 * ("condition0", "condition1", ...) that say when that sound may play. getMusicToPlay and
 * getForceInMusicToPlay walk those blocks against the state held in an OverhaulMusicTracker;
 * getConditions rejects a block on the first mismatch, using genericObjectEquals, compareNumber
 * and checkTags. updateCheckIn pushes the overwriteValues into every block and records whether any
 * block forces a switch in, which shouldCheckForForceIn then reports. registerBiomes can add one
 * block per biome that has music and saves the result back to the config file.
 */
package pribevan.ostoverhaul;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;

import pribevan.ostoverhaul.client.OverhaulMusicTracker;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_1959;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5195;
import net.minecraft.class_5458;
import net.minecraft.class_6862;
import net.minecraft.class_6880;

import org.jetbrains.annotations.Nullable;

public class OstOverhaulConfig {
    /**
     * Outer key is a sound event id, inner keys are condition names, and each inner value is
     * itself a map of checks such as "biome" or "y".
     */
    public final HashMap<String, HashMap<String, Object>> sounds;
    public final String[] discs;
    public final Integer updateTicks;
    /**
     * Gson fills fields without running constructors or initializers here, so a parsed file
     * lacking "OverwriteValues" leaves this null; updateCheckIn handles that.
     */
    public HashMap<String, Object> overwriteValues = new HashMap<>();
    public Integer blockRange;
    public Integer entityRange;
    public Boolean addBiomeSounds;
    public Boolean updateAutomatically = true;
    public String version = "0.1";

    /**
     * Static fields are skipped by Gson in any case.
     */
    @Expose(serialize = false, deserialize = false)
    private static HashMap<String, class_6862<class_1959>> stringTagKeyHashMap = new HashMap<>();

    /**
     * The Gson built in OstOverhaul does not turn on Expose filtering, so this field is still read
     * from "HasForceSwitchIn"; updateCheckIn recomputes it anyway.
     */
    @Expose(serialize = false, deserialize = false)
    private boolean hasForceSwitchIn;

    /**
     * A null overwriteValues keeps the empty map from the field initializer instead.
     */
    public OstOverhaulConfig(HashMap<String, HashMap<String, Object>> sounds, String[] discs, Integer updateTicks, Integer blockRange, Integer entityRange, boolean addBiomeSounds, HashMap<String, Object> overwriteValues, Boolean updateAutomatically, String version) {
        this.sounds = sounds;
        this.discs = discs;
        this.updateTicks = updateTicks;
        if (overwriteValues != null) this.overwriteValues = overwriteValues;
        hasForceSwitchIn = false;
        this.addBiomeSounds = addBiomeSounds;
        this.blockRange = blockRange;
        this.entityRange = entityRange;
        this.updateAutomatically = updateAutomatically;
        this.version = version;
    }

    /**
     * For each built-in biome that has music, adds a sound entry keyed by that music's sound id
     * unless one already exists; biomes sharing one track give it to the first one met. The config
     * file is rewritten even when addBiomeSounds is false.
     */
    public void registerBiomes() {
        if (addBiomeSounds) class_5458.field_25933.method_29722().forEach(registryKeyBiomeEntry -> {
            Optional<class_5195> optional = registryKeyBiomeEntry.getValue().method_27343();
            if (optional.isPresent() && sounds.get(optional.get().method_27279().method_14833().toString()) == null) {
                HashMap<String, Object> biome = new HashMap<>();
                biome.put("priority", 1);
                // Each added entry is a single condition0 block with priority 1, a
                // randUntilNextSong of 12000 and the biome's id.
                biome.put("randUntilNextSong", 12000);
                biome.put("biome", registryKeyBiomeEntry.getKey().method_29177().toString());
                sounds.put(optional.get().method_27279().method_14833().toString(), wrapInConditions(biome));
            }

        });
        try {
            Files.write(OstOverhaul.pathForTheConfig, Collections.singleton(OstOverhaul.gson.toJson(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before shouldCheckForForceIn is trusted, since the flag is reset here and set only
     * by this loop.
     */
    public void updateCheckIn() {
        hasForceSwitchIn = false;
        if (overwriteValues == null) overwriteValues = new HashMap<>();
        // Every condition block of every sound gets each present overwrite key written over its
        // own value, e.g. "fadeInTicks": 40 replaces every block's fadeInTicks.
        for (HashMap<String, Object> s : sounds.values()) {
            for (Object event : s.values()) {
                if (overwriteValues.containsKey("randUntilNextSong")) {
                    ((Map) event).put("randUntilNextSong", overwriteValues.get("randUntilNextSong"));
                }
                if (overwriteValues.containsKey("forceSwitchOut")) {
                    ((Map) event).put("forceSwitchOut", overwriteValues.get("forceSwitchOut"));
                }
                if (overwriteValues.containsKey("fadeOutTicks")) {
                    ((Map) event).put("fadeOutTicks", overwriteValues.get("fadeOutTicks"));
                }
                if (overwriteValues.containsKey("fadeInTicks")) {
                    ((Map) event).put("fadeInTicks", overwriteValues.get("fadeInTicks"));
                }
                // A missing forceSwitchIn counts as false; a non-Boolean value would fail the
                // cast.
                if ((Boolean) ((Map) event).getOrDefault("forceSwitchIn", false)) {
                    hasForceSwitchIn = true;
                    // With nothing to overwrite, the rest of this sound's blocks need no visit
                    // once the flag is set; other sounds are still looped.
                    if (overwriteValues.isEmpty()) break;
                }
            }
        }

    }

    public boolean shouldCheckForForceIn() {
        return hasForceSwitchIn;
    }

    /**
     * "HasForceSwitchIn" is filled too, because the private field is not excluded.
     */
    public static OstOverhaulConfig getDefaultConfig(Gson gson) {
        return gson.fromJson("""
                {
                  "Sounds": {
                  },
                  "Discs": [
                  ],
                  "UpdateTicks": 10,
                  "BlockRange": 0,
                  "EntityRange": 0,
                  "AddBiomeSounds": false,
                  "HasForceSwitchIn": false,
                  "Version": "0.1",
                  "UpdateAutomatically": true
                }""", OstOverhaulConfig.class);
    }

    /**
     * Returns, per sound event, the condition block that passed, tagged with its name under
     * "conditionName". If several blocks of one event pass, the one met last in HashMap order
     * wins.
     */
    public static HashMap<String, Map<String, Object>> getMusicToPlay(OverhaulMusicTracker tracker) {
        // Only the outer and per-event maps are copied; condition blocks stay shared with the
        // config, so "conditionName" is also written into the config's own blocks.
        HashMap<String, HashMap<String, Object>> sounds2 = cloneMap(tracker.overhaulConfig.sounds);
        Iterator<Map.Entry<String, HashMap<String, Object>>> iterator = sounds2.entrySet().iterator();
        HashMap<String, Map<String, Object>> stringObjectHashMap = new HashMap<>();

        while (iterator.hasNext()) {
            Map.Entry<String, HashMap<String, Object>> entry = iterator.next();
            String event = entry.getKey();
            HashMap<String, Object> mapToIterate = sounds2.get(event);
            HashMap<String, Object> mapToAdd = cloneMapSmall(mapToIterate);
            for (String key : mapToIterate.keySet()) {
                if (key.startsWith("condition")) {
                    Map<String, Object> map2 = (Map<String, Object>) mapToIterate.get(key);
                    // Each condition* key is tested on its own; non-condition keys are ignored.
                    if (getConditions(map2, iterator, tracker)) {
                        ((Map) mapToAdd.get(key)).put("conditionName", key);
                        stringObjectHashMap.put(event, (Map) mapToAdd.get(key));
                    }
                }
            }
        }

        return stringObjectHashMap;
    }

    /**
     * Same walk as getMusicToPlay, but a block must also have forceSwitchIn true before its
     * conditions are checked.
     */
    public static HashMap<String, Map<String, Object>> getForceInMusicToPlay(OverhaulMusicTracker tracker) {
        HashMap<String, HashMap<String, Object>> sounds2 = cloneMap(tracker.overhaulConfig.sounds);
        Iterator<Map.Entry<String, HashMap<String, Object>>> iterator = sounds2.entrySet().iterator();
        HashMap<String, Map<String, Object>> stringObjectHashMap = new HashMap<>();

        while (iterator.hasNext()) {
            Map.Entry<String, HashMap<String, Object>> entry = iterator.next();
            String event = entry.getKey();
            HashMap<String, Object> mapToIterate = sounds2.get(event);
            HashMap<String, Object> mapToAdd = cloneMapSmall(mapToIterate);
            for (String key : mapToIterate.keySet()) {
                if (key.startsWith("condition")) {
                    Map<String, Object> map2 = (Map<String, Object>) mapToIterate.get(key);
                    if ((Boolean) map2.getOrDefault("forceSwitchIn", false) && getConditions(map2, iterator,tracker)) {
                        ((Map) mapToAdd.get(key)).put("conditionName", key);
                        stringObjectHashMap.put(event, (Map) mapToAdd.get(key));
                    }
                }
            }
        }
        return stringObjectHashMap;
    }

    /**
     * Checks run in a fixed order and stop at the first failed one; a block with no keys fails
     * only if the tracker is in a menu. The iterator argument is passed along but not read.
     */
    public static boolean getConditions(Map<String, Object> map, Iterator<Map.Entry<String, HashMap<String, Object>>> iterator, OverhaulMusicTracker tracker) {

        //Menu
        if ((Boolean) map.getOrDefault("playOnMenu", Boolean.valueOf(false)) != tracker.isInMenu.booleanValue()) return false;

        //Dimension
        if (tracker.world != null && genericObjectEquals("dimension", tracker.world.method_27983().method_29177().toString(), map, iterator) == 2) return false;

        //Biome
        if (tracker.currentBiome != null && genericObjectEquals("biome", tracker.currentBiomeId, map, iterator) == 2) return false;

        //Biome category
        if (genericObjectEquals("biomeCategory", tracker.currentBiome, map, iterator) == 2) return false;

        //Is in water
        if (genericObjectEquals("isInWater", tracker.isInWater, map, iterator) == 2) return false;

        //Can see sky
        if (genericObjectEquals("hasSkyAccess", tracker.canSeeSky, map, iterator) == 2) return false;

        //X coordinate
        if (compareNumber(tracker.x, "x", map, iterator) == 2) return false;

        //Y coordinate
        if (compareNumber(tracker.y, "y", map, iterator) == 2) return false;

        //Z coordinate
        if (compareNumber(tracker.z, "z", map, iterator) == 2) return false;

        //Time of day
        if (compareNumber(tracker.dimTime, "timeOfDay", map, iterator) == 2) return false;

        //Temperature
        if (compareNumber(tracker.temp, "temp", map, iterator) == 2) return false;

        //Blocks check
        if (!tracker.blocks.containsAll((ArrayList) map.getOrDefault("blocks", new ArrayList<String>()))) return false;

        //Entities check
        if (!tracker.entities.containsAll((ArrayList) map.getOrDefault("entities", new ArrayList<String>()))) return false;

        //Structure check
        if (genericObjectEquals("structure", tracker.currentStructure, map, iterator) == 2) return false;

        //Biome tags
        if (checkTags(tracker.currentBiomeEntry, (ArrayList) map.get("biomeTags"))) return false;

        //Precipitation
        if (genericObjectEquals("precipitation", tracker.precipitation, map, iterator) == 2) return false;

        //Gamemode
        if (genericObjectEquals("gamemode", tracker.gamemode, map, iterator) == 2) return false;

        //Dragon
        if (genericObjectEquals("playOnDragon", tracker.isDragonMusic, map, iterator) == 2) return false;

        //Credits
        if (genericObjectEquals("playOnCredits", tracker.isCredits, map, iterator) == 2) return false;

        return true;
    }

    /**
     * Returns 0 when the block has no such key, 1 on a match, and 2 when they differ or the
     * tracker value is null. E.g. "Minecraft:Overworld" against "minecraft:overworld" gives 1.
     */
    public static int genericObjectEquals(String key, @Nullable Object trackerValue, Map<String, Object> map, Iterator<Map.Entry<String, HashMap<String, Object>>> iterator) {
        Object mapValue = map.get(key);
        if (mapValue != null && trackerValue != null) {
            if (mapValue instanceof String) mapValue = ((String) mapValue).toLowerCase();
            if (trackerValue instanceof String) trackerValue = ((String) trackerValue).toLowerCase();
            // Uses equals, so types must agree; Gson reads JSON numbers as Double, so a number
            // only matches a Double tracker value.
            if (mapValue.equals(trackerValue)) return 1;
            else return 2;
        } else if (mapValue != null) return 2;
        else return 0;
    }

    /**
     * Returns true when any listed tag is missing from the biome, false when all are present or
     * the list is null or empty.
     */
    public static boolean checkTags(class_6880<class_1959> biomeRegistryEntry, ArrayList<String> tag) {
        if (tag == null || tag.isEmpty()) return false;
        for (String s : tag) if (!biomeRegistryEntry.method_40220(class_6862.method_40092(class_2378.field_25114, new class_2960(s)))) return true;
        return false;
    }

    /**
     * Returns 0 when the key is absent, 1 when the comparison holds, and 2 otherwise. E.g.
     * {"compareWith":"between","number":60,"number2":120}: y=64 gives 1, while y=120 gives 2
     * because both ends are excluded.
     */
    public static int compareNumber(Number trackerValue, String key, Map<String, Object> map, Iterator<Map.Entry<String, HashMap<String, Object>>> iterator) {
        if (map.get(key) != null) {
            Map<String, Object> comparison = (Map<String, Object>) map.get(key);
            String compareWith = (String) comparison.get("compareWith");
            double number = ((Number) comparison.get("number")).doubleValue();
            // number2 is read only by "between" and defaults to 0, so a "between" without it never
            // holds for tracker values above 0.
            double number2 = ((Number) comparison.getOrDefault("number2", 0.0D)).doubleValue();
            switch (compareWith) {
                case "moreThan":
                    if (number < trackerValue.doubleValue()) return 1;
                    else return 2;
                case "lessThan":
                    if (number > trackerValue.doubleValue()) return 1;
                    else return 2;
                case "equals":
                    if (number == trackerValue.doubleValue()) return 1;
                    else return 2;
                case "between":
                    if (number2 > trackerValue.doubleValue() && trackerValue.doubleValue() > number) return 1;
                    else return 2;
            }
        } else return 0;
        // Reached only for an unknown compareWith, which counts as a failed check.
        return 2;
    }

    @SafeVarargs
    public static HashMap<String, Object> wrapInConditions(HashMap<String, Object>... hashMaps) {
        int condition = 0;
        HashMap<String, Object> conditions = new HashMap<>();
        for (HashMap<String, Object> hashMap : hashMaps) {
            conditions.put("condition" + condition, hashMap);
            condition++;
        }
        return conditions;
    }

    /**
     * Copies two levels, the outer map and each event's map, while the condition blocks inside are
     * shared with the source.
     */
    public static HashMap<String, HashMap<String, Object>> cloneMap(HashMap<String, HashMap<String, Object>> map) {
        HashMap<String, HashMap<String, Object>> sounds2 = new HashMap<>();
        for (String s : map.keySet()) {
            HashMap<String, Object> deepCopyThing = new HashMap<>();

            for (String s1 : map.get(s).keySet()) {
                deepCopyThing.put(s1, map.get(s).get(s1));
            }

            sounds2.put(s, deepCopyThing);
        }
        return sounds2;
    }

    /**
     * One-level copy; the values are the same objects as in the source map.
     */
    public static HashMap<String, Object> cloneMapSmall(HashMap<String, Object> map) {
        HashMap<String, Object> sounds2 = new HashMap<>();
        for (String s : map.keySet()) {
            sounds2.put(s, map.get(s));
        }
        return sounds2;
    }
}
