/*
 * Decodes Android drawable resources into Bitmap caches grouped by category (common images, one
 * background, digits, weapon icons, status icons, effects) and hands them to the drawing code.
 * Each load method decodes only the slots that are still empty. Each getter falls back to a dummy
 * bitmap, decoded in the constructor, when the index is out of range or the slot has not been
 * loaded yet, so a caller sees the real image only after calling the matching load method. The
 * background keeps a single slot, and switching to another number recycles the old one first.
 * drawNumber renders an integer from the digit bitmaps, and getWeaponImageNo maps an item's weapon
 * type to one of the icon slots.
 */
package jp.co.welvorix.pandoram;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 画像データ
 */
public class ImageData {
	
	// 汎用
	public static final int COMMON_IMG_LOGO			= 0;
	public static final int COMMON_IMG_GUIDE_NPC	= 1;
	public static final int COMMON_IMG_GOLD			= 2;
	public static final int COMMON_IMG_POINT		= 3;
	public static final int COMMON_IMG_MAP			= 4;
	public static final int COMMON_IMG_PUSH			= 5;
	public static final int COMMON_IMG_MAX			= 6;
	
	// 背景
	public static final int BG_IMG_TITLE			= 0;
	public static final int BG_IMG_GAME				= 1;
	public static final int BG_IMG_MEMBER			= 2;
	public static final int BG_IMG_QUEST			= 3;
	public static final int BG_IMG_BATTLE1			= 4;
	public static final int BG_IMG_BATTLE2			= 5;
	public static final int BG_IMG_BATTLE3			= 6;
	public static final int BG_IMG_MAX				= 7;
	
	// エフェクト
	public static final int EFFECT_IMG_MAX			= 1;
	
	// 数字
	public static final int NUMBER_IMG_MAX			= 10;
	public static final int NUMBER_SIZE_W			= 5;
	public static final int NUMBER_SIZE_H			= 5;
	
	// 武器アイコン
	public static final int WP_IMG_MAX				= 6;
	public static final int WP_IMG_SWORD			= 0;
	public static final int WP_IMG_MAGIC			= 1;
	public static final int WP_IMG_ARMER			= 2;
	public static final int WP_IMG_LOBE				= 3;
	public static final int WP_IMG_JUEL				= 4;
	public static final int WP_IMG_NOTE				= 5;
	public static final int WEAPON_SIZE_W			= 8;
	public static final int WEAPON_SIZE_H			= 8;
	
	// アイコン
	public static final int ICON_IMG_MAX			= 10;
	
	// ユニットアイコン
	public static final int CHAR_SIZE_W				= 20;
	public static final int CHAR_SIZE_H				= 30;
	
	public static final int EX_IMG_MAX				= 5;
	public static final int EX_IMG_NONE				= 0;
	public static final int EX_IMG_POIZON			= 1;
	public static final int EX_IMG_STOP				= 2;
	public static final int EX_IMG_SLEEP			= 3;
	public static final int EX_IMG_STONE			= 4;
	public static final int MONSTER_IMG_CHAR_W		= 15;
	public static final int MONSTER_IMG_CHAR_H		= 15;

	public static final int IMG_PUSH_H = 13;	// 「PUSH」画像縦サイズ
	
	/**
	 * Decoded once in the constructor and returned by every getter as the fallback image.
	 */
	private static final int BMP_DUMMY 				= R.drawable.dummy;

	// 汎用
	private static final int[] BMP_COMMON={
		R.drawable.logo, R.drawable.ge01, R.drawable.ic01, R.drawable.ic02, 
		R.drawable.ic03, R.drawable.push
	};
	
	// 背景画像
	private static final int[] BMP_BG={
		R.drawable.bg01, R.drawable.bg02, R.drawable.bg03, R.drawable.bg04, 
		R.drawable.bg05, R.drawable.bg06, R.drawable.bg07
	};
	
	// 数字アイコン
	private static final int[] BMP_NUM={
		R.drawable.num00, R.drawable.num01, R.drawable.num02, R.drawable.num03, R.drawable.num04, 
		R.drawable.num05, R.drawable.num06, R.drawable.num07, R.drawable.num08, R.drawable.num09
	};

	// 武器アイコン
	private static final int[] BMP_WP={
		R.drawable.wp01, R.drawable.wp02, R.drawable.wp03, R.drawable.wp04,R.drawable.wp05,
		R.drawable.wp06
	};
	
	// 付加アイコン
	private static final int[] BMP_EX={
		R.drawable.ex01, R.drawable.ex01, R.drawable.ex02, R.drawable.ex03,R.drawable.ex04
	};
	
	// エフェクト
	private static final int[] BMP_EFFECT={
		R.drawable.push
	};
	
