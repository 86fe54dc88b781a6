package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import board.DgtBoardStandIn;
import com.ixvevio.javchess.JavchessApp;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The live board over Bluetooth (the DGT board stand-in), recording, review, calibration, save. */
@RunWith(RobolectricTestRunner.class)
public class BoardRecordingTest {
    private AppContainer container;
    private BoardViewModel model;

    @Before
    public void connect() {
        DgtBoardStandIn.install();
        container = ((JavchessApp) RuntimeEnvironment.getApplication()).getContainer();
        model = new BoardViewModel(container);
        new ActionDispatcher(model, (byte) 6).invoke();
        // Connecting is asynchronous; every test assumes the first dump has been logged, so the
        // starting position is known before any move is played.
        await(() -> log().contains("VOLCADO"));
    }

    /** Lets the main looper and the board run until [condition] holds (RecordingServiceTest uses it too). */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interruption becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        // Checked once more, so a condition met on the last round passes and an unmet one fails
        // with this message.
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    private String log() {
        // The entries list is turned into one string, and the assertions search it for substrings.
        return container.session.getEntries().getValue().toString();
    }

    @SuppressWarnings("unchecked")
    private List<RecordedMove> moves() {
        return (List<RecordedMove>) model.board.moves.getValue();
    }

    private void play(String... moves) {
        // Counting from the size before playing makes the wait independent of moves already
        // recorded; an illegal move still adds an entry, as the illegal-move test relies on.
        int before = moves().size();
        DgtBoardStandIn.play(moves);
        await(() -> moves().size() == before + moves.length);
    }

    @Test
    public void connectLogsTheBoardDumpWithItsFen() {
        assertEquals(BoardState.CONECTADO, container.session.channel.sharedFlow.getValue());
        String log = log();
        // The dump logs the piece count and the FEN of the start position.
        assertTrue(log, log.contains("VOLCADO: 32 piezas\nFEN: rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1"));
        assertTrue(log, log.contains("8 r n b q k b n r"));
        // Raw incoming bytes are logged with an "[IN] " prefix.
        assertTrue(log, log.contains("[IN] ") && log.contains("86 00 43"));
    }

    @Test
    public void askingForTheBoardLogsADumpAndDisconnectCloses() {
        // Splitting gives one more piece for each further dump that has text after it, so
        // comparing counts before and after detects a new dump.
        int dumps = log().split("VOLCADO").length;
        model.requestBoard();
        await(() -> log().split("VOLCADO").length == dumps + 1);
        new ActionDispatcher(model, (byte) 5).invoke();
        // The last DESCONECTADO must come after the first CONECTADO, so a disconnected state
        // logged before connecting does not end the wait.
        await(() -> log().contains("estado: DESCONECTADO") && log().lastIndexOf("estado: DESCONECTADO") > log().indexOf("estado: CONECTADO"));
        assertEquals(BoardState.DESCONECTADO, container.session.channel.sharedFlow.getValue());
        // Connecting again: the board answers on a fresh socket.
        new ActionDispatcher(model, (byte) 6).invoke();
        await(() -> log().split("VOLCADO").length == dumps + 2);
        play("e2e4");
        assertEquals("e4", moves().get(0).san);
    }

    @Test
    public void threeMovesAreRecordedWithSanAndClockTimes() {
        play("e2e4", "e7e5", "g1f3");
        List<RecordedMove> moves = moves();
        assertEquals("e4", moves.get(0).san);
        assertEquals("e5", moves.get(1).san);
        assertEquals("Nf3", moves.get(2).san);
        assertEquals("g1f3", moves.get(2).literal);
        assertEquals(Stone.BLACK, moves.get(1).sideThatMoved);
        // This is the position after e4 e5 Nf3, with Black to move.
        assertEquals("rnbqkbnr/pppp1ppp/8/4p3/4P3/5N2/PPPP1PPP/RNBQKB1R b KQkq - 0 1", moves.get(2).fen);
        // White's clock at the first move is 600 000 ms, ten minutes.
        assertEquals(Long.valueOf(600_000), moves.get(0).clockWhiteMillis);
        assertNotNull(moves.get(2).clockBlackMillis);
        assertTrue(log(), log().contains("CASILLA f3 -> 0x03"));
        // A move without squares, which the class allows, still goes into a hash set.
        RecordedMove e4 = moves.get(0);
        RecordedMove bare = new RecordedMove(e4.ply, e4.literal, e4.san, e4.fen, null, e4.sideThatMoved, null, null, e4.timestampMillis, null, null);
        assertTrue(new HashSet<>(List.of(bare)).contains(bare));
    }

