package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

/** Static helpers of several areas of the app. */
public final class AppSupport {
    private AppSupport() {
    }

    /** kotlinx's CoroutineScope(context): a Job is added when the context has none. */
    public static SimpleScope createScope(CoroutineContext context) {
        return new SimpleScope(context.get(Job.Key) != null ? context : context.plus(JobKt.Job(null)));
    }

    /**
     * Room's DBUtil.performSuspending: runs the connection block on the database (in a transaction
     * when asked) and returns its result; it does not suspend.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Object runQuery(Continuation cont, Function1 block, RoomDatabase db, boolean readOnly, boolean inTransaction) {
        return db.useConnection(readOnly, inTransaction, block);
    }

    /**
     * Writes an export to the app's files dir, folder "exportaciones", as name + the format's
     * extension (characters a file name can't hold become '_'); an existing file is replaced.
     */
    public static java.io.File writeExport(android.content.Context context, String content, String name, ExportFormat format) {
        java.io.File folder = new java.io.File(context.getFilesDir(), "exportaciones");
        folder.mkdirs();
        java.io.File file = new java.io.File(folder, name.replaceAll("[\\\\/:*?\"<>|]", "_") + "." + format.extension);
        try (java.io.Writer out = new java.io.OutputStreamWriter(new java.io.FileOutputStream(file), java.nio.charset.StandardCharsets.UTF_8)) {
            out.write(content);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return file;
    }

    /**
     * The context in the chosen UI language: SharedPreferences "javchess_language", key "language",
     * an AppLanguage name; SISTEMA (or nothing saved) keeps the device's locale.
     */
    public static android.content.Context wrapContext(android.content.Context base) {
        AppLanguage language = AppLanguage.saved(base);
        if (language == AppLanguage.SISTEMA) {
            return base;
        }
        java.util.Locale locale = java.util.Locale.forLanguageTag(language.tag);
        java.util.Locale.setDefault(locale);
        android.content.res.Configuration configuration = new android.content.res.Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        return base.createConfigurationContext(configuration);
    }

    /** The context's MonotonicFrameClock. */
    public static DefaultChoreographerFrameClock frameClock(kotlin.coroutines.CoroutineContext context) {
        return FrameClocks.monotonicFrameClock(context);
    }
}
