/*
 * Gathers unrelated static helpers in the companion of an abstract class: Compose-style padding
 * and layout functions that pass a composer and change flags along, Firebase Messaging
 * delivery-metric and analytics-event helpers, Android drawable, resource, view and reflection
 * helpers, and small factory functions. The companion keeps no mutable state of its own, so each
 * helper works only from its arguments and the library objects it reads. In the composable
 * functions, each composer.W call is followed by a composer.p call on the same path, and any new
 * early return must keep that pairing. exportDeliveryMetrics is the longest data path. It reads
 * the message extras, calls logEventToScion and isExportToBigQueryEnabled, works out the TTL,
 * priority and project number, and sends the built event through a transport.
 */
package app.core3

import Q.z_2

import Q1.r_2

import S4.q_2

import Ua.J_2

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.core.widget.A_2
import androidx.core.widget.v_2

import com.google.firebase.messaging.FirebaseMessaging
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.type.PkgCategoryType

import app.widget.ui.p_2

import app.apptimer2.w_2

import gc.D_2

import app.chart3.u_2

import java.lang.reflect.Method
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException

import app.utils.o_2

import w0.t_2

abstract class CommonUtils : t_2 {
	/**
	 * Concrete subclasses supply this value; no member of the companion reads it.
	 */
	abstract fun getTimeoutMillis(): Long

