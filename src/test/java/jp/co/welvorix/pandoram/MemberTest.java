package jp.co.welvorix.pandoram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * In the members screen the first member's commands are reordered and a weapon from the
 * stock is equipped; both stand in the unit after the screen is left.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MemberTest {
	private static final int TIMEOUT = 20000;
	private static final int S_TITLE = 1;
	private static final int S_STAGE_SELECT = 2;
	private static final int S_MEMBER_EDIT = 3;
	private static final int CHAR_SELECT = 2;	// MemberView actions
	private static final int CHAR_INFO = 3;
	private static final int COMMAND_CHANGE = 8;
	private static final int EQUIP_CHANGE = 13;
	private static final int WEAPON = 1;		// 木の小剣, a weapon for men like the first member

	private GameHost _host;

	@Test
	public void aCommandChangeAndAnEquipmentChangeStandInTheUnit() {
		Context context = RuntimeEnvironment.getApplication();
		PlayerData save = new PlayerData(context);
		save.addWeapon(WEAPON);
		save.dataSave(context);
		_host = new GameHost();
		_host.start();
		assertTrue(GameHost.waitFor(() -> _host.scene() == S_TITLE, TIMEOUT));
		_host.tap(360, 640);
		assertTrue(GameHost.waitFor(() -> _host.scene() == S_STAGE_SELECT, TIMEOUT));
		UnitInfo unit = firstMember();
		// Commands 1 and 2 are the second and third; the swap exchanges them.
		int cmd1 = unit.getCmd(1);
		int cmd2 = unit.getCmd(2);
		int weapon = unit.getWeaponData(0);

		openMember(14);		// コマンド
		awaitAction(COMMAND_CHANGE);
		_host.tapUnit(49, 76);	// the third command swaps with the second
		// Polled, because the game's thread makes the change.
		assertTrue(GameHost.waitFor(() -> unit.getCmd(1) == cmd2 && unit.getCmd(2) == cmd1, TIMEOUT));

		openMember(74);		// 装備
		awaitAction(EQUIP_CHANGE);
		_host.tapUnit(32, 96);	// the first weapon in the stock
		assertTrue(GameHost.waitFor(() -> unit.getWeaponData(0) == WEAPON, TIMEOUT));

		_host.tapUnit(51, 10);	// header 冒険
		assertTrue(GameHost.waitFor(() -> _host.scene() == S_STAGE_SELECT, TIMEOUT));
		// firstMember() is read again after leaving the screen, so these checks test what the unit
		// data holds then, not only the object kept in unit.
		assertEquals(cmd2, firstMember().getCmd(1));
		assertEquals(cmd1, firstMember().getCmd(2));
		assertEquals(WEAPON, firstMember().getWeaponData(0));
		PlayerData player = (PlayerData) GameHost.field(_host.view(), "_playerData");
		// Equipping moves the stock weapon onto the unit and the old one into the stock. The count
		// stays 1, and slot 0 holds the old weapon.
		assertEquals(1, player.getWeaponCount());
		assertEquals(weapon, player.getWeapon(0));
		_host.stop();
	}

	/** Header キャラ, the first member's card, then one of the buttons under its page (at x). */
	private void openMember(int x) {
		// Header キャラ.
		_host.tapUnit(70, 10);
		assertTrue(GameHost.waitFor(() -> _host.scene() == S_MEMBER_EDIT, TIMEOUT));
		awaitAction(CHAR_SELECT);
		// The first member's card, at pixel (90, 360).
		_host.tapUnit(15, 60);
		awaitAction(CHAR_INFO);
		_host.tapUnit(x, 130);
	}

	private UnitInfo firstMember() {
		return ((UnitInfo[]) GameHost.field(GameHost.field(_host.view(), "_unitData"), "_unitInfo"))[0];
	}

	private void awaitAction(int action) {
		assertTrue("action " + action, GameHost.waitFor(
				() -> (Integer) GameHost.field(GameHost.field(_host.view(), "_memberView"), "_action") == action, TIMEOUT));
	}
}
