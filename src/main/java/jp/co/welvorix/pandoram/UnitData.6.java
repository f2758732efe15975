package jp.co.welvorix.pandoram;
import android.graphics.Bitmap;

public class UnitData
{

	/**
	 * Slots 0 to 3 hold characters and slots from 4 up hold monsters, as the draw loops show, so
	 * at most 5 monsters fit.
	 */
	private UnitInfo[] _unitInfo = new UnitInfo[9];
	private int _charCount = 0;
	private int _monsterCount = 0;

	private Bitmap[] _bmpUnitInfo = new Bitmap[9];

	private int _battleStep = 0;

	private int _unitCmd = 0;

	private int _guestCount = 0;
	/**
	 * Only the first _guestCount entries are read by drawMovieDebug.
	 */
	private int[] _guestImageNo = new int[10];



	/**
	 * Puts command cmdNo into selected slot sNo only if it is in range and the unit has enough MP.
	 * The count is reset to 1, so any earlier list is replaced.
	 */
	public boolean updateCommand(int no, int sNo, int cmdNo)
	{
		int cmd = _unitInfo[no].getCmd(cmdNo);
		int countA = _unitInfo[no].getCmdCount();
		if (cmdNo < countA)
		{
			int valueA = _unitInfo[no].getMP();
			int valueB = _unitInfo[no].getCommandMp(cmd);
			if (valueA >= valueB)
			{
				_unitInfo[no].setSCmd(sNo, cmd);
				_unitInfo[no].setSCmdCount(1);
				return true;
			}
		}
		return false;
	}

	/**
	 * Appends the unit's support commands after a single chosen command. This happens only on
	 * turns 1, 6, 11 and so on (turnNo % 5 == 1), and never when a combo is set.
	 */
	public boolean updateSupportCommand(int unitNo, int turnNo)
	{
		int countA = _unitInfo[unitNo].getSCmdCount();
		int countB = _unitInfo[unitNo].getSupportCount();
		// A combo flag of 1 comes from updateCombo and blocks the append.
		int cSheep = _unitInfo[unitNo].getSCmdCombo();
		if ((countA == 1) && (turnNo % 5 == 1) && (countB > 0) && (cSheep != 1))
		{
			for (int i = 0; i < countB; i++)
			{
				int cmd = _unitInfo[unitNo].getSupport(i);
				// Supports start at slot 1, right after the command in slot 0.
				_unitInfo[unitNo].setSCmd(countA + i, cmd);
			}
			_unitInfo[unitNo].setSCmdCount(countA + countB);
			return true;
		}
		return false;
	}

	/**
	 * Overwrites the selected list from slot 0 with combo combNo. It sets the combo flag, which
	 * later stops updateSupportCommand from adding supports.
	 */
	public boolean updateCombo(int unitNo, int combNo)
	{
		int countSupport = _unitInfo[unitNo].getComboCount();
		if (countSupport > 0)
		{
			int count = _unitInfo[unitNo].getComboListCount(combNo);
			for (int i = 0; i < count; i++)
			{
				int cmd = _unitInfo[unitNo].getComboList(combNo, i);
				_unitInfo[unitNo].setSCmd(i, cmd);
			}
			_unitInfo[unitNo].setSCmdCount(count);
			_unitInfo[unitNo].setSCmdCombo(1);
			return true;
		}
		return false;
	}

	/**
	 * Clears selections for characters only. Monsters with battleType 2 keep theirs.
	 */
	public void resetCommand()
	{
		for (int i = (0 + 0); i < (0 + 0 + this._charCount); i++)
		{
			if (_unitInfo[i].getBattleType() == 1)
			{
				// Only slots 0 to 2 are cleared. Support commands past slot 2 stay in place, but a
				// count of 0 hides them.
				_unitInfo[i].setSCmd(0, -1);
				_unitInfo[i].setSCmd(1, -1);
				_unitInfo[i].setSCmd(2, -1);
				_unitInfo[i].setSCmdCount(0);
				_unitInfo[i].setSCmdCombo(0);
			}
		}
	}

