/*
 * Writes a string as a quoted JSON literal, using lookup tables indexed by character code.
 * appendQuoted scans the string once, copying runs of plain characters in bulk and splicing in the
 * table's escape for each character that needs one.
 */
package json2

object JsonStrings {
  val escapeTable: Array<String?> =
      Array(93) {
        when (it) {
          '\"'.code -> "\\\""
          '\\'.code -> "\\\\"
          '\t'.code -> "\\t"
          '\b'.code -> "\\b"
          '\n'.code -> "\\n"
          '\r'.code -> "\\r"
          '\u000C'.code -> "\\f"
          else -> if (it < ' '.code) "\\u${(it shr 12).hexDigit()}${(it shr 8).hexDigit()}${(it shr 4).hexDigit()}${it.hexDigit()}" else null
        }
      }

  fun appendQuoted(tgt: StringBuilder, value: String) {
    tgt.append('"')

    var first = 0
    var idx = 0

    while (idx < value.length) {
      val ch = value[idx]

      // Characters whose codes reach past the table are never escaped.
      if (ch.code < escapeTable.size)
        escapeTable[ch.code]?.also {
          //flush first chunk, apply escape sequence, drop this char
          tgt.append(value, first, idx)
          tgt.append(it)
          first = idx + 1
        }

      idx++
    }

    // If nothing was escaped, first is still 0 and the value is appended whole. For "a\nb", "a"
    // and \n are written in the loop and "b" here.
    if (first != 0) tgt.append(value, first, value.length) else tgt.append(value)

    tgt.append('"')
  }

  fun Int.hexDigit() : Char {
    // Uses only the low four bits, so callers can pass shifted values, and 11 gives 'b'.
    val nibble = (this and 0xF)
    return (if (nibble < 10) nibble + '0'.code else nibble - 10 + 'a'.code).toChar()
  }

  //escape marker per character: the escape letter, 1 for a unicode escape, 0 when none is needed
  val escapeFlags = ByteArray(93) {
    when (it) {
      '\"'.code -> '\"'.code.toByte()
      '\\'.code -> '\\'.code.toByte()
      '\t'.code -> 't'.code.toByte()
      '\b'.code -> 'b'.code.toByte()
      '\n'.code -> 'n'.code.toByte()
      '\r'.code -> 'r'.code.toByte()
      '\u000C'.code -> 'f'.code.toByte()
      else -> if (it < ' '.code) 1 else 0
    }
  }
}
