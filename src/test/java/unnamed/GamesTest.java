/*
 * Covers the saved-games screens over the real repository. save builds a GameSnapshot move by move
 * with chesslib and stores it. ExportViewModel is then checked for export of the selection in PGN,
 * JSON and TXT, for deletion and for the selection. GameDetailViewModel is checked for stepping,
 * autoplay timing, closing the overlay, revalidation and setting the result. The local await idles
 * the main looper fully on each round rather than for a fixed slice.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.github.telsatia.chesslib.Board;
import com.github.telsatia.chesslib.Move;
import com.github.telsatia.chesslib.Square;
import com.ixvevio.javchess.JavchessApp;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The games list (export, delete) and the game viewer over the games database. */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {
    private AppContainer container;

    @Before
    public void start() {
        container = ((JavchessApp) RuntimeEnvironment.getApplication()).getContainer();
    }

    private static void await(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /**
     * Saves a game played from the start: each move "e2e4" as the board gave it (legal ones get SAN
     * and clocks); "?g1f3" is an irregular transition (no squares), "!e2e5" an illegal move.
     */
    private long save(String white, String black, String... uci) {
        Board board = new Board();
        String setUp = board.getFen();
        List<SavedMove> moves = new ArrayList<>();
        for (String text : uci) {
            // The markers are stripped so the stored literal is plain coordinates; "?g1f3" stores
            // "g1f3".
            String plain = text.replaceAll("[?!]", "");
            Move move = new Move(Square.fromNotation(plain.substring(0, 2)), Square.fromNotation(plain.substring(2, 4)));
            int ply = moves.size() + 1;
            Stone side = ply % 2 == 1 ? Stone.WHITE : Stone.BLACK;
            // SAN is computed before the move is made, since toSan needs the position the move
            // starts from; illegal moves get none.
            String san = text.startsWith("!") ? null : board.toSan(move);
            boolean regular = !text.startsWith("?");
            // Illegal moves are not applied, so the next move is read from the same position: in
            // "e2e4", "!e2e5", "e7e5" Black's e7e5 is still legal. Irregular moves are applied but
            // stored with no SAN and no squares.
            if (!text.startsWith("!")) board.doMove(move);
            // White's clock is 600000 - ply*1000 and Black's is 600000 - ply*2000. Ply 1 gives
            // White 599000, exported as 0:09:59, and ply 2 gives Black 596000, exported as
            // 0:09:56.
            moves.add(new SavedMove(ply, plain, regular ? san : null, board.getFen(), side, 600000L - ply * 1000L,
                    600000L - ply * 2000L, 1000L * ply, regular ? move.getFrom().ordinal() : null,
                    regular ? move.getTo().ordinal() : null));
        }
        // Passing id 0 stores a new game; the returned id is the one the repository assigned.
        return container.repository.save(new GameSnapshot(0L, System.currentTimeMillis(), white, black, "Partida casera",
                "", "", "*", setUp, GameValidation.VALIDADO, moves));
    }

    @SuppressWarnings("unchecked")
    private static Set<Long> selected(ExportViewModel model) {
        return (Set<Long>) model.selectedIds.getValue();
    }

    private static String read(ExportViewModel model) throws Exception {
        return new String(Files.readAllBytes(((ExportResult) model.exportResult.getValue()).file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void exportWritesTheSelectionAndNothingWhenEmpty() throws Exception {
        long first = save("Ana", "Luis", "e2e4", "e7e5", "?g1f3", "b8c6");
        long second = save("Eva", "Juan", "d2d4", "d7d5");
        ExportViewModel model = new ExportViewModel(container);
        // The games list loads asynchronously, so the test waits until both games are in it.
        await(() -> model.games.getValue().size() == 2);

        // With nothing selected, the export produces no result and creates no "exportaciones"
        // directory.
        model.export(ExportFormat.PGN);
        ShadowLooper.idleMainLooper();
        assertNull(model.exportResult.getValue());
        assertFalse(new File(container.app.getFilesDir(), "exportaciones").exists());

        model.toggle(first);
        model.toggle(second);
        model.export(ExportFormat.PGN);
        await(() -> model.exportResult.getValue() != null);
        String pgn = read(model);
        // Two games give a name with the count; a single game is named after its players, as the
        // TXT export below shows.
        assertEquals("javchess-2-partidas.pgn", ((ExportResult) model.exportResult.getValue()).file.getName());
        assertEquals(1, new File(container.app.getFilesDir(), "exportaciones").list().length);
        assertTrue(pgn, pgn.startsWith("[Event \"Partida casera\"]\n"));
        assertTrue(pgn, pgn.contains("[White \"Eva\"]\n[Black \"Juan\"]\n[Result \"*\"]\n\n1. d4 {[%clk 0:09:59]} d5 {[%clk 0:09:56]} *"));
        // The irregular move (stored without squares) splits the first game in two tramos.
        assertTrue(pgn, pgn.contains("[Event \"Partida casera (tramo 2/2)\"]"));

        // Cleared so the next wait sees the JSON result and not the PGN one still held.
        model.exportResult.setValue(null);
        model.export(ExportFormat.JSON);
        await(() -> model.exportResult.getValue() != null);
        JSONObject json = new JSONObject(read(model));
        // The "partidas" array has one entry for each selected game.
        assertEquals(2, json.getJSONArray("partidas").length());

        // Kind 4 clears the selection; one game is named after its players.
        new ActionDispatcher(model, (byte) 4).invoke();
        assertTrue(selected(model).isEmpty());
        model.toggle(second);
        model.export(ExportFormat.TXT);
        // The wait checks the file name, because the result is already non-null from the JSON
        // export.
        await(() -> ((ExportResult) model.exportResult.getValue()).file.getName().equals("Eva-Juan.txt"));
        assertTrue(read(model), read(model).startsWith("Eva - Juan  *\n"));
    }

    @Test
    public void deleteRemovesTheGameAndDropsItFromTheSelection() {
        long kept = save("Ana", "Luis", "e2e4");
        long gone = save("Eva", "Juan", "d2d4");
        ExportViewModel model = new ExportViewModel(container);
        model.toggle(kept);
        model.toggle(gone);
        await(() -> model.games.getValue().size() == 2);
        // Deleting is expected to drop the game from the list and the selection, and to make load
        // return null.
        model.delete(gone);
        await(() -> model.games.getValue().size() == 1);
        assertEquals(kept, model.games.getValue().get(0).id);
        assertEquals(Set.of(kept), selected(model));
        assertNull(container.repository.load(gone));
    }

    private GameDetailViewModel viewer(long id) {
        GameDetailViewModel model = new GameDetailViewModel(container, id);
        await(() -> model.game.getValue() != null);
        return model;
    }

    private int index(GameDetailViewModel model) {
        // The index is read as a Number, whatever boxed type the flow holds.
        return ((Number) model.index.getValue()).intValue();
    }

    @Test
    public void viewerStepsAndAutoplaysToTheLastMove() {
        GameDetailViewModel model = viewer(save("Ana", "Luis", "e2e4", "e7e5", "g1f3"));
        // Kind 19 goes to the last move, index 2 of three, and kind 18 keeps it there; kind 16
        // steps back one, and kind 15 followed by 16 leaves index -1, the start position.
        new ActionDispatcher(model, (byte) 19).invoke();
        assertEquals(2, index(model));
        new ActionDispatcher(model, (byte) 18).invoke();
        assertEquals(2, index(model));
        new ActionDispatcher(model, (byte) 16).invoke();
        assertEquals(1, index(model));
        new ActionDispatcher(model, (byte) 15).invoke();
        new ActionDispatcher(model, (byte) 16).invoke();
        assertEquals(-1, index(model));

        // Kind 17 launches RevalidateMovesCoroutine variant 1 on the main looper: a step, then delay(1000).
        new ActionDispatcher(model, (byte) 17).invoke();
        // The first step happens at once (index 0). The next comes only when a full 1000 ms has
        // passed, not at 999, and one more second reaches the last move. autoPlay stays true until
        // the following delay ends, then turns false without moving past index 2.
        ShadowLooper.idleMainLooper();
        assertEquals(0, index(model));
        ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS);
        assertEquals(0, index(model));
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(1, index(model));
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(2, index(model));
        assertEquals(true, model.autoPlay.getValue());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(false, model.autoPlay.getValue());
        assertEquals(2, index(model));

        model.overlay.setValue("resultado");
        // Kind 13 is expected to clear the overlay.
        new ActionDispatcher(model, (byte) 13).invoke();
        assertNull(model.overlay.getValue());
    }

    private static GameSnapshot shown(GameDetailViewModel model) {
        return (GameSnapshot) model.game.getValue();
    }

    @Test
    public void revalidationStoresItsStatusAndSetResultIsSeen() {
        String all = RuntimeEnvironment.getApplication().getString(com.ixvevio.javchess.R.string.revalidate_all, "2 jugadas");
        // All legal, one illegal among three, only an illegal move, no moves; each case maps to
        // its message and to the stored mode VALIDADO, MIXTO, LITERAL or LITERAL.
        String[][] cases = {
                {"e2e4", "e7e5"}, {"e2e4", "!e2e5", "e7e5"}, {"!e2e5"}, {}
        };
        String[] messages = {all, "2 de 3 jugadas son legales.", "Ninguna jugada es legal.", "La partida no tiene jugadas."};
        GameValidation[] modes = {GameValidation.VALIDADO, GameValidation.MIXTO, GameValidation.LITERAL, GameValidation.LITERAL};
        for (int i = 0; i < cases.length; i++) {
            GameDetailViewModel model = viewer(save("Ana", "Luis", cases[i]));
            model.revalidate();
            await(() -> model.messages.current.getValue() != null);
            assertEquals(messages[i], model.messages.current.getValue());
            // Copied into a local so the lambda can capture a value that does not change with i.
            GameValidation mode = modes[i];
            await(() -> shown(model).validationMode == mode);
        }

        GameDetailViewModel model = viewer(save("Ana", "Luis", "e2e4"));
        // Setting the result is expected to keep the other fields, such as White.
        model.setResult("1-0");
        await(() -> shown(model).result.equals("1-0"));
        assertEquals("Ana", shown(model).white);
    }
}
