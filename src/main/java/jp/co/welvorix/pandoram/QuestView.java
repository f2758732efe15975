/*
 * Runs the quest board screen as a state machine. update advances through these states: area
 * selection, the quest list of the chosen area, a quest detail panel, reward payout, a reward
 * result panel and a re-accept panel. draw renders whichever state _action holds. Touch points are
 * tested against layout rectangles scaled by _gsize / 2, while draw uses the unscaled layout
 * values plus the slide offsets _moveX and _moveY. init must run before update so that
 * ACTION_START knows which state to enter. Quest definitions come from QuestData's static tables,
 * and per-quest progress comes from the QuestData instance passed in.
 */
package jp.co.welvorix.pandoram;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

public class QuestView
{
	// 定数
	private static final int AREA_WIDTH = 19;
	/**
	 * Area grid layout, in drawing units. A cell is AREA_WIDTH by AREA_HEIGHT and is repeated
	 * every SPAN_AREA_X / SPAN_AREA_Y. OFF_AREA_WIDTH and OFF_AREA_HEIGHT are the number of
	 * columns (7) and rows (10), not pixel sizes.
	 */
	private static final int AREA_HEIGHT = 19;
	private static final int AREA_R = 1;
	private static final int OFF_AREA_X = 7;
	private static final int OFF_AREA_Y = 24;
	private static final int OFF_AREA_WIDTH = 7;
	private static final int OFF_AREA_HEIGHT = 10;
	private static final int OFF_AREA_NAME_X = 7;
	private static final int OFF_AREA_NAME_Y = 48;
	private static final int OFF_AREA_PROG_X = 9;
	private static final int OFF_AREA_PROG_Y = 33;
	private static final int SPAN_AREA_X = 21;
	private static final int SPAN_AREA_Y = 30;
	/**
	 * MOVE_MARGIN and WAIT_FRAME drive the slide-in computed by updateFrame.
	 */
	private static final int MOVE_MARGIN = 40;
	private static final int WAIT_FRAME = 12;

	/**
	 * Quest list rows: one QUEST_WIDTH by QUEST_HEIGHT box per quest, stacked every SPAN_QUEST_Y
	 * units, with text offsets measured from the same origin as the box.
	 */
	private static final int QUEST_WIDTH  = 116;
	private static final int QUEST_HEIGHT = 24;
	private static final int QUEST_R = 1;
	private static final int OFF_QUEST_X  = 2;
	private static final int OFF_QUEST_Y  = 24;
	private static final int OFF_QUEST_NAME_X  = 6;
	private static final int OFF_QUEST_NAME_Y  = 31;
	private static final int OFF_QUEST_RESULT_X = 63;
	private static final int OFF_QUEST_RESULT_Y = 31;
	private static final int OFF_QUEST_FLG_X    = 6;
	private static final int OFF_QUEST_FLG_Y    = 37;
	private static final int OFF_QUEST_NUM_X    = 63;
	private static final int OFF_QUEST_NUM_Y    = 37;
	private static final int OFF_QUEST_MSG_X  = 6;
	private static final int OFF_QUEST_MSG_Y  = 43;
	private static final int QUEST_NAME_WIDTH  = 111;
	private static final int QUEST_NAME_HEIGHT = 6;
	private static final int SPAN_QUEST_Y = 27;
	
	/**
	 * Reward result panel geometry. Several of these values are public.
	 */
	private static final int RESULT_WIDTH  = 116;
	private static final int RESULT_HEIGHT = 148;
	public static final int RESULT_R = 1;
	private static final int OFF_RESULT_X  = 2;
	private static final int OFF_RESULT_Y  = 24;
	public static final int RESULT_B = 1;
	private static final int RESULT_LABEL_WIDTH  = 43;
	private static final int RESULT_LABEL_HEIGHT = 6;
	public static final int OFF_RESULT_LABEL_X  = 12;
	public static final int OFF_RESULT_LABEL_Y  = 39;
	public static final int OFF_RESULT_GOLD_X  = 9;
	public static final int OFF_RESULT_GOLD_Y  = 144;
	public static final int OFF_RESULT_EXP_X  = 60;
	public static final int OFF_RESULT_EXP_Y  = 39;
	
	/**
	 * Quest detail panel geometry.
	 */
	private static final int INFO_WIDTH  = 116;
	private static final int INFO_HEIGHT = 116;
	private static final int OFF_INFO_X = 2;
	private static final int OFF_INFO_Y = 24;
	public static final int OFF_INFO_LABEL_X  = 9;
	public static final int OFF_INFO_LABEL_Y  = 39;
	public static final int OFF_INFO_CLOSE_X  = 49;
	public static final int OFF_INFO_CLOSE_Y  = 127;
	private static final int INFO_BG_WIDTH = 108;
	private static final int INFO_BG_HEIGHT = 6;
	/**
	 * Slot positions inside the detail and re-accept panels, indexed by row. Index 0 is the
	 * target, 1 the progress count or cost, 2 the status, 3 the progress bar, and 4 the reward.
	 * Indices 5 to 8 are not read by this class.
	 */
	public static final int[] OFF_INFO_QUEST_X = {9,9,63,9,9,63,63,63,9};
	public static final int[] OFF_INFO_QUEST_Y = {48,57,57,66,84,75,78,93,66};
	public static final int[] OFF_INFO_QUEST_BG_X = {6,6,60,6,6,60,60,60,6};
	public static final int[] OFF_INFO_QUEST_BG_Y = {44,53,53,62,80,71,84,93,66};
	
	
	public static final int OFF_INFO_JUMP_X = 75;
	public static final int OFF_INFO_JUMP_Y = 28;
	public static final int OFF_INFO_PRESENT_X = 45;
	public static final int OFF_INFO_PRESENT_Y = 112;

	/**
	 * Explanation window drawn under the area grid by drawLogWin.
	 */
	private static final int MSG_WIDTH  = 105;
	private static final int MSG_HEIGHT = 36;
	private static final int OFF_MSG_X  = 7;
	private static final int OFF_MSG_Y  = 135;
	private static final int OFF_MSG_NAME_X  = 12;
	private static final int OFF_MSG_NAME_Y  = 145;
	private static final int MSG_SQ_WIDTH  = 1;
	private static final int MSG_SQ_HEIGHT = 1;
	
	/**
	 * The two command buttons under the detail panel. Button i starts at OFF_CMD_X + i *
	 * SPAN_CMD_X. CMD_JUMP_* sizes the tutorial jump button.
	 */
	private static final int OFF_CMD_X = 36;
	private static final int OFF_CMD_Y = 105;
	private static final int OFF_CMD_NAME_X = 37;
	private static final int OFF_CMD_NAME_Y = 115;
	private static final int SPAN_CMD_X = 28;
	private static final int CMD_WIDTH  = 18;
	private static final int CMD_HEIGHT = 18;
	private static final int CMD_R = 3;
	private static final int CMD_JUMP_WIDTH  = 39;
	private static final int CMD_JUMP_HEIGHT = 7;
	private static final int IMG_PUSH_H      = 13;
	
	/**
	 * CMD_MAX bounds both the hit test in touchCmdButton and the button loops in draw.
	 */
	private static final int CMD_MAX = 2;
		
	/**
	 * Values of _action. The *_WAIT states are the slide-in phases that come before their
	 * interactive counterparts.
	 */
	private static final int ACTION_START  = 0;
	private static final int ACTION_QUEST_SELECT_WAIT  = 1;
	private static final int ACTION_QUEST_SELECT  = 2;
	private static final int ACTION_QUEST_LIST_WAIT  = 3;
	private static final int ACTION_QUEST_LIST  = 4;
	private static final int ACTION_QUEST_INFO = 5;
	private static final int ACTION_QUEST_END = 6;
	private static final int ACTION_QUEST_RESULT = 7;
	private static final int ACTION_QUEST_RESET = 8;
	
