/*
 * One class plays many unrelated roles, chosen by the integer kind given at construction, with
 * target holding the object that role works on. Most methods cast target to the type their role
 * expects and then delegate to it. The roles include a content-info builder, Lua permission
 * callbacks that send JSON results, a cascading popup delay scheduler, SQL argument binding, a
 * billing result relay, task completion forwarding, a listener registrar, a consent status map and
 * logging channel selection. They also include Reed–Solomon error correction, where a kind 27
 * adapter holds a kind 20 adapter whose target is the Galois field.
 */
package app.adapter

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.BadParcelableException
import android.os.Bundle
import android.os.NetworkOnMainThreadException
import android.os.RemoteException
import android.os.SystemClock
import android.util.Log
import android.util.Pair
import android.view.ContentInfo
import android.view.MenuItem

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.work.impl.WorkDatabase

import app.util.LuaPermissionCallback

import appbar.ToolbarBar

import bridge.CallbackBridge

import callbacks.ResultCallback

import com.android.billingclient.api.ProxyBillingActivityV2
import com.facebook.FacebookException
import com.google.android.gms.games.internal.v2.appshortcuts.PlayGamesAppShortcutsActivity
import com.google.android.gms.internal.measurement.EventListenerWrapper
import com.google.android.gms.internal.measurement.MeasurementClient
import com.google.android.gms.internal.measurement.RegisterListenerTask
import com.google.android.gms.internal.play_billing.BillingHelper
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.zxing.ChecksumException
import com.google.zxing.common.reedsolomon.ReedSolomonException

import compat.ContentCompat

import content.ContentBuilder
import content.ContentData

import events.EventListener

import forward.Failures
import forward.TaskForwarder

import galois.GaloisField
import galois.GaloisPolynomial

import inject.ValueProvider

import measurement.ConsentSource
import measurement.ConsentType
import measurement.ContextHolder
import measurement.DelayedAction
import measurement.HostComponent
import measurement.LogChannel
import measurement.ServiceHost
import measurement.TimedStore

import menu.CascadingPopup
import menu.MenuCallback
import menu.MenuEntry
import menu.MenuModel
import menu.PopupInfo

import payload.PayloadSource

import results.IdsResult

import room.BoundQuery

import sqlite.SqlQuery
import sqlite.SqlStatement

import store.ContextStore
import store.StoreClient
import store.StoreModule

import supply.CachedSource
import supply.Source

import tagged.TaggedHolder
import tagged.TaggedTask

import timing.Clocks

import widget.HoverListener
import widget.MenuListener
import widget.PopupListener

import worker.WorkerHost

import java.util.Collections
import java.util.EnumMap
import java.util.HashSet
import java.util.Objects
import java.util.concurrent.TimeUnit

import org.json.JSONException
import org.json.JSONObject

/**
 * An instance is only valid for the methods that match its kind and target type. Calling any other
 * method casts target to the wrong type and throws ClassCastException.
 */
class TaggedAdapter : ContentBuilder, ActivityResultCallback<Any?>, OnCompleteListener<Any?>, ResultCallback, MenuListener, MenuCallback, SqlQuery, ValueProvider, HoverListener, PopupListener, Source, PayloadSource {

    /**
     * Selects the role. It is fixed at construction, and createProvider, onComplete and toString
     * branch on it directly.
     */
    @JvmField
    val kind: Int
    /**
     * The object this instance works on. Its runtime type must match what the called method casts
     * it to, for example a HashSet for getSnapshot or a GaloisField for decodeErrors.
     */
    @JvmField
    var target: Any? = null

    companion object {
        @JvmField
        @Volatile
        var instance: TaggedAdapter? = null
    }

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    constructor(component: HostComponent) {
        kind = 15
        // A null component fails here, at construction, rather than later when logEvent casts and
        // dereferences it.
        Objects.requireNonNull(component)
        target = component
    }

    /**
     * The EnumMap constructor takes a key class, so an empty map is accepted. putAll copies the
     * entries, so later changes to the caller's map do not reach this adapter.
     */
    constructor(map: EnumMap<ConsentType, ConsentSource>) {
        kind = 14
        val copy = EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
        target = copy
        copy.putAll(map)
    }

