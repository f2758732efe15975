/*
 * Holds the quest definitions as parallel static tables indexed by quest number, with
 * AREA_START_QUEST_NO grouping those quests into areas. Each instance tracks every quest's
 * progress, flag and result. Battle and party events advance each matching quest in an area, while
 * monster kills set one quest's count directly. When a quest's progress reaches its QUEST_NUM
 * target, the progress is clamped to the target and the quest is flagged QF_OK. All three
 * per-quest arrays can be saved and restored as comma-joined strings, and lookup helpers map a
 * quest to its parameter or tutorial label.
 */
package jp.co.welvorix.pandoram;

public class QuestData {

	// チュートリアルクエストの番号と対象
	public static final int MAIN_QUEST_01_ITEM_BUY = 0;
	/**
	 * The constants without a suffix are quest numbers whose QUEST_PARAM gives the matching
	 * tutorial kind: quest 3 has param 3 (QP_TUTORIAL_REST) and quest 6 has param 5
	 * (QP_TUTORIAL_ITEM_ALCEMY). getTutorialName uses the _ITEM_NO values as indexes into
	 * ItemData.ITEM_NAME.
	 */
	public static final int MAIN_QUEST_01_ITEM_BUY_ITEM_NO = 0;
	public static final int MAIN_QUEST_02_EQUIP_CHANGE_UNIT_TYPE = 0;
	public static final int MAIN_QUEST_02_RECOMEND_EQUIP = 1;
	public static final int MAIN_QUEST_03_REST = 3;
	public static final int MAIN_QUEST_04_COMMAND_CHANGE = 4;
	public static final int MAIN_QUEST_04_COMMAND_CHANGE_UNIT_TYPE = 1;
	public static final int MAIN_QUEST_05_ITEM_ALCEMY = 6;
	public static final int MAIN_QUEST_05_ITEM_ALCEMY_ITEM_NO = 0;
	public static final int MAIN_QUEST_06_MATERIAL_POWER = 7;
	public static final int MAIN_QUEST_06_MATERIAL_POWER_UNIT_TYPE = 2;
	public static final int MAIN_QUEST_07_MATERIAL_BUY = 10;
	public static final int MAIN_QUEST_07_MATERIAL_BUY_ITEM_NO = 34;

	// クエストの内容
	public static final int QT_NONE = 0;		// なし
	/**
	 * These values are the entries of QUEST_TYPE, and each one also indexes its label in
	 * QUEST_TYPE_MSG.
	 */
	public static final int QT_BATTLE = 1;		// バトル回数
	public static final int QT_MONSTER = 2;		// モンスター討伐数
	public static final int QT_TURN = 3;		// 勝利ターン数
	public static final int QT_POWER = 4;		// 戦闘力
	public static final int QT_HOUSE_LEVEL = 5;	// 建物レベル
	public static final int QT_UNIT_LEVEL = 6;	// ユニットレベル
	public static final int QT_WEAPON_BUY = 7;	// 武器の購入
	public static final int QT_ARM_BUY = 8;		// 防具の購入
	public static final int QT_TUTORIAL = 9;	// チュートリアル
	public static final int QT_TUTORIAL_PARTY = 10;	// パーティー編集
	public static final int QT_TUTORIAL_COMBO = 11;	// コンボ編集
	
	// クエストの状態
	public static final int QF_NG = 0;			// 未達成
	/**
	 * These values are stored in _questFlg and index QUEST_FLG_MSG. The update methods write only
	 * QF_OK; any other state must be set through setQuestFlg or setQuestFlgStr.
	 */
	public static final int QF_OK = 1;			// 達成
	public static final int QF_PRESENT = 2;		// 報酬獲得済み
	public static final int QF_RESET = 3;		// 再挑戦可能

	// プレゼントの種類
	public static final int QP_EXP = 0;			// 経験値
	public static final int QP_GOLD = 1;		// ゴールド
	public static final int QP_WEAPON = 2;		// 武器
	public static final int QP_ITEM = 3;		// アイテム
	
	// チュートリアルの種類
	public static final int QP_TUTORIAL_NONE = 0;		// なし
	/**
	 * These kinds are the QUEST_PARAM values of QT_TUTORIAL quests, and they index
	 * QUEST_TUTORIAL_MSG.
	 */
	public static final int QP_TUTORIAL_ITEM_BUY = 1;	// 購入チュートリアル
	public static final int QP_TUTORIAL_RECOMEND_EQUIP = 2;	// おまかせ装備ボタン
	public static final int QP_TUTORIAL_REST = 3;		// 休憩チュートリアル
	public static final int QP_TUTORIAL_COMMAND_CHANGE = 4;	// コマンド編集
	public static final int QP_TUTORIAL_ITEM_ALCEMY = 5;	// 合成チュートリアル
	public static final int QP_TUTORIAL_MATERIAL_POWER = 6;	// 素材合成
	public static final int QP_TUTORIAL_MATERIAL_BUY = 7;	// 素材購入
	
