/*
 * Runs one stage of battle play as a state machine held in _action, moving through opening story
 * scenes, a per-turn command choice (auto, manual or item), stepwise battle, round changes with a
 * cut-in, stage-clear rewards, result pages and ending scenes. update is called once per frame
 * with the key and touch position. It advances the state and returns an INIT_* code, or a top menu
 * number, for the caller. draw renders whatever the same fields describe between g.lock and
 * g.unlock. initStage must run before either one, because it builds the quest flag arrays and the
 * first round's monsters. Layout constants are in a base unit that draw uses directly, while the
 * touch tests scale them by _gsize / 2.
 */
package jp.co.welvorix.pandoram;

import android.content.res.Resources;

public class GameView {

	/**
	 * Return codes of update. INIT_NORMAL is the fall-through value when no branch returned
	 * earlier. The others tell the caller which reset, music cue or screen change the last state
	 * step needs.
	 */
	public static final int						INIT_NORMAL		= 0;
	/** リセット タイトルに戻る */
	public static final int						INIT_RETURN_TITLE = 1;
	/** リセット キーを再設定 */
	public static final int						INIT_KEY_RESET	= 2;
	/** 初期化: イベント */
	public static final int						INIT_EVENT		= 3;
	/** 初期化: オープニング開始 */
	public static final int						INIT_OPENING	= 4;
	/** 初期化: 戦闘 */
	public static final int						INIT_BATTLE		= 5;
	/** 初期化: ボス戦 */
	public static final int						INIT_BOSS_BATTLE = 6;
	/** 初期化: ステージクリア */
	public static final int						INIT_STAGE_CLEAR = 7;
	/** 初期化: ゲームオーバー */
	public static final int						INIT_GAME_OVER	= 8;
	/** 初期化: エンディング */
	public static final int						INIT_ENDING		= 9;
	/** 初期化: 次のステージ */
	public static final int						INIT_NEXT_STAGE	= 10;
	/** 初期化: 最終ステージのエンディング後 */
	public static final int						INIT_FIN		= 11;
	
	public static final int						CHAR_ST_WIDTH	= 57;
	public static final int						CHAR_ST_HEIGHT	= 24;
	public static final int						CHAR_ST_MAX		= 6;
	/**
	 * (6 / 3) - 1 evaluates to 1.
	 */
	public static final int						CHAR_ST_R		= (CHAR_ST_MAX / 3) - 1;
	public static final int						CHAR_ST_B		= 1;
	public static final int						ITEM_WIDTH		= 120;
	public static final int						ITEM_HEIGHT		= 90;
		
	/** デフォルトコマンド: 進行 */
	public static final int						DEFAULT_COMMAND_PROG = 0;
	/** デフォルトコマンド: サポート */
	public static final int						DEFAULT_COMMAND_SUPPORT = 1;
	/** サポートコマンド数 */
	public static final int						SUPPORT_COMMAND_MAX = 4;
	/** 進行コマンド 0:自動 */
	public static final int						PROG_COMMAND_AUTO	= 0;
	/** 進行コマンド 1:命令 */
	public static final int						PROG_COMMAND_MANUAL	= 1;
	/** 進行コマンド 2:道具 */
	public static final int						PROG_COMMAND_ITEM	= 2;
	/** 進行コマンド数 */
	public static final int						PROG_COMMAND_MAX	= 3;
	
	/** キーアクション：オープニング開始 */
	private static final int					ACTION_OPENING		= 0;
	/** キーアクション：イベント */
	private static final int					ACTION_OPENING_EVENT = 1;
	/**
	 * Values stored in _action; each update call runs the branch for the current value.
	 * ACTION_START resets commands, increments the turn counter and refreshes the usable item
	 * list, then switches to ACTION_PROG_WAIT, which is handled on the next call.
	 */
	private static final int					ACTION_START		= 2;
	/**
	 * Waits for a touch on the progress command row (auto, manual, item), tested by
	 * touchDefaultCommand.
	 */
	private static final int					ACTION_PROG_WAIT	= 3;
	/**
	 * Collects one command per character slot, advancing _commandType 0..3, then starts the
	 * battle.
	 */
	private static final int					ACTION_COMMAND_WAIT	= 4;
	/**
	 * Waits for an item button touch; ACTION_ITEM_USE then waits for a target status panel.
	 */
	private static final int					ACTION_ITEM_WAIT	= 5;
	private static final int					ACTION_ITEM_USE		= 6;
	/**
	 * Item effect display that lasts until _itemFrame exceeds ITEM_FRAME_MAX, then returns to
	 * ACTION_PROG_WAIT.
	 */
	private static final int					ACTION_ITEM_USE_SUBMIT = 7;
	/**
	 * Steps the battle flow through unitData until the unit cursor reaches 9 or the battle ends.
	 */
	private static final int					ACTION_BATTLE		= 8;
	/**
	 * Between rounds: loads the next round's monsters, or moves to stage clear after the last
	 * round, and waits FRAME_INTARVAL frames.
	 */
	private static final int					ACTION_NEXT_BATTLE	= 9;
	/**
	 * Handled in one update call: computes all rewards through updateStageClear and moves to
	 * ACTION_RESULT.
	 */
	private static final int					ACTION_STAGE_CLEAR	= 10;
	private static final int					ACTION_RESULT		= 11;
	private static final int					ACTION_GAME_OVER	= 12;
	private static final int					ACTION_ENDING		= 13;
	/** キーアクション：エンディングイベント */
	private static final int					ACTION_ENDING_EVENT	= 14;
	
	/**
	 * Values of _commandType; 0..3 are the character slots that ACTION_COMMAND_WAIT walks through,
	 * and COMMAND_TYPE_SUPPORT is set when the auto command is chosen.
	 */
	private static final int					COMMAND_TYPE_CHAR1	= 0;
	private static final int					COMMAND_TYPE_CHAR2	= 1;
	private static final int					COMMAND_TYPE_CHAR3	= 2;
	private static final int					COMMAND_TYPE_CHAR4	= 3;
	private static final int					COMMAND_TYPE_SUPPORT = 4;
	private static final int					COMMAND_MAX			= 4;
	
	public static final int						ITEM_B				= 1;
	public static final int						ITEM_R				= 1;
	/**
	 * _itemFrame starts at 0 and is incremented after the check, so the check first passes at 21,
	 * on the 22nd update call in ACTION_ITEM_USE_SUBMIT.
	 */
	private static final int					ITEM_FRAME_MAX		= 20;
	
	private static final int					QUEST_WIDTH			= 114;
	private static final int					QUEST_HEIGHT		= 24;
	private static final int					QUEST_R				= 1;
	private static final int					OFF_QUEST_X			= 3;
	private static final int					OFF_QUEST_Y			= 51;
	private static final int					QUEST_NAME_WIDTH	= 110;
	private static final int					QUEST_NAME_HEIGHT	= 6;
	private static final int					OFF_QUEST_NAME_X	= 6;
	/**
	 * 51 + 6 + 1 = 58, the quest type line of the first panel on result page 1.
	 */
	private static final int					OFF_QUEST_NAME_Y	= OFF_QUEST_Y + QUEST_NAME_HEIGHT + 1;
	private static final int					OFF_QUEST_MSG_X		= 6;
	/**
	 * 58 + 6 + 6 = 70, the line that names the quest target.
	 */
	private static final int					OFF_QUEST_MSG_Y		= OFF_QUEST_NAME_Y + QUEST_NAME_HEIGHT + 6;
	private static final int					OFF_QUEST_NUM_X		= 63;
	private static final int					OFF_QUEST_NUM_Y		= 64;
	private static final int					OFF_QUEST_RESULT_X	= 63;
	private static final int					OFF_QUEST_RESULT_Y	= OFF_QUEST_NAME_Y;
	public static final int						OFF_QUEST_ITEM_X	= 63;
	public static final int						OFF_QUEST_ITEM_Y	= 34;
	/**
	 * Vertical step between quest panels on result page 1; panel k is drawn at OFF_QUEST_Y + k *
	 * 27, so the second panel starts at 78.
	 */
	private static final int					SPAN_QUEST_Y		= (QUEST_HEIGHT + 3);
	
	/**
	 * Item use window drawn in ACTION_ITEM_USE and ACTION_ITEM_USE_SUBMIT; the name and message
	 * lines sit inside it at y 97 and 112.
	 */
	public static final int						OFF_ITEM_X			= 0;
	public static final int						OFF_ITEM_Y			= 90;
	private static final int					ITEM_NAME_WIDTH		= 116;
	private static final int					ITEM_NAME_HEIGHT	= 6;
	private static final int					ITEM_MSG_WIDTH		= 58;
	private static final int					ITEM_MSG_HEIGHT		= 6;
	private static final int					OFF_ITEM_NAME_X		= 3;
	private static final int					OFF_ITEM_NAME_Y		= 97;
	private static final int					OFF_ITEM_MSG_X		= 3;
	private static final int					OFF_ITEM_MSG_Y		= 112;
	
	private static final int					LABEL_R				= 1;
	
	/**
	 * Result window box: from (1, 24) to (119, 174) in the base unit.
	 */
	private static final int					OFF_RESULT_X		= 1;
	private static final int					OFF_RESULT_Y		= 24;
	private static final int					RESULT_WIDTH		= 118;
	private static final int					RESULT_HEIGHT		= 150;
	private static final int					RESULT_R			= 1;
	public static final int						OFF_RESULT_LABEL_X	= 6;
	public static final int						OFF_RESULT_LABEL_Y	= 34;
	public static final int						OFF_RESULT_EXP_X	= OFF_RESULT_LABEL_X;
	public static final int						OFF_RESULT_EXP_Y	= 43;
	/**
	 * 6 + 57 = 63, the right column of the result window.
	 */
	public static final int						OFF_RESULT_GOLD_X	= OFF_RESULT_LABEL_X + 57;
	public static final int						OFF_RESULT_GOLD_Y	= OFF_RESULT_EXP_Y;
	public static final int						OFF_RESULT_CLOSE_X	= 49;
	public static final int						OFF_RESULT_CLOSE_Y	= 112;
	public static final int						OFF_RESULT_AUTOSAVE_X	= 6;
	public static final int						OFF_RESULT_AUTOSAVE_Y	= 159;
	public static final int						OFF_RESULT_AUTOREST_X	= OFF_RESULT_AUTOSAVE_X + 57;
	public static final int						OFF_RESULT_AUTOREST_Y	= OFF_RESULT_AUTOSAVE_Y;
	public static final int						OFF_RESULT_AUTOALCEMY_X	= OFF_RESULT_AUTOSAVE_X;
	public static final int						OFF_RESULT_AUTOALCEMY_Y	= OFF_RESULT_AUTOSAVE_Y + 8;
	/**
	 * Paired by index: position i is (OFF_RESULT_STATUS_X[i], OFF_RESULT_STATUS_Y[i]), so entry 2
	 * is at (63, 48).
	 */
	public static final int[]					OFF_RESULT_STATUS_X	= {
			9, 9, 63, 63, 63, 63, 63, 63, 9		};
	public static final int[]					OFF_RESULT_STATUS_Y	= {
			48, 56, 48, 56, 66, 75, 84, 93, 66	};
	
	/**
	 * Round and turn counters are drawn on the command screen at y 94, with OFF_TURN_COUNT_X used
	 * for the turn label.
	 */
	private static final int					BATTLE_CHAR_POWER_W = 24;
	private static final int					BATTLE_CHAR_POWER_H = 4;
	private static final int					OFF_BATTLE_CHAR_POWER_X = 70;
	private static final int					OFF_BATTLE_CHAR_POWER_Y = 94;
	private static final int					OFF_TURN_COUNT_X		= 100;
	private static final int					OFF_TURN_COUNT_Y		= OFF_BATTLE_CHAR_POWER_Y;
	private static final int					TURN_COUNT_W			= 19;
	private static final int					TURN_COUNT_H			= 4;
	private static final int					OFF_GAME_STATUS_X	= 3;
	private static final int					OFF_GAME_STATUS_Y	= 28;
	public static final int						OFF_GAME_LOG_X		= 3;
	public static final int						OFF_GAME_LOG_Y		= 176;
	private static final int					OFF_SEEN_STATUS_X	= 82;
	private static final int					OFF_SEEN_STATUS_Y	= OFF_GAME_LOG_Y - 37; // 139
	
