package jp.co.welvorix.pandoram;
import android.graphics.Bitmap;

public class UnitData {


	//ユニット情報制御
	private Bitmap []_bmpUnitInfo = new Bitmap[9];
	private Bitmap []_bmpUnitList = new Bitmap[10];
	private UnitInfo []_unitInfo = new UnitInfo[9];
	private UnitInfo []_unitList = new UnitInfo[10];


	private int _charCount = 0;			//配列の有効利用数
	private int _unitListCount = 0;		//配列の有効利用数


	private int _effectFrame = 0x00;
	private int _effectType = 0;

	/**
	 * Draws the command, combo or support row for a unit, then its skill grid and skill
	 * descriptions. tab selects the source: 0 commands, 1 and 2 the two combo lists, 3 supports.
	 * unit is read from _unitInfo before the unit < _charCount check, so it must already index a
	 * filled entry.
	 */
	public void drawCommandList(Graphics g, int unit, int tab, int speedX, int speedY, int changePlus, int changeUnit, int tutorial04Clear, boolean navi, ImageData imageData) {


		int commandCount = _unitInfo[unit].getCmdCount();
		int skillCount = _unitInfo[unit].getSkillCount();
		int unitLevel = _unitInfo[unit].getLevel();
		int skillNo = 0;
		int commandCol = 4;
		int unitType = _unitInfo[unit].getUnitType();

		// The combo and support tabs show fewer slot frames than the 4 of the plain command tab.
		if (tab == 1) {

			commandCount = _unitInfo[unit].getComboListCount(0);
			commandCol = 3;


		} else if (tab == 2) {

			commandCount = _unitInfo[unit].getComboListCount(1);
			commandCol = 3;


		} else if (tab == 3) {

			commandCount = _unitInfo[unit].getSupportCount();
			commandCol = 2;


		}

		if (unit < _charCount) {




			//ユニット名
			g.setColor(MainView.TEXT_BACK_COLOR);
			g.setFontSize(4);
			g.drawBitmapHalf(_bmpUnitInfo[unit], 3, 18);


			g.drawString("" + _unitInfo[unit].getName(), 18, 28);
			g.drawString("レベル" + _unitInfo[unit].getLevel(), 43, 28);

			//コマンド一覧
			g.setColor(MainView.TEXT_COLOR);

			//フレーム枠
			for (int i = 0; i < commandCol; i++) {

				int startX = i * 19 + 2;
				int startY = 67;

				g.drawInventry(startX, startY, 18, 18);

			}


			for (int i = 0; i < commandCount; i++) {

				int startX = i * 19 + 2;
				int startY = 67;

				int plusX = 0;
				int plusY = 0;

				//ポジション変更演出
				if (changePlus == 1) {

					if (i == changeUnit) {

						plusX = speedX;

					}

				} else if (changePlus == 2) {

					if (i == changeUnit) {

						plusX = speedX;
						plusY = speedY;

					} else if (i == changeUnit + 2) {

						plusX = speedX * -1;
						plusY = speedY * -1;

					}

				//態勢
				} else if (changePlus == 3 || changePlus == 4) {


					if (i == changeUnit) {

						plusX = speedX;
						plusY = speedY;

					} else if (i == changeUnit + 1) {

						plusX = speedX * -1;
						plusY = speedY * -1;

					}


				}


				g.drawRoundRect2(startX + plusX + 1, startY + plusY + 1, startX + plusX + 18 - 1, startY + plusY + 18 - 1, 1.0f, 1.0f, 2, MainView.BUTTON_STYLE_E01_COLOR, MainView.BUTTON_STYLE_E02_COLOR);


				String commandName = "";

				if (tab == 0) {

					commandName = "" + UnitInfo.UNIT_COMMAND[unitType][_unitInfo[unit].getCmd(i)];

				} else if (tab == 1) {

					commandName = "" + UnitInfo.UNIT_COMMAND[unitType][_unitInfo[unit].getComboList(0, i)];

				} else if (tab == 2) {

					commandName = "" + UnitInfo.UNIT_COMMAND[unitType][_unitInfo[unit].getComboList(1, i)];

				} else if (tab == 3) {

					commandName = "" + UnitInfo.UNIT_COMMAND[unitType][_unitInfo[unit].getSupport(i)];

					//解除
					if (i == commandCount - 1) {

						startX = 97;
						startY = 67;

						g.drawRoundRect2(startX, startY, startX + 18, startY + 18, 1.0f, 1.0f, 2, MainView.BUTTON_STYLE_A01_COLOR, MainView.BUTTON_STYLE_A02_COLOR);

						g.setColor(MainView.BTEXT_STYLE_A02_COLOR);
						g.drawString("解除", startX + 1, startY + 11);

					}

				}


				g.setColor(MainView.BTEXT_STYLE_E02_COLOR);
				g.drawString(commandName, i * 19 + 3 + plusX + 1, 78 + plusY);

				//チュートリアル未クリア時のナビ表示
				if (tutorial04Clear == 0 && unitType == 1 && i == 2 && navi) {

					g.drawBitmap(imageData.getImageCommon(5), startX, 49);
				}

			}


			//必殺技
			int skillCntY = 0;
			int skillCntX = 0;

			// At most 3 rows of 6 skills are laid out, so only the first 18 are shown even if
			// skillCount is larger.
			for (int i = 0; i < 3; i++) {

				if (skillNo >= skillCount) {
					break;
				}

				for (int j = 0; j < 6; j++) {

					if (skillNo >= skillCount) {
						break;
					}

					skillCntY = i;
					skillCntX = j;

					int startX = skillCntX * 19 + 2;
					int startY = skillCntY * 21 + 97;

					int skill = _unitInfo[unit].getSkill(skillNo);
					int skillLevel = UnitInfo.UNIT_SKILL_LEVEL[unitType][skillNo];
					int skillRank = _unitInfo[unit].getSkillRank(skillNo);
					int useMp = _unitInfo[unit].getCommandMp(skill);

					int textColor = 0x00;


					if (unitLevel >= skillLevel) {
						textColor = MainView.BTEXT_STYLE_A02_COLOR;
					} else {
						textColor = MainView.TEXT_DISABLE_COLOR;
					}


					//タブ1,2ではランク2未満のスキルを無効色にする
					if (tab == 1 || tab == 2) {

						// Skill 0 is exempt from the rank requirement in every tab.
						if (skillRank < 2 && skillNo > 0) {
							textColor = MainView.TEXT_DISABLE_COLOR;
						}

					//タブ3ではランク4未満のスキルを無効色にする
					} else if (tab == 3) {

						if (skillRank < 4 && skillNo > 0) {
							textColor = MainView.TEXT_DISABLE_COLOR;
						}

					}


					//フレーム枠
					g.drawRoundRect2(startX, startY, startX + 18, startY + 18, 1.0f, 1.0f, 2, MainView.BUTTON_STYLE_A01_COLOR, MainView.BUTTON_STYLE_A02_COLOR);



					g.setColor(textColor);
					g.drawString("" + UnitInfo.UNIT_COMMAND[unitType][skill], skillCntX * 19 + 3, skillCntY * 21 + 97 + 9);

					if (useMp > 0) {
						g.drawString(useMp + "MP", skillCntX * 19 + 3, skillCntY * 21 + 97 + 9 + 6);
					}

					//Lv表記
					if (unitLevel < skillLevel) {
						g.setColor(MainView.TEXT_STYLE_D03_COLOR);
						g.drawString("Lv." + skillLevel + "～", skillCntX * 19 + 3, skillCntY * 21 + 123);
					//ランク表記
					} else {

						if (tab == 1 || tab == 2) {
							if (skillRank < 2 && skillNo > 0) {
								g.setColor(MainView.TEXT_STYLE_D03_COLOR);
								g.drawString("★2～", skillCntX * 19 + 3, skillCntY * 21 + 123);
							}
						} else if (tab == 3) {
							if (skillRank < 4 && skillNo > 0) {
								g.setColor(MainView.TEXT_STYLE_D03_COLOR);
								g.drawString("★4～", skillCntX * 19 + 3, skillCntY * 21 + 123);
							}
						}

					}

					skillNo++;
				}

			}

			//コマンド説明領域
			g.setColor(MainView.WINDOW_STYLE_D07_COLOR);
			g.fillRect(2, 128, 117, 6);
			g.setColor(MainView.WINDOW_STYLE_D08_COLOR);
			g.fillRect(2, 128 + 5, 117, 30);
			g.setColor(MainView.TEXT_COLOR);
			g.drawString("コマンド説明", 3, 132);

			//コマンド説明
			for (int i = 1; i < skillCount; i++) {

				int cmdType = UnitInfo.UNIT_COMMAND_TYPE[unitType][i];
				int rank = _unitInfo[unit].getSkillRank(i);
				int miniExp = _unitInfo[unit].getSkillUseCount(i);
				int rankNeed = UnitInfo.UNIT_SKILL_LEVEL[unitType][i];

				g.setColor(MainView.TEXT_COLOR);
				g.setFontSize(4);

				//コマンド名
				g.drawString("" + UnitInfo.UNIT_COMMAND[unitType][i], 3, 132 + (6 * i));
				//コマンド説明
				g.drawString(UnitInfo.UNIT_COMMAND_MSG[unitType][i], 30, 132 + (6 * i));

				//ランクと熟練度バー
				if (rank < 6 && unitLevel >= rankNeed) {

					int rankPoint = miniExp - UnitInfo.SKILL_RANK[rank];
					// Fraction of the way from the current rank threshold to the next, as a
					// percent, where miniExp is the use count and rank the current rank. Example:
					// thresholds 10 and 30 with miniExp 20 give rankPoint 10 and perPoint
					// 10*100/20 = 50. SKILL_RANK must hold at least rank + 2 entries, which the
					// rank < 6 guard relies on.
					int perPoint = rankPoint * 100 / (UnitInfo.SKILL_RANK[rank + 1] - UnitInfo.SKILL_RANK[rank]);
					// Dividing by 4 maps 0..100 percent onto a bar of at most 25 pixels, so 50
					// percent becomes 12.
					int perWPoint = perPoint / 4;

					String message = "";
					g.setFontSize(3);
					for (int j = 0; j < rank; j++) {
						message += "★";
					}
					g.drawString(message, 90, 132 + (i * 6) - 1);
					g.drawString(rankPoint + "/" + (UnitInfo.SKILL_RANK[rank + 1] - UnitInfo.SKILL_RANK[rank]), 105, 132 + (i * 6) - 1);

					g.setColor(MainView.EXP_COLOR);
					g.drawRect(90, 132 + (i * 6) - 1, 115, 132 + (i * 6) - 1 + 1);

					g.setColor(MainView.EXP_FOOT_COLOR);
					g.drawRect(90, 132 + (i * 6), 115, 132 + (i * 6) + 1);

					g.setColor(MainView.EXP_BAR_COLOR);
					g.drawRect(90, 132 + (i * 6) - 1, 90 + perWPoint, 132 + (i * 6) - 1 + 2);

				} else if (rank >= 6) {

					g.setFontSize(3);
					g.drawString("★★★★★★ Max", 90, 132 + (i * 6) - 1);

					g.setColor(MainView.EXP_MAX_COLOR);
					g.drawRect(90, 132 + (i * 6) - 1, 115, 132 + (i * 6) - 1 + 2);

				}
			}


		}

	}

