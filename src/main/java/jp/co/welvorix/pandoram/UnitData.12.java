package jp.co.welvorix.pandoram;
import android.graphics.Bitmap;

//--------------------------------------------------------------------------------------------------------------------- 
// @UnitData
// -------------------------------------------------------------------------------------------------------------------- 
// [ユニットデータ／出場メンバーデータ）
//--------------------------------------------------------------------------------------------------------------------- 
public class UnitData {

    private Bitmap[]        _bmpUnitInfo   = new Bitmap[9];
    private Bitmap[]        _bmpUnitList   = new Bitmap[10];
    private Bitmap[]        _bmpNumber     = new Bitmap[10];
    private Bitmap[]        _bmpNumberHp   = new Bitmap[10];
    private Bitmap[]        _bmpNumberMp   = new Bitmap[10];
    private UnitInfo[]      _unitInfo      = new UnitInfo[9]; // ユニットデータ
    private UnitInfo[]      _unitList      = new UnitInfo[10]; // ユニットリスト
    private int             _charCount     = 0; // 総ユニット数
    private int             _unitListCount = 0; // 総ユニットリスト数

    private static final int[] _numberDefX; // 数字表示オフセット

    /************************************************************************
     * 装備変更時ユニット別ステータス表示
     ************************************************************************/
    public void drawWeaponUnit(Graphics g, int weaponNo, int moveX, int moveY) {
        int empCount = 0;
        int listNo; // ユニットリストＮＯ

        int wepaonType = ItemData.WEAPON_TYPE[weaponNo];
        int weaponS = ItemData.WEAPON_TYPE_S[wepaonType];
        int equipType = ItemData.WEAPON_TYPE_EQUIP[wepaonType];

        listNo = 0;
        // １列目（出場ユニットのみ表示）
        for (int i = 0; i < empCount + _charCount; i++) {
            int x = TownView.OFF_ST_X[listNo] + moveX;
            int y = TownView.OFF_ST_Y[listNo] + moveY;

            int unitType = _unitInfo[i].getUnitType();
            int unitS = UnitInfo.UNIT_SEX[unitType];
            // 女性武器は男性装備出来ない、男性武器は女性装備出来ない
            if (unitS != weaponS && weaponS != 0 && unitS != 0) {
                g.setFontSize(4);
                g.drawRoundRect2(x, y, x + 54, y + 28, 1.0f, 1.0f, 2, MainView.BUTTON_STYLE_A01_COLOR, MainView.BUTTON_STYLE_A02_COLOR);
                g.setColor(MainView.TEXT_DISABLE_COLOR);
                g.drawString("" + _unitInfo[i].getName(), x + 2, y + 5);
                g.drawString("装備不可", TownView.UNIT_LIST_X[0] + x, TownView.UNIT_LIST_Y[0] + y);
            } else {
                g.drawRoundRect2(x, y, x + 54, y + 28, 1.0f, 1.0f, 2, MainView.WINDOW_STYLE_A01_COLOR, MainView.WINDOW_STYLE_A02_COLOR); // 　ユニット
                g.setColor(MainView.TEXT_STYLE_A02_COLOR);
                g.setFontSize(4);
                g.drawString("" + _unitInfo[i].getName(), x + 2, y + 5);
                // ＨＰ
                drawWeaponBuf(g, x, y, equipType, i, weaponNo, 2);
                // ＭＰ
                drawWeaponBuf(g, x, y, equipType, i, weaponNo, 3);
                // 攻撃力
                drawWeaponBuf(g, x, y, equipType, i, weaponNo, 4);
                // 防御力
                drawWeaponBuf(g, x, y, equipType, i, weaponNo, 6);
                // 魔法力
                drawWeaponBuf(g, x, y, equipType, i, weaponNo, 5);
                // 命中力
                drawWeaponBuf(g, x, y, equipType, i, weaponNo, 7);
                // 精神力
                drawWeaponBuf(g, x, y, equipType, i, weaponNo, 8);
                // 回避力
                drawWeaponBuf(g, x, y, equipType, i, weaponNo, 9);
            }
            listNo++;
        }
    }

