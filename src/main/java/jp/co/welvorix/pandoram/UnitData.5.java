package jp.co.welvorix.pandoram;

import java.util.Random;

public class UnitData {

	private static Random rand;
	private int _deffenceSkillRank[] = new int[6];
	private UnitInfo	_unitInfo[] = new UnitInfo[9];
	private int	_charCount = 0;		//生存、死亡に関わらず。
	private int	_monsterCount = 0;	//生存、死亡に関わらず。
	private int	_battleStep = 0;
	private int	_animeFrame = 0;
	private int	_targetCharCount = 0;
	private int	_effectType = 0;
	private int	_skillRank = 0;

	private void updateTrick(int unitNo, int cmdLevelDefault, int cmdSt, int cmdBonus, int eneStart, int eneEnd) {
		int wStart = eneStart;
		int wEnd = eneStart;
		int ex = 0;
		int turn = 0;
		int cmdLevel = cmdLevelDefault;
		if (cmdLevel == 5) {
			// A rolled level of 5 is replaced by a random level from 1 to _skillRank/2+1; with
			// _skillRank 4 that is 1 to 3.
			cmdLevel = rand(_skillRank / 2 + 1) + 1;
		}

		// For a single-target trick, the first playable enemy that passes the 80% roll and has no
		// effect at this level is the only target; if none qualifies, the range stays at eneStart
		// alone.
		if (cmdSt != 1) {
			for (int i = eneStart; i < eneEnd; i++) {
				ex = _unitInfo[i].getExData(cmdLevel);
				turn = _unitInfo[i].getExTurn(cmdLevel);
				// ex and turn read here carry over into the loop below when cmdLevel matches none
				// of the branches.
				if (isPlayable(i) && rand(100) >= 20 && ex == 0) {
					wStart = i;
					wEnd = i;
					break;
				}
			}
		} else {
			wStart = eneStart;
			wEnd = eneEnd;
		}
		// The range is inclusive of wEnd, so with cmdSt 1 eneEnd itself is also processed, unlike
		// the search loop above, which stops before eneEnd.
		for (int i = wStart; i <= wEnd; i++) {
			int deffence = _unitInfo[i].getDeffence();
			int skillRank = 0;
			// Only a defence of 4 reads a rank; every other defence leaves skillRank at 0 and so
			// always lets the effect through.
			if (deffence == 4)
				skillRank = _deffenceSkillRank[4];
			if (isPlayable(i) && skillRank < 4) {
				if (cmdLevel == 1) {
					int juel = _unitInfo[i].getWeaponData(2);
					// Jewel 119 blocks every level, while 115 to 118 each block only their own
					// level.
					if (juel != 115 && juel != 119) {
						// Level 1 strength grows with the bonus: cmdBonus 2 gives 2*5+5 = 15 for 3
						// turns.
						ex = cmdBonus * 5 + 5;
						turn = 3;
					} else {
						ex = 0;
						turn = 0;
					}
					_effectType = 11;
				} else if (cmdLevel == 2) {
					int juel = _unitInfo[i].getWeaponData(2);
					if (juel != 116 && juel != 119) {
						ex = 5;
						// Duration is random from 0 to cmdBonus+4, so a zero roll gives no lasting
						// effect even when ex is set.
						turn = rand(cmdBonus + 5);
					} else {
						ex = 0;
						turn = 0;
					}
					_effectType = 12;
				} else if (cmdLevel == 3) {
					int juel = _unitInfo[i].getWeaponData(2);
					if (juel != 117 && juel != 119) {
						ex = 5;
						turn = rand(cmdBonus + 5);
					} else {
						ex = 0;
						turn = 0;
					}
					_effectType = 13;
				} else if (cmdLevel == 4) {
					int juel = _unitInfo[i].getWeaponData(2);
					if (juel != 118 && juel != 119) {
						ex = 5;
						turn = rand(cmdBonus + 3);
					} else {
						ex = 0;
						turn = 0;
					}
					_effectType = 14;
				}
				if (ex > 0 && turn > 0) {
					// The rank bonus to duration is added only when the effect really lands, so
					// blocked or zero-turn results stay at 0.
					turn += _skillRank / 2;
				}
				_unitInfo[i].setExData(cmdLevel, ex);
				_unitInfo[i].setExTurn(cmdLevel, turn);
				// judgeEx runs after both values are stored so it sees the new data and turns.
				_unitInfo[i].judgeEx();
				_unitInfo[i].setExPm(cmdLevel);
				_unitInfo[i].setExPmP(ex);
			}
		}

		// The caster's skill parameter is cleared after the targets, even if no target was
		// affected.
		_unitInfo[unitNo].setSkillPm(0);
	}

