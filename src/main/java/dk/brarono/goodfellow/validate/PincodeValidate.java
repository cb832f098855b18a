/*
 * Runs a pincode prompt with an optional fingerprint path and turns a successful check into a
 * typed result. present() shows the prompt through the PincodeProvider and starts fingerprint
 * listening at the same time. An entered pin goes to the PincodeValidator on a background
 * executor; a correct pin or a fingerprint success then goes through the matching post-transformer
 * on another executor, and the result or error reaches OnSuccess or OnFailure through
 * MainThreadExecutor. Wrong pins are counted in SharedPreferences, so the count is shared by every
 * instance in the app, and each wrong pin below the limit re-prompts.
 */
package dk.brarono.goodfellow.validate;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import dk.brarono.goodfellow.R;
import dk.brarono.goodfellow.providers.FingerprintProvider;
import dk.brarono.goodfellow.providers.FullScreenPincodeProvider;
import dk.brarono.goodfellow.providers.PincodeProvider;
import dk.brarono.goodfellow.utils.MainThreadExecutor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * T is the type handed to OnSuccess; both public builder factories start it as Boolean, and the
 * Builder's map methods switch it.
 */
public class PincodeValidate<T> {
  /**
   * Key of the wrong-pin counter inside the "Pincode" preferences file opened in the constructor.
   */
  private static final String KEY_LOGIN_FAILED_ATTEMPTS = "LOGIN_FAILED_ATTEMPTS";
  private final PincodeProvider pincodeProvider;
  private final Context context;
  private final PincodeValidator pincodeValidator;
  private final PostTransformer<T> postPincodeTransformer;
  private final PostFingerprintTransformer<T> postFingerprintTransformer;
  /**
   * Number of wrong pins that ends the flow; with 3, the third wrong pin fails instead of
   * re-prompting.
   */
  private final int allowedAttempts;
  private final FingerprintValidate fingerprintValidate;
  private final OnSuccess<T> onSuccess;
  private final OnCancel onCancel;
  private final OnFailure onFailure;
  private final SharedPreferences prefs;

  /**
   * Starts a Boolean-typed builder; call mapPincodeResult or mapFingerprintResult to produce
   * another result type.
   */
  public static Builder<Boolean> builder(Activity activity, PincodeValidator pincodeValidator) {
    return new Builder<>(activity, pincodeValidator);
  }

  /**
   * Same as the other factory, with the Prefetcher wrapped in a PrefetchPincodeValidator.
   */
  public static Builder<Boolean> builder(
    Activity activity,
    PrefetchPincodeValidator.Prefetcher prefetcher
  ) {
    return PincodeValidate.builder(activity, new PrefetchPincodeValidator(prefetcher));
  }

  /**
   * Hands the error text to the provider through MainThreadExecutor, so this can be called from
   * any thread.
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
   * Reads 0 when no count has been stored yet.
   */
  private int getFailedLoginAttempts() {
    return prefs.getInt(KEY_LOGIN_FAILED_ATTEMPTS, 0);
  }

