/*
 * A Retrofit converter factory that turns every response body into its raw bytes, whatever type is
 * requested.
 */
package app.network

import java.lang.reflect.Type

import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit

class ByteArrayConverterFactory : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> = ByteArrayConverter

    object ByteArrayConverter : Converter<ResponseBody, ByteArray> {
        /**
         * use closes the body after all of it has been read into memory.
         */
        override fun convert(value: ResponseBody): ByteArray = value.use { it.bytes() }
    }
}
