/*
 * Runs the party screen: choosing a member, viewing reserve units, swapping members and saved
 * parties, editing command, combo and support lists, changing equipment and spending enhancement
 * materials. The owner calls init on entry, then calls update with each frame's key and touch,
 * then draw. update dispatches on _action, and its touch handlers edit UnitData, PlayerData and
 * QuestData and choose the next state. Each screen's init method fills the shared _draw slots that
 * draw reads back, and updateFrame counts the slide-in frames between states. Touch tests scale
 * layout units by _gsize/2, while draw passes the same units unscaled.
 */
package jp.co.welvorix.pandoram;

//キャラクター選択
public class MemberView {

	/**
	 * Per-element layout slots read by draw, indexed by the DRAW_* constants of whichever screen
	 * is active. The groups reuse indexes 0 to 11, so each screen's init method must rewrite the
	 * slots it uses before draw reads them; otherwise draw would use the previous screen's
	 * coordinates. Values are layout units, not pixels.
	 */
	private int[] _drawX = new int[15];
	private int[] _drawY = new int[15];
	private int[] _drawW = new int[15];
	private int[] _drawH = new int[15];
	private int[] _drawR = new int[15];

	/**
	 * Last touch position in screen pixels, copied from update's arguments each frame; every hit
	 * test compares it with layout units multiplied by _gsize and halved.
	 */
	private int _touchX = 0;
	private int _touchY = 0;
	/**
	 * Key code for the current frame; the handlers only act when it equals MainView.KEY_ENTER.
	 */
	private int _key = 0;

	/**
	 * Scale factor set once by the constructor. Hit boxes use value*_gsize/2, and the slide setup
	 * divides by _gsize/2 in integer math, so _gsize must be at least 2 or those divisions throw
	 * ArithmeticException.
	 */
	private int _gsize = 0;

	private int _init = 0;
	/**
	 * Current screen state, one of the ACTION_* constants; update dispatches on it and draw
	 * chooses what to paint from it.
	 */
	private int _action = 0;
	/**
	 * Index of the party slot being viewed or replaced. touchChar, the change button and the
	 * party-change button set it, and touchCharChange treats a value at or past _charCount as an
	 * empty slot to fill.
	 */
	private int _charNo = 1;		//選択キャラナンバー
	/**
	 * Index into the reserve list chosen by touchUnit and shown by the ACTION_UNIT_INFO screen.
	 */
	private int _unitNo = 1;		//選択キャラナンバー
	/**
	 * Reserve index picked in touchCharChange, applied by changeMember or setMember and shown on
	 * the ACTION_CHAR_CHANGE screen.
	 */
	private int _changeCharNo = 1;	//変更キャラナンバー
	/**
	 * Party and reserve sizes cached from UnitData at init. When a member fills an empty slot, one
	 * count moves from reserve to party here, because nothing rereads these values before the next
	 * init.
	 */
	private int _charCount = 0;
	private int _unitCount = 0;

	//コンボタブ
	private int _infoTab = 0;
	//装備タブ
	private int _equipType = 0;
	//ページNo
	private int _pageNo = 0;
	//コマンド変更タイプ
	private int _changeType = 0;
	//コマンド変更No
	private int _changeNo = 0;

	//ナビゲート
	private int _tutorial02Flg = 0;
	/**
	 * Each tutorial keeps a pair: the ...Flg copy fixed at init and the ...Clear value that
	 * handlers change. Clear is -1 when the tutorial isn't tracked on this visit, 0 while it is
	 * pending and 1 once done. A Flg/Clear mismatch makes draw show the congratulation box and
	 * lets touchGuide accept taps on it.
	 */
	private int _tutorial02Clear = 0;

	private int _tutorial04Flg = 0;
	private int _tutorial04Clear = 0;

	private int _tutorial06Flg = 0;
	private int _tutorial06Clear = 0;

	/**
	 * Frame counter behind the blinking hint arrows, set back to 0 once it passes 10000.
	 */
	private int _naviFrame = 0;
	/**
	 * Slide offset passed to the UnitData draw calls; the wait states move it toward 0, and the
	 * command-change animation replaces it with values from the MOVE_CMD_CHG_* tables.
	 */
	private int _moveX = 0;
	private int _moveY = 0;


	/**
	 * Frames spent in the current wait state; updateFrame stops animating when this reaches
	 * WAIT_FRAME.
	 */
	private int _initFrame = 0;
	/**
	 * Per-frame step subtracted from _moveX, MOVE_MARGIN/(_gsize/2). With _gsize 4 it is 30, so a
	 * start of 360 reaches 0 after 12 frames.
	 */
	private int _marginX = 0;

	/**
	 * True on 9 frames of every 20 (remainders 11 to 19), which draw uses to blink the hint
	 * arrows.
	 */
	private boolean _navi = false;

	private String _debugStr = "";

	/**
	 * Return codes of update besides menu ids: INIT_NORMAL when no ENTER tap was handled this
	 * frame, INIT_KEY_RESET whenever an ENTER tap reached a handler.
	 */
	public static final int INIT_NORMAL = 0;
	public static final int INIT_RETURN_TITLE = 1;
	public static final int INIT_KEY_RESET = 2;

	//アクション
	private static final int ACTION_START = 0;
	/**
	 * Screen states. Each *_WAIT state runs the slide animation and then hands over to the state
	 * of the same name without WAIT.
	 */
	private static final int ACTION_CHAR_SELECT_WAIT = 1;
	private static final int ACTION_CHAR_SELECT = 2;
	private static final int ACTION_CHAR_INFO = 3;
	private static final int ACTION_UNIT_LIST_WAIT = 4;
	private static final int ACTION_UNIT_LIST = 5;
	private static final int ACTION_UNIT_INFO = 6;
	private static final int ACTION_CHAR_CHANGE = 7;
	private static final int ACTION_COMMAND_CHANGE = 8;
	private static final int ACTION_COMMAND_CHANGE_WAIT = 9;
	private static final int ACTION_MATERIAL_POWER = 10;
	private static final int ACTION_MATERIAL_POWER_INFO = 11;
	private static final int ACTION_MATERIAL_POWER_INFO_WAIT = 12;
	private static final int ACTION_EQUIP_CHANGE = 13;

	//キャラセレクト
	public static final int CHAR_MAX = 4;
	public static final int CHAR_R = 1;
	public static final int CHAR_WIDTH = 26;
	public static final int CHAR_HEIGHT = 60;
	//キャラ［HP］
	public static final int OFF_CHAR_HP_X = 4;
	public static final int OFF_CHAR_HP_Y = 81;
	//キャラ［MP］
	public static final int OFF_CHAR_MP_X = 4;
	public static final int OFF_CHAR_MP_Y = 86;
	//キャラ［レベル］
	public static final int OFF_CHAR_LEVEL_X = 3;
	public static final int OFF_CHAR_LEVEL_Y = 71;

	//キャラ［職業］
	public static final int OFF_CHAR_JOB_X = 3;
	public static final int OFF_CHAR_JOB_Y = 76;
	//キャラ［職業］
	public static final int OFF_CHAR_JOB_ENG_X = 3;
	public static final int OFF_CHAR_JOB_ENG_Y = 76;
	//キャラ［名前］
	public static final int OFF_CHAR_NAME_X = 3;
	public static final int OFF_CHAR_NAME_Y = 66;
	public static final int OFF_CHAR_NAME_WIDTH = 26;
	public static final int OFF_CHAR_NAME_HEIGHT = 6;
	//キャラ［画像］
	public static final int OFF_CHAR_IMG_X = 3;
	public static final int OFF_CHAR_IMG_Y = 32;
	public static final int OFF_CHAR_X = 2;
	public static final int OFF_CHAR_Y = 32;
	public static final int OFF_CHAR_STATUS_WIDTH = 24;
	public static final int OFF_CHAR_STATUS_HEIGHT = 4;


	public static final int MAX_CHAR_NAME_LEN = 10;	//キャラ名 [長さ]
	/**
	 * Horizontal step between party slots in touchChar: slot c starts c*30 units to the right of
	 * OFF_CHAR_X.
	 */
	public static final int SPAN_CHAR_X = 30;

	//キャラ変更
	public static final int CHAR_CHANGE_WIDTH = 117;
	public static final int CHAR_CHANGE_HEIGHT = 24;
	public static final int OFF_CHAR_CHANGE_X = 2;
	public static final int OFF_CHAR_CHANGE_Y = 32;

	//キャラ［HP］
	public static final int OFF_CHAR_CHANGE_HP_X = 4;
	public static final int OFF_CHAR_CHANGE_HP_Y = 52;
	//キャラ［MP］
	public static final int OFF_CHAR_CHANGE_MP_X = 52;
	public static final int OFF_CHAR_CHANGE_MP_Y = 52;
	//キャラ［レベル］
	public static final int OFF_CHAR_CHANGE_LEVEL_X = 52;
	public static final int OFF_CHAR_CHANGE_LEVEL_Y = 37;
	//キャラ［職業］
	public static final int OFF_CHAR_CHANGE_JOB_X = 4;
	public static final int OFF_CHAR_CHANGE_JOB_Y = 45;
	//キャラ［職業］
	public static final int OFF_CHAR_CHANGE_JOB_ENG_X = 52;
	public static final int OFF_CHAR_CHANGE_JOB_ENG_Y = 45;
	//キャラ［名前］
	public static final int OFF_CHAR_CHANGE_NAME_X = 3;
	public static final int OFF_CHAR_CHANGE_NAME_Y = 37;
	//キャラ［画像］
	public static final int OFF_CHAR_CHANGE_IMG_X = 90;
	public static final int OFF_CHAR_CHANGE_IMG_Y = 30;
	//キャラ［武器］
	public static final int OFF_CHAR_CHANGE_STATUS_WIDTH = 87;
	public static final int OFF_CHAR_CHANGE_STATUS_HEIGHT = 6;

	//キャラ表示位置
	private static final int OFF_CHAR_INFO = 999999;			//キャラINFO
	private static final int OFF_UNIT_INFO = 999999;
	private static final int OFF_UNIT_LIST = 999999;
	private static final int OFF_ACTION_CHAR_SELECT = 999999;

	//ステータス
	public static final int OFF_ST_X[] = new int[]{
			2,62,
			2,62,
			2,62,
			2,62,
			2,62
	};

	/**
	 * OFF_ST_X and OFF_ST_Y give five rows of two reserve cells, ten in all, with the left column
	 * at x 2, the right at 62 and rows 15 units apart. touchUnit and touchCharChange index them by
	 * reserve position, so the reserve count must not exceed ten.
	 */
	public static final int OFF_ST_Y[] = new int[]{
			51,51,
			66,66,
			81,81,
			96,96,
			111,111
	};

	/**
	 * Hit-box size of one reserve cell, used by touchUnit and touchCharChange.
	 */
	public static final int CHAR_ST_MAX = 4;
	public static final int CHAR_ST_R = 1;
	public static final int CHAR_ST_WIDTH = 57;
	public static final int CHAR_ST_HEIGHT = 13;

	//ユニットリスト
	public static final int UNIT_LIST_MAX = 6;
	public static final int[] UNIT_LIST_X = new int[]{
			4,64,
			4,64,
			4,64,
			4,64,
			4,64
	};
	public static final int[] UNIT_LIST_Y = new int[]{
			57,57,
			72,72,
			87,87,
			102,102,
			117,117
	};

	public static final int UNIT_LIST_SPAN_X = 27;
	public static final int UNIT_LIST_SPAN_Y = 4;

	//変更ボタン
	private static final int CHANGE_BUTTON_R = 3;
	/**
	 * The change button covers x 100 to 118 and y 22 to 29 in layout units; draw paints it there
	 * and touchChangeButton tests the same box scaled by _gsize/2.
	 */
	private static final int CHANGE_BUTTON_WIDTH = 18;
	private static final int CHANGE_BUTTON_HEIGHT = 7;
	private static final int OFF_CHANGE_BUTTON_X = 100;
	private static final int OFF_CHANGE_BUTTON_Y = 22;
	private static final int OFF_CHANGE_BUTTON_NAME_X = 105;
	private static final int OFF_CHANGE_BUTTON_NAME_Y = 27;

	//おまかせボタン
	private static final int RECOMEND_BUTTON_R = 3;
	private static final int RECOMEND_BUTTON_WIDTH = 28;
	private static final int RECOMEND_BUTTON_HEIGHT = 7;
	private static final int OFF_RECOMEND_BUTTON_X = 70;
	private static final int OFF_RECOMEND_BUTTON_Y = 22;
	private static final int OFF_RECOMEND_BUTTON_NAME_X = 75;
	private static final int OFF_RECOMEND_BUTTON_NAME_Y = 27;

	/**
	 * Party-change button shown in ACTION_CHAR_SELECT; with _gsize 4, touchPartyChangeButton
	 * accepts x 170 to 234 and y 44 to 58.
	 */
	private static final int PARTY_CHANGE_BUTTON_WIDTH = 32;
	private static final int PARTY_CHANGE_BUTTON_HEIGHT = 7;
	private static final int OFF_PARTY_CHANGE_BUTTON_X = 85;
	private static final int OFF_PARTY_CHANGE_BUTTON_Y = 22;
	private static final int OFF_PARTY_CHANGE_BUTTON_NAME_X = 88;
	private static final int OFF_PARTY_CHANGE_BUTTON_NAME_Y = 27;

	private static final int RECOMEND_PARTY_WIDTH = 120;
	private static final int RECOMEND_PARTY_HEIGHT = 180;
	private static final int OFF_RECOMEND_PARTY_LIST_BG_X = 0;
	private static final int OFF_RECOMEND_PARTY_LIST_BG_Y = 111;
	private static final int OFF_RECOMEND_PARTY_LIST_NAME_X = 3;
	private static final int OFF_RECOMEND_PARTY_LIST_NAME_Y = 115;

	//パーティラベル
	private static final int OFF_INFO_MAIN_PARTY_LABEL_X = 2;
	private static final int OFF_INFO_MAIN_PARTY_LABEL_Y = 22;
	private static final int OFF_INFO_MAIN_PARTY_LABEL_NAME_X = 3;
	private static final int OFF_INFO_MAIN_PARTY_LABEL_NAME_Y = 26;

	private static final int SUB_PARTY_WIDTH = 120;
	private static final int SUB_PARTY_HEIGHT= 180;
	private static final int OFF_INFO_SUB_PARTY_LABEL_X = 3;
	private static final int OFF_INFO_SUB_PARTY_LABEL_Y = 100;
	private static final int OFF_INFO_SUB_PARTY_LABEL_FILL_X = 0;
	private static final int OFF_INFO_SUB_PARTY_LABEL_FILL_Y = 94;

	/**
	 * Vertical offsets added to OFF_ST_Y for the reserve list: 9 on the member-change screen
	 * (initUnitList, touchCharChange, touchPartyList) and 54 on the selection screen
	 * (initCharSelect, touchUnit).
	 */
	private static final int OFF_UNIT_LIST1_Y = 9;
	private static final int OFF_UNIT_LIST2_Y = 54;

	//コマンドタブ（0:コマンド 1:コンボアーツⅠ 2:コンボアーツⅡ 3:補助）
	private static final int TAB_AREA_WIDTH = 120;
	private static final int TAB_AREA_HEIGHT = 300;
	private static final int OFF_TAB_AREA_X = 0;

	private static final int COMMAND_TAB_WIDTH = 27;
	private static final int COMMAND_TAB_HEIGHT = 18;
	private static final int COMMAND_TAB_R = 1;
	private static final int OFF_COMMAND_TAB_X = 2;
	private static final int OFF_COMMAND_TAB_Y = 42;
	private static final int OFF_COMMAND_TAB_NAME_Y = 46;

	public static final int OFF_COMMAND_LABEL_X = 3;
	public static final int OFF_COMMAND_LABEL_Y = 28;

	public static final int MATERIAL_POWER_MAX = 2;
	public static final int MATERIAL_POWER_WIDTH = 60;
	public static final int MATERIAL_POWER_HEIGHT = 15;
	public static final int OFF_MATERIAL_POWER_MSG_X = 3;
	public static final int OFF_MATERIAL_POWER_MSG_Y = 6;
	public static final int SPAN_MATERIAL_POWER_MSG_X = 27;
	public static final int SPAN_MATERIAL_POWER_MSG_Y = 6;
	public static final int SPAN_MATERIAL_POWER_CHECK_X = 34;
	public static final int SPAN_MATERIAL_POWER_CHECK_Y = -4;
	/**
	 * Each command tab starts 30 units to the right of the previous one, so tab i is at
	 * OFF_COMMAND_TAB_X + i*30 both in initCommandChange and in the tab hit test.
	 */
	private static final int SPAN_COMMAND_TAB_X = 30;
	private static final int SPAN_COMMAND_TAB_NAME_X = 2;