	public static final String[] RETURN_NAME = {
		"TOP","戻る"};
	/**
	 * Button labels for a quest not yet rewarded: index 0 claims the reward, index 1 goes back.
	 */
	private static final String[] CMD_PLOT_NAME = {
		"報酬","戻る"};
	/**
	 * Labels used once a non-tutorial quest is rewarded; button 0 then opens the re-accept panel.
	 */
	private static final String[] CMD_RESET_NAME = {
		"再受領","戻る"};
	/**
	 * Labels used once a tutorial-type quest is rewarded; button 0 is greyed out and does nothing.
	 */
	private static final String[] CMD_TUTORIAL_NAME = {
		"達成済","戻る"};
	
	/**
	 * Indices into _bmp. Only BMP_PUSH is drawn in this class, as the tap hint over the reward
	 * button.
	 */
	private static final int BMP_BG = 0;
	private static final int BMP_ICO01 = 1;
	private static final int BMP_PUSH = 2;
	private static final int BMP_MAX = 3;
	private Bitmap[] _bmp = new Bitmap[BMP_MAX];

	// 初期化モード
	public static final int INIT_NORMAL = 0;
	/**
	 * Return codes of update. INIT_NORMAL means nothing happened; INIT_KEY_RESET means a touch was
	 * consumed by this screen.
	 */
	public static final int INIT_RETURN_TITLE = 1;
	public static final int INIT_KEY_RESET = 2;
	public static final int INIT_QUEST_CLEAR = 3;
	public static final int INIT_QUEST_END = 4;
	
	// 変数
	private int _touchX = 0;
	/**
	 * Last touch position in screen pixels, stored by update for the touch* helpers.
	 */
	private int _touchY = 0;
	private int _key = 0;
	/**
	 * Current state, one of the ACTION_* values.
	 */
	private int _action = ACTION_START;

	/**
	 * Screen scale. Touch tests multiply layout values by _gsize and divide by 2, so with _gsize 4
	 * the layout x 7 becomes pixel 14.
	 */
	private int _gsize = 0;
	/**
	 * Number of quests in the selected area, set by touchArea from the gap between consecutive
	 * AREA_START_QUEST_NO entries.
	 */
	private int _questCount = 0;
	private int _questNo = 0;
	/**
	 * Reward amount or item index, and reward kind, copied from the quest tables when a reward is
	 * claimed. They are read later by updateQuestEnd and by the result panel.
	 */
	private int _questResult = 0;
	private int _questPresent = 0;
	/**
	 * Area number, 1-based. It also scales the re-accept cost and the silver bonus.
	 */
	private int _areaNo = 1;
	private int _areaCount = 0;
	/**
	 * Slide offsets added to drawing coordinates. _moveX is set by ACTION_START and updateFrame
	 * and drops to 0 when the slide ends.
	 */
	private int _moveX = 0;
	private int _moveY = 0;
	/**
	 * Frame counter for updateFrame's slide, reset before each slide.
	 */
	private int _initFrame = 0;
	/**
	 * Value update returns from the detail panel when a touch there is not consumed. init sets it
	 * to 1, and the back and jump buttons overwrite it with a screen code.
	 */
	private int _init = 0;
	/**
	 * State entered from ACTION_START, chosen by init.
	 */
	private int _initAction = 0;
	/**
	 * Free-running frame counter for blinking hints. _navi is its fast blink flag.
	 */
	private int _naviFrame = 0;
	private boolean _navi = false;
	
	// 初期化
	public QuestView(Resources r,int gsize)
	{
		// Bitmaps are decoded once here and kept for the lifetime of the view.
		imageLoad(r);
		
		_gsize = gsize;
	}
	
	// 初期化
	public void init(UnitData unitData,QuestData quest,int areaCount,int questNo,SoundData sound)
	{
		// Every entry goes through ACTION_START, which then switches to _initAction on the next
		// update.
		_areaCount = areaCount;
		_action = ACTION_START;
		_init = 1;
		_naviFrame = 0;
		
		// Character state is reinitialised on each entry to the screen.
		unitData.initChar();
		
		// A negative questNo opens the area grid; _areaNo then keeps its previous value. Otherwise
		// the screen jumps straight to that quest's detail panel.
		if(questNo < 0)
		{
			_initAction = ACTION_QUEST_SELECT_WAIT;
			_questNo = 0;
		}
		else
		{
			_initAction = ACTION_QUEST_INFO;
			_questNo = questNo;
			// クエストの属するエリア
			_areaNo = 1;
			// Finds the first index whose start is above questNo. For example, with starts 0, 5,
			// 12 at indices 0 to 2, quest 7 passes index 1 (5 <= 7) and stops at index 2, giving
			// area 2. Then AREA_START_QUEST_NO[_areaNo-1] <= questNo, matching touchQuest. A later
			// entry must exceed questNo or the scan leaves the table.
			while(QuestData.AREA_START_QUEST_NO[_areaNo] <= questNo)
			{
				_areaNo++;
			}
		}
	}
	