	// キャラのNO
	private static final int[] BMP_NO={
		R.drawable.ch01, R.drawable.ch02, R.drawable.ch03, R.drawable.ch04,R.drawable.ch05,
		R.drawable.ch06, R.drawable.ch07, R.drawable.ch08, R.drawable.ch09,R.drawable.ch10,
		R.drawable.mo01,R.drawable.mo02,R.drawable.mo03,R.drawable.mo04,R.drawable.mo05,
		R.drawable.mo06,R.drawable.mo07,R.drawable.mo08,R.drawable.mo09,R.drawable.mo10,
		R.drawable.mo11,R.drawable.mo12,R.drawable.mo13,R.drawable.mo14,R.drawable.mo15,
		R.drawable.mo16,R.drawable.mo17,R.drawable.mo18,R.drawable.mo19,R.drawable.mo20,
		R.drawable.mo21,R.drawable.mo22,R.drawable.mo23,R.drawable.mo24,R.drawable.mo25,
		R.drawable.mo26,R.drawable.mo27,R.drawable.mo28,R.drawable.mo29,R.drawable.mo30,
		R.drawable.mo31,R.drawable.mo32,R.drawable.mo33,R.drawable.mo34,R.drawable.mo35,
		R.drawable.mo36
	};	

	// ゲストのNO
	private static final int[] BMP_GUEST_NO={
		R.drawable.ge01, R.drawable.ge02, R.drawable.ge03, R.drawable.ge04,R.drawable.ge05
	};

	// 汎用
	private Bitmap[] _bmpCommon=new Bitmap[COMMON_IMG_MAX];

	// 背景
	private Bitmap _bmpBg;
	/**
	 * -1 means no background is loaded, so the next imageBgLoad call always decodes.
	 */
	private int _bmpBgNo=-1;

	// 数字
	private Bitmap[] _bmpNumber=new Bitmap[NUMBER_IMG_MAX];
	
	// 武器アイコン
	private Bitmap[] _bmpWp=new Bitmap[WP_IMG_MAX];
	
	// 付加アイコン
	private Bitmap[] _bmpEx=new Bitmap[EX_IMG_MAX];
	
	// エフェクト
	private Bitmap[] _bmpEffect=new Bitmap[EFFECT_IMG_MAX];
	
	// ダミー
	private Bitmap _bmpDummy;
	
	public ImageData(Resources res){
		_bmpDummy=BitmapFactory.decodeResource(res, BMP_DUMMY);
	}
	
	/**
	 * 汎用画像の読み込み
	 * @param res
	 * @param idx
	 */
	public void imageCommonLoad(Resources res,int idx){
		// An index in range loads just that image; any other value, such as -1, loads every common
		// image that is still missing.
		if(idx>=0 && idx < COMMON_IMG_MAX){
			if(_bmpCommon[idx]==null){
				_bmpCommon[idx]=BitmapFactory.decodeResource(res, BMP_COMMON[idx]);
			}
		}else{
			for(int i=0;i<COMMON_IMG_MAX;i++){
				if(_bmpCommon[i]==null){
					_bmpCommon[i]=BitmapFactory.decodeResource(res, BMP_COMMON[i]);
				}
			}
		}
	}
	
	public Bitmap getImageCommon(int no){
		if(no>=0 && no<COMMON_IMG_MAX){
			if(_bmpCommon[no]!=null) return _bmpCommon[no];
		}
		return _bmpDummy;
	}
	
	/**
	 * 	背影画像のクリア
	 */
	public void imageBgClear(){
		if(_bmpBg!=null){
			_bmpBg.recycle();
			_bmpBg=null;
		}
		_bmpBgNo=-1;
	}
	
	/**
	 * 背景画像の読み込み
	 */
	public void imageBgLoad(Resources res,int imageNo){
		// Asking again for the same number does nothing. A different number recycles the current
		// bitmap before decoding, so only one background is held in memory at a time.
		if(_bmpBgNo!=imageNo){
			if(_bmpBg!=null){
				_bmpBg.recycle();
				_bmpBg=null;
			}
			_bmpBg=BitmapFactory.decodeResource(res, BMP_BG[imageNo]);
			_bmpBgNo=imageNo;
		}
	}
	
	public Bitmap getImageBg(int idx){
		// If a different number is requested than the one loaded, the dummy is returned rather
		// than the wrong background.
		if(_bmpBgNo==idx && _bmpBg!=null){
			return _bmpBg;
		}
		return _bmpDummy;
	}

	/**
	 * 数字アイコンを全部読み込む
	 */
	public void imageNumberLoad(Resources res){
		// Loads all ten digits; slots that are already filled are kept, so repeat calls cost
		// nothing.
		for(int i=0;i<NUMBER_IMG_MAX;i++){
			if(_bmpNumber[i]==null){
				_bmpNumber[i]=BitmapFactory.decodeResource(res, BMP_NUM[i]);
			}
		}
	}
	
