/*
 * Turns one saved game into an org.json object for the JSON export, with the game's fields at the
 * top level and one nested object per move in a "jugadas" array. Move objects are added in the
 * order of game.moves.
 */
package unnamed;

/** Static helpers: gameToJson. */
public final class SharedHelpers {
    private SharedHelpers() {
    }

    /** One game as a JSON object for the JSON export (org.json). */
    public static org.json.JSONObject gameToJson(GameSnapshot game) {
        try {
            org.json.JSONObject json = new org.json.JSONObject();
            json.put("id", game.id);
            // The start time goes out twice: as raw epoch milliseconds here and, on the next line,
            // as that same instant formatted by PgnExporter.dateFormatter.
            json.put("inicio", game.startedAt);
            json.put("fecha", PgnExporter.dateFormatter.format(java.time.Instant.ofEpochMilli(game.startedAt)));
            json.put("blancas", game.white);
            json.put("negras", game.black);
            json.put("evento", game.event);
            json.put("lugar", game.site);
            json.put("ronda", game.round);
            json.put("resultado", game.result);
            json.put("fenInicial", game.setUp);
            // Written by enum constant name, so validationMode must be non-null here.
            json.put("validacion", game.validationMode.name());
            org.json.JSONArray moves = new org.json.JSONArray();
            for (SavedMove move : game.moves) {
                org.json.JSONObject item = new org.json.JSONObject();
                item.put("ply", move.ply);
                item.put("literal", move.notation);
                // Nullable move fields are written as JSONObject.NULL because put with a null
                // value removes the key in org.json, and this keeps each key present as JSON null.
                item.put("san", move.san == null ? org.json.JSONObject.NULL : move.san);
                item.put("fen", move.fenAfter);
                item.put("color", move.side == null ? org.json.JSONObject.NULL : move.side.name());
                item.put("relojBlancasMs", move.whiteClockMs == null ? org.json.JSONObject.NULL : move.whiteClockMs);
                item.put("relojNegrasMs", move.blackClockMs == null ? org.json.JSONObject.NULL : move.blackClockMs);
                item.put("timestamp", move.timestampMillis);
                item.put("desde", move.fromSquare == null ? org.json.JSONObject.NULL : move.fromSquare);
                item.put("hasta", move.toSquare == null ? org.json.JSONObject.NULL : move.toSquare);
                moves.put(item);
            }
            json.put("jugadas", moves);
            return json;
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