	public static final int POWER_CHECK_R = 3;
	public static final int POWER_CHECK_WIDTH = 18;
	public static final int POWER_CHECK_HEIGHT = 6;


	private static final int CMD_HEIGHT = 18;
	private static final int CMD_WIDTH = 21;
	private static final int CMD_R = 1;
	private static final int CMD_MAX = 4;
	/**
	 * Values of _infoTab, in the order of COMMAND_TAB_NAME. The combo tabs map to combo list
	 * _infoTab-1, so COMBO1 uses list 0 and COMBO2 uses list 1.
	 */
	public static final int INFO_TAB_COMMAND = 0;
	public static final int INFO_TAB_COMBO1 = 1;
	public static final int INFO_TAB_COMBO2 = 2;
	public static final int INFO_TAB_SUPPORT = 3;

	private static final int OFF_CMD_X = 4;
	private static final int OFF_CMD_Y = 121;
	private static final int SPAN_CMD_X = 30;
	private static final int OFF_CMD_NAME_Y = 132;
	private static final int SPAN_CMD_NAME_X = 2;

	/**
	 * Labels drawn on the four command buttons in button order, which matches CMD_COMMAND,
	 * CMD_MEMBER_CHANGE, CMD_EQUIP_CHANGE and CMD_MATERIAL_POWER.
	 */
	private static final String CMD_PLOT_NAME[] = new String[]{
			"コマンド","入替","装備","強化"
	};

	/**
	 * Slot indexes into the _draw arrays, one group per screen. The groups overlap: index 0 is the
	 * party-list background here, the info window in the char-info group and the first command tab
	 * in the command-change group.
	 */
	private static final int DRAW_UNIT_LIST_PARTY_LIST_BG = 0;
	private static final int DRAW_UNIT_LIST_PARTY_LIST_NAME = 1;
	private static final int DRAW_UNIT_LIST_PARTY_LIST_SAVE_NAME = 2;
	private static final int DRAW_UNIT_LIST_START = 3;
	private static final int DRAW_UNIT_LIST_MAX = 4;

	private static final int DRAW_UNIT_INFO_MAIN_WINDOW = 0;
	private static final int DRAW_UNIT_INFO_MAX = 1;
	private static final int DRAW_CHAR_INFO_MAIN_WINDOW = 0;
	private static final int DRAW_CHAR_INFO_CMD_WINDOW = 1;
	private static final int DRAW_CHAR_INFO_CMD_BUTTON = 2;
	private static final int DRAW_CHAR_INFO_CMD_BUTTON2 = 3;
	private static final int DRAW_CHAR_INFO_CMD_BUTTON3 = 4;
	private static final int DRAW_CHAR_INFO_CMD_BUTTON4 = 5;
	private static final int DRAW_CHAR_INFO_CMD_BUTTON_NAME = 6;
	private static final int DRAW_CHAR_INFO_MAX = 7;

	private static final int DRAW_CHAR_CHANGE_MAIN_WINDOW = 0;
	private static final int DRAW_CHAR_CHANGE_MAX = 1;

	private static final int DRAW_CHAR_SELECT_MAIN_PARTY_LABEL = 0;
	private static final int DRAW_CHAR_SELECT_MAIN_PARTY_LABEL_NAME = 1;
	private static final int DRAW_CHAR_SELECT_CHANGE_BUTTON = 2;
	private static final int DRAW_CHAR_SELECT_CHANGE_BUTTON_NAME = 3;
	private static final int DRAW_CHAR_SELECT_SUB_PARTY_LIST_BG = 4;
	private static final int DRAW_CHAR_SELECT_SUB_PARTY_LIST_NAME = 5;
	private static final int DRAW_CHAR_SELECT_UNIT_LIST = 6;
	private static final int DRAW_CHAR_SELECT_MAX = 7;

	private static final int INFO2_WIDTH = 116;
	private static final int INFO2_HEIGHT = 24;
	private static final int INFO2_R = 1;
	private static final int OFF_INFO2_X = 2;
	private static final int OFF_INFO2_Y = 118;

	/**
	 * Indexes returned by touchCmdButton for the four command buttons, from left to right.
	 */
	private static final int CMD_MEMBER_CHANGE = 1;
	private static final int CMD_COMMAND = 0;
	private static final int CMD_EQUIP_CHANGE = 2;
	private static final int CMD_MATERIAL_POWER = 3;

	/**
	 * Slots TAB to TAB4 hold only the x of each tab; draw reads y, width, height and radius from
	 * the DRAW_COMMAND_CHANGE_TAB slot for all four.
	 */
	private static final int DRAW_COMMAND_CHANGE_TAB = 0;
	private static final int DRAW_COMMAND_CHANGE_TAB2 = 1;
	private static final int DRAW_COMMAND_CHANGE_TAB3 = 2;
	private static final int DRAW_COMMAND_CHANGE_TAB4 = 3;
	private static final int DRAW_COMMAND_CHANGE_TAB_NAME = 4;
	private static final int DRAW_COMMAND_CHANGE_HEAD_BG = 5;
	private static final int DRAW_COMMAND_CHANGE_COMMAND_BG = 6;
	private static final int DRAW_COMMAND_CHANGE_SKILL_BG = 7;
	private static final int DRAW_COMMAND_CHANGE_HEAD_MSG1 = 8;
	private static final int DRAW_COMMAND_CHANGE_HEAD_MSG2 = 9;
	private static final int DRAW_COMMAND_CHANGE_COMMAND_MSG = 10;
	private static final int DRAW_COMMAND_CHANGE_SKILL_MSG = 11;
	private static final int DRAW_COMMAND_CHANGE_MAX = 12;

	public static final int OFF_INFO_CHANGE_X = 49;
	public static final int OFF_INFO_CHANGE_Y = 123;

	//OKボタン
	private static final int IMG_BTN_OK_W = 24;
	/**
	 * The OK and back buttons of the char-change screen share this size. touchCharChangeSubmit
	 * places OK 7 units above OFF_INFO_CHANGE_Y and back at it, so the 7-unit-tall boxes stack
	 * edge to edge.
	 */
	private static final int IMG_BTN_OK_H = 7;

	//ガイドメッセージ
	private static final int GUIDE_MSG_WIDTH = 80;
	private static final int GUIDE_MSG_HEIGHT = 14;
	private static final int GUIDE_MSG_R = 1;
	private static final int OFF_GUIDE_MSG_X = 7;
	private static final int SPAN_LOG_ICO_X = 80;
	private static final int SPAN_LOG_ICO_Y = -10;
	private static final int OFF_GUIDE_MSG_Y = 120;
	private static final int SPAN_GUIDE_MSG_Y = 5;
	private static final int SPAN_GUIDE_MSG_NAME_X = 6;
	private static final int SPAN_GUIDE_MSG_NAME_Y = 6;

	public static final int OFF_INFO_CLOSE_X = 49;
	public static final int OFF_INFO_CLOSE_Y = 130;

	private static final int MATERIAL_POWER_INFO1_WIDTH = 116;
	private static final int MATERIAL_POWER_INFO1_HEIGHT = 25;
	public static final int OFF_MATERIAL_POWER_INFO1_X = 2;
	private static final int OFF_MATERIAL_POWER_INFO1_Y = 32;

	private static final int MATERIAL_POWER_INFO2_WIDTH = 116;
	private static final int MATERIAL_POWER_INFO2_HEIGHT = 80;
	private static final int OFF_MATERIAL_POWER_INFO2_X = 2;
	private static final int OFF_MATERIAL_POWER_INFO2_Y = 59;
	public static final int OFF_MATERIAL_POWER_X[] = new int[]{4,62};
	public static final int OFF_MATERIAL_POWER_Y[] = new int[]{115,144};
	/**
	 * touchMaterialPower reads entries 2 to 9 of these status tables and shifts each by
	 * SPAN_MATERIAL_POWER_CHECK_X/Y to place its check box.
	 */
	public static final int OFF_MATERIAL_POWER_INFO_STATUS_X[] = new int[]{6,64,6,64,6,64,6,64,6,64,6};
	public static final int OFF_MATERIAL_POWER_INFO_STATUS_Y[] = new int[]{81,81,81,81,93,93,105,105,117,117,129};

	//サポートコマンド
	private static final int OFF_INFO_COMMAND_GUID1_X = 3;
	private static final int OFF_INFO_COMMAND_GUID1_Y = 64;
	private static final int OFF_INFO_COMMAND_GUID2_X = 3;
	private static final int OFF_INFO_COMMAND_GUID2_Y = 94;

	//ヘッダーメッセージ
	private static final int OFF_INFO_HEAD_TAB_X = 3;
	private static final int OFF_INFO_HEAD_TAB_Y = 34;

	//ヘッダータブ（装備）
	private static final int OFF_EQUIP_TAB_X = 1;
	private static final int SPAN_EQUIP_TAB_X = 20;
	private static final int OFF_EQUIP_TAB_Y = 31;
	private static final int OFF_EQUIP_TAB_NAME_X = 3;
	private static final int OFF_EQUIP_TAB_NAME_Y = 37;
	private static final int EQUIP_TAB_WIDTH = 18;
	private static final int EQUIP_TAB_HEIGHT = 15;
	private static final int EQUIP_TAB_R = 1;

	/**
	 * Card positions in drawEquip. Eight entries exist, but only the first WEAPON_LIST_COUNT (6)
	 * are read per page.
	 */
	private static final int[] OFF_ITEM_X = new int[]{2,62,2,62,2,62,2,62};
	private static final int[] OFF_ITEM_Y = new int[]{78,78,105,105,132,132,159,159};

	//武器リスト
	private static final int WEAPON_LIST_SPAN_X = 25;
	private static final int WEAPON_LIST_SPAN_Y = 6;
	private static final int SPAN_WEAPON_LIST_ICON_X = 42;
	private static final int SPAN_WEAPON_LIST_ICON_Y = -1;
	/**
	 * Text origins of the six list cards; touchEquip also uses them as hit-box corners with
	 * ITEM_WIDTH by ITEM_HEIGHT.
	 */
	private static final int[] WEAPON_LIST_X = new int[]{4,64,4,64,4,64,4,64};
	private static final int[] WEAPON_LIST_Y = new int[]{84,84,111,111,138,138,165,165};

	//前へ・次へボタンサイズ
	private static final int EQUIP_PAGE_BUTTON_WIDTH = 18;
	private static final int EQUIP_PAGE_BUTTON_HEIGHT = 12;

	//開始Frame
	private static final int WAIT_FRAME = 12;
	//移動マージン
	private static final int MOVE_MARGIN = 60;

	//コマンド変更
	public static final int CHANGE_TYPE_NONE = 0;
	public static final int CHANGE_TYPE_NEW_CMD = 1;
	public static final int CHANGE_TYPE_CMD_CHG_0 = 2;
	public static final int CHANGE_TYPE_CMD_CHG_1 = 3;
	public static final int CHANGE_TYPE_CMD_CHG_2 = 4;

	//コマンド変更CHG_0
	public static final int[] MOVE_CMD_CHG_0_X = new int[]{30,30,30,26,20,16,12,8,2,0,0,0,0};
	/**
	 * Per-frame offsets for the swap animations, indexed by _initFrame after its increment, so
	 * entries 1 to 12 are read and the final 0,0 leaves the item at rest. Each table needs at
	 * least WAIT_FRAME+1 entries.
	 */
	public static final int[] MOVE_CMD_CHG_0_Y = new int[]{2,5,9,9,9,9,9,9,9,9,5,2,0};

	//コマンド変更CHG_1
	public static final int[] MOVE_CMD_CHG_1_X = new int[]{17,17,17,13,11,7,5,3,1,0,0,0,0};
	public static final int[] MOVE_CMD_CHG_1_Y = new int[]{2,5,9,9,9,9,9,9,9,9,5,2,0};

	//コマンド変更CHG_2
	public static final int[] MOVE_CMD_CHG_2_X = new int[]{17,17,17,13,11,7,5,3,1,0,0,0,0};
	public static final int[] MOVE_CMD_CHG_2_Y = new int[]{2,5,9,9,9,9,9,9,9,9,5,2,0};

	//装備種類
	public static final String[] EQUIP_TAB_NAME = new String[]{
			"武器","防具","指輪","護符","前へ","次へ"
	};
	/**
	 * Tab captions indexed by _infoTab; draw shows only the first getCommandTabListCount(stage) of
	 * them.
	 */
	private static final String COMMAND_TAB_NAME[] = {
			"コマンド","コンボⅠ","コンボⅡ","補助"
	};


	/**
	 * Equip header positions: indexes 0 to 3 are the kind tabs named in EQUIP_TAB_NAME, and 4 and
	 * 5 are the page buttons. WEAPON_TAB_COUNT spans both groups, while WEAPON_TYPE_COUNT covers
	 * only the kinds.
	 */
	public static final int WEAPON_TAB_COUNT = 6;		//武器タブ表示数
	public static final int WEAPON_LIST_COUNT = 6;		//武器リスト表示数
	public static final int WEAPON_TYPE_COUNT = 4;		//武器種類

	private static final int ITEM_R = 1;
	private static final int ITEM_WIDTH = 56;
	private static final int ITEM_HEIGHT = 24;

	public static final int OFF_INFO_WEAPON_X[] = new int[]{6,6,64,64};
	public static final int OFF_INFO_WEAPON_Y[] = new int[]{61,70,61,70};
	public static final int OFF_INFO_X = 2;
	public static final int OFF_INFO_Y = 32;
	public static final int INFO_R = 1;
	public static final int INFO_WIDTH = 116;
	public static final int INFO_HEIGHT = 80;
	private static final int INFO_TAB_R = 1;
	private static final int INFO_TAB_WIDTH = 117;
	private static final int INFO_TAB_HEIGHT = 7;
	public static final int EQUIP_WEAPON_R = 1;
	public static final int EQUIP_WEAPON_WIDTH = 116;
	public static final int EQUIP_WEAPON_HEIGHT = 24;
	public static final int PARTY_LIST_R = 1;
	public static final int PARTY_LIST_WIDTH = 56;
	public static final int PARTY_LIST_HEIGHT = 13;
	private static final int PARTY_LABEL_R = 1;
	private static final int PARTY_LABEL_WIDTH = 56;
	private static final int PARTY_LABEL_HEIGHT = 6;
	public static final int OFF_PARTY_LIST_X = 2;
	public static final int OFF_PARTY_LIST_Y = 111;
	/**
	 * The saved-party list in touchPartyList has two button columns 60 units apart and rows 15
	 * units apart.
	 */
	public static final int SPAN_PARTY_LIST_X = 60;
	public static final int SPAN_PARTY_LIST_Y = 15;
	public static final int SPAN_PARTY_LIST_IMG_X = 12;
	public static final int SPAN_PARTY_LIST_IMG_Y = 2;
	public static final int OFF_INFO_WEAPON_WIDTH = 108;
	public static final int OFF_INFO_WEAPON_HEIGHT = 5;
	public static final int OFF_INFO_STATUS_WIDTH = 108;
	public static final int OFF_INFO_STATUS_HEIGHT = 5;
	public static final int[] OFF_INFO_STATUS_X = new int[]{
		6,64,6,64,6,64,6,64,6,64,6
	};
	public static final int[] OFF_INFO_STATUS_Y = new int[]{
		79,79,78,78,87,87,96,96,105,105,105
	};
	public static final int OFF_INFO_LABEL_X = 6;
	public static final int OFF_INFO_DATA1_X = 9;
	public static final int OFF_INFO_MSG_X = 9;

	public static final int OFF_INFO_LABEL_Y = 40;
	public static final int OFF_INFO_LABEL2_X = 52;
	public static final int OFF_INFO_LABEL3_X = 90;
	public static final int OFF_INFO_LABEL2_Y = 40;
	public static final int OFF_INFO_LABEL3_Y = 32;
	public static final int OFF_INFO_DATA1_Y = 69;
	public static final int OFF_INFO_MSG_Y = 46;