	/**
	 * 数字アイコンを取得する
	 * @param idx
	 * @return
	 */
	public Bitmap getImageNumber(int idx){
		if(idx>=0 && idx < NUMBER_IMG_MAX){
			if(_bmpNumber[idx]!=null){
				return _bmpNumber[idx];
			}
		}
		return _bmpDummy;
	}
	

	/**
	 * 武器アイコンを全部読み込む
	 */
	public void imageWeaponIconLoad(Resources res){
		for(int i=0;i<WP_IMG_MAX;i++){
			if(_bmpWp[i]==null){
				_bmpWp[i]=BitmapFactory.decodeResource(res, BMP_WP[i]);
			}
		}
	}
	
	/**
	 * 武器アイコンを取得する
	 * @param idx
	 * @return
	 */
	public Bitmap getImageWeaponIcon(int idx){
		if(idx>=0 && idx < WP_IMG_MAX){
			if(_bmpWp[idx]!=null){
				return _bmpWp[idx];
			}
		}
		return _bmpDummy;
	}

	/**
	 * 付加アイコンを全部読み込む
	 */
	public void imageExIconLoad(Resources res){
		for(int i=0;i<EX_IMG_MAX;i++){
			if(_bmpEx[i]==null){
				_bmpEx[i]=BitmapFactory.decodeResource(res, BMP_EX[i]);
			}
		}
	}
	
	/**
	 * 付加アイコンを取得する
	 * @param idx
	 * @return
	 */
	public Bitmap getImageExIcon(int idx){
		if(idx>=0 && idx < EX_IMG_MAX){
			if(_bmpEx[idx]!=null){
				return _bmpEx[idx];
			}
		}
		return _bmpDummy;
	}
	
	/**
	 * エフェクトを読み込む
	 * @param res
	 * @param idx
	 */
	public void imageEffectLoad(Resources res,int idx){
		// Like imageCommonLoad, an out-of-range index loads every effect slot.
		if(idx>=0 && idx < EFFECT_IMG_MAX){
			if(_bmpEffect[idx]==null){
				_bmpEffect[idx]=BitmapFactory.decodeResource(res, BMP_EFFECT[idx]);
			}
		}else{
			for(int i=0;i<EFFECT_IMG_MAX;i++){
				if(_bmpEffect[i]==null){
					_bmpEffect[i]=BitmapFactory.decodeResource(res, BMP_EFFECT[i]);
				}
			}
		}
	}

	/**
	 * 数字を表示(一行)
	 * @param mCanvas
	 * @param x
	 * @param y
	 * @param num
	 */
	public void drawNumber(Graphics mCanvas,int x,int y,int num){
		// Works on the decimal text of num. For example, 305 draws the bitmaps for 3, 0 and 5 at
		// x, x+2 and x+4.
		String str=""+num;
		int p=2;	// 桁ごとのX方向の間隔
		int atai=0;

		for(int i=0;i<str.length();i++){
			atai=Integer.parseInt(str.substring(i, i+1));
			// A single parsed digit is always 0–9, so this check always passes for the ten digit
			// slots.
			if(atai<_bmpNumber.length){
				// Reads the array directly rather than going through getImageNumber, so
				// imageNumberLoad must have run first.
				mCanvas.drawBitmap(_bmpNumber[atai], x+i*p, y);
			}
		}
	}
	
	/**
	 * 武器のアイコンNoを取得
	 */
	public int getWeaponImageNo(int type){
		int icon=WP_IMG_SWORD;
		// type indexes the ItemData.WEAPON_TYPE table; the icon is chosen from that weapon type,
		// not from type itself.
		int weapontype=ItemData.WEAPON_TYPE[type];
		// Sword and blade share the sword icon, and mace and staff share the magic icon; any type
		// not matched below keeps the sword default.
		if(weapontype==ItemData.WEAPON_TYPE_SWORD || weapontype==ItemData.WEAPON_TYPE_BRADE){
			icon=WP_IMG_SWORD;
		}else if(weapontype==ItemData.WEAPON_TYPE_MAIS || weapontype==ItemData.WEAPON_TYPE_STAF){
			icon=WP_IMG_MAGIC;
		}else if(weapontype==ItemData.WEAPON_TYPE_ARM){
			icon=WP_IMG_ARMER;
		}else if(weapontype==ItemData.WEAPON_TYPE_LOBE){
			icon=WP_IMG_LOBE;
		}else if(weapontype==ItemData.WEAPON_TYPE_JUEL){
			icon=WP_IMG_JUEL;
		}else if(weapontype==ItemData.WEAPON_TYPE_NOTE){
			icon=WP_IMG_NOTE;
		}
		return icon;
	}
}