	public int update(int key,int x,int y,QuestData quest,UnitData unitData,PlayerData playerData,SoundData sound)
	{
		// Called once per frame. The touch is stored in fields so the touch* helpers can read it
		// without parameters.
		_key = key;
		_touchX = x;
		_touchY = y;
		
		_naviFrame++;
		// The counter wraps to keep the modulo blink arithmetic small.
		if(_naviFrame > 10000)
		{
			_naviFrame = 0;
		}
		// True on frames 11 to 19 of every 20, so the hint is shown for 9 frames out of 20.
		_navi = (_naviFrame % 20 > 10)?true:false;
		
		// クリック
		if(_key == MainView.KEY_ENTER)
		{
			// Header menu touches take priority over every state. A code above 100 is passed
			// straight back to the caller.
			int menuNo = MainView.touchMenu(_gsize,_touchX,_touchY);
			if(menuNo > 100)
			{
				return menuNo;
			}
		}
		
		// 行動別
		if(_action == ACTION_START)
		{
			_initFrame = 0;
			// The starting offset pushes the content one screen width (480 pixels / _gsize) to the
			// right. With _gsize 4 that is 120 units. The first updateFrame replaces it.
			_moveX = 480 / _gsize;
			_action = _initAction;
			
			unitData.resetResultSt();
			
			if(_key == MainView.KEY_ENTER)
			{
				// Returning INIT_KEY_RESET here and in the WAIT states swallows touches made
				// during the slide.
				return INIT_KEY_RESET;
			}
		}
		else if(_action == ACTION_QUEST_SELECT_WAIT)
		{
			// WAIT
			if(updateFrame() == true)
			{
				_action = ACTION_QUEST_SELECT;
				_moveX = 0;
				_moveY = 0;
			}
		
			if(_key == MainView.KEY_ENTER)
			{
				return INIT_KEY_RESET;
			}
		}
		else if(_action == ACTION_QUEST_SELECT)
		{
			// ACTION_QUEST_SELECT
			if(_key == MainView.KEY_ENTER)
			{
				// Only a hit on an area cell starts the list slide. The touch is consumed either
				// way.
				if(touchArea() == true)
				{
					_initFrame = 0;
					_moveX = 480 / _gsize;
					_action = ACTION_QUEST_LIST_WAIT;
				}
				return INIT_KEY_RESET;
			}
		}
		else if(_action == ACTION_QUEST_LIST_WAIT)
		{
			// WAIT
			if(updateFrame() == true)
			{
				_action = ACTION_QUEST_LIST;
				_moveX = 0;
				_moveY = 0;
			}
		
			if(_key == MainView.KEY_ENTER)
			{
				return INIT_KEY_RESET;
			}
		}
		else if(_action == ACTION_QUEST_LIST)
		{
			// ACTION_QUEST_LIST
			if(_key == MainView.KEY_ENTER)
			{
				// A hit on a quest row selects _questNo and opens its detail panel with no slide.
				if(touchQuest(sound) == true)
				{
					_action = ACTION_QUEST_INFO;
				}
				return INIT_KEY_RESET;
			}
		}
		else if(_action == ACTION_QUEST_INFO)
		{
			if(_key == MainView.KEY_ENTER)
			{
				// true means the touch stayed on this screen. false returns _init, which the back
				// or jump button has just set to the target screen.
				if(touchQuestInfo(quest,sound) == true)
				{
					return INIT_KEY_RESET;
				}
				return _init;
			}
		}
		else if(_action == ACTION_QUEST_END)
		{
			// This state lasts a single frame: the reward is paid and update returns
			// INIT_QUEST_END so the caller can react.
			updateQuestEnd(quest,unitData,playerData);
			// 受け取れなかったとき（所持数の上限など）はクエスト情報に戻る
			_action = (quest.getQuestFlg(_questNo) == QuestData.QF_PRESENT)?ACTION_QUEST_RESULT:ACTION_QUEST_INFO;
			
			return INIT_QUEST_END;
		}
		else if(_action == ACTION_QUEST_RESULT)
		{
			if(_key == MainView.KEY_ENTER)
			{
				// Any touch on the result panel leaves for the stage select screen.
				return MainView.INIT_STAGE_SELECT;
			}
		}
		else if(_action == ACTION_QUEST_RESET)
		{
			if(_key == MainView.KEY_ENTER)
			{
				// The gold check is repeated inside updateQuestReset, so nothing is paid when gold
				// is short.
				if(touchQuestReset(quest,playerData,sound) == true)
				{
					updateQuestReset(quest,unitData,playerData);
				}
				return INIT_KEY_RESET;
			}
		}
		
		return INIT_NORMAL;
	}
	
	/**
	 * Pays the reward chosen in touchQuestInfo. EXP and gold always succeed. Weapons and items
	 * succeed only when addWeapon or addItem returns true. On failure the quest flag stays
	 * unchanged, so update falls back to the detail panel instead of the result panel.
	 */
	private void updateQuestEnd(QuestData quest,UnitData unitData,PlayerData playerData)
	{
		boolean end = false;
		
		if(_questPresent == QuestData.QP_EXP)
		{
			unitData.plusMemberExp(_questResult);
			// The level check runs after the EXP is added so that any level-ups it triggers are
			// applied.
			unitData.levelCheck();
			
			end = true;
		}
		else if(_questPresent == QuestData.QP_GOLD)
		{
			playerData.addGold(_questResult);
			
			end = true;
		}
		else if(_questPresent == QuestData.QP_WEAPON)
		{
			if(playerData.addWeapon(_questResult) == true)
			{
				// The weapon list is refreshed only after a weapon was actually added.
				playerData.setWeaponList();
				
				end = true;
			}
		}
		else if(_questPresent == QuestData.QP_ITEM)
		{
			if(playerData.addItem(_questResult) == true)
			{
				end = true;
			}
		}
		
		if(end == true)
		{
			quest.setQuestFlg(_questNo, QuestData.QF_PRESENT);
			
			// Silver bonus grows with the area: area 3 pays 3 × QUEST_PRESENT_SILVER.
			playerData.addSilver(_areaNo * QuestData.QUEST_PRESENT_SILVER);
		}
	}
	/**
	 * Re-accepting costs _areaNo × QUEST_RESET_PAY gold. For example, area 2 costs twice the base
	 * pay. It clears the progress count to 0 and marks the quest QF_RESET. With too little gold
	 * nothing changes.
	 */
	private void updateQuestReset(QuestData quest,UnitData unitData,PlayerData playerData)
	{
		int play_g = playerData.getGold();
		int cost = _areaNo * QuestData.QUEST_RESET_PAY;
		
		if(play_g >= cost)
		{
			playerData.addGold(-1 * cost);
			quest.setQuestNum(_questNo, 0);
			quest.setQuestFlg(_questNo, QuestData.QF_RESET);
		}
	}
		
	/**
	 * Hit-tests the area grid row by row. Cell (i, j) covers pixels from ((i*21+7)*_gsize/2,
	 * (j*30+24)*_gsize/2), spanning 19*_gsize/2 each way. The cell counter cnt gives area cnt+1.
	 * For example, the second cell of the first row is area 2. Cells at or beyond _areaCount are
	 * not tested.
	 */
	private boolean touchArea()
	{
		boolean touch = false;
		
		int tx = _touchX,ty = _touchY;
		int areano = 1,cnt = 0;
		int rx = (OFF_AREA_X * _gsize) / 2;
		int ry = (OFF_AREA_Y * _gsize) / 2;
		int rw = (AREA_WIDTH * _gsize) / 2;
		int rh = (AREA_HEIGHT * _gsize) / 2;
		cnt = 0;
		for(int j = 0; j < OFF_AREA_HEIGHT; j++)
		{
			for(int i = 0; i < OFF_AREA_WIDTH; i++)
			{
				if(cnt >= _areaCount)
				{
					// This break leaves only the column loop. The row loop keeps going, but every
					// later row breaks at once, so no cell past _areaCount is hit.
					break;
				}
				
				int sx = ((i * SPAN_AREA_X) + OFF_AREA_X) * _gsize / 2;
				int sy = ((j * SPAN_AREA_Y) + OFF_AREA_Y) * _gsize / 2;
				
				if(tx >= sx && tx <= sx + rw && ty >= sy && ty <= sy + rh)
				{
					_areaNo = areano + cnt;
					// The quest count is the difference of the area's start entry and the next
					// one, the same range init relies on.
					_questCount = QuestData.AREA_START_QUEST_NO[_areaNo] - QuestData.AREA_START_QUEST_NO[_areaNo-1];
					touch = true;
					return touch;
				}
				cnt++;
			}
		}
		return touch;
	}
	
