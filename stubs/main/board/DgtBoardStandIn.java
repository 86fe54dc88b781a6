/*
 * Stand-in for the DGT electronic chess board (a device) with its clock, paired with the phone over
 * Bluetooth. It speaks the DGT protocol on the Bluetooth socket Robolectric provides
 * (ShadowBluetoothSocket's streams, reached by reflection since this class compiles with the app):
 * it answers "send board" (0x42) with a board dump (0x86), and for each move it is told to play it
 * reports the clock (0x8D) and the pieces lifted and placed (field updates, 0x8E).
 */
package board;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;
import android.os.SystemClock;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public final class DgtBoardStandIn {
    public static final String NAME = "DGT_BT_21345";
    public static final String ADDRESS = "00:11:22:33:44:55";
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /** DGT piece codes of the start position, a8 first (0 empty, 1-6 white P R N B K Q, 7-12 black). */
    private static final byte[] START = {
        8, 9, 10, 12, 11, 10, 9, 8,
        7, 7, 7, 7, 7, 7, 7, 7,
        0, 0, 0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0, 0, 0,
        1, 1, 1, 1, 1, 1, 1, 1,
        2, 3, 4, 6, 5, 4, 3, 2};
    private static DgtBoardStandIn instance;

    private final byte[] squares = START.clone();
    private final Application app;
    private final BluetoothDevice device;
    /** The socket the board listens on, and the fresh one that the app's next connection gets. */
    private volatile BluetoothSocket socket;
    private BluetoothSocket next;
    private volatile OutputStream toApp;
    private volatile InputStream fromApp;
    /** The clock: White on the left; ten minutes each; it starts at White's first move. */
    private long leftMillis = 600_000;
    private long rightMillis = 600_000;
    private boolean leftRunning = true;
    private long runningSince = -1;
    private volatile boolean switchedOff;

    private DgtBoardStandIn(Application app, BluetoothDevice device) throws ReflectiveOperationException, IOException {
        this.app = app;
        this.device = device;
        listen(device.createRfcommSocketToServiceRecord(SERIAL_PORT));
        Thread commands = new Thread(this::serve, "dgt-board");
        commands.setDaemon(true);
        commands.start();
    }

    /**
     * Pairs the board with the phone (a bonded device named DGT_BT_…, the Bluetooth permission
     * granted as the user would) and switches it on. Called once by the host at boot.
     */
    public static synchronized DgtBoardStandIn install() {
        try {
            Application app = (Application) Class.forName("org.robolectric.RuntimeEnvironment").getMethod("getApplication").invoke(null);
            // One board per phone: a new application (the next test) gets a board of its own.
            if (instance != null && instance.app == app) return instance;
            if (instance != null) instance.switchedOff = true;
            Object shadowApp = shadow(app);
            shadowApp.getClass().getMethod("grantPermissions", String[].class)
                    .invoke(shadowApp, (Object) new String[] {"android.permission.BLUETOOTH_CONNECT"});
            BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
            BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
            Object shadowDevice = shadow(device);
            shadowDevice.getClass().getMethod("setName", String.class).invoke(shadowDevice, NAME);
            shadowDevice.getClass().getMethod("setBondState", int.class).invoke(shadowDevice, BluetoothDevice.BOND_BONDED);
            Object shadowAdapter = shadow(adapter);
            shadowAdapter.getClass().getMethod("setEnabled", boolean.class).invoke(shadowAdapter, true);
            shadowAdapter.getClass().getMethod("setBondedDevices", java.util.Set.class)
                    .invoke(shadowAdapter, Collections.singleton(device));
            instance = new DgtBoardStandIn(app, device);
            return instance;
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException("the board stand-in needs Robolectric's Bluetooth", e);
        }
    }

    /** Plays the moves ("e2e4", "e7e8q", castling as the king's move "e1g1") one after another. */
    public static void play(String[] moves) {
        DgtBoardStandIn board = install();
        for (String move : moves) {
            board.play(move);
            board.letTimePass();
        }
    }

    /** Listens on [socket]: Robolectric hands every RFCOMM request this one until it is reset. */
    private void listen(BluetoothSocket socket) throws ReflectiveOperationException {
        Object shadowSocket = shadow(socket);
        toApp = (OutputStream) shadowSocket.getClass().getMethod("getInputStreamFeeder").invoke(shadowSocket);
        fromApp = (InputStream) shadowSocket.getClass().getMethod("getOutputStreamSink").invoke(shadowSocket);
        this.socket = socket;
    }

    /**
     * Once the app is connected, Robolectric is made to hand its next request a fresh socket (a
     * closed one can't connect again); the board listens on that one when the app connects to it.
     */
    private void followTheApp() throws ReflectiveOperationException, IOException {
        if (next == null && socket.isConnected()) {
            Class.forName("org.robolectric.shadows.ShadowBluetoothDevice").getMethod("reset").invoke(null);
            next = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
        } else if (next != null && next.isConnected()) {
            OutputStream closed = toApp;
            synchronized (this) {
                listen(next);
            }
            next = null;
            // The closed socket's reader sees its end, as on a real socket.
            closed.close();
        }
    }

    private static Object shadow(Object real) throws ReflectiveOperationException {
        return Class.forName("org.robolectric.shadow.api.Shadow").getMethod("extract", Object.class).invoke(null, real);
    }

    private static int square(String name) {
        int file = name.charAt(0) - 'a';
        int rank = name.charAt(1) - '0';
        if (file < 0 || file > 7 || rank < 1 || rank > 8) throw new IllegalArgumentException("no square " + name);
        return (8 - rank) * 8 + file;
    }

    private synchronized void play(String move) {
        if (!move.matches("[a-h][1-8][a-h][1-8][qrbn]?")) throw new IllegalArgumentException("not a move: " + move);
        int from = square(move.substring(0, 2));
        int to = square(move.substring(2, 4));
        byte piece = squares[from];
        if (piece == 0) throw new IllegalArgumentException("no piece on " + move.substring(0, 2));
        boolean white = piece <= 6;
        // The clock shows the mover's time running as the move is made.
        long now = SystemClock.uptimeMillis();
        if (runningSince >= 0) {
            if (leftRunning) leftMillis = Math.max(0, leftMillis - (now - runningSince));
            else rightMillis = Math.max(0, rightMillis - (now - runningSince));
        }
        leftRunning = white;
        runningSince = now;
        send(clockMessage());
        boolean targetEmpty = squares[to] == 0;
        set(from, (byte) 0);
        if (!targetEmpty) set(to, (byte) 0);
        byte placed = move.length() == 5 ? (byte) ("prnbkq".indexOf(move.charAt(4)) + (white ? 1 : 7)) : piece;
        set(to, placed);
        boolean pawn = piece == 1 || piece == 7;
        if ((piece == 5 || piece == 11) && Math.abs(to % 8 - from % 8) == 2) {
            // Castling: the rook goes over the king.
            int rookFrom = to % 8 == 6 ? from + 3 : from - 4;
            int rookTo = to % 8 == 6 ? from + 1 : from - 1;
            byte rook = squares[rookFrom];
            set(rookFrom, (byte) 0);
            set(rookTo, rook);
        } else if (pawn && from % 8 != to % 8 && targetEmpty) {
            // En passant: the pawn taken stands beside the one that moved.
            set(from / 8 * 8 + to % 8, (byte) 0);
        }
        // The player presses the clock: the other side runs.
        leftRunning = !white;
        runningSince = SystemClock.uptimeMillis();
    }

    /** Changes one square and reports it (DGT_FIELD_UPDATE). */
    private void set(int square, byte code) {
        squares[square] = code;
        send(new byte[] {(byte) 0x8E, 0, 5, (byte) square, code});
    }

    private byte[] clockMessage() {
        byte[] m = new byte[10];
        m[0] = (byte) 0x8D;
        m[2] = 10;
        putTime(m, 3, rightMillis);
        putTime(m, 6, leftMillis);
        // Running; bit 1 = the right lever is down, so the left clock runs.
        m[9] = (byte) (1 | (leftRunning ? 2 : 0));
        return m;
    }

    private static void putTime(byte[] m, int at, long millis) {
        long seconds = millis / 1000;
        m[at] = (byte) (seconds / 3600 % 10);
        m[at + 1] = bcd((int) (seconds / 60 % 60));
        m[at + 2] = bcd((int) (seconds % 60));
    }

    private static byte bcd(int value) {
        return (byte) (value / 10 << 4 | value % 10);
    }

    private byte[] boardDump() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x86);
        out.write(0);
        out.write(3 + 64);
        out.write(squares, 0, 64);
        return out.toByteArray();
    }

    /** Only a connected board talks; unconnected it just keeps its position. */
    private void send(byte[] message) {
        if (!socket.isConnected()) return;
        synchronized (toApp) {
            try {
                toApp.write(message);
                toApp.flush();
            } catch (IOException e) {
                // The phone went away; the board keeps its position.
            }
        }
    }

    /** Answers the app's commands as they arrive. */
    private void serve() {
        while (!switchedOff) {
            try {
                followTheApp();
                if (fromApp.available() > 0) {
                    int command = fromApp.read();
                    if (command == 0x42) {
                        byte[] dump;
                        synchronized (this) {
                            dump = boardDump();
                        }
                        send(dump);
                    }
                } else {
                    Thread.sleep(10);
                }
            } catch (IOException e) {
                return;
            } catch (InterruptedException e) {
                return;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("the board stand-in needs Robolectric's Bluetooth", e);
            }
        }
    }

    /**
     * The player's pause before the next move: on the phone's main thread (the host) the app gets
     * to read the move and its loops run for a moment of the looper's time.
     */
    private void letTimePass() {
        if (Looper.myLooper() != Looper.getMainLooper()) return;
        try {
            Method idle = Class.forName("org.robolectric.shadows.ShadowLooper").getMethod("idleMainLooper", long.class, TimeUnit.class);
            for (int i = 0; i < 4; i++) {
                Thread.sleep(25);
                idle.invoke(null, 50L, TimeUnit.MILLISECONDS);
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