	companion object {
		const val RESERVED_A = 0
		const val RESERVED_B = 0
		const val RESERVED_C = 0
		const val RESERVED_D = 0

		/**
		 * Applies symmetric padding; the composition local decides between the scaled and the plain form.
		 */
		@JvmStatic
		fun r_2.padding(
			horizontal: Float,
			vertical: Float,
			composer: Q.r_2,
			changed: Int,
		): r_2 {
			composer.W(300958655)
			val result =
				if (!(composer.j(Q1.k_2.f) as Boolean)) {
					C5.b_2.J(
						this,
						Math.min(C9.b_2.K(horizontal, composer), Float.MAX_VALUE),
						Math.min(C9.b_2.J(vertical, composer), Float.MAX_VALUE)
					)
				} else {
					this.d(W1.b_2(horizontal, vertical, horizontal, vertical, 0))
				}
			// Runs after both branches, so the W call at entry is closed whichever form of the
			// modifier was built.
			composer.p(false)
			return result
		}

		@JvmStatic
		fun r_2.padding(
			all: Float,
			composer: Q.r_2,
			changed: Int,
			defaults: Int,
		): r_2 {
			composer.W(2090150939)
			// Bit 2 of defaults chooses side: when it is set, side is 0 and the four-value
			// overload is used; when it is clear, side is 2 and the value goes through C9.b_2.J
			// into C5.b_2.I.
			val side = if ((defaults and 2) != 0) 0 else 2
			if (!(composer.j(Q1.k_2.f) as Boolean)) {
				val result: r_2
				if (side == 1) {
					composer.W(-133333078)
					result = C5.b_2.I(this, C9.b_2.K(all, composer))
					composer.p(false)
				} else if (side == 2) {
					composer.W(-133332993)
					result = C5.b_2.I(this, C9.b_2.J(all, composer))
					composer.p(false)
				} else {
					composer.W(-133332927)
					// Passes 240 (0xF0) as defaults, so bits 1, 2 and 4 are clear and the
					// four-value overload keeps all three defaultable values. The flag word keeps
					// bits 1–6 of changed and copies bits 4–6 into bits 7–9, 10–12 and 13–15: for
					// example, changed 0x70 gives 0xFFF0, while changed 0x0E gives 0x0E.
					result = padding(
						all,
						all,
						all,
						all,
						composer,
						(changed and 0x7e) or ((changed shl 3) and 0x380) or ((changed shl 6) and 0x1c00) or ((changed shl 9) and 0xe000),
						240
					)
					composer.p(false)
				}
				composer.p(false)
				return result
			}
			// Only this overload passes side (0 or 2) as the last argument of W1.b_2; the
			// two-value and four-value overloads pass 0 there.
			val result = this.d(W1.b_2(all, all, all, all, side))
			composer.p(false)
			return result
		}

		@JvmStatic
		fun r_2.padding(
			start: Float,
			top: Float,
			end: Float,
			bottom: Float,
			composer: Q.r_2,
			changed: Int,
			defaults: Int,
		): r_2 {
			composer.W(-1460210721)
			// Bits 1, 2 and 4 of defaults replace start, top and end with 0, and bottom is used
			// exactly as passed. For example, defaults 5 with start 8 and end 8 pads only top and
			// bottom.
			val startValue = if ((defaults and 1) != 0) 0.0f else start
			val topValue = if ((defaults and 2) != 0) 0.0f else top
			val endValue = if ((defaults and 4) != 0) 0.0f else end
			val result =
				if (!(composer.j(Q1.k_2.f) as Boolean)) {
					// Start and end go through C9.b_2.K and top and bottom through C9.b_2.J, the
					// same horizontal and vertical split as the two-value overload, and each
					// result is capped at Float.MAX_VALUE.
					C5.b_2.L(
						this,
						Math.min(C9.b_2.K(startValue, composer), Float.MAX_VALUE),
						Math.min(C9.b_2.J(topValue, composer), Float.MAX_VALUE),
						Math.min(C9.b_2.K(endValue, composer), Float.MAX_VALUE),
						Math.min(C9.b_2.J(bottom, composer), Float.MAX_VALUE)
					)
				} else {
					this.d(W1.b_2(startValue, topValue, endValue, bottom, 0))
				}
			composer.p(false)
			return result
		}

		@JvmStatic
		fun requiresRequestBody(method: String): Boolean {
			// The comparison is exact and case-sensitive, so "GET" and "HEAD" return false while
			// "get", "head" and "POST" return true.
			return method != "GET" && method != "HEAD"
		}

		@JvmStatic
		fun Drawable.tintDrawable(
			color: Int,
		) {
			setTint(color)
		}

		/**
		 * Lays out the screen-time widget content.
		 *
		 * @param context context for screen-time widget view
		 * @param lockedAppItems app items shown in the widget
		 * @param data screen-time widget data
		 * @param showWidgetOneCircle whether the circle view is shown; by default derived from the current size
		 */
		@JvmStatic
		fun ScreenTimeWidget(
			context: Context,
			lockedAppItems: List<*>,
			data: X8.d_2,
			showWidgetOneCircle: Boolean,
			composer: Q.r_2,
			changed: Int,
			defaults: Int,
		) {
			composer.X(-1199718847)
			// dirty uses two bits for each argument, chosen by what composer.h returns: 4 or 2 for
			// context, 32 or 16 for lockedAppItems and 256 or 128 for data, all ORed with changed.
			var dirty = (if (composer.h(context)) 4 else 2) or changed or
				(if (composer.h(lockedAppItems)) 32 else 16) or
				(if (composer.h(data)) 256 else 128)
			if ((changed and 0xc00) == 0) {
				// showWidgetOneCircle adds 2048 or 1024 only when changed has bits 0xC00 clear.
				// When defaults bit 8 is set it adds 1024 without calling composer.g.
				dirty = dirty or (if ((defaults and 8) == 0 && composer.g(showWidgetOneCircle)) 2048 else 1024)
			}
			var showCircle = showWidgetOneCircle
			// 0x493 masks bits 1, 2, 16, 128 and 1024, and 1170 needs the last four set and bit 1
			// clear. For example, if composer.h returns false for every argument, showCircle adds
			// 1024 and changed is 0, the test matches; together with composer.y() it takes the P()
			// path and no layout is built.
			if ((dirty and 0x493) == 1170 && composer.y()) {
				composer.P()
			} else {
				composer.R()
				if ((changed and 1) != 0 && !composer.w()) {
					composer.P()
				} else if ((defaults and 8) != 0) {
					// With defaults bit 8 set, the flag passed in is ignored: showCircle becomes
					// true only when the .a field of the e2.b_2 read from j2.e_2.d equals 16.
					val sizeClass = (composer.j(j2.e_2.d) as e2.b_2).a
					e2.b_2.b
					showCircle = sizeClass == 16
				}
				composer.q()
				// Dividing the pixel size by the display density gives density-independent units;
				// for example, 120 px at density 3.0 gives 40.0.
				val circleSize =
					context.resources.getDimensionPixelSize(R.dimen.widget_screen_time_circle_size) /
						context.resources.displayMetrics.density
				// The child lambda built with p_2 receives showCircle, which may have been
				// recomputed, and the converted circle size, not the raw dimension.
				c9.a_2.a.b(
					c9.a_2.e(Y.f_2.e(205230372, e9.h_2(context, 1), composer), composer, 54, 0),
					null,
					A9.b_2(15, c9.h_2.Start),
					Y.f_2.e(949615560, p_2(data, context, showCircle, circleSize, lockedAppItems), composer),
					composer,
					27648,
					2
				)
			}
			// e9.m_2 receives showCircle in place of the original flag, plus the original changed
			// and defaults. Its result is stored only when composer.r() returns non-null.
			composer.r()?.d = e9.m_2(context, lockedAppItems, data, showCircle, changed, defaults)
		}

		@JvmStatic
		fun TextContent(
			textData: j2.w_2,
			fontSize: Float,
			maxLines: Int,
			composer: Q.r_2,
			changed: Int,
		) {
			composer.X(-2038836178)
			val dataColor = textData.g
			composer.W(607598407)
			// A color carried in textData.g takes precedence; only when it is null is the .r color
			// read from the b2.a_2 under Q1.k_2.e.
			val color = dataColor ?: (composer.j(Q1.k_2.e) as b2.a_2).r
			composer.p(false)
			// The local j2.e_2.c, compared with u_2.b, chooses between two renderers. Both receive
			// the same text, size, line limit, color and flags 4104 and 16.
			if (composer.j(j2.e_2.c) == u_2.b) {
				composer.W(607598523)
				K7.l_2.e(textData, fontSize, maxLines, color, null, composer, 4104, 16)
				composer.p(false)
			} else {
				composer.W(607598598)
				X3.t_2.c(textData, fontSize, maxLines, color, null, composer, 4104, 16)
				composer.p(false)
			}
			composer.r()?.d = l2.f_2(textData, fontSize, maxLines, changed)
		}

		@JvmStatic
		fun ComposeNodeLayout(
			modifier: r_2,
			horizontalBias: Int,
			verticalBias: Int,
			content: Y.e_2,
			composer: Q.r_2,
			changed: Int,
			defaults: Int,
		) {
			composer.X(-1883910253)
			// Bits 0xE already set in changed are reused for modifier as they are; otherwise
			// composer.f chooses between 4 and 2.
			var dirty = if ((changed and 0xe) == 0) {
				(if (composer.f(modifier)) 4 else 2) or changed
			} else {
				changed
			}
			val horizontalDefault = defaults and 2
			// A set defaults bit marks the bias slot with both of its bits (0x30 or 0x180) without
			// asking the composer, and the bias is later replaced by 0.
			if (horizontalDefault != 0) {
				dirty = dirty or 0x30
			} else if ((changed and 0x70) == 0) {
				dirty = dirty or (if (composer.d(horizontalBias)) 32 else 16)
			}
			val verticalDefault = defaults and 4
			if (verticalDefault != 0) {
				dirty = dirty or 0x180
			} else if ((changed and 0x380) == 0) {
				dirty = dirty or (if (composer.d(verticalBias)) 256 else 128)
			}
			if ((changed and 0x1c00) == 0) {
				dirty = dirty or (if (composer.h(content)) 2048 else 1024)
			}
			var horizontal = horizontalBias
			var vertical = verticalBias
			// 0x16DB against 1170 needs bits 1, 4, 7 and 10 set and bits 0, 3, 6, 9 and 12 clear
			// before composer.y() is consulted to take the P() path.
			if ((dirty and 0x16db) == 1170 && composer.y()) {
				composer.P()
			} else {
				if (horizontalDefault != 0) {
					horizontal = 0
				}
				if (verticalDefault != 0) {
					vertical = 0
				}
				val factory = c2.f_2.l
				composer.W(578571862)
				composer.W(-548224868)
				// If composer.a_3 is not a Q1.b_2, z_2.m() is called and the function then throws
				// NullPointerException, before T or any node work.
				if (composer.a_3 !is Q1.b_2) {
					z_2.m()
					throw NullPointerException()
				}
				composer.T()
				// composer.R_3 chooses between composer.k(factory) and composer.i0(); the three
				// z_2.s writes below run in both cases.
				if (composer.R_3) {
					composer.k(factory)
				} else {
					composer.i0()
				}
				// Modifier, vertical bias and horizontal bias are written in this order under keys
				// c2.e_2.o, p and q, and only after these writes does content run.
				z_2.s(c2.e_2.o, composer, modifier)
				z_2.s(c2.e_2.p, composer, c2.a_2(vertical))
				z_2.s(c2.e_2.q, composer, c2.b_2(horizontal))
				// content receives bits 10–12 of dirty moved down to bits 4–6 and ORed with 6; for
				// example, dirty 0x400 gives 0x10 or 6, which is 0x16.
				content.e(c2.h_2.a, composer, ((dirty shr 6) and 0x70) or 6)
				// One p(true) and two p(false) follow the content call, matching the T call and
				// the two W calls made above.
				composer.p(true)
				composer.p(false)
				composer.p(false)
			}
			// Stores the bias values after default replacement, so a default bias reaches c2.g_2
			// as 0 together with the original changed and defaults.
			composer.r()?.d = c2.g_2(modifier, horizontal, vertical, content, changed, defaults, 0)
		}

		/**
		 * Passes the log entry to every registered sink group and then to the given ones.
		 */
		@JvmStatic
		fun logToSinks(
			log: S8.i,
			vararg infoSink: S8.j_2,
		) {
			// The groups in S8.i.e are handled first, then the vararg groups in the order given.
			// With no vararg, only the registered groups receive the entry. An element that is not
			// an S8.f_2 throws ClassCastException and stops the remaining sinks.
			val iterator = S8.i.e.iterator()
			while (iterator.hasNext()) {
				val sinks = iterator.next() as S8.j_2
				for (sink in sinks as Iterable<*>) {
					(sink as S8.f_2).a(log)
				}
			}
			for (sinks in infoSink) {
				for (sink in sinks as Iterable<*>) {
					(sink as S8.f_2).a(log)
				}
			}
		}

		/**
		 * Cancels the channel with the given cause, wrapping causes that are not cancellations.
		 */
		@JvmStatic
		fun ic.u_2<*>.closeChannelOnFailure(cause: Throwable?) {
			// A CancellationException cause is passed to i unchanged. Any other cause, including
			// null, is wrapped by D_2.a with the fixed message before it is passed on.
			val cancellation = cause as? CancellationException
			i(cancellation ?: D_2.a("Channel was consumed, consumer had failed", cause))
		}

		/**
		 * Returns a new instance holding the same elements at the same indices.
		 */
		@JvmStatic
		fun <T> F.d_2<T>.copyList(): F.d_2<T> {
			// The loop bound comes from copy.b() on the new instance, not from the receiver. Each
			// index reads a(index) from the receiver and passes the value, with the index, to
			// copy.d.
			val copy = c()
			val size = copy.b()
			for (index in 0 until size) {
				copy.d(a(index), index)
			}
			return copy
		}

		@JvmStatic
		fun createGoToTopController(
			type: Int,
			config: v_2?,
			host: androidx.core.widget.z_2?,
			tag: String,
		): A_2? = kotlin.runCatching {
			// The result of n.a_2.c(type) chooses the branch: 0 builds A_2, 1 builds D_2 and sets
			// its u to false and its a to the host, and any other result logs an error and returns
			// null.
			when (n.a_2.c(type)) {
				0 ->
					A_2(
						checkNotNull(host) { "host required" },
						checkNotNull(config) { "config required" }
					)

				1 -> {
					val checkedHost = checkNotNull(host) { "host required" }
					androidx.core.widget.D_2(
						checkedHost,
						checkNotNull(config) { "config required" }
					).apply {
						u = false
						a = checkedHost
					}
				}

				else -> {
					// The label comes from the raw type, not from the mapped value: 1 gives
					// "RECYCLERVIEW", 2 gives "NESTEDSCROLLVIEW" and any other value gives "null".
					val typeName = when (type) {
						1 -> "RECYCLERVIEW"
						2 -> "NESTEDSCROLLVIEW"
						else -> "null"
					}
					Log.e(tag, "Unknown controller type: $typeName")
					null
				}
			}
		}.onFailure { Log.e(tag, "Failed to initialize GoToTopController", it) }.getOrNull()

		/**
		 * Checks if this intent contains analytics data.
		 */
		@JvmStatic
		fun Intent?.isAnalyticsMessage(): Boolean {
			// A null intent, a direct-boot receive action or missing extras return false.
			// Otherwise "google.c.a.e" must be exactly the string "1".
			if (this != null && "com.google.firebase.messaging.RECEIVE_DIRECT_BOOT" != action) {
				val extras = extras ?: return false
				return "1" == extras.getString("google.c.a.e")
			}
			return false
		}

		/**
		 * Exports message delivery metrics to Big Query.
		 */
		@JvmStatic
		fun Intent?.exportDeliveryMetrics() {
			// The "_nr" event is logged before the direct-boot and export checks, so it is sent
			// even when BigQuery export is disabled.
			if (isAnalyticsMessage()) {
				logEventToScion("_nr", this?.extras)
			}
			if (this == null ||
				"com.google.firebase.messaging.RECEIVE_DIRECT_BOOT" == action ||
				!isExportToBigQueryEnabled()
			) {
				return
			}
			// A null value in FirebaseMessaging.l skips the export with an error log before any
			// extras are read.
			val transportFactory = FirebaseMessaging.l.get() as P4.e_2?
			if (transportFactory == null) {
				Log.e(
					"FirebaseMessaging",
					"TransportFactory is null. Skip exporting message delivery metrics to Big Query"
				)
				return
			}

			val extras = extras ?: Bundle.EMPTY
			// An Int is used as it is and a String is parsed: for example, "3600" gives 3600,
			// while "abc" logs a warning and gives 0. Any other type or a missing key gives 0.
			val ttl =
				when (val rawTtl = extras.get("google.ttl")) {
					is Int -> rawTtl
					is String -> {
						try {
							rawTtl.toInt()
						} catch (e: NumberFormatException) {
							Log.w("FirebaseMessaging", "Invalid TTL: $rawTtl")
							0
						}
					}

					else -> 0
				}
			var to = extras.getString("google.to")
			if (TextUtils.isEmpty(to)) {
				// Without "google.to", the value comes from the R5.d_2 component of the default
				// app. ExecutionException and InterruptedException are rethrown as
				// RuntimeException, and the try around the send below does not cover them.
				try {
					val installationsApp = C5.g_2.b()
					R5.c_2.m
					installationsApp.a()
					to = G9.a_2.s((installationsApp.d.b(R5.d_2::class.java) as R5.c_2).c()) as String
				} catch (e: ExecutionException) {
					throw RuntimeException(e)
				} catch (e: InterruptedException) {
					throw RuntimeException(e)
				}
			}
			val firebaseApp = C5.g_2.b()
			firebaseApp.a()
			val packageName = firebaseApp.a.packageName
			val messageType =
				if (f4.g_2.T(extras)) Y5.b_2.DISPLAY_NOTIFICATION else Y5.b_2.DATA_MESSAGE

			// 1 = high, 2 = normal, 0 = unknown
			var deliveredPriority = extras.getString("google.delivered_priority")
			val priority: Int
			// When no delivered priority exists and "google.priority_reduced" is "1", the priority
			// is 2. Otherwise the delivered value, or "google.priority" when it is absent, maps
			// "high" to 1, "normal" to 2, and anything else or null to 0.
			if (deliveredPriority == null && "1" == extras.getString("google.priority_reduced")) {
				priority = 2
			} else {
				if (deliveredPriority == null) {
					deliveredPriority = extras.getString("google.priority")
				}
				priority = if ("high" == deliveredPriority) {
					1
				} else if ("normal" != deliveredPriority) {
					0
				} else {
					2
				}
			}
			// The priority code becomes a score: 2 gives 5, 1 gives 10 and 0 gives 0.
			val priorityScore = if (priority == 2) 5 else if (priority == 1) 10 else 0

			val messageId = extras.getString("google.message_id") ?: extras.getString("message_id") ?: ""
			val from = extras.getString("from")
			// "from" is kept as the topic only when it starts with "/topics/".
			val topic = if (from != null && from.startsWith("/topics/")) from else ""
			val collapseKey = extras.getString("collapse_key") ?: ""
			val messageLabel = extras.getString("google.c.a.m_l") ?: ""
			val composerChannel = extras.getString("google.c.a.c_l") ?: ""

			// The sources are tried in order: the "google.c.sender.id" extra, the options field e,
			// then the app id in options.b. A parse failure only logs a warning and moves on to
			// the next source.
			val parsedProjectNumber: Long = run projectNumber@{
				if (extras.containsKey("google.c.sender.id")) {
					try {
						return@projectNumber java.lang.Long.parseLong(extras.getString("google.c.sender.id"))
					} catch (e: NumberFormatException) {
						Log.w("FirebaseMessaging", "error parsing project number", e)
					}
				}
				val defaultApp = C5.g_2.b()
				val options = defaultApp.c
				defaultApp.a()
				val senderId = options.e
				if (senderId != null) {
					try {
						return@projectNumber java.lang.Long.parseLong(senderId)
					} catch (e: NumberFormatException) {
						Log.w("FirebaseMessaging", "error parsing sender ID", e)
					}
				}
				defaultApp.a()
				val appId = options.b
				// An app id starting with "1:" uses its second colon-separated field; for example,
				// "1:12345:android:x" gives 12345. Any other app id is parsed whole, and a failure
				// gives 0.
				if (!appId.startsWith("1:")) {
					try {
						java.lang.Long.parseLong(appId)
					} catch (e: NumberFormatException) {
						Log.w("FirebaseMessaging", "error parsing app ID", e)
						0L
					}
				} else {
					val parts = appId.split(":")
					if (parts.size >= 2) {
						val number = parts[1]
						if (number.isNotEmpty()) {
							try {
								java.lang.Long.parseLong(number)
							} catch (e: NumberFormatException) {
								Log.w("FirebaseMessaging", "error parsing app ID", e)
								0L
							}
						} else {
							0L
						}
					} else {
						0L
					}
				}
			}
			// A negative parsed number is clamped to 0.
			val projectNumber = if (parsedProjectNumber > 0L) parsedProjectNumber else 0L

			val event = Y5.d_2(
				projectNumber,
				messageId,
				to,
				messageType,
				packageName,
				collapseKey,
				priorityScore,
				ttl,
				topic,
				messageLabel,
				composerChannel
			)

			// Only RuntimeException is caught here. The IllegalArgumentException from the encoding
			// check is one, so a factory without "proto" ends with a warning and nothing is sent.
			try {
				// The product id comes from this intent's extras, with the literal shown as the
				// default.
				val productId: Int = getIntExtra("google.product_id", 111881503)
				val productData = P4.b_2(productId)
				val encoding = P4.c_2("proto")
				val transformer = C5.i(20)
				val factory = transportFactory as q_2
				val supportedEncodings = factory.a
				if (!supportedEncodings.contains(encoding)) {
					throw IllegalArgumentException(
						String.format(
							"%s is not supported byt this factory. Supported encodings are: %s.",
							encoding,
							supportedEncodings
						)
					)
				}
				val transport = w_2(factory.b, encoding, transformer, factory.c)
				val extension = Y5.e_2(event)
				transport.p(P4.a_2(extension, productData))
			} catch (e: RuntimeException) {
				Log.w("FirebaseMessaging", "Failed to send big query analytics payload.", e)
			}
		}

		@JvmStatic
		fun isExportToBigQueryEnabled(): Boolean {
			// An IllegalStateException from C5.g_2.b() is taken to mean the default app is not set
			// up, and the method returns false without reading any settings.
			try {
				C5.g_2.b()
			} catch (ignored: IllegalStateException) {
				Log.i(
					"FirebaseMessaging",
					"FirebaseApp has not being initialized. Device might be in direct boot mode. " +
							"Skip exporting delivery metrics to Big Query"
				)
				return false
			}

			val firebaseApp = C5.g_2.b()
			firebaseApp.a()
			val context = firebaseApp.a
			val sharedPreferences =
				context.getSharedPreferences(
					"com.google.firebase.messaging",
					Context.MODE_PRIVATE
				)
			// A stored "export_to_big_query" preference takes precedence. The manifest metadata
			// flag is read only when the preference is absent, and false is returned when neither
			// exists or the package is not found.
			if (sharedPreferences.contains("export_to_big_query")) {
				return sharedPreferences.getBoolean("export_to_big_query", false)
			}
			try {
				val packageManager = context.packageManager
				if (packageManager != null) {
					val applicationInfo: ApplicationInfo? =
						packageManager.getApplicationInfo(
							context.packageName, PackageManager.GET_META_DATA
						)

					if (applicationInfo != null) {
						val metaData = applicationInfo.metaData
						if (metaData != null && metaData.containsKey("delivery_metrics_exported_to_big_query_enabled")) {

							return applicationInfo
								.metaData
								.getBoolean("delivery_metrics_exported_to_big_query_enabled", false)
						}
					}
				}
			} catch (e: PackageManager.NameNotFoundException) {
				// Ignore
			}
			return false
		}

		@JvmStatic
		fun logEventToScion(eventType: String, extras: Bundle?) {
			try {
				C5.g_2.b()
			} catch (ignored: IllegalStateException) {
				Log.e("FirebaseMessaging", "Default FirebaseApp has not been initialized. Skip logging event " + "to GA.")
				return
			}
			var intentExtras = extras
			// Null extras are replaced by an empty Bundle, so every lookup below returns null
			// instead of failing.
			if (intentExtras == null) {
				intentExtras = Bundle()
			}
			val params = Bundle()
			// Each extra that is present is copied under a short key: "google.c.a.c_id" becomes
			// "_nmid" and "google.c.a.c_l" becomes "_nmn", and these two are copied even when
			// empty. Label and channel below are skipped when empty.
			val collapseKey = intentExtras.getString("google.c.a.c_id")
			if (collapseKey != null) {
				params.putString("_nmid", collapseKey)
			}
			val composerAnalyticsLabel = intentExtras.getString("google.c.a.c_l")
			if (composerAnalyticsLabel != null) {
				params.putString("_nmn", composerAnalyticsLabel)
			}
			val composerLabel = intentExtras.getString("google.c.a.m_l")
			if (!TextUtils.isEmpty(composerLabel)) {
				params.putString("label", composerLabel)
			}
			val composerChannel = intentExtras.getString("google.c.a.m_c")
			if (!TextUtils.isEmpty(composerChannel)) {
				params.putString("message_channel", composerChannel)
			}
			val topic = intentExtras.getString("from")
			val fromTopic =
				if (topic != null && topic.startsWith("/topics/")) topic else null
			if (fromTopic != null) {
				params.putString("_nt", fromTopic)
			}
			val compatSendEventTimestamp = intentExtras.getString("google.c.a.ts")
			if (compatSendEventTimestamp != null) {
				// A non-numeric timestamp logs a warning and leaves out only "_nmt"; the other
				// params are kept.
				try {
					params.putInt("_nmt", compatSendEventTimestamp.toInt())
				} catch (ex: NumberFormatException) {
					Log.w("FirebaseMessaging", "Error while parsing timestamp in GCM event", ex)
				}
			}
			val compatSendEventUseDeviceTime =
				if (intentExtras.containsKey("google.c.a.udt")) {
					intentExtras.getString("google.c.a.udt")
				} else {
					null
				}
			// "_ndt" follows the same rule as "_nmt": a non-numeric value logs a warning and
			// leaves only this key out.
			if (compatSendEventUseDeviceTime != null) {
				try {
					params.putInt("_ndt", compatSendEventUseDeviceTime.toInt())
				} catch (ex: NumberFormatException) {
					Log.w("FirebaseMessaging", "Error while parsing use_device_time in GCM event", ex)
				}
			}
			val messageType = if (f4.g_2.T(intentExtras)) "display" else "data"

			// The message type ("display" or "data") is added only to "_nr" and "_nf" events.
			if ("_nr" == eventType || "_nf" == eventType) {
				params.putString("_nmc", messageType)
			}
			if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
				Log.d(
					"FirebaseMessaging", "Logging to scion event=" + eventType + " scionPayload=" + params
				)
			}
			val firebaseApp = C5.g_2.b()
			firebaseApp.a()
			if (firebaseApp.d.b(D5.a_2::class.java) != null) {
				throw ClassCastException()
			}
			Log.w(
				"FirebaseMessaging", "Unable to log event: analytics library is missing"
			)
		}

