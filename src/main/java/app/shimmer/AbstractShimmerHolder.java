/*
 * One base class serves several unrelated roles, which share a single untyped field, target: a
 * Kotlin receiver type or annotations, a bounded queue, shimmer animation parameters, a chart axis
 * mode, or an application Context. The constructor that ran decides what target holds. Each method
 * casts target back to the type it needs, so calling a method that does not match the constructor
 * ends in ClassCastException. The preference methods check the key, then either call ServiceHub
 * directly or go through abstract hooks that the subclass supplies. The shimmer methods read style
 * attributes into ShimmerParams and derive its gradient colors and stops from them.
 */
package app.shimmer;

import common.HashCombiner;

import util.CharArrayHolder;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.text.TextUtils;


import com.bumptech.glide.d_2;
import com.facebook.shimmer.R;

import animation.ShimmerParams;

import app.apptimer2.ProxyDispatcher;
import app.core.AppTaskHost;
import app.service.AppPreferenceAccess;
import app.service.ServiceHub;

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotated;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;

import schema.SchemaUtils;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;

import home.BaseHomeFragment;

import policy.PolicyFactory;
import policy.PolicyFactoryProvider;
import policy.PolicyFactoryImpl;
import policy.ProviderParams;
import policy.ChartAxisMode;

/**
 * Answers getType and getAnnotations from the same target field, so only one of them can succeed
 * for a given instance.
 */
public abstract class AbstractShimmerHolder implements ReceiverValue, Annotated {

	/**
	 * Every method reads this untyped state through a cast. Its runtime type must match what the
	 * method expects: KotlinType, Annotations, ArrayDeque, ShimmerParams, ChartAxisMode or
	 * Context.
	 */
	public Object target;
	
	/**
	 * Stores the object as target with no null check and no type check.
	 */
	public AbstractShimmerHolder(Object perfObj) {
		target = perfObj;
	}

	public AbstractShimmerHolder(Annotations annotations) {
		// Null annotations fail fast with an IllegalArgumentException that names parameter
		// 'annotations'. The helper always throws, so the throw null after it is never reached.
		if (annotations == null) {
			throwNotNullAnnotationViolation(0);
			throw null;
		}
		this.target = annotations;
	}

	public AbstractShimmerHolder(KotlinType receiverType) {
		// Same null rule as above, but the message names parameter 'receiverType'.
		if (receiverType == null) {
			throwNotNullViolation(0);
			throw null;
		}
		this.target = receiverType;
	}

	public AbstractShimmerHolder(int kind) {
		// Kind 5 sets up the queue that enqueue uses, with a capacity hint of 20. Every other
		// kind, zero and negatives included, creates fresh ShimmerParams for the shimmer methods.
		switch (kind) {
			case 5: {
				// reading the field loads CharArrayHolder; the value is not used
				char[] chars = CharArrayHolder.chars;
				target = new ArrayDeque<>(20);
				return;
			}
			default:
				target = new ShimmerParams();
				return;
		}
	}

	/**
	 * Leaves target null, so getType and getAnnotations throw IllegalStateException until target
	 * is assigned.
	 */
	public AbstractShimmerHolder() {}
	
	@Override
	public KotlinType getType() {
	      // A null target is reported as a null return (index 1). A non-null target of another
	      // type throws ClassCastException at the cast first.
	      KotlinType type = (KotlinType)this.target;
	      if(type == null) throwNotNullViolation(1);
	      return type;
	   }
	
	@Override
	public Annotations getAnnotations() {
		// Same pattern as getType, using the annotations helper with index 1.
		Annotations annotations = (Annotations) this.target;
	      if(annotations == null) throwNotNullAnnotationViolation(1);
	      return annotations;
	   }
	
