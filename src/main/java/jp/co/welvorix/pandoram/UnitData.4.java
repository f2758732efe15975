package jp.co.welvorix.pandoram;

import java.util.Random;

public class UnitData{
	private static Random rand;

	private int _deffenceSkillRank[] = new int[6];	// skill rank of each defence type
	private UnitInfo _unitInfo[] = new UnitInfo[9]; // characters 0-3, monsters 4-8
	private int _charCount = 0; // characters start at index 0
	private int _monsterCount = 0; // monsters start at index 4
	private int _targetChar = 0;
	private int _targetCharCount = 0;
	private int _effectType = 0;
	private int _skillRank = 0;

	/**
	 * Buff.
	 * @param action acting unit
	 * @param level status to raise
	 * @param targetType 1: whole party, otherwise the acting unit only
	 * @param MP bonus
	 */
	private void updateBuff(int action, int level, int targetType, int MP) {
		int startTarget = action;
		int endTarget = action;
		int buf = 0;

		int playerType = _unitInfo[action].getBattleType();
		if (targetType == 1) {
			if (playerType == 1) {
				startTarget = 0;
				endTarget = _charCount + 0 - 1;
			} else if (playerType == 2) {
				startTarget = 4;
				endTarget = _monsterCount + 4 - 1;
			}
		}
		// Any level above 11 is replaced by a random status from 2 to 9; levels 10 and 11 fall
		// through every branch and only reset the skill state.
		if (level > 11) {
			level = rand(8) + 2;
		}
		if (level == 2) {
			for (int i=startTarget; i<=endTarget; i++) {
				if (!isPlayable(i)) {
					continue;
				}

				int tempHP = getSt(i, level);
				// The status two slots below the buffed one is read here (slot 0 for level 2) and
				// written back with the buff added.
				int sourceHP = getSt(i, level - 2);
				// Integer division runs before the multiply, so a status below 20 gives 0 and then
				// falls to the floor of 1; e.g. HP 57, MP 3 gives 57/20=2, 2*3=6.
				buf = tempHP / 20 * MP;
				// Skill rank adds 1/20 of the amount per rank, again truncated: an amount of 6
				// gets nothing extra until it reaches 20.
				buf += buf / 20 * _skillRank;
				// Every affected unit gets at least 1, even when the status or bonus is zero or
				// negative.
				if (buf <= 0) {
					buf = 1;
				}
				_unitInfo[i].setBuf(level, buf, 3);
				_unitInfo[i].setHP(sourceHP + buf);
				_unitInfo[i].setStPm(level);
				_unitInfo[i].setStPmP(buf);
			}

		} else if (level == 3) {
			for (int i=startTarget; i<=endTarget; i++) {
				if (!isPlayable(i)) {
					continue;
				}
				int tempMP = getSt(i, level);
				int sourceMP = getSt(i, level - 2);
				buf = tempMP / 20 * MP;
				buf += buf / 20 * _skillRank;
				if (buf <= 0) {
					buf = 1;
				}
				_unitInfo[i].setBuf(level, buf, 3);
				_unitInfo[i].setMP(sourceMP + buf);
				_unitInfo[i].setStPm(level);
				_unitInfo[i].setStPmP(buf);
			}
		} else if (level>=4 && level<=9) {
			// the amount is taken from the acting unit's status
			buf = getSt(action, level) / 20 * MP;
			buf += buf / 20 * _skillRank;
			if (buf <= 0) {
				buf = 1;
			}
			for (int i=startTarget; i<=endTarget; i++) {
				if (!isPlayable(i)) {
					continue;
				}
				_unitInfo[i].setBuf(level, buf, 3);
				_unitInfo[i].setStPm(level);
				_unitInfo[i].setStPmP(buf);
			}
		}
		// The skill state and effect type are set even when no target was playable.
		_unitInfo[action].setSkillPm(0);
		_effectType = 6;
	}



