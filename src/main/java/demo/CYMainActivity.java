/*
 * Main game screen: onCreate starts the runtime, reads gameid, builds the layout around the game
 * view, and hands itself and the saved state to JSBridge before asking it to set up the SDK.
 */
package demo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import layaair.game.browser.ConchJNI;
import layaair.game.config.config;

public class CYMainActivity extends Activity {
    public String gameid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starting the runtime loads the settings that gameid and initSDK() read.
        View gameView = ConchJNI.start(this);
        gameid = config.GetInstance().getProperty("gameid");
        setContentView(R.layout.activity_main);
        // Index 0 keeps the cover "bg" on top of the game view until beginPreload() removes it.
        ((FrameLayout) findViewById(R.id.layout)).addView(gameView, 0);
        JSBridge.setActivity(this, savedInstanceState);
        JSBridge.initSDK();
    }

    /**
     * No call to super, so back never finishes the screen by default; JSBridge.onBackPressed alone
     * decides what happens.
     */
    @Override
    public void onBackPressed() {
        JSBridge.onBackPressed();
    }
}