	// 武器・防具クエストの開始と終了
	public static final int QUEST_WEAPON_START = 2;
	/**
	 * Slots 2 through 8 inclusive of TUTORIAL_WEAPON_QUEST and TUTORIAL_ARM_QUEST hold quest
	 * numbers, and every other slot is -1. For each such quest, its QUEST_PARAM equals its slot:
	 * quest 11 sits in slot 2 and has param 2, and quest 48 sits in slot 8 and has param 8.
	 */
	public static final int QUEST_WEAPON_END = 8;
	public static final int QUEST_ARM_START = 2;
	public static final int QUEST_ARM_END = 8;
	
	/** コンボ編集チュートリアルのクエスト番号 */
	public static final int[] TUTORIAL_COMBO_QUEST = new int[]{
		-1, -1, -1, -1,		// なし
		15, 18,
		27, 34,
		43,
		-1,		// なし
	};
	/**
	 * Runs parallel to TUTORIAL_COMBO_QUEST, whose slots 4 to 8 hold QT_TUTORIAL_COMBO quests. As
	 * with the weapon table, each quest's QUEST_PARAM equals its slot, so quest 34 has param 7.
	 */
	public static final int[] TUTORIAL_COMBO_CMD_NO = new int[]{
		-1, -1, -1, -1,		// なし
		1, 1,
		1, 1,
		1,
		1,
	};
	/** 武器購入クエストの番号 */
	public static final int[] TUTORIAL_WEAPON_QUEST = new int[]{
		-1, -1,		// なし
		11, 22, 29, 36, 39,
		44, 47,
		-1, -1,		// なし
	};
	/** 防具購入クエストの番号 */
	public static final int[] TUTORIAL_ARM_QUEST = new int[]{
		-1, -1,		// なし
		12, 23, 30, 37, 40,
		45, 48,
		-1, -1,		// なし
	};

