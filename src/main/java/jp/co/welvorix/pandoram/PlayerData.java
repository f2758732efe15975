/*
 * Loads the whole saved game from the "pandoram_save" SharedPreferences file in the constructor,
 * taking a default for each missing key, and dataSave writes every field back in one commit. Int
 * arrays go through listStr and loadList as "v,v,v," text, while the character, unit list, town
 * and quest strings are stored as given under indexed keys. Items and weapons are packed lists: a
 * count marks the used prefix and deletions shift later entries down. After any weapon change,
 * setWeaponList must run to rebuild the per-equip-type lists, which hold indices into the weapon
 * array.
 */
package jp.co.welvorix.pandoram;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;

/**
 * プレイヤーデータ（セーブデータ）
 * The constructor loads the saved game from SharedPreferences; dataSave writes all of it back.
 * Int lists are stored as "v,v,v," like QuestData, each saved string under its own key.
 */
public class PlayerData {

	/**
	 * Prefs file name shared by the constructor and dataSave; renaming it means saves written
	 * under the old name are no longer read.
	 */
	private static final String PREF_NAME = "pandoram_save";

	/**
	 * Per-slot stack cap for ordinary items; materials use MATERIAL_MAX instead (see addItem).
	 */
	private static final int ITEM_MAX = 10;			// 通常アイテムの所持上限
	private static final int MATERIAL_MAX = 99;		// 素材の所持上限
	/**
	 * Caps owned weapons and sizes both _weapon and each row of _weaponList.
	 */
	private static final int WEAPON_MAX = 20;		// 武器の所持上限
	/**
	 * Used only to clamp the loaded town count; _townStr has its own length of 5.
	 */
	private static final int TOWN_MAX = 10;			// 街の施設数の上限（TownDataと同じ）

	/** 経験値テーブル（累積）: レベルLは EXP_TABLE[L-1] 以上 EXP_TABLE[L] 未満 */
	public static final int[] EXP_TABLE = new int[101];
	static {
		// EXP_TABLE[i] = EXP_TABLE[i-1] + 10i, i.e. 5i(i+1): [1]=10, [2]=30, [3]=60, so a unit
		// stays level 1 below 10 exp and reaches level 3 at 30; [0] stays 0.
		for (int i = 1; i < EXP_TABLE.length; i++) {
			EXP_TABLE[i] = EXP_TABLE[i - 1] + i * 10;
		}
	}

	// 変数
	private int _gold;		// ゴールド
	private int _silver;	// シルバー
	private int _itemCount;	// アイテムの枠数
	/**
	 * Parallel to _itemStock; only the first _itemCount entries are valid.
	 */
	private int[] _itemNo = new int[ItemData.ITEM_MAX_COUNT];		// アイテム番号
	private int[] _itemStock = new int[ItemData.ITEM_MAX_COUNT];	// アイテムの個数
	private int _weaponCount;	// 武器の所持数
	private int[] _weapon = new int[WEAPON_MAX];	// 武器番号
	/**
	 * Count per equip type 0..3, the value ItemData.WEAPON_TYPE_EQUIP gives.
	 */
	private int[] _weaponListCount = new int[4];	// 装備タイプ別の数
	/**
	 * Rows hold indices into _weapon, not weapon numbers; valid only up to _weaponListCount of
	 * that row.
	 */
	private int[][] _weaponList = new int[4][WEAPON_MAX];	// 装備タイプ別の武器インデックス
	/**
	 * Three party lists of four slots each, flattened row-major into one 12-entry string when
	 * saved.
	 */
	private int[][] _partyList = new int[3][4];	// パーティーリスト（ユニットタイプ、-1:なし）
	private int _stageNo;	// 到達ステージ
	private int _storyNo;	// ストーリー番号
	private int _bgmVolume;	// BGMボリューム
	private int _seVolume;	// 効果音ボリューム
	private boolean _saveFlg;	// オートセーブ
	/**
	 * Counts and strings below are stored as given; only the counts are clamped on load.
	 */
	private int _charCount;
	private String[] _charStr = new String[4];
	private int _unitListCount;
	private String[] _unitListStr = new String[10];
	private int _townCount;
	private String[] _townStr = new String[5];
	private String[] _questStr = new String[3];

