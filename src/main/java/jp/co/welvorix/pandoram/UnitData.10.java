package jp.co.welvorix.pandoram;
import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Holds up to 9 own characters (_unitInfo/_bmpUnitInfo) and 10 list units
 * (_unitList/_bmpUnitList), plus 10 guest bitmaps; _charCount and _unitListCount bound which slots
 * are read.
 */
public class UnitData {
	private static final int[] CHAR_MOVIE_I_X;
	private static final int[] CHAR_MOVIE_I_Y;
	private static final int[] CHAR_MOVIE_L_X;
	private static final int[] CHAR_MOVIE_L_Y;
	private static final int[] ENDING_DEF_X;
	private static final int[] ENDING_DEF_Y;
	private Bitmap [] _bmpUnitInfo = new Bitmap[9];
	private Bitmap [] _bmpUnitList = new Bitmap[10];
	private Bitmap [] _bmpGuest = new Bitmap[10];
	private UnitInfo [] _unitInfo = new UnitInfo[9];
	private UnitInfo [] _unitList = new UnitInfo[10];
	private int _charCount = 0;
	private int _unitListCount = 0;
	int _gsize = 6;
	
	//------------------------------------------------------------------
	public void drawEndingUnitList(Graphics g, ImageData drawImg, int no, int status, int statusSub) {
		// An index at or past _unitListCount draws nothing; a negative index is not caught here.
		if (no < 0+_unitListCount) {
			int huMonNo = _unitList[no].getUnitType();
			int equipNo1 = _unitList[no].getWeaponData(0);
			drawImg.getWeaponImageNo(equipNo1);
			int equipNo2 = _unitList[no].getWeaponData(1);
			drawImg.getWeaponImageNo(equipNo2);
			int drawY = 0;

			g.setColor(MainView.TEXT_STYLE_A02_COLOR);

			if (status == 0) {
				int maxStatus = _gsize/2;
				// With _gsize 6, maxStatus is 3, so statusSub 21 gives 0 and statusSub 1 gives
				// 400; the offset shrinks by 20 per step as statusSub rises.
				drawY = (20-statusSub+1) * 60 / maxStatus;
			}
			
			g.setFontSize( 5 );
			g.drawString( UnitInfo.UNIT_NAME[huMonNo]+"", 6, 40 );
			
			if (status > 2) {
				int maxStatus = _gsize/2;
				if (status == 3) {
					drawY = (20-statusSub+1) * 60 / maxStatus;
				}
				int unitTypeNo = UnitInfo.UNIT_BORN[huMonNo];	// タイプ
				int unitSexNo  = UnitInfo.UNIT_SEX[huMonNo];	//性別
				String dispTxt = UnitInfo.US_NAME[unitSexNo] + "／" +
								UnitInfo.BORN_NAME[unitTypeNo];
				
				g.setFontSize(4);
				g.drawString( ""+dispTxt,  52, 40);
				g.setFontSize(3);
				g.drawString( "タイプ",  52+dispTxt.length()*4, 40);
			}
			if (status > 4) {
				int maxStatus = _gsize/2;
				if (status == 5) {
					drawY = (20-statusSub+1) * 60 / maxStatus;
				}
				g.setFontSize(4);
				g.drawString( "レベル",   6, 46);
				g.setColor(MainView.LV_COLOR);
				g.drawString( ""+_unitList[no].getLevel(),  19, 46 );
			}
			if (status > 6) {
				int maxStatus = _gsize/2;
				if (status == 7) {
					drawY = (20-statusSub+1) * 60 / maxStatus;
				}
				g.setColor(MainView.TEXT_STYLE_A02_COLOR);
				g.setFontSize(4);
				g.drawString( "EXP.",  52, 46);
				g.setFontSize(3);
				g.drawString( _unitList[no].getExp()+"/"+PlayerData.EXP_TABLE[_unitList[no].getLevel()], 62, 46 );
			}
			g.setFontSize(4);
			
			if (status > 8) {
				int maxStatus = _gsize/2;
				if (status == 9) {
					drawY = (20-statusSub+1) * 60 / maxStatus;
				}
				g.drawString( ""+UnitInfo.JOB_NAME[huMonNo], 6, 52 );
				g.drawString( ""+UnitInfo.JOB_NAME_ENG[huMonNo], 52, 52 );
			}
			// The unit bitmap is drawn at every status, even before any text block has appeared.
			g.drawBitmap( _bmpUnitList[no],  90, 24 );
			// From here on drawY is reset to 0 once the status passes the sliding value, so
			// earlier offsets never carry into a settled block.
			if (status > 10) {
				int maxStatus = _gsize/2;
				if (status == 11) {
					drawY = (20-statusSub+1) * 60 / maxStatus;
				} else {
					drawY = 0;
				}
				g.setColor(MainView.TEXT_STYLE_A04_COLOR);
				// Shown HP is the base maximum plus weapon bonus slot 2; the stat lines below use
				// slots 3 to 9 the same way.
				g.drawString( "H P:"+(_unitList[no].getHPMax() + _unitList[no].getWeaponBuf(2)),
								drawY+MemberView.OFF_INFO_STATUS_X[0],MemberView.OFF_INFO_STATUS_Y[0]);
				
				g.drawString( "M P:"+(_unitList[no].getMPMax() + _unitList[no].getWeaponBuf(3)),
								drawY+MemberView.OFF_INFO_STATUS_X[1],MemberView.OFF_INFO_STATUS_Y[1]);
			}
			if (status > 12) {
				int maxStatus = _gsize/2;
				if (status == 13) {
					drawY = (20-statusSub+1) * 60 / maxStatus;
				} else {
					drawY = 0;
				}
				g.setColor(MainView.WINDOW_STYLE_A04_COLOR);
				g.drawRoundRect(drawY+MemberView.OFF_INFO_STATUS_X[4]-1,MemberView.OFF_INFO_STATUS_Y[4]-4,
						drawY+MemberView.OFF_INFO_STATUS_X[4]-1+108,MemberView.OFF_INFO_STATUS_Y[4]-4+5,1.0f,1.0f);
				g.setColor(MainView.TEXT_STYLE_A04_COLOR);
				g.drawString( "攻撃力:"+(_unitList[no].getStStr() + _unitList[no].getWeaponBuf(4)) ,drawY+MemberView.OFF_INFO_STATUS_X[4],MemberView.OFF_INFO_STATUS_Y[4] );
				g.drawString( "魔法力:"+(_unitList[no].getStInt() + _unitList[no].getWeaponBuf(5)),
								drawY+MemberView.OFF_INFO_STATUS_X[5],MemberView.OFF_INFO_STATUS_Y[5] );
			}
			if (status > 14) {
				int maxStatus = _gsize/2;
				if (status == 15) {
					drawY = (20-statusSub+1) * 60 / maxStatus;
				} else {
					drawY = 0;
				}
				g.setColor(MainView.WINDOW_STYLE_A04_COLOR);
				g.drawRoundRect(drawY+MemberView.OFF_INFO_STATUS_X[6]-1,MemberView.OFF_INFO_STATUS_Y[6]-4,
						drawY+MemberView.OFF_INFO_STATUS_X[6]-1+108,MemberView.OFF_INFO_STATUS_Y[6]-4+5,1.0f,1.0f);
				g.setColor(MainView.TEXT_STYLE_A04_COLOR);
				g.drawString( "防御力:"+(_unitList[no].getStDef() + _unitList[no].getWeaponBuf(6)),
							   drawY+MemberView.OFF_INFO_STATUS_X[6],MemberView.OFF_INFO_STATUS_Y[6] );
				g.drawString( "命中力:"+(_unitList[no].getStDex() + _unitList[no].getWeaponBuf(7)),
								drawY+MemberView.OFF_INFO_STATUS_X[7],MemberView.OFF_INFO_STATUS_Y[7] );
			}
			if (status > 16) {
				int maxStatus = _gsize/2;
				if (status == 17) {
					drawY = (20-statusSub+1) * 60 / maxStatus;
				} else {
					drawY = 0;
				}
				g.setColor(MainView.WINDOW_STYLE_A04_COLOR);
				g.drawRoundRect(drawY+MemberView.OFF_INFO_STATUS_X[8]-1,MemberView.OFF_INFO_STATUS_Y[8]-4,
					drawY+MemberView.OFF_INFO_STATUS_X[8]-1+108,MemberView.OFF_INFO_STATUS_Y[8]-4+5,1.0f,1.0f);
				g.setColor(MainView.TEXT_STYLE_A04_COLOR);
				g.drawString( "精神力:"+(_unitList[no].getStMnd() + _unitList[no].getWeaponBuf(8)),
								drawY+MemberView.OFF_INFO_STATUS_X[8],MemberView.OFF_INFO_STATUS_Y[8] );
				g.drawString( "回避力:"+(_unitList[no].getStAgi() + _unitList[no].getWeaponBuf(9)),
								drawY+MemberView.OFF_INFO_STATUS_X[9],MemberView.OFF_INFO_STATUS_Y[9] );
			}
		}

	}
	
