/*
 * Holds two untyped slots that each constructor fills with a different pair of objects. Each
 * method casts the slots to the types it needs, so it works only on an instance built by the
 * matching constructor and otherwise throws ClassCastException. The counter and flag back
 * tryAcquire and release, the cache and pool back getSafeKey, and the repository and holder back
 * disableAndCancelNotification. The companion function walks a layout tree recursively, firing
 * global-position callbacks.
 */
package app.memory

import cachekeys.CacheKey
import digests.DigestContainerFactory
import gating.GateOwner
import holders.NotificationHolder
import holders.SinkHandle
import imageutil.HexChars
import imageutil.LruCache
import layout.DelegateNode
import layout.LayoutPhase
import layout.LayoutTreeNode
import layout.NodeTraversal
import layout.PositionAwareNode
import linking.LinkedValue
import modifier.ChainNode
import repository.AppNotificationManager
import poolfactory.PoolFactories
import pools.ObjectPool
import sources.SourceHandle
import vectors.GrowableVector
import data.repository.WindDownRepository
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class ConcurrencyGate private constructor(
    val primary: Any?,
    var secondary: Any?
) {
    constructor(windDownRepository: WindDownRepository, notificationHolder: NotificationHolder) :
        this(windDownRepository as Any?, notificationHolder as Any?)

    // Kind 4 holds a node vector; any other kind holds a safe-key cache and a digest pool
    constructor(kind: Int) : this(
        if (kind == 4) GrowableVector(arrayOfNulls<LayoutTreeNode>(16)) else LruCache<CacheKey, String>(1000L),
        if (kind == 4) null else PoolFactories.create(10, DigestContainerFactory())
    )

    constructor(tag: String, next: LinkedValue) : this(tag as Any?, LinkedValue(7, next) as Any?)

    constructor(owner: GateOwner) : this(AtomicInteger(0), AtomicBoolean(false))

    constructor(source: SourceHandle, sink: SinkHandle) : this(source as Any?, sink as Any?)

    /**
     * Shares the monitor of this with release, so the flag check and the increment form one step
     * against a concurrent release. While the flag is set, it returns false and leaves the count
     * alone.
     */
    fun tryAcquire(): Boolean {
        synchronized(this) {
            return if (!(secondary as AtomicBoolean).get()) {
                (primary as AtomicInteger).incrementAndGet()
                return true
            } else {
                false
            }
        }
    }

    /**
     * Lookup and store each hold the cache's lock, but hashing happens outside it, so two threads
     * missing on one key may both hash it.
     */
    fun getSafeKey(key: CacheKey): String {
        val cache = primary as LruCache<CacheKey, String>
        var safeKey: String? = synchronized(cache) {
            cache.get(key)
        }
        if (safeKey == null) {
            val pool = secondary as ObjectPool<DigestContainer>
            // The borrowed container goes back to the pool in finally, even if updateDigest or
            // digest throws.
            val container = pool.acquire()
            try {
                key.updateDigest(container.messageDigest)
                val digest = container.messageDigest.digest()
                val chars = HexChars.DIGEST_CHARS
                // Hex-encode the digest into the shared character buffer
                safeKey = synchronized(chars) {
                    for (i in digest.indices) {
                        val value = digest[i].toInt()
                        val index = i * 2
                        val hexDigits = HexChars.HEX_DIGITS
                        // Each byte gives two digits, high nibble first: byte 0x3a picks entries 3
                        // and 10, and byte -1 picks 15 and 15. String(chars) takes the whole
                        // buffer, so its length must be twice the digest length.
                        chars[index] = hexDigits[(value and 0xff) ushr 4]
                        chars[index + 1] = hexDigits[value and 0xf]
                    }
                    String(chars)
                }
            } finally {
                pool.release(container)
            }
        }
        synchronized(cache) {
            cache.put(key, safeKey)
            return safeKey
        }
    }

    suspend fun disableAndCancelNotification() {
        (primary as WindDownRepository).disable()
        ((secondary as NotificationHolder).manager as AppNotificationManager).cancel(500000000)
    }

    /**
     * The count is decremented before the check, so an unbalanced call leaves it negative: from 0,
     * release makes it -1 and then throws.
     */
    fun release() {
        synchronized(this) {
            (primary as AtomicInteger).decrementAndGet()

            if ((primary as AtomicInteger).get() < 0) {
                throw IllegalStateException("Unbalanced call to unblock() detected.")
            }
        }
    }

    companion object {
        @JvmStatic
        fun dispatchPositionCallbacks(node: LayoutTreeNode) {
            if (node.dispatchCount > 0) {
                if (node.layoutDelegate.layoutPhase == LayoutPhase.Idle && !node.isMeasurePending() &&
                    !node.isLayoutPending() && !node.isDeactivated && node.isPlaced()
                ) {
                    // Walk the chain and notify every listener node carrying kind bit 0x100
                    val head = node.nodes.head
                    // The walk stops at the first node whose aggregate set lacks the bit, so
                    // aggregateKindSet must cover that node and every node after it in the chain.
                    if ((head.aggregateKindSet and 0x100) != 0) {
                        var current: ChainNode? = head
                        while (current != null) {
                            if ((current.kindSet and 0x100) != 0) {
                                // pending and stack give a depth-first walk through delegates. A
                                // single matching delegate is followed in place without
                                // allocating; a second match moves pending and each further match
                                // onto the stack.
                                var pending: ChainNode? = current
                                var stack: GrowableVector<ChainNode>? = null
                                while (pending != null) {
                                    if (pending is PositionAwareNode) {
                                        // 256 is the same bit as the 0x100 used in the kind
                                        // checks.
                                        pending.onGloballyPositioned(NodeTraversal.requireCoordinator(pending, 256))
                                    } else if ((pending.kindSet and 0x100) != 0 && pending is DelegateNode) {
                                        var matches = 0
                                        var child: ChainNode? = pending.delegate
                                        while (child != null) {
                                            if ((child.kindSet and 0x100) != 0) {
                                                if (++matches == 1) {
                                                    pending = child
                                                } else {
                                                    if (stack == null) {
                                                        stack = GrowableVector(arrayOfNulls<ChainNode>(16))
                                                    }
                                                    if (pending != null) {
                                                        stack.add(pending)
                                                        pending = null
                                                    }
                                                    stack.add(child)
                                                }
                                            }
                                            child = child.child
                                        }
                                        if (matches == 1) {
                                            // Restarts the loop with the one matching delegate
                                            // instead of popping.
                                            continue
                                        }
                                    }
                                    pending = NodeTraversal.pop(stack)
                                }
                            }
                            if ((current.aggregateKindSet and 0x100) == 0) {
                                break
                            }
                            current = current.child
                        }
                    }
                }
                node.needsPositionDispatch = false
                val children = node.children()
                val content = children.content
                val size = children.size
                for (i in 0 until size) {
                    dispatchPositionCallbacks(content[i] as LayoutTreeNode)
                }
            }
        }
    }
}