	public static final int OFF_INFO_COMMAND_X = 19;
	public static final int OFF_INFO_COMMAND_Y = 123;

	public static final int OFF_EQUIP_WEAPON_X = 2;
	public static final int OFF_EQUIP_WEAPON_ICON_X = 90;
	public static final int OFF_EQUIP_WEAPON_IMAGE_X = 2;
	public static final int OFF_EQUIP_WEAPON_ICON_Y = 54;
	public static final int OFF_EQUIP_WEAPON_IMAGE_Y = 48;
	public static final int OFF_EQUIP_WEAPON_Y = 51;
	public static final int OFF_EQUIP_WEAPON_NAME_X = 27;
	public static final int OFF_EQUIP_WEAPON_NAME_Y = 58;
	public static final int SPAN_EQUIP_WEAPON_NAME_Y = 6;



	/**
	 * Only stores the scale; init sets the counts and tutorial state that update and draw read.
	 */
	public MemberView(int gsize){
		_gsize = gsize;
	}

	//初期化
	public void init(UnitData unitData,QuestData quest,PlayerData player,SoundData sound){

		// Called on each entry to the screen: it restarts at ACTION_START, caches the party and
		// reserve sizes and calls unitData.initChar. Only one tutorial is tracked per visit,
		// chosen by stage: stage 3 or lower reads quest 1, 4 to 6 reads quest 4, and 7 to 10 reads
		// quest 7. Above stage 10 all three stay -1, so no hint arrow or congratulation box
		// appears.
		int stage = player.getStageNo();
		_action = ACTION_START;
		_init = 1;

		_charCount = unitData.getCharCount();
		_unitCount = unitData.getUnitListCount();
		unitData.initChar();

		_tutorial02Clear = -1;
		_tutorial04Clear = -1;
		_tutorial06Clear = -1;

		if(stage <= 3){
			_tutorial02Clear = quest.getQuestFlg(1);
		}else if(stage <= 6){
			_tutorial04Clear = quest.getQuestFlg(4);

		}else if(stage <= 10){
			_tutorial06Clear = quest.getQuestFlg(7);
		}

		//チュートリアルクリアフラグ保存用
		_tutorial02Flg = _tutorial02Clear;
		// These copies, taken after the quest lookup, are the baseline. Once a handler sets a
		// Clear value to 1, the pair differs for the rest of the visit.
		_tutorial04Flg = _tutorial04Clear;
		_tutorial06Flg = _tutorial06Clear;
	}

	//更新
	public int update(int keyFlg,int touchX,int touchY,PlayerData player,UnitData unitData,QuestData quest,SoundData sound){
		// Runs one frame. On an ENTER tap the order matters: header menu ids above 100 are
		// returned at once; next, the congratulation box sends the player to stage select; next,
		// in the five states that show it, the change button cycles the character and ends the
		// frame. Only then does the state's own handler see the tap. Returns a menu id,
		// MainView.INIT_STAGE_SELECT, INIT_KEY_RESET or INIT_NORMAL.
		_key = keyFlg;
		_touchX = touchX;
		_touchY = touchY;

		_naviFrame++;
		if(_naviFrame>10000){
			_naviFrame = 0;
		}
		_navi = _naviFrame%20>10;

		// The global tap checks run before the per-state dispatch, so they win over whatever lies
		// beneath them.
		if(_key==MainView.KEY_ENTER){
			//メニューチェック
			int menuId = MainView.touchMenu(_gsize, _touchX, _touchY);
			if(menuId>100){
				return menuId;
			}
			//ガイドチェック
			if(touchGuide()){
				return MainView.INIT_STAGE_SELECT;
			}

			// Only these five states draw the change button. Returning here stops the same tap
			// from also reaching the state's handler.
			if(_action == ACTION_CHAR_INFO || _action==ACTION_COMMAND_CHANGE || _action == ACTION_UNIT_LIST || _action == ACTION_EQUIP_CHANGE || _action == ACTION_MATERIAL_POWER){
				if(touchChangeButton(unitData,sound)){
					return INIT_KEY_RESET;
				}
			}
		}

		// Entering the selection screen starts the list 720/(_gsize/2) to the side, and it slides
		// in by _marginX per frame during ACTION_CHAR_SELECT_WAIT. With _gsize 4 that is 360 in 12
		// steps of 30.
		if(_action==ACTION_START){
			//開始
			_initFrame = 0;
			_marginX = MOVE_MARGIN/(_gsize/2);
			_moveX = 720/(_gsize/2);
			_action = ACTION_CHAR_SELECT_WAIT;
			initCharSelect();
			// A tap on this first frame is reported as consumed even though only the state
			// changed.
			if(_key==MainView.KEY_ENTER){
				return INIT_KEY_RESET;
			}
		}else if(_action == ACTION_CHAR_SELECT_WAIT){
			//セレクトタイプ開始待ち
			if(updateFrame()){
				_action = ACTION_CHAR_SELECT;
				_moveX = 0;
				_moveY = 0;
			}
			if(_key==MainView.KEY_ENTER){
				return INIT_KEY_RESET;
			}
		}else if(_action==ACTION_CHAR_SELECT){
			//セレクト
			//サブ一覧
			if(_key==MainView.KEY_ENTER){
				// Tap priority on the selection screen is party slot, then reserve cell, then
				// party-change button. Any ENTER here returns INIT_KEY_RESET, even when nothing
				// was hit.
				if(touchChar(sound)){
					_action = ACTION_CHAR_INFO;
					initCharInfo();
				}else if(touchUnit(sound)){
					_action = ACTION_UNIT_INFO;
					initUnitInfo();
				}else if(touchPartyChangeButton(sound)){
					// Party change always starts by replacing slot 0; the change button can then
					// cycle the slot while the list is open.
					_charNo = 0;
					_action = ACTION_UNIT_LIST_WAIT;
					initUnitList();
				}
				return INIT_KEY_RESET;
			}
		}else if(_action==ACTION_CHAR_INFO){//セレクトINFO
			//コマンドタブ
			if(_key==MainView.KEY_ENTER){
				// A command button may move to another state; INIT_KEY_RESET is returned whether
				// or not a button was hit.
				touchCmd(sound);
				return INIT_KEY_RESET;
			}
		}else if(_action==ACTION_UNIT_LIST_WAIT){
			//セレクトタイプ開始待ち
			if(updateFrame()){
				_action = ACTION_UNIT_LIST;
				_moveX = 0;
				_moveY = 0;
			}
			if(_key==MainView.KEY_ENTER){
				return INIT_KEY_RESET;
			}
		}else if(_action == ACTION_UNIT_LIST){
			//メンバー変更
			if(_key==MainView.KEY_ENTER){
				// A reserve cell completes the change and restarts the selection screen. Otherwise
				// the tap goes to the saved-party buttons, which keep the list open.
				if(touchCharChange(unitData,sound)){
					_action = ACTION_START;
				}else{
					touchPartyList(unitData,player,sound);
				}
				return INIT_KEY_RESET;
			}
		}else if(_action==ACTION_CHAR_CHANGE){
			//キャラ変更完了
			if(_key==MainView.KEY_ENTER){
				// OK and back both return true and go back to ACTION_START; only OK alters the
				// party.
				if(touchCharChangeSubmit(unitData,sound)){
					_action = ACTION_START;
				}
				return INIT_KEY_RESET;
			}
		}else if(_action == ACTION_UNIT_INFO){
			if(_key==MainView.KEY_ENTER){
				// Any tap closes the reserve-unit info and replays the selection slide.
				_action = ACTION_START;
				sound.playSound(0);
				return INIT_KEY_RESET;
			}
		}else if(_action == ACTION_COMMAND_CHANGE){
			if(_key==MainView.KEY_ENTER){
				// Any reorder, addition, tab switch or support clear starts a WAIT_FRAME-long
				// animation. The slide setup repeats the one in ACTION_START so updateFrame can
				// reuse it, and the _changeType chosen by the handler selects the path.
				if(touchCommandChange(player,unitData,quest,sound)){
					_initFrame = 0;
					_marginX = MOVE_MARGIN/(_gsize/2);
					_moveX = 720/(_gsize/2);
					_action = ACTION_COMMAND_CHANGE_WAIT;
				}
				return INIT_KEY_RESET;
			}
		}else if(_action == ACTION_COMMAND_CHANGE_WAIT){
			//コマンド変更アニメーション待ち
			if(updateFrame()){
				_action = ACTION_COMMAND_CHANGE;
				_moveX = 0;
				_moveY = 0;
				// Resetting _changeType here means a later tab switch or clear runs with
				// CHANGE_TYPE_NONE, which pins _moveX to 0 in updateFrame.
				_changeType = CHANGE_TYPE_NONE;
			}
			if(_key==MainView.KEY_ENTER){
				return INIT_KEY_RESET;
			}
		}else if(_action ==ACTION_MATERIAL_POWER){
			//強化素材
			if(_key==MainView.KEY_ENTER){
				touchMaterialPower(player,unitData,quest,sound);
				return INIT_KEY_RESET;
			}
		}else if(_action == ACTION_EQUIP_CHANGE){
			if(_key == MainView.KEY_ENTER){
				// The RECOMEND button is checked first; a miss falls through to the item cards and
				// the equipment header.
				if(!touchRecomendButton(player,unitData,quest,sound)){
					touchEquip(player,unitData,sound);
				}
				return INIT_KEY_RESET;
			}
		}
		return INIT_NORMAL;
	}

	//更新
	private boolean updateFrame(){
		// Advances a wait state by one frame and reports true once WAIT_FRAME frames have passed;
		// the call that returns true changes nothing else. Calls 1 to 12 raise _initFrame from 0
		// to 12, each subtracting _marginX, and call 13 returns true. Callers must reset
		// _initFrame, _moveX and _marginX before the first call.
		boolean ret = false;
		if(_initFrame<WAIT_FRAME){
			_moveX -= _marginX;
			_initFrame++;
			// In the command-change wait, the slide is replaced: NONE pins _moveX to 0, NEW_CMD
			// keeps the plain slide, and the CHG types read their tables at the already
			// incremented _initFrame, so indexes 1 to 12.
			if(_action == ACTION_COMMAND_CHANGE_WAIT){
				if(_changeType==CHANGE_TYPE_NONE){
					_moveX = 0;
				}else if(_changeType==CHANGE_TYPE_NEW_CMD){

				}else if(_changeType==CHANGE_TYPE_CMD_CHG_0){
					_moveX = MOVE_CMD_CHG_0_X[_initFrame];
					_moveY = MOVE_CMD_CHG_0_Y[_initFrame];
				}else if(_changeType==CHANGE_TYPE_CMD_CHG_1){
					_moveX = MOVE_CMD_CHG_1_X[_initFrame];
					_moveY = MOVE_CMD_CHG_1_Y[_initFrame];
				}else if(_changeType==CHANGE_TYPE_CMD_CHG_2){
					_moveX = MOVE_CMD_CHG_2_X[_initFrame];
					_moveY = MOVE_CMD_CHG_2_Y[_initFrame];
				}
			}

		}else{
			ret = true;
		}
		return ret;
	}



	//ガイド［タップチェック］
	/**
	 * The guide box only counts as a touch while a tutorial clear is pending, which is the same
	 * condition under which draw shows the message.
	 */
	private boolean touchGuide(){
		// The box starts at 7,120 and is 80 by 14 in layout units, the same box drawLogWin2 paints
		// at OFF_GUIDE_MSG. With _gsize 4 it covers x 14 to 174 and y 240 to 268.
		int x = (OFF_GUIDE_MSG_X*_gsize)/2;
		int y = (OFF_GUIDE_MSG_Y*_gsize)/2;
		int w = (GUIDE_MSG_WIDTH*_gsize)/2;
		int h = (GUIDE_MSG_HEIGHT*_gsize)/2;
		//タッチ判定
		if(_touchX>=x && _touchX<=x+w &&
			_touchY>=y && _touchY<=y+h &&
			(_tutorial02Flg!=_tutorial02Clear ||
			 _tutorial04Flg!=_tutorial04Clear ||
			 _tutorial06Flg!=_tutorial06Clear)){
			return true;
		}
		return false;
	}

	//キャラ［タップチェック］
	private boolean touchChar(SoundData sound){
		// Tests the four party slots from left to right. Slots at or beyond _charCount are
		// ignored, so tapping an empty slot returns false and update goes on to the reserve and
		// party-change checks. With _gsize 4 the area starts at 4,64 and each slot is 52 by 120;
		// slot 1 starts at x 64.
		boolean touch = false;
		int x = _touchX;
		int y = _touchY;

		//開始座標
		int sx = _gsize*OFF_CHAR_X/2;
		int sy = _gsize*OFF_CHAR_Y/2;

		//サイズ
		int sw = _gsize*CHAR_WIDTH/2;
		int sh = _gsize*CHAR_HEIGHT/2;

		int ox = 0;
		int oy = 0;
		for(int c = 0;c < CHAR_MAX;c ++){
			ox = sx+(c*SPAN_CHAR_X*_gsize)/2;
			oy = sy;
			if(x>=ox && x<=ox+sw){
				if(y>=oy && y<=oy+sh){
					if(c<_charCount){
						_charNo = c;
						sound.playSound(0);
						touch = true;
						break;
					}
				}
			}
		}
		return touch;
	}

	//キャラ［タップチェック］
	private boolean touchUnit(SoundData sound){
		// Tests reserve cells in the selection screen's layout, with rows shifted down by
		// OFF_UNIT_LIST2_Y. With _gsize 4, cell 3 spans x 124 to 238 and y 240 to 266. The first
		// match sets _unitNo and plays sound 0.
		boolean touch = false;
		int x = _touchX;
		int y = _touchY;

		//サイズ
		int sw = _gsize*CHAR_ST_WIDTH/2;
		int sh = _gsize*CHAR_ST_HEIGHT/2;

		int oy = 0;
		int sx = 0;
		for(int c = 0;c < _unitCount;c ++){
			sx = OFF_ST_X[c]*_gsize/2;
			oy = (OFF_ST_Y[c]+OFF_UNIT_LIST2_Y)*_gsize/2;

			if(x>=sx && x<=sx+sw){
				if(y>=oy && y<=oy+sh){
					_unitNo = c;
					sound.playSound(0);
					touch = true;
					break;
				}
			}
		}
		return touch;
	}
	//切替ボタン［タップチェック］
	private boolean touchChangeButton(UnitData unit,SoundData sound){
		// Starts true and is cleared on any miss. A hit advances _charNo with wrap-around; with 3
		// members, 2 becomes 0. In a combo tab, comboInit then runs so the new character has the
		// lists that draw and touchCommandChange expect.
		boolean touch = true;
		int x = _touchX;
		int y = _touchY;

		//開始座標
		int sx = _gsize*OFF_CHANGE_BUTTON_X/2;
		int sy = _gsize*OFF_CHANGE_BUTTON_Y/2;
		//サイズ
		int sw = _gsize*CHANGE_BUTTON_WIDTH/2;
		int sh = _gsize*CHANGE_BUTTON_HEIGHT/2;

		if(x>=sx && x<=sx+sw){
			if(y>=sy && y<=sy+sh){
				_charNo+=1;
				if(_charNo>=_charCount){
					_charNo = 0;
				}
				if(_infoTab==INFO_TAB_COMBO1 || _infoTab==INFO_TAB_COMBO2){
					comboInit(unit);
				}
				sound.playSound(0);
			}else{
				touch = false;
			}
		}else{
			touch = false;
		}
		return touch;
	}

	//パーティチェンジ［タップチェック］
	private boolean touchPartyChangeButton(SoundData sound){
		// Only reports the hit and plays sound 0; update chooses the state and the slot.
		boolean touch = false;
		int x = _touchX;
		int y = _touchY;

		//開始座標
		int sx = _gsize*OFF_PARTY_CHANGE_BUTTON_X/2;
		int sy = _gsize*OFF_PARTY_CHANGE_BUTTON_Y/2;
		//サイズ
		int sw = _gsize*PARTY_CHANGE_BUTTON_WIDTH/2;
		int sh = _gsize*PARTY_CHANGE_BUTTON_HEIGHT/2;

		if(x>=sx && x<=sx+sw){
			if(y>=sy && y<=sy+sh){
				sound.playSound(0);
				touch = true;
			}
		}
		return touch;
	}

