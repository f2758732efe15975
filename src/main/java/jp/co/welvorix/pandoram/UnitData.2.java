package jp.co.welvorix.pandoram;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.Random;

public class UnitData {
	// モンスター配置
	private final static int[] MONSTER_DEF_X;
	private final static int[] MONSTER_DEF_Y;

	// ボスモンスター配置
	private final static int[] BOSS_MONSTER_DEF_X;
	private final static int[] BOSS_MONSTER_DEF_Y;

	// イメージ
	private final static int[] BMP_NO;

	// ゲストイメージ
	private final static int[] BMP_GUEST_NO;

	// 乱数
	private static Random rand;


	// 画像
	private Bitmap[] _bmpUnitInfo = new Bitmap[9]; // キャラ
	private Bitmap[] _bmpUnitList = new Bitmap[10]; // 控えキャラ
	private Bitmap[] _bmpGuest = new Bitmap[10]; // ゲスト
	private int[] _guestImageNo = new int[10]; // ゲストイメージ
	// 戦闘情報
	private UnitInfo[] _unitInfo = new UnitInfo[9]; // キャラ
	private UnitInfo[] _unitList = new UnitInfo[10]; // 控えキャラ
	private int _charCount = 0; // キャラ数
	private int _monsterCount = 0; // 敵数
	private int _unitListCount = 0; // 控え数

	// バトルシステム
	private int _battleStep = 0;
	private int _effectFrame = 0;
	private int _targetCharCount = 0;
	private int _unitCmd = 0;
	private int _effectType = 0;
	private int _skillRank = 0;
	// ゲスト
	private int _guestCount = 0;

	// 定数
	int _gsize = 6;

	// モンスター画像解放
	public void initMonster() {
		// Slots 4 to 8 hold monsters; slots 0 to 3 are party characters and keep their bitmaps.
		for (int i = 4; i < 9; i++) {
			if (_bmpUnitInfo[i] != null) {
				_bmpUnitInfo[i].recycle();
				_bmpUnitInfo[i] = null;
			}
		}
	}

