package jp.co.welvorix.pandoram;
import android.graphics.Bitmap;
import android.graphics.Color;

public class UnitData {
	private static final int[] MONSTER_DEF_X;
	private static final int[] MONSTER_DEF_Y;
	private static final int[] CHAR_MOVIE_I_X;
	private static final int[] CHAR_MOVIE_I_Y;
	private static final int[] CHAR_MOVIE_L_X;
	private static final int[] CHAR_MOVIE_L_Y;
	private static final int[] CHAR_ST_X;
	private static final int[] CHAR_ST_Y;
	private static final int[] CHAR_CMD_X;
	private static final int[] CHAR_CMD_Y;

	private static final int[] EFFECT_FIRE2;
	private static final int[] EFFECT_FIRE3;
	private static final int[] EFFECT_THUNDER2;
			
	private Bitmap[] _bmpUnitInfo = new Bitmap[9];
	private Bitmap[] _bmpUnitList = new Bitmap[10];
	private Bitmap[] _bmpEffectSlash = new Bitmap[6];
	private Bitmap[] _bmpEffectAttack = new Bitmap[9];
	private Bitmap[] _bmpEffectStUp = new Bitmap[8];
	private Bitmap[] _bmpEffectHeal = new Bitmap[8];
	private Bitmap[] _bmpEffectFire = new Bitmap[8];
	private Bitmap[] _bmpEffectWater = new Bitmap[8];
	private Bitmap[] _bmpEffectThunder = new Bitmap[8];
	private Bitmap[] _bmpGuest = new Bitmap[10];

	private int[] _guestImageNo = new int[10];
	
	private UnitInfo[] _unitInfo = new UnitInfo[9];
	private UnitInfo[] _unitList = new UnitInfo[10];
	
	private int _charCount = 0;
	
	private int _effectFrame = 0;
	private int _effectType = 0;	// 1:斬撃  2:打撃  3:火  4:水  5:雷  6:ステータスUP  7:ステータスDOWN  15:回復

	private int _guestCount = 0;
	
	/* -------------------------------------------------------
	 * drawEffect
	 *   エフェクトの描画
	 * -------------------------------------------------------
	 */
	private void drawEffect(Graphics g, int sx, int sy, int hitDamage, int attackUnitType){
		// Each branch also needs a matching frame bound, the hit value and the sign of the
		// attacker type; a frame past the bound draws nothing rather than reading past the bitmap
		// array.
		if((_effectType == 1 || _effectType == 19 || _effectType == 17) && _effectFrame < 6 && hitDamage == 0 && attackUnitType <= 0){
			g.drawBitmapHalf(_bmpEffectSlash[_effectFrame], sx, sy - 12);
		}else if((_effectType == 2 || _effectType == 20 || _effectType == 18) && _effectFrame < 9 &&  hitDamage == 0 && attackUnitType <= 0){
			g.drawBitmap(_bmpEffectAttack[_effectFrame], sx -12, sy -24);
		}else if(_effectType == 6 && _effectFrame < 8 && hitDamage >= 2 && hitDamage <= 9 && attackUnitType > 0){
			g.drawBitmap(_bmpEffectStUp[_effectFrame], sx -12, sy -24);
		}else if(_effectType == 7 && _effectFrame < 8 && hitDamage >= 2 && hitDamage <= 9 && attackUnitType < 0){
			// Status-down plays the status-up frames backwards: frame 0 shows bitmap 7 and frame 7
			// shows bitmap 0.
			g.drawBitmap(_bmpEffectStUp[8 - _effectFrame - 1], sx -12, sy -24);
		}else if(_effectType == 15 && _effectFrame < 8 && hitDamage >= 0 && attackUnitType > 0){
			g.drawBitmap(_bmpEffectHeal[_effectFrame], sx -12, sy -24);
		}else if(_effectType == 3 && _effectFrame < 8 && hitDamage == 0 && attackUnitType <= 0){
			g.drawBitmap(_bmpEffectFire[_effectFrame], sx -12, sy -24);
		}else if(_effectType == 8 && _effectFrame < 8 && hitDamage == 0 && attackUnitType <= 0){
			// Types 8 and 9 reuse the fire bitmaps in the order given by their frame tables; type
			// 10 does the same with the thunder bitmaps.
			g.drawBitmap(_bmpEffectFire[EFFECT_FIRE2[_effectFrame]], sx -12, sy -24);
		}else if(_effectType == 9 && _effectFrame < 8 && hitDamage == 0 && attackUnitType <= 0){
			g.drawBitmap(_bmpEffectFire[EFFECT_FIRE3[_effectFrame]], sx -12, sy -24);
		}else if(_effectType == 4 && _effectFrame < 8 && hitDamage == 0 && attackUnitType <= 0){
			g.drawBitmap(_bmpEffectWater[_effectFrame], sx -12, sy -24);
		}else if(_effectType == 5 && _effectFrame < 8 && hitDamage == 0 && attackUnitType <= 0){
			g.drawBitmap(_bmpEffectThunder[_effectFrame], sx -12, sy -24);
		}else if(_effectType == 10 && _effectFrame < 8 && hitDamage == 0 && attackUnitType <= 0){
			g.drawBitmap(_bmpEffectThunder[EFFECT_THUNDER2[_effectFrame]], sx -12, sy -24);
		}
	}
	
