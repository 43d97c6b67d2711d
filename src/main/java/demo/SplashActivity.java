/*
 * Startup screen on the SDK's splash base: paints a white background, then opens CYMainActivity
 * and finishes itself when the splash stops.
 */
package demo;

import android.content.Intent;
import android.graphics.Color;

import com.jwuc.GameSplashActivity;

public class SplashActivity extends GameSplashActivity {

	/**
	 * 初始化结束后调用此方法
	 */
	@Override
	public void onSplashStop() {
		this.startActivity(new Intent(this, CYMainActivity.class));
		this.finish();
	}

	/**
	 * 设置启动界面的背景颜色
	 * @return
	 */
	@Override
	public int getBackgroundColor(){
		return Color.WHITE;
	}
}
