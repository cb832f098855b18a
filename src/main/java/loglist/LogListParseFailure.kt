/*
 * Invalid log-servers result holding the Gson parse error raised while reading a malformed log
 * list.
 */
package loglist

import com.google.gson.JsonParseException
import lanlerex.LogServersResult
import unnamed.Assertions

data class LogListParseFailure(val exception: JsonParseException) : LogServersResult.Invalid() {
    override fun toString() = "log-list.json badly formatted with ${Assertions.describe(exception)}"
}
