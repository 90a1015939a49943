/*
 * Holds four loosely typed fields and, when invoked with a composer and a changed mask, casts them
 * to whatever types the chosen variant expects. It then hands them to TemplateScaffold,
 * DebugPlaceholder or ContentUtils, SectionLayout, or zc.c_2.a. Each constructor stores its
 * arguments into the same four fields under a different mapping and fixes variant, so a field's
 * meaning depends on which constructor built the instance. Callers must pair their arguments with
 * the matching constructor, since invoke casts each field without checking it against the variant.
 */
package glance.template

import Q.r_2
import Q.z_2
import app.glance.ui.DebugPlaceholder
import app.registry.ContentUtils
import layout.TemplateScaffold
import logging.traceLog
import media.ImageSource
import section.SectionData
import slots.SlotLambda
import templates.LOG_PREFIX
import templates.SectionLayout
import templates.describeColors
import widget.WidgetBackground
import kotlin.jvm.internal.Lambda

// One lambda class for several composables; variant picks the case.
class ContentLambda : Lambda<Unit>, Function2<r_2, Int, Unit> {
    /**
     * Set once per constructor: 1, 4 and 3 by the typed constructors, and any value by the last
     * one. Values other than 0 to 3 fall into the else branch of invoke.
     */
    @JvmField val variant: Int
    /**
     * Holds a header lambda, an image, an alignment or a middle slot, depending on the variant.
     */
    @JvmField val decoration: Any?
    @JvmField val description: Any?
    @JvmField val background: Any?
    @JvmField val content: Any?

    constructor(
        header: Function2<r_2, Int, Unit>?,
        description: String?,
        background: WidgetBackground?,
        content: Y.e_2?,
    ) : super(2) {
        this.variant = 1
        this.decoration = header
        this.description = description
        this.background = background
        this.content = content
    }

    override fun invoke(composer: r_2, changed: Int) {
        when (variant) {
            0 -> {
                val background = background as WidgetBackground?
                val description = description as String
                // When the masked changed bits equal 2 and composer.y() returns true, only
                // composer.P() runs and nothing is logged or drawn. The same check guards variants
                // 1 and 2 and the else branch, but not variant 3.
                if ((changed and 0xb) == 2 && composer.y()) {
                    composer.P()
                } else {
                    // Colors come from the value composer.j returns for Q1.k_2.e and are only
                    // turned into text for the trace line.
                    val themedColors = describeColors(composer.j(Q1.k_2.e) as b2.a_2, composer)
                    val message = "appWidgetDescription=" + description + ", appWidgetBackground=" + background +
                        ", appWidgetLabel=false, colors=" + themedColors
                    traceLog(LOG_PREFIX, " ", message, "GlanceTemplate")
                    // This branch is only reachable through the generic constructor, since no
                    // typed constructor sets variant 0.
                    TemplateScaffold(description, background, decoration as R1.a_2?, content as Y.e_2?, composer, 4608)
                }
            }

            1 -> if ((changed and 0xb) == 2 && composer.y()) {
                composer.P()
            } else {
                // The header is drawn before the scaffold and is cast without a null check, so
                // variant 1 needs a non-null header.
                @Suppress("UNCHECKED_CAST")
                (decoration as Function2<r_2, Int, Unit>).invoke(composer, 0)
                // A null description is replaced with empty text before it reaches
                // TemplateScaffold, which gets no action in this variant.
                val text = description as String?
                TemplateScaffold(text ?: "", background as WidgetBackground?, null, content as Y.e_2?, composer, 29056)
            }

            2 -> {
                // In this variant decoration carries the image and description carries an optional
                // header lambda.
                val image = decoration as ImageSource?
                @Suppress("UNCHECKED_CAST")
                val header = description as Function2<r_2, Int, Unit>?
                if ((changed and 0xb) == 2 && composer.y()) {
                    composer.P()
                } else if (header != null) {
                    // Each branch opens its own composer.W call with a distinct key and closes it
                    // with composer.p(false).
                    composer.W(-1707505148)
                    val modifier = background as Q1.r_2
                    val label = Y.f_2.b(composer, -1241977521, SlotLambda(1, header))
                    DebugPlaceholder.showContent(modifier, null, "Medium2", false, label, composer, 221568, 10)
                    composer.p(false)
                } else {
                    composer.W(-1707505007)
                    // The image path combines background and content through background.d(content)
                    // before drawing, so both must be present here.
                    ContentUtils.showImage((background as Q1.r_2).d(content as Q1.r_2), image, composer, 64)
                    composer.p(false)
                }
            }

            3 -> {
                // SectionLayout gets the section plus leading, middle and trailing slots, and this
                // branch does no changed check.
                @Suppress("UNCHECKED_CAST")
                SectionLayout(
                    description as SectionData?,
                    background as Function2<r_2, Int, Unit>?,
                    decoration as Function2<r_2, Int, Unit>?,
                    content as Function2<r_2, Int, Unit>?,
                    composer,
                    z_2.u(9),
                )
            }

            else -> if ((changed and 0xb) == 2 && composer.y()) {
                composer.P()
            } else {
                // The else branch serves variant 4, where background is the modifier and
                // decoration is the alignment.
                zc.c_2.a(background as Q1.r_2?, decoration as c2.c_2?, content as Y.e_2?, composer, 0, 0)
                val text = description as String?
                if (text != null) {
                    DebugPlaceholder.showLabel(text, composer, 48)
                }
            }
        }
    }

    /**
     * Builds variant 4.
     */
    constructor(
        modifier: Q1.r_2?,
        alignment: c2.c_2?,
        content: Y.e_2?,
        description: String?,
    ) : super(2) {
        this.variant = 4
        this.background = modifier
        this.decoration = alignment
        this.content = content
        this.description = description
    }

    /**
     * Builds variant 3; flags is accepted but not stored.
     */
    constructor(
        section: SectionData?,
        leading: Function2<r_2, Int, Unit>?,
        middle: Function2<r_2, Int, Unit>?,
        trailing: Function2<r_2, Int, Unit>?,
        flags: Int,
    ) : super(2) {
        this.variant = 3
        this.description = section
        this.background = leading
        this.decoration = middle
        this.content = trailing
    }

    /**
     * Stores every field as given with no type checks, so variant must agree with what invoke
     * casts each field to.
     */
    constructor(
        description: Any?,
        background: Any?,
        decoration: Any?,
        content: Any?,
        variant: Int,
    ) : super(2) {
        this.variant = variant
        this.description = description
        this.background = background
        this.decoration = decoration
        this.content = content
    }
}
