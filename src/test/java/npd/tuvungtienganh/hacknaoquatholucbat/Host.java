package npd.tuvungtienganh.hacknaoquatholucbat;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's part under Robolectric: media info for the raw audio, so that MediaPlayer.create
 * gives a player (one minute long). Records which sources were asked for.
 */
public class Host {
    public static final int AUDIO_MS = 60000;
    public static final List<DataSource> audioOpened = new ArrayList<>();

    public static void registerAudio() {
        audioOpened.clear();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            audioOpened.add(source);
            return new ShadowMediaPlayer.MediaInfo(AUDIO_MS, 0);
        });
    }
}
