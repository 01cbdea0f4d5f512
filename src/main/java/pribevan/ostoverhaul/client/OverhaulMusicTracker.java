/*
 * Each client tick counts down the gap between songs and notices when the sound manager no longer
 * holds the current song. Every updateTicks ticks it reloads the player's surroundings into the
 * public fields, and OstOverhaulConfig.getMusicToPlay reads those fields to find the matching
 * songs. A new song starts only when none is set and the gap is over. A set song can be cut by a
 * forced song of strictly higher priority, or faded out by its own forceSwitchOut condition. While
 * a song is set, the game's own music is stopped on every tick.
 */
package pribevan.ostoverhaul.client;

import pribevan.ostoverhaul.OstOverhaulConfig;

import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.minecraft.class_1101;
import net.minecraft.class_1143;
import net.minecraft.class_1297;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_5195;
import net.minecraft.class_638;
import net.minecraft.class_6880;
import net.minecraft.class_746;

/**
 * Keeps what the song conditions are checked against and plays the highest-priority song whose conditions hold.
 */
public class OverhaulMusicTracker {
	public final OstOverhaulConfig overhaulConfig;
	private final class_310 client;
	private final Random random = new Random();
	/**
	 * These Boolean, Double, Long and Float fields are objects so that update can set them to null
	 * when there is no world. Readers must handle null.
	 */
	public Boolean isInMenu = false;
	public class_638 world;
	public class_1959 currentBiome;
	public String currentBiomeId;
	public class_6880<class_1959> currentBiomeEntry;
	public Boolean isInWater;
	public Boolean canSeeSky;
	public Double x;
	public Double y;
	public Double z;
	/**
	 * Day time is kept modulo 24000, so a world time of 30000 is stored as 6000.
	 */
	public Long dimTime;
	public Float temp;
	public Set<String> blocks = new HashSet<>();
	public Set<String> entities = new HashSet<>();
	/**
	 * Only the structure packet receiver sets this field; update leaves it alone. It holds the
	 * last id sent and is null until the first packet arrives.
	 */
	public String currentStructure;
	public String precipitation;
	public String gamemode;
	public Boolean isDragonMusic = false;
	public Boolean isCredits = false;
	/** The song playing or fading out, its sound event and the condition that chose it. */
	public FadingMusic song;
	/**
	 * Sound event id of the current song, which is also its key in the map of matching songs.
	 */
	private String songEvent;
	/**
	 * This map is kept after the song ends so that tick can still read its randUntilNextSong.
	 */
	private Map<String, Object> songCondition;
	/**
	 * Starts at 0, so the pre-decrement in tick runs an update on the very first tick.
	 */
	private int ticksUntilUpdate;
	private int ticksUntilNextSong;

	public OverhaulMusicTracker(OstOverhaulConfig overhaulConfig, class_310 client) {
		this.overhaulConfig = overhaulConfig;
		this.client = client;
	}

	public void tick() {
		if (ticksUntilNextSong > 0) ticksUntilNextSong--;
		// False once the sound manager has dropped the song, whether it finished fading out or was
		// stopped from outside.
		if (song != null && !client.method_1483().method_4877(song)) {
			// The song has ended: the next one waits a random number of ticks below its randUntilNextSong.
			int wait = (int) number(songCondition, "randUntilNextSong");
			// Example: a randUntilNextSong of 12000 gives a gap of 0 to 11999 ticks. A missing key
			// or 0 gives no gap, because Random.nextInt needs a positive bound.
			ticksUntilNextSong = wait > 0 ? random.nextInt(wait) : 0;
			song = null;
		}
		// With updateTicks 10, this fires on the first tick and then every tenth tick. A value of
		// 0 or less makes it fire on every tick.
		if (--ticksUntilUpdate <= 0) {
			ticksUntilUpdate = overhaulConfig.updateTicks;
			update();
			choose();
		}
		// The game's own music stays stopped while one of these songs plays.
		if (song != null) client.method_1538().method_4859();
	}

	private void update() {
		class_5195 musicType = client.method_1544();
		// The music types are compared by identity, against the game's shared constants.
		isInMenu = musicType == class_1143.field_5585;
		isCredits = musicType == class_1143.field_5578;
		isDragonMusic = musicType == class_1143.field_5580;
		world = client.field_1687;
		// New sets on each update, so blocks and entities from the last position do not carry
		// over.
		blocks = new HashSet<>();
		entities = new HashSet<>();
		// With no world, every location field is cleared and blocks and entities stay empty.
		if (world == null) {
			currentBiome = null;
			currentBiomeEntry = null;
			isInWater = canSeeSky = null;
			x = y = z = null;
			dimTime = null;
			temp = null;
			currentBiomeId = precipitation = gamemode = null;
			return;
		}
		// A player is assumed whenever a world is set.
		class_746 player = client.field_1724;
		class_2338 pos = player.method_24515();
		x = player.method_23317();
		y = player.method_23318();
		z = player.method_23321();
		currentBiomeEntry = world.method_23753(pos);
		// The biome entry must carry a registry key; Optional.get throws when it has none.
		class_2960 biomeId = currentBiomeEntry.method_40230().get().method_29177();
		currentBiomeId = biomeId.toString();
		currentBiome = world.method_30349().method_30530(class_2378.field_25114).method_10223(biomeId);
		isInWater = player.method_5869();
		canSeeSky = world.method_8311(pos);
		dimTime = world.method_8532() % 24000;
		temp = currentBiome.method_8712();
		precipitation = currentBiome.method_8694().method_8752();
		gamemode = client.field_1761.method_2920().method_8381();
		// This scans a cube 2 × range + 1 blocks wide around the player's block, including that
		// block. Range 1 gives 27 positions; a negative range gives none.
		int range = overhaulConfig.blockRange;
		for (int dx = -range; dx <= range; dx++) {
			for (int dy = -range; dy <= range; dy++) {
				for (int dz = -range; dz <= range; dz++) {
					class_2338 blockPos = new class_2338(pos.method_10263() + dx, pos.method_10264() + dy, pos.method_10260() + dz);
					blocks.add(class_2378.field_11146.method_10221(world.method_8320(blockPos).method_26204()).toString());
				}
			}
		}
		for (class_1297 entity : world.method_18112()) {
			// This uses straight-line distance from the player and leaves out the player itself.
			// An entity exactly at entityRange counts, and entities of the same type add one id.
			if (entity != player && player.method_5739(entity) <= overhaulConfig.entityRange) entities.add(class_2378.field_11145.method_10221(entity.method_5864()).toString());
		}
	}