	//------------------------------------------------------------------
	public void drawEndingMovie(Graphics g, ImageData drawImg, int type, int status, int statusSub) {
		int seq = 0;
		seq = 0 + _charCount;
		for (int i=0;i<seq;i++) {
			if (type == _unitInfo[i].getUnitType()) {
				drawEndingUnitInfoMovie(g, drawImg, i, status, statusSub);
			}
		}
		seq = 0 + _unitListCount;
		for (int i=0;i<seq;i++) {
			if (type == _unitList[i].getUnitType()) {
				drawEndingUnitListMovie(g, drawImg, i, status, statusSub);
			}
		}
		
	}
	
	//------------------------------------------------------------------
	public void drawEndingUnitInfoMovie(Graphics g, ImageData drawImg, int no, int status, int statusSub) {
		int drawX=0, drawY=0;
		if (no < 0+_charCount) {
			_unitInfo[no].getUnitType();
			// Own characters are placed by their slot index, so CHAR_MOVIE_I_X/Y need at least
			// _charCount entries.
			drawX = CHAR_MOVIE_I_X[no];
			drawY = CHAR_MOVIE_I_Y[no];
			g.drawBitmap( _bmpUnitInfo[no], drawX, drawY );
		}
	}
	
	//------------------------------------------------------------------
	public void drawEndingUnitListMovie(Graphics g, ImageData drawImg, int no, int status, int statusSub) {
		int drawX=0, drawY=0;
		if (no < 0+_unitListCount) {
			int unitNo = _unitList[no].getUnitType();
			// List units are placed by unit type, not slot, so CHAR_MOVIE_L_X/Y must cover every
			// unit type number; two list units of the same type land on the same spot.
			drawX = CHAR_MOVIE_L_X[unitNo];
			drawY = CHAR_MOVIE_L_Y[unitNo];
			g.drawBitmap( _bmpUnitList[no], drawX, drawY );
		}
	}
	