	private void updateCure(int unitNo, int cmdLevel, int cmdSt) {
		int wStart = unitNo;
		int wEnd = unitNo;
		int battleType = _unitInfo[unitNo].getBattleType();
		int c = 0;

		// A group cure spans all characters in slots 0 up, or all monsters in slots 4 up, by the
		// caster's side.
		if (cmdSt == 1) {
			if (battleType == 1) {
				wStart = 0;
				wEnd = 0 + _charCount - 1;
			} else if (battleType == 2) {
				wStart = 4;
				wEnd = 4 + _monsterCount - 1;
			}
		} else {
			if (battleType == 1) {
				c = 0;
				for (int i = 0; i < 0 + _charCount; i++) {
					// A single cure goes to the first playable unit with an effect; if none has
					// one, it falls back to the first slot of the side.
					if (isPlayable(i) && checkEx(i)) {
						c = i;
						break;
					}
				}
			} else if (battleType == 2) {
				c = 4;
				for (int i = 4; i < 4 + _monsterCount; i++) {
					if (isPlayable(i) && checkEx(i)) {
						c = i;
						break;
					}
				}
			}
			wStart = c;
			wEnd = c;
		}
		for (int i = wStart; i <= wEnd; i++) {
			if (isPlayable(i))
				checkCure(i, _skillRank);
		}

		_unitInfo[unitNo].setSkillPm(0);
		_effectType = 15;
	}

	/**
	 * Only the first active effect in slot order 0 to 4 is examined. An effect above the rank's
	 * limit is removed by chance and ends the pass; one within the limit is always removed, and
	 * only rank 5 or more goes on to the next.
	 */
	private void checkCure(int unitNo, int skillRank) {
		for (int i = 0; i < 5; i++) {
			int ex = _unitInfo[unitNo].getExData(i);
			if (_unitInfo[unitNo].getExTurn(i) > 0) {
				if (UnitInfo.EX_RANK[skillRank] < i) {
					// For effect i the chance of removal is (skillRank+1)/(i+1) when that is below
					// 1; rank 1 against effect 3 gives 2 in 4.
					if (rand(i + 1) <= skillRank) {
						_unitInfo[unitNo].resetExData(i);
					}
					return;
				} else {
					_unitInfo[unitNo].resetExData(i);
					if (skillRank < 5)
						return;
				}
			}
		}
	}

	private String msgCure(int skillRank) {
		String msg = UnitInfo.EX_NAME1[1];
		// The loop adds skillRank-1 names after the first, and each comes from the same EX_RANK
		// entry.
		for (int i = 1; i < skillRank; i++) {
			int ex = UnitInfo.EX_RANK[skillRank];
			msg += "," + UnitInfo.EX_NAME1[ex];
		}
		return msg;
	}

	/**
	 * Unknown status types return 0.
	 */
	private int getSt(int unitNo, int statusType) {
		int m_st = 0;
		if (statusType == 0) {  //HP
			m_st = _unitInfo[unitNo].getHP();
		} else if (statusType == 1) {  //MP
			m_st = _unitInfo[unitNo].getMP();
		} else if (statusType == 2) {  //HPMax
			m_st = _unitInfo[unitNo].getHPMax();
		} else if (statusType == 3) {  //MPMax
			m_st = _unitInfo[unitNo].getMPMax();
		} else if (statusType == 4) {  //Str
			m_st = _unitInfo[unitNo].getStStr();
		} else if (statusType == 5) {  //Int
			m_st = _unitInfo[unitNo].getStInt();
		} else if (statusType == 6) {  //Def
			m_st = _unitInfo[unitNo].getStDef();
		} else if (statusType == 7) {  //Dex
			m_st = _unitInfo[unitNo].getStDex();
		} else if (statusType == 8) {  //Mnd
			m_st = _unitInfo[unitNo].getStMnd();
		} else if (statusType == 9) {  //Agi
			m_st = _unitInfo[unitNo].getStAgi();
		}


		return m_st;
	}

