package jp.co.welvorix.pandoram;

import java.util.Random;

public class UnitData {
    private static Random rand;
    private int[] _deffenceSkillRank = new int[6];
    private UnitInfo[] _unitInfo = new UnitInfo[9];
    private UnitInfo[] _unitList = new UnitInfo[10];
    private int _charCount = 0;
    private int _monsterCount = 0;
    private int _unitListCount = 0;
    private int _targetChar = 0;
    private int _targetCharCount = 0;
    private int _effectType = 0;
    private int _skillRank = 0;

    public void endAction() {
        int i;
        for (i = 0; i < _charCount; i++) {
            endActionUnit(i);
        }

        // Monsters occupy slots 4 and up, so party and monster indices never overlap; slots from
        // _charCount to 3 are skipped.
        for (i = 4; i < _monsterCount+4; i++) {
            endActionUnit(i);
        }
    }

    private void endActionUnit(int unitNo) {
        //通常攻撃ダメージ
        _unitInfo[unitNo].setStPm(-1);
        _unitInfo[unitNo].setStPmP(-1);
        //カウンター攻撃ダメージ
        _unitInfo[unitNo].setCounterPm(-1);
        _unitInfo[unitNo].setCounterPmP(-1);
        _unitInfo[unitNo].setCounterUnit(-1);
        //状態変化（ポイント）
        _unitInfo[unitNo].setExPm(-1);
        _unitInfo[unitNo].setExPmP(-1);
        //スキルポイント（WT）
        _unitInfo[unitNo].setSkillPm(-1);
        //アニメーション設定
        _unitInfo[unitNo].setAnimeNo(0);    //停止アニメ
        _unitInfo[unitNo].setMotionNo(1);   //通常モーションに戻す

        //戦闘不能チェック
        if (!isPlayable(unitNo)) {
            // Clip type 21 marks a downed unit, so ailments and TP are cleared only once, on the
            // turn the unit first goes down.
            if (_unitInfo[unitNo].getClipType() != 21) {
                _unitInfo[unitNo].resetEx();
                _unitInfo[unitNo].setTP(0); //死んだらテクニックポイントリセット
                //死んだと判断できるグラフィック設定
                _unitInfo[unitNo].setClipType(21);
            }
        }
    }

    public void healHP(int heal) {
        for (int i = 0; i < _charCount; i++) {
            // Adds straight to HP; any limit must come from setHP.
            _unitInfo[i].setHP(_unitInfo[i].getHP()+heal);
        }
    }

    public void healMP(int heal) {
        for (int i = 0; i < _charCount; i++) {
            _unitInfo[i].setMP(_unitInfo[i].getMP()+heal);
        }
    }

    public void healTP(int heal) {
        for (int i = 0; i < _charCount; i++) {
            _unitInfo[i].plusTP(heal);
        }
    }

    public void resetHPMP() {
        int i;
        for (i = 0; i < _charCount; i++) {
            _unitInfo[i].resetHPMP();
        }
        // Also resets the separate unit list, counted by _unitListCount, not just the active
        // slots.
        for (i = 0; i < _unitListCount; i++) {
            _unitList[i].resetHPMP();
        }
    }

    public void resetResultSt() {
        //人数分ループする
        for (int i = 0; i < _charCount; i++) {
            //通常攻撃ダメージ
            _unitInfo[i].setStPm(-1);
            _unitInfo[i].setStPmP(-1);
            //カウンター攻撃ダメージ
            _unitInfo[i].setCounterPm(-1);
            _unitInfo[i].setCounterPmP(-1);
            _unitInfo[i].setCounterUnit(-1);
            //状態変化（ポイント）
            _unitInfo[i].setExPm(-1);
            _unitInfo[i].setExPmP(-1);
            //スキルポイント（WT）
            _unitInfo[i].setSkillPm(-1);
        }
    }