	//コマンド［タップチェック］
	private int touchCmdButton(){
		// Returns the index of the command button under the touch, or -1. Button i starts at
		// OFF_CMD_X + i*SPAN_CMD_X, the same x that initCharInfo stores. With _gsize 4, button 2
		// spans x 128 to 170 and y 242 to 278.
		int x = _touchX;
		int y = _touchY;
		int i = -1;
		//開始座標
		int sx = _gsize*OFF_CMD_X/2;
		int sy = _gsize*OFF_CMD_Y/2;
		//サイズ
		int sw = _gsize*CMD_WIDTH/2;
		int sh = _gsize*CMD_HEIGHT/2;

		int ox = 0;
		for(i = 0;i < CMD_MAX;i++){
			ox = sx+(i*SPAN_CMD_X*_gsize/2);
			if(x>=ox && x<=ox+sw){
				if(y>=sy && y<=sy+sh){
					return i;
				}
			}
		}
		return -1;
	}

	//コマンド［タップチェック］
	private boolean touchCmd(SoundData sound){
		// Maps a command button to its screen and runs that screen's init before draw reads its
		// slots, playing sound 0 for any accepted button. Member change keeps the current _charNo,
		// unlike the party-change button, which starts at slot 0. Command change always opens the
		// command tab with no animation pending. Equipment opens on page 0 of the last chosen
		// kind.
		boolean touch = false;
		int index = touchCmdButton();

		if(index>=0){
			if(index == CMD_MEMBER_CHANGE){
				//コマンド［メンバー変更］
				_action = ACTION_UNIT_LIST_WAIT;
				initUnitList();
			}else if(index == CMD_COMMAND){
				//コマンド［コマンド入替］
				_infoTab = INFO_TAB_COMMAND;
				_action = ACTION_COMMAND_CHANGE;
				_changeType = CHANGE_TYPE_NONE;
				initCommandChange();
			}else if(index == CMD_EQUIP_CHANGE){
				//コマンド［装備品変更］
				_pageNo = 0;
				_action = ACTION_EQUIP_CHANGE;
				initEquipChange();
			}else if(index == CMD_MATERIAL_POWER){
				//コマンド［強化素材］
				_action = ACTION_MATERIAL_POWER;
				initMaterialPower();
			}else{
				return touch;
			}
			sound.playSound(0);
			touch = true;
		}
		return touch;
	}

	//キャラ変更［タップチェック］
	private boolean touchCharChange(UnitData unitData,SoundData sound){
		// Tests reserve cells in the member-change layout, with rows shifted by OFF_UNIT_LIST1_Y.
		// A hit either swaps party slot _charNo with that reserve unit, or, when _charNo is at or
		// past _charCount, places the unit there and shifts the cached counts; either way it plays
		// sound 2. Returning true sends update back to ACTION_START.
		boolean touch = false;
		int x = _touchX;
		int y = _touchY;

		//開始座標
		int sx = OFF_ST_X[0]*_gsize/2;
		int sy = (OFF_ST_Y[0]+OFF_UNIT_LIST1_Y)*_gsize/2;
		//サイズ
		int sw = _gsize*CHAR_ST_WIDTH/2;
		int sh = _gsize*CHAR_ST_HEIGHT/2;

		int ox = 0;
		int oy = 0;
		for(int c = 0;c < _unitCount;c ++){
			ox = OFF_ST_X[c]*_gsize/2;
			oy = (OFF_ST_Y[c]+OFF_UNIT_LIST1_Y)*_gsize/2;
			if(x>=ox && x<=ox+sw){
				if(y>=oy && y<=oy+sh){
					_changeCharNo = c;
					if(_charNo<_charCount){
						unitData.changeMember(_charNo,_changeCharNo);
					}else{
						unitData.setMember(_charNo,_changeCharNo);
						_charCount++;
						_unitCount--;
					}
					sound.playSound(2);
					touch = true;
					break;
				}
			}
		}
		return touch;
	}

	//パーティリスト変更［タップチェック］
	private boolean touchPartyList(UnitData unitData,PlayerData player,SoundData sound){
		// Only active when the reserve list is non-empty, the same condition under which draw
		// shows the saved-party panel. There are three rows of two buttons. The left button of row
		// c calls changeMemberPartyList under the label for switching to the listed party; the
		// right button calls updatePartyList under the label for saving the current party. With
		// _gsize 4, row 1 spans y 270 to 296, with the left button at x 4 to 116 and the right at
		// x 124 to 236.
		boolean touch = false;
		int x = _touchX;
		int y = _touchY;

		//開始座標
		int sx = OFF_PARTY_LIST_X*_gsize/2;
		int sy = _gsize*OFF_UNIT_LIST1_Y/2+OFF_PARTY_LIST_Y;
		//サイズ
		int sw = _gsize*PARTY_LIST_WIDTH/2;
		int sh = _gsize*PARTY_LIST_HEIGHT/2;

		int ox = 0;
		int oy = 0;

		//リスト
		if(unitData.getUnitListCount()>0){
			for(int c = 0;c < 3;c++){
				ox = OFF_PARTY_LIST_X*_gsize/2;
				oy = (OFF_PARTY_LIST_Y+OFF_UNIT_LIST1_Y+c*SPAN_PARTY_LIST_Y)*_gsize/2;
				if(x>=ox && x<=ox+sw){
					if(y>=oy && y<=oy+sh){
						unitData.changeMemberPartyList(c,player);
						sound.playSound(2);
						touch = true;

						return touch;
					}
				}

				ox = OFF_PARTY_LIST_X*_gsize/2+(SPAN_PARTY_LIST_X*_gsize/2);
				oy = (OFF_PARTY_LIST_Y+OFF_UNIT_LIST1_Y+c*SPAN_PARTY_LIST_Y)*_gsize/2;
				if(x>=ox && x<=ox+sw){
					if(y>=oy && y<=oy+sh){
						unitData.updatePartyList(c,player);
						sound.playSound(2);
						touch = true;

						return touch;
					}
				}
			}
		}
		return touch;
	}

	//コマンド変更［タップチェック］
	private boolean touchCommandChange(PlayerData player,UnitData unitData,QuestData quest,SoundData sound){
		// Handles a tap on the command editor in this priority order: the support clear button,
		// the filled slots of the current tab (reorder), the skill grid (add or overwrite), then
		// the tabs. Every box is 18 by 18 layout units; slot and skill column c start at x 2+c*19,
		// slots at y 67 and skill rows at y 97+row*21. True means something changed and update
		// starts the animation; refused taps play sound 1 and return false.
		boolean touch = false;
		int x = _touchX;
		int y = _touchY;

		//開始座標
		int sx = 21*_gsize/2;
		int sy = 67*_gsize/2;
		//サイズ
		int sw = _gsize*18/2;
		int sh = _gsize*18/2;


		int ox = 0;
		int oy = 0;

		int level = unitData.getLevel(_charNo);

		//コンボクエストフラグ
		int comboLv = 0;
		//シンプルコマンド
		int count = 1;
		// count is the number of filled slots in the current tab: the command list by default, the
		// tab's combo list for COMBO1 and COMBO2, or the support list.
		count = unitData.getCmdCount(_charNo);

		//タブごとの登録数
		if(_infoTab == INFO_TAB_COMBO1 || _infoTab == INFO_TAB_COMBO2){
			count = unitData.getComboListCount(_charNo, _infoTab-1);
		}else if(_infoTab == INFO_TAB_SUPPORT){
			count = unitData.getSupportCount(_charNo);
			//補助リストをクリア
			{
				//開始座標
				int ssx = (97)*_gsize/2;
				int ssy = (67)*_gsize/2;
				//サイズ
				int ssw = _gsize*18/2;
				int ssh = _gsize*18/2;
				if(x>=ssx && x<=ssx+ssw){
					if(y>=ssy && y<=ssy+ssh){
						if(count > 0){
							unitData.setSupportCount(_charNo, 0);
							sound.playSound(4);
							touch = true;
							return touch;
						}
					}
				}
			}
		}
		int unitNo = unitData.getUnitType(_charNo);
		// The combo tutorial quest and command come from per-unit-type tables, so unitNo here is a
		// unit type, not a party slot.
		int questNo = QuestData.TUTORIAL_COMBO_QUEST[unitNo];
		int cmdNo = QuestData.TUTORIAL_COMBO_CMD_NO[unitNo];
		// A questNo of -1 means this unit type has no combo tutorial. comboLv is then forced to 1,
		// so the quest updates below never run with -1.
		if(questNo>-1){
			comboLv = quest.getQuestFlg(questNo);
		}else{
			comboLv = 1;
		}

		//登録済みコマンドの並び替え
		for(int c = 0;c < count;c++){
			ox = (2+c*19)*_gsize/2;
			oy = 67*_gsize/2;
			if(x>=ox && x<=ox+sw){
				if(y>=oy && y<=oy+sh){
					if(_infoTab == INFO_TAB_COMMAND){
						// In the command tab, slot 0 is fixed and lists of fewer than 3 entries
						// are not reordered, so those taps are refused with sound 1.
						if(c == 0 || count<3){
							sound.playSound(1);
							return touch;
						}
						// Slot 1 swaps with the last slot, and any later slot swaps with the one
						// before it. With 4 commands, tapping slot 1 swaps slots 1 and 3 (CHG_0),
						// and tapping slot 3 swaps slots 3 and 2 (CHG_1, _changeNo 2).
						if(c <= 1){
							if(count>3){
								//既存コマンドと入替
								unitData.changeCommandList(_charNo, c, count-1);
								_changeType = CHANGE_TYPE_CMD_CHG_0;
								_changeNo = c;
							}else{
								//既存コマンドと入替
								unitData.changeCommandList(_charNo, c, count-1);
								_changeType = CHANGE_TYPE_CMD_CHG_1;
								_changeNo = c;
							}
						}else{
							//既存コマンドと入替
							unitData.changeCommandList(_charNo, c, c-1);
							//変更タイプ
							_changeType = CHANGE_TYPE_CMD_CHG_1;
							_changeNo = c-1;
						}
						//チュートリアルクリア
						if(_tutorial04Clear==0 && unitNo == 1){
							quest.setQuestNum(4, 1);
							quest.setQuestFlg(4, QuestData.QF_OK);
							_tutorial04Clear = 1;
						}
					}else if(_infoTab == INFO_TAB_COMBO1 || _infoTab == INFO_TAB_COMBO2){
						//既存コマンドと入替
						if(c <= 0){
							unitData.changeComboList(_charNo, _infoTab-1, c, count-1);
							if(count>2){
								//既存コマンドと入替
								_changeType = CHANGE_TYPE_CMD_CHG_0;
								_changeNo = c;
							}else{
								//既存コマンドと入替
								_changeType = CHANGE_TYPE_CMD_CHG_1;
								_changeNo = c;
							}
						}else{
							//既存コマンドと入替
							unitData.changeComboList(_charNo, _infoTab-1, c, c-1);
							//変更タイプ
							_changeType = CHANGE_TYPE_CMD_CHG_1;
							_changeNo = c-1;
						}

						//クエストチェック
						if(comboLv<1){
							if(unitData.chkComboList(_charNo, 0, cmdNo)){
								quest.setQuestNum(questNo, 1);
								quest.setQuestFlg(questNo, QuestData.QF_OK);
							}
						}
					}else if(_infoTab == INFO_TAB_SUPPORT){
						// Support follows the combo rule, but the animation is set up only when at
						// least two entries exist, and it always animates from slot 0; with a
						// single entry, _changeType stays NONE.
						if(c<=0){
							//既存コマンドと入替
							unitData.changeSupportList(_charNo, c, count-1);
						}else{
							//既存コマンドと入替
							unitData.changeSupportList(_charNo, c, c-1);
						}
						if(count>=2){
							//既存コマンドと入替
							_changeType = CHANGE_TYPE_CMD_CHG_1;
							_changeNo = 0;
						}
					}
					sound.playSound(4);
					touch = true;
					break;
				}
			}
		}

		//スキル一覧チェック
		if(!touch){
			// Skills are laid out six per row in up to three rows and numbered skillNo in reading
			// order; both loops stop at skillCount, so empty cells never match.
			int skillCount = unitData.getSkillCount(_charNo);
			int skillNo = 0;
			//縦3段 横6
			for(int row = 0;row < 3 && skillNo < skillCount;row++){
				for(int c = 0;c < 6 && skillNo < skillCount;c++,skillNo++){
					ox = (2+c*19)*_gsize/2;
					oy = (97+row*21)*_gsize/2;
					// The level and rank lookups are indexed by the column c, while skillNo,
					// counted across rows, is the value that gets registered.
					int skillLevel = UnitInfo.UNIT_SKILL_LEVEL[unitNo][c];
					int skillRank = unitData.getSkillRank(_charNo, c);
					if(x>=ox && x<=ox+sw){
						if(y>=oy && y<=oy+sh){
							//習得レベル未満
							if(level<skillLevel){
								sound.playSound(1);
								return touch;
							}
							//コマンド登録
							if(_infoTab== INFO_TAB_COMMAND){
								// The command list grows up to 4 entries; once it is full, the new
								// skill overwrites the last slot. A count of 2 appends at slot 2
								// and makes the count 3; a count of 4 replaces slot 3.
								if(count<4){
									//可変（第四でフィックス）
									unitData.setCmdCount(_charNo, count+1);
									//コマンド追加
									unitData.setCommandList(_charNo, count, skillNo);
									_changeNo = count;
								}else{
									//コマンド上書き（第四枠に）
									unitData.setCommandList(_charNo, count-1, skillNo);
									_changeNo = count-1;
								}
							}else if(_infoTab== INFO_TAB_COMBO1 || _infoTab== INFO_TAB_COMBO2){
								// Combo tabs accept column 0 at any rank and other columns only at
								// rank 2 or higher. A list holds up to 3 entries, after which the
								// last one is overwritten.
								if(c > 0 && skillRank < 2){
									sound.playSound(1);
									return touch;
								}
								if(count<3){
									unitData.setComboListCount(_charNo, _infoTab-1, count+1);
									//コマンド追加
									unitData.setComboList(_charNo, _infoTab-1, count, skillNo);
									_changeNo = count;
								}else{
									unitData.setComboList(_charNo, _infoTab-1, count-1, skillNo);
									_changeNo = count-1;
								}
								if(comboLv<1){
									if(unitData.chkComboList(_charNo, 0, cmdNo)){
										//Quest更新
										quest.setQuestNum(questNo, 1);
										quest.setQuestFlg(questNo, QuestData.QF_OK);
									}
								}
							}else if(_infoTab== INFO_TAB_SUPPORT){
								// Support needs rank 4 for columns past 0, refuses a skill already
								// in the list and holds at most 2 entries, overwriting the second
								// when full.
								if(c > 0 && skillRank < 4){
									sound.playSound(1);
									return touch;
								}
								//重複不可
								if(count>=1 && unitData.chkSupportList(_charNo, skillNo)){
									sound.playSound(1);
									return touch;
								}
								if(count<2){
									unitData.setSupportCount(_charNo, count+1);
									//コマンド追加
									unitData.setSupportList(_charNo, count, skillNo);
									_changeNo = count;
								}else{
									//サポートコマンド上書き（最終枠に）
									unitData.setSupportList(_charNo, count-1, skillNo);
									_changeNo = count-1;
								}
							}
							// NEW_CMD makes updateFrame keep the plain slide; _changeNo marks the
							// slot that received the skill and is passed to drawCommandList
							// together with the type.
							_changeType = CHANGE_TYPE_NEW_CMD;
							sound.playSound(4);
							touch = true;
							return touch;
						}
					}
				}
			}
		}

		//コマンドタブチェック
		if(!touch){
			//tab
			//開始座標
			int tx = OFF_COMMAND_TAB_X*_gsize/2;
			// The tab hit test uses the same count as draw, so tabs that aren't shown can't be
			// chosen. Switching to a combo tab first runs comboInit for the current character.
			int ty = OFF_COMMAND_TAB_Y*_gsize/2;
			//サイズ
			int tw = _gsize*COMMAND_TAB_WIDTH/2;
			int th = _gsize*COMMAND_TAB_HEIGHT/2;
			int stage = player.getStageNo();

			//コマンドタブリスト数を取得
			int tabCnt = getCommandTabListCount(stage);
			for(int c = 0;c < tabCnt;c++){
				ox = tx+(c*SPAN_COMMAND_TAB_X*_gsize/2);
				if(x>=ox && x<=ox+tw){
					if(y>=ty && y<=ty+th){
						_infoTab = c;
						if(_infoTab == INFO_TAB_COMBO1 || _infoTab == INFO_TAB_COMBO2){
							comboInit(unitData);
						}
						sound.playSound(0);
						touch = true;
						break;
					}
				}
			}
		}

		return touch;
	}