    /************************************************************************
     * 武器ステータス表示／ステータスチェック
     ************************************************************************/
    private void drawWeaponBuf(Graphics g, int x, int y, int equipType, int untiNo, int weaponNo, int statusType) {
        // Reads the weapon this unit has equipped in the same slot the new weapon would go into,
        // so its bonus can be taken out of the preview.
        int oldWeaponNo = _unitInfo[untiNo].getWeaponData(equipType); // 装備武器ＮＯ			
        int oldBuf = getWeaponBuf(oldWeaponNo, statusType); // 装備武器
        int newBuf = getWeaponBuf(weaponNo, statusType); // 変更武器

        int stauts = getStatus(untiNo, statusType);
        // Preview value = current total, minus the bonus of the equipped item, plus the bonus of
        // the candidate item. Example: total 30 with an equipped +5 and a candidate +8 gives 30 -
        // 5 + 8 = 33.
        int newStatus = stauts - oldBuf + newBuf;

        // ステータス表示		
        g.setFontSize(3);
        g.setColor(MainView.TEXT_STYLE_A02_COLOR);
        g.drawString(UnitInfo.WEAPON_STATUS_NAME[statusType] + "." + stauts, TownView.UNIT_LIST_X[statusType] + x, TownView.UNIT_LIST_Y[statusType] + y);

        // When the new value equals the current one, only the current value is drawn, with no
        // arrow and no second number.
        if (stauts < newStatus) {
            // 矢印
            g.drawString("→", TownView.UNIT_LIST_X[statusType] + x + 12, TownView.UNIT_LIST_Y[statusType] + y);
            g.setColor(MainView.STATUS_UP_COLOR);
            g.drawString("" + newStatus, TownView.UNIT_LIST_X[statusType] + x + 16, TownView.UNIT_LIST_Y[statusType] + y);
        } else if (stauts > newStatus) {
            // 矢印
            g.drawString("→", TownView.UNIT_LIST_X[statusType] + x + 12, TownView.UNIT_LIST_Y[statusType] + y);
            g.setColor(MainView.STATUS_DOWN_COLOR);
            g.drawString("" + newStatus, TownView.UNIT_LIST_X[statusType] + x + 16, TownView.UNIT_LIST_Y[statusType] + y);
        }
    }

    /**
     * Maps a status code to the unit's value including its equipment bonus. Codes 0 and 1 return
     * the raw current HP and MP. Any code not handled here returns 0.
     */
    private int getStatus(int unitNo, int statusType) {
        int stauts = 0;
        if (statusType == 0) {
            stauts = _unitInfo[unitNo].getHP();
        } else if (statusType == 1) {
            stauts = _unitInfo[unitNo].getMP();
        } else if (statusType == 2) {
            // 武器バッファーを含むＨＰ最大値
            stauts = _unitInfo[unitNo].getHPMaxInWeaponBuf();
        } else if (statusType == 3) {
            stauts = _unitInfo[unitNo].getMPMaxInWeaponBuf();
        } else if (statusType == 4) {
            stauts = _unitInfo[unitNo].getStStr() + _unitInfo[unitNo].getWeaponBuf(4);
        } else if (statusType == 6) {
            stauts = _unitInfo[unitNo].getStDef() + _unitInfo[unitNo].getWeaponBuf(6);
        } else if (statusType == 5) {
            stauts = _unitInfo[unitNo].getStInt() + _unitInfo[unitNo].getWeaponBuf(5);
        } else if (statusType == 7) {
            stauts = _unitInfo[unitNo].getStDex() + _unitInfo[unitNo].getWeaponBuf(7);
        } else if (statusType == 8) {
            stauts = _unitInfo[unitNo].getStMnd() + _unitInfo[unitNo].getWeaponBuf(8);
        } else if (statusType == 9) {
            stauts = _unitInfo[unitNo].getStAgi() + _unitInfo[unitNo].getWeaponBuf(9);
        }
        return stauts;
    }

    /**
     * Returns the bonus an item gives to one status. It checks the item's three status slots in
     * order, so when two slots name the same status, only the first one counts. It returns 0 when
     * no slot matches.
     */
    private int getWeaponBuf(int weaponNo, int statusType) {
        int weaponStatus = 0;
        int weaponStatusType = ItemData.WEAPON_STATUS_TYPE1[weaponNo];
        if (statusType == weaponStatusType) {
            weaponStatus = ItemData.WEAPON_STATUS1[weaponNo];
        } else {
            weaponStatusType = ItemData.WEAPON_STATUS_TYPE2[weaponNo];
            if (statusType == weaponStatusType) {
                weaponStatus = ItemData.WEAPON_STATUS2[weaponNo];
            } else {
                weaponStatusType = ItemData.WEAPON_STATUS_TYPE3[weaponNo];
                if (statusType == weaponStatusType)
                    weaponStatus = ItemData.WEAPON_STATUS3[weaponNo];
            }
        }

        return weaponStatus;
    }

