/*
 * Wires up a component that hands out one V5.e_2 object through getPerformanceManager. The builder
 * takes a single X5.a_2 module, and build passes it to the private constructor, which runs
 * initialize once. initialize turns the module into seven providers. It then combines them
 * positionally into the one provider that getPerformanceManager reads.
 */
package app.perf.di;

import N5.e_2;

import X5.d_2;
import X5.h_2;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;
import com.google.firebase.remoteconfig.c_2;

import j5.f_2;

import p4.g_2;

public final class DaggerPerfComponent implements PerfComponent {
   private k7.a_2<e_2> configResolverProvider;
   private k7.a_2<f_2> firebaseAppProvider;
   private k7.a_2<com.google.firebase.perf.config.a_2> perfConfigProvider;
   private k7.a_2<RemoteConfigManager> remoteConfigManagerProvider;
   private k7.a_2<M5.b_2<c_2>> remoteConfigProvider;
   private k7.a_2<V5.e_2> sessionDetailsProvider;
   private k7.a_2<SessionManager> sessionManagerProvider;
   private k7.a_2<M5.b_2<g_2>> settingsProvider;

   private DaggerPerfComponent(X5.a_2 module) {
      initialize(module);
   }

   public static Builder builder() {
      return new Builder();
   }

   private void initialize(X5.a_2 module) {
      this.firebaseAppProvider = X5.c_2.a(module);
      this.remoteConfigProvider = X5.e_2.a(module);
      this.configResolverProvider = d_2.a(module);
      this.settingsProvider = h_2.a(module);
      this.remoteConfigManagerProvider = X5.f_2.a(module);
      this.perfConfigProvider = X5.b_2.a(module);
      X5.g_2 sessionManagerFactory = X5.g_2.a(module);
      this.sessionManagerProvider = sessionManagerFactory;
      // V5.g_2.a receives the seven providers in this exact positional order. Its result, wrapped
      // by U6.a_2.a, is the only provider getPerformanceManager uses.
      this.sessionDetailsProvider = U6.a_2.a(V5.g_2.a(this.firebaseAppProvider, this.remoteConfigProvider, this.configResolverProvider, this.settingsProvider, this.remoteConfigManagerProvider, this.perfConfigProvider, sessionManagerFactory));
   }

   @Override
   public V5.e_2 getPerformanceManager() {
      // Each call returns whatever the combined provider built in initialize yields.
      return this.sessionDetailsProvider.get();
   }

   public static final class Builder {
      private X5.a_2 appModule;

      private Builder() {
      }

      public PerfComponent build() {
         // The module stored by setAppModule is checked together with its class before the
         // component is created. If setAppModule was never called, the field is still null at this
         // point.
         U6.b_2.a(this.appModule, X5.a_2.class);
         return new DaggerPerfComponent(this.appModule);
      }

      public Builder setAppModule(X5.a_2 module) {
         // The module goes through U6.b_2.b before it is stored, and the builder is returned so
         // calls can be chained before build.
         this.appModule = U6.b_2.b(module);
         return this;
      }
   }
}
