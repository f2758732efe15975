package jp.co.welvorix.pandoram;

import java.util.Random;

/**
 * One unit: a party character, a reserve character or a monster. UnitData keeps these in its
 * _unitInfo and _unitList arrays; the static tables below are indexed by unit type (0..9
 * characters, 10..45 monsters).
 */
public class UnitInfo {

	/**
	 * This caps levelCheck. While the level is below 100, EXP_TABLE[_level] reads at most index 99
	 * of its 101 entries.
	 */
	private static final int LEVEL_MAX = 100;	// 最大レベル
	/**
	 * This is the upper bound used by plusTP; setTP stores its value as given.
	 */
	private static final int TP_MAX = 300;		// 最大テクニックポイント
	/**
	 * The number of commands per unit type, and the column count of the command tables; a skill
	 * index is also its command number.
	 */
	private static final int SKILL_MAX = 6;		// スキル数

	/** ユニット名 */
	public static final String[] UNIT_NAME = new String[]{
		// キャラクター
		"レオン", "カイト", "ミーナ", "リリア", "ガルド",
		"ジーク", "サクヤ", "エルザ", "ユウ", "ノア",
		// モンスター
		"キノコ", "ネズミ", "妖精", "ゴーレム", "オオガメ", "コウモリ",
		"アードン", "オオカミ", "ウィスプ", "トレント", "ハーピー", "夢魔",
		"オーク", "ゴースト", "ウルファン", "リザード", "ワイバーン", "骸骨騎士",
		"ガーゴイル", "古竜", "盗賊", "魔術師", "盗賊頭", "予言者",
		"オーガ", "ミイラ", "デーモン", "鉄巨人", "ウァテス", "リッチ",
		"暗黒騎士", "キマイラ", "魔竜", "火竜", "闇精霊", "魔神",
	};
	/** 職業 */
	public static final String[] JOB_NAME = new String[]{
		"騎士", "剣士", "僧侶", "魔道士", "聖騎士",
		"盗賊", "巫女", "魔女", "弓使い", "勇者",
	};
	/** 職業（英語） */
	public static final String[] JOB_NAME_ENG = new String[]{
		"Knight", "Fencer", "Priest", "Mage", "Paladin",
		"Thief", "Oracle", "Witch", "Archer", "Hero",
	};