	/**
	 * Index 1 is the label that draw shows on the in-battle return button.
	 */
	public static final String[]				RETURN_NAME			= {
			"TOP", "戻る"				};
	private static final int					RETURN_WIDTH		= 18;
	private static final int					RETURN_HEIGHT		= 7;
	private static final int					RETURN_R			= 1;
	private static final int					OFF_RETURN_NAME_X	= 103;
	private static final int					OFF_RETURN_NAME_Y	= 30;
	/**
	 * Shared by draw and touchReturnBattle, so the drawn button and its hit box stay aligned as
	 * long as both read these constants.
	 */
	private static final int					OFF_RETURN_BATTLE_X	= 100;
	private static final int					OFF_RETURN_BATTLE_Y	= 25;
	
	/**
	 * Status panel positions indexed by character slot; touchItemUse indexes them with character
	 * indexes from 0 to getCharCount() - 1.
	 */
	public static final int[]					OFF_ST_X			= {
			2, 2, 62, 62						};
	public static final int[]					OFF_ST_Y			= {
			117, 144, 117, 144					};
	private static final int					OFF_MSG_X			= 7;
	/**
	 * 117 - 21 = 96; besides placing the story window, it is the top of every command button row
	 * in the touch tests.
	 */
	private static final int					OFF_MSG_Y			= OFF_ST_Y[2] - 21;
	private static final int					MSG_WIDTH			= 105;
	private static final int					MSG_HEIGHT			= 36;	// 6*6
	
	private static final int					MSG_NAME_WIDTH		= 60;
	private static final int					MSG_NAME_HEIGHT		= 8;
	private static final int					MSG_NAME_R			= 1;
	private static final int					MSG_SQ_WIDTH		= 4;
	private static final int					MSG_SQ_HEIGHT		= MSG_SQ_WIDTH;
	/**
	 * Speaker name at (15, 89) and the first story line at (10, 105), both relative to the story
	 * window at (7, 96).
	 */
	private static final int					OFF_MSG_NAME_X		= OFF_MSG_X + 8;
	private static final int					OFF_MSG_NAME_Y		= OFF_MSG_Y - 7;
	private static final int					OFF_MSG_STORY_X		= OFF_MSG_X + 3;
	private static final int					OFF_MSG_STORY_Y		= OFF_MSG_Y + 9;
	private static final int					SPAN_MSG_Y			= 9;
	
	private static final int					RESULT_PRESENT_W	= 54;
	private static final int					RESULT_PRESENT_H	= 6;
	
	/**
	 * Return codes of isAlcemy, which autoAlcemy uses to craft, buy materials or stop.
	 */
	private static final int					ALCEMY_OK			= 1;
	private static final int					ALCEMY_STOCK_OVER	= 2;
	private static final int					ALCEMY_EMPTY_MATERIAL = 3;
	
	/**
	 * Length in update calls of the round cut-in; doubled, it is also the cycle of _resultFrame.
	 */
	private static final int					FRAME_INTARVAL		= 20;
	
	/**
	 * Labels indexed by the PROG_COMMAND_* values; touchDefaultCommand only tests the first
	 * PROG_COMMAND_MAX (3) buttons.
	 */
	public static final String[]				PROG_COMMAND		= {
			"自動", "命令", "道具", "逃走"			};
	public static final String[]				SUPPORT_COMMAND		= {
			"未使用", "アイテム1", "アイテム2", "アイテム3"	};
	
	/**
	 * Input of the current update call, read by the touch* helpers instead of being passed as
	 * parameters.
	 */
	private int									_touchX				= 0;
	private int									_touchY				= 0;
	private int									_key				= 0;
	/** キーアクション */
	private int									_action				= 0;
	/**
	 * Character slot whose command is being chosen; above COMMAND_TYPE_CHAR4 the manual choice is
	 * complete.
	 */
	private int									_commandType		= 0;
	/**
	 * Screen scale; touch rectangles are the base-unit coordinates times _gsize / 2, so with
	 * _gsize 4 a base x of 100 becomes pixel 200.
	 */
	private int									_gsize				= 0;
	/**
	 * Cursor into the battle flow handed to unitData.updateBattle: the unit number advances when
	 * it returns 1 and the combo step when it returns 2.
	 */
	private int									_battleUnitNo		= 0;
	private int									_battleComboNo		= 0;
	/**
	 * Furthest stage reached; below 4 only the first default command button accepts touches, and
	 * story plays only when _stageNo equals it.
	 */
	private int									_maxStageNo			= 1;
	private int									_stageNo			= 1;
	/** エリア番号 */
	private int									_areaNo				= 1;
	/** 戦闘ターン */
	private int									_turnCount			= 1;
	/** ラウンド数 */
	private int									_battleNo			= 1;
	/** ラウンド合計数 */
	private int									_battleCount		= 2;
	/** 戦闘演出用 */
	private int									_cutInFrame			= 0;
	/**
	 * Read from unitData in initStage and nextStage respectively.
	 */
	private int									_battleCharPower	= 0;
	private int									_battleMonsterPower	= 0;
	/**
	 * Index of the last accepted progress command.
	 */
	private int									_cmdProg			= 0;
	private int									_cmdSupport			= 0;
	/**
	 * Scene counter shared by opening and ending; reset to 0 when the result pages end.
	 */
	private int									_movieCount			= 0;
	/** オープニングセリフの数 */
	private int									_openingCount		= 0;
	/** エンディングセリフの数 */
	private int									_endingCount		= 0;
	/**
	 * Scene strings from StoryData split on '#'; assigned only on the furthest stage, so they can
	 * stay null and updateMovie checks for that.
	 */
	private String[]							_openingMsg;
	private String[]							_endingMsg;
	/**
	 * Fields of the current scene: index 0 is the speaker name and 1..3 are story lines.
	 * updateMovie fills it and updateChat copies it into _logMsg.
	 */
	private String[]							_storyMsg			= {
			"", "", "", ""					};
	/**
	 * Text draw prints in the story window; updateChat fills it gradually from _storyMsg.
	 */
	private String[]							_logMsg				= {
			"", "", "", ""					};
	/** リザルトのページ */
	private int									_resultPage			= 0;
	/** リザルトの最大ページ */
	private int									_resultPageMax		= 1;
	/**
	 * Cycles 0..41 in ACTION_RESULT; the QUEST CLEAR text is drawn only while it is 1..19, which
	 * makes it blink.
	 */
	private int									_resultFrame		= 0;
	/** 経験値 */
	private int									_stageExp			= 0;
	/** ゴールド */
	private int									_stageGold			= 0;
	/** クエスト経験値 */
	private int									_questExp			= 0;
	/** クエストゴールド */
	private int									_questGold			= 0;
	/** プレゼント名 */
	private String								_presentName		= "";
	/** イベントフラグ */
	private String								_eventFlg			= "";
	/** ゲスト数 */
	private int									_guestCount			= 0;
	/** イベント処理用 */
	private int									_eventFrame			= 0;
	/** 矢印演出用 */
	private int									_naviFrame			= 0;
	private int									_init				= 0;
	private String								_debugFlg			= "";
	/** クエスト報酬用：更新前のフラグ */
	private int[]								_bQuestFlg;
	/** クエスト報酬用：更新後のフラグ */
	private int[]								_aQuestFlg;
	/** クエストクリア数 */
	private int									_questClearCount	= 0;
	/**
	 * Parallel lists rebuilt by updateGameUseItem: entry k holds the item number and stock of the
	 * k-th usable battle item. Only the first _itemCmdCount entries are valid.
	 */
	private int[]								_gameUseItemData	= new int[ItemData.ITEM_GAME_MAX];
	private int[]								_gameUseItemCount	= new int[ItemData.ITEM_GAME_MAX];
	/**
	 * Set only when both _maxStageNo and _stageNo are 4, and cleared after the first accepted item
	 * use.
	 */
	private boolean								_isItemTutorial		= false;
	/** リザルト用：自動休憩の設定 */
	private int									_isRest				= 0;
	/** リザルト用：自動合成の設定 */
	private int									_isAlcemy			= 0;
	/** オープニングBGM */
	private int									_openingBgmNo		= 0;
	/** エンディングBGM */
	private int									_endingBgmNo		= 0;
	/** 残り使えるアイテム */
	private int									_itemUse			= 0;
	/**
	 * Item chosen in ACTION_ITEM_WAIT; set to -1 on entering that state until touchItem picks one.
	 */
	private int									_selectItemNo		= 0;
	/** 使用可能アイテム数 */
	private int									_itemCmdCount		= 0;
	/**
	 * Counts update calls in ACTION_ITEM_USE_SUBMIT and is passed to drawUnitStatus for the effect
	 * display.
	 */
	private int									_itemFrame			= 0;
	/** アイテム使用対象 0:なし 1:単体 2:全体 */
	private int									_itemUseType		= 0;
	/**
	 * Target slot of a single-target item, used by drawUnitStatus.
	 */
	private int									_selectItemUnitNo	= 0;
	
	/**
	 * gsize is the multiplier used by every touch test; it is not changed after construction.
	 */
	public GameView(int gsize) {
		_gsize = gsize;
	}
	
	public void initStage(Resources r, int areaNo, int stageNo, int maxStageNo,
			UnitData unitData, QuestData questData, SoundData soundData) {
		// Resets per-stage state; _areaNo is assigned before setQuestFlg reads it.
		_action = ACTION_OPENING;
		_init = 1;
		_battleNo = 1;
		_naviFrame = 0;
		_resultPage = 0;
		_resultPageMax = 1;
		_areaNo = areaNo;
		_commandType = COMMAND_TYPE_CHAR1;
		_battleUnitNo = 0;
		_stageExp = 0;
		_stageGold = 0;
		_questExp = 0;
		_questGold = 0;
		_presentName = "";
		// Starts at 0 because ACTION_START increments it, so the first turn shows Turn.1.
		_turnCount = 0;
		_resultFrame = 0;
		// One item use per turn: decremented after an item is applied, then set back to 1 when a
		// manual battle starts or all units have acted.
		_itemUse = 1;
		_itemCmdCount = 0;
		_isRest = 0;
		_isAlcemy = 0;
		// Default music number, kept when the stage has no story.
		_openingBgmNo = 10;
		_endingBgmNo = 10;
		
		unitData.initChar();
		unitData.endAction();
		_battleCharPower = unitData.getBattleCharPower();
		// Number of rounds in this stage; the last one may become a boss round in
		// ACTION_NEXT_BATTLE.
		_battleCount = StageData.STAGE_MAX_COUNT[stageNo];
		
		setQuestFlg(questData);
		// Creates round 1's monsters with _battleNo 1 and assigns _stageNo, which the BGM lookups
		// below index with.
		nextStage(r, stageNo, unitData);
		_movieCount = 0;
		_openingCount = 0;
		_endingCount = 0;
		_maxStageNo = maxStageNo;
		// Story scenes and guests load only on the furthest stage. Replaying an earlier stage
		// leaves _openingCount and _endingCount at 0, so update goes straight to battle and skips
		// the ending.
		if (stageNo == maxStageNo) {
			unitData.readyGuest();
			unitData.initGuest(r, stageNo);
			_debugFlg = "0000";
			_openingCount = StoryData.STAGE_OPENING[stageNo];
			if (_openingCount > 0) {
				// Each '#'-separated element is one scene, and updateMovie indexes it by
				// _movieCount.
				_openingMsg = StoryData.STAGE_OPENING_MSG[stageNo].split("#");
			}
			_endingCount = StoryData.STAGE_ENDING[stageNo];
			if (_endingCount > 0) {
				_endingMsg = StoryData.STAGE_ENDING_MSG[stageNo].split("#");
			}
			// Indexes with _stageNo as set inside nextStage rather than with the parameter; the
			// two differ only when stageNo was below 1.
			_openingBgmNo = StoryData.STAGE_OPENING_BGM[_stageNo];
			_endingBgmNo = StoryData.STAGE_ENDING_BGM[_stageNo];
		}
		
		_isItemTutorial = false;
		// The item tutorial flag is on only for stage 4 while it is also the furthest stage.
		if (_maxStageNo == 4 && _stageNo == 4) {
			_isItemTutorial = true;
		}
	}
	
