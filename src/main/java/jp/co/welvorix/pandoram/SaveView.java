/*
 * Runs the save confirmation screen. update is called with the current key and touch position. It
 * moves a three-step state held in _action and returns a screen-transition code. draw renders the
 * window for whatever state is current. Touches are hit-tested against the same layout constants
 * draw uses, multiplied by _gsize / 2. Volume levels are copied from PlayerData by setOption,
 * which the first update call runs, so draw shows current settings only after update has run once;
 * init puts the state back to before-save.
 */
package jp.co.welvorix.pandoram;

public class SaveView {

	/**
	 * CMD_OK and CMD_NG equal the index of each button in CMD_CONFIRM_NAME and the value
	 * touchCmdButton returns for it.
	 */
	private static  final int  CMD_OK		=  0;		// コマンド番号（OK）
	private static  final int  CMD_NG		=  1;		// コマンド番号（NG）
	private static  final int  CMD_R		=  1;		// コマンドボタン角枠 縦横半径
	private static  final int  INFO_R		=  1;		// 情報ウィンドウ角枠 縦横半径

	/**
	 * ACTION_START lasts for exactly one update call, which loads the volume levels and moves
	 * straight on to ACTION_CONFIRM.
	 */
	private static  final int  ACTION_START		=  0;		// セーブ前
	private static  final int  ACTION_CONFIRM	=  1;		// セーブ確認
	private static  final int  ACTION_SAVE_FINISH=  2;		// セーブ完了
	/**
	 * Number of command buttons; it also matches the length of CMD_CONFIRM_NAME, which draw
	 * indexes by button.
	 */
	private static  final int  CMD_MAX			=  2;		// コマンド最大数

	private static final int LABEL_HEIGHT = 6;				// ラベルの大きさ縦
	/**
	 * Layout width of one character at font size 4; label boxes and hit boxes are sized as a
	 * multiple of it, e.g. the 4-character autosave hit box is 16 units wide.
	 */
	private static final int LABEL_WIDTH  = 4;				// ラベルの大きさ横
	private static final int BGM_LABEL_WIDTH  = 16;			// BGMラベルの大きさ横
	private static final int SE_LABEL_WIDTH  = 16;			// SEラベルの大きさ横

	private static final int CMD_WIDTH = 18;				// コマンドボタンの大きさ横
	private static final int CMD_HEIGHT= 18;				// コマンドボタンの大きさ縦
	private static final int INFO_HEAD_WIDTH  = 108;		// 情報ウィンドウ ヘッダの大きさ横
	private static final int INFO_HEAD_HEIGHT = 39;			// 情報ウィンドウ ヘッダの大きさ縦
	private static final int INFO_FOOT_WIDTH  = 108;		// 情報ウィンドウ フッタの大きさ横
	private static final int INFO_FOOT_HEIGHT = 36;			// 情報ウィンドウ フッタの大きさ縦

	private static final int INFO_WIDTH  = 116;				// 情報ウィンドウ全体の大きさ横
	private static final int INFO_HEIGHT =  132;			// 情報ウィンドウ全体の大きさ縦

	/**
	 * Offsets are in layout units: draw passes them as they are, while the hit tests multiply them
	 * by _gsize / 2, so at gsize 2 touch pixels equal layout units.
	 */
	private static final int OFF_CMD_X =  36;							// コマンド配置
	private static final int OFF_CMD_Y =  58;							// コマンド配置
	private static final int OFF_CMD_NAME_X =  OFF_CMD_X + 1;		// コマンド配置
	private static final int OFF_CMD_NAME_Y =  OFF_CMD_Y + 11;			// コマンド配置

	private static final int OFF_INFO_X =  2;							// 情報ウィンドウ配置
	private static final int OFF_INFO_Y =  30;							// 情報ウィンドウ配置
	private static final int OFF_INFO_HEAD_X =  6;						// 情報ウィンドウヘッダ配置
	private static final int OFF_INFO_HEAD_Y =  45;						// 情報ウィンドウヘッダ配置
	private static final int OFF_INFO_FOOT_X =  6;						// 情報ウィンドウフッタ配置
	private static final int OFF_INFO_FOOT_Y =  90;						// 情報ウィンドウフッタ配置