	/** コマンド名 */
	public static final String[][] UNIT_COMMAND = new String[][]{
		{"攻撃", "盾撃", "挑発", "反撃", "守護", "回避"},	// レオン
		{"攻撃", "強打", "乱撃", "気合", "渾身", "旋風"},	// カイト
		{"攻撃", "回復", "治療", "蘇生", "癒光", "完治"},	// ミーナ
		{"攻撃", "火球", "氷刃", "雷撃", "火炎", "爆炎"},	// リリア
		{"攻撃", "聖撃", "祈り", "防御", "活力", "鉄壁"},	// ガルド
		{"攻撃", "速撃", "毒刃", "吸魔", "眠刃", "疾風"},	// ジーク
		{"攻撃", "祈り", "結界", "弱体", "再生", "聖域"},	// サクヤ
		{"攻撃", "魔弾", "麻痺", "睡眠", "雷雨", "石化"},	// エルザ
		{"攻撃", "狙撃", "速射", "集中", "矢雨", "影縫"},	// ユウ
		{"攻撃", "剛剣", "回復", "火球", "烈風", "奥義"},	// ノア
		{"攻撃", "体当り", "胞子", "膨らむ", "跳ねる", "突進"},	// キノコ
		{"攻撃", "かじる", "噛付き", "威嚇", "逃げ足", "突進"},	// ネズミ
		{"攻撃", "火球", "氷刃", "回復", "眠り粉", "火炎"},	// 妖精
		{"攻撃", "強打", "硬化", "岩投げ", "地震", "粉砕"},	// ゴーレム
		{"攻撃", "噛付き", "甲羅", "再生", "押潰し", "水鉄砲"},	// オオガメ
		{"攻撃", "超音波", "連撃", "速撃", "威嚇", "急降下"},	// コウモリ
		{"攻撃", "毒矢", "連射", "矢雨", "麻痺矢", "狙撃"},	// アードン
		{"攻撃", "噛付き", "連撃", "遠吠え", "突進", "爪"},	// オオカミ
		{"攻撃", "火球", "鬼火", "回復", "幻惑", "火炎"},	// ウィスプ
		{"攻撃", "枝打ち", "樹皮", "光合成", "根絡み", "押潰し"},	// トレント
		{"攻撃", "急降下", "連撃", "歌声", "威嚇", "疾風"},	// ハーピー
		{"攻撃", "魔弾", "誘惑", "吸魔", "悪夢", "闇炎"},	// 夢魔
		{"攻撃", "強打", "渾身", "雄叫び", "暴走", "粉砕"},	// オーク
		{"攻撃", "呪い", "冷気", "金縛り", "鬼火", "吹雪"},	// ゴースト
		{"攻撃", "爪撃", "遠吠え", "噛砕き", "疾風", "咆哮"},	// ウルファン
		{"攻撃", "尻尾", "噛付き", "鱗", "火の息", "連撃"},	// リザード
		{"攻撃", "急降下", "毒針", "連撃", "疾風", "威嚇"},	// ワイバーン
		{"攻撃", "斬撃", "呪い", "盾撃", "旋風", "渾身"},	// 骸骨騎士
		{"攻撃", "爪撃", "石化", "硬化", "再生", "押潰し"},	// ガーゴイル
		{"攻撃", "火の息", "咆哮", "竜鱗", "業火", "尾撃"},	// 古竜
		{"攻撃", "速撃", "毒刃", "連撃", "急所", "眠刃"},	// 盗賊
		{"攻撃", "火球", "雷撃", "回復", "火炎", "麻痺"},	// 魔術師
		{"攻撃", "急所", "毒刃", "号令", "旋風", "乱撃"},	// 盗賊頭
		{"攻撃", "雷撃", "呪縛", "癒し", "雷雨", "石化"},	// 予言者
		{"攻撃", "強打", "渾身", "雄叫び", "暴走", "粉砕"},	// オーガ
		{"攻撃", "巻付き", "呪い", "瘴気", "再生", "強打"},	// ミイラ
		{"攻撃", "魔爪", "闇炎", "連撃", "威嚇", "魔弾"},	// デーモン
		{"攻撃", "鉄拳", "装甲", "修復", "地震", "粉砕"},	// 鉄巨人
		{"攻撃", "闇炎", "魔弾", "呪縛", "魔王撃", "地獄火"},	// ウァテス
		{"攻撃", "冷気", "眠り歌", "回復", "吹雪", "雷撃"},	// リッチ
		{"攻撃", "斬撃", "闇剣", "闘気", "乱撃", "旋風"},	// 暗黒騎士
		{"攻撃", "噛付き", "火の息", "毒尾", "暴走", "渾身"},	// キマイラ
		{"攻撃", "火の息", "咆哮", "竜鱗", "業火", "尾撃"},	// 魔竜
		{"攻撃", "火の息", "急降下", "連撃", "火球", "威嚇"},	// 火竜
		{"攻撃", "闇炎", "魔弾", "回復", "石化", "雷撃"},	// 闇精霊
		{"攻撃", "闇炎", "魔神撃", "呪縛", "滅び", "乱撃"},	// 魔神
	};
	/**
	 * Command family: 0 fight, 1 heal, 2 magic, 3 defence, 4 revive, 5 trick, 6 cure, 7 buff,
	 * 8 debuff.
	 */
	public static final int[][] UNIT_COMMAND_TYPE = new int[][]{
		{0, 0, 3, 3, 7, 3},	// レオン
		{0, 0, 0, 7, 0, 0},	// カイト
		{0, 1, 6, 4, 1, 1},	// ミーナ
		{0, 2, 2, 2, 2, 2},	// リリア
		{0, 0, 1, 3, 7, 3},	// ガルド
		{0, 0, 5, 0, 5, 0},	// ジーク
		{0, 1, 7, 8, 1, 4},	// サクヤ
		{0, 2, 5, 5, 2, 5},	// エルザ
		{0, 0, 0, 7, 0, 8},	// ユウ
		{0, 0, 1, 2, 0, 0},	// ノア
		{0, 0, 5, 7, 0, 0},	// キノコ
		{0, 0, 0, 8, 7, 0},	// ネズミ
		{0, 2, 2, 1, 5, 2},	// 妖精
		{0, 0, 7, 0, 0, 0},	// ゴーレム
		{0, 0, 7, 1, 0, 2},	// オオガメ
		{0, 5, 0, 0, 8, 0},	// コウモリ
		{0, 5, 0, 0, 5, 0},	// アードン
		{0, 0, 0, 7, 0, 0},	// オオカミ
		{0, 2, 2, 1, 8, 2},	// ウィスプ
		{0, 0, 7, 1, 5, 0},	// トレント
		{0, 0, 0, 5, 8, 0},	// ハーピー
		{0, 2, 5, 2, 8, 2},	// 夢魔
		{0, 0, 0, 7, 0, 0},	// オーク
		{0, 8, 2, 5, 2, 2},	// ゴースト
		{0, 0, 7, 0, 0, 8},	// ウルファン
		{0, 0, 0, 7, 2, 0},	// リザード
		{0, 0, 5, 0, 0, 8},	// ワイバーン
		{0, 0, 8, 0, 0, 0},	// 骸骨騎士
		{0, 0, 5, 7, 1, 0},	// ガーゴイル
		{0, 2, 8, 7, 2, 0},	// 古竜
		{0, 0, 5, 0, 0, 5},	// 盗賊
		{0, 2, 2, 1, 2, 5},	// 魔術師
		{0, 0, 5, 7, 0, 0},	// 盗賊頭
		{0, 2, 5, 1, 2, 5},	// 予言者
		{0, 0, 0, 7, 0, 0},	// オーガ
		{0, 5, 8, 5, 1, 0},	// ミイラ
		{0, 0, 2, 0, 8, 2},	// デーモン
		{0, 0, 7, 1, 0, 0},	// 鉄巨人
		{0, 2, 2, 5, 0, 2},	// ウァテス
		{0, 2, 5, 1, 2, 2},	// リッチ
		{0, 0, 0, 7, 0, 0},	// 暗黒騎士
		{0, 0, 2, 5, 0, 0},	// キマイラ
		{0, 2, 8, 7, 2, 0},	// 魔竜
		{0, 2, 0, 0, 2, 8},	// 火竜
		{0, 2, 2, 1, 5, 2},	// 闇精霊
		{0, 2, 0, 5, 2, 0},	// 魔神
	};
	/**
	 * Variant within the family. Fight and magic: the damage rule. Heal and revive: the amount
	 * rule. Defence: 0 decoy, 1 and 2 guard, 3 counter, 4 evade. Trick: the ailment slot. Buff
	 * and debuff: the status index.
	 */
	public static final int[][] UNIT_COMMAND_LEVEL = new int[][]{
		{0, 8, 0, 3, 6, 4},	// レオン
		{0, 2, 6, 4, 7, 0},	// カイト
		{0, 0, 0, 0, 1, 4},	// ミーナ
		{0, 0, 4, 9, 1, 2},	// リリア
		{0, 11, 7, 1, 2, 2},	// ガルド
		{0, 1, 1, 3, 3, 4},	// ジーク
		{0, 7, 6, 4, 6, 2},	// サクヤ
		{0, 8, 2, 3, 9, 4},	// エルザ
		{0, 5, 1, 7, 0, 9},	// ユウ
		{0, 4, 0, 0, 0, 9},	// ノア
		{0, 2, 1, 6, 6, 7},	// キノコ
		{0, 1, 6, 4, 9, 7},	// ネズミ
		{0, 0, 4, 0, 3, 1},	// 妖精
		{0, 2, 6, 7, 0, 4},	// ゴーレム
		{0, 8, 6, 7, 2, 4},	// オオガメ
		{0, 2, 6, 1, 4, 5},	// コウモリ
		{0, 1, 6, 0, 2, 5},	// アードン
		{0, 2, 6, 4, 7, 1},	// オオカミ
		{0, 0, 8, 0, 7, 1},	// ウィスプ
		{0, 8, 6, 7, 2, 2},	// トレント
		{0, 5, 6, 3, 4, 0},	// ハーピー
		{0, 8, 3, 4, 8, 1},	// 夢魔
		{0, 2, 7, 4, 6, 4},	// オーク
		{0, 6, 4, 2, 8, 4},	// ゴースト
		{0, 2, 4, 7, 0, 4},	// ウルファン
		{0, 2, 7, 6, 1, 6},	// リザード
		{0, 5, 1, 6, 0, 4},	// ワイバーン
		{0, 2, 6, 8, 0, 7},	// 骸骨騎士
		{0, 8, 4, 6, 7, 2},	// ガーゴイル
		{0, 1, 4, 6, 2, 6},	// 古竜
		{0, 1, 1, 6, 5, 3},	// 盗賊
		{0, 0, 9, 0, 1, 2},	// 魔術師
		{0, 5, 1, 4, 0, 6},	// 盗賊頭
		{0, 9, 2, 1, 9, 4},	// 予言者
		{0, 2, 7, 4, 6, 4},	// オーガ
		{0, 2, 6, 1, 7, 2},	// ミイラ
		{0, 1, 1, 6, 4, 8},	// デーモン
		{0, 8, 6, 7, 0, 4},	// 鉄巨人
		{0, 1, 8, 2, 10, 2},	// ウァテス
		{0, 4, 3, 0, 4, 9},	// リッチ
		{0, 2, 7, 4, 6, 0},	// 暗黒騎士
		{0, 2, 1, 1, 6, 7},	// キマイラ
		{0, 1, 4, 6, 2, 6},	// 魔竜
		{0, 1, 5, 6, 0, 4},	// 火竜
		{0, 1, 8, 0, 4, 9},	// 闇精霊
		{0, 1, 10, 2, 2, 6},	// 魔神
	};
	/** 対象（0:単体 1:全体） */
	public static final int[][] UNIT_COMMAND_ST = new int[][]{
		{0, 0, 0, 0, 1, 0},	// レオン
		{0, 0, 0, 0, 0, 1},	// カイト
		{0, 0, 0, 0, 1, 0},	// ミーナ
		{0, 0, 0, 0, 1, 1},	// リリア
		{0, 0, 0, 0, 1, 1},	// ガルド
		{0, 0, 0, 0, 0, 1},	// ジーク
		{0, 0, 1, 0, 1, 1},	// サクヤ
		{0, 0, 0, 0, 1, 0},	// エルザ
		{0, 0, 0, 0, 1, 1},	// ユウ
		{0, 0, 0, 0, 1, 0},	// ノア
		{0, 0, 0, 0, 0, 0},	// キノコ
		{0, 0, 0, 0, 0, 0},	// ネズミ
		{0, 0, 0, 0, 0, 1},	// 妖精
		{0, 0, 0, 0, 1, 0},	// ゴーレム
		{0, 0, 0, 0, 0, 0},	// オオガメ
		{0, 0, 0, 0, 0, 0},	// コウモリ
		{0, 0, 0, 1, 0, 0},	// アードン
		{0, 0, 0, 1, 0, 0},	// オオカミ
		{0, 0, 0, 0, 0, 1},	// ウィスプ
		{0, 0, 0, 0, 0, 0},	// トレント
		{0, 0, 0, 0, 0, 1},	// ハーピー
		{0, 0, 0, 0, 1, 1},	// 夢魔
		{0, 0, 0, 1, 0, 0},	// オーク
		{0, 0, 0, 0, 0, 1},	// ゴースト
		{0, 0, 1, 0, 1, 1},	// ウルファン
		{0, 0, 0, 0, 1, 0},	// リザード
		{0, 0, 0, 0, 1, 0},	// ワイバーン
		{0, 0, 0, 0, 1, 0},	// 骸骨騎士
		{0, 0, 0, 0, 0, 0},	// ガーゴイル
		{0, 1, 1, 0, 1, 0},	// 古竜
		{0, 0, 0, 0, 0, 0},	// 盗賊
		{0, 0, 0, 0, 1, 0},	// 魔術師
		{0, 0, 0, 1, 1, 0},	// 盗賊頭
		{0, 0, 0, 1, 1, 0},	// 予言者
		{0, 0, 0, 1, 0, 0},	// オーガ
		{0, 0, 0, 1, 0, 0},	// ミイラ
		{0, 0, 1, 0, 0, 0},	// デーモン
		{0, 0, 0, 0, 1, 0},	// 鉄巨人
		{0, 1, 0, 0, 0, 1},	// ウァテス
		{0, 0, 0, 0, 1, 0},	// リッチ
		{0, 0, 0, 0, 0, 1},	// 暗黒騎士
		{0, 0, 1, 0, 0, 0},	// キマイラ
		{0, 1, 1, 0, 1, 0},	// 魔竜
		{0, 1, 0, 0, 0, 0},	// 火竜
		{0, 1, 0, 0, 0, 0},	// 闇精霊
		{0, 1, 0, 0, 1, 0},	// 魔神
	};
	/** 効果の倍率（回復・蘇生・強化・弱体・状態異常） */
	public static final int[][] UNIT_COMMAND_BONUS = new int[][]{
		{0, 0, 0, 0, 4, 0},	// レオン
		{0, 0, 0, 4, 0, 0},	// カイト
		{0, 2, 0, 2, 2, 0},	// ミーナ
		{0, 0, 0, 0, 0, 0},	// リリア
		{0, 0, 2, 0, 3, 0},	// ガルド
		{0, 0, 2, 0, 1, 0},	// ジーク
		{0, 2, 3, 3, 2, 2},	// サクヤ
		{0, 0, 1, 1, 0, 1},	// エルザ
		{0, 0, 0, 4, 0, 3},	// ユウ
		{0, 0, 2, 0, 0, 0},	// ノア
		{0, 0, 0, 2, 0, 0},	// キノコ
		{0, 0, 0, 2, 3, 0},	// ネズミ
		{0, 0, 0, 1, 0, 0},	// 妖精
		{0, 0, 3, 0, 0, 0},	// ゴーレム
		{0, 0, 3, 2, 0, 0},	// オオガメ
		{0, 0, 0, 0, 2, 0},	// コウモリ
		{0, 2, 0, 0, 1, 0},	// アードン
		{0, 0, 0, 2, 0, 0},	// オオカミ
		{0, 0, 0, 1, 2, 0},	// ウィスプ
		{0, 0, 3, 2, 0, 0},	// トレント
		{0, 0, 0, 0, 2, 0},	// ハーピー
		{0, 0, 1, 0, 2, 0},	// 夢魔
		{0, 0, 0, 3, 0, 0},	// オーク
		{0, 2, 0, 1, 0, 0},	// ゴースト
		{0, 0, 3, 0, 0, 2},	// ウルファン
		{0, 0, 0, 2, 0, 0},	// リザード
		{0, 0, 2, 0, 0, 2},	// ワイバーン
		{0, 0, 2, 0, 0, 0},	// 骸骨騎士
		{0, 0, 0, 3, 2, 0},	// ガーゴイル
		{0, 0, 3, 3, 0, 0},	// 古竜
		{0, 0, 2, 0, 0, 0},	// 盗賊
		{0, 0, 0, 2, 0, 1},	// 魔術師
		{0, 0, 3, 3, 0, 0},	// 盗賊頭
		{0, 0, 1, 2, 0, 1},	// 予言者
		{0, 0, 0, 3, 0, 0},	// オーガ
		{0, 1, 2, 2, 2, 0},	// ミイラ
		{0, 0, 0, 0, 2, 0},	// デーモン
		{0, 0, 3, 2, 0, 0},	// 鉄巨人
		{0, 0, 0, 2, 0, 0},	// ウァテス
		{0, 0, 1, 2, 0, 0},	// リッチ
		{0, 0, 0, 3, 0, 0},	// 暗黒騎士
		{0, 0, 0, 3, 0, 0},	// キマイラ
		{0, 0, 3, 3, 0, 0},	// 魔竜
		{0, 0, 0, 0, 0, 2},	// 火竜
		{0, 0, 0, 2, 1, 0},	// 闇精霊
		{0, 0, 0, 2, 0, 0},	// 魔神
	};
	/** コマンド説明（キャラクターのみ） */
	public static final String[][] UNIT_COMMAND_MSG = new String[][]{
		{"通常攻撃", "防御力を威力に加える", "敵の攻撃を引き付ける", "攻撃を受けると反撃", "味方全員の防御力アップ", "敵の攻撃を回避する"},	// レオン
		{"通常攻撃", "1.5倍のダメージ", "複数の敵をランダムに攻撃", "自分の攻撃力アップ", "大きなダメージを与える", "敵全体を攻撃する"},	// カイト
		{"通常攻撃", "味方一人のHPを回復", "状態異常を回復する", "気絶した味方を復活", "味方全員のHPを回復", "味方一人のHPを全快"},	// ミーナ
		{"通常攻撃", "敵一体に炎の魔法", "氷の魔法でMPを吸収", "敵一体に強力な雷", "敵全体に炎の魔法", "敵全体に大爆発"},	// リリア
		{"通常攻撃", "精神力を威力に加える", "味方一人のHPを回復", "受けるダメージを減らす", "味方全員の最大HPアップ", "味方全員のダメージ減"},	// ガルド
		{"通常攻撃", "回避力を威力に加える", "敵一体を毒にする", "攻撃してMPを回復", "敵一体を眠らせる", "敵全体を素早く攻撃"},	// ジーク
		{"通常攻撃", "味方一人のHPを回復", "味方全員の防御力アップ", "敵一体の攻撃力ダウン", "全員のHPとMPを回復", "気絶した味方全員を復活"},	// サクヤ
		{"通常攻撃", "魔力を込めた攻撃魔法", "敵一体を麻痺させる", "敵一体を眠らせる", "敵全体に雷の魔法", "敵一体を石化させる"},	// エルザ
		{"通常攻撃", "1.5倍のダメージ", "回避力を威力に加える", "自分の命中力アップ", "敵全体に矢を放つ", "敵全体の回避力ダウン"},	// ユウ
		{"通常攻撃", "攻撃力を威力に加える", "味方一人のHPを回復", "敵一体に炎の魔法", "敵全体を攻撃する", "敵のHPを半分にする"},	// ノア
	};
	/** スキルを使えるレベル（キャラクターのみ） */
	public static final int[][] UNIT_SKILL_LEVEL = new int[][]{
		{1, 1, 1, 5, 10, 16},	// レオン
		{1, 1, 1, 6, 12, 18},	// カイト
		{1, 1, 1, 5, 11, 18},	// ミーナ
		{1, 1, 1, 6, 12, 20},	// リリア
		{1, 1, 1, 5, 10, 16},	// ガルド
		{1, 1, 1, 6, 11, 17},	// ジーク
		{1, 1, 1, 6, 12, 20},	// サクヤ
		{1, 1, 1, 6, 12, 19},	// エルザ
		{1, 1, 1, 6, 12, 18},	// ユウ
		{1, 1, 1, 6, 12, 20},	// ノア
	};
	/** スキルランクに必要な累計使用回数（★0〜★6） */
	public static final int[] SKILL_RANK = new int[]{
		0, 10, 30, 60, 100, 150, 220,
	};
	/**
	 * Indexed by skill rank: a cure always removes ailments up to this slot, higher slots only by
	 * chance.
	 */
	public static final int[] EX_RANK = new int[]{
		1, 1, 2, 2, 3, 4, 4,
	};
	/** 状態異常名（0:なし 1:毒 2:麻痺 3:睡眠 4:石化） */
	public static final String[] EX_NAME1 = new String[]{
		"", "毒", "麻痺", "睡眠", "石化",
	};
	/** ステータス名 */
	public static final String[] STATUS_NAME = new String[]{
		"HP", "MP", "HP", "MP", "攻撃力", "魔法力", "防御力", "命中力", "精神力", "回避力",
	};
	/** ステータス名（装備比較用の短い名前） */
	public static final String[] WEAPON_STATUS_NAME = new String[]{
		"H", "M", "H", "M", "攻", "魔", "防", "命", "精", "避",
	};
	/** 生まれ（ItemData.DROP_MATERIAL_ITEM の行） */
	public static final int[] UNIT_BORN = new int[]{
		2, 0, 4, 1, 5, 0, 3, 1, 4, 2,	// キャラクター
		4, 0, 3, 5, 0, 1,
		6, 0, 3, 4, 1, 1,
		0, 5, 0, 2, 2, 5,
		1, 2, 6, 6, 6, 3,
		0, 5, 1, 5, 1, 5,
		5, 0, 2, 2, 3, 5,
	};
	/** 生まれの名前 */
	public static final String[] BORN_NAME = new String[]{
		"獣", "悪魔", "竜", "精霊", "植物", "無", "人", "不死", "魔法", "古代",
	};
	/** 性別（0:共通 1:男 2:女） */
	public static final int[] UNIT_SEX = new int[]{
		1, 1, 2, 2, 1, 1, 2, 2, 0, 1,	// キャラクター
		0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0,
	};
	/** 性別の名前 */
	public static final String[] US_NAME = new String[]{
		"共通", "男", "女",
	};
	/** 画像の大きさ（0:通常 1:中 2:大） */
	public static final int[] UNIT_GRAFHIC_SIZE = new int[]{
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0,	// キャラクター
		0, 0, 0, 1, 0, 0,
		2, 0, 0, 0, 0, 1,
		0, 0, 2, 0, 0, 1,
		0, 2, 0, 0, 1, 1,
		0, 1, 0, 0, 2, 0,
		0, 0, 2, 0, 0, 2,
	};