    constructor(workDatabase: WorkDatabase) {
        kind = 4
        target = workDatabase
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 1 leaves target null. Kind 14 starts with an empty consent map and kind 19 with a
        // minute-based timed store. Kind 27 wraps a kind 20 adapter over the decoder field so that
        // correctErrors can call decodeErrors on it. Every other kind gets an empty HashSet, which
        // getSnapshot reads.
        when (kind) {
            1 -> {}
            14 -> target = EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
            19 -> {
                val unit = TimeUnit.MINUTES
                val store = TimedStore(Clocks.DEFAULT, unit)
                target = store
            }
            27 -> target = TaggedAdapter(20, GaloisField.DECODER_FIELD)
            else -> target = HashSet<Any?>()
        }
    }

    constructor(produceNewData: Function1<*, *>) {
        kind = 7
        target = produceNewData as kotlin.jvm.internal.Lambda<*>
    }

    constructor(data: ClipData, source: Int) {
        kind = 3
        // The setters below (setLinkUri, setFlags, setExtras) mutate this builder, so they must
        // run before buildContent to appear in the result.
        target = ContentCompat.createBuilder(data, source)
    }

    override fun getPayload(): Any? {
        // Only works when target exposes a payload, which means the emoji2 payload holder type.
        return (target as androidx.emoji2.text.PayloadHolder).payload
    }

    override fun createProvider(): Any? {
        return when (kind) {
            // Builds a chain: a kind 28 adapter over the module, then a cache, then the client.
            // When the cache asks the kind 28 adapter for a provider, it falls through to the else
            // branch and delegates to the StoreModule's own createProvider.
            25 -> {
                val module = TaggedAdapter(28, target as StoreModule)
                val cached = CachedSource(module)
                StoreClient(cached)
            }
            26 -> {
                val context = ((target as TaggedHolder).value as ContextHolder).context
                ContextStore(context)
            }
            else -> (target as Source).createProvider()
        }
    }

    override fun buildContent(): ContentData {
        // Each call builds a fresh ContentInfo from the current builder state and wraps it, so
        // calling it twice yields two separate objects.
        return ContentData(TaggedHolder((target as ContentInfo.Builder).build()))
    }