	private static final int OFF_INFO_LABEL_X =  OFF_INFO_X + 7;		// 情報ウィンドウラベル配置
	private static final int OFF_INFO_LABEL_Y =  OFF_INFO_Y + 10;		// 情報ウィンドウラベル配置
	/**
	 * Works out to x 9 + 4 + 9 = 22, and OFF_INFO_MSG_Y is 40 + 14 = 54.
	 */
	private static final int OFF_INFO_MSG_X =  OFF_INFO_LABEL_X + LABEL_WIDTH + 9;		// 情報ウィンドウメッセージ配置
	private static final int OFF_INFO_MSG_Y =  OFF_INFO_LABEL_Y + 14;		// 情報ウィンドウメッセージ配置
	private static final int OFF_INFO_ATT_X =  OFF_INFO_X + 28;			// 注意文メッセージ配置
	private static final int OFF_INFO_ATT_Y =  OFF_INFO_Y + 52;			// 注意文メッセージ配置
	private static final int OFF_INFO_AUTOSAVE_X =  OFF_INFO_HEAD_X + 3;	// オートセーブ配置
	/**
	 * Bottom rows sit 9 units apart: autosave at y 105, BGM at 114, SE at 123; the autosave flag
	 * is at x 9 + 54 = 63 and both volume rows start at x 33.
	 */
	private static final int OFF_INFO_AUTOSAVE_Y =  OFF_INFO_FOOT_Y + 15;	// オートセーブ配置
	private static final int OFF_INFO_AUTOSAVE_MSG_X =  OFF_INFO_HEAD_X + 3;			// オートセーブメッセージ配置
	private static final int OFF_INFO_AUTOSAVE_MSG_Y =  OFF_INFO_AUTOSAVE_Y - 7;		// オートセーブメッセージ配置
	private static final int OFF_INFO_AUTOSAVE_FLG_X =  OFF_INFO_AUTOSAVE_X + 54;	// オートセーブ配置
	private static final int OFF_INFO_AUTOSAVE_FLG_Y =  OFF_INFO_AUTOSAVE_Y;		// オートセーブ配置
	private static final int OFF_INFO_BGM_X =  OFF_INFO_HEAD_X + 3;		// BGMボリューム配置
	private static final int OFF_INFO_BGM_Y =  OFF_INFO_AUTOSAVE_Y + 9;	// BGMボリューム配置
	private static final int OFF_INFO_BGM_FLG_X =  OFF_INFO_BGM_X + 24;	// BGMボリューム配置
	private static final int OFF_INFO_BGM_FLG_Y =  OFF_INFO_BGM_Y;		// BGMボリューム配置
	private static final int OFF_INFO_SE_X =  OFF_INFO_HEAD_X + 3;		// SEボリューム配置
	private static final int OFF_INFO_SE_Y =  OFF_INFO_BGM_Y + 9;		// SEボリューム配置
	private static final int OFF_INFO_SE_FLG_X =  OFF_INFO_BGM_FLG_X;	// SEボリューム配置
	private static final int OFF_INFO_SE_FLG_Y =  OFF_INFO_SE_Y;			// SEボリューム配置

	/**
	 * Distance between the left edges of the two buttons (x 36 and 64), which leaves a 10-unit gap
	 * next to the 18-unit button width.
	 */
	private static final int SPAN_CMD_X =  28;				// コマンド間スペース
	private static final int SPAN_INFO_BGM_FLG_X =  13;				// ボリューム間スペース
	private static final int SPAN_INFO_SE_FLG_X  =  13;				// ボリューム間スペース


	/**
	 * Levels 0 to 5 are selectable; this must match the six entries in SoundData's volume tables.
	 */
	private static final int VOLUME_MAX  =  6;						// ボリュームレベル最大値

