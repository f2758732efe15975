package jp.co.welvorix.pandoram;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.Random;

public class UnitData {
	/** ユニット情報 */
	private UnitInfo[] _unitInfo = new UnitInfo[9];
	private UnitInfo[] _unitList = new UnitInfo[10];
	// パーティーメンバー人数
	private int _charCount = 0;
	private int _monsterCount = 0;
	private int _unitListCount = 0;

	/**
	 * Any party or reserve unit with no support entries gets one entry, command 0, in slot 0.
	 */
	public void addSupportCommand() {
		int i;

		// キャラ
		for( i = 0; i < _charCount+0; i++ ) {
			if( _unitInfo[i].getSupportCount() <= 0 ) {
				_unitInfo[i].setSupport( 0, 0 );
				_unitInfo[i].setSupportCount( 1 );
			}
		}
		// 助っ人
		for( i = 0; i < _unitListCount+0; i++ ) {
			if( _unitList[i].getSupportCount() <= 0 ) {
				_unitList[i].setSupport( 0, 0 );
				_unitList[i].setSupportCount( 1 );
			}
		}
	}

	/**
	 * パーティーメンバー入れ替え
	 * @param unitNo
	 * @param newUnitNo
	 */
	public void changeMember( int unitNo, int newUnitNo ) {
		UnitInfo workUnit = _unitInfo[unitNo];
		Bitmap workBmp = _bmpUnitInfo[unitNo];

		_unitInfo[unitNo] = _unitList[newUnitNo];
		_bmpUnitInfo[unitNo] = _bmpUnitList[newUnitNo];

		// Slots 0-1 get position 0 and slots 2-3 get position 1. Any other slot keeps the incoming
		// unit's old position.
		if( unitNo >= 0 && unitNo <= 1 ) _unitInfo[unitNo].setPosion( 0 );
		else if( unitNo >= 2 && unitNo <= 3 ) _unitInfo[unitNo].setPosion( 1 );
		_unitInfo[unitNo].setOrderNo(unitNo);

		_unitList[newUnitNo] = workUnit;
		_bmpUnitList[newUnitNo] = workBmp;
	}
	/**
	 * パーティーリストからメンバー入れ替え
	 * @param listNo
	 * @param playerData
	 */
	public void changeMemberPartyList( int listNo, PlayerData playerData ) {
		int unitType = 0;
		int unitNo = 0;

		// Makes the party match saved list listNo slot by slot. Slots that already hold the wanted
		// unit type are left alone.
		for( int i = 0; i < _charCount+0; i++ ) {
			unitType = playerData.getPartyList( listNo , i );
			if( unitType != _unitInfo[i].getUnitType() ) {
				// When the wanted unit sits in another party slot j, reserve slot 0 serves as a
				// temporary. Party i ends with the wanted unit, slot j gets the old reserve 0, and
				// reserve 0 gets the old unit from slot i.
				unitNo = chkUnitInfo( unitType );
				if( unitNo > -1 ) {
					changeMember( unitNo, 0 );
					changeMember( i, 0 );
				} else {
					// Otherwise the unit is pulled from the reserve list. A type found in neither
					// place leaves the slot unchanged.
					unitNo = chkUnitList( unitType );
					if( unitNo > -1 ) {
						changeMember( i, unitNo );
					}
				}
			}
		}
	}
	/**
	 * パーティーリスト更新
	 * @param listNo
	 * @param playerData
	 */
	public void updatePartyList( int listNo, PlayerData playerData ) {
		int unitType = 0;

		for( int i = 0; i < _charCount+0; i++ ) {
			unitType = _unitInfo[i].getUnitType();
			playerData.setPartyList( listNo , i, unitType );
		}
	}
	/**
	 * コマンドリスト入れ替え
	 * @param unitNo
	 * @param cmdNo
	 * @param newCmdNo
	 */
	public void changeCommandList( int unitNo, int cmdNo, int newCmdNo ) {
		int workSCmd = _unitInfo[unitNo].getCmd(cmdNo);
		_unitInfo[unitNo].setCmd( cmdNo, _unitInfo[unitNo].getCmd(newCmdNo) );
		_unitInfo[unitNo].setCmd( newCmdNo, workSCmd );
	}
	/**
	 * コンボコマンドリスト入れ替え
	 * @param unitNo
	 * @param comboNo
	 * @param cmdType
	 * @param newCmdType
	 */
	public void changeComboList( int unitNo, int comboNo, int cmdType, int newCmdType ) {
		int workSCmd = _unitInfo[unitNo].getComboList(comboNo,cmdType);
		_unitInfo[unitNo].setComboList( comboNo, cmdType, _unitInfo[unitNo].getComboList(comboNo,newCmdType) );
		_unitInfo[unitNo].setComboList( comboNo, newCmdType, workSCmd );
	}
	/**
	 * サポートリスト入れ替え
	 * @param unitNo
	 * @param cmdNo
	 * @param newCmdNo
	 */
	public void changeSupportList( int unitNo, int cmdNo, int newCmdNo ) {
		int workSCmd = _unitInfo[unitNo].getSupport(cmdNo);
		_unitInfo[unitNo].setSupport( cmdNo, _unitInfo[unitNo].getSupport(newCmdNo) );
		_unitInfo[unitNo].setSupport( newCmdNo, workSCmd );
	}
	/**
	 * サポートリスト変更チェック
	 * @param unitNo
	 * @param newCmdNo
	 * @return
	 */
	public boolean chkSupportList( int unitNo, int newCmdNo ) {
		boolean ret = false;

		if( _unitInfo[unitNo].getSupport(0) == newCmdNo ) {
			ret = true;
		}
		return ret;
	}
	/**
	 * コンボ変更チェック
	 * @param unitNo
	 * @param comboNo
	 * @param chkCmdNo
	 * @return
	 */
	public boolean chkComboList( int unitNo, int comboNo, int chkCmdNo ) {
		boolean ret = true;

		if( _unitInfo[unitNo].getComboListCount(comboNo) < 3 ) {
			ret = false;
		}
		return ret;
	}
	/**
	 * コマンドリストのセット
	 * @param unitNo
	 * @param cmdNo
	 * @param cmd
	 */
	public void setCommandList( int unitNo, int cmdNo, int cmd ) {
		_unitInfo[unitNo].setCmd( cmdNo, cmd );
	}
	/**
	 * サポートリストのセット
	 * @param unitNo
	 * @param cmdNo
	 * @param cmd
	 */
	public void setSupportList( int unitNo, int cmdNo, int cmd ) {
		_unitInfo[unitNo].setSupport( cmdNo, cmd );
	}
	/**
	 * コマンドリストの数を設定
	 * @param unitNo
	 * @param cmdCount
	 */
	public void setCmdCount( int unitNo, int cmdCount ) {
		_unitInfo[unitNo].setCmdCount( cmdCount );
	}
	/**
	 * コンボコマンドのセット
	 * @param unitNo
	 * @param comboNo
	 * @param cmdNo
	 * @param cmd
	 */
	public void setComboList( int unitNo, int comboNo, int cmdNo, int cmd ) {
		_unitInfo[unitNo].setComboList( comboNo, cmdNo, cmd );
	}
	/**
	 * コンボの数を設定
	 * @param unitNo
	 * @param comboCount
	 */
	public void setComboCount( int unitNo, int comboCount ) {
		_unitInfo[unitNo].setComboCount( comboCount );
	}
	public void setComboListCount( int unitNo, int comboNo, int comboCount ) {
		_unitInfo[unitNo].setComboListCount( comboNo, comboCount );
	}
	public void setSupportCount( int unitNo, int supportCount ) {
		_unitInfo[unitNo].setSupportCount( supportCount );
	}
	public boolean isPlayable( int unitNo ) {
		boolean flg = false;

		// 味方は0番から、敵は4番から
		if( unitNo >= 0 && unitNo < 0 + _charCount ||
				unitNo >= 4 && unitNo < 4 + _monsterCount ) {
			int hp = _unitInfo[unitNo].getHP();
			if( hp > 0 ) flg = true;
		}
		return flg;
	}
	/**
	 * アイテム使用
	 * @param unitNo
	 * @param itemNo
	 * @param level
	 * @return
	 */
	public boolean itemUse( int unitNo, int itemNo, int level ) {
		boolean flg = false;
		int heal = 0;
		int healVias = 3;
		int healViasAll = 2;

		// 生存確認
		if( !( itemNo >= 0 && itemNo <= 2 ) || isPlayable( unitNo ) ) {
			if( !( itemNo == 3 ) || !isPlayable( unitNo ) ) {
				if( !( itemNo >= 4 && itemNo <= 5 ) || isPlayable( unitNo ) ) {
					// Heal is a tenth of the buffed maximum times the bias, divided first. Max HP
					// 250 gives 25*3=75, or 150 from level 7. A maximum under 10 heals nothing.
					if( level >= 7 ) {
						healVias = 6;
						healViasAll = 4;
					}
					if( itemNo == 0 ) {
						// HP回復
						heal = _unitInfo[unitNo].getHPMaxInBuf()/10 * healVias;
						_unitInfo[unitNo].setHP( _unitInfo[unitNo].getHP() + heal );
					}
					else if( itemNo == 1 ) {
						// MP回復
						heal = _unitInfo[unitNo].getMPMaxInBuf()/10 * healVias;
						_unitInfo[unitNo].setMP( _unitInfo[unitNo].getMP() + heal );
					}
					else if( itemNo == 2 ) {
						// 状態リセット
						_unitInfo[unitNo].resetEx();
					}
					else if( itemNo == 3 ) {
						// 復活
						heal = _unitInfo[unitNo].getHPMaxInBuf()/10 * healVias;
						_unitInfo[unitNo].setHP( heal );
						_unitInfo[unitNo].setClipType( 1 );
					}
					else if( itemNo == 4 ) {
						// HP全体回復
						for( int i = 0; i < _charCount+0; i++ ) {
							if( isPlayable( i ) ) {
								heal = _unitInfo[i].getHPMaxInBuf()/10 * healViasAll;
								_unitInfo[i].setHP( _unitInfo[i].getHP() + heal );
							}
						}
					}
					else if( itemNo == 5 ) {
						// MP全体回復
						for( int i = 0; i < _charCount+0; i++ ) {
							if( isPlayable( i ) ) {
								heal = _unitInfo[i].getMPMaxInBuf()/10 * healViasAll;
								_unitInfo[i].setMP( _unitInfo[i].getMP() + heal );
							}
						}
					}
					flg = true;
				}
			}
		}
		return flg;
	}
	/**
	 * バトル終了チェック(生存チェック)
	 * @return
	 */
	public int isBattleOver() {
		int flg = 0;
		boolean charFlg = false;
		boolean monsterFlg = false;

		// キャラ
		for( int i = 0; i < _charCount+0; i++ ) {
			if( isPlayable( i ) ) {
				charFlg = true;
				break;
			}
		}
		if( charFlg ) {
			// モンスター
			for( int i = 4; i < 4 + _monsterCount; i++ ) {
				if( isPlayable( i ) ) {
					monsterFlg = true;
					break;
				}
			}
			if( !monsterFlg ) {
				flg = 3;
			} else {
				flg = 1;
			}
		} else {
			flg = 2;
		}
		return flg;
	}
	public int getBattleExp() {
		int battleExp = 0;

		// 獲得経験値チェック
		for( int i = 4; i < 4 + _monsterCount; i++ ) {
			battleExp += _unitInfo[i].getExp();
		}
		return battleExp;
	}
	public int getBattleMonsterNum( int unitType ) {
		int monsterNum = 0;

		for( int i = 4; i < 4 + _monsterCount; i++ ) {
			if( unitType == _unitInfo[i].getUnitType() ) {
				monsterNum++;
			}
		}
		return monsterNum;
	}
	public void plusExpUnitList( int unitNo, int exp ) {
		_unitList[unitNo].plusExp( exp );
	}
	public void plusExpUnitInfo( int unitNo, int exp ) {
		_unitInfo[unitNo].plusExp( exp );
	}
	/**
	 * リスト内ユニットのレベルチェック
	 * @param unitNo
	 */
	public void levelCheckUnitList( int unitNo ) {
		int oldLevel = _unitList[unitNo].getLevel();
		_unitList[unitNo].levelCheck();
		int newLevel = _unitList[unitNo].getLevel();
		if( oldLevel != newLevel ) {
			_unitList[unitNo].levelUpStatus( oldLevel, newLevel );
			// レベルアップ演出
			_unitList[unitNo].setStPm( 11 );
			_unitList[unitNo].setStPmP( newLevel - oldLevel );
		}
	}
	/**
	 * パーティー内ユニットのレベルチェック
	 * @param unitNo
	 */
	public void levelCheckUnitInfo( int unitNo ) {
		int oldLevel = _unitInfo[unitNo].getLevel();
		_unitInfo[unitNo].levelCheck();
		int newLevel = _unitInfo[unitNo].getLevel();
		if( oldLevel != newLevel ) {
			_unitInfo[unitNo].levelUpStatus( oldLevel, newLevel );
			// レベルアップ演出
			_unitInfo[unitNo].setStPm( 11 );
			_unitInfo[unitNo].setStPmP( newLevel - oldLevel );
		}
	}
	/**
	 * レベルアップ
	 */
	public void levelCheck() {
		for( int i = 0; i < _charCount+0; i++ ) {
			levelCheckUnitInfo( i );
		}
		for( int i = 0; i < _unitListCount+0; i++ ) {
			levelCheckUnitList( i );
		}
	}
	/**
	 * Returns the first reserve index holding that unit type, or -1.
	 */
	public int getUnitNoUnitList( int unitType ) {
		for( int i = 0; i < _unitList.length; i++ ) {
			if( _unitList[i].getUnitType() == unitType ) return i;
		}
		return -1;
	}
	/**
	 * Returns the first slot, party or monster, holding that unit type, or -1.
	 */
	public int getUnitNoUnitInfo( int unitType ) {
		for( int i = 0; i < _unitInfo.length; i++ ) {
			if( _unitInfo[i].getUnitType() == unitType ) return i;
		}
		return -1;
	}
	/**
	 * Only living party members gain the full amount. Reserve units always gain exp/5*4, for
	 * example 12 gives 8 and 4 gives 0.
	 */
	public void plusMemberExp( int exp ) {
		for( int i = 0; i < _charCount+0; i++ ) {
			if( isPlayable(i) ) {
				_unitInfo[i].plusExp(exp);
			}
		}
		for( int i = 0; i < _unitListCount+0; i++ ) {
			_unitList[i].plusExp(exp/5*4);
		}
	}
	/**
	 * 作成の気力を使う
	 * @param unitNo
	 * @param statusNo
	 */
	public void materialPowerUp( int unitNo, int statusNo ) {
		_unitInfo[unitNo].randomStatus( statusNo );
	}
	public boolean isMemberJoin( int unitType ) {
		boolean flg = false;

		for( int i = 0; i < _charCount+0; i++ ) {
			if( unitType == _unitInfo[i].getUnitType() ) {
				// Checks party slots only; reserve and monster slots are not searched.
				flg = true;
				break;
			}
		}
		return flg;
	}
	/**
	 * Highest level across the party and the reserve list. Returns 0 when both are empty.
	 */
	public int getMaxLevel() {
		int levelMax = 0;
		int level = 0;
		for( int i = 0 ; i < _charCount+0 ; i++ ) {
			level = _unitInfo[i].getLevel();
			if( level > levelMax ) levelMax = level;
		}
		for( int i = 0 ; i < _unitListCount+0 ; i++ ) {
			level = _unitList[i].getLevel();
			if( level > levelMax ) levelMax = level;
		}
		return levelMax;
	}
	/**
	 * Remaining uses equal level minus uses spent, for example level 10 with 7 used leaves 3.
	 */
	public int getMaterialPowerCount( int unitNo ) {
		return _unitInfo[unitNo].getLevel() - _unitInfo[unitNo].getMaterialUseCount();
	}
	/**
	 * Replaces the item in one equipment slot and rebuilds the weapon bonuses. Returns the item it
	 * replaced.
	 */
	public int equipChange( int unitNo, int equipType, int itemNo ) {
		int oldItemNo = _unitInfo[unitNo].getWeaponData( equipType );
		_unitInfo[unitNo].setWeaponData( equipType, itemNo );
		_unitInfo[unitNo].initWeaponBuf();
		return oldItemNo;
	}
	/**
	 * ステータス表示用文字データの取得
	 * @param unitNo
	 * @return
	 */
	public String getUnitInfoStr( int unitNo ) {
		return _unitInfo[unitNo + 0].getUnitInfoStr();
	}
	/**
	 * ステータス表示用文字データの取得
	 * @param unitNo
	 * @return
	 */
	public String getUnitListStr( int unitNo ) {
		return _unitList[unitNo].getUnitInfoStr();
	}
	public int getCharCount() {
		return _charCount;
	}
	public int getUnitListCount() {
		return _unitListCount;
	}
	public int getCmdCount( int unitNo ) {
		return _unitInfo[unitNo+0].getCmdCount();
	}
	public int getSkillCount( int unitNo ) {
		return _unitInfo[unitNo+0].getSkillCount();
	}
	public int getSkillRank( int unitNo, int idx ) {
		return _unitInfo[unitNo+0].getSkillRank( idx );
	}
	/**
	 * Combos are usable only once TP reaches 100. Below that this reports zero.
	 */
	public int getUseComboCount( int unitNo ) {
		if( _unitInfo[unitNo+0].getTP() >= 100 ) return _unitInfo[unitNo+0].getComboCount();
		return 0;
	}
	public int getComboCount( int unitNo ) {
		return _unitInfo[unitNo+0].getComboCount();
	}
	public int getComboListCount( int unitNo, int combNo ) {
		return _unitInfo[unitNo+0].getComboListCount( combNo );
	}
	public int getSupportCount( int unitNo ) {
		return _unitInfo[unitNo+0].getSupportCount();
	}
	// 画像共有用変数
	/** 数字画像 */
	private static final int[] BMP_NUM;
	/** 数字ＨＰ画像 */
	private static final int[] BMP_NUM_HP;
	/** 数字ＭＰ画像 */
	private static final int[] BMP_NUM_MP;
	private Bitmap[] _bmpUnitInfo = new Bitmap[9];
	private Bitmap[] _bmpUnitList = new Bitmap[10];
	/** 数字画像 */
	private Bitmap[] _bmpNumber = new Bitmap[10];
	/** 数字ＨＰ画像 */
	private Bitmap[] _bmpNumberHp = new Bitmap[10];
	/** 数字ＭＰ画像 */
	private Bitmap[] _bmpNumberMp = new Bitmap[10];
	// エフェクトスラッシュ画像
	private static final int[] BMP_EFFECT_SLASH;
	private Bitmap[] _bmpEffectSlash = new Bitmap[6];
	// エフェクト敵攻撃画像
	private static final int[] BMP_EFFECT_ATTACK;
	private Bitmap[] _bmpEffectAttack = new Bitmap[9];
	// エフェクトステータスアップ画像
	private static final int[] BMP_EFFECT_STUP;
	private Bitmap[] _bmpEffectStUp = new Bitmap[8];
	// エフェクト回復画像
	private static final int[] BMP_EFFECT_HEAL;
	private Bitmap[] _bmpEffectHeal = new Bitmap[8];
	// エフェクト火魔法画像
	private static final int[] BMP_EFFECT_FIRE;
	private Bitmap[] _bmpEffectFire = new Bitmap[8];
	// エフェクト水魔法画像
	private static final int[] BMP_EFFECT_WATER;
	private Bitmap[] _bmpEffectWater = new Bitmap[8];
	// エフェクト雷魔法画像
	private static final int[] BMP_EFFECT_THUNDER;
	private Bitmap[] _bmpEffectThunder = new Bitmap[8];
	/** ランダムクラス */
	private static Random rand;
	private boolean _mainEffectLoadFlg = false;

