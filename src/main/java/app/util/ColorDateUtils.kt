/*
 * Groups standalone helpers that share no state: sRGB and linear conversion feeding color
 * blending, ordering of doubles that may be NaN, calendar truncation and hour lookup, lenient %s
 * template formatting, parsing of one certificate extension into signed certificate timestamps,
 * big-endian and length-prefixed writes to a stream, null checks, and building an InputImage from
 * an image format code. Blending converts each color channel to linear, combines it through a_2.a
 * and converts it back. The timestamp parser skips the list's length prefix and decodes each entry
 * through StreamReader and SignedDataDecoder. Every member is marked @JvmStatic, so Java code can
 * call it as a static method.
 */
package app.util

import android.graphics.ImageFormat
import androidx.appcompat.graphics.drawable.a_2
import com.babylon.certificatetransparency.internal.exceptions.SerializationException
import com.google.android.gms.internal.mlkit_vision_barcode.p2_2
import app.config.Constants2
import app.collections.ListUtils
import app.vision.InputImage
import app.math.LogConstants
import app.payment.NullAnnotationType
import app.imaging.ConfigStore
import unnamed.Messages
import app.sct.LogId
import app.sct.SignedCertificateTimestamp
import app.sct.SctVersion
import app.signing.SignedDataDecoder
import app.io.StreamReader
import app.asn1.OctetString
import org.bouncycastle.asn1.DEROctetString
import org.bouncycastle.asn1.l_2
import java.io.ByteArrayInputStream
import java.io.EOFException
import java.io.OutputStream
import java.security.cert.X509Certificate
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.math.ceil
import kotlin.math.ln
import kotlin.math.pow

/**
 * Helpers for color blending, dates, string formatting, certificate SCTs and image input.
 */
object ColorDateUtils {
  /**
   * Applies the standard sRGB decoding curve: inputs up to 0.04045 use the linear segment (0.04045
   * becomes about 0.00313), larger ones the 2.4 power segment, so 1.0 stays 1.0.
   */
  @JvmStatic
  fun srgbToLinear(c: Float): Float =
    if (c <= 0.04045f) c / 12.92f
    else ((c + 0.055f) / 1.055f).toDouble().pow(2.4f.toDouble()).toFloat()

  /**
   * Inverse of srgbToLinear: 0.0031308 is where the linear segment meets the power curve, so the
   * two functions round-trip within float precision.
   */
  @JvmStatic
  fun linearToSrgb(l: Float): Float =
    if (l <= 0.0031308f) l * 12.92f
    else (1.055f * l.toDouble().pow((1.0f / 2.4f).toDouble()) - 0.055f).toFloat()

  @JvmStatic
  fun blendColors(
    blendRatio: Float,
    colorFraction0: Int,
    colorFraction1: Int
  ): Int {
    // Identical inputs are returned as they are, without the float round trip.
    if (colorFraction0 == colorFraction1) {
      return colorFraction0
    }
    // Alpha is only scaled to 0..1 and is not linearised, while red, green and blue go through
    // srgbToLinear.
    val a0 = (colorFraction0 shr 24 and 0xFF) / 255f
    val r0 = srgbToLinear((colorFraction0 shr 16 and 0xFF) / 255f)
    val g0 = srgbToLinear((colorFraction0 shr 8 and 0xFF) / 255f)
    val b0 = srgbToLinear((colorFraction0 and 0xFF) / 255f)
    val a1 = (colorFraction1 shr 24 and 0xFF) / 255f
    val r1 = srgbToLinear((colorFraction1 shr 16 and 0xFF) / 255f)
    val g1 = srgbToLinear((colorFraction1 shr 8 and 0xFF) / 255f)
    val b1 = srgbToLinear((colorFraction1 and 0xFF) / 255f)
    // Each color channel is converted back, scaled to 0..255, rounded and shifted into ARGB
    // position; alpha skips linearToSrgb. a_2.a receives the end value, the start value, the ratio
    // and the start value again, in that order.
    return Math.round(255 * linearToSrgb(a_2.a(r1, r0, blendRatio, r0))) shl 16 or
            (Math.round(255 * linearToSrgb(a_2.a(g1, g0, blendRatio, g0))) shl 8) or
            Math.round(255 * linearToSrgb(a_2.a(b1, b0, blendRatio, b0))) or
            (Math.round(255 * a_2.a(a1, a0, blendRatio, a0)) shl 24)
  }

