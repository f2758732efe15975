/*
 * Holds the game's sound resources: one MediaPlayer for background music, plus one-sample
 * SoundPool instances for menu sounds, battle sounds and a single boss sound. Sounds are picked by
 * index into SE_FILE and BGM_FILE. Each play method does nothing until its load method has created
 * the pool or player. Volume levels are indexes 0 to 5 into the volume tables and apply to every
 * play call. release frees the player and, through initSound, every pool.
 */
package jp.co.welvorix.pandoram;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

/**
 * サウンドデータクラス
 */
public class SoundData {


	/**
	 * Level to gain, e.g. level 2 gives 0.4; a level above 5 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static  final float[]   BGM_VOLUME = { 0.0f, 0.2f, 0.4f, 0.6f, 0.8f, 1.0f };	// BGMボリューム
	private static  final float[]    SE_VOLUME = { 0.0f, 0.2f, 0.4f, 0.6f, 0.8f, 1.0f };	// 効果音ボリューム

	/**
	 * Position in this table is the bgmNo given to createBGM, e.g. 0 for the title music.
	 */
	private static  final int[]  BGM_FILE = {
			R.raw.bgm01_title
			,R.raw.bgm02_victory
			,R.raw.bgm03_haiboku
			,R.raw.bgm04_stagemap
			,R.raw.bgm05_town
			,R.raw.bgm06_quest
			,R.raw.bgm07_mypage
			,R.raw.bgm08_event01
			,R.raw.bgm09_event02
			,R.raw.bgm10_event03
			,R.raw.bgm11_event04
			,R.raw.bgm12_battle01
			,R.raw.bgm13_battle02
	};
	/**
	 * Position in this table is the soundNo for createSound and loadBossBattleSe and the target of
	 * BATTLE_SE_SOUND_NO; entries 25 to 27 are the jingles.
	 */
	private static  final int[]  SE_FILE = {
			R.raw.se01_submit
			,R.raw.se02_cancel
			,R.raw.se03_disable
			,R.raw.se04_chat01
			,R.raw.se05_menuopen
			,R.raw.se06_menuclose
			,R.raw.se07_slash
			,R.raw.se08_attack
			,R.raw.se09_fire
			,R.raw.se10_water
			,R.raw.se11_thunder
			,R.raw.se12_statusup
			,R.raw.se13_statusdown
			,R.raw.se14_beam
			,R.raw.se15_bomb
			,R.raw.se16_wind
			,R.raw.se17_poizon
			,R.raw.se18_stop
			,R.raw.se19_sleep
			,R.raw.se20_stone
			,R.raw.se21_heal
			,R.raw.se22_result
			,R.raw.se23_miss
			,R.raw.se24_item
			,R.raw.se25_equip
			,R.raw.ji01_levelup
			,R.raw.ji02_stageclear
			,R.raw.ji03_questclear
	};

	// SE（通常バトル時用）
	public static final int BATTLE_SE_SLASH				= 0; 	// 📁se07_slash	斬撃
	public static final int BATTLE_SE_ATTACK			= 1; 	// 📁se08_attack	物理（打撃、殴打、等）
	public static final int BATTLE_SE_FIRE				= 2; 	// 📁se09_fire 	火炎
	public static final int BATTLE_SE_WATER				= 3; 	// 📁se10_water 	水流
	public static final int BATTLE_SE_THUNDER			= 4; 	// 📁se11_thunder 	雷鳴
	public static final int BATTLE_SE_STUP				= 5; 	// 📁se12_statusup 	ステータスアップ
	public static final int BATTLE_SE_STDOWN			= 6; 	// 📁se13_statusdown 	ステータスダウン
	public static final int BATTLE_SE_POIZON			= 7; 	// 📁se17_poizon 	毒
	public static final int BATTLE_SE_STOP				= 8; 	// 📁se18_stop 	行動封じ（金縛り、等）
	public static final int BATTLE_SE_SLEEP				= 9; 	// 📁se19_sleep 	睡眠
	public static final int BATTLE_SE_STONE				= 10;	// 📁se20_stone 	石化
	public static final int BATTLE_SE_HEAL				= 11; 	// 📁se21_heal 	回復
	public static final int BATTLE_SE_MISS				= 12; 	// 📁se23_miss 	ミス

