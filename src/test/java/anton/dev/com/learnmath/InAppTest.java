/*
 * Checks the full-version purchase screen by tapping through Screens' helpers. When the store
 * answers unpaid, buying fails with a toast and squares stays locked behind In_App. After a paid
 * answer, squares opens Mode from play and multiplayer from the two-player menu.
 */
package anton.dev.com.learnmath;

import static anton.dev.com.learnmath.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import appstore.AppStore;

@RunWith(RobolectricTestRunner.class)
public class InAppTest {

    @Before
    public void setUp() {
        // reset clears BaseActivity.purchased and the store's paid answer. Both are static and
        // would otherwise carry over from an earlier test in the same sandbox.
        reset();
    }

    @Test
    public void theStoreAsItComesLeavesSquaresAndMixedLocked() {
        Activity inApp = open(R.id.play_btn, R.id.gemischt).get();
        assertEquals(In_App.class, inApp.getClass());
        tap(inApp, R.id.buy_btn);
        assertFalse(BaseActivity.purchased);
        assertEquals("The purchase did not go through!", ShadowToast.getTextOfLatestToast());
        // After the failed purchase no screen is started and In_App is not finishing, so the user
        // stays on it.
        assertNull(shadowOf(inApp).getNextStartedActivity());
        assertFalse(inApp.isFinishing());

        tap(inApp, R.id.back_btn);
        Activity rechenArt = next(inApp).get();
        tap(rechenArt, R.id.potenz_btn);
        assertEquals(In_App.class, next(rechenArt).get().getClass());
    }

    @Test
    public void aPaidPurchaseUnlocksSquares() {
        // This must come before the tap on buy_btn, because the store answers whatever answerPaid
        // last set.
        AppStore.answerPaid(true);
        Activity inApp = open(R.id.play_btn, R.id.potenz_btn).get();
        tap(inApp, R.id.buy_btn);
        assertTrue(BaseActivity.purchased);
        Activity rechenArt = next(inApp).get();
        assertEquals(RechenArt.class, rechenArt.getClass());
        tap(rechenArt, R.id.potenz_btn);
        assertEquals(Mode.class, next(rechenArt).get().getClass());

        rechenArt = open(R.id.multiplayer_btn).get();
        tap(rechenArt, R.id.potenz_btn);
        assertEquals(multiplayer.class, next(rechenArt).get().getClass());
    }
}
