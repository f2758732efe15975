/*
 * Runs the town screens. Each frame the caller passes input to update, which moves a state machine
 * held in _action between the town grid, the shops, the rest screen, the LIBLARY and RESYCLE lists
 * and their confirm dialogs. The caller then calls draw, which renders the screen that the same
 * _action selects. Touch helpers test rectangles built from the layout constants, multiplied by
 * _gsize and halved, while draw uses those constants unscaled. Purchases, sales, rests and ALCEMY
 * runs write straight to the player, town, unit and quest objects, and three tutorial field pairs
 * control a guide box; init must run first.
 */
package jp.co.welvorix.pandoram;

import android.content.res.Resources;

public class TownView {
	  //アクションタイプ
    private static  final int ACTION_START = 0;
    /**
     * Values of _action, on which update and draw both branch. The values listed in ACTION_TYPE
     * are opened straight from a town entry, and the others are opened from those screens.
     * ACTION_START lasts one frame, and the next update turns it into ACTION_TOWN.
     */
    private static  final int ACTION_TOWN = 1;
    private static  final int ACTION_CASTLE = 2;
    private static final int ACTION_SHOP = 3;
    private static final int ACTION_REST = 4;
    private static final int ACTION_REST_SUBMIT = 5;
    private static final int ACTION_LABO = 6;
    private static final int ACTION_LIBLARY = 7;
    private static final int ACTION_LEVELUP = 8;
    private static final int ACTION_WEAPON_BUY = 9;
    private static final int ACTION_ITEM_BUY = 10;
    private static final int ACTION_EQUIP = 11;
    private static final int ACTION_RESYCLE = 12;
    private static final int ACTION_WEAPON_SELL = 13;
    private static final int ACTION_ITEM_SELL = 14;
    private static final int ACTION_ALCEMY = 15;
    
    /**
     * Maps a town type from TownData.getTownType, indexed 0 to 9, to the action opened when that
     * town is picked. Type 0 opens ACTION_CASTLE, types 1 to 5 ACTION_SHOP, 6 ACTION_REST, 7
     * ACTION_LABO, 8 ACTION_LIBLARY and 9 ACTION_RESYCLE.
     */
    private static  final int[] ACTION_TYPE = {
    	ACTION_CASTLE,
    	ACTION_SHOP,
    	ACTION_SHOP,
    	ACTION_SHOP,
    	ACTION_SHOP,
    	ACTION_SHOP,
    	ACTION_REST,
    	ACTION_LABO,
    	ACTION_LIBLARY,
    	ACTION_RESYCLE
    };
  //メニュータイプ　定数
    private static final int MENU_TOWN = 1;
    private static final int MENU_SHOP = 2;
    private static final int MENU_REST = 3;
    private static final int MENU_WEAPON = 4;
    private static final int MENU_MAGIC = 5;
    
    //初期化タイプ
    public static final int INIT_NORMAL = 0;
    /**
     * update returns INIT_NORMAL when a frame needs nothing from the caller and INIT_KEY_RESET
     * right after it handles a touch; codes from MainView's shared menu are passed through
     * unchanged.
     */
    public static final int INIT_RETURN_TITLE = 1;
    public static final int INIT_KEY_RESET = 2;
    
    //座標関係
    private static final int MENU_COUNT_WIDTH  = 4;
    /**
     * Layout values below are in base units. draw passes them to Graphics as they are, while each
     * touch test multiplies them by _gsize and halves the result, so with _gsize 4 a value of 45
     * becomes 90. The town grid has MENU_COUNT_WIDTH columns and MENU_COUNT_HEIGHT rows, at most
     * 20 cells.
     */
    private static final int MENU_COUNT_HEIGHT = 5;
    private static final int MENU_WIDTH  = 20;
    private static final int MENU_HEIGHT = 32;
    private static final int OFF_MENU_X = 5;
    private static final int OFF_MENU_Y = 45;
    private static final int OFF_MENU_NAME_X = 6;
    private static final int OFF_MENU_NAME_Y = 51;
    private static final int OFF_MENU_LEVEL_X = 6;
    private static final int OFF_MENU_LEVEL_Y = 58;
    private static final int OFF_MENU_ICON_X = 6;
    private static final int OFF_MENU_ICON_Y = 60;
    /**
     * Cell pitch of the town grid: column j starts at OFF_MENU_X + j*30 and row i at OFF_MENU_Y +
     * i*42, so the cell at row 1, column 2 sits at (65, 87).
     */
    private static final int SPAN_MENU_X = 30;
    private static final int SPAN_MENU_Y = 42;
    private static final int MENU_R = 1;
    private static final int SILVER_BUTTON_WIDTH   = 18;
    private static final int SILVER_BUTTON_HEIGHT = 6;
    /**
     * Place of the upgrade button. drawPowerBtn draws it and touchPowerUp tests it, and both read
     * these same constants.
     */
    private static final int OFF_SILVER_BUTTON_X = 70;
    private static final int OFF_SILVER_BUTTON_Y = 44;
    private static final int OFF_SILVER_BUTTON_NAME_X = 75;
    private static final int OFF_SILVER_BUTTON_NAME_Y = 48;
    private static final int SILVER_BUTTON_R = 3;
    /**
     * Panel that drawShop, drawRest and drawLiblary fill under their tabs, starting at y = 200/5 -
     * 2 = 38 and 120 wide.
     */
    private static final int TAB_AREA_WIDTH = 120;
    private static final int TAB_AREA_HEIGHT = 200;
    private static final int SIDE_MENU_WIDTH  = 18;
    private static final int SIDE_MENU_HEIGHT = 9;
    private static final int OFF_SIDE_MENU_X = 3;
    private static final int OFF_SIDE_MENU_Y = 42;
    private static final int OFF_SIDE_MENU_NAME_X = 4;
    private static final int OFF_SIDE_MENU_NAME_Y = 48;
    /**
     * Side list rows step 10 units down from y 42, one row per town; drawShop, drawLiblary and
     * touchSideMenu use the same pitch.
     */
    private static final int SPAN_SIDE_MENU_Y = 10;
    private static final int SIDE_MENU_R = 1;
    private static final int EQUIP_TAB_WIDTH  = 25;
    private static final int EQUIP_TAB_HEIGHT = 15;
    private static final int OFF_EQUIP_TAB_X = 64;
    private static final int OFF_EQUIP_TAB_Y = 24;
    /**
     * Tab i starts at x = 64 + i*24 and is 25 wide, so neighbouring tabs touch at their edges.
     * touchTab tests the tabs in index order, so a touch on the shared edge picks the lower index.
     */
    private static final int SPAN_EQUIP_TAB_X = 24;
    private static final int OFF_EQUIP_TAB_NAME_X = 66;
    private static final int OFF_EQUIP_TAB_NAME_Y = 34;
    private static final int EQUIP_TAB_R = 1;
    private static final String[] CMD_PLOT_NAME = {"レベル", "閉じる"};
    /**
     * Labels of the two command buttons. Index 0 is the left button, which touchCmdButton reports
     * as 0 (CMD_OK or CMD_LEVELUP), and index 1 is the right one.
     */
    private static final String[] CMD_CONFIRM_NAME = {"はい", "いいえ"};
    private static final int CMD_WIDTH = 18;
    private static final int CMD_HEIGHT = 18;
    private static final int OFF_CMD_X = 36;
    private static final int OFF_CMD_Y = 114;
    private static final int OFF_CMD_NAME_X = 37;
    private static final int OFF_CMD_NAME_Y = 124;
    private static final int CMD_R = 1;  
    /**
     * The two command buttons share one row at y 114 and start at x 36 and 36 + 28 = 64; each is
     * 18 by 18.
     */
    private static final int CMD_MAX = 2;
    private static final int SPAN_CMD_X = 28;
    /**
     * Results of touchCmdButton: the left button is 0 and the right is 1. touchCmd reads them
     * under the names LEVELUP and CLOSE, and the other handlers read them as OK and NG.
     */
    public static final int CMD_LEVELUP = 0;
    public static final int CMD_CLOSE = 1;
    public static final int CMD_OK = 0;
    public static final int CMD_NG = 1;
    
    private static final int OFF_INFO_X = 2;
    private static final int OFF_INFO_Y = 24;
    private static final int INFO_WIDTH  = 116;
    private static final int INFO_HEIGHT = 116;
    public static final int OFF_INFO_LABEL_X = 9;
    public static final int OFF_INFO_LABEL_Y = 33;
    private static final int INFO_LABEL_WIDTH = 103;
    private static final int INFO_LABEL_HEIGHT = 6;
    private static final int OFF_INFO_MSG_X = 7;
    private static final int OFF_INFO_MSG_Y = 46;
    private static final int OFF_INFO_DATA1_X = 7;
    private static final int OFF_INFO_DATA1_Y = 63;
    private static final int SPAN_INFO_DATA_Y = 7;
    /**
     * Guide box shown when a tutorial completes: 80 by 14 from (7, 120). touchGuide tests the same
     * rectangle.
     */
    private static final int OFF_GUIDE_MSG_X = 7;
    private static final int OFF_GUIDE_MSG_Y = 120;
    private static final int SPAN_GUIDE_MSG_Y = 5;
    private static final int GUIDE_MSG_WIDTH = 80;
    private static final int GUIDE_MSG_HEIGHT = 14;
    private static final int GUIDE_MSG_R = 1;
    private static final int SPAN_GUIDE_MSG_NAME_X = 6;
    private static final int SPAN_GUIDE_MSG_NAME_Y = 6;
    private static final int OFF_INFO_LEVEL_X = 30;
    private static final int OFF_INFO_LEVEL_Y = 39;
    private static final int INFO_R = 1;
    /**
     * The blinking push marker is drawn this far above the top of the element it points at.
     */
    private static final int IMG_PUSH_H = 13;
    private static final int LABEL_WIDTH = 54;
    private static final int LABEL_HEIGHT = 6;
    
    private static final int OFF_LEVEL_GUID_X = 3;
    private static final int OFF_LEVEL_GUID_Y = 45;
    private static final int OFF_LEVEL_GUID1_X = 4;
    private static final int OFF_LEVEL_GUID1_Y = 48;
    private static final int OFF_LEVEL_GUID2_X = 4;
    private static final int OFF_LEVEL_GUID2_Y = 116;
    private static final int OFF_LEVEL_GUID_MSG_X = 30;
    /**
     * Rows of the per-level list are placed at OFF_LEVEL_GUID_Y + level*6, so the level 2 row
     * lands at 57.
     */
    public static final int SPAN_LEVEL_GUID_Y = 6;
    private static final int OFF_LEVEL_LABEL_X = 9;
    private static final int OFF_LEVEL_LABEL_Y = 153;
    
    /**
     * Top-left corners of the ten shop and RESYCLE slots, in two columns at x 31 and 76 and five
     * rows. Slot i uses the same index in SHOP_LIST_X/Y, whose text starts 3 units right of and 6
     * units below the slot corner.
     */
    private static final int OFF_ITEM_X[] = {31, 76, 31, 76, 31, 76, 31, 76, 31, 76};
    private static final int OFF_ITEM_Y[] = {42, 42, 61, 61, 81, 81, 100, 100, 120, 120};
    private static final int ITEM_WIDTH  = 42;
    private static final int ITEM_HEIGHT = 18;
    private static final int ITEM_R = 1;
    /**
     * Slots per page of the RESYCLE list, so page n shows weapons n*10 to n*10+9.
     */
    private static final int ITEM_LIST_MAX = 10;
    private static final int LINE_WIDTH  = 106;
    private static final int LINE_HEIGHT = 1;
    
    private static final int SHOP_LIST_X[] = {34, 79, 34, 79, 34, 79, 34, 79, 34, 79};
    private static final int SHOP_LIST_Y[] = {48, 48, 67, 67, 87, 87, 107, 107, 127, 127};
    private static final int SHOP_LIST_SPAN_X = 19;
    private static final int SHOP_LIST_SPAN_Y = 4;
    
    /**
     * Sixteen ALCEMY recipe slots in two columns, with rows 15 units apart. ALCEMY_LIST_X/Y place
     * each label 2 units right of and 6 units below its slot corner.
     */
    private static final int OFF_ALCEMY_ITEM_X[] = {31, 76, 31, 76, 31, 76, 31, 76, 31, 76, 31, 76, 31, 76, 31, 76};
    private static final int OFF_ALCEMY_ITEM_Y[] = {42, 42, 57, 57, 72, 72, 87, 87, 102, 102, 117, 117, 132, 132, 147, 147};
    private static final int ALCEMY_ITEM_WIDTH  = 42;
    private static final int ALCEMY_ITEM_HEIGHT = 13;
    private static final int ALCEMY_ITEM_R = 1;
    private static final int ALCEMY_LIST_X[] = {33, 78, 33, 78, 33, 78, 33, 78, 33, 78, 33, 78, 33, 78, 33, 78};
    private static final int ALCEMY_LIST_Y[] = {48, 48, 63, 63, 78, 78, 93, 93, 108, 108, 123, 123, 138, 138, 153, 153};
    private static final int ALCEMY_LIST_SPAN_Y = 4;
    /**
     * Results of isAlcemy. Any value above ALCEMY_OK is a refusal, and drawAlcemy greys the OK
     * label for it.
     */
    private static final int ALCEMY_OK = 1;
    private static final int ALCEMY_STOCK_OVER = 2;
    private static final int ALCEMY_EMPTY_MATERIAL = 3;
    
    public static final int[] OFF_REST_ST_X = {2, 62, 2, 62, 2, 62, 2, 62, 2, 62};
    public static final int[] OFF_REST_ST_Y = {51, 51, 78, 78, 105, 105, 132, 132, 159, 159};
    public static final int CHAR_REST_ST_WIDTH = 56;
    public static final int CHAR_REST_ST_HEIGHT = 24;
    
    public static final int[] OFF_ST_X = {4, 62, 4, 62, 4, 62, 4, 62, 4, 62};
    public static final int[] OFF_ST_Y = {51, 51, 81, 81, 111, 111, 141, 141, 171, 171};
    public static final int CHAR_ST_WIDTH = 54;
    public static final int CHAR_ST_HEIGHT = 28;
    public static final int CHAR_ST_R = 1;
    public static final int CHAR_ST_B = 1;
    public static final int CHAR_ST_MAX = 4;
    
    public static final int[] UNIT_LIST_X = {2, 27, 2, 27, 2, 27, 2, 27, 2, 27};
    public static final int[] UNIT_LIST_Y = {10, 10, 10, 10, 15, 15, 20, 20, 25, 25};
    public static final int[] UNIT_LIST_IMG_X = {34, 91, 34, 91, 34, 91, 34, 91, 34, 91};
    public static final int[] UNIT_LIST_IMG_Y = {51, 51, 78, 78, 105, 105, 132, 132, 159, 159};
    public static final int UNIT_LIST_NAME_X = 2;
    public static final int UNIT_LIST_NAME_Y = 5;
    public static final int UNIT_LIST_SPAN = 4;
    public static final int SPAN_UNIT_LIST_ARROW_X = 12;
    public static final int SPAN_UNIT_LIST_UP_X = 16;
    
    /**
     * Frames that ACTION_REST_SUBMIT lasts. update counts _restFrame up and returns to ACTION_REST
     * when it passes 20, which is on the 21st frame.
     */
    private static final int REST_FRAME_MAX = 20;
    /**
     * Results of isRest. drawRest greys the OK label for any value above REST_BUY_OK.
     */
    private static final int REST_BUY_OK = 1;
    private static final int REST_HPMP_FULL = 2;
    private static final int REST_NO_PRICE = 3;
    
    public static final int REST_LIST_X[] = {4, 64, 4, 64, 4, 64, 4, 64, 4, 64};
    public static final int REST_LIST_Y[] = {58, 58, 85, 85, 112, 112, 139, 139, 166, 166};
    public static final int REST_LIST_IMG_X[] = {34, 94, 34, 94, 34, 94, 34, 94, 34, 94};
    public static final int REST_LIST_IMG_Y[] = {51, 51, 78, 78, 105, 105, 132, 132, 159, 159};
    public static final int REST_LIST_SPAN = 4;
    
    public static final int OFF_WEAPON_ICO_WIN_X = 90;
    public static final int OFF_WEAPON_ICO_WIN_Y = 28;
    public static final int OFF_WEAPON_ICO_X = 91;
    public static final int OFF_WEAPON_ICO_Y = 29;
    public static final int WEAPON_ICO_WIN_WIDTH = 19;
    public static final int WEAPON_ICO_WIN_HEIGHT = 19;
    
    /**
     * Position of the town experience bar drawn by drawExpBar, which is 60 wide.
     */
    public static final int OFF_EXP_BAR_X = 48;
    public static final int OFF_EXP_BAR_Y = 148;
    private static final int EXP_BAR_WIDTH = 60;
    private static final int EXP_BAR_HEIGHT = 6;
    private static final int EXP_BAR_R = 1;

    private static final int SPAN_LOG_ICO_X = 80;
    private static final int SPAN_LOG_ICO_Y = -10;
    
    /**
     * Four auto option labels, two per row. touchRest and touchLiblary test each one from 3 units
     * above its text baseline, over a 54 by 6 area.
     */
    public static final int OFF_REST_TYPE_X[] = {4, 64, 4, 64, 4, 64, 4, 64, 4, 64};
    public static final int OFF_REST_TYPE_Y[] = {126, 126, 133, 133, 141, 141, 148, 148, 156, 156};
    private static final int REST_TYPE_LABEL_WIDTH = 54;
    private static final int REST_TYPE_LABEL_HEIGHT = 6;

    public static final int OFF_ALCEMY_AUTO_LIST_X[] = {4, 64, 4, 64, 4, 64, 4, 64, 4, 64};
    public static final int OFF_ALCEMY_AUTO_LIST_Y[] = {126, 126, 133, 133, 141, 141, 148, 148, 156, 156};
    public static final int ALCEMY_AUTO_LIST_WIDTH = 54;
    public static final int ALCEMY_AUTO_LIST_HEIGHT = 6;
    
    private static final int OFF_ALCEMY_MATERIAL_NAME_X = 9;
    private static final int OFF_ALCEMY_MATERIAL_DATA_Y = 75;
    private static final int OFF_ALCEMY_MATERIAL_USE_X = 60;
    private static final int OFF_ALCEMY_MATERIAL_NUM_X = 90;

