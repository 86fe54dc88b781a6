/*
 * Runs as a Kotlin function on an SqlConnection, writing value into one column of the games row
 * whose id is gameId. Mode 0 writes the result column, and every other mode writes validationMode.
 * Each branch prepares its statement, binds the text to parameter 1 and the id to parameter 2,
 * steps once and closes the statement, then returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class GameUpdateAction implements Function1 {
    public final byte mode;
    public final String value;
    public final long gameId;

    public GameUpdateAction(String value, long gameId, byte mode) {
        this.mode = mode;
        this.value = value;
        this.gameId = gameId;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            SqlConnection connection = (SqlConnection) obj;
            switch (this.mode) {
                case 0:
                    SqlStatement statement = connection.prepare("UPDATE games SET result = ? WHERE id = ?");
                    try {
                        // Index first, as the statement binds.
                        statement.bindText(1, this.value);
                        statement.bindLong(2, this.gameId);
                        statement.step();
                    } finally {
                        statement.close();
                    }
                    break;
                default:
                    SqlStatement statement2 = connection.prepare("UPDATE games SET validationMode = ? WHERE id = ?");
                    try {
                        statement2.bindText(1, this.value);
                        statement2.bindLong(2, this.gameId);
                        statement2.step();
                    } finally {
                        statement2.close();
                    }
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Any Throwable, checked ones included, propagates unchanged rather than wrapped in
            // another exception.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (e.g. from close()) without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
