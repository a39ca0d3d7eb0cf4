/*
 * Lesson screen for one numbered part: the part number from the launching intent picks the text
 * asset, the raw audio resource and the favourite flag. The asset text is turned into HTML with
 * bold spans and shown. A MediaPlayer is driven by a play/pause checkbox, replay and five-second
 * skip buttons, and a handler updates the progress bar once a second. The favourite checkbox is
 * stored in shared preferences per part; onStop pauses playback, while onDestroy stops the updates
 * and releases the player.
 */
package npd.tuvungtienganh.hacknaoquatholucbat;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.skyfishjy.library.RippleBackground;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class MainActivity extends AppCompatActivity {
    TextView txtContent;
    CheckBox btnPlayAudio;
    RippleBackground rippleBackground;
    ImageButton ibReplay;
    ImageButton ibPrev;
    ImageButton ibNext;
    ProgressBar progressBar;
    CheckBox cbFav;
    MediaPlayer mediaPlayer;
    /**
     * Created on the main thread, so the progress runnable it reposts runs on the UI thread.
     */
    private Handler mHandler = new Handler();
    String content;
    int partID; // ma phan
    String pathID_file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);

        addControls();

        addEvents();
    }


    private void addControls() {
        txtContent = findViewById(R.id.txtContent);
        btnPlayAudio = findViewById(R.id.btnPlayAudio);
        rippleBackground = findViewById(R.id.rippleBackground);
        ibReplay = findViewById(R.id.btnReplay);
        ibNext = findViewById(R.id.btnFastRewindNext);
        ibPrev = findViewById(R.id.btnFastRewindPrev);
        cbFav = findViewById(R.id.cbFavourite);
        progressBar = findViewById(R.id.progressBar);
    }

    /**
     * getDataFromPrevious must run first because the title, the asset name and the audio resource
     * all depend on partID.
     */
    private void addEvents() {
        getDataFromPrevious();
        addActionBarEvent();
        content = readContent(pathID_file);
        txtContent.setText(Html.fromHtml(content));
        addAudioEvent();
    }



    private void getDataFromPrevious() {
        // Defaults to part 1 when the intent has no such extra; part 3 gives the asset name
        // "new_part3.txt".
        partID = getIntent().getIntExtra(getString(R.string.key_part), 1);
        pathID_file = "new_part"+partID+".txt";
    }

    private void addActionBarEvent() {
        getSupportActionBar().setTitle("Phần " + partID);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    private void addAudioEvent() {
        // The raw resource is looked up by name, so part 3 plays the resource named audio3.
        mediaPlayer = MediaPlayer.create(
                this,
                getResources().getIdentifier(
                        "raw/audio" + partID, null, getPackageName()
                )
        );
        // A one-element array so the anonymous listeners can share and change the saved position;
        // it holds the point in milliseconds where play resumes.
        final int[] seekMedia = {0};
        // The duration is read once and used both as the progress bar maximum and as the limit for
        // the forward skip.
        final int totalTime = mediaPlayer.getDuration();
        progressBar.setMax(totalTime);
        btnPlayAudio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    btnPlayAudio.setButtonDrawable(R.drawable.ic_pause_circle_outline_black_24dp);
                    mediaPlayer.seekTo(seekMedia[0]);
                    mediaPlayer.start();
                    rippleBackground.startRippleAnimation();
                } else {
                    btnPlayAudio.setButtonDrawable(R.drawable.ic_play_circle_outline_black_24dp);
                    seekMedia[0] = mediaPlayer.getCurrentPosition();
                    mediaPlayer.pause();
                    rippleBackground.stopRippleAnimation();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Unchecking runs the play listener, which stores the end position and pauses;
                // seekMedia is reset to 0 only after that, so the next play starts from the
                // beginning.
                btnPlayAudio.setChecked(false);
                seekMedia[0] = 0;
            }
        });
        // Seeks and starts directly, then checks the box. If it was unchecked, the listener seeks
        // to the same 0 and starts again; if it was already checked, the listener does not run.
        ibReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                seekMedia[0] = 0;
                mediaPlayer.seekTo(seekMedia[0]);
                mediaPlayer.start();
                btnPlayAudio.setChecked(true);
            }
        });
        // Jumps 5000 ms ahead: from 12000 it seeks to 17000, and a target beyond the duration
        // wraps to 0 instead of seeking past the end.
        ibNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                seekMedia[0] = mediaPlayer.getCurrentPosition();
                seekMedia[0] += 5000;
                if (seekMedia[0] > totalTime) {
                    seekMedia[0] = 0;
                }
                mediaPlayer.seekTo(seekMedia[0]);
                mediaPlayer.start();
                btnPlayAudio.setChecked(true);
            }
        });
        // Jumps 5000 ms back and clamps at the start: from 3000 the target -2000 becomes 0.
        ibPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                seekMedia[0] = mediaPlayer.getCurrentPosition();
                seekMedia[0] -= 5000;
                if (seekMedia[0] < 0) {
                    seekMedia[0] = 0;
                }
                mediaPlayer.seekTo(seekMedia[0]);
                mediaPlayer.start();
                btnPlayAudio.setChecked(true);
            }
        });
        // The saved state is applied before the listener is attached, so restoring it does not
        // write the preference again.
        if (checkFavPart()) {
            cbFav.setChecked(true);
            cbFav.setButtonDrawable(R.drawable.ic_heart_white);
        }
        cbFav.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    cbFav.setButtonDrawable(R.drawable.ic_heart_white);
                } else {
                    cbFav.setButtonDrawable(R.drawable.ic_heart);
                }
                commitFavPart(isChecked);
            }
        });
        // The runnable reposts itself every second to move the progress bar, until onDestroy
        // removes it before releasing the player.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer != null) {
                    int currentPosition = mediaPlayer.getCurrentPosition();
                    progressBar.setProgress(currentPosition);
                }
                mHandler.postDelayed(this, 1000);
            }
        });
    }

    /**
     * Lines are read one by one. Angle brackets are first turned into parentheses, then every
     * parenthesis into a strong tag, so "a <b> (c)" becomes "a <strong>b</strong>
     * <strong>c</strong>". Each line is wrapped in a paragraph followed by a line break. If
     * reading fails, the text read so far is returned, which is empty if the asset could not be
     * opened.
     */
    private String readContent(String fileID) {
        String content = "";

        try {
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(
                            getAssets().open(fileID)
                    )
            );
            String line = bufferedReader.readLine();
            while (line != null) {
                line = line.replace("<", "(");
                line = line.replace(">", ")");

                line = line.replace("(", "<strong>");
                line = line.replace(")", "</strong>");
                content += "<p>" + line + "</p>" + "<br>";
                line = bufferedReader.readLine();
            }
            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return content;
    }

    /**
     * The key is the key_part string with the part number appended, giving one boolean per part;
     * commit writes it synchronously.
     */
    private void commitFavPart(boolean isFavourite) {
        SharedPreferences sharedPreferences = getSharedPreferences(
                getString(R.string.shp_file_fav), MODE_PRIVATE
        );
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(getString(R.string.key_part) + partID, isFavourite);
        editor.commit();
    }

    /**
     * Parts never marked read as not favourite.
     */
    private boolean checkFavPart() {
        SharedPreferences sharedPreferences = getSharedPreferences(
                getString(R.string.shp_file_fav), MODE_PRIVATE
        );
        return sharedPreferences.getBoolean(
                getString(R.string.key_part) + partID,
                false);
    }

    /**
     * The up arrow enabled in addActionBarEvent closes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unchecking runs the play listener, which saves the position and pauses, so play goes on
        // from there when the user comes back.
        btnPlayAudio.setChecked(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The progress runnable is removed, and the player is released and set to null.
        mHandler.removeCallbacksAndMessages(null);
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
    }
}
