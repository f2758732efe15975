/*
 * Runs a screen for selling the player's items and equipment. update is called each frame with the
 * key code and touch point and steps a state machine: start, slide-in wait, selection, sell
 * confirmation, then back to the slide-in wait. draw renders whatever the current state shows.
 * _tabNo, _pageNo and _sellId are shared between the two: a tap on a list slot stores a list index
 * in _sellId, which the confirmation drawing and the sell routines then read. Hit tests multiply
 * the layout constants by _gsize / 2, while draw passes the same constants unscaled to Graphics,
 * so a layout change must keep both in step. A sale pays half the list price, plus a tenth more
 * once m.getLevel(8) reaches 3 for non-material items, or 5 for materials and weapons.
 */
package jp.co.welvorix.pandoram;

public class ItemView {
	/**
	 * Input of the latest update call, read by the touch helpers, which take no input parameters
	 * of their own.
	 */
	private int _touchX = 0;
	private int _touchY = 0;
	private int _key = 0;

	private int _action = 0;
	/**
	 * Scale factor: touch coordinates are layout units * _gsize / 2, so _gsize 4 doubles them. It
	 * is also a divisor for the slide offset, so it must not be zero.
	 */
	private int _gsize = 0;
	private int _moveX = 0;
	private int _moveY = 0;

	/**
	 * Frames elapsed in the slide-in; reset to 0 in ACTION_START and counted up by updateFrame.
	 */
	private int _initFrame = 0;

	/**
	 * updateFrame reports completion on the 13th call after a reset: 12 calls move _initFrame from
	 * 0 to 12, and the next one returns true.
	 */
	private static final int WAIT_FRAME = 12;
	private static final int MOVE_MARGIN = 40;

	/**
	 * update and draw both branch on _action, so a new state needs a case in each to respond and
	 * to be drawn.
	 */
	private static final int ACTION_START = 0;
	private static final int ACTION_ITEM_SELECT_WAIT = 1;
	private static final int ACTION_ITEM_SELECT = 2;
	private static final int ACTION_ITEM_LIST_WAIT = 3;
	private static final int ACTION_ITEM_LIST = 4;
	private static final int ACTION_ITEM_INFO = 5;
	private static final int ACTION_ITEM_SELL = 6;
	private static final int ACTION_WEAPON_SELL = 7;
	private static final int ACTION_ITEM_RESET = 8;

	// ------------------------------------------------------------
	// Info window
	private static final int INFO_WIDTH = 116;
	private static final int INFO_HEIGHT = 116;
	private static final int INFO_R = 1;

	// ------------------------------------------------------------
	// Item tabs
	private static final int TAB_COUNT = 3;
	/**
	 * Tab i lists the entries whose ITEM_DATA_TYPE equals TAB_TYPE[i]. The type 0 tab instead
	 * reads the player's separate weapon list.
	 */
	public static final String TAB_NAME[] = { "アイテム", "素材", "装備" };
	private int _init = 0;
	private int _tabNo = 0;
	private static final int TAB_TYPE[] = { 1, 3, 0 };
	private static final int TAB_TYPE_ITEM = 1;
	private static final int TAB_TYPE_MATERIAL = 3;
	private static final int TAB_TYPE_WEAPON = 0;

	/**
	 * Status codes returned by update. A menu action code above 100 is returned in their place.
	 */
	public static final int INIT_NORMAL = 0;
	public static final int INIT_RETURN_TITLE = 1;
	public static final int INIT_KEY_RESET = 2;
	public static final int INIT_QUEST_CLEAR = 3;
	public static final int INIT_QUEST_END = 4;

	private static final int ITEM_TAB_WIDTH = 21;
	private static final int ITEM_TAB_HEIGHT = 15;

	// ------------------------------------------------------------
	// Page buttons
	private static final int PAGE_COUNT = 2;
	private static final String PAGE_BUTTON_NAME[] = { "前へ", "次へ" };
	/**
	 * Page index. Each page shows ITEM_LIST_MAX slots, so page 1 starts at the 15th matching
	 * entry.
	 */
	private int _pageNo = 0;
	private int _pageMax = 1;

	private static final int PAGE_BUTTON_WIDTH = 18;
	private static final int PAGE_BUTTON_HEIGHT = 18;
	private static final int CMD_WIDTH = 18;
	private static final int CMD_HEIGHT = 18;

	// ------------------------------------------------------------
	// Item list
	private static final int ITEM_WIDTH = 56;
	private static final int ITEM_HEIGHT = 16;
	private static final int ITEM_LIST_MAX = 14;

	private static final int WEAPON_LIST_MAX = 14;

	private static final int LINE_WIDTH = 106;
	private static final int LINE_HEIGHT = 1;

	// ------------------------------------------------------------
	// Corner radii
	private static final int ITEM_TAB_R = 2;
	private static final int ITEM_R = 2;
	private static final int PAGE_BUTTON_R = 2;
	private static final int CMD_R = 2;