	/**
	 * Monsters are drawn first so characters paint over them. Characters appear only while
	 * onBattle is true.
	 */
	public void drawBattleUnit(Graphics g, boolean nameDisp, boolean onBattle, ImageData imageData)
	{
		for (int i = 0 + 4; i < (0 + 4 + this._monsterCount); i++)
		{
			drawUnit(g, i, nameDisp, imageData);
		}
		for (int i = (0 + 0); i < (0 + 0 + this._charCount); i++)
		{
			if (onBattle)
			{
				drawUnit(g, i, nameDisp, imageData);
			}
		}
	}

	public void drawMovie(Graphics g, boolean nameDisp, int stageNo)
	{
		for (int i = 0; i < this._guestCount; i++)
		{
			drawGuest(g, i, stageNo);
		}
	}

	/**
	 * Image numbers are joined with no separator, so 1 and 12 print as "112".
	 */
	public void drawMovieDebug(Graphics g, boolean nameDisp, int stageNo)
	{
		String strImageNo = "";
		g.setColor(MainView.LOG_COLOR);
		for (int i = 0; i < this._guestCount; i++)
		{
			strImageNo += _guestImageNo[i];
		}
		g.drawString("_guestImageNo" + strImageNo, 10, 154);
	}

	/**
	 * Draws one unit's sprite plus the labels for the current _battleStep. Steps 1 to 9 show
	 * status tricks, 10 to 29 the action result, 31 to 39 counters and 41 to 49 trick damage. Step
	 * 30, step 40 and anything outside these ranges show only the sprite, HP bar and icons.
	 */
	private void drawUnit(Graphics g, int unitNo, boolean nameDisp, ImageData imageData)
	{
		int plusX = 0;
		int plusY = 0;
		int unitType = _unitInfo[unitNo].getUnitType();
		_unitInfo[unitNo].getOrderNo();
		int motionNo = _unitInfo[unitNo].getMotionNo();
		_unitInfo[unitNo].getBattleType();
		int battleType = _unitInfo[unitNo].getBattleType();
		// The skill label uses the shared _unitCmd rather than a per-unit value, so every unit
		// shows the same command index.
		int sCmd = _unitCmd;
		int clipType = _unitInfo[unitNo].getClipType();
		int stPm = _unitInfo[unitNo].getStPm();
		int stPmP = _unitInfo[unitNo].getStPmP();
		int skillPm = _unitInfo[unitNo].getSkillPm();
		int exPm = _unitInfo[unitNo].getExPm();
		int exPmP = _unitInfo[unitNo].getExPmP();
		int battleX = _unitInfo[unitNo].getBattleX();
		int battleY = _unitInfo[unitNo].getBattleY();
		_unitInfo[unitNo].getBattleRX();
		_unitInfo[unitNo].getBattleRY();
		int x;
		int y;
		int hpPercent;
		int len;
		if (battleType == 1)
		{
			// Sprite offset by motion and clip type
			if (motionNo == 2)
			{
				plusY = -1;
			}
			else if (motionNo == 3)
			{
				plusY = -2;
			}
			if (clipType == 18)
			{
				plusX = 2;
			}
			else if (clipType == 19)
			{
				plusX = -2;
			}
			else if (clipType == 20)
			{
				plusX = 2;
			}
			// In the action steps, a unit whose HP result is exactly zero drops its horizontal
			// shift and sits one pixel lower.
			if (((_battleStep >= 10) && (_battleStep <= 29) || (_battleStep >= 31) && (_battleStep <= 39)) && (stPm == 0)
					&& (stPmP == 0))
			{
				plusX = 0;
				plusY++;
			}
			// clipType 21 draws nothing at all, including the HP bar and icons.
			if (clipType != 21)
			{
				g.setColor(MainView.WINDOW_STYLE_G04_COLOR);
				g.drawBitmap(_bmpUnitInfo[unitNo], battleX + plusX, battleY + plusY);
				if ((_battleStep >= 1) && (_battleStep <= 9))
				{
					if ((exPm >= 2) && (exPm <= 5) && (exPmP > 0))
					{
						x = battleX + 6 + plusX;
						y = battleY + 3 + plusY;
						if (exPm == 2)
						{
							g.setColor(MainView.TRICK_BG_STOP_COLOR);
						}
						else if (exPm == 3)
						{
							g.setColor(MainView.TRICK_BG_SLEEP_COLOR);
						}
						else
						{
							g.setColor(MainView.TRICK_BG_STONE_COLOR);
						}
						// The third and fourth arguments are end coordinates, not sizes. Each one
						// is the start plus the width or height, for example a width of 6 + 2
						// gives end x - 1 + 8.
						g.drawRoundRect(x - 1, y - 3, (x - 1) + 6 + 2, (y - 3) + 4, 1.0F, 1.0F);
						g.setColor(MainView.TRICK_COLOR);
						g.setFontSize(3);
						g.drawString("" + UnitInfo.EX_NAME1[exPm], x, y);
					}
				}
				else if ((_battleStep >= 10) && (_battleStep <= 29))
				{
					if ((stPm >= 0) && (stPm <= 9))
					{
						g.setColor(MainView.TEXT_STYLE_G04_COLOR);
						g.setFontSize(3);
						// A negative stPmP is a loss. With stPm 0 it is HP damage, shown only in
						// steps 20 to 29 and drawn as a positive number. Any other stPm shows a
						// "down" label instead.
						if (stPmP < 0)
						{
							if (stPm == 0)
							{
								if ((_battleStep >= 20) && (_battleStep <= 29))
								{
									this.drawNumberDamage(g, battleX + plusX + 6, battleY + plusY - 4, stPmP * -1);
								}
							}
							else
							{
								x = battleX + plusX + 6;
								y = battleY + plusY + 3;
								g.setColor(MainView.DEBUFF_BG_COLOR);
								g.drawRoundRect(x - 1, y - 3, (x - 1) + 15 + 2, (y - 3) + 4, 1.0F, 1.0F);
								g.setColor(MainView.DEBUFF_COLOR);
								g.setFontSize(3);
								g.drawString(UnitInfo.STATUS_NAME[stPm] + "ダウン", x, y);
							}
						}
						else if (stPmP == 0)
						{
							x = battleX + plusX + 6;
							y = battleY + plusY + 3;
							g.setColor(MainView.MISS_BG_COLOR);
							g.drawRoundRect(x - 1, y - 3, (x - 1) + 6 + 2, (y - 3) + 4, 1.0F, 1.0F);
							g.setColor(MainView.MISS_COLOR);
							g.setFontSize(3);
							g.drawString("ミス", x, y);
						}
						else if (stPm == 0)
						{
							this.drawNumberHp(g, battleX + plusX + 6, battleY + plusY - 1, stPmP);
						}
						else if (stPm == 1)
						{
							this.drawNumberMp(g, battleX + plusX + 6, battleY + plusY - 1, stPmP);
						}
						else
						{
							x = battleX + plusX + 6;
							y = battleY + plusY + 3;
							g.setColor(MainView.BUFF_BG_COLOR);
							g.drawRoundRect(x - 1, y - 3, (x - 1) + 15 + 2, (y - 3) + 4, 1.0F, 1.0F);
							g.setColor(MainView.BUFF_COLOR);
							g.setFontSize(3);
							g.drawString(UnitInfo.STATUS_NAME[stPm] + "アップ", battleX + plusX + 6,
									battleY + plusY + 3);
						}
					}
					if (skillPm == 0)
					{
						x = battleX + plusX + 6 + 0;
						y = battleY + plusY + 3 - 4;
						// The box width is about 3 pixels per character at font size 3. A
						// 4-character command gives a width of 4 * 3 + 2 = 14.
						len = UnitInfo.UNIT_COMMAND[unitType][sCmd].length();
						g.setColor(MainView.SKILL_BG_COLOR);
						g.drawRoundRect(x - 1, y - 3, (x - 1) + len * 3 + 2, (y - 3) + 4, 1.0F, 1.0F);
						g.setColor(MainView.SKILL_COLOR);
						g.setFontSize(3);
						g.drawString("" + UnitInfo.UNIT_COMMAND[unitType][sCmd], x, y);
					}
					if ((_battleStep >= 10) && (_battleStep <= 29))
					{
						this.drawEffect(g, battleX, battleY, stPm, stPmP);
					}
				}
				else if ((_battleStep >= 31) && (_battleStep <= 39))
				{
					if ((stPm >= 0) && (stPm <= 9))
					{
						// In counter steps only HP loss (stPm 0) is drawn, with a counter label
						// above the damage number.
						if (stPmP < 0)
						{
							if (stPm == 0)
							{
								x = battleX + plusX + 6;
								y = battleY + plusY + 6;
								g.setColor(MainView.MISS_BG_COLOR);
								g.drawRoundRect(x - 1, y - 3, (x - 1) + 6 + 2, (y - 3) + 4, 1.0F, 1.0F);
								g.setColor(MainView.MISS_COLOR);
								g.setFontSize(3);
								g.drawString("反撃", x, y);
								this.drawNumberDamage(g, battleX + plusX + 6, battleY + plusY - 4, stPmP * -1);
							}
						}
						else if (stPmP == 0)
						{
							x = battleX + plusX + 6;
							y = battleY + plusY + 3;
							g.setColor(MainView.MISS_BG_COLOR);
							g.drawRoundRect(x - 1, y - 3, (x - 1) + 6 + 2, (y - 3) + 4, 1.0F, 1.0F);
							g.setColor(MainView.MISS_COLOR);
							g.setFontSize(3);
							g.drawString("ミス", x, y);
						}
					}
				}
				else if ((_battleStep >= 41) && (_battleStep <= 49) && ((exPm == 1) || (exPm == 6) || (exPm == 7))
						&& (exPmP > 0))
				{
					x = battleX + plusX + 6;
					y = battleY + plusY + 6;
					g.setColor(MainView.TRICK_BG_COLOR);
					g.drawRoundRect(x - 1, y - 3, (x - 1) + 3 + 2, (y - 3) + 4, 1.0F, 1.0F);
					g.setColor(MainView.TRICK_COLOR);
					g.setFontSize(3);
					g.drawString("" + UnitInfo.EX_NAME1[exPm], x, y);
					g.setColor(MainView.TRICK_COLOR);
					g.setFontSize(3);
					this.drawNumberDamage(g, battleX + plusX + 6, battleY + plusY - 4, exPmP);
				}
				// HP is shown as a percentage with integer division. For example, HP 5 of 600
				// gives 0, and this is raised to 1 so the bar is still drawn at 0 HP.
				hpPercent = this._unitInfo[unitNo].getHP() * 100 / this._unitInfo[unitNo].getHPMaxInBuf();
				if (hpPercent <= 0)
				{
					hpPercent = 1;
				}
				if (hpPercent > 0)
				{
					x = battleX + plusX + 8;
					y = battleY + 28;
					g.drawHpBar(x, y, hpPercent);
				}
				// Status icons 1 to 4 are placed 4 pixels apart under the unit and drawn only
				// while that status has turns left.
				for (int i = 1; i < 5; i++)
				{
					if (this._unitInfo[unitNo].getExTurn(i) > 0)
					{
						g.drawBitmapHalf(imageData.getImageExIcon(i), battleX + 4 + (i - 1) * 4, battleY + 28 - 5);
					}
				}
				return;
			}
		}
		else if (battleType == 2)
		{
			if (motionNo == 2)
			{
				plusY = -1;
			}
			else if (motionNo == 3)
			{
				plusY = -2;
			}
			if (clipType == 18)
			{
				plusX = 2;
			}
			else if (clipType == 19)
			{
				plusX = -2;
			}
			else if (clipType == 20)
			{
				plusX = 2;
			}
			// Unlike characters, monsters keep their vertical offset here.
			if ((_battleStep >= 10) && (_battleStep <= 29) && (stPm == 0) && (stPmP == 0))
			{
				plusX = 0;
			}
			if (clipType != 21)
			{
				g.drawBitmap(_bmpUnitInfo[unitNo], battleX + plusX, battleY + plusY);
				if ((_battleStep >= 1) && (_battleStep <= 9))
				{
					if ((exPm >= 2) && (exPm <= 5) && (exPmP > 0))
					{
						x = battleX + 6 + plusX;
						y = battleY + 3 + plusY;
						if (exPm == 2)
						{
							g.setColor(MainView.TRICK_BG_STOP_COLOR);
						}
						else if (exPm == 3)
						{
							g.setColor(MainView.TRICK_BG_SLEEP_COLOR);
						}
						else
						{
							g.setColor(MainView.TRICK_BG_STONE_COLOR);
						}
						g.drawRoundRect(x - 1, y - 3, (x - 1) + 6 + 2, (y - 3) + 4, 1.0F, 1.0F);
						g.setColor(MainView.TRICK_COLOR);
						g.setFontSize(3);
						g.drawString("" + UnitInfo.EX_NAME1[exPm], x, y);
					}
				}
				else if ((_battleStep >= 10) && (_battleStep <= 29))
				{
					if ((stPm >= 0) && (stPm <= 9))
					{
						g.setColor(MainView.TEXT_COLOR);
						g.setFontSize(3);
						if (stPmP < 0)
						{
							if (stPm == 0)
							{
								this.drawNumberDamage(g, battleX + plusX + 6, battleY + plusY - 4 - 1, stPmP * -1);
							}
							else
							{
								x = battleX + plusX + 6;
								y = battleY + plusY + 3;
								g.setColor(MainView.DEBUFF_BG_COLOR);
								g.drawRoundRect(x - 1, y - 3, (x - 1) + 15 + 2, (y - 3) + 4, 1.0F, 1.0F);
								g.setColor(MainView.DEBUFF_COLOR);
								g.setFontSize(3);
								g.drawString(UnitInfo.STATUS_NAME[stPm] + "ダウン", x, y);
							}
						}
						else if (stPmP == 0)
						{
							x = battleX + plusX + 6;
							y = battleY + plusY + 3;
							g.setColor(MainView.MISS_BG_COLOR);
							g.drawRoundRect(x - 1, y - 3, (x - 1) + 6 + 2, (y - 3) + 4, 1.0F, 1.0F);
							g.setColor(MainView.MISS_COLOR);
							g.setFontSize(3);
							g.drawString("ミス", x, y);
						}
						else if (stPm == 0)
						{
							this.drawNumberHp(g, battleX + plusX + 6, battleY + plusY - 1, stPmP);
						}
						else if (stPm == 1)
						{
							this.drawNumberMp(g, battleX + plusX + 6, battleY + plusY - 1, stPmP);
						}
						else
						{
							x = battleX + plusX + 6;
							y = battleY + plusY + 3;
							g.setColor(MainView.BUFF_BG_COLOR);
							g.drawRoundRect(x - 1, y - 3, (x - 1) + 15 + 2, (y - 3) + 4, 1.0F, 1.0F);
							g.setColor(MainView.BUFF_COLOR);
							g.setFontSize(3);
							g.drawString(UnitInfo.STATUS_NAME[stPm] + "アップ", battleX + plusX + 6,
									battleY + plusY + 3);
						}
					}
					if (skillPm == 0)
					{
						x = battleX + plusX + 6 + 0;
						y = battleY + plusY + 3 - 4;
						len = UnitInfo.UNIT_COMMAND[unitType][sCmd].length();
						g.setColor(MainView.SKILL_BG_COLOR);
						g.drawRoundRect(x - 1, y - 3, (x - 1) + len * 3 + 2, (y - 3) + 4, 1.0F, 1.0F);
						g.setColor(MainView.SKILL_COLOR);
						g.setFontSize(3);
						g.drawString("" + UnitInfo.UNIT_COMMAND[unitType][sCmd], x, y);
					}
					// Monsters show effects only in steps 10 to 19, while characters show them
					// through step 29.
					if ((_battleStep >= 10) && (_battleStep <= 19))
					{
						this.drawEffect(g, battleX, battleY, stPm, stPmP);
					}
				}
				else if ((_battleStep >= 31) && (_battleStep <= 39))
				{
					if ((stPm >= 0) && (stPm <= 9))
					{
						if (stPmP < 0)
						{
							if (stPm == 0)
							{
								x = battleX + plusX + 6;
								y = battleY + plusY + 6;
								g.setColor(MainView.MISS_BG_COLOR);
								g.drawRoundRect(x - 1, y - 3, (x - 1) + 6 + 2, (y - 3) + 4, 1.0F, 1.0F);
								g.setColor(MainView.MISS_COLOR);
								g.setFontSize(3);
								g.drawString("反撃", x, y);
								this.drawNumberDamage(g, battleX + plusX + 6, battleY + plusY - 4, stPmP * -1);
							}
						}
						else if (stPmP == 0)
						{
							x = battleX + plusX + 6;
							y = battleY + plusY + 3;
							g.setColor(MainView.MISS_BG_COLOR);
							g.drawRoundRect(x - 1, y - 3, (x - 1) + 6 + 2, (y - 3) + 4, 1.0F, 1.0F);
							g.setColor(MainView.MISS_COLOR);
							g.setFontSize(3);
							g.drawString("ミス", x, y);
						}
					}
				}
				else if ((_battleStep >= 41) && (_battleStep <= 49) && (exPmP > 0))
				{
					x = battleX + plusX + 6;
					y = battleY + plusY + 6;
					g.setColor(MainView.TRICK_BG_COLOR);
					g.drawRoundRect(x - 1, y - 3, (x - 1) + 3 + 2, (y - 3) + 4, 1.0F, 1.0F);
					g.setColor(MainView.TRICK_COLOR);
					g.setFontSize(3);
					g.drawString("" + UnitInfo.EX_NAME1[exPm], x, y);
					this.drawNumberDamage(g, battleX + plusX + 6, battleY + plusY - 4, exPmP);
				}
				hpPercent = this._unitInfo[unitNo].getHP() * 100 / this._unitInfo[unitNo].getHPMaxInBuf();
				if (hpPercent <= 0)
				{
					hpPercent = 1;
				}
				if (hpPercent > 0)
				{
					// HP bar position depends on the monster's graphic size
					int grafSize = UnitInfo.UNIT_GRAFHIC_SIZE[unitType];
					// Size 1 and size 2 graphics move the bar right (by 14 or 32) and down to y +
					// 44. Any other size uses the same position as characters.
					if (grafSize == 1)
					{
						x = battleX + plusX + 14;
						y = battleY + 44;
					}
					else if (grafSize == 2)
					{
						x = battleX + plusX + 32;
						y = battleY + 44;
					}
					else
					{
						x = battleX + plusX + 8;
						y = battleY + 28;
					}
					g.drawHpBar(x, y, hpPercent);
				}
				// The name box reuses the skill label's position, so when both are shown they
				// overlap.
				if (nameDisp)
				{
					x = battleX + plusX + 6 + 0;
					y = battleY + plusY + 3 - 4;
					len = _unitInfo[unitNo].getName().length();
					g.setFontSize(3);
					g.drawRoundRect2(x - 1, y - 3, (x - 1) + len * 3 + 2, (y - 3) + 4, 1.0F, 1.0F, 2,
							MainView.TEXT_BACK_COLOR, MainView.TEXT_COLOR);
					g.setColor(MainView.TEXT_BACK_COLOR);
					g.drawString("" + _unitInfo[unitNo].getName(), x, y);
				}
				for (int i = 1; i < 5; i++)
				{
					if (this._unitInfo[unitNo].getExTurn(i) > 0)
					{
						// Monster icons sit above the sprite (y - 9) instead of below it.
						g.drawBitmapHalf(imageData.getImageExIcon(i), battleX + 4 + (i - 1) * 4, battleY - 4 - 5);
					}
				}
			}
		}
	}

}
