/*
 * Runs the only game screen: it hosts the GL view, passes lifecycle calls to it and turns taps
 * into game input by writing straight into the renderer's static state. A tap always kicks the
 * player upward. While the player is not alive, the same tap either starts play or resets the
 * round after a death, and every second reset shows an interstitial ad.
 */
package com.pribenor.squarerush;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MainActivity extends AppCompatActivity {
    private OpenGLView openGLView;
    private InterstitialAd deathAd;
    private boolean showAd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature is requested before setContentView, because window features can't be
        // requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        openGLView = findViewById(R.id.openGLView);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        deathAd = new InterstitialAd(this);
        deathAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        deathAd.loadAd(new AdRequest.Builder().build());
        // Each closed ad starts loading the next one, so a later reset has a loaded ad to show.
        // The load just above covers the first ad.
        deathAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                deathAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Forwarding the lifecycle lets the view stop and restart its GL render thread with the
        // activity.
        openGLView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        openGLView.onPause();
    }

    /**
     * Maps any angle into [0, 2π). Floor also wraps negative angles, e.g. -π/2 becomes -π/2 + 2π =
     * 3π/2.
     */
    public static double wrapAngle(double angle) {
        double PI = Math.PI;
        return (angle - 2*PI * Math.floor(angle/(2*PI)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            // The GL thread draws each frame under the renderer's lock, so a tap waits for the
            // frame in progress and never changes the game halfway through one.
            synchronized (openGLView.renderer) {
                // Player.Update lowers yPos by plAccel, so this gives a 0.025 rise on the next
                // frame, shrinking as plAccel climbs back.
                OpenGLRenderer.player.plAccel = -0.025f;
                if(!OpenGLRenderer.player.alive){
                    // A non-zero yPos means the player died after moving, so the round is reset. A
                    // yPos of exactly 0 is the rest pose from the constructor or Reset, and there
                    // the tap starts play.
                    if(OpenGLRenderer.player.yPos != 0){
                        OpenGLRenderer.player.Reset();
                        OpenGLRenderer.started = false;
                        OpenGLRenderer.score = 0;
                        OpenGLRenderer.rScore = 0;
                        OpenGLRenderer.player.gravity = 0.0125;
                        OpenGLRenderer.color = 1;
                        // showAd alternates between resets: the first reset only arms it, and the
                        // next shows the ad and disarms it. If no ad is loaded yet, it stays armed
                        // for the following reset.
                        if(showAd) {
                            if (deathAd.isLoaded()) {
                                deathAd.show();
                                showAd = false;
                            }
                        } else{
                            showAd = true;
                        }
                    } else {
                        OpenGLRenderer.player.alive = true;
                    }
                }
            }
        }

        return true;
    }
}
