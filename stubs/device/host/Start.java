// The start on this host (no device here): launches AndroidLauncher under Robolectric through Device,
// with the studio server stand-in running, and keeps the game running for -Dstart.seconds (30). It
// prints each screen as it is shown, a board's score when it changes, each toast and each started
// intent. -Dstart.events gives input:
// "2:tap:240,300;5:key:BACK;8:trace:100,400 180,400" (second, kind, screen points with y from the top).
package host;

import android.content.Intent;
import android.view.KeyEvent;

import com.dralavia.wordwars_english.BaseGameView;
import com.dralavia.wordwars_english.ScreenManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        double seconds = Double.parseDouble(System.getProperty("start.seconds", "30"));
        String[] events = System.getProperty("start.events", "").isEmpty() ? new String[0]
                : System.getProperty("start.events").split(";");
        StudioServer server = StudioServer.start();
        try {
            Device device = new Device();
            long begin = System.currentTimeMillis();
            int nextEvent = 0;
            Object shownScreen = null;
            String shownScore = null;
            int toastsSeen = 0;
            while (System.currentTimeMillis() - begin < seconds * 1000 && !device.activity.isFinishing()) {
                double now = (System.currentTimeMillis() - begin) / 1000.0;
                while (nextEvent < events.length && Double.parseDouble(events[nextEvent].split(":")[0]) <= now) {
                    send(device, events[nextEvent++]);
                }
                Object screen = ScreenManager.getInstance().getCurrentScreen();
                if (screen != shownScreen) {
                    shownScreen = screen;
                    System.out.printf("[%.1fs] screen: %s%n", now, screen == null ? "none" : screen.getClass().getSimpleName());
                }
                String score = screen instanceof BaseGameView ? ((BaseGameView) screen).getScoresString() : null;
                if (score != null && !score.equals(shownScore)) {
                    System.out.printf("[%.1fs] score: %s%n", now, score);
                }
                shownScore = score;
                for (; toastsSeen < ShadowToast.shownToastCount(); toastsSeen++) {
                    System.out.printf("[%.1fs] toast: %s%n", now, ShadowToast.getTextOfLatestToast());
                }
                Intent intent;
                while ((intent = shadowOf(device.activity).getNextStartedActivity()) != null) {
                    System.out.printf("[%.1fs] intent: %s%n", now, intent);
                }
                device.step();
            }
            System.out.println(device.activity.isFinishing() ? "the app finished" : "time is up");
        } finally {
            server.stop();
        }
    }

    private static void send(Device device, String event) {
        String[] parts = event.split(":");
        System.out.println("event: " + event);
        if (parts[1].equals("key")) {
            device.key(KeyEvent.keyCodeFromString("KEYCODE_" + parts[2]));
            return;
        }
        String[] points = parts[2].trim().split(" ");
        float[][] xy = new float[points.length][];
        for (int k = 0; k < points.length; k++) {
            String[] p = points[k].split(",");
            xy[k] = new float[]{Float.parseFloat(p[0]), Float.parseFloat(p[1])};
        }
        if (parts[1].equals("tap")) {
            device.tap(xy[0][0], xy[0][1]);
        } else {
            device.trace(xy);
        }
    }
}
