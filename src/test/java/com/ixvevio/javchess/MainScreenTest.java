/*
 * Runs the main activity under Robolectric and drives it by visible text. Each test starts a fresh
 * activity and settles it. The helpers then find TextViews by exact text in the visible view tree
 * and click them, settling after each step. The tests check the start-up state, reaching and
 * leaving each screen, and a saved game shown in the list and in the viewer.
 */
package com.ixvevio.javchess;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** App start and main screen: the app starts on the board screen and each screen is reached from it and left. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private ActivityController<MainActivity> controller;

    @Before
    public void start() {
        // setup takes the activity through create, start and resume before the looper is settled.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
    }

    /** Lets the main looper and background work run (SettingsTest uses it and the helpers below too). */
    public static void settle() {
        // Each of the twenty rounds runs the main-looper tasks due within 20 ms of shadow time,
        // then sleeps 10 ms of real time so that background threads can progress.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Depth-first search for a TextView with exactly this text. A view that is not VISIBLE is
     * skipped along with its children. The first match in child order wins, and null means none
     * was found.
     */
    public static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        // contentEquals accepts any CharSequence, so styled text matches by its characters.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Searches once, then up to 25 more times with a settle before each, and fails with the
     * missing text if it never appears.
     */
    public static TextView shown(Activity activity, String text) {
        TextView view = find(activity.getWindow().getDecorView(), text);
        // Work on background threads (the database) may take a few more passes.
        for (int i = 0; i < 25 && view == null; i++) {
            settle();
            view = find(activity.getWindow().getDecorView(), text);
        }
        assertNotNull("not on screen: " + text, view);
        return view;
    }

    private TextView shown(String text) {
        return shown(controller.get(), text);
    }

    public static void tap(Activity activity, String text) {
        // performClick is true only when a click listener ran, so a text without a handler fails
        // here. The settle that follows lets the next screen build.
        assertTrue(text, shown(activity, text).performClick());
        settle();
    }

    private void tap(String text) {
        tap(controller.get(), text);
    }

    @Test
    public void startBuildsTheContainerAndShowsTheBoardScreen() {
        JavchessApp app = (JavchessApp) RuntimeEnvironment.getApplication();
        // Starting the activity must already have built the app container and its recorder.
        assertNotNull(app.getContainer().recorder);
        shown("Tablero: desconectado");
        shown("Conectar");
        shown("Jugadas: ninguna");
    }

    @Test
    public void eachScreenIsReachedAndLeft() {
        tap("Partidas");
        shown("No hay partidas guardadas.");
        tap("Volver");
        tap("Calibración");
        shown("Transiciones: 0");
        // This screen is left with the system back action rather than Volver. The settle is needed
        // because onBackPressed does not wait for the UI.
        controller.get().onBackPressed();
        settle();
        tap("Diagnóstico");
        shown("Pedir posición");
        tap("Volver");
        tap("Ajustes");
        shown(RuntimeEnvironment.getApplication().getString(R.string.keep_screen_on));
        controller.get().onBackPressed();
        settle();
        shown("Conectar");
    }

    @Test
    public void aSavedGameIsListedAndOpensInTheViewer() {
        tap("Guardar partida");
        // The number 1 assumes that no game has been saved before this test.
        shown("Partida guardada (n.º 1)");
        tap("Partidas");
        tap("Ver 1");
        shown("Posición inicial");
        tap("Volver");
        // Leaving the viewer returns to the list with nothing selected.
        shown("Seleccionadas: 0");
    }
}
