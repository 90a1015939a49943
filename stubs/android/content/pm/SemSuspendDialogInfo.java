/*
 * Stand-in (stubs/) for the vendor platform class android.content.pm.SemSuspendDialogInfo, which
 * android-all lacks: the dialog shown when the user opens a suspended app. Built on the platform's
 * SuspendDialogInfo, which PackageManager.setPackagesSuspended takes.
 */
package android.content.pm;

public final class SemSuspendDialogInfo {
    private final SuspendDialogInfo info;

    private SemSuspendDialogInfo(SuspendDialogInfo info) {
        this.info = info;
    }

    /** The platform form of this dialog, for PackageManager.setPackagesSuspended. */
    public SuspendDialogInfo getSuspendDialogInfo() {
        return info;
    }

    public static final class Builder {
        private final SuspendDialogInfo.Builder builder = new SuspendDialogInfo.Builder();

        public Builder setTitle(int resId) {
            builder.setTitle(resId);
            return this;
        }

        public Builder setMessage(int resId) {
            builder.setMessage(resId);
            return this;
        }

        public Builder setNeutralButtonText(int resId) {
            builder.setNeutralButtonText(resId);
            return this;
        }

        public SemSuspendDialogInfo build() {
            return new SemSuspendDialogInfo(builder.build());
        }
    }
}