	public void startAnimation() {
		_animeFrame = 0;
		// Characters sit in slots 0 to 3 and monsters from slot 4, so both loops skip the gap
		// between them.
		for (int i = 0; i < 0 + _charCount; i++) {
			startAnimationUnit(i);
		}
		for (int i = 4; i < 4 + _monsterCount; i++) {
			startAnimationUnit(i);
		}
		// The frame counter starts at 1 after this first setup step.
		_animeFrame++;
	}

	//idle timeの設定をします。
	private void startAnimationUnit(int unitNo) {
		int animeNo = _unitInfo[unitNo].getAnimeNo();
		if (animeNo == 1) {
			_unitInfo[unitNo].setClipType(12);
		} else if (animeNo == 2) {
			_unitInfo[unitNo].setClipType(12);
		} else if (animeNo == 3) {
			_unitInfo[unitNo].setClipType(18);
		}
	}

	//idle timeの設定をします。
	public void updateAnimation() {
		for (int i = 0; i < 0 + _charCount; i++) {
			updateAnimationUnit(i);
		}
		for (int i = 4; i < 4 + _monsterCount; i++) {
			updateAnimationUnit(i);
		}
		_animeFrame++;
	}

	private void updateAnimationUnit(int unitNo) {
		//idle animation
		int animeNo = _unitInfo[unitNo].getAnimeNo();
		int clipType = _unitInfo[unitNo].getClipType();
		if (animeNo == 1) {
			// Anime 1 steps clips 12 to 17 and then drops to 1; anime 3 steps 18 to 20. Anime 2
			// gets a start clip but is never advanced here.
			if (clipType >= 12 && clipType < 17) {
				_unitInfo[unitNo].setClipType(clipType + 1);
			} else {
				_unitInfo[unitNo].setClipType(1);
			}
		} else if (animeNo == 3) {
			if (clipType >= 18 && clipType < 20) {
				_unitInfo[unitNo].setClipType(clipType + 1);
			} else {
				_unitInfo[unitNo].setClipType(1);
			}
		}
	}

	public void setBattleStep(int battleStep) {
		_battleStep = battleStep;
	}

	public void setMotionNo(int unitNo, int motionNo) {
		_unitInfo[unitNo].setMotionNo(motionNo);
	}

	public void updateCharAutoCommand() {
		for (int i = 0; i < 0 + _charCount; i++) {
			if (isPlayable(i)) {
				_unitInfo[i].setSCmd(0, getCharAutoCommand(i));
				_unitInfo[i].setSCmdCount(1);
				// Only living characters gain 10 TP per turn; dead ones get command 0.
				_unitInfo[i].plusTP(10);
			} else {
				_unitInfo[i].setSCmd(0, 0);
				_unitInfo[i].setSCmdCount(1);
			}
		}
	}

	public void updateCharAutoSupport(int turnNo) {
		for (int i = 0; i < 0 + _charCount; i++) {
			updateSupportCommand(i, turnNo);
		}
	}

