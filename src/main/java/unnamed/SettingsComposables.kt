package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.widget.Toast
import com.ixvevio.javchess.R
import kotlin.jvm.internal.FunctionReferenceImpl

/** The settings model's bound setters (`model::setX`), by kind. */
class MethodReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val kind: Byte
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val model = boundReceiver as SettingsModel
        when (kind.toInt()) {
            5 -> model.setDefaultBlack(p1 as String)
            6 -> model.setBoardReversed(p1 as Boolean)
            7 -> model.setBoardTheme(p1 as BoardTheme)
            8 -> model.setPieceStyle(p1 as PieceStyle)
            9 -> model.setCoordinates(p1 as Boolean)
            10 -> model.setValidate(p1 as Boolean)
            11 -> model.setKeepScreenOn(p1 as Boolean)
            else -> model.setDefaultWhite(p1 as String)
        }
        return Unit
    }
}

/** Sets a remembered flag: kind 18 to true (open), otherwise to false (close). */
class StateToggle(@JvmField val state: MutableState, @JvmField val kind: Byte) : Function0<Any?> {
    override fun invoke(): Any {
        state.value = kind.toInt() == 18
        return Unit
    }
}

/** The licences dialog's close button (kind 5). */
class DismissButton(@JvmField val state: MutableState, kind: Byte) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        Widgets.button(composer as Composer, { state.value = false }, "Cerrar")
        return Unit
    }
}

/** The battery card's content: the status and, when optimised, a button to the system setting. */
class BatteryCardContent(@JvmField val context: Context, @JvmField val ignoring: Boolean) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        Widgets.text(c, context.getString(if (ignoring) R.string.battery_ok else R.string.battery_warning))
        if (!ignoring) {
            Widgets.button(c, {
                val intent = Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
                if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }, context.getString(R.string.battery_settings))
        }
        return Unit
    }
}

/**
 * The donation buttons (kind 7). Where a donation goes is not in the code, so the button only
 * says that donating is not available in this build.
 */
class DonationButtons(@JvmField val context: Context, kind: Byte) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        Widgets.button(composer as Composer, {
            Toast.makeText(context, R.string.donations_unavailable, Toast.LENGTH_SHORT).show()
        }, context.getString(R.string.donate))
        return Unit
    }
}

/**
 * One button per language (kind 3), the chosen one marked; choosing one saves its name
 * ("javchess_language" / "language") and recreates the activity in that language.
 */
class LanguageOptions(
    @JvmField val selected: AppLanguage,
    @JvmField val context: Context,
    @JvmField val systemLabel: String,
    kind: Byte
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        for (language in AppLanguage.ENTRIES) {
            val label = if (language == AppLanguage.SISTEMA) systemLabel else language.label
            Widgets.button(composer as Composer, {
                context.getSharedPreferences(AppLanguage.PREFS, Context.MODE_PRIVATE).edit()
                    .putString(AppLanguage.KEY, language.name).apply()
                (context as? Activity)?.recreate()
            }, if (language == selected) "✓ $label" else label)
        }
        return Unit
    }
}

/** The board pickers of the settings screen, and material3's CardDefaults values. */
object BoardWidgets {
    @JvmField
    val CARD_SHAPE = ShapeKeyTokens.CornerMedium

    @JvmField
    val ELEVATION_DEFAULT = 0f

    @JvmField
    val ELEVATION_SECONDARY = 1f

    /** One button per board theme, the chosen one marked. */
    @JvmStatic
    fun themePicker(changed: Int, selected: BoardTheme, onSelect: (Any?) -> Any?, composer: Composer, style: PieceStyle) =
        picker(composer, BoardTheme.entries, selected, onSelect) { it.labelRes }

    /** One button per piece style, the chosen one marked. */
    @JvmStatic
    fun pieceStylePicker(changed: Int, theme: BoardTheme, onSelect: (Any?) -> Any?, composer: Composer, selected: PieceStyle) =
        picker(composer, PieceStyle.entries, selected, onSelect) { it.labelRes }

    private fun <T> picker(composer: Composer, entries: List<T>, selected: T, onSelect: (Any?) -> Any?, labelRes: (T) -> Int) {
        Widgets.row(composer, null, 6f, { c: Any?, _: Any? ->
            for (entry in entries) {
                val label = (c as Composer).context.getString(labelRes(entry))
                Widgets.button(c, { onSelect.invoke(entry) }, if (entry == selected) "✓ $label" else label)
            }
            Unit
        })
    }
}
