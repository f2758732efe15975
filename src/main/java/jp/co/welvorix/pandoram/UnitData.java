package jp.co.welvorix.pandoram;

import android.content.res.Resources;
import android.graphics.Bitmap;

import java.util.Random;

public class UnitData {
	public static final int UNIT_GUEST_MAX = 10;
	public static final int DRAW_UNIT_MAX = 9;
	public static final int CHAR_UNIT_MAX = 4;
	public static final int MONSTER_UNIT_MAX = 5;
	public static final int ORDER_CHMAX = 4;
	private static final int ORDER_MOMAX = 5;
	public static final int UNIT_LIST_MAX = 10;
	
	public static final int UNIT_LIST_START = 0;
	public static final int CHAR_UNIT_START = 0;
	/**
	 * Monsters come straight after the characters in the same list, so they start at index 4.
	 * Changing CHAR_UNIT_MAX moves that start.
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

	public static final int UNIT_POSION_F = 0;
	public static final int UNIT_POSION_B = 1;

	public static final int COMMAND_MAX = 4;

	public static final int SUPPORT_TURN = 5;

	public static final int CHAR_SIZE_W = 20;
	public static final int CHAR_SIZE_H = 30;
	public static final int NUMBER_IMG_MAX = 10;
	public static final int NUMBER_SIZE_W = 8;
	public static final int NUMBER_SIZE_H = 8;
	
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
	 * Each entry is one party slot position. It must have CHAR_UNIT_MAX (4) entries, because
	 * initChar indexes it by slot.
	 */
	private static final int[] CHAR_DEF_X =	{3, 33, 63, 93};
	private static final int[] CHAR_DEF_Y =	{85, 85, 85, 85};
	/**
	 * Holds one position per monster slot, MONSTER_UNIT_MAX (5) entries. The middle slot (48)
	 * comes first, with the rest spreading outward.
	 */
	private static final int[] MONSTER_DEF_X =	{48, 24, 72, 0, 96};
	private static final int[] MONSTER_DEF_Y =	{40, 40, 40, 40, 40};
	private static final int[] BOSS_MONSTER_DEF_X =	{48, 70, 26, 4, 92};
	private static final int[] BOSS_MONSTER_DEF_Y =	{26, 52, 52, 28, 28};
	private static final int[] CHAR_MOVIE_I_X =	{3, 33, 63, 93};
	private static final int[] CHAR_MOVIE_I_Y =	{19, 19, 19, 19};
	private static final int[] CHAR_MOVIE_L_X =	{0, 24, 48, 72, 96};
	private static final int[] CHAR_MOVIE_L_Y =	{49, 49, 49, 49, 49};
	
	private static final int UGS_BIG_X = -24;
	private static final int UGS_MIDDLE_X = -6;
	/**
	 * Holds ten positions, matching UNIT_LIST_MAX, so every unit in the list has a place.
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

	/**
	 * _statusDefY repeats the X values as they stand.
	 */
	private static final int[] _statusDefX = new int[]{3, 33, 63, 93};
	private static final int[] _statusDefY = new int[]{3, 33, 63, 93};
	private static final int[] _numberDefX = new int[NUMBERDEFLEN];
	private int[] _fontSize = new int[]{0, 1, 2, 3, 4, 5};
	private static final int[] CHAR_ST_X = {4, 4, 64, 64};
	private static final int[] CHAR_ST_Y = {124, 151, 124, 151};
	private static final int[] CHAR_CMD_X = {34, 34, 94, 94};
	private static final int[] CHAR_CMD_Y = {124, 151, 124, 151};
	private static final int[] CHAR_RESULT_X = {6, 30, 67, 30, 67, 30, 67};
	private static final int[] CHAR_RESULT_Y = {49, 54, 54, 61, 61, 69, 69};

