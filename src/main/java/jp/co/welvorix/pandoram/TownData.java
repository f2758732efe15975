/*
 * Keeps up to ten facilities in parallel slot arrays, each slot typed 0..9, with static per-type
 * tables for names, level caps, upgrade cost, cumulative level exp and level effect texts.
 * initTown appends slots in order, and the per-slot accessors range-check through isTown,
 * returning 0 for a missing slot. Exp only accumulates through plusTownExp until levelExpCheck
 * turns it into levels, while plusLevel raises the level directly and lifts exp to match. The
 * string forms write all ten slots, used or not, and fromStr reads them back.
 */
package jp.co.welvorix.pandoram;

/**
 * 街の施設データ
 * A slot (0..count-1) is one facility; its type (0..9) indexes the static tables.
 * The string forms hold one int per slot, each followed by "," (like QuestData).
 */
public class TownData {

	/**
	 * Sizes every slot array; initTown stops adding at this count.
	 */
	private static final int TOWN_MAX = 10;		// 施設の数の上限

	/** 施設名（タイプ別） */
	public static final String[] TOWN_NAME = new String[]{
		"お城",		// 0:城（セーブ）
		"武器屋",	// 1
		"防具屋",	// 2
		"宝石屋",	// 3
		"道具屋",	// 4
		"杖屋",		// 5
		"宿屋",		// 6
		"研究所",	// 7
		"合成屋",	// 8
		"買取屋",	// 9
	};
	/** 最大レベル（タイプ別） */
	public static final int[] MAX_LEVEL = new int[]{
		10, 10, 10, 10, 10, 10, 10, 10, 10, 10,
	};
	/** 強化1回のシルバー [タイプ][現在のレベル] */
	public static final int[][] LEVELUP_MONEY = new int[10][11];
	/** レベルアップの累積経験値 [タイプ][レベル]: レベルLは [L-1] 以上 [L] 未満 */
	public static final int[][] LEVELUP_EXP = new int[10][11];
	static {
		// Tables are filled up to MAX_LEVEL, leaving index 0 at 0.
		for (int t = 0; t < 10; t++) {
			for (int l = 1; l <= MAX_LEVEL[t]; l++) {
				// Cost grows 50 per level: 50 at level 1, 450 at level 9.
				LEVELUP_MONEY[t][l] = l * 50;
				// Cumulative 5l(l+1): [1]=10, [2]=30, [10]=550, so level 2 needs 10 exp and level
				// 3 needs 30.
				LEVELUP_EXP[t][l] = LEVELUP_EXP[t][l - 1] + l * 10;
			}
		}
	}

	/** オート宿泊の設定 */
	public static final String[] REST_TYPE_MSG = new String[]{
		"OFF",
		"HPが少ない時",
		"MPが少ない時",
		"毎回宿泊",
	};
	/** オート合成の設定 */
	public static final String[] ALCEMY_AUTO_MSG = new String[]{
		"OFF",
		"1個ずつ合成",
		"5個まで合成",
		"10個まで合成",
	};
	/** 宿屋のレベル別の効果（2から） */
	public static final String[] REST_LEVEL_MSG = new String[]{
		"",
		"",
		"オート宿泊が設定できる",
		"獲得ゴールドが20％アップ",
		"戦闘後にまれにHPが回復",
		"宿泊料金が減ったHPMPの分だけに",
		"戦闘後にまれにMPが回復",
		"素材がドロップしやすくなる",
		"戦闘後にまれにTPが回復",
		"獲得経験値が20％アップ",
		"アイテムと武器がドロップしやすくなる",
	};
	/** 合成屋のレベル別の効果（2から） */
	public static final String[] LIBLARY_LEVEL_MSG = new String[]{
		"",
		"",
		"魔力薬の合成・オート合成",
		"治療薬が合成できる",
		"ドロップする素材が3個になる",
		"復活薬が合成できる",
		"特になし",
		"戦闘中のアイテムの回復量が2倍",
		"活力薬の合成・素材を20％で消費しない",
		"獲得経験値が20％アップ",
		"気力薬の合成・ドロップする薬が3個に",
	};

	// 変数
	private int _townCount;		// 施設の数
	/**
	 * Entries at or past _townCount are not cleared and keep whatever they last held.
	 */
	private int[] _level = new int[TOWN_MAX];	// レベル
	private int[] _type = new int[TOWN_MAX];	// タイプ
	private int[] _flg = new int[TOWN_MAX];		// オート設定
	private int[] _exp = new int[TOWN_MAX];		// 経験値（累積）
	private int[] _config = new int[TOWN_MAX];	// 設定