	/**
	 * Debuff.
	 * @param action acting unit
	 * @param level status to lower
	 * @param targetType 1: all enemies, otherwise one enemy
	 * @param MP bonus
	 * @param startTarget first enemy index
	 * @param endTarget last enemy index
	 */
	private void updateDebuff(int action, int level, int targetType, int MP, int startTarget, int endTarget) {
		int randNo;
		randNo = rand(9);
		int e_sta;
		int m_dex;
		int tempHP, sourceHP;
		int tempMP, sourceMP;
		int Debuf = 0;
		int j = startTarget;	
		int k = startTarget;
		m_dex = _unitInfo[action].getStDex() + _unitInfo[action].getBuf(7) + 
				_unitInfo[action].getWeaponBuf(7);
		if (targetType == 1) {
			j = startTarget;
			k = endTarget;
		} else {
			// monsters may aim at the marked character
			if(_unitInfo[action].getBattleType() == 2 && _targetCharCount > 0 && isPlayable(_targetChar)
					&& randNo<_skillRank){
				j = _targetChar;
				k = _targetChar;
			}else {
				// The loop bound is exclusive, so the last enemy is never picked here; if nothing
				// is picked, j and k stay at startTarget.
				for(int i = startTarget; i< endTarget; i++){
					if(isPlayable(i)==true && rand(100)>=20){
						j = i;
						k = i;
						break;
					}
				}
			}
		}
		if (level>11)level = rand(8)+2;
		if (level == 2) {
			for (int i=j; i<=k; i++) {
				int buf = _unitInfo[i].getDeffence();
				int checkLv = 0;
				// Only defence type 4 with a rank of 2 or more blocks the debuff; other defence
				// types never do.
				if (buf == 4) {
					checkLv = _deffenceSkillRank[4];
				}
				if (!isPlayable(i) || checkLv >= 2) {
					continue;
				}
				tempHP = getSt(i, level);
				sourceHP = getSt(i, level - 2);
				Debuf = tempHP / 20 * MP;
				Debuf += Debuf / 20 * _skillRank;

				if (Debuf <= 0) {
					Debuf = 1;
				}
				// A debuff above a third of the status is cut to 1, so weak targets lose only 1;
				// e.g. status 40 with amount 20 gives 1.
				if (tempHP < Debuf*3) {
					Debuf = 1;
				}
				// The amount is stored negated, so a debuff is a negative buff in the same slot.
				Debuf *= -1;
				_unitInfo[i].setBuf(level, Debuf, 3);
				_unitInfo[i].setHP(sourceHP);
				_unitInfo[i].setStPm(level);
				_unitInfo[i].setStPmP(Debuf);
			}
		}
		if (level == 3) {
			for (int i=j; i<=k; i++) {
				int buf = _unitInfo[i].getDeffence();
				int checkLv = 0;
				if (buf == 4) {
					checkLv = _deffenceSkillRank[4];
				}
				if (!isPlayable(i) || checkLv >= 2) {
					continue;
				}
				tempMP = getSt(i, level);
				sourceMP = getSt(i, level - 2);
				Debuf = tempMP / 20 * MP;
				Debuf += Debuf / 20 * _skillRank+ rand(3);
				if (Debuf <= 0) {
					Debuf = 1;
				}
				if (tempMP < Debuf*3) {
					Debuf = 1;
				}
				Debuf *= -1;
				_unitInfo[i].setBuf(level, Debuf, 3);
				_unitInfo[i].setMP(sourceMP);
				_unitInfo[i].setStPm(level);
				_unitInfo[i].setStPmP(Debuf);
			}
		}
		else if (level>=4 && level<=9) {
			for (int i=j; i<=k; i++) {
				int buf = _unitInfo[i].getDeffence();
				int checkLv = 0;
				if (buf == 4) {
					checkLv = _deffenceSkillRank[4];
				}
				if (!isPlayable(i) || checkLv >= 2) {
					continue;
				}
				e_sta = getSt(i, level);
				Debuf = e_sta / 20 * MP;
				Debuf += Debuf / 20 * _skillRank + rand(3);
				if (Debuf <= 0) {
					Debuf = 1;
				}
				// Caster dexterity adds only when the target status/10 exceeds dexterity/20, and
				// the third-of-status cap is checked after this addition.
				if (e_sta/10>m_dex/20) {
					// dexterity of the caster adds to the debuff
					Debuf +=(m_dex/20);
				}

				if (e_sta < Debuf*3) {
					Debuf = 1;
				}
				Debuf *= -1;
				_unitInfo[i].setBuf(level, Debuf, 3);
				_unitInfo[i].setStPm(level);
				_unitInfo[i].setStPmP(Debuf);
			}
		}
		_unitInfo[action].setSkillPm(0);
		_effectType = 7;
	}

