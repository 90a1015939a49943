/*
 * Implements accessibility callbacks for several hosts in one class: kind picks the branch in each
 * override, and target holds the host object, which each branch casts to the type it expects. Kind
 * 0 serves a DrawerLayout and kind 1 a ViewPager. Kind 2 hands node info and actions to the b of
 * an x_2. In node info, any kind other than 0, 1 or 2 sets target as a role description. Each
 * override switches on kind on its own, so a kind that does not match its target fails with a
 * ClassCastException on the first branch that casts target.
 */
package app.ui2

import accessibility.NodeAction
import accessibility.NodeInfo
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import androidx.drawerlayout.widget.DrawerLayout
import androidx.preference.v_2
import androidx.preference.x_2
import androidx.viewpager.widget.ViewPager

// Accessibility delegate shared by several widgets, chosen by [kind].
class AccessibilityDelegate : androidx.core.view.b_2 {
    /**
     * Picks the branch in every override. The DrawerLayout constructor fixes it at 0 and the
     * String constructor at 3; kinds 1 and 2 come only from the primary constructor.
     */
    val kind: Int
    /**
     * Host object for the chosen kind: a DrawerLayout for 0, a ViewPager for 1 and an x_2 for 2.
     * For any other kind it is a nullable String.
     */
    val target: Any?

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    constructor(target: DrawerLayout) : this(0, target) {
        Rect()
    }

    /**
     * Kind 3: the string is passed to setRoleDescription when node info is built, and null is
     * passed through unchanged.
     */
    constructor(target: String?) : this(3, target)

    override fun dispatchPopulateAccessibilityEvent(
        host: View,
        event: AccessibilityEvent,
    ): Boolean {
        when (kind) {
            0 -> {
                val this2 = target as DrawerLayout
                var handled = false
                // For event type 32 the drawer branch returns true without calling super, so the
                // default population of this event through the host is skipped.
                if (event.eventType == 32) {
                    handled = true
                    event.text
                    val child = this2.e()
                    if (child != null) {
                        val gravity = this2.g(child)
                        Gravity.getAbsoluteGravity(
                            gravity,
                            this2.layoutDirection,
                        )
                    }
                } else {
                    // Every other event type gets the default handling, and its result is
                    // returned.
                    handled =
                        super.dispatchPopulateAccessibilityEvent(host, event)
                }
                return handled
            }

            else -> {
                return super.dispatchPopulateAccessibilityEvent(host, event)
            }
        }
    }

    override fun onInitializeAccessibilityEvent(
        host: View,
        event: AccessibilityEvent,
    ) {
        when (kind) {
            0 -> {
                super.onInitializeAccessibilityEvent(host, event)
                // The class name is set after super, so it replaces whatever super filled in.
                event.className =
                    "androidx.drawerlayout.widget.DrawerLayout"
            }

            1 -> {
                val this_2 = target as ViewPager
                super.onInitializeAccessibilityEvent(host, event)
                event.className = "androidx.viewpager.widget.ViewPager"
                val adapter = this_2.p
                // Scrollable needs an adapter with more than one page; a null adapter and a single
                // page both give false.
                event.isScrollable = adapter != null && adapter.pageCount() > 1
                // For type 4096 the item count is the page count, and both fromIndex and toIndex
                // are q, so a single position is reported. With no adapter, these fields stay as
                // super left them.
                if (event.eventType == 4096) {
                    val currentAdapter = this_2.p
                    if (currentAdapter != null) {
                        event.itemCount = currentAdapter.pageCount()
                        event.fromIndex = this_2.q
                        event.toIndex = this_2.q
                    }
                }
            }

            else -> {
                super.onInitializeAccessibilityEvent(host, event)
            }
        }
    }

    override fun onInitializeAccessibilityNodeInfo(
        host: View,
        info: NodeInfo,
    ) {
        val currentKind = kind
        val conduit = target
        when (currentKind) {
            0 -> {
                DrawerLayout.Q
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.setClassName("androidx.drawerlayout.widget.DrawerLayout")
                val nodeInfo = info.nodeInfo
                // The node is reported as neither focusable nor focused, and removing FOCUS and
                // CLEAR_FOCUS keeps the action list consistent with that.
                nodeInfo.isFocusable = false
                nodeInfo.isFocused = false
                nodeInfo.removeAction(
                    NodeAction.FOCUS.action as AccessibilityNodeInfo.AccessibilityAction,
                )
                nodeInfo.removeAction(
                    NodeAction.CLEAR_FOCUS.action as AccessibilityNodeInfo.AccessibilityAction,
                )
            }

            1 -> {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.setClassName("androidx.viewpager.widget.ViewPager")
                val adapter = (conduit as ViewPager).p
                // Scrollable only when there is more than one page.
                info.setScrollable(adapter != null && adapter.pageCount() > 1)
                // Actions 4096 and 8192 are offered only when the pager can still scroll forward
                // (1) or backward (-1). performAccessibilityAction handles both ids.
                if (conduit.canScrollHorizontally(1)) {
                    info.addAction(4096)
                }
                if (conduit.canScrollHorizontally(-1)) {
                    info.addAction(8192)
                }
            }

            2 -> {
                // Kind 2 sets up the node through b instead of super. It then passes the host's
                // adapter position in a to c, but only when the adapter is a v_2.
                val this_5 = target as x_2
                (conduit as x_2).b.onInitializeAccessibilityNodeInfo(host, info)
                // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a host that is
                // not bound, and that value still reaches c.
                val i = this_5.a.getChildAdapterPosition(host)
                val recyclerView = this_5.a
                val adapter = recyclerView.adapter
                if (adapter is v_2) {
                    val preferenceAdapter = adapter as v_2
                    preferenceAdapter.c(i)
                }
            }

            else -> {
                // Kind 3 and every unlisted kind come here. target must be a String or null, or
                // the cast throws.
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.setRoleDescription(conduit as String?)
            }
        }
    }

    override fun onRequestSendAccessibilityEvent(
        host: ViewGroup,
        child: View,
        event: AccessibilityEvent,
    ): Boolean {
        when (kind) {
            0 -> {
                DrawerLayout.Q
                return super.onRequestSendAccessibilityEvent(host, child, event)
            }

            else -> return super.onRequestSendAccessibilityEvent(host, child, event)
        }
    }

    override fun performAccessibilityAction(
        host: View,
        action: Int,
        args: Bundle?,
    ): Boolean {
        when (kind) {
            1 -> {
                val this_7 = target as ViewPager
                // Super gets the first chance, and true is returned whenever it takes the action.
                // Only when super declines are 4096 and 8192 handled here, by moving one page from
                // q.
                if (!super.performAccessibilityAction(host, action, args)) {
                    return when (action) {
                        4096 -> {
                            if (this_7.canScrollHorizontally(1)) {
                                // Example: with q at 2, forward selects page 3 and backward
                                // selects page 1, each only when the pager can still scroll that
                                // way; otherwise the result is false, as it is for any other
                                // action.
                                this_7.setCurrentItem(this_7.q + 1)
                                true
                            } else {
                                false
                            }
                        }

                        8192 -> {
                            if (this_7.canScrollHorizontally(-1)) {
                                this_7.setCurrentItem(this_7.q - 1)
                                true
                            } else {
                                false
                            }
                        }

                        else -> false
                    }
                }
                return true
            }

            2 -> {
                val this_9 = target as x_2
                // Kind 2 skips super entirely and returns the result from b.
                return this_9.b.performAccessibilityAction(host, action, args)
            }

            else -> return super.performAccessibilityAction(host, action, args)
        }
    }
}