	/** クエストプレゼント（エリアごとに1行） */
	public static final int[] QUEST_PRESENT = new int[]{
		QP_WEAPON, QP_EXP, QP_WEAPON,
		QP_GOLD, QP_EXP, QP_WEAPON,
		QP_GOLD, QP_WEAPON, QP_ITEM, QP_EXP,
		QP_ITEM, QP_WEAPON, QP_GOLD, QP_EXP,
		QP_EXP, QP_ITEM, QP_GOLD,
		QP_EXP, QP_ITEM, QP_EXP, QP_WEAPON, QP_GOLD,
		QP_ITEM, QP_ITEM, QP_GOLD, QP_EXP,
		QP_EXP, QP_ITEM, QP_GOLD,
		QP_GOLD, QP_ITEM, QP_EXP, QP_WEAPON,
		QP_EXP, QP_ITEM, QP_GOLD,
		QP_GOLD, QP_WEAPON, QP_EXP,
		QP_GOLD, QP_WEAPON, QP_EXP,
		QP_EXP, QP_ITEM, QP_GOLD, QP_ITEM, QP_EXP,
		QP_GOLD, QP_ITEM, QP_EXP, QP_WEAPON,
		QP_GOLD, QP_EXP, QP_EXP, QP_EXP,
		QP_GOLD, QP_EXP, QP_EXP, QP_EXP,
		QP_GOLD, QP_EXP, QP_EXP,
		QP_GOLD, QP_EXP, QP_EXP, QP_EXP,
		QP_GOLD, QP_EXP, QP_EXP, QP_EXP,
		QP_GOLD, QP_EXP, QP_EXP, QP_EXP,
	};
	/** クエストの結果 */
	public static final int[] QUEST_RESULT = new int[]{
		1, 100, 76,
		500, 140, 115,
		750, 91, 1, 260,
		38, 47, 1000, 280,
		340, 33, 1250,
		380, 41, 360, 116, 1500,
		5, 2, 2000, 420,
		450, 37, 2500,
		2000, 4, 560, 117,
		620, 33, 3500,
		3000, 80, 760,
		3500, 118, 770,
		840, 31, 4800, 39, 900,
		5500, 33, 960, 119,
		6000, 940, 960, 960,
		720, 740, 760, 760,
		720, 740, 760,
		720, 740, 760, 760,
		720, 740, 760, 760,
		720, 740, 760, 760,
	};
	/** クエストの条件　*/
	public static final int[] QUEST_TYPE = new int[]{
		QT_TUTORIAL, QT_TUTORIAL, QT_BATTLE,
		QT_TUTORIAL, QT_TUTORIAL, QT_BATTLE,
		QT_TUTORIAL, QT_TUTORIAL, QT_MONSTER, QT_MONSTER,
		QT_BATTLE, QT_WEAPON_BUY, QT_ARM_BUY, QT_MONSTER,
		QT_TUTORIAL_PARTY, QT_TUTORIAL_COMBO, QT_MONSTER,
		QT_TUTORIAL_PARTY, QT_TUTORIAL_COMBO, QT_MONSTER, QT_MONSTER, QT_MONSTER,
		QT_WEAPON_BUY, QT_ARM_BUY, QT_MONSTER, QT_MONSTER,
		QT_TUTORIAL_PARTY, QT_TUTORIAL_COMBO, QT_MONSTER,
		QT_WEAPON_BUY, QT_ARM_BUY, QT_MONSTER, QT_MONSTER,
		QT_TUTORIAL_PARTY, QT_TUTORIAL_COMBO, QT_MONSTER,
		QT_WEAPON_BUY, QT_ARM_BUY, QT_MONSTER,
		QT_WEAPON_BUY, QT_ARM_BUY, QT_MONSTER,
		QT_TUTORIAL_PARTY, QT_TUTORIAL_COMBO, QT_WEAPON_BUY, QT_ARM_BUY, QT_MONSTER,
		QT_WEAPON_BUY, QT_ARM_BUY, QT_MONSTER, QT_MONSTER,
		QT_BATTLE, QT_MONSTER, QT_MONSTER, QT_MONSTER,
		QT_BATTLE, QT_MONSTER, QT_MONSTER, QT_MONSTER,
		QT_BATTLE, QT_MONSTER, QT_MONSTER,
		QT_BATTLE, QT_MONSTER, QT_MONSTER, QT_MONSTER,
		QT_BATTLE, QT_MONSTER, QT_MONSTER, QT_MONSTER,
		QT_BATTLE, QT_MONSTER, QT_MONSTER, QT_MONSTER,
	};
	/** クエストの値 */
	public static final int[] QUEST_PARAM = new int[]{
		1, 2, 1,
		3, 4, 1,
		5, 6, 14, 15,
		1, 2, 2, 17,
		4, 4, 19,
		5, 5, 21, 22, 23,
		3, 3, 25, 26,
		6, 6, 28,
		4, 4, 30, 31,
		7, 7, 32,
		5, 5, 34,
		6, 6, 36,
		8, 8, 7, 7, 37,
		8, 8, 41, 43,
		1, 42, 43, 44,
		1, 42, 43, 44,
		1, 42, 43,
		1, 42, 43, 44,
		1, 42, 43, 44,
		1, 42, 43, 44,
	};
	/** クエストの終わる回数 */
	public static final int[] QUEST_NUM = new int[]{
		1, 1, 2,
		1, 1, 2,
		1, 1, 3, 2,
		3, 1, 1, 3,
		2, 1, 4,
		3, 1, 5, 5, 3,
		1, 1, 5, 4,
		3, 1, 6,
		1, 1, 6, 4,
		3, 1, 6,
		1, 1, 8,
		1, 1, 8,
		3, 1, 1, 1, 8,
		1, 1, 6, 6,
		6, 8, 6, 6,
		12, 8, 8, 8,
		12, 8, 8,
		12, 8, 8, 8,
		12, 8, 8, 8,
		12, 8, 8, 8,
	};
	
	public static final int QUEST_PRESENT_SILVER = 20;
	public static final int QUEST_RESET_PAY = 200;	// 再挑戦の金額
	
	/** クエストの名前 */
	public static final String[] QUEST_TYPE_MSG = new String[]{
		"未設定",	// なし
		"バトル回数",	// バトル回数
		"モンスター討伐数",	// モンスター討伐数
		"勝利ターン数",	// 勝利ターン数
		"戦闘力",	// 戦闘力
		"建物レベル",	// 建物レベル
		"ユニットレベル",	// ユニットレベル
		"武器の購入",// 武器の購入
		"防具の購入",// 防具の購入
		"チュートリアル",	// チュートリアル
		"パーティー編集",	// パーティー編集
		"コンボ編集",	// コンボ編集
		"",
		"",
		"",
	};
	/**
	 * Indexed by QP_TUTORIAL_* kind. Entries 1 and 5 are suffixes that getTutorialName appends to
	 * an item name, so they read only as part of that combined label.
	 */
	public static final String[] QUEST_TUTORIAL_MSG = new String[]{
		"",	// なし
		"の購入",
		"おまかせ装備",
		"宿屋で回復",
		"コマンドの変更",
		"の合成",
		"モンスター育成",
		"素材購入",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
	};
	/**
	 * Indexed by QF_* value: position 0 labels QF_NG and position 3 labels QF_RESET.
	 */
	public static final String[] QUEST_FLG_MSG = new String[]{
		"進行中",
		"未報告",
		"達成済",
		"再挑戦",
		"",
	};