    @Test
    public void illegalMoveShowsTheNoticeAndUndoDropsIt() {
        play("e2e4", "e4e5");
        IllegalMoveNotice notice = (IllegalMoveNotice) model.board.notice.getValue();
        // moveNumber 2 is the ply of the illegal move, and notation keeps its literal text.
        assertEquals(2, notice.moveNumber);
        assertEquals("e4e5", notice.notation);
        // The illegal move is recorded without SAN.
        assertNull(moves().get(1).san);
        new ActionDispatcher(model, (byte) 8).invoke();
        assertEquals(1, moves().size());
        assertNull(model.board.notice.getValue());
        // After the undo the game stands after e4 again: Black's reply is legal.
        play("e7e5");
        assertEquals("e5", moves().get(1).san);
    }

    @Test
    public void reviewStepsThroughTheMovesAndBackToLive() {
        play("e2e4", "e7e5", "g1f3");
        // One step back from live on three moves lands on index 1 and shows that move's squares;
        // two more steps reach the start position, kind 12 then gives index 0, and kind 10 returns
        // to live with a null index.
        new ActionDispatcher(model, (byte) 11).invoke();
        assertEquals(1, model.reviewIndex.getValue());
        assertEquals(moves().get(1).squares, model.shownPosition());
        new ActionDispatcher(model, (byte) 11).invoke();
        new ActionDispatcher(model, (byte) 11).invoke();
        assertEquals(model.board.startPosition, model.shownPosition());
        new ActionDispatcher(model, (byte) 12).invoke();
        assertEquals(0, model.reviewIndex.getValue());
        new ActionDispatcher(model, (byte) 10).invoke();
        assertNull(model.reviewIndex.getValue());
    }

    @Test
    public void newGameStartsFromTheBoardsPosition() {
        play("e2e4", "e7e5");
        // The new game takes the board's current position as its start, so the list empties, the
        // start FEN is the one after e4 e5 with White to move, and g1f3 becomes move one.
        new ActionDispatcher(model, (byte) 9).invoke();
        assertTrue(moves().isEmpty());
        assertEquals("rnbqkbnr/pppp1ppp/8/4p3/4P3/8/PPPP1PPP/RNBQKBNR w KQkq - 0 1", model.board.startPosition.toFen(null));
        play("g1f3");
        assertEquals("Nf3", moves().get(0).san);
    }

    @Test
    public void calibrationListsTheTransitions() {
        // Built after connecting, so it sees only the d2d4 played afterwards; all 32 pieces are
        // still counted as occupied, and the test expects no move on the board model.
        CalibrationViewModel calibration = new CalibrationViewModel(container);
        DgtBoardStandIn.play(new String[] {"d2d4"});
        await(() -> log().contains("TRANSICION: d2d4  [WHITE]"));
        assertEquals("[d2d4]", calibration.transitions.getValue().toString());
        assertEquals(32, ((java.util.Set<?>) calibration.occupiedSquares.getValue()).size());
        assertTrue(moves().isEmpty());
    }

    @Test
    public void saveStoresTheGame() {
        play("e2e4", "e7e5");
        model.save("Ana", "", "*");
        // savedGame holds the id of the stored game once saving finishes.
        await(() -> model.savedGame.getValue() != null);
        GameSnapshot game = container.repository.load((Long) model.savedGame.getValue());
        assertEquals("Ana", game.white);
        assertEquals(GameValidation.VALIDADO, game.validationMode);
        assertEquals("e5", game.moves.get(1).san);
        // The setUp is the start FEN because the game began from the initial position.
        assertEquals("rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1", game.setUp);
    }
}