	public static void throwNotNullViolation(int index) {
      Object[] args;
      String format;
      if(index != 1 && index != 2) {
         format = "Argument for @NotNull parameter '%s' of %s.%s must not be null";
      } else {
         format = "@NotNull method %s.%s must not return null";
      }

      // The return message has two placeholders and the argument message has three, matching the
      // format chosen above.
      if(index != 1 && index != 2) {
         args = new Object[3];
      } else {
         args = new Object[2];
      }

      switch(index) {
      case 1:
         args[0] = "kotlin/reflect/jvm/internal/impl/resolve/scopes/receivers/AbstractReceiverValue";
         break;
      case 2:
         args[0] = "kotlin/reflect/jvm/internal/impl/resolve/scopes/receivers/AbstractReceiverValue";
         break;
      default:
         args[0] = "receiverType";
      }

      switch(index) {
      case 1:
         args[1] = "getType";
         break;
      case 2:
         args[1] = "getOriginal";
         break;
      default:
         args[1] = "kotlin/reflect/jvm/internal/impl/resolve/scopes/receivers/AbstractReceiverValue";
      }

      // Only the argument form has a third placeholder, filled with the constructor name <init>.
      if(index != 1 && index != 2) {
         args[2] = "<init>";
      }

      String message = String.format(format, args);
      RuntimeException exception;
      if(index != 1 && index != 2) {
         exception = new IllegalArgumentException(message);
      } else {
         exception = new IllegalStateException(message);
      }

      throw exception;
   }
	
	/**
	 * Same scheme for annotations, with one return case. Index 1 throws IllegalStateException
	 * saying that AnnotatedImpl.getAnnotations must not return null. Any other index throws
	 * IllegalArgumentException about parameter 'annotations' of AnnotatedImpl.<init>.
	 */
	public static void throwNotNullAnnotationViolation(int index) {
	      Object[] args;
	      String format;
	      if(index != 1) {
	         format = "Argument for @NotNull parameter '%s' of %s.%s must not be null";
	      } else {
	         format = "@NotNull method %s.%s must not return null";
	      }

	      if(index != 1) {
	         args = new Object[3];
	      } else {
	         args = new Object[2];
	      }

	      switch(index) {
	      case 1:
	         args[0] = "kotlin/reflect/jvm/internal/impl/descriptors/annotations/AnnotatedImpl";
	         break;
	      default:
	         args[0] = "annotations";
	      }

	      switch(index) {
	      case 1:
	         args[1] = "getAnnotations";
	         break;
	      default:
	         args[1] = "kotlin/reflect/jvm/internal/impl/descriptors/annotations/AnnotatedImpl";
	         break;
	      }

	      if(index != 1) {
	         args[2] = "<init>";
	      }

	      String message = String.format(format, args);
	      RuntimeException exception;
	      if(index != 1) {
	         exception = new IllegalArgumentException(message);
	      } else {
	         exception = new IllegalStateException(message);
	      }

	      throw exception;
	   }
	
	/**
	 * Subclasses finish a configured holder here, and applyStyleAttributes returns whatever this
	 * gives.
	 */
	public abstract AbstractShimmerHolder build();
	
	public abstract void attach(ProxyDispatcher proxyDisp);
	
	/**
	 * Ignores params. Target must be a ChartAxisMode, which is passed with the fixed value 2 to
	 * PolicyFactoryImpl.
	 */
	public PolicyFactory createPolicyFactory(final ProviderParams params) {
	    return new PolicyFactoryImpl(2, (ChartAxisMode)this.target);
	}


	/**
	 * Storage hooks that the subclass implements. putInteger, putBoolean, getInteger and
	 * getBoolean delegate to them after the key check, passing target as the Context.
	 */
	public abstract String getPreferenceName();
	public abstract void putIntegerPref(final Context context, final int value, final String key);
	public abstract int getIntegerPref(final Context context, final int defValue, final String key);
	public abstract void putBooleanPref(final Context context, final String key, final boolean value);
	public abstract boolean getBooleanPref(final Context context, final String key);
	public abstract void setStringSet(final Set set);

