// Stand-in for Compose ui-text's font and paragraph types (SpanStyle, FontFamily, FontWeight,
// FontStyle, FontSynthesis, FontFamily.Resolver, the paragraph line metrics, SegmentFinder) and
// LocalFontFamilyResolver: only what LineLimitNode and SegmentFinderAdapter call. Fonts resolve to
// android.graphics.Typeface; line metrics come from an android.text.TextPaint.
package unnamed

import android.graphics.Typeface
import android.text.TextPaint

/** SpanStyle: the font parts of a text style (null = unspecified). */
class SpanStyle(
    @JvmField val fontFamily: FontFamily?,
    @JvmField val fontWeight: FontWeight?,
    @JvmField val fontStyle: FontStyle?,
    @JvmField val fontSynthesis: FontSynthesis?,
)

/** FontFamily: a platform family (null typeface = the default family). */
class FontFamily(@JvmField val typeface: Typeface?)

/** FontWeight (100..1000); BOLD_THRESHOLD is W600, from which a font is synthesised bold. */
class FontWeight(@JvmField val weight: Int) {
    companion object {
        @JvmField val normal = FontWeight(400)
        @JvmField val bold = FontWeight(700)
        @JvmField val BOLD_THRESHOLD = FontWeight(600)
    }
}

/** FontStyle: 0 normal, 1 italic. */
class FontStyle(@JvmField val value: Int)

/** FontSynthesis: 0 none, 1 weight, 2 style, 65535 all. */
class FontSynthesis(@JvmField val value: Int)

/** FontFamily.Resolver. */
interface FontResolver

/** The resolved typeface, held as a state value. */
class FontResolution(@JvmField val value: Typeface)

/** FontFamilyResolverImpl: resolves a family, weight and style to a platform typeface. */
class FontFamilyResolverImpl : FontResolver {
    fun resolve(family: FontFamily?, weight: FontWeight, style: Int, synthesis: Int): FontResolution {
        val base = family?.typeface ?: Typeface.DEFAULT
        val bold = weight.weight >= 600
        val italic = style == 1
        val platformStyle = when {
            bold && italic -> Typeface.BOLD_ITALIC
            bold -> Typeface.BOLD
            italic -> Typeface.ITALIC
            else -> Typeface.NORMAL
        }
        return FontResolution(Typeface.create(base, platformStyle))
    }
}

/** The font-resolver local (LocalFontFamilyResolver). */
object Locals {
    @JvmField val fontResolver: ProvidableCompositionLocal = ProvidableCompositionLocal { FontFamilyResolverImpl() }
}

/** TextStyleKt.resolveDefaults: an unset font size becomes the default 14 sp. */
object StyleResolver {
    @JvmStatic
    fun resolveDefaults(style: TextStyle, direction: LayoutDirection): TextStyle =
        if (style.fontSize > 0f) style else TextStyle(14f, style.bold, style.color)
}

/** The laid-out lines of a paragraph: each line is one font spacing high. */
class LaidOutParagraph(@JvmField val lineHeight: Float, @JvmField val maxLines: Int) {
    fun lineBottom(line: Int): Float = lineHeight * (line + 1)
}

class ParagraphResult(@JvmField val paragraph: LaidOutParagraph)

/** Lays out [maxLines] lines of empty text in the style to measure the line heights. */
object ParagraphLayout {
    @JvmStatic
    fun layout(style: TextStyle, context: LayoutContext, resolver: FontResolver, maxLines: Int, softWrap: Boolean): ParagraphResult {
        val paint = TextPaint()
        val density = context.density
        paint.textSize = (if (style.fontSize > 0f) style.fontSize else 14f) * density.density * density.fontScale
        val span = style.spanStyle
        if (resolver is FontFamilyResolverImpl) {
            paint.typeface = resolver.resolve(span.fontFamily, span.fontWeight ?: FontWeight.normal, span.fontStyle?.value ?: 0, 65535).value
        }
        return ParagraphResult(LaidOutParagraph(paint.fontSpacing, maxLines))
    }
}

/** Lambdas of LineLimitNode (kinds 0 and 1): read the resolved typeface so that its change is observed. */
class StyleObserverCallback(@JvmField val node: LineLimitNode, @JvmField val kind: Byte) : Function0<Any?> {
    override fun invoke(): Any? {
        node.fontResolution?.value
        return Unit
    }
}

/** ui-text SegmentFinder. */
interface SegmentBoundaries {
    fun nextEndBoundary(offset: Int): Int
    fun nextStartBoundary(offset: Int): Int
    fun previousEndBoundary(offset: Int): Int
    fun previousStartBoundary(offset: Int): Int
}

/**
 * TextRange on the packed form (start high, end low): TextRange(start, end) as of, its end, its
 * min and max (the smaller and larger of start and end), collapsed, and equality.
 */
