/*
 * Holds story text for stages 1..60 as static tables filled once in the static initializer. Each
 * stage's opening and ending is a "#"-joined list of scenes, with a scene count, a BGM number and
 * a background flag beside it. Endings go through ending(), which derives the count from the text,
 * while the single opening sets its count by hand. join and town build the repeated reward lines,
 * and STAGE_STORY_COUNT marks the reached stages that have a stage-select line.
 */
package jp.co.welvorix.pandoram;

import java.util.Arrays;

/**
 * ステージのストーリーデータ（添字はステージ番号 1～60、0は未使用）
 * A scene is "speaker,line1,line2,line3" (empty speaker = leading ","), scenes are joined by "#".
 * No stage uses guests, so the scenes carry no "@" flags.
 */
public class StoryData {

	/**
	 * 61 entries so stage numbers index the arrays directly; index 0 is unused.
	 */
	private static final int STAGE_MAX = 61;

	/** オープニングのシーン数 */
	public static final int[] STAGE_OPENING = new int[STAGE_MAX];
	public static final String[] STAGE_OPENING_MSG = new String[STAGE_MAX];
	public static final int[] STAGE_OPENING_BGM = new int[STAGE_MAX];
	/** ステージのBGMに切り替えるシーン（1から、0:切り替えなし） */
	public static final int[] STAGE_OPENING_BGM_START = new int[STAGE_MAX];
	/** 1:背景を表示しない */
	public static final int[] STAGE_OPENING_BG = new int[STAGE_MAX];

	/** エンディングのシーン数 */
	public static final int[] STAGE_ENDING = new int[STAGE_MAX];
	public static final String[] STAGE_ENDING_MSG = new String[STAGE_MAX];
	public static final int[] STAGE_ENDING_BGM = new int[STAGE_MAX];
	public static final int[] STAGE_ENDING_BGM_START = new int[STAGE_MAX];
	public static final int[] STAGE_ENDING_BG = new int[STAGE_MAX];

	/** ゲストの数と画像番号（0～45:ユニット 70～74:ゲスト） */
	public static final int[] STAGE_GUEST_COUNT = new int[STAGE_MAX];
	/**
	 * Every row is a zero-length array, so each stage has no guest images.
	 */
	public static final int[][] STAGE_GUEST_DATA = new int[STAGE_MAX][0];

	/** ステージ選択のストーリー数（添字は到達ステージ 1～61） */
	public static final int[] STAGE_STORY_COUNT = new int[STAGE_MAX + 1];
	/** ステージ選択のストーリー文（1行） */
	public static final String[] STAGE_STORY_MSG = new String[]{
		"控えのメンバーと入れ替えができます",		// 0
		"",											// 1
		"新しいエリアで冒険ができます",				// 2
		"お店で新しい品物が買えるようになりました",	// 3
		"コンボが使えるようになりました",			// 4
		"新しいコンボが使えるようになりました",		// 5
		"補助コマンドが使えるようになりました",		// 6
		"メンバー画面でコンボを編集できます",		// 7
	};

	static {
		// Stages with no story get "" rather than null, and BGM 10 unless set.
		Arrays.fill(STAGE_OPENING_MSG, "");
		Arrays.fill(STAGE_ENDING_MSG, "");
		Arrays.fill(STAGE_OPENING_BGM, 10);
		Arrays.fill(STAGE_ENDING_BGM, 10);

		// オープニング
		STAGE_OPENING[1] = 2;
		STAGE_OPENING_MSG[1] = ",街の外に魔物が現れるようになった。,人々は不安な日々を送っている。"
			+ "#街の長,どうか街を守ってくだされ！,まずはお店で準備をするとよいじゃろう。";

		// エンディング（MainView.saveGameで得られるもの）
		ending(1, "," + join(2) + ",シルバー200を手に入れた！");
		ending(2, "," + join(3) + ",シルバー200を手に入れた！");
		ending(4, ",コンボが使えるようになった！");
		ending(6, ",HPとMPが全回復した！,シルバー300を手に入れた！");
		ending(9, ",新しいコンボが使えるようになった！,HPとMPが全回復した！");
		ending(10, "," + town(2) + ",シルバー500を手に入れた！,HPとMPが全回復した！");
		ending(13, "," + join(4) + ",HPとMPが全回復した！");
		ending(16, "," + join(5) + ",HPとMPが全回復した！");
		ending(20, "," + town(3) + ",シルバー500を手に入れた！,HPとMPが全回復した！");
		ending(25, "," + join(6) + ",HPとMPが全回復した！");
		ending(30, "," + town(4) + ",シルバー500を手に入れた！,HPとMPが全回復した！");
		ending(35, "," + join(7) + ",HPとMPが全回復した！");
		ending(40, "," + town(5) + ",補助コマンドが使えるようになった！,シルバー1000を得てHPとMPも全回復した！");
		ending(45, "," + town(6) + ",シルバー1000を手に入れた！,HPとMPが全回復した！");
		ending(50, "," + join(8) + "," + town(7) + ",シルバー1500を得てHPとMPも全回復した！");
		ending(55, "," + town(8) + ",シルバー1500を手に入れた！,HPとMPが全回復した！");
		// The last stage names a speaker and has two scenes: the speech, then the closing line.
		ending(60, "街の長,魔物はすべて退治された。,街に平和が戻ったのじゃ！,本当にありがとう。"
			+ "#,こうして冒険は幕を閉じた…。");

		// ステージ選択のストーリー（StageSelectView.getStoryDataにあるステージ）
		int[] story = {2, 3, 4, 5, 7, 10, 11, 14, 15, 17, 21, 22, 24, 25, 28, 31, 36, 41, 42, 46, 51, 56};
		// Each listed stage gets one stage-select line; all others keep 0. The array has 62
		// entries, so reached stage 61 is a valid index.
		for (int i = 0; i < story.length; i++) {
			STAGE_STORY_COUNT[story[i]] = 1;
		}
	}

	private static void ending(int stageNo, String msg) {
		// Scene count comes from the text: "a#b" gives 2, and text without "#" gives 1.
		STAGE_ENDING[stageNo] = msg.split("#").length;
		STAGE_ENDING_MSG[stageNo] = msg;
	}
	private static String join(int unitType) {
		// unitType indexes UnitInfo.UNIT_NAME; 0..9 are the characters.
		return UnitInfo.UNIT_NAME[unitType] + "が仲間になった！";
	}
	private static String town(int level) {
		return "お店のレベルが" + level + "になった！";
	}
}
