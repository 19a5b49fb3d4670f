/*
 * Runs startup Initializer classes named in a metadata Bundle and caches each result per class in
 * mInitialized. getInstance lazily creates one shared instance with double-checked locking on
 * lock. discoverAndInitialize collects the classes whose metadata value equals the startup string
 * resource, then passes each to doInitialize, which runs dependencies first. mDiscovered keeps
 * growing across calls.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppInitializer {
   public static final Object lock = new Object();
   /**
    * volatile, so a thread that sees a non-null value also sees a fully constructed instance,
    * which the double-checked locking in getInstance relies on.
    */
   public static volatile AppInitializer sInstance;
   public final Context mContext;
   public final HashSet mDiscovered;
   public final HashMap mInitialized;

   public AppInitializer(Context context) {
      // Only the application context is kept, so the shared instance does not hold on to the
      // context that was passed in.
      this.mContext = context.getApplicationContext();
      this.mDiscovered = new HashSet();
      this.mInitialized = new HashMap();
   }

   public static AppInitializer getInstance(Context context) {
      if (sInstance == null) {
         synchronized (lock) {
            if (sInstance == null) {
               sInstance = new AppInitializer(context);
            }
         }
      }

      return sInstance;
   }

   /**
    * Initializes a component after its dependencies, depth first, and caches each result. The
    * initializing set holds the components still in progress on the current path, and finding one
    * again means a cycle. A cycle thrown from a nested call is caught by the parent and rethrown
    * wrapped in StartupException.
    */
   public final Object doInitialize(Class component, HashSet initializing) {
      boolean tracing = Trace.isEnabled();

      try {
         if (tracing) {
            Trace.beginSection(component.getSimpleName());
         }

         if (initializing.contains(component)) {
            StringBuilder message = new StringBuilder();
            message.append("Cannot initialize ");
            message.append(component.getName());
            message.append(". Cycle detected.");
            throw new IllegalStateException(message.toString());
         }

         Object result;
         if (!this.mInitialized.containsKey(component)) {
            initializing.add(component);

            try {
               Initializer initializer = (Initializer)component.getDeclaredConstructor().newInstance();
               List dependencies = initializer.dependencies();
               if (!dependencies.isEmpty()) {
                  Iterator iterator = dependencies.iterator();

                  while(iterator.hasNext()) {
                     Class dependency = (Class)iterator.next();
                     // Cached dependencies are skipped without a recursive call; uncached ones
                     // recurse with the same initializing set.
                     if (!this.mInitialized.containsKey(dependency)) {
                        this.doInitialize(dependency, initializing);
                     }
                  }
               }

               result = initializer.create(this.mContext);
               // Removing the class matters because the cycle check runs before the cache check: a
               // later doInitialize of this cached class with the same set would otherwise throw.
               initializing.remove(component);
               this.mInitialized.put(component, result);
            } catch (Throwable throwable) {
               // Any failure in construction, dependencies or create is wrapped here, so a nested
               // StartupException gains one more wrapper at each level of recursion.
               throw new StartupException(throwable);
            }
         } else {
            result = this.mInitialized.get(component);
         }

         return result;
      } finally {
         Trace.endSection();
      }
   }

   public final void discoverAndInitialize(Bundle metadata) {
      // Metadata entries count only when their value equals this string; their keys are taken as
      // class names.
      String startup = this.mContext.getString(StartupTags.androidx_startup);
      // A null bundle does nothing and leaves mDiscovered unchanged.
      if (metadata != null) {
         HashSet initializing;
         try {
            initializing = new HashSet();
            Iterator iterator = metadata.keySet().iterator();

            while(true) {
               if (!iterator.hasNext()) {
                  // Discovery finishes before any initialization, and each class discovered so
                  // far, including ones from earlier calls, goes to doInitialize; cached ones
                  // return at once.
                  iterator = this.mDiscovered.iterator();

                  while(iterator.hasNext()) {
                     Class component = (Class)iterator.next();
                     this.doInitialize(component, initializing);
                  }

                  return;
               }

               String key = (String)iterator.next();
               if (startup.equals(metadata.getString(key, null))) {
                  Class component = Class.forName(key);
                  // Classes that do not implement Initializer are skipped without error, while a
                  // class name that cannot be loaded ends the whole call with StartupException.
                  if (Initializer.class.isAssignableFrom(component)) {
                     this.mDiscovered.add(component);
                  }
               }
            }
         } catch (ClassNotFoundException exception) {
            throw new StartupException(exception);
         }
      }
   }
}