	// モンスター生成
	public void createMonster(Resources r, int stageNo, int battleNo) {
		// ステージ情報
		int[] mNoList = { 10, 10, 10, 10, 10 };
		int battleMax = StageData.STAGE_MAX_COUNT[stageNo];
		if (battleNo < 1)
			battleNo = 1;

		// 出現数
		_monsterCount = 3;
		if ( // 固定値
		StageData.STAGE_TYPE[stageNo] == 0) {
			_monsterCount = StageData.STAGE_MONSTER_MIN[stageNo];

		} else if (StageData.STAGE_TYPE[stageNo] == 2
				&& battleNo == battleMax) {
			_monsterCount = StageData.STAGE_MONSTER_MIN[stageNo];
		} else {
			// rand(3) + 3 gives 3 to 5 monsters, matching the five entries of mNoList.
			_monsterCount = rand(3) + 3;
		}
		for (int i = 0; i < 5; i++) {
			// battleNo is at least 1 here, so the three ranges cover every battle: 1-2, 3-4 and 5
			// or later.
			if (battleNo >= 1 && battleNo <= 2) {
				mNoList[i] = StageData.STAGE_MONSTER_DATA1[stageNo][i];
			} else if (battleNo >= 3 && battleNo <= 4) {
				mNoList[i] = StageData.STAGE_MONSTER_DATA2[stageNo][i];
			} else if (battleNo >= 5) {
				mNoList[i] = StageData.STAGE_MONSTER_DATA3[stageNo][i];
			}
		}
		// 配置
		if (StageData.STAGE_TYPE[stageNo] != 2 || battleNo != battleMax) {
			for (int i = 0; i < 4; i++) {
				if (rand(3) > 1) {
					int mNo = mNoList[i];
					mNoList[i] = mNoList[i + 1];
					mNoList[i + 1] = mNo;
				}
			}
		}
		// キャラ生成
		int cnt = 4;
		// Monsters are written from slot 4 upward, so _monsterCount must stay at 5 or below to fit
		// the nine slots.
		for (int i = 0; i < _monsterCount; i++) {
			// 作成
			if (i >= 0 && i <= 1) {
				createUnit(r, cnt, mNoList[i], i, 2,
						0);
				_unitInfo[cnt].randomStatusMonster();
			} else {
				createUnit(r, cnt, mNoList[i], i, 2,
						1);
				_unitInfo[cnt].randomStatusMonster();
			}
			// 座標
			if (StageData.STAGE_TYPE[stageNo] == 2 && battleNo == battleMax) {
				// ボスモードの場合
				_unitInfo[cnt].setBattleX(BOSS_MONSTER_DEF_X[i]);
				_unitInfo[cnt].setBattleY(BOSS_MONSTER_DEF_Y[i]);
				// The RX/RY values are the grid position scaled by _gsize / 2; with _gsize 6 an X
				// of 10 becomes 30.
				_unitInfo[cnt].setBattleRX(BOSS_MONSTER_DEF_X[i] * _gsize / 2);
				_unitInfo[cnt].setBattleRY(BOSS_MONSTER_DEF_Y[i] * _gsize / 2);
				// Larger graphics are shifted left so they stay inside the boss slot: 6 grid units
				// for size 1 and 24 for size 2, with RX recomputed from the shifted X.
				if (UnitInfo.UNIT_GRAFHIC_SIZE[mNoList[i]] == 1) {
					_unitInfo[cnt].setBattleX(BOSS_MONSTER_DEF_X[i] - 6);
					_unitInfo[cnt]
							.setBattleRX((BOSS_MONSTER_DEF_X[i] - 6) * _gsize / 2);
				} else if (UnitInfo.UNIT_GRAFHIC_SIZE[mNoList[i]] == 2) {
					_unitInfo[cnt].setBattleX(BOSS_MONSTER_DEF_X[i] - 24);
					_unitInfo[cnt]
							.setBattleRX((BOSS_MONSTER_DEF_X[i] - 24) * _gsize / 2);
				}
			} else {
				// 通常の場合
				_unitInfo[cnt].setBattleX(MONSTER_DEF_X[i]);
				_unitInfo[cnt].setBattleY(MONSTER_DEF_Y[i]);
				_unitInfo[cnt].setBattleRX(MONSTER_DEF_X[i] * _gsize / 2);
				_unitInfo[cnt].setBattleRY(MONSTER_DEF_Y[i] * _gsize / 2);
			}
			cnt++;
		}

	}

	// キャラセット
	public boolean loadChar(Resources r, int unitNo, String unitInfoStr) {
		// セット
		_unitInfo[unitNo] = new UnitInfo();
		_unitInfo[unitNo].setUnitInfoStr(unitInfoStr);
		int unitType = _unitInfo[unitNo].getUnitType();
		// 画像セット
		_bmpUnitInfo[unitNo] = BitmapFactory
				.decodeResource(r, BMP_NO[unitType]);
		// 武器セット
		_unitInfo[unitNo].initWeaponBuf();
		return true;
	}

	// ユニットリストセット
	public boolean loadUnitList(Resources r, int unitNo, String unitInfoStr) {
		// セット
		_unitList[unitNo] = new UnitInfo();
		_unitList[unitNo].setUnitInfoStr(unitInfoStr);
		int unitType = _unitList[unitNo].getUnitType();
		// 画像セット
		_bmpUnitList[unitNo] = BitmapFactory
				.decodeResource(r, BMP_NO[unitType]);
		// 武器セット
		_unitList[unitNo].initWeaponBuf();
		return true;
	}

	// ゲストパーティ画像
	public void readyGuest() {
		// Every slot is reset to -1 and its bitmap released, so loading guests again starts from
		// an empty list.
		for (int i = 0; i < 10; i++) {
			_guestImageNo[i] = -1;
			if (_bmpGuest[i] != null) {
				_bmpGuest[i].recycle();
				_bmpGuest[i] = null;
			}
		}
	}