	public AbstractShimmerHolder(Context context)
	{
		// Stores the application context, not the given one, as target, and the preference methods
		// cast it back to Context. A null context throws NullPointerException.
		Context applicationContext = context.getApplicationContext();
		target = applicationContext;
		// provider authority name; the result is not used
		new StringBuilder().append(applicationContext.getPackageName()).append(".smp.provider");
	}

	/**
	 * Requires the kind 5 constructor. Appends at the tail while fewer than 20 items are queued
	 * and drops the item silently otherwise: with 20 queued, the 21st call does nothing.
	 * ArrayDeque rejects a null item with NullPointerException.
	 */
	public void enqueue(BaseHomeFragment item) {
		ArrayDeque queue = (ArrayDeque) this.target;
		if (queue.size() < 20) {
			queue.offer(item);
		}
	}

	/**
	 * A null or empty key only logs. Otherwise the key is removed from the hub's SharedPreferences
	 * under a lock on the hub, and apply writes to disk asynchronously.
	 */
	public void remove2(String key) {
        if (TextUtils.isEmpty(key)) {
            d_2.logError("a", "remove error. key null");
            return;
        }
        // The returned instance is not used. The same call comes before every storage access
        // below.
        AppPreferenceAccess.getInstance().getClass();
        ServiceHub hub = ServiceHub.getInstance((Context) this.target);
        // Locking on the hub orders this edit with getString2 and any other code that synchronizes
        // on the same instance.
        synchronized (hub) {
            ((SharedPreferences) hub.preferences).edit().remove(key).apply();
        }
    }

    /**
     * Same key check. A null value is stored as an empty string, so null is never written here.
     */
    public void putString(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            d_2.logError("a", "putString error. key null");
            return;
        }

