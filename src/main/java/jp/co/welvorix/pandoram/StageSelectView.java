/*
 * Drives and draws the chapter and stage selection screen. Each frame the caller passes the key
 * and touch point to update, and update returns a code that tells the caller what to do next.
 * update moves a small action state machine through a slide-in wait and then stage selection, and
 * it hit-tests taps against the layout constants scaled by _gsize / 2. draw paints the same layout
 * from the same fields: the shown chapter, its stage and quest counts, the slide offset and the
 * blink counter. The caller reads the chosen stage, quest and chapter through the getters after
 * update returns INIT_GAME_START or MainView.INIT_QUEST.
 */
package jp.co.welvorix.pandoram;

import android.content.res.Resources;

/**
 * Holds the selection state between frames. init must run before update or draw so that _areaNo,
 * _stageCount and the counters describe a valid chapter.
 */
public class StageSelectView {
	/**
	 * Codes that update returns. MainView.touchMenu results above 100 and MainView.INIT_QUEST are
	 * also passed straight through.
	 */
	public static final int INIT_NORMAL = 0;
	public static final int INIT_RETURN_TITLE = 1;
	public static final int INIT_KEY_RESET = 2;
	public static final int INIT_GAME_START = 3;

	/**
	 * States of the screen. ACTION_START jumps straight to ACTION_STAGE_SELECT_WAIT, and each WAIT
	 * state runs a slide-in before taps are handled.
	 */
	private static final int ACTION_START = 0;
	private static final int ACTION_AREA_SELECT_WAIT = 1;
	private static final int ACTION_AREA_SELECT = 2;
	private static final int ACTION_STAGE_SELECT_WAIT = 3;
	private static final int ACTION_STAGE_SELECT = 4;

	/**
	 * Chapter grid of 7 columns by 10 rows. Cells are AREA_WIDTH square and their left edges are
	 * 21 units apart across and 30 down.
	 */
	private static final int SPAN_AREA_X = 21; 
	private static final int SPAN_AREA_Y = 30; 

	private static final int AREA_WIDTH = 19; 
	private static final int AREA_HEIGHT = 19; 
	private static final int AREA_R = 2; 
	private static final int OFF_AREA_X = 7; 
	private static final int OFF_AREA_Y = 24; 
	private static final int OFF_AREA_WIDTH = 7;
	private static final int OFF_AREA_HEIGHT = 10;

	/**
	 * The "previous chapter" button sits at x=100 and the "newest chapter" button at x=79. Both
	 * share the same y, width and height.
	 */
	private static final int OFF_CHANGE_BUTTON_X = 100; 
	private static final int OFF_CHANGE_BUTTON_Y = 25; 
	private static final int CHANGE_BUTTON_WIDTH = 18; 
	private static final int CHANGE_BUTTON_HEIGHT = 7; 
	private static final int CHANGE_BUTTON_R = 3; 
	private static final int OFF_CHANGE_BUTTON_NAME_X = 103; 
	private static final int OFF_CHANGE_BUTTON_NAME_Y = 30; 
	private static final int OFF_NEW_BUTTON_X = 79; 
	private static final int OFF_NEW_BUTTON_NAME_X = 82; 

	/**
	 * Main stage box in logical units. It shows the newest reachable stage of the shown chapter.
	 */
	private static final int STAGE_WIDTH = 116; 
	private static final int STAGE_HEIGHT = 16; 
	private static final int STAGE_R = 2; 
	private static final int OFF_STAGE_X = 2; 
	private static final int OFF_STAGE_Y = 34; 
	private static final int STAGE_SUB_WIDTH = 56; 
	private static final int STAGE_SUB_HEIGHT = 12; 
	private static final int STAGE_SUB_NAME_LEN = 7; 
	private static final int SPAN_STAGE_SUB_NAME_X = 2; 
	private static final int SPAN_STAGE_SUB_NAME_Y = 7; 
	private static final int SPAN_STAGE_SUB_CLEAR_X = 36; 
	private static final int SPAN_STAGE_SUB_CLEAR_Y = 7; 
    private static final int OFF_STAGE_MSG_X = 4;
    private static final int OFF_STAGE_MSG_Y = 48;
    private static final int IMG_BTN_OK_W = 16;
    private static final int IMG_BTN_OK_H = 5;
    private static final int IMG_PUSH_H = 13;
	private static final int OFF_STAGE_NAME_X = 4; 
	private static final int OFF_STAGE_NAME_Y = 42; 
    public static final String[] RETURN_NAME = { "TOP", "戻る" };
	private static final int OFF_STAGE_CLEAR_X = 90; 
	private static final int OFF_STAGE_CLEAR_Y = 42; 
	/**
	 * Ten positions for the smaller boxes of earlier stages, two per row at x=2 and x=62, with
	 * rows 15 units apart. Index 0 holds the stage just before the main one.
	 */
	private static final int[] STAGE_SUB_LIST_X = { 2, 62, 2, 62, 2, 62, 2, 62, 2, 62 };
	private static final int[] STAGE_SUB_LIST_Y = { 54, 54, 69, 69, 84, 84, 99, 99, 114, 114 };

	private static final int QUEST_AREA_WIDTH = 120; 
	private static final int QUEST_AREA_HEIGHT = 180; 
	private static final int OFF_QUEST_AREA_X = 0; 
	private static final int OFF_QUEST_AREA_Y = 96; 

	private static final int QUEST_WIDTH = 56; 
	private static final int QUEST_HEIGHT = 12; 
	private static final int QUEST_R = 1; 
	private static final int SPAN_QUEST_MSG_X = 3; 
	private static final int SPAN_QUEST_MSG_Y = 6; 
	private static final int SPAN_QUEST_FLG_X = 3; 
	private static final int SPAN_QUEST_FLG_Y = 10; 
	private static final int SPAN_QUEST_NUM_X = 15; 
	private static final int SPAN_QUEST_NUM_Y = 10; 
	private static final int SPAN_QUEST_RESULT_X = 24; 
	private static final int SPAN_QUEST_RESULT_Y = 10; 
	/**
	 * Top-left corner of each quest box in the same two-column layout. Index i holds the i-th
	 * quest of the chapter.
	 */
	private static final int[] OFF_QUEST_X = { 2, 62, 2, 62, 2, 62, 2, 62, 2, 62};
	private static final int[] OFF_QUEST_Y = { 105, 105, 120, 120, 135, 135, 150, 150 };

