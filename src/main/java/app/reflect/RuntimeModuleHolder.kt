/*
 * Exposes moduleData, delegated to a block that calls dataSource.createModule().
 */
package app.reflect

import Xa.t0

abstract class RuntimeModuleHolder(dataSource: ModuleDataSource) {

    val moduleData by t0.l(null) {
        dataSource.createModule()
    }
}
