package com.samsung.android.rubin.sdk.module.inferenceengine.place.pattern

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import android.os.PatternMatcher

import com.samsung.android.rubin.contracts.persona.PlacePatternContract
import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.ContractMapperInterface
import com.samsung.android.rubin.sdk.common.RequireVelmelin
import com.samsung.android.rubin.sdk.common.VelmelinBroadcastReceiver
import com.samsung.android.rubin.sdk.common.VelmelinLogger
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.VelmelinSdkSL
import com.samsung.android.rubin.sdk.module.inferenceengine.common.GeneralQuery
import com.samsung.android.rubin.sdk.module.inferenceengine.place.model.AnalyzedPlace
import com.samsung.android.rubin.sdk.module.inferenceengine.place.model.AnalyzedWifi
import com.samsung.android.rubin.sdk.module.inferenceengine.place.model.Car
import com.samsung.android.rubin.sdk.module.inferenceengine.place.model.CountryMappingInfo
import com.samsung.android.rubin.sdk.module.inferenceengine.place.model.DailyLivingArea
import com.samsung.android.rubin.sdk.module.inferenceengine.place.model.PlaceCategory
import com.samsung.android.rubin.sdk.module.inferenceengine.place.model.ReferencePlace
import com.samsung.android.rubin.sdk.util.get
import com.samsung.android.rubin.sdk.util.isAvailable

import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.Field