	/* -------------------------------------------------------
	 * drawEffectSample
	 *   エフェクトのサンプル描画
	 * -------------------------------------------------------
	 */
	public void drawEffectSample(Graphics g, int sx, int sy, int effectType, int effectFrame){
		// Unlike drawEffect, this draws without any frame-bound check, so effectFrame must be
		// within the chosen array.
		if(effectType == 1){
			g.drawBitmapHalf(_bmpEffectSlash[effectFrame], sx, sy - 12);
		}else if(effectType == 2){
			g.drawBitmap(_bmpEffectAttack[effectFrame], sx -12, sy -24);
		}else if(effectType == 6){
			g.drawBitmap(_bmpEffectStUp[effectFrame], sx -12, sy -24);
		}else if(effectType == 15){
			g.drawBitmap(_bmpEffectHeal[effectFrame], sx -12, sy -24);
		}else if(effectType == 3){
			g.drawBitmap(_bmpEffectFire[effectFrame], sx -12, sy -24);
		}else if(effectType == 4){
			g.drawBitmap(_bmpEffectWater[effectFrame], sx -12, sy -24);
		}else if(effectType == 5){
			g.drawBitmap(_bmpEffectThunder[effectFrame], sx -12, sy -24);
		}
	}
	
	/* -------------------------------------------------------
	 * drawMovieUnitInfo
	 *   キャラの情報の描画
	 * -------------------------------------------------------
	 */
	private void drawMovieUnitInfo(Graphics g, int idx, boolean name, int stageNo){
		// The clip cell is a 3-column grid of 12-pixel cells, so clipType 4 gives dx 12 and dy 12.
		int dx = (_unitInfo[idx].getClipType() % 3) * 12;
		int dy = (_unitInfo[idx].getClipType() / 3) * 12;
		int orderNo = _unitInfo[idx].getOrderNo();
		int motion = _unitInfo[idx].getMotionNo();
		int hitDamage = _unitInfo[idx].getBattleType();
		int posByItem = _unitInfo[idx].getPosion();
		int plusX = 0;
		int plusY = 0;
		int guestNo;
		
		// Guest entries 70 to 77 stand for unit types 0 to 7; a unit whose type is listed as such
		// a guest is not drawn here, so it is not shown twice.
		for(int iCnt = 0; iCnt < _guestCount; iCnt++){
			guestNo = StoryData.STAGE_GUEST_DATA[stageNo][iCnt];
			if(guestNo >= 70 && guestNo <= 77){
				guestNo -= 70;
				if(guestNo == _unitInfo[idx].getUnitType()){
					return;
				}
			}
		}
		
		// Only units whose battle type is 1 are drawn; motion 2 shifts the sprite 1 pixel left and
		// motion 3 shifts it 2 pixels left.
		if(hitDamage == 1){
			if(motion == 2){
				plusX = -1;
				plusY = 0;
			}else if(motion == 3){
				plusX = -2;
				plusY = 0;
			}
			// Position comes from the unit's order number, not its slot index, so reordering moves
			// the sprite.
			g.drawBitmap(_bmpUnitInfo[idx],CHAR_MOVIE_I_X[orderNo] + plusX, CHAR_MOVIE_I_Y[orderNo] + plusY);

			if(name == true){
				g.setColor(MainView.TEXT_COLOR);
				g.setFontSize(3);
				g.drawString("" + _unitInfo[idx].getName(), CHAR_MOVIE_I_X[orderNo] + plusX + 6, CHAR_MOVIE_I_Y[orderNo] + plusY + 24);
			}
		}
	}

