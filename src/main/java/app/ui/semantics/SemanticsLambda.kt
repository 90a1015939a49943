/*
 * One Function1 class picks among many small actions by an integer id. Each action uses only the
 * single string extra and the receiver passed to invoke. Ids 0, 1, 2 and 26, and the default
 * branch, set a string property on a semantics configuration or builder. Ids 3 and 4 load work
 * records from a WorkDatabase in a transaction and map them through WORK_INFO_MAPPER. Ids 5
 * through 25 make fixed sequences of calls on a FunctionBuilder, and id 27 draws content, a grid
 * and a centred label. Each branch casts the receiver with as, so a receiver of the wrong type
 * throws ClassCastException.
 */
package app.ui.semantics

import android.graphics.Color
import android.graphics.Paint
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl
import app.accessibility.SemanticsBuilder
import app.accessibility.SemanticsBuilderExtensions
import app.apptimer2.WorkInfoPojo
import app.apptimer2.WorkSpec
import app.callbacks.PrimitiveType
import app.converters.PropertyValidator
import app.decode.DrawUtilsKt
import app.geometry.SizeUtils
import app.graphics.shape.CanvasHelper
import app.graphics.shape.ColorConverter
import app.query.QueryPool
import app.signatures.CommonTypes
import app.signatures.FunctionBuilder
import app.ui.node.ContentDrawScope
import app.utils.ViewUtils
import app.work.Constraints
import app.work.Data
import app.work.impl.CloseHelper
import kotlin.jvm.internal.Lambda

/**
 * The id is fixed at construction and selects the action; the Lambda superclass is given arity 1.
 */
