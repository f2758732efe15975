package jp.co.welvorix.pandoram;

/**
 * Title screen: the title background, the logo and a blinking PUSH. A tap anywhere goes on to
 * stage select (returns 1). There is no header and no menu here. Layout constants are in design
 * units, as in the other views.
 */
public class TitleView {

	/**
	 * The 100-unit-wide logo at x 10 leaves 10 units on each side of the 120-unit screen.
	 */
	private static final int OFF_LOGO_X = 10;		// ロゴ配置（100x40を中央に）
	private static final int OFF_LOGO_Y = 50;		// ロゴ配置
	private static final int OFF_PUSH_X = 50;		// 「PUSH」配置
	private static final int OFF_PUSH_Y = 150;		// 「PUSH」配置（下端）

	private int _gsize = 0;
	private int _naviFrame = 0;		// 点滅用フレーム

	public TitleView(int gsize){
		_gsize = gsize;
	}

	/**
	 * タイトル画面の初期化
	 * The BGM is started by MainView.loadTitle.
	 */
	public void init(SoundData se){
		// se is not used here.
		_naviFrame = 0;
	}

	/**
	 * タイトル画面のアップデート
	 * Returns 1 (stage select) on a tap, otherwise KEY_NONE.
	 */
	public int update(int key, int touchX, int touchY, SoundData se){
		_naviFrame++;
		// Wrapping at 10000 keeps the mod-20 blink in phase, as in the other views.
		if(_naviFrame > 10000){
			_naviFrame = 0;
		}
		// A tap arrives as KEY_ENTER. touchX and touchY are not checked, so a tap anywhere counts.
		if(key == MainView.KEY_ENTER){
			return 1;
		}
		return MainView.KEY_NONE;
	}

	//描画
	public void draw(Graphics g, ImageData img, int w, int h){
		g.lock();

		// The off-screen bitmap keeps the last frame, so the whole screen is painted first.
		g.setColor(MainView.BG_COLOR);
		g.fillRect(0, 0, w, h);

		//背景
		g.drawBitmapDst(img.getImageBg(ImageData.BG_IMG_TITLE), 0, 0);
		//ロゴ
		g.drawBitmap(img.getImageCommon(ImageData.COMMON_IMG_LOGO), OFF_LOGO_X, OFF_LOGO_Y);
		//PUSH（20フレーム中11～19で表示）
		if(_naviFrame % 20 > 10){
			// OFF_PUSH_Y is the bottom edge, so the image's top is raised by its height.
			g.drawBitmap(img.getImageCommon(ImageData.COMMON_IMG_PUSH), OFF_PUSH_X, OFF_PUSH_Y - ImageData.IMG_PUSH_H);
		}

		g.unlock();
	}
}