	/**
	 * Maps a tab, a position-change kind and the selected slot to an effect pattern. 0 means none,
	 * 1 means activate, 2 and 3 are the two sides of a swap. In tab 0 the trigger slots sit one
	 * higher than in tabs 1 and 2. Example: activation with 4 commands fires at slot 3 in tab 0
	 * but at slot 2 in the combo tabs.
	 */
	private int getEffectPatten(int commandTab, int changePlus, int commandCount, int changeUnit ) {


		int changeEffect = 0;

		if (commandTab == 0) {

			//発動
			if (changePlus == 1) {

				if (commandCount == 3 && changeUnit == 2) {
					changeEffect = 1;
				} else if (commandCount == 4 && changeUnit == 3) {
					changeEffect = 1;
				}

				//上昇変化
			} else if (changePlus == 2) {

				if (commandCount > 3 && changeUnit == 1) {

					changeEffect = 2;

				} else if (commandCount > 3 && changeUnit == 3) {

					changeEffect = 3;

				}

				//ガード切替
			} else if (changePlus == 3) {

				if (commandCount > 2 && changeUnit == 1) {

					changeEffect = 2;

				} else if (commandCount > 2 && changeUnit == 2) {

					changeEffect = 3;

				//２攻撃の場合
				} else if (commandCount == 2 && changeUnit == 0) {

					changeEffect = 2;

				} else if (commandCount == 2 && changeUnit == 1) {

					changeEffect = 3;

				}



				//下降変化
			} else if (changePlus == 4) {

				if (commandCount > 3 && changeUnit == 2) {

					changeEffect = 2;

				} else if (commandCount > 3 && changeUnit == 3) {

					changeEffect = 3;

				}


			}

		} else if (commandTab == 1 || commandTab == 2) {

			//発動
			if (changePlus == 1) {

				if (commandCount == 3 && changeUnit == 1) {
					changeEffect = 1;
				} else if (commandCount == 4 && changeUnit == 2) {
					changeEffect = 1;
				}

			//上昇変化
			} else if (changePlus == 2) {

				if (commandCount > 3 && changeUnit == 0) {

					changeEffect = 2;

				} else if (commandCount > 3 && changeUnit == 2) {

					changeEffect = 3;

				}

			//ガード切替
			} else if (changePlus == 3) {

				if (commandCount > 2 && changeUnit == 0) {

					changeEffect = 2;

				} else if (commandCount > 2 && changeUnit == 1) {

					changeEffect = 3;

				//２攻撃の場合
				} else if (commandCount == 2 && changeUnit == 0) {

					changeEffect = 2;

				} else if (commandCount == 2 && changeUnit == 1) {

					changeEffect = 3;

				}

			//下降変化
			} else if (changePlus == 4) {

				if (commandCount > 3 && changeUnit == 1) {

					changeEffect = 2;

				} else if (commandCount > 3 && changeUnit == 2) {

					changeEffect = 3;

				}


			}

		//サポート
		} else if (commandTab == 3) {

			//発動
			if (changePlus == 1) {

				if (commandCount == 0 && changeUnit == 0) {

					changeEffect = 1;

				} else if (commandCount == 1 && changeUnit == 1) {

					changeEffect = 1;

				}


			//サポート解除
			} else if (changePlus == 3) {

				if (commandCount > 0 && changeUnit == 0) {

					changeEffect = 2;

				} else if (commandCount > 2 && changeUnit == 1) {

					changeEffect = 3;

				}

			//サポート追加
			} else if (changePlus == 4) {

				if (commandCount > 3 && changeUnit == 0) {

					changeEffect = 2;

				} else if (commandCount > 3 && changeUnit == 1) {

					changeEffect = 3;

				}


			}

		}

		return changeEffect;

	}