    public void updateFight(
            int unitNo,
            int cmdLevelDeafult,
            int cmdSt,
            int eneStart,
            int eneEnd) {
        int wStart;
        int wEnd;
        //基本攻撃力
        int damage = 0;
        int minDamage = 0;
        int maxDamage = 20;
        int hitCritial = 0; //0:なし 1:クリティカル
        int m_str = 0;
        int m_dex = 0;
        int target;
        int cmdLevel = 0;
        m_str += _unitInfo[unitNo].getStStr()+_unitInfo[unitNo].getBuf(4)+_unitInfo[unitNo].getWeaponBuf(4);
        m_dex += _unitInfo[unitNo].getStDex()+_unitInfo[unitNo].getBuf(7)+_unitInfo[unitNo].getWeaponBuf(7);
        int weaponNo = _unitInfo[unitNo].getWeaponData(0);
        int weaponType = ItemData.WEAPON_TYPE[weaponNo];
        cmdLevel = cmdLevelDeafult;

        //コマンド12の場合はコマンドレベルを抽選する
        if (cmdLevel == 12) {
            cmdLevel = rand(6);
        }

        int m_level = _unitInfo[unitNo].getLevel();

        int unitCount = eneEnd-eneStart;

        //攻撃対象判定
        int unitType = _unitInfo[unitNo].getUnitType();
        int e_hp;
        int e_def;
        int e_agi;
        int e_level;

        int counter;
        //対象指定の成功判定用の乱数
        target = rand(9);

        //全体攻撃
        if (cmdSt == 1) {
            wStart = eneStart;
            wEnd = eneEnd;
        }
        //防御システムの対象が設定されている場合 -> 対象が生存しているかどうか
        else if (
                _unitInfo[unitNo].getBattleType() == 2
                && _targetCharCount > 0
                && isPlayable(_targetChar) //戦闘不能チェック
                && target < _deffenceSkillRank[0] //防御スキルランクが高いほど成功率が上がる
                ) {
            // Redirects the attack onto the unit chosen by the defence command, only for units
            // with battle type 2 and only while the target count is positive; the roll against
            // rank 0 means rank 0 never redirects and rank 9 or more always does.
            wStart = _targetChar;
            wEnd = _targetChar;
        }
        //ランダム攻撃
        else if (cmdLevel == 6) {
            //ターゲットの指定
            //スキルランクによって数値の変化がある
            int hitCount;
            // Skill rank 0 or 1 gives one extra target, rank 4 gives three; wEnd is inclusive, so
            // rank 0 already hits two units when room allows.
            hitCount = _skillRank/2+1;//攻撃範囲

            //ターゲットの開始を指定する
            wStart = eneStart+rand(unitCount+1);
            //攻撃範囲を加算する
            wEnd = wStart+hitCount;
            //敵最大数を超えた場合
            if (wEnd > eneEnd) {
                wEnd = eneEnd;
            }
            //開始位置の敵が戦闘不可の場合、全体攻撃に切り替える
            if (!isPlayable(wStart)) {
                wStart = eneStart;
                wEnd = eneEnd;
            }
        }
        //単体攻撃
        else {
            wStart = eneStart+rand(unitCount+1);
            wEnd = wStart;
        }
        //単体の対象が戦闘不能なら、生存している最初の敵に切り替える
        if (wStart == wEnd && !isPlayable(wStart)) {

            for (int i = eneStart; i <= eneEnd; i++) {
                if (isPlayable(i)) {
                    wStart = i;
                    wEnd = i;
                    break;
                }
            }
        }
        //攻撃パターン
        int armType;
        int armNo;
        int damageLevel = 0;//攻撃者と防御者の補正値
        // Level raises the damage cap before the loop; the cap also limits the stat-based bonuses
        // of commands 1, 6, 8 and 11.
        maxDamage += m_level;

        int p;
        // damage, minDamage and hitCritial are not reset per target, so a later target inherits a
        // miss-time damage value and a higher minDamage from an earlier one, and the final effect
        // choice reflects only the last target processed.
        for (p = wStart; p <= wEnd; p++) {
            if (isPlayable(p)) {
                int enemy = p;

                //対象のステータス取得
                armNo = _unitInfo[enemy].getWeaponData(1);
                armType = ItemData.WEAPON_TYPE[armNo];
                e_level = _unitInfo[enemy].getLevel();
                e_def = _unitInfo[enemy].getStDef()+_unitInfo[enemy].getBuf(
                        6)+_unitInfo[enemy].getWeaponBuf(6);
                e_agi = _unitInfo[enemy].getStAgi()+_unitInfo[enemy].getBuf(
                        9)+_unitInfo[enemy].getWeaponBuf(9);

                //攻撃者と防御者のレベルの差
                damageLevel = m_level-e_level;

                //ダメージの最小値補正
                if (damageLevel > 10) {
                    minDamage = 10;
                }
                else if (damageLevel > 0) {
                    minDamage = damageLevel;
                }

                //命中率計算
                int hit = m_dex-e_agi;
                if (hit < 0) {
                    hit = 0;
                }
                else if (hit > 10) {
                    hit = 10;
                }

                //攻撃命中判定
                if (rand(hit+2) > 0) {
                    //基本威力=力-対象防御力
                    damage = m_str-e_def;

                    //ダメージ補正
                    if (damage < minDamage) {
                        damage = minDamage;
                    }
                    else if (damage > maxDamage) {
                        damage = maxDamage;
                    }

                    //レベル補正
                    if (damageLevel < 0) {
                        damageLevel = 0;
                    }
                    else if (damageLevel > 100) {
                        damageLevel = 100;
                    }

                    //攻撃者と防御者のレベルの差の1/3を加算する
                    damageLevel = damageLevel/3;

                    //武器ダメージ属性補正
                    if (armType == 6
                            && (weaponType == 0
                            || weaponType == 1)) {
                        damage = damage+(damage/2);
                    }
                    else if (armType == 5
                            && (weaponType == 2
                            || weaponType == 3)) {
                        damage = damage+(damage/2);
                    }

                    //ばらつき
                    damage = damage+damageLevel+rand(3);
                }

                //コマンドによる攻撃ダメージ補正
                if (cmdLevel == 0) {
                    //ユニット種別3・7はINTの1/15を加算する
                    if (unitType == 3
                            || unitType == 7) {
                        if (damage > 0) {
                            damage += (_unitInfo[unitNo].getStInt()+_unitInfo[unitNo].getBuf(
                                    5)+_unitInfo[unitNo].getWeaponBuf(5)) / 15;
                        }
                    }
                    //ユニット種別2・4・6はMNDの1/15を加算する
                    else if (unitType == 2
                            || unitType == 4
                            || unitType == 6) {
                        if (damage > 0) {
                            damage += (_unitInfo[unitNo].getStMnd()+_unitInfo[unitNo].getBuf(
                                    8)+_unitInfo[unitNo].getWeaponBuf(8)) / 15;
                        }
                    }
                }
                else if (cmdLevel == 1) {
                    int v = (_unitInfo[unitNo].getStAgi()+_unitInfo[unitNo].getBuf(
                            9)+_unitInfo[unitNo].getWeaponBuf(9)) / 2;
                    if (v > maxDamage) {
                        v = maxDamage;
                    }
                    damage = damage+(v / 2);
                }
                else if (cmdLevel == 2) {
                    damage = damage+(damage/2);
                }
                else if (cmdLevel == 3) {
                    //ダメージを与えたらMP回復
                    if (damage > 0 && _skillRank > 0) {
                        int mp = _unitInfo[unitNo].getMP();
                        _unitInfo[unitNo].setMP(rand(_skillRank+1)*_skillRank+1+mp);
                    }
                }
                else if (cmdLevel == 4) {
                    damage = damage+(m_str/10);
                }
                else if (cmdLevel == 5) {
                    damage = damage+(damage/2);
                }
                else if (cmdLevel == 6) {
                    int v = m_str/3;
                    if (v > maxDamage) {
                        v = maxDamage;
                    }
                    damage = damage+((v/5)*3);
                }
                else if (cmdLevel == 7) {
                    damage = damage+((damage/10)*6);
                }
                else if (cmdLevel == 8) {
                    int v = (_unitInfo[unitNo].getStDef()+_unitInfo[unitNo].getBuf(
                            6)+_unitInfo[unitNo].getWeaponBuf(6)) / 2;
                    if (v > maxDamage) {
                        v = maxDamage;
                    }
                    damage = damage+(v / 2);
                }
                else if (cmdLevel == 9) {
                    // Commands 9 and 10 replace the computed damage with a fraction of the
                    // target's current HP, ignoring hit, strength and defence; a target with 1 HP
                    // takes 0.
                    e_hp = _unitInfo[enemy].getHP();
                    damage = e_hp/2;
                }
                else if (cmdLevel == 10) {
                    e_hp = _unitInfo[enemy].getHP();
                    damage = e_hp/5;
                }
                else if (cmdLevel == 11) {
                    int v = (_unitInfo[unitNo].getStMnd()+_unitInfo[unitNo].getBuf(
                            8)+_unitInfo[unitNo].getWeaponBuf(8)) / 2;
                    if (v > maxDamage) {
                        v = maxDamage;
                    }
                    damage = damage+(v / 2);
                }

                //攻撃力増加
                damage = damage+(damage/20)*_skillRank;

                //防御パターン
                int deffence = _unitInfo[enemy].getDeffence();
                int rank;
                if (deffence == 1) {
                    rank = _deffenceSkillRank[1];
                    // Each rank removes a tenth of damage in whole units; rank 10 or more would
                    // reach zero or negative damage.
                    damage = damage-(damage/10)*rank;
                }
                else if (deffence == 2) {
                    rank = _deffenceSkillRank[2];
                    damage = damage-(damage/10)*rank;
                }
                //回避
                else if (deffence == 4) {
                    rank = _deffenceSkillRank[4];
                    //スキルが成功した場合は、ダメージを受けない
                    if (rand(7) < rank) {
                        damage = 0;
                    }
                }

                //相手の睡眠状態をチェック
                int turn = _unitInfo[enemy].getExTurn(3);
                // Sleep doubles the hit and is cleared on the same hit, so only the first attack
                // on a sleeping unit gets the bonus; it applies even when damage is already 0.
                if (turn > 0) {
                    //睡眠ダメージ補正
                    damage = damage*2;

                    //スリープ状態終了
                    _unitInfo[enemy].setExData(3, 0);
                    _unitInfo[enemy].setExTurn(3, 0);
                }

                // Weapon side effects and TP gain only follow a positive hit; an evaded, fully
                // blocked or missed attack gets none.
                if (damage > 0) {
                    //ダメージを与えたらテクニックポイント加算
                    _unitInfo[unitNo].plusTP(5);
                    //武器ごとの追加効果
                    int ex = 0;//状態
                    int juel;
                    turn = 0;//ターン
                    if (weaponNo == 2) {
                        if (rand(3) == 0) {
                            juel = _unitInfo[enemy].getWeaponData(2);
                            // Gem values 115, 116, 117 and 119 block specific ailments; a blocked
                            // roll still writes ex 0 and turn 0 into the slot, clearing any
                            // existing ailment there, and still halves damage.
                            if (juel == 115 || juel == 119) {
                                //何も変化がない
                            }
                            else {
                                ex = 5;
                                // rand(3) can give 0 turns, so the ailment may be set with no
                                // duration.
                                turn = rand(3);
                            }
                            //状態異常記録
                            _unitInfo[enemy].setExData(1, ex);
                            _unitInfo[enemy].setExTurn(1, turn);
                            _unitInfo[enemy].judgeEx();
                            damage = damage/2;
                        }
                    }
                    else if (weaponNo == 5) {
                        if (rand(3) == 0) {
                            juel = _unitInfo[enemy].getWeaponData(2);
                            if (juel == 116 || juel == 119) {
                                //何も変化がない
                            }
                            else {
                                ex = 5;
                                turn = rand(5);
                            }
                            //状態異常記録
                            _unitInfo[enemy].setExData(2, ex);
                            _unitInfo[enemy].setExTurn(2, turn);
                            _unitInfo[enemy].judgeEx();
                            damage = damage/2;
                        }
                    }
                    else if (weaponNo == 6) {
                        if (rand(3) == 0) {
                            juel = _unitInfo[enemy].getWeaponData(2);
                            if (juel == 115 || juel == 119) {
                                //何も変化がない
                            }
                            else {
                                ex = 20;
                                turn = rand(5);
                            }
                            //状態異常記録
                            _unitInfo[enemy].setExData(1, ex);
                            _unitInfo[enemy].setExTurn(1, turn);
                            _unitInfo[enemy].judgeEx();
                        }
                    }
                    else if (weaponNo == 7) {
                        _unitInfo[unitNo].plusTP(5);
                        if (rand(3) == 0) {
                            damage = damage/2;
                        }
                    }
                    else if (weaponNo == 8) {
                        if (rand(3) == 0) {
                            juel = _unitInfo[enemy].getWeaponData(2);
                            if (juel == 117 || juel == 119) {
                                //何も変化がない
                            }
                            else {
                                ex = 5;
                                turn = rand(5);
                            }
                            //状態異常記録
                            _unitInfo[enemy].setExData(3, ex);
                            _unitInfo[enemy].setExTurn(3, turn);
                            _unitInfo[enemy].judgeEx();
                            damage = damage/2;
                        }
                    }
                    else if (weaponNo == 9) {
                        int v = _unitInfo[unitNo].getHP();

                        //最大HP-現在HPをダメージに加算する
                        v = _unitInfo[unitNo].getHPMax()-v;

                        damage = damage+(v);
                    }
                    else if (weaponNo == 19) {
                        if (rand(5) == 0) {
                            damage = damage*2;
                            hitCritial = 1;
                        }
                    }
                    else if (weaponNo == 22) {
                        if (rand(3) == 0) {
                            damage = damage*2;
                            hitCritial = 1;
                        }
                    }
                    else if (weaponNo == 23) {
                        if (rand(3) == 0) {
                            _unitInfo[unitNo].plusTP(5);
                            damage = damage*2;
                            hitCritial = 1;
                        }
                    }
                    else if (weaponNo == 24) {
                        damage = damage+(_unitInfo[unitNo].getHP()/2);
                    }
                    else if (weaponNo == 33) {
                        if (rand(5) == 0) {
                            int hp = _unitInfo[unitNo].getHP();
                            int v = _unitInfo[unitNo].getHPMax()/20;
                            _unitInfo[unitNo].setBuf(2, v, 3);
                            _unitInfo[unitNo].setHP(hp+v);

                            //設定
                            _unitInfo[unitNo].setStPm(2);
                            _unitInfo[unitNo].setStPmP(v);

                            damage = damage/2;
                        }
                    }
                    else if (weaponNo == 36) {
                        if (rand(5) == 0) {
                            int hp = _unitInfo[unitNo].getHP();
                            int v = _unitInfo[unitNo].getHPMax()/10;
                            _unitInfo[unitNo].setBuf(2, v, 3);
                            _unitInfo[unitNo].setHP(hp+v);

                            //設定
                            _unitInfo[unitNo].setStPm(2);
                            _unitInfo[unitNo].setStPmP(v);

                            damage = damage/2;
                        }
                    }
                    else if (weaponNo == 38) {
                        if (rand(2) == 0) {
                            damage = damage*2;
                            hitCritial = 1;
                        }
                    }
                    else if (weaponNo == 39) {
                        if (rand(3) == 0) {
                            _unitInfo[unitNo].resetEx();
                        }
                    }
                    else if (weaponNo == 49) {
                        //HP吸収
                        int hp = _unitInfo[unitNo].getHP();
                        int v = rand(10);
                        // Drain only triggers on rolls 6..9, so it restores 6 to 9 points or
                        // nothing.
                        if (v > 5) {
                            _unitInfo[unitNo].setHP(hp+v);

                            //設定
                            _unitInfo[unitNo].setStPm(0);
                            _unitInfo[unitNo].setStPmP(v);
                        }
                    }
                    else if (weaponNo == 51) {
                        //MP吸収
                        int mp = _unitInfo[unitNo].getMP();
                        int v = rand(10);
                        if (v > 5) {
                            _unitInfo[unitNo].setMP(mp+v);

                            //設定
                            _unitInfo[unitNo].setStPm(1);
                            _unitInfo[unitNo].setStPmP(v);
                        }
                    }
                    else if (weaponNo == 52) {
                        //HP回復
                        if (rand(3) == 0) {
                            int hp = _unitInfo[unitNo].getHP();
                            int v = rand(10)+30;
                            _unitInfo[unitNo].setHP(hp+v);

                            //設定
                            _unitInfo[unitNo].setStPm(0);
                            _unitInfo[unitNo].setStPmP(v);

                            //ダメージ半減
                            damage = damage/2;
                        }
                    }
                    else if (weaponNo == 53) {
                        //MP回復
                        if (rand(3) == 0) {
                            int mp = _unitInfo[unitNo].getMP();
                            int v = rand(10)+30;
                            _unitInfo[unitNo].setMP(mp+v);

                            //設定
                            _unitInfo[unitNo].setStPm(1);
                            _unitInfo[unitNo].setStPmP(v);

                            //ダメージ半減
                            damage = damage/2;
                        }
                    }
                    else if (weaponNo == 54) {
                        //HP・MP回復
                        if (rand(3) == 0) {
                            //HP回復
                            int hp = _unitInfo[unitNo].getHP();
                            int v = rand(10)+50;
                            _unitInfo[unitNo].setHP(hp+v);

                            //設定
                            _unitInfo[unitNo].setStPm(0);
                            _unitInfo[unitNo].setStPmP(v);

                            //MP回復
                            int mp = _unitInfo[unitNo].getMP();
                            // Only the HP gain is recorded for display; the MP amount is applied
                            // but not shown.
                            v = rand(10)+50;
                            _unitInfo[unitNo].setMP(mp+v);

                            //ダメージ半減
                            damage = damage/2;
                        }
                    }

                }

                //アニメーション
                _unitInfo[enemy].setAnimeNo(3);

                //ダメージを設定する
                _unitInfo[enemy].minusHp(damage);

                //演出画面表示用のステータスをセット
                _unitInfo[enemy].setStPm(0);
                _unitInfo[enemy].setStPmP(damage * -1);

                //カウンター攻撃ダメージ
                //カウンター攻撃の設定がされている場合は、確率でカウンターダメージを与える。
                counter = _unitInfo[enemy].getCounter();
                //カウンター攻撃
                if (counter == 3) {
                    //攻撃者と防御者のステータスを採取
                    int e_str = 0;
                    e_str += _unitInfo[enemy].getStStr()+_unitInfo[enemy].getBuf(4)+_unitInfo[enemy].getWeaponBuf(
                            4);
                    int e_dex = 0;
                    e_dex += _unitInfo[enemy].getStDex()+_unitInfo[enemy].getBuf(7)+_unitInfo[enemy].getWeaponBuf(
                            7);

                    int m_def = 0;
                    m_def += _unitInfo[unitNo].getStDef()+_unitInfo[unitNo].getBuf(6)+_unitInfo[unitNo].getWeaponBuf(
                            6);
                    int m_agi = 0;
                    m_agi += _unitInfo[unitNo].getStAgi()+_unitInfo[unitNo].getBuf(9)+_unitInfo[unitNo].getWeaponBuf(
                            9);

                    //ランクの設定
                    rank = _deffenceSkillRank[3];
                    //確率判定を行う
                    if (rand(10) < rank) {
                        // Counter damage mixes the defender's STR and DEX with the attacker's STR,
                        // minus the attacker's DEF; e.g. (30+20+40)/2-25 = 20, then plus 0..2,
                        // then plus a tenth per rank.
                        int v = (e_str+e_dex+m_str)/2-m_def;

                        //ダメージの設定
                        //マイナスは0
                        if (v < 0) {
                            v = 0;
                        }

                        //カウンター攻撃
                        v = v+(rand(3));
                        v = v+((v/10)*rank);
                        //ダメージ無効化
                        damage = 0;

                        //設定
                        _unitInfo[unitNo].setCounterPm(0);
                        _unitInfo[unitNo].setCounterPmP(v);
                        // Records the countering unit so the display can show who struck back;
                        // endActionUnit resets it to -1.
                        _unitInfo[unitNo].setCounterUnit(enemy);
                    }
                }
            }
        }

        //攻撃演出
        //アニメーション
        _unitInfo[unitNo].setAnimeNo(1);
        //スキルポイントをデフォルトに戻す
        _unitInfo[unitNo].setSkillPm(0);

        //エフェクト-->通常攻撃エフェクト
        if (damage == 0) {
            _effectType = 18;
        }
        else if (hitCritial == 1) {
            _effectType = 20;
        }
        else {
            _effectType = 2;
        }
        //武器種別0・1のエフェクト
        if (weaponType == 0
                || weaponType == 1) {
            if (damage == 0) {
                _effectType = 17;
            }
            else if (hitCritial == 1) {
                _effectType = 19;
            }
            else {
                _effectType = 1;
            }
        }

    }