    /**
     * Amount picker for item buying. touchItemAmount and drawItemBuy use only the first
     * ITEM_BUYTYPE_MAX entries of the X, Y and amount tables.
     */
    private static final int ITEM_BUYTYPE_LIST_WIDTH = 54;
    private static final int ITEM_BUYTYPE_LIST_HEIGHT = 6;
    private static final int ITEM_BUYTYPE_MAX = 3;
    /**
     * Results of isItemBuy and of the three-argument isWeaponBuy. Any value above ITEM_BUY_OK
     * means the purchase is refused.
     */
    private static final int ITEM_BUY_OK = 1;
    private static final int ITEM_STOCK_OVER = 2;
    private static final int ITEM_NO_PRICE = 3;

    private static final int[] OFF_ITEM_BUYTYPE_LIST_X = {6, 63, 6, 63, 6, 63};
    private static final int[] OFF_ITEM_BUYTYPE_LIST_Y = {96, 96, 103, 103, 111};
    private static final int OFF_ITEM_BUYTYPE_GUIDE_X = 7;
    private static final int OFF_ITEM_BUYTYPE_GUIDE_Y = 86;

    /**
     * Units bought per press for each _itemBuyType. Because ITEM_BUYTYPE_MAX is 3, the reachable
     * choices are 1, 5 and 10. itemBuy charges the price times this amount, so a 30G item with
     * type 2 costs 300G.
     */
    private static final int[] ITEM_BUYTYPE_AMOUNT = {1, 5, 10, 50, 99};
    private static final String[] ITEM_BUYTYPE_MSG = {"1個", "5個", "10個", "50個", ""};
    
    //合成タイプ
    public static final int[] TOWN_TAB_ALCEMY_TYPE = {0,1,2,3};
    /**
     * Indexed by town type; drawShop puts it in front of the purchase heading.
     */
    public static final String[] TOWN_ITEM_NAME = {"", "武器", "防具", "宝石", "道具", "杖", "", "", "", ""};
    /**
     * Tab captions, with the row chosen by town type and the column by tab. Only the first
     * TOWN_TAB_COUNT entries of a row are drawn.
     */
    public static final String[][] TOWN_TAB_NAME = {{"","","",""},{"武器1", "武器2", "", ""},{"鎧", "ローブ", "", ""},{"指輪", "護符", "", ""},{"アイテム", "素材", "", ""},{"杖1", "杖2", "", ""},{"宿泊", "レベル", "", ""},{"","","",""},{"合成", "レベル", "", ""},{"ページ1", "ページ2", "", ""}};
    //対応するショップデータ
    public static final int[][] TOWN_TAB_SHOP_TYPE = 
    {{0,0,0,0},
     {0, 1, 0, 0},
     {5, 6, 0, 0},
     {7, 8, 0, 0},
     {9, 11, 0, 0},
     {2, 3, 0, 0},
     {0,0,0,0},
     {0,0,0,0},
     {0,0,0,0},
     {0,0,0,0}
    };
    /**
     * Number of tabs for each town type, read by touchTab and the draw methods. TOWN_TAB_SHOP_TYPE
     * above turns a pair of town type and tab into the shop type whose stock is listed; for
     * example, town type 2 with tab 1 gives shop type 6.
     */
    public static final int[] TOWN_TAB_COUNT = 
    {0,2,2,2,2,2,2,0,2,2};
    
    /**
     * update copies the touch position and _key in each frame. Every touch helper reads these
     * fields rather than taking parameters, so the helpers are only meaningful after update has
     * stored the current input.
     */
    private int _touchX;
    private int _touchY;
    private int _key = 0;
    
    //選択アクション
    private int _action = 0;
    //初期化状態
    private int _init = 0;
    //画面サイズ定数
    private int _gsize = 0;
    /**
     * Number of towns, read from TownData.getTownCount in init. It bounds both the town grid and
     * the side list.
     */
    private int _menuCount = 0;

    /**
     * Index of the town opened last, set by touchMenu or touchSideMenu. Nearly every TownData
     * lookup in this class uses it.
     */
    private int _menuNo = 0;
    /**
     * Weapon or item id chosen in a shop or recipe list. The buy, equip and ALCEMY screens all
     * read it.
     */
    private int _itemNo = 0;
    private int _weaponType = 0;
    /**
     * Set by touchShop from the current tab and read later by touchItemBuy, so the tab active at
     * the time of the shop touch decides what happens after a purchase.
     */
    private int _shopType = 0;
    /**
     * Current tab. On the RESYCLE screen it is also the page number.
     */
    private int _tabNo = 0;
    /**
     * Absolute index in the weapon list of the weapon picked on the RESYCLE screen.
     */
    private int _sellId = 0;
    /**
     * Weapon list index recorded by weaponBuy and read back by touchEquip.
     */
    private int _newIdx = 0;
    /**
     * Frame counter that drives the blink of the push marker through _navi.
     */
    private int _naviFrame = 0;
    
	/**
	 * Each tutorial pair starts equal in init. When a handler finishes a tutorial task it sets the
	 * Clear field to 1. While any pair differs, draw shows the guide and touchGuide accepts a
	 * touch on it. A value of -1 marks a tutorial that is not tracked for the current stage.
	 */
	private int _tutorial01Flg = 0;
	private int _tutorial01Clear = 0;
    private int _tutorial03Flg = 0;
	private int _tutorial03Clear = 0;
    private int _tutorial05Flg = 0;
	private int _tutorial05Clear = 0;
	/**
	 * True on frames whose _naviFrame modulo 20 is 11 to 19, which makes the markers blink.
	 */
	private boolean _navi = false;
    /**
     * Fee that partyRest charges. init sets it to 300, and drawRest recomputes it on every frame
     * it draws the rest tab.
     */
    private int _restPrice = 0;
    private String _debugStr = "";

    /**
     * Index into ITEM_BUYTYPE_AMOUNT. It is reset to 0 whenever a town of type 4 is opened.
     */
    private int _itemBuyType = 0;
    /**
     * Frames elapsed in ACTION_REST_SUBMIT. It is also passed to drawRestUnitList.
     */
    private int _restFrame = 0;