	/**
	 * 次の戦闘を設定
	 * 
	 * @param stageNo
	 */
	public void nextStage(Resources r, int stageNo, UnitData unitData) {
		// Creates monsters for the current _battleNo. Call it after incrementing _battleNo to load
		// the next round.
		unitData.initMonster();
		unitData.createMonster(r, stageNo, _battleNo);
		_battleMonsterPower = unitData.getBattleMonsterPower();
		_stageNo = stageNo;
		// Only the stored stage number is clamped; createMonster already received the raw value,
		// so 0 is passed as 0 but stored as 1.
		if (_stageNo < 1) {
			_stageNo = 1;
		}
	}
	
	/**
	 * エリア内のクエストのクリア状態を記録する
	 */
	private void setQuestFlg(QuestData questData) {
		
		// AREA_START_QUEST_NO holds cumulative starts, so area a owns quest numbers
		// AREA_START_QUEST_NO[a - 1] up to, but not including, AREA_START_QUEST_NO[a]; _areaNo
		// must be at least 1.
		final int startQuestNo = QuestData.AREA_START_QUEST_NO[_areaNo - 1];
		final int n = QuestData.AREA_START_QUEST_NO[_areaNo]
				- QuestData.AREA_START_QUEST_NO[_areaNo - 1];
		// Snapshot of the area's quest flags at stage start. _aQuestFlg is filled later by
		// updateQuestData, and the two are compared to find quests that changed during the stage.
		_bQuestFlg = new int[n];
		_aQuestFlg = new int[n];
		int questNo = startQuestNo;
		for (int i = 0; i < n; i++) {
			_bQuestFlg[i] = questData.getQuestFlg(questNo);
			questNo++;
		}
		_questClearCount = 0;
	}
	
	/**
	 * タッチ処理
	 * 
	 * @param key
	 * @param touchX
	 * @param touchY
	 * @param unitData
	 * @param playerData
	 * @return 初期化タイプ (INIT_*) またはメニュー番号
	 */
	public int update(Resources r, int key, int touchX, int touchY,
			UnitData unitData, QuestData questData, PlayerData playerData,
			TownData townData, SoundData soundData, ImageData imageData) {
		// Keeps the input for the touch* helpers called further down in this update.
		_key = key;
		_touchX = touchX;
		_touchY = touchY;
		
		// ナビ矢印演出用
		_naviFrame++;
		// Wraps the counter so draw's modulo-20 blink keeps working over a long session.
		if (_naviFrame > 10000) {
			_naviFrame = 0;
		}
		
		// ------------------------- 共通のみ
		int topMenuNo = 0;
		// Touches on the shared top menu take priority: a menu number above MainView.INIT_MENU is
		// returned at once and the stage state is left untouched.
		if (_key == MainView.KEY_ENTER) {
			topMenuNo = MainView.touchMenu(_gsize, _touchX, _touchY);
			if (topMenuNo > MainView.INIT_MENU) {
				return topMenuNo;
			}
		}
		// ------------------------- /共通のみ
		
		// ------------------------- キー入力処理
		// オープニング
		if (_action == ACTION_OPENING) {
			if (_movieCount >= _openingCount) {
				_action = ACTION_START;
				return GameView.INIT_BATTLE;
			} else if (updateMovie(unitData, questData)) {
				_movieCount++;
				if (_movieCount > _openingCount) {
					_action = ACTION_START;
					return GameView.INIT_BATTLE;
				}
				_eventFrame = 0;
				_action = ACTION_OPENING_EVENT;
				// Returns INIT_OPENING when the scene number equals STAGE_OPENING_BGM_START, and
				// INIT_EVENT for scene 1 when music starts later. Other scenes return
				// INIT_KEY_RESET.
				if (_movieCount == 1 && StoryData.STAGE_OPENING_BGM_START[_stageNo] != 1) {
					return GameView.INIT_EVENT;
				}
				if (_movieCount == StoryData.STAGE_OPENING_BGM_START[_stageNo]) {
					return GameView.INIT_OPENING;
				}
				return GameView.INIT_KEY_RESET;
			}
		}
		
		// イベント開始
		if (_action == ACTION_OPENING_EVENT) {
			// イベント
			updateChat(soundData);
			
			// ------------------------- キー入力処理
			if (_key == MainView.KEY_ENTER) {
				// MSG表示中はstop
				if (_eventFrame > 11) {
					// With _eventFrame above 11 all text is visible, so Enter advances the scene.
					// An earlier Enter only jumps to frame 12 to show the full text, and a second
					// Enter is needed.
					if (_movieCount >= _openingCount) {
						_action = ACTION_START;
						return GameView.INIT_BATTLE;
					}
					_action = ACTION_OPENING;
				} else {
					_eventFrame = 12;
				}
				return INIT_KEY_RESET;
			}
			// ------------------------- /キー入力処理
			_eventFrame++;
		}
		
		// 通常モード
		if (_action == ACTION_START) {
			
			// Start of a turn: clears the previous commands and rebuilds the usable item list,
			// because items may have been used up.
			unitData.resetCommand();
			_commandType = COMMAND_TYPE_CHAR1;
			_turnCount++;
			updateGameUseItem(playerData);
			_action = ACTION_PROG_WAIT;
			
		} else if (_action == ACTION_PROG_WAIT) {
			
			// ------------------------- キー入力処理
			if (_key == MainView.KEY_ENTER) {
				
				// A touch that misses, or hits the item button with no uses left, keeps the state;
				// monster commands are chosen for every accepted choice.
				if (touchDefaultCommand(DEFAULT_COMMAND_PROG)) {
					
					if (_cmdProg == PROG_COMMAND_AUTO) {
						// Auto: character commands and support actions are set automatically and
						// the battle starts from the first unit.
						_battleUnitNo = 0;
						_battleComboNo = 0;
						unitData.updateCharAutoCommand();
						unitData.updateCharAutoSupport(_turnCount);
						unitData.setBattleStep(0);
						_commandType = COMMAND_TYPE_SUPPORT;
						_action = ACTION_BATTLE;
					} else if (_cmdProg == PROG_COMMAND_MANUAL) {
						_action = ACTION_COMMAND_WAIT;
					} else if (_cmdProg == PROG_COMMAND_ITEM) {
						// Item: resets the selection so the item row waits for a new touch.
						_selectItemNo = -1;
						_itemUseType = 0;
						_selectItemUnitNo = 0;
						_action = ACTION_ITEM_WAIT;
					}
					unitData.updateMonsterAutoCommand(_stageNo, _turnCount);
				}
				return INIT_KEY_RESET;
			}
			// ------------------------- /キー入力処理
			
		} else if (_action == ACTION_ITEM_WAIT) {
			
			// ------------------------- キー入力処理
			if (_key == MainView.KEY_ENTER) {
				
				// 戻るボタン
				touchReturnBattle();
				
				// アイテムselect
				if (touchItem(playerData)) {
					_action = ACTION_ITEM_USE;
				}
				return INIT_KEY_RESET;
			}
			// ------------------------- /キー入力処理
			
		} else if (_action == ACTION_ITEM_USE) {
			// ------------------------- キー入力処理
			if (_key == MainView.KEY_ENTER) {
				
				// The target choice can also be cancelled, and the return button sends the player
				// back to the start of the turn.
				touchReturnBattle();
				if (touchItemUse(playerData, unitData, townData, soundData)) {
					// Rebuilds the item list at once so the used item's stock is current when the
					// row is drawn again.
					updateGameUseItem(playerData);
					_itemFrame = 0;
					_action = ACTION_ITEM_USE_SUBMIT;
				}
				return INIT_KEY_RESET;
			}
			// ------------------------- /キー入力処理
			
		} else if (_action == ACTION_ITEM_USE_SUBMIT) {
			
			// On exit the use count drops, so touchDefaultCommand refuses the item button until
			// _itemUse is reset.
			if (_itemFrame > ITEM_FRAME_MAX) {
				_itemUse--;
				_itemUseType = 0;
				_selectItemUnitNo = 0;
				_action = ACTION_PROG_WAIT;
			}
			// ------------------------- キー入力処理
			if (_key == MainView.KEY_ENTER) {
				return INIT_KEY_RESET;
			}
			// ------------------------- /キー入力処理
			_itemFrame++;
			
		} else if (_action == ACTION_COMMAND_WAIT) {
			
			// 選択できないキャラはスキップ
			if (!isPlayable(_commandType, unitData)) {
				_commandType++;
				if (_commandType > COMMAND_TYPE_CHAR4) {
					_battleUnitNo = 0;
					_battleComboNo = 0;
					unitData.setBattleStep(0);
					_action = ACTION_BATTLE;
					return INIT_KEY_RESET;
				}
			}
			
			// ------------------------- キー入力処理
			if (_key == MainView.KEY_ENTER) {

				// 戻るボタン
				touchReturnBattle();
				
				// キャラ選択した
				if (touchCommand(_commandType, unitData)) {
					// サポートコマンド更新
					unitData.updateSupportCommand(_commandType, _turnCount);
					
					_commandType++;
					// All four slots done; the battle starts with the unit cursor at 0 and the
					// item use restored.
					if (_commandType > COMMAND_TYPE_CHAR4) {
						// バトル開始
						_battleUnitNo = 0;
						_battleComboNo = 0;
						_itemUse = 1;
						unitData.setBattleStep(0);
						_action = ACTION_BATTLE;
					}
				}
				return INIT_KEY_RESET;
			}
			// ------------------------- /キー入力処理
			
		} else if (_action == ACTION_BATTLE) {
			
			// updateBattle returns false when the battle is over: either game over, which returns
			// here, or a win, where _action was already set to ACTION_NEXT_BATTLE.
			if (_battleUnitNo < 9) {
				if ( !updateBattle(unitData, questData, soundData, imageData)) {
					unitData.updateTurnCount();
					// Resetting the cut-in counter lets ACTION_NEXT_BATTLE run its round setup on
					// its first call.
					_cutInFrame = 0;
					if (_action == ACTION_GAME_OVER) {
						return INIT_GAME_OVER;
					}
				}
			} else {
				// 全ユニット行動終了
				unitData.updateTurnCount();
				_itemUse = 1;
				_action = ACTION_START;
			}
			// ------------------------- キー入力処理
			if (_key == MainView.KEY_ENTER) {
				return INIT_KEY_RESET;
			}
			// ------------------------- /キー入力処理
			
		} else if (_action == ACTION_NEXT_BATTLE) {
			
			// With _battleCount 2: after round 1 _battleNo becomes 2, the final round, which may
			// trigger the boss return; after round 2, 2 >= 2 leads to stage clear.
			if (_cutInFrame == 0) {
				if (_battleNo >= _battleCount) {
					_action = ACTION_STAGE_CLEAR;
				} else {
					_battleNo++;
					nextStage(r, _stageNo, unitData);
					if (_battleNo == _battleCount) {
						// ボス戦にする
						if (StageData.STAGE_TYPE[_stageNo] == StageData.STAGE_TYPE_BOSS_BATTLE) {
							// Bumped before returning, since the increment at the end of this
							// branch is skipped on this call.
							_cutInFrame++;
							return INIT_BOSS_BATTLE;
						}
					}
				}
			} else if (_cutInFrame >= FRAME_INTARVAL) {
				_action = ACTION_START;
			}
			// 戦闘後のカットイン
			_cutInFrame++;
			
		} else if (_action == ACTION_STAGE_CLEAR) {
			// ---------------------------------------------------------------------- ステージクリア処理.
			updateStageClear(unitData, questData, playerData, townData);
			_resultPage = 0;
			_action = ACTION_RESULT;
			return INIT_STAGE_CLEAR;
		} else if (_action == ACTION_RESULT) {
			
			// Counts 0..41 and wraps for the blinking QUEST CLEAR label.
			if (_resultFrame > FRAME_INTARVAL * 2) {
				_resultFrame = 0;
			} else {
				_resultFrame++;
			}
			if (_key == MainView.KEY_ENTER) {
				// Each Enter turns a page; _resultPageMax gains a second page in updateStageClear
				// when a quest was cleared. After the last page the ending runs if the stage has
				// one, otherwise the caller gets INIT_NEXT_STAGE.
				_resultPage++;
				if (_resultPage >= _resultPageMax) {
					_movieCount = 0;
					if (_movieCount >= _endingCount) {
						// エンディングなし:次のステージへ
						return INIT_NEXT_STAGE;
					}
					_action = ACTION_ENDING;
					return INIT_KEY_RESET;
				}
				return INIT_KEY_RESET;
			}
			
		} else if (_action == ACTION_GAME_OVER) {
			// ゲームオーバー
			if (_key == MainView.KEY_ENTER) {
				// Any Enter on the game over screen sends the caller back to the title.
				updateGameOver();
				return INIT_RETURN_TITLE;
			}
		} else if (_action == ACTION_ENDING) {
			
			// Mirrors the opening: scenes load through updateMovie and alternate with
			// ACTION_ENDING_EVENT. Once the count passes _endingCount, INIT_NEXT_STAGE is
			// returned.
			if (_movieCount >= _endingCount) {
				_action = ACTION_STAGE_CLEAR;
			}
			if (updateMovie(unitData, questData)) {
				_movieCount++;
				if (_movieCount > _endingCount) {
					_movieCount = 0;
					return INIT_NEXT_STAGE;
				}
				_eventFrame = 0;
				_action = ACTION_ENDING_EVENT;
				// INIT_ENDING is returned at the scene given by STAGE_ENDING_BGM_START, so the
				// caller can switch to the music from getBgmNo(1).
				if (_movieCount == 1 && StoryData.STAGE_ENDING_BGM_START[_stageNo] != 1) {
					return GameView.INIT_EVENT;
				}
				if (_movieCount == StoryData.STAGE_ENDING_BGM_START[_stageNo]) {
					return GameView.INIT_ENDING;
				}
			}
			
		} else if (_action == ACTION_ENDING_EVENT) {
			
			// イベント
			updateChat(soundData);
			
			// ------------------------- キー入力処理
			if (_key == MainView.KEY_ENTER) {
				// MSG表示中はstop
				if (_eventFrame > 11) {
					// After the last ending scene the final stage returns INIT_FIN instead of
					// INIT_NEXT_STAGE.
					if (_movieCount >= _endingCount) {
						// 最終ステージの後はINIT_FIN
						return _stageNo == StageData.STAGE_NO_MAX ? INIT_FIN : INIT_NEXT_STAGE;
					}
					_action = ACTION_ENDING;
				} else {
					_eventFrame = 12;
				}
				return INIT_KEY_RESET;
			}
			// ------------------------- /キー入力処理
			_eventFrame++;
		}
		// ------------------------- /キー入力処理
		return INIT_NORMAL;
	}
	
