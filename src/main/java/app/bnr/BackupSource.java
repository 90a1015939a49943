package app.bnr;

import com.samsung.android.forest.domain.model.bnr.BackUpDataModel;
import com.samsung.android.forest.domain.model.bnr.BnrSourceInfoHelper;

import Ea.c_2;
import backup.BnrSourceInfoContinuation;

import java.util.List;

/**
 * Each method that takes a continuation returns Object, because a suspending call may finish later
 * through that continuation.
 */
public interface BackupSource {
    Object fetchSource(String key, BnrSourceInfoHelper bnrSourceInfoHelper, BnrSourceInfoContinuation bnrSourceInfoContinuation);
    List getTargets();
    boolean isAvailable();
    Object prepareBackup(c_2 continuation);
    Object restoreData(BackUpDataModel backUpDataModel, BnrSourceInfoHelper bnrSourceInfoHelper, c_2 continuation);

    String getName();
}
