/*
 * Screen layout regions and saved-setting keys shared by the activities: each rectangle holds four
 * screen fractions, which callers scale to pixels by multiplying the left and top by the display
 * width and height. The SharedPreferences key strings pass values from MainActivity and
 * SelectActivity to later screens. The numeric limits seed or bound those stored values. SELECTOR
 * lists the level-select tiles in the order SelectActivity assigns levels to them.
 */
package com.welronor.talibabastone;

import com.welronor.utility.point;
import com.welronor.utility.rectangle;

public class Constant
{
    /**
     * Region of the play image on the start screen. On a 720x1280 display MainActivity places it
     * at x = 0.3361111 * 720 ≈ 242 and y = 0.88125 * 1280 = 1128.
     */
    public static final rectangle BTN_PLAY = new rectangle(0.3361111F, 0.88125F, 0.61388886F, 0.959375F);

    /**
     * Keys under which settings are saved and read back; changing a string means values stored
     * under the old key are no longer found. MainActivity writes round count, round time and
     * blood, and SelectActivity writes level, level max, round time, blood and continue.
     */
    public static final String SHARED_PREF_ROUND_CNT = "round count";
    public static final String SHARED_PREF_ROUND_TIME = "round time";
    public static final String SHARED_PREF_BLOOD = "blood";
    public static final String SHARED_PREF_CONTINUE = "continue";
    public static final String SHARED_PREF_CONTINUE_CNT = "continue count";
    public static final String SHARED_PREF_LEVEL = "level";
    public static final String SHARED_PREF_LEVEL_MAX = "level max";
    public static final String SHARED_PREF_AUDIO_ENABLE = "audio enable";

    /**
     * Default and bounds for the round count; the default equals the minimum.
     */
    public static final int ROUND_DEF = 10;
    public static final int ROUND_MIN = 10;
    public static final int ROUND_MAX = 20;

    /**
     * MainActivity fills its time field from math.randomInt(TIME_MIN, TIME_MAX + 1), so changing
     * these bounds changes the prefilled time range.
     */
    public static final int TIME_DEF = 20;
    public static final int TIME_MIN = 20;
    public static final int TIME_MAX = 40;

    /**
     * MainActivity prefills the blood field with this value; SelectActivity computes and stores
     * its own blood figures per level without using it.
     */
    public static final int BLOOD_MAX = 100;
    
    /**
     * Regions of the score screen: image areas at the top, then three buttons sharing a left edge
     * of 0.1521739.
     */
    public static final rectangle SCORE_IMG_GAMEOVER = new rectangle(0.14251208F, 0.09945504F, 0.85507244F, 0.3746594F);
    public static final rectangle SCORE_IMG_HINT = new rectangle(0.014492754F, 0.3787466F, 0.98550725F, 0.51362395F);
    public static final rectangle SCORE_BTN_SOUND = new rectangle(0.1521739F, 0.5354223F, 0.35507247F, 0.64713895F);
    public static final rectangle SCORE_BTN_FACEBOOK = new rectangle(0.1521739F, 0.6539509F, 0.84782606F, 0.8119891F);
    public static final rectangle SCORE_BTN_QUIT = new rectangle(0.1521739F, 0.8256131F, 0.84782606F, 0.9836512F);

    /**
     * Grid size pair for the stone area; 1/6 = 0.16666667 is the width of STONE_LEFT_TOP.
     */
    public static final point STONE_GRID_SIZE = new point(6F, 5F);
    /**
     * Corner cells of the stone area: STONE_LEFT_TOP covers the first sixth of the width and
     * STONE_RIGHT_BOTTOM starts at 5/6 and reaches 1.0 on both axes.
     */
    public static final rectangle STONE_LEFT_TOP = new rectangle(0.0F, 0.49296874F, 0.16666667F, 0.594375F);
    public static final rectangle STONE_RIGHT_BOTTOM = new rectangle(0.8333333F, 0.8985937F, 1.0F, 1.0F);