		@JvmStatic
		fun unwrapDrawable(drawable: Drawable?): Drawable? {
			var result = drawable
			if (result is n1.a_2) {
				result as n1.b_2
				result = null
			}
			return result
		}

		/**
		 * Runs [block] with the event's MotionEvent shifted by the negated [offset], optionally as a cancel,
		 * and restores location and action afterwards.
		 */
		@JvmStatic
		fun dispatchToMotionEvent(event: G0.a_2, offset: Long, block: Oa.k_2, cancel: Boolean) {
			// The MotionEvent is reached through event.d, then its m and n_3. A null source or a
			// null MotionEvent ends in IllegalArgumentException before anything is changed.
			val source = event.d as F4.r_2?
			val motionEvent =
				if (source != null) {
					(source.m as f4.e_2).n_3 as MotionEvent?
				} else {
					null
				}
			if (motionEvent == null) {
				throw IllegalArgumentException("The PointerEvent receiver cannot have a null MotionEvent.")
			}
			val action = motionEvent.action
			// The original action is saved first, so the last line restores it after an optional
			// ACTION_CANCEL.
			if (cancel) {
				motionEvent.action = MotionEvent.ACTION_CANCEL
			}
			// The offset packs x in the high and y in the low 32 bits.
			val xBits = (offset shr 32).toInt()
			val yBits = (offset and 0xffffffffL).toInt()
			// Negating both parts moves the event into the offset's frame. For example, an offset
			// that packs 10f and 20f moves a touch at (110, 220) to (100, 200) while block runs,
			// and the positive offset afterwards moves it back.
			motionEvent.offsetLocation(-Float.fromBits(xBits), -Float.fromBits(yBits))
			block.invoke(motionEvent)
			motionEvent.offsetLocation(Float.fromBits(xBits), Float.fromBits(yBits))
			motionEvent.action = action
		}