	// 変数
	private int[] _questNum = new int[80];	// クエストの進行数
	/**
	 * Each of these arrays has 80 slots indexed by quest number, but the static tables define only
	 * quests 0 to 73. Every slot, including those past 73, is written out by the string getters.
	 */
	private int[] _questFlg = new int[80];	// クエストの達成済みの状態
	private int[] _questResult = new int[80];	// クエストの結果

	/** バトルが終わった */
	public void updateBattleQuest(int idx) {
		// idx is a 1-based area number. Area idx covers quests from AREA_START_QUEST_NO[idx-1] up
		// to, but not including, AREA_START_QUEST_NO[idx], so idx must be between 1 and 20. For
		// example, idx 1 gives START 0 and NUM 3, covering quests 0 to 2.
		int START = AREA_START_QUEST_NO[idx-1];;
		int NUM = AREA_START_QUEST_NO[idx] - AREA_START_QUEST_NO[idx-1];
		for(int i = START; i < START+NUM; i++) {
			// バトルクエストの達成済みチェック
			if(QUEST_TYPE[i] == QT_BATTLE) {
				// The progress check stops a finished quest from counting again even after its
				// flag has moved past QF_OK. Quest 2 needs 2 battles: the first call leaves its
				// progress at 1, and the second brings it to 2 and sets QF_OK.
				if(_questFlg[i] != QF_OK && _questNum[i] < QUEST_NUM[i]) {
					_questNum[i]++;
					if(_questNum[i] >= QUEST_NUM[i]){
						_questFlg[i] = QF_OK;
						_questNum[i] = QUEST_NUM[i];
					}
				}
			}
		}
	}
	/** モンスターを倒した */
	public void updateMonsterQuest(int idx, int monNum) {
		// Here idx is a quest number, not an area, and monNum is an absolute kill count that
		// replaces progress instead of adding to it.
		if(_questFlg[idx] != QF_OK && _questNum[idx] < QUEST_NUM[idx]) {
			_questNum[idx] = monNum;
			if(_questNum[idx] >= QUEST_NUM[idx]) {
				// The clamp is needed because monNum can overshoot the target. For example, quest
				// 8 has a target of 3, so a monNum of 5 is stored as 3 and the quest is flagged
				// QF_OK.
				_questNum[idx] = QUEST_NUM[idx];
				_questFlg[idx] = QF_OK;
			}
		}
	}
	/** パーティー＆コンボ の変更 */
	public void updatePartyQuest(int idx) {
		// Walks the area the same way as updateBattleQuest, but advances only QT_TUTORIAL_PARTY
		// quests. Area 5 covers quests 14 to 16, and quest 14 needs 2 calls to finish.
		int START = AREA_START_QUEST_NO[idx-1];;
		int NUM = AREA_START_QUEST_NO[idx] - AREA_START_QUEST_NO[idx-1];
		for(int i = START; i < START+NUM; i++) {
			// パーティークエストの達成済みチェック
			if(QUEST_TYPE[i] == QT_TUTORIAL_PARTY) {
				if(_questFlg[i] != QF_OK && _questNum[i] < QUEST_NUM[i]) {
					_questNum[i]++;
					if(_questNum[i] >= QUEST_NUM[i]){
						_questFlg[i] = QF_OK;
						_questNum[i] = QUEST_NUM[i];
					}
				}
			}
		}
	}

