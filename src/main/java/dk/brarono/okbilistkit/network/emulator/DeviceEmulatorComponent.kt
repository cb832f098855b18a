/*
 * Serves emulated device responses from JSON files whose names follow the login state reported by
 * ElvoNexComponent. pullDevice asks for that state first and then reads the matching file, while
 * registerNewDevice always reads one fixed file. A read that yields no data ends the promise with
 * an IOException.
 */
package dk.brarono.okbilistkit.network.emulator

import dk.brarono.cachekit.Data
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise

import java.io.IOException

class DeviceEmulatorComponent(private val fileReader: FileReaderInterface, private val elvoNexComponent: ElvoNexComponent) : Component() {

    fun pullDevice(body: Data): Promise<Data, IOException, Unit> {
        return async { _ ->
            val result = elvoNexComponent.isLoggedIn().waitForResult().value

            // Example: first value abc and validated true gives
            // DeviceEmulatorComponent-device-abc-validated.json. The same value unvalidated gives
            // DeviceEmulatorComponent-device-abc.json, and no login gives
            // DeviceEmulatorComponent-device-notloggedin-empty.json.
            val fileName = when (result) {
                null -> {
                    //not logged in
                    "$fileKey${"notloggedin"}-${"empty"}$JSONEXTENSION"
                }

                else -> {
                    val isValidated = result.second
                    when (isValidated) {
                        true -> {
                            "$fileKey${result.first}-${"validated"}$JSONEXTENSION"
                        }

                        else -> {
                            "$fileKey${result.first}$JSONEXTENSION"
                        }
                    }
                }
            }

            val deviceData = fileReader.read(fileName = fileName).waitForResult().value
            when (deviceData) {
                null -> {
                    // Any read that yields no value ends with a new IOException, not the reader's
                    // own error.
                    error(IOException())
                }

                else -> {
                    success(deviceData)
                }
            }
        }
    }

    fun registerNewDevice(body: Data): Promise<Data, IOException, Unit> {
        return async { _ ->
            val deviceData = fileReader.read(fileName = "RegistrerDeviceResult.json").waitForResult().value
            when (deviceData) {
                null -> {
                    error(IOException())
                }

                else -> {
                    success(deviceData)
                }
            }
        }
    }

    companion object {
        /**
         * Prefix shared by every file name pullDevice builds.
         */
        const val fileKey = "DeviceEmulatorComponent-device-"
        const val JSONEXTENSION = ".json"
    }
}