	/**
	 * Advances the battle cursor by one step of unitData.updateBattle. A return of 1 or 2 means a
	 * step finished; any other value leaves the cursor in place, so the same step is called again
	 * on the next frame.
	 */
	private boolean updateBattle(UnitData unitData, QuestData questData, SoundData soundData,
			ImageData imageData) {
		// エリア内のクエスト
		final int n = QuestData.AREA_START_QUEST_NO[_areaNo]
				- QuestData.AREA_START_QUEST_NO[_areaNo - 1];
		final int startQuestNo = QuestData.AREA_START_QUEST_NO[_areaNo - 1];
		int questNo = 0;
		
		// battleflow.
		int ret = unitData.updateBattle(_battleUnitNo, _battleComboNo, _stageNo,
				_turnCount, soundData);
		if (ret == 1 || ret == 2) {
			
			// 2:全滅 3:勝利
			final int result = unitData.isBattleOver();
			// On a win the round's experience is banked and every monster-type quest of the area
			// adds the kills of its target monster from this battle to its progress.
			if (result == 2) {
				_action = ACTION_GAME_OVER;
				return false;
			} else if (result == 3) {
				_stageExp += unitData.getBattleExp();
				// 討伐クエストの更新
				for (int i = 0; i < n; i++) {
					questNo = startQuestNo + i;
					final int type = QuestData.QUEST_TYPE[questNo];
					final int param = questData.getQuestParam(questNo);
					int num = questData.getQuestNum(questNo);
					if (type == QuestData.QT_MONSTER) {
						num += unitData.getBattleMonsterNum(param);
						questData.updateMonsterQuest(questNo, num);
					}
				}
				_action = ACTION_NEXT_BATTLE;
				return false;
			}
			// 1 moves to the next unit with its combo step reset; 2 stays on the same unit and
			// advances its combo step.
			if (ret == 1) {
				_battleComboNo = 0;
				_battleUnitNo++;
			} else if (ret == 2) {
				_battleComboNo++;
			}
		}
		return true;
	}
	
	/**
	 * イベント更新
	 */
	private boolean updateMovie(UnitData unitData, QuestData questData) {
		// Scene text is read only in ACTION_OPENING or ACTION_ENDING, and only when _movieCount is
		// inside the array; otherwise the scene is blank. It always returns true.
		String data = "";
		if (_action == ACTION_OPENING && _openingMsg != null
				&& _openingMsg.length > _movieCount) {
			data = _openingMsg[_movieCount];
		} else if (_action == ACTION_ENDING && _endingMsg != null
				&& _endingMsg.length > _movieCount) {
			data = _endingMsg[_movieCount];
		}
		// A scene marked "END" is shown as an empty scene.
		if (data.equals("END")) {
			data = "";
		}
		// An optional '@' suffix holds guest ids. For "Name,line1,line2@3,5" _eventFlg becomes
		// "@3,5" and the text part is split on commas into at most four fields.
		final int idx = data.indexOf("@");
		if (idx >= 0) {
			_eventFlg = data.substring(idx, data.length());
			data = data.substring(0, idx);
		} else {
			_eventFlg = "";
		}
		// Cleared first so a scene with fewer fields shows no lines from the previous scene.
		_storyMsg[0] = "";
		_storyMsg[1] = "";
		_storyMsg[2] = "";
		_storyMsg[3] = "";
		if (data.length() > 0) {
			final String[] chat = data.split(",");
			for (int i = 0; i < chat.length; i++) {
				if (i >= _storyMsg.length) {
					break;
				}
				_storyMsg[i] = chat[i];
			}
		}
		// イベント更新.
		updateEvent(unitData, questData);
		return true;
	}
	
	/**
	 * イベント - 会話：ログ表示の更新
	 */
	private void updateChat(SoundData soundData) {
		if (_eventFrame < 12) {
			_logMsg[0] = _storyMsg[0];
			_logMsg[1] = "";
			_logMsg[2] = "";
			_logMsg[3] = "";
			int textLength = 0;
			if (_eventFrame <= 0) {
				// Integer halving: a one-character line gives 0, so nothing is shown or played at
				// frame 0.
				textLength = _storyMsg[1].length() / 2;
				if (textLength > 0) {
					_logMsg[1] = _storyMsg[1].substring(0, textLength);
					soundData.playSound(2);
				}
			} else if (_eventFrame <= 2) {
				_logMsg[1] = _storyMsg[1];
				soundData.playSound(2);
			} else if (_eventFrame <= 4) {
				_logMsg[1] = _storyMsg[1];
				textLength = _storyMsg[2].length() / 2;
				if (textLength > 0) {
					_logMsg[2] = _storyMsg[2].substring(0, textLength);
					soundData.playSound(2);
				}
			} else if (_eventFrame <= 6) {
				_logMsg[1] = _storyMsg[1];
				_logMsg[2] = _storyMsg[2];
				if (_storyMsg[2].length() > 0) {
					soundData.playSound(2);
				}
			} else if (_eventFrame <= 8) {
				_logMsg[1] = _storyMsg[1];
				_logMsg[2] = _storyMsg[2];
				textLength = _storyMsg[3].length() / 2;
				if (textLength > 0) {
					_logMsg[3] = _storyMsg[3].substring(0, textLength);
					soundData.playSound(2);
				}
			} else {
				_logMsg[1] = _storyMsg[1];
				_logMsg[2] = _storyMsg[2];
				_logMsg[3] = _storyMsg[3];
				if (_storyMsg[3].length() > 0) {
					soundData.playSound(2);
				}
			}
		} else {
			_logMsg[0] = _storyMsg[0];
			_logMsg[1] = _storyMsg[1];
			_logMsg[2] = _storyMsg[2];
			_logMsg[3] = _storyMsg[3];
		}
	}
	
	/**
	 * イベント：ゲストメンバーの参加
	 */
	private boolean updateEvent(UnitData unitData, QuestData questData) {

		if (_eventFlg.length() > 0) {
			final String[] idList = _eventFlg.substring(1,
					_eventFlg.length()).split(",");
			_guestCount = idList.length;
			final int[] gLst = new int[_guestCount];
			for (int i = 0; i < gLst.length; i++) {
				gLst[i] = Integer.parseInt(idList[i]);
				unitData.onGuest(i, gLst[i]);
			}
			return true;
		}
		
		return true;
	}
	
	/**
	 * ステージクリア時の更新
	 */
	private void updateStageClear(UnitData unitData, QuestData questData,
			PlayerData playerData, TownData townData) {
		
		int restPlusExp = 0;
		int libPlusExp = 0;
		int cnt = 0;
		int drop = 1;
		// Base gold: for stage 5 with 30 exp it is 50 + 300 + STAGE_GOLD_RATE.
		_stageGold = _stageNo * 10 + _stageExp * 10 + StageData.STAGE_GOLD_RATE;
		
		// ------------------------------------------------------------------ 宿屋のレベルボーナス
		final int restNo = townData.getTownNo(6);
		final int restLevel = townData.getLevel(restNo);
		if (restLevel >= 3) {
			// +20% by integer steps: 350 gains 350 / 10 * 2 = 70, and 355 gains 70 as well.
			_stageGold += _stageGold / 10 * 2;
		}
		if (restLevel >= 4) {
			// Higher inn levels add a heal when MainView.rand(10) returns 9; the amount is the
			// level times 10, so level 6 heals 60.
			if (MainView.rand(10) == 9) {
				unitData.healHP(restLevel * 10);
			}
		}
		if (restLevel >= 6) {
			if (MainView.rand(10) == 9) {
				unitData.healMP(restLevel * 10);
			}
		}
		if (restLevel >= 8) {
			if (MainView.rand(10) == 9) {
				unitData.healTP(restLevel * 10);
			}
		}
		if (restLevel >= 9) {
			// The level 9 inn and lab bonuses are each 20% of the battle exp, both taken from the
			// value before either is added.
			restPlusExp = _stageExp / 10 * 2;
		}
		
		// ------------------------------------------------------------------ 合成所のレベルボーナス
		final int libNo = townData.getTownNo(8);
		final int libLevel = townData.getLevel(libNo);
		if (libLevel >= 9) {
			libPlusExp = _stageExp / 10 * 2;
		}
		_stageExp = _stageExp + restPlusExp + libPlusExp;
		
		// Quest経験値を加える
		updateQuestData(unitData, questData, playerData);
		unitData.plusMemberExp(_stageExp + _questExp);
		unitData.levelCheck();
		
		playerData.addGold(_stageGold + _questGold);
		
		// ------------------------------------------------------------------ ドロップ
		int itemNo = getPresent(_stageNo, townData, playerData);
		if (itemNo > -1) {
			int itemType = ItemData.ITEM_DATA_TYPE[itemNo];
			if (libLevel >= 4 && itemType == ItemData.IDT_MATERIAL) {
				drop = 3;
			}
			if (libLevel >= 10 && itemType == ItemData.IDT_GAME) {
				drop = 3;
			}
			for (int i = 0; i < drop; i++) {
				if (playerData.addItem(itemNo)) {
					cnt++;
				}
			}
			if (cnt > 0) {
				_presentName = ItemData.ITEM_NAME[itemNo];
				if (cnt > 1) {
					_presentName += "　" + cnt + "個";
				}
			}
		} else {
			itemNo = getPresentWeapon(_stageNo, townData, playerData);
			if (itemNo > -1) {
				if (playerData.addWeapon(itemNo)) {
					playerData.setWeaponList();
					_presentName = ItemData.WEAPON_NAME[itemNo];
				}
			}
		}
		
		// ------------------------------------------------------------------ 自動休憩
		final int restFlg = townData.getTownFlg(restNo);
		if (restFlg > 0) {
			// Auto rest runs when the inn flag is set and gives the inn 1 exp each time the party
			// actually rests.
			if (restParty(unitData, townData, playerData, restFlg)) {
				townData.plusTownExp(restNo, 1);
				townData.levelExpCheck(restNo);
			}
		}
		
		// ------------------------------------------------------------------ 自動合成
		final int alcemyFlg = townData.getTownFlg(libNo);
		if (alcemyFlg > 0) {
			if (autoAlcemy(unitData, townData, playerData, alcemyFlg)) {
				townData.plusTownExp(libNo, 1);
				townData.levelExpCheck(libNo);
			}
		}
		
		// Cleared quests add the second result page, which lists them.
		if (_questClearCount > 0) {
			_resultPageMax++;
		}
	}
	
