package errors

import com.samsung.android.forest.domain.resp.NoDeviceInfoErr
import result.Result

/** The (logged) error of a call whose device model lacks [field]. */
fun <T> missingFieldErr(field: String): Result<T> = NoDeviceInfoErr<T>(field).log()
