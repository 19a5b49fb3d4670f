/*
 * Coroutine body that shows a long toast reporting a failed extraction, built from a fixed prefix
 * and the exception's message. create copies the captured installer and error into a fresh
 * instance for each launch and discards its value argument. invoke creates one and runs
 * invokeSuspend at once; the body never suspends, so it finishes within that call and invoke
 * returns Unit.
 */
package app.instruction;

import android.widget.Toast;

import app.installer.WallpaperInstaller;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import kotlin.Unit;

public final class ExtractErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final Exception error;
   public final WallpaperInstaller extractor;

   public ExtractErrorCoroutine(WallpaperInstaller extractor, Exception error, Continuation completion) {
      super(2, completion);
      this.extractor = extractor;
      this.error = error;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new ExtractErrorCoroutine(this.extractor, this.error, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      ExtractErrorCoroutine coroutine = (ExtractErrorCoroutine)this.create(scope, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows only when the incoming result is a failure; invoke passes Unit, so on that path
      // it does not throw.
      ResultKt.throwOnFailure(result);
      StringBuilder message = new StringBuilder();
      message.append("Error extracting files: ");
      // getMessage can be null, in which case StringBuilder appends the four characters null.
      message.append(this.error.getMessage());
      // Long, so the error stays up longer than the success toast.
      Toast.makeText(this.extractor.context, message.toString(), Toast.LENGTH_LONG).show();
      return Unit.INSTANCE;
   }
}
