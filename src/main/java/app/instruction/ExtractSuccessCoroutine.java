/*
 * Coroutine body that shows a short toast confirming that files were extracted, using the
 * installer's context. create builds a fresh instance that carries the same installer for each
 * launch and ignores its value argument. invoke builds one and runs invokeSuspend at once; that
 * call completes without suspending and returns Unit.
 */
package app.instruction;

import android.widget.Toast;

import app.installer.WallpaperInstaller;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import kotlin.Unit;

public final class ExtractSuccessCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final WallpaperInstaller extractor;

   public ExtractSuccessCoroutine(WallpaperInstaller extractor, Continuation completion) {
      super(2, completion);
      this.extractor = extractor;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new ExtractSuccessCoroutine(this.extractor, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      ExtractSuccessCoroutine coroutine = (ExtractSuccessCoroutine)this.create(scope, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows only when the incoming result is a failure; invoke passes Unit, so on that path
      // it does not throw.
      ResultKt.throwOnFailure(result);
      // Toast needs a thread with a Looper.
      Toast.makeText(this.extractor.context, "Files extracted successfully to Kustom directory!", Toast.LENGTH_SHORT).show();
      return Unit.INSTANCE;
   }
}
