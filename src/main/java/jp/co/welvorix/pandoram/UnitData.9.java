package jp.co.welvorix.pandoram;

import android.graphics.Bitmap;

/**
 * Holds the party members shown in the member screen and the ending. The first _charCount entries
 * of _unitInfo and _bmpUnitInfo are expected to be filled before drawing.
 */
public class UnitData {
	/** 表示用ユニット */
	private UnitInfo _unitInfo[] = new UnitInfo[9];
	/** 参加ユニットリスト */
	private UnitInfo _unitList[] = new UnitInfo[10];
	/** 参加ユニット数 */
	private int _unitListCount = 0;
	/**
	 * Halved in the ending offset formula, so a value of 0 or 1 would divide by zero.
	 */
	int _gsize = 6;

	/** メンバーリスト表示 */
	public void drawMemberList(Graphics g, int xoff, int yoff, int qtCl, int qfCl, int qsCl, boolean btnOff, ImageData imgData)
	{
		// x offset of the level number from the "レベル" label.
		int iy = 9;

		// メンバースロット表示
		for (int i=0;i<4;i++) {
			// スロット仕切り
			int xos = 2+30*i+xoff;
			int yos = 32+yoff;
			g.drawRoundRect2(xos,yos,xos+26, yos+60,1,1, 2, MainView.WINDOW_STYLE_I03_COLOR, MainView.WINDOW_STYLE_I04_COLOR);

			// チュートリアルのアニメ
			if (qtCl==0 && i==0 && btnOff) g.drawBitmap(imgData.getImageCommon(5),xos,yos-18);
			else if (qfCl==0 && i==1 && btnOff) g.drawBitmap(imgData.getImageCommon(5),xos,yos-18);
			else if (qsCl==0 && i==2 && btnOff) g.drawBitmap(imgData.getImageCommon(5),xos,yos-18);

			// Slots at or beyond the member count keep only their frame and tutorial marker.
			if (i<_charCount+0) {
				// ユニットを設定
				int us = _unitInfo[i].getUnitType();

				// メンバースロット表示
				g.drawBitmap(_bmpUnitInfo[i],3+30*i + xoff, 32+yoff);

				// ユニット名
				g.setFontSize(4);
				String tstr = UnitInfo.UNIT_NAME[us];
				int kerning = 0;
				g.setColor(MainView.WINDOW_STYLE_I05_COLOR);
				g.fillLabel1(2+30*i + xoff, 62+yoff, 26, 6, 2);
				g.setColor(MainView.TEXT_STYLE_I05_COLOR);
				g.drawString(""+tstr,3+30*i + xoff+kerning, 66+yoff);

				// レベル表示
				g.setFontSize(3);
				g.setColor(MainView.TEXT_STYLE_I04_COLOR);
				g.drawString("レベル",3+30*i + xoff,71+yoff);
				g.setColor(MainView.LV_COLOR);
				g.drawString(""+_unitInfo[i].getLevel(),3+30*i + xoff+iy,71+yoff);

				// HP/MPバー
				g.setColor(MainView.WINDOW_STYLE_I05_COLOR);
				g.fillRect(2+30*i + xoff+2-1,81-3+yoff,24,4);
				g.fillRect(2+30*i + xoff+2-1,86-3+yoff,24,4);

				// 職業
				g.setColor(MainView.TEXT_STYLE_I04_COLOR);
				g.drawString(""+UnitInfo.JOB_NAME[us]+"/"+UnitInfo.JOB_NAME_ENG[us],3+30*i + xoff,76+yoff);

				// HP/MP数値
				g.setColor(MainView.TEXT_STYLE_I05_COLOR);
				// The displayed maximum adds the equipment bonus, index 2 for HP and 3 for MP,
				// while the current value is shown as stored.
				g.drawString("HP."+_unitInfo[i].getHP()
						+"/"+(_unitInfo[i].getHPMax()+_unitInfo[i].getWeaponBuf(2))
						,2+30*i + 2 + xoff,81+yoff);
				g.drawString("MP."+_unitInfo[i].getMP()
						+"/"+(_unitInfo[i].getMPMax()+_unitInfo[i].getWeaponBuf(3))
						,2+30*i + 2 + xoff,86+yoff);
			}
		}
	}

