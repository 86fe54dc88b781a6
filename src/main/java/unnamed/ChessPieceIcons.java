/*
 * Builds vector outlines for chess pieces, scaled to a square of side size, and paints them at a
 * packed position. drawPiece maps a code to a letter and picks the outline by letter, so white and
 * black share one shape. Every outline gets the common base from createBasePath appended. The
 * canvas is then translated, the path is filled and stroked in colors chosen by side, and the
 * translation is undone. All coordinates are fractions of size, so one set of proportions serves
 * every square size.
 */
package unnamed;

/** Draws chess pieces as filled and stroked paths. */
public abstract class ChessPieceIcons {

    /**
     * Code for an empty square. drawPiece returns at once for it.
     */
    public static final int NONE = 0;
    /**
     * Fill for white pieces, codes 1 to 6. darkColor fills black ones.
     */
    public static final long lightColor = ComposableLambdas.color(4294439396L);
    public static final long darkColor = ComposableLambdas.color(4280031767L);
    /**
     * Outline colors, chosen by the same side test as the fills: lightStrokeColor for white
     * pieces, darkStrokeColor for black.
     */
    public static final long lightStrokeColor = ComposableLambdas.color(4279505166L);
    public static final long darkStrokeColor = ComposableLambdas.color(4292399038L);

    /**
     * Returns a new trapezoid plinth with a narrow top edge at 0.74 of size and a wider bottom
     * edge at 0.86. For size 100 its corners are (26,74), (74,74), (80,86) and (20,86). Each call
     * builds a fresh path.
     */
    public static ShapePath createBasePath(float size) {
        ShapePath path = ShapePaths.create();
        path.moveTo(0.26f * size, 0.74f * size);
        path.lineTo(0.74f * size, 0.74f * size);
        path.lineTo(0.8f * size, 0.86f * size);
        path.lineTo(0.2f * size, 0.86f * size);
        path.close();
        return path;
    }