		@JvmStatic
		suspend fun runForKey(store: o_2, key: String) {
			store.c(key, n8.h_2(27))
		}

		@JvmStatic
		fun getEntryPoint(context: Context, entryPoint: Class<*>): Any? {
			val args = arrayOfNulls<Any>(1)
			// The application comes from L9.f_2.j(context). K7.l_2.p receives the xa.c_2 check,
			// the message and the application class. The cast on the next line throws
			// ClassCastException when the application is not an xa.c_2. l() is called before J_2.v
			// resolves entryPoint against the application.
			val application: Application = L9.f_2.j(context)
			val implementsHolder = application is xa.c_2
			args[0] = application.javaClass
			K7.l_2.p(
				implementsHolder,
				"Expected application to implement GeneratedComponentManagerHolder. Check that you're passing in an application context that uses Hilt. Application class found: %s",
				args
			)
			(application as xa.c_2).l()
			return J_2.v(entryPoint, application)
		}

		/**
		 * Returns the category icon; for the picker it is placed into the tinted picker layer.
		 */
		@JvmStatic
		fun PkgCategoryType.getCategoryDrawable(context: Context, forPicker: Boolean): Drawable? {
			// Each of the twelve listed categories maps to one drawable; any other value returns
			// null before any resource is loaded.
			val drawableId = when (this) {
				PkgCategoryType.UNDEFINED -> R.drawable.category_others
				PkgCategoryType.GAME -> R.drawable.category_game
				PkgCategoryType.AUDIO -> R.drawable.category_audio
				PkgCategoryType.VIDEO -> R.drawable.category_video
				PkgCategoryType.IMAGE -> R.drawable.category_image
				PkgCategoryType.SOCIAL -> R.drawable.category_social
				PkgCategoryType.BOOKS_AND_INFO -> R.drawable.category_news
				PkgCategoryType.MAPS_AND_TRAVELS -> R.drawable.category_map
				PkgCategoryType.PRODUCTIVITY_AND_FINANCE -> R.drawable.category_pro
				PkgCategoryType.ACCESSIBILITY -> R.drawable.category_accessibility
				PkgCategoryType.SHOPPING_AND_FOOD -> R.drawable.category_shopping
				PkgCategoryType.HEALTH_AND_FITNESS -> R.drawable.category_health
				else -> return null
			}
			val resources = context.resources
			val theme = context.theme
			l1.j_2.a
			val icon = resources.getDrawable(drawableId, theme)
			if (forPicker) {
				val layer = context.resources
					.getDrawable(R.drawable.picker_category_layer, context.theme) as LayerDrawable
				// The picker layer's foreground is replaced by the icon and centered with gravity
				// 17, which is Gravity.CENTER.
				val foregroundIndex = layer.findIndexByLayerId(R.id.picker_category_foreground)
				layer.setDrawable(foregroundIndex, icon)
				layer.setLayerGravity(foregroundIndex, 17)
				val background = layer.findDrawableByLayerId(R.id.picker_category_background)
				if (background != null) {
					// SRC_IN keeps each layer's shape and fills it with the picker color. The
					// foreground is looked up after setDrawable, so its filter lands on the
					// category icon. A layer id missing from the LayerDrawable is left untinted.
					background.colorFilter = BlendModeColorFilter(
						context.resources.getColor(R.color.app_timer_picker_background_color, context.theme),
						BlendMode.SRC_IN
					)
				}
				val foreground = layer.findDrawableByLayerId(R.id.picker_category_foreground)
				if (foreground != null) {
					foreground.colorFilter = BlendModeColorFilter(
						context.resources.getColor(R.color.app_timer_picker_foreground_color, context.theme),
						BlendMode.SRC_IN
					)
				}
				return layer
			}
			return icon
		}

