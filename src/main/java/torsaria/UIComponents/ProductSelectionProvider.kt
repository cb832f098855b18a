/*
 * Bridges product selection between callers and a station view controller that is held only
 * weakly. Each public method enters the component's async context. A dispatch helper then posts
 * the matching apply helper to the main executor, where the view controller is resolved.
 * product(list) returns a Promise at once, and applyProductRequest chains onto the controller's
 * own promise to complete or fail it. When the view controller has been collected, the apply
 * helpers do nothing.
 */
package torsaria.UIComponents

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise

import java.lang.ref.WeakReference

import torsaria.definitions.StationProduct
import torsaria.definitions.StationProductSelection
import torsaria.flowcomponents.ProductSelectionProviderError
import torsaria.flowcomponents.ProductSelectionProviderInterface

class ProductSelectionProvider : Component, ProductSelectionProviderInterface {
    /**
     * Being weak, this reference does not keep the view controller alive, and get() may return
     * null at any call.
     */
    private val stationViewController: WeakReference<ProductSelectionProviderInterface>

    constructor(stationViewController:WeakReference<ProductSelectionProviderInterface>) : super() {
        this.stationViewController = stationViewController
    }

    companion object {

        @JvmStatic
        private fun dispatchProductSelection(
            provider: ProductSelectionProvider, productSelection: StationProductSelection
        ) {
            ComponentKit.getMainExecutor().execute {
                applyProductSelection(
                    provider, productSelection
                )
            }
        }

        @JvmStatic
        private fun dispatchResetProductSelection(provider: ProductSelectionProvider) {
            ComponentKit.getMainExecutor().execute { applyResetProductSelection(provider) }
        }

        @JvmStatic
        private fun applyResetProductSelection(provider: ProductSelectionProvider) {
            // With no live controller, the reset is dropped.
            val viewController = provider.stationViewController.get()
            viewController?.resetProductSelection()
        }

        // Asks the station view controller for a selection on the main thread
        // and forwards its value or error to the response promise.
        @JvmStatic
        private fun dispatchProductRequest(
            provider: ProductSelectionProvider,
            request: List<StationProduct>,
            response: Promise<StationProductSelection, ProductSelectionProviderError, Unit>

        ) {
            ComponentKit.getMainExecutor().execute {
                applyProductRequest(
                    provider, request, response
                )
            }
        }

        @JvmStatic
        private fun applyProductRequest(
            provider: ProductSelectionProvider,
            request: List<StationProduct>,
            response: Promise<StationProductSelection, ProductSelectionProviderError, Unit>

        ) {
            val viewController = provider.stationViewController.get()
            // With no live controller, nothing here settles the response.
            if (viewController != null) {
                // product may return null, and the safe calls below then attach no handlers.
                val completion = viewController
                    .product(request)
                // onError is attached to what onValue returns, and both callbacks run on
                // provider.executor rather than on the main thread.
                val complete =
                    completion?.onValue({ selection: StationProductSelection? ->
                        completeProductRequest(
                            response, selection
                        )
                    }, provider.executor)
                complete?.onError({ error: ProductSelectionProviderError? ->
                    failProductRequest(
                        response, error
                    )
                }, provider.executor)
            }
        }

        @JvmStatic
        private fun applyProductSelection(
            provider: ProductSelectionProvider, productSelection: StationProductSelection

        ) {
            // The selection is pushed to the controller without any promise, so a missing
            // controller drops it without notice.
            val viewController = provider.stationViewController.get()
            viewController?.product(productSelection)

        }

        @JvmStatic
        private fun completeProductRequest(
            response: Promise<StationProductSelection, ProductSelectionProviderError, Unit>,
            productSelection: StationProductSelection?
        ) {
            // The selection is forwarded exactly as received, including null.
            response.returnValue(productSelection)
        }

        @JvmStatic
        private fun failProductRequest(
            response: Promise<StationProductSelection, ProductSelectionProviderError, Unit>,
            error: ProductSelectionProviderError?
        ) {
            // The error is forwarded unchanged, including null.
            response.returnError(error)
        }
    }

    /**
     * This list overload requests a selection and returns a promise, while the other product
     * overload pushes an already chosen selection.
     */
    override fun product(
        products: List<StationProduct>
    ): Promise<StationProductSelection, ProductSelectionProviderError, Unit> {
        val response = Promise<StationProductSelection, ProductSelectionProviderError, Unit>()
        async { dispatchProductRequest(this, products, response) }
        return response
    }

    /**
     * Returns before the reset reaches the controller on the main thread.
     */
    override fun resetProductSelection() {
        async { dispatchResetProductSelection(this) }
    }

    override fun product(selected: StationProductSelection) {
        async { dispatchProductSelection(this, selected) }
    }
}
