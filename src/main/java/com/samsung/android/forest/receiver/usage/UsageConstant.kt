/*
 * Names shared by the usage provider: its authority and URI, the call method name, bundle keys and
 * result codes.
 */
package com.samsung.android.forest.receiver.usage

import android.net.Uri

object UsageConstant {
  val CONTENT_URI: Uri = Uri.parse("content://$AUTHORITY")

  const val AUTHORITY = "com.samsung.android.forest.usage"
  const val RESULT_SUCCESS = 0
  const val RESULT_FAILED = 1
  const val METHOD_GET_SCREEN_TIME = "getScreenTime"
  const val KEY_INPUT = "key_input"
  const val RESULT_MSG = "result_message"
  const val RESULT_CODE = "result_code"
}