	/**
	 * Magic attack.
	 * @param action acting unit
	 * @param level magic type
	 * @param targetType 1: all enemies, otherwise one enemy
	 * @param startTarget first enemy index
	 * @param endTarget last enemy index
	 */
	private void updateMagic(int action, int level, int targetType, int startTarget, int endTarget) {
		int minDamage = 0;
		int maxDamage = 30;
		int randNo;
		int i, j = startTarget, k = startTarget;
		int MagicDMG = 0;
		int m_int, m_mnd, m_level;
		int e_level, e_def, e_mnd;
		int damageLevel, DMG;

		int magicSkill = 0;
		
		m_int = _unitInfo[action].getStInt() + _unitInfo[action].getBuf(5) + 
				_unitInfo[action].getWeaponBuf(5);
		m_mnd = _unitInfo[action].getStMnd() + _unitInfo[action].getBuf(8) + 
				_unitInfo[action].getWeaponBuf(8);
		randNo = rand(9);
		m_level = _unitInfo[action].getLevel();
		
		if (targetType == 1) {
			j = startTarget;
			k = endTarget;
		}else {
			// monsters may aim at the marked character
			if(_unitInfo[action].getBattleType() == 2 && _targetCharCount > 0 && isPlayable(_targetChar)
					&& randNo<_skillRank){
				j = _targetChar;
				k = _targetChar;
			}else {
				for(i = startTarget;i<= endTarget;i++){
					if(isPlayable(i) && rand(100)>=20){
						j = i;
						k = i;
						break;
					}
				}
			}
		}
		
		// single target not playable: take the first playable enemy
		if (j==k && !isPlayable(j)) { 
			for(i = startTarget;i<= endTarget;i++){
				if(isPlayable(i)){
					j = i;
					k = i;
					break;
				}
			}
		}

		// The cap on base damage grows with the caster level; e.g. level 12 caps it at 42.
		maxDamage = maxDamage + m_level;
		for (i=j; i<=k; i++) {
			if (!isPlayable(i)) {
				continue;
			}
			e_def = _unitInfo[i].getStDef() + _unitInfo[i].getBuf(6) + 
					_unitInfo[i].getWeaponBuf(6);
			e_mnd = _unitInfo[i].getStMnd() + _unitInfo[i].getBuf(8) + 
					_unitInfo[i].getWeaponBuf(8);
			e_level = _unitInfo[i].getLevel();

			// level difference sets the minimum damage
			damageLevel = (m_level-e_level);
			// minDamage is assigned only for a positive level gap and is never reset, so a later
			// target in an all-enemies loop keeps an earlier target's minimum.
			if(damageLevel>10){
				minDamage = 10;
			}else if (damageLevel>0){
				minDamage = damageLevel;
			}
			DMG = m_int - (e_def+e_mnd)/2;
			if (DMG < minDamage) {
				DMG = minDamage;
			} else if (DMG > maxDamage) {
				DMG = maxDamage;
			}
			// The gap is clamped to 0..100 and then divided by 3, giving a bonus of 0 to 33.
			if(damageLevel<0){
				damageLevel = 0;
			}else if(damageLevel>100){
				damageLevel = 100;
			}
			damageLevel = damageLevel/3;
			MagicDMG = DMG + damageLevel + rand(3);
			
			// The empty statement is intended: levels 0 and 1 keep the base damage.
			if(level ==0 || level ==1);	// base damage only
			else if (level == 2) {
				MagicDMG = (m_int/10 + MagicDMG)*2;
			} else if (level == 3) {
				int sourceHP = _unitInfo[action].getHP();
				// The target's buffs are removed before the damage is applied.
				_unitInfo[i].resetBuf();
				_unitInfo[i].updateHPMP();
				MagicDMG = sourceHP/2;
			}else if (level == 4) {
				MagicDMG += m_int / 10;
				// caster absorbs half of the damage as MP
				_unitInfo[action].setMP(_unitInfo[action].getMP() + (MagicDMG/2));
				_unitInfo[action].setStPm(1);
				_unitInfo[action].setStPmP(MagicDMG/2);
			}else if (level == 5) {

				int sourceHP = _unitInfo[action].getHP();
				// This heals the caster by a quarter of its missing HP and deals the same amount;
				// e.g. max 200, HP 120 gives 20.
				MagicDMG = (_unitInfo[action].getHPMax()-sourceHP)/4;
				_unitInfo[action].setHP(_unitInfo[action].getHP() + MagicDMG);
				_unitInfo[action].setStPm(0);
				_unitInfo[action].setStPmP(MagicDMG);
			}else if (level == 6) {
				int sourceHP = _unitInfo[action].getHP();
				MagicDMG = (_unitInfo[action].getHPMax()-sourceHP)/5;
				_unitInfo[action].setMP(_unitInfo[action].getMP() + MagicDMG);
				_unitInfo[action].setStPm(1);
				_unitInfo[action].setStPmP(MagicDMG);
			}else if (level == 7) {
				MagicDMG += m_int;
			}else if (level == 8) {
				MagicDMG += m_int/5;
			}else if (level == 9) {
				MagicDMG += m_int/2;
			}else if (level == 10) {
				MagicDMG = _unitInfo[action].getHP()/2;
			}else if (level == 11) {
				int sourceHP = _unitInfo[action].getHP();
				MagicDMG = sourceHP;
			}else if (level == 12) {
				MagicDMG +=(_unitInfo[action].getHP()/10);
			}else if (level == 13) {
				MagicDMG +=(m_mnd/3);
			}
			// Skill rank adds a tenth of the damage per rank, with integer division.
			MagicDMG += MagicDMG/10*_skillRank;

			// defence of the target
			int type = _unitInfo[i].getDeffence();
			if(type == 1){
				magicSkill = _deffenceSkillRank[1];
				// Each defence rank removes a tenth of the damage; rank 10 or more removes all of
				// it or more.
				MagicDMG = MagicDMG-(MagicDMG/10*magicSkill);
			}else if(type == 2){
				magicSkill = _deffenceSkillRank[2];
				MagicDMG = MagicDMG-(MagicDMG/10*magicSkill);
			}else if(type == 4){
				magicSkill = _deffenceSkillRank[4];
				// rand(7) is 0 to 6, so a defence rank of 7 or more always nullifies the damage.
				if(rand(7)<magicSkill) MagicDMG = 0;
			}
			// doubled damage, used up once
			if (_unitInfo[i].getExTurn(3) > 0) {
				MagicDMG = MagicDMG*2;
				_unitInfo[i].setExData(3, 0);
				_unitInfo[i].setExTurn(3, 0);
			}
			_unitInfo[i].setAnimeNo(3);
			_unitInfo[i].minusHp(MagicDMG);
			_unitInfo[i].setStPm(0);
			_unitInfo[i].setStPmP(-1*MagicDMG);
		}
		_unitInfo[action].setAnimeNo(2);
		_unitInfo[action].setSkillPm(0);
		if (level >= 0 && level <= 3) {
				_effectType = 3;
		}else if (level >= 4 && level <= 8) {
				_effectType = 4;
		}else {
				_effectType = 5;
		}
		
		// A skill rank of 4 or more also gives the caster 5 TP per cast.
		if(_skillRank >= 4) _unitInfo[action].plusTP(5);
		
	}

