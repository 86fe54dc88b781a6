/*
 * Renders a saved game as PGN text, with formatGame as the entry point. A single-segment game gets
 * one header from formatHeader and movetext from wrapMoves. Otherwise the moves are cut at each
 * irregular move into segments, and each segment is exported as its own game with SetUp and FEN
 * tags and a numbered event suffix; every segment except the last gets a "*" result. wrapMoves
 * takes move numbering from the FEN in setUp, adds clock comments through formatDuration and wraps
 * lines at 80 characters.
 */
package unnamed;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PgnExporter {
    /**
     * Uses the system default time zone, so the same startedAt can print as a different day on
     * machines set to different zones.
     */
    public static final DateTimeFormatter dateFormatter =
            DateTimeFormatter.ofPattern("yyyy.MM.dd")
                    .withZone(ZoneId.systemDefault());

    /**
     * Splits milliseconds into hours, minutes and seconds and drops the sub-second part: 3,725,999
     * ms becomes 3725 s and prints "1:02:05". Hours are not capped at 24.
     */
    public static String formatDuration(long ms) {
        long totalSeconds = ms / 1000L;
        return String.format("%d:%02d:%02d",
                totalSeconds / 3600L,
                totalSeconds % 3600L / 60L,
                totalSeconds % 60L);
    }

    public static String wrapMoves(String setUp, String result, List<SavedMove> moves) {
        // With no moves, the movetext is just the result token, with no move number.
        if (moves.isEmpty()) return result;

        // Index 5 of the space-split FEN is the full-move number. A setUp with fewer fields gives
        // null here, and numbering then starts at 1.
        String fullMoveField = CollectionsKt.getOrNull(StringsKt.split(setUp, new char[]{' '}, false, 0), 5);
        int fullMoveNumber = 1;
        if (fullMoveField != null) {
            // Base-10 parse that yields null on malformed or overflowing input;
            // the value is accumulated negatively so Integer.MIN_VALUE fits.
            Integer parsed = null;
            int length = fullMoveField.length();
            parse:
            if (length != 0) {
                char first = fullMoveField.charAt(0);
                // limit is the most negative accumulated value allowed: -Integer.MAX_VALUE for
                // unsigned or '+' input, and Integer.MIN_VALUE after '-'.
                int limit = -Integer.MAX_VALUE;
                int start;
                boolean negative;
                // A first character below '0' is accepted only as a sign followed by at least one
                // more character. A lone "+" or "-", or any other symbol, leaves parsed null.
                if (first < '0') {
                    if (length == 1) {
                        break parse;
                    }
                    if (first == '+') {
                        start = 1;
                        negative = false;
                    } else if (first == '-') {
                        limit = Integer.MIN_VALUE;
                        start = 1;
                        negative = true;
                    } else {
                        break parse;
                    }
                } else {
                    start = 0;
                    negative = false;
                }
                int value = 0;
                // The starting constant is only a sentinel. The first time value drops below it,
                // it is replaced by limit / 10, and dropping below that means one more multiply by
                // 10 would pass limit.
                int limitBeforeMultiply = -59652323;
                for (int index = start; index < length; index++) {
                    int digit = Character.digit(fullMoveField.charAt(index), 10);
                    if (digit < 0) {
                        break parse;
                    }
                    if (value < limitBeforeMultiply) {
                        if (limitBeforeMultiply != -59652323) {
                            break parse;
                        }
                        limitBeforeMultiply = limit / 10;
                        if (value < limitBeforeMultiply) {
                            break parse;
                        }
                    }
                    int shifted = value * 10;
                    // Stops when subtracting this digit would go below limit.
                    if (shifted < limit + digit) {
                        break parse;
                    }
                    value = shifted - digit;
                }
                // For "12" the loop builds -1 and then -12, and the result is 12; "-5" stays -5. A
                // non-digit or an overflow leaves parsed null, and fullMoveNumber stays 1.
                parsed = negative ? value : -value;
            }
            if (parsed != null) {
                fullMoveNumber = parsed;
            }
        }

        String sideField = CollectionsKt.getOrNull(StringsKt.split(setUp, new char[]{' '}, false, 0), 1);
        // Only a literal "b" in the side-to-move field counts as Black; any other value, or a
        // missing field, starts with White.
        boolean blackToMove = Intrinsics.areEqual(sideField, "b");

        List<String> tokens = new ArrayList<>();
        boolean nextIsWhite = !blackToMove;
        int moveNumber = fullMoveNumber;

        if (blackToMove) {
            // When Black moves first, the movetext opens with "N..." instead. From a FEN ending "b
            // - - 0 12" the output starts "12... <move> 13. <move>".
            tokens.add(moveNumber + "...");
        }

        for (SavedMove move : moves) {
            if (nextIsWhite) {
                tokens.add(moveNumber + ".");
            }
            String san = move.san != null ? move.san : move.notation;
            tokens.add(san);

            // write clock comment immediately after the move
            Number clockMs = nextIsWhite ? move.whiteClockMs : move.blackClockMs;
            if (clockMs != null) {
                tokens.add("{[%clk " + formatDuration(clockMs.longValue()) + "]}");
            }

            // The number advances only after Black's move, so a White move and the Black reply
            // share it.
            if (!nextIsWhite) {
                moveNumber++;
            }
            nextIsWhite = !nextIsWhite;
        }
        tokens.add(result);

        StringBuilder out = new StringBuilder();
        int lineLength = 0;
        for (String token : tokens) {
            // lineLength counts the separating space, and a token that would push the line past 80
            // starts a new line instead. At 78 characters a 3-character token gives 79 + 3 = 82,
            // so it wraps.
            if (lineLength > 0) {
                lineLength += 1;
                if (token.length() + lineLength > 80) {
                    out.append('\n');
                    lineLength = 0;
                } else {
                    out.append(' ');
                }
            }
            out.append(token);
            lineLength += token.length();
        }
        return out.toString();
    }

    /**
     * Builds the seven standard tags in fixed order, using "-" for a blank round and "?" for a
     * blank player name. extraTags come after them, and every tag is passed through TagFormatter
     * and joined with no separator.
     */
    public static String formatHeader(GameSnapshot game, List<PgnTag> extraTags, String eventSuffix, String result) {
        String event = game.event + eventSuffix;
        String date = dateFormatter.format(Instant.ofEpochMilli(game.startedAt));
        String round = StringsKt.isBlank(game.round) ? "-" : game.round;
        String white = StringsKt.isBlank(game.white) ? "?" : game.white;
        String black = !StringsKt.isBlank(game.black) ? game.black : "?";

        List<PgnTag> allTags = CollectionsKt.listOf(
                new PgnTag("Event", event),
                new PgnTag("Site", game.site),
                new PgnTag("Date", date),
                new PgnTag("Round", round),
                new PgnTag("White", white),
                new PgnTag("Black", black),
                new PgnTag("Result", result)
        );

        return CollectionsKt.joinToString(CollectionsKt.plus(allTags, extraTags), "", "", "", -1, "...", new TagFormatter((byte) 0));
    }

    public static String formatGame(GameSnapshot game) {
        String result = game.result;

        // isSingleSegment chooses between one plain export and the segmented path below.
        if (game.isSingleSegment()) {
            if (game.isSingleSegment()) {
                String header = formatHeader(game, CollectionsKt.emptyList(), "", result);
                return header + '\n' + wrapMoves(game.setUp, result, game.moves) + '\n';
            }
            AppLog.warn("la partida tiene "
                    + game.irregularTransitionCount()
                    + " transiciones irregulares; usa writeSegmented");
            return null;
        }

        String initialSetUp = game.setUp;
        List<SavedMove> moves = game.moves;

        // Even with no moves, the segmented path still writes a header followed by a line holding
        // only the result.
        if (moves.isEmpty()) {
            return formatHeader(game, CollectionsKt.emptyList(), "", result) + "\n" + result + "\n";
        }

        // Split moves into segments at each irregular move
        List<GameSegment> segments = new ArrayList<>();
        String currentSetUp = initialSetUp;
        String currentBreak = null;
        List<SavedMove> currentMoves = new ArrayList<>();

        // An irregular move closes the open segment and becomes the transition label of the next
        // one, and its fenAfter becomes that segment's starting position. The move itself is not
        // written as movetext.
        for (SavedMove move : moves) {
            if (move.isRegular()) {
                currentMoves.add(move);
            } else {
                segments.add(new GameSegment(currentSetUp, currentBreak,
                        CollectionsKt.toList(currentMoves)));
                currentBreak = move.notation;
                currentSetUp = move.fenAfter;
                currentMoves = new ArrayList<>();
            }
        }
        segments.add(new GameSegment(currentSetUp, currentBreak,
                CollectionsKt.toList(currentMoves)));

        List<GameSegment> finalSegments = new ArrayList<>();
        for (GameSegment segment : segments) {
            // Drops segments with neither moves nor a transition, such as the empty first one when
            // the game opens with an irregular move. Because moves is non-empty here, the final
            // segment always has one or the other, so at least one section is written.
            if (!segment.moves.isEmpty() || segment.transition != null) finalSegments.add(segment);
        }

        List<String> sections = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(finalSegments, 10));
        int segmentNumber = 0;
        for (GameSegment segment : finalSegments) {
            segmentNumber++;
            boolean isLast = segmentNumber == finalSegments.size();

            List<PgnTag> setUpTag = CollectionsKt.listOf(
                    new PgnTag("SetUp", "1"),
                    new PgnTag("FEN", segment.setUp)
            );

            String header = formatHeader(game, setUpTag,
                    " (tramo " + segmentNumber + "/" + finalSegments.size() + ")",
                    isLast ? result : "*");

            StringBuilder section = new StringBuilder(header);
            section.append('\n');

            if (segment.transition != null) {
                section.append("{Transicion irregular antes de este tramo: " + segment.transition + "}\n");
            }

            section.append(wrapMoves(segment.setUp,
                    isLast ? result : "*",
                    segment.moves));
            section.append('\n');

            sections.add(section.toString());
        }

        // Each section already ends with a newline, so joining with "\n" leaves a blank line
        // between sections.
        return CollectionsKt.joinToString(sections, "\n", "", "", -1, "...", null);
    }
}
