package npd.tuvungtienganh.hacknaoquatholucbat;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.sarnava.textwriter.TextWriter;

import npd.tuvungtienganh.hacknaoquatholucbat.model.InterstitialUtils;
import npd.tuvungtienganh.hacknaoquatholucbat.model.UnitAdsUtils;

/**
 * Splash screen that hides the action bar, colors the status bar and starts both ad SDKs. It then
 * animates the text "ENGVOCA" with TextWriter. When writing finishes, it opens Main2Activity and
 * finishes itself, so Back does not return to the splash.
 */
public class SplashScreenActivity extends AppCompatActivity {
    TextWriter textWriter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_splash_screen);

        //Set color for StatusBar
        try {
            // On API 23 and up, Context.getColor(int) is available; below that, ContextCompat
            // resolves the same color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().setStatusBarColor(getColor(R.color.colorPrimary));
            } else {
                Window window = getWindow();
                // The translucent-status flag is cleared so the color set below is actually drawn.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // Let the window draw the status bar background
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
            }
        } catch (Exception e) {
            Log.e(SplashScreenActivity.class.getName(), "API < 23");
        }


        textWriter = findViewById(R.id.textWriter);
        // Declared final so the anonymous TextWriter listener below can capture it.
        final Intent intent = new Intent(SplashScreenActivity.this, Main2Activity.class);

        //Initialize ad SDKs
        try {
            // Both singletons get this activity as context. UnitAdsUtils casts it to Activity and
            // keeps it for later shows.
            InterstitialUtils.getInstance().init(this);
            UnitAdsUtils.getInstance().init(this);
        } catch (Exception e) {
            // A failed ad setup is only logged, and the animation and navigation still run.
            Log.e(SplashScreenActivity.class.getName(), "Ads init failed");
        }
        textWriter.setWidth(12)
                .setDelay(5)
                .setColor(Color.WHITE)
                .setConfig(TextWriter.Configuration.INTERMEDIATE)
                .setSizeFactor(30)
                .setLetterSpacing(25)
                .setText("ENGVOCA")
                .setListener(new TextWriter.Listener() {
                    @Override
                    public void WritingFinished() {
                        startActivity(intent);
                        // Finishing after startActivity removes the splash from the back stack.
                        finish();
                    }
                })
                .startAnimation();
    }
}
