/*
 * Runs the ending screen as a four-phase state machine: init resets it, update is called once per
 * frame with the key and touch input and moves from the start phase through a character showcase
 * and a guest-expression sequence to a closing FIN screen, and draw renders whatever the current
 * phase shows. update returns a code that tells the caller what to do next: reset the key, load
 * the next guest's data, or go back to the title. The phase, guest index and animation counters
 * are shared by update, updateFrame, draw and getEndingNo.
 */
package jp.co.welvorix.pandoram;

import android.content.res.Resources;

public class EndingView {
	private static final int ACTION_START	=	0;
	private static final int ACTION_ENDING1	=	1;
	private static final int ACTION_ENDING2	=	2;
	private static final int ACTION_FIN		=	3;
	
	public static final int INIT_NORMAL		=	0;		// 初期化(通常)
	public static final int INIT_RETURN_TITLE	=	1;	// タイトルへ戻るを選択
	public static final int INIT_KEY_RESET	=	2;		// キーリセット
	public static final int INIT_LOAD_GUEST	=	3;		// ゲスト読み込み
	
	private static final int OFF_FIN_X		=	35;		// FINViewX位置
	private static final int OFF_THANK_YOU_X	=	35;		// サンキューViewX位置
	
	private static final int OFF_FIN_Y		=	70;		// FINView初期表示場所
	private static final int OFF_THANK_YOU_Y	=	100;		// サンキュー初期表示場所
	
	public static final int MOVE_MARGIN		=	60;		// 移動マージン
	public static final int MOVING_FRAME	=	20;		// 移動アニメーションコマ数
	public static final int WAIT_FRAME		=	12;		// 表示待ちフレーム数(最初のエンディング表示時のみ)
	
	public static final int[] STAGE_GUEST_COUNT={10,10,10,10,10,10,10,10,10,10};			// ステージクリア時にもらえるゲストのデータ数
	/**
	 * Indexed by stage, then by slot; each row lists the ten guest numbers given out for that
	 * stage.
	 */
	public static final int[][] STAGE_GUEST_DATA={
		{10,11,12,10,11,12,13,14,15,16},		// ステージ１クリア時にもらえるゲスト
		{24,18,19,20,21,22,23,17,18,17},		// ステージ２クリア時にもらえるゲスト
		{25,28,26,27,25,28,26,27,28,29},		// ステージ３クリア時にもらえるゲスト
		{30,31,34,32,36,37,33,36,30,35},		// ステージ４クリア時にもらえるゲスト
		{17,21,28,20,25,36,30,31,17,38},		// ステージ５クリア時にもらえるゲスト
		{70,32,43,39,44,40,41,37,11,45},		// ステージ６クリア時にもらえるゲスト
		{ 8,29,42,18,19,34,13,23,11,12},		// ステージ７クリア時にもらえるゲスト
		{10,3,6,10,14,10,15,10,26,27},			// ステージ８クリア時にもらえるゲスト
		{70,0,1,2,3,4,5,6,7,8},					// ステージ９クリア時にもらえるゲスト
	};
	
	private int _touchX=0,_touchY=0,_key=0,_gsize=0;
	
	private int _action=0,_init=0;		// 画面表示状態
	private int _moveX=0,_moveY=0;		// 表示場所移動
	private int _gameType=1;				// ゲームの種類
	private int _initFrame=0;								// 初期化時に表示場所移動用該当カウンタ
	
	private int _movieFrame=0;			// 動画のフレーム
	private int _movieStep=0;			// 動画のステップ
	private int _unitType=0;			// ゲストのタイプ
	
	private boolean _isLoadGuest=false;	// ゲスト読み込み済み
	
	public EndingView(Resources r, int gsize){
		_gsize=gsize;
	}
	
	/**
	 * エンディング画面の初期化
	 */
	public void init(SoundData se){
		_action=ACTION_START;
		_init=1;
		_unitType=0;
		_movieFrame=0;
		_movieStep=0;
	}
	