	private static final int GUIDE_MSG_WIDTH = 80; 
	private static final int GUIDE_MSG_HEIGHT = 14; 
	private static final int GUIDE_MSG_R = 2; 
	private static final int OFF_GUIDE_MSG_X = 7; 
	private static final int OFF_GUIDE_MSG_Y = 150; 
	private static final int SPAN_GUIDE_MSG_Y = 5; 
	private static final int SPAN_GUIDE_MSG_NAME_X = 10; 
	private static final int SPAN_GUIDE_MSG_NAME_Y = 6; 
	private static final int SPAN_LOG_ICO_X = 80; 
	private static final int SPAN_LOG_ICO_Y = -10; 

	private static final int LABEL_WIDTH = 60; 
	private static final int LABEL_HEIGHT = 6; 
	private static final int OFF_LABEL_X = 3; 
	private static final int OFF_LABEL_Y = 30; 

	private static final int MSG_WIDTH = 105; 
	private static final int MSG_HEIGHT = 36; 
	private static final int MSG_SQ_WIDTH = 2; 
	private static final int MSG_SQ_HEIGHT = 2; 
	private static final int OFF_MSG_X = 7; 
	private static final int OFF_MSG_Y = 135; 
	private static final int SPAN_MSG_Y = 9;
	private static final int OFF_MSG_NAME_X = 10; 
	private static final int OFF_MSG_NAME_Y = 145; 

    private static final int OFF_AREA_NAME_X = 9;
    private static final int OFF_AREA_NAME_Y = 48;

	/**
	 * The slide-in lasts WAIT_FRAME frames. MOVE_MARGIN is the per-frame step of the slide offset
	 * before it is divided by _gsize / 2.
	 */
	private static final int WAIT_FRAME = 12;
	private static final int MOVE_MARGIN = 60;

	/**
	 * 1-based chapter currently shown. It indexes AREA_START_STAGE_NO and AREA_START_QUEST_NO both
	 * at _areaNo and at _areaNo - 1.
	 */
	private int _areaNo = 1;
	private int _stageNo = 1; //選択中のステージ
	private int _touchX = 0;
	private int _touchY = 0;
	private int _key = 0;
	private int _gsize = 0;
	/**
	 * Number of selectable chapters, clamped to StageData.AREA_NO_MAX. _maxAreaNo keeps the
	 * unclamped value.
	 */
	private int _areaCount = 0;
	private int _stageCount = 0;
	private int _maxAreaNo = 0;
	private int _maxStageNo = 0;
	/**
	 * Horizontal and vertical slide offsets are added to every panel position during the slide-in
	 * and are reset to 0 when it ends.
	 */
	private int _action = ACTION_START;
	private int _init = 0;
	private int _moveX = 0; //移動量X
	private int _moveY = 0; //移動量Y
	private int _initFrame = 0; //描画用のフレームカウント
	private int _questCount = 0;
	private int _questOkCount = 0;
	private int _questClearCount = 0;
	private int _questNo = 0;
	private boolean _isTutorial = false;
	/**
	 * Counts frames for blinking and wraps to 0 after 10000.
	 */
	private int _naviFrame = 0;
	/**
	 * Chapter picked with the chapter buttons. When it is above 0, init reopens that chapter
	 * instead of the newest one.
	 */
	private int _prevAreaNo = 0;
	/**
	 * Story lines filled by getStoryData. Only the first three slots are ever drawn.
	 */
	private String[] _storyMsg = { "", "", "", "" };