	public int getCharAutoCommand(int unitNo) {
		int t = 0;
		int mp = _unitInfo[unitNo].getMP();
		int cmdCount = _unitInfo[unitNo].getCmdCount();
		int unitType = _unitInfo[unitNo].getUnitType();
		int buf = 0;

		// Slot 0 is skipped; the first affordable command whose condition holds wins, and 0 is the
		// result when none does.
		for (int i = 1; i < cmdCount; i++) {
			int sCmd = _unitInfo[unitNo].getCmd(i);
			int cmdType = UnitInfo.UNIT_COMMAND_TYPE[unitType][sCmd];
			int cmdLevel = UnitInfo.UNIT_COMMAND_LEVEL[unitType][sCmd];
			int cmdSt = UnitInfo.UNIT_COMMAND_ST[unitType][sCmd];
			int useMp = _unitInfo[unitNo].getCommandMp(sCmd);
			int skillRank = _unitInfo[unitNo].getSkillRank(sCmd);

			if (mp >= useMp) {
				if (cmdType == 0 || cmdType == 2) {
					for (int j = 4; j < 4 + _monsterCount; j++) {
						// t is never reset between commands, so counts from earlier commands add
						// to later checks.
						if (isPlayable(j))
							t++;
					}
					// A single-target command needs one target, a group command more than one.
					if (cmdSt == 0 && t > 0 || cmdSt == 1 && t > 1) {
						return sCmd;
					}
				} else if (cmdType == 1) {
					for (int j = 0; j < 0 + _charCount; j++) {
						if (isPlayable(j)) {
							int currentHP = _unitInfo[j].getHP();
							int currentHPMax = _unitInfo[j].getHPMaxInBuf();
							int currentMP = _unitInfo[j].getMP();
							int currentMPMax = _unitInfo[j].getMPMaxInBuf();

							if (cmdLevel == 0 && currentHPMax - currentHP > skillRank * 2 + 20) {
								t++;
							} else if (cmdLevel == 1 && currentHPMax - currentHP > skillRank * 4 + 40) {
								t++;
							} else if (cmdLevel == 2 && currentMPMax - currentMP > ((skillRank + 1) / 2) * 20) {
								t++;
							} else if (cmdLevel == 3 && currentMPMax - currentMP > currentMPMax / 2) {
								t++;
							} else if (cmdLevel == 6 && (currentHPMax - currentHP > currentHPMax / 2 || currentMPMax - currentMP > currentMPMax / 2)) {
								t++;
							} else if (cmdLevel == 7 && currentHPMax - currentHP > skillRank * 2 + 20) {
								t++;
							} else if (cmdLevel == 8 && currentHPMax - currentHP > skillRank * 3 + 30) {
								t++;
							}
						}
					}
					if (cmdLevel == 5) {
						int currentMP = _unitInfo[unitNo].getMP();
						int currentMPMax = _unitInfo[unitNo].getMPMaxInBuf();
						if (currentMPMax - currentMP > 20) {
							t++;
						}
					}
					if (cmdSt == 0 && t > 0 || cmdSt == 1 && t > 1) {
						return sCmd;
					}
				} else if (cmdType == 3) {
					if (cmdLevel == 0) {
						if (_targetCharCount <= 0)
							return sCmd;
					} else {
						int currentHP = _unitInfo[unitNo].getHP();
						int currentHPMax = _unitInfo[unitNo].getHPMaxInBuf();
						// This divides by the buffed HP max, so a max of 0 throws.
						int hpPercent = currentHP * 100 / currentHPMax;
						if (cmdLevel == 1 && hpPercent < 50) {
							return sCmd;
						} else if (cmdLevel == 2 && hpPercent < 50) {
							return sCmd;
						} else if (cmdLevel == 3  && hpPercent <= 100) {
							return sCmd;
						} else if (cmdLevel == 4 && hpPercent < 50) {
							return sCmd;
						}
					}
				} else if (cmdType == 5) {
					for (int i1 = 4; i1 < 4 + _monsterCount; i1++) {
						if (isPlayable(i1) && !checkEx(i1))
							return sCmd;
					}
				} else if (cmdType == 6) {  //cure
					for (int i1 = 0; i1 < 0 + _charCount; i1++) {
						if (isPlayable(i1) && checkEx(i1))
							return sCmd;
					}
				} else if (cmdType == 4) {
					for (int i1 = 0; i1 < 0 + _charCount; i1++) {
						// Revive is picked as soon as any character is not playable.
						if (!isPlayable(i1))
							return sCmd;
					}
				}  else if (cmdType == 7) {
					if (cmdLevel <= 9)
						buf = _unitInfo[unitNo].getBuf(cmdLevel);
					if (buf <= 0)
						return sCmd;
				} else if (cmdType == 8) {
					if (cmdLevel <= 9) {
						for (int i1 = 4; i1 < 4 + _monsterCount; i1++) {
							buf += _unitInfo[i1].getBuf(cmdLevel);
						}
					}

					// The debuff is chosen while the summed monster buff is not positive; levels
					// above 9 leave buf from earlier commands.
					if (buf >= 0)
						return sCmd;
				}
			}
		}

		return 0;
	}

	public void updateMonsterAutoCommand(int stageNo, int turnNo) {
		for (int i = 4; i < 4 + _monsterCount; i++) {
			setAutoMonsterCommand(i, stageNo, turnNo);
		}
	}