	/**
	 * Keeps only gsize, the factor that the touch tests multiply by and halve to turn layout units
	 * into touch coordinates.
	 */
	public TownView(Resources res, int gsize) {
		_gsize   = gsize;
	}
	/**
	 * Resets the selection, counters and rest price for a new visit, then reads the tutorial
	 * state. Only one tutorial is tracked, chosen by stage: stages up to 3 read quest flag 0,
	 * stages 4 to 6 read flag 3, and stages 7 to 10 read flag 6. Later stages leave all three at
	 * -1. Copying each Clear value into its Flg keeps the guide hidden until a handler changes a
	 * Clear value.
	 */
	public void init(TownData _townData, QuestData _questData, UnitData _unitData, PlayerData _playerData, SoundData _soundData) {
		int stageNo = _playerData.getStageNo();
    	_menuNo = 0;
    	_itemNo = 0;
    	_shopType = 0;
		_restFrame = 0;
    	_weaponType = 0;
    	_tabNo = 0;
    	_sellId = 0;
    	_newIdx = 0;
    	_naviFrame = 0;
    	
    	_restPrice = 300;
		_menuCount = _townData.getTownCount();
		
		_tutorial01Clear = -1;
		_tutorial03Clear = -1;
		_tutorial05Clear = -1;
		if (stageNo <= 3) {
			_tutorial01Clear = _questData.getQuestFlg(0);
		} else if (stageNo <= 6) {
			_tutorial03Clear = _questData.getQuestFlg(3);
		} else if (stageNo <= 10) {
			_tutorial05Clear = _questData.getQuestFlg(6);
		}

    	_tutorial01Flg = _tutorial01Clear;
    	_tutorial03Flg = _tutorial03Clear;
    	_tutorial05Flg = _tutorial05Clear;
		//キャラステータスの設定
		_unitData.initChar();
    	// Starting at ACTION_START gives one frame with no screen; the first update only moves on
    	// to ACTION_TOWN.
    	_action = ACTION_START;
		_init = 1;
	}
	/**
	 * Per-frame input step. It stores the input and advances the blink timer. On a touch it first
	 * lets MainView's shared menu and the tutorial guide claim it, then passes it to the handler
	 * for the current _action. It returns a MainView code above 100 from the shared menu,
	 * MainView.INIT_STAGE_SELECT from the guide, and MainView.INIT_SAVE on every frame while in
	 * ACTION_CASTLE or ACTION_LABO. Otherwise it returns INIT_KEY_RESET after a handled touch and
	 * INIT_NORMAL when nothing was handled.
	 */
	public int update(int key, int touchX, int touchY, PlayerData _playerData, TownData _townData, UnitData _unitData, QuestData _questData, SoundData _soundData) {
    	_key = key;
    	_touchX = touchX;
    	_touchY = touchY;
    	_naviFrame ++;
    	// The counter goes back to 0 once it passes 10000, so it stays small however long the
    	// screen runs.
    	if (_naviFrame > 10000) {
    		_naviFrame = 0;
    	}
    	// Example: _naviFrame 15 gives 15 % 20 = 15 > 10, so the marker shows; 25 gives 5, so it
    	// is hidden.
    	_navi = ((_naviFrame % 20) > 10); 
    	//メニュー「戻る」
    	if (_key == MainView.KEY_ENTER) {
    		// The shared header buttons are checked before anything else, so they work on every
    		// town screen. Codes above 100 leave the town.
    		int menuNo = MainView.touchMenu(_gsize, _touchX, _touchY);
    		if (menuNo > 100) {
    			return menuNo;
    		}
    		// The guide reacts only while a tutorial pair differs; see touchGuide.
    		if (touchGuide()) {
    			return MainView.INIT_STAGE_SELECT;
    		}
    	}
    	// ACTION_START lasts one frame and uses no input.
    	if (_action == ACTION_START) {
			_action = ACTION_TOWN;
		} else if (_action == ACTION_TOWN) {
    		if (_key == MainView.KEY_ENTER) {
        		touchMenu(_townData, _soundData); 
    			return INIT_KEY_RESET;	
    		}
    	} else if (_action == ACTION_CASTLE) {
			// ACTION_CASTLE does no work here and returns MainView.INIT_SAVE on every frame it is
			// active, as ACTION_LABO does below.
			return MainView.INIT_SAVE;
		} else if (_action == ACTION_SHOP) {
    		if (_key == MainView.KEY_ENTER) {
        		touchShop(_playerData, _townData, _soundData); 
    			return INIT_KEY_RESET;	
    		}
		} else if (_action == ACTION_REST) {
    		if (_key == MainView.KEY_ENTER) {
        		touchRest(_playerData, _townData, _questData, _unitData,  _soundData); 
    			return INIT_KEY_RESET;	
    		}
		} else if (_action == ACTION_REST_SUBMIT) {
    		// No input is read while the rest animation runs. After REST_FRAME_MAX frames the
    		// screen returns to ACTION_REST.
    		_restFrame ++;
  	      	if (_restFrame > REST_FRAME_MAX) {
      	    	_action = ACTION_REST;
      	    	_restFrame = 0;
  	      		return INIT_KEY_RESET;
  	      	}
  		} else if (_action == ACTION_LABO) {
			return MainView.INIT_SAVE;
		} else if (_action == ACTION_LEVELUP) {
    		if (_key == MainView.KEY_ENTER) {
        		touchLevelUp(_playerData, _townData);
        		return INIT_KEY_RESET;
    		}
	    } else if (_action == ACTION_WEAPON_BUY) {
    		if (_key == MainView.KEY_ENTER) {
        		touchWeaponBuy(_playerData, _townData, _questData, _soundData);
        		return INIT_KEY_RESET;
    		}
		} else if (_action == ACTION_ITEM_BUY) {
    		if (_key == MainView.KEY_ENTER) {
        		touchItemBuy(_playerData, _townData, _questData, _soundData);
    			return INIT_KEY_RESET;	
    		}
		} else if (_action == ACTION_EQUIP) {
    		if (_key == MainView.KEY_ENTER) {
        		touchEquip(_playerData, _townData, _unitData, _soundData);
    			return INIT_KEY_RESET;	
    		}
		} else if (_action == ACTION_LIBLARY) {
    		if (_key == MainView.KEY_ENTER) {
        		touchLiblary(_playerData, _townData, _soundData);
    			return INIT_KEY_RESET;	
    		}
		} else if (_action == ACTION_ALCEMY) {
    		if (_key == MainView.KEY_ENTER) {
        		touchAlcemy(_playerData, _townData, _questData, _soundData);
    			return INIT_KEY_RESET;	
    		}
		} else if (_action == ACTION_RESYCLE) {
    		if (_key == MainView.KEY_ENTER) {
        		touchResycle(_playerData, _townData,_soundData);
    			return INIT_KEY_RESET;	
    		}
		} else if (_action == ACTION_WEAPON_SELL) {
    		if (_key == MainView.KEY_ENTER) {
        		touchWeaponSell(_playerData, _townData);
    			return INIT_KEY_RESET;	
    		}
		} else if (_action == ACTION_ITEM_SELL) {
    		if (_key == MainView.KEY_ENTER) {
        		touchItemSell(_playerData, _townData);
    			return INIT_KEY_RESET;	
    		}
		}
    	return INIT_NORMAL;
    }
	/**
	 * Tests the town grid in the same order drawTown lays it out: row by row, four cells per row,
	 * stopping after _menuCount cells. On a hit it records the town, switches _action through
	 * ACTION_TYPE and plays sound 0. On a miss it returns false and changes nothing. _tabNo is
	 * left as it was.
	 */
	private boolean touchMenu(TownData _townData, SoundData _soundData) {
    	int touchX = _touchX;
    	int touchY = _touchY;
		int count = 0;
    	int x = (OFF_MENU_X*_gsize)/2;
    	int y = (OFF_MENU_Y*_gsize)/2;
    	int w = (MENU_WIDTH*_gsize)/2;
    	int h = (MENU_HEIGHT*_gsize)/2;
    	for (int i = 0; i < MENU_COUNT_HEIGHT; i ++) {
    		for (int j = 0; j < MENU_COUNT_WIDTH; j ++) {
    			// This break leaves only the column loop. The row loop then reaches the same test
    			// straight away, so no cell past _menuCount is tested.
    			if (count >= _menuCount) {
    				break; 
    			}
	    		// Example with _gsize 4: w is 20*4/2 = 40 and h is 32*4/2 = 64. The cell at row 1,
	    		// column 2 then spans x from (5+60)*4/2 = 130 to 170 and y from (45+42)*4/2 = 174
	    		// to 238.
	    		x = ((OFF_MENU_X+(j*SPAN_MENU_X))*_gsize)/2;
	    		y = ((OFF_MENU_Y+(i*SPAN_MENU_Y))*_gsize)/2;
	        	//タッチ判定
	        	if (touchX >= x && touchX <= x+w &&  
	        		touchY >= y && touchY <= y+h){
	        		_menuNo = count;
	    			int townType = _townData.getTownType(count); 
	    			// townType must be 0 to 9 to index ACTION_TYPE.
	    			_action = ACTION_TYPE[townType];
	    			// Opening a town of type 4 always starts the amount picker at its first
	    			// choice, which is 1 unit.
	    			if (townType == 4) {
	    				_itemBuyType = 0;
	    			}
	        		_soundData.playSound(0);
	    			return true;
	        	}
    			count ++;
    		}
    	}
		return false;
	}
	/**
	 * Spends silver to add town experience when the upgrade button is hit. It refuses with sound 1
	 * if the town is at MAX_LEVEL or the player has less silver than the LEVELUP_MONEY cost for
	 * the current level. Otherwise it charges that cost, adds 2 experience and lets levelExpCheck
	 * promote the town. It then plays sound 4 if the level rose and sound 2 if not. It returns
	 * false for a miss or a refusal.
	 */
	private boolean touchPowerUp(TownData _townData, PlayerData _playerData, SoundData _soundData) {
    	int touchX = _touchX;
    	int touchY = _touchY;
    	int x = (OFF_SILVER_BUTTON_X*_gsize)/2;
    	int y = (OFF_SILVER_BUTTON_Y*_gsize)/2;
    	int w = (SILVER_BUTTON_WIDTH*_gsize)/2;
    	int h = (SILVER_BUTTON_HEIGHT*_gsize)/2;
		int townType = _townData.getTownType(_menuNo); 
		int level = _townData.getLevel(_menuNo);
		int silver = _playerData.getSilver();
    	//タッチ判定
    	if (touchX >= x && touchX <= x+w &&  
    		touchY >= y && touchY <= y+h){
    		// The max-level test comes first, so short-circuiting skips reading LEVELUP_MONEY at
    		// index level once the town has reached the maximum.
    		if (level >= TownData.MAX_LEVEL[townType] ||
    			silver < TownData.LEVELUP_MONEY[townType][level]) {
				_soundData.playSound(1);
    			return false;
    		}
			// Example: a cost of 200 at level 1 with 500 silver leaves 300 silver and adds 2 to
			// the town's experience.
			_playerData.addSilver(TownData.LEVELUP_MONEY[townType][level] * -1);
			_townData.plusTownExp(_menuNo, 2);
			_townData.levelExpCheck(_menuNo);
			int newLevel = _townData.getLevel(_menuNo);
			if (level < newLevel) {
				_soundData.playSound(4);
			} else {
				_soundData.playSound(2);
			}
			return true;
    	}
		return false;
	}
	/**
	 * Tests the vertical town list shown beside the shop and LIBLARY screens, one 18 by 9 row per
	 * town. A hit jumps straight to that town and resets _tabNo to 0 so the new town opens on its
	 * first tab. It applies the same type 4 amount reset as touchMenu.
	 */
	private boolean touchSideMenu(TownData _townData, SoundData _soundData) {
    	int touchX = _touchX;
    	int touchY = _touchY;
    	int x = (OFF_SIDE_MENU_X * _gsize)/2;
    	int y = (OFF_SIDE_MENU_Y * _gsize)/2;
    	int w = (SIDE_MENU_WIDTH * _gsize) / 2;
    	int h = (SIDE_MENU_HEIGHT * _gsize) / 2;
    	for (int i = 0; i < _menuCount; i ++) {
    		x = (OFF_SIDE_MENU_X * _gsize)/2;
    		y = ((OFF_SIDE_MENU_Y+(i*SPAN_SIDE_MENU_Y))*_gsize)/2;
        	//タッチ判定
        	if (touchX >= x && touchX <= x+w &&  
        		touchY >= y && touchY <= y+h){
        		_menuNo = i;
        		_tabNo = 0;
    			int townType = _townData.getTownType(i); 
    			_action = ACTION_TYPE[townType];
    			if (townType == 4) {
    				_itemBuyType = 0;
    			}
        		_soundData.playSound(0);
    			return true;
        	}
  		}
		return false;
	}
	/**
	 * Selects one of the current town's tabs. The tab count comes from TOWN_TAB_COUNT, so a town
	 * type with 0 tabs never matches. Only _tabNo changes, and each screen reads it on its next
	 * draw and touch.
	 */
	private boolean touchTab(TownData _townData, SoundData _soundData) {
    	int touchX = _touchX;
    	int touchY = _touchY;
    	int x = (OFF_EQUIP_TAB_X*_gsize)/2;
    	int y = (OFF_EQUIP_TAB_Y*_gsize)/2;
    	int w = (EQUIP_TAB_WIDTH*_gsize)/2;
    	int h = (EQUIP_TAB_HEIGHT*_gsize)/2;
		int townType = _townData.getTownType(_menuNo);
    	for (int i = 0; i < TOWN_TAB_COUNT[townType]; i ++) {
    		x = ((OFF_EQUIP_TAB_X+(i*SPAN_EQUIP_TAB_X))*_gsize)/2;
    		y = (OFF_EQUIP_TAB_Y*_gsize)/2;
        	//タッチ判定
        	if (touchX >= x && touchX <= x+w &&  
        		touchY >= y && touchY <= y+h){
        		_tabNo = i;
        		_soundData.playSound(0);
    			return true;
        	}
		}
		return false;
	}
	/**
	 * Returns true only when the touch is inside the guide box and at least one tutorial pair
	 * differs, which is exactly when draw shows that box.
	 */
	private boolean touchGuide() {
    	int touchX = _touchX;
    	int touchY = _touchY;
    	int x = (OFF_GUIDE_MSG_X*_gsize)/2;
    	int y = (OFF_GUIDE_MSG_Y*_gsize)/2;
    	int w = (GUIDE_MSG_WIDTH*_gsize)/2;
    	int h = (GUIDE_MSG_HEIGHT*_gsize)/2;
    	//タッチ判定
    	if (touchX >= x && touchX <= x+w &&  
    		touchY >= y && touchY <= y+h &&
    		(_tutorial01Flg != _tutorial01Clear ||
    	     _tutorial03Flg != _tutorial03Clear ||
    	     _tutorial05Flg != _tutorial05Clear)){
    		return true;
    	}
		return false;
	}
    /**
     * Handles the two buttons of a level dialog. The left button opens ACTION_LEVELUP, but only
     * when isLevelUp finds an affordable cost. The right button returns to ACTION_START. It
     * returns false for a miss or a refused left press.
     */
    private boolean touchCmd(PlayerData _playerData, TownData _townData) {
    	boolean flg = true;
    	int cmd = touchCmdButton();
    	int result = isLevelUp(_playerData, _townData);
    	if (cmd >= 0) {
        	if (cmd == CMD_LEVELUP && result >= 0) {
        		_action = ACTION_LEVELUP;
        	} else if (cmd == CMD_CLOSE) {
        		_action = ACTION_START;
        	} else {
        		flg = false;
        	}
    	} else {
    		flg = false;
    	}
		return flg;
	}
	/**
	 * Shop screen input. The shop type comes from the town type and the current tab. A touch on an
	 * unlocked slot stores the id and opens the weapon or item confirm screen, depending on which
	 * ItemData range the shop type falls in, and plays sound 0. A touch on a locked slot, or
	 * outside the slots, is then offered to the side list and then to the tabs.
	 */
	private boolean touchShop(PlayerData _playerData, TownData _townData, SoundData _soundData) {
    	int touchX = _touchX;
    	int touchY = _touchY;
    	int x = (OFF_ITEM_X[0]*_gsize)/2;
    	int y = (OFF_ITEM_Y[0]*_gsize)/2;
    	int w = (ITEM_WIDTH*_gsize)/2;
    	int h = (ITEM_HEIGHT*_gsize)/2;
		int townType = _townData.getTownType(_menuNo);
    	int level = _townData.getLevel(_menuNo);
   		// Rewritten on every touch, so a later touchItemBuy sees the tab that was active when the
   		// slot was picked.
   		_shopType = TOWN_TAB_SHOP_TYPE[townType][_tabNo];
    	int count = ItemData.WD_SHOP_COUNT[_shopType];
    	int idx = 0;
    	for (int i = 0; i < count; i ++) {
    		x = (OFF_ITEM_X[i]*_gsize)/2;
    		y = (OFF_ITEM_Y[i]*_gsize)/2;
        	//タッチ判定
        	if (touchX >= x && touchX <= x+w &&  
        		touchY >= y && touchY <= y+h){
            	// getShopData returns -1 for an empty entry or one above the shop's level, and
            	// that leaves _action unchanged.
            	idx = getShopData(_shopType, level, i);
            	if (idx > -1) {
            		_itemNo = idx;
					if (_shopType >= ItemData.SHOP_TYPE_SWORD && _shopType <= ItemData.SHOP_TYPE_NOTE) {
	        			_action = ACTION_WEAPON_BUY;
					} else if (_shopType >= ItemData.SHOP_TYPE_ITEM && _shopType <= ItemData.SHOP_TYPE_MATERIAL) {
	        			_action = ACTION_ITEM_BUY;
					} else {
						// A shop type outside both ranges returns here, with no sound, before the
						// side list or tabs are tried.
						return false;
					}
	        		_soundData.playSound(0);
	    			return true;
            	}
            	// The first slot that contains the touch ends the search, whether it is locked or
            	// not.
            	break;
        	}
    	}
		if (touchSideMenu(_townData,  _soundData) == true) {
			return true;
		} else if (touchTab(_townData, _soundData) == true) {
			return true;
		}
		return false;
	}
	/**
	 * LIBLARY screen input. On tab 0, a touch on an unlocked recipe slot opens ACTION_ALCEMY for
	 * that id, and other touches go to the side list. On any other tab it offers the four auto
	 * options from town level 2, then the upgrade button. Both paths end by offering the touch to
	 * the tabs.
	 */
	private boolean touchLiblary(PlayerData _playerData, TownData _townData, SoundData _soundData) {
    	int touchX = _touchX;
    	int touchY = _touchY;
    	int x = (OFF_ALCEMY_ITEM_X[0]*_gsize)/2;
    	int y = (OFF_ALCEMY_ITEM_Y[0]*_gsize)/2;
    	int w = (ALCEMY_ITEM_WIDTH*_gsize)/2;
    	int h = (ALCEMY_ITEM_HEIGHT*_gsize)/2;
		int townType = _townData.getTownType(_menuNo);
    	int level = _townData.getLevel(_menuNo);
   		// alcemyType is read from the tab every time, but the recipe list below is only tested on
   		// tab 0, where TOWN_TAB_ALCEMY_TYPE gives 0.
   		int alcemyType = TOWN_TAB_ALCEMY_TYPE[_tabNo];
    	int count = ItemData.ID_ALCEMY_COUNT[alcemyType];
    	int idx = 0;
    	if (_tabNo == 0) {
    		for (int i = 0; i < count; i ++) {
        		x = (OFF_ALCEMY_ITEM_X[i]*_gsize)/2;
        		y = (OFF_ALCEMY_ITEM_Y[i]*_gsize)/2;
            	//タッチ判定
            	if (touchX >= x && touchX <= x+w &&  
            		touchY >= y && touchY <= y+h){
                	idx = getAlcemyData(alcemyType, level, i);
                	if (idx > -1) {
                		_itemNo = idx;
	        			_action = ACTION_ALCEMY;
	        			_soundData.playSound(0);
	        			return true;
            		}
                	break;
            	}
        	}
    		if (touchSideMenu(_townData, _soundData) == true) {
    			return true;
    		}
    	} else  {
        	x = (OFF_ALCEMY_AUTO_LIST_X[0]*_gsize)/2;
        	y = ((OFF_ALCEMY_AUTO_LIST_Y[0]-3)*_gsize)/2;
        	w = (ALCEMY_AUTO_LIST_WIDTH*_gsize)/2;
        	h = (ALCEMY_AUTO_LIST_HEIGHT*_gsize)/2;
        	// オート合成の設定はレベル2から（drawLiblary と同じ）
        	for (int i = 0; level >= 2 && i < 4; i ++) {
        		x = (OFF_ALCEMY_AUTO_LIST_X[i]*_gsize)/2;
        		// Each option rectangle starts 3 units above its label's text baseline and is 54
        		// by 6, scaled like every other touch area.
        		y = ((OFF_ALCEMY_AUTO_LIST_Y[i]-3)*_gsize)/2;
            	//タッチ判定
            	if (touchX >= x && touchX <= x+w &&  
            		touchY >= y && touchY <= y+h){
            		// Stores the chosen option index, 0 to 3, as the town flag. drawLiblary
            		// highlights the option whose index equals getTownFlg. No sound is played.
            		_townData.setTownFlg(_menuNo, i);
     	    		return true;
            	}
        	}
    		if (touchPowerUp(_townData, _playerData, _soundData) == true) {
    			return true;
    		}
    	}
    	if (touchTab(_townData, _soundData) == true) {
			return true;
		}
		return false;
	}
	/**
	 * Picks how many units the next item purchase buys. Only the first three amounts are tested,
	 * so the choice is 1, 5 or 10. Each rectangle is tested from 1 unit left of and 3 units above
	 * its label.
	 */
	private boolean touchItemAmount() {
    	int touchX = _touchX;
    	int touchY = _touchY;
    	int w = (ITEM_BUYTYPE_LIST_WIDTH*_gsize)/2;
    	int h = (ITEM_BUYTYPE_LIST_HEIGHT*_gsize)/2;
    	for (int i = 0; i < ITEM_BUYTYPE_MAX; i ++) {
    		int x = ((OFF_ITEM_BUYTYPE_LIST_X[i]-1)*_gsize)/2;
    		int y = ((OFF_ITEM_BUYTYPE_LIST_Y[i]-3)*_gsize)/2;
    		//タッチ判定
    		if (touchX >= x && touchX <= x+w &&  
    			touchY >= y && touchY <= y+h){
    			_itemBuyType = i;
    			return true;
    		}
    	}
		return false;
	}
	/**
	 * RESYCLE screen input, paged by _tabNo ten weapons at a time. A touch on a filled slot
	 * records the weapon's absolute list index in _sellId and opens the sell confirm screen. Slots
	 * past the player's weapon count are never tested, and misses fall through to the tabs.
	 */
	private boolean touchResycle(PlayerData _playerData, TownData _townData, SoundData _soundData) {
    	int touchX = _touchX;
    	int touchY = _touchY;
    	int x = (OFF_ITEM_X[0]*_gsize)/2;
    	int y = (OFF_ITEM_Y[0]*_gsize)/2;
    	int w = (ITEM_WIDTH*_gsize)/2;
    	int h = (ITEM_HEIGHT*_gsize)/2;
    	// Example: on tab 1 the slots cover weapons 10 to 19, so slot 3 selects weapon 13. With 12
    	// weapons held, only slots 0 and 1 respond.
    	int start = (_tabNo*ITEM_LIST_MAX);
    	int count = start;
    	int realCount = _playerData.getWeaponCount();
    	int idx = 0;
    	for (int i = 0; i < ITEM_LIST_MAX; i ++) {
    		if (count >= realCount) {
    			break;
    		}
    		x = (OFF_ITEM_X[i]*_gsize)/2;
    		y = (OFF_ITEM_Y[i]*_gsize)/2;
        	//タッチ判定
        	if (touchX >= x && touchX <= x+w &&  
        		touchY >= y && touchY <= y+h){
            	// getWeapon gives the id held at that list position. A negative id ends the search
            	// and leaves the touch to the tabs.
            	idx = _playerData.getWeapon(count);
            	if (idx > -1) {
            		_sellId = count;
        			_action = ACTION_WEAPON_SELL;
        			return true;
            	}
            	break;
        	}
        	count ++;
    	}
    	if (touchTab(_townData, _soundData) == true) {
			return true;
		}
		return false;
	}
	/**
	 * Confirm step of a town level-up. The left button calls townLevelUp and returns to the town's
	 * own screen whether or not the level-up went through. Any other touch keeps the dialog open.
	 */
	private boolean touchLevelUp(PlayerData _playerData, TownData _townData) {
    	int cmd = touchCmdButton();
		int townType = _townData.getTownType(_menuNo);
    	boolean flg = false;
    	if (cmd == CMD_OK) {
			townLevelUp(_playerData, _townData);
			_action = ACTION_TYPE[townType];
    		flg = true;
    	}
		return flg;
	}
	/**
	 * Weapon purchase confirm. A successful buy moves to ACTION_EQUIP so the new weapon can be
	 * given to a character, and plays sound 2. A refused buy plays sound 1 and stays on this
	 * screen. The right button returns to this town's shop screen with sound 0. It returns true
	 * for a handled button and false otherwise, including a refused buy.
	 */
	private boolean touchWeaponBuy(PlayerData _playerData, TownData _townData, QuestData _questData, SoundData _soundData) {
    	boolean flg = true;
    	int cmd = touchCmdButton();
		int townType = _townData.getTownType(_menuNo);
    	if (cmd == CMD_OK) {
    		boolean result = weaponBuy(_playerData, _townData, _questData);
    		if (result == true) {
    			_action = ACTION_EQUIP;
    			_soundData.playSound(2);
    			return flg;
    		} else {
    			_soundData.playSound(1);
    		}
    	} else if (cmd == CMD_NG) {
			_action = ACTION_TYPE[townType];
			_soundData.playSound(0);
			return flg;
    	}
		return false;
	}
	/**
	 * Item purchase confirm, with the amount picker on the same screen. OK buys the chosen amount.
	 * After a success it goes to ACTION_EQUIP for a weapon shop type, or back to the shop for an
	 * item shop type, and may complete the first tutorial. When neither button is hit, the touch
	 * goes to touchItemAmount, whose result becomes the return value.
	 */
	private boolean touchItemBuy(PlayerData _playerData, TownData _townData, QuestData _questData, SoundData _soundData) {
    	boolean flg = true;
    	int cmd = touchCmdButton();
		int townType = _townData.getTownType(_menuNo);
    	if (cmd == CMD_OK) {
    		boolean result = itemBuy(_playerData, _townData);
    		if (result == true) {
    			if (_shopType >= ItemData.SHOP_TYPE_SWORD && _shopType <= ItemData.SHOP_TYPE_NOTE) {
	    			_action = ACTION_EQUIP;
    			} else if (_shopType >= ItemData.SHOP_TYPE_ITEM && _shopType <= ItemData.SHOP_TYPE_MATERIAL) {
					// Buying item id 0 while tutorial 01 is pending marks quest 0 done and sets
					// _tutorial01Clear to 1. It now differs from _tutorial01Flg, so the guide box
					// appears.
					if (_tutorial01Clear == 0 &&
						_itemNo == 0) {
			    		_questData.setQuestNum(0, 1);
			    		_questData.setQuestFlg(0, QuestData.QF_OK);
			  			_tutorial01Clear = 1;
					}
	    			_action = ACTION_TYPE[townType];
    			}
    			_soundData.playSound(2);
    			return flg;
    		} else {
    			_soundData.playSound(1);
    		}
    	} else if (cmd == CMD_NG) {
			_action = ACTION_TYPE[townType];
			_soundData.playSound(0);
			return flg;
    	}
    	// Reached only when no button was hit, so a press on OK or NG never also changes the
    	// amount.
    	if (touchItemAmount() == false) {
    		flg = false;
    	}
		return flg;
	}
	/**
	 * ALCEMY confirm. A successful run adds the result item's ITEM_LEVEL as town experience, lets
	 * levelExpCheck raise the level, and may complete tutorial 05 (quest 6). The screen stays on
	 * ACTION_ALCEMY so the run can be repeated. The right button goes back to ACTION_LIBLARY.
	 */
	private boolean touchAlcemy(PlayerData _playerData, TownData _townData, QuestData _questData, SoundData _soundData) {
    	boolean flg = true;
    	int cmd = touchCmdButton();
       	int alcemyType = TOWN_TAB_ALCEMY_TYPE[_tabNo];
		int townType = _townData.getTownType(_menuNo);
		// Read before the run, so the experience uses the id chosen in the list. For example, an
		// item level of 3 adds 3 experience per success.
		int itemLevel = ItemData.ITEM_LEVEL[_itemNo];
    	if (cmd == CMD_OK) {
    		boolean result = itemAlcemy(alcemyType, _playerData, _townData);
    		if (result == true) {
	    		if (_tutorial05Clear == 0) {
		    		_questData.setQuestNum(6, 1);
		    		_questData.setQuestFlg(6, QuestData.QF_OK);
	    			_tutorial05Clear = 1;
	    		}
    			// Experience is added only after a successful run, and levelExpCheck then decides
    			// whether the level rises.
    			_townData.plusTownExp(_menuNo, itemLevel);
    			_townData.levelExpCheck(_menuNo);
    			_soundData.playSound(2);
    			return flg;
    		} else {
    			_soundData.playSound(1);
    		}
    	} else if (cmd == CMD_NG) {
			_action = ACTION_LIBLARY;
			_soundData.playSound(0);
			return flg;
    	}
		return false;
	}
	/**
	 * Rest screen input. On tab 0, OK rests the party: it completes tutorial 03 if pending, adds 1
	 * town experience, starts the ACTION_REST_SUBMIT animation, and plays sound 4 on a level rise
	 * or 2 otherwise. The right button leaves to the town grid through ACTION_START. On other tabs
	 * it tests the four auto options from level 2, then the upgrade button. Any touch not used is
	 * offered to the tabs.
	 */
	private boolean touchRest(PlayerData _playerData, TownData _townData, QuestData _questData,  UnitData _unitData, SoundData _soundData) {
    	int cmd = touchCmdButton();
		int touchX = _touchX;
		int touchY = _touchY;
    	int x = (OFF_REST_TYPE_X[0]*_gsize)/2;
    	int y = ((OFF_REST_TYPE_Y[0]-3)*_gsize)/2;
    	int w = (REST_TYPE_LABEL_WIDTH*_gsize)/2;
    	int h = (REST_TYPE_LABEL_HEIGHT*_gsize)/2;
		int townType = _townData.getTownType(_menuNo);
    	int level = _townData.getLevel(_menuNo);
    	// Tab 0 holds the rest dialog, and any other tab holds the settings and upgrade controls,
    	// the same split drawRest uses.
    	if (_tabNo != 0) {
    		// オート宿泊の設定はレベル2から（drawRest と同じ）
    		for (int i = 0; level >= 2 && i < 4; i ++) {
        		x = (OFF_REST_TYPE_X[i]*_gsize)/2;
        		y = ((OFF_REST_TYPE_Y[i]-3)*_gsize)/2;
            	//タッチ判定
            	if (touchX >= x && touchX <= x+w &&  
            		touchY >= y && touchY <= y+h){
            		// Same flag setter as on the LIBLARY settings tab. drawRest outlines the
            		// option equal to getTownFlg.
            		_townData.setTownFlg(_menuNo, i);
            		return true;
            	}
        	} 
	    	if (touchPowerUp(_townData, _playerData, _soundData) == true) {
	    		return true;
	    	}
    	} else {
        	if (cmd == CMD_OK) {
	    		// partyRest charges _restPrice, which drawRest computed on its last frame, so the
	    		// charge is the price that was shown.
	    		boolean result = partyRest(_playerData, _unitData, _townData);
	    		if (result == true) {
					if (_tutorial03Clear == 0) {
						_questData.setQuestNum(3, 1);
						_questData.setQuestFlg(3, QuestData.QF_OK);
						_tutorial03Clear = 1;
					}
	    			// One experience per rest, followed by the same level check and sound choice
	    			// as touchPowerUp.
	    			_townData.plusTownExp(_menuNo, 1);
	    			_townData.levelExpCheck(_menuNo);
	    			int newLevel = _townData.getLevel(_menuNo);
	        		// _restFrame starts at 0, so the animation always runs its full REST_FRAME_MAX
	        		// frames before update returns to ACTION_REST.
	        		_action = ACTION_REST_SUBMIT;
	        		_restFrame = 0;
	    			if (level < newLevel) {
	    				_soundData.playSound(4);
	    			} else {
	    				_soundData.playSound(2);
	    			}
	    			return true;
	    		} else {
	    			_soundData.playSound(1);
	    		}
	    	} else if (cmd == CMD_NG) {
				// ACTION_START becomes ACTION_TOWN on the next update.
				_action = ACTION_START;
				_soundData.playSound(0);
				return true;
	        }
    	}
		if (touchTab(_townData, _soundData) == true) {
			return true;
		}
		return false;
	}
	/**
	 * Gives the weapon just bought to the touched character. The weapon id is read from the
	 * player's list at _newIdx. If its sex value is compatible with the character's, equipChange
	 * puts it on and returns an id that replaces that list entry, the list is rebuilt and the
	 * screen goes back to the shop. An incompatible pair plays sound 1 and keeps the screen open.
	 */
	private boolean touchEquip(PlayerData _playerData, TownData _townData, UnitData _unitData, SoundData _soundData) {
		int touchX = _touchX;
		int touchY = _touchY;
    	int x = (OFF_ST_X[0]*_gsize)/2;
    	int y = (OFF_ST_Y[0]*_gsize)/2;
    	int w = (CHAR_ST_WIDTH*_gsize)/2;
    	int h = (CHAR_ST_HEIGHT*_gsize)/2;
		int townType = _townData.getTownType(_menuNo);
    	int count = _unitData.getCharCount();
    	for (int i = 0; i < count; i ++) {
    		x = (OFF_ST_X[i]*_gsize)/2;
    		y = (OFF_ST_Y[i]*_gsize)/2;
        	//タッチ判定
        	if (touchX >= x && touchX <= x+w &&  
        		touchY >= y && touchY <= y+h){
	        	//装備交換
				int unitType = _unitData.getUnitType(i);
				int unitSex = UnitInfo.UNIT_SEX[unitType];
				int itemNo = _playerData.getWeapon(_newIdx);
				int weaponType = ItemData.WEAPON_TYPE[itemNo];
				int equipType = ItemData.WEAPON_TYPE_EQUIP[weaponType];
				int weaponSex = ItemData.WEAPON_TYPE_S[weaponType];
				// A sex value of 0 on either side fits anyone; otherwise both values must match.
				// So a unit with value 1 can take weapons with 0 or 1, but not 2.
				if ((unitSex == 0) || (weaponSex == 0) || (unitSex == weaponSex)) {
					int id = _unitData.equipChange(i , equipType, itemNo);
					// The list slot that held the new weapon now holds the id that equipChange
					// returned, and setWeaponList rebuilds the list after the write.
					_playerData.updateWeapon(_newIdx, id);
					_playerData.setWeaponList();
					_action = ACTION_TYPE[townType];
					_soundData.playSound(3);
    				return true;
				} else {
					_soundData.playSound(1);
				}
    			return false;
	        }
    	}
		return false;
	}
    /**
     * Sell confirm for the weapon at _sellId. OK goes back to the RESYCLE list only when
     * weaponSell succeeds, and stays otherwise. The right button returns without selling. No
     * sounds are played here.
     */
    private boolean touchWeaponSell(PlayerData _playerData, TownData _townData) {
    	boolean flg = true;
    	int cmd = touchCmdButton();
    	if (cmd == CMD_OK) {
    		boolean result = weaponSell(_playerData);
    		if (result == true) {
    	    	_action = ACTION_RESYCLE;
    			return flg;
    		}
    	} else if (cmd == CMD_NG) {
	    	_action = ACTION_RESYCLE;
    		return flg;
    	}
		return false;
	}
	/**
	 * Same flow as touchWeaponSell, but using itemSell.
	 */
	private boolean touchItemSell(PlayerData _playerData, TownData _townData) {
    	boolean flg = true;
    	int cmd = touchCmdButton();
    	if (cmd == CMD_OK) {
    		boolean result = itemSell(_playerData);
    		if (result == true) {
    	    	_action = ACTION_RESYCLE;
    			return flg;
    		}
    	} else if (cmd == CMD_NG) {
	    	_action = ACTION_RESYCLE;
    		return flg;
    	}
		return false;
	}
	/**
	 * Raises the town by one level and takes the gold cost that isLevelUp returns. When isLevelUp
	 * gives -1 it does nothing and returns false.
	 */
	private boolean townLevelUp(PlayerData _playerData, TownData _townData) {
		int pay = isLevelUp(_playerData, _townData);
    	if (pay >= 0) {
    		_townData.plusLevel(_menuNo);
    		_playerData.addGold(pay * -1);
    		return true;
    	}
    	return false;
	}
	/**
	 * Returns the gold needed to raise the current town one level, or -1 when the town is already
	 * at MAX_LEVEL or the player cannot pay. Gold must be strictly greater than the cost: with a
	 * cost of 500, 500 gold gives -1 and 501 gold gives 500.
	 */
	private int isLevelUp(PlayerData _playerData, TownData _townData) {
		int gold = _playerData.getGold();
		int level = _townData.getLevel(_menuNo);
		int townType = _townData.getTownType(_menuNo);
		int max = TownData.MAX_LEVEL[townType];
		int pay = -1;
    	if (level < max) {
    		pay = TownData.LEVELUP_MONEY[townType][level];
    	    if (gold <= pay) {
    	  	  pay = -1;
    	    }
    	}
		return pay;
	}
	/**
	 * Status check used by drawWeaponBuy. It gives ITEM_STOCK_OVER when the player holds 20
	 * weapons, otherwise ITEM_NO_PRICE when gold is below price, otherwise ITEM_BUY_OK. When both
	 * limits apply, the stock test wins.
	 */
	private int isWeaponBuy(PlayerData _playerData, TownData _townData, int price) {
		int gold = _playerData.getGold();
		int result = ITEM_BUY_OK;
		int max = 20;
		int realCount = _playerData.getWeaponCount();
		if (realCount >= max) {
	  	  	result = ITEM_STOCK_OVER;
		} else if (gold < price) {
	  	  	result = ITEM_NO_PRICE;
		}
		return result;
	}
	/**
	 * Status check for buying count units at a total of price. The holding limit is 10 by default
	 * and 99 for IDT_MATERIAL. A purchase that would pass the limit gives ITEM_STOCK_OVER
	 * regardless of gold. Otherwise the result is ITEM_BUY_OK only when gold covers price, and
	 * ITEM_NO_PRICE when it does not.
	 */
	private int isItemBuy(int treatNo, PlayerData _playerData, TownData _townData, int price, int count) {
		int result = ITEM_NO_PRICE;
		int gold = _playerData.getGold();
		//アイテム所持数チェック
		int type = ItemData.ITEM_DATA_TYPE[_itemNo];
		int idx = _playerData.chkItem(_itemNo);
		int stock = 0;
		if (idx >= 0) {
			stock = _playerData.getItemStockCount(idx);
		}
		int max = 10;
		if (type == ItemData.IDT_GAME) {
			max = 10;
		} else if (type == ItemData.IDT_MATERIAL) {
			max = 99;
		}
		// Example: 8 held plus 5 bought is 13, which is over 10, so the result is stock over. 5
		// held plus 5 bought is exactly 10, which is allowed.
		if (stock + count > max) {
	  	  	result = ITEM_STOCK_OVER;
		} else {
			if (gold >= price) {
				result = ITEM_BUY_OK;
			}	
		}
		return result;
	}
	/**
	 * Rest status: REST_HPMP_FULL when getUnitHpMp reports 0 or less, otherwise REST_NO_PRICE when
	 * gold is below price, otherwise REST_BUY_OK.
	 */
	private int isRest(PlayerData _playerData, UnitData _unitData, int price) {
		int gold = _playerData.getGold();
		int result = REST_BUY_OK;
		int checkHpMp = _unitData.getUnitHpMp();
		if (checkHpMp <= 0) {
	  	  	result = REST_HPMP_FULL;
		} else if (gold < price) {
	  	  	result = REST_NO_PRICE;
		}
		return result;
	}
	/**
	 * Restores HP and MP and charges _restPrice, but only when isRest allows it. The charge is
	 * made after resetHPMP.
	 */
	private boolean partyRest(PlayerData _playerData, UnitData _unitData, TownData _townData) {
    	boolean flg = true;
		int pay = isRest(_playerData, _unitData, _restPrice);
    	if (pay == REST_BUY_OK) {
    		_unitData.resetHPMP();
    		_playerData.addGold(_restPrice * -1);
    	} else {
    		flg = false;
    	}	
    	return flg;
	}
	/**
	 * Buys the weapon _itemNo when the two-argument isWeaponBuy allows it. It adds the weapon,
	 * rebuilds the list, records _newIdx and charges WEAPON_PRICE. It then counts the purchase
	 * toward the beginner weapon or armour quest for the weapon's level. When refused it returns
	 * false and changes nothing.
	 */
	private boolean weaponBuy(PlayerData _playerData, TownData _townData, QuestData _questData) {
    	boolean flg = true;
		int pay = isWeaponBuy(_playerData, _townData);
		// Read before addWeapon, so _newIdx is the weapon count from before the purchase.
		// touchEquip reads the bought weapon back from that index.
		int newIdx = _playerData.getWeaponCount(); 
    	if (pay >= 0) {
    		_playerData.addWeapon(_itemNo);
    		_playerData.setWeaponList();
    		_newIdx = newIdx;
    		_playerData.addGold(pay * -1);
			int weaponType = ItemData.WEAPON_TYPE[_itemNo];
			int equipType = ItemData.WEAPON_TYPE_EQUIP[weaponType];
			int level = ItemData.WEAPON_LEVEL[_itemNo];
			//初心者ミッション
			int questNo = -1;
			// Only equip types 0 and 1 with a level inside the QuestData windows count. The level
			// indexes TUTORIAL_WEAPON_QUEST or TUTORIAL_ARM_QUEST, and a negative entry there
			// means no quest.
			if (equipType == 0 && level >= QuestData.QUEST_WEAPON_START && level <= QuestData.QUEST_WEAPON_END) {
				questNo = QuestData.TUTORIAL_WEAPON_QUEST[level];
				if (questNo >= 0) {
	      			updateQuestWeapon(questNo,_questData);
	      		}
	      	} else if (equipType == 1 && level >= QuestData.QUEST_ARM_START && level <= QuestData.QUEST_ARM_END) {
				questNo = QuestData.TUTORIAL_ARM_QUEST[level];
				if (questNo >= 0) {
	      			updateQuestWeapon(questNo,_questData);
	      		}
		    }
    	} else {
    		flg = false;
    	}
    	return flg;
	}
	/**
	 * Adds one to a quest's progress when the progress has not reached QUEST_NUM and the flag is
	 * QF_NG or QF_RESET. On the step that reaches the target it also sets the flag to QF_OK.
	 * Example: with a target of 3, progress 2 becomes 3 and the flag becomes QF_OK; at progress 3
	 * nothing changes.
	 */
	private void updateQuestWeapon(int questNo, QuestData _questData) {
		int flg = _questData.getQuestFlg(questNo);
		int num = _questData.getQuestNum(questNo);
		//クエスト未クリアならクエスト処理
		if (num >= QuestData.QUEST_NUM[questNo]) {
		} else if (flg == QuestData.QF_NG || flg == QuestData.QF_RESET) {
			_questData.setQuestNum(questNo, num + 1);
			if (num + 1 >= QuestData.QUEST_NUM[questNo]) {
				_questData.setQuestFlg(questNo, QuestData.QF_OK);	
			}
		}
	}
	/**
	 * Makes _itemNo when isAlcemy allows it: it adds one unit, then deletes each of the two recipe
	 * materials. The materials are kept only when the town of type 8 is at level 8 or higher and
	 * usePer comes out 0. Only one usePer is drawn per call, so either both materials are kept or
	 * both are used.
	 */
	private boolean itemAlcemy(int alcemyType, PlayerData _playerData, TownData _townData) {
    	boolean flg = true;
		// The level comes from the town of type 8 that getTownNo finds, not from _menuNo.
		int townNo = _townData.getTownNo(8);
		int laboLevel = _townData.getLevel(townNo);
		int usePer = MainView.rand(5);
		int alcemyResult = isAlcemy(_itemNo, _playerData, _townData);
    	if (alcemyResult == ALCEMY_OK) {
    		_playerData.addItem(_itemNo);
    		//合成素材の削除
    		int itemId = ItemData.ALCEMY_RECIP_ITEM[_itemNo][0];
			if (laboLevel < 8 || usePer != 0) {
				_playerData.deleteItemNo(itemId);
			}
    		itemId = ItemData.ALCEMY_RECIP_ITEM[_itemNo][1];
			if (laboLevel < 8 || usePer != 0) {
				_playerData.deleteItemNo(itemId);
			}
		} else {
    		flg = false;
    	}
    	return flg;
	}
	/**
	 * When isItemBuy allows it, adds the amount one unit at a time and charges the price times the
	 * amount. Example: 5 units at 40G each charges 200G.
	 */
	private boolean itemBuy(PlayerData _playerData, TownData _townData) {
		int price = ItemData.ITEM_PRICE[_itemNo];
		int amount = ITEM_BUYTYPE_AMOUNT[_itemBuyType];
		int pay = isItemBuy(_itemNo, _playerData, _townData, price * amount, amount);
    	if (pay == ITEM_BUY_OK) {
    		for (int i = 0; i < amount; i ++) {
    			_playerData.addItem(_itemNo);
    		}
    		_playerData.addGold(price * amount * -1);
    		return true;
    	}
    	return false;
	}
	/**
	 * Sells the weapon at _sellId for half its WEAPON_PRICE, rounded down by integer division, so
	 * 125 gives 62. The index must be below the weapon count and deleteWeapon must succeed before
	 * gold is added and the list is rebuilt.
	 */
	private boolean weaponSell(PlayerData _playerData) {
		int realCount = _playerData.getWeaponCount();
		int realItemNo = _playerData.getWeapon(_sellId);
		int price = ItemData.WEAPON_PRICE[realItemNo]/2;
		if (_sellId < realCount && _playerData.deleteWeapon(_sellId)) {
			_playerData.setWeaponList();
			_playerData.addGold(price);
    		return true;
    	}
    	return false;
	}
	/**
	 * Pays half of an ITEM_PRICE, rounded down, but only when _sellId is below the item count and
	 * deleteItem succeeds.
	 */
	private boolean itemSell(PlayerData _playerData) {
		int realCount = _playerData.getItemCount();
		int realItemNo = _playerData.getWeapon(_sellId);
		int price = ItemData.ITEM_PRICE[realItemNo]/2;
		if (_sellId < realCount && _playerData.deleteItem(_sellId)) {
			_playerData.addGold(price);
    		return true;
    	}
    	return false;
	}