	/**
	 * Base data per unit type: level, HP, MP, STR, INT, DEF, DEX, MND, AGI, exp. For characters
	 * these are the level-1 values and exp is 0; for monsters exp is the reward.
	 */
	private static final int[][] UNIT_STATUS = new int[][]{
		{1, 62, 10, 13, 4, 11, 10, 6, 8, 0},	// レオン
		{1, 52, 10, 16, 4, 8, 12, 5, 10, 0},	// カイト
		{1, 44, 24, 8, 8, 7, 8, 14, 8, 0},	// ミーナ
		{1, 40, 26, 6, 15, 6, 9, 10, 8, 0},	// リリア
		{1, 58, 16, 12, 6, 10, 9, 10, 7, 0},	// ガルド
		{1, 48, 12, 13, 5, 7, 14, 5, 14, 0},	// ジーク
		{1, 42, 28, 7, 10, 6, 8, 15, 10, 0},	// サクヤ
		{1, 38, 30, 5, 17, 5, 10, 12, 9, 0},	// エルザ
		{1, 46, 14, 12, 6, 7, 16, 6, 12, 0},	// ユウ
		{1, 56, 18, 14, 10, 10, 12, 10, 10, 0},	// ノア
		{1, 31, 9, 23, 18, 5, 14, 7, 6, 2},	// キノコ
		{1, 26, 9, 28, 19, 9, 18, 7, 11, 2},	// ネズミ
		{2, 31, 24, 27, 26, 10, 16, 11, 7, 2},	// 妖精
		{4, 69, 28, 37, 26, 14, 18, 10, 10, 5},	// ゴーレム
		{4, 59, 12, 37, 24, 15, 18, 12, 6, 3},	// オオガメ
		{4, 32, 12, 35, 26, 13, 22, 12, 16, 3},	// コウモリ
		{9, 304, 48, 51, 36, 22, 22, 19, 13, 16},	// アードン
		{8, 47, 16, 46, 33, 20, 22, 17, 14, 3},	// オオカミ
		{8, 42, 36, 39, 39, 20, 22, 22, 14, 3},	// ウィスプ
		{9, 76, 17, 52, 37, 27, 24, 19, 14, 4},	// トレント
		{10, 42, 18, 47, 37, 22, 28, 20, 22, 4},	// ハーピー
		{11, 98, 42, 53, 40, 25, 26, 20, 18, 8},	// 夢魔
		{12, 62, 20, 61, 42, 23, 28, 23, 21, 4},	// オーク
		{14, 54, 48, 48, 51, 27, 28, 33, 22, 4},	// ゴースト
		{16, 412, 62, 73, 56, 37, 30, 31, 23, 22},	// ウルファン
		{15, 64, 23, 65, 50, 33, 32, 27, 24, 5},	// リザード
		{16, 52, 24, 62, 50, 33, 36, 28, 30, 5},	// ワイバーン
		{18, 125, 56, 72, 56, 37, 34, 30, 27, 10},	// 骸骨騎士
		{20, 109, 28, 76, 57, 44, 36, 34, 26, 5},	// ガーゴイル
		{24, 520, 78, 92, 72, 48, 38, 44, 32, 29},	// 古竜
		{22, 79, 30, 82, 65, 43, 40, 37, 33, 6},	// 盗賊
		{24, 74, 68, 73, 78, 46, 42, 51, 36, 6},	// 魔術師
		{27, 158, 74, 91, 73, 49, 42, 42, 37, 13},	// 盗賊頭
		{30, 173, 80, 103, 83, 61, 48, 47, 42, 14},	// 予言者
		{29, 103, 37, 110, 79, 53, 48, 47, 42, 7},	// オーガ
		{34, 187, 88, 121, 96, 76, 52, 52, 47, 15},	// ミイラ
		{34, 83, 42, 110, 91, 73, 56, 54, 52, 8},	// デーモン
		{36, 163, 44, 127, 96, 86, 56, 56, 48, 8},	// 鉄巨人
		{39, 736, 108, 162, 122, 97, 56, 69, 51, 41},	// ウァテス
		{38, 101, 96, 121, 121, 89, 58, 77, 52, 8},	// リッチ
		{38, 112, 46, 143, 108, 89, 58, 59, 52, 8},	// 暗黒騎士
		{38, 125, 46, 162, 110, 82, 58, 59, 53, 8},	// キマイラ
		{42, 790, 114, 170, 130, 103, 60, 74, 56, 44},	// 魔竜
		{42, 97, 50, 144, 117, 95, 66, 65, 63, 9},	// 火竜
		{42, 109, 104, 128, 131, 95, 62, 84, 58, 9},	// 闇精霊
		{46, 844, 122, 215, 157, 119, 66, 81, 61, 48},	// 魔神
	};
	/** レベルアップの成長値（HP、MP、攻撃力、魔法力、防御力、命中力、精神力、回避力） */
	private static final int[][] UNIT_GROWTH = new int[][]{
		{8, 1, 2, 0, 2, 1, 1, 1},	// レオン
		{6, 1, 3, 0, 1, 2, 1, 1},	// カイト
		{5, 3, 1, 1, 1, 1, 3, 1},	// ミーナ
		{4, 3, 1, 3, 1, 1, 2, 1},	// リリア
		{7, 2, 2, 1, 2, 1, 2, 1},	// ガルド
		{5, 1, 2, 0, 1, 2, 1, 2},	// ジーク
		{4, 3, 1, 2, 1, 1, 3, 1},	// サクヤ
		{4, 3, 1, 3, 1, 1, 2, 1},	// エルザ
		{5, 1, 2, 1, 1, 3, 1, 2},	// ユウ
		{6, 2, 2, 2, 2, 2, 2, 1},	// ノア
	};
	/** 初期装備（武器、防具、指輪、護符） */
	private static final int[][] UNIT_EQUIP = new int[][]{
		{0, 75, 111, 126},	// レオン
		{15, 75, 111, 126},	// カイト
		{30, 90, 111, 127},	// ミーナ
		{45, 90, 111, 127},	// リリア
		{0, 75, 111, 126},	// ガルド
		{15, 75, 111, 126},	// ジーク
		{30, 90, 111, 127},	// サクヤ
		{45, 90, 111, 127},	// エルザ
		{60, 75, 111, 126},	// ユウ
		{0, 75, 111, 126},	// ノア
	};
	/** モンスターの装備（モンスター武器、モンスター装備） */
	private static final int[] MONSTER_EQUIP = new int[]{
		74, 104, 104, 104,
	};
	/** コマンドの消費MP */
	private static final int[][] COMMAND_MP = new int[][]{
		{0, 3, 2, 4, 8, 6},	// レオン
		{0, 3, 5, 4, 8, 12},	// カイト
		{0, 4, 4, 10, 12, 16},	// ミーナ
		{0, 4, 8, 10, 12, 22},	// リリア
		{0, 3, 5, 3, 10, 8},	// ガルド
		{0, 3, 4, 0, 6, 14},	// ジーク
		{0, 4, 6, 5, 14, 24},	// サクヤ
		{0, 4, 5, 6, 16, 12},	// エルザ
		{0, 3, 4, 4, 10, 10},	// ユウ
		{0, 3, 4, 4, 10, 20},	// ノア
		{0, 3, 4, 3, 5, 5},	// キノコ
		{0, 2, 4, 3, 3, 5},	// ネズミ
		{0, 4, 6, 5, 6, 10},	// 妖精
		{0, 3, 4, 5, 10, 5},	// ゴーレム
		{0, 3, 4, 5, 4, 6},	// オオガメ
		{0, 4, 4, 2, 3, 4},	// コウモリ
		{0, 4, 5, 8, 6, 4},	// アードン
		{0, 3, 4, 6, 5, 2},	// オオカミ
		{0, 4, 6, 5, 4, 10},	// ウィスプ
		{0, 3, 4, 5, 5, 4},	// トレント
		{0, 4, 4, 6, 3, 8},	// ハーピー
		{0, 4, 6, 6, 8, 10},	// 夢魔
		{0, 3, 5, 6, 6, 5},	// オーク
		{0, 4, 6, 5, 6, 12},	// ゴースト
		{0, 3, 6, 5, 8, 8},	// ウルファン
		{0, 3, 5, 4, 10, 4},	// リザード
		{0, 4, 4, 4, 8, 3},	// ワイバーン
		{0, 3, 4, 3, 10, 5},	// 骸骨騎士
		{0, 3, 8, 4, 5, 4},	// ガーゴイル
		{0, 10, 8, 6, 20, 8},	// 古竜
		{0, 2, 4, 4, 4, 6},	// 盗賊
		{0, 4, 10, 5, 10, 6},	// 魔術師
		{0, 4, 4, 6, 10, 5},	// 盗賊頭
		{0, 10, 6, 12, 16, 12},	// 予言者
		{0, 3, 5, 6, 6, 5},	// オーガ
		{0, 5, 4, 8, 5, 3},	// ミイラ
		{0, 2, 10, 4, 3, 4},	// デーモン
		{0, 3, 4, 5, 8, 5},	// 鉄巨人
		{0, 10, 4, 6, 12, 20},	// ウァテス
		{0, 6, 6, 5, 12, 10},	// リッチ
		{0, 3, 5, 4, 6, 10},	// 暗黒騎士
		{0, 3, 10, 4, 6, 5},	// キマイラ
		{0, 10, 8, 6, 20, 8},	// 魔竜
		{0, 10, 4, 4, 4, 3},	// 火竜
		{0, 10, 4, 5, 12, 10},	// 闇精霊
		{0, 10, 12, 6, 20, 8},	// 魔神
	};