	/**
	 * Last input given to update, read by the hit-test methods.
	 */
	private int _touchX = 0;
	private int _touchY = 0;
	private int	_key	= 0;

	private int		_gsize	 = 0;	// グラフィックサイズ
	private int		_action	 = 0;	// 処理アクション
	/**
	 * Result of the last touchCmdButton call: 0, 1 or -1 for no button.
	 */
	private int		_button	 = 0;	// 選択ボタン
	private int		_init	 = 0;

	/**
	 * Copies made by setOption; draw highlights them and the SE branch of touchEdit passes both to
	 * SoundData.
	 */
	private int	_bgmVolume = 0;		// BGM用ボリューム
	private int	_seVolume  = 0;		// SE用ボリューム

	/**
	 * Return codes of update; update can also return MainView.INIT_TOWN or a MainView menu number
	 * above 100.
	 */
	public static final int INIT_NORMAL			= 0;	// 画面遷移  通常
	public static final int INIT_RETURN_TITLE	= 1;	// 画面遷移  タイトルに戻る
	public static final int INIT_STAGE_SELECT	= 2;	// 画面遷移  地図選択に戻る
	public static final int INIT_MEMBER_CHANGE	= 3;	// 画面遷移  パーティーメンバー変更
	public static final int INIT_TOWN			= 4;	// 画面遷移  Town1に戻る
	public static final int INIT_SAVE			= 5;	// 画面遷移  セーブ完了
	public static final int INIT_KEY_RESET			= 6;	// 再読込
	public static final int INIT_DATA_SAVE			= 7;	// データセーブ

	private static final String[] CMD_CONFIRM_NAME    = { "はい", "いいえ" };

	/*
	 * コンストラクタ
	 */
	public SaveView(int gsize) {
		_gsize = gsize;
	}

	//
	// 初期化
	//
	public void init() {
		_action = ACTION_START;
	}