	/** クエストの値を取得　*/
	public int getQuestParam(int idx) {
		// The meaning depends on the quest's type. For tutorial quests it is a QP_TUTORIAL_* kind;
		// for weapon, armor and combo quests it is the quest's slot in the matching TUTORIAL_*
		// table.
		return QUEST_PARAM[idx];
	}
	/** チュートリアル名を取得 */
	public String getTutorialName(int no) {
		String str = "";

		// The quest number is replaced by its tutorial kind. For example, quest 0 has param 1, so
		// the result is item 0's name followed by the purchase suffix. Kinds not handled below,
		// such as QP_TUTORIAL_MATERIAL_BUY, leave the empty string.
		no = QUEST_PARAM[no];
		if(no == QP_TUTORIAL_ITEM_BUY)
			str = ItemData.ITEM_NAME[MAIN_QUEST_01_ITEM_BUY_ITEM_NO] + QUEST_TUTORIAL_MSG[QP_TUTORIAL_ITEM_BUY];
		else if(no == QP_TUTORIAL_RECOMEND_EQUIP)
			str = QUEST_TUTORIAL_MSG[QP_TUTORIAL_RECOMEND_EQUIP];
		else if(no == QP_TUTORIAL_REST)
			str = QUEST_TUTORIAL_MSG[QP_TUTORIAL_REST];
		else if(no == QP_TUTORIAL_COMMAND_CHANGE)
			str = QUEST_TUTORIAL_MSG[QP_TUTORIAL_COMMAND_CHANGE];
		else if(no == QP_TUTORIAL_ITEM_ALCEMY)
			str = ItemData.ITEM_NAME[MAIN_QUEST_05_ITEM_ALCEMY_ITEM_NO] + QUEST_TUTORIAL_MSG[QP_TUTORIAL_ITEM_ALCEMY];
		else if(no == QP_TUTORIAL_MATERIAL_POWER)
			str = QUEST_TUTORIAL_MSG[QP_TUTORIAL_MATERIAL_POWER];

		return str;
	}
	
	/** クエストの進行数を取得　*/
	public int getQuestNum(int idx) {
		return _questNum[idx];
	}
	/** クエストの達成済みの状態を取得　*/
	public int getQuestFlg(int idx) {
		return _questFlg[idx];
	}
	/** クエストの結果を取得　*/
	public int getQuestResult(int idx) {
		return _questResult[idx];
	}
	
	/** クエストの進行を取得 */
	public String getQuestNumStr() {
		String str = "";
		// Writes all 80 slots, each followed by a comma, giving a string like "0,2,1,...,". The
		// matching setter reads this format back.
		for(int i=0; i<_questNum.length; i++){
			str += _questNum[i] + ",";
		}
		return str;
	}
	/** クエストの達成済みの状態を取得 */
	public String getQuestFlgStr() {
		String str = "";
		for(int i=0; i<_questFlg.length; i++){
			str += _questFlg[i] + ",";
		}
		return str;
	}
	/** クエストの結果を取得 */
	public String getQuestResultStr() {
		String str = "";
		for(int i=0; i<_questResult.length; i++){
			str += _questResult[i] + ",";
		}
		return str;
	}
	/** クエストの進行を設定 */
	public void setQuestNumStr(String str) {
		// split drops the empty token after the final comma. Parsing stops at the first missing or
		// non-numeric token, and the exception is swallowed. Values already read are kept, and the
		// remaining slots keep their previous contents.
		String[] temp1 = str.split(",");
		try{
			for(int i=0; i<_questNum.length; i++){
				_questNum[i] = Integer.parseInt(temp1[i]);
			}
		} catch(Exception e) {}
	}
	/** クエストの達成済みの状態を設定 */
	public void setQuestFlgStr(String str) {
		// Uses the same format and the same partial-load behavior as setQuestNumStr.
		String[] temp1 = str.split(",");
		try{
			for(int i=0; i<_questFlg.length; i++){
				_questFlg[i] = Integer.parseInt(temp1[i]);
			}
		} catch(Exception e) {}
	}
	/** クエストの結果を設定 */
	public void setQuestResultStr(String str) {
		// Uses the same format and the same partial-load behavior as setQuestNumStr. This is the
		// only shown way _questResult gets values.
		String[] temp1 = str.split(",");
		try{
			for(int i=0; i<_questResult.length; i++){
				_questResult[i] = Integer.parseInt(temp1[i]);
			}
		} catch(Exception e) {}
	}
	
	/** クエストの進行を設定 */
	public void setQuestNum(int idx, int val) {
		// val is stored as given, with no clamping to QUEST_NUM and no flag update. A later call
		// to updateMonsterQuest can therefore mark the quest done.
		_questNum[idx] = val;
	}
	/** クエストの達成済みの状態を設定 */
	public void setQuestFlg(int idx, int val) {
		// Stores val as given. In the shown code, this and setQuestFlgStr are the only ways to
		// reach QF_PRESENT or QF_RESET.
		_questFlg[idx] = val;
	}
	
	/** エリアごとの開始クエスト番号 */
	public static final int[] AREA_START_QUEST_NO = {
		0,
		3,
		6,
		10,
		14,
		17,
		22,
		26,
		29,
		33,
		36,
		39,
		42,
		47,
		51,
		55,
		59,
		62,
		66,
		70,
		74,
	};
}
