package result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import kotlin.ResultKt;

import lifecycle.NoopLifecycle;

import org.junit.Test;

public class SmallValuesTest {
   @Test
   public void failuresUnitAndNoopLifecycle() {
      RuntimeException error = new RuntimeException();
      assertSame(error, FailureUtils.exceptionOf(ResultKt.createFailure(error)));
      assertNull(FailureUtils.exceptionOf("value"));
      assertEquals("kotlin.Unit", UnitValue.UNIT.toString());
      assertNotEquals("kotlin.Unit", UnitValue.OTHER.toString());
      NoopLifecycle.INSTANCE.shutdown();
      assertTrue(NoopLifecycle.INSTANCE.isAlive());
   }
}