    /************************************************************************
     * 出場キャラ表示＆武器情報表示
     ************************************************************************/
    public void drawWeaponData(Graphics g, int unitNo, int equipType, ImageData imageData) {
        g.setColor(MainView.TEXT_STYLE_A02_COLOR);
        // Only participating slots below _charCount are drawn. Indexes past the filled part of
        // _unitInfo are skipped instead of reading a null entry.
        if (unitNo < _charCount + 0) {
            // ユニット情報
            int unitType = _unitInfo[unitNo].getUnitType();
            int unitTypeS = UnitInfo.UNIT_SEX[unitType];
            int weaponNo = _unitInfo[unitNo].getWeaponData(equipType);
            int iconType = imageData.getWeaponImageNo(weaponNo);
            g.drawBitmap(_bmpUnitInfo[unitNo], 3, 43);
            g.drawString(_unitInfo[unitNo].getName() + "[" + UnitInfo.US_NAME[unitTypeS] + "]の"
                    + MemberView.EQUIP_TAB_NAME[equipType] + "を変更します", 27, 58);
            g.drawString("" + _unitInfo[unitNo].getWeaponName(equipType), 27, 64);
            g.drawString("" + getWeaponDataInfo(_unitInfo[unitNo].getWeaponData(equipType)), 27, 70);
            g.drawBitmapHalf(imageData.getImageWeaponIcon(iconType), 90, 54);
        }
    }

    // 武器情報取得
    public String getWeaponDataInfo(int itemNo) {
        String str = "";
        int weaponKind; // 武器／防具／他 ＫＩＮＤ
        int statusType;
        int status;
        String statusName;

        weaponKind = ItemData.WEAPON_KIND[itemNo];

        if (weaponKind == 0) {
            statusType = ItemData.WEAPON_STATUS_TYPE1[itemNo];
            status = ItemData.WEAPON_STATUS1[itemNo];
            statusName = UnitInfo.STATUS_NAME[statusType];
            str += statusName + "+" + status + "　";

            statusType = ItemData.WEAPON_STATUS_TYPE2[itemNo];
            status = ItemData.WEAPON_STATUS2[itemNo];
            statusName = UnitInfo.STATUS_NAME[statusType];
            str += statusName + "+" + status + "　";

            statusType = ItemData.WEAPON_STATUS_TYPE3[itemNo];
            status = ItemData.WEAPON_STATUS3[itemNo];
            statusName = UnitInfo.STATUS_NAME[statusType];
            str += statusName + "+" + status + "　";
        } else if (weaponKind == 1) {
            statusType = ItemData.WEAPON_STATUS_TYPE1[itemNo];
            status = ItemData.WEAPON_STATUS1[itemNo];
            statusName = UnitInfo.STATUS_NAME[statusType];
            str += statusName + "+" + status + "　";
        } else if (weaponKind == 2) {
            // ジュエルの場合
            statusName = ItemData.JUEL_INFO[itemNo - 115];
            str += statusName;
        }
        return str;
    }