	//コンボを初期化
	private void comboInit(UnitData unitData){
		// Makes sure the combo list behind the current tab exists before it is shown or edited.
		// COMBO1 with no combos creates list 0 with one entry of skill 0. COMBO2 with no combos
		// creates lists 0 and 1, and COMBO2 with one combo adds list 1. The combo count becomes
		// the number of lists, and existing lists are left untouched.
		int comboCount = unitData.getComboCount(_charNo);
		if(_infoTab == INFO_TAB_COMBO1 && comboCount<=0){
			//コンボリスト
			unitData.setComboList(_charNo,0,0,0);
			//コンボカウント
			unitData.setComboCount(_charNo, 1);
			//コンボコマンドカウント
			unitData.setComboListCount(_charNo, 0, 1);
		}else if(_infoTab == INFO_TAB_COMBO2 && comboCount<=0){
			//コンボリスト
			unitData.setComboList(_charNo,0,0,0);
			unitData.setComboList(_charNo,1,0,0);
			//コンボコマンドカウント
			unitData.setComboListCount(_charNo, 0, 1);
			unitData.setComboListCount(_charNo, 1, 1);
			//コンボカウント
			unitData.setComboCount(_charNo, 2);
		}else if(_infoTab == INFO_TAB_COMBO2 && comboCount<=1){
			//コンボリスト
			unitData.setComboList(_charNo,1,0,0);
			//コンボコマンドカウント
			unitData.setComboListCount(_charNo, 1, 1);
			//コンボカウント
			unitData.setComboCount(_charNo, 2);
		}
	}

	//キャラ変更完了［タップチェック］
	private boolean touchCharChangeSubmit(UnitData unitData,SoundData sound){
		// The OK and back buttons share x and size, with OK 7 units above back. OK applies the
		// pending change the same way touchCharChange does and plays sound 2; back only plays
		// sound 0. Both return true; any other tap returns false and keeps the screen.
		boolean touch = true;
		int x = _touchX;
		int y = _touchY;

		//開始座標
		int sx = _gsize*OFF_INFO_CHANGE_X/2;
		int sy = _gsize*(OFF_INFO_CHANGE_Y-7)/2;
		//サイズ
		int sw = _gsize*IMG_BTN_OK_W/2;
		int sh = _gsize*IMG_BTN_OK_H/2;

		//交換
		if(x>=sx && x<=sx+sw){
			if(y>=sy && y<=sy+sh){
				//キャラ変更
				if(_charNo<_charCount){
					unitData.changeMember(_charNo,_changeCharNo);
				}else{
					unitData.setMember(_charNo,_changeCharNo);
					_charCount++;
					_unitCount--;
				}
				sound.playSound(2);
			}else{
				//戻る
				sx = _gsize*OFF_INFO_CHANGE_X/2;
				sy = _gsize*(OFF_INFO_CHANGE_Y)/2;
				sw = _gsize*IMG_BTN_OK_W/2;
				sh = _gsize*IMG_BTN_OK_H/2;
				if(x>=sx && x<=sx+sw){
					if(y>=sy && y<=sy+sh){
						sound.playSound(0);
					}else{
						touch = false;
					}
				}else{
					touch = false;
				}
			}
		}else{
			//戻る
			sx = _gsize*OFF_INFO_CHANGE_X/2;
			sy = _gsize*(OFF_INFO_CHANGE_Y)/2;
			sw = _gsize*IMG_BTN_OK_W/2;
			sh = _gsize*IMG_BTN_OK_H/2;
			if(x>=sx && x<=sx+sw){
				if(y>=sy && y<=sy+sh){
					sound.playSound(0);
				}else{
					touch = false;
				}
			}else{
				touch = false;
			}
		}

		return touch;
	}

	//おまかせ装備［タップチェック］
	private boolean touchRecomendButton(PlayerData player,UnitData unitData,QuestData quest,SoundData sound){
		// On a hit, asks UnitData in turn for the best owned item of each of the four equipment
		// kinds and equips it; a negative index skips that kind. The item taken off goes back to
		// the player at the same index, and the list is rebuilt after each swap, before the next
		// kind is looked up. Returns true on a hit even if nothing changed.
		int in = 0;
		int out = 0;
		int weapon = 0;
		int x = _touchX;
		int y = _touchY;
		int unitNo = _charNo;

		//開始座標
		int sx = _gsize*OFF_RECOMEND_BUTTON_X/2;
		int sy = _gsize*OFF_RECOMEND_BUTTON_Y/2;
		//サイズ
		int sw = _gsize*RECOMEND_BUTTON_WIDTH/2;
		int sh = _gsize*RECOMEND_BUTTON_HEIGHT/2;

		int unitType = unitData.getUnitType(unitNo);
		//切替
		if(x>=sx && x<=sx+sw){
			if(y>=sy && y<=sy+sh){

				//最適アイテム装備（武器）
				in = unitData.getWeaponRecomend(0, _charNo, player);
				if(in>=0){
					weapon = player.getWeapon(in);
					out = unitData.equipChange(unitNo,0,weapon);
					player.updateWeapon(in, out);
					player.setWeaponList();
				}
				//最適アイテム装備（防具）
				in = unitData.getWeaponRecomend(1, _charNo, player);
				if(in>=0){
					weapon = player.getWeapon(in);
					out = unitData.equipChange(unitNo,1,weapon);
					player.updateWeapon(in, out);
					player.setWeaponList();
				}
				//最適アイテム装備（指輪）
				in = unitData.getWeaponRecomend(2, _charNo, player);
				if(in>=0){
					weapon = player.getWeapon(in);
					out = unitData.equipChange(unitNo,2,weapon);
					player.updateWeapon(in, out);
					player.setWeaponList();
				}
				//最適アイテム装備（護符）
				in = unitData.getWeaponRecomend(3, _charNo, player);
				if(in>=0){
					weapon = player.getWeapon(in);
					out = unitData.equipChange(unitNo,3,weapon);
					player.updateWeapon(in, out);
					player.setWeaponList();
				}
				// Tutorial 02 completes through this button for a unit of type 0 while it is
				// pending.
				if(_tutorial02Clear==0 && unitType==0){
					//チュートリアルクリア
					quest.setQuestNum(1, 1);
					quest.setQuestFlg(1, QuestData.QF_OK);
					_tutorial02Clear = 1;
				}
				sound.playSound(3);
				return true;
			}
		}
		return false;
	}

	//装備変更リスト［タップチェック］
	private boolean touchEquip(PlayerData player,UnitData unitData,SoundData sound){
		// Tests the item cards on the current page, then the header row. A card hit swaps the item
		// into the character's slot for the current kind, returns the removed item to the player
		// at the same index and rebuilds the list. An item whose sex code conflicts is refused
		// with sound 1. Returns true for a swap or for any header button, false otherwise.
		int x = _touchX;
		int y = _touchY;
		int offX = 0;
		int offY = 0;

		//開始座標
		int sx = WEAPON_LIST_X[0]*_gsize/2;
		int sy = WEAPON_LIST_Y[0]*_gsize/2;
		//サイズ
		int sw = _gsize*ITEM_WIDTH/2;
		int sh = _gsize*ITEM_HEIGHT/2;

		int charNo = _charNo;
		int tabNo = _equipType;
		//リスト数
		int count = player.getWeaponListCount(tabNo);
		// With 13 items pageMax is 2, allowing pages 0, 1 and 2; with 12 it is 1.
		int pageMax = (count-1)/WEAPON_LIST_COUNT;
		// First list index on this page; page 2 starts at item 12. The loop stops at count, so a
		// short last page has fewer live cards.
		int c = _pageNo*WEAPON_LIST_COUNT;

		int unitType = unitData.getUnitType(charNo);
		// Sex code of the unit type, compared below with the code of each item's type.
		int unitSex = UnitInfo.UNIT_SEX[unitType];

		//縦1 横6
		int index = 0;
		int slot = 0;
		//武器
		for(slot = 0;slot < WEAPON_LIST_COUNT;slot++){
			if(c>=count){
				break;
			}
			//アイテムサイズ
			offX = WEAPON_LIST_X[slot]*_gsize/2;
			offY = WEAPON_LIST_Y[slot]*_gsize/2;
			if(x>=offX && x<=offX+sw){
				if(y>=offY && y<=offY+sh){
					index = player.getWeaponList(tabNo,c);
					//アイテム武器タイプチェック
					int weapon = player.getWeapon(index);
					int weaponType = ItemData.WEAPON_TYPE[weapon];
					int weaponSex = ItemData.WEAPON_TYPE_S[weaponType];
					// A zero on either side means no restriction; only two different non-zero
					// codes block equipping, the same test drawEquip uses to grey out a card.
					if((unitSex!=0 && weaponSex!=0) && (unitSex!=weaponSex)){
						sound.playSound(1);
						return false;
					}

					//入替
					int equipNo = unitData.equipChange(charNo, tabNo, weapon);

					//追加・削除
					player.updateWeapon(index, equipNo);
					//リスト更新
					player.setWeaponList();
					sound.playSound(3);
					return true;
				}
			}
			// c counts list entries and slot counts cards, so the two advance together.
			c++;
		}

		//開始座標
		sx = _gsize*OFF_EQUIP_TAB_X/2;
		sy = _gsize*OFF_EQUIP_TAB_Y/2;
		//サイズ
		sw = _gsize*EQUIP_TAB_WIDTH/2;
		sh = _gsize*EQUIP_TAB_HEIGHT/2;

		//装備タブ・前へ・次へ
		int tx = 0;
		for(index = 0;index < WEAPON_TAB_COUNT;index++){
			// Header buttons are 20 units apart; with _gsize 4, index 5 (the next-page button)
			// spans x 202 to 238 and y 62 to 92.
			tx = OFF_EQUIP_TAB_X+(index*SPAN_EQUIP_TAB_X);
			offX = tx*_gsize/2;
			if(x>=offX && x<=offX+sw){
				if(y>=sy && y<=sy+sh){
					// Tab indexes 0 to 3 select an equipment kind at its first page. 4 and 5 are the
					// 前へ and 次へ buttons, and they only move within 0 to pageMax. All six return true even
					// when the page doesn't change.
					if(index < WEAPON_TYPE_COUNT){
						_equipType = index;
						_pageNo = 0;
					}else if(index==4 && _pageNo>0){
						_pageNo--;
					}else if(index==5 && _pageNo<pageMax){
						_pageNo++;
					}
					return true;
				}
			}
		}

		return false;
	}

	//強化素材［タップチェック］
	private boolean touchMaterialPower(PlayerData player,UnitData unitData,QuestData quest,SoundData sound){
		// Tests the eight status check boxes, entries 2 to 9 of the material status tables, each
		// shifted by SPAN_MATERIAL_POWER_CHECK_X/Y. With _gsize 4, entry 4 is at x 80 and y 178
		// and is 36 by 12. A box whose upgrade succeeds plays sound 2 and returns true; a refused
		// one plays sound 1 and the loop goes on, ending with false.
		int x = _touchX;
		int y = _touchY;
		int offX = 0;
		int offY = 0;

		//サイズ
		int sw = _gsize*POWER_CHECK_WIDTH/2;
		int sh = _gsize*POWER_CHECK_HEIGHT/2;

		int unitNo = _charNo;
		int unitType = unitData.getUnitType(unitNo);

		//強化対象ステータス
		for(int j = 2;j < 10;j++){
			offX = (OFF_MATERIAL_POWER_INFO_STATUS_X[j]+SPAN_MATERIAL_POWER_CHECK_X)*_gsize/2;
			offY = (OFF_MATERIAL_POWER_INFO_STATUS_Y[j]+SPAN_MATERIAL_POWER_CHECK_Y)*_gsize/2;
			if(x>=offX && x<=offX+sw){
				if(y>=offY && y<=offY+sh){
					if(updateMaterialPower(player,unitData,j)){
						//チュートリアルクリア
						if(_tutorial06Clear==0 && unitType==2){
							quest.setQuestNum(7, 1);
							quest.setQuestFlg(7, QuestData.QF_OK);
							_tutorial06Clear = 1;
						}
						sound.playSound(2);
						return true;
					}
					sound.playSound(1);
				}
			}
		}
		return false;
	}

	//強化素材更新
	private boolean updateMaterialPower(PlayerData player,UnitData unitData,int no){
		// Spends one unit of the material tied to this character's origin to raise status no. The
		// material is ItemData.DROP_MATERIAL_ITEM[UNIT_BORN[type]][1]. The attempt fails when the
		// player holds none, when getMaterialPowerCount is 0 or less, or when deleteItem reports
		// failure; materialPowerUp runs only after a successful delete.
		boolean ret = true;

		int unitNo = _charNo;
		int unitType = unitData.getUnitType(unitNo);
		int powerCount = unitData.getMaterialPowerCount(unitNo);
		//強化素材アイテム
		int itemNo = ItemData.DROP_MATERIAL_ITEM[UnitInfo.UNIT_BORN[unitType]][1];

		// chkItem gives a stock index or a negative value; for a negative value count stays 0,
		// which the check below turns into false.
		int index = player.chkItem(itemNo);
		int count = 0;
		if(index>=0){
			//アイテム数
			count = player.getItemStockCount(index);
		}

		int silver = 0;
		if(no>-1){
			silver = player.getSilver();
		}

		if(count<=0 || powerCount<=0){
			return false;
		}

		//アイテムを"1"減らす
		if(player.deleteItem(index)){
			unitData.materialPowerUp(_charNo,no);
		}else{
			return false;
		}
		return ret;
	}

	//初期化[メンバー一覧]
	private void initCharSelect(){
		//パーティー表示
		//背景
		this._drawX[DRAW_CHAR_SELECT_MAIN_PARTY_LABEL] = OFF_INFO_MAIN_PARTY_LABEL_X;
		// Fills the selection-screen slots: the party label, the party-change button, the reserve
		// panel and the y of the reserve list. That y is OFF_UNIT_LIST2_Y, matching touchUnit. The
		// party-change button takes CHANGE_BUTTON_R for its corners.
		this._drawY[DRAW_CHAR_SELECT_MAIN_PARTY_LABEL] = OFF_INFO_MAIN_PARTY_LABEL_Y;
		this._drawW[DRAW_CHAR_SELECT_MAIN_PARTY_LABEL] = PARTY_LABEL_WIDTH;
		this._drawH[DRAW_CHAR_SELECT_MAIN_PARTY_LABEL] = PARTY_LABEL_HEIGHT;
		this._drawR[DRAW_CHAR_SELECT_MAIN_PARTY_LABEL] = PARTY_LABEL_R;
		//名前
		this._drawX[DRAW_CHAR_SELECT_MAIN_PARTY_LABEL_NAME] = OFF_INFO_MAIN_PARTY_LABEL_NAME_X;
		this._drawY[DRAW_CHAR_SELECT_MAIN_PARTY_LABEL_NAME] = OFF_INFO_MAIN_PARTY_LABEL_NAME_Y;

		//パーティーチェンジボタン
		this._drawX[DRAW_CHAR_SELECT_CHANGE_BUTTON] = OFF_PARTY_CHANGE_BUTTON_X;
		this._drawY[DRAW_CHAR_SELECT_CHANGE_BUTTON] = OFF_PARTY_CHANGE_BUTTON_Y;
		this._drawW[DRAW_CHAR_SELECT_CHANGE_BUTTON] = PARTY_CHANGE_BUTTON_WIDTH;
		this._drawH[DRAW_CHAR_SELECT_CHANGE_BUTTON] = PARTY_CHANGE_BUTTON_HEIGHT;
		this._drawR[DRAW_CHAR_SELECT_CHANGE_BUTTON] = CHANGE_BUTTON_R;
		//名前
		this._drawX[DRAW_CHAR_SELECT_CHANGE_BUTTON_NAME] = OFF_PARTY_CHANGE_BUTTON_NAME_X;
		this._drawY[DRAW_CHAR_SELECT_CHANGE_BUTTON_NAME] = OFF_PARTY_CHANGE_BUTTON_NAME_Y;

		//サブパーティー
		//背景
		this._drawX[DRAW_CHAR_SELECT_SUB_PARTY_LIST_BG] = OFF_INFO_SUB_PARTY_LABEL_FILL_X;
		this._drawY[DRAW_CHAR_SELECT_SUB_PARTY_LIST_BG] = OFF_INFO_SUB_PARTY_LABEL_FILL_Y;
		this._drawW[DRAW_CHAR_SELECT_SUB_PARTY_LIST_BG] = SUB_PARTY_WIDTH;
		this._drawH[DRAW_CHAR_SELECT_SUB_PARTY_LIST_BG] = SUB_PARTY_HEIGHT;
		//名前
		this._drawX[DRAW_CHAR_SELECT_SUB_PARTY_LIST_NAME] = OFF_INFO_SUB_PARTY_LABEL_X;
		this._drawY[DRAW_CHAR_SELECT_SUB_PARTY_LIST_NAME] = OFF_INFO_SUB_PARTY_LABEL_Y;

		//コントロールメンバー
		this._drawY[DRAW_CHAR_SELECT_UNIT_LIST] = OFF_UNIT_LIST2_Y;
	}