        if (value == null) {
            value = "";
        }
        AppPreferenceAccess.getInstance().getClass();
        ServiceHub.getInstance((Context) this.target).putString2(key, value);
    }

	/**
	 * Parameters are value then key, unlike putString, and ServiceHub.putLong2 takes the same
	 * order.
	 */
	public void putLong(long value, String key)
	{
		if (TextUtils.isEmpty(key)) {
				d_2.logError("a", "putLong error. key null");
				return;
			}
	
		AppPreferenceAccess.getInstance().getClass();
		ServiceHub.getInstance((Context) this.target).putLong2(value, key);
	}


	/**
	 * Stores through the subclass hook putIntegerPref rather than through ServiceHub.
	 */
	public void putInteger(int value, String key)
	{
		if (TextUtils.isEmpty(key)) {
				d_2.logError("a", "putInteger error. key null");
				return;
			}
		
		AppPreferenceAccess.getInstance().getClass();
		putIntegerPref((Context) this.target, value, key);
	}

	public void putBoolean(String key, boolean value)
	{
		if (TextUtils.isEmpty(key)) {
				d_2.logError("a", "putBoolean error. key null");
				return;
				}
			
		AppPreferenceAccess.getInstance().getClass();
		putBooleanPref((Context) this.target, key, value);
	}

	/**
	 * An empty key returns false without any read.
	 */
	public boolean getBoolean(String key)
	{
		if (TextUtils.isEmpty(key)) {
				d_2.logError("a", "getBoolean error. key null");
				return false;
		}
			
		AppPreferenceAccess.getInstance().getClass();
		return getBooleanPref((Context) this.target, key);
	}

	/**
	 * An empty key returns defaultVal unchanged. Otherwise the result comes entirely from
	 * getIntegerPref, which also receives the default.
	 */
	public int getInteger(int defaultVal, String key)
	{
		if (TextUtils.isEmpty(key)) {
				d_2.logError("a", "getInteger error. key null");
				return defaultVal;
		}

		AppPreferenceAccess.getInstance().getClass();
		return getIntegerPref((Context) this.target, defaultVal, key);
	}

	/**
	 * Returns a boxed Long: the empty-key path boxes defaultVal, and the other path returns what
	 * ServiceHub.getLong2 gives.
	 */
	public Long getLong(long defaultVal, String key)
	{
		if (TextUtils.isEmpty(key)) {
				d_2.logError("a", "getLong error. key null");
				return defaultVal;
		}
		
		AppPreferenceAccess.getInstance().getClass();
		return ServiceHub.getInstance((Context) this.target).getLong2(defaultVal, key);
	}

	/**
	 * Reads straight from the hub's SharedPreferences under the same lock that remove2 uses. An
	 * absent key yields defaultVal.
	 */
	public String getString2(String key, String defaultVal)
	{
		if (TextUtils.isEmpty(key)) {
				d_2.logError("a", "getString error. key null");
				return defaultVal;
			}
		AppPreferenceAccess.getInstance().getClass();
		ServiceHub hub = ServiceHub.getInstance((Context) this.target);
		synchronized (hub) {
			if (key != null) {
				return ((SharedPreferences) hub.preferences).getString(key, defaultVal);
			}
		}
		return defaultVal;
	}


	/**
	 * Takes no key: it reads the fixed key running_realtime_mid_in_fcmservice through
	 * AppTaskHost.getStringSet2.
	 */
	public Set getStringSet()
	{
		if (TextUtils.isEmpty("running_realtime_mid_in_fcmservice")) {
				d_2.logError("a", "getStringSet error. key null");
				return new HashSet<>();
			}
		AppPreferenceAccess.getInstance().getClass();
		return AppTaskHost.getInstance().getStringSet2("running_realtime_mid_in_fcmservice");
	}
	
	/**
	 * Requires ShimmerParams in target. Rewrites its colors and positions arrays in place, each
	 * needing at least four slots, and returns the same object. Shape 1 lays out a gradient from
	 * highlight to base. Any other shape puts the highlight band in the middle with base on both
	 * ends.
	 */
	public ShimmerParams getShimmerParams()
	{
		ShimmerParams params =  (ShimmerParams)this.target;
        final int[] colors = params.colors;
        // Shape other than 1: base, highlight, highlight, base. Shape 1: highlight, highlight,
        // base, base.
        if (params.shape != 1) {
            colors[0] = params.baseColor;
            colors[2] = (colors[1] = params.highlightColor);
            colors[3] = params.baseColor;
        } else {
            colors[1] = (colors[0] = params.highlightColor);
            colors[2] = (colors[3] = params.baseColor);
        }
        final float[] positions = params.positions;
        if (params.shape != 1) {
            // Stops are centred on 0.5. Intensity widens the solid highlight band, dropoff widens
            // the fade on each side, and all stops are clamped to [0,1]. The 0.001 keeps the two
            // inner stops apart when intensity is 0. Example with intensity 0 and dropoff 0.5:
            // 0.25, 0.4995, 0.5005, 0.75.
            positions[0] = Math.max((1.0f - params.intensity - params.dropoff) / 2.0f, 0.0f);
            positions[1] = Math.max((1.0f - params.intensity - 0.001f) / 2.0f, 0.0f);
            positions[2] = Math.min((1.0f + params.intensity + 0.001f) / 2.0f, 1.0f);
            positions[3] = Math.min((1.0f + params.intensity + params.dropoff) / 2.0f, 1.0f);
        } else {
            // Shape 1 starts at 0 and ends at 1. With intensity 0 and dropoff 0.5 the stops are 0,
            // 0, 0.5, 1.
            positions[0] = 0.0f;
            positions[1] = Math.min(params.intensity, 1.0f);
            positions[2] = Math.min(params.intensity + params.dropoff, 1.0f);
            positions[3] = 1.0f;
        }
        
		return params;
	}
	
	/**
	 * Copies each attribute present in typedArray into the ShimmerParams target and leaves absent
	 * ones unchanged, then returns build(). A negative duration, repeat delay, dropoff, size,
	 * intensity or ratio throws IllegalArgumentException, possibly after earlier fields were
	 * already changed.
	 */
	public AbstractShimmerHolder applyStyleAttributes(TypedArray typedArray) {
        
        final ShimmerParams params = (ShimmerParams)this.target;
        
        if (typedArray.hasValue(R.styleable.ShimmerFrameLayout_shimmer_clip_to_children)) {
            params.clipToChildren = typedArray.getBoolean(R.styleable.ShimmerFrameLayout_shimmer_clip_to_children, params.clipToChildren);
        }
        if (typedArray.hasValue(R.styleable.ShimmerFrameLayout_shimmer_auto_start)) {
            params.autoStart = typedArray.getBoolean(R.styleable.ShimmerFrameLayout_shimmer_auto_start, params.autoStart);
        }
        if (typedArray.hasValue(R.styleable.ShimmerFrameLayout_shimmer_base_alpha)) {
            final float alpha = typedArray.getFloat(R.styleable.ShimmerFrameLayout_shimmer_base_alpha, 0.3f);
            // Keeps the low 24 color bits and replaces the top byte with the alpha, clamped to
            // [0,1], times 255, truncated. Alpha 0.3 gives 76 (0x4C); alpha 1.5 is clamped to 1
            // and gives 255.
            params.baseColor = (params.baseColor & 0xFFFFFF | (int)(Math.min(1.0f, Math.max(0.0f, alpha)) * 255.0f) << 24);
        }
        if (typedArray.hasValue(R.styleable.ShimmerFrameLayout_shimmer_highlight_alpha)) {
            final float alpha = typedArray.getFloat(R.styleable.ShimmerFrameLayout_shimmer_highlight_alpha, 1.0f);
            params.highlightColor = (params.highlightColor & 0xFFFFFF | (int)(Math.min(1.0f, Math.max(0.0f, alpha)) * 255.0f) << 24);
        }
        if (typedArray.hasValue(R.styleable.ShimmerFrameLayout_shimmer_duration)) {
            // The default is the current duration narrowed to int. The value read is widened back
            // to long before the sign check.
            final long duration = typedArray.getInt(R.styleable.ShimmerFrameLayout_shimmer_duration, (int)params.duration);
            if (duration < 0L) {
                throw new IllegalArgumentException(HashCombiner.concat(duration, "Given a negative duration: "));
            }
            params.duration = duration;
        }
        if (typedArray.hasValue(R.styleable.ShimmerFrameLayout_shimmer_repeat_count)) {
            params.repeatCount = typedArray.getInt(R.styleable.ShimmerFrameLayout_shimmer_repeat_count, params.repeatCount);
        }
        if (typedArray.hasValue(R.styleable.ShimmerFrameLayout_shimmer_repeat_delay)) {
            final long repeatDelay = typedArray.getInt(R.styleable.ShimmerFrameLayout_shimmer_repeat_delay, (int)params.repeatDelay);
            if (repeatDelay < 0L) {
                throw new IllegalArgumentException(HashCombiner.concat(repeatDelay, "Given a negative repeat delay: "));
            }
            params.repeatDelay = repeatDelay;
        }
        if (typedArray.hasValue(R.styleable.ShimmerFrameLayout_shimmer_repeat_mode)) {
            params.repeatMode = typedArray.getInt(R.styleable.ShimmerFrameLayout_shimmer_repeat_mode, params.repeatMode);
        }
        if (typedArray.hasValue(R.styleable.ShimmerFrameLayout_shimmer_direction)) {
            // Any value other than 1, 2 or 3 becomes 0, so direction stays in 0..3.
            switch (typedArray.getInt(R.styleable.ShimmerFrameLayout_shimmer_direction, params.direction)) {
                default: {
                    params.direction = 0;
                    break;
                }
                case 1: {
                    params.direction = 1;
                    break;
                }
                case 2: {
                    params.direction = 2;
                    break;
                }
                case 3: {
                    params.direction = 3;
                    break;
                }
            }
        }
        if (typedArray.hasValue(R.styleable.ShimmerFrameLayout_shimmer_shape)) {
            // Only 1 is kept, and every other value becomes 0, matching the two layouts in
            // getShimmerParams.
            switch (typedArray.getInt(R.styleable.ShimmerFrameLayout_shimmer_shape, params.shape)) {
                default: {
                    params.shape = 0;
                    break;
                }
                case 1: {
                    params.shape = 1;
                    break;
                }
            }
        }
        if (typedArray.hasValue(R.styleable.ShimmerFrameLayout_shimmer_dropoff)) {
            final float dropoff = typedArray.getFloat(R.styleable.ShimmerFrameLayout_shimmer_dropoff, params.dropoff);
            if (dropoff < 0.0f) {
                throw new IllegalArgumentException(new StringBuilder().append("Given invalid dropoff value: ").append(dropoff).toString());
            }
            params.dropoff = dropoff;
        }
        if (typedArray.hasValue(R.styleable.ShimmerFrameLayout_shimmer_fixed_width)) {
            // getDimensionPixelSize converts the dimension to whole pixels before the negative
            // check.
            final int fixedWidth = typedArray.getDimensionPixelSize(R.styleable.ShimmerFrameLayout_shimmer_fixed_width, params.fixedWidth);
            if (fixedWidth < 0) {
                throw new IllegalArgumentException(SchemaUtils.concat(fixedWidth, "Given invalid width: "));
            }
            params.fixedWidth = fixedWidth;
        }
        if (typedArray.hasValue(R.styleable.ShimmerFrameLayout_shimmer_fixed_height)) {
            final int fixedHeight = typedArray.getDimensionPixelSize(R.styleable.ShimmerFrameLayout_shimmer_fixed_height, params.fixedHeight);
            if (fixedHeight < 0) {
                throw new IllegalArgumentException(SchemaUtils.concat(fixedHeight, "Given invalid height: "));
            }
            params.fixedHeight = fixedHeight;
        }
        if (typedArray.hasValue(R.styleable.ShimmerFrameLayout_shimmer_intensity)) {
            final float intensity = typedArray.getFloat(R.styleable.ShimmerFrameLayout_shimmer_intensity, params.intensity);
            if (intensity < 0.0f) {
                throw new IllegalArgumentException(new StringBuilder().append("Given invalid intensity value: ").append(intensity).toString());
            }
            params.intensity = intensity;
        }
        if (typedArray.hasValue(R.styleable.ShimmerFrameLayout_shimmer_width_ratio)) {
            final float widthRatio = typedArray.getFloat(R.styleable.ShimmerFrameLayout_shimmer_width_ratio, params.widthRatio);
            if (widthRatio < 0.0f) {
                throw new IllegalArgumentException(new StringBuilder().append("Given invalid width ratio: ").append(widthRatio).toString());
            }
            params.widthRatio = widthRatio;
        }
        if (typedArray.hasValue(R.styleable.ShimmerFrameLayout_shimmer_height_ratio)) {
            final float heightRatio = typedArray.getFloat(R.styleable.ShimmerFrameLayout_shimmer_height_ratio, params.heightRatio);
            if (heightRatio < 0.0f) {
                throw new IllegalArgumentException(new StringBuilder().append("Given invalid height ratio: ").append(heightRatio).toString());
            }
            params.heightRatio = heightRatio;
        }
        if (typedArray.hasValue(R.styleable.ShimmerFrameLayout_shimmer_tilt)) {
            // Tilt is stored without a range check, so a negative value is kept as given.
            params.tilt = typedArray.getFloat(R.styleable.ShimmerFrameLayout_shimmer_tilt, params.tilt);
        }
        
        // The subclass decides what to return; the two subclasses here return this.
        return this.build();
    }
}