    /**
     * 
     * @param r
     * @param gsize
     */
    public StageSelectView(Resources r, int gsize) {
		// The scale factor must be at least 2, because many coordinates divide by _gsize / 2.
		_gsize = gsize;
		_prevAreaNo = 0;
	}
	/**
	 * 
	 * @param areaNo
	 * @param stageNo
	 * @param sd
	 */
	public void init(int areaNo, int stageNo, SoundData sd) {
		// Restarts the screen for the unlocked chapter and stage. The newest chapter is shown
		// unless a chapter was picked earlier with the buttons. _stageCount comes from the gap
		// between the starting stage numbers of this chapter and the next one. For example, start
		// values 11 and 21 give 10 stages.
		_action = ACTION_START;
		_init = 1;
		_maxAreaNo = areaNo;
		_maxStageNo = stageNo;
		_areaNo = _maxAreaNo;
		if (_prevAreaNo > 0) {
			_areaNo = _prevAreaNo;
		}
		_stageCount = StageData.AREA_START_STAGE_NO[_areaNo] - StageData.AREA_START_STAGE_NO[_areaNo - 1];
		_areaCount = _maxAreaNo;
		_questClearCount = 0;
		_questOkCount = 0;
		// -1 means no quest has been tapped since init.
		_questNo = -1;
		_isTutorial = false;
		_naviFrame = 0;

		//選択可能なエリア数の上限
		if (_areaCount > StageData.AREA_NO_MAX) {
			_areaCount = StageData.AREA_NO_MAX;
		}
	}
	/**
	 * 
	 * @param key
	 * @param x
	 * @param y
	 */
	public int update(int key, int x, int y, PlayerData pd, QuestData qd, SoundData sd) {
		// Handles one frame. A tap goes first to the shared menu and then, while the stage list is
		// active, to the chapter buttons. Only after that is the tap handled by the current
		// action. Each later branch returns INIT_KEY_RESET when a tap is not turned into another
		// result.
		_key = key;
		_touchX = x;
		_touchY = y;
		_naviFrame++;
		// Wrapping keeps the counter small. The blink test in draw only looks at _naviFrame % 20.
		if (_naviFrame > 10000) {
			_naviFrame = 0;
		}

		//他のメニューへ
		if (_key == MainView.KEY_ENTER) {//タッチ
			int result = MainView.touchMenu(_gsize, _touchX, _touchY);
			// Menu results above 100 leave this screen before any local hit test runs.
			if (result > 100) {
				return result;
			}
			//エリア変更
			if (_action == ACTION_STAGE_SELECT) {
				if (touchChangeButton(qd, sd)) {
					return INIT_KEY_RESET;
				}
			}
		}
		//アクション毎の処理
		if (_action == ACTION_START) {
			// Starts the slide-in from 720 / (_gsize / 2) logical units to the right. With _gsize
			// = 6 that is 240. Quest counts are refreshed for the chapter shown.
			_initFrame = 0;
			_moveX = 720 / (_gsize / 2);
			_action = ACTION_STAGE_SELECT_WAIT;
			updateQuestCount(qd);
			if (_key == MainView.KEY_ENTER) {
				return INIT_KEY_RESET;
			}
		} else if (_action == ACTION_AREA_SELECT_WAIT) {
			// Taps during the slide-in are not hit-tested. The state only advances once
			// updateFrame reports the animation is done.
			if (updateFrame()) {
				_action = ACTION_AREA_SELECT;
				_moveX = 0;
				_moveY = 0;
			}
			if (_key == MainView.KEY_ENTER) {
				return INIT_KEY_RESET;
			}
		} else if (_action == ACTION_AREA_SELECT) {
			if (_key == MainView.KEY_ENTER) {
				if (touchArea(sd)) {
					_initFrame = 0;
					_moveX = 720 / (_gsize / 2);
					_action = ACTION_STAGE_SELECT_WAIT;
					updateQuestCount(qd);
				}
				return INIT_KEY_RESET;
			}
		} else if (_action == ACTION_STAGE_SELECT_WAIT) {
			if (updateFrame()) {
				_action = ACTION_STAGE_SELECT;
				_moveX = 0;
				_moveY = 0;
			}
			if (_key == MainView.KEY_ENTER) {
				return INIT_KEY_RESET;
			}
		} else if (_action == ACTION_STAGE_SELECT) {
			if (_key == MainView.KEY_ENTER) {
				// The stage boxes are tested before the quest boxes. A tap that hits neither still
				// returns INIT_KEY_RESET.
				if (touchStage(sd)) {
					return INIT_GAME_START;
				}
				if (touchQuest(sd)) {
					return MainView.INIT_QUEST;
				}
				return INIT_KEY_RESET;
			}
		}
		return INIT_NORMAL;
	}
	/**
	 * Walks the chapter grid row by row, in the same order draw uses. The first cell containing
	 * the tap selects chapter count + 1. count only advances on a miss, so it equals the index of
	 * the hit cell. The nested count tests stop the walk after _areaCount cells.
	 */
	private boolean touchArea(SoundData sd) {
		boolean result = false;

		int x = _touchX;
		int y = _touchY;

		int areaNo = 1;
		int loopX = 0;
		int loopY = 0;
		// Logical layout units become screen pixels by multiplying by _gsize / 2. With _gsize = 4,
		// OFF_AREA_X = 7 becomes 14.
		int ofsX = (OFF_AREA_X * _gsize / 2);
		int ofsY = (OFF_AREA_Y * _gsize / 2);
		int width = (AREA_WIDTH * _gsize / 2);
		int height = (AREA_HEIGHT * _gsize / 2);

		int count = 0;
		for (loopY = 0; loopY < OFF_AREA_HEIGHT; loopY++) {
			if (count < _areaCount) {
				for (loopX = 0; loopX < OFF_AREA_WIDTH; loopX++) {
					if (count < _areaCount) {
						ofsX = ((OFF_AREA_X + SPAN_AREA_X * loopX) * _gsize / 2);
						ofsY = ((OFF_AREA_Y + SPAN_AREA_Y * loopY) * _gsize / 2);
						if (x >= ofsX && x <= ofsX + width && y >= ofsY && y <= ofsY + height) {
							_areaNo = areaNo + count;
							_stageCount = StageData.AREA_START_STAGE_NO[_areaNo] - StageData.AREA_START_STAGE_NO[_areaNo - 1];
							result = true;
							break;
						}
						count++;
					}
				}			
				if (result) {
					break;
				}
			}
		}
		return result;
	}
	/**
	 * Resolves a tap on the stage list. The main box stands for the newest reachable stage of the
	 * chapter, and the sub boxes stand for the earlier stages in descending order. It plays sound
	 * 0 on success and sound 1 when the main stage is locked.
	 */
	private boolean touchStage(SoundData sd) {
		boolean result = false;

		int x = _touchX;
		int y = _touchY;

		int loopX = 0;
		int minStageNo = StageData.AREA_START_STAGE_NO[_areaNo - 1];
		int ofsX = (OFF_STAGE_X * _gsize / 2);
		int ofsY = (OFF_STAGE_Y * _gsize / 2);
		int width = (STAGE_WIDTH * _gsize / 2);
		int height = (STAGE_HEIGHT * _gsize / 2);
		int lastStageNo = StageData.AREA_START_STAGE_NO[_areaNo] - 1;
		boolean isSelectable = false;

		// The newest reachable stage is the chapter's last stage, capped at the unlocked maximum.
		// For example, start 11, 10 stages and _maxStageNo 15 give min(20, 15) = 15.
		int stageNo = minStageNo + (_stageCount - 1);
		if (stageNo > _maxStageNo) {
			stageNo = _maxStageNo;
		}

		// In chapters 1 to 3 the chapter's last stage stays locked until every quest of the
		// chapter is cleared. Any other stage is always selectable.
		if (_areaNo > 3) {
			//4章以降は制限なし
			isSelectable = true;
		} else if (stageNo != lastStageNo || _questClearCount >= _questCount) {
			//3章までは最終ステージでクエストを全てクリアしていないと進めない
			isSelectable = true;
		}
		//メイン
		if (x >= ofsX && x <= ofsX + width && y >= ofsY && y <= ofsY + height) {
			if (isSelectable == false) {
				sd.playSound(1);//キャンセル音
			} else {
				_stageNo = stageNo;//選択可
				// Picking the newest unlocked stage clears the remembered chapter, so the next
				// init opens the newest chapter again.
				if (_stageNo == _maxStageNo) {
					_prevAreaNo = 0;
				}
				result = true;
				sd.playSound(0);//選択音
			}
		} else {
			//サブに在るメニュー
			int countMax = stageNo - minStageNo;
			width = (STAGE_SUB_WIDTH * _gsize / 2);
			height = (STAGE_SUB_HEIGHT * _gsize / 2);
			for (loopX = 0; loopX < countMax; loopX++) {
				stageNo--;

				ofsX = ((STAGE_SUB_LIST_X[loopX]) * _gsize / 2);
				ofsY = ((STAGE_SUB_LIST_Y[loopX]) * _gsize / 2);
				if (x >= ofsX && x <= ofsX + width && y >= ofsY && y <= ofsY + height) {
					_stageNo = stageNo;//選択可
					result = true;
					sd.playSound(0);//選択音
					break;
				}
			}			
		}
		return result;
	}
	private boolean touchQuest(SoundData sd) {
		boolean result = false;

		int x = _touchX;
		int y = _touchY;

		// Quest numbers of a chapter run from AREA_START_QUEST_NO[_areaNo - 1]. The box at index i
		// maps to that start plus i.
		int minQuestNo = QuestData.AREA_START_QUEST_NO[_areaNo - 1];
		int loopX = 0;
		int ofsX = (OFF_QUEST_X[0] * _gsize / 2);
		int ofsY = (OFF_QUEST_Y[0] * _gsize / 2);
		int width = (QUEST_WIDTH * _gsize / 2);
		int height = (QUEST_HEIGHT * _gsize / 2);

		for (loopX = 0; loopX < _questCount; loopX++) {
			ofsX = ((OFF_QUEST_X[loopX]) * _gsize / 2);
			ofsY = ((OFF_QUEST_Y[loopX]) * _gsize / 2);
			if (x >= ofsX && x <= ofsX + width && y >= ofsY && y <= ofsY + height) {
				_questNo = minQuestNo + loopX;
				result = true; //選択済み
                sd.playSound(0);//選択音
				break;
			}
		}
		return result;
	}
	/**
	 * 前後ボタンの入力処理
	 * @param qd
	 * @param sd
	 * @return
	 */
	private boolean touchChangeButton(QuestData qd, SoundData sd) {
		// Both chapter buttons share one height and width. The "newest" button only differs in its
		// x offset. A hit reloads the stage count and quests of the new chapter and restarts the
		// slide-in. The chosen chapter is remembered in _prevAreaNo.
		boolean result = false;
		
		int x = _touchX;
		int y = _touchY;
		
		int ofsX = (OFF_CHANGE_BUTTON_X * _gsize / 2);
		int ofsY = (OFF_CHANGE_BUTTON_Y * _gsize / 2);
		int width = (CHANGE_BUTTON_WIDTH * _gsize / 2);
		int height = (CHANGE_BUTTON_HEIGHT * _gsize / 2);
		
		//2エリア以上のみ
		if (_areaCount > 1) {
			//前のエリアへ
			if (x >= ofsX && x <= ofsX + width && y >= ofsY && y <= ofsY + height) {
				// Going back from chapter 1 wraps to the last selectable chapter.
				_areaNo--;
				if (_areaNo < 1) {
					_areaNo = _areaCount;//MAXへ
				}
				_prevAreaNo = _areaNo;
				_stageCount = StageData.AREA_START_STAGE_NO[_areaNo] - StageData.AREA_START_STAGE_NO[_areaNo - 1];
				_initFrame = 0;
				_moveX = 720 / (_gsize / 2);
				_action = ACTION_STAGE_SELECT_WAIT;
				updateQuestCount(qd);
				sd.playSound(0);//選択音
				result = true;
			//最新のエリアへ
			} else {
				ofsX = (OFF_NEW_BUTTON_X * _gsize / 2);
				if (x >= ofsX && x <= ofsX + width && y >= ofsY && y <= ofsY + height) {
					//MAXよりは小さい場合のみ有効
					if (_areaNo < _areaCount) {
						_areaNo = _areaCount;//MAXへ
						_prevAreaNo = _areaNo;
						_stageCount = StageData.AREA_START_STAGE_NO[_areaNo] - StageData.AREA_START_STAGE_NO[_areaNo - 1];
						_initFrame = 0;
						_moveX = 720 / (_gsize / 2);
						_action = ACTION_STAGE_SELECT_WAIT;
						updateQuestCount(qd);
						sd.playSound(0);//選択音
						result = true;
					}
				}
			}
		}
		return result;
	}
	/**
	 * Advances the slide-in by one frame and returns true once WAIT_FRAME frames have passed. The
	 * offset shrinks linearly. With _gsize = 6 it is 13*60/3 = 260 on frame 0 and 2*60/3 = 40 on
	 * frame 11. The caller then sets it to 0.
	 */
	private boolean updateFrame() {
		boolean result = false;

		if (_initFrame < (WAIT_FRAME)) {
			_moveX = ((WAIT_FRAME - _initFrame + 1) * MOVE_MARGIN / (_gsize/2));
			_initFrame++;
		} else {
			result = true;
		}
		return result;
	}
	/**
	 * 
	 * @param qd
	 */
	private void updateQuestCount(QuestData qd) {
		// Counts the chapter's quests by status. QF_OK quests feed _questOkCount. QF_PRESENT and
		// any flag of QF_RESET or above count as cleared in _questClearCount, which the lock rule
		// compares with _questCount.
		int loop = 0;
		int flg = 0;
		int count0 = 0;
		int count1 = 0;
		int count2 = 0;
		int minQuestNo = QuestData.AREA_START_QUEST_NO[_areaNo - 1];
		int questNo = 0;
		
		_questCount = (QuestData.AREA_START_QUEST_NO[_areaNo] - QuestData.AREA_START_QUEST_NO[_areaNo - 1]);
		
		for (loop = 0; loop < _questCount; loop++) {
			questNo = minQuestNo + loop;
	        flg = qd.getQuestFlg(questNo);
	    	if (flg == QuestData.QF_NG) {
	    		count0++;
	    	} else if (flg == QuestData.QF_OK) {
	    		count1++;
	    	} else if (flg == QuestData.QF_PRESENT) {
	    		count2++;
	    	} else if (flg >= QuestData.QF_RESET) {
	    		count2++;
	    	}
		 }
		_questOkCount = count1;
		_questClearCount = count2;
	}
	/**
	 * 
	 * @param g
	 */
	public void draw(Graphics g, int w, int h, PlayerData pd, QuestData qd, ImageData id) {
		////////////////////////////////////////////////////
		// 表示値
		////////////////////////////////////////////////////
		int minStageNo = StageData.AREA_START_STAGE_NO[_areaNo - 1];
		// Last stage number of the shown chapter, one below the next chapter's starting stage.
		int lastStageNo = StageData.AREA_START_STAGE_NO[_areaNo] - 1;
		int storyNo = pd.getStoryNo();
		int storyMax = 0;
		String str = "";
		String presentStr = "";
		boolean initPush = false;

		// Every drawing call below sits between lock and unlock on the same Graphics object.
		g.lock();

		////////////////////////////////////////////////////
		// 画面描画
		////////////////////////////////////////////////////
		//背景
		g.setColor(MainView.BG_COLOR);
		g.fillRect(0, 0, w, h);
		g.drawBitmapDst(id.getImageBg(ImageData.BG_IMG_GAME), 0, 0);

		//ヘッダー
		MainView.defaultHeader(g, pd, id, w, h, MainView.SUB_BG_COLOR, 4);

		//エリア選択
		if (_action == ACTION_AREA_SELECT_WAIT || _action == ACTION_AREA_SELECT) {
			//メイン
			int loopX = 0;
			int loopY = 0;
			int ofsX = 0;
			int ofsY = 0;
			int fontSize = 4;
			g.setFontSize(fontSize);
			
			int count = 0;
			for (loopY = 0; loopY < OFF_AREA_HEIGHT; loopY++) {
                if (count < _areaCount) {
                    for (loopX = 0; loopX < OFF_AREA_WIDTH; loopX++) {
                        if (count < _areaCount) {
                            // Drawing uses the unscaled layout constants plus the slide offsets,
                            // while the touch tests multiply the same constants by _gsize / 2.
                            ofsX = (OFF_AREA_X + SPAN_AREA_X * loopX) + _moveX;
                            ofsY = (OFF_AREA_Y + SPAN_AREA_Y * loopY) + _moveY;
                            g.drawRoundRect2(ofsX, ofsY, ofsX + AREA_WIDTH, ofsY + AREA_HEIGHT,
                                    AREA_R, AREA_R,
                                    2, MainView.WINDOW_STYLE_A01_COLOR, MainView.WINDOW_STYLE_A02_COLOR);

                            g.setColor(MainView.TEXT_STYLE_A02_COLOR);
                            g.drawString(StageData.AREA_NAME[count + 1],
                                    (OFF_AREA_NAME_X + SPAN_AREA_X * loopX) + _moveX,
                                    (OFF_AREA_NAME_Y + SPAN_AREA_Y * loopY) + _moveY);
                            count++;
                        }
                    } //X
                }
			}//Y

			//ストーリーのデータ
			storyMax = StoryData.STAGE_STORY_COUNT[_maxStageNo];
			if (storyNo < storyMax) {
				drawLogWin(g);
				g.setColor(MainView.LOG_COLOR);

				// Slots are cleared first because getStoryData fills only the slots a stage
				// defines, so lines from an earlier call would otherwise remain.
				for (int loop = 0; loop < _storyMsg.length; loop++) {
					_storyMsg[loop] = "";
				}
				getStoryData(_maxStageNo, storyNo);

				for (int loop2 = 0; loop2 < _storyMsg.length - 1; loop2++) {
					g.drawString(_storyMsg[loop2], OFF_MSG_NAME_X, loop2 * SPAN_MSG_Y + OFF_MSG_NAME_Y);
				}
			}
			
		} else if (_action == ACTION_STAGE_SELECT_WAIT || _action == ACTION_STAGE_SELECT) {
            // Blink phase. It is visible when _naviFrame % 20 is 11 to 19, so 9 of every 20
            // frames.
            boolean isVisibleNavi = true;
            if (_naviFrame % 20 > 10) {
                isVisibleNavi = true;
            } else {
                isVisibleNavi = false;
            }

			int ofsX = 0;
			int ofsY = 0;
			int offX = 0;
			int offY = 0;
			int width = 0;
			int height = 0;
			int fontSize = 4;
			int areaNo = _areaNo;
			int areaStageCount = _stageCount;
			int maxStageNo = _maxStageNo;

			//エリアヘッダー
			g.setColor(MainView.WINDOW_STYLE_A02_COLOR);
			g.drawRoundRect(2, 25, 2 + LABEL_WIDTH, 25 + LABEL_HEIGHT, 2.0F, 2.0F);

			g.setFontSize(fontSize);
			g.setColor(MainView.TEXT_STYLE_A02_COLOR);
			g.drawBitmapHalf(id.getImageCommon(ImageData.COMMON_IMG_MAP), OFF_LABEL_X, OFF_LABEL_Y - 4);

			str = "第" + areaNo + "章　" + StageData.AREA_NAME[(areaNo)];
			g.drawString(str, OFF_AREA_NAME_X, OFF_LABEL_Y);

			//メイン
			int loopX = 0;
			int minStage = StageData.AREA_START_STAGE_NO[areaNo - 1];

			// Same newest-reachable-stage calculation as touchStage, so the drawn boxes match the
			// hit areas.
			int stg = minStage + (areaStageCount - 1);
			if (stg > maxStageNo) {
				stg = maxStageNo;
			}

			ofsX = OFF_STAGE_X + _moveX;
			ofsY = OFF_STAGE_Y + _moveY;

			g.drawRoundRect2(ofsX, ofsY, ofsX + STAGE_WIDTH, ofsY + STAGE_HEIGHT,
					STAGE_R, STAGE_R,
					2, MainView.WINDOW_STYLE_B01_COLOR, MainView.WINDOW_STYLE_B02_COLOR);

			g.setFontSize(fontSize);
			g.setColor(MainView.TEXT_STYLE_B02_COLOR);

			g.drawBitmapMini(id.getImageWeaponIcon(0), OFF_STAGE_NAME_X + _moveX, OFF_STAGE_NAME_Y + _moveY - 4);
			str = "S." + stg + StageData.STAGE_NAME[stg];
			offX = (OFF_STAGE_NAME_X + 10);
			g.drawString(str, offX + _moveX, (OFF_STAGE_NAME_Y + _moveY));

			offX = (OFF_STAGE_CLEAR_X);
			offY = (OFF_STAGE_CLEAR_Y);
			// The newest unlocked stage gets "NEW!!". In chapter 1 it stays on, in chapters 2 and
			// 3 it blinks only when the stage is not quest-locked, and from chapter 4 on it always
			// blinks. Older stages show "CLEAR!!".
			if (stg == maxStageNo) {
				if (areaNo <= 1) {
					g.setColor(MainView.NEW_STAGE_TEXT_COLOR);
					g.drawString("NEW!!", offX + _moveX, offY + _moveY);
				} else if (areaNo <= 3) {
					//3章までは最終ステージでクエストを全てクリアしていることが条件
					if (((maxStageNo != lastStageNo) || (_questClearCount >= _questCount)) && isVisibleNavi) {
						g.setColor(MainView.NEW_STAGE_TEXT_COLOR);
						g.drawString("NEW!!", offX + _moveX, offY + _moveY);
					}
				} else if (isVisibleNavi) {
					g.setColor(MainView.NEW_STAGE_TEXT_COLOR);
					g.drawString("NEW!!", offX + _moveX, offY + _moveY);
				}
			} else {
    			g.setColor(MainView.STAGE_CLEAR_TEXT_COLOR);
	    		str = "CLEAR!!";
    			g.drawString(str, offX + _moveX, offY + _moveY);
			}

			//ステージメッセージ  
			if ((maxStageNo == lastStageNo) && (_questClearCount < _questCount) && (areaNo <= 3)) {
	    		fontSize = 3;
    			g.setFontSize(fontSize);
    			g.setColor(MainView.NEW_STAGE_TEXT_COLOR);
	    		str = "※クエストをすべてクリアすると進めます";
    			g.drawString(str, OFF_STAGE_MSG_X + _moveX, OFF_STAGE_MSG_Y + _moveY);
        	} else if ((maxStageNo <= 3) && isVisibleNavi) {
	    		g.drawBitmap(id.getImageCommon(ImageData.COMMON_IMG_PUSH), ofsX, ofsY - IMG_PUSH_H);
        	}
        	
			int subStageNo = minStage + (areaStageCount - 1);
			if (subStageNo > maxStageNo) {
				subStageNo = maxStageNo;
			}
			
			int subStageCount = subStageNo - minStage;
			
        	//サブ（このエリアのクリア済みステージ）
			fontSize = 3;
			
			g.setFontSize(fontSize);
			for (loopX = 0; loopX < subStageCount; loopX++) {
				subStageNo--;//後ろから処理している
				ofsX = (STAGE_SUB_LIST_X[loopX]) + _moveX;
				ofsY = (STAGE_SUB_LIST_Y[loopX]) + _moveY;
							
				g.drawRoundRect2(ofsX, ofsY, ofsX + STAGE_SUB_WIDTH, ofsY + STAGE_SUB_HEIGHT,
						STAGE_R, STAGE_R,
						2, MainView.WINDOW_STYLE_B01_COLOR, MainView.WINDOW_STYLE_B02_COLOR);
				offY = SPAN_STAGE_SUB_NAME_Y;
				offX = SPAN_STAGE_SUB_NAME_X;
				
				//長いものはカットする
				str = StageData.STAGE_NAME[subStageNo];
				if (str.length() > STAGE_SUB_NAME_LEN) {
					str = str.substring(0, (STAGE_SUB_NAME_LEN - 1)) + "…";
				}
				
				g.setColor(MainView.TEXT_STYLE_B02_COLOR);
	
				g.drawString("S." + subStageNo + str, (ofsX + offX), ofsY + offY);
				if (minStage + loopX != maxStageNo) {
					g.setColor(MainView.STAGE_CLEAR_TEXT_COLOR);
		    		str = "CLEAR!!";
					offX = SPAN_STAGE_SUB_CLEAR_X;
					g.drawString(str, (ofsX + offX), ofsY + offY);
				}
			}

			//サブクエストウィンドウ
			g.setColor(MainView.WINDOW_STYLE_A04_COLOR);
			g.fillRect(OFF_QUEST_AREA_X, OFF_QUEST_AREA_Y - 1, QUEST_AREA_WIDTH, QUEST_AREA_HEIGHT);

			int minQuestNo = QuestData.AREA_START_QUEST_NO[_areaNo - 1];
			//サブクエスト達成状況
			fontSize = 4;
			g.setFontSize(fontSize);
			g.setColor(MainView.TEXT_STYLE_A04_COLOR);

			str = "クエスト達成状況：" + _questClearCount + "/" + _questCount;
			g.drawString(str, 2, 100);

			// Draws one box per quest with four parts: the status label colored by flag, the
			// progress as count/target, the reward and the quest text.
			for (loopX = 0; loopX < _questCount; loopX++) {
			    int questNo = minQuestNo + (loopX);
			    
				ofsX = (OFF_QUEST_X[loopX]) + _moveX;
				ofsY = (OFF_QUEST_Y[loopX]) + _moveY;
				width = QUEST_WIDTH;
				height = QUEST_HEIGHT;
				g.drawRoundRect2(ofsX, ofsY, ofsX + width, ofsY + height,
						QUEST_R, QUEST_R,
						2, MainView.WINDOW_STYLE_C01_COLOR, MainView.WINDOW_STYLE_C02_COLOR);
				//クエスト達成状態メッセージ > 左端上：ST状況
				fontSize = 3;
				g.setFontSize(fontSize);
				int flg = qd.getQuestFlg(questNo);
				if (flg == QuestData.QF_NG) {
			    	g.setColor(MainView.TEXT_STYLE_C02_COLOR);
			    } else if (flg == QuestData.QF_OK) {
			    	g.setColor(MainView.QUEST_ST1_COLOR);
			    } else if (flg == QuestData.QF_PRESENT) {
			    	g.setColor(MainView.QUEST_ST2_COLOR);
			    } else if (flg >= QuestData.QF_RESET) {
			    	g.setColor(MainView.TEXT_STYLE_C02_COLOR);
			    }

		        // The flag value indexes QUEST_FLG_MSG directly, so every flag must be a valid
		        // index of that array.
		        str = QuestData.QUEST_FLG_MSG[flg]+"";

		    	offX = (SPAN_QUEST_FLG_X);
				g.drawString(str, (ofsX + offX), ofsY + SPAN_QUEST_FLG_Y);//クエスト達成状況の描画始点y

				//クエスト達成状態メッセージ > 右上：達成数
		    	g.setColor(MainView.TEXT_STYLE_C02_COLOR);
			    offX = (SPAN_QUEST_NUM_X);
			    g.drawString(qd.getQuestNum(questNo) + "/" + QuestData.QUEST_NUM[questNo], (ofsX + offX), ofsY + SPAN_QUEST_NUM_Y);
			    
			    // The push marker goes on the first unfinished quest only, tracked by initPush. It
			    // appears while the newest stage is the chapter's last and the unlocked maximum is
			    // 3 or less.
			    if (maxStageNo == lastStageNo) {
				    //未完了のクエストで誘導表示がまだの場合
				    if (((flg == QuestData.QF_NG) || (flg == QuestData.QF_OK)) && (initPush == false)) {
				    	initPush = true;
				    	if (maxStageNo <= 3) {
				    		if (isVisibleNavi) {
					    		g.drawBitmap(id.getImageCommon(ImageData.COMMON_IMG_PUSH), ofsX, ofsY - IMG_PUSH_H);
					    	}
				    	}
				    }
			    }

			    //報酬
                int present = QuestData.QUEST_PRESENT[questNo];
                int result = QuestData.QUEST_RESULT[questNo];

			    g.drawString("報酬.", (ofsX + SPAN_QUEST_RESULT_X), ofsY + SPAN_QUEST_RESULT_Y);
	            // Experience and gold rewards show the amount with a unit. Weapon and item rewards
	            // use the reward value as an index into the item name tables.
	            if (present == QuestData.QP_EXP) {
	            	presentStr = "" + result + "EXP";
	            } else if (present == QuestData.QP_GOLD) {
	            	presentStr = "" + result + "G";		            	
	            } else if (present == QuestData.QP_WEAPON) {
	            	presentStr = ItemData.WEAPON_NAME[result];
	            } else if (present == QuestData.QP_ITEM) {
	            	presentStr = ItemData.ITEM_NAME[result];
	            }
			            
	            offX = SPAN_QUEST_RESULT_X + 8;
	            g.setColor(MainView.QUEST_RESULT_COLOR);
				g.drawString(presentStr, (ofsX + offX), ofsY + SPAN_QUEST_RESULT_Y);

			    //クエストメッセージ
			    fontSize = 4;
			    g.setFontSize(fontSize);
			    g.setColor(MainView.TEXT_STYLE_C02_COLOR);
			    //誘導中のクエストはメッセージを点滅させる
			    boolean isNaviQuest = ((maxStageNo == lastStageNo) && (_questClearCount < _questCount) && (_areaNo <= 3) && (maxStageNo >= 4) && (maxStageNo <= 10))
			    			&& (flg < QuestData.QF_PRESENT);
	            if (isNaviQuest) {
	            	if (isVisibleNavi) {
		            	if (QuestData.QUEST_TYPE[questNo] == QuestData.QT_MONSTER) {
		            		str = UnitInfo.UNIT_NAME[qd.getQuestParam(questNo)] + "の討伐";
		            	} else if (QuestData.QUEST_TYPE[questNo] == QuestData.QT_TUTORIAL_PARTY) {
		            		str = UnitInfo.UNIT_NAME[qd.getQuestParam(questNo)] + "と一緒に戦闘";
		            	} else if (QuestData.QUEST_TYPE[questNo] == QuestData.QT_TUTORIAL) {
			            	str = "" + qd.getTutorialName(questNo);
		            	} else {
			            	str = "" + QuestData.QUEST_TYPE_MSG[QuestData.QUEST_TYPE[questNo]];
		            	}
		            	
	    			    g.drawString(str, (ofsX + SPAN_QUEST_MSG_X), ofsY + SPAN_QUEST_MSG_Y);
	            	}
	            } else {
	            	if (QuestData.QUEST_TYPE[questNo] == QuestData.QT_MONSTER) {
	            		str = UnitInfo.UNIT_NAME[qd.getQuestParam(questNo)] + "の討伐";
	            	} else if (QuestData.QUEST_TYPE[questNo] == QuestData.QT_TUTORIAL_PARTY) {
	            		str = UnitInfo.UNIT_NAME[qd.getQuestParam(questNo)] + "と一緒に戦闘";
	            	} else if (QuestData.QUEST_TYPE[questNo] == QuestData.QT_TUTORIAL) {
		            	str = "" + qd.getTutorialName(questNo);
	            	} else {
		            	str = "" + QuestData.QUEST_TYPE_MSG[QuestData.QUEST_TYPE[questNo]];
	            	}
	            	
    			    g.drawString(str, (ofsX + SPAN_QUEST_MSG_X), ofsY + SPAN_QUEST_MSG_Y);
	            }
			}
			//クエストOKステータスで報告
			if (_questOkCount > 0) {
				fontSize = 4;
				drawLogWin2(g, OFF_GUIDE_MSG_X, OFF_GUIDE_MSG_Y, id);
				g.setColor(MainView.LTEXT_STYLE_A01_COLOR);
				g.setFontSize(fontSize);
				g.drawString("達成済みのクエストがあるわ", OFF_GUIDE_MSG_X + SPAN_GUIDE_MSG_NAME_X, OFF_GUIDE_MSG_Y + SPAN_GUIDE_MSG_NAME_Y);								
				g.drawString("報告して完了してね", OFF_GUIDE_MSG_X + SPAN_GUIDE_MSG_NAME_X, OFF_GUIDE_MSG_Y + SPAN_GUIDE_MSG_NAME_Y + SPAN_GUIDE_MSG_Y);								
			}

		    //前後エリア移動ボタン
			if ((_action == ACTION_STAGE_SELECT)) {
				//2章以上開放時のみ
				if (_areaCount >= 2) {
					fontSize = 4;
	    			ofsX = OFF_CHANGE_BUTTON_X;
					ofsY = OFF_CHANGE_BUTTON_Y;
					width = OFF_CHANGE_BUTTON_X + CHANGE_BUTTON_WIDTH;
					height = OFF_CHANGE_BUTTON_Y + CHANGE_BUTTON_HEIGHT;

					g.drawRoundRect2(ofsX, ofsY, width, height,
							CHANGE_BUTTON_R, CHANGE_BUTTON_R,
							2, MainView.BUTTON_STYLE_C01_COLOR, MainView.BUTTON_STYLE_C02_COLOR);
	
					g.setColor(MainView.BTEXT_STYLE_C02_COLOR);
					g.setFontSize(fontSize);
	
			    	ofsX = OFF_CHANGE_BUTTON_NAME_X;
					g.drawString("前の章", ofsX, OFF_CHANGE_BUTTON_NAME_Y);
					//最新章へ（最新章以外を表示中のみ）
					if (_areaNo < _maxAreaNo) {
						ofsX = OFF_NEW_BUTTON_X;
						width = (OFF_NEW_BUTTON_X + CHANGE_BUTTON_WIDTH);
						
						g.drawRoundRect2(ofsX, ofsY, width, height,
								CHANGE_BUTTON_R, CHANGE_BUTTON_R,
								2, MainView.BUTTON_STYLE_C01_COLOR, MainView.BUTTON_STYLE_C02_COLOR);
		
						g.setColor(MainView.BTEXT_STYLE_C02_COLOR);
						g.setFontSize(fontSize);
		
						g.drawString("最新章", OFF_NEW_BUTTON_NAME_X, OFF_CHANGE_BUTTON_NAME_Y);
					}
				}
			}
		}
		g.unlock();
	}
	
