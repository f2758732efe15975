package jp.co.welvorix.pandoram;
import android.graphics.Bitmap;
import android.graphics.Color;

//this is a class for game scene
public class UnitData {
	//Variable definitions
	private Bitmap[]	_bmpUnitInfo = new Bitmap[9];
	/**
	 * Slots 0-3 hold characters (the loops run i below _charCount) and monster loops start at slot
	 * 4, so the 9 slots are shared by both sides.
	 */
	private UnitInfo[]	_unitInfo = new UnitInfo[9];
	private int			_charCount = 0;
	private int			_monsterCount = 0;
	
	private static final int CHAR_RESULT_X[];
	private static final int CHAR_RESULT_Y[];
	
	/**
	 * This is the Game Result screen method.
	 * @param g
	 * @param exp
	 */
	public void drawGameResult(Graphics g, int exp) {
		int x, y, level, skillLevel, skillCount, type;
		int stPm, stPmP;
		int expMax, expNow, expPercent;
		
		//Characters
		for (int i = 0; i < 0 + _charCount; i++) {
			g.setFontSize(4);
			if (_unitInfo[i].getBattleType() == 1 
					&& _unitInfo[i].getExp() > 0) {
				
				x = CHAR_RESULT_X[0];
				y = CHAR_RESULT_Y[0] + i * 26;
				g.setColor(MainView.WINDOW_STYLE_C08_COLOR);
				g.drawRoundRect(x - 1, y - 1, x - 1 + 110, y - 1 + 25, 1, 1);
				g.drawBitmap(_bmpUnitInfo[i], x, y - 8);
				
				x = CHAR_RESULT_X[1];
				y = CHAR_RESULT_Y[1] + i * 26;
				g.setColor(MainView.WINDOW_STYLE_C03_COLOR);
				g.drawRoundRect(x - 1, y - 4, x - 1 + 84, y - 4 + 6, 1, 1);
				g.setColor(MainView.TEXT_STYLE_C03_COLOR);
				g.drawString("" + _unitInfo[i].getName(), x, y);     //Character name
				
				stPm = _unitInfo[i].getStPm();
				level = _unitInfo[i].getLevel();
				// With stPm 11 the stored level includes a getStPmP() bonus, so it is subtracted
				// before the level is compared with 100 or shown.
				if (stPm == 11) {
					stPmP = _unitInfo[i].getStPmP();
					level = level - stPmP;
				}
				
				// Units for which isPlayable is false only get their total EXP; playable ones get
				// the before-and-after pair, hidden from level 100 on.
				if (!isPlayable(i)) {
					//EXP
					g.setColor(MainView.TEXT_STYLE_C03_COLOR);
					g.drawString("EXP." + _unitInfo[i].getExp(), CHAR_RESULT_X[2], CHAR_RESULT_Y[2] + i * 26);
					
				} else {
					if (level < 100) {     // no exp shown from level 100 on
						//EXP
						g.setColor(MainView.TEXT_STYLE_C03_COLOR);
						// exp is the amount gained in this battle, so getExp() - exp is the value
						// before it, e.g. 340 - 40 gives "EXP.300 → 340".
						g.drawString("EXP." + (_unitInfo[i].getExp() - exp) + " \u2192 " + _unitInfo[i].getExp(), 
								CHAR_RESULT_X[2], CHAR_RESULT_Y[2] + i * 26);
					}
				}
				
				// level here is the adjusted value from above, so a unit with stPm 11 may show a
				// lower level than getLevel().
				if (level >= 100) {            //When the level is 100 or more
					//Level
					g.setColor(MainView.TEXT_STYLE_C08_COLOR);
					g.drawString("LV." + level, CHAR_RESULT_X[4], CHAR_RESULT_Y[4] + i * 26);
					
				} else if (level < _unitInfo[i].getLevel()) {      //When the level has changed
					//lvup
					x = CHAR_RESULT_X[3];
					y = CHAR_RESULT_Y[3] + i * 26;
					g.setColor(MainView.LVUP_BG_COLOR);
					g.drawRoundRect(x - 1, y - 4, x - 1 + 34, y - 4 + 6, 1, 1);
					g.setColor(MainView.LVUP_COLOR);
					g.drawString("レベルアップ", x, y);
					
					//Level
					g.setColor(MainView.TEXT_STYLE_C08_COLOR);
					g.drawString("LV." + level + " \u2192 " + _unitInfo[i].getLevel(), 
							CHAR_RESULT_X[4], CHAR_RESULT_Y[4] + i * 26);
					
					//New skill learned
					skillLevel = _unitInfo[i].getLevel();
					skillCount = _unitInfo[i].getSkillCount();
					type = _unitInfo[i].getUnitType();
					for (int j = 0; j < skillCount; j++) {
						if (skillLevel == UnitInfo.UNIT_SKILL_LEVEL[type][j]) {
							//Display the learned skill
							x = CHAR_RESULT_X[5];
							y = CHAR_RESULT_Y[5] + i * 26;
							g.setColor(MainView.SKILLUP_BG_COLOR);
							g.drawRoundRect(x - 1, y - 4, x - 1 + 34, y - 4 + 6, 1, 1);
							g.setColor(MainView.SKILLUP_COLOR);
							g.drawString(UnitInfo.UNIT_COMMAND[type][j] + " 習得", x, y);
							break;
						}
					}
				} else {
					//Level
					g.setColor(MainView.TEXT_STYLE_C08_COLOR);
					g.drawString("LV." + level, CHAR_RESULT_X[4], CHAR_RESULT_Y[4] + i * 26);
					
					//next exp
					expMax = PlayerData.EXP_TABLE[_unitInfo[i].getLevel()] - PlayerData.EXP_TABLE[_unitInfo[i].getLevel() - 1];
					expNow = _unitInfo[i].getExp() - PlayerData.EXP_TABLE[_unitInfo[i].getLevel() - 1];
					// Integer percent, e.g. expNow 30 of expMax 120 gives 25; the bar is 25 pixels
					// wide, so expPercent / 4 maps 0-100 to 0-25.
					expPercent = expNow * 100 / expMax;
					g.setFontSize(3);
					g.drawString("Next." + expNow + "/" + expMax, CHAR_RESULT_X[4] + 13, CHAR_RESULT_Y[4] + i * 26 - 1);
					g.setColor(MainView.EXP_COLOR);
					// These drawRect calls take end coordinates, not a width and height, matching
					// the x + 25 endpoint used for the bar.
					g.drawRect(CHAR_RESULT_X[4] + 13, CHAR_RESULT_Y[4] + i * 26 - 1, CHAR_RESULT_X[4] + 13 + 25, CHAR_RESULT_Y[4] + i * 26 - 1 + 1);
					g.setColor(MainView.EXP_FOOT_COLOR);
					g.drawRect(CHAR_RESULT_X[4] + 13, CHAR_RESULT_Y[4] + i * 26, CHAR_RESULT_X[4] + 13 + 25, CHAR_RESULT_Y[4] + i * 26 + 1);
					g.setColor(MainView.EXP_BAR_COLOR);
					g.drawRect(CHAR_RESULT_X[4] + 13, CHAR_RESULT_Y[4] + i * 26 - 1, CHAR_RESULT_X[4] + 13 + expPercent / 4, CHAR_RESULT_Y[4] + i * 26 - 1 + 2);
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
		int x, y, skillLevel, skillCount, type, level;
		int expMax, expNow, expPercent;
		int stPm, stPmP;
		
		//Display characters
		for (int i = 0; i < 0 + _charCount; i++) {
			if (_unitInfo[i].getBattleType() == 1) {
				g.setFontSize(4);
				x = CHAR_RESULT_X[0];
				y = CHAR_RESULT_Y[0] + i * 26;
				g.setColor(MainView.WINDOW_STYLE_C08_COLOR);
				g.drawRoundRect(x - 1, y - 1, x - 1 + 110, y - 1 + 25, 1, 1);
				g.drawBitmap(_bmpUnitInfo[i], x, y - 8);
			    	
				x = CHAR_RESULT_X[1];
				y = CHAR_RESULT_Y[1] + i * 26;
				g.setColor(MainView.WINDOW_STYLE_C06_COLOR);
				g.drawRoundRect(x - 1, y - 4, x - 1 + 84, y - 4 + 6, 1, 1);
				g.setColor(MainView.TEXT_STYLE_C06_COLOR);
				g.drawString("" + _unitInfo[i].getName(), x, y);     //Character name
				
				// present 0 means the quest paid EXP and the level and EXP details are drawn; any
				// other value only shows the total EXP.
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
						g.drawString("LV." + level, CHAR_RESULT_X[4], CHAR_RESULT_Y[4] + i * 26);
						
					} else if (level < _unitInfo[i].getLevel()) {  //When the level has changed
						//EXP
						g.drawString("EXP." + (_unitInfo[i].getExp() - result) + " \u2192 " + _unitInfo[i].getExp(), 
								CHAR_RESULT_X[2], CHAR_RESULT_Y[2] + i * 26);
						//lvup
						x = CHAR_RESULT_X[3];
						y = CHAR_RESULT_Y[3] + i * 26;
						g.setColor(MainView.LVUP_BG_COLOR);
						g.drawRoundRect(x - 1, y - 4, x - 1 + 34, y - 4 + 6, 1, 1);
						g.setColor(MainView.LVUP_COLOR);
						g.drawString("レベルアップ", x, y);
						
						//Level
						g.setColor(MainView.TEXT_STYLE_C08_COLOR);
						g.drawString("LV." + level + " \u2192 " + _unitInfo[i].getLevel(), 
								CHAR_RESULT_X[4], CHAR_RESULT_Y[4] + i * 26);
						
						//New skill learned
						skillLevel = _unitInfo[i].getLevel();
						skillCount = _unitInfo[i].getSkillCount();
						type = _unitInfo[i].getUnitType();
						for (int j = 0; j < skillCount; j++) {
							if (skillLevel == UnitInfo.UNIT_SKILL_LEVEL[type][j]) {
								//Display learned skills
								x = CHAR_RESULT_X[5];
								y = CHAR_RESULT_Y[5] + i * 26;
								g.setColor(MainView.SKILLUP_BG_COLOR);
								g.drawRoundRect(x - 1, y - 4, x - 1 + 34, y - 4 + 6, 1, 1);
								g.setColor(MainView.SKILLUP_COLOR);
								g.drawString(UnitInfo.UNIT_COMMAND[type][j] + " 習得", x, y);
								break;
							}
						}
					} else {
						//EXP
						g.drawString("EXP." + (_unitInfo[i].getExp() - result) + " \u2192 " + _unitInfo[i].getExp(), 
								CHAR_RESULT_X[2], CHAR_RESULT_Y[2] + i * 26);
						
						//Level
						g.setColor(MainView.TEXT_STYLE_C08_COLOR);
						g.drawString("LV." + level, CHAR_RESULT_X[4], CHAR_RESULT_Y[4] + i * 26);
						
						//next exp
						expMax = PlayerData.EXP_TABLE[_unitInfo[i].getLevel()] - PlayerData.EXP_TABLE[_unitInfo[i].getLevel() - 1];
						expNow = _unitInfo[i].getExp() - PlayerData.EXP_TABLE[_unitInfo[i].getLevel() - 1];
						expPercent = expNow * 100 / expMax;
						g.setFontSize(3);
						g.drawString("Next." + expNow + "/" + expMax, CHAR_RESULT_X[4] + 13, CHAR_RESULT_Y[4] + i * 26 - 1);
						g.setColor(MainView.EXP_COLOR);
						g.drawRect(CHAR_RESULT_X[4] + 13, CHAR_RESULT_Y[4] + i * 26 - 1, CHAR_RESULT_X[4] + 13 + 25, CHAR_RESULT_Y[4] + i * 26 - 1 + 1);
						g.setColor(MainView.EXP_FOOT_COLOR);
						g.drawRect(CHAR_RESULT_X[4] + 13, CHAR_RESULT_Y[4] + i * 26, CHAR_RESULT_X[4] + 13 + 25, CHAR_RESULT_Y[4] + i * 26 + 1);
						g.setColor(MainView.EXP_BAR_COLOR);
						// Same bar as the game result: expPercent / 4 turns the 0-100 percent into
						// a 0-25 pixel fill.
						g.drawRect(CHAR_RESULT_X[4] + 13, CHAR_RESULT_Y[4] + i * 26 - 1, CHAR_RESULT_X[4] + 13 + expPercent / 4, CHAR_RESULT_Y[4] + i * 26 - 1 + 2);
					}
				} else {
					//EXP
					g.setColor(MainView.TEXT_STYLE_C06_COLOR);
					g.drawString("EXP." + _unitInfo[i].getExp(), CHAR_RESULT_X[2], CHAR_RESULT_Y[2] + i * 26);
					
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
		int cmdCount = 0;
		boolean cpFlg = false;
		boolean hpFlg = false;
		
		g.setColor(MainView.TEXT_BACK_COLOR);
		g.setFontSize(4);
		g.drawString("行動を選択してください", 2, 94);
		
		//Command count
		if (cmdType == 0) {
			cmdCount = 3;			//Init command of battle.
		} else if (cmdType == 1) {
			cmdCount = 4;			//Init command of items.
		}
		
		//Command display
		for (int i = 0; i < cmdCount; i++) {
			// Buttons are 18 pixels wide on a 19 pixel pitch, e.g. the third starts at x = 40; the
			// navigation arrows at x 2, 21 and 40 line up with buttons 0, 1 and 2.
			int x = 2 + i * 19;
			int y = 96;
			g.drawRoundRect2(x, y, x + 18, y + 18, 1, 1, 2, MainView.BUTTON_STYLE_E01_COLOR, MainView.BUTTON_STYLE_E02_COLOR);
			//Create commands
			if ((maxStageNo <= 3 && i > 0) || (itemUse <= 0 && i == 2)) {
				//Up to stage 3 only the first command is enabled; the third one also needs usable items
				g.setColor(MainView.TEXT_DISABLE_COLOR);
			} else {
				g.setColor(MainView.BTEXT_STYLE_E02_COLOR);
			}
			if (cmdType == 0) {
				g.drawString("" + GameView.PROG_COMMAND[i], 3 + i * 19, 105);
			} else if (cmdType == 1) {
				g.drawString("" + GameView.SUPPORT_COMMAND[i], 3 + i * 19, 105);
			}
		}
		
		//Navigation arrow on the first command up to stage 1
		if (maxStageNo <= 1 && navi) {
			g.drawBitmap(imageData.getImageCommon(5), 2, 78);
		}
		//Item navigation only when a character has lost HP
		for (int i = 0; i < 0 + _charCount; i++) {
			if (_unitInfo[i].getHPMaxInBuf() - _unitInfo[i].getHP() > 0) {
				hpFlg = true;
			}
		}
		if (isItemTutorial && navi && hpFlg) {
			g.drawBitmap(imageData.getImageCommon(5), 40, 78);
		}
		//CP navigation when a character has 100 TP or more
		for (int i = 0; i < 0 + _charCount; i++) {
			if (_unitInfo[i].getTP() >= 100) {
				cpFlg = true;
			}
		}
		// The CP arrow appears only on stage 5 when it is also the highest stage reached and some
		// character has at least 100 TP.
		if (maxStageNo == 5 && stageNo == 5 && navi && cpFlg) {
			g.drawBitmap(imageData.getImageCommon(5), 21, 78);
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
		g.setColor(MainView.TEXT_BACK_COLOR);
		g.setFontSize(4);
		g.drawString("道具を選択してください", 2, 94);
		boolean hpFlg = false;
		
		for (int i = 0; i < 0 + _charCount; i++) {
			if (_unitInfo[i].getHPMaxInBuf() - _unitInfo[i].getHP() > 0) {
				hpFlg = true;
			}
		}
		
		for (int i = 0; i < cmdCount; i++) {
			int x = 2 + i * 19;
			int y = 96;
			g.drawRoundRect2(x, y, x + 18, y + 18, 1, 1, 2, MainView.BUTTON_STYLE_E01_COLOR, MainView.BUTTON_STYLE_E02_COLOR);
			g.setColor(MainView.BTEXT_STYLE_E02_COLOR);
			// itemData and itemCount must hold at least cmdCount entries, and each itemData value
			// must index ItemData.ITEM_NAME.
			g.drawString("" + ItemData.ITEM_NAME[itemData[i]], 3 + i * 19, 104);     //item name
			g.drawString((itemCount[i]) + "個", 3 + i * 19, 109);                   //item count
			// Item 0 is the one pointed at during the item tutorial, and only while some character
			// has lost HP.
			if (isItemTutorial && navi && hpFlg && itemData[i] == 0) {
				g.drawBitmap(imageData.getImageCommon(5), x, 78);
			}
		}
	}
	
	/**
	 * This is the draw command method by unit.
	 * @param g
	 * @param unitNo
	 */
	public void drawCommand(Graphics g, int unitNo, int maxStageNo, int stageNo, boolean navi, ImageData imageData) {
		int type = 0, useMp = 0, cnt = 0, cmd = 0;
		int cmdCount = _unitInfo[unitNo].getCmdCount();
		int comboCount = _unitInfo[unitNo].getComboCount();
		int tp = _unitInfo[unitNo].getTP();
		int mp = _unitInfo[unitNo].getMP();
		
		// Nothing at all is drawn for a unit for which isPlayable is false.
		if (isPlayable(unitNo)) {
			g.setColor(MainView.TEXT_BACK_COLOR);
			g.setFontSize(4);
			g.drawString(_unitInfo[unitNo].getName() + "の行動を選択してください", 2, 94);
			//Commands
			type = _unitInfo[unitNo].getUnitType();
			boolean cpFlg = false;
			int cp = _unitInfo[unitNo].getTP();
			if (cp >= 100) {
				cpFlg = true;
			}
			
			for (int i = 0; i < cmdCount; i++) {
				int x = 2 + i * 19;
				int y = 96;
				cmd = _unitInfo[unitNo].getCmd(i);
				useMp = _unitInfo[unitNo].getCommandMp(cmd);
				
				//Draw frame
				g.drawRoundRect2(x, y, x + 18, y + 18, 1, 1, 2, MainView.BUTTON_STYLE_E01_COLOR, MainView.BUTTON_STYLE_E02_COLOR);
				// A command is greyed out when current MP is below its cost; commands costing 0 MP
				// are never greyed and show no cost line.
				if (mp >= useMp) {
					g.setColor(MainView.BTEXT_STYLE_E02_COLOR);
				} else {
					g.setColor(MainView.TEXT_DISABLE_COLOR);
				}
				g.drawString("" + UnitInfo.UNIT_COMMAND[type][cmd], 3 + i * 19, 105);	  //command name
				if (useMp > 0) {
					g.drawString(useMp + "MP", 3 + i * 19, 111);                      //mp cost (if applicable)
				}
				//Stage 5 navigation on the normal commands while TP is below 100
				if(maxStageNo == 5 && stageNo == 5 && navi && !cpFlg) {
					g.drawBitmap(imageData.getImageCommon(5), x, 78);
				}
			}
			
			//Combo commands
			for (int i = cmdCount; i < cmdCount + comboCount; i++) {
				int x = 2 + i * 19;
				int y = 96;
				
				// The colour is set again after drawRoundRect2 because that call may change it.
				if (tp >= 100) {
					g.setColor(MainView.COMBO_COLOR);
				} else {
					g.setColor(MainView.TEXT_DISABLE_COLOR);
				}
				g.drawRoundRect2(x, y, x + 18, y + 18, 1, 1, 2, MainView.BUTTON_STYLE_E01_COLOR, MainView.BUTTON_STYLE_E02_COLOR);
				if (tp >= 100) {
					g.setColor(MainView.COMBO_COLOR);
				} else {
					g.setColor(MainView.TEXT_DISABLE_COLOR);
				}
				
				// Combo index is i - cmdCount, starting at 0; each combo's commands stack down 4
				// pixels per line.
				cnt = _unitInfo[unitNo].getComboListCount(i - cmdCount);
				for (int j = 0; j < cnt; j++) {
					g.drawString("" + UnitInfo.UNIT_COMMAND[type][_unitInfo[unitNo].getComboList(i - cmdCount, j)], 3 + i * 19, 103 - 1 + j * 4);
				}
				//Stage 5 navigation on the combo commands once TP reaches 100
				if(maxStageNo == 5 && stageNo == 5 && navi && cpFlg) {
					g.drawBitmap(imageData.getImageCommon(5), x, 78);
				}
			}
		}
	}
	
	/**
	 * This is the monster command drawing method.
	 * @param g
	 */
	public void drawMonsterCommand(Graphics g) {
		int sCmdCount = 0, sCmd = 0, cnt = 0, type = 0;
		
		//Special commands of the monsters
		g.setColor(Color.rgb(255, 255, 255));
		g.setFontSize(4);
		// Monsters occupy slots from 4 up, and cnt gives each a 15 pixel column, e.g. the second
		// monster is drawn at x = 17.
		for (int i = 4; i < 4 + _monsterCount; i++, cnt++) {
			sCmdCount = _unitInfo[i].getSCmdCount();
			type = _unitInfo[i].getUnitType();
			
			// Monsters without special commands get no column drawn, but cnt still advances, so
			// their column stays blank.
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

}
