package dk.brarono.okbilistkit.network

import com.google.gson.Gson
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * The kotlinx.serialization settings of the service answers (unknown keys are skipped), also used
 * for the app's cached data.
 */
val json = Json { ignoreUnknownKeys = true }

/**
 * The Retrofit converter for the chosen serialization: Gson (with the given instance) or
 * kotlinx.serialization with [json].
 */
fun getConverterFactory(converterFactoryType: ConverterFactoryType, gson: Gson = Gson()): Converter.Factory =
    when (converterFactoryType) {
        is ConverterFactoryType.gson -> GsonConverterFactory.create(gson)
        is ConverterFactoryType.kotlinx -> json.asConverterFactory("application/json".toMediaType())
    }
