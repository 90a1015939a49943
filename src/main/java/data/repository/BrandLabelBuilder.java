/*
 * Runs one of two three-argument suspend lambdas picked by $kind over a pair of boolean flags.
 * Kind 0 combines them with a DeviceInfo check on an MdeRepositoryImpl's context and returns a
 * Boolean. Kind 1 builds a joined label String from an InsightSourcesViewModel's resources. e()
 * makes a fresh instance per call, loads the flags into Z$0 and Z$1, and runs invokeSuspend at
 * once; the body has no suspension point.
 */
package data.repository;

import com.samsung.android.forest.R;

import app.cache.DeviceInfo;
import app.registry.ContentUtils;
import insight.InsightSourcesViewModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class BrandLabelBuilder extends SuspendLambda implements Oa.o_2 {
    public boolean Z$0;
    public boolean Z$1;
    /**
     * 0 selects the flag rule. Any other value selects the label builder, and source must then be
     * an InsightSourcesViewModel or the cast fails.
     */
    public final int $kind;
    public final Object source;

    public BrandLabelBuilder(Object source, Continuation continuation, int kind) {
        super(3, continuation);
        this.$kind = kind;
        this.source = source;
    }

    @Override
    public final Object e(Object first, Object second, Object third) {
        boolean firstValue = (Boolean) first;
        boolean secondValue = (Boolean) second;
        Continuation continuation = (Continuation) third;
        switch(this.$kind) {
            case 0:
            // A new instance per call keeps separate invocations from overwriting each other's Z$0
            // and Z$1.
            BrandLabelBuilder mdeBuilder = new BrandLabelBuilder((MdeRepositoryImpl)this.source, continuation, 0);
            mdeBuilder.Z$0 = firstValue;
            mdeBuilder.Z$1 = secondValue;
            return mdeBuilder.invokeSuspend(Unit.INSTANCE);
            default:
            BrandLabelBuilder insightBuilder = new BrandLabelBuilder((InsightSourcesViewModel)this.source, continuation, 1);
            insightBuilder.Z$0 = firstValue;
            insightBuilder.Z$1 = secondValue;
            return insightBuilder.invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch(this.$kind) {
            case 0:
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ContentUtils.throwIfFailed(obj);
            boolean firstEnabled = this.Z$0;
            boolean secondEnabled = this.Z$1;
            // The second flag gates everything: (x, false) gives false and (true, true) gives
            // true. (false, true) falls back to the DeviceInfo check.
            return !secondEnabled ? false : firstEnabled || DeviceInfo.isHighMemoryKorea(((MdeRepositoryImpl)this.source).context);
            default:
            CoroutineSingletons suspendedLabel = CoroutineSingletons.COROUTINE_SUSPENDED;
            ContentUtils.throwIfFailed(obj);
            boolean showInternet = this.Z$0;
            boolean showStore = this.Z$1;
            InsightSourcesViewModel viewModel = (InsightSourcesViewModel)this.source;
            StringBuilder builder = new StringBuilder();
            if (showInternet) {
               builder.append(viewModel.context.getResources().getString(R.string.samsung_internet));
            }

            if (showStore) {
               // The separator is added only when both labels are present. So (true, true) gives
               // "A · B", a single flag gives one label, and (false, false) gives an empty string.
               if (showInternet) {
                  builder.append(" \u00b7 ");
               }
               builder.append(viewModel.context.getResources().getString(R.string.galaxy_store));
            }

            return builder.toString();
        }
    }
}