	/**
	 * ドロップアイテムを取得
	 * @param stageNo
	 * @param townData
	 * @param playerData
	 * @return アイテム番号 (なしは-1)
	 */
	private int getPresent(int stageNo, TownData townData, PlayerData playerData) {
		// Returns -1 when a reward name is already set, so at most one drop is produced.
		// MainView.rand(10) picks the case.
		int itemNo = -1;
		
		if (_presentName.length() > 0) {
			//	get済みの場合.
			itemNo = -1;
			return itemNo;
		}
		// ------------------------------------------------------------------ ドロップ
		int drop = 0;
		int materialRange = 2;
		int cnt = MainView.rand(10);
		
		final int townNo = townData.getTownNo(6);
		final int townLevel = townData.getLevel(townNo);
		
		// 素材ドロップ
		if (cnt == 0 || (cnt == materialRange && townLevel >= 7)) {
			drop = MainView.rand(5);
			drop = StageData.STAGE_MONSTER_DATA1[stageNo][drop];
			drop = UnitInfo.UNIT_BORN[drop];
			if (drop < 7 && drop >= 0) {
				// materialRange also bounds the random choice between the two materials of that
				// row.
				itemNo = ItemData.DROP_MATERIAL_ITEM[drop][MainView.rand(materialRange)];
			}
		} else if (cnt == 1 || (cnt == materialRange + 1 && townLevel >= 7)) {
			drop = MainView.rand(5);
			drop = StageData.STAGE_MONSTER_DATA2[stageNo][drop];
			drop = UnitInfo.UNIT_BORN[drop];
			if (drop < 7 && drop >= 0) {
				itemNo = ItemData.DROP_MATERIAL_ITEM[drop][MainView.rand(materialRange)];
			}
		} else if (cnt == 9 || ((cnt == materialRange + 2 || cnt == materialRange + 2 + 1) && townLevel >= 10)) {
			// アイテム : 固定.
			itemNo = StageData.DROP_ITEM[_stageNo];
		}
		return itemNo;
	}
	
	/**
	 * Only boss stages drop a weapon, and only when no reward name is set yet: on
	 * MainView.rand(10) of 7 or more, or also on 1 or 2 at inn level 10.
	 */
	private int getPresentWeapon(int stageNo, TownData townData, PlayerData playerData) {
		int itemNo = -1;
		int stageType = StageData.STAGE_TYPE[stageNo];
		
		if (_presentName.length() > 0) {
			// get済みの場合.
			itemNo = -1;
			return itemNo;
		}
		if (stageType != StageData.STAGE_TYPE_BOSS_BATTLE) {
			return itemNo;
		}
		
		final int cnt = MainView.rand(10);
		final int townNo = townData.getTownNo(6);
		final int townLevel = townData.getLevel(townNo);
		
		// ボスの報酬武器
		if (cnt >= 7 || ((cnt == 1 || cnt == 2) && townLevel >= 10)) {
			itemNo = StageData.DROP_WEAPON[_stageNo];
		}
		return itemNo;
	}
	
	/**
	 * Restores HP and MP for gold. Flags 1 and 2 rest only when getPartyHPMPPercent(townFlg, 0) is
	 * 34 or below, and flag 3 always rests. At inn level 5 the price is scaled by 100 minus
	 * getPartyHPMPPercent(3, 1), over 100, so a price of 200 with a value of 75 costs 50.
	 */
	private boolean restParty(UnitData unitData, TownData townData,
			PlayerData playerData, int townFlg) {
		boolean isAutoRest = false;
		int percent = 0;
		int price = townData.getRestPrice(unitData);
		final int townNo = townData.getTownNo(6);
		final int townLevel = townData.getLevel(townNo);
		final int gold = playerData.getGold();
			
		// 残りHP/MP
		percent = unitData.getPartyHPMPPercent(townFlg, 0);
		// 1,2:残り34%以下で休憩 3:常に休憩
		if (townFlg == 1) {
			if (percent <= 34) {
				isAutoRest = true;
			}
		} else if (townFlg == 2) {
			if (percent <= 34) {
				isAutoRest = true;
			}
		} else if (townFlg == 3) {
			isAutoRest = true;
		}
			
		// 料金 lv5.
		if (townLevel >= 5) {
			percent = unitData.getPartyHPMPPercent(3, 1);
			percent = 100 - percent;
			price = price * percent / 100;
		}
	
		// Gold was read before the price change; the rest is skipped when the player cannot pay,
		// and _isRest is left as it was.
		if (isAutoRest && gold >= price) {
			unitData.resetHPMP();
			playerData.addGold(price * -1);
			_isRest = townFlg;
			return true;
		}
		return false;
	}
	
	/**
	 * Crafts each recipe in the item recipe list that the lab level allows. Flag 1 crafts at most
	 * one of each. Flags 2 and 3 keep crafting until the stock reaches 5 or 10, buying missing
	 * materials first, and stop at the first isAlcemy result other than ALCEMY_OK. Each craft adds
	 * the recipe's ALCEMY_LEVEL to the lab's exp.
	 */
	private boolean autoAlcemy(UnitData unitData, TownData townData,
			PlayerData playerData, int townFlg) {
		boolean isAutoAlcemy = false;
		final int alcemyType = ItemData.ALCEMY_TYPE_ITEM;
		final int alcemyCount = ItemData.ID_ALCEMY_COUNT[alcemyType];
		int cnt = 0;
		
		// Lab
		final int townType = 8;
		final int townNo = townData.getTownNo(townType);
		final int townLevel = townData.getLevel(townNo);
		
		int itemCount = 0;
		int max = 1;
		int alcemy = 0;
		
		for (int i = 0; i < alcemyCount; i++) {
			alcemy = -1;
			itemCount = 0;
			max = 1;
			int itemNo = getAlcemyData(alcemyType, townLevel, i);
			if (itemNo <= -1) {
				continue;
			}
			
			int idx = playerData.chkItem(itemNo);
			if (idx >= 0) {
				itemCount = playerData.getItemStockCount(idx);
			}
			
			if (townFlg == 1) {
				// normal(1つ)
				if (isAlcemy(itemNo, playerData, townData) == ALCEMY_OK) {
					alcemy = ItemData.ALCEMY_LEVEL[itemNo];
					itemAlcemy(alcemyType, playerData, townData, itemNo);
					townData.plusTownExp(townNo, alcemy);
					townData.levelExpCheck(townNo);
					cnt++;
				}
			} else if (townFlg == 2 || townFlg == 3) {
				// auto(5)
				// auto(10)
				if (townFlg == 2) {
					max = 5;
				} else {
					max = 10;
				}
				
				// Flag 2 with 3 in stock crafts twice, reaching 5, then the loop condition ends
				// it. The stock is re-read after every craft.
				while (itemCount < max) {
					// 素材が無ければ購入
					if (isAlcemy(itemNo, playerData, townData) == ALCEMY_EMPTY_MATERIAL) {
						buyMaterial(playerData, itemNo);
					}
					
					if (isAlcemy(itemNo, playerData, townData) == ALCEMY_OK) {
						alcemy = ItemData.ALCEMY_LEVEL[itemNo];
						itemAlcemy(alcemyType, playerData, townData, itemNo);
						townData.plusTownExp(townNo, alcemy);
						townData.levelExpCheck(townNo);
						cnt++;
					} else {
						break;
					}
					idx = playerData.chkItem(itemNo);
					if (idx >= 0) {
						itemCount = playerData.getItemStockCount(idx);
					} else {
						itemCount = 0;
					}
				}
			}
		}
		if (cnt > 0) {
			_isAlcemy = townFlg;
		}

		return isAutoAlcemy;
	}
	
	/**
	 * 
	 * @param type
	 * @param lev
	 * @param idx
	 * @return アイテム番号 (レベルが足りない場合は-1)
	 */
	private int getAlcemyData(int type, int lev, int idx) {
		int itemNo = -1;
		if (type < 0 || type > 1) {
			return itemNo;
		}
		
		if (type == ItemData.ALCEMY_TYPE_ITEM) {
			itemNo = ItemData.ALCEMY_DATA_ITEM[idx];
		} else if (type == ItemData.ALCEMY_TYPE_WEAPON) {
			itemNo = ItemData.ALCEMY_DATA_WEAPON[idx];
		}
		if (itemNo >= 0 && itemNo <= 45 && ItemData.ALCEMY_LEVEL[itemNo] > lev) {
			itemNo = -1;
		}
		return itemNo;
	}
	
	/**
	 * アイテム合成
	 * @param type 錬金タイプ
	 * @param playerData
	 * @param townData
	 * @param itemNo
	 */
	private void itemAlcemy(int type, PlayerData playerData,
			TownData townData, int itemNo) {
		// Adds the product and deletes one of each of the two recipe materials through
		// deleteItemNo.
		playerData.addItem(itemNo);
		int itemNo1 = ItemData.ALCEMY_RECIP_ITEM[itemNo][0];
		playerData.deleteItemNo(itemNo1);
		itemNo1 = ItemData.ALCEMY_RECIP_ITEM[itemNo][1];
		playerData.deleteItemNo(itemNo1);
	}
	
	/**
	 * アイテムの購入（AutoAlcemy用）
	 * @param playerData
	 * @param itemNo
	 */
	private void buyMaterial(PlayerData playerData, int itemNo) {
		// Buys one unit of each recipe material whose stock is 0, when affordable. The second
		// price check re-reads gold so the first purchase is counted.
		int gold = playerData.getGold();
		int itemNo1 = ItemData.ALCEMY_RECIP_ITEM[itemNo][0];
		int idx = playerData.chkItem(itemNo1);
		int cnt = 0;
		if (idx >= 0) {
			cnt = playerData.getItemStockCount(idx);
		}
		if (cnt <= 0) {
			int price = ItemData.ITEM_PRICE[itemNo1];
			if (price <= gold) {
				playerData.addItem(itemNo1);
				playerData.addGold(price * -1);
			}
		}
		
		itemNo1 = ItemData.ALCEMY_RECIP_ITEM[itemNo][1];
		idx = playerData.chkItem(itemNo1);
		cnt = 0;
		if (idx >= 0) {
			cnt = playerData.getItemStockCount(idx);
		}
		if (cnt <= 0) {
			int price = ItemData.ITEM_PRICE[itemNo1];
			if (price <= playerData.getGold()) {
				playerData.addItem(itemNo1);
				playerData.addGold(price * -1);
			}
		}
	}
	