	// 乱数
	private static Random rand = new Random();

	// ユニット
	private int _unitType = 0;		// ユニット種別
	/**
	 * Set by init and saved with the unit.
	 */
	private int _battleType = 0;	// 1:キャラ 2:モンスター
	private int _orderNo = 0;		// 並び順
	private int _posion = 0;		// 0:前衛 1:後衛
	// 成長
	private int _level = 1;			// レベル
	private int _exp = 0;			// 経験値（モンスターは獲得経験値）
	private int _tp = 0;			// テクニックポイント
	/**
	 * One counter per skill index 0..5; getSkillRank turns it into a rank through SKILL_RANK.
	 */
	private int[] _skillUseCount = new int[SKILL_MAX];	// スキル使用回数
	private int _materialUseCount = 0;	// 素材強化の回数
	/**
	 * Indexed by status, like STATUS_NAME; randomStatus fills entries 2..9.
	 */
	private int[] _materialPower = new int[10];	// 素材強化の値
	// ステータス（装備とバッファーを含まない）
	private int _hp = 0;
	/**
	 * Current MP; setMP keeps it within 0..getMPMaxInBuf, as setHP does for _hp.
	 */
	private int _mp = 0;
	/**
	 * These are base maxima only. Equipment adds _weaponBuf[2] and [3], and buffs add _buf[2] and
	 * [3].
	 */
	private int _hpMax = 0;
	private int _mpMax = 0;
	private int _str = 0;	// 攻撃力
	private int _int = 0;	// 魔法力
	private int _def = 0;	// 防御力
	private int _dex = 0;	// 命中力
	private int _mnd = 0;	// 精神力
	private int _agi = 0;	// 回避力
	// 装備
	private int[] _weaponData = new int[4];	// 武器、防具、指輪、護符
	/**
	 * Indexed by status 0..9. initWeaponBuf rebuilds it from the item numbers in _weaponData, and
	 * it is never saved.
	 */
	private int[] _weaponBuf = new int[10];	// 装備によるステータス
	// コマンド
	private int[] _cmd = new int[4];
	/**
	 * _cmd holds up to four commands, each a skill index; after init, slot 0 is the normal attack.
	 */
	private int _cmdCount = 0;
	/**
	 * Two combos of up to three commands each; their lengths are in _comboListCount.
	 */
	private int[][] _comboList = new int[2][3];
	private int[] _comboListCount = new int[2];
	private int _comboCount = 0;
	private int[] _support = new int[2];
	private int _supportCount = 0;
	// 選択コマンド
	private int[] _sCmd = new int[4];
	private int _sCmdCount = 0;
	private int _sCmdCombo = 0;
	// バッファー
	private int[] _buf = new int[10];
	/**
	 * Buff value and remaining turns per status. A turn count of 0 is never counted down, so such
	 * a buff stays until resetBuf.
	 */
	private int[] _bufTurn = new int[10];
	// 状態異常
	private int[] _exData = new int[5];
	/**
	 * Ailment value and remaining turns per slot; judgeEx clears a slot when either of them is 0
	 * or less.
	 */
	private int[] _exTurn = new int[5];
	// 防御
	private int _deffence = 0;
	private int _counter = 0;
	// 演出（-1:なし）
	private int _stPm = -1;
	private int _stPmP = -1;
	private int _exPm = -1;
	private int _exPmP = -1;
	private int _counterPm = -1;
	private int _counterPmP = -1;
	private int _counterUnit = -1;
	private int _skillPm = -1;
	// アニメーション
	private int _animeNo = 0;
	private int _motionNo = 1;
	private int _clipType = 1;
	// 座標
	private int _battleX = 0;
	private int _battleY = 0;
	private int _battleRX = 0;
	private int _battleRY = 0;

