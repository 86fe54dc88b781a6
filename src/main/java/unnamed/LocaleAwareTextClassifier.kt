/*
 * Classifies a text selection with the platform TextClassifier and keeps the latest result,
 * together with one icon slot per suggested action, in snapshot state. classifyText is a
 * hand-written suspend state machine: while holding the mutex it compares the stored result with
 * the request and stops if text and range match; it then classifies with the mutex released,
 * builds the result through buildSuggestions and buildLocaleList, and takes the mutex again only
 * to store it. The frame label (0, 1 or 2) records which lock acquisition a resume is returning
 * from.
 */
package unnamed

import android.app.RemoteAction
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.LocaleList
import android.view.textclassifier.TextClassification
import android.view.textclassifier.TextClassifier
import java.util.ArrayList
import java.util.Arrays
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class LocaleAwareTextClassifier(
    @JvmField val coroutineContext: CoroutineContext,
    @JvmField val context: Context,
    @JvmField val settings: ClassifierSettings,
    @JvmField val localeList: Locales?
) : SelectionClassifier {
    @JvmField
    var classifier: TextClassifier? = null
    @JvmField
    val mutex = AsyncLock()
    /**
     * The last stored ClassificationResult, null until the first classification; in the code shown
     * it is read and written only while mutex is held.
     */
    @JvmField
    val resultState: MutableState = SnapshotStateKt.mutableStateOf(null)
    @JvmField
    val lock = Any()

    /**
     * Classifies the selected range of [text] and stores the result, skipping the work
     * when the stored result already covers the same text and range. A resumed frame re-enters
     * with null text and classifier (they are read from the frame), so both are nullable.
     */
    fun classifyText(
        text: CharSequence?,
        selection: Long,
        textClassifier: TextClassifier?,
        continuation: Continuation<Any?>
    ): Any? {
        var range = selection
        val frame: ClassifyContinuation
        // A frame whose label has the sign bit set is being resumed, so the bit is cleared and its
        // saved state reused; any other continuation is wrapped in a new frame.
        if (continuation is ClassifyContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
            frame = continuation
            frame.label = frame.label - Int.MIN_VALUE
        } else {
            frame = ClassifyContinuation(this, continuation)
        }
        val outcome = frame.result
        val label = frame.label
        val state = resultState
        val unit = Unit
        var heldMutex = mutex
        val suspended = COROUTINE_SUSPENDED
        val classified: ClassificationResult
        // Label 2 means the second lock was just acquired after classifying; the result and the
        // mutex come back from the frame, leaving only the store step.
        if (label == 2) {
            heldMutex = frame.savedSecond as AsyncLock
            classified = frame.savedFirst as ClassificationResult
            Results.throwOnFailure(outcome)
        } else {
            val firstLock: AsyncLock
            val activeClassifier: TextClassifier
            val currentText: CharSequence
            if (label != 0) {
                if (label != 1) {
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                range = frame.savedRange
                firstLock = frame.savedLock!!
                activeClassifier = frame.savedSecond as TextClassifier
                currentText = frame.savedFirst as CharSequence
                Results.throwOnFailure(outcome)
            } else {
                Results.throwOnFailure(outcome)
                // On a first call the !! checks throw if text or classifier is null; both are
                // saved in the frame so that the label 1 path can restore them.
                currentText = text!!
                frame.savedFirst = text
                activeClassifier = textClassifier!!
                frame.savedSecond = textClassifier
                frame.savedLock = heldMutex
                frame.savedRange = range
                frame.label = 1
                if (heldMutex.lock(frame) === suspended) {
                    return suspended
                }
                firstLock = heldMutex
            }
            try {
                val cached = state.getValue() as ClassificationResult?
                if (cached != null) {
                    // A stored result with the same range and equal text skips the work; the
                    // finally block still releases the mutex on this early return.
                    val same = TextRange.equal(range, cached.range) && currentText == cached.text
                    if (same) {
                        return unit
                    }
                }
            } finally {
                firstLock.unlock(null)
            }
            // Example: a selection running backwards from 8 to 3 becomes start 3 and end 8 in the
            // request.
            val start = TextRange.min(range)
            val end = TextRange.max(range)
            val builder = TextClassification.Request.Builder(currentText, start, end)
                .setDefaultLocales(buildLocaleList())
            // The platform classifyText call runs synchronously on the calling thread with no lock
            // held.
            classified = buildSuggestions(currentText, range, activeClassifier.classifyText(builder.build()))
            // Before suspending on the second lock, the result and the mutex move into the frame
            // and the saved lock is cleared, so a resume at label 2 has everything it needs.
            frame.savedFirst = classified
            frame.savedSecond = heldMutex
            frame.savedLock = null
            frame.label = 2
            if (heldMutex.lock(frame) === suspended) {
                return suspended
            }
        }
        try {
            state.setValue(classified)
        } finally {
            heldMutex.unlock(null)
        }
        return unit
    }

    fun buildSuggestions(
        text: CharSequence,
        range: Long,
        classification: TextClassification
    ): ClassificationResult {
        // Example: with three actions where only the third sets shouldShowIcon, the list becomes
        // drawable of 0, null, drawable of 2; an action with a missing Icon also leaves null in
        // its slot.
        val size = classification.getActions().size
        val icons = ArrayList<Drawable?>(size)
        for (i in 0 until size) {
            val action = classification.getActions().get(i) as RemoteAction
            // Entries stay null when an action has no icon, so icon indexes match action indexes.
            var drawable: Drawable? = null
            // Only the first action always gets an icon; the others only when they ask for one.
            val iconAction: RemoteAction? =
                (if (i == 0 || action.shouldShowIcon()) action else null)
            if (iconAction != null) {
                val icon = iconAction.getIcon()
                if (icon != null) {
                    drawable = icon.loadDrawable(context)
                }
            }
            icons.add(drawable)
        }
        return ClassificationResult(text, range, classification, icons)
    }

    /**
     * Uses the configured locales in their stored order when present; otherwise it builds a
     * one-entry list from the first of the current platform locales, which must contain at least
     * one entry.
     */
    fun buildLocaleList(): LocaleList {
        val configured = localeList
        if (configured != null) {
            val list = ArrayList<Locale>(Util.sizeOrDefault(configured, 10))
            @Suppress("UNCHECKED_CAST")
            for (entry in configured.items as List<LocaleEntry>) {
                list.add(entry.locale)
            }
            val locales = list.toTypedArray()
            val localeList = LocaleList(
                *Arrays.copyOf(
                    locales,
                    locales.size
                )
            )
            return localeList
        } else {
            val entry = PlatformLocales.INSTANCE.current().items.get(0) as LocaleEntry
            return LocaleList(entry.locale)
        }
    }
}