    /**
     * Codes 1 to 6 are white P, R, N, B, K, Q and codes 7 to 12 are black in the same order. Any
     * other code, NONE included, draws nothing. topLeft packs the translation: float x bits in
     * the high 32, float y bits in the low 32.
     */
    public static void drawPiece(DrawScope drawScope, int pieceCode, long topLeft, float size) {
        if (pieceCode == NONE) return;

        // Determine the piece letter based on the code
        Character pieceLetter;
        // The range checks split codes by side. Uppercase letters mark white and lowercase black,
        // and each case pair below builds the same outline for both sides.
        if (pieceCode >= 1 && pieceCode <= 6) {
            switch (pieceCode) {
                case 1:
                    pieceLetter = 'P';
                    break;
                case 2:
                    pieceLetter = 'R';
                    break;
                case 3:
                    pieceLetter = 'N';
                    break;
                case 4:
                    pieceLetter = 'B';
                    break;
                case 5:
                    pieceLetter = 'K';
                    break;
                case 6:
                    pieceLetter = 'Q';
                    break;
                default:
                    return;
            }
        } else if (pieceCode >= 7 && pieceCode <= 12) {
            switch (pieceCode) {
                case 7:
                    pieceLetter = 'p';
                    break;
                case 8:
                    pieceLetter = 'r';
                    break;
                case 9:
                    pieceLetter = 'n';
                    break;
                case 10:
                    pieceLetter = 'b';
                    break;
                case 11:
                    pieceLetter = 'k';
                    break;
                case 12:
                    pieceLetter = 'q';
                    break;
                default:
                    return;
            }
        } else {
            return;
        }

        boolean isWhite = pieceCode >= 1 && pieceCode <= 6;

        // Every letter set above matches a case below, so path is non-null by the draw step.
        ShapePath path = null;
        switch (pieceLetter) {
            case 'K':
            case 'k':
                path = ShapePaths.create();
                // King cross: a bar 0.08 of size wide, spanning y 0.06 to 0.30 and x 0.38 to 0.62,
                // closed as its own subpath.
                path.moveTo(0.46f * size, 0.06f * size);
                path.lineTo(0.54f * size, 0.06f * size);
                path.lineTo(0.54f * size, 0.14f * size);
                path.lineTo(0.62f * size, 0.14f * size);
                path.lineTo(0.62f * size, 0.22f * size);
                path.lineTo(0.54f * size, 0.22f * size);
                path.lineTo(0.54f * size, 0.3f * size);
                path.lineTo(0.46f * size, 0.3f * size);
                path.lineTo(0.46f * size, 0.22f * size);
                path.lineTo(0.38f * size, 0.22f * size);
                path.lineTo(0.38f * size, 0.14f * size);
                path.lineTo(0.46f * size, 0.14f * size);
                path.close();
                // The body starts at the foot of the cross and curves out and back in to x 0.68
                // and 0.32 at y 0.56. It then widens slightly to 0.3 to 0.7 at y 0.72, just above
                // the base.
                path.moveTo(0.5f * size, 0.3f * size);
                path.cubicTo(0.72f * size, 0.3f * size, 0.8f * size, 0.46f * size, 0.68f * size, 0.56f * size);
                path.lineTo(0.7f * size, 0.72f * size);
                path.lineTo(0.3f * size, 0.72f * size);
                path.lineTo(0.32f * size, 0.56f * size);
                path.cubicTo(0.2f * size, 0.46f * size, 0.28f * size, 0.3f * size, 0.5f * size, 0.3f * size);
                path.close();
                ShapePath.addPath(path, createBasePath(size));
                break;
            case 'Q':
            case 'q':
                path = ShapePaths.create();
                // Queen: one closed outline whose top zigzags through four crown points. The inner
                // two peak highest, at y 0.16, and the outer two at y 0.22. Below the crown it
                // narrows to the footing at y 0.72.
                path.moveTo(0.22f * size, 0.46f * size);
                path.lineTo(0.24f * size, 0.22f * size);
                path.lineTo(0.35f * size, 0.38f * size);
                path.lineTo(0.43f * size, 0.16f * size);
                path.lineTo(0.5f * size, 0.36f * size);
                path.lineTo(0.57f * size, 0.16f * size);
                path.lineTo(0.65f * size, 0.38f * size);
                path.lineTo(0.76f * size, 0.22f * size);
                path.lineTo(0.78f * size, 0.46f * size);
                path.lineTo(0.7f * size, 0.72f * size);
                path.lineTo(0.3f * size, 0.72f * size);
                path.close();
                ShapePath.addPath(path, createBasePath(size));
                break;
            case 'R':
            case 'r':
                path = ShapePaths.create();
                // Rook: three merlons, each 0.12 of size wide at y 0.18, separated by notches down
                // to y 0.26. Slanted shoulders at y 0.36 to 0.42 join them to a tower from x 0.32
                // to 0.68 that runs down to y 0.7.
                path.moveTo(0.24f * size, 0.18f * size);
                path.lineTo(0.36f * size, 0.18f * size);
                path.lineTo(0.36f * size, 0.26f * size);
                path.lineTo(0.44f * size, 0.26f * size);
                path.lineTo(0.44f * size, 0.18f * size);
                path.lineTo(0.56f * size, 0.18f * size);
                path.lineTo(0.56f * size, 0.26f * size);
                path.lineTo(0.64f * size, 0.26f * size);
                path.lineTo(0.64f * size, 0.18f * size);
                path.lineTo(0.76f * size, 0.18f * size);
                path.lineTo(0.76f * size, 0.36f * size);
                path.lineTo(0.68f * size, 0.42f * size);
                path.lineTo(0.68f * size, 0.7f * size);
                path.lineTo(0.32f * size, 0.7f * size);
                path.lineTo(0.32f * size, 0.42f * size);
                path.lineTo(0.24f * size, 0.36f * size);
                path.close();
                ShapePath.addPath(path, createBasePath(size));
                break;
            case 'B':
            case 'b':
                path = ShapePaths.create();
                // Packs the oval's top-left as float bits, with x in the high 32 bits and y in the
                // low 32. The mask stops the int's sign extension from overwriting the x half. For
                // size 100 the head spans x 45.5 to 54.5 and y 12 to 21, centered on x 50.
                long bishopHeadOffset = (long) Float.floatToRawIntBits(0.455f * size) << 32
                        | Float.floatToRawIntBits(0.12f * size) & 0xFFFFFFFFL;
                float bishopHeadSize = 0.09f * size;
                ShapePath.addOval(path, Rects.fromOffsetAndSize(bishopHeadOffset,
                        (long) Float.floatToRawIntBits(bishopHeadSize) << 32 | Float.floatToRawIntBits(bishopHeadSize) & 0xFFFFFFFFL));
                // Bishop mitre: it rises to a point at (0.5, 0.2) and curves to a flat bottom at y
                // 0.54. A separate collar trapezoid follows from y 0.56 to 0.72, leaving a gap of
                // 0.02 of size between the two subpaths.
                path.moveTo(0.5f * size, 0.2f * size);
                path.cubicTo(0.68f * size, 0.3f * size, 0.68f * size, 0.46f * size, 0.62f * size, 0.54f * size);
                path.lineTo(0.38f * size, 0.54f * size);
                path.cubicTo(0.32f * size, 0.46f * size, 0.32f * size, 0.3f * size, 0.5f * size, 0.2f * size);
                path.close();
                path.moveTo(0.38f * size, 0.56f * size);
                path.lineTo(0.62f * size, 0.56f * size);
                path.lineTo(0.66f * size, 0.72f * size);
                path.lineTo(0.34f * size, 0.72f * size);
                path.close();
                ShapePath.addPath(path, createBasePath(size));
                break;
            case 'P':
            case 'p':
                path = ShapePaths.create();
                long pawnHeadOffset = (long) Float.floatToRawIntBits(0.38f * size) << 32
                        | Float.floatToRawIntBits(0.2f * size) & 0xFFFFFFFFL;
                // Pawn head: a circle 0.24 of size across, with its top-left at (0.38, 0.2). For
                // size 100 it spans x 38 to 62 and y 20 to 44, so it is centered on x 50 and
                // overlaps the neck, which starts at y 42.
                float pawnHeadSize = 0.24f * size;
                ShapePath.addOval(path, Rects.fromOffsetAndSize(pawnHeadOffset,
                        (long) Float.floatToRawIntBits(pawnHeadSize) << 32 | Float.floatToRawIntBits(pawnHeadSize) & 0xFFFFFFFFL));
                path.moveTo(0.4f * size, 0.42f * size);
                path.lineTo(0.6f * size, 0.42f * size);
                path.lineTo(0.66f * size, 0.74f * size);
                path.lineTo(0.34f * size, 0.74f * size);
                path.close();
                ShapePath.addPath(path, createBasePath(size));
                break;
            case 'N':
            case 'n':
                path = ShapePaths.create();
                // Knight: one outline that starts at the bottom left and climbs a curved chest to
                // an ear tip at (0.38, 0.16). It dips to a notch at (0.46, 0.25), rises to a
                // second point at (0.54, 0.18), then curves down the back on the right side.
                path.moveTo(0.32f * size, 0.74f * size);
                path.lineTo(0.32f * size, 0.58f * size);
                path.cubicTo(0.32f * size, 0.48f * size, 0.26f * size, 0.46f * size, 0.26f * size, 0.4f * size);
                path.cubicTo(0.26f * size, 0.34f * size, 0.32f * size, 0.32f * size, 0.34f * size, 0.28f * size);
                path.lineTo(0.38f * size, 0.16f * size);
                path.lineTo(0.46f * size, 0.25f * size);
                path.lineTo(0.54f * size, 0.18f * size);
                path.cubicTo(0.66f * size, 0.26f * size, 0.72f * size, 0.4f * size, 0.72f * size, 0.56f * size);
                path.lineTo(0.72f * size, 0.74f * size);
                path.close();
                ShapePath.addPath(path, createBasePath(size));
                break;
        }

        if (path != null) {
            // Unpacks the x and y translation from the high and low halves of topLeft.
            float offsetX = Float.intBitsToFloat((int) (topLeft >> 32));
            // Casting the masked value to int keeps the low 32 bits, which hold the y half packed
            // by the caller.
            float offsetY = Float.intBitsToFloat((int) (topLeft & 0xFFFFFFFFL));
            ((TypedHolder) drawScope.getDrawContext().transform).translate(offsetX, offsetY);
            // The finally block undoes the translation even if drawing throws, so later drawing on
            // this scope is not shifted.
            try {
                // The fill is drawn before the stroke, so the outline sits on top. The stroke
                // width is 0.045 of size, which is 4.5 for size 100.
                DrawScope.drawPath(drawScope, path, isWhite ? lightColor : darkColor, Fill.INSTANCE, 52);
                DrawScope.drawPath(drawScope, path, isWhite ? lightStrokeColor : darkStrokeColor, new Stroke(size * 0.045f, 0.0f, 0, 0, 30), 52);
            } finally {
                ((TypedHolder) drawScope.getDrawContext().transform).translate(-offsetX, -offsetY); // Translate back to origin
            }
        }
    }
}
