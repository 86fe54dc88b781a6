/*
 * Checks that settings persist and take effect. Values from SettingsModel setters and from the
 * viewer's name-saving coroutine are read back by a newly built model. The paired board shows for
 * the bonded DGT_BT_1234 and is absent once only Pixel is bonded. A name typed on the settings
 * screen survives navigation and a restart. Orientation, coordinates, piece style and
 * keep-screen-on change what MainActivity draws and its window flags, and AppSupport.wrapContext
 * applies the stored language.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import board.DgtBoardStandIn;
import com.ixvevio.javchess.JavchessApp;
import com.ixvevio.javchess.MainActivity;
import com.ixvevio.javchess.MainScreenTest;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowLooper;

/** The settings (the paired board, the names saved from the viewer) and the UI language chosen at app start. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final JavchessApp app = (JavchessApp) RuntimeEnvironment.getApplication();
    private final AppContainer container = app.getContainer();

    /** A new settings model (the screen opened again), once it has loaded what [loaded] expects. */
    private SettingsModel reload(Predicate<SettingsModel> loaded) throws InterruptedException {
        // Each attempt builds a new model and gives it five rounds of a 5 ms sleep plus looper
        // idling, with up to 100 attempts, because loading from storage is asynchronous.
        for (int i = 0; i < 100; i++) {
            SettingsModel model = new SettingsModel(container);
            for (int j = 0; j < 5; j++) {
                Thread.sleep(5);
                ShadowLooper.idleMainLooper();
            }
            if (loaded.test(model)) return model;
        }
        fail("settings not loaded");
        return null;
    }

    private void bond(String... names) {
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        HashSet<BluetoothDevice> devices = new HashSet<>();
        for (int i = 0; i < names.length; i++) {
            // The addresses differ only in the last digit, the index i, so the second device ends
            // in ":51", as the paired-board text shows.
            BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:5" + i);
            shadowOf(device).setName(names[i]);
            devices.add(device);
        }
        // This replaces the whole bonded set, so the second call leaves only Pixel and the board
        // disappears.
        shadowOf(adapter).setBondedDevices(devices);
    }

    @Test
    public void eachChangeIsReadBackAndThePairedBoardIsShown() throws Exception {
        // The permission is granted so the app can read the bonded devices and their names.
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        bond("Pixel", "DGT_BT_1234");
        SettingsModel model = reload(m -> m.pairedBoardFlow.getValue() != null);
        assertEquals("DGT_BT_1234 · 00:11:22:33:44:51", model.pairedBoardFlow.getValue());
        model.setBoardReversed(true);
        model.setCoordinates(false);
        model.setValidate(false);
        model.setKeepScreenOn(true);
        model.setBoardTheme(BoardTheme.AZUL);
        model.setPieceStyle(PieceStyle.FIGURINAS);
        // The viewer's "Guardar nombres": SettingsControllerCoroutine mode 0 saves the two names as the defaults.
        NamesController names = new NamesController(container);
        names.getPrimaryText().setValue("Ana");
        names.getSecondaryText().setValue("Luis");
        ComposeUtils.launchDefault(container.scope, null, new SettingsControllerCoroutine(names, null, (byte) 0), 3);

        bond("Pixel");
        // The wait holds until every changed setting and the saved Black name are read back.
        SettingsModel again = reload(m -> m.defaultBlackFlow.getValue().equals("Luis") && m.pieceStyleFlow.getValue() == PieceStyle.FIGURINAS
                && m.boardReversedFlow.getValue() == Boolean.TRUE && m.coordinatesFlow.getValue() == Boolean.FALSE
                && m.validateFlow.getValue() == Boolean.FALSE && m.keepScreenOnFlow.getValue() == Boolean.TRUE
                && m.boardThemeFlow.getValue() == BoardTheme.AZUL);
        assertEquals("Ana", again.defaultWhiteFlow.getValue());
        assertNull(again.pairedBoardFlow.getValue());
    }

    /** The first view of [type] on screen. */
    private static <T extends View> T first(View view, Class<T> type) {
        // Depth-first, pre-order: a view is checked before its children, and the children in index
        // order.
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aNameTypedInTheSettingsScreenStays() {
        Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainScreenTest.tap(screen, "Ajustes");
        first(screen.getWindow().getDecorView(), EditText.class).setText("Rosa");
        MainScreenTest.tap(screen, "Atrás");
        MainScreenTest.tap(screen, "Ajustes");
        MainScreenTest.shown(screen, "Rosa");
        // After a restart the live board's White name starts as the default.
        MainScreenTest.shown(Robolectric.buildActivity(MainActivity.class).setup().get(), "Rosa");
    }

    /** The texts drawn on the board screen's board. */
    private static List<String> boardTexts(Activity screen) {
        // Draws on a 320x320 bitmap so the shadow canvas records each drawn text in order.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888));
        first(screen.getWindow().getDecorView(), CanvasView.class).draw(canvas);
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) texts.add(drawn.getDrawnTextEvent(i).text);
        return texts;
    }

    @Test
    public void boardReversedCoordinatesPiecesAndKeepScreenOnTakeEffect() {
        DgtBoardStandIn.install();
        Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainScreenTest.settle();
        List<String> texts = boardTexts(screen);
        // Before connecting, only the sixteen coordinate labels are drawn, with no piece glyphs.
        assertEquals("[8, 7, 6, 5, 4, 3, 2, a, 1, b, c, d, e, f, g, h]", texts.toString());
        int keepOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        assertEquals(0, screen.getWindow().getAttributes().flags & keepOn);

        SettingsModel model = new SettingsModel(container);
        model.setBoardReversed(true);
        model.setCoordinates(false);
        model.setPieceStyle(PieceStyle.FIGURINAS);
        model.setKeepScreenOn(true);
        MainScreenTest.settle();
        MainScreenTest.tap(screen, "Conectar");
        MainScreenTest.settle();
        // Turned round: White's pieces at the top, its king on the fourth file; no coordinates.
        texts = boardTexts(screen);
        // 32 texts are the 32 pieces alone, since coordinates are off.
        assertEquals(32, texts.size());
        assertEquals("♖♘♗♔♕♗♘♖", String.join("", texts.subList(0, 8)));
        assertEquals(keepOn, screen.getWindow().getAttributes().flags & keepOn);
        model.setKeepScreenOn(false);
        MainScreenTest.settle();
        assertEquals(0, screen.getWindow().getAttributes().flags & keepOn);
    }

    @Test
    public void theChosenLanguageWrapsTheContext() {
        Locale device = Locale.getDefault();
        try {
            // With no language stored, the app itself comes back unwrapped.
            assertSame(app, AppSupport.wrapContext(app));
            // commit writes synchronously, so the next wrap reads the stored language.
            app.getSharedPreferences("javchess_language", Context.MODE_PRIVATE).edit().putString("language", "ESPANOL").commit();
            Context wrapped = AppSupport.wrapContext(app);
            assertEquals("es", wrapped.getResources().getConfiguration().getLocales().get(0).getLanguage());
            // Wrapping does not change the app's own configuration.
            assertEquals("en", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
        } finally {
            // Restores the JVM default locale, so later tests in the same process are not affected
            // by what this test changed.
            Locale.setDefault(device);
        }
    }
}
