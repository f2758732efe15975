package jp.co.welvorix.pandoram;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.SurfaceHolder;

/**
 * 描画クラス
 * Views pass positions and sizes in design units; every method here scales them by gsize / 2,
 * so the screen is 120 units wide. Stroke widths are device pixels. A frame is drawn between
 * lock() and unlock() into an off-screen bitmap of the surface's size, which unlock() posts to
 * the holder's canvas when lockCanvas() gives one. When it gives none (Robolectric, or a device
 * before its surface exists) the frame is kept in the bitmap and not posted.
 */
public class Graphics {

	/**
	 * The HP bar is 8 by 2 units, which is 48 by 12 pixels at scale 6.
	 */
	private static final int HP_BAR_WIDTH = 8;		// HPバーの大きさ横
	private static final int HP_BAR_HEIGHT = 2;		// HPバーの大きさ縦
	/**
	 * Corner radius of the town bar plate, in units, for both axes.
	 */
	private static final int TOWN_BAR_R = 1;		// 町の経験値バー角枠 縦横半径

	private SurfaceHolder _holder;
	private Resources _res;
	/**
	 * This stays 0 until setGSize runs, and every scaled coordinate is 0 until then, so nothing
	 * drawn before that shows.
	 */
	private float _scale = 0;			// 倍率（gsize/2）

	private Bitmap _offScreen;			// オフスクリーン
	private Canvas _canvas;

	private Paint _paint;				// 現在の色・フォント
	private Paint _subPaint;			// 枠・バー用（現在の色を変えない）
	private Paint _bmpPaint;			// 画像用
	private RectF _dst = new RectF();

	public Graphics(SurfaceHolder holder, Resources res){
		_holder = holder;
		_res = res;
		_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		_paint.setStyle(Paint.Style.FILL);
		_subPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		_bmpPaint = new Paint();
		// ドット絵なので補間しない
		_bmpPaint.setFilterBitmap(false);
	}

	//倍率設定
	public void setGSize(int gsize){
		// For a 720-pixel-wide surface, gsize 12 gives a scale of 6, so the 120-unit width fills
		// 720 pixels.
		_scale = gsize / 2f;
	}

	/**
	 * Starts a frame. The off-screen bitmap takes the surface frame's size; getSurfaceFrame() is
	 * null under Robolectric and empty before a device lays the surface out, and then the display
	 * size is used. The bitmap is only made again when that size changes.
	 */
	public void lock(){
		int w;
		int h;
		Rect frame = _holder.getSurfaceFrame();
		if(frame != null && !frame.isEmpty()){
			w = frame.width();
			h = frame.height();
		}else{
			w = _res.getDisplayMetrics().widthPixels;
			h = _res.getDisplayMetrics().heightPixels;
		}
		// The bitmap is not cleared between frames, so each view must paint the whole frame; the
		// title screen fills BG_COLOR first for this reason.
		if(_offScreen == null || _offScreen.getWidth() != w || _offScreen.getHeight() != h){
			_offScreen = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			_canvas = new Canvas(_offScreen);
		}
	}

	/**
	 * Ends a frame and posts it when the holder gives a canvas. With no canvas the frame stays in
	 * the off-screen bitmap.
	 */
	public void unlock(){
		Canvas c = _holder.lockCanvas();
		if(c == null){
			return;
		}
		// The finally block releases the surface even if drawing throws, so it is not still locked
		// at the next lockCanvas.
		try{
			c.drawBitmap(_offScreen, 0, 0, null);
		}finally{
			_holder.unlockCanvasAndPost(c);
		}
	}

	//色設定
	public void setColor(int color){
		_paint.setColor(color);
	}

	//フォントサイズ設定
	public void setFontSize(int size){
		// Text size is in units too: size 8 at scale 6 is 48 pixels.
		_paint.setTextSize(size * _scale);
	}

	/**
	 * Draws text in the current colour and font size. x is the left edge and y the baseline.
	 */
	public void drawString(String str, int x, int y){
		_canvas.drawText(str, x * _scale, y * _scale, _paint);
	}

	//矩形塗りつぶし（x,y,幅,高さ）
	public void fillRect(int x, int y, int w, int h){
		_canvas.drawRect(x * _scale, y * _scale, (x + w) * _scale, (y + h) * _scale, _paint);
	}

	//矩形塗りつぶし（始点,終点）
	public void drawRect(float x1, float y1, float x2, float y2){
		_canvas.drawRect(x1 * _scale, y1 * _scale, x2 * _scale, y2 * _scale, _paint);
	}

	/**
	 * Fills the rectangle between two corners with fillColor, then outlines it inside its edge
	 * with strokeColor, stroke pixels wide. The current colour is not changed.
	 */
	public void drawRect2(int x1, int y1, int x2, int y2, int stroke, int strokeColor, int fillColor){
		// A stroke is centred on its path, so insetting by half its width keeps the outline inside
		// the fill; stroke 2 insets by 1 pixel.
		float half = stroke / 2f;
		_subPaint.setStyle(Paint.Style.FILL);
		_subPaint.setColor(fillColor);
		_canvas.drawRect(x1 * _scale, y1 * _scale, x2 * _scale, y2 * _scale, _subPaint);
		_subPaint.setStyle(Paint.Style.STROKE);
		// Stroke width is in device pixels and is not scaled.
		_subPaint.setStrokeWidth(stroke);
		_subPaint.setColor(strokeColor);
		_canvas.drawRect(x1 * _scale + half, y1 * _scale + half, x2 * _scale - half, y2 * _scale - half, _subPaint);
	}