	public static final int IMG_CHAR_W = 16;
	public static final int IMG_CHAR_H = 16;

	// ------------------------------------------------------------
	// Layout offsets
	private static final int OFF_INFO_X = 2;
	private static final int OFF_INFO_Y = 24;

	private static final int OFF_ITEM_TAB_X = 2;
	private static final int OFF_ITEM_TAB_Y = 24;
	private static final int SPAN_ITEM_TAB_X = 22;
	private static final int OFF_ITEM_TAB_NAME_X = 4;
	private static final int OFF_ITEM_TAB_NAME_Y = 33;

	private static final int OFF_PAGE_BUTTON_X = 80;
	private static final int OFF_PAGE_BUTTON_Y = 24;
	private static final int SPAN_PAGE_BUTTON_X = 20;
	private static final int OFF_PAGE_BUTTON_NAME_X = 82;
	private static final int OFF_PAGE_BUTTON_NAME_Y = 34;

	/**
	 * Fourteen slot boxes in two columns, at x 2 and 62, with rows 18 apart from y 45. Slot
	 * indexes up to ITEM_LIST_MAX - 1 and WEAPON_LIST_MAX - 1 index these arrays, so they need at
	 * least that many entries.
	 */
	private static final int OFF_ITEM_X[] = { 2, 62, 2, 62, 2, 62, 2, 62, 2, 62, 2, 62, 2, 62 };
	private static final int OFF_ITEM_Y[] = { 45, 45, 63, 63, 81, 81, 99, 99, 117, 117, 135, 135, 153, 153 };

	/**
	 * Text origin per slot, 2 units right of and 7 below the matching OFF_ITEM box.
	 */
	private static final int SHOP_LIST_X[] = { 4, 64, 4, 64, 4, 64, 4, 64, 4, 64, 4, 64, 4, 64 };
	private static final int SHOP_LIST_Y[] = { 52, 52, 70, 70, 88, 88, 106, 106, 124, 124, 142, 142, 160, 160 };
	/**
	 * Offsets inside a slot: the second line of text sits 5 lower, the held-count column 25 right,
	 * and the price and count figures a further 9, 12 or 18 right.
	 */
	private static final int SHOP_LIST_SPAN_X = 25;
	private static final int SHOP_LIST_SPAN_Y = 5;
	private static final int SHOP_LIST_SELL1_SPAN_X = 9;
	private static final int SHOP_LIST_STOCK1_SPAN_X = 12;
	private static final int SHOP_LIST_STOCK2_SPAN_X = 18;

	// ------------------------------------------------------------
	// cmd
	private static final int OFF_CMD_X = 36;
	private static final int OFF_CMD_Y = 105;
	private static final int SPAN_CMD_X = 34;
	private static final int OFF_CMD_NAME_X = 38;
	private static final int OFF_CMD_NAME_Y = 115;

	// ------------------------------------------------------------
	// Sell confirmation text
	private static final int OFF_INFO_MSG_X = 7;
	private static final int OFF_INFO_MSG_Y = 46;

	private static final int OFF_INFO_LABEL_X = 9;
	private static final int OFF_INFO_LABEL_Y = 39;

	private static final int OFF_INFO_DATA1_X = 9;
	private static final int OFF_INFO_DATA1_Y = 63;

	/**
	 * Index into the player's item list or weapon list, not an item number, so two copies of the
	 * same item remain separate entries.
	 */
	private int _sellId = 0;

	// ------------------------------------------------------------
	// cmd
	private static final int CMD_MAX = 2;
	/**
	 * Indices returned by touchCmdButton, in the order of CMD_CONFIRM_NAME and of the buttons
	 * drawn left to right.
	 */
	public static final int CMD_OK = 0;
	public static final int CMD_NG = 1;
	private static final String CMD_CONFIRM_NAME[] = { "はい", "いいえ" };

	private int _naviFrame = 0;
	/**
	 * True on frames where _naviFrame % 20 is 11 to 19, giving a blink with a 20-frame period.
	 */
	private boolean _navi = false;

	public ItemView(int g) {
		_gsize = g;
	}

	/**
	 * Resets to ACTION_START on the first tab and page. The slide-in itself begins on the next
	 * update.
	 */
	public void init(SoundData s) {
		_action = ACTION_START;
		_init = 1;
		_naviFrame = 0;

		_tabNo = 0;
		_pageNo = 0;
		_pageMax = 1;
	}