	/**
	 * BATTLE_SE_* are indexes into _battleSe, mapped to SE_FILE through BATTLE_SE_SOUND_NO, e.g.
	 * BATTLE_SE_POIZON 7 gives entry 16, se17_poizon. This count must equal that table's 13
	 * entries. The boss and jingle constants are SE_FILE indexes directly.
	 */
	public static final int BATTLE_SE_MAX				= 13;

	// 通常バトル用SEに対応するSE_FILEの番号
	public static final int[] BATTLE_SE_SOUND_NO		= {
			6, 7, 8, 9, 10, 11, 12 , 16, 17, 18, 19, 20, 22
	};


	// Boss戦用SE(SE1からNOを指定)
	public static final int BOSS_BATTLE_SE_CHAT			= 3; 	// 📁se04_chat01	文字の大出力用

	public static final int BOSS_BATTLE_SE_BEAM			= 13; 	// 📁se14_beam 	ビーム
	public static final int BOSS_BATTLE_SE_BOMB			= 14; 	// 📁se15_bomb 	爆撃
	public static final int BOSS_BATTLE_SE_WIND			= 15; 	// 📁se16_wind 	風
	public static final int BOSS_BATTLE_SE_RESULT		= 21; 	// 📁se22_result 	 結果

	// Jingl
	public static final int JINGLE_LEVELUP				= 25; 	// 📁ji01_levelup 	レベルアップ
	public static final int JINGLE_STAGE_CLEAR			= 26; 	// 📁ji02_stageclear	ステージクリア
	public static final int JINGLE_QUEST_CLEAR 			= 27; 	// 📁ji03_questclear		クエストクリア

	/**
	 * Slots for createSound; idx must be 0 to 4.
	 */
	public static final int SOUND_POOL_MAX				= 5; 	// SoundPool 最大数

	//
	// メンバ変数
	//
	private MediaPlayer	_mediaPlayer;				// BGM
	/**
	 * Parallel arrays: each id is what load returned for the pool at the same index, and 0 marks
	 * an emptied slot.
	 */
	private SoundPool[] _sound			= new SoundPool[SOUND_POOL_MAX]; // サウンド
	private SoundPool[] _battleSe		= new SoundPool[BATTLE_SE_MAX]; // サウンド1
	private SoundPool _bossBattleSe;				// サウンド1
	
	private int[]      _soundId			= new int[SOUND_POOL_MAX]; // サウンドID
	private int[]      _battleSeId		= new int[BATTLE_SE_MAX]; // サウンドID1
	private int        _bossBattleSeId	= 0 ; // サウンドID1

	/**
	 * Levels default to 2, a gain of 0.4.
	 */
	private int 	   _bgmVolume = 2;
	private int 	   _seVolume = 2;

	/**
	 * Stays -1 until the first createBGM.
	 */
	private int 	   _bgmNo	 = -1;
	/*
	 * コンストラクタ
	 */
	public SoundData() {
	}

	//
	// サウンドのロード
	//
	public void createSound(
			Context context
			,int idx
			,int soundNo
			) {
		// Each pool allows a single stream, so a sample cannot overlap itself.
		_sound[idx] =  new SoundPool(1, AudioManager.STREAM_MUSIC,0);
		_soundId[idx] = _sound[idx].load(context, SE_FILE[soundNo], 0);
	}

	//
	// サウンドの解除
	//
	public void initSound() {
		// Only loaded slots are released; a second call finds only nulls and changes nothing.
		for( int i = 0; i < SOUND_POOL_MAX; ++i ) {
			if( _sound[i] != null ) {
				_sound[i].release();
				_sound[i] = null;
				_soundId[i] = 0;
			}
		}
		
		for( int i = 0; i < BATTLE_SE_MAX; ++i ) {
			if( _battleSe[i] != null ) {
				_battleSe[i].release();
				_battleSe[i] = null;
				_battleSeId[i] = 0;
			}
		}
		
		if( _bossBattleSe != null ) {
			_bossBattleSe.release();
			_bossBattleSe = null;
			_bossBattleSeId = 0;
		}
	}
	