		/** [getCategoryDrawable] for callers that pass the category as the first argument. */
		@JvmStatic
		@JvmName("categoryDrawable")
		fun getCategoryDrawable(type: PkgCategoryType, context: Context, forPicker: Boolean): Drawable? =
			type.getCategoryDrawable(context, forPicker)

		/** [getCategoryName] for callers that pass the category as the first argument. */
		@JvmStatic
		@JvmName("categoryName")
		fun getCategoryName(type: PkgCategoryType, context: Context): String? = type.getCategoryName(context)

		@JvmStatic
		fun PkgCategoryType.getCategoryName(context: Context): String? {
			// Uses the same twelve categories as the drawable mapping, and unmapped values return
			// null.
			val stringId = when (this) {
				PkgCategoryType.UNDEFINED -> R.string.category_undefined
				PkgCategoryType.GAME -> R.string.category_games
				PkgCategoryType.AUDIO -> R.string.category_audio
				PkgCategoryType.VIDEO -> R.string.category_video
				PkgCategoryType.IMAGE -> R.string.category_image
				PkgCategoryType.SOCIAL -> R.string.category_social
				PkgCategoryType.BOOKS_AND_INFO -> R.string.category_books_and_info
				PkgCategoryType.MAPS_AND_TRAVELS -> R.string.category_maps_and_travel
				PkgCategoryType.PRODUCTIVITY_AND_FINANCE -> R.string.category_productivity_and_finance
				PkgCategoryType.ACCESSIBILITY -> R.string.category_accessibility
				PkgCategoryType.SHOPPING_AND_FOOD -> R.string.category_shopping_and_food
				PkgCategoryType.HEALTH_AND_FITNESS -> R.string.category_health_and_fitness
				else -> return null
			}
			return context.getString(stringId)
		}