	/**
	 * 画面の更新
	 * 遷移先の番号を返す
	 */
	public int update(
			int key				// 押下キー
			,int touchX			// タッチX位置
			,int touchY			// タッチY位置
			,PlayerData playerData		// 処理中情報
			,SoundData	soundData		// サウンド
			) {
		// Stays INIT_NORMAL unless an ENTER in the confirm or finish state changes it.
		int		ret = INIT_NORMAL;

		_key = key;
		_touchX = touchX;
		_touchY = touchY;

		//		―――画面入力チェック―――
		if( _key == MainView.KEY_ENTER ) {
			// The menu check runs first for any ENTER in every state; a result above 100 returns
			// at once, so the same tap is not also taken as a button or setting touch.
			int menuNo = MainView.touchMenu( _gsize, _touchX, _touchY ) ;
			if( menuNo > 100 ) {
				return menuNo;
			}
		}

		//		―――画面更新処理―――
		if( _action == ACTION_START ) {					// セーブ前
			// This call only loads the levels and changes state; apart from the menu check its
			// input is ignored.
			setOption( playerData );
			_action = ACTION_CONFIRM;
		} else if( _action == ACTION_CONFIRM ) {
			if( _key == MainView.KEY_ENTER ) {
				// touchSave stores the hit in _button and is true only for one of the two buttons.
				// Both branches return, so ret below is set only after a settings touch or a miss.
				if( touchSave() ) {				// セーブ
					if( _button == CMD_OK ) {
						_action = ACTION_SAVE_FINISH;
						// Sounds 2 and 0 are createSound slot indexes in SoundData; playSound
						// skips a slot that was never loaded.
						soundData.playSound( 2 );
						// With the state already at SAVE_FINISH, the next draw shows the done
						// message and the next ENTER returns INIT_RETURN_TITLE.
						return INIT_DATA_SAVE;
					} else if( _button == CMD_NG ) {
						soundData.playSound( 0 );
						return MainView.INIT_TOWN;
					}
				} else {
					touchEdit( playerData, soundData );
				}
				// Any ENTER in the confirm state that misses both buttons ends here, whether or
				// not it hit a setting.
				ret = INIT_KEY_RESET;
			}
		} else if( _action == ACTION_SAVE_FINISH ) {
			if( _key == MainView.KEY_ENTER ) {
				ret = INIT_RETURN_TITLE;
			}
		}

		return ret;
	}
	//
	// セーブ
	//
	private boolean touchSave() {
		boolean ret = false;
		_button = touchCmdButton();
	    if( _button == CMD_OK || _button == CMD_NG ) {
	    	ret = true;
	    }
	    return ret;
	}
	//
	// コマンドボタン判定　０はい　１いいえ　－１なしを返す
	//
	private int touchCmdButton() {
	    int x = _touchX;
	    int y = _touchY;
	    // Multiplication comes before division, e.g. gsize 3 gives 36 * 3 / 2 = 54. With gsize 4,
	    // button 0 spans x 72..108 and button 1 spans x 128..164, both y 116..152, edges
	    // inclusive.
	    int   xx = OFF_CMD_X * _gsize / 2;
	    int   yy = OFF_CMD_Y * _gsize / 2;
	    int    w = CMD_WIDTH * _gsize / 2;
	    int    h = CMD_HEIGHT * _gsize / 2;
		int    ret = -1;

		// Both buttons share one y range, so only x tells them apart; the first match wins.
		for( int i = 0; i < CMD_MAX; ++i ) {
			xx = (OFF_CMD_X + (i * SPAN_CMD_X)) * _gsize / 2;
			if( x >= xx && x <= (xx + w) ) {
				if( y >= yy && y <= (yy + h) ) {
					ret = i;
					break;
				}
			}
		}

		return ret;
	}
	//
	// オートセーブBGMボリューム変更
	//
	private boolean touchEdit(
			PlayerData playerData		// 処理中情報
			,SoundData soundData
			) {
		boolean ret = true;
		int x = _touchX;
		int y = _touchY;
	    int   xx = 0;
	    int   yy = 0;
	    int    w = 0;
	    int    h = 0;

		// オートセーブの有無
	    xx = (OFF_INFO_AUTOSAVE_FLG_X - 1) * _gsize / 2;
	    yy = (OFF_INFO_AUTOSAVE_FLG_Y - 3) * _gsize / 2;
	    w = (LABEL_WIDTH * 4) * _gsize / 2;
	    h = LABEL_HEIGHT * _gsize / 2;
	    if( x >= xx && x <= (xx + w) ) {
			if( y >= yy && y <= (yy + h) ) {
				playerData.setSaveFlg( !playerData.getSaveFlg() );
				soundData.playSound( 0 );
				return ret;
			}
		}

		// BGMボリューム変更
	    w = (LABEL_WIDTH * 2) * _gsize / 2;
	    h = LABEL_HEIGHT * _gsize / 2;
	    yy = (OFF_INFO_BGM_FLG_Y - 3) * _gsize / 2;
		for( int i = 0; i < VOLUME_MAX; ++i ) {
			// Example for level 2 at gsize 2: x = 33 + 26 - 1 = 58, so the box is x 58..66, y
			// 111..117.
			xx = (OFF_INFO_BGM_FLG_X + (i * SPAN_INFO_BGM_FLG_X) - 1) * _gsize / 2;
			if( x >= xx && x <= (xx + w) ) {
				if( y >= yy && y <= (yy + h) ) {
					// setOption refreshes the cached levels so draw highlights the new one, and
					// changeVolumeBGM applies the level to the playing music at once.
					playerData.setBgmVolume( i );
					setOption( playerData );
					soundData.changeVolumeBGM( i );
					return ret;
				}
			}
		}

		// 効果音ボリューム変更
	    yy = (OFF_INFO_SE_FLG_Y - 3) * _gsize / 2;
		for( int i = 0; i < VOLUME_MAX; ++i ) {
			xx = (OFF_INFO_SE_FLG_X + (i * SPAN_INFO_SE_FLG_X) - 1) * _gsize / 2;
			if( x >= xx && x <= (xx + w) ) {
				if( y >= yy && y <= (yy + h) ) {
					playerData.setSeVolume( i );
					setOption( playerData );
					// setVolume takes both levels, so the cached BGM level is passed back
					// unchanged with the new SE level. playSound(0) then plays a sample at the new
					// level.
					soundData.setVolume( _bgmVolume, _seVolume );
					soundData.playSound( 0 );
					return ret;
				}
			}
		}

		// False when the touch hit none of the settings; update does not use the result.
		return false;
	}