	/**
	 * Quest rows share one x range and are spaced SPAN_QUEST_Y apart. With _gsize 2, row 1 covers
	 * y 51 to 75, since (27 + 24) * 2 / 2 = 51. The first matching row sets _questNo relative to
	 * the area's first quest.
	 */
	private boolean touchQuest(SoundData sound)
	{
		boolean touch = false;
		
		int tx = _touchX,ty = _touchY;
		int rx = (OFF_QUEST_X * _gsize) / 2;
		int ry = (OFF_QUEST_Y * _gsize) / 2;
		int rw = (QUEST_WIDTH * _gsize) / 2;
		int rh = (QUEST_HEIGHT * _gsize) / 2;
		
		int startQuestNo = QuestData.AREA_START_QUEST_NO[_areaNo-1];
		for(int i = 0; i < _questCount; i++)
		{
			int sy = (SPAN_QUEST_Y * i + OFF_QUEST_Y) * _gsize / 2;
			
			if(tx >= rx && tx <= rx + rw && ty >= sy && ty <= sy + rh)
			{
				_questNo = startQuestNo + i;
				
				sound.playSound(0);
				
				touch = true;
				break;
			}
		}
		
		return touch;
	}
	/**
	 * Handles touches on the detail panel. Button 0 claims the reward when the quest is QF_OK,
	 * opens the re-accept panel when it is QF_PRESENT and of a type below QT_TUTORIAL, and
	 * otherwise only plays sound 1. Button 1 sets _init to the stage select screen and returns
	 * false. A touch that falls through is checked against the jump button.
	 */
	private boolean touchQuestInfo(QuestData quest,SoundData sound)
	{
		boolean end = true;
		
		int cmd = touchCmdButton();
		
		int questType = QuestData.QUEST_TYPE[_questNo];
		
		if(cmd == 0)
		{
			int flg = quest.getQuestFlg(_questNo);
			if(flg == QuestData.QF_OK)
			{
				_questResult = QuestData.QUEST_RESULT[_questNo];
				_questPresent = QuestData.QUEST_PRESENT[_questNo];
				_action = ACTION_QUEST_END;
				
				sound.playSound(3);
				return end;
			}
			else if(flg == QuestData.QF_PRESENT)
			{
				// Quest types at or above QT_TUTORIAL cannot be re-accepted. Their touch falls
				// through to the jump button check with no sound.
				if(questType < QuestData.QT_TUTORIAL)
				{
					_action = ACTION_QUEST_RESET;
					sound.playSound(0);
					return end;
				}
			}
			else
			{
				sound.playSound(1);
			}
		}
		else if(cmd == 1)
		{
			_init = MainView.INIT_STAGE_SELECT;
			sound.playSound(0);
			return false;
		}
		
		// A jump hit returns false so that update hands _init, just set by touchJumpButton, back
		// to the caller.
		if(touchJumpButton(quest,sound) == true)
		{
			end = false;
			return end;
		}
		
		return end;
	}

	/**
	 * Returns true only when the touch lands on the jump button of an unfinished QT_TUTORIAL
	 * quest. The quest parameter picks the target screen: the town or the member edit screen. If
	 * the parameter is in neither group, _init is left as it was but true is still returned.
	 */
	private boolean touchJumpButton(QuestData quest,SoundData sound)
	{
		boolean end = true;
		
		int tx = _touchX,ty = _touchY;
		int rx = (OFF_INFO_JUMP_X * _gsize) / 2;
		int ry = (OFF_INFO_JUMP_Y * _gsize) / 2;
		int rw = (CMD_JUMP_WIDTH * _gsize) / 2;
		int rh = (CMD_JUMP_HEIGHT * _gsize) / 2;
		
		int questType = QuestData.QUEST_TYPE[_questNo];
		int questParam = QuestData.QUEST_PARAM[_questNo];
		int questFlg = quest.getQuestFlg(_questNo);
		
		if(tx >= rx && tx <= rx + rw && ty >= ry && ty <= ry + rh)
		{
			if(questType == QuestData.QT_TUTORIAL &&
				questFlg == QuestData.QF_NG)
			{
				if(questParam == QuestData.QP_TUTORIAL_ITEM_BUY ||
					questParam == QuestData.QP_TUTORIAL_REST ||
					questParam == QuestData.QP_TUTORIAL_ITEM_ALCEMY)
				{
					_init = MainView.INIT_TOWN;
				}
				
				if(questParam == QuestData.QP_TUTORIAL_RECOMEND_EQUIP ||
					questParam == QuestData.QP_TUTORIAL_COMMAND_CHANGE ||
					questParam == QuestData.QP_TUTORIAL_MATERIAL_POWER)
				{
					_init = MainView.INIT_MEMBER_EDIT;
				}
			
				sound.playSound(0);
			}
			else
			{
				end = false;
			}
		}
		else
		{
			end = false;
		}
		return end;
	}
	