	/**
	 * 数字画像の読み込み
	 */
	private void imageLoad( Resources r ) {
		for( int i = 0; i < 10; i++ ) {
			_bmpNumber[i] = BitmapFactory.decodeResource( r, BMP_NUM[i] );
		}
		for( int i = 0; i < 10; i++ ) {
			_bmpNumberHp[i] = BitmapFactory.decodeResource( r, BMP_NUM_HP[i] );
		}
		for( int i = 0; i < 10; i++ ) {
			_bmpNumberMp[i] = BitmapFactory.decodeResource( r, BMP_NUM_MP[i] );
		}
	}

	/**
	 * メインエフェクトの読み込み
	 */
	public void mainEffectLoad( Resources r ) {
		if ( !_mainEffectLoadFlg ) {

			for( int i = 0; i < 6; i++ ) {
				_bmpEffectSlash[i] = BitmapFactory.decodeResource( r, BMP_EFFECT_SLASH[i] );
			}
			for( int i = 0; i < 9; i++ ) {
				_bmpEffectAttack[i] = BitmapFactory.decodeResource( r, BMP_EFFECT_ATTACK[i] );
			}
			for( int i = 0; i < 8; i++ ) {
				_bmpEffectStUp[i] = BitmapFactory.decodeResource( r, BMP_EFFECT_STUP[i] );
			}
			for( int i = 0; i < 8; i++ ) {
				_bmpEffectHeal[i] = BitmapFactory.decodeResource( r, BMP_EFFECT_HEAL[i] );
			}
			for( int i = 0; i < 8; i++ ) {
				_bmpEffectFire[i] = BitmapFactory.decodeResource( r, BMP_EFFECT_FIRE[i] );
			}
			for( int i = 0; i < 8; i++ ) {
				_bmpEffectWater[i] = BitmapFactory.decodeResource( r, BMP_EFFECT_WATER[i] );
			}
			for( int i = 0; i < 8; i++ ) {
				_bmpEffectThunder[i] = BitmapFactory.decodeResource( r, BMP_EFFECT_THUNDER[i] );
			}
			_mainEffectLoadFlg = true;
		}
	}
	/**
	 * Returns -1 when the stage has no boss (type 0) or when the boss type has no special effect
	 * listed.
	 */
	public int getBossEffect( int stageNo ) {
		int effectNo = -1;
		int unitType = StageData.STAGE_MONSTER_BOSS[stageNo];
		if( unitType != 0 ) {
			if( unitType == 16 ) {
				effectNo = 8;
			}
			else if( unitType == 21 ) {
				effectNo = 8;
			}
			else if( unitType == 24 ) {
				effectNo = 9;
			}
			else if( unitType == 27 ) {
				effectNo = 9;
			}
			else if( unitType == 29 ) {
				effectNo = 10;
			}
			else if( unitType == 32 ) {
				effectNo = 9;
			}
			else if( unitType == 33 ) {
				effectNo = 9;
			}
			else if( unitType == 35 ) {
				effectNo = 9;
			}
			else if( unitType == 38 ) {
				effectNo = 10;
			}
			else if( unitType == 42 ) {
				effectNo = 9;
			}
			else if( unitType == 45 ) {
				effectNo = 9;
			}
		}
		return effectNo;
	}
	public int getLevel( int unitNo ) {
		return _unitInfo[unitNo].getLevel();
	}
	public int getPartyLevel() {
		int level = 0;

		for( int i = 0; i < _charCount+0; i++ ) {
			level += _unitInfo[i].getLevel();
		}
		for( int i = 0; i < _unitListCount+0; i++ ) {
			level += _unitList[i].getLevel();
		}
		return level;
	}
	/**
	 * 武器のおすすめ番号を取得
	 * @param equipType
	 * @param unitNo
	 * @param playerData
	 * @return
	 */
	public int getWeaponRecomend( int equipType, int unitNo, PlayerData playerData ) {
		int chkIdx = -1;
		int chkStatus;
		int chkStatusType[]	= new int[4];
		int unitType = _unitInfo[unitNo].getUnitType();
		int unitS = UnitInfo.UNIT_SEX[unitType];

		if( unitType == 0 || unitType == 4 ) {
			chkStatusType[1] = 6;
			chkStatusType[2] = 0;
			chkStatusType[3] = 9;
		}
		else if( unitType == 1 || unitType == 5 ) {
			chkStatusType[1] = 4;
			chkStatusType[2] = 7;
			chkStatusType[3] = 1;
		}
		else if( unitType == 2 || unitType == 6 ) {
			chkStatusType[1] = 8;
			chkStatusType[2] = 1;
			chkStatusType[3] = 0;
		}
		else if( unitType == 3 || unitType == 7 ) {
			chkStatusType[1] = 5;
			chkStatusType[2] = 1;
			chkStatusType[2] = 0;
		}
		// Slots 0 and 1 compare fixed stats. Slots 2 and 3 reuse the stat set for the unit type
		// above, which stays 0 for any other unit type.
		if( equipType == 0 ) {
			chkStatusType[0] = 4;
		}
		else if( equipType == 1 ) {
			chkStatusType[0] = 6;
		}
		else if( equipType == 2 ) {
			chkStatusType[0] = chkStatusType[1];
		}
		else if( equipType == 3 ) {
			chkStatusType[0] = chkStatusType[1];
		}
		else {
			return -1;
		}
		int oldWeaponNo = _unitInfo[unitNo].getWeaponData( equipType );
		int oldStatus = getWeaponStatus( chkStatusType[0], oldWeaponNo );
		int newIdx;
		int newWeaponNo;
		int weaponType;
		int newWeaponS;
		int newStatus;
		int weaponListCount = playerData.getWeaponListCount( equipType );

		chkStatus = oldStatus;
		for( int i = 0; i < weaponListCount; i++ ) {
			newStatus = 0;
			newIdx = playerData.getWeaponList( equipType, i );
			newWeaponNo = playerData.getWeapon( newIdx );
			weaponType = ItemData.WEAPON_TYPE[newWeaponNo];
			newWeaponS = ItemData.WEAPON_TYPE_S[weaponType];
			// 性別が合う武器、または性別指定なしの場合のみ比較
			if( unitS == newWeaponS || unitS == 0 || newWeaponS == 0 ) {
				newStatus = getWeaponStatus( chkStatusType[0], newWeaponNo );
			}

			if( chkStatus < newStatus ) {
				chkStatus = newStatus;
				chkIdx = newIdx;
			}
		}
		return chkIdx;
	}
	/**
	 * Uses the first of the weapon's three stat slots whose type matches. Returns 0 if none
	 * matches.
	 */
	private int getWeaponStatus( int statusType, int weaponNo ) {
		int status = 0;
		if( statusType == ItemData.WEAPON_STATUS_TYPE1[weaponNo] ) {
			status = ItemData.WEAPON_STATUS1[weaponNo];
		}
		else if( statusType == ItemData.WEAPON_STATUS_TYPE2[weaponNo] ) {
			status = ItemData.WEAPON_STATUS2[weaponNo];
		}
		else if( statusType == ItemData.WEAPON_STATUS_TYPE3[weaponNo] ) {
			status = ItemData.WEAPON_STATUS3[weaponNo];
		}
		return status;
	}
	public void levelUpSkillUseCount( int unitNo, int idx, int level ) {
		_unitInfo[unitNo].levelUpSkillUseCount( idx, level );
	}
	/**
	 * パーティＨＰＭＰの合計パーセンテージを取得
	 * @param restType 1=HP,2=MP,3=全体
	 * @param partyFlg
	 * @return
	 */
	public int getPartyHPMPPercent( int restType, int partyFlg ) {
		int hp = 0;
		int hpMax = 0;
		int mp = 0;
		int mpMax = 0;
		int ret = 100;

		for( int i = 0; i < _charCount+0; i++ ) {
			hp += _unitInfo[i].getHP();
			mp += _unitInfo[i].getMP();
			hpMax += _unitInfo[i].getHPMaxInWeaponBuf();
			mpMax += _unitInfo[i].getMPMaxInWeaponBuf();
		}
		if( partyFlg > 0 ) {
			for( int i = 0; i < _unitListCount+0; i++ ) {
				hp += _unitList[i].getHP();
				mp += _unitList[i].getMP();
				hpMax += _unitList[i].getHPMaxInWeaponBuf();
				mpMax += _unitList[i].getMPMaxInWeaponBuf();
			}
		}
		if( restType == 1 ) {
			ret = hp*100/hpMax;
		} else if( restType == 2 ) {
			ret = mp*100/mpMax;
		} else if( restType == 3 ) {
			ret = (hp+mp)*100/(hpMax+mpMax);
		}
		return ret;
	}
	public int getUnitType( int unitNo ) {
		return _unitInfo[unitNo].getUnitType();
	}
	/**
	 * 乱数取得
	 * @param num
	 * @return
	 */
	public static int rand( int num ) {
		int ret;

		// The unsigned shift clears the sign bit, so the remainder always falls in 0 to num-1. num
		// must be positive; zero throws ArithmeticException.
		ret = (rand.nextInt() >>> 1) % num;
		return ret;
	}
}
