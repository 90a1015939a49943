/*
 * Drives a transition's seek position with a spring animation. Field p is a 20-slot ring buffer of
 * time and play-position samples. b() stores the current position there and builds a spring that
 * starts at l, with a velocity estimated from recent samples, and registers this object for its
 * updates. Each update arrives in a(), which rounds and clamps the value and moves the
 * transition's play time from the old l to the new one.
 */
package androidx.transition;

import android.view.animation.AnimationUtils;

import util.PaintBuilder;

import java.util.Arrays;

public final class w_2 extends B_2 implements G_2, androidx.dynamicanimation.animation.f_2 {

    public androidx.fragment.app.k_2 q;
    public final A_2 r;
    public androidx.dynamicanimation.animation.j_2 o;
    public long l; // Tracks spring animation property: the current seek position.
    public boolean n; // Tracks whether receiving "onTransitionCancel"
    public final PaintBuilder p;

    public boolean m;

    public w_2(A_2 transition) {
        this.r = transition;
        // -1 is the lowest play time a() can produce, and the same value b() assigns to the
        // spring's h.
        l = -1;
        PaintBuilder samples = new PaintBuilder(3);
        long[] sampleTimes = new long[20];
        samples.times = sampleTimes;
        samples.values = new float[20];
        samples.index = 0;
        // Long.MIN_VALUE marks a slot as never written, and the velocity walk in b() stops at it.
        Arrays.fill(sampleTimes, Long.MIN_VALUE);
        p = samples;
    }

    @Override
    public final void a(androidx.dynamicanimation.animation.g_2 animation, float value, float velocity) {
        // Rounds the spring value to whole milliseconds and clamps it to [-1, duration + 1]. With
        // a 300 ms duration, a value of 305.6 rounds to 306 and is clamped to 301.
        long playTime = Math.max(-1, Math.min(r.getTotalDurationMillis() + 1,
                Math.round((double) value)));
        // The new time and the previous time are both passed before l is overwritten, so the
        // transition sees the whole step.
        r.setCurrentPlayTimeMillis(playTime, l);
        l = playTime;
    }

    public final void b() {
        // Only one spring is built, so later calls return while o is set.
        if (o != null) {
            return;
        }

        long currentTime = AnimationUtils.currentAnimationTimeMillis();
        float currentPlayTimeFloat = l;
        final float[] positions = (float[]) p.values;
        final long[] times = (long[]) p.times;
        int lastIndex = p.index;
        int maxIndex = 20;
        lastIndex = (lastIndex + 1) % maxIndex;
        times[lastIndex] = currentTime;
        positions[lastIndex] = currentPlayTimeFloat;
        p.index = lastIndex;

        o = new androidx.dynamicanimation.animation.j_2(new androidx.dynamicanimation.animation.i());
        androidx.dynamicanimation.animation.k_2 springForce = new androidx.dynamicanimation.animation.k_2();
        springForce.a(1.0F);
        springForce.b(200.0F);
        o.u = springForce;

        o.g(l);
        o.b(this);
        androidx.dynamicanimation.animation.g_2 animation = o;
        float v0 = 0F;
        {
            int index = lastIndex;
            if (index != 0 || times[index] != Long.MIN_VALUE) {
                long mostRecentTime = times[index];
                int numPoints = 0;
                long previousTime = mostRecentTime;
                // Walk back over samples that are recent and close enough together
                while (true) {
                    long time = times[index];
                    if (time == Long.MIN_VALUE) {
                        break;
                    }
                    float gap = Math.abs(time - previousTime);
                    // Stops at a sample that is more than 100 ms older than the newest, or more
                    // than 40 ms from the sample after it. At most 20 samples are counted, and the
                    // index wraps from 0 to 19.
                    if (mostRecentTime - time > 100.0F || gap > 40.0F) {
                        break;
                    }
                    index = ((index == 0) ? maxIndex : index) - 1;
                    if (++numPoints >= maxIndex) {
                        break;
                    }
                    previousTime = time;
                }
                if (numPoints >= 2) {
                    if (numPoints == 2) {
                        // With two points this is a plain slope scaled from per millisecond to per
                        // second. Samples at 1000 and 1016 ms with positions 200 and 232 give 32 /
                        // 16 * 1000 = 2000.
                        int p0 = ((lastIndex == 0) ? maxIndex : lastIndex) - 1;
                        float dt = times[lastIndex] - times[p0];
                        v0 = dt == 0 ? 0 : (positions[lastIndex] - positions[p0]) / dt * 1000;
                    } else {
                        // This is the oldest accepted sample. With lastIndex 2 and four points it
                        // is (2 - 4 + 1 + 20) % 20 = 19.
                        int firstIndex = (lastIndex - numPoints + 1 + maxIndex) % maxIndex;

                        long firstTime = times[firstIndex];
                        float firstPosition = positions[firstIndex];
                        int nextIndex = firstIndex + 1;
                        final int endIndex = (lastIndex + 1 + maxIndex) % maxIndex;
                        float work = 0;
                        for (int i = nextIndex % maxIndex; i != endIndex; i = ++i % maxIndex) {
                            float dt = times[i] - firstTime;
                            if (dt == 0) {
                                continue;
                            }
                            float position = positions[i];
                            // Each segment's velocity adds work against the velocity already
                            // implied by the work so far. The first segment's work is halved. The
                            // result is sqrt(2 * |work|) with the sign of work, times 1000 to give
                            // a rate per second.
                            final float limit = (float) Math.sqrt(2 * Math.abs(work)) *
                                    Math.signum(work);
                            float v = (position - firstPosition) / dt;
                            final float dw = Math.abs(v) * (v - limit);
                            work += dw;
                            if (i == nextIndex) {
                                work *= 0.5f;
                            }
                            firstTime = times[i];
                            firstPosition = positions[i];
                        }
                        v0 = 1000 * (float) (Math.sqrt(2 * Math.abs(work)) * Math.signum(work));
                    }
                }
            }

        }
        animation.a = v0;
        // g and h get the same duration + 1 and -1 values that a() clamps to.
        o.g = r.getTotalDurationMillis() + 1;
        animation.h = -1;
        animation.e(4.0f);
        o.a(new v_2(this));
    }

    @Override
    public final void onTransitionCancel(A_2 transition) {
        n = true;
    }
}