	/**
	 * The touch point is acted on only when k is MainView.KEY_ENTER. The return value is
	 * INIT_KEY_RESET whenever this view consumed that press, otherwise INIT_NORMAL or a menu
	 * action.
	 */
	public int update(int k, int x, int y, QuestData q, UnitData u, PlayerData p, TownData m, SoundData s) {
		int status = INIT_NORMAL;
		_key = k;
		_touchX = x;
		_touchY = y;

		_naviFrame++;
		// Wrapping keeps the counter bounded; only its value mod 20 is used.
		if (_naviFrame > 10000) {
			_naviFrame = 0;
		}
		_navi = (_naviFrame % 20) > 10;

		// Menu bar touch takes priority
		if (_key == MainView.KEY_ENTER) {
			// A menu hit above 100 returns at once, skipping the state machine for this frame.
			int action = MainView.touchMenu(_gsize, _touchX, _touchY);
			if (action > 100) {
				return action;
			}
		}

		if (_action == ACTION_START) {
			// Start the slide-in animation
			_initFrame = 0;
			// Start offset for the slide, e.g. 480 / 2 = 240 when _gsize is 2.
			_moveX = 480 / _gsize;
			_action = ACTION_ITEM_SELECT_WAIT;

			// Called once per entry to the screen, in the start frame only.
			u.resetResultSt();

			// A press during start or slide-in is consumed without acting on it.
			if (_key == MainView.KEY_ENTER) {
				status = INIT_KEY_RESET;
			}
		} else if (_action == ACTION_ITEM_SELECT_WAIT) {
			// Stays here until updateFrame finishes, then clears the offsets so selection works at
			// rest.
			if (updateFrame()) {
				_action = ACTION_ITEM_SELECT;
				_moveX = 0;
				_moveY = 0;
			}

			if (_key == MainView.KEY_ENTER) {
				status = INIT_KEY_RESET;
			}
		} else if (_action == ACTION_ITEM_SELECT) {
			// Tabs, then page buttons, then list slots are tested, and the first hit wins. Every
			// branch reports INIT_KEY_RESET, so even a miss consumes the press.
			if (_key == MainView.KEY_ENTER) {
				if (touchTabButton(s)) {
					status = INIT_KEY_RESET;
				} else if (touchPageButton(s)) {
					status = INIT_KEY_RESET;
				} else if (touchItem(p, s)) {
					status = INIT_KEY_RESET;
				} else {
					status = INIT_KEY_RESET;
				}
			}
		} else if (_action == ACTION_ITEM_LIST_WAIT) {
			if (updateFrame()) {
				_action = ACTION_ITEM_LIST;
				_moveX = 0;
				_moveY = 0;
			}

			if (_key == MainView.KEY_ENTER) {
				status = INIT_KEY_RESET;
			}
		} else if (_action == ACTION_WEAPON_SELL) {
			// Each press is tested against the confirm buttons. The state changes only if one of
			// them is hit, and the press is consumed either way.
			if (_key == MainView.KEY_ENTER) {
				touchWeaponSell(p, m, s);
				status = INIT_KEY_RESET;
			}
		} else if (_action == ACTION_ITEM_SELL) {
			if (_key == MainView.KEY_ENTER) {
				touchItemSell(p, m, s);
				status = INIT_KEY_RESET;
			}
		}

		return status;
	}