	/** セーブデータの読み込み（なければ初期値） */
	public PlayerData(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// New-game defaults: 1000 gold, stage 1, both volumes 2, auto save on.
		_gold = sp.getInt("gold", 1000);
		_silver = sp.getInt("silver", 0);
		_stageNo = sp.getInt("stageNo", 1);
		_storyNo = sp.getInt("storyNo", 0);
		_bgmVolume = sp.getInt("bgmVolume", 2);
		_seVolume = sp.getInt("seVolume", 2);
		_saveFlg = sp.getBoolean("saveFlg", true);

		// アイテム
		int count = loadList(sp.getString("itemNo", ""), _itemNo);
		// Uses the smaller parsed count so no slot is left without a stock; "3,5,7," with "2,1,"
		// gives 2 slots.
		_itemCount = Math.min(count, loadList(sp.getString("itemStock", ""), _itemStock));
		// 武器
		_weaponCount = loadList(sp.getString("weapon", ""), _weapon);
		// Drops any -1 weapons and builds the equip-type lists from the loaded weapons.
		setWeaponList();
		// パーティーリスト
		int[] party = new int[12];
		// Prefilled with -1 so entries missing from a short or empty string stay empty slots.
		Arrays.fill(party, -1);
		loadList(sp.getString("partyList", ""), party);
		for (int i = 0; i < party.length; i++) {
			// i / 4 picks the list and i % 4 the slot, so i = 5 goes to list 1, slot 1.
			_partyList[i / 4][i % 4] = party[i];
		}

		// 保存文字列
		_charCount = clamp(sp.getInt("charCount", 0), _charStr.length);
		for (int i = 0; i < _charStr.length; i++) {
			_charStr[i] = sp.getString("charStr" + i, "");
		}
		_unitListCount = clamp(sp.getInt("unitListCount", 0), _unitListStr.length);
		for (int i = 0; i < _unitListStr.length; i++) {
			_unitListStr[i] = sp.getString("unitListStr" + i, "");
		}
		// Clamped to 0..TOWN_MAX (10), the facility limit, not to the 5 town strings.
		_townCount = clamp(sp.getInt("townCount", 0), TOWN_MAX);
		for (int i = 0; i < _townStr.length; i++) {
			_townStr[i] = sp.getString("townStr" + i, "");
		}
		for (int i = 0; i < _questStr.length; i++) {
			_questStr[i] = sp.getString("questStr" + i, "");
		}
	}

	/** セーブ */
	public void dataSave(Context context) {
		SharedPreferences.Editor e = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
		e.putInt("gold", _gold);
		e.putInt("silver", _silver);
		e.putInt("stageNo", _stageNo);
		e.putInt("storyNo", _storyNo);
		e.putInt("bgmVolume", _bgmVolume);
		e.putInt("seVolume", _seVolume);
		e.putBoolean("saveFlg", _saveFlg);
		// Only the used prefix is written, so loadList reads back exactly _itemCount entries.
		e.putString("itemNo", listStr(_itemNo, _itemCount));
		e.putString("itemStock", listStr(_itemStock, _itemCount));
		e.putString("weapon", listStr(_weapon, _weaponCount));
		String party = "";
		// Writes all 12 party entries, -1 included, matching the 12-entry array the constructor
		// reads.
		for (int i = 0; i < 12; i++) {
			party += _partyList[i / 4][i % 4] + ",";
		}
		e.putString("partyList", party);
		e.putInt("charCount", _charCount);
		for (int i = 0; i < _charStr.length; i++) {
			e.putString("charStr" + i, _charStr[i]);
		}
		e.putInt("unitListCount", _unitListCount);
		for (int i = 0; i < _unitListStr.length; i++) {
			e.putString("unitListStr" + i, _unitListStr[i]);
		}
		e.putInt("townCount", _townCount);
		for (int i = 0; i < _townStr.length; i++) {
			e.putString("townStr" + i, _townStr[i]);
		}
		for (int i = 0; i < _questStr.length; i++) {
			e.putString("questStr" + i, _questStr[i]);
		}
		// commit writes synchronously, so the data is stored when dataSave returns.
		e.commit();
	}