    /************************************************************************
     * キャラ情報表示
     ************************************************************************/
    public void drawUnitListInfo(Graphics g, int i, ImageData imageData) {
        // Only filled entries of the reserve list are drawn, because entries at _unitListCount and
        // beyond are null after setMember shifts the list down.
        if (i < _unitListCount + 0) {
            int unitType = _unitList[i].getUnitType();
            // 武器アイテムＮＯ
            int wdWeaponNo, wdWeaponImageType, wdArmImageType;

            wdWeaponNo = _unitList[i].getWeaponData(0);
            wdWeaponImageType = imageData.getWeaponImageNo(wdWeaponNo);
            wdWeaponNo = _unitList[i].getWeaponData(1);
            wdArmImageType = imageData.getWeaponImageNo(wdWeaponNo);

            g.setColor(MainView.TEXT_STYLE_A02_COLOR);
            // ユニット情報
            g.setFontSize(5);
            g.drawString("" + UnitInfo.UNIT_NAME[unitType], 6, 40);

            int unitBorn = UnitInfo.UNIT_BORN[unitType]; // ＠出身
            int unitSex = UnitInfo.UNIT_SEX[unitType]; // 性別
            String unitBornStr = UnitInfo.US_NAME[unitSex] + "／" + UnitInfo.BORN_NAME[unitBorn]; // 出身

            g.setFontSize(4);
            g.drawString("" + unitBornStr, 52, 40);

            g.setFontSize(3);
            // The label is placed after the origin/sex text, at about 4 pixels per character.
            // Example: a 5-character string puts it at x = 52 + 20 = 72.
            g.drawString("タイプ", 52 + unitBornStr.length() * 4, 40);

            g.setFontSize(4);
            g.drawString("レベル", 6, 46);

            g.setColor(MainView.LV_COLOR);
            g.drawString("" + _unitList[i].getLevel(), 19, 46);

            g.setColor(MainView.TEXT_STYLE_A02_COLOR);
            g.setFontSize(4);
            g.drawString("EXP.", 52, 46);
            g.setFontSize(3);
            // EXP_TABLE is indexed by the current level, so it needs an entry for every level a
            // unit can reach.
            g.drawString(_unitList[i].getExp() + "/" + PlayerData.EXP_TABLE[_unitList[i].getLevel()], 62, 46);

            g.setFontSize(4);
            g.drawString("" + UnitInfo.JOB_NAME[unitType], 6, 52);
            g.drawString("" + UnitInfo.JOB_NAME_ENG[unitType], 52, 52);

            g.drawBitmap(_bmpUnitList[i], 90, 24);

            // 武器情報
            g.setFontSize(4);
            g.setColor(MainView.WINDOW_STYLE_A03_COLOR);

            g.fillRect(MemberView.OFF_INFO_WEAPON_X[0] - 1, MemberView.OFF_INFO_WEAPON_Y[0] - 4, 108, 5);
            g.fillRect(MemberView.OFF_INFO_WEAPON_X[1] - 1, MemberView.OFF_INFO_WEAPON_Y[1] - 4, 108, 5);
            g.drawBitmapMini(imageData.getImageWeaponIcon(wdWeaponImageType), MemberView.OFF_INFO_WEAPON_X[0] + 40, MemberView.OFF_INFO_WEAPON_Y[0] - 8 + 2);
            g.drawBitmapMini(imageData.getImageWeaponIcon(wdArmImageType), MemberView.OFF_INFO_WEAPON_X[1] + 40, MemberView.OFF_INFO_WEAPON_Y[1] - 8 + 2);
            g.drawBitmapMini(imageData.getImageWeaponIcon(4), MemberView.OFF_INFO_WEAPON_X[2] + 40, MemberView.OFF_INFO_WEAPON_Y[2] - 8 + 2);
            g.drawBitmapMini(imageData.getImageWeaponIcon(5), MemberView.OFF_INFO_WEAPON_X[3] + 40, MemberView.OFF_INFO_WEAPON_Y[3] - 8 + 2);

            g.setFontSize(4);
            g.setColor(MainView.TEXT_STYLE_A03_COLOR);
            g.drawString("武器:" + _unitList[i].getWeaponName(0), MemberView.OFF_INFO_WEAPON_X[0], MemberView.OFF_INFO_WEAPON_Y[0]);
            g.drawString("防具:" + _unitList[i].getWeaponName(1), MemberView.OFF_INFO_WEAPON_X[1], MemberView.OFF_INFO_WEAPON_Y[1]);
            g.drawString("指輪:" + _unitList[i].getWeaponName(2), MemberView.OFF_INFO_WEAPON_X[2], MemberView.OFF_INFO_WEAPON_Y[2]);
            g.drawString("護符:" + _unitList[i].getWeaponName(3), MemberView.OFF_INFO_WEAPON_X[3], MemberView.OFF_INFO_WEAPON_Y[3]);
            // ステータス情報
            g.setColor(MainView.WINDOW_STYLE_A04_COLOR);
            g.drawRoundRect(MemberView.OFF_INFO_STATUS_X[4] - 1, MemberView.OFF_INFO_STATUS_Y[4] - 4, MemberView.OFF_INFO_STATUS_X[4] - 1 + 108, MemberView.OFF_INFO_STATUS_Y[4] - 3 + 5, 1.0f, 1.0f);
            g.drawRoundRect(MemberView.OFF_INFO_STATUS_X[6] - 1, MemberView.OFF_INFO_STATUS_Y[6] - 4, MemberView.OFF_INFO_STATUS_X[6] - 1 + 108, MemberView.OFF_INFO_STATUS_Y[6] - 3 + 5, 1.0f, 1.0f);
            g.drawRoundRect(MemberView.OFF_INFO_STATUS_X[8] - 1, MemberView.OFF_INFO_STATUS_Y[8] - 4, MemberView.OFF_INFO_STATUS_X[8] - 1 + 108, MemberView.OFF_INFO_STATUS_Y[8] - 3 + 5, 1.0f, 1.0f);

            g.setColor(MainView.TEXT_STYLE_A04_COLOR);

            // Maximum HP and MP are shown with the equipment bonus added (codes 2 and 3), while
            // the current HP and MP are shown as they are.
            g.drawString("H P:" + _unitList[i].getHP() + "/" + (_unitList[i].getHPMax() + _unitList[i].getWeaponBuf(2)), MemberView.OFF_INFO_STATUS_X[0], MemberView.OFF_INFO_STATUS_Y[0]);
            g.drawString("M P:" + _unitList[i].getMP() + "/" + (_unitList[i].getMPMax() + _unitList[i].getWeaponBuf(3)), MemberView.OFF_INFO_STATUS_X[1], MemberView.OFF_INFO_STATUS_Y[1]);
            g.drawString("攻撃力:" + (_unitList[i].getStStr() + _unitList[i].getWeaponBuf(4)), MemberView.OFF_INFO_STATUS_X[4], MemberView.OFF_INFO_STATUS_Y[4]);
            g.drawString("防御力:" + (_unitList[i].getStDef() + _unitList[i].getWeaponBuf(6)), MemberView.OFF_INFO_STATUS_X[6], MemberView.OFF_INFO_STATUS_Y[6]);
            g.drawString("魔法力:" + (_unitList[i].getStInt() + _unitList[i].getWeaponBuf(5)), MemberView.OFF_INFO_STATUS_X[5], MemberView.OFF_INFO_STATUS_Y[5]);
            g.drawString("命中力:" + (_unitList[i].getStDex() + _unitList[i].getWeaponBuf(7)), MemberView.OFF_INFO_STATUS_X[7], MemberView.OFF_INFO_STATUS_Y[7]);

            g.drawString("精神力:" + (_unitList[i].getStMnd() + _unitList[i].getWeaponBuf(8)), MemberView.OFF_INFO_STATUS_X[8], MemberView.OFF_INFO_STATUS_Y[8]);
            g.drawString("回避力:" + (_unitList[i].getStAgi() + _unitList[i].getWeaponBuf(9)), MemberView.OFF_INFO_STATUS_X[9], MemberView.OFF_INFO_STATUS_Y[9]);
            // スキルコマンド
            drawUnitListSkillInfo(g, i);
        }
    }