	/** 選択ユニット情報表示 */
	public void drawMemberInfo(Graphics g, ImageData imgData, int unitNum) {
		// unitNum must be below _charCount; otherwise nothing is drawn. It also indexes
		// _bmpUnitInfo, which has 9 slots.
		if (unitNum<_charCount+0) {

			int us = _unitInfo[unitNum].getUnitType();
			int wdw = _unitInfo[unitNum].getWeaponData(0);
			int imgno1 = imgData.getWeaponImageNo(wdw);
			int wda = _unitInfo[unitNum].getWeaponData(1);
			int imgno2 = imgData.getWeaponImageNo(wda);

			// ユニット名
			g.setColor(MainView.TEXT_STYLE_A02_COLOR);
			g.setFontSize(5);
			g.drawString(""+UnitInfo.UNIT_NAME[us],6, 40);

			int seikaku = UnitInfo.UNIT_BORN[us];
			final int tensei = UnitInfo.UNIT_SEX[us];
			String tstr = UnitInfo.US_NAME[tensei]+"／"+UnitInfo.BORN_NAME[seikaku];
			g.setFontSize(4);
			g.drawString(""+tstr,52,40);
			g.setFontSize(3);
			// The "タイプ" suffix is placed 4 pixels per character after the name string, which
			// assumes size 3 and 4 glyph widths.
			g.drawString("タイプ",52+tstr.length()*4,40);

			// レベル表示
			g.setFontSize(4);
			g.drawString("レベル",6,46);
			g.setColor(MainView.LV_COLOR);
			g.drawString(""+_unitInfo[unitNum].getLevel(),19,46);

			// EXP
			g.setColor(MainView.TEXT_STYLE_A02_COLOR);
			g.setFontSize(4);
			g.drawString("EXP.",52,46);
			g.setFontSize(3);
			// EXP_TABLE is indexed by the level itself, so it must have an entry for the highest
			// level.
			g.drawString(""+_unitInfo[unitNum].getExp()+"/"+PlayerData.EXP_TABLE[_unitInfo[unitNum].getLevel()],62,46);

			// 職業
			g.setFontSize(4);
			g.drawString(""+UnitInfo.JOB_NAME[us],6,52);
			g.drawString(""+UnitInfo.JOB_NAME_ENG[us],52,52);

			g.drawBitmap(_bmpUnitInfo[unitNum],90,24);

			// 武器名表示
			g.setColor(MainView.WINDOW_STYLE_A03_COLOR);
			g.fillRect(MemberView.OFF_INFO_WEAPON_X[0]-1,MemberView.OFF_INFO_WEAPON_Y[0]-4, 108,5);
			g.fillRect(MemberView.OFF_INFO_WEAPON_X[1]-1,MemberView.OFF_INFO_WEAPON_Y[1]-4, 108,5);
			g.drawBitmapMini(imgData.getImageWeaponIcon(imgno1),MemberView.OFF_INFO_WEAPON_X[0]+40,
					MemberView.OFF_INFO_WEAPON_Y[0]-8+2);
			g.drawBitmapMini(imgData.getImageWeaponIcon(imgno2),MemberView.OFF_INFO_WEAPON_X[1]+40,
					MemberView.OFF_INFO_WEAPON_Y[1]-8+2);
			g.drawBitmapMini(imgData.getImageWeaponIcon(4),MemberView.OFF_INFO_WEAPON_X[2]+40,
					MemberView.OFF_INFO_WEAPON_Y[2]-8+2);
			g.drawBitmapMini(imgData.getImageWeaponIcon(5),MemberView.OFF_INFO_WEAPON_X[3]+40,
					MemberView.OFF_INFO_WEAPON_Y[3]-8+2);
			g.setFontSize(4);

			g.setColor(MainView.TEXT_STYLE_A03_COLOR);
			g.drawString("武器:"+_unitInfo[unitNum].getWeaponName(0), MemberView.OFF_INFO_WEAPON_X[0], MemberView.OFF_INFO_WEAPON_Y[0]);
			g.drawString("防具:"+_unitInfo[unitNum].getWeaponName(1), MemberView.OFF_INFO_WEAPON_X[1], MemberView.OFF_INFO_WEAPON_Y[1]);
			g.drawString("指輪:"+_unitInfo[unitNum].getWeaponName(2), MemberView.OFF_INFO_WEAPON_X[2], MemberView.OFF_INFO_WEAPON_Y[2]);
			g.drawString("護符:"+_unitInfo[unitNum].getWeaponName(3), MemberView.OFF_INFO_WEAPON_X[3], MemberView.OFF_INFO_WEAPON_Y[3]);

			// ステータス表示
			g.setColor(MainView.WINDOW_STYLE_A04_COLOR);
			// Highlight bands are drawn behind attack, defense and spirit before their text so the
			// text stays on top.
			g.drawRoundRect(MemberView.OFF_INFO_STATUS_X[4]-1,MemberView.OFF_INFO_STATUS_Y[4] - 4,MemberView.OFF_INFO_STATUS_X[4]-1+108,MemberView.OFF_INFO_STATUS_Y[4]-4+5,1,1);
			g.drawRoundRect(MemberView.OFF_INFO_STATUS_X[6]-1,MemberView.OFF_INFO_STATUS_Y[6] - 4,MemberView.OFF_INFO_STATUS_X[6]-1+108,MemberView.OFF_INFO_STATUS_Y[6]-4+5,1,1);
			g.drawRoundRect(MemberView.OFF_INFO_STATUS_X[8]-1,MemberView.OFF_INFO_STATUS_Y[8] - 4,MemberView.OFF_INFO_STATUS_X[8]-1+108,MemberView.OFF_INFO_STATUS_Y[8]-4+5,1,1);

			g.setColor(MainView.TEXT_STYLE_A04_COLOR);
			g.drawString("H P:"+_unitInfo[unitNum].getHP()
					+"/"+(_unitInfo[unitNum].getHPMax()+_unitInfo[unitNum].getWeaponBuf(2)),
					MemberView.OFF_INFO_STATUS_X[0],MemberView.OFF_INFO_STATUS_Y[0]);
			g.drawString("M P:"+_unitInfo[unitNum].getMP()
					+"/"+(_unitInfo[unitNum].getMPMax()+_unitInfo[unitNum].getWeaponBuf(3)),
					MemberView.OFF_INFO_STATUS_X[1],MemberView.OFF_INFO_STATUS_Y[1]);

			// Each stat adds the equipment bonus at indices 4 to 9: attack 4, magic 5, defense 6,
			// hit 7, spirit 8, evasion 9. The coordinate index matches the bonus index.
			g.drawString("攻撃力:"+(_unitInfo[unitNum].getStStr()+_unitInfo[unitNum].getWeaponBuf(4)), MemberView.OFF_INFO_STATUS_X[4], MemberView.OFF_INFO_STATUS_Y[4]);
			g.drawString("防御力:"+(_unitInfo[unitNum].getStDef()+_unitInfo[unitNum].getWeaponBuf(6)), MemberView.OFF_INFO_STATUS_X[6], MemberView.OFF_INFO_STATUS_Y[6]);
			g.drawString("魔法力:"+(_unitInfo[unitNum].getStInt()+_unitInfo[unitNum].getWeaponBuf(5)), MemberView.OFF_INFO_STATUS_X[5], MemberView.OFF_INFO_STATUS_Y[5]);
			g.drawString("命中力:"+(_unitInfo[unitNum].getStDex()+_unitInfo[unitNum].getWeaponBuf(7)), MemberView.OFF_INFO_STATUS_X[7], MemberView.OFF_INFO_STATUS_Y[7]);
			g.drawString("精神力:"+(_unitInfo[unitNum].getStMnd()+_unitInfo[unitNum].getWeaponBuf(8)), MemberView.OFF_INFO_STATUS_X[8], MemberView.OFF_INFO_STATUS_Y[8]);
			g.drawString("回避力:"+(_unitInfo[unitNum].getStAgi()+_unitInfo[unitNum].getWeaponBuf(9)), MemberView.OFF_INFO_STATUS_X[9], MemberView.OFF_INFO_STATUS_Y[9]);
		}
	}

