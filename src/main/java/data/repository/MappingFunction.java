/*
 * Adapts several typed callables to java.util.function.Function. $kind picks a branch in apply,
 * which casts target to the matching type, calls it or passes it to a static helper with input,
 * and casts the result.
 */
package data.repository;

import com.google.android.material.color.utilities.DynamicColor;
import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.Hct;
import com.google.android.material.color.utilities.TemperatureCache;
import com.google.android.material.color.utilities.TonalPalette;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import app.datetime.Moment;
import app.flows.FlowLambda;
import app.forest.queries.DatabaseQueries;
import app.forest.util.ActionDispatcher;
import app.parental.DispatchingLambda;
import app.weeklyreport.SelectorLambda;
import ui.monitor.MultiActionLambda;

public final class MappingFunction implements Function {
    /**
     * 0 to 8 select a branch, and every other value, negative included, falls to the
     * DatabaseQueries branch. A kind that does not match target's type fails with
     * ClassCastException on the first apply.
     */
    public final int $kind;
    public final Object target;

    public MappingFunction(int kind, Object target) {
        this.$kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object input) {
        switch(this.$kind) {
            case 0:
            return (String)((ActionDispatcher)this.target).invoke(input);
            case 1:
            return (ArrayList)((SelectorLambda)this.target).invoke(input);
            case 2:
            // Cases 2 to 4 pass target and input to static helpers of the Material color utilities
            // instead of invoking target.
            return DynamicColor.b((TonalPalette)this.target, (DynamicScheme)input);
            case 3:
            return DynamicColor.a((Hct)this.target, (DynamicScheme)input);
            case 4:
            return TemperatureCache.a((TemperatureCache)this.target, (Hct)input);
            case 5:
            // Example: new MappingFunction(5, lambda).apply(x) returns lambda.invoke(x) cast to
            // Moment.
            return (Moment)((MultiActionLambda)this.target).invoke(input);
            case 6:
            return (jc.g_2)((FlowLambda)this.target).invoke(input);
            case 7:
            return (Boolean)((DispatchingLambda)this.target).invoke(input);
            case 8:
            // Same body as case 6.
            return (jc.g_2)((FlowLambda)this.target).invoke(input);
            default:
            return (List)((DatabaseQueries)this.target).invoke(input);
        }
    }
}
