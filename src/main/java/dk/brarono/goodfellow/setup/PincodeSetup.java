/*
 * Runs a two-step PIN setup: the provider asks for a PIN, then asks again to confirm it, and a
 * mismatch shows an error and starts over at the first prompt. A confirmed PIN goes through an
 * optional transformer on a background thread. After the provider is closed, the result or any
 * exception the transformer throws is delivered on the main thread. Cancelling at either prompt
 * calls the cancel callback. Instances come from Builder, which falls back to a full-screen
 * provider over the activity when none is given.
 */
package dk.brarono.goodfellow.setup;

import android.app.Activity;
import android.content.Context;

import dk.brarono.goodfellow.R;
import dk.brarono.goodfellow.providers.FullScreenPincodeProvider;
import dk.brarono.goodfellow.providers.PincodeProvider;
import dk.brarono.goodfellow.utils.MainThreadExecutor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * PIN setup workflow
 * @param <T> Mapped return type
 */
public class PincodeSetup<T> {


    /**
     * Generic setup exception
     */
    public static class SetupException extends Exception {

        public SetupException(String s) {
            super(s);
        }

        public SetupException(Exception e) {
            super(e);
        }
    }


    /**
     * Setup complete callback
     */
    public interface OnSuccess<T> {
        void onSuccess(T pincode);
    }

    /**
     * Error callback
     */
    public interface OnFailure {
        void onFailure(SetupException error);
    }

    /**
     * User cancelled the setup
     */
    public interface OnCancel {
        void onCancel();
    }

    /**
     * Map return value
     */
    public interface PostTransformer<T> {
        /**
         * Called off the main thread; any exception it throws reaches the failure callback wrapped
         * in a SetupException.
         */
        public T onPostValidate(String pincode) throws Exception;
    }

    /**
     * Setup builder
     */
    public static class Builder<T> {
        /**
         * Fields stay null until set; build fills in only the provider.
         */
        private Activity activity;
        private OnCancel onCancel;
        private OnFailure onFailure;
        private OnSuccess<T> onSuccess;
        private PincodeProvider pincodeProvider;
        private PostTransformer<T> postTransformer;

        /**
         * Private; builders are obtained through PincodeSetup.builder or mapResult.
         */
        private Builder(Activity activity) {
            this.activity = activity;
        }

        public PincodeSetup<T> build() {
            if (pincodeProvider == null) {
                // The default provider is built here, so its overlay is attached to the activity
                // when build runs, not when present runs.
                pincodeProvider = new FullScreenPincodeProvider(activity);
            }
            return new PincodeSetup<>(pincodeProvider, onSuccess, onCancel, onFailure,
                    postTransformer,
                    activity);
        }

        /**
         * Returns a new builder for result type Y with the failure, cancel and provider settings
         * and the given mapper; onSuccess is not copied, since an OnSuccess<T> does not fit
         * Builder<Y>, so set it after mapping.
         */
        public <Y> Builder<Y> mapResult(PostTransformer<Y> mapper) {
            Builder<Y> rt = new Builder<>(activity);
            rt.onFailure = onFailure;
            rt.onCancel = onCancel;
            rt.pincodeProvider = pincodeProvider;
            rt.postTransformer = mapper;
            return rt;
        }

        public Builder<T> onCancel(OnCancel onCancel) {
            this.onCancel = onCancel;
            return this;
        }

        public Builder<T> onFailure(OnFailure onFailure) {
            this.onFailure = onFailure;
            return this;
        }

        public Builder<T> onSuccess(OnSuccess<T> onSuccess) {
            this.onSuccess = onSuccess;
            return this;
        }

        public Builder<T> pincodeProvider(PincodeProvider pincodeProvider) {
            this.pincodeProvider = pincodeProvider;
            return this;
        }

    }

    /**
     * Starts with String results: without mapResult the confirmed PIN itself is delivered.
     */
    public static Builder<String> builder(Activity activity) {
        return new Builder<>(activity);
    }