	//初期化[キャラINFO画面]
	private void initCharInfo(){
		//メインウインドウ
		this._drawX[DRAW_CHAR_INFO_MAIN_WINDOW] = OFF_INFO_X;
		// Fills the char-info slots. Buttons 2 to 4 store only x, each SPAN_CMD_X further right,
		// and draw reads y, size and radius from the first button slot. The name slot's x is an
		// offset added to each button's x.
		this._drawY[DRAW_CHAR_INFO_MAIN_WINDOW] = OFF_INFO_Y;
		this._drawW[DRAW_CHAR_INFO_MAIN_WINDOW] = INFO_WIDTH;
		this._drawH[DRAW_CHAR_INFO_MAIN_WINDOW] = INFO_HEIGHT;
		this._drawR[DRAW_CHAR_INFO_MAIN_WINDOW] = INFO_R;

		//コマンドウインドウ
		this._drawX[DRAW_CHAR_INFO_CMD_WINDOW] = OFF_INFO2_X;
		this._drawY[DRAW_CHAR_INFO_CMD_WINDOW] = OFF_INFO2_Y;
		this._drawW[DRAW_CHAR_INFO_CMD_WINDOW] = INFO2_WIDTH;
		this._drawH[DRAW_CHAR_INFO_CMD_WINDOW] = INFO2_HEIGHT;
		this._drawR[DRAW_CHAR_INFO_CMD_WINDOW] = INFO2_R;

		//コマンドボタン
		this._drawX[DRAW_CHAR_INFO_CMD_BUTTON] = OFF_CMD_X;
		this._drawY[DRAW_CHAR_INFO_CMD_BUTTON] = OFF_CMD_Y;
		this._drawW[DRAW_CHAR_INFO_CMD_BUTTON] = CMD_WIDTH;
		this._drawH[DRAW_CHAR_INFO_CMD_BUTTON] = CMD_HEIGHT;
		this._drawR[DRAW_CHAR_INFO_CMD_BUTTON] = CMD_R;

		//コマンドボタン２
		this._drawX[DRAW_CHAR_INFO_CMD_BUTTON2] = OFF_CMD_X+SPAN_CMD_X;

		//コマンドボタン３
		this._drawX[DRAW_CHAR_INFO_CMD_BUTTON3] = OFF_CMD_X+SPAN_CMD_X*2;

		//コマンドボタン４
		this._drawX[DRAW_CHAR_INFO_CMD_BUTTON4] = OFF_CMD_X+SPAN_CMD_X*3;

		//コマンドボタン名
		this._drawX[DRAW_CHAR_INFO_CMD_BUTTON_NAME] = SPAN_CMD_NAME_X;
		this._drawY[DRAW_CHAR_INFO_CMD_BUTTON_NAME] = OFF_CMD_NAME_Y;
	}

	//初期化[ユニット一覧表示]
	private void initUnitList(){
		//背景
		this._drawX[DRAW_UNIT_LIST_PARTY_LIST_BG] = OFF_RECOMEND_PARTY_LIST_BG_X;
		// Fills the member-change slots and restarts the slide from 720/(_gsize/2). It relies on
		// the _marginX left by the ACTION_START branch, which uses the same formula. The save
		// label sits SPAN_PARTY_LIST_X to the right of the switch label, the same column step
		// touchPartyList uses.
		this._drawY[DRAW_UNIT_LIST_PARTY_LIST_BG] = OFF_RECOMEND_PARTY_LIST_BG_Y;
		this._drawW[DRAW_UNIT_LIST_PARTY_LIST_BG] = RECOMEND_PARTY_WIDTH;
		this._drawH[DRAW_UNIT_LIST_PARTY_LIST_BG] = RECOMEND_PARTY_HEIGHT;
		//プレート
		this._drawX[DRAW_UNIT_LIST_PARTY_LIST_NAME] = OFF_RECOMEND_PARTY_LIST_NAME_X;
		this._drawY[DRAW_UNIT_LIST_PARTY_LIST_NAME] = OFF_RECOMEND_PARTY_LIST_NAME_Y;
		this._drawX[DRAW_UNIT_LIST_PARTY_LIST_SAVE_NAME] = OFF_RECOMEND_PARTY_LIST_NAME_X+SPAN_PARTY_LIST_X;
		this._drawY[DRAW_UNIT_LIST_PARTY_LIST_SAVE_NAME] = OFF_RECOMEND_PARTY_LIST_NAME_Y;
		//サブパーティーリスト
		this._drawY[DRAW_UNIT_LIST_START] = OFF_UNIT_LIST1_Y;

		this._initFrame = 0;
		this._moveX = 720/(_gsize/2);
	}

	//初期化[ユニット一覧INFO]
	private void initUnitInfo(){
		//プレート
		this._drawX[DRAW_UNIT_INFO_MAIN_WINDOW] = OFF_INFO_X;
		// Only the window slot is needed; unitData.drawUnitListInfo paints the content.
		this._drawY[DRAW_UNIT_INFO_MAIN_WINDOW] = OFF_INFO_Y;
		this._drawW[DRAW_UNIT_INFO_MAIN_WINDOW] = INFO_WIDTH;
		this._drawH[DRAW_UNIT_INFO_MAIN_WINDOW] = INFO_HEIGHT;
		this._drawR[DRAW_UNIT_INFO_MAIN_WINDOW] = INFO_R;
	}

	//初期化[キャラ変更]
	private void initCharChange(){
		//プレート
		this._drawX[DRAW_CHAR_CHANGE_MAIN_WINDOW] = OFF_CHAR_CHANGE_X;
		// Same window size as the info screens, but placed at OFF_CHAR_CHANGE_X/Y.
		this._drawY[DRAW_CHAR_CHANGE_MAIN_WINDOW] = OFF_CHAR_CHANGE_Y;
		this._drawW[DRAW_CHAR_CHANGE_MAIN_WINDOW] = INFO_WIDTH;
		this._drawH[DRAW_CHAR_CHANGE_MAIN_WINDOW] = INFO_HEIGHT;
		this._drawR[DRAW_CHAR_CHANGE_MAIN_WINDOW] = INFO_R;
	}

	//初期化[コマンド変更]
	private void initCommandChange(){
		//コマンドコマンドtab
		this._drawX[DRAW_COMMAND_CHANGE_TAB] = OFF_COMMAND_TAB_X;
		// Fills the tab, header, background and guide-text slots. Tabs 2 to 4 store only x, and
		// draw reads the rest from the first tab slot. The name slot's x is an offset added to
		// each tab's x.
		this._drawY[DRAW_COMMAND_CHANGE_TAB] = OFF_COMMAND_TAB_Y;
		this._drawW[DRAW_COMMAND_CHANGE_TAB] = COMMAND_TAB_WIDTH;
		this._drawH[DRAW_COMMAND_CHANGE_TAB] = COMMAND_TAB_HEIGHT;
		this._drawR[DRAW_COMMAND_CHANGE_TAB] = COMMAND_TAB_R;
		//コマンドコンボ一tab
		this._drawX[DRAW_COMMAND_CHANGE_TAB2] = OFF_COMMAND_TAB_X+SPAN_COMMAND_TAB_X;
		//コマンドコンボ二tab
		this._drawX[DRAW_COMMAND_CHANGE_TAB3] = OFF_COMMAND_TAB_X+SPAN_COMMAND_TAB_X*2;
		//コマンドサポートtab
		this._drawX[DRAW_COMMAND_CHANGE_TAB4] = OFF_COMMAND_TAB_X+SPAN_COMMAND_TAB_X*3;
		//タブ名
		this._drawX[DRAW_COMMAND_CHANGE_TAB_NAME] = SPAN_COMMAND_TAB_NAME_X;
		this._drawY[DRAW_COMMAND_CHANGE_TAB_NAME] = OFF_COMMAND_TAB_NAME_Y;
		//ヘッダー
		this._drawX[DRAW_COMMAND_CHANGE_HEAD_BG] = 2;
		this._drawY[DRAW_COMMAND_CHANGE_HEAD_BG] = 31;
		this._drawW[DRAW_COMMAND_CHANGE_HEAD_BG] = INFO_TAB_WIDTH;
		this._drawH[DRAW_COMMAND_CHANGE_HEAD_BG] = INFO_TAB_HEIGHT;
		this._drawR[DRAW_COMMAND_CHANGE_HEAD_BG] = INFO_TAB_R;
		//コマンド
		this._drawX[DRAW_COMMAND_CHANGE_COMMAND_BG] = OFF_TAB_AREA_X;
		this._drawY[DRAW_COMMAND_CHANGE_COMMAND_BG] = 59;
		this._drawW[DRAW_COMMAND_CHANGE_COMMAND_BG] = TAB_AREA_WIDTH;
		this._drawH[DRAW_COMMAND_CHANGE_COMMAND_BG] = TAB_AREA_HEIGHT;
		//スキル
		this._drawX[DRAW_COMMAND_CHANGE_SKILL_BG] = OFF_TAB_AREA_X;
		this._drawY[DRAW_COMMAND_CHANGE_SKILL_BG] = 90;
		this._drawW[DRAW_COMMAND_CHANGE_SKILL_BG] = TAB_AREA_WIDTH;
		this._drawH[DRAW_COMMAND_CHANGE_SKILL_BG] = TAB_AREA_HEIGHT;
		//HEADMSG1
		this._drawX[DRAW_COMMAND_CHANGE_HEAD_MSG1] = OFF_INFO_HEAD_TAB_X;
		this._drawY[DRAW_COMMAND_CHANGE_HEAD_MSG1] = OFF_INFO_HEAD_TAB_Y;
		//HEADMSG2
		this._drawX[DRAW_COMMAND_CHANGE_HEAD_MSG2] = OFF_INFO_HEAD_TAB_X;
		this._drawY[DRAW_COMMAND_CHANGE_HEAD_MSG2] = 37;
		//COMMANDMSG
		this._drawX[DRAW_COMMAND_CHANGE_COMMAND_MSG] = OFF_INFO_COMMAND_GUID1_X;
		this._drawY[DRAW_COMMAND_CHANGE_COMMAND_MSG] = OFF_INFO_COMMAND_GUID1_Y;
		//SKILLMSG
		this._drawX[DRAW_COMMAND_CHANGE_SKILL_MSG] = OFF_INFO_COMMAND_GUID2_X;
		this._drawY[DRAW_COMMAND_CHANGE_SKILL_MSG] = OFF_INFO_COMMAND_GUID2_Y;
	}

	//初期化[装備変更]
	private void initEquipChange(){
		//コマンドコマンドtab
		this._drawX[DRAW_COMMAND_CHANGE_TAB] = OFF_COMMAND_TAB_X;
		// Writes the same tab slots as initCommandChange; the equipment drawing itself takes its
		// positions from the constants.
		this._drawY[DRAW_COMMAND_CHANGE_TAB] = OFF_COMMAND_TAB_Y;
		this._drawW[DRAW_COMMAND_CHANGE_TAB] = COMMAND_TAB_WIDTH;
		this._drawH[DRAW_COMMAND_CHANGE_TAB] = COMMAND_TAB_HEIGHT;
		this._drawR[DRAW_COMMAND_CHANGE_TAB] = COMMAND_TAB_R;
		//コマンドコンボ一tab
		this._drawX[DRAW_COMMAND_CHANGE_TAB2] = OFF_COMMAND_TAB_X+SPAN_COMMAND_TAB_X;
		//コマンドコンボ二tab
		this._drawX[DRAW_COMMAND_CHANGE_TAB3] = OFF_COMMAND_TAB_X+SPAN_COMMAND_TAB_X*2;
		//コマンドサポートtab
		this._drawX[DRAW_COMMAND_CHANGE_TAB4] = OFF_COMMAND_TAB_X+SPAN_COMMAND_TAB_X*3;
		//タブ名
		this._drawX[DRAW_COMMAND_CHANGE_TAB_NAME] = SPAN_COMMAND_TAB_NAME_X;
		this._drawY[DRAW_COMMAND_CHANGE_TAB_NAME] = OFF_COMMAND_TAB_NAME_Y;
	}

	//初期化[強化素材]
	private void initMaterialPower(){
		//コマンドコマンドtab
		this._drawX[DRAW_COMMAND_CHANGE_TAB] = OFF_COMMAND_TAB_X;
		// Writes the tab slots like initEquipChange; the material panels are drawn from constants.
		this._drawY[DRAW_COMMAND_CHANGE_TAB] = OFF_COMMAND_TAB_Y;
		this._drawW[DRAW_COMMAND_CHANGE_TAB] = COMMAND_TAB_WIDTH;
		this._drawH[DRAW_COMMAND_CHANGE_TAB] = COMMAND_TAB_HEIGHT;
		this._drawR[DRAW_COMMAND_CHANGE_TAB] = COMMAND_TAB_R;
		//コマンドコンボ一tab
		this._drawX[DRAW_COMMAND_CHANGE_TAB2] = OFF_COMMAND_TAB_X+SPAN_COMMAND_TAB_X;
		//コマンドコンボ二tab
		this._drawX[DRAW_COMMAND_CHANGE_TAB3] = OFF_COMMAND_TAB_X+SPAN_COMMAND_TAB_X*2;
		//コマンドサポートtab
		this._drawX[DRAW_COMMAND_CHANGE_TAB4] = OFF_COMMAND_TAB_X+SPAN_COMMAND_TAB_X*3;
		//タブ名
		this._drawX[DRAW_COMMAND_CHANGE_TAB_NAME] = SPAN_COMMAND_TAB_NAME_X;
		this._drawY[DRAW_COMMAND_CHANGE_TAB_NAME] = OFF_COMMAND_TAB_NAME_Y;
	}


