/*
 * Click listener that turns a fixed button index into an action code. It builds a runner with
 * TestServerActionRunnerKt.TestServerActionRunner for the activity and that code, and passes the
 * runner to JavaCoroutines.launchIn together with the activity. The index is fixed at
 * construction, so a given listener always uses the same code.
 */
package app.testmenu;

import android.view.View;

import app.ui.JavaCoroutines;

import com.samsung.android.forest.ui.settings.testmenu.TestServerActivity;


public final class TestMenuClickListener  implements View.OnClickListener {
    /**
     * Index 0 maps to code 10, indices 1 to 7 map to codes 0 to 6, and indices 8 to 11 map to
     * codes 11 to 14. Any other index, negative ones included, maps to 15, so codes 7, 8 and 9 are
     * never produced.
     */
    public final int index;

    public final TestServerActivity activity;

    public TestMenuClickListener(TestServerActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    /**
     * Each click builds a new runner, so repeated clicks never reuse an earlier one.
     */
    @Override
    public final void onClick(View view) {
        int index = this.index;
        TestServerActivity activity = this.activity;
        // For example, index 3 gives code 2, index 9 gives code 12, and index 20 falls to the
        // default and gives 15.
        switch (index) {
            case 0:
                int serverCount = TestServerActivity.serverCount;
                JavaCoroutines.launchIn(activity, TestServerActionRunnerKt.TestServerActionRunner(activity, 10));
                break;
            case 1:
                serverCount = TestServerActivity.serverCount;
                JavaCoroutines.launchIn(activity, TestServerActionRunnerKt.TestServerActionRunner(activity, 0));
                break;
            case 2:
                serverCount = TestServerActivity.serverCount;
                JavaCoroutines.launchIn(activity, TestServerActionRunnerKt.TestServerActionRunner(activity, 1));
                break;
            case 3:
                serverCount = TestServerActivity.serverCount;
                JavaCoroutines.launchIn(activity, TestServerActionRunnerKt.TestServerActionRunner(activity, 2));
                break;
            case 4:
                serverCount = TestServerActivity.serverCount;
                JavaCoroutines.launchIn(activity, TestServerActionRunnerKt.TestServerActionRunner(activity, 3));
                break;
            case 5:
                serverCount = TestServerActivity.serverCount;
                JavaCoroutines.launchIn(activity, TestServerActionRunnerKt.TestServerActionRunner(activity, 4));
                break;
            case 6:
                serverCount = TestServerActivity.serverCount;
                JavaCoroutines.launchIn(activity, TestServerActionRunnerKt.TestServerActionRunner(activity, 5));
                break;
            case 7:
                serverCount = TestServerActivity.serverCount;
                JavaCoroutines.launchIn(activity, TestServerActionRunnerKt.TestServerActionRunner(activity, 6));
                break;
            case 8:
                serverCount = TestServerActivity.serverCount;
                JavaCoroutines.launchIn(activity, TestServerActionRunnerKt.TestServerActionRunner(activity, 11));
                break;
            case 9:
                serverCount = TestServerActivity.serverCount;
                JavaCoroutines.launchIn(activity, TestServerActionRunnerKt.TestServerActionRunner(activity, 12));
                break;
            case 10:
                serverCount = TestServerActivity.serverCount;
                JavaCoroutines.launchIn(activity, TestServerActionRunnerKt.TestServerActionRunner(activity, 13));
                break;
            case 11:
                serverCount = TestServerActivity.serverCount;
                JavaCoroutines.launchIn(activity, TestServerActionRunnerKt.TestServerActionRunner(activity, 14));
                break;
            // Index 12, and every index not listed above, lands here.
            default:
                serverCount = TestServerActivity.serverCount;
                JavaCoroutines.launchIn(activity, TestServerActionRunnerKt.TestServerActionRunner(activity, 15));
                break;
        }
    }
}
