package app.instruction;

import android.widget.Toast;

import c2.FileExtractor;

import d4.Continuation;

import f4.SuspendLambda;

import l4.Function2;

import u4.CoroutineScope;

import result.ResultKt;
import result.Unit;

public final class ExtractErrorCoroutine extends SuspendLambda implements Function2 {
   /**
    * Captured at construction and carried into every copy made by create.
    */
   public final Exception error;
   public final FileExtractor extractor;

   public ExtractErrorCoroutine(FileExtractor extractor, Exception error, Continuation completion) {
      super(completion);
      this.extractor = extractor;
      this.error = error;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new ExtractErrorCoroutine(this.extractor, this.error, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // Each call works on a fresh copy and runs it straight through with Unit.
      ExtractErrorCoroutine coroutine = (ExtractErrorCoroutine)this.create((CoroutineScope)scope, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows if resumed with a failure.
      ResultKt.throwOnFailure(result);
      StringBuilder message = new StringBuilder();
      message.append("Error extracting files: ");
      // A null message is appended as the text "null".
      message.append(this.error.getMessage());
      // 1 is LENGTH_LONG, so the error stays up longer than the success toast.
      Toast.makeText(this.extractor.context, message.toString(), 1).show();
      return Unit.INSTANCE;
   }
}
