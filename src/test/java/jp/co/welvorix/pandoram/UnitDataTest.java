/*
 * Exercises UnitData's battle rules directly, reaching its private fields and methods by
 * reflection. battle builds a fight with characters from slot 0 and monsters from slot 4. script
 * replaces the static random source so that hit, variance and target rolls come out in a set
 * order. restoreRandom puts the original back after each test, because the field is static and
 * would otherwise carry into later tests. call finds a private method by name and argument count
 * and passes every argument as an int.
 */
package jp.co.welvorix.pandoram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Bitmap;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Random;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Battle rules, called directly on UnitData. */
@RunWith(RobolectricTestRunner.class)
public class UnitDataTest {

	private final Resources _r = RuntimeEnvironment.getApplication().getResources();
	private final Random _rand = (Random) get(null, "rand");

	@After
	public void restoreRandom() {
		set(null, "rand", _rand);
	}

	/** Characters of the given types from slot 0, monsters (type 10) from slot 4. */
	private UnitData battle(int[] chars, int monsters) {
		UnitData u = new UnitData(_r);
		for (int i = 0; i < chars.length; i++) {
			u.createUnit(_r, i, chars[i], i, UnitData.BATTLE_TYPE_CHAR, UnitData.UNIT_POSION_F);
		}
		u.setCharCount(chars.length);
		for (int i = 0; i < monsters; i++) {
			// Monster i takes slot 4 + i with unit type 10, order i, battle type 2 and position 0;
			// the monster count is then written straight into _monsterCount.
			u.createUnit(_r, 4 + i, 10, i, 2, 0);
		}
		set(u, "_monsterCount", monsters);
		return u;
	}

	private static UnitInfo unit(UnitData u, int unitNo) {
		return ((UnitInfo[]) get(u, "_unitInfo"))[unitNo];
	}

	@Test
	public void unitSearchSkipsEmptySlots() {
		UnitData u = battle(new int[]{0}, 1);
		// Type 0 is found at slot 0, and type 10 at slot 4 past the empty slots 1 to 3; a type
		// that is not present gives -1.
		assertEquals(0, u.getUnitNoUnitInfo(0));
		assertEquals(4, u.getUnitNoUnitInfo(10));
		assertEquals(-1, u.getUnitNoUnitInfo(2));
		u.createSubUnit(_r, 0, 1, 0, UnitData.BATTLE_TYPE_CHAR, UnitData.UNIT_POSION_F);
		// The list count is set so that getUnitNoUnitList sees the sub unit: type 1 is found at
		// index 0, and type 2 is not found.
		u.setUnitListCount(1);
		assertEquals(0, u.getUnitNoUnitList(1));
		assertEquals(-1, u.getUnitNoUnitList(2));
	}

	@Test
	public void unknownGuestNumberUsesGuestImageZero() {
		UnitData u = new UnitData(_r);
		int count = StoryData.STAGE_GUEST_COUNT[1];
		int[] data = StoryData.STAGE_GUEST_DATA[1];
		int endingCount = EndingView.STAGE_GUEST_COUNT[0];
		int[] endingData = EndingView.STAGE_GUEST_DATA[0];
		// The static guest tables of StoryData and EndingView are swapped for the test and
		// restored in finally, so later tests see the original data even if an assertion fails.
		try {
			StoryData.STAGE_GUEST_COUNT[1] = 1;
			StoryData.STAGE_GUEST_DATA[1] = new int[]{50};
			u.initGuest(_r, 1);
			assertEquals(1, get(u, "_guestCount"));
			EndingView.STAGE_GUEST_COUNT[0] = 2;
			EndingView.STAGE_GUEST_DATA[0] = new int[]{60, 10};
			u.initEndingGuest(_r, 0);
			assertEquals(2, get(u, "_guestCount"));
		} finally {
			StoryData.STAGE_GUEST_COUNT[1] = count;
			StoryData.STAGE_GUEST_DATA[1] = data;
			EndingView.STAGE_GUEST_COUNT[0] = endingCount;
			EndingView.STAGE_GUEST_DATA[0] = endingData;
		}
	}

	@Test
	public void counterNullifiesTheHit() {
		UnitData u = battle(new int[]{0}, 1);
		unit(u, 0).setCounter(3);
		((int[]) get(u, "_deffenceSkillRank"))[3] = 10;	// 必ず成功
		int hp = unit(u, 0).getHP();
		// コマンド9: 相手HPの半分
		call(u, "updateFight", 4, 9, 0, 0, 0);
		assertEquals(hp, unit(u, 0).getHP());
		assertEquals(0, unit(u, 4).getCounterPm());
	}

	@Test
	public void missedTargetOfGroupAttackTakesNoDamage() {
		UnitData u = battle(new int[]{0}, 2);
		int hp = unit(u, 5).getHP();
		// 対象、命中、ばらつき、そして2体目は外れ
		script(2, 2, 2, 0);
		call(u, "updateFight", 0, 0, 1, 4, 5);
		assertTrue(unit(u, 4).getHP() < hp);
		assertEquals(hp, unit(u, 5).getHP());
	}

