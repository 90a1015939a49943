/*
 * One controller class whose behaviour is chosen by controllerType. Each constructor fixes the
 * type and a constraint code. accepts checks the matching requirement on a work spec, and
 * isSatisfiedBy reads the tracker's state for that type. The inherited isEnabled is true only when
 * both return true for the tracker's current state.
 */
package app.filter

import app.apptimer2.WorkSpec
import app.tracker.ConstraintTracker
import app.tracker.VolumeConstraintTracker
import app.work.NetworkType
import work.constraints.ConstraintState

class MultiConstraintController : ConstraintController
{
    // The volume form always uses type INTERNAL_CONTROLLER_VOLUME with code 5.
    constructor( tracker: VolumeConstraintTracker ) : super(tracker)
    {
        controllerType = INTERNAL_CONTROLLER_VOLUME
        constraintCode = 5
    }

    constructor( tracker: ConstraintTracker, controllerType: Int ) : super(tracker)
    {
        this.controllerType = controllerType
        // Metered and unmetered share code 7 and storage gets 9; every other type gets 6,
        // including charging, or volume passed here.
        constraintCode = when( controllerType )
        {
            INTERNAL_CONTROLLER_NETWORK_METERED     -> {
                7
            }

            INTERNAL_CONTROLLER_NETWORK_UNMETERED   -> {
                7
            }

            INTERNAL_CONTROLLER_STORAGE_NOT_LOW -> {
                9
            }

            else -> {
                6
            }
        }
    }

    val controllerType: Int

    override fun accepts(workSpec: WorkSpec): Boolean
    {
        // Types without their own branch, including unknown values, fall through to the
        // storage-not-low check.
        return when (controllerType)
        {
            INTERNAL_CONTROLLER_CHARGING         -> workSpec.constraints.requiresCharging
            INTERNAL_CONTROLLER_VOLUME           -> workSpec.constraints.requiresBatteryNotLow
            INTERNAL_CONTROLLER_NETWORK_METERED  -> workSpec.constraints.networkType == NetworkType.CONNECTED
            INTERNAL_CONTROLLER_NETWORK_UNMETERED -> workSpec.constraints.networkType == NetworkType.UNMETERED || workSpec.constraints.networkType == NetworkType.TEMPORARILY_UNMETERED
            else -> workSpec.constraints.requiresStorageNotLow
        }
    }

    override val constraintCode: Int

    override fun isSatisfiedBy(constraint: Any?): Boolean
    {
        // Returns true when the tracked state falls short; for example, type 3 with a connected
        // but metered network gives true. A null state, or one of the wrong type, makes the cast
        // throw.
        return when (controllerType)
        {
            INTERNAL_CONTROLLER_CHARGING -> !(constraint as Boolean)
            INTERNAL_CONTROLLER_NETWORK_METERED -> (!(constraint as ConstraintState).isConnected) || (!constraint.isValidated)
            INTERNAL_CONTROLLER_NETWORK_UNMETERED -> (!(constraint as ConstraintState).isConnected) || (constraint.isMetered)
            INTERNAL_CONTROLLER_VOLUME -> !( constraint as Boolean )
            else                                -> (constraint as Boolean) == false
        }
    }

    companion object
    {
        const val INTERNAL_CONTROLLER_CHARGING = 0
        const val INTERNAL_CONTROLLER_VOLUME = 1
        const val INTERNAL_CONTROLLER_NETWORK_METERED = 2
        const val INTERNAL_CONTROLLER_NETWORK_UNMETERED = 3
        const val INTERNAL_CONTROLLER_STORAGE_NOT_LOW = 4
    }
}