    /**
     * Left and right info panels share one vertical band, mirrored at the screen edges.
     */
    public static final rectangle STONE_INFO_LEFT = new rectangle(0.0F, 0.39339578F, 0.16574585F, 0.48656347F);
    public static final rectangle STONE_INFO_RIGHT = new rectangle(0.8314917F, 0.39339578F, 1.0F, 0.48656347F);

    /**
     * The blood bar and monster region share the same horizontal span, with the bar lying just
     * below the monster area.
     */
    public static final rectangle BLOOD_BAR = new rectangle(0.19060774F, 0.45240197F, 0.80110496F, 0.4772467F);
    public static final rectangle MONSTER_REGION = new rectangle(0.19060774F, 0.1F, 0.80110496F, 0.43667993F);

    /**
     * WIN uses the same region as SCORE_IMG_GAMEOVER.
     */
    public static final rectangle WIN = new rectangle(0.14251208F, 0.09945504F, 0.85507244F, 0.3746594F);
    public static final rectangle SHOCK = new rectangle(0.3489796F, 0.6720368F, 0.60408163F, 0.8158803F);
    public static final rectangle EFFECT = new rectangle(0.5489796F, 0.47203684F, 0.8040816F, 0.6158803F);

    /**
     * Six stone icons in two columns of three: three at the right edge from 5/6 to 1.0 and three
     * at the left edge from 0 to 1/6, paired row by row at matching heights.
     */
    public static final rectangle STONE_SQUARE = new rectangle(0.8333333F, 0.12333629F, 1.0F, 0.18500444F);
    public static final rectangle STONE_DROPLET = new rectangle(0.8333333F, 0.2158385F, 1.0F, 0.27750665F);
    public static final rectangle STONE_MOON = new rectangle(0.8333333F, 0.30834073F, 1.0F, 0.3700089F);
    public static final rectangle STONE_FIRE = new rectangle(0.0F, 0.12333629F, 0.16666667F, 0.18500444F);
    public static final rectangle STONE_HEART = new rectangle(0.0F, 0.2158385F, 0.16666667F, 0.27750665F);
    public static final rectangle STONE_SKULL = new rectangle(0.0F, 0.30834073F, 0.16666667F, 0.3700089F);