		@JvmStatic
		fun zb.e_2.getCombinedValue(index: Int): Cb.b_2 {
			return Cb.b_2.e(a(index), b(index))
		}

		/**
		 * Reads the stroke width through the hidden Paint method, or 0 when it is unavailable.
		 */
		@JvmStatic
		fun getHCTStrokeWidth(paint: Paint): Float {
			// The method is looked up again on every call. A missing method or a result that is
			// not a Float gives 0.0f.
			val method: Method? = com.bumptech.glide.CompatUtils.findPublicMethod(Paint::class.java, "getHCTStrokeWidth")
			if (method != null) {
				val value = com.bumptech.glide.CompatUtils.invokeMethodSafely(paint, method)
				if (value is Float) {
					return value
				}
			}
			return 0.0f
		}

		@JvmStatic
		fun getCallerLocationWithMethod(): String {
			val element = Throwable().stackTrace[1]
			return ".(" + element.fileName + ":" + element.lineNumber + ") " + element.methodName + "()"
		}

		@JvmStatic
		fun getCallerLocation(): String {
			// Same frame choice as getCallerLocationWithMethod, without the method name; for
			// example, ".(Main.kt:42)".
			val element = Throwable().stackTrace[1]
			return ".(" + element.fileName + ":" + element.lineNumber + ")"
		}

