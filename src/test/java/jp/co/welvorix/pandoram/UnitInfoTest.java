/*
 * Unit tests of UnitInfo with no Android runtime: level-up from the EXP_TABLE thresholds and stat
 * growth, timed buffs and ailments, the save string, and HP and MP limits. persistent gathers the
 * values a saved unit should keep into one array, so the round trip compares them all in one
 * assertion, which names the first index that differs.
 */
package jp.co.welvorix.pandoram;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UnitInfoTest {

	private static UnitInfo createChar(int unitType) {
		UnitInfo u = new UnitInfo();
		u.init(unitType, 0, UnitData.BATTLE_TYPE_CHAR, UnitData.UNIT_POSION_F);
		return u;
	}

	@Test
	public void levelCheckFollowsExpTableAndStatusGrows() {
		UnitInfo u = createChar(1);
		// One point short of EXP_TABLE[1] keeps level 1.
		u.plusExp(PlayerData.EXP_TABLE[1] - 1);
		u.levelCheck();
		assertEquals(1, u.getLevel());
		// 1→4 in one call: exp reaches EXP_TABLE[3] exactly
		u.plusExp(PlayerData.EXP_TABLE[3] - PlayerData.EXP_TABLE[1] + 1);
		u.levelCheck();
		assertEquals(4, u.getLevel());
		// Twice the level-100 threshold must still stop at level 100.
		u.plusExp(PlayerData.EXP_TABLE[100] * 2);
		u.levelCheck();
		assertEquals(100, u.getLevel());

		// Three levels at once give the same maxima as three single levels.
		UnitInfo a = createChar(1);
		UnitInfo b = createChar(1);
		int hp = a.getHP();
		// Growth from level 1 to 4 in one call is compared with three single steps; the maxima
		// must match and current HP stays unchanged, so growth raises only the caps.
		a.levelUpStatus(1, 4);
		for (int lv = 1; lv < 4; lv++) {
			b.levelUpStatus(lv, lv + 1);
		}
		assertTrue(a.getHPMax() > createChar(1).getHPMax());
		assertEquals(b.getHPMax(), a.getHPMax());
		assertEquals(b.getStStr(), a.getStStr());
		assertTrue(a.getStStr() > createChar(1).getStStr());
		assertEquals(hp, a.getHP());
	}

	@Test
	public void buffAndAilmentTurnsRunOut() {
		UnitInfo u = createChar(0);
		int max = u.getHPMaxInBuf();
		// A +10 on buf 2 for 3 turns shows in getHPMaxInBuf; it still holds after two updates and
		// is gone after the third.
		u.setBuf(2, 10, 3);
		assertEquals(max + 10, u.getHPMaxInBuf());
		u.updateBuf();
		u.updateBuf();
		assertEquals(10, u.getBuf(2));
		u.updateBuf();
		assertEquals(0, u.getBuf(2));
		assertEquals(max, u.getHPMaxInBuf());

		u.setExData(1, 5);
		// Ailment 1 with 2 turns survives judgeEx; each updateEx takes off one turn, and at 0
		// turns its data clears.
		u.setExTurn(1, 2);
		u.setExData(3, 5);
		u.setExTurn(3, 0);	// 0ターンは付かない
		u.judgeEx();
		assertEquals(0, u.getExData(3));
		assertEquals(5, u.getExData(1));
		u.updateEx();
		assertEquals(1, u.getExTurn(1));
		assertEquals(5, u.getExData(1));
		u.updateEx();
		assertEquals(0, u.getExTurn(1));
		assertEquals(0, u.getExData(1));
	}

	private static int[] persistent(UnitInfo u) {
		return new int[]{
			u.getUnitType(), u.getBattleType(), u.getOrderNo(), u.getPosion(),
			u.getLevel(), u.getExp(), u.getHP(), u.getMP(), u.getTP(),
			u.getHPMax(), u.getMPMax(), u.getStStr(), u.getStInt(), u.getStDef(),
			u.getStDex(), u.getStMnd(), u.getStAgi(),
			u.getWeaponData(0), u.getWeaponData(1), u.getWeaponData(2), u.getWeaponData(3),
			u.getHPMaxInBuf(), u.getMPMaxInBuf(), u.getWeaponBuf(4), u.getWeaponBuf(8),
			u.getCmdCount(), u.getCmd(0), u.getCmd(1), u.getCmd(2), u.getCmd(3),
			u.getComboCount(), u.getComboListCount(0), u.getComboListCount(1),
			u.getComboList(0, 2), u.getComboList(1, 0), u.getComboList(1, 2),
			u.getSupportCount(), u.getSupport(0), u.getSupport(1),
			u.getSkillUseCount(1), u.getSkillUseCount(5), u.getSkillRank(1),
			u.getMaterialUseCount(), u.getMaterialPower(5), u.getMaterialPower(2),
		};
	}

	@Test
	public void saveStringRoundTrip() {
		UnitInfo a = new UnitInfo();
		// Position B, and further on weapon, combos, supports, skill counts and random status,
		// give the save string non-default values in many fields.
		a.init(2, 3, UnitData.BATTLE_TYPE_CHAR, UnitData.UNIT_POSION_B);
		a.plusExp(PlayerData.EXP_TABLE[5]);
		a.levelCheck();
		a.levelUpStatus(1, a.getLevel());
		a.setHP(7);
		a.setMP(3);
		a.plusTP(150);
		a.setCmdCount(4);
		a.setCmd(3, 5);
		a.setComboCount(2);
		a.setComboListCount(0, 3);
		a.setComboList(0, 2, 4);
		a.setComboListCount(1, 2);
		a.setComboList(1, 0, 1);
		a.setSupportCount(2);
		a.setSupport(1, 3);
		a.levelUpSkillUseCount(1, 2);
		a.plusSkillUseCount(5, 7);
		a.randomStatus(5);
		a.randomStatus(2);
		a.setWeaponData(0, 31);
		a.initWeaponBuf();

		UnitInfo b = new UnitInfo();
		b.setUnitInfoStr(a.getUnitInfoStr());
		// initWeaponBuf runs on b as it did on a, so the weapon-buffed maxima are compared on the
		// same footing.
		b.initWeaponBuf();
		assertArrayEquals(persistent(a), persistent(b));
		// Rank 2 from levelUpSkillUseCount(1, 2) must survive the save string.
		assertEquals(2, b.getSkillRank(1));
	}

	@Test
	public void hpAndMpStayWithinMaxima() {
		UnitInfo u = createChar(3);
		// setHP and setMP hold values between 0 and the buffed maximum, and minusHp stops at 0.
		u.setHP(u.getHPMaxInBuf() + 50);
		assertEquals(u.getHPMaxInBuf(), u.getHP());
		u.minusHp(u.getHP() + 10);
		assertEquals(0, u.getHP());
		u.setMP(-5);
		assertEquals(0, u.getMP());
		u.setMP(u.getMPMaxInBuf() + 1);
		assertEquals(u.getMPMaxInBuf(), u.getMP());

		// 宿屋の全快は残った弱体で削られない
		u.setBuf(2, -10, 3);
		// resetHPMP fills HP to the maximum with weapon buffs only, so the -10 debuff does not
		// lower it; updateHPMP then brings HP down to the debuffed maximum.
		u.resetHPMP();
		assertEquals(u.getHPMaxInWeaponBuf(), u.getHP());
		u.updateHPMP();
		assertEquals(u.getHPMaxInBuf(), u.getHP());
	}
}