	/**
	 * The fields hold placeholder values until init or setUnitInfoStr runs.
	 */
	public UnitInfo() {
	}

	/** ユニットの作成 */
	public void init(int unitType, int orderNo, int battleType, int posion) {
		_unitType = unitType;
		_orderNo = orderNo;
		_battleType = battleType;
		_posion = posion;

		// ステータス
		int[] st = UNIT_STATUS[unitType];
		// UNIT_STATUS row layout: level, HP, MP, STR, INT, DEF, DEX, MND, AGI, exp.
		_level = st[0];
		_hpMax = st[1];
		_mpMax = st[2];
		_str = st[3];
		_int = st[4];
		_def = st[5];
		_dex = st[6];
		_mnd = st[7];
		_agi = st[8];
		_exp = st[9];

		// 装備（キャラクターは初期装備、モンスターは能力のない装備）
		int[] equip = MONSTER_EQUIP;
		// Types 0..9 have their own starting equipment; every monster type uses MONSTER_EQUIP.
		if (unitType < UNIT_EQUIP.length) {
			equip = UNIT_EQUIP[unitType];
		}
		// The values are copied, so setWeaponData changes only this unit and never the shared
		// tables.
		for (int i = 0; i < _weaponData.length; i++) {
			_weaponData[i] = equip[i];
		}
		// This must run before HP and MP are set, because full HP and MP include the equipment's
		// HP and MP.
		initWeaponBuf();
		_hp = getHPMaxInWeaponBuf();
		_mp = getMPMaxInWeaponBuf();

		// コマンド（0番は通常攻撃、使えるスキルを4つまで）
		_cmd[0] = 0;
		_cmdCount = 1;
		// Monster types have no UNIT_SKILL_LEVEL row, so they keep only the normal attack.
		if (unitType < UNIT_SKILL_LEVEL.length) {
			// Skills are taken in index order until _cmd is full, so at most three join the
			// attack. A character starts at level 1 and gets skills 1 and 2, giving _cmd {0, 1, 2,
			// 0} with count 3.
			for (int i = 1; i < SKILL_MAX && _cmdCount < _cmd.length; i++) {
				if (UNIT_SKILL_LEVEL[unitType][i] <= _level) {
					_cmd[_cmdCount] = i;
					_cmdCount++;
				}
			}
		}
	}