	/**
	 * Frees guest and monster bitmaps but keeps the party character images in slots 0 to 3.
	 */
	public void memoryClear() {
		readyGuest();
		initMonster();
	}

	// ゲストセット
	public void initGuest(Resources r, int stageNo) {
		_guestCount = 0;
		// ステージ
		if (stageNo >= StoryData.STAGE_GUEST_COUNT.length
				|| stageNo >= StoryData.STAGE_GUEST_DATA.length)
			return;
		// 画像
		int guestMax = StoryData.STAGE_GUEST_COUNT[stageNo];
		for (int i = 0; i < guestMax; i++) {
			int guestNo = StoryData.STAGE_GUEST_DATA[stageNo][i];
			// Numbers 0 to 45 use unit images, numbers 70 to 77 map to guest images 0 to 7, and
			// any other number falls back to guest image 0.
			if (guestNo >= 0
					&& guestNo <= 45) {
				addGuest(r, 0, guestNo, -1);
			} else if (guestNo >= 70
					&& guestNo <= 77) {
				guestNo = guestNo - 70;
				addGuest(r, 1, -1, guestNo);
			} else {
				addGuest(r, 1, 0, -1);
			}
		}
	}

	// イベントゲストセット
	public void initEndingGuest(Resources r, int endingNo) {
		_guestCount = 0;
		// ステージ
		if (endingNo >= EndingView.STAGE_GUEST_COUNT.length
				|| endingNo >= EndingView.STAGE_GUEST_DATA.length)
			return;
		// 画像
		int guestMax = EndingView.STAGE_GUEST_COUNT[endingNo];
		for (int i = 0; i < guestMax; i++) {
			int guestNo = EndingView.STAGE_GUEST_DATA[endingNo][i];
			if (guestNo >= 0
					&& guestNo <= 45) {
				addGuest(r, 0, guestNo, -1);
			} else if (guestNo >= 70
					&& guestNo <= 77) {
				guestNo = guestNo - 70;
				addGuest(r, 1, -1, guestNo);
			} else {
				addGuest(r, 1, 0, -1);
			}

		}
	}

	public boolean addGuest(Resources r, int imageType, int unitType,
			int guestType) {
		// At most 10 guests are kept; further ones are dropped and return false.
		if (_guestCount >= 10)
			return false;
		if (imageType == 0) {
			_bmpGuest[_guestCount] = BitmapFactory
					.decodeResource(r, BMP_NO[unitType]);
		} else {
			_bmpGuest[_guestCount] = BitmapFactory.decodeResource(r,
					BMP_GUEST_NO[guestType]);
		}
		_guestCount++;
		return true;
	}

	public boolean onGuest(int guestNo, int imageNo) {
		_guestImageNo[guestNo] = imageNo;
		return true;
	}
	
	// キャラ数セット
	public void setCharCount(int charCount) {
		_charCount = charCount;
	}

	// 控えセット
	public void setUnitListCount(int unitListCount) {
		_unitListCount = unitListCount;
	}

	// キャラ作成
	public void createUnit(Resources r, int unitNo, int unitType, int orderNo,
			int battleType, int posion) {
		_unitInfo[unitNo] = new UnitInfo();
		_unitInfo[unitNo].init(unitType, orderNo, battleType, posion);

		// 画像セット
		_bmpUnitInfo[unitNo] = BitmapFactory
				.decodeResource(r, BMP_NO[unitType]);
	}

	// 控え作成
	public void createSubUnit(Resources r, int unitNo, int unitType,
			int orderNo, int battleType, int posion) {
		_unitList[unitNo] = new UnitInfo();
		_unitList[unitNo].init(unitType, orderNo, battleType, posion);

		// 画像セット
		_bmpUnitList[unitNo] = BitmapFactory
				.decodeResource(r, BMP_NO[unitType]);
	}

