/*
 * Parallel lookup tables turn a screen index for a voice filter or a background track into a
 * numeric type, a name, a file, a gain and a mix amount. A filter index selects an entry in
 * SCREEN_FILTER_TO_FILTER_TYPE_MAPPING, the name table, FILTER_GAIN_FACTOR and
 * FILTER_AMPLIFICATION_FOR_BACKGROUND_MUSIC. A music index selects an entry in the four music
 * tables. When the class loads, the static block fills two reverse tables that map a type back to
 * its screen index, and computeBlend combines one index from each space.
 */
package com.evranix.models.recording;

public class FilterMapping {
    public static final String EFFECTS_TRACKING = "EFFECT_TRACK";
    public static final String EFFECT_CLAPPING_COUNT = "effect_clapping_count";
    public static final String EFFECT_RIMSHOT_COUNT = "effect_rimshot_count";
    public static final String EFFECT_LAUGHING_COUNT = "effect_laughing_count";
    public static final String EFFECT_GAME_SHOW_WIN_COUNT = "effect_game_show_win_count";
    public static final String EFFECT_TA_DA_COUNT = "effect_ta_da_count";
    public static final String EFFECT_WHISTLE_COUNT = "effect_whistle_count";
    public static final int NO_BACKGROUND = 4;
    public static final int NO_FILTER = 0;
    public static final int[] SCREEN_FILTER_TO_FILTER_TYPE_MAPPING = {NO_FILTER, 4, 8, 15, 5, 16, 9, 6, 14, 13, 7, 17, 12, 10, 2};
    public static final String[] SCREEN_FILTER_TO_FILTER_NAME_TYPE_MAPPING = {"original", "onstage", "helium", "warmglow", "grabamic", "radiotime", "echocave", "witch", "lowpitch", "highpitch", "villain", "loudspeaker", "bassboost", "scifi", "noisereducer"};
    public static final String[] BG_MUSIC_TO_LOOP_NAME_MAPPING = {"fairytale", "space", "soapopera", "storyteller", "none", "coffeeshop", "bombay", "hiphop", "clubbing", "romance", "comedy"};
    public static final int[] BG_MUSIC_TO_LOOP_TYPE_MAPPING = {5, 9, 8, 10, 0, 3, 1, 6, 2, 7, 4};
    public static final String[] BACKGROUND_MUSIC_FILE_NAMES = {"fairytale.aac", "startrek.aac", "soapopera.aac", "storytime.aac", "", "coffeeshop.aac", "bollywood.aac", "hiphop.aac", "clubbing.aac", "romantic.aac", "comedy.aac"};
    public static final int[] BACKGROUND_MUSIC_BLEND_AMOUNT = {12, 12, 9, 20, 0, 35, 8, 10, 6, 35, 15};
    public static final float[] FILTER_GAIN_FACTOR = {1.0f, 0.5f, 0.7f, 0.7f, 0.5f, 0.9f, 0.8f, 0.7f, 0.8f, 0.8f, 0.5f, 0.8f, 0.8f, 0.7f, 1.5f};
    public static final float[] FILTER_AMPLIFICATION_FOR_BACKGROUND_MUSIC = {1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.5f};
    public static final String[] SOUND_EFFECTS = {"clapping.wav", "rimshot.wav", "laughter.wav", "clapping.wav", "tada.wav", "whistle.wav"};
    public static final String[] EFFECTS_TRACKING_NAME = {EFFECT_CLAPPING_COUNT, EFFECT_RIMSHOT_COUNT, EFFECT_LAUGHING_COUNT, EFFECT_GAME_SHOW_WIN_COUNT, EFFECT_TA_DA_COUNT, EFFECT_WHISTLE_COUNT};
    /**
     * Each reverse table has max type + 1 slots, so its length is 11 here and 18 for filters. A
     * type missing from the forward table keeps the default 0, which cannot be told apart from
     * screen index 0. For example, filter type 1 maps to 0.
     */
    public static final int LOOP_TYPE_TO_BG_MUSIC_MAPPING[] = new int[getMax(BG_MUSIC_TO_LOOP_TYPE_MAPPING) + 1];
    public static final int FILTER_TYPE_TO_SCREEN_FILTER_MAPPING[] = new int[getMax(SCREEN_FILTER_TO_FILTER_TYPE_MAPPING) + 1];

    static {
        for (int i3 = 0; i3 < BG_MUSIC_TO_LOOP_TYPE_MAPPING.length; i3++) {
            // This inverts the forward table. BG_MUSIC_TO_LOOP_TYPE_MAPPING[0] is 5, so
            // LOOP_TYPE_TO_BG_MUSIC_MAPPING[5] becomes 0. If a type appeared twice, the later
            // index would win.
            LOOP_TYPE_TO_BG_MUSIC_MAPPING[BG_MUSIC_TO_LOOP_TYPE_MAPPING[i3]] = i3;
        }
        for (int i32 = 0; i32 < SCREEN_FILTER_TO_FILTER_TYPE_MAPPING.length; i32++) {
            FILTER_TYPE_TO_SCREEN_FILTER_MAPPING[SCREEN_FILTER_TO_FILTER_TYPE_MAPPING[i32]] = i32;
        }
    }

    private FilterMapping() {
    }

    private static int getMax(int[] iArr) {
        // Starting at -1 means an empty array yields -1, which gives a reverse table of length 0.
        int i = -1;
        for (int i2 : iArr) {
            if (i2 > i) {
                i = i2;
            }
        }
        return i;
    }

    public static int computeBlend(int i, int i2) {
        // The first argument is a music index and the second a filter index. The cast truncates
        // toward zero: music 5 with filter 14 gives 35 * 0.5 = 17.5, which becomes 17. An index
        // outside its table throws ArrayIndexOutOfBoundsException.
        return (int) (BACKGROUND_MUSIC_BLEND_AMOUNT[i] * FILTER_AMPLIFICATION_FOR_BACKGROUND_MUSIC[i2]);
    }
}