	/**
	 * Called on the first update and after each volume change so the cached levels follow
	 * PlayerData.
	 */
	private void setOption(
			PlayerData  playerData		// 処理中情報
			) {
		// サウンドボリューム変更
		_bgmVolume = playerData.getBgmVolume();
		_seVolume  = playerData.getSeVolume();
	}

	/*
	 * 画面描画処理
	 */
	public void draw(
			Graphics g				// グラフィック
			,int w				// 幅
			,int h				// 高さ
			,PlayerData playerData		// プレイヤーデータ
			,ImageData imageData		// 画像ファイル
			) {
		// Advances together with i and picks each button's name.
		int cnt = 0;
		// In the finish state message2 and title2 keep these empty values.
		String	title    = "";	// ラベル
		String	title2   = "";	// オートセーブ説明文
		String	message  = "";	// セーブメッセージ文
		String	message2 = "";	// 注意文

		boolean saveFlg = playerData.getSaveFlg();

		//		―――グラフィック領域を初期化する―――
		g.lock();
		g.setColor( MainView.BG_COLOR );
		g.fillRect( 0, 0, w, h );
		// Order matters: the fill, background image and header go down first, and the windows are
		// drawn over them.
		g.drawBitmapDst( imageData.getImageBg( 1 ), 0, 0 );
		MainView.defaultHeader( g, playerData, imageData, w, h, MainView.SUB_BG_COLOR, 4 );

		//		―――情報ウィンドウ描画―――
		g.drawRoundRect2(
				OFF_INFO_X, OFF_INFO_Y
				,OFF_INFO_X + INFO_WIDTH
				,OFF_INFO_Y + INFO_HEIGHT
				,INFO_R, INFO_R
				,2, MainView.WINDOW_STYLE_C04_COLOR, MainView.WINDOW_STYLE_C05_COLOR
				);
	    //		―――情報ウィンドウヘッダ描画（枠線のみ）―――
		g.setColor( MainView.WINDOW_STYLE_F01_COLOR );
		g.drawRoundRect( OFF_INFO_HEAD_X, OFF_INFO_HEAD_Y, OFF_INFO_HEAD_X + INFO_HEAD_WIDTH, OFF_INFO_HEAD_Y + INFO_HEAD_HEIGHT, 1, 1 );

	    //		―――情報ウィンドウフッタ描画（枠線のみ）―――
		g.setColor( MainView.WINDOW_STYLE_F02_COLOR );
		g.drawRoundRect( OFF_INFO_FOOT_X, OFF_INFO_FOOT_Y, OFF_INFO_FOOT_X + INFO_FOOT_WIDTH, OFF_INFO_FOOT_Y + INFO_FOOT_HEIGHT, 1, 1 );

		//		―――ウィンドウコマンド描画―――
		if( _action == ACTION_CONFIRM ) {
			title   = "セーブ";
			message	= "データを保存してよろしいですか？";
			message2= "※セーブ中はアプリを終了しないでください";
			title2  = "戦闘終了のタイミングで定期的にデータを保存します";

			g.setColor( MainView.TEXT_COLOR );
		    for( int i = 0; i < CMD_MAX; i++ ) {
		        int x = (OFF_CMD_X + (i * SPAN_CMD_X)) ;
		        int y = OFF_CMD_Y ;

		        //		コマンド枠（外側）
		        g.drawRoundRect2( x, y, (x +  CMD_WIDTH), (y +  CMD_HEIGHT), CMD_R, CMD_R, 2,
		        		MainView.BUTTON_STYLE_F01_COLOR, MainView.BUTTON_STYLE_F02_COLOR );
		        // Inner frame inset by 1 unit; the next rectangle starts at y + CMD_WIDTH / 2,
		        // which is 9 units because width and height are both 18.
		        g.drawRoundRect2( (x +  1), (y +  1), ((x + 1 + CMD_WIDTH) - 2), ((y + 1 + CMD_HEIGHT) - 2), CMD_R, CMD_R, 2,
		        		MainView.BUTTON_STYLE_F03_COLOR, MainView.BUTTON_STYLE_F04_COLOR );
		        g.setColor( MainView.BUTTON_STYLE_F05_COLOR );
		        g.drawRoundRect( (x +  1), (OFF_CMD_Y +  (CMD_WIDTH / 2)), ((x + 1 + CMD_WIDTH) - 2), ((y + 1 + CMD_HEIGHT) - 2), CMD_R, CMD_R );

		        //		各コマンド名	「はい」「いいえ」
		        g.setColor( MainView.BTEXT_STYLE_F04_COLOR );
				g.drawString( "" + CMD_CONFIRM_NAME[cnt], OFF_CMD_NAME_X + (i * SPAN_CMD_X), OFF_CMD_NAME_Y );

				++cnt;
		    }
		} else if( _action == ACTION_SAVE_FINISH ) {
			title   = "セーブ";
			message	= "データを保存しました";
		}

		//		―――ラベル描画―――
		g.setColor( MainView.TEXT_STYLE_F04_COLOR );
		g.setFontSize( 5 );
		g.drawString( title, OFF_INFO_LABEL_X, OFF_INFO_LABEL_Y );

		//		―――ラベルメッセージ描画―――
		g.setColor( MainView.WINDOW_STYLE_F04_COLOR );
		// The box width follows the character count, e.g. the 10-character done message gives x 21
		// to 22 + 40 + 1 = 63.
		g.drawRoundRect( OFF_INFO_MSG_X - 1, OFF_INFO_LABEL_Y + 10, OFF_INFO_MSG_X + (message.length() * LABEL_WIDTH) + 1, OFF_INFO_LABEL_Y + 16, 1, 1 );
		g.setColor( MainView.TEXT_STYLE_F04_COLOR );
		g.setFontSize( 4 );
		g.drawString( message, OFF_INFO_MSG_X, OFF_INFO_MSG_Y );

		//		―――ラベル注意文描画―――
		g.setColor( MainView.TEXT_STYLE_F01_COLOR );
		g.setFontSize( 3 );
		g.drawString( message2, OFF_INFO_ATT_X, OFF_INFO_ATT_Y );

		g.setColor( MainView.TEXT_STYLE_F02_COLOR );
		g.setFontSize( 3 );
		g.drawString( title2, OFF_INFO_AUTOSAVE_MSG_X, OFF_INFO_AUTOSAVE_MSG_Y );

		g.setFontSize( 4 );

		//------------------------------------------------
		// オートセーブの有無
		//------------------------------------------------
		title = "オートセーブの状態";
		g.setColor( MainView.WINDOW_STYLE_F06_COLOR );
		// Nine characters here give a box 36 + 2 units wide.
		g.drawRoundRect( OFF_INFO_AUTOSAVE_X - 1, OFF_INFO_AUTOSAVE_Y - 4, OFF_INFO_AUTOSAVE_X + (title.length() * LABEL_WIDTH) + 1, OFF_INFO_AUTOSAVE_Y + 2, 1, 1 );
		g.setColor( MainView.TEXT_BACK_COLOR );
		g.drawString( title, OFF_INFO_AUTOSAVE_X, OFF_INFO_AUTOSAVE_Y );

		title = "する";
		// Enabled shows "する" framed in F07, disabled shows "しない" framed in F08.
		if( saveFlg == false ) {
			title = "しない";
			g.setColor( MainView.WINDOW_STYLE_F08_COLOR );
		} else {
			g.setColor( MainView.WINDOW_STYLE_F07_COLOR );
		}
		g.drawRoundRect( OFF_INFO_AUTOSAVE_FLG_X - 1, OFF_INFO_AUTOSAVE_FLG_Y - 4, OFF_INFO_AUTOSAVE_FLG_X + (title.length() * LABEL_WIDTH) + 1, OFF_INFO_AUTOSAVE_FLG_Y + 2, 1, 1 );
		g.setColor( MainView.TEXT_BACK_COLOR );
		g.drawString( title, OFF_INFO_AUTOSAVE_FLG_X, OFF_INFO_AUTOSAVE_FLG_Y );

		//------------------------------------------------
		// BGMボリューム
		//------------------------------------------------
		title = "ＢＧＭ";
		g.setColor( MainView.WINDOW_STYLE_F06_COLOR );
		// Fixed 16-unit box; the SE row below is also sized with BGM_LABEL_WIDTH.
		g.drawRoundRect( OFF_INFO_BGM_X - 1, OFF_INFO_BGM_Y - 4, OFF_INFO_BGM_X + (BGM_LABEL_WIDTH) - 1, OFF_INFO_BGM_Y + 2, 1, 1 );
		g.setColor( MainView.TEXT_BACK_COLOR );
		g.drawString( title, OFF_INFO_BGM_X, OFF_INFO_BGM_Y );

		// バー用文字色
		for( int i = 0; i < VOLUME_MAX; i++ ) {
			message = "" + i;
			// The current level is framed in F07, the same colour as autosave on, and the other
			// levels in F09.
			if( i == _bgmVolume ) {
				g.setColor( MainView.WINDOW_STYLE_F07_COLOR );
			} else {
				g.setColor( MainView.WINDOW_STYLE_F09_COLOR );
			}

			// The box width comes from the digit count: one digit gives 4 + 2 units.
			g.drawRoundRect( OFF_INFO_BGM_FLG_X + (i * SPAN_INFO_BGM_FLG_X) - 1, OFF_INFO_BGM_FLG_Y - 4, OFF_INFO_BGM_FLG_X + (i * SPAN_INFO_BGM_FLG_X) - 1 + (message.length() * 4) + 2, OFF_INFO_BGM_FLG_Y + 2, 1, 1 );
			g.setColor( MainView.TEXT_BACK_COLOR );
			g.drawString( "" + i, OFF_INFO_BGM_FLG_X + (i * SPAN_INFO_BGM_FLG_X), OFF_INFO_BGM_FLG_Y );
		}

		//------------------------------------------------
		// 効果音ボリューム
		//------------------------------------------------
		title = "効果音";
		g.setColor( MainView.WINDOW_STYLE_F06_COLOR );
		g.drawRoundRect( OFF_INFO_SE_X - 1, OFF_INFO_SE_Y - 4, OFF_INFO_SE_X + (BGM_LABEL_WIDTH) - 1, OFF_INFO_SE_Y + 2, 1, 1 );
		g.setColor( MainView.TEXT_BACK_COLOR );
		g.drawString( title, OFF_INFO_SE_X, OFF_INFO_SE_Y );

		// バー用文字色
		for( int i = 0; i < VOLUME_MAX; i++ ) {
			if( i == _seVolume ) {
				g.setColor( MainView.WINDOW_STYLE_F07_COLOR );
			} else {
				g.setColor( MainView.WINDOW_STYLE_F09_COLOR );
			}
			// message still holds "5" from the last BGM pass, so these boxes are one digit wide
			// too.
			g.drawRoundRect( OFF_INFO_SE_FLG_X + (i * SPAN_INFO_SE_FLG_X) - 1, OFF_INFO_SE_FLG_Y - 4, OFF_INFO_SE_FLG_X + (i * SPAN_INFO_SE_FLG_X) - 1 + (message.length() * 4) + 2, OFF_INFO_SE_FLG_Y + 2, 1, 1 );
			g.setColor( MainView.TEXT_BACK_COLOR );
			g.drawString( "" + i, OFF_INFO_SE_FLG_X + (i * SPAN_INFO_SE_FLG_X), OFF_INFO_SE_FLG_Y );
		}

		g.unlock();
	}
}
