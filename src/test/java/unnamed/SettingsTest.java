package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import com.ixvevio.javchess.JavchessApp;
import java.util.HashSet;
import java.util.Locale;
import java.util.function.Predicate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Job 3 (settings, the paired board, the names saved from the viewer) and the UI language of job 1. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final JavchessApp app = (JavchessApp) RuntimeEnvironment.getApplication();
    private final AppContainer container = app.getContainer();

    /** A new settings model (the screen opened again), once it has loaded what [loaded] expects. */
    private SettingsModel reload(Predicate<SettingsModel> loaded) throws InterruptedException {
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
            BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:5" + i);
            shadowOf(device).setName(names[i]);
            devices.add(device);
        }
        shadowOf(adapter).setBondedDevices(devices);
    }

    @Test
    public void eachChangeIsReadBackAndThePairedBoardIsShown() throws Exception {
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
        // The viewer's "Guardar nombres": SettingsLoader mode 0 saves the two names as the defaults.
        NamesController names = new NamesController(container);
        names.getPrimaryText().setValue("Ana");
        names.getSecondaryText().setValue("Luis");
        ComposeUtils.launchDefault(container.scope, null, new SettingsLoader(names, null, (byte) 0), 3);

        bond("Pixel");
        SettingsModel again = reload(m -> m.secondState.getValue().equals("Luis") && m.seventhState.getValue() == PieceStyle.FIGURINAS
                && m.fourthState.getValue() == Boolean.TRUE && m.eighthState.getValue() == Boolean.FALSE
                && m.thirdState.getValue() == Boolean.FALSE && m.fifthState.getValue() == Boolean.TRUE
                && m.sixthState.getValue() == BoardTheme.AZUL);
        assertEquals("Ana", again.defaultWhiteFlow.getValue());
        assertNull(again.pairedBoardFlow.getValue());
    }

    @Test
    public void theChosenLanguageWrapsTheContext() {
        Locale device = Locale.getDefault();
        try {
            assertSame(app, AppSupport.wrapContext(app));
            app.getSharedPreferences("javchess_language", Context.MODE_PRIVATE).edit().putString("language", "ESPANOL").commit();
            Context wrapped = AppSupport.wrapContext(app);
            assertEquals("es", wrapped.getResources().getConfiguration().getLocales().get(0).getLanguage());
            assertEquals("en", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
        } finally {
            Locale.setDefault(device);
        }
    }
}