    /**
     * Level-select tiles in a 5-column, 6-row grid. Columns step by about 0.1655 of the width and
     * rows by about 0.1002 of the height, so SELECTOR_07 sits in column 2 of row 2 at (0.25669232,
     * 0.21189405).
     */
    public static final rectangle SELECTOR_01 = new rectangle(0.091153845F, 0.1116609F, 0.24669231F, 0.20189406F);
    public static final rectangle SELECTOR_02 = new rectangle(0.25669232F, 0.1116609F, 0.41223076F, 0.20189406F);
    public static final rectangle SELECTOR_03 = new rectangle(0.42223078F, 0.1116609F, 0.5777692F, 0.20189406F);
    public static final rectangle SELECTOR_04 = new rectangle(0.5877692F, 0.1116609F, 0.7433077F, 0.20189406F);
    public static final rectangle SELECTOR_05 = new rectangle(0.7533077F, 0.1116609F, 0.90884614F, 0.20189406F);
    public static final rectangle SELECTOR_06 = new rectangle(0.091153845F, 0.21189405F, 0.24669231F, 0.3021272F);
    public static final rectangle SELECTOR_07 = new rectangle(0.25669232F, 0.21189405F, 0.41223076F, 0.3021272F);
    public static final rectangle SELECTOR_08 = new rectangle(0.42223078F, 0.21189405F, 0.5777692F, 0.3021272F);
    public static final rectangle SELECTOR_09 = new rectangle(0.5877692F, 0.21189405F, 0.7433077F, 0.3021272F);
    public static final rectangle SELECTOR_10 = new rectangle(0.7533077F, 0.21189405F, 0.90884614F, 0.3021272F);
    public static final rectangle SELECTOR_11 = new rectangle(0.091153845F, 0.3121272F, 0.24669231F, 0.40236035F);
    public static final rectangle SELECTOR_12 = new rectangle(0.25669232F, 0.3121272F, 0.41223076F, 0.40236035F);
    public static final rectangle SELECTOR_13 = new rectangle(0.42223078F, 0.3121272F, 0.5777692F, 0.40236035F);
    public static final rectangle SELECTOR_14 = new rectangle(0.5877692F, 0.3121272F, 0.7433077F, 0.40236035F);
    public static final rectangle SELECTOR_15 = new rectangle(0.7533077F, 0.3121272F, 0.90884614F, 0.40236035F);
    public static final rectangle SELECTOR_16 = new rectangle(0.091153845F, 0.41236037F, 0.24669231F, 0.5025935F);
    public static final rectangle SELECTOR_17 = new rectangle(0.25669232F, 0.41236037F, 0.41223076F, 0.5025935F);
    public static final rectangle SELECTOR_18 = new rectangle(0.42223078F, 0.41236037F, 0.5777692F, 0.5025935F);
    public static final rectangle SELECTOR_19 = new rectangle(0.5877692F, 0.41236037F, 0.7433077F, 0.5025935F);
    public static final rectangle SELECTOR_20 = new rectangle(0.7533077F, 0.41236037F, 0.90884614F, 0.5025935F);
    public static final rectangle SELECTOR_21 = new rectangle(0.091153845F, 0.5125935F, 0.24669231F, 0.60282665F);
    public static final rectangle SELECTOR_22 = new rectangle(0.25669232F, 0.5125935F, 0.41223076F, 0.60282665F);
    public static final rectangle SELECTOR_23 = new rectangle(0.42223078F, 0.5125935F, 0.5777692F, 0.60282665F);
    public static final rectangle SELECTOR_24 = new rectangle(0.5877692F, 0.5125935F, 0.7433077F, 0.60282665F);
    public static final rectangle SELECTOR_25 = new rectangle(0.7533077F, 0.5125935F, 0.90884614F, 0.60282665F);
    public static final rectangle SELECTOR_26 = new rectangle(0.091153845F, 0.61282665F, 0.24669231F, 0.7030598F);
    public static final rectangle SELECTOR_27 = new rectangle(0.25669232F, 0.61282665F, 0.41223076F, 0.7030598F);
    public static final rectangle SELECTOR_28 = new rectangle(0.42223078F, 0.61282665F, 0.5777692F, 0.7030598F);
    public static final rectangle SELECTOR_29 = new rectangle(0.5877692F, 0.61282665F, 0.7433077F, 0.7030598F);
    public static final rectangle SELECTOR_30 = new rectangle(0.7533077F, 0.61282665F, 0.90884614F, 0.7030598F);

    /**
     * Row-major list of the 30 tiles. SelectActivity.createButton walks it in order and gives
     * index i the level i + 1, so reordering entries moves levels on screen.
     */
    public static final rectangle [] SELECTOR =
    {
        SELECTOR_01,
        SELECTOR_02,
        SELECTOR_03,
        SELECTOR_04,
        SELECTOR_05,
        SELECTOR_06,
        SELECTOR_07,
        SELECTOR_08,
        SELECTOR_09,
        SELECTOR_10,
        SELECTOR_11,
        SELECTOR_12,
        SELECTOR_13,
        SELECTOR_14,
        SELECTOR_15,
        SELECTOR_16,
        SELECTOR_17,
        SELECTOR_18,
        SELECTOR_19,
        SELECTOR_20,
        SELECTOR_21,
        SELECTOR_22,
        SELECTOR_23,
        SELECTOR_24,
        SELECTOR_25,
        SELECTOR_26,
        SELECTOR_27,
        SELECTOR_28,
        SELECTOR_29,
        SELECTOR_30,
    };
}