	//描画
	public void draw(Graphics g,ImageData img,int w,int h,PlayerData player,UnitData unitData){
		// Paints one frame between g.lock and g.unlock: background colour and image, shared
		// header, the panels of the current _action, the change button in the same five states
		// that update tests, and the congratulation box. Positions are layout units passed
		// straight to Graphics, the same units that the hit tests multiply by _gsize/2.
		int stage = player.getStageNo();

		int unitType = 0;
		String guild1 = "";
		String guild2 = "";
		String guild3 = "";
		String guild4 = "";

		//描画開始
		g.lock();

		g.setColor(MainView.BG_COLOR);
		g.fillRect(0, 0, w, h);

		g.drawBitmapDst(img.getImageBg(ImageData.BG_IMG_MEMBER), 0, 0);

		//ヘッダー描画
		MainView.defaultHeader(g, player, img, w, h,MainView.SUB_BG_COLOR,4);

		int cnt = 0;
		g.setFontSize(4);
		g.setColor(MainView.TEXT_COLOR);

		// The wait state draws the same panels, so the slide shows them moving in through _moveX
		// and _moveY.
		if(_action == ACTION_CHAR_SELECT_WAIT || _action == ACTION_CHAR_SELECT){
			//メインウインドウ
			g.setColor(MainView.WINDOW_STYLE_I01_COLOR);
			g.drawRoundRect(_drawX[DRAW_CHAR_SELECT_MAIN_PARTY_LABEL],
					_drawY[DRAW_CHAR_SELECT_MAIN_PARTY_LABEL],
					_drawX[DRAW_CHAR_SELECT_MAIN_PARTY_LABEL]+_drawW[DRAW_CHAR_SELECT_MAIN_PARTY_LABEL],
					_drawY[DRAW_CHAR_SELECT_MAIN_PARTY_LABEL]+_drawH[DRAW_CHAR_SELECT_MAIN_PARTY_LABEL],
					_drawR[DRAW_CHAR_SELECT_MAIN_PARTY_LABEL],_drawR[DRAW_CHAR_SELECT_MAIN_PARTY_LABEL]);				//背景

			g.setFontSize(4);
			g.setColor(MainView.TEXT_STYLE_I01_COLOR);
			g.drawString("パーティ編成", _drawX[DRAW_CHAR_SELECT_MAIN_PARTY_LABEL_NAME], _drawY[DRAW_CHAR_SELECT_MAIN_PARTY_LABEL_NAME]);	//名前

			//メンバー変更ボタン
			g.drawRoundRect2(_drawX[DRAW_CHAR_SELECT_CHANGE_BUTTON],
					_drawY[DRAW_CHAR_SELECT_CHANGE_BUTTON],
					_drawX[DRAW_CHAR_SELECT_CHANGE_BUTTON]+_drawW[DRAW_CHAR_SELECT_CHANGE_BUTTON],
					_drawY[DRAW_CHAR_SELECT_CHANGE_BUTTON]+_drawH[DRAW_CHAR_SELECT_CHANGE_BUTTON],
					_drawR[DRAW_CHAR_SELECT_CHANGE_BUTTON],_drawR[DRAW_CHAR_SELECT_CHANGE_BUTTON], 2,
					MainView.BUTTON_STYLE_C01_COLOR,MainView.BUTTON_STYLE_C02_COLOR);										//背景

			g.setColor(MainView.BTEXT_STYLE_C02_COLOR);
			g.drawString("メンバー変更", _drawX[DRAW_CHAR_SELECT_CHANGE_BUTTON_NAME], _drawY[DRAW_CHAR_SELECT_CHANGE_BUTTON_NAME]);		//名前

			//パーティーメンバー
			unitData.drawMemberList(g, _moveX, _moveY, _tutorial02Clear, _tutorial04Clear, _tutorial06Clear, _navi, img);

			//パーティーリスト
			g.setColor(MainView.WINDOW_STYLE_I02_COLOR);
			g.fillRect(_drawX[DRAW_CHAR_SELECT_SUB_PARTY_LIST_BG],_drawY[DRAW_CHAR_SELECT_SUB_PARTY_LIST_BG], _drawW[DRAW_CHAR_SELECT_SUB_PARTY_LIST_BG],_drawH[DRAW_CHAR_SELECT_SUB_PARTY_LIST_BG]);	//背景
			g.setFontSize(4);
			g.setColor(MainView.TEXT_STYLE_I02_COLOR);
			g.drawString("控えメンバー", _drawX[DRAW_CHAR_SELECT_SUB_PARTY_LIST_NAME], _drawY[DRAW_CHAR_SELECT_SUB_PARTY_LIST_NAME]);//名前
			unitData.drawUnitList(g, _drawY[DRAW_CHAR_SELECT_UNIT_LIST],_moveX,_moveY);
		}else if(_action == ACTION_CHAR_INFO){
			//メインウインドウ
			g.drawRoundRect2(_drawX[DRAW_CHAR_INFO_MAIN_WINDOW],
					_drawY[DRAW_CHAR_INFO_MAIN_WINDOW],
					_drawX[DRAW_CHAR_INFO_MAIN_WINDOW]+_drawW[DRAW_CHAR_INFO_MAIN_WINDOW],
					_drawY[DRAW_CHAR_INFO_MAIN_WINDOW]+_drawH[DRAW_CHAR_INFO_MAIN_WINDOW],
					_drawR[DRAW_CHAR_INFO_MAIN_WINDOW],_drawR[DRAW_CHAR_INFO_MAIN_WINDOW], 2,
					MainView.WINDOW_STYLE_A01_COLOR,MainView.WINDOW_STYLE_A02_COLOR);										//背景

			//キャラステータス
			unitData.drawMemberInfo(g,img,_charNo);
			//コマンドウインドウ
			g.drawRoundRect2(_drawX[DRAW_CHAR_INFO_CMD_WINDOW],
					_drawY[DRAW_CHAR_INFO_CMD_WINDOW],
					_drawX[DRAW_CHAR_INFO_CMD_WINDOW]+_drawW[DRAW_CHAR_INFO_CMD_WINDOW],
					_drawY[DRAW_CHAR_INFO_CMD_WINDOW]+_drawH[DRAW_CHAR_INFO_CMD_WINDOW],
					_drawR[DRAW_CHAR_INFO_CMD_WINDOW],_drawR[DRAW_CHAR_INFO_CMD_WINDOW], 2,
					MainView.WINDOW_STYLE_J01_COLOR,MainView.WINDOW_STYLE_J02_COLOR);										//背景
			// unitType decides which tutorial hint may blink: equipment for type 0, command for
			// type 1 and material for type 2, each only while its tutorial is pending and only on
			// _navi frames.
			unitType = unitData.getUnitType(_charNo);
			for(int c = 0;c < CMD_MAX;c++){
				int offX = _drawX[c+DRAW_CHAR_INFO_CMD_BUTTON];
				int offY = _drawY[DRAW_CHAR_INFO_CMD_BUTTON];
				int sw = _drawW[DRAW_CHAR_INFO_CMD_BUTTON];
				int sh = _drawH[DRAW_CHAR_INFO_CMD_BUTTON];
				int sr = _drawR[DRAW_CHAR_INFO_CMD_BUTTON];

				//コマンドボタン
				g.drawRoundRect2(offX,offY, offX + sw, offY + sh, sr,sr, 2,
						MainView.BUTTON_STYLE_D01_COLOR,MainView.BUTTON_STYLE_D02_COLOR);

				//ナビ
				if(_tutorial02Clear==0&&c==CMD_EQUIP_CHANGE && _navi && unitType == 0){
					g.drawBitmap(img.getImageCommon(ImageData.COMMON_IMG_PUSH), offX, offY-ImageData.IMG_PUSH_H);
				}else if(_tutorial04Clear==0&&c==CMD_COMMAND && _navi && unitType == 1){
					g.drawBitmap(img.getImageCommon(ImageData.COMMON_IMG_PUSH), offX, offY-ImageData.IMG_PUSH_H);
				}else if(_tutorial06Clear==0&&c==CMD_MATERIAL_POWER && _navi && unitType == 2){
					g.drawBitmap(img.getImageCommon(ImageData.COMMON_IMG_PUSH), offX, offY-ImageData.IMG_PUSH_H);
				}

				offX = _drawX[c+DRAW_CHAR_INFO_CMD_BUTTON]+_drawX[DRAW_CHAR_INFO_CMD_BUTTON_NAME];
				offY = _drawY[DRAW_CHAR_INFO_CMD_BUTTON_NAME];
				g.setColor(MainView.BTEXT_STYLE_D02_COLOR);
				// cnt advances with c, so it picks the label of the button being drawn.
				g.drawString(""+CMD_PLOT_NAME[cnt], offX, offY);									//名前
				cnt++;
			}
		}else if(_action==ACTION_UNIT_LIST_WAIT || _action==ACTION_UNIT_LIST){
			unitData.drawChangeMember(g,_charNo,_moveX,_moveY);

			unitData.drawUnitList(g, _drawY[DRAW_UNIT_LIST_START],_moveX,_moveY);

			// The saved-party panel shows only when the reserve list is non-empty, the same test
			// touchPartyList makes.
			if(unitData.getUnitListCount()>0){
				g.setColor(MainView.WINDOW_STYLE_I02_COLOR);
				g.fillRect(_drawX[DRAW_UNIT_LIST_PARTY_LIST_BG],_drawY[DRAW_UNIT_LIST_PARTY_LIST_BG], _drawW[DRAW_UNIT_LIST_PARTY_LIST_BG],_drawH[DRAW_UNIT_LIST_PARTY_LIST_BG]);	//背景
				g.setFontSize(4);
				g.setColor(MainView.TEXT_STYLE_I02_COLOR);
				g.drawString("以下のパーティに変更", _drawX[DRAW_UNIT_LIST_PARTY_LIST_NAME], _drawY[DRAW_UNIT_LIST_PARTY_LIST_NAME]);
				g.drawString("現在のパーティを保存", _drawX[DRAW_UNIT_LIST_PARTY_LIST_SAVE_NAME], _drawY[DRAW_UNIT_LIST_PARTY_LIST_SAVE_NAME]);			//名前

				unitData.drawPartyList(g, _drawY[DRAW_UNIT_LIST_START],_moveX,_moveY,player);
			}
		}else if(_action == ACTION_UNIT_INFO){
			//メインウインドウ
			g.drawRoundRect2(_drawX[DRAW_UNIT_INFO_MAIN_WINDOW],
					_drawY[DRAW_UNIT_INFO_MAIN_WINDOW],
					_drawX[DRAW_UNIT_INFO_MAIN_WINDOW]+_drawW[DRAW_UNIT_INFO_MAIN_WINDOW],
					_drawY[DRAW_UNIT_INFO_MAIN_WINDOW]+_drawH[DRAW_UNIT_INFO_MAIN_WINDOW],
					_drawR[DRAW_UNIT_INFO_MAIN_WINDOW],_drawR[DRAW_UNIT_INFO_MAIN_WINDOW], 2,
					MainView.WINDOW_STYLE_A01_COLOR,MainView.WINDOW_STYLE_A02_COLOR);										//背景

			//キャラステータス
			unitData.drawUnitListInfo(g,_unitNo,img);
		}else if(_action == ACTION_CHAR_CHANGE){
			//メインウインドウ
			g.drawRoundRect2(_drawX[DRAW_CHAR_CHANGE_MAIN_WINDOW],
					_drawY[DRAW_CHAR_CHANGE_MAIN_WINDOW],
					_drawX[DRAW_CHAR_CHANGE_MAIN_WINDOW]+_drawW[DRAW_CHAR_CHANGE_MAIN_WINDOW],
					_drawY[DRAW_CHAR_CHANGE_MAIN_WINDOW]+_drawH[DRAW_CHAR_CHANGE_MAIN_WINDOW],
					_drawR[DRAW_CHAR_CHANGE_MAIN_WINDOW],_drawR[DRAW_CHAR_CHANGE_MAIN_WINDOW], 2,
					MainView.WINDOW_STYLE_A01_COLOR,MainView.WINDOW_STYLE_A02_COLOR);										//背景

			//キャラステータス
			unitData.drawUnitListInfo(g,_changeCharNo,img);
		}else if(_action==ACTION_COMMAND_CHANGE||_action==ACTION_COMMAND_CHANGE_WAIT){//コマンド変更
			// Tabs beyond the stage's count are neither drawn nor tappable; the active tab gets
			// the D01 colours.
			int tabCnt = this.getCommandTabListCount(stage);
			for(int i = 0;i < tabCnt;i++){
				//タブ
				int offX = _drawX[DRAW_COMMAND_CHANGE_TAB+i];
				int offY = _drawY[DRAW_COMMAND_CHANGE_TAB];
				int sw = _drawW[DRAW_COMMAND_CHANGE_TAB];
				int sh = _drawH[DRAW_COMMAND_CHANGE_TAB];
				int sr = _drawR[DRAW_COMMAND_CHANGE_TAB];
				int color = -1;
				int col = -1;
				if(i == _infoTab){
					color = MainView.WINDOW_STYLE_D01_COLOR;
					col = MainView.TEXT_STYLE_D01_COLOR;
				}else{
					color = MainView.WINDOW_STYLE_D02_COLOR;
					col = MainView.TEXT_STYLE_D02_COLOR;
				}
				g.setColor(color);
				g.drawRoundRect(offX,offY, offX + sw, offY + sh, sr,sr);

				//名前
				offX = _drawX[DRAW_COMMAND_CHANGE_TAB+i]+ _drawX[DRAW_COMMAND_CHANGE_TAB_NAME];
				offY = _drawY[DRAW_COMMAND_CHANGE_TAB_NAME];
				g.setColor(col);
				g.drawString(""+COMMAND_TAB_NAME[i], offX, offY);
			}
			//ヘッダー
			int offX = _drawX[DRAW_COMMAND_CHANGE_HEAD_BG];
			int offY = _drawY[DRAW_COMMAND_CHANGE_HEAD_BG];
			int sw = _drawW[DRAW_COMMAND_CHANGE_HEAD_BG];
			int sh = _drawH[DRAW_COMMAND_CHANGE_HEAD_BG];
			int sr = _drawR[DRAW_COMMAND_CHANGE_HEAD_BG];
			g.setColor(MainView.WINDOW_STYLE_D04_COLOR);
			g.drawRoundRect(offX,offY, offX + sw, offY + sh, sr,sr);

			//コマンド
			offX = _drawX[DRAW_COMMAND_CHANGE_COMMAND_BG];
			offY = _drawY[DRAW_COMMAND_CHANGE_COMMAND_BG];
			sw = _drawW[DRAW_COMMAND_CHANGE_COMMAND_BG];
			sh = _drawH[DRAW_COMMAND_CHANGE_COMMAND_BG];
			g.setColor(MainView.WINDOW_STYLE_D01_COLOR);
			g.fillRect(offX,offY, sw,sh);
			//スキル
			offX = _drawX[DRAW_COMMAND_CHANGE_SKILL_BG];
			offY = _drawY[DRAW_COMMAND_CHANGE_SKILL_BG];
			sw = _drawW[DRAW_COMMAND_CHANGE_SKILL_BG];
			sh = _drawH[DRAW_COMMAND_CHANGE_SKILL_BG];
			g.setColor(MainView.WINDOW_STYLE_D03_COLOR);
			g.fillRect(offX,offY, sw,sh);

			// The guide lines follow _infoTab; guild2 stays empty on the command tab.
			if(_infoTab == INFO_TAB_COMMAND){
				guild1 = "戦闘で使用するコマンドを登録できます";
				guild2 = "";
				guild3 = "タップして順番を変更（自動の優先順位）";
				guild4 = "タップして上のコマンドリストに登録（3つまで）";
			}else if(_infoTab == INFO_TAB_COMBO1 || _infoTab == INFO_TAB_COMBO2){
				guild1 = "戦闘で使用するコンボを登録できます";
				guild2 = "コンボはMPを消費しない";
				guild3 = "タップして順番を変更します";
				guild4 = "タップして上のコンボリストに登録（3つまで）（★2から登録可能）";
			}else if(_infoTab == INFO_TAB_SUPPORT){
				guild1 = "戦闘で使用する補助コマンドを登録できます";
				guild2 = "補助コマンドはMPを消費、5ターン毎に自動で実行";
				guild3 = "タップして順番を変更します";
				guild4 = "タップして上の補助リストに登録（2つまで）（★4から登録可能）（重複不可）";
			}

			//メッセージ
			g.setFontSize(3);
			g.setColor(MainView.TEXT_STYLE_D04_COLOR);

			offX = _drawX[DRAW_COMMAND_CHANGE_HEAD_MSG1];
			offY = _drawY[DRAW_COMMAND_CHANGE_HEAD_MSG1];
			g.drawString(guild1, offX, offY);
			//メッセージ
			offX = _drawX[DRAW_COMMAND_CHANGE_HEAD_MSG2];
			offY = _drawY[DRAW_COMMAND_CHANGE_HEAD_MSG2];
			g.drawString(guild2, offX, offY);
			//メッセージ
			offX = _drawX[DRAW_COMMAND_CHANGE_COMMAND_MSG];
			offY = _drawY[DRAW_COMMAND_CHANGE_COMMAND_MSG];
			g.setColor(MainView.TEXT_STYLE_D01_COLOR);
			g.drawString(guild3, offX, offY);
			//メッセージ
			offX = _drawX[DRAW_COMMAND_CHANGE_SKILL_MSG];
			offY = _drawY[DRAW_COMMAND_CHANGE_SKILL_MSG];
			g.setColor(MainView.TEXT_STYLE_D03_COLOR);
			g.drawString(guild4, offX, offY);

			// The animation state, _changeType and _changeNo are passed to drawCommandList
			// together with the slide offsets.
			unitData.drawCommandList(g,_charNo, _infoTab,_moveX,_moveY,_changeType,_changeNo,_tutorial04Clear,_navi,img);
		}else if(_action==ACTION_EQUIP_CHANGE){//装備変更

			// drawEquip paints the tabs, page buttons, current item and the page's cards; the
			// RECOMEND button and its tutorial hint are drawn on top.
			this.drawEquip(g, img, w, h, player, unitData);
			unitType = unitData.getUnitType(_charNo);
			//おまかせボタン
			g.drawRoundRect2(OFF_RECOMEND_BUTTON_X,
					OFF_RECOMEND_BUTTON_Y,
					OFF_RECOMEND_BUTTON_X+RECOMEND_BUTTON_WIDTH,
					OFF_RECOMEND_BUTTON_Y+RECOMEND_BUTTON_HEIGHT,
					RECOMEND_BUTTON_R,RECOMEND_BUTTON_R, 2,
					MainView.BUTTON_STYLE_A01_COLOR,MainView.BUTTON_STYLE_A02_COLOR);

			g.setColor(MainView.BTEXT_STYLE_A02_COLOR);
			g.drawString("おまかせ", OFF_RECOMEND_BUTTON_NAME_X, OFF_RECOMEND_BUTTON_NAME_Y);
			//ナビ
			if(_tutorial02Clear==0 && unitType == 0 &&_navi){
				int offX = OFF_RECOMEND_BUTTON_X;
				int offY = OFF_RECOMEND_BUTTON_Y-ImageData.IMG_PUSH_H;
				g.drawBitmap(img.getImageCommon(ImageData.COMMON_IMG_PUSH), offX, offY);
			}
		}else if(_action==ACTION_MATERIAL_POWER){//強化素材
			g.drawRoundRect2(OFF_MATERIAL_POWER_INFO1_X,
					OFF_MATERIAL_POWER_INFO1_Y,
					OFF_MATERIAL_POWER_INFO1_X+MATERIAL_POWER_INFO1_WIDTH,
					OFF_MATERIAL_POWER_INFO1_Y+MATERIAL_POWER_INFO1_HEIGHT,
					1, 1, 2,
					MainView.WINDOW_STYLE_A01_COLOR,MainView.WINDOW_STYLE_A02_COLOR);

			g.drawRoundRect2(OFF_MATERIAL_POWER_INFO2_X,
					OFF_MATERIAL_POWER_INFO2_Y,
					OFF_MATERIAL_POWER_INFO2_X+MATERIAL_POWER_INFO2_WIDTH,
					OFF_MATERIAL_POWER_INFO2_Y+MATERIAL_POWER_INFO2_HEIGHT,
					1, 1, 2,
					MainView.WINDOW_STYLE_A01_COLOR,MainView.WINDOW_STYLE_A02_COLOR);
			// drawMaterialInfo receives the tutorial state and blink flag for its own hint.
			unitData.drawMaterialInfo(g, img,_charNo,player,_tutorial06Clear,_navi);
		}

		g.setFontSize(4);

		//切替ボタン
		if(_action==ACTION_CHAR_INFO||_action==ACTION_COMMAND_CHANGE||_action == ACTION_UNIT_LIST || _action==ACTION_EQUIP_CHANGE||_action==ACTION_MATERIAL_POWER){
			//更新ボタン
			g.drawRoundRect2(OFF_CHANGE_BUTTON_X,
					OFF_CHANGE_BUTTON_Y,
					OFF_CHANGE_BUTTON_X+CHANGE_BUTTON_WIDTH,
					OFF_CHANGE_BUTTON_Y+CHANGE_BUTTON_HEIGHT,
					CHANGE_BUTTON_R,CHANGE_BUTTON_R, 2,
					MainView.BUTTON_STYLE_C01_COLOR,MainView.BUTTON_STYLE_C02_COLOR);										//背景

			g.setColor(MainView.BTEXT_STYLE_C02_COLOR);
			g.drawString("切替", OFF_CHANGE_BUTTON_NAME_X, OFF_CHANGE_BUTTON_NAME_Y);
		}

		//チュートリアルメッセージ
		if(_tutorial02Flg!=_tutorial02Clear
		|| _tutorial04Flg!=_tutorial04Clear
		|| _tutorial06Flg!=_tutorial06Clear){
			// Shown, over every state, once a tutorial has been finished on this visit and until
			// the screen is left; the box is the one touchGuide tests.
			int offX = OFF_GUIDE_MSG_X;
			int offY = OFF_GUIDE_MSG_Y;
			//ログウインドウ
			drawLogWin2(g, img, offX, offY);
			g.setColor(MainView.LTEXT_STYLE_A01_COLOR);
			g.setFontSize(4);
			g.drawString("おめでとう！ チュートリアル達成よ！", offX+SPAN_GUIDE_MSG_NAME_X, offY+SPAN_GUIDE_MSG_NAME_Y);
			g.drawString("冒険に戻って 報酬を受け取ってね", offX+SPAN_GUIDE_MSG_NAME_X, (offY+SPAN_GUIDE_MSG_Y)+SPAN_GUIDE_MSG_NAME_Y);

			//ナビ
			if(_navi){
				// The hint arrow blinks above the box's corner on _navi frames.
				g.drawBitmap(img.getImageCommon(ImageData.COMMON_IMG_PUSH), offX, offY-ImageData.IMG_PUSH_H);
			}
		}

		g.unlock();

	}