	// 必要HP、MP集計
	public int getUnitHpMp() {
		int hp = 0;
		int mp = 0;
		int i;
		// Sums the HP and MP each party and reserve unit is missing from its weapon-buffed
		// maximum; for example HP 80 of 100 and MP 5 of 20 adds 35.
		for (i = 0; i < _charCount; i++) {
			hp += _unitInfo[i].getHPMaxInWeaponBuf()
					- _unitInfo[i].getHP();
			mp += _unitInfo[i].getMPMaxInWeaponBuf()
					- _unitInfo[i].getMP();
		}
		// 控えユニット
		for (i = 0; i < _unitListCount; i++) {
			hp += _unitList[i].getHPMaxInWeaponBuf()
					- _unitList[i].getHP();
			mp += _unitList[i].getMPMaxInWeaponBuf()
					- _unitList[i].getMP();
		}
		return hp + mp;
	}

	// 戦闘戦闘力集計
	public int getBattleCharPower() {
		int pow = 0;
		for (int i = 0; i < _charCount; i++) {
			// HP、MP
			pow += _unitInfo[i].getHPMaxInBuf() / 2;
			pow += _unitInfo[i].getMPMaxInBuf() / 2;
			// ステータス
			pow += _unitInfo[i].getStStr();
			pow += _unitInfo[i].getStDef();
			pow += _unitInfo[i].getStInt();
			pow += _unitInfo[i].getStDex();
			pow += _unitInfo[i].getStMnd();
			pow += _unitInfo[i].getStAgi();
		}
		return pow;
	}

	// 戦闘モンスター戦闘力集計
	public int getBattleMonsterPower() {
		int pow = 0;
		// Monsters occupy slots 4 through 4 + _monsterCount - 1.
		for (int i = 4; i < _monsterCount + 4; i++) {
			// HP、MP
			pow += _unitInfo[i].getHPMaxInBuf() / 2;
			pow += _unitInfo[i].getMPMaxInBuf() / 2;
			// ステータス
			pow += _unitInfo[i].getStStr();
			pow += _unitInfo[i].getStDef();
			pow += _unitInfo[i].getStInt();
			pow += _unitInfo[i].getStDex();
			pow += _unitInfo[i].getStMnd();
			pow += _unitInfo[i].getStAgi();
		}
		return pow;
	}