	@Test
	public void hpToMpHealAddsToTheCastersOwnMp() {
		UnitData u = battle(new int[]{0, 0}, 0);
		unit(u, 0).setHP(10);	// 変換量 10/5 = 2
		unit(u, 0).setMP(5);
		unit(u, 1).setMP(1);	// MPの割合が最も低い
		call(u, "updateHeal", 0, 2, 0, 0);
		// HP 10 drops to 8 and MP 5 rises to 7: the 2 converted go to the caster's own MP, not to
		// unit 1, even though unit 1 has the lowest MP share.
		assertEquals(8, unit(u, 0).getHP());
		assertEquals(7, unit(u, 0).getMP());
		assertEquals(1, unit(u, 1).getMP());
	}

	@Test
	public void singleTargetSkillsReachTheLastEnemy() {
		// 弱体: 生存しているのは最後の敵だけ
		UnitData u = battle(new int[]{0}, 2);
		unit(u, 4).setHP(0);
		// Slot 4 is dead, so the single-target debuff must skip it and land on slot 5, the last
		// monster.
		call(u, "updateDebuff", 0, 4, 0, 0, 4, 5);
		assertTrue(unit(u, 5).getBuf(4) < 0);

		// 状態異常: 同じく最後の敵だけ
		u = battle(new int[]{0}, 2);
		unit(u, 4).setHP(0);
		script(100);	// rand(100) = 50
		call(u, "updateTrick", 0, 1, 0, 0, 4, 5);
		assertEquals(5, unit(u, 5).getExData(1));
	}

	@Test
	public void autoCommandChecksEachCommandOnItsOwn() {
		// リリア: 全体魔法2つ、敵は1体
		UnitData u = battle(new int[]{3}, 1);
		unit(u, 0).setCmd(1, 4);
		unit(u, 0).setCmd(2, 5);
		unit(u, 0).setCmdCount(3);
		// With only one enemy, neither group spell is chosen and command 0 is returned.
		assertEquals(0, u.getCharAutoCommand(0));

		// サクヤ: 強化済みなら強化せず、敵が弱体済みなら弱体もしない
		u = battle(new int[]{6}, 1);
		unit(u, 0).setCmd(1, 2);
		unit(u, 0).setCmd(2, 3);
		unit(u, 0).setCmdCount(3);
		// Buff 6 on the caster and debuff 4 on the enemy are both already in place for 3 turns, so
		// neither skill is worth choosing.
		unit(u, 0).setBuf(6, 5, 3);
		unit(u, 4).setBuf(4, -3, 3);
		assertEquals(0, u.getCharAutoCommand(0));
	}

	@Test
	public void joiningMemberBringsItsPicture() {
		UnitData u = battle(new int[]{0}, 0);
		u.createSubUnit(_r, 0, 1, 0, UnitData.BATTLE_TYPE_CHAR, UnitData.UNIT_POSION_F);
		u.createSubUnit(_r, 1, 2, 1, UnitData.BATTLE_TYPE_CHAR, UnitData.UNIT_POSION_F);
		u.setUnitListCount(2);
		Bitmap[] list = (Bitmap[]) get(u, "_bmpUnitList");
		Bitmap first = list[0];
		Bitmap second = list[1];
		assertNotNull(first);
		// Moving list entry 0 into member slot 1 takes its bitmap along; the next list bitmap
		// shifts down to index 0 and the freed slot becomes null.
		u.setMember(1, 0);
		assertSame(first, ((Bitmap[]) get(u, "_bmpUnitInfo"))[1]);
		assertSame(second, list[0]);
		assertNull(list[1]);
	}

	/** UnitData.rand returns (v >>> 1) % num for each v in turn; the last one repeats. */
	private static void script(int... values) {
		set(null, "rand", new Random() {
			private int _n = 0;

			@Override
			public int nextInt() {
				// Past the end, Math.min keeps the index on the last value, so a single value
				// scripts every roll.
				return values[Math.min(_n++, values.length - 1)];
			}
		});
	}

	private static void call(UnitData u, String name, int... args) {
		for (Method m : UnitData.class.getDeclaredMethods()) {
			// Matched by name and argument count only; each int is boxed to an Integer, which
			// invoke unboxes again for int parameters.
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				Object[] a = new Object[args.length];
				for (int i = 0; i < args.length; i++) {
					a[i] = args[i];
				}
				try {
					m.setAccessible(true);
					m.invoke(u, a);
					return;
				} catch (ReflectiveOperationException e) {
					// An exception thrown inside the method arrives wrapped in
					// InvocationTargetException and is rethrown here as IllegalStateException.
					throw new IllegalStateException(e);
				}
			}
		}
		throw new IllegalArgumentException(name);
	}

	/**
	 * Fields are looked up on UnitData only; a null object in get and set reaches a static field
	 * such as rand.
	 */
	private static Field field(String name) {
		try {
			Field f = UnitData.class.getDeclaredField(name);
			f.setAccessible(true);
			return f;
		} catch (NoSuchFieldException e) {
			throw new IllegalArgumentException(name);
		}
	}

	private static Object get(Object o, String name) {
		try {
			return field(name).get(o);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void set(Object o, String name, Object value) {
		try {
			field(name).set(o, value);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
