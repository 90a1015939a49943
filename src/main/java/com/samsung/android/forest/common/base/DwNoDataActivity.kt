/*
 * Hosts a single no-data fragment in R.id.content_frame, titled from the launching intent. The
 * fragment's button looks up the usage-stats permission in PermissionRegistry, passes it to h0_2.H
 * when found, and finishes the activity. On every resume the activity finishes itself if h0_2.i
 * returns true for that permission. After recreation the fragment is found by tag instead of being
 * added again, and it is removed explicitly on back and on destroy.
 */
package com.samsung.android.forest.common.base

import activity.BaseActivity
import permission.PermissionRegistry
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.glance.appwidget.protobuf.h0_2
import com.samsung.android.forest.R

class DwNoDataActivity : BaseActivity() {

    companion object {
        private const val NO_DATA_FRAGMENT_TAG = "no_data_fragment"
    }

    /**
     * Assigned on both onCreate paths, to either the restored instance or a new one, before
     * removeFragment can run.
     */
    private lateinit var noDataFragment: NoDataFragment
    private var fragmentTransaction: FragmentTransaction? = null

    /**
     * commitAllowingStateLoss is needed because this also runs from onDestroy, after state may
     * already be saved, where a plain commit would throw.
     */
    private fun removeFragment() {
        if (noDataFragment.isAdded) {
            fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction?.remove(noDataFragment)
            fragmentTransaction?.commitAllowingStateLoss()
        }
    }

    override fun onBackPressed() {
        removeFragment()
        super.onBackPressed()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = intent
        val bundle = intent?.extras
        // Falls back to the activity's existing title when there are no extras or the name extra
        // is missing.
        val title = bundle?.getString("key_app_detail_app_name") ?: this.title
        setTitle(title)

        /* Fragment main process */
        val restored = supportFragmentManager.findFragmentByTag(NO_DATA_FRAGMENT_TAG) as? NoDataFragment
        // The framework has already re-attached the tagged fragment, so adding another would put a
        // duplicate in the container.
        if (restored != null) {
            noDataFragment = restored
            return
        }
        noDataFragment = NoDataFragment()
        fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction?.add(R.id.content_frame, noDataFragment, NO_DATA_FRAGMENT_TAG)
        fragmentTransaction?.commit()
    }

    override fun onDestroy() {
        removeFragment()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, not just at creation, so the screen closes on any return once
        // this returns true.
        if (h0_2.i(this, "android.permission.PACKAGE_USAGE_STATS")) {
            finish()
        }
    }

    /**
     * class for showing no data layout
     */
    class NoDataFragment : Fragment(), View.OnClickListener {

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            val root = inflater.inflate(R.layout.fragment_dw_no_data, container, false)
            val button = root.findViewById<AppCompatButton>(R.id.no_data_button)
            button.setOnClickListener(this)

            return root
        }

        override fun onClick(v: View?) {
            // Clicks that arrive after the fragment is detached do nothing.
            val activity = activity ?: return

            val permission = PermissionRegistry.permissions["android.permission.PACKAGE_USAGE_STATS"]

            if (permission != null) {
                h0_2.H(context, permission)
            }
            activity.finish()
        }
    }
}
