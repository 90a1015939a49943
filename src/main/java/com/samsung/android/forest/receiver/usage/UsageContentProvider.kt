/*
 * Answers a single call method, getScreenTime, with a Bundle of app usage; the query, type and
 * write methods return null or zero. call blocks the binder thread while processUsageRequest runs
 * in the provider's IO scope. That method checks permission, parses the key_input JSON, validates
 * it, builds GetAllUsageIntervalsUseCase from the AppComponent entry point, and turns the result
 * or any failure into a bundle through UsageMapper. Results at or above 1 MB are replaced by a
 * BundleTooLarge error.
 */
package com.samsung.android.forest.receiver.usage

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Parcel

import com.google.gson.Gson
import com.samsung.android.forest.domain.model.usage.AllUsageIntervalModel

import dagger.hilt.android.EntryPointAccessors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import app.di4.AppComponent

import app.pkg.usecase.GetAllPkgUseCase

import app.datetime.Moment
import app.datetime.TimeSpan

import app.di4.AppComponent as EntryPointHolder

import app.logging2.LogHelper

class UsageContentProvider : ContentProvider() {

  /**
   * SupervisorJob keeps one failed request from cancelling the scope for later calls; only
   * shutdown cancels it.
   */
  private val coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

  /**
   * Resolved again on every read, and requireContext throws if the provider has no context yet.
   */
  private val entryPoint: EntryPointHolder
    get() {
      return EntryPointAccessors.fromApplication(requireContext(), EntryPointHolder::class.java)
    }

  /**
   * Takes the first value the flow emits and grants access only when it is exactly true.
   */
  private suspend fun checkPermission(): Boolean {
    return (
      entryPoint as AppComponent
      ).createLeaseLimiter().createFlow(true).first() == true
  }

  override fun onCreate(): Boolean {
    return true
  }

  override fun shutdown() {
    super.shutdown()
    coroutineScope.cancel()
  }

  /**
   * Only call carries data; this and the other cursor, type and write overrides return null or
   * zero.
   */
  override fun query(
    uri: Uri,
    projection: Array<String>?,
    selection: String?,
    selectionArgs: Array<String>?,
    sortOrder: String?,
  ): Cursor? {
    return null
  }

  override fun getType(uri: Uri): String? {
    return null
  }

  @Suppress("NestedBlockDepth")
  override fun call(
    authority: String,
    method: String,
    arg: String?,
    extras: Bundle?,
  ): Bundle? {
    LogHelper.infoTagged(TAG, "Calling package: $callingPackage")
    return when (method) {
      // Blocks the binder thread until the request has been processed on the provider's scope
      UsageConstant.METHOD_GET_SCREEN_TIME -> runBlocking {
        withContext(coroutineScope.coroutineContext) {
          processUsageRequest(extras)
        }
      }
      else -> {
        LogHelper.errorTagged(TAG, "Unsupported method: $method")
        return UsageMapper.toBundle(UsageError.InvalidInput("Unsupported method: $method"))
      }
    }
  }