	//コマンドタブリスト数取得
	private int getCommandTabListCount(int stage){
		int ret = 1;
		if(stage>=41){
			//コマンドコマンド
			//コンボArts1
			//コンボArts2
			//補助コマンド
			ret = 4;
		}else	if(stage>=10){
			//コマンドコマンド
			//コンボArts1
			//コンボArts2
			ret = 3;
		}else if(stage>=5){
			//コマンドコマンド
			//コンボArts1
			ret = 2;
		}else{
			//コマンドコマンド
			ret = 1;
		}
		return ret;
	}

	//装備変更リスト描画
	private void drawEquip(Graphics g,ImageData img,int w,int h,PlayerData player,UnitData unit){
		//武器リスト取得
		int count = player.getWeaponListCount(this._equipType);
		int index = 0;
		int idx = 0;
		// Integer division truncates toward zero, so an empty list gives (0-1)/6 = 0 and 13 items
		// give 2; the next-page button is enabled only below pageMax.
		int pageMax = (count-1)/WEAPON_LIST_COUNT;
		int imgNo = 0;
		int weaponType = 0;
		int c = _pageNo*WEAPON_LIST_COUNT;

		//タブ描画
		int offX = 0;
		int offY = 0;
		int color = -1;
		for(int i = 0;i < WEAPON_TYPE_COUNT;i++){
			//タブ
			offX = OFF_EQUIP_TAB_X+(i*SPAN_EQUIP_TAB_X);
			offY = OFF_EQUIP_TAB_Y;
			int sw = EQUIP_TAB_WIDTH;
			int sh = EQUIP_TAB_HEIGHT;
			int sr = EQUIP_TAB_R;
			int col = -1;
			if(i == _equipType){
				color = MainView.WINDOW_STYLE_D01_COLOR;
				col = MainView.TEXT_STYLE_D01_COLOR;
			}else{
				color = MainView.WINDOW_STYLE_D02_COLOR;
				col = MainView.TEXT_STYLE_D02_COLOR;
			}
			g.setColor(color);
			g.drawRoundRect(offX,offY, offX + sw, offY + sh, sr,sr);

			//名前
			offX = OFF_EQUIP_TAB_X+(i*SPAN_EQUIP_TAB_X)+OFF_EQUIP_TAB_NAME_X;
			offY = OFF_EQUIP_TAB_NAME_Y;
			g.setColor(col);
			g.drawString(""+EQUIP_TAB_NAME[i], offX, offY);
		}
		// Fills the list area below the tabs before the page buttons, item panel and cards are
		// drawn over it.
		g.setColor(MainView.WINDOW_STYLE_D01_COLOR);
		g.fillRect(0,45, 120,300);
		//前へ・次へ
		for(int i = 4;i < WEAPON_TAB_COUNT;i++){
			int sw = EQUIP_PAGE_BUTTON_WIDTH;
			int sh = EQUIP_PAGE_BUTTON_HEIGHT;
			int sr = EQUIP_TAB_R;
			int col = -1;
			// The page buttons are greyed at either end of the range, matching the bounds
			// touchEquip enforces.
			if((i==4&&_pageNo>0) || (i==5&&_pageNo<pageMax) ){
				col = MainView.BTEXT_STYLE_A02_COLOR;
			}else{
				col = MainView.TEXT_DISABLE_COLOR;
			}
			g.drawRoundRect2(OFF_EQUIP_TAB_X+(i*SPAN_EQUIP_TAB_X),OFF_EQUIP_TAB_Y, OFF_EQUIP_TAB_X+(i*SPAN_EQUIP_TAB_X) + sw, OFF_EQUIP_TAB_Y + sh, sr,sr, 2,
					MainView.BUTTON_STYLE_A01_COLOR,MainView.BUTTON_STYLE_A02_COLOR);																	//背景

			//名前
			offX = OFF_EQUIP_TAB_X+(i*SPAN_EQUIP_TAB_X)+OFF_EQUIP_TAB_NAME_X;
			offY = OFF_EQUIP_TAB_NAME_Y;
			g.setColor(col);
			g.drawString(""+EQUIP_TAB_NAME[i], offX, offY);
		}

		//装備
		g.drawRoundRect2(OFF_INFO2_X, OFF_EQUIP_WEAPON_Y, OFF_INFO2_X + INFO2_WIDTH, OFF_EQUIP_WEAPON_Y + EQUIP_WEAPON_HEIGHT, EQUIP_WEAPON_R,EQUIP_WEAPON_R, 2,
				MainView.WINDOW_STYLE_A01_COLOR,MainView.WINDOW_STYLE_A02_COLOR);																	//背景
		// unit.drawWeaponData paints the item currently worn for this kind in the panel above the
		// list.
		unit.drawWeaponData(g, _charNo, _equipType, img);

		int unitType = unit.getUnitType(_charNo);
		int unitSex = UnitInfo.UNIT_SEX[unitType];
		int weaponSex = -1;
		c = _pageNo*WEAPON_LIST_COUNT;
		g.setColor(MainView.TEXT_STYLE_A02_COLOR);
		//縦1 横6
		for(int i = 0;i < WEAPON_LIST_COUNT;i++){
			if(c>=count){
				break;
			}
			index = player.getWeaponList(this._equipType,c);
			idx = player.getWeapon(index);
			imgNo = img.getWeaponImageNo(idx);
			weaponType = ItemData.WEAPON_TYPE[idx];
			weaponSex = ItemData.WEAPON_TYPE_S[weaponType];
			//アイテムサイズ
			if( (unitSex==0 || weaponSex==0) || (unitSex==weaponSex) ){
				offX = OFF_ITEM_X[i];
				offY = OFF_ITEM_Y[i];
				int sw = ITEM_WIDTH;
				int sh = ITEM_HEIGHT;
				g.drawRoundRect2(offX, offY, offX + sw, offY + sh, ITEM_R,ITEM_R, 2,
						MainView.WINDOW_STYLE_A01_COLOR,MainView.WINDOW_STYLE_A02_COLOR);
				g.setColor(MainView.TEXT_STYLE_A02_COLOR);
			}else{
				offX = OFF_ITEM_X[i];
				offY = OFF_ITEM_Y[i];
				int sw = ITEM_WIDTH;
				int sh = ITEM_HEIGHT;
				g.drawRoundRect2(offX, offY, offX + sw, offY + sh, ITEM_R,ITEM_R, 2,
						MainView.BUTTON_STYLE_A01_COLOR,MainView.BUTTON_STYLE_A02_COLOR);
				g.setColor(MainView.TEXT_DISABLE_COLOR);
			}
			// The name is followed by the sex label UnitInfo.US_NAME[weaponSex], so weaponSex must
			// be a valid index into that table.
			g.drawString(""+ItemData.WEAPON_NAME[idx]+"[" +UnitInfo.US_NAME[weaponSex]+ "]", WEAPON_LIST_X[i], WEAPON_LIST_Y[i]);
			int weaponKind = ItemData.WEAPON_KIND[idx];
			// Kind 0 lists all three status bonuses, kind 1 skips the second and third when they
			// are 0, and kind 2 shows the JUEL_INFO text at idx minus
			// ItemData.ITEM_NO_JUEL_POIZON; any other kind shows only the name.
			if(weaponKind==0){
				//武器特殊
				int status = ItemData.WEAPON_STATUS_TYPE1[idx];
				int statusV = ItemData.WEAPON_STATUS1[idx];
				String str = UnitInfo.STATUS_NAME[status]+"+"+statusV;
				g.drawString(""+str, WEAPON_LIST_X[i], WEAPON_LIST_Y[i]+WEAPON_LIST_SPAN_Y);
				status = ItemData.WEAPON_STATUS_TYPE2[idx];
				statusV = ItemData.WEAPON_STATUS2[idx];
				str = UnitInfo.STATUS_NAME[status]+"+"+statusV;
				g.drawString(""+str, WEAPON_LIST_X[i]+WEAPON_LIST_SPAN_X, WEAPON_LIST_Y[i]+WEAPON_LIST_SPAN_Y);
				status = ItemData.WEAPON_STATUS_TYPE3[idx];
				statusV = ItemData.WEAPON_STATUS3[idx];
				str = UnitInfo.STATUS_NAME[status]+"+"+statusV;
				g.drawString(""+str, WEAPON_LIST_X[i], WEAPON_LIST_Y[i]+(WEAPON_LIST_SPAN_Y*2));
			}else if(weaponKind==1){
				//0以外のみ表示
				int status = ItemData.WEAPON_STATUS_TYPE1[idx];
				int statusV = ItemData.WEAPON_STATUS1[idx];
				String str = UnitInfo.STATUS_NAME[status]+"+"+statusV;
				g.drawString(""+str, WEAPON_LIST_X[i], WEAPON_LIST_Y[i]+WEAPON_LIST_SPAN_Y);
				status = ItemData.WEAPON_STATUS_TYPE2[idx];
				statusV = ItemData.WEAPON_STATUS2[idx];
				str = UnitInfo.STATUS_NAME[status]+"+"+statusV;
				if(statusV!=0) g.drawString(""+str, WEAPON_LIST_X[i]+WEAPON_LIST_SPAN_X, WEAPON_LIST_Y[i]+WEAPON_LIST_SPAN_Y);
				status = ItemData.WEAPON_STATUS_TYPE3[idx];
				statusV = ItemData.WEAPON_STATUS3[idx];
				str = UnitInfo.STATUS_NAME[status]+"+"+statusV;
				if(statusV!=0) g.drawString(""+str, WEAPON_LIST_X[i], WEAPON_LIST_Y[i]+(WEAPON_LIST_SPAN_Y*2));
			}else if(weaponKind==2){
				//ジュエル特殊
				String str = ItemData.JUEL_INFO[idx-ItemData.ITEM_NO_JUEL_POIZON];
				g.drawString(""+str, WEAPON_LIST_X[i], WEAPON_LIST_Y[i]+WEAPON_LIST_SPAN_Y);
			}
			g.drawBitmapMini(img.getImageWeaponIcon(imgNo), WEAPON_LIST_X[i]+SPAN_WEAPON_LIST_ICON_X, WEAPON_LIST_Y[i]+WEAPON_LIST_SPAN_Y+SPAN_WEAPON_LIST_ICON_Y);
			c++;
		}
	}

	//ログアイコンウィンドウ生成2（横80,縦14）
	private void drawLogWin2(Graphics g,ImageData img,int offX,int offY){
		// Draws the 80 by 14 guide box outline and the guide NPC icon 80 units to the right of and
		// 10 units above its corner.
		g.setColor(MainView.LOG_STYLE_A01_COLOR);
		g.drawRoundRect(offX,offY,offX+GUIDE_MSG_WIDTH,offY+GUIDE_MSG_HEIGHT,GUIDE_MSG_R,GUIDE_MSG_R);
		g.drawBitmap(img.getImageCommon(ImageData.COMMON_IMG_GUIDE_NPC), offX+SPAN_LOG_ICO_X, offY+SPAN_LOG_ICO_Y);
	}

	//武器データ入手情報
	private String getWeaponDataInfo(int itemNo){
		String ret = "";
		return ret;
	}

}
