/*
 * Drives GenerateActivity on Robolectric's main looper, moving the clock by hand. Picking a game
 * by its view tag sets how many balls show and the background. Generate then reveals the numbers
 * one at a time: the first appears at 500 ms and each later one 1000 ms after the one before. Each
 * reveal plays that number's raw sound. Generate and Share stay disabled until the last ball is
 * shown. The helpers read the state back from the views: the revealed numbers, the visible ball
 * count and the background's resource id. The tests also check the number range, that no number
 * repeats, that the reveal stops on a game change, the background cycle and the menu.
 */
package com.daldabex.PCSOresults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class GenerateActivityTest {
    /**
     * Ball ids in reveal order; shown() depends on this order.
     */
    private static final int[] BALLS = {R.id.txNum_1, R.id.txNum_2, R.id.txNum_3, R.id.txNum_4,
            R.id.txNum_5, R.id.txNum_6};

    /**
     * JUnit builds a new test instance for each test method, so every test starts with a fresh,
     * fully set-up activity.
     */
    private final GenerateActivity activity =
            Robolectric.buildActivity(GenerateActivity.class).setup().get();

    /** Picks a game and lets the balls' animation run its course. */
    private void pick(String game) {
        // Finds the game's control by its tag anywhere under the content view. Idling the looper
        // then runs the posted work, so the pick's animation has finished before the test
        // continues.
        activity.findViewById(android.R.id.content).findViewWithTag(game).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void wait(int millis) {
        // Moves the looper clock forward and runs only the delayed tasks that fall due inside that
        // span; this is what times the reveals.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The numbers the balls show, in order, up to the first one not drawn yet. */
    private List<Integer> shown() {
        List<Integer> numbers = new ArrayList<>();
        for (int ball : BALLS) {
            TextView view = activity.findViewById(ball);
            // Stops at the first hidden ball or the "_" placeholder. For a three-ball game, the
            // result therefore never includes the three hidden views.
            if (view.getVisibility() != View.VISIBLE || view.getText().toString().equals("_")) {
                break;
            }
            // Any shown text that is not a number throws here and fails the test.
            numbers.add(Integer.parseInt(view.getText().toString()));
        }
        return numbers;
    }

    private int visibleBalls() {
        int count = 0;
        for (int ball : BALLS) {
            count += activity.findViewById(ball).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return count;
    }

    private int background() {
        // Gives the drawable resource id that the ball layout's background was created from.
        return shadowOf(activity.findViewById(R.id.ballLayout).getBackground()).getCreatedFromResId();
    }

    @Test
    public void generateRevealsOneBallPerTickWithItsSoundAndSharesThem() throws Exception {
        List<DataSource> sounds = new ArrayList<>();
        // Records every data source the media player is given, in order. Each sound is reported as
        // 200 ms long with no preparation delay, so it ends well before the next 1000 ms tick.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sounds.add(source);
            return new ShadowMediaPlayer.MediaInfo(200, 0);
        });
        View generate = activity.findViewById(R.id.btnGenerate);
        View share = activity.findViewById(R.id.btnShare);
        // Share stays disabled until a draw has finished.
        assertFalse(share.isEnabled());

        pick("game_3d");
        assertEquals(3, visibleBalls());
        assertEquals(R.drawable.bg_yellow, background());
        generate.performClick();
        assertFalse(generate.isEnabled());
        assertFalse(share.isEnabled());
        // Timeline for three balls: at 499 ms nothing is shown, at 500 ms one ball, at 1500 ms
        // two, and at 2500 ms all three, when both buttons come back.
        wait(499);
        assertEquals(0, shown().size());
        wait(1);
        assertEquals(1, shown().size());
        wait(1000);
        assertEquals(2, shown().size());
        assertFalse(share.isEnabled());
        wait(1000);
        List<Integer> numbers = shown();
        assertEquals(3, numbers.size());
        assertTrue(generate.isEnabled());
        assertTrue(share.isEnabled());

        List<DataSource> expected = new ArrayList<>();
        for (int number : numbers) {
            // Looks up R.raw.sound_<number> by reflection. A number without a matching raw
            // resource throws NoSuchFieldException and fails the test.
            int sound = R.raw.class.getField("sound_" + number).getInt(null);
            // Builds the android.resource URI form, package then resource id, that the player is
            // expected to receive.
            expected.add(DataSource.toDataSource("android.resource://" + activity.getPackageName() + "/" + sound));
        }
        // One sound per revealed number, in reveal order.
        assertEquals(expected, sounds);

        share.performClick();
        // The shared text must contain the three numbers joined by dashes, framed by CRLF line
        // breaks.
        assertTrue(Screens.shared(activity).contains(
                "\r\n" + numbers.get(0) + "-" + numbers.get(1) + "-" + numbers.get(2) + "\r\n"));
    }

    @Test
    public void eachGameRevealsItsCountOfDistinctNumbersFromOneTo41() {
        Set<Integer> drawn = new HashSet<>();
        Map<String, Integer> games = new LinkedHashMap<>();
        // Ball counts per game: 2d shows two, 4d four and 6551 six.
        games.put("game_2d", 2);
        games.put("game_4d", 4);
        games.put("game_6551", 6);
        for (Map.Entry<String, Integer> game : games.entrySet()) {
            pick(game.getKey());
            assertEquals(game.getKey(), (int) game.getValue(), visibleBalls());
            activity.findViewById(R.id.btnGenerate).performClick();
            // 10000 ms is more than the 5500 ms a six-ball reveal needs (500 + 5 × 1000).
            wait(10000);
            List<Integer> numbers = shown();
            assertEquals(game.getKey(), (int) game.getValue(), numbers.size());
            Set<Integer> distinct = new HashSet<>(numbers);
            // Adding the numbers to a set that keeps their count proves no number repeats within a
            // draw.
            assertEquals(numbers.size(), distinct.size());
            drawn.addAll(numbers);
        }
        // Makes 200 more draws with the last game picked (6551, six balls), about 1200 numbers.
        // Their union must equal exactly 1 to 41, so any number outside that range, or one never
        // drawn, fails the test. 6000 ms per draw covers the 5500 ms reveal.
        for (int draw = 0; draw < 200; draw++) {
            activity.findViewById(R.id.btnGenerate).performClick();
            wait(6000);
            drawn.addAll(shown());
        }
        Set<Integer> pool = new HashSet<>();
        for (int number = 1; number <= 41; number++) {
            pool.add(number);
        }
        assertEquals(pool, drawn);
        View unknown = new View(activity);
        unknown.setTag("game_other");
        // Calls the pick handler directly with a tag that matches no game; the screen falls back
        // to six balls.
        activity.ButtonPickGame(unknown);
        assertEquals(6, visibleBalls());
    }

    @Test
    public void pickingAnotherGameStopsTheReveal() {
        pick("game_642");
        activity.findViewById(R.id.btnGenerate).performClick();
        // At 1500 ms, game_642 has revealed two balls.
        wait(1500);
        assertEquals(2, shown().size());
        // Picking another game mid-reveal must cancel the pending ticks. Even 10000 ms later no
        // ball is shown, Generate is usable again and Share stays off.
        pick("game_3d");
        wait(10000);
        assertEquals(0, shown().size());
        assertTrue(activity.findViewById(R.id.btnGenerate).isEnabled());
        assertFalse(activity.findViewById(R.id.btnShare).isEnabled());
    }

    @Test
    public void ballsAnimateAndBackgroundsCycleThroughNine() {
        View ball = activity.findViewById(R.id.txNum_4);
        // No animation is attached until the ball is tapped.
        assertNull(ball.getAnimation());
        ball.performClick();
        assertNotNull(ball.getAnimation());

        // Ten presses of Change Background walk through nine backgrounds in this order. The tenth
        // lands on yellow again, so the cycle wraps after nine.
        int[] backgrounds = {R.drawable.bg_yellow, R.drawable.bg_white, R.drawable.bg_blue,
                R.drawable.bg_lotto_result, R.drawable.bg_pink, R.drawable.bg_green,
                R.drawable.bg_orange, R.drawable.bg_red, R.drawable.bg_game_picker, R.drawable.bg_yellow};
        for (int expected : backgrounds) {
            Screens.selectMenu(activity, "Change Background");
            assertEquals(expected, background());
        }
    }

    @Test
    public void menuOpensTheOtherScreensAndSharesTheApp() {
        Screens.assertMenuNavigates(activity, ResultsActivity.class, ResultsActivity.class);
        // The home (Up) item finishes the screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
