/*
 * Bundles many unrelated single-method callbacks into one class, so one instance can serve as a
 * function, interpolator, extractor factory, context reader, transformer, map listener and cancel
 * handler. Only apply, d and transform read k; the other methods behave the same for every
 * instance. Shared instances are created once as constants, so callers reuse them instead of
 * allocating.
 */
package androidx.camera.core;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.arch.core.util.Function;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;

import basic.BasicExtractor;

import callbacks.Sink;

import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.FirebaseCommonRegistrar;

import components.ContextInfo;

import dk.brarono.componentkit2.functions.Transformer;
import dk.brarono.goodfellow.setup.PincodeSetup;
import dk.brarono.okdevicekit.entities.Device;

import extraction.ContainerExtractor;
import extraction.ContainerExtractorFactory;
import extraction.ContainerExtractorFactoryDefaults;

import fallback.FallbackExtractor;

import flags.FlagsExtractor;

import hooks.HookRegistry;

import java.util.Collections;
import java.util.Map;

import logging.Logger2;

import maps.MapController;

import parking.model.ParkingExtendResult;

import tracks.TrackListExtractor;

import torsaria.flowcomponents.parking.extend.ParkingExtendResponse;

public final class s_2 implements Function, Interpolator, Sink, ContainerExtractorFactory, ContextInfo.Reader,
    HookRegistry.Hook.Callback, Transformer, MapController.Listener, PincodeSetup.OnCancel {

   // Selects the behaviour of the shared callbacks.
   public final int k;
   /**
    * Constants are declared out of numeric order; each name maps to the kind passed here, for
    * example n is kind 3 and m is kind 1.
    */
   public static final s_2 l = new s_2(0);
   public static final s_2 n = new s_2(3);
   public static final s_2 m = new s_2(1);
   public static final s_2 o = new s_2(6);
   public static final s_2 p = new s_2(8);
   public static final s_2 q = new s_2(9);
   public static final s_2 r = new s_2(11);
   public static final s_2 s = new s_2(12);
   public static final s_2 t = new s_2(14);
   public static final s_2 u = new s_2(15);
   public static final s_2 v = new s_2(16);
   public static final s_2 w = new s_2(17);

   public s_2(int kind) {
      this.k = kind;
   }

   @Override
   public final Object apply(Object value) {
      // Kind 0 hands the Boolean to ImageCapture; every other kind treats the value as a Cursor
      // and reads column 0 as a long, boxed to Long.
      return this.k == 0 ?
          (Object) ImageCapture.e((Boolean)value)
         :
         ((Cursor)value).getLong(0);
   }

   @Override
   public final ContainerExtractor[] d() {
      // Kind 6 yields a FlagsExtractor, 7 a TrackListExtractor with an empty list, 8 a
      // BasicExtractor, and any other kind (for example 9) a FallbackExtractor. Each call returns
      // a new one-element array.
      return (
          this.k == 6 ?
            new ContainerExtractor[]{new FlagsExtractor(0)}

         :
         (this.k == 7 ?
          new ContainerExtractor[]{new TrackListExtractor(0, null, null, Collections.emptyList())}

         :
         (this.k == 8 ?
          new ContainerExtractor[]{new BasicExtractor()}

         : new ContainerExtractor[]{new FallbackExtractor()}
          )));
   }

   @Override
   public final String e(Object value) {
      String installerPackageName = ((Context)value).getPackageManager()
          .getInstallerPackageName(((Context)value)
          .getPackageName());
      // The platform gives null when no installer is recorded, and that case maps to an empty
      // string, so callers never receive null.
      return installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
   }

   @Override
   public final ContainerExtractor[] a(Uri uri, Map map) {
      return ContainerExtractorFactoryDefaults.createExtractors(this, uri, map);
   }

   @Override
   public final void onCancel() {
      Logger2.log("Authentication setup cancelled");
   }

   @Override
   public final float getInterpolation(float value) {
      return Transition.g(value);
   }

   @Override
   public final void accept(Object value) {
      ((com.google.android.exoplayer2.drm.c_2.a_2)value).b();
   }

   @Override
   public final void b(LatLng latLng) {
   }

   @Override
   public final Object transform(Object value) {
      // Kind 14 reads the device's public id. Every other kind, including 15, expects a
      // ParkingExtendResponse and wraps it in a ParkingExtendResult, so any other input type
      // throws ClassCastException.
      if (this.k == 14) {
         return ((Device)value).publicId;
      }
      ParkingExtendResponse response = (ParkingExtendResponse)value;
      oh.m_2.e(response, "it");
      return new ParkingExtendResult(response);
   }
}
