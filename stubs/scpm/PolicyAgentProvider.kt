// Stands in for the vendor's cloud policy agent, another app that is not on this machine: its
// content provider (authority com.samsung.android.scpm.policy), as ScpmClient talks to it. It answers
// from its own data: the apps registered with it (app id, package, token) and the policy files it
// holds for each package, kept in its own directory. Where the real agent gets a policy file from its
// server, this one is handed it by the "publish" call (policy name as arg, extras "package" and
// "data"). The host launcher registers it for a run (-Dhost.standin=scpm.PolicyAgentProvider@...).
package scpm

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import java.io.File
import java.io.FileNotFoundException
import java.util.UUID

class PolicyAgentProvider : ContentProvider() {

    private val registrations get() = context!!.getSharedPreferences("scpm_policy_agent", Context.MODE_PRIVATE)

    private fun policyFile(pkg: String, name: String) = File(context!!.getDir("scpm_policy_agent", Context.MODE_PRIVATE), "$pkg/$name")

    override fun onCreate(): Boolean = true

    /** register, unregister, initialize (keyed by the app id in [arg]) and publish (policy name in [arg]). */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle {
        val appId = arg.orEmpty()
        return when (method) {
            "register" -> {
                val pkg = extras?.getString("packageName") ?: return answer(ScpmClient.RESULT_FAILURE, RCODE_BAD_REQUEST, "no package")
                val token = registrations.getString("token:$appId", null) ?: UUID.randomUUID().toString()
                registrations.edit().putString("token:$appId", token).putString("package:$token", pkg).apply()
                answer(ScpmClient.RESULT_SUCCESS, 0, null, token)
            }
            "unregister" -> {
                val token = registrations.getString("token:$appId", null)
                    ?: return answer(ScpmClient.RESULT_FAILURE, RCODE_NOT_REGISTERED, "$appId is not registered")
                registrations.edit().remove("token:$appId").remove("package:$token").apply()
                answer(ScpmClient.RESULT_SUCCESS, 0, null)
            }
            "initialize" -> {
                val token = extras?.getString("token")
                if (token == null || registrations.getString("token:$appId", null) != token) {
                    answer(ScpmClient.RESULT_FAILURE, RCODE_NOT_REGISTERED, "$appId is not registered with this token")
                } else {
                    answer(ScpmClient.RESULT_SUCCESS, 0, null, token)
                }
            }
            "publish" -> {
                val pkg = extras?.getString("package")
                val data = extras?.getString("data")
                if (pkg == null || data == null || appId.isEmpty()) {
                    return answer(ScpmClient.RESULT_FAILURE, RCODE_BAD_REQUEST, "publish needs a policy name, package and data")
                }
                policyFile(pkg, appId).apply { parentFile!!.mkdirs() }.writeText(data + "\n")
                answer(ScpmClient.RESULT_SUCCESS, 0, null)
            }
            else -> answer(ScpmClient.RESULT_FAILURE, RCODE_BAD_REQUEST, "unknown method $method")
        }
    }

    /** Opens content://<authority>/<token>/<policy name>: the policy file of the app with that token. */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val (token, name) = uri.pathSegments.takeIf { it.size == 2 } ?: throw FileNotFoundException("$uri")
        val pkg = registrations.getString("package:$token", null) ?: throw FileNotFoundException("unknown token")
        val file = policyFile(pkg, name).takeIf { it.isFile } ?: throw FileNotFoundException("no policy $name for $pkg")
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    private fun answer(result: Int, rcode: Int, message: String?, token: String? = null) = Bundle().apply {
        putInt("result", result)
        putInt("rcode", rcode)
        putString("rmsg", message)
        putString("token", token)
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = 0

    private companion object {
        const val RCODE_BAD_REQUEST = 40000000
        const val RCODE_NOT_REGISTERED = 40100000
    }
}
