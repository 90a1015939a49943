package app.testmenu;

import android.view.View;

import androidx.lifecycle.Q_2;

import com.samsung.android.forest.ui.settings.testmenu.TestServerActivity;

import gc.D_2;

/**
 * One instance per button; index chooses which TestServerActionRunner mode is launched.
 */
public final class TestMenuClickListener  implements View.OnClickListener {
    public final int index;

    public final TestServerActivity activity;

    public TestMenuClickListener(TestServerActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        TestServerActivity activity = this.activity;
        // Index to runner mode: 0 gives 10, 1 to 7 give 0 to 6, and 8 to 11 give 11 to 14. Any
        // other index gives 15. For example, index 3 launches mode 2.
        switch (index) {
            case 0:
                int serverCount = TestServerActivity.serverCount;
                D_2.y(Q_2.e(activity), null, null, new TestServerActionRunner(activity, null, 10), 3);
                break;
            case 1:
                serverCount = TestServerActivity.serverCount;
                D_2.y(Q_2.e(activity), null, null, new TestServerActionRunner(activity, null, 0), 3);
                break;
            case 2:
                serverCount = TestServerActivity.serverCount;
                D_2.y(Q_2.e(activity), null, null, new TestServerActionRunner(activity, null, 1), 3);
                break;
            case 3:
                serverCount = TestServerActivity.serverCount;
                D_2.y(Q_2.e(activity), null, null, new TestServerActionRunner(activity, null, 2), 3);
                break;
            case 4:
                serverCount = TestServerActivity.serverCount;
                D_2.y(Q_2.e(activity), null, null, new TestServerActionRunner(activity, null, 3), 3);
                break;
            case 5:
                serverCount = TestServerActivity.serverCount;
                D_2.y(Q_2.e(activity), null, null, new TestServerActionRunner(activity, null, 4), 3);
                break;
            case 6:
                serverCount = TestServerActivity.serverCount;
                D_2.y(Q_2.e(activity), null, null, new TestServerActionRunner(activity, null, 5), 3);
                break;
            case 7:
                serverCount = TestServerActivity.serverCount;
                D_2.y(Q_2.e(activity), null, null, new TestServerActionRunner(activity, null, 6), 3);
                break;
            case 8:
                serverCount = TestServerActivity.serverCount;
                D_2.y(Q_2.e(activity), null, null, new TestServerActionRunner(activity, null, 11), 3);
                break;
            case 9:
                serverCount = TestServerActivity.serverCount;
                D_2.y(Q_2.e(activity), null, null, new TestServerActionRunner(activity, null, 12), 3);
                break;
            case 10:
                serverCount = TestServerActivity.serverCount;
                D_2.y(Q_2.e(activity), null, null, new TestServerActionRunner(activity, null, 13), 3);
                break;
            case 11:
                serverCount = TestServerActivity.serverCount;
                D_2.y(Q_2.e(activity), null, null, new TestServerActionRunner(activity, null, 14), 3);
                break;
            default:
                serverCount = TestServerActivity.serverCount;
                D_2.y(Q_2.e(activity), null, null, new TestServerActionRunner(activity, null, 15), 3);
                break;
        }
    }
}