	/**
	 * @param itemNo
	 * @param playerData
	 * @param townData
	 * @return 	合成可：ALCEMY_OK	合成可能な数の最大: ALCEMY_STOCK_OVER
	 * 			合成条件を満たしていない：ALCEMY_EMPTY_MATERIAL	
	 */
	private int isAlcemy(int itemNo, PlayerData playerData,
			TownData townData) {
		// The stock cap of 10 is checked first, so a full stock returns ALCEMY_STOCK_OVER even
		// without materials; autoAlcemy then neither buys nor crafts for that recipe.
		int itemCount = 0;
		int material0Count = 0;
		int material1Count = 0;
		int idx = playerData.chkItem(itemNo);
		if (idx >= 0) {
			itemCount = playerData.getItemStockCount(idx);
		}
		int itemMax = 10; 
		int material0No = ItemData.ALCEMY_RECIP_ITEM[itemNo][0];
		idx = playerData.chkItem(material0No);
		if (idx >= 0) {
			material0Count = playerData.getItemStockCount(idx);
		}
		int material1No = ItemData.ALCEMY_RECIP_ITEM[itemNo][1];
		idx = playerData.chkItem(material1No);
		if (idx >= 0) {
			material1Count = playerData.getItemStockCount(idx);
		}
		
		if (itemCount >= itemMax) {
			return ALCEMY_STOCK_OVER;
		} else if (material0Count <= 0 || material1Count <= 0) {
			return ALCEMY_EMPTY_MATERIAL;
		}
		return ALCEMY_OK;
	}
	
	/**
	 * 達成したクエストの報酬
	 * @param unitData
	 * @param playerData
	 */
	private void updateQuestData(UnitData unitData, QuestData questData,
			PlayerData playerData) {
		// Runs the battle and party quest checks, snapshots the area's flags into _aQuestFlg, then
		// pays each quest whose flag changed since setQuestFlg and is now QF_OK. Every such quest
		// is set to QF_PRESENT and pays silver. _questClearCount counts only rewards that were
		// actually delivered, since addWeapon or addItem can fail.
		final int startQuestNo = QuestData.AREA_START_QUEST_NO[_areaNo - 1];
		final int n = QuestData.AREA_START_QUEST_NO[_areaNo]
				- QuestData.AREA_START_QUEST_NO[_areaNo - 1];
		boolean[] isClear = new boolean[n];
		int questNo = 0;
		
		questData.updateBattleQuest(_areaNo);
		questNo = startQuestNo;
		
		for (int i = 0; i < n; i++) {
			final int type = QuestData.QUEST_TYPE[questNo];
			final int param = QuestData.QUEST_PARAM[questNo];
			// A party tutorial quest succeeds when the member given in QUEST_PARAM has joined.
			if (type == QuestData.QT_TUTORIAL_PARTY) {
				if (unitData.isMemberJoin(param)) {
					// 成功
					questData.updatePartyQuest(_areaNo);
				}
			}
			// クエスト判別用フラグを更新
			_aQuestFlg[i] = questData.getQuestFlg(questNo);
			questNo++;
		}
		questNo = startQuestNo;
		for (int i = 0; i < n; i++) {
			if (_bQuestFlg[i] != _aQuestFlg[i] && _aQuestFlg[i] == QuestData.QF_OK) {
				final int type = QuestData.QUEST_PRESENT[questNo];
				final int param = QuestData.QUEST_RESULT[questNo];
				if (type == QuestData.QP_EXP) {
					_questExp += param;
					_questClearCount++;
				} else if (type == QuestData.QP_GOLD) {
					_questGold += param;
					_questClearCount++;
				} else if (type == QuestData.QP_WEAPON) {
					if (playerData.addWeapon(param)) {
						playerData.setWeaponList();
						_presentName = ItemData.WEAPON_NAME[param];
						_questClearCount++;
					}
				} else if (type == QuestData.QP_ITEM) {
					if (playerData.addItem(param)) {
						_presentName = ItemData.ITEM_NAME[param];
						_questClearCount++;
					}
				}
				questData.setQuestFlg(questNo, QuestData.QF_PRESENT);
				playerData.addSilver(_areaNo * QuestData.QUEST_PRESENT_SILVER);
			}
			questNo++;
		}
	}

	private void updateGameOver() {
	}
	
	/**
	 * 選択可能なキャラか判定
	 * 
	 * @param unitNo
	 * @param unitData
	 * @return
	 */
	private boolean isPlayable(int unitNo, UnitData unitData) {
		return unitData.isPlayable(unitNo);
	}

	/** 戦闘画面に戻る */
	private boolean touchReturnBattle() {
		// Hit box of the return button in pixels; with _gsize 2 the scale is 1, so it spans x
		// 100..118 and y 25..32, edges inclusive. The turn count is decremented so ACTION_START's
		// increment restores it.
		int x = _gsize * OFF_RETURN_BATTLE_X / 2;
		int y = _gsize * OFF_RETURN_BATTLE_Y / 2;
		int w = _gsize * RETURN_WIDTH / 2;
		int h = _gsize * RETURN_HEIGHT / 2;
		int touchX = _touchX;
		int touchY = _touchY;
		boolean ret = true;
		if (touchX >= x && touchX <= x + w && touchY >= y && touchY <= y + h) {
			_turnCount--;
			_action = ACTION_START;
			ret = true;
		} else {
			ret = false;
		}
		return ret;
	}
	
	/**
	 * TouchによるCharSelectした時の確認
	 */
	private boolean touchCommand(int commandType, UnitData unitData) {
		
		final int touchX = _touchX;
		final int touchY = _touchY;
		final int charCount = unitData.getCharCount();
		final int offsetY = _gsize * OFF_MSG_Y / 2;
		final int width = _gsize * UnitData.CMD_WIDTH / 2;
		final int height = _gsize * UnitData.CMD_HEIGHT / 2;
		// コマンドリスト
		final int normalCount = unitData.getCmdCount(commandType);
		final int comboCount = unitData.getUseComboCount(commandType);
		int cmdX = 0;
		
		// 参加していないキャラは選択済み扱い
		if (commandType >= 0 && commandType <= COMMAND_TYPE_CHAR4) {
			if (commandType >= charCount) {
				return true;
			}
		}
		
		for (int i = 0; i < normalCount; i++) {
			cmdX = (OFF_ST_X[0] + (i * UnitData.SPAN_CMD_X));
			final int x = _gsize * cmdX / 2;
			if (touchX >= x && touchX <= x + width && touchY >= offsetY
					&& touchY <= offsetY + height) {
				if (commandType >= 0 && commandType <= COMMAND_TYPE_CHAR4) {
					return unitData.updateCommand(commandType, 0, i);
				}
				return true;
			}
		}
		
		for (int i = normalCount; i < normalCount + comboCount; i++) {
			cmdX = (OFF_ST_X[0] + (i * UnitData.SPAN_CMD_X));
			final int x = _gsize * cmdX / 2;
			if (touchX >= x && touchX <= x + width && touchY >= offsetY
					&& touchY <= offsetY + height) {
				if (commandType >= 0 && commandType <= COMMAND_TYPE_CHAR4) {
					return unitData.updateCombo(commandType, i - normalCount);
				}
				return true;
			}
		}
		return false;
	}
	
	/**
	 * TouchによるProg, SupportSelectした時の確認
	 * 
	 * @param cmdType 0:Prog 1:Support
	 */
	private boolean touchDefaultCommand(int cmdType) {
		// タッチ位置：X
		final int x = _touchX;
		// タッチ位置：Y
		final int y = _touchY;
		final int offsetY = _gsize * OFF_MSG_Y / 2;
		final int width = _gsize * UnitData.CMD_WIDTH / 2;
		final int height = _gsize * UnitData.CMD_HEIGHT / 2;
		int normalCount = 0;
		if (cmdType == DEFAULT_COMMAND_PROG) {
			normalCount = PROG_COMMAND_MAX;// 3
		} else if (cmdType == DEFAULT_COMMAND_SUPPORT) {
			normalCount = SUPPORT_COMMAND_MAX;// 4
		}
		
		if (_maxStageNo < 4) {
			normalCount = 1;
		}
		boolean isSelect = false;
		int cmdX = 0;
		for (int i = 0; i < normalCount; i++) {
			cmdX = (OFF_ST_X[0] + (i * UnitData.SPAN_CMD_X));
			final int offX = _gsize * cmdX / 2;
			
			if (x >= offX && x <= offX + width && y >= offsetY
					&& y <= offsetY + height) {
				// アイテムは使用回数が残っている時のみ
				if (i != PROG_COMMAND_ITEM || _itemUse > 0) {
					_cmdProg = i;
					isSelect = true;
				}
				break;
			}
		}
		return isSelect;
	}
	
	/**
	 * アイテム選択
	 * @param playerData
	 */
	private boolean touchItem(PlayerData playerData) {
		// タッチ位置：X
		final int x = _touchX;
		// タッチ位置：Y
		final int y = _touchY;
		final int offsetY = _gsize * OFF_MSG_Y / 2;
		final int width = _gsize * UnitData.CMD_WIDTH / 2;
		final int height = _gsize * UnitData.CMD_HEIGHT / 2;
		
		int offX = 0;
		boolean isSelect = false;
		for (int i = 0; i < _itemCmdCount; i++) {
			offX = (OFF_ST_X[0] + (i * UnitData.SPAN_CMD_X));
			offX = _gsize * offX / 2;
			if (x >= offX && x <= offX + width && y >= offsetY && y <= offsetY + height) {
				_selectItemNo = _gameUseItemData[i];
				isSelect = true;
				break;
			}
		}
		return isSelect;
	}
	
	/**
	 * アイテム使用
	 * @param playerData
	 */
	private boolean touchItemUse(PlayerData playerData, UnitData unitData, TownData townData, SoundData soundData) {
		// タッチ位置：X
		final int x = _touchX;
		// タッチ位置：Y
		final int y = _touchY;
		final int offsetY = _gsize * OFF_ST_Y[0] / 2;
		final int width = _gsize * CHAR_ST_WIDTH / 2;
		final int height = _gsize * CHAR_ST_HEIGHT / 2;
		
		int offX = 0;
		int offY = 0;
		boolean isSelect = false;
		int count = unitData.getCharCount();
		
		final int townNo = townData.getTownNo(8);
		final int townLevel = townData.getLevel(townNo);
		for (int i = 0; i < count; i++) {
			offX = _gsize * OFF_ST_X[i] / 2;
			offY = _gsize * OFF_ST_Y[i] / 2;
			if (x >= offX && x <= offX + width && y >= offY && y <= offY + height) {
				final int idx = getItemIdx(playerData, _selectItemNo);
				if (idx != -1 && unitData.itemUse(i, _selectItemNo, townLevel)) {
					playerData.deleteItem(idx);
					soundData.playBattleSe(SoundData.BATTLE_SE_HEAL);
					if (_selectItemNo >= 4 && _selectItemNo <= 5) {
						_itemUseType = 2;
					} else  {
						_itemUseType = 1;
						_selectItemUnitNo = i;
					}
					isSelect = true;
					
					if (_isItemTutorial) {
						_isItemTutorial = false;
					}
					break;
				}
			}
		}
		return isSelect;
	}
	
