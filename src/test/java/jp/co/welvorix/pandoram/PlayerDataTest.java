/*
 * Checks PlayerData alone, without running the game. It covers the defaults of a new instance and
 * a full round trip through dataSave into a second instance built on the same context. It also
 * covers the caps on item stock, how deleting a slot closes the gap, and the weapon stock with its
 * per-type lists of slot indexes and its limit of 20.
 */
package jp.co.welvorix.pandoram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayerDataTest {

	private final Context _context = RuntimeEnvironment.getApplication();

	@Test
	public void firstRunGivesDefaults() {
		PlayerData p = new PlayerData(_context);
		assertEquals(1, p.getStageNo());
		assertEquals(0, p.getCharCount());
		assertEquals(0, p.getTownCount());
		assertEquals(-1, p.getPartyList(2, 3));
		assertTrue(p.getSaveFlg());
		assertEquals("", p.getQuestStr(0));
	}

	@Test
	public void dataSaveRoundTrip() {
		PlayerData p = new PlayerData(_context);
		// Gold is compared with p's value rather than with 234, so the test holds whatever gold a
		// fresh save starts with.
		p.addGold(234);
		p.addSilver(500);
		p.addItem(0);
		p.addItem(30);
		// A second 30 adds to the same slot, giving two slots, the second holding 30 with a stock
		// of 2.
		p.addItem(30);
		p.addWeapon(15);	// 武器
		p.addWeapon(75);	// 防具
		p.setWeaponList();
		p.setPartyList(1, 2, 5);
		p.setStageNo(12);
		p.setStoryNo(1);
		p.setBgmVolume(4);
		p.setSeVolume(0);
		p.setSaveFlg(false);
		p.setCharStr("a,b;c", 0);
		p.setCharCount(1);
		p.setUnitListStr("x#y", 9);
		p.setUnitListCount(10);
		p.setTownStr("1,5,2,", 1);
		p.setTownCount(8);
		p.setQuestStr("0,1,", 2);
		p.dataSave(_context);

		PlayerData q = new PlayerData(_context);
		assertEquals(p.getGold(), q.getGold());
		assertEquals(500, q.getSilver());
		assertEquals(2, q.getItemCount());
		assertEquals(30, q.getItem(1));
		assertEquals(2, q.getItemStockCount(1));
		assertEquals(2, q.getWeaponCount());
		assertEquals(75, q.getWeapon(1));
		// q never calls setWeaponList, so the loaded instance must already hold the type lists.
		assertEquals(1, q.getWeaponListCount(1));
		assertEquals(5, q.getPartyList(1, 2));
		assertEquals(-1, q.getPartyList(0, 0));
		assertEquals(12, q.getStageNo());
		assertEquals(1, q.getStoryNo());
		assertEquals(4, q.getBgmVolume());
		assertEquals(0, q.getSeVolume());
		assertFalse(q.getSaveFlg());
		assertEquals(1, q.getCharCount());
		assertEquals("a,b;c", q.getCharStr(0));
		assertEquals(10, q.getUnitListCount());
		assertEquals("x#y", q.getUnitListStr(9));
		assertEquals(8, q.getTownCount());
		assertEquals("1,5,2,", q.getTownStr(1));
		assertEquals("0,1,", q.getQuestStr(2));
	}

	@Test
	public void itemCapsAndCompaction() {
		PlayerData p = new PlayerData(_context);
		p.addItem(1);
		for (int i = 0; i < 10; i++) {
			assertTrue(p.addItem(0));
		}
		assertFalse(p.addItem(0));
		for (int i = 0; i < 99; i++) {
			assertTrue(p.addItem(30));	// 素材
		}
		assertFalse(p.addItem(30));
		assertEquals(10, p.getItemStockCount(p.chkItem(0)));
		assertEquals(99, p.getItemStockCount(p.chkItem(30)));

		// deleteItem takes a slot: slots [1, 0, 30] lose slot 0 and shift down to [0, 30], so item
		// 1 is gone and chkItem gives -1.
		assertTrue(p.deleteItem(0));
		assertEquals(2, p.getItemCount());
		assertEquals(-1, p.chkItem(1));
		assertEquals(0, p.getItem(0));
		assertEquals(30, p.getItem(1));
	}

	@Test
	public void weaponStockAndTypeLists() {
		PlayerData p = new PlayerData(_context);
		int[] weapons = {15, 75, 111, 123, 16};	// 武器, 防具, 指輪, 護符, 武器
		for (int w : weapons) {
			p.addWeapon(w);
		}
		// After these two calls slot 1 is gone and the later slots move up: [15, 111, 123, 16].
		// The lists hold slot indexes, so the second type-0 entry is 3 (weapon 16) and the first
		// type-3 entry is 2 (weapon 123).
		p.updateWeapon(1, -1);	// 装備を外したのと同じ
		p.setWeaponList();
		assertEquals(4, p.getWeaponCount());
		assertEquals(16, p.getWeapon(3));
		assertEquals(0, p.getWeaponListCount(1));
		assertEquals(2, p.getWeaponListCount(0));
		assertEquals(3, p.getWeaponList(0, 1));
		assertEquals(2, p.getWeaponList(3, 0));

		while (p.getWeaponCount() < 20) {
			assertTrue(p.addWeapon(15));
		}
		assertFalse(p.addWeapon(15));
		assertTrue(p.deleteWeapon(0));
		assertEquals(111, p.getWeapon(0));
	}
}
