/*
 * Holds the dependencies view models are built from: the AppComponent, the N_2 handle it was
 * created with, and thirty SwitchingProviders numbered 0 to 29, each pointing back to this object.
 * Its static creators and instance helpers build what view models need. Each call constructs a new
 * instance from AppComponent sources, stores and provider-supplied repositories. The static
 * creators take the factory as an argument rather than using this.
 */
package app.di4;

import app.apptimer2.DataHolder;
import app.apptimer2.KeyedHolder;
import app.apptimer2.PairHolder;
import app.apptimer2.ValueHolder;
import app.data.PreferenceRepository;
import app.data.StatusRepository;
import app.insight.InsightFormatter;
import app.insight.InsightLoader;
import app.overview.OverviewFormatter;
import app.provision.ProvisionModule;
import app.stats.StatsCalculator;
import app.status.StatusUseCase;
import app.summary.SummaryCalculator;
import app.usage.UsageLoader;
import app.util2.ComponentMarker;
import app.viewmodel.ViewModelMapAccess;

import androidx.lifecycle.N_2;

public final class ViewModelFactoryImpl implements ViewModelMapAccess, ComponentMarker {
    public final AppComponent appComponent;
    public final N_2 handle;
    /**
     * The providers differ only in the index they were given; the constructor gives
     * viewModelProviderN the index N, so field name and index always match.
     */
    public final SwitchingProvider viewModelProvider0;
    public final SwitchingProvider viewModelProvider1;
    public final SwitchingProvider viewModelProvider2;
    public final SwitchingProvider viewModelProvider3;
    public final SwitchingProvider viewModelProvider4;
    public final SwitchingProvider viewModelProvider5;
    public final SwitchingProvider viewModelProvider6;
    public final SwitchingProvider viewModelProvider7;
    public final SwitchingProvider viewModelProvider8;
    public final SwitchingProvider viewModelProvider9;
    public final SwitchingProvider viewModelProvider10;
    public final SwitchingProvider viewModelProvider11;
    public final SwitchingProvider viewModelProvider12;
    public final SwitchingProvider viewModelProvider13;
    public final SwitchingProvider viewModelProvider14;
    public final SwitchingProvider viewModelProvider15;
    public final SwitchingProvider viewModelProvider16;
    public final SwitchingProvider viewModelProvider17;
    public final SwitchingProvider viewModelProvider18;
    public final SwitchingProvider viewModelProvider19;
    public final SwitchingProvider viewModelProvider20;
    public final SwitchingProvider viewModelProvider21;
    public final SwitchingProvider viewModelProvider22;
    public final SwitchingProvider viewModelProvider23;
    public final SwitchingProvider viewModelProvider24;
    public final SwitchingProvider viewModelProvider25;
    public final SwitchingProvider viewModelProvider26;
    public final SwitchingProvider viewModelProvider27;
    public final SwitchingProvider viewModelProvider28;
    public final SwitchingProvider viewModelProvider29;

    /**
     * appComponent and handle are assigned before any provider is made, so both are already set
     * when this is handed to the providers.
     */
    public ViewModelFactoryImpl(AppComponent appComponent, ScopedComponentImpl scopedComponent, N_2 handle) {
        this.appComponent = appComponent;
        this.handle = handle;
        this.viewModelProvider0 = new SwitchingProvider(appComponent, this, 0);
        this.viewModelProvider1 = new SwitchingProvider(appComponent, this, 1);
        this.viewModelProvider2 = new SwitchingProvider(appComponent, this, 2);
        this.viewModelProvider3 = new SwitchingProvider(appComponent, this, 3);
        this.viewModelProvider4 = new SwitchingProvider(appComponent, this, 4);
        this.viewModelProvider5 = new SwitchingProvider(appComponent, this, 5);
        this.viewModelProvider6 = new SwitchingProvider(appComponent, this, 6);
        this.viewModelProvider7 = new SwitchingProvider(appComponent, this, 7);
        this.viewModelProvider8 = new SwitchingProvider(appComponent, this, 8);
        this.viewModelProvider9 = new SwitchingProvider(appComponent, this, 9);
        this.viewModelProvider10 = new SwitchingProvider(appComponent, this, 10);
        this.viewModelProvider11 = new SwitchingProvider(appComponent, this, 11);
        this.viewModelProvider12 = new SwitchingProvider(appComponent, this, 12);
        this.viewModelProvider13 = new SwitchingProvider(appComponent, this, 13);
        this.viewModelProvider14 = new SwitchingProvider(appComponent, this, 14);
        this.viewModelProvider15 = new SwitchingProvider(appComponent, this, 15);
        this.viewModelProvider16 = new SwitchingProvider(appComponent, this, 16);
        this.viewModelProvider17 = new SwitchingProvider(appComponent, this, 17);
        this.viewModelProvider18 = new SwitchingProvider(appComponent, this, 18);
        this.viewModelProvider19 = new SwitchingProvider(appComponent, this, 19);
        this.viewModelProvider20 = new SwitchingProvider(appComponent, this, 20);
        this.viewModelProvider21 = new SwitchingProvider(appComponent, this, 21);
        this.viewModelProvider22 = new SwitchingProvider(appComponent, this, 22);
        this.viewModelProvider23 = new SwitchingProvider(appComponent, this, 23);
        this.viewModelProvider24 = new SwitchingProvider(appComponent, this, 24);
        this.viewModelProvider25 = new SwitchingProvider(appComponent, this, 25);
        this.viewModelProvider26 = new SwitchingProvider(appComponent, this, 26);
        this.viewModelProvider27 = new SwitchingProvider(appComponent, this, 27);
        this.viewModelProvider28 = new SwitchingProvider(appComponent, this, 28);
        this.viewModelProvider29 = new SwitchingProvider(appComponent, this, 29);
    }