	/**
	 * Heal.
	 * @param action acting unit
	 * @param level heal type
	 * @param targetType 1: whole party, otherwise one unit
	 * @param MP bonus
	 */
	private void updateHeal(int action, int level, int targetType, int MP) {
		int tempHP;
		int tempMP;
		int m_mnd = _unitInfo[action].getStMnd();
		int tempDebuf=0;
		int playerType = _unitInfo[action].getBattleType();
		int targetPlayer = 0;
		int targetStart = 0;
		int targetCount = 0;
		int tempHPmin = 0;			// lowest HP percentage found
		int tempMPmin = 0;			// lowest MP percentage found
		int friendType = 0;			// 0: HP, 1: MP, 2: HP and MP

		int startTarget = action;
		int endTarget = action;
		int i = 0;
		// A heal level of 8 is replaced by a random level from 0 to skillRank+1.
		if (level==8)level = rand(_skillRank+2);
		if (level == 2||level == 3||level == 5) {
			friendType = 1;
		}else if (level == 6||level == 7) {
			friendType = 2;
		}
		if (targetType != 1) {
			// single target: the party member with the lowest HP or MP ratio
			if (playerType == 1) {
				targetPlayer = 0;
				targetStart = 0;
				targetCount = _charCount;
			} else if (playerType == 2) {
				targetPlayer = 4;
				targetStart = 4;
				targetCount = _monsterCount;
			}		
			for (i=targetStart; i<targetStart + targetCount; i++) {
				if ((friendType == 0||friendType == 2) && isPlayable(i)) {
					tempHP = _unitInfo[i].getHP();
					// A unit at 0 HP keeps ratio 0, and a ratio of 0 in tempHPmin counts as unset,
					// so the next unit replaces it.
					if(tempHP>0){
						// The ratio uses the buffed maximum; e.g. 30 of 120 gives 25.
						tempHP = tempHP*100/_unitInfo[i].getHPMaxInBuf();
						// A positive ratio is raised to at least 1 so it can't look like the unset
						// value 0.
						if(tempHP<1)tempHP = 1;
					}
					if (tempHPmin <= 0 || tempHPmin > tempHP) {
						targetPlayer = i;
						tempHPmin = tempHP;
					}
				}else if (friendType == 1 && isPlayable(i)) {
					tempMP = _unitInfo[i].getMP();
					if(tempMP>0){
						tempMP  = tempMP*100/_unitInfo[i].getMPMaxInBuf();
						if(tempMP<1)tempMP = 1;
					}
					if (tempMPmin <= 0 || tempMPmin > tempMP) {
						targetPlayer = i;
						tempMPmin = tempMP;
					}
				}
			}
			startTarget = targetPlayer;
			endTarget = targetPlayer;
		} else if (playerType == 1) {
			startTarget = 0;
			endTarget = _charCount + 0 - 1;
		} else if (playerType == 2) {
			startTarget = 4;
			endTarget = _monsterCount + 4 - 1;
		}
		
		if (level == 0) {
			tempDebuf = m_mnd / 10;
			tempDebuf = tempDebuf * 2 + 20;
		} else if (level == 1) {
			tempDebuf = m_mnd / 10;
			tempDebuf = tempDebuf * 2 + 40;
		}
		if (level == 2) {
			tempDebuf = _unitInfo[action].getHP() / 5;
		}
		if (level == 3) {
			tempDebuf = _unitInfo[action].getHPMaxInBuf() / 10;
		}
		if (level == 5) {
			tempDebuf = m_mnd / 5;
			tempDebuf += 30;
		}else if (level == 6) {
			tempDebuf = m_mnd / 10;
			tempDebuf = tempDebuf * 1 + 10;
		}else if (level == 7) {
			tempDebuf = m_mnd / 10;
			tempDebuf = tempDebuf * 1 + 20;
		}
		// The MP bonus adds a twentieth per point and the skill rank then adds a tenth per rank,
		// both truncated.
		tempDebuf += tempDebuf / 20 * MP;
		tempDebuf += tempDebuf / 10 * _skillRank;
		for (i=startTarget; i<=endTarget; i++) {
			if (!isPlayable(i)) {
				continue;
			}
			if (level >= 0 && level <= 1) {
				_unitInfo[i].setHP(_unitInfo[i].getHP() + tempDebuf);
				_unitInfo[i].setStPm(0);
				_unitInfo[i].setStPmP(tempDebuf);
			}
			if (level == 2) {
					// the acting unit turns HP into MP
					tempHP = _unitInfo[action].getHP();
					_unitInfo[action].setHP(tempHP - tempDebuf);
					tempMP = _unitInfo[i].getMP();
					_unitInfo[action].setMP(tempMP + tempDebuf);
					_unitInfo[action].setStPm(1);
					_unitInfo[action].setStPmP(tempDebuf);
			}
			if (level == 3) {
				// the acting unit gives HP as MP to the target
				tempHP = _unitInfo[action].getHP();
				_unitInfo[action].setHP(tempHP - tempDebuf);
				_unitInfo[action].setStPm(0);
				_unitInfo[action].setStPmP(-1*tempDebuf);
				tempMP = _unitInfo[i].getMP();
				_unitInfo[i].setMP(tempMP + tempDebuf);
				_unitInfo[i].setStPm(1);
				_unitInfo[i].setStPmP(tempDebuf);
			}
			if (level == 4) {	// full HP
				// This sets the amount to each target's own buffed maximum, so later targets use
				// their own maximum rather than the earlier value.
				tempDebuf = _unitInfo[i].getHPMaxInBuf();
				_unitInfo[i].setHP(tempDebuf);
				_unitInfo[i].setStPm(0);
				_unitInfo[i].setStPmP(tempDebuf);
			}
			// The loop runs once per playable target, so for the whole party the acting unit gains
			// this MP once per target.
			if (level == 5) {
				_unitInfo[action].setMP(_unitInfo[action].getMP() + tempDebuf);
				_unitInfo[action].setStPm(1);
				_unitInfo[action].setStPmP(tempDebuf);
			}else if (level == 6) {
				_unitInfo[i].setHP(_unitInfo[i].getHP() + tempDebuf);
				_unitInfo[i].setMP(_unitInfo[i].getMP() + tempDebuf);
				_unitInfo[i].setStPm(0);
				_unitInfo[i].setStPmP(tempDebuf);
			}else if (level == 7) {
				_unitInfo[i].setHP(_unitInfo[i].getHP() + tempDebuf);
				_unitInfo[i].setStPm(0);
				_unitInfo[i].setStPmP(tempDebuf);
			}
		}
		_unitInfo[action].setSkillPm(0);
		_effectType = 15;
	}
	