	//------------------------------------------------------------------
	public void drawEndingGuest(Graphics g, ImageData drawImg, int heroNo, int status, int statusSub) {
		int drawX=0, drawY=0;
		// status is the number of guests shown so far, capped at 10 to match the size of _bmpGuest
		// and the ending position tables.
		int cnt = status;
		if (cnt > 10) cnt = 10;
		
		for (int i=0;i<cnt;i++) {
			drawX = ENDING_DEF_X[i];
			drawY = ENDING_DEF_Y[i];
			g.drawBitmap( _bmpGuest[i], drawX, drawY );
		}
	}
	
	//------------------------------------------------------------------
	public void drawMaterialInfo(Graphics g, ImageData drawImg, int no, PlayerData player, int tutorialStep, boolean tutorialEnd) {
		int cnt;
		if (no < 0+_charCount) {
			int unitNo = _unitInfo[no].getUnitType();
			int autoNo = 0;
			g.setColor(MainView.TEXT_STYLE_A02_COLOR);	// 文字の色変更
			g.setFontSize(5);
			g.drawString( UnitInfo.UNIT_NAME[unitNo]+"", 6, 40);
			
			int unitTypeNo = UnitInfo.UNIT_BORN[unitNo];
			int unitSexNo  = UnitInfo.UNIT_SEX[unitNo];
			String dispTxt = UnitInfo.US_NAME[unitSexNo] + "／" +
							UnitInfo.BORN_NAME[unitTypeNo];
			g.setFontSize(4);
			g.drawString( ""+dispTxt,  52, 40);
			g.setFontSize(3);
			g.drawString( "タイプ",  52+dispTxt.length()*4, 40);
			// レベル
			int unitLv = _unitInfo[no].getLevel();
			g.setFontSize(4);
			g.drawString( "レベル",   6, 46);
			g.setColor(MainView.LV_COLOR);
			g.drawString( ""+unitLv,  19, 46 );
			// EXP
			g.setColor(MainView.TEXT_STYLE_A02_COLOR);
			g.setFontSize(4);
			g.drawString( "EXP.",  52, 46);
			g.setFontSize(3);
			g.drawString( _unitInfo[no].getExp()+"/"+PlayerData.EXP_TABLE[_unitInfo[no].getLevel()], 62, 46 );
			g.setFontSize(4);
			g.drawString( ""+UnitInfo.JOB_NAME[unitNo], 6, 52 );
			g.drawString( ""+UnitInfo.JOB_NAME_ENG[unitNo], 52, 52 );
			g.drawBitmap( _bmpUnitInfo[no],  90, 24 );
			// 素材名
			autoNo = ItemData.DROP_MATERIAL_ITEM[unitTypeNo][1];
			int mCnt = getMaterialPowerCount(no);
			
			// 素材を表示
			g.setColor(MainView.WINDOW_STYLE_A03_COLOR);
			g.fillRect( MemberView.OFF_INFO_WEAPON_X[1]-1,MemberView.OFF_INFO_WEAPON_Y[1]-4, 108,5 );
			g.setColor(MainView.TEXT_STYLE_A03_COLOR);
			g.setFontSize(4);
			g.drawString(ItemData.ITEM_NAME[autoNo]+"を使って能力を強化します　残り"+mCnt+"回", MemberView.OFF_INFO_WEAPON_X[1], MemberView.OFF_INFO_WEAPON_Y[1]);
			//------------------------------------------------------------------
			g.setColor(MainView.WINDOW_STYLE_A04_COLOR);
			g.drawRoundRect(MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[4]-1,MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[4]-4,
					MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[4]-1+108,MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[4]-4+5,1.0f,1.0f);
			// Frames are drawn for stat rows 4, 6 and 8, each also covering the next row.
			g.drawRoundRect(MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[6]-1,MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[6]-4,
					MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[6]-1+108,MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[6]-4+5,1.0f,1.0f);
			g.drawRoundRect(MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[8]-1,MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[8]-4,
					MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[8]-1+108,MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[8]-4+5,1.0f,1.0f);
			
			g.setColor( MainView.TEXT_STYLE_A02_COLOR );
			// HP, MP
			g.drawString( "ＨＰ："+(_unitInfo[no].getHPMax() + _unitInfo[no].getWeaponBuf(2)),
							MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[2],MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[2]);
			g.drawString( "ＭＰ："+(_unitInfo[no].getMPMax() + _unitInfo[no].getWeaponBuf(3)),
							MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[3],MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[3]);
			
			//スキルHP, MP
			g.setColor( MainView.SKILL_COLOR );
			int sKill = _unitInfo[no].getMaterialPower(2);
			// Material bonuses are shown only when positive; zero or negative values leave the
			// slot blank.
			if (sKill > 0 ) {
				g.drawString( "+"+sKill,
						MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[2] + 27,MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[2]);
			}
			sKill = _unitInfo[no].getMaterialPower(3);
			if (sKill > 0 ) {
				g.drawString( "+"+sKill,
						MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[3] + 27,MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[3]);
			}
			
			// Rows 0 and 1 get nothing; HP and MP (2, 3) only get a button here because their
			// values were drawn above.
			for (int statusNo=0;statusNo<10;statusNo++) {
				if (statusNo >= 4 && statusNo <= 9) {
					g.setColor( MainView.TEXT_STYLE_A04_COLOR );
					g.drawString( UnitInfo.STATUS_NAME[statusNo]+"："+getBufStatus(no, statusNo),
							MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[statusNo],MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[statusNo] );
					
					int sKillM = _unitInfo[no].getMaterialPower(statusNo);
					if (sKillM > 0) {
						g.setColor( MainView.SKILL_COLOR );
						g.drawString( "+"+sKillM,
								MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[statusNo] + 27,MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[statusNo] );
					}
				}
				if ((statusNo >= 2 && statusNo <= 3) || (statusNo >= 4 && statusNo <= 9)) {
					// 強化ボタン
					int addX = 4, addY = -4;
					g.drawRoundRect2( MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[statusNo]+addX+30,MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[statusNo]+addY,
									 MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[statusNo]+addX+30+18, MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[statusNo]+addY+6,
									3,3,2,
									MainView.BUTTON_STYLE_A01_COLOR, MainView.BUTTON_STYLE_A02_COLOR	);
					g.setColor(MainView.BTEXT_STYLE_A02_COLOR);
					g.drawString( "強化",
								   MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[statusNo]+addX+30+4,MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[statusNo]+addY+4);
					// The tutorial pointer is drawn over the HP button of unit type 2 only at
					// tutorial step 0 and only when tutorialEnd is true.
					if (tutorialStep == 0 && unitNo == 2 && statusNo == 2 && tutorialEnd == true) {
						g.drawBitmap( drawImg.getImageCommon(5),
								MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[statusNo]+addX+30,MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[statusNo]+addY-18);
					}
				}
			}
			// chkItem returns a stock slot, or a negative value when the item is not held, which
			// is shown as 0.
			cnt = player.chkItem( autoNo );
			if (cnt >= 0) {
				cnt = player.getItemStockCount( cnt );
			} else {
				cnt = 0;
			}
			g.setColor( MainView.TEXT_STYLE_A02_COLOR );
			g.drawString( ItemData.ITEM_NAME[autoNo]+"　　所持."+cnt+"個",
								MemberView.OFF_MATERIAL_POWER_INFO_STATUS_X[10],MemberView.OFF_MATERIAL_POWER_INFO_STATUS_Y[10] );
			
		}
	}
	