	/* ユニット画像 */
	private Bitmap[] _bmpUnitInfo = new Bitmap[9];
	/* メンバーの数 */
	private int _charCount = 0;

	/** エンディング用ユニット情報表示 */
	public void drawEndingInfo(Graphics g, ImageData imgData, int unitId, int reverse, int count)
	{
		// Searches both the active members and the joined unit list by unit type. A type found in
		// both draws twice, and each match draws again.
		for (int i=0;i<_charCount+0;i++) {
			if (unitId == _unitInfo[i].getUnitType()) {
				drawEndingUnitInfo(g, imgData, i, reverse, count);
			}
		}
		for (int i=0;i<_unitListCount+0;i++) {
			if (unitId == _unitList[i].getUnitType()) {
				// drawEndingUnitList is called with an index into _unitList, not into _unitInfo.
				drawEndingUnitList(g, imgData, i, reverse, count);
			}
		}
	}

	/** エンディングメンバー情報表示 */
	public void drawEndingUnitInfo(Graphics g, ImageData imgData, int unitNum, int reverse, int count) {
		int xpos=0;
		if (unitNum<_charCount+0) {

			int us = _unitInfo[unitNum].getUnitType();
			int wdw = _unitInfo[unitNum].getWeaponData(0);
			imgData.getWeaponImageNo(wdw);
			int wda = _unitInfo[unitNum].getWeaponData(1);
			imgData.getWeaponImageNo(wda);

			// ユニット名
			g.setColor(MainView.TEXT_STYLE_A02_COLOR);
			// xpos is a slide-in offset: with _gsize 6 the divisor is 3, so count 20 gives 1*60/3
			// = 20 and count 1 gives 20*60/3 = 400. Smaller count means a larger offset, and count
			// above 21 makes it negative.
			if (reverse==0) xpos = ((20 - count + 1) * (5*12) / (_gsize / 2));
			g.setFontSize(5);
			g.drawString(""+UnitInfo.UNIT_NAME[us],6, 40);

			// Thresholds rise in steps of two, so every later stage still redraws all earlier
			// sections each frame.
			if (reverse>2) {
				if (reverse==3) xpos = ((20 - count + 1) * (5*12) / (_gsize / 2));
				int seikaku = UnitInfo.UNIT_BORN[us];
				final int tensei = UnitInfo.UNIT_SEX[us];
				String tstr = UnitInfo.US_NAME[tensei]+"／"+UnitInfo.BORN_NAME[seikaku];
				g.setFontSize(4);
				g.drawString(""+tstr,52,40);
				g.setFontSize(3);
				g.drawString("タイプ",52+tstr.length()*4,40);
			}

			// レベル表示
			if (reverse>4) {
				if (reverse==5) xpos = ((20 - count + 1) * (5*12) / (_gsize / 2));
				g.setFontSize(4);
				g.drawString("レベル",6,46);
				g.setColor(MainView.LV_COLOR);
				g.drawString(""+_unitInfo[unitNum].getLevel(),19,46);
			}

			// EXP
			if (reverse>6) {
				if (reverse==7) xpos = ((20 - count + 1) * (5*12) / (_gsize / 2));
				g.setColor(MainView.TEXT_STYLE_A02_COLOR);
				g.setFontSize(4);
				g.drawString("EXP.",52,46);
				g.setFontSize(3);
				g.drawString(""+_unitInfo[unitNum].getExp()+"/"+PlayerData.EXP_TABLE[_unitInfo[unitNum].getLevel()],62,46);
			}

			// 職業
			g.setFontSize(4);
			if (reverse>8) {
				if (reverse==9) xpos = ((20 - count + 1) * (5*12) / (_gsize / 2));
				g.drawString(""+UnitInfo.JOB_NAME[us],6,52);
				g.drawString(""+UnitInfo.JOB_NAME_ENG[us],52,52);
			}

			g.drawBitmap(_bmpUnitInfo[unitNum],90,24);

			// Only the status rows add xpos to their x position, so earlier sections compute xpos
			// but are drawn at fixed positions. Resetting xpos to 0 here keeps a finished row from
			// inheriting an earlier stage's offset.
			if (reverse>10) {
				xpos = 0;
				if (reverse==11) xpos = ((20 - count + 1) * (5*12) / (_gsize / 2));
				g.setColor(MainView.TEXT_STYLE_A04_COLOR);
				// The ending shows only the maximum HP and MP with bonuses, not the current
				// values.
				g.drawString("H P:"
						+(_unitInfo[unitNum].getHPMax()+_unitInfo[unitNum].getWeaponBuf(2)),
						MemberView.OFF_INFO_STATUS_X[0]+xpos,MemberView.OFF_INFO_STATUS_Y[0]);
				g.drawString("M P:"
						+(_unitInfo[unitNum].getMPMax()+_unitInfo[unitNum].getWeaponBuf(3)),
						MemberView.OFF_INFO_STATUS_X[1]+xpos,MemberView.OFF_INFO_STATUS_Y[1]);
			}

			if (reverse>12) {
				xpos = 0;
				if (reverse==13) xpos = ((20 - count + 1) * (5*12) / (_gsize / 2));
				g.setColor(MainView.WINDOW_STYLE_A04_COLOR);
				g.drawRoundRect(MemberView.OFF_INFO_STATUS_X[4]-1+xpos,MemberView.OFF_INFO_STATUS_Y[4] - 4,MemberView.OFF_INFO_STATUS_X[4]-1+xpos+108,MemberView.OFF_INFO_STATUS_Y[4]-4+5,1,1);
				g.setColor(MainView.TEXT_STYLE_A04_COLOR);
				g.drawString("攻撃力:"+(_unitInfo[unitNum].getStStr()+_unitInfo[unitNum].getWeaponBuf(4)),
						MemberView.OFF_INFO_STATUS_X[4]+xpos, MemberView.OFF_INFO_STATUS_Y[4]);
				g.drawString("魔法力:"+(_unitInfo[unitNum].getStInt()+_unitInfo[unitNum].getWeaponBuf(5)),
						MemberView.OFF_INFO_STATUS_X[5]+xpos, MemberView.OFF_INFO_STATUS_Y[5]);
			}

			if (reverse>14) {
				xpos = 0;
				if (reverse==15) xpos = ((20 - count + 1) * (5*12) / (_gsize / 2));
				g.setColor(MainView.WINDOW_STYLE_A04_COLOR);
				g.drawRoundRect(MemberView.OFF_INFO_STATUS_X[6]-1+xpos,MemberView.OFF_INFO_STATUS_Y[6] - 4,MemberView.OFF_INFO_STATUS_X[6]-1+xpos+108,MemberView.OFF_INFO_STATUS_Y[6]-4+5,1,1);
				g.setColor(MainView.TEXT_STYLE_A04_COLOR);
				g.drawString("防御力:"+(_unitInfo[unitNum].getStDef()+_unitInfo[unitNum].getWeaponBuf(6)),
						MemberView.OFF_INFO_STATUS_X[6]+xpos, MemberView.OFF_INFO_STATUS_Y[6]);
				g.drawString("命中力:"+(_unitInfo[unitNum].getStDex()+_unitInfo[unitNum].getWeaponBuf(7)),
						MemberView.OFF_INFO_STATUS_X[7]+xpos, MemberView.OFF_INFO_STATUS_Y[7]);
			}

			if (reverse>16) {
				xpos = 0;
				if (reverse==17) xpos = ((20 - count + 1) * (5*12) / (_gsize / 2));
				g.setColor(MainView.WINDOW_STYLE_A04_COLOR);
				g.drawRoundRect(MemberView.OFF_INFO_STATUS_X[8]-1+xpos,MemberView.OFF_INFO_STATUS_Y[8] - 4,MemberView.OFF_INFO_STATUS_X[8]-1+xpos+108,MemberView.OFF_INFO_STATUS_Y[8]-4+5,1,1);
				g.setColor(MainView.TEXT_STYLE_A04_COLOR);
				g.drawString("精神力:"+(_unitInfo[unitNum].getStMnd()+_unitInfo[unitNum].getWeaponBuf(8)),
						MemberView.OFF_INFO_STATUS_X[8]+xpos, MemberView.OFF_INFO_STATUS_Y[8]);
				g.drawString("回避力:"+(_unitInfo[unitNum].getStAgi()+_unitInfo[unitNum].getWeaponBuf(9)),
						MemberView.OFF_INFO_STATUS_X[9]+xpos, MemberView.OFF_INFO_STATUS_Y[9]);
			}
		}
	}
}