	/**
	 * Revive.
	 * @param action acting unit
	 * @param level revive type
	 * @param targetType 1: whole party, otherwise the first fallen unit
	 * @param MP bonus
	 */
	private void updateResult(int action, int level, int targetType, int MP) {
		int m_mnd = _unitInfo[action].getStMnd();
		int tempDebuf=0;
		int playerType = _unitInfo[action].getBattleType();
		int actionNo = 0;
		int startTarget = action;
		int endTarget = action;
		
		if (targetType == 1) {
			if (playerType == 1) {
				startTarget = 0;
				endTarget = _charCount + 0 - 1;
			} else if (playerType == 2) {
				startTarget = 4;
				endTarget = _monsterCount + 4 - 1;
			}
		}else {
			// If nobody has fallen, the target stays at the first slot of the side, and that unit
			// is playable, so the loop below skips it.
			if (playerType == 1) {
				actionNo = 0;
				for (int i=0; i<_charCount + 0; i++) { 
					if (!isPlayable(i)) {
						actionNo = i;
						break;
					}
				}
			}else if (playerType == 2) {
				actionNo = 4;
				for (int i=4; i<_monsterCount + 4; i++) {
					if (!isPlayable(i)) {
						actionNo = i;
						break;
					}
				}
			}		
			startTarget = actionNo;
			endTarget = actionNo;
		}
		
		if (level == 0) {
			tempDebuf = m_mnd / 10;
			tempDebuf = tempDebuf * 3 + 30;
		} else if (level == 1) {
			tempDebuf = m_mnd / 10;
			tempDebuf = tempDebuf * 1 + 10;
		}
		if (level == 2) {
			tempDebuf = m_mnd / 10;
			tempDebuf = tempDebuf * 2 + 20;
		}
		tempDebuf += tempDebuf / 20 * MP;
		tempDebuf += tempDebuf / 10 * _skillRank;
		for (int i=startTarget; i<=endTarget; i++) {
			// HP is set, not added, so a revived unit starts at exactly this amount.
			if (!isPlayable(i)) {
				// only fallen units are revived
				_unitInfo[i].setHP(tempDebuf);
				_unitInfo[i].setStPm(0);
				_unitInfo[i].setStPmP(tempDebuf);
				_unitInfo[i].setClipType(1);
			}
		}
		_unitInfo[action].setSkillPm(0);
		_effectType = 15;
	}
	
}