	public void setAutoMonsterCommand(int unitNo, int stageNo, int turnNo) {
		int unitType = _unitInfo[unitNo].getUnitType();
		// Default is a random command 0 to 3, used by every non-boss and normal stage.
		int sCmd = rand(4);
		int hp  = _unitInfo[unitNo].getHP();
		int hpMax  = _unitInfo[unitNo].getHPMaxInBuf();

		if (StageData.STAGE_TYPE[stageNo] == 2) {
			if (stageNo == 10) {
				if (unitType == StageData.STAGE_MONSTER_BOSS[stageNo]) {
					// Bosses on stage 10 and the default case use a skill only every third turn
					// and a plain command otherwise.
					if (turnNo % 3 == 0)
						sCmd = rand(3) + 1;
					else
						sCmd = 0;
				}
				setMonsterCommand(unitNo, sCmd, 0, 0);
			} else if (stageNo == 30) {
				if (unitType == StageData.STAGE_MONSTER_BOSS[stageNo]) {
					if (hpMax / 3 < hp) {
						if (turnNo % 5 == 0) {
							// Combo commands pass sCmdCombo 1 so setMonsterCommand keeps them even
							// without enough MP.
							setMonsterCommand(unitNo, 3, 0, 1);
							setMonsterCommand(unitNo, 0, 1, 1);
							_unitInfo[unitNo].setSCmdCombo(1);
						} else {
							sCmd = rand(3);
							setMonsterCommand(unitNo, sCmd, 0, 0);
						}
					} else {
						if (turnNo % 5 == 0) {
							setMonsterCommand(unitNo, 1, 0, 1);
							setMonsterCommand(unitNo, 1, 1, 1);
							_unitInfo[unitNo].setSCmdCombo(1);
						} else if (turnNo % 5 == 1) {
							sCmd = rand(2) + 4;
							setMonsterCommand(unitNo, sCmd, 0, 0);
						} else if (turnNo % 5 == 2) {
							setMonsterCommand(unitNo, 3, 0, 1);
							setMonsterCommand(unitNo, 2, 1, 1);
							_unitInfo[unitNo].setSCmdCombo(1);
						} else {
							sCmd = rand(3) + 1;
							setMonsterCommand(unitNo, sCmd, 0, 0);
						}
					}
				} else {
					setMonsterCommand(unitNo, sCmd, 0, 0);
				}
			} else if (stageNo == 40) {
				if (unitType == StageData.STAGE_MONSTER_BOSS[stageNo]) {
					// hpMax/2 > hp means below half HP; integer division rounds the threshold
					// down.
					if (hpMax / 2 > hp) {
						sCmd = rand(3);
						setMonsterCommand(unitNo, sCmd, 0, 1);
						sCmd = rand(3);
						setMonsterCommand(unitNo, sCmd, 1, 1);
						_unitInfo[unitNo].setSCmdCombo(1);
					} else {
						sCmd = rand(3);
						setMonsterCommand(unitNo, sCmd, 0, 0);
					}
				} else {
					setMonsterCommand(unitNo, sCmd, 0, 0);
				}
			} else if (stageNo == 45) {
				if (unitType == StageData.STAGE_MONSTER_BOSS[stageNo]) {
					if (turnNo % 50 == 0) {
						setMonsterCommand(unitNo, 3, 0, 1);
						setMonsterCommand(unitNo, 4, 1, 1);
						_unitInfo[unitNo].setSCmdCombo(1);
					} else if (hpMax / 5 > hp) {
						sCmd = rand(5);
						setMonsterCommand(unitNo, sCmd, 0, 0);
					} else {
						sCmd = rand(3);
						setMonsterCommand(unitNo, sCmd, 0, 0);
					}
				} else {
					setMonsterCommand(unitNo, sCmd, 0, 0);
				}
			} else if (stageNo == 50) {
				if (unitType == StageData.STAGE_MONSTER_BOSS[stageNo]) {
					if (hpMax / 2 > hp) {
						sCmd = rand(4);
						setMonsterCommand(unitNo, sCmd, 0, 1);
						sCmd = rand(5);
						setMonsterCommand(unitNo, sCmd, 1, 1);
						_unitInfo[unitNo].setSCmdCombo(1);
					} else {
						sCmd = rand(3);
						setMonsterCommand(unitNo, sCmd, 0, 0);
					}
				} else {
					setMonsterCommand(unitNo, sCmd, 0, 0);
				}
			} else if (stageNo == 55) {
				if (unitType == StageData.STAGE_MONSTER_BOSS[stageNo]) {
					// The low-HP checks come first, so the half-HP special on stage 55 and 60
					// applies only between a fifth and a half of max HP.
					if (hpMax / 5 > hp && turnNo % 5 == 0) {
						sCmd = 4;
						setMonsterCommand(unitNo, sCmd, 0, 1);
						sCmd = rand(4);
						setMonsterCommand(unitNo, sCmd, 1, 1);
						_unitInfo[unitNo].setSCmdCombo(1);
					} else if (hpMax / 5 > hp) {
						sCmd = rand(3);
						setMonsterCommand(unitNo, sCmd, 0, 1);
						sCmd = rand(4);
						setMonsterCommand(unitNo, sCmd, 1, 1);
						_unitInfo[unitNo].setSCmdCombo(1);
					}  else if (hpMax / 2 > hp && turnNo % 5 == 0) {
						sCmd = 3;
						setMonsterCommand(unitNo, sCmd, 0, 1);
						sCmd = rand(2);
						setMonsterCommand(unitNo, sCmd, 1, 1);
						_unitInfo[unitNo].setSCmdCombo(1);
					} else {
						sCmd = rand(3);
						setMonsterCommand(unitNo, sCmd, 0, 0);
					}
				} else {
					setMonsterCommand(unitNo, sCmd, 0, 0);
				}
			} else if (stageNo == 60) {
				if (unitType == StageData.STAGE_MONSTER_BOSS[stageNo]) {
					if (hpMax / 5 > hp && turnNo % 5 == 0) {
						sCmd = 4;
						setMonsterCommand(unitNo, sCmd, 0, 1);
						sCmd = rand(5);
						setMonsterCommand(unitNo, sCmd, 1, 1);
						sCmd = rand(5);
						setMonsterCommand(unitNo, sCmd, 2, 1);
						_unitInfo[unitNo].setSCmdCombo(1);
					} else if (hpMax / 5 > hp) {
						sCmd = rand(5);
						setMonsterCommand(unitNo, sCmd, 0, 1);
						sCmd = rand(5);
						setMonsterCommand(unitNo, sCmd, 1, 1);
						_unitInfo[unitNo].setSCmdCombo(1);
					}  else if (hpMax / 2 > hp && turnNo % 5 == 0) {
						sCmd = 3;
						setMonsterCommand(unitNo, sCmd, 0, 1);
						sCmd = rand(2);
						setMonsterCommand(unitNo, sCmd, 1, 1);
						_unitInfo[unitNo].setSCmdCombo(1);
					} else {
						sCmd = rand(3);
						setMonsterCommand(unitNo, sCmd, 0, 0);
					}
				} else {
					setMonsterCommand(unitNo, sCmd, 0, 0);
				}
			} else {
				if (unitType == StageData.STAGE_MONSTER_BOSS[stageNo]) {
					if (turnNo % 3 == 0) {
						sCmd = rand(3) + 1;  //LV 1 - 3
					} else {
						sCmd = 0;
					}
					setMonsterCommand(unitNo, sCmd, 0, 0);
				} else {
					setMonsterCommand(unitNo, sCmd, 0, 0);
				}

			}
		} else {
			setMonsterCommand(unitNo, sCmd, 0, 0);
		}
	}

	/**
	 * sCmdNo is the slot written and the count becomes slot+1, so combo slots must be set in
	 * rising order; an unaffordable single command falls back to 0.
	 */
	private void setMonsterCommand(int unitNo, int sCmd, int sCmdNo, int sCmdCombo) {
		int mp = _unitInfo[unitNo].getMP();
		int useMp  = _unitInfo[unitNo].getCommandMp(sCmd);
		if (sCmdCombo == 0 && mp < useMp)
			sCmd = 0;
		_unitInfo[unitNo].setSCmd(sCmdNo, sCmd);
		_unitInfo[unitNo].setSCmdCount(sCmdNo + 1);
	}
}