    private void drawUnitListSkillInfo(Graphics g, int unitNo) {
        int rank, useCount, lv, levelGap, levelCount;
        int level = _unitList[unitNo].getLevel();
        int skillCount = _unitList[unitNo].getSkillCount();
        int unitType = _unitList[unitNo].getUnitType();

        g.setColor(MainView.WINDOW_STYLE_D07_COLOR);
        g.fillRect(2, 128, 117, 6);
        g.setColor(MainView.WINDOW_STYLE_D08_COLOR);
        g.fillRect(2, 133, 117, 30);
        g.setColor(MainView.TEXT_COLOR);
        g.drawString("コマンド説明", 3, 132);

        // Starts at 1, so skill slot 0 is never listed. Each row sits 6 pixels below the previous
        // one.
        for (int i = 1; i < skillCount; i++) {
            rank = _unitList[unitNo].getSkillRank(i);
            useCount = _unitList[unitNo].getSkillUseCount(i);
            lv = UnitInfo.UNIT_SKILL_LEVEL[unitType][i];

            // コマンド名
            g.setColor(MainView.TEXT_COLOR);
            g.setFontSize(4);
            g.drawString("" + UnitInfo.UNIT_COMMAND[unitType][i], 3, 132 + i * 6);
            // コマンド説明
            g.drawString(UnitInfo.UNIT_COMMAND_MSG[unitType][i], 30, 132 + i * 6);
            // ランク
            if (rank < 6 && level >= lv) {
                // SKILL_RANK holds the cumulative use counts per rank, so it needs an entry at
                // rank + 1 for every rank up to 5. The gap must be non-zero, because it is used as
                // a divisor below.
                levelGap = UnitInfo.SKILL_RANK[rank + 1] - UnitInfo.SKILL_RANK[rank];
                levelCount = useCount - UnitInfo.SKILL_RANK[rank];

                // Percent progress within the current rank. Example: rank thresholds 10 and 30
                // with 20 uses give 10 * 100 / 20 = 50. The bar then spans 50 / 4 = 12 pixels, so
                // a full bar is 25 pixels wide, from x = 90 to x = 115.
                int per = levelCount * 100 / levelGap;

                String msg1 = "";
                g.setFontSize(3);
                for (int j = 0; j < rank; j++) {
                    msg1 += "★";
                }

                g.drawString(msg1, 90, 132 + (i * 6) - 1);
                g.drawString(levelCount + "/" + levelGap, 105, 132 + (i * 6) - 1);

                g.setColor(MainView.EXP_COLOR);
                g.drawRect(90.0f, 132 + (i * 6) - 1, 115.0f, 132 + (i * 6) - 1 + 1);

                g.setColor(MainView.EXP_FOOT_COLOR);
                g.drawRect(90.0f, 132 + (i * 6), 115.0f, 132 + (i * 6) + 1);

                g.setColor(MainView.EXP_BAR_COLOR);
                g.drawRect(90.0f, 132 + (i * 6) - 1, 90 + (per / 4), 132 + (i * 6) - 1 + 2);
            } else if (rank >= 6) {
                g.setFontSize(3);
                g.drawString("★★★★★★ Max", 90, 132 + (i * 6) - 1);

                g.setColor(MainView.EXP_MAX_COLOR);
                g.drawRect(90.0f, 132 + (i * 6) - 1, 115.0f, 132 + (i * 6) - 1 + 2);
            }
        }
    }

