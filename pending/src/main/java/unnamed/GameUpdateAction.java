package unnamed;

public final class GameUpdateAction implements UnaryFunction {
    public final byte mode;
    public final String value;
    public final long $id;

    public GameUpdateAction(String value, long $id, byte mode) {
        this.mode = mode;
        this.value = value;
        this.$id = $id;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            w12 unit = w12.a;
            long id = this.$id;
            String str = this.value;
            SqlConnection connection = (SqlConnection) obj;
            switch (this.mode) {
                case 0:
                    SqlStatement statement = connection.prepare("UPDATE games SET result = ? WHERE id = ?");
                    try {
                        statement.bindText(str, 1);
                        statement.bindLong(2, id);
                        statement.step();
                    } finally {
                        statement.close();
                    }
                    break;
                default:
                    SqlStatement statement2 = connection.prepare("UPDATE games SET validationMode = ? WHERE id = ?");
                    try {
                        statement2.bindText(str, 1);
                        statement2.bindLong(2, id);
                        statement2.step();
                    } finally {
                        statement2.close();
                    }
            }
            return unit;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (e.g. from close()) without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
