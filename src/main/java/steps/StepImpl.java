/*
 * A step that carries its context and a slot for the step an interceptor returned for it.
 */
package steps;

import coroutines.CoroutineStep;
import coroutines.StepContext;

public class StepImpl implements CoroutineStep {
    public final StepContext context;
    public CoroutineStep intercepted;

    public StepImpl(StepContext context) {
        this.context = context;
    }
}