	//角丸矩形塗りつぶし（始点,終点,縦横半径）
	public void drawRoundRect(float x1, float y1, float x2, float y2, float rx, float ry){
		_canvas.drawRoundRect(x1 * _scale, y1 * _scale, x2 * _scale, y2 * _scale, rx * _scale, ry * _scale, _paint);
	}

	/**
	 * The rounded form of drawRect2: filled with fillColor (the 9th argument), outlined inside its
	 * edge with strokeColor (the 8th). The current colour is not changed.
	 */
	public void drawRoundRect2(float x1, float y1, float x2, float y2, float rx, float ry, int stroke, int strokeColor, int fillColor){
		float half = stroke / 2f;
		_subPaint.setStyle(Paint.Style.FILL);
		_subPaint.setColor(fillColor);
		_canvas.drawRoundRect(x1 * _scale, y1 * _scale, x2 * _scale, y2 * _scale, rx * _scale, ry * _scale, _subPaint);
		_subPaint.setStyle(Paint.Style.STROKE);
		_subPaint.setStrokeWidth(stroke);
		_subPaint.setColor(strokeColor);
		_canvas.drawRoundRect(x1 * _scale + half, y1 * _scale + half, x2 * _scale - half, y2 * _scale - half,
				rx * _scale, ry * _scale, _subPaint);
	}

	/**
	 * A filled dot of radius r in the current colour, centred on (cx, cy). f is not used.
	 */
	public void fillCircle(int cx, int cy, int r, float f){
		_canvas.drawCircle(cx * _scale, cy * _scale, r * _scale, _paint);
	}

	//ラベル塗りつぶし（x,y,幅,高さ,角半径）
	public void fillLabel1(int x, int y, int w, int h, int r){
		_canvas.drawRoundRect(x * _scale, y * _scale, (x + w) * _scale, (y + h) * _scale, r * _scale, r * _scale, _paint);
	}

	/**
	 * An empty slot frame (x, y, width, height), drawn like the weapon icon window: an outer frame
	 * and one inset by a unit, in the ICON_STYLE_A colours.
	 */
	public void drawInventry(int x, int y, int w, int h){
		// The inner frame is one unit in on each side, so w and h need to be at least 2 for it to
		// have any size.
		drawRect2(x, y, x + w, y + h, MainView.ICON_STYLE_A_STROKE,
				MainView.ICON_STYLE_A01_COLOR, MainView.ICON_STYLE_A02_COLOR);
		drawRect2(x + 1, y + 1, x + w - 1, y + h - 1, MainView.ICON_STYLE_A_STROKE,
				MainView.ICON_STYLE_A03_COLOR, MainView.ICON_STYLE_A04_COLOR);
	}

	/**
	 * HP bar, 8 by 2 units with (x, y) its top-left; percent is 1 to 100. A one-pixel HP_COLOR
	 * frame, the empty part in HP_BAR_SOLID_COLOR, and the filled part in three rows (light, main,
	 * dark) of the normal, weak (50% or less) or danger (25% or less) set.
	 */
	public void drawHpBar(int x, int y, int percent){
		int bar1 = MainView.HP_BAR1_COLOR;
		int bar2 = MainView.HP_BAR2_COLOR;
		int bar3 = MainView.HP_BAR3_COLOR;
		// The danger test comes first because every value up to 25 also passes the 50 test.
		if(percent <= 25){
			bar1 = MainView.HP_BAR1_DANGER_COLOR;
			bar2 = MainView.HP_BAR2_DANGER_COLOR;
			bar3 = MainView.HP_BAR3_DANGER_COLOR;
		}else if(percent <= 50){
			bar1 = MainView.HP_BAR1_WEAK_COLOR;
			bar2 = MainView.HP_BAR2_WEAK_COLOR;
			bar3 = MainView.HP_BAR3_WEAK_COLOR;
		}
		float l = x * _scale;
		float t = y * _scale;
		float r = (x + HP_BAR_WIDTH) * _scale;
		float b = (y + HP_BAR_HEIGHT) * _scale;
		_subPaint.setStyle(Paint.Style.FILL);
		//枠
		_subPaint.setColor(MainView.HP_COLOR);
		_canvas.drawRect(l, t, r, b, _subPaint);
		//空き
		_subPaint.setColor(MainView.HP_BAR_SOLID_COLOR);
		// These 1s are device pixels, so the frame stays one pixel wide at any scale.
		_canvas.drawRect(l + 1, t + 1, r - 1, b - 1, _subPaint);
		//残りHP
		float fr = l + 1 + (r - l - 2) * percent / 100f;
		// At scale 6 the bar is 48 by 12 pixels with 46 pixels inside, so 50 percent fills 23
		// pixels, and each row is (12 - 2) / 3, about 3.3 pixels tall.
		float row = (b - t - 2) / 3f;
		_subPaint.setColor(bar1);
		_canvas.drawRect(l + 1, t + 1, fr, t + 1 + row, _subPaint);
		_subPaint.setColor(bar2);
		// The middle row ends where the bottom row begins, so the three rows meet without a gap.
		_canvas.drawRect(l + 1, t + 1 + row, fr, b - 1 - row, _subPaint);
		_subPaint.setColor(bar3);
		_canvas.drawRect(l + 1, b - 1 - row, fr, b - 1, _subPaint);
	}

