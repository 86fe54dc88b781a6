package unnamed;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

public final class PgnExporter {
    public static final DateTimeFormatter dateFormatter =
            DateTimeFormatter.ofPattern("yyyy.MM.dd")
                    .withZone(ZoneId.systemDefault());

    public static String formatDuration(long ms) {
        long totalSeconds = ms / 1000L;
        return String.format("%d:%02d:%02d",
                totalSeconds / 3600L,
                totalSeconds % 3600L / 60L,
                totalSeconds % 60L);
    }

    public static String wrapMoves(String setUp, String result, List<SavedMove> moves) {
        if (moves.isEmpty()) return result;

        String lastLine = (String) ListUtils.getOrNull(5, StringHelpers.split(setUp, new char[]{' '}));
        int fullMoveNumber = 1;
        if (lastLine != null) {
            CharHelpers.checkRadix(10);
            // Base-10 parse that yields null on malformed or overflowing input;
            // the value is accumulated negatively so Integer.MIN_VALUE fits.
            Integer parsed = null;
            int length = lastLine.length();
            parse:
            if (length != 0) {
                char first = lastLine.charAt(0);
                int limit = -Integer.MAX_VALUE;
                int start;
                boolean negative;
                if (KotlinUtils.compare(first, 48) < 0) {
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
                int limitBeforeMultiply = -59652323;
                for (int index = start; index < length; index++) {
                    int digit = Character.digit((int) lastLine.charAt(index), 10);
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
                    if (shifted < limit + digit) {
                        break parse;
                    }
                    value = shifted - digit;
                }
                parsed = negative ? value : -value;
            }
            if (parsed != null) {
                fullMoveNumber = parsed;
            }
        }

        Object lastLine2 = ListUtils.getOrNull(1, StringHelpers.split(setUp, new char[]{' '}));
        boolean blackToMove = KotlinUtils.areEqual(lastLine2, "b");

        List<String> tokens = new ArrayList<>();
        boolean nextIsWhite = !blackToMove;
        int moveNum = fullMoveNumber;

        if (blackToMove) {
            tokens.add(moveNum + "...");
        }

        for (SavedMove move : moves) {
            if (nextIsWhite) {
                tokens.add(moveNum + ".");
            }
            String san = move.san != null ? move.san : move.notation;
            tokens.add(san);

            // write clock comment immediately after the move
            Number clockMs = nextIsWhite ? move.whiteClockMs : move.blackClockMs;
            if (clockMs != null) {
                tokens.add(StringConcat.join3("{[%clk ", formatDuration(clockMs.longValue()), "]}"));
            }

            if (!nextIsWhite) {
                moveNum++;
            }
            nextIsWhite = !nextIsWhite;
        }
        tokens.add(result);

        StringBuilder out = new StringBuilder();
        int col = 0;
        for (String token : tokens) {
            if (col > 0) {
                col += 1;
                if (token.length() + col > 80) {
                    out.append('\n');
                    col = 0;
                } else {
                    out.append(' ');
                }
            }
            out.append(token);
            col += token.length();
        }
        return out.toString();
    }

    public static String formatHeader(GameSnapshot game, List<PgnTag> extraTags, String eventSuffix, String result) {
        String event = game.event + eventSuffix;
        String dateStr = dateFormatter.format(Instant.ofEpochMilli(game.startedAt));
        String round = StringHelpers.isBlank(game.round) ? "-" : game.round;
        String white = StringHelpers.isBlank(game.white) ? "?" : game.white;
        String black = !StringHelpers.isBlank(game.black) ? game.black : "?";

        List<PgnTag> allTags = KotlinUtils.listOf(
                new PgnTag("Event", event),
                new PgnTag("Site", game.site),
                new PgnTag("Date", dateStr),
                new PgnTag("Round", round),
                new PgnTag("White", white),
                new PgnTag("Black", black),
                new PgnTag("Result", result)
        );

        return ListUtils.joinToString(ListUtils.plus(allTags, extraTags), "", null, null, new TagFormatter((byte) 0), 30);
    }

    public static String formatGame(GameSnapshot game) {
        String result = game.result;

        if (game.isSingleSegment()) {
            if (game.isSingleSegment()) {
                String header = formatHeader(game, LoadingStatus.EMPTY, "", result);
                return header + '\n' + wrapMoves(game.setUp, result, game.moves) + '\n';
            }
            AppLog.warn(StringConcat.joinCount("la partida tiene ",
                    game.irregularTransitionCount(),
                    " transiciones irregulares; usa writeSegmented"));
            return null;
        }

        String initialSetUp = game.setUp;
        List<SavedMove> moves = game.moves;

        if (moves.isEmpty()) {
            return formatHeader(game, LoadingStatus.EMPTY, "", result) + "\n" + result + "\n";
        }

        // Split moves into segments at each irregular move
        List<GameSegment> segments = new ArrayList<>();
        String currentSetUp = initialSetUp;
        String currentBreak = null;
        List<SavedMove> currentMoves = new ArrayList<>();

        for (SavedMove move : moves) {
            if (move.isRegular()) {
                currentMoves.add(move);
            } else {
                segments.add(new GameSegment(currentSetUp, currentBreak,
                        ListUtils.toList(currentMoves)));
                currentBreak = move.notation;
                currentSetUp = move.fenAfter;
                currentMoves = new ArrayList<>();
            }
        }
        segments.add(new GameSegment(currentSetUp, currentBreak,
                ListUtils.toList(currentMoves)));

        List<GameSegment> finalSegments = new ArrayList<>();
        for (GameSegment seg : segments) {
            if (!seg.moves.isEmpty() || seg.transition != null) finalSegments.add(seg);
        }

        List<String> sections = new ArrayList<>(KotlinUtils.collectionSizeOrDefault(finalSegments, 10));
        int i = 0;
        for (GameSegment seg : finalSegments) {
            i++;
            boolean isLast = i == finalSegments.size();

            List<PgnTag> setUpTag = KotlinUtils.listOf(
                    new PgnTag("SetUp", "1"),
                    new PgnTag("FEN", seg.setUp)
            );

            String header = formatHeader(game, setUpTag,
                    StringConcat.joinFraction(" (tramo ", i, "/", finalSegments.size(), ")"),
                    isLast ? result : "*");

            StringBuilder section = new StringBuilder(header);
            section.append('\n');

            if (seg.transition != null) {
                section.append("{Transicion irregular antes de este tramo: " + seg.transition + "}\n");
            }

            section.append(wrapMoves(seg.setUp,
                    isLast ? result : "*",
                    seg.moves));
            section.append('\n');

            sections.add(section.toString());
        }

        return ListUtils.joinToString(sections, "\n", null, null, null, 62);
    }
}