class SemanticsLambda(
    @JvmField val extra: String,
    @JvmField val id: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * Ids 3 and 4 return the mapped list; every other id reaches the final return and yields Unit.
     * Ids outside 0..27 fall through to the default branch.
     */
    override fun invoke(receiver: Any?): Any? {
        when (this.id) {
            0 -> SemanticsExtensions.setStringProperty(receiver as PeakTimeChartView, extra)
            1 -> SemanticsBuilderExtensions.setStringProperty(receiver as SemanticsBuilder, extra)
            2 -> SemanticsBuilderExtensions.setStringProperty(receiver as SemanticsBuilder, extra)
            3 -> {
                val conn = receiver as WorkDatabase
                val mapper = WorkSpec.WORK_INFO_MAPPER
                val dao = conn.workSpecDao()
                // The selected column order fixes the positional reads below, from 0 for id to 22
                // for stop_reason. Because the match is made with IN over a subquery, a spec
                // tagged more than once still comes back as one row.
                val cmd = "SELECT id, state, output, run_attempt_count, generation, required_network_type, required_network_request, requires_charging, requires_device_idle, requires_battery_not_low, requires_storage_not_low, trigger_content_update_delay, trigger_max_content_delay, content_uri_triggers, initial_delay, interval_duration, flex_duration, backoff_policy, backoff_delay_duration, last_enqueue_time, period_count, next_schedule_time_override, stop_reason FROM workspec WHERE id IN\n            (SELECT work_spec_id FROM worktag WHERE tag=?)"
                // The statement holds one bind argument and comes from a pool; the inner finally
                // returns it with release.
                val ctx = QueryPool.acquire(1, cmd)
                // Bind indexes start at 1, as in SQLite; extra is the tag being matched.
                ctx.bindString(1, extra)
                val pool = dao.database as WorkDatabase_Impl
                // This must not run inside a suspending transaction. The spec rows, tags and
                // progress are then all read within one transaction.
                pool.assertNotSuspendingTransaction()
                pool.beginTransaction()
                val items = try {
                    val wrapper = ViewUtils.query(pool, ctx, true)
                    try {
                        val tagQueue = HashMap<String, ArrayList<String>>()
                        val progressQueue = HashMap<String, ArrayList<Data>>()
                        // First pass only collects spec ids, giving each an empty tag list and an
                        // empty progress list; a repeated id keeps its first lists.
                        while (wrapper.moveToNext()) {
                            val key = wrapper.getString(0)
                            if (!tagQueue.containsKey(key)) {
                                tagQueue[key] = ArrayList()
                            }
                            if (!progressQueue.containsKey(key)) {
                                progressQueue[key] = ArrayList()
                            }
                        }
                        // Rewinds to before the first row. Without this, the second loop would
                        // start past the end and return an empty list.
                        wrapper.moveToPosition(-1)
                        // The prepared lists are filled in place, keyed by spec id, before any row
                        // is turned into a record.
                        dao.fetchTags(tagQueue)
                        dao.fetchProgress(progressQueue)
                        // Sized to the row count so the list never has to grow.
                        val list = ArrayList<WorkInfoPojo>(wrapper.getCount())
                        while (wrapper.moveToNext()) {
                            val key = wrapper.getString(0)
                            val state = PropertyValidator.intToState(wrapper.getInt(1))
                            val output = ViewUtils.bytesToData(wrapper.getBlob(2))
                            val attempts = wrapper.getInt(3)
                            val generation = wrapper.getInt(4)
                            // Columns are read by position, so changing the SELECT list means
                            // changing these indexes; for example, 14 is initial_delay and 21 is
                            // next_schedule_time_override.
                            val initialDelay = wrapper.getLong(14)
                            val intervalDuration = wrapper.getLong(15)
                            val flexDuration = wrapper.getLong(16)
                            val backoffPolicy = PropertyValidator.intToBackoffPolicy(wrapper.getInt(17))
                            val backoffDelay = wrapper.getLong(18)
                            val lastEnqueue = wrapper.getLong(19)
                            val periodCount = wrapper.getInt(20)
                            val nextSchedule = wrapper.getLong(21)
                            val stopReason = wrapper.getInt(22)
                            val networkType = PropertyValidator.intToNetworkType(wrapper.getInt(5))
                            val networkRequest = PropertyValidator.bytesToNetworkRequest(wrapper.getBlob(6))
                            // Flags are stored as integers, and any non-zero value counts as true.
                            val charging = wrapper.getInt(7) != 0
                            val idle = wrapper.getInt(8) != 0
                            val notLow = wrapper.getInt(9) != 0
                            val storageNotLow = wrapper.getInt(10) != 0
                            val contentDelay = wrapper.getLong(11)
                            val maxContentDelay = wrapper.getLong(12)
                            val contentUri = PropertyValidator.bytesToContentUriTriggers(wrapper.getBlob(13))
                            // Columns 5 through 13 are gathered into one Constraints value; the
                            // enum and blob columns are converted through PropertyValidator.
                            val constraints = Constraints(
                                networkRequest,
                                networkType,
                                charging,
                                idle,
                                notLow,
                                storageNotLow,
                                contentDelay,
                                maxContentDelay,
                                contentUri
                            )
                            // Tag and progress lists are looked up by the row's id, which is
                            // re-read here; every id was given lists in the first pass.
                            val key2 = wrapper.getString(0)
                            list.add(
                                WorkInfoPojo(
                                    key,
                                    state,
                                    output,
                                    initialDelay,
                                    intervalDuration,
                                    flexDuration,
                                    constraints,
                                    attempts,
                                    backoffPolicy,
                                    backoffDelay,
                                    lastEnqueue,
                                    periodCount,
                                    generation,
                                    nextSchedule,
                                    stopReason,
                                    tagQueue[key2],
                                    progressQueue[key2]
                                )
                            )
                        }
                        // The transaction is marked successful only after every row is mapped. If
                        // anything throws earlier, endTransaction closes it without that mark.
                        pool.setTransactionSuccessful()
                        list
                    } finally {
                        // The cursor is closed and the statement released even when mapping
                        // throws, before the transaction ends.
                        wrapper.close()
                        ctx.release()
                    }
                } finally {
                    pool.endTransaction()
                }
                // The mapper runs after the transaction has ended, on the fully built list.
                return mapper.apply(items) as List<*>
            }
            4 -> {
                val conn = receiver as WorkDatabase
                val mapper = WorkSpec.WORK_INFO_MAPPER
                val dao = conn.workSpecDao()
                // Same as id 3, except the spec ids come from workname matched by name rather than
                // from worktag matched by tag. The reading code below is the same, so a change to
                // the columns must be made in both branches.
                val cmd = "SELECT id, state, output, run_attempt_count, generation, required_network_type, required_network_request, requires_charging, requires_device_idle, requires_battery_not_low, requires_storage_not_low, trigger_content_update_delay, trigger_max_content_delay, content_uri_triggers, initial_delay, interval_duration, flex_duration, backoff_policy, backoff_delay_duration, last_enqueue_time, period_count, next_schedule_time_override, stop_reason FROM workspec WHERE id IN (SELECT work_spec_id FROM workname WHERE name=?)"
                val ctx = QueryPool.acquire(1, cmd)
                // Here extra is the work name.
                ctx.bindString(1, extra)
                val pool = dao.database as WorkDatabase_Impl
                pool.assertNotSuspendingTransaction()
                pool.beginTransaction()
                val items = try {
                    val wrapper = ViewUtils.query(pool, ctx, true)
                    try {
                        val tagQueue = HashMap<String, ArrayList<String>>()
                        val progressQueue = HashMap<String, ArrayList<Data>>()
                        while (wrapper.moveToNext()) {
                            val key = wrapper.getString(0)
                            if (!tagQueue.containsKey(key)) {
                                tagQueue[key] = ArrayList()
                            }
                            if (!progressQueue.containsKey(key)) {
                                progressQueue[key] = ArrayList()
                            }
                        }
                        // Rewinds for the second pass, as in id 3.
                        wrapper.moveToPosition(-1)
                        dao.fetchTags(tagQueue)
                        dao.fetchProgress(progressQueue)
                        // Same row mapping as id 3, with the same column positions.
                        val list = ArrayList<WorkInfoPojo>(wrapper.getCount())
                        while (wrapper.moveToNext()) {
                            val key = wrapper.getString(0)
                            val state = PropertyValidator.intToState(wrapper.getInt(1))
                            val output = ViewUtils.bytesToData(wrapper.getBlob(2))
                            val attempts = wrapper.getInt(3)
                            val generation = wrapper.getInt(4)
                            val initialDelay = wrapper.getLong(14)
                            val intervalDuration = wrapper.getLong(15)
                            val flexDuration = wrapper.getLong(16)
                            val backoffPolicy = PropertyValidator.intToBackoffPolicy(wrapper.getInt(17))
                            val backoffDelay = wrapper.getLong(18)
                            val lastEnqueue = wrapper.getLong(19)
                            val periodCount = wrapper.getInt(20)
                            val nextSchedule = wrapper.getLong(21)
                            val stopReason = wrapper.getInt(22)
                            val networkType = PropertyValidator.intToNetworkType(wrapper.getInt(5))
                            val networkRequest = PropertyValidator.bytesToNetworkRequest(wrapper.getBlob(6))
                            val charging = wrapper.getInt(7) != 0
                            val idle = wrapper.getInt(8) != 0
                            val notLow = wrapper.getInt(9) != 0
                            val storageNotLow = wrapper.getInt(10) != 0
                            val contentDelay = wrapper.getLong(11)
                            val maxContentDelay = wrapper.getLong(12)
                            val contentUri = PropertyValidator.bytesToContentUriTriggers(wrapper.getBlob(13))
                            val constraints = Constraints(
                                networkRequest,
                                networkType,
                                charging,
                                idle,
                                notLow,
                                storageNotLow,
                                contentDelay,
                                maxContentDelay,
                                contentUri
                            )
                            val key2 = wrapper.getString(0)
                            list.add(
                                WorkInfoPojo(
                                    key,
                                    state,
                                    output,
                                    initialDelay,
                                    intervalDuration,
                                    flexDuration,
                                    constraints,
                                    attempts,
                                    backoffPolicy,
                                    backoffDelay,
                                    lastEnqueue,
                                    periodCount,
                                    generation,
                                    nextSchedule,
                                    stopReason,
                                    tagQueue[key2],
                                    progressQueue[key2]
                                )
                            )
                        }
                        // Marked successful only once every row has been read without error.
                        pool.setTransactionSuccessful()
                        list
                    } finally {
                        // Cursor and pooled statement are released before endTransaction runs in
                        // the outer finally.
                        wrapper.close()
                        ctx.release()
                    }
                } finally {
                    pool.endTransaction()
                }
                // Mapped outside the transaction, as in id 3.
                return mapper.apply(items) as List<*>
            }
            5 -> {
                val func = receiver as FunctionBuilder
                val name = extra
                // Ids 5 to 25 pass extra as the name to FunctionBuilder calls, in the order shown;
                // they differ only in the count of perform, addTask and resolve calls and in the
                // CommonTypes arguments.
                func.perform(name, CommonTypes.NOT_PLATFORM, CommonTypes.NOT_PLATFORM)
            }
            6 -> {
                val func = receiver as FunctionBuilder
                func.perform(extra, CommonTypes.NOT_PLATFORM)
            }
            7 -> {
                val builder = receiver as FunctionBuilder
                val name = extra
                builder.perform(name, CommonTypes.NOT_PLATFORM)
                // The same perform call is made twice with identical arguments.
                builder.perform(name, CommonTypes.NOT_PLATFORM)
            }
            8 -> {
                val action2 = receiver as FunctionBuilder
                val significant = extra
                action2.perform(significant, CommonTypes.NOT_PLATFORM)
                // Here a perform call is followed by an addTask call with the same arguments.
                action2.addTask(significant, CommonTypes.NOT_PLATFORM)
            }
            9 -> {
                val builder = receiver as FunctionBuilder
                val name = extra
                val arg = CommonTypes.NOT_PLATFORM
                builder.perform(name, arg)
                builder.perform(name, arg)
                // Two identical perform calls, then an addTask call with the same name and type.
                builder.addTask(name, arg)
            }
            10 -> {
                val builder = receiver as FunctionBuilder
                builder.addTask(extra, CommonTypes.NOT_PLATFORM)
            }
            11 -> {
                val builder = receiver as FunctionBuilder
                val name = extra
                val types = CommonTypes.NOT_PLATFORM
                builder.perform(name, types, types)
                // After the two-type perform call, resolve is given BOOLEAN.
                builder.resolve(PrimitiveType.BOOLEAN)
            }
            12 -> {
                val builder = receiver as FunctionBuilder
                val name = extra
                val types = CommonTypes.NOT_PLATFORM
                builder.addTask(name, types, types)
            }
            13 -> {
                val builder = receiver as FunctionBuilder
                val name = extra
                val types = CommonTypes.NOT_PLATFORM
                // Makes the same call as id 12.
                builder.addTask(name, types, types)
            }
            14 -> {
                val builder = receiver as FunctionBuilder
                val name = extra
                val types = CommonTypes.NOT_PLATFORM
                builder.perform(name, types, types)
            }
            15 -> {
                val b = receiver as FunctionBuilder
                val s = extra
                val type = CommonTypes.NOT_PLATFORM
                // Same single perform call shape as id 14, but with three type arguments.
                b.perform(s, type, type, type)
            }
            16 -> {
                val func = receiver as FunctionBuilder
                val name = extra
                func.perform(name, CommonTypes.NOT_PLATFORM)
                func.perform(name, CommonTypes.NOT_PLATFORM)
                // Two perform calls with NOT_PLATFORM, then an addTask call with NULLABLE rather
                // than NOT_PLATFORM.
                func.addTask(name, CommonTypes.NULLABLE)
            }
            17 -> {
                val builder = receiver as FunctionBuilder
                val name = extra
                builder.perform(name, CommonTypes.NOT_PLATFORM)
                builder.perform(name, CommonTypes.NOT_PLATFORM)
                // Makes the same calls as id 16.
                builder.addTask(name, CommonTypes.NULLABLE)
            }
            18 -> {
                val func = receiver as FunctionBuilder
                val name = extra
                val t = CommonTypes.NOT_PLATFORM
                func.perform(name, t)
                func.perform(name, t)
                func.perform(name, t)
                // Three identical perform calls, then resolve with BOOLEAN.
                func.resolve(PrimitiveType.BOOLEAN)
            }
            19 -> {
                val func = receiver as FunctionBuilder
                val name = extra
                val t = CommonTypes.NOT_PLATFORM
                func.perform(name, t, t, t, t)
            }
            20 -> {
                val func = receiver as FunctionBuilder
                // Mixes NOT_PLATFORM and NOT_NULLABLE as the two type arguments.
                func.addTask(extra, CommonTypes.NOT_PLATFORM, CommonTypes.NOT_NULLABLE)
            }
            21 -> {
                val func = receiver as FunctionBuilder
                func.addTask(extra, CommonTypes.NOT_NULLABLE)
            }
            22 -> {
                val func = receiver as FunctionBuilder
                // Same argument pair as id 20, passed to perform instead of addTask.
                func.perform(extra, CommonTypes.NOT_PLATFORM, CommonTypes.NOT_NULLABLE)
            }
            23 -> {
                val b = receiver as FunctionBuilder
                b.addTask(extra, CommonTypes.NULLABLE)
            }
            24 -> {
                val func = receiver as FunctionBuilder
                func.perform(extra, CommonTypes.NOT_PLATFORM)
                // One perform call, then resolve with BOOLEAN; id 25 makes the perform call twice.
                func.resolve(PrimitiveType.BOOLEAN)
            }
            25 -> {
                val func = receiver as FunctionBuilder
                val name = extra
                func.perform(name, CommonTypes.NOT_PLATFORM)
                func.perform(name, CommonTypes.NOT_PLATFORM)
                func.resolve(PrimitiveType.BOOLEAN)
            }
            // Same action as id 0.
            26 -> SemanticsExtensions.setStringProperty(receiver as PeakTimeChartView, extra)
            27 -> {
                val scope = receiver as ContentDrawScope
                val androidScope = scope.drawScope
                // The wrapped content is drawn first, so the grid and the label land on top of it.
                scope.drawContent()
                // Each channel is the integer part of random times 256, giving 0 to 255; a new
                // colour is picked on every draw.
                val lineColor = Color.rgb((Math.random() * 256).toInt(), (Math.random() * 256).toInt(), (Math.random() * 256).toInt())
                // Draw lines
                for (x in arrayOf(0f, 0.25f, 0.5f, 0.75f, 1f)) {
                    DrawUtilsKt.drawLine(
                        scope,
                        ColorConverter.toColor(lineColor),
                        CloseHelper.offset(
                            SizeUtils.width(androidScope.size()) * x,
                            0f
                        ),
                        CloseHelper.offset(
                            SizeUtils.width(androidScope.size()) * x,
                            SizeUtils.height(androidScope.size())
                        )
                    )
                }
                // Five horizontal lines at the same fractions of the height, each spanning the
                // full width.
                for (y in arrayOf(0f, 0.25f, 0.5f, 0.75f, 1f)) {
                    DrawUtilsKt.drawLine(
                        scope,
                        ColorConverter.toColor(lineColor),
                        CloseHelper.offset(
                            0f,
                            SizeUtils.height(androidScope.size()) * y
                        ),
                        CloseHelper.offset(
                            SizeUtils.width(androidScope.size()),
                            SizeUtils.height(androidScope.size()) * y
                        )
                    )
                }
                val canvas = androidScope.drawContext.canvas()
                // Draw text centered
                val fontSize = scope.toPx(8)
                // Drawn independently of the line colour, so text and grid usually differ.
                val color = Color.rgb((Math.random() * 256).toInt(), (Math.random() * 256).toInt(), (Math.random() * 256).toInt())
                val paint = Paint()
                paint.setColor(color)
                paint.setTextSize(fontSize)
                paint.setTextAlign(Paint.Align.CENTER)
                val textWidth = paint.measureText(extra)
                val x = SizeUtils.width(androidScope.size()) / 2f
                // Gives the baseline that centres the glyphs vertically. Ascent is negative, so
                // for a height of 100, ascent -10 and descent 3, y = 50 - (-3.5) = 53.5.
                val y = SizeUtils.height(androidScope.size()) / 2f - (paint.ascent() + paint.descent()) / 2f
                // The box spans the measured width around x; since the paint uses Align.CENTER,
                // drawText centres the text on that same x.
                val left = x - textWidth / 2
                // Continuing the example, top = 53.5 - 10 = 43.5 and bottom = 53.5 + 3 = 56.5.
                val top = y + paint.ascent()
                val right = x + textWidth / 2
                val bottom = y + paint.descent()
                val backgroundPaint = ColorConverter.newPaint()
                val hsv = FloatArray(3)
                Color.colorToHSV(color, hsv)
                // Background uses the complementary hue of the text color
                hsv[0] = (hsv[0] + 180) % 360f
                // Alpha 220 out of 255 leaves the background slightly see-through.
                backgroundPaint.setColor(ColorConverter.toColor(Color.HSVToColor(220, hsv)))
                // The rectangle is drawn before the text so the text stays visible on top of it.
                canvas.drawRect(left, top, right, bottom, backgroundPaint)
                CanvasHelper.nativeCanvas(canvas).drawText(extra, x, y, paint)
            }
            else -> SemanticsBuilderExtensions.setStringProperty(receiver as SemanticsBuilder, extra)
        }
        // Reached by every id except 3 and 4, which return their lists earlier.
        return Unit
    }
}