	/**
	 * 戦闘で使えるアイテムのリストを更新
	 * @param playerData
	 */
	private void updateGameUseItem(PlayerData playerData) {
		// Buckets stock counts by item number, so the list comes out ordered by item number and
		// each item appears once. Holding item 3 x2 and item 1 x5 gives data [1, 3], counts [5, 2]
		// and _itemCmdCount 2. Item numbers of the game type must be below ITEM_GAME_MAX.
		int count = playerData.getItemCount();
		int[] itemList = new int[ItemData.ITEM_GAME_MAX];
		for (int i = 0; i < count; i++) {
			int itemNo = playerData.getItem(i);
			final int cnt = playerData.getItemStockCount(i);
			final int type = ItemData.ITEM_DATA_TYPE[itemNo];
			if (type == ItemData.IDT_GAME) {
				// If one item fills two stock slots, the later slot's count replaces the earlier
				// one instead of adding to it.
				itemList[itemNo] = cnt;
			}
		}
		_itemCmdCount = 0;
		for (int i = 0; i < itemList.length; i++) {
			if (itemList[i] > 0) {
				_gameUseItemData[_itemCmdCount] = i;
				_gameUseItemCount[_itemCmdCount] = itemList[i];
				_itemCmdCount++;
			}
		}
	}
	