	public void drawChangeMember(Graphics g, int unit, int moveX, int moveY) {

		g.drawRoundRect2(2, 32, 119, 56, 1.0f, 1.0f, 2, MainView.WINDOW_STYLE_B01_COLOR, MainView.WINDOW_STYLE_B02_COLOR);

		g.setColor(MainView.TEXT_COLOR);

		// An index at or beyond _charCount is an empty slot and gets the add-member prompt.
		if (unit < _charCount) {



			int unitType = _unitInfo[unit].getUnitType();


			//顔アイコン
			g.drawBitmap(_bmpUnitInfo[unit], 90, 24);

			g.setFontSize(5);
			g.setColor(MainView.TEXT_COLOR);
			g.drawString("" + UnitInfo.UNIT_NAME[unitType], 3, 37);
			g.setFontSize(4);
			g.drawString("レベル" , 52, 37);
			g.setFontSize(5);
			g.setColor(MainView.LV_COLOR);
			g.drawString("" + _unitInfo[unit].getLevel(), 65, 37);



			//職業とHP・MP
			g.setColor(MainView.WINDOW_STYLE_B03_COLOR);
			g.fillRect(2, 41, 87, 6);
			g.fillRect(2, 48, 87, 6);

			g.setFontSize(4);
			g.setColor(MainView.TEXT_BACK_COLOR);
			g.drawString("" + UnitInfo.JOB_NAME[unitType], 4, 45);
			g.drawString("" + UnitInfo.JOB_NAME_ENG[unitType], 52, 45);
			g.drawString("HP." + _unitInfo[unit].getHPMaxInBuf(), 4, 52);
			g.drawString("MP." + _unitInfo[unit].getMPMaxInBuf(), 52, 52);

		} else {

			g.drawString("この場所にメンバーを追加します", 3, 37);

		}

	}