  private suspend fun processUsageRequest(extras: Bundle?): Bundle {
    // Permission is checked before any parsing, so a denied caller gets PermissionDenied whatever
    // its input.
    if (!checkPermission()) {
      LogHelper.errorTagged(TAG, "Permission denied")
      return UsageMapper.toBundle(UsageError.PermissionDenied)
    }

    // Read as a CharSequence, so a String value works; missing extras and a missing key both give
    // InvalidInput.
    val getKeyInput = extras?.getCharSequence(UsageConstant.KEY_INPUT)?.toString()

    if (extras == null || getKeyInput == null) {
      LogHelper.errorTagged(TAG, "key_input not found in extras")
      return UsageMapper.toBundle(UsageError.InvalidInput("Missing key_input"))
    }

    // A null result from Gson and a thrown parse exception both end as the same Malformed request
    // JSON error.
    val request = try {
      Gson().fromJson(getKeyInput, UsageRequest::class.java)
        ?: return UsageMapper.toBundle(UsageError.InvalidInput("Malformed request JSON"))
    } catch (e: Exception) {
      LogHelper.errorTagged(TAG, "JSON parsing error : $getKeyInput\"")

      return UsageMapper.toBundle(UsageError.InvalidInput("Malformed request JSON"))
    }

    LogHelper.infoTagged(TAG, "request : $request")

    // A non-null bundle here is an error from validation and is returned as is.
    validateRequest(request)?.let { return it }

    return try {
      val component = entryPoint as AppComponent

      val actionMenuAdapter = GetAllUsageIntervalsUseCase(
        getUsageIntervalsUseCase = component.createUsageTracker(),
        getAllPkgUseCase = component.getAllPkgUseCaseProvider.get() as GetAllPkgUseCase,
        dispatcher = Dispatchers.Default,
      )

      val timeRanges = request.ranges.map {
        TimeSpan(
          start = Moment.of(it.start),
          end = Moment.of(it.end),
        )
      }

      // Ranges go to the use case sorted by start, so ranges 200–300 and 100–150 arrive as 100–150
      // and then 200–300.
      val sortedRanges = timeRanges.sortedBy { it.start }

      // Output interval index: 0 hourly, 1 daily (default), 2 weekly
      val outputInterval = request.outputInterval ?: 1
      // A missing outputInterval means DAILY, so 2 gives WEEKLY and null gives DAILY;
      // validateRequest has already rejected values outside 0..2.
      val timeInterval = when (outputInterval) {
        0 -> TimeInterval.HOURLY
        1 -> TimeInterval.DAILY
        2 -> TimeInterval.WEEKLY
        else -> throw IllegalArgumentException("Invalid index: $outputInterval")
      }

      val packages = request.packages
      // Runs on the dispatcher given to the use case above, Dispatchers.Default.
      val allUsageModel: AllUsageIntervalModel = withContext(actionMenuAdapter.dispatcher) {
        actionMenuAdapter.getAllUsageIntervals(packages, sortedRanges, timeInterval)
      }

      val bundle = UsageMapper.toBundle(allUsageModel)

      // Reject results of 1 MB or more
      val bundleSize = getSizeInBytes(bundle)
      // The limit is 1,048,576 bytes: a bundle of exactly that size is rejected, and one byte less
      // passes.
      if (bundleSize >= 1024 * 1024) {
        LogHelper.errorTagged(TAG, "Bundle too large: $bundleSize bytes \n ")
        return UsageMapper.toBundle(UsageError.BundleTooLarge)
      }

      return bundle
    } catch (e: Exception) {
      LogHelper.errorTagged(TAG, "Internal exception:  $e \n ")
      e.printStackTrace()
      return UsageMapper.toBundle(UsageError.CalculationFailed)
    }
  }

  /**
   * Measures the bundle by writing it into a pooled Parcel; dataSize includes writeValue's type
   * tag, and the size is read before recycle returns the parcel to the pool.
   */
  private fun getSizeInBytes(bundle: Bundle): Int {
    val parcel = Parcel.obtain()
    parcel.writeValue(bundle)
    val dataSize = parcel.dataSize()
    parcel.recycle()
    return dataSize
  }

  // Returns an error bundle for an invalid request, or null if the request is valid
  private fun validateRequest(request: UsageRequest): Bundle? {
    // Checks run in order, so an empty list is reported before any range or interval error.
    if (request.ranges.isEmpty()) {
      LogHelper.errorTagged(TAG, "Empty ranges array")
      return UsageMapper.toBundle(UsageError.InvalidInput("At least one time range is required"))
    }

    // Verify each range
    request.ranges.firstOrNull { it.start > it.end }?.let {
      LogHelper.errorTagged(TAG, "Invalid time range: $it")
      return UsageMapper.toBundle(UsageError.InvalidInput("Range start must be before end"))
    }

    // validate output interval index
    return request.outputInterval?.takeIf { it !in 0..2 }
      ?.let {
        LogHelper.errorTagged(TAG, "Invalid outputInterval: $it")
        return UsageMapper.toBundle(UsageError.InvalidInput("outputInterval must be 0-2"))
      }
  }

  override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String?>?): Int {
    return 0
  }

  override fun insert(uri: Uri, values: ContentValues?): Uri? {
    return null
  }

  override fun update(
    uri: Uri,
    values: ContentValues?,
    selection: String?,
    selectionArgs: Array<String?>?,
  ): Int {
    return 0
  }

  // constants
  companion object {
    private const val TAG = "UsageContentProvider"
  }
}
