/*
 * Starts CoverActivity from the package's launch intent and checks the menu's views, its ad
 * request, and that Play leads to a game that runs. The second test hands the intent that Play
 * started to GameHarness, so the game opens exactly as the menu would open it.
 */
package com.melverio.game.ninjarun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.ads.AdView;
import com.melverio.api.scoreclient.widget.UsernameEdit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class MenuTest {

    private Activity launch() {
        Intent start = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Builds the menu from the same intent the launcher sends.
        return Robolectric.buildActivity(CoverActivity.class, start).setup().get();
    }

    @Test
    public void menuOpensWithItsViewsAndAd() {
        Activity menu = launch();
        // The play, score, share and highlighted more-games views must all be visible at launch.
        for (int id : new int[] {R.id.btn_play, R.id.btn_score, R.id.btn_share, R.id.btn_moregame_highlighted_anim}) {
            assertEquals(View.VISIBLE, menu.findViewById(id).getVisibility());
        }
        assertTrue(menu.findViewById(R.id.text_username) instanceof UsernameEdit);
        AdView ad = (AdView) menu.findViewById(R.id.ad_area);
        // The AdView must have recorded exactly one request by the end of setup.
        assertEquals(1, ad.requests.size());
    }

    @Test
    public void playReachesTheGameAndItsSceneRunsFrames() {
        Activity menu = launch();
        menu.findViewById(R.id.btn_play).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());

        // Level 1 without the finished tutorial starts the tutorial, which runs without a
        // start-screen tap; 1.5 s of frames must add distance.
        GameHarness game = new GameHarness(next, 1, false);
        game.play(1500);
        assertTrue(NinjaGameScene.distance > 0);
    }
}