	/* -------------------------------------------------------
	 * drawMovieUnitList
	 *   キャラの情報の描画
	 * -------------------------------------------------------
	 */
	private void drawMovieUnitList(Graphics g, int idx, boolean name, int stageNo){
		// Unlike the info units, list units are placed by slot index.
		int dx = (_unitList[idx].getClipType() % 3) * 12;
		int dy = (_unitList[idx].getClipType() / 3) * 12;
		int motion = _unitList[idx].getMotionNo();
		int hitDamage = _unitList[idx].getBattleType();
		int plusX = 0;
		int plusY = 0;
		int guestNo;
			
		for(int iCnt = 0; iCnt < _guestCount; iCnt++){
			guestNo = StoryData.STAGE_GUEST_DATA[stageNo][iCnt];
			if(guestNo >= 70 && guestNo <= 77){
				guestNo -= 70;
				if(guestNo == _unitList[idx].getUnitType()){
					return;
				}
			}
		}
			
		if(hitDamage == 1){
			if(motion == 2){
				plusX = -1;
				plusY = 0;
			}else if(motion == 3){
				plusX = -2;
				plusY = 0;
			}
			g.drawBitmap(_bmpUnitList[idx], CHAR_MOVIE_L_X[idx] + plusX, CHAR_MOVIE_L_Y[idx] + plusY);

			if(name == true){
				g.setColor(MainView.TEXT_COLOR);
				g.setFontSize(3);
				g.drawString("" + _unitList[idx].getName(), CHAR_MOVIE_L_X[idx] + plusX + 6, CHAR_MOVIE_L_Y[idx] + plusY + 24);
			}
		}
	}
	
