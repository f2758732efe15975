/*
 * Keeps every unit of a play session in fixed slot arrays, runs the turn-based battle over them,
 * and draws the battle, result, member, equipment, inn and ending screens from the same data.
 * Party members sit in _unitInfo slots 0 to 3, monsters in slots 4 to 8 and reserve units in
 * _unitList, each with a parallel bitmap array; _charCount, _monsterCount and _unitListCount say
 * how many slots are live. A turn starts with command choice (updateCommand, updateCombo,
 * getCharAutoCommand, setAutoMonsterCommand). It then runs through updateBattle, a per-frame step
 * machine that calls updateAction and the per-type handlers. The handlers write damage and labels
 * into each UnitInfo for drawUnit to show, and _battleStep, _effectType, _effectFrame, _skillRank
 * and the defence-marking fields tie these phases together, so call order matters.
 */
package jp.co.welvorix.pandoram;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.util.Random;

//this is a class for game scene
//--------------------------------------------------------------------------------------------------------------------- 
// @UnitData
// -------------------------------------------------------------------------------------------------------------------- 
// [ユニットデータ／出場メンバーデータ）
//--------------------------------------------------------------------------------------------------------------------- 
/**
 * Holds the party members shown in the member screen and the ending. The first _charCount entries
 * of _unitInfo and _bmpUnitInfo are expected to be filled before drawing.
 * Holds the characters and monsters (_unitInfo/_bmpUnitInfo, 9 slots) and 10 list units
 * (_unitList/_bmpUnitList), plus 10 guest bitmaps; _charCount and _unitListCount bound which slots
 * are read.
 */
public class UnitData {
	/**
	 * Sizes the guest bitmap and image-number arrays. addGuest refuses further guests once this
	 * many are loaded, and drawEndingGuest caps its count at it.
	 */
	public static final int UNIT_GUEST_MAX = 10;
	/**
	 * Nine draw slots: CHAR_UNIT_MAX characters followed by MONSTER_UNIT_MAX monsters in one
	 * array, so a single index names a unit in every battle, targeting and drawing method.
	 */
	public static final int DRAW_UNIT_MAX = 9;
	public static final int CHAR_UNIT_MAX = 4;
	public static final int MONSTER_UNIT_MAX = 5;
	public static final int ORDER_CHMAX = 4;
	private static final int ORDER_MOMAX = 5;
	public static final int UNIT_LIST_MAX = 10;
	
	public static final int UNIT_LIST_START = 0;
	public static final int CHAR_UNIT_START = 0;
	/**
	 * Monsters start right after the four character slots, at index 4. isPlayable, the draw loops,
	 * the target ranges and the power and EXP totals all add this offset.
	 */
	public static final int MONSTER_UNIT_START = UNIT_LIST_START + CHAR_UNIT_MAX ;

	public static final int ORDER_CH01 = 0;
	public static final int ORDER_CH02 = 1;
	public static final int ORDER_CH03 = 2;
	public static final int ORDER_CH04 = 3;
	private static final int ORDER_MO01 = 0;
	private static final int ORDER_MO02 = 1;
	private static final int ORDER_MO03 = 2;
	private static final int ORDER_MO04 = 3;
	private static final int ORDER_MO05 = 4;

	private static final int HEALTYPE_HP = 0;
	private static final int HEALTYPE_MP = 1;
	private static final int HEALTYPE_ALL = 2;

	/**
	 * Row values passed to UnitInfo.setPosion. createMonster puts the first two monsters in front
	 * and the rest behind; setMember and changeMember put party slots 0 and 1 in front and 2 and 3
	 * behind.
	 */
	public static final int UNIT_POSION_F = 0;
	public static final int UNIT_POSION_B = 1;

	public static final int COMMAND_MAX = 4;

	/**
	 * Support commands are appended on turns where turnNo % SUPPORT_TURN == 1, that is turns 1, 6,
	 * 11 and so on. The status panels use the same test to colour the appended commands.
	 */
	public static final int SUPPORT_TURN = 5;

	public static final int CHAR_SIZE_W = 20;
	public static final int CHAR_SIZE_H = 30;
	public static final int NUMBER_IMG_MAX = 10;
	public static final int NUMBER_SIZE_W = 8;
	public static final int NUMBER_SIZE_H = 8;
	
	/**
	 * Effect ids held in _effectType. battleEffect maps them to sounds and drawEffect maps them to
	 * image sequences; EF_FIRE2, EF_FIRE3 and EF_THUNDER2 reuse the fire and thunder images
	 * through the frame tables further down.
	 */
	public static final int EF_NONE = 0;
	public static final int EF_SLASH = 1;
	public static final int EF_ATTACK = 2;
	public static final int EF_FIRE = 3;
	public static final int EF_WATER = 4;
	public static final int EF_THUNDER = 5;
	public static final int EF_STUP = 6;
	public static final int EF_STDOWN = 7;
	public static final int EF_FIRE2 = 8;
	public static final int EF_FIRE3 = 9;
	public static final int EF_THUNDER2 = 10;
	public static final int EF_POIZON = 11;
	public static final int EF_STOP = 12;
	public static final int EF_SLEEP = 13;
	public static final int EF_STONE = 14;
	public static final int EF_HEAL = 15;
	
	public static final int EF_RESULT = 16;
	public static final int EF_SLASH_MISS = 17;
	public static final int EF_ATTACK_MISS = 18;
	public static final int EF_SLASH_CRITICAL = 19;
	public static final int EF_ATTACK_CRITICAL = 20;
	public static final int EF_AURA = 21;
	
	
	public static final int EFFECT_IMG_MAX = 1;
	public static final int EFFECT_SLASH_IMG_MAX = 6;
	public static final int EFFECT_ATTACK_IMG_MAX = 9;
	public static final int EFFECT_STUP_IMG_MAX = 8;
	public static final int EFFECT_STDOWN_IMG_MAX = 8;
	public static final int EFFECT_HEAL_IMG_MAX = 8;
	public static final int EFFECT_FIRE_IMG_MAX = 8;
	public static final int EFFECT_WATER_IMG_MAX = 8;
	public static final int EFFECT_THUNDER_IMG_MAX = 8;
	public static final int EFFECT_BOSS_IMG_MAX = 8;
	public static final int EFFECT2_IMG_MAX = 4;
	
	private static final int SKILL_R = 1;
	private static final int RESULT_R = SKILL_R;
	private static final int CMD_R = SKILL_R;

	public static final int CMD_WIDTH = 18;
	public static final int CMD_HEIGHT = 18;
	public static final int CMD_AREA_WIDTH = 120;
	public static final int CMD_AREA_HEIGHT = 33;
	
	private static final int RESULT_CHAR_WIDTH = 110;
	private static final int RESULT_CHAR_HEIGHT = 25;
	private static final int CHAR_RESULT_SPAN_Y = 26;
	private static final int RESULT_SKILLUP_WIDTH = 34;
	private static final int RESULT_SKILLUP_HEIGHT = 6;
	private static final int RESULT_LEVELUP_WIDTH = 34;
	private static final int RESULT_LEVELUP_HEIGHT = 6;
	private static final int RESULT_CHAR_NAME_WIDTH = 84;
	private static final int RESULT_CHAR_NAME_HEIGHT = 6;
	private static final int SKILL_WIDTH = 3;
	private static final int SKILL_HEIGHT = 4;
	
	public static final int MONSTER_IMG_CHAR_W = 24;
	public static final int MONSTER_IMG_CHAR_H = 24;
	public static final int IMG_CHAR_W = 12;
	public static final int IMG_CHAR_H = 12;

	/**
	 * Battle positions of the four character slots in layout units. initChar also stores each
	 * value times _gsize/2 as the scaled coordinates used for the real screen.
	 */
	private static final int[] CHAR_DEF_X =	{3, 33, 63, 93};
	private static final int[] CHAR_DEF_Y =	{85, 85, 85, 85};
	/**
	 * Holds one position per monster slot, MONSTER_UNIT_MAX (5) entries. The middle slot (48)
	 * comes first, with the rest spreading outward.
	 */
	// モンスター配置
	private static final int[] MONSTER_DEF_X =	{48, 24, 72, 0, 96};
	/**
	 * In a normal battle all five monsters share one row at height 40. drawGuest also reuses these
	 * points for guest slots 0 to 4.
	 */
	private static final int[] MONSTER_DEF_Y =	{40, 40, 40, 40, 40};
	// ボスモンスター配置
	private static final int[] BOSS_MONSTER_DEF_X =	{48, 70, 26, 4, 92};
	/**
	 * Boss layout: slot 0 sits at height 26, the flanks 3 and 4 at 28, and slots 1 and 2 lower at
	 * 52. createMonster further shifts X left by 6 or 24 for graphic sizes 1 and 2.
	 */
	private static final int[] BOSS_MONSTER_DEF_Y =	{26, 52, 52, 28, 28};
	/**
	 * Positions of party members in story scenes and the ending, indexed by order number or slot.
	 * drawGuest also places guests 5 to 8 on this row.
	 */
	private static final int[] CHAR_MOVIE_I_X =	{3, 33, 63, 93};
	private static final int[] CHAR_MOVIE_I_Y =	{19, 19, 19, 19};
	/**
	 * Reserve-unit positions in scenes, five places. drawGuest puts guest 9 on the last entry,
	 * index 4.
	 */
	private static final int[] CHAR_MOVIE_L_X =	{0, 24, 48, 72, 96};
	private static final int[] CHAR_MOVIE_L_Y =	{49, 49, 49, 49, 49};
	
	private static final int UGS_BIG_X = -24;
	private static final int UGS_MIDDLE_X = -6;
	/**
	 * Ten ending positions, one per guest slot, read in slot order by drawEndingGuest.
	 */
	private static final int[] ENDING_DEF_X =	{48, 70, 20, 93, 33, 63, 4, 92, 3, 32};
	private static final int[] ENDING_DEF_Y =	{26, 52, 52, 86, 84, 84, 28, 28, 86, 118};

	private static final int OFF_SKILL_GUID_X = 3;
	private static final int OFF_SKILL_GUID_Y = 132;
	private static final int OFF_SKILL_GUID_RANK_X = 90;
	private static final int OFF_SKILL_GUID_NEXT_X = 105;
	private static final int OFF_SKILL_GUID_MSG_X = 30;
	public static final int SPAN_SKILL_GUID_Y = 6;
	public static final int SKILL_GUID1_WIDTH = 117;
	public static final int SKILL_GUID1_HEIGHT = 6;
	public static final int SKILL_GUID2_WIDTH = 117;
	public static final int SKILL_GUID2_HEIGHT = 30;
	public static final int SKILLLIST_COUNT_WIDTH = 6;
	public static final int SKILLLIST_COUNT_HEIGHT = 3;

	public static final int OFF_CMD_X = 2;
	public static final int OFF_CMD_Y = 96;
	public static final int OFF_CMD_LIST_Y = 67;
	public static final int OFF_SKILL_LIST_Y = 97;

	private static final int OFF_SKILL_LIST_LEVEL_Y = OFF_SKILL_LIST_Y + 26;

	private static final int OFF_CMD_NAME_X = 3;
	private static final int OFF_CMD_NAME_Y = OFF_CMD_Y + 9;
	private static final int OFF_CMD_LIST_NAME_Y = OFF_CMD_LIST_Y + 11;
	private static final int OFF_SKILL_LIST_NAME_Y = OFF_SKILL_LIST_Y + 9;
	private static final int OFF_ITEM_NAME_X = 3;
	private static final int OFF_ITEM_NAME_Y = OFF_CMD_Y + 8;
	private static final int OFF_COMBO_NAME_X = 3;
	private static final int OFF_COMBO_NAME_Y = OFF_CMD_Y + 6;

	private static final int OFF_ITEM_COUNT_X = 3;
	private static final int OFF_ITEM_COUNT_Y = OFF_CMD_Y + 13;

	public static final int SPAN_CMD_X = 19;
	public static final int SPAN_CMD_Y = 21;
	public static final int SPAN_CMD_MP_Y = 6;
	
	public static final int SPAN_COMBO_Y = 4;
	private static final int SPAN_CHAR_EX_X = 4;
	private static final int SPAN_CHAR_CMD_Y = 4;

	public static final int CHAR_ST_SPAN = 4;

	private static final int OFF_ST_HEAL_X = 6;
	private static final int OFF_ST_HEAL_Y = -1;
	private static final int OFF_ST_PM_X = 6;
	private static final int OFF_ST_PM_Y = 3;

	private static final int OFF_EX_PM_X = 6;
	private static final int OFF_EX_PM_Y = 6;
	//	敵のHP表示用固定値
	private static final int OFF_ST_DAMAGE_X = 6;
	private static final int OFF_ST_DAMAGE_Y = -4;
	private static final int OFF_ST_PM_SKILL_CHAR_X = 0;
	private static final int OFF_ST_PM_SKILL_CHAR_Y = -4;
	private static final int OFF_ST_PM_SKILL_MONSTER_X = 0;
	private static final int OFF_ST_PM_SKILL_MONSTER_Y = -4;
	
	private static final int OFF_EX_ICO_CHAR_X = 4;
	private static final int OFF_EX_ICO_CHAR_Y = 28;
	private static final int OFF_EX_ICO_MONSTER_X = 4;
	private static final int OFF_EX_ICO_MONSTER_Y = -4;
	
	public static final int INFO_COMMAND_W = 25;
	public static final int INFO_COMMAND_H = 4;
	public static final int INFO_SPAN = 4;
	public static final int INFO_COMMAND_Y = 186;
	public static final int[] INFO_COMMAND_X = {6, 34, 63, 91};
	
	private static final int NUMBERDEFLEN = 5;
	private static final int FONTSIZELEN = 6;
	private static final int INFO_M_X = 2;
	private static final int INFO_M_Y = 94;
	public static final int EFFECT_PATTEN_NONE = 0;
	public static final int EFFECT_PATTEN_NEW = 1;
	public static final int EFFECT_PATTEN_CHANGE = 2;
	public static final int EFFECT_PATTEN_CHANGE_RETURN = 3;

	private static final int[] _statusDefX = new int[]{3, 33, 63, 93};
	private static final int[] _statusDefY = new int[]{3, 33, 63, 93};
	/**
	 * Static, so every instance shares it. setGsize fills it with 0, 4, 8, 12 and 16; until then
	 * all digits stack at the same x, and a drawn number can have at most five digits.
	 */
	private static final int[] _numberDefX = new int[NUMBERDEFLEN]; // 数字表示オフセット
	/**
	 * Font sizes as multiples of the screen scale, refilled by setGsize: index n holds n times
	 * _gsize.
	 */
	private int[] _fontSize = new int[]{0, 1, 2, 3, 4, 5};
	/**
	 * Status-panel text anchors for the four party slots as a 2 by 2 grid: slots 0 and 1 in the
	 * left column, slots 2 and 3 in the right.
	 */
	private static final int[] CHAR_ST_X = {4, 4, 64, 64};
	private static final int[] CHAR_ST_Y = {124, 151, 124, 151};
	/**
	 * Command text anchors, 30 units to the right of the matching status anchors, on the same
	 * rows.
	 */
	private static final int[] CHAR_CMD_X = {34, 34, 94, 94};
	private static final int[] CHAR_CMD_Y = {124, 151, 124, 151};
	/**
	 * Result-screen anchors by field: 0 frame and face, 1 name, 2 EXP, 3 level-up tag, 4 level and
	 * progress bar, 5 learned skill. Each party row adds i * CHAR_RESULT_SPAN_Y to the Y value.
	 */
	private static final int[] CHAR_RESULT_X = {6, 30, 67, 30, 67, 30, 67};
	private static final int[] CHAR_RESULT_Y = {49, 54, 54, 61, 61, 69, 69};

	//Variable definitions
	//ユニット情報制御
	// 画像
	/* ユニット画像 */
	private Bitmap[] _bmpUnitInfo  = new Bitmap[DRAW_UNIT_MAX]; // キャラ
	private Bitmap[] _bmpUnitList = new Bitmap[UNIT_LIST_MAX]; // 控えキャラ
	// 画像共有用変数
	/** 数字画像 */
	private Bitmap[] _bmpNumber = new Bitmap[NUMBER_IMG_MAX];
	/** 数字ＨＰ画像 */
	private Bitmap[] _bmpNumberHp = new Bitmap[NUMBER_IMG_MAX];
	/** 数字ＭＰ画像 */
	private Bitmap[] _bmpNumberMp = new Bitmap[NUMBER_IMG_MAX];
	private Bitmap[] _bmpEffectSlash = new Bitmap[EFFECT_SLASH_IMG_MAX];
	private Bitmap[] _bmpEffectAttack = new Bitmap[EFFECT_ATTACK_IMG_MAX];
	private Bitmap[] _bmpEffectStUp = new Bitmap[EFFECT_STUP_IMG_MAX];
	private Bitmap[] _bmpEffectHeal = new Bitmap[EFFECT_HEAL_IMG_MAX];
	private Bitmap[] _bmpEffectFire = new Bitmap[EFFECT_FIRE_IMG_MAX];
	private Bitmap[] _bmpEffectWater = new Bitmap[EFFECT_WATER_IMG_MAX];
	private Bitmap[] _bmpEffectThunder = new Bitmap[EFFECT_THUNDER_IMG_MAX];
	/**
	 * Set once mainEffectLoad has decoded the effect images, so later calls return without
	 * decoding them again.
	 */
	private boolean _mainEffectLoadFlg = false;

	private int _bossEffectNo = 0;
	
	/**
	 * initChar fills entries 0, 3 and 4 from unit type 0 and entries 1 and 2 from unit type 4. The
	 * fight, magic, debuff and trick handlers read them for marking, damage cuts, counters and
	 * evasion.
	 */
	private int[] _deffenceSkillRank = new int[6]; // skill rank of each defence type
	private Bitmap[] _bmpGuest = new Bitmap[UNIT_GUEST_MAX]; // ゲスト
	/**
	 * Image number per guest slot: -1 after readyGuest, set by onGuest, and drawGuest draws only
	 * entries above 0.
	 */
	private int[] _guestImageNo = new int[UNIT_GUEST_MAX]; // ゲストイメージ

	// 戦闘情報
	/** ユニット情報 */
	/** 表示用ユニット */
	/**
	 * Slots 0 to 3 hold characters and slots from 4 up hold monsters, as the draw loops show, so
	 * at most 5 monsters fit.
	 * Slots 0-3 hold characters (the loops run i below _charCount) and monster loops start at slot
	 * 4, so the 9 slots are shared by both sides.
	 */
	private UnitInfo _unitInfo[] = new UnitInfo[DRAW_UNIT_MAX]; // characters 0-3, monsters 4-8
	/** 参加ユニットリスト */
	private UnitInfo _unitList[] = new UnitInfo[UNIT_LIST_MAX]; // 控えキャラ

	// パーティーメンバー人数
	/* メンバーの数 */
	// キャラ数（生存、死亡に関わらず。配列の有効利用数）
	private int _charCount = 0; // characters start at index 0
	// 敵数（生存、死亡に関わらず。）
	private int _monsterCount = 0; // monsters start at index 4
	/** 参加ユニット数 */
	private int _unitListCount = 0; // 控え数（配列の有効利用数）

	// バトルシステム
	private int _battleStep = 0;

	/**
	 * startAnimation sets this to 0 and then 1, and updateAnimation advances it by one per call.
	 */
	private int _animeFrame = 0;
	/**
	 * Frame counter for the running effect. updateBattle increments it on every call and
	 * updateAction sets it to 0, so drawEffect shows image n on the nth call after the action.
	 */
	private int _effectFrame = 0;
	
	// 攻撃対象
	private int _targetChar = 0;
	/**
	 * Set by a level-0 defence command: _targetChar is the slot enemies may be drawn to and
	 * _targetCharCount the turns left, counted down by updateTurnCount and cleared by initChar.
	 */
	private int _targetCharCount = 0;
	private int _targetMonster = 0;
	private int _targetMonsterCount = 0;

	/**
	 * Command id of the unit acting now. drawUnit shows its name over any unit whose skill marker
	 * is 0, which the handlers set on the actor.
	 */
	private int _unitCmd = 0;

	private int _effectType = 0; // 1:斬撃  2:打撃  3:火  4:水  5:雷  6:ステータスUP  7:ステータスDOWN  15:回復
	/**
	 * Skill rank of the command being run, set in updateAction and read by every handler for bonus
	 * damage, target spread, heal size and ailment turns.
	 */
	private int _skillRank = 0;
	// ゲスト
	private int _guestCount = 0;
	
	private String _debugMsg = "";

	public static final int BATTLE_UNIT_UPDATE = 0;
	public static final int BATTLE_UNIT_NEXT = 1;
	public static final int BATTLE_COMBO_NEXT = 2;

	public static final int BATTLE_TYPE_CHAR = 1;
	public static final int BATTLE_TYPE_MONSTER = 2;
	// 定数
	int _gsize = 6;

	// 戦闘結果
	public static final int BATTLE_OVER_NONE = 1;
	/**
	 * isBattleOver returns one of these three codes. The party is checked first, so when both
	 * sides are down the result is BATTLE_OVER_CHAR_KO.
	 */
	public static final int BATTLE_OVER_CHAR_KO = 2;
	public static final int BATTLE_OVER_MONSTER_KO = 3;

	/** 数字画像 */
	private static final int[] BMP_NUM = new int[]{
		R.drawable.num00,
		R.drawable.num01,
		R.drawable.num02,
		R.drawable.num03,
		R.drawable.num04,
		R.drawable.num05,
		R.drawable.num06,
		R.drawable.num07,
		R.drawable.num08,
		R.drawable.num09};
	/** 数字ＨＰ画像 */
	private static final int[] BMP_NUM_HP = new int[]{
		R.drawable.nhp00,
		R.drawable.nhp01,
		R.drawable.nhp02,
		R.drawable.nhp03,
		R.drawable.nhp04,
		R.drawable.nhp05,
		R.drawable.nhp06,
		R.drawable.nhp07,
		R.drawable.nhp08,
		R.drawable.nhp09};
		
	/** 数字ＭＰ画像 */
	private static final int[] BMP_NUM_MP = new int[]{
		R.drawable.nmp00,
		R.drawable.nmp01,
		R.drawable.nmp02,
		R.drawable.nmp03,
		R.drawable.nmp04,
		R.drawable.nmp05,
		R.drawable.nmp06,
		R.drawable.nmp07,
		R.drawable.nmp08,
		R.drawable.nmp09};

	// 通常通常攻撃（斬）
	// エフェクトスラッシュ画像
	private static final int[] BMP_EFFECT_SLASH = new int[]{
		R.drawable.ef00_00,
		R.drawable.ef00_01,
		R.drawable.ef00_02,
		R.drawable.ef00_03,
		R.drawable.ef00_04,
		R.drawable.ef00_05};

	// 通常魔術（射撃系）（全身）
	// エフェクト敵攻撃画像
	private static final int[] BMP_EFFECT_ATTACK = new int[]{
		R.drawable.ef01_00,
		R.drawable.ef01_01,
		R.drawable.ef01_02,
		R.drawable.ef01_03,
		R.drawable.ef01_04,
		R.drawable.ef01_05,
		R.drawable.ef01_06,
		R.drawable.ef01_07,
		R.drawable.ef01_08};

	// エフェクトステータスアップ画像
	private static final int[] BMP_EFFECT_STUP = new int[]{
		R.drawable.ef02_00,
		R.drawable.ef02_01,
		R.drawable.ef02_02,
		R.drawable.ef02_03,
		R.drawable.ef02_04,
		R.drawable.ef02_05,
		R.drawable.ef02_06,
		R.drawable.ef02_07};
	
	// エフェクト回復画像
	private static final int[] BMP_EFFECT_HEAL = new int[]{
		R.drawable.ef04_00,
		R.drawable.ef04_01,
		R.drawable.ef04_02,
		R.drawable.ef04_03,
		R.drawable.ef04_04,
		R.drawable.ef04_05,
		R.drawable.ef04_06,
		R.drawable.ef04_07};
	
	// エフェクト火魔法画像
	private static final int[] BMP_EFFECT_FIRE = new int[]{
		R.drawable.ef05_00,
		R.drawable.ef05_01,
		R.drawable.ef05_02,
		R.drawable.ef05_03,
		R.drawable.ef05_04,
		R.drawable.ef05_05,
		R.drawable.ef05_06,
		R.drawable.ef05_07};
		
	// エフェクト水魔法画像
	private static final int[] BMP_EFFECT_WATER = new int[]{
		R.drawable.ef06_00,
		R.drawable.ef06_01,
		R.drawable.ef06_02,
		R.drawable.ef06_03,
		R.drawable.ef06_04,
		R.drawable.ef06_05,
		R.drawable.ef06_06,
		R.drawable.ef06_07};

	// エフェクト雷魔法画像
	private static final int[] BMP_EFFECT_THUNDER = new int[]{
		R.drawable.ef07_00,
		R.drawable.ef07_01,
		R.drawable.ef07_02,
		R.drawable.ef07_03,
		R.drawable.ef07_04,
		R.drawable.ef07_05,
		R.drawable.ef07_06,
		R.drawable.ef07_07};

	/**
	 * The first ten entries are character images and the rest are monster images. Any code that
	 * indexes this table depends on that split and on the order.
	 */
	// イメージ
	private static final int[] BMP_NO = new int[]{
		R.drawable.ch01,
		R.drawable.ch02,
		R.drawable.ch03,
		R.drawable.ch04,
		R.drawable.ch05,
		R.drawable.ch06,
		R.drawable.ch07,
		R.drawable.ch08,
		R.drawable.ch09,
		R.drawable.ch10,

		R.drawable.mo01,
		R.drawable.mo02,
		R.drawable.mo03,
		R.drawable.mo04,
		R.drawable.mo05,
		R.drawable.mo06,
		R.drawable.mo07,
		R.drawable.mo08,
		R.drawable.mo09,
		R.drawable.mo10,

		R.drawable.mo11,
		R.drawable.mo12,
		R.drawable.mo13,
		R.drawable.mo14,
		R.drawable.mo15,
		R.drawable.mo16,
		R.drawable.mo17,
		R.drawable.mo18,
		R.drawable.mo19,
		R.drawable.mo20,

		R.drawable.mo21,
		R.drawable.mo22,
		R.drawable.mo23,
		R.drawable.mo24,
		R.drawable.mo25,
		R.drawable.mo26,
		R.drawable.mo27,
		R.drawable.mo28,
		R.drawable.mo29,
		R.drawable.mo30,

		R.drawable.mo31,
		R.drawable.mo32,
		R.drawable.mo33,
		R.drawable.mo34,
		R.drawable.mo35,
		R.drawable.mo36};
		
	// ゲストイメージ
	private static final int[] BMP_GUEST_NO = new int[]{
		R.drawable.ge01,
		R.drawable.ge02,
		R.drawable.ge03,
		R.drawable.ge04,
		R.drawable.ge05};
		
	/**
	 * Frame-to-image table for EF_FIRE2: drawEffect shows _bmpEffectFire[EFFECT_FIRE2[f]] for
	 * frames f below 8, so only the first eight entries are read; frame 5 shows fire image 2.
	 */
	private static final int[] EFFECT_FIRE2 = new int[]{
		0, 1, 0, 1, 0, 2, 0, 3, 4, 5, 6, 7};

	/**
	 * Frame-to-image table for EF_FIRE3, read the same way for frames 0 to 7; frame 2 shows fire
	 * image 6.
	 */
	private static final int[] EFFECT_FIRE3 = new int[]{
		0, 1, 6, 5, 3, 4, 5, 6, 0, 1, 0, 1};
								
	/**
	 * Thunder variant table for EF_THUNDER2, read the same way; frame 0 shows thunder image 6 and
	 * frame 6 image 0.
	 */
	private static final int[] EFFECT_THUNDER2 = new int[]{
		6, 7, 6, 6, 7, 6, 0, 1, 2, 3,4, 5};

	/**
	 * Decodes only the three digit image sets. Effect images wait for mainEffectLoad, and unit
	 * bitmaps for loadChar, createUnit and the other loaders.
	 */
	public UnitData(Resources r){
		imageLoad(r);
	}

	/**
	 * Must run before battle or ending drawing. With gsize 6 the font table becomes 0, 6, 12, 18,
	 * 24, 30 and the shared digit offsets 0, 4, 8, 12, 16. The ending slide-in divides by
	 * _gsize/2, so the size must be at least 2.
	 */
	public void setGsize(int size){
		_gsize = size;
		for(int i = 0; i < FONTSIZELEN; i++){
			_fontSize[i] = _gsize * i;
		}
		for(int i = 0; i < NUMBERDEFLEN; i++){
			_numberDefX[i] = 4*i;
		}
	}
	
	/**
	 * Prepares the party for a new battle. setCharCount and the loaders must already have filled
	 * slots 0 to _charCount-1, because every slot in that range is dereferenced.
	 */
	public void initChar(){
		for(int i = 0; i < _deffenceSkillRank.length; i++){
			_deffenceSkillRank[i] = 0;
		}
		for(int i = UNIT_LIST_START; i < UNIT_LIST_START + _charCount; i++){
			_unitInfo[i].resetBuf();
			int type = _unitInfo[i].getUnitType();
			// isPlayable means HP above 0, so a member who enters the battle fallen is brought
			// back with 1 HP and can act.
			if (! isPlayable(i)){
				_unitInfo[i].setHP(1);
			} else {
				// Writes the current HP and MP back through their setters with unchanged values.
				_unitInfo[i].setHP(_unitInfo[i].getHP());
				_unitInfo[i].setMP(_unitInfo[i].getMP());
			}
			_unitInfo[i].resetEx();
			// Clip 1 is the standing frame; setting it also replaces clip 21, the fallen look that
			// drawUnit skips.
			_unitInfo[i].setClipType(1);
			_unitInfo[i].setBattleX(CHAR_DEF_X[i]);
			_unitInfo[i].setBattleY(CHAR_DEF_Y[i]);
			// Scaled coordinates: with _gsize 6, slot 1 at (33, 85) is stored as (99, 255).
			_unitInfo[i].setBattleRX(CHAR_DEF_X[i] * _gsize/2);
			_unitInfo[i].setBattleRY(CHAR_DEF_Y[i] * _gsize/2);

			// 防御系スキルランクをユニット種別ごとに控えておく
			if(type == 0){
				// Unit type 0 supplies ranks 0, 3 and 4 from its skills 2, 3 and 5, and type 4
				// supplies ranks 1 and 2. A party without these types leaves the ranks at 0, and
				// then the marking, damage-cut, counter and evasion checks never succeed.
				_deffenceSkillRank[0] = _unitInfo[i].getSkillRank(2);
				_deffenceSkillRank[3] = _unitInfo[i].getSkillRank(3);
				_deffenceSkillRank[4] = _unitInfo[i].getSkillRank(5);

			}
			else if(type == 4){
				_deffenceSkillRank[1] = _unitInfo[i].getSkillRank(3);
				_deffenceSkillRank[2] = _unitInfo[i].getSkillRank(5);
			}
		}
		// Clearing the marking here keeps a previous battle's marked target from carrying over.
		_targetChar = 0;
		_targetCharCount = 0;
		_targetMonster = 0;
		_targetMonsterCount = 0;
	}

	// 乱数
	/** ランダムクラス */
	private static Random rand = new Random();

	// モンスター画像解放
	public void initMonster() {
		// Recycles and drops the monster bitmaps in slots 4 to 8 so the next createMonster decodes
		// fresh ones. The UnitInfo objects themselves stay in place.
		for (int i = MONSTER_UNIT_START; i < DRAW_UNIT_MAX; i++) {
			if (_bmpUnitInfo[i] != null) {
				_bmpUnitInfo[i].recycle();
				_bmpUnitInfo[i] = null;
			}
		}
	}

	// モンスター生成
	public void createMonster(Resources r, int stageNo, int battleNo) {
		// ステージ情報
		int[] mNoList = { 10, 10, 10, 10, 10 };
		// battleMax is the stage's battle count. On a type-2 stage the battle equal to it is the
		// boss battle, which keeps the stage order and uses the boss layout.
		int battleMax = StageData.STAGE_MAX_COUNT[stageNo];
		// Battle numbers below 1 are treated as battle 1.
		if (battleNo < 1)
			battleNo = 1;

		// 出現数
		_monsterCount = 3;
		// Type-0 stages and the boss battle of a type-2 stage use the stage's fixed count; every
		// other battle draws 3 to 5 monsters with rand(3) + 3.
		if ( // 固定値
		StageData.STAGE_TYPE[stageNo] == 0) {
			_monsterCount = StageData.STAGE_MONSTER_MIN[stageNo];

		} else if (StageData.STAGE_TYPE[stageNo] == 2
				&& battleNo == battleMax) {
			_monsterCount = StageData.STAGE_MONSTER_MIN[stageNo];
		} else {
			_monsterCount = rand(3) + 3;
		}
		// Monster ids come from one of three stage tables by battle number: battles 1 and 2, 3 and
		// 4, or 5 and later. All five entries are copied even when fewer monsters appear.
		for (int i = 0; i < 5; i++) {
			if (battleNo >= 1 && battleNo <= 2) {
				mNoList[i] = StageData.STAGE_MONSTER_DATA1[stageNo][i];
			} else if (battleNo >= 3 && battleNo <= 4) {
				mNoList[i] = StageData.STAGE_MONSTER_DATA2[stageNo][i];
			} else if (battleNo >= 5) {
				mNoList[i] = StageData.STAGE_MONSTER_DATA3[stageNo][i];
			}
		}
		// 配置
		if (StageData.STAGE_TYPE[stageNo] != 2 || battleNo != battleMax) {
			// Outside a boss battle each adjacent pair is swapped with chance 1/3 (rand(3) equal
			// to 2), left to right, so one id can travel several places; swaps at 0 and 1 turn [a,
			// b, c] into [b, c, a].
			for (int i = 0; i < 4; i++) {
				if (rand(3) > 1) {
					int mNo = mNoList[i];
					mNoList[i] = mNoList[i + 1];
					mNoList[i + 1] = mNo;
				}
			}
		}
		// キャラ生成
		int cnt = MONSTER_UNIT_START;
		for (int i = 0; i < _monsterCount; i++) {
			// 作成
			if (i >= 0 && i <= 1) {
				// The first two monsters stand in the front row and the rest in the back;
				// randomStatusMonster then varies each one's stats after init.
				createUnit(r, cnt, mNoList[i], i, BATTLE_TYPE_MONSTER,
						UNIT_POSION_F);
				_unitInfo[cnt].randomStatusMonster();
			} else {
				createUnit(r, cnt, mNoList[i], i, BATTLE_TYPE_MONSTER,
						UNIT_POSION_B);
				_unitInfo[cnt].randomStatusMonster();
			}
			// 座標
			if (StageData.STAGE_TYPE[stageNo] == 2 && battleNo == battleMax) {
				// ボスモードの場合
				_unitInfo[cnt].setBattleX(BOSS_MONSTER_DEF_X[i]);
				_unitInfo[cnt].setBattleY(BOSS_MONSTER_DEF_Y[i]);
				_unitInfo[cnt].setBattleRX(BOSS_MONSTER_DEF_X[i] * _gsize / 2);
				_unitInfo[cnt].setBattleRY(BOSS_MONSTER_DEF_Y[i] * _gsize / 2);
				// Bigger boss graphics shift left to stay on their point: size 1 by 6 units and
				// size 2 by 24, so slot 0 at 48 moves to 24 for size 2, and the scaled X follows.
				if (UnitInfo.UNIT_GRAFHIC_SIZE[mNoList[i]] == 1) {
					_unitInfo[cnt].setBattleX(BOSS_MONSTER_DEF_X[i] - 6);
					_unitInfo[cnt]
							.setBattleRX((BOSS_MONSTER_DEF_X[i] - 6) * _gsize / 2);
				} else if (UnitInfo.UNIT_GRAFHIC_SIZE[mNoList[i]] == 2) {
					_unitInfo[cnt].setBattleX(BOSS_MONSTER_DEF_X[i] - 24);
					_unitInfo[cnt]
							.setBattleRX((BOSS_MONSTER_DEF_X[i] - 24) * _gsize / 2);
				}
			} else {
				// 通常の場合
				_unitInfo[cnt].setBattleX(MONSTER_DEF_X[i]);
				_unitInfo[cnt].setBattleY(MONSTER_DEF_Y[i]);
				_unitInfo[cnt].setBattleRX(MONSTER_DEF_X[i] * _gsize / 2);
				_unitInfo[cnt].setBattleRY(MONSTER_DEF_Y[i] * _gsize / 2);
			}
			cnt++;
		}

	}

	// キャラセット
	public boolean loadChar(Resources r, int unitNo, String unitInfoStr) {
		// セット
		_unitInfo[unitNo] = new UnitInfo();
		// The party member is rebuilt from its saved string; its unit type picks the image from
		// BMP_NO and initWeaponBuf derives the equipment bonuses. The result is always true.
		_unitInfo[unitNo].setUnitInfoStr(unitInfoStr);
		int unitType = _unitInfo[unitNo].getUnitType();
		// 画像セット
		_bmpUnitInfo[unitNo] = BitmapFactory
				.decodeResource(r, BMP_NO[unitType]);
		// 武器セット
		_unitInfo[unitNo].initWeaponBuf();
		return true;
	}

	// ユニットリストセット
	public boolean loadUnitList(Resources r, int unitNo, String unitInfoStr) {
		// セット
		_unitList[unitNo] = new UnitInfo();
		// Same as loadChar but into the reserve arrays at slot unitNo.
		_unitList[unitNo].setUnitInfoStr(unitInfoStr);
		int unitType = _unitList[unitNo].getUnitType();
		// 画像セット
		_bmpUnitList[unitNo] = BitmapFactory
				.decodeResource(r, BMP_NO[unitType]);
		// 武器セット
		_unitList[unitNo].initWeaponBuf();
		return true;
	}

	// ゲストパーティ画像
	public void readyGuest() {
		// Marks every guest slot as having no image and frees its bitmap, so drawGuest draws
		// nothing until onGuest sets a number above 0.
		for (int i = 0; i < UNIT_GUEST_MAX; i++) {
			_guestImageNo[i] = -1;
			if (_bmpGuest[i] != null) {
				_bmpGuest[i].recycle();
				_bmpGuest[i] = null;
			}
		}
	}

	/**
	 * Frees the guest bitmaps and the monster bitmaps; party and reserve bitmaps are kept.
	 */
	public void memoryClear() {
		readyGuest();
		initMonster();
	}

	// ゲストセット
	public void initGuest(Resources r, int stageNo) {
		// Rebuilds the guest list for a story stage. A stage index past either guest table leaves
		// the list empty.
		_guestCount = 0;
		// ステージ
		if (stageNo >= StoryData.STAGE_GUEST_COUNT.length
				|| stageNo >= StoryData.STAGE_GUEST_DATA.length)
			return;
		// 画像
		int guestMax = StoryData.STAGE_GUEST_COUNT[stageNo];
		for (int i = 0; i < guestMax; i++) {
			// Guest codes 0 to 45 load unit image BMP_NO[code], codes 70 to 77 load guest image
			// code - 70, and any other code loads guest image 0. addGuest's false result beyond
			// ten guests is ignored, so extra codes are dropped.
			int guestNo = StoryData.STAGE_GUEST_DATA[stageNo][i];
			if (guestNo >= 0
					&& guestNo <= 45) {
				addGuest(r, 0, guestNo, -1);
			} else if (guestNo >= 70
					&& guestNo <= 77) {
				guestNo = guestNo - 70;
				addGuest(r, 1, -1, guestNo);
			} else {
				addGuest(r, 1, -1, 0);
			}
		}
	}

	// イベントゲストセット
	public void initEndingGuest(Resources r, int endingNo) {
		// Same decoding as initGuest, reading the ending's guest tables instead of the story's.
		_guestCount = 0;
		// ステージ
		if (endingNo >= EndingView.STAGE_GUEST_COUNT.length
				|| endingNo >= EndingView.STAGE_GUEST_DATA.length)
			return;
		// 画像
		int guestMax = EndingView.STAGE_GUEST_COUNT[endingNo];
		for (int i = 0; i < guestMax; i++) {
			int guestNo = EndingView.STAGE_GUEST_DATA[endingNo][i];
			if (guestNo >= 0
					&& guestNo <= 45) {
				addGuest(r, 0, guestNo, -1);
			} else if (guestNo >= 70
					&& guestNo <= 77) {
				guestNo = guestNo - 70;
				addGuest(r, 1, -1, guestNo);
			} else {
				addGuest(r, 1, -1, 0);
			}

		}
	}

	public boolean addGuest(Resources r, int imageType, int unitType,
			int guestType) {
		// imageType 0 loads from BMP_NO by unitType, any other value from BMP_GUEST_NO by
		// guestType; the unused index is ignored and callers pass -1 for it. Guests fill slots in
		// arrival order.
		if (_guestCount >= UNIT_GUEST_MAX)
			return false;
		if (imageType == 0) {
			_bmpGuest[_guestCount] = BitmapFactory
					.decodeResource(r, BMP_NO[unitType]);
		} else {
			_bmpGuest[_guestCount] = BitmapFactory.decodeResource(r,
					BMP_GUEST_NO[guestType]);
		}
		_guestCount++;
		return true;
	}

	public boolean onGuest(int guestNo, int imageNo) {
		// Gives guest slot guestNo an image number; drawGuest draws the slot only when that number
		// is above 0. There is no range check, so guestNo must be below UNIT_GUEST_MAX.
		_guestImageNo[guestNo] = imageNo;
		return true;
	}
	
	// キャラ数セット
	public void setCharCount(int charCount) {
		// Sets how many party slots are live. Most loops and isPlayable are bounded by it, so it
		// must match the slots actually loaded.
		_charCount = charCount;
	}

	// 控えセット
	public void setUnitListCount(int unitListCount) {
		_unitListCount = unitListCount;
	}

	// キャラ作成
	public void createUnit(Resources r, int unitNo, int unitType, int orderNo,
			int battleType, int posion) {
		// Replaces slot unitNo with a new unit of the given type and decodes its image. The
		// previous bitmap is simply replaced; initMonster is where monster bitmaps get recycled.
		_unitInfo[unitNo] = new UnitInfo();
		_unitInfo[unitNo].init(unitType, orderNo, battleType, posion);

		// 画像セット
		_bmpUnitInfo[unitNo] = BitmapFactory
				.decodeResource(r, BMP_NO[unitType]);
	}

	// 控え作成
	public void createSubUnit(Resources r, int unitNo, int unitType,
			int orderNo, int battleType, int posion) {
		_unitList[unitNo] = new UnitInfo();
		_unitList[unitNo].init(unitType, orderNo, battleType, posion);

		// 画像セット
		_bmpUnitList[unitNo] = BitmapFactory
				.decodeResource(r, BMP_NO[unitType]);
	}

	// 必要HP、MP集計
	public int getUnitHpMp() {
		// Total HP plus MP missing across party and reserve, measured against maxima that include
		// equipment: HP 70 of 100 and MP 40 of 40 add 30.
		int hp = 0;
		int mp = 0;
		int i;
		for (i = 0; i < _charCount; i++) {
			hp += _unitInfo[i].getHPMaxInWeaponBuf()
					- _unitInfo[i].getHP();
			mp += _unitInfo[i].getMPMaxInWeaponBuf()
					- _unitInfo[i].getMP();
		}
		// 控えユニット
		for (i = 0; i < _unitListCount; i++) {
			hp += _unitList[i].getHPMaxInWeaponBuf()
					- _unitList[i].getHP();
			mp += _unitList[i].getMPMaxInWeaponBuf()
					- _unitList[i].getMP();
		}
		return hp + mp;
	}

	// 戦闘戦闘力集計
	public int getBattleCharPower() {
		// Rough strength score: half of each buffed HP and MP maximum plus the six base stats. 120
		// HP, 40 MP and stats summing to 90 give 60 + 20 + 90 = 170.
		int pow = 0;
		for (int i = 0; i < _charCount; i++) {
			// HP、MP
			pow += _unitInfo[i].getHPMaxInBuf() / 2;
			pow += _unitInfo[i].getMPMaxInBuf() / 2;
			// ステータス
			pow += _unitInfo[i].getStStr();
			pow += _unitInfo[i].getStDef();
			pow += _unitInfo[i].getStInt();
			pow += _unitInfo[i].getStDex();
			pow += _unitInfo[i].getStMnd();
			pow += _unitInfo[i].getStAgi();
		}
		return pow;
	}

	// 戦闘モンスター戦闘力集計
	public int getBattleMonsterPower() {
		// Same score summed over the monster slots 4 to 4 + _monsterCount - 1, fallen or not.
		int pow = 0;
		for (int i = MONSTER_UNIT_START; i < _monsterCount + MONSTER_UNIT_START; i++) {
			// HP、MP
			pow += _unitInfo[i].getHPMaxInBuf() / 2;
			pow += _unitInfo[i].getMPMaxInBuf() / 2;
			// ステータス
			pow += _unitInfo[i].getStStr();
			pow += _unitInfo[i].getStDef();
			pow += _unitInfo[i].getStInt();
			pow += _unitInfo[i].getStDex();
			pow += _unitInfo[i].getStMnd();
			pow += _unitInfo[i].getStAgi();
		}
		return pow;
	}

	// 戦闘実行
	// 戻り値
	// 0:実行中
	// 1:終了
	// 2:続ける
	public int updateBattle(int unitNo, int battleCmdNo, int stageNo,
			int turnNo, SoundData soundData) {
		// Called once per frame for the acting unit. UPDATE asks for another call, NEXT means the
		// unit is done and COMBO_NEXT asks for its next queued command. Steps 0 to 9 handle a
		// blocking ailment, 10 to 14 the action and poses, 20 to 25 the hit animation, 30 to 39 a
		// counter, 40 to 49 slip damage and 50 or 51 the finish.
		int ret = BATTLE_UNIT_UPDATE;
		// 経過
		_effectFrame++;
		// _effectFrame has just advanced, as it does on every call. A unit that cannot act is
		// skipped only at step 0; once a step is running the sequence finishes even if the unit
		// falls.
		if (_battleStep != 0 || isPlayable(unitNo)) {
			// ステップ0
			if (_battleStep == 0) {
				// 状態異常をチェック
				if (checkStop(unitNo, battleCmdNo)) {
					// A blocking ailment plays its own animation through steps 1 to 8, and step 9
					// then jumps to 51, ending the turn without acting.
					startAnimation();
					battleEffect(soundData);
					_battleStep++;
				} else {
					// Nothing blocks: go straight to the action step.
					_battleStep = 10;
					ret = BATTLE_UNIT_UPDATE;
				}
				// ステップ１〜８
			} else if (_battleStep >= 1 && _battleStep <= 8) {
				updateAnimation();
				ret = BATTLE_UNIT_UPDATE;
				_battleStep++;
				// ステップ9
			} else if (_battleStep == 9) {
				_battleStep = 51;
				ret = BATTLE_UNIT_UPDATE;
				// ステップ10
			} else if (_battleStep == 10) {
				// Step 10 runs the command and its sound. Steps 11 and 13 fall to the final else
				// branch and only advance, giving each pose two frames.
				updateAction(unitNo, battleCmdNo, stageNo, turnNo);
				setMotionNo(unitNo, 2);
				battleEffect(soundData);
				ret = BATTLE_UNIT_UPDATE;
				_battleStep++;
				// ステップ12
			} else if (_battleStep == 12) {
				setMotionNo(unitNo, 3);
				ret = BATTLE_UNIT_UPDATE;
				_battleStep++;
				// ステップ14
			} else if (_battleStep == 14) {
				ret = BATTLE_UNIT_UPDATE;
				// Steps 15 to 19 are never entered, since step 14 jumps to 20.
				_battleStep = 20;
				// ステップ20
			} else if (_battleStep == 20) {
				// Starts the clips chosen by the handlers' setAnimeNo calls for attacker and
				// targets.
				startAnimation();
				ret = BATTLE_UNIT_UPDATE;
				_battleStep++;
				// ステップ21〜24
			} else if (_battleStep >= 21 && _battleStep <= 24) {
				updateAnimation();
				ret = BATTLE_UNIT_UPDATE;
				_battleStep++;
				// ステップ25
			} else if (_battleStep == 25) {
				ret = BATTLE_UNIT_UPDATE;
				// Steps 26 to 29 are skipped as well, although drawUnit treats 20 to 29 as the
				// damage-number window.
				_battleStep = 30;
				// ステップ30
			} else if (_battleStep == 30) {
				// カウンターをチェック
				if (updateCounter(unitNo, battleCmdNo)) {
					// A counter that updateFight stored on this attacker is applied now, after the
					// main hit animation, and shown during steps 31 to 39.
					startAnimation();
					ret = BATTLE_UNIT_UPDATE;
					_battleStep++;
				} else {
					_battleStep = 40;
					ret = BATTLE_UNIT_UPDATE;
				}
				// ステップ31〜38
			} else if (_battleStep >= 31 && _battleStep <= 38) {
				updateAnimation();
				ret = BATTLE_UNIT_UPDATE;
				_battleStep++;
				// ステップ39
			} else if (_battleStep == 39) {
				updateAnimation();
				ret = BATTLE_UNIT_UPDATE;
				_battleStep++;
				// 死亡キャラは終了
				if (!isPlayable(unitNo)) {
					// A unit that fell to the counter skips slip damage and ends.
					_battleStep = 51;
				}
				// ステップ40
			} else if (_battleStep == 40) {
				// スリップダメージをチェック
				if (updateSlip(unitNo, battleCmdNo)) {
					// Slip damage from ailment slot 1 plays during steps 41 to 49, with its sound
					// started here.
					startAnimation();
					battleEffect(soundData);
					ret = BATTLE_UNIT_UPDATE;
					_battleStep++;
				} else {
					_battleStep = 50;
					ret = BATTLE_UNIT_UPDATE;
				}
				// ステップ41〜48
			} else if (_battleStep >= 41 && _battleStep <= 48) {
				updateAnimation();
				ret = BATTLE_UNIT_UPDATE;
				_battleStep++;
				// ステップ49
			} else if (_battleStep == 49) {
				updateAnimation();
				ret = BATTLE_UNIT_UPDATE;
				_battleStep++;
				// 死亡キャラは終了
				if (!isPlayable(unitNo)) {
					_battleStep = 51;
				}
				// ステップ50
			} else if (_battleStep == 50) {
				// Step 50 finishes one command: the pose returns to normal and endAction clears
				// every unit's display fields.
				setMotionNo(unitNo, 1);
				ret = BATTLE_UNIT_NEXT;
				_battleStep = 0;
				endAction();
				int sCmdCount = _unitInfo[unitNo].getSCmdCount();
				int sCmdCombo = _unitInfo[unitNo].getSCmdCombo();
				// After the last queued command a combo costs 100 TP, floored at 0, so 160 TP
				// leaves 60 and 70 leaves 0. Otherwise COMBO_NEXT asks the caller to run
				// battleCmdNo + 1.
				if (battleCmdNo + 1 >= sCmdCount) {
					// コンボを減らす
					if (sCmdCombo == 1) {
						int tp = _unitInfo[unitNo].getTP();
						if (tp >= 100) {
							_unitInfo[unitNo].setTP(tp - 100);
						} else {
							_unitInfo[unitNo].setTP(0);
						}
					}
					ret = BATTLE_UNIT_NEXT;
				} else {
					ret = BATTLE_COMBO_NEXT;
				}

			} else if (_battleStep >= 51) {
				// Steps 51 and above are the early exits for a blocked or fallen unit; no combo TP
				// is charged here.
				ret = BATTLE_UNIT_NEXT;
				_battleStep = 0;
				endAction();
			} else {
				// Reached only from steps 11 and 13.
				ret = BATTLE_UNIT_UPDATE;
				_battleStep++;
			}
		} else {
			// 行動できないキャラは終了
			ret = BATTLE_UNIT_NEXT;
		}
		return ret;
	}

	// 前チェック
	private boolean checkStop(int unitNo, int battleCmdNo) {
		// Only the first command of a turn (battleCmdNo 0) can be blocked. Slots 2, 3 and 4 are
		// checked in that order; slot 2 blocks with chance 1/3 (rand(3) == 0), and slots 3 and 4
		// always block while active.
		for (int i = 0; i < 5; i++) {
			if (i == 2
					|| i == 3
					|| i == 4) {
				int ex = _unitInfo[unitNo].getExData(i);
				int turn = _unitInfo[unitNo].getExTurn(i);
				if (ex > 0 && turn > 0 && battleCmdNo == 0) {
					int chk = 0;
					if (i == 2) {
						chk = rand(3);
					}
					if (chk == 0) {
						// Records the blocking ailment and its strength for drawUnit's tag during
						// steps 1 to 9.
						_unitInfo[unitNo].setExPm(i);
						_unitInfo[unitNo].setExPmP(ex);
						_unitInfo[unitNo]
								.setAnimeNo(0);
						if (i == 2) {
							_effectType = EF_STOP;
						} else if (i == 3) {
							_effectType = EF_SLEEP;
						} else if (i == 4) {
							_effectType = EF_STONE;
						}
						return true;
					}
				}
			}
		}
		return false;
	}

	// 状態異常チェック
	private boolean checkEx(int unitNo) {
		// True when any of ailment slots 1 to 4 has both strength and turns left; slot 0 is not
		// checked. The cure handler and the auto command logic use it.
		for (int i = 1; i < 5; i++) {
			int ex = _unitInfo[unitNo].getExData(i);
			int turn = _unitInfo[unitNo].getExTurn(i);
			if (ex > 0 && turn > 0) {
				return true;
			}
		}
		return false;
	}

	// 戦闘エフェクト
	private void battleEffect(SoundData soundData) {
		// Plays the sound for the effect chosen by the last handler. Effect ids without a branch,
		// such as EF_NONE, EF_RESULT and EF_AURA, stay silent.
		if (_effectType == EF_SLASH) {
			soundData.playBattleSe(SoundData.BATTLE_SE_SLASH);
		} else if (_effectType == EF_SLASH_CRITICAL) {
			// Critical hits play an extra sound id before the normal one.
			soundData.playBattleSe(10);
			soundData.playBattleSe(SoundData.BATTLE_SE_SLASH);
		} else if (_effectType == EF_ATTACK) {
			soundData.playBattleSe(SoundData.BATTLE_SE_ATTACK);
		} else if (_effectType == EF_ATTACK_CRITICAL) {
			soundData.playBattleSe(4);
			soundData.playBattleSe(SoundData.BATTLE_SE_ATTACK);
		} else if (_effectType == EF_FIRE) {
			soundData.playBattleSe(SoundData.BATTLE_SE_FIRE);
		} else if (_effectType == EF_WATER) {
			soundData.playBattleSe(SoundData.BATTLE_SE_WATER);
		} else if (_effectType == EF_THUNDER) {
			soundData.playBattleSe(SoundData.BATTLE_SE_THUNDER);
		} else if (_effectType == EF_STUP) {
			soundData.playBattleSe(SoundData.BATTLE_SE_STUP);
		} else if (_effectType == EF_STDOWN) {
			soundData.playBattleSe(SoundData.BATTLE_SE_STDOWN);
		} else if (_effectType == EF_POIZON) { // スリップ
			soundData.playBattleSe(SoundData.BATTLE_SE_POIZON);
		} else if (_effectType == EF_STOP) {
			soundData.playBattleSe(SoundData.BATTLE_SE_STOP);
		} else if (_effectType == EF_SLEEP) {
			soundData.playBattleSe(SoundData.BATTLE_SE_SLEEP);
		} else if (_effectType == EF_STONE) {
			soundData.playBattleSe(SoundData.BATTLE_SE_STONE);
		} else if (_effectType == EF_HEAL) {
			soundData.playBattleSe(SoundData.BATTLE_SE_HEAL);
		} else if (_effectType == EF_SLASH_MISS || _effectType == EF_ATTACK_MISS) {
			soundData.playBattleSe(SoundData.BATTLE_SE_MISS);
		} else if (_effectType == EF_FIRE2) {
			soundData.playBattleSe(SoundData.BATTLE_SE_FIRE);
		} else if (_effectType == EF_FIRE3) {
			soundData.playBattleSe(SoundData.BATTLE_SE_FIRE);
		} else if (_effectType == EF_THUNDER2) {
			soundData.playBattleSe(SoundData.BATTLE_SE_THUNDER);
		}
	}

	// 行動
	public void updateAction(int unitNo, int battleCmdNo, int stageNo,
			int turnNo) {
		// 種類チェック
		if (_unitInfo.length <= unitNo
				|| _unitInfo[unitNo].getSCmdCount() <= 0) {
			// Slots past the array or units with no queued command are skipped, and _effectType
			// keeps its previous value.
			return;
		}
		int eneStart = 0;
		int eneEnd = 0;
		// 種類
		int battleType = _unitInfo[unitNo].getBattleType();

		// ユニット種類
		int unitType = _unitInfo[unitNo].getUnitType();
		// コマンド
		int sCmd = _unitInfo[unitNo].getSCmd(battleCmdNo);
		int sCmdCombo = _unitInfo[unitNo].getSCmdCombo();
		// 魔法
		int mp = _unitInfo[unitNo].getMP();
		// キャラからモンスター
		if (battleType == BATTLE_TYPE_CHAR) {
			// Characters target the monster slots and monsters the party slots. eneEnd is
			// inclusive, so three monsters give the range 4 to 6.
			eneStart = MONSTER_UNIT_START;
			eneEnd = MONSTER_UNIT_START + _monsterCount - 1;
			// モンスターからキャラ
		} else if (battleType == BATTLE_TYPE_MONSTER) {
			eneStart = 0;
			eneEnd = CHAR_UNIT_START + _charCount - 1;
		}
		// バトルコマンドの決定

		_unitCmd = sCmd;
		// Resetting here means a handler that sets no effect leaves EF_NONE, which plays no sound
		// and draws nothing.
		_effectType = EF_NONE;
		_effectFrame = 0;
		_skillRank = _unitInfo[unitNo].getSkillRank(sCmd);
		// The use is counted before the MP check, so a command that fails for lack of MP still
		// gains skill experience.
		_unitInfo[unitNo].plusSkillUseCount(sCmd, 1);

		// Command behaviour comes from four tables indexed by unit type and command id: type picks
		// the handler, level its variant, ST the scope (1 for the whole side) and bonus a strength
		// factor.
		int cmdType = UnitInfo.UNIT_COMMAND_TYPE[unitType][sCmd];
		int cmdLevel = UnitInfo.UNIT_COMMAND_LEVEL[unitType][sCmd];
		int cmdSt = UnitInfo.UNIT_COMMAND_ST[unitType][sCmd];
		int cmdBonus = UnitInfo.UNIT_COMMAND_BONUS[unitType][sCmd];
		int cmdMp = _unitInfo[unitNo].getCommandMp(sCmd);
		// MP不足
		if (sCmdCombo == 0 && cmdMp > mp) {
			// Outside a combo, too little MP ends the action here with nothing done; combos skip
			// both this check and the MP cost below.
			return;
		}
		// 実行
		if (cmdType == 0) {
			updateFight(unitNo, cmdLevel, cmdSt, eneStart, eneEnd);
		} else if (cmdType == 1) {
			updateHeal(unitNo, cmdLevel, cmdSt, cmdBonus);
		} else if (cmdType == 2) {
			updateMagic(unitNo, cmdLevel, cmdSt, eneStart, eneEnd);
		} else if (cmdType == 3) {
			updateDeffence(unitNo, cmdLevel, cmdSt);
		} else if (cmdType == 4) {
			updateResult(unitNo, cmdLevel, cmdSt, cmdBonus);
		} else if (cmdType == 5) {
			updateTrick(unitNo, cmdLevel, cmdSt, cmdBonus, eneStart, eneEnd);
		} else if (cmdType == 6) {
			updateCure(unitNo, cmdLevel, cmdSt);
		} else if (cmdType == 7) {
			updateBuff(unitNo, cmdLevel, cmdSt, cmdBonus);
		} else if (cmdType == 8) {
			updateDebuff(unitNo, cmdLevel, cmdSt, cmdBonus, eneStart, eneEnd);
		}

		// MP減少
		if (sCmdCombo == 0) {
			_unitInfo[unitNo].minusMp(cmdMp);
		}

	}

	// カウンターアクション
	public boolean updateCounter(int unitNo, int battleCmdNo) {
		// Applies a counter that updateFight stored on this attacker. The stored values are read
		// into locals first because endAction resets them to -1 on every unit.
		boolean result = true;
		int counterPm = _unitInfo[unitNo].getCounterPm();
		int counterPmP = _unitInfo[unitNo].getCounterPmP();
		int counterUnit = _unitInfo[unitNo].getCounterUnit();
		if (counterPm >= 0) {
			// 行動クリア
			endAction();
			// アニメセット
			_unitInfo[unitNo].setAnimeNo(3);
			// stPm 0 with a negative stPmP makes drawUnit show the counter tag and number during
			// steps 31 to 39.
			_unitInfo[unitNo].setStPm(counterPm);
			_unitInfo[unitNo].setStPmP(counterPmP * -1);
			// ダメージ
			_unitInfo[unitNo].minusHp(counterPmP);
			// エフェクト
			_unitInfo[counterUnit].setAnimeNo(1);
		} else {
			result = false;
		}

		return result;
	}

	// スリップアクション
	public boolean updateSlip(int unitNo, int battleCmdNo) {
		// Works only on the first command of a turn. Ailment slot 1 deals its stored strength as
		// damage, so strength 15 takes 15 HP; endAction first clears the display fields so only
		// this unit's slip tag shows.
		boolean result = true;
		for (int i = 0; i < 5; i++) {
			if (i == 1 || i == 6 || i == 7) {
				int ex = _unitInfo[unitNo].getExData(i);
				int turn = _unitInfo[unitNo].getExTurn(i);
				if (ex > 0 && turn > 0 && battleCmdNo == 0) {
					// 行動クリア
					endAction();
					_unitInfo[unitNo].setExPm(i);
					_unitInfo[unitNo].setExPmP(ex);
					// アニメセット
					_unitInfo[unitNo].setAnimeNo(3);
					// ダメージ
					_unitInfo[unitNo].minusHp(ex);
					// エフェクト
					_effectType = EF_POIZON;
					return result;
				}
			}
		}

		return false;
	}

	// ターン経過チェック
	public void updateTurnCount() {
		// 残り
		if (_targetCharCount > 0) {
			// Runs once per turn. The marking count drops by one, each live slot's buffs and
			// ailments age, and the defence stance and counter are cleared, so they last a single
			// turn.
			_targetCharCount--;
		}
		// キャラ
		for (int i = 0; i < _charCount; i++) {
			_unitInfo[i].updateBuf();
			_unitInfo[i].updateEx();
			_unitInfo[i].setDeffence(0);
			_unitInfo[i].setCounter(0);
			_unitInfo[i].updateHPMP();
		}
		// モンスター
		for (int i = MONSTER_UNIT_START; i < MONSTER_UNIT_START
				+ _monsterCount; i++) {
			_unitInfo[i].updateBuf();
			_unitInfo[i].updateEx();
			_unitInfo[i].setDeffence(0);
			_unitInfo[i].setCounter(0);
			_unitInfo[i].updateHPMP();
		}
	}

    public void endAction() {
        int i;
        // Clears every live slot's per-action display state. updateBattle calls it after each
        // command, and updateCounter and updateSlip call it before recording their own values.
        for (i = 0; i < _charCount; i++) {
            endActionUnit(i);
        }

        for (i = MONSTER_UNIT_START; i < _monsterCount+MONSTER_UNIT_START; i++) {
            endActionUnit(i);
        }
    }

    /**
     * -1 means nothing to show for each display field; drawUnit ignores stPm outside 0 to 9 and
     * any exPmP at or below 0.
     */
    private void endActionUnit(int unitNo) {
        //通常攻撃ダメージ
        _unitInfo[unitNo].setStPm(-1);
        _unitInfo[unitNo].setStPmP(-1);
        //カウンター攻撃ダメージ
        _unitInfo[unitNo].setCounterPm(-1);
        _unitInfo[unitNo].setCounterPmP(-1);
        _unitInfo[unitNo].setCounterUnit(-1);
        //状態変化（ポイント）
        _unitInfo[unitNo].setExPm(-1);
        _unitInfo[unitNo].setExPmP(-1);
        //スキルポイント（WT）
        _unitInfo[unitNo].setSkillPm(-1);
        //アニメーション設定
        _unitInfo[unitNo].setAnimeNo(0);    //停止アニメ
        _unitInfo[unitNo].setMotionNo(1);   //通常モーションに戻す

        //戦闘不能チェック
        if (!isPlayable(unitNo)) {
            // Clip 21 is the fallen look that drawUnit does not draw. Checking it first makes the
            // ailment and TP reset happen only once, on the first pass after HP reaches 0.
            if (_unitInfo[unitNo].getClipType() != 21) {
                _unitInfo[unitNo].resetEx();
                _unitInfo[unitNo].setTP(0); //死んだらテクニックポイントリセット
                //死んだと判断できるグラフィック設定
                _unitInfo[unitNo].setClipType(21);
            }
        }
    }

    public void healHP(int heal) {
        // Adds to every party slot, fallen members included, since there is no isPlayable check.
        for (int i = 0; i < _charCount; i++) {
            _unitInfo[i].setHP(_unitInfo[i].getHP()+heal);
        }
    }

    public void healMP(int heal) {
        for (int i = 0; i < _charCount; i++) {
            _unitInfo[i].setMP(_unitInfo[i].getMP()+heal);
        }
    }

    public void healTP(int heal) {
        for (int i = 0; i < _charCount; i++) {
            _unitInfo[i].plusTP(heal);
        }
    }

    public void resetHPMP() {
        int i;
        for (i = 0; i < _charCount; i++) {
            _unitInfo[i].resetHPMP();
        }
        for (i = 0; i < _unitListCount; i++) {
            _unitList[i].resetHPMP();
        }
    }

    public void resetResultSt() {
        //人数分ループする
        for (int i = 0; i < _charCount; i++) {
            //通常攻撃ダメージ
            _unitInfo[i].setStPm(-1);
            _unitInfo[i].setStPmP(-1);
            //カウンター攻撃ダメージ
            _unitInfo[i].setCounterPm(-1);
            _unitInfo[i].setCounterPmP(-1);
            _unitInfo[i].setCounterUnit(-1);
            //状態変化（ポイント）
            _unitInfo[i].setExPm(-1);
            _unitInfo[i].setExPmP(-1);
            //スキルポイント（WT）
            _unitInfo[i].setSkillPm(-1);
        }
    }

    public void updateFight(
            int unitNo,
            int cmdLevelDeafult,
            int cmdSt,
            int eneStart,
            int eneEnd) {
        // Physical attack. Targets are chosen first, then each live target gets its own hit roll,
        // damage, stance checks, weapon effects and counter check.
        int wStart;
        int wEnd;
        //基本攻撃力
        int damage = 0;
        int minDamage = 0;
        // The damage ceiling starts at 20 and grows by the attacker's level further down, so a
        // level-15 attacker caps base damage at 35.
        int maxDamage = 20;
        int hitCritial = 0; //0:なし 1:クリティカル
        int m_str = 0;
        int m_dex = 0;
        int randNo;
        int cmdLevel = 0;
        // Status indices used throughout: 4 STR, 5 INT, 6 DEF, 7 DEX, 8 MND, 9 AGI. Each effective
        // value is base stat plus battle buff plus equipment buff.
        m_str += _unitInfo[unitNo].getStStr()+_unitInfo[unitNo].getBuf(4)+_unitInfo[unitNo].getWeaponBuf(4);
        m_dex += _unitInfo[unitNo].getStDex()+_unitInfo[unitNo].getBuf(7)+_unitInfo[unitNo].getWeaponBuf(7);
        // Weapon slot 0 gives the weapon id, which selects the on-hit effects below, and its type,
        // which picks slash effects and the armour bonus.
        int weaponNo = _unitInfo[unitNo].getWeaponData(0);
        int weaponType = ItemData.WEAPON_TYPE[weaponNo];
        cmdLevel = cmdLevelDeafult;

        //コマンド12の場合はコマンドレベルを抽選する
        if (cmdLevel == 12) {
            // Command level 12 becomes a random variant from 0 to 5.
            cmdLevel = rand(6);
        }

        int m_level = _unitInfo[unitNo].getLevel();

        // One less than the number of enemies, so eneStart + rand(unitCount + 1) picks any slot of
        // the inclusive range, 4 to 6 for three monsters.
        int unitCount = eneEnd-eneStart;

        //攻撃対象判定
        int unitType = _unitInfo[unitNo].getUnitType();
        int e_hp;
        int e_def;
        int e_agi;
        int e_level;

        int counter;
        //対象指定の成功判定用の乱数
        randNo = rand(9);

        //全体攻撃
        if (cmdSt == 1) {
            // cmdSt 1 hits the whole enemy side.
            wStart = eneStart;
            wEnd = eneEnd;
        }
        //防御システムの対象が設定されている場合 -> 対象が生存しているかどうか
        else if (
                _unitInfo[unitNo].getBattleType() == BATTLE_TYPE_MONSTER
                && _targetCharCount > 0
                && isPlayable(_targetChar) //戦闘不能チェック
                && randNo < _deffenceSkillRank[0] //防御スキルランクが高いほど成功率が上がる
                ) {
            // A monster hits the marked character while the marking lasts and that character
            // stands, when rand(9) falls below _deffenceSkillRank[0]; rank 3 gives 3 chances in 9.
            wStart = _targetChar;
            wEnd = _targetChar;
        }
        //ランダム攻撃
        else if (cmdLevel == 6) {
            //ターゲットの指定
            //スキルランクによって数値の変化がある
            int hitCount;
            // Variant 6 hits a run of slots: rank 3 gives hitCount 2, so up to three slots from a
            // random start, clipped at eneEnd.
            hitCount = _skillRank/2+1;//攻撃範囲

            //ターゲットの開始を指定する
            wStart = eneStart+rand(unitCount+1);
            //攻撃範囲を加算する
            wEnd = wStart+hitCount;
            //敵最大数を超えた場合
            if (wEnd > eneEnd) {
                wEnd = eneEnd;
            }
            //開始位置の敵が戦闘不可の場合、全体攻撃に切り替える
            if (!isPlayable(wStart)) {
                // If the random start slot is down, the whole side is hit instead.
                wStart = eneStart;
                wEnd = eneEnd;
            }
        }
        //単体攻撃
        else {
            // Otherwise one random enemy slot, live or not.
            wStart = eneStart+rand(unitCount+1);
            wEnd = wStart;
        }
        //単体の対象が戦闘不能なら、生存している最初の敵に切り替える
        if (wStart == wEnd && !isPlayable(wStart)) {

            // A single target that is down is replaced by the first live enemy. If none is live
            // the range stays on the fallen slot and the loop below skips it.
            for (int i = eneStart; i <= eneEnd; i++) {
                if (isPlayable(i)) {
                    wStart = i;
                    wEnd = i;
                    break;
                }
            }
        }
        //攻撃パターン
        int armType;
        int armNo;
        int damageLevel = 0;//攻撃者と防御者の補正値
        maxDamage += m_level;

        int p;
        // damage and minDamage start again for each target; hitCritial is kept, so the final
        // effect choice shows a critical from any target and otherwise the last target's damage.
        for (p = wStart; p <= wEnd; p++) {
            // Fallen slots inside a range are skipped.
            if (isPlayable(p)) {
                int enemy = p;
                damage = 0;
                minDamage = 0;

                //対象のステータス取得
                armNo = _unitInfo[enemy].getWeaponData(1);
                armType = ItemData.WEAPON_TYPE[armNo];
                e_level = _unitInfo[enemy].getLevel();
                e_def = _unitInfo[enemy].getStDef()+_unitInfo[enemy].getBuf(
                        6)+_unitInfo[enemy].getWeaponBuf(6);
                e_agi = _unitInfo[enemy].getStAgi()+_unitInfo[enemy].getBuf(
                        9)+_unitInfo[enemy].getWeaponBuf(9);

                //攻撃者と防御者のレベルの差
                damageLevel = m_level-e_level;

                //ダメージの最小値補正
                if (damageLevel > 10) {
                    // Minimum damage is the positive level gap capped at 10: a gap of 4 gives a
                    // floor of 4, a gap of 15 a floor of 10, a gap of 0 or less a floor of 0.
                    minDamage = 10;
                }
                else if (damageLevel > 0) {
                    minDamage = damageLevel;
                }

                //命中率計算
                int hit = m_dex-e_agi;
                // DEX minus target AGI clamped to 0 to 10; rand(hit + 2) > 0 then hits with chance
                // (hit + 1)/(hit + 2), so 1/2 at 0 and 11/12 at 10.
                if (hit < 0) {
                    hit = 0;
                }
                else if (hit > 10) {
                    hit = 10;
                }

                //攻撃命中判定
                if (rand(hit+2) > 0) {
                    //基本威力=力-対象防御力
                    damage = m_str-e_def;

                    //ダメージ補正
                    if (damage < minDamage) {
                        // Base damage is STR minus DEF held between floor and ceiling: 30 - 18 =
                        // 12 with floor 4 stays 12. A miss leaves damage at 0, though the variant
                        // bonuses below still apply.
                        damage = minDamage;
                    }
                    else if (damage > maxDamage) {
                        damage = maxDamage;
                    }

                    //レベル補正
                    if (damageLevel < 0) {
                        // Level bonus: the gap clamped to 0 to 100 and divided by 3, so a gap of 4
                        // adds 1.
                        damageLevel = 0;
                    }
                    else if (damageLevel > 100) {
                        damageLevel = 100;
                    }

                    //攻撃者と防御者のレベルの差の1/3を加算する
                    damageLevel = damageLevel/3;

                    //武器ダメージ属性補正
                    if (armType == 6
                            && (weaponType == 0
                            || weaponType == 1)) {
                        // Armour type 6 takes half again from weapon types 0 and 1, and armour
                        // type 5 from weapon types 2 and 3, so 12 becomes 18.
                        damage = damage+(damage/2);
                    }
                    else if (armType == 5
                            && (weaponType == 2
                            || weaponType == 3)) {
                        damage = damage+(damage/2);
                    }

                    //ばらつき
                    damage = damage+damageLevel+rand(3);
                }

                //コマンドによる攻撃ダメージ補正
                if (cmdLevel == 0) {
                    //ユニット種別3・7はINTの1/15を加算する
                    if (unitType == 3
                            || unitType == 7) {
                        // Variant 0 adds a fifteenth of buffed INT for unit types 3 and 7, or of
                        // buffed MND for types 2, 4 and 6, and only to a hit.
                        if (damage > 0) {
                            damage += (_unitInfo[unitNo].getStInt()+_unitInfo[unitNo].getBuf(
                                    5)+_unitInfo[unitNo].getWeaponBuf(5)) / 15;
                        }
                    }
                    //ユニット種別2・4・6はMNDの1/15を加算する
                    else if (unitType == 2
                            || unitType == 4
                            || unitType == 6) {
                        if (damage > 0) {
                            damage += (_unitInfo[unitNo].getStMnd()+_unitInfo[unitNo].getBuf(
                                    8)+_unitInfo[unitNo].getWeaponBuf(8)) / 15;
                        }
                    }
                }
                else if (cmdLevel == 1) {
                    // Variant 1 adds half of half AGI, the half capped at the ceiling: AGI 40
                    // gives v 20 and adds 10.
                    int v = (_unitInfo[unitNo].getStAgi()+_unitInfo[unitNo].getBuf(
                            9)+_unitInfo[unitNo].getWeaponBuf(9)) / 2;
                    if (v > maxDamage) {
                        v = maxDamage;
                    }
                    damage = damage+(v / 2);
                }
                else if (cmdLevel == 2) {
                    // Variant 2, like variant 5 below, adds half again, so 18 becomes 27.
                    damage = damage+(damage/2);
                }
                else if (cmdLevel == 3) {
                    //ダメージを与えたらMP回復
                    if (damage > 0 && _skillRank > 0) {
                        int mp = _unitInfo[unitNo].getMP();
                        // Variant 3 restores MP on a damaging hit when rank is above 0: rand(rank
                        // + 1) * rank + 1, so rank 2 gives 1, 3 or 5 MP.
                        _unitInfo[unitNo].setMP(rand(_skillRank+1)*_skillRank+1+mp);
                    }
                }
                else if (cmdLevel == 4) {
                    // Variant 4 adds a tenth of STR, so STR 45 adds 4.
                    damage = damage+(m_str/10);
                }
                else if (cmdLevel == 5) {
                    damage = damage+(damage/2);
                }
                else if (cmdLevel == 6) {
                    // Variant 6 adds (min(STR/3, ceiling)/5)*3: STR 45 gives v 15 and adds 9.
                    int v = m_str/3;
                    if (v > maxDamage) {
                        v = maxDamage;
                    }
                    damage = damage+((v/5)*3);
                }
                else if (cmdLevel == 7) {
                    // Variant 7 adds 6 for every full 10 damage, so 25 gains 12.
                    damage = damage+((damage/10)*6);
                }
                else if (cmdLevel == 8) {
                    // Variant 8 uses half of half DEF in the way variant 1 uses AGI.
                    int v = (_unitInfo[unitNo].getStDef()+_unitInfo[unitNo].getBuf(
                            6)+_unitInfo[unitNo].getWeaponBuf(6)) / 2;
                    if (v > maxDamage) {
                        v = maxDamage;
                    }
                    damage = damage+(v / 2);
                }
                else if (cmdLevel == 9) {
                    e_hp = _unitInfo[enemy].getHP();
                    // Variants 9 and 10 replace damage with half or a fifth of the target's
                    // current HP, so they land even on a missed roll.
                    damage = e_hp/2;
                }
                else if (cmdLevel == 10) {
                    e_hp = _unitInfo[enemy].getHP();
                    damage = e_hp/5;
                }
                else if (cmdLevel == 11) {
                    // Variant 11 uses half of half MND, capped like variant 1.
                    int v = (_unitInfo[unitNo].getStMnd()+_unitInfo[unitNo].getBuf(
                            8)+_unitInfo[unitNo].getWeaponBuf(8)) / 2;
                    if (v > maxDamage) {
                        v = maxDamage;
                    }
                    damage = damage+(v / 2);
                }

                //攻撃力増加
                damage = damage+(damage/20)*_skillRank;

                //防御パターン
                int deffence = _unitInfo[enemy].getDeffence();
                // The skill rank has already added a twentieth per rank, so 40 at rank 3 became
                // 46. Stance 1 or 2 now removes a tenth per defence rank, 46 at rank 2 losing 8;
                // stance 4 dodges the whole blow with chance rank in 7.
                int rank;
                if (deffence == 1) {
                    rank = _deffenceSkillRank[1];
                    damage = damage-(damage/10)*rank;
                }
                else if (deffence == 2) {
                    rank = _deffenceSkillRank[2];
                    damage = damage-(damage/10)*rank;
                }
                //回避
                else if (deffence == 4) {
                    rank = _deffenceSkillRank[4];
                    //スキルが成功した場合は、ダメージを受けない
                    if (rand(7) < rank) {
                        damage = 0;
                    }
                }

                //相手の睡眠状態をチェック
                int turn = _unitInfo[enemy].getExTurn(3);
                // A target with ailment slot 3 active takes double damage, and that slot is
                // cleared.
                if (turn > 0) {
                    //睡眠ダメージ補正
                    damage = damage*2;

                    //スリープ状態終了
                    _unitInfo[enemy].setExData(3, 0);
                    _unitInfo[enemy].setExTurn(3, 0);
                }

                // Weapon effects need damage above 0 after stances and sleep. Each such hit gives
                // the attacker 5 TP.
                if (damage > 0) {
                    //ダメージを与えたらテクニックポイント加算
                    _unitInfo[unitNo].plusTP(5);
                    //武器ごとの追加効果
                    int ex = 0;//状態
                    int juel;
                    turn = 0;//ターン
                    // Weapon ids select on-hit effects. Ailment procs roll 1 in 3; ex and turn
                    // start at 0, so when the target's slot-2 item is one of the listed values a
                    // zero strength and zero turns are written, clearing that ailment slot.
                    if (weaponNo == 2) {
                        if (rand(3) == 0) {
                            juel = _unitInfo[enemy].getWeaponData(2);
                            if (juel == 115 || juel == 119) {
                                //何も変化がない
                            }
                            else {
                                ex = 5;
                                // Turns are rand(3), 0 to 2, written as drawn. The proc also
                                // halves the blow.
                                turn = rand(3);
                            }
                            //状態異常記録
                            _unitInfo[enemy].setExData(1, ex);
                            _unitInfo[enemy].setExTurn(1, turn);
                            _unitInfo[enemy].judgeEx();
                            damage = damage/2;
                        }
                    }
                    else if (weaponNo == 5) {
                        if (rand(3) == 0) {
                            juel = _unitInfo[enemy].getWeaponData(2);
                            if (juel == 116 || juel == 119) {
                                //何も変化がない
                            }
                            else {
                                // Same pattern on ailment slot 2 with 0 to 4 turns, other blocking
                                // values, and half damage.
                                ex = 5;
                                turn = rand(5);
                            }
                            //状態異常記録
                            _unitInfo[enemy].setExData(2, ex);
                            _unitInfo[enemy].setExTurn(2, turn);
                            _unitInfo[enemy].judgeEx();
                            damage = damage/2;
                        }
                    }
                    else if (weaponNo == 6) {
                        if (rand(3) == 0) {
                            juel = _unitInfo[enemy].getWeaponData(2);
                            if (juel == 115 || juel == 119) {
                                //何も変化がない
                            }
                            else {
                                // Strength 20 on ailment slot 1 for 0 to 4 turns, without halving
                                // the damage.
                                ex = 20;
                                turn = rand(5);
                            }
                            //状態異常記録
                            _unitInfo[enemy].setExData(1, ex);
                            _unitInfo[enemy].setExTurn(1, turn);
                            _unitInfo[enemy].judgeEx();
                        }
                    }
                    else if (weaponNo == 7) {
                        // Extra 5 TP on every damaging hit, with a 1 in 3 chance of half damage.
                        _unitInfo[unitNo].plusTP(5);
                        if (rand(3) == 0) {
                            damage = damage/2;
                        }
                    }
                    else if (weaponNo == 8) {
                        if (rand(3) == 0) {
                            juel = _unitInfo[enemy].getWeaponData(2);
                            if (juel == 117 || juel == 119) {
                                //何も変化がない
                            }
                            else {
                                // Same pattern on ailment slot 3, the slot that doubles the next
                                // physical or magic hit.
                                ex = 5;
                                turn = rand(5);
                            }
                            //状態異常記録
                            _unitInfo[enemy].setExData(3, ex);
                            _unitInfo[enemy].setExTurn(3, turn);
                            _unitInfo[enemy].judgeEx();
                            damage = damage/2;
                        }
                    }
                    else if (weaponNo == 9) {
                        int v = _unitInfo[unitNo].getHP();

                        //最大HP-現在HPをダメージに加算する
                        v = _unitInfo[unitNo].getHPMax()-v;

                        // Adds the attacker's missing HP, so 40 of 100 HP adds 60.
                        damage = damage+(v);
                    }
                    else if (weaponNo == 19) {
                        if (rand(5) == 0) {
                            // Critical procs double the damage and set hitCritial, which later
                            // selects the critical effect and its extra sound.
                            damage = damage*2;
                            hitCritial = 1;
                        }
                    }
                    else if (weaponNo == 22) {
                        if (rand(3) == 0) {
                            damage = damage*2;
                            hitCritial = 1;
                        }
                    }
                    else if (weaponNo == 23) {
                        if (rand(3) == 0) {
                            _unitInfo[unitNo].plusTP(5);
                            damage = damage*2;
                            hitCritial = 1;
                        }
                    }
                    else if (weaponNo == 24) {
                        // Adds half the attacker's current HP.
                        damage = damage+(_unitInfo[unitNo].getHP()/2);
                    }
                    else if (weaponNo == 33) {
                        if (rand(5) == 0) {
                            int hp = _unitInfo[unitNo].getHP();
                            // With chance 1 in 5 the attacker gains an HP buff and current HP of a
                            // twentieth of max HP (a tenth for the next weapon), shown as an
                            // HP-buff tag, and the blow is halved.
                            int v = _unitInfo[unitNo].getHPMax()/20;
                            _unitInfo[unitNo].setBuf(2, v, 3);
                            _unitInfo[unitNo].setHP(hp+v);

                            //設定
                            _unitInfo[unitNo].setStPm(2);
                            _unitInfo[unitNo].setStPmP(v);

                            damage = damage/2;
                        }
                    }
                    else if (weaponNo == 36) {
                        if (rand(5) == 0) {
                            int hp = _unitInfo[unitNo].getHP();
                            int v = _unitInfo[unitNo].getHPMax()/10;
                            _unitInfo[unitNo].setBuf(2, v, 3);
                            _unitInfo[unitNo].setHP(hp+v);

                            //設定
                            _unitInfo[unitNo].setStPm(2);
                            _unitInfo[unitNo].setStPmP(v);

                            damage = damage/2;
                        }
                    }
                    else if (weaponNo == 38) {
                        if (rand(2) == 0) {
                            damage = damage*2;
                            hitCritial = 1;
                        }
                    }
                    else if (weaponNo == 39) {
                        if (rand(3) == 0) {
                            _unitInfo[unitNo].resetEx();
                        }
                    }
                    else if (weaponNo == 49) {
                        //HP吸収
                        int hp = _unitInfo[unitNo].getHP();
                        // Drain: rand(10) above 5, so 6 to 9 HP with chance 4 in 10, shown as a
                        // heal number on the attacker.
                        int v = rand(10);
                        if (v > 5) {
                            _unitInfo[unitNo].setHP(hp+v);

                            //設定
                            _unitInfo[unitNo].setStPm(0);
                            _unitInfo[unitNo].setStPmP(v);
                        }
                    }
                    else if (weaponNo == 51) {
                        //MP吸収
                        int mp = _unitInfo[unitNo].getMP();
                        int v = rand(10);
                        if (v > 5) {
                            _unitInfo[unitNo].setMP(mp+v);

                            //設定
                            _unitInfo[unitNo].setStPm(1);
                            _unitInfo[unitNo].setStPmP(v);
                        }
                    }
                    else if (weaponNo == 52) {
                        //HP回復
                        if (rand(3) == 0) {
                            int hp = _unitInfo[unitNo].getHP();
                            // 30 to 39 HP with chance 1 in 3, at half damage.
                            int v = rand(10)+30;
                            _unitInfo[unitNo].setHP(hp+v);

                            //設定
                            _unitInfo[unitNo].setStPm(0);
                            _unitInfo[unitNo].setStPmP(v);

                            //ダメージ半減
                            damage = damage/2;
                        }
                    }
                    else if (weaponNo == 53) {
                        //MP回復
                        if (rand(3) == 0) {
                            int mp = _unitInfo[unitNo].getMP();
                            int v = rand(10)+30;
                            _unitInfo[unitNo].setMP(mp+v);

                            //設定
                            _unitInfo[unitNo].setStPm(1);
                            _unitInfo[unitNo].setStPmP(v);

                            //ダメージ半減
                            damage = damage/2;
                        }
                    }
                    else if (weaponNo == 54) {
                        //HP・MP回復
                        if (rand(3) == 0) {
                            //HP回復
                            int hp = _unitInfo[unitNo].getHP();
                            // 50 to 59 HP and a separate 50 to 59 MP; only the HP gain is recorded
                            // for display.
                            int v = rand(10)+50;
                            _unitInfo[unitNo].setHP(hp+v);

                            //設定
                            _unitInfo[unitNo].setStPm(0);
                            _unitInfo[unitNo].setStPmP(v);

                            //MP回復
                            int mp = _unitInfo[unitNo].getMP();
                            v = rand(10)+50;
                            _unitInfo[unitNo].setMP(mp+v);

                            //ダメージ半減
                            damage = damage/2;
                        }
                    }

                }

                //アニメーション
                _unitInfo[enemy].setAnimeNo(3);

                //カウンター攻撃ダメージ
                //カウンター攻撃の設定がされている場合は、確率でカウンターダメージを与える。
                counter = _unitInfo[enemy].getCounter();
                //カウンター攻撃
                if (counter == 3) {
                    //攻撃者と防御者のステータスを採取
                    int e_str = 0;
                    // Even a miss can be countered. A target in counter stance, set by a level-3
                    // defence, answers with chance rank in 10, the rank coming from
                    // _deffenceSkillRank[3].
                    e_str += _unitInfo[enemy].getStStr()+_unitInfo[enemy].getBuf(4)+_unitInfo[enemy].getWeaponBuf(
                            4);
                    int e_dex = 0;
                    e_dex += _unitInfo[enemy].getStDex()+_unitInfo[enemy].getBuf(7)+_unitInfo[enemy].getWeaponBuf(
                            7);

                    int m_def = 0;
                    m_def += _unitInfo[unitNo].getStDef()+_unitInfo[unitNo].getBuf(6)+_unitInfo[unitNo].getWeaponBuf(
                            6);
                    int m_agi = 0;
                    m_agi += _unitInfo[unitNo].getStAgi()+_unitInfo[unitNo].getBuf(9)+_unitInfo[unitNo].getWeaponBuf(
                            9);

                    //ランクの設定
                    rank = _deffenceSkillRank[3];
                    //確率判定を行う
                    if (rand(10) < rank) {
                        // Counter damage is (target STR + target DEX + attacker STR)/2 minus
                        // attacker DEF, floored at 0, plus 0 to 2, plus a tenth per rank: (30 + 20
                        // + 25)/2 - 17 = 20, +1 = 21, and rank 3 adds 6 for 27. The original blow
                        // is cancelled.
                        int v = (e_str+e_dex+m_str)/2-m_def;

                        //ダメージの設定
                        //マイナスは0
                        if (v < 0) {
                            v = 0;
                        }

                        //カウンター攻撃
                        v = v+(rand(3));
                        v = v+((v/10)*rank);
                        //ダメージ無効化
                        damage = 0;

                        //設定
                        _unitInfo[unitNo].setCounterPm(0);
                        _unitInfo[unitNo].setCounterPmP(v);
                        _unitInfo[unitNo].setCounterUnit(enemy);
                    }
                }

                //ダメージを設定する
                _unitInfo[enemy].minusHp(damage);

                //演出画面表示用のステータスをセット
                _unitInfo[enemy].setStPm(0);
                // drawUnit reads stPm 0 with the negated damage: a negative value shows the
                // number, and 0 shows the miss tag.
                _unitInfo[enemy].setStPmP(damage * -1);
            }
        }

        //攻撃演出
        //アニメーション
        _unitInfo[unitNo].setAnimeNo(1);
        //スキルポイントをデフォルトに戻す
        _unitInfo[unitNo].setSkillPm(0);

        //エフェクト-->通常攻撃エフェクト
        if (damage == 0) {
            _effectType = EF_ATTACK_MISS;
        }
        else if (hitCritial == 1) {
            _effectType = EF_ATTACK_CRITICAL;
        }
        else {
            _effectType = EF_ATTACK;
        }
        //武器種別0・1のエフェクト
        if (weaponType == 0
                || weaponType == 1) {
            // Weapon types 0 and 1 switch to the slash set of effects, keeping the same miss,
            // critical or normal choice.
            if (damage == 0) {
                _effectType = EF_SLASH_MISS;
            }
            else if (hitCritial == 1) {
                _effectType = EF_SLASH_CRITICAL;
            }
            else {
                _effectType = EF_SLASH;
            }
        }

    }

    /**
     * Defence command: sets a stance on the user or, with cmdSt 1, on its whole side. updateFight,
     * updateMagic, updateDebuff and updateTrick read the stances, and updateTurnCount clears them
     * at the turn's end.
     */
    private void updateDeffence(int unitNo, int cmdLevelDeafult, int cmdSt) {
        int wStart;
        int wEnd;
        int cmdLevel = cmdLevelDeafult;

        wStart = unitNo;
        wEnd = unitNo;

        int battleType = _unitInfo[unitNo].getBattleType();
        //全体防御
        if (cmdSt == 1) {
            //味方 --> 0 - _charCount-1
            if (battleType == BATTLE_TYPE_CHAR) {
                wStart = 0;
                wEnd = _charCount-1;
            }
            //敵   --> 4 - _monsterCount+3
            else if (battleType == BATTLE_TYPE_MONSTER) {
                wStart = MONSTER_UNIT_START;
                wEnd = _monsterCount+MONSTER_UNIT_START-1;
            }
        }

        //防御パターン
        int i;
        if (cmdLevel == 0) {
            // Level 0 marks the user as the slot monsters may be drawn to, for 3 turns, 4 from
            // rank 3 and 5 from rank 5; it ignores cmdSt.
            _targetChar = unitNo;

            //スキルランクに応じて対象指定の回数を設定する
            if (_skillRank >= 5) {
                _targetCharCount = 5;
            }
            else if (_skillRank >= 3) {
                _targetCharCount = 4;
            }
            else {
                _targetCharCount = 3;
            }
        }
        else if (cmdLevel == 1) {
            for (i = wStart; i <= wEnd; i++) {
                // Levels 1 and 2 cut incoming damage, 3 sets a counter and 4 evasion. Their
                // strength comes from _deffenceSkillRank, not from this user's own rank.
                _unitInfo[i].setDeffence(1);
            }
        }
        else if (cmdLevel == 2) {
            for (i = wStart; i <= wEnd; i++) {
                _unitInfo[i].setDeffence(2);
            }
        }
        //カウンター設定
        else if (cmdLevel == 3) {
            for (i = wStart; i <= wEnd; i++) {
                _unitInfo[i].setCounter(3);
            }
        }
        //回避
        else if (cmdLevel == 4) {
            for (i = wStart; i <= wEnd; i++) {
                _unitInfo[i].setDeffence(4);
            }
        }

        // skillPm 0 makes drawUnit show the command name over the user.
        _unitInfo[unitNo].setSkillPm(0);
        _effectType = EF_STUP;
    }

	/**
	 * Buff.
	 * @param action acting unit
	 * @param level status to raise
	 * @param targetType 1: whole party, otherwise the acting unit only
	 * @param cmdBonus bonus
	 */
	private void updateBuff(int action, int level, int targetType, int cmdBonus) {
		int startTarget = action;
		int endTarget = action;
		int buf = 0;

		int playerType = _unitInfo[action].getBattleType();
		// A monster using the command on its side covers the monster slots 4 to 4 + _monsterCount
		// - 1 instead of the party.
		if (targetType == 1) {
			if (playerType == BATTLE_TYPE_CHAR) {
				startTarget = 0;
				endTarget = _charCount + CHAR_UNIT_START - 1;
			} else if (playerType == BATTLE_TYPE_MONSTER) {
				startTarget = MONSTER_UNIT_START;
				endTarget = _monsterCount + MONSTER_UNIT_START - 1;
			}
		}
		if (level > 11) {
			// A level above 11 becomes a random status from 2 to 9.
			level = rand(8) + 2;
		}
		if (level == 2) {
			for (int i=startTarget; i<=endTarget; i++) {
				if (!isPlayable(i)) {
					continue;
				}

				// getSt index 2 is max HP and index 0 current HP, so level 2 scales from max HP
				// and raises current HP by the same amount as the buff.
				int tempHP = getSt(i, level);
				int sourceHP = getSt(i, level - 2);
				// Integer division runs before the multiply, so a status below 20 gives 0 and then
				// falls to the floor of 1; e.g. HP 57, cmdBonus 3 gives 57/20=2, 2*3=6.
				buf = tempHP / 20 * cmdBonus;
				// Rank adds a twentieth of buf per rank, which is 0 until buf reaches 20; buf 40
				// at rank 3 gains 6.
				buf += buf / 20 * _skillRank;
				if (buf <= 0) {
					buf = 1;
				}
				_unitInfo[i].setBuf(level, buf, 3);
				_unitInfo[i].setHP(sourceHP + buf);
				_unitInfo[i].setStPm(level);
				_unitInfo[i].setStPmP(buf);
			}

		} else if (level == 3) {
			for (int i=startTarget; i<=endTarget; i++) {
				if (!isPlayable(i)) {
					continue;
				}
				int tempMP = getSt(i, level);
				int sourceMP = getSt(i, level - 2);
				buf = tempMP / 20 * cmdBonus;
				buf += buf / 20 * _skillRank;
				if (buf <= 0) {
					buf = 1;
				}
				_unitInfo[i].setBuf(level, buf, 3);
				_unitInfo[i].setMP(sourceMP + buf);
				_unitInfo[i].setStPm(level);
				_unitInfo[i].setStPmP(buf);
			}
		} else if (level>=4 && level<=9) {
			// the amount is taken from the acting unit's status
			buf = getSt(action, level) / 20 * cmdBonus;
			// One amount, taken from the user's own stat, goes to every live target: user STR 60
			// with bonus 2 gives 6 to each.
			buf += buf / 20 * _skillRank;
			if (buf <= 0) {
				buf = 1;
			}
			for (int i=startTarget; i<=endTarget; i++) {
				if (!isPlayable(i)) {
					continue;
				}
				_unitInfo[i].setBuf(level, buf, 3);
				_unitInfo[i].setStPm(level);
				_unitInfo[i].setStPmP(buf);
			}
		}
		// Levels 0, 1, 10 and 11 match no branch and only show the command name and effect.
		_unitInfo[action].setSkillPm(0);
		_effectType = EF_STUP;
	}



	/**
	 * Debuff.
	 * @param action acting unit
	 * @param level status to lower
	 * @param targetType 1: all enemies, otherwise one enemy
	 * @param cmdBonus bonus
	 * @param startTarget first enemy index
	 * @param endTarget last enemy index
	 */
	private void updateDebuff(int action, int level, int targetType, int cmdBonus, int startTarget, int endTarget) {
		int randNo;
		// rand(9) is compared with the user's own skill rank when a monster may pick the marked
		// character, unlike updateFight, which uses _deffenceSkillRank[0].
		randNo = rand(9);
		int e_sta;
		int m_dex;
		int tempHP, sourceHP;
		int tempMP, sourceMP;
		int Debuf = 0;
		int j = startTarget;	
		int k = startTarget;
		m_dex = _unitInfo[action].getStDex() + _unitInfo[action].getBuf(7) + 
				_unitInfo[action].getWeaponBuf(7);
		if (targetType == 1) {
			j = startTarget;
			k = endTarget;
		} else {
			// monsters may aim at the marked character
			if(_unitInfo[action].getBattleType() == BATTLE_TYPE_MONSTER && _targetCharCount > 0 && isPlayable(_targetChar)
					&& randNo<_skillRank){
				j = _targetChar;
				k = _targetChar;
			}else {
				// Single target: the first live enemy that passes an 80% roll (rand(100) >= 20).
				// If every roll fails the start slot stays, and the fallback below replaces it
				// only when it is down.
				for(int i = startTarget; i<= endTarget; i++){
					if(isPlayable(i)==true && rand(100)>=20){
						j = i;
						k = i;
						break;
					}
				}
			}
		}
		// single target not playable: take the first playable enemy
		if (j==k && !isPlayable(j)) {
			for(int i = startTarget; i<= endTarget; i++){
				if(isPlayable(i)){
					j = i;
					k = i;
					break;
				}
			}
		}
		// A level above 11 becomes a random status from 2 to 9.
		if (level>11)level = rand(8)+2;
		if (level == 2) {
			for (int i=j; i<=k; i++) {
				int deffence = _unitInfo[i].getDeffence();
				int checkLv = 0;
				// A target in evasion stance is immune when the evasion rank is 2 or more.
				if (deffence == 4) {
					checkLv = _deffenceSkillRank[4];
				}
				if (!isPlayable(i) || checkLv >= 2) {
					continue;
				}
				tempHP = getSt(i, level);
				sourceHP = getSt(i, level - 2);
				// The amount comes from the target's own maximum: 120 max HP with bonus 2 gives
				// 12. If the maximum is below three times the amount, such as 30 against 12, the
				// amount drops to 1.
				Debuf = tempHP / 20 * cmdBonus;
				Debuf += Debuf / 20 * _skillRank;

				if (Debuf <= 0) {
					Debuf = 1;
				}
				if (tempHP < Debuf*3) {
					Debuf = 1;
				}
				Debuf *= -1;
				_unitInfo[i].setBuf(level, Debuf, 3);
				// The debuff lowers the HP buff only; current HP is written back unchanged.
				_unitInfo[i].setHP(sourceHP);
				_unitInfo[i].setStPm(level);
				_unitInfo[i].setStPmP(Debuf);
			}
		}
		if (level == 3) {
			for (int i=j; i<=k; i++) {
				int deffence = _unitInfo[i].getDeffence();
				int checkLv = 0;
				if (deffence == 4) {
					checkLv = _deffenceSkillRank[4];
				}
				if (!isPlayable(i) || checkLv >= 2) {
					continue;
				}
				tempMP = getSt(i, level);
				sourceMP = getSt(i, level - 2);
				Debuf = tempMP / 20 * cmdBonus;
				// MP and stat debuffs also add 0 to 2 at random before the floor and the
				// three-times check.
				Debuf += Debuf / 20 * _skillRank+ rand(3);
				if (Debuf <= 0) {
					Debuf = 1;
				}
				if (tempMP < Debuf*3) {
					Debuf = 1;
				}
				Debuf *= -1;
				_unitInfo[i].setBuf(level, Debuf, 3);
				_unitInfo[i].setMP(sourceMP);
				_unitInfo[i].setStPm(level);
				_unitInfo[i].setStPmP(Debuf);
			}
		}
		else if (level>=4 && level<=9) {
			for (int i=j; i<=k; i++) {
				int deffence = _unitInfo[i].getDeffence();
				int checkLv = 0;
				if (deffence == 4) {
					checkLv = _deffenceSkillRank[4];
				}
				if (!isPlayable(i) || checkLv >= 2) {
					continue;
				}
				e_sta = getSt(i, level);
				Debuf = e_sta / 20 * cmdBonus;
				Debuf += Debuf / 20 * _skillRank + rand(3);
				if (Debuf <= 0) {
					Debuf = 1;
				}
				// The user's DEX adds DEX/20 when the target's stat/10 exceeds it: stat 60 with
				// DEX 40 gives 6 > 2, so 6 + 1 random + 2 = 9, stored as -9.
				if (e_sta/10>m_dex/20) {
					// dexterity of the caster adds to the debuff
					Debuf +=(m_dex/20);
				}

				if (e_sta < Debuf*3) {
					Debuf = 1;
				}
				Debuf *= -1;
				_unitInfo[i].setBuf(level, Debuf, 3);
				_unitInfo[i].setStPm(level);
				_unitInfo[i].setStPmP(Debuf);
			}
		}
		_unitInfo[action].setSkillPm(0);
		_effectType = EF_STDOWN;
	}

	/**
	 * Magic attack.
	 * @param action acting unit
	 * @param level magic type
	 * @param targetType 1: all enemies, otherwise one enemy
	 * @param startTarget first enemy index
	 * @param endTarget last enemy index
	 */
	private void updateMagic(int action, int level, int targetType, int startTarget, int endTarget) {
		int minDamage = 0;
		// The magic ceiling starts at 30 and gains the caster's level below.
		int maxDamage = 30;
		int randNo;
		int i, j = startTarget, k = startTarget;
		int MagicDMG = 0;
		int m_int, m_mnd, m_level;
		int e_level, e_def, e_mnd;
		int damageLevel, DMG;

		int magicSkill = 0;
		
		m_int = _unitInfo[action].getStInt() + _unitInfo[action].getBuf(5) + 
				_unitInfo[action].getWeaponBuf(5);
		m_mnd = _unitInfo[action].getStMnd() + _unitInfo[action].getBuf(8) + 
				_unitInfo[action].getWeaponBuf(8);
		// rand(9) is compared with the caster's skill rank when a monster may pick the marked
		// character.
		randNo = rand(9);
		m_level = _unitInfo[action].getLevel();
		
		if (targetType == 1) {
			j = startTarget;
			k = endTarget;
		}else {
			// monsters may aim at the marked character
			if(_unitInfo[action].getBattleType() == BATTLE_TYPE_MONSTER && _targetCharCount > 0 && isPlayable(_targetChar)
					&& randNo<_skillRank){
				j = _targetChar;
				k = _targetChar;
			}else {
				// Target choice matches updateDebuff: the first live enemy passing an 80% roll,
				// else the start slot, which the fallback replaces only when it is down.
				for(i = startTarget;i<= endTarget;i++){
					if(isPlayable(i) && rand(100)>=20){
						j = i;
						k = i;
						break;
					}
				}
			}
		}
		
		// single target not playable: take the first playable enemy
		if (j==k && !isPlayable(j)) { 
			for(i = startTarget;i<= endTarget;i++){
				if(isPlayable(i)){
					j = i;
					k = i;
					break;
				}
			}
		}

		maxDamage = maxDamage + m_level;
		for (i=j; i<=k; i++) {
			if (!isPlayable(i)) {
				continue;
			}
			e_def = _unitInfo[i].getStDef() + _unitInfo[i].getBuf(6) + 
					_unitInfo[i].getWeaponBuf(6);
			e_mnd = _unitInfo[i].getStMnd() + _unitInfo[i].getBuf(8) + 
					_unitInfo[i].getWeaponBuf(8);
			e_level = _unitInfo[i].getLevel();

			// level difference sets the minimum damage
			damageLevel = (m_level-e_level);
			// minDamage is assigned only for a positive level gap and starts at 0 for each target.
			minDamage = 0;
			if(damageLevel>10){
				minDamage = 10;
			}else if (damageLevel>0){
				minDamage = damageLevel;
			}
			// Base magic damage is INT minus the mean of DEF and MND, held between the level floor
			// and the ceiling: INT 50 against DEF 20 and MND 30 gives 25.
			DMG = m_int - (e_def+e_mnd)/2;
			if (DMG < minDamage) {
				DMG = minDamage;
			} else if (DMG > maxDamage) {
				DMG = maxDamage;
			}
			if(damageLevel<0){
				damageLevel = 0;
			}else if(damageLevel>100){
				damageLevel = 100;
			}
			damageLevel = damageLevel/3;
			// Plus the level bonus and 0 to 2 at random; a gap of 6 adds 2.
			MagicDMG = DMG + damageLevel + rand(3);
			
			if(level ==0 || level ==1);	// base damage only
			else if (level == 2) {
				// Level 2 adds INT/10 and then doubles: 27 with INT 50 becomes 64.
				MagicDMG = (m_int/10 + MagicDMG)*2;
			} else if (level == 3) {
				int sourceHP = _unitInfo[action].getHP();
				// Level 3 strips the target's buffs and recomputes its HP and MP, then deals half
				// the caster's current HP.
				_unitInfo[i].resetBuf();
				_unitInfo[i].updateHPMP();
				MagicDMG = sourceHP/2;
			}else if (level == 4) {
				MagicDMG += m_int / 10;
				// caster absorbs half of the damage as MP
				_unitInfo[action].setMP(_unitInfo[action].getMP() + (MagicDMG/2));
				_unitInfo[action].setStPm(1);
				_unitInfo[action].setStPmP(MagicDMG/2);
			}else if (level == 5) {

				int sourceHP = _unitInfo[action].getHP();
				// Level 5 deals a quarter of the caster's missing HP and heals the caster by that
				// much, once per target, so a whole-side cast heals for each target hit.
				MagicDMG = (_unitInfo[action].getHPMax()-sourceHP)/4;
				_unitInfo[action].setHP(_unitInfo[action].getHP() + MagicDMG);
				_unitInfo[action].setStPm(0);
				_unitInfo[action].setStPmP(MagicDMG);
			}else if (level == 6) {
				int sourceHP = _unitInfo[action].getHP();
				// Level 6 deals a fifth of the caster's missing HP and gives the caster that much
				// MP.
				MagicDMG = (_unitInfo[action].getHPMax()-sourceHP)/5;
				_unitInfo[action].setMP(_unitInfo[action].getMP() + MagicDMG);
				_unitInfo[action].setStPm(1);
				_unitInfo[action].setStPmP(MagicDMG);
			}else if (level == 7) {
				MagicDMG += m_int;
			}else if (level == 8) {
				MagicDMG += m_int/5;
			}else if (level == 9) {
				MagicDMG += m_int/2;
			}else if (level == 10) {
				// Levels 10 and 11 deal half or all of the caster's current HP without using INT.
				MagicDMG = _unitInfo[action].getHP()/2;
			}else if (level == 11) {
				int sourceHP = _unitInfo[action].getHP();
				MagicDMG = sourceHP;
			}else if (level == 12) {
				MagicDMG +=(_unitInfo[action].getHP()/10);
			}else if (level == 13) {
				MagicDMG +=(m_mnd/3);
			}
			// Rank adds a tenth per rank, so 60 at rank 2 becomes 72.
			MagicDMG += MagicDMG/10*_skillRank;

			// defence of the target
			int type = _unitInfo[i].getDeffence();
			// Stances act as in updateFight: a tenth per defence rank is removed, or evasion
			// dodges with chance rank in 7.
			if(type == 1){
				magicSkill = _deffenceSkillRank[1];
				MagicDMG = MagicDMG-(MagicDMG/10*magicSkill);
			}else if(type == 2){
				magicSkill = _deffenceSkillRank[2];
				MagicDMG = MagicDMG-(MagicDMG/10*magicSkill);
			}else if(type == 4){
				magicSkill = _deffenceSkillRank[4];
				if(rand(7)<magicSkill) MagicDMG = 0;
			}
			// doubled damage, used up once
			if (_unitInfo[i].getExTurn(3) > 0) {
				MagicDMG = MagicDMG*2;
				_unitInfo[i].setExData(3, 0);
				_unitInfo[i].setExTurn(3, 0);
			}
			_unitInfo[i].setAnimeNo(3);
			_unitInfo[i].minusHp(MagicDMG);
			_unitInfo[i].setStPm(0);
			_unitInfo[i].setStPmP(-1*MagicDMG);
		}
		_unitInfo[action].setAnimeNo(2);
		_unitInfo[action].setSkillPm(0);
		// Levels 0 to 3 show fire, 4 to 8 water and the rest thunder.
		if (level >= 0 && level <= 3) {
				_effectType = EF_FIRE;
		}else if (level >= 4 && level <= 8) {
				_effectType = EF_WATER;
		}else {
				_effectType = EF_THUNDER;
		}
		
		// Rank 4 and above earns the caster 5 TP per cast.
		if(_skillRank >= 4) _unitInfo[action].plusTP(5);
		
	}

	/**
	 * Heal.
	 * @param action acting unit
	 * @param level heal type
	 * @param targetType 1: whole party, otherwise one unit
	 * @param cmdBonus bonus
	 */
	private void updateHeal(int action, int level, int targetType, int cmdBonus) {
		int tempHP;
		int tempMP;
		int m_mnd = _unitInfo[action].getStMnd();
		int heal=0;
		int playerType = _unitInfo[action].getBattleType();
		int targetPlayer = 0;
		int targetStart = 0;
		int targetCount = 0;
		int tempHPmin = 0;			// lowest HP percentage found
		int tempMPmin = 0;			// lowest MP percentage found
		int healType = HEALTYPE_HP;			// 0: HP, 1: MP, 2: HP and MP

		int startTarget = action;
		int endTarget = action;
		int i = 0;
		// Level 8 becomes a random variant from 0 to rank + 1, so 0 to 4 at rank 3.
		if (level==8)level = rand(_skillRank+2);
		// Levels 2, 3 and 5 aim by MP share, levels 6 and 7 by HP share like the rest.
		if (level == 2||level == 3||level == 5) {
			healType = HEALTYPE_MP;
		}else if (level == 6||level == 7) {
			healType = HEALTYPE_ALL;
		}
		if (targetType != 1) {
			// single target: the party member with the lowest HP or MP ratio
			if (playerType == BATTLE_TYPE_CHAR) {
				targetPlayer = 0;
				targetStart = 0;
				targetCount = _charCount;
			} else if (playerType == BATTLE_TYPE_MONSTER) {
				targetPlayer = MONSTER_UNIT_START;
				targetStart = MONSTER_UNIT_START;
				targetCount = _monsterCount;
			}		
			// Picks the live ally with the lowest percentage; shares are floored at 1, so a min of
			// 0 means none found yet. 50 of 100 and 30 of 120 give 50 and 25, and the second is
			// chosen. With no live ally the side's first slot remains.
			for (i=targetStart; i<targetStart + targetCount; i++) {
				if ((healType == HEALTYPE_HP||healType == HEALTYPE_ALL) && isPlayable(i)) {
					tempHP = _unitInfo[i].getHP();
					if(tempHP>0){
						tempHP = tempHP*100/_unitInfo[i].getHPMaxInBuf();
						if(tempHP<1)tempHP = 1;
					}
					if (tempHPmin <= 0 || tempHPmin > tempHP) {
						targetPlayer = i;
						tempHPmin = tempHP;
					}
				}else if (healType == HEALTYPE_MP && isPlayable(i)) {
					tempMP = _unitInfo[i].getMP();
					if(tempMP>0){
						tempMP  = tempMP*100/_unitInfo[i].getMPMaxInBuf();
						if(tempMP<1)tempMP = 1;
					}
					if (tempMPmin <= 0 || tempMPmin > tempMP) {
						targetPlayer = i;
						tempMPmin = tempMP;
					}
				}
			}
			startTarget = targetPlayer;
			endTarget = targetPlayer;
		} else if (playerType == BATTLE_TYPE_CHAR) {
			startTarget = 0;
			endTarget = _charCount + CHAR_UNIT_START - 1;
		} else if (playerType == BATTLE_TYPE_MONSTER) {
			startTarget = MONSTER_UNIT_START;
			endTarget = _monsterCount + MONSTER_UNIT_START - 1;
		}
		
		if (level == 0) {
			// Level 0 heals MND/10*2 + 20, so MND 45 gives 28; level 1 adds 40 instead of 20.
			heal = m_mnd / 10;
			heal = heal * 2 + 20;
		} else if (level == 1) {
			heal = m_mnd / 10;
			heal = heal * 2 + 40;
		}
		if (level == 2) {
			// Level 2 converts a fifth of the caster's current HP into MP.
			heal = _unitInfo[action].getHP() / 5;
		}
		if (level == 3) {
			heal = _unitInfo[action].getHPMaxInBuf() / 10;
		}
		if (level == 5) {
			heal = m_mnd / 5;
			heal += 30;
		}else if (level == 6) {
			heal = m_mnd / 10;
			heal = heal * 1 + 10;
		}else if (level == 7) {
			heal = m_mnd / 10;
			heal = heal * 1 + 20;
		}
		// The command bonus adds a twentieth per point and the skill rank then adds a tenth per rank,
		// both truncated.
		heal += heal / 20 * cmdBonus;
		// Continuing the example, 28 with bonus 2 gains 2 to 30, and rank 3 then adds 9 for 39.
		heal += heal / 10 * _skillRank;
		for (i=startTarget; i<=endTarget; i++) {
			if (!isPlayable(i)) {
				continue;
			}
			if (level >= 0 && level <= 1) {
				_unitInfo[i].setHP(_unitInfo[i].getHP() + heal);
				_unitInfo[i].setStPm(0);
				_unitInfo[i].setStPmP(heal);
			}
			// Level 2 moves HP into MP on the caster once for each live target in range; the
			// target itself is untouched.
			if (level == 2) {
					// the acting unit turns HP into MP
					tempHP = _unitInfo[action].getHP();
					_unitInfo[action].setHP(tempHP - heal);
					tempMP = _unitInfo[action].getMP();
					_unitInfo[action].setMP(tempMP + heal);
					_unitInfo[action].setStPm(1);
					_unitInfo[action].setStPmP(heal);
			}
			// Level 3: the caster pays heal HP and the target receives it as MP.
			if (level == 3) {
				// the acting unit gives HP as MP to the target
				tempHP = _unitInfo[action].getHP();
				_unitInfo[action].setHP(tempHP - heal);
				_unitInfo[action].setStPm(0);
				_unitInfo[action].setStPmP(-1*heal);
				tempMP = _unitInfo[i].getMP();
				_unitInfo[i].setMP(tempMP + heal);
				_unitInfo[i].setStPm(1);
				_unitInfo[i].setStPmP(heal);
			}
			if (level == 4) {	// full HP
				// Level 4 replaces heal with each target's buffed maximum, so every target returns
				// to full HP.
				heal = _unitInfo[i].getHPMaxInBuf();
				_unitInfo[i].setHP(heal);
				_unitInfo[i].setStPm(0);
				_unitInfo[i].setStPmP(heal);
			}
			// The loop runs once per playable target, so each target gains this MP.
			if (level == 5) {
				_unitInfo[i].setMP(_unitInfo[i].getMP() + heal);
				_unitInfo[i].setStPm(1);
				_unitInfo[i].setStPmP(heal);
			}else if (level == 6) {
				_unitInfo[i].setHP(_unitInfo[i].getHP() + heal);
				_unitInfo[i].setMP(_unitInfo[i].getMP() + heal);
				_unitInfo[i].setStPm(0);
				_unitInfo[i].setStPmP(heal);
			}else if (level == 7) {
				_unitInfo[i].setHP(_unitInfo[i].getHP() + heal);
				_unitInfo[i].setStPm(0);
				_unitInfo[i].setStPmP(heal);
			}
		}
		_unitInfo[action].setSkillPm(0);
		_effectType = EF_HEAL;
	}
	
	/**
	 * Revive.
	 * @param action acting unit
	 * @param level revive type
	 * @param targetType 1: whole party, otherwise the first fallen unit
	 * @param cmdBonus bonus
	 */
	private void updateResult(int action, int level, int targetType, int cmdBonus) {
		// Revive heals only fallen units. With targetType 1 every fallen unit on the user's side;
		// otherwise the first fallen slot, and when none is fallen the side's first slot is chosen
		// and skipped because it stands.
		int m_mnd = _unitInfo[action].getStMnd();
		int heal=0;
		int playerType = _unitInfo[action].getBattleType();
		int targetNo = 0;
		int startTarget = action;
		int endTarget = action;
		
		if (targetType == 1) {
			if (playerType == BATTLE_TYPE_CHAR) {
				startTarget = 0;
				endTarget = _charCount + CHAR_UNIT_START - 1;
			} else if (playerType == BATTLE_TYPE_MONSTER) {
				startTarget = MONSTER_UNIT_START;
				endTarget = _monsterCount + MONSTER_UNIT_START - 1;
			}
		}else {
			if (playerType == BATTLE_TYPE_CHAR) {
				targetNo = 0;
				for (int i=0; i<_charCount + CHAR_UNIT_START; i++) { 
					if (!isPlayable(i)) {
						targetNo = i;
						break;
					}
				}
			}else if (playerType == BATTLE_TYPE_MONSTER) {
				targetNo = MONSTER_UNIT_START;
				for (int i=MONSTER_UNIT_START; i<_monsterCount + MONSTER_UNIT_START; i++) {
					if (!isPlayable(i)) {
						targetNo = i;
						break;
					}
				}
			}		
			startTarget = targetNo;
			endTarget = targetNo;
		}
		
		if (level == 0) {
			heal = m_mnd / 10;
			// Level 0 gives MND/10*3 + 30, level 1 MND/10 + 10, level 2 MND/10*2 + 20, so MND 45
			// gives 42, 14 and 28 before bonus and rank.
			heal = heal * 3 + 30;
		} else if (level == 1) {
			heal = m_mnd / 10;
			heal = heal * 1 + 10;
		}
		if (level == 2) {
			heal = m_mnd / 10;
			heal = heal * 2 + 20;
		}
		heal += heal / 20 * cmdBonus;
		heal += heal / 10 * _skillRank;
		for (int i=startTarget; i<=endTarget; i++) {
			if (!isPlayable(i)) {
				// only fallen units are revived
				_unitInfo[i].setHP(heal);
				_unitInfo[i].setStPm(0);
				_unitInfo[i].setStPmP(heal);
				// Clip 1 replaces the fallen clip 21, so drawUnit shows the unit again.
				_unitInfo[i].setClipType(1);
			}
		}
		_unitInfo[action].setSkillPm(0);
		_effectType = EF_HEAL;
	}

	/**
	 * Inflicts an ailment: levels 1 to 4 select ailment slots 1 to 4, drawn with the poison, stop,
	 * sleep and stone effects.
	 */
	private void updateTrick(int unitNo, int cmdLevelDefault, int cmdSt, int cmdBonus, int eneStart, int eneEnd) {
		int wStart = eneStart;
		int wEnd = eneStart;
		int ex = 0;
		int turn = 0;
		int cmdLevel = cmdLevelDefault;
		if (cmdLevel == 5) {
			// Level 5 picks a random ailment from 1 to rank/2 + 1, so 1 to 3 at rank 4.
			cmdLevel = rand(_skillRank / 2 + 1) + 1;
		}

		if (cmdSt != 1) {
			// Single target: the first live enemy without this ailment that passes an 80% roll. If
			// none does, the start slot is used, and the loop below checks again whether it
			// stands.
			for (int i = eneStart; i <= eneEnd; i++) {
				ex = _unitInfo[i].getExData(cmdLevel);
				turn = _unitInfo[i].getExTurn(cmdLevel);
				if (isPlayable(i) && rand(100) >= 20 && ex == 0) {
					wStart = i;
					wEnd = i;
					break;
				}
			}
		} else {
			wStart = eneStart;
			wEnd = eneEnd;
		}
		// The range is inclusive of wEnd, so with cmdSt 1 eneEnd itself is also processed.
		for (int i = wStart; i <= wEnd; i++) {
			int deffence = _unitInfo[i].getDeffence();
			int skillRank = 0;
			if (deffence == 4)
				skillRank = _deffenceSkillRank[4];
			// A target in evasion stance with evasion rank 4 or more is immune.
			if (isPlayable(i) && skillRank < 4) {
				if (cmdLevel == 1) {
					int juel = _unitInfo[i].getWeaponData(2);
					if (juel != 115 && juel != 119) {
						// Poison strength is bonus*5 + 5 for 3 turns, so bonus 2 deals 15 on each
						// slip. A listed blocking value in slot 2 writes 0 instead, clearing the
						// slot.
						ex = cmdBonus * 5 + 5;
						turn = 3;
					} else {
						ex = 0;
						turn = 0;
					}
					_effectType = EF_POIZON;
				} else if (cmdLevel == 2) {
					int juel = _unitInfo[i].getWeaponData(2);
					if (juel != 116 && juel != 119) {
						ex = 5;
						// rand(bonus + 5) can give 0 turns, in which case no rank extension is
						// added.
						turn = rand(cmdBonus + 5);
					} else {
						ex = 0;
						turn = 0;
					}
					_effectType = EF_STOP;
				} else if (cmdLevel == 3) {
					int juel = _unitInfo[i].getWeaponData(2);
					if (juel != 117 && juel != 119) {
						ex = 5;
						turn = rand(cmdBonus + 5);
					} else {
						ex = 0;
						turn = 0;
					}
					_effectType = EF_SLEEP;
				} else if (cmdLevel == 4) {
					int juel = _unitInfo[i].getWeaponData(2);
					if (juel != 118 && juel != 119) {
						ex = 5;
						turn = rand(cmdBonus + 3);
					} else {
						ex = 0;
						turn = 0;
					}
					_effectType = EF_STONE;
				}
				if (ex > 0 && turn > 0) {
					// Rank extends a real ailment by rank/2 turns: 2 turns at rank 4 become 4.
					turn += _skillRank / 2;
				}
				_unitInfo[i].setExData(cmdLevel, ex);
				_unitInfo[i].setExTurn(cmdLevel, turn);
				_unitInfo[i].judgeEx();
				// exPm and exPmP are set even at strength 0; drawUnit shows a tag only for a
				// positive exPmP.
				_unitInfo[i].setExPm(cmdLevel);
				_unitInfo[i].setExPmP(ex);
			}
		}

		// _effectType is set only for live targets, so with no qualifying target the EF_NONE from
		// updateAction remains.
		_unitInfo[unitNo].setSkillPm(0);
	}

	/**
	 * Cures ailments on the whole side or on the first live ally that has one. With none found the
	 * side's first slot is used, and checkCure then has nothing to clear there.
	 */
	private void updateCure(int unitNo, int cmdLevel, int cmdSt) {
		int wStart = unitNo;
		int wEnd = unitNo;
		int battleType = _unitInfo[unitNo].getBattleType();
		int c = 0;

		if (cmdSt == 1) {
			if (battleType == BATTLE_TYPE_CHAR) {
				wStart = 0;
				wEnd = CHAR_UNIT_START + _charCount - 1;
			} else if (battleType == BATTLE_TYPE_MONSTER) {
				wStart = MONSTER_UNIT_START;
				wEnd = MONSTER_UNIT_START + _monsterCount - 1;
			}
		} else {
			if (battleType == BATTLE_TYPE_CHAR) {
				c = 0;
				for (int i = 0; i < CHAR_UNIT_START + _charCount; i++) {
					if (isPlayable(i) && checkEx(i)) {
						c = i;
						break;
					}
				}
			} else if (battleType == BATTLE_TYPE_MONSTER) {
				c = MONSTER_UNIT_START;
				for (int i = MONSTER_UNIT_START; i < MONSTER_UNIT_START + _monsterCount; i++) {
					if (isPlayable(i) && checkEx(i)) {
						c = i;
						break;
					}
				}
			}
			wStart = c;
			wEnd = c;
		}
		for (int i = wStart; i <= wEnd; i++) {
			if (isPlayable(i))
				checkCure(i, _skillRank);
		}

		_unitInfo[unitNo].setSkillPm(0);
		_effectType = EF_HEAL;
	}

	/**
	 * Walks ailment slots 0 to 4 and acts on the first active one. If EX_RANK[skillRank] is below
	 * the slot number, the slot clears when rand(i + 1) <= skillRank, then the walk stops;
	 * otherwise the slot clears, and from rank 5 the walk continues to later slots.
	 */
	private void checkCure(int unitNo, int skillRank) {
		for (int i = 0; i < 5; i++) {
			if (_unitInfo[unitNo].getExTurn(i) > 0) {
				if (UnitInfo.EX_RANK[skillRank] < i) {
					if (rand(i + 1) <= skillRank) {
						_unitInfo[unitNo].resetExData(i);
					}
					return;
				} else {
					_unitInfo[unitNo].resetExData(i);
					if (skillRank < 5)
						return;
				}
			}
		}
	}

	/**
	 * Starts with the slot-1 ailment name and appends, for each i from 1 below skillRank, the name
	 * at EX_RANK[skillRank].
	 */
	private String msgCure(int skillRank) {
		String msg = UnitInfo.EX_NAME1[1];
		for (int i = 1; i < skillRank; i++) {
			int ex = UnitInfo.EX_RANK[skillRank];
			msg += "," + UnitInfo.EX_NAME1[ex];
		}
		return msg;
	}

	/**
	 * Base values only, without buffs. The indices match setBuf's status numbers, and anything
	 * outside 0 to 9 returns 0.
	 */
	private int getSt(int unitNo, int statusType) {
		int m_st = 0;
		if (statusType == 0) {  //HP
			m_st = _unitInfo[unitNo].getHP();
		} else if (statusType == 1) {  //MP
			m_st = _unitInfo[unitNo].getMP();
		} else if (statusType == 2) {  //HPMax
			m_st = _unitInfo[unitNo].getHPMax();
		} else if (statusType == 3) {  //MPMax
			m_st = _unitInfo[unitNo].getMPMax();
		} else if (statusType == 4) {  //Str
			m_st = _unitInfo[unitNo].getStStr();
		} else if (statusType == 5) {  //Int
			m_st = _unitInfo[unitNo].getStInt();
		} else if (statusType == 6) {  //Def
			m_st = _unitInfo[unitNo].getStDef();
		} else if (statusType == 7) {  //Dex
			m_st = _unitInfo[unitNo].getStDex();
		} else if (statusType == 8) {  //Mnd
			m_st = _unitInfo[unitNo].getStMnd();
		} else if (statusType == 9) {  //Agi
			m_st = _unitInfo[unitNo].getStAgi();
		}


		return m_st;
	}

	public void startAnimation() {
		// Gives each live slot its first clip from its anime number: attack (1) and magic (2)
		// start at clip 12, being hit (3) at clip 18; anime 0 keeps the current clip.
		_animeFrame = 0;
		for (int i = 0; i < CHAR_UNIT_START + _charCount; i++) {
			startAnimationUnit(i);
		}
		for (int i = MONSTER_UNIT_START; i < MONSTER_UNIT_START + _monsterCount; i++) {
			startAnimationUnit(i);
		}
		_animeFrame++;
	}

	//idle timeの設定をします。
	private void startAnimationUnit(int unitNo) {
		int animeNo = _unitInfo[unitNo].getAnimeNo();
		if (animeNo == 1) {
			_unitInfo[unitNo].setClipType(12);
		} else if (animeNo == 2) {
			_unitInfo[unitNo].setClipType(12);
		} else if (animeNo == 3) {
			_unitInfo[unitNo].setClipType(18);
		}
	}

	//idle timeの設定をします。
	public void updateAnimation() {
		for (int i = 0; i < CHAR_UNIT_START + _charCount; i++) {
			updateAnimationUnit(i);
		}
		for (int i = MONSTER_UNIT_START; i < MONSTER_UNIT_START + _monsterCount; i++) {
			updateAnimationUnit(i);
		}
		_animeFrame++;
	}

	private void updateAnimationUnit(int unitNo) {
		//idle animation
		int animeNo = _unitInfo[unitNo].getAnimeNo();
		// Attacks step through clips 12 to 17 and then return to standing clip 1; hits step 18 to
		// 20, then 1. Magic (anime 2) holds clip 12 until endAction. drawUnit shifts clips 18 to
		// 20 by 2, -2 and 2 for a shake.
		int clipType = _unitInfo[unitNo].getClipType();
		if (animeNo == 1) {
			if (clipType >= 12 && clipType < 17) {
				_unitInfo[unitNo].setClipType(clipType + 1);
			} else {
				_unitInfo[unitNo].setClipType(1);
			}
		} else if (animeNo == 3) {
			if (clipType >= 18 && clipType < 20) {
				_unitInfo[unitNo].setClipType(clipType + 1);
			} else {
				_unitInfo[unitNo].setClipType(1);
			}
		}
	}

	public void setBattleStep(int battleStep) {
		_battleStep = battleStep;
	}

	public void setMotionNo(int unitNo, int motionNo) {
		_unitInfo[unitNo].setMotionNo(motionNo);
	}

	/**
	 * Auto battle: each live member queues the one command chosen by getCharAutoCommand and gains
	 * 10 TP; fallen members queue command 0 so the count stays 1.
	 */
	public void updateCharAutoCommand() {
		for (int i = 0; i < CHAR_UNIT_START + _charCount; i++) {
			if (isPlayable(i)) {
				_unitInfo[i].setSCmd(0, getCharAutoCommand(i));
				_unitInfo[i].setSCmdCount(1);
				_unitInfo[i].plusTP(10);
			} else {
				_unitInfo[i].setSCmd(0, 0);
				_unitInfo[i].setSCmdCount(1);
			}
		}
	}

	/**
	 * Offers support commands to every party member; updateSupportCommand decides whether this
	 * turn and queue qualify.
	 */
	public void updateCharAutoSupport(int turnNo) {
		for (int i = 0; i < CHAR_UNIT_START + _charCount; i++) {
			updateSupportCommand(i, turnNo);
		}
	}

	/**
	 * Returns the first command from list slot 1 onward whose condition holds and whose MP the
	 * unit can pay, or command id 0. Conditions read the battle: live monsters for attacks,
	 * missing HP or MP for heals, own HP share for stances, ailments for tricks and cures, fallen
	 * allies for revives, buffs for buffs and debuffs.
	 */
	public int getCharAutoCommand(int unitNo) {
		int t = 0;
		int mp = _unitInfo[unitNo].getMP();
		int cmdCount = _unitInfo[unitNo].getCmdCount();
		int unitType = _unitInfo[unitNo].getUnitType();
		int buf = 0;

		for (int i = 1; i < cmdCount; i++) {
			int sCmd = _unitInfo[unitNo].getCmd(i);
			int cmdType = UnitInfo.UNIT_COMMAND_TYPE[unitType][sCmd];
			int cmdLevel = UnitInfo.UNIT_COMMAND_LEVEL[unitType][sCmd];
			int cmdSt = UnitInfo.UNIT_COMMAND_ST[unitType][sCmd];
			int useMp = _unitInfo[unitNo].getCommandMp(sCmd);
			int skillRank = _unitInfo[unitNo].getSkillRank(sCmd);
			t = 0;
			buf = 0;

			if (mp >= useMp) {
				if (cmdType == 0 || cmdType == 2) {
					for (int j = MONSTER_UNIT_START; j < MONSTER_UNIT_START + _monsterCount; j++) {
						if (isPlayable(j))
							t++;
					}
					// Single-target attacks need one live monster, whole-side ones at least two.
					if (cmdSt == 0 && t > 0 || cmdSt == 1 && t > 1) {
						return sCmd;
					}
				} else if (cmdType == 1) {
					for (int j = 0; j < CHAR_UNIT_START + _charCount; j++) {
						if (isPlayable(j)) {
							int currentHP = _unitInfo[j].getHP();
							int currentHPMax = _unitInfo[j].getHPMaxInBuf();
							int currentMP = _unitInfo[j].getMP();
							int currentMPMax = _unitInfo[j].getMPMaxInBuf();

							// Heal thresholds grow with rank: level 0 at rank 2 needs more than 24
							// missing HP on some live ally, level 1 more than 48.
							if (cmdLevel == 0 && currentHPMax - currentHP > skillRank * 2 + 20) {
								t++;
							} else if (cmdLevel == 1 && currentHPMax - currentHP > skillRank * 4 + 40) {
								t++;
							} else if (cmdLevel == 2 && currentMPMax - currentMP > ((skillRank + 1) / 2) * 20) {
								t++;
							} else if (cmdLevel == 3 && currentMPMax - currentMP > currentMPMax / 2) {
								t++;
							} else if (cmdLevel == 6 && (currentHPMax - currentHP > currentHPMax / 2 || currentMPMax - currentMP > currentMPMax / 2)) {
								t++;
							} else if (cmdLevel == 7 && currentHPMax - currentHP > skillRank * 2 + 20) {
								t++;
							} else if (cmdLevel == 8 && currentHPMax - currentHP > skillRank * 3 + 30) {
								t++;
							}
						}
					}
					// Level 5 looks only at the user's own MP gap, which must exceed 20.
					if (cmdLevel == 5) {
						int currentMP = _unitInfo[unitNo].getMP();
						int currentMPMax = _unitInfo[unitNo].getMPMaxInBuf();
						if (currentMPMax - currentMP > 20) {
							t++;
						}
					}
					if (cmdSt == 0 && t > 0 || cmdSt == 1 && t > 1) {
						return sCmd;
					}
				} else if (cmdType == 3) {
					if (cmdLevel == 0) {
						// A marking command is used whenever no marking is active.
						if (_targetCharCount <= 0)
							return sCmd;
					} else {
						int currentHP = _unitInfo[unitNo].getHP();
						int currentHPMax = _unitInfo[unitNo].getHPMaxInBuf();
						// The other stances fire when the user's own HP is below half; level 3
						// fires whenever HP does not exceed its maximum.
						int hpPercent = currentHP * 100 / currentHPMax;
						if (cmdLevel == 1 && hpPercent < 50) {
							return sCmd;
						} else if (cmdLevel == 2 && hpPercent < 50) {
							return sCmd;
						} else if (cmdLevel == 3  && hpPercent <= 100) {
							return sCmd;
						} else if (cmdLevel == 4 && hpPercent < 50) {
							return sCmd;
						}
					}
				} else if (cmdType == 5) {
					for (int j = MONSTER_UNIT_START; j < MONSTER_UNIT_START + _monsterCount; j++) {
						if (isPlayable(j) && !checkEx(j))
							return sCmd;
					}
				} else if (cmdType == 6) {  //cure
					for (int j = 0; j < CHAR_UNIT_START + _charCount; j++) {
						if (isPlayable(j) && checkEx(j))
							return sCmd;
					}
				} else if (cmdType == 4) {
					for (int j = 0; j < CHAR_UNIT_START + _charCount; j++) {
						if (!isPlayable(j))
							return sCmd;
					}
				}  else if (cmdType == 7) {
					// A buff is chosen while the user's own buff for that status is 0 or less;
					// levels above 9 leave buf at 0 and always qualify.
					if (cmdLevel <= 9)
						buf = _unitInfo[unitNo].getBuf(cmdLevel);
					if (buf <= 0)
						return sCmd;
				} else if (cmdType == 8) {
					if (cmdLevel <= 9) {
						for (int j = MONSTER_UNIT_START; j < MONSTER_UNIT_START + _monsterCount; j++) {
							buf += _unitInfo[j].getBuf(cmdLevel);
						}
					}

					// The debuff is chosen while the summed monster buff is not negative.
					if (buf >= 0)
						return sCmd;
				}
			}
		}

		return 0;
	}

	public void updateMonsterAutoCommand(int stageNo, int turnNo) {
		for (int i = MONSTER_UNIT_START; i < MONSTER_UNIT_START + _monsterCount; i++) {
			setAutoMonsterCommand(i, stageNo, turnNo);
		}
	}

	/**
	 * Ordinary monsters, and every monster on a stage that is not type 2, get a random command 0
	 * to 3. Bosses on type-2 stages follow per-stage scripts keyed on turn number and HP share.
	 * Scripted combos queue two or three commands and set the combo flag, so no MP is checked or
	 * paid.
	 */
	public void setAutoMonsterCommand(int unitNo, int stageNo, int turnNo) {
		int unitType = _unitInfo[unitNo].getUnitType();
		int sCmd = rand(4);
		int hp  = _unitInfo[unitNo].getHP();
		int hpMax  = _unitInfo[unitNo].getHPMaxInBuf();

		if (StageData.STAGE_TYPE[stageNo] == 2) {
			if (stageNo == 10) {
				if (unitType == StageData.STAGE_MONSTER_BOSS[stageNo]) {
					// Stage 10 boss: command 0, except every third turn a random 1 to 3.
					if (turnNo % 3 == 0)
						sCmd = rand(3) + 1;
					else
						sCmd = 0;
				}
				setMonsterCommand(unitNo, sCmd, 0, 0);
			} else if (stageNo == 30) {
				if (unitType == StageData.STAGE_MONSTER_BOSS[stageNo]) {
					// Stage 30 boss above a third of its HP: a [3, 0] combo every fifth turn, else
					// 0 to 2. Below a third it cycles over five turns: a [1, 1] combo, a random 4
					// or 5, a [3, 2] combo, then random 1 to 3 twice.
					if (hpMax / 3 < hp) {
						if (turnNo % 5 == 0) {
							setMonsterCommand(unitNo, 3, 0, 1);
							setMonsterCommand(unitNo, 0, 1, 1);
							_unitInfo[unitNo].setSCmdCombo(1);
						} else {
							sCmd = rand(3);
							setMonsterCommand(unitNo, sCmd, 0, 0);
						}
					} else {
						if (turnNo % 5 == 0) {
							setMonsterCommand(unitNo, 1, 0, 1);
							setMonsterCommand(unitNo, 1, 1, 1);
							_unitInfo[unitNo].setSCmdCombo(1);
						} else if (turnNo % 5 == 1) {
							sCmd = rand(2) + 4;
							setMonsterCommand(unitNo, sCmd, 0, 0);
						} else if (turnNo % 5 == 2) {
							setMonsterCommand(unitNo, 3, 0, 1);
							setMonsterCommand(unitNo, 2, 1, 1);
							_unitInfo[unitNo].setSCmdCombo(1);
						} else {
							sCmd = rand(3) + 1;
							setMonsterCommand(unitNo, sCmd, 0, 0);
						}
					}
				} else {
					setMonsterCommand(unitNo, sCmd, 0, 0);
				}
			} else if (stageNo == 40) {
				if (unitType == StageData.STAGE_MONSTER_BOSS[stageNo]) {
					// Stage 40 boss below half HP: a combo of two random 0 to 2 commands;
					// otherwise a single 0 to 2.
					if (hpMax / 2 > hp) {
						sCmd = rand(3);
						setMonsterCommand(unitNo, sCmd, 0, 1);
						sCmd = rand(3);
						setMonsterCommand(unitNo, sCmd, 1, 1);
						_unitInfo[unitNo].setSCmdCombo(1);
					} else {
						sCmd = rand(3);
						setMonsterCommand(unitNo, sCmd, 0, 0);
					}
				} else {
					setMonsterCommand(unitNo, sCmd, 0, 0);
				}
			} else if (stageNo == 45) {
				if (unitType == StageData.STAGE_MONSTER_BOSS[stageNo]) {
					// Stage 45 boss: a [3, 4] combo on turns divisible by 50, a random 0 to 4
					// below a fifth of its HP, else 0 to 2.
					if (turnNo % 50 == 0) {
						setMonsterCommand(unitNo, 3, 0, 1);
						setMonsterCommand(unitNo, 4, 1, 1);
						_unitInfo[unitNo].setSCmdCombo(1);
					} else if (hpMax / 5 > hp) {
						sCmd = rand(5);
						setMonsterCommand(unitNo, sCmd, 0, 0);
					} else {
						sCmd = rand(3);
						setMonsterCommand(unitNo, sCmd, 0, 0);
					}
				} else {
					setMonsterCommand(unitNo, sCmd, 0, 0);
				}
			} else if (stageNo == 50) {
				if (unitType == StageData.STAGE_MONSTER_BOSS[stageNo]) {
					// Stage 50 boss below half HP: a combo of a random 0 to 3 and a random 0 to 4;
					// otherwise a single 0 to 2.
					if (hpMax / 2 > hp) {
						sCmd = rand(4);
						setMonsterCommand(unitNo, sCmd, 0, 1);
						sCmd = rand(5);
						setMonsterCommand(unitNo, sCmd, 1, 1);
						_unitInfo[unitNo].setSCmdCombo(1);
					} else {
						sCmd = rand(3);
						setMonsterCommand(unitNo, sCmd, 0, 0);
					}
				} else {
					setMonsterCommand(unitNo, sCmd, 0, 0);
				}
			} else if (stageNo == 55) {
				if (unitType == StageData.STAGE_MONSTER_BOSS[stageNo]) {
					// Stage 55 boss below a fifth of HP: command 4 then 0 to 3 on every fifth
					// turn, or 0 to 2 then 0 to 3 otherwise. Below half on a fifth turn: command 3
					// then 0 or 1. Else one random 0 to 2.
					if (hpMax / 5 > hp && turnNo % 5 == 0) {
						sCmd = 4;
						setMonsterCommand(unitNo, sCmd, 0, 1);
						sCmd = rand(4);
						setMonsterCommand(unitNo, sCmd, 1, 1);
						_unitInfo[unitNo].setSCmdCombo(1);
					} else if (hpMax / 5 > hp) {
						sCmd = rand(3);
						setMonsterCommand(unitNo, sCmd, 0, 1);
						sCmd = rand(4);
						setMonsterCommand(unitNo, sCmd, 1, 1);
						_unitInfo[unitNo].setSCmdCombo(1);
					}  else if (hpMax / 2 > hp && turnNo % 5 == 0) {
						sCmd = 3;
						setMonsterCommand(unitNo, sCmd, 0, 1);
						sCmd = rand(2);
						setMonsterCommand(unitNo, sCmd, 1, 1);
						_unitInfo[unitNo].setSCmdCombo(1);
					} else {
						sCmd = rand(3);
						setMonsterCommand(unitNo, sCmd, 0, 0);
					}
				} else {
					setMonsterCommand(unitNo, sCmd, 0, 0);
				}
			} else if (stageNo == 60) {
				if (unitType == StageData.STAGE_MONSTER_BOSS[stageNo]) {
					// Stage 60 follows stage 55's layout, but its low-HP fifth-turn combo queues
					// three commands and its other combos draw from 0 to 4.
					if (hpMax / 5 > hp && turnNo % 5 == 0) {
						sCmd = 4;
						setMonsterCommand(unitNo, sCmd, 0, 1);
						sCmd = rand(5);
						setMonsterCommand(unitNo, sCmd, 1, 1);
						sCmd = rand(5);
						setMonsterCommand(unitNo, sCmd, 2, 1);
						_unitInfo[unitNo].setSCmdCombo(1);
					} else if (hpMax / 5 > hp) {
						sCmd = rand(5);
						setMonsterCommand(unitNo, sCmd, 0, 1);
						sCmd = rand(5);
						setMonsterCommand(unitNo, sCmd, 1, 1);
						_unitInfo[unitNo].setSCmdCombo(1);
					}  else if (hpMax / 2 > hp && turnNo % 5 == 0) {
						sCmd = 3;
						setMonsterCommand(unitNo, sCmd, 0, 1);
						sCmd = rand(2);
						setMonsterCommand(unitNo, sCmd, 1, 1);
						_unitInfo[unitNo].setSCmdCombo(1);
					} else {
						sCmd = rand(3);
						setMonsterCommand(unitNo, sCmd, 0, 0);
					}
				} else {
					setMonsterCommand(unitNo, sCmd, 0, 0);
				}
			} else {
				// Other boss stages use the stage 10 pattern.
				if (unitType == StageData.STAGE_MONSTER_BOSS[stageNo]) {
					if (turnNo % 3 == 0) {
						sCmd = rand(3) + 1;  //LV 1 - 3
					} else {
						sCmd = 0;
					}
					setMonsterCommand(unitNo, sCmd, 0, 0);
				} else {
					setMonsterCommand(unitNo, sCmd, 0, 0);
				}

			}
		} else {
			setMonsterCommand(unitNo, sCmd, 0, 0);
		}
	}

	/**
	 * Writes command sCmd at queue position sCmdNo and sets the count to sCmdNo + 1, so combos
	 * must be written in the order 0, 1, 2. Outside a combo an unaffordable command becomes 0.
	 */
	private void setMonsterCommand(int unitNo, int sCmd, int sCmdNo, int sCmdCombo) {
		int mp = _unitInfo[unitNo].getMP();
		int useMp  = _unitInfo[unitNo].getCommandMp(sCmd);
		if (sCmdCombo == 0 && mp < useMp)
			sCmd = 0;
		_unitInfo[unitNo].setSCmd(sCmdNo, sCmd);
		_unitInfo[unitNo].setSCmdCount(sCmdNo + 1);
	}



	/**
	 * Queues list entry cmdNo at position sNo when the entry exists and MP covers its cost. The
	 * count is set to 1 whatever sNo is, so only position 0 is run.
	 */
	public boolean updateCommand(int no, int sNo, int cmdNo)
	{
		int cmd = _unitInfo[no].getCmd(cmdNo);
		int cmdCount = _unitInfo[no].getCmdCount();
		if (cmdNo < cmdCount)
		{
			int mp = _unitInfo[no].getMP();
			int useMp = _unitInfo[no].getCommandMp(cmd);
			if (mp >= useMp)
			{
				_unitInfo[no].setSCmd(sNo, cmd);
				_unitInfo[no].setSCmdCount(1);
				return true;
			}
		}
		return false;
	}

	/**
	 * Support commands are added only when exactly one command is queued, on turns 1, 6, 11 and so
	 * on, and not for combos. They follow the chosen command: one choice plus two supports fills
	 * positions 1 and 2 and sets a count of 3.
	 */
	public boolean updateSupportCommand(int unitNo, int turnNo)
	{
		int sCmdCount = _unitInfo[unitNo].getSCmdCount();
		int supportCount = _unitInfo[unitNo].getSupportCount();
		int sCmdCombo = _unitInfo[unitNo].getSCmdCombo();
		if ((sCmdCount == 1) && (turnNo % SUPPORT_TURN == 1) && (supportCount > 0) && (sCmdCombo != 1))
		{
			for (int i = 0; i < supportCount; i++)
			{
				int cmd = _unitInfo[unitNo].getSupport(i);
				_unitInfo[unitNo].setSCmd(sCmdCount + i, cmd);
			}
			_unitInfo[unitNo].setSCmdCount(sCmdCount + supportCount);
			return true;
		}
		return false;
	}

	/**
	 * Copies combo combNo into the queue and sets the combo flag. It checks only that the unit has
	 * combos; the 100 TP is charged by updateBattle after the last command runs.
	 */
	public boolean updateCombo(int unitNo, int combNo)
	{
		int comboCount = _unitInfo[unitNo].getComboCount();
		if (comboCount > 0)
		{
			int count = _unitInfo[unitNo].getComboListCount(combNo);
			for (int i = 0; i < count; i++)
			{
				int cmd = _unitInfo[unitNo].getComboList(combNo, i);
				_unitInfo[unitNo].setSCmd(i, cmd);
			}
			_unitInfo[unitNo].setSCmdCount(count);
			_unitInfo[unitNo].setSCmdCombo(1);
			return true;
		}
		return false;
	}

	/**
	 * Before commands are chosen again, clears queue positions 0 to 2 to -1 and resets the count
	 * and combo flag of each party character.
	 */
	public void resetCommand()
	{
		for (int i = (UNIT_LIST_START + CHAR_UNIT_START); i < (UNIT_LIST_START + CHAR_UNIT_START + this._charCount); i++)
		{
			if (_unitInfo[i].getBattleType() == BATTLE_TYPE_CHAR)
			{
				_unitInfo[i].setSCmd(0, -1);
				_unitInfo[i].setSCmd(1, -1);
				_unitInfo[i].setSCmd(2, -1);
				_unitInfo[i].setSCmdCount(0);
				_unitInfo[i].setSCmdCombo(0);
			}
		}
	}

	/**
	 * Monsters are drawn before characters, so characters cover them; characters appear only when
	 * onBattle is true.
	 */
	public void drawBattleUnit(Graphics g, boolean nameDisp, boolean onBattle, ImageData imageData)
	{
		for (int i = MONSTER_UNIT_START; i < (MONSTER_UNIT_START + this._monsterCount); i++)
		{
			drawUnit(g, i, nameDisp, imageData);
		}
		for (int i = (UNIT_LIST_START + CHAR_UNIT_START); i < (UNIT_LIST_START + CHAR_UNIT_START + this._charCount); i++)
		{
			if (onBattle)
			{
				drawUnit(g, i, nameDisp, imageData);
			}
		}
	}

	public void drawMovie(Graphics g, boolean nameDisp, int stageNo)
	{
		for (int i = 0; i < this._guestCount; i++)
		{
			drawGuest(g, i, stageNo);
		}
	}

	public void drawMovieDebug(Graphics g, boolean nameDisp, int stageNo)
	{
		// Debug line listing each guest's image number in slot order.
		String strImageNo = "";
		g.setColor(MainView.LOG_COLOR);
		for (int i = 0; i < this._guestCount; i++)
		{
			strImageNo += _guestImageNo[i];
		}
		g.drawString("_guestImageNo" + strImageNo, 10, 154);
	}

	/**
	 * Draws one battle slot and the overlays for the current step: ailment tags in steps 1 to 9,
	 * results and command names in 10 to 29, counter results in 31 to 39, slip damage in 41 to 49,
	 * then the HP bar and ailment icons. Display fields at -1 draw nothing.
	 */
	private void drawUnit(Graphics g, int unitNo, boolean nameDisp, ImageData imageData)
	{
		int plusX = 0;
		int plusY = 0;
		int unitType = _unitInfo[unitNo].getUnitType();
		int motionNo = _unitInfo[unitNo].getMotionNo();
		int battleType = _unitInfo[unitNo].getBattleType();
		// The command name shown is that of the acting unit, looked up with this slot's own unit
		// type.
		int sCmd = _unitCmd;
		int clipType = _unitInfo[unitNo].getClipType();
		int stPm = _unitInfo[unitNo].getStPm();
		int stPmP = _unitInfo[unitNo].getStPmP();
		int skillPm = _unitInfo[unitNo].getSkillPm();
		int exPm = _unitInfo[unitNo].getExPm();
		int exPmP = _unitInfo[unitNo].getExPmP();
		int battleX = _unitInfo[unitNo].getBattleX();
		int battleY = _unitInfo[unitNo].getBattleY();
		int x;
		int y;
		int hpPercent;
		int len;
		if (battleType == BATTLE_TYPE_CHAR)
		{
			// Sprite offset by motion and clip type
			if (motionNo == 2)
			{
				// Motions 2 and 3 lift the sprite by 1 and 2 for the step-in poses, and clips 18
				// to 20 shake it sideways.
				plusY = -1;
			}
			else if (motionNo == 3)
			{
				plusY = -2;
			}
			if (clipType == 18)
			{
				plusX = 2;
			}
			else if (clipType == 19)
			{
				plusX = -2;
			}
			else if (clipType == 20)
			{
				plusX = 2;
			}
			if (((_battleStep >= 10) && (_battleStep <= 29) || (_battleStep >= 31) && (_battleStep <= 39)) && (stPm == 0)
					&& (stPmP == 0))
			{
				// A missed character stays still and sits one unit lower instead of shaking.
				plusX = 0;
				plusY++;
			}
			// Clip 21 is the fallen look; the sprite and all overlays are skipped.
			if (clipType != 21)
			{
				g.setColor(MainView.WINDOW_STYLE_G04_COLOR);
				g.drawBitmap(_bmpUnitInfo[unitNo], battleX + plusX, battleY + plusY);
				if ((_battleStep >= 1) && (_battleStep <= 9))
				{
					// Blocking ailments 2 to 5 print their name on a coloured tag during the block
					// animation.
					if ((exPm >= 2) && (exPm <= 5) && (exPmP > 0))
					{
						x = battleX + 6 + plusX;
						y = battleY + 3 + plusY;
						if (exPm == 2)
						{
							g.setColor(MainView.TRICK_BG_STOP_COLOR);
						}
						else if (exPm == 3)
						{
							g.setColor(MainView.TRICK_BG_SLEEP_COLOR);
						}
						else
						{
							g.setColor(MainView.TRICK_BG_STONE_COLOR);
						}
						g.drawRoundRect(x - 1, y - 3, (x - 1) + 6 + 2, (y - 3) + 4, 1.0F, 1.0F);
						g.setColor(MainView.TRICK_COLOR);
						g.setFontSize(3);
						g.drawString("" + UnitInfo.EX_NAME1[exPm], x, y);
					}
				}
				else if ((_battleStep >= 10) && (_battleStep <= 29))
				{
					if ((stPm >= 0) && (stPm <= 9))
					{
						g.setColor(MainView.TEXT_STYLE_G04_COLOR);
						g.setFontSize(3);
						if (stPmP < 0)
						{
							if (stPm == 0)
							{
								if ((_battleStep >= 20) && (_battleStep <= 29))
								{
									// Characters show damage numbers only from step 20, after the
									// attack pose; monsters show them from step 10.
									this.drawNumberDamage(g, battleX + plusX + OFF_ST_DAMAGE_X, battleY + plusY - 4, stPmP * -1);
								}
							}
							else
							{
								x = battleX + plusX + OFF_ST_PM_X;
								y = battleY + plusY + OFF_ST_PM_Y;
								g.setColor(MainView.DEBUFF_BG_COLOR);
								g.drawRoundRect(x - 1, y - 3, (x - 1) + 15 + 2, (y - 3) + 4, 1.0F, 1.0F);
								g.setColor(MainView.DEBUFF_COLOR);
								g.setFontSize(3);
								// Stat changes show the status name with ダウン or アップ, while stPm 0
								// and 1 use the HP and MP number sprites.
								g.drawString(UnitInfo.STATUS_NAME[stPm] + "ダウン", x, y);
							}
						}
						else if (stPmP == 0)
						{
							x = battleX + plusX + OFF_ST_PM_X;
							y = battleY + plusY + OFF_ST_PM_Y;
							g.setColor(MainView.MISS_BG_COLOR);
							g.drawRoundRect(x - 1, y - 3, (x - 1) + 6 + 2, (y - 3) + 4, 1.0F, 1.0F);
							g.setColor(MainView.MISS_COLOR);
							g.setFontSize(3);
							g.drawString("ミス", x, y);
						}
						else if (stPm == 0)
						{
							this.drawNumberHp(g, battleX + plusX + OFF_ST_HEAL_X, battleY + plusY - 1, stPmP);
						}
						else if (stPm == 1)
						{
							this.drawNumberMp(g, battleX + plusX + OFF_ST_HEAL_X, battleY + plusY - 1, stPmP);
						}
						else
						{
							x = battleX + plusX + OFF_ST_PM_X;
							y = battleY + plusY + OFF_ST_PM_Y;
							g.setColor(MainView.BUFF_BG_COLOR);
							g.drawRoundRect(x - 1, y - 3, (x - 1) + 15 + 2, (y - 3) + 4, 1.0F, 1.0F);
							g.setColor(MainView.BUFF_COLOR);
							g.setFontSize(3);
							g.drawString(UnitInfo.STATUS_NAME[stPm] + "アップ", battleX + plusX + OFF_ST_PM_X,
									battleY + plusY + OFF_ST_PM_Y);
						}
					}
					if (skillPm == 0)
					{
						x = battleX + plusX + OFF_ST_PM_X + OFF_ST_PM_SKILL_CHAR_X;
						y = battleY + plusY + OFF_ST_PM_Y - 4;
						// The tag is 3 units wide per character of the command name, plus 2.
						len = UnitInfo.UNIT_COMMAND[unitType][sCmd].length();
						g.setColor(MainView.SKILL_BG_COLOR);
						g.drawRoundRect(x - 1, y - 3, (x - 1) + len * 3 + 2, (y - 3) + 4, 1.0F, 1.0F);
						g.setColor(MainView.SKILL_COLOR);
						g.setFontSize(3);
						g.drawString("" + UnitInfo.UNIT_COMMAND[unitType][sCmd], x, y);
					}
					if ((_battleStep >= 10) && (_battleStep <= 29))
					{
						// Effects draw over characters through step 29 and over monsters through
						// step 19.
						this.drawEffect(g, battleX, battleY, stPm, stPmP);
					}
				}
				else if ((_battleStep >= 31) && (_battleStep <= 39))
				{
					if ((stPm >= 0) && (stPm <= 9))
					{
						if (stPmP < 0)
						{
							if (stPm == 0)
							{
								x = battleX + plusX + 6;
								y = battleY + plusY + 6;
								g.setColor(MainView.MISS_BG_COLOR);
								g.drawRoundRect(x - 1, y - 3, (x - 1) + 6 + 2, (y - 3) + 4, 1.0F, 1.0F);
								g.setColor(MainView.MISS_COLOR);
								g.setFontSize(3);
								g.drawString("反撃", x, y);
								this.drawNumberDamage(g, battleX + plusX + OFF_ST_DAMAGE_X, battleY + plusY - 4, stPmP * -1);
							}
						}
						else if (stPmP == 0)
						{
							x = battleX + plusX + OFF_ST_PM_X;
							y = battleY + plusY + OFF_ST_PM_Y;
							g.setColor(MainView.MISS_BG_COLOR);
							g.drawRoundRect(x - 1, y - 3, (x - 1) + 6 + 2, (y - 3) + 4, 1.0F, 1.0F);
							g.setColor(MainView.MISS_COLOR);
							g.setFontSize(3);
							g.drawString("ミス", x, y);
						}
					}
				}
				else if ((_battleStep >= 41) && (_battleStep <= 49) && ((exPm == 1) || (exPm == 6) || (exPm == 7))
						&& (exPmP > 0))
				{
					x = battleX + plusX + OFF_EX_PM_X;
					y = battleY + plusY + OFF_EX_PM_Y;
					g.setColor(MainView.TRICK_BG_COLOR);
					g.drawRoundRect(x - 1, y - 3, (x - 1) + 3 + 2, (y - 3) + 4, 1.0F, 1.0F);
					g.setColor(MainView.TRICK_COLOR);
					g.setFontSize(3);
					g.drawString("" + UnitInfo.EX_NAME1[exPm], x, y);
					g.setColor(MainView.TRICK_COLOR);
					g.setFontSize(3);
					this.drawNumberDamage(g, battleX + plusX + OFF_ST_DAMAGE_X, battleY + plusY - 4, exPmP);
				}
				// HP share in percent against the buffed maximum, kept at least 1 so some bar
				// remains.
				hpPercent = this._unitInfo[unitNo].getHP() * 100 / this._unitInfo[unitNo].getHPMaxInBuf();
				if (hpPercent <= 0)
				{
					hpPercent = 1;
				}
				if (hpPercent > 0)
				{
					x = battleX + plusX + 8;
					y = battleY + 28;
					g.drawHpBar(x, y, hpPercent);
				}
				for (int i = 1; i < 5; i++)
				{
					if (this._unitInfo[unitNo].getExTurn(i) > 0)
					{
						// Icons for active ailments 1 to 4, SPAN_CHAR_EX_X apart below the sprite.
						g.drawBitmapHalf(imageData.getImageExIcon(i), battleX + OFF_EX_ICO_CHAR_X + (i - 1) * SPAN_CHAR_EX_X, battleY + OFF_EX_ICO_CHAR_Y - 5);
					}
				}
				return;
			}
		}
		else if (battleType == BATTLE_TYPE_MONSTER)
		{
			if (motionNo == 2)
			{
				plusY = -1;
			}
			else if (motionNo == 3)
			{
				plusY = -2;
			}
			if (clipType == 18)
			{
				plusX = 2;
			}
			else if (clipType == 19)
			{
				plusX = -2;
			}
			else if (clipType == 20)
			{
				plusX = 2;
			}
			// A missed monster stops shaking but does not drop a unit.
			if ((_battleStep >= 10) && (_battleStep <= 29) && (stPm == 0) && (stPmP == 0))
			{
				plusX = 0;
			}
			if (clipType != 21)
			{
				g.drawBitmap(_bmpUnitInfo[unitNo], battleX + plusX, battleY + plusY);
				if ((_battleStep >= 1) && (_battleStep <= 9))
				{
					if ((exPm >= 2) && (exPm <= 5) && (exPmP > 0))
					{
						x = battleX + 6 + plusX;
						y = battleY + 3 + plusY;
						if (exPm == 2)
						{
							g.setColor(MainView.TRICK_BG_STOP_COLOR);
						}
						else if (exPm == 3)
						{
							g.setColor(MainView.TRICK_BG_SLEEP_COLOR);
						}
						else
						{
							g.setColor(MainView.TRICK_BG_STONE_COLOR);
						}
						g.drawRoundRect(x - 1, y - 3, (x - 1) + 6 + 2, (y - 3) + 4, 1.0F, 1.0F);
						g.setColor(MainView.TRICK_COLOR);
						g.setFontSize(3);
						g.drawString("" + UnitInfo.EX_NAME1[exPm], x, y);
					}
				}
				else if ((_battleStep >= 10) && (_battleStep <= 29))
				{
					if ((stPm >= 0) && (stPm <= 9))
					{
						g.setColor(MainView.TEXT_COLOR);
						g.setFontSize(3);
						if (stPmP < 0)
						{
							if (stPm == 0)
							{
								this.drawNumberDamage(g, battleX + plusX + OFF_ST_DAMAGE_X, battleY + plusY - 4 - 1, stPmP * -1);
							}
							else
							{
								x = battleX + plusX + OFF_ST_PM_X;
								y = battleY + plusY + OFF_ST_PM_Y;
								g.setColor(MainView.DEBUFF_BG_COLOR);
								g.drawRoundRect(x - 1, y - 3, (x - 1) + 15 + 2, (y - 3) + 4, 1.0F, 1.0F);
								g.setColor(MainView.DEBUFF_COLOR);
								g.setFontSize(3);
								g.drawString(UnitInfo.STATUS_NAME[stPm] + "ダウン", x, y);
							}
						}
						else if (stPmP == 0)
						{
							x = battleX + plusX + OFF_ST_PM_X;
							y = battleY + plusY + OFF_ST_PM_Y;
							g.setColor(MainView.MISS_BG_COLOR);
							g.drawRoundRect(x - 1, y - 3, (x - 1) + 6 + 2, (y - 3) + 4, 1.0F, 1.0F);
							g.setColor(MainView.MISS_COLOR);
							g.setFontSize(3);
							g.drawString("ミス", x, y);
						}
						else if (stPm == 0)
						{
							this.drawNumberHp(g, battleX + plusX + OFF_ST_HEAL_X, battleY + plusY - 1, stPmP);
						}
						else if (stPm == 1)
						{
							this.drawNumberMp(g, battleX + plusX + OFF_ST_HEAL_X, battleY + plusY - 1, stPmP);
						}
						else
						{
							x = battleX + plusX + OFF_ST_PM_X;
							y = battleY + plusY + OFF_ST_PM_Y;
							g.setColor(MainView.BUFF_BG_COLOR);
							g.drawRoundRect(x - 1, y - 3, (x - 1) + 15 + 2, (y - 3) + 4, 1.0F, 1.0F);
							g.setColor(MainView.BUFF_COLOR);
							g.setFontSize(3);
							g.drawString(UnitInfo.STATUS_NAME[stPm] + "アップ", battleX + plusX + OFF_ST_PM_X,
									battleY + plusY + OFF_ST_PM_Y);
						}
					}
					if (skillPm == 0)
					{
						x = battleX + plusX + OFF_ST_PM_X + OFF_ST_PM_SKILL_MONSTER_X;
						y = battleY + plusY + OFF_ST_PM_Y - 4;
						len = UnitInfo.UNIT_COMMAND[unitType][sCmd].length();
						g.setColor(MainView.SKILL_BG_COLOR);
						g.drawRoundRect(x - 1, y - 3, (x - 1) + len * 3 + 2, (y - 3) + 4, 1.0F, 1.0F);
						g.setColor(MainView.SKILL_COLOR);
						g.setFontSize(3);
						g.drawString("" + UnitInfo.UNIT_COMMAND[unitType][sCmd], x, y);
					}
					if ((_battleStep >= 10) && (_battleStep <= 19))
					{
						this.drawEffect(g, battleX, battleY, stPm, stPmP);
					}
				}
				else if ((_battleStep >= 31) && (_battleStep <= 39))
				{
					if ((stPm >= 0) && (stPm <= 9))
					{
						if (stPmP < 0)
						{
							if (stPm == 0)
							{
								x = battleX + plusX + 6;
								y = battleY + plusY + 6;
								g.setColor(MainView.MISS_BG_COLOR);
								g.drawRoundRect(x - 1, y - 3, (x - 1) + 6 + 2, (y - 3) + 4, 1.0F, 1.0F);
								g.setColor(MainView.MISS_COLOR);
								g.setFontSize(3);
								g.drawString("反撃", x, y);
								this.drawNumberDamage(g, battleX + plusX + OFF_ST_DAMAGE_X, battleY + plusY - 4, stPmP * -1);
							}
						}
						else if (stPmP == 0)
						{
							x = battleX + plusX + OFF_ST_PM_X;
							y = battleY + plusY + OFF_ST_PM_Y;
							g.setColor(MainView.MISS_BG_COLOR);
							g.drawRoundRect(x - 1, y - 3, (x - 1) + 6 + 2, (y - 3) + 4, 1.0F, 1.0F);
							g.setColor(MainView.MISS_COLOR);
							g.setFontSize(3);
							g.drawString("ミス", x, y);
						}
					}
				}
				else if ((_battleStep >= 41) && (_battleStep <= 49) && (exPmP > 0))
				{
					x = battleX + plusX + OFF_EX_PM_X;
					y = battleY + plusY + OFF_EX_PM_Y;
					g.setColor(MainView.TRICK_BG_COLOR);
					g.drawRoundRect(x - 1, y - 3, (x - 1) + 3 + 2, (y - 3) + 4, 1.0F, 1.0F);
					g.setColor(MainView.TRICK_COLOR);
					g.setFontSize(3);
					g.drawString("" + UnitInfo.EX_NAME1[exPm], x, y);
					this.drawNumberDamage(g, battleX + plusX + OFF_ST_DAMAGE_X, battleY + plusY - 4, exPmP);
				}
				hpPercent = this._unitInfo[unitNo].getHP() * 100 / this._unitInfo[unitNo].getHPMaxInBuf();
				if (hpPercent <= 0)
				{
					hpPercent = 1;
				}
				if (hpPercent > 0)
				{
					// HP bar position depends on the monster's graphic size
					int grafSize = UnitInfo.UNIT_GRAFHIC_SIZE[unitType];
					// The HP bar follows the graphic size: larger monsters put it further right
					// and lower.
					if (grafSize == 1)
					{
						x = battleX + plusX + 14;
						y = battleY + 44;
					}
					else if (grafSize == 2)
					{
						x = battleX + plusX + 32;
						y = battleY + 44;
					}
					else
					{
						x = battleX + plusX + 8;
						y = battleY + 28;
					}
					g.drawHpBar(x, y, hpPercent);
				}
				// With nameDisp each monster shows its name on a tag sized 3 units per character.
				if (nameDisp)
				{
					x = battleX + plusX + OFF_ST_PM_X + OFF_ST_PM_SKILL_MONSTER_X;
					y = battleY + plusY + OFF_ST_PM_Y - 4;
					len = _unitInfo[unitNo].getName().length();
					g.setFontSize(3);
					g.drawRoundRect2(x - 1, y - 3, (x - 1) + len * 3 + 2, (y - 3) + 4, 1.0F, 1.0F, 2,
							MainView.TEXT_BACK_COLOR, MainView.TEXT_COLOR);
					g.setColor(MainView.TEXT_BACK_COLOR);
					g.drawString("" + _unitInfo[unitNo].getName(), x, y);
				}
				for (int i = 1; i < 5; i++)
				{
					if (this._unitInfo[unitNo].getExTurn(i) > 0)
					{
						g.drawBitmapHalf(imageData.getImageExIcon(i), battleX + OFF_EX_ICO_MONSTER_X + (i - 1) * SPAN_CHAR_EX_X, battleY - 4 - 5);
					}
				}
			}
		}
	}
	
	/* -------------------------------------------------------
	 * drawEffect
	 *   エフェクトの描画
	 * -------------------------------------------------------
	 */
	private void drawEffect(Graphics g, int sx, int sy, int stPm, int stPmP){
		// Each effect draws only while the frame lies inside its image set and the unit's display
		// values fit: attacks and spells on damaged or missed units (stPm 0, stPmP at most 0),
		// buffs on a positive stat change, heals on any gain.
		if((_effectType == EF_SLASH || _effectType == EF_SLASH_CRITICAL || _effectType == EF_SLASH_MISS) && _effectFrame < EFFECT_SLASH_IMG_MAX && stPm == 0 && stPmP <= 0){
			g.drawBitmapHalf(_bmpEffectSlash[_effectFrame], sx, sy - 12);
		}else if((_effectType == EF_ATTACK || _effectType == EF_ATTACK_CRITICAL || _effectType == EF_ATTACK_MISS) && _effectFrame < EFFECT_ATTACK_IMG_MAX &&  stPm == 0 && stPmP <= 0){
			g.drawBitmap(_bmpEffectAttack[_effectFrame], sx -12, sy -24);
		}else if(_effectType == EF_STUP && _effectFrame < EFFECT_STUP_IMG_MAX && stPm >= 2 && stPm <= 9 && stPmP > 0){
			g.drawBitmap(_bmpEffectStUp[_effectFrame], sx -12, sy -24);
		}else if(_effectType == EF_STDOWN && _effectFrame < 8 && stPm >= 2 && stPm <= 9 && stPmP < 0){
			// Status-down plays the status-up frames backwards: frame 0 shows image 7 and frame 7
			// image 0.
			g.drawBitmap(_bmpEffectStUp[8 - _effectFrame - 1], sx -12, sy -24);
		}else if(_effectType == EF_HEAL && _effectFrame < EFFECT_HEAL_IMG_MAX && stPm >= 0 && stPmP > 0){
			g.drawBitmap(_bmpEffectHeal[_effectFrame], sx -12, sy -24);
		}else if(_effectType == EF_FIRE && _effectFrame < EFFECT_FIRE_IMG_MAX && stPm == 0 && stPmP <= 0){
			g.drawBitmap(_bmpEffectFire[_effectFrame], sx -12, sy -24);
		}else if(_effectType == EF_FIRE2 && _effectFrame < 8 && stPm == 0 && stPmP <= 0){
			// The variant effects index the fire or thunder images through their frame tables.
			g.drawBitmap(_bmpEffectFire[EFFECT_FIRE2[_effectFrame]], sx -12, sy -24);
		}else if(_effectType == EF_FIRE3 && _effectFrame < 8 && stPm == 0 && stPmP <= 0){
			g.drawBitmap(_bmpEffectFire[EFFECT_FIRE3[_effectFrame]], sx -12, sy -24);
		}else if(_effectType == EF_WATER && _effectFrame < EFFECT_WATER_IMG_MAX && stPm == 0 && stPmP <= 0){
			g.drawBitmap(_bmpEffectWater[_effectFrame], sx -12, sy -24);
		}else if(_effectType == EF_THUNDER && _effectFrame < EFFECT_THUNDER_IMG_MAX && stPm == 0 && stPmP <= 0){
			g.drawBitmap(_bmpEffectThunder[_effectFrame], sx -12, sy -24);
		}else if(_effectType == EF_THUNDER2 && _effectFrame < 8 && stPm == 0 && stPmP <= 0){
			g.drawBitmap(_bmpEffectThunder[EFFECT_THUNDER2[_effectFrame]], sx -12, sy -24);
		}
	}
	
	/* -------------------------------------------------------
	 * drawEffectSample
	 *   エフェクトのサンプル描画
	 * -------------------------------------------------------
	 */
	public void drawEffectSample(Graphics g, int sx, int sy, int effectType, int effectFrame){
		// Preview drawing with no range check: effectFrame must be below the chosen set's size,
		// and mainEffectLoad must have run.
		if(effectType == EF_SLASH){
			g.drawBitmapHalf(_bmpEffectSlash[effectFrame], sx, sy - 12);
		}else if(effectType == EF_ATTACK){
			g.drawBitmap(_bmpEffectAttack[effectFrame], sx -12, sy -24);
		}else if(effectType == EF_STUP){
			g.drawBitmap(_bmpEffectStUp[effectFrame], sx -12, sy -24);
		}else if(effectType == EF_HEAL){
			g.drawBitmap(_bmpEffectHeal[effectFrame], sx -12, sy -24);
		}else if(effectType == EF_FIRE){
			g.drawBitmap(_bmpEffectFire[effectFrame], sx -12, sy -24);
		}else if(effectType == EF_WATER){
			g.drawBitmap(_bmpEffectWater[effectFrame], sx -12, sy -24);
		}else if(effectType == EF_THUNDER){
			g.drawBitmap(_bmpEffectThunder[effectFrame], sx -12, sy -24);
		}
	}
	
	/* -------------------------------------------------------
	 * drawMovieUnitInfo
	 *   キャラの情報の描画
	 * -------------------------------------------------------
	 */
	private void drawMovieUnitInfo(Graphics g, int idx, boolean name, int stageNo){
		// Draws a party character in a story scene at its order position. A unit whose type equals
		// a stage guest code from 70 to 77 minus 70 is left out.
		int dx = (_unitInfo[idx].getClipType() % 3) * 12;
		int dy = (_unitInfo[idx].getClipType() / 3) * 12;
		int orderNo = _unitInfo[idx].getOrderNo();
		int motion = _unitInfo[idx].getMotionNo();
		int battleType = _unitInfo[idx].getBattleType();
		int posByItem = _unitInfo[idx].getPosion();
		int plusX = 0;
		int plusY = 0;
		int guestNo;
		
		for(int iCnt = 0; iCnt < _guestCount; iCnt++){
			guestNo = StoryData.STAGE_GUEST_DATA[stageNo][iCnt];
			if(guestNo >= 70 && guestNo <= 77){
				guestNo -= 70;
				if(guestNo == _unitInfo[idx].getUnitType()){
					return;
				}
			}
		}
		
		if(battleType == BATTLE_TYPE_CHAR){
			if(motion == 2){
				plusX = -1;
				plusY = 0;
			}else if(motion == 3){
				plusX = -2;
				plusY = 0;
			}
			g.drawBitmap(_bmpUnitInfo[idx],CHAR_MOVIE_I_X[orderNo] + plusX, CHAR_MOVIE_I_Y[orderNo] + plusY);

			if(name == true){
				g.setColor(MainView.TEXT_COLOR);
				g.setFontSize(3);
				g.drawString("" + _unitInfo[idx].getName(), CHAR_MOVIE_I_X[orderNo] + plusX + 6, CHAR_MOVIE_I_Y[orderNo] + plusY + 24);
			}
		}
	}

	/* -------------------------------------------------------
	 * drawMovieUnitList
	 *   キャラの情報の描画
	 * -------------------------------------------------------
	 */
	private void drawMovieUnitList(Graphics g, int idx, boolean name, int stageNo){
		int dx = (_unitList[idx].getClipType() % 3) * 12;
		int dy = (_unitList[idx].getClipType() / 3) * 12;
		int motion = _unitList[idx].getMotionNo();
		int battleType = _unitList[idx].getBattleType();
		int plusX = 0;
		int plusY = 0;
		int guestNo;
			
		for(int iCnt = 0; iCnt < _guestCount; iCnt++){
			guestNo = StoryData.STAGE_GUEST_DATA[stageNo][iCnt];
			if(guestNo >= 70 && guestNo <= 77){
				guestNo -= 70;
				if(guestNo == _unitList[idx].getUnitType()){
					return;
				}
			}
		}
			
		if(battleType == BATTLE_TYPE_CHAR){
			if(motion == 2){
				plusX = -1;
				plusY = 0;
			}else if(motion == 3){
				plusX = -2;
				plusY = 0;
			}
			// Positions come from the reserve slot index, so CHAR_MOVIE_L has places for five
			// reserve entries.
			g.drawBitmap(_bmpUnitList[idx], CHAR_MOVIE_L_X[idx] + plusX, CHAR_MOVIE_L_Y[idx] + plusY);

			if(name == true){
				g.setColor(MainView.TEXT_COLOR);
				g.setFontSize(3);
				g.drawString("" + _unitList[idx].getName(), CHAR_MOVIE_L_X[idx] + plusX + 6, CHAR_MOVIE_L_Y[idx] + plusY + 24);
			}
		}
	}
	
	/* -------------------------------------------------------
	 * drawGuest
	 *   ゲストの情報の描画
	 * -------------------------------------------------------
	 */
	private void drawGuest(Graphics g, int idx, int stageNo){
		// Draws only guests whose image number is above 0: slots 0 to 4 on the monster row, 5 to 8
		// on the scene party row, and slot 9 at the reserve row's last place.
		if(_guestImageNo[idx] > 0){
			if(idx >= 0 && idx <= 4){
				g.drawBitmap(_bmpGuest[idx], MONSTER_DEF_X[idx], MONSTER_DEF_Y[idx]);
			}else if(idx >= 5 && idx <= 8){
				g.drawBitmap(_bmpGuest[idx], CHAR_MOVIE_I_X[idx - 5], CHAR_MOVIE_I_Y[idx - 5]);
			}else if(idx == 9){
				g.drawBitmap(_bmpGuest[idx], CHAR_MOVIE_L_X[idx - 5], CHAR_MOVIE_L_Y[idx - 5]);
			}

		}
	}

	
	/**
	 * Item-use panels: each character's name, level, CP, HP and MP, then either the queued
	 * commands with ailment names or, with nothing queued, the sprite and an HP bar. Fallen
	 * members show 気絶.
	 */
	public void drawItemUnit(Graphics g, int turn){
		int posX, posY;
		int ct;
		String exName;

		g.setFontSize(4);
		for(int i = 0; i < _charCount + CHAR_UNIT_START; i++){
			if(_unitInfo[i].getBattleType() == BATTLE_TYPE_CHAR){
				posX = GameView.OFF_ST_X[i];
				posY = GameView.OFF_ST_Y[i];
				g.drawRoundRect2(posX, posY, posX + 57, posY + 24, 1, 1, 2, MainView.WINDOW_STYLE_A01_COLOR, MainView.WINDOW_STYLE_A02_COLOR);
						
				g.setColor(Color.rgb(0xff, 0xff, 0xff));
				g.drawString(""+_unitInfo[i].getName(), CHAR_ST_X[i], CHAR_ST_Y[i]);				
				
				g.drawString("LV." + _unitInfo[i].getLevel(), CHAR_ST_X[i], CHAR_ST_Y[i] + 4);
				g.drawString("LV."
						+ _unitInfo[i].getLevel()
						+ "  CP."
						+ _unitInfo[i].getTP(),
						CHAR_ST_X[i],
						CHAR_ST_Y[i] + 4);
				g.drawString("HP."+_unitInfo[i].getHP()+"/"+_unitInfo[i].getHPMaxInBuf(), CHAR_ST_X[i], CHAR_ST_Y[i] + 8);
				g.drawString("MP."+_unitInfo[i].getMP()+"/"+_unitInfo[i].getMPMaxInBuf(), CHAR_ST_X[i], CHAR_ST_Y[i] + 12);
					
				ct = _unitInfo[i].getSCmdCount();
				int unitType = _unitInfo[i].getUnitType();
				int combCount = _unitInfo[i].getSCmdCombo();

				if(isPlayable(i) == true){
					if(ct > 0){
						g.setColor(MainView.SKILL_COLOR);
						for(int j = 0; j < ct; j++){
							int cmdType = _unitInfo[i].getSCmd(j);
								
							posX = CHAR_CMD_X[i];
							posY = CHAR_CMD_Y[i] + j * SPAN_CHAR_CMD_Y;

							g.setColor(MainView.SKILL_BG_COLOR);
							g.drawRoundRect(posX - 1, posY - 3, posX - 1 + 3 + 2, posY - 3 + 4, 1, 1);
							
							g.setColor(MainView.SKILL_COLOR);
							g.setFontSize(3);
							g.drawString("C", posX, posY);
							
							// Combo commands take the combo colour; on support turns the commands
							// after the first take the support colour.
							if (combCount == 1){
								g.setColor(MainView.COMBO_COLOR);
							} else if(turn % SUPPORT_TURN == 1 && j > 0){
								g.setColor(MainView.SUPPORT_COLOR);
							}
							g.setFontSize(4);
							g.drawString("" + UnitInfo.UNIT_COMMAND[unitType][cmdType],posX + 6 , posY);
						}
							
						exName = "";
						for(int iPos = 0; iPos < 5; iPos++){
							if(_unitInfo[i].getExTurn(iPos) > 0) exName += UnitInfo.EX_NAME1[iPos] + " "; 
						}
						g.setColor(MainView.TEXT_COLOR);
						g.drawString("" + exName, CHAR_CMD_X[i], CHAR_CMD_Y[i] + 12);
					}else{
						g.drawBitmap(_bmpUnitInfo[i], CHAR_CMD_X[i], GameView.OFF_ST_Y[i]);
						
						int hpPercent = _unitInfo[i].getHP() * 100 /  _unitInfo[i].getHPMaxInBuf();
						if(hpPercent <= 0) hpPercent = 1;
						if(hpPercent > 0){
							g.drawHpBar(CHAR_CMD_X[i] + 8, GameView.OFF_ST_Y[i] + 28, hpPercent);
						}
						
	
					}
				}else{
					g.setColor(MainView.KO_COLOR);
					g.drawString("気絶", CHAR_CMD_X[i], CHAR_CMD_Y[i] + 12);
				}
			
			}
		}
		
	}
	
	/* -------------------------------------------------------
	 * drawUnitEasyCommand
	 *   簡易コマンドの描画
	 * -------------------------------------------------------
	 */
	public void drawUnitEasyCommand(Graphics g, int turn){
		// Compact panels for standing characters only: queued commands one per SPAN_CHAR_CMD_Y
		// with the ailment names above them.
		int posX, posY;
		
		for(int i = 0; i < _charCount + CHAR_UNIT_START; i++){
			if(_unitInfo[i].getBattleType() == BATTLE_TYPE_CHAR && isPlayable(i) == true){
				posX = GameView.OFF_ST_X[i];
				posY = GameView.OFF_ST_Y[i];

				g.drawRoundRect2(posX, posY, posX + 57, posY + 24, 1, 1, 2, MainView.WINDOW_STYLE_A01_COLOR, MainView.WINDOW_STYLE_A02_COLOR);
				
				int ct = _unitInfo[i].getSCmdCount();
				int unitType = _unitInfo[i].getUnitType();
				int combCount = _unitInfo[i].getSCmdCombo();
					
				if(ct > 0){
					g.setColor(MainView.SKILL_COLOR);
					for(int j = 0; j < ct; j++){
						int cmdType = _unitInfo[i].getSCmd(j);
							
						if (combCount == 1){
							g.setColor(MainView.COMBO_COLOR);
						} else if(turn % SUPPORT_TURN == 1 && j > 0){
							g.setColor(MainView.SUPPORT_COLOR);
						}
						g.drawString("" + UnitInfo.UNIT_COMMAND[unitType][cmdType],CHAR_CMD_X[i] , CHAR_CMD_Y[i] + (j + 1) * SPAN_CHAR_CMD_Y);
					}
						
					String exName = "";
					for(int iPos = 0; iPos < 5; iPos++){
						if(_unitInfo[i].getExTurn(iPos) > 0) exName += UnitInfo.EX_NAME1[iPos] + " "; 
					}
					g.setColor(MainView.TEXT_STYLE_A02_COLOR);
					g.drawString("" + exName, CHAR_CMD_X[i], CHAR_CMD_Y[i] -1);
				}
			}
		}
	}
	
	
	/**
	 * Main battle status panels: HP coloured by getStatusColor, one TP marker per full 100 up to
	 * three, then queued commands or the sprite, ailment icons and item-use effects.
	 */
	public void drawUnitStatus(Graphics g, ImageData imageData, int turn, boolean ready, boolean navi, int modeItem, int index, int unitNo){
		int posX, posY;
		int ct;
		// kept across units: the tutorial check uses the last computed rate
		int hpPercent = 0;
		
		for(int i = 0; i < _charCount + CHAR_UNIT_START; i++){
			if(_unitInfo[i].getBattleType() == BATTLE_TYPE_CHAR){
				posX = GameView.OFF_ST_X[i];
				posY = GameView.OFF_ST_Y[i];
				g.drawRoundRect2(posX, posY, posX + 57, posY + 24, 1, 1, 2, MainView.WINDOW_STYLE_A01_COLOR, MainView.WINDOW_STYLE_A06_COLOR);
						
				g.setFontSize(4);				
				g.setColor(MainView.TEXT_STYLE_A06_COLOR);
				g.drawString(""+_unitInfo[i].getName(), CHAR_ST_X[i], CHAR_ST_Y[i] - 1);
								
				int mp = _unitInfo[i].getMP();
				int mpMax = _unitInfo[i].getMPMaxInBuf();
				g.drawString(""+mp, CHAR_ST_X[i] + 5, CHAR_ST_Y[i] + 8);
					
				g.setFontSize(4);
				g.setColor(MainView.SKILL_COLOR);
				g.drawString("Ｈ", CHAR_ST_X[i], CHAR_ST_Y[i] + 4);
				g.drawString("Ｍ", CHAR_ST_X[i], CHAR_ST_Y[i] + 8);
				
				int hp = _unitInfo[i].getHP();
				int hpMax = _unitInfo[i].getHPMaxInBuf();
				int hColor = getStatusColor(MainView.TEXT_STYLE_A02_COLOR, hp, hpMax);
				g.setColor(hColor);				
				g.drawString(""+hp, CHAR_ST_X[i] + 5, CHAR_ST_Y[i] + 4);
				
				int sp = _unitInfo[i].getTP();
				
				// TP 100, 200 and 300 each add a marker 5 units apart, so 250 TP shows two.
				if(sp >= 100)  g.drawBitmapHalf(imageData.getImageCommon(ImageData.COMMON_IMG_POINT), CHAR_ST_X[i], CHAR_ST_Y[i] + 12 - 2);
				if(sp >= 200)  g.drawBitmapHalf(imageData.getImageCommon(ImageData.COMMON_IMG_POINT), CHAR_ST_X[i] + 5, CHAR_ST_Y[i] + 12 - 2);
				if(sp >= 300)  g.drawBitmapHalf(imageData.getImageCommon(ImageData.COMMON_IMG_POINT), CHAR_ST_X[i] + 10, CHAR_ST_Y[i] + 12 - 2);
					
				ct = _unitInfo[i].getSCmdCount();
				int unitType = _unitInfo[i].getUnitType();
				int combCount = _unitInfo[i].getSCmdCombo();

				if(isPlayable(i) == true){
					if(ct > 0){
						for(int j = 0; j < ct; j++){
							int cmdType = _unitInfo[i].getSCmd(j);
								
							posX = CHAR_CMD_X[i];
							posY = CHAR_CMD_Y[i] + (j + 1) * SPAN_CHAR_CMD_Y;

							if (combCount == 1){
								g.setColor(MainView.COMBO_COLOR);
							} else if(turn % SUPPORT_TURN == 1 && j > 0){
								g.setColor(MainView.SUPPORT_COLOR);
							} else {
								g.setColor(MainView.SKILL_COLOR);
							}
							g.setFontSize(4);
							g.drawString("" + UnitInfo.UNIT_COMMAND[unitType][cmdType],posX + 6 , posY);
							g.setFontSize(3);
							g.drawRoundRect(posX - 1, posY - 3, posX - 1 + 3 + 2, posY - 3 + 4, 1, 1);
							g.setColor(MainView.TEXT_COLOR);
							g.drawString("Ｓ", posX, posY);
						}
					}else{
						g.drawBitmap(_bmpUnitInfo[i], CHAR_CMD_X[i], GameView.OFF_ST_Y[i] - 8);
						
						hpPercent = _unitInfo[i].getHP() * 100 /  _unitInfo[i].getHPMaxInBuf();
						if(hpPercent <= 0) hpPercent = 1;
						if(hpPercent > 0){
							g.drawHpBar(CHAR_CMD_X[i] + 8, GameView.OFF_ST_Y[i] + 20, hpPercent);
						}						
					}
						
					for(int iPos = 1; iPos < 5; iPos++){
						if(_unitInfo[i].getExTurn(iPos) > 0) g.drawBitmapHalf(imageData.getImageExIcon(iPos), CHAR_CMD_X[i] + (iPos - 1) * SPAN_CHAR_EX_X, CHAR_CMD_Y[i] - 5); 
					}

					// Item preview: modeItem 1 plays the heal effect on the chosen member, 2 on
					// all. This overwrites the shared _effectType and _effectFrame that battle
					// drawing also reads.
					if((modeItem == 1 && i == unitNo) || modeItem == 2){
						_effectType = EF_HEAL;
						_effectFrame = index;
						drawEffect(g, CHAR_CMD_X[i], GameView.OFF_ST_Y[i], 0, 1);
					}
					
					g.setColor(MainView.TEXT_STYLE_A06_COLOR);
					g.setFontSize(3);
					g.drawString("/"+hpMax, CHAR_ST_X[i] + 15, CHAR_ST_Y[i] + 4);
					g.drawString("/"+mpMax, CHAR_ST_X[i] + 15, CHAR_ST_Y[i] + 8);
					
					// The push hint depends on hpPercent, which is computed only for a member with
					// no queued commands.
					if(ready == true && navi == true && hpPercent < 100){
						g.drawBitmap(imageData.getImageCommon(ImageData.COMMON_IMG_PUSH), GameView.OFF_ST_X[i], GameView.OFF_ST_Y[i] - 18);
					}
				}else{
					g.setColor(MainView.KO_COLOR);
					g.drawString("気絶", CHAR_CMD_X[i], CHAR_CMD_Y[i] - 1);
				}
						
			}
		}
	}

	/**
	 * Colour by share of the maximum: at or below 30% the danger colour (the KO colour at exactly
	 * 0), at or below 60% the weak colour, else the default. 25 of 80 is 31%, weak.
	 */
	private int getStatusColor(int defaultColor, int point, int pointMax){
		int status = defaultColor;
		int zan = point * 100 / pointMax;

		if(zan <= 30){
			if(point == 0){
				status = MainView.KO_COLOR;
			}else{
				status = MainView.HP_BAR_DANGER_COLOR;
			}
		}else if(zan <= 60){
			status = MainView.HP_BAR_WEAK_COLOR;
		}
		return status;
	}
	
	/**
	 * This is the Game Result screen method.
	 * @param g
	 * @param exp
	 */
	public void drawGameResult(Graphics g, int exp) {
		// Result rows for characters with EXP above 0, one per CHAR_RESULT_SPAN_Y. The pre-battle
		// level is recovered from stPm 11 and stPmP, which levelCheckUnitInfo stores as the levels
		// gained.
		int x, y, level, skillLevel, skillCount, type;
		int stPm, stPmP;
		int expMax, expNow, expPercent;
		
		//Characters
		for (int i = 0; i < CHAR_UNIT_START + _charCount; i++) {
			g.setFontSize(4);
			if (_unitInfo[i].getBattleType() == BATTLE_TYPE_CHAR 
					&& _unitInfo[i].getExp() > 0) {
				
				x = CHAR_RESULT_X[0];
				y = CHAR_RESULT_Y[0] + i * CHAR_RESULT_SPAN_Y;
				g.setColor(MainView.WINDOW_STYLE_C08_COLOR);
				g.drawRoundRect(x - 1, y - 1, x - 1 + RESULT_CHAR_WIDTH, y - 1 + RESULT_CHAR_HEIGHT, RESULT_R, RESULT_R);
				g.drawBitmap(_bmpUnitInfo[i], x, y - 8);
				
				x = CHAR_RESULT_X[1];
				y = CHAR_RESULT_Y[1] + i * CHAR_RESULT_SPAN_Y;
				g.setColor(MainView.WINDOW_STYLE_C03_COLOR);
				g.drawRoundRect(x - 1, y - 4, x - 1 + RESULT_CHAR_NAME_WIDTH, y - 4 + RESULT_CHAR_NAME_HEIGHT, RESULT_R, RESULT_R);
				g.setColor(MainView.TEXT_STYLE_C03_COLOR);
				g.drawString("" + _unitInfo[i].getName(), x, y);     //Character name
				
				stPm = _unitInfo[i].getStPm();
				level = _unitInfo[i].getLevel();
				if (stPm == 11) {
					stPmP = _unitInfo[i].getStPmP();
					level = level - stPmP;
				}
				
				// A fallen member shows only total EXP; a standing one below level 100 shows EXP
				// before and after the exp gained.
				if (!isPlayable(i)) {
					//EXP
					g.setColor(MainView.TEXT_STYLE_C03_COLOR);
					g.drawString("EXP." + _unitInfo[i].getExp(), CHAR_RESULT_X[2], CHAR_RESULT_Y[2] + i * CHAR_RESULT_SPAN_Y);
					
				} else {
					if (level < 100) {     // no exp shown from level 100 on
						//EXP
						g.setColor(MainView.TEXT_STYLE_C03_COLOR);
						g.drawString("EXP." + (_unitInfo[i].getExp() - exp) + " \u2192 " + _unitInfo[i].getExp(), 
								CHAR_RESULT_X[2], CHAR_RESULT_Y[2] + i * CHAR_RESULT_SPAN_Y);
					}
				}
				
				if (level >= 100) {            //When the level is 100 or more
					//Level
					g.setColor(MainView.TEXT_STYLE_C08_COLOR);
					g.drawString("LV." + level, CHAR_RESULT_X[4], CHAR_RESULT_Y[4] + i * CHAR_RESULT_SPAN_Y);
					
				} else if (level < _unitInfo[i].getLevel()) {      //When the level has changed
					//lvup
					x = CHAR_RESULT_X[3];
					// On a level-up the first skill whose unlock level equals the new level is
					// announced.
					y = CHAR_RESULT_Y[3] + i * CHAR_RESULT_SPAN_Y;
					g.setColor(MainView.LVUP_BG_COLOR);
					g.drawRoundRect(x - 1, y - 4, x - 1 + RESULT_LEVELUP_WIDTH, y - 4 + RESULT_LEVELUP_HEIGHT, RESULT_R, RESULT_R);
					g.setColor(MainView.LVUP_COLOR);
					g.drawString("レベルアップ", x, y);
					
					//Level
					g.setColor(MainView.TEXT_STYLE_C08_COLOR);
					g.drawString("LV." + level + " \u2192 " + _unitInfo[i].getLevel(), 
							CHAR_RESULT_X[4], CHAR_RESULT_Y[4] + i * CHAR_RESULT_SPAN_Y);
					
					//New skill learned
					skillLevel = _unitInfo[i].getLevel();
					skillCount = _unitInfo[i].getSkillCount();
					type = _unitInfo[i].getUnitType();
					for (int j = 0; j < skillCount; j++) {
						if (skillLevel == UnitInfo.UNIT_SKILL_LEVEL[type][j]) {
							//Display the learned skill
							x = CHAR_RESULT_X[5];
							y = CHAR_RESULT_Y[5] + i * CHAR_RESULT_SPAN_Y;
							g.setColor(MainView.SKILLUP_BG_COLOR);
							g.drawRoundRect(x - 1, y - 4, x - 1 + RESULT_SKILLUP_WIDTH, y - 4 + RESULT_SKILLUP_HEIGHT, RESULT_R, RESULT_R);
							g.setColor(MainView.SKILLUP_COLOR);
							g.drawString(UnitInfo.UNIT_COMMAND[type][j] + " 習得", x, y);
							break;
						}
					}
				} else {
					//Level
					g.setColor(MainView.TEXT_STYLE_C08_COLOR);
					g.drawString("LV." + level, CHAR_RESULT_X[4], CHAR_RESULT_Y[4] + i * CHAR_RESULT_SPAN_Y);
					
					//next exp
					expMax = PlayerData.EXP_TABLE[_unitInfo[i].getLevel()] - PlayerData.EXP_TABLE[_unitInfo[i].getLevel() - 1];
					// Progress within the level: with EXP_TABLE giving 100 and 160 around the
					// current level and 130 EXP, 30 of 60 is 50%, and the bar spans expPercent/4,
					// 12 of 25 units.
					expNow = _unitInfo[i].getExp() - PlayerData.EXP_TABLE[_unitInfo[i].getLevel() - 1];
					expPercent = expNow * 100 / expMax;
					g.setFontSize(3);
					g.drawString("Next." + expNow + "/" + expMax, CHAR_RESULT_X[4] + 13, CHAR_RESULT_Y[4] + i * CHAR_RESULT_SPAN_Y - 1);
					g.setColor(MainView.EXP_COLOR);
					g.drawRect(CHAR_RESULT_X[4] + 13, CHAR_RESULT_Y[4] + i * CHAR_RESULT_SPAN_Y - 1, CHAR_RESULT_X[4] + 13 + 25, CHAR_RESULT_Y[4] + i * CHAR_RESULT_SPAN_Y - 1 + 1);
					g.setColor(MainView.EXP_FOOT_COLOR);
					g.drawRect(CHAR_RESULT_X[4] + 13, CHAR_RESULT_Y[4] + i * CHAR_RESULT_SPAN_Y, CHAR_RESULT_X[4] + 13 + 25, CHAR_RESULT_Y[4] + i * CHAR_RESULT_SPAN_Y + 1);
					g.setColor(MainView.EXP_BAR_COLOR);
					g.drawRect(CHAR_RESULT_X[4] + 13, CHAR_RESULT_Y[4] + i * CHAR_RESULT_SPAN_Y - 1, CHAR_RESULT_X[4] + 13 + expPercent / 4, CHAR_RESULT_Y[4] + i * CHAR_RESULT_SPAN_Y - 1 + 2);
				}
			}
		}
	}
	
	/**
	 * This is the "Quest Result" screen method.
	 * @param g
	 * @param result
	 * @param present 0: EXP, otherwise: PRESENT
	 */
	public void drawQuestResult(Graphics g, int result, int present) {
		// Quest result rows for all characters. With present 0 it shows level, EXP and progress as
		// drawGameResult does, using result as the EXP gained; otherwise only total EXP.
		int x, y, skillLevel, skillCount, type, level;
		int expMax, expNow, expPercent;
		int stPm, stPmP;
		
		//Display characters
		for (int i = 0; i < CHAR_UNIT_START + _charCount; i++) {
			if (_unitInfo[i].getBattleType() == BATTLE_TYPE_CHAR) {
				g.setFontSize(4);
				x = CHAR_RESULT_X[0];
				y = CHAR_RESULT_Y[0] + i * CHAR_RESULT_SPAN_Y;
				g.setColor(MainView.WINDOW_STYLE_C08_COLOR);
				g.drawRoundRect(x - 1, y - 1, x - 1 + RESULT_CHAR_WIDTH, y - 1 + RESULT_CHAR_HEIGHT, RESULT_R, RESULT_R);
				g.drawBitmap(_bmpUnitInfo[i], x, y - 8);
			    	
				x = CHAR_RESULT_X[1];
				y = CHAR_RESULT_Y[1] + i * CHAR_RESULT_SPAN_Y;
				g.setColor(MainView.WINDOW_STYLE_C06_COLOR);
				g.drawRoundRect(x - 1, y - 4, x - 1 + RESULT_CHAR_NAME_WIDTH, y - 4 + RESULT_CHAR_NAME_HEIGHT, RESULT_R, RESULT_R);
				g.setColor(MainView.TEXT_STYLE_C06_COLOR);
				g.drawString("" + _unitInfo[i].getName(), x, y);     //Character name
				
				if (present == 0) {
					stPm = _unitInfo[i].getStPm();
					level = _unitInfo[i].getLevel();
					if (stPm == 11) {
						stPmP = _unitInfo[i].getStPmP();
						level = level - stPmP;
					}
					
					if (level >= 100) {            //When the level is 100 or more
						//Level
						g.setColor(MainView.TEXT_STYLE_C08_COLOR);
						g.drawString("LV." + level, CHAR_RESULT_X[4], CHAR_RESULT_Y[4] + i * CHAR_RESULT_SPAN_Y);
						
					} else if (level < _unitInfo[i].getLevel()) {  //When the level has changed
						//EXP
						g.drawString("EXP." + (_unitInfo[i].getExp() - result) + " \u2192 " + _unitInfo[i].getExp(), 
								CHAR_RESULT_X[2], CHAR_RESULT_Y[2] + i * CHAR_RESULT_SPAN_Y);
						//lvup
						x = CHAR_RESULT_X[3];
						y = CHAR_RESULT_Y[3] + i * CHAR_RESULT_SPAN_Y;
						g.setColor(MainView.LVUP_BG_COLOR);
						g.drawRoundRect(x - 1, y - 4, x - 1 + RESULT_LEVELUP_WIDTH, y - 4 + RESULT_LEVELUP_HEIGHT, RESULT_R, RESULT_R);
						g.setColor(MainView.LVUP_COLOR);
						g.drawString("レベルアップ", x, y);
						
						//Level
						g.setColor(MainView.TEXT_STYLE_C08_COLOR);
						g.drawString("LV." + level + " \u2192 " + _unitInfo[i].getLevel(), 
								CHAR_RESULT_X[4], CHAR_RESULT_Y[4] + i * CHAR_RESULT_SPAN_Y);
						
						//New skill learned
						skillLevel = _unitInfo[i].getLevel();
						skillCount = _unitInfo[i].getSkillCount();
						type = _unitInfo[i].getUnitType();
						for (int j = 0; j < skillCount; j++) {
							if (skillLevel == UnitInfo.UNIT_SKILL_LEVEL[type][j]) {
								//Display learned skills
								x = CHAR_RESULT_X[5];
								y = CHAR_RESULT_Y[5] + i * CHAR_RESULT_SPAN_Y;
								g.setColor(MainView.SKILLUP_BG_COLOR);
								g.drawRoundRect(x - 1, y - 4, x - 1 + RESULT_SKILLUP_WIDTH, y - 4 + RESULT_SKILLUP_HEIGHT, RESULT_R, RESULT_R);
								g.setColor(MainView.SKILLUP_COLOR);
								g.drawString(UnitInfo.UNIT_COMMAND[type][j] + " 習得", x, y);
								break;
							}
						}
					} else {
						//EXP
						g.drawString("EXP." + (_unitInfo[i].getExp() - result) + " \u2192 " + _unitInfo[i].getExp(), 
								CHAR_RESULT_X[2], CHAR_RESULT_Y[2] + i * CHAR_RESULT_SPAN_Y);
						
						//Level
						g.setColor(MainView.TEXT_STYLE_C08_COLOR);
						g.drawString("LV." + level, CHAR_RESULT_X[4], CHAR_RESULT_Y[4] + i * CHAR_RESULT_SPAN_Y);
						
						//next exp
						expMax = PlayerData.EXP_TABLE[_unitInfo[i].getLevel()] - PlayerData.EXP_TABLE[_unitInfo[i].getLevel() - 1];
						expNow = _unitInfo[i].getExp() - PlayerData.EXP_TABLE[_unitInfo[i].getLevel() - 1];
						expPercent = expNow * 100 / expMax;
						g.setFontSize(3);
						g.drawString("Next." + expNow + "/" + expMax, CHAR_RESULT_X[4] + 13, CHAR_RESULT_Y[4] + i * CHAR_RESULT_SPAN_Y - 1);
						g.setColor(MainView.EXP_COLOR);
						g.drawRect(CHAR_RESULT_X[4] + 13, CHAR_RESULT_Y[4] + i * CHAR_RESULT_SPAN_Y - 1, CHAR_RESULT_X[4] + 13 + 25, CHAR_RESULT_Y[4] + i * CHAR_RESULT_SPAN_Y - 1 + 1);
						g.setColor(MainView.EXP_FOOT_COLOR);
						g.drawRect(CHAR_RESULT_X[4] + 13, CHAR_RESULT_Y[4] + i * CHAR_RESULT_SPAN_Y, CHAR_RESULT_X[4] + 13 + 25, CHAR_RESULT_Y[4] + i * CHAR_RESULT_SPAN_Y + 1);
						g.setColor(MainView.EXP_BAR_COLOR);
						g.drawRect(CHAR_RESULT_X[4] + 13, CHAR_RESULT_Y[4] + i * CHAR_RESULT_SPAN_Y - 1, CHAR_RESULT_X[4] + 13 + expPercent / 4, CHAR_RESULT_Y[4] + i * CHAR_RESULT_SPAN_Y - 1 + 2);
					}
				} else {
					//EXP
					g.setColor(MainView.TEXT_STYLE_C06_COLOR);
					g.drawString("EXP." + _unitInfo[i].getExp(), CHAR_RESULT_X[2], CHAR_RESULT_Y[2] + i * CHAR_RESULT_SPAN_Y);
					
				}
			}
		}
	}
	
	/**
	 * This is the drawing method of the "Command selection screen".
	 * @param g
	 * @param cmdType
	 * @param maxStageNo
	 * @param stageNo
	 */
	public void drawDefaultCommand(Graphics g, int cmdType, int maxStageNo, int stageNo, int itemUse, boolean isItemTutorial, boolean navi, ImageData imageData) {
		// Top command bar: three battle commands for cmdType 0 or four support commands for 1,
		// plus the tutorial push hints.
		int cmdCount = 0;
		boolean cpFlg = false;
		boolean hpFlg = false;
		
		g.setColor(MainView.TEXT_BACK_COLOR);
		g.setFontSize(4);
		g.drawString("行動を選択してください", INFO_M_X, INFO_M_Y);
		
		//Command count
		if (cmdType == 0) {
			cmdCount = 3;			//Init command of battle.
		} else if (cmdType == 1) {
			cmdCount = 4;			//Init command of items.
		}
		
		//Command display
		for (int i = 0; i < cmdCount; i++) {
			int x = OFF_CMD_X + i * SPAN_CMD_X;
			int y = OFF_CMD_Y;
			g.drawRoundRect2(x, y, x + CMD_WIDTH, y + CMD_HEIGHT, CMD_R, CMD_R, 2, MainView.BUTTON_STYLE_E01_COLOR, MainView.BUTTON_STYLE_E02_COLOR);
			//Create commands
			if ((maxStageNo <= 3 && i > 0) || (itemUse <= 0 && i == 2)) {
				//Up to stage 3 only the first command is enabled; the third one also needs usable items
				g.setColor(MainView.TEXT_DISABLE_COLOR);
			} else {
				g.setColor(MainView.BTEXT_STYLE_E02_COLOR);
			}
			if (cmdType == 0) {
				g.drawString("" + GameView.PROG_COMMAND[i], OFF_CMD_NAME_X + i * SPAN_CMD_X, OFF_CMD_NAME_Y);
			} else if (cmdType == 1) {
				g.drawString("" + GameView.SUPPORT_COMMAND[i], OFF_CMD_NAME_X + i * SPAN_CMD_X, OFF_CMD_NAME_Y);
			}
		}
		
		//Navigation arrow on the first command up to stage 1
		if (maxStageNo <= 1 && navi) {
			g.drawBitmap(imageData.getImageCommon(ImageData.COMMON_IMG_PUSH), 2, 78);
		}
		//Item navigation only when a character has lost HP
		for (int i = 0; i < CHAR_UNIT_START + _charCount; i++) {
			// The item hint appears only when some member is below its buffed max HP.
			if (_unitInfo[i].getHPMaxInBuf() - _unitInfo[i].getHP() > 0) {
				hpFlg = true;
			}
		}
		if (isItemTutorial && navi && hpFlg) {
			g.drawBitmap(imageData.getImageCommon(ImageData.COMMON_IMG_PUSH), 40, 78);
		}
		//CP navigation when a character has 100 TP or more
		for (int i = 0; i < CHAR_UNIT_START + _charCount; i++) {
			if (_unitInfo[i].getTP() >= 100) {
				cpFlg = true;
			}
		}
		if (maxStageNo == 5 && stageNo == 5 && navi && cpFlg) {
			g.drawBitmap(imageData.getImageCommon(ImageData.COMMON_IMG_PUSH), 21, 78);
		}
	}
	
	/**
	 * This is the item command drawing method.
	 * @param g
	 * @param cmdCount
	 * @param itemData
	 * @param itemCount
	 */
	public void drawItemCommand(Graphics g, int cmdCount, int[] itemData, int[] itemCount, boolean isItemTutorial, boolean navi, ImageData imageData) {
		// Shows each item's name and stock; the tutorial hint goes on the item with id 0 while
		// someone is hurt.
		g.setColor(MainView.TEXT_BACK_COLOR);
		g.setFontSize(4);
		g.drawString("道具を選択してください", INFO_M_X, INFO_M_Y);
		boolean hpFlg = false;
		
		for (int i = 0; i < CHAR_UNIT_START + _charCount; i++) {
			if (_unitInfo[i].getHPMaxInBuf() - _unitInfo[i].getHP() > 0) {
				hpFlg = true;
			}
		}
		
		for (int i = 0; i < cmdCount; i++) {
			int x = OFF_CMD_X + i * SPAN_CMD_X;
			int y = OFF_CMD_Y;
			g.drawRoundRect2(x, y, x + CMD_WIDTH, y + CMD_HEIGHT, CMD_R, CMD_R, 2, MainView.BUTTON_STYLE_E01_COLOR, MainView.BUTTON_STYLE_E02_COLOR);
			g.setColor(MainView.BTEXT_STYLE_E02_COLOR);
			g.drawString("" + ItemData.ITEM_NAME[itemData[i]], OFF_ITEM_NAME_X + i * SPAN_CMD_X, OFF_ITEM_NAME_Y);     //item name
			g.drawString((itemCount[i]) + "個", OFF_ITEM_COUNT_X + i * SPAN_CMD_X, OFF_ITEM_COUNT_Y);                   //item count
			if (isItemTutorial && navi && hpFlg && itemData[i] == 0) {
				g.drawBitmap(imageData.getImageCommon(ImageData.COMMON_IMG_PUSH), x, 78);
			}
		}
	}
	
	/**
	 * This is the draw command method by unit.
	 * @param g
	 * @param unitNo
	 */
	public void drawCommand(Graphics g, int unitNo, int maxStageNo, int stageNo, boolean navi, ImageData imageData) {
		// Normal commands first, greyed when MP is short and captioned with their cost; combo
		// buttons follow at positions cmdCount onward, each listing its commands SPAN_COMBO_Y
		// apart, lit only from 100 TP.
		int type = 0, useMp = 0, cnt = 0, cmd = 0;
		int cmdCount = _unitInfo[unitNo].getCmdCount();
		int comboCount = _unitInfo[unitNo].getComboCount();
		int tp = _unitInfo[unitNo].getTP();
		int mp = _unitInfo[unitNo].getMP();
		
		if (isPlayable(unitNo)) {
			g.setColor(MainView.TEXT_BACK_COLOR);
			g.setFontSize(4);
			g.drawString(_unitInfo[unitNo].getName() + "の行動を選択してください", INFO_M_X, INFO_M_Y);
			//Commands
			type = _unitInfo[unitNo].getUnitType();
			boolean cpFlg = false;
			int cp = _unitInfo[unitNo].getTP();
			if (cp >= 100) {
				cpFlg = true;
			}
			
			for (int i = 0; i < cmdCount; i++) {
				int x = OFF_CMD_X + i * SPAN_CMD_X;
				int y = OFF_CMD_Y;
				cmd = _unitInfo[unitNo].getCmd(i);
				useMp = _unitInfo[unitNo].getCommandMp(cmd);
				
				//Draw frame
				g.drawRoundRect2(x, y, x + CMD_WIDTH, y + CMD_HEIGHT, CMD_R, CMD_R, 2, MainView.BUTTON_STYLE_E01_COLOR, MainView.BUTTON_STYLE_E02_COLOR);
				if (mp >= useMp) {
					g.setColor(MainView.BTEXT_STYLE_E02_COLOR);
				} else {
					g.setColor(MainView.TEXT_DISABLE_COLOR);
				}
				g.drawString("" + UnitInfo.UNIT_COMMAND[type][cmd], OFF_CMD_NAME_X + i * SPAN_CMD_X, OFF_CMD_NAME_Y);	  //command name
				if (useMp > 0) {
					g.drawString(useMp + "MP", OFF_CMD_NAME_X + i * SPAN_CMD_X, OFF_CMD_NAME_Y + SPAN_CMD_MP_Y);                      //mp cost (if applicable)
				}
				//Stage 5 navigation on the normal commands while TP is below 100
				if(maxStageNo == 5 && stageNo == 5 && navi && !cpFlg) {
					g.drawBitmap(imageData.getImageCommon(ImageData.COMMON_IMG_PUSH), x, 78);
				}
			}
			
			//Combo commands
			for (int i = cmdCount; i < cmdCount + comboCount; i++) {
				int x = OFF_CMD_X + i * SPAN_CMD_X;
				int y = OFF_CMD_Y;
				
				if (tp >= 100) {
					g.setColor(MainView.COMBO_COLOR);
				} else {
					g.setColor(MainView.TEXT_DISABLE_COLOR);
				}
				g.drawRoundRect2(x, y, x + CMD_WIDTH, y + CMD_HEIGHT, CMD_R, CMD_R, 2, MainView.BUTTON_STYLE_E01_COLOR, MainView.BUTTON_STYLE_E02_COLOR);
				if (tp >= 100) {
					g.setColor(MainView.COMBO_COLOR);
				} else {
					g.setColor(MainView.TEXT_DISABLE_COLOR);
				}
				
				cnt = _unitInfo[unitNo].getComboListCount(i - cmdCount);
				for (int j = 0; j < cnt; j++) {
					g.drawString("" + UnitInfo.UNIT_COMMAND[type][_unitInfo[unitNo].getComboList(i - cmdCount, j)], OFF_COMBO_NAME_X + i * SPAN_CMD_X, OFF_COMBO_NAME_Y + j * SPAN_COMBO_Y);
				}
				//Stage 5 navigation on the combo commands once TP reaches 100
				if(maxStageNo == 5 && stageNo == 5 && navi && cpFlg) {
					g.drawBitmap(imageData.getImageCommon(ImageData.COMMON_IMG_PUSH), x, 78);
				}
			}
		}
	}
	
	/**
	 * This is the monster command drawing method.
	 * @param g
	 */
	public void drawMonsterCommand(Graphics g) {
		// Lists each monster's queued commands in columns 15 units apart; cnt numbers the columns
		// from 0 while i runs over slots 4 upward.
		int sCmdCount = 0, sCmd = 0, cnt = 0, type = 0;
		
		//Special commands of the monsters
		g.setColor(Color.rgb(255, 255, 255));
		g.setFontSize(4);
		for (int i = MONSTER_UNIT_START; i < MONSTER_UNIT_START + _monsterCount; i++, cnt++) {
			sCmdCount = _unitInfo[i].getSCmdCount();
			type = _unitInfo[i].getUnitType();
			
			if (sCmdCount > 0) {
				// The presence of commands
				g.setColor(Color.rgb(255, 255, 0));
				g.drawString("" + UnitInfo.UNIT_NAME[type], 2 + cnt * 15, 94);
				for (int j = 0; j < sCmdCount; j++) {
					sCmd = _unitInfo[i].getSCmd(j);
					g.drawString("" + UnitInfo.UNIT_COMMAND[type][sCmd], 2 + cnt * 15, 94 + (j + 1) * 3);
				}
			}
		}
	}

	/** メンバーリスト表示 */
	public void drawMemberList(Graphics g, int xoff, int yoff, int qtCl, int qfCl, int qsCl, boolean btnOff, ImageData imgData)
	{
		// Four member slots 30 units apart, with empty slots drawing only the frame. Maximum HP
		// and MP shown include equipment but not battle buffs.
		int levelOffX = 9;

		// メンバースロット表示
		for (int i=0;i<CHAR_UNIT_MAX;i++) {
			// スロット仕切り
			int xos = 2+30*i+xoff;
			int yos = 32+yoff;
			g.drawRoundRect2(xos,yos,xos+26, yos+60,1,1, 2, MainView.WINDOW_STYLE_I03_COLOR, MainView.WINDOW_STYLE_I04_COLOR);

			// チュートリアルのアニメ
			if (qtCl==0 && i==0 && btnOff) g.drawBitmap(imgData.getImageCommon(ImageData.COMMON_IMG_PUSH),xos,yos-18);
			else if (qfCl==0 && i==1 && btnOff) g.drawBitmap(imgData.getImageCommon(ImageData.COMMON_IMG_PUSH),xos,yos-18);
			else if (qsCl==0 && i==2 && btnOff) g.drawBitmap(imgData.getImageCommon(ImageData.COMMON_IMG_PUSH),xos,yos-18);

			if (i<_charCount+CHAR_UNIT_START) {
				// ユニットを設定
				int us = _unitInfo[i].getUnitType();

				// メンバースロット表示
				g.drawBitmap(_bmpUnitInfo[i],3+30*i + xoff, 32+yoff);

				// ユニット名
				g.setFontSize(4);
				String tstr = UnitInfo.UNIT_NAME[us];
				int kerning = 0;
				g.setColor(MainView.WINDOW_STYLE_I05_COLOR);
				g.fillLabel1(2+30*i + xoff, 62+yoff, 26, 6, 2);
				g.setColor(MainView.TEXT_STYLE_I05_COLOR);
				g.drawString(""+tstr,3+30*i + xoff+kerning, 66+yoff);

				// レベル表示
				g.setFontSize(3);
				g.setColor(MainView.TEXT_STYLE_I04_COLOR);
				g.drawString("レベル",3+30*i + xoff,71+yoff);
				g.setColor(MainView.LV_COLOR);
				g.drawString(""+_unitInfo[i].getLevel(),3+30*i + xoff+levelOffX,71+yoff);

				// HP/MPバー
				g.setColor(MainView.WINDOW_STYLE_I05_COLOR);
				g.fillRect(2+30*i + xoff+2-1,81-3+yoff,24,4);
				g.fillRect(2+30*i + xoff+2-1,86-3+yoff,24,4);

				// 職業
				g.setColor(MainView.TEXT_STYLE_I04_COLOR);
				g.drawString(""+UnitInfo.JOB_NAME[us]+"/"+UnitInfo.JOB_NAME_ENG[us],3+30*i + xoff,76+yoff);

				// HP/MP数値
				g.setColor(MainView.TEXT_STYLE_I05_COLOR);
				g.drawString("HP."+_unitInfo[i].getHP()
						+"/"+(_unitInfo[i].getHPMax()+_unitInfo[i].getWeaponBuf(2))
						,2+30*i + 2 + xoff,81+yoff);
				g.drawString("MP."+_unitInfo[i].getMP()
						+"/"+(_unitInfo[i].getMPMax()+_unitInfo[i].getWeaponBuf(3))
						,2+30*i + 2 + xoff,86+yoff);
			}
		}
	}

	/** 選択ユニット情報表示 */
	public void drawMemberInfo(Graphics g, ImageData imgData, int unitNum) {
		// Detail card for one party slot; an index at or beyond the party count draws nothing.
		if (unitNum<_charCount+CHAR_UNIT_START) {

			int us = _unitInfo[unitNum].getUnitType();
			int wdw = _unitInfo[unitNum].getWeaponData(0);
			int imgno1 = imgData.getWeaponImageNo(wdw);
			int wda = _unitInfo[unitNum].getWeaponData(1);
			int imgno2 = imgData.getWeaponImageNo(wda);

			// ユニット名
			g.setColor(MainView.TEXT_STYLE_A02_COLOR);
			g.setFontSize(5);
			g.drawString(""+UnitInfo.UNIT_NAME[us],6, 40);

			int seikaku = UnitInfo.UNIT_BORN[us];
			final int tensei = UnitInfo.UNIT_SEX[us];
			String tstr = UnitInfo.US_NAME[tensei]+"／"+UnitInfo.BORN_NAME[seikaku];
			g.setFontSize(4);
			g.drawString(""+tstr,52,40);
			g.setFontSize(3);
			g.drawString("タイプ",52+tstr.length()*4,40);

			// レベル表示
			g.setFontSize(4);
			g.drawString("レベル",6,46);
			g.setColor(MainView.LV_COLOR);
			g.drawString(""+_unitInfo[unitNum].getLevel(),19,46);

			// EXP
			g.setColor(MainView.TEXT_STYLE_A02_COLOR);
			g.setFontSize(4);
			g.drawString("EXP.",52,46);
			g.setFontSize(3);
			g.drawString(""+_unitInfo[unitNum].getExp()+"/"+PlayerData.EXP_TABLE[_unitInfo[unitNum].getLevel()],62,46);

			// 職業
			g.setFontSize(4);
			g.drawString(""+UnitInfo.JOB_NAME[us],6,52);
			g.drawString(""+UnitInfo.JOB_NAME_ENG[us],52,52);

			g.drawBitmap(_bmpUnitInfo[unitNum],90,24);

			// 武器名表示
			g.setColor(MainView.WINDOW_STYLE_A03_COLOR);
			g.fillRect(MemberView.OFF_INFO_WEAPON_X[0]-1,MemberView.OFF_INFO_WEAPON_Y[0]-4, 108,5);
			g.fillRect(MemberView.OFF_INFO_WEAPON_X[1]-1,MemberView.OFF_INFO_WEAPON_Y[1]-4, 108,5);
			g.drawBitmapMini(imgData.getImageWeaponIcon(imgno1),MemberView.OFF_INFO_WEAPON_X[0]+40,
					MemberView.OFF_INFO_WEAPON_Y[0]-8+2);
			g.drawBitmapMini(imgData.getImageWeaponIcon(imgno2),MemberView.OFF_INFO_WEAPON_X[1]+40,
					MemberView.OFF_INFO_WEAPON_Y[1]-8+2);
			g.drawBitmapMini(imgData.getImageWeaponIcon(ImageData.WP_IMG_JUEL),MemberView.OFF_INFO_WEAPON_X[2]+40,
					MemberView.OFF_INFO_WEAPON_Y[2]-8+2);
			g.drawBitmapMini(imgData.getImageWeaponIcon(ImageData.WP_IMG_NOTE),MemberView.OFF_INFO_WEAPON_X[3]+40,
					MemberView.OFF_INFO_WEAPON_Y[3]-8+2);
			g.setFontSize(4);

			g.setColor(MainView.TEXT_STYLE_A03_COLOR);
			g.drawString("武器:"+_unitInfo[unitNum].getWeaponName(0), MemberView.OFF_INFO_WEAPON_X[0], MemberView.OFF_INFO_WEAPON_Y[0]);
			g.drawString("防具:"+_unitInfo[unitNum].getWeaponName(1), MemberView.OFF_INFO_WEAPON_X[1], MemberView.OFF_INFO_WEAPON_Y[1]);
			g.drawString("指輪:"+_unitInfo[unitNum].getWeaponName(2), MemberView.OFF_INFO_WEAPON_X[2], MemberView.OFF_INFO_WEAPON_Y[2]);
			g.drawString("護符:"+_unitInfo[unitNum].getWeaponName(3), MemberView.OFF_INFO_WEAPON_X[3], MemberView.OFF_INFO_WEAPON_Y[3]);

			// ステータス表示
			g.setColor(MainView.WINDOW_STYLE_A04_COLOR);
			g.drawRoundRect(MemberView.OFF_INFO_STATUS_X[4]-1,MemberView.OFF_INFO_STATUS_Y[4] - 4,MemberView.OFF_INFO_STATUS_X[4]-1+108,MemberView.OFF_INFO_STATUS_Y[4]-4+5,1,1);
			g.drawRoundRect(MemberView.OFF_INFO_STATUS_X[6]-1,MemberView.OFF_INFO_STATUS_Y[6] - 4,MemberView.OFF_INFO_STATUS_X[6]-1+108,MemberView.OFF_INFO_STATUS_Y[6]-4+5,1,1);
			g.drawRoundRect(MemberView.OFF_INFO_STATUS_X[8]-1,MemberView.OFF_INFO_STATUS_Y[8] - 4,MemberView.OFF_INFO_STATUS_X[8]-1+108,MemberView.OFF_INFO_STATUS_Y[8]-4+5,1,1);

			g.setColor(MainView.TEXT_STYLE_A04_COLOR);
			g.drawString("H P:"+_unitInfo[unitNum].getHP()
					+"/"+(_unitInfo[unitNum].getHPMax()+_unitInfo[unitNum].getWeaponBuf(2)),
					MemberView.OFF_INFO_STATUS_X[0],MemberView.OFF_INFO_STATUS_Y[0]);
			g.drawString("M P:"+_unitInfo[unitNum].getMP()
					+"/"+(_unitInfo[unitNum].getMPMax()+_unitInfo[unitNum].getWeaponBuf(3)),
					MemberView.OFF_INFO_STATUS_X[1],MemberView.OFF_INFO_STATUS_Y[1]);

			g.drawString("攻撃力:"+(_unitInfo[unitNum].getStStr()+_unitInfo[unitNum].getWeaponBuf(4)), MemberView.OFF_INFO_STATUS_X[4], MemberView.OFF_INFO_STATUS_Y[4]);
			g.drawString("防御力:"+(_unitInfo[unitNum].getStDef()+_unitInfo[unitNum].getWeaponBuf(6)), MemberView.OFF_INFO_STATUS_X[6], MemberView.OFF_INFO_STATUS_Y[6]);
			g.drawString("魔法力:"+(_unitInfo[unitNum].getStInt()+_unitInfo[unitNum].getWeaponBuf(5)), MemberView.OFF_INFO_STATUS_X[5], MemberView.OFF_INFO_STATUS_Y[5]);
			g.drawString("命中力:"+(_unitInfo[unitNum].getStDex()+_unitInfo[unitNum].getWeaponBuf(7)), MemberView.OFF_INFO_STATUS_X[7], MemberView.OFF_INFO_STATUS_Y[7]);
			g.drawString("精神力:"+(_unitInfo[unitNum].getStMnd()+_unitInfo[unitNum].getWeaponBuf(8)), MemberView.OFF_INFO_STATUS_X[8], MemberView.OFF_INFO_STATUS_Y[8]);
			g.drawString("回避力:"+(_unitInfo[unitNum].getStAgi()+_unitInfo[unitNum].getWeaponBuf(9)), MemberView.OFF_INFO_STATUS_X[9], MemberView.OFF_INFO_STATUS_Y[9]);
		}
	}

	/** エンディング用ユニット情報表示 */
	public void drawEndingInfo(Graphics g, ImageData imgData, int unitId, int movieStep, int count)
	{
		// Draws the ending card for every party or reserve unit whose type equals unitId.
		for (int i=0;i<_charCount+CHAR_UNIT_START;i++) {
			if (unitId == _unitInfo[i].getUnitType()) {
				drawEndingUnitInfo(g, imgData, i, movieStep, count);
			}
		}
		for (int i=0;i<_unitListCount+UNIT_LIST_START;i++) {
			if (unitId == _unitList[i].getUnitType()) {
				drawEndingUnitList(g, imgData, i, movieStep, count);
			}
		}
	}

	/** エンディングメンバー情報表示 */
	public void drawEndingUnitInfo(Graphics g, ImageData imgData, int unitNum, int movieStep, int count) {
		// Ending card revealed in stages as movieStep passes 0, 2, 4 and so on up to 16. From step
		// 11 the status lines slide in: at the step after each threshold, xpos = (21 - count) * 60
		// / (_gsize / 2), so count 20 with _gsize 6 gives 20 units.
		int xpos=0;
		if (unitNum<_charCount+CHAR_UNIT_START) {

			int us = _unitInfo[unitNum].getUnitType();
			int wdw = _unitInfo[unitNum].getWeaponData(0);
			imgData.getWeaponImageNo(wdw);
			int wda = _unitInfo[unitNum].getWeaponData(1);
			imgData.getWeaponImageNo(wda);

			// ユニット名
			g.setColor(MainView.TEXT_STYLE_A02_COLOR);
			if (movieStep==0) xpos = ((20 - count + 1) * (5*12) / (_gsize / 2));
			g.setFontSize(5);
			g.drawString(""+UnitInfo.UNIT_NAME[us],6, 40);

			if (movieStep>2) {
				if (movieStep==3) xpos = ((20 - count + 1) * (5*12) / (_gsize / 2));
				int seikaku = UnitInfo.UNIT_BORN[us];
				final int tensei = UnitInfo.UNIT_SEX[us];
				String tstr = UnitInfo.US_NAME[tensei]+"／"+UnitInfo.BORN_NAME[seikaku];
				g.setFontSize(4);
				g.drawString(""+tstr,52,40);
				g.setFontSize(3);
				g.drawString("タイプ",52+tstr.length()*4,40);
			}

			// レベル表示
			if (movieStep>4) {
				if (movieStep==5) xpos = ((20 - count + 1) * (5*12) / (_gsize / 2));
				g.setFontSize(4);
				g.drawString("レベル",6,46);
				g.setColor(MainView.LV_COLOR);
				g.drawString(""+_unitInfo[unitNum].getLevel(),19,46);
			}

			// EXP
			if (movieStep>6) {
				if (movieStep==7) xpos = ((20 - count + 1) * (5*12) / (_gsize / 2));
				g.setColor(MainView.TEXT_STYLE_A02_COLOR);
				g.setFontSize(4);
				g.drawString("EXP.",52,46);
				g.setFontSize(3);
				g.drawString(""+_unitInfo[unitNum].getExp()+"/"+PlayerData.EXP_TABLE[_unitInfo[unitNum].getLevel()],62,46);
			}

			// 職業
			g.setFontSize(4);
			if (movieStep>8) {
				if (movieStep==9) xpos = ((20 - count + 1) * (5*12) / (_gsize / 2));
				g.drawString(""+UnitInfo.JOB_NAME[us],6,52);
				g.drawString(""+UnitInfo.JOB_NAME_ENG[us],52,52);
			}

			g.drawBitmap(_bmpUnitInfo[unitNum],90,24);

			if (movieStep>10) {
				xpos = 0;
				if (movieStep==11) xpos = ((20 - count + 1) * (5*12) / (_gsize / 2));
				g.setColor(MainView.TEXT_STYLE_A04_COLOR);
				g.drawString("H P:"
						+(_unitInfo[unitNum].getHPMax()+_unitInfo[unitNum].getWeaponBuf(2)),
						MemberView.OFF_INFO_STATUS_X[0]+xpos,MemberView.OFF_INFO_STATUS_Y[0]);
				g.drawString("M P:"
						+(_unitInfo[unitNum].getMPMax()+_unitInfo[unitNum].getWeaponBuf(3)),
						MemberView.OFF_INFO_STATUS_X[1]+xpos,MemberView.OFF_INFO_STATUS_Y[1]);
			}

			if (movieStep>12) {
				xpos = 0;
				if (movieStep==13) xpos = ((20 - count + 1) * (5*12) / (_gsize / 2));
				g.setColor(MainView.WINDOW_STYLE_A04_COLOR);
				g.drawRoundRect(MemberView.OFF_INFO_STATUS_X[4]-1+xpos,MemberView.OFF_INFO_STATUS_Y[4] - 4,MemberView.OFF_INFO_STATUS_X[4]-1+xpos+108,MemberView.OFF_INFO_STATUS_Y[4]-4+5,1,1);
				g.setColor(MainView.TEXT_STYLE_A04_COLOR);
				g.drawString("攻撃力:"+(_unitInfo[unitNum].getStStr()+_unitInfo[unitNum].getWeaponBuf(4)),
						MemberView.OFF_INFO_STATUS_X[4]+xpos, MemberView.OFF_INFO_STATUS_Y[4]);
				g.drawString("魔法力:"+(_unitInfo[unitNum].getStInt()+_unitInfo[unitNum].getWeaponBuf(5)),
						MemberView.OFF_INFO_STATUS_X[5]+xpos, MemberView.OFF_INFO_STATUS_Y[5]);
			}

			if (movieStep>14) {
				xpos = 0;
				if (movieStep==15) xpos = ((20 - count + 1) * (5*12) / (_gsize / 2));
				g.setColor(MainView.WINDOW_STYLE_A04_COLOR);
				g.drawRoundRect(MemberView.OFF_INFO_STATUS_X[6]-1+xpos,MemberView.OFF_INFO_STATUS_Y[6] - 4,MemberView.OFF_INFO_STATUS_X[6]-1+xpos+108,MemberView.OFF_INFO_STATUS_Y[6]-4+5,1,1);
				g.setColor(MainView.TEXT_STYLE_A04_COLOR);
				g.drawString("防御力:"+(_unitInfo[unitNum].getStDef()+_unitInfo[unitNum].getWeaponBuf(6)),
						MemberView.OFF_INFO_STATUS_X[6]+xpos, MemberView.OFF_INFO_STATUS_Y[6]);
				g.drawString("命中力:"+(_unitInfo[unitNum].getStDex()+_unitInfo[unitNum].getWeaponBuf(7)),
						MemberView.OFF_INFO_STATUS_X[7]+xpos, MemberView.OFF_INFO_STATUS_Y[7]);
			}

			if (movieStep>16) {
				xpos = 0;
				if (movieStep==17) xpos = ((20 - count + 1) * (5*12) / (_gsize / 2));
				g.setColor(MainView.WINDOW_STYLE_A04_COLOR);
				g.drawRoundRect(MemberView.OFF_INFO_STATUS_X[8]-1+xpos,MemberView.OFF_INFO_STATUS_Y[8] - 4,MemberView.OFF_INFO_STATUS_X[8]-1+xpos+108,MemberView.OFF_INFO_STATUS_Y[8]-4+5,1,1);
				g.setColor(MainView.TEXT_STYLE_A04_COLOR);
				g.drawString("精神力:"+(_unitInfo[unitNum].getStMnd()+_unitInfo[unitNum].getWeaponBuf(8)),
						MemberView.OFF_INFO_STATUS_X[8]+xpos, MemberView.OFF_INFO_STATUS_Y[8]);
				g.drawString("回避力:"+(_unitInfo[unitNum].getStAgi()+_unitInfo[unitNum].getWeaponBuf(9)),
						MemberView.OFF_INFO_STATUS_X[9]+xpos, MemberView.OFF_INFO_STATUS_Y[9]);
			}
		}
	}
	
	//------------------------------------------------------------------
	public void drawEndingUnitList(Graphics g, ImageData drawImg, int no, int status, int statusSub) {
		// Reserve version of the staged ending card, drawX following the same formula.
		if (no < 0+_unitListCount) {
			int huMonNo = _unitList[no].getUnitType();
			int equipNo1 = _unitList[no].getWeaponData(0);
			drawImg.getWeaponImageNo(equipNo1);
			int equipNo2 = _unitList[no].getWeaponData(1);
			drawImg.getWeaponImageNo(equipNo2);
			int drawX = 0;

			g.setColor(MainView.TEXT_STYLE_A02_COLOR);

			if (status == 0) {
				int maxStatus = _gsize/2;
				drawX = (20-statusSub+1) * 60 / maxStatus;
			}
			
			g.setFontSize( 5 );
			g.drawString( UnitInfo.UNIT_NAME[huMonNo]+"", 6, 40 );
			
			if (status > 2) {
				int maxStatus = _gsize/2;
				if (status == 3) {
					drawX = (20-statusSub+1) * 60 / maxStatus;
				}
				int unitTypeNo = UnitInfo.UNIT_BORN[huMonNo];	// タイプ
				int unitSexNo  = UnitInfo.UNIT_SEX[huMonNo];	//性別
				String dispTxt = UnitInfo.US_NAME[unitSexNo] + "／" +
								UnitInfo.BORN_NAME[unitTypeNo];
				
				g.setFontSize(4);
				g.drawString( ""+dispTxt,  52, 40);
				g.setFontSize(3);
				g.drawString( "タイプ",  52+dispTxt.length()*4, 40);
			}
			if (status > 4) {
				int maxStatus = _gsize/2;
				if (status == 5) {
					drawX = (20-statusSub+1) * 60 / maxStatus;
				}
				g.setFontSize(4);
				g.drawString( "レベル",   6, 46);
				g.setColor(MainView.LV_COLOR);
				g.drawString( ""+_unitList[no].getLevel(),  19, 46 );
			}
			if (status > 6) {
				int maxStatus = _gsize/2;
				if (status == 7) {
					drawX = (20-statusSub+1) * 60 / maxStatus;
				}
				g.setColor(MainView.TEXT_STYLE_A02_COLOR);
				g.setFontSize(4);
				g.drawString( "EXP.",  52, 46);
				g.setFontSize(3);
				g.drawString( _unitList[no].getExp()+"/"+PlayerData.EXP_TABLE[_unitList[no].getLevel()], 62, 46 );
			}
			g.setFontSize(4);
			
			if (status > 8) {
				int maxStatus = _gsize/2;
				if (status == 9) {
					drawX = (20-statusSub+1) * 60 / maxStatus;
				}
				g.drawString( ""+UnitInfo.JOB_NAME[huMonNo], 6, 52 );
				g.drawString( ""+UnitInfo.JOB_NAME_ENG[huMonNo], 52, 52 );
			}
			g.drawBitmap( _bmpUnitList[no],  90, 24 );
			// From here on drawX is reset to 0 once the status passes the sliding value, so
			// earlier offsets never carry into a settled block.
			if (status > 10) {
				int maxStatus = _gsize/2;
				if (status == 11) {
					drawX = (20-statusSub+1) * 60 / maxStatus;
				} else {
					drawX = 0;
				}
				g.setColor(MainView.TEXT_STYLE_A04_COLOR);
				g.drawString( "H P:"+(_unitList[no].getHPMax() + _unitList[no].getWeaponBuf(2)),
								drawX+MemberView.OFF_INFO_STATUS_X[0],MemberView.OFF_INFO_STATUS_Y[0]);
				
				g.drawString( "M P:"+(_unitList[no].getMPMax() + _unitList[no].getWeaponBuf(3)),
								drawX+MemberView.OFF_INFO_STATUS_X[1],MemberView.OFF_INFO_STATUS_Y[1]);
			}
			if (status > 12) {
				int maxStatus = _gsize/2;
				if (status == 13) {
					drawX = (20-statusSub+1) * 60 / maxStatus;
				} else {
					drawX = 0;
				}
				g.setColor(MainView.WINDOW_STYLE_A04_COLOR);
				g.drawRoundRect(drawX+MemberView.OFF_INFO_STATUS_X[4]-1,MemberView.OFF_INFO_STATUS_Y[4]-4,
						drawX+MemberView.OFF_INFO_STATUS_X[4]-1+108,MemberView.OFF_INFO_STATUS_Y[4]-4+5,1.0f,1.0f);
				g.setColor(MainView.TEXT_STYLE_A04_COLOR);
				g.drawString( "攻撃力:"+(_unitList[no].getStStr() + _unitList[no].getWeaponBuf(4)) ,drawX+MemberView.OFF_INFO_STATUS_X[4],MemberView.OFF_INFO_STATUS_Y[4] );
				g.drawString( "魔法力:"+(_unitList[no].getStInt() + _unitList[no].getWeaponBuf(5)),
								drawX+MemberView.OFF_INFO_STATUS_X[5],MemberView.OFF_INFO_STATUS_Y[5] );
			}
			if (status > 14) {
				int maxStatus = _gsize/2;
				if (status == 15) {
					drawX = (20-statusSub+1) * 60 / maxStatus;
				} else {
					drawX = 0;
				}
				g.setColor(MainView.WINDOW_STYLE_A04_COLOR);
				g.drawRoundRect(drawX+MemberView.OFF_INFO_STATUS_X[6]-1,MemberView.OFF_INFO_STATUS_Y[6]-4,
						drawX+MemberView.OFF_INFO_STATUS_X[6]-1+108,MemberView.OFF_INFO_STATUS_Y[6]-4+5,1.0f,1.0f);
				g.setColor(MainView.TEXT_STYLE_A04_COLOR);
				g.drawString( "防御力:"+(_unitList[no].getStDef() + _unitList[no].getWeaponBuf(6)),
							   drawX+MemberView.OFF_INFO_STATUS_X[6],MemberView.OFF_INFO_STATUS_Y[6] );
				g.drawString( "命中力:"+(_unitList[no].getStDex() + _unitList[no].getWeaponBuf(7)),
								drawX+MemberView.OFF_INFO_STATUS_X[7],MemberView.OFF_INFO_STATUS_Y[7] );
			}
			if (status > 16) {
				int maxStatus = _gsize/2;
				if (status == 17) {
					drawX = (20-statusSub+1) * 60 / maxStatus;
				} else {
					drawX = 0;
				}
				g.setColor(MainView.WINDOW_STYLE_A04_COLOR);
				g.drawRoundRect(drawX+MemberView.OFF_INFO_STATUS_X[8]-1,MemberView.OFF_INFO_STATUS_Y[8]-4,
					drawX+MemberView.OFF_INFO_STATUS_X[8]-1+108,MemberView.OFF_INFO_STATUS_Y[8]-4+5,1.0f,1.0f);
				g.setColor(MainView.TEXT_STYLE_A04_COLOR);
				g.drawString( "精神力:"+(_unitList[no].getStMnd() + _unitList[no].getWeaponBuf(8)),
								drawX+MemberView.OFF_INFO_STATUS_X[8],MemberView.OFF_INFO_STATUS_Y[8] );
				g.drawString( "回避力:"+(_unitList[no].getStAgi() + _unitList[no].getWeaponBuf(9)),
								drawX+MemberView.OFF_INFO_STATUS_X[9],MemberView.OFF_INFO_STATUS_Y[9] );
			}
		}

	}
	
	//------------------------------------------------------------------
	public void drawEndingMovie(Graphics g, ImageData drawImg, int type, int status, int statusSub) {
		// Draws scene sprites for each party and reserve unit whose type equals type.
		int seq = 0;
		seq = CHAR_UNIT_START + _charCount;
		for (int i=0;i<seq;i++) {
			if (type == _unitInfo[i].getUnitType()) {
				drawEndingUnitInfoMovie(g, drawImg, i, status, statusSub);
			}
		}
		seq = UNIT_LIST_START + _unitListCount;
		for (int i=0;i<seq;i++) {
			if (type == _unitList[i].getUnitType()) {
				drawEndingUnitListMovie(g, drawImg, i, status, statusSub);
			}
		}
		
	}
	
	//------------------------------------------------------------------
	public void drawEndingUnitInfoMovie(Graphics g, ImageData drawImg, int no, int status, int statusSub) {
		int drawX=0, drawY=0;
		if (no < 0+_charCount) {
			_unitInfo[no].getUnitType();
			drawX = CHAR_MOVIE_I_X[no];
			drawY = CHAR_MOVIE_I_Y[no];
			g.drawBitmap( _bmpUnitInfo[no], drawX, drawY );
		}
	}
	
	//------------------------------------------------------------------
	public void drawEndingUnitListMovie(Graphics g, ImageData drawImg, int no, int status, int statusSub) {
		int drawX=0, drawY=0;
		if (no < 0+_unitListCount) {
			int unitType = _unitList[no].getUnitType();
			// The position comes from the reserve unit's type, so that type must be below 5, the
			// table size.
			drawX = CHAR_MOVIE_L_X[unitType];
			drawY = CHAR_MOVIE_L_Y[unitType];
			g.drawBitmap( _bmpUnitList[no], drawX, drawY );
		}
	}
	
	//------------------------------------------------------------------
	public void drawEndingGuest(Graphics g, ImageData drawImg, int heroNo, int status, int statusSub) {
		int drawX=0, drawY=0;
		int cnt = status;
		// status acts as a count: guests 0 to status - 1 are drawn at the ending points, at most
		// ten.
		if (cnt > UNIT_GUEST_MAX) cnt = UNIT_GUEST_MAX;
		
		for (int i=0;i<cnt;i++) {
			drawX = ENDING_DEF_X[i];
			drawY = ENDING_DEF_Y[i];
			g.drawBitmap( _bmpGuest[i], drawX, drawY );
		}
	}
	
	//------------------------------------------------------------------
	public void drawMaterialInfo(Graphics g, ImageData drawImg, int no, PlayerData player, int tutorialStep, boolean tutorialEnd) {
		int cnt;
		// Material power-up screen: the material comes from the unit's birth type, the uses left
		// are level minus uses so far, and statuses 2 to 9 each get their value, the material
		// bonus so far and a 強化 button.
		if (no < 0+_charCount) {
			int unitType = _unitInfo[no].getUnitType();
			int materialItemNo = 0;
			g.setColor(MainView.TEXT_STYLE_A02_COLOR);	// 文字の色変更
			g.setFontSize(5);
			g.drawString( UnitInfo.UNIT_NAME[unitType]+"", 6, 40);
			
			int unitTypeNo = UnitInfo.UNIT_BORN[unitType];
			int unitSexNo  = UnitInfo.UNIT_SEX[unitType];
			String dispTxt = UnitInfo.US_NAME[unitSexNo] + "／" +
							UnitInfo.BORN_NAME[unitTypeNo];
			g.setFontSize(4);
			g.drawString( ""+dispTxt,  52, 40);
			g.setFontSize(3);
			g.drawString( "タイプ",  52+dispTxt.length()*4, 40);
			// レベル
			int unitLv = _unitInfo[no].getLevel();
			g.setFontSize(4);
			g.drawString( "レベル",   6, 46);
			g.setColor(MainView.LV_COLOR);
			g.drawString( ""+unitLv,  19, 46 );
			// EXP
			g.setColor(MainView.TEXT_STYLE_A02_COLOR);
			g.setFontSize(4);
			g.drawString( "EXP.",  52, 46);
			g.setFontSize(3);
			g.drawString( _unitInfo[no].getExp()+"/"+PlayerData.EXP_TABLE[_unitInfo[no].getLevel()], 62, 46 );
			g.setFontSize(4);
			g.drawString( ""+UnitInfo.JOB_NAME[unitType], 6, 52 );
			g.drawString( ""+UnitInfo.JOB_NAME_ENG[unitType], 52, 52 );
			g.drawBitmap( _bmpUnitInfo[no],  90, 24 );
			// 素材名
			materialItemNo = ItemData.DROP_MATERIAL_ITEM[unitTypeNo][1];
			int mCnt = getMaterialPowerCount(no);
			
			// 素材を表示
			g.setColor(MainView.WINDOW_STYLE_A03_COLOR);
			g.fillRect( MemberView.OFF_INFO_WEAPON_X[1]-1,MemberView.OFF_INFO_WEAPON_Y[1]-4, 108,5 );
			g.setColor(MainView.TEXT_STYLE_A03_COLOR);
			g.setFontSize(4);
			g.drawString(ItemData.ITEM_NAME[materialItemNo]+"を使って能力を強化します　残り"+mCnt+"回", MemberView.OFF_INFO_WEAPON_X[1], MemberView.OFF_INFO_WEAPON_Y[1]);
			//------------------------------------------------------------------
			g.setColor(MainView.WINDOW_STYLE_A04_COLOR);
			g.drawRoundRect(MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[4]-1,MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[4]-4,
					MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[4]-1+108,MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[4]-4+5,1.0f,1.0f);
			g.drawRoundRect(MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[6]-1,MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[6]-4,
					MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[6]-1+108,MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[6]-4+5,1.0f,1.0f);
			g.drawRoundRect(MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[8]-1,MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[8]-4,
					MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[8]-1+108,MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[8]-4+5,1.0f,1.0f);
			
			g.setColor( MainView.TEXT_STYLE_A02_COLOR );
			// HP, MP
			g.drawString( "ＨＰ："+(_unitInfo[no].getHPMax() + _unitInfo[no].getWeaponBuf(2)),
							MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[2],MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[2]);
			g.drawString( "ＭＰ："+(_unitInfo[no].getMPMax() + _unitInfo[no].getWeaponBuf(3)),
							MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[3],MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[3]);
			
			//スキルHP, MP
			g.setColor( MainView.SKILL_COLOR );
			int sKill = _unitInfo[no].getMaterialPower(2);
			if (sKill > 0 ) {
				g.drawString( "+"+sKill,
						MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[2] + 27,MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[2]);
			}
			sKill = _unitInfo[no].getMaterialPower(3);
			if (sKill > 0 ) {
				g.drawString( "+"+sKill,
						MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[3] + 27,MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[3]);
			}
			
			for (int statusNo=0;statusNo<10;statusNo++) {
				if (statusNo >= 4 && statusNo <= 9) {
					g.setColor( MainView.TEXT_STYLE_A04_COLOR );
					g.drawString( UnitInfo.STATUS_NAME[statusNo]+"："+getBufStatus(no, statusNo),
							MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[statusNo],MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[statusNo] );
					
					int sKillM = _unitInfo[no].getMaterialPower(statusNo);
					if (sKillM > 0) {
						g.setColor( MainView.SKILL_COLOR );
						g.drawString( "+"+sKillM,
								MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[statusNo] + 27,MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[statusNo] );
					}
				}
				if ((statusNo >= 2 && statusNo <= 3) || (statusNo >= 4 && statusNo <= 9)) {
					// 強化ボタン
					int addX = 4, addY = -4;
					g.drawRoundRect2( MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[statusNo]+addX+30,MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[statusNo]+addY,
									 MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[statusNo]+addX+30+18, MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[statusNo]+addY+6,
									3,3,2,
									MainView.BUTTON_STYLE_A01_COLOR, MainView.BUTTON_STYLE_A02_COLOR	);
					g.setColor(MainView.BTEXT_STYLE_A02_COLOR);
					g.drawString( "強化",
								   MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[statusNo]+addX+30+4,MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[statusNo]+addY+4);
					if (tutorialStep == 0 && unitType == 2 && statusNo == 2 && tutorialEnd == true) {
						g.drawBitmap( drawImg.getImageCommon(ImageData.COMMON_IMG_PUSH),
								MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[statusNo]+addX+30,MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[statusNo]+addY-18);
					}
				}
			}
			// chkItem returns the stock index or a negative value when the item is not held, which
			// is shown as 0.
			cnt = player.chkItem( materialItemNo );
			if (cnt >= 0) {
				cnt = player.getItemStockCount( cnt );
			} else {
				cnt = 0;
			}
			g.setColor( MainView.TEXT_STYLE_A02_COLOR );
			g.drawString( ItemData.ITEM_NAME[materialItemNo]+"　　所持."+cnt+"個",
								MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[10],MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[10] );
			
		}
	}
	
	//------------------------------------------------------------------
	public void drawGameLog(Graphics g) {
		// Debug dump of the ten status names followed by each party member's battle buffs.
		String strBuf = "";
		
		strBuf = "[";
		for (int i=0;i<10;i++) {
			strBuf += UnitInfo.STATUS_NAME[i] + " ";
		}
		strBuf += "]";
		g.drawString( ""+strBuf, 3, 176 );
		
		int cnt = CHAR_UNIT_START + _charCount;
		for (int i=0;i<cnt;i++) {
			g.setColor(Color.rgb(255, 255, 255));
			strBuf = "[";
			for (int l=0;l<10;l++) {
				strBuf += _unitInfo[i].getBuf(l) + " ";
			}
			strBuf += "]";
			g.drawString( ""+strBuf, 3, 176+(i+1)*4);
		}
	}
	
	//------------------------------------------------------------------
	private int getBufStatus(int no, int type) {
		// Stat with its equipment bonus for statuses 2 to 9; others give 0.
		int ret = 0;
		int buf = 0;
		
		buf = _unitInfo[no].getWeaponBuf(type);
		if (2 == type) {	// HP
			ret = _unitInfo[no].getHPMax() + buf;
		} else if (3 == type) {	// MP
			ret = _unitInfo[no].getMPMax() + buf;
		} else if (4 == type) {	// 攻撃力
			ret = _unitInfo[no].getStStr() + buf;
		} else if (5 == type) {	// 魔法力
			ret = _unitInfo[no].getStInt() + buf;
		} else if (6 == type) {	// 防御力
			ret = _unitInfo[no].getStDef() + buf;
		} else if (7 == type) {	// 命中力
			ret = _unitInfo[no].getStDex() + buf;
		} else if (8 == type) {	// 精神力
			ret = _unitInfo[no].getStMnd() + buf;
		} else if (9 == type) {	// 回避力
			ret = _unitInfo[no].getStAgi() + buf;
		}
		return ret;
	}

	//------------------------------------------------------------------
	private String weaponBufStr(int no, int type) {
		// (+n) for a positive equipment bonus, otherwise an empty string.
		String ret = "";
		
		int buf = _unitInfo[no].getWeaponBuf(type);
		if (buf > 0) {
			ret = "(+"+buf+")";
		}
		return ret;
	}

	/**
	 * Command editor: tab 0 edits the normal list in 4 frames, tabs 1 and 2 the two combos in 3,
	 * tab 3 the support list in 2; below it come the skill palette and a guide with rank progress.
	 */
	public void drawCommandList(Graphics g, int unit, int tab, int speedX, int speedY, int changePlus, int changeUnit, int tutorial04Clear, boolean navi, ImageData imageData) {


		int commandCount = _unitInfo[unit].getCmdCount();
		int skillCount = _unitInfo[unit].getSkillCount();
		int unitLevel = _unitInfo[unit].getLevel();
		int skillNo = 0;
		int commandCol = 4;
		int unitType = _unitInfo[unit].getUnitType();

		if (tab == 1) {

			commandCount = _unitInfo[unit].getComboListCount(0);
			commandCol = 3;


		} else if (tab == 2) {

			commandCount = _unitInfo[unit].getComboListCount(1);
			commandCol = 3;


		} else if (tab == 3) {

			commandCount = _unitInfo[unit].getSupportCount();
			commandCol = 2;


		}

		if (unit < _charCount) {




			//ユニット名
			g.setColor(MainView.TEXT_BACK_COLOR);
			g.setFontSize(4);
			g.drawBitmapHalf(_bmpUnitInfo[unit], 3, 18);


			g.drawString("" + _unitInfo[unit].getName(), 18, 28);
			g.drawString("レベル" + _unitInfo[unit].getLevel(), 43, 28);

			//コマンド一覧
			g.setColor(MainView.TEXT_COLOR);

			//フレーム枠
			for (int i = 0; i < commandCol; i++) {

				int startX = i * SPAN_CMD_X + OFF_CMD_X;
				int startY = OFF_CMD_LIST_Y;

				g.drawInventry(startX, startY, CMD_WIDTH, CMD_HEIGHT);

			}


			for (int i = 0; i < commandCount; i++) {

				int startX = i * SPAN_CMD_X + OFF_CMD_X;
				int startY = OFF_CMD_LIST_Y;

				int plusX = 0;
				int plusY = 0;

				//ポジション変更演出
				if (changePlus == 1) {

					// Swap animation: changePlus 1 slides only changeUnit, 2 moves it and the
					// entry two places on in opposite directions, 3 and 4 move it and the next
					// entry.
					if (i == changeUnit) {

						plusX = speedX;

					}

				} else if (changePlus == 2) {

					if (i == changeUnit) {

						plusX = speedX;
						plusY = speedY;

					} else if (i == changeUnit + 2) {

						plusX = speedX * -1;
						plusY = speedY * -1;

					}

				//態勢
				} else if (changePlus == 3 || changePlus == 4) {


					if (i == changeUnit) {

						plusX = speedX;
						plusY = speedY;

					} else if (i == changeUnit + 1) {

						plusX = speedX * -1;
						plusY = speedY * -1;

					}


				}


				g.drawRoundRect2(startX + plusX + 1, startY + plusY + 1, startX + plusX + CMD_WIDTH - 1, startY + plusY + CMD_HEIGHT - 1, 1.0f, 1.0f, 2, MainView.BUTTON_STYLE_E01_COLOR, MainView.BUTTON_STYLE_E02_COLOR);


				String commandName = "";

				if (tab == 0) {

					commandName = "" + UnitInfo.UNIT_COMMAND[unitType][_unitInfo[unit].getCmd(i)];

				} else if (tab == 1) {

					commandName = "" + UnitInfo.UNIT_COMMAND[unitType][_unitInfo[unit].getComboList(0, i)];

				} else if (tab == 2) {

					commandName = "" + UnitInfo.UNIT_COMMAND[unitType][_unitInfo[unit].getComboList(1, i)];

				} else if (tab == 3) {

					commandName = "" + UnitInfo.UNIT_COMMAND[unitType][_unitInfo[unit].getSupport(i)];

					//解除
					if (i == commandCount - 1) {

						// The last support entry also gets a 解除 button at x 97.
						startX = 97;
						startY = OFF_CMD_LIST_Y;

						g.drawRoundRect2(startX, startY, startX + CMD_WIDTH, startY + CMD_HEIGHT, 1.0f, 1.0f, 2, MainView.BUTTON_STYLE_A01_COLOR, MainView.BUTTON_STYLE_A02_COLOR);

						g.setColor(MainView.BTEXT_STYLE_A02_COLOR);
						g.drawString("解除", startX + 1, startY + 11);

					}

				}


				g.setColor(MainView.BTEXT_STYLE_E02_COLOR);
				g.drawString(commandName, i * SPAN_CMD_X + OFF_CMD_NAME_X + plusX + 1, OFF_CMD_LIST_NAME_Y + plusY);

				//チュートリアル未クリア時のナビ表示
				if (tutorial04Clear == 0 && unitType == 1 && i == 2 && navi) {

					g.drawBitmap(imageData.getImageCommon(ImageData.COMMON_IMG_PUSH), startX, 49);
				}

			}


			//必殺技
			int skillCntY = 0;
			int skillCntX = 0;

			// Skill palette in up to 3 rows of 6, so at most 18 skills are shown.
			for (int i = 0; i < 3; i++) {

				if (skillNo >= skillCount) {
					break;
				}

				for (int j = 0; j < 6; j++) {

					if (skillNo >= skillCount) {
						break;
					}

					skillCntY = i;
					skillCntX = j;

					int startX = skillCntX * SPAN_CMD_X + OFF_CMD_X;
					int startY = skillCntY * SPAN_CMD_Y + OFF_SKILL_LIST_Y;

					int skill = _unitInfo[unit].getSkill(skillNo);
					int skillLevel = UnitInfo.UNIT_SKILL_LEVEL[unitType][skillNo];
					int skillRank = _unitInfo[unit].getSkillRank(skillNo);
					int useMp = _unitInfo[unit].getCommandMp(skill);

					int textColor = 0x00;


					if (unitLevel >= skillLevel) {
						textColor = MainView.BTEXT_STYLE_A02_COLOR;
					} else {
						textColor = MainView.TEXT_DISABLE_COLOR;
					}


					//タブ1,2ではランク2未満のスキルを無効色にする
					if (tab == 1 || tab == 2) {

						// Combo tabs grey out skills below rank 2 and the support tab skills below
						// rank 4; skill 0 is always allowed.
						if (skillRank < 2 && skillNo > 0) {
							textColor = MainView.TEXT_DISABLE_COLOR;
						}

					//タブ3ではランク4未満のスキルを無効色にする
					} else if (tab == 3) {

						if (skillRank < 4 && skillNo > 0) {
							textColor = MainView.TEXT_DISABLE_COLOR;
						}

					}


					//フレーム枠
					g.drawRoundRect2(startX, startY, startX + CMD_WIDTH, startY + CMD_HEIGHT, 1.0f, 1.0f, 2, MainView.BUTTON_STYLE_A01_COLOR, MainView.BUTTON_STYLE_A02_COLOR);



					g.setColor(textColor);
					g.drawString("" + UnitInfo.UNIT_COMMAND[unitType][skill], skillCntX * SPAN_CMD_X + OFF_CMD_NAME_X, skillCntY * SPAN_CMD_Y + OFF_SKILL_LIST_Y + 9);

					if (useMp > 0) {
						g.drawString(useMp + "MP", skillCntX * SPAN_CMD_X + OFF_CMD_NAME_X, skillCntY * SPAN_CMD_Y + OFF_SKILL_LIST_Y + 9 + SPAN_CMD_MP_Y);
					}

					//Lv表記
					if (unitLevel < skillLevel) {
						g.setColor(MainView.TEXT_STYLE_D03_COLOR);
						g.drawString("Lv." + skillLevel + "～", skillCntX * SPAN_CMD_X + OFF_CMD_NAME_X, skillCntY * SPAN_CMD_Y + OFF_SKILL_LIST_LEVEL_Y);
					//ランク表記
					} else {

						if (tab == 1 || tab == 2) {
							if (skillRank < 2 && skillNo > 0) {
								g.setColor(MainView.TEXT_STYLE_D03_COLOR);
								g.drawString("★2～", skillCntX * SPAN_CMD_X + OFF_CMD_NAME_X, skillCntY * SPAN_CMD_Y + OFF_SKILL_LIST_LEVEL_Y);
							}
						} else if (tab == 3) {
							if (skillRank < 4 && skillNo > 0) {
								g.setColor(MainView.TEXT_STYLE_D03_COLOR);
								g.drawString("★4～", skillCntX * SPAN_CMD_X + OFF_CMD_NAME_X, skillCntY * SPAN_CMD_Y + OFF_SKILL_LIST_LEVEL_Y);
							}
						}

					}

					skillNo++;
				}

			}

			//コマンド説明領域
			g.setColor(MainView.WINDOW_STYLE_D07_COLOR);
			g.fillRect(2, 128, SKILL_GUID1_WIDTH, SKILL_GUID1_HEIGHT);
			g.setColor(MainView.WINDOW_STYLE_D08_COLOR);
			g.fillRect(2, 128 + 5, SKILL_GUID2_WIDTH, SKILL_GUID2_HEIGHT);
			g.setColor(MainView.TEXT_COLOR);
			g.drawString("コマンド説明", OFF_SKILL_GUID_X, OFF_SKILL_GUID_Y);

			//コマンド説明
			for (int i = 1; i < skillCount; i++) {

				int cmdType = UnitInfo.UNIT_COMMAND_TYPE[unitType][i];
				int rank = _unitInfo[unit].getSkillRank(i);
				int miniExp = _unitInfo[unit].getSkillUseCount(i);
				int rankNeed = UnitInfo.UNIT_SKILL_LEVEL[unitType][i];

				g.setColor(MainView.TEXT_COLOR);
				g.setFontSize(4);

				//コマンド名
				g.drawString("" + UnitInfo.UNIT_COMMAND[unitType][i], OFF_SKILL_GUID_X, OFF_SKILL_GUID_Y + (SPAN_SKILL_GUID_Y * i));
				//コマンド説明
				g.drawString(UnitInfo.UNIT_COMMAND_MSG[unitType][i], OFF_SKILL_GUID_MSG_X, OFF_SKILL_GUID_Y + (SPAN_SKILL_GUID_Y * i));

				//ランクと熟練度バー
				if (rank < 6 && unitLevel >= rankNeed) {

					// Progress between rank thresholds: at rank 2 with SKILL_RANK values 10 and 30
					// and 20 uses, 10 of 20 is 50%, a bar of 12 of 25 units.
					int rankPoint = miniExp - UnitInfo.SKILL_RANK[rank];
					int perPoint = rankPoint * 100 / (UnitInfo.SKILL_RANK[rank + 1] - UnitInfo.SKILL_RANK[rank]);
					int perWPoint = perPoint / 4;

					String message = "";
					g.setFontSize(3);
					for (int j = 0; j < rank; j++) {
						message += "★";
					}
					g.drawString(message, OFF_SKILL_GUID_RANK_X, OFF_SKILL_GUID_Y + (i * SPAN_SKILL_GUID_Y) - 1);
					g.drawString(rankPoint + "/" + (UnitInfo.SKILL_RANK[rank + 1] - UnitInfo.SKILL_RANK[rank]), OFF_SKILL_GUID_NEXT_X, OFF_SKILL_GUID_Y + (i * SPAN_SKILL_GUID_Y) - 1);

					g.setColor(MainView.EXP_COLOR);
					g.drawRect(90, OFF_SKILL_GUID_Y + (i * SPAN_SKILL_GUID_Y) - 1, 115, OFF_SKILL_GUID_Y + (i * SPAN_SKILL_GUID_Y) - 1 + 1);

					g.setColor(MainView.EXP_FOOT_COLOR);
					g.drawRect(90, OFF_SKILL_GUID_Y + (i * SPAN_SKILL_GUID_Y), 115, OFF_SKILL_GUID_Y + (i * SPAN_SKILL_GUID_Y) + 1);

					g.setColor(MainView.EXP_BAR_COLOR);
					g.drawRect(90, OFF_SKILL_GUID_Y + (i * SPAN_SKILL_GUID_Y) - 1, 90 + perWPoint, OFF_SKILL_GUID_Y + (i * SPAN_SKILL_GUID_Y) - 1 + 2);

				} else if (rank >= 6) {

					g.setFontSize(3);
					g.drawString("★★★★★★ Max", OFF_SKILL_GUID_RANK_X, OFF_SKILL_GUID_Y + (i * SPAN_SKILL_GUID_Y) - 1);

					g.setColor(MainView.EXP_MAX_COLOR);
					g.drawRect(90, OFF_SKILL_GUID_Y + (i * SPAN_SKILL_GUID_Y) - 1, 115, OFF_SKILL_GUID_Y + (i * SPAN_SKILL_GUID_Y) - 1 + 2);

				}
			}


		}

	}

	/**
	 * Maps an edit (tab, change kind, list size, position) to an EFFECT_PATTEN value. In the combo
	 * tabs positions sit one lower than in tab 0: a new entry is at 2 of 3 in tab 0 and at 1 of 3
	 * in a combo.
	 */
	private int getEffectPatten(int commandTab, int changePlus, int commandCount, int changeUnit ) {


		int changeEffect = EFFECT_PATTEN_NONE;

		if (commandTab == 0) {

			//発動
			if (changePlus == 1) {

				if (commandCount == 3 && changeUnit == 2) {
					changeEffect = EFFECT_PATTEN_NEW;
				} else if (commandCount == 4 && changeUnit == 3) {
					changeEffect = EFFECT_PATTEN_NEW;
				}

				//上昇変化
			} else if (changePlus == 2) {

				if (commandCount > 3 && changeUnit == 1) {

					changeEffect = EFFECT_PATTEN_CHANGE;

				} else if (commandCount > 3 && changeUnit == 3) {

					changeEffect = EFFECT_PATTEN_CHANGE_RETURN;

				}

				//ガード切替
			} else if (changePlus == 3) {

				if (commandCount > 2 && changeUnit == 1) {

					changeEffect = EFFECT_PATTEN_CHANGE;

				} else if (commandCount > 2 && changeUnit == 2) {

					changeEffect = EFFECT_PATTEN_CHANGE_RETURN;

				//２攻撃の場合
				} else if (commandCount == 2 && changeUnit == 0) {

					changeEffect = EFFECT_PATTEN_CHANGE;

				} else if (commandCount == 2 && changeUnit == 1) {

					changeEffect = EFFECT_PATTEN_CHANGE_RETURN;

				}



				//下降変化
			} else if (changePlus == 4) {

				if (commandCount > 3 && changeUnit == 2) {

					changeEffect = EFFECT_PATTEN_CHANGE;

				} else if (commandCount > 3 && changeUnit == 3) {

					changeEffect = EFFECT_PATTEN_CHANGE_RETURN;

				}


			}

		} else if (commandTab == 1 || commandTab == 2) {

			//発動
			if (changePlus == 1) {

				if (commandCount == 3 && changeUnit == 1) {
					changeEffect = EFFECT_PATTEN_NEW;
				} else if (commandCount == 4 && changeUnit == 2) {
					changeEffect = EFFECT_PATTEN_NEW;
				}

			//上昇変化
			} else if (changePlus == 2) {

				if (commandCount > 3 && changeUnit == 0) {

					changeEffect = EFFECT_PATTEN_CHANGE;

				} else if (commandCount > 3 && changeUnit == 2) {

					changeEffect = EFFECT_PATTEN_CHANGE_RETURN;

				}

			//ガード切替
			} else if (changePlus == 3) {

				if (commandCount > 2 && changeUnit == 0) {

					changeEffect = EFFECT_PATTEN_CHANGE;

				} else if (commandCount > 2 && changeUnit == 1) {

					changeEffect = EFFECT_PATTEN_CHANGE_RETURN;

				//２攻撃の場合
				} else if (commandCount == 2 && changeUnit == 0) {

					changeEffect = EFFECT_PATTEN_CHANGE;

				} else if (commandCount == 2 && changeUnit == 1) {

					changeEffect = EFFECT_PATTEN_CHANGE_RETURN;

				}

			//下降変化
			} else if (changePlus == 4) {

				if (commandCount > 3 && changeUnit == 1) {

					changeEffect = EFFECT_PATTEN_CHANGE;

				} else if (commandCount > 3 && changeUnit == 2) {

					changeEffect = EFFECT_PATTEN_CHANGE_RETURN;

				}


			}

		//サポート
		} else if (commandTab == 3) {

			//発動
			if (changePlus == 1) {

				if (commandCount == 0 && changeUnit == 0) {

					changeEffect = EFFECT_PATTEN_NEW;

				} else if (commandCount == 1 && changeUnit == 1) {

					changeEffect = EFFECT_PATTEN_NEW;

				}


			//サポート解除
			} else if (changePlus == 3) {

				if (commandCount > 0 && changeUnit == 0) {

					changeEffect = EFFECT_PATTEN_CHANGE;

				} else if (commandCount > 2 && changeUnit == 1) {

					changeEffect = EFFECT_PATTEN_CHANGE_RETURN;

				}

			//サポート追加
			} else if (changePlus == 4) {

				if (commandCount > 3 && changeUnit == 0) {

					changeEffect = EFFECT_PATTEN_CHANGE;

				} else if (commandCount > 3 && changeUnit == 1) {

					changeEffect = EFFECT_PATTEN_CHANGE_RETURN;

				}


			}

		}

		return changeEffect;

	}

	public void drawChangeMember(Graphics g, int unit, int moveX, int moveY) {

		// Shows the chosen party slot, or an add prompt when the slot lies past the party count.
		g.drawRoundRect2(2, 32, 119, 56, 1.0f, 1.0f, 2, MainView.WINDOW_STYLE_B01_COLOR, MainView.WINDOW_STYLE_B02_COLOR);

		g.setColor(MainView.TEXT_COLOR);

		if (unit < _charCount) {



			int unitType = _unitInfo[unit].getUnitType();


			//顔アイコン
			g.drawBitmap(_bmpUnitInfo[unit], 90, 24);

			g.setFontSize(5);
			g.setColor(MainView.TEXT_COLOR);
			g.drawString("" + UnitInfo.UNIT_NAME[unitType], 3, 37);
			g.setFontSize(4);
			g.drawString("レベル" , 52, 37);
			g.setFontSize(5);
			g.setColor(MainView.LV_COLOR);
			g.drawString("" + _unitInfo[unit].getLevel(), 65, 37);



			//職業とHP・MP
			g.setColor(MainView.WINDOW_STYLE_B03_COLOR);
			g.fillRect(2, 41, 87, 6);
			g.fillRect(2, 48, 87, 6);

			g.setFontSize(4);
			g.setColor(MainView.TEXT_BACK_COLOR);
			g.drawString("" + UnitInfo.JOB_NAME[unitType], 4, 45);
			g.drawString("" + UnitInfo.JOB_NAME_ENG[unitType], 52, 45);
			g.drawString("HP." + _unitInfo[unit].getHPMaxInBuf(), 4, 52);
			g.drawString("MP." + _unitInfo[unit].getMPMaxInBuf(), 52, 52);

		} else {

			g.drawString("この場所にメンバーを追加します", 3, 37);

		}

	}

	public void drawUnitList(Graphics g, int sub, int moveX, int moveY) {

		// One panel per reserve unit, placed from the MemberView tables and shifted by the scroll
		// values.
		for (int i = 0; i < _unitListCount; i++) {

			int startX = MemberView.OFF_ST_X[i] + moveX;
			int startY = MemberView.OFF_ST_Y[i] + moveY + sub;

			g.drawRoundRect2(startX, startY, startX + 57, startY + 13, 1.0f, 1.0f, 2, MainView.WINDOW_STYLE_A01_COLOR, MainView.WINDOW_STYLE_A02_COLOR);
			g.setColor(MainView.TEXT_STYLE_A02_COLOR);
			g.setFontSize(4);
			g.drawString("" + _unitList[i].getName(), MemberView.UNIT_LIST_X[i] + moveX, MemberView.UNIT_LIST_Y[i] + moveY + sub);

			g.setFontSize(3);
			g.drawString("レベル" + _unitList[i].getLevel(), MemberView.UNIT_LIST_X[i] + 27 + moveX, MemberView.UNIT_LIST_Y[i] + moveY + sub);

			g.drawString("HP." + _unitList[i].getHP() + "/" + _unitList[i].getHPMaxInBuf(), MemberView.UNIT_LIST_X[i] + moveX, MemberView.UNIT_LIST_Y[i] + 4 + moveY + sub);
			g.drawString("MP." + _unitList[i].getMP() + "/" + _unitList[i].getMPMaxInBuf(), MemberView.UNIT_LIST_X[i] + 27 + moveX, MemberView.UNIT_LIST_Y[i] + 4 + moveY + sub);

		}

	}

	public void drawPartyList(Graphics g, int sub, int moveX, int moveY, PlayerData playerData) {

		int startX = 0;
		int startY = 0;

		// Three rows: on the left the saved party list's faces, each found first in the party and
		// then in the reserve by unit type and skipped when absent; on the right the current
		// party's faces, the same on every row.
		for (int i = 0; i < 3; i++) {

			startX = moveX + 62 - 60;
			startY = (i * 15) + 111 + moveY + sub;

			//フレーム
			g.drawRoundRect2(startX, startY, startX + 56, startY + 13, 1.0f, 1.0f, 2, MainView.WINDOW_STYLE_A01_COLOR, MainView.WINDOW_STYLE_A02_COLOR);
			g.setFontSize(4);
			g.setColor(MainView.TEXT_STYLE_A02_COLOR);
			g.drawString("▶", startX + 1, startY + 6);

			for (int j = 0; j < 4; j++) {

				int unitType = playerData.getPartyList(i, j);
				int chkNo = chkUnitInfo(unitType);
				int listFlg = 0;

				if (chkNo == -1) {

					chkNo = chkUnitList(unitType);
					listFlg = 1;

				}

				if (chkNo > -1 && listFlg == 0) {

					//顔画像
					g.drawBitmapHalf(_bmpUnitInfo[chkNo], startX + 5 + ((j) * 12), startY + 2 - 4);

				} else if (chkNo > -1 && listFlg == 1) {

					//顔画像
					g.drawBitmapHalf(_bmpUnitList[chkNo], startX + 5 + ((j) * 12), startY + 2 - 4);

				}

			}


			startX = moveX + 62;
			startY = (i * 15) + 111 + moveY + sub;

			//パーティ番号
			g.drawRoundRect2(startX, startY, startX + 56, startY + 13, 1.0f, 1.0f, 2, MainView.WINDOW_STYLE_A01_COLOR, MainView.WINDOW_STYLE_A02_COLOR);

			g.setFontSize(3);
			g.setColor(MainView.TEXT_STYLE_A02_COLOR);
			g.drawString("" + (i + 1), startX + 1, startY + 6);

			//戦闘メンバー
			for (int j = 0; j < _charCount; j++) {

				//顔画像
				g.drawBitmapHalf(_bmpUnitInfo[j], startX + 5 + ((j) * 12), startY + 2 - 4);

			}



		}


	}

	private int chkUnitInfo(int unitType) {

		// First party slot holding this unit type, or -1.
		int chkNo = -1;

		for (int i = 0; i < _charCount; i++) {

			if (_unitInfo[i].getUnitType() == unitType) {

				chkNo = i;
				break;

			}

		}

		return chkNo;


	}

	private int chkUnitList(int unitType) {

		// First reserve slot holding this unit type, or -1.
		int chkNo = -1;

		for (int i = 0; i < _unitListCount; i++) {

			if (_unitList[i].getUnitType() == unitType) {

				chkNo = i;
				break;

			}

		}

		return chkNo;


	}

	public void drawRestUnitList(Graphics g, int sub, int frame) {

		// Inn screen panels. A frame above 0 plays the heal effect over each face by overwriting
		// the shared effect fields.
		int startX = 0;
		int startY = 0;
		int cnt = 0;

		g.setFontSize(4);

		for (int i = 0; i < _charCount; i++) {


			startX = TownView.OFF_REST_ST_X[cnt];
			startY = TownView.OFF_REST_ST_Y[cnt] + sub;

			//フレーム
			g.drawRoundRect2(startX, startY, startX + 56, startY + 24, 1.0f, 1.0f, 2, MainView.WINDOW_STYLE_A01_COLOR, MainView.WINDOW_STYLE_A02_COLOR);
			g.setColor(MainView.TEXT_STYLE_A02_COLOR);
			g.drawString("" + _unitInfo[i].getName(), TownView.REST_LIST_X[cnt], TownView.REST_LIST_Y[cnt] + sub);
			g.drawString("レベル" + _unitInfo[i].getLevel(), TownView.REST_LIST_X[cnt], TownView.REST_LIST_Y[cnt] + 4 + 1 + sub);

			g.drawString("ＨＰ." + _unitInfo[i].getHP() + "/" + _unitInfo[i].getHPMaxInWeaponBuf(), TownView.REST_LIST_X[cnt], TownView.REST_LIST_Y[cnt] + 8 + 1 + sub);
			g.drawString("ＭＰ." + _unitInfo[i].getMP() + "/" + _unitInfo[i].getMPMaxInWeaponBuf(), TownView.REST_LIST_X[cnt], TownView.REST_LIST_Y[cnt] + 12 + 1 + sub);

			//顔画像
			g.drawBitmap(_bmpUnitInfo[i], TownView.REST_LIST_IMG_X[cnt], TownView.REST_LIST_IMG_Y[cnt] + sub - 8);




			//味方のエフェクト処理
			if (frame > 0) {

				_effectType = EF_HEAL;
				_effectFrame = frame;

				drawEffect(g, TownView.REST_LIST_IMG_X[cnt], (TownView.REST_LIST_IMG_Y[cnt]), 0, 1);

			}


			//ダメージゲージ
			int per = _unitInfo[i].getHP() * 100 / _unitInfo[i].getHPMaxInBuf();

			if (per <= 0) {
				per = 1;
			}

			g.drawHpBar(TownView.REST_LIST_IMG_X[cnt] + 16 - 8, TownView.REST_LIST_IMG_Y[cnt] + sub + 25 - 5, per);

			cnt++;

		}


	}

    /************************************************************************
     * 装備変更時ユニット別ステータス表示
     ************************************************************************/
    public void drawWeaponUnit(Graphics g, int weaponNo, int moveX, int moveY) {
        // empCount is 0, so the loop covers the party slots only, one panel per slot.
        int empCount = 0;
        int listNo; // ユニットリストＮＯ

        int wepaonType = ItemData.WEAPON_TYPE[weaponNo];
        int weaponS = ItemData.WEAPON_TYPE_S[wepaonType];
        int equipType = ItemData.WEAPON_TYPE_EQUIP[wepaonType];

        listNo = 0;
        // １列目（出場ユニットのみ表示）
        for (int i = 0; i < empCount + _charCount; i++) {
            int x = TownView.OFF_ST_X[listNo] + moveX;
            int y = TownView.OFF_ST_Y[listNo] + moveY;

            int unitType = _unitInfo[i].getUnitType();
            int unitS = UnitInfo.UNIT_SEX[unitType];
            // 女性武器は男性装備出来ない、男性武器は女性装備出来ない
            if (unitS != weaponS && weaponS != 0 && unitS != 0) {
                // An item tied to one sex on a member of the other is marked 装備不可; sex 0 on either
                // side means no restriction.
                g.setFontSize(4);
                g.drawRoundRect2(x, y, x + 54, y + 28, 1.0f, 1.0f, 2, MainView.BUTTON_STYLE_A01_COLOR, MainView.BUTTON_STYLE_A02_COLOR);
                g.setColor(MainView.TEXT_DISABLE_COLOR);
                g.drawString("" + _unitInfo[i].getName(), x + 2, y + 5);
                g.drawString("装備不可", TownView.UNIT_LIST_X[0] + x, TownView.UNIT_LIST_Y[0] + y);
            } else {
                g.drawRoundRect2(x, y, x + 54, y + 28, 1.0f, 1.0f, 2, MainView.WINDOW_STYLE_A01_COLOR, MainView.WINDOW_STYLE_A02_COLOR); // 　ユニット
                g.setColor(MainView.TEXT_STYLE_A02_COLOR);
                g.setFontSize(4);
                g.drawString("" + _unitInfo[i].getName(), x + 2, y + 5);
                // ＨＰ
                drawWeaponBuf(g, x, y, equipType, i, weaponNo, 2);
                // ＭＰ
                drawWeaponBuf(g, x, y, equipType, i, weaponNo, 3);
                // 攻撃力
                drawWeaponBuf(g, x, y, equipType, i, weaponNo, 4);
                // 防御力
                drawWeaponBuf(g, x, y, equipType, i, weaponNo, 6);
                // 魔法力
                drawWeaponBuf(g, x, y, equipType, i, weaponNo, 5);
                // 命中力
                drawWeaponBuf(g, x, y, equipType, i, weaponNo, 7);
                // 精神力
                drawWeaponBuf(g, x, y, equipType, i, weaponNo, 8);
                // 回避力
                drawWeaponBuf(g, x, y, equipType, i, weaponNo, 9);
            }
            listNo++;
        }
    }

    /************************************************************************
     * 武器ステータス表示／ステータスチェック
     ************************************************************************/
    private void drawWeaponBuf(Graphics g, int x, int y, int equipType, int untiNo, int weaponNo, int statusType) {
        // Preview: current value minus what the equipped item in this slot gives plus what the new
        // one gives. STR 40 with a +8 item replaced by +12 shows 44 in the up colour.
        int oldWeaponNo = _unitInfo[untiNo].getWeaponData(equipType); // 装備武器ＮＯ			
        int oldBuf = getWeaponBuf(oldWeaponNo, statusType); // 装備武器
        int newBuf = getWeaponBuf(weaponNo, statusType); // 変更武器

        int stauts = getStatus(untiNo, statusType);
        int newStatus = stauts - oldBuf + newBuf;

        // ステータス表示		
        g.setFontSize(3);
        g.setColor(MainView.TEXT_STYLE_A02_COLOR);
        g.drawString(UnitInfo.WEAPON_STATUS_NAME[statusType] + "." + stauts, TownView.UNIT_LIST_X[statusType] + x, TownView.UNIT_LIST_Y[statusType] + y);

        if (stauts < newStatus) {
            // 矢印
            g.drawString("→", TownView.UNIT_LIST_X[statusType] + x + 12, TownView.UNIT_LIST_Y[statusType] + y);
            g.setColor(MainView.STATUS_UP_COLOR);
            g.drawString("" + newStatus, TownView.UNIT_LIST_X[statusType] + x + 16, TownView.UNIT_LIST_Y[statusType] + y);
        } else if (stauts > newStatus) {
            // 矢印
            g.drawString("→", TownView.UNIT_LIST_X[statusType] + x + 12, TownView.UNIT_LIST_Y[statusType] + y);
            g.setColor(MainView.STATUS_DOWN_COLOR);
            g.drawString("" + newStatus, TownView.UNIT_LIST_X[statusType] + x + 16, TownView.UNIT_LIST_Y[statusType] + y);
        }
    }

    private int getStatus(int unitNo, int statusType) {
        // Values including equipment, indexed like UnitInfo.WEAPON_STATUS_NAME.
        int stauts = 0;
        if (statusType == 0) {
            stauts = _unitInfo[unitNo].getHP();
        } else if (statusType == 1) {
            stauts = _unitInfo[unitNo].getMP();
        } else if (statusType == 2) {
            // 武器バッファーを含むＨＰ最大値
            stauts = _unitInfo[unitNo].getHPMaxInWeaponBuf();
        } else if (statusType == 3) {
            stauts = _unitInfo[unitNo].getMPMaxInWeaponBuf();
        } else if (statusType == 4) {
            stauts = _unitInfo[unitNo].getStStr() + _unitInfo[unitNo].getWeaponBuf(4);
        } else if (statusType == 6) {
            stauts = _unitInfo[unitNo].getStDef() + _unitInfo[unitNo].getWeaponBuf(6);
        } else if (statusType == 5) {
            stauts = _unitInfo[unitNo].getStInt() + _unitInfo[unitNo].getWeaponBuf(5);
        } else if (statusType == 7) {
            stauts = _unitInfo[unitNo].getStDex() + _unitInfo[unitNo].getWeaponBuf(7);
        } else if (statusType == 8) {
            stauts = _unitInfo[unitNo].getStMnd() + _unitInfo[unitNo].getWeaponBuf(8);
        } else if (statusType == 9) {
            stauts = _unitInfo[unitNo].getStAgi() + _unitInfo[unitNo].getWeaponBuf(9);
        }
        return stauts;
    }

    private int getWeaponBuf(int weaponNo, int statusType) {
        // An item has up to three status slots; the first whose type matches statusType gives the
        // bonus, else 0.
        int weaponStatus = 0;
        int weaponStatusType = ItemData.WEAPON_STATUS_TYPE1[weaponNo];
        if (statusType == weaponStatusType) {
            weaponStatus = ItemData.WEAPON_STATUS1[weaponNo];
        } else {
            weaponStatusType = ItemData.WEAPON_STATUS_TYPE2[weaponNo];
            if (statusType == weaponStatusType) {
                weaponStatus = ItemData.WEAPON_STATUS2[weaponNo];
            } else {
                weaponStatusType = ItemData.WEAPON_STATUS_TYPE3[weaponNo];
                if (statusType == weaponStatusType)
                    weaponStatus = ItemData.WEAPON_STATUS3[weaponNo];
            }
        }

        return weaponStatus;
    }

    /************************************************************************
     * 出場キャラ表示＆武器情報表示
     ************************************************************************/
    public void drawWeaponData(Graphics g, int unitNo, int equipType, ImageData imageData) {
        // Equipment change header for one party slot: face, name and sex, the current item, its
        // bonus text and icon.
        g.setColor(MainView.TEXT_STYLE_A02_COLOR);
        if (unitNo < _charCount + CHAR_UNIT_START) {
            // ユニット情報
            int unitType = _unitInfo[unitNo].getUnitType();
            int unitTypeS = UnitInfo.UNIT_SEX[unitType];
            int weaponNo = _unitInfo[unitNo].getWeaponData(equipType);
            int iconType = imageData.getWeaponImageNo(weaponNo);
            g.drawBitmap(_bmpUnitInfo[unitNo], 3, 43);
            g.drawString(_unitInfo[unitNo].getName() + "[" + UnitInfo.US_NAME[unitTypeS] + "]の"
                    + MemberView.EQUIP_TAB_NAME[equipType] + "を変更します", 27, 58);
            g.drawString("" + _unitInfo[unitNo].getWeaponName(equipType), 27, 64);
            g.drawString("" + getWeaponDataInfo(_unitInfo[unitNo].getWeaponData(equipType)), 27, 70);
            g.drawBitmapHalf(imageData.getImageWeaponIcon(iconType), 90, 54);
        }
    }

    // 武器情報取得
    public String getWeaponDataInfo(int itemNo) {
        String str = "";
        int weaponKind; // 武器／防具／他 ＫＩＮＤ
        int statusType;
        int status;
        String statusName;

        // Kind 0 lists all three status bonuses, kind 1 only the first, and kind 2 reads JUEL_INFO
        // at itemNo - 115; other kinds give an empty string.
        weaponKind = ItemData.WEAPON_KIND[itemNo];

        if (weaponKind == 0) {
            statusType = ItemData.WEAPON_STATUS_TYPE1[itemNo];
            status = ItemData.WEAPON_STATUS1[itemNo];
            statusName = UnitInfo.STATUS_NAME[statusType];
            str += statusName + "+" + status + "　";

            statusType = ItemData.WEAPON_STATUS_TYPE2[itemNo];
            status = ItemData.WEAPON_STATUS2[itemNo];
            statusName = UnitInfo.STATUS_NAME[statusType];
            str += statusName + "+" + status + "　";

            statusType = ItemData.WEAPON_STATUS_TYPE3[itemNo];
            status = ItemData.WEAPON_STATUS3[itemNo];
            statusName = UnitInfo.STATUS_NAME[statusType];
            str += statusName + "+" + status + "　";
        } else if (weaponKind == 1) {
            statusType = ItemData.WEAPON_STATUS_TYPE1[itemNo];
            status = ItemData.WEAPON_STATUS1[itemNo];
            statusName = UnitInfo.STATUS_NAME[statusType];
            str += statusName + "+" + status + "　";
        } else if (weaponKind == 2) {
            // ジュエルの場合
            statusName = ItemData.JUEL_INFO[itemNo - 115];
            str += statusName;
        }
        return str;
    }

    /************************************************************************
     * キャラ情報表示
     ************************************************************************/
    public void drawUnitListInfo(Graphics g, int i, ImageData imageData) {
        // Reserve detail card: profile, equipment with icons, stats with equipment bonuses and the
        // skill guide.
        if (i < _unitListCount + UNIT_LIST_START) {
            int unitType = _unitList[i].getUnitType();
            // 武器アイテムＮＯ
            int wdWeaponNo, wdWeaponImageType, wdArmImageType;

            wdWeaponNo = _unitList[i].getWeaponData(0);
            wdWeaponImageType = imageData.getWeaponImageNo(wdWeaponNo);
            wdWeaponNo = _unitList[i].getWeaponData(1);
            wdArmImageType = imageData.getWeaponImageNo(wdWeaponNo);

            g.setColor(MainView.TEXT_STYLE_A02_COLOR);
            // ユニット情報
            g.setFontSize(5);
            g.drawString("" + UnitInfo.UNIT_NAME[unitType], 6, 40);

            int unitBorn = UnitInfo.UNIT_BORN[unitType]; // ＠出身
            int unitSex = UnitInfo.UNIT_SEX[unitType]; // 性別
            String unitBornStr = UnitInfo.US_NAME[unitSex] + "／" + UnitInfo.BORN_NAME[unitBorn]; // 出身

            g.setFontSize(4);
            g.drawString("" + unitBornStr, 52, 40);

            g.setFontSize(3);
            g.drawString("タイプ", 52 + unitBornStr.length() * 4, 40);

            g.setFontSize(4);
            g.drawString("レベル", 6, 46);

            g.setColor(MainView.LV_COLOR);
            g.drawString("" + _unitList[i].getLevel(), 19, 46);

            g.setColor(MainView.TEXT_STYLE_A02_COLOR);
            g.setFontSize(4);
            g.drawString("EXP.", 52, 46);
            g.setFontSize(3);
            g.drawString(_unitList[i].getExp() + "/" + PlayerData.EXP_TABLE[_unitList[i].getLevel()], 62, 46);

            g.setFontSize(4);
            g.drawString("" + UnitInfo.JOB_NAME[unitType], 6, 52);
            g.drawString("" + UnitInfo.JOB_NAME_ENG[unitType], 52, 52);

            g.drawBitmap(_bmpUnitList[i], 90, 24);

            // 武器情報
            g.setFontSize(4);
            g.setColor(MainView.WINDOW_STYLE_A03_COLOR);

            g.fillRect(MemberView.OFF_INFO_WEAPON_X[0] - 1, MemberView.OFF_INFO_WEAPON_Y[0] - 4, 108, 5);
            g.fillRect(MemberView.OFF_INFO_WEAPON_X[1] - 1, MemberView.OFF_INFO_WEAPON_Y[1] - 4, 108, 5);
            g.drawBitmapMini(imageData.getImageWeaponIcon(wdWeaponImageType), MemberView.OFF_INFO_WEAPON_X[0] + 40, MemberView.OFF_INFO_WEAPON_Y[0] - 8 + 2);
            g.drawBitmapMini(imageData.getImageWeaponIcon(wdArmImageType), MemberView.OFF_INFO_WEAPON_X[1] + 40, MemberView.OFF_INFO_WEAPON_Y[1] - 8 + 2);
            g.drawBitmapMini(imageData.getImageWeaponIcon(4), MemberView.OFF_INFO_WEAPON_X[2] + 40, MemberView.OFF_INFO_WEAPON_Y[2] - 8 + 2);
            g.drawBitmapMini(imageData.getImageWeaponIcon(5), MemberView.OFF_INFO_WEAPON_X[3] + 40, MemberView.OFF_INFO_WEAPON_Y[3] - 8 + 2);

            g.setFontSize(4);
            g.setColor(MainView.TEXT_STYLE_A03_COLOR);
            g.drawString("武器:" + _unitList[i].getWeaponName(0), MemberView.OFF_INFO_WEAPON_X[0], MemberView.OFF_INFO_WEAPON_Y[0]);
            g.drawString("防具:" + _unitList[i].getWeaponName(1), MemberView.OFF_INFO_WEAPON_X[1], MemberView.OFF_INFO_WEAPON_Y[1]);
            g.drawString("指輪:" + _unitList[i].getWeaponName(2), MemberView.OFF_INFO_WEAPON_X[2], MemberView.OFF_INFO_WEAPON_Y[2]);
            g.drawString("護符:" + _unitList[i].getWeaponName(3), MemberView.OFF_INFO_WEAPON_X[3], MemberView.OFF_INFO_WEAPON_Y[3]);
            // ステータス情報
            g.setColor(MainView.WINDOW_STYLE_A04_COLOR);
            g.drawRoundRect(MemberView.OFF_INFO_STATUS_X[4] - 1, MemberView.OFF_INFO_STATUS_Y[4] - 4, MemberView.OFF_INFO_STATUS_X[4] - 1 + 108, MemberView.OFF_INFO_STATUS_Y[4] - 3 + 5, 1.0f, 1.0f);
            g.drawRoundRect(MemberView.OFF_INFO_STATUS_X[6] - 1, MemberView.OFF_INFO_STATUS_Y[6] - 4, MemberView.OFF_INFO_STATUS_X[6] - 1 + 108, MemberView.OFF_INFO_STATUS_Y[6] - 3 + 5, 1.0f, 1.0f);
            g.drawRoundRect(MemberView.OFF_INFO_STATUS_X[8] - 1, MemberView.OFF_INFO_STATUS_Y[8] - 4, MemberView.OFF_INFO_STATUS_X[8] - 1 + 108, MemberView.OFF_INFO_STATUS_Y[8] - 3 + 5, 1.0f, 1.0f);

            g.setColor(MainView.TEXT_STYLE_A04_COLOR);

            g.drawString("H P:" + _unitList[i].getHP() + "/" + (_unitList[i].getHPMax() + _unitList[i].getWeaponBuf(2)), MemberView.OFF_INFO_STATUS_X[0], MemberView.OFF_INFO_STATUS_Y[0]);
            g.drawString("M P:" + _unitList[i].getMP() + "/" + (_unitList[i].getMPMax() + _unitList[i].getWeaponBuf(3)), MemberView.OFF_INFO_STATUS_X[1], MemberView.OFF_INFO_STATUS_Y[1]);
            g.drawString("攻撃力:" + (_unitList[i].getStStr() + _unitList[i].getWeaponBuf(4)), MemberView.OFF_INFO_STATUS_X[4], MemberView.OFF_INFO_STATUS_Y[4]);
            g.drawString("防御力:" + (_unitList[i].getStDef() + _unitList[i].getWeaponBuf(6)), MemberView.OFF_INFO_STATUS_X[6], MemberView.OFF_INFO_STATUS_Y[6]);
            g.drawString("魔法力:" + (_unitList[i].getStInt() + _unitList[i].getWeaponBuf(5)), MemberView.OFF_INFO_STATUS_X[5], MemberView.OFF_INFO_STATUS_Y[5]);
            g.drawString("命中力:" + (_unitList[i].getStDex() + _unitList[i].getWeaponBuf(7)), MemberView.OFF_INFO_STATUS_X[7], MemberView.OFF_INFO_STATUS_Y[7]);

            g.drawString("精神力:" + (_unitList[i].getStMnd() + _unitList[i].getWeaponBuf(8)), MemberView.OFF_INFO_STATUS_X[8], MemberView.OFF_INFO_STATUS_Y[8]);
            g.drawString("回避力:" + (_unitList[i].getStAgi() + _unitList[i].getWeaponBuf(9)), MemberView.OFF_INFO_STATUS_X[9], MemberView.OFF_INFO_STATUS_Y[9]);
            // スキルコマンド
            drawUnitListSkillInfo(g, i);
        }
    }

    private void drawUnitListSkillInfo(Graphics g, int unitNo) {
        int rank, useCount, lv, levelGap, levelCount;
        // Same guide as drawCommandList, for a reserve unit.
        int level = _unitList[unitNo].getLevel();
        int skillCount = _unitList[unitNo].getSkillCount();
        int unitType = _unitList[unitNo].getUnitType();

        g.setColor(MainView.WINDOW_STYLE_D07_COLOR);
        g.fillRect(2, 128, SKILL_GUID1_WIDTH, SKILL_GUID1_HEIGHT);
        g.setColor(MainView.WINDOW_STYLE_D08_COLOR);
        g.fillRect(2, 133, SKILL_GUID2_WIDTH, SKILL_GUID2_HEIGHT);
        g.setColor(MainView.TEXT_COLOR);
        g.drawString("コマンド説明", OFF_SKILL_GUID_X, OFF_SKILL_GUID_Y);

        for (int i = 1; i < skillCount; i++) {
            rank = _unitList[unitNo].getSkillRank(i);
            useCount = _unitList[unitNo].getSkillUseCount(i);
            lv = UnitInfo.UNIT_SKILL_LEVEL[unitType][i];

            // コマンド名
            g.setColor(MainView.TEXT_COLOR);
            g.setFontSize(4);
            g.drawString("" + UnitInfo.UNIT_COMMAND[unitType][i], OFF_SKILL_GUID_X, OFF_SKILL_GUID_Y + i * SPAN_SKILL_GUID_Y);
            // コマンド説明
            g.drawString(UnitInfo.UNIT_COMMAND_MSG[unitType][i], OFF_SKILL_GUID_MSG_X, OFF_SKILL_GUID_Y + i * SPAN_SKILL_GUID_Y);
            // ランク
            if (rank < 6 && level >= lv) {
                levelGap = UnitInfo.SKILL_RANK[rank + 1] - UnitInfo.SKILL_RANK[rank];
                levelCount = useCount - UnitInfo.SKILL_RANK[rank];

                int per = levelCount * 100 / levelGap;

                String msg1 = "";
                g.setFontSize(3);
                for (int j = 0; j < rank; j++) {
                    msg1 += "★";
                }

                g.drawString(msg1, OFF_SKILL_GUID_RANK_X, OFF_SKILL_GUID_Y + (i * SPAN_SKILL_GUID_Y) - 1);
                g.drawString(levelCount + "/" + levelGap, OFF_SKILL_GUID_NEXT_X, OFF_SKILL_GUID_Y + (i * SPAN_SKILL_GUID_Y) - 1);

                g.setColor(MainView.EXP_COLOR);
                g.drawRect(90.0f, OFF_SKILL_GUID_Y + (i * SPAN_SKILL_GUID_Y) - 1, 115.0f, OFF_SKILL_GUID_Y + (i * SPAN_SKILL_GUID_Y) - 1 + 1);

                g.setColor(MainView.EXP_FOOT_COLOR);
                g.drawRect(90.0f, OFF_SKILL_GUID_Y + (i * SPAN_SKILL_GUID_Y), 115.0f, OFF_SKILL_GUID_Y + (i * SPAN_SKILL_GUID_Y) + 1);

                g.setColor(MainView.EXP_BAR_COLOR);
                g.drawRect(90.0f, OFF_SKILL_GUID_Y + (i * SPAN_SKILL_GUID_Y) - 1, 90 + (per / 4), OFF_SKILL_GUID_Y + (i * SPAN_SKILL_GUID_Y) - 1 + 2);
            } else if (rank >= 6) {
                g.setFontSize(3);
                g.drawString("★★★★★★ Max", OFF_SKILL_GUID_RANK_X, OFF_SKILL_GUID_Y + (i * SPAN_SKILL_GUID_Y) - 1);

                g.setColor(MainView.EXP_MAX_COLOR);
                g.drawRect(90.0f, OFF_SKILL_GUID_Y + (i * SPAN_SKILL_GUID_Y) - 1, 115.0f, OFF_SKILL_GUID_Y + (i * SPAN_SKILL_GUID_Y) - 1 + 2);
            }
        }
    }

    // ダメージ数値表示
    private void drawNumberDamage(Graphics g, int x, int y, int num) {
        // Draws each decimal digit as a sprite, digit i at _numberDefX[i]. Callers pass values of
        // 0 or more, and the offsets allow five digits.
        String str = "" + num;
        int i, val;
        for (i = 0; i < str.length(); i++) {
            val = Integer.parseInt(str.substring(i, i + 1));
            if (val < _bmpNumber.length) {
                g.drawBitmapDst(_bmpNumber[val], _numberDefX[i] + x, y);
            }
        }
    }

    // ＨＰ：数値表示
    private void drawNumberHp(Graphics g, int x, int y, int num) {
        String str = "" + num;
        int i, val;
        for (i = 0; i < str.length(); i++) {
            val = Integer.parseInt(str.substring(i, i + 1));
            if (val < _bmpNumberHp.length) {
                g.drawBitmapDst(_bmpNumberHp[val], _numberDefX[i] + x, y);
            }
        }
    }

    // ＭＰ：数値表示
    private void drawNumberMp(Graphics g, int x, int y, int num) {
        String str = "" + num;
        int i, val;
        for (i = 0; i < str.length(); i++) {
            val = Integer.parseInt(str.substring(i, i + 1));
            if (val < _bmpNumberMp.length)
                g.drawBitmapDst(_bmpNumberMp[val], _numberDefX[i] + x, y);
        }
    }

    public void setMember(int unitNo, int newUnitNo) {
        // Moves reserve entry newUnitNo into party slot unitNo, sets its row and order, and closes
        // the gap, so reserve [A, B, C] with newUnitNo 0 becomes [B, C, null]. _charCount grows by
        // one whatever unitNo is.
        _unitInfo[unitNo] = _unitList[newUnitNo];
        _bmpUnitInfo[unitNo] = _bmpUnitList[newUnitNo];
        // Slots 0 and 1 are the front row, 2 and 3 the back row.
        if (unitNo >= 0 && unitNo <= 1) {
            _unitInfo[unitNo].setPosion(UNIT_POSION_F);
        } else if (unitNo >= 2 && unitNo <= 3) {
            _unitInfo[unitNo].setPosion(UNIT_POSION_B);
        }
        _unitInfo[unitNo].setOrderNo(unitNo);

        for (int i = newUnitNo; i < _unitListCount; i++) {
            if (i < _unitListCount - 1) {
                _unitList[i] = _unitList[i + 1];
                _bmpUnitList[i] = _bmpUnitList[i + 1];
            } else {
                _unitList[i] = null;
                _bmpUnitList[i] = null;
            }
        }
        _charCount++;
        _unitListCount--;
    }

	public void addSupportCommand() {
		int i;

		// キャラ
		for( i = 0; i < _charCount+CHAR_UNIT_START; i++ ) {
			// Gives command 0 as the single support to every party and reserve unit that has none.
			if( _unitInfo[i].getSupportCount() <= 0 ) {
				_unitInfo[i].setSupport( 0, 0 );
				_unitInfo[i].setSupportCount( 1 );
			}
		}
		// 助っ人
		for( i = 0; i < _unitListCount+UNIT_LIST_START; i++ ) {
			if( _unitList[i].getSupportCount() <= 0 ) {
				_unitList[i].setSupport( 0, 0 );
				_unitList[i].setSupportCount( 1 );
			}
		}
	}

	/**
	 * パーティーメンバー入れ替え
	 * @param unitNo
	 * @param newUnitNo
	 */
	public void changeMember( int unitNo, int newUnitNo ) {
		// Swaps party slot unitNo with reserve slot newUnitNo, units and bitmaps together; the
		// incoming unit takes the slot's row and order.
		UnitInfo workUnit = _unitInfo[unitNo];
		Bitmap workBmp = _bmpUnitInfo[unitNo];

		_unitInfo[unitNo] = _unitList[newUnitNo];
		_bmpUnitInfo[unitNo] = _bmpUnitList[newUnitNo];

		if( unitNo >= 0 && unitNo <= 1 ) _unitInfo[unitNo].setPosion( UNIT_POSION_F );
		else if( unitNo >= 2 && unitNo <= 3 ) _unitInfo[unitNo].setPosion( UNIT_POSION_B );
		_unitInfo[unitNo].setOrderNo(unitNo);

		_unitList[newUnitNo] = workUnit;
		_bmpUnitList[newUnitNo] = workBmp;
	}
	/**
	 * パーティーリストからメンバー入れ替え
	 * @param listNo
	 * @param playerData
	 */
	public void changeMemberPartyList( int listNo, PlayerData playerData ) {
		int unitType = 0;
		int unitNo = 0;

		// Makes the party match saved list listNo. If the wanted type already sits at unitNo, two
		// swaps through reserve slot 0 rotate three units: it goes to slot i, the reserve-0 unit
		// to unitNo, slot i's old unit to reserve 0; so reserve slot 0 must hold a unit. Otherwise
		// a reserve unit of that type swaps in.
		for( int i = 0; i < _charCount+CHAR_UNIT_START; i++ ) {
			unitType = playerData.getPartyList( listNo , i );
			if( unitType != _unitInfo[i].getUnitType() ) {
				unitNo = chkUnitInfo( unitType );
				if( unitNo > -1 ) {
					changeMember( unitNo, 0 );
					changeMember( i, 0 );
				} else {
					unitNo = chkUnitList( unitType );
					if( unitNo > -1 ) {
						changeMember( i, unitNo );
					}
				}
			}
		}
	}
	/**
	 * パーティーリスト更新
	 * @param listNo
	 * @param playerData
	 */
	public void updatePartyList( int listNo, PlayerData playerData ) {
		int unitType = 0;

		// Saves the current party's unit types as list listNo.
		for( int i = 0; i < _charCount+CHAR_UNIT_START; i++ ) {
			unitType = _unitInfo[i].getUnitType();
			playerData.setPartyList( listNo , i, unitType );
		}
	}
	/**
	 * コマンドリスト入れ替え
	 * @param unitNo
	 * @param cmdNo
	 * @param newCmdNo
	 */
	public void changeCommandList( int unitNo, int cmdNo, int newCmdNo ) {
		// Swaps two entries of the unit's command list.
		int workSCmd = _unitInfo[unitNo].getCmd(cmdNo);
		_unitInfo[unitNo].setCmd( cmdNo, _unitInfo[unitNo].getCmd(newCmdNo) );
		_unitInfo[unitNo].setCmd( newCmdNo, workSCmd );
	}
	/**
	 * コンボコマンドリスト入れ替え
	 * @param unitNo
	 * @param comboNo
	 * @param cmdType
	 * @param newCmdType
	 */
	public void changeComboList( int unitNo, int comboNo, int cmdType, int newCmdType ) {
		int workSCmd = _unitInfo[unitNo].getComboList(comboNo,cmdType);
		_unitInfo[unitNo].setComboList( comboNo, cmdType, _unitInfo[unitNo].getComboList(comboNo,newCmdType) );
		_unitInfo[unitNo].setComboList( comboNo, newCmdType, workSCmd );
	}
	/**
	 * サポートリスト入れ替え
	 * @param unitNo
	 * @param cmdNo
	 * @param newCmdNo
	 */
	public void changeSupportList( int unitNo, int cmdNo, int newCmdNo ) {
		int workSCmd = _unitInfo[unitNo].getSupport(cmdNo);
		_unitInfo[unitNo].setSupport( cmdNo, _unitInfo[unitNo].getSupport(newCmdNo) );
		_unitInfo[unitNo].setSupport( newCmdNo, workSCmd );
	}
	/**
	 * サポートリスト変更チェック
	 * @param unitNo
	 * @param newCmdNo
	 * @return
	 */
	public boolean chkSupportList( int unitNo, int newCmdNo ) {
		// True when the first support entry already equals newCmdNo.
		boolean ret = false;

		if( _unitInfo[unitNo].getSupport(0) == newCmdNo ) {
			ret = true;
		}
		return ret;
	}
	/**
	 * コンボ変更チェック
	 * @param unitNo
	 * @param comboNo
	 * @param chkCmdNo
	 * @return
	 */
	public boolean chkComboList( int unitNo, int comboNo, int chkCmdNo ) {
		// False when the combo holds fewer than three commands.
		boolean ret = true;

		if( _unitInfo[unitNo].getComboListCount(comboNo) < 3 ) {
			ret = false;
		}
		return ret;
	}
	/**
	 * コマンドリストのセット
	 * @param unitNo
	 * @param cmdNo
	 * @param cmd
	 */
	public void setCommandList( int unitNo, int cmdNo, int cmd ) {
		_unitInfo[unitNo].setCmd( cmdNo, cmd );
	}
	/**
	 * サポートリストのセット
	 * @param unitNo
	 * @param cmdNo
	 * @param cmd
	 */
	public void setSupportList( int unitNo, int cmdNo, int cmd ) {
		_unitInfo[unitNo].setSupport( cmdNo, cmd );
	}
	/**
	 * コマンドリストの数を設定
	 * @param unitNo
	 * @param cmdCount
	 */
	public void setCmdCount( int unitNo, int cmdCount ) {
		_unitInfo[unitNo].setCmdCount( cmdCount );
	}
	/**
	 * コンボコマンドのセット
	 * @param unitNo
	 * @param comboNo
	 * @param cmdNo
	 * @param cmd
	 */
	public void setComboList( int unitNo, int comboNo, int cmdNo, int cmd ) {
		_unitInfo[unitNo].setComboList( comboNo, cmdNo, cmd );
	}
	/**
	 * コンボの数を設定
	 * @param unitNo
	 * @param comboCount
	 */
	public void setComboCount( int unitNo, int comboCount ) {
		_unitInfo[unitNo].setComboCount( comboCount );
	}
	public void setComboListCount( int unitNo, int comboNo, int comboCount ) {
		_unitInfo[unitNo].setComboListCount( comboNo, comboCount );
	}
	public void setSupportCount( int unitNo, int supportCount ) {
		_unitInfo[unitNo].setSupportCount( supportCount );
	}
	public boolean isPlayable( int unitNo ) {
		// True only for a slot in the party range 0 to _charCount - 1 or the monster range 4 to 4
		// + _monsterCount - 1 with HP above 0; every other index is false without touching the
		// array.
		boolean flg = false;

		// 味方は0番から、敵は4番から
		if( unitNo >= 0 && unitNo < CHAR_UNIT_START + _charCount ||
				unitNo >= MONSTER_UNIT_START && unitNo < MONSTER_UNIT_START + _monsterCount ) {
			int hp = _unitInfo[unitNo].getHP();
			if( hp > 0 ) flg = true;
		}
		return flg;
	}
	/**
	 * アイテム使用
	 * @param unitNo
	 * @param itemNo
	 * @param level
	 * @return
	 */
	public boolean itemUse( int unitNo, int itemNo, int level ) {
		// Ids 0 to 2 need a standing target, 3 a fallen one and 4 and 5 a standing user; any other
		// id passes every check, does nothing and still returns true. level 7 and up doubles the
		// healing factors.
		boolean flg = false;
		int heal = 0;
		int healVias = 3;
		int healViasAll = 2;

		// 生存確認
		if( !( itemNo >= 0 && itemNo <= 2 ) || isPlayable( unitNo ) ) {
			if( !( itemNo == 3 ) || !isPlayable( unitNo ) ) {
				if( !( itemNo >= 4 && itemNo <= 5 ) || isPlayable( unitNo ) ) {
					if( level >= 7 ) {
						healVias = 6;
						healViasAll = 4;
					}
					if( itemNo == 0 ) {
						// HP回復
						heal = _unitInfo[unitNo].getHPMaxInBuf()/10 * healVias;
						// Heals in tenths of the maximum: 85 max HP gives 8 * 3 = 24, or 48 from
						// level 7.
						_unitInfo[unitNo].setHP( _unitInfo[unitNo].getHP() + heal );
					}
					else if( itemNo == 1 ) {
						// MP回復
						heal = _unitInfo[unitNo].getMPMaxInBuf()/10 * healVias;
						_unitInfo[unitNo].setMP( _unitInfo[unitNo].getMP() + heal );
					}
					else if( itemNo == 2 ) {
						// 状態リセット
						_unitInfo[unitNo].resetEx();
					}
					else if( itemNo == 3 ) {
						// 復活
						heal = _unitInfo[unitNo].getHPMaxInBuf()/10 * healVias;
						// Revive sets HP to the same tenths and restores the standing clip.
						_unitInfo[unitNo].setHP( heal );
						_unitInfo[unitNo].setClipType( 1 );
					}
					else if( itemNo == 4 ) {
						// HP全体回復
						for( int i = 0; i < _charCount+CHAR_UNIT_START; i++ ) {
							if( isPlayable( i ) ) {
								heal = _unitInfo[i].getHPMaxInBuf()/10 * healViasAll;
								_unitInfo[i].setHP( _unitInfo[i].getHP() + heal );
							}
						}
					}
					else if( itemNo == 5 ) {
						// MP全体回復
						for( int i = 0; i < _charCount+CHAR_UNIT_START; i++ ) {
							if( isPlayable( i ) ) {
								heal = _unitInfo[i].getMPMaxInBuf()/10 * healViasAll;
								_unitInfo[i].setMP( _unitInfo[i].getMP() + heal );
							}
						}
					}
					flg = true;
				}
			}
		}
		return flg;
	}
	/**
	 * バトル終了チェック(生存チェック)
	 * @return
	 */
	public int isBattleOver() {
		// Reports whether one side is fully down.
		int flg = 0;
		boolean charFlg = false;
		boolean monsterFlg = false;

		// キャラ
		for( int i = 0; i < _charCount+CHAR_UNIT_START; i++ ) {
			if( isPlayable( i ) ) {
				charFlg = true;
				break;
			}
		}
		// Monsters are checked only while some party member stands.
		if( charFlg ) {
			// モンスター
			for( int i = MONSTER_UNIT_START; i < MONSTER_UNIT_START + _monsterCount; i++ ) {
				if( isPlayable( i ) ) {
					monsterFlg = true;
					break;
				}
			}
			if( !monsterFlg ) {
				flg = BATTLE_OVER_MONSTER_KO;
			} else {
				flg = BATTLE_OVER_NONE;
			}
		} else {
			flg = BATTLE_OVER_CHAR_KO;
		}
		return flg;
	}
	public int getBattleExp() {
		// The EXP reward sums the monsters' EXP values, fallen or not.
		int battleExp = 0;

		// 獲得経験値チェック
		for( int i = MONSTER_UNIT_START; i < MONSTER_UNIT_START + _monsterCount; i++ ) {
			battleExp += _unitInfo[i].getExp();
		}
		return battleExp;
	}
	public int getBattleMonsterNum( int unitType ) {
		int monsterNum = 0;

		for( int i = MONSTER_UNIT_START; i < MONSTER_UNIT_START + _monsterCount; i++ ) {
			if( unitType == _unitInfo[i].getUnitType() ) {
				monsterNum++;
			}
		}
		return monsterNum;
	}
	public void plusExpUnitList( int unitNo, int exp ) {
		_unitList[unitNo].plusExp( exp );
	}
	public void plusExpUnitInfo( int unitNo, int exp ) {
		_unitInfo[unitNo].plusExp( exp );
	}
	/**
	 * リスト内ユニットのレベルチェック
	 * @param unitNo
	 */
	public void levelCheckUnitList( int unitNo ) {
		// levelCheck may raise the level from EXP; on a change levelUpStatus applies the gains and
		// stPm 11 with the levels gained is left for the result screens.
		int oldLevel = _unitList[unitNo].getLevel();
		_unitList[unitNo].levelCheck();
		int newLevel = _unitList[unitNo].getLevel();
		if( oldLevel != newLevel ) {
			_unitList[unitNo].levelUpStatus( oldLevel, newLevel );
			// レベルアップ演出
			_unitList[unitNo].setStPm( 11 );
			_unitList[unitNo].setStPmP( newLevel - oldLevel );
		}
	}
	/**
	 * パーティー内ユニットのレベルチェック
	 * @param unitNo
	 */
	public void levelCheckUnitInfo( int unitNo ) {
		int oldLevel = _unitInfo[unitNo].getLevel();
		_unitInfo[unitNo].levelCheck();
		int newLevel = _unitInfo[unitNo].getLevel();
		if( oldLevel != newLevel ) {
			_unitInfo[unitNo].levelUpStatus( oldLevel, newLevel );
			// レベルアップ演出
			_unitInfo[unitNo].setStPm( 11 );
			_unitInfo[unitNo].setStPmP( newLevel - oldLevel );
		}
	}
	/**
	 * レベルアップ
	 */
	public void levelCheck() {
		// Runs the level check on every party and reserve unit.
		for( int i = 0; i < _charCount+CHAR_UNIT_START; i++ ) {
			levelCheckUnitInfo( i );
		}
		for( int i = 0; i < _unitListCount+UNIT_LIST_START; i++ ) {
			levelCheckUnitList( i );
		}
	}
	public int getUnitNoUnitList( int unitType ) {
		for( int i = 0; i < _unitListCount; i++ ) {
			if( _unitList[i].getUnitType() == unitType ) return i;
		}
		return -1;
	}
	public int getUnitNoUnitInfo( int unitType ) {
		// Searches the party slots, then the live monster slots.
		for( int i = 0; i < _unitInfo.length; i++ ) {
			if( ( i < _charCount || i >= MONSTER_UNIT_START && i < MONSTER_UNIT_START + _monsterCount ) && _unitInfo[i].getUnitType() == unitType ) return i;
		}
		return -1;
	}
	public void plusMemberExp( int exp ) {
		// Standing party members get the full amount, fallen ones nothing, and reserve units
		// exp/5*4, so 53 gives 40.
		for( int i = 0; i < _charCount+CHAR_UNIT_START; i++ ) {
			if( isPlayable(i) ) {
				_unitInfo[i].plusExp(exp);
			}
		}
		for( int i = 0; i < _unitListCount+UNIT_LIST_START; i++ ) {
			_unitList[i].plusExp(exp/5*4);
		}
	}
	/**
	 * 作成の気力を使う
	 * @param unitNo
	 * @param statusNo
	 */
	public void materialPowerUp( int unitNo, int statusNo ) {
		_unitInfo[unitNo].randomStatus( statusNo );
	}
	public boolean isMemberJoin( int unitType ) {
		boolean flg = false;

		for( int i = 0; i < _charCount+CHAR_UNIT_START; i++ ) {
			if( unitType == _unitInfo[i].getUnitType() ) {
				flg = true;
				break;
			}
		}
		return flg;
	}
	public int getMaxLevel() {
		int levelMax = 0;
		int level = 0;
		for( int i = 0 ; i < _charCount+CHAR_UNIT_START ; i++ ) {
			level = _unitInfo[i].getLevel();
			if( level > levelMax ) levelMax = level;
		}
		for( int i = 0 ; i < _unitListCount+UNIT_LIST_START ; i++ ) {
			level = _unitList[i].getLevel();
			if( level > levelMax ) levelMax = level;
		}
		return levelMax;
	}
	public int getMaterialPowerCount( int unitNo ) {
		// Power-ups left: one per level minus those used, so level 12 with 9 used leaves 3.
		return _unitInfo[unitNo].getLevel() - _unitInfo[unitNo].getMaterialUseCount();
	}
	public int equipChange( int unitNo, int equipType, int itemNo ) {
		// Returns the replaced item id; initWeaponBuf then recomputes the bonuses from the new
		// set.
		int oldItemNo = _unitInfo[unitNo].getWeaponData( equipType );
		_unitInfo[unitNo].setWeaponData( equipType, itemNo );
		_unitInfo[unitNo].initWeaponBuf();
		return oldItemNo;
	}
	/**
	 * ステータス表示用文字データの取得
	 * @param unitNo
	 * @return
	 */
	public String getUnitInfoStr( int unitNo ) {
		return _unitInfo[unitNo + CHAR_UNIT_START].getUnitInfoStr();
	}
	/**
	 * ステータス表示用文字データの取得
	 * @param unitNo
	 * @return
	 */
	public String getUnitListStr( int unitNo ) {
		return _unitList[unitNo].getUnitInfoStr();
	}
	public int getCharCount() {
		return _charCount;
	}
	public int getUnitListCount() {
		return _unitListCount;
	}
	public int getCmdCount( int unitNo ) {
		return _unitInfo[unitNo+CHAR_UNIT_START].getCmdCount();
	}
	public int getSkillCount( int unitNo ) {
		return _unitInfo[unitNo+CHAR_UNIT_START].getSkillCount();
	}
	public int getSkillRank( int unitNo, int idx ) {
		return _unitInfo[unitNo+CHAR_UNIT_START].getSkillRank( idx );
	}
	public int getUseComboCount( int unitNo ) {
		// Combos are offered only at 100 TP or more; below that the count is 0.
		if( _unitInfo[unitNo+CHAR_UNIT_START].getTP() >= 100 ) return _unitInfo[unitNo+CHAR_UNIT_START].getComboCount();
		return 0;
	}
	public int getComboCount( int unitNo ) {
		return _unitInfo[unitNo+CHAR_UNIT_START].getComboCount();
	}
	public int getComboListCount( int unitNo, int combNo ) {
		return _unitInfo[unitNo+CHAR_UNIT_START].getComboListCount( combNo );
	}
	public int getSupportCount( int unitNo ) {
		return _unitInfo[unitNo+CHAR_UNIT_START].getSupportCount();
	}

	/**
	 * 数字画像の読み込み
	 */
	private void imageLoad( Resources r ) {
		// Decodes the plain, HP and MP digit sets, ten images each.
		for( int i = 0; i < NUMBER_IMG_MAX; i++ ) {
			_bmpNumber[i] = BitmapFactory.decodeResource( r, BMP_NUM[i] );
		}
		for( int i = 0; i < NUMBER_IMG_MAX; i++ ) {
			_bmpNumberHp[i] = BitmapFactory.decodeResource( r, BMP_NUM_HP[i] );
		}
		for( int i = 0; i < NUMBER_IMG_MAX; i++ ) {
			_bmpNumberMp[i] = BitmapFactory.decodeResource( r, BMP_NUM_MP[i] );
		}
	}

	/**
	 * メインエフェクトの読み込み
	 */
	public void mainEffectLoad( Resources r ) {
		// Decodes the effect images once; later calls return at once. drawEffect reads these
		// arrays, so this must run before any effect is drawn.
		if ( !_mainEffectLoadFlg ) {

			for( int i = 0; i < EFFECT_SLASH_IMG_MAX; i++ ) {
				_bmpEffectSlash[i] = BitmapFactory.decodeResource( r, BMP_EFFECT_SLASH[i] );
			}
			for( int i = 0; i < EFFECT_ATTACK_IMG_MAX; i++ ) {
				_bmpEffectAttack[i] = BitmapFactory.decodeResource( r, BMP_EFFECT_ATTACK[i] );
			}
			for( int i = 0; i < EFFECT_STUP_IMG_MAX; i++ ) {
				_bmpEffectStUp[i] = BitmapFactory.decodeResource( r, BMP_EFFECT_STUP[i] );
			}
			for( int i = 0; i < EFFECT_HEAL_IMG_MAX; i++ ) {
				_bmpEffectHeal[i] = BitmapFactory.decodeResource( r, BMP_EFFECT_HEAL[i] );
			}
			for( int i = 0; i < EFFECT_FIRE_IMG_MAX; i++ ) {
				_bmpEffectFire[i] = BitmapFactory.decodeResource( r, BMP_EFFECT_FIRE[i] );
			}
			for( int i = 0; i < EFFECT_WATER_IMG_MAX; i++ ) {
				_bmpEffectWater[i] = BitmapFactory.decodeResource( r, BMP_EFFECT_WATER[i] );
			}
			for( int i = 0; i < EFFECT_THUNDER_IMG_MAX; i++ ) {
				_bmpEffectThunder[i] = BitmapFactory.decodeResource( r, BMP_EFFECT_THUNDER[i] );
			}
			_mainEffectLoadFlg = true;
		}
	}
	public int getBossEffect( int stageNo ) {
		// Maps the stage's boss unit type to one of the variant effects, or -1 when the boss type
		// is 0 or not listed.
		int effectNo = -1;
		int unitType = StageData.STAGE_MONSTER_BOSS[stageNo];
		if( unitType != 0 ) {
			if( unitType == 16 ) {
				effectNo = EF_FIRE2;
			}
			else if( unitType == 21 ) {
				effectNo = EF_FIRE2;
			}
			else if( unitType == 24 ) {
				effectNo = EF_FIRE3;
			}
			else if( unitType == 27 ) {
				effectNo = EF_FIRE3;
			}
			else if( unitType == 29 ) {
				effectNo = EF_THUNDER2;
			}
			else if( unitType == 32 ) {
				effectNo = EF_FIRE3;
			}
			else if( unitType == 33 ) {
				effectNo = EF_FIRE3;
			}
			else if( unitType == 35 ) {
				effectNo = EF_FIRE3;
			}
			else if( unitType == 38 ) {
				effectNo = EF_THUNDER2;
			}
			else if( unitType == 42 ) {
				effectNo = EF_FIRE3;
			}
			else if( unitType == 45 ) {
				effectNo = EF_FIRE3;
			}
		}
		return effectNo;
	}
	public int getLevel( int unitNo ) {
		return _unitInfo[unitNo].getLevel();
	}
	public int getPartyLevel() {
		int level = 0;

		for( int i = 0; i < _charCount+CHAR_UNIT_START; i++ ) {
			level += _unitInfo[i].getLevel();
		}
		for( int i = 0; i < _unitListCount+UNIT_LIST_START; i++ ) {
			level += _unitList[i].getLevel();
		}
		return level;
	}
	/**
	 * 武器のおすすめ番号を取得
	 * @param equipType
	 * @param unitNo
	 * @param playerData
	 * @return
	 */
	public int getWeaponRecomend( int equipType, int unitNo, PlayerData playerData ) {
		// Finds the owned item for slot equipType that gives more of one key status than the
		// equipped item: STR for weapons, DEF for armour, the type's preferred status for slots 2
		// and 3. Items of the other sex score 0. Returns the stock index of the best gain, or -1.
		int chkIdx = -1;
		int chkStatus;
		int chkStatusType[]	= new int[4];
		int unitType = _unitInfo[unitNo].getUnitType();
		int unitS = UnitInfo.UNIT_SEX[unitType];

		// Per-type priorities; only index 1 is read below, for slots 2 and 3.
		if( unitType == 0 || unitType == 4 ) {
			chkStatusType[1] = 6;
			chkStatusType[2] = 0;
			chkStatusType[3] = 9;
		}
		else if( unitType == 1 || unitType == 5 ) {
			chkStatusType[1] = 4;
			chkStatusType[2] = 7;
			chkStatusType[3] = 1;
		}
		else if( unitType == 2 || unitType == 6 ) {
			chkStatusType[1] = 8;
			chkStatusType[2] = 1;
			chkStatusType[3] = 0;
		}
		else if( unitType == 3 || unitType == 7 ) {
			chkStatusType[1] = 5;
			chkStatusType[2] = 1;
			chkStatusType[2] = 0;
		}
		if( equipType == 0 ) {
			chkStatusType[0] = 4;
		}
		else if( equipType == 1 ) {
			chkStatusType[0] = 6;
		}
		else if( equipType == 2 ) {
			chkStatusType[0] = chkStatusType[1];
		}
		else if( equipType == 3 ) {
			chkStatusType[0] = chkStatusType[1];
		}
		else {
			return -1;
		}
		int oldWeaponNo = _unitInfo[unitNo].getWeaponData( equipType );
		int oldStatus = getWeaponStatus( chkStatusType[0], oldWeaponNo );
		int newIdx;
		int newWeaponNo;
		int weaponType;
		int newWeaponS;
		int newStatus;
		int weaponListCount = playerData.getWeaponListCount( equipType );

		chkStatus = oldStatus;
		for( int i = 0; i < weaponListCount; i++ ) {
			newStatus = 0;
			newIdx = playerData.getWeaponList( equipType, i );
			newWeaponNo = playerData.getWeapon( newIdx );
			weaponType = ItemData.WEAPON_TYPE[newWeaponNo];
			newWeaponS = ItemData.WEAPON_TYPE_S[weaponType];
			// 性別が合う武器、または性別指定なしの場合のみ比較
			if( unitS == newWeaponS || unitS == 0 || newWeaponS == 0 ) {
				newStatus = getWeaponStatus( chkStatusType[0], newWeaponNo );
			}

			if( chkStatus < newStatus ) {
				chkStatus = newStatus;
				chkIdx = newIdx;
			}
		}
		return chkIdx;
	}
	private int getWeaponStatus( int statusType, int weaponNo ) {
		// Bonus an item gives to statusType from the first of its three status slots that matches,
		// else 0.
		int status = 0;
		if( statusType == ItemData.WEAPON_STATUS_TYPE1[weaponNo] ) {
			status = ItemData.WEAPON_STATUS1[weaponNo];
		}
		else if( statusType == ItemData.WEAPON_STATUS_TYPE2[weaponNo] ) {
			status = ItemData.WEAPON_STATUS2[weaponNo];
		}
		else if( statusType == ItemData.WEAPON_STATUS_TYPE3[weaponNo] ) {
			status = ItemData.WEAPON_STATUS3[weaponNo];
		}
		return status;
	}
	public void levelUpSkillUseCount( int unitNo, int idx, int level ) {
		_unitInfo[unitNo].levelUpSkillUseCount( idx, level );
	}
	/**
	 * パーティＨＰＭＰの合計パーセンテージを取得
	 * @param restType 1=HP,2=MP,3=全体
	 * @param partyFlg
	 * @return
	 */
	public int getPartyHPMPPercent( int restType, int partyFlg ) {
		// restType 1 gives HP, 2 MP and 3 both as a percentage of maxima with equipment; reserve
		// units count when partyFlg is above 0. 150 of 200 HP and 50 of 100 MP give 66 for type 3;
		// other types give 100.
		int hp = 0;
		int hpMax = 0;
		int mp = 0;
		int mpMax = 0;
		int ret = 100;

		for( int i = 0; i < _charCount+CHAR_UNIT_START; i++ ) {
			hp += _unitInfo[i].getHP();
			mp += _unitInfo[i].getMP();
			hpMax += _unitInfo[i].getHPMaxInWeaponBuf();
			mpMax += _unitInfo[i].getMPMaxInWeaponBuf();
		}
		if( partyFlg > 0 ) {
			for( int i = 0; i < _unitListCount+UNIT_LIST_START; i++ ) {
				hp += _unitList[i].getHP();
				mp += _unitList[i].getMP();
				hpMax += _unitList[i].getHPMaxInWeaponBuf();
				mpMax += _unitList[i].getMPMaxInWeaponBuf();
			}
		}
		if( restType == 1 ) {
			ret = hp*100/hpMax;
		} else if( restType == 2 ) {
			ret = mp*100/mpMax;
		} else if( restType == 3 ) {
			ret = (hp+mp)*100/(hpMax+mpMax);
		}
		return ret;
	}
	public int getUnitType( int unitNo ) {
		return _unitInfo[unitNo].getUnitType();
	}
	/**
	 * 乱数取得
	 * @param num
	 * @return
	 */
	public static int rand( int num ) {
		int ret;

		// >>> 1 clears the sign bit, so the remainder lies in 0 to num - 1, and rand(3) gives 0, 1
		// or 2. num must be positive, since % 0 throws ArithmeticException.
		ret = (rand.nextInt() >>> 1) % num;
		return ret;
	}
}