	// Returns the index of the touched confirm button, or -1
	private int touchCmdButton() {
		int x = _touchX;
		int y = _touchY;
		int offX = (OFF_CMD_X * _gsize / 2);
		int offY = (OFF_CMD_Y * _gsize / 2);
		int w = (CMD_WIDTH * _gsize / 2);
		int h = (CMD_HEIGHT * _gsize / 2);
		for (int i = 0; i < CMD_MAX; i++) {
			int tmpX = offX + (SPAN_CMD_X * i * _gsize / 2);

			if (x >= tmpX && x <= (tmpX + w) && y >= offY && y <= (offY + h)) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * Items and materials share one filtered walk over the item list, while weapons map slots
	 * straight to the weapon list.
	 */
	private boolean touchItem(PlayerData c, SoundData s) {
		boolean b = false;
		int tabType = TAB_TYPE[_tabNo];
		if (tabType == TAB_TYPE_ITEM || tabType == TAB_TYPE_MATERIAL) {
			b = touchItemResycle(c, s);
		} else if (tabType == TAB_TYPE_WEAPON) {
			b = touchWeaponResycle(c, s);
		}
		return b;
	}

	/**
	 * The counting here matches drawItem, so a touched slot is the entry drawn there. Example: on
	 * page 1, no starts at -14, the first 14 matching items raise it to 0, and the 15th match is
	 * tested in slot 0.
	 */
	private boolean touchItemResycle(PlayerData c, SoundData s) {
		int x = _touchX;
		int y = _touchY;
		int offX = (OFF_ITEM_X[0] * _gsize / 2);
		int offY = (OFF_ITEM_Y[0] * _gsize / 2);
		int w = (ITEM_WIDTH * _gsize / 2);
		int h = (ITEM_HEIGHT * _gsize / 2);

		// Slot counter for the page. It must stay below ITEM_LIST_MAX because it indexes
		// OFF_ITEM_X and OFF_ITEM_Y; it starts below 0 by the items of the earlier pages.
		int no = -(_pageNo * ITEM_LIST_MAX);

		int itemCount = c.getItemCount();
		int tabType = TAB_TYPE[_tabNo];

		for (int i = 0; i < itemCount;) {
			if (no >= ITEM_LIST_MAX) {
				break;
			}

			int itemNo = c.getItem(i);

			int itemType = ItemData.ITEM_DATA_TYPE[itemNo];

			// Only items of the selected tab occupy a slot
			if (tabType != itemType || no < 0) {
				// A match on an earlier page moves no toward 0 without being hit-tested.
				// Non-matching entries take no slot at all.
				if (tabType == itemType) {
					no++;
				}
				i++;
				continue;
			}

			int tmpX = (OFF_ITEM_X[no] * _gsize / 2);
			int tmpY = (OFF_ITEM_Y[no] * _gsize / 2);

			if (x >= tmpX && x <= (tmpX + w) && y >= tmpY && y <= (tmpY + h)) {
				if (itemNo > -1) {
					// Stores the list position i rather than itemNo, because itemSell deletes by
					// position.
					_sellId = i;
					_action = ACTION_ITEM_SELL;
					s.playSound(0);
					return true;
				}
				return false;
			}

			no++;
			i++;
		}
		return false;
	}

	/**
	 * Weapons are not filtered, so slot k on page p is weapon index p * 14 + k; page 1 slot 3 is
	 * index 17. The search stops at the list end, and a hit on an entry below 0 returns false.
	 */
	private boolean touchWeaponResycle(PlayerData c, SoundData s) {
		int x = _touchX;
		int y = _touchY;
		int offX = (OFF_ITEM_X[0] * _gsize / 2);
		int offY = (OFF_ITEM_Y[0] * _gsize / 2);
		int w = (ITEM_WIDTH * _gsize / 2);
		int h = (ITEM_HEIGHT * _gsize / 2);

		int listNo = _pageNo * ITEM_LIST_MAX;

		int listCount = c.getWeaponCount();

		for (int i = 0; i < ITEM_LIST_MAX; i++) {
			if (listNo >= listCount) {
				break;
			}

			int tmpX = (OFF_ITEM_X[i] * _gsize / 2);
			int tmpY = (OFF_ITEM_Y[i] * _gsize / 2);

			if (x >= tmpX && x <= (tmpX + w) && y >= tmpY && y <= (tmpY + h)) {
				if (c.getWeapon(listNo) > -1) {
					_sellId = listNo;
					_action = ACTION_WEAPON_SELL;
					s.playSound(0);
					return true;
				}
				break;
			}

			listNo++;
		}

		return false;
	}

	/**
	 * Tabs are 21x15 layout units at x 2, 24 and 46, y 24. A hit changes only _tabNo and leaves
	 * _pageNo as it was.
	 */
	private boolean touchTabButton(SoundData s) {
		boolean tap = false;
		int x = _touchX;
		int y = _touchY;
		int w = (ITEM_TAB_WIDTH * _gsize / 2);
		int h = (ITEM_TAB_HEIGHT * _gsize / 2);
		for (int i = 0; i < TAB_COUNT; i++) {
			int offX = (OFF_ITEM_TAB_X + (SPAN_ITEM_TAB_X * i)) * _gsize / 2;
			int offY = (OFF_ITEM_TAB_Y * _gsize / 2);

			if (x >= offX && x <= (offX + w) && y >= offY && y <= (offY + h)) {
				s.playSound(0);
				_tabNo = i;
				tap = true;
				break;
			}
		}
		return tap;
	}

	/**
	 * Buttons at layout x 80 and 100, y 24. Button i sets _pageNo to i, so only pages 0 and 1 can
	 * be chosen here.
	 */
	private boolean touchPageButton(SoundData s) {
		boolean tap = false;

		int x = _touchX;
		int y = _touchY;
		int w = (PAGE_BUTTON_WIDTH * _gsize / 2);
		int h = (PAGE_BUTTON_HEIGHT * _gsize / 2);
		for (int i = 0; i < PAGE_COUNT; i++) {
			int offX = (OFF_PAGE_BUTTON_X + (SPAN_PAGE_BUTTON_X * i)) * _gsize / 2;
			int offY = (OFF_PAGE_BUTTON_Y * _gsize / 2);

			if (x >= offX && x <= (offX + w) && y >= offY && y <= (offY + h)) {
				s.playSound(0);
				_pageNo = i;
				tap = true;
				break;
			}
		}

		return tap;
	}

	/**
	 * OK sells and returns to the slide-in wait so the list re-enters. If the sale fails, the
	 * confirmation stays up. No returns without selling, and a miss (-1) changes nothing.
	 */
	private boolean touchItemSell(PlayerData c, TownData t, SoundData s) {
		int cmd = 0;

		cmd = touchCmdButton();

		if (cmd == CMD_OK) {
			if (itemSell(c, t)) {
				_action = ACTION_ITEM_SELECT_WAIT;
				s.playSound(2);
				return true;
			}
		} else if (cmd == CMD_NG) {
			_action = ACTION_ITEM_SELECT_WAIT;
			s.playSound(0);
			return true;
		}

		return false;
	}

	private boolean touchWeaponSell(PlayerData c, TownData t, SoundData s) {
		int cmd = 0;

		cmd = touchCmdButton();

		if (cmd == CMD_OK) {
			if (weaponSell(c, t)) {
				_action = ACTION_ITEM_SELECT_WAIT;
				s.playSound(2);
				return true;
			}
		} else if (cmd == CMD_NG) {
			_action = ACTION_ITEM_SELECT_WAIT;
			s.playSound(0);
			return true;
		}

		return false;
	}

	// Advances the slide-in animation; true once it has finished
	private boolean updateFrame() {
		boolean flg = false;

		// Offset shrinks as frames pass: (40 * (12 - f + 1)) / _gsize / 2. With _gsize 2, f = 0
		// gives 130 and f = 11 gives 20.
		if (_initFrame < WAIT_FRAME) {
			int cnt = (WAIT_FRAME - _initFrame) + 1;
			_moveX = ((MOVE_MARGIN * cnt) / _gsize) / 2;
			_initFrame++;
		} else {
			flg = true;
		}
		return flg;
	}

	/**
	 * Example: WEAPON_PRICE 100 pays 50, or 60 from level 5. The rule matches drawWeaponList and
	 * drawWeaponSell, so the shown price is the paid one. Gold is added only when deleteWeapon
	 * reports success.
	 */
	private boolean weaponSell(PlayerData p, TownData m) {
		int cnt = p.getWeaponCount();
		int no = p.getWeapon(_sellId);
		int price = ItemData.WEAPON_PRICE[no] / 2;

		if (m.getLevel(8) >= 5) {
			price += (ItemData.WEAPON_PRICE[no] / 10);
		}

		if (_sellId < cnt) {
			if (p.deleteWeapon(_sellId)) {
				p.setWeaponList();
				p.addGold(price);
				return true;
			}
		}
		return false;
	}

	/**
	 * Each term is divided separately: a material priced 35 pays 17 below level 5 and 17 + 3 = 20
	 * from level 5. This must stay in step with drawItem and drawItemSell.
	 */
	private boolean itemSell(PlayerData p, TownData m) {
		int cnt = p.getItemCount();
		int no = p.getItem(_sellId);
		int price = ItemData.ITEM_PRICE[no] / 2;
		int dLv = m.getLevel(8);

		int type = ItemData.ITEM_DATA_TYPE[no];

		if ((type != TAB_TYPE_MATERIAL && dLv >= 3) || (type == TAB_TYPE_MATERIAL && dLv >= 5)) {
			price += ItemData.ITEM_PRICE[no] / 10;
		}

		if (_sellId < cnt) {
			if (p.deleteItem(_sellId)) {
				p.addGold(price);
				return true;
			}
		}
		return false;
	}

	/**
	 * Clears, draws the background image and header, then the content for the state between lock
	 * and unlock. ACTION_START and the sell-free states draw only the background and header.
	 */
	public void draw(Graphics g, int w, int h, QuestData q, UnitData u, PlayerData p, ImageData i, TownData m) {
		int resycleLevel = m.getLevel(8);

		g.lock();
		g.setColor(MainView.BG_COLOR);
		g.fillRect(0, 0, w, h);
		g.drawBitmapDst(i.getImageBg(1), 0, 0);
		MainView.defaultHeader(g, p, i, w, h, MainView.SUB_BG_COLOR, 4);

		if (_action == ACTION_ITEM_SELECT_WAIT) {
			drawItem(g, p, resycleLevel, i);
		} else if (_action == ACTION_ITEM_SELECT) {
			drawItem(g, p, resycleLevel, i);
		} else if (_action == ACTION_ITEM_SELL) {
			drawItemSell(g, p, resycleLevel);
		} else if (_action == ACTION_WEAPON_SELL) {
			drawWeaponSell(g, p, resycleLevel);
		}

		g.unlock();
	}

	/**
	 * Draws tabs and page buttons, then up to 14 entries of the selected tab. It skips earlier
	 * pages with the same negative counter as touchItemResycle, and unlike that walk it also
	 * requires itemNo > -1.
	 */
	private void drawItem(Graphics g, PlayerData p, int resycleLevel, ImageData i) {
		int cnt = p.getItemCount();

		for (int j = 0; j < TAB_COUNT; j++) {
			g.drawRoundRect2(OFF_ITEM_TAB_X + (SPAN_ITEM_TAB_X * j), OFF_ITEM_TAB_Y, OFF_ITEM_TAB_X + (SPAN_ITEM_TAB_X
					* j) + ITEM_TAB_WIDTH, OFF_ITEM_TAB_Y + ITEM_TAB_HEIGHT, ITEM_TAB_R, ITEM_TAB_R, 2,
					MainView.WINDOW_STYLE_B01_COLOR, MainView.WINDOW_STYLE_B02_COLOR);
			g.setColor(MainView.TEXT_COLOR);
			g.drawString("" + TAB_NAME[j], (OFF_ITEM_TAB_NAME_X + (SPAN_ITEM_TAB_X * j)), (OFF_ITEM_TAB_NAME_Y));
		}

		for (int j = 0; j < PAGE_COUNT; j++) {
			g.drawRoundRect2(OFF_PAGE_BUTTON_X + (SPAN_PAGE_BUTTON_X * j), OFF_PAGE_BUTTON_Y, OFF_PAGE_BUTTON_X
					+ (SPAN_PAGE_BUTTON_X * j) + PAGE_BUTTON_WIDTH, OFF_PAGE_BUTTON_Y + PAGE_BUTTON_HEIGHT,
					PAGE_BUTTON_R, PAGE_BUTTON_R, 2, MainView.WINDOW_STYLE_B01_COLOR, MainView.WINDOW_STYLE_B02_COLOR);
			g.setColor(MainView.TEXT_COLOR);
			g.drawString("" + PAGE_BUTTON_NAME[j], (OFF_PAGE_BUTTON_NAME_X + (SPAN_PAGE_BUTTON_X * j)),
					(OFF_PAGE_BUTTON_NAME_Y));
		}

		int no = 0;

		no = _pageNo * ITEM_LIST_MAX * -1;
		int type = TAB_TYPE[_tabNo];

		g.setColor(MainView.TEXT_COLOR);

		if (type == TAB_TYPE_ITEM || type == TAB_TYPE_MATERIAL) {
			// Printed only as the maximum beside the held count (10 for items, 99 for materials);
			// nothing here enforces it.
			int itemStockMax = 10;

			if (type == TAB_TYPE_MATERIAL) {
				itemStockMax = 99;
			}
			for (int j = 0; j < cnt;) {
				if (no >= ITEM_LIST_MAX)
					break;
				int itemNo = p.getItem(j);
				int itemType = ItemData.ITEM_DATA_TYPE[itemNo];
				int stockNum = p.getItemStockCount(j);

				// 前のページのアイテムは飛ばす
				if (itemNo > -1 && itemType == type && no < 0) {
					no++;
				} else if (itemNo > -1 && itemType == type) {
					g.drawRoundRect2(OFF_ITEM_X[no], OFF_ITEM_Y[no], OFF_ITEM_X[no] + ITEM_WIDTH, OFF_ITEM_Y[no]
							+ ITEM_HEIGHT, ITEM_R, ITEM_R, 2, MainView.WINDOW_STYLE_A01_COLOR,
							MainView.WINDOW_STYLE_A02_COLOR);
					// Materials are coloured by their family
					g.setColor(getMaterialColor(itemNo));
					g.setFontSize(4);
					g.drawString("" + ItemData.ITEM_NAME[itemNo], SHOP_LIST_X[no], SHOP_LIST_Y[no]);
					g.setColor(MainView.TEXT_STYLE_A02_COLOR);
					g.setFontSize(3);
					g.drawString("売却.", SHOP_LIST_X[no], SHOP_LIST_Y[no] + SHOP_LIST_SPAN_Y);
					g.drawString("所持.", SHOP_LIST_X[no] + SHOP_LIST_SPAN_X, SHOP_LIST_Y[no] + SHOP_LIST_SPAN_Y);
					g.drawString("/" + itemStockMax + "個", SHOP_LIST_X[no] + SHOP_LIST_SPAN_X
							+ SHOP_LIST_STOCK2_SPAN_X, SHOP_LIST_Y[no] + SHOP_LIST_SPAN_Y);

					itemType = ItemData.ITEM_DATA_TYPE[itemNo];
					// Same price rule as itemSell, recomputed per entry from the list price.
					int price = ItemData.ITEM_PRICE[itemNo] / 2;
					if ((itemType != TAB_TYPE_MATERIAL && resycleLevel >= 3)
							|| (itemType == TAB_TYPE_MATERIAL && resycleLevel >= 5)) {
						price += ItemData.ITEM_PRICE[itemNo] / 10;
					}

					g.setColor(MainView.SHOP_SELL_COLOR);
					g.drawString(price + "G", SHOP_LIST_X[no] + SHOP_LIST_SELL1_SPAN_X, SHOP_LIST_Y[no]
							+ SHOP_LIST_SPAN_Y);
					g.setColor(MainView.SHOP_STOCK_COLOR);
					g.setFontSize(4);

					g.drawString("" + stockNum, SHOP_LIST_X[no] + SHOP_LIST_SPAN_X + SHOP_LIST_STOCK1_SPAN_X,
							SHOP_LIST_Y[no] + SHOP_LIST_SPAN_Y);

					no++;
				}
				j++;
			}
		} else if (type == TAB_TYPE_WEAPON) {
			drawWeaponList(g, p, resycleLevel, i);
		}
	}

	/**
	 * Maps item numbers 30 to 41 in pairs onto six colours: 33 gives index 3, the demon colour,
	 * and 40 gives index 10, the virtual colour. Any other number keeps the default text colour.
	 */
	private int getMaterialColor(int itemNo) {
		int c = MainView.TEXT_STYLE_A02_COLOR;
		int[] color = { MainView.UB_BEAST_COLOR, MainView.UB_BEAST_COLOR, MainView.UB_DEMON_COLOR,
				MainView.UB_DEMON_COLOR, MainView.UB_DRAGON_COLOR, MainView.UB_DRAGON_COLOR, MainView.UB_TREE_COLOR,
				MainView.UB_TREE_COLOR, MainView.UB_EREMENT_COLOR, MainView.UB_EREMENT_COLOR,
				MainView.UB_VIRTUAL_COLOR, MainView.UB_VIRTUAL_COLOR };
		int N = 30;
		// Item numbers 30 to 41 are materials
		if (itemNo >= N && itemNo <= N + 11) {
			c = color[itemNo - N];
		}
		return c;
	}

	/**
	 * k advances even for an entry below 0, leaving that slot blank, which keeps the one-to-one
	 * slot mapping used by touchWeaponResycle. The weapon icon is drawn 37 units right of the name
	 * origin and 2 above it.
	 */
	private void drawWeaponList(Graphics g, PlayerData p, int resycleLevel, ImageData i) {
		int listCount = p.getWeaponCount();

		int listNo = _pageNo * WEAPON_LIST_MAX;

		int k = 0;
		g.setColor(MainView.TEXT_COLOR);

		for (int j = listNo; j < listCount;) {
			if (k >= WEAPON_LIST_MAX)
				break;
			int itemNo = p.getWeapon(j);

			if (itemNo > -1) {

				int price = ItemData.WEAPON_PRICE[itemNo] / 2;

				if (resycleLevel >= 5) {
					price += ItemData.WEAPON_PRICE[itemNo] / 10;
				}

				g.drawRoundRect2(OFF_ITEM_X[k], OFF_ITEM_Y[k], OFF_ITEM_X[k] + ITEM_WIDTH, OFF_ITEM_Y[k]
						+ ITEM_HEIGHT, ITEM_R, ITEM_R, 2, MainView.WINDOW_STYLE_A01_COLOR,
						MainView.WINDOW_STYLE_A02_COLOR);
				g.setColor(MainView.TEXT_STYLE_A02_COLOR);
				g.setFontSize(4);
				g.drawString("" + ItemData.WEAPON_NAME[itemNo], SHOP_LIST_X[k], SHOP_LIST_Y[k]);
				g.setColor(MainView.TEXT_STYLE_A02_COLOR);
				g.setFontSize(3);
				g.drawString("売却.", SHOP_LIST_X[k], SHOP_LIST_Y[k] + SHOP_LIST_SPAN_Y);

				g.setColor(MainView.SHOP_SELL_COLOR);
				g.drawString(price + "G", SHOP_LIST_X[k] + SHOP_LIST_SELL1_SPAN_X, SHOP_LIST_Y[k] + SHOP_LIST_SPAN_Y);

				int iconNo = i.getWeaponImageNo(itemNo);

				g.drawBitmapMini(i.getImageWeaponIcon(iconNo), SHOP_LIST_X[k] + SHOP_LIST_SPAN_X
						+ SHOP_LIST_STOCK1_SPAN_X, SHOP_LIST_Y[k] - 2);
			}
			j++;
			k++;
		}
	}

	/**
	 * Confirmation window of 116x116 at (2, 24) showing the title, an underline, the item name
	 * message, the price and the two buttons. The price uses the same rule as itemSell, so it
	 * matches what a sale pays.
	 */
	private void drawItemSell(Graphics g, PlayerData c, int sLv) {
		int cnt = 0;

		int pay = 0;

		g.drawRoundRect2(OFF_INFO_X, OFF_INFO_Y, (OFF_INFO_X + INFO_WIDTH), (OFF_INFO_Y + INFO_HEIGHT), INFO_R, INFO_R,
				2, MainView.WINDOW_STYLE_A01_COLOR, MainView.WINDOW_STYLE_A02_COLOR);

		int no = c.getItem(_sellId);
		int price = ItemData.ITEM_PRICE[no] / 2;

		int type = ItemData.ITEM_DATA_TYPE[no];

		if ((type != TAB_TYPE_MATERIAL && sLv >= 3) || (type == TAB_TYPE_MATERIAL && sLv >= 5)) {
			price += ItemData.ITEM_PRICE[no] / 10;
		}

		g.setFontSize(5);
		g.setColor(MainView.TEXT_STYLE_A02_COLOR);
		g.drawString("アイテム売却", OFF_INFO_MSG_X, OFF_INFO_LABEL_Y);
		g.drawRect(OFF_INFO_MSG_X, (OFF_INFO_LABEL_Y + 2), (OFF_INFO_X + 111), (OFF_INFO_LABEL_Y + 3));
		g.setFontSize(4);
		String msg = ItemData.ITEM_NAME[no] + "を売却します";

		g.drawString(msg, OFF_INFO_MSG_X, OFF_INFO_MSG_Y);
		g.drawString("売却：" + price + "G", OFF_INFO_DATA1_X, OFF_INFO_DATA1_Y);

		for (int i = 0; i < CMD_MAX; i++) {
			int tmpX = OFF_CMD_X + (SPAN_CMD_X * i);
			int tmpY = OFF_CMD_Y;
			int iconColor = MainView.BTEXT_STYLE_A02_COLOR;

			if (pay > 1 && i == CMD_OK) {
				iconColor = MainView.TEXT_DISABLE_COLOR;
			}

			g.drawRoundRect2(tmpX, tmpY, (tmpX + CMD_WIDTH), (tmpY + CMD_HEIGHT), CMD_R, CMD_R, 2,
					MainView.BUTTON_STYLE_A01_COLOR, MainView.BUTTON_STYLE_A02_COLOR);
			g.setColor(iconColor);
			g.drawString("" + CMD_CONFIRM_NAME[cnt], (OFF_CMD_NAME_X + (SPAN_CMD_X * i)), (OFF_CMD_NAME_Y));
			cnt++;
		}
	}

	/**
	 * Weapon version of the confirmation window. Its price uses only the level 5 threshold,
	 * matching weaponSell.
	 */
	private void drawWeaponSell(Graphics g, PlayerData c, int sLv) {
		int cnt = 0;

		int pay = 0;

		g.drawRoundRect2(OFF_INFO_X, OFF_INFO_Y, (OFF_INFO_X + INFO_WIDTH), (OFF_INFO_Y + INFO_HEIGHT), INFO_R, INFO_R,
				2, MainView.WINDOW_STYLE_A01_COLOR, MainView.WINDOW_STYLE_A02_COLOR);

		int no = c.getWeapon(_sellId);
		int price = ItemData.WEAPON_PRICE[no] / 2;

		if (sLv >= 5) {
			price += ItemData.WEAPON_PRICE[no] / 10;
		}

		g.setFontSize(5);
		g.setColor(MainView.TEXT_STYLE_A02_COLOR);
		g.drawString("装備売却", OFF_INFO_MSG_X, OFF_INFO_LABEL_Y);
		g.drawRect(OFF_INFO_MSG_X, (OFF_INFO_LABEL_Y + 2), (OFF_INFO_X + 111), (OFF_INFO_LABEL_Y + 3));
		g.setFontSize(4);
		String msg = ItemData.WEAPON_NAME[no] + "を売却します";
		g.drawString(msg, OFF_INFO_MSG_X, OFF_INFO_MSG_Y);
		g.drawString("売却：" + price + "G", OFF_INFO_DATA1_X, OFF_INFO_DATA1_Y);

		for (int i = 0; i < CMD_MAX; i++) {
			int tmpX = OFF_CMD_X + (SPAN_CMD_X * i);
			int tmpY = OFF_CMD_Y;
			int iconColor = MainView.BTEXT_STYLE_A02_COLOR;

			if (pay > 1 && i == CMD_OK) {
				iconColor = MainView.TEXT_DISABLE_COLOR;
			}

			g.drawRoundRect2(tmpX, tmpY, (tmpX + CMD_WIDTH), (tmpY + CMD_HEIGHT), CMD_R, CMD_R, 2,
					MainView.BUTTON_STYLE_A01_COLOR, MainView.BUTTON_STYLE_A02_COLOR);
			g.setColor(iconColor);
			g.drawString("" + CMD_CONFIRM_NAME[cnt], (OFF_CMD_NAME_X + (SPAN_CMD_X * i)), (OFF_CMD_NAME_Y));
			cnt++;
		}
	}

	/**
	 * Draws two frames at the OK button position, the second one unit smaller in width and height.
	 */
	private void drawWindow(Graphics g) {
		g.drawRect2(OFF_CMD_X, OFF_CMD_Y, (OFF_CMD_X + CMD_WIDTH), (OFF_CMD_Y + CMD_HEIGHT), 3,
				MainView.WINDOW_STYLE_E03_COLOR, MainView.WINDOW_STYLE_E04_COLOR);

		g.drawRect2(OFF_CMD_X, OFF_CMD_Y, (OFF_CMD_X + CMD_WIDTH) - 1, (OFF_CMD_Y + CMD_HEIGHT) - 1, 3,
				MainView.WINDOW_STYLE_E01_COLOR, MainView.WINDOW_STYLE_E02_COLOR);
	}
}