    private void updateDeffence(int unitNo, int cmdLevelDeafult, int cmdSt) {
        int wStart;
        int wEnd;
        int cmdLevel = cmdLevelDeafult;

        wStart = unitNo;
        wEnd = unitNo;

        int battleType = _unitInfo[unitNo].getBattleType();
        //全体防御
        if (cmdSt == 1) {
            //味方 --> 0 - _charCount-1
            if (battleType == 1) {
                wStart = 0;
                wEnd = _charCount-1;
            }
            //敵   --> 4 - _monsterCount+3
            else if (battleType == 2) {
                wStart = 4;
                wEnd = _monsterCount+4-1;
            }
        }

        //防御パターン
        int i;
        if (cmdLevel == 0) {
            // Command 0 only records the protected unit and how many redirects it allows;
            // updateFight reads both and consumes no count itself.
            _targetChar = unitNo;

            //スキルランクに応じて対象指定の回数を設定する
            if (_skillRank >= 5) {
                _targetCharCount = 5;
            }
            else if (_skillRank >= 3) {
                _targetCharCount = 4;
            }
            else {
                _targetCharCount = 3;
            }
        }
        else if (cmdLevel == 1) {
            for (i = wStart; i <= wEnd; i++) {
                _unitInfo[i].setDeffence(1);
            }
        }
        else if (cmdLevel == 2) {
            for (i = wStart; i <= wEnd; i++) {
                _unitInfo[i].setDeffence(2);
            }
        }
        //カウンター設定
        else if (cmdLevel == 3) {
            for (i = wStart; i <= wEnd; i++) {
                _unitInfo[i].setCounter(3);
            }
        }
        //回避
        else if (cmdLevel == 4) {
            for (i = wStart; i <= wEnd; i++) {
                _unitInfo[i].setDeffence(4);
            }
        }

        _unitInfo[unitNo].setSkillPm(0);
        _effectType = 6;
    }
}