	//------------------------------------------------------------------
	public void drawGameLog(Graphics g) {
		String strBuf = "";
		
		strBuf = "[";
		for (int i=0;i<10;i++) {
			strBuf += UnitInfo.STATUS_NAME[i] + " ";
		}
		strBuf += "]";
		g.drawString( ""+strBuf, 3, 176 );
		
		int cnt = 0 + _charCount;
		for (int i=0;i<cnt;i++) {
			g.setColor(Color.rgb(255, 255, 255));
			strBuf = "[";
			for (int l=0;l<10;l++) {
				strBuf += _unitInfo[i].getBuf(l) + " ";
			}
			strBuf += "]";
			g.drawString( ""+strBuf, 3, 176+(i+1)*4);
		}
	}
	
	//------------------------------------------------------------------
	private int getBufStatus(int no, int type) {
		int ret = 0;
		int buf = 0;
		
		buf = _unitInfo[no].getWeaponBuf(type);
		if (2 == type) {	// HP
			ret = _unitInfo[no].getHPMax() + buf;
		} else if (3 == type) {	// MP
			ret = _unitInfo[no].getMPMax() + buf;
		} else if (4 == type) {	// 攻撃力
			ret = _unitInfo[no].getStStr() + buf;
		} else if (5 == type) {	// 魔法力
			ret = _unitInfo[no].getStInt() + buf;
		} else if (6 == type) {	// 防御力
			ret = _unitInfo[no].getStDef() + buf;
		} else if (7 == type) {	// 命中力
			ret = _unitInfo[no].getStDex() + buf;
		} else if (8 == type) {	// 精神力
			ret = _unitInfo[no].getStMnd() + buf;
		} else if (9 == type) {	// 回避力
			ret = _unitInfo[no].getStAgi() + buf;
		}
		return ret;
	}

	//------------------------------------------------------------------
	private String weaponBufStr(int no, int type) {
		String ret = "";
		
		int buf = _unitInfo[no].getWeaponBuf(type);
		if (buf > 0) {
			ret = "(+"+buf+")";
		}
		return ret;
	}
	
}