  @JvmStatic
  @Suppress("ReplaceCallWithBinaryOperator")
  fun compareDoubles(d1: Double, d2: Double): Int {
    // Ordinary comparisons cover non-NaN values and treat -0.0 and 0.0 as equal. When all three
    // fail, one operand is NaN, and NaN then orders before every number: (1.0, NaN) gives 1, (NaN,
    // 1.0) gives -1 and two NaNs give 0.
    if (d1 < d2) return -1
    if (d1 > d2) return 1
    if (d1 == d2) return 0
    if (!java.lang.Double.isNaN(d2)) return -1
    if (!java.lang.Double.isNaN(d1)) return 1
    return 0
  }

  @JvmStatic
  fun Date.toTruncatedCalendar(): Calendar {
    // Uses a default-locale calendar in the default time zone; only seconds and milliseconds are
    // zeroed, so 10:42:37.512 becomes 10:42:00.000.
    val current = Calendar.getInstance(Locale.getDefault())
    current.time = this

    current.set(Calendar.MILLISECOND, 0)
    current.set(Calendar.SECOND, 0)

    return current
  }

  @JvmStatic
  fun Date.getHourOfDay(use24DayTime: Boolean): Int {
    return when {
      // HOUR_OF_DAY runs 0 to 23 and HOUR runs 0 to 11, so 15:30 yields 15 or 3, and in 12-hour
      // mode both noon and midnight yield 0.
      use24DayTime -> toTruncatedCalendar()[Calendar.HOUR_OF_DAY]
      else -> toTruncatedCalendar()[Calendar.HOUR]
    }
  }

  @JvmStatic
  @Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
  fun formatTemplate(template: String?, vararg args: Any?): String {
    // A null template is formatted as the text null, so formatTemplate(null, 1) gives "null [1]".
    var template = template
    if (template == null) {
      template = "null"
    }
    // The cast lets the vararg array be overwritten in place with each argument's string form.
    val args = args as Array<Any?>

    // convert each argument to a string, logging instead of failing on a throwing toString()
    for (index in args.indices) {
      val arg = args[index]
      args[index] = try {
        // A null argument becomes the text null here, because toString on a nullable receiver does
        // not throw.
        arg.toString()
      } catch (e: Exception) {
        val objectToString = arg!!.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
        Logger.getLogger("com.google.common.base.Strings")
          .log(Level.WARNING, "Exception during lenientFormat for $objectToString", e)
        "<" + objectToString + " threw " + e.javaClass.name + ">"
      }
    }

    // start substituting the arguments into the '%s' placeholders
    val builder = StringBuilder(template.length + 16 * args.size)
    var templateStart = 0
    var i = 0
    // Each pass copies the text up to the next %s and puts the next argument in its place; surplus
    // %s tokens stay literal, so "%s-%s" with "a" gives "a-%s".
    while (i < args.size) {
      val placeholderStart = template.indexOf("%s", templateStart)
      if (placeholderStart == -1) {
        break
      }
      builder.append(template, templateStart, placeholderStart)
      builder.append(args[i++])
      templateStart = placeholderStart + 2
    }
    builder.append(template, templateStart, template.length)

    // if we run out of placeholders, append the extra args in square braces
    if (i < args.size) {
      builder.append(" [")
      builder.append(args[i++])
      while (i < args.size) {
        builder.append(", ")
        builder.append(args[i++])
      }
      builder.append(']')
    }

    return builder.toString()
  }

  @JvmStatic
  fun nullToEmpty(string: String?): String {
    // static read that makes sure Constants2 is initialized
    Constants2.value
    // Only null is replaced; empty and blank strings come back unchanged.
    return string ?: ""
  }

  @JvmStatic
  fun X509Certificate.signedCertificateTimestamps(): List<SignedCertificateTimestamp> {
    // The extension value arrives wrapped in an OCTET STRING, so OctetString unwraps its octets
    // before they are parsed again.
    val sctExt = this.getExtensionValue("1.3.6.1.4.1.11129.2.4.2")
    val derSCTExtBytes = l_2.s(OctetString.getInstance(sctExt).octets) as DEROctetString
    val derSCTBytes = derSCTExtBytes.k
    val result = ArrayList<SignedCertificateTimestamp>()
    val inputStream = ByteArrayInputStream(derSCTBytes)
    // reads encoded TLS Vector of SCTs
    org.bouncycastle.tls.a_2.b(inputStream) // List length prefix
    // The loop runs only while more than two bytes remain, so a trailing fragment of two bytes or
    // fewer is never read as an entry.
    while (inputStream.available() > 2) {
      val sctEntrySize = org.bouncycastle.tls.a_2.b(inputStream)
      val serializedSCTBytes = when {
        // A size below 1 takes org.bouncycastle.tls.a_2.a instead of allocating; otherwise exactly
        // sctEntrySize bytes must be read, or EOFException is thrown.
        sctEntrySize < 1 -> org.bouncycastle.tls.a_2.a
        else -> ByteArray(sctEntrySize)
          .also { sctBytes ->
            if (sctEntrySize != org.bouncycastle.util.io.a_2.b(inputStream, sctBytes, 0, sctEntrySize))
              throw EOFException()
          }
      }

      // Each entry gets its own stream, so its fields cannot read into the next entry. They are
      // read in order: a 1-byte version, a 32-byte log id, an 8-byte timestamp, extensions with a
      // length of at most 0xffff, then the signature.
      val data = ByteArrayInputStream(serializedSCTBytes)
      val version = SctVersion.forNumber(
        StreamReader.readUint(
          data,
          1
        ).toInt()
      )

      // Any version other than V1 aborts the whole list with SerializationException.
      if (version != SctVersion.V1) {
        throw SerializationException("Unknown version: $version")
      }

      val logIdBytes = StreamReader.readBytes(data, 32)
      val timestamp = StreamReader.readUint(data, 8)
      val extensionBytes = StreamReader.readLengthPrefixedBytes(data, 0xffff)
      val sctSignature = SignedDataDecoder.parse(data)

      result.add(
        SignedCertificateTimestamp(
          version,
          LogId(logIdBytes),
          timestamp,
          sctSignature,
          extensionBytes
        )
      )
    }
    // When the list holds no entries, nothing is added and result stays empty.
    return ListUtils.toImmutableList(result)
  }