	public void drawUnitList(Graphics g, int sub, int moveX, int moveY) {

		// Only the first _unitListCount entries are valid. The MemberView offset tables must have
		// at least that many positions.
		for (int i = 0; i < _unitListCount; i++) {

			int startX = MemberView.OFF_ST_X[i] + moveX;
			int startY = MemberView.OFF_ST_Y[i] + moveY + sub;

			g.drawRoundRect2(startX, startY, startX + 57, startY + 13, 1.0f, 1.0f, 2, MainView.WINDOW_STYLE_A01_COLOR, MainView.WINDOW_STYLE_A02_COLOR);
			g.setColor(MainView.TEXT_STYLE_A02_COLOR);
			g.setFontSize(4);
			g.drawString("" + _unitList[i].getName(), MemberView.UNIT_LIST_X[i] + moveX, MemberView.UNIT_LIST_Y[i] + moveY + sub);

			g.setFontSize(3);
			g.drawString("レベル" + _unitList[i].getLevel(), MemberView.UNIT_LIST_X[i] + 27 + moveX, MemberView.UNIT_LIST_Y[i] + moveY + sub);

			g.drawString("HP." + _unitList[i].getHP() + "/" + _unitList[i].getHPMaxInBuf(), MemberView.UNIT_LIST_X[i] + moveX, MemberView.UNIT_LIST_Y[i] + 4 + moveY + sub);
			g.drawString("MP." + _unitList[i].getMP() + "/" + _unitList[i].getMPMaxInBuf(), MemberView.UNIT_LIST_X[i] + 27 + moveX, MemberView.UNIT_LIST_Y[i] + 4 + moveY + sub);

		}

	}

