package coroutines;

public interface StepInterceptor {
    int TYPE_ID = 1;

    CoroutineStep intercept(CoroutineStep step);

    final class Key {
        public static final Key INSTANCE = new Key();
    }
}