	private Bitmap[] _bmpUnitInfo  = new Bitmap[DRAW_UNIT_MAX];
	private Bitmap[] _bmpUnitList = new Bitmap[UNIT_LIST_MAX];
	private Bitmap[] _bmpNumber = new Bitmap[10];
	private Bitmap[] _bmpNumberHp = new Bitmap[10];
	private Bitmap[] _bmpNumberMp = new Bitmap[10];
	private Bitmap[] _bmpEffectSlash = new Bitmap[EFFECT_SLASH_IMG_MAX];
	private Bitmap[] _bmpEffectAttack = new Bitmap[EFFECT_ATTACK_IMG_MAX];
	private Bitmap[] _bmpEffectStUp = new Bitmap[EFFECT_STUP_IMG_MAX];
	private Bitmap[] _bmpEffectHeal = new Bitmap[EFFECT_HEAL_IMG_MAX];
	private Bitmap[] _bmpEffectFire = new Bitmap[EFFECT_FIRE_IMG_MAX];
	private Bitmap[] _bmpEffectWater = new Bitmap[EFFECT_WATER_IMG_MAX];
	private Bitmap[] _bmpEffectThunder = new Bitmap[EFFECT_THUNDER_IMG_MAX];
	private boolean _mainEffectLoadFlg = false;

	private int _bossEffectNo = 0;
	
	/**
	 * Holds six cells, of which initChar fills indices 0 to 4.
	 */
	private int[] _deffenceSkillRank = new int[6];
	private Bitmap[] _bmpGuest = new Bitmap[UNIT_GUEST_MAX];
	private int[] _guestImageNo = new int[UNIT_GUEST_MAX];

	private UnitInfo _unitInfo[] = new UnitInfo[DRAW_UNIT_MAX];
	private UnitInfo _unitList[] = new UnitInfo[UNIT_LIST_MAX];

	// 健在のキャラ数
	private int _charCount = 0;
	// 健在のモンスター数
	private int _monsterCount = 0;
	private int _unitListCount = 0;

	private int _battleStep = 0;

	private int _animeFrame = 0;
	private int _effectFrame = 0;
	
	// 攻撃対象
	private int _targetChar = 0;
	private int _targetCharCount = 0;
	private int _targetMonster = 0;
	private int _targetMonsterCount = 0;

	private int _unitCmd = 0;

	private int _effectType = 0;
	private int _skillRank = 0;
	private int _guestCount = 0;
	
	private String _debugMsg = "";

	public static final int BATTLE_UNIT_UPDATE = 0;
	public static final int BATTLE_UNIT_NEXT = 1;
	public static final int BATTLE_COMBO_NEXT = 2;

	public static final int BATTLE_TYPE_CHAR = 1;
	public static final int BATTLE_TYPE_MONSTER = 2;
	int _gsize = 6;

	// 戦闘結果
	public static final int BATTLE_OVER_NONE = 1;
	public static final int BATTLE_OVER_CHAR_KO = 2;
	public static final int BATTLE_OVER_MONSTER_KO = 3;

	/**
	 * The index equals the digit drawn, so the order from 0 to 9 must be kept. The HP and MP
	 * tables below follow the same rule.
	 */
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
	private static final int[] BMP_EFFECT_SLASH = new int[]{
		R.drawable.ef00_00,
		R.drawable.ef00_01,
		R.drawable.ef00_02,
		R.drawable.ef00_03,
		R.drawable.ef00_04,
		R.drawable.ef00_05};

	// 通常魔術（射撃系）（全身）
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

	private static final int[] BMP_EFFECT_STUP = new int[]{
		R.drawable.ef02_00,
		R.drawable.ef02_01,
		R.drawable.ef02_02,
		R.drawable.ef02_03,
		R.drawable.ef02_04,
		R.drawable.ef02_05,
		R.drawable.ef02_06,
		R.drawable.ef02_07};
	
	private static final int[] BMP_EFFECT_HEAL = new int[]{
		R.drawable.ef04_00,
		R.drawable.ef04_01,
		R.drawable.ef04_02,
		R.drawable.ef04_03,
		R.drawable.ef04_04,
		R.drawable.ef04_05,
		R.drawable.ef04_06,
		R.drawable.ef04_07};
	
	private static final int[] BMP_EFFECT_FIRE = new int[]{
		R.drawable.ef05_00,
		R.drawable.ef05_01,
		R.drawable.ef05_02,
		R.drawable.ef05_03,
		R.drawable.ef05_04,
		R.drawable.ef05_05,
		R.drawable.ef05_06,
		R.drawable.ef05_07};
		
	private static final int[] BMP_EFFECT_WATER = new int[]{
		R.drawable.ef06_00,
		R.drawable.ef06_01,
		R.drawable.ef06_02,
		R.drawable.ef06_03,
		R.drawable.ef06_04,
		R.drawable.ef06_05,
		R.drawable.ef06_06,
		R.drawable.ef06_07};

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
		