	/**
	 * Returns the index of the touched command button, or -1 on a miss. With _gsize 2, button 0
	 * spans x 36 to 54 and button 1 spans x 64 to 82, both at y 105 to 123.
	 */
	private int touchCmdButton()
	{
		int tx = _touchX,ty = _touchY;
		int rx = (OFF_CMD_X * _gsize) / 2;
		int ry = (OFF_CMD_Y * _gsize) / 2;
		int rw = (CMD_WIDTH * _gsize) / 2;
		int rh = (CMD_HEIGHT * _gsize) / 2;
		
		for(int i = 0; i < CMD_MAX; i++)
		{
			int sx = (SPAN_CMD_X * i + OFF_CMD_X) * _gsize / 2;
			
			if(tx >= sx && tx <= sx + rw && ty >= ry && ty <= ry + rh)
			{
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Button 0 confirms only when gold covers the cost and the quest is still QF_PRESENT. It then
	 * returns true, so update charges the cost. Button 1 returns to the detail panel without
	 * charging. Any other touch leaves the panel open and returns false.
	 */
	private boolean touchQuestReset(QuestData quest,PlayerData playerData,SoundData sound)
	{
		boolean end = true;
		int cmd = touchCmdButton();
		
		int play_g = playerData.getGold();
		int cost = _areaNo * QuestData.QUEST_RESET_PAY;
		
		if(cmd == 0 && play_g >= cost)
		{
			int flg = quest.getQuestFlg(_questNo);
			if(flg == QuestData.QF_PRESENT)
			{
				_action = ACTION_QUEST_INFO;
				sound.playSound(2);
				return end;
			}
		}
		else if(cmd == 1)
		{
			_action = ACTION_QUEST_INFO;
			sound.playSound(0);
			return false;
		}
		return false;
	}
	
	/**
	 * Drives the slide-in. On frame f, _moveX = (13 - f) * 40 / _gsize. With _gsize 4 it moves
	 * from 130 at f = 0 down to 20 at f = 11. The thirteenth call reports completion, and the
	 * caller then zeroes the offset.
	 */
	private boolean updateFrame()
	{
		boolean end = false;
		
		if(_initFrame < WAIT_FRAME)
		{
			_moveX = ((WAIT_FRAME - _initFrame + 1) * MOVE_MARGIN) / _gsize;
			_initFrame++;
		}
		else
		{
			end = true;
		}
		return end;
	}
	
	// 描画
	public void draw(Graphics g,int width,int height
		,QuestData quest,UnitData unitData,PlayerData playerData,ImageData image)
	{
		int px = 0,py = 0;
		String msg = "";

		int sx,sy,startQuestNo = QuestData.AREA_START_QUEST_NO[_areaNo-1],
			questType = 0,questNo = _questNo;
		
		int flg;
		
		int stageNo = playerData.getStageNo();
		int play_g = playerData.getGold();
		
		// Every drawing call below sits between lock and unlock.
		g.lock();
		
		// 背景
		g.setColor(MainView.BG_COLOR);
		g.fillRect(0, 0, width, height);
		
		g.drawBitmapDst(image.getImageBg(ImageData.BG_IMG_GAME),0,0);
		
		// VIEW共通ヘッダ
		MainView.defaultHeader(g,playerData,image,width,height,MainView.SUB_BG_COLOR,4);
		
		g.setFontSize(4);
		g.setColor(MainView.TEXT_COLOR);
		
		// Area grid. Each cell shows its name and progress as reported / achieved / total.
		// Achieved counts QF_OK plus reported quests; any flag at or above QF_PRESENT counts as
		// reported. For example, 2 reported, 1 achieved and 5 total shows 2/3/5.
		if(_action == ACTION_QUEST_SELECT_WAIT || _action == ACTION_QUEST_SELECT)
		{
			g.setFontSize(4);

			for(int i = 0, cnt = 0; i < OFF_AREA_HEIGHT; i++)
			{
				for(int j = 0; j < OFF_AREA_WIDTH; j++)
				{
					if(cnt >= _areaCount)
					{
						break;
					}
					px = (j * SPAN_AREA_X) + OFF_AREA_X + _moveX;
					py = (i * SPAN_AREA_Y) + OFF_AREA_Y + _moveY;
					g.drawRoundRect2(px, py,
						px + AREA_WIDTH, py + AREA_HEIGHT,
						AREA_R,AREA_R,2,
						MainView.WINDOW_STYLE_B01_COLOR,MainView.WINDOW_STYLE_B02_COLOR);
					
					g.setColor(MainView.TEXT_COLOR);
					// Area names are indexed from 1, matching area numbers, so cell cnt shows
					// entry cnt+1.
					g.drawString(StageData.AREA_NAME[cnt+1],
						(j * SPAN_AREA_X) + OFF_AREA_NAME_X + _moveX,
						(i * SPAN_AREA_Y) + OFF_AREA_NAME_Y+ _moveY);
					
					int count = QuestData.AREA_START_QUEST_NO[cnt+1] - QuestData.AREA_START_QUEST_NO[cnt]; 
					int nact = 0,act = 0,finish = 0;
					
					startQuestNo = QuestData.AREA_START_QUEST_NO[cnt];
					for(int k = 0; k < count; k++)
					{
						questNo = startQuestNo + k;
						
						flg = quest.getQuestFlg(questNo);
						if(flg == QuestData.QF_NG)
						{
							nact++;
						}
						else if(flg == QuestData.QF_OK)
						{
							act++;
						}
						else if(flg >= QuestData.QF_PRESENT)
						{
							finish++;
						}
					}
					
					g.setColor(MainView.TEXT_STYLE_B02_COLOR);
					msg = "" + finish + "/" + (act+finish) + "/" + count;
					g.drawString(msg,
						(j * SPAN_AREA_X) + OFF_AREA_PROG_X + _moveX,
						(i * SPAN_AREA_Y) + OFF_AREA_PROG_Y+ _moveY);

					cnt++;
				}
			}

			// The explanation window spells out the meaning of the three progress numbers.
			drawLogWin(g);
			
			// LOG
			g.setColor(MainView.LOG_COLOR);
			
			px = OFF_MSG_NAME_X;
			py = OFF_MSG_NAME_Y;
			g.drawString("[説明] ",px,py);
			
			g.drawString("報告済数/達成済数/クエスト数",px,py+9);
			
			g.drawString("",px,py+18);
		}
		else if(_action == ACTION_QUEST_LIST_WAIT || _action == ACTION_QUEST_LIST)
		{
			// Quest rows for the selected area, starting from AREA_START_QUEST_NO[_areaNo-1], the
			// same base touchQuest uses. Both offsets apply, so the rows slide in together.
			for(int i = 0; i < _questCount; i++)
			{
				questNo = startQuestNo + i;
				sx = OFF_QUEST_X + _moveX;
				sy = (SPAN_QUEST_Y * i + OFF_QUEST_Y) + _moveY;
				
				g.drawRoundRect2(sx, sy,
					sx + QUEST_WIDTH, sy + QUEST_HEIGHT,
					QUEST_R,QUEST_R,2,
					MainView.WINDOW_STYLE_C01_COLOR,MainView.WINDOW_STYLE_C02_COLOR);
				
				questType = QuestData.QUEST_TYPE[questNo];
				g.setColor(MainView.TEXT_STYLE_C02_COLOR);
				g.setFontSize(5);
				msg = "" + QuestData.QUEST_TYPE_MSG[questType];
				
				g.drawString(msg,
					(OFF_QUEST_NAME_X) + _moveX,
					(SPAN_QUEST_Y * i + OFF_QUEST_NAME_Y) + _moveY);
				
				g.setColor(MainView.TEXT_STYLE_C02_COLOR);
				
				int present = QuestData.QUEST_PRESENT[questNo];
				int result = QuestData.QUEST_RESULT[questNo];
				
				g.setFontSize(4);
				msg = "報酬.";
				g.drawString(msg,
					(OFF_QUEST_RESULT_X) + _moveX,
					(SPAN_QUEST_Y * i + OFF_QUEST_RESULT_Y) + _moveY);
				
				// The reward text depends on its kind: EXP and gold show the amount, while weapons
				// and items look up a name by index.
				if(present == QuestData.QP_EXP)
				{
					msg = "" + result + "EXP";
				}
				else if(present == QuestData.QP_GOLD)
				{
					msg = "" + result + "G";
				}
				else if(present == QuestData.QP_WEAPON)
				{
					msg = "" + ItemData.WEAPON_NAME[result];
				}
				else if(present == QuestData.QP_ITEM)
				{
					msg = "" + ItemData.ITEM_NAME[result];
				}
								
				g.setFontSize(5);
				g.setColor(MainView.QUEST_RESULT_COLOR);
				g.drawString(msg,
					(OFF_QUEST_RESULT_X + 8) + _moveX,
					(SPAN_QUEST_Y * i + OFF_QUEST_RESULT_Y) + _moveY);
				
				g.setFontSize(4);
				// The status colour follows the flag. The flag also indexes QUEST_FLG_MSG, so it
				// must stay within that table.
				flg = quest.getQuestFlg(questNo);
				if(flg == QuestData.QF_NG)
				{
					g.setColor(MainView.TEXT_STYLE_C02_COLOR);
				}
				else if(flg == QuestData.QF_OK)
				{
					g.setColor(MainView.QUEST_ST1_COLOR);
				}
				else if(flg == QuestData.QF_PRESENT)
				{
					g.setColor(MainView.QUEST_ST2_COLOR);
				}
				else if(flg >= QuestData.QF_RESET)
				{
					g.setColor(MainView.TEXT_STYLE_C02_COLOR);
				}
				msg = "" + QuestData.QUEST_FLG_MSG[flg];
				
				g.drawString(msg,
					(OFF_QUEST_FLG_X) + _moveX,
					(SPAN_QUEST_Y * i + OFF_QUEST_FLG_Y) + _moveY);
				
				g.setColor(MainView.TEXT_STYLE_C02_COLOR);
				msg = "" + quest.getQuestNum(questNo) + "/" + QuestData.QUEST_NUM[questNo];
				
				g.drawString(msg,
					OFF_QUEST_NUM_X + _moveX,
					(SPAN_QUEST_Y * i + OFF_QUEST_NUM_Y) + _moveY);
							
				g.setColor(MainView.WINDOW_STYLE_C03_COLOR);
				g.drawRoundRect(OFF_QUEST_MSG_X - 1 + _moveX,
					(SPAN_QUEST_Y * i + OFF_QUEST_MSG_Y) - 3 + _moveY,
					OFF_QUEST_MSG_X  - 1 + QUEST_NAME_WIDTH + _moveX,
					(SPAN_QUEST_Y * i + OFF_QUEST_MSG_Y) - 3 + QUEST_NAME_HEIGHT + _moveY,
					QUEST_R,QUEST_R);
				g.setColor(MainView.TEXT_STYLE_C03_COLOR);
			
				// Monster and party quests name the unit stored as the quest parameter. Other
				// types reuse the type label.
				if(questType == QuestData.QT_MONSTER)
				{
					msg = "" + UnitInfo.UNIT_NAME[quest.getQuestParam(questNo)] + "の討伐";
					
					g.drawString(msg,
						OFF_QUEST_MSG_X + _moveX,
						(SPAN_QUEST_Y * i + OFF_QUEST_MSG_Y) + _moveY);
				}
				else if(QuestData.QUEST_TYPE[questNo] == QuestData.QT_TUTORIAL_PARTY)
				{
					msg = "" + UnitInfo.UNIT_NAME[quest.getQuestParam(questNo)] + "と一緒に戦闘";
					
					g.drawString(msg,
						OFF_QUEST_MSG_X + _moveX,
						(SPAN_QUEST_Y * i + OFF_QUEST_MSG_Y) + _moveY);
				}
				else
				{
					msg = "" + QuestData.QUEST_TYPE_MSG[questType];
					
					g.drawString(msg,
						OFF_QUEST_MSG_X + _moveX,
						(SPAN_QUEST_Y * i + OFF_QUEST_MSG_Y) + _moveY);
				}
			}
		}
		else if(_action == ACTION_QUEST_INFO)
		{
			// Detail panel for _questNo. It is drawn without slide offsets.
			questType = QuestData.QUEST_TYPE[questNo];
			flg = quest.getQuestFlg(questNo);
			
			sx = OFF_INFO_X;
			sy = OFF_INFO_Y;
			g.drawRoundRect2(sx, sy,
				sx + INFO_WIDTH, sy + INFO_HEIGHT,
				RESULT_R,RESULT_R,2,
				MainView.WINDOW_STYLE_C04_COLOR,MainView.WINDOW_STYLE_C05_COLOR);
			
			g.setFontSize(5);
			g.setColor(MainView.TEXT_STYLE_C05_COLOR);
			msg = "" + QuestData.QUEST_TYPE_MSG[questType];
			g.drawString(msg,
				OFF_INFO_LABEL_X,
				OFF_INFO_LABEL_Y);
			
			g.setFontSize(3);
			// The shown ID adds 1000000 to the quest number, so quest 12 shows 1000012.
			g.drawString(" [ID:"+(1000000+questNo)+"]",
				64,
				OFF_INFO_LABEL_Y);
				
			// The jump button appears only for unfinished QT_TUTORIAL quests, the same condition
			// touchJumpButton tests. Its label shows on frames 21 to 39 of every 40.
			if(questType == QuestData.QT_TUTORIAL && flg == QuestData.QF_NG)
			{
				boolean blink = (_naviFrame % 40 > 20)?true:false;

				g.drawRoundRect2(
					OFF_INFO_JUMP_X, OFF_INFO_JUMP_Y,
					OFF_INFO_JUMP_X + CMD_JUMP_WIDTH, OFF_INFO_JUMP_Y + CMD_JUMP_HEIGHT,
					CMD_R,CMD_R,2,
					MainView.BUTTON_STYLE_A01_COLOR,MainView.BUTTON_STYLE_A02_COLOR);
				
				g.setColor(MainView.BTEXT_STYLE_A02_COLOR);
				if(blink == true)
				{
					g.setFontSize(4);
					msg = "クエストを進める";
					g.drawString(msg,OFF_INFO_JUMP_X + 3,OFF_INFO_JUMP_Y + 5);
				}
			}
			
			g.setColor(MainView.WINDOW_STYLE_C07_COLOR);
			g.drawRoundRect(OFF_INFO_QUEST_BG_X[0],OFF_INFO_QUEST_BG_Y[0],
				OFF_INFO_QUEST_BG_X[0] + INFO_BG_WIDTH,OFF_INFO_QUEST_BG_Y[0] + INFO_BG_HEIGHT,
				QUEST_R,QUEST_R);
				
			g.setFontSize(4);
			g.setColor(MainView.TEXT_STYLE_C07_COLOR);

			if(questType == QuestData.QT_MONSTER)
			{
				msg = "対象:" + UnitInfo.UNIT_NAME[quest.getQuestParam(questNo)] + "の討伐";
				g.drawString(msg,OFF_INFO_QUEST_X[0],OFF_INFO_QUEST_Y[0]);
			}
			else if(questType == QuestData.QT_TUTORIAL_PARTY)
			{
				msg = "対象:" + UnitInfo.UNIT_NAME[quest.getQuestParam(questNo)] + "と一緒に戦闘";
				g.drawString(msg,OFF_INFO_QUEST_X[0],OFF_INFO_QUEST_Y[0]);
			}
			else if(questType == QuestData.QT_BATTLE)
			{
				msg = "対象:バトル回数";
				g.drawString(msg,OFF_INFO_QUEST_X[0],OFF_INFO_QUEST_Y[0]);
			}
			else if(questType == QuestData.QT_WEAPON_BUY ||
				questType == QuestData.QT_ARM_BUY)
			{
				msg = "対象:Lv" + QuestData.QUEST_PARAM[questNo] + QuestData.QUEST_TYPE_MSG[questType];
				g.drawString(msg,OFF_INFO_QUEST_X[0],OFF_INFO_QUEST_Y[0]);
			}
			else if(questType == QuestData.QT_TUTORIAL_COMBO)
			{
				msg = "対象:" + UnitInfo.UNIT_NAME[quest.getQuestParam(questNo)] + "のコンボⅠにコマンドを3つ登録";
				g.drawString(msg,OFF_INFO_QUEST_X[0],OFF_INFO_QUEST_Y[0]);
			}
			else if(questType == QuestData.QT_TUTORIAL)
			{
				msg = "対象:" + quest.getTutorialName(questNo);
				g.drawString(msg,OFF_INFO_QUEST_X[0],OFF_INFO_QUEST_Y[0]);
			}
			
			g.setColor(MainView.TEXT_STYLE_C05_COLOR);
			msg = "状況:" + quest.getQuestNum(questNo) + "/" + QuestData.QUEST_NUM[questNo];
			g.drawString(msg,OFF_INFO_QUEST_X[1],OFF_INFO_QUEST_Y[1]);
			
			// クエストの状態
			if(flg == QuestData.QF_NG)
			{
				g.setColor(MainView.TEXT_STYLE_C05_COLOR);
			}
			else if(flg == QuestData.QF_OK)
			{
				g.setColor(MainView.QUEST_ST1_COLOR);
			}
			else if(flg == QuestData.QF_PRESENT)
			{
				g.setColor(MainView.QUEST_ST2_COLOR);
			}
			else if(flg >= QuestData.QF_RESET)
			{
				g.setColor(MainView.TEXT_STYLE_C05_COLOR);
			}
			msg = "" + QuestData.QUEST_FLG_MSG[flg];
			g.drawString(msg,OFF_INFO_QUEST_X[2],OFF_INFO_QUEST_Y[2]);
			
			// プログレスバー
			int barWidth = 0;
			// Integer percentage of the target. QUEST_NUM entries must be non-zero. For example, 3
			// of 8 gives 37%, and the bar is 37 × 106 / 100 = 39 units inside the 108-unit frame.
			int per = (quest.getQuestNum(questNo) * 100) / QuestData.QUEST_NUM[questNo];
			if(per > 0)
			{
				barWidth = (per * (INFO_BG_WIDTH - 2)) / 100;
			}
			g.drawRoundRect2(OFF_INFO_QUEST_BG_X[3],OFF_INFO_QUEST_BG_Y[3],
				OFF_INFO_QUEST_BG_X[3] + INFO_BG_WIDTH,OFF_INFO_QUEST_BG_Y[3] + INFO_BG_HEIGHT,
				QUEST_R,QUEST_R,2,
				MainView.WINDOW_STYLE_C01_COLOR,MainView.WINDOW_STYLE_C02_COLOR);
			if(per > 0)
			{
				g.setColor(MainView.SKILL_COLOR);
				g.drawRoundRect(OFF_INFO_QUEST_BG_X[3] + 1,OFF_INFO_QUEST_BG_Y[3] + 1,
					(OFF_INFO_QUEST_BG_X[3] + 1) + barWidth,(OFF_INFO_QUEST_BG_Y[3] + 1) + INFO_BG_HEIGHT - 2, QUEST_R, QUEST_R);
			}
			
			g.setFontSize(3);
			g.setColor(MainView.TEXT_STYLE_C07_COLOR);
			if(per > 0)
			{
				g.setColor(MainView.TEXT_STYLE_C06_COLOR);
			}
			g.drawString("" + per + "%", OFF_INFO_QUEST_X[3],OFF_INFO_QUEST_Y[3]);
			
			g.setFontSize(4);
			g.setColor(MainView.WINDOW_STYLE_C07_COLOR);
			g.drawRoundRect(OFF_INFO_QUEST_BG_X[4],OFF_INFO_QUEST_BG_Y[4],
				OFF_INFO_QUEST_BG_X[4] + INFO_BG_WIDTH,OFF_INFO_QUEST_BG_Y[4] + INFO_BG_HEIGHT,
				QUEST_R,QUEST_R);
			g.setColor(MainView.TEXT_STYLE_C07_COLOR);
			int present = QuestData.QUEST_PRESENT[questNo];
			int result = QuestData.QUEST_RESULT[questNo];
			
			if(present == QuestData.QP_EXP)
			{
				msg = "報酬." + result + "EXP";
			}
			else if(present == QuestData.QP_GOLD)
			{
				msg = "報酬." + result + "G";
			}
			else if(present == QuestData.QP_WEAPON)
			{
				msg = "報酬." + ItemData.WEAPON_NAME[result];
			}
			else if(present == QuestData.QP_ITEM)
			{
				msg = "報酬." + ItemData.ITEM_NAME[result];
			}
			g.drawString(msg,OFF_INFO_QUEST_X[4],OFF_INFO_QUEST_Y[4]);
			
			// ボタン
			int sx_cmd,sy_cmd;
			for(int i = 0; i < CMD_MAX; i++)
			{
				sx_cmd = OFF_CMD_X + (i * SPAN_CMD_X);
				sy_cmd =  OFF_CMD_Y;
				
				int ac = MainView.BTEXT_STYLE_A02_COLOR;
				// Button 0 is greyed out when there is nothing to claim (QF_NG or QF_RESET) or
				// when a tutorial-type quest is already rewarded. These are the cases where
				// touchQuestInfo does not act on it.
				if(i == 0 && (flg == QuestData.QF_NG || flg == QuestData.QF_RESET))
				{
					ac = MainView.TEXT_DISABLE_COLOR;
				}
				else if(i == 0 && questType >= QuestData.QT_TUTORIAL)
				{
					if(flg == QuestData.QF_PRESENT)
					{
						ac = MainView.TEXT_DISABLE_COLOR;
					}
				}				
				
				g.drawRoundRect2(sx_cmd, sy_cmd,
					sx_cmd+CMD_WIDTH, sy_cmd+CMD_HEIGHT,
					CMD_R,CMD_R,2,
					MainView.BUTTON_STYLE_A01_COLOR,MainView.BUTTON_STYLE_A02_COLOR);
				
				g.setColor(ac);
				// The label set follows the same split touchQuestInfo makes once a quest is
				// rewarded.
				if(flg == QuestData.QF_PRESENT)
				{
					if(questType >= QuestData.QT_TUTORIAL)
					{
						msg = "" + CMD_TUTORIAL_NAME[i];
					}
					else
					{
						msg = "" + CMD_RESET_NAME[i];
					}
				}
				else
				{
					msg = "" + CMD_PLOT_NAME[i];
				}
				g.drawString(msg,(OFF_CMD_NAME_X + (i * SPAN_CMD_X)),OFF_CMD_NAME_Y);
				
				// The tap hint bitmap blinks above the reward button only in early stages (stageNo
				// up to 3) while a reward is waiting.
				if(stageNo <= 3 && flg == QuestData.QF_OK && _navi == true && i == 0)
				{
					px = sx_cmd;
					py = sy_cmd - IMG_PUSH_H;
					g.drawBitmap(_bmp[BMP_PUSH], px, py);
				}
			}
		}
		else if(_action == ACTION_QUEST_RESET)
		{
			questType = QuestData.QUEST_TYPE[questNo];
			sx = OFF_INFO_X;
			sy = OFF_INFO_Y;
			g.drawRoundRect2(sx, sy,
				sx + INFO_WIDTH, sy + INFO_HEIGHT,
				QUEST_R,QUEST_R,2,
				MainView.WINDOW_STYLE_C01_COLOR,MainView.WINDOW_STYLE_C02_COLOR);
			
			g.setColor(MainView.TEXT_STYLE_C02_COLOR);
			msg = "" + QuestData.QUEST_TYPE_MSG[QuestData.QUEST_TYPE[questNo]];
			g.drawString(msg,
				OFF_INFO_LABEL_X,
				OFF_INFO_LABEL_Y);
			
			g.setColor(MainView.QUEST_ST1_COLOR);
			msg = "クエスト再受領";
			g.drawString(msg,OFF_INFO_QUEST_X[0],OFF_INFO_QUEST_Y[0]);
				
			// 状況
			flg = quest.getQuestFlg(questNo);
			
			// 費用
			int ofs_x = 0;
			// Same cost formula as updateQuestReset, so the shown price matches what is charged.
			int cost = _areaNo * QuestData.QUEST_RESET_PAY;
			
			g.drawBitmapHalf(image.getImageCommon(ImageData.COMMON_IMG_GOLD),OFF_INFO_QUEST_X[1],OFF_INFO_QUEST_Y[1] - 4);
			
			ofs_x = 5;
			
			g.setColor(Color.rgb(0xff, 0xFF, 0));
			msg = "" + cost;
			g.drawString(msg,OFF_INFO_QUEST_X[1] + ofs_x,OFF_INFO_QUEST_Y[1]);
			
			g.setColor(MainView.TEXT_STYLE_C02_COLOR);
			
			if(QuestData.QUEST_TYPE[questNo] == QuestData.QT_MONSTER)
			{
				msg = "対象:" + UnitInfo.UNIT_NAME[quest.getQuestParam(questNo)] + "の討伐";
				g.drawString(msg,OFF_INFO_QUEST_X[2],OFF_INFO_QUEST_Y[2]);
			}
			else if(questType == QuestData.QT_TUTORIAL_PARTY)
			{
				msg = "対象:" + UnitInfo.UNIT_NAME[quest.getQuestParam(questNo)] + "と一緒に戦闘";
				g.drawString(msg,OFF_INFO_QUEST_X[2],OFF_INFO_QUEST_Y[2]);
			}
			else if(questType == QuestData.QT_BATTLE)
			{
				msg = "対象:バトル回数";
				g.drawString(msg,OFF_INFO_QUEST_X[2],OFF_INFO_QUEST_Y[2]);
			}
			else if(questType == QuestData.QT_WEAPON_BUY ||
				questType == QuestData.QT_ARM_BUY)
			{
				msg = "対象:Lv" + QuestData.QUEST_PARAM[questNo] + QuestData.QUEST_TYPE_MSG[questType];
				g.drawString(msg,OFF_INFO_QUEST_X[2],OFF_INFO_QUEST_Y[2]);
			}
			else if(questType == QuestData.QT_TUTORIAL_COMBO)
			{
				msg = "対象:" + UnitInfo.UNIT_NAME[quest.getQuestParam(questNo)] + "のコンボⅠにコマンドを3つ登録";
				g.drawString(msg,OFF_INFO_QUEST_X[2],OFF_INFO_QUEST_Y[2]);
			}
			else if(questType == QuestData.QT_TUTORIAL)
			{
				msg = "対象:" + quest.getTutorialName(questNo);
				g.drawString(msg,OFF_INFO_QUEST_X[2],OFF_INFO_QUEST_Y[2]);
			}
			
			
			// ゴールド不足
			if(play_g < cost)
			{
				g.setColor(MainView.GOLD_ERR_COLOR);
				g.drawString("" + cost,OFF_INFO_QUEST_X[1] + ofs_x,OFF_INFO_QUEST_Y[1]);
			}
						
			g.setColor(MainView.TEXT_STYLE_C02_COLOR);
			
			int present = QuestData.QUEST_PRESENT[questNo];
			int result = QuestData.QUEST_RESULT[questNo];
			if(present == QuestData.QP_EXP)
			{
				msg = "報酬." + result + "EXP";
			}
			else if(present == QuestData.QP_GOLD)
			{
				msg = "報酬." + result + "G";
			}
			else if(present == QuestData.QP_WEAPON)
			{
				msg = "報酬." + ItemData.WEAPON_NAME[result];
			}
			else if(present == QuestData.QP_ITEM)
			{
				msg = "報酬." + ItemData.ITEM_NAME[result];
			}
			
			g.drawString(msg,OFF_INFO_QUEST_X[4],OFF_INFO_QUEST_Y[4]);
			
			// ボタン
			int sx_cmd,sy_cmd;
			for(int i = 0; i < CMD_MAX; i++)
			{
				sx_cmd = OFF_CMD_X + (i * SPAN_CMD_X);
				sy_cmd =  OFF_CMD_Y;
				
				int ac = MainView.BTEXT_STYLE_A02_COLOR;
				// Button 0 is greyed out on the same conditions under which touchQuestReset
				// refuses it.
				if(i == 0 && (flg != QuestData.QF_PRESENT))
				{
					ac = MainView.TEXT_DISABLE_COLOR;
				}
				else if(i == 0 && (play_g < cost))
				{
					ac = MainView.TEXT_DISABLE_COLOR;
				}				
				
				g.drawRoundRect2(sx_cmd, sy_cmd,
					sx_cmd+CMD_WIDTH, sy_cmd+CMD_HEIGHT,
					CMD_R,CMD_R,2,
					MainView.BUTTON_STYLE_A01_COLOR,MainView.BUTTON_STYLE_A02_COLOR);
				
				g.setColor(ac);
				msg = "" + CMD_RESET_NAME[i];
				g.drawString(msg,(OFF_CMD_NAME_X + (i * SPAN_CMD_X)),OFF_CMD_NAME_Y);
			}
		}		
		else if(_action == ACTION_QUEST_RESULT)
		{
			// Result panel built from the reward saved when it was claimed. The remaining details
			// are drawn by unitData.
			if(_questPresent == QuestData.QP_EXP)
			{
				msg = "獲得EXP." + _questResult;
			}
			else if(_questPresent == QuestData.QP_GOLD)
			{
				msg = "獲得." + _questResult + "G";
			}
			else if(_questPresent == QuestData.QP_WEAPON)
			{
				msg = "獲得." + ItemData.WEAPON_NAME[_questResult];
			}
			else if(_questPresent == QuestData.QP_ITEM)
			{
				msg = "獲得." + ItemData.ITEM_NAME[_questResult];
			}
			
			sx = OFF_RESULT_X;
			sy = OFF_RESULT_Y;
			
			g.drawRoundRect2(sx,sy,
				sx+RESULT_WIDTH,sy+RESULT_HEIGHT,
				RESULT_R,RESULT_R,2,
				MainView.WINDOW_STYLE_C04_COLOR,MainView.WINDOW_STYLE_C05_COLOR);
			
			g.setColor(MainView.WINDOW_STYLE_C01_COLOR);
			g.drawRoundRect(OFF_RESULT_X + 3,OFF_RESULT_Y + 11,
				OFF_RESULT_X + RESULT_LABEL_WIDTH + 3,OFF_RESULT_Y + RESULT_LABEL_HEIGHT + 11,RESULT_B,RESULT_B);
			
			g.setColor(MainView.WINDOW_STYLE_C02_COLOR);
			g.fillCircle(OFF_RESULT_X + 7, OFF_RESULT_Y + 14, RESULT_B, 3.0F);
			g.fillCircle(OFF_RESULT_X + 43, OFF_RESULT_Y + 14, RESULT_B, 3.0F);
			
			g.setColor(MainView.TEXT_STYLE_C01_COLOR);
			g.setFontSize(4);
			g.drawString("クエスト報酬",OFF_RESULT_LABEL_X,OFF_RESULT_LABEL_Y);
			
			g.setColor(MainView.TEXT_STYLE_C02_COLOR);
			g.drawString(msg,OFF_RESULT_EXP_X,OFF_RESULT_EXP_Y);
			
			unitData.drawQuestResult(g,_questResult,_questPresent);
		}
		g.unlock();
	}
	
	/**
	 * Draws a doubled frame for the explanation window and a 1×1 dot inside each corner. With the
	 * window at (7, 135), the dots land at x 9 or 109 and y 137 or 168.
	 */
	private void drawLogWin(Graphics g)
	{
		int px = OFF_MSG_X,py = OFF_MSG_Y;
		
		int x1,y1;
		
		g.drawRect2(px,py,px+MSG_WIDTH,py+MSG_HEIGHT,
			2,MainView.LOG_STYLE_C01_COLOR,MainView.LOG_STYLE_C02_COLOR);
		
		g.drawRect2(px+1,py+1,px+MSG_WIDTH-1,py+MSG_HEIGHT-1,
			2,MainView.LOG_STYLE_C01_COLOR,MainView.LOG_STYLE_C02_COLOR);
		
		x1 = px + 1 + MSG_SQ_WIDTH;
		y1 = py + 1 + MSG_SQ_HEIGHT;
		g.setColor(MainView.LOG_STYLE_C01_COLOR);
		g.fillRect(x1,y1,1,1);
		
		x1 = px + 1 + MSG_SQ_WIDTH;
		y1 = py + MSG_HEIGHT - 2 - MSG_SQ_HEIGHT;
		g.setColor(MainView.LOG_STYLE_C01_COLOR);
		g.fillRect(x1,y1,1,1);
		
		x1 = px + MSG_WIDTH - 2 - MSG_SQ_WIDTH;
		y1 = py + 1 + MSG_SQ_HEIGHT;
		g.setColor(MainView.LOG_STYLE_C01_COLOR);
		g.fillRect(x1,y1,1,1);
		
		x1 = px + MSG_WIDTH - 2 - MSG_SQ_WIDTH;
		y1 = py + MSG_HEIGHT - 2 - MSG_SQ_HEIGHT;
		g.setColor(MainView.LOG_STYLE_C01_COLOR);
		g.fillRect(x1,y1,1,1);
	}
	
	// イメージ読み込み
	private void imageLoad(Resources r)
	{
		// Bitmaps are decoded from app resources into fixed _bmp slots.
		_bmp[BMP_ICO01] = BitmapFactory.decodeResource(r, R.drawable.ge01);
		_bmp[BMP_PUSH] = BitmapFactory.decodeResource(r, R.drawable.push);
	}
}
