/*
 * A restore result is a scene with only its key: no value, not default, and no attributes. It adds
 * a result and an optional error type. Its builder starts at RESULT_FAIL, so a result built
 * without setResult reports failure. toJson extends the scene's JSON with both fields written as
 * enum names.
 */
package com.samsung.android.lib.episode;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;

/**
 * The outcome of restoring one scene (setting): OK or failed, and why it failed.
 */
public class SceneResult extends Scene {
    public enum ResultType {
        RESULT_OK,
        RESULT_FAIL
    }

    public enum ErrorType {
        INVALID_DATA,
        NOT_SUPPORTED,
        UNKNOWN_ERROR
    }

    private final ResultType result;
    private final ErrorType errorType;

    private SceneResult(String key, ResultType result, ErrorType errorType) {
        super(key, null, false, new LinkedHashMap<>());
        this.result = result;
        this.errorType = errorType;
    }

    public ResultType getResult() {
        return result;
    }

    /** Why the restore failed; null for a success (or a failure without a reason). */
    public ErrorType getErrorType() {
        return errorType;
    }

    @Override
    JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        json.put("result", result.name());
        // Omitted when unset, so a success carries only "result".
        if (errorType != null) {
            json.put("errorType", errorType.name());
        }
        return json;
    }

    @Override
    public String toString() {
        return "SceneResult(" + key + ": " + result + (errorType == null ? "" : ", " + errorType) + ")";
    }

    public static class Builder {
        private final String key;
        /**
         * Defaults to failure, so only an explicit setResult(RESULT_OK) marks a scene as restored.
         */
        private ResultType result = ResultType.RESULT_FAIL;
        private ErrorType errorType;

        public Builder(String key) {
            this.key = key;
        }

        public Builder setResult(ResultType result) {
            this.result = result;
            return this;
        }

        public Builder setErrorType(ErrorType errorType) {
            this.errorType = errorType;
            return this;
        }

        public SceneResult build() {
            return new SceneResult(key, result, errorType);
        }
    }
}