object TextRange {
    @JvmStatic fun of(start: Int, end: Int): Long = (start.toLong() shl 32) or (end.toLong() and 0xffffffffL)
    @JvmStatic fun end(range: Long): Int = range.toInt()
    @JvmStatic fun min(range: Long): Int = minOf((range ushr 32).toInt(), range.toInt())
    @JvmStatic fun max(range: Long): Int = maxOf((range ushr 32).toInt(), range.toInt())
    @JvmStatic fun collapsed(range: Long): Boolean = (range ushr 32).toInt() == range.toInt()
    @JvmStatic fun equal(a: Long, b: Long): Boolean = a == b
}

/** AnnotatedString (its text). */
class AnnotatedString(@JvmField val content: String) {
    override fun equals(other: Any?) = other is AnnotatedString && other.content == content
    override fun hashCode() = content.hashCode()
    override fun toString() = content
}

/** AnnotatedString.Builder. */
class RichTextBuilder(start: AnnotatedString) {
    private val builder = StringBuilder(start.content)
    fun append(text: AnnotatedString) {
        builder.append(text.content)
    }
    fun build(): AnnotatedString = AnnotatedString(builder.toString())
}

/** TextFieldValue: the text and the selection. */
class TextFieldValue(@JvmField val text: AnnotatedString, @JvmField val selection: Long)

/** TextFieldValue's getSelectedText / getTextBeforeSelection / getTextAfterSelection. */
object TextValues {
    @JvmStatic
    fun selectedText(value: TextFieldValue): AnnotatedString =
        AnnotatedString(value.text.content.substring(TextRange.min(value.selection), TextRange.max(value.selection)))

    @JvmStatic
    fun textBefore(value: TextFieldValue, maxChars: Int): AnnotatedString {
        val start = TextRange.min(value.selection)
        return AnnotatedString(value.text.content.substring(maxOf(0, start - maxChars), start))
    }

    @JvmStatic
    fun textAfter(value: TextFieldValue, maxChars: Int): AnnotatedString {
        val end = TextRange.max(value.selection)
        val text = value.text.content
        return AnnotatedString(text.substring(end, minOf(text.length, end + maxChars)))
    }
}

/** HandleState. */
enum class HandleState { None, Selection, Cursor }

/** The undo state of a text field: `dirty` forces the next snapshot. */
class TextUndoState {
    @JvmField var dirty: Boolean = false
}

/** Clipboard entries. */
object Clips {
    @JvmStatic
    fun toEntry(text: AnnotatedString): android.content.ClipData = android.content.ClipData.newPlainText("plain text", text.content)
}

/** The platform clipboard: setClipEntry puts the entry on the primary clip. */
class PlatformClipboard(private val manager: android.content.ClipboardManager) {
    fun setEntry(entry: android.content.ClipData) {
        manager.setPrimaryClip(entry)
    }
}

/**
 * TextFieldSelectionManager: the field's value and its editing callbacks; the offset mapping and
 * layout state the bring-into-view case reads, and where the field was last tapped.
 */
class TextFieldSelectionManager(@JvmField var onValueChange: Function1<Any?, Any?>) {
    @JvmField var value: TextFieldValue = TextFieldValue(AnnotatedString(""), 0L)
    @JvmField var offsetMapping: OffsetMapping = OffsetMapping()
    @JvmField var layoutState: LegacyTextFieldState? = null
    @JvmField var tapPosition: Long = 0L
    @JvmField var editable: Boolean = true
    @JvmField var handleState: HandleState = HandleState.None
    @JvmField val textState: TextUndoState = TextUndoState()
    @JvmField var clipboard: Any? = null

    fun currentValue(): TextFieldValue = value
    fun isEditable(): Boolean = editable
    fun setHandleState(mode: HandleState) {
        handleState = mode
    }

    companion object {
        @JvmStatic
        fun createValue(text: AnnotatedString, selection: Long): TextFieldValue = TextFieldValue(text, selection)
    }
}

/** ui-text Locale (its platform locale). */
class LocaleEntry(@JvmField val locale: java.util.Locale)

/** ui-text LocaleList. */
class Locales(@JvmField val items: List<LocaleEntry>) : Iterable<LocaleEntry> {
    override fun iterator(): Iterator<LocaleEntry> = items.iterator()
}

/** The platform's current locales (LocaleList.current). */
class PlatformLocales private constructor() {
    fun current(): Locales {
        val platform = android.os.LocaleList.getDefault()
        return Locales((0 until platform.size()).map { LocaleEntry(platform.get(it)) })
    }

    companion object {
        @JvmField val INSTANCE = PlatformLocales()
    }
}

/** The selection behaviours a classifier provides (nothing is called through it here). */
interface SelectionClassifier

/** Selected-text type (editable or static). */
class ClassifierSettings(@JvmField val editable: Boolean)

/** A classification of a range of a text, with the icons of its actions. */
class ClassificationResult(
    @JvmField val text: CharSequence,
    @JvmField val range: Long,
    @JvmField val classification: android.view.textclassifier.TextClassification,
    @JvmField val icons: List<android.graphics.drawable.Drawable?>,
)
