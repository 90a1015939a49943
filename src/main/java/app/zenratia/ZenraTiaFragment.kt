/*
 * Hosts the home cards. onViewCreated builds three loaders, one each for kind 0, kind 1 and the
 * volume card, and keeps every monitor they return that is not null. onPause calls onPrepare on
 * each kept monitor, so its next refreshData loads again. The binding lives only while the view
 * exists.
 */
package app.zenratia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.binding.HomeTorneTixBinding
import kotlinx.coroutines.launch

class ZenraTiaFragment : Fragment() {
    private var binder: HomeTorneTixBinding? = null
    /**
     * Filled asynchronously after the view is created, so it may still be filling when onPause
     * runs.
     */
    private val monitors = arrayListOf<Clearable>()

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = HomeTorneTixBinding.inflate(inflater, parent, false)
        binder = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binder = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // The binding is dropped when the view is destroyed, and again here.
        binder = null
    }

    override fun onPause() {
        super.onPause()
        monitors.forEach { it.onPrepare() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Clearing first keeps a recreated view from holding monitors built for an earlier view.
        monitors.clear()
        viewLifecycleOwner.lifecycleScope.launch {
            val loaders = listOf(
                MonitorViewModelLoader(this@ZenraTiaFragment, 0),
                MonitorViewModelLoader(this@ZenraTiaFragment, 1),
                VolumeMonitorLoader(this@ZenraTiaFragment)
            )
            for (loader in loaders) {
                // The loaders run one after another because each createMonitor suspends before the
                // next starts.
                loader.createMonitor()?.let { monitors.add(it) }
            }
        }
    }
}