  /**
   * Builds a new Calendar on each read, so every access reports the current time.
   */
  @JvmStatic
  val currentDate: Date
    get() = Calendar.getInstance(Locale.getDefault()).time


  @JvmStatic
  fun OutputStream.writeUint(value: Long, octetCount: Int) {
    // Rejects negative values and values that need more than octetCount bytes: with octetCount 2,
    // 65535 passes and 65536 fails.
    require(value >= 0)
    require(value < 256.0.pow(octetCount.toDouble())) {
      "Value $value cannot be stored in $octetCount bytes"
    }
    // Writes big-endian, most significant byte first, so 0x0102 with octetCount 2 writes 0x01 and
    // then 0x02.
    var octetIndex = octetCount
    while (octetIndex > 0) {
      val offset = (octetIndex - 1) * 8
      val octetValue = (value and (0xFFL shl offset)) shr offset
      write(octetValue.toInt())
      octetIndex--
    }
  }

  @JvmStatic
  fun OutputStream.writeLengthPrefixed(
    data: ByteArray,
    maxLength: Int
  ) {
    require(data.size <= maxLength)
    // The quotient is rounded up to a whole bit count and then up to whole bytes; that many bytes
    // carry data.size through writeUint before the data itself.
    val lengthFieldSizeBits = ceil(ceil(ln(maxLength.toDouble()) / LogConstants.LN2) / 8).toInt()
    writeUint(data.size.toLong(), lengthFieldSizeBits)
    write(data, 0, data.size)
  }

  @JvmStatic
  fun <T : Any> T?.checkNotNullAtIndex(index: Int): T {
    // Returns the receiver unchanged when it is non-null; otherwise throws NullPointerException
    // with a message that Messages.concat builds from the index.
    return this ?: throw NullPointerException(
      Messages.concat(20, "at index ", index)
    )
  }

  @JvmStatic
  fun createInputImage(f: Int, cameraSensorOrientation: Int): InputImage {
    // -1 stands for a bitmap source; any format code that is not listed falls back to
    // p2_2.UNKNOWN_FORMAT.
    val colorFormat = when (f) {
      -1 -> p2_2.BITMAP
      ImageFormat.YUV_420_888 -> p2_2.YUV_420_888
      ImageFormat.YV12 -> p2_2.YV12
      ImageFormat.NV16 -> p2_2.NV16
      ImageFormat.NV21 -> p2_2.NV21
      else -> p2_2.UNKNOWN_FORMAT
    }
    return InputImage(ConfigStore(10, null as NullAnnotationType?).apply {
      imageFormat = colorFormat
      // Masking clears the sign bit, so the stored rotation is never negative; non-negative values
      // such as 90 pass through unchanged.
      rotation = cameraSensorOrientation and 0x7fffffff
    })
  }

  @JvmStatic
  infix fun Any?.objectsEqual(other: Any?): Boolean {
    return when {
      // Identity is checked first, so two nulls are equal; a null receiver with a non-null
      // argument is false, and otherwise the receiver's equals decides.
      this === other -> true
      this != null -> this.equals(other)
      else -> false
    }
  }

  /**
   * Same behaviour as checkNotNullAtIndex, written as an expression body.
   */
  @JvmStatic
  fun <T : Any> T?.checkNotNullAtIndexOrThrow(index: Int): T =
    this ?: throw NullPointerException(
      Messages.concat(20, "at index ", index)
    )
}