	private static final int[] BMP_GUEST_NO = new int[]{
		R.drawable.ge01,
		R.drawable.ge02,
		R.drawable.ge03,
		R.drawable.ge04,
		R.drawable.ge05};
		
	/**
	 * Each entry is an effect frame index into an 8-image set, so every value must stay within
	 * 0..7.
	 */
	private static final int[] EFFECT_FIRE2 = new int[]{
		0, 1, 0, 1, 0, 2, 0, 3, 4, 5, 6, 7};

	private static final int[] EFFECT_FIRE3 = new int[]{
		0, 1, 6, 5, 3, 4, 5, 6, 0, 1, 0, 1};
								
	/**
	 * Holds twelve steps that use frame indices 0..7, like the other sequence tables.
	 */
	private static final int[] EFFECT_THUNDER2 = new int[]{
		6, 7, 6, 6, 7, 6, 0, 1, 2, 3,4, 5};

	/**
	 * Images are loaded at construction, so a UnitData can only be built where Resources are
	 * available.
	 */
	public UnitData(Resources r){
		imageLoad(r);
	}

	/**
	 * Must be called before anything reads _fontSize, _numberDefX or the render positions. Until
	 * then _fontSize holds 0..5 and _numberDefX is all zeros. With size 6 the font steps become 0,
	 * 6, 12, 18, 24, 30. The digit offsets come out as 0, 4, 8, 12, 16 whatever the size.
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
	
	public void initChar(){
		// Clears every rank first, so a type missing from this party leaves 0 rather than the rank
		// from the last battle.
		for(int i = 0; i < _deffenceSkillRank.length; i++){
			_deffenceSkillRank[i] = 0;
		}
		// Walks only the first _charCount slots of _unitInfo, which assumes every one of them is
		// already filled; an empty slot throws a NullPointerException. _charCount must not exceed
		// CHAR_UNIT_MAX (4), or CHAR_DEF_X and CHAR_DEF_Y go out of bounds.
		for(int i = UNIT_LIST_START; i < UNIT_LIST_START + _charCount; i++){
			_unitInfo[i].resetBuf();
			int type = _unitInfo[i].getUnitType();
			// A unit that isPlayable rejects is kept at 1 HP instead of its stored HP, so it still
			// stands in the battle line.
			if (! isPlayable(i)){
				_unitInfo[i].setHP(1);
			} else {
				// Writes back the unit's own HP and MP, which sends the current values through the
				// setters once more at the start of a battle.
				_unitInfo[i].setHP(_unitInfo[i].getHP());
				_unitInfo[i].setMP(_unitInfo[i].getMP());
			}
			_unitInfo[i].resetEx();
			_unitInfo[i].setClipType(UnitData.UNIT_POSION_B);
			// Slot i doubles as the index into the fixed party positions, so the unit in slot 0
			// always stands at x=3 and the one in slot 3 at x=93.
			_unitInfo[i].setBattleX(CHAR_DEF_X[i]);
			_unitInfo[i].setBattleY(CHAR_DEF_Y[i]);
			// The render position is the layout coordinate scaled by half the display factor. With
			// _gsize 6, CHAR_DEF_X[1] = 33 gives 33*6/2 = 99, and CHAR_DEF_Y 85 gives 255. The
			// multiply happens before the divide, so an odd _gsize is not truncated early: 33*5/2
			// = 82.
			_unitInfo[i].setBattleRX(CHAR_DEF_X[i] * _gsize/2);
			_unitInfo[i].setBattleRY(CHAR_DEF_Y[i] * _gsize/2);

			// 防御系スキルランクをユニット種別ごとに控えておく
			if(type == 0){
				_deffenceSkillRank[0] = _unitInfo[i].getSkillRank(2);
				_deffenceSkillRank[3] = _unitInfo[i].getSkillRank(3);
				_deffenceSkillRank[4] = _unitInfo[i].getSkillRank(5);

			}
			else if(type == 4){
				_deffenceSkillRank[1] = _unitInfo[i].getSkillRank(3);
				_deffenceSkillRank[2] = _unitInfo[i].getSkillRank(5);
			}
		}
		// Targeting state is reset after the party is placed, so no target index from the previous
		// battle carries over.
		_targetChar = 0;
		_targetCharCount = 0;
		_targetMonster = 0;
		_targetMonsterCount = 0;
	}

	private static Random rand = new Random();
}