	/**
	 * エンディング画面のアップデート
	 * @param key
	 * @param touchX
	 * @param touchY
	 * @param playerData
	 * @param questData
	 * @param se
	 * @return
	 */
	public int update(int key,int touchX,int touchY,PlayerData playerData,QuestData questData,SoundData se){
		_key=key;
		_touchX=touchX;
		_touchY=touchY;
		int no=0;
		if(_key==MainView.KEY_ENTER){
			no=MainView.touchMenu(_gsize, _touchX, _touchY);
			// Menu hits above 100 go straight back to the caller before any phase logic runs.
			if(no>100) return no;
		}
		
		if(_action==ACTION_START){						// エンディング動き開始
			_initFrame=0;
			// For example, with a grid size of 4 the starting offset is 720 / 2 = 360.
			_moveX=720 / (_gsize / 2);
			if(_gameType==0){	// 体験版の場合はエンディングを表示しない
				_action=ACTION_FIN;
			}else{
				_action=ACTION_ENDING1;
			}
			// The phase still advances, but an Enter press is answered with a key reset so the
			// same press does not also act in the next phase.
			if(_key==MainView.KEY_ENTER) return INIT_KEY_RESET;
		}else if(_action==ACTION_ENDING1){				// エンディング　キャラ宣伝
			// Enter skips the showcase and clears the counters the same way the natural end below
			// does.
			if(_key==MainView.KEY_ENTER){
				_unitType=0;
				_movieFrame=0;
				_movieStep=0;
				_isLoadGuest=false;
				_action=ACTION_ENDING2;
				return INIT_KEY_RESET;
			}
			
			if(updateFrame(se)){
				_moveX=0;
				_moveY=0;
			}
			
			// Guests are numbered 0 to 8, so nine guests play before this phase ends.
			if(_unitType>=9){
				_unitType=0;
				_movieFrame=0;
				_movieStep=0;
				_isLoadGuest=false;
				_action=ACTION_ENDING2;
			}
		}else if(_action==ACTION_ENDING2){				// エンディング　キャラ表情演出
			// The caller is asked to load guest data once per guest, at step 0. updateFrame clears
			// the flag when it moves on to the next guest, so each new guest triggers another
			// request.
			if(_movieStep==0 && !_isLoadGuest){
				_isLoadGuest=true;
				return INIT_LOAD_GUEST;
			}
			if(_key==MainView.KEY_ENTER){
				_action=ACTION_FIN;
				return INIT_KEY_RESET;
			}
			if(updateFrame(se)){
				_moveX=0;
				_moveY=0;
			}
			
			if(_unitType>=9){
				_action=ACTION_FIN;
			}
		}else if(_action==ACTION_FIN){
			if(_key==MainView.KEY_ENTER){
				return INIT_RETURN_TITLE;
			}
		}
		
		return INIT_NORMAL;
	}
	
	
	/**
	 * Advances the animation by one tick. The step goes up every 21 calls, and after step 20 the
	 * next guest starts, so each guest lasts 21 × 21 = 441 calls. Returns true once the first
	 * slide-in has finished, and the caller then sets the offsets to zero.
	 */
	private boolean updateFrame(SoundData se){
		boolean end=false;
		_movieFrame++;
		if(_movieFrame>MOVING_FRAME){	// 1枚ショット数OVER
			_movieFrame=0;
			_movieStep++;
			if(_action==ACTION_ENDING1){
				if(_movieStep==11 || _movieStep==13
						|| _movieStep==15 || _movieStep==17){	// 謝辞時にSEがなるフレーム
					se.playBattleSe(SoundData.BATTLE_SE_STUP);
				}
			}
		}
		if(_movieStep>20){	// 全フレーム表示しきったら次のゲストへ
			_movieStep=0;
			if(_action==ACTION_ENDING2){
				_isLoadGuest=false;
			}
			_unitType++;
		}
		
		if(_unitType<9){
			// _initFrame is reset only in the start phase, so the slide-in plays once per ending.
			// With grid size 4, frame 0 gives (12-0+1)*60/2 = 390 and frame 11 gives 60.
			if(_initFrame<WAIT_FRAME){
				_moveX=(WAIT_FRAME-_initFrame+1) * MOVE_MARGIN / (_gsize / 2);	// ゲストが右から左へ移動する待ちフレーム
				_initFrame++;
			}else{
				end=true;
			}
		}
		
		return end;
	}
	
	public void draw(Graphics offScreen,int sw,int sh, 
			PlayerData playerData,QuestData questData,UnitData unitData,
			ImageData imageData){
		offScreen.lock();
		
		offScreen.setColor(MainView.BG_COLOR);
		offScreen.fillRect(0, 0, sw, sh);
		
		MainView.defaultHeader(offScreen, playerData, imageData, sw, sh,MainView.SUB_BG_COLOR,4);
		
		if(_action==ACTION_ENDING1){
			if(_unitType<9){
				// Step 0 draws nothing, which leaves a blank gap of 21 ticks between guests.
				if(_movieStep>0){
					unitData.drawEndingInfo(offScreen, imageData,_unitType,_movieStep,_movieFrame);
				}
			}
		}else if(_action==ACTION_ENDING2){
			if(_unitType<9){
				if(_movieStep>0){
					unitData.drawEndingGuest(offScreen, imageData,_unitType,_movieStep,_movieFrame);
				}
			}
		}else if(_action==ACTION_FIN){
			offScreen.setColor(MainView.TEXT_BACK_COLOR);
			offScreen.setFontSize(8);
			offScreen.drawString("FIN",OFF_FIN_X,OFF_FIN_Y);
			
			offScreen.setColor(MainView.SKILL_COLOR);
			offScreen.setFontSize(6);
			if(_gameType==0){
				offScreen.drawString("体験版はここまでです。",OFF_THANK_YOU_X,OFF_THANK_YOU_Y);
			}else{
				offScreen.drawString("Thank you for playing",OFF_THANK_YOU_X,OFF_THANK_YOU_Y);
			}
		}
		
		offScreen.unlock();
	}
	
	/**
	 * エンディング画面でのゲストナンバーを返す
	 * @return
	 */
	public int getEndingNo(){
		// Returns 0 to 8 while guests play, and 9 once the guest sequence has run to its end.
		return _unitType;
	}
	

}