	/**
	 * アイテムリストのIdx
	 * @param playerData
	 * @param chkItemNo
	 * @return
	 */
	private int getItemIdx(PlayerData playerData, int chkItemNo) {
		
		// Returns the first stock slot that holds chkItemNo, or -1 when none does.
		int count = playerData.getItemCount();
		for (int i = 0; i < count; i++) {
			final int itemNo = playerData.getItem(i);
			if (itemNo == chkItemNo) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * 表示処理
	 * @param g
	 * @param w
	 * @param h
	 * @param unitData
	 * @param questData
	 * @param playerData
	 * @param townData
	 * @param imageData
	 */
	public void draw(Graphics g, int w, int h, UnitData unitData,
			QuestData questData, PlayerData playerData, TownData townData, ImageData imageData) {
		
		// Draws in layers: background, shared header, scene counter, return button, item window,
		// then either the story window or the battle units, then the command row or result window.
		final int commandType = _commandType;
		final int charCount = unitData.getCharCount();
		
		String str = "";
		
		boolean nameDisp = false;
		boolean onBattle = false;
		boolean onItemTutorial = false;
		
		// エリア内のクエスト
		final int startQuestNo = QuestData.AREA_START_QUEST_NO[_areaNo - 1];
		final int n = QuestData.AREA_START_QUEST_NO[_areaNo]
				- QuestData.AREA_START_QUEST_NO[_areaNo - 1];
		
		int questNo = 0;
		int cnt = 0;
		int x = 0;
		int y = 0;
		
		String presentStr = "";
		
		// ------------------------- ロック.
		g.lock();
		
		// clear
		g.setColor(MainView.BG_COLOR);
		g.fillRect(0, 0, w, h);
		
		// 背景
		if ((_action != ACTION_OPENING && _action != ACTION_OPENING_EVENT
				|| StoryData.STAGE_OPENING_BG[_stageNo] != 1)
				&& (_action != ACTION_ENDING && _action != ACTION_ENDING_EVENT
				|| StoryData.STAGE_ENDING_BG[_stageNo] != 1)) {
			if (_stageNo >= 2 && _stageNo <= 20) {
				g.drawBitmapDst(imageData.getImageBg(ImageData.BG_IMG_BATTLE1), 0, 0);
			} else if (_stageNo >= 21 && _stageNo <= 40) {
				g.drawBitmapDst(imageData.getImageBg(ImageData.BG_IMG_BATTLE2), 0, 0);
			} else if (_stageNo >= 41 && _stageNo <= 60) {
				g.drawBitmapDst(imageData.getImageBg(ImageData.BG_IMG_BATTLE3), 0, 0);
			} else {
				g.drawBitmapDst(imageData.getImageBg(ImageData.BG_IMG_BATTLE3), 0, 0);
			}
		}
		
		// ------------------------- ヘッダー（コンソール）
		MainView.defaultHeader(g, playerData, imageData, w, h, MainView.SUB_BG_COLOR,
				4);
		
		boolean navi = false;
		// Navigation arrows are on while _naviFrame % 20 is 11..19, so they blink.
		if (_naviFrame % 20 > 10) {
			navi = true;
		}
		
		// color
		int color = MainView.TEXT_COLOR;
		{
			g.setFontSize(4);
			g.setColor(color);
			if (_action != ACTION_NEXT_BATTLE
					&& _action != ACTION_STAGE_CLEAR) {
				if (_action == GameView.ACTION_GAME_OVER) {
					g.drawString("全滅した…", OFF_GAME_STATUS_X, OFF_GAME_STATUS_Y);
				} else if (_action == ACTION_OPENING
						|| _action == ACTION_OPENING_EVENT) {
					// Shows the scene counter, such as "シーン.1/3", while the counter has not passed
					// the total.
					if (_movieCount <= _openingCount) {
						g.drawString("シーン." + _movieCount + "/" + _openingCount,
								OFF_SEEN_STATUS_X, OFF_SEEN_STATUS_Y);
					}
					
				} else if (_action == ACTION_ENDING
						|| _action == ACTION_ENDING_EVENT) {
					if (_movieCount <= _endingCount) {
						g.drawString("シーン." + _movieCount + "/" + _endingCount,
								OFF_SEEN_STATUS_X, OFF_SEEN_STATUS_Y);
					}
				}
			}
		}
		
		// ------------------------- /ヘッダー（コンソール）
		
		// 戻る
		if (_action == ACTION_COMMAND_WAIT
				|| _action == ACTION_ITEM_WAIT
				|| _action == ACTION_ITEM_USE
				) {
			
			// Drawn in the same states where update tests touchReturnBattle, at the same base
			// coordinates.
			x = OFF_RETURN_BATTLE_X;
			y = OFF_RETURN_BATTLE_Y;
			g.drawRoundRect2(x, y, x + RETURN_WIDTH, y + RETURN_HEIGHT, 1.0f, 1.0f, 2,
					MainView.BUTTON_STYLE_A01_COLOR,
					MainView.BUTTON_STYLE_A02_COLOR);
			color = MainView.BTEXT_STYLE_A02_COLOR;
			g.setColor(color);
			g.drawString("" + RETURN_NAME[1], OFF_RETURN_NAME_X,
					OFF_RETURN_NAME_Y);
		}

		// 名前表示
		if (_action == ACTION_PROG_WAIT
				|| _action == ACTION_COMMAND_WAIT
				|| _action == ACTION_ITEM_WAIT
				|| _action == ACTION_OPENING || _action == ACTION_ENDING) {
			nameDisp = true;
		}
		if (_action == ACTION_BATTLE) {
			onBattle = true;
		} else if (_action == ACTION_ITEM_USE
				|| _action == ACTION_ITEM_USE_SUBMIT) {
			// ------------------------------------------------------------------ アイテム利用
			g.setColor(MainView.WINDOW_STYLE_A02_COLOR);
			g.drawRoundRect(OFF_ITEM_X, OFF_ITEM_Y, OFF_ITEM_X + ITEM_WIDTH, OFF_ITEM_Y + ITEM_HEIGHT, 1.0f, 1.0f);
			
			g.setColor(MainView.WINDOW_STYLE_A03_COLOR);
			g.drawRoundRect(OFF_ITEM_X + 2, OFF_ITEM_Y + 3, 117, OFF_ITEM_Y + 3 + ITEM_NAME_HEIGHT, 1.0f, 1.0f);
			
			g.drawRoundRect(OFF_ITEM_X + 2, OFF_ITEM_Y + 18, 59, OFF_ITEM_Y + 18 + ITEM_MSG_HEIGHT, 1.0f, 1.0f);
			
			g.setColor(MainView.TEXT_COLOR);
			str = "アイテム　" + ItemData.ITEM_NAME[_selectItemNo] + "　　効果：[" + ItemData.ITEM_INFO[_selectItemNo] + "]";
			g.drawString(str, OFF_ITEM_NAME_X, OFF_ITEM_NAME_Y);
			str = "▼使用キャラクターを選択";
			g.drawString(str, OFF_ITEM_MSG_X, OFF_ITEM_MSG_Y);
			
			if (_isItemTutorial) {
				onItemTutorial = true;
			}
		}
		
		// ------------------------- Battle.
		// ムービーまたは戦闘
		if ((_action != ACTION_OPENING || _movieCount != 0)
				&& (_action != ACTION_ENDING || _movieCount != 0)) {
			if (_action == ACTION_OPENING || _action == ACTION_OPENING_EVENT || _action == ACTION_ENDING
					|| _action == ACTION_ENDING_EVENT) {
				// -----------------------------　トーク
				unitData.drawMovie(g, nameDisp, _stageNo);
				if (_logMsg[0].length() > 0) {
					// LOG NAME WINDOW
					g.drawRect2(
							7, 84, 
							67, 84 + 8, 
							2, MainView.LOG_STYLE_B01_COLOR, MainView.LOG_STYLE_B02_COLOR);
					// cursor
					g.drawRect2(8, 85, 10, 87, 2, MainView.LOG_STYLE_B01_COLOR,
							MainView.LOG_STYLE_B02_COLOR);
					g.drawRect2(8, 88, 10, 90, 2, MainView.LOG_STYLE_B01_COLOR,
							MainView.LOG_STYLE_B02_COLOR);
					
					g.setFontSize(4);
					g.setColor(MainView.TEXT_STYLE_C05_COLOR);
					g.drawString(_logMsg[0], OFF_MSG_NAME_X, OFF_MSG_NAME_Y);
				}
				drawLogWin(g);
				
				g.setColor(MainView.LOG_COLOR);
				for (int i = 1; i < _logMsg.length; i++) {
					y = OFF_MSG_STORY_Y + (i - 1) * SPAN_MSG_Y;
					g.drawString(_logMsg[i], OFF_MSG_STORY_X, y);
				}
			} else {
				// BATTLE
				unitData.drawBattleUnit(g, nameDisp, onBattle, imageData);
				unitData.drawUnitStatus(g, imageData, _turnCount, onItemTutorial, navi, _itemUseType, _itemFrame, _selectItemUnitNo);
			}
		}
		// ------------------------- /Battle.
		
		// ------------------------- コマンド
		if (_action == ACTION_PROG_WAIT) {
			// The progress row is drawn only while _commandType is a slot inside the party; below
			// it go the round and turn labels.
			if (commandType >= 0 && commandType < charCount) {
				
				unitData.drawDefaultCommand(g, DEFAULT_COMMAND_PROG, _maxStageNo, _stageNo, _itemUse, _isItemTutorial, navi, imageData);
			}
			g.setFontSize(3);
			g.setColor(MainView.WINDOW_STYLE_A03_COLOR);
			g.drawRoundRect(69, 91, 93, 91 + 4, 1.0f, 1.0f);
			g.drawRoundRect(99, 91, 118, 91 + 4, 1.0f, 1.0f);
			g.setColor(MainView.TEXT_STYLE_A03_COLOR);
			g.drawString("Round." + _battleNo + "/" + _battleCount, 70, 94);
			g.drawString("Turn." + _turnCount, OFF_TURN_COUNT_X, OFF_TURN_COUNT_Y);
		} else if (_action == ACTION_COMMAND_WAIT) {
			if (commandType >= 0 && commandType < charCount) {
				unitData.drawCommand(g, commandType, _maxStageNo, _stageNo, navi, imageData);
			} else if (commandType >= COMMAND_TYPE_SUPPORT) {
				unitData.drawDefaultCommand(g, DEFAULT_COMMAND_SUPPORT,  _maxStageNo, _stageNo, _itemUse, _isItemTutorial, navi, imageData);
			}
		} else if (_action == ACTION_ITEM_WAIT) {
			unitData.drawItemCommand(g, _itemCmdCount, _gameUseItemData, _gameUseItemCount, _isItemTutorial, navi, imageData);
		} else if (_action == ACTION_RESULT) {
			// ------------------------------------------------------------------ リザルト.
			// result
			{
				g.drawRoundRect2(OFF_RESULT_X, OFF_RESULT_Y, OFF_RESULT_X + RESULT_WIDTH, OFF_RESULT_Y + RESULT_HEIGHT, 1.0f, 1.0f, 2,
						MainView.WINDOW_STYLE_A01_COLOR,
						MainView.WINDOW_STYLE_A02_COLOR);
				g.setFontSize(5);
				color = MainView.TEXT_STYLE_A02_COLOR;
				g.setColor(color);
				// タイトル
				g.drawString("戦闘結果", OFF_RESULT_LABEL_X, OFF_RESULT_LABEL_Y);
				
				g.setColor(MainView.WINDOW_STYLE_A03_COLOR);
				g.drawRoundRect(5, 39, 59, 45, 1.0f, 1.0f);
				g.drawRoundRect(62, 39, 116, 45, 1.0f, 1.0f);
				if (_presentName.length() > 0) {
					g.drawRoundRect(62, 30, 116, 36, 1.0f, 1.0f);
				}
				
				g.setColor(MainView.TEXT_STYLE_A03_COLOR);
				g.setFontSize(4);
				// The totals include quest rewards, while drawGameResult receives only the stage
				// exp.
				str = "獲得EXP." + (_stageExp + _questExp);
				g.drawString(str, OFF_RESULT_EXP_X, OFF_RESULT_EXP_Y);
				str = "獲得." + (_stageGold + _questGold) + "G";
				g.drawString(str, OFF_RESULT_GOLD_X, OFF_RESULT_GOLD_Y);
				// ------------------------------------------------------------------ プレゼント
				if (_presentName.length() > 0) {
					str = "獲得." + _presentName;
					g.drawString(str, OFF_QUEST_ITEM_X, OFF_QUEST_ITEM_Y);
				}
				// ------------------------------------------------------------------ クエスト
				if (_questClearCount > 0) {
					g.setFontSize(3);
					g.setColor(MainView.QUEST_CLEAR_COLOR);
					str = "QUEST CLEAR!!";
					// QUEST CLEAR shows only while _resultFrame is 1..19, blinking with its 0..41
					// cycle.
					if (_resultFrame > 0 && _resultFrame < FRAME_INTARVAL) {
						g.drawString(str, 33, 34);
					}
				}
				
				//ここがリザルト画面
				if (_resultPage == 0) {
					
					// ResultDetail
					unitData.drawGameResult(g, _stageExp);
					
					// 自動休憩
					g.setColor(MainView.WINDOW_STYLE_A03_COLOR);
					g.drawRoundRect(OFF_RESULT_X + 4, 155, 59, 161, 1.0f, 1.0f);
					if (_isRest > 0) {
						g.drawRoundRect(62, 155, 116, 161, 1.0f, 1.0f);
					}
					
					// 自動Alcemy State
					if (_isAlcemy > 0) {
						g.drawRoundRect(OFF_RESULT_X + 4, 163, 59, 169, 1.0f, 1.0f);
					}
					
					// オートセーブ
					{
						g.setColor(MainView.TEXT_STYLE_A03_COLOR);
						g.setFontSize(4);
						x = OFF_RESULT_AUTOSAVE_X;
						y = OFF_RESULT_AUTOSAVE_Y;
						str = "オートセーブ     "
								+ (playerData.getSaveFlg() ? "" : "OFF");
						g.drawString(str, x, y);
						if (_isRest > 0) {
							x = OFF_RESULT_AUTOREST_X;
							str = "宿屋" + "　" + getRestMsg(_isRest);
							g.drawString(str, x, y);
						}
						if (_isAlcemy > 0) {
							x = OFF_RESULT_AUTOALCEMY_X;
							y = OFF_RESULT_AUTOALCEMY_Y;
							str = "合成" + "　" + getAlcemyMsg(_isAlcemy);
							g.drawString(str, x, y);
						}
					}
					
				} else if (_resultPage == 1) {
					
					// Lists quests whose flag changed during the stage, stopping after
					// _questClearCount panels; panel k is drawn at y 51 + 27k.
					for (int j = 0; j < n && cnt < _questClearCount; j++) {
						questNo = startQuestNo + j;
						if (_bQuestFlg[j] != _aQuestFlg[j]) {
							x = OFF_QUEST_X;
							y = OFF_QUEST_Y + (cnt * SPAN_QUEST_Y);
							
							g.drawRoundRect2(x, y, x + QUEST_WIDTH, y + QUEST_HEIGHT, 1.0f, 1.0f, 2,
									MainView.WINDOW_STYLE_C01_COLOR,
									MainView.WINDOW_STYLE_C02_COLOR);
							g.setColor(MainView.TEXT_BACK_COLOR);
							g.setFontSize(5);
							g.drawString("" + QuestData.QUEST_TYPE_MSG[QuestData.QUEST_TYPE[questNo]],
									OFF_QUEST_NAME_X, OFF_QUEST_NAME_Y + (cnt * SPAN_QUEST_Y));
							
							color = MainView.TEXT_BACK_COLOR;
							g.setColor(color);
							
							int type = QuestData.QUEST_PRESENT[questNo];
							int param = QuestData.QUEST_RESULT[questNo];
							g.setFontSize(4);
							
							g.drawString("報酬.", OFF_QUEST_RESULT_X, OFF_QUEST_RESULT_Y + (cnt * SPAN_QUEST_Y));
							
							if (type == QuestData.QP_EXP) {
								presentStr = param + "EXP";
							} else if (type == QuestData.QP_GOLD) {
								presentStr = param + "G";
							} else if (type == QuestData.QP_WEAPON) {
								presentStr = ItemData.WEAPON_NAME[param];
							} else if (type == QuestData.QP_ITEM) {
								presentStr = ItemData.ITEM_NAME[param];
							}
							
							g.setColor(MainView.QUEST_RESULT_COLOR);
							g.drawString(presentStr, OFF_QUEST_RESULT_X + 12, OFF_QUEST_RESULT_Y + (cnt * SPAN_QUEST_Y));
							
							g.setFontSize(4);
							g.setColor(MainView.TEXT_BACK_COLOR);
							g.drawString("CLEAR!!", OFF_QUEST_NUM_X, OFF_QUEST_NUM_Y + (cnt * SPAN_QUEST_Y));
							g.setColor(MainView.WINDOW_STYLE_C03_COLOR);
							g.drawRoundRect(5, OFF_QUEST_MSG_Y + (cnt * SPAN_QUEST_Y) - 3,
									115, OFF_QUEST_MSG_Y + (cnt * SPAN_QUEST_Y) - 3 + 6, 1.0f, 1.0f);
							
							g.setColor(MainView.TEXT_BACK_COLOR);
							if (QuestData.QUEST_TYPE[questNo] == QuestData.QT_MONSTER) {
								g.drawString(UnitInfo.UNIT_NAME[questData.getQuestParam(questNo)] + "の討伐",
										OFF_QUEST_MSG_X, OFF_QUEST_MSG_Y + (cnt * SPAN_QUEST_Y));
							} else if (QuestData.QUEST_TYPE[questNo] == QuestData.QT_TUTORIAL_PARTY) {
								g.drawString(UnitInfo.UNIT_NAME[questData.getQuestParam(questNo)] + "と一緒に戦闘",
										OFF_QUEST_MSG_X, OFF_QUEST_MSG_Y + (cnt * SPAN_QUEST_Y));
							} else {
								g.drawString("" + QuestData.QUEST_TYPE_MSG[QuestData.QUEST_TYPE[questNo]],
										OFF_QUEST_MSG_X, OFF_QUEST_MSG_Y + (cnt * SPAN_QUEST_Y));
							}
							cnt++;
						}
					}
				}
				
			}
		}
		
		g.unlock();
		
	}
	
	/**
	 * イベント用のBGMを返す
	 * @param event 0:オープニング それ以外:エンディング
	 * @return
	 */
	public int getBgmNo(int event) {
		// Returns the value set in initStage: 10 unless the furthest stage's story sets another
		// value.
		return event == 0 ? _openingBgmNo : _endingBgmNo;
	}
	
	/**
	 * RestMsg
	 * @param town
	 * @return
	 */
	private String getRestMsg(int town) {
		// Negative values give "OFF"; names longer than 8 characters are cut to 8 and get "…"
		// appended.
		String data = "OFF";
		if (town >= 0) {
			data = TownData.REST_TYPE_MSG[town];
		}
		if (data.length() > 8) {
			data = data.substring(0, 8) + "…";
		}
		return data;
	}
	
	/**
	 * AlcemyMsg
	 * @param autoAlcemy
	 * @return
	 */
	private String getAlcemyMsg(int autoAlcemy) {
		// Same rule as getRestMsg, using the alchemy message table.
		String data = "OFF";
		if (autoAlcemy >= 0) {
			data = TownData.ALCEMY_AUTO_MSG[autoAlcemy];
		}
		if (data.length() > 8) {
			data = data.substring(0, 8) + "…";
		}
		return data;
	}
	
	/**
	 * ログ表示枠
	 * @param g
	 */
	private void drawLogWin(Graphics g) {
		// A double border with a small square at each corner; for the window at (7, 96) the
		// top-left outer square spans (6, 95) to (10, 99).
		int x = OFF_MSG_X;
		int y = OFF_MSG_Y;
		final int w = MSG_WIDTH;
		final int h = MSG_HEIGHT;
		g.drawRect2(x, y, x + w, y + h, 2, MainView.LOG_STYLE_B01_COLOR,
				MainView.LOG_STYLE_B02_COLOR);
		g.drawRect2(x + 1, y + 1, x + w - 1, y + h - 1, 2,
				MainView.LOG_STYLE_B01_COLOR, MainView.LOG_STYLE_B02_COLOR);
		// 四隅の飾り
		int sqx = x;
		int sqy = y;
		g.drawRect2(x - 1, y - 1, x + MSG_SQ_WIDTH - 1, y + MSG_SQ_HEIGHT - 1, 2,
				MainView.LOG_STYLE_B01_COLOR, MainView.LOG_STYLE_B02_COLOR);
		g.drawRect2(sqx, sqy, x + MSG_SQ_WIDTH - 2, y + MSG_SQ_HEIGHT - 2, 2,
				MainView.LOG_STYLE_B01_COLOR, MainView.LOG_STYLE_B02_COLOR);
		sqx = x;
		sqy = (y + h) - 2;
		g.drawRect2(x - 1, y + h - 3, x + MSG_SQ_WIDTH - 1, y + h + 1,
				2, MainView.LOG_STYLE_B01_COLOR, MainView.LOG_STYLE_B02_COLOR);
		g.drawRect2(sqx, sqy, x + MSG_SQ_WIDTH - 2, y + h, 2,
				MainView.LOG_STYLE_B01_COLOR, MainView.LOG_STYLE_B02_COLOR);
		sqx = (x + w) - 2;
		sqy = y;
		g.drawRect2(x + w - 3, y - 1, x + w + 1, y + MSG_SQ_HEIGHT - 1,
				2, MainView.LOG_STYLE_B01_COLOR, MainView.LOG_STYLE_B02_COLOR);
		g.drawRect2(sqx, sqy, x + w, y + MSG_SQ_HEIGHT - 2,
				2, MainView.LOG_STYLE_B01_COLOR, MainView.LOG_STYLE_B02_COLOR);
		sqx = (x + w) - 2;
		sqy = (y + h) - 2;
		g.drawRect2(x + w - 3, y + h - 3, x + w + 1, y + h + 1, 2,
				MainView.LOG_STYLE_B01_COLOR, MainView.LOG_STYLE_B02_COLOR);
		g.drawRect2(sqx, sqy, x + w, y + h, 2,
				MainView.LOG_STYLE_B01_COLOR, MainView.LOG_STYLE_B02_COLOR);
	}
	
	/**
	 * TextEffact
	 * 
	 * @param g
	 * @param data
	 * @param frame
	 *            表示フレームカウント
	 * @param x
	 * @param y
	 */
	private void drawTextEffect(Graphics g, String data, int frame, int x, int y) {
		// Shows only the first frame characters, so frame 3 with "HELLO" draws "HEL". When frame
		// is at least the length, the whole string is drawn.
		if (frame < data.length()) {
			data = data.substring(0, frame);
		}
		g.drawString(data, x, y);
	}
	
}