	// 戦闘実行
	// 戻り値
	// 0:実行中
	// 1:終了
	// 2:続ける
	public int updateBattle(int unitNo, int battleCmdNo, int stageNo,
			int turnNo, SoundData soundData) {
		int ret = 0;
		// 経過
		_effectFrame++;
		// Steps after 0 keep running even once the unit can no longer act, so an animation already
		// started always finishes; only a fresh action (step 0) is refused for an unplayable unit.
		if (_battleStep != 0 || isPlayable(unitNo)) {
			// ステップ0
			if (_battleStep == 0) {
				// 状態異常をチェック
				if (checkStop(unitNo, battleCmdNo)) {
					startAnimation();
					battleEffect(soundData);
					_battleStep++;
				} else {
					// With no stop condition the flow goes straight to the action at step 10;
					// steps 11 and 13 fall into the final else branch, which only advances the
					// step, giving one idle frame between motions.
					_battleStep = 10;
					ret = 0;
				}
				// ステップ１〜８
			} else if (_battleStep >= 1 && _battleStep <= 8) {
				updateAnimation();
				ret = 0;
				_battleStep++;
				// ステップ9
			} else if (_battleStep == 9) {
				// Step 9 jumps to 51, so a unit stopped at step 0 skips its action, counter and
				// slip damage and only ends the turn.
				_battleStep = 51;
				ret = 0;
				// ステップ10
			} else if (_battleStep == 10) {
				updateAction(unitNo, battleCmdNo, stageNo, turnNo);
				setMotionNo(unitNo, 2);
				battleEffect(soundData);
				ret = 0;
				_battleStep++;
				// ステップ12
			} else if (_battleStep == 12) {
				setMotionNo(unitNo, 3);
				ret = 0;
				_battleStep++;
				// ステップ14
			} else if (_battleStep == 14) {
				ret = 0;
				_battleStep = 20;
				// ステップ20
			} else if (_battleStep == 20) {
				startAnimation();
				ret = 0;
				_battleStep++;
				// ステップ21〜24
			} else if (_battleStep >= 21 && _battleStep <= 24) {
				updateAnimation();
				ret = 0;
				_battleStep++;
				// ステップ25
			} else if (_battleStep == 25) {
				ret = 0;
				_battleStep = 30;
				// ステップ30
			} else if (_battleStep == 30) {
				// カウンターをチェック
				if (updateCounter(unitNo, battleCmdNo)) {
					startAnimation();
					ret = 0;
					_battleStep++;
				} else {
					_battleStep = 40;
					ret = 0;
				}
				// ステップ31〜38
			} else if (_battleStep >= 31 && _battleStep <= 38) {
				updateAnimation();
				ret = 0;
				_battleStep++;
				// ステップ39
			} else if (_battleStep == 39) {
				updateAnimation();
				ret = 0;
				_battleStep++;
				// 死亡キャラは終了
				if (!isPlayable(unitNo)) {
					_battleStep = 51;
				}
				// ステップ40
			} else if (_battleStep == 40) {
				// スリップダメージをチェック
				if (updateSlip(unitNo, battleCmdNo)) {
					startAnimation();
					battleEffect(soundData);
					ret = 0;
					_battleStep++;
				} else {
					_battleStep = 50;
					ret = 0;
				}
				// ステップ41〜48
			} else if (_battleStep >= 41 && _battleStep <= 48) {
				updateAnimation();
				ret = 0;
				_battleStep++;
				// ステップ49
			} else if (_battleStep == 49) {
				updateAnimation();
				ret = 0;
				_battleStep++;
				// 死亡キャラは終了
				if (!isPlayable(unitNo)) {
					_battleStep = 51;
				}
				// ステップ50
			} else if (_battleStep == 50) {
				setMotionNo(unitNo, 1);
				ret = 1;
				_battleStep = 0;
				endAction();
				int sCmdCount = _unitInfo[unitNo].getSCmdCount();
				int sCmdCombo = _unitInfo[unitNo].getSCmdCombo();
				// battleCmdNo is the index of the current command in the unit's combo; when it
				// reaches the last one (for example index 2 of 3) the turn ends with 1, otherwise
				// 2 asks the caller to run the next command.
				if (battleCmdNo + 1 >= sCmdCount) {
					// コンボを減らす
					if (sCmdCombo == 1) {
						int tp = _unitInfo[unitNo].getTP();
						// A combo turn spends 100 TP; with less than 100 the TP is floored at 0
						// instead of going negative.
						if (tp >= 100) {
							_unitInfo[unitNo].setTP(tp - 100);
						} else {
							_unitInfo[unitNo].setTP(0);
						}
					}
					ret = 1;
				} else {
					ret = 2;
				}

			} else if (_battleStep >= 51) {
				ret = 1;
				_battleStep = 0;
				endAction();
			} else {
				ret = 0;
				_battleStep++;
			}
		} else {
			// 行動できないキャラは終了
			ret = 1;
		}
		return ret;
	}

	// 前チェック
	private boolean checkStop(int unitNo, int battleCmdNo) {
		for (int i = 0; i < 5; i++) {
			// Only status effects 2, 3 and 4 can stop an action, and only on the first command of
			// a combo; effect 2 stops it with a one-in-three chance, the others every time.
			if (i == 2
					|| i == 3
					|| i == 4) {
				int ex = _unitInfo[unitNo].getExData(i);
				int turn = _unitInfo[unitNo].getExTurn(i);
				if (ex > 0 && turn > 0 && battleCmdNo == 0) {
					int chk = 0;
					if (i == 2) {
						chk = rand(3);
					}
					if (chk == 0) {
						_unitInfo[unitNo].setExPm(i);
						_unitInfo[unitNo].setExPmP(ex);
						_unitInfo[unitNo]
								.setAnimeNo(0);
						if (i == 2) {
							_effectType = 12;
						} else if (i == 3) {
							_effectType = 13;
						} else if (i == 4) {
							_effectType = 14;
						}
						return true;
					}
				}
			}
		}
		return false;
	}