    /**
     * Built from the application context and the display settings, the same two inputs
     * insightFormatter uses, as a new instance on every call.
     */
    public static OverviewFormatter createOverviewFormatter(ViewModelFactoryImpl viewModelFactoryImpl) {
        return new OverviewFormatter(viewModelFactoryImpl.appComponent.contextModule.context, viewModelFactoryImpl.appComponent.displaySettings());
    }

    public static StatusUseCase createStatusUseCase(ViewModelFactoryImpl viewModelFactoryImpl) {
        // The repository comes through its provider, while the second argument is taken directly
        // from ProvisionModule.provideDefault() on each call.
        return new StatusUseCase((StatusRepository) viewModelFactoryImpl.appComponent.statusRepositoryProvider.get(), ProvisionModule.provideDefault());
    }

    public static KeyedHolder createKeyedHolder(ViewModelFactoryImpl viewModelFactoryImpl) {
        // The usage stats and clock sources are read fresh from AppComponent on each call, and the
        // leading constant is passed as given.
        return new KeyedHolder(26, viewModelFactoryImpl.appComponent.usageStatsSource(), viewModelFactoryImpl.appComponent.clockSource());
    }

    /**
     * insightFormatter() runs once per holder, so the PairHolder and the UsageLoader each get
     * their own formatter built from the same context and settings.
     */
    public final InsightLoader insightLoader() {
        return new InsightLoader(
                new PairHolder(4, this.appComponent.contextModule.context, insightFormatter()),
                new UsageLoader(4, this.appComponent.contextModule.context, insightFormatter())
        );
    }

    public final ValueHolder valueHolder() {
        // The provider is untyped, so its result is cast; pairHolder reads the same provider in
        // the same way.
        return new ValueHolder((PreferenceRepository) appComponent.preferenceRepositoryProvider.get());
    }

    public final StatsCalculator statsCalculator() {
        // The package, event and app info sources are read from AppComponent on each call.
        return new StatsCalculator(this.appComponent.packageSource(), this.appComponent.eventSource(), this.appComponent.appInfoSource());
    }

    public final SummaryCalculator summaryCalculator() {
        // Shares the primary and secondary stores with dataHolder, and also takes the event source
        // and the cache store.
        return new SummaryCalculator(this.appComponent.eventSource(), this.appComponent.primaryStore(), this.appComponent.secondaryStore(), this.appComponent.cacheStore());
    }

    public final PairHolder pairHolder() {
        // Unlike the PairHolder built in insightLoader, this one takes the app info source and the
        // preference repository.
        return new PairHolder(this.appComponent.appInfoSource(), (PreferenceRepository) appComponent.preferenceRepositoryProvider.get());
    }

    public final DataHolder dataHolder() {
        // Reads the same two stores that summaryCalculator uses.
        return new DataHolder(21, this.appComponent.primaryStore(), this.appComponent.secondaryStore());
    }

    public final InsightFormatter insightFormatter() {
        // Each call builds a new formatter; nothing here keeps it.
        return new InsightFormatter(this.appComponent.contextModule.context, this.appComponent.displaySettings());
    }
}