	public void drawPartyList(Graphics g, int sub, int moveX, int moveY, PlayerData playerData) {

		int startX = 0;
		int startY = 0;

		// Draws three party rows. Each has a left panel with the stored party faces and a right
		// panel with the current battle members.
		for (int i = 0; i < 3; i++) {

			startX = moveX + 62 - 60;
			startY = (i * 15) + 111 + moveY + sub;

			//フレーム
			g.drawRoundRect2(startX, startY, startX + 56, startY + 13, 1.0f, 1.0f, 2, MainView.WINDOW_STYLE_A01_COLOR, MainView.WINDOW_STYLE_A02_COLOR);
			g.setFontSize(4);
			g.setColor(MainView.TEXT_STYLE_A02_COLOR);
			g.drawString("▶", startX + 1, startY + 6);

			for (int j = 0; j < 4; j++) {

				int unitNo = playerData.getPartyList(i, j);
				// Party entries hold unit types. They are looked up first among the battle
				// members, then in the reserve list. listFlg records which bitmap array the index
				// belongs to.
				int chkNo = chkUnitInfo(unitNo);
				int listFlg = 0;

				if (chkNo == -1) {

					chkNo = chkUnitList(unitNo);
					listFlg = 1;

				}

				// Types found in neither array leave that face slot blank.
				if (chkNo > -1 && listFlg == 0) {

					//顔画像
					g.drawBitmapHalf(_bmpUnitInfo[chkNo], startX + 5 + ((j) * 12) + moveX, startY + 2 - 4);

				} else if (chkNo > -1 && listFlg == 1) {

					//顔画像
					g.drawBitmapHalf(_bmpUnitList[chkNo], startX + 5 + ((j) * 12) + moveX, startY + 2 - 4);

				}

			}


			startX = moveX + 62;
			startY = (i * 15) + 111 + moveY + sub;

			//パーティ番号
			g.drawRoundRect2(startX, startY, startX + 56, startY + 13, 1.0f, 1.0f, 2, MainView.WINDOW_STYLE_A01_COLOR, MainView.WINDOW_STYLE_A02_COLOR);

			g.setFontSize(3);
			g.setColor(MainView.TEXT_STYLE_A02_COLOR);
			g.drawString("" + (i + 1), startX + 1, startY + 6);

			//戦闘メンバー
			for (int j = 0; j < _charCount; j++) {

				int unitNo = j;

				//顔画像
				g.drawBitmapHalf(_bmpUnitInfo[unitNo], startX + 5 + ((j) * 12) + moveX, startY + 2 - 4);

			}



		}


	}