	// 状態異常チェック
	private boolean checkEx(int unitNo) {
		// Index 0 is left out of the status check.
		for (int i = 1; i < 5; i++) {
			int ex = _unitInfo[unitNo].getExData(i);
			int turn = _unitInfo[unitNo].getExTurn(i);
			if (ex > 0 && turn > 0) {
				return true;
			}
		}
		return false;
	}

	// 戦闘エフェクト
	private void battleEffect(SoundData soundData) {
		if (_effectType == 1) {
			soundData.playBattleSe(0);
		} else if (_effectType == 19) {
			soundData.playBattleSe(10);
			soundData.playBattleSe(0);
		} else if (_effectType == 2) {
			soundData.playBattleSe(1);
		} else if (_effectType == 20) {
			soundData.playBattleSe(4);
			soundData.playBattleSe(1);
		} else if (_effectType == 3) {
			soundData.playBattleSe(2);
		} else if (_effectType == 4) {
			soundData.playBattleSe(3);
		} else if (_effectType == 5) {
			soundData.playBattleSe(4);
		} else if (_effectType == 6) {
			soundData.playBattleSe(5);
		} else if (_effectType == 7) {
			soundData.playBattleSe(6);
		} else if (_effectType == 11) { // スリップ
			soundData.playBattleSe(7);
		} else if (_effectType == 12) {
			soundData.playBattleSe(8);
		} else if (_effectType == 13) {
			soundData.playBattleSe(9);
		} else if (_effectType == 14) {
			soundData.playBattleSe(10);
		} else if (_effectType == 15) {
			soundData.playBattleSe(11);
		} else if (_effectType == 17 || _effectType == 18) {
			soundData.playBattleSe(12);
		} else if (_effectType == 8) {
			soundData.playBattleSe(2);
		} else if (_effectType == 9) {
			soundData.playBattleSe(2);
		} else if (_effectType == 10) {
			soundData.playBattleSe(4);
		}
	}

	// 行動
	public void updateAction(int unitNo, int battleCmdNo, int stageNo,
			int turnNo) {
		// 種類チェック
		if (_unitInfo.length <= unitNo
				|| _unitInfo[unitNo].getSCmdCount() <= 0) {
			return;
		}
		int eneStart = 0;
		int eneEnd = 0;
		// 種類
		int battleType = _unitInfo[unitNo].getBattleType();

		// ユニット種類
		int unitType = _unitInfo[unitNo].getUnitType();
		// コマンド
		int sCmd = _unitInfo[unitNo].getSCmd(battleCmdNo);
		int sCmdCombo = _unitInfo[unitNo].getSCmdCombo();
		// 魔法
		int mp = _unitInfo[unitNo].getMP();
		// キャラからモンスター
		if (battleType == 1) {
			// Characters target slots 4 onward and monsters target slots 0 to _charCount - 1;
			// eneEnd is inclusive.
			eneStart = 4;
			eneEnd = 4 + _monsterCount - 1;
			// モンスターからキャラ
		} else if (battleType == 2) {
			eneStart = 0;
			eneEnd = 0 + _charCount - 1;
		}
		// バトルコマンドの決定

		_unitCmd = sCmd;
		_effectType = 0;
		_effectFrame = 0;
		// The skill counts as used before the MP check, so it counts even when the command is then
		// cancelled for lack of MP.
		_skillRank = _unitInfo[unitNo].getSkillRank(sCmd);
		_unitInfo[unitNo].plusSkillUseCount(sCmd, 1);

		int cmdType = UnitInfo.UNIT_COMMAND_TYPE[unitType][sCmd];
		int cmdLevel = UnitInfo.UNIT_COMMAND_LEVEL[unitType][sCmd];
		int cmdSt = UnitInfo.UNIT_COMMAND_ST[unitType][sCmd];
		int cmdBonus = UnitInfo.UNIT_COMMAND_BONUS[unitType][sCmd];
		int cmdMp = _unitInfo[unitNo].getCommandMp(sCmd);
		// MP不足
		if (sCmdCombo == 0 && cmdMp > mp) {
			return;
		}
		// 実行
		if (cmdType == 0) {
			updateFight(unitNo, cmdLevel, cmdSt, eneStart, eneEnd);
		} else if (cmdType == 1) {
			updateHeal(unitNo, cmdLevel, cmdSt, cmdBonus);
		} else if (cmdType == 2) {
			updateMagic(unitNo, cmdLevel, cmdSt, eneStart, eneEnd);
		} else if (cmdType == 3) {
			updateDeffence(unitNo, cmdLevel, cmdSt);
		} else if (cmdType == 4) {
			updateResult(unitNo, cmdLevel, cmdSt, cmdBonus);
		} else if (cmdType == 5) {
			updateTrick(unitNo, cmdLevel, cmdSt, cmdBonus, eneStart, eneEnd);
		} else if (cmdType == 6) {
			updateCure(unitNo, cmdLevel, cmdSt);
		} else if (cmdType == 7) {
			updateBuff(unitNo, cmdLevel, cmdSt, cmdBonus);
		} else if (cmdType == 8) {
			updateDebuff(unitNo, cmdLevel, cmdSt, cmdBonus, eneStart, eneEnd);
		}

		// MP減少
		if (sCmdCombo == 0) {
			_unitInfo[unitNo].minusMp(cmdMp);
		}

	}