	/** 先頭count個を "v,v,v," にする */
	private static String listStr(int[] list, int count) {
		String str = "";
		for (int i = 0; i < count; i++) {
			// Each value gets a trailing comma: {4, 9} with count 2 gives "4,9,"; count 0 gives
			// "".
			str += list[i] + ",";
		}
		return str;
	}
	/** "v,v,v," を読み込む。読めた個数を返す（配列の長さまで、不正な値で止まる） */
	private static int loadList(String str, int[] list) {
		// split drops trailing empty parts, so "4,9," yields two; "" yields one empty part that
		// fails to parse, giving count 0.
		String[] temp = str.split(",");
		int count = 0;
		try {
			// Stops at the array length; a bad entry throws out of the loop, keeping the values
			// already parsed and leaving later entries unchanged.
			for (int i = 0; i < temp.length && i < list.length; i++) {
				list[i] = Integer.parseInt(temp[i]);
				count++;
			}
		} catch (Exception e) {}
		return count;
	}
	private static int clamp(int val, int max) {
		return val < 0 ? 0 : (val > max ? max : val);
	}

	// ------------------------------------------------ お金
	public int getGold() {
		return _gold;
	}
	/** ゴールドの増減（0未満にはしない） */
	public void addGold(int gold) {
		_gold += gold;
		// Gold is floored at zero when a negative amount exceeds the balance.
		if (_gold < 0) {
			_gold = 0;
		}
	}
	public int getSilver() {
		return _silver;
	}
	public void addSilver(int silver) {
		// Unlike addGold, silver has no floor at zero.
		_silver += silver;
	}

	// ------------------------------------------------ アイテム
	public int getItemCount() {
		return _itemCount;
	}
	/** 枠のアイテム番号（範囲外は-1） */
	public int getItem(int idx) {
		if (idx < 0 || idx >= _itemCount) {
			return -1;
		}
		return _itemNo[idx];
	}
	/** 枠のアイテム個数（範囲外は0） */
	public int getItemStockCount(int idx) {
		if (idx < 0 || idx >= _itemCount) {
			return 0;
		}
		return _itemStock[idx];
	}
	/** アイテムの枠を探す（なければ-1） */
	public int chkItem(int itemNo) {
		// Returns the first slot holding this item number.
		for (int i = 0; i < _itemCount; i++) {
			if (_itemNo[i] == itemNo) {
				return i;
			}
		}
		return -1;
	}
	/** アイテムを1個追加（上限 通常10個、素材99個） */
	public boolean addItem(int itemNo) {
		int max = ITEM_MAX;
		// ItemData.ITEM_DATA_TYPE decides whether the 99 cap for materials applies.
		if (ItemData.ITEM_DATA_TYPE[itemNo] == ItemData.IDT_MATERIAL) {
			max = MATERIAL_MAX;
		}
		int idx = chkItem(itemNo);
		if (idx < 0) {
			// A new item needs a free slot; when all ItemData.ITEM_MAX_COUNT slots are used
			// nothing changes.
			if (_itemCount >= _itemNo.length) {
				return false;
			}
			_itemNo[_itemCount] = itemNo;
			_itemStock[_itemCount] = 1;
			_itemCount++;
			return true;
		}
		// At the cap the call fails and the stock is left as it was.
		if (_itemStock[idx] >= max) {
			return false;
		}
		_itemStock[idx]++;
		return true;
	}
	/** アイテムを1個減らす（0個になったら枠を詰める） */
	public boolean deleteItem(int idx) {
		if (idx < 0 || idx >= _itemCount) {
			return false;
		}
		_itemStock[idx]--;
		if (_itemStock[idx] <= 0) {
			// Shifts later slots down one, keeping order: [A×2, B×1, C×3] minus one B gives [A×2,
			// C×3].
			for (int i = idx; i < _itemCount - 1; i++) {
				_itemNo[i] = _itemNo[i + 1];
				_itemStock[i] = _itemStock[i + 1];
			}
			_itemCount--;
		}
		return true;
	}
	/** アイテム番号で1個減らす */
	public boolean deleteItemNo(int itemNo) {
		// An unknown item gives -1 from chkItem, which deleteItem rejects with false.
		return deleteItem(chkItem(itemNo));
	}

