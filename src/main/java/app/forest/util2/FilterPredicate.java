/*
 * Adapts several function objects to java.util.function.Predicate, with kind choosing how test
 * uses delegate. Kinds 0 to 2 cast delegate to a type with invoke and unbox the Boolean it
 * returns. Kinds 3 and up hand delegate and the tested object to static helpers of the fake
 * repositories.
 */
package app.forest.util2;

import com.samsung.android.forest.domain.repository.fake.FakeAppTimerRepository;
import com.samsung.android.forest.domain.repository.fake.FakeUsageEventFilter;
import com.samsung.android.forest.domain.repository.fake.FakeUsageEventRepository;

import app.weeklyreport.SelectorLambda;

import java.util.function.Predicate;

public final class FilterPredicate implements Predicate {
    public final int kind;
    public final Oa.k_2 delegate;

    public FilterPredicate(int kind, Oa.k_2 delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final boolean test(Object obj) {
        // Any kind other than 0 to 4 takes the outside-filter branch; delegate must match the type
        // its kind casts to, or test throws ClassCastException.
        switch (kind) {
            case 0:
                return ((Boolean) ((SelectorLambda) delegate).invoke(obj)).booleanValue();
            case 1:
                return ((Boolean) ((ItemFilter) delegate).invoke(obj)).booleanValue();
            case 2:
                return ((Boolean) ((Ba.a_2) delegate).invoke(obj)).booleanValue();
            case 3:
                return FakeAppTimerRepository.testPredicate((Ba.a_2) delegate, obj);
            case 4:
                return FakeUsageEventRepository.applyWithinFilter((FakeUsageEventFilter) delegate, obj);
            default:
                return FakeUsageEventRepository.applyOutsideFilter((FakeUsageEventFilter) delegate, obj);
        }
    }
}
