/*
 * Adapts the app's backup and restore data to the EpisodeProvider contract. Each method builds a
 * fresh remote channel from the Hilt AppEntryPoint and reads that channel's secondary map of
 * backup items. Suspend use cases are bridged with runBlocking, so getValues and setValues block
 * the calling thread until they finish. On restore, keys missing from the map become NOT_SUPPORTED
 * failures up front, and only known keys reach SetSettingsItemUseCase.
 */
package com.samsung.android.forest.receiver.bnr

import app.bnr.SetSettingsItemUseCase
import app.bnr.GetSettingsItemUseCase
import app.di.AppEntryPoint
import app.logging2.LogHelper
import app.mapper.RestoreResultMapper
import com.samsung.android.forest.domain.model.bnr.BnrVersion
import com.samsung.android.forest.domain.model.bnr.DwbBnrVersionHistory
import com.samsung.android.forest.domain.model.bnr.RestoreErrorType
import com.samsung.android.forest.domain.model.bnr.RestoreResData
import com.samsung.android.forest.domain.model.bnr.RestoreResultType
import com.samsung.android.lib.episode.EpisodeProvider
import com.samsung.android.lib.episode.Scene
import com.samsung.android.lib.episode.SceneResult
import com.samsung.android.lib.episode.SourceInfo
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking

class DwbEpisodeProvider : EpisodeProvider() {

  override fun getKeySet(): List<String> {
    val dataHolder = EntryPointAccessors.fromApplication(requireContext(), AppEntryPoint::class.java)
      .createRemoteChannel()
    // The keys of the secondary map are the key set reported to the library.
    return dataHolder.secondary.toMap().keys.toList()
  }

  override fun getTestScenes(type: String?): List<Scene> {
    val dataHolder = EntryPointAccessors.fromApplication(requireContext(), AppEntryPoint::class.java)
      .createRemoteChannel()
    val backUp = dataHolder.secondary.toMap()
    // The targets of every backup entry are flattened into one list, giving one scene per target.
    val sourceList = backUp.map { it.value.targets }.flatten()
    return sourceList.map {
      // A scene counts as default when its value equals the target's defaultValue. It carries the
      // expected result as the expectedResult attribute.
      Scene.Builder(it.key).setValue(it.value)
        .setDefault(it.value == it.defaultValue)
        .addAttribute("expectedResult", it.expected)
        .build()
    }.toMutableList()
  }

  override fun isValid(propertyA: Scene?, propertyB: Scene?): Boolean {
    return false
  }

  override fun getValues(keyList: List<String>, srcInfo: SourceInfo): List<Scene> {
    val dataHolder = EntryPointAccessors.fromApplication(requireContext(), AppEntryPoint::class.java)
      .createRemoteChannel()
    val getSettingsItemUseCase = GetSettingsItemUseCase(dataHolder)
    // This blocks the caller until the suspend lookup returns.
    return runBlocking {
      getSettingsItemUseCase.getSettingsItem(keyList, srcInfo)
    }
  }

  override fun setValues(srcInfo: SourceInfo, scenes: List<Scene>): List<SceneResult> {
    // The parsed source version is only logged. setSettingsItem receives srcInfo itself.
    val srcVer = BnrVersion(srcInfo.version)
    LogHelper.infoTagged(tag = "DwbEpisodeProvider", "setValues() - srcVer : $srcVer")
    val allBackups = EntryPointAccessors.fromApplication(requireContext(), AppEntryPoint::class.java)
      .createRemoteChannel().secondary.toMap()
    // allBackups is read from one channel, while the use case gets a second, separately created
    // channel.
    val dataHolder = EntryPointAccessors.fromApplication(requireContext(), AppEntryPoint::class.java)
      .createRemoteChannel()
    val multiPurposeAdapter = SetSettingsItemUseCase(dataHolder)
    // This holds the scenes whose keys exist in allBackups. For example, with scenes a and b and
    // backups keyed only by a, scene a goes to setSettingsItem and b becomes one RESULT_FAIL
    // entry.
    val filteredValuesSize = scenes.filter { allBackups.keys.contains(it.key) }
    val errorList = scenes.filter { !allBackups.keys.contains(it.key) }.map {
      RestoreResData(
        key = it.key,
        resultType = RestoreResultType.RESULT_FAIL,
        errorType = RestoreErrorType.NOT_SUPPORTED
      )
    }
    // The RestoreResultMapper extension turns these failures into SceneResults, which are passed
    // to setSettingsItem as its initial results.
    val initialErrorList = with(RestoreResultMapper) { errorList.toSceneResults() }
    return runBlocking {
      multiPurposeAdapter.setSettingsItem(
        filteredValuesSize,
        allBackups,
        srcInfo,
        initialErrorList
      )
    }
  }

  override fun getUID(): String {
    // A fixed identifier for this provider.
    return "DigitalWellbeing"
  }

  override fun getValues(keys: List<String>): List<Scene> {
    // Returns no scenes for any key list.
    return emptyList()
  }

  override fun getVersion(): String {
    // Reports the latest entry of DwbBnrVersionHistory as this provider's version.
    return DwbBnrVersionHistory.LATEST.toString()
  }

}
