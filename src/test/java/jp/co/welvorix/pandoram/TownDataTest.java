/*
 * Unit tests of TownData on its own, with no Android runtime. createTown builds eight towns in a
 * fixed type order, so the town numbers and type indexes used below depend on that order. One test
 * checks level-up by experience against LEVELUP_EXP and MAX_LEVEL, the other that the six string
 * getters and setters carry the state into a new TownData.
 */
package jp.co.welvorix.pandoram;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TownDataTest {

	private static TownData createTown() {
		TownData t = new TownData();
		int[] types = {1, 5, 2, 3, 4, 6, 8, 0};	// MainView.createTownData
		for (int type : types) {
			t.initTown(type);
		}
		return t;
	}

	@Test
	public void levelUpByExpStopsAtMax() {
		TownData t = createTown();
		int inn = t.getTownNo(6);
		// One point short of the level-2 threshold keeps level 1, and the next single point
		// reaches it, so the threshold itself counts.
		t.plusTownExp(inn, TownData.LEVELUP_EXP[6][1] - 1);
		t.levelExpCheck(inn);
		assertEquals(1, t.getLevel(inn));
		t.plusTownExp(inn, 1);
		t.levelExpCheck(inn);
		assertEquals(2, t.getLevel(inn));
		// This adds the top level's whole threshold on top of what is already there, which
		// overshoots; levelExpCheck must still stop at MAX_LEVEL[6].
		t.plusTownExp(inn, TownData.LEVELUP_EXP[6][TownData.MAX_LEVEL[6]]);
		t.levelExpCheck(inn);
		assertEquals(TownData.MAX_LEVEL[6], t.getLevel(inn));

		t.plusLevel(0);	// ストーリーでのレベルアップは経験値も上げる
		assertEquals(TownData.LEVELUP_EXP[1][1], t.getTownExp(0));
		assertEquals(0, t.getLevel(t.getTownNo(7)));
	}

	@Test
	public void townStringsRoundTrip() {
		TownData t = createTown();
		t.setTownFlg(5, 3);
		t.plusTownExp(6, 25);
		t.levelExpCheck(6);

		TownData u = new TownData();
		u.setTownCount(t.getTownCount());
		u.setTownLevelStr(t.getTownLevelStr());
		u.setTownTypeStr(t.getTownTypeStr());
		u.setTownFlgStr(t.getTownFlgStr());
		u.setTownExpStr(t.getTownExpStr());
		u.setTownConfigStr(t.getTownConfigStr());
		assertEquals(8, u.getTownCount());
		assertEquals(t.getLevel(6), u.getLevel(6));
		assertEquals(25, u.getTownExp(6));
		assertEquals(3, u.getTownFlg(5));
		// Type 0 was the eighth town initialised, so getTownNo(0) is 7 only if the type string
		// kept the order.
		assertEquals(7, u.getTownNo(0));
		assertEquals(t.getTownLevelStr(), u.getTownLevelStr());
	}
}