	/**
	 * Town level bar (x, y, width, height) with percent 0 to 100, in the EXP colours of the unit
	 * bars: an EXP_COLOR plate, the track inset by one unit in EXP_FOOT_COLOR, and the filled part
	 * in EXP_BAR_COLOR.
	 */
	public void drawTownBar(int x, int y, int w, int h, int percent){
		_subPaint.setStyle(Paint.Style.FILL);
		_subPaint.setColor(MainView.EXP_COLOR);
		_canvas.drawRoundRect(x * _scale, y * _scale, (x + w) * _scale, (y + h) * _scale,
				TOWN_BAR_R * _scale, TOWN_BAR_R * _scale, _subPaint);
		_subPaint.setColor(MainView.EXP_FOOT_COLOR);
		// Unlike the HP bar, the track is inset by one scaled unit, not one pixel.
		_canvas.drawRect((x + 1) * _scale, (y + 1) * _scale, (x + w - 1) * _scale, (y + h - 1) * _scale, _subPaint);
		_subPaint.setColor(MainView.EXP_BAR_COLOR);
		// Dividing by 100f keeps the fraction: with w 40 and 50 percent, the fill is 19 units
		// wide.
		_canvas.drawRect((x + 1) * _scale, (y + 1) * _scale, (x + 1 + (w - 2) * percent / 100f) * _scale, (y + h - 1) * _scale, _subPaint);
	}

	/**
	 * The silver coin mark centred on (cx, cy), radius SILVER_R: a SILVER_ITEM2 rim around a
	 * SILVER_ITEM1 face.
	 */
	public void drawSilver(int cx, int cy){
		_subPaint.setStyle(Paint.Style.FILL);
		_subPaint.setColor(MainView.SILVER_ITEM2_COLOR);
		_canvas.drawCircle(cx * _scale, cy * _scale, MainView.SILVER_R * _scale, _subPaint);
		_subPaint.setColor(MainView.SILVER_ITEM1_COLOR);
		// The face is half a unit smaller in radius, which leaves a half-unit rim in the outer
		// colour.
		_canvas.drawCircle(cx * _scale, cy * _scale, (MainView.SILVER_R - 0.5f) * _scale, _subPaint);
	}

	//画像表示（1ドット=1単位）
	public void drawBitmap(Bitmap bmp, int x, int y){
		// Null and recycled bitmaps are skipped, because drawing a recycled bitmap would throw.
		if(bmp == null || bmp.isRecycled()){
			return;
		}
		// A 16-pixel-wide bitmap covers 16 units, or 96 pixels at scale 6; filtering is off, so
		// the pixels stay square.
		_dst.set(x * _scale, y * _scale, (x + bmp.getWidth()) * _scale, (y + bmp.getHeight()) * _scale);
		_canvas.drawBitmap(bmp, null, _dst, _bmpPaint);
	}

	//画像表示（2ドット=1単位）
	public void drawBitmapHalf(Bitmap bmp, int x, int y){
		if(bmp == null || bmp.isRecycled()){
			return;
		}
		// Two bitmap pixels per unit: a 32-pixel bitmap covers 16 units.
		_dst.set(x * _scale, y * _scale, (x + bmp.getWidth() / 2f) * _scale, (y + bmp.getHeight() / 2f) * _scale);
		_canvas.drawBitmap(bmp, null, _dst, _bmpPaint);
	}

	//画像表示（4ドット=1単位）武器アイコン用
	public void drawBitmapMini(Bitmap bmp, int x, int y){
		if(bmp == null || bmp.isRecycled()){
			return;
		}
		// Four bitmap pixels per unit: a 64-pixel icon covers 16 units.
		_dst.set(x * _scale, y * _scale, (x + bmp.getWidth() / 4f) * _scale, (y + bmp.getHeight() / 4f) * _scale);
		_canvas.drawBitmap(bmp, null, _dst, _bmpPaint);
	}

	//画像表示（2ドット=1単位）背景・数字用
	public void drawBitmapDst(Bitmap bmp, int x, int y){
		if(bmp == null || bmp.isRecycled()){
			return;
		}
		_dst.set(x * _scale, y * _scale, (x + bmp.getWidth() / 2f) * _scale, (y + bmp.getHeight() / 2f) * _scale);
		_canvas.drawBitmap(bmp, null, _dst, _bmpPaint);
	}
}