	/** セーブ用の文字列を取得 */
	public String getUnitInfoStr() {
		// Integers joined by "," with a trailing ",", as QuestData does. Battle state is not
		// saved. The order here must match setUnitInfoStr.
		String str = "";
		// The order is: 4 identity values, 5 progress values, 8 stats, 4 equipment items, the
		// command count and 4 commands, the combo count, 2 combos each with a length and 3
		// commands, the support count and 2 supports, 6 skill counts, and the material count with
		// 10 material values. That is 55 values.
		str += _unitType + "," + _battleType + "," + _orderNo + "," + _posion + ",";
		str += _level + "," + _exp + "," + _hp + "," + _mp + "," + _tp + ",";
		str += _hpMax + "," + _mpMax + "," + _str + "," + _int + "," + _def + "," + _dex + "," + _mnd + "," + _agi + ",";
		for (int i = 0; i < _weaponData.length; i++) {
			str += _weaponData[i] + ",";
		}
		str += _cmdCount + ",";
		// All four slots are written whatever _cmdCount is, which keeps the layout a fixed length.
		for (int i = 0; i < _cmd.length; i++) {
			str += _cmd[i] + ",";
		}
		str += _comboCount + ",";
		for (int c = 0; c < _comboList.length; c++) {
			str += _comboListCount[c] + ",";
			for (int i = 0; i < _comboList[c].length; i++) {
				str += _comboList[c][i] + ",";
			}
		}
		str += _supportCount + ",";
		for (int i = 0; i < _support.length; i++) {
			str += _support[i] + ",";
		}
		for (int i = 0; i < _skillUseCount.length; i++) {
			str += _skillUseCount[i] + ",";
		}
		str += _materialUseCount + ",";
		for (int i = 0; i < _materialPower.length; i++) {
			str += _materialPower[i] + ",";
		}
		return str;
	}
	/** セーブ用の文字列を設定 */
	public void setUnitInfoStr(String str) {
		// Reads the values in the order getUnitInfoStr writes them. A short or malformed string
		// stops at the first bad entry, and the rest keep their defaults. weaponBuf is rebuilt
		// by initWeaponBuf, which the loader calls next.
		String[] temp1 = str.split(",");
		// n moves on by one per value. Reading past the end throws and is caught like a parse
		// error, and the values already read are kept.
		int n = 0;
		try{
			_unitType = Integer.parseInt(temp1[n++]);
			_battleType = Integer.parseInt(temp1[n++]);
			_orderNo = Integer.parseInt(temp1[n++]);
			_posion = Integer.parseInt(temp1[n++]);
			_level = Integer.parseInt(temp1[n++]);
			_exp = Integer.parseInt(temp1[n++]);
			_hp = Integer.parseInt(temp1[n++]);
			_mp = Integer.parseInt(temp1[n++]);
			_tp = Integer.parseInt(temp1[n++]);
			_hpMax = Integer.parseInt(temp1[n++]);
			_mpMax = Integer.parseInt(temp1[n++]);
			_str = Integer.parseInt(temp1[n++]);
			_int = Integer.parseInt(temp1[n++]);
			_def = Integer.parseInt(temp1[n++]);
			_dex = Integer.parseInt(temp1[n++]);
			_mnd = Integer.parseInt(temp1[n++]);
			_agi = Integer.parseInt(temp1[n++]);
			for (int i = 0; i < _weaponData.length; i++) {
				_weaponData[i] = Integer.parseInt(temp1[n++]);
			}
			_cmdCount = Integer.parseInt(temp1[n++]);
			for (int i = 0; i < _cmd.length; i++) {
				_cmd[i] = Integer.parseInt(temp1[n++]);
			}
			_comboCount = Integer.parseInt(temp1[n++]);
			for (int c = 0; c < _comboList.length; c++) {
				_comboListCount[c] = Integer.parseInt(temp1[n++]);
				for (int i = 0; i < _comboList[c].length; i++) {
					_comboList[c][i] = Integer.parseInt(temp1[n++]);
				}
			}
			_supportCount = Integer.parseInt(temp1[n++]);
			for (int i = 0; i < _support.length; i++) {
				_support[i] = Integer.parseInt(temp1[n++]);
			}
			for (int i = 0; i < _skillUseCount.length; i++) {
				_skillUseCount[i] = Integer.parseInt(temp1[n++]);
			}
			_materialUseCount = Integer.parseInt(temp1[n++]);
			for (int i = 0; i < _materialPower.length; i++) {
				_materialPower[i] = Integer.parseInt(temp1[n++]);
			}
		} catch(Exception e) {}
	}

	/** 装備によるステータスを計算 */
	public void initWeaponBuf() {
		// Per item, each status takes the first of the item's three slots that names it, as
		// UnitData.getWeaponBuf does for the equipment preview.
		for (int i = 0; i < _weaponBuf.length; i++) {
			// The buffer is cleared first because the loop below only adds to it.
			_weaponBuf[i] = 0;
		}
		for (int j = 0; j < _weaponData.length; j++) {
			// The item number indexes ItemData's WEAPON_STATUS tables.
			int no = _weaponData[j];
			for (int i = 0; i < _weaponBuf.length; i++) {
				if (i == ItemData.WEAPON_STATUS_TYPE1[no]) {
					_weaponBuf[i] += ItemData.WEAPON_STATUS1[no];
				} else if (i == ItemData.WEAPON_STATUS_TYPE2[no]) {
					_weaponBuf[i] += ItemData.WEAPON_STATUS2[no];
				} else if (i == ItemData.WEAPON_STATUS_TYPE3[no]) {
					_weaponBuf[i] += ItemData.WEAPON_STATUS3[no];
				}
			}
		}
	}