    /**
     * The builder's activity, used here only to load the prompt and error strings.
     */
    private final Context context;
    private final OnCancel onCancel;
    private final OnFailure onFailure;
    private final OnSuccess onSuccess;
    private final PincodeProvider pincodeProvider;
    private final PostTransformer<T> postTransformer;

    private PincodeSetup(PincodeProvider pincodeProvider, OnSuccess<T> onSuccess,
            OnCancel onCancel, OnFailure onFailure, PostTransformer<T> postTransformer, Context c) {

        this.context = c;
        this.pincodeProvider = pincodeProvider;
        this.onSuccess = onSuccess;
        this.onCancel = onCancel;
        this.postTransformer = postTransformer;
        this.onFailure = onFailure;
    }

    /**
     * Routes the error through the main-thread executor because provider calls update views.
     */
    private void failed(final String message) {
        new MainThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                pincodeProvider.pincodeFailed(message);
            }
        });
    }

    /**
     * Starts at the first prompt; each call begins a new setup with the same callbacks.
     */
    public void present() {
        setupPincode(onSuccess, onFailure, onCancel);
    }

    private void postVerifyPincode(final String pincode, final OnSuccess<T> onSuccess,
            final OnFailure onFailure) {
        // A new single-thread executor for each confirmed PIN keeps the transformer off the main
        // thread; the task shuts it down itself, after delivering the result or the failure.
        final ExecutorService postVerifyExecutor = Executors.newSingleThreadExecutor();
        postVerifyExecutor.execute(new Runnable() {
            @Override
            public void run() {

                try {
                    // Without a transformer the PIN string itself becomes the result, which
                    // matches T for the default Builder<String>.
                    @SuppressWarnings("unchecked")
                    final T validated = postTransformer != null
                            ? postTransformer.onPostValidate(pincode) : (T) pincode;

                    // The provider is closed before the callback runs, both on the main thread.
                    new MainThreadExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            pincodeProvider.close();
                            onSuccess.onSuccess(validated);
                        }
                    });

                } catch (final Exception e) {
                    // Only Exception subclasses are caught; the transformer's exception becomes
                    // the cause of the SetupException.
                    new MainThreadExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            pincodeProvider.close();
                            onFailure.onFailure(new SetupException(e));
                        }
                    });
                }

                // Reached on both the success and the failure branch, since every Exception is
                // caught above.
                postVerifyExecutor.shutdown();
            }
        });
    }

    private void setupPincode(final OnSuccess<T> onSuccess, final OnFailure onFailure,
            final OnCancel onCancel) {

        // The first prompt; its pincode leads to the confirmation prompt via verifyPincode.
        pincodeProvider.getPincode(context.getString(R.string.input_pin),
                new PincodeProvider.OnPincodeListener() {
                    @Override
                    public void onPincode(String pincode) {
                        verifyPincode(pincode, onSuccess, onFailure, onCancel);
                    }
                }, new PincodeProvider.OnCancelledListener() {
                    @Override
                    public void onCancelled() {
                        onCancel.onCancel();
                    }
                }
        );

    }

    private void verifyPincode(final String firstPincode, final OnSuccess<T> onSuccess,
            final OnFailure onFailure, final OnCancel onCancel) {
        // The first PIN stays in this closure; each confirm entry is compared against it.
        pincodeProvider.getPincode(context.getString(R.string.confirm_pin),
                new PincodeProvider.OnPincodeListener() {
                    @Override
                    public void onPincode(String pincode) {

                        // Example: first PIN 1234, confirm 1234 goes on to postVerifyPincode;
                        // confirm 4321 shows the mismatch message and returns to the first prompt.
                        if (firstPincode.equals(pincode)) {
                            postVerifyPincode(firstPincode, onSuccess, onFailure);
                        } else {
                            // Mismatch: report it and restart the setup
                            failed(context.getString(R.string.confirm_pin_mismatch));
                            // The restart passes the same callbacks, so a later success or cancel
                            // still reaches the original caller.
                            setupPincode(onSuccess, onFailure, onCancel);
                        }

                    }
                }, new PincodeProvider.OnCancelledListener() {
                    @Override
                    public void onCancelled() {
                        onCancel.onCancel();
                    }
                }
        );

    }


}