/** Module class for Place Pattern API in Rubin SDK */
@RequireVelmelin(version = "1.0")
public open class V10PlacePatternModule:
    PlacePatternModule {
    override val uris: List<Uri> = listOf(
            PlacePatternContract.Place.CONTENT_URI,
            PlacePatternContract.Car.CONTENT_URI,
            PlacePatternContract.DailyLivingArea.CONTENT_URI,
            PlacePatternContract.ReferencePlace.CONTENT_URI
        )

    // Context resolved lazily from the SDK service locator
    val ctx: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            // ctx holds a lambda, so lazy caches only the lambda and the service locator lookup
            // runs again on every ctx() call.
            try {
                VelmelinSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                // A missing entry, or one that is not a Context, is rethrown here as
                // NotRegisteredException, with an empty message when the cause has none.
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    /** Get analyzed places
     * @return Corresponding Array List
     */
    @Throws(IOException::class, NoSuchMethodException::class)
    public override fun getAnalyzedPlaces(): ApiResult<List<AnalyzedPlace>, CommonCode> {
        // No selection or sort order is passed, so rows come in the provider's default order. The
        // category variant sorts by _id ascending instead.
        return cursorToList<AnalyzedPlace>(contentUri = PlacePatternContract.Place.CONTENT_URI)
    }

    /** Get analyzed places
     * @param placeCategory [PlaceCategory] serialize into String for Rubin SDK function
     * @return Corresponding Array List
     */
    @Throws(IOException::class, NoSuchMethodException::class)
    public override fun getAnalyzedPlaces(
        placeCategory: PlaceCategory
    ): ApiResult<List<AnalyzedPlace>, CommonCode> {
        // The category's toString() is bound to the "?" placeholder, so only rows whose
        // place_category text equals it exactly are returned.
        val placeCategoryAsString = placeCategory.toString()
        val selectionArgs = arrayOf(placeCategoryAsString)
        return cursorToList<AnalyzedPlace>(
            contentUri = PlacePatternContract.Place.CONTENT_URI,
            selection = "place_category = ?",
            selectionArgs = selectionArgs,
            sortOrder = "_id ASC")
    }

    /** Get analyzed cars
     * @return Corresponding Array List
     */
    @Throws(IOException::class, NoSuchMethodException::class)
    public override fun getAnalyzedCars(): ApiResult<List<Car>, CommonCode> {
        return cursorToList<Car>(contentUri = PlacePatternContract.Car.CONTENT_URI)
    }

    /** Not supported by this Velmelin version
     * @return [CommonCode.RESULT_NOT_SUPPORTED_VELMELIN_VERSION] error
     */
    @Throws(IOException::class, NoSuchMethodException::class)
    public override fun getAllCountryMappingInfo(): ApiResult<List<CountryMappingInfo>, CommonCode> {
        // Returns the error without querying the provider.
        return ApiResult.ERROR(CommonCode.RESULT_NOT_SUPPORTED_VELMELIN_VERSION)
    }

    /** Get Daily Living Area
     * @return Corresponding Daily Living Areas Array List
     */
    @Throws(IOException::class, NoSuchMethodException::class)
    public override fun getDailyLivingAreas(): ApiResult<List<DailyLivingArea>, CommonCode> {
        return cursorToList<DailyLivingArea>(contentUri = PlacePatternContract.DailyLivingArea.CONTENT_URI)
    }

    /** Not supported by this Velmelin version
     * @param placeId [Long]
     * @return [CommonCode.RESULT_NOT_SUPPORTED_VELMELIN_VERSION] error
     */
    @Throws(IOException::class, NoSuchMethodException::class)
    public override fun getCountryMappingInfo(placeId: Long): ApiResult<CountryMappingInfo, CommonCode> {
        return ApiResult.ERROR(CommonCode.RESULT_NOT_SUPPORTED_VELMELIN_VERSION)
    }

    /** Get All Reference Places
     * @return Corresponding Array List
     */
    @Throws(IOException::class, NoSuchMethodException::class)
    public override fun getReferencePlaces(): ApiResult<List<ReferencePlace>, CommonCode> {
        return cursorToList<ReferencePlace>(contentUri = PlacePatternContract.ReferencePlace.CONTENT_URI)
    }

    /**
     * @param placeCategory
     * @return corresponding reference places [ ReferencePlace ]
     */
    @Throws(IOException::class, NoSuchMethodException::class)
    public override fun getReferencePlace(placeCategory: PlaceCategory): ApiResult<List<ReferencePlace>, CommonCode> {
        // Uses the same binding as the analyzed-place query: toString() must equal the stored
        // place_category text for a row to match.
        val placeCategoryAsString = placeCategory.toString()
        val selectionArgs = arrayOf(placeCategoryAsString)
        return cursorToList<ReferencePlace>(
            contentUri = PlacePatternContract.ReferencePlace.CONTENT_URI,
            selection = "place_category = ?",
            selectionArgs = selectionArgs,
            sortOrder = "_id ASC")
    }

    /** Not supported by this Velmelin version
     * @return [CommonCode.RESULT_NOT_SUPPORTED_VELMELIN_VERSION] error
     */
    @Throws(IOException::class, NoSuchMethodException::class)
    public override fun getAllAnalyzedWifi(): ApiResult<List<AnalyzedWifi>, CommonCode> {
        return ApiResult.ERROR(CommonCode.RESULT_NOT_SUPPORTED_VELMELIN_VERSION)
    }

    /** Not supported by this Velmelin version
     * @param placeId : The related place ID to the Wi-Fi
     * @return [CommonCode.RESULT_NOT_SUPPORTED_VELMELIN_VERSION] error
     */
    @Throws(IOException::class, NoSuchMethodException::class)
    public override fun getAllAnalyzedWifiForPlace(placeId: Long): ApiResult<List<AnalyzedWifi>, CommonCode> {
        return ApiResult.ERROR(CommonCode.RESULT_NOT_SUPPORTED_VELMELIN_VERSION)
    }

    /** Not supported by this Velmelin version
     * @param placeCategory
     * @return [CommonCode.RESULT_NOT_SUPPORTED_VELMELIN_VERSION] error
     */
    @Throws(IOException::class, NoSuchMethodException::class)
    public override fun getCountryMappingInfo(placeCategory: PlaceCategory): ApiResult<CountryMappingInfo, CommonCode> {
        return ApiResult.ERROR(CommonCode.RESULT_NOT_SUPPORTED_VELMELIN_VERSION)
    }

    /**
     * This method is used to add a listener for analyzed place data change.
     * @param onReceived runs after analyzed place data has changed
     * @return the registered receiver
     */
    public override fun registerAnalyzedPlaceListener(onReceived: () -> Unit): ApiResult<BroadcastReceiver, CommonCode> {
        val velmelinBroadcastReceiver = VelmelinBroadcastReceiver(
            onReceived = onReceived
        )
        val intentFilter = IntentFilter("android.intent.action.PROVIDER_CHANGED").apply {
            addDataScheme("content")
            addDataAuthority("com.samsung.android.rubin.persona.placepattern", null)
            // PATTERN_SIMPLE_GLOB treats ".*" as any run of characters. So "/place", "/place/12"
            // and "/places" all match, while "/reference_place" does not because the path must
            // start with "/place".
            addDataPath("/place.*", PatternMatcher.PATTERN_SIMPLE_GLOB)
        }
        // The receiver stays registered until the caller passes the returned instance to
        // unregisterReceiver. Each call registers a new receiver, so calling twice delivers each
        // change twice.
        ctx().registerReceiver(
            velmelinBroadcastReceiver,
            intentFilter
        )
        // The CommonCode object itself is passed as the result code, as cursorToList also does.
        return ApiResult.SUCCESS(velmelinBroadcastReceiver, CommonCode)
    }

    /**
     * This method is used to add a listener for analyzed car data change.
     * @param onReceived runs after analyzed car data has changed
     * @return the registered receiver
     */
    public override fun registerAnalyzedCarListener(onReceived: () -> Unit): ApiResult<BroadcastReceiver, CommonCode> {
        val velmelinBroadcastReceiver = VelmelinBroadcastReceiver(
            onReceived = onReceived
        )
        val intentFilter = IntentFilter("android.intent.action.PROVIDER_CHANGED").apply {
            addDataScheme("content")
            addDataAuthority("com.samsung.android.rubin.persona.placepattern", null)
            addDataPath("/car.*", PatternMatcher.PATTERN_SIMPLE_GLOB)
        }

        ctx().registerReceiver(
            velmelinBroadcastReceiver,
            intentFilter
        )
        return ApiResult.SUCCESS(velmelinBroadcastReceiver, CommonCode)
    }

    /**
     * This method is used to add a listener for analyzed country mapping info data change.
     * @param onReceived runs after analyzed country mapping info data has changed
     * @return the registered receiver
     */
    public override fun registerCountryMappingListener(onReceived: () -> Unit): ApiResult<BroadcastReceiver, CommonCode> {
        val velmelinBroadcastReceiver = VelmelinBroadcastReceiver(
            onReceived = onReceived
        )

        val intentFilter = IntentFilter("android.intent.action.PROVIDER_CHANGED").apply {
            addDataScheme("content")
            addDataAuthority("com.samsung.android.rubin.persona.placepattern", null)
            addDataPath("/country_mapping.*", PatternMatcher.PATTERN_SIMPLE_GLOB)
        }

        ctx().registerReceiver(
            velmelinBroadcastReceiver,
            intentFilter
        )

        return ApiResult.SUCCESS(velmelinBroadcastReceiver, CommonCode)
    }

    /**
     * Not supported by this Velmelin version.
     * @param onReceived unused
     * @return [CommonCode.RESULT_NOT_SUPPORTED_VELMELIN_VERSION] error
     */
    public override fun registerAnalyzedWifiListener(onReceived: () -> Unit): ApiResult<BroadcastReceiver, CommonCode> {
        return ApiResult.ERROR(CommonCode.RESULT_NOT_SUPPORTED_VELMELIN_VERSION)
    }

    /**
     * This method is used to add a listener for analyzed daily living area data change.
     * @param onReceived runs after analyzed daily living area data has changed
     * @return the registered receiver
     */
    public override fun registerDailyLivingAreaListener(onReceived: () -> Unit): ApiResult<BroadcastReceiver, CommonCode> {
        val velmelinBroadcastReceiver = VelmelinBroadcastReceiver(
            onReceived = onReceived
        )

        val intentFilter = IntentFilter("android.intent.action.PROVIDER_CHANGED").apply {
            addDataScheme("content")
            addDataAuthority("com.samsung.android.rubin.persona.placepattern", null)
            addDataPath("/daily_living_area.*", PatternMatcher.PATTERN_SIMPLE_GLOB)
        }

        ctx().registerReceiver(
            velmelinBroadcastReceiver,
            intentFilter
        )

        return ApiResult.SUCCESS(velmelinBroadcastReceiver, CommonCode)
    }

    /**
     * This method is used to add a listener for reference place data change.
     * @param onReceived runs after reference place data has changed
     * @return the registered receiver
     */
    public override fun registerReferencePlaceListener(onReceived: () -> Unit): ApiResult<BroadcastReceiver, CommonCode> {
        val velmelinBroadcastReceiver = VelmelinBroadcastReceiver(
            onReceived = onReceived
        )
        val intentFilter = IntentFilter("android.intent.action.PROVIDER_CHANGED").apply {
            addDataScheme("content")
            addDataAuthority("com.samsung.android.rubin.persona.placepattern", null)
            addDataPath("/reference_place.*", PatternMatcher.PATTERN_SIMPLE_GLOB)
        }

        ctx().registerReceiver(
            velmelinBroadcastReceiver,
            intentFilter
        )

        return ApiResult.SUCCESS(velmelinBroadcastReceiver, CommonCode)
    }

    // Queries the provider and maps every row onto a new T through its @ContractKey fields
    private inline fun <reified T : Any> cursorToList(
        contentUri: Uri,
        selection: String? = null,
        selectionArgs: Array<String>? = null,
        sortOrder: String? = null
    ): ApiResult<List<T>, CommonCode> {
        val cursor = GeneralQuery.ctx().contentResolver.query(contentUri, null, selection, selectionArgs, sortOrder)
        val logger: VelmelinLogger = GeneralQuery.logger()
        val resultCode = CommonCode
        val list = ArrayList<T>()
        // declaredFields covers only fields declared on T itself, so @ContractKey fields inherited
        // from a superclass are never filled.
        val fields: Array<Field> = T::class.java.declaredFields
        // T needs a public no-argument constructor. Otherwise NoSuchMethodException propagates to
        // the caller, as the @Throws on the public getters declares.
        val constructor: Constructor<T> = T::class.java.getConstructor()
        // A null cursor, or one for which isAvailable() is false, yields SUCCESS with an empty
        // list rather than an error.
        cursor?.use {
            if (it.isAvailable()) {
                logger.d("Cursor count: " + it.count)
                // The do-while maps the row the cursor is on before advancing, so the row it
                // stands on after isAvailable() is the first one mapped.
                do {
                    try {
                        val instance = constructor.newInstance()
                        for (field in fields) {
                            // This lets private fields of T be written through reflection.
                            field.isAccessible = true
                            val contractKey = field.getAnnotation(ContractKey::class.java)
                            val contractMapper = field.getAnnotation(ContractMapper::class.java)
                            // A new mapper is created for each field of each row. Fields without
                            // @ContractMapper pass null as the mapper.
                            val mapper = contractMapper?.value?.java?.getConstructor()?.newInstance() as ContractMapperInterface?
                            if (contractKey != null) {
                                try {
                                    val value = it.get(contractKey.key, field.type, mapper)
                                    // A null column value leaves the field at its constructor
                                    // default.
                                    if (value != null) {
                                        field.set(instance, value)
                                    }
                                } catch (e: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> " + e.message + " for " + field.name)
                                    if (contractKey.isMandatory) {
                                        // A mandatory column that fails to parse fails the whole
                                        // query, and rows already read are discarded. A
                                        // non-mandatory one keeps the value set by the no-argument
                                        // constructor.
                                        return ApiResult.ERROR(resultCode.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        list.add(instance)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        // Any other failure in a row also drops the whole list and returns an
                        // error. This includes a mapper class without a public no-argument
                        // constructor.
                        return ApiResult.ERROR(resultCode.resultNotDefinedError)
                    }
                } while (it.moveToNext())
            }
        }
        return ApiResult.SUCCESS(list, resultCode)
    }
}
