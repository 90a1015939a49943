/*
 * An immutable bundle of five collaborators, made up of two stores and three use cases. Each is
 * set once in the constructor and exposed as a public final field. The field names eventSource,
 * scheduler and reporter differ from the use-case types they hold.
 */
package forest.mapper;

import app.devicesync.MdeStateStore;
import app.devicesync.ClearRemoteDataUseCase;
import app.forest.usecase.SmpInitUseCase;
import account.ConfigStore;
import device.sync.UploadDeviceUseCase;

public final class DependencyHolder {
    public final ConfigStore configStore;
    public final MdeStateStore stateStore;
    public final SmpInitUseCase eventSource;
    public final UploadDeviceUseCase scheduler;
    public final ClearRemoteDataUseCase reporter;

    /**
     * Arguments are stored as given, with no checks, so a null argument stays null in its field.
     */
    public DependencyHolder(ConfigStore configStore, MdeStateStore stateStore, SmpInitUseCase eventSource, UploadDeviceUseCase scheduler, ClearRemoteDataUseCase reporter) {
        this.configStore = configStore;
        this.stateStore = stateStore;
        this.eventSource = eventSource;
        this.scheduler = scheduler;
        this.reporter = reporter;
    }
}