	public void loadBattleSe(
			Context context
			) {
		// Loads all 13 battle sounds at once through the mapping table.
		for( int i = 0; i < BATTLE_SE_MAX; ++i ) {
			_battleSe[i] =  new SoundPool(1, AudioManager.STREAM_MUSIC,0);
			_battleSeId[i] = _battleSe[i].load(context, SE_FILE[BATTLE_SE_SOUND_NO[i]], 0);
		}
	}
	
	public void loadBossBattleSe(
			Context context
			,int soundNo
			) {
		// The previous boss pool is released first, so only one boss sound is held at a time.
		if( _bossBattleSe != null ) {
			_bossBattleSe.release();
		}
		_bossBattleSe =  new SoundPool(1, AudioManager.STREAM_MUSIC,0);
		_bossBattleSeId = _bossBattleSe.load(context, SE_FILE[soundNo], 0);
	}

	//
	// サウンドの再生
	//
	public void playSound( int idx ) {
		if( _sound[idx] != null ) {
			// Same gain on the left and right channels from the SE level, priority 0, no loop,
			// normal rate.
			_sound[idx].play( _soundId[idx]
				, SE_VOLUME[_seVolume]
				, SE_VOLUME[_seVolume]
				,0,0,1);
		}
	}
	//
	// サウンドの再生
	//
	public void playBattleSe( int idx  ) {
		if( _battleSe[idx] != null  ) {
			_battleSe[idx].play( _battleSeId[idx]
				, SE_VOLUME[_seVolume]
				, SE_VOLUME[_seVolume]
				,0,0,1);
		}
	}
	
	public void playBossBattleSe( int idx ) {
		if( _bossBattleSe != null ) {
			_bossBattleSe.play( _bossBattleSeId
					, SE_VOLUME[_seVolume]
					, SE_VOLUME[_seVolume]
					,0,0,1 );
		}
	}
	
	// 
	//   BGM初期化
	//
	public void createBGM(
			Context  context
			,int bgmNo
			) {
		// The earlier player is released before it is replaced.
		if( this._mediaPlayer != null ) {
			this._mediaPlayer.release();
		}
		// MediaPlayer.create returns an already prepared player, so playBGM can start it directly;
		// if it fails it returns null, and the other BGM methods skip a null player.
		this._mediaPlayer = MediaPlayer.create( context, BGM_FILE[bgmNo] );
		this._bgmNo = bgmNo;
	}
	
	public void setVolume(
			int bgmVolume
			,int seVolume
			) {
		// Only stores the levels: SE calls pick them up at their next play and music at the next
		// playBGM; changeVolumeBGM applies a level at once.
		_bgmVolume = bgmVolume;
		_seVolume  = seVolume;
	}

	public void changeVolumeBGM( int bgmVolume ) {
		this._bgmVolume	= bgmVolume;
		if( this._mediaPlayer != null ) {
			this._mediaPlayer.setVolume(
					BGM_VOLUME[bgmVolume]
					,BGM_VOLUME[bgmVolume]
					);
		}
	}

	public void playBGM( int repeat ) {
		// At level 0 the music is not started at all, rather than played silently.
		if( _bgmVolume == 0 ) {
			return;
		}
		if( this._mediaPlayer != null ) {
			// repeat 0 plays once; any other value loops.
			if( repeat == 0 ) {
				this._mediaPlayer.setLooping( false );
			} else {
				this._mediaPlayer.setLooping( true );
			}
			this._mediaPlayer.setVolume(
					BGM_VOLUME[_bgmVolume]
					,BGM_VOLUME[_bgmVolume]
					);
			this._mediaPlayer.start();
		}
	}

	//
	// BGMの停止
	//
	public void stopBGM( int idx ) {
		if( this._mediaPlayer != null ) {
			this._mediaPlayer.stop();
			// 停止した後も playBGM で再生できるように準備し直す
			try {
				this._mediaPlayer.prepare();
			} catch( Exception e ) {}
		}
	}

	public int getBGMNo() {
		return this._bgmNo;
	}
	//
	// サウンドの解放
	//
	public void release() {
		// The player is freed here, then initSound frees every SoundPool.
		if( _mediaPlayer != null ) {
			this._mediaPlayer.release();
			this._mediaPlayer = null;
		}

		this.initSound();
	}
}
