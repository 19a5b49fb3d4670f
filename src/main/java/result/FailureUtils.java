/*
 * Pulls the exception out of a Kotlin Result Failure; any other input, null included, yields null.
 */
package result;

import java.io.Serializable;

import kotlin.Result.Failure;

public abstract class FailureUtils implements Serializable {
public static final Throwable exceptionOf(Object input) {
	return input instanceof Failure ? ((Failure)input).exception : null;
}
}