	/** 施設の追加（レベル1） */
	public void initTown(int type) {
		// When all slots are used the call does nothing.
		if (_townCount >= TOWN_MAX) {
			return;
		}
		_level[_townCount] = 1;
		_type[_townCount] = type;
		_flg[_townCount] = 0;
		_exp[_townCount] = 0;
		_config[_townCount] = 0;
		_townCount++;
	}
	private boolean isTown(int idx) {
		return idx >= 0 && idx < _townCount;
	}

	public int getTownCount() {
		return _townCount;
	}
	public void setTownCount(int count) {
		// Stored as given, with no range check.
		_townCount = count;
	}
	/** タイプの施設番号（なければ-1） */
	public int getTownNo(int type) {
		for (int i = 0; i < _townCount; i++) {
			if (_type[i] == type) {
				return i;
			}
		}
		return -1;
	}
	public int getTownType(int idx) {
		// A missing slot reads as type 0, so getTownName then returns TOWN_NAME[0].
		return isTown(idx) ? _type[idx] : 0;
	}
	public String getTownName(int idx) {
		return TOWN_NAME[getTownType(idx)];
	}
	/** レベル（施設がなければ0） */
	public int getLevel(int idx) {
		return isTown(idx) ? _level[idx] : 0;
	}
	/** レベルを1上げる（経験値もそのレベルの最低値まで上げる） */
	public void plusLevel(int idx) {
		if (!isTown(idx) || _level[idx] >= MAX_LEVEL[_type[idx]]) {
			return;
		}
		_level[idx]++;
		// Exp is raised to the new level's minimum but never lowered: level 2 with 15 exp becomes
		// level 3 with 30.
		int exp = LEVELUP_EXP[_type[idx]][_level[idx] - 1];
		if (_exp[idx] < exp) {
			_exp[idx] = exp;
		}
	}
	public int getTownExp(int idx) {
		return isTown(idx) ? _exp[idx] : 0;
	}
	public void plusTownExp(int idx, int exp) {
		if (isTown(idx)) {
			// Only adds exp; levels change when levelExpCheck runs.
			_exp[idx] += exp;
		}
	}
	/** 経験値でレベルアップ */
	public void levelExpCheck(int idx) {
		if (!isTown(idx)) {
			return;
		}
		int type = _type[idx];
		// Can gain several levels at once: level 1 with 35 exp passes 10 and 30, stops below 60 at
		// level 3, and never passes MAX_LEVEL.
		while (_level[idx] < MAX_LEVEL[type] && _exp[idx] >= LEVELUP_EXP[type][_level[idx]]) {
			_level[idx]++;
		}
	}
	/** オート設定（0:OFF 1～3） */
	public int getTownFlg(int idx) {
		return isTown(idx) ? _flg[idx] : 0;
	}
	public void setTownFlg(int idx, int flg) {
		if (isTown(idx)) {
			_flg[idx] = flg;
		}
	}
	/** 宿泊料金 */
	public int getRestPrice(UnitData unitData) {
		// Party level times 10, e.g. level 7 costs 70.
		return unitData.getPartyLevel() * 10;
	}

	// ------------------------------------------------ 保存文字列
	public String getTownLevelStr() {
		return toStr(_level);
	}
	public String getTownTypeStr() {
		return toStr(_type);
	}
	public String getTownFlgStr() {
		return toStr(_flg);
	}
	public String getTownExpStr() {
		return toStr(_exp);
	}
	public String getTownConfigStr() {
		return toStr(_config);
	}
	public void setTownLevelStr(String str) {
		fromStr(str, _level);
	}
	public void setTownTypeStr(String str) {
		fromStr(str, _type);
	}
	public void setTownFlgStr(String str) {
		fromStr(str, _flg);
	}
	public void setTownExpStr(String str) {
		fromStr(str, _exp);
	}
	public void setTownConfigStr(String str) {
		fromStr(str, _config);
	}
	private static String toStr(int[] list) {
		String str = "";
		// Writes every slot, used or not, so the string always has ten entries.
		for (int i = 0; i < list.length; i++) {
			str += list[i] + ",";
		}
		return str;
	}
	/** 不正な値で止まる（それ以降は元の値のまま） */
	private static void fromStr(String str, int[] list) {
		// Null leaves the array as it is; parts past the array length are ignored and a short
		// string leaves the tail unchanged.
		if (str == null) {
			return;
		}
		String[] temp = str.split(",");
		try {
			for (int i = 0; i < list.length && i < temp.length; i++) {
				list[i] = Integer.parseInt(temp[i]);
			}
		} catch (Exception e) {}
	}
}