    override fun reportCancelled() {
        val json = JSONObject()
        try {
            // Result code 3 is sent through onResult. The success and failure paths below use
            // codes 1, 2 and 4 through onSuccess and onRemoved. If the bridge has no callback,
            // nothing is delivered.
            json.putOpt("result", 3)
            val callback = (target as CallbackBridge).callback as LuaPermissionCallback?
            if (callback != null) {
                callback.onResult(json)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun scheduleDelayedAction(request: MenuModel, response: MenuEntry) {
        val popup = target as CascadingPopup
        // A null token clears every pending callback and message on the popup handler, so only the
        // action posted below stays queued.
        popup.handler.removeCallbacksAndMessages(null)
        val menus = popup.showingMenus
        var idx = -1
        for (i in 0 until menus.size) {
            if (request === (menus[i] as PopupInfo).menu) {
                idx = i
                break
            }
        }
        // If the requested menu is not among the showing popups, nothing is rescheduled, but the
        // queue has still been cleared.
        if (idx == -1) return
        var nextPanel: PopupInfo? = null
        // The panel after the matched one, if any, is handed to the action. For the last showing
        // menu it stays null.
        if (idx + 1 < menus.size) {
            nextPanel = menus[idx + 1] as PopupInfo
        }
        val runnable = DelayedAction(this, nextPanel, response, request, 9, false)
        // The request menu is used as the token, which lets cancelPending remove exactly this
        // action. It runs 200 ms after the current uptime.
        popup.handler.postAtTime(runnable, request, SystemClock.uptimeMillis() + 200L)
    }

    override fun reportIds(result: Any?) {
        val ids = (result as IdsResult).ids
        val builder = StringBuilder()
        val size = ids.size
        val bridge = target as CallbackBridge
        // Ids are joined with commas and no trailing separator, for example ["a","b","c"] becomes
        // "a,b,c", then reported with result 1. An empty list is reported as result 2 with the
        // error "failed" through onRemoved instead.
        if (size > 0) {
            builder.append(ids[0] as String)
            for (i in 1 until size) {
                builder.append(",")
                builder.append(ids[i] as String)
            }
            val json = JSONObject()
            try {
                json.putOpt("ids", builder)
                json.putOpt("result", 1)
                val callback = bridge.callback as LuaPermissionCallback?
                if (callback != null) {
                    callback.onSuccess(json)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else {
            val json = JSONObject()
            try {
                json.putOpt("result", 2)
                json.putOpt("error", "failed")
                val callback = bridge.callback as LuaPermissionCallback?
                if (callback != null) {
                    callback.onRemoved(json)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    override fun setLinkUri(uri: Uri?) {
        ContentCompat.setLinkUri(target as ContentInfo.Builder, uri)
    }

    override fun get(): Any? {
        val packageName = ((target as TaggedHolder).value as Context).packageName
        // Throws NullPointerException with this message if the context reports no package name, so
        // callers never receive null.
        Objects.requireNonNull(packageName, "Cannot return null from a non-@Nullable @Provides method")
        return packageName
    }

    override fun setFlags(flags: Int) {
        ContentCompat.setFlags(target as ContentInfo.Builder, flags)
    }

    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        // Always declines to handle the selection.
        return false
    }

    override fun onMenuChanged(menu: MenuModel) {
        val bar = target as ToolbarBar
        // If the overflow menu is already showing, the change is reported as a panel close.
        // Otherwise the menu is reported as opened only when onPreparePanel agrees.
        val menuShowing = bar.decor.toolbar.isOverflowMenuShowing()
        val callback = bar.windowCallback
        if (menuShowing) {
            callback.onPanelClosed(108, menu)
        } else if (callback.onPreparePanel(0, null, menu)) {
            callback.onMenuOpened(108, menu)
        }
    }

    override fun cancelPending(menu: MenuModel, response: MenuEntry) {
        val popup = target as CascadingPopup
        // Removes only callbacks posted with this menu as the token, matching the token used in
        // scheduleDelayedAction.
        popup.handler.removeCallbacksAndMessages(menu)
    }

    override fun bindArgs(statement: SqlStatement) {
        val query = target as BoundQuery
        val length = query.argTypes.size
        // SQLite parameter indices start at 1, so slot 0 of every argument array is skipped. Each
        // array is indexed by the same 1-based position.
        for (i in 1 until length) {
            val type = query.argTypes[i]
            // Type codes 1 through 5 bind a long, a double, a string, a blob or null. Any other
            // code leaves that parameter unbound. For types 3 and 4 a null array entry throws
            // NullPointerException.
            when (type) {
                1 -> statement.bindLong(i, query.longArgs[i])
                2 -> statement.bindDouble(i, query.doubleArgs[i])
                3 -> {
                    val s = query.stringArgs[i]!!
                    statement.bindString(i, s)
                }
                4 -> {
                    val bs = query.blobArgs[i]!!
                    statement.bindBlob(bs, i)
                }
                5 -> statement.bindNull(i)
            }
        }
    }

    override fun onActivityResult(result: Any?) {
        val activityResult = result as ActivityResult
        val activity = target as ProxyBillingActivityV2
        val intent = activityResult.data
        // The response code is read from the returned intent. The receiver then gets this code
        // with the intent extras, or null extras when there is no intent.
        val code = BillingHelper.getBillingResultFromIntent(intent, "ProxyBillingActivityV2").responseCode
        val receiver = activity.resultReceiver
        if (receiver != null) {
            receiver.send(code, intent?.extras)
        }
        if (activityResult.resultCode != Activity.RESULT_OK || code != 0) {
            Log.isLoggable("ProxyBillingActivityV2", Log.WARN)
        }
        // The proxy activity finishes whether the result was OK or not, so it never stays on
        // screen after a result arrives.
        activity.finish()
    }

    override fun reportError(error: FacebookException) {
        val json = JSONObject()
        try {
            // Result code 4 carries the exception's text and goes through onRemoved, the same
            // callback as the empty-ids failure.
            json.putOpt("result", 4)
            json.putOpt("error", error.toString())
            val callback = (target as CallbackBridge).callback as LuaPermissionCallback?
            if (callback != null) {
                callback.onRemoved(json)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            // On success the task result must be an Intent, which is started for a result. On
            // failure the activity just finishes.
            8 -> {
                val activity = target as PlayGamesAppShortcutsActivity
                if (task.isSuccessful) {
                    activity.startActivityForResult(task.result as Intent, 1005000000)
                } else {
                    task.exception
                    activity.finish()
                }
            }
            else -> {
                val forwarder = target as TaskForwarder
                val succeeded = task.isSuccessful
                val sink = forwarder.sink
                // On success the result goes straight to the sink. On failure the exception first
                // passes through Failures.checkFailure before the sink is told to fail.
                if (succeeded) {
                    sink.deliver(task.result)
                } else {
                    val failure = task.exception
                    Failures.checkFailure(failure)
                    sink.fail(failure)
                }
            }
        }
    }

    override fun getLabel(): String {
        // The label is the bound query's SQL text.
        return (target as BoundQuery).sql
    }

    fun dispatchUpdate() {
        val host = target as WorkerHost
        // Posts a kind 2 task wrapping this adapter, so the update runs later on the handler's
        // thread, not inside this call.
        host.owner.handler.post(TaggedTask(2, this))
    }

    override fun setExtras(bundle: Bundle?) {
        ContentCompat.setExtras(target as ContentInfo.Builder, bundle)
    }

    fun addListener(listener: EventListener) {
        val client = target as MeasurementClient
        val listeners = client.listeners
        // Register each listener only once; the wrapper is created under the list lock
        val wrapper = synchronized(listeners) {
            for (i in 0 until listeners.size) {
                if (listener == (listeners[i] as Pair<*, *>).first) {
                    return
                }
            }
            val created = EventListenerWrapper(listener)
            listeners.add(Pair(listener, created))
            created
        }
        // Registration is tried directly when a service is bound. Any of the listed failures falls
        // through to queuing a registration task, which is also the path when no service is bound.
        if (client.service != null) {
            try {
                client.service.registerOnMeasurementEventListener(wrapper)
                return
            } catch (ignored: RemoteException) {
            } catch (ignored: BadParcelableException) {
            } catch (ignored: IllegalArgumentException) {
            } catch (ignored: IllegalStateException) {
            } catch (ignored: NetworkOnMainThreadException) {
            } catch (ignored: NullPointerException) {
            } catch (ignored: SecurityException) {
            } catch (ignored: UnsupportedOperationException) {
            }
        }
        client.enqueue(RegisterListenerTask(client, wrapper))
    }

    override fun toString(): String {
        return when (kind) {
            14 -> {
                // The string is "1" followed by one code per consent type, in enum order, with
                // UNSET standing in for missing entries. For example, with three types and only
                // the second set to API, the result is "1" followed by the UNSET, API and UNSET
                // codes.
                val builder = StringBuilder("1")
                val values = ConsentType.values()
                for (type in values) {
                    var source = (target as EnumMap<ConsentType, ConsentSource>)[type]
                    if (source == null) {
                        source = ConsentSource.UNSET
                    }
                    builder.append(source.code)
                }
                builder.toString()
            }
            else -> super.toString()
        }
    }

    fun logEvent(level: Int, message: String?, args: List<*>, flagged: Boolean, marked: Boolean) {
        val channel: LogChannel
        // Level 1 maps to levelOne, 2 to one of the levelTwo channels, 4 to levelFour and 5 to one
        // of the levelFive channels. Any other level, including 3, uses otherLevels. Every branch
        // first passes the logger through checkReady.
        val levelIndex = level - 1
        val component = target as HostComponent
        if (levelIndex != 0) {
            channel = if (levelIndex != 1) {
                if (levelIndex != 3) {
                    if (levelIndex != 4) {
                        val logger = (component.owner as ServiceHost).logger
                        ServiceHost.checkReady(logger)
                        logger.otherLevels
                    } else {
                        // For levels 2 and 5, flagged is checked before marked. For example, level
                        // 5 with both set to true picks levelFiveFlagged.
                        if (flagged) {
                            val logger = (component.owner as ServiceHost).logger
                            ServiceHost.checkReady(logger)
                            logger.levelFiveFlagged
                        } else if (!marked) {
                            val logger = (component.owner as ServiceHost).logger
                            ServiceHost.checkReady(logger)
                            logger.levelFive
                        } else {
                            val logger = (component.owner as ServiceHost).logger
                            ServiceHost.checkReady(logger)
                            logger.levelFiveMarked
                        }
                    }
                } else {
                    val logger = (component.owner as ServiceHost).logger
                    ServiceHost.checkReady(logger)
                    logger.levelFour
                }
            } else if (flagged) {
                val logger = (component.owner as ServiceHost).logger
                ServiceHost.checkReady(logger)
                logger.levelTwoFlagged
            } else if (!marked) {
                val logger = (component.owner as ServiceHost).logger
                ServiceHost.checkReady(logger)
                logger.levelTwo
            } else {
                val logger = (component.owner as ServiceHost).logger
                ServiceHost.checkReady(logger)
                logger.levelTwoMarked
            }
        } else {
            val logger = (component.owner as ServiceHost).logger
            ServiceHost.checkReady(logger)
            channel = logger.levelOne
        }

        // One to three arguments use the matching overload, but the message's position differs
        // between them. With zero or more than three arguments, only the message is logged and the
        // arguments are dropped.
        val size = args.size
        if (size != 1) {
            if (size != 2) {
                if (size != 3) {
                    channel.log(message)
                } else {
                    channel.logWithThreeArgs(message, args[0], args[1], args[2])
                }
            } else {
                channel.logWithTwoArgs(args[0], args[1], message)
            }
        } else {
            channel.logWithArg(args[0], message)
        }
    }

    fun setStatusCode(type: ConsentType, code: Int) {
        // Both -20 and 0 map to API. Any code not listed here stores UNSET, which replaces any
        // earlier value for that type.
        val source: ConsentSource = when (code) {
            -30 -> ConsentSource.TCF
            -20, 0 -> ConsentSource.API
            -10 -> ConsentSource.MANIFEST
            30 -> ConsentSource.INITIALIZATION
            else -> ConsentSource.UNSET
        }
        (target as EnumMap<ConsentType, ConsentSource>).put(type, source)
    }

    fun putStatus(type: ConsentType, source: ConsentSource) {
        (target as EnumMap<ConsentType, ConsentSource>).put(type, source)
    }

    fun getSnapshot(): Set<*> {
        // The returned set is an unmodifiable view over the live set, not a copy. Reads through it
        // after the lock is released still see later changes.
        synchronized(target as HashSet<*>) {
            return Collections.unmodifiableSet(target as HashSet<*>)
        }
    }

    @Throws(ChecksumException::class)
    fun correctErrors(codewords: ByteArray, start: Int, dataCount: Int, ecCount: Int, mode: Int) {
        // In mode 0 all codewords from start are corrected as one block. Otherwise only every
        // other codeword is taken: mode 1 takes even offsets and mode 2 odd offsets. For example,
        // with dataCount 10 and ecCount 6, mode 0 decodes 16 values with 6 syndromes. Mode 1
        // decodes 8 values with 3 syndromes.
        val total = dataCount + ecCount
        val data: IntArray
        if (mode == 0) {
            data = IntArray(total)
        } else {
            data = IntArray(total / 2)
        }
        // Fill data array
        if (mode == 0) {
            for (index in 0 until total) {
                // Masking with 0xFF turns signed bytes into field symbols from 0 to 255.
                data[index] = codewords[index + start].toInt() and 0xFF
            }
        } else {
            for (index in 0 until total) {
                if (index % 2 == mode - 1) {
                    data[index / 2] = codewords[index + start].toInt() and 0xFF
                }
            }
        }
        try {
            (target as TaggedAdapter).decodeErrors(data, if (mode == 0) ecCount else ecCount / 2)
        } catch (e: ReedSolomonException) {
            throw ChecksumException.getChecksumInstance()
        }
        // Fill output
        if (mode == 0) {
            // Only the first dataCount positions are written back, so corrected error-correction
            // symbols are not copied into codewords.
            for (index in 0 until dataCount) {
                codewords[index + start] = data[index].toByte()
            }
        } else {
            for (index in 0 until dataCount) {
                if (index % 2 == mode - 1) {
                    codewords[index + start] = data[index / 2].toByte()
                }
            }
        }
    }

    /**
     * Corrects received in place. The array is read as a polynomial with the highest-degree
     * coefficient first. It computes syndromes, finds the error locator and evaluator with the
     * extended Euclidean algorithm, finds error positions by trying each field element as a root,
     * and computes magnitudes with Forney's formula.
     */
    @Throws(ReedSolomonException::class)
    fun decodeErrors(received: IntArray, syndromeCount: Int) {
        var coefficients = received
        if (received.isEmpty()) {
            throw IllegalArgumentException()
        }
        val length = received.size
        // Leading zero coefficients are stripped for evaluation. An all-zero input becomes the
        // single coefficient 0. The original received array keeps its full length for position
        // arithmetic later.
        if (length > 1 && received[0] == 0) {
            var firstNonZero = 1
            while (firstNonZero < length && received[firstNonZero] == 0) {
                firstNonZero++
            }
            if (firstNonZero == length) {
                coefficients = intArrayOf(0)
            } else {
                val remaining = length - firstNonZero
                val copy = IntArray(remaining)
                System.arraycopy(received, firstNonZero, copy, 0, remaining)
                coefficients = copy
            }
        }
        val syndromeCoefficients = IntArray(syndromeCount)
        var syndromeZero = true
        for (index in 0 until syndromeCount) {
            val evalField = target as GaloisField
            // Syndrome i is the polynomial evaluated at alpha raised to (generatorBase + i). A
            // point of 0 gives the constant term, the last coefficient. A point of 1 gives the XOR
            // of all coefficients, since addition in this field is XOR. Any other point uses
            // Horner's rule.
            val point = evalField.expTable[evalField.generatorBase + index]
            var sum = 0
            if (point == 0) {
                sum = coefficients[coefficients.size - 1]
            } else if (point == 1) {
                for (element in coefficients) {
                    sum = sum xor element
                }
            } else {
                sum = coefficients[0]
                for (position in 1 until coefficients.size) {
                    sum = evalField.multiply(point, sum) xor coefficients[position]
                }
            }
            // Syndromes are stored in reverse, so the last one computed becomes the highest-degree
            // coefficient of the syndrome polynomial.
            syndromeCoefficients[syndromeCount - 1 - index] = sum
            if (sum != 0) {
                syndromeZero = false
            }
        }
        // All syndromes being zero means the input is a valid codeword, so nothing is changed.
        if (syndromeZero) {
            return
        }
        val gf = target as GaloisField
        val syndrome = GaloisPolynomial(gf, syndromeCoefficients)
        var b: GaloisPolynomial = syndrome
        var a: GaloisPolynomial = gf.buildMonomial(syndromeCount, 1)
        // This puts the higher-degree polynomial in b. The swap at the top of the loop then moves
        // it to a, the first dividend, with x^syndromeCount normally being divided by the syndrome
        // polynomial.
        if (a.degree() >= b.degree()) {
            val tmp = a
            a = b
            b = tmp
        }
        val zero = gf.zero
        var t: GaloisPolynomial = gf.one
        var tLast: GaloisPolynomial = zero
        // Extended Euclidean algorithm: b is the last remainder, a the one being reduced
        while (true) {
            val tempA = a
            a = b
            b = tempA
            // The loop stops once the remainder's degree drops below half the syndrome count. For
            // example, 6 syndromes stop below degree 3, which allows at most 3 errors. At that
            // point t is the locator and b is the evaluator.
            if (b.degree() < syndromeCount / 2) {
                break
            }
            if (b.isZero()) {
                throw ReedSolomonException("r_{i-1} was zero")
            }
            val leadingTerm = gf.inverse(b.coefficient(b.degree()))
            var quotient: GaloisPolynomial = zero
            // This is polynomial long division: each step cancels a's leading term by subtracting
            // a scaled, shifted copy of b, and builds the quotient term by term.
            while (a.degree() >= b.degree() && !a.isZero()) {
                val degreeDiff = a.degree() - b.degree()
                val scale = gf.multiply(a.coefficient(a.degree()), leadingTerm)
                quotient = quotient.addOrSubtract(gf.buildMonomial(degreeDiff, scale))
                a = a.addOrSubtract(b.multiplyByMonomial(degreeDiff, scale))
            }
            // This applies the Euclidean recurrence for the locator: the new t is the quotient
            // times the current t, plus the previous t.
            val next = quotient.times(t).addOrSubtract(tLast)
            if (a.degree() >= b.degree()) {
                throw IllegalStateException("Division algorithm failed to reduce polynomial?")
            }
            tLast = t
            t = next
        }
        val sigmaTildeAtZero = t.coefficient(0)
        if (sigmaTildeAtZero == 0) {
            throw ReedSolomonException("sigmaTilde(0) was zero")
        }
        // Both polynomials are scaled so the locator's constant term becomes 1, which the root
        // search and Forney's formula rely on.
        val inverse = gf.inverse(sigmaTildeAtZero)
        val sigma = t.scale(inverse)
        val omega = b.scale(inverse)
        val errorLocations: IntArray
        val sigmaDeg = sigma.degree()
        // A degree 1 locator, 1 + X·x, gives its single error location X directly. Higher degrees
        // search every nonzero field element for roots, and each root's inverse is an error
        // location.
        if (sigmaDeg == 1) {
            errorLocations = intArrayOf(sigma.coefficient(1))
        } else {
            errorLocations = IntArray(sigmaDeg)
            var ei = 0
            var ik = 1
            while (ik < gf.size && ei < sigmaDeg) {
                if (sigma.evaluateAt(ik) == 0) {
                    errorLocations[ei] = gf.inverse(ik)
                    ei++
                }
                ik++
            }
            // Finding fewer roots than the locator's degree means there are more errors than can
            // be corrected.
            if (ei != sigmaDeg) {
                throw ReedSolomonException("Error locator degree does not match number of roots")
            }
        }
        val errorMagnitudes = IntArray(errorLocations.size)
        for (index in errorLocations.indices) {
            val xiInverse = gf.inverse(errorLocations[index])
            var denom = 1
            for (other in errorLocations.indices) {
                if (index != other) {
                    val term = gf.multiply(errorLocations[other], xiInverse)
                    val termMinus1: Int
                    // Clearing or setting the low bit equals XOR with 1, which is both 1 − term
                    // and 1 + term in characteristic 2. The product of these terms is Forney's
                    // denominator.
                    if ((term and 1) == 0) {
                        termMinus1 = term or 1
                    } else {
                        termMinus1 = term and 1.inv()
                    }
                    denom = gf.multiply(denom, termMinus1)
                }
            }
            errorMagnitudes[index] = gf.multiply(omega.evaluateAt(xiInverse), gf.inverse(denom))
            // When the code's generator base is not 0, Forney's formula needs an extra factor of
            // the inverse location.
            if (gf.generatorBase != 0) {
                errorMagnitudes[index] = gf.multiply(errorMagnitudes[index], xiInverse)
            }
        }
        for (index in errorLocations.indices) {
            val location = errorLocations[index]
            // A location of 0 has no logarithm, so it cannot be mapped to a position.
            if (location == 0) {
                throw IllegalArgumentException()
            }
            // Positions count back from the end of the full received array. For example, a
            // location of alpha³ in a 16-entry array corrects index 12.
            val position = received.size - 1 - gf.logTable[location]
            if (position < 0) {
                throw ReedSolomonException("Bad error location")
            }
            // Adding the magnitude with XOR cancels the error at that position, which is what
            // correctErrors then copies back.
            received[position] = received[position] xor errorMagnitudes[index]
        }
    }
}
