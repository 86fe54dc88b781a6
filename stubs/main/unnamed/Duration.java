package unnamed;

/**
 * Stand-in for material3's ProvideContentColorTextStyle(contentColor, textStyle, content): the
 * content colour holds while the content composes (the text style is the widgets' own).
 */
public final class Duration {
    private Duration() {
    }

    public static void provideStyle(long contentColor, TextStyle style, ComposableFn content, Composer composer, int changed) {
        long previous = composer.contentColor;
        composer.contentColor = contentColor;
        try {
            ComposableLambda.call(content, composer, 0);
        } finally {
            composer.contentColor = previous;
        }
    }
}