	///////////////////////////////////////////////
	private void drawLogWin(Graphics g) {	
		// Draws the story log frame as two outlines one unit apart, then four small squares near
		// the corners.
		int ofsX = OFF_MSG_X;
		int ofsY = OFF_MSG_Y;
		int w = 112;
		int h = 171;
		
		g.drawRect2(ofsX, ofsY, w, h,
				MSG_SQ_WIDTH, MainView.LOG_STYLE_A01_COLOR, MainView.LOG_STYLE_A02_COLOR);
		g.drawRect2(ofsX + 1, ofsY + 1, w - 1, h - 1,
				MSG_SQ_WIDTH, MainView.LOG_STYLE_A01_COLOR, MainView.LOG_STYLE_A02_COLOR);
		
		int sqx = ofsX + 2;
		int sqy = ofsY + 2;

		g.setColor(MainView.LOG_STYLE_A01_COLOR);
		g.fillRect(sqx, sqy, MSG_SQ_WIDTH, MSG_SQ_HEIGHT);
		
		sqx = ofsX + 2;
		sqy = (h - 2) - 1;
		g.setColor(MainView.LOG_STYLE_A01_COLOR);
		g.fillRect(sqx, sqy, MSG_SQ_WIDTH, MSG_SQ_HEIGHT);
		
		sqx = (w - 2) - 1;
		sqy = ofsY + 2;
		g.setColor(MainView.LOG_STYLE_A01_COLOR);
		g.fillRect(sqx, sqy, MSG_SQ_WIDTH, MSG_SQ_HEIGHT);

		sqx = (w - 2) - 1;
		sqy = (h - 2) - 1;
		g.setColor(MainView.LOG_STYLE_A01_COLOR);
		g.fillRect(sqx, sqy, MSG_SQ_WIDTH, MSG_SQ_HEIGHT);
	}
	/**
	 * 
	 * @param g
	 */
	private void drawLogWin2(Graphics g, int ofsX, int ofsY, ImageData id) {
		// Draws the guide message outline and places the guide character icon 80 units right and
		// 10 units above its top-left corner.
		int w = GUIDE_MSG_WIDTH;
		int h = GUIDE_MSG_HEIGHT;
		
		g.setColor(MainView.LOG_STYLE_A01_COLOR);
		g.drawRoundRect(ofsX, ofsY, ofsX + w, ofsY + h,
				GUIDE_MSG_R, GUIDE_MSG_R);
		g.drawBitmap(id.getImageCommon(ImageData.COMMON_IMG_GUIDE_NPC), ofsX + SPAN_LOG_ICO_X, ofsY + SPAN_LOG_ICO_Y);
	}
	public int getAreaNo() {
		return _areaNo;
	}
	public int getStageNo() {
		return _stageNo;
	}
	public int getQuestNo() {
		return _questNo;
	}
	public void setAreaNo(int areaNo) {
		_areaNo = areaNo;
	}
	/**
	 * 
	 * @param stageNo
	 */
    public void setStageNo(int stageNo) {
            _stageNo = stageNo;
    }
	/**
	 * Fills story slots for the given stage. The first argument of each helper is the slot index.
	 * Stages not listed leave every slot empty, so nothing is shown for them.
	 */
	private void getStoryData(int stage, int storyNo){
        if (stage == 2) {
        	//ユニット加入
        	addUnitStroy(0, 2);
        } else if (stage == 3) {
        	//ユニット加入
        	addUnitStroy(0, 3);
        } else if (stage == 4) {
        	//マップ解放
        	mapOpenStroy(0, 2);
        	freeStroy(1, 2);
        } else if (stage == 5) {
        	freeStroy(0, 4);
        	freeStroy(1, 7);
        } else if (stage == 6) {
        	//表示なし
        } else if (stage == 7) {
        	//マップ解放
            mapOpenStroy(0, 3);
        } else if (stage == 10) {
           	//マップ解放
        	mapOpenStroy(0, 3);
        	freeStroy(0, 5);
        } else if (stage == 11) {
        	//マップ解放
            mapOpenStroy(0, 4);
            levelUpTownStroy(1, 2);
            freeStroy(2, 3);
        } else if (stage == 14) {
        	//マップ解放
            mapOpenStroy(0, 5);
        } else if (stage == 15) {
           	//ユニット加入
           	addUnitStroy(0, 4);
           	freeStroy(1, 0);
        } else if (stage == 17) {
           	//マップ解放
           	mapOpenStroy(0, 6);
        } else if (stage == 21) {
           	//マップ解放
           	mapOpenStroy(0, 7);
            levelUpTownStroy(1, 3);
            freeStroy(2, 3);
        } else if (stage == 22) {
           	//ユニット加入
           	addUnitStroy(0, 5);
        } else if (stage == 24) {
           	//マップ解放
            mapOpenStroy(0, 8);
        } else if (stage == 25) {
            //ユニット加入
            addUnitStroy(0, 6);
        } else if (stage == 28) {
        	//ユニット加入
        	addUnitStroy(0, 7);
        } else if (stage == 31) {
        	//マップ解放
        	mapOpenStroy(0, 9);
            levelUpTownStroy(1, 4);
            freeStroy(2, 3);
        } else if (stage == 36) {
        	//マップ解放
        	mapOpenStroy(0, 10);
            levelUpTownStroy(1, 5);
            freeStroy(2, 3);
        } else if (stage == 41) {
        	//マップ解放
        	mapOpenStroy(0, 11);
            levelUpTownStroy(1, 6);
            freeStroy(2, 3);
        } else if (stage == 42) {
            freeStroy(0, 6);
        } else if (stage == 46) {
        	//マップ解放
        	mapOpenStroy(0, 12);
            levelUpTownStroy(1, 7);
            freeStroy(2, 3);
        } else if (stage == 51) {
        	//マップ解放
        	mapOpenStroy(0, 13);
        	levelUpTownStroy(1, 8);
            freeStroy(2, 3);
        } else if (stage == 56) {
        	//マップ解放
        	mapOpenStroy(0, 14);
        	levelUpTownStroy(1, 9);
            freeStroy(2, 3);
        }
	}
	private void addUnitStroy(int messageId, int type) {
		// Builds a "joined the party" line from the unit name at that index.
		_storyMsg[messageId] = UnitInfo.UNIT_NAME[type] + "が仲間になりました";
	}
	private void levelUpTownStroy(int messageId, int level) {
		// Builds a line saying the town facilities reached the given level.
		_storyMsg[messageId] = "街の施設のレベルが" + level + "になりました";
	}
    private void mapOpenStroy(int messageId, int type) {
		// Builds a line saying the chapter named at that index was opened.
		_storyMsg[messageId] = StageData.AREA_NAME[type] + "が解放されました";
	}
    private void freeStroy(int messageId, int storyNo) {
		// Copies a fixed story message by index into the slot.
		_storyMsg[messageId] = StoryData.STAGE_STORY_MSG[storyNo];
    }
}