    // ダメージ数値表示
    private void drawNumberDamage(Graphics g, int x, int y, int num) {
        // The value is drawn one decimal digit at a time, with the digit position taken from
        // _numberDefX. A negative number would make parseInt fail on the "-" character, and the
        // number of digits is limited by the length of _numberDefX.
        String str = "" + num;
        int i, val;
        for (i = 0; i < str.length(); i++) {
            val = Integer.parseInt(str.substring(i, i + 1));
            // A single parsed digit is always 0 to 9, so with 10 images this check always passes.
            if (val < _bmpNumber.length) {
                g.drawBitmapDst(_bmpNumber[val], _numberDefX[i] + x, y);
            }
        }
    }

    // ＨＰ：数値表示
    private void drawNumberHp(Graphics g, int x, int y, int num) {
        String str = "" + num;
        int i, val;
        for (i = 0; i < str.length(); i++) {
            val = Integer.parseInt(str.substring(i, i + 1));
            if (val < _bmpNumberHp.length) {
                g.drawBitmapDst(_bmpNumberHp[val], _numberDefX[i] + x, y);
            }
        }
    }

    // ＭＰ：数値表示
    private void drawNumberMp(Graphics g, int x, int y, int num) {
        String str = "" + num;
        int i, val;
        for (i = 0; i < str.length(); i++) {
            val = Integer.parseInt(str.substring(i, i + 1));
            if (val < _bmpNumberMp.length)
                g.drawBitmapDst(_bmpNumberMp[val], _numberDefX[i] + x, y);
        }
    }

    /**
     * Moves reserve entry newUnitNo into participating slot unitNo. Slots 0 and 1 get position 0,
     * and slots 2 and 3 get position 1. Other slots keep whatever position the unit already had.
     */
    public void setMember(int unitNo, int newUnitNo) {
        // The same UnitInfo object is shared, not copied, so the position and order set below
        // change that unit itself.
        _unitInfo[unitNo] = _unitList[newUnitNo];
        if (unitNo >= 0 && unitNo <= 1) {
            _unitInfo[unitNo].setPosion(0);
        } else if (unitNo >= 2 && unitNo <= 3) {
            _unitInfo[unitNo].setPosion(1);
        }
        _unitInfo[unitNo].setOrderNo(unitNo);

        // Closes the gap in the reserve list by shifting later entries down one place and clearing
        // the last entry, which keeps _unitList[0.._unitListCount-1] filled without holes.
        for (int i = newUnitNo; i < _unitListCount; i++) {
            if (i < _unitListCount - 1) {
                _unitList[i] = _unitList[i + 1];
            } else {
                _unitList[i] = null;
            }
        }
        // _charCount is incremented regardless of unitNo, so this assumes unitNo is the next empty
        // participating slot. Reusing a slot that is already filled would overcount.
        _charCount++;
        _unitListCount--;
    }
}