		@JvmStatic
		fun zb.e_2.getParsedString(index: Int): Cb.f_2 {
			return Cb.f_2.d(getString(index))
		}

		@JvmStatic
		fun getResourceEntryNameOrUnknown(context: Context, id: Int): String {
			return try {
				// An id of -1 returns "UNKNOWN" at once. Any other id that the resources cannot
				// name falls to m9.a_2.j(id, "?").
				if (id != -1) {
					context.resources.getResourceEntryName(id)
				} else {
					"UNKNOWN"
				}
			} catch (e: Exception) {
				m9.a_2.j(id, "?")
			}
		}

		@JvmStatic
		fun getViewIdName(view: View): String {
			return try {
				// Any exception, including the one thrown for a view without an id, yields
				// "UNKNOWN".
				view.context.resources.getResourceEntryName(view.id)
			} catch (e: Exception) {
				"UNKNOWN"
			}
		}

		@JvmStatic
		fun getNameUnlessMatched(source: Zb.e_2, target: ob.e_2): String? {
			if (!source.c(target)) {
				return source.b()
			}
			return null
		}

		/**
		 * Reads the accessory keyboard state through the hidden InputMethodManager method, or 0 when it is unavailable.
		 */
		@JvmStatic
		fun getAccessoryKeyboardState(manager: InputMethodManager): Int {
			// Uses the same reflective lookup as getHCTStrokeWidth but expects an Int. A missing
			// method or a result that is not an Int gives 0.
			val method: Method? = com.bumptech.glide.CompatUtils.findPublicMethod(InputMethodManager::class.java, "isAccessoryKeyboardState")
			if (method != null) {
				val value = com.bumptech.glide.CompatUtils.invokeMethodSafely(manager, method)
				if (value is Int) {
					return value
				}
			}
			return 0
		}

		@JvmStatic
		fun createLazy(mode: Aa.i, initializer: Oa.a_2): Aa.h_2 {
			val uninitialized = Aa.r_2.a
			// Branches on mode.ordinal. 0 returns Aa.p_2, the same type createSynchronizedLazy
			// returns. 1 and 2 build Aa.o_2 and Aa.t_2 with l set to the initializer and m set to
			// Aa.r_2.a. Any other ordinal throws Aa.e_2(0).
			return when (mode.ordinal) {
				0 -> Aa.p_2(initializer)
				1 -> {
					val lazy = Aa.o_2()
					lazy.l = initializer
					lazy.m = uninitialized
					lazy
				}

				2 -> {
					val lazy = Aa.t_2()
					lazy.l = initializer
					lazy.m = uninitialized
					lazy
				}

				else -> throw Aa.e_2(0)
			}
		}

		@JvmStatic
		fun createSynchronizedLazy(initializer: Oa.a_2): Aa.p_2 {
			return Aa.p_2(initializer)
		}
	}
}