	/** モンスターのステータスにばらつきを付ける */
	public void randomStatusMonster() {
		// Each value gains 0 to 10 percent; the monster then starts at full HP and MP.
		_hpMax += rand.nextInt(_hpMax / 10 + 1);
		// Each bound is a tenth of the value plus one, so HP max 304 draws from 0..30, and a stat
		// below 10 gets bound 1 and gains nothing. The +1 also keeps nextInt's bound above 0. MP
		// max is not varied.
		_str += rand.nextInt(_str / 10 + 1);
		_int += rand.nextInt(_int / 10 + 1);
		_def += rand.nextInt(_def / 10 + 1);
		_dex += rand.nextInt(_dex / 10 + 1);
		_mnd += rand.nextInt(_mnd / 10 + 1);
		_agi += rand.nextInt(_agi / 10 + 1);
		// Full HP and MP here include equipment and any buffs already set.
		_hp = getHPMaxInBuf();
		_mp = getMPMaxInBuf();
	}

	/** 素材による強化 */
	public void randomStatus(int status) {
		// status 2..9: HP and MP gain 5 to 15, the other stats 1 to 3. The gain is kept in the
		// base value and recorded in _materialPower for display.
		int val = rand.nextInt(3) + 1;
		// val is 1..3, and for HP and MP it is multiplied by 5, giving 5, 10 or 15.
		if (status == 2) {
			val *= 5;
			_hpMax += val;
		} else if (status == 3) {
			val *= 5;
			_mpMax += val;
		} else if (status == 4) {
			_str += val;
		} else if (status == 5) {
			_int += val;
		} else if (status == 6) {
			_def += val;
		} else if (status == 7) {
			_dex += val;
		} else if (status == 8) {
			_mnd += val;
		} else if (status == 9) {
			_agi += val;
		}
		// status must be 0..9 to index _materialPower.
		_materialPower[status] += val;
		_materialUseCount++;
	}

	/** 経験値を加算 */
	public void plusExp(int exp) {
		// This only adds exp; levelCheck and levelUpStatus must be called for the level and stats
		// to follow.
		_exp += exp;
	}
	/** レベルアップチェック */
	public void levelCheck() {
		// The unit is level L while exp is below EXP_TABLE[L]; several levels can be gained at
		// once.
		while (_level < LEVEL_MAX && _exp >= PlayerData.EXP_TABLE[_level]) {
			// With exp 35 at level 1, it passes EXP_TABLE[1] = 10 and EXP_TABLE[2] = 30, then
			// stops at EXP_TABLE[3] = 60, so the level becomes 3.
			_level++;
		}
	}
	/** レベルアップによるステータス上昇 */
	public void levelUpStatus(int oldLevel, int newLevel) {
		// Adds the growth of each level gained to the maxima and stats; current HP and MP stay.
		int[] up = UNIT_GROWTH[_unitType];
		// Each level from oldLevel to newLevel - 1 adds one growth row: unit type 0 going from
		// level 1 to 3 gains 16 max HP and 4 STR. Only types 0..9 have a UNIT_GROWTH row.
		for (int i = oldLevel; i < newLevel; i++) {
			_hpMax += up[0];
			_mpMax += up[1];
			_str += up[2];
			_int += up[3];
			_def += up[4];
			_dex += up[5];
			_mnd += up[6];
			_agi += up[7];
		}
	}

	/** HPを設定（0〜最大値） */
	public void setHP(int hp) {
		_hp = hp;
		// The upper bound includes equipment and buffs; a negative result is then raised to 0.
		if (_hp > getHPMaxInBuf()) {
			_hp = getHPMaxInBuf();
		}
		if (_hp < 0) {
			_hp = 0;
		}
	}
	/** MPを設定（0〜最大値） */
	public void setMP(int mp) {
		_mp = mp;
		if (_mp > getMPMaxInBuf()) {
			_mp = getMPMaxInBuf();
		}
		if (_mp < 0) {
			_mp = 0;
		}
	}
	/** ダメージ */
	public void minusHp(int damage) {
		setHP(_hp - damage);
	}
	/** MP消費 */
	public void minusMp(int mp) {
		setMP(_mp - mp);
	}
	/** HP・MPを全快 */
	public void resetHPMP() {
		// Full HP and MP use the maxima with equipment but without buffs.
		_hp = getHPMaxInWeaponBuf();
		_mp = getMPMaxInWeaponBuf();
	}
	/** HP・MPを最大値に合わせる */
	public void updateHPMP() {
		// Call this after a maximum changes, such as when a buff ends, to bring current HP and MP
		// back within range.
		setHP(_hp);
		setMP(_mp);
	}
	/** テクニックポイントを加算 */
	public void plusTP(int tp) {
		_tp += tp;
		// This method never lets TP exceed 300.
		if (_tp > TP_MAX) {
			_tp = TP_MAX;
		}
	}

	/** バッファーを設定 */
	public void setBuf(int status, int buf, int turn) {
		// status indexes the ten-entry buff arrays. Any earlier buff on that status is replaced,
		// not added to.
		_buf[status] = buf;
		_bufTurn[status] = turn;
	}
	/** バッファーのターン経過 */
	public void updateBuf() {
		for (int i = 0; i < _buf.length; i++) {
			if (_bufTurn[i] > 0) {
				_bufTurn[i]--;
				// The value is cleared on the turn the count reaches 0.
				if (_bufTurn[i] <= 0) {
					_buf[i] = 0;
				}
			}
		}
	}
	/** バッファーをリセット */
	public void resetBuf() {
		for (int i = 0; i < _buf.length; i++) {
			_buf[i] = 0;
			_bufTurn[i] = 0;
		}
	}

	/** 状態異常を整理（値かターンが0なら両方0） */
	public void judgeEx() {
		for (int i = 0; i < _exData.length; i++) {
			// Both are cleared together, so a slot never keeps a value with no turns, or turns
			// with no value.
			if (_exData[i] <= 0 || _exTurn[i] <= 0) {
				_exData[i] = 0;
				_exTurn[i] = 0;
			}
		}
	}
	/** 状態異常のターン経過 */
	public void updateEx() {
		for (int i = 0; i < _exData.length; i++) {
			if (_exTurn[i] > 0) {
				_exTurn[i]--;
				// The ailment value is cleared on the turn its count reaches 0.
				if (_exTurn[i] <= 0) {
					_exData[i] = 0;
				}
			}
		}
	}
	/** 状態異常をリセット */
	public void resetEx() {
		for (int i = 0; i < _exData.length; i++) {
			resetExData(i);
		}
	}
	/** 状態異常を一つリセット */
	public void resetExData(int idx) {
		_exData[idx] = 0;
		_exTurn[idx] = 0;
	}

	/** スキル使用回数を加算 */
	public void plusSkillUseCount(int idx, int count) {
		_skillUseCount[idx] += count;
	}
	/** スキルランクを指定のランクまで上げる */
	public void levelUpSkillUseCount(int idx, int rank) {
		// This only raises the count, so a skill already past that rank keeps its higher count.
		// Rank 3 sets the count to at least 60.
		if (_skillUseCount[idx] < SKILL_RANK[rank]) {
			_skillUseCount[idx] = SKILL_RANK[rank];
		}
	}
	/** スキルランクを取得（0〜6） */
	public int getSkillRank(int idx) {
		int rank = 0;
		// SKILL_RANK is ascending, so the highest rank reached wins: 75 uses gives rank 3.
		for (int r = 1; r < SKILL_RANK.length; r++) {
			if (_skillUseCount[idx] >= SKILL_RANK[r]) {
				rank = r;
			}
		}
		return rank;
	}
	/** コマンドの消費MPを取得 */
	public int getCommandMp(int cmd) {
		// cmd is the skill index 0..5, as held in _cmd, and is used as the column.
		return COMMAND_MP[_unitType][cmd];
	}