	// ------------------------------------------------ 武器
	public int getWeaponCount() {
		return _weaponCount;
	}
	/** 武器番号（範囲外は-1） */
	public int getWeapon(int idx) {
		if (idx < 0 || idx >= _weaponCount) {
			return -1;
		}
		return _weapon[idx];
	}
	/** 武器を末尾に追加（20個まで） */
	public boolean addWeapon(int weaponNo) {
		if (_weaponCount >= WEAPON_MAX) {
			return false;
		}
		_weapon[_weaponCount] = weaponNo;
		_weaponCount++;
		return true;
	}
	/** 武器を削除して詰める */
	public boolean deleteWeapon(int idx) {
		if (idx < 0 || idx >= _weaponCount) {
			return false;
		}
		// The equip-type lists keep their old indices until setWeaponList is called.
		for (int i = idx; i < _weaponCount - 1; i++) {
			_weapon[i] = _weapon[i + 1];
		}
		_weaponCount--;
		return true;
	}
	/** 武器の入替（-1は次のsetWeaponListで消える） */
	public void updateWeapon(int idx, int weaponNo) {
		// No bounds check; idx must be below the weapon count for the entry to be seen.
		_weapon[idx] = weaponNo;
	}
	/** -1を詰めて（順番は変えない）、装備タイプ別のリストを作り直す */
	public void setWeaponList() {
		int count = 0;
		// Stable compaction: [3, -1, 8] with count 3 becomes [3, 8] with count 2.
		for (int i = 0; i < _weaponCount; i++) {
			if (_weapon[i] >= 0) {
				_weapon[count] = _weapon[i];
				count++;
			}
		}
		_weaponCount = count;
		for (int t = 0; t < _weaponListCount.length; t++) {
			_weaponListCount[t] = 0;
		}
		for (int i = 0; i < _weaponCount; i++) {
			// Weapon number to weapon type to equip type, then the weapon's index is appended to
			// that row, so rows follow weapon order.
			int t = ItemData.WEAPON_TYPE_EQUIP[ItemData.WEAPON_TYPE[_weapon[i]]];
			_weaponList[t][_weaponListCount[t]] = i;
			_weaponListCount[t]++;
		}
	}
	public int getWeaponListCount(int equipType) {
		return _weaponListCount[equipType];
	}
	/** 装備タイプ別リストの武器インデックス（getWeaponに渡す） */
	public int getWeaponList(int equipType, int i) {
		return _weaponList[equipType][i];
	}

	// ------------------------------------------------ パーティーリスト
	public int getPartyList(int listNo, int idx) {
		// listNo is 0..2 and idx 0..3; there is no bounds check.
		return _partyList[listNo][idx];
	}
	public void setPartyList(int listNo, int idx, int unitType) {
		_partyList[listNo][idx] = unitType;
	}

	// ------------------------------------------------ 進行・設定
	public int getStageNo() {
		return _stageNo;
	}
	public void setStageNo(int stageNo) {
		_stageNo = stageNo;
	}
	public int getStoryNo() {
		return _storyNo;
	}
	public void setStoryNo(int storyNo) {
		_storyNo = storyNo;
	}
	public int getBgmVolume() {
		return _bgmVolume;
	}
	public void setBgmVolume(int volume) {
		_bgmVolume = volume;
	}
	public int getSeVolume() {
		return _seVolume;
	}
	public void setSeVolume(int volume) {
		_seVolume = volume;
	}
	/** オートセーブ */
	public boolean getSaveFlg() {
		return _saveFlg;
	}
	public void setSaveFlg(boolean flg) {
		_saveFlg = flg;
	}

	// ------------------------------------------------ 保存文字列
	public int getCharCount() {
		return _charCount;
	}
	public void setCharCount(int count) {
		// Setters store the value as given; only the constructor clamps counts.
		_charCount = count;
	}
	public String getCharStr(int idx) {
		return _charStr[idx];
	}
	public void setCharStr(String str, int idx) {
		_charStr[idx] = str;
	}
	public int getUnitListCount() {
		return _unitListCount;
	}
	public void setUnitListCount(int count) {
		_unitListCount = count;
	}
	public String getUnitListStr(int idx) {
		return _unitListStr[idx];
	}
	public void setUnitListStr(String str, int idx) {
		_unitListStr[idx] = str;
	}
	public int getTownCount() {
		return _townCount;
	}
	public void setTownCount(int count) {
		_townCount = count;
	}
	/** 0:レベル 1:タイプ 2:フラグ 3:経験値 4:設定 */
	public String getTownStr(int idx) {
		return _townStr[idx];
	}
	public void setTownStr(String str, int idx) {
		_townStr[idx] = str;
	}
	/** 0:進行 1:達成状態 2:結果 */
	public String getQuestStr(int idx) {
		return _questStr[idx];
	}
	public void setQuestStr(String str, int idx) {
		_questStr[idx] = str;
	}
}