	/**
	 * Returns the index of the first battle member with the given unit type, or -1 if there is
	 * none.
	 */
	private int chkUnitInfo(int unitNo) {

		int chkNo = -1;

		for (int i = 0; i < _charCount; i++) {

			if (_unitInfo[i].getUnitType() == unitNo) {

				chkNo = i;
				break;

			}

		}

		return chkNo;


	}

	/**
	 * Returns the index of the first reserve-list unit with the given unit type, or -1 if there is
	 * none.
	 */
	private int chkUnitList(int unitNo) {

		int chkNo = -1;

		for (int i = 0; i < _unitListCount; i++) {

			if (_unitList[i].getUnitType() == unitNo) {

				chkNo = i;
				break;

			}

		}

		return chkNo;


	}

	/**
	 * Draws the rest-screen card for each battle member. The TownView tables are indexed by cnt,
	 * which advances in step with i.
	 */
	public void drawRestUnitList(Graphics g, int sub, int frame) {

		int startX = 0;
		int startY = 0;
		int cnt = 0;

		g.setFontSize(4);

		for (int i = 0; i < _charCount; i++) {


			startX = TownView.OFF_REST_ST_X[cnt];
			startY = TownView.OFF_REST_ST_Y[cnt] + sub;

			//フレーム
			g.drawRoundRect2(startX, startY, startX + 56, startY + 24, 1.0f, 1.0f, 2, MainView.WINDOW_STYLE_A01_COLOR, MainView.WINDOW_STYLE_A02_COLOR);
			g.setColor(MainView.TEXT_STYLE_A02_COLOR);
			g.drawString("" + _unitInfo[i].getName(), TownView.REST_LIST_X[cnt], TownView.REST_LIST_Y[cnt] + sub);
			g.drawString("レベル" + _unitInfo[i].getLevel(), TownView.REST_LIST_X[cnt], TownView.REST_LIST_Y[cnt] + 4 + 1 + sub);

			// The text shows max values with weapon buffs, while the gauge below divides by
			// getHPMaxInBuf, so the two can differ.
			g.drawString("ＨＰ." + _unitInfo[i].getHP() + "/" + _unitInfo[i].getHPMaxInWeaponBuf(), TownView.REST_LIST_X[cnt], TownView.REST_LIST_Y[cnt] + 8 + 1 + sub);
			g.drawString("ＭＰ." + _unitInfo[i].getMP() + "/" + _unitInfo[i].getMPMaxInWeaponBuf(), TownView.REST_LIST_X[cnt], TownView.REST_LIST_Y[cnt] + 12 + 1 + sub);

			//顔画像
			g.drawBitmap(_bmpUnitInfo[i], TownView.REST_LIST_IMG_X[cnt], TownView.REST_LIST_IMG_Y[cnt] + sub - 8);




			//味方のエフェクト処理
			if (frame > 0) {

				// These overwrite the shared effect fields on every unit in the loop, so
				// drawEffect sees type 15 and the frame passed in here, not any earlier effect
				// state.
				_effectType = 15;
				_effectFrame = frame;

				drawEffect(g, TownView.REST_LIST_IMG_X[cnt], (TownView.REST_LIST_IMG_Y[cnt]), 0, 1);

			}


			//ダメージゲージ
			int per = _unitInfo[i].getHP() * 100 / _unitInfo[i].getHPMaxInBuf();

			// A unit at 0 HP still shows one percent, so the gauge never draws completely empty.
			if (per <= 0) {
				per = 1;
			}

			g.drawHpBar(TownView.REST_LIST_IMG_X[cnt] + 16 - 8, TownView.REST_LIST_IMG_Y[cnt] + sub + 25 - 5, per);

			cnt++;

		}


	}

}