  /**
   * Fingerprint success path: the pin validator and the wrong-pin counter are not involved. The
   * transformer runs on a new single-thread executor, and any exception it throws becomes a
   * ValidationException. Both outcomes stop fingerprint listening and close the provider before
   * the callback runs.
   */
  private void postValidateFingerprint(
    final FingerprintManagerCompat.CryptoObject cryptoObject,
    final OnSuccess<T> onSuccess,
    final OnFailure onFailure
  ) {
    pincodeProvider.validating(PincodeProvider.ValidatingState.POST_VALIDATING);
    final ExecutorService postValidateExecutor = Executors.newSingleThreadExecutor();
    postValidateExecutor.execute(new Runnable() {
      @Override
      public void run() {
        try {
          final T validated = postFingerprintTransformer.onPostValidate(cryptoObject);
          new MainThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
              fingerprintValidate.stopValidating();
              pincodeProvider.close();
              onSuccess.onSuccess(validated);
            }
          });
        } catch (final Exception e) {
          new MainThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
              fingerprintValidate.stopValidating();
              pincodeProvider.close();
              onFailure.onFailure(new ValidationException(e));
            }
          });
        }
        // Shutting down from inside the task lets the executor's thread end once this single task
        // returns; each call creates its own executor.
        postValidateExecutor.shutdown();
      }
    });
  }

  /**
   * Reached only after the validator has accepted the pin; it mirrors the fingerprint path but
   * passes the pin string to the transformer.
   */
  private void postValidatePincode(
    final String pincode,
    final OnSuccess<T> onSuccess,
    final OnFailure onFailure
  ) {
    pincodeProvider.validating(PincodeProvider.ValidatingState.POST_VALIDATING);
    final ExecutorService postValidateExecutor = Executors.newSingleThreadExecutor();
    postValidateExecutor.execute(new Runnable() {
      @Override
      public void run() {
        try {
          final T transformed = postPincodeTransformer.onPostValidate(pincode);

          new MainThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
              fingerprintValidate.stopValidating();
              pincodeProvider.close();
              onSuccess.onSuccess(transformed);
            }
          });
        } catch (final Exception e) {
          new MainThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
              fingerprintValidate.stopValidating();
              pincodeProvider.close();
              onFailure.onFailure(new ValidationException(e));
            }
          });
        }
        postValidateExecutor.shutdown();
      }
    });
  }

  /**
   * apply() updates the in-memory value at once and writes to disk in the background, so a
   * following read sees the new count.
   */
  private void setFailedLoginAttempts(int attempts) {
    prefs.edit()
      .putInt(KEY_LOGIN_FAILED_ATTEMPTS, attempts)
      .apply();
  }

  /**
   * Shows the prompt and starts fingerprint listening; it runs again after each wrong pin, so both
   * are restarted on every attempt.
   */
  private void validate(
    final OnSuccess<T> onSuccess,
    final OnFailure onFailure,
    final OnCancel onCancel
  ) {
    // The prompt text depends on whether fingerprint is in use for this session.
    int stringId = fingerprintValidate.useFingerprint
      ? R.string.input_pin_or_fingerprint
      : R.string.input_pin;
    pincodeProvider.getPincode(
      context.getString(stringId),
      new PincodeProvider.OnPincodeListener() {
        @Override
        public void onPincode(String pincode) {
          validatePincode(pincode, onSuccess, onFailure, onCancel);
        }
      },
      new PincodeProvider.OnCancelledListener() {
        @Override
        public void onCancelled() {
          // Cancel stops fingerprint listening, but the provider is not closed here.
          onCancel.onCancel();
          fingerprintValidate.stopValidating();
        }
      }
    );
    fingerprintValidate.startValidating(new FingerprintValidate.OnSuccess() {
      @Override
      public void onSuccess(FingerprintManagerCompat.CryptoObject object) {
        postValidateFingerprint(object, onSuccess, onFailure);
      }
    });
  }

  /**
   * Marks VALIDATING_PIN, checks the pin off the calling thread, then handles the result through
   * MainThreadExecutor, where the counter is read and written.
   */
  private void validatePincode(
    final String pincode,
    final OnSuccess<T> onSuccess,
    final OnFailure onFailure,
    final OnCancel onCancel
  ) {
    pincodeProvider.validating(PincodeProvider.ValidatingState.VALIDATING_PIN);
    final ExecutorService validateExecutor = Executors.newSingleThreadExecutor();
    validateExecutor.execute(new Runnable() {
      @Override
      public void run() {
        final boolean validated = pincodeValidator.validate(pincode);
        new MainThreadExecutor().execute(new Runnable() {
          @Override
          public void run() {
            if (validated) {
              //Successfully validated
              setFailedLoginAttempts(0);
              postValidatePincode(pincode, onSuccess, onFailure);
            } else {
              //failed pin
              int failedAttempts = getFailedLoginAttempts() + 1;
              if (failedAttempts < allowedAttempts) {
                setFailedLoginAttempts(failedAttempts);
                failed(context.getString(
                  R.string.error_pin_attempts_left,
                  allowedAttempts - failedAttempts
                ));
                validate(onSuccess, onFailure, onCancel);
              } else {
                //Too many attempts => return to caller
                fingerprintValidate.stopValidating();
                pincodeProvider.close();
                // Resetting here means the next present() starts with the full number of attempts.
                setFailedLoginAttempts(0);
                onFailure.onFailure(new ValidationException("Maximum allowed attempts used"));
              }
            }
          }
        });
        validateExecutor.shutdown();
      }
    });
  }

  /**
   * Entry point; uses the callbacks set on the Builder.
   */
  public void present() {
    validate(onSuccess, onFailure, onCancel);
  }

  private PincodeValidate(
    PincodeProvider pincodeProvider,
    PincodeValidator pincodeValidator,
    PostTransformer<T> postPincodeTransformer,
    PostFingerprintTransformer<T> postFingerprintTransformer,
    OnSuccess<T> onSuccess,
    OnCancel onCancel,
    OnFailure onFailure,
    int allowedAttempts,
    FingerprintValidate fingerprintValidate,
    Context context
  ) {
    this.pincodeProvider = pincodeProvider;
    this.context = context;
    this.pincodeValidator = pincodeValidator;
    this.postPincodeTransformer = postPincodeTransformer;
    this.postFingerprintTransformer = postFingerprintTransformer;
    this.allowedAttempts = allowedAttempts;
    this.fingerprintValidate = fingerprintValidate;
    this.onSuccess = onSuccess;
    this.onCancel = onCancel;
    this.onFailure = onFailure;
    // Private "Pincode" preferences file; every instance in the app reads and writes the same
    // counter.
    this.prefs = context.getSharedPreferences("Pincode", Context.MODE_PRIVATE);
  }

  /**
   * Collects providers, transformers, callbacks and limits. Fields left unset stay null, except
   * allowedAttempts (3) and allowFingerprint (true).
   */
  public static class Builder<T> {
    private PincodeProvider pincodeProvider;
    private PincodeValidator pincodeValidator;
    private PostTransformer<T> postPincodeTransformer;
    private PostFingerprintTransformer<T> postFingerprintTransformer;
    private int allowedAttempts = 3;
    private OnSuccess<T> onSuccess;
    private OnFailure onFailure;
    private OnCancel onCancel;
    private FingerprintProvider fingerprintProvider;
    private boolean allowFingerprint = true;
    private Activity activity;

    public Builder<T> allowFingerprint(boolean allowFingerprint) {
      this.allowFingerprint = allowFingerprint;
      return this;
    }

    public Builder<T> allowedAttempts(int allowedAttempts) {
      this.allowedAttempts = allowedAttempts;
      return this;
    }

    /**
     * With no pincode provider set, a FullScreenPincodeProvider is created and also used as the
     * FingerprintProvider. That replaces any fingerprintProvider set earlier; when a pincode
     * provider was set, the builder's own fingerprintProvider is used.
     */
    public PincodeValidate<T> build() {
      if (pincodeProvider == null) {
        pincodeProvider = new FullScreenPincodeProvider(activity);
        fingerprintProvider = (FingerprintProvider) pincodeProvider;
      }
      return new PincodeValidate<>(
        pincodeProvider,
        pincodeValidator,
        postPincodeTransformer,
        postFingerprintTransformer,
        onSuccess,
        onCancel,
        onFailure,
        allowedAttempts,
        new FingerprintValidate(activity, fingerprintProvider, allowFingerprint),
        activity
      );
    }

    public Builder<T> fingerprintProvider(FingerprintProvider fingerprintProvider) {
      this.fingerprintProvider = fingerprintProvider;
      return this;
    }

    /**
     * Returns a new builder for result type Y that carries over the validator, activity,
     * onFailure, onCancel, attempt limit, pincode provider and allowFingerprint. onSuccess is not
     * copied because it is typed for T, so set it after mapping. The existing pin transformer is
     * carried over through an unchecked cast.
     */
    public <Y> Builder<Y> mapFingerprintResult(PostFingerprintTransformer<Y> transformer) {
      Builder<Y> newBuilder = new Builder<>(activity, pincodeValidator);
      newBuilder.onFailure = this.onFailure;
      newBuilder.onCancel = this.onCancel;
      newBuilder.allowedAttempts = this.allowedAttempts;
      newBuilder.pincodeProvider = this.pincodeProvider;
      try {
        //noinspection unchecked
        newBuilder.postPincodeTransformer = (PostTransformer<Y>) this.postPincodeTransformer;
      } catch (ClassCastException e) {
        //Not same type. Ignore
      }
      newBuilder.postFingerprintTransformer = transformer;
      newBuilder.allowFingerprint = this.allowFingerprint;
      return newBuilder;
    }

    /**
     * Mirror of mapFingerprintResult: it sets the pin transformer and carries the fingerprint
     * transformer over through an unchecked cast, and onSuccess again must be set afterwards.
     */
    public <Y> Builder<Y> mapPincodeResult(PostTransformer<Y> transformer) {
      Builder<Y> newBuilder = new Builder<>(activity, pincodeValidator);
      newBuilder.onFailure = this.onFailure;
      newBuilder.onCancel = this.onCancel;
      newBuilder.allowedAttempts = this.allowedAttempts;
      newBuilder.pincodeProvider = this.pincodeProvider;
      try {
        //noinspection unchecked
        newBuilder.postFingerprintTransformer = (PostFingerprintTransformer<Y>) this.postFingerprintTransformer;
      } catch (ClassCastException e) {
        //Not same type. Ignore
      }
      newBuilder.postPincodeTransformer = transformer;
      newBuilder.allowFingerprint = this.allowFingerprint;
      return newBuilder;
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

    /**
     * Private; instances come from the static builder factories or the map methods.
     */
    private Builder(Activity activity, PincodeValidator pincodeValidator) {
      this.pincodeValidator = pincodeValidator;
      this.activity = activity;
    }
  }

  public interface OnCancel {
    void onCancel();
  }

  public interface OnFailure {
    void onFailure(ValidationException e);
  }

  public interface OnSuccess<T> {
    void onSuccess(T success);
  }

  public interface PostFingerprintTransformer<T> {
    T onPostValidate(FingerprintManagerCompat.CryptoObject cryptoObject) throws Exception;
  }

  public interface PostTransformer<T> {
    T onPostValidate(String pincode) throws Exception;
  }

  /**
   * Carries either the attempt-limit message or a wrapped exception from a post-transformer.
   */
  public static class ValidationException extends Exception {
    public ValidationException(String message) {
      super(message);
    }
    public ValidationException(Exception e) {
      super(e);
    }
  }
}