	// カウンターアクション
	public boolean updateCounter(int unitNo, int battleCmdNo) {
		boolean result = true;
		int counterPm = _unitInfo[unitNo].getCounterPm();
		int counterPmP = _unitInfo[unitNo].getCounterPmP();
		int counterUnit = _unitInfo[unitNo].getCounterUnit();
		// A negative counterPm means no counter is pending; otherwise the unit takes counterPmP
		// damage and counterUnit plays the effect animation.
		if (counterPm >= 0) {
			// 行動クリア
			endAction();
			// アニメセット
			_unitInfo[unitNo].setAnimeNo(3);
			_unitInfo[unitNo].setStPm(counterPm);
			_unitInfo[unitNo].setStPmP(counterPmP * -1);
			// ダメージ
			_unitInfo[unitNo].minusHp(counterPmP);
			// エフェクト
			_unitInfo[counterUnit].setAnimeNo(1);
		} else {
			result = false;
		}

		return result;
	}

	// スリップアクション
	public boolean updateSlip(int unitNo, int battleCmdNo) {
		boolean result = true;
		for (int i = 0; i < 5; i++) {
			// With i limited to 0 to 4, only effect 1 is ever checked here, and only on the first
			// command.
			if (i == 1 || i == 6 || i == 7) {
				int ex = _unitInfo[unitNo].getExData(i);
				int turn = _unitInfo[unitNo].getExTurn(i);
				if (ex > 0 && turn > 0 && battleCmdNo == 0) {
					// 行動クリア
					endAction();
					_unitInfo[unitNo].setExPm(i);
					_unitInfo[unitNo].setExPmP(ex);
					// アニメセット
					_unitInfo[unitNo].setAnimeNo(3);
					// ダメージ
					_unitInfo[unitNo].minusHp(ex);
					// エフェクト
					_effectType = 11;
					return result;
				}
			}
		}

		return false;
	}

	// ターン経過チェック
	public void updateTurnCount() {
		// 残り
		if (_targetCharCount > 0) {
			_targetCharCount--;
		}
		// キャラ
		for (int i = 0; i < _charCount; i++) {
			// Buffs and status effects tick before defence and counter are cleared and HP and MP
			// are updated.
			_unitInfo[i].updateBuf();
			_unitInfo[i].updateEx();
			_unitInfo[i].setDeffence(0);
			_unitInfo[i].setCounter(0);
			_unitInfo[i].updateHPMP();
		}
		// モンスター
		for (int i = 4; i < 4
				+ _monsterCount; i++) {
			_unitInfo[i].updateBuf();
			_unitInfo[i].updateEx();
			_unitInfo[i].setDeffence(0);
			_unitInfo[i].setCounter(0);
			_unitInfo[i].updateHPMP();
		}
	}

}
