/*
 * Android entry activity: it hides the title bar, sets a translucent pixel format and shows a
 * MainView as its content. It stores itself statically so exit() can finish it, and it forwards
 * create and resume to XmApi.
 */
package jp.co.welvorix.pandoram;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Window;

import com.google.utils.XmApi;

public class PandoraM extends Activity {
	
	private static PandoraM _pandoraM;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);	//タイトルなし
		this.getWindow().setFormat(PixelFormat.TRANSLUCENT);	//半透明フォーマット
		
		_pandoraM=this;
		setContentView(new MainView(this));
		
		XmApi.onCreate(this);
	}

	public static void exit(){
		_pandoraM.finish();
	}
	
	@Override
	protected void onResume() {
	    super.onResume();

	    XmApi.onResume(this);
	}
}
