/*
 * Runs the whole game on one SurfaceView. surfaceCreated builds the Graphics wrapper and the sound
 * object, sizes the grid from the view width and starts a loop thread; surfaceDestroyed ends that
 * loop. On each frame, run() applies any pending scene and passes the latest tap to that scene's
 * view. It then turns the code the view returns into a scene change, a BGM change or a save, and
 * draws the view. Player progress, units, towns and quests live in shared data objects that are
 * read from PlayerData at startup and written back by dataSave. Static colors, header layout
 * constants, touchMenu and defaultHeader are shared with the views.
 */
package jp.co.welvorix.pandoram;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Random;

/**
 * The view is both its own SurfaceHolder callback and the Runnable of the loop thread, so holder
 * events, the frame loop and onTouchEvent all share this object's fields. onTouchEvent runs on the
 * UI thread while run() reads the same touch fields on the loop thread.
 */
public class MainView extends SurfaceView
    implements SurfaceHolder.Callback, Runnable {

  /**
   * Frame period in milliseconds. run() sleeps for whatever part of it update and draw did not
   * use, so 62 ms gives about 16 frames per second, the figure held in SYSTEM_FPS.
   */
  public static final int SYSTEM_FRAME = 62;
  public static final int SYSTEM_FPS = 16;

  /**
   * Colors are opaque ARGB ints built with Color.rgb and shared by the views. Many TEXT_STYLE,
   * LTEXT_STYLE and BTEXT_STYLE constants below are aliases of TEXT_COLOR or TEXT_BACK_COLOR
   * rather than new values, so changing either of those two recolors every alias.
   */
  public static final int BG_COLOR = Color.rgb( 38, 39, 40 ); 
  public static final int SUB_BG_COLOR = Color.rgb( 107, 107, 107 );
  public static final int BATTLE_BG_COLOR = Color.rgb( 238, 238, 204 );
  public static final int IMG_BACK_COLOR = Color.rgb( 22, 20, 21 );
  public static final int TEXT_COLOR = Color.rgb( 22, 20, 21 );
  public static final int TEXT_DISABLE_COLOR = Color.rgb( 182, 180, 181 );
  public static final int TEXT_BACK_COLOR = Color.rgb( 218, 218, 184 );
  public static final int TRICK_BG_COLOR = Color.rgb( 66, 233, 55 );
  public static final int TRICK_BG_STOP_COLOR = Color.rgb( 202, 202, 55 );
  public static final int TRICK_BG_SLEEP_COLOR = Color.rgb( 109, 199, 209 );
  public static final int TRICK_BG_STONE_COLOR = Color.rgb( 182, 180, 181 );
  public static final int TRICK_COLOR = Color.rgb( 0, 66, 0 );
  public static final int MISS_BG_COLOR = Color.rgb( 49, 48, 49 );
  public static final int MISS_COLOR = Color.rgb( 189, 189, 189 );
  public static final int DEBUFF_BG_COLOR = Color.rgb( 0, 0, 255 );
  public static final int DEBUFF_COLOR = Color.rgb( 189, 189, 189 );
  public static final int BUFF_BG_COLOR = Color.rgb( 255, 255, 0 );
  public static final int BUFF_COLOR = Color.rgb( 89, 89, 89 );

  public static final int SKILL_COLOR = Color.rgb( 255, 255, 0 );
  public static final int SKILL_BG_COLOR = Color.rgb( 255, 0, 0 );
  public static final int STATUS_UP_COLOR = Color.rgb( 255, 255, 0 );
  public static final int STATUS_DOWN_COLOR = Color.rgb( 255, 0, 0 );
  public static final int STAGE_CLEAR_TEXT_COLOR = Color.rgb( 22, 20, 200 );
  public static final int NEW_STAGE_TEXT_COLOR = Color.rgb( 200, 20, 21 );
  public static final int COMBO_COLOR = Color.rgb( 64, 255, 255 );
  public static final int SUPPORT_COLOR = Color.rgb( 0, 255, 0 );
  public static final int KO_COLOR = Color.rgb( 189, 189, 189 );

  public static final int QUEST_CLEAR_COLOR = Color.rgb( 234, 11, 11 );

  public static final int STATUS_COLOR = Color.rgb( 222, 55, 55 );
  public static final int STATUS_NAME_COLOR = Color.rgb( 255, 255, 220 );

  public static final int LVUP_BG_COLOR = Color.rgb( 234, 11, 11 );
  public static final int LVUP_COLOR = Color.rgb( 238, 238, 11 );
  public static final int SKILLUP_BG_COLOR = Color.rgb( 11, 11, 234 );
  public static final int SKILLUP_COLOR = Color.rgb( 238, 238, 11 );
  public static final int LV_COLOR = Color.rgb( 200, 120, 15 );

  public static final int LOG_COLOR = Color.rgb( 200, 200, 200 );

  public static final int QUEST_ST1_COLOR = Color.rgb( 244, 244, 162 );
  public static final int QUEST_ST2_COLOR = Color.rgb( 195, 244, 185 );
  public static final int QUEST_RESULT_COLOR = Color.rgb( 195, 151, 185 );

  public static final int GOLD_ITEM1_COLOR = Color.rgb( 226, 166, 56 );
  public static final int GOLD_ITEM2_COLOR = Color.rgb( 157, 100, 0 );
  public static final int SILVER_ITEM1_COLOR = Color.rgb( 148, 148, 148 );
  public static final int SILVER_ITEM2_COLOR = Color.rgb( 88, 87, 92 );
  public static final int GOLD_ERR_COLOR = Color.rgb( 195, 151, 185 );
  public static final int ITEM_NAME_COLOR = Color.rgb( 195, 244, 185 );
  public static final int ITEM_PRICE_COLOR = Color.rgb( 244, 244, 162 );
  public static final int ITEM_AMOUNT_COLOR = Color.rgb( 195, 151, 185 );
  public static final int ITEM_INFO_COLOR = Color.rgb( 148, 148, 148 );

  public static final int WEAPON_NAME_MAN_COLOR = Color.rgb( 195, 244, 185 );
  public static final int WEAPON_NAME_WOMAN_COLOR = Color.rgb( 195, 151, 185 );
  public static final int WEAPON_STATUS_COLOR = Color.rgb( 244, 244, 162 );
  public static final int WEAPON_INFO_COLOR = Color.rgb( 195, 151, 185 );

  public static final int HP_COLOR = Color.rgb( 7, 7, 7 );
  public static final int HP_BAR_COLOR = Color.rgb( 5, 255, 0 );
  public static final int HP_BAR1_COLOR = Color.rgb( 199, 222, 188 );
  public static final int HP_BAR2_COLOR = Color.rgb( 66, 233, 55 );
  public static final int HP_BAR3_COLOR = Color.rgb( 133, 166, 133 );

  /**
   * The WEAK and DANGER sets repeat the main HP bar layout of one bar color plus three shades,
   * with yellow and red tones in place of green.
   */
  public static final int HP_BAR_WEAK_COLOR = Color.rgb( 255, 255, 5 );
  public static final int HP_BAR1_WEAK_COLOR = Color.rgb( 222, 222, 188 );
  public static final int HP_BAR2_WEAK_COLOR = Color.rgb( 233, 233, 66 );
  public static final int HP_BAR3_WEAK_COLOR = Color.rgb( 166, 166, 133 );

  public static final int HP_BAR_DANGER_COLOR = Color.rgb( 255, 5, 0 );
  public static final int HP_BAR1_DANGER_COLOR = Color.rgb( 222, 199, 188 );
  public static final int HP_BAR2_DANGER_COLOR = Color.rgb( 233, 66, 55 );
  public static final int HP_BAR3_DANGER_COLOR = Color.rgb( 166, 133, 133 );

  public static final int HP_BAR_SOLID_COLOR = Color.rgb( 255, 255, 240 ); 

  public static final int SHOP_SELL_COLOR = Color.rgb( 222, 222, 88 );
  public static final int SHOP_STOCK_COLOR = Color.rgb( 195, 244, 185 );

  public static final int UB_BEAST_COLOR = Color.rgb( 234, 111, 156 );
  public static final int UB_DEMON_COLOR = Color.rgb( 162, 59, 227 );
  public static final int UB_DRAGON_COLOR = Color.rgb( 121, 255, 124 );
  public static final int UB_TREE_COLOR = Color.rgb( 238, 153, 74 );
  public static final int UB_EREMENT_COLOR = Color.rgb( 222, 222, 222 );
  public static final int UB_VIRTUAL_COLOR = Color.rgb( 190, 190, 190 );

  /**
   * Header counter sizes in unscaled units. defaultHeader uses GOLD_WIDTH both for the box width
   * and as the right edge that the silver and gold digits are aligned to.
   */
  public static final int GOLD_WIDTH = 30;
  public static final int GOLD_HEIGHT = 6;
  public static final int GOLD_R = 2;
  public static final int SILVER_WIDTH = 30;
  public static final int SILVER_HEIGHT = 6;
  public static final int SILVER_R = 2;

  /**
   * Offsets for the header counters. OFF_SILVER_Y and OFF_GOLD_Y are the text baselines of the
   * silver line and the gold line, and OFF_GOLD_X shifts both boxes and numbers right.
   */
  public static final int OFF_GOLD_X = 6;
  public static final int OFF_GOLD_Y = 16;
  public static final int OFF_SILVER_X = 6;
  public static final int OFF_SILVER_Y = 7;

  public static final int EXP_COLOR = Color.rgb( 7, 7, 7 );
  public static final int EXP_FOOT_COLOR = Color.rgb( 107, 107, 107 );
  public static final int EXP_BAR_COLOR = Color.rgb( 222, 122, 22 );
  public static final int EXP_MAX_COLOR = Color.rgb( 122, 222, 22 );


  public static final int WINDOW_STYLE_A01_COLOR = Color.rgb( 189, 189, 189 );
  public static final int WINDOW_STYLE_A02_COLOR = Color.rgb( 16, 32, 148 );
  public static final int WINDOW_STYLE_A03_COLOR = Color.rgb( 231, 231, 247 );
  public static final int WINDOW_STYLE_A04_COLOR = Color.rgb( 48, 48, 48 );
  public static final int WINDOW_STYLE_A05_COLOR = Color.rgb( 189, 189, 189 );
  public static final int WINDOW_STYLE_A06_COLOR = Color.rgb( 13, 13, 13 );
  public static final int WINDOW_STYLE_A_STROKE = 2;
  public static final int TEXT_STYLE_A02_COLOR = TEXT_BACK_COLOR;
  public static final int TEXT_STYLE_A03_COLOR = TEXT_COLOR;
  public static final int TEXT_STYLE_A04_COLOR = TEXT_BACK_COLOR;
  public static final int TEXT_STYLE_A05_COLOR = TEXT_BACK_COLOR;
  public static final int TEXT_STYLE_A06_COLOR = TEXT_BACK_COLOR;

  public static final int WINDOW_STYLE_B01_COLOR = Color.rgb( 156, 156, 156 );
  public static final int WINDOW_STYLE_B02_COLOR = Color.rgb( 77, 147, 177 );
  public static final int WINDOW_STYLE_B03_COLOR = Color.rgb( 49, 48, 49 );
  public static final int WINDOW_STYLE_B04_COLOR = Color.rgb( 218, 218, 184 );
  public static final int WINDOW_STYLE_B_STROKE = 2;
  public static final int TEXT_STYLE_B02_COLOR = TEXT_COLOR;

  public static final int WINDOW_STYLE_C01_COLOR = Color.rgb( 255, 255, 240 );
  public static final int WINDOW_STYLE_C02_COLOR = Color.rgb( 16, 36, 166 );
  public static final int WINDOW_STYLE_C03_COLOR = Color.rgb( 16, 32, 148 );
  public static final int WINDOW_STYLE_C04_COLOR = Color.rgb( 255, 255, 240 );
  public static final int WINDOW_STYLE_C05_COLOR = Color.rgb( 16, 36, 166 );
  public static final int WINDOW_STYLE_C06_COLOR = Color.rgb( 16, 32, 148 );
  public static final int WINDOW_STYLE_C07_COLOR = Color.rgb( 189, 189, 189 );
  public static final int WINDOW_STYLE_C08_COLOR = Color.rgb( 150, 160, 170 );
  public static final int WINDOW_STYLE_C_STROKE = 2;
  public static final int TEXT_STYLE_C01_COLOR = TEXT_COLOR;
  public static final int TEXT_STYLE_C02_COLOR = TEXT_BACK_COLOR;
  public static final int TEXT_STYLE_C03_COLOR = TEXT_BACK_COLOR;
  public static final int TEXT_STYLE_C05_COLOR = TEXT_BACK_COLOR;
  public static final int TEXT_STYLE_C06_COLOR = TEXT_BACK_COLOR;
  public static final int TEXT_STYLE_C07_COLOR = TEXT_COLOR;
  public static final int TEXT_STYLE_C08_COLOR = TEXT_COLOR;

  public static final int WINDOW_STYLE_D01_COLOR = Color.rgb( 51, 69, 93 );
  public static final int WINDOW_STYLE_D02_COLOR = Color.rgb( 55, 66, 99 );
  public static final int WINDOW_STYLE_D03_COLOR = Color.rgb( 34, 45, 56 );
  public static final int WINDOW_STYLE_D04_COLOR = Color.rgb( 238, 242, 243 );
  public static final int WINDOW_STYLE_D05_COLOR = Color.rgb( 238, 242, 243 );
  public static final int WINDOW_STYLE_D06_COLOR = Color.rgb( 238, 242, 243 );
  public static final int WINDOW_STYLE_D07_COLOR = Color.rgb( 238, 242, 243 );
  public static final int WINDOW_STYLE_D08_COLOR = Color.rgb( 238, 242, 243 );
  public static final int WINDOW_STYLE_D_STROKE = 6;
  public static final int TEXT_STYLE_D01_COLOR = TEXT_BACK_COLOR;
  public static final int TEXT_STYLE_D02_COLOR = TEXT_BACK_COLOR;
  public static final int TEXT_STYLE_D03_COLOR = TEXT_BACK_COLOR;
  public static final int TEXT_STYLE_D04_COLOR = TEXT_COLOR;
  public static final int TEXT_STYLE_D05_COLOR = TEXT_COLOR;
  public static final int TEXT_STYLE_D06_COLOR = TEXT_COLOR;

  public static final int WINDOW_STYLE_E01_COLOR = Color.rgb( 29, 29, 29 );
  public static final int WINDOW_STYLE_E02_COLOR = Color.rgb( 41, 41, 41 );
  public static final int WINDOW_STYLE_E03_COLOR = Color.rgb( 66, 66, 66 );
  public static final int WINDOW_STYLE_E04_COLOR = Color.rgb( 38, 38, 38 );
  public static final int WINDOW_STYLE_E05_COLOR = Color.rgb( 121, 115, 106 );
  public static final int WINDOW_STYLE_E06_COLOR = Color.rgb( 203, 199, 182 );
  public static final int WINDOW_STYLE_E07_COLOR = Color.rgb( 189, 78, 78 );
  public static final int WINDOW_STYLE_E_STROKE = 3;
  public static final int TEXT_STYLE_E02_COLOR = TEXT_BACK_COLOR;
  public static final int TEXT_STYLE_E05_COLOR = TEXT_COLOR;
  public static final int TEXT_STYLE_E06_COLOR = TEXT_COLOR;

  public static final int WINDOW_STYLE_F01_COLOR = Color.rgb( 121, 115, 106 );
  public static final int WINDOW_STYLE_F02_COLOR = Color.rgb( 203, 199, 182 );
  public static final int WINDOW_STYLE_F03_COLOR = Color.rgb( 72, 73, 78 );
  public static final int WINDOW_STYLE_F04_COLOR = Color.rgb( 22, 27, 44 );
  public static final int WINDOW_STYLE_F05_COLOR = Color.rgb( 177, 177, 177 );
  public static final int WINDOW_STYLE_F06_COLOR = Color.rgb( 78, 78, 78 );
  public static final int WINDOW_STYLE_F07_COLOR = Color.rgb( 189, 78, 78 );
  public static final int WINDOW_STYLE_F08_COLOR = Color.rgb( 78, 78, 189 );
  public static final int WINDOW_STYLE_F09_COLOR = Color.rgb( 121, 115, 106 );
  public static final int WINDOW_STYLE_F_STROKE = 2;
  public static final int TEXT_STYLE_F01_COLOR = TEXT_COLOR;
  public static final int TEXT_STYLE_F02_COLOR = TEXT_COLOR;
  public static final int TEXT_STYLE_F03_COLOR = TEXT_BACK_COLOR;
  public static final int TEXT_STYLE_F04_COLOR = TEXT_BACK_COLOR;

  public static final int WINDOW_STYLE_G01_COLOR = Color.rgb( 49, 48, 49 );
  public static final int WINDOW_STYLE_G02_COLOR = Color.rgb( 218, 218, 184 );
  public static final int WINDOW_STYLE_G03_COLOR = Color.rgb( 156, 156, 156 );
  public static final int WINDOW_STYLE_G04_COLOR = Color.rgb( 238, 238, 204 );
  public static final int WINDOW_STYLE_G_STROKE = 3;
  public static final int TEXT_STYLE_G03_COLOR = TEXT_BACK_COLOR;
  public static final int TEXT_STYLE_G04_COLOR = TEXT_COLOR;

  public static final int WINDOW_STYLE_H01_COLOR = Color.rgb( 189, 189, 189 );
  public static final int WINDOW_STYLE_H02_COLOR = Color.rgb( 7, 17, 107 );
  public static final int WINDOW_STYLE_H03_COLOR = Color.rgb( 252, 252, 252 );
  public static final int WINDOW_STYLE_H04_COLOR = Color.rgb( 48, 48, 48 );
  public static final int WINDOW_STYLE_H_STROKE = 2;

  public static final int WINDOW_STYLE_I01_COLOR = Color.rgb( 189, 189, 189 );
  public static final int WINDOW_STYLE_I02_COLOR = Color.rgb( 7, 17, 107 );
  public static final int WINDOW_STYLE_I03_COLOR = Color.rgb( 189, 189, 189 );
  public static final int WINDOW_STYLE_I04_COLOR = Color.rgb( 148, 148, 148 );
  public static final int WINDOW_STYLE_I05_COLOR = Color.rgb( 49, 48, 49 );
  public static final int WINDOW_STYLE_I06_COLOR = Color.rgb( 48, 48, 48 );
  public static final int WINDOW_STYLE_I_STROKE = 2;
  public static final int TEXT_STYLE_I01_COLOR = TEXT_COLOR;
  public static final int TEXT_STYLE_I02_COLOR = TEXT_BACK_COLOR;
  public static final int TEXT_STYLE_I03_COLOR = TEXT_BACK_COLOR;
  public static final int TEXT_STYLE_I04_COLOR = TEXT_COLOR;
  public static final int TEXT_STYLE_I05_COLOR = TEXT_BACK_COLOR;
  public static final int TEXT_STYLE_I06_COLOR = TEXT_COLOR;

  public static final int WINDOW_STYLE_J01_COLOR = Color.rgb( 30, 44, 55 );
  public static final int WINDOW_STYLE_J02_COLOR = Color.rgb( 46, 65, 80 );
  public static final int WINDOW_STYLE_J03_COLOR = Color.rgb( 156, 156, 156 );
  public static final int WINDOW_STYLE_J04_COLOR = Color.rgb( 238, 238, 204 );
  public static final int WINDOW_STYLE_J_STROKE = 2;
  public static final int TEXT_STYLE_J03_COLOR = TEXT_BACK_COLOR;
  public static final int TEXT_STYLE_J04_COLOR = TEXT_COLOR;

  public static final int LOG_STYLE_A01_COLOR = Color.rgb( 189, 189, 189 );
  public static final int LOG_STYLE_A02_COLOR = Color.rgb( 7, 17, 107 );
  public static final int LOG_STYLE_A03_COLOR = Color.rgb( 252, 252, 252 );
  public static final int LOG_STYLE_A04_COLOR = Color.rgb( 48, 48, 48 );
  public static final int LTEXT_STYLE_A01_COLOR = TEXT_COLOR;
  public static final int LTEXT_STYLE_A02_COLOR = TEXT_BACK_COLOR;

  public static final int LOG_STYLE_B01_COLOR = Color.rgb( 189, 189, 189 );
  public static final int LOG_STYLE_B02_COLOR = Color.rgb( 12, 12, 12 );
  public static final int LOG_STYLE_B_STROKE = 2;
  public static final int LTEXT_STYLE_B01_COLOR = TEXT_COLOR;
  public static final int LTEXT_STYLE_B02_COLOR = TEXT_BACK_COLOR;

  public static final int LOG_STYLE_C01_COLOR = Color.rgb( 189, 189, 189 );
  public static final int LOG_STYLE_C02_COLOR = Color.rgb( 7, 17, 107 );
  public static final int LOG_STYLE_C03_COLOR = Color.rgb( 252, 252, 252 );
  public static final int LOG_STYLE_C04_COLOR = Color.rgb( 48, 48, 48 );
  public static final int LTEXT_STYLE_C01_COLOR = TEXT_COLOR;
  public static final int LTEXT_STYLE_C02_COLOR = TEXT_BACK_COLOR;

  public static final int ICON_STYLE_A01_COLOR = Color.rgb( 61, 57, 60 );
  public static final int ICON_STYLE_A02_COLOR = Color.rgb( 155, 151, 150 );
  public static final int ICON_STYLE_A03_COLOR = Color.rgb( 69, 65, 51 );
  public static final int ICON_STYLE_A04_COLOR = Color.rgb( 116, 97, 68 );
  public static final int ICON_STYLE_A_STROKE = 2;

  public static final int ICON_STYLE_B01_COLOR = Color.rgb( 61, 57, 60 );
  public static final int ICON_STYLE_B02_COLOR = Color.rgb( 155, 151, 150 );
  public static final int ICON_STYLE_B03_COLOR = Color.rgb( 69, 65, 51 );
  public static final int ICON_STYLE_B04_COLOR = Color.rgb( 111, 111, 222 );
  public static final int ICON_STYLE_B_STROKE = 2;

  public static final int ICON_STYLE_F01_COLOR = Color.rgb( 121, 115, 106 );
  public static final int ICON_STYLE_F02_COLOR = Color.rgb( 203, 199, 182 );
  public static final int ICON_STYLE_F03_COLOR = Color.rgb( 72, 73, 78 );
  public static final int ICON_STYLE_F04_COLOR = Color.rgb( 22, 27, 44 );
  public static final int ICON_STYLE_F_STROKE = 2;

  public static final int BUTTON_STYLE_A01_COLOR = Color.rgb( 156, 156, 156 );
  public static final int BUTTON_STYLE_A02_COLOR = Color.rgb( 49, 48, 49 );
  public static final int BUTTON_STYLE_A03_COLOR = Color.rgb( 22, 20, 21 );
  public static final int BUTTON_STYLE_A_STROKE = 2;
  public static final int BTEXT_STYLE_A02_COLOR = TEXT_BACK_COLOR;
  public static final int BTEXT_STYLE_A03_COLOR = TEXT_BACK_COLOR;

  public static final int BUTTON_STYLE_B01_COLOR = Color.rgb( 170, 138, 143 );
  public static final int BUTTON_STYLE_B02_COLOR = Color.rgb( 156, 66, 76 );
  public static final int BUTTON_STYLE_B03_COLOR = Color.rgb( 102, 102, 102 );
  public static final int BUTTON_STYLE_B_STROKE = 2;
  public static final int BTEXT_STYLE_B02_COLOR = TEXT_BACK_COLOR;

  public static final int BUTTON_STYLE_C01_COLOR = Color.rgb( 156, 156, 156 );
  public static final int BUTTON_STYLE_C02_COLOR = Color.rgb( 49, 48, 49 );
  public static final int BUTTON_STYLE_C03_COLOR = Color.rgb( 152, 83, 52 );
  public static final int BUTTON_STYLE_C04_COLOR = Color.rgb( 202, 39, 0 );
  public static final int BUTTON_STYLE_C05_COLOR = Color.rgb( 128, 12, 6 );
  public static final int BUTTON_STYLE_C_STROKE = 2;
  public static final int BTEXT_STYLE_C02_COLOR = TEXT_BACK_COLOR;

  public static final int BUTTON_STYLE_D01_COLOR = Color.rgb( 255, 255, 240 );
  public static final int BUTTON_STYLE_D02_COLOR = Color.rgb( 16, 36, 166 );
  public static final int BUTTON_STYLE_D03_COLOR = Color.rgb( 16, 32, 148 );
  public static final int BTEXT_STYLE_D02_COLOR = TEXT_BACK_COLOR;

  public static final int BUTTON_STYLE_E01_COLOR = Color.rgb( 255, 255, 240 );
  public static final int BUTTON_STYLE_E02_COLOR = Color.rgb( 16, 36, 166 );
  public static final int BUTTON_STYLE_E03_COLOR = Color.rgb( 16, 32, 148 );
  public static final int BUTTON_STYLE_E_STROKE = 2;
  public static final int BTEXT_STYLE_E02_COLOR = TEXT_BACK_COLOR;

  public static final int BUTTON_STYLE_F01_COLOR = Color.rgb( 45, 54, 69 );
  public static final int BUTTON_STYLE_F02_COLOR = Color.rgb( 161, 164, 157 );
  public static final int BUTTON_STYLE_F03_COLOR = Color.rgb( 39, 36, 67 );
  public static final int BUTTON_STYLE_F04_COLOR = Color.rgb( 65, 50, 86 );
  public static final int BUTTON_STYLE_F05_COLOR = Color.rgb( 60, 49, 85 );
  public static final int BUTTON_STYLE_F_STROKE = 2;
  public static final int BTEXT_STYLE_C04_COLOR = TEXT_BACK_COLOR;
  public static final int BTEXT_STYLE_F04_COLOR = TEXT_BACK_COLOR;

  /**
   * Alias, so this button color follows BUTTON_STYLE_C05_COLOR.
   */
  public static final int BUTTON_STYLE_Z01_COLOR = BUTTON_STYLE_C05_COLOR;


  /**
   * Header layout in unscaled units: four buttons of RETURN_WIDTH by RETURN_HEIGHT, starting at
   * OFF_RETURN_COMMAND_X and spaced SPAN_RETURN_X apart. defaultHeader draws them from these raw
   * values, and touchMenu hit-tests the same rectangles after multiplying by gsize / 2. Changing a
   * value here therefore moves both the drawing and the tap area.
   */
  public static final int HEADER_HEIGHT = 22;
  public static final int RETURN_WIDTH = 18;
  public static final int RETURN_HEIGHT = 15;
  public static final int RETURN_R = 2;
  public static final int SPAN_RETURN_X = 19;
  public static final int RETURN_BUTTON_COUNT = 4;

  /**
   * Button labels in button order. Index i must stay in step with the code touchMenu returns for
   * button i: 0 stage select, 1 member edit, 2 town, 3 item.
   */
  public static final String[] RETURN_NAME = { "冒険",
                                               "キャラ",
                                               "お店",
                                               "道具"  };
  public static final int OFF_RETURN_COMMAND_X = 42;
  public static final int OFF_RETURN_COMMAND_Y = 3;
  public static final int OFF_RETURN_COMMAND_NAME_X = 43;
  public static final int OFF_RETURN_COMMAND_NAME_Y = 12;

  public static final int OFF_RETURN_TITLE_X = 42;
  public static final int OFF_RETURN_TITLE_Y = 3;
  public static final int OFF_RETURN_NAME_X = 43;
  public static final int OFF_RETURN_NAME_Y = 12;

  /**
   * Key codes stored in _key. onTouchEvent only ever sets KEY_ENTER and the loop only resets to
   * KEY_NONE. A tap therefore stays visible to every update call until a scene switch or a reset
   * code clears it.
   */
  public static final int KEY_OK = 0;
  public static final int KEY_NG = 1;
  public static final int KEY_ENTER = 2;

  /**
   * Also the "nothing happened" result that run() checks first from most views' update, and the
   * value touchMenu returns on a miss.
   */
  public static final int KEY_NONE = -1;
  
  /**
   * Scene ids held in _scene and _init. S_LOAD is 0, the starting value of _init, so the first
   * frame of run() loads all data. S_MENU_SELECT is a routing scene that only picks the next scene
   * from _menuNo and draws nothing.
   */
  private static final int S_LOAD = 0;
  private static final int S_TITLE = 1;
  private static final int S_STAGE_SELECT = 2;
  private static final int S_MEMBER_EDIT = 3;
  private static final int S_GAME_MAIN = 4;
  private static final int S_QUEST = 5;
  private static final int S_TOWN = 6;
  private static final int S_ITEM = 7;
  private static final int S_SAVE = 8;
  private static final int S_GAME_END = 9;
  private static final int S_MENU_SELECT = 10;

  /**
   * Codes a view's update returns to ask for a header-button jump. Each equals 100 plus the
   * matching S_ value, and run() treats any return above INIT_MENU as such a request. INIT_MENU
   * itself, 100, is not above the threshold and is never routed.
   */
  public static final int INIT_MENU = 100;
  public static final int INIT_TITLE = 101;
  public static final int INIT_STAGE_SELECT = 102;
  public static final int INIT_MEMBER_EDIT = 103;
  public static final int INIT_GAME_MAIN = 104;
  public static final int INIT_QUEST = 105;
  public static final int INIT_TOWN = 106;
  public static final int INIT_ITEM = 107;
  public static final int INIT_SAVE = 108;
  public static final int INIT_GAME_END = 109;

  /**
   * Single generator behind the static rand(), shared by every caller.
   */
  private static Random rand = new Random();

  /**
   * Drawing wrapper, rebuilt around the holder in each surfaceCreated and passed to every view's
   * draw.
   */
  private Graphics _g;
  private SurfaceHolder _holder;
  /**
   * Loop owner. run() continues only while this field still refers to the thread executing it, so
   * setting it to null or replacing it ends the older loop after its current frame.
   */
  private Thread _thread;
  /**
   * Scene run this frame, copied from _init at the top of the frame.
   */
  private int _scene;

  /**
   * Pending scene switch. -1 means none; any value of 0 or more is applied at the start of the
   * next frame. The load method always runs before _init is set, so the new scene's view is
   * already initialised when the switch takes effect.
   */
  private int _init = 0;
  /**
   * Each view is created on first entry to its scene and reused later. Its load method calls init
   * again on every entry.
   */
  private TitleView _titleView;
  private EndingView _endingView;
  private StageSelectView _stageSelectView;
  private GameView _gameView;
  private MemberView _memberView;
  private QuestView _questView;
  private TownView _townView;
  private ItemView _itemView;
  private SaveView _saveView;

  /**
   * Shared game state, created once in the S_LOAD frame and handed to the views' update and draw.
   * _soundData is the exception: surfaceCreated makes a new one for each surface.
   */
  private PlayerData _playerData;
  private UnitData _unitData;
  private TownData _townData;
  private QuestData _questData;
  private ImageData _imageData;
  private SoundData _soundData;

  /**
   * Surface size in pixels, taken in setGSize.
   */
  private int _w;
  private int _h;
  /**
   * Grid unit in pixels, width / 60 after setGSize. 6 is only the value in place before the first
   * surface exists.
   */
  private int _gsize = 6;
  /**
   * Latest input for the loop. A tap on the UI thread sets it to KEY_ENTER; the loop sets it back
   * to KEY_NONE on scene switches and on reset codes from the views.
   */
  private int _key;
  /**
   * INIT_ code saved when a view asks for a header jump, read by the following S_MENU_SELECT
   * frame.
   */
  private int _menuNo;

  /**
   * Last touch position, updated on every touch event including moves and lifts. Views get it
   * together with _key, so a view sees the latest position, not always the one where the tap
   * began.
   */
  private int _touchX;
  private int _touchY;
  private int _touchAction;
  
  /**
   * Area and stage being played, set in loadGame. saveGame compares _stageNo with the stored
   * progress and advances it.
   */
  private int _areaNo;
  private int _stageNo;
  /**
   * Id of the last BGM started. surfaceCreated uses it to restart the same track when the surface
   * is created again.
   */
  private int _bgmId = 0;

  /**
   * Registering as holder callback means nothing is drawn and no loop runs until surfaceCreated.
   */
  public MainView( Context context) {
    super( context );
    _holder = getHolder();
    _holder.addCallback( this );
  }

  /**
   * Main loop: apply any pending scene, update the current view and act on its return code, draw,
   * then sleep until the frame period has passed. It runs until surfaceDestroyed sets _thread to
   * null or surfaceCreated starts another thread. Any exception is logged and ends the loop.
   */
  @Override
  public void run() {
    long t1;
    int elapsedTime;
    int ret;
    boolean drawFlg;
    while( _thread == Thread.currentThread() ) {
      try {
        // Start of the frame budget checked after drawing.
        t1 = System.currentTimeMillis();
        drawFlg = true;
        // Applying the pending scene. Clearing _key drops the tap that caused the switch, so the
        // new scene does not act on it in its first frame.
        if( _init >= 0 ) {
          _scene = _init;
          _init = -1;
          _key = KEY_NONE;
        }

        // One-time loading frame, in an order that matters. PlayerData comes first because unit,
        // town and quest setup read their saved counts and strings from it. ImageData must exist
        // before loadTitle loads the title background into it.
        if( _scene == S_LOAD ) {
          initPlayerData();
          // The first surfaceCreated ran before the player data existed, so its battle sounds and
          // saved volumes are set here.
          _soundData.loadBattleSe( getContext() );
          _soundData.setVolume( _playerData.getBgmVolume(), _playerData.getSeVolume() );
          initUnitData();
          initTownData();
          initQuestData();
          initImageData();
          loadTitle();
          _init = S_TITLE;
        } else if( _scene == S_TITLE ) {
          // Title codes: KEY_NONE does nothing and 7 only clears the key. 1 to 6 load and switch
          // to stage select, member edit, game, quest, town and save in that order. Any other
          // value leaves the scene unchanged, and the title is drawn every frame either way.
          ret = _titleView.update( _key, _touchX, _touchY, _soundData );
          if( ret == KEY_NONE ) {
          } else if( ret == 7 ) {
            _key = KEY_NONE;
          } else if( ret == 1 ) {
            loadStageSelect();
            _init = S_STAGE_SELECT;
          } else if( ret == 2 ) {
            loadMember();
            _init = S_MEMBER_EDIT;
          } else if( ret == 3 ) {
            loadGame();
            _init = S_GAME_MAIN;
          } else if( ret == 4 ) {
            loadQuest();
            _init = S_QUEST;
          } else if( ret == 5 ) {
            loadTown();
            _init = S_TOWN;
          } else if( ret == 6 ) {
            loadSave();
            _init = S_SAVE;
          }
          _titleView.draw( _g, _imageData, _w, _h );
        } else if( _scene == S_STAGE_SELECT ) {
          // The stage select view also gets quest data, which loadQuest later relies on through
          // its selected quest number.
          ret = _stageSelectView.update( _key, _touchX, _touchY, _playerData, _questData, _soundData );
          if( ret == StageSelectView.INIT_KEY_RESET ) {
            _key = KEY_NONE;
          } else if( ret == StageSelectView.INIT_GAME_START ) {
            loadGame();
            _init = S_GAME_MAIN;
          } else if( ret == StageSelectView.INIT_RETURN_TITLE ) {
            loadTitle();
            _init = S_TITLE;
          } else if( ret > INIT_MENU ) {
            _init = S_MENU_SELECT;
            _menuNo = ret;
          }
          _stageSelectView.draw( _g, _w, _h, _playerData, _questData, _imageData );
        } else if( _scene == S_MEMBER_EDIT ) {
          ret = _memberView.update( _key, _touchX, _touchY, _playerData, _unitData, _questData, _soundData );
          if( ret == KEY_NONE ) {
          } else if( ret == MemberView.INIT_KEY_RESET ) {
            _key = KEY_NONE;
          } else if( ret == MemberView.INIT_RETURN_TITLE ) {
            saveMember();
            loadTitle();
            _init = S_TITLE;
          } else if( ret > INIT_MENU ) {
            _init = S_MENU_SELECT;
            _menuNo = ret;
          }
          _memberView.draw( _g, _imageData, _w, _h, _playerData, _unitData );
        } else if( _scene == S_GAME_MAIN ) {
          // The game scene receives every shared data object plus Resources, since play can change
          // units, quests, towns and player data.
          ret = _gameView.update( getResources(), _key, _touchX, _touchY, _unitData, _questData, _playerData, _townData, _soundData, _imageData );
          if( ret == KEY_NONE ) {
          } else if( ret == GameView.INIT_KEY_RESET ) {
            _key = KEY_NONE;
          } else if( ret == GameView.INIT_EVENT ) {
            _key = KEY_NONE;
            loadEvent();
          } else if( ret == GameView.INIT_OPENING ) {
            _key = KEY_NONE;
            loadBgmChange( 0 );
          } else if( ret == GameView.INIT_BATTLE ) {
            _key = KEY_NONE;
            loadBattle();
          } else if( ret == GameView.INIT_BOSS_BATTLE ) {
            _key = KEY_NONE;
            loadBossBattle();
          } else if( ret == GameView.INIT_STAGE_CLEAR ) {
            saveGame();
          } else if( ret == GameView.INIT_GAME_OVER ) {
            loadGameOver();
          } else if( ret == GameView.INIT_ENDING ) {
            _key = KEY_NONE;
            loadBgmChange( 1 );
          } else if( ret == GameView.INIT_FIN ) {
            _key = KEY_NONE;
            _unitData.memoryClear();
            _imageData.imageBgClear();
            loadEnding();
            _init = S_GAME_END;
            drawFlg = false;
          } else if( ret == GameView.INIT_RETURN_TITLE ) {
            _key = KEY_NONE;
            _unitData.memoryClear();
            _imageData.imageBgClear();
            loadTitle();
            _init = S_TITLE;
            drawFlg = false;
          } else if( ret == GameView.INIT_NEXT_STAGE ) {
            _key = KEY_NONE;
            _unitData.memoryClear();
            _imageData.imageBgClear();
            loadStageSelect();
            _init = S_STAGE_SELECT;
            drawFlg = false;
          } else if( ret > INIT_MENU ) {
            _key = KEY_NONE;
            _unitData.memoryClear();
            _imageData.imageBgClear();
            _init = S_MENU_SELECT;
            _menuNo = ret;
            drawFlg = false;
          }
          if( drawFlg == true ) {
            _gameView.draw( _g, _w, _h, _unitData, _questData, _playerData, _townData, _imageData );
          }
        } else if( _scene == S_QUEST ) {
          // Quest view codes. INIT_QUEST_END calls saveQuest without changing scene.
          ret = _questView.update( _key, _touchX, _touchY, _questData, _unitData, _playerData, _soundData );
          if( ret == KEY_NONE ) {
          } else if( ret == QuestView.INIT_KEY_RESET ) {
            _key = KEY_NONE;
          } else if( ret == QuestView.INIT_QUEST_END ) {
            saveQuest();
          } else if( ret > INIT_MENU ) {
            _key = KEY_NONE;
            _init = S_MENU_SELECT;
            _menuNo = ret;
          }
          _questView.draw( _g, _w, _h, _questData, _unitData, _playerData, _imageData );
        } else if( _scene == S_TOWN ) {
          ret = _townView.update( _key, _touchX, _touchY, _playerData, _townData, _unitData,  _questData, _soundData );
          if( ret == KEY_NONE ) {
          } else if( ret == TownView.INIT_KEY_RESET ) {
            _key = KEY_NONE;
          } else if( ret == TownView.INIT_RETURN_TITLE ) {
            loadTitle();
            _init = S_TITLE;
          } else if( ret > INIT_MENU ) {
            _init = S_MENU_SELECT;
            _menuNo = ret;
          }
          _townView.draw( _g, _w, _h, _playerData, _townData, _unitData, _questData, _imageData );
        } else if( _scene == S_ITEM ) {
          // Item view codes, handled like the town view's: reset, title or header jump.
          ret = _itemView.update( _key, _touchX, _touchY, _questData, _unitData, _playerData, _townData, _soundData );
          if( ret == KEY_NONE ) {
          } else if( ret == ItemView.INIT_KEY_RESET ) {
            _key = KEY_NONE;
          } else if( ret == ItemView.INIT_RETURN_TITLE ) {
            loadTitle();
            _init = S_TITLE;
          } else if( ret > INIT_MENU ) {
            _init = S_MENU_SELECT;
            _menuNo = ret;
          }
          _itemView.draw( _g, _w, _h, _questData, _unitData, _playerData, _imageData, _townData );
        } else if( _scene == S_SAVE ) {
          // Save scene. INIT_DATA_SAVE writes all state to storage through dataSave and stays on
          // the save screen.
          ret = _saveView.update( _key, _touchX, _touchY, _playerData, _soundData );
          if( ret == KEY_NONE ) {
          } else if( ret == SaveView.INIT_KEY_RESET ) {
            _key = KEY_NONE;
          } else if( ret == SaveView.INIT_RETURN_TITLE ) {
            _key = KEY_NONE;
            loadTitle();
            _init = S_TITLE;
          } else if( ret == SaveView.INIT_DATA_SAVE ) {
            dataSave();
            _key = KEY_NONE;
          } else if( ret > INIT_MENU ) {
            _key = KEY_NONE;
            _init = S_MENU_SELECT;
            _menuNo = ret;
          }
          _saveView.draw( _g, _w, _h, _playerData, _imageData );
        } else if( _scene == S_GAME_END ) {
          // Ending scene. INIT_LOAD_GUEST asks the unit data to load guest units for the ending
          // number the view reports.
          ret = _endingView.update( _key, _touchX, _touchY, _playerData, _questData, _soundData );
          if( ret == KEY_NONE ) {
          } else if( ret == EndingView.INIT_KEY_RESET ) {
            _key = KEY_NONE;
          } else if( ret == EndingView.INIT_RETURN_TITLE ) {
            _key = KEY_NONE;
            loadTitle();
            _init = S_TITLE;
          } else if( ret == EndingView.INIT_LOAD_GUEST ) {
            initEndingGuest();
          } else if( ret > INIT_MENU ) {
            _key = KEY_NONE;
            _init = S_MENU_SELECT;
            _menuNo = ret;
          }
          _endingView.draw( _g, _w, _h, _playerData, _questData, _unitData, _imageData );
        } else if( _scene == S_MENU_SELECT ) {
          // Routing frame. The matching load runs now and the switch happens next frame. Codes not
          // listed, such as INIT_TITLE, INIT_GAME_MAIN or INIT_GAME_END, all fall back to the
          // title.
          if( _menuNo == INIT_STAGE_SELECT ) {
            loadStageSelect();
            _init = S_STAGE_SELECT;
          } else if( _menuNo == INIT_MEMBER_EDIT ) {
            loadMember();
            _init = S_MEMBER_EDIT;
          } else if( _menuNo == INIT_QUEST ) {
            loadQuest();
            _init = S_QUEST;
          } else if( _menuNo == INIT_TOWN ) {
            loadTown();
            _init = S_TOWN;
          } else if( _menuNo == INIT_ITEM ) {
            loadItem();
            _init = S_ITEM;
          } else if( _menuNo == INIT_SAVE ) {
            loadSave();
            _init = S_SAVE;
          } else {
            loadTitle();
            _init = S_TITLE;
          }
        } else {
          // A scene id outside the known ones also recovers to the title.
          loadTitle();
          _init = S_TITLE;
        }

        // Sleeping off the rest of the frame: a frame that took 20 ms sleeps 42 ms. A frame of 62
        // ms or more starts the next one at once, with no catch-up for the overrun.
        elapsedTime = (int)( System.currentTimeMillis() - t1 );
        if( elapsedTime < SYSTEM_FRAME ) {
          sleep( SYSTEM_FRAME - elapsedTime );
        }
      } catch( Exception e ) {
        Log.e( "MainView", "run", e );
        break;
      }
    }
  }

  /**
   * Builds the title view once and loads the title background. BGM 0 is restarted only when
   * another track is playing, so repeated returns to the title do not restart its music. The view
   * is initialised last.
   */
  private void loadTitle () {
    Resources r = getResources();
    if( _titleView == null ) {
      _titleView = new TitleView( _gsize );
    }
    _imageData.imageBgLoad( r, ImageData.BG_IMG_TITLE );
    if( _soundData.getBGMNo() != 0 ){
      _soundData.stopBGM( 0 );
      _soundData.createBGM( getContext(), 0 );
      _soundData.playBGM( 0 );
      _bgmId = 0;
    }

    _titleView.init( _soundData );
  }

  /**
   * Stage select opens on the area holding the player's furthest stage, from stored progress
   * rather than _stageNo. Track 3 is kept if already playing, so moving between menu scenes keeps
   * the music running. Sound slots 0 and 1 are refilled because other scenes reuse the same slot
   * numbers for different sounds.
   */
  private void loadStageSelect () {
    int stageNo = _playerData.getStageNo();
    int areaNo = getAreaNo( stageNo );
    Resources r = getResources();
    if( _stageSelectView == null ) {
      _stageSelectView = new StageSelectView( r, _gsize );
    }
    _imageData.imageBgLoad( r, ImageData.BG_IMG_GAME );
    _imageData.imageWeaponIconLoad( r );

    if( _soundData.getBGMNo() != 3 ){
      _soundData.stopBGM( 0 );
      _soundData.createBGM( getContext(), 3 );
      _soundData.playBGM( 1 );
      _bgmId = 3;
    }
    _soundData.createSound( getContext(), 0, 4 );
    _soundData.createSound( getContext(), 1, 2 );

    _unitData.mainEffectLoad( r );
    _stageSelectView.init( areaNo, stageNo, _soundData );

  }

  /**
   * Maps a stage number to a 1-based area using the start-stage table. areaNo counts the brackets
   * passed before the one with start[i] <= stageNo < start[i + 1], and is clamped to AREA_NO_MAX.
   */
  private int getAreaNo( int stageNo ) {
      int areaNo = 1;
      // The loop stops one short of the table end because it reads element i + 1. For a table {1,
      // 21, 41, 61}, stage 25 misses i = 0 (areaNo becomes 2) and matches i = 1, giving area 2.
      // Stage 70 matches nothing and ends at 4, the table length.
      for( int i = 0; i < StageData.AREA_START_STAGE_NO.length - 1; i++ ) {
        if( ( stageNo >= StageData.AREA_START_STAGE_NO[i] ) && ( stageNo < StageData.AREA_START_STAGE_NO[i + 1] ) ) {
          break;
        }
        areaNo++;
      }
      // Caps the result, since an unmatched stage number ends one past the last bracket.
      if( areaNo > StageData.AREA_NO_MAX ) {
        areaNo = StageData.AREA_NO_MAX;
      }
      return areaNo;
  }

  /**
   * Member edit loads weapon icons and its background, keeps track 3 if playing, and fills sound
   * slots 0 to 4 before init.
   */
  private void loadMember() {
    Resources r = getResources();
    if( _memberView == null ) {
      _memberView = new MemberView( _gsize );
    }
    _imageData.imageWeaponIconLoad( r );
    _imageData.imageBgLoad( r, ImageData.BG_IMG_MEMBER );

    if( _soundData.getBGMNo() != 3 ){
      _soundData.stopBGM( 0 );
      _soundData.createBGM( getContext(), 3 );
      _soundData.playBGM( 1 );
      _bgmId = 3;
    }
    _soundData.createSound( getContext(), 0, 4 );
    _soundData.createSound( getContext(), 1, 2 );
    _soundData.createSound( getContext(), 2, 23 );
    _soundData.createSound( getContext(), 3, 24 );
    _soundData.createSound( getContext(), 4, 11 );

    _memberView.init( _unitData, _questData, _playerData, _soundData );
  }

  private void saveMember() {

  }

  /**
   * Takes area and stage from the stage select view's current choice, or 1 and 1 if that view was
   * never created. The player's stored progress goes to initStage as maxStageNo, kept apart from
   * the stage being played.
   */
  private void loadGame() {
    int areaNo = 1;
    int stageNo = 1;
    Resources r = getResources();
    if( _gameView == null ) {
      _gameView = new GameView( _gsize );
    }

    if( _stageSelectView != null ) {
      areaNo = _stageSelectView.getAreaNo();
      stageNo = _stageSelectView.getStageNo();
    }
    _imageData.imageExIconLoad( r );

    int maxStageNo = _playerData.getStageNo();

    _areaNo = areaNo;
    _stageNo = stageNo;

    // Background bands: stages 2 to 20, 21 to 40 and 41 to 60. Stage 1 and stages beyond 60 take
    // the final else branch, which also loads BATTLE3.
    if( _stageNo >= 2 && _stageNo <= 20 ) {
      _imageData.imageBgLoad( r, ImageData.BG_IMG_BATTLE1 );
    } else if( _stageNo >= 21 && _stageNo <= 40 ) {
      _imageData.imageBgLoad( r, ImageData.BG_IMG_BATTLE2 );
    } else if( _stageNo >= 41 && _stageNo <= 60 ) {
      _imageData.imageBgLoad( r, ImageData.BG_IMG_BATTLE3 );
    } else {
      _imageData.imageBgLoad( r, ImageData.BG_IMG_BATTLE3 );
    }

    if( _soundData.getBGMNo() != 3 ){
      _soundData.stopBGM( 0 );
      _soundData.createBGM( getContext(), 3 );
      _soundData.playBGM( 1 );
      _bgmId = 3;
    }
    // Game sound slots 0 to 2 are filled before initStage so the stage can use them from its first
    // frame.
    _soundData.createSound( getContext(), 0, 4 );
    _soundData.createSound( getContext(), 1, 2 );
    _soundData.createSound( getContext(), 2, 3 );

    _gameView.initStage( r, areaNo, stageNo, maxStageNo, _unitData, _questData, _soundData );

  }

  /**
   * Reads the ending number from the ending view, so it is only reached from S_GAME_END, where
   * that view exists.
   */
  private void initEndingGuest() {
    int endingNo = _endingView.getEndingNo();
    Resources r = getResources();

    _unitData.initEndingGuest( r, endingNo );
  }


  /**
   * The game view chooses the track from eventFlg; run() passes 0 on the opening code and 1 on the
   * ending code. Unlike the menu loaders, it always restarts music, even when the same id is
   * already playing.
   */
  private void loadBgmChange( int eventFlg ) {
    int bgmId = _gameView.getBgmNo( eventFlg );
    _soundData.stopBGM( 0 );
    _soundData.createBGM( getContext(), bgmId );
    _soundData.playBGM( 1 );
    _bgmId = bgmId;
  }

  /**
   * The event, battle and boss loaders always restart the music with a fixed id (10, 11, 12) and
   * playBGM(1). The caller has already cleared the key.
   */
  private void loadEvent() {
    _soundData.stopBGM( 0 );
    _soundData.createBGM( getContext(), 10 );
    _soundData.playBGM( 1 );
    _bgmId = 10;
  }

  private void loadBattle() {
    _soundData.stopBGM( 0 );
    _soundData.createBGM( getContext(), 11 );
    _soundData.playBGM( 1 );
    _bgmId = 11;
  }

  private void loadBossBattle() {
    _soundData.stopBGM( 0 );
    _soundData.createBGM( getContext(), 12 );
    _soundData.playBGM( 1 );
    _bgmId = 12;
  }

  /**
   * Game over uses track 2 with playBGM(0), the same argument used for the title and stage-clear
   * tracks.
   */
  private void loadGameOver() {
    _soundData.stopBGM( 0 );
    _soundData.createBGM( getContext(), 2 );
    _soundData.playBGM( 0 );
    _bgmId = 2;
  }

  /**
   * Applies stage-clear rewards and progress. The party's highest level is read before any reward
   * so that new units can be raised to it. Disk saving depends on the player's save flag.
   */
  private void saveGame() {
    int stageNo = _playerData.getStageNo();
    boolean saveFlg = _playerData.getSaveFlg();
    int level = _unitData.getMaxLevel();

    // Rewards and progress apply only when the stage played is at or beyond the stored progress
    // and within STAGE_NO_MAX, so only the first clear of the newest stage counts. With progress
    // 10, clearing stage 10 gives its reward and moves progress to 11; replaying stage 5
    // afterwards changes nothing.
    if( ( _stageNo >= stageNo ) && ( _stageNo <= StageData.STAGE_NO_MAX ) ) {
      if( _stageNo == 1 ) {
        // Each listed stage grants its own reward; stages not listed only advance progress. New
        // units from stage 13 on are also given experience matching the party's level.
        addUnitData( 2 );
        _playerData.addSilver( 200 );
      } else if( _stageNo == 2 ) {
        addUnitData( 3 );
        _playerData.addSilver( 200 );
      } else if( _stageNo == 4 ) {
        addDefaultComboData();
      } else if( _stageNo == 6 ) {
        _unitData.resetHPMP();
        _playerData.addSilver( 300 );
      } else if( _stageNo == 7 || _stageNo == 8 ) {
      } else if( _stageNo == 9 ) {
        _unitData.resetHPMP();
        addDefault2ComboData();
      } else if( _stageNo == 10 ) {
        levelUpTownData( 2 );
        _playerData.addSilver( 500 );
        _unitData.resetHPMP();
      } else if( _stageNo == 13 ) {
        addUnitData( 4 );
        levelUpUnitList( 4, level );
        _unitData.resetHPMP();
      } else if( _stageNo == 16 ) {
        addUnitData( 5 );
        levelUpUnitList( 5, level );
        _unitData.resetHPMP();
      } else if( _stageNo == 20 ) {
        levelUpTownData( 3 );
        _playerData.addSilver( 500 );
        _unitData.resetHPMP();
      } else if( _stageNo == 25 ) {
        addUnitData( 6 );
        levelUpUnitList( 6, level );
        _unitData.resetHPMP();
      } else if( _stageNo == 30 ) {
        levelUpTownData( 4 );
        _playerData.addSilver( 500 );
        _unitData.resetHPMP();
      } else if( _stageNo == 35 ) {
        addUnitData( 7 );
        levelUpUnitList( 7, level );
        _unitData.resetHPMP();
      } else if( _stageNo == 40 ) {
        levelUpTownData( 5 );
        _playerData.addSilver( 500 );
        addSupportCommand();
        _playerData.addSilver( 500 );
        _unitData.resetHPMP();
      } else if( _stageNo == 45 ) {
        levelUpTownData( 6 );
        _playerData.addSilver( 1000 );
        _unitData.resetHPMP();
      } else if( _stageNo == 50 ) {
        levelUpTownData( 7 );
        _playerData.addSilver( 1500 );
        addUnitData( 8 );
        levelUpUnitList( 8, level );
        _unitData.resetHPMP();
      } else if( _stageNo == 55 ) {
        levelUpTownData( 8 );
        _playerData.addSilver( 1500 );
        _unitData.resetHPMP();
      }


      // Advances progress to the next stage and sets the story number back to 0 for it.
      _stageNo++;

      _playerData.setStageNo( _stageNo );
      _playerData.setStoryNo( 0 );
    }
    // Without the save flag, these changes stay in memory until the save screen calls dataSave.
    if( saveFlg ) {
      dataSave();
    }
    // The track switches to id 1 on every stage clear, first clear or replay.
    _soundData.stopBGM( 0 );
    _soundData.createBGM( getContext(), 1 );
    _soundData.playBGM( 0 );
    _bgmId = 1;
  }

  /**
   * Builds the ending view once, reuses the title background, and starts track 7 before init.
   */
  private void loadEnding() {
    Resources r = getResources();
    if( _endingView == null ) {
      _endingView = new EndingView( r, _gsize );
    }

    _imageData.imageBgLoad( r, ImageData.BG_IMG_TITLE );

    _soundData.stopBGM( 0 );
    _soundData.createBGM( getContext(), 7 );
    _soundData.playBGM( 1 );
    _bgmId = 7;
    _endingView.init( _soundData );
  }

  /**
   * Reads the quest number from the stage select view, so that view must have been created by an
   * earlier loadStageSelect. The area comes from stored progress through getAreaNo.
   */
  private void loadQuest() {
    Resources r = getResources();
    if( _questView == null ) {
      _questView = new QuestView( r, _gsize );
    }

    int stageNo = _playerData.getStageNo();
    int areaNo = getAreaNo( stageNo );
    int questNo = _stageSelectView.getQuestNo();

    _imageData.imageBgLoad( r, ImageData.BG_IMG_GAME );

    if( _soundData.getBGMNo() != 3 ){
      _soundData.stopBGM( 0 );
      _soundData.createBGM( getContext(), 3 );
      _soundData.playBGM( 1 );
      _bgmId = 3;
    }
    _soundData.createSound( getContext(), 0, 4 );
    _soundData.createSound( getContext(), 1, 2 );
    _soundData.createSound( getContext(), 2, 23 );
    _soundData.createSound( getContext(), 3, SoundData.JINGLE_QUEST_CLEAR );

    _questView.init( _unitData, _questData, areaNo, questNo, _soundData  );
  }


  private void saveQuest() {

  }

  /**
   * Town sound slot 4 takes the level-up jingle instead of the sound member edit puts there. The
   * town view receives town, quest, unit and player data at init.
   */
  private void loadTown() {
    Resources r = getResources();
    if( _townView == null ) {
      _townView = new TownView( r, _gsize );
    }

    _imageData.imageWeaponIconLoad( r );


    if( _soundData.getBGMNo() != 3 ){
      _soundData.stopBGM( 0 );
      _soundData.createBGM( getContext(), 3 );
      _soundData.playBGM( 1 );
      _bgmId = 3;
    }
    _imageData.imageBgLoad( r, ImageData.BG_IMG_GAME );

    _soundData.createSound( getContext(), 0, 4 );
    _soundData.createSound( getContext(), 1, 2 );
    _soundData.createSound( getContext(), 2, 23 );
    _soundData.createSound( getContext(), 3, 24 );
    _soundData.createSound( getContext(), 4, SoundData.JINGLE_LEVELUP );

    _townView.init( _townData, _questData, _unitData, _playerData, _soundData );

  }

  /**
   * Item screen: background, track 3 if not playing, and sound slots 0 to 3.
   */
  private void loadItem() {
    Resources r = getResources();
    if( _itemView == null ) {
      _itemView = new ItemView( _gsize );
    }
    _imageData.imageBgLoad( r, ImageData.BG_IMG_GAME );

    if( _soundData.getBGMNo() != 3 ){
      _soundData.stopBGM( 0 );
      _soundData.createBGM( getContext(), 3 );
      _soundData.playBGM( 1 );
      _bgmId = 3;
    }
    _soundData.createSound( getContext(), 0, 4 );
    _soundData.createSound( getContext(), 1, 2 );
    _soundData.createSound( getContext(), 2, 23 );
    _soundData.createSound( getContext(), 3, 24 );

    _itemView.init( _soundData  );
  }
  
  /**
   * The rest of startup reads saved counts and strings from this object, which is why it is built
   * first.
   */
  private void initPlayerData() {
    _playerData = new PlayerData( super.getContext() );
  }

  /**
   * Restores the saved party when PlayerData reports members, otherwise builds the starter party.
   * The grid size is passed on afterwards in both cases.
   */
  private void initUnitData() {
    int charCount = _playerData.getCharCount();
    _unitData = new UnitData( getResources() );

    if( charCount > 0 ) {
      loadUnitData();
    } else {
      createUnitData();
    }
    _unitData.setGsize( _gsize );
  }

  /**
   * Adds a unit of the given type to the party while it has fewer than CHAR_UNIT_MAX members. The
   * first two members stand in front and later ones behind. When the party is full, the unit goes
   * to the unit list in front position if that list has room; otherwise nothing is added. Example:
   * with two members, the new unit takes slot 2, stands behind, and the count becomes 3.
   */
  private void addUnitData( int unitType) {
    int charCount = _unitData.getCharCount();
    int unitListCount = _unitData.getUnitListCount();
    int posion;
    Resources r = getResources();

    if( charCount < UnitData.CHAR_UNIT_MAX ) {
      if( charCount < 2 ) {
        posion = UnitData.UNIT_POSION_F;
      } else {
        posion = UnitData.UNIT_POSION_B;
      }
      _unitData.createUnit( r, charCount, unitType, charCount, UnitData.BATTLE_TYPE_CHAR, posion );
      _unitData.setCharCount( charCount + 1 );
    } else {
      if( unitListCount < UnitData.UNIT_LIST_MAX ) {
        _unitData.createSubUnit( r, unitListCount, unitType, 0, UnitData.BATTLE_TYPE_CHAR, UnitData.UNIT_POSION_F );
        _unitData.setUnitListCount( unitListCount + 1);          
      }
    }
  }

  /**
   * For each party member with no combos, defines combo 0 as three entries of 0 and sets counts to
   * one combo of length 3. Members that already have a combo are left unchanged.
   */
  private void addDefaultComboData() {
    int charCount = _unitData.getCharCount();

    for( int i = 0; i < charCount; i++ ) {
      if( _unitData.getComboCount( i ) <= 0 ) {
        for( int j = 0; j < 3; j++ ) {
          _unitData.setComboList( i, 0, j, 0 );
        }
        _unitData.setComboCount( i, 1 );
        _unitData.setComboListCount( i, 0, 3 );
      }
    }
  }

  /**
   * Raises each member's skill 1 to rank 2 if it was lower, and treats the rank as 2 after the
   * call. Members with at most one combo then get combo 1, three entries of skill 1, and a combo
   * count of 2.
   */
  private void addDefault2ComboData() {
    int charCount = _unitData.getCharCount();
    for( int i = 0; i < charCount; i++ ) {
      int comboCount = _unitData.getComboCount( i );
      int skillRank = _unitData.getSkillRank( i, 1 );
      if( skillRank < 2 ) {
        _unitData.levelUpSkillUseCount( i, 1, 2 );
        skillRank = 2;
      }

      if( comboCount <= 1 && skillRank >= 2 ) {
        for( int j = 0; j < 3; j++ ) {
          _unitData.setComboList( i, 1, j, 1 );
        }
        _unitData.setComboCount( i, 2 );
        _unitData.setComboListCount( i, 1, 3 );
      }
    }

  }

  /**
   * Passes straight to the unit data.
   */
  private void addSupportCommand() {
    _unitData.addSupportCommand();
  }



  /**
   * Gives a unit-list unit of this type the experience in EXP_TABLE at the given level, then lets
   * levelCheckUnitList turn it into levels. level must be a valid index into EXP_TABLE. Nothing
   * happens when the lookup returns -1.
   */
  private void levelUpUnitList( int unitType, int level ) {

    int unitNo = _unitData.getUnitNoUnitList( unitType );
    if( unitNo != -1 ) {
      _unitData.plusExpUnitList( unitNo, PlayerData.EXP_TABLE[level] );
      _unitData.levelCheckUnitList( unitNo );
    }
  }

  /**
   * Starter party: unit types 0 and 1, both placed in front by addUnitData.
   */
  private void createUnitData() {
    addUnitData( 0 );
    addUnitData( 1 );
  }

  /**
   * Party strings load into slots shifted by CHAR_UNIT_START, and unit-list strings into slots
   * from 0. Each count is set after its loop. Always returns true.
   */
  private boolean loadUnitData() {
    Resources r = getResources();
    int charCount = _playerData.getCharCount();
    String charStr;
    for( int i = 0; i < charCount; i++ ) {
      charStr = _playerData.getCharStr( i );
      _unitData.loadChar( r, i + UnitData.CHAR_UNIT_START, charStr );
    }
    _unitData.setCharCount( charCount );
    int unitListCount = _playerData.getUnitListCount();

    for( int i = 0; i < unitListCount; i++ ) {
      charStr = _playerData.getUnitListStr( i );
      _unitData.loadUnitList( r, i, charStr );          
    }
    _unitData.setUnitListCount( unitListCount );          
    return true;
  }

  /**
   * Uses saved town strings when a town count was stored, otherwise the fixed starting towns.
   */
  private void initTownData() {
    int townCount = _playerData.getTownCount();
    _townData = new TownData();

    if( townCount > 0 ) {
      loadTownData( townCount );
    } else {
      createTownData();
    }
  }

  /**
   * Saved quest strings are read only when progress is past stage 1; a new player keeps an empty
   * QuestData.
   */
  private void initQuestData() {
    int stageNo = _playerData.getStageNo();
    _questData = new QuestData();

    if( stageNo > 1 ) {
      loadQuestData( stageNo );
    }
  }

  /**
   * Common images needed in every scene load once here. Backgrounds and icons are loaded per scene
   * by the load methods.
   */
  private void initImageData() {
    Resources r = getResources();
    _imageData = new ImageData( r );
    _imageData.imageCommonLoad( r, ImageData.COMMON_IMG_LOGO );
    _imageData.imageCommonLoad( r, ImageData.COMMON_IMG_GUIDE_NPC );
    _imageData.imageCommonLoad( r, ImageData.COMMON_IMG_GOLD );
    _imageData.imageCommonLoad( r, ImageData.COMMON_IMG_POINT );
    _imageData.imageCommonLoad( r, ImageData.COMMON_IMG_MAP );
    _imageData.imageCommonLoad( r, ImageData.COMMON_IMG_PUSH );
  }

  /**
   * A fresh SoundData is made on each surface creation. Battle sounds and volumes are set here
   * only when player data already exists, which happens when the surface is created again after
   * startup.
   */
  private void initSoundData() {
    _soundData = new SoundData();

    if( _playerData != null ) {
      int bgmVolume = _playerData.getBgmVolume();
      int seVolume = _playerData.getSeVolume();
      _soundData.loadBattleSe( getContext() );
      _soundData.setVolume( bgmVolume, seVolume );
    }
  }

  /**
   * Sets up nine town ids in this fixed order. Id 7 is not among them.
   */
  private void createTownData() {
    _townData.initTown( 1 );
    _townData.initTown( 5 );
    _townData.initTown( 2 );
    _townData.initTown( 3 );
    _townData.initTown( 4 );
    _townData.initTown( 6 );
    _townData.initTown( 8 );
    _townData.initTown( 0 );
    _townData.initTown( 9 );
  }

  /**
   * Raises town numbers 0 to 4 to at least upLevel; other towns keep their level.
   */
  private void levelUpTownData( int upLevel ) {
    for( int i = 0; i < 5; i++ ) {
      levelUpTown( upLevel, i );
    }
  }

  /**
   * Calls plusLevel once per missing level, none if the town is already at or above upLevel.
   * Example: level 1 with upLevel 3 gives two calls.
   */
  private void levelUpTown( int upLevel, int townNo ) {
    int level = _townData.getLevel( townNo );

    for( int i = level; i < upLevel; i++ ) {
      _townData.plusLevel( townNo );
    }
  }

  /**
   * PlayerData town slots 0 to 4 map to level, type, flag, experience and config strings. dataSave
   * writes the same slots, so both methods must keep this mapping. Always returns true.
   */
  private boolean loadTownData( int townCount ) {

    String townStr;
    _townData.setTownCount( townCount );
    townStr = _playerData.getTownStr( 0 );
    _townData.setTownLevelStr( townStr );
    townStr = _playerData.getTownStr( 1 );
    _townData.setTownTypeStr( townStr );
    townStr = _playerData.getTownStr( 2 );
    _townData.setTownFlgStr( townStr );
    townStr = _playerData.getTownStr( 3 );
    _townData.setTownExpStr( townStr );
    townStr = _playerData.getTownStr( 4 );
    _townData.setTownConfigStr( townStr );

    return true;
  }

  /**
   * PlayerData quest slot 0 holds the number string, 1 the flag string and 2 the result string,
   * matching dataSave. Always returns true.
   */
  private boolean loadQuestData( int stageNo ) {
    String questStr;


    questStr = _playerData.getQuestStr( 1 );
    _questData.setQuestFlgStr( questStr );

    questStr = _playerData.getQuestStr( 0 );
    _questData.setQuestNumStr( questStr );

    questStr = _playerData.getQuestStr( 2 );
    _questData.setQuestResultStr( questStr );

    return true;
  }

  /**
   * The save screen loads no background and leaves the current BGM running. It only refills sound
   * slots 0 to 2.
   */
  private void loadSave() {
    if( _saveView == null ) {
      _saveView = new SaveView( _gsize );
    }


    _soundData.createSound( getContext(), 0, 4 );
    _soundData.createSound( getContext(), 1, 2 );
    _soundData.createSound( getContext(), 2, 23 );
    _saveView.init(  );

  }


  /**
   * Copies all live state into PlayerData and asks it to store it. The party and unit list are
   * written as one string per unit followed by their counts, then the quest and town strings in
   * the slot order the loaders read. Called on a stage clear with the save flag set and from the
   * save screen.
   */
  private void dataSave() {

    String charStr;
    String unitListStr;
    int i;
    int charCount = _unitData.getCharCount();

    for( i = 0; i < charCount; i++ ) {
      charStr = _unitData.getUnitInfoStr( i );
      _playerData.setCharStr( charStr, i );
    }

    _playerData.setCharCount( charCount );
    int unitListCount = _unitData.getUnitListCount();

    for( i = 0; i < unitListCount; i++ ) {
      unitListStr = _unitData.getUnitListStr( i );
      _playerData.setUnitListStr( unitListStr, i );          
    }
    _playerData.setUnitListCount( unitListCount );          

    String questStr;


    questStr = _questData.getQuestNumStr();
    _playerData.setQuestStr( questStr, 0 );
    questStr = _questData.getQuestFlgStr();
    _playerData.setQuestStr( questStr, 1 );
    questStr = _questData.getQuestResultStr();
    _playerData.setQuestStr( questStr, 2 );


    String townStr;
    townStr = _townData.getTownLevelStr();
    _playerData.setTownStr( townStr, 0 );
    townStr = _townData.getTownTypeStr();
    _playerData.setTownStr( townStr, 1 );
    townStr = _townData.getTownFlgStr();
    _playerData.setTownStr( townStr, 2 );
    townStr = _townData.getTownExpStr();
    _playerData.setTownStr( townStr, 3 );
    townStr = _townData.getTownConfigStr();
    _playerData.setTownStr( townStr, 4 );
    int townCount = _townData.getTownCount();
    _playerData.setTownCount( townCount );

    _playerData.dataSave( getContext() );
  }


  /**
   * Runs on every surface creation, including the first. Sound and Graphics are rebuilt, the grid
   * is sized from the new width, and the music tracked by _bgmId is restarted. Ids 0 to 2 get
   * playBGM(0) and others playBGM(1), matching the loaders; on the first call _bgmId is 0, the
   * title track.
   */
  @Override
  public void surfaceCreated( SurfaceHolder holder) {
    _g = new Graphics( _holder, getResources() );
    initSoundData();
    setGSize();
    if( _bgmId <= 2 ) {
      _soundData.createBGM( getContext(), _bgmId );
      _soundData.playBGM( 0 );
    } else {
      _soundData.createBGM( getContext(), _bgmId );
      _soundData.playBGM( 1 );
    }
    // A new thread replaces any earlier one; the earlier loop sees _thread changed and stops.
    // _scene and _init are not reset, so play resumes in the same scene.
    _thread = new Thread( this );
    _thread.start();
  }

  @Override
  public void surfaceChanged( SurfaceHolder holder, int format, int w, int h ) {
  }

  /**
   * Releases sound first, then clears _thread. The loop ends after finishing any frame already in
   * progress.
   */
  @Override
  public void surfaceDestroyed( SurfaceHolder holder) {
    _soundData.release();
    _thread = null;
  }

  /**
   * Every event updates the stored position, but only ACTION_DOWN sets KEY_ENTER; moves and lifts
   * create no input. Returning true keeps the rest of the gesture coming to this view.
   */
  @Override
  public boolean onTouchEvent( MotionEvent event ) {
      _touchX = (int) event.getX();
      _touchY = (int) event.getY();
      _touchAction = event.getAction();
      if (_touchAction == MotionEvent.ACTION_DOWN ) {
        _key = KEY_ENTER;
      } else if (_touchAction == MotionEvent.ACTION_MOVE) {
      }
      return true;
  }

  /**
   * Hit-tests the header buttons in pixels by scaling the layout constants by gsize / 2, with
   * edges inclusive. Example with gsize 18: the left edge is 42 * 18 / 2 = 378, the width 162 and
   * the spacing 171, so button 1 spans x 549 to 711 and y 27 to 162 and returns INIT_MEMBER_EDIT.
   */
  public static final int touchMenu( int gsize, int touchX, int touchY ) {
    int orx = OFF_RETURN_COMMAND_X * gsize / 2;
    int ory = OFF_RETURN_COMMAND_Y * gsize / 2;
    int rw = RETURN_WIDTH * gsize / 2;
    int rh = RETURN_HEIGHT * gsize / 2;
    int drx;

    for( int i = 0; i < RETURN_BUTTON_COUNT; i++ ) {
      drx = i * SPAN_RETURN_X * gsize / 2;
      if( ( touchX >= orx + drx ) && ( touchX <= orx + drx + rw ) && 
          ( touchY >= ory ) && ( touchY <= ory + rh ) ) {
        if( i == 0 ) {
          return INIT_STAGE_SELECT;
        } else if( i == 1 ) {
          return INIT_MEMBER_EDIT;
        } else if( i == 2 ) {
          return INIT_TOWN;
        } else if( i == 3 ) {
          return INIT_ITEM;
        }
      }
    }
	// -1 equals KEY_NONE and is never above INIT_MENU, so a miss is not routed as a menu jump.
	return -1;
  }


  /**
   * Draws the shared header: four labelled buttons, then the silver and gold counters. Coordinates
   * are the raw layout constants, while touchMenu multiplies the same constants by gsize / 2.
   */
  public static final void defaultHeader( Graphics g, PlayerData playerData, ImageData imageData, int w, int h, int bgColor, int fontSize ) {
    int orx = OFF_RETURN_COMMAND_X;
    int ory = OFF_RETURN_COMMAND_Y;
    int rw = RETURN_WIDTH;
    int rh = RETURN_HEIGHT;
    int rr = RETURN_R;
    int drx;

    int gold = playerData.getGold();
    int siver = playerData.getSilver();

    g.setFontSize( fontSize );
    g.setColor( TEXT_COLOR );

    for( int i = 0; i < RETURN_BUTTON_COUNT; i++ ) {
      drx = i * SPAN_RETURN_X;
      g.drawRoundRect2( orx + drx, ory, orx + drx + rw, ory + rh, rr, rr, 2, BUTTON_STYLE_B01_COLOR, BUTTON_STYLE_B02_COLOR );
		
      g.setColor( BTEXT_STYLE_B02_COLOR );
      // Label x uses the same i * SPAN_RETURN_X spacing as the button boxes, so labels move with
      // them.
      g.drawString( "" + RETURN_NAME[ i ], i * SPAN_RETURN_X + OFF_RETURN_COMMAND_NAME_X, OFF_RETURN_COMMAND_NAME_Y );
    }

    g.setColor( WINDOW_STYLE_A01_COLOR );
    // Two outlined boxes, the upper one around the silver line and the lower one around the gold
    // line.
    g.drawRoundRect( 3, 2, GOLD_WIDTH + OFF_GOLD_X, GOLD_HEIGHT + 2, GOLD_R, GOLD_R );
    g.drawRoundRect( 3, 11, GOLD_WIDTH + OFF_GOLD_X, HEADER_HEIGHT - 5, GOLD_R, GOLD_R );

    g.drawSilver( OFF_SILVER_X, GOLD_HEIGHT / 2 + 2 );



    g.drawBitmapHalf( imageData.getImageCommon( ImageData.COMMON_IMG_GOLD ), OFF_GOLD_X - 2, 1 + GOLD_HEIGHT + OFF_SILVER_Y - 2 );


    g.setColor( TEXT_COLOR );
    // Numbers are right-aligned to GOLD_WIDTH + OFF_GOLD_X at 3 units per digit. Silver 1500 has 4
    // digits and starts at 30 - 12 + 6 = 24; silver 5 starts at 33.
    g.drawString( "" + siver,  GOLD_WIDTH - getIntLen( siver ) * 3 + OFF_GOLD_X, OFF_SILVER_Y );
    g.setColor( TEXT_COLOR );
    g.drawString( "" + gold,   GOLD_WIDTH - getIntLen( gold ) * 3 + OFF_GOLD_X, OFF_GOLD_Y );
  }

  /**
   * Counts characters of the decimal text, so a minus sign counts as one character.
   */
  private static final int getIntLen( int val ) {
    String str = "" + val;
    return str.length();
  }

  /**
   * An interrupted sleep simply returns early; the exception is swallowed.
   */
  private void sleep( int time ) {
    try {
      Thread.sleep( time );
    } catch( Exception e ) {}
  }

  /**
   * Called from surfaceCreated, where the view already has its size. A 720-pixel-wide view gives a
   * grid unit of 12 and a 1080-pixel one gives 18; a width under 60 gives 0.
   */
  private void setGSize() {
    _w = getWidth();
    _h = getHeight();

    _gsize = _w / 60;
    _g.setGSize( _gsize );
  }

  /**
   * The unsigned shift clears the sign bit, so the value before the modulo lies in 0 to 2^31 - 1
   * and the result in 0 to num - 1. num must be positive; 0 throws ArithmeticException.
   */
  public static int rand( int num ) {
    return( rand.nextInt() >>> 1 ) % num;
  }

}