	/* -------------------------------------------------------
	 * drawGuest
	 *   ゲストの情報の描画
	 * -------------------------------------------------------
	 */
	private void drawGuest(Graphics g, int idx, int stageNo){
		// A guest is drawn only when its image number is positive.
		if(_guestImageNo[idx] > 0){
			// Slots 0 to 4 use the monster positions, 5 to 8 map onto movie-info positions 0 to 3,
			// and slot 9 onto list position 4.
			if(idx >= 0 && idx <= 4){
				g.drawBitmap(_bmpGuest[idx], MONSTER_DEF_X[idx], MONSTER_DEF_Y[idx]);
			}else if(idx >= 5 && idx <= 8){
				g.drawBitmap(_bmpGuest[idx], CHAR_MOVIE_I_X[idx - 5], CHAR_MOVIE_I_Y[idx - 5]);
			}else if(idx == 9){
				g.drawBitmap(_bmpGuest[idx], CHAR_MOVIE_L_X[idx - 5], CHAR_MOVIE_L_Y[idx - 5]);
			}

		}
	}

	
	public void drawItemUnit(Graphics g, int turn){
		int posX, posY;
		int ct;
		String exName;

		g.setFontSize(4);
		for(int i = 0; i < _charCount + 0; i++){
			if(_unitInfo[i].getBattleType() == 1){
				posX = GameView.OFF_ST_X[i];
				posY = GameView.OFF_ST_Y[i];
				g.drawRoundRect2(posX, posY, posX + 57, posY + 24, 1, 1, 2, MainView.WINDOW_STYLE_A01_COLOR, MainView.WINDOW_STYLE_A02_COLOR);
						
				g.setColor(Color.rgb(0xff, 0xff, 0xff));
				g.drawString(""+_unitInfo[i].getName(), CHAR_ST_X[i], CHAR_ST_Y[i]);				
				
				g.drawString("LV." + _unitInfo[i].getLevel(), CHAR_ST_X[i], CHAR_ST_Y[i] + 4);
				g.drawString("LV."
						+ _unitInfo[i].getLevel()
						+ "  CP."
						+ _unitInfo[i].getTP(),
						CHAR_ST_X[i],
						CHAR_ST_Y[i] + 4);
				g.drawString("HP."+_unitInfo[i].getHP()+"/"+_unitInfo[i].getHPMaxInBuf(), CHAR_ST_X[i], CHAR_ST_Y[i] + 8);
				g.drawString("MP."+_unitInfo[i].getMP()+"/"+_unitInfo[i].getMPMaxInBuf(), CHAR_ST_X[i], CHAR_ST_Y[i] + 12);
					
				ct = _unitInfo[i].getSCmdCount();
				int unitType = _unitInfo[i].getUnitType();
				int combCount = _unitInfo[i].getSCmdCombo();

				// Units that can't act get the 気絶 label in place of commands and bars.
				if(isPlayable(i) == true){
					if(ct > 0){
						g.setColor(MainView.SKILL_COLOR);
						for(int j = 0; j < ct; j++){
							int cmdType = _unitInfo[i].getSCmd(j);
								
							posX = CHAR_CMD_X[i];
							posY = CHAR_CMD_Y[i] + j * 4;

							g.setColor(MainView.SKILL_BG_COLOR);
							g.drawRoundRect(posX - 1, posY - 3, posX - 1 + 3 + 2, posY - 3 + 4, 1, 1);
							
							g.setColor(MainView.SKILL_COLOR);
							g.setFontSize(3);
							g.drawString("C", posX, posY);
							
							// The combo colour outranks the support colour; support applies only
							// to the commands after the first, on turns where turn % 5 is 1.
							if (combCount == 1){
								g.setColor(MainView.COMBO_COLOR);
							} else if(turn % 5 == 1 && j > 0){
								g.setColor(MainView.SUPPORT_COLOR);
							}
							g.setFontSize(4);
							g.drawString("" + UnitInfo.UNIT_COMMAND[unitType][cmdType],posX + 6 , posY);
						}
							
						exName = "";
						// The names of all five ex slots with turns left are joined, each followed
						// by a space.
						for(int iPos = 0; iPos < 5; iPos++){
							if(_unitInfo[i].getExTurn(iPos) > 0) exName += UnitInfo.EX_NAME1[iPos] + " "; 
						}
						g.setColor(MainView.TEXT_COLOR);
						g.drawString("" + exName, CHAR_CMD_X[i], CHAR_CMD_Y[i] + 12);
					}else{
						g.drawBitmap(_bmpUnitInfo[i], CHAR_CMD_X[i], GameView.OFF_ST_Y[i]);
						
						// Percentage of HP left: 37 of 120 gives 30. A result of 0 is raised to 1
						// so the bar still shows.
						int damageRate = _unitInfo[i].getHP() * 100 /  _unitInfo[i].getHPMaxInBuf();
						if(damageRate <= 0) damageRate = 1;
						if(damageRate > 0){
							int dx = CHAR_CMD_X[i] + 8;
							int dy = GameView.OFF_ST_Y[i] + 28;
							g.drawHpBar(dx, dy, damageRate);
						}
						
	
					}
				}else{
					g.setColor(MainView.KO_COLOR);
					g.drawString("気絶", CHAR_CMD_X[i], CHAR_CMD_Y[i] + 12);
				}
			
			}
		}
		
	}
	