	private void choose() {
		// Maps each sound event id whose conditions hold to the condition map that matched.
		HashMap<String, Map<String, Object>> choices = OstOverhaulConfig.getMusicToPlay(this);
		// A match found while the gap is still running is not kept; the choice is made again at a
		// later update.
		if (song == null) {
			Map.Entry<String, Map<String, Object>> best = highest(choices);
			if (best != null && ticksUntilNextSong == 0) play(best);
		} else if (!song.fadingOut) {
			// Forced candidates are only looked up when the config's shouldCheckForForceIn holds.
			Map.Entry<String, Map<String, Object>> forced = overhaulConfig.shouldCheckForForceIn() ? highest(OstOverhaulConfig.getForceInMusicToPlay(this)) : null;
			Map<String, Object> holding = choices.get(songEvent);
			// The forced song needs strictly higher priority, so equal priority keeps the current
			// song. Example: calm at priority 0 and a forced city at 5. Calm fades over its own
			// fadeOutTicks while city starts at once, and both play until calm's fade ends.
			if (forced != null && !forced.getKey().equals(songEvent) && number(forced.getValue(), "priority") > number(songCondition, "priority")) {
				song.fadeOut((int) number(songCondition, "fadeOutTicks"));
				play(forced);
			} else if ((Boolean) songCondition.getOrDefault("forceSwitchOut", false) && (holding == null || !holding.get("conditionName").equals(songCondition.get("conditionName")))) {
				song.fadeOut((int) number(songCondition, "fadeOutTicks"));
			}
		}
	}

	private void play(Map.Entry<String, Map<String, Object>> choice) {
		songEvent = choice.getKey();
		songCondition = choice.getValue();
		// The map key is parsed as the sound identifier. A missing fadeInTicks counts as 0, which
		// gives full volume at once.
		song = new FadingMusic(new class_3414(new class_2960(songEvent)), (int) number(songCondition, "fadeInTicks"));
		client.method_1483().method_4873(song);
	}

	private static Map.Entry<String, Map<String, Object>> highest(HashMap<String, Map<String, Object>> choices) {
		// A missing priority counts as 0. Stream.max keeps the first of equal entries, so a tie
		// goes to whichever comes first in the HashMap's unordered iteration. An empty map gives
		// null.
		return choices.entrySet().stream().max(Comparator.comparingDouble(entry -> number(entry.getValue(), "priority"))).orElse(null);
	}

	private static double number(Map<String, Object> condition, String key) {
		// A missing key gives 0. Any Number works, whether an Integer set by code or a Double
		// parsed from JSON; any other value type throws ClassCastException.
		return ((Number) condition.getOrDefault(key, 0)).doubleValue();
	}

	/** Music that fades in over fadeInTicks and, once fadeOut is called, out over fadeOutTicks; 0 is at once. */
	public static class FadingMusic extends class_1101 {
		private final int fadeInTicks;
		private int fadeOutTicks;
		private float fadeOutFrom;
		private int ticks;
		public boolean fadingOut;

		public FadingMusic(class_3414 sound, int fadeInTicks) {
			super(sound);
			this.fadeInTicks = fadeInTicks;
			// field_5442 is the volume. It starts silent when there is a fade-in and at full
			// volume when there is none.
			field_5442 = fadeInTicks > 0 ? 0 : 1;
		}

		public void fadeOut(int fadeOutTicks) {
			this.fadeOutTicks = fadeOutTicks;
			// The fade starts from the current volume, so a song cut during its fade-in fades down
			// from where it had reached.
			fadeOutFrom = field_5442;
			fadingOut = true;
			// Resetting ticks makes the fade-out count from its own start.
			ticks = 0;
		}

		@Override
		public void method_16896() {
			// The sound manager calls this once per tick while it holds the sound.
			ticks++;
			// Example: with fadeInTicks 4 the volume goes 0.25, 0.5, 0.75, then 1. With 0, ticks/0
			// is infinity and min caps the volume at 1. On fade-out from 1 over 2 ticks the volume
			// goes 0.5, then 0, and method_24876 marks the sound done so the manager drops it. A
			// fadeOutTicks of 0 reaches 0 on the first tick.
			if (!fadingOut) field_5442 = Math.min(1, (float) ticks / fadeInTicks);
			else if ((field_5442 = Math.max(0, fadeOutFrom - (float) ticks / fadeOutTicks)) == 0) method_24876();
		}
	}
}
