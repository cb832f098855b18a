/*
 * Gathers many unrelated callback interfaces into one class, so shared constants can serve as
 * functions, extractor factories, frame filters, interpolators, transformers, an HTTP
 * authenticator and a failure handler. Only apply and d read k; the other methods behave the same
 * for every instance. Instances are created once as static constants and reused.
 */
package androidx.camera.core;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import androidx.arch.core.util.Function;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;

import basic.SimpleExtractor;

import callbacks.EventInfo;
import callbacks.ListenerGroup;
import callbacks.Sink;

import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;

import components.ContextInfo;

import decoding.DecoderDefaults;

import dk.brarono.componentkit2.functions.Transformer;
import dk.brarono.goodfellow.setup.PincodeSetup;
import dk.brarono.okbilistkit.components.models.application.configuration.entities.RemoteSettings;
import dk.brarono.okbilistkit.components.pages.user.sponsor.SponsorOverviewPageComponent;

import extraction.ContainerExtractor;
import extraction.ContainerExtractorFactory;
import extraction.ContainerExtractorFactoryDefaults;

import frames.FrameDecoder;

import java.util.List;
import java.util.Map;

import logging.Logger2;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import plain.PlainExtractor;

import playback.PlaybackListener;

import registry.RegistryDefaults;

import runtime.RuntimeInfo;

import y8.LazyValue;

public final class t_2 implements Function, Interpolator, ListenerGroup.EventCallback, ContainerExtractorFactory,
    FrameDecoder.FrameFilter, Sink, HlsPlaylistTracker.a_2, ContextInfo.Reader, LazyValue.Handler, Transformer,
    Authenticator, PincodeSetup.OnFailure {

   // Selects the behaviour of the shared callbacks.
   public final int k;
   /**
    * Names follow declaration order, not kind; for example o is kind 4 and v is kind 13.
    */
   public static final t_2 l = new t_2(0);
   public static final t_2 m = new t_2(1);
   public static final t_2 n = new t_2(2);
   public static final t_2 o = new t_2(4);
   public static final t_2 p = new t_2(6);
   public static final t_2 q = new t_2(7);
   public static final t_2 r = new t_2(8);
   public static final t_2 s = new t_2(9);
   public static final t_2 t = new t_2(10);
   public static final t_2 u = new t_2(11);
   public static final t_2 v = new t_2(13);
   public static final t_2 w = new t_2(14);
   public static final t_2 x = new t_2(15);

   public t_2(int kind) {
      this.k = kind;
   }

   @Override
   public final Object apply(Object value) {
     // Kind 0 passes the list to ImageCapture; any other kind reads column 0 of the Cursor as a
     // long, boxed to Long.
     switch (this.k) {
       case 0:
         return ImageCapture.h((List)value);
       default:
         int level = RuntimeInfo.level;
         return ((Cursor)value).getLong(0);
     }
   }

   @Override
   public final ContainerExtractor[] d() {
     // Kind 5 builds a PlainExtractor and every other kind a SimpleExtractor, each in a fresh
     // one-element array.
     switch (this.k) {
       case 5:
         return new ContainerExtractor[]{new PlainExtractor()};
       default:
         return new ContainerExtractor[]{new SimpleExtractor()};
     }
   }

   @Override
   public final String e(Object value) {
      String empty;
      empty = "";
      // The checks run in order and the first match wins, so a device reporting both the
      // television and watch features yields "tv", and one with none of them yields the empty
      // string. The version tests short-circuit the automotive and embedded queries below API 23
      // and 26, the levels where those feature names were added.
      return ((Context)value).getPackageManager().hasSystemFeature("android.hardware.type.television") ? "tv" :
         ((Context)value).getPackageManager().hasSystemFeature("android.hardware.type.watch") ? "watch" :
         Build.VERSION.SDK_INT >= 23 && ((Context)value).getPackageManager().hasSystemFeature("android.hardware.type.automotive") ? "auto" :
         Build.VERSION.SDK_INT >= 26 && ((Context)value).getPackageManager().hasSystemFeature("android.hardware.type.embedded") ? "embedded" :
         empty;
   }

   @Override
   public final ContainerExtractor[] a(Uri uri, Map map) {
      return ContainerExtractorFactoryDefaults.createExtractors(this, uri, map);
   }

   @Override
   public final boolean c(int version, int first, int second, int third, int fourth) {
      FrameDecoder.FrameFilter filter = DecoderDefaults.frameFilter;
      // Returns true when the three middle values equal one of two fixed triples and either the
      // last value matches that triple's fourth value or version is 2. For example, 67, 79, 77
      // with a last value of 0 passes at version 2 but fails at version 3.
      return first == 67 && second == 79 && third == 77 && (fourth == 77 || version == 2) || first == 77 && second == 76 && third == 76 && (fourth == 84 || version == 2);
   }

   @Override
   public final void g(Object value, EventInfo info) {
      PlaybackListener listener = (PlaybackListener)value;
   }

   @Override
   public final void accept(Object value) {
      com.google.android.exoplayer2.source.q.c_2 source = (com.google.android.exoplayer2.source.q.c_2)value;
      source.b.release();
   }

   @Override
   public final void onFailure(PincodeSetup.SetupException exception) {
      // The exception is not inspected; only a fixed message is logged.
      Logger2.log("Authentication setup failed");
   }

   @Override
   public final float getInterpolation(float value) {
      return Transition.b(value);
   }

   @Override
   public final void h(y8.b_2 value) {
      LazyValue.Handler<Object> handler = RegistryDefaults.handler;
   }

   @Override
   public final Request authenticate(Route route, Response response) {
      // Returning null tells OkHttp not to retry with credentials, so the challenge response goes
      // back to the caller as is.
      return null;
   }

   @Override
   public final Object transform(Object value) {
      return SponsorOverviewPageComponent.sponsorBonusDescriptionOf((RemoteSettings)value);
   }
}