	/* -------------------------------------------------------
	 * drawUnitEasyCommand
	 *   簡易コマンドの描画
	 * -------------------------------------------------------
	 */
	public void drawUnitEasyCommand(Graphics g, int turn){
		int posX, posY;
		
		for(int i = 0; i < _charCount + 0; i++){
			// Only units in battle type 1 that can still act get a command panel.
			if(_unitInfo[i].getBattleType() == 1 && isPlayable(i) == true){
				posX = GameView.OFF_ST_X[i];
				posY = GameView.OFF_ST_Y[i];

				g.drawRoundRect2(posX, posY, posX + 57, posY + 24, 1, 1, 2, MainView.WINDOW_STYLE_A01_COLOR, MainView.WINDOW_STYLE_A02_COLOR);
				
				int ct = _unitInfo[i].getSCmdCount();
				int unitType = _unitInfo[i].getUnitType();
				int combCount = _unitInfo[i].getSCmdCombo();
					
				if(ct > 0){
					g.setColor(MainView.SKILL_COLOR);
					for(int j = 0; j < ct; j++){
						int cmdType = _unitInfo[i].getSCmd(j);
							
						if (combCount == 1){
							g.setColor(MainView.COMBO_COLOR);
						} else if(turn % 5 == 1 && j > 0){
							g.setColor(MainView.SUPPORT_COLOR);
						}
						// Commands start one 4-pixel row below the base line so the ex names fit
						// above them.
						g.drawString("" + UnitInfo.UNIT_COMMAND[unitType][cmdType],CHAR_CMD_X[i] , CHAR_CMD_Y[i] + (j + 1) * 4);
					}
						
					String exName = "";
					for(int iPos = 0; iPos < 5; iPos++){
						if(_unitInfo[i].getExTurn(iPos) > 0) exName += UnitInfo.EX_NAME1[iPos] + " "; 
					}
					g.setColor(MainView.TEXT_STYLE_A02_COLOR);
					g.drawString("" + exName, CHAR_CMD_X[i], CHAR_CMD_Y[i] -1);
				}
			}
		}
	}
	
	
	public void drawUnitStatus(Graphics g, ImageData imageData, int turn, boolean ready, boolean navi, int modeItem, int index, int unitNo){
		int posX, posY;
		int ct;
		// kept across units: the tutorial check uses the last computed rate
		int damageRate = 0;
		
		for(int i = 0; i < _charCount + 0; i++){
			if(_unitInfo[i].getBattleType() == 1){
				posX = GameView.OFF_ST_X[i];
				posY = GameView.OFF_ST_Y[i];
				g.drawRoundRect2(posX, posY, posX + 57, posY + 24, 1, 1, 2, MainView.WINDOW_STYLE_A01_COLOR, MainView.WINDOW_STYLE_A06_COLOR);
						
				g.setFontSize(4);				
				g.setColor(MainView.TEXT_STYLE_A06_COLOR);
				g.drawString(""+_unitInfo[i].getName(), CHAR_ST_X[i], CHAR_ST_Y[i] - 1);
								
				int mp = _unitInfo[i].getMP();
				int mpMax = _unitInfo[i].getMPMaxInBuf();
				g.drawString(""+mp, CHAR_ST_X[i] + 5, CHAR_ST_Y[i] + 8);
					
				g.setFontSize(4);
				g.setColor(MainView.SKILL_COLOR);
				g.drawString("Ｈ", CHAR_ST_X[i], CHAR_ST_Y[i] + 4);
				g.drawString("Ｍ", CHAR_ST_X[i], CHAR_ST_Y[i] + 8);
				
				int hp = _unitInfo[i].getHP();
				int hpMax = _unitInfo[i].getHPMaxInBuf();
				int hColor = getStatusColor(MainView.TEXT_STYLE_A02_COLOR, hp, hpMax);
				g.setColor(hColor);				
				g.drawString(""+hp, CHAR_ST_X[i] + 5, CHAR_ST_Y[i] + 4);
				
				int sp = _unitInfo[i].getTP();
				
				// One icon for each full 100 points, up to three, each 5 pixels further right.
				if(sp >= 100)  g.drawBitmapHalf(imageData.getImageCommon(3), CHAR_ST_X[i], CHAR_ST_Y[i] + 12 - 2);
				if(sp >= 200)  g.drawBitmapHalf(imageData.getImageCommon(3), CHAR_ST_X[i] + 5, CHAR_ST_Y[i] + 12 - 2);
				if(sp >= 300)  g.drawBitmapHalf(imageData.getImageCommon(3), CHAR_ST_X[i] + 10, CHAR_ST_Y[i] + 12 - 2);
					
				ct = _unitInfo[i].getSCmdCount();
				int unitType = _unitInfo[i].getUnitType();
				int combCount = _unitInfo[i].getSCmdCombo();

				if(isPlayable(i) == true){
					if(ct > 0){
						for(int j = 0; j < ct; j++){
							int cmdType = _unitInfo[i].getSCmd(j);
								
							posX = CHAR_CMD_X[i];
							posY = CHAR_CMD_Y[i] + (j + 1) * 4;

							// The colour is reset each row so the support colour set for one row
							// does not carry into the next.
							if (combCount == 1){
								g.setColor(MainView.COMBO_COLOR);
							} else if(turn % 5 == 1 && j > 0){
								g.setColor(MainView.SUPPORT_COLOR);
							} else {
								g.setColor(MainView.SKILL_COLOR);
							}
							g.setFontSize(4);
							g.drawString("" + UnitInfo.UNIT_COMMAND[unitType][cmdType],posX + 6 , posY);
							g.setFontSize(3);
							g.drawRoundRect(posX - 1, posY - 3, posX - 1 + 3 + 2, posY - 3 + 4, 1, 1);
							g.setColor(MainView.TEXT_COLOR);
							g.drawString("Ｓ", posX, posY);
						}
					}else{
						g.drawBitmap(_bmpUnitInfo[i], CHAR_CMD_X[i], GameView.OFF_ST_Y[i] - 8);
						
						damageRate = _unitInfo[i].getHP() * 100 /  _unitInfo[i].getHPMaxInBuf();
						if(damageRate <= 0) damageRate = 1;
						if(damageRate > 0){
							int dx = CHAR_CMD_X[i] + 8;
							int dy = GameView.OFF_ST_Y[i] + 20;
							g.drawHpBar(dx, dy, damageRate);
						}						
					}
						
					// Ex slot 0 has no icon here; slots 1 to 4 are laid out 4 pixels apart.
					for(int iPos = 1; iPos < 5; iPos++){
						if(_unitInfo[i].getExTurn(iPos) > 0) g.drawBitmapHalf(imageData.getImageExIcon(iPos), CHAR_CMD_X[i] + (iPos - 1) * 4, CHAR_CMD_Y[i] - 5); 
					}

					// modeItem 1 shows the heal effect only on the unit at unitNo; modeItem 2
					// shows it on every playable unit, using index as the frame.
					if((modeItem == 1 && i == unitNo) || modeItem == 2){
						_effectType = 15;
						_effectFrame = index;
						drawEffect(g, CHAR_CMD_X[i], GameView.OFF_ST_Y[i], 0, 1);
					}
					
					g.setColor(MainView.TEXT_STYLE_A06_COLOR);
					g.setFontSize(3);
					g.drawString("/"+hpMax, CHAR_ST_X[i] + 15, CHAR_ST_Y[i] + 4);
					g.drawString("/"+mpMax, CHAR_ST_X[i] + 15, CHAR_ST_Y[i] + 8);
					
					// The guide marker appears only while a unit is below full HP by the last
					// computed rate.
					if(ready == true && navi == true && damageRate < 100){
						int dx = GameView.OFF_ST_X[i];
						int dy = GameView.OFF_ST_Y[i];
						g.drawBitmap(imageData.getImageCommon(5), dx, dy - 18);
					}
				}else{
					g.setColor(MainView.KO_COLOR);
					g.drawString("気絶", CHAR_CMD_X[i], CHAR_CMD_Y[i] - 1);
				}
						
			}
		}
	}

	/**
	 * Percentage of point over pointMax: 30% or less is the danger colour (the KO colour at
	 * exactly 0), above 30% up to 60% is the weak colour, and above that it is defaultColor. 45 of
	 * 150 gives 30 and so the danger colour.
	 */
	private int getStatusColor(int defaultColor, int point, int pointMax){
		int status = defaultColor;
		int zan = point * 100 / pointMax;

		if(zan <= 30){
			if(point == 0){
				status = MainView.KO_COLOR;
			}else{
				status = MainView.HP_BAR_DANGER_COLOR;
			}
		}else if(zan <= 60){
			status = MainView.HP_BAR_WEAK_COLOR;
		}
		return status;
	}
	
}