	/** ユニット種別を取得 */
	public int getUnitType() {
		return _unitType;
	}
	/** 1:キャラ 2:モンスター */
	public int getBattleType() {
		return _battleType;
	}
	/** 名前を取得 */
	public String getName() {
		return UNIT_NAME[_unitType];
	}
	public int getOrderNo() {
		return _orderNo;
	}
	public void setOrderNo(int orderNo) {
		_orderNo = orderNo;
	}
	public int getPosion() {
		return _posion;
	}
	public void setPosion(int posion) {
		_posion = posion;
	}
	public int getBattleX() {
		return _battleX;
	}
	public void setBattleX(int battleX) {
		_battleX = battleX;
	}
	public int getBattleY() {
		return _battleY;
	}
	public void setBattleY(int battleY) {
		_battleY = battleY;
	}
	public int getBattleRX() {
		return _battleRX;
	}
	public void setBattleRX(int battleRX) {
		_battleRX = battleRX;
	}
	public int getBattleRY() {
		return _battleRY;
	}
	public void setBattleRY(int battleRY) {
		_battleRY = battleRY;
	}

	/** レベルを取得 */
	public int getLevel() {
		return _level;
	}
	/** 経験値を取得 */
	public int getExp() {
		return _exp;
	}
	public int getHP() {
		return _hp;
	}
	public int getMP() {
		return _mp;
	}
	/** 最大HP（装備とバッファーを含まない） */
	public int getHPMax() {
		return _hpMax;
	}
	/** 最大MP（装備とバッファーを含まない） */
	public int getMPMax() {
		return _mpMax;
	}
	/** 武器バッファーを含む最大HP */
	public int getHPMaxInWeaponBuf() {
		// In the status tables, index 2 is max HP and index 3 is max MP.
		return _hpMax + _weaponBuf[2];
	}
	/** 武器バッファーを含む最大MP */
	public int getMPMaxInWeaponBuf() {
		return _mpMax + _weaponBuf[3];
	}
	/** 武器とバッファーを含む最大HP */
	public int getHPMaxInBuf() {
		// Battle buffs to max HP are added on top of the equipment bonus.
		return getHPMaxInWeaponBuf() + _buf[2];
	}
	/** 武器とバッファーを含む最大MP */
	public int getMPMaxInBuf() {
		return getMPMaxInWeaponBuf() + _buf[3];
	}
	public int getTP() {
		return _tp;
	}
	public void setTP(int tp) {
		_tp = tp;
	}
	/** 攻撃力 */
	public int getStStr() {
		return _str;
	}
	/** 魔法力 */
	public int getStInt() {
		return _int;
	}
	/** 防御力 */
	public int getStDef() {
		return _def;
	}
	/** 命中力 */
	public int getStDex() {
		return _dex;
	}
	/** 精神力 */
	public int getStMnd() {
		return _mnd;
	}
	/** 回避力 */
	public int getStAgi() {
		return _agi;
	}

	/** 装備を取得（0:武器 1:防具 2:指輪 3:護符） */
	public int getWeaponData(int idx) {
		return _weaponData[idx];
	}
	/** 装備を設定 */
	public void setWeaponData(int idx, int weaponNo) {
		_weaponData[idx] = weaponNo;
	}
	/** 装備名を取得 */
	public String getWeaponName(int idx) {
		// The equipment number indexes WEAPON_NAME directly.
		return ItemData.WEAPON_NAME[_weaponData[idx]];
	}
	/** 装備によるステータスを取得 */
	public int getWeaponBuf(int status) {
		return _weaponBuf[status];
	}
	/** バッファーを取得 */
	public int getBuf(int status) {
		return _buf[status];
	}

	public int getExData(int idx) {
		return _exData[idx];
	}
	public void setExData(int idx, int ex) {
		_exData[idx] = ex;
	}
	public int getExTurn(int idx) {
		return _exTurn[idx];
	}
	public void setExTurn(int idx, int turn) {
		_exTurn[idx] = turn;
	}

	/** コマンド */
	public int getCmd(int idx) {
		return _cmd[idx];
	}
	public void setCmd(int idx, int cmd) {
		_cmd[idx] = cmd;
	}
	public int getCmdCount() {
		return _cmdCount;
	}
	public void setCmdCount(int count) {
		_cmdCount = count;
	}
	/** コンボ */
	public int getComboCount() {
		return _comboCount;
	}
	public void setComboCount(int count) {
		_comboCount = count;
	}
	public int getComboListCount(int comboNo) {
		return _comboListCount[comboNo];
	}
	public void setComboListCount(int comboNo, int count) {
		_comboListCount[comboNo] = count;
	}
	public int getComboList(int comboNo, int idx) {
		return _comboList[comboNo][idx];
	}
	public void setComboList(int comboNo, int idx, int cmd) {
		_comboList[comboNo][idx] = cmd;
	}
	/** サポート */
	public int getSupportCount() {
		return _supportCount;
	}
	public void setSupportCount(int count) {
		_supportCount = count;
	}
	public int getSupport(int idx) {
		return _support[idx];
	}
	public void setSupport(int idx, int cmd) {
		_support[idx] = cmd;
	}
	/** スキル（スキル番号がそのままコマンド番号） */
	public int getSkillCount() {
		return SKILL_MAX;
	}
	public int getSkill(int idx) {
		// Skill numbers equal command numbers, so the index is returned unchanged.
		return idx;
	}
	public int getSkillUseCount(int idx) {
		return _skillUseCount[idx];
	}

	/** 選択コマンド */
	public int getSCmd(int idx) {
		return _sCmd[idx];
	}
	public void setSCmd(int idx, int cmd) {
		_sCmd[idx] = cmd;
	}
	public int getSCmdCount() {
		return _sCmdCount;
	}
	public void setSCmdCount(int count) {
		_sCmdCount = count;
	}
	/** 1:コンボ */
	public int getSCmdCombo() {
		return _sCmdCombo;
	}
	public void setSCmdCombo(int combo) {
		_sCmdCombo = combo;
	}

	/** 防御（0:なし 1,2:軽減 4:回避） */
	public int getDeffence() {
		return _deffence;
	}
	public void setDeffence(int deffence) {
		_deffence = deffence;
	}
	/** カウンター（3:あり） */
	public int getCounter() {
		return _counter;
	}
	public void setCounter(int counter) {
		_counter = counter;
	}

	/** 演出用ステータス（11:レベルアップ） */
	public int getStPm() {
		return _stPm;
	}
	public void setStPm(int stPm) {
		_stPm = stPm;
	}
	public int getStPmP() {
		return _stPmP;
	}
	public void setStPmP(int stPmP) {
		_stPmP = stPmP;
	}
	/** 演出用状態異常 */
	public int getExPm() {
		return _exPm;
	}
	public void setExPm(int exPm) {
		_exPm = exPm;
	}
	public int getExPmP() {
		return _exPmP;
	}
	public void setExPmP(int exPmP) {
		_exPmP = exPmP;
	}
	/** 演出用カウンター */
	public int getCounterPm() {
		return _counterPm;
	}
	public void setCounterPm(int counterPm) {
		_counterPm = counterPm;
	}
	public int getCounterPmP() {
		return _counterPmP;
	}
	public void setCounterPmP(int counterPmP) {
		_counterPmP = counterPmP;
	}
	public int getCounterUnit() {
		return _counterUnit;
	}
	public void setCounterUnit(int counterUnit) {
		_counterUnit = counterUnit;
	}
	/** 演出用スキル（0:コマンド名を表示） */
	public int getSkillPm() {
		return _skillPm;
	}
	public void setSkillPm(int skillPm) {
		_skillPm = skillPm;
	}

	/** アニメーション（0:停止 1:攻撃 2:魔法 3:被弾） */
	public int getAnimeNo() {
		return _animeNo;
	}
	public void setAnimeNo(int animeNo) {
		_animeNo = animeNo;
	}
	public int getMotionNo() {
		return _motionNo;
	}
	public void setMotionNo(int motionNo) {
		_motionNo = motionNo;
	}
	/** 描画パターン（21:気絶） */
	public int getClipType() {
		return _clipType;
	}
	public void setClipType(int clipType) {
		_clipType = clipType;
	}

	/** 素材強化の回数 */
	public int getMaterialUseCount() {
		return _materialUseCount;
	}
	/** 素材強化の値 */
	public int getMaterialPower(int status) {
		return _materialPower[status];
	}
}