	/**
	 * Purchase test used by weaponBuy. It returns the price to charge, or -1 when the player
	 * already holds 20 weapons or has less gold than the price. Unlike isLevelUp, gold equal to
	 * the price is enough.
	 */
	private int isWeaponBuy(PlayerData _playerData, TownData _townData) {
		int gold = _playerData.getGold();
		int pay = ItemData.WEAPON_PRICE[_itemNo];
		int result = pay;
		int max = 20;
		int realCount = _playerData.getWeaponCount();
		if (realCount >= max || gold < pay) {
			result = -1;
		}
		return result;
	}
	/**
	 * ALCEMY status for recipe alcemyId. It gives ALCEMY_STOCK_OVER when 10 or more of the result
	 * are held, otherwise ALCEMY_EMPTY_MATERIAL when either of the two recipe materials is
	 * missing, otherwise ALCEMY_OK. Holdings come from chkItem followed by getItemStockCount, and
	 * a negative chkItem index counts as 0 held.
	 */
	private int isAlcemy(int alcemyId, PlayerData _playerData, TownData _townData) {
		int result = ALCEMY_OK;
		int max = 10;
		int stock = 0; 
		int idx = _playerData.chkItem(alcemyId);
		if (idx >= 0) {
			stock = _playerData.getItemStockCount(idx);
		}
		int material1 = 0;
		int materialId = ItemData.ALCEMY_RECIP_ITEM[alcemyId][0];
		idx = _playerData.chkItem(materialId);
		if (idx >= 0) {
			material1 = _playerData.getItemStockCount(idx);
		}
		int material2 = 0;
		materialId = ItemData.ALCEMY_RECIP_ITEM[alcemyId][1];
		idx = _playerData.chkItem(materialId);
		if (idx >= 0) {
			material2 = _playerData.getItemStockCount(idx);
		}
		if (stock >= max) {
			result = ALCEMY_STOCK_OVER;
		} else if (material1 <= 0 || material2 <= 0) {
			result = ALCEMY_EMPTY_MATERIAL;
		}
		return result;
	}
	/**
	 * Returns 0 or 1 for the command button that contains the touch, or -1 if none does. Example
	 * with _gsize 4: both buttons span y 228 to 264; button 0 spans x 72 to 108 and button 1 spans
	 * x 128 to 164.
	 */
	private int touchCmdButton() {
    	int touchX = _touchX;
    	int touchY = _touchY;
    	int x = (OFF_CMD_X*_gsize)/2;
    	int y = (OFF_CMD_Y*_gsize)/2;
    	int w = (CMD_WIDTH*_gsize)/2;
    	int h = (CMD_HEIGHT*_gsize)/2;
    	for (int i = 0; i < CMD_MAX; i ++) {
    		x = ((OFF_CMD_X+(i*SPAN_CMD_X))*_gsize)/2;
        	//タッチ判定
        	if (touchX >= x && touchX <= x+w &&  
        		touchY >= y && touchY <= y+h){
        		return i;
        	}
    	}
		return -1;
	}
	/**
	 * Renders one frame between g.lock and g.unlock. It draws the background, the shared header,
	 * the screen chosen by _action, and finally the tutorial guide so the guide sits above
	 * everything else. Drawing only reads state, except drawRest, which also stores _restPrice.
	 */
	public void draw(Graphics g, int w, int h, PlayerData _playerData, TownData _townData, UnitData _unitData, QuestData _questData, ImageData imman) {
		g.lock();
		g.setColor(MainView.BG_COLOR);
		g.fillRect(0, 0, w, h);
		g.drawBitmapDst(imman.getImageBg(1), 0, 0);
		MainView.defaultHeader(g, _playerData, imman, w, h, MainView.SUB_BG_COLOR, 4);
		int count = 0;
		//フォントサイズ初期化
		g.setFontSize(4);
		// ACTION_START and ACTION_CASTLE draw only the background and header.
		if(_action == ACTION_START){
		} else if (_action == ACTION_TOWN) {
			drawTown(g, _townData, _playerData, _questData, _unitData, imman);
		} else if (_action == ACTION_CASTLE) {
		} else if (_action == ACTION_SHOP) {
			drawShop(g, w, h, _playerData, _townData, _questData, imman);
		} else if (_action == ACTION_REST || _action == ACTION_REST_SUBMIT) {
			drawRest(g, w, h, _playerData, _townData, _questData, _unitData, imman);
		}  else if (_action == ACTION_LABO) {
			drawLabo(g);
		} else if (_action == ACTION_LIBLARY) {
			drawLiblary(g, w, h, _playerData, _townData, _questData, _unitData, imman);
		}  else if (_action == ACTION_LEVELUP) {
		    // The level-up dialog is drawn here in place: a frame, a title, and the two command
		    // buttons labelled from CMD_CONFIRM_NAME in order.
		    g.drawRoundRect2(OFF_INFO_X,OFF_INFO_Y,
	    			  OFF_INFO_X+INFO_WIDTH,OFF_INFO_Y+INFO_HEIGHT,
	    			  INFO_R, INFO_R, 
	    			  2,
	    			  MainView.BUTTON_STYLE_A01_COLOR,
	    			  MainView.BUTTON_STYLE_A02_COLOR);
		    //タイトル
	        g.setColor(MainView.BTEXT_STYLE_A02_COLOR);
	        g.drawString(""+CMD_CONFIRM_NAME[_menuNo], OFF_INFO_LABEL_X, OFF_INFO_LABEL_Y);
	        for (int i = 0; i < CMD_MAX; i ++) {
	        	int x = OFF_CMD_X+(i*SPAN_CMD_X);
	        	int y = OFF_CMD_Y;
			    g.drawRoundRect2(x, y,x+CMD_WIDTH, y+CMD_HEIGHT, 
						  CMD_R, CMD_R, 
						  2,
						  MainView.BUTTON_STYLE_A01_COLOR,
						  MainView.BUTTON_STYLE_A02_COLOR);
	            //ラベル
	            g.setColor(MainView.TEXT_COLOR);
	            g.drawString(""+CMD_CONFIRM_NAME[count], OFF_CMD_NAME_X+i*SPAN_CMD_X, OFF_CMD_NAME_Y);
				count ++;
			}
		}  else if (_action == ACTION_WEAPON_BUY) {
			drawWeaponBuy(g, _playerData, _townData, _questData, _unitData, imman);
		} else if (_action == ACTION_ITEM_BUY) {
			drawItemBuy(g, _playerData, _townData, _questData, imman);
		} else if (_action == ACTION_EQUIP) {
			drawEquip(g, _playerData, _unitData);
		} else if (_action == ACTION_ALCEMY) {
			drawAlcemy(g, _playerData, _townData, _questData, imman);
		}  else if (_action == ACTION_RESYCLE) {
			drawResycle(g, _playerData, _townData);
		} else if (_action == ACTION_WEAPON_SELL) {
			drawSell(g, _playerData, _townData);
		}
		
		//チュートリアル表示
		if (_tutorial01Flg != _tutorial01Clear ||
		    _tutorial03Flg != _tutorial03Clear ||
		    _tutorial05Flg != _tutorial05Clear) {
			// Shown while any tutorial pair differs, the same test touchGuide uses, with the push
			// marker blinking above the box.
			int x = OFF_GUIDE_MSG_X;
			int y = OFF_GUIDE_MSG_Y;
			drawLogWin2(g, x, y, imman);					
		    //タイトル
	        g.setColor(MainView.LTEXT_STYLE_A01_COLOR);
	        g.setFontSize(4);
            g.drawString("おめでとう！ チュートリアル達成よ！", OFF_GUIDE_MSG_X + SPAN_GUIDE_MSG_NAME_X, OFF_GUIDE_MSG_Y + SPAN_GUIDE_MSG_NAME_Y);
            g.drawString("冒険に戻って 報酬を受け取ってね", OFF_GUIDE_MSG_X + SPAN_GUIDE_MSG_NAME_X, OFF_GUIDE_MSG_Y + SPAN_GUIDE_MSG_NAME_Y + 5);
			if (_navi) {
				g.drawBitmap(imman.getImageCommon(ImageData.COMMON_IMG_PUSH), OFF_GUIDE_MSG_X, OFF_GUIDE_MSG_Y - IMG_PUSH_H);
			}
		}
	    
		g.unlock();
	}
	/**
	 * Draws the town grid in the layout touchMenu tests. Each town gets one cell with its name,
	 * its level and an icon chosen by town type. A blinking marker appears over the town that a
	 * pending tutorial needs.
	 */
	private void drawTown(Graphics g, TownData _townData, PlayerData _playerData, QuestData questData, UnitData unitData, ImageData imman) {
		int count = 0;
		g.setFontSize(4);
        g.setColor(MainView.WINDOW_STYLE_A04_COLOR);
	    g.fillRect(8, 30, INFO_LABEL_WIDTH, INFO_LABEL_HEIGHT);
        g.setColor(MainView.TEXT_BACK_COLOR);
        g.drawString("いらっしゃい！ どのお店で買い物をするかな？", OFF_INFO_LABEL_X, OFF_INFO_LABEL_Y);
        for (int i = 0; i < MENU_COUNT_HEIGHT; i ++) {
    		for (int j = 0; j < MENU_COUNT_WIDTH; j ++) {
    			if (count >= _menuCount) {
    				break; 
    			}
	    		int x = (OFF_MENU_X+(j*SPAN_MENU_X));
	    		int y = (OFF_MENU_Y+(i*SPAN_MENU_Y));
				int townType = _townData.getTownType(count); 
			    g.drawRoundRect2(x, y, x + MENU_WIDTH, y + MENU_HEIGHT,
					    MENU_R, MENU_R, 
					    2,
					    MainView.WINDOW_STYLE_B01_COLOR,
					    MainView.WINDOW_STYLE_B02_COLOR);
	            //ラベル
	            g.setColor(MainView.TEXT_COLOR);
	            g.drawString(""+_townData.getTownName(count), OFF_MENU_NAME_X+(j*SPAN_MENU_X), OFF_MENU_NAME_Y+(i*SPAN_MENU_Y));
	            g.drawString("LV."+_townData.getLevel(count), OFF_MENU_LEVEL_X+(j*SPAN_MENU_X), OFF_MENU_LEVEL_Y+(i*SPAN_MENU_Y));
	    		// Town types 1, 2, 3 and 5 use weapon icons from getTownIcon. Types 4, 6, 8 and 0
	    		// use drawEffectSample with fixed arguments, and any other type gets no icon.
	    		if (townType == 1 || townType == 2 || townType == 3 || townType == 5) {
	    			int icoId = getTownIcon(townType);
	    			g.drawBitmapHalf(imman.getImageWeaponIcon(icoId), OFF_MENU_ICON_X+(j*SPAN_MENU_X), OFF_MENU_ICON_Y+(i*SPAN_MENU_Y));
				} else if (townType == 4) {
	    			unitData.drawEffectSample(g, OFF_MENU_ICON_X+(j*SPAN_MENU_X), OFF_MENU_ICON_Y+(i*SPAN_MENU_Y), 6, 3);
				} else if (townType == 6) {
	    			unitData.drawEffectSample(g, OFF_MENU_ICON_X+(j*SPAN_MENU_X), OFF_MENU_ICON_Y+(i*SPAN_MENU_Y), 4, 0);
				} else if (townType == 8) {
	    			unitData.drawEffectSample(g, OFF_MENU_ICON_X+(j*SPAN_MENU_X), OFF_MENU_ICON_Y+(i*SPAN_MENU_Y), 3, 0);
				} else if (townType == 0) {
	    			unitData.drawEffectSample(g, OFF_MENU_ICON_X+(j*SPAN_MENU_X), OFF_MENU_ICON_Y+(i*SPAN_MENU_Y), 2, 0);
	    		}
    			// Each marker needs its tutorial Clear value at 0, as read in init from the quest
    			// flag, and a town of the matching type: 4, 6 or 8.
    			if (_tutorial01Clear == 0 && townType == 4 && _navi) {
    				g.drawBitmap(imman.getImageCommon(ImageData.COMMON_IMG_PUSH), x, y - IMG_PUSH_H);
    			}
    			if (_tutorial03Clear == 0 && townType == 6 && _navi) {
    				g.drawBitmap(imman.getImageCommon(ImageData.COMMON_IMG_PUSH), x, y - IMG_PUSH_H);
    			}
    			if (_tutorial05Clear == 0 && townType == 8 && _navi) {
    				g.drawBitmap(imman.getImageCommon(ImageData.COMMON_IMG_PUSH), x, y - IMG_PUSH_H);
    			}
    			count ++;
    		}
        }
	}
	/**
	 * Draws a shop: the heading, the tabs with the current one highlighted, the side list of
	 * towns, and the stock of the shop type for the current town type and tab. Weapon shop types
	 * show name, sex tag, price and stats. Item shop types show name, held count, price and info.
	 * Slots that getShopData rejects are drawn in the disabled style.
	 */
	private void drawShop(Graphics g, int w, int h, PlayerData _playerData, TownData _townData, QuestData questData, ImageData imman) {
		int townType = _townData.getTownType(_menuNo);
		int level = _townData.getLevel(_menuNo);
        g.setFontSize(4);
        g.setColor(MainView.TEXT_BACK_COLOR);
		if (townType == 1 || townType == 2 || townType == 3 || townType == 5) {
			int index = getTownIcon(townType);
			g.drawBitmapMini(imman.getImageWeaponIcon(index), 9, 27);
		}
        g.drawString(TOWN_ITEM_NAME[townType] + "を購入", 19, 33);
        for (int i = 0; i < TOWN_TAB_COUNT[townType]; i ++) {
        	int x = OFF_EQUIP_TAB_X+(i*SPAN_EQUIP_TAB_X);
    		int y = OFF_EQUIP_TAB_Y;
    		int color = MainView.WINDOW_STYLE_E03_COLOR;
    		if (i == _tabNo) {
    			color = MainView.WINDOW_STYLE_E02_COLOR;
    		}    		
    		//タブ
    	    g.drawRoundRect2(x, y, 
    	    		              x+EQUIP_TAB_WIDTH, 
    	    		              y+EQUIP_TAB_HEIGHT,
					  EQUIP_TAB_R, EQUIP_TAB_R, 
					  3,
					  MainView.WINDOW_STYLE_E01_COLOR,
					  color);
    	    //タブ名
            g.setColor(MainView.TEXT_STYLE_E02_COLOR);
            g.drawString(""+TOWN_TAB_NAME[townType][i], OFF_EQUIP_TAB_NAME_X+(i*SPAN_EQUIP_TAB_X), OFF_EQUIP_TAB_NAME_Y);
		}
		
		g.setColor(MainView.WINDOW_STYLE_E01_COLOR);
	    // Filled before the side list and the slots, so they are drawn on top of it.
	    g.fillRect(0, TAB_AREA_HEIGHT/5-2, TAB_AREA_WIDTH, TAB_AREA_HEIGHT);
        for (int i = 0; i < _menuCount; i ++) {
    		int x = OFF_SIDE_MENU_X;
    		int y = OFF_SIDE_MENU_Y+(i*SPAN_SIDE_MENU_Y);
	        //メニュー矩形
	        g.setColor(MainView.WINDOW_STYLE_B02_COLOR);
    		g.drawRoundRect(x, y,  x+SIDE_MENU_WIDTH, y+SIDE_MENU_HEIGHT,
					    SIDE_MENU_R, SIDE_MENU_R);
	        //メニュー名
	        g.setColor(MainView.TEXT_COLOR);
	        g.drawString(""+_townData.getTownName(i), OFF_SIDE_MENU_NAME_X, OFF_SIDE_MENU_NAME_Y+(i*SPAN_SIDE_MENU_Y));
		}
        
        // Same lookup that touchShop uses, so the slots drawn are the slots that can be touched.
        int shopType = TOWN_TAB_SHOP_TYPE[townType][_tabNo];
        int count = ItemData.WD_SHOP_COUNT[shopType];
        g.setColor(MainView.TEXT_COLOR);
        if (shopType >= ItemData.SHOP_TYPE_SWORD && shopType <= ItemData.SHOP_TYPE_NOTE) {
        	for (int i = 0; i < count; i ++) {
        		int idx = getShopData(shopType, level, i);
        		int x = OFF_ITEM_X[i];
        		int y = OFF_ITEM_Y[i];
        		if (idx > -1) {
		    	    g.drawRoundRect2(x, y,
				    	    		                        x+ITEM_WIDTH, y+ITEM_HEIGHT,
				    						    ITEM_R, ITEM_R, 
				    						    2,
				    						    MainView.WINDOW_STYLE_A01_COLOR,
				    						    MainView.WINDOW_STYLE_A02_COLOR);
	        		//ショップ
	        		int type = ItemData.WEAPON_KIND[idx];
	        		int weaponType = ItemData.WEAPON_TYPE[idx];
	        		int sex = ItemData.WEAPON_TYPE_S[weaponType];
	        		if (sex == 1) {
		        		g.setColor(MainView.WEAPON_NAME_MAN_COLOR);
		        	} else if (sex == 2) {
		        		g.setColor(MainView.WEAPON_NAME_WOMAN_COLOR);
		        	} else {
		        		g.setColor(MainView.TEXT_STYLE_A02_COLOR);
		        	}
	        		g.setFontSize(4);
	        		g.drawString(ItemData.WEAPON_NAME[idx] + "[" + UnitInfo.US_NAME[sex] + "]", SHOP_LIST_X[i], SHOP_LIST_Y[i]);
	        		//価格
	        		g.setColor(MainView.TEXT_STYLE_A02_COLOR);
	        		g.setFontSize(3);
	        		g.drawString("価格." + ItemData.WEAPON_PRICE[idx] + "G", SHOP_LIST_X[i], SHOP_LIST_Y[i]+4);
		        	// WEAPON_KIND 0 prints all three stats. Kind 1 prints the second and third
		        	// stats only when they are non-zero. Kind 2 prints a text from JUEL_INFO
		        	// instead.
		        	if (type == 0) {
		        		//効果
		        		g.setColor(MainView.WEAPON_STATUS_COLOR);
		        		int statusType1 = ItemData.WEAPON_STATUS_TYPE1[idx];
		        		int statusValue1 = ItemData.WEAPON_STATUS1[idx];
		        		String statusStr1 = UnitInfo.STATUS_NAME[statusType1];
						g.drawString(statusStr1 + "+" + statusValue1, SHOP_LIST_X[i] + 19, SHOP_LIST_Y[i]+4);
		        		int statusType2 = ItemData.WEAPON_STATUS_TYPE2[idx];
		        		int statusValue2 = ItemData.WEAPON_STATUS2[idx];
		        		String statusStr2 = UnitInfo.STATUS_NAME[statusType2];
						g.drawString(statusStr2 + "+" + statusValue2, SHOP_LIST_X[i], SHOP_LIST_Y[i]+8);
		        		int statusType3 = ItemData.WEAPON_STATUS_TYPE3[idx];
		        		int statusValue3 = ItemData.WEAPON_STATUS3[idx];
		        		String statusStr3 = UnitInfo.STATUS_NAME[statusType3];
						g.drawString(statusStr3 + "+" + statusValue3, SHOP_LIST_X[i] + 19, SHOP_LIST_Y[i]+8);
		        	} else if (type == 1) {
		        		//効果
		        		g.setColor(MainView.WEAPON_STATUS_COLOR);
		        		int statusType1 = ItemData.WEAPON_STATUS_TYPE1[idx];
		        		int statusValue1 = ItemData.WEAPON_STATUS1[idx];
		        		String statusStr1 = UnitInfo.STATUS_NAME[statusType1];
						g.drawString(statusStr1 + "+" + statusValue1, SHOP_LIST_X[i] + 19, SHOP_LIST_Y[i]+4);
		        		int statusType2 = ItemData.WEAPON_STATUS_TYPE2[idx];
		        		int statusValue2 = ItemData.WEAPON_STATUS2[idx];
		        		String statusStr2 = UnitInfo.STATUS_NAME[statusType2];
		        		if (statusValue2 != 0) {
							g.drawString(statusStr2 + "+" + statusValue2, SHOP_LIST_X[i], SHOP_LIST_Y[i]+8);
		        		}
		        		int statusType3 = ItemData.WEAPON_STATUS_TYPE3[idx];
		        		int statusValue3 = ItemData.WEAPON_STATUS3[idx];
		        		String statusStr3 = UnitInfo.STATUS_NAME[statusType3];
		        		if (statusValue3 != 0) {
		        			g.drawString(statusStr3 + "+" + statusValue3, SHOP_LIST_X[i] + 19, SHOP_LIST_Y[i]+8);
		        		}
		        	} else if (type == 2) {
		        		//効果
		        		g.setColor(MainView.WEAPON_INFO_COLOR);
		        		// JUEL_INFO is indexed from ITEM_NO_JUEL_POIZON, so its first entry
		        		// belongs to that id.
		        		String info = ItemData.JUEL_INFO[idx-ItemData.ITEM_NO_JUEL_POIZON];
		        		g.drawString(""+info, SHOP_LIST_X[i], SHOP_LIST_Y[i]+8);
		        	}
        		} else {
		    	    g.drawRoundRect2(OFF_ITEM_X[i], OFF_ITEM_Y[i],
				    	    		                        OFF_ITEM_X[i]+ITEM_WIDTH, OFF_ITEM_Y[i]+ITEM_HEIGHT,
				    						    ITEM_R, ITEM_R, 
				    						    2,
				    						    MainView.BUTTON_STYLE_A01_COLOR,
				    						    MainView.BUTTON_STYLE_A02_COLOR);
                    g.setFontSize(4);
		        	g.setColor(MainView.TEXT_DISABLE_COLOR);
	        		g.drawString("未開放", SHOP_LIST_X[i], SHOP_LIST_Y[i]);
				}
            }
        } else if (shopType >= ItemData.SHOP_TYPE_ITEM && shopType <= ItemData.SHOP_TYPE_MATERIAL) {
        	for (int i = 0; i < count; i ++) {
        		int idx = getShopData(shopType, level, i);
        		// chkItem gives a position in the player's stock, or a negative value, in which
        		// case the held count shows 0.
        		int idx2 = _playerData.chkItem(idx);
        		int stock = 0;
        		if (idx2 >= 0) {
        			stock = _playerData.getItemStockCount(idx2);
        		}
        		int x = OFF_ITEM_X[i];
        		int y = OFF_ITEM_Y[i];
        		if (idx > -1) {
		    	    g.drawRoundRect2(x, y,
				    	    		                        x+ITEM_WIDTH, y+ITEM_HEIGHT,
				    						    ITEM_R, ITEM_R, 
				    						    2,
				    						    MainView.WINDOW_STYLE_A01_COLOR,
				    						    MainView.WINDOW_STYLE_A02_COLOR);
                    if (_tutorial01Clear == 0 &&
                    	    	idx == 0 && _navi) {
        				g.drawBitmap(imman.getImageCommon(ImageData.COMMON_IMG_PUSH), x, y - IMG_PUSH_H);
                    }
                    g.setFontSize(4);
	        		g.setColor(MainView.ITEM_NAME_COLOR);
	        		g.drawString(""+ItemData.ITEM_NAME[idx], SHOP_LIST_X[i], SHOP_LIST_Y[i]);
	        		//所持
	        		g.setFontSize(3);
	        		g.setColor(MainView.TEXT_STYLE_A02_COLOR);
	        		g.drawString("所持.", SHOP_LIST_X[i] + 22, SHOP_LIST_Y[i]);
	        		g.setColor(MainView.ITEM_AMOUNT_COLOR);
	        		g.drawString(stock + "個", SHOP_LIST_X[i] + 30, SHOP_LIST_Y[i]);
	        		g.setColor(MainView.TEXT_STYLE_A02_COLOR);
	        		g.drawString("価格.", SHOP_LIST_X[i], SHOP_LIST_Y[i] + 4);
	        		g.setColor(MainView.ITEM_PRICE_COLOR);
	        		g.drawString(ItemData.ITEM_PRICE[idx] + "G", SHOP_LIST_X[i] + 7, SHOP_LIST_Y[i] + 4);
	        		//効果
	        		g.setColor(MainView.TEXT_STYLE_A02_COLOR);
	        		String info = ItemData.ITEM_INFO[idx];
	        		g.drawString(""+info, SHOP_LIST_X[i], SHOP_LIST_Y[i] + 8);
        		} else {
		    	    g.drawRoundRect2(OFF_ITEM_X[i], OFF_ITEM_Y[i],
				    	    		                        OFF_ITEM_X[i]+ITEM_WIDTH, OFF_ITEM_Y[i]+ITEM_HEIGHT,
				    						    ITEM_R, ITEM_R, 
				    						    2,
				    						    MainView.BUTTON_STYLE_A01_COLOR,
				    						    MainView.BUTTON_STYLE_A02_COLOR);
                    g.setFontSize(4);
	        		g.setColor(MainView.TEXT_DISABLE_COLOR);
	        		g.drawString("未開放", SHOP_LIST_X[i], SHOP_LIST_Y[i]);
        		}
            }
        }
	}
	/**
	 * Picks the weapon icon for a town type. Type 5 gets WP_IMG_MAGIC, and types 2 and 3 depend on
	 * the current tab. Every other type gets WP_IMG_SWORD.
	 */
	private int getTownIcon(int townType) {
		int ret = ImageData.WP_IMG_SWORD;
		if (townType == 1) {
			ret = ImageData.WP_IMG_SWORD;
		} else if (townType == 5) {
			ret = ImageData.WP_IMG_MAGIC;
		} else  if (townType == 2) {
			if (_tabNo == 0) {
				ret = ImageData.WP_IMG_ARMER;
			} else {
				ret = ImageData.WP_IMG_LOBE;
			}
		} else  if (townType == 3) {
			if (_tabNo == 0) {
				ret = ImageData.WP_IMG_JUEL;
			} else {
				ret = ImageData.WP_IMG_NOTE;
			}
		}
		return ret;
	}
	/**
	 * Looks up entry idx of a shop's table and returns the id there, or -1 when that id's level is
	 * above shopLevel. Weapon ids 0 to 130 are checked against WEAPON_LEVEL and item ids 0 to 45
	 * against ITEM_LEVEL. Ids outside those ranges are returned unchecked, and shop types in
	 * neither range give -1. Example: an id with WEAPON_LEVEL 3 in a level 2 town gives -1.
	 */
	private int getShopData(int shopType, int shopLevel, int idx) {
		int index = -1;
		if (shopType >= ItemData.SHOP_TYPE_SWORD && shopType <= ItemData.SHOP_TYPE_NOTE) {
			if (shopType == ItemData.SHOP_TYPE_SWORD) {
				index = ItemData.SHOP_DATA_SWORD[idx];
			} else if (shopType == ItemData.SHOP_TYPE_BRADE) {
				index = ItemData.SHOP_DATA_BRADE[idx];
			} else if (shopType == ItemData.SHOP_TYPE_MAIS) {
				index = ItemData.SHOP_DATA_MAIS[idx];
			} else if (shopType == ItemData.SHOP_TYPE_STAF) {
				index = ItemData.SHOP_DATA_STAF[idx];
			} else if (shopType == ItemData.SHOP_TYPE_ARM) {
				index = ItemData.SHOP_DATA_ARM[idx];
			} else if (shopType == ItemData.SHOP_TYPE_LOBE) {
				index = ItemData.SHOP_DATA_LOBE[idx];
			} else if (shopType == ItemData.SHOP_TYPE_JUEL) {
				index = ItemData.SHOP_DATA_JUEL[idx];
			} else if (shopType == ItemData.SHOP_TYPE_NOTE) {
				index = ItemData.SHOP_DATA_NOTE[idx];
			}
			if (index >= 0 && index <= 130) {
				if (ItemData.WEAPON_LEVEL[index] > shopLevel) {
					index = -1;
				}
			}
		} else if (shopType >= ItemData.SHOP_TYPE_ITEM && shopType <= ItemData.SHOP_TYPE_MATERIAL) {
			if (shopType == ItemData.SHOP_TYPE_ITEM) {
				index = ItemData.SHOP_DATA_ITEM[idx];
			} else if (shopType == ItemData.SHOP_TYPE_MATERIAL) {
				index = ItemData.SHOP_DATA_MATERIAL[idx];
			}
			if (index >= 0 && index <= 45) {
				if (ItemData.ITEM_LEVEL[index] > shopLevel) {
					index = -1;
				}
			}
		}
		return index;
	}
	/**
	 * Same rule for recipe tables: the id at idx is kept only when its ALCEMY_LEVEL is at most
	 * shopLevel. Ids outside 0 to 45 are returned unchecked, and types outside the
	 * ALCEMY_TYPE_ITEM to ALCEMY_TYPE_WEAPON range give -1.
	 */
	private int getAlcemyData(int alcemyType, int shopLevel, int idx) {
		int index = -1;
		if (alcemyType >= ItemData.ALCEMY_TYPE_ITEM && alcemyType <= ItemData.ALCEMY_TYPE_WEAPON) {
			if (alcemyType == ItemData.ALCEMY_TYPE_ITEM) {
				index = ItemData.ALCEMY_DATA_ITEM[idx];
			} else if (alcemyType == ItemData.ALCEMY_TYPE_WEAPON) {
				index = ItemData.ALCEMY_DATA_WEAPON[idx];
			}
			if (index >= 0 && index <= 45) {
				if (ItemData.ALCEMY_LEVEL[index] > shopLevel) {
					index = -1;
				}
			}
		}
		return index;
	}
	/**
	 * Draws the weapon purchase dialog: the name with the town level, the icon, a message chosen
	 * by the three-argument isWeaponBuy, the price, the character slots from drawWeaponUnit, and
	 * the two buttons. OK is greyed when the purchase would be refused.
	 */
	private void drawWeaponBuy(Graphics g, PlayerData _playerData, TownData _townData, QuestData questData, UnitData unitData, ImageData imman) {
		int count = 0;
	    g.drawRoundRect2(OFF_INFO_X,OFF_INFO_Y,
     			  OFF_INFO_X+INFO_WIDTH,OFF_INFO_Y+INFO_HEIGHT,
     			  INFO_R, INFO_R, 
     			  2,
     			  MainView.WINDOW_STYLE_A01_COLOR,
     			  MainView.WINDOW_STYLE_A02_COLOR);
		
		int level = _townData.getLevel(_menuNo);
		int price = ItemData.WEAPON_PRICE[_itemNo];
		int buy = isWeaponBuy(_playerData, _townData, price);
		int imgno = imman.getWeaponImageNo(_itemNo);
	    //タイトル
        g.setFontSize(5);
        g.setColor(MainView.TEXT_STYLE_A02_COLOR);
        g.drawString(ItemData.WEAPON_NAME[_itemNo]+"　　[Lv."+level+"]", OFF_INFO_MSG_X, OFF_INFO_LABEL_Y);
        g.drawRect(7, 35, 60, 36);
	    //武器アイコン
	    g.drawRect2(OFF_WEAPON_ICO_WIN_X, OFF_WEAPON_ICO_WIN_Y,
			OFF_WEAPON_ICO_WIN_X+WEAPON_ICO_WIN_WIDTH, OFF_WEAPON_ICO_WIN_Y+WEAPON_ICO_WIN_HEIGHT, 
			2,
			MainView.ICON_STYLE_B01_COLOR,
			MainView.ICON_STYLE_B02_COLOR);
	    g.drawRect2(OFF_WEAPON_ICO_X, OFF_WEAPON_ICO_Y,
				OFF_WEAPON_ICO_WIN_X+WEAPON_ICO_WIN_WIDTH-1, OFF_WEAPON_ICO_WIN_Y+WEAPON_ICO_WIN_HEIGHT-1, 
				2,
				MainView.ICON_STYLE_B03_COLOR,
				MainView.ICON_STYLE_B04_COLOR);
        g.drawBitmapHalf(imman.getImageWeaponIcon(imgno), OFF_WEAPON_ICO_X, OFF_WEAPON_ICO_Y);
        
	        //ラベル
	        String msg;
	        if (buy == ITEM_STOCK_OVER) {
	    		msg = "所持数上限に達しています";
	        } else if (buy == ITEM_NO_PRICE) {
	    		msg = "Goldが足りません";
	    	} else {
		        msg = ItemData.WEAPON_NAME[_itemNo] + "を購入します";
	    	}
            g.setFontSize(4);
	        g.setColor(MainView.TEXT_STYLE_A02_COLOR);
	        g.drawString(msg, OFF_INFO_MSG_X, OFF_INFO_MSG_Y);
	        //価格
            int off = 21;
	        g.drawBitmapHalf(imman.getImageCommon(ImageData.COMMON_IMG_GOLD), OFF_WEAPON_ICO_WIN_X - off, OFF_WEAPON_ICO_WIN_Y + 1);
		    g.drawString(price + "", OFF_WEAPON_ICO_WIN_X + 5 - off, OFF_WEAPON_ICO_WIN_Y + 5);
	        //装備枠表示
	    	unitData.drawWeaponUnit(g, _itemNo, 0, 0);
	    g.setFontSize(4);
	    for (int i = 0; i < CMD_MAX; i ++) {
        	int x = OFF_CMD_X +(i*SPAN_CMD_X);
        	int y = OFF_CMD_Y;
        	int color = MainView.BTEXT_STYLE_A02_COLOR;
        	// A buy value above ITEM_BUY_OK is ITEM_STOCK_OVER or ITEM_NO_PRICE. Only the label
        	// colour changes; touchWeaponBuy still reacts to the press and refuses it.
        	if (buy > ITEM_BUY_OK && i == 0) {
        		color = MainView.TEXT_DISABLE_COLOR;
        	} 
		    g.drawRoundRect2(x, y, x + CMD_WIDTH, y + CMD_HEIGHT,
					  CMD_R, CMD_R, 
					  2,
					  MainView.BUTTON_STYLE_A01_COLOR,
					  MainView.BUTTON_STYLE_A02_COLOR);
		    	//ラベル
		    	g.setColor(color);
		    	g.drawString(""+CMD_CONFIRM_NAME[count], OFF_CMD_NAME_X+(i*SPAN_CMD_X), OFF_CMD_NAME_Y);
	    		count ++;
		}
	}
	/**
	 * Draws the item purchase dialog: a message from isItemBuy for the chosen amount, the unit
	 * price, the held count before and after the purchase, the amount picker, and the two buttons
	 * with the tutorial marker on OK.
	 */
	private void drawItemBuy(Graphics g, PlayerData _playerData, TownData _townData, QuestData questData, ImageData imman) {
		int count = 0;
		int price = 0;
		int max = 0;
		int stock = 0;
	    g.drawRoundRect2(OFF_INFO_X,OFF_INFO_Y,
     			  OFF_INFO_X+INFO_WIDTH,OFF_INFO_Y+INFO_HEIGHT,
     			  INFO_R, INFO_R, 
     			  2,
     			  MainView.WINDOW_STYLE_A01_COLOR,
     			  MainView.WINDOW_STYLE_A02_COLOR);
		
		price = ItemData.ITEM_PRICE[_itemNo];
		int amount = ITEM_BUYTYPE_AMOUNT[_itemBuyType];
		int buy = isItemBuy(_itemNo, _playerData, _townData, price * amount, amount);
		int type = ItemData.ITEM_DATA_TYPE[_itemNo];
		// The limit shown is 10 for IDT_GAME and IDT_NORMAL and 99 for IDT_MATERIAL. For any other
		// type it stays 0 here.
		if (type == ItemData.IDT_GAME || type == ItemData.IDT_NORMAL) {
			max = 10;
		} else if (type == ItemData.IDT_MATERIAL) {
			max = 99;
		}
		int idx = _playerData.chkItem(_itemNo);
		if (idx >= 0) {
			stock = _playerData.getItemStockCount(idx);
		}

        int x = 0;
        int y = 0;
	    //タイトル
        g.setFontSize(5);
        g.setColor(MainView.TEXT_STYLE_A02_COLOR);
        g.drawString(""+ItemData.ITEM_NAME[_itemNo], OFF_INFO_MSG_X, OFF_INFO_LABEL_Y);
        g.drawRect(7, 35, 113, 36);
        
	        //ラベル
	        String msg;
	        if (buy == ITEM_STOCK_OVER) {
	    		// The message states max + 1, for example 11 for a limit of 10.
	    		msg = "このアイテムを" + (max + 1) + "個以上持つことはできません";
	        } else if (buy == ITEM_NO_PRICE) {
	    		msg = "Goldが足りません";
		    } else {
		        msg = ItemData.ITEM_NAME[_itemNo] + "を購入します";
	    	}
            g.setFontSize(4);
	        g.setColor(MainView.TEXT_STYLE_A02_COLOR);
	        g.drawString(msg, OFF_INFO_MSG_X, OFF_INFO_MSG_Y);
            g.drawString("価格：", OFF_INFO_MSG_X, OFF_INFO_DATA1_Y);
	        g.drawBitmapHalf(imman.getImageCommon(ImageData.COMMON_IMG_GOLD), 22, OFF_INFO_DATA1_Y - 4);
            g.drawString(price + "", 27, OFF_INFO_DATA1_Y );
            g.drawString("所持数：" + stock + "/" + max, OFF_INFO_MSG_X, OFF_INFO_DATA1_Y + SPAN_INFO_DATA_Y);
            // Example: 3 held with an amount of 5 shows 3/10, then → 8/10.
            g.drawString("　→　" + (stock + amount) + "/" + max, OFF_INFO_MSG_X + 30, OFF_INFO_DATA1_Y + SPAN_INFO_DATA_Y);

            x = OFF_ITEM_BUYTYPE_GUIDE_X;
            y = OFF_ITEM_BUYTYPE_GUIDE_Y;
		    g.setFontSize(4);
		    g.setColor(MainView.TEXT_STYLE_E02_COLOR);
		    g.drawString("アイテム購入数", x, y);
		    
            //種類別表示
        	g.setFontSize(4);
	        // Each picker row shows its amount and the amount times the unit price. The selected
	        // row gets the E07 outline colour.
	        for (int i = 0; i < ITEM_BUYTYPE_MAX; i ++) {
	        	x = OFF_ITEM_BUYTYPE_LIST_X[i];
	        	y = OFF_ITEM_BUYTYPE_LIST_Y[i];
	        	int color = MainView.WINDOW_STYLE_E06_COLOR;
	        	if (i == _itemBuyType) {
	        		color = MainView.WINDOW_STYLE_E07_COLOR;
	        	}
	            g.setColor(color);
	    	    g.drawRoundRect(x-1, y-4,
	    	    		                        x-1+ITEM_BUYTYPE_LIST_WIDTH, y-4+ITEM_BUYTYPE_LIST_HEIGHT,
	    	    		                        1, 1);
	            g.setColor(MainView.TEXT_STYLE_E06_COLOR);
            		g.drawString(ITEM_BUYTYPE_AMOUNT[i] + "個", x, y);
            		g.drawString("Gold." + ITEM_BUYTYPE_AMOUNT[i] * price, x + 20, y);
    			}	    
	    for (int i = 0; i < CMD_MAX; i ++) {
        	x = OFF_CMD_X + (i*SPAN_CMD_X);
        	y = OFF_CMD_Y;
        	int color = MainView.BTEXT_STYLE_A02_COLOR;
        	if (buy > ITEM_BUY_OK && i == 0) {
        		color = MainView.TEXT_DISABLE_COLOR;
        	} 
		    g.drawRoundRect2(x, y, x + CMD_WIDTH, y + CMD_HEIGHT,
					  CMD_R, CMD_R, 
					  2,
					  MainView.BUTTON_STYLE_A01_COLOR,
					  MainView.BUTTON_STYLE_A02_COLOR);
		    	//ラベル
		    	g.setColor(color);
		    	g.drawString(""+CMD_CONFIRM_NAME[count], OFF_CMD_NAME_X+(i*SPAN_CMD_X), OFF_CMD_NAME_Y);
                if (_tutorial01Clear == 0 &&
                		_itemNo == 0 && _navi &&
                		i == 0) {
    				g.drawBitmap(imman.getImageCommon(ImageData.COMMON_IMG_PUSH), x, y - IMG_PUSH_H);
                }
	    		count ++;
		}
	}
	/**
	 * Draws the equip prompt for the bought weapon and the character slots that touchEquip tests.
	 */
	private void drawEquip(Graphics g, PlayerData _playerData, UnitData unitData) {
		int moveX = 0;
		int moveY = 0;
	    g.drawRoundRect2(OFF_INFO_X,OFF_INFO_Y,
    			  OFF_INFO_X+INFO_WIDTH,OFF_INFO_Y+INFO_HEIGHT,
    			  INFO_R, INFO_R, 
    			  2,
    			  MainView.WINDOW_STYLE_A01_COLOR,
    			  MainView.WINDOW_STYLE_A02_COLOR);
	    //メッセージ
    	g.setColor(MainView.TEXT_STYLE_A02_COLOR);
        g.drawString(""+ItemData.WEAPON_NAME[_itemNo], OFF_INFO_LABEL_X, OFF_INFO_LABEL_Y);
        g.drawString(ItemData.WEAPON_NAME[_itemNo]+"を誰が装備しますか？", OFF_INFO_MSG_X, OFF_INFO_MSG_Y);
        //装備枠表示
    	unitData.drawWeaponUnit(g, _itemNo, moveX, moveY);
	}
	/**
	 * Draws the RESYCLE list one page at a time. It shows a header with the town name and the held
	 * count against the 20-weapon limit, the tabs, and up to ten weapons starting at _tabNo*10,
	 * each at half price with its stats.
	 */
	private void drawResycle(Graphics g, PlayerData _playerData, TownData _townData) {
		int townType = _townData.getTownType(_menuNo);
		int level = _townData.getLevel(_menuNo);
        int realcount = _playerData.getWeaponCount();
        //ショップ
       	g.setColor(MainView.TEXT_COLOR);
	    g.drawString(TownData.TOWN_NAME[townType]+"　所持."+realcount+"/20", OFF_INFO_LABEL_X, OFF_INFO_LABEL_Y);
	    //タブ枠表示
	    for (int i = 0; i < TOWN_TAB_COUNT[townType]; i ++) {
	        g.drawRoundRect2(OFF_EQUIP_TAB_X+(i*SPAN_EQUIP_TAB_X), OFF_EQUIP_TAB_Y, 
	    	    		                        OFF_EQUIP_TAB_X+(i*SPAN_EQUIP_TAB_X)+EQUIP_TAB_WIDTH, OFF_EQUIP_TAB_Y+EQUIP_TAB_HEIGHT,
	    						    EQUIP_TAB_R, EQUIP_TAB_R, 
	    						    2,
	    						    MainView.WINDOW_STYLE_B01_COLOR,
	    						    MainView.WINDOW_STYLE_B02_COLOR);
	        //ラベル
	        g.setColor(MainView.TEXT_COLOR);
	        g.drawString(""+TOWN_TAB_NAME[townType][i], OFF_EQUIP_TAB_NAME_X + i*SPAN_EQUIP_TAB_X, OFF_EQUIP_TAB_NAME_Y );
		}
        
        // Same page start and stop as touchResycle, so each drawn slot maps to the weapon that a
        // touch on it would pick.
        int count = (_tabNo * ITEM_LIST_MAX);
        int start = count;

	    g.setColor(MainView.TEXT_COLOR);
    	for (int i = 0; i < ITEM_LIST_MAX; i ++) {
    		if (count >= realcount) {
    			break;
			}
        	int idx = _playerData.getWeapon(count);
        	if (idx > -1) {
    		    g.drawRoundRect2(OFF_ITEM_X[i], OFF_ITEM_Y[i],
	    	    		                        OFF_ITEM_X[i]+ITEM_WIDTH, OFF_ITEM_Y[i]+ITEM_HEIGHT,
	    						    ITEM_R, ITEM_R, 
	    						    2,
	    						    MainView.WINDOW_STYLE_A01_COLOR,
	    						    MainView.WINDOW_STYLE_A02_COLOR);
	        	//装備情報
		        g.setColor(MainView.TEXT_STYLE_A02_COLOR);
		        g.drawString("売却."+ItemData.WEAPON_NAME[idx], SHOP_LIST_X[i], SHOP_LIST_Y[i]);
		        g.drawString("価格."+ItemData.WEAPON_PRICE[idx]/2+"G", SHOP_LIST_X[i], SHOP_LIST_Y[i]+4);
		        int type = ItemData.WEAPON_KIND[idx];
		        if (type == 0) {
		        	//効果
		        	int statusType1 = ItemData.WEAPON_STATUS_TYPE1[idx];
		        	int statusValue1 = ItemData.WEAPON_STATUS1[idx];
		        	String statusStr1 = UnitInfo.STATUS_NAME[statusType1];
					g.drawString(statusStr1+"+"+statusValue1, SHOP_LIST_X[i] + 19, SHOP_LIST_Y[i]+4);
		        	int statusType2 = ItemData.WEAPON_STATUS_TYPE2[idx];
		        	int statusValue2 = ItemData.WEAPON_STATUS2[idx];
		        	String statusStr2 = UnitInfo.STATUS_NAME[statusType2];
					g.drawString(statusStr2+"+"+statusValue2, SHOP_LIST_X[i], SHOP_LIST_Y[i]+8);
		        	int statusType3 = ItemData.WEAPON_STATUS_TYPE3[idx];
		        	int statusValue3 = ItemData.WEAPON_STATUS3[idx];
		        	String statusStr3 = UnitInfo.STATUS_NAME[statusType3];
					g.drawString(statusStr3+"+"+statusValue3, SHOP_LIST_X[i] + 19, SHOP_LIST_Y[i]+8);
		        } else if (type == 1) {
		        	//効果
		        	int statusType1 = ItemData.WEAPON_STATUS_TYPE1[idx];
		        	int statusValue1 = ItemData.WEAPON_STATUS1[idx];
		        	String statusStr1 = UnitInfo.STATUS_NAME[statusType1];
					g.drawString(statusStr1+"+"+statusValue1, SHOP_LIST_X[i] + 19, SHOP_LIST_Y[i]+4);
		        	int statusType2 = ItemData.WEAPON_STATUS_TYPE2[idx];
		        	int statusValue2 = ItemData.WEAPON_STATUS2[idx];
		        	String statusStr2 = UnitInfo.STATUS_NAME[statusType2];
		        	if (statusValue2 != 0) {
						g.drawString(statusStr2+"+"+statusValue2, SHOP_LIST_X[i], SHOP_LIST_Y[i]+8);
		        	}
		        	int statusType3 = ItemData.WEAPON_STATUS_TYPE3[idx];
		        	int statusValue3 = ItemData.WEAPON_STATUS3[idx];
		        	String statusStr3 = UnitInfo.STATUS_NAME[statusType3];
		        	if (statusValue3 != 0) {
						g.drawString(statusStr3+"+"+statusValue3, SHOP_LIST_X[i] + 19, SHOP_LIST_Y[i]+8);
		        	}
		        } else if (type == 2) {
		        	//効果
		        	String info = ItemData.JUEL_INFO[idx-ItemData.ITEM_NO_JUEL_POIZON];
		        	g.drawString(""+info, SHOP_LIST_X[i], SHOP_LIST_Y[i]+8);
		        }
        	}
        	count ++;
        }
	}
	/**
	 * Draws the sell confirm for the weapon at _sellId, with its half price and the two buttons.
	 */
	private void drawSell(Graphics g, PlayerData _playerData, TownData _townData) {
		int count = 0;
        int price = 0;
	    g.drawRoundRect2(OFF_INFO_X,OFF_INFO_Y,
    			  OFF_INFO_X+INFO_WIDTH,OFF_INFO_Y+INFO_HEIGHT,
    			  INFO_R, INFO_R, 
    			  2,
    			  MainView.WINDOW_STYLE_A01_COLOR,
    			  MainView.WINDOW_STYLE_A02_COLOR);
        int realItemNo = _playerData.getWeapon(_sellId);
        price = ItemData.WEAPON_PRICE[realItemNo]/2;
	    //タイトル
    	g.setColor(MainView.TEXT_STYLE_A02_COLOR);
        g.drawString("装備売却", OFF_INFO_LABEL_X, OFF_INFO_LABEL_Y);
        //ラベル
        String msg = ItemData.WEAPON_NAME[realItemNo] + "を売却します";
        g.drawString(msg, OFF_INFO_MSG_X, OFF_INFO_MSG_Y);
        g.drawString("売却：Gold." + price, OFF_INFO_MSG_X, OFF_INFO_DATA1_Y);
	    //ラベル
	    for (int i = 0; i < CMD_MAX; i ++) {
        	int x = OFF_CMD_X+(i*SPAN_CMD_X);
        	int y = OFF_CMD_Y;
        	int color = MainView.TEXT_STYLE_A02_COLOR;
        	if (count > REST_BUY_OK && i == 0) {
        		color = MainView.TEXT_DISABLE_COLOR;
        	} 
		    g.drawRoundRect2(x, y,x + CMD_WIDTH,y + CMD_HEIGHT,
					  CMD_R, CMD_R, 
					  2,
					  MainView.BUTTON_STYLE_A01_COLOR,
					  MainView.BUTTON_STYLE_A02_COLOR);
		    	//ラベル
		    	g.setColor(color);
		    	g.drawString(""+CMD_CONFIRM_NAME[count], OFF_CMD_NAME_X+(i*SPAN_CMD_X), OFF_CMD_NAME_Y);
	    		count ++;
		}			    
	}
	/**
	 * Frames the guide box and draws the guide picture 80 units right of and 10 units above its
	 * corner.
	 */
	private void drawLogWin2(Graphics g, int x, int y, ImageData imman) {
        g.setColor(MainView.LOG_STYLE_A01_COLOR);
        g.drawRoundRect(x, y, x + GUIDE_MSG_WIDTH, y + GUIDE_MSG_HEIGHT, GUIDE_MSG_R, GUIDE_MSG_R);
        g.drawBitmap(imman.getImageCommon(ImageData.COMMON_IMG_GUIDE_NPC), x + SPAN_LOG_ICO_X, y + SPAN_LOG_ICO_Y);
	}
	/**
	 * Draws the rest screen. Tab 0 shows the rest price, a message from isRest, the party list and
	 * the two buttons. The other tab shows the upgrade button below MAX_LEVEL, the per-level
	 * effect list with reached levels highlighted, and from level 2 the four auto options. The
	 * town experience bar is drawn last on either tab.
	 */
	private void drawRest(Graphics g, int w, int h, PlayerData _playerData, TownData _townData, QuestData questData, UnitData unitData, ImageData imman) {
		int count = 0;
        int townType = _townData.getTownType(_menuNo);
        int restType = _townData.getTownFlg(_menuNo);
        int level = _townData.getLevel(_menuNo);
        for (int i = 0; i < TOWN_TAB_COUNT[townType]; i ++) {
        	int x = OFF_EQUIP_TAB_X+(i*SPAN_EQUIP_TAB_X);
    		int y = OFF_EQUIP_TAB_Y;
    		int color = MainView.WINDOW_STYLE_E03_COLOR;
    		if (i == _tabNo) {
    			color = MainView.WINDOW_STYLE_E02_COLOR;
    		}    		
    		//タブ
    	    g.drawRoundRect2(x,y,
    	    		              x+EQUIP_TAB_WIDTH, y+EQUIP_TAB_HEIGHT,
					  EQUIP_TAB_R, EQUIP_TAB_R, 
					  2,
					  MainView.WINDOW_STYLE_E01_COLOR,
					  color);
    	    //タブ名
            g.setColor(MainView.TEXT_STYLE_E02_COLOR);
            g.drawString(""+TOWN_TAB_NAME[townType][i], OFF_EQUIP_TAB_NAME_X+(i*SPAN_EQUIP_TAB_X), OFF_EQUIP_TAB_NAME_Y);
		}
        g.setColor(MainView.WINDOW_STYLE_E02_COLOR);
	    g.fillRect(0, TAB_AREA_HEIGHT/5 - 2, TAB_AREA_WIDTH, TAB_AREA_HEIGHT);
        if (_tabNo == 0) {
	        //インフォタイトル
	        g.setColor(MainView.TEXT_STYLE_C05_COLOR);
	        g.drawString("冒険の疲れをいやします", OFF_INFO_LABEL_X, OFF_INFO_LABEL_Y);
	        int price = _townData.getRestPrice(unitData);
	        // From town level 5, the price drops by the percentage getPartyHPMPPercent returns.
	        // For example, a base of 300 with 40 gives 300 * 60 / 100 = 180.
	        if (level >= 5) {
	        	int hpmp = unitData.getPartyHPMPPercent(3, 1);
		        price = price * (100 - hpmp) / 100;
	        }
	        // The price is stored here so that partyRest charges the amount on screen. Until this
	        // line first runs, partyRest charges the 300 set in init.
	        _restPrice = price;
	        int buy = isRest(_playerData, unitData, price);
	        String msg;
	        g.setColor(MainView.TEXT_STYLE_A02_COLOR);
	        if (buy == REST_HPMP_FULL) {
	    		msg = "HPMPが満タンです";
		        g.drawString(msg, OFF_INFO_MSG_X, OFF_INFO_MSG_Y);
	        } else if (buy == REST_NO_PRICE) {
	    		msg = "お金が足りません ";
		        g.drawString(msg, OFF_INFO_MSG_X, OFF_INFO_MSG_Y);
		        g.drawBitmapHalf(imman.getImageCommon(ImageData.COMMON_IMG_GOLD), 47, OFF_INFO_MSG_Y - 4);
	            g.drawString(price + "", 52, OFF_INFO_MSG_Y);
		    } else {
		        msg = "宿泊しますか？ ";
		        g.drawString(msg, OFF_INFO_MSG_X, OFF_INFO_MSG_Y);
		        g.drawBitmapHalf(imman.getImageCommon(ImageData.COMMON_IMG_GOLD), 47, OFF_INFO_MSG_Y - 4);
	            g.drawString(price + "", 52, OFF_INFO_MSG_Y);
	        }
            int  x1 = OFF_REST_ST_X[0];
            int  y1 = OFF_REST_ST_Y[0];
	        unitData.drawRestUnitList(g, 0, _restFrame);
        	for (int i = 0; i < CMD_MAX; i ++) {
        		x1 = OFF_CMD_X +(i*SPAN_CMD_X);
	        	y1 = OFF_CMD_Y;
	        	int color = MainView.BTEXT_STYLE_A02_COLOR;
	        	if (buy > REST_BUY_OK && i == 0) {
	        		color = MainView.TEXT_DISABLE_COLOR;
	        	}
				    g.drawRoundRect2(x1, y1, x1 + CMD_WIDTH, y1+ CMD_HEIGHT,
					  CMD_R, CMD_R, 
					  2,
					  MainView.BUTTON_STYLE_A01_COLOR,
					  MainView.BUTTON_STYLE_A02_COLOR);
			    	//ラベル
			    	g.setColor(color);
			    	g.drawString(""+CMD_CONFIRM_NAME[count], OFF_CMD_NAME_X+(i*SPAN_CMD_X), OFF_CMD_NAME_Y);
    				if (_tutorial03Clear == 0 && _navi &&
    					i == 0) {
        				g.drawBitmap(imman.getImageCommon(ImageData.COMMON_IMG_PUSH), x1, y1 - IMG_PUSH_H);
    				}
			    	count ++;
			}
		} else {
	        g.setColor(MainView.TEXT_STYLE_C05_COLOR);
	        g.drawString("宿屋の情報", OFF_INFO_LABEL_X, OFF_INFO_LABEL_Y);
	        //レベルアップボタン
            int silver = TownData.LEVELUP_MONEY[townType][level];
            // The upgrade button is drawn only below MAX_LEVEL, the same limit touchPowerUp
            // enforces.
            if (level < TownData.MAX_LEVEL[townType]) {
            	drawPowerBtn(g, silver);
            }
            //レベル別表示
	        int x = OFF_LEVEL_GUID_X;
	        int y = OFF_LEVEL_GUID_Y;
	        g.setColor(MainView.WINDOW_STYLE_E05_COLOR);
	        g.drawRoundRect(x, y-1, x + 54, y - 1 + 6, 1, 1);
	        g.setColor(MainView.TEXT_STYLE_E05_COLOR);
	        g.drawString("レベル別の効果", OFF_LEVEL_GUID1_X, OFF_LEVEL_GUID1_Y);
        	// Lists levels 2 to MAX_LEVEL. A row uses the E02 colour once the town has reached
        	// that level, and the E03 colour before that.
        	for (int i = 2; i <= TownData.MAX_LEVEL[townType]; i ++) {
                if (i <= level) {
               		g.setColor(MainView.TEXT_STYLE_E02_COLOR);
               	} else {
              		g.setColor(MainView.WINDOW_STYLE_E03_COLOR);
              	}
               	//レベル別アイテム
    	        g.setFontSize(4);
        		g.drawString("レベル" + i, OFF_LEVEL_GUID_X, OFF_LEVEL_GUID_Y + i * SPAN_LEVEL_GUID_Y );
                g.drawString(TownData.REST_LEVEL_MSG[i], OFF_LEVEL_GUID_MSG_X, OFF_LEVEL_GUID_Y + i * SPAN_LEVEL_GUID_Y );
            }
            if (level >= 2) {
            	//オート宿泊設定
            	x = OFF_REST_TYPE_X[0];
            	y = OFF_REST_TYPE_Y[0] - 10;
        	    g.setFontSize(4);
        	    g.setColor(MainView.TEXT_STYLE_E02_COLOR);
                g.drawString("オート宿泊設定", x, y );
        	    g.setFontSize(3);
                g.drawString("※設定はセーブ時に保存されます", x + 36, y );
	            //アイテムタイプ
	    	    g.setFontSize(4);
	            // The option equal to the stored town flag is outlined in the E07 colour.
	            for (int i = 0; i <= 3; i ++) {
		            x = OFF_REST_TYPE_X[i];
		            y = OFF_REST_TYPE_Y[i];
		        	int color = MainView.WINDOW_STYLE_E06_COLOR;
		        	if (i == restType) {
		        		color = MainView.WINDOW_STYLE_E07_COLOR;
		        	}
		            g.setColor(color);
		    	    g.drawRoundRect(x-1, y-4,
		    	    		                        x-1+REST_TYPE_LABEL_WIDTH, y-4+REST_TYPE_LABEL_HEIGHT,
		    	    		                        1, 1);
		            g.setColor(MainView.TEXT_STYLE_E06_COLOR);
		            g.drawString(""+TownData.REST_TYPE_MSG[i], x, y);
		        }
            }
		}
		drawExpBar(g, _playerData, _townData, imman);
	}
	/**
	 * Draws the LIBLARY screen. Tab 0 lists up to 16 recipes with the held count of each result
	 * and the names of its materials, greys recipes above the town level, and puts the tutorial
	 * marker on recipe id 0. The other tab has the same settings layout as the rest screen, with
	 * the upgrade button, LIBLARY_LEVEL_MSG rows and, from level 2, four auto options. The
	 * experience bar follows.
	 */
	private void drawLiblary(Graphics g, int w, int h, PlayerData _playerData, TownData _townData, QuestData questData, UnitData unitData, ImageData imman) {

		int idx = 0;
        int townType = _townData.getTownType(_menuNo);
        int autoFlg = _townData.getTownFlg(_menuNo);
        int level = _townData.getLevel(_menuNo);

        for (int i = 0; i < TOWN_TAB_COUNT[townType]; i ++) {
        	int x = OFF_EQUIP_TAB_X+(i*SPAN_EQUIP_TAB_X);
    		int y = OFF_EQUIP_TAB_Y;
    		int color = MainView.WINDOW_STYLE_E03_COLOR;
    		if (i == _tabNo) {
    			color = MainView.WINDOW_STYLE_E02_COLOR;
    		}    		
    		//タブ
    	    g.drawRoundRect2(x, y, 
    	    		              x+EQUIP_TAB_WIDTH, y+EQUIP_TAB_HEIGHT, 
					  EQUIP_TAB_R, EQUIP_TAB_R, 
					  2,
					  MainView.WINDOW_STYLE_E01_COLOR,
					  color);
    	    //タブ名
            g.setColor(MainView.TEXT_COLOR);
            g.drawString(""+TOWN_TAB_NAME[townType][i], OFF_EQUIP_TAB_NAME_X+(i*SPAN_EQUIP_TAB_X), OFF_EQUIP_TAB_NAME_Y);
		}
    	
        // The recipe list always uses ALCEMY_TYPE_ITEM, whatever the tab.
        int alcemyType = ItemData.ALCEMY_TYPE_ITEM;
        int count = ItemData.ID_ALCEMY_COUNT[alcemyType];
	    g.setColor(MainView.WINDOW_STYLE_E02_COLOR);
	    g.fillRect(0, TAB_AREA_HEIGHT/5 - 2, TAB_AREA_WIDTH, TAB_AREA_HEIGHT);
	    if (_tabNo == 0) {
		    //ショップ
	       	g.setColor(MainView.TEXT_STYLE_C05_COLOR);
		    g.drawString("アイテムを合成します", OFF_INFO_LABEL_X, OFF_INFO_LABEL_Y);
	        for (int i = 0; i < _menuCount; i ++) {
	    		int x = OFF_SIDE_MENU_X;
	    		int y = OFF_SIDE_MENU_Y+(i*SPAN_SIDE_MENU_Y);
	    		g.setColor(MainView.WINDOW_STYLE_B02_COLOR);
	    		g.drawRoundRect(x, y,  x+SIDE_MENU_WIDTH, y+SIDE_MENU_HEIGHT,
						    SIDE_MENU_R, SIDE_MENU_R);
		        g.setColor(MainView.TEXT_COLOR);
		        g.drawString(""+_townData.getTownName(i), OFF_SIDE_MENU_NAME_X, OFF_SIDE_MENU_NAME_Y + i * SPAN_SIDE_MENU_Y);
		    }
		    g.setColor(MainView.TEXT_COLOR);
	        for (int i = 0; i < count; i ++) {
		        int idx2 = getAlcemyData(alcemyType,level, i);
		        String materialStr = "";
		        int x = OFF_ALCEMY_ITEM_X[i];
		        int y = OFF_ALCEMY_ITEM_Y[i];
				if (idx2 > -1) {
					int idx3 = _playerData.chkItem(idx2);
					int stock = 0;
					if (idx3 >= 0) {
						stock = _playerData.getItemStockCount(idx3);
					}
		    	    g.drawRoundRect2(x, y,
				    	    		                        x+ALCEMY_ITEM_WIDTH, y+ALCEMY_ITEM_HEIGHT,
				    						    ALCEMY_ITEM_R, ALCEMY_ITEM_R, 
				    						    2,
				    						    MainView.WINDOW_STYLE_A01_COLOR,
				    						    MainView.WINDOW_STYLE_A02_COLOR);
			        // Material names are joined with a trailing space after each, and negative
			        // recipe entries are skipped.
			        for (int j = 0; j < ItemData.ALCEMY_RECIP_COUNT; j ++) {
			        	int id = ItemData.ALCEMY_RECIP_ITEM[idx2][j];
			        	if (id >= 0) {
			        		materialStr += ItemData.ITEM_NAME[id] + " ";
			        	}
			        }
		        	//所持
            		g.setColor(MainView.TEXT_STYLE_A02_COLOR);
            		g.setFontSize(4);
            		g.drawString(""+ItemData.ITEM_NAME[idx2], ALCEMY_LIST_X[i], ALCEMY_LIST_Y[i]);
		    	    g.setFontSize(3);
		    	    g.drawString("所持." + stock, ALCEMY_LIST_X[i] + 14, ALCEMY_LIST_Y[i]);
		    	    g.drawString("材料." + materialStr, ALCEMY_LIST_X[i], ALCEMY_LIST_Y[i] + 4);
		    	    if (_tutorial05Clear == 0 && _navi &&
		    	    		idx2 == 0) {
        				g.drawBitmap(imman.getImageCommon(ImageData.COMMON_IMG_PUSH), x, y - IMG_PUSH_H);
		    	    }
				} else {
		    	    g.drawRoundRect2(x, y,
		    	    		                        x+ALCEMY_ITEM_WIDTH, y+ALCEMY_ITEM_HEIGHT,
		    						    ALCEMY_ITEM_R, ALCEMY_ITEM_R, 
		    						    2,
		    						    MainView.BUTTON_STYLE_A01_COLOR,
		    						    MainView.BUTTON_STYLE_A02_COLOR);
                    g.setFontSize(4);
			        g.setColor(MainView.TEXT_DISABLE_COLOR);
		    	    g.drawString("未開放", ALCEMY_LIST_X[i],  ALCEMY_LIST_Y[i]);
				}
	        }
	    } else {
	        //インフォタイトル
	        g.setColor(MainView.TEXT_STYLE_C05_COLOR);
	        g.drawString("合成屋の情報", OFF_INFO_LABEL_X, OFF_INFO_LABEL_Y);
	         //レベルアップボタン
	         int silver = TownData.LEVELUP_MONEY[townType][level];
	         if (level < TownData.MAX_LEVEL[townType]) {
	        	 drawPowerBtn(g, silver);
	         }
	         //レベル別表示
	         int x = OFF_LEVEL_GUID_X;
	         int y = OFF_LEVEL_GUID_Y;
	         g.setColor(MainView.WINDOW_STYLE_E05_COLOR);
	         g.drawRoundRect(x, y-1, x + 54, y - 1 + 6, 1, 1);
	         g.setColor(MainView.TEXT_STYLE_E05_COLOR);
	         g.drawString("レベル別の効果", OFF_LEVEL_GUID1_X, OFF_LEVEL_GUID1_Y);
	         for (int i = 2; i <= TownData.MAX_LEVEL[townType]; i ++) {
                if (i <= level) {
               		g.setColor(MainView.TEXT_STYLE_E02_COLOR);
               	} else {
              		g.setColor(MainView.WINDOW_STYLE_E03_COLOR);
              	}
               	//レベル別アイテム
    	        g.setFontSize(4);
        		g.drawString("レベル" + i, OFF_LEVEL_GUID_X, OFF_LEVEL_GUID_Y + i * SPAN_LEVEL_GUID_Y );
                g.drawString(TownData.LIBLARY_LEVEL_MSG[i], OFF_LEVEL_GUID_MSG_X, OFF_LEVEL_GUID_Y + i * SPAN_LEVEL_GUID_Y );
	        } 
	        if (level >= 2) {
	        	x = OFF_ALCEMY_AUTO_LIST_X[0];
		        y = OFF_ALCEMY_AUTO_LIST_Y[0] - 10;
	    	    g.setFontSize(4);
	    	    g.setColor(MainView.TEXT_STYLE_E02_COLOR);
	            g.drawString("オート合成設定", x, y );
	        	g.setFontSize(3);
	        	g.drawString("※設定はセーブ時に保存されます", x + 36, y );
		        //種類別表示
	        	g.setFontSize(4);
	            for (int i = 0; i <= 3; i ++) {
		            x = OFF_ALCEMY_AUTO_LIST_X[i];
		            y = OFF_ALCEMY_AUTO_LIST_Y[i];
		        	if (idx > -1) {
			        	int color = MainView.WINDOW_STYLE_E06_COLOR;
			        	if (i == autoFlg) {
			        		color = MainView.WINDOW_STYLE_E07_COLOR;
			        	}
			            g.setColor(color);
			    	    g.drawRoundRect(x-1, y-4,
			    	    		                        x-1+ALCEMY_AUTO_LIST_WIDTH, y-4+ALCEMY_AUTO_LIST_HEIGHT,
			    	    		                        1, 1);
			            g.setColor(MainView.TEXT_STYLE_E06_COLOR);
			            g.drawString(""+TownData.ALCEMY_AUTO_MSG[i], x, y);
		        	}
		        }
	        }
	    }
	    drawExpBar(g, _playerData, _townData, imman);
	}
	/**
	 * Draws the ALCEMY confirm. It shows the result name, a message from isAlcemy, the held count
	 * against a limit chosen by item type, a table of the recipe's materials with a need of 1 each
	 * and the amount held, and the buttons. OK is greyed when isAlcemy refuses.
	 */
	private void drawAlcemy(Graphics g, PlayerData _playerData, TownData _townData, QuestData questData, ImageData imman) {
		int count = 0;
	    g.drawRoundRect2(OFF_INFO_X,OFF_INFO_Y,
     			  OFF_INFO_X+INFO_WIDTH,OFF_INFO_Y+INFO_HEIGHT,
     			  INFO_R, INFO_R, 
     			  2,
     			  MainView.WINDOW_STYLE_A01_COLOR,
     			  MainView.WINDOW_STYLE_A02_COLOR);
		
		_townData.getLevel(_menuNo);
		int price = ItemData.ITEM_PRICE[_itemNo];
		int result = isAlcemy(_itemNo, _playerData, _townData);
		int type = ItemData.ITEM_DATA_TYPE[_itemNo];
		int idx = _playerData.chkItem(_itemNo);
		int stock = 0;
		if (idx >= 0) {
			stock = _playerData.getItemStockCount(idx);
		}
		int max = 10;
		if (type == ItemData.IDT_GAME) {
			max = 10;
		} else if (type == ItemData.IDT_MATERIAL) {
			max = 99;
		}
	    //タイトル
        g.setFontSize(5);
        g.setColor(MainView.TEXT_STYLE_A02_COLOR);
        g.drawString(ItemData.ITEM_NAME[_itemNo] + "の合成", OFF_INFO_MSG_X, OFF_INFO_LABEL_Y);
        g.drawRect(7, 35, 113, 36);
        
	        //ラベル
	        String msg;
	        if (result == ALCEMY_STOCK_OVER) {
	    		msg = "所持数上限に達しています";
	        } else if (result == ALCEMY_EMPTY_MATERIAL) {
	    		msg = "素材がありません";
		    } else {
		        msg = ItemData.ITEM_NAME[_itemNo] + "を合成します";
	    	}
            g.setFontSize(4);
	        g.drawString(msg, OFF_INFO_MSG_X, OFF_INFO_MSG_Y);
	        g.setColor(MainView.ITEM_AMOUNT_COLOR);
            g.drawString("所持数." + stock + "/" + max, OFF_INFO_MSG_X, OFF_INFO_DATA1_Y);
            //素材一覧
	        g.setColor(MainView.TEXT_STYLE_A02_COLOR);
            g.drawRect(7, 69, 113, 70);
            g.drawString("材料", OFF_ALCEMY_MATERIAL_NAME_X, OFF_ALCEMY_MATERIAL_DATA_Y);
            g.drawString("必要数", OFF_ALCEMY_MATERIAL_USE_X, OFF_ALCEMY_MATERIAL_DATA_Y);
            g.drawString("所持数", OFF_ALCEMY_MATERIAL_NUM_X, OFF_ALCEMY_MATERIAL_DATA_Y);
            g.drawRect(7, 77, 113, 78);
	        for (int j = 0; j < ItemData.ALCEMY_RECIP_COUNT; j ++) {
	        	int id = ItemData.ALCEMY_RECIP_ITEM[_itemNo][j];
	        	if (id >= 0) {
	        		idx = _playerData.chkItem(id);
	        		stock = 0;
	        		if (idx >= 0) {
	        			stock = _playerData.getItemStockCount(idx);
	        		}
	        		// Material row j sits 7 units per row below the header line, plus 2, so j = 0
	        		// lands at 84 and j = 1 at 91.
	        		int y = OFF_ALCEMY_MATERIAL_DATA_Y + (j + 1) * SPAN_INFO_DATA_Y + 2;
	        		g.drawString(""+ItemData.ITEM_NAME[id], OFF_ALCEMY_MATERIAL_NAME_X, y);
	        		g.drawString("1", OFF_ALCEMY_MATERIAL_USE_X, y);
	        		g.drawString(""+stock, OFF_ALCEMY_MATERIAL_NUM_X, y);
	        	}
	        }
            g.drawRect(7, 93, 113, 94);
	    for (int i = 0; i < CMD_MAX; i ++) {
        	int x = OFF_CMD_X + (i*SPAN_CMD_X);
        	int y = OFF_CMD_Y;
        	int color = MainView.BTEXT_STYLE_A02_COLOR;
        	// A result above ALCEMY_OK is a refusal, either ALCEMY_STOCK_OVER or
        	// ALCEMY_EMPTY_MATERIAL.
        	if (result > ALCEMY_OK && i == 0) {
        		color = MainView.TEXT_DISABLE_COLOR;
        	} 
		    g.drawRoundRect2(x, y, x + CMD_WIDTH, y + CMD_HEIGHT,
					  CMD_R, CMD_R, 
					  2,
					  MainView.BUTTON_STYLE_A01_COLOR,
					  MainView.BUTTON_STYLE_A02_COLOR);
		    	//ラベル
		    	g.setColor(color);
		    	g.drawString(""+CMD_CONFIRM_NAME[count], OFF_CMD_NAME_X+(i*SPAN_CMD_X), OFF_CMD_NAME_Y);
                if (_tutorial05Clear == 0 &&
                		_itemNo == 0 && _navi &&
                		i == 0) {
    				g.drawBitmap(imman.getImageCommon(ImageData.COMMON_IMG_PUSH), x, y - IMG_PUSH_H);
                }
	    		count ++;
		}
	    drawExpBar(g, _playerData, _townData, imman);
	}
	/**
	 * Draws the current town's name and level, and below MAX_LEVEL a bar for progress toward the
	 * next level. It treats LEVELUP_EXP as cumulative thresholds: the bar is experience minus this
	 * level's threshold, over the gap to the next threshold, capped at 100 percent.
	 */
	private void drawExpBar(Graphics g, PlayerData _playerData, TownData _townData, ImageData imman) {
	    g.setFontSize(4);
		int townType = _townData.getTownType(_menuNo);
        int level = _townData.getLevel(_menuNo);
        // A town at level 0 draws nothing, since level - 1 would index before the start of the
        // table.
        if (level >= 1) {
         	g.setColor(MainView.TEXT_STYLE_C05_COLOR);
     	    g.drawString(TownData.TOWN_NAME[townType] + "　レベル." + level, OFF_LEVEL_LABEL_X, OFF_LEVEL_LABEL_Y);
        	int exp = _townData.getTownExp(_menuNo);
        	int expNext = TownData.LEVELUP_EXP[townType][level] - TownData.LEVELUP_EXP[townType][level - 1];
        	int expVal = exp - TownData.LEVELUP_EXP[townType][level - 1];
        	if (level < TownData.MAX_LEVEL[townType]) {
         		// Example: a threshold of 10 at this level and 30 at the next, with 20 experience,
         		// gives 10 * 100 / 20 = 50 percent.
         		int per = expVal * 100 / expNext;
         		if (per > 100) {
         			per = 100;
         		}
         		if (per > 0) {
         			expVal = per * 58 / 100; 
         		}
         	    g.drawTownBar(OFF_EXP_BAR_X,OFF_EXP_BAR_Y, EXP_BAR_WIDTH,EXP_BAR_HEIGHT, per);
         	}
        }
	}
	/**
	 * Draws the upgrade button where touchPowerUp tests it, with its label, a silver mark, and the
	 * silver cost passed in.
	 */
	private void drawPowerBtn(Graphics g, int silver) {
        g.setFontSize(4);
        g.drawRoundRect2(OFF_SILVER_BUTTON_X,OFF_SILVER_BUTTON_Y, 
        			 OFF_SILVER_BUTTON_X + SILVER_BUTTON_WIDTH, OFF_SILVER_BUTTON_Y + SILVER_BUTTON_HEIGHT, 
        			 SILVER_BUTTON_R, SILVER_BUTTON_R,
        			 2,
        			 MainView.BUTTON_STYLE_A01_COLOR,
        			 MainView.BUTTON_STYLE_A02_COLOR);
     	g.setColor(MainView.BTEXT_STYLE_A02_COLOR);
     	g.drawString("強化", OFF_SILVER_BUTTON_NAME_X, OFF_SILVER_BUTTON_NAME_Y);
     	g.drawSilver(OFF_SILVER_BUTTON_NAME_X + 17, OFF_SILVER_BUTTON_NAME_Y - 1);
     	g.setColor(MainView.TEXT_STYLE_E02_COLOR);
     	g.drawString(silver + "", OFF_SILVER_BUTTON_NAME_X + 21, OFF_SILVER_BUTTON_NAME_Y);
	}
	private void drawLabo(Graphics g) {
	}
}
